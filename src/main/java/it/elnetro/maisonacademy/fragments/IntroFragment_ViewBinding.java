/*
 * Assigns IntroFragment's three bound views from the inflated root by id and nulls them again on
 * unbind, which may be called only once.
 */
package it.elnetro.maisonacademy.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import it.elnetro.maisonacademy.R;

public class IntroFragment_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind, so a repeated call throws instead of nulling the fields a second time.
   */
  private IntroFragment target;

  @UiThread
  public IntroFragment_ViewBinding(IntroFragment target, View source) {
    this.target = target;

    target.containerParent = Utils.findRequiredViewAsType(source, R.id.container_parent, "field 'containerParent'", RelativeLayout.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
    target.toolFab = Utils.findRequiredViewAsType(source, R.id.fab_tool, "field 'toolFab'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind these fields are null, and the fragment must not touch its views from then on.
    target.containerParent = null;
    target.videoView = null;
    target.toolFab = null;
  }
}
