/*
 * Shows the movie categories in Constants.mDataCatMovies as a cover-flow pager and opens the movie
 * list of the chosen category. onCreate builds the pager and reads a stored code from the
 * prefrences shared preferences. It then requests a category's movies through Retrofit: at once
 * when there is only one category, or, using the current page, when the pager or its container is
 * clicked. A successful non-empty response is put in a Bundle under allChaines and starts
 * NListMovies; any other outcome shows a toast. prepareClient supplies a fresh Retrofit instance
 * for every request.
 */
package ixlato.com.ixlato.NMovies;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import ixlato.com.ixlato.Api.ClientApi;
import ixlato.com.ixlato.Fragment.OverlapFragmentcatMovies;
import ixlato.com.ixlato.Model.CategorieVOD;
import ixlato.com.ixlato.R;
import ixlato.com.ixlato.Utils.Constants;

import java.util.ArrayList;
import java.util.List;

import me.crosswall.lib.coverflow.CoverFlow;
import me.crosswall.lib.coverflow.core.PagerContainer;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NCategorieMovies extends AppCompatActivity {
    public ViewPager viewPager;
    /**
     * The stored code is sent with every category request. When nothing was saved it defaults to
     * the literal "code".
     */
    String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ncategorie_movies);
        enterFullScreen();
        PagerContainer mContainer = findViewById(R.id.pager_container33);
        // Lets neighbouring pages overlap the current one, which is the layout CoverFlow builds on
        // below.
        mContainer.setOverlapEnabled(true);
        viewPager = mContainer.getViewPager();
        SharedPreferences sharedPreferences = getSharedPreferences("prefrences", MODE_PRIVATE);
        code=sharedPreferences.getString("code","code");
        // The adapter keeps a reference to the shared category list, so mDataCatMovies must be
        // filled before this activity starts. An empty list yields no pages.
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(),Constants.mDataCatMovies);
        // Keeps up to six pages on each side of the current one alive, so the fragments of nearby
        // categories survive while swiping.
        viewPager.setOffscreenPageLimit(6);
        viewPager.setAdapter(adapter);
        // Side pages are scaled by the 0.3 factor and spaced by the overlap_pager_margin
        // dimension, with no extra space between them.
        new CoverFlow.Builder()
                .with(viewPager)
                .scale(0.3f)
                .pagerMargin(getResources().getDimensionPixelSize(R.dimen.overlap_pager_margin))
                .spaceSize(0f)
                .build();


        // a single category opens its movie list directly
        if(viewPager.getAdapter().getCount()==1)
        {
            ClientApi client = prepareClient().create(ClientApi.class);
            // The category id comes from the only entry, at index 0. The first argument and the
            // stored code are passed as they are.
            Call<List<ModelListMovies>> categorieMoviesCall = client.getAllCategoryLangueVOD("movies", Constants.mDataCatMovies.get(0).getIdCategorie(),code);
            categorieMoviesCall.enqueue(new retrofit2.Callback<List<ModelListMovies>>() {


                @Override
                public void onResponse(Call<List<ModelListMovies>> call, Response<List<ModelListMovies>> response) {

                    // Requires HTTP 200, a body and at least one movie. An empty list is treated
                    // like a network error and shows the same toast.
                    if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {

                        Intent i = new Intent(getApplicationContext(), NListMovies.class);
                        Bundle bundle = new Bundle();
                        Log.d("movies_list ", response.body().get(0).getUrl());
                        // The cast relies on Gson producing an ArrayList for a List type.
                        // ModelListMovies is Parcelable, so the whole list can be stored under the
                        // allChaines key.
                        bundle.putParcelableArrayList("allChaines", (ArrayList<? extends Parcelable>) response.body());
                        i.putExtras(bundle);

                        // startActivity errors are caught, so a failure shows its message in a
                        // toast instead of ending the activity.
                        try {
                            startActivity(i);
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Please Verify your internet connexion", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<List<ModelListMovies>> call, Throwable t) {
                    Toast.makeText(getApplicationContext(), "Please Verify your internet connexion", Toast.LENGTH_LONG).show();


                }
            });
        }



        // Runs once the pager has been laid out, so the adapter can create the page fragment. It
        // selects a page near the middle: with 10 categories 10/2 - 10/50 = 5, with 100 it is 50 -
        // 2 = 48, and with 0 or 1 categories it is page 0.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                int indexpos;
                if (viewPager.getAdapter().getCount() < 2)
                    indexpos = 0;
                else
                    indexpos = viewPager.getAdapter().getCount() / 2 - viewPager.getAdapter().getCount() / 50;
                // startUpdate, instantiateItem and finishUpdate are called in this order.
                // instantiateItem returns the fragment already created for that page, or a new
                // one, which gives access to its view for the elevation below.
                viewPager.getAdapter().startUpdate(viewPager);
                Fragment fragment = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, indexpos);
                viewPager.getAdapter().finishUpdate(viewPager);
                viewPager.setCurrentItem(indexpos);
                // Raises the centre page's view so it draws above the overlapping neighbours.
                ViewCompat.setElevation(fragment.getView(), 8.0f);

            }
        });
        // A click on the pager sends the same request as the single-category case, but for the
        // page currently selected.
        viewPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ClientApi client = prepareClient().create(ClientApi.class);
                // getCurrentItem indexes mDataCatMovies directly, which works because page i was
                // created from entry i.
                Call<List<ModelListMovies>> categorieMoviesCall = client.getAllCategoryLangueVOD("movies", Constants.mDataCatMovies.get(viewPager.getCurrentItem()).getIdCategorie(),code);
                categorieMoviesCall.enqueue(new retrofit2.Callback<List<ModelListMovies>>() {


                    @Override
                    public void onResponse(Call<List<ModelListMovies>> call, Response<List<ModelListMovies>> response) {

                        if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {

                            Intent i = new Intent(getApplicationContext(), NListMovies.class);
                            Bundle bundle = new Bundle();
                            Log.d("movies_list ", response.body().get(0).getUrl());
                            bundle.putParcelableArrayList("allChaines", (ArrayList<? extends Parcelable>) response.body());
                            i.putExtras(bundle);

                            try {
                                startActivity(i);
                            } catch (Exception e) {
                                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "Please Verify your internet connexion", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<List<ModelListMovies>> call, Throwable t) {
                        Toast.makeText(getApplicationContext(), "Please Verify your internet connexion", Toast.LENGTH_LONG).show();


                    }
                });
            }
        });
        // A click on the container area around the pager behaves the same as a click on the pager
        // itself.
        mContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                ClientApi client = prepareClient().create(ClientApi.class);
                Call<List<ModelListMovies>> categorieMoviesCall = client.getAllCategoryLangueVOD("movies", Constants.mDataCatMovies.get(viewPager.getCurrentItem()).getIdCategorie(),code);
                categorieMoviesCall.enqueue(new retrofit2.Callback<List<ModelListMovies>>() {


                    @Override
                    public void onResponse(Call<List<ModelListMovies>> call, Response<List<ModelListMovies>> response) {

                        if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {

                            Intent i = new Intent(getApplicationContext(), NListMovies.class);
                            Bundle bundle = new Bundle();
                            Log.d("movies_list ", response.body().get(0).getUrl());
                            bundle.putParcelableArrayList("allChaines", (ArrayList<? extends Parcelable>) response.body());
                            i.putExtras(bundle);

                            try {
                                startActivity(i);
                            } catch (Exception e) {
                                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "Please Verify your internet connexion", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<List<ModelListMovies>> call, Throwable t) {
                        Toast.makeText(getApplicationContext(), "Please Verify your internet connexion", Toast.LENGTH_LONG).show();


                    }
                });
            }
        });

        // This local variable shadows the field. The focus listener set further down therefore
        // goes to the view with id overlap_pager, not to the pager taken from the container.
        ViewPager viewPager = findViewById(R.id.overlap_pager);

        // On gaining focus, the view is made focusable, including in touch mode, and asks for
        // focus again.
        mContainer.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    v.setFocusable(true);
                    v.setFocusableInTouchMode(true);
                    v.requestFocus();
                }
            }
        });
        viewPager.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    v.setFocusable(true);
                    v.setFocusableInTouchMode(true);
                    v.requestFocus();
                }
            }
        });
    }

    /**
     * Creates one OverlapFragmentcatMovies per category, passing its image and its id converted to
     * a String. The page count equals the category count.
     */
    private static class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        /**
         * The initial empty list is replaced by the constructor argument, so the adapter shares
         * the caller's list.
         */
        ArrayList<CategorieVOD> mData = new ArrayList<>(0);

        public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<CategorieVOD> mData) {
            super(fm);
            this.mData = mData;
        }

        @Override
        public Fragment getItem(int position) {
            return OverlapFragmentcatMovies.newInstance(mData.get(position).getImg(), String.valueOf(mData.get(position).getIdCategorie()));
        }

        @Override
        public int getCount() {
            return mData.size();
        }
    }
    public Retrofit prepareClient()
    {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // Level NONE makes the interceptor log nothing; a level such as BODY would log full
        // requests and responses.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.addInterceptor(loggingInterceptor);
        return new Retrofit.Builder()
                .baseUrl("http://api.example/webservice/ixlato5/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(clientBuilder.build())
                .build();
    }




    /**
     * Hides the status bar, locks the screen to landscape and keeps the screen on while this
     * activity is shown.
     */
    private void enterFullScreen() {

        NCategorieMovies.this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        NCategorieMovies.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        NCategorieMovies.this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);



    }
}
