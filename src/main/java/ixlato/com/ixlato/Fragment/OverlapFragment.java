/*
 * Displays one cover image as a page of a coverflow pager. A click on the page opens the
 * categories of whichever movie sits at the pager's current position. The movie id comes from
 * Constants.mDataMovies at that position, and the request also carries a code read from
 * SharedPreferences. The first call returns that movie's categories. With two or more categories,
 * the list is tiled 50 times into the static Constants.mDataCatMovies and NCategorieMovies opens.
 * With exactly one category, a second call fetches that category's movies and hands them to
 * NListMovies inside the Intent extras. Focus listeners move focus to the pager and show or hide
 * the frame overlay, and a new Retrofit client is built for every request.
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
import ixlato.com.ixlato.Model.CategorieVOD;
import ixlato.com.ixlato.NMovies.ModelListMovies;
import ixlato.com.ixlato.NMovies.NCategorieMovies;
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
 * The coverflow builds one of these per page through newInstance, so every page carries the same
 * click and focus wiring shown below.
 */
public class OverlapFragment extends Fragment {

    /**
     * A file name that is appended to the cover image base path when Picasso loads the picture.
     */
    String resourceId;
    String id;
    /**
     * Filled in onCreateView from the preferences and sent as the last argument of both API calls;
     * it falls back to the literal "code" when nothing is stored.
     */
    String code;
    /**
     * Key for the resource id in the arguments Bundle; the second value uses the separate literal
     * key "idd", which onCreate must read back unchanged.
     */
    static final String ARG_RES_ID = "ARG_RES_ID";

