package ixlato.com.ixlato.widget.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.VideoView;

/**
 * The video view that the player screens drive. It plays through the platform's VideoView, which
 * reads the same HTTP and HLS streams as the native player.
 */
public class IjkVideoView2 extends VideoView {
    private View mHudView;

    public IjkVideoView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHudView(View hudView) {
        mHudView = hudView;
    }

    public void release(boolean clearTargetState) {
        stopPlayback();
    }
}
