/*
 * Sets up a full-screen, landscape, screen-on player with a channel list beside it. onCreate takes
 * a Chaine list from the intent, shows each entry's getNomChaine text, and starts the "url" extra.
 * A row click passes that row's getUrlChaine to play, which reuses the one IjkVideoView2.
 */
package ixlato.com.ixlato.Activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import ixlato.com.ixlato.Model.Chaine;
import ixlato.com.ixlato.R;
import ixlato.com.ixlato.widget.media.AndroidMediaController;
import ixlato.com.ixlato.widget.media.IjkVideoView2;

import java.util.ArrayList;
import java.util.List;

/**
 * Live TV: plays the "url" extra and lists the channels of "allChaines" by name; choosing one
 * plays it.
 */
public class ChannelActivity extends AppCompatActivity {
    IjkVideoView2 mVideoView;
    /**
     * Read from the "allChaines" extra. names is built from it in the same order, so a clicked
     * row's position is also its index here.
     */
    ArrayList<Chaine> chaines;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Must be set before the names loop below, which iterates it.
        chaines = getIntent().getExtras().getParcelableArrayList("allChaines");
        mVideoView = (IjkVideoView2) findViewById(R.id.channel_video);
        mVideoView.setMediaController(new AndroidMediaController(this, false));
        List<String> names = new ArrayList<>();
        for (Chaine chaine : chaines) {
            names.add(chaine.getNomChaine());
        }
        ListView list = (ListView) findViewById(R.id.channel_list);
        list.setAdapter(new ArrayAdapter<>(this, R.layout.row_item, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                play(chaines.get(position).getUrlChaine());
            }
        });
        // The first stream starts only once the list and its listener are in place; later streams
        // start from row clicks.
        play(getIntent().getExtras().getString("url"));
    }

    /**
     * Points the same view at a new source and starts it, so switching channel replaces the
     * running stream instead of opening another player.
     */
    void play(String url) {
        mVideoView.setVideoPath(url);
        mVideoView.start();
    }
}
