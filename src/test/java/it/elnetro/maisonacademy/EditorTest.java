/*
 * Tests the photo editor. EditorActivity warns when a photo is missing, takes a photo from a
 * gallery pick or the camera, adds and turns guide lines, undoes, saves a JPEG, and switches to a
 * compare screen with before and after slots. Photo picking uses helpers from SettingsTest and
 * touch events from RulesTest, and each save captures the bytes written for the next MediaStore
 * insert.
 */
package it.elnetro.maisonacademy;

import static it.elnetro.maisonacademy.RulesTest.touch;
import static it.elnetro.maisonacademy.SettingsTest.PHOTO_PERMISSIONS;
import static it.elnetro.maisonacademy.SettingsTest.cameraOutput;
import static it.elnetro.maisonacademy.SettingsTest.capturedPhoto;
import static it.elnetro.maisonacademy.SettingsTest.deleted;
import static it.elnetro.maisonacademy.SettingsTest.pickedPhoto;
import static it.elnetro.maisonacademy.SettingsTest.shownWidth;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;


import it.elnetro.maisonacademy.activities.EditorActivity;
import it.elnetro.maisonacademy.fragments.ComparePhotoFragment;
import it.elnetro.maisonacademy.fragments.EditPhotoFragment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;

public class EditorTest extends AppTest {

    private ActivityController<EditorActivity> editor() {
        // Logs in first, then builds EditorActivity through create, start and resume.
        logIn();
        return Robolectric.buildActivity(EditorActivity.class).setup();
    }

    /** Taps a photo control and hands back a picked picture through the chooser's result. */
    private void pickPhoto(EditorActivity editor, int control, int size) throws IOException {
        editor.findViewById(control).performClick();
        Intent chooser = shadowOf(editor).getNextStartedActivityForResult().intent;
        shadowOf(editor).receiveResult(chooser, Activity.RESULT_OK, pickedPhoto(editor, size, size));
        // waitFor(() -> true) only runs the main looper's queued work, so the picked photo is
        // handled before the check.
        waitFor(() -> true);
        // Util.chosenImageUri deletes the camera's entry when the result carries a different uri,
        // which this check expects.
        assertTrue("the gallery pick leaves the camera's entry", deleted(cameraOutput(chooser)));
    }

