/*
 * Gives a LessonAdapter.ViewHolder its container, status photo, title and description from the row
 * layout, looking up each view by id and type. unbind clears the stored target first and then the
 * four fields, so calling it a second time throws instead of clearing again.
 */
package it.elnetro.maisonacademy.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import it.elnetro.maisonacademy.R;

public class LessonAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose view fields are filled; set to null on unbind.
   */
  private LessonAdapter.ViewHolder target;

  @UiThread
  public LessonAdapter$ViewHolder_ViewBinding(LessonAdapter.ViewHolder target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.row_container, "field 'container'", LinearLayout.class);
    target.lessonPhoto = Utils.findRequiredViewAsType(source, R.id.lesson_photo, "field 'lessonPhoto'", CircleImageView.class);
    target.lessonTitle = Utils.findRequiredViewAsType(source, R.id.lesson_title, "field 'lessonTitle'", TextView.class);
    target.lessonDescription = Utils.findRequiredViewAsType(source, R.id.lesson_description, "field 'lessonDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LessonAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.lessonPhoto = null;
    target.lessonTitle = null;
    target.lessonDescription = null;
  }
}
