/*
 * Builds the home screen's grid of tiles and its side drawer from a dashboard JSON sent by the
 * server, and sends each tile tap to a screen, the browser, the dialer, a download or a further
 * web call. Start-up is a chain of asynchronous requests tagged with request codes. The help-guide
 * reply (226) runs InitiatePage. That either loads the resident list (185) or requests the
 * dashboard (134), whose reply stores theme and session data. initDeviceTiles and NavigateHome
 * then fill the grid, drawer and header. WSUtils replies come back through successResponse,
 * unSuccessResponse and errorResponse, which switch on those codes. State is shared through
 * LocalStorage keys, the MyApplication user, static fields of MainActivity and Common, and this
 * class's static adapters, so swiping to another resident rewrites the family keys and reloads
 * that resident's tiles.
 */
package mycc.cic.jbcconnect.Fragments;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.StrictMode;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import mycc.cic.jbcconnect.Adapters.CustomPagerAdapter;
import mycc.cic.jbcconnect.Adapters.DrawerAdapter;
import mycc.cic.jbcconnect.Adapters.HomeAdapter;
import mycc.cic.jbcconnect.AuthWebApi.IParserListener;
import mycc.cic.jbcconnect.AuthWebApi.WSUtils;
import mycc.cic.jbcconnect.Bookingsystem.Bookingmain;
import mycc.cic.jbcconnect.Calendar.NewChanges.ItemFragment;
import mycc.cic.jbcconnect.Calendar.NewChanges.ItemFragmentstaff;
import mycc.cic.jbcconnect.Chatmodule.Chathomefragment;
import mycc.cic.jbcconnect.Fragments.Navigation.Navigate2Fragment;
import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.Models.DrawerItem;
import mycc.cic.jbcconnect.Models.HomeTiles;
import mycc.cic.jbcconnect.Models.ProcuraInvoice;
import mycc.cic.jbcconnect.Models.ResidentList;
import mycc.cic.jbcconnect.Models.ResidentMain;
import mycc.cic.jbcconnect.Models.User;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.PlayActivity;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.Receivers.ScreenOnOffService;
import mycc.cic.jbcconnect.SOSActivity;
import mycc.cic.jbcconnect.SupportActivity;
import mycc.cic.jbcconnect.Whatshappening.Mainscreenwhatshappening;
import mycc.cic.jbcconnect.databinding.FragmentHomeTilesBinding;
import mycc.cic.jbcconnect.utils.Common;
import mycc.cic.jbcconnect.utils.ConnectionDetector;
import mycc.cic.jbcconnect.utils.DownloadFile;
import mycc.cic.jbcconnect.utils.FileDownloader;
import mycc.cic.jbcconnect.utils.LocalStorage;
import mycc.cic.jbcconnect.utils.Location.GPSTracker;
import mycc.cic.jbcconnect.utils.MarshamallowUtils;
import mycc.cic.jbcconnect.utils.MessageDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The class is registered as the callback for several sources: the grid adapter and the resident
 * pager adapter (the two onTileClick overloads), Common's contact dialog (onpageClick), the
 * ViewPager page listener, and WSUtils, whose replies arrive through the four IParserListener
 * methods.
 */
public class HomeFragment_Dynamic extends BaseFragment implements HomeAdapter.IItemClick, IParserListener, Common.Clickpage, ViewPager.OnPageChangeListener, CustomPagerAdapter.IItemClick {

    View v;
    HomeAdapter homeAdapter;
    CardView cardhome;
    LocalStorage localStorage;
    ConnectionDetector cd;
    ProgressDialog dialogPublish = null;
    BottomAppBar bottomAppBar;
    FloatingActionButton floatsos;
    /**
     * Recreated by addDot each time it runs, with one TextView per resident in the pager, so its
     * length always matches the dot row on screen.
     */
    TextView[] dot;
    LinearLayout layoutStatus;
    /**
     * Holds the tiles array from the most recent drawer build; CreateObj searches it to map a
     * drawer title back to its JSON entry.
     */
    private JSONArray jArrayTile;
    /**
     * Reused for different lists. parseHomeTiles fills it with the tiles shown on the grid.
     * onTileClick and NavigateInvoices replace it with the child tiles of the tapped tile before
     * passing those on.
     */
    private List<HomeTiles> homeTilesList = new ArrayList<>();
    /**
     * Holds every tile from the last dashboard parse, including hidden tiles and tiles whose level
     * names a parent refcode; child-page lookups search this list instead of the grid list.
     */
    private List<HomeTiles> MasterhomeTiles = new ArrayList<>();
    /**
     * Created anew in each onResume and unregistered in onPause, so a receiver is registered only
     * while the fragment is resumed.
     */
    private BroadcastReceiver mReceiver;
    /**
     * Backing list for the side drawer, rebuilt from scratch by addMenuItemInNavMenuDrawer on
     * every dashboard parse.
     */
    private List<DrawerItem> drawerItemList = new ArrayList<>();
    /**
     * Public and static, so code outside this fragment can reach the current drawer adapter;
     * setMenuAdapter replaces it each time the drawer is rebuilt.
     */
    public static DrawerAdapter drawerAdapter;
    ArrayList<String> Count;
    Bundle bndFrag;
    /**
     * Residents shown in the top pager, indexed by pager position. The 185 reply fills it with the
     * server list; for user type 5, initreshomemodified fills it with one entry made from the
     * user's own details.
     */
    private List<ResidentMain> residents;
    /**
     * Static, so InitStartup and the mood dialog can refresh whichever pager adapter was created
     * last, by initresidentbyselection or initreshomemodified.
     */
    public static CustomPagerAdapter pagerAdapter;
    View view1,view2;
    private List<ResidentList> residentList_s;
    /**
     * Only ever set to true, when the drawer gains a call entry or a video-call entry for the
     * customer; nothing in this class sets it back.
     */
    public boolean flagCustomer;
    /**
     * Keeps the tapped tile's name across the asynchronous weblink request, so the reply can use
     * it as the page title of the FileFragment it opens.
     */
    private String tempWeblink = "";
    FragmentHomeTilesBinding homeTilesBinding;
    /**
     * Last GPS fix read by requestforLocation; 0.0 marks "no fix yet", and that method skips
     * saving while either value is still zero.
     */
    private double latitude = 0.0;
    private double longitude = 0.0;
    /**
     * One Volley queue shared by all instances of this fragment, created on first use by
     * getVolleyQueue.
     */
    private static RequestQueue volleyQueue;

