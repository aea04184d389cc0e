/*
 * Drives the academy screens against data served by AcademyServer: two categories with Colour
 * second, and a Haircut list whose first course is paid and whose second is free. It also covers
 * locked and open lessons, documents, favourites and video lessons. Most tests open a course
 * through courseDetail, then read or tap views in DetailActivity.
 */
package it.elnetro.maisonacademy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import it.elnetro.maisonacademy.activities.DetailActivity;
import it.elnetro.maisonacademy.activities.MainActivity;
import it.elnetro.maisonacademy.activities.VideoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class CoursesTest extends AppTest {

    @Test
    public void academyListsCategoriesAndOpensOne() {
        logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView categories = list(main, R.id.recyclerView_category, 2);
        assertEquals("Colour", text(row(categories, 1), R.id.category_name));

        // The first category row should open DetailActivity in category mode for Haircut with id
        // 1, the same extras courseList builds.
        row(categories, 0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(DetailActivity.DETAIL_CATEGORY, intent.getStringExtra(DetailActivity.SECTION_EXTRA));
        assertEquals("1", intent.getStringExtra(DetailActivity.ID_EXTRA));
        assertEquals("Haircut", intent.getStringExtra(DetailActivity.NAME_EXTRA));
    }

    @Test
    public void courseListShowsTheCategoryAndOpensACourse() {
        DetailActivity detail = courseDetail(0);
        assertEquals("Classic bob", text(detail.findViewById(R.id.toolbar), R.id.textView_title));
        // Back returns from the course to the list, and the toolbar title goes back to the
        // category name.
        detail.onBackPressed();
        waitFor(() -> detail.findViewById(R.id.recyclerView_course) != null);
        RecyclerView courses = list(detail, R.id.recyclerView_course, 2);
        assertEquals("Layered cut", text(row(courses, 1), R.id.course_name));
        assertEquals("Haircut", text(detail.findViewById(R.id.toolbar), R.id.textView_title));
    }

    @Test
    public void paidCourseShowsItsPriceAndLocksLessonsAndDocuments() {
        DetailActivity detail = courseDetail(0);
        assertEquals(2, list(detail, R.id.recyclerView_tutor, 2).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.container_purchase).getVisibility());
        // The price text is expected as the euro sign, a space and the amount.
        assertEquals("€ 49", text(detail.findViewById(R.id.container_purchase), R.id.course_price));

        RecyclerView lessons = list(detail, R.id.recyclerView_lesson, 2);
        assertTrue(row(lessons, 0).isEnabled());
        // On the paid course only the first lesson row is enabled; the second lesson and the
        // document stay locked.
        assertFalse(row(lessons, 1).isEnabled());
        assertFalse(row(list(detail, R.id.recyclerView_docs, 1), 0).isEnabled());

        detail.findViewById(R.id.btn_purchase).performClick();
        assertEquals("https://shop.example/courses/11", shadowOf(detail).getNextStartedActivity().getDataString());
    }

    @Test
    public void freeOrPurchasedCourseLeavesLessonsAndDocumentsOpen() {
        DetailActivity free = courseDetail(1);
        assertEquals(View.GONE, free.findViewById(R.id.container_purchase).getVisibility());
        assertTrue(row(list(free, R.id.recyclerView_lesson, 1), 0).isEnabled());

        // Marks course 11 as bought for the test user; reopening position 0 is then expected to
        // hide the price and enable its second lesson, so that position holds course 11.
        server.setPurchased(EMAIL, "11");
        DetailActivity bought = courseDetail(0);
        assertEquals(View.GONE, bought.findViewById(R.id.container_purchase).getVisibility());
        assertTrue(row(list(bought, R.id.recyclerView_lesson, 2), 1).isEnabled());
    }

    @Test
    public void unlockedDocumentOpensItsAddress() {
        DetailActivity detail = courseDetail(1);
        row(list(detail, R.id.recyclerView_docs, 1), 0).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Opening a document hands its address to an ACTION_VIEW intent rather than to an in-app
        // screen.
        assertEquals("https://media.example/docs/1201_en.pdf", intent.getDataString());
    }

    @Test
    public void favouriteToggleReachesTheServerAndTheFavouritesTab() {
        logIn();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The favourites tab starts empty; pausing MainActivity lets the later resume reload the
        // list once the course is starred.
        list(main.get(), R.id.recyclerView_course, 0);
        main.pause();

        DetailActivity detail = courseDetail(1);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.course_preferred).getVisibility());
        detail.findViewById(R.id.course_preferred).performClick();
        assertEquals(app.getString(R.string.added_to_favorite), snackbar(detail));
        // The server must record course 12, the one at position 1, as preferred.
        assertTrue(server.isPreferred(EMAIL, "12"));

        main.resume();
        RecyclerView favourites = list(main.get(), R.id.recyclerView_course, 1);
        assertEquals("Layered cut", text(row(favourites, 0), R.id.course_name));

        row(favourites, 0).performClick();
        Intent open = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(DetailActivity.DETAIL_COURSE, open.getStringExtra(DetailActivity.SECTION_EXTRA));
        // The favourite row opens DetailActivity in course mode, which shows that course's title
        // in the toolbar.
        DetailActivity favourite = Robolectric.buildActivity(DetailActivity.class, open).setup().get();
        assertEquals("Layered cut", text(favourite.findViewById(R.id.toolbar), R.id.textView_title));
    }

    @Test
    public void freeLessonPlaysAndIsSeenOnReturn() {
        DetailActivity detail = courseDetail(0);
        RecyclerView lessons = list(detail, R.id.recyclerView_lesson, 2);
        row(lessons, 1).performClick();
        // A locked lesson starts nothing.
        assertNull(shadowOf(detail).peekNextStartedActivityForResult());

        row(lessons, 0).performClick();
        Intent request = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(VideoActivity.class.getName(), request.getComponent().getClassName());

        // The request intent is reused to build VideoActivity, whose toolbar shows the lesson
        // title Tools and whose back control finishes with RESULT_OK.
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, request).setup().get();
        assertEquals("Tools", text(video.findViewById(R.id.toolbar), R.id.textView_title));
        video.findViewById(R.id.menu_back).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(video).getResultCode());

        // Hands VideoActivity's result back to DetailActivity, after which the first lesson row is
        // expected to show the seen icon.
        shadowOf(detail).receiveResult(request, Activity.RESULT_OK, shadowOf(video).getResultIntent());
        waitFor(() -> lessons.findViewHolderForAdapterPosition(0) != null);
        ImageView icon = row(lessons, 0).findViewById(R.id.lesson_photo);
        assertEquals(R.drawable.ic_lesson_seen, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }
}
