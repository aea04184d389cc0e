/*
 * Gives a TutorAdapter.ViewHolder its container and photo, looking up each by id with its type.
 * unbind may run once: it nulls the target and then both fields, and a second call throws.
 */
package it.elnetro.maisonacademy.adapters;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import it.elnetro.maisonacademy.R;

public class TutorAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TutorAdapter.ViewHolder target;

  @UiThread
  public TutorAdapter$ViewHolder_ViewBinding(TutorAdapter.ViewHolder target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.row_container, "field 'container'", LinearLayout.class);
    target.tutorPhoto = Utils.findRequiredViewAsType(source, R.id.tutor_photo, "field 'tutorPhoto'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TutorAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.tutorPhoto = null;
  }
}
