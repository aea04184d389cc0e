/*
 * Connects each bound field of DetailActivity to its view and clears them again. The two-argument
 * constructor looks every id up under the given view, while the one-argument form uses the
 * activity's window decor view, so the layout must be set before binding. unbind nulls the fields
 * and can run only once.
 */
package it.elnetro.maisonacademy.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.elnetro.maisonacademy.R;

public class DetailActivity_ViewBinding implements Unbinder {
  private DetailActivity target;

  public DetailActivity_ViewBinding(DetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DetailActivity_ViewBinding(DetailActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type fails here with an exception naming the field,
    // instead of leaving the field null.
    target.containerRoot = Utils.findRequiredViewAsType(source, R.id.container_root, "field 'containerRoot'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.menuBack = Utils.findRequiredViewAsType(source, R.id.menu_back, "field 'menuBack'", ImageView.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textViewTitle'", TextView.class);
    target.menuOption = Utils.findRequiredViewAsType(source, R.id.menu_option, "field 'menuOption'", ImageView.class);
  }

  @Override
  public void unbind() {
    DetailActivity target = this.target;
    // Because target is cleared before the fields, a second unbind throws instead of silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerRoot = null;
    target.toolbar = null;
    target.menuBack = null;
    target.textViewTitle = null;
    target.menuOption = null;
  }
}
