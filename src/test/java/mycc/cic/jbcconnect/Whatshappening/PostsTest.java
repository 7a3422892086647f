/*
 * Exercises the What's Happening feed end to end against the test server's Store. Each test signs
 * in and taps the home tile, then drives screens through clicks, touch events and activity
 * results. It checks both the rows on screen and the records the server kept. The main field holds
 * the current MainActivity, and the helpers top, rows, row and click all read from it, so a test
 * must sign in or reassign main before using them. Pictures and a video are written as real files
 * in the app's cache and delivered as gallery pick results, so stored bytes can be compared with
 * those files.
 */
package mycc.cic.jbcconnect.Whatshappening;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;

import mycc.cic.jbcconnect.FCMServices.MyFirebaseMessagingService;
import mycc.cic.jbcconnect.Fragments.FullImageFragmentnwh;
import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.TestSupport;
import server.Store;
import server.areas.AuthApi;

import static mycc.cic.jbcconnect.TestSupport.server;
import static mycc.cic.jbcconnect.TestSupport.signIn;
import static mycc.cic.jbcconnect.TestSupport.start;
import static mycc.cic.jbcconnect.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.Store.str;

/** The "What's happening" feed (tile publishedpostsnew): posts, pictures, likes, comments and surveys. */
@RunWith(RobolectricTestRunner.class)
public class PostsTest {

    /**
     * Set by signInAs, or by starting a MainActivity from a notification's intent; it stays null
     * until one of those runs.
     */
    private MainActivity main;
    /**
     * The server's records, which TestApplication.onTerminate resets to the seed after each test,
     * so changes made here do not reach the next test.
     */
    private final Store db = server().store;

    @Test
    public void feedPagesThreeAtATimeAndRecordsViews() {
        openFeed("family1", "Family#2026", 3);
        scrollToEnd();
        // The end swipe loads the next page, here two more rows for five in all.
        waitFor("second page", () -> rows() == 5);
        assertEquals("Summer fair", text(row(4), R.id.headingtitletext));
        // The feed has five posts, so a second swipe at the end adds nothing and the count stays
        // at five.
        scrollToEnd();
        assertEquals(5, rows());
        main.onBackPressed();
        // Leaving the feed sends the view records; five distinct post ids for user 201 means every
        // shown post was recorded.
        waitFor("views recorded", () -> db.where("whatsViews", v -> str(v, "userId").equals("201")).stream()
                .map(v -> str(v, "postId")).distinct().count() == 5);
        String expired = TestSupport.storage().getString("token", "");
        // Marking the stored token as expired on the server makes the next feed load fail
        // authentication; the assertion below checks that the app stored a different token
        // afterwards.
        AuthApi.expired.add(expired);
        // A null user keeps the signed-in main and only taps the tile again.
        openFeed(null, null, 3);
        assertNotEquals(expired, TestSupport.storage().getString("token", ""));
    }

    @Test
    public void staffCreatesAPictureForAClient() throws Exception {
        openFeed("staff1", "Staff#2026", 3);
        click(R.id.btnCreate);
        waitFor("create screen", () -> top() instanceof Uploadactivity);
        click(R.id.uploadviseobtn);
        // Submitting before any text is entered checks that the description rule fires before
        // anything is sent.
        assertEquals("Please enter your description", TestSupport.dialogText());
        ((TextView) main.findViewById(R.id.ettitle)).setText("Sports day");
        ((TextView) main.findViewById(R.id.etDescription)).setText("Races on the lawn");
        click(R.id.clickclient_layout);
        // The picker lists two residents for this site; ticking index 1 chooses resident 502, as
        // the stored post's clients field shows below.
        waitFor("clients", () -> rows(R.id.recyclerView) == 2);
        row(R.id.recyclerView, 1).findViewById(R.id.checkbox_visibility).performClick();
        click(R.id.buttonupdatepage);
        waitFor("back", () -> top() instanceof Uploadactivity);
        assertEquals("John Brown", text(main.findViewById(R.id.etclientname)).trim());
        // The picture fills the first media slot and the clip the second, so postContents holds
        // the image at index 0 and the video at index 1.
        pickPicture(picture("sports.jpg", 60));
        pickVideo(12500);
        click(R.id.uploadviseobtn);
        waitFor("created", () -> TestSupport.dialogText().equals("Post created successfully"));
        JsonObject post = db.find("whatsPosts", "title", "Sports day");
        assertEquals("502", str(post, "clients"));
        JsonObject media = post.getAsJsonArray("postContents").get(0).getAsJsonObject();
        assertEquals("image", str(media, "mediaType"));
        assertTrue(storedFile(media) != null);
        JsonObject clip = post.getAsJsonArray("postContents").get(1).getAsJsonObject();
        assertEquals("video", str(clip, "mediaType"));
        // The 12500 ms written into the clip's header is stored in seconds, 12.5.
        assertEquals("12.5", str(clip, "duration"));
        okay();
        // After the message is closed, the new post shows as row 1 of three in the feed.
        waitFor("in the feed", () -> top() instanceof Mainscreenwhatshappening && rows() == 3
                && text(row(1), R.id.headingtitletext).equals("Sports day"));
    }

