/*
 * Checks the main screen after logIn: the video widget's first child must be a platform VideoView
 * set to the intro clip's address, and a tap on the tool button must start EditorActivity.
 */
package it.elnetro.maisonacademy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import it.elnetro.maisonacademy.activities.EditorActivity;
import it.elnetro.maisonacademy.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class IntroTest extends AppTest {

    @Test
    public void videoGetsTheIntroAddressAndTheButtonOpensTheEditor() {
        logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        ViewGroup videoView = main.findViewById(R.id.video_view);
        // The cast holds only while the video widget's first child is a platform VideoView; any
        // other first child fails here with a ClassCastException.
        android.widget.VideoView player = (android.widget.VideoView) videoView.getChildAt(0);
        assertEquals("https://media.example/_presentazione.mp4", shadowOf(player).getVideoURIString());

        main.findViewById(R.id.fab_tool).performClick();
        assertEquals(EditorActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
