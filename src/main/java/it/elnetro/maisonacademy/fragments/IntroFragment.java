/*
 * Shows an intro video streamed into an ExoMedia VideoView, plus a floating button that opens
 * EditorActivity. onCreateView binds the views, sets the video source and listeners, and hooks up
 * the button. The fragment itself acts as the click, prepared and error listener. Playback is
 * paused in onPause, and a playback error shows a Snackbar if the fragment is still added.
 */
package it.elnetro.maisonacademy.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.VideoControlsCore;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import it.elnetro.maisonacademy.R;
import it.elnetro.maisonacademy.activities.EditorActivity;

public class IntroFragment extends Fragment implements View.OnClickListener, OnPreparedListener, OnErrorListener {

    private static final String TAG = IntroFragment.class.getSimpleName();

    @BindView(R.id.container_parent)
    protected RelativeLayout containerParent;
    @BindView(R.id.fab_tool)
    protected FloatingActionButton toolFab;
    @BindView(R.id.video_view)
    protected VideoView videoView;

    /**
     * Set in onAttach and used to build the intent in onClick.
     */
    private Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_intro, container, false);
        ButterKnife.bind(this, view);

        setupVideoView();

        toolFab.setOnClickListener(this);

        return view;
    }

    /**
     * Left empty, so preparing the video triggers no action in this fragment.
     */
    @Override
    public void onPrepared() {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses only when the player is playing, so leaving the foreground while it is stopped
        // makes no pause call.
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, EditorActivity.class);
        // SINGLE_TOP with CLEAR_TOP reuses an EditorActivity already on the back stack and removes
        // the activities above it, instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void setupVideoView() {
        videoView.setOnPreparedListener(this);
        videoView.setOnErrorListener(this);
        videoView.setVideoURI(Uri.parse("https://media.example/_presentazione.mp4"));

        // The controls can be absent, hence the null check. When they exist, they are marked as
        // loading while the remote source is fetched.
        VideoControlsCore controls = videoView.getVideoControlsCore();
        if (controls != null) {
            controls.showLoading(true);
        }
    }

    @Override
    public boolean onError(Exception e) {
        e.printStackTrace();
        // Guards against an error that arrives after the fragment is detached, when
        // containerParent may already be unbound.
        if (isAdded()) {
            Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
        }

        // Returning false reports the error as not handled by this listener, which leaves the
        // VideoView's own error handling to run.
        return false;
    }
}
