/*
 * Binds LoginFragment's eight view fields from the inflated layout by id and nulls them on unbind.
 * The fragment's click wiring in onCreateView relies on these fields being set first, and onClick
 * compares the clicked view against them. unbind can run only once.
 */
package it.elnetro.maisonacademy.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.elnetro.maisonacademy.R;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind and is null afterwards.
   */
  private LoginFragment target;

  @UiThread
  public LoginFragment_ViewBinding(LoginFragment target, View source) {
    this.target = target;

    target.containerParent = Utils.findRequiredViewAsType(source, R.id.container_parent, "field 'containerParent'", LinearLayout.class);
    target.textViewAccess = Utils.findRequiredViewAsType(source, R.id.textView_access, "field 'textViewAccess'", TextView.class);
    target.editTextEmail = Utils.findRequiredViewAsType(source, R.id.editText_email, "field 'editTextEmail'", EditText.class);
    target.editTextPassword = Utils.findRequiredViewAsType(source, R.id.editText_password, "field 'editTextPassword'", EditText.class);
    // loginBtn is looked up as a Button, while the other three tappable views are LinearLayouts. A
    // view of another type under these ids makes the lookup fail.
    target.loginBtn = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'loginBtn'", Button.class);
    target.moreInfoBtn = Utils.findRequiredViewAsType(source, R.id.btn_more_info, "field 'moreInfoBtn'", LinearLayout.class);
    target.registerBtn = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'registerBtn'", LinearLayout.class);
    target.forgotPswBtn = Utils.findRequiredViewAsType(source, R.id.btn_forgot_psw, "field 'forgotPswBtn'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and clearing the field first makes a second unbind throw instead
    // of repeating the clearing.
    LoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling releases the fragment's references to the views of the destroyed layout.
    target.containerParent = null;
    target.textViewAccess = null;
    target.editTextEmail = null;
    target.editTextPassword = null;
    target.loginBtn = null;
    target.moreInfoBtn = null;
    target.registerBtn = null;
    target.forgotPswBtn = null;
  }
}
