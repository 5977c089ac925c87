/*
 * Looks up TimeFragment's four spinners and its play button by id in a given root view and stores
 * them in the fragment's fields, then clears those fields on unbind. Binding throws if any
 * required view is missing or has another type. unbind may run only once; a second call throws
 * IllegalStateException.
 */
package ixlato.com.ixlato.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ixlato.com.ixlato.R;

public class TimeFragment_ViewBinding implements Unbinder {
  private TimeFragment target;

  @UiThread
  public TimeFragment_ViewBinding(TimeFragment target, View source) {
    this.target = target;

    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    target.spinner2 = Utils.findRequiredViewAsType(source, R.id.spinner2, "field 'spinner2'", Spinner.class);
    target.btnlire = Utils.findRequiredViewAsType(source, R.id.btnlire2, "field 'btnlire'", ImageButton.class);
    target.spinner3 = Utils.findRequiredViewAsType(source, R.id.spinner3, "field 'spinner3'", Spinner.class);
    target.spinner4 = Utils.findRequiredViewAsType(source, R.id.spinner4, "field 'spinner4'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields are reset, so a repeated unbind hits the check above
    // instead of running the resets again.
    this.target = null;

    target.spinner = null;
    target.spinner2 = null;
    target.btnlire = null;
    target.spinner3 = null;
    target.spinner4 = null;
  }
}
