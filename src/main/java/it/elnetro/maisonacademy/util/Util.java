package it.elnetro.maisonacademy.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;

import it.elnetro.maisonacademy.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Util {

    private final Context context;

    public Util(Context context) {
        this.context = context;
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean isEmailValid(String email) {
        return !isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static void hideSoftKeyboard(AppCompatActivity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * The toolbar shows its own title view, so the activity's default title is cleared.
     */
    public static void resetActivityTitle(Activity activity) {
        activity.setTitle("");
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * True when every permission is granted already. Otherwise the missing ones are asked through
     * the fragment, or the activity when it is null, whose onRequestPermissionsResult gets the
     * answer.
     */
    public boolean requestPermissions(List<String> permissions, int requestCode, Fragment fragment) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) return true;

        String[] request = missing.toArray(new String[0]);
        if (fragment != null) {
            fragment.requestPermissions(request, requestCode);
        } else {
            ActivityCompat.requestPermissions((Activity) context, request, requestCode);
        }
        return false;
    }

    public boolean checkPermissions(int[] grantResults) {
        if (grantResults.length == 0) return false;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    /**
     * The image a camera-or-gallery chooser returned: the uri picked in data, else cameraUri, which
     * the camera writes to. A pick deletes the entry made for the camera, unless it is that entry.
     */
    public Uri chosenImageUri(Uri cameraUri, Intent data) {
        if (data == null || data.getData() == null) return cameraUri;
        if (cameraUri != null && !cameraUri.equals(data.getData())) context.getContentResolver().delete(cameraUri, null, null);
        return data.getData();
    }

    /**
     * Turns the bitmap upright from the EXIF orientation of the image at uri; null when it can't
     * be read.
     */
    public Bitmap modifyOrientation(Bitmap bitmap, Uri uri) {
        try (InputStream stream = context.getContentResolver().openInputStream(uri)) {
            if (stream == null) return null;
            ExifInterface exif = new ExifInterface(stream);
            Matrix matrix = new Matrix();
            matrix.postRotate(exif.getRotationDegrees());
            if (exif.isFlipped()) matrix.postScale(-1, 1);
            if (matrix.isIdentity()) return bitmap;
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Stores the image in the device's pictures and tells the result in a Snackbar on view.
     */
    public void saveImageToGallery(Bitmap bitmap, Fragment fragment, View view) {
        ContentResolver resolver = fragment.requireContext().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "maison_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        int message = R.string.general_error;
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri != null) {
            try (OutputStream stream = resolver.openOutputStream(uri)) {
                if (stream != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream)) {
                    message = R.string.general_success;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }
}
