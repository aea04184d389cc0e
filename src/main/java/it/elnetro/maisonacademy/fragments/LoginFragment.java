/*
 * Runs the sign-in screen. It validates the email and password the user typed and sends them with
 * VolleyRequest.performLogin. When the response holds a user object, it stores that user in
 * Preferences and finishes the hosting activity with RESULT_OK and the credentials as extras.
 * Three other buttons open web pages in a browser. The login button stays disabled for the whole
 * attempt and is re-enabled by the validation dialog's dismissal or by a request callback. The
 * hosting context is cast to AppCompatActivity, so it must be one.
 */
package it.elnetro.maisonacademy.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;

import it.elnetro.maisonacademy.R;
import it.elnetro.maisonacademy.models.User;
import it.elnetro.maisonacademy.net.VolleyCallback;
import it.elnetro.maisonacademy.net.VolleyRequest;
import it.elnetro.maisonacademy.util.FontHelper;
import it.elnetro.maisonacademy.util.Preferences;
import it.elnetro.maisonacademy.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = LoginFragment.class.getSimpleName();

    @BindView(R.id.container_parent)
    protected LinearLayout containerParent;
    @BindView(R.id.textView_access)
    protected TextView textViewAccess;
    @BindView(R.id.editText_email)
    protected EditText editTextEmail;
    @BindView(R.id.editText_password)
    protected EditText editTextPassword;
    @BindView(R.id.btn_login)
    protected Button loginBtn;
    @BindView(R.id.btn_more_info)
    protected LinearLayout moreInfoBtn;
    @BindView(R.id.btn_register)
    protected LinearLayout registerBtn;
    @BindView(R.id.btn_forgot_psw)
    protected LinearLayout forgotPswBtn;

    private Context context;
    private FontHelper fontHelper;
    /**
     * Captured in onClick before the request and read again in the success callback to fill the
     * result extras.
     */
    private String username;
    private String password;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context is already set here, because onAttach runs before onCreate.
        fontHelper = new FontHelper(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        ButterKnife.bind(this, view);

        setCustomFont();

        loginBtn.setOnClickListener(this);
        moreInfoBtn.setOnClickListener(this);
        registerBtn.setOnClickListener(this);
        forgotPswBtn.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        if (v == loginBtn) {
            // Disabled first so repeated taps cannot start a second validation or request while
            // one is pending.
            loginBtn.setEnabled(false);
            // Both fields are trimmed. hasError is true when the email is empty or fails
            // Util.isEmailValid, or the password is empty.
            username = editTextEmail.getText().toString().trim();
            password = editTextPassword.getText().toString().trim();

            //region FORM VALIDATION
            boolean hasError = username.length() == 0 || !Util.isEmailValid(username) || password.length() == 0;
            //endregion


            if (hasError) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                alertDialog.setCancelable(true);
                alertDialog.setTitle(R.string.warning);
                alertDialog.setMessage(R.string.form_validation_msg);
                // Re-enabling on dismiss also covers closing by back or by touching outside, since
                // the dialog is cancelable and cancelling dismisses it.
                alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        loginBtn.setEnabled(true);
                    }
                });
                alertDialog.show();
            }
            else {
                // The keyboard is hidden only when the form passes, just before the request
                // starts.
                Util.hideSoftKeyboard((AppCompatActivity) context);
                loginRequest();
            }
        }

        // These are separate ifs rather than else-ifs, but v can match at most one button, so only
        // one branch runs.
        if (v == moreInfoBtn) {
            openLink("https://www.info.example/");
        }

        if (v == registerBtn) {
            openLink("https://portal.example/register");
        }

        if (v == forgotPswBtn) {
            openLink("https://portal.example/password/new");
        }
    }


    private void loginRequest() {
        // The label shows a waiting text until a callback restores it.
        loginBtn.setText(R.string.wait);
        VolleyRequest.performLogin(context, username, password, new VolleyCallback() {
            @Override
            public void onSuccessResponse(Object response) {

                if (isAdded()) {
                    try {
                        JSONObject jsonObject = (JSONObject) response;
                        // Only a response carrying a user key counts as a successful login. Any
                        // other object falls through to the general error.
                        if (jsonObject.has("user")) {
                            JSONObject jsonUser = jsonObject.getJSONObject("user");

                            User user = new User();
                            user.setCurrentUser(jsonUser, user);

                            Preferences.setCurrentUser(user);

                            // The result carries the trimmed email and password as extras named
                            // username and password, for the caller that started this activity for
                            // a result.
                            Intent intent = new Intent();
                            intent.putExtra("username", username);
                            intent.putExtra("password", password);

                            ((AppCompatActivity)context).setResult(Activity.RESULT_OK, intent);
                            ((AppCompatActivity)context).finish();
                        }
                        else {
                            Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                    }

                    // The button is restored after every parsed response, so a response without a
                    // user leaves the form usable. Posting queues the change on the button's UI
                    // thread.
                    loginBtn.post(new Runnable() {
                        @Override
                        public void run() {
                            loginBtn.setText(R.string.login);
                            loginBtn.setEnabled(true);
                        }
                    });
                }

            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (isAdded()) {
                    NetworkResponse networkResponse = volleyError.networkResponse;

                    // A 401 means the server rejected the credentials and gets a short, specific
                    // message. A missing response, as Volley gives on a timeout or with no
                    // connection, or any other status gets the general error.
                    if (networkResponse != null && networkResponse.statusCode == 401) {
                        Snackbar.make(containerParent, R.string.incorrect_data, Snackbar.LENGTH_SHORT).show();
                    }
                    else {
                        Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                    }

                    loginBtn.post(new Runnable() {
                        @Override
                        public void run() {
                            loginBtn.setText(R.string.login);
                            loginBtn.setEnabled(true);
                        }
                    });
                }
            }
        });
    }

    private void openLink(String url) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            context.startActivity(browserIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * Only the heading and the login button get the medium font. fontHelper already exists,
     * because onCreate runs before onCreateView.
     */
    private void setCustomFont() {
        textViewAccess.setTypeface(fontHelper.getMediumFont());
        loginBtn.setTypeface(fontHelper.getMediumFont());
    }
}
