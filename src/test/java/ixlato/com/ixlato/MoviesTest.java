/*
 * Robolectric tests of the movie screens: the category cover flow, the movie list with its search
 * and sort, the details screen with its play, trailer and section buttons, an older detail screen
 * and the VOD grid adapter. movieList reaches the list through the movies section, its first
 * language's categories and the category the pager opens on; details goes one step further and
 * waits until the service's details are shown. shown reads the list's adapter in order, so the
 * filter and sort tests compare a single string of names.
 */
package ixlato.com.ixlato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import ixlato.com.ixlato.Activity.MenuActivity;
import ixlato.com.ixlato.Activity.NewMoviesDetail;
import ixlato.com.ixlato.Activity.NewVodAdaper;
import ixlato.com.ixlato.Activity.PlayerActivity;
import ixlato.com.ixlato.Model.ChaineVOD;
import ixlato.com.ixlato.NMovies.ModelListMovies;
import ixlato.com.ixlato.NMovies.NAdapterMovies;
import ixlato.com.ixlato.NMovies.NCategorieMovies;
import ixlato.com.ixlato.NMovies.NDetailsMovies;
import ixlato.com.ixlato.NMovies.NListMovies;
import ixlato.com.ixlato.Utils.Constants;
import ixlato.com.ixlato.youtube.BondeAnnonceActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MoviesTest extends ServiceTest {

    /** Films, then the first language's categories: the cover flow's first category's movies. */
    static NListMovies movieList() throws Exception {
        MenuActivity films = MenuTest.openSection(R.id.menu_movies, "movies");
        NCategorieMovies categories = start(NCategorieMovies.class, MenuTest.clickCover(films, 0, NCategorieMovies.class));
        ViewPager pager = categories.findViewById(R.id.overlap_pager);
        // The category pager opens on page 48 and raises it in the activity's own fragment
        // manager; the click on the pager then opens that category's movies.
        assertEquals(48, pager.getCurrentItem());
        assertPageRaised(categories.getSupportFragmentManager(), 48);
        pager.performClick();
        return start(NListMovies.class, waitForStart(categories, NListMovies.class));
    }

    static String shown(Activity list) {
        GridView grid = list.findViewById(R.id.list_grid);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // A separator goes before every name but the first, so three movies give "A, B, C" and
            // an empty adapter gives an empty string.
            names.append(names.length() == 0 ? "" : ", ").append(((ModelListMovies) grid.getAdapter().getItem(i)).getNom());
        }
        return names.toString();
    }

    static NDetailsMovies details(int position) throws Exception {
        NListMovies list = movieList();
        // The position is in the list's default order: 0 is Le Dernier Train, which has a trailer,
        // and 1 is Alpha, which has none.
        shadowOf((GridView) list.findViewById(R.id.list_grid)).performItemClick(position);
        final NDetailsMovies details = start(NDetailsMovies.class, waitForStart(list, NDetailsMovies.class));
        // The genre arrives with the service's answer after the screen opens, so a non-empty genre
        // marks the details as loaded.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) details.findViewById(R.id.genremovies1)).getText().length() > 0;
            }
        });
        return details;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void categoryCoverOpensItsMovies() throws Exception {
        // The service's order for this category, before any sort or search.
        assertEquals("Le Dernier Train, Alpha, Zenith", shown(movieList()));
    }

    @Test
    public void singleCategoryOpensItsMoviesAtOnce() throws Exception {
        MenuTest.clickCover(MenuTest.openSection(R.id.menu_movies, "movies"), 0, NCategorieMovies.class);
        // The categories list is cut to its second entry alone, copied out of the subList view so
        // it no longer depends on the old list; started with an empty intent, the categories
        // screen reads this one-entry list and opens its movies without a click.
        Constants.mDataCatMovies = new ArrayList<>(Constants.mDataCatMovies.subList(1, 2));
        NCategorieMovies categories = start(NCategorieMovies.class, new Intent());
        Intent intent = waitForStart(categories, NListMovies.class);
        ArrayList<ModelListMovies> movies = intent.getExtras().getParcelableArrayList("allChaines");
        assertEquals("La Lettre", movies.get(0).getNom());
    }

    @Test
    public void adapterMadeFromTheListAloneShowsItsRows() throws Exception {
        GridView grid = movieList().findViewById(R.id.list_grid);
        // The adapter built from the list alone still inflates a row: item 1 in the default order
        // is Alpha.
        View row = new NAdapterMovies(Collections.singletonList((ModelListMovies) grid.getAdapter().getItem(1))).getView(0, null, grid);
        assertEquals("Alpha", ((TextView) row.findViewById(R.id.titrelistmovies)).getText().toString());
    }

    @Test
    public void searchesFilterByTitleAndYear() throws Exception {
        NListMovies list = movieList();
        EditText title = list.findViewById(R.id.search_title);
        // The title search ignores case, as TRAIN finds Le Dernier Train; no match empties the
        // grid and an empty text shows all three again.
        title.setText("TRAIN");
        assertEquals("Le Dernier Train", shown(list));
        title.setText("nothing like it");
        assertEquals("", shown(list));
        title.setText("");
        assertEquals("Le Dernier Train, Alpha, Zenith", shown(list));
        ((EditText) list.findViewById(R.id.search_year)).setText("2009");
        // With the title cleared, the year field filters alone: only Alpha is from 2009.
        assertEquals("Alpha", shown(list));
    }

    @Test
    public void sortsByNameAndYear() throws Exception {
        NListMovies list = movieList();
        click(list, R.id.sort_name);
        // The grid's first child view is checked too, so the sort must redraw the rows and not
        // only reorder the adapter.
        assertEquals("Alpha, Le Dernier Train, Zenith", shown(list));
        GridView grid = list.findViewById(R.id.list_grid);
        assertEquals("Alpha", ((TextView) grid.getChildAt(0).findViewById(R.id.titrelistmovies)).getText().toString());
        click(list, R.id.sort_year);
        // By year ascending Zenith comes before Alpha's 2009 and Le Dernier Train after it;
        // descending reverses that, which here matches the service's order.
        assertEquals("Zenith, Alpha, Le Dernier Train", shown(list));
        click(list, R.id.sort_year_desc);
        assertEquals("Le Dernier Train, Alpha, Zenith", shown(list));
    }

    @Test
    public void movieOpensItsDetails() throws Exception {
        NListMovies list = movieList();
        click(list, R.id.sort_name);
        // After the name sort, position 1 is Le Dernier Train, and the details screen gets its
        // poster, url, title, id and rating as extras.
        shadowOf((GridView) list.findViewById(R.id.list_grid)).performItemClick(1);
        Intent intent = waitForStart(list, NDetailsMovies.class);
        assertEquals("train.jpg", intent.getStringExtra("moviesaffiche1"));
        assertEquals("http://vod.example/movies/train.mp4", intent.getStringExtra("url"));
        assertEquals("Le Dernier Train", intent.getStringExtra("titlemovies1"));
        assertEquals(100, intent.getIntExtra("id2", 0));
        assertEquals("7.4", intent.getStringExtra("ratingmovies1"));
    }

    @Test
    public void detailsShowTheMovieAndPlayIt() throws Exception {
        NDetailsMovies details = details(0);
        assertEquals("Le Dernier Train", text(details, R.id.titlemovies1));
        assertEquals("Marc Blanc", text(details, R.id.directormovies1));
        assertEquals("1h50", text(details, R.id.dureemovies1));
        assertEquals("Un train de nuit, un passager de trop.", text(details, R.id.descmovies1));
        // The rating bar shows half of this movie's 7.4 rating: 7.4 / 2 = 3.7.
        assertEquals(3.7f, ((RatingBar) details.findViewById(R.id.ratingmovies1)).getRating(), 0.01f);
        click(details, R.id.playmovies1);
        assertEquals("http://vod.example/movies/train.mp4", waitForStart(details, PlayerActivity.class).getStringExtra("url"));
        click(details, R.id.retour_button);
        assertTrue(details.isFinishing());
    }

    @Test
    public void detailsOfAMovieTheServiceDoesNotKnowStayEmpty() throws Exception {
        // Only extras are given, with an id the service does not know; after idling, the title
        // still comes from the extra and the genre stays empty.
        Intent intent = new Intent();
        intent.putExtra("titlemovies1", "Inconnu");
        intent.putExtra("id2", 999);
        intent.putExtra("ratingmovies1", "");
        NDetailsMovies details = start(NDetailsMovies.class, intent);
        idleAWhile();
        assertEquals("Inconnu", text(details, R.id.titlemovies1));
        assertEquals("", text(details, R.id.genremovies1));
    }

    @Test
    public void trailerPlaysOnYoutubesEmbedPage() throws Exception {
        NDetailsMovies details = details(0);
        click(details, R.id.playmoviesannoncee);
        Intent intent = waitForStart(details, BondeAnnonceActivity.class);
        assertEquals("Tr41nTr41n0", intent.getStringExtra("youtube"));
        BondeAnnonceActivity trailer = start(BondeAnnonceActivity.class, intent);
        // The WebView is made in code, so it is found by type in the window's view tree rather
        // than by id.
        WebView web = find(trailer.getWindow().getDecorView(), WebView.class);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://www.youtube.com/embed/Tr41nTr41n0"));
    }

    @Test
    public void movieWithoutTrailerToasts() throws Exception {
        // Alpha, at position 1, has no trailer, so the trailer button toasts instead of starting a
        // screen.
        NDetailsMovies details = details(1);
        click(details, R.id.playmoviesannoncee);
        waitForToast("bande annonce n'est pas disponible");
    }

    @Test
    public void seriesAndIptvButtonsOpenTheirCoverFlows() throws Exception {
        NDetailsMovies details = details(0);
        click(details, R.id.series_button);
        Intent intent = waitForStart(details, MenuActivity.class);
        assertEquals("series", intent.getStringExtra("id"));
        assertEquals(100, Constants.mDataMSerie.size());
        // A new details screen is opened for the IPTV button, and each button leaves its section's
        // list filled in Constants and starts MenuActivity with that section's id.
        details = details(0);
        click(details, R.id.iptv_button);
        intent = waitForStart(details, MenuActivity.class);
        assertEquals("iptv", intent.getStringExtra("id"));
        assertEquals(200, Constants.mDataIptv.size());
    }

    @Test
    public void olderFilmScreenShowsTheDetailsAndPlays() throws Exception {
        Intent intent = new Intent();
        intent.putExtra("idFilm", "110");
        intent.putExtra("image", "lettre.jpg");
        intent.putExtra("nomFilm", "La Lettre");
        intent.putExtra("url", "http://vod.example/movies/lettre.mp4");
        final NewMoviesDetail detail = start(NewMoviesDetail.class, intent);
        // The title is shown at once from the nomFilm extra, while description, duration and
        // release year come later from the service, so the test waits for the description.
        assertEquals("La Lettre", text(detail, R.id.title));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(detail, R.id.desc).length() > 0;
            }
        });
        assertEquals("Une lettre arrive trente ans trop tard.", text(detail, R.id.desc));
        assertEquals("100 min", text(detail, R.id.duration));
        assertEquals("2017", text(detail, R.id.release));
        click(detail, R.id.play);
        assertEquals("http://vod.example/movies/lettre.mp4", waitForStart(detail, PlayerActivity.class).getStringExtra("url"));
    }

    @Test
    public void vodAdapterShowsHighlightsAndFilters() {
        // no screen of the app opens a grid with this adapter, so no list resets the highlight
        Constants.fview = null;
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<ChaineVOD> vods = new Gson().fromJson("[{\"nom_chaine\": \"The Matrix\", \"img_url\": \"m.jpg\"},"
                + " {\"nom_chaine\": \"Heat\", \"img_url\": \"h.jpg\"}]", new TypeToken<List<ChaineVOD>>() { }.getType());
        NewVodAdaper adapter = new NewVodAdaper(activity, vods, false);
        GridView grid = new GridView(activity);
        // The first row gets the highlight and the grid is stored in Constants.fview while later
        // rows stay unhighlighted; the filter matches names in any case and an empty text restores
        // the full list.
        View first = adapter.getView(0, null, grid);
        assertEquals("The Matrix", ((TextView) first.findViewById(R.id.textTvshow)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.linear).getVisibility());
        assertEquals(grid, Constants.fview);
        View second = adapter.getView(1, null, grid);
        assertEquals(View.INVISIBLE, second.findViewById(R.id.linear).getVisibility());
        adapter.filter("MAT");
        assertEquals(1, adapter.getCount());
        assertEquals("The Matrix", adapter.getItem(0).getNomChaine());
        adapter.filter("");
        assertEquals(2, adapter.getCount());
        // The one-argument adapter, given only the list, still inflates a row with the name.
        View row = new NewVodAdaper(vods).getView(1, null, grid);
        assertEquals("Heat", ((TextView) row.findViewById(R.id.textTvshow)).getText().toString());
    }
}
