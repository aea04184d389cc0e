/*
 * Checks the main screen at start. With no account it starts LoginActivity for a result. After
 * logIn it shows three tabs, the third titled Favourites, and the toolbar title follows the
 * selected tab.
 */
package it.elnetro.maisonacademy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import it.elnetro.maisonacademy.activities.LoginActivity;
import it.elnetro.maisonacademy.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTest {

    @Test
    public void withoutAccountTheLoginOpens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void withAccountTheTabsShow() {
        logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Favourites", ((TextView) tabs.getTabAt(2).getCustomView().findViewById(R.id.tab_title)).getText().toString());
        // Selecting the second tab is expected to set the title to Academy.
        tabs.getTabAt(1).select();
        assertEquals("Academy", ((TextView) main.findViewById(R.id.textView_title)).getText().toString());
    }
}