    /**
     * Builds the only arguments Bundle that onCreate reads; a fragment built with the plain
     * constructor has no arguments, so getArguments() returns null and onCreate throws
     * NullPointerException.
     */
    public static OverlapFragment newInstance(String resourceId,String id) {

        OverlapFragment myFragment = new OverlapFragment();
        Bundle args = new Bundle();
        args.putString(ARG_RES_ID, resourceId);
        args.putString("idd", id);

        myFragment.setArguments(args);

        return myFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fragment arguments survive recreation, so reading them here instead of through
        // constructor fields keeps the right image after a configuration change.
        resourceId = getArguments().getString(ARG_RES_ID);
        id = getArguments().getString("idd");

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the pager adds the returned view to its own hierarchy.
        View view = inflater.inflate(R.layout.item_overlap_cover, container, false);

        ImageView mImg =  view.findViewById(R.id.image_cover);
        // The code is read once, when the page view is built, so later changes to the stored value
        // reach requests only after this view is created again.
        SharedPreferences shre = getActivity().getSharedPreferences("prefrences", Context.MODE_PRIVATE);
        code = shre.getString("code", "code");
        // fit() waits until the ImageView has been measured and scales the image to its bounds;
        // the launcher icon shows while loading and stays if the load fails.
        Picasso.with(getContext())
                .load("http://cms.example/assets/uploads/files/" + resourceId)
                .fit()
                .placeholder(R.mipmap.ic_launcher)
                .into(mImg);

        // Looked up in the host activity's layout, not in this page's view, so any activity
        // hosting these pages must contain pager_container; each page creation turns overlap on
        // again for the same container.
        PagerContainer pagerContainer = getActivity().findViewById(R.id.pager_container);
        pagerContainer.setOverlapEnabled(true);
        // The pager is final so the anonymous listeners below can read its current item and move
        // focus to it.
        final ViewPager viewPager = pagerContainer.getViewPager();
       final CardView cardView = view.findViewById(R.id.cardview);

        // A click on the image starts the category request chain; the frame and the card start the
        // same chain below.
        mImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The movie comes from viewPager.getCurrentItem() at click time, used as an index
                // into Constants.mDataMovies, so pager positions and that list must line up; an id
                // that is not an integer makes Integer.parseInt throw NumberFormatException before
                // any request is sent.
                prepareClient().create(ClientApi.class).
                        getAllCategoryLangue("categorie_movies",
                                Integer.parseInt(Constants.mDataMovies.get(viewPager.getCurrentItem()).getId()), code).enqueue(new Callback<List<CategorieVOD>>() {
                    @Override
                    public void onResponse(Call<List<CategorieVOD>> call, Response<List<CategorieVOD>> response) {
                        // The reply can arrive after the fragment has left its activity; returning
                        // early avoids a Toast or startActivity on a detached fragment.
                        if (getActivity() == null) return;
                        // Only a 200 with a non-empty body goes on; any other code, a null body or
                        // an empty list all show the same connection toast.
                        if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                            Log.d("dev1251", String.valueOf(response.body().size()));
                            // Two or more categories open the category carousel, while exactly one
                            // skips straight to that category's movie list.
                            if (response.body().size() > 1) {
                                // repeat the categories 50 times so the carousel appears endless
                                int total = response.body().size() * 50;
                                int index = 0;
                                ArrayList<CategorieVOD> repeated = new ArrayList<>();
                                int size = response.body().size();
                                // The index cycles through the body and wraps to 0 after the last
                                // element; for 3 categories, total is 150 and the indexes run
                                // 0,1,2,0,1,2,…, giving the list repeated 50 times in its original
                                // order.
                                for (int i = 0; i < total; i++) {
                                    if (index < size - 1) {
                                        repeated.add(response.body().get(index));
                                        index++;
                                    } else {
                                        repeated.add(response.body().get(index));
                                        index = 0;
                                    }
                                }
                                // The carousel data goes through a static field, not the Intent,
                                // so it must be assigned before NCategorieMovies starts; it
                                // replaces whatever list an earlier click left there.
                                Constants.mDataCatMovies = repeated;
                                Intent i = new Intent(getActivity(), NCategorieMovies.class);
                                startActivity(i);
                            } else {
                                // With a single category, its id is used directly to request the
                                // movies, so the user never sees a one-item carousel.
                                prepareClient().create(ClientApi.class)
                                        .getAllCategoryLangueVOD("movies", response.body().get(0).getIdCategorie(), code).enqueue(new Callback<List<ModelListMovies>>() {
                                    @Override
                                    public void onResponse(Call<List<ModelListMovies>> call, Response<List<ModelListMovies>> response) {
                                        if (getActivity() == null) return;
                                        // The same checks apply as for the first call: only a 200
                                        // with at least one movie opens the list.
                                        if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                                            Intent intent = new Intent(getContext(), NListMovies.class);

                                            Bundle b = new Bundle();
                                            Log.d("dev88a ",response.body().get(0).getUrl());
                                            // The cast succeeds only if the list Retrofit hands
                                            // back is an ArrayList; the whole list travels to
                                            // NListMovies under the key "allChaines".
                                            b.putParcelableArrayList("allChaines", (ArrayList<? extends Parcelable>) response.body());
                                            intent.putExtras(b);

                                            // A failure to start the activity is shown to the user
                                            // as a toast with the exception message instead of
                                            // crashing the click handler.
                                            try {
                                                startActivity(intent);
                                            } catch (Exception exc) {
                                                Toast.makeText(getContext(), exc.getMessage(), Toast.LENGTH_LONG).show();
                                            }
                                        } else {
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
                        } else {
                            Toast.makeText(getContext(), "Please Verify your internet connexion", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<List<CategorieVOD>> call, Throwable t) {
                        if (getActivity() == null) return;
                        Toast.makeText(getContext(), "Please Verify your internet connexion", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });


        // Clicking the frame overlay runs the same two-step request chain as the image, so a click
        // on the overlay behaves like a click on the cover.
        final FrameLayout frameLayout =view.findViewById(R.id.frame);
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the pager's current item, like the image handler, so the chosen movie
                // depends on pager position at the moment of the click.
                prepareClient().create(ClientApi.class).
                        getAllCategoryLangue("categorie_movies",
                                Integer.parseInt(Constants.mDataMovies.get(viewPager.getCurrentItem()).getId()), code).enqueue(new Callback<List<CategorieVOD>>() {
                    @Override
                    public void onResponse(Call<List<CategorieVOD>> call, Response<List<CategorieVOD>> response) {
                        if (getActivity() == null) return;
                        if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                            Log.d("dev1251", String.valueOf(response.body().size()));
                            if (response.body().size() > 1) {
                                // The tiling works as in the image handler: size × 50 entries,
                                // with the index wrapping after the last category.
                                int total = response.body().size() * 50;
                                int index = 0;
                                ArrayList<CategorieVOD> repeated = new ArrayList<>();
                                int size = response.body().size();
                                for (int i = 0; i < total; i++) {
                                    if (index < size - 1) {
                                        repeated.add(response.body().get(index));
                                        index++;
                                    } else {
                                        repeated.add(response.body().get(index));
                                        index = 0;
                                    }
                                }
                                Constants.mDataCatMovies = repeated;
                                Intent i = new Intent(getActivity(), NCategorieMovies.class);
                                startActivity(i);
                            } else {
                                prepareClient().create(ClientApi.class)
                                        .getAllCategoryLangueVOD("movies", response.body().get(0).getIdCategorie(), code).enqueue(new Callback<List<ModelListMovies>>() {
                                    @Override
                                    public void onResponse(Call<List<ModelListMovies>> call, Response<List<ModelListMovies>> response) {
                                        if (getActivity() == null) return;
                                        if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                                            Intent intent = new Intent(getContext(), NListMovies.class);

                                            Bundle b = new Bundle();
                                            Log.d("dev88a ",response.body().get(0).getUrl());

                                            b.putParcelableArrayList("allChaines", (ArrayList<? extends Parcelable>) response.body());
                                            intent.putExtras(b);

                                            try {
                                                startActivity(intent);
                                            } catch (Exception exc) {
                                                Toast.makeText(getContext(), exc.getMessage(), Toast.LENGTH_LONG).show();
                                            }
                                        } else {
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
                        } else {
                            Toast.makeText(getContext(), "Please Verify your internet connexion", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<List<CategorieVOD>> call, Throwable t) {
                        if (getActivity() == null) return;
                        Toast.makeText(getContext(), "Please Verify your internet connexion", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });

        // A View holds a single OnFocusChangeListener, so the listener set on pagerContainer
        // further down replaces this one.
        pagerContainer.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    frameLayout.setVisibility(View.VISIBLE);
                }else
                {
                    frameLayout.setVisibility(View.INVISIBLE);

                }
            }
        });
        // This listener is also replaced later by the viewPager listener that requests focus.
        viewPager.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    frameLayout.setVisibility(View.VISIBLE);
                }

                else
                {
                    frameLayout.setVisibility(View.INVISIBLE);

                }



            }
        });
        // mImg gets a second focus listener right below, which replaces this one.
        mImg.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    frameLayout.setVisibility(View.VISIBLE);
                }

                else
                {
                    frameLayout.setVisibility(View.INVISIBLE);

                }



            }
        });

        // The listener that stays on the image: when the cover gains focus, focus is moved to the
        // pager so key navigation keeps paging.
        mImg.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    viewPager.setFocusable(true);
                    viewPager.setFocusableInTouchMode(true);
                    viewPager.requestFocus();
                }


            }
        });cardView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            // cardView's focus listener is set again further down with the one that toggles the
            // frame, so this body stops running once that call is made.
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    viewPager.setFocusable(true);
                    viewPager.setFocusableInTouchMode(true);
                    viewPager.requestFocus();
                }


            }
        });

        // This replaces the earlier frame-toggling listener on pagerContainer, so focus reaching
        // the container is only forwarded to the pager.
        pagerContainer.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    viewPager.setFocusable(true);
                    viewPager.setFocusableInTouchMode(true);
                    viewPager.requestFocus();
                }


            }
        });

        // This replaces the earlier viewPager listener; it fires only once the pager already has
        // focus, so frame visibility no longer follows pager focus.
        viewPager.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    viewPager.setFocusable(true);
                    viewPager.setFocusableInTouchMode(true);
                    viewPager.requestFocus();
                }


            }
        });

        // A click on the card runs the same request chain again, so the image, the frame and the
        // card all open the same screen.
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As in the other two handlers, the movie id is read from Constants.mDataMovies at
                // the pager's current item, not from this fragment's arguments.
                prepareClient().create(ClientApi.class).
                        getAllCategoryLangue("categorie_movies",
                                Integer.parseInt(Constants.mDataMovies.get(viewPager.getCurrentItem()).getId()), code).enqueue(new Callback<List<CategorieVOD>>() {
                    @Override
                    public void onResponse(Call<List<CategorieVOD>> call, Response<List<CategorieVOD>> response) {
                        if (getActivity() == null) return;
                        if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                            Log.d("dev1251", String.valueOf(response.body().size()));
                            if (response.body().size() > 1) {
                                // Two or more categories are tiled to size × 50 entries; for
                                // example, 2 categories give 100 entries alternating 0,1,0,1.
                                int total = response.body().size() * 50;
                                int index = 0;
                                ArrayList<CategorieVOD> repeated = new ArrayList<>();
                                int size = response.body().size();
                                for (int i = 0; i < total; i++) {
                                    if (index < size - 1) {
                                        repeated.add(response.body().get(index));
                                        index++;
                                    } else {
                                        repeated.add(response.body().get(index));
                                        index = 0;
                                    }
                                }
                                Constants.mDataCatMovies = repeated;
                                Intent i = new Intent(getActivity(), NCategorieMovies.class);
                                startActivity(i);
                            } else {
                                prepareClient().create(ClientApi.class)
                                        .getAllCategoryLangueVOD("movies", response.body().get(0).getIdCategorie(), code).enqueue(new Callback<List<ModelListMovies>>() {
                                    @Override
                                    public void onResponse(Call<List<ModelListMovies>> call, Response<List<ModelListMovies>> response) {
                                        if (getActivity() == null) return;
                                        if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                                            Intent intent = new Intent(getContext(), NListMovies.class);

                                            Bundle b = new Bundle();
                                            Log.d("dev88a ",response.body().get(0).getUrl());

                                            // Same handoff as in the image handler: the movies go
                                            // to NListMovies inside the Intent extras under
                                            // "allChaines".
                                            b.putParcelableArrayList("allChaines", (ArrayList<? extends Parcelable>) response.body());
                                            intent.putExtras(b);

                                            try {
                                                startActivity(intent);
                                            } catch (Exception exc) {
                                                Toast.makeText(getContext(), exc.getMessage(), Toast.LENGTH_LONG).show();
                                            }
                                        } else {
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
                        } else {
                            Toast.makeText(getContext(), "Please Verify your internet connexion", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<List<CategorieVOD>> call, Throwable t) {
                        if (getActivity() == null) return;
                        Toast.makeText(getContext(), "Please Verify your internet connexion", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
        // This listener is the one left on the card: the frame overlay is visible while the card
        // has focus and invisible otherwise.
        cardView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View cardView, boolean hasFocus) {
                if (hasFocus){
                    frameLayout.setVisibility(View.VISIBLE);
                }else
                {
                    frameLayout.setVisibility(View.INVISIBLE);

                }
            }
        });

        // Every page creation makes the pager focusable and asks it for focus, then shows the
        // overlay, so a fresh page starts with its frame visible.
        viewPager.setFocusable(true);
        viewPager.setFocusableInTouchMode(true);
        viewPager.requestFocus();
        frameLayout.setVisibility(View.VISIBLE);


        return view;
    }



    /**
     * Builds a new OkHttp client and Retrofit instance on every call, so each request gets its own
     * client and no connection state is shared between requests.
     */
    public Retrofit prepareClient() {

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Full request and response bodies are logged only in debug builds; release builds log
        // nothing.
        interceptor.setLevel(BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        OkHttpClient.Builder client_okhttp = new OkHttpClient.Builder();
        client_okhttp.addInterceptor(interceptor);



        // Retrofit requires the base URL to end with "/", and the relative paths in ClientApi
        // resolve against it; responses are parsed from JSON with Gson.
        return new Retrofit.Builder()
                .baseUrl("http://api.example/webservice/ixlato5/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client_okhttp.build())
                .build();
    }




}
