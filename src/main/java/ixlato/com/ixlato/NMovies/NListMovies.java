/*
 * onCreate does all the work. It takes a parcelable list from the intent and wraps that same list
 * object in an NAdapterMovies. It then wires the grid click, two search boxes and three sort
 * buttons to the adapter. Each edit in a box re-runs the adapter's filter or filterYear with the
 * box's whole text, and each sort button hands movies back to the adapter. A click reads the
 * clicked item from the adapter and passes its fields to NDetailsMovies as extras.
 */
package ixlato.com.ixlato.NMovies;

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

import ixlato.com.ixlato.R;
import ixlato.com.ixlato.Utils.Constants;

import java.util.ArrayList;

/**
 * The movies of the "allChaines" extra in a grid, with a search by title, one by year, and sorts
 * by name and by year. A click opens the movie's details.
 */
public class NListMovies extends AppCompatActivity {
    GridView grid;
    NAdapterMovies adapter;
    // the adapter's own list: the searches refill it and the sorts reorder it
    ArrayList<ModelListMovies> movies;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nlist);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Must be read before the adapter is built, since both the adapter and the sort buttons
        // take this list.
        movies = getIntent().getExtras().getParcelableArrayList("allChaines");
        adapter = new NAdapterMovies(this, movies);
        grid = (GridView) findViewById(R.id.list_grid);
        // Both shared Constants views are cleared each time this screen is created, before the
        // grid gets its adapter.
        Constants.fview = null;
        Constants.sview = null;
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taken from the adapter rather than from movies, so the position refers to the
                // item the grid shows at that place.
                ModelListMovies movie = adapter.getItem(position);
                Intent i = new Intent(NListMovies.this, NDetailsMovies.class);
                i.putExtra("moviesaffiche1", movie.getImage());
                i.putExtra("url", movie.getUrl());
                i.putExtra("titlemovies1", movie.getNom());
                // Cast to int, so the extra is stored as an int under "id2" and must be read with
                // getIntExtra.
                i.putExtra("id2", (int) movie.getId());
                i.putExtra("ratingmovies1", movie.getRiting());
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
        // One listener serves the three sort buttons by view id. The final else is reached only
        // from sort_year_desc, the only other button it is set on.
        View.OnClickListener sort = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.sort_name) {
                    adapter.triNom(movies);
                } else if (v.getId() == R.id.sort_year) {
                    adapter.triAnne(movies);
                } else {
                    adapter.triAnneDesc(movies);
                }
            }
        };
        findViewById(R.id.sort_name).setOnClickListener(sort);
        findViewById(R.id.sort_year).setOnClickListener(sort);
        findViewById(R.id.sort_year_desc).setOnClickListener(sort);
    }
}
