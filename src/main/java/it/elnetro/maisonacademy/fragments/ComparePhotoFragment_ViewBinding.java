/*
 * Assigns the photo comparison fragment's ten bound view fields from the inflated layout and
 * clears them on unbind. Each lookup by id fails at once with an error naming the field if the
 * view is missing or of the wrong type, so a layout that drops or retypes one of these ids breaks
 * when the view is created, not on first use. unbind nulls target before clearing the fields, so a
 * second call throws, and it then nulls every field so the fragment no longer holds views.
 */
package it.elnetro.maisonacademy.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.elnetro.maisonacademy.R;

public class ComparePhotoFragment_ViewBinding implements Unbinder {
  private ComparePhotoFragment target;

  @UiThread
  public ComparePhotoFragment_ViewBinding(ComparePhotoFragment target, View source) {
    // target is kept so unbind can reach the same fragment and clear its fields.
    this.target = target;

    target.containerParent = Utils.findRequiredViewAsType(source, R.id.container_parent, "field 'containerParent'", RelativeLayout.class);
    target.containerComparedImage = Utils.findRequiredViewAsType(source, R.id.container_compared_image, "field 'containerComparedImage'", FrameLayout.class);
    target.containerLayoutImage = Utils.findRequiredViewAsType(source, R.id.container_layout_image, "field 'containerLayoutImage'", LinearLayout.class);
    target.containerBefore = Utils.findRequiredViewAsType(source, R.id.container_before, "field 'containerBefore'", RelativeLayout.class);
    target.textViewBefore = Utils.findRequiredViewAsType(source, R.id.textView_before, "field 'textViewBefore'", TextView.class);
    target.imageViewBefore = Utils.findRequiredViewAsType(source, R.id.imageView_before, "field 'imageViewBefore'", ImageView.class);
    // The separator is looked up with findRequiredView and no type check, since its field is a
    // plain View.
    target.separator = Utils.findRequiredView(source, R.id.separator, "field 'separator'");
    target.containerAfter = Utils.findRequiredViewAsType(source, R.id.container_after, "field 'containerAfter'", RelativeLayout.class);
    target.textViewAfter = Utils.findRequiredViewAsType(source, R.id.textView_after, "field 'textViewAfter'", TextView.class);
    target.imageViewAfter = Utils.findRequiredViewAsType(source, R.id.imageView_after, "field 'imageViewAfter'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComparePhotoFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here.
    target.containerParent = null;
    target.containerComparedImage = null;
    target.containerLayoutImage = null;
    target.containerBefore = null;
    target.textViewBefore = null;
    target.imageViewBefore = null;
    target.separator = null;
    target.containerAfter = null;
    target.textViewAfter = null;
    target.imageViewAfter = null;
  }
}
