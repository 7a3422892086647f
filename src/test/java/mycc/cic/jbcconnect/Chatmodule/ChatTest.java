/*
 * Robolectric tests of the chat module, driven through the UI the way a user taps it. Each test
 * signs in through TestSupport, opens the Chat tile, and moves through the chat home,
 * conversations, contact pickers and group screens. Each result is checked twice: on screen, and
 * in the test server's store rows (chatMessages, chatGroups, chatMembers). The helpers locate the
 * current page in MainActivity's homeFragment container, then find lists inside its child
 * fragments. They read rows by scrolling each one into view, and they poll with waitFor for loads,
 * dialogs and pushes that finish later. Dialogs are matched by their tvMessage text and answered
 * through their tvOk or tvSingleOk button.
 */
package mycc.cic.jbcconnect.Chatmodule;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.Switch;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import mycc.cic.jbcconnect.FCMServices.MyFirebaseMessagingService;
import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.TestSupport;
import server.Store;

import static mycc.cic.jbcconnect.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * The activity every helper reads pages from. Sign-in replaces it, and the push test also
     * replaces it when it relaunches from a notification's intent.
     */
    private MainActivity main;

    /** Signs in as the user does, then taps the home page's "Chat" tile. */
    private void signedIn(String userName, String password) {
        main = TestSupport.signIn(userName, password);
        TestSupport.tapTile(main, "Chat");
    }

    /** Signs in and opens the chat home, waiting for its chat list. */
    private Chathomefragment chatHome(String userName, String password) {
        signedIn(userName, password);
        // Polls until the Chats tab's list has rows. Only then is the current page cast to
        // Chathomefragment, and the cast throws if another page is showing.
        waitFor("chat list", () -> rows(list(Singlechatsfragment.class, R.id.recyclerView)) > 0);
        return (Chathomefragment) current();
    }

    private Fragment current() {
        // The page the app shows lives in this container, so every helper goes through it.
        return main.getSupportFragmentManager().findFragmentById(R.id.homeFragment);
    }

    /**
     * Looks through the current page's child fragments for the first instance of the given class
     * that already has a view, and returns the view with that id inside it. It returns null when
     * there is no page or no such child yet, and rows counts null as zero, so waitFor simply keeps
     * polling.
     */
    private RecyclerView list(Class<? extends Fragment> page, int id) {
        Fragment f = current();
        if (f == null) return null;
        for (Fragment child : f.getChildFragmentManager().getFragments())
            if (page.isInstance(child) && child.getView() != null) return child.getView().findViewById(id);
        return null;
    }

    private static int rows(RecyclerView list) {
        // A missing list or adapter counts as zero rows, which lets polls run before the page has
        // bound anything.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        // Each text is read through row, which scrolls to that position first, so rows that are
        // off screen are bound before their text is read.
        for (int i = 0; i < rows(list); i++)
            out.add(text(row(list, i), id).getText().toString());
        return out;
    }

    private static View row(RecyclerView list, int i) {
        // The view holder exists only after the scroll has been laid out, so the helper waits for
        // it instead of reading it at once.
        list.scrollToPosition(i);
        waitFor("row " + i, () -> list.findViewHolderForAdapterPosition(i) != null);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static TextView text(View v, int id) {
        return v.findViewById(id);
    }

    /** The dialog the app shows with this message. */
    private static Dialog dialog(String message) {
        // Only the latest dialog is checked, and it must be showing with exactly this tvMessage
        // text. An older dialog with the same text no longer matches once another has opened.
        waitFor("dialog \"" + message + "\"", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            TextView shown = d == null || !d.isShowing() ? null : d.findViewById(R.id.tvMessage);
            return shown != null && message.equals(shown.getText().toString());
        });
        return ShadowDialog.getLatestDialog();
    }

    private static void answer(Dialog d, int button) {
        // Tests pass tvOk to confirm a question and tvSingleOk to close an information dialog.
        d.findViewById(button).performClick();
    }

    @Test
    public void chatHomeListsChatsGroupsAndInvitations() {
        Chathomefragment home = chatHome("family1", "Family#2026");
        assertEquals("Chat", MainActivity.textViewHome.getText().toString());
        // Sign-in must leave a non-empty token in the app's stored preferences.
        assertFalse(TestSupport.storage().getString("token", "").isEmpty());
        RecyclerView chats = list(Singlechatsfragment.class, R.id.recyclerView);
        // The row is found by its displayed name, not by position, because row order comes from
        // the server.
        int peter = texts(chats, R.id.tv_user_name).indexOf("Peter Smith");
        assertTrue(texts(chats, R.id.tv_user_name).contains("Mary Smith"));
        View peterRow = row(chats, peter);
        assertEquals("Great, I will visit on Sunday.", text(peterRow, R.id.tv_last_chat).getText().toString());
        // The last chat time is shown as day, month abbreviation and year, with no clock time.
        assertEquals("06-Jan-2026", text(peterRow, R.id.tv_time).getText().toString());

        TabLayout tabs = home.getView().findViewById(R.id.tab_layout);
        // The third tab's custom view carries a count badge. It must show 2 for this user's
        // invitations and be visible.
        waitFor("invitation badge", () -> "2".equals(text(tabs.getTabAt(2).getCustomView(), R.id.num_txt).getText().toString()));
        assertEquals(View.VISIBLE, tabs.getTabAt(2).getCustomView().findViewById(R.id.num_txt).getVisibility());

        tabs.getTabAt(1).select();
        waitFor("groups", () -> rows(list(Groupchatsfragment.class, R.id.recyclerView)) > 0);
        List<String> groups = texts(list(Groupchatsfragment.class, R.id.recyclerView), R.id.tv_user_name);
        assertTrue(groups.contains("Smith Family"));
        // A group this user is only invited to shows on the invitations tab, not among the groups.
        assertFalse("an invitation not yet accepted is no group", groups.contains("Garden Club"));

        tabs.getTabAt(2).select();
        waitFor("invitations", () -> rows(list(Invitationfragment.class, R.id.recyclerView)) == 2);
        RecyclerView invitations = list(Invitationfragment.class, R.id.recyclerView);
        // The first invitation names its creator, and the second offers Delete instead of a reject
        // label.
        assertEquals("Group created by : Sam Carer", text(row(invitations, 0), R.id.tv_creator_name).getText().toString());
        assertEquals("Delete", text(row(invitations, 1), R.id.cancel_button).getText().toString());
    }

    @Test
    public void openingAChatShowsItsHistoryAndOlderMessagesOnPullDown() {
        chatHome("family1", "Family#2026");
        // Adds the stored token to the test server's expired set before the conversation loads, so
        // that load runs with a lapsed token and must still bring up all 3 messages.
        server.areas.AuthApi.expired.add(TestSupport.storage().getString("token", ""));
        RecyclerView chats = list(Singlechatsfragment.class, R.id.recyclerView);
        row(chats, texts(chats, R.id.tv_user_name).indexOf("Peter Smith")).performClick();
        // The conversation page has to be current and show 3 bubbles before its content is
        // checked.
        waitFor("conversation", () -> current() instanceof Chatmessagefragment && rows(current().getView().findViewById(R.id.recyclerView)) == 3);
        assertEquals("Peter Smith", MainActivity.textViewHome.getText().toString());
        RecyclerView bubbles = current().getView().findViewById(R.id.recyclerView);
        View first = row(bubbles, 0);
        assertEquals("Hi Anne, did you see Mum today?", text(first, R.id.tv_chat_text).getText().toString());
        assertEquals("Peter Smith", text(first, R.id.you_nametxt).getText().toString());
        assertEquals("05-Jan-2026 10:02 AM", text(first, R.id.tv_time).getText().toString());
        // Own messages use the layout that contains bgchatme, so finding that view shows the
        // message is drawn as the user's own.
        assertTrue("own message on the right", row(bubbles, 1).findViewById(R.id.bgchatme) != null);

        main.onBackPressed();
        waitFor("chat home", () -> current() instanceof Chathomefragment);
        TabLayout tabs = current().getView().findViewById(R.id.tab_layout);
        tabs.getTabAt(1).select();
        waitFor("groups", () -> rows(list(Groupchatsfragment.class, R.id.recyclerView)) > 0);
        RecyclerView groups = list(Groupchatsfragment.class, R.id.recyclerView);
        row(groups, texts(groups, R.id.tv_user_name).indexOf("Smith Family")).findViewById(R.id.lyt_parent).performClick();
        // Opening this group first shows its 50 latest messages.
        waitFor("50 latest", () -> current() instanceof Chatmessagefragment && rows(current().getView().findViewById(R.id.recyclerView)) == 50);
        SwipeRefreshLayout swipe = current().getView().findViewById(R.id.swipe_container);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        RecyclerView history = current().getView().findViewById(R.id.recyclerView);
        waitFor("older messages", () -> rows(history) == 52);
        assertEquals("Family note 1", text(row(history, 0), R.id.tv_chat_text).getText().toString());
        assertEquals("Family note 52", text(row(history, 51), R.id.tv_chat_text).getText().toString());
    }

    /** Opens the conversation with that name from the Chats tab. */
    private RecyclerView openChat(String name) {
        RecyclerView chats = list(Singlechatsfragment.class, R.id.recyclerView);
        row(chats, texts(chats, R.id.tv_user_name).indexOf(name)).performClick();
        // The conversation counts as loaded once the fragment's avHome view is GONE.
        waitFor("conversation", () -> current() instanceof Chatmessagefragment
                && ((Chatmessagefragment) current()).avHome.getVisibility() == View.GONE);
        return current().getView().findViewById(R.id.recyclerView);
    }

    /**
     * Store rows of chatMessages in that group with exactly that text.
     */
    private static List<JsonObject> stored(String groupId, String text) {
        return TestSupport.server().store.where("chatMessages",
                m -> Store.str(m, "groupId").equals(groupId) && Store.str(m, "message").equals(text));
    }

    private static void longPress(RecyclerView list, int position) {
        View child = row(list, position);
        // Centre of the row in the list's own coordinates, which is where the touch events are
        // sent.
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The main looper runs for one second between down and up, longer than the platform's
        // long-press timeout, so the list sees a long press rather than a tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The up event keeps the down event's time t as its downTime, so both belong to one
        // gesture.
        list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void sendingATextShowsItStoresItAndTheOtherSideSeesIt() {
        chatHome("family1", "Family#2026");
        RecyclerView bubbles = openChat("Mary Smith");
        int before = rows(bubbles);
        EditText input = current().getView().findViewById(R.id.et_message);
        input.setText("See you on Sunday, Mum");
        current().getView().findViewById(R.id.bt_send).performClick();
        // The bubble is added as soon as send is tapped. The server copy is only awaited
        // afterwards.
        assertEquals(before + 1, rows(bubbles));
        assertEquals("See you on Sunday, Mum", text(row(bubbles, before), R.id.tv_chat_text).getText().toString());
        // Group 6 is this one-to-one conversation, and the stored copy must carry the signed-in
        // user's id 201 as sender.
        waitFor("stored", () -> stored("6", "See you on Sunday, Mum").size() == 1);
        assertEquals("201", Store.str(stored("6", "See you on Sunday, Mum").get(0), "senderId"));
        assertEquals("", input.getText().toString());

        // Whitespace-only input is refused with a dialog, and no bubble is added: the count stays
        // at before + 1.
        input.setText("   ");
        current().getView().findViewById(R.id.bt_send).performClick();
        answer(dialog("Please provide some message"), R.id.tvSingleOk);
        assertEquals(before + 1, rows(bubbles));

        // Signing in as the other participant replaces main, so the same conversation is then read
        // from their side.
        signedIn("resident1", "Resident#2026");
        waitFor("chat list", () -> rows(list(Singlechatsfragment.class, R.id.recyclerView)) > 0);
        RecyclerView theirs = openChat("Anne Smith");
        // The sent text must be the last bubble the other side sees.
        assertEquals("See you on Sunday, Mum", text(row(theirs, rows(theirs) - 1), R.id.tv_chat_text).getText().toString());
    }

    @Test
    public void ownMessagesAloneCanBeDeleted() {
        chatHome("family1", "Family#2026");
        RecyclerView bubbles = openChat("Mary Smith");
        List<String> shown = texts(bubbles, R.id.tv_chat_text);
        // The latest dialog is kept so that, after a long press on someone else's message, seeing
        // the same reference proves no dialog opened.
        Dialog before = ShadowDialog.getLatestDialog();
        longPress(bubbles, shown.indexOf("Hello Anne"));
        assertTrue("no delete offered for others' messages", ShadowDialog.getLatestDialog() == before);

        longPress(bubbles, shown.indexOf("Lovely to see you today"));
        answer(dialog("Are you sure, you want to delete this message?"), R.id.tvOk);
        answer(dialog("Message deleted successfully"), R.id.tvSingleOk);
        // After deletion the conversation reloads with one row fewer than the texts captured
        // before.
        waitFor("reloaded", () -> rows(bubbles) == shown.size() - 1);
        assertFalse(texts(bubbles, R.id.tv_chat_text).contains("Lovely to see you today"));
        assertTrue(stored("6", "Lovely to see you today").isEmpty());
    }

    /** Taps the chat home's new-chat button; the contact screen's family list, once it has rows. */
    private RecyclerView familyContacts() {
        // On the chat home, the faddbookingdetails button opens the contact picker. The helper
        // waits for its family tab to have rows.
        current().getView().findViewById(R.id.faddbookingdetails).performClick();
        waitFor("family contacts", () -> current() instanceof Contactlistfragment
                && rows(list(mycc.cic.jbcconnect.Chatmodule.Contactfragment.Myfamilyfragment.class, R.id.recyclerView)) > 0);
        return list(mycc.cic.jbcconnect.Chatmodule.Contactfragment.Myfamilyfragment.class, R.id.recyclerView);
    }

    @Test
    public void startingAOneToOneChatOpensTheExistingOneOrCreatesIt() {
        chatHome("family1", "Family#2026");
        RecyclerView family = familyContacts();
        TabLayout tabs = current().getView().findViewById(R.id.tab_layout);
        // The contact picker has 3 tabs; the family list is the one this helper returns.
        assertEquals(3, tabs.getTabCount());
        assertEquals(java.util.Arrays.asList("Peter Smith", "Rita Smith"), texts(family, R.id.tv_user_name));
        row(family, 0).performClick();
        waitFor("existing chat", () -> current() instanceof Chatmessagefragment);
        // Chatmessagefragment keeps the open group's id in a static field. Picking the first
        // family contact must reopen the existing chat with id 1.
        assertEquals("1", Chatmessagefragment.groupid);

        main.onBackPressed();
        waitFor("chat home", () -> current() instanceof Chathomefragment
                && rows(list(Singlechatsfragment.class, R.id.recyclerView)) > 0);
        RecyclerView again = familyContacts();
        // The second family contact has no chat yet. Picking them returns to the chat home, where
        // the new chat has to show up in the Chats list.
        row(again, 1).performClick();
        waitFor("new chat listed", () -> current() instanceof Chathomefragment
                && texts(list(Singlechatsfragment.class, R.id.recyclerView), R.id.tv_user_name).contains("Rita Smith"));
    }

    @Test
    public void aTabPickedBeforeTheLastTabsContactsArriveGetsItsOwnContacts() {
        chatHome("family1", "Family#2026");
        familyContacts();
        TabLayout tabs = current().getView().findViewById(R.id.tab_layout);
        // Two tabs are selected one after the other before the last tab's contacts can arrive.
        // Each tab must still end up with its own list, one person on the staff tab and one on the
        // village tab.
        tabs.getTabAt(1).select();
        tabs.getTabAt(2).select();
        waitFor("care staff", () -> rows(list(mycc.cic.jbcconnect.Chatmodule.Contactfragment.Mystafffragment.class, R.id.recyclerView)) > 0);
        assertEquals(java.util.Arrays.asList("Sam Carer"),
                texts(list(mycc.cic.jbcconnect.Chatmodule.Contactfragment.Mystafffragment.class, R.id.recyclerView), R.id.tv_user_name));
        assertEquals(java.util.Arrays.asList("Mary Smith"),
                texts(list(mycc.cic.jbcconnect.Chatmodule.Contactfragment.Myvillagefragment.class, R.id.recyclerView), R.id.tv_user_name));
    }

    @Test
    public void creatingAGroupNeedsANameAStatusAndSomeoneElse() throws Exception {
        Chathomefragment home = chatHome("family1", "Family#2026");
        ((TabLayout) home.getView().findViewById(R.id.tab_layout)).getTabAt(1).select();
        waitFor("groups", () -> rows(list(Groupchatsfragment.class, R.id.recyclerView)) > 0);
        home.getView().findViewById(R.id.faddbookingdetails).performClick();
        waitFor("group form", () -> current() instanceof Cretaegroupfragment);
        View form = current().getView();
        // Submitting the empty form is refused before anything is sent.
        form.findViewById(R.id.submitbuttongroupcreate).performClick();
        answer(dialog("Please enter group name and status"), R.id.tvSingleOk);
        ((EditText) form.findViewById(R.id.ettitle)).setText("Tea Party");
        ((EditText) form.findViewById(R.id.etstatus)).setText("Sundays at four");
        // A gallery picture is attached before submitting, so the stored group gets an uploaded
        // image URL.
        pick(R.id.addimageview, picture("tea.jpg"));
        form.findViewById(R.id.submitbuttongroupcreate).performClick();
        waitFor("contacts", () -> current() instanceof Contactlistfragment
                && rows(list(mycc.cic.jbcconnect.Chatmodule.Contactfragment.Myfamilyfragment.class, R.id.recyclerView)) > 0);
        View picker = current().getView();
        // Submitting with nobody selected is refused. Once one family contact is ticked, that
        // contact and the creator make the 2 members checked below.
        picker.findViewById(R.id.submitbutton).performClick();
        answer(dialog("Please add at least two people"), R.id.tvSingleOk);
        RecyclerView family = list(mycc.cic.jbcconnect.Chatmodule.Contactfragment.Myfamilyfragment.class, R.id.recyclerView);
        row(family, texts(family, R.id.tv_user_name).indexOf("Rita Smith")).findViewById(R.id.checkbox_visibility).performClick();
        picker.findViewById(R.id.submitbutton).performClick();
        answer(dialog("Group created successfully"), R.id.tvSingleOk);
        JsonObject group = TestSupport.server().store.find("chatGroups", "name", "Tea Party");
        assertEquals("Sundays at four", Store.str(group, "description"));
        // The group image has to be stored as an uploaded URL, which the prefix check confirms.
        assertTrue(Store.str(group, "imageURL").startsWith("https://api.cloudinary.com/"));
        List<JsonObject> members = TestSupport.server().store.where("chatMembers", m -> Store.str(m, "groupId").equals(Store.str(group, "id")));
        assertEquals(2, members.size());
        // After the success dialog is closed the app returns to the chat home.
        waitFor("back on the chat home", () -> current() instanceof Chathomefragment);
    }

    @Test
    public void invitationsAreAcceptedRejectedAndDeleted() {
        Chathomefragment home = chatHome("family2", "Family#2027");
        ((TabLayout) home.getView().findViewById(R.id.tab_layout)).getTabAt(2).select();
        // This second family user starts with 3 invitations, listed in server order.
        waitFor("invitations", () -> rows(list(Invitationfragment.class, R.id.recyclerView)) == 3);
        RecyclerView invitations = list(Invitationfragment.class, R.id.recyclerView);
        assertEquals(java.util.Arrays.asList("Garden Club", "Book Club", "Film Night"), texts(invitations, R.id.tv_user_name));

        // Accepting the first invitation removes it from the list, leaving 2 rows.
        row(invitations, 0).findViewById(R.id.accept_button).performClick();
        answer(dialog("Invitation accepted"), R.id.tvSingleOk);
        waitFor("reloaded", () -> rows(list(Invitationfragment.class, R.id.recyclerView)) == 2);
        RecyclerView after = list(Invitationfragment.class, R.id.recyclerView);
        // Rejecting the first remaining invitation keeps it in the list, and its button changes to
        // Delete. The wait checks the row at index 1 for that label, after the reload.
        row(after, 0).findViewById(R.id.cancel_button).performClick();
        answer(dialog("Invitation rejected"), R.id.tvSingleOk);
        waitFor("reloaded", () -> "Delete".equals(text(row(list(Invitationfragment.class, R.id.recyclerView), 1), R.id.cancel_button).getText().toString()));
        RecyclerView rejected = list(Invitationfragment.class, R.id.recyclerView);
        int film = texts(rejected, R.id.tv_user_name).indexOf("Film Night");
        // The rejected invitation is found again by name, because the reload may have reordered
        // rows. Deleting it leaves only the one still pending.
        row(rejected, film).findViewById(R.id.cancel_button).performClick();
        answer(dialog("Invitation deleted"), R.id.tvSingleOk);
        waitFor("reloaded", () -> texts(list(Invitationfragment.class, R.id.recyclerView), R.id.tv_user_name).equals(java.util.Arrays.asList("Book Club")));
    }

    private File picture(String name) throws Exception {
        File f = new File(main.getCacheDir(), name);
        // ImageIO writes a 40 by 30 RGB image, all black, as a real JPEG file in the app's cache
        // directory, since the tests run on the desktop JVM.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", f);
        return f;
    }

    /** The gallery pick as the user makes it: "Choose Image from Gallery", then a picture. */
    private void pick(int button, File f) {
        // Camera and storage permissions are granted first, so the chooser opens without a
        // permission prompt.
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        current().getView().findViewById(button).performClick();
        // Item 1 of the chooser dialog is the gallery; the picture test picks item 0 for the
        // camera.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult chooser = shadowOf(main).getNextStartedActivityForResult();
        // The file's URI is sent back as the result of the next activity started for a result,
        // just as a gallery app returns its pick.
        shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }

    @Test
    public void aPictureIsPreviewedUploadedSentAndOpensFullScreen() throws Exception {
        chatHome("family1", "Family#2026");
        RecyclerView bubbles = openChat("Mary Smith");
        int before = rows(bubbles);
        File f = picture("garden.jpg");
        pick(R.id.bt_attachment, f);
        // rightgallery confirms the preview dialog that opens after the pick. Only that
        // confirmation adds the bubble and starts the upload.
        ShadowDialog.getLatestDialog().findViewById(R.id.rightgallery).performClick();
        assertEquals(before + 1, rows(bubbles));
        waitFor("the picture's message", () -> !TestSupport.server().store.where("chatMessages",
                m -> Store.str(m, "groupId").equals("6") && Store.str(m, "contentType").equals("image")).isEmpty());
        String url = Store.str(TestSupport.server().store.where("chatMessages",
                m -> Store.str(m, "groupId").equals("6") && Store.str(m, "contentType").equals("image")).get(0), "message");
        // The stored message is the image URL. substring(27) strips the 27-character prefix
        // checked just before and leaves the key the test server keeps the uploaded file under.
        // The URL is also passed as the failure message.
        assertTrue(url, url.startsWith("https://api.cloudinary.com/") && TestSupport.server().store.file(url.substring(27)) != null);

        // A fake camera activity is registered for ACTION_IMAGE_CAPTURE with the default category,
        // so the camera choice finds an app to handle the intent.
        ComponentName camera = new ComponentName("camera", "camera.Shoot");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter shooting = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        shooting.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(camera, shooting);
        current().getView().findViewById(R.id.bt_attachment).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent shoot;
        // Other activities the app starts for a result are skipped until the capture intent comes
        // up.
        do shoot = shadowOf(main).getNextStartedActivityForResult().intent;
        while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(shoot.getAction()));
        Uri shot = shoot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The picture is written to the app's pictures directory under the last path segment of
        // the EXTRA_OUTPUT URI, which is where the capture intent asked for the photo.
        Files.copy(f.toPath(), new File(main.getExternalFilesDir(Environment.DIRECTORY_PICTURES), shot.getLastPathSegment()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The camera result carries an empty intent, so the app has to read the photo from the
        // output location it chose itself.
        shadowOf(main).receiveResult(shoot, Activity.RESULT_OK, new Intent());
        assertEquals(before + 2, rows(bubbles));
        // The photo is stored as a second image message in group 6.
        waitFor("the photo's message", () -> TestSupport.server().store.where("chatMessages",
                m -> Store.str(m, "groupId").equals("6") && Store.str(m, "contentType").equals("image")).size() == 2);

        row(bubbles, before).findViewById(R.id.messageimage).performClick();
        // Tapping the first new bubble opens the full-screen viewer. Its imgpost extra carries the
        // local file URI after the "URI: " prefix, not the uploaded URL.
        assertEquals("URI: " + Uri.fromFile(f), TestSupport.nextStarted(FullImageshow.class).getStringExtra("imgpost"));
    }

    /**
     * Builds a data-only chat push of content type text with a fixed sentDateTime. The open-chat
     * case checks that time as day, month abbreviation, year and 12-hour clock.
     */
    private static RemoteMessage push(String title, String body, String senderId, String senderName, String groupId, String groupName) {
        Map<String, String> data = new HashMap<>();
        data.put("title", title);
        data.put("body", body);
        data.put("senderId", senderId);
        data.put("senderName", senderName);
        data.put("groupId", groupId);
        data.put("groupName", groupName);
        data.put("contentType", "text");
        data.put("sentDateTime", "2026-12-17 09:30:00");
        return new RemoteMessage.Builder("chat@fcm.googleapis.com").setData(data).build();
    }

    /** What tapping the last notification with this title opens. */
    private static Intent notificationTap(String title) {
        NotificationManager nm = (NotificationManager) MyApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(nm).getAllNotifications();
        // Scans from the end so the newest notification with that title wins, and returns the
        // intent saved in its content PendingIntent.
        for (int i = all.size() - 1; i >= 0; i--)
            if (title.contentEquals(all.get(i).extras.getCharSequence(Notification.EXTRA_TITLE)))
                return shadowOf(all.get(i).contentIntent).getSavedIntent();
        throw new AssertionError("no notification " + title);
    }

    @Test
    public void aChatPushReachesTheOpenChatOrANotificationThatOpensIt() {
        chatHome("family1", "Family#2026");
        RecyclerView bubbles = openChat("Peter Smith");
        int before = rows(bubbles);
        // One service instance, created once, receives every push in this test.
        MyFirebaseMessagingService fcm = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // The push is for group 1, the chat that is open, so it shows as a bubble at index before.
        fcm.onMessageReceived(push("Chat Notification", "On my way", "202", "Peter Smith", "1", ""));
        waitFor("the pushed bubble", () -> rows(bubbles) == before + 1);
        View pushed = row(bubbles, before);
        assertEquals("On my way", text(pushed, R.id.tv_chat_text).getText().toString());
        assertEquals("17-Dec-2026 09:30 AM", text(pushed, R.id.tv_time).getText().toString());

        // A push for group 6 while group 1 is open adds no bubble. It posts a notification titled
        // with the sender's name instead.
        fcm.onMessageReceived(push("Chat Notification", "Are you coming?", "301", "Mary Smith", "6", ""));
        assertEquals(before + 1, rows(bubbles));
        Intent tap = notificationTap("Mary Smith");
        // The tap intent packs the sender's name and group 6 into one extra, joined by the app's
        // separator.
        assertEquals("Mary Smith~Division~6~Division~0", tap.getStringExtra("KEY_CHAT_NOTIFICATION"));
        // Relaunching MainActivity with the tap intent must open group 6's conversation with the
        // sender's name in the title.
        main = TestSupport.start(MainActivity.class, tap);
        waitFor("that chat", () -> current() instanceof Chatmessagefragment && "6".equals(Chatmessagefragment.groupid)
                && rows(current().getView().findViewById(R.id.recyclerView)) > 0);
        assertEquals("Mary Smith", MainActivity.textViewHome.getText().toString());

        // A "Group Invitation" push opens the chat home on the invitations tab, which is position
        // 2.
        fcm.onMessageReceived(push("Group Invitation", "Sam invited you to Garden Club", "401", "Sam Carer", "3", "Garden Club"));
        main = TestSupport.start(MainActivity.class, notificationTap("Group Invitation"));
        waitFor("the invitations tab", () -> current() instanceof Chathomefragment
                && rows(list(Invitationfragment.class, R.id.recyclerView)) > 0);
        assertEquals(2, ((TabLayout) current().getView().findViewById(R.id.tab_layout)).getSelectedTabPosition());

        // A "New Group" push opens the chat home on the groups tab, which is position 1.
        fcm.onMessageReceived(push("New Group", "Sam added you to Walkers", "401", "Sam Carer", "9", "Walkers"));
        main = TestSupport.start(MainActivity.class, notificationTap("New Group"));
        waitFor("the groups tab", () -> current() instanceof Chathomefragment
                && ((TabLayout) current().getView().findViewById(R.id.tab_layout)).getSelectedTabPosition() == 1);
    }

    /** Opens the group with that name from the Groups tab, then its details through the title bar. */
    private View groupDetails(String name) {
        ((TabLayout) current().getView().findViewById(R.id.tab_layout)).getTabAt(1).select();
        waitFor("groups", () -> texts(list(Groupchatsfragment.class, R.id.recyclerView), R.id.tv_user_name).contains(name));
        RecyclerView groups = list(Groupchatsfragment.class, R.id.recyclerView);
        row(groups, texts(groups, R.id.tv_user_name).indexOf(name)).findViewById(R.id.lyt_parent).performClick();
        waitFor("conversation", () -> current() instanceof Chatmessagefragment);
        // MainActivity's static toolbar acts as the title bar; tapping it in a group conversation
        // opens that group's details.
        MainActivity.toolbar.performClick();
        return detailsShown();
    }

    private View detailsShown() {
        waitFor("group details", () -> current() instanceof Groupdetailsfragment
                && current().getView().findViewById(R.id.detailslayout).getVisibility() == View.VISIBLE);
        return current().getView();
    }

    private static JsonObject member(String groupId, String userId) {
        List<JsonObject> m = TestSupport.server().store.where("chatMembers",
                o -> Store.str(o, "groupId").equals(groupId) && Store.str(o, "userId").equals(userId));
        // The first membership row for that group and user, or null when there is none.
        return m.isEmpty() ? null : m.get(0);
    }

    @Test
    public void groupDetailsShowTheGroupAndItsCreatorChangesIt() {
        chatHome("family1", "Family#2026");
        View details = groupDetails("Choir");
        assertEquals("Choir", text(details, R.id.Groupnametext).getText().toString());
        assertEquals("Sing along", text(details, R.id.Groupstatus).getText().toString());
        // Group 7 starts with 3 members, and the signed-in user created it.
        assertEquals("3 Members", text(details, R.id.totalmemberlist).getText().toString());
        // Its creator is offered delete and not exit; the Walkers test checks the reverse for a
        // plain member.
        assertEquals(View.VISIBLE, details.findViewById(R.id.deletegroup).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.exitchatlayout).getVisibility());

        Switch notifications = details.findViewById(R.id.notificationswitch);
        assertTrue(notifications.isChecked());
        // Turning the switch off must be saved on the server: the membership row for group 7 and
        // user 201 then has notifications false.
        notifications.performClick();
        answer(dialog("Notifications turned off"), R.id.tvSingleOk);
        assertFalse(member("7", "201").get("notifications").getAsBoolean());
        details.findViewById(R.id.backimagebutton).performClick();
        waitFor("conversation again", () -> current() instanceof Chatmessagefragment);
        // The main looper is run idle so that any late navigation would already have happened
        // before the page is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the chat stays open after the notification toggle", current() instanceof Chatmessagefragment);

        MainActivity.toolbar.performClick();
        detailsShown().findViewById(R.id.editimagebutton).performClick();
        waitFor("edit form", () -> current() instanceof Groupdetailsupdate);
        View form = current().getView();
        ((EditText) form.findViewById(R.id.ettitle)).setText("");
        form.findViewById(R.id.submitbuttongroupcreate).performClick();
        answer(dialog("Please enter group name and status"), R.id.tvSingleOk);
        // A refused update must not leave the loading spinner covering the form.
        assertEquals("no spinner left over the form", View.GONE, form.findViewById(R.id.avihomepage).getVisibility());
        ((EditText) form.findViewById(R.id.ettitle)).setText("Choir Practice");
        form.findViewById(R.id.submitbuttongroupcreate).performClick();
        answer(dialog("Group updated successfully"), R.id.tvSingleOk);
        View updated = detailsShown();
        assertEquals("Choir Practice", text(updated, R.id.Groupnametext).getText().toString());
        updated.findViewById(R.id.backimagebutton).performClick();
        // Going back from the updated details closes the group's chat and lands on the chat home.
        waitFor("the edited group's chat to close", () -> current() instanceof Chathomefragment);
    }

    @Test
    public void participantsAreAddedOnceAndRemoved() {
        chatHome("family1", "Family#2026");
        groupDetails("Bridge Club").findViewById(R.id.addparticipantbutton).performClick();
        waitFor("family contacts", () -> current() instanceof Contactlistupdatefragment
                && rows(list(mycc.cic.jbcconnect.Chatmodule.Contactfragment.Myfamilyfragment.class, R.id.recyclerView)) == 2);
        RecyclerView family = list(mycc.cic.jbcconnect.Chatmodule.Contactfragment.Myfamilyfragment.class, R.id.recyclerView);
        // Both family contacts are marked as members already, so only the staff tab has someone to
        // invite.
        assertEquals(java.util.Arrays.asList("Already a member", "Already a member"), texts(family, R.id.userroletext));
        ((TabLayout) current().getView().findViewById(R.id.tab_layout)).getTabAt(2).select();
        waitFor("staff", () -> rows(list(mycc.cic.jbcconnect.Chatmodule.Contactfragment.Mystafffragment.class, R.id.recyclerView)) == 1);
        row(list(mycc.cic.jbcconnect.Chatmodule.Contactfragment.Mystafffragment.class, R.id.recyclerView), 0)
                .findViewById(R.id.checkbox_visibility).performClick();
        current().getView().findViewById(R.id.submitbutton).performClick();
        answer(dialog("1 participant(s) invited"), R.id.tvSingleOk);
        // The invited staff member is stored as Pending, and the details still count them: 3 + 1 =
        // 4 members.
        assertEquals("Pending", Store.str(member("8", "401"), "invitationStatus"));
        View details = detailsShown();
        assertEquals("4 Members", text(details, R.id.totalmemberlist).getText().toString());

        RecyclerView people = details.findViewById(R.id.recyclerViewcontactlist);
        row(people, texts(people, R.id.tv_user_name).indexOf("Rita Smith")).findViewById(R.id.imageremoveparticipant).performClick();
        answer(dialog("Are you sure, you want to remove Rita Smith"), R.id.tvOk);
        answer(dialog("Participant deleted successfully"), R.id.tvSingleOk);
        waitFor("reloaded", () -> "3 Members".equals(text(current().getView(), R.id.totalmemberlist).getText().toString()));
        // The removed participant's membership row in group 8 is gone, and the count drops back to
        // 3.
        assertTrue(member("8", "7c2e9a41") == null);

        // A membership is removed straight from the server store, so the list still shows that
        // person while the server no longer has them. Trying to remove them is answered with "Not
        // a member of this group".
        TestSupport.server().store.remove("chatMembers", member("8", "202"));
        RecyclerView left = current().getView().findViewById(R.id.recyclerViewcontactlist);
        row(left, texts(left, R.id.tv_user_name).indexOf("Peter Smith")).findViewById(R.id.imageremoveparticipant).performClick();
        answer(dialog("Are you sure, you want to remove Peter Smith"), R.id.tvOk);
        answer(dialog("Not a member of this group"), R.id.tvSingleOk);
    }

    @Test
    public void membersLeaveAGroupAndItsCreatorDeletesIt() {
        chatHome("family1", "Family#2026");
        View walkers = groupDetails("Walkers");
        // In a group this user did not create, delete is hidden and exit is offered.
        assertEquals(View.GONE, walkers.findViewById(R.id.deletegroup).getVisibility());
        walkers.findViewById(R.id.exitchatlayout).performClick();
        answer(dialog("Are you sure, you want to exit from this group?"), R.id.tvOk);
        answer(dialog("You have left the group"), R.id.tvSingleOk);
        waitFor("back on the chat home", () -> current() instanceof Chathomefragment);
        // Leaving removes this user's membership row for group 9.
        assertTrue(member("9", "201") == null);

        groupDetails("Old Friends").findViewById(R.id.deletegroup).performClick();
        answer(dialog("Are you sure, you want to delete this group?"), R.id.tvOk);
        answer(dialog("Group deleted successfully"), R.id.tvSingleOk);
        waitFor("back on the chat home", () -> current() instanceof Chathomefragment);
        // Deleting group 10 removes its chatGroups row.
        assertTrue(TestSupport.server().store.find("chatGroups", "id", "10") == null);
    }
}
