/*
 * Gives every item except adapter position 0 a left offset of mSpace. A negative value pulls each
 * item over the one before it; a positive value leaves a gap instead.
 */
package it.elnetro.maisonacademy.graphics;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

// RecyclerView.ItemDecoration to overlap recyclerview items
public class OverlapItemDecorator extends RecyclerView.ItemDecoration {

    private final int mSpace;

    public OverlapItemDecorator(int space) {
        this.mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) != 0) {
            outRect.left = mSpace;
        }
    }

}
