// Stand-in for the fancybuttons library's FancyButton (not served by any registry): a focusable
// button that shows its text.
package mehdi.sakout.fancybuttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class FancyButton extends Button {

    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
    }
}
