/*
 * Hosts the photo editor, starting with EditPhotoFragment and adding ComparePhotoFragment on top
 * of it when the compare button is tapped. Two button bars share the toolbar, and
 * onBackStackChanged shows the one that matches the fragment now in the container, so pushing or
 * popping the compare screen switches them. Each button forwards to its fragment's method only
 * when the current fragment has the expected type. The fragmentManager field is set in onCreate
 * and used by every other method, so it must be assigned before the first replaceFragment call.
 */
package it.elnetro.maisonacademy.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.elnetro.maisonacademy.MaisonApplication;
import it.elnetro.maisonacademy.R;
import it.elnetro.maisonacademy.fragments.ComparePhotoFragment;
import it.elnetro.maisonacademy.fragments.EditPhotoFragment;
import it.elnetro.maisonacademy.util.FontHelper;
import it.elnetro.maisonacademy.util.Preferences;
import it.elnetro.maisonacademy.util.Util;

/**
 * Activity hosting the photo edit and photo compare fragments
 */
public class EditorActivity extends AppCompatActivity implements View.OnClickListener, FragmentManager.OnBackStackChangedListener {

    // @formatter:off
    @BindView(R.id.container_root)                  protected LinearLayout containerRoot;
    @BindView(R.id.toolbar)                         protected Toolbar toolbar;
    @BindView(R.id.menu_back)                       protected ImageView menuBack;
    @BindView(R.id.textView_title)                  protected TextView textViewTitle;
    // Edit Photo buttons
    @BindView(R.id.container_edit_photo_btn)        protected RelativeLayout containerEditPhotoBtn;
    @BindView(R.id.menu_compare)                    protected TextView menuCompare;
    @BindView(R.id.menu_save_edit)                  protected TextView menuSaveEdit;
    // Compare Photo buttons
    @BindView(R.id.container_compare_photo_btn)     protected RelativeLayout containerComparePhotoBtn;
    @BindView(R.id.menu_switch_compare)             protected TextView menuSwitchCompare;
    @BindView(R.id.menu_save_compare)               protected TextView menuSaveCompare;
    // @formatter:on

    private static final String TAG = EditorActivity.class.getSimpleName();
    /**
     * Null until onCreate assigns it, so onClick, onBackStackChanged and replaceFragment must not
     * run earlier.
     */
    FragmentManager fragmentManager;


    @Override
    protected void attachBaseContext(Context base) {
        // Uses the locale manager that MaisonApplication creates in its own attachBaseContext,
        // which the platform runs before any activity is attached.
        super.attachBaseContext(MaisonApplication.localeManager.setLocale(base));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);
        // Must follow setContentView, since the bound views are looked up in the window's content.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        Util.resetActivityTitle(this);

        // Set UI fonts
        FontHelper fontHelper = new FontHelper(this);
        menuCompare.setTypeface(fontHelper.getMediumFont());
        menuSaveEdit.setTypeface(fontHelper.getMediumFont());
        menuSwitchCompare.setTypeface(fontHelper.getMediumFont());
        menuSaveCompare.setTypeface(fontHelper.getMediumFont());

        // Initialize fragment manager
        fragmentManager = getSupportFragmentManager();

        // Display edit photo fragment first; after a configuration change the fragment manager
        // has restored the fragments and their back stack already.
        if (savedInstanceState == null) replaceFragment(new EditPhotoFragment(), false);
        // The listener fires only when the back stack changes, so the button bars are set here
        // for the restored fragment; the initial replace is not committed yet and leaves them.
        fragmentManager.addOnBackStackChangedListener(this);
        onBackStackChanged();

        // Add callback listeners
        menuBack.setOnClickListener(this);
        menuCompare.setOnClickListener(this);
        menuSaveEdit.setOnClickListener(this);
        menuSwitchCompare.setOnClickListener(this);
        menuSaveCompare.setOnClickListener(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        Preferences.init(this);
    }


    @Override
    public void onClick(View v) {
        // Back button
        if (v == menuBack) onBackPressed();
        // Edit Photo buttons
        if (v == menuCompare) {
            // Only accessible within edit photo fragment
            Fragment currentFragment = fragmentManager.findFragmentById(R.id.container);
            // The check also keeps a second ComparePhotoFragment from being stacked while compare
            // is already on top.
            if (currentFragment instanceof EditPhotoFragment) {
                replaceFragment(new ComparePhotoFragment(), true);
            }
        }
        if (v == menuSaveEdit) {
            Fragment currentFragment = fragmentManager.findFragmentById(R.id.container);
            // When the compare screen is on top this does nothing, so a tap on a button of the
            // hidden bar has no effect.
            if (currentFragment instanceof EditPhotoFragment) {
                EditPhotoFragment fragment = (EditPhotoFragment) currentFragment;
                fragment.saveEditedPhoto();
            }
        }
        // Compare Photo buttons
        if (v == menuSwitchCompare) {
            Fragment currentFragment = fragmentManager.findFragmentById(R.id.container);
            // The switch and save actions of the compare bar run only while ComparePhotoFragment
            // is the current fragment.
            if (currentFragment instanceof ComparePhotoFragment) {
                ComparePhotoFragment fragment = (ComparePhotoFragment) currentFragment;
                fragment.switchLayoutPhoto();
            }
        }
        if (v == menuSaveCompare) {
            Fragment currentFragment = fragmentManager.findFragmentById(R.id.container);
            if (currentFragment instanceof ComparePhotoFragment) {
                ComparePhotoFragment fragment = (ComparePhotoFragment) currentFragment;
                fragment.saveComparedPhoto();
            }
        }
    }


    @Override
    public void onBackStackChanged() {
        // Since the compare screen is added on top, both fragments can sit in the container;
        // findFragmentById returns the most recently added one, which is the one shown. If neither
        // type is found, as before the first commit runs, both bars keep their current visibility.
        Fragment currentFragment = fragmentManager.findFragmentById(R.id.container);
        if (currentFragment instanceof EditPhotoFragment) {
            containerEditPhotoBtn.setVisibility(View.VISIBLE);
            containerComparePhotoBtn.setVisibility(View.GONE);
        } else if (currentFragment instanceof ComparePhotoFragment) {
            containerComparePhotoBtn.setVisibility(View.VISIBLE);
            containerEditPhotoBtn.setVisibility(View.GONE);
        }
    }


    /**
     * Handle Fragment changes
     *
     * @param fragment         fragment to show
     * @param isAddToBackStack add over the current fragment (with back stack) or replace it
     */
    public void replaceFragment(Fragment fragment, boolean isAddToBackStack) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // Start changing view from a given fragment container
        if (isAddToBackStack) {
            // Added rather than replaced so EditPhotoFragment stays underneath with its state;
            // back pops this entry, removes ComparePhotoFragment and fires onBackStackChanged,
            // which shows the edit buttons again.
            fragmentTransaction.add(R.id.container, fragment);
            fragmentTransaction.addToBackStack(null);
        } else {
            // Replace removes whatever is in the container; with no back stack entry the change
            // listener is not notified.
            fragmentTransaction.replace(R.id.container, fragment);
        }

        // The commit runs later on the main thread, so onBackStackChanged sees the new fragment
        // only after the transaction has run.
        fragmentTransaction.commit();
    }
}
