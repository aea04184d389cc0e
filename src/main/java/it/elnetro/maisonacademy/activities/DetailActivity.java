/*
 * Shows one of two fragments in its container, chosen by the string in the launching intent's
 * "result" extra: a course detail built from the "course" extra, or a course list built from the
 * "id" and "name" extras. Views are bound through ButterKnife after the layout is set, and the
 * toolbar's back and options icons both go through the single onClick. Results with request code
 * 999 are passed down to a hosted DetailCourseFragment. Hosted code can change the title text
 * through setToolbarTitle.
 */
package it.elnetro.maisonacademy.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;

import it.elnetro.maisonacademy.MaisonApplication;
import it.elnetro.maisonacademy.R;
import it.elnetro.maisonacademy.fragments.CourseListFragment;
import it.elnetro.maisonacademy.fragments.DetailCourseFragment;
import it.elnetro.maisonacademy.util.FontHelper;
import it.elnetro.maisonacademy.util.Preferences;
import it.elnetro.maisonacademy.util.Util;

/**
 * Activity responsible for displaying a course list or a course detail
 * Layout is composed by a back button, an options button and a content area
 */
public class DetailActivity extends AppCompatActivity implements View.OnClickListener {

    // @formatter:off
    @BindView(R.id.container_root)  protected LinearLayout containerRoot;
    @BindView(R.id.toolbar)         protected Toolbar toolbar;
    @BindView(R.id.menu_back)       protected ImageView menuBack;
    @BindView(R.id.textView_title)  protected TextView textViewTitle;
    @BindView(R.id.menu_option)     protected ImageView menuOption;
    // @formatter:on

    public static final String DETAIL_CATEGORY = "DetailCategory";
    /**
     * SECTION_EXTRA must carry DETAIL_COURSE or DETAIL_CATEGORY to select a fragment; the other
     * keys name the extras each fragment is built from.
     */
    public static final String DETAIL_COURSE = "DetailCourse";
    public static final String SECTION_EXTRA = "result";
    public static final String ID_EXTRA = "id";
    public static final String NAME_EXTRA = "name";
    public static final String COURSE_EXTRA = "course";
    private static final String TAG = DetailActivity.class.getSimpleName();


    @Override
    protected void attachBaseContext(Context base) {
        // Relies on MaisonApplication having set localeManager in its own attachBaseContext, which
        // the platform runs before any activity is attached; the wrapped context gives this
        // activity the app locale.
        super.attachBaseContext(MaisonApplication.localeManager.setLocale(base));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // Must follow setContentView, because binding looks the views up in the window's content.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        Util.resetActivityTitle(this);

        textViewTitle.setTypeface(new FontHelper(this).getMediumFont());

        menuBack.setVisibility(View.VISIBLE);

        // Add callbacks
        menuBack.setOnClickListener(this);
        menuOption.setOnClickListener(this);

        Intent intent = getIntent();
        if (intent == null) {
            finish();
        } else {
            if (intent.hasExtra(SECTION_EXTRA)) {
                String result = intent.getStringExtra(SECTION_EXTRA);
                // Any other value matches neither case, so no fragment is added and the container
                // stays empty with no message.
                switch (result) {
                    case DETAIL_COURSE:
                        // Passing false keeps this first fragment off the back stack, so back
                        // closes the activity instead of leaving an empty container.
                        replaceFragment(DetailCourseFragment.newInstance(intent.getStringExtra(COURSE_EXTRA)), false);
                        break;
                    case DETAIL_CATEGORY:
                        replaceFragment(CourseListFragment.newInstance(intent.getStringExtra(ID_EXTRA), intent.getStringExtra(NAME_EXTRA)), false);
                        break;
                }
            } else {
                // Without the extra the activity stays open, showing only this snackbar over an
                // empty container.
                Snackbar.make(containerRoot, R.string.general_error, Snackbar.LENGTH_LONG).show();
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only at creation, so Preferences is initialised again with
        // this activity each time it returns to the foreground.
        Preferences.init(this);
    }


    @Override
    public void onClick(View v) {
        // The two checks are independent, but a click comes from one view, so at most one branch
        // runs.
        if (v == menuBack) {
            onBackPressed();
        }

        if (v == menuOption) {
            Intent intent = new Intent(this, SettingsActivity.class);
            // If a SettingsActivity is already in this task, the activities above it are closed
            // and that instance receives the intent instead of a new one being created.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 999 is forwarded, and only when the container's current fragment is a
        // DetailCourseFragment; other results stop at the superclass call.
        if (requestCode == 999) {
            Fragment contentFragment = getSupportFragmentManager().findFragmentById(R.id.container);
            if (contentFragment instanceof DetailCourseFragment) {
                contentFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }


    /**
     * Change toolbar title according to course category
     *
     * @param title toolbar displayed name
     */
    public void setToolbarTitle(String title) {
        // Sets the custom title TextView inside the toolbar layout, not the Toolbar's own title.
        textViewTitle.setText(title);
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
        fragmentTransaction.replace(R.id.container, fragment);
        if (isAddToBackStack) {
            // A null name adds an unnamed entry, so back pops this transaction and brings the
            // previous fragment back.
            fragmentTransaction.addToBackStack(null);
        }
        // The commit runs later on the main thread, so findFragmentById does not return the new
        // fragment right after this call.
        fragmentTransaction.commit();
    }
}
