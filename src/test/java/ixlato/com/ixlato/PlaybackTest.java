/*
 * Robolectric tests of PlayerActivity's resume logic. Each test starts the player on one url and
 * reads or writes the "resume_positions" preferences, where the position is kept as a string under
 * that url. The main looper is advanced by hand to run the player's periodic save. A stored
 * position makes the player ask first, through a dialog, whether to restart or resume.
 */
package ixlato.com.ixlato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import ixlato.com.ixlato.Activity.PlayerActivity;
import ixlato.com.ixlato.widget.media.IjkVideoView2;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class PlaybackTest extends ServiceTest {
    static final String URL = "http://vod.example/series/voisins/s1e1.mp4";

    static PlayerActivity play() {
        Intent intent = new Intent();
        intent.putExtra("url", URL);
        return start(PlayerActivity.class, intent);
    }

    static String storedPosition() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("resume_positions", Context.MODE_PRIVATE).getString(URL, null);
    }

    static void storePosition(String position) {
        // commit writes synchronously, so the position is in place before the player starts and
        // reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("resume_positions", Context.MODE_PRIVATE).edit().putString(URL, position).commit();
    }

    @Test
    public void firstPlayStartsFromTheBeginning() {
        PlayerActivity player = play();
        IjkVideoView2 video = player.findViewById(R.id.video_view11);
        assertEquals(URL, shadowOf(video).getVideoPath());
        assertTrue(video.isPlaying());
        // With nothing stored no dialog is shown and playback starts at 0, with the progress23
        // spinner hidden.
        assertEquals(0, video.getCurrentPosition());
        assertEquals(View.INVISIBLE, player.findViewById(R.id.progress23).getVisibility());
    }

    @Test
    public void positionIsStoredEveryTwoSecondsAndSpinnerShowsWhileNotPlaying() {
        PlayerActivity player = play();
        IjkVideoView2 video = player.findViewById(R.id.video_view11);
        video.seekTo(1234);
        // Two seconds of main-looper time let the periodic save store 1234; after a pause another
        // two seconds show the spinner, since the video is no longer playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("1234", storedPosition());
        video.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, player.findViewById(R.id.progress23).getVisibility());
    }

    @Test
    public void resumeSeeksToTheStoredPosition() {
        storePosition("5000");
        PlayerActivity player = play();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // btn_no resumes: the video opens at the stored 5000 and the dialog is dismissed.
        dialog.findViewById(R.id.btn_no).performClick();
        IjkVideoView2 video = player.findViewById(R.id.video_view11);
        assertEquals(URL, shadowOf(video).getVideoPath());
        assertEquals(5000, video.getCurrentPosition());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void restartPlaysFromTheBeginning() {
        storePosition("5000");
        PlayerActivity player = play();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // btn_yes restarts from 0 and plays.
        dialog.findViewById(R.id.btn_yes).performClick();
        IjkVideoView2 video = player.findViewById(R.id.video_view11);
        assertEquals(URL, shadowOf(video).getVideoPath());
        assertTrue(video.isPlaying());
        assertEquals(0, video.getCurrentPosition());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backKeyStopsStoringThePosition() {
        PlayerActivity player = play();
        player.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(player.isFinishing());
        ((IjkVideoView2) player.findViewById(R.id.video_view11)).seekTo(1234);
        // The seek to 1234 and two seconds of looper time leave nothing stored: after the back key
        // the periodic save no longer runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(storedPosition());
    }

    @Test
    public void backStopsTheVideo() {
        PlayerActivity player = play();
        player.onBackPressed();
        IjkVideoView2 video = player.findViewById(R.id.video_view11);
        // onBackPressed both stops the video and finishes the screen.
        assertFalse(video.isPlaying());
        assertTrue(player.isFinishing());
    }
}
