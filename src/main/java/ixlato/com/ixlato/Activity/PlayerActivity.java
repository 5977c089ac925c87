/*
 * Plays the "url" extra full screen in landscape through IjkVideoView2 with an
 * AndroidMediaController. Playback positions are stored per URL in the "resume_positions"
 * preferences: if one exists, a dialog offers to resume or restart; otherwise playback starts at
 * once. A Handler ticker runs every 2 seconds to switch the loading spinner and save the current
 * position, and Back removes it. The lifecycle callbacks pause, resume, stop and release the video
 * view.
 */
package ixlato.com.ixlato.Activity;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixlato.com.ixlato.R;
import ixlato.com.ixlato.widget.media.AndroidMediaController;
import ixlato.com.ixlato.widget.media.IjkVideoView2;
import ixlato.com.ixlato.widget.media.Settings;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class PlayerActivity extends AppCompatActivity {
    private static final String TAG = "VideoActivity";
    String mMediaUrl;
    private boolean mBackPressed;
    private Settings mSettings;
    private TableLayout mHudView;
    private IjkVideoView2 mVideoView;
    private AndroidMediaController mMediaController;
    private View mContentView;
    private Uri mVideoUri;
    Handler handler;
    public CircularProgressBar progress;
    /**
     * Stays 0 until playback has been asked for, then 1; only after that does the ticker show the
     * spinner while the video is not playing.
     */
    public int verif=0;
    /**
     * The position read from preferences under the media URL; null means nothing was saved and
     * playback starts without the dialog.
     */
    String savedPosition;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_player);
        ButterKnife.bind(this);
        progress = findViewById(R.id.progress23);
        progress.setVisibility(View.INVISIBLE);
        enterFullScreen();
        mMediaUrl=getIntent().getExtras().getString("url");
        mSettings = new Settings(this);
        try{
            mVideoView.stopPlayback();
            mVideoView.release(true);
        }catch (Exception ex){
        }

        // The native player libraries have to be loaded before the video view is looked up and
        // given its controller and path below.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        mVideoView = findViewById(R.id.video_view11);
        mMediaController = new AndroidMediaController(this, false);
        mVideoView.setMediaController(mMediaController);
        mVideoView.setHudView(mHudView);
        // Keys are full media URLs and values are position strings, in the same units
        // getCurrentPosition returns and seekTo takes.
        SharedPreferences pres = getSharedPreferences("resume_positions", MODE_PRIVATE);
        savedPosition = pres.getString(mMediaUrl, null);
        if (savedPosition == null) {
            progress.setVisibility(View.VISIBLE);
            mVideoView.setVideoPath(mMediaUrl);
            verif=1;
            mVideoView.start();
        }
        else{
            displayResumeDialog();
        }
        handler = new Handler();
        // every 2 s: show or hide the progress and save the current position
        positionTicker = new Runnable(){
            public void run(){
                Log.d("foo", "bar");
                // The spinner is hidden while playing and shown while stalled, but only once verif
                // is 1, so it stays hidden while the resume dialog is open.
                if(mVideoView.isPlaying()){
                    progress.setVisibility(View.INVISIBLE);
                }
                if(mVideoView.isPlaying()==false && verif ==1){
                    progress.setVisibility(View.VISIBLE);
                }
                // A zero position is not saved, so a stored resume point is not overwritten while
                // the dialog is open or before playback has begun.
                if(!String.valueOf(mVideoView.getCurrentPosition()).equals("0")){
                    SharedPreferences pref = getSharedPreferences("resume_positions", MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    // apply() writes the preferences asynchronously, so the 2-second tick does not
                    // block the main thread.
                    editor.putString(mMediaUrl, String.valueOf(mVideoView.getCurrentPosition())); // Storing string
                    editor.apply();
                    Log.d("test22", String.valueOf(mVideoView.getCurrentPosition()));
                }
                // The loop reschedules itself, and only removeCallbacks on Back stops it.
                handler.postDelayed(this, 2000);
            }
        };
        // The first tick runs as soon as the main thread is free, then the tick reposts itself
        // every 2000 ms.
        handler.postDelayed(positionTicker, 0);
    }
    /**
     * Kept as a field so onBackPressed and onKeyDown can remove this exact Runnable from the
     * handler.
     */
    Runnable positionTicker;
      //titre : Enter full screen
      //  contenu : mettre l'application en
      //plein écran.
        private void enterFullScreen() {
                //activer le mode plein ecran
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
               //activer le mode paysage
              setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
              //eviter la mise en veille
              getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                      WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
}

  /**
   * Clean up the player
   */
  @Override
  protected void onStop() {
    super.onStop();
    // Playback is stopped and the player released whenever the activity leaves the screen;
    // onResume then calls resume() and start() on the same view.
    mVideoView.stopPlayback();
    mVideoView.release(true);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    mVideoView.stopPlayback();
  }

  @Override
  protected void onResume() {
    super.onResume();

    // resume() comes before start(), so the view can rebuild its player after the release in
    // onStop.
    mVideoView.resume();
    mVideoView.start();

  }

  @Override
  protected void onPause() {
    super.onPause();

    mVideoView.pause();

  }
  @Override
  public void onBackPressed() {
      // super.onBackPressed finishes the activity; the ticker is removed afterwards so it no
      // longer writes positions for this URL.
      super.onBackPressed();
      mVideoView.stopPlayback();
      handler.removeCallbacks(positionTicker);
      finish();
  }
  void displayResumeDialog() {

      AlertDialog.Builder resumeDialog = new AlertDialog.Builder(this);
      TextView title = new TextView(getApplicationContext());
      // A custom title view replaces the default one so its colour, padding, size and bold style
      // can be set.
      title.setText("Voulez-vous reprendre le film"+" "+"à partir de"+" "+"la"+" "+"dernière"+" "+"position"+" "+"?");
      title.setBackgroundColor(Color.WHITE);
      title.setPadding(10, 15, 15, 10); //les marges : gauche, haut, droite, bas
      title.setGravity(Gravity.CENTER);
      title.setTextColor(Color.BLACK);
      title.setTextSize(22);
      title.setTypeface(title.getTypeface(), Typeface.BOLD);
      //titre à la boîte de dialogue
      resumeDialog.setCustomTitle(title);
      resumeDialog.setCancelable(true);
      ViewGroup mLinearLayout = (ViewGroup)getLayoutInflater().inflate(R.layout.alertd,null,false);
      final ImageButton btnNo = mLinearLayout.findViewById(R.id.btn_no);
      final ImageButton btnYes = mLinearLayout.findViewById(R.id.btn_yes);
      resumeDialog.setView(mLinearLayout);
      // show() builds and shows the dialog; views looked up on it after this point exist in its
      // content.
      final AlertDialog dialog = resumeDialog.show();
      TextView diaTitle = dialog.findViewById(android.R.id.message);
      diaTitle.setGravity(Gravity.CENTER);
      diaTitle.setTextSize(20);
      diaTitle.setTypeface(diaTitle.getTypeface(), Typeface.BOLD);
      //ecouteur du clic No
      btnNo.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              try{
                  verif=1;
                    mVideoView.setVideoPath(mMediaUrl);
                  // savedPosition must parse as an int. If parsing fails, the exception is caught
                  // before the spinner is shown, and the dialog stays open.
                  mVideoView.seekTo(Integer.parseInt(savedPosition));
                  progress.setVisibility(View.VISIBLE);
                  dialog.dismiss();
              }
              catch(Exception e){
                  e.printStackTrace();
              }
          }
      });
      //ecouteur du clic yes
      btnYes.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              try{
                  verif=1;
                  mVideoView.setVideoPath(mMediaUrl);
                   mVideoView.start();
                  progress.setVisibility(View.VISIBLE);
                  dialog.dismiss();
              }
              catch(Exception e){
                  e.printStackTrace();
              }
          }
      });
      //changement de l'etat du btnNo par le focus
      btnNo.setFocusable(true);
      btnNo.setFocusableInTouchMode(true);
      btnNo.requestFocus();
      // Each button swaps between two drawables to show whether it has focus.
      btnNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
          @Override
          public void onFocusChange(View view, boolean hasFocus) {
              if(hasFocus){
                  btnNo.setBackgroundResource(R.drawable.reprendre2);
              }
              else{
                  btnNo.setBackgroundResource(R.drawable.reprendre);

              }
          }
      });
      //changement de l'etat du btnYes par le focus
      btnYes.setOnFocusChangeListener(new View.OnFocusChangeListener() {
          @Override
          public void onFocusChange(View view, boolean hasFocus) {
              if(hasFocus){
                  btnYes.setBackgroundResource(R.drawable.recomancer2);
              }
              else{
                  btnYes.setBackgroundResource(R.drawable.recomancer);

              }
          }
      });
  }
    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event){
        // Back stops the ticker and finishes the activity directly. Every key, Back included,
        // returns false.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            // Back stops the ticker and finishes the activity; returning false reports every key
            // event as not consumed.
            handler.removeCallbacks(positionTicker);
            finish();
        }
        return false;
    }

    /**
     * Hides the status and navigation bars with immersive sticky mode, so a swipe brings them back
     * only for a moment.
     */
    private final Runnable mHidePart2Runnable = new Runnable() {
        @SuppressLint("InlinedApi")
        @Override
        public void run() {

            // Removal of status and navigation bar
            mContentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    };
}
