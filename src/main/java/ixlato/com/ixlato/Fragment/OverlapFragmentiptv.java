/*
 * Builds one page of a coverflow pager of IPTV categories. It loads a cover image for the page's
 * resource id, keeps key focus on the host activity's shared ViewPager, and shows a highlight
 * frame while the page holds focus. On a click it fetches the channels of the category under the
 * pager's current item. Arguments are stored by newInstance and read back in onCreate, which runs
 * before onCreateView. Each click path builds a client with prepareClient and calls
 * getAllCategoryChannels; a non-empty 200 reply opens ChannelActivity, and every other outcome
 * shows a toast.
 */
package ixlato.com.ixlato.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import ixlato.com.ixlato.Activity.ChannelActivity;
import ixlato.com.ixlato.Api.ClientApi;
import ixlato.com.ixlato.Model.Chaine;
import ixlato.com.ixlato.BuildConfig;
import ixlato.com.ixlato.R;
import ixlato.com.ixlato.Utils.Constants;

import java.util.ArrayList;

import me.crosswall.lib.coverflow.core.PagerContainer;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The host activity must contain a PagerContainer with id pager_container, and Constants.mDataIptv
 * must be indexed in step with that pager's items, because clicks look up their category by the
 * pager's current item.
 */
public class OverlapFragmentiptv extends Fragment {

    /**
     * Bundle key for resourceId; the second argument, id, is stored under the separate key "idd".
     */
    static final String ARG_RES_ID = "ARG_RES_ID";
    /**
     * File name that is appended to the media path to build the cover image URL.
     */
    String resourceId;
    /**
     * Filled from shared preferences in onCreateView and sent as the last argument of every
     * channel request, so it must be set before any click can fire.
     */
    String code;
    String id;
    /**
     * Creates a new Retrofit instance on each call, so every click builds its own OkHttp client
     * and Gson converter. Nothing is reused between requests.
     */
    public Retrofit prepareClient() {
        // logging
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();

        // set your desired log level
        logging.setLevel(BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        // The logging interceptor is added to this builder, so with BODY level in debug builds
        // every request and response body is written to the log.
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(logging);

        // Retrofit requires the base URL to end in a slash; relative endpoint paths from ClientApi
        // are resolved against it.
        return new Retrofit.Builder()
                .baseUrl("http://service.example/webservice/ixlato5/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build();
    }

    /**
     * Packs both strings into the arguments bundle rather than fields, so the values survive when
     * the system recreates the fragment and onCreate reads them back.
     */
    public static OverlapFragmentiptv newInstance(String resourceId,String id) {
        OverlapFragmentiptv fragment = new OverlapFragmentiptv();
        Bundle args = new Bundle();
        args.putString(ARG_RES_ID, resourceId);
        args.putString("idd", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is non-null only when the fragment was created through newInstance or
        // otherwise given arguments.
        resourceId = getArguments().getString(ARG_RES_ID);
        id = getArguments().getString("idd");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the pager adapter, not the inflater, adds the returned
        // view to its parent.
        View view = inflater.inflate(R.layout.item_overlap_cover,container,false);
        ImageView image = view.findViewById(R.id.image_cover);

        // Falls back to the literal "code" when the key has not been stored yet; that value is
        // then sent to the service as is.
        code = getActivity().getSharedPreferences("prefrences", Context.MODE_PRIVATE).getString("code","code");

        // fit() defers loading until the ImageView has been measured, and the launcher icon is
        // shown until the download finishes or if it fails.
        Picasso.with(getContext()).load("http://media.example/assets/uploads/files/"+resourceId).fit().placeholder(R.mipmap.ic_launcher).into(image);
        // The pager belongs to the activity and is shared by every page fragment. Each fragment's
        // onCreateView registers its listeners on the same pager and ViewPager, so the listeners
        // of the most recently created page are the ones in effect.
        final PagerContainer pager = getActivity().findViewById(R.id.pager_container);
        // Lets neighbouring pages overlap the current one, giving the coverflow look.
        pager.setOverlapEnabled(true);
        final ViewPager viewPager = pager.getViewPager();
        final CardView cardView = view.findViewById(R.id.cardview);

        // A view holds only one OnFocusChangeListener. The image's focus listener set further down
        // replaces this one, so in the end image focus toggles the frame instead of moving focus
        // to the ViewPager.
        image.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    viewPager.setFocusable(true);
                    viewPager.setFocusableInTouchMode(true);
                    viewPager.requestFocus();
                }

            }
        });

