/*
 * Connects the activity's view fields to the views of its layout and later releases them. The
 * one-argument constructor searches the window's decor view, and each lookup requires the view to
 * exist with the expected type. unbind nulls the same fields and can run only once.
 */
package ixlato.com.ixlato.NMovies;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ixlato.com.ixlato.R;

/**
 * Holds the activity until unbind; a null target marks the bindings as cleared.
 */
public class NDetailsMovies_ViewBinding implements Unbinder {
  private NDetailsMovies target;

  @UiThread
  public NDetailsMovies_ViewBinding(NDetailsMovies target) {
    // Uses the whole window as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NDetailsMovies_ViewBinding(NDetailsMovies target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing or the view has
    // another type, so a layout mismatch fails here at bind time.
    target.titlemovies1 = Utils.findRequiredViewAsType(source, R.id.titlemovies1, "field 'titlemovies1'", TextView.class);
    target.genremovies1 = Utils.findRequiredViewAsType(source, R.id.genremovies1, "field 'genremovies1'", TextView.class);
    target.directormovies1 = Utils.findRequiredViewAsType(source, R.id.directormovies1, "field 'directormovies1'", TextView.class);
    target.starsmovies1 = Utils.findRequiredViewAsType(source, R.id.starsmovies1, "field 'starsmovies1'", TextView.class);
    target.descmovies1 = Utils.findRequiredViewAsType(source, R.id.descmovies1, "field 'descmovies1'", TextView.class);
    target.dureemovies1 = Utils.findRequiredViewAsType(source, R.id.dureemovies1, "field 'dureemovies1'", TextView.class);
    target.releasemovies1 = Utils.findRequiredViewAsType(source, R.id.releasemovies1, "field 'releasemovies1'", TextView.class);
    // The field name differs from its id; the description string passed in names the field for the
    // error message.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollViewmovies11, "field 'scrollView'", ScrollView.class);
    target.moviesaffiche1 = Utils.findRequiredViewAsType(source, R.id.moviesaffiche1, "field 'moviesaffiche1'", ImageView.class);
    target.ratingmovies1 = Utils.findRequiredViewAsType(source, R.id.ratingmovies1, "field 'ratingmovies1'", RatingBar.class);
    target.playmovies1 = Utils.findRequiredViewAsType(source, R.id.playmovies1, "field 'playmovies1'", Button.class);
    target.retour_button = Utils.findRequiredViewAsType(source, R.id.retour_button, "field 'retour_button'", Button.class);
    target.iptv_button = Utils.findRequiredViewAsType(source, R.id.iptv_button, "field 'iptv_button'", Button.class);
    target.series_button = Utils.findRequiredViewAsType(source, R.id.series_button, "field 'series_button'", Button.class);

    target.annonce = Utils.findRequiredViewAsType(source, R.id.playmoviesannoncee, "field 'annonce'", Button.class);

  }

  @Override
  @CallSuper
  public void unbind() {
    NDetailsMovies target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field set in the constructor, so the activity must not use these views after
    // unbind.
    target.titlemovies1 = null;
    target.genremovies1 = null;
    target.directormovies1 = null;
    target.starsmovies1 = null;
    target.descmovies1 = null;
    target.dureemovies1 = null;
    target.releasemovies1 = null;
    target.scrollView = null;
    target.moviesaffiche1 = null;
    target.ratingmovies1 = null;
    target.playmovies1 = null;

    target.retour_button = null;
    target.iptv_button = null;
    target.series_button = null;
    target.annonce = null;
  }
}
