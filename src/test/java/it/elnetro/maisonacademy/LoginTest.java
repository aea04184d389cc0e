/*
 * Drives the login screen under Robolectric. submit fills the two fields and taps the login
 * button. The tests check the validation dialog, the wrong-password snackbar, and that a good
 * login is handed back to the main screen as an account and tabs. They also check the browser
 * intents of the three link buttons.
 */
package it.elnetro.maisonacademy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.android.material.tabs.TabLayout;

import it.elnetro.maisonacademy.activities.LoginActivity;
import it.elnetro.maisonacademy.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class LoginTest extends AppTest {

    /**
     * Each call builds a new LoginActivity, so a second submit in the same test runs on a fresh
     * screen, not on the first one.
     */
    private LoginActivity submit(String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.editText_email)).setText(email);
        ((EditText) login.findViewById(R.id.editText_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void emptyOrMalformedEmailShowsTheWarning() {
        submit("", PASSWORD);
        assertEquals(app.getString(R.string.form_validation_msg), dialogMessage());
        // An address with nothing after the at sign must be refused with the same message as an
        // empty one.
        submit("student@", PASSWORD);
        assertEquals(app.getString(R.string.form_validation_msg), dialogMessage());
    }

    @Test
    public void wrongPasswordShowsIncorrectData() {
        assertEquals(app.getString(R.string.incorrect_data), snackbar(submit(EMAIL, "wrong")));
    }

    @Test
    public void goodPasswordAddsTheAccountAndShowsTheTabs() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // MainActivity starts the login for a result during setup. Keeping that request lets the
        // test replay the login's result into it with receiveResult, because Robolectric does not
        // pass results between activities by itself.
        Intent request = shadowOf(main.get()).getNextStartedActivityForResult().intent;

        LoginActivity login = submit(EMAIL, PASSWORD);
        // Finishing may come after the click has returned, so the test waits for isFinishing
        // before reading the result code.
        waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        shadowOf(main.get()).receiveResult(request, Activity.RESULT_OK, shadowOf(login).getResultIntent());

        // Only after the result is delivered are one account of the app's type and three tabs
        // expected.
        assertEquals(1, android.accounts.AccountManager.get(app).getAccountsByType(MainActivity.ACCOUNT_TYPE).length);
        assertEquals(3, ((TabLayout) main.get().findViewById(R.id.tabs)).getTabCount());
    }

    @Test
    public void linksOpenTheirAddresses() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        int[] buttons = {R.id.btn_more_info, R.id.btn_register, R.id.btn_forgot_psw};
        String[] addresses = {"https://www.info.example/", "https://portal.example/register", "https://portal.example/password/new"};
        // buttons and addresses are paired by index, so both arrays must keep the same order and
        // length.
        for (int i = 0; i < buttons.length; i++) {
            login.findViewById(buttons[i]).performClick();
            Intent browser = shadowOf(login).getNextStartedActivity();
            assertTrue(Intent.ACTION_VIEW.equals(browser.getAction()));
            assertEquals(addresses[i], browser.getDataString());
        }
    }
}
