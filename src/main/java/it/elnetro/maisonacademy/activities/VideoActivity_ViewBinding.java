/*
 * Connects VideoActivity's root layout, toolbar, menu icons, title and video view to the layout's
 * views by id, failing on any that is missing. unbind clears them again and may run only once.
 */
package it.elnetro.maisonacademy.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import com.devbrackets.android.exomedia.ui.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.elnetro.maisonacademy.R;

public class VideoActivity_ViewBinding implements Unbinder {
  private VideoActivity target;

  public VideoActivity_ViewBinding(VideoActivity target) {
    // Searches the window's decor view, so the activity's content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public VideoActivity_ViewBinding(VideoActivity target, View source) {
    this.target = target;

    target.containerRoot = Utils.findRequiredViewAsType(source, R.id.container_root, "field 'containerRoot'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.menuBack = Utils.findRequiredViewAsType(source, R.id.menu_back, "field 'menuBack'", ImageView.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textViewTitle'", TextView.class);
    target.menuOption = Utils.findRequiredViewAsType(source, R.id.menu_option, "field 'menuOption'", ImageView.class);
    // The video view must have exactly this class; a plain platform video view under the same id
    // fails the lookup.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
  }

  @Override
  public void unbind() {
    VideoActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerRoot = null;
    target.toolbar = null;
    target.menuBack = null;
    target.textViewTitle = null;
    target.menuOption = null;
    // After this the activity holds no reference to the video view or its other views.
    target.videoView = null;
  }
}
