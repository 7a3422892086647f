/*
 * Tests the post screens under Robolectric on a fixed 411x891dp screen: published posts loaded
 * further as the list scrolls, a view recorded after scrolling stops, comments added from a post's
 * dialog or a My Posts popup, a staff member's new story with a chosen client and a picked photo,
 * and a post's picture shown full screen and turned. Each test signs in and keeps the activity in
 * main; the helpers read the current page through top(), list sizes through rows() and single rows
 * through row(). Assertions also read the server's store to confirm what the screens saved.
 */
package mycc.cic.jbcconnect.Fragments;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import mycc.cic.jbcconnect.FullImage;
import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.TestSupport;
import server.Store;

import static mycc.cic.jbcconnect.TestSupport.nextStarted;
import static mycc.cic.jbcconnect.TestSupport.server;
import static mycc.cic.jbcconnect.TestSupport.signIn;
import static mycc.cic.jbcconnect.TestSupport.start;
import static mycc.cic.jbcconnect.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.Store.str;

/** The older post screens: "Share a story", the published posts with their comments, My Posts, a post's picture. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class StoriesTest {

    /**
     * Set by each test's sign-in; every helper below reads views through it.
     */
    private MainActivity main;
    /**
     * The server's store, queried to check the views, comments, posts and files the app sent.
     */
    private final Store db = server().store;

    @Test
    public void publishedPostsPageCountViewsAndTakeComments() {
        main = signIn("family1", "Family#2026");
        TestSupport.tapTile(main, "Published Posts");
        // rows returns -1 until the list and its adapter exist, so the >= 5 check also proves the
        // first page has loaded.
        waitFor("first five", () -> top() instanceof PublishedpostsFragment && rows(R.id.publishlist) >= 5);
        // Laying out row 4, the fifth, brings a sixth post into the list; the wait that follows
        // expects exactly six rows.
        row(R.id.publishlist, 4);
        waitFor("the sixth", () -> rows(R.id.publishlist) == 6);
        swipe(R.id.publishlist);
        // A view counts once the blogViews collection holds a record with userid 201; per the
        // wait's text this takes about six seconds after the list stops.
        waitFor("a view counted, 6 s after the list stops", () -> !db.where("blogViews", v -> str(v, "userid").equals("201")).isEmpty());
        View autumn = row(R.id.publishlist, 5);
        assertEquals("Autumn leaves", text(autumn.findViewById(R.id.txttitle)));
        // The comment count is compared as text; the post already has one comment, which is why
        // the final wait expects two after the new one.
        assertEquals("1", text(autumn.findViewById(R.id.txtCommentsnew)));
        autumn.findViewById(R.id.laycomments).performClick();
        waitFor("the post", () -> top() instanceof DisplayPostFragment && rows(R.id.displaylist) == 1);
        View post = row(R.id.displaylist, 0);
        assertEquals(1, ((RecyclerView) post.findViewById(R.id.rcycmnts)).getAdapter().getItemCount());
        post.findViewById(R.id.laycmntdisplay).performClick();
        // The comment form is a dialog, taken as the latest one shown after the click.
        Dialog form = ShadowDialog.getLatestDialog();
        ((TextView) form.findViewById(R.id.etComments)).setText("Beautiful!");
        form.findViewById(R.id.etSubmit).performClick();
        waitFor("comment kept", () -> db.find("blogComments", "comments", "Beautiful!") != null);
        // The new comment must be stored with postid 641.
        assertEquals("641", str(db.find("blogComments", "comments", "Beautiful!"), "postid"));
        waitFor("shown with it", () -> top() instanceof DisplayPostFragment && rows(R.id.displaylist) == 1
                && ((RecyclerView) row(R.id.displaylist, 0).findViewById(R.id.rcycmnts)).getAdapter().getItemCount() == 2);
    }

    @Test
    public void aPostReplyWithoutThePostSaysSoAndShowsNoPost() {
        main = signIn("family1", "Family#2026");
        // Every GetPost request now gets an empty JSON object, so the post screen has nothing to
        // show and the no-connection toast is expected.
        server().on("api/CHBlogs/GetPost", r -> "{}");
        TestSupport.tapTile(main, "Published Posts");
        waitFor("posts", () -> top() instanceof PublishedpostsFragment && rows(R.id.publishlist) >= 5);
        row(R.id.publishlist, 0).findViewById(R.id.laycomments).performClick();
        waitFor("the post screen, empty", () -> top() instanceof DisplayPostFragment && rows(R.id.displaylist) == 0);
        assertEquals(main.getString(R.string.toast_no_connection), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void staffSharesAStoryForAClientThenCommentsOnMyPosts() throws Exception {
        main = signIn("staff1", "Staff#2026");
        TestSupport.tapTile(main, "Share a Story");
        waitFor("form", () -> top() instanceof NewpostFragment);
        ((TextView) main.findViewById(R.id.etName)).setText("Choir");
        click(R.id.btnSubmit);
        // Submitting with only a name is refused with the description prompt, read from the dialog
        // text.
        assertEquals(main.getString(R.string.toast_post_description), TestSupport.dialogText());
        ((TextView) main.findViewById(R.id.etDescription)).setText("The choir sang carols");
        click(R.id.txtClients);
        // clients() is non-null only once the ListView and its adapter exist; two clients are
        // expected.
        waitFor("clients", () -> clients() != null && clients().getAdapter().getCount() == 2);
        // getView builds row 1 straight from the adapter instead of from the on-screen list, and
        // clicking its layclick area selects that client.
        clients().getAdapter().getView(1, null, clients()).findViewById(R.id.layclick).performClick();
        click(R.id.btnCok);
        waitFor("the form again", () -> top() instanceof NewpostFragment);
        assertEquals("John Brown", text(main.findViewById(R.id.txtClients)));
        java.io.File photo = new java.io.File(main.getCacheDir(), "choir.jpg");
        // Writes a small 40x30 JPEG into the app cache so there is a real file to return as the
        // picked photo.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", photo);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(R.id.btnPickCamera);
        // The camera button starts an activity for a result; answering that intent with RESULT_OK
        // and the file's Uri hands the photo back to the form.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(photo)));
        click(R.id.btnSubmit);
        // After submit the app moves to My Posts, where four rows are expected, the new story
        // included.
        waitFor("my posts", () -> top() instanceof PrevpostsFragment && rows(R.id.prevpostlist) == 4);
        JsonObject story = db.find("blogPosts", "name", "Choir");
        assertEquals("The choir sang carols", str(story, "description"));
        assertEquals("502", str(story, "clients"));
        assertEquals("401", str(story, "userId"));
        // The host prefix is stripped from imgUrls to look the upload up among the store's files;
        // FF D8 is the JPEG start marker, and more than 100 bytes rules out an empty upload.
        byte[] kept = db.file(str(story, "imgUrls").replace("https://app.provider.example/", ""));
        assertTrue(kept.length > 100 && (kept[0] & 0xff) == 0xFF && (kept[1] & 0xff) == 0xD8);
        View quiz = row(R.id.prevpostlist, 3);
        assertEquals("Quiz night", text(quiz.findViewById(R.id.txttitle)));
        quiz.findViewById(R.id.laycmntdisplay).performClick();
        // Commenting from My Posts opens a PopupWindow, not a dialog, so it is found through the
        // application's shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ((TextView) popup.getContentView().findViewById(R.id.etComments)).setText("Well done");
        popup.getContentView().findViewById(R.id.etSubmit).performClick();
        waitFor("comment kept", () -> db.find("blogComments", "comments", "Well done") != null);
        assertEquals("642", str(db.find("blogComments", "comments", "Well done"), "postid"));
    }

    @Test
    public void aPostsPictureFullScreenTurns() {
        main = signIn("family1", "Family#2026");
        TestSupport.tapTile(main, "Published Posts");
        waitFor("posts", () -> top() instanceof PublishedpostsFragment && rows(R.id.publishlist) >= 5);
        row(R.id.publishlist, 0).findViewById(R.id.imgpost).performClick();
        Intent shown = nextStarted(FullImage.class);
        assertEquals("https://app.provider.example/uploads/blog/pet-therapy.jpg", shown.getStringExtra("imgpost"));
        FullImage full = start(FullImage.class, shown);
        View picture = full.findViewById(R.id.imgview);
        full.findViewById(R.id.left).performClick();
        // One left turn gives 90 degrees and two right turns then reach -90, so each left adds 90
        // and each right takes 90 away.
        assertEquals(90f, picture.getRotation(), 0f);
        full.findViewById(R.id.right).performClick();
        full.findViewById(R.id.right).performClick();
        assertEquals(-90f, picture.getRotation(), 0f);
        full.findViewById(R.id.close).performClick();
        assertTrue(full.isFinishing());
    }

    /**
     * The fragment now in the homeFragment container, or null when there is none.
     */
    private Fragment top() {
        return main.getSupportFragmentManager().findFragmentById(R.id.homeFragment);
    }

    private void click(int id) {
        main.findViewById(id).performClick();
    }

    /**
     * Returns the client list only once its adapter is set, so callers can read null as not loaded
     * yet.
     */
    private ListView clients() {
        ListView l = main.findViewById(R.id.listclients);
        return l == null || l.getAdapter() == null ? null : l;
    }

    /**
     * -1 stands for a list that is missing or has no adapter yet, so no count condition can pass
     * before loading.
     */
    private int rows(int list) {
        RecyclerView rv = main.findViewById(list);
        return rv == null || rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    /**
     * Measures and lays the list out at 480 by 20000 pixels so rows far down get bound and
     * findViewByPosition can return them; the result is null for a position the adapter lacks.
     */
    private View row(int list, int i) {
        RecyclerView rv = main.findViewById(list);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 20000);
        return rv.getLayoutManager().findViewByPosition(i);
    }

    /** Back to the top of a list and a pull there, as the user scrolls back up. */
    private void swipe(int list) {
        // Scrolling first waits until row 0 is fully visible; the touch events then drag from y
        // 100 to 800 in steps of 50, each timed 50 ms after the last, ending with ACTION_UP at t +
        // 700.
        RecyclerView rv = main.findViewById(list);
        rv.scrollToPosition(0);
        waitFor("the top", () -> ((androidx.recyclerview.widget.LinearLayoutManager) rv.getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 0);
        long t = android.os.SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 150; y <= 800; y += 50)
            rv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + y - 100, android.view.MotionEvent.ACTION_MOVE, 100, y, 0));
        rv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 700, android.view.MotionEvent.ACTION_UP, 100, 800, 0));
    }

    /**
     * Casts without a check, so v must be a TextView.
     */
    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }
}
