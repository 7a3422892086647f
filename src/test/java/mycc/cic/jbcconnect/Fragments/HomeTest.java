/*
 * Robolectric tests that sign in as family, resident and staff users against the test server and
 * check the home page: each role's tiles, the side drawer, the resident banner, and where each tap
 * leads. The helpers read the UI the way a user would. drawer() and tiles() scroll each position
 * into view and idle the main looper so its row exists. opened() waits for the current page to be
 * a given fragment with a view. message(), started() and logged() wait for a dialog text, a
 * started activity or a logged action in the store. db is the server's own store, so tests seed or
 * remove records before or during a flow and then assert on what the app wrote back.
 */
package mycc.cic.jbcconnect.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import mycc.cic.jbcconnect.LoginActivity;
import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.PlayActivity;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.SplashActivity;
import mycc.cic.jbcconnect.Fragments.Navigation.Navigate2Fragment;
import mycc.cic.jbcconnect.Fragments.Navigation.Navigate3Fragment;
import mycc.cic.jbcconnect.Fragments.Navigation.Navigate4Fragment;
import mycc.cic.jbcconnect.Fragments.Navigation.Navigate5Fragment;
import mycc.cic.jbcconnect.TestSupport;
import server.Store;

import static mycc.cic.jbcconnect.TestSupport.page;
import static mycc.cic.jbcconnect.TestSupport.signIn;
import static mycc.cic.jbcconnect.TestSupport.storage;
import static mycc.cic.jbcconnect.TestSupport.tapTile;
import static mycc.cic.jbcconnect.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.Store.str;