    @Test
    public void authorEditsAndDeletesOnMyPostsAndPagingStaysThere() {
        openFeed("resident1", "Resident#2026", 3);
        // Tab 1 is My posts, where the author's own rows carry the edit and delete menu.
        tabs(main).getTabAt(1).select();
        waitFor("my posts", () -> rows() == 3 && text(row(2), R.id.headingtitletext).equals("My garden"));
        // Menu item 1 edits the post; item 2, used later, deletes it.
        menu(row(2), 1);
        waitFor("update screen", () -> top() instanceof Updateactivity);
        ((TextView) main.findViewById(R.id.etDescription)).setText("Tulips and roses");
        click(R.id.uploadviseobtn);
        waitFor("updated", () -> TestSupport.dialogText().equals("Post updated successfully"));
        assertEquals("Tulips and roses", str(db.find("whatsPosts", "postId", "662"), "description"));
        okay();
        // Saving returns to My posts, whose row 2 must show the new description without a manual
        // reload.
        waitFor("my posts again", () -> top() instanceof Mainscreenwhatshappening && rows() == 3
                && text(row(2), R.id.commenttext).equals("Tulips and roses"));
        scrollToEnd();
        // My posts pages too: the end swipe adds a fourth row.
        waitFor("my second page", () -> rows() == 4);
        assertEquals("Knitting", text(row(3), R.id.headingtitletext));
        menu(row(2), 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        // The post is gone from the store and the four loaded rows shrink to three.
        waitFor("deleted", () -> db.find("whatsPosts", "postId", "662") == null && rows() == 3);
        tabs(main).getTabAt(0).select();
        waitFor("all posts", () -> rows() == 3 && text(row(0), R.id.headingtitletext).equals("New menu"));
        row(0).findViewById(R.id.btnMore).performClick();
        // Row 0 of All posts belongs to another user, so its More button shows this message
        // instead of a menu.
        assertEquals("You will not be able to edit or delete this post", TestSupport.dialogText());
    }

    @Test
    public void likeAndCommentOnAPost() {
        openFeed("family1", "Family#2026", 3);
        View music = row(1);
        assertEquals("Music afternoon", text(music, R.id.headingtitletext));
        music.findViewById(R.id.btnLike).performClick();
        // One like becomes exactly one whatsLikes record for post 606, and the row's counter reads
        // 1.
        waitFor("like kept", () -> db.where("whatsLikes", l -> str(l, "postId").equals("606")).size() == 1);
        assertEquals("1", text(row(1), R.id.tsLikesCounter));
        row(1).findViewById(R.id.btnComments).performClick();
        waitFor("no comments", () -> top() instanceof CommentsActivity
                && "No comments yet".contentEquals(((TextView) main.findViewById(R.id.messagecommenttext)).getText()));
        comment("Lovely music", "Comment added successfully");
        waitFor("listed", () -> rows(R.id.rvComments) == 1);
        // The comment's action asks first; OK puts the text back in the entry field, so the next
        // send updates it.
        row(R.id.rvComments, 0).findViewById(R.id.btnactioncomment).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        comment("Lovely piano music", "Comment updated successfully");
        waitFor("edited", () -> rows(R.id.rvComments) == 1 && text(row(R.id.rvComments, 0), R.id.tvComment).equals("Lovely piano music"));
        main.onBackPressed();
        // Back in the feed, the comment count on row 1 follows the one comment.
        waitFor("count follows", () -> rows() == 3 && text(row(1), R.id.counttextnumber).equals("1"));
        row(1).findViewById(R.id.btnComments).performClick();
        waitFor("comment", () -> top() instanceof CommentsActivity && rows(R.id.rvComments) == 1);
        row(R.id.rvComments, 0).findViewById(R.id.framchatlayout).performClick();
        // Tapping the comment bubble opens a dialog whose Cancel button deletes the comment.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCancel).performClick();
        waitFor("deleted", () -> TestSupport.dialogText().equals("Comment deleted successfully"));
        assertTrue(db.where("whatsComments", c -> str(c, "postId").equals("606")).isEmpty());
    }

    @Test
    public void answerFeedbackSurveys() {
        openFeed("family1", "Family#2026", 3);
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        // The survey tab shows only while surveys are pending, and its badge counts them: five at
        // first.
        waitFor("badge", () -> tabs.getTabAt(2).view.getVisibility() == View.VISIBLE
                && text(tabs.getTabAt(2).getCustomView().findViewById(R.id.num_txt)).equals("5"));
        tabs.getTabAt(2).select();
        waitFor("surveys", () -> rows() == 5);
        // Submitting row 0 with nothing filled shows the feedback rule and stores nothing.
        row(0).findViewById(R.id.buttonsubmitsurvey).performClick();
        assertEquals("Please provide your feedback to the survey", TestSupport.dialogText());
        ((TextView) row(1).findViewById(R.id.commenteditetxt)).setText("More music please");
        row(1).findViewById(R.id.buttonsubmitsurvey).performClick();
        // Survey 622 takes a comment only; its answer is stored with isSubmit true and the text in
        // responseNotes.
        waitFor("comment answer", () -> db.find("surveys", "id", "622").get("isSubmit").getAsBoolean());
        // The answered survey leaves the list, so row 1 is now the faces survey 623.
        View faces = row(1);
        assertEquals("How did the visit feel?", text(faces, R.id.surveyquestiontext));
        faces.findViewById(R.id.goodlayout).performClick();
        faces.findViewById(R.id.buttonsubmitsurvey).performClick();
        waitFor("faces answer", () -> db.find("surveys", "id", "623").get("isSubmit").getAsBoolean());
        // The "good" face is stored as rating 4.
        assertEquals(4, db.find("surveys", "id", "623").get("rating").getAsInt());
        assertEquals("More music please", str(db.find("surveys", "id", "622"), "responseNotes"));
        okay();
        // Two answered out of five leaves three rows.
        waitFor("three left", () -> rows() == 3);
        main.onBackPressed();
        // Reopening the feed reloads the pending count, so the badge drops from five to three.
        openFeed(null, null, 3);
        waitFor("badge follows", () -> text(tabs(main).getTabAt(2).getCustomView().findViewById(R.id.num_txt)).equals("3"));
        tabs(main).getTabAt(2).select();
        waitFor("the other three types", () -> rows() == 3);
        ((RatingBar) row(0).findViewById(R.id.ratingbarid1)).setRating(2);
        row(0).findViewById(R.id.buttonsubmitsurvey).performClick();
        waitFor("faces and comment", () -> text(row(0), R.id.surveyquestiontext).startsWith("How was the garden party"));
        row(0).findViewById(R.id.greatlayout).performClick();
        ((TextView) row(0).findViewById(R.id.commenteditetxt)).setText("Lovely day");
        row(0).findViewById(R.id.buttonsubmitsurvey).performClick();
        waitFor("rating and comment", () -> text(row(0), R.id.surveyquestiontext).startsWith("Rate the care team"));
        ((RatingBar) row(0).findViewById(R.id.ratingbarid1)).setRating(5);
        ((TextView) row(0).findViewById(R.id.commenteditetxt)).setText("Kind staff");
        row(0).findViewById(R.id.buttonsubmitsurvey).performClick();
        // All surveys are answered once no stored survey has isSubmit false.
        waitFor("all answered", () -> db.where("surveys", v -> !v.get("isSubmit").getAsBoolean()).isEmpty());
        // The rating bar's value is stored as given: two stars for 621 and five for 624.
        assertEquals(2, db.find("surveys", "id", "621").get("rating").getAsInt());
        assertEquals(5, db.find("surveys", "id", "624").get("rating").getAsInt());
        assertEquals("Kind staff", str(db.find("surveys", "id", "625"), "responseNotes"));
        main.onBackPressed();
        openFeed(null, null, 3);
        // With none pending, the survey tab is hidden altogether.
        waitFor("no survey tab shown", () -> tabs(main).getTabAt(2).view.getVisibility() == View.GONE);
    }

    @Test
    public void surveyNotificationsOpenTheFeedbackTab() {
        signInAs("family1", "Family#2026");
        JsonObject note = new JsonObject();
        // An inbox record for a survey message to user 201, naming resident 501 and site 12, with
        // an empty link.
        for (String[] f : new String[][]{{"UserId", "201"}, {"MsgId", "9201"}, {"MsgTitle", "New Survey"}, {"MsgBody", "Tell us about the meals"},
                {"CreatedDate", "2026-01-09T09:00:00"}, {"ResidentId", "501"}, {"SiteId", "12"}, {"LinkURL", ""}})
            note.addProperty(f[0], f[1]);
        // Added to the store after sign-in, so the inbox picks it up on its fetch.
        db.add("notifications", "Id", note);
        TestSupport.tapTile(main, "Notifications");
        waitFor("the inbox", () -> rows(R.id.my_job_items) > 0);
        // Opening the survey message from the inbox must land on the feed with tab 2 selected.
        row(R.id.my_job_items, 0).findViewById(R.id.crdmain).performClick();
        waitFor("surveys shown", () -> top() instanceof Mainscreenwhatshappening && tabs(main).getSelectedTabPosition() == 2
                && rows() > 0 && row(0).findViewById(R.id.buttonsubmitsurvey) != null);

        // The same survey as a push carries the resident and site ids; its notification's tap
        // intent starts a new MainActivity, which replaces main so the helpers read the new
        // screen.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage.Builder("fcm")
                .addData("title", "New Survey").addData("body", "Tell us about the meals").addData("famresid", "501").addData("siteid", "12").build());
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        main = start(MainActivity.class, shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent());
        waitFor("surveys shown", () -> top() instanceof Mainscreenwhatshappening && tabs(main).getSelectedTabPosition() == 2
                && rows() > 0 && row(0).findViewById(R.id.buttonsubmitsurvey) != null);
    }

