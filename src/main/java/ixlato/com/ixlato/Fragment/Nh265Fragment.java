/*
 * Shows a cover-flow carousel of categories taken from Constants.mDatah265. On a tap it fetches
 * that category's channels over HTTP and opens H265 with the first channel's URL, a position and
 * the full channel list. onViewCreated wires it all: it finds the PagerContainer in the host
 * activity, sets the adapter over the shared category list, applies CoverFlow, centres the pager
 * after layout, and attaches click and focus listeners. Each tap builds a fresh Retrofit client
 * through prepareClient and sends the stored "code" preference with the category id. The nested
 * adapter turns each category into an OverlapFragmentH265 page.
 */
package ixlato.com.ixlato.Fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import ixlato.com.ixlato.Activity.H265;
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

public class Nh265Fragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Taken from the PagerContainer in onViewCreated; the click callbacks read its current item to
     * choose the category and the position extra.
     */
    public ViewPager viewPager;
    /**
     * Read from preferences in onViewCreated, falling back to the literal "code" when the key is
     * absent, and sent with every channel request.
     */
    String code;
    private String mParam1;
    private String mParam2;
    private FragmentActivity mFrgAct;
    private Intent mIntent;

    public Nh265Fragment() {
    }

    public static Nh265Fragment newInstance() {
        return new Nh265Fragment();
    }

    /**
     * Stores both strings in the argument bundle; onCreate reads them back into mParam1 and
     * mParam2.
     */
    public static Nh265Fragment newInstance(String param1, String param2) {
        Nh265Fragment fragment = new Nh265Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are null when the no-argument newInstance was used, so both fields stay null
        // in that case.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // With a null parent the inflated root is not attached here; the fragment manager attaches
        // the returned view itself.
        return inflater.inflate(R.layout.fragment_nmovies, null);
    }

    public Retrofit prepareClient() {
//        Creating HttpLoggingInterceptor(Third party) for showing WebService URL and Response
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Full request and response bodies are logged only in debug builds; release builds log
        // nothing.
        logging.setLevel(BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
//        Adding our Interceptor to the builder
        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
        okHttpClient.addInterceptor(logging);

        // Creating Retrofit Client
        return new Retrofit.Builder()
                .baseUrl("http://iptv-service.example/webservice/ixlato5/").addConverterFactory(GsonConverterFactory.create()).client(okHttpClient.build()).build();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Looks the container up in the activity's view tree, not in this fragment's view, so the
        // activity must already hold pager_container.
        final PagerContainer pagerContainer = getActivity().findViewById(R.id.pager_container);
        pagerContainer.setOverlapEnabled(true);
        viewPager = pagerContainer.getViewPager();
        SharedPreferences prefrences = getActivity().getSharedPreferences("prefrences", Context.MODE_PRIVATE);
        code = prefrences.getString("code", "code");
        // The adapter shares the same list the click handlers index, so the current page index
        // maps directly to a Categorie.
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getChildFragmentManager(), Constants.mDatah265);
        // Keeps three pages on each side alive so the neighbouring cover-flow cards stay drawn.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);

        new CoverFlow.Builder()
                .with(viewPager)
                .scale(0.3f)
                .pagerMargin(getResources().getDimensionPixelSize(R.dimen.overlap_pager_margin))
                .spaceSize(0f)
                .build();

        // Posted so it runs after layout, when pages can be instantiated and the current item set.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                // Starts near the middle, e.g. 10 pages give 10/2 - 10/50 = 5, and 100 pages give
                // 50 - 2 = 48.
                int viewPagerPosition = viewPager.getAdapter().getCount() / 2 - (viewPager.getAdapter().getCount() / 50);
                // Wrapping instantiateItem in startUpdate/finishUpdate returns the page's
                // fragment, reusing it if already added, so its view can be raised with elevation.
                viewPager.getAdapter().startUpdate(viewPager);
                Fragment firstFragment = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, viewPagerPosition);
                viewPager.getAdapter().finishUpdate(viewPager);
                viewPager.setCurrentItem(viewPagerPosition);
                ViewCompat.setElevation(firstFragment.getView(), 8.0F);
            }
        });
        viewPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asynchronous request for the current page's category; the callbacks below handle
                // the reply.
                prepareClient().create(ClientApi.class)
                        .getAllCategoryChannels("h265iptv", Constants.mDatah265.get(viewPager.getCurrentItem()).getIdCategorie(), code)
                        .enqueue(new Callback<ArrayList<Chaine>>() {
                            @Override
                            public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> response) {
                                // The fragment may have detached before the reply arrives, so
                                // nothing touches the UI then.
                                if (getActivity() == null) return;
                                // Only a 200 with a non-empty list opens the player; any other
                                // status, a null body or an empty list falls through to the toast.
                                if ((response.code() == 200) && (response.body() != null) && (!response.body().isEmpty())) {
                                    Bundle bundle = new Bundle();
                                    Intent intent = new Intent(getActivity(), H265.class);
                                    intent.putExtra("url", response.body().get(0).getUrlChaine());
                                    // The index is wrapped by the category count, e.g. current
                                    // item 7 with 5 categories sends 2.
                                    intent.putExtra("position", viewPager.getCurrentItem() % Constants.CONSTCATEGORIES.size());
                                    // The whole reply travels as a parcelable list so the player
                                    // can offer every channel, not just the first.
                                    bundle.putParcelableArrayList("allChaines", response.body());
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                } else {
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
        });
        // Same request and handling as the pager's listener, attached to the container so taps on
        // the container also open the channel list.
        pagerContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prepareClient().create(ClientApi.class)
                        .getAllCategoryChannels("h265iptv", Constants.mDatah265.get(viewPager.getCurrentItem()).getIdCategorie(), code)
                        .enqueue(new Callback<ArrayList<Chaine>>() {
                            @Override
                            public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> response) {
                                if (getActivity() == null) return;
                                if ((response.code() == 200) && (response.body() != null) && (!response.body().isEmpty())) {
                                    Bundle bundle = new Bundle();
                                    Intent intent = new Intent(getActivity(), H265.class);
                                    intent.putExtra("url", response.body().get(0).getUrlChaine());
                                    intent.putExtra("position", viewPager.getCurrentItem() % Constants.CONSTCATEGORIES.size());
                                    bundle.putParcelableArrayList("allChaines", response.body());
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                } else {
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
        });
        // This local looks up overlap_pager in the activity and, for the rest of this method, is
        // the viewPager the code below refers to.
        ViewPager viewPager = getActivity().findViewById(R.id.overlap_pager);
        // On gaining focus the view is made focusable in touch mode and claims focus; losing focus
        // does nothing.
        pagerContainer.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b == true) {
                    view.setFocusable(true);
                    view.setFocusableInTouchMode(true);
                    view.requestFocus();

                }

            }
        });
        viewPager.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b == true) {
                    view.setFocusable(true);
                    view.setFocusableInTouchMode(true);
                    view.requestFocus();

                }

            }
        });

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs after onViewCreated, so these two fields are not yet set while
        // the view is wired.
        mFrgAct = getActivity();
        mIntent = mFrgAct.getIntent();

    }


    /**
     * Static, so it holds no reference to the enclosing fragment; it only needs the child fragment
     * manager and the list.
     */
    private static class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        /**
         * The empty list is replaced in the constructor by the caller's list, which is kept by
         * reference.
         */
        ArrayList<Categorie> data = new ArrayList<>(0);

        public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Categorie> data) {
            super(fm);
            this.data = data;
        }


        @Override
        public Fragment getItem(int position) {

            // Each page receives the category image and its id as a string.
            return OverlapFragmentH265.newInstance(data.get(position).getImg(), String.valueOf(data.get(position).getIdCategorie()));

        }


        @Override
        public int getCount() {
            // The page count follows the shared list's size.
            return data.size();
        }
    }
}
