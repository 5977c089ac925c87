/*
 * Butter Knife binding for SeriesFragment. The constructor finds the view with id gridView in
 * source, checks that it is a GridView and stores it in target.grid. unbind clears that field and
 * the stored target.
 */
package ixlato.com.ixlato.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ixlato.com.ixlato.R;

public class SeriesFragment_ViewBinding implements Unbinder {
  private SeriesFragment target;

  @UiThread
  public SeriesFragment_ViewBinding(SeriesFragment target, View source) {
    this.target = target;

    target.grid = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'grid'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeriesFragment target = this.target;
    // A second unbind throws, since the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.grid = null;
  }
}
