/*
 * Robolectric tests of the series screens, run against the local catalogue server that ServiceTest
 * starts before each test and stops after it. The chain goes from the series grid (NListSeries) to
 * one series' details (NDetailsSeries), then through its season spinner to the episode list
 * (MainActivity2), and from there to the player or the trailer. Robolectric only records the
 * intent that a screen starts, so each helper waits for that intent, checks its target class and
 * launches it with start(). Because the helpers build on each other (seriesList, then details,
 * then waitForSeasons, then episodes), each test gets a fresh chain of screens.
 */
package ixlato.com.ixlato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import ixlato.com.ixlato.Activity.PlayerActivity;
import ixlato.com.ixlato.NSeries.ModelListSeries;
import ixlato.com.ixlato.NSeries.NAdapterSeries;
import ixlato.com.ixlato.NSeries.NDetailsSeries;
import ixlato.com.ixlato.NSeries.NListSeries;
import ixlato.com.ixlato.test.MainActivity2;
import ixlato.com.ixlato.youtube.BondeAnnonceActivity;

import java.util.Collections;
import java.util.concurrent.Callable;

import org.junit.Test;

public class SeriesTest extends ServiceTest {

    /** The series list as the Séries cover flow opens it, on the first language. */
    static NListSeries seriesList() throws Exception {
        Intent intent = MenuTest.clickCover(MenuTest.openSection(R.id.menu_series, "series"), 0, NListSeries.class);
        // Launching the intent that the cover click recorded gives the list exactly the extras the
        // menu sends, instead of extras built by hand.
        return start(NListSeries.class, intent);
    }