    /** Turns the line with a second finger down while the first circles the screen's centre. */
    private static void turn(View line, float fromX, float fromY, float toX, float toY) {
        // ACTION_POINTER_INDEX_SHIFT is 8, so 1 << 8 puts pointer index 1 in the action:
        // ACTION_POINTER_DOWN 5 becomes 261 and ACTION_POINTER_UP 6 becomes 262.
        int second = MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        line.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, fromX, fromY));
        line.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << second), fromX, fromY, 0, 0));
        line.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, toX, toY, 0, 0));
        line.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << second), toX, toY, 0, 0));
        line.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, toX, toY));
    }

    /** Saves through the given control and returns the bytes stored in the device's pictures. */
    private byte[] save(EditorActivity editor, int control) {
        ByteArrayOutputStream picture = new ByteArrayOutputStream();
        ShadowContentResolver resolver = shadowOf(app.getContentResolver());
        // The stream is registered at the uri the next insert is expected to get:
        // EXTERNAL_CONTENT_URI with an id one above the count of earlier inserts, so with none it
        // is id 1.
        resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, resolver.getInsertStatements().size() + 1), picture);
        editor.findViewById(control).performClick();
        // The snackbar must report general_success before the bytes are read.
        assertEquals(app.getString(R.string.general_success), snackbar(editor));
        return picture.toByteArray();
    }

    @Test
    public void editorWarnsWithoutAPhotoThenAddsLinesUndoesAndSaves() throws IOException {
        EditorActivity editor = editor().get();
        // Without a photo, the lock and centre controls show the insert-photo dialog and save
        // shows the edit-photo dialog.
        for (int control : new int[]{R.id.btn_lock, R.id.btn_center}) {
            editor.findViewById(control).performClick();
            assertEquals(app.getString(R.string.insert_photo_msg), dialogMessage());
        }
        editor.findViewById(R.id.menu_save_edit).performClick();
        assertEquals(app.getString(R.string.edit_photo_msg), dialogMessage());

        editor.findViewById(R.id.btn_photo).performClick();
        shadowOf(app).grantPermissions(PHOTO_PERMISSIONS);
        // Three grant results are passed, one for each entry the test expects in
        // PHOTO_PERMISSIONS; Util.checkPermissions fails on an empty array or on any denial.
        editor.onRequestPermissionsResult(shadowOf(editor).getLastRequestedPermission().requestCode, PHOTO_PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent chooser = shadowOf(editor).getNextStartedActivityForResult().intent;
        shadowOf(editor).receiveResult(chooser, Activity.RESULT_OK, pickedPhoto(editor, 60, 60));
        waitFor(() -> true);
        assertEquals(60, shownWidth(editor.findViewById(R.id.imageView_photo)));
        assertTrue("the gallery pick leaves the camera's entry", deleted(cameraOutput(chooser)));

        editor.findViewById(R.id.btn_photo).performClick();
        chooser = shadowOf(editor).getNextStartedActivityForResult().intent;
        // A cancelled chooser returns no data, yet the camera's entry must still be removed.
        shadowOf(editor).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertTrue("a cancel leaves the camera's entry", deleted(cameraOutput(chooser)));
        editor.findViewById(R.id.btn_photo).performClick();
        chooser = shadowOf(editor).getNextStartedActivityForResult().intent;
        // A camera result: a width of 80 px shows that the photo in the camera's output replaced
        // the 60 px pick.
        shadowOf(editor).receiveResult(chooser, Activity.RESULT_OK, capturedPhoto(chooser, 80));
        waitFor(() -> true);
        assertEquals(80, shownWidth(editor.findViewById(R.id.imageView_photo)));

        ViewGroup overlay = editor.findViewById(R.id.container_edited_image);
        int start = overlay.getChildCount();
        int[] controls = {R.id.btn_center, R.id.btn_vertical_line, R.id.btn_horizontal_line, R.id.btn_diagonal_line};
        // The number of children each control adds to the overlay; starting from s children, the
        // running counts are s+1, s+3, s+4 and s+5.
        int[] added = {1, 2, 1, 1};
        for (int i = 0; i < controls.length; i++) {
            editor.findViewById(controls[i]).performClick();
            start += added[i];
            assertEquals(start, overlay.getChildCount());
        }
        // The last child is the diagonal line just added.
        View diagonal = overlay.getChildAt(start - 1);
        int xc = diagonal.getRootView().getWidth() / 2;
        int yc = diagonal.getRootView().getHeight() / 2;
        // Around the screen centre, with y growing downward, the first finger sweeps from 0° to
        // 90° here and from -90° to 0° next; each sweep adds 90° to the line's starting 45°,
        // giving 135° and then 225°.
        turn(diagonal, xc + 100, yc, xc, yc + 100);
        assertEquals(45 + 90, diagonal.getRotation(), 0.01);
        turn(diagonal, xc, yc - 100, xc + 100, yc);
        assertEquals(45 + 180, diagonal.getRotation(), 0.01);

        editor.findViewById(R.id.btn_undo).performClick();
        // Undo takes one child off the overlay.
        assertEquals(start - 1, overlay.getChildCount());

        // JPEG data begins with the byte 0xFF, so the first byte shows a JPEG was written.
        assertEquals((byte) 0xFF, save(editor, R.id.menu_save_edit)[0]);
    }

    @Test
    public void compareWarnsWithAPhotoMissingSavesBothAndSwitchesLayout() throws IOException {
        ActivityController<EditorActivity> controller = editor();
        // Granting beforehand means the photo controls skip the permission request and open the
        // chooser directly.
        shadowOf(app).grantPermissions(PHOTO_PERMISSIONS);
        controller.get().findViewById(R.id.menu_compare).performClick();
        waitFor(() -> controller.get().getSupportFragmentManager().findFragmentById(R.id.container) instanceof ComparePhotoFragment);
        // A rotation keeps the compare screen over the edit screen, with its own buttons
        EditorActivity editor = controller.recreate().get();
        assertTrue(editor.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ComparePhotoFragment);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.container_compare_photo_btn).getVisibility());

        pickPhoto(editor, R.id.container_before, 50);
        // With only the before photo in place, saving shows the compare-photo dialog.
        editor.findViewById(R.id.menu_save_compare).performClick();
        assertEquals(app.getString(R.string.compare_photo_msg), dialogMessage());

        pickPhoto(editor, R.id.container_after, 70);
        assertEquals((byte) 0xFF, save(editor, R.id.menu_save_compare)[0]);

        LinearLayout slots = editor.findViewById(R.id.container_layout_image);
        // The slots start stacked vertically, and the switch control lays them side by side.
        assertEquals(LinearLayout.VERTICAL, slots.getOrientation());
        editor.findViewById(R.id.menu_switch_compare).performClick();
        assertEquals(LinearLayout.HORIZONTAL, slots.getOrientation());
        assertEquals(0, editor.findViewById(R.id.container_before).getLayoutParams().width);

        // Back returns to EditPhotoFragment, with the edit screen's button bar visible again.
        editor.findViewById(R.id.menu_back).performClick();
        waitFor(() -> editor.getSupportFragmentManager().findFragmentById(R.id.container) instanceof EditPhotoFragment);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.container_edit_photo_btn).getVisibility());
    }
}
