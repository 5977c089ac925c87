/*
 * Plays a trailer full screen and in landscape: a WebView made in code becomes the whole content
 * view and loads YouTube's embed page for the id in the "youtube" extra.
 */
package ixlato.com.ixlato.youtube;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Plays the trailer whose YouTube id comes in the "youtube" extra, on YouTube's embed page.
 */
public class BondeAnnonceActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Lets the autoplay=1 in the address start the video without a tap on the page.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        // For the id Tr41nTr41n0 the loaded address is the embed path, then that id, then
        // ?autoplay=1.
        webView.loadUrl("https://www.youtube.com/embed/" + getIntent().getExtras().getString("youtube") + "?autoplay=1");
    }
}
