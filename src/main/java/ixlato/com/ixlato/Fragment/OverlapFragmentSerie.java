/*
 * Shows one series category cover as a cover-flow page and, on a click, opens the list of series
 * in that category. newInstance stores the image file name and an id in the arguments, onCreate
 * reads them, and onCreateView loads the cover, reads the saved user code and wires listeners onto
 * this page's views and onto the pager owned by the host activity. Each click builds a client with
 * prepareClient, requests the series for the entry at the pager's current item under the "nseries"
 * service, and starts NListSeries with the whole list when the answer is non-empty.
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
import ixlato.com.ixlato.BuildConfig;
import ixlato.com.ixlato.NSeries.ModelListSeries;
import ixlato.com.ixlato.NSeries.NListSeries;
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

public class OverlapFragmentSerie extends Fragment {

    /**
     * Argument key for the cover file name; the id is stored under the literal key "idd".
     */
    static final String ARG_RES_ID = "ARG_RES_ID";
    /**
     * Cover file name, appended to the uploads URL when the image is loaded.
     */
    String resourceId;
    /**
     * User code from preferences, set in onCreateView and passed with every series request; null
     * before the view exists.
     */
    String code;
    String id;



    /**
     * Pages must be built through this factory, because onCreate reads both values from the
     * arguments and a fragment without arguments fails there. Arguments survive the system
     * recreating the fragment.
     */
    public static OverlapFragmentSerie newInstance(String resourceId, String id) {
        OverlapFragmentSerie fragment = new OverlapFragmentSerie();
        Bundle args = new Bundle();
        args.putString(ARG_RES_ID, resourceId);
        args.putString("idd", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resourceId = getArguments().getString(ARG_RES_ID);
        id = getArguments().getString("idd");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_overlap_cover, container, false);
        ImageView imageView = view.findViewById(R.id.image_cover);
        // Reads the code from the "prefrences" file; with no "code" entry, the literal string
        // "code" is sent to the server.
        SharedPreferences sharedpreferences = getActivity().getSharedPreferences("prefrences",
                Context.MODE_PRIVATE);
        code = sharedpreferences.getString("code", "code");
        // fit() waits for the ImageView to be measured before loading, and the launcher icon is
        // shown until the image arrives.
        Picasso.with(getContext())
                .load("http://cms.example/assets/uploads/files/"+ resourceId)
                .fit()
                .placeholder(R.mipmap.ic_launcher)
                .into(imageView);
        // The container and its pager belong to the activity layout, not to this page, so every
        // page wires its listeners onto the same shared pager.
        PagerContainer pagerContainer = getActivity().findViewById(R.id.pager_container);
        pagerContainer.setOverlapEnabled(true);
        final ViewPager pager = pagerContainer.getViewPager();
        CardView cardView = view.findViewById(R.id.cardview);
        // Cover click requests the series of the entry at the pager's current item.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClientApi mServices = prepareClient().create(ClientApi.class);


                // getId must be a decimal integer string such as "12", or parseInt throws
                // NumberFormatException on the main thread before any request is sent. mDataMSerie
                // is indexed with the raw current item, so it needs at least currentItem + 1
                // entries.
                Call<List<ModelListSeries>> call = mServices.getAllCategoryLangueSerie("nseries",Integer.parseInt(Constants.mDataMSerie.get(pager.getCurrentItem()).getId()),code);
                call.enqueue(new Callback<List<ModelListSeries>>() {
                    @Override
                    public void onResponse(Call<List<ModelListSeries>> call, Response<List<ModelListSeries>> response) {
                        // The response can come after the fragment has detached; without an
                        // activity there is no context for the Intent or Toast, so nothing is
                        // done.
                        if (getActivity() == null) return;
                        // Opens the list only for a 200 with a non-empty body; any other status, a
                        // null body or an empty list shows the connection message.
                        if(response.code() == 200 && response.body() != null && !response.body().isEmpty()){
                            Intent intent = new Intent(getContext(), NListSeries.class);
                            Bundle bundle = new Bundle();
                            Log.d("SeriesList","opening series list");
                            // The cast holds because Gson builds an ArrayList for a List result by
                            // default; the elements must be Parcelable to go into the bundle.
                            bundle.putParcelableArrayList("allChaines",(ArrayList<? extends Parcelable>) response.body());
                            intent.putExtras(bundle);
                            // A launch failure, such as the target activity being absent from the
                            // manifest, is shown as its message instead of crashing the app.
                            try {
                                startActivity(intent);
                            }catch (Exception e){
                                Toast.makeText(getContext(),e.getMessage(),Toast.LENGTH_LONG).show();
                            }
                        }else {
                            Toast.makeText(getContext(),"Please Verify your internet connexion",Toast.LENGTH_LONG).show();
                        }

                    }

                    @Override
                    public void onFailure(Call<List<ModelListSeries>> call, Throwable t) {
                        if (getActivity() == null) return;
                        // Network errors and unparseable bodies end here and show the same message
                        // as an empty answer.
                        Toast.makeText(getContext(),"Please Verify your internet connexion",Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
        // Overlay frame over the card; its click handler is a copy of the cover click and sends
        // the same request.
        FrameLayout frameLayout = view.findViewById(R.id.frame);
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ClientApi mServices = prepareClient().create(ClientApi.class);

                Call<List<ModelListSeries>> call = mServices.getAllCategoryLangueSerie("nseries",Integer.parseInt(Constants.mDataMSerie.get(pager.getCurrentItem()).getId()),code);
                call.enqueue(new Callback<List<ModelListSeries>>() {
                    @Override
                    public void onResponse(Call<List<ModelListSeries>> call, Response<List<ModelListSeries>> response) {
                        if (getActivity() == null) return;
                        if(response.code() == 200 && response.body() != null && !response.body().isEmpty()){
                            Intent intent = new Intent(getContext(), NListSeries.class);
                            Bundle bundle = new Bundle();
                            Log.d("SeriesList","opening series list");
                            bundle.putParcelableArrayList("allChaines",(ArrayList<? extends Parcelable>) response.body());
                            intent.putExtras(bundle);
                            try {
                                startActivity(intent);
                            }catch (Exception e){
                                Toast.makeText(getContext(),e.getMessage(),Toast.LENGTH_LONG).show();
                            }
                        }else {
                            Toast.makeText(getContext(),"Please Verify your internet connexion",Toast.LENGTH_LONG).show();
                        }

                    }

                    @Override
                    public void onFailure(Call<List<ModelListSeries>> call, Throwable t) {
                        if (getActivity() == null) return;
                        Toast.makeText(getContext(),"Please Verify your internet connexion",Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
        //putting focus listeners in order to set frame visibiliy to visible id one of the views gets focused
        pagerContainer.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b){
                    frameLayout.setVisibility(View.VISIBLE);
                }else{
                    frameLayout.setVisibility(View.INVISIBLE);
                }
            }
        });
        // The frame is visible only while the pager has focus and turns INVISIBLE, keeping its
        // space in the layout, when focus moves on.
        pager.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b){
                    frameLayout.setVisibility(View.VISIBLE);
                }else{
                    frameLayout.setVisibility(View.INVISIBLE);
                }
            }
        });
        imageView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b){
                    frameLayout.setVisibility(View.VISIBLE);
                }else{
                    frameLayout.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Focus on the cover image is handed to the pager, so the pager, not a child of this page,
        // ends up holding focus.
        imageView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b){
                    pager.setFocusable(true);
                    pager.setFocusableInTouchMode(true);
                    pager.requestFocus();
                }
            }
        });
        // Focus on the card is likewise moved to the pager.
        cardView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b){
                    pager.setFocusable(true);
                    pager.setFocusableInTouchMode(true);
                    pager.requestFocus();
                }
            }
        });
        // Focus reaching the container is forwarded to the pager as well.
        pagerContainer.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b){
                    pager.setFocusable(true);
                    pager.setFocusableInTouchMode(true);
                    pager.requestFocus();
                }
            }
        });
        pager.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b){
                    pager.setFocusable(true);
                    pager.setFocusableInTouchMode(true);
                    pager.requestFocus();

                }
            }
        });
        // Card click is the third copy of the same request and launch, so any change to the
        // request, its checks or its messages must be made in all three handlers.
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ClientApi mServices = prepareClient().create(ClientApi.class);

                Call<List<ModelListSeries>> call = mServices.getAllCategoryLangueSerie("nseries",Integer.parseInt(Constants.mDataMSerie.get(pager.getCurrentItem()).getId()),code);
                call.enqueue(new Callback<List<ModelListSeries>>() {
                    @Override
                    public void onResponse(Call<List<ModelListSeries>> call, Response<List<ModelListSeries>> response) {
                        if (getActivity() == null) return;
                        if(response.code() == 200 && response.body() != null && !response.body().isEmpty()){
                            Intent intent = new Intent(getContext(), NListSeries.class);
                            Bundle bundle = new Bundle();
                            Log.d("SeriesList","opening series list");
                            bundle.putParcelableArrayList("allChaines",(ArrayList<? extends Parcelable>) response.body());
                            intent.putExtras(bundle);
                            try {
                                startActivity(intent);
                            }catch (Exception e){
                                Toast.makeText(getContext(),e.getMessage(),Toast.LENGTH_LONG).show();
                            }
                        }else {
                            Toast.makeText(getContext(),"Please Verify your internet connexion",Toast.LENGTH_LONG).show();
                        }

                    }

                    @Override
                    public void onFailure(Call<List<ModelListSeries>> call, Throwable t) {
                        if (getActivity() == null) return;
                        Toast.makeText(getContext(),"Please Verify your internet connexion",Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
        // The frame shows while the card is focused and hides when focus leaves it.
        cardView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b){
                    frameLayout.setVisibility(View.VISIBLE);
                }else{
                    frameLayout.setVisibility(View.INVISIBLE);
                }
            }
        });



        // Gives the pager focus and shows the frame when the page is built, so the page starts out
        // selected without waiting for a focus event.
        pager.setFocusable(true);
        pager.setFocusableInTouchMode(true);
        pager.requestFocus();
        frameLayout.setVisibility(View.VISIBLE);
        return view;
    }

    /**
     * Creates a new Retrofit client per call with Gson conversion and logging; the trailing slash
     * on the base URL is required so Retrofit resolves endpoint paths beneath it.
     */
    public Retrofit prepareClient() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
// set your desired log level; request bodies carry the user's code, so only debug builds log them
        logging.setLevel(BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        OkHttpClient.Builder httpClient = new  OkHttpClient.Builder();
// add logging as last interceptor
        httpClient.addInterceptor(logging);

        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://api.example/webservice/ixlato5/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build();
        return  retrofit;
    }
}
