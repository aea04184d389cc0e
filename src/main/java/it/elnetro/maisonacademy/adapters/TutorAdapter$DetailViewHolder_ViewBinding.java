/*
 * Gives a TutorAdapter.DetailViewHolder its four views from the detail row layout. The container
 * here is a RelativeLayout, so the layout's row_container must have that type or the lookup fails.
 * unbind runs once: it nulls the stored target before clearing the fields, so a repeated call
 * throws.
 */
package it.elnetro.maisonacademy.adapters;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import it.elnetro.maisonacademy.R;

public class TutorAdapter$DetailViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound, or null after unbind.
   */
  private TutorAdapter.DetailViewHolder target;

  @UiThread
  public TutorAdapter$DetailViewHolder_ViewBinding(TutorAdapter.DetailViewHolder target,
      View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.row_container, "field 'container'", RelativeLayout.class);
    target.tutorPhoto = Utils.findRequiredViewAsType(source, R.id.tutor_photo, "field 'tutorPhoto'", CircleImageView.class);
    target.tutorNameSurname = Utils.findRequiredViewAsType(source, R.id.tutor_name_surname, "field 'tutorNameSurname'", TextView.class);
    target.tutorDescription = Utils.findRequiredViewAsType(source, R.id.tutor_description, "field 'tutorDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TutorAdapter.DetailViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.tutorPhoto = null;
    target.tutorNameSurname = null;
    target.tutorDescription = null;
  }
}
