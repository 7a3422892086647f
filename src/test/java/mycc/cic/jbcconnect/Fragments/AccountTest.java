/*
 * Drives the signed-in MainActivity under Robolectric through its home tiles, drawer entries,
 * dialogs and lists, against the in-process Store that the app's server calls reach. Each check
 * looks at both what the screen shows and what the Store then holds. signIn must run first,
 * because it sets main, which every navigation helper uses. tile and drawer tap their way to a
 * screen, and shown drains the main looper and returns whatever sits in the homeFragment
 * container. row scrolls a RecyclerView so that each position gets a bound holder. Two
 * ContentProvider subclasses answer the app's device-contacts queries, one of them holding its
 * answer until the test releases it.
 */
package mycc.cic.jbcconnect.Fragments;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.ContactsContract;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.TestSupport;
import server.Store;

import static mycc.cic.jbcconnect.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.Store.str;

/** The account screens: address book, contacts, phone book, my details, preferences, alerts, interests. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Set only by signIn; tile, drawer, shown and pickPicture read it, so each test signs in
     * before navigating.
     */
    private MainActivity main;
    /**
     * The same Store the app's requests reach; the tests add, change and read its JsonObjects
     * directly, and a record fetched before an action shows the server's later changes to it.
     */
    private final Store db = TestSupport.server().store;

    private void signIn(String user, String password) {
        main = TestSupport.signIn(user, password);
        // as the home page does when it opens (HomeFragment_Dynamic:2022)
        MyApplication.getInstance().user.familyId = TestSupport.storage().getString("family_id", "");
    }

    /** Taps the home tile of that label, as the user does, and returns the screen it opens. */
    private Fragment tile(String label) {
        // When the home grid is not in the view tree (another screen is showing), the drawer's
        // Home entry is tapped first so that the tile can be found.
        if (main.findViewById(R.id.rcyhome) == null) drawer("Home");
        TestSupport.tapTile(main, label);
        return shown();
    }

    /** Taps the drawer's entry of that title. */
    private Fragment drawer(String title) {
        // The drawer's menu list may still be filling, so the test waits until a row with that
        // title has been laid out before tapping.
        waitFor("the drawer's " + title, () -> row(MainActivity.sidemenuList, R.id.tvMenuTitle, title) != null);
        // row is called again rather than keeping the first result, because the wait's condition
        // only returns a boolean; the click goes to the title's own text view.
        row(MainActivity.sidemenuList, R.id.tvMenuTitle, title).findViewById(R.id.tvMenuTitle).performClick();
        return shown();
    }

    private Fragment shown() {
        // The click posts a fragment transaction, so the looper is drained first; otherwise the
        // container would still hold the previous screen.
        idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.homeFragment);
    }

    private static void idle() {
        // Runs the tasks already due on the main looper; delayed ones stay queued unless the clock
        // is advanced, as in the SOS test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list row (laid out on screen) whose text view shows text, or null. */
    private static View row(RecyclerView list, int textId, String text) {
        // The item count is read again on every pass. Each position is scrolled to and the looper
        // drained, because findViewHolderForAdapterPosition only returns holders that are laid
        // out. The first row whose text equals the given text exactly is returned.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle();
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            // Assumes every row has a TextView with textId; a null holder, for a row not laid out,
            // is skipped rather than matched.
            if (h != null && ((TextView) h.itemView.findViewById(textId)).getText().toString().equals(text))
                return h.itemView;
        }
        return null;
    }

    private static boolean shows(View v, String text) {
        // Needs an exact text match, and isShown also requires every ancestor to be visible, so
        // text on a hidden panel does not count.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text) && v.isShown()) return true;
        // The loop condition also guards the cast, so recursion only descends into ViewGroups.
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++)
            if (shows(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    private static String message() {
        // Only a dialog that is still showing counts, so a dismissed one gives null, as does a
        // dialog without tvMessage; the validation tests compare against this.
        Dialog d = ShadowDialog.getLatestDialog();
        TextView m = d == null || !d.isShowing() ? null : d.findViewById(R.id.tvMessage);
        return m == null ? null : m.getText().toString();
    }

    /** Picks a picture in the system's picker, as the gallery answers the app's ACTION_OPEN_DOCUMENT. */
    private void pickPicture(View picture, int colour) {
        // Granting storage permissions up front means the tap goes straight to the choice dialog
        // instead of a permission request.
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        picture.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Other activities may have been started for result before the picker, so intents are
        // taken off the queue until the ACTION_OPEN_DOCUMENT one.
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        while (!Intent.ACTION_OPEN_DOCUMENT.equals(request.getAction()))
            request = shadowOf(main).getNextStartedActivityForResult().intent;
        Uri uri = Uri.parse("content://media/picked/" + colour);
        byte[] png = png(colour);
        // Each open of the URI gets a fresh stream over the same PNG bytes, so the app can read it
        // more than once.
        shadowOf(main.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png));
        // Answers the exact request intent, so the result reaches the same caller with the picked
        // URI as its data.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, new Intent().setData(uri));
        idle();
    }

    private static byte[] png(int colour) {
        // An 8 by 8 image of one colour, so any pixel, such as (4, 4) checked later, carries that
        // colour after a round trip.
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        b.eraseColor(colour);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the colour decodes back unchanged; the quality argument does not
        // apply to PNG.
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Gives null once the record is gone, which the deletion check relies on.
     */
    private JsonObject contact(String id) {
        return db.find("contacts", "id", id);
    }

    @Test
    public void addressBookShowsTheResidentsContactsButNotOneselfWithTheNextOfKinRibbon() {
        signIn("family1", "Family#2026");
        Fragment book = tile("Address Book");
        RecyclerView grid = book.getView().findViewById(R.id.rcv_devicetiles);
        waitFor("the contacts", () -> grid.getAdapter() != null);
        // A contact of the signed-in family member is listed, but the member's own record is not.
        assertNotNull(row(grid, R.id.imgfmname, "Peter Smith"));
        assertNull(row(grid, R.id.imgfmname, "Anne Smith"));
        // The next-of-kin ribbon is GONE for a contact that is not next of kin and VISIBLE for one
        // that is.
        assertEquals(View.GONE, row(grid, R.id.imgfmname, "Peter Smith").findViewById(R.id.nokuserribbon).getVisibility());
        assertEquals(View.VISIBLE, row(grid, R.id.imgfmname, "Tom Smith").findViewById(R.id.nokuserribbon).getVisibility());
    }

    @Test
    public void aUserWithoutContactsIsToldSo() {
        signIn("staff1", "Staff#2026");
        Fragment book = tile("Address Book");
        // An empty address book hides the grid entirely and shows a message in its place.
        waitFor("the empty book", () -> book.getView().findViewById(R.id.rcv_devicetiles).getVisibility() == View.GONE);
        assertTrue(shows(book.getView(), "No contacts available"));
    }

    private NewContactFragment details(String name) {
        Fragment book = tile("Address Book");
        RecyclerView grid = book.getView().findViewById(R.id.rcv_devicetiles);
        waitFor("the contacts", () -> grid.getAdapter() != null);
        // The contact's form opens from the row's details text, not from the row itself.
        row(grid, R.id.imgfmname, name).findViewById(R.id.txt_details).performClick();
        return (NewContactFragment) shown();
    }

    @Test
    public void aContactIsEditedWithAPhotoAndAnotherDeleted() {
        signIn("family1", "Family#2026");
        NewContactFragment form = details("Grace Smith");
        View v = form.getView();
        // The form opens filled in from the stored contact.
        assertEquals("grace.smith@mail.example", ((TextView) v.findViewById(R.id.edtEmailaddress)).getText().toString());
        ((TextView) v.findViewById(R.id.edtRealationship)).setText("Eldest granddaughter");
        ((TextView) v.findViewById(R.id.edtPhonenumber)).setText("7700900611");
        // A click toggles the next-of-kin box, and the saved record must then be true.
        v.findViewById(R.id.chkContactkin).performClick();
        pickPicture(v.findViewById(R.id.imgcontact), 0xFF4CAF50);
        v.findViewById(R.id.btn_updatecontact).performClick();
        // Saving goes through the server, so the test waits for the confirmation toast before
        // reading the Store.
        waitFor("the update", () -> "Details updated successfully".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject grace = contact("601");
        assertEquals("Eldest granddaughter", str(grace, "relation"));
        assertEquals("7700900611", str(grace, "phoneNumber"));
        assertTrue(grace.get("nextOfKin").getAsBoolean());
        // imgURL is an absolute http URL; stripping the scheme and host leaves the path under
        // which the Store keeps the uploaded file.
        assertNotNull(db.file(str(grace, "imgURL").replaceFirst("http://[^/]+/", "")));

        NewContactFragment ben = details("Ben Smith");
        ben.getView().findViewById(R.id.btn_deletecontact).performClick();
        // Deletion only happens after the custom confirmation dialog's tvOk is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        waitFor("the deletion", () -> "Contact deleted successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(contact("603"));
        // After deleting, the app returns to the address book, which reloads without that contact.
        RecyclerView book = shown().getView().findViewById(R.id.rcv_devicetiles);
        waitFor("the address book again", () -> book.getAdapter() != null);
        assertNull(row(book, R.id.imgfmname, "Ben Smith"));
    }

    @Test
    public void theContactFormRefusesBadInput() {
        signIn("family1", "Family#2026");
        View v = details("Tom Smith").getView();
        // Each case lists, in order, the email, first name, relationship and phone, then the
        // expected refusal. A first name of one space is refused, and so are phone numbers of 7
        // and 15 digits, while the 10-digit number used above is accepted.
        String[][] cases = {
                {"tom@", "Tom", "Grandson", "7700900602", "Please enter valid email address"},
                {"tom.smith@mail.example", " ", "Grandson", "7700900602", "Please enter first name"},
                {"tom.smith@mail.example", "Tom", "", "7700900602", "Please enter relationship with resident"},
                {"tom.smith@mail.example", "Tom", "Grandson", "7700901", "Please enter valid mobile number"},
                {"tom.smith@mail.example", "Tom", "Grandson", "770090060212345", "Please enter valid mobile number"}};
        for (String[] c : cases) {
            ((TextView) v.findViewById(R.id.edtEmailaddress)).setText(c[0]);
            ((TextView) v.findViewById(R.id.edtFirstname)).setText(c[1]);
            ((TextView) v.findViewById(R.id.edtRealationship)).setText(c[2]);
            ((TextView) v.findViewById(R.id.edtPhonenumber)).setText(c[3]);
            v.findViewById(R.id.btn_updatecontact).performClick();
            // The refusal dialog appears synchronously on the click, so no waiting is needed.
            assertEquals(c[4], message());
        }
        // None of the refused submissions changed the stored contact.
        assertEquals("Grandson", str(contact("602"), "relation"));
    }

    /** The device's contacts, as the phone's contacts provider answers the app's two queries. */
    public static class DeviceContacts extends ContentProvider {
        /**
         * Each person is stored as id, display name, alternative "Last, First" name and phone
         * number, with numbers in differing national formats.
         */
        static final String[][] PEOPLE = {{"1", "Alan Brown", "Brown, Alan", "+61 412 345 678"},
                {"2", "Alice Jones", "Jones, Alice", "+91 98765-43210"}, {"3", "Bob Stone", "Stone, Bob", "07700 900999"}};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The app makes two kinds of query: the contacts list (id, name, has-number flag) and,
            // for each contact, its phones, with the contact id in args[0].
            boolean phones = uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
            MatrixCursor c = new MatrixCursor(phones ? new String[]{"display_name_alt", ContactsContract.CommonDataKinds.Phone.NUMBER}
                    : new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER});
            // The list query returns every person, while a phone query returns only the person
            // whose id equals args[0].
            for (String[] p : PEOPLE)
                if (!phones) c.addRow(new Object[]{p[0], p[1], "1"});
                else if (p[0].equals(args[0])) c.addRow(new Object[]{p[2], p[3]});
            return c;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Family1's phone book screen, opened from the address book, over these device contacts. */
    private View phoneBook(Class<? extends ContentProvider> contacts) {
        // Registers the provider under the contacts authority before the screen opens, so the
        // app's resolver queries reach it.
        Robolectric.setupContentProvider(contacts, ContactsContract.AUTHORITY);
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        signIn("family1", "Family#2026");
        // The address book's add button opens the phone book screen.
        tile("Address Book").getView().findViewById(R.id.btn_addtiles).performClick();
        return shown().getView();
    }

    @Test
    public void phoneBookContactsAreSearchedTickedAndInvited() {
        View v = phoneBook(DeviceContacts.class);
        RecyclerView list = v.findViewById(R.id.list_job_items);
        // The toast marks the end of loading; all three device contacts are then listed.
        waitFor("the device's contacts", () -> "No more contacts to load".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, list.getAdapter().getItemCount());
        ((TextView) v.findViewById(R.id.et_search)).setText("al");
        idle();
        // "al" keeps the two names containing it regardless of case and drops the third.
        assertEquals(2, list.getAdapter().getItemCount());
        // Phone book rows show only the first name; tapping a row ticks it.
        row(list, R.id.name, "Alan").performClick();
        row(list, R.id.name, "Alice").performClick();
        v.findViewById(R.id.btn_addphone).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        waitFor("the invitations", () -> "Invitations sent to 2 contact(s)".equals(ShadowToast.getTextOfLatestToast()));
        List<JsonObject> alice = db.where("contacts", c -> str(c, "firstName").equals("Alice"));
        // "+91 98765-43210" is stored as country code 91 and number 9876543210. The last name
        // comes from the alternative name column, and residentID is that of the signed-in family
        // member's resident.
        assertEquals("9876543210|91|Jones|501", str(alice.get(0), "phoneNumber") + "|" + str(alice.get(0), "countryCode")
                + "|" + str(alice.get(0), "lastName") + "|" + str(alice.get(0), "residentID"));
        JsonObject alan = db.where("contacts", c -> str(c, "firstName").equals("Alan")).get(0);
        // In the same way, "+61 412 345 678" becomes country code 61 with number 412345678.
        assertEquals("412345678|61", str(alan, "phoneNumber") + "|" + str(alan, "countryCode"));
        RecyclerView again = shown().getView().findViewById(R.id.rcv_devicetiles);
        waitFor("the address book again", () -> again.getAdapter() != null);
        assertNotNull(row(again, R.id.imgfmname, "Alice Jones"));
    }

    @Test
    public void phoneBookRefusedForGoodIsNotAskedForAgain() {
        signIn("family1", "Family#2026");
        tile("Address Book").getView().findViewById(R.id.btn_addtiles).performClick();
        idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // Both requested permissions are denied, and afterwards no new request may be made, so the
        // last request must still be this very object.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idle();
        assertSame(asked, shadowOf(main).getLastRequestedPermission());
    }

    @Test
    public void phoneBookIsSearchedWhileItsNextPageIsAwaited() {
        View v = phoneBook(DeviceContacts.class);
        RecyclerView list = v.findViewById(R.id.list_job_items);
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 3);
        // aviaddphone showing means the screen is still waiting for another page while the search
        // runs.
        waitFor("the next page awaited", () -> v.findViewById(R.id.aviaddphone).getVisibility() == View.VISIBLE);
        ((TextView) v.findViewById(R.id.et_search)).setText("al");
        idle();
        assertEquals(2, list.getAdapter().getItemCount());
        ((TextView) v.findViewById(R.id.et_search)).setText("");
        ((TextView) v.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
        waitFor("the device's contacts", () -> "No more contacts to load".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, list.getAdapter().getItemCount());
    }

    /** 31 contacts, so a second page; the 31st's number is read only once released. */
    public static class ManyContacts extends DeviceContacts {
        /**
         * Static, because Robolectric creates the provider instance; the test sets both latches
         * before opening the phone book. asked drops when the query for id 40 is reached, and that
         * query then blocks for up to 10 seconds on release, on whichever thread ran it.
         */
        static CountDownLatch asked, release;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            boolean phones = uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
            MatrixCursor c = new MatrixCursor(phones ? new String[]{"display_name_alt", ContactsContract.CommonDataKinds.Phone.NUMBER}
                    : new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER});
            // Ids 10 to 40 inclusive make 31 people; with 30 on the first page, id 40 is the only
            // one on the second.
            for (int i = 10; i <= 40; i++)
                if (!phones) c.addRow(new Object[]{"" + i, "Person " + i, "1"});
                else if (args[0].equals("" + i)) c.addRow(new Object[]{"Person, " + i, "04000000" + i});
            // Only the phone query for id 40 blocks, so the first page loads without delay.
            if (phones && args[0].equals("40")) {
                asked.countDown();
                try {
                    release.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    // An interruption fails the test instead of quietly returning a partial
                    // cursor.
                    throw new AssertionError(e);
                }
            }
            return c;
        }
    }

    @Test
    public void phoneBookScrolledToItsEndWhileTheNextPageLoadsShowsThatPage() {
        // New latches for each run, because a CountDownLatch cannot be reset once it reaches zero.
        ManyContacts.asked = new CountDownLatch(1);
        ManyContacts.release = new CountDownLatch(1);
        RecyclerView list = phoneBook(ManyContacts.class).findViewById(R.id.list_job_items);
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 30);
        // Reaching the last of the 30 rows starts loading the next page.
        list.scrollToPosition(29);
        waitFor("the next page read", () -> ManyContacts.asked.getCount() == 0);
        // the user scrolls at the list's end again while that page is read
        list.scrollBy(0, -10);
        list.scrollBy(0, 10);
        idle();
        // Lets the blocked phone query return, so the second page can be shown.
        ManyContacts.release.countDown();
        waitFor("the next page", () -> list.getAdapter().getItemCount() > 30);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
        assertEquals(31, list.getAdapter().getItemCount());
    }

    @Test
    public void myDetailsAndPhotoAreSavedAndTheDrawerHeaderFollows() {
        JsonObject staff = db.find("users", "id", "401");
        signIn("staff1", "Staff#2026");
        View v = tile("My Details").getView();
        // The form opens with the stored first name.
        assertEquals("Sam", text(v, R.id.edtfirstname));
        ((TextView) v.findViewById(R.id.edtfirstname)).setText("Samuel");
        pickPicture(v.findViewById(R.id.imgpickimage), 0xFF2196F3);
        v.findViewById(R.id.btnsave).performClick();
        // The drawer header greets the user by the new first name once the save has gone through.
        waitFor("the drawer header", () -> "Hi, Samuel".equals(MainActivity.tvUserName.getText().toString()));
        assertEquals("Samuel|44", str(staff, "firstName") + "|" + str(staff, "countryCode"));
        // The photo URL is kept in local storage as well as in the user's record, and the two must
        // match.
        assertEquals(str(staff, "imgURL"), TestSupport.storage().getString("imgURL", ""));
        assertNotNull(db.file(str(staff, "imgURL").replaceFirst("http://[^/]+/", "")));
    }

    @Test
    public void theDetailsFormChecksNameAndEmail() {
        signIn("resident1", "Resident#2026");
        // A resident reaches the same details form through the drawer's Modify Details entry.
        View v = drawer("Modify Details").getView();
        ((TextView) v.findViewById(R.id.edtemail)).setText("mary@");
        v.findViewById(R.id.btnsave).performClick();
        // The email is checked before the first name, so fixing neither still gives the email
        // message first.
        assertEquals("Please enter valid email address", message());
        ((TextView) v.findViewById(R.id.edtfirstname)).setText(" ");
        v.findViewById(R.id.btnsave).performClick();
        assertEquals(main.getString(R.string.toast_user_firstname), message());
        // Neither refused save reached the stored user.
        assertEquals("Mary", str(db.find("users", "id", "301"), "firstName"));
    }

    @Test
    public void aPhotoChangedElsewhereShowsWhenTheDetailsOpenAgain() {
        JsonObject resident = db.find("users", "id", "301");
        signIn("resident1", "Resident#2026");
        // The photo is changed in the Store after sign-in, as a data URI holding an 8 by 8 PNG.
        // Saving the form reloads the profile into storage, and the reopened form must then show
        // that image.
        resident.addProperty("imgURL", "data:image/png;base64," + Base64.encodeToString(png(0xFFE91E63), Base64.NO_WRAP));
        View v = drawer("Modify Details").getView();
        v.findViewById(R.id.btnsave).performClick();
        waitFor("the refreshed profile", () -> TestSupport.storage().getString("imgURL", "").startsWith("data:image"));
        View again = drawer("Modify Details").getView();
        Bitmap shown = ((BitmapDrawable) ((android.widget.ImageView) again.findViewById(R.id.imgpickimage)).getDrawable()).getBitmap();
        // The centre pixel of the decoded image carries the colour written into the Store.
        assertEquals(0xFFE91E63, shown.getPixel(4, 4));
    }

    private void changePassword(View v, String old, String password, String again) {
        ((TextView) v.findViewById(R.id.edtoldpassword)).setText(old);
        ((TextView) v.findViewById(R.id.edtnewpassword)).setText(password);
        ((TextView) v.findViewById(R.id.edtretypepassword)).setText(again);
        v.findViewById(R.id.btnchangepassword).performClick();
    }

    @Test
    public void thePasswordIsChangedAndOnlyTheNewOneSignsIn() {
        JsonObject staff = db.find("users", "id", "401");
        signIn("staff1", "Staff#2026");
        changePassword(tile("Change Password").getView(), "Staff#2026", "Staff#2027", "Staff#2027");
        waitFor("the change", () -> "Password updated successfully".equals(ShadowToast.getTextOfLatestToast()));
        // A successful change returns to the home page.
        assertTrue(shown() instanceof HomeFragment_Dynamic);
        assertEquals("Staff#2027", str(staff, "password"));

        // A fresh LoginActivity shows that the old password is now refused; the signIn call after
        // it fails unless the new password is accepted.
        mycc.cic.jbcconnect.LoginActivity login = TestSupport.start(mycc.cic.jbcconnect.LoginActivity.class,
                new Intent(main, mycc.cic.jbcconnect.LoginActivity.class));
        TestSupport.type(login, R.id.edtEmailAddress, "staff1");
        TestSupport.type(login, R.id.password, "Staff#2026");
        login.findViewById(R.id.tvSignIn).performClick();
        waitFor("the old password refused", () -> main.getString(R.string.str_invalid_credentials).equals(message()));
        signIn("staff1", "Staff#2027");
    }

    @Test
    public void thePasswordFormRefusesBadInput() {
        signIn("staff1", "Staff#2026");
        View v = tile("Change Password").getView();
        // The cases are a blank old password, a blank new one, an empty retype and a mismatched
        // retype, matched by index to the refusals below.
        String[][] cases = {{" ", "Staff#2027", "Staff#2027"}, {"Staff#2026", " ", "Staff#2027"},
                {"Staff#2026", "Staff#2027", ""}, {"Staff#2026", "Staff#2027", "Staff#2028"}};
        int[] refusals = {R.string.toast_password_old, R.string.toast_password_type, R.string.toast_password_type_dupl,
                R.string.toast_password_exception};
        for (int i = 0; i < cases.length; i++) {
            changePassword(v, cases[i][0], cases[i][1], cases[i][2]);
            assertEquals(main.getString(refusals[i]), message());
        }
        // Passes every local check but has the wrong old password, so the refusal comes from the
        // server, whose message is shown with its JSON quotes.
        changePassword(v, "Staff#2025", "Staff#2027", "Staff#2027");
        waitFor("the server's refusal", () -> "\"Old password is incorrect\"".equals(message()));
        // None of the refused attempts changed the stored password.
        assertEquals("Staff#2026", str(db.find("users", "id", "401"), "password"));
    }

    private static String badge() {
        // The drawer's Notifications row carries the unread count in num_txt_slideminu.
        return text(row(MainActivity.sidemenuList, R.id.tvMenuTitle, "Notifications"), R.id.num_txt_slideminu);
    }

    @Test
    public void notificationsAreListedCountedInTheDrawerSwipedAwayAndOpened() {
        // Adds a fifth notification for user 201 before sign-in so that it is listed; db.add sets
        // its MsgId key, which is read back later.
        JsonObject drill = new JsonObject();
        for (String[] f : new String[][]{{"UserId", "201"}, {"MsgTitle", "Fire drill"}, {"MsgBody", "At 11:00"}, {"CreatedDate", "2026-01-08T10:00:00"}})
            drill.addProperty(f[0], f[1]);
        db.add("notifications", "MsgId", drill);
        signIn("family1", "Family#2026");
        MyMessagesFragment inbox = (MyMessagesFragment) drawer("Notifications");
        RecyclerView list = inbox.getView().findViewById(R.id.my_job_items);
        waitFor("the notifications", () -> list.getAdapter().getItemCount() == 5);
        assertEquals("5", badge());
        // Calls the swipe callback directly with LEFT instead of playing a gesture. Dismissing
        // deletes the record from the Store and drops both the list and the drawer count from 5 to
        // 4.
        inbox.simpleItemTouchCallback.onSwiped(list.getChildViewHolder(row(list, R.id.txtcmtname, "Fire drill")), ItemTouchHelper.LEFT);
        waitFor("the dismissal", () -> list.getAdapter().getItemCount() == 4);
        assertNull(db.find("notifications", "MsgId", str(drill, "MsgId")));
        assertEquals("4", badge());
        // Tapping the card of a story notification opens PublishedpostsFragment.
        row(list, R.id.txtcmtname, "New Story").findViewById(R.id.crdmain).performClick();
        assertTrue(shown() instanceof PublishedpostsFragment);
    }

    @Test
    public void aNotificationsLinkOpensItsDocumentOrItsPage() {
        signIn("family1", "Family#2026");
        String[] titles = {"Care plan review", "Visiting hours"};
        Fragment[] opened = new Fragment[2];
        // The Notifications tile is opened again on each pass, because the previous link has left
        // the inbox.
        for (int i = 0; i < 2; i++) {
            String title = titles[i];
            RecyclerView list = tile("Notifications").getView().findViewById(R.id.my_job_items);
            waitFor("the notifications", () -> row(list, R.id.txtcmtname, title) != null);
            row(list, R.id.txtcmtname, title).findViewById(R.id.crdmain).performClick();
            // A link may open its screen after a server reply, so the test waits until the inbox
            // is no longer showing.
            waitFor("the linked " + title, () -> !(shown() instanceof MyMessagesFragment));
            opened[i] = shown();
        }
        // A document link opens ViewPdfFragment with the file flag set, and a page link opens
        // FileFragment with its address in the "tag" argument.
        assertTrue(((ViewPdfFragment) opened[0]).getArguments().getBoolean("file"));
        assertEquals("https://app.provider.example/pages/visiting.html", ((FileFragment) opened[1]).getArguments().getString("tag"));
    }

    @Test
    public void residentsAreToldInterestsAreComingSoon() {
        signIn("resident1", "Resident#2026");
        tile("My Interests");
        // For a resident, the interests tile only shows a toast and stays on the home page.
        assertEquals("Coming soon", ShadowToast.getTextOfLatestToast());
        assertTrue(shown() instanceof HomeFragment_Dynamic);
    }

    @Test
    public void preferencesAreToggledAndKept() {
        signIn("family1", "Family#2026");
        RecyclerView list = tile("Preferences").getView().findViewById(R.id.rcypreferences);
        waitFor("the modules", () -> list.getAdapter().getItemCount() == 3);
        View news = row(list, R.id.txtmodule, "What's Happening");
        assertTrue(((SwitchCompat) news.findViewById(R.id.swtnotifications)).isChecked());
        // The SMS switch is hidden for this module, while notifications are on and email off.
        assertEquals(View.GONE, news.findViewById(R.id.swtsms).getVisibility());
        assertFalse(((SwitchCompat) news.findViewById(R.id.swtemail)).isChecked());
        // Toggling a switch saves at once, and the confirmation comes in a dialog, not a toast.
        news.findViewById(R.id.swtemail).performClick();
        waitFor("the save", () -> "Preferences updated successfully".equals(message()));

        RecyclerView again = tile("Preferences").getView().findViewById(R.id.rcypreferences);
        waitFor("the modules", () -> again.getAdapter().getItemCount() == 3);
        // Reopening the screen reloads from the server: email is now on and notifications stay on.
        assertTrue(((SwitchCompat) row(again, R.id.txtmodule, "What's Happening").findViewById(R.id.swtemail)).isChecked());
        assertTrue(((SwitchCompat) row(again, R.id.txtmodule, "What's Happening").findViewById(R.id.swtnotifications)).isChecked());
    }

    @Test
    public void alertsShowTheLastPushOrNone() {
        signIn("family1", "Family#2026");
        // With no stored push, the Alerts screen shows "No Alerts".
        assertTrue(shows(tile("Alerts").getView(), "No Alerts"));
        // what a broadcast push leaves (MyFirebaseMessagingService:335-341)
        TestSupport.storage().putString("fbtitle", "Fire drill");
        // The Alerts screen reads these two storage keys each time it opens.
        TestSupport.storage().putString("fbmessage", "Fire drill at 11:00 today");
        View v = tile("Alerts").getView();
        assertTrue(shows(v, "Fire drill at 11:00 today"));
        assertFalse(shows(v, "No Alerts"));
    }

    @Test
    public void interestsAreListedAddedFromTheWebDialogAndEdited() {
        signIn("family1", "Family#2026");
        Fragment tiles = tile("My Interests");
        RecyclerView grid = tiles.getView().findViewById(R.id.rcv_devicetiles);
        waitFor("the interests", () -> grid.getAdapter() != null);
        assertNotNull(row(grid, R.id.tvCategory, "Morning Radio"));

        // The add button opens the new-interest form; spinner position 3 is the type later stored
        // as "Web".
        tiles.getView().findViewById(R.id.fabinterests).performClick();
        View v = shown().getView();
        ((TextView) v.findViewById(R.id.edtTilename)).setText("Bingo");
        ((Spinner) v.findViewById(R.id.spnContenttype)).setSelection(3);
        idle();
        v.findViewById(R.id.edtContentlink).performClick();
        // Tapping the link field opens a web dialog; the last shown dialog holding the WebView is
        // the one used.
        Dialog web = null;
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.findViewById(R.id.web_storelink_dialog) != null) web = d;
        ((android.webkit.WebView) web.findViewById(R.id.web_storelink_dialog)).loadUrl("https://games.example/bingo");
        // The copy button puts the WebView's current URL into the link field.
        web.findViewById(R.id.fbtncopy_dialog).performClick();
        assertEquals("https://games.example/bingo", text(v, R.id.edtContentlink));
        v.findViewById(R.id.btnTilesave).performClick();
        waitFor("the new interest", () -> "New Interest Added".equals(ShadowToast.getTextOfLatestToast()));
        List<JsonObject> bingo = db.where("devicetiles", t -> str(t, "tileName").equals("Bingo"));
        assertEquals("Web|https://games.example/bingo|501", str(bingo.get(0), "contentType") + "|"
                + str(bingo.get(0), "contentLink") + "|" + str(bingo.get(0), "residentID"));

        RecyclerView after = shown().getView().findViewById(R.id.rcv_devicetiles);
        waitFor("the interests", () -> after.getAdapter() != null);
        // Tapping an existing interest opens its edit form filled from the Store; only the name is
        // changed, so type and link must keep their stored values.
        row(after, R.id.tvCategory, "Crosswords").performClick();
        View edit = shown().getView();
        assertEquals("com.example.crosswords", text(edit, R.id.edtContentlink));
        ((TextView) edit.findViewById(R.id.edtTilename)).setText("Daily crossword");
        edit.findViewById(R.id.btnTileupdate).performClick();
        waitFor("the update", () -> "Interest Details Updated".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject crossword = db.find("devicetiles", "tileID", "702");
        assertEquals("Daily crossword|APP|com.example.crosswords", str(crossword, "tileName") + "|"
                + str(crossword, "contentType") + "|" + str(crossword, "contentLink"));
        RecyclerView again = shown().getView().findViewById(R.id.rcv_devicetiles);
        waitFor("the interests again", () -> again.getAdapter() != null);
        assertNotNull(row(again, R.id.tvCategory, "Daily crossword"));
    }

    @Test
    public void helpSlidesGoNextAndClose() {
        signIn("family1", "Family#2026");
        drawer("Help");
        // The Help entry starts SupportActivity; TestSupport.start launches it from the recorded
        // intent.
        mycc.cic.jbcconnect.SupportActivity help = TestSupport.start(mycc.cic.jbcconnect.SupportActivity.class,
                TestSupport.nextStarted(mycc.cic.jbcconnect.SupportActivity.class));
        androidx.viewpager.widget.ViewPager pager = help.findViewById(R.id.helppager);
        waitFor("the slides", () -> pager.getAdapter() != null);
        // The pager has three slides; the second click reaches the last one, where the button
        // reads "close".
        assertEquals(3, pager.getAdapter().getCount());
        TextView next = help.findViewById(R.id.btnnextslides);
        next.performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
        next.performClick();
        idle();
        assertEquals("close", next.getText().toString());
        next.performClick();
        // A click on the last slide finishes the activity.
        assertTrue(help.isFinishing());
    }

    /** The resident's SOS button on the home page's bottom bar. */
    private mycc.cic.jbcconnect.SOSActivity sos() {
        // The SOS button is only on a resident's home bar, and it appears once that bar is shown.
        waitFor("the SOS button", () -> main.findViewById(R.id.btnsos) != null && main.findViewById(R.id.btnsos).isShown());
        main.findViewById(R.id.btnsos).performClick();
        return TestSupport.start(mycc.cic.jbcconnect.SOSActivity.class, TestSupport.nextStarted(mycc.cic.jbcconnect.SOSActivity.class));
    }

    @Test
    public void sosCountsDownAndSendsTheAlert() {
        // Gives every media source a 1000 ms duration so the shadow MediaPlayer can prepare the
        // SOS sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        signIn("resident1", "Resident#2026");
        mycc.cic.jbcconnect.SOSActivity sos = sos();
        // The activity finishes itself once the countdown ends and the alert is sent.
        waitFor("the alert", sos::isFinishing);
        assertEquals("Your SOS alert has been sent to the staff at Northwind House", ShadowToast.getTextOfLatestToast());
        // Sending leaves both an sosalerts record for the resident and an SOS/Help entry in the
        // actions log.
        assertFalse(db.where("sosalerts", a -> str(a, "userId").equals("301") && str(a, "name").equals("Mary Smith")).isEmpty());
        assertFalse(db.where("actions", a -> str(a, "clientid").equals("301") && str(a, "eventtype").equals("SOS")
                && str(a, "action").equals("Help")).isEmpty());
    }

    @Test
    public void sosEndedBeforeTheCountdownSendsNothing() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        signIn("resident1", "Resident#2026");
        // Counts alerts already stored, since a later count is compared against it.
        int sent = db.all("sosalerts").size();
        mycc.cic.jbcconnect.SOSActivity sos = sos();
        // Ending the call finishes the activity at once and logs a Disconnect action.
        sos.findViewById(R.id.btnendcallsos).performClick();
        assertTrue(sos.isFinishing());
        waitFor("the disconnect logged", () -> !db.where("actions", a -> str(a, "clientid").equals("301")
                && str(a, "action").equals("Disconnect")).isEmpty());
        // Moves the main looper's clock 6 seconds on, past the countdown, so any pending send
        // would have run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        assertEquals(sent, db.all("sosalerts").size());
    }
}
