/*
 * Shows LoginFragment as its only content and clears the stored preferences each time it is
 * created, then initialises Preferences again on every resume. Back always ends the activity with
 * a cancelled result for whichever activity started it for a result.
 */
package it.elnetro.maisonacademy.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import it.elnetro.maisonacademy.MaisonApplication;
import it.elnetro.maisonacademy.R;
import it.elnetro.maisonacademy.fragments.LoginFragment;
import it.elnetro.maisonacademy.util.Preferences;
import it.elnetro.maisonacademy.util.Util;

/**
 * Activity hosting the login fragment
 */
public class LoginActivity extends AppCompatActivity {

    private static final String TAG = LoginActivity.class.getSimpleName();


    @Override
    protected void attachBaseContext(Context base) {
        // Depends on localeManager being set by MaisonApplication before any activity is attached.
        super.attachBaseContext(MaisonApplication.localeManager.setLocale(base));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        Util.resetActivityTitle(this);

        // Runs on every creation, including after a configuration change, so a fresh LoginFragment
        // replaces any restored one.
        replaceFragment(new LoginFragment(), false);

        // Repeats on every recreation too, and runs before the fragment transaction above has
        // executed, since commits run later.
        Preferences.clearAll(); // clear all stored preferences
    }


    @Override
    public void onResume() {
        super.onResume();
        Preferences.init(this);
    }


    @Override
    public void onBackPressed() {
        // Return a cancelled result to the caller
        setResult(RESULT_CANCELED, new Intent());
        // super.onBackPressed is not called, so back never pops a fragment back stack here; it
        // always ends the activity.
        finish();
    }


    /**
     * Handle Fragment changes
     *
     * @param fragment         fragment to show
     * @param isAddToBackStack whether to add the transaction to the back stack
     */
    public void replaceFragment(Fragment fragment, boolean isAddToBackStack) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // Start changing view from a given fragment container
        if (isAddToBackStack) {
            fragmentTransaction.replace(R.id.container, fragment);
            fragmentTransaction.addToBackStack(null);
        } else {
            // The open transition is set only for replacements kept off the back stack;
            // back-stacked ones switch without it.
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction.replace(R.id.container, fragment);
        }

        fragmentTransaction.commit();
    }
}
