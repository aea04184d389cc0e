/*
 * Finds each of MainActivity's six bound views by id under a source view and assigns it to the
 * matching field, and unbind sets those fields back to null. The one-argument constructor uses the
 * window's decor view as the source, so the layout must already be set. Each lookup is given a
 * field description to use in its error when a view is missing or has the wrong type.
 */
package it.elnetro.maisonacademy.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import it.elnetro.maisonacademy.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.containerRoot = Utils.findRequiredViewAsType(source, R.id.container_root, "field 'containerRoot'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textViewTitle'", TextView.class);
    target.menuOption = Utils.findRequiredViewAsType(source, R.id.menu_option, "field 'menuOption'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Because target is cleared on the first call, a second unbind fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerRoot = null;
    target.toolbar = null;
    target.textViewTitle = null;
    target.menuOption = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
