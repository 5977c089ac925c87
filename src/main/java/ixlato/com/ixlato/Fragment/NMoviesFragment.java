/*
 * Shows a cover-flow carousel of the language entries held in Constants.mDataMovies. When the
 * carousel is tapped, it loads the movie categories for the centred entry from the web service.
 * onViewCreated reads a stored code from shared preferences, builds the pager, then centres and
 * raises one page once layout has run. Each tap builds a fresh Retrofit client and asks for
 * categories. With several categories it hands a repeated list to NCategorieMovies through
 * Constants.mDataCatMovies; with exactly one it fetches that category's movies and passes them to
 * NListMovies in the intent extras. A failed or empty reply ends in a toast.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import ixlato.com.ixlato.Api.ClientApi;
import ixlato.com.ixlato.Model.CategorieVOD;
import ixlato.com.ixlato.Model.Langage;
import ixlato.com.ixlato.NMovies.ModelListMovies;
import ixlato.com.ixlato.NMovies.NCategorieMovies;
import ixlato.com.ixlato.NMovies.NListMovies;
import ixlato.com.ixlato.BuildConfig;
import ixlato.com.ixlato.R;
import ixlato.com.ixlato.Utils.Constants;

import java.util.ArrayList;
import java.util.List;

import me.crosswall.lib.coverflow.CoverFlow;
import me.crosswall.lib.coverflow.core.PagerContainer;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NMoviesFragment extends Fragment {

	private FragmentActivity mFrgAct;
	private Intent mIntent;
	/**
	 * Read from shared preferences in onViewCreated and sent with every request; it stays null
	 * until onViewCreated has run.
	 */
	String code;
	// the fragment initialization parameters
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";

	private String mParam1;
	private String mParam2;
	/**
	 * Taken from the PagerContainer in onViewCreated; both click handlers read its current item to
	 * choose which entry to query.
	 */
	public ViewPager viewPager;

	public static NMoviesFragment newInstance() {
		return new NMoviesFragment();
	}

	/**
	 * Stores both strings in the arguments bundle so the system can recreate the fragment with
	 * them; onCreate reads them back.
	 */
	public static NMoviesFragment newInstance(String param1, String param2) {
		NMoviesFragment fragment = new NMoviesFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, param1);
		args.putString(ARG_PARAM2, param2);
		fragment.setArguments(args);
		return fragment;
	}

	public NMoviesFragment() {
		// Required empty public constructor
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Inflated without a parent, so the returned view gets no layout parameters from
		// container.
		return inflater.inflate(R.layout.fragment_nmovies, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Looked up through the activity rather than through view, so the container must be
		// reachable in the activity's hierarchy when this runs.
		PagerContainer pagerContainer = getActivity().findViewById(
				R.id.pager_container);
		pagerContainer.setOverlapEnabled(true);
		viewPager = pagerContainer.getViewPager();
		SharedPreferences sp = getActivity().getSharedPreferences("prefrences",
				Context.MODE_PRIVATE);
		// Falls back to the literal "code" when no value was saved under that key.
		this.code = sp.getString("code", "code");
		// The adapter keeps the shared Constants.mDataMovies list itself, not a copy, so changing
		// that list needs the adapter to be notified.
		MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(
				getChildFragmentManager(), Constants.mDataMovies);
		// Keeps six pages on each side of the current one alive, so neighbouring covers stay drawn
		// in the carousel.
		viewPager.setOffscreenPageLimit(6);
		viewPager.setAdapter(adapter);
		// Applies the cover-flow effect: side pages are scaled by the 0.3 factor and get no extra
		// space between them.
		new CoverFlow.Builder()
				.with(viewPager)
				.scale(0.3f)
				.pagerMargin(
						getResources().getDimensionPixelSize(
								R.dimen.overlap_pager_margin)).spaceSize(0f)
				.build();

		// Posted so it runs after the pager has been laid out with its adapter set.
		viewPager.post(new Runnable() {
			@Override
			public void run() {
				// Picks a start page a little before the middle. For example, 100 entries give
				// 100/2 - 100/50 = 50 - 2 = 48, and 30 entries give 15 - 0 = 15.
				int currentItem = viewPager.getAdapter().getCount() / 2
						- viewPager.getAdapter().getCount() / 50;

				// Creating the page between startUpdate and finishUpdate commits its child
				// fragment, so its view can be read and raised below.
				viewPager.getAdapter().startUpdate(viewPager);
				Fragment fragment = (Fragment) viewPager
						.getAdapter()
						.instantiateItem(viewPager, currentItem);
				viewPager.getAdapter().finishUpdate(viewPager);
				viewPager.setCurrentItem(currentItem);

				// Lifts the centred page above its overlapping neighbours.
				View newView = fragment.getView();
				ViewCompat.setElevation(newView, 8.0f);
			}
		});

		// This listener and the one on pagerContainer run the same request, so a tap on either
		// view starts it.
		viewPager.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The current entry's id is parsed as an int, so a non-numeric id throws
				// NumberFormatException here before any request is sent.
				prepareClient()
						.create(ClientApi.class)
						.getAllCategoryLangue(
								"categorie_movies",
								Integer.parseInt(Constants.mDataMovies.get(
										viewPager.getCurrentItem()).getId()),
								code)
						.enqueue(new Callback<List<CategorieVOD>>() {
							@Override
							public void onResponse(
									Call<List<CategorieVOD>> call,
									Response<List<CategorieVOD>> response) {
								// Retrofit calls this on the main thread once the reply arrives;
								// if the fragment has since left its activity, the reply is
								// dropped because the toast and intent need a context.
								if (getActivity() == null) return;

								if (response.code() == 200
										&& response.body() != null
										&& !response.body().isEmpty()) {

									Log.d("catcount1251",
											String.valueOf(response.body()
													.size()));

									// More than one category opens the category screen; exactly
									// one skips that screen and loads the category's movies
									// directly.
									if (response.body().size() > 1) {
										// repeat the categories 50 times for the cover flow
										int total = 50 * response.body().size();
										int size = response.body().size();
										ArrayList<CategorieVOD> repeated = new ArrayList<>();
										int index = 0;
										// Cycles index through 0..size-1, so with 3 categories the
										// list reads 0,1,2,0,1,2,... for 150 entries.
										for (int i = 0; i < total; i++) {
											if (index < size - 1) {
												repeated.add(response.body().get(index));
												index++;
											} else {
												repeated.add(response.body().get(index));
												index = 0;
											}

										}
										// Handed to NCategorieMovies through this shared static
										// rather than the intent, so it must be set before that
										// activity starts.
										Constants.mDataCatMovies = repeated;
										Intent i = new Intent(
												getActivity(),
												NCategorieMovies.class);
										startActivity(i);

									} else {
										// Second request, made only when the reply held a single
										// category, using that category's id and the same code.
										prepareClient()
												.create(ClientApi.class)
												.getAllCategoryLangueVOD(
														"movies",
														response.body()
																.get(0)
																.getIdCategorie(),
														code)
												.enqueue(
														new Callback<List<ModelListMovies>>() {
															@Override
															public void onResponse(
																	Call<List<ModelListMovies>> call,
																	Response<List<ModelListMovies>> response) {
																if (getActivity() == null) return;

																if (response
																		.code() == 200
																		&& response
																				.body() != null
																		&& !response
																				.body()
																				.isEmpty()) {

																	Intent i = new Intent(
																			getContext(),
																			NListMovies.class);
																	Bundle bundle = new Bundle();
																	Log.d("vodlog88a ",
																			response.body()
																					.get(0)
																					.getUrl());
																	// The cast holds because Gson builds an ArrayList
																	// for a List result; the movies reach NListMovies
																	// under the "allChaines" key.
																	bundle
																			.putParcelableArrayList(
																					"allChaines",
																					(ArrayList<ModelListMovies>) response
																							.body());
																	i.putExtras(bundle);
																	// If the activity cannot be started, the exception
																	// message is shown as a toast.
																	try {
																		startActivity(i);
																	} catch (Exception e) {
																		Toast.makeText(
																				getContext(),
																				e.getMessage(),
																				Toast.LENGTH_LONG)
																				.show();
																	}

																} else {

																		Toast.makeText(
																				getContext(),
																				"Please Verify your internet connexion",
																				Toast.LENGTH_LONG)
																				.show();

																}
															}

															@Override
															public void onFailure(
																	Call<List<ModelListMovies>> call,
																	Throwable t) {
																if (getActivity() == null) return;
																Toast.makeText(
																		getContext(),
																		"Please Verify your internet connexion",
																		Toast.LENGTH_LONG)
																		.show();
															}
														});

									}

								} else {

									// Reached on a non-200 status, a null body or an empty
									// category list alike.
									Toast.makeText(
											getContext(),
											"Please Verify your internet connexion",
											Toast.LENGTH_LONG).show();

								}
							}

							public void onFailure(
									Call<List<CategorieVOD>> call, Throwable t) {
								if (getActivity() == null) return;
								Toast.makeText(
										getContext(),
										"Please Verify your internet connexion",
										Toast.LENGTH_LONG).show();
							}

						});

			}// onclick
		});// on click

		// Mirrors the viewPager listener above, so any change to the request flow has to be made
		// in both places.
		pagerContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				prepareClient()
						.create(ClientApi.class)
						.getAllCategoryLangue(
								"categorie_movies",
								Integer.parseInt(Constants.mDataMovies.get(
										viewPager.getCurrentItem()).getId()),
								code)
						.enqueue(new Callback<List<CategorieVOD>>() {
							@Override
							public void onResponse(
									Call<List<CategorieVOD>> call,
									Response<List<CategorieVOD>> response) {
								if (getActivity() == null) return;

								if (response.code() == 200
										&& response.body() != null
										&& !response.body().isEmpty()) {

									Log.d("catcount1251",
											String.valueOf(response.body()
													.size()));

									if (response.body().size() > 1) {
										// repeat the categories 50 times for the cover flow
										int total = 50 * response.body().size();
										int size = response.body().size();
										ArrayList<CategorieVOD> repeated = new ArrayList<>();
										int index = 0;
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
										Intent i = new Intent(
												getActivity(),
												NCategorieMovies.class);
										startActivity(i);

									} else {
										prepareClient()
												.create(ClientApi.class)
												.getAllCategoryLangueVOD(
														"movies",
														response.body()
																.get(0)
																.getIdCategorie(),
														code)
												.enqueue(
														new Callback<List<ModelListMovies>>() {
															@Override
															public void onResponse(
																	Call<List<ModelListMovies>> call,
																	Response<List<ModelListMovies>> response) {
																if (getActivity() == null) return;

																if (response
																		.code() == 200
																		&& response
																				.body() != null
																		&& !response
																				.body()
																				.isEmpty()) {

																	Intent i = new Intent(
																			getContext(),
																			NListMovies.class);
																	Bundle bundle = new Bundle();
																	Log.d("vodlog88a ",
																			response.body()
																					.get(0)
																					.getUrl());
																	bundle
																			.putParcelableArrayList(
																					"allChaines",
																					(ArrayList<ModelListMovies>) response
																							.body());
																	i.putExtras(bundle);
																	try {
																		startActivity(i);
																	} catch (Exception e) {
																		Toast.makeText(
																				getContext(),
																				e.getMessage(),
																				Toast.LENGTH_LONG)
																				.show();
																	}

																} else {

																		Toast.makeText(
																				getContext(),
																				"Please Verify your internet connexion",
																				Toast.LENGTH_LONG)
																				.show();

																}
															}

															@Override
															public void onFailure(
																	Call<List<ModelListMovies>> call,
																	Throwable t) {
																if (getActivity() == null) return;
																Toast.makeText(
																		getContext(),
																		"Please Verify your internet connexion",
																		Toast.LENGTH_LONG)
																		.show();
															}
														});

									}

								} else {

									Toast.makeText(
											getContext(),
											"Please Verify your internet connexion",
											Toast.LENGTH_LONG).show();

								}
							}

							public void onFailure(
									Call<List<CategorieVOD>> call, Throwable t) {
								if (getActivity() == null) return;
								Toast.makeText(
										getContext(),
										"Please Verify your internet connexion",
										Toast.LENGTH_LONG).show();
							}

						});

			}// onclick
		});// on click

		// Gives the pager focus so key events reach it once the view is shown.
		viewPager.setFocusable(true);
		viewPager.setFocusableInTouchMode(true);
		viewPager.requestFocus();
	}
	/**
	 * Builds a new OkHttp client and Retrofit instance on each call; request and response bodies
	 * are logged only in debug builds.
	 */
	public Retrofit prepareClient() {
		// for easy debugging of requests
		HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
		logging.setLevel(BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
		OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
		httpClient.addInterceptor(logging);

		return new Retrofit.Builder()
				.baseUrl("http://service.example/webservice/ixlato5/")
				.addConverterFactory(GsonConverterFactory.create())
				.client(httpClient.build()).build();
	}
	@Override
	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
		this.mFrgAct = getActivity();
		// Caches the host activity and the intent that started it.
		this.mIntent = mFrgAct.getIntent();
	}

	/**
	 * Supplies one OverlapFragment per language entry, built from the entry's second image and its
	 * id; getCount follows the list size.
	 */
	private static class MyFragmentPagerAdapter extends
			FragmentPagerAdapter {

		ArrayList<Langage> mData = new ArrayList<Langage>(0);

		public MyFragmentPagerAdapter(FragmentManager fm,
                                      ArrayList<Langage> mData) {
			super(fm);
			this.mData = mData;
		}

		@Override
		public Fragment getItem(int position) {
			// position always lies within mData because the pager only asks for pages below
			// getCount.
			return OverlapFragment.newInstance(
					mData.get(position).getImage2(), mData.get(position)
							.getId());
		}

		@Override
		public int getCount() {
			return mData.size();
		}

	}

}
