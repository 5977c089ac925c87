/*
 * onCreate prepares the window and grid, then takes the list from the intent or, failing that,
 * requests it from the service. Either way show receives it, and only show builds the adapter and
 * wires the click, search and sort listeners. The screen therefore has none of them before a list
 * arrives. The request posts type "nseries", the "id" extra parsed to an int, and the stored
 * "code" preference.
 */
package ixlato.com.ixlato.NSeries;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import ixlato.com.ixlato.Api.ClientApi;
import ixlato.com.ixlato.BuildConfig;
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
 * The series of the "allChaines" extra, or, when started with only a language "id", that
 * language's series from the service; in a grid with the movie list's searches and sorts. A click
 * opens the series' details.
 */
public class NListSeries extends AppCompatActivity {
    GridView grid;
    NAdapterSeries adapter;
    // the adapter's own list: the searches refill it and the sorts reorder it
    ArrayList<ModelListSeries> series;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nlist);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Looked up before either path, because show sets its adapter and may run later from the
        // network callback.
        grid = (GridView) findViewById(R.id.list_grid);
        Constants.fview = null;
        Constants.sview = null;
        // Only the key's presence decides the path; when it is there, no request is made.
        if (getIntent().getExtras().containsKey("allChaines")) {
            show(getIntent().getExtras().<ModelListSeries>getParcelableArrayList("allChaines"));
            return;
        }
        // Read from the "prefrences" file; if no code was ever stored, the literal default "code"
        // is sent.
        String code = getSharedPreferences("prefrences", MODE_PRIVATE).getString("code", "code");
        // "id" must hold a decimal integer string. parseInt throws NumberFormatException for
        // anything else, including a missing extra, before any request is sent.
        prepareClient().create(ClientApi.class)
                .getAllCategoryLangueSerie("nseries", Integer.parseInt(getIntent().getExtras().getString("id")), code)
                .enqueue(new Callback<List<ModelListSeries>>() {
                    @Override
                    public void onResponse(Call<List<ModelListSeries>> call, Response<List<ModelListSeries>> response) {
                        // The null check must come before isEmpty. An empty list counts as a
                        // failure, so show never receives one from here.
                        if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                            // The cast holds because Gson builds a List-typed result as an
                            // ArrayList.
                            show((ArrayList<ModelListSeries>) response.body());
                        } else {
                            // On failure the grid stays without an adapter, and the search and
                            // sort controls stay unwired.
                            Toast.makeText(getApplicationContext(), "Please Verify your internet connexion", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<List<ModelListSeries>> call, Throwable t) {
                        Toast.makeText(getApplicationContext(), "Please Verify your internet connexion", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Runs at most once per onCreate: either from the extra path, which then returns, or from a
     * successful reply. It keeps the list in series, so the sort buttons hand that same object
     * back to the adapter.
     */
    void show(ArrayList<ModelListSeries> list) {
        series = list;
        adapter = new NAdapterSeries(this, series);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Read from the adapter, so the position matches the item the grid shows there.
                ModelListSeries serie = adapter.getItem(position);
                Intent i = new Intent(NListSeries.this, NDetailsSeries.class);
                i.putExtra("seriesaffiche1", serie.getImage());
                i.putExtra("titleseries1", serie.getNom());
                i.putExtra("genreseries1", serie.getGenre());
                i.putExtra("dureeseries1", serie.getDuree2());
                i.putExtra("releaseseries1", serie.getSortie());
                i.putExtra("starsseries1", serie.getActeurs());
                i.putExtra("directorseries1", serie.getDirecteur());
                i.putExtra("descseries1", serie.getDescription());
                i.putExtra("ratingseries1", serie.getRiting());
                i.putExtra("cov1", serie.getCov1());
                i.putExtra("cov2", serie.getCov2());
                i.putExtra("cov3", serie.getCov3());
                i.putExtra("youtube", serie.getYoutube());
                // The id goes as text built with String.valueOf, while NListMovies sends its id as
                // an int under "id2".
                i.putExtra("id", String.valueOf(serie.getId()));
                startActivity(i);
            }
        });
        ((EditText) findViewById(R.id.search_title)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                adapter.filter(s.toString());
            }
        });
        ((EditText) findViewById(R.id.search_year)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                adapter.filterYear(s.toString());
            }
        });
        // Dispatches on view id like the movie list; the last branch is reached only from
        // sort_year_desc.
        View.OnClickListener sort = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.sort_name) {
                    adapter.triNom(series);
                } else if (v.getId() == R.id.sort_year) {
                    adapter.triAnne(series);
                } else {
                    adapter.triAnneDesc(series);
                }
            }
        };
        findViewById(R.id.sort_name).setOnClickListener(sort);
        findViewById(R.id.sort_year).setOnClickListener(sort);
        findViewById(R.id.sort_year_desc).setOnClickListener(sort);
    }

    /**
     * Built the same way as in MenuActivity: a new OkHttp client and Retrofit instance per call,
     * bodies logged only in debug builds, and a base address ending in a slash so "api.php"
     * resolves under it.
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
}