    @Test
    public void picturesAndVideoFullScreen() {
        openFeed("staff1", "Staff#2026", 3);
        assertEquals("Garden photos", text(row(0), R.id.headingtitletext));
        View pager = row(0).findViewById(R.id.vp_slider);
        // A down and an up at the same point, 10 ms apart, make a tap on the pager, which opens
        // the full-screen viewer.
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 10, 0));
        waitFor("full screen", () -> top() instanceof FullImageFragmentnwh);
        androidx.viewpager.widget.ViewPager full = main.findViewById(R.id.pagerfullimage);
        View picture = full.getChildAt(0);
        View image = picture.findViewById(R.id.imgPager);
        // Each arrow turns the picture by 90 degrees: right once gives 90, then left twice gives
        // -90.
        picture.findViewById(R.id.right).performClick();
        assertEquals(90f, image.getRotation(), 0f);
        picture.findViewById(R.id.left).performClick();
        picture.findViewById(R.id.left).performClick();
        assertEquals(-90f, image.getRotation(), 0f);
        full.setCurrentItem(1);
        // The pager builds a page only when it is moved there; two children means the video page
        // now exists.
        waitFor("video page", () -> full.getChildCount() == 2);
        View video = full.getChildAt(1);
        assertEquals(View.VISIBLE, video.findViewById(R.id.img_play).getVisibility());
        video.findViewById(R.id.img_play).performClick();
        Dialog player = ShadowDialog.getLatestDialog();
        android.widget.VideoView v = player.findViewById(R.id.video);
        // The player must be given the clip's stored media URL.
        assertEquals("https://api.cloudinary.com/app-media/video/upload/v1/posts/walk.mp4",
                String.valueOf(shadowOf(v).getVideoURIString()));
    }

    @Test
    public void removingPicturesKeepsTheOthersInTheirSlots() throws Exception {
        openFeed("staff1", "Staff#2026", 3);
        click(R.id.btnCreate);
        waitFor("create screen", () -> top() instanceof Uploadactivity);
        ((TextView) main.findViewById(R.id.etDescription)).setText("Three pictures, one kept");
        // Widths 20, 30 and 40 make the three files differ, so the stored bytes can be matched to
        // one of them.
        File first = picture("a.jpg", 20), second = picture("b.jpg", 30), third = picture("c.jpg", 40);
        for (File f : Arrays.asList(first, second, third))
            pickPicture(f);
        // The pictures sit in slots 2, 3 and 4, so removing slots 2 and 4 leaves only the second
        // picture, still in slot 3.
        click(R.id.minus2);
        click(R.id.minus4);
        assertEquals(View.VISIBLE, main.findViewById(R.id.card3).getVisibility());
        click(R.id.uploadviseobtn);
        waitFor("created", () -> TestSupport.dialogText().equals("Post created successfully"));
        JsonArray media = db.find("whatsPosts", "description", "Three pictures, one kept").getAsJsonArray("postContents");
        assertEquals(1, media.size());
        assertArrayEquals(Files.readAllBytes(second.toPath()), storedFile(media.get(0).getAsJsonObject()));
        okay();
        waitFor("the feed", () -> top() instanceof Mainscreenwhatshappening);
    }

    @Test
    public void anEmptyDescriptionKeepsPicturesInTheirSlots() throws Exception {
        // Three stored pictures are set on post 662 before it opens, filling slots 2 to 4 on the
        // update screen.
        JsonArray pictures = new JsonArray();
        for (String n : new String[]{"rose", "tulip", "pond"}) {
            JsonObject m = new JsonObject();
            m.addProperty("mediaType", "image");
            m.addProperty("format", "jpg");
            m.addProperty("publicId", "posts/" + n);
            m.addProperty("mediaUrl", "https://api.cloudinary.com/app-media/image/upload/v1/posts/" + n + ".jpg");
            pictures.add(m);
        }
        // The store entry is changed in place, so the update screen loads these pictures when it
        // fetches the post.
        db.find("whatsPosts", "postId", "662").add("postContents", pictures);
        editMyGarden();
        ((TextView) main.findViewById(R.id.etDescription)).setText("");
        // Slot 3 (tulip) is removed before the description check fails; the failed check must not
        // shift the pictures that remain.
        click(R.id.minus3);
        click(R.id.uploadviseobtn);
        assertEquals("Please enter your description", TestSupport.dialogText());
        okay();
        // Removing slot 4 (pond) and adding daisy leaves rose first and daisy second, as the
        // stored media show.
        click(R.id.minus4);
        File daisy = picture("daisy.jpg", 50);
        pickPicture(daisy);
        ((TextView) main.findViewById(R.id.etDescription)).setText("Roses and daisies");
        click(R.id.uploadviseobtn);
        waitFor("updated", () -> TestSupport.dialogText().equals("Post updated successfully"));
        JsonArray media = db.find("whatsPosts", "postId", "662").getAsJsonArray("postContents");
        assertEquals(2, media.size());
        assertEquals("posts/rose", str(media.get(0).getAsJsonObject(), "publicId"));
        assertArrayEquals(Files.readAllBytes(daisy.toPath()), storedFile(media.get(1).getAsJsonObject()));
        okay();
        waitFor("my posts again", () -> top() instanceof Mainscreenwhatshappening);
    }

    @Test
    public void aRetryAfterAFailedUploadSendsEachPictureOnce() throws Exception {
        editMyGarden();
        File rose = picture("rose.jpg", 50);
        pickPicture(rose);
        // The BMP's upload ends in the error toast, and nothing is stored for this try.
        pickPicture(picture("scan.bmp", 30));
        click(R.id.uploadviseobtn);
        waitFor("upload error", () -> "Upload Error".equals(ShadowToast.getTextOfLatestToast()));
        // Removing the BMP in slot 3 and retrying must leave one stored copy of rose, not two.
        click(R.id.minus3);
        click(R.id.uploadviseobtn);
        waitFor("updated", () -> TestSupport.dialogText().equals("Post updated successfully"));
        JsonArray media = db.find("whatsPosts", "postId", "662").getAsJsonArray("postContents");
        assertEquals(1, media.size());
        assertArrayEquals(Files.readAllBytes(rose.toPath()), storedFile(media.get(0).getAsJsonObject()));
        okay();
        waitFor("my posts again", () -> top() instanceof Mainscreenwhatshappening);
    }

    @Test
    public void leavingCommentsBeforeTheirLoadFailsDoesNotCrash() {
        openFeed("family1", "Family#2026", 3);
        // Expiring the token makes the comment load fail, while the user leaves before that answer
        // arrives.
        AuthApi.expired.add(TestSupport.storage().getString("token", ""));
        row(1).findViewById(R.id.btnComments).performClick();
        // Running pending transactions puts CommentsActivity on top now, so back is pressed before
        // the failure is handled.
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(top() instanceof CommentsActivity);
        main.onBackPressed();
        // Waits until the server reports 500 ms of quiet, so the failing answer has reached the
        // app before the check.
        waitFor("the load answered", () -> server().quietFor(500));
        assertTrue(top() instanceof Mainscreenwhatshappening);
    }

    @Test
    public void leavingTheUpdateBeforeItsUploadFailsDoesNotCrash() throws Exception {
        editMyGarden();
        pickPicture(picture("scan.bmp", 30));
        click(R.id.uploadviseobtn);
        // Back is pressed while the failing upload is still on its way.
        main.onBackPressed();
        waitFor("the upload answered", () -> server().quietFor(500));
        assertTrue(top() instanceof Mainscreenwhatshappening);
    }

    @Test
    public void clientTicksFollowALongerListOnALaterVisit() {
        openFeed("staff1", "Staff#2026", 3);
        click(R.id.btnCreate);
        waitFor("create screen", () -> top() instanceof Uploadactivity);
        ((TextView) main.findViewById(R.id.etDescription)).setText("For one client");
        click(R.id.clickclient_layout);
        waitFor("two clients", () -> rows(R.id.recyclerView) == 2);
        // Cancel closes the picker without a choice; the later visit must then match ticks to a
        // longer list.
        click(R.id.buttoncancelpage);
        main.onBackPressed();
        waitFor("feed", () -> top() instanceof Mainscreenwhatshappening);
        JsonObject admitted = new JsonObject();
        admitted.addProperty("id", "503");
        admitted.addProperty("name", "Ann Green");
        admitted.addProperty("siteid", "12");
        // A third resident at site 12 makes the next picker list three rows.
        db.add("residents", "id", admitted);
        try {
            click(R.id.btnCreate);
            waitFor("create screen", () -> top() instanceof Uploadactivity);
            ((TextView) main.findViewById(R.id.etDescription)).setText("For one client");
            click(R.id.clickclient_layout);
            waitFor("three clients", () -> rows(R.id.recyclerView) == 3);
            // Ticking the new last row, index 2, must select that resident and not one from the
            // earlier two-row list.
            row(R.id.recyclerView, 2).findViewById(R.id.checkbox_visibility).performClick();
            click(R.id.buttonupdatepage);
            waitFor("back", () -> top() instanceof Uploadactivity);
            assertEquals("Ann Green", text(main.findViewById(R.id.etclientname)).trim());
        } finally {
            // The added resident is removed whatever the outcome of the checks.
            db.remove("residents", admitted);
        }
    }

    // --- the way there: sign in, then the home tile ---

    private void signInAs(String user, String password) {
        main = signIn(user, password);
    }

    /**
     * A null user keeps the current main; firstRows is the count the feed must reach before this
     * returns.
     */
    private void openFeed(String user, String password, int firstRows) {
        if (user != null)
            signInAs(user, password);
        TestSupport.tapTile(main, "What's Happening?");
        waitFor("feed", () -> top() instanceof Mainscreenwhatshappening && rows() == firstRows);
    }

    /** Resident1's post "My garden" opened for editing from My posts, once the screen has loaded. */
    private void editMyGarden() {
        openFeed("resident1", "Resident#2026", 3);
        tabs(main).getTabAt(1).select();
        waitFor("my posts", () -> rows() == 3 && text(row(2), R.id.headingtitletext).equals("My garden"));
        menu(row(2), 1);
        // Waits until the latest dialog has closed, so the screen has loaded and is ready for
        // edits.
        waitFor("update screen", () -> top() instanceof Updateactivity && !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The bytes the media server keeps behind a media entry's URL, or null. */
    private byte[] storedFile(JsonObject media) {
        // A media URL becomes the store's file key once the service prefix is cut off.
        return db.file(str(media, "mediaUrl").replace("https://api.cloudinary.com/", ""));
    }

    private Fragment top() {
        return main.getSupportFragmentManager().findFragmentById(R.id.homeFragment);
    }

    private static TabLayout tabs(MainActivity m) {
        return m.findViewById(R.id.tab_layout);
    }

    private void click(int id) {
        main.findViewById(id).performClick();
    }

    private int rows() {
        return rows(R.id.rvFeed);
    }

    private int rows(int list) {
        RecyclerView rv = main.findViewById(list);
        // Returns -1 while the list or its adapter is missing, so row-count waits keep looping
        // instead of failing.
        return rv == null || rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    private View row(int i) {
        return row(R.id.rvFeed, i);
    }

    private View row(int list, int i) {
        RecyclerView rv = main.findViewById(list);
        // Lays the list out 480 by 10000 px so the rows a test reads are created; unlaid,
        // findViewByPosition returns null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 10000);
        return rv.getLayoutManager().findViewByPosition(i);
    }

    /** Swipes the feed up, as the user does at its end; the list asks for the next page when the swipe ends there. */
    private void scrollToEnd() {
        RecyclerView rv = main.findViewById(R.id.rvFeed);
        // Jumps to the last row, then drags from y 300 to 100 in 20 px steps over 300 ms, so the
        // drag ends at the list's end.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        long t = android.os.SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        for (int y = 280; y >= 100; y -= 20)
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 300 - y, MotionEvent.ACTION_MOVE, 100, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    private static String text(View row, int id) {
        return text(row.findViewById(id));
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static void okay() {
        // Waits for any message, then closes it with its single OK button.
        waitFor("a message", () -> TestSupport.dialogText().length() > 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSingleOk).performClick();
    }

    private void menu(View row, int item) {
        row.findViewById(R.id.btnMore).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's listener directly with the item of that id, as a menu tap would reach
        // it.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    private void comment(String text, String answer) {
        ((TextView) main.findViewById(R.id.etComment)).setText(text);
        click(R.id.posticonimage);
        waitFor(answer, () -> TestSupport.dialogText().equals(answer));
        okay();
    }

    private File picture(String name, int width) throws Exception {
        File f = new File(main.getCacheDir(), name);
        // Writes a black image, width by 20 px, in the format named by the file's extension.
        ImageIO.write(new BufferedImage(width, 20, BufferedImage.TYPE_INT_RGB), name.substring(name.lastIndexOf('.') + 1), f);
        return f;
    }

    /** A short video picked from the gallery, where the site allows videos: an MP4 whose movie header gives its length. */
    private void pickVideo(int millis) throws Exception {
        // Builds a 140-byte MP4: a 16-byte ftyp box, then a 124-byte moov box that holds a
        // 116-byte mvhd box with timescale 1000 and duration millis, so 12500 reads as 12.5 s.
        java.nio.ByteBuffer mp4 = java.nio.ByteBuffer.allocate(140);
        mp4.putInt(16).put("ftypisom".getBytes()).putInt(0x200).putInt(124).put("moov".getBytes()).putInt(116).put("mvhd".getBytes())
                .putInt(0).putInt(0).putInt(0).putInt(1000).putInt(millis);
        File f = new File(main.getCacheDir(), "clip.mp4");
        Files.write(f.toPath(), mp4.array());
        org.robolectric.shadows.util.DataSource source = org.robolectric.shadows.util.DataSource.toDataSource(main, Uri.fromFile(f));
        // Robolectric's player and metadata retriever know nothing of the file, so its duration
        // and one frame are registered for that data source.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(source, new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(millis, 0));
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(source, 1, android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888));
        click(R.id.imgpro1);
        // Item 2 of the chooser picks a video from the gallery; pickPicture uses item 1.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }

    /** The gallery pick, as the user does it: the add tile, "Choose Image from Gallery", a picture. */
    private void pickPicture(File f) {
        // The permissions are granted first, so the tile starts the pick for a result instead of
        // asking for them.
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(R.id.imgpro1);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // The pending pick is answered with the file's URI, as the gallery returns it.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }
}
