/*
 * Connects SettingsActivity's view fields to the views of its layout, and later disconnects them.
 * The constructor looks up each id in source and assigns the typed view to the matching field.
 * unbind clears those same fields and can run only once per binding.
 */
package it.elnetro.maisonacademy.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import de.hdodenhof.circleimageview.CircleImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.elnetro.maisonacademy.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private SettingsActivity target;

  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // With no source given, the lookups search the window's decor view, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
    this.target = target;

    // Each lookup is required. A missing id, or a view of another class, fails here with the field
    // name in the message instead of leaving the field null.
    target.containerRoot = Utils.findRequiredViewAsType(source, R.id.container_root, "field 'containerRoot'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerViewLanguage = Utils.findRequiredViewAsType(source, R.id.recyclerView_language, "field 'recyclerViewLanguage'", RecyclerView.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textViewTitle'", TextView.class);
    target.saveLogoBtn = Utils.findRequiredViewAsType(source, R.id.btn_save_logo, "field 'saveLogoBtn'", Button.class);
    target.menuOption = Utils.findRequiredViewAsType(source, R.id.menu_option, "field 'menuOption'", ImageView.class);
    target.menuBack = Utils.findRequiredViewAsType(source, R.id.menu_back, "field 'menuBack'", ImageView.class);
    target.imageViewLogo = Utils.findRequiredViewAsType(source, R.id.imageView_logo, "field 'imageViewLogo'", CircleImageView.class);
    target.progressBarLogo = Utils.findRequiredViewAsType(source, R.id.progress_bar_logo, "field 'progressBarLogo'", ProgressBar.class);
    target.saveBtn = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'saveBtn'", Button.class);
    target.logoutBtn = Utils.findRequiredViewAsType(source, R.id.btn_logout, "field 'logoutBtn'", Button.class);
    target.textViewVersion = Utils.findRequiredViewAsType(source, R.id.textView_version, "field 'textViewVersion'", TextView.class);
    target.uploadLogoBtn = Utils.findRequiredViewAsType(source, R.id.btn_upload_logo, "field 'uploadLogoBtn'", Button.class);
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    // A second call throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding stops holding the activity even though the fields
    // are reset next.
    this.target = null;

    // Nulls every field the constructor set, so the activity keeps no references to its views
    // after unbinding.
    target.containerRoot = null;
    target.toolbar = null;
    target.recyclerViewLanguage = null;
    target.textViewTitle = null;
    target.saveLogoBtn = null;
    target.menuOption = null;
    target.menuBack = null;
    target.imageViewLogo = null;
    target.progressBarLogo = null;
    target.saveBtn = null;
    target.logoutBtn = null;
    target.textViewVersion = null;
    target.uploadLogoBtn = null;
  }
}