    /**
     * Builds the queue only on the first call and returns the same instance afterwards. Using the
     * application context ties the queue to the application rather than to the current activity.
     * The synchronized modifier stops two threads that arrive together from each creating a queue.
     */
    private static synchronized RequestQueue getVolleyQueue(Context context) {
        if (volleyQueue == null) {
            volleyQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return volleyQueue;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        homeTilesBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_home_tiles, container, false);
        bndFrag = getArguments();
        // A builder with nothing enabled produces an empty VM policy, so this replaces any
        // StrictMode VM policy installed earlier with one that detects nothing.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // The connection checker is kept in a field because onTileClick and slidemenutoken test
        // connectivity before sending anything.
        cd = new ConnectionDetector(activity);
        localStorage = LocalStorage.getInstance(activity);
        // The listener is attached on every view creation, but initDeviceTiles shows the button
        // only for user type 5 when showsos is "true".
        homeTilesBinding.btnsos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Common.startNewActivity(MainActivity.parent, SOSActivity.class, null);
            }
        });
        // The theme is a colour string such as "#RRGGBB" that Color.parseColor must accept; an
        // empty stored value is skipped, because parseColor throws on it.
        if (localStorage.getString("theme", "") != null && localStorage.getString("theme", "").length() > 0) {
            homeTilesBinding.avihomepage.setIndicatorColor(Color.parseColor(localStorage.getString("theme", "")));
        }
        // The title is kept in MyApplication as well as shown, so other screens can read back
        // which section is active.
        MyApplication.getInstance().NavigTitle = "Home";
        MainActivity.textViewHome.setText(MyApplication.getInstance().NavigTitle);
        // Request 226 asks for the help guides. Its success, unsuccessful and error handlers all
        // call InitiatePage, so tile loading waits until this request finishes.
        inithelpguides();
        // Request 230 fetches the unread-message count; savecount stores it in
        // Common.slidemenucount for the drawer.
        slidemenutoken();
        return homeTilesBinding.getRoot();
    }

    /**
     * Chooses the first step of the load chain. With showresidents "true" and user type 6, 10 or
     * 35, the resident list (185) is fetched first and the chosen resident's content tree then
     * drives the tiles. Every other case requests the dashboard straight away.
     */
    private void InitiatePage() {
        if (localStorage.getString("theme", "") != null && localStorage.getString("theme", "").length() > 0) {
            homeTilesBinding.avihomepage.setIndicatorColor(Color.parseColor(localStorage.getString("theme", "")));
        }
        int userType = localStorage.getInt("userType", 0);
        // showresidents defaults to "false" when the key is absent, so before any dashboard reply
        // has stored it, every user type goes straight to ConfigureTree.
        if (localStorage.getString("showresidents", "false").contentEquals("true")) {
            if ((userType == 6) || (userType == 10) || (userType == 35)) {
                CallMultiMood();
            } else {
                ConfigureTree(userType);
            }
        } else {
            ConfigureTree(userType);
        }
    }

    private void InitializeResident() {

    }

    /**
     * Picks the dashboard address. A non-empty contentTree, which InitResident stores per
     * resident, wins; otherwise LoadAppTiles picks a fixed dashboard URL by user type. Both paths
     * send request 134, whose reply drives the rest of the chain.
     */
    private void ConfigureTree(int usertype) {
        if (localStorage.getString("contentTree", "") != "" && localStorage.getString("contentTree", "").length() > 0) {
            String contentree = localStorage.getString("contentTree", "").toLowerCase();
            if (contentree.contains("[host_name]")) {
                // Both the http and the https forms of the [host_name] prefix are removed, leaving
                // only the path that getDynamicTiles receives.
                CallDynamicTiles(contentree.replace("http://[host_name]", "").replace("https://[host_name]", "").trim());
            } else if (contentree.contains("medialinks")) {
                CallDynamicTiles(contentree.trim());
            } else {
                CallDynamicTiles(contentree.trim());
            }
        } else {
            LoadAppTiles(usertype);
        }
    }

    /**
     * Runs after the dashboard reply has refreshed theme and session data, and prepares the parts
     * of the screen that depend on user type before NavigateHome fills the grid. Types 2 and 7 may
     * first fetch job counts so the job tiles can show them. Type 5 gets the banner, the SOS bar,
     * location and the screen service. Every other type only switches the resident strip on or
     * off.
     */
    private void initDeviceTiles() {
        if (MyApplication.getInstance().user.userType == 2 || MyApplication.getInstance().user.userType == 7) {
            // When Common.checkJobs is true, NavigateHome is delayed. Reply 149 stores jobCount
            // and asks for 150, and reply 150 stores MyjobsCount and calls NavigateHome.
            // errorResponse also moves on at each step, so the grid still appears when a count
            // request fails.
            if (Common.checkJobs()) {
                getJobCount();
            } else {
                NavigateHome();
            }
        } else if (MyApplication.getInstance().user.userType == 5) {
            // showbanner is written by the dashboard reply and is empty when absent, so only an
            // exact "true" shows the single-entry pager built from the user's own details.
            if (localStorage.getString("showbanner", "").equals("true")) {
                initreshomemodified();
            } else {
                homeTilesBinding.llmultiresident.setVisibility(View.GONE);
            }
            // With showsos "true", the bottom bar, SOS button and coordinator are shown together,
            // and the grid gets a bottom margin chosen by getDevicedimensions from the screen
            // diagonal.
            if (localStorage.getString("showsos", "false").contentEquals("true")) {
                homeTilesBinding.bottomAppBar.setVisibility(View.VISIBLE);
                homeTilesBinding.btnsos.setVisibility(View.VISIBLE);
                homeTilesBinding.coordinator.setVisibility(View.VISIBLE);
                homeTilesBinding.rcyhome.setLayoutParams(getDevicedimensions());
                if (localStorage.getString("theme", "") != null && localStorage.getString("theme", "").length() > 0) {
                    // A ColorStateList with a single empty state set matches every state, so the
                    // bar takes the theme colour whether it is pressed, enabled or otherwise.
                    ColorStateList myList = new ColorStateList(new int[][]{
                            new int[]{}
                    }, new int[]{
                            Color.parseColor(localStorage.getString("theme", ""))});

                    homeTilesBinding.bottomAppBar.setBackgroundTint(myList);
                }
            } else {
                // Without the SOS bar the three views are hidden together and the grid's padding
                // is set to zero on all sides.
                homeTilesBinding.bottomAppBar.setVisibility(View.GONE);
                homeTilesBinding.btnsos.setVisibility(View.GONE);
                homeTilesBinding.coordinator.setVisibility(View.GONE);
                homeTilesBinding.rcyhome.setPadding(0, 0, 0, 0);
            }
            // Location is read only when both the location_track flag and readlocation "true" are
            // set and permission has been granted; requestforLocation takes a single reading, not
            // continuous updates.
            if (localStorage.getBoolean("location_track", false)) {
                if (localStorage.getString("readlocation", "false").contentEquals("true") && MarshamallowUtils.verifyLocationPermissions(activity)) {
                    requestforLocation();
                }
            }
            // The service is started only when Common reports it is not already running, so
            // returning to home does not issue repeated start calls.
            if (!Common.isMyServiceRunning(ScreenOnOffService.class, activity)) {
                activity.startService(new Intent(activity, ScreenOnOffService.class));
            }
            NavigateHome();
        } else {
            // For the other user types, only the resident strip depends on showresidents; the
            // chrome that belongs to type 5 is left as it is.
            if (localStorage.getString("showresidents", "").equals("true")) {
                homeTilesBinding.llmultiresident.setVisibility(View.VISIBLE);
            } else {
                homeTilesBinding.llmultiresident.setVisibility(View.GONE);
            }
            NavigateHome();
        }
    }

    /**
     * Returns full-size layout parameters whose bottom margin, in pixels, depends on the physical
     * screen diagonal. Larger screens get 30 and smaller ones 100.
     */
    private LinearLayout.LayoutParams getDevicedimensions() {
        LinearLayout.LayoutParams linearlayoutlaparms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // widthPixels is an int and xdpi a float, so the division is done in floating point and
        // gives inches. Example: 1080 px at 400 dpi is 2.7 in and 2340 px at 400 dpi is 5.85 in;
        // the root of 7.29 + 34.22 is about 6.44, which is below 6.5, so the margin is 100.
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        double screenInches = Math.sqrt(x + y);

        if (screenInches >= 6.5) {
            linearlayoutlaparms.setMargins(0, 0, 0, 30);
        } else {
            linearlayoutlaparms.setMargins(0, 0, 0, 100);
        }
        return linearlayoutlaparms;
    }

    /**
     * Rebuilds the side drawer from the dashboard JSON. The list starts with a fixed Home row,
     * then holds the home-level tiles with their placeholders filled and some entries filtered out
     * for certain user types, then the fixed account rows. It ends by installing the adapter
     * through setMenuAdapter.
     */
    private void addMenuItemInNavMenuDrawer(String result) {
        try {
            // The clear empties the list the previous adapter was built on, and the fresh list is
            // the one setMenuAdapter hands to the new adapter.
            drawerItemList.clear();
            drawerItemList = new ArrayList<>();
            // Home is always the first row; selectItem recognises it by the exact title "Home" and
            // reopens this fragment.
            drawerItemList.add(DrawerItem.createRow("Home", "@drawable/ic_home_admin", getString(R.string.sm_home), getString(R.string.sm_home), "", "","","","","", false));
            JSONObject jResult = new JSONObject(result);
            // The tiles array is kept in jArrayTile, so CreateObj can later map a drawer title
            // back to its JSON entry.
            jArrayTile = jResult.getJSONArray(getString(R.string.str_tiles));
            // These values are declared outside the loop and change only when a tile supplies a
            // non-empty value. A tile without baseurl therefore inherits the last value seen
            // earlier in the array, and the fixed rows added after the loop carry the values of
            // the last tiles that had them.
            String baseURL = "";
            String successURL = "";
            String successURL1 = "";
            String fileURL = "";
            boolean botmnavbar = false;
            for (int i = 0; i < jArrayTile.length(); i++) {
                JSONObject obj = jArrayTile.getJSONObject(i);
                // Adds a version parameter to siteinfo tags, for example "page?siteinfo=1" becomes
                // "page?siteinfo=1&ver=2.0"; parseHomeTiles makes the same change for grid tiles.
                if (obj.getString("tag") != null && obj.getString("tag").length() > 0 && obj.getString("tag").contains("siteinfo")) {
                    obj.put("tag", obj.getString("tag") + "&ver=" + "2.0");
                }

                if (obj.has("baseurl") && obj.getString("baseurl") != null && obj.getString("baseurl").length() > 0) {
                    baseURL = obj.getString("baseurl");
                }
                if (obj.has("successurl") && obj.getString("successurl") != null && obj.getString("successurl").length() > 0) {
                    successURL = obj.getString("successurl");
                }
                if (obj.has("successurl1") && obj.getString("successurl1") != null && obj.getString("successurl1").length() > 0) {
                    successURL1 = obj.getString("successurl1");
                }
                if (obj.has("fileurl") && obj.getString("fileurl") != null && obj.getString("fileurl").length() > 0) {
                    fileURL = obj.getString("fileurl");
                }
                if (obj.has("bottomNavigationBar")) {
                    botmnavbar = obj.getBoolean("bottomNavigationBar");
                }

                // Only tiles at level "home" become drawer entries; tiles at other levels are
                // reached through their parent page tile.
                if (obj.getString(getString(R.string.str_level)).contentEquals("home")) {
                    // User type 5 gets every home-level tile exactly as sent, with no placeholder
                    // filling and no filtering.
                    if (MyApplication.getInstance().user.userType == 5) {
                        drawerItemList.add(DrawerItem.createRow(obj.getString("name"), obj.getString(getString(R.string.str_icon)), obj.getString(getString(R.string.str_ref_code)), obj.getString(getString(R.string.str_content_type)), obj.getString(getString(R.string.str_level)), obj.getString(getString(R.string.str_tag)), baseURL, successURL, successURL1,fileURL,botmnavbar));
                    } else {

                        // The "[customer]" test is case-insensitive, but only the all-upper and
                        // all-lower spellings are replaced. "[customer name]" does not contain
                        // "[customer]", so it reaches the second branch, which uses the stored
                        // resident_first_name, such as "Name's".
                        if (obj.getString("name") != null && obj.getString("name").length() > 0) {
                            if (obj.getString("name").toLowerCase().contains("[customer]")) {
                                obj.put("name", obj.getString("name").replace("[CUSTOMER]", MyApplication.getInstance().user.familyName).replace("[customer]", MyApplication.getInstance().user.familyName));
                            } else if (obj.getString("name").toLowerCase().contains("[customer name]")) {
                                if (localStorage.getString("resident_first_name", "") != null && localStorage.getString("resident_first_name", "").length() > 0) {
                                    obj.put("name", obj.getString("name").replace("[CUSTOMER NAME]", localStorage.getString("resident_first_name", "")).replace("[customer name]", localStorage.getString("resident_first_name", "")));
                                }
                            }
                        }

                        // The name is updated in the JSON before these exact-name checks, so they
                        // see the filled name. "My Scheduler" and "My Interests" are retitled from
                        // the family name, for example family name F gives "F Scheduler";
                        // CreateObj matches these titles loosely to find the JSON again.
                        if (obj.getString("name").contentEquals("My Scheduler")) {
                            drawerItemList.add(DrawerItem.createRow(MyApplication.getInstance().user.familyName + " " + "Scheduler", obj.getString(getString(R.string.str_icon)), obj.getString(getString(R.string.str_ref_code)), obj.getString(getString(R.string.str_content_type)), obj.getString(getString(R.string.str_level)), obj.getString(getString(R.string.str_tag)), baseURL, successURL, successURL1,fileURL,botmnavbar));
                        } else if (obj.getString("name").contentEquals("My Interests")) {
                            drawerItemList.add(DrawerItem.createRow(MyApplication.getInstance().user.familyName + " " + "Interests", obj.getString(getString(R.string.str_icon)), obj.getString(getString(R.string.str_ref_code)), obj.getString(getString(R.string.str_content_type)), obj.getString(getString(R.string.str_level)), obj.getString(getString(R.string.str_tag)), baseURL, successURL, successURL1,fileURL,botmnavbar));
                        } else if (obj.getString("name").toLowerCase().contentEquals("call [customer]")) {
                            drawerItemList.add(DrawerItem.createRow("Call " + MyApplication.getInstance().user.familyName, obj.getString(getString(R.string.str_icon)), obj.getString(getString(R.string.str_ref_code)), obj.getString(getString(R.string.str_content_type)), obj.getString(getString(R.string.str_level)), obj.getString(getString(R.string.str_tag)), baseURL, successURL, successURL1,fileURL,botmnavbar));
                            flagCustomer = true;
                        } else if (obj.getString("refcode").toLowerCase().contentEquals("customervideocall")) {
                            if (MyApplication.getInstance().user.familyName != null && MyApplication.getInstance().user.familyName.length() > 0) {
                                String name = obj.getString("name").replace("[CUSTOMER]", MyApplication.getInstance().user.familyName).replace("[customer]", MyApplication.getInstance().user.familyName);
                                drawerItemList.add(DrawerItem.createRow(name, obj.getString(getString(R.string.str_icon)), obj.getString(getString(R.string.str_ref_code)), obj.getString(getString(R.string.str_content_type)), obj.getString(getString(R.string.str_level)), obj.getString(getString(R.string.str_tag)), baseURL, successURL, successURL1,fileURL,botmnavbar));
                                flagCustomer = true;
                            }
                        } else {
                            // For user types 6, 10 and 35 when nok_person is false, the invoice,
                            // address-book, IRT, inv and stm entries are never added. Entries
                            // whose JSON has nok true are added and then removed again, so both
                            // groups end up hidden. nok_person true, or any other user type, keeps
                            // every entry.
                            if (!localStorage.getBoolean("nok_person", false) && (MyApplication.getInstance().user.userType == 6 || MyApplication.getInstance().user.userType == 10 || MyApplication.getInstance().user.userType == 35)) {
                                DrawerItem myToken = null;
                                if (!obj.getString("refcode").toLowerCase().contentEquals("btnmyinvoices") && !obj.getString("refcode").toLowerCase().contentEquals("btnaddressbook") && !obj.getString("refcode").toLowerCase().contentEquals("btnmyirt") && !obj.getString("refcode").toLowerCase().contentEquals("inv") && !obj.getString("refcode").toLowerCase().contentEquals("stm")) {
                                    myToken = DrawerItem.createRow(obj.getString("name"), obj.getString(getString(R.string.str_icon)), obj.getString(getString(R.string.str_ref_code)), obj.getString(getString(R.string.str_content_type)), obj.getString(getString(R.string.str_level)), obj.getString(getString(R.string.str_tag)), baseURL, successURL, successURL1,fileURL,botmnavbar);
                                    drawerItemList.add(myToken);
                                }
                                if (obj.has("nok") && obj.getBoolean("nok")) {
                                    if (myToken != null) {
                                        drawerItemList.remove(myToken);
                                    }
                                }
                            } else {
                                drawerItemList.add(DrawerItem.createRow(obj.getString("name"), obj.getString(getString(R.string.str_icon)), obj.getString(getString(R.string.str_ref_code)), obj.getString(getString(R.string.str_content_type)), obj.getString(getString(R.string.str_level)), obj.getString(getString(R.string.str_tag)), baseURL, successURL, successURL1,fileURL,botmnavbar));
                            }
                        }
                    }

                }
            }
            // checkchange is true only when the dashboard carried changedetails, so the section
            // appears when that key was absent or when it was true. Example: checkchange true with
            // changedetails false hides the section; checkchange false shows it whatever
            // changedetails holds.
            if (!localStorage.getBoolean("checkchange", false) || localStorage.getBoolean("changedetails", false)) {
                drawerItemList.add(DrawerItem.createSection("My Details"));
                // Types 6, 10, 5 and 35 get the modify, password and gallery rows with the family
                // icons; every other type gets only the modify row with the admin icon.
                if (MyApplication.getInstance().user.userType == 6 || MyApplication.getInstance().user.userType == 10 || MyApplication.getInstance().user.userType == 5 || MyApplication.getInstance().user.userType == 35) {
                    drawerItemList.add(DrawerItem.createRow(getString(R.string.sm_modifydetails), "@drawable/ic_modify_details_family", getString(R.string.sm_modifydetails), getString(R.string.sm_modifydetails), "", "", baseURL, successURL, successURL1, fileURL, botmnavbar));
                    drawerItemList.add(DrawerItem.createRow(getString(R.string.sm_changepassword), "@drawable/ic_password_family", getString(R.string.sm_changepassword), getString(R.string.sm_changepassword), "", "", baseURL, successURL, successURL1, fileURL, botmnavbar));
                    drawerItemList.add(DrawerItem.createRow(getString(R.string.sm_my_gallery), "@drawable/ic_gallery_family", getString(R.string.sm_my_gallery), getString(R.string.sm_my_gallery), "", "", baseURL, successURL, successURL1, fileURL, botmnavbar));
                } else {
                    drawerItemList.add(DrawerItem.createRow(getString(R.string.sm_modifydetails), "@drawable/ic_modify_details_admin", getString(R.string.sm_modifydetails), getString(R.string.sm_modifydetails), "", "", baseURL, successURL, successURL1, fileURL, botmnavbar));
                }
            }
            drawerItemList.add(DrawerItem.createRow(getString(R.string.sm_mymessages), "@drawable/ic_message_sm", getString(R.string.sm_mymessages), getString(R.string.sm_mymessages), "", "", baseURL, successURL, successURL1, fileURL, botmnavbar));
            drawerItemList.add(DrawerItem.createRow(getString(R.string.sm_reset_update), "@drawable/ic_reset_update", getString(R.string.sm_reset_update), getString(R.string.sm_reset_update), "", "", baseURL, successURL, successURL1, fileURL, botmnavbar));
            // preferences_set comes from IsPreferenceSet in the dashboard reply, and help_gude_set
            // is true only when the help-guide reply (226) returned a non-empty array.
            if (localStorage.getBoolean("preferences_set", false)) {
                drawerItemList.add(DrawerItem.createRow(getString(R.string.sm_preferences), "@drawable/ic_preferences", getString(R.string.sm_preferences), getString(R.string.sm_preferences), "", "", baseURL, successURL, successURL1, fileURL, botmnavbar));
            }

            if (localStorage.getBoolean("help_gude_set", false)) {
                drawerItemList.add(DrawerItem.createRow(getString(R.string.sm_help), "@drawable/ic_password_family", getString(R.string.sm_help), getString(R.string.sm_help), "", "", baseURL, successURL, successURL1, fileURL, botmnavbar));
            }
            // setMenuAdapter is reached only if nothing above threw; after an exception neither
            // the new adapter nor InitStartup runs.
            setMenuAdapter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the static drawer adapter, attaches it to MainActivity's side list, and then runs
     * InitStartup. InitStartup fills the drawer header and hides the loading indicator, so it runs
     * only after a drawer rebuild.
     */
    public void setMenuAdapter() {
        drawerAdapter = new DrawerAdapter(MainActivity.parent, drawerItemList, new DrawerAdapter.IDrawerItem() {
            @Override
            public void DrawerItemClick(DrawerItem drawerItem, int position) {
                try {
                    // Exceptions from navigation are caught here, so a failing entry does not
                    // crash the click handler.
                    selectItem(drawerItem);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        MainActivity.sidemenuList.setLayoutManager(new LinearLayoutManager(MainActivity.parent));
        MainActivity.sidemenuList.setAdapter(drawerAdapter);
        InitStartup();
    }

    /**
     * Routes a drawer tap. Fixed account rows are matched by exact title and open their screens
     * directly; a few of them also log the visit through request 127. Every other row is turned
     * into a HomeTiles and sent down the same path as a grid tap.
     */
    private void selectItem(DrawerItem drawerItem) {
        DrawerLayout drawer = MainActivity.drawer;
        // Clears the selection and the temporary image, file and bitmap state that Common keeps in
        // static fields, so the next screen does not start with an earlier screen's picks.
        if (Common.clientIds != null && Common.clientIds.size() > 0) {
            Common.clientIds.clear();
        }
        Common.itemsSelected = "";
        if (Common.tempImagPath != null && Common.tempImagPath.length() > 0) {
            Common.tempImagPath = "";
        }
        if (Common.tempFile != null && Common.tempFile.length() > 0) {
            Common.tempFile = null;
        }
        if (Common.tempBitmap != null) {
            Common.tempBitmap.recycle();
        }
        Bundle bundle = new Bundle();
        bundle.putString("pagetitle", drawerItem.getTitle());
        // Titles are compared exactly as displayed, so a row whose title differs only in case or
        // spacing falls through to the tile path at the end.
        if (drawerItem.getTitle().equals("Home")) {
            drawer.closeDrawer(Gravity.START);
            replaceFragment(new HomeFragment_Dynamic(), true, false, false, null);
        } else if (drawerItem.getTitle().equals("Modify Details")) {
            drawer.closeDrawer(Gravity.START);
            replaceFragment(new UserDetailsFragment(), true, true, false, null);
        } else if (drawerItem.getTitle().equals("Change Password")) {
            drawer.closeDrawer(Gravity.START);
            replaceFragment(new PasswordFragment(), true, false, false, bundle);
        } else if (drawerItem.getTitle().equals("Notifications")) {
            drawer.closeDrawer(Gravity.START);
            replaceFragment(new MyMessagesFragment(), true, false, false, bundle);
        } else if (drawerItem.getTitle().equals("My Gallery")) {
            drawer.closeDrawer(Gravity.START);
            // Code 127 has no case in successResponse and no entry in the failure handlers, so
            // this action log is sent and its reply is ignored.
            Call<JsonElement> call = MyApplication.getWsClientListenerLocal().submitAction("", MyApplication.getInstance().user.id, "My Gallery", "Photos", MyApplication.getInstance().user.siteId);
            WSUtils wsUtils = new WSUtils();
            wsUtils.requestForJsonObject(activity, 127, call, this);
            replaceFragment(new GalleryFragment(), true, false, false, bundle);
        } else if (drawerItem.getTitle().equals("Reset User Credentials")) {
            drawer.closeDrawer(Gravity.START);
            Call<JsonElement> call = MyApplication.getWsClientListenerLocal().submitAction("", MyApplication.getInstance().user.id, "Reset User Credentials", "Reset User Credentials", MyApplication.getInstance().user.siteId);
            WSUtils wsUtils = new WSUtils();
            wsUtils.requestForJsonObject(activity, 127, call, this);
            ResetUserCredentials();
        } else if (drawerItem.getTitle().equals(getString(R.string.sm_preferences))) {
            drawer.closeDrawer(Gravity.START);
            Call<JsonElement> call = MyApplication.getWsClientListenerLocal().submitAction("", MyApplication.getInstance().user.id, "Preferences", "Preferences", MyApplication.getInstance().user.siteId);
            WSUtils wsUtils = new WSUtils();
            wsUtils.requestForJsonObject(activity, 127, call, this);
            replaceFragment(new PreferenceFragment(), true, false, false, bundle);
        } else if (drawerItem.getTitle().equals("Help") && drawerItem.getRefcode().equals("Help")) {
            drawer.closeDrawer(Gravity.START);
            Common.startNewActivity(activity, SupportActivity.class, null);
            activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            return;
        } else {
            // Copies every field of the drawer item into a HomeTiles, so drawer entries and grid
            // tiles share onTileClick's routing, including resident-id substitution and
            // connectivity checks.
            HomeTiles homeTiles = new HomeTiles();
            homeTiles.name = drawerItem.getTitle();
            homeTiles.icon = drawerItem.getIcon();
            homeTiles.refcode = drawerItem.getRefcode();

            homeTiles.contenttype = drawerItem.getContentType();
            homeTiles.level = drawerItem.getLevel();
            homeTiles.tag = drawerItem.getTag();

            homeTiles.baseurl = drawerItem.getBaseurl();
            homeTiles.successurl = drawerItem.getSuccessurl();
            homeTiles.successurl1 = drawerItem.getSuccessurl1();

            homeTiles.fileURL = drawerItem.getFileurl();
            homeTiles.bottoNavigationBar = drawerItem.getBottomBar();
            onTileClick(homeTiles);
            drawer.closeDrawer(Gravity.START);
        }
    }

    /**
     * Shows a blocking dialog, then sends request 220; the dialog is hidden by the response
     * handlers, which call Common.hideLoadingDialog first.
     */
    private void ResetUserCredentials() {
        Common.showLoadingDialog(activity, "Loading");
        Call<JsonElement> call = MyApplication.getWhatshappeningAPI().callResetUser(localStorage.getString("id", ""));
        WSUtils wsUtils = new WSUtils();
        wsUtils.requestForJsonObject(getActivity(), 220, call, this);
    }

    /**
     * Builds a tile from a drawer item, taking the tag and URLs from the JSON only when they are
     * non-empty; otherwise those fields keep whatever HomeTiles starts with.
     */
    private HomeTiles MakeHometiles(DrawerItem drawerItem, JSONObject dashJson) throws JSONException {
        HomeTiles tiles = new HomeTiles();
        tiles.name = drawerItem.getTitle();
        tiles.contenttype = drawerItem.getContentType();
        tiles.refcode = drawerItem.getRefcode();

        if (dashJson.has("tag") && dashJson.getString("tag") != null && dashJson.getString("tag").length() > 0) {
            tiles.tag = dashJson.getString("tag");
        }
        if(dashJson.has("successurl") && dashJson.getString("successurl") != null && dashJson.getString("successurl").length() > 0){
            tiles.successurl = dashJson.getString("successurl");
        }
        if(dashJson.has("baseurl") && dashJson.getString("baseurl") != null && dashJson.getString("baseurl").length() > 0){
            tiles.baseurl = dashJson.getString("baseurl");
        }
        return tiles;
    }

    /**
     * Collects the visible master tiles whose level, lowercased, is "btnmyirt", and opens
     * IrtFragment with them. Example: three such tiles, one hidden, gives a list of two. An empty
     * result shows a toast instead.
     */
    private void NavigateInvoices(String strLabel) {
        homeTilesList = new ArrayList<>();
        for (int i = 0; i < MasterhomeTiles.size(); i++) {
            HomeTiles homeTiles = MasterhomeTiles.get(i);
            if (homeTiles.level.toLowerCase().contentEquals("btnmyirt") && homeTiles.visible) {
                homeTilesList.add(homeTiles);
            }
        }
        if (homeTilesList.size() > 0) {
            // The list is passed as a Gson JSON string under "homeList", not as Parcelables, so
            // IrtFragment has to parse it back.
            String jsonTiles = new Gson().toJson(homeTilesList);
            Bundle temp = new Bundle();
            temp.putString("homeList", jsonTiles);
            temp.putString("strLabel", strLabel);
            replaceFragment(new IrtFragment(), true, false, false, temp);
        } else {
            Toast.makeText(activity, "Tile not configured", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fills the drawer header with the greeting, profile picture, themed icon, version label and
     * push-topic subscriptions, then hides the page's loading indicator. Any exception stops the
     * remaining steps silently.
     */
    void InitStartup() {
        try {
            MainActivity.pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            MainActivity.app_version = MainActivity.pInfo.versionCode;
            if (!TextUtils.isEmpty(MyApplication.getInstance().user.firstName)) {
                MainActivity.tvUserName.setText(String.format("Hi, %s", MyApplication.getInstance().user.firstName));
                MainActivity.tvUserName.setTypeface(MyApplication.getInstance().normalTypeface);
                MainActivity.tvUserName.setTextSize(18);
                if (localStorage.getString("imgURL", "").length() > 0) {
                    // The profile image URL is forced to https before loading, and Glide falls
                    // back to R.drawable.contacts if the load fails.
                    Glide.with(activity).load(localStorage.getString("imgURL", "").replace("http://", "https://")).error(R.drawable.contacts).into(MainActivity.imgProfile);
                }
                MainActivity.txtorg.setText(R.string.app_name);
                // With an empty theme, Color.parseColor throws and the catch at the end skips
                // everything after this step, including hiding the loading indicator.
                MainActivity.imgCurrent.setColorFilter(Color.parseColor(localStorage.getString("theme", "")), PorterDuff.Mode.SRC_ATOP);
                // StoredAppVersion newer than the installed code adds an update marker. Example:
                // stored 42 and installed 40 show "Version: V40[Update]"; stored 40 shows
                // "Version: V40".
                if (MyApplication.getInstance().StoredAppVersion > MainActivity.app_version) {
                    MainActivity.txtcurrent.setText("Version: V" + String.valueOf(MainActivity.app_version) + "[Update]");
                } else {
                    MainActivity.txtcurrent.setText("Version: V" + String.valueOf(MainActivity.app_version));
                }
                MainActivity.txtsuborg.setText("Version: " + String.valueOf(MainActivity.app_version));
                MainActivity.txtsuborg.setVisibility(View.INVISIBLE);
                // Subscribing to the site id and to the user id as FCM topics lets the device
                // receive pushes sent to the whole site or to this user alone.
                FirebaseMessaging.getInstance().subscribeToTopic(MyApplication.getInstance().user.siteId);
                FirebaseMessaging.getInstance().subscribeToTopic(MyApplication.getInstance().user.id);
            }
            if (homeTilesBinding.avihomepage.getVisibility() == View.VISIBLE) {
                homeTilesBinding.avihomepage.setVisibility(View.GONE);
            }
            if (pagerAdapter != null) {
                pagerAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the grid and drawer from the stored dashboard, then handles a pending new-post
     * notification passed in the arguments.
     */
    private void NavigateHome() {
        // Clears the live flag that NavigateYoutube and the btnyoutube tile set before opening
        // PlayActivity.
        PlayActivity.Live = false;
        setHomeAdapter();
        // The grid is rebuilt from the dashboard JSON that the 134 reply stored, not from a new
        // request. With no stored SessionData the grid stays empty and the drawer is not rebuilt.
        if (localStorage.getString("SessionData", "").length() > 0) {
            parseHomeTiles(localStorage.getString("SessionData", ""));
        }
        if (bndFrag != null) {
            // The notification path runs only when the arguments carry KEY_NEW_POST and
            // publishCheck is set. Clearing publishCheck afterwards stops a later NavigateHome
            // from opening the posts screen again.
            if (bndFrag.containsKey("KEY_NEW_POST") && MyApplication.getInstance().publishCheck == true) {
                Common.CallUserActions("New Post", "New Post", activity, this);
                if (bndFrag.containsKey("MessageId")) {
                    Common.CallNotificationDismiss(bndFrag.getString("MessageId"), activity, this);
                }
                replaceFragment(new PublishedpostsFragment(), true, true, false, null);
                MyApplication.getInstance().publishCheck = false;
            }
        }

    }

    /**
     * Turns the dashboard JSON into tiles. Every tile is kept in MasterhomeTiles, while the grid
     * receives only resident-level tiles and visible home-level tiles, less the tiles some users
     * may not see. Along the way it adds counts and labels to some names, fills placeholders and
     * stores labels other screens read. It ends by rebuilding the drawer.
     */
    private void parseHomeTiles(String result) {
        homeTilesList.clear();
        try {
            JSONObject jsonObject = new JSONObject(result);
            // The first btntheme entry must exist; if it or tiles is missing, the JSONException
            // skips the loop, but the grid and drawer steps after the catch still run with
            // whatever was collected.
            JSONArray jsonArrayTheme = jsonObject.getJSONArray("btntheme");
            JSONObject jsonObjectTheme = jsonArrayTheme.getJSONObject(0);
            JSONArray jsonArray = jsonObject.getJSONArray("tiles");

            String theme = jsonObjectTheme.getString("btncolor");
            if (activity.getSupportActionBar() != null)
                activity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(theme)));

            // A new master list is created for each parse, so tiles from a previous resident or
            // dashboard do not survive.
            MasterhomeTiles = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                Gson gson = new Gson();
                HomeTiles homeTiles = gson.fromJson(jsonArray.get(i).toString(), HomeTiles.class);
                // The job count is appended to the tile name and also kept on the user. Example:
                // "Job List" with jobCount "4" becomes "Job List (4)". An empty count leaves the
                // name unchanged.
                if (homeTiles.refcode.contentEquals("joblist") && MyApplication.getInstance().user.jobCount.length() > 0) {
                    MyApplication.getInstance().user.dynamicJob = homeTiles.name + " (" + MyApplication.getInstance().user.jobCount + ")";
                    homeTiles.name = MyApplication.getInstance().user.dynamicJob;
                } else if (homeTiles.refcode.contentEquals("myjobs") && MyApplication.getInstance().user.MyjobsCount.length() > 0) {
                    MyApplication.getInstance().user.dynamicMyJobs = homeTiles.name + " (" + MyApplication.getInstance().user.MyjobsCount + ")";
                    homeTiles.name = MyApplication.getInstance().user.dynamicMyJobs;
                } else if (homeTiles.refcode.contentEquals("publishedPosts") && homeTiles.name.contentEquals("Whats Happening?")) {
                    homeTiles.name = "What's Happening?";
                    localStorage.putString("postpublish", homeTiles.name);

                } else if (homeTiles.refcode.contentEquals("publishedPosts")) {
                    localStorage.putString("postpublish", homeTiles.name);
                } else if (homeTiles.refcode.toLowerCase().contentEquals("publishedpostsnew")) {
                   // These labels are stored as plain text: html2text strips the markup, so
                   // "<b>Chat</b>" is stored as "Chat".
                   String postnewhtml= html2text(homeTiles.name);
                    localStorage.putString("postpublishnew", postnewhtml);
                } else if (homeTiles.refcode.toLowerCase().contentEquals("btnbookvisit")) {
                    String btnbookvisit= html2text(homeTiles.name);
                    localStorage.putString("btnbookvisit", btnbookvisit);
                }  else if (homeTiles.refcode.toLowerCase().contentEquals("btnchat")) {
                    String btnchat= html2text(homeTiles.name);
                    localStorage.putString("btnchat", btnchat);
                }
                if (homeTiles.name != null && homeTiles.name.length() > 0) {
                    // Placeholders are filled only when the value to insert is non-empty;
                    // otherwise the raw "[customer]" or "[customer name]" text stays in the tile
                    // name.
                    if (homeTiles.name.toLowerCase().contains("[customer]")) {
                        if (MyApplication.getInstance().user.familyName != null && MyApplication.getInstance().user.familyName.length() > 0) {
                            homeTiles.name = homeTiles.name.replace("[CUSTOMER]", MyApplication.getInstance().user.familyName).replace("[customer]", MyApplication.getInstance().user.familyName);
                        }
                    }
                    if (homeTiles.name.toLowerCase().contains("[customer name]")) {
                        if (localStorage.getString("resident_first_name", "") != null && localStorage.getString("resident_first_name", "").length() > 0) {
                            homeTiles.name = homeTiles.name.replace("[CUSTOMER NAME]", localStorage.getString("resident_first_name", "")).replace("[customer name]", localStorage.getString("resident_first_name", ""));
                        }
                    }

                }
                // Same siteinfo version suffix as the drawer build: "&ver=2.0" is appended to the
                // tag.
                if (homeTiles.tag != null && homeTiles.tag.length() > 0) {
                    if (homeTiles.tag.contains("siteinfo")) {
                        homeTiles.tag = homeTiles.tag + "&ver=" + "2.0";
                    }
                }
                MasterhomeTiles.add(homeTiles);
                // Resident-level tiles go to the grid regardless of their visible flag; home-level
                // tiles only when visible is true.
                if (homeTiles.level.contentEquals("resident") || (homeTiles.level.contentEquals("home") && homeTiles.visible == true)) {
                    homeTilesList.add(homeTiles);
                }
                // For user types 6, 10 and 35 with a non-null nok and nok_person false, the tile
                // just added is removed again if its refcode is in the restricted set or its nok
                // flag is set. This mirrors the drawer filtering.
                if (MyApplication.getInstance().user.userType == 6 || MyApplication.getInstance().user.userType == 10 || MyApplication.getInstance().user.userType == 35) {
                    if (MyApplication.getInstance().user.nok != null) {
                        if (!localStorage.getBoolean("nok_person", false)) {
                            if (homeTiles.refcode.toLowerCase().contentEquals("btnmyinvoices") || homeTiles.refcode.toLowerCase().contentEquals("btnaddressbook") || homeTiles.refcode.toLowerCase().contentEquals("btnmyirt") || homeTiles.refcode.toLowerCase().contentEquals("inv") || homeTiles.refcode.toLowerCase().contentEquals("stm")) {
                                homeTilesList.remove(homeTiles);
                            }
                            if (homeTiles.nok) {
                                homeTilesList.remove(homeTiles);
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // addAll runs only with a non-empty list, so after a failed parse the adapter made by
        // setHomeAdapter stays empty.
        if (homeTilesList != null && homeTilesList.size() > 0) {
            homeAdapter.addAll(homeTilesList);
        }
        if (localStorage.getString("theme", "").length() > 0) {
            MainActivity.sideNavLayout.setBackgroundColor(Color.parseColor(localStorage.getString("theme", "")));
        }

        // The drawer is built from the stored SessionData, not from the result argument. When
        // reply 147 passes a different JSON, the grid shows that reply while the drawer still
        // reflects the stored dashboard.
        addMenuItemInNavMenuDrawer(localStorage.getString("SessionData", ""));
    }

    /**
     * Creates a new two-column grid adapter on each call, so tiles from an earlier parse are
     * dropped, and applies the banner colours and background image for the user type.
     */
    private void setHomeAdapter() {
        homeAdapter = new HomeAdapter(MainActivity.parent, this);
        homeTilesBinding.rcyhome.setLayoutManager(new GridLayoutManager(MainActivity.parent, 2));
        homeTilesBinding.rcyhome.setAdapter(homeAdapter);
        int userType = localStorage.getInt("userType", 0);
        // The gradient background is shown only when both of its colours are set; otherwise the
        // background is cleared. The top banner card is always given the stored bannerstart and
        // bannerend colours, even when they are empty.
        if ((userType == 6) || (userType == 10) || (userType == 5) || (userType == 35)) {
            if (localStorage.getString("backgroundgradientcolorstart", "") != null && localStorage.getString("backgroundgradientcolorstart", "").length() > 0
                    && localStorage.getString("backgroundgradientcolorend", "") != null && localStorage.getString("backgroundgradientcolorend", "").length() > 0) {
                homeTilesBinding.lllayout11.setVisibility(View.VISIBLE);
                Common.customBannerView(homeTilesBinding.lllayout11, localStorage.getString("backgroundgradientcolorstart", ""), localStorage.getString("backgroundgradientcolorend", ""));
            } else {
                homeTilesBinding.lllayout11.setBackground(null);
            }
            homeTilesBinding.crdhometop.setVisibility(View.VISIBLE);
            Common.customBannerView(homeTilesBinding.crdhometop, localStorage.getString("bannerstart", ""), localStorage.getString("bannerend", ""));
        }
        // All three branches apply a non-empty background image; only the showresidents case for
        // types 6, 10 and 35 also paints the drawer white.
        if ((userType == 6) || (userType == 10) || (userType == 35)) {
            if (localStorage.getString("showresidents", "false").contentEquals("true")) {
                MainActivity.drawer.setBackgroundColor(activity.getResources().getColor(R.color.white));
                if (!MyApplication.getInstance().user.backgroundimg.equals("")) {
                    MainActivity.parent.setBackground(MyApplication.getInstance().user.backgroundimg);
                }
            } else {
                if (!MyApplication.getInstance().user.backgroundimg.equals("")) {
                    MainActivity.parent.setBackground(MyApplication.getInstance().user.backgroundimg);
                }
            }
        } else {
            if (!MyApplication.getInstance().user.backgroundimg.equals("")) {
                MainActivity.parent.setBackground(MyApplication.getInstance().user.backgroundimg);
            }
        }
        // Hides any blocking dialog left from an earlier step, such as the one shown before reset
        // or mood requests.
        Common.hideLoadingDialog();
    }

    /**
     * Central router for grid and drawer taps. It first logs the tap through request 127. A "page"
     * tile with visible children opens those children. Otherwise a mailto tag opens the mail
     * chooser, and then the content type chooses a web view, the browser, a weblink lookup, an
     * app, a PDF, a video, auto-login or an app install. Any other type is routed by refcode.
     */
    @Override
    public void onTileClick(HomeTiles homeTiles) {

        String name = homeTiles.name;
        String refname = homeTiles.refcode;
        String contenttype = homeTiles.contenttype;

        // Without a connection only a message dialog is shown; nothing is logged or opened.
        if (cd.isConnectingToInternet()) {
            String tag = "";
            if (homeTiles.tag != null && homeTiles.tag.length() > 0) {
                // The tag goes through Common.changeTag and is written back into the tile, so the
                // caller's HomeTiles object is changed too.
                tag = Common.changeTag(homeTiles.tag);
                homeTiles.tag = tag;
            }

            if (MyApplication.getInstance().user.id != null && MyApplication.getInstance().user.siteId != null && name != null && refname != null) {
                String refcode;
                // Every "btn" in the refcode is removed for the log, so "btnMyInvoices" is logged
                // as "MyInvoices". The log uses the stored id and siteId, even though the guard
                // checks the user object's fields.
                if (refname != null && refname.length() > 0) {
                    if (refname.contains("btn")) {
                        refcode = refname.replace("btn", "");
                    } else {
                        refcode = refname;
                    }
                } else {
                    refcode = "";
                }
                Call<JsonElement> call = MyApplication.getWsClientListenerLocal().submitAction("", localStorage.getString("id", ""), homeTiles.name, refcode, localStorage.getString("siteId", ""));
                WSUtils wsUtils = new WSUtils();
                wsUtils.requestForJsonObject(getActivity(), 127, call, this);
            }

            if (MyApplication.getInstance().user.userType == 6 || MyApplication.getInstance().user.userType == 10 || MyApplication.getInstance().user.userType == 35) {
                // The test is case-insensitive, but only the lowercase "[resident_id]" is
                // replaced. The substitution applies to the local tag, which the web, weblink,
                // webext, app and mailto branches use; branches that read homeTiles.tag still see
                // the placeholder.
                if (tag.toLowerCase().contains("[resident_id]")) {
                    if (localStorage.getString("family_id", "") != null) {
                        tag = tag.replace("[resident_id]", localStorage.getString("family_id", ""));
                    }
                }
            }
            // Children are looked up only for "page" tiles: visible, non-home master tiles whose
            // level equals the tapped refcode exactly. Example: a page tile with refcode
            // "btnServices" opens the visible tiles whose level is "btnServices". With no such
            // tiles the content-type routing below runs instead.
            homeTilesList = new ArrayList<>();
            for (int i = 0; i < MasterhomeTiles.size(); i++) {
                HomeTiles temp = MasterhomeTiles.get(i);
                if (temp.level != null && !temp.level.equals("home") &&
                        "page".equals(homeTiles.contenttype) &&
                        temp.level.contentEquals(homeTiles.refcode)
                        && temp.visible) {
                    homeTilesList.add(temp);
                }
            }
            if (homeTilesList.size() > 0) {
                Bundle bundle = new Bundle();
                bundle.putString(getString(R.string.str_page_title), homeTiles.name);
                if (homeTiles.refcode != null && homeTiles.refcode.length() > 0) {
                    bundle.putString("refcode", homeTiles.refcode);
                }
                // The cast works because homeTilesList was just created as an ArrayList.
                bundle.putParcelableArrayList("parcelist", (ArrayList<? extends Parcelable>) homeTilesList);
                replaceFragment(new Navigate2Fragment(), true, false, false, bundle);
            } else {
                // A tag starting with "mail" is handled before the content type, so a mail tile
                // opens the chooser whatever its contenttype says.
                if (tag != null && tag.length() > 0 && (tag.startsWith("mailto") || tag.startsWith("mail"))) {
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse(tag));
                    startActivity(Intent.createChooser(intent, "Send Email"));
                    return;
                }
                if (contenttype != null && contenttype.length() > 0) {
                    // Content types are compared after lowercasing, so "Web" and "web" route the
                    // same way.
                    if (contenttype.toLowerCase().contentEquals("web")) {
                        if (tag == null || tag.length() == 0) {
                            Common.showToast(activity, "This feature coming soon");
                        } else if (tag.length() > 0 || tag.contains("http")) {
                            // The "web whats happening" tile passes homeTiles.tag and the tile
                            // name to its own fragment. Other web tiles pass the substituted tag
                            // and the original name. Both forward the bottom-bar flag.
                            if ("web whats happening".equalsIgnoreCase(homeTiles.refcode)) {
                                Bundle fileextrnav = new Bundle();
                                fileextrnav.putString("Key", "Nolabel");
                                fileextrnav.putString(getString(R.string.str_tag), homeTiles.tag);
                                fileextrnav.putString(getString(R.string.str_page_title), homeTiles.name);
                                fileextrnav.putBoolean("botmnavbar",homeTiles.bottoNavigationBar);
                                FileFragmentwhathappening fragmentnav = new FileFragmentwhathappening();
                                fragmentnav.setArguments(fileextrnav);
                                replaceFragment(fragmentnav, true, false, false, fileextrnav);
                            }else {
                                Bundle fileextrnav = new Bundle();
                                fileextrnav.putString("Key", "Nolabel");
                                fileextrnav.putString(getString(R.string.str_tag), tag);
                                fileextrnav.putString(getString(R.string.str_page_title), name);
                                fileextrnav.putBoolean("botmnavbar",homeTiles.bottoNavigationBar);
                                FileFragment fragmentnav = new FileFragment();
                                fragmentnav.setArguments(fileextrnav);
                                replaceFragment(fragmentnav, true, false, false, fileextrnav);
                            }
                        }
                    } else if (contenttype.toLowerCase().contentEquals("webext")) {
                        if (tag == null || tag.length() == 0) {
                            Common.showToast(activity, "This feature coming soon");
                        } else {
                            // Only tags containing "http:" or "https:" open in the external
                            // browser; anything else shows "WebURL Invalid".
                            if (tag.contains("http:") || tag.contains("https:")) {
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(tag));
                                startActivity(browserIntent);
                            } else {
                                Common.showToast(activity, "WebURL Invalid");
                            }
                        }
                    } else if (contenttype.toLowerCase().contentEquals("weblink")) {
                        if (tag == null || tag.length() == 0) {
                            Common.showToast(activity, "This feature coming soon");
                        } else {
                            // The tile name is saved before the asynchronous lookup, because
                            // CallWebLink's response uses it as the page title.
                            tempWeblink = name;
                            CallWebLink(tag);
                        }
                    } else if (contenttype.toLowerCase().contentEquals("app")) {
                        if (tag == null || tag.length() == 0) {
                            Common.showToast(activity, "This feature coming soon");
                        } else {
                            Common.startApplication(activity, tag);
                        }
                    } else if (contenttype.toLowerCase().contentEquals("pdf")) {
                        if (tag == null || tag.length() == 0) {
                            Common.showToast(activity, "This feature coming soon");
                        } else {
                            LoadPdf(homeTiles);
                        }
                    } else if (contenttype.toLowerCase().contentEquals("video")) {
                        // A video opens in PlayActivity for the intro-video refcode or when the
                        // tag mentions youtube; an empty tag fails the youtube test and shows the
                        // not-configured toast.
                        if (refname.toLowerCase().contentEquals("btnintrovideo")) {
                            NavigateYoutube(homeTiles);
                        } else if (tag.contains("youtube")) {
                            NavigateYoutube(homeTiles);
                        } else {
                            Toast.makeText(activity, "Tile not configured", Toast.LENGTH_SHORT).show();
                        }
                    } else if (contenttype.toLowerCase().contentEquals("youtube")) {
                        if (refname.toLowerCase().contentEquals("btnintrovideo")) {
                            NavigateYoutube(homeTiles);
                        } else {
                            Toast.makeText(activity, "Tile not configured", Toast.LENGTH_SHORT).show();
                        }
                    } else if (homeTiles.contenttype.toLowerCase().contentEquals("autologin")) {
                        if (homeTiles.refcode.toLowerCase().contentEquals("procuraempportal")) {
                            NaivgateAutoLoginforms(homeTiles);
                        } else if (homeTiles.refcode.toLowerCase().contentEquals("tortallms")) {
                            NaivgateAutoLoginforms(homeTiles);
                        } else if (homeTiles.refcode.toLowerCase().contentEquals("jbcintranet")) {
                            NaivgateAutoLoginforms(homeTiles);
                        } else if (homeTiles.refcode.toLowerCase().contentEquals("mindfit")) {
                            NaivgateAutoLoginforms(homeTiles);
                        } else {
                            Toast.makeText(activity, "This feature coming soon", Toast.LENGTH_SHORT).show();
                        }

                    } else if (homeTiles.contenttype.toLowerCase().contentEquals("appinstall")) {
                        // From API 26 the app must be allowed to install packages. If it is not,
                        // the matching settings screen opens with request 675 and the method
                        // returns without starting any install.
                        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)
                                .setData(Uri.parse(String.format("package:%s", activity.getPackageName())));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            if (!activity.getPackageManager().canRequestPackageInstalls()) {
                                startActivityForResult(intent, 675);
                                return;
                            }
                        }
                        // Only the procuraapp refcode with a file URL is installed, through
                        // Common.CustomstartApplication, using the tag, name and file URL.
                        if (homeTiles.refcode.toLowerCase().contentEquals("procuraapp")) {
                            if (homeTiles.fileURL != null && homeTiles.fileURL.length() > 0) {
                                Common.CustomstartApplication(activity, homeTiles.tag, homeTiles.name, homeTiles.fileURL);
                            } else {
                                Toast.makeText(activity, "This feature coming soon", Toast.LENGTH_SHORT).show();

                            }
                        } else {
                            Toast.makeText(activity, "This feature coming soon", Toast.LENGTH_SHORT).show();
                        }
                    } else {

                        // Every other content type is routed by refcode, with the tag, title and
                        // refcode passed in a bundle to most target screens.
                        Bundle nxtbndl = new Bundle();

                        nxtbndl.putString("tag", homeTiles.tag);
                        nxtbndl.putString("pagetitle", homeTiles.name);
                        nxtbndl.putString("refcode", homeTiles.refcode);

                        // Some refcodes are compared exactly (for example publishedPosts,
                        // btnMyInvoices, btnDeviceTiles) and others after lowercasing, so letter
                        // case in the dashboard matters for the first group. The first branch that
                        // matches wins.
                        if (homeTiles.refcode.contentEquals("publishedPosts")) {
                            replaceFragment(new PublishedpostsFragment(), true, false, false, nxtbndl);
                        } else if (homeTiles.refcode.toLowerCase().contentEquals("publishedpostsnew")) {
                            replaceFragment(new Mainscreenwhatshappening(), true, false, false, nxtbndl);
                        } else if (homeTiles.refcode.contentEquals("btnbookvisit")) {
                            replaceFragment(new Bookingmain(), true, false, false, nxtbndl);
                        } else if (homeTiles.refcode.contentEquals("btnchat")) {
                            replaceFragment(new Chathomefragment(), true, false, false, nxtbndl);
                        } else if (homeTiles.refcode.contentEquals("ShareStory")) {
                            replaceFragment(new NewpostFragment(), true, false, false, nxtbndl);
                        } else if (homeTiles.refcode.contentEquals("btnConcierge")) {
                            replaceFragment(new CategoryFragment(), true, false, false, nxtbndl);
                        } else if (homeTiles.refcode.contentEquals("btnMyInvoices")) {
                            replaceFragment(new InvoicesFragment(), true, false, false, nxtbndl);
                        } else if (homeTiles.refcode.contentEquals("btnAddressbook")) {
                            replaceFragment(new AddressBookFragment(), true, false, false, nxtbndl);
                        } else if (homeTiles.refcode.contentEquals("btnDeviceTiles")) {
                            // Device tiles are not opened for user type 5, which gets a "Coming
                            // soon" toast; other types get TilesFragment.
                            if (MyApplication.getInstance().user.userType == 5) {
                                Common.showToast(activity, "Coming soon");
                            } else {
                                replaceFragment(new TilesFragment(), true, false, false, nxtbndl);
                            }
                        } else if (homeTiles.refcode.contentEquals("btnMyScheduler")) {
                            replaceFragment(new ItemFragment(), true, false, false, nxtbndl);
                        } else if (homeTiles.refcode.contentEquals("btnVisits")) {
                            replaceFragment(new ItemFragmentstaff(), true, false, false, nxtbndl);
                        } else if (homeTiles.refcode.contentEquals("joblist")) {
                            replaceFragment(new JobListNewFragment(), true, false, false, nxtbndl);
                        } else if (homeTiles.refcode.contentEquals("myjobs")) {
                            replaceFragment(new MyJobsNewFragment(), true, false, false, nxtbndl);
                        } else if (homeTiles.refcode.contentEquals("customerlist") || homeTiles.refcode.contentEquals("btncallclients")) {
                            replaceFragment(new ResidentsFragment(), true, false, false, nxtbndl);
                        } else if (homeTiles.refcode.contentEquals("btnyoutube")) {
                            PlayActivity.Live = true;
                            startActivity(new Intent(getActivity(), PlayActivity.class));
                        } else if (homeTiles.name.contains("My Posts")) {
                            replaceFragment(new PrevpostsFragment(), true, false, false, null);
                        } else if (homeTiles.refcode.toLowerCase().contentEquals("btncontactus")) {
                            Common.showDialogContactus(this, homeTiles);
                        } else if (homeTiles.refcode.toLowerCase().contentEquals("btnalerts")) {
                            replaceFragment(new AlertsFragment(), true, false, false, null);
                        } else if (homeTiles.refcode.toLowerCase().contentEquals("customervideocall")) {
                            // Logs the video call with the caller's and the family member's names
                            // before opening the video screen in videocall mode with an empty tag.
                            Call<JsonElement> call = MyApplication.getWsClientListenerLocal().submitAction("", localStorage.getString("id", ""), "Family to Resident", localStorage.getString("firstName", "") + " " +
                                    localStorage.getString("lastName", "") + " Calling " + localStorage.getString("family_name", ""), localStorage.getString("siteId", ""));
                            WSUtils wsUtils = new WSUtils();
                            wsUtils.requestForJsonObject(getActivity(), 127, call, this);

                            Bundle bndl = new Bundle();
                            bndl.putString(getString(R.string.str_tag), "");
                            bndl.putString("mode", "videocall");
                            replaceFragment(new OpenVideoFragment_demo(), true, true, false, bndl);
                        } else if (homeTiles.refcode.toLowerCase().contentEquals("familycall")) {
                            replaceFragment(new FamilyCallFragment(), true, true, false, nxtbndl);
                        } else if (homeTiles.refcode.toLowerCase().contentEquals("btngallery")) {
                            replaceFragment(new GalleryFragment(), true, true, false, nxtbndl);
                        } else if (homeTiles.refcode.toLowerCase().contentEquals("btnmyirt")) {
                            NavigateInvoices(homeTiles.name);
                        } else if (homeTiles.refcode.toLowerCase().contentEquals("inv") || homeTiles.refcode.toLowerCase().contentEquals("stm")) {
                            if (homeTiles.tag != null && homeTiles.tag.length() > 0 && homeTiles.tag.contains("http"))
                                downloadFile(homeTiles.tag, homeTiles.name);
                            else {
                                String userid = localStorage.getString("id", "");
                                // Types 6, 10 and 35 request the family member's invoices by
                                // family_id; every other type uses its own id.
                                if (localStorage.getInt("userType", 0) == 6 || localStorage.getInt("userType", 0) == 10 || localStorage.getInt("userType", 0) == 35)
                                    userid = localStorage.getString("family_id", "");
                                String url = localStorage.getString("server", "") + "/api/Invoices/GetMyInvoices?userid=" + userid + "&filetype=" + homeTiles.refcode;
                                downloadFile(url, homeTiles.name);
                            }
                        } else if (homeTiles.refcode.toLowerCase().contentEquals("btntelephone")) {
                            if (homeTiles.tag != null && homeTiles.tag.length() > 0) {
                                // ACTION_DIAL opens the dialer with the number filled in; the user
                                // still has to start the call.
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                intent.setData(Uri.parse("tel:" + homeTiles.tag));
                                startActivity(intent);
                            } else {
                                Common.showToast(activity, "Phone number not available");
                            }
                        } else if (homeTiles.refcode.toLowerCase().contentEquals("btnavailability")) {
                            replaceFragment(new MyAvailabilityFragment(), true, false, false, nxtbndl);
                        } else if (homeTiles.refcode.toLowerCase().contentEquals("btnmovies")) {
                            replaceFragment(new GenreFragment(), true, false, false, nxtbndl);
                        } else if (homeTiles.refcode.toLowerCase().contentEquals("btnlocation")) {
                            replaceFragment(new TrackFragment(), true, false, false, nxtbndl);
                        } else if (homeTiles.refcode.toLowerCase().contentEquals("jbccalling")) {
                            // The raw tile tag is passed; CallJBCClients fills its [UserId] style
                            // placeholders or falls back to a default request.
                            CallJBCClients(homeTiles.tag);
                        } else if (homeTiles.refcode.toLowerCase().contentEquals("btnprocurainvoices")) {
                            requestForInvoces();
                        } else if (homeTiles.refcode.toLowerCase().contentEquals("btnprocuracareplans") || homeTiles.refcode.toLowerCase().contentEquals("btnprocurafiles")) {
                            CallvolleyProcura(homeTiles);
                        } else if (homeTiles.refcode.toLowerCase().contentEquals("btnnotifications")) {
                            replaceFragment(new MyMessagesFragment(), true, false, false, nxtbndl);
                        } else if (refname.toLowerCase().contentEquals("btndetails")) {
                            replaceFragment(new UserDetailsFragment(), true, false, false, nxtbndl);
                        } else if (refname.toLowerCase().contentEquals("btnchngpwd")) {
                            replaceFragment(new PasswordFragment(), true, false, false, nxtbndl);
                        } else if (refname.toLowerCase().contentEquals("btnpreferences")) {
                            replaceFragment(new PreferenceFragment(), true, false, false, nxtbndl);
                        } else {
                            Common.showToast(activity, "Tile not configured");
                        }
                    }
                } else {
                    Common.showToast(activity, "This feature coming soon");
                }
            }
        } else {
            MessageDialog.showCustomMessage(getActivity(), getString(R.string.toast_no_connection));
        }
    }

    /**
     * Requests invoices from day 1 of the current month to the last day of the following month.
     * For example, two months of 31 and 30 days give a 61-day range. The reply comes back as 111.
     */
    private void requestForInvoces()

    {
        Calendar calendar = Calendar.getInstance();
        // Moving to day 1 before adding a month keeps the add from overflowing a short month, so
        // the later step always lands in the next month.
        calendar.set(Calendar.DATE, 1);
        Date fromdate = calendar.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US);
        String date1 = sdf.format(fromdate);
        calendar.add(calendar.MONTH, 1);
        // getActualMaximum gives the real last day of that month, such as 28 or 29 for February.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        String date2 = sdf.format(calendar.getTime());
        homeTilesBinding.avihomepage.setVisibility(View.VISIBLE);
        Call<JsonElement> call;
        // User type 5 asks for its own site and id; every other type asks with the stored family
        // site and id.
        if (MyApplication.getInstance().user.userType == 5) {
            call = MyApplication.getWsClientListenerLocal().getInvoices(localStorage.getString("siteId", ""), localStorage.getString("id", ""), date1, date2);
        } else {
            call = MyApplication.getWsClientListenerLocal().getInvoices(localStorage.getString("family_siteid", ""), localStorage.getString("family_id", ""), date1, date2);
        }
        WSUtils wsUtils = new WSUtils();
        wsUtils.requestForJsonObject(getActivity(), 111, call, this);
    }

    /**
     * Fetches a list of tiles with Volley from the stored server plus the tile's tag, and opens
     * them as a child page. An empty list shows "No <name> available", and any failure hides the
     * loader and shows the error.
     */
    private void CallvolleyProcura(final HomeTiles homeTiles) {
        homeTilesBinding.avihomepage.setVisibility(View.VISIBLE);
        RequestQueue queue = getVolleyQueue(activity);
        // The tag is appended with no separator, so it has to begin with the path's own slash.
        String url = localStorage.getString("server", "") + homeTiles.tag;
        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    List<HomeTiles> files = new ArrayList<>();

                    JSONObject mainObj = new JSONObject(response.toString());
                    JSONArray jsonArrayTiles = mainObj.getJSONArray("tiles");
                    if (jsonArrayTiles != null && jsonArrayTiles.length() > 0) {
                        for (int i = 0; i < jsonArrayTiles.length(); i++) {
                            Gson gson = new Gson();
                            HomeTiles tempFiles1 = gson.fromJson(jsonArrayTiles.get(i).toString(), HomeTiles.class);
                            files.add(tempFiles1);
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString(getString(R.string.str_page_title), homeTiles.name);
                        bundle.putParcelableArrayList("parcelist", (ArrayList<? extends Parcelable>) files);
                        replaceFragment(new Navigate2Fragment(), true, false, false, bundle);
                    } else {
                        // The name is lowercased for the message. Example: a tile named "Care
                        // Plans" with no tiles gives "No care plans available", and an unnamed
                        // tile gives "No documents available".
                        String name = "";
                        if (homeTiles.name != null && homeTiles.name.length() > 0) {
                            name = homeTiles.name.toLowerCase().trim();
                        } else {
                            name = "documents";
                        }
                        MessageDialog.showCustomMessage(activity, "No " + name + " available");
                    }
                } catch (JSONException e) {
                    MessageDialog.showCustomMessage(activity, getString(R.string.str_reqlogin));
                }
                homeTilesBinding.avihomepage.setVisibility(View.GONE);
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                homeTilesBinding.avihomepage.setVisibility(View.GONE);
                Toast.makeText(activity, error.toString(), Toast.LENGTH_SHORT).show();
            }
        });
        // An initial timeout of 0 ms is passed on to HttpURLConnection, which treats 0 as no
        // limit; retries and backoff keep Volley's defaults.
        objectRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(objectRequest);
    }

    /**
     * Opens an auto-login tile in FileFragment, passing the base and success URLs the page needs.
     * Tiles without a baseurl show "coming soon" instead.
     */
    private void NaivgateAutoLoginforms(HomeTiles homeTiles) {
        try {
            if (homeTiles.baseurl != null && homeTiles.baseurl.length() > 0) {
                Bundle fileextrnav = new Bundle();
                fileextrnav.putString("Key", "Nolabel");
                fileextrnav.putString("tag", homeTiles.tag);
                fileextrnav.putString("pagetitle", homeTiles.name);
                fileextrnav.putString("contenttype", homeTiles.contenttype);
                fileextrnav.putString("refcode", homeTiles.refcode);
                fileextrnav.putString("success", homeTiles.successurl);
                fileextrnav.putString("baseurl", homeTiles.baseurl);
                // success1 is added only when present, so the receiving fragment sees the key as
                // missing rather than empty.
                if (homeTiles.successurl1 != null && homeTiles.successurl1.length() > 0) {
                    fileextrnav.putString("success1", homeTiles.successurl1);
                }
                fileextrnav.putBoolean("botmnavbar",homeTiles.bottoNavigationBar);
                FileFragment fragmentnav = new FileFragment();
                fragmentnav.setArguments(fileextrnav);
                replaceFragment(fragmentnav, true, false, false, fileextrnav);
            } else {
                Common.showToast(activity, "This feature coming soon");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expands the user id placeholder in a weblink path, asks the server for the real URL, and
     * opens that URL in FileFragment titled with tempWeblink. Every failure path ends in a "coming
     * soon" toast.
     */
    private void CallWebLink(String url) {
        homeTilesBinding.avihomepage.setVisibility(View.VISIBLE);
        if (url != null && url.toLowerCase().contains("user_id")) {
            String name = localStorage.getString("id", "");
            // A stored family_id takes priority over the user's own id, so a family member's link
            // points at the selected resident.
            if (localStorage.getString("family_id", "").length() > 0) {
                name = localStorage.getString("family_id", "");
            }
            // "[user_id]" is replaced before the bare "user_id", so the brackets go with it.
            // Example: "api/link?u=[user_id]" with id 77 becomes "api/link?u=77".
            url = url.replace("[user_id]", name).replace("[USER_ID]", name).replace("user_id", name).replace("USER_ID", name);
        }
        RequestQueue queue = getVolleyQueue(activity);
        StringRequest getRequest = new StringRequest(Request.Method.GET, localStorage.getString("server", "") + "/" + url,
                response -> {
                    if (Common.isJSONValid(response)) {
                        try {
                            JSONObject object = new JSONObject(response);
                            if (object.has("url")) {
                                String urls = "";
                                // org.json returns the text "null" for a JSON null, so that string
                                // is treated the same as an empty URL.
                                if (object.getString("url") != null && !object.getString("url").equals("null") && object.getString("url").length() > 0) {
                                    urls = object.getString("url");
                                    homeTilesBinding.avihomepage.setVisibility(View.GONE);
                                    Bundle fileextrnav = new Bundle();
                                    fileextrnav.putString("Key", "Nolabel");
                                    fileextrnav.putString(getString(R.string.str_tag), urls);
                                    fileextrnav.putString(getString(R.string.str_page_title), tempWeblink);
                                    FileFragment fragmentnav = new FileFragment();
                                    fragmentnav.setArguments(fileextrnav);
                                    replaceFragment(fragmentnav, true, false, false, fileextrnav);
                                } else {
                                    Common.showToast(activity, "This feature coming soon");
                                }
                            } else {
                                Common.showToast(activity, "This feature coming soon");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Common.showToast(activity, "This feature coming soon");
                        }
                    } else {
                        Common.showToast(activity, "This feature coming soon");
                    }
                    // The loader is hidden on every response path, including the ones that only
                    // show a toast.
                    homeTilesBinding.avihomepage.setVisibility(View.GONE);
                }, error -> {
            homeTilesBinding.avihomepage.setVisibility(View.GONE);
            Common.showToast(activity, error.toString());
        });
        queue.add(getRequest);
    }

    /**
     * Asks the server for a phone number to call. Family keys, when stored, replace the user's own
     * site, id and name. The reply comes back as 214, whose handler opens the dialer.
     */
    private void CallJBCClients(String tag) {
        if (localStorage.getString("theme", "") != null && localStorage.getString("theme", "").length() > 0) {
            homeTilesBinding.avihomepage.setIndicatorColor(Color.parseColor(localStorage.getString("theme", "")));
        }
        homeTilesBinding.avihomepage.setVisibility(View.VISIBLE);
        String siteid = localStorage.getString("siteId", "");
        String userid = localStorage.getString("id", "");
        String firstname = localStorage.getString("firstName", "");
        String lastname = localStorage.getString("lastName", "");
        if (localStorage.getString("family_siteid", "") != null && localStorage.getString("family_siteid", "").length() > 0) {
            siteid = localStorage.getString("family_siteid", "");
        }
        if (localStorage.getString("family_id", "") != null && localStorage.getString("family_id", "").length() > 0) {
            userid = localStorage.getString("family_id", "");
        }
        if (localStorage.getString("family_name", "") != null && localStorage.getString("family_name", "").length() > 0) {
            if (localStorage.getString("family_name", "").contains(" ")) {
                // family_name is split on spaces and only the first two parts are used. Example:
                // "A B C" gives first name "A" and last name "B". A name with no space becomes the
                // first name, with an empty last name.
                String[] name = localStorage.getString("family_name", "").split(" ", -1);
                firstname = name[0];
                lastname = name[1];
            } else {
                lastname = "";
                firstname = localStorage.getString("family_name", "");
            }
        }
        Call<JsonElement> call;
        // A tag containing [UserId] is treated as a template whose four placeholders are filled
        // and requested through getdatafiles; otherwise the fixed RequestClientCall endpoint is
        // used.
        if (tag != null && tag.length() > 0 && tag.contains("[UserId]")) {
            tag = tag.replace("[UserId]", userid).replace("[SiteId]", siteid).replace("[FirstName]", firstname).replace("[LastName]", lastname);
            call = MyApplication.getWhatshappeningAPI().getdatafiles(tag);
        } else {
            call = MyApplication.getWhatshappeningAPI().RequestClientCall(siteid, userid, firstname, lastname);
        }
        WSUtils wsUtils = new WSUtils();
        wsUtils.requestForJsonObject(getActivity(), 214, call, this);
    }

    /**
     * Sets the live flag and opens PlayActivity with the tile's tag and name as extras.
     */
    private void NavigateYoutube(HomeTiles temp) {
        PlayActivity.Live = true;
        Bundle bundle = new Bundle();
        bundle.putString(getString(R.string.str_tag), temp.tag);
        bundle.putString(getString(R.string.str_page_title), temp.name);
        Intent intent = new Intent(getActivity(), PlayActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * First step of the job-count chain: applies the theme to the action bar and loader, then
     * sends request 149.
     */
    private void getJobCount() {
        if (localStorage.getString("theme", "") != null && localStorage.getString("theme", "").length() > 0) {
            if (activity.getSupportActionBar() != null) {
                activity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(localStorage.getString("theme", ""))));
            }
            homeTilesBinding.avihomepage.setIndicatorColor(Color.parseColor(localStorage.getString("theme", "")));
        }
        homeTilesBinding.avihomepage.setVisibility(View.VISIBLE);
        Call<JsonElement> call = MyApplication.getWsClientListenerLocal().getJobstotal(MyApplication.getInstance().user.id);
        WSUtils wsUtils = new WSUtils();
        wsUtils.requestForJsonObject(getActivity(), 149, call, this);
    }

    /**
     * Second step; its reply (150) stores the count and calls NavigateHome.
     */
    private void getMyJobsCount() {
        Call<JsonElement> call = MyApplication.getWsClientListenerLocal().getMyjobs(MyApplication.getInstance().user.id);
        WSUtils wsUtils = new WSUtils();
        wsUtils.requestForJsonObject(getActivity(), 150, call, this);
    }

    /**
     * Handles successful WSUtils replies by request code. The blocking dialog is hidden first for
     * every code. Codes with no case, such as 127, 193 and 218, are ignored.
     */
    @Override
    public void successResponse(int requestCode, Object response) {
        Common.hideLoadingDialog();
        switch (requestCode) {
            case 185: {
                homeTilesBinding.avihomepage.setVisibility(View.GONE);
                // The resident to select is the stored family_id, unless a push has set
                // cloudResId, which takes priority.
                String id = localStorage.getString("family_id", "");
                if (MyApplication.getInstance().cloudResId.length() > 0) {
                    id = MyApplication.getInstance().cloudResId;
                }
                try {
                    residents = new ArrayList<>();
                    Gson gson = new Gson();
                    JSONArray array = new JSONArray(response.toString());
                    residents = gson.fromJson(array.toString(), new TypeToken<ArrayList<ResidentMain>>() {
                    }.getType());
                    List<String> sitelist = new ArrayList<>();
                    if (residents.size() > 0) {
                        for (int i = 0; i < residents.size(); i++) {
                            sitelist.add(String.valueOf(residents.get(i).getSiteId()));
                            // Site ids are stored as comma-separated text. Example: ids 3 and 8
                            // become "[3, 8]" from Arrays.toString, and "3, 8" once the brackets
                            // are removed.
                            localStorage.putString("siet_list", Arrays.toString(sitelist.toArray()).replace("[", "").replace("]", ""));
                        }
                        boolean flag = false;
                        for (int i = 0; i < residents.size(); i++) {
                            // With no id to match, the first resident is selected and the method
                            // returns, leaving multiple_residents as it was.
                            if (id.length() > 0) {
                                if (residents.get(i).getId().contentEquals(id)) {
                                    localStorage.putInt("swipe", i);
                                    initresidentbyselection(i);
                                    flag = true;
                                }
                            } else {
                                localStorage.putInt("swipe", 0);
                                initresidentbyselection(0);
                                return;
                            }
                        }
                        // When no resident matches the id, the first one is selected;
                        // multiple_residents is updated only after a match.
                        if (!flag) {
                            localStorage.putInt("swipe", 0);
                            initresidentbyselection(0);
                        } else {
                            if (residents.size() > 1) {
                                localStorage.putBoolean("multiple_residents", true);
                            } else {
                                localStorage.putBoolean("multiple_residents", false);
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Common.showToast(activity, getString(R.string.str_reqlogin));
                }

                break;
            }
            case 133: {
                try {
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        // Stores the resident's id, name, site, mood and picture under the family
                        // keys, then derives resident_first_name from the first word. Example:
                        // "Name Surname" gives "Name's".
                        if (jsonObject.has("residentname")) {
                            JSONObject residentObject = jsonObject.getJSONObject("residentname");
                            if (residentObject.length() > 0) {
                                localStorage.putString("family_id", residentObject.getString("id"));
                                localStorage.putString("family_name", residentObject.getString("name"));
                                localStorage.putString("family_siteid", residentObject.getString("siteid"));
                                localStorage.putString("family_mood", residentObject.getString("moodIndicater"));
                                if (residentObject.has("imgURL")) {
                                    localStorage.putString("family_profilepic", residentObject.getString("imgURL"));
                                }
                                if (localStorage.getString("family_name", "") != null && localStorage.getString("family_name", "").length() > 0) {
                                    String[] name = localStorage.getString("family_name", "").split(" ");
                                    String firstname = name[0];
                                    if (firstname.length() > 0) {
                                        localStorage.putString("resident_first_name", firstname + "'s");
                                    }
                                }
                            } else {
                                Common.showToast(activity, getString(R.string.str_no_resident));
                            }
                        } else {
                            Common.showToast(activity, getString(R.string.str_reqlogin));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Common.showToast(activity, getString(R.string.str_reqlogin));
                    }
                } catch (Exception e) {
                }
                // Errors are caught inside this case, so the loader is always hidden and
                // initDeviceTiles still runs after a bad or empty resident reply.
                homeTilesBinding.avihomepage.setVisibility(View.GONE);
                initDeviceTiles();
                break;
            }
            case 148: {
                Common.showToast(activity, "Email sent successfully");
                break;
            }
            case 134:
            case 135: {
                // The raw reply goes onto the user before parsing, so the step after the try can
                // still store it as SessionData when parsing fails partway.
                MyApplication.getInstance().user.SessionData = response.toString();
                try {
                    JSONArray jsonArrayTheme = new JSONObject(response.toString()).getJSONArray("btntheme");
                    JSONObject jsonObjectTheme = jsonArrayTheme.getJSONObject(0);

                    // Some keys (btnfilter, showresidents, the banner and tile gradients,
                    // tilecorner) are written only when present, so earlier stored values survive
                    // a reply without them. The others are reset to "", "false" or false when
                    // absent.
                    if (jsonObjectTheme.has("btnfilter")) {
                        MyApplication.getInstance().user.btnfilter = jsonObjectTheme.getString("btnfilter");
                        localStorage.putString("btnfilter", MyApplication.getInstance().user.btnfilter);
                    }
                    if (jsonObjectTheme.has("showbanner")) {
                        MyApplication.getInstance().user.showbanner = jsonObjectTheme.getString("showbanner");
                        localStorage.putString("showbanner", MyApplication.getInstance().user.showbanner);
                    } else {
                        localStorage.putString("showbanner", "");
                    }
                    if (jsonObjectTheme.has("showresidents")) {
                        MyApplication.getInstance().user.showresidents = jsonObjectTheme.getString("showresidents");
                        localStorage.putString("showresidents", MyApplication.getInstance().user.showresidents);
                    }
                    if (jsonObjectTheme.has("btncolor")) {
                        MyApplication.getInstance().user.ThemeColor = jsonObjectTheme.getString("btncolor");
                        localStorage.putString("theme", MyApplication.getInstance().user.ThemeColor);
                    } else {
                        localStorage.putString("theme", "");
                    }
                    if (jsonObjectTheme.has("backgroundimg")) {
                        MyApplication.getInstance().user.backgroundimg = jsonObjectTheme.getString("backgroundimg");
                        localStorage.putString("backgroundimg", MyApplication.getInstance().user.backgroundimg);

                    } else {
                        localStorage.putString("backgroundimg", "");
                    }

                    if (jsonObjectTheme.has("bannergradientcolorstart")) {
                        MyApplication.getInstance().user.bannergradientcolorstart = jsonObjectTheme.getString("bannergradientcolorstart");
                        localStorage.putString("bannerstart", MyApplication.getInstance().user.bannergradientcolorstart);
                    }
                    if (jsonObjectTheme.has("bannergradientcolorend")) {
                        MyApplication.getInstance().user.bannergradientcolorend = jsonObjectTheme.getString("bannergradientcolorend");
                        localStorage.putString("bannerend", MyApplication.getInstance().user.bannergradientcolorend);
                    }
                    if (jsonObjectTheme.has("tilegradientcolorstart")) {
                        MyApplication.getInstance().user.tilegradientcolorstart = jsonObjectTheme.getString("tilegradientcolorstart");
                        localStorage.putString("colorstart", MyApplication.getInstance().user.tilegradientcolorstart);
                    }
                    if (jsonObjectTheme.has("tilegradientcolorend")) {
                        MyApplication.getInstance().user.tilegradientcolorend = jsonObjectTheme.getString("tilegradientcolorend");
                        localStorage.putString("colorend", MyApplication.getInstance().user.tilegradientcolorend);
                    }
                    if (jsonObjectTheme.has("bannerfontcolor")) {
                        MyApplication.getInstance().user.bannerfontcolor = jsonObjectTheme.getString("bannerfontcolor");
                        localStorage.putString("bannerfontcolor", MyApplication.getInstance().user.bannerfontcolor);
                    } else {
                        localStorage.putString("bannerfontcolor", "");
                    }

                    if (jsonObjectTheme.has("tilecorner")) {
                        // tilecorner is parsed as a float and stored under the key "40", which the
                        // User rebuild below reads back with a default of 40.
                        MyApplication.getInstance().user.tilecorner = Float.parseFloat(jsonObjectTheme.getString("tilecorner"));
                        localStorage.putFloat("40", MyApplication.getInstance().user.tilecorner);
                    }

                    // checkchange records whether the dashboard sent changedetails at all;
                    // addMenuItemInNavMenuDrawer uses both flags to decide whether to show the My
                    // Details section.
                    if (jsonObjectTheme.has("changedetails")) {
                        MyApplication.getInstance().user.hadchange = true;
                        MyApplication.getInstance().user.changedetails = jsonObjectTheme.getBoolean("changedetails");
                        localStorage.putBoolean("changedetails", MyApplication.getInstance().user.changedetails);
                        localStorage.putBoolean("checkchange", true);
                    } else {
                        MyApplication.getInstance().user.hadchange = false;
                        localStorage.putBoolean("checkchange", false);
                    }
                    if (jsonObjectTheme.has("showsos")) {
                        if (jsonObjectTheme.getString("showsos") != null && jsonObjectTheme.getString("showsos").length() > 0) {
                            MyApplication.getInstance().user.showsos = jsonObjectTheme.getString("showsos");
                            localStorage.putString("showsos", MyApplication.getInstance().user.showsos);
                        } else {
                            localStorage.putString("showsos", "false");
                        }
                    } else {
                        localStorage.putString("showsos", "false");
                    }

                    if (jsonObjectTheme.has("readlocation")) {
                        if (jsonObjectTheme.getString("readlocation") != null && jsonObjectTheme.getString("readlocation").length() > 0) {
                            MyApplication.getInstance().user.readlocation = jsonObjectTheme.getString("readlocation");
                            localStorage.putString("readlocation", MyApplication.getInstance().user.readlocation);
                        } else {
                            localStorage.putString("readlocation", "false");
                        }
                    } else {
                        localStorage.putString("readlocation", "false");
                    }
                    if (jsonObjectTheme.has("dashboardview")) {
                        if (jsonObjectTheme.getString("dashboardview") != null && jsonObjectTheme.getString("dashboardview").length() > 0) {
                            MyApplication.getInstance().user.dashboardview = jsonObjectTheme.getString("dashboardview");
                            localStorage.putString("dashboardview", MyApplication.getInstance().user.dashboardview);
                        } else {
                            localStorage.putString("dashboardview", "");
                        }
                    } else {
                        localStorage.putString("dashboardview", "");
                    }
                    if (jsonObjectTheme.has("clientmood")) {
                        MyApplication.getInstance().user.clientmood = jsonObjectTheme.getBoolean("clientmood");
                        localStorage.putBoolean("clientmood", MyApplication.getInstance().user.clientmood);
                    } else {
                        localStorage.putBoolean("clientmood", false);
                    }
                    if (jsonObjectTheme.has("backgroundgradientcolorstart")) {
                        if (jsonObjectTheme.getString("backgroundgradientcolorstart") != null && jsonObjectTheme.getString("backgroundgradientcolorstart").length() > 0) {
                            MyApplication.getInstance().user.backgroundgradientcolorstart = jsonObjectTheme.getString("backgroundgradientcolorstart");
                            localStorage.putString("backgroundgradientcolorstart", MyApplication.getInstance().user.backgroundgradientcolorstart);
                        } else {
                            localStorage.putString("backgroundgradientcolorstart", "");
                        }
                    } else {
                        localStorage.putString("backgroundgradientcolorstart", "");
                    }

                    if (jsonObjectTheme.has("backgroundgradientcolorend")) {
                        if (jsonObjectTheme.getString("backgroundgradientcolorend") != null && jsonObjectTheme.getString("backgroundgradientcolorend").length() > 0) {
                            MyApplication.getInstance().user.backgroundgradientcolorend = jsonObjectTheme.getString("backgroundgradientcolorend");
                            localStorage.putString("backgroundgradientcolorend", MyApplication.getInstance().user.backgroundgradientcolorend);
                        } else {
                            localStorage.putString("backgroundgradientcolorend", "");
                        }
                    } else {
                        localStorage.putString("backgroundgradientcolorend", "");
                    }

                    if (jsonObjectTheme.has("IsPreferenceSet")) {
                        MyApplication.getInstance().user.IsPreferenceSet = jsonObjectTheme.getBoolean("IsPreferenceSet");
                        localStorage.putBoolean("preferences_set", MyApplication.getInstance().user.IsPreferenceSet);
                    } else {
                        localStorage.putBoolean("preferences_set", false);
                    }

                    // SessionData is stored before the User rebuild, which reads it back from
                    // LocalStorage.
                    localStorage.putString("SessionData", response.toString());


                    // The shared user is replaced by a new object filled only from LocalStorage.
                    // Fields not set here, such as the job counts, take whatever value a new User
                    // starts with.
                    User user = new User();
                    user.id = localStorage.getString("id", "");
                    user.userId = localStorage.getString("userId", "");
                    user.userName = localStorage.getString("userName", "");
                    user.password = localStorage.getString("password", "");
                    user.firstName = localStorage.getString("firstName", "");
                    user.lastName = localStorage.getString("lastName", "");
                    user.email = localStorage.getString("email", "");
                    user.phoneNumber = localStorage.getString("phoneNumber", "");
                    user.siteId = localStorage.getString("siteId", "");
                    user.userType = localStorage.getInt("userType", 0);
                    user.usertypeid = localStorage.getString("usertypeid", "");
                    user.imgURL = localStorage.getString("imgURL", "");
                    user.SessionData = localStorage.getString("SessionData", "");
                    user.familyId = localStorage.getString("family_id", "");
                    user.familyName = localStorage.getString("family_name", "");
                    user.familySiteId = localStorage.getString("family_siteid", "");
                    user.nok = localStorage.getBoolean("nok_person", false);
                    user.ThemeColor = localStorage.getString("theme", "");
                    user.mood = localStorage.getString("mood", "");
                    user.showbanner = localStorage.getString("showbanner", "");
                    user.showresidents = localStorage.getString("showresidents", "");
                    user.btnfilter = localStorage.getString("btnfilter", "");
                    user.backgroundimg = localStorage.getString("backgroundimg", "");
                    user.tilegradientcolorstart = localStorage.getString("colorstart", "#EAECED");
                    user.tilegradientcolorend = localStorage.getString("colorend", "#FFFCFC");
                    user.bannergradientcolorstart = localStorage.getString("bannerstart", "#EAECED");
                    user.bannergradientcolorend = localStorage.getString("bannerend", "#FFFCFC");
                    user.bannerfontcolor = localStorage.getString("bannerfontcolor", "");
                    user.tilecorner = localStorage.getFloat("40", 40);
                    user.changedetails = localStorage.getBoolean("changedetails", false);
                    user.hadchange = localStorage.getBoolean("checkchange", false);
                    user.showsos = localStorage.getString("showsos", "");
                    user.readlocation = localStorage.getString("readlocation", "");
                    user.dashboardview = localStorage.getString("dashboardview", "");
                    user.clientmood = localStorage.getBoolean("clientmood", false);
                    user.backgroundgradientcolorstart = localStorage.getString("backgroundgradientcolorstart", "");
                    user.backgroundgradientcolorend = localStorage.getString("backgroundgradientcolorend", "");
                    user.IsPreferenceSet = localStorage.getBoolean("preferences_set", false);
                    MyApplication.getInstance().user = user;
                    try {
                        // Color.parseColor throws on an empty or malformed theme, so it gets its
                        // own catch to let the case finish.
                        MainActivity.sideNavLayout.setBackgroundColor(Color.parseColor(localStorage.getString("theme", "")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (MyApplication.getInstance().user.backgroundimg != null) {
                        MyApplication.getInstance().user.backgroundimg.length();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Common.showToast(activity, "Tiles not configured");
                }
                // Storing SessionData again from the user covers the case where parsing failed
                // before the earlier store, so NavigateHome still has the raw dashboard.
                localStorage.putString("SessionData", MyApplication.getInstance().user.SessionData);
                // When types 6, 10 and 35 do not show the resident pager, the resident details
                // (133) are fetched first, and that reply then calls initDeviceTiles.
                if ((MyApplication.getInstance().user.userType == 6) || (MyApplication.getInstance().user.userType == 10) || (MyApplication.getInstance().user.userType == 35)) {
                    if (localStorage.getString("showresidents", "false").contentEquals("true")) {
                        initDeviceTiles();
                    } else {
                        CallRefreshMood();
                    }
                } else {
                    initDeviceTiles();
                }
                break;
            }
            // Invoices reply: a non-empty procuraInvoices array opens ProcuraInvoiceFragment; an
            // empty one shows a message.
            case 111: {
                homeTilesBinding.avihomepage.setVisibility(View.GONE);
                try {
                    JSONObject obj = new JSONObject(response.toString());
                    JSONArray invoices = obj.getJSONArray("procuraInvoices");
                    if (invoices.length() > 0) {
                        Type listType = new TypeToken<ArrayList<ProcuraInvoice>>() {
                        }.getType();
                        List<ProcuraInvoice> carePlansFiles = new Gson().fromJson(invoices.toString(), listType);
                        Bundle bundle = new Bundle();
                        bundle.putString(getString(R.string.str_page_title), "Invoices");
                        bundle.putParcelableArrayList("parcelist", (ArrayList<? extends Parcelable>) carePlansFiles);
                        replaceFragment(new ProcuraInvoiceFragment(), true, false, false, bundle);
                    } else {
                        MessageDialog.showCustomMessage(activity, "No invoices available");
                    }

                } catch (JSONException e) {
                    MessageDialog.showCustomMessage(activity, getString(R.string.str_reqlogin));

                }
                break;
            }
            // Dial reply: a non-empty "data" other than the text "null" opens the dialer.
            // Otherwise the server's message, or a generic one, is shown in an alert.
            case 214: {
                homeTilesBinding.avihomepage.setVisibility(View.GONE);
                if (Common.isJSONValid(response.toString())) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        if (jsonObject.has("data")) {
                            String phonenumber = jsonObject.getString("data");
                            if (phonenumber != null && phonenumber.length() > 0 && !phonenumber.equals("null")) {
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                intent.setData(Uri.parse("tel:" + phonenumber));
                                startActivity(intent);
                            } else {
                                if (jsonObject.has("message")) {
                                    String mesage = jsonObject.getString("message");
                                    if (mesage != null && mesage.length() > 0) {
                                        MessageDialog.showAlertMessage(getActivity(), mesage, null, null, false);
                                    } else {
                                        MessageDialog.showAlertMessage(getActivity(), getString(R.string.str_reqlogin), null, null, false);
                                    }
                                } else {
                                    MessageDialog.showAlertMessage(getActivity(), getString(R.string.str_reqlogin), null, null, false);
                                }
                            }
                        } else {
                            MessageDialog.showAlertMessage(getActivity(), getString(R.string.str_reqlogin), null, null, false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        MessageDialog.showAlertMessage(getActivity(), getString(R.string.str_reqlogin), null, null, false);
                    }
                } else {
                    MessageDialog.showAlertMessage(getActivity(), getString(R.string.str_reqlogin), null, null, false);
                }
                break;

            }
            // Weblink reply handled through Gson; a usable "url" opens FileFragment titled with
            // tempWeblink, and anything else shows "Invalid WebLink".
            case 171: {
                JsonParser parser = new JsonParser();
                JsonObject mainObject = parser.parse(response.toString()).getAsJsonObject();
                if (Common.isJson(mainObject.toString())) {
                    try {
                        if (mainObject.has("url")) {
                            String url = "";
                            if (mainObject.get("url") != null && mainObject.get("url").toString().length() > 0) {
                                url = mainObject.get("url").toString();
                                homeTilesBinding.avihomepage.setVisibility(View.GONE);
                                Bundle fileextrnav = new Bundle();
                                fileextrnav.putString("Key", "Nolabel");
                                fileextrnav.putString(getString(R.string.str_tag), url);
                                fileextrnav.putString(getString(R.string.str_page_title), tempWeblink);
                                FileFragment fragmentnav = new FileFragment();
                                fragmentnav.setArguments(fileextrnav);
                                replaceFragment(fragmentnav, true, false, false, fileextrnav);
                            } else {
                                Common.showToast(activity, "Invalid WebLink");
                            }
                        } else {
                            Common.showToast(activity, "Invalid WebLink");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Common.showToast(activity, "Invalid WebLink");
                    }
                } else {
                    Common.showToast(activity, "Invalid WebLink");
                }
                break;
            }
            // Feedback reply: error 0 shows "response" and error 1 shows "errorMessage". Anything
            // else shows the raw reply with every double quote removed, so "\"Saved\"" is shown as
            // Saved.
            case 167: {
                if (Common.isJSONValid(response.toString())) {
                    try {
                        JSONObject response_id = new JSONObject(response.toString());
                        int error = response_id.getInt("error");
                        if (error == 0) {
                            String message = response_id.getString("response");
                            Common.showToast(activity, message);

                        } else if (error == 1) {
                            String message = response_id.getString("errorMessage");
                            Common.showToast(activity, message);
                        } else {
                            Common.showToast(activity, response.toString().replaceAll("\\\"", ""));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Common.showToast(activity, response.toString().replaceAll("\\\"", ""));
                    }
                } else {
                    Common.showToast(activity, response.toString().replaceAll("\\\"", ""));
                }
                break;
            }
            // Same handling as 167, except that the wellness reply uses capitalised keys: Error,
            // Response and ErrorMessage.
            case 196: {
                homeTilesBinding.avihomepage.setVisibility(View.GONE);
                if (Common.isJSONValid(response.toString())) {
                    try {
                        JSONObject response_id = new JSONObject(response.toString());
                        int error = response_id.getInt("Error");
                        if (error == 0) {
                            String message = response_id.getString("Response");
                            Common.showToast(activity, message);
                        } else if (error == 1) {
                            String message = response_id.getString("ErrorMessage");
                            Common.showToast(activity, message);
                        } else {
                            Common.showToast(activity, response.toString().replaceAll("\\\"", ""));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Common.showToast(activity, response.toString().replaceAll("\\\"", ""));
                    }
                } else {
                    Common.showToast(activity, response.toString().replaceAll("\\\"", ""));
                }
                break;
            }
            // Rebuilds the grid from this reply; the drawer is still built from the stored
            // SessionData.
            case 147: {
                homeTilesBinding.avihomepage.setVisibility(View.GONE);
                setHomeAdapter();
                parseHomeTiles(response.toString());
                break;
            }
            case 220: {
                Common.hideLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    if (jsonObject.has("status")) {
                        String status = jsonObject.getString("status");
                        if (status.equals("success")) {
                            if (jsonObject.has("message")) {
                                String status1 = jsonObject.getString("message");
                                if (status1 != null && status1.length() > 0) {
                                    MessageDialog.showCustomMessage(activity, status1);
                                } else {
                                    MessageDialog.showCustomMessage(activity, getString(R.string.str_reqlogin));
                                }
                            } else {
                                MessageDialog.showCustomMessage(activity, getString(R.string.str_reqlogin));
                            }
                        } else {
                            MessageDialog.showCustomMessage(activity, getString(R.string.str_reqlogin));

                        }
                    } else {
                        MessageDialog.showCustomMessage(activity, getString(R.string.str_reqlogin));
                    }
                } catch (JSONException e) {
                    MessageDialog.showCustomMessage(activity, getString(R.string.str_reqlogin));
                }
                break;
            }
            // The reply text is stored as the job count exactly as received, and then the second
            // count request (150) is sent.
            case 149: {
                MyApplication.getInstance().user.jobCount = response.toString();
                getMyJobsCount();
                break;
            }

            // The count is the length of the returned array, for example 3 jobs give "3", and an
            // empty array gives "0". If parsing fails, MyjobsArray keeps its previous value, which
            // then decides the count.
            case 150: {
                homeTilesBinding.avihomepage.setVisibility(View.GONE);
                try {
                    MyApplication.getInstance().MyjobsArray = new JSONArray(response.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (MyApplication.getInstance().MyjobsArray != null && MyApplication.getInstance().MyjobsArray.length() > 0) {
                    MyApplication.getInstance().user.MyjobsCount = String.valueOf(MyApplication.getInstance().MyjobsArray.length());
                } else {
                    MyApplication.getInstance().user.MyjobsCount = "0";
                }
                NavigateHome();
                break;
            }
            // Help guides are available only when the array is non-empty; the page load then
            // continues through InitiatePage.
            case 226: {
                try {
                    JSONArray jsonArray = new JSONArray(response.toString());
                    if (jsonArray.length() > 0) {
                        localStorage.putBoolean("help_gude_set", true);
                    } else {
                        localStorage.putBoolean("help_gude_set", false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                InitiatePage();
                break;
            }
            // Stores the gateway token from request 216; the request that failed as unauthorised
            // is not sent again here.
            case 216: {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    String res = jsonObject.getString("token");
                    LocalStorage.getInstance(activity).putString("token", res);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            // After the mood is posted (160), saveMood logs the mood event (193); that reply is
            // ignored.
            case 160: {
                Common.showToast(activity, "Mood captured successfully");
                saveMood();
                break;
            }
            case 230: {
                savecount(response);
                break;
            }
            default:
                break;

        }
    }

    /**
     * Handles replies that WSUtils reports as unsuccessful. It hides the dialog and loader, shows
     * the server text without quotes for user-visible requests, and keeps start-up going for the
     * help-guide request (226).
     */
    @Override
    public void unSuccessResponse(int requestCode, Object response) {
        Common.hideLoadingDialog();
        homeTilesBinding.avihomepage.setVisibility(View.GONE);
        if (requestCode == 148 || requestCode == 160 || requestCode == 167 || requestCode == 214 || requestCode == 220) {
            Common.showToast(activity, response.toString().replaceAll("\\\"", ""));
        } else if (requestCode == 226) {
            InitiatePage();
        }
    }

    /**
     * Builds a tile from a JSON entry with a non-empty tag, fills in the resident id and starts
     * the download; an entry without a tag does nothing.
     */
    private void ShowPdf(JSONObject dashJson) {
        if (MainActivity.connect.isConnectingToInternet()) {
            try {
                DownloadFile downloadFile = new DownloadFile();
                HomeTiles homeTiles = new HomeTiles();
                if (dashJson.has("tag") && dashJson.getString("tag").length() > 0) {
                    homeTiles.tag = Common.changeTag(dashJson.getString("tag"));
                    homeTiles.name = String.format(dashJson.getString("name"));
                    homeTiles.refcode = dashJson.getString("refcode");
                    ChangeResId(homeTiles);
                    downloadFile.runDownload(homeTiles.tag, homeTiles.name, homeTiles.refcode);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(activity, R.string.toast_no_connection,
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles request errors by code. It shows the message for user-visible requests and requests
     * a new token when the dial request (214) is unauthorised. For 226, 149 and 150 it moves the
     * start-up chain on, so a failure does not leave the home screen half built.
     */
    @Override
    public void errorResponse(int requestCode, String error) {
        Common.hideLoadingDialog();
        homeTilesBinding.avihomepage.setVisibility(View.GONE);
        if (requestCode == 160 || requestCode == 167) {
            Common.showToast(activity, error.replaceAll("\\\"", ""));
        } else if (requestCode == 171) {
            Common.showToast(activity, error);
        } else if (requestCode == 214) {
            if (error.toLowerCase().contains("unauthorized")) {
                requestforToken();
            } else {
                Common.showToast(activity, error.replaceAll("\\\"", ""));
            }
        } else if (requestCode == 220) {
            Common.showToast(activity, error.replaceAll("\\\"", ""));
        } else if (requestCode == 226) {
            InitiatePage();
        } else if (requestCode == 148) {
            Common.showToast(activity, error.replaceAll("\\\"", ""));
        } else if (requestCode == 149) {
            getMyJobsCount();
        } else if (requestCode == 150) {
            NavigateHome();
        }
    }

    /**
     * There is no code-specific follow-up here, so a help-guide request (226) that finds no
     * connection does not go on to InitiatePage.
     */
    @Override
    public void noInternetConnection(int requestCode) {
        Common.hideLoadingDialog();
        Common.showToast(activity, getString(R.string.toast_no_connection));
        homeTilesBinding.avihomepage.setVisibility(View.GONE);
    }

    /**
     * Shows the resident pager at the selected index with dots, stores that resident's mood
     * (defaulting to "0"), and loads the resident's tiles through InitResident.
     */
    private void initresidentbyselection(int pos) {
        if (residents.get(pos).getMood() != null && residents.get(pos).getMood().length() > 0 && !residents.get(pos).getMood().equals("null")) {
            localStorage.putString("family_mood", residents.get(pos).getMood());
        } else {
            localStorage.putString("family_mood", "0");
        }
        pagerAdapter = new CustomPagerAdapter(activity, residents, HomeFragment_Dynamic.this);
        homeTilesBinding.viewpager.setAdapter(pagerAdapter);
        homeTilesBinding.viewpager.setPageMargin(20);
        homeTilesBinding.viewpager.addOnPageChangeListener(this);
        // The pager opens at the stored swipe index, which the 185 handler has just set to the
        // selected resident.
        homeTilesBinding.viewpager.setCurrentItem(localStorage.getInt("swipe", 0));
        try {
            // A bad index makes addDot fall back to the first resident; any other exception is
            // caught, so the pager stays on screen even when loading the resident fails.
            addDot(pos, residents.size());
            InitResident(residents.get(pos));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks connectivity with a fresh detector, then hands the tile's tag, name and refcode to
     * DownloadFile.
     */
    private void LoadPdf(HomeTiles homeTiles) {
        ConnectionDetector connectionDetector = new ConnectionDetector(getContext());
        if (connectionDetector.isConnectingToInternet()) {
            DownloadFile downloadFile = new DownloadFile();
            downloadFile.runDownload(homeTiles.tag, homeTiles.name,homeTiles.refcode);
        } else {
            Toast.makeText(getActivity(), R.string.toast_no_connection,
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends contact-us feedback from Common's dialog as JSON (request 167). The resident's name is
     * added for types 6, 10 and 35, and the tile's tag is used as the email type. The submission
     * is also logged as a user action.
     */
    @Override
    public void onpageClick(String Message, HomeTiles homeTiles) {
        Common.showLoadingDialog(activity);
        String residentName = "";
        if (localStorage.getInt("userType", 0) == 6 || localStorage.getInt("userType", 0) == 10 || localStorage.getInt("userType", 0) == 35) {
            residentName = localStorage.getString("family_name", "");
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserFeedback", homeTiles.name);
            jsonObject.put("Message", Message);
            jsonObject.put("UserId", localStorage.getString("id", ""));
            jsonObject.put("SiteId", localStorage.getString("siteId", ""));
            jsonObject.put("ResidentName", residentName);
            jsonObject.put("EmailType", homeTiles.tag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(WSUtils.MEDIA_TYPE, jsonObject.toString());
        Call<JsonElement> call = MyApplication.getWsClientListenerLocal().saveFeedback(body);
        WSUtils wsUtils = new WSUtils();
        wsUtils.requestForJsonObject(getActivity(), 167, call, this);
        Common.CallUserActions("Feedback", "Submit", activity, this);
    }

    /**
     * Sends an email request (148). When a family name exists, the user's full name goes in
     * userName and the family name in familyName; otherwise the user's name goes in familyName and
     * userName stays empty.
     */
    private void ContactUsOld(String onpage) {
        String userName = "";
        String familyName = "";
        if (MyApplication.getInstance().user.familyName != null && MyApplication.getInstance().user.familyName.length() > 0) {
            userName = localStorage.getString("firstName", "") + " " + localStorage.getString("lastName", "");
            familyName = MyApplication.getInstance().user.familyName;
        } else {
            familyName = localStorage.getString("firstName", "") + " " + localStorage.getString("lastName", "");
        }
        Call<JsonElement> call = MyApplication.getWsClientListenerLocal().sendEmail("2.0", onpage, familyName, userName, localStorage.getString("siteId", ""));
        WSUtils wsUtils = new WSUtils();
        wsUtils.requestForJsonObject(getActivity(), 148, call, this);
        Common.CallUserActions("Feedback", "Submit", activity, this);
    }


    /**
     * Every dashboard load goes through this request; the reply code 134 makes successResponse
     * store the theme and start the tile chain.
     */
    private void CallDynamicTiles(String tag) {
        Call<JsonElement> call = MyApplication.getWsClientListenerLocal().getDynamicTiles(tag);
        WSUtils wsUtils = new WSUtils();
        wsUtils.requestForJsonObject(activity, 134, call, this);
    }

    /**
     * Picks a fixed dashboard by user type. When AppServer contains a particular host name, the
     * _jp dashboards are used, and user type 5 falls into the admin case because that branch has
     * no separate entry for it.
     */
    private void LoadAppTiles(int usertype) {
        if (MyApplication.getInstance().AppServer.contains("hotelservices.example")) {
            if (usertype == 6 || usertype == 10 || usertype == 35) {
                CallDynamicTiles(MyApplication.getInstance().url_dashboard_family_jp);
            } else if (usertype == 2 || usertype == 7) {
                CallDynamicTiles(MyApplication.getInstance().url_dashboard_staff_jp);
            } else {
                CallDynamicTiles(MyApplication.getInstance().url_dashboard_admin_jp);
            }
        } else {
            if (usertype == 6 || usertype == 10 || usertype == 35) {
                CallDynamicTiles(MyApplication.getInstance().url_dashboard_family);
            } else if (usertype == 5) {
                CallDynamicTiles(MyApplication.getInstance().url_dashboard_resident);
            } else if (usertype == 2 || usertype == 7) {
                CallDynamicTiles(MyApplication.getInstance().url_dashboard_staff);
            } else {
                CallDynamicTiles(MyApplication.getInstance().url_dashboard_admin);
            }
        }
    }

    /**
     * Returns the tile JSON whose name matches the drawer title, or null when none does. obj is
     * set back to null at the end of each pass, so only a break leaves it set. For types 6, 10 and
     * 35, titles renamed by the drawer, such as "F Scheduler", still match through the loose
     * checks.
     */
    private JSONObject CreateObj(DrawerItem drawerItem) throws JSONException {
        JSONObject obj = null;
        for (int i = 0; i < jArrayTile.length(); i++) {
            obj = jArrayTile.getJSONObject(i);
            String name = obj.getString("name");
            String refcode = obj.getString("refcode");
            if (drawerItem.getTitle().contentEquals("Test")) {
                if (refcode.contentEquals(drawerItem.getRefcode()) && name.contentEquals(drawerItem.getTitle())) {
                    break;
                }
            } else {
                if (MyApplication.getInstance().user.userType == 6 || MyApplication.getInstance().user.userType == 10 || MyApplication.getInstance().user.userType == 35) {
                    if (name.contentEquals(drawerItem.getTitle()) || ((name.toLowerCase().contains("my interests")) && (drawerItem.getTitle().toLowerCase().contains("interests")))
                            || ((name.toLowerCase().contains("my scheduler")) && (drawerItem.getTitle().toLowerCase().contains("scheduler"))) || ((name.toLowerCase().contains("call [customer]")) && (drawerItem.getTitle().toLowerCase().contains("call")))) {
                        break;
                    }
                } else {
                    if (name.contentEquals(drawerItem.getTitle())) {
                        break;
                    }
                }
            }
            obj = null;
        }
        return obj;
    }

    /**
     * Registers a receiver for "MOOD" broadcasts and refreshes resident or mood data. That happens
     * when a broadcast or the arguments ask for it, and for types 6, 10 and 35 on every other
     * resume as well.
     */
    @Override
    public void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter("MOOD");
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String title = intent.getStringExtra("title");
                if (intent.hasExtra("resid") && intent.getStringExtra("resid") != null && intent.getStringExtra("resid").length() > 0) {
                    // A resident id in the broadcast becomes cloudResId, which the 185 handler
                    // then prefers when choosing the resident to select.
                    MyApplication.getInstance().cloudResId = intent.getStringExtra("resid");
                }
                if ("mood".equals(title)) {
                    if ((MyApplication.getInstance().user.userType == 6) || (MyApplication.getInstance().user.userType == 10) || (MyApplication.getInstance().user.userType == 35)) {
                        if (localStorage.getString("showresidents", "false").contentEquals("true")) {
                            CallMultiMood();
                        } else {
                            CallRefreshMood();
                        }
                    } else {
                        if (localStorage.getInt("userType", 0) == 5) {
                            GetResidentMoods();
                        }
                    }
                }
            }
        };
        // From API 33, RECEIVER_NOT_EXPORTED limits this receiver to broadcasts from this app;
        // older versions register without the flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(mReceiver, intentFilter);
        }
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("title")) {
            if (bundle.getString("title") != null && bundle.getString("title").contentEquals("Mood")) {
                if (bundle.containsKey("resid") && bundle.getString("resid") != null && bundle.getString("resid").length() > 0) {
                    MyApplication.getInstance().cloudResId = bundle.getString("resid");
                }
                if (MyApplication.getInstance().user.userType == 6 || MyApplication.getInstance().user.userType == 10 || MyApplication.getInstance().user.userType == 35) {
                    if (localStorage.getString("showresidents", "false").contentEquals("true")) {
                        CallMultiMood();
                    } else {
                        CallRefreshMood();
                    }
                } else {
                    if (localStorage.getInt("userType", 0) == 5) {
                        GetResidentMoods();
                    }
                }
                // The title is removed after it is handled, so a later resume with the same
                // arguments does not repeat the mood refresh.
                bundle.remove("title");
            }
        } else {
            if ((MyApplication.getInstance().user.userType == 6) || (MyApplication.getInstance().user.userType == 10) || (MyApplication.getInstance().user.userType == 35)) {
                if (localStorage.getString("showresidents", "false").contentEquals("true")) {
                    CallMultiMood();
                } else {
                    CallRefreshMood();
                }
            }
        }
    }

    /**
     * Unregisters the receiver registered in onResume, keeping the two calls in pairs.
     */
    @Override
    public void onPause() {
        super.onPause();
        activity.unregisterReceiver(mReceiver);
    }


    /**
     * Fetches the single resident's details (133) for types 6, 10 and 35; the loader is shown only
     * when a theme colour exists. The reply stores the family keys and calls initDeviceTiles.
     */
    private void CallRefreshMood() {
        if (localStorage.getInt("userType", 0) == 6 || localStorage.getInt("userType", 0) == 10 || localStorage.getInt("userType", 0) == 35) {
            if (MyApplication.getInstance().user.ThemeColor != null && MyApplication.getInstance().user.ThemeColor.length() > 0) {
                homeTilesBinding.avihomepage.setIndicatorColor(Color.parseColor(MyApplication.getInstance().user.ThemeColor));
                homeTilesBinding.avihomepage.setVisibility(View.VISIBLE);
            }
            Call<JsonElement> call = MyApplication.getWsClientListenerLocal().getResidentDetails(localStorage.getString("id", ""));
            WSUtils wsUtils = new WSUtils();
            wsUtils.requestForJsonObject(activity, 133, call, this);
        }
    }

    /**
     * Fetches the list of residents (185) for types 6, 10 and 35; the reply selects one and loads
     * that resident's tiles.
     */
    private void CallMultiMood() {
        if (localStorage.getInt("userType", 0) == 6 || localStorage.getInt("userType", 0) == 10 || localStorage.getInt("userType", 0) == 35) {
            if (MyApplication.getInstance().user.ThemeColor != null && MyApplication.getInstance().user.ThemeColor.length() > 0) {
                homeTilesBinding.avihomepage.setIndicatorColor(Color.parseColor(MyApplication.getInstance().user.ThemeColor));
                homeTilesBinding.avihomepage.setVisibility(View.VISIBLE);
            }
            Call<JsonElement> call = MyApplication.getWsClientListenerLocal().getResident(localStorage.getString("id", ""));
            WSUtils wsUtils = new WSUtils();
            wsUtils.requestForJsonObject(activity, 185, call, this);
        }
    }

    /**
     * Downloads a PDF with Retrofit and writes it to disk with FileDownloader. ViewPdfFragment
     * opens in every outcome, with "file" true only when the body was non-empty and the write
     * succeeded.
     */
    private void downloadFile(String url, String name) {
        homeTilesBinding.avihomepage.setVisibility(View.VISIBLE);
        Call<ResponseBody> call = MyApplication.getWsClientListenerLocal().downloadPdfFiles(url);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() != null && response.body().contentLength() > 0) {
                    boolean response1 = FileDownloader.writeResponseBodyToDisk(activity, response.body());
                    if (response1) {
                        NavigatePdf(name, true);
                    } else {
                        NavigatePdf(name, false);
                    }
                } else {
                    NavigatePdf(name, false);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                NavigatePdf(name, false);
            }
        });
    }

    /**
     * Hides the loader and opens the PDF viewer, which is told through "file" whether a downloaded
     * file exists.
     */
    private void NavigatePdf(String name, Boolean response) {
        homeTilesBinding.avihomepage.setVisibility(View.GONE);
        Bundle bundle = new Bundle();
        bundle.putString("pagetitle", name);
        bundle.putBoolean("file", response);
        replaceFragment(new ViewPdfFragment(), true, false, false, bundle);
    }

    /**
     * Makes the given resident the active one. It writes the family keys, mood, picture, user name
     * and content tree to LocalStorage, mirrors the main ones onto the shared user, and then
     * reloads the tiles for that resident through ConfigureTree.
     */
    private void InitResident(ResidentMain residents) {
        homeTilesBinding.avihomepage.setVisibility(View.VISIBLE);
        localStorage.putBoolean("client_selected", true);
        localStorage.putString("family_id", residents.getId());
        if (residents.getFirstName() != null && residents.getFirstName().length() > 0) {
            // resident_first_name is updated only when a first name exists, so a resident without
            // one keeps the previous resident's value.
            localStorage.putString("resident_first_name", residents.getFirstName() + "'s");
        }
        // The full name is stored as "First Last", the form CallJBCClients later splits on spaces.
        localStorage.putString("family_name", residents.getFirstName() + " " + residents.getLastName());
        localStorage.putString("family_siteid", String.valueOf(residents.getSiteId()));
        localStorage.putBoolean("nok_person", residents.getNextOfKin());
        MyApplication.getInstance().user.familyName = localStorage.getString("family_name", "");
        MyApplication.getInstance().user.familyId = localStorage.getString("family_id", "");
        MyApplication.getInstance().user.familySiteId = localStorage.getString("family_siteid", "");
        MyApplication.getInstance().user.nok = localStorage.getBoolean("nok_person", false);

        if (residents.getMood() != null && residents.getMood().length() > 0) {
            localStorage.putString("family_mood", residents.getMood());
        } else {
            localStorage.putString("family_mood", "0");
        }

        if (residents.getImgURL() != null && residents.getImgURL().length() > 0) {
            localStorage.putString("family_profilepic", residents.getImgURL());
        } else {
            localStorage.putString("family_profilepic", "");
        }
        if (residents.getUserName() != null && residents.getUserName().length() > 0) {
            localStorage.putString("res_user_name", residents.getUserName());
        } else {
            localStorage.putString("res_user_name", "");
        }

        // An empty content tree is stored as "", which makes ConfigureTree fall back to the
        // dashboard for the user type.
        if (residents.getContentTree() != null && residents.getContentTree().length() > 0) {
            localStorage.putString("contentTree", residents.getContentTree());
        } else {
            localStorage.putString("contentTree", "");
        }
        ConfigureTree(localStorage.getInt("userType", 0));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Rebuilds one dot per resident in the grey colour and colours the current one with the theme.
     * An index beyond the count triggers the fallback below. Example: 3 residents and index 5
     * reset swipe to 0, colour the first dot and select the first resident.
     */
    public void addDot(int curPage, int dotsCount) {
        dot = new TextView[dotsCount];
        homeTilesBinding.layoutDot.removeAllViews();
        for (int i = 0; i < dot.length; i++) {
            dot[i] = new TextView(activity);
            dot[i].setText(Html.fromHtml("&#9673;"));
            dot[i].setTextSize(12);
            dot[i].setPadding(5, 5, 5, 5);
            dot[i].setTextColor(getResources().getColor(R.color.grey_20));
            homeTilesBinding.layoutDot.addView(dot[i]);
        }
        try {
            // Dots keep their grey colour when the theme is empty, because parseColor would throw
            // on it.
            if (dot.length > 0 && localStorage.getString("theme", "").length() > 0) {
                dot[curPage].setTextColor(Color.parseColor(localStorage.getString("theme", "")));
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
            localStorage.putInt("swipe", 0);
            if (dot.length > 0 && localStorage.getString("theme", "").length() > 0) {
                dot[0].setTextColor(Color.parseColor(localStorage.getString("theme", "")));
            }
            if (residents.size() > 0) {
                InitResident(residents.get(0));
            }
        }
    }

    /**
     * Requests a gateway token (216) with the stored login name and password; nothing is sent when
     * either is empty.
     */
    private void requestforToken() {
        if (localStorage.getString("login_name", "") != null && localStorage.getString("login_name", "").length() > 0 && localStorage.getString("password", "") != null && localStorage.getString("password", "").length() > 0) {
            try {
                JSONObject object = new JSONObject();
                object.put("userId", localStorage.getString("login_name", ""));
                object.put("password", localStorage.getString("password", ""));
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
                Call<JsonElement> call = MyApplication.getWhatshappeningAPI().getapigatewaytoken(body);
                WSUtils wsUtils = new WSUtils();
                wsUtils.requestForJsonObject(activity, 216, call, this);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the wellness request (196) for the stored family member; the reply shows the server's
     * message.
     */
    private void CallWellness() {
        homeTilesBinding.avihomepage.setVisibility(View.VISIBLE);
        Call<JsonElement> call = MyApplication.getWsClientListenerLocal().SendWellness(localStorage.getString("family_id", ""), localStorage.getString("id", ""));
        WSUtils wsUtils = new WSUtils();
        wsUtils.requestForJsonObject(getActivity(), 196, call, this);

    }

    /**
     * For user type 5, builds a one-entry pager from the user's own name and picture, with the
     * dots hidden. The mood defaults to "6" when none is stored.
     */
    private void initreshomemodified() {
        homeTilesBinding.llmultiresident.setVisibility(View.VISIBLE);
        residents = new ArrayList<>();
        ResidentMain res = new ResidentMain();
        res.setFirstName(localStorage.getString("firstName", ""));
        res.setLastName(localStorage.getString("lastName", ""));
        res.setImgURL(localStorage.getString("imgURL", ""));
        residents.add(res);
        if (!MyApplication.getInstance().user.mood.equals("") && MyApplication.getInstance().user.mood != null) {
            localStorage.putString("family_mood", MyApplication.getInstance().user.mood);
        } else {
            localStorage.putString("family_mood", "6");
        }
        pagerAdapter = new CustomPagerAdapter(activity, residents, HomeFragment_Dynamic.this);
        homeTilesBinding.viewpager.setAdapter(pagerAdapter);
        homeTilesBinding.viewpager.setPageMargin(20);
        homeTilesBinding.viewpager.addOnPageChangeListener(this);
        homeTilesBinding.viewpager.setCurrentItem(localStorage.getInt("swipe", 0));
        homeTilesBinding.layoutDot.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows the mood picker when MainActivity.parent exists. The choice is stored as mood and
     * family_mood, the pager is refreshed to show it, the mood is posted (160) and an analytics
     * event is logged.
     */
    private void GetResidentMoods() {
        if (MainActivity.parent != null) {
            MessageDialog.showMoods(activity, "Mood check", (value, moodvalue, from) -> {
                MyApplication.getInstance().user.mood = String.valueOf(moodvalue);
                localStorage.putString("mood", MyApplication.getInstance().user.mood);
                if (!MyApplication.getInstance().user.mood.equals("") && MyApplication.getInstance().user.mood != null) {
                    localStorage.putString("family_mood", MyApplication.getInstance().user.mood);
                } else {
                    localStorage.putString("family_mood", "6");
                }
                if (pagerAdapter != null) {
                    pagerAdapter.notifyDataSetChanged();
                }
                requestForPostMood(moodvalue);
                Bundle bundle = new Bundle();
                bundle.putString("pagetitle", "I am feeling " + value);
                bundle.putString("refcode", "Mood");
                Common.InitializeAnalytics(HomeFragment_Dynamic.class.getSimpleName(), bundle);
            });
        }


    }

    /**
     * Posts the chosen mood as JSON (request 160), with the user's id and site as ResidentId and
     * Siteid. The loading dialog is hidden by the response handlers.
     */
    private void requestForPostMood(int moodvalue) {
        JSONObject postmood = new JSONObject();
        try {
            postmood.put("ResidentId", MyApplication.getInstance().user.id);
            postmood.put("MoodIndicatorId", moodvalue);
            postmood.put("Siteid", MyApplication.getInstance().user.siteId);
            postmood.put("FirstName", localStorage.getString("firstName", ""));
            postmood.put("LastName", localStorage.getString("lastName", ""));
            postmood.put("MoodIndicatorMsg", Common.getMoodDateTime22());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Common.showLoadingDialog(getContext());
        RequestBody body = RequestBody.create(WSUtils.MEDIA_TYPE, postmood.toString());
        Call<JsonElement> call = MyApplication.getWsClientListenerLocal().postMood(body);
        WSUtils wsUtils = new WSUtils();
        wsUtils.requestForJsonObject(getActivity(), 160, call, this);

    }

    /**
     * Tapping the pager banner opens the mood picker for user type 5 and sends a wellness request
     * for every other type.
     */
    @Override
    public void onTileClick(View text) {
        if (localStorage.getInt("userType", 0) == 5) {
            GetResidentMoods();
        } else {
            CallWellness();
        }
    }

    /**
     * Swiping to another resident stores the index and mood, redraws the dots, and reloads the
     * grid and drawer for that resident through InitResident.
     */
    @Override
    public void onPageSelected(int i) {
        try {
            localStorage.putInt("swipe", i);
            if (residents.get(i).getMood() != null && residents.get(i).getMood().length() > 0 && !residents.get(i).getMood().equals("null")) {
                localStorage.putString("family_mood", residents.get(i).getMood());
            } else {
                localStorage.putString("family_mood", "0");
            }
            addDot(i, residents.size());
            InitResident(residents.get(i));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Takes one GPS reading; when location is off, it offers to open the location settings
     * (request 112).
     */
    public void requestforLocation() {
        GPSTracker gps = new GPSTracker(activity);
        if (gps.canGetLocation()) {
            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
            // A coordinate of exactly 0.0 is treated as no fix, so nothing is stored or sent until
            // both values are non-zero.
            if (latitude != 0.0 && longitude != 0.0) {
                localStorage.putString("latitude", String.valueOf(latitude));
                localStorage.putString("longitude", String.valueOf(longitude));
                requesttosavelocs(latitude, longitude);
            }
        } else {
            MessageDialog.showAlertMessage(activity, "Location is not enabled. Do you want to go to settings menu?", "Settings", "Cancel", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 112);
                }
            }, null, true);
        }
    }

    /**
     * Posts the coordinates with the user id as JSON (request 218); no response case handles 218,
     * so the reply is ignored.
     */
    private void requesttosavelocs(double lati, double longi) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userid", localStorage.getString("id", ""));
            jsonObject.put("Latitude", String.valueOf(lati));
            jsonObject.put("Longitude", String.valueOf(longi));
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            Call<JsonElement> call = MyApplication.getWhatshappeningAPI().addLocDetails(body);
            WSUtils wsUtils = new WSUtils();
            wsUtils.requestForJsonObject(activity, 218, call, this);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the lowercase "[resident_id]" in a tile's tag with the stored family_id for types
     * 6, 10 and 35; the test itself ignores case.
     */
    private void ChangeResId(HomeTiles homeTiles) {
        if (MyApplication.getInstance().user.userType == 6 || MyApplication.getInstance().user.userType == 10 || MyApplication.getInstance().user.userType == 35) {
            if (homeTiles.tag != null && homeTiles.tag.toLowerCase().contains("[resident_id]")) {
                if (localStorage.getString("family_id", "") != null) {
                    homeTiles.tag = homeTiles.tag.replace("[resident_id]", localStorage.getString("family_id", ""));
                }
            }
        }
    }

    /**
     * Same substitution applied to a JSON tile's tag, done only when family_id is non-empty; JSON
     * errors are caught here.
     */
    private void ChangeResIdJson(JSONObject dashJson) throws JSONException {
        try {
            if (MyApplication.getInstance().user.userType == 6 || MyApplication.getInstance().user.userType == 10 || MyApplication.getInstance().user.userType == 35) {
                if (dashJson.getString(getString(R.string.str_tag)) != null && dashJson.getString(getString(R.string.str_tag)).length() > 0) {
                    if (dashJson.getString(getString(R.string.str_tag)).toLowerCase().contains("[resident_id]")) {
                        if (localStorage.getString("family_id", "") != null && localStorage.getString("family_id", "").length() > 0) {
                            dashJson.put(getString(R.string.str_tag), dashJson.getString(getString(R.string.str_tag)).replace("[resident_id]", localStorage.getString("family_id", "")));
                        }

                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the site and user type (request 226) to ask which help guides exist; the reply sets
     * help_gude_set and continues the start-up through InitiatePage.
     */
    private void inithelpguides() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("siteId", localStorage.getString("siteId", ""));
            jsonObject.put("userType", localStorage.getInt("userType", 0));
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            Call<JsonElement> call = MyApplication.getWsClientListenerLocal().gethelpguide(body);
            WSUtils wsUtils = new WSUtils();
            wsUtils.requestForJsonObject(activity, 226, call, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Logs a mood event (193) after a mood post succeeds.
     */
    private void saveMood() {
        try {
            JSONObject jsonQuery = new JSONObject();
            jsonQuery.put("LicNumber", "");
            jsonQuery.put("UserAction", "Mood");
            jsonQuery.put("UserId", localStorage.getString("id", ""));
            jsonQuery.put("EventType", "Mood");
            jsonQuery.put("UsageTime", "");
            // SiteId is sent as a number parsed from the stored site id string.
            jsonQuery.put("SiteId", Integer.parseInt(localStorage.getString("siteId", "")));
            jsonQuery.put("DeviceModel", Common.getDeviceModel(activity));
            okhttp3.RequestBody body = okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), jsonQuery.toString());
            Call<JsonElement> call = MyApplication.getWhatshappeningAPI().saveWellness(body);
            WSUtils wsUtils = new WSUtils();
            wsUtils.requestForJsonObject(activity, 193, call, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for the message count only when online; offline shows a dialog and leaves
     * Common.slidemenucount unchanged.
     */
    private void slidemenutoken() {
        try {
            if (cd.isConnectingToInternet()) {
                Call<JsonElement> call = MyApplication.getWsClientListenerLocal().myMessagescount(localStorage.getString("id", ""));
                WSUtils wsUtils = new WSUtils();
                wsUtils.requestForJsonObject(activity, 230, call, this);
            } else {
                MessageDialog.showCustomMessage(getActivity(), getString(R.string.toast_no_connection));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the unread-message count. The check looks for "Count" anywhere in the JSON text, then
     * reads the key, so {"Count":5} sets Common.slidemenucount to 5, and any failure is caught.
     */
    private void savecount(Object response) {
        try {
            if (response != null) {
                JSONObject jSonObj = new JSONObject(response.toString());
                if (jSonObj.toString().contains("Count")) {
                    Common.slidemenucount = jSonObj.getInt("Count");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the plain text of an HTML fragment, for example "<b>Chat</b>" gives "Chat". Empty
     * input and the text "null" in any case are returned unchanged, and any exception returns the
     * input as given.
     */
    public String html2text(String html) {
        try {
            if (!((html.length() == 0 || html.equalsIgnoreCase("null")))) {
                return Jsoup.parse(html).text();
            } else {
                return html;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return html;
        }
    }

}
