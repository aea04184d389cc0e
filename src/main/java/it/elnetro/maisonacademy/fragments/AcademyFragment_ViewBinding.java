/*
 * Fills the fragment's bound view fields from the inflated layout by id and clears them again on
 * unbind. The constructor looks up each view and checks its type, and a missing or mismatched view
 * fails at once with an error that names the field. unbind nulls target first, so a second call
 * throws instead of clearing twice.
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

public class AcademyFragment_ViewBinding implements Unbinder {
  private AcademyFragment target;

  @UiThread
  public AcademyFragment_ViewBinding(AcademyFragment target, View source) {
    this.target = target;

    target.containerParent = Utils.findRequiredViewAsType(source, R.id.container_parent, "field 'containerParent'", LinearLayout.class);
    target.containerProgress = Utils.findRequiredViewAsType(source, R.id.container_progress, "field 'containerProgress'", RelativeLayout.class);
    target.containerPage = Utils.findRequiredViewAsType(source, R.id.container_page, "field 'containerPage'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerViewCategory = Utils.findRequiredViewAsType(source, R.id.recyclerView_category, "field 'recyclerViewCategory'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AcademyFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field stops the fragment from holding views after they are released.
    target.containerParent = null;
    target.containerProgress = null;
    target.containerPage = null;
    target.refreshLayout = null;
    target.recyclerViewCategory = null;
  }
}
