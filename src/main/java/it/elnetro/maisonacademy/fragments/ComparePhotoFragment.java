/*
 * Lets the user fill two panels, before and after, from the camera or the gallery, switch between
 * a stacked and a side-by-side arrangement, and save the combined picture. A tap on a panel
 * disables it and records it in clickedView. Once permissions are granted, a chooser offers
 * picking or capturing, and fileUri carries the MediaStore entry prepared for the camera over to
 * onActivityResult. There the image is decoded, passed to util.modifyOrientation and posted to the
 * panel that clickedView names. switchLayoutPhoto and saveComparedPhoto are public and work on
 * whatever the panels currently show.
 */
package it.elnetro.maisonacademy.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;

import it.elnetro.maisonacademy.R;
import it.elnetro.maisonacademy.util.FontHelper;
import it.elnetro.maisonacademy.util.GestureTouchListener;
import it.elnetro.maisonacademy.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ComparePhotoFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = ComparePhotoFragment.class.getSimpleName();
    /**
     * Request codes that tell the activity result apart from the permission result.
     */
    private static final int CAMERA_GALLERY_REQUEST = 1;
    private static final int CAMERA_GALLERY_PERMISSION_CODE = 2;

    private Context context;
    private FontHelper fontHelper;
    private Util util;
    /**
     * Set in onClick and read in onActivityResult to choose which panel gets the image; if it
     * matches neither panel, the image is dropped.
     */
    private View clickedView;
    /**
     * Holds the MediaStore entry prepared for the camera between startCombinedIntent and
     * onActivityResult, where it may be replaced by the chosen image's uri.
     */
    private Uri fileUri;
    /**
     * Flipped by switchLayoutPhoto; true means the panels are stacked vertically.
     */
    public boolean isVerticalLayout = true;

    @BindView(R.id.container_parent) protected RelativeLayout containerParent;
    @BindView(R.id.container_compared_image) protected FrameLayout containerComparedImage;
    @BindView(R.id.container_layout_image) protected LinearLayout containerLayoutImage;
    @BindView(R.id.container_before) protected RelativeLayout containerBefore;
    @BindView(R.id.textView_before) protected TextView textViewBefore;
    @BindView(R.id.imageView_before) protected ImageView imageViewBefore;
    @BindView(R.id.separator) protected View separator;
    @BindView(R.id.container_after) protected RelativeLayout containerAfter;
    @BindView(R.id.textView_after) protected TextView textViewAfter;
    @BindView(R.id.imageView_after) protected ImageView imageViewAfter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here rather than in a field initializer because they need the context set in
        // onAttach.
        fontHelper = new FontHelper(context);
        util = new Util(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_compare_photo, container, false);
        ButterKnife.bind(this, view);

        setCustomFont();

        containerBefore.setOnClickListener(this);
        containerAfter.setOnClickListener(this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables a panel disabled by onClick once the fragment resumes, for example after
        // returning from the chooser.
        if(!containerBefore.isEnabled()) containerBefore.setEnabled(true);
        if(!containerAfter.isEnabled()) containerAfter.setEnabled(true);
    }

    @Override
    public void onClick(View view) {
        if(view == containerBefore || view == containerAfter) {
            // Disabling the tapped panel stops a second tap from opening another chooser before
            // this one returns.
            view.setEnabled(false);
            clickedView = view;
            List<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.CAMERA);
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            // When this returns true the chooser starts at once; otherwise it starts from
            // onRequestPermissionsResult.
            if(util.requestPermissions(permissions, CAMERA_GALLERY_PERMISSION_CODE, this)) {
                startCombinedIntent();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // When the grant results pass the check, only CAMERA_GALLERY_PERMISSION_CODE starts the
        // chooser and any other code is ignored.
        if(util.checkPermissions(grantResults)) {
            switch (requestCode) {
                case CAMERA_GALLERY_PERMISSION_CODE:
                    startCombinedIntent();
                    break;
            }
        }
        else {
            // The message needs containerParent, so it is shown only while the fragment is
            // attached.
            if(isAdded()) {
                Snackbar.make(containerParent, R.string.permissions_required, Snackbar.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == CAMERA_GALLERY_REQUEST && resultCode == Activity.RESULT_OK) {
            // Camera apps may return an intent without data: keep the prepared output uri then.
            // A gallery pick deletes the entry prepared for the camera.
            fileUri = util.chosenImageUri(fileUri, data);
            if(fileUri != null) {
                // try-with-resources closes the stream whether decoding succeeds or throws.
                try (InputStream stream = context.getContentResolver().openInputStream(fileUri)) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(stream);
                    // A null bitmap from undecodable data skips every branch below, so no image
                    // and no message appear.
                    if(bitmap != null) {
                        final Bitmap thumbnail = util.modifyOrientation(bitmap, fileUri);
                        if (thumbnail != null) {
                            if (clickedView == containerBefore) {
                                // Posting runs the update on the view's UI thread queue, where its
                                // current width and height feed the fit matrix.
                                imageViewBefore.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        imageViewBefore.setImageBitmap(thumbnail);
                                        imageViewBefore.setOnTouchListener(new GestureTouchListener(context, false));
                                        textViewBefore.setVisibility(View.GONE);

                                        Matrix matrix = new Matrix();
                                        // ScaleToFit.CENTER keeps the aspect ratio and centres the
                                        // image. For example, a 4000x3000 bitmap in a 1000x1000
                                        // view scales by 0.25 to 1000x750 and is offset 125 px
                                        // down.
                                        matrix.setRectToRect(new RectF(0, 0, thumbnail.getWidth(), thumbnail.getHeight()),
                                                new RectF(0, 0, imageViewBefore.getWidth(), imageViewBefore.getHeight()), Matrix.ScaleToFit.CENTER);
                                        imageViewBefore.setImageMatrix(matrix);
                                    }
                                });
                            } else if (clickedView == containerAfter) {
                                imageViewAfter.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        imageViewAfter.setImageBitmap(thumbnail);
                                        imageViewAfter.setOnTouchListener(new GestureTouchListener(context, false));
                                        textViewAfter.setVisibility(View.GONE);

                                        Matrix matrix = new Matrix();
                                        matrix.setRectToRect(new RectF(0, 0, thumbnail.getWidth(), thumbnail.getHeight()),
                                                new RectF(0, 0, imageViewAfter.getWidth(), imageViewAfter.getHeight()), Matrix.ScaleToFit.CENTER);
                                        imageViewAfter.setImageMatrix(matrix);
                                    }
                                });
                            }
                        } else {
                            // Reached when util.modifyOrientation returns null for a decoded
                            // bitmap.
                            Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                }
            } else {
                Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
            }
        } else if (requestCode == CAMERA_GALLERY_REQUEST && fileUri != null) {
            // A cancelled chooser leaves the entry prepared for the camera empty.
            context.getContentResolver().delete(fileUri, null, null);
        }
    }

    /**
     * The user can choose between taking the photo with the camera or opening
     * the photo gallery to select the photo already taken.
     * */
    private void startCombinedIntent() {

        // A MediaStore entry is created up front so the camera app has a uri to write to. A
        // gallery pick later replaces fileUri with the picked uri, and deletes that entry.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "Immagine");
        values.put(MediaStore.Images.Media.DESCRIPTION, "Confronta");
        // Every chooser launch inserts a new entry and overwrites fileUri, so only the most recent
        // entry is tracked.
        fileUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

        Intent selectPhotoIntent = new Intent(Intent.ACTION_PICK);
        selectPhotoIntent.setType("image/*");

        // The picker is the chooser's main intent and the camera capture is added as an extra
        // initial intent, so both are offered in one dialog.
        Intent chooser = Intent.createChooser(selectPhotoIntent, getString(R.string.select_app));
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{ takePhotoIntent });
        startActivityForResult(chooser, CAMERA_GALLERY_REQUEST);

    }

    /**
     * Switch between horizontal and vertical layout.
     * */
    public void switchLayoutPhoto() {
        if(isVerticalLayout) {
            isVerticalLayout = false;
            containerLayoutImage.setOrientation(LinearLayout.HORIZONTAL);
            ViewGroup.LayoutParams paramsBefore = containerBefore.getLayoutParams();
            paramsBefore.width = 0;
            paramsBefore.height = ViewGroup.LayoutParams.MATCH_PARENT;
            containerBefore.setLayoutParams(paramsBefore);
            ViewGroup.LayoutParams paramsAfter = containerAfter.getLayoutParams();
            paramsAfter.width = 0;
            paramsAfter.height = ViewGroup.LayoutParams.MATCH_PARENT;
            containerAfter.setLayoutParams(paramsAfter);
            ViewGroup.LayoutParams paramsSeparator = separator.getLayoutParams();
            // 2 dp converted to pixels through Util.dpToPx.
            paramsSeparator.width = Util.dpToPx(2);
            paramsSeparator.height = ViewGroup.LayoutParams.MATCH_PARENT;
            separator.setLayoutParams(paramsSeparator);
        } else {
            isVerticalLayout = true;
            containerLayoutImage.setOrientation(LinearLayout.VERTICAL);
            ViewGroup.LayoutParams paramsBefore = containerBefore.getLayoutParams();
            paramsBefore.width = ViewGroup.LayoutParams.MATCH_PARENT;
            paramsBefore.height = 0;
            containerBefore.setLayoutParams(paramsBefore);
            ViewGroup.LayoutParams paramsAfter = containerAfter.getLayoutParams();
            paramsAfter.width = ViewGroup.LayoutParams.MATCH_PARENT;
            paramsAfter.height = 0;
            containerAfter.setLayoutParams(paramsAfter);
            ViewGroup.LayoutParams paramsSeparator = separator.getLayoutParams();
            paramsSeparator.width = ViewGroup.LayoutParams.MATCH_PARENT;
            paramsSeparator.height = Util.dpToPx(2);
            separator.setLayoutParams(paramsSeparator);
        }
    }

    /**
     * Save the compared photo in the gallery.
     * */
    public void saveComparedPhoto() {
        Drawable drawableBefore = imageViewBefore.getDrawable();
        Drawable drawableAfter = imageViewAfter.getDrawable();

        // Both panels must hold an image; otherwise a warning dialog is shown instead of saving.
        if(drawableBefore != null && drawableAfter != null) {
            // The bitmap matches the container's current size in pixels, and drawing the container
            // into it captures both panels, the separator and each image's current matrix exactly
            // as displayed.
            Bitmap bitmap = Bitmap.createBitmap(containerComparedImage.getWidth(), containerComparedImage.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            containerComparedImage.draw(canvas);
            // util.saveImageToGallery receives the fragment and containerParent together with the
            // bitmap.
            util.saveImageToGallery(bitmap, this, containerParent);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setCancelable(true);
            builder.setTitle(R.string.warning);
            builder.setMessage(R.string.compare_photo_msg);
            builder.show();
        }
    }

    /**
     * Both panel labels use the bold font from fontHelper, which onCreate has built before
     * onCreateView calls this.
     */
    private  void setCustomFont() {
        textViewAfter.setTypeface(fontHelper.getBoldFont());
        textViewBefore.setTypeface(fontHelper.getBoldFont());
    }

}
