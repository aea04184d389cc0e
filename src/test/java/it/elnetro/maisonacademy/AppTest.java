/*
 * Base for the Robolectric tests. Before each test it starts an AcademyServer on the port in
 * R.string.server_url, drops RequestHandler's held instance and registers PicassoProvider; after
 * each test it stops the Volley queue and the server. Helpers log in, open the Haircut category's
 * course list or one of its courses, and read rows, snackbars and dialogs. Every wait goes through
 * waitFor, which moves the main looper on in small steps while requests are served outside it, and
 * fails after ten seconds.
 */
package it.elnetro.maisonacademy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import academy.AcademyServer;

import com.squareup.picasso.PicassoProvider;

import it.elnetro.maisonacademy.activities.DetailActivity;
import it.elnetro.maisonacademy.activities.MainActivity;
import it.elnetro.maisonacademy.fragments.DetailCourseFragment;
import it.elnetro.maisonacademy.net.RequestHandler;
import it.elnetro.maisonacademy.net.VolleyCallback;
import it.elnetro.maisonacademy.net.VolleyRequest;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs each test against a fresh academy server stand-in on the port of the app's server_url.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Credentials of the test user; CoursesTest also keys server.setPurchased and
     * server.isPreferred by this email.
     */
    protected static final String EMAIL = "student@maison.example";
    protected static final String PASSWORD = "academy1";

    protected AcademyServer server;
    protected MaisonApplication app;

    @Before
    public void startServer() throws Exception {
        app = (MaisonApplication) RuntimeEnvironment.getApplication();
        server = AcademyServer.start(Integer.parseInt(app.getString(R.string.server_url).replaceAll(".*:(\\d+)/.*", "$1")));
        // The field is private, so reflection sets it to null; each test then starts without the
        // handler object the previous test left in it.
        Field instance = RequestHandler.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Registered by hand so that Picasso has its context when the screens under test load
        // images.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void stopServer() {
        // The queue is stopped first so its dispatcher threads end before the server they talk to
        // goes away.
        RequestHandler.getInstance(app).getRequestQueue().stop();
        server.stop();
    }

    /** Logs in through the app's request and adds the account, as MainActivity does after login. */
    protected void logIn() {
        // A one-element array lets the callback set the flag that waitFor polls.
        boolean[] done = {false};
        VolleyRequest.performLogin(app, EMAIL, PASSWORD, new VolleyCallback() {
            @Override
            public void onSuccessResponse(Object object) {
                done[0] = true;
            }

            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                throw new AssertionError(error);
            }
        });
        waitFor(() -> done[0]);
        AccountManager.get(app).addAccountExplicitly(new Account(EMAIL, MainActivity.ACCOUNT_TYPE), PASSWORD, null);
    }

    static RecyclerView list(Activity activity, int id, int rows) {
        RecyclerView list = activity.findViewById(id);
        // Waits for the exact row count and, when rows is above 0, for the last row to be laid out
        // so that row can be called on it; with rows 0 an empty adapter is enough.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows
                && (rows == 0 || list.findViewHolderForAdapterPosition(rows - 1) != null));
        return list;
    }

    static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, which makes
        // this throw NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private DetailActivity courseList() {
        logIn();
        // Builds the same extras a tap on the Haircut category sends, with category id "1"; setup
        // runs create, start and resume.
        Intent intent = new Intent(app, DetailActivity.class)
                .putExtra(DetailActivity.SECTION_EXTRA, DetailActivity.DETAIL_CATEGORY)
                .putExtra(DetailActivity.ID_EXTRA, "1")
                .putExtra(DetailActivity.NAME_EXTRA, "Haircut");
        return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
    }

    /** Opens the course at position of the Haircut list, as its row's tap does. */
    protected DetailActivity courseDetail(int position) {
        DetailActivity detail = courseList();
        row(list(detail, R.id.recyclerView_course, 2), position).performClick();
        waitFor(() -> detail.getSupportFragmentManager().findFragmentById(R.id.container) instanceof DetailCourseFragment);
        return detail;
    }

    protected static String snackbar(android.app.Activity activity) {
        waitFor(() -> activity.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        return ((TextView) activity.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString();
    }

    /** The message of the dialog on screen, which is then dismissed. */
    protected static String dialogMessage() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no dialog shows", dialog != null && dialog.isShowing());
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // Dismissed so that a later call fails its showing check, rather than reading this message
        // again, when no new dialog appears.
        dialog.dismiss();
        return message;
    }

    /** Runs the main looper until the condition holds, while requests go to the stand-in. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // idleFor advances the main looper's clock by 50 ms and runs what falls due, and the
            // short real sleep gives other threads time to answer; the ten-second limit is
            // wall-clock time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Runs the work already queued once the condition holds; waitFor(() -> true) does only
        // this.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
