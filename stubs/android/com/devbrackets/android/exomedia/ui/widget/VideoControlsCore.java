/*
 * Stand-in for ExoMedia 4's video controls (not served by the registry): a play/pause button and
 * a loading indicator over the video.
 */
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class VideoControlsCore extends FrameLayout {

    final Button playButton;
    private final ProgressBar loading;

    VideoControlsCore(Context context) {
        super(context);
        playButton = new Button(context);
        playButton.setText("Play / Pause");
        addView(playButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        loading = new ProgressBar(context);
        addView(loading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void showLoading(boolean show) {
        loading.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
