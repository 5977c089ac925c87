/*
 * Shows IPTV categories from Constants.mDataIptv as an overlapping cover-flow pager, one
 * OverlapFragmentiptv per category. After layout the pager jumps to a page near the middle and
 * raises it. A click on the pager or its container requests the current category's channels
 * through a Retrofit client from prepareClient. A non-empty reply starts ChannelActivity with the
 * first channel's URL and id, the full list, and a position taken modulo the size of
 * Constants.CONSTCATEGORIES. The back key on the fragment's view ends the process.
 */
package ixlato.com.ixlato.Fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import ixlato.com.ixlato.Activity.ChannelActivity;
import ixlato.com.ixlato.Api.ClientApi;
import ixlato.com.ixlato.Model.Categorie;
import ixlato.com.ixlato.Model.Chaine;
import ixlato.com.ixlato.BuildConfig;
import ixlato.com.ixlato.R;
import ixlato.com.ixlato.Utils.Constants;

import java.util.ArrayList;

import me.crosswall.lib.coverflow.CoverFlow;
import me.crosswall.lib.coverflow.core.PagerContainer;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Coverflow
 */
public class NIptvFragment extends Fragment  {
    /**
     * Taken from the PagerContainer in onViewCreated; it is null before that.
     */
    public ViewPager viewPager;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Copied from the arguments in onCreate only when newInstance(String, String) was used;
     * otherwise they stay null.
     */
    private String mParam1;
    private String mParam2;

    /**
     * Set in onActivityCreated, which runs after onViewCreated, so these are still null while the
     * listeners below are being wired.
     */
    private FragmentActivity mFrgAct;
    private Intent mIntent;
    /**
     * Read from the "prefrences" file in onViewCreated, with the literal "code" as fallback; sent
     * with every channel request.
     */
    String code;
    /**
     * Sets no arguments, so onCreate leaves both parameter fields null.
     */
    public static NIptvFragment newInstance(){
        return new NIptvFragment();
    }
    public static NIptvFragment newInstance(String param1, String param2) {
        NIptvFragment fragment = new NIptvFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * The framework re-creates fragments through this public no-argument constructor.
     */
    public NIptvFragment() {

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflated with no parent view; the pager and its listeners are wired afterwards in
        // onViewCreated.
        return inflater.inflate(R.layout.fragment_nmovies,null);
    }

    private static class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        /**
         * The constructor replaces this empty list with the list it is given, keeping that list
         * itself rather than a copy.
         */
        ArrayList<Categorie> categories = new ArrayList<Categorie>(0);
        public MyFragmentPagerAdapter(FragmentManager fm,ArrayList<Categorie> categories) {
            super(fm);
            this.categories = categories;
        }

        @Override
        public Fragment getItem(int position) {
                // Each page gets the category image and the id as text, so for example id 12 is
                // passed as "12".
                return OverlapFragmentiptv.newInstance(categories.get(position).getImg(),String.valueOf(categories.get(position).getIdCategorie()));


        }

        @Override
        public int getCount() {
            // The page count equals the number of categories, so an empty list gives a pager with
            // no pages.
            return categories.size();
        }

    }
    /**
     * Builds a new OkHttpClient and Retrofit instance on every call, with body logging only in
     * debug builds and Gson for the JSON replies.
     */
    public Retrofit prepareClient() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(interceptor);
        return new Retrofit.Builder()
                .baseUrl("http://iptv-service.example/webservice/ixlato5/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(builder.build())
                .build();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // The container is looked up through the activity's view hierarchy, so the fragment's
        // layout must already be attached there when this runs.
        PagerContainer mContainer = getActivity().findViewById(R.id.pager_container);
        mContainer.setOverlapEnabled(true);
        viewPager = mContainer.getViewPager();
        SharedPreferences pref =  getActivity().getSharedPreferences("prefrences",Context.MODE_PRIVATE);
        code = pref.getString("code","code");
        // The pages come from Constants.mDataIptv, which has to be filled before this view is
        // created.
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getChildFragmentManager(),Constants.mDataIptv);
        // Keeps three pages on each side of the current one alive, so the overlapping neighbours
        // stay drawn.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);
        // Applies the cover-flow effect to the pager: neighbouring pages scaled by 0.3, the margin
        // from the overlap_pager_margin dimension, and no extra space.
        new CoverFlow.Builder()
                .with(viewPager)
                .scale(0.3f)
                .pagerMargin(getResources().getDimensionPixelSize(R.dimen.overlap_pager_margin))
                .spaceSize(0f)
                .build();


