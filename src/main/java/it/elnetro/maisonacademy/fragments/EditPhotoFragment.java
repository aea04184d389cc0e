/*
 * Runs a photo editor screen: the user picks or shoots a photo, then lays draggable guide lines
 * and a downloaded logo over it and can save the result. onClick routes each toolbar button. The
 * photo button goes through permissions, startCombinedIntent and onActivityResult, which loads the
 * bitmap into imageViewPhoto and sets photoUploaded. The center button needs a photo and adds a
 * red vertical line whose drag updates centerX; the vertical, horizontal and diagonal buttons need
 * that line first, and each overlay they add to containerEditedImage is pushed on viewList so undo
 * can pop it. saveEditedPhoto draws containerAllImage into a bitmap and hands it to Util.
 */
package it.elnetro.maisonacademy.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Picasso;

import it.elnetro.maisonacademy.R;
import it.elnetro.maisonacademy.models.RemovableView;
import it.elnetro.maisonacademy.net.RequestHandler;
import it.elnetro.maisonacademy.net.VolleyCallback;
import it.elnetro.maisonacademy.net.VolleyRequest;
import it.elnetro.maisonacademy.util.GestureTouchListener;
import it.elnetro.maisonacademy.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EditPhotoFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = EditPhotoFragment.class.getSimpleName();


    /**
     * Context kept from onAttach and used for Util, inflation, resources and the content resolver,
     * so these calls assume the fragment has been attached.
     */
    private Context context;

    /**
     * Must match the check in onActivityResult; CAMERA_GALLERY_PERMISSION_CODE is the separate
     * code for the permission callback.
     */
    private static final int CAMERA_GALLERY_REQUEST = 1;

    /**
     * MediaStore URI of the current image: startCombinedIntent sets it as the camera output
     * target, and onActivityResult then keeps or replaces it.
     */
    private Uri fileUri;

    /**
     * Set only after a chosen image decodes and orients; the lock and center buttons and
     * saveEditedPhoto refuse to act until it is true.
     */
    private boolean photoUploaded = false;

    /**
     * True while the photo has no touch listener, so it can't be moved; it also stops
     * onActivityResult from attaching a listener to a newly loaded photo.
     */
    private boolean isLocked = false;

    /**
     * Set once the center line exists; the vertical, horizontal and diagonal line buttons add
     * lines only when it is true.
     */
    private boolean centerPositioned = false;

    /**
     * Left margin in pixels of the center line, updated while that line is dragged; paired
     * vertical lines are placed and mirrored around it. It stays 0 until the center line is first
     * moved.
     */
    private int centerX = 0;

    private static final int CAMERA_GALLERY_PERMISSION_CODE = 2;

    /**
     * Undo stack of added overlays, newest last. The center line is never pushed, so undo can't
     * remove it.
     */
    private List<RemovableView> viewList = new ArrayList<>();

    @BindView(R.id.container_parent)
    protected RelativeLayout containerParent;

    @BindView(R.id.container_all_image)
    protected FrameLayout containerAllImage;

    @BindView(R.id.container_edited_image)
    protected FrameLayout containerEditedImage;

    @BindView(R.id.imageView_photo)
    protected ImageView imageViewPhoto;

    @BindView(R.id.progress_bar_logo)
    protected ProgressBar progressBarLogo;

    @BindView(R.id.imageView_logo)
    protected ImageView imageViewLogo;

    @BindView(R.id.bottom_scrollView)
    protected HorizontalScrollView bottomScrollView;

    @BindView(R.id.container_bottom)
    protected LinearLayout containerBottom;

    @BindView(R.id.btn_photo)
    protected ImageView photoBtn;

    @BindView(R.id.btn_lock)
    protected ImageView lockBtn;

    @BindView(R.id.btn_center)
    protected ImageView centerBtn;

    @BindView(R.id.btn_undo)
    protected ImageView undoBtn;

    @BindView(R.id.btn_vertical_line)
    protected ImageView verticalLineBtn;

    @BindView(R.id.btn_horizontal_line)
    protected ImageView horizontalLineBtn;

    @BindView(R.id.btn_diagonal_line)
    protected ImageView diagonalLineBtn;

    private Util util;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        util = new Util(context);

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_photo, container, false);

        ButterKnife.bind(this, view);


        setLogo();

        // Posted so the scroll runs after layout, when the toolbar's width is known; the post
        // delayed by 500 ms scrolls back to the start, so the toolbar runs to its end and returns.
        bottomScrollView.post(new Runnable() {
            @Override
            public void run() {
                bottomScrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
            }
        });

        bottomScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                bottomScrollView.fullScroll(HorizontalScrollView.FOCUS_LEFT);
            }
        }, 500);

        photoBtn.setOnClickListener(this);
        lockBtn.setOnClickListener(this);
        centerBtn.setOnClickListener(this);
        undoBtn.setOnClickListener(this);
        verticalLineBtn.setOnClickListener(this);
        horizontalLineBtn.setOnClickListener(this);
        diagonalLineBtn.setOnClickListener(this);


        return view;
    }


    @Override
    public void onResume() {
        super.onResume();

        // The photo button is disabled when pressed; this turns it back on whenever the fragment
        // resumes, for example after the chooser or the permission dialog closes.
        if (!photoBtn.isEnabled()) photoBtn.setEnabled(true);

    }

    @Override
    public void onStop() {
        super.onStop();

        // Cancels any request in the shared Volley queue tagged with this fragment, so no such
        // callback is delivered after the fragment stops.
        RequestQueue queue = RequestHandler.getInstance(context).getRequestQueue();
        if (queue != null) queue.cancelAll(this);

    }


    @Override
    public void onClick(View v) {

        // Each branch compares against one button; all branches are checked in turn, though a view
        // matches at most one.
        if (v == photoBtn) {
            // Disabled so repeated taps can't start several permission requests or choosers;
            // onResume enables it again.
            photoBtn.setEnabled(false);

            List<String> permissions = new ArrayList<String>();
            permissions.add(Manifest.permission.CAMERA);
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);

            // When requestPermissions returns true the chooser opens at once; otherwise
            // onRequestPermissionsResult starts it once the grants pass checkPermissions.
            if (util.requestPermissions(permissions, CAMERA_GALLERY_PERMISSION_CODE, this)) {
                startCombinedIntent();
            }
        }


        if (v == lockBtn) {

            if (photoUploaded) {

                // Unlocking attaches a fresh GestureTouchListener to the photo; locking removes
                // the touch listener so touches no longer move the photo.
                if (isLocked) {
                    lockBtn.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_lock_open));
                    imageViewPhoto.setOnTouchListener(new GestureTouchListener(context, true));
                } else {
                    lockBtn.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_lock));
                    imageViewPhoto.setOnTouchListener(null);
                }


                isLocked = !isLocked;
            } else {
                // Without a photo the button stays disabled while the alert shows; showAlert
                // enables it again on dismiss.
                lockBtn.setEnabled(false);
                showAlert(R.string.insert_photo_msg, lockBtn);
            }


        }

        if (v == centerBtn) {
            // Disabled before either branch. After a successful press nothing enables it again, so
            // only one center line can be added; after a failed press showAlert enables it.
            centerBtn.setEnabled(false);

            if (photoUploaded) {
                centerPositioned = true;
                addVerticalLine(true);
            } else {
                showAlert(R.string.insert_photo_msg, centerBtn);
            }
        }

        if (v == undoBtn) {

            // Pops the newest overlay. A pair of vertical lines is one entry, so both lines go in
            // one step; an empty list does nothing.
            if (!viewList.isEmpty()) {

                int lastIndex = viewList.size() - 1;

                RemovableView removableView = viewList.get(lastIndex);

                if (removableView.getView() != null) {
                    containerEditedImage.removeView(removableView.getView());
                }

                if (removableView.getAssociatedView() != null) {
                    containerEditedImage.removeView(removableView.getAssociatedView());
                }

                viewList.remove(lastIndex);

            }
        }

        if (v == verticalLineBtn) {

            // Side lines are placed relative to centerX, so they need the center line to exist.
            if (centerPositioned) {

                addVerticalLine(false);
            } else {
                verticalLineBtn.setEnabled(false);
                showAlert(R.string.center_line_msg, verticalLineBtn);
            }
        }

        if (v == horizontalLineBtn) {
            if (centerPositioned) {
                addHorizontalLine();
            } else {
                horizontalLineBtn.setEnabled(false);
                showAlert(R.string.center_line_msg, horizontalLineBtn);
            }
        }

        if (v == diagonalLineBtn) {
            if (centerPositioned) {
                addDiagonalLine();
            } else {
                diagonalLineBtn.setEnabled(false);
                showAlert(R.string.center_line_msg, diagonalLineBtn);
            }
        }


    }


    private void setLogo() {

        // Shows the spinner in place of the logo until the request answers.
        imageViewLogo.setVisibility(View.GONE);
        progressBarLogo.setVisibility(View.VISIBLE);

        VolleyRequest.getLogo(context, new VolleyCallback() {

            @Override
            public void onSuccessResponse(Object data) {

                // Callbacks can arrive after the fragment is detached; isAdded guards the view and
                // resource access below.
                if (isAdded()) {

                    try {

                        JSONObject response = (JSONObject) data;

                        if (response.has("avatar_url")) {


                            String avatarUrl = response.getString("avatar_url");

                            // An empty URL skips loading but still reveals the logo view with
                            // whatever it already shows.
                            if (!Util.isEmpty(avatarUrl)) {
                                Picasso.get()
                                        .load(avatarUrl)
                                        .error(R.drawable.image_placeholder)
                                        .fit()
                                        .centerCrop()
                                        .into(imageViewLogo);
                            }

                            progressBarLogo.setVisibility(View.GONE);
                            imageViewLogo.setVisibility(View.VISIBLE);

                            // The logo can be dragged but not rotated, because
                            // DiagonalTouchListener ignores two-finger gestures when isLogo is
                            // true.
                            imageViewLogo.setOnTouchListener(new DiagonalTouchListener(true));

                        }

                    } catch (JSONException e) {
                        // A field of the wrong type ends here: the spinner is hidden and the logo
                        // stays hidden.
                        e.printStackTrace();
                        Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                        progressBarLogo.setVisibility(View.GONE);
                    }

                }

            }


            @Override
            public void onErrorResponse(VolleyError error) {


                if (isAdded()) {
                    Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                    progressBarLogo.setVisibility(View.GONE);
                }

            }


        });

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // The grant results are checked before the request code, so a refusal shows the message
        // whatever the code.
        if (util.checkPermissions(grantResults)) {

            if (requestCode == CAMERA_GALLERY_PERMISSION_CODE) {
                startCombinedIntent();
            }

        } else {
            if (isAdded()) {
                Snackbar.make(containerParent, R.string.permissions_required, Snackbar.LENGTH_LONG).show();
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if (requestCode == CAMERA_GALLERY_REQUEST) {

            if (resultCode == Activity.RESULT_OK) {

                // A camera capture usually returns no data, or data without a URI, so the URI
                // inserted in startCombinedIntent is kept. A gallery pick replaces it, and the
                // entry inserted for the camera is deleted.
                fileUri = util.chosenImageUri(fileUri, data);

                if (fileUri != null) {

                    // An unreadable URI throws here; the exception is logged and an error is shown.
                    try (InputStream stream = context.getContentResolver().openInputStream(fileUri)) {

                        // decodeStream returns null for data that is not a decodable image, and
                        // that case ends here.
                        Bitmap bitmap = BitmapFactory.decodeStream(stream);

                        if (bitmap != null) {

                            // The bitmap returned by util.modifyOrientation is the one displayed;
                            // null is treated as an error.
                            final Bitmap thumbnail = util.modifyOrientation(bitmap, fileUri);

                            if (thumbnail != null) {

                                photoUploaded = true;

                                // Posted so imageViewPhoto has its laid-out size when the fitting
                                // matrix is computed.
                                imageViewPhoto.post(new Runnable() {
                                    @Override
                                    public void run() {

                                        imageViewPhoto.setImageBitmap(thumbnail);

                                        if (!isLocked) {
                                            imageViewPhoto.setOnTouchListener(new GestureTouchListener(context, true));
                                        }


                                        // Scales the bitmap to fit inside the view, keeping its
                                        // aspect ratio, and centers it: a 2000×1000 bitmap in a
                                        // 1000×1000 view is scaled by 0.5 to 1000×500 and shifted
                                        // 250 px down.
                                        Matrix matrix = new Matrix();
                                        matrix.setRectToRect(
                                                new RectF(0, 0, thumbnail.getWidth(), thumbnail.getHeight()),
                                                new RectF(0, 0, imageViewPhoto.getWidth(), imageViewPhoto.getHeight()),
                                                Matrix.ScaleToFit.CENTER);
                                        imageViewPhoto.setImageMatrix(matrix);

                                    }
                                });


                            } else {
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
            } else if (fileUri != null) {
                // A cancelled chooser leaves the entry inserted for the camera empty.
                context.getContentResolver().delete(fileUri, null, null);
            }

        }
    }


    private void startCombinedIntent() {

        //Per la fotocamera
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "Immagine");
        values.put(MediaStore.Images.Media.DESCRIPTION, "Editor");
        // Inserting a MediaStore entry gives a URI for the camera app to write the capture into;
        // each call inserts a new entry and replaces fileUri.
        fileUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent cameraCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);


        // The gallery pick is the chooser's main intent and the camera capture is offered beside
        // it through EXTRA_INITIAL_INTENTS, so one request code covers both sources.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");

        Intent chooser = Intent.createChooser(intent, getString(R.string.select_app));
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{cameraCaptureIntent});

        // Started from the fragment, so the result returns to this fragment's onActivityResult.
        startActivityForResult(chooser, CAMERA_GALLERY_REQUEST);


    }


    /**
     * Callers disable the button before calling. The dismiss listener enables it again whether the
     * alert is cancelled or closed, so one button can't stack alerts.
     */
    private void showAlert(int message, final View view) {


        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(true);
        builder.setTitle(R.string.warning);
        builder.setMessage(message);
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                view.setEnabled(true);
            }
        });

        builder.show();

    }


    /**
     * With isCenter it adds one red line whose listener updates centerX and is not pushed on the
     * undo stack; otherwise it adds two mirrored lines as one undo entry.
     */
    private void addVerticalLine(boolean isCenter) {

        if (isAdded()) {

            View newView = LayoutInflater.from(context).inflate(R.layout.vertical_line, containerEditedImage, false);

            RemovableView removableView = new RemovableView();

            if (isCenter) {

                View verticalView = newView.findViewById(R.id.view_vertical);
                verticalView.setBackgroundColor(ContextCompat.getColor(context, R.color.red));
                newView.setOnTouchListener(new LineTouchListener(true, true));
            } else {

                View newView2 = LayoutInflater.from(context).inflate(R.layout.vertical_line, containerEditedImage, false);

                FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) newView.getLayoutParams();
                // Places the pair 150 px either side of the center line's left margin. With
                // centerX 500 the margins are 350 and 650; with centerX still 0 they are -150 and
                // 150.
                layoutParams1.leftMargin = centerX - 150;
                layoutParams1.topMargin = 0;
                newView.setLayoutParams(layoutParams1);

                FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) newView2.getLayoutParams();
                layoutParams2.leftMargin = centerX + 150;
                layoutParams2.topMargin = 0;
                newView2.setLayoutParams(layoutParams2);

                // Each line gets the other as its associated view, so dragging either one moves
                // the other to the mirrored margin.
                newView.setOnTouchListener(new LineTouchListener(true, newView2));
                newView2.setOnTouchListener(new LineTouchListener(true, newView));

                containerEditedImage.addView(newView2);

                removableView.setAssociatedView(newView2);

            }

            // Inflating with a parent and attachToRoot false gives FrameLayout params, which the
            // casts above rely on; the view is attached only here.
            containerEditedImage.addView(newView);

            if(!isCenter){
                removableView.setView(newView);
                viewList.add(removableView);
            }



        }

    }


    private void addHorizontalLine() {


        if (isAdded()) {

            View newView = LayoutInflater.from(context).inflate(R.layout.horizontal_line, containerEditedImage, false);
            // A horizontal line moves only up and down; its left margin is held at 0.
            newView.setOnTouchListener(new LineTouchListener(false, false));
            containerEditedImage.addView(newView);

            viewList.add(new RemovableView(newView, null));
        }

    }


    private void addDiagonalLine() {

        if (isAdded()) {

            View newView = LayoutInflater.from(context).inflate(R.layout.diagonal_line, containerEditedImage, false);
            // A diagonal line can be dragged and rotated with two fingers.
            newView.setOnTouchListener(new DiagonalTouchListener(false));
            containerEditedImage.addView(newView);

            viewList.add(new RemovableView(newView, null));
        }

    }


    /**
     * Public entry point for the host to save the composition.
     */
    public void saveEditedPhoto() {

        if (photoUploaded) {

            // Renders containerAllImage and its child views, at their current size, into a new
            // ARGB_8888 bitmap. The container must be laid out, because createBitmap rejects a
            // zero width or height.
            Bitmap bitmap = Bitmap.createBitmap(containerAllImage.getWidth(), containerAllImage.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            containerAllImage.draw(canvas);

            util.saveImageToGallery(bitmap, this, containerParent);
        } else {

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setCancelable(true);
            builder.setTitle(R.string.warning);
            builder.setMessage(R.string.edit_photo_msg);
            builder.show();
        }

    }


    /**
     * Drags a view by its FrameLayout margins and, unless the view is the logo, rotates it with a
     * second finger.
     */
    private class DiagonalTouchListener implements View.OnTouchListener {

        /**
         * Offset between the finger's raw position and the view's margins at touch down, so the
         * view keeps the point it was grabbed by: a margin of 100 with the finger at 250 gives
         * 150, and a move to 300 sets the margin to 150.
         */
        private int mXDelta;
        private int mYDelta;

        private float viewRotation;
        private double fingerRotation;

        double newFingerRotation;
        /**
         * Set once a two-finger move rotates the view and cleared only by an up event with one
         * pointer, so the remaining finger can't drag the view until all fingers lift.
         */
        boolean isRotating = false;

        boolean isLogo;

        DiagonalTouchListener(boolean isLogo) {
            this.isLogo = isLogo;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {

            // Raw coordinates are screen-based and belong to the first pointer, so the rotation
            // follows that finger around the root view's center.
            final int X = (int) event.getRawX();
            final int Y = (int) event.getRawY();
            float xc = view.getRootView().getWidth() / 2;
            float yc = view.getRootView().getHeight() / 2;

            // ACTION_MASK strips the pointer index bits, so ACTION_POINTER_DOWN and
            // ACTION_POINTER_UP match the cases below.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:

                    // A second finger going down starts a rotation from the view's current angle.
                    if (event.getPointerCount() == 2 && !isLogo) {
                        viewRotation = view.getRotation();
                        // Angle in degrees of the finger around the root center, clockwise from
                        // straight up. With a 1080×1920 root the center is (540, 960); a finger at
                        // (540, 460) gives 0 and one at (1040, 960) gives 90.
                        fingerRotation = Math.toDegrees(Math.atan2(X - xc, yc - Y));
                    } else {


                        FrameLayout.LayoutParams lParams =
                                (FrameLayout.LayoutParams) view.getLayoutParams();
                        mXDelta = X - lParams.leftMargin;
                        mYDelta = Y - lParams.topMargin;
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (event.getPointerCount() == 2 && !isLogo) {
                        isRotating = true;
                        newFingerRotation = Math.toDegrees(Math.atan2(X - xc, yc - Y));
                        // Adds the finger's change in angle to the rotation the view had when the
                        // second finger landed: with a start of 10° and a finger moving from 0 to
                        // 90 the view turns to 100°.
                        view.setRotation((float) (viewRotation + newFingerRotation - fingerRotation));
                    } else {

                        if (!isRotating) {
                            FrameLayout.LayoutParams lParams =
                                    (FrameLayout.LayoutParams) view.getLayoutParams();
                            lParams.leftMargin = X - mXDelta;
                            lParams.topMargin = Y - mYDelta;

                            view.setLayoutParams(lParams);
                        }
                    }
                    break;

                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_UP:

                    // During ACTION_POINTER_UP the lifting finger is still counted, so lifting one
                    // of two fingers resets the reference angles here.
                    if (event.getPointerCount() == 2 && !isLogo) {
                        newFingerRotation = 0;
                        fingerRotation = 0;
                    } else {
                        if (isRotating) {
                            isRotating = false;
                        }

                    }
                    break;

                default:
                    break;
            }

            containerEditedImage.invalidate();

            // Returning true consumes the event, so the view keeps receiving the rest of the
            // gesture.
            return true;
        }
    }

    /**
     * Drags a line along one axis by its FrameLayout margins; a paired line is mirrored, and the
     * center line writes its position to centerX.
     */
    private class LineTouchListener implements View.OnTouchListener {

        private int mXDelta;
        private int mYDelta;

        boolean isVertical;

        boolean isCenter = false;

        private View associatedView;

        /**
         * Constructor for paired side lines, each given the other line to mirror.
         */
        LineTouchListener(boolean isVertical, View associatedView) {
            this.isVertical = isVertical;
            this.associatedView = associatedView;
        }

        /**
         * Constructor for the center line (isCenter true) and for horizontal lines, neither of
         * which has a paired line.
         */
        LineTouchListener(boolean isVertical, boolean isCenter) {
            this.isVertical = isVertical;
            this.isCenter = isCenter;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {

            final int X = (int) event.getRawX();
            final int Y = (int) event.getRawY();


            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:

                    FrameLayout.LayoutParams lParams =
                            (FrameLayout.LayoutParams) view.getLayoutParams();
                    mXDelta = X - lParams.leftMargin;
                    mYDelta = Y - lParams.topMargin;

                    break;

                case MotionEvent.ACTION_MOVE:

                    FrameLayout.LayoutParams layoutParams =
                            (FrameLayout.LayoutParams) view.getLayoutParams();
                    // Vertical lines follow the finger horizontally with a top margin of 0;
                    // horizontal lines follow it vertically with a left margin of 0.
                    layoutParams.leftMargin = isVertical ? X - mXDelta : 0;
                    layoutParams.topMargin = isVertical ? 0 : Y - mYDelta;
                    view.setLayoutParams(layoutParams);

                    // keep the paired line mirrored around the center line
                    if (associatedView != null) {
                        FrameLayout.LayoutParams layoutParams2 =
                                (FrameLayout.LayoutParams) associatedView.getLayoutParams();
                        // Mirrors around centerX: with centerX 500, dragging this line to 300 puts
                        // the other at -300 + 1000 = 700.
                        layoutParams2.leftMargin = (layoutParams.leftMargin * -1) + (centerX * 2);
                        layoutParams2.topMargin = 0;
                        associatedView.setLayoutParams(layoutParams2);
                    }


                    if (isCenter) {
                        // The center line records its new left margin. Later pairs and later
                        // mirroring use it, but pairs already placed don't move.
                        centerX = layoutParams.leftMargin;
                    }


                    break;

                default:
                    break;
            }

            // Redraws the overlay container after every event.
            containerEditedImage.invalidate();

            return true;
        }
    }

}