        // This listener is also replaced by the card's later focus listener, which toggles the
        // frame visibility.
        cardView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    viewPager.setFocusable(true);
                    viewPager.setFocusableInTouchMode(true);
                    viewPager.requestFocus();
                }

            }
        });

        // This listener is replaced by the ViewPager listener registered further down, which shows
        // or hides the frame.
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

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The category comes from the pager's current item, not from this fragment's own
                // arguments. Tapping any visible page acts on whichever page is current. Category
                // id 51 selects the "iptv2" request type; every other id uses "iptv".
                if(Constants.mDataIptv.get(viewPager.getCurrentItem()).getIdCategorie()==51) {

                    // enqueue runs the request off the main thread, and Retrofit on Android
                    // delivers onResponse and onFailure on the main thread, so the callbacks may
                    // touch views and start activities.
                    Call<ArrayList<Chaine>> call = prepareClient().create(ClientApi.class).getAllCategoryChannels("iptv2", Constants.mDataIptv.get(viewPager.getCurrentItem()).getIdCategorie(), code);
                    call.enqueue(new Callback<ArrayList<Chaine>>() {
                        @Override
                        public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> response) {
                            // The reply can arrive after the fragment has been detached.
                            // getActivity() is then null, and startActivity or the toast would
                            // fail, so the callback returns without doing anything.
                            if (getActivity() == null) return;
                            // Only an exact 200 is treated as success. Any other status, including
                            // other 2xx codes, falls through to the toast.
                            if (response.code() == 200) {
                                if (response.body() != null && !response.body().isEmpty()) {
                                    Bundle bundle = new Bundle();
                                    Intent intent = new Intent(getContext(), ChannelActivity.class);
                                    // The first channel in the list is the one ChannelActivity
                                    // starts with; its id is sent as a string.
                                    intent.putExtra("url", response.body().get(0).getUrlChaine());
                                    intent.putExtra("idchaine", String.valueOf(response.body().get(0).getIdChaine()));
                                    // Maps the pager's index into the range of CONSTCATEGORIES;
                                    // for example, current item 7 with 5 categories gives position
                                    // 2. CONSTCATEGORIES must not be empty here, or the modulo
                                    // throws ArithmeticException.
                                    intent.putExtra("position", viewPager.getCurrentItem() % Constants.CONSTCATEGORIES.size());
                                    // The whole list is passed as a parcelable list, so the Chaine
                                    // elements must be Parcelable for the bundle to accept them.
                                    bundle.putParcelableArrayList("allChaines", response.body());
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                } else {
                                    // An empty or missing body shows the same message as a network
                                    // failure, so the user cannot tell the two apart.
                                    Toast.makeText(getActivity(), "Please Verify your internet connxion and retry", Toast.LENGTH_SHORT).show();
                                }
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
                else
                {
                    // Same request and reply handling as the branch above, but with the "iptv"
                    // type for every category other than 51.
                    Call<ArrayList<Chaine>> call = prepareClient().create(ClientApi.class).getAllCategoryChannels("iptv", Constants.mDataIptv.get(viewPager.getCurrentItem()).getIdCategorie(), code);
                    call.enqueue(new Callback<ArrayList<Chaine>>() {
                        @Override
                        public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> response) {
                            if (getActivity() == null) return;
                            if (response.code() == 200) {
                                if (response.body() != null && !response.body().isEmpty()) {
                                    Bundle bundle = new Bundle();
                                    Intent intent = new Intent(getContext(), ChannelActivity.class);
                                    intent.putExtra("url", response.body().get(0).getUrlChaine());
                                    intent.putExtra("idchaine", String.valueOf(response.body().get(0).getIdChaine()));
                                    intent.putExtra("position", viewPager.getCurrentItem() % Constants.CONSTCATEGORIES.size());
                                    bundle.putParcelableArrayList("allChaines", response.body());
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(getActivity(), "Please Verify your internet connxion and retry", Toast.LENGTH_SHORT).show();
                                }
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
            }
        });

        // The frame is the focus highlight. Clicking it triggers the same channel lookup as
        // clicking the image or the card, so a click works whichever of the three views receives
        // it.
        final FrameLayout frameLayout = view.findViewById(R.id.frame);
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The category is again read from the pager's current item at click time, so this
                // handler behaves the same as the image's click handler.
                if(Constants.mDataIptv.get(viewPager.getCurrentItem()).getIdCategorie()==51) {

                    Call<ArrayList<Chaine>> call = prepareClient().create(ClientApi.class).getAllCategoryChannels("iptv2", Constants.mDataIptv.get(viewPager.getCurrentItem()).getIdCategorie(), code);
                    call.enqueue(new Callback<ArrayList<Chaine>>() {
                        @Override
                        public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> response) {
                            if (getActivity() == null) return;
                            if (response.code() == 200) {
                                if (response.body() != null && !response.body().isEmpty()) {
                                    Bundle bundle = new Bundle();
                                    Intent intent = new Intent(getContext(), ChannelActivity.class);
                                    intent.putExtra("url", response.body().get(0).getUrlChaine());
                                    intent.putExtra("idchaine", String.valueOf(response.body().get(0).getIdChaine()));
                                    intent.putExtra("position", viewPager.getCurrentItem() % Constants.CONSTCATEGORIES.size());
                                    bundle.putParcelableArrayList("allChaines", response.body());
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(getActivity(), "Please Verify your internet connxion and retry", Toast.LENGTH_SHORT).show();
                                }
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
                else
                {
                    // Non-51 categories use the "iptv" request type. The reply is handled exactly
                    // as in the other click handlers.
                    Call<ArrayList<Chaine>> call = prepareClient().create(ClientApi.class).getAllCategoryChannels("iptv", Constants.mDataIptv.get(viewPager.getCurrentItem()).getIdCategorie(), code);
                    call.enqueue(new Callback<ArrayList<Chaine>>() {
                        @Override
                        public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> response) {
                            if (getActivity() == null) return;
                            if (response.code() == 200) {
                                if (response.body() != null && !response.body().isEmpty()) {
                                    Bundle bundle = new Bundle();
                                    Intent intent = new Intent(getContext(), ChannelActivity.class);
                                    intent.putExtra("url", response.body().get(0).getUrlChaine());
                                    intent.putExtra("idchaine", String.valueOf(response.body().get(0).getIdChaine()));
                                    intent.putExtra("position", viewPager.getCurrentItem() % Constants.CONSTCATEGORIES.size());
                                    bundle.putParcelableArrayList("allChaines", response.body());
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(getActivity(), "Please Verify your internet connxion and retry", Toast.LENGTH_SHORT).show();
                                }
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
            }
        });


        // The pager-level listener set just below replaces this one. The pager therefore only
        // forwards focus to the ViewPager and never toggles the frame itself.
        pager.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    frameLayout.setVisibility(View.VISIBLE);

                } else {
                    frameLayout.setVisibility(View.INVISIBLE);
                }
            }
        });

        // When the outer container receives focus, for example from a D-pad move, focus is handed
        // on to the inner ViewPager so that key presses page through the covers.
        pager.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    viewPager.setFocusable(true);
                    viewPager.setFocusableInTouchMode(true);
                    viewPager.requestFocus();

                }
            }
        });


        // This listener stays in effect for the ViewPager and replaces the focus-forwarding
        // listener set earlier. The frame is visible exactly while the ViewPager holds focus.
        viewPager.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    frameLayout.setVisibility(View.VISIBLE);

                } else {
                    frameLayout.setVisibility(View.INVISIBLE);
                }
            }
        });

        // This listener replaces the image's earlier focus listener, so image focus only shows or
        // hides the frame.
        image.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    frameLayout.setVisibility(View.VISIBLE);

                } else {
                    frameLayout.setVisibility(View.INVISIBLE);
                }
            }
        });



        // The third click path, with the same lookup as the image and frame handlers, so a tap on
        // the card border also opens the channels.
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {




                if(Constants.mDataIptv.get(viewPager.getCurrentItem()).getIdCategorie()==51) {

                    // Category 51 uses the "iptv2" request type, with the current code from
                    // preferences.
                    Call<ArrayList<Chaine>> call = prepareClient().create(ClientApi.class).getAllCategoryChannels("iptv2", Constants.mDataIptv.get(viewPager.getCurrentItem()).getIdCategorie(), code);
                    call.enqueue(new Callback<ArrayList<Chaine>>() {
                        @Override
                        public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> response) {
                            if (getActivity() == null) return;
                            if (response.code() == 200) {
                                if (response.body() != null && !response.body().isEmpty()) {
                                    Bundle bundle = new Bundle();
                                    Intent intent = new Intent(getContext(), ChannelActivity.class);
                                    intent.putExtra("url", response.body().get(0).getUrlChaine());
                                    intent.putExtra("idchaine", String.valueOf(response.body().get(0).getIdChaine()));
                                    intent.putExtra("position", viewPager.getCurrentItem() % Constants.CONSTCATEGORIES.size());
                                    bundle.putParcelableArrayList("allChaines", response.body());
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(getActivity(), "Please Verify your internet connxion and retry", Toast.LENGTH_SHORT).show();
                                }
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
                else
                {
                    // Every other category uses the "iptv" request type; success and failure are
                    // handled as above.
                    Call<ArrayList<Chaine>> call = prepareClient().create(ClientApi.class).getAllCategoryChannels("iptv", Constants.mDataIptv.get(viewPager.getCurrentItem()).getIdCategorie(), code);
                    call.enqueue(new Callback<ArrayList<Chaine>>() {
                        @Override
                        public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> response) {
                            if (getActivity() == null) return;
                            if (response.code() == 200) {
                                if (response.body() != null && !response.body().isEmpty()) {
                                    Bundle bundle = new Bundle();
                                    Intent intent = new Intent(getContext(), ChannelActivity.class);
                                    intent.putExtra("url", response.body().get(0).getUrlChaine());
                                    intent.putExtra("idchaine", String.valueOf(response.body().get(0).getIdChaine()));
                                    intent.putExtra("position", viewPager.getCurrentItem() % Constants.CONSTCATEGORIES.size());
                                    bundle.putParcelableArrayList("allChaines", response.body());
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(getActivity(), "Please Verify your internet connxion and retry", Toast.LENGTH_SHORT).show();
                                }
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
            }
        });
        // This listener replaces the card's earlier focus listener, so the card now only toggles
        // the frame.
        cardView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    frameLayout.setVisibility(View.VISIBLE);

                } else {
                    frameLayout.setVisibility(View.INVISIBLE);
                }
            }
        });


        // Moves key focus to the ViewPager as soon as the page view is built, so the remote or
        // keyboard can page through the covers without a first touch.
        viewPager.setFocusable(true);
        viewPager.setFocusableInTouchMode(true);
        viewPager.requestFocus();
        // The frame starts visible to match the focus just requested. From then on, the focus
        // listeners above keep the two in step.
        frameLayout.setVisibility(View.VISIBLE);

        return view;
    }


}
