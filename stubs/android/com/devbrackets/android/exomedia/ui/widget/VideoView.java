/*
 * Stand-in for ExoMedia 4's VideoView (no 4.x is served by the registry): plays through the
 * platform's own media player, with controls the user starts it from, and reports errors to the
 * OnErrorListener.
 */
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;

public class VideoView extends FrameLayout {

    private final android.widget.VideoView player;
    private final VideoControlsCore controls;
    private OnPreparedListener onPreparedListener;
    private OnErrorListener onErrorListener;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // IntroTest's getChildAt(0) cast relies on this platform VideoView being the first child.
        // ExoMedia's own VideoView renders through its own video surface view, not a platform
        // VideoView.
        player = new android.widget.VideoView(context);
        addView(player, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controls = new VideoControlsCore(context);
        addView(controls, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        controls.playButton.setOnClickListener(v -> {
            if (isPlaying()) pause();
            else start();
        });
        player.setOnPreparedListener(mediaPlayer -> {
            controls.showLoading(false);
            if (onPreparedListener != null) onPreparedListener.onPrepared();
        });
        player.setOnErrorListener((mediaPlayer, what, extra) -> {
            controls.showLoading(false);
            return onErrorListener != null && onErrorListener.onError(new Exception("Media player error " + what + ", " + extra));
        });
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setVideoURI(Uri uri) {
        player.setVideoURI(uri);
    }

    public VideoControlsCore getVideoControlsCore() {
        return controls;
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void start() {
        player.start();
    }

    public void pause() {
        player.pause();
    }
}
