/*
 * Connects FavoriteCourseFragment's annotated view fields to the views found by id in the inflated
 * layout, and clears them again on unbind. ButterKnife.bind creates it with the fragment and the
 * root view, and unbind may be called only once.
 */
package it.elnetro.maisonacademy.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.elnetro.maisonacademy.R;

public class FavoriteCourseFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, so a second call finds it null and throws.
   */
  private FavoriteCourseFragment target;

  @UiThread
  public FavoriteCourseFragment_ViewBinding(FavoriteCourseFragment target, View source) {
    this.target = target;

    // Each lookup is a required one that fails, naming the field, when the id is not found in the
    // layout.
    target.containerParent = Utils.findRequiredViewAsType(source, R.id.container_parent, "field 'containerParent'", LinearLayout.class);
    target.containerProgress = Utils.findRequiredViewAsType(source, R.id.container_progress, "field 'containerProgress'", RelativeLayout.class);
    target.containerPage = Utils.findRequiredViewAsType(source, R.id.container_page, "field 'containerPage'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerViewCourse = Utils.findRequiredViewAsType(source, R.id.recyclerView_course, "field 'recyclerViewCourse'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoriteCourseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view tree.
    target.containerParent = null;
    target.containerProgress = null;
    target.containerPage = null;
    target.refreshLayout = null;
    target.recyclerViewCourse = null;
  }
}
