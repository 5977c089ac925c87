/*
 * Shows one cover page of a coverflow pager hosted by the activity and, on a click, fetches the
 * video list for the pager's current category and opens it in a new screen. newInstance puts the
 * image file name and an id into the arguments, onCreate reads them back, and onCreateView loads
 * the image, reads the stored code sent with each request and wires the focus and click listeners.
 * The PagerContainer and its ViewPager come from the activity layout, so every page fragment
 * registers listeners on the same two views and the fragment whose view is created last holds
 * them. Each click builds a new Retrofit client through prepareClient and enqueues an asynchronous
 * call whose result either goes to NListMovies or ends in a toast.
 */
package ixlato.com.ixlato.Fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import ixlato.com.ixlato.Api.ClientApi;
import ixlato.com.ixlato.NMovies.ModelListMovies;
import ixlato.com.ixlato.NMovies.NListMovies;
import ixlato.com.ixlato.BuildConfig;
import ixlato.com.ixlato.R;
import ixlato.com.ixlato.Utils.Constants;

import java.util.ArrayList;
import java.util.List;

import me.crosswall.lib.coverflow.core.PagerContainer;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One page of the pager; create it through newInstance so that onCreate finds its arguments.
 */
public class OverlapFragmentcatMovies extends Fragment {

    /**
     * Bundle key for the cover file name; the id is stored under the literal key "idd" instead.
     */
    static final String ARG_RES_ID = "ARG_RES_ID";
    /**
     * Image file name appended to the upload path when the cover is loaded.
     */
    String resourceId;
    /**
     * code is read from shared preferences in onCreateView and sent with every list request; id is
     * filled from the arguments in onCreate.
     */
    String code,id;
    /**
     * Builds a new Retrofit instance with its own OkHttp client on every call, so no client or
     * connection pool is kept between clicks; the result is only used to create the ClientApi
     * service.
     */
    public Retrofit prepareClient() {

        //***logging interceptor show all details of our request***
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // Full request and response bodies are logged only in debug builds; release builds log
        // nothing.
        loggingInterceptor.setLevel(BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        //***http client, to take an interceptors into our retrofit
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        //this is line is to add interceptor to our retrofit
        httpClient.addInterceptor(loggingInterceptor);

        // Gson turns the JSON array of each response into the List<ModelListMovies> that the
        // ClientApi calls return.
        return new Retrofit.Builder()
                .baseUrl("http://api.example/webservice/ixlato5/")//base url of api
                .addConverterFactory(GsonConverterFactory.create())//use to parse json ,cuz we have a json in our response
                .client(httpClient.build())//to use interceptor we should implement this method
                .build();
    }
    /**
     * Both values go into the fragment arguments, which the system keeps when it recreates the
     * fragment, rather than into fields.
     */
    public static OverlapFragmentcatMovies newInstance(String resourceId,String id) {
        OverlapFragmentcatMovies fragment = new OverlapFragmentcatMovies();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_RES_ID, resourceId);
        bundle.putString("idd", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads back what newInstance stored; getArguments() is null for a fragment built with the
        // bare constructor, and this line then throws.
        resourceId = getArguments().getString(ARG_RES_ID);
        id=getArguments().getString("idd");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_overlap_cover, group, false);
        ImageView coverImage = view.findViewById(R.id.image_cover);
        // When the "code" key is absent the literal string "code" becomes the value sent with each
        // request.
        SharedPreferences prefs =getActivity().getSharedPreferences("prefrences", Context.MODE_PRIVATE);
        code = prefs.getString("code", "code");

        // Picasso loads asynchronously, shows the launcher icon until the image arrives and, with
        // fit(), scales it to the ImageView's measured size.
        Picasso.with(getContext())
                .load("http://cms.example/assets/uploads/files/"+resourceId)
                .fit()
                .placeholder(R.mipmap.ic_launcher)

                .into(coverImage);
        // Looked up in the activity, not in this fragment's view, so the activity layout must
        // contain pager_container33 or the next line throws a NullPointerException.
        final PagerContainer container = getActivity().findViewById(R.id.pager_container33);
        container.setOverlapEnabled(true);
        // The pager's current item, read at click time, picks the category, so a click on any
        // visible page uses whichever page the pager has selected rather than this fragment's own
        // position.
        final ViewPager viewPager=container.getViewPager();
        final CardView cardView=view.findViewById(R.id.cardview);
        // A view keeps only one focus listener, so the one set on coverImage further down in this
        // method replaces this redirect.
        coverImage.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    viewPager.setFocusable(true);
                    viewPager.setFocusableInTouchMode(true);
                    viewPager.requestFocus();
                }
            }
        });


        // Likewise replaced by the frame-toggling listener set on cardView below.
        cardView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    viewPager.setFocusable(true);
                    viewPager.setFocusableInTouchMode(true);
                    viewPager.requestFocus();
                }
            }
        });
        // Replaced by the viewPager listener registered further down in this method.
        viewPager.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    viewPager.setFocusable(true);
                    viewPager.setFocusableInTouchMode(true);
                    viewPager.requestFocus();
                }
            }
        });

        // The cover, the frame and the card each run this same request, so a click on any of the
        // three opens the list.
        coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                {
                    ClientApi service = prepareClient().create(ClientApi.class);
                    // The category id comes from Constants.mDataCatMovies at the pager's current
                    // index, so that list needs an entry for every pager position; with the pager
                    // on item 2, the third entry's id is sent along with "movies" and the stored
                    // code.
                    Call<List<ModelListMovies>> call = service.getAllCategoryLangueVOD("movies", Constants.mDataCatMovies.get(viewPager.getCurrentItem()).getIdCategorie(), code);
                    call.enqueue(new Callback<List<ModelListMovies>>() {
                        @Override

                        public void onResponse(Call<List<ModelListMovies>> call, final Response<List<ModelListMovies>> response) {
                            // Retrofit delivers the result on the main thread, possibly after the
                            // user has left; with no attached activity getContext() is null, so
                            // the result is dropped instead of starting an activity or a toast.
                            if (getActivity() == null) return;
                            // Only a 200 with at least one item opens the list; other codes, a
                            // null body and an empty list all fall through to the connection
                            // toast.
                            if (response.code() == 200 && response.body() != null
                                    && !response.body().isEmpty()) {

                                Intent myIntent = new Intent(getContext(), NListMovies.class);
                                Bundle b = new Bundle();
                                // get(0) cannot fail here because the condition above rules out an
                                // empty body.
                                Log.d("overlap88a ",response.body().get(0).getUrl());
                                // The cast needs the body to be an ArrayList of Parcelable items;
                                // Gson builds List values as ArrayList, and "allChaines" is the
                                // key the receiving screen has to read.
                                b.putParcelableArrayList("allChaines", (ArrayList<? extends Parcelable>) response.body());
                                myIntent.putExtras(b);
                                // Launch errors, such as the activity missing from the manifest,
                                // are shown as a toast instead of crashing the app.
                                try {
                                    startActivity(myIntent);
                                } catch (Exception e) {
                                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            }
                            else
                            {
                                Toast.makeText(getContext(), "Please Verify your internet connexion", Toast.LENGTH_LONG).show();
                            }

                        }
                        @Override
                        public void onFailure(Call<List<ModelListMovies>> call, Throwable t) {
                            // Network errors and unparsable responses end here, behind the same
                            // detached-fragment check.
                            if (getActivity() == null) return;
                            Toast.makeText(getContext(), "Please Verify your internet connexion", Toast.LENGTH_LONG).show();
                        }
                    });
                }



            }
        });
        // Overlay in this page's own layout; it is shown while the pager or this page's views hold
        // focus, and clicking it starts the same list request.
        final FrameLayout frameLayout=view.findViewById(R.id.frame);
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                {
                    ClientApi service = prepareClient().create(ClientApi.class);
                    Call<List<ModelListMovies>> call = service.getAllCategoryLangueVOD("movies", Constants.mDataCatMovies.get(viewPager.getCurrentItem()).getIdCategorie(), code);
                    call.enqueue(new Callback<List<ModelListMovies>>() {
                        @Override

                        public void onResponse(Call<List<ModelListMovies>> call, final Response<List<ModelListMovies>> response) {
                            if (getActivity() == null) return;
                            if (response.code() == 200 && response.body() != null
                                    && !response.body().isEmpty()) {

                                Intent myIntent = new Intent(getContext(), NListMovies.class);
                                Bundle b = new Bundle();
                                Log.d("overlap88a ",response.body().get(0).getUrl());
                                b.putParcelableArrayList("allChaines", (ArrayList<? extends Parcelable>) response.body());
                                myIntent.putExtras(b);
                                try {
                                    startActivity(myIntent);
                                } catch (Exception e) {
                                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            }
                            else
                            {
                                Toast.makeText(getContext(), "Please Verify your internet connexion", Toast.LENGTH_LONG).show();
                            }

                        }
                        @Override
                        public void onFailure(Call<List<ModelListMovies>> call, Throwable t) {
                            if (getActivity() == null) return;
                            Toast.makeText(getContext(), "Please Verify your internet connexion", Toast.LENGTH_LONG).show();
                        }
                    });
                }

            }
        });
       // Replaced straight away by the container listener below, since a view holds only one focus
       // listener.
       container.setOnFocusChangeListener(new View.OnFocusChangeListener() {
           @Override
           public void onFocusChange(View v, boolean hasFocus) {
               if(hasFocus){
                   frameLayout.setVisibility(View.VISIBLE);
               }else {
                   frameLayout.setVisibility(View.INVISIBLE);
               }
           }
       });
        // Container focus is handed to the pager, whose listener below then shows the frame.
        container.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    viewPager.setFocusable(true);
                    viewPager.setFocusableInTouchMode(true);
                    viewPager.requestFocus();
                }
            }
        });
        // The pager is shared by all pages, so this listener shows and hides the frame of the
        // fragment that set it last, which need not be the page on screen.
        viewPager.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    frameLayout.setVisibility(View.VISIBLE);
                }else {
                    frameLayout.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Final cover listener, replacing the redirect set earlier: the frame follows the cover's
        // focus.
        coverImage.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    frameLayout.setVisibility(View.VISIBLE);
                }else {
                    frameLayout.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Third entry point for the same request, for clicks that land on the card.
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                {
                    ClientApi service = prepareClient().create(ClientApi.class);
                    Call<List<ModelListMovies>> call = service.getAllCategoryLangueVOD("movies", Constants.mDataCatMovies.get(viewPager.getCurrentItem()).getIdCategorie(), code);
                    call.enqueue(new Callback<List<ModelListMovies>>() {
                        @Override

                        public void onResponse(Call<List<ModelListMovies>> call, final Response<List<ModelListMovies>> response) {
                            if (getActivity() == null) return;
                            if (response.code() == 200 && response.body() != null
                                    && !response.body().isEmpty()) {

                                Intent myIntent = new Intent(getContext(), NListMovies.class);
                                Bundle b = new Bundle();
                                Log.d("overlap88a ",response.body().get(0).getUrl());
                                b.putParcelableArrayList("allChaines", (ArrayList<? extends Parcelable>) response.body());
                                myIntent.putExtras(b);
                                try {
                                    startActivity(myIntent);
                                } catch (Exception e) {
                                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            }
                            else
                            {
                                Toast.makeText(getContext(), "Please Verify your internet connexion", Toast.LENGTH_LONG).show();
                            }

                        }
                        @Override
                        public void onFailure(Call<List<ModelListMovies>> call, Throwable t) {
                            if (getActivity() == null) return;
                            Toast.makeText(getContext(), "Please Verify your internet connexion", Toast.LENGTH_LONG).show();
                        }
                    });
                }

            }
        });
        // Final card listener, replacing the earlier redirect: the frame follows the card's focus.
        cardView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    frameLayout.setVisibility(View.VISIBLE);
                }else {
                    frameLayout.setVisibility(View.INVISIBLE);
                }
            }
        });


        // The shared pager gets focus each time a page's view is built, so key navigation starts
        // on it; the frame is then made visible regardless of where focus ended up.
        viewPager.setFocusable(true);
        viewPager.setFocusableInTouchMode(true);
        viewPager.requestFocus();
        frameLayout.setVisibility(View.VISIBLE);
        return view;

    }


}
