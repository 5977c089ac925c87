// Stand-in for the coverflow library's PagerContainer (not served by any registry): a FrameLayout
// around its ViewPager child that, with overlap enabled, lets the side pages draw outside the pager.
package me.crosswall.lib.coverflow.core;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PagerContainer extends FrameLayout {

    public PagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewPager getViewPager() {
        return (ViewPager) getChildAt(0);
    }

    public void setOverlapEnabled(boolean overlapEnabled) {
        setClipChildren(!overlapEnabled);
        getViewPager().setClipChildren(!overlapEnabled);
    }
}
