/*
 * Assigns a course row's container, photo, name, duration and tutor list views to its holder's
 * fields by id, failing on any that is missing. unbind clears all five fields and the holder
 * reference, and throws if they were already cleared.
 */
package it.elnetro.maisonacademy.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.elnetro.maisonacademy.R;

public class CourseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CourseAdapter.ViewHolder target;

  /**
   * Main-thread only, because it reads the row's views.
   */
  @UiThread
  public CourseAdapter$ViewHolder_ViewBinding(CourseAdapter.ViewHolder target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.row_container, "field 'container'", LinearLayout.class);
    target.coursePhoto = Utils.findRequiredViewAsType(source, R.id.course_photo, "field 'coursePhoto'", ImageView.class);
    target.courseName = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'courseName'", TextView.class);
    target.courseDuration = Utils.findRequiredViewAsType(source, R.id.course_duration, "field 'courseDuration'", TextView.class);
    // The holder's constructor configures this tutor list only after these assignments, so the
    // field is set by the time it is used there.
    target.recyclerViewTutor = Utils.findRequiredViewAsType(source, R.id.recyclerView_tutor, "field 'recyclerViewTutor'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseAdapter.ViewHolder target = this.target;
    // Guards against unbinding the same holder twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.coursePhoto = null;
    target.courseName = null;
    target.courseDuration = null;
    target.recyclerViewTutor = null;
  }
}
