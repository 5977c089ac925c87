/*
 * Shows one movie's details on a full-screen, landscape screen. The title, poster and rating come
 * from the launching intent's extras. Genre, duration, release, cast, director, description,
 * trailer key and cover are fetched by movie id through an asynchronous Retrofit call and filled
 * in from the first list entry when it arrives. Buttons start the player with the intent's stream
 * url, open the trailer screen with the fetched key, or close the screen. Two more buttons fetch
 * series languages or IPTV categories, store them as long repeated lists in Constants, and open
 * MenuActivity on that section. The trailer key is written by the details callback and read by the
 * trailer button, so until the response lands that button reports no trailer.
 */
package ixlato.com.ixlato.NMovies;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import ixlato.com.ixlato.Activity.MenuActivity;
import ixlato.com.ixlato.Activity.PlayerActivity;
import ixlato.com.ixlato.Api.ClientApi;
import ixlato.com.ixlato.Model.Categorie;
import ixlato.com.ixlato.Model.Langage;
import ixlato.com.ixlato.BuildConfig;
import ixlato.com.ixlato.R;
import ixlato.com.ixlato.Utils.Constants;
import ixlato.com.ixlato.youtube.BondeAnnonceActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Activity whose view fields are injected by ButterKnife.bind in onCreate, so they stay null until
 * that call.
 */
public class NDetailsMovies extends AppCompatActivity {

    private View mContentView;
    /**
     * Applies low-profile, fullscreen, stable layout, hide-navigation and sticky immersive flags
     * to the system UI of mContentView when run.
     */
    private final Runnable mHidePart2Runnable = new Runnable() {
        @Override
        @SuppressLint("InlinedApi")
        public void run() {
            mContentView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    };
    /**
     * Cover image urls from the details response; after the fallback in the callback, all three
     * hold either the server values or the poster url.
     */
    private String cov1, cov2, cov3;
    @BindView(R.id.genremovies1)
    TextView genremovies1;
    @BindView(R.id.directormovies1)
    TextView directormovies1;
    @BindView(R.id.starsmovies1)
    TextView starsmovies1;
    @BindView(R.id.titlemovies1)
    TextView titlemovies1;
    @BindView(R.id.descmovies1)
    TextView descmovies1;
    @BindView(R.id.dureemovies1)
    TextView dureemovies1;
    @BindView(R.id.releasemovies1)
    TextView releasemovies1;
    /**
     * Cover view looked up with findViewById inside the details callback rather than bound by
     * ButterKnife.
     */
    ImageView imgs2;
    @BindView(R.id.scrollViewmovies11)
    ScrollView scrollView;
    @BindView(R.id.moviesaffiche1)
    ImageView moviesaffiche1;
    @BindView(R.id.ratingmovies1)
    RatingBar ratingmovies1;
    @BindView(R.id.playmovies1)
    Button playmovies1;

    @BindView(R.id.iptv_button)
    Button iptv_button;
    @BindView(R.id.retour_button)
    Button retour_button;
    @BindView(R.id.series_button)
    Button series_button;
    @BindView(R.id.playmoviesannoncee)
    Button annonce;
    /**
     * Stream url from the intent extra "url", passed unchanged to PlayerActivity.
     */
    String url;
    /**
     * Movie id as text, built from the int extra "id2" and read by prepareDetailsCall.
     */
    private String id;
    /**
     * Trailer key from the details response; it stays null until the response arrives, so an early
     * tap on the trailer button shows the unavailable toast.
     */
    private String youtube;

    /**
     * Sets the fullscreen and keep-screen-on window flags and forces landscape orientation.
     */
    private void enterFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    }