/** The home page as each role lands on it, its tiles, drawer and banner. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * The application context, used for shared preferences, system services and the package
     * manager.
     */
    private final Context app = MyApplication.getInstance();
    /**
     * The same store the test server reads and writes, so a change here is seen by the app's next
     * request.
     */
    private final Store db = TestSupport.server().store;

    /** The drawer's rows ("title" or "title (badge)"), scrolled to one by one; taps the row titled tap, if given. */
    private static List<String> drawer(MainActivity main, String tap) {
        RecyclerView menu = main.findViewById(R.id.sidemenuList);
        // More than three rows means the adapter has gone past its first entries and the drawer
        // has been filled.
        waitFor("the drawer", () -> menu.getAdapter() != null && menu.getAdapter().getItemCount() > 3);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            menu.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
            View row = menu.getLayoutManager().findViewByPosition(i);
            TextView title = row.findViewById(R.id.tvMenuTitle), badge = row.findViewById(R.id.num_txt_slideminu);
            // A visible badge is appended in brackets; for example, a notifications row with a
            // badge of 2 reads "Notifications (2)".
            rows.add(title.getText() + (badge != null && badge.getVisibility() == View.VISIBLE ? " (" + badge.getText() + ")" : ""));
            // The walk stops at the tapped row, so when tap is given the returned list ends with
            // that row.
            if (title.getText().toString().equals(tap)) {
                title.performClick();
                break;
            }
        }
        return rows;
    }

    /** The names of the tiles the page shows. */
    private static List<String> tiles(MainActivity main) {
        // This waits until the tile grid exists and has laid out at least one child, so the page
        // has loaded.
        waitFor("the tiles", () -> main.findViewById(R.id.rcyhome) != null && ((RecyclerView) main.findViewById(R.id.rcyhome)).getChildCount() > 0);
        RecyclerView grid = main.findViewById(R.id.rcyhome);
        List<String> names = new ArrayList<>();
        // Positions come from the adapter, and each one is scrolled into view so its tile view can
        // be read.
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            grid.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
            View tile = grid.getLayoutManager().findViewByPosition(i);
            if (tile != null) // none while the page reloads
                names.add(((TextView) tile.findViewById(R.id.txttile)).getText().toString());
        }
        return names;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T opened(MainActivity main, Class<T> type) {
        // The page must both be of the requested type and have a view before it is returned. The
        // cast below matches that isInstance check.
        waitFor(type.getSimpleName(), () -> type.isInstance(page(main)) && page(main).getView() != null);
        return (T) page(main);
    }

    private static String message() {
        // This waits for the latest dialog to be showing and to contain a message view, so a plain
        // dialog without one is not taken as the answer.
        waitFor("a message", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage)).getText().toString();
    }

    private Intent started() {
        // A one-element array lets the lambda store its result. getNextStartedActivity consumes
        // the intent, so the value taken inside the wait is kept rather than asked for again.
        Intent[] i = new Intent[1];
        waitFor("an activity", () -> (i[0] = shadowOf(MyApplication.getInstance()).getNextStartedActivity()) != null);
        return i[0];
    }

    private void logged(String user, String event, String action) {
        // The action counts as logged once the actions collection has a record matching all three
        // of user, event type and action.
        waitFor(event + " logged", () -> !db.where("actions", a -> str(a, "clientid").equals(user)
                && str(a, "eventtype").equals(event) && str(a, "action").equals(action)).isEmpty());
    }

    /** The drawer's fixed rows, from its "My Details" section on. */
    private List<String> fixedRows(MainActivity main, String user) {
        // The reset row is the last fixed row to appear, so waiting for it means the whole drawer
        // has loaded.
        waitFor("the whole drawer", () -> drawer(main, null).contains("Reset User Credentials"));
        List<String> rows = drawer(main, null);
        // The notifications row must carry a badge equal to the user's notification count, or no
        // badge at all when the count is zero.
        int count = db.where("notifications", n -> str(n, "UserId").equals(user)).size();
        assertTrue(rows.toString(), rows.contains(count > 0 ? "Notifications (" + count + ")" : "Notifications"));
        // The sublist runs from the last "My Details" row to the end, leaving out the
        // role-dependent rows above it.
        return rows.subList(rows.lastIndexOf("My Details"), rows.size());
    }

    // Tiles, theme and drawer of the role, [CUSTOMER] filled with the resident's name, greeting and version.
    @Test
    public void familyHomeShowsTheRoleTilesAndTheDrawerGreetsTheUser() {
        MainActivity main = signIn("family1", "Family#2026");
        List<String> tiles = tiles(main);
        assertTrue(tiles.toString(), tiles.contains("Call Mary Smith") && tiles.contains("Mary Smith's Gallery") && tiles.contains("My Invoices"));
        assertTrue(drawer(main, null).containsAll(List.of("Home", "Call Mary Smith", "Concierge")));
        // fixed.get(4) is the notifications row, whose text depends on the badge that fixedRows
        // has already checked.
        List<String> fixed = fixedRows(main, "201");
        assertEquals(List.of("My Details", "Modify Details", "Change Password", "My Gallery", fixed.get(4), "Reset User Credentials",
                "Preferences", "Help"), fixed);
        // The drawer's background colour comes from the role's site theme.
        assertEquals(Color.parseColor("#1565C0"), ((ColorDrawable) main.findViewById(R.id.sideNavLayout).getBackground()).getColor());
        assertEquals("Hi, Anne", ((TextView) main.findViewById(R.id.tvUserName)).getText().toString());
        assertEquals("Version: V" + MainActivity.app_version, ((TextView) main.findViewById(R.id.txtcurrent)).getText().toString());
    }

    @Test
    public void aSiteThemeWithoutAButtonColourStillOpensTheHomeAndItsDrawer() throws Exception {
        String path = "medialinks/device/settings_cs_family.json";
        String settings = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/server/www", path)), "UTF-8");
        // Exactly this entry, including its trailing comma and space, is cut from the theme file
        // before sign-in, so the theme has no button colour.
        db.putFile(path, settings.replace("\"btncolor\": \"#1565C0\", ", "").getBytes("UTF-8"));
        assertTrue(drawer(signIn("family1", "Family#2026"), null).contains("Home"));
    }

    // The staff member's My Jobs tile counts their jobs; the drawer has no family rows, no preferences (not set
    // in their theme) and no help (no guide for the role), and keeps the tiles family members who are not next of kin lose.
    @Test
    public void staffJobTilesCountAndDrawerLeavesOutFamilyRowsPreferencesAndHelp() {
        MainActivity main = signIn("staff1", "Staff#2026");
        // The expected count is the orders assigned to this staff member that are not cancelled.
        // With three such orders, the tile reads "My Jobs (3)".
        long mine = db.where("orders", o -> str(o, "assignedTo").equals("401") && !str(o, "isCancelled").equals("true")).size();
        assertTrue(tiles(main).contains("My Jobs (" + mine + ")"));
        List<String> fixed = fixedRows(main, "401");
        // fixed.get(2) is the notifications row, already checked for its badge.
        assertEquals(List.of("My Details", "Modify Details", fixed.get(2), "Reset User Credentials"), fixed);
        assertTrue(drawer(main, null).contains("Address Book"));
    }

    // A tile and a drawer row are logged and open their screen with the tile's arguments.
    @Test
    public void tileAndDrawerTapsAreLoggedAndOpenTheirScreen() {
        MainActivity main = signIn("family1", "Family#2026");
        tapTile(main, "Concierge");
        CategoryFragment concierge = opened(main, CategoryFragment.class);
        // The tile passes its reference code and page title to the category page as arguments.
        assertEquals("btnConcierge", concierge.getArguments().getString("refcode"));
        assertEquals("Concierge", concierge.getArguments().getString("pagetitle"));
        logged("201", "Concierge", "Concierge");
        drawer(main, "Preferences");
        opened(main, PreferenceFragment.class);
        // A drawer tap is logged with the row's title as both event and action.
        logged("201", "Preferences", "Preferences");
    }

    // A page tile lists its visible children, which open as home tiles do.
    @Test
    public void pageTileListsItsChildrenWhichOpenLikeHomeTiles() {
        MainActivity main = signIn("family1", "Family#2026");
        tapTile(main, "More");
        opened(main, Navigate2Fragment.class);
        assertEquals(List.of("Residents' Committee", "Coming Soon"), tiles(main));
        tapTile(main, "Coming Soon");
        // A child tile without configuration only shows a toast and opens nothing.
        assertEquals("Tile not configured", ShadowToast.getTextOfLatestToast());
        tapTile(main, "Residents' Committee");
        assertEquals("https://app.provider.example/pages/committee.html", opened(main, FileFragment.class).getArguments().getString("tag"));
        // The logged action is the tile's configured action name, which differs from its title.
        logged("201", "Residents' Committee", "committee");
    }

    // The resident's care files open folder by folder, each level from the server's list.
    @Test
    public void procuraFilesOpenFolderByFolder() {
        MainActivity main = signIn("resident1", "Resident#2026");
        tapTile(main, "My Care Records");
        // Each folder depth opens a different fragment class, from Navigate2Fragment to
        // Navigate5Fragment.
        opened(main, Navigate2Fragment.class);
        tapTile(main, "Care Files");
        opened(main, Navigate3Fragment.class);
        tapTile(main, "health");
        opened(main, Navigate4Fragment.class);
        assertEquals(List.of("GP Letter", "2025"), tiles(main));
        tapTile(main, "2025");
        opened(main, Navigate5Fragment.class);
        assertEquals(List.of("Annual Review 2025", "dental"), tiles(main));
        tapTile(main, "dental");
        // This uses waitFor because the deepest page first shows the previous list until the
        // server's answer replaces it.
        waitFor("the deepest folder", () -> tiles(main).equals(List.of("Dental Check")));
    }

    // Leaving a care-files folder before the next folder's list comes is safe, at each level.
    @Test
    public void leavingACareFilesFolderBeforeItsNextListComesIsSafe() {
        MainActivity main = signIn("resident1", "Resident#2026");
        // tiles[level] opens pages[level], and tiles[level + 1] is tapped on that page to request
        // the next level.
        String[] tiles = {"My Care Records", "Care Files", "health", "2025", "dental"};
        List<Class<? extends Fragment>> pages = List.of(Navigate2Fragment.class, Navigate3Fragment.class, Navigate4Fragment.class, Navigate5Fragment.class);
        tapTile(main, tiles[0]);
        for (int level = 0; level < pages.size(); level++) {
            opened(main, pages.get(level));
            tapTile(main, tiles[level + 1]);
            // The page is popped at once, so the next folder's list arrives after its page has
            // gone.
            main.getSupportFragmentManager().popBackStackImmediate();
            // Waiting for the server to go quiet and then idling the looper delivers that late
            // answer before the same level is opened again and must still work.
            waitFor("the server done", () -> TestSupport.server().quietFor(300));
            ShadowLooper.idleMainLooper();
            tapTile(main, tiles[level]);
            opened(main, pages.get(level));
            tapTile(main, tiles[level + 1]);
        }
    }

    // Web, weblink, browser, video and phone tiles.
    @Test
    public void webVideoAndPhoneTilesOpenTheirPageOrApp() {
        MainActivity main = signIn("family1", "Family#2026");
        tapTile(main, "Our Website");
        // started() consumes each started intent, so every tap below is checked against its own
        // activity.
        assertEquals("https://www.care-home.example/", started().getDataString());
        tapTile(main, "Call Reception");
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+442079460123", dial.getDataString());
        tapTile(main, "Welcome Video");
        // A video tile starts PlayActivity with the video's link in the "tag" extra.
        assertEquals("https://www.youtube.com/watch?v=standin01", TestSupport.nextStarted(PlayActivity.class).getStringExtra("tag"));
        tapTile(main, "Activities");
        FileFragment web = opened(main, FileFragment.class);
        // A web tile's relative page is given the resident's id as a query parameter and keeps the
        // bottom navigation bar.
        assertEquals("pages/activities.html?residentid=501", web.getArguments().getString("tag"));
        assertTrue(web.getArguments().getBoolean("botmnavbar"));
        // The test pops back to the home page first, because tapTile looks for the tile on the
        // current page.
        main.getSupportFragmentManager().popBackStack();
        opened(main, HomeFragment_Dynamic.class);
        tapTile(main, "Newsletter");
        // This tile's page is an absolute link, and the resident's id is appended to it in the
        // same way.
        assertEquals("https://app.provider.example/pages/newsletter.html?residentid=501",
                opened(main, FileFragment.class).getArguments().getString("tag"));
    }

    // App tiles start the named package, or its store page / installer when it is missing.
    @Test
    public void appTilesStartTheNamedPackage() {
        MainActivity main = signIn("resident1", "Resident#2026");
        tapTile(main, "Radio");
        // Only the ending is checked, because the started link must end with the package name
        // while the rest depends on the app.
        assertTrue(started().getDataString().endsWith("com.example.radio"));
        tapTile(main, "Care App");
        // While the app cannot request package installs, the tile opens the settings screen for
        // unknown sources.
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, started().getAction());
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        tapTile(main, "Care App");
        // Once installs are allowed, the same tile starts the download of the installer file.
        assertEquals("https://app.provider.example/files/careapp.apk", started().getDataString());
    }

    // The family's residents fill the banner; choosing one stores it and loads that resident's tiles.
    @Test
    public void familyChoosesAnotherResidentInTheBanner() {
        MainActivity main = signIn("family1", "Family#2026");
        ViewPager banner = main.findViewById(R.id.viewpager);
        waitFor("both residents", () -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2);
        // Swiping the banner to its second page chooses the second of the family's two residents.
        banner.setCurrentItem(1);
        waitFor("John's tiles", () -> tiles(main).contains("Call John Brown"));
        assertEquals("502", storage().getString("family_id", ""));
        // The stored next-of-kin flag is false for this resident, which is why the tiles and
        // drawer rows checked below are absent.
        assertFalse(storage().getBoolean("nok_person", true));
        List<String> tiles = tiles(main);
        assertFalse(tiles.toString(), tiles.contains("My Invoices") || tiles.contains("Address Book") || tiles.contains("Care Fees")
                || tiles.contains("Invoice") || tiles.contains("Incident Reports"));
        assertFalse(drawer(main, null).contains("My Invoices"));
    }

    private View moodControl(MainActivity main) {
        opened(main, HomeFragment_Dynamic.class);
        ViewPager banner = main.findViewById(R.id.viewpager);
        waitFor("the banner", () -> banner.getAdapter() != null && banner.getChildCount() > 0);
        // The mood control sits on the banner's first page.
        return banner.getChildAt(0).findViewById(R.id.laymoodcontrol);
    }

    // The resident picks a mood: it is stored and tracked on the server (the gateway token got on the chat
    // page), and the banner shows it.
    @Test
    public void residentMoodIsStoredAndShownInTheBanner() {
        MainActivity main = signIn("resident1", "Resident#2026");
        tapTile(main, "Chat");
        // Opening the chat page obtains a gateway token, which the mood tracking below needs.
        waitFor("a gateway token", () -> !storage().getString("token", "").isEmpty());
        main.getSupportFragmentManager().popBackStack();
        moodControl(main).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.imgsad).performClick();
        // The chosen mood is stored on the resident's record (id 501), and an activity record is
        // added for user 301.
        waitFor("the mood stored", () -> str(db.find("residents", "id", "501"), "moodIndicater").equals("4"));
        waitFor("the activity tracked", () -> db.find("carereceipientactivity", "UserId", "301") != null);
        waitFor("the banner", () -> ((TextView) ((ViewPager) main.findViewById(R.id.viewpager)).getChildAt(0)
                .findViewById(R.id.txtmoodstsnew)).getText().toString().equals("I am feeling sad"));
    }

    // A family member asks for a wellness check and sees the server's answer.
    @Test
    public void familyWellnessCheckRequestIsSent() {
        MainActivity main = signIn("family1", "Family#2026");
        moodControl(main).performClick();
        // For a family member the same control sends a wellness request instead of opening a mood
        // dialog.
        waitFor("the answer", () -> "Wellness check request sent to Mary Smith".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(db.find("wellnessrequests", "FamilyId", "201") != null);
    }

    // Contact us refuses an empty message and stores a written one, naming a family member's resident.
    @Test
    public void contactUsRefusesAnEmptyMessageAndSendsAWrittenOne() {
        MainActivity main = signIn("family1", "Family#2026");
        tapTile(main, "Contact Us");
        Dialog form = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.btnContactSend).performClick();
        assertEquals("Please enter your message", ShadowToast.getTextOfLatestToast());
        // With an empty message the form stays open and nothing is sent.
        assertTrue(form.isShowing());
        ((TextView) form.findViewById(R.id.edtContactMessage)).setText("The lift is out of order");
        form.findViewById(R.id.btnContactSend).performClick();
        waitFor("the thanks", () -> "Thank you, your message has been sent".equals(ShadowToast.getTextOfLatestToast()));
        // The stored feedback names the sender, the family member's resident and the email type.
        JsonObject sent = db.find("feedback", "Message", "The lift is out of order");
        assertEquals("201", str(sent, "UserId"));
        assertEquals("Mary Smith", str(sent, "ResidentName"));
        assertEquals("feedback", str(sent, "EmailType"));
    }

    // The drawer's reset clears the portal logins stored for the user.
    @Test
    public void resetUserCredentialsClearsThemOnTheServer() {
        JsonObject login = new JsonObject();
        login.addProperty("userId", "401");
        login.addProperty("appCode", "tortallms");
        // One stored portal login is seeded for this staff member, which is why the message
        // reports a count of 1.
        db.add("externalsites", "id", login);
        MainActivity main = signIn("staff1", "Staff#2026");
        drawer(main, "Reset User Credentials");
        assertEquals("Your stored credentials have been removed (1)", message());
        assertTrue(db.where("externalsites", e -> str(e, "userId").equals("401")).isEmpty());
        logged("401", "Reset User Credentials", "Reset User Credentials");
    }

    // The care agency's number is dialled; without a gateway token (as after a password sign-in) the
    // "Unauthorized" answer makes the app fetch one, and the next tap dials; a site without one gets the server's word.
    @Test
    public void careAgencyCallFetchesAGatewayTokenThenDialsTheNumber() {
        MainActivity main = signIn("family1", "Family#2026");
        tapTile(main, "Call Care Agency");
        waitFor("a gateway token", () -> !storage().getString("token", "").isEmpty());
        // The first tap gets "Unauthorized", fetches a token and starts nothing. The next tap
        // dials the number.
        assertNull(shadowOf(MyApplication.getInstance()).getNextStartedActivity());
        tapTile(main, "Call Care Agency");
        assertEquals("tel:+442079460100", started().getDataString());
        // Removing the site's contact makes the server answer with its own message, which the app
        // shows.
        db.remove("procuracontacts", db.find("procuracontacts", "siteId", "12"));
        tapTile(main, "Call Care Agency");
        assertEquals("No care agency contact is set up for this site", message());
    }

    // Logging out clears the stored user and goes back to sign-in, also at the next start.
    @Test
    public void logoutClearsTheUserAndTheNextStartSignsIn() {
        // The agreement flag is preset so the splash screen goes straight on instead of showing
        // its first-start dialog.
        app.getSharedPreferences("firstdialog", Context.MODE_PRIVATE).edit().putBoolean("key_start_agreement", true).apply();
        MainActivity main = signIn("family1", "Family#2026");
        main.logout();
        assertTrue(main.isFinishing());
        TestSupport.nextStarted(LoginActivity.class);
        // Logging out clears the signed-in flag and the stored user id, so the restarted splash
        // screen sends the user to sign-in.
        assertFalse(storage().getBoolean("is_loggedin", false));
        assertEquals("", storage().getString("id", ""));
        TestSupport.start(SplashActivity.class, new Intent(app, SplashActivity.class));
        TestSupport.nextStarted(LoginActivity.class);
    }

    // Signed in, the next start opens the home page directly with the launch extras.
    @Test
    public void restartWhileSignedInOpensHomeWithTheLaunchExtras() {
        app.getSharedPreferences("firstdialog", Context.MODE_PRIVATE).edit().putBoolean("key_start_agreement", true).apply();
        // The home page is finished while the user stays signed in, so the splash screen opens the
        // home directly.
        signIn("family1", "Family#2026").finish();
        TestSupport.start(SplashActivity.class, new Intent(app, SplashActivity.class).putExtra("KEY_NEW_POST", "New Post"));
        Intent home = TestSupport.nextStarted(MainActivity.class);
        // The launch extra is passed through to MainActivity, and starting that intent opens the
        // published posts page.
        assertEquals("New Post", home.getStringExtra("KEY_NEW_POST"));
        opened(TestSupport.start(MainActivity.class, home), PublishedpostsFragment.class);
    }

    // Offline, a tap shows the no-connection message and opens nothing.
    @Test
    public void offlineTapsShowTheNoConnectionMessage() {
        MainActivity main = signIn("resident1", "Resident#2026");
        // Loading the tiles first makes sure the home page is ready before the network is removed.
        tiles(main);
        // With no active network, the tap must show the no-connection text and leave the home page
        // as the current page.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tapTile(main, "Chat");
        assertEquals(app.getString(R.string.toast_no_connection), message());
        assertTrue(page(main) instanceof HomeFragment_Dynamic);
    }
}
