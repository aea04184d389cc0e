/*
 * Plays one lesson video on a toolbar screen. onCreate reads the lesson from the intent's JSON and
 * titles the screen. When the lesson has a link, onCreate registers this activity as the prepared
 * and error listener, then gives the URI to the video view; onPrepared starts playback. Pausing
 * the activity pauses the video. Both the toolbar back arrow and the system back action end in
 * onBackPressed, which sets the result before closing.
 */
package it.elnetro.maisonacademy.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import it.elnetro.maisonacademy.MaisonApplication;
import it.elnetro.maisonacademy.R;
import it.elnetro.maisonacademy.models.Lesson;
import it.elnetro.maisonacademy.util.FontHelper;
import it.elnetro.maisonacademy.util.Preferences;
import it.elnetro.maisonacademy.util.Util;

/**
 * Plays a lesson passed as JSON under "lesson". Leaving it returns RESULT_OK with the lesson's
 * adapter "position", so the caller marks the lesson seen.
 */
public class VideoActivity extends AppCompatActivity implements View.OnClickListener, OnPreparedListener, OnErrorListener {

    // @formatter:off
    @BindView(R.id.container_root)  protected LinearLayout containerRoot;
    @BindView(R.id.toolbar)         protected Toolbar toolbar;
    @BindView(R.id.menu_back)       protected ImageView menuBack;
    @BindView(R.id.textView_title)  protected TextView textViewTitle;
    @BindView(R.id.menu_option)     protected ImageView menuOption;
    @BindView(R.id.video_view)      protected VideoView videoView;
    // @formatter:on

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with the locale manager's language, so this screen's strings
        // follow the app's language setting, not only the device's.
        super.attachBaseContext(MaisonApplication.localeManager.setLocale(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        Util.resetActivityTitle(this);

        textViewTitle.setTypeface(new FontHelper(this).getMediumFont());
        menuBack.setVisibility(View.VISIBLE);
        // Only the back arrow is used on this screen; the option icon is hidden.
        menuOption.setVisibility(View.GONE);
        menuBack.setOnClickListener(this);

        // A missing "lesson" extra gives a null string, which Gson turns into a null lesson, so
        // the check below covers that case too.
        Lesson lesson = new Gson().fromJson(getIntent().getStringExtra("lesson"), Lesson.class);
        if (lesson != null && !Util.isEmpty(lesson.getLessonLink())) {
            textViewTitle.setText(lesson.getLessonTitle());
            // The listeners are set before setVideoURI, so the prepared and error callbacks are in
            // place when loading begins.
            videoView.setOnPreparedListener(this);
            videoView.setOnErrorListener(this);
            videoView.setVideoURI(Uri.parse(lesson.getLessonLink()));
        } else {
            // Without a usable link the title stays unset, nothing loads, and only the error
            // snackbar shows.
            Snackbar.make(containerRoot, R.string.general_error, Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Preferences.init(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Checked first so a video that is already paused or not yet prepared is left untouched.
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    public void onPrepared() {
        // Playback starts as soon as the video is ready, with no tap needed.
        videoView.start();
    }

    @Override
    public boolean onError(Exception e) {
        // Logs the failure and tells the user through the same general error message used for a
        // missing link.
        e.printStackTrace();
        Snackbar.make(containerRoot, R.string.general_error, Snackbar.LENGTH_LONG).show();
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v == menuBack) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        Intent result = new Intent();
        // Echoes back the "position" the caller sent, or -1 when it sent none, so the caller knows
        // which row to mark as seen.
        result.putExtra("position", getIntent().getIntExtra("position", -1));
        // Set before super.onBackPressed finishes the activity, because the result must be in
        // place by then.
        setResult(RESULT_OK, result);
        super.onBackPressed();
    }
}