    /**
     * Preferences file "adult"; its "adult" string, null when absent, is sent with the IPTV
     * category request.
     */
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_ndetails_movies);
        // Binding must come first, because every setText and listener below uses the injected
        // fields.
        ButterKnife.bind(this);
        prefs = this.getSharedPreferences("adult", Context.MODE_PRIVATE);
        prefs.getString("adult", null);

        enterFullScreen();
        // The "moviesaffiche1" extra is a file name appended to the uploads base path; fit()
        // scales the image to the view and image_1 shows while loading.
        Picasso.with(this).load("http://www.media.example/assets/uploads/files/" + getIntent().getExtras().getString("moviesaffiche1")).fit().placeholder(R.drawable.image_1).into(moviesaffiche1);
        url = getIntent().getExtras().getString("url");
        titlemovies1.setText(getIntent().getExtras().getString("titlemovies1"));
        // getInt returns 0 when "id2" is absent, so the request would then ask for id "0".
        id = String.valueOf(getIntent().getExtras().getInt("id2"));
        Log.d("488fffvv", id);
        // Built only after id is assigned, because prepareDetailsCall reads that field.
        Call<List<ModelListMovies2>> call = prepareDetailsCall();
        call.enqueue(new Callback<List<ModelListMovies2>>() {
            @Override
            public void onResponse(Call<List<ModelListMovies2>> call, Response<List<ModelListMovies2>> response) {
                // A missing body or an empty list leaves only the intent-supplied fields on
                // screen; otherwise only the first entry is used.
                if (response.body() == null || response.body().isEmpty()) return;
                Log.d("488fff", response.body().toString());

                genremovies1.setText(response.body().get(0).getGenre());
                dureemovies1.setText(response.body().get(0).getDuree2());
                releasemovies1.setText(response.body().get(0).getSortie());
                starsmovies1.setText(response.body().get(0).getActeurs());
                directormovies1.setText(response.body().get(0).getDirecteur());

                descmovies1.setText(response.body().get(0).getDescription());
                youtube = response.body().get(0).getYoutube();
                cov1 = response.body().get(0).getCov1();
                cov2 = response.body().get(0).getCov2();
                cov3 = response.body().get(0).getCov3();
                // Fall back to the poster when the covers are missing
                if ((cov1 != null) && !cov1.equals("")) {

                    // Server covers are kept only when both cov1 and cov2 are non-empty. If cov1
                    // is set but cov2 is null or empty, all three become the poster url, as in the
                    // else branch where cov1 is missing; for example, cov1 "a.jpg" with cov2 ""
                    // gives three poster urls.
                    if ((cov2 == null) || cov2.equals("")) {
                        cov1 = "http://www.media.example/assets/uploads/files/" + getIntent().getExtras().getString("moviesaffiche1");
                        cov2 = "http://www.media.example/assets/uploads/files/" + getIntent().getExtras().getString("moviesaffiche1");
                        cov3 = "http://www.media.example/assets/uploads/files/" + getIntent().getExtras().getString("moviesaffiche1");
                    }
                } else {
                    cov1 = "http://www.media.example/assets/uploads/files/" + getIntent().getExtras().getString("moviesaffiche1");
                    cov2 = "http://www.media.example/assets/uploads/files/" + getIntent().getExtras().getString("moviesaffiche1");
                    cov3 = "http://www.media.example/assets/uploads/files/" + getIntent().getExtras().getString("moviesaffiche1");
                }
                imgs2 = findViewById(R.id.imgs2);
                // Only cov1 is displayed; Picasso is given the application context here.
                Picasso.with(getApplicationContext()).load(cov1).fit().placeholder(R.drawable.image_1).into(imgs2);


            }

            @Override
            public void onFailure(Call<List<ModelListMovies2>> call, Throwable t) {
                // Failures are only logged, so the detail fields keep their layout text.
                Log.d("488fff", String.valueOf(t.getMessage()));
            }
        });

        playmovies1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // PlayerActivity receives only the url, which is null if the "url" extra was
                // absent.
                Intent intent = new Intent(getApplicationContext(), PlayerActivity.class);

                intent.putExtra("url", url);

                startActivity(intent);


            }
        });
        retour_button.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Returns to the previous screen on the back stack.
                finish();
            }
        });
        series_button.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // The screen is finished first; the request still runs, and its callback starts
                // MenuActivity with this activity as context.
                finish();
                ClientApi clientApi = prepareClient().create(ClientApi.class);
                // Requests the language list for the "langue_series" key.
                Call<List<Langage>> call = clientApi.getAllLangages("langue_series");
                call.enqueue(new Callback<List<Langage>>() {
                    @Override
                    public void onResponse(Call<List<Langage>> call, Response<List<Langage>> response) {
                        // A non-200 status, an empty body and a network failure all show the same
                        // connection toast and change nothing else.
                        if (response.code() == 200) {
                            if (response.body() != null && !response.body().isEmpty()) {
                                // Repeat the list 50 times over
                                int total = response.body().size() * 50;

                                // index walks 0..size-1 and wraps to 0 after adding the last
                                // element, so the list is the response repeated in order. For size
                                // 3, total is 150: A,B,C,A,B,C,… For size 1, index < 0 is never
                                // true, so element 0 is added 50 times.
                                int index = 0;
                                int size = response.body().size();
                                ArrayList<Langage> repeated = new ArrayList<>();
                                for (int i = 0; i < total; i++) {
                                    if (index < (size - 1)) {
                                        repeated.add(response.body().get(index));
                                        index++;
                                    } else {
                                        repeated.add(response.body().get(index));
                                        index = 0;
                                    }
                                }
                                // Published through the static Constants field, replacing any
                                // earlier list, before MenuActivity is started.
                                Constants.mDataMSerie = repeated;


                                Intent i = new Intent(NDetailsMovies.this, MenuActivity.class);
                                // The "id" extra "series" names the section; CLEAR_TOP reuses an
                                // existing MenuActivity in the task and closes the activities
                                // above it.
                                i.putExtra("id", "series");
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                                startActivity(i);

                            } else {
                                Toast.makeText(getApplicationContext(), "Please Verify your internet connexion", Toast.LENGTH_LONG).show();

                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "Please Verify your internet connexion", Toast.LENGTH_LONG).show();

                        }

                    }

                    @Override
                    public void onFailure(Call<List<Langage>> call, Throwable t) {
                        Toast.makeText(getApplicationContext(), "Please Verify your internet connexion", Toast.LENGTH_LONG).show();

                    }
                });
            }
        });
        //IPTV
        iptv_button.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                ClientApi clientApi = prepareClient().create(ClientApi.class);
                // Sends the stored "adult" preference, possibly null, together with the "catiptv"
                // key.
                Call<List<Categorie>> call = clientApi.getAllCategories("catiptv", prefs.getString("adult", null));
                call.enqueue(new Callback<List<Categorie>>() {
                    @Override
                    public void onResponse(Call<List<Categorie>> call, Response<List<Categorie>> response) {
                        if (response.code() == 200) {
                            if (response.body() != null && !response.body().isEmpty()) {
                                // The unexpanded list is kept in CONSTCATEGORIES, alongside the
                                // repeated one built next.
                                Constants.CONSTCATEGORIES = response.body();


                                // Repeat the list 50 times over
                                int total = response.body().size() * 50;

                                // Same wrap-around expansion as the series list: each category
                                // appears 50 times, in response order.
                                int index = 0;
                                int size = response.body().size();
                                ArrayList<Categorie> repeated = new ArrayList<>();
                                for (int i = 0; i < total; i++) {
                                    if (index < (size - 1)) {
                                        repeated.add(response.body().get(index));
                                        index++;
                                    } else {
                                        repeated.add(response.body().get(index));
                                        index = 0;
                                    }
                                }
                                Constants.mDataIptv = repeated;


                                Intent i = new Intent(NDetailsMovies.this, MenuActivity.class);

                                i.putExtra("id", "iptv");
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                                startActivity(i);
                                // This screen finishes only after a non-empty 200 response, so on
                                // failure the user stays here and sees a toast.
                                finish();
                            } else {
                                Toast.makeText(getApplicationContext(), "Please Verify your internet connxion and retry", Toast.LENGTH_SHORT).show();

                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "Please Verify your internet connxion and retry", Toast.LENGTH_SHORT).show();

                        }

                    }

                    @Override
                    public void onFailure(Call<List<Categorie>> call, Throwable t) {
                        Toast.makeText(getApplicationContext(), "Please Verify your internet connxion and retry", Toast.LENGTH_SHORT).show();

                    }
                });
            }

        });
        //END IPTV

        //ANNONCE
        annonce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A null or empty key, as before the details response, shows the unavailable toast
                // instead.
                if ((youtube != null) && (!youtube.equals(""))) {
                    Intent intent = new Intent(getApplicationContext(), BondeAnnonceActivity.class);
                    intent.putExtra("youtube", youtube);

                    startActivity(intent);
                } else {
                    Toast.makeText(getApplicationContext(), "bande annonce n'est pas disponible", Toast.LENGTH_SHORT).show();

                }

            }
        });
        //END ANNONCE
        //rating
        if ((!getIntent().getExtras().getString("ratingmovies1").equals("")) && (!getIntent().getExtras().getString("ratingmovies1").equals(" "))) {

            // The extra is treated as a score out of 10 and halved for the five-star bar, so "7.4"
            // gives 3.7 stars. A non-numeric value throws NumberFormatException, which is caught
            // and leaves the rating as the layout set it. setNumStars runs before the parse, so
            // the bar has five stars either way.
            try {

                ratingmovies1.setNumStars(5);
                ratingmovies1.setRating(Float.parseFloat(getIntent().getExtras().getString("ratingmovies1")) / 2);
            } catch (Exception e) {
            }
        } else {
            // An empty or single-space rating shows one star.
            ratingmovies1.setNumStars(5);
            ratingmovies1.setRating(1);

        }
        //end rating
        playmovies1.setFocusable(true);
        // Focus starts on the play button, so keyboard or remote navigation begins there.
        playmovies1.setFocusableInTouchMode(true);
        playmovies1.requestFocus();

        // While the scroll view has focus, the description is shown in dark teal bold. On losing
        // focus it returns to white normal text, and the view scrolls back to the top.
        scrollView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    descmovies1.setTextColor(Color.rgb(2, 64, 84));
                    descmovies1.setTypeface(null, Typeface.BOLD);

                } else {
                    descmovies1.setTextColor(Color.WHITE);
                    descmovies1.setTypeface(null, Typeface.NORMAL);
                    scrollView.scrollTo(0, 0);


                }
            }
        });

    }

    /**
     * Builds a Retrofit client with the same base url and settings as prepareClient and returns
     * the details call for type "movies" and the current id. The call is returned unexecuted.
     */
    Call<List<ModelListMovies2>> prepareDetailsCall() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Debug builds log full request and response bodies; other builds log nothing.
        interceptor.setLevel(BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        httpClient.addInterceptor(interceptor);
        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://backend.example/webservice/ixlato5/").addConverterFactory(GsonConverterFactory.create()).client(httpClient.build()).build();
        return retrofit.create(ClientApi.class).getMovieDetails("movies", id);


    }

    /**
     * Creates a new OkHttp client and Retrofit instance on each call; Gson turns the JSON
     * responses into the model lists.
     */
    public Retrofit prepareClient() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        httpClient.addInterceptor(interceptor);
        return new Retrofit.Builder().baseUrl("http://backend.example/webservice/ixlato5/").addConverterFactory(GsonConverterFactory.create()).client(httpClient.build()).build();
    }
}