        try {
            // post runs this later on the main thread's message queue, after the adapter set above
            // is in place.
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    // Chooses a start page a little before the middle: 100 pages give 50 - 2 = 48,
                    // 30 pages give 15 - 0 = 15, and a single page gives 0.
                    final int pos = (viewPager.getAdapter().getCount() /2)- (viewPager.getAdapter().getCount() /50);
                    // startUpdate and finishUpdate surround instantiateItem as the PagerAdapter
                    // contract asks; instantiateItem returns the fragment for that page, creating
                    // it if it does not exist yet.
                    viewPager.getAdapter().startUpdate(viewPager);
                    Fragment fragment = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, pos);
                    viewPager.getAdapter().finishUpdate(viewPager);
                    viewPager.setCurrentItem(pos);
                    // Elevation 8 makes the starting page draw above the pages that overlap it.
                    ViewCompat.setElevation(fragment.getView(), 8.0f);
                }
            });
        }catch (Exception e){

        }
        viewPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Category id 51 is requested with the "iptv2" type and every other id with
                // "iptv"; apart from that, both branches send the same request and handle the
                // reply the same way.
                if (Constants.mDataIptv.get(viewPager.getCurrentItem()).getIdCategorie()==51) {
                    prepareClient().create(ClientApi.class).getAllCategoryChannels("iptv2",Constants.mDataIptv.get(viewPager.getCurrentItem()).getIdCategorie(),code).enqueue(new Callback<ArrayList<Chaine>>() {
                        @Override
                        public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> response) {
                            if (getActivity() == null) return;
                            if(response.code()==200&&response.body()!=null&&!response.body().isEmpty()) {
                                Bundle b = new Bundle();
                                Intent intent = new Intent(getActivity(), ChannelActivity.class);
                                intent.putExtra("url", response.body().get(0).getUrlChaine());
                                // The first channel's id is sent as text, for example 7 becomes
                                // "7".
                                intent.putExtra("idchaine", String.valueOf(response.body().get(0).getIdChaine()));
                                // The current page is taken modulo the size of the shared category
                                // list, for example page 7 with 5 categories gives 2; this needs
                                // Constants.CONSTCATEGORIES to be set and non-empty, which
                                // IptvFragment does after a successful load.
                                intent.putExtra("position", viewPager.getCurrentItem() % Constants.CONSTCATEGORIES.size());
                                b.putParcelableArrayList("allChaines", response.body());
                                intent.putExtras(b);
                                startActivity(intent);
                            }else {
                                Toast.makeText(getActivity(), "Please Verify your internet connxion and retry", Toast.LENGTH_SHORT).show();

                            }
                        }

                        @Override
                        public void onFailure(Call<ArrayList<Chaine>> call, Throwable t) {
                            if (getActivity() == null) return;
                            Toast.makeText(getActivity(), "Please Verify your internet connxion and retry", Toast.LENGTH_SHORT).show();

                        }
                    });
                }else {
                    prepareClient().create(ClientApi.class).getAllCategoryChannels("iptv",Constants.mDataIptv.get(viewPager.getCurrentItem()).getIdCategorie(),code).enqueue(new Callback<ArrayList<Chaine>>() {
                        @Override
                        public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> response) {
                            if (getActivity() == null) return;
                            if(response.code()==200&&response.body()!=null&&!response.body().isEmpty()) {
                                Bundle b = new Bundle();
                                Intent intent = new Intent(getActivity(), ChannelActivity.class);
                                intent.putExtra("url", response.body().get(0).getUrlChaine());
                                intent.putExtra("idchaine", String.valueOf(response.body().get(0).getIdChaine()));
                                intent.putExtra("position", viewPager.getCurrentItem() % Constants.CONSTCATEGORIES.size());
                                b.putParcelableArrayList("allChaines", response.body());
                                intent.putExtras(b);
                                startActivity(intent);
                            }else {
                                Toast.makeText(getActivity(), "Please Verify your internet connxion and retry", Toast.LENGTH_SHORT).show();

                            }
                        }

                        @Override
                        public void onFailure(Call<ArrayList<Chaine>> call, Throwable t) {
                            if (getActivity() == null) return;
                            Toast.makeText(getActivity(), "Please Verify your internet connxion and retry", Toast.LENGTH_SHORT).show();

                        }
                    });

                }
            }
        });
        // The same logic is attached to the container, so a tap on either the pager or the area
        // around it opens the current category.
        mContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Constants.mDataIptv.get(viewPager.getCurrentItem()).getIdCategorie()==51) {
                    prepareClient().create(ClientApi.class).getAllCategoryChannels("iptv2",Constants.mDataIptv.get(viewPager.getCurrentItem()).getIdCategorie(),code).enqueue(new Callback<ArrayList<Chaine>>() {
                        @Override
                        public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> response) {
                            if (getActivity() == null) return;
                            if(response.code()==200&&response.body()!=null&&!response.body().isEmpty()) {
                                Bundle b = new Bundle();
                                Intent intent = new Intent(getActivity(), ChannelActivity.class);
                                intent.putExtra("url", response.body().get(0).getUrlChaine());
                                intent.putExtra("idchaine", String.valueOf(response.body().get(0).getIdChaine()));
                                intent.putExtra("position", viewPager.getCurrentItem() % Constants.CONSTCATEGORIES.size());
                                b.putParcelableArrayList("allChaines", response.body());
                                intent.putExtras(b);
                                startActivity(intent);
                            } else{
                                Toast.makeText(getActivity(), "Please Verify your internet connxion and retry", Toast.LENGTH_SHORT).show();

                            }
                        }

                        @Override
                        public void onFailure(Call<ArrayList<Chaine>> call, Throwable t) {
                            if (getActivity() == null) return;
                            Toast.makeText(getActivity(), "Please Verify your internet connxion and retry", Toast.LENGTH_SHORT).show();

                        }
                    });
                }else {
                    prepareClient().create(ClientApi.class).getAllCategoryChannels("iptv",Constants.mDataIptv.get(viewPager.getCurrentItem()).getIdCategorie(),code).enqueue(new Callback<ArrayList<Chaine>>() {
                        @Override
                        public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> response) {
                            if (getActivity() == null) return;
                            if(response.code()==200&&response.body()!=null&&!response.body().isEmpty()) {
                                Bundle b = new Bundle();
                                Intent intent = new Intent(getActivity(), ChannelActivity.class);
                                intent.putExtra("url", response.body().get(0).getUrlChaine());
                                intent.putExtra("idchaine", String.valueOf(response.body().get(0).getIdChaine()));
                                intent.putExtra("position", viewPager.getCurrentItem() % Constants.CONSTCATEGORIES.size());
                                b.putParcelableArrayList("allChaines", response.body());
                                intent.putExtras(b);
                                startActivity(intent);
                            }else {
                                Toast.makeText(getActivity(), "Please Verify your internet connxion and retry", Toast.LENGTH_SHORT).show();

                            }
                        }

                        @Override
                        public void onFailure(Call<ArrayList<Chaine>> call, Throwable t) {
                            if (getActivity() == null) return;
                            Toast.makeText(getActivity(), "Please Verify your internet connxion and retry", Toast.LENGTH_SHORT).show();

                        }
                    });
                }
            }
        });
        // The inner pager is also found through the activity, by the overlap_pager id.
        ViewPager pager = getActivity().findViewById(R.id.overlap_pager);
        mContainer.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // On gaining focus the view is made focusable in both modes and asks for focus
                // again; losing focus changes nothing.
                if (b) {
                    view.setFocusable(true);
                    view.setFocusableInTouchMode(true);
                    view.requestFocus();

                } else {
                    return;
                }
            }
        });
        pager.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // The same focus handling as the container, applied to the inner pager.
                if (b) {
                    view.setFocusable(true);
                    view.setFocusableInTouchMode(true);
                    view.requestFocus();

                } else {
                    return;
                }
            }
        });


        // A key listener on the fragment's root view receives key events only while that view has
        // focus.
        view.setOnKeyListener(new View.OnKeyListener() {
            private Boolean exit = false;

            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public boolean onKey(View arg0, int keyCode, KeyEvent event) {
                // Back key closes the whole app
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Back ends the process through System.exit and reports the key as handled.
                    System.exit(0);
                    getActivity().finishAffinity();
                    return true;
                } else {
                    // Every other key returns false, so the default key handling still runs.
                    return false;
                }
            }
        });

    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps the hosting activity and the intent that started it; both are set only from this
        // point on.
        mFrgAct = getActivity();
        mIntent = mFrgAct.getIntent();
    }

}
