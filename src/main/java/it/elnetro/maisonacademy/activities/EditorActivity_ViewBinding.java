/*
 * Assigns each bound field of EditorActivity, including both button bars and their buttons, from
 * views found under a source view, and unbind sets them all back to null. The one-argument
 * constructor searches the activity's window decor view, so it works only after setContentView. A
 * second unbind throws because target is cleared first.
 */
package it.elnetro.maisonacademy.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.elnetro.maisonacademy.R;

public class EditorActivity_ViewBinding implements Unbinder {
  private EditorActivity target;

  public EditorActivity_ViewBinding(EditorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditorActivity_ViewBinding(EditorActivity target, View source) {
    this.target = target;

    target.containerRoot = Utils.findRequiredViewAsType(source, R.id.container_root, "field 'containerRoot'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.menuBack = Utils.findRequiredViewAsType(source, R.id.menu_back, "field 'menuBack'", ImageView.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textViewTitle'", TextView.class);
    // The bar containers are looked up like the buttons inside them, so each id must exist in the
    // layout even while its bar is hidden; a missing id fails with an exception naming the field.
    target.containerEditPhotoBtn = Utils.findRequiredViewAsType(source, R.id.container_edit_photo_btn, "field 'containerEditPhotoBtn'", RelativeLayout.class);
    target.menuCompare = Utils.findRequiredViewAsType(source, R.id.menu_compare, "field 'menuCompare'", TextView.class);
    target.menuSaveEdit = Utils.findRequiredViewAsType(source, R.id.menu_save_edit, "field 'menuSaveEdit'", TextView.class);
    target.containerComparePhotoBtn = Utils.findRequiredViewAsType(source, R.id.container_compare_photo_btn, "field 'containerComparePhotoBtn'", RelativeLayout.class);
    target.menuSwitchCompare = Utils.findRequiredViewAsType(source, R.id.menu_switch_compare, "field 'menuSwitchCompare'", TextView.class);
    target.menuSaveCompare = Utils.findRequiredViewAsType(source, R.id.menu_save_compare, "field 'menuSaveCompare'", TextView.class);
  }

  @Override
  public void unbind() {
    EditorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With target cleared here, the null check above rejects any later unbind call.
    this.target = null;

    // After this point any use of these views in EditorActivity would throw a
    // NullPointerException, and the activity no longer holds references to them.
    target.containerRoot = null;
    target.toolbar = null;
    target.menuBack = null;
    target.textViewTitle = null;
    target.containerEditPhotoBtn = null;
    target.menuCompare = null;
    target.menuSaveEdit = null;
    target.containerComparePhotoBtn = null;
    target.menuSwitchCompare = null;
    target.menuSaveCompare = null;
  }
}
