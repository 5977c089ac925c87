/*
 * Robolectric tests of the launcher screen and the sections it opens, with counts, names and
 * streams taken from the service answers the tests run against. openSectionScreen clicks a section
 * button, checks the intent that restarts MenuActivity with the section's "id", and builds that
 * second screen. clickCover then moves its cover flow and clicks it to reach a channel, category,
 * movie or series screen. Other tests cover the IPTV and series grids, the adult password dialog,
 * the channel players, failed calls and screens left before the answer.
 */
package ixlato.com.ixlato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.GridView;

import ixlato.com.ixlato.Activity.ChannelActivity;
import ixlato.com.ixlato.Activity.H265;
import ixlato.com.ixlato.Activity.MenuActivity;
import ixlato.com.ixlato.Model.Chaine;
import ixlato.com.ixlato.NMovies.NCategorieMovies;
import ixlato.com.ixlato.NMovies.NListMovies;
import ixlato.com.ixlato.NMovies.ModelListMovies;
import ixlato.com.ixlato.NSeries.NListSeries;
import ixlato.com.ixlato.Utils.Constants;
import ixlato.com.ixlato.widget.media.IjkVideoView2;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MenuTest extends ServiceTest {

    /**
     * Clicks a section's button on the launcher and opens the MenuActivity that it starts, whose
     * cover flow keeps its pages in its own fragment manager and raises the page it opens on.
     */
    static ActivityController<MenuActivity> openSectionScreen(int button, String section) throws Exception {
        MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
        click(menu, button);
        Intent intent = waitForStart(menu, MenuActivity.class);
        assertEquals(section, intent.getStringExtra("id"));
        // The restart must carry FLAG_ACTIVITY_CLEAR_TOP; the mask test passes whatever other
        // flags come with it.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // Robolectric records a started activity without running it, so the section screen is a
        // second MenuActivity built from the captured intent and taken through create, start and
        // resume.
        ActivityController<MenuActivity> screen = Robolectric.buildActivity(MenuActivity.class, intent).setup();
        ViewPager pager = screen.get().findViewById(R.id.overlap_pager);
        // Here the pages live in the child fragment manager of the fragment in menu_container, not
        // in the activity's own manager as on the movie categories screen.
        assertPageRaised(screen.get().getSupportFragmentManager().findFragmentById(R.id.menu_container).getChildFragmentManager(),
                pager.getCurrentItem());
        return screen;
    }

    static MenuActivity openSection(int button, String section) throws Exception {
        return openSectionScreen(button, section).get();
    }

    /** Clicks, then leaves the screen before the web service answers: the late answer does nothing. */
    static void leaveBeforeTheAnswer(ActivityController<? extends FragmentActivity> screen, int clicked) throws Exception {
        // Pending fragment transactions are run at once so any fragment change the click queued
        // happens before the screen is torn down.
        screen.get().findViewById(clicked).performClick();
        screen.get().getSupportFragmentManager().executePendingTransactions();
        // Pause, stop and destroy follow lifecycle order; idling afterwards lets the late answer
        // reach a destroyed screen, which must start nothing and show no toast.
        screen.pause().stop().destroy();
        idleAWhile();
        assertNull(shadowOf(screen.get()).getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());
    }

    /** Clicks the cover flow's page at the given index of the section's list. */
    static Intent clickCover(MenuActivity menu, int index, Class<?> started) throws Exception {
        ViewPager pager = menu.findViewById(R.id.overlap_pager);
        // The offset counts from the page the pager opened on: in the IPTV section that is page 96
        // of 200, so index 2 clicks page 98.
        pager.setCurrentItem(pager.getCurrentItem() + index);
        // The click goes to the pager itself, which acts on whichever page is current.
        pager.performClick();
        return waitForStart(menu, started);
    }

    static GridView waitForGrid(final MenuActivity menu, final int id) throws Exception {
        // The grid is filled only when the service answers, so this polls until the view exists
        // and has an adapter, looking it up again on each try.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                GridView grid = menu.findViewById(id);
                return grid != null && grid.getAdapter() != null;
            }
        });
        return menu.findViewById(id);
    }

    @Test
    public void launcherMenuLoadsTheIptvCategoriesForTheCoverFlow() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("ixlato.com.ixlato");
        assertEquals(MenuActivity.class.getName(), launcher.getComponent().getClassName());
        MenuActivity section = openSection(R.id.menu_iptv, "iptv");
        // Four categories came back while the cover flow's list and pager hold 200 entries; 96 is
        // a multiple of four, and the cover tests treat offset 0 from it as the first category.
        assertEquals(4, Constants.CONSTCATEGORIES.size());
        assertEquals(200, Constants.mDataIptv.size());
        ViewPager pager = section.findViewById(R.id.overlap_pager);
        assertEquals(200, pager.getAdapter().getCount());
        assertEquals(96, pager.getCurrentItem());
    }

    @Test
    public void leavingBeforeTheAnswerChangesNothing() throws Exception {
        // Each section is tried with a click on the pager and with a click on a page's
        // image_cover, and each try gets a fresh section screen because the one before was
        // destroyed.
        leaveBeforeTheAnswer(openSectionScreen(R.id.menu_iptv, "iptv"), R.id.overlap_pager);
        leaveBeforeTheAnswer(openSectionScreen(R.id.menu_h265, "h265"), R.id.overlap_pager);
        leaveBeforeTheAnswer(openSectionScreen(R.id.menu_movies, "movies"), R.id.overlap_pager);
        leaveBeforeTheAnswer(openSectionScreen(R.id.menu_series, "series"), R.id.overlap_pager);
        // and a click on a cover flow's page
        leaveBeforeTheAnswer(openSectionScreen(R.id.menu_iptv, "iptv"), R.id.image_cover);
        leaveBeforeTheAnswer(openSectionScreen(R.id.menu_h265, "h265"), R.id.image_cover);
        leaveBeforeTheAnswer(openSectionScreen(R.id.menu_movies, "movies"), R.id.image_cover);
        leaveBeforeTheAnswer(openSectionScreen(R.id.menu_series, "series"), R.id.image_cover);
        // The movies cover at offset 0 opens the category screen, which is then built from the
        // captured intent and left the same way.
        Intent categories = clickCover(openSection(R.id.menu_movies, "movies"), 0, NCategorieMovies.class);
        leaveBeforeTheAnswer(Robolectric.buildActivity(NCategorieMovies.class, categories).setup(), R.id.image_cover);
        // the grids ask as they open, and their answer only toasts when the call fails
        refuseCalls();
        // The grid buttons are clicked on plain launcher screens; with calls refused, a late
        // answer that acted at all would leave a toast.
        leaveBeforeTheAnswer(Robolectric.buildActivity(MenuActivity.class).setup(), R.id.menu_iptv_grid);
        leaveBeforeTheAnswer(Robolectric.buildActivity(MenuActivity.class).setup(), R.id.menu_series_grid);
    }

    @Test
    public void failedCallToasts() throws Exception {
        MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
        // Calls are refused before the click, so the movies button gets a failed answer, toasts
        // this exact text and starts no screen.
        refuseCalls();
        click(menu, R.id.menu_movies);
        waitForToast("Please Verify your internet connexion");
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void iptvCoverOpensItsCategoryChannels() throws Exception {
        Intent intent = clickCover(openSection(R.id.menu_iptv, "iptv"), 0, ChannelActivity.class);
        // Offset 0 opens the first category's channels: url and idchaine are its first channel's,
        // position is 0 and both of its two channels travel in allChaines.
        assertEquals("http://stream.example/live/sport1.m3u8", intent.getStringExtra("url"));
        assertEquals("101", intent.getStringExtra("idchaine"));
        assertEquals(0, intent.getIntExtra("position", -1));
        assertEquals(2, intent.getExtras().getParcelableArrayList("allChaines").size());
    }

    @Test
    public void category51AsksForIptv2Channels() throws Exception {
        // Offset 2 lands on a category whose channels come from the second stream host, and
        // position is 2 here where it was 0 for offset 0.
        Intent intent = clickCover(openSection(R.id.menu_iptv, "iptv"), 2, ChannelActivity.class);
        assertEquals("http://stream2.example/live/nat1.m3u8", intent.getStringExtra("url"));
        assertEquals(2, intent.getIntExtra("position", -1));
    }

    @Test
    public void categoryWithoutChannelsToasts() throws Exception {
        MenuActivity section = openSection(R.id.menu_iptv, "iptv");
        ViewPager pager = section.findViewById(R.id.overlap_pager);
        // Offset 3 lands on a category with no channels: the screen toasts this exact text and
        // starts nothing.
        pager.setCurrentItem(pager.getCurrentItem() + 3);
        pager.performClick();
        waitForToast("Please Verify your internet connxion and retry");
        assertNull(shadowOf(section).getNextStartedActivity());
    }

    @Test
    public void channelScreenPlaysAndSwitchesChannels() throws Exception {
        Intent intent = clickCover(openSection(R.id.menu_iptv, "iptv"), 0, ChannelActivity.class);
        // The channel screen plays the intent's url, lists the category's two channels by name,
        // and a click on the second switches the same video view to that stream and keeps it
        // playing.
        ChannelActivity channels = start(ChannelActivity.class, intent);
        IjkVideoView2 video = channels.findViewById(R.id.channel_video);
        assertEquals("http://stream.example/live/sport1.m3u8", shadowOf(video).getVideoPath());
        assertTrue(video.isPlaying());
        android.widget.ListView list = channels.findViewById(R.id.channel_list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Sport 2", list.getAdapter().getItem(1));
        shadowOf(list).performItemClick(1);
        assertEquals("http://stream.example/live/sport2.m3u8", shadowOf(video).getVideoPath());
        assertTrue(video.isPlaying());
    }

    @Test
    public void h265CoverOpensItsChannelsOnTheH265Screen() throws Exception {
        // The h265 section fills its own 200-entry list in Constants, and its cover opens the H265
        // screen, which plays the hevc stream at once.
        Intent intent = clickCover(openSection(R.id.menu_h265, "h265"), 0, H265.class);
        assertEquals(200, Constants.mDatah265.size());
        assertEquals("http://stream.example/hevc/sport1.m3u8", intent.getStringExtra("url"));
        H265 screen = start(H265.class, intent);
        IjkVideoView2 video = screen.findViewById(R.id.channel_video);
        assertEquals("http://stream.example/hevc/sport1.m3u8", shadowOf(video).getVideoPath());
        assertTrue(video.isPlaying());
    }

    @Test
    public void iptvGridOpensACategory() throws Exception {
        MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
        // The grid button lists the four categories instead of the cover flow; a click on the
        // first sends its channels, Sport 1 first, in allChaines.
        click(menu, R.id.menu_iptv_grid);
        GridView grid = waitForGrid(menu, R.id.gridView1);
        assertEquals(4, grid.getAdapter().getCount());
        shadowOf(grid).performItemClick(0);
        Intent intent = waitForStart(menu, ChannelActivity.class);
        ArrayList<Chaine> chaines = intent.getExtras().getParcelableArrayList("allChaines");
        assertEquals("Sport 1", chaines.get(0).getNomChaine());
    }

    /**
     * Opens the IPTV grid, clicks its second category, which asks for a password, types the given
     * one into the dialog's EditText and confirms.
     */
    static AlertDialog askAdultPassword(MenuActivity menu, String password) throws Exception {
        click(menu, R.id.menu_iptv_grid);
        shadowOf(waitForGrid(menu, R.id.gridView1)).performItemClick(1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), EditText.class).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs what the confirm button posted, before the caller looks for
        // a started screen or a toast.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void adultCategoryOpensWithTheRightPassword() throws Exception {
        MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
        // With the accepted password the second category opens on the channel screen with its own
        // stream; any other toasts and starts nothing.
        askAdultPassword(menu, "1212");
        Intent intent = waitForStart(menu, ChannelActivity.class);
        assertEquals("http://stream.example/live/late.m3u8", intent.getStringExtra("url"));
    }

    @Test
    public void adultCategoryStaysClosedWithAWrongPassword() throws Exception {
        MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
        askAdultPassword(menu, "0000");
        waitForToast("Wrong Password!");
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void filmsCoverWithSeveralCategoriesOpensTheCategories() throws Exception {
        // A language with several categories opens the category screen and fills
        // Constants.mDataCatMovies with 100 entries, the second with id 11.
        clickCover(openSection(R.id.menu_movies, "movies"), 0, NCategorieMovies.class);
        assertEquals(100, Constants.mDataCatMovies.size());
        assertEquals(11, Constants.mDataCatMovies.get(1).getIdCategorie());
    }

    @Test
    public void filmsCoverWithOneCategoryOpensItsMovies() throws Exception {
        // Offset 1 is a language with a single category: the categories screen is skipped and its
        // one movie goes straight to the movie list in allChaines.
        Intent intent = clickCover(openSection(R.id.menu_movies, "movies"), 1, NListMovies.class);
        ArrayList<ModelListMovies> movies = intent.getExtras().getParcelableArrayList("allChaines");
        assertEquals(1, movies.size());
        assertEquals("Comedy Night", movies.get(0).getNom());
    }

    @Test
    public void seriesCoverOpensTheLanguageSeries() throws Exception {
        // The series cover fills Constants.mDataMSerie with 100 entries and opens the first
        // language's list of two series.
        Intent intent = clickCover(openSection(R.id.menu_series, "series"), 0, NListSeries.class);
        assertEquals(100, Constants.mDataMSerie.size());
        assertEquals(2, intent.getExtras().getParcelableArrayList("allChaines").size());
    }

    @Test
    public void seriesLanguagesGridOpensALanguage() throws Exception {
        MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
        // The series grid lists two languages; the second one's list is opened with id "4".
        click(menu, R.id.menu_series_grid);
        GridView grid = waitForGrid(menu, R.id.gridView);
        assertEquals(2, grid.getAdapter().getCount());
        shadowOf(grid).performItemClick(1);
        Intent intent = waitForStart(menu, NListSeries.class);
        assertEquals("4", intent.getStringExtra("id"));
    }
}
