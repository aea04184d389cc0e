package it.elnetro.maisonacademy;

import static it.elnetro.maisonacademy.SettingsTest.PHOTO_PERMISSIONS;
import static it.elnetro.maisonacademy.SettingsTest.pickedPhoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;


import it.elnetro.maisonacademy.activities.EditorActivity;
import it.elnetro.maisonacademy.fragments.ComparePhotoFragment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver;

public class EditorTest extends AppTest {

    private EditorActivity editor() {
        logIn();
        return Robolectric.buildActivity(EditorActivity.class).setup().get();
    }

    /** Taps a photo control and hands back a picked picture through the chooser's result. */
    private void pickPhoto(EditorActivity editor, int control, int size) throws IOException {
        editor.findViewById(control).performClick();
        Intent chooser = shadowOf(editor).getNextStartedActivityForResult().intent;
        shadowOf(editor).receiveResult(chooser, Activity.RESULT_OK, pickedPhoto(editor, size, size));
        waitFor(() -> true);
    }

    /** Saves through the given control and returns the bytes stored in the device's pictures. */
    private byte[] save(EditorActivity editor, int control) {
        ByteArrayOutputStream picture = new ByteArrayOutputStream();
        ShadowContentResolver resolver = shadowOf(app.getContentResolver());
        resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, resolver.getInsertStatements().size() + 1), picture);
        editor.findViewById(control).performClick();
        assertEquals(app.getString(R.string.general_success), snackbar(editor));
        return picture.toByteArray();
    }

    @Test
    public void editorWarnsWithoutAPhotoThenAddsLinesUndoesAndSaves() throws IOException {
        EditorActivity editor = editor();
        for (int control : new int[]{R.id.btn_lock, R.id.btn_center}) {
            editor.findViewById(control).performClick();
            assertEquals(app.getString(R.string.insert_photo_msg), dialogMessage());
        }
        editor.findViewById(R.id.menu_save_edit).performClick();
        assertEquals(app.getString(R.string.edit_photo_msg), dialogMessage());

        editor.findViewById(R.id.btn_photo).performClick();
        shadowOf(app).grantPermissions(PHOTO_PERMISSIONS);
        editor.onRequestPermissionsResult(shadowOf(editor).getLastRequestedPermission().requestCode, PHOTO_PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent chooser = shadowOf(editor).getNextStartedActivityForResult().intent;
        shadowOf(editor).receiveResult(chooser, Activity.RESULT_OK, pickedPhoto(editor, 60, 60));
        waitFor(() -> true);
        assertNotNull(((ImageView) editor.findViewById(R.id.imageView_photo)).getDrawable());

        ViewGroup overlay = editor.findViewById(R.id.container_edited_image);
        int start = overlay.getChildCount();
        int[] controls = {R.id.btn_center, R.id.btn_vertical_line, R.id.btn_horizontal_line, R.id.btn_diagonal_line};
        int[] added = {1, 2, 1, 1};
        for (int i = 0; i < controls.length; i++) {
            editor.findViewById(controls[i]).performClick();
            start += added[i];
            assertEquals(start, overlay.getChildCount());
        }
        editor.findViewById(R.id.btn_undo).performClick();
        assertEquals(start - 1, overlay.getChildCount());

        assertEquals((byte) 0xFF, save(editor, R.id.menu_save_edit)[0]);
    }

    @Test
    public void compareWarnsWithAPhotoMissingSavesBothAndSwitchesLayout() throws IOException {
        EditorActivity editor = editor();
        shadowOf(app).grantPermissions(PHOTO_PERMISSIONS);
        editor.findViewById(R.id.menu_compare).performClick();
        waitFor(() -> editor.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ComparePhotoFragment);

        pickPhoto(editor, R.id.container_before, 50);
        editor.findViewById(R.id.menu_save_compare).performClick();
        assertEquals(app.getString(R.string.compare_photo_msg), dialogMessage());

        pickPhoto(editor, R.id.container_after, 70);
        assertEquals((byte) 0xFF, save(editor, R.id.menu_save_compare)[0]);

        LinearLayout slots = editor.findViewById(R.id.container_layout_image);
        assertEquals(LinearLayout.VERTICAL, slots.getOrientation());
        editor.findViewById(R.id.menu_switch_compare).performClick();
        assertEquals(LinearLayout.HORIZONTAL, slots.getOrientation());
        assertEquals(0, editor.findViewById(R.id.container_before).getLayoutParams().width);
    }
}
