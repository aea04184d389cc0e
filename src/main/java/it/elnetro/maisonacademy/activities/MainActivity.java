/*
 * Hosts the app's three tabbed pages and shows them only when the system AccountManager holds an
 * account of this app's type. onCreate binds views, then either opens LoginActivity for a result
 * or builds the pager at once. onActivityResult stores the returned credentials as a new account
 * and only then builds the pager through initSection. initSection connects SectionPagerAdapter,
 * the ViewPager and the TabLayout, and setupTabs and the tab listener switch each tab's custom
 * view between its selected and unselected forms. The public static updatePreferred flag is only
 * cleared here; when it is true at resume, the favorites page is asked to reload.
 */
package it.elnetro.maisonacademy.activities;

import android.accounts.Account;
import android.accounts.AccountManager;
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
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

import it.elnetro.maisonacademy.MaisonApplication;
import it.elnetro.maisonacademy.R;
import it.elnetro.maisonacademy.adapters.SectionPagerAdapter;
import it.elnetro.maisonacademy.fragments.AcademyFragment;
import it.elnetro.maisonacademy.fragments.FavoriteCourseFragment;
import it.elnetro.maisonacademy.fragments.IntroFragment;
import it.elnetro.maisonacademy.util.FontHelper;
import it.elnetro.maisonacademy.util.Preferences;
import it.elnetro.maisonacademy.util.Util;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Tags the login request so that onActivityResult handles only that result.
     */
    public static final int REQUEST_CODE = 123;
    /**
     * Account type used both to look up and to create the account; SettingsActivity uses it to
     * find the account to remove on logout.
     */
    public static final String ACCOUNT_TYPE = "it.elnetro.maisonacademy";
    /**
     * Static, so its value outlives this instance; onResume resets it to false before refreshing,
     * so one set causes one reload.
     */
    public static boolean updatePreferred = false;
    AccountManager accountManager;
    /**
     * Reloaded in onCreate and onNewIntent; an empty array means no signed-in user.
     */
    Account[] accounts;

    @BindView(R.id.container_root)
    protected LinearLayout containerRoot;

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;

    @BindView(R.id.textView_title)
    protected TextView textViewTitle;

    @BindView(R.id.menu_option)
    protected ImageView menuOption;

    @BindView(R.id.tabs)
    protected TabLayout tabLayout;

    @BindView(R.id.viewpager)
    protected ViewPager viewPager;

    /**
     * Pages in tab order: index i pairs with tabTitles[i] and tabIcons[i], and getFragmentByTitle
     * relies on that pairing, so all three arrays must keep the same length and order.
     */
    private List<Fragment> fragmentList = new ArrayList<Fragment>() {{
        add(new IntroFragment());
        add(new AcademyFragment());
        add(new FavoriteCourseFragment());
    }};

    SectionPagerAdapter sectionPagerAdapter;

    private int[] tabTitles = {R.string.intro, R.string.academy, R.string.favorites};
    private int[] tabIcons = {R.drawable.ic_tab_home, R.drawable.ic_tab_play, R.drawable.ic_tab_favorite};

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with the locale chosen through localeManager, so resources
        // resolve in that language before any view inflates.
        super.attachBaseContext(MaisonApplication.localeManager.setLocale(base));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView so the inflated layout
        // picks it up.
        setTheme(R.style.AppTheme_NoActionBar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must follow setContentView, because the bound views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        Util.resetActivityTitle(this);

        textViewTitle.setTypeface(new FontHelper(this).getMediumFont());

        accountManager = AccountManager.get(this);
        accounts = accountManager.getAccountsByType(ACCOUNT_TYPE);

        // With no account, the pager stays unbuilt and sectionPagerAdapter stays null until login
        // returns RESULT_OK; onResume's null check covers that gap.
        if (accounts.length == 0) {
            Intent signin = new Intent(this, LoginActivity.class);
            signin.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivityForResult(signin, REQUEST_CODE);
        } else {
            initSection();
        }

        menuOption.setOnClickListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        Preferences.init(this);
        // While the pager is unbuilt this is skipped and updatePreferred stays true for a later
        // resume.
        if (sectionPagerAdapter != null && updatePreferred) {
            updatePreferred = false;
            Fragment fragment = getFragmentByTitle(R.string.favorites);
            // Guards the cast in case the page at the found index is another fragment type.
            if (fragment instanceof FavoriteCourseFragment) {
                ((FavoriteCourseFragment) fragment).updateData();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-reads the accounts when an intent reaches this existing instance, since the account
        // may have been removed meanwhile; the pager is not rebuilt here.
        accounts = accountManager.getAccountsByType(ACCOUNT_TYPE);
        if (accounts.length == 0) {
            intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(intent, REQUEST_CODE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only menuOption registers this listener, so every click opens settings; SINGLE_TOP
        // reuses a settings screen already on top.
        Intent intent = new Intent(this, SettingsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    private void initSection() {
        sectionPagerAdapter = new SectionPagerAdapter(getSupportFragmentManager(), this, fragmentList, tabTitles, tabIcons);
        viewPager.setAdapter(sectionPagerAdapter);
        // The limit equals the page count (3), so every page stays alive and switching tabs never
        // destroys a fragment.
        viewPager.setOffscreenPageLimit(sectionPagerAdapter.getCount());
        viewPager.setCurrentItem(0);

        // setupWithViewPager recreates the tabs from the adapter, so setupTabs must run after it
        // to install the custom views.
        tabLayout.setupWithViewPager(viewPager);
        setupTabs();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                // Clears the old custom view before installing the selected variant from the
                // adapter; the toolbar title then follows the page title.
                tab.setCustomView(null);
                tab.setCustomView(sectionPagerAdapter.getTabView(tab.getPosition(), true));
                textViewTitle.setText(sectionPagerAdapter.getPageTitle(tab.getPosition()));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.setCustomView(null);
                tab.setCustomView(sectionPagerAdapter.getTabView(tab.getPosition(), false));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void setupTabs() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // Right after initSection sets item 0, tab 0 gets the selected view and tabs 1 and 2
            // get the unselected one.
            if (i == viewPager.getCurrentItem()) {
                if (tabLayout.getTabAt(i).getCustomView() != null) {
                    tabLayout.getTabAt(i).setCustomView(null);
                }
                tabLayout.getTabAt(i).setCustomView(sectionPagerAdapter.getTabView(i, true));
            } else {
                tabLayout.getTabAt(i).setCustomView(sectionPagerAdapter.getTabView(i, false));
            }
        }
    }

    // Falls back to the first page when the title is not found
    private Fragment getFragmentByTitle(int title) {
        // Example: R.string.favorites matches index 2, so getItem(2) is returned; an unknown id
        // keeps index 0.
        int index = 0;
        for (int i = 0; i < tabTitles.length; i++) {
            if (tabTitles[i] == title) {
                index = i;
                break;
            }
        }
        // Needs sectionPagerAdapter to be non-null; the only caller, onResume, checks this first.
        return sectionPagerAdapter.getItem(index);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == MainActivity.REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // Login returns the name under "username" and the secret under "password"; the
                // secret is stored as the account password.
                String userName = data.getStringExtra("username");
                String authToken = data.getStringExtra("password");
                final Account account = new Account(userName, ACCOUNT_TYPE);

                // On a false return the pager stays unbuilt and only a snackbar reports the
                // failure.
                if (accountManager.addAccountExplicitly(account, authToken, null)) {
                    initSection();
                } else {
                    Snackbar.make(containerRoot, R.string.general_error, Snackbar.LENGTH_LONG).show();
                }
            } else if (resultCode == RESULT_CANCELED) {
                // A cancel without data leaves this activity open with no pages; a cancel that
                // carries data closes it.
                if (data != null) {
                    finish();
                }
            }
        }

    }
}
