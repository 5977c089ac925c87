package ixlato.com.ixlato.widget.media;

import android.content.Context;
import android.view.View;
import android.widget.MediaController;

/**
 * The platform's media controller, as the player screens use it.
 */
public class AndroidMediaController extends MediaController implements IMediaController {

    public AndroidMediaController(Context context, boolean useFastForward) {
        super(context, useFastForward);
    }

    @Override
    public void showOnce(View view) {
        show();
    }
}
