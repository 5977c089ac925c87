/*
 * Binds each of the twelve @BindView fields of NDetailsSeries to its view by id and clears them
 * again on unbind. Both constructors do the lookups at once, so binding must follow
 * setContentView, and unbind works only once.
 */
package ixlato.com.ixlato.NSeries;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ixlato.com.ixlato.R;

import mehdi.sakout.fancybuttons.FancyButton;

public class NDetailsSeries_ViewBinding implements Unbinder {
  /**
   * Becomes null on unbind, which is how a second unbind is detected.
   */
  private NDetailsSeries target;

  @UiThread
  public NDetailsSeries_ViewBinding(NDetailsSeries target) {
    // Uses the window's decor view as the root, so every id is searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NDetailsSeries_ViewBinding(NDetailsSeries target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the field when the id is missing or the
    // view has another type, rather than leaving the field null.
    target.titleseries1 = Utils.findRequiredViewAsType(source, R.id.titleSeries1, "field 'titleseries1'", TextView.class);
    target.genreseries1 = Utils.findRequiredViewAsType(source, R.id.genreSeries1, "field 'genreseries1'", TextView.class);
    target.directorseries1 = Utils.findRequiredViewAsType(source, R.id.directorSeries1, "field 'directorseries1'", TextView.class);
    target.starsseries1 = Utils.findRequiredViewAsType(source, R.id.starsSeries1, "field 'starsseries1'", TextView.class);
    target.descseries1 = Utils.findRequiredViewAsType(source, R.id.descSeries1, "field 'descseries1'", TextView.class);
    target.dureeseries1 = Utils.findRequiredViewAsType(source, R.id.dureeSeries1, "field 'dureeseries1'", TextView.class);
    target.releaseseries1 = Utils.findRequiredViewAsType(source, R.id.releaseSeries1, "field 'releaseseries1'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollViewSeries11, "field 'scrollView'", ScrollView.class);
    target.seriesaffiche1 = Utils.findRequiredViewAsType(source, R.id.Seriesaffiche1, "field 'seriesaffiche1'", ImageView.class);
    target.ratingseries1 = Utils.findRequiredViewAsType(source, R.id.ratingSeries1, "field 'ratingseries1'", RatingBar.class);
    target.bondeannoncseries = Utils.findRequiredViewAsType(source, R.id.bondeannoncseries, "field 'bondeannoncseries'", FancyButton.class);
    target.spinnersaison = Utils.findRequiredViewAsType(source, R.id.spinnersaison, "field 'spinnersaison'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NDetailsSeries target = this.target;
    // A second call fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's view fields are null, so they must not be used once bindings are
    // cleared.
    target.titleseries1 = null;
    target.genreseries1 = null;
    target.directorseries1 = null;
    target.starsseries1 = null;
    target.descseries1 = null;
    target.dureeseries1 = null;
    target.releaseseries1 = null;
    target.scrollView = null;
    target.seriesaffiche1 = null;
    target.ratingseries1 = null;
    target.bondeannoncseries = null;
    target.spinnersaison = null;
  }
}
