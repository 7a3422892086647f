/*
 * Robolectric tests of what a home tile opens. Each test signs in, taps a tile, and builds the
 * PlayActivity from the start that the tap recorded, so the activity gets exactly the tap's
 * extras.
 */
package mycc.cic.jbcconnect;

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

    // A video tile's link shows in the player.
    @Test
    public void videoTileShowsItsLinkInThePlayer() {
        TestSupport.tapTile(TestSupport.signIn("family1", "Family#2026"), "Welcome Video");
        PlayActivity play = TestSupport.start(PlayActivity.class, TestSupport.nextStarted(PlayActivity.class));
        FrameLayout player = play.findViewById(R.id.youtube_view);
        // The player may fill in after the activity starts, so the check is retried until the
        // tile's link shows inside the player frame.
        waitFor("the video", () -> shows(player, "standin01"));
    }

    @Test
    public void tileWithoutALinkSaysSo() {
        TestSupport.tapTile(TestSupport.signIn("resident1", "Resident#2026"), "Music");
        PlayActivity none = TestSupport.start(PlayActivity.class, TestSupport.nextStarted(PlayActivity.class));
        // A tile with no link gives a toast, and the activity finishes at once instead of showing
        // a player.
        assertEquals("Link not configured", ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());
    }
}
