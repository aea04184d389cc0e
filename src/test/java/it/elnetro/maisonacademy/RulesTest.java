/*
 * Checks the app's rules on Robolectric with the real application object. It covers how Course
 * reads its JSON per language and when it rejects it, and how Language picks its selected entry.
 * It also covers how Util asks for and checks permissions and turns a photo upright from its EXIF
 * tag. Finally it checks that GestureTouchListener pans, zooms and hands taps on. The touch helper
 * builds multi-pointer MotionEvents, so gestures can be replayed without a device.
 */
package it.elnetro.maisonacademy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.exifinterface.media.ExifInterface;

import it.elnetro.maisonacademy.activities.MainActivity;
import it.elnetro.maisonacademy.models.Course;
import it.elnetro.maisonacademy.models.Language;
import it.elnetro.maisonacademy.util.Constants;
import it.elnetro.maisonacademy.util.GestureTouchListener;
import it.elnetro.maisonacademy.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * The cast requires the test run to use MaisonApplication as its application class.
     */
    private final MaisonApplication app = (MaisonApplication) RuntimeEnvironment.getApplication();

    /**
     * One course with one lesson, one tutor and one document. The lesson title and the document
     * url exist only in Italian, and the English pass below relies on that to read null.
     */
    private static final String COURSE = "[{\"id\":7,\"name_en\":\"Bob\",\"name_it\":\"Caschetto\",\"price\":49,\"free\":false,"
            + "\"lessons\":[{\"id\":1,\"title_it\":\"Strumenti\",\"seen\":1}],\"tutors\":[{\"id\":2,\"name\":\"Anna\",\"description_it\":\"Stilista\"}],"
            + "\"documents\":[{\"id\":3,\"url_it\":\"https://media.example/g.pdf\"}]}]";

    @Test
    public void modelsReadTheKeysOfTheStoredLanguage() throws JSONException {
        // The locale is set before each parse, and the values expected after it show the keys
        // being chosen by the language in force when setData runs. For example, name_it gives
        // Caschetto and name_en gives Bob.
        MaisonApplication.localeManager.setNewLocale(app, "it");
        Course course = new Course().setData(new JSONArray(COURSE)).get(0);
        // Numbers come back as strings: id 7 reads as "7" and price 49 as "49". A seen value of 1
        // reads as true.
        assertEquals("7", course.getCourseId());
        assertEquals("Caschetto", course.getCourseName());
        assertEquals("49", course.getCoursePrice());
        assertEquals("Strumenti", course.getLessonList().get(0).getLessonTitle());
        assertTrue(course.getLessonList().get(0).isLessonSeen());
        assertEquals("Stilista", course.getTutorList().get(0).getTutorDescription());
        assertEquals("https://media.example/g.pdf", course.getDocumentList().get(0).getDocumentUrl());

        MaisonApplication.localeManager.setNewLocale(app, "en");
        course = new Course().setData(new JSONArray(COURSE)).get(0);
        assertEquals("Bob", course.getCourseName());
        // With English chosen, fields that exist only in Italian read as null instead of falling
        // back to the Italian text.
        assertNull(course.getLessonList().get(0).getLessonTitle());
        assertNull(course.getDocumentList().get(0).getDocumentUrl());
    }

    @Test
    public void modelsLeaveMissingFieldsEmptyButNeedAnId() throws JSONException {
        // An id of "x" is accepted, so the id need not be numeric. Every other missing key gives
        // null, false or an empty list.
        Course course = new Course().setData(new JSONArray("[{\"id\":\"x\"}]")).get(0);
        assertNull(course.getCourseName());
        assertFalse(course.isCourseFree());
        assertTrue(course.getLessonList().isEmpty() && course.getTutorList().isEmpty() && course.getDocumentList().isEmpty());
        try {
            // A course with no id must make setData throw JSONException. If the next line is
            // reached, the test fails.
            new Course().setData(new JSONArray("[{\"name_en\":\"Bob\"}]"));
            throw new AssertionError("a course without id was parsed");
        } catch (JSONException expected) {
        }
    }

    @Test
    public void languageFallsBackToTheDeviceThenTheDefault() {
        // Locale.setDefault changes the whole JVM, so the device locale is restored in finally for
        // the tests that run after this one.
        Locale device = Locale.getDefault();
        try {
            // German is not among the offered languages, so English, the first entry, is expected
            // as selected, with _en as the suffix.
            Locale.setDefault(Locale.GERMAN);
            List<Language> languages = new Language().getLanguageList();
            assertTrue(languages.get(0).isSelected() && !languages.get(1).isSelected());
            assertEquals("_en", Constants.getCurrentLanguage());

            // With an Italian device and nothing saved yet, the second entry, Italian, is
            // expected.
            Locale.setDefault(Locale.ITALIAN);
            assertTrue(new Language().getLanguageList().get(1).isSelected());
            assertEquals("_it", Constants.getCurrentLanguage());

            // A saved choice outranks the device: after en is stored, English is selected although
            // the device locale is still Italian.
            MaisonApplication.localeManager.setNewLocale(app, "en");
            assertTrue(new Language().getLanguageList().get(0).isSelected());
        } finally {
            Locale.setDefault(device);
        }
    }

    @Test
    public void permissionsAreAskedOnlyWhenMissingAndAllMustBeGranted() {
        // The activity is only built, without setup, and Util issues its permission requests
        // through it.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        Util util = new Util(activity);
        List<String> camera = Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // With both permissions missing, requestPermissions returns false and files a request
        // under code 5. Once both are granted, it returns true for code 6.
        assertFalse(util.requestPermissions(camera, 5, null));
        assertEquals(5, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        assertTrue(util.requestPermissions(camera, 6, null));

        int granted = PackageManager.PERMISSION_GRANTED;
        // checkPermissions needs every result to be granted. An empty array, which Android gives
        // when the request is interrupted, counts as refused.
        assertTrue(util.checkPermissions(new int[]{granted, granted}));
        assertFalse(util.checkPermissions(new int[]{granted, PackageManager.PERMISSION_DENIED}));
        assertFalse(util.checkPermissions(new int[0]));
    }

    @Test
    public void sidewaysPhotoIsTurnedUpright() throws Exception {
        // A 40 by 20 JPEG tagged ROTATE_90 must come back 20 wide and 40 high, its sides swapped
        // by the quarter turn.
        File file = new File(app.getCacheDir(), "sideways.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();

        Bitmap upright = new Util(app).modifyOrientation(BitmapFactory.decodeFile(file.getAbsolutePath()), Uri.fromFile(file));
        assertEquals(20, upright.getWidth());
        assertEquals(40, upright.getHeight());
        // For a uri whose file does not exist, modifyOrientation returns null, not the bitmap it
        // was given.
        assertNull(new Util(app).modifyOrientation(upright, Uri.fromFile(new File(app.getCacheDir(), "missing.jpg"))));
    }

    /**
     * Makes one pointer per x,y pair, with ids 0, 1 and so on. Four values give two pointers, and
     * an odd trailing value is dropped by the integer division.
     */
    static MotionEvent touch(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now. x and y precision are 1; meta state, buttons,
        // device, edge flags, source and flags are all 0.
        return MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void photoPansWithOneFingerZoomsWithTwoAndPassesTapsWhenAsked() {
        // The click listener sits on the parent slot, so a tap on the photo counts only if the
        // touch listener lets it through to the slot.
        FrameLayout slot = new FrameLayout(app);
        boolean[] clicked = {false};
        slot.setOnClickListener(v -> clicked[0] = true);
        ImageView photo = new ImageView(app);
        photo.setScaleType(ImageView.ScaleType.MATRIX);
        photo.setImageBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        slot.addView(photo);
        // Laid out by hand at 100 by 100, because no window measures these views.
        photo.layout(0, 0, 100, 100);
        photo.setOnTouchListener(new GestureTouchListener(app, false));

        // A down and an up at the same point with no move make a tap. With the false flag, the tap
        // must reach the slot's click listener.
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 10, 10));
        assertTrue(clicked[0]);

        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        // One finger moving from (10,10) to (60,40) must translate the image matrix by (50,30).
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 60, 40));
        float[] values = new float[9];
        photo.getImageMatrix().getValues(values);
        assertEquals(50, values[Matrix.MTRANS_X], 0.01);
        assertEquals(30, values[Matrix.MTRANS_Y], 0.01);

        // The second finger goes down at (160,40) as pointer index 1, shifted into the action's
        // index bits. Moving it to (260,40) widens the spread from 100 to 200, so the scale must
        // be 2.
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 60, 40, 160, 40));
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 60, 40, 260, 40));
        photo.getImageMatrix().getValues(values);
        assertEquals(2, values[Matrix.MSCALE_X], 0.01);

        clicked[0] = false;
        ImageView edited = new ImageView(app);
        slot.addView(edited);
        // With the true flag, the same tap must not reach the slot's click listener.
        edited.setOnTouchListener(new GestureTouchListener(app, true));
        edited.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        edited.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 10, 10));
        assertFalse(clicked[0]);
    }
}
