/*
 * Binds EditPhotoFragment's view fields to views in its inflated layout and clears them again. The
 * constructor looks up each id under source and stores the view, cast to the field's type, in the
 * fragment; unbind sets the same fields back to null.
 */
package it.elnetro.maisonacademy.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.elnetro.maisonacademy.R;

public class EditPhotoFragment_ViewBinding implements Unbinder {
  private EditPhotoFragment target;

  /**
   * findRequiredViewAsType throws when an id is missing or the view has a different type, and it
   * puts the quoted field name in that error's message.
   */
  public EditPhotoFragment_ViewBinding(EditPhotoFragment target, View source) {
    this.target = target;

    target.containerParent = Utils.findRequiredViewAsType(source, R.id.container_parent, "field 'containerParent'", RelativeLayout.class);
    target.containerAllImage = Utils.findRequiredViewAsType(source, R.id.container_all_image, "field 'containerAllImage'", FrameLayout.class);
    target.containerEditedImage = Utils.findRequiredViewAsType(source, R.id.container_edited_image, "field 'containerEditedImage'", FrameLayout.class);
    target.imageViewPhoto = Utils.findRequiredViewAsType(source, R.id.imageView_photo, "field 'imageViewPhoto'", ImageView.class);
    target.progressBarLogo = Utils.findRequiredViewAsType(source, R.id.progress_bar_logo, "field 'progressBarLogo'", ProgressBar.class);
    target.imageViewLogo = Utils.findRequiredViewAsType(source, R.id.imageView_logo, "field 'imageViewLogo'", ImageView.class);
    target.bottomScrollView = Utils.findRequiredViewAsType(source, R.id.bottom_scrollView, "field 'bottomScrollView'", HorizontalScrollView.class);
    target.containerBottom = Utils.findRequiredViewAsType(source, R.id.container_bottom, "field 'containerBottom'", LinearLayout.class);
    target.photoBtn = Utils.findRequiredViewAsType(source, R.id.btn_photo, "field 'photoBtn'", ImageView.class);
    target.lockBtn = Utils.findRequiredViewAsType(source, R.id.btn_lock, "field 'lockBtn'", ImageView.class);
    target.centerBtn = Utils.findRequiredViewAsType(source, R.id.btn_center, "field 'centerBtn'", ImageView.class);
    target.undoBtn = Utils.findRequiredViewAsType(source, R.id.btn_undo, "field 'undoBtn'", ImageView.class);
    target.verticalLineBtn = Utils.findRequiredViewAsType(source, R.id.btn_vertical_line, "field 'verticalLineBtn'", ImageView.class);
    target.horizontalLineBtn = Utils.findRequiredViewAsType(source, R.id.btn_horizontal_line, "field 'horizontalLineBtn'", ImageView.class);
    target.diagonalLineBtn = Utils.findRequiredViewAsType(source, R.id.btn_diagonal_line, "field 'diagonalLineBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    // target is cleared first, so a second call to unbind throws IllegalStateException instead of
    // running again.
    EditPhotoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view hierarchy; any later use
    // of these fields before a new bind fails with a NullPointerException.
    target.containerParent = null;
    target.containerAllImage = null;
    target.containerEditedImage = null;
    target.imageViewPhoto = null;
    target.progressBarLogo = null;
    target.imageViewLogo = null;
    target.bottomScrollView = null;
    target.containerBottom = null;
    target.photoBtn = null;
    target.lockBtn = null;
    target.centerBtn = null;
    target.undoBtn = null;
    target.verticalLineBtn = null;
    target.horizontalLineBtn = null;
    target.diagonalLineBtn = null;
  }
}
