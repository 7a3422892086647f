package mycc.cic.jbcconnect;

import android.content.Intent;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static mycc.cic.jbcconnect.DocsSupport.shows;
import static mycc.cic.jbcconnect.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {

    @Test
    public void videoTileShowsItsLinkInThePlayerAndATileWithoutOneSaysSo() {
        Intent video = new Intent(MyApplication.getInstance(), PlayActivity.class)
                .putExtra("tag", "https://www.youtube.com/watch?v=standin01").putExtra("pagetitle", "Welcome Video");
        PlayActivity play = TestSupport.start(PlayActivity.class, video);
        FrameLayout player = play.findViewById(R.id.youtube_view);
        waitFor("the video", () -> shows(player, "standin01"));

        PlayActivity none = TestSupport.start(PlayActivity.class, new Intent(MyApplication.getInstance(), PlayActivity.class));
        assertEquals("Link not configured", ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());
    }
}
