/*
 * Turns touch events on an ImageView into pans and pinch-zooms by editing a private Matrix, which
 * is written back as the image matrix after every event. ACTION_DOWN copies the view's current
 * matrix and saves it; each move then rebuilds the matrix from that saved copy plus the whole
 * offset or scale since the gesture began, so moves do not compound. The mode and moved fields
 * carry state between events, and on ACTION_UP moved decides whether the touch was a tap.
 */
package it.elnetro.maisonacademy.util;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * Pans an ImageView's image with one finger and pinch-zooms it with two, through its image
 * matrix. With keepTaps false, a tap that neither pans nor zooms clicks the parent instead, so a
 * clickable slot holding the photo can still be tapped.
 */
public class GestureTouchListener implements View.OnTouchListener {

    /**
     * Once one finger of a pinch lifts, mode is NONE, so the remaining finger does nothing until a
     * fresh ACTION_DOWN.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;

    private final boolean keepTaps;
    private final int touchSlop;
    private final Matrix matrix = new Matrix();
    private final Matrix savedMatrix = new Matrix();
    private final PointF start = new PointF();
    private final PointF mid = new PointF();
    private float startDistance;
    private int mode = NONE;
    private boolean moved;

    public GestureTouchListener(Context context, boolean keepTaps) {
        this.keepTaps = keepTaps;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only ImageViews work here; any other view throws ClassCastException.
        ImageView imageView = (ImageView) view;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                matrix.set(imageView.getImageMatrix());
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                mode = DRAG;
                moved = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = distance(event);
                savedMatrix.set(matrix);
                mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                mode = ZOOM;
                moved = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    float dx = event.getX() - start.x;
                    float dy = event.getY() - start.y;
                    // Example with touchSlop 8: dx 3, dy 4 is 5 px, so there is no pan; dx 6, dy 8
                    // is 10 px, so moved turns true and the image moves the full 6, 8.
                    if (moved || Math.hypot(dx, dy) > touchSlop) {
                        moved = true;
                        matrix.set(savedMatrix);
                        matrix.postTranslate(dx, dy);
                    }
                } else if (mode == ZOOM && startDistance > 0) {
                    // Fingers 200 px apart at the second touch and 300 px apart now give scale
                    // 1.5, around their first midpoint.
                    float scale = distance(event) / startDistance;
                    matrix.set(savedMatrix);
                    matrix.postScale(scale, scale, mid.x, mid.y);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                mode = NONE;
                break;
            case MotionEvent.ACTION_UP:
                if (!keepTaps && !moved) {
                    ((View) view.getParent()).performClick();
                }
                mode = NONE;
                break;
            default:
                break;
        }
        imageView.setImageMatrix(matrix);
        // Consuming every event keeps the view's own click handling from running, hence the
        // explicit performClick on the parent.
        return true;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
