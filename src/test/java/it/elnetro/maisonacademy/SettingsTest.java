/*
 * Checks the settings screen end to end on top of AppTest. Saving another language restarts the
 * main screen in Italian. The logo is fetched, checked on save, replaced from the gallery or the
 * camera, and uploaded. Logout removes the account and sends the user back to the login. The
 * static helpers fake the two ways a photo comes back from the chooser, read the camera output uri
 * the chooser offers, and check which uris were deleted through the content resolver.
 */
package it.elnetro.maisonacademy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.google.android.material.tabs.TabLayout;

import it.elnetro.maisonacademy.activities.DetailActivity;
import it.elnetro.maisonacademy.activities.LoginActivity;
import it.elnetro.maisonacademy.activities.MainActivity;
import it.elnetro.maisonacademy.activities.SettingsActivity;
import it.elnetro.maisonacademy.net.VolleyCallback;
import it.elnetro.maisonacademy.net.VolleyRequest;
import it.elnetro.maisonacademy.util.Preferences;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SettingsTest extends AppTest {

    /**
     * The three permissions the photo upload is expected to ask for together; the length check
     * below compares against this count.
     */
    static final String[] PHOTO_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /** A picture file, as a gallery pick hands it back. */
    static Intent pickedPhoto(Activity activity, int width, int height) throws IOException {
        // The width goes into the file name, so each width gets its own cache file, and a repeated
        // width overwrites the earlier file.
        File file = new File(activity.getCacheDir(), "photo" + width + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new Intent().setData(Uri.fromFile(file));
    }

    /** The uri that the chooser hands the camera to write its picture into. */
    static Uri cameraOutput(Intent chooser) {
        // Assumes the camera intent is the first of the chooser's initial intents.
        return ((Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0]).getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    }

    /** A camera capture: the picture is written to the camera output, and the result holds no uri. */
    static Intent capturedPhoto(Intent chooser, int size) {
        // Robolectric's content resolver serves the registered supplier for the camera output uri.
        // An open of that uri then reads a new PNG of size by size pixels, and each open gets a
        // new stream.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(cameraOutput(chooser), () -> {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
            return new ByteArrayInputStream(png.toByteArray());
        });
        return new Intent();
    }

    static boolean deleted(Uri uri) {
        // True when Robolectric recorded a delete of the uri through the application's content
        // resolver.
        return shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getDeletedUris().contains(uri);
    }

    static int shownWidth(View image) {
        // Assumes the view is an ImageView showing a BitmapDrawable; a 30 pixel capture reads 30.
        return ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap().getWidth();
    }

    /**
     * Logs in, opens settings and waits until the logo progress bar is gone, so each test starts
     * after the logo load has finished.
     */
    private SettingsActivity settings() {
        logIn();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        waitFor(() -> settings.findViewById(R.id.progress_bar_logo).getVisibility() == View.GONE);
        return settings;
    }

    private String fetchedLogo() {
        // A one-element array lets the callback hand its answer out, and null means no answer yet.
        // optString turns a missing avatar_url into an empty string, so the wait still ends.
        String[] avatar = {null};
        VolleyRequest.getLogo(app, new VolleyCallback() {
            @Override
            public void onSuccessResponse(Object object) {
                avatar[0] = ((JSONObject) object).optString("avatar_url");
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // A request error fails the test right away.
                throw new AssertionError(error);
            }
        });
        waitFor(() -> avatar[0] != null);
        return avatar[0];
    }

    @Test
    public void savingAnotherLanguageRestartsInThatLanguage() {
        // Settings is opened from the detail screen's menu, using the intent that screen started,
        // after marking the course a favourite.
        DetailActivity detail = courseDetail(1);
        detail.findViewById(R.id.course_preferred).performClick();
        assertEquals(app.getString(R.string.added_to_favorite), snackbar(detail));
        detail.findViewById(R.id.menu_option).performClick();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        // Row 1 of the language list is the second language, which the saved preference below
        // shows to be Italian.
        row(list(settings, R.id.recyclerView_language, 2), 1).performClick();
        settings.findViewById(R.id.btn_save).performClick();

        // Saving a new language starts MainActivity again. That intent then builds the main
        // screen, whose tab, category and course texts are expected in Italian.
        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals("it", Preferences.getCurrentLanguage());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals("Preferiti", text(tabs.getTabAt(2).getCustomView(), R.id.tab_title));
        assertEquals("Taglio", text(row(list(main, R.id.recyclerView_category, 2), 0), R.id.category_name));
        assertEquals("Taglio scalato", text(row(list(main, R.id.recyclerView_course, 1), 0), R.id.course_name));
    }

    @Test
    public void logoIsFetchedAndANewOneIsUploaded() throws IOException {
        SettingsActivity settings = settings();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.imageView_logo).getVisibility());
        // An empty avatar_url is expected before any upload.
        assertEquals("", fetchedLogo());

        // Saving with no new picture chosen shows the logo validation message.
        settings.findViewById(R.id.btn_save_logo).performClick();
        assertEquals(app.getString(R.string.logo_validation_msg), dialogMessage());

        settings.findViewById(R.id.btn_upload_logo).performClick();
        // The upload asks for all three permissions at once. Robolectric does not answer the
        // request, so the grant and the result callback with code 2 are replayed by hand.
        assertEquals(PHOTO_PERMISSIONS.length, shadowOf(settings).getLastRequestedPermission().requestedPermissions.length);
        shadowOf(app).grantPermissions(PHOTO_PERMISSIONS);
        settings.onRequestPermissionsResult(2, PHOTO_PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent chooser = shadowOf(settings).getNextStartedActivityForResult().intent;
        shadowOf(settings).receiveResult(chooser, Activity.RESULT_OK, pickedPhoto(settings, 40, 40));
        waitFor(() -> true);
        // A gallery pick leaves the uri prepared for the camera unused, and the activity is
        // expected to delete it.
        assertTrue("the gallery pick leaves the camera's entry", deleted(cameraOutput(chooser)));

        // A tap on the logo itself opens the chooser again.
        settings.findViewById(R.id.imageView_logo).performClick();
        chooser = shadowOf(settings).getNextStartedActivityForResult().intent;
        shadowOf(settings).receiveResult(chooser, Activity.RESULT_OK, capturedPhoto(chooser, 30));
        waitFor(() -> true);
        // The camera result shows the 30 pixel picture written to the camera output and keeps that
        // uri.
        assertEquals(30, shownWidth(settings.findViewById(R.id.imageView_logo)));
        assertFalse(deleted(cameraOutput(chooser)));

        settings.findViewById(R.id.btn_save_logo).performClick();
        assertEquals(app.getString(R.string.general_success), snackbar(settings));
        // After the upload, the fetched address must end with the avatar path for user 1.
        assertTrue(fetchedLogo().endsWith("/avatars/1.jpg"));
    }

    @Test
    public void logoutRemovesTheAccountAndShowsTheLogin() {
        SettingsActivity settings = settings();
        settings.findViewById(R.id.btn_logout).performClick();
        // Logout is done once an activity has been started, so the test waits for that before
        // counting accounts.
        waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        assertEquals(0, AccountManager.get(app).getAccountsByType(MainActivity.ACCOUNT_TYPE).length);

        // The main screen started after logout, with no account left, must start the login for a
        // result again.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
