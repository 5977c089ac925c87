/*
 * Assigns IptvFragment's grid field from the GridView with id gridView1 in the given view, and
 * sets it back to null on unbind; a second unbind throws IllegalStateException, because the first
 * one drops the target.
 */
package ixlato.com.ixlato.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ixlato.com.ixlato.R;

public class IptvFragment_ViewBinding implements Unbinder {
  private IptvFragment target;

  @UiThread
  public IptvFragment_ViewBinding(IptvFragment target, View source) {
    this.target = target;

    target.grid = Utils.findRequiredViewAsType(source, R.id.gridView1, "field 'grid'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IptvFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.grid = null;
  }
}
