/*
 * Shows one of four section fragments, picked by the "id" extra, under six buttons. Four buttons
 * fetch data from the web service and then start a new MenuActivity for their section; the other
 * two swap a grid fragment in place. Fetched lists pass through static fields of Constants rather
 * than the intent, and are written before open is called. Every failed outcome, whether a network
 * error or a non-200, null or empty reply, ends in the same toast and starts nothing.
 */
package ixlato.com.ixlato.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import ixlato.com.ixlato.Api.ClientApi;
import ixlato.com.ixlato.BuildConfig;
import ixlato.com.ixlato.Fragment.IptvFragment;
import ixlato.com.ixlato.Fragment.NIptvFragment;
import ixlato.com.ixlato.Fragment.NMoviesFragment;
import ixlato.com.ixlato.Fragment.NSerieFragment;
import ixlato.com.ixlato.Fragment.Nh265Fragment;
import ixlato.com.ixlato.Fragment.SeriesFragment;
import ixlato.com.ixlato.Model.Categorie;
import ixlato.com.ixlato.Model.Langage;
import ixlato.com.ixlato.R;
import ixlato.com.ixlato.Utils.Constants;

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
 * The launcher: a button per section above the section's fragment. A cover flow section loads its
 * list into Constants, then opens in a fresh MenuActivity started with the section's "id".
 */
public class MenuActivity extends AppCompatActivity {
    /**
     * Opened in onCreate from the "adult" preferences file. loadCategories reads its "adult" key
     * with a null default, and Retrofit leaves a null field out of the form.
     */
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        enterFullScreen();
        prefs = getSharedPreferences("adult", MODE_PRIVATE);
        // Null when the activity starts without an "id" extra. Then no branch matches, and the
        // container stays empty until a button puts a fragment in it.
        String section = getIntent().getStringExtra("id");
        if ("iptv".equals(section)) {
            show(NIptvFragment.newInstance());
        } else if ("series".equals(section)) {
            show(NSerieFragment.newInstance());
        } else if ("movies".equals(section)) {
            show(NMoviesFragment.newInstance());
        } else if ("h265".equals(section)) {
            show(Nh265Fragment.newInstance());
        }
        // The IPTV and H265 buttons both fetch the same "catiptv" categories; only the Constants
        // field written and the section opened differ.
        findViewById(R.id.menu_iptv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCategories("iptv");
            }
        });
        findViewById(R.id.menu_h265).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCategories("h265");
            }
        });
        findViewById(R.id.menu_movies).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first argument is the type sent to the service. The second is the section
                // that gets opened, and it decides which Constants field is written.
                loadLangages("langue_movies", "movies");
            }
        });
        findViewById(R.id.menu_series).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadLangages("langue_series", "series");
            }
        });
        // The grid buttons replace the fragment in this activity directly, with no request and no
        // new activity.
        findViewById(R.id.menu_iptv_grid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(IptvFragment.newInstance());
            }
        });
        findViewById(R.id.menu_series_grid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(SeriesFragment.newInstance());
            }
        });
    }

    /**
     * replace removes whatever fragment is in the container first, so at most one shows at a time.
     * commit schedules the change rather than running it at once.
     */
    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.menu_container, fragment).commit();
    }

    private void open(String section) {
        // CLEAR_TOP removes the activities above an existing MenuActivity in the task, so repeated
        // section clicks do not pile up menus.
        Intent i = new Intent(MenuActivity.this, MenuActivity.class);
        i.putExtra("id", section);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    // the cover flows show their list repeated 50 times
    private static <T> ArrayList<T> repeat(List<T> list) {
        // The same element references are added 50 times in order, not copies. A 3-item list gives
        // 150 items, where position k holds list.get(k % 3); an empty list gives an empty result.
        ArrayList<T> repeated = new ArrayList<>();
        for (int i = 0; i < 50; i++) {
            repeated.addAll(list);
        }
        return repeated;
    }

    private void loadCategories(final String section) {
        // A new client is built for each click. Retrofit on Android runs these callbacks on the
        // main thread, which the toasts and open need.
        prepareClient().create(ClientApi.class).getAllCategories("catiptv", prefs.getString("adult", null)).enqueue(new Callback<List<Categorie>>() {
            @Override
            public void onResponse(Call<List<Categorie>> call, Response<List<Categorie>> response) {
                // The null check has to come before isEmpty. An empty list is treated like a
                // failure, so no section is opened with nothing to show.
                if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                    // CONSTCATEGORIES keeps the list once, unrepeated, and both sections overwrite
                    // it; only the section's own field holds the 50-fold copy.
                    Constants.CONSTCATEGORIES = response.body();
                    // Any section but "iptv" writes the H265 field; only "iptv" and "h265" are
                    // passed in.
                    if (section.equals("iptv")) {
                        Constants.mDataIptv = repeat(response.body());
                    } else {
                        Constants.mDatah265 = repeat(response.body());
                    }
                    open(section);
                } else {
                    Toast.makeText(getApplicationContext(), "Please Verify your internet connexion", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<List<Categorie>> call, Throwable t) {
                // Retrofit also ends here when the reply cannot be parsed, so a parse error shows
                // the same connection message.
                Toast.makeText(getApplicationContext(), "Please Verify your internet connexion", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void loadLangages(String type, final String section) {
        prepareClient().create(ClientApi.class).getAllLangages(type).enqueue(new Callback<List<Langage>>() {
            @Override
            public void onResponse(Call<List<Langage>> call, Response<List<Langage>> response) {
                if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                    if (section.equals("movies")) {
                        Constants.mDataMovies = repeat(response.body());
                    } else {
                        Constants.mDataMSerie = repeat(response.body());
                    }
                    open(section);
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

    /**
     * Builds a new OkHttp client and Retrofit instance on every call; full bodies are logged only
     * in debug builds. The base address ends with a slash, which Retrofit needs so that
     * ClientApi's relative "api.php" resolves beneath it.
     */
    public Retrofit prepareClient() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(logging);
        return new Retrofit.Builder()
                .baseUrl("http://api.example/webservice/ixlato5/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build();
    }

    private void enterFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
}