    /**
     * Joins the getNom() of each adapter item in adapter order with ", ", so the result shows the
     * current filter and sort. An empty adapter gives "".
     */
    static String shown(NListSeries list) {
        GridView grid = list.findViewById(R.id.list_grid);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.append(names.length() == 0 ? "" : ", ").append(((ModelListSeries) grid.getAdapter().getItem(i)).getNom());
        }
        return names.toString();
    }

    /**
     * Position 0 is Les Voisins. Position 1 is the series that the trailer and empty-season tests
     * use as having no trailer and no episodes.
     */
    static NDetailsSeries details(int position) throws Exception {
        NListSeries list = seriesList();
        shadowOf((GridView) list.findViewById(R.id.list_grid)).performItemClick(position);
        return start(NDetailsSeries.class, waitForStart(list, NDetailsSeries.class));
    }

    /**
     * The spinner gets an adapter only once the seasons answer has been bound. waitFor idles the
     * main looper every 20 ms and fails after 500 tries.
     */
    static Spinner waitForSeasons(final NDetailsSeries details) throws Exception {
        final Spinner seasons = details.findViewById(R.id.spinnersaison);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return seasons.getAdapter() != null;
            }
        });
        return seasons;
    }

    @Test
    public void listShowsTheSeriesOfBothStarts() throws Exception {
        assertEquals("Les Voisins, Brigade", shown(seriesList()));
        // Started directly with id "4", the server keeps only the series whose langue is "4", so
        // the grid shows Sahara alone.
        Intent byLanguage = new Intent();
        byLanguage.putExtra("id", "4");
        final NListSeries list = start(NListSeries.class, byLanguage);
        // This list was started by hand and nothing has waited for its answer yet, so the grid has
        // no adapter until the looper delivers it.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((GridView) list.findViewById(R.id.list_grid)).getAdapter() != null;
            }
        });
        assertEquals("Sahara", shown(list));
    }

    @Test
    public void movieAndSeriesListsEachStartTheirOwnHighlight() throws Exception {
        // The movie list opens first, then the series list, then movies again, so a highlight left
        // by one list cannot pass for the other's. Idling after each start lets the posted work
        // show the first item's highlight frame.
        MoviesTest.movieList();
        shadowOf(Looper.getMainLooper()).idle();
        GridView series = seriesList().findViewById(R.id.list_grid);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, series.getChildAt(0).findViewById(R.id.linearlistseries).getVisibility());
        GridView movies = MoviesTest.movieList().findViewById(R.id.list_grid);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, movies.getChildAt(0).findViewById(R.id.linearlistmovies).getVisibility());
    }

    @Test
    public void listSearchesAndSorts() throws Exception {
        NListSeries list = seriesList();
        ((EditText) list.findViewById(R.id.search_title)).setText("bri");
        assertEquals("Brigade", shown(list));
        ((EditText) list.findViewById(R.id.search_year)).setText("2018");
        assertEquals("Les Voisins", shown(list));
        ((EditText) list.findViewById(R.id.search_year)).setText("");
        // Clearing the year brings both series back before sorting. Les Voisins is the 2018 one,
        // so newest first puts it ahead of Brigade.
        click(list, R.id.sort_year_desc);
        assertEquals("Les Voisins, Brigade", shown(list));
        click(list, R.id.sort_name);
        assertEquals("Brigade, Les Voisins", shown(list));
        GridView grid = list.findViewById(R.id.list_grid);
        // Reading the grid's first drawn child checks that the sorted order reached the views, not
        // only the adapter.
        assertEquals("Brigade", ((TextView) grid.getChildAt(0).findViewById(R.id.titrelistseries)).getText().toString());
        click(list, R.id.sort_year);
        assertEquals("Brigade, Les Voisins", shown(list));
        // After the year sort, item 1 is Les Voisins. A fresh one-item adapter rendering position
        // 0 with no view to reuse checks that a row is inflated and bound on its own.
        View row = new NAdapterSeries(Collections.singletonList((ModelListSeries) grid.getAdapter().getItem(1))).getView(0, null, grid);
        assertEquals("Les Voisins", ((TextView) row.findViewById(R.id.titrelistseries)).getText().toString());
    }

    @Test
    public void seriesOpensItsDetails() throws Exception {
        NListSeries list = seriesList();
        shadowOf((GridView) list.findViewById(R.id.list_grid)).performItemClick(0);
        Intent intent = waitForStart(list, NDetailsSeries.class);
        // Each extra is a field of the clicked series as stubs/catalogue.json gives it. The
        // posters are still bare file names at this point.
        assertEquals("Les Voisins", intent.getStringExtra("titleseries1"));
        assertEquals("voisins.jpg", intent.getStringExtra("seriesaffiche1"));
        assertEquals("Nina Ciel", intent.getStringExtra("directorseries1"));
        assertEquals("8.2", intent.getStringExtra("ratingseries1"));
        assertEquals("voisins2.jpg", intent.getStringExtra("cov2"));
        assertEquals("V01s1nsV01s", intent.getStringExtra("youtube"));
        assertEquals("500", intent.getStringExtra("id"));
    }

    @Test
    public void detailsShowTheSeriesAndOpenASeason() throws Exception {
        NDetailsSeries details = details(0);
        assertEquals("Un immeuble, six familles.", MoviesTest.text(details, R.id.descSeries1));
        assertEquals("Eva Lune, Hugo Sol", MoviesTest.text(details, R.id.starsSeries1));
        // The bar shows half the 8.2 score, 8.2 / 2 = 4.1, so a ten-point score fits a five-star
        // bar.
        assertEquals(4.1f, ((RatingBar) details.findViewById(R.id.ratingSeries1)).getRating(), 0.01f);
        Spinner seasons = waitForSeasons(details);
        // Three entries are the prompt plus two seasons. The prompt is selected first and must
        // start nothing.
        assertEquals(3, seasons.getAdapter().getCount());
        assertEquals("Choisissez une saison", seasons.getAdapter().getItem(0));
        assertNull(shadowOf(details).getNextStartedActivity());
        seasons.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = waitForStart(details, MainActivity2.class);
        // "901" is the id of the chosen season, not of the series (500). cov1 now arrives as a
        // full media URL.
        assertEquals("901", intent.getStringExtra("id"));
        assertEquals("Les Voisins", intent.getStringExtra("titleseries1"));
        assertEquals("Saison 2", intent.getStringExtra("saison"));
        assertEquals("http://media.example/assets/uploads/files/voisins1.jpg", intent.getStringExtra("cov1"));
    }

    @Test
    public void trailerOpensOrToastsWhenTheSeriesHasNone() throws Exception {
        NDetailsSeries details = details(0);
        click(details, R.id.bondeannoncseries);
        assertEquals("V01s1nsV01s", waitForStart(details, BondeAnnonceActivity.class).getStringExtra("youtube"));
        // Series 1 has no trailer key, so clicking shows a toast instead of starting
        // BondeAnnonceActivity.
        details = details(1);
        click(details, R.id.bondeannoncseries);
        waitForToast("bande annonce n'est pas disponible");
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    /**
     * Index 0 is the prompt, so season 1 is the first real season. The idle lets the spinner's
     * selection listener run and start the screen.
     */
    static MainActivity2 episodes(NDetailsSeries details, int season) throws Exception {
        waitForSeasons(details).setSelection(season);
        shadowOf(Looper.getMainLooper()).idle();
        return start(MainActivity2.class, waitForStart(details, MainActivity2.class));
    }

    @Test
    public void seasonListsItsEpisodesAndPlaysOne() throws Exception {
        MainActivity2 episodes = episodes(details(0), 1);
        final ListView list = episodes.findViewById(R.id.list);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null;
            }
        });
        assertEquals(2, list.getAdapter().getCount());
        // Rendering position 1 without a recycled view checks how the second episode is labelled.
        TextView name = list.getAdapter().getView(1, null, list).findViewById(R.id.name);
        assertEquals("Episode 2 - La fête", name.getText().toString());
        shadowOf(list).performItemClick(1);
        Intent intent = waitForStart(episodes, PlayerActivity.class);
        assertEquals("http://vod.example/series/voisins/s1e2.mp4", intent.getStringExtra("url"));
    }

    @Test
    public void episodesShowTheSeriesFirstCover() throws Exception {
        Intent intent = new Intent();
        intent.putExtra("id", "900");
        intent.putExtra("seriesaffiche1", "voisins.jpg");
        for (int i = 1; i <= 3; i++) {
            intent.putExtra("cov" + i, "http://media.example/assets/uploads/files/voisins" + i + ".jpg");
        }
        start(MainActivity2.class, intent);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The server answers posters with 404 but still records each request line. The
                // wait thus proves that the screen fetched cov1 through the proxy, rather than
                // seriesaffiche1 or the other covers.
                return server.requests.contains("GET http://media.example/assets/uploads/files/voisins1.jpg HTTP/1.1");
            }
        });
    }

    @Test
    public void seasonWithoutEpisodesToastsAndCloses() throws Exception {
        MainActivity2 episodes = episodes(details(1), 1);
        // The server is up and answers this call, yet a season with no episodes shows the
        // connection toast and closes the screen.
        waitForToast("Please Verify your internet connexion");
        assertTrue(episodes.isFinishing());
    }
}
