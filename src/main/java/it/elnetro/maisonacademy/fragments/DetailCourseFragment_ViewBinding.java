/*
 * Connects the fourteen bound fields of DetailCourseFragment to the views of its inflated layout
 * and clears them again. The constructor finds each id inside source and casts it to the field's
 * declared type, including the CircleImageView and NestedScrollView; unbind drops its reference to
 * the fragment and sets every one of those fields back to null.
 */
package it.elnetro.maisonacademy.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import it.elnetro.maisonacademy.R;

public class DetailCourseFragment_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null marks the bindings as cleared.
   */
  private DetailCourseFragment target;

  @UiThread
  public DetailCourseFragment_ViewBinding(DetailCourseFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or resolves to a view of another type;
    // the quoted field name goes into that error message.
    target.containerParent = Utils.findRequiredViewAsType(source, R.id.container_parent, "field 'containerParent'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.coursePhoto = Utils.findRequiredViewAsType(source, R.id.course_photo, "field 'coursePhoto'", ImageView.class);
    target.coursePreferred = Utils.findRequiredViewAsType(source, R.id.course_preferred, "field 'coursePreferred'", CircleImageView.class);
    target.courseDescription = Utils.findRequiredViewAsType(source, R.id.course_description, "field 'courseDescription'", TextView.class);
    target.containerPurchase = Utils.findRequiredViewAsType(source, R.id.container_purchase, "field 'containerPurchase'", LinearLayout.class);
    target.coursePrice = Utils.findRequiredViewAsType(source, R.id.course_price, "field 'coursePrice'", TextView.class);
    target.purchaseBtn = Utils.findRequiredViewAsType(source, R.id.btn_purchase, "field 'purchaseBtn'", TextView.class);
    target.textViewTutor = Utils.findRequiredViewAsType(source, R.id.textView_tutor, "field 'textViewTutor'", TextView.class);
    target.recyclerViewTutor = Utils.findRequiredViewAsType(source, R.id.recyclerView_tutor, "field 'recyclerViewTutor'", RecyclerView.class);
    target.textViewLesson = Utils.findRequiredViewAsType(source, R.id.textView_lesson, "field 'textViewLesson'", TextView.class);
    target.recyclerViewLesson = Utils.findRequiredViewAsType(source, R.id.recyclerView_lesson, "field 'recyclerViewLesson'", RecyclerView.class);
    target.textViewDocs = Utils.findRequiredViewAsType(source, R.id.textView_docs, "field 'textViewDocs'", TextView.class);
    target.recyclerViewDocs = Utils.findRequiredViewAsType(source, R.id.recyclerView_docs, "field 'recyclerViewDocs'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DetailCourseFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of the fragment's bound views would meet null.
    target.containerParent = null;
    target.scrollView = null;
    target.coursePhoto = null;
    target.coursePreferred = null;
    target.courseDescription = null;
    target.containerPurchase = null;
    target.coursePrice = null;
    target.purchaseBtn = null;
    target.textViewTutor = null;
    target.recyclerViewTutor = null;
    target.textViewLesson = null;
    target.recyclerViewLesson = null;
    target.textViewDocs = null;
    target.recyclerViewDocs = null;
  }
}
