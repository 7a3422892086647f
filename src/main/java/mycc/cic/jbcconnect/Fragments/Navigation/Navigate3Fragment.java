/*
 * Shows a two-column grid of navigation tiles handed in through the fragment arguments and turns a
 * tapped tile into a screen change, an external intent, a download or a server request. The list
 * given as "parcelist" fills the grid and is also searched for child tiles whenever a tile is
 * tapped. onTileClick first logs the tap under request code 127. It then opens a nested tile page
 * when visible tiles name the tapped tile's refcode as their level, and otherwise branches on the
 * content type and then on the refcode. Requests go through a lazily built Volley queue, Retrofit
 * callbacks, or WSUtils, which reports back through the listener methods keyed by request code.
 * The avihomepage progress indicator is shown before each request and hidden again in its result
 * handlers.
 */
package mycc.cic.jbcconnect.Fragments.Navigation;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.StrictMode;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import mycc.cic.jbcconnect.Adapters.HomeAdapter;
import mycc.cic.jbcconnect.AuthWebApi.IParserListener;
import mycc.cic.jbcconnect.AuthWebApi.WSUtils;
import mycc.cic.jbcconnect.Bookingsystem.Bookingmain;
import mycc.cic.jbcconnect.Calendar.NewChanges.ItemFragment;
import mycc.cic.jbcconnect.Calendar.NewChanges.ItemFragmentstaff;
import mycc.cic.jbcconnect.Chatmodule.Chathomefragment;
import mycc.cic.jbcconnect.Fragments.AddressBookFragment;
import mycc.cic.jbcconnect.Fragments.AlertsFragment;
import mycc.cic.jbcconnect.Fragments.BaseFragment;
import mycc.cic.jbcconnect.Fragments.CategoryFragment;
import mycc.cic.jbcconnect.Fragments.FamilyCallFragment;
import mycc.cic.jbcconnect.Fragments.FileFragment;
import mycc.cic.jbcconnect.Fragments.FileFragmentwhathappening;
import mycc.cic.jbcconnect.Fragments.GalleryFragment;
import mycc.cic.jbcconnect.Fragments.GenreFragment;
import mycc.cic.jbcconnect.Fragments.InvoicesFragment;
import mycc.cic.jbcconnect.Fragments.IrtFragment;
import mycc.cic.jbcconnect.Fragments.JobListNewFragment;
import mycc.cic.jbcconnect.Fragments.MyAvailabilityFragment;
import mycc.cic.jbcconnect.Fragments.MyJobsNewFragment;
import mycc.cic.jbcconnect.Fragments.MyMessagesFragment;
import mycc.cic.jbcconnect.Fragments.NewpostFragment;
import mycc.cic.jbcconnect.Fragments.OpenVideoFragment_demo;
import mycc.cic.jbcconnect.Fragments.PasswordFragment;
import mycc.cic.jbcconnect.Fragments.PreferenceFragment;
import mycc.cic.jbcconnect.Fragments.PrevpostsFragment;
import mycc.cic.jbcconnect.Fragments.ProcuraInvoiceFragment;
import mycc.cic.jbcconnect.Fragments.PublishedpostsFragment;
import mycc.cic.jbcconnect.Fragments.ResidentsFragment;
import mycc.cic.jbcconnect.Fragments.TilesFragment;
import mycc.cic.jbcconnect.Fragments.TrackFragment;
import mycc.cic.jbcconnect.Fragments.UserDetailsFragment;
import mycc.cic.jbcconnect.Fragments.ViewPdfFragment;
import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.Models.HomeTiles;
import mycc.cic.jbcconnect.Models.ProcuraInvoice;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.PlayActivity;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.Whatshappening.Mainscreenwhatshappening;
import mycc.cic.jbcconnect.databinding.FragmentHomeTilesBinding;
import mycc.cic.jbcconnect.utils.Common;
import mycc.cic.jbcconnect.utils.ConnectionDetector;
import mycc.cic.jbcconnect.utils.DownloadFile;
import mycc.cic.jbcconnect.utils.FileDownloader;
import mycc.cic.jbcconnect.utils.LocalStorage;
import mycc.cic.jbcconnect.utils.MessageDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the adapter's click listener through onTileClick, as the WSUtils result listener
 * through the success, unsuccess, error and no-connection callbacks, and as the Common.Clickpage
 * receiver through onpageClick; the Clickpage role is handed over when the contact-us branch
 * passes this fragment to Common.showDialogContactus.
 */
public class Navigate3Fragment extends BaseFragment implements HomeAdapter.IItemClick, IParserListener, Common.Clickpage {

    /**
     * Built in setHomeAdapter and filled once in InitiatePage; its item clicks come back to
     * onTileClick.
     */
    HomeAdapter homeAdapter;
    /**
     * Replaced by the "parcelist" argument in InitiatePage; onTileClick and NavigateInvoices scan
     * it for child tiles by their level field, so it must stay the full list for this page and not
     * just the visible grid items.
     */
    private List<HomeTiles> homeTilesList = new ArrayList<>();
    FragmentHomeTilesBinding homeTilesBinding;
    LocalStorage localStorage;
    ConnectionDetector cd;
    /**
     * Holds the title of the last tapped weblink tile. It is written just before CallWebLink is
     * called and read later inside the asynchronous response to title the opened page, so a second
     * weblink tap before the first response arrives changes the title the first response uses.
     */
    private String tempWeblink = "";
    /**
     * Created on first use by getRequestQueue and stopped and cleared in onDestroy, so both Volley
     * calls share one queue for the fragment's lifetime.
     */
    private RequestQueue requestQueue;

    /**
     * Builds the view in a fixed order: the binding is inflated first, then cd and localStorage
     * are set, because InitiatePage reads both storage and the binding.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        homeTilesBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_home_tiles, container, false);
        // A builder with nothing enabled yields a VM policy that detects nothing, and setVmPolicy
        // applies it to the whole process, replacing any VM policy set earlier.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        cd = new ConnectionDetector(activity);
        localStorage = LocalStorage.getInstance(activity);
        InitiatePage();
        return homeTilesBinding.getRoot();
    }

    /**
     * Stops the shared Volley queue when the fragment is destroyed, so queued requests are not
     * dispatched afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            // The field is set to null after stopping, so a later getRequestQueue call would
            // create a new queue rather than hand back the stopped one.
            requestQueue.stop();
            requestQueue = null;
        }
    }

    /**
     * Creates the Volley queue the first time it is needed, from the host activity, and returns
     * that same queue on every later call.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(activity);
        }
        return requestQueue;
    }

    /**
     * Fills the page from the arguments. The title and "parcelist" keys are read without a null
     * check on getArguments, so the caller must always pass a bundle with both.
     */
    private void InitiatePage() {
        // Color.parseColor throws on a value it cannot parse, so a non-empty "theme" must hold a
        // valid colour before this page opens. An empty one leaves the indicator's colour as is.
        if (localStorage.getString("theme", "") != null && localStorage.getString("theme", "").length() > 0) {
            homeTilesBinding.avihomepage.setIndicatorColor(Color.parseColor(localStorage.getString("theme", "")));
        }
        // The page title comes from the argument whose key is the str_page_title string resource
        // and is written into MainActivity's shared title view, so it changes the host's header
        // and not a view of this fragment.
        MainActivity.textViewHome.setText(getArguments().getString(getString(R.string.str_page_title)));
        // The adapter has to exist before addAll, which is why setHomeAdapter runs before the
        // argument list is read.
        setHomeAdapter();
        homeTilesList = getArguments().getParcelableArrayList("parcelist");
        homeAdapter.addAll(homeTilesList);
        // The indicator is hidden right away because the tiles come from the arguments, with no
        // request to wait for.
        homeTilesBinding.avihomepage.setVisibility(View.GONE);

        // The resident banner appears only for user types 6, 10 or 35 who have multiple_residents
        // set, and only when a non-empty refcode other than "btnMyDetails" came with the
        // arguments; otherwise the banner keeps its layout visibility.
        if ((localStorage.getInt("userType", 0) == 6 || localStorage.getInt("userType", 0) == 10 || localStorage.getInt("userType", 0) == 35)
                && localStorage.getBoolean("multiple_residents", false)) {
            if (getArguments() != null && getArguments().getString("refcode") != null) {
                if (getArguments().getString("refcode").length() > 0 && !getArguments().getString("refcode").equals("btnMyDetails")) {
                    homeTilesBinding.crdmultiple.setVisibility(View.VISIBLE);
                    // The banner is painted with the stored gradient start and end colours and
                    // then labelled with the stored family_name.
                    Common.customBannerView(homeTilesBinding.crdmultiple, localStorage.getString("backgroundgradientcolorstart", ""), localStorage.getString("backgroundgradientcolorend", ""));
                    homeTilesBinding.txtcustomer.setText(localStorage.getString("family_name", ""));
                }
            }
        }
    }

    /**
     * Attaches the adapter to a two-column grid, with this fragment as its click listener. Every
     * branch below applies the user's background image when it is non-empty; the only difference
     * is that types 6, 10 and 35 with showresidents equal to "true" also get a white drawer
     * background.
     */
    private void setHomeAdapter() {
        homeAdapter = new HomeAdapter(MainActivity.parent, this);
        homeTilesBinding.rcyhome.setLayoutManager(new GridLayoutManager(MainActivity.parent, 2));
        homeTilesBinding.rcyhome.setAdapter(homeAdapter);
        if ((localStorage.getInt("userType", 0) == 6) || localStorage.getInt("userType", 0) == 10 || (localStorage.getInt("userType", 0) == 35)) {
            // showresidents is stored as text, so only the exact string "true" counts; the default
            // "false" covers a missing value.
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
        // The shared loading dialog is hidden here, once the grid is wired up.
        Common.hideLoadingDialog();
    }

    /**
     * Handles a tile tap in a fixed order: connectivity check, tag rewrite, action log, resident
     * placeholder, child-page lookup, then the mailto check, then content-type and refcode
     * branching. Only one destination is chosen per tap.
     */
    @Override
    public void onTileClick(HomeTiles tile) {
        String strTitle = tile.name;
        String refCode = tile.refcode;
        String strContentType = tile.contenttype;
        String strTag;
        // Nothing is logged or opened while offline; the no-connection dialog is shown instead.
        if (cd.isConnectingToInternet()) {
            if ((tile.tag != null) && (tile.tag.length() > 0)) {
                strTag = tile.tag;
                // The rewritten tag is written back into tile.tag. Branches that read tile.tag
                // instead of strTag, such as LoadPdf, the autologin bundle, the whats-happening
                // page and the refcode bundle, therefore get the rewritten tag but not the
                // [resident_id] substitution done further down.
                strTag = Common.changeTag(strTag);
                tile.tag = strTag;
            } else {
                strTag = "";
            }

            // The tap is logged only when the user id, site id, tile name and refcode are all
            // non-null. The values actually sent are the id and siteId held in localStorage, not
            // the user object's fields checked here.
            if (MyApplication.getInstance().user.id != null && MyApplication.getInstance().user.siteId != null && strTitle != null && refCode != null) {
                String actionRef = "";
                if (refCode != null && refCode.length() > 0) {
                    // Every occurrence of "btn" is removed, not just a prefix: "btnMyInvoices" is
                    // logged as "MyInvoices" and "btnbtnX" as "X".
                    if (refCode.contains("btn")) {
                        actionRef = refCode.replace("btn", "");
                    } else {
                        actionRef = refCode;
                    }
                }
                // Code 127 has no case in successResponse, so a successful log only hides the
                // loading dialog. A failed one also hides the indicator and shows nothing.
                Call<JsonElement> call = MyApplication.getWsClientListenerLocal().submitAction("", localStorage.getString("id", ""), tile.name, actionRef, localStorage.getString("siteId", ""));
                // 127: user action log
                new WSUtils().requestForJsonObject(getActivity(), 127, call, this);
            }

            // For user types 6, 10 and 35, the exact lower-case "[resident_id]" placeholder in
            // strTag is replaced by the stored family_id; other types keep the placeholder text
            // unchanged.
            if ((MyApplication.getInstance().user.userType == 6 || MyApplication.getInstance().user.userType == 10 || MyApplication.getInstance().user.userType == 35)
                    && strTag.toLowerCase().contains("[resident_id]")) {
                if (localStorage.getString("family_id", "") != null) {
                    strTag = strTag.replace("[resident_id]", localStorage.getString("family_id", ""));
                }
            }

            // Collects the child tiles of the tapped tile. These are visible tiles whose level
            // equals its refcode, and they are only looked for when its contenttype is exactly
            // "page"; tiles at level "home" never count. For example, tapping a "page" tile with
            // refcode "btnCare" gathers every visible tile whose level is "btnCare".
            List<HomeTiles> filterTiles = new ArrayList<>();

            for (int i = 0; i < homeTilesList.size(); i++) {
                HomeTiles homeTiles = homeTilesList.get(i);
                if (homeTiles.level != null && !homeTiles.level.equals("home") && "page".equals(tile.contenttype)) {
                    if (homeTiles.level.contentEquals(tile.refcode) && homeTiles.visible) {
                        filterTiles.add(homeTiles);
                    }
                }
            }

            // When children exist they open as a new Navigate4Fragment, using the same
            // "parcelist", "refcode" and title keys that InitiatePage reads. A "page" tile with no
            // visible children falls through to the content-type branches and ends in the refcode
            // dispatch.
            if (filterTiles.size() > 0) {
                //display contents
                Bundle bundle = new Bundle();
                bundle.putString(getString(R.string.str_page_title), tile.name);
                if (tile.refcode != null) {
                    if (tile.refcode.length() > 0)
                        bundle.putString("refcode", tile.refcode);
                }
                bundle.putParcelableArrayList("parcelist", (ArrayList<? extends Parcelable>) filterTiles);
                replaceFragment(new Navigate4Fragment(), true, false, false, bundle);
            } else {
                // The mailto check comes before any content-type check, so a mail tag wins
                // whatever the tile's type. The "mail" prefix already covers "mailto", and the tag
                // is handed unchanged as the ACTION_SENDTO data through a chooser.
                if ((strTag != null) && (strTag.length() > 0) && (strTag.startsWith("mailto") || strTag.startsWith("mail"))) {
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                    emailIntent.setData(Uri.parse(strTag));
                    startActivity(Intent.createChooser(emailIntent, "Send Email"));
                } else if ((strContentType != null) && (strContentType.length() > 0)) {
                    // These content-type comparisons are lower-cased, so "Web", "WEB" and "web"
                    // behave the same. The autologin and appinstall checks further down read
                    // tile.contenttype, which holds the same value.
                    if (strContentType.toLowerCase().contentEquals("web")) {
                        //content housed in dashboard app
                        if ((strTag != null) && (strTag.length() != 0)) {
                            if ((strTag.length() > 0) || (strTag.contains("http"))) {
                                // The "web whats happening" refcode is matched ignoring case and
                                // opens the whats-happening page with tile.tag. Every other web
                                // tile opens FileFragment with strTag, which carries the resident
                                // substitution.
                                if ("web whats happening".equalsIgnoreCase(tile.refcode)) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("Key", "Nolabel");
                                    bundle.putString(getString(R.string.str_tag), tile.tag);
                                    bundle.putString(getString(R.string.str_page_title), tile.name);
                                    bundle.putBoolean("botmnavbar", tile.bottoNavigationBar);
                                    FileFragmentwhathappening fragmentwhathappening = new FileFragmentwhathappening();
                                    // The bundle is set as the fragment's arguments and also
                                    // passed to replaceFragment, so both paths see the same
                                    // values.
                                    fragmentwhathappening.setArguments(bundle);
                                    replaceFragment(fragmentwhathappening, true, false, false, bundle);
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("Key", "Nolabel");
                                    bundle.putString(getString(R.string.str_tag), strTag);
                                    bundle.putString(getString(R.string.str_page_title), strTitle);
                                    bundle.putBoolean("botmnavbar", tile.bottoNavigationBar);
                                    FileFragment fragment = new FileFragment();
                                    fragment.setArguments(bundle);
                                    replaceFragment(fragment, true, false, false, bundle);
                                }
                            } else {
                                Common.showToast(activity, "This feature coming soon");
                            }
                        } else {
                            Common.showToast(activity, "This feature coming soon");
                        }
                    } else if (strContentType.toLowerCase().contentEquals("webext")) {
                        //open in phone browser
                        if ((strTag != null) && (strTag.length() != 0)) {
                            // Only tags containing "http:" or "https:" are opened, through
                            // ACTION_VIEW, which lets the system pick a browser; any other
                            // non-empty tag gets the invalid-URL toast.
                            if ((strTag.contains("http:")) || (strTag.contains("https:"))) {
                                Intent contactsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(strTag));
                                startActivity(contactsIntent);
                            } else {
                                Common.showToast(activity, "WebURL Invalid");
                            }
                        } else {
                            Common.showToast(activity, "This feature coming soon");
                        }


                    } else if (strContentType.toLowerCase().contentEquals("weblink")) {
                        if ((strTag != null) && (strTag.length() != 0)) {
                            // The title must be stored before the request, because CallWebLink's
                            // response lambda only has the tag and reads the title from
                            // tempWeblink.
                            tempWeblink = strTitle;
                            CallWebLink(strTag);
                        } else {
                            Common.showToast(activity, "This feature coming soon");
                        }
                    } else if (strContentType.toLowerCase().contentEquals("app")) {
                        //open in phone
                        if ((strTag != null) && (strTag.length() != 0)) {
                            // Common.startApplication receives strTag, so the rewritten tag with
                            // resident substitution is what identifies the app to start.
                            Common.startApplication(activity, strTag);
                        } else {
                            Common.showToast(activity, "This feature coming soon");
                        }
                    } else if (strContentType.toLowerCase().contentEquals("pdf")) {
                        if ((strTag != null) && (strTag.length() != 0)) {
                            // LoadPdf reads tile.tag, so the emptiness check on strTag and the
                            // value downloaded can differ when a resident placeholder was
                            // substituted.
                            LoadPdf(tile);
                        } else {
                            Common.showToast(activity, "This feature coming soon");
                        }
                    } else if (strContentType.toLowerCase().contentEquals("video")) {
                        // A video tile plays when its refcode is "btnintrovideo" (in any case) or
                        // when its tag mentions "youtube"; a youtube tile plays only for the intro
                        // refcode.
                        if (refCode.toLowerCase().contentEquals("btnintrovideo")) {
                            NavigateYoutube(tile);
                        } else if (strTag.contains("youtube")) {
                            NavigateYoutube(tile);
                        } else {
                            Toast.makeText(activity, "Tile not configured", Toast.LENGTH_SHORT).show();
                        }
                    } else if (strContentType.toLowerCase().contentEquals("youtube")) {
                        if (refCode.toLowerCase().contentEquals("btnintrovideo")) {
                            NavigateYoutube(tile);
                        } else {
                            Toast.makeText(activity, "Tile not configured", Toast.LENGTH_SHORT).show();
                        }
                    } else if (tile.contenttype.toLowerCase().contentEquals("autologin")) {
                        if (tile.refcode.toLowerCase().contentEquals("procuraempportal")) {
                            NaivgateAutoLoginforms(tile);
                        } else if (tile.refcode.toLowerCase().contentEquals("tortallms")) {
                            NaivgateAutoLoginforms(tile);
                        } else if (tile.refcode.toLowerCase().contentEquals("jbcintranet")) {
                            NaivgateAutoLoginforms(tile);

                        } else if (tile.refcode.toLowerCase().contentEquals("mindfit")) {
                            NaivgateAutoLoginforms(tile);

                        } else {
                            Toast.makeText(activity, "This feature coming soon", Toast.LENGTH_SHORT).show();
                        }
                    } else if (tile.contenttype.toLowerCase().contentEquals("appinstall")) {
                        // On API 26 and above, when the app may not yet request installs, this
                        // opens the unknown-sources settings page for this package with request
                        // code 675 and stops there, so the user has to tap the tile again. Below
                        // API 26 the short-circuit skips canRequestPackageInstalls, which does not
                        // exist on older versions.
                        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES).setData(Uri.parse(String.format("package:%s",
                                activity.getPackageName())));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !activity.getPackageManager().canRequestPackageInstalls()) {
                            startActivityForResult(intent, 675);
                        } else {
                            // Only the "procuraapp" refcode with a non-empty fileURL is handled;
                            // its tag is passed as the package name together with the tile name
                            // and that file URL.
                            if (tile.refcode.toLowerCase().contentEquals("procuraapp")) {
                                if (tile.fileURL != null && tile.fileURL.length() > 0) {
                                    String packageName = tile.tag;
                                    Common.CustomstartApplication(activity, packageName, tile.name, tile.fileURL);
                                } else {
                                    Toast.makeText(activity, "This feature coming soon", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(activity, "This feature coming soon", Toast.LENGTH_SHORT).show();
                            }

                        }
                    } else {
                        // Content types not matched above are routed by refcode. Checks run in
                        // order, and exact-case ones come first, so "publishedPosts" must match
                        // its case while later refcodes are lower-cased. The "My Posts" name check
                        // sits in the middle: a tile named "My Posts" with refcode "btnalerts"
                        // opens the previous-posts page, not the alerts page.
                        Bundle bundle = new Bundle();
                        bundle.putString("tag", tile.tag);
                        bundle.putString("pagetitle", tile.name);
                        bundle.putString("refcode", tile.refcode);
                        if (tile.refcode.contentEquals("publishedPosts")) {
                            replaceFragment(new PublishedpostsFragment(), true, false, false, bundle);
                        } else if (tile.refcode.toLowerCase().contentEquals("publishedpostsnew")) {
                            replaceFragment(new Mainscreenwhatshappening(), true, false, false, bundle);
                        } else if (tile.refcode.contentEquals("btnbookvisit")) {
                            replaceFragment(new Bookingmain(), true, false, false, bundle);
                        } else if (tile.refcode.contentEquals("btnchat")) {
                            replaceFragment(new Chathomefragment(), true, false, false, bundle);
                        } else if (tile.refcode.contentEquals("ShareStory")) {
                            replaceFragment(new NewpostFragment(), true, false, false, bundle);
                        } else if (tile.refcode.contentEquals("btnConcierge")) {
                            replaceFragment(new CategoryFragment(), true, false, false, bundle);
                        } else if (tile.refcode.contentEquals("btnMyInvoices")) {
                            replaceFragment(new InvoicesFragment(), true, false, false, bundle);
                        } else if (tile.refcode.contentEquals("btnAddressbook")) {
                            replaceFragment(new AddressBookFragment(), true, false, false, bundle);
                        } else if (tile.refcode.contentEquals("btnDeviceTiles")) {
                            // User type 5 is refused the device tiles page with a toast; all other
                            // types get TilesFragment.
                            if (MyApplication.getInstance().user.userType == 5) {
                                Common.showToast(activity, "Coming soon");
                            } else {
                                replaceFragment(new TilesFragment(), true, false, false, bundle);
                            }
                        } else if (tile.refcode.contentEquals("btnMyScheduler")) {
                            replaceFragment(new ItemFragment(), true, false, false, bundle);
                        }  else if (tile.refcode.contentEquals("btnVisits")) {
                            replaceFragment(new ItemFragmentstaff(), true, false, false, bundle);
                        }
                        else if (tile.refcode.contentEquals("joblist")) {
                            replaceFragment(new JobListNewFragment(), true, false, false, bundle);
                        } else if (tile.refcode.contentEquals("myjobs")) {
                            replaceFragment(new MyJobsNewFragment(), true, false, false, bundle);
                        } else if (tile.refcode.contentEquals("customerlist") || tile.refcode.contentEquals("btncallclients")) {
                            replaceFragment(new ResidentsFragment(), true, false, false, bundle);
                        } else if (tile.refcode.contentEquals("btnyoutube")) {
                            // The static Live flag on PlayActivity is set before the activity
                            // starts, and no extras are attached on this path.
                            PlayActivity.Live = true;
                            startActivity(new Intent(getActivity(), PlayActivity.class));
                        } else if (tile.name.contains("My Posts")) {
                            // PrevpostsFragment and AlertsFragment get no bundle at all, unlike
                            // their neighbours, so they cannot read this tile's tag, title or
                            // refcode.
                            replaceFragment(new PrevpostsFragment(), true, false, false, null);
                        } else if (tile.refcode.toLowerCase().contentEquals("btncontactus")) {
                            Common.showDialogContactus(this, tile);
                        } else if (tile.refcode.toLowerCase().contentEquals("btnalerts")) {
                            replaceFragment(new AlertsFragment(), true, false, false, null);
                        } else if (tile.refcode.toLowerCase().contentEquals("customervideocall")) {
                            // Logs a second action under code 127. Its description is built as
                            // "<first> <last> Calling <family_name>" from stored values, for
                            // example "Jo Lee Calling Smith family".
                            Call<JsonElement> call = MyApplication.getWsClientListenerLocal().submitAction("", localStorage.getString("id", ""),
                                    "Family to Resident", localStorage.getString("firstName", "") + " " +
                                            localStorage.getString("lastName", "") + " Calling " +
                                            localStorage.getString("family_name", ""),
                                    localStorage.getString("siteId", ""));
                            new WSUtils().requestForJsonObject(getActivity(), 127, call, this);

                            // The shared bundle is replaced, so the video screen receives only an
                            // empty tag and mode "videocall", not the tile's tag, title or
                            // refcode.
                            bundle = new Bundle();
                            bundle.putString(getString(R.string.str_tag), "");
                            bundle.putString("mode", "videocall");
                            replaceFragment(new OpenVideoFragment_demo(), true, true, false, bundle);
                        } else if (tile.refcode.toLowerCase().contentEquals("familycall")) {
                            replaceFragment(new FamilyCallFragment(), true, true, false, bundle);
                        } else if (tile.refcode.toLowerCase().contentEquals("btngallery")) {
                            replaceFragment(new GalleryFragment(), true, true, false, bundle);
                        } else if (tile.refcode.toLowerCase().contentEquals("btnmyirt")) {
                            NavigateInvoices(tile.name);
                        } else if (tile.refcode.toLowerCase().contentEquals("inv") || tile.refcode.toLowerCase().contentEquals("stm")) {
                            String strURL;
                            if ((tile.tag != null) && (tile.tag.length() > 0) && (tile.tag.contains("http"))) {
                                strURL = tile.tag;
                                downloadFile(strURL, strTitle);
                            } else {
                                String user_id = localStorage.getString("id", "");
                                if (localStorage.getInt("userType", 0) == 6 || localStorage.getInt("userType", 0) == 10 || localStorage.getInt("userType", 0) == 35) {
                                    user_id = localStorage.getString("family_id", "");
                                }
                                strURL = localStorage.getString("server", "") + "/api/Invoices/GetMyInvoices?userid=" + user_id + "&filetype=" + tile.refcode;
                                downloadFile(strURL, strTitle);
                            }
                        } else if (tile.refcode.toLowerCase().contentEquals("btntelephone")) {
                            if (tile.tag != null && tile.tag.length() > 0) {
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                // ACTION_DIAL only fills in the dialer with "tel:" plus the tag,
                                // so the user still places the call.
                                intent.setData(Uri.parse("tel:" + tile.tag));
                                startActivity(intent);
                            } else {
                                Common.showToast(activity, "Phone number not available");
                            }
                        } else if (tile.refcode.toLowerCase().contentEquals("btnavailability")) {
                            replaceFragment(new MyAvailabilityFragment(), true, false, false, bundle);
                        } else if (tile.refcode.toLowerCase().contentEquals("btnmovies")) {
                            replaceFragment(new GenreFragment(), true, false, false, bundle);
                        } else if (tile.refcode.toLowerCase().contentEquals("btnlocation")) {
                            replaceFragment(new TrackFragment(), true, false, false, bundle);
                        } else if (tile.refcode.toLowerCase().contentEquals("jbccalling")) {
                            // Asks the server for a number to call; the result comes back under
                            // code 214 and is dialled from successResponse.
                            CallJBCClients(tile.tag);
                        } else if (tile.refcode.toLowerCase().contentEquals("btnprocurainvoices")) {
                            requestForInvoces();
                        } else if (tile.refcode.toLowerCase().contentEquals("btnprocuracareplans") || tile.refcode.toLowerCase().contentEquals("btnprocurafiles")) {
                            // Both refcodes load a tile list from the path held in the tile's tag,
                            // relative to the stored server.
                            CallvolleyProcura(tile);
                        } else if (tile.refcode.toLowerCase().contentEquals("btnnotifications")) {
                            replaceFragment(new MyMessagesFragment(), true, false, false, bundle);
                        } else if (refCode.toLowerCase().contentEquals("btndetails")) {
                            replaceFragment(new UserDetailsFragment(), true, false, false, bundle);
                        } else if (refCode.toLowerCase().contentEquals("btnchngpwd")) {
                            replaceFragment(new PasswordFragment(), true, false, false, bundle);
                        } else if (refCode.toLowerCase().contentEquals("btnpreferences")) {
                            replaceFragment(new PreferenceFragment(), true, false, false, bundle);
                        } else {
                            Common.showToast(activity, "Tile not configured");
                        }
                    }
                } else {
                    Common.showToast(activity, "This feature coming soon");
                }
            }
        } else {
            // Offline taps end here; nothing has been logged or changed at this point.
            MessageDialog.showCustomMessage(getActivity(), getString(R.string.toast_no_connection));
        }
    }

    /**
     * Requests Procura invoices under code 111. The start date is the first day of the current
     * month and the end date is the last day of the following month, both formatted as yyyy-MM-dd
     * in the US locale.
     */
    private void requestForInvoces() {

        Calendar c = Calendar.getInstance();
        // The day is set to 1 before a month is added, so adding cannot clamp a 31st into a
        // shorter month. For any month M, the add lands on day 1 of M+1, and getActualMaximum then
        // gives that month's true length, such as 28, 30 or 31.
        c.set(Calendar.DAY_OF_MONTH, 1);
        Date firstDayOfMonth = c.getTime();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US);
        String firstDateOfPreviousMonth = sdf.format(firstDayOfMonth);

        c.add(Calendar.MONTH, 1);
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DATE));
        //end date
        String lastDateOfPreviousMonth = sdf.format(c.getTime());

        // The indicator stays visible until the 111 result or a failure callback hides it.
        homeTilesBinding.avihomepage.setVisibility(View.VISIBLE);

        Call<JsonElement> call;
        // User type 5 asks for its own site and user id; every other type asks for the family site
        // and family id.
        if (MyApplication.getInstance().user.userType == 5) {
            call = MyApplication.getWsClientListenerLocal().getInvoices(MyApplication.getInstance().user.siteId, MyApplication.getInstance().user.id, firstDateOfPreviousMonth, lastDateOfPreviousMonth);

        } else
            call = MyApplication.getWsClientListenerLocal().getInvoices(MyApplication.getInstance().user.familySiteId, MyApplication.getInstance().user.familyId, firstDateOfPreviousMonth, lastDateOfPreviousMonth);

        // 111: Procura invoices
        new WSUtils().requestForJsonObject(getActivity(), 111, call, this);
    }

    /**
     * Loads a sub-page of tiles from "server + tag" with Volley. It expects a JSON object with a
     * "tiles" array, parses each element with Gson into a tile and opens them as a
     * Navigate4Fragment; an empty array shows "No <tile name> available" instead.
     */
    private void CallvolleyProcura(HomeTiles tile) {
        homeTilesBinding.avihomepage.setVisibility(View.VISIBLE);

        // The fragment's shared request queue is used for every call.
        RequestQueue queue = getRequestQueue();
        String url = localStorage.getString("server", "") + tile.tag;

        JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                response -> {
                    // The response is dropped once the fragment has no activity, since getString
                    // and replaceFragment need an attached fragment.
                    if (getActivity() == null) return;

                    try {
                        List<HomeTiles> tiles = new ArrayList<>();
                        JSONObject object = new JSONObject(response.toString());
                        JSONArray jsonArray = object.getJSONArray("tiles");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                HomeTiles tiles1 = new Gson().fromJson(jsonArray.get(i).toString(), HomeTiles.class);
                                tiles.add(tiles1);
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString(getString(R.string.str_page_title), tile.name);
                            bundle.putParcelableArrayList("parcelist", (ArrayList<? extends Parcelable>) tiles);
                            replaceFragment(new Navigate4Fragment(), true, false, false, bundle);
                        } else {
                            // The message uses the tile name lower-cased and trimmed, e.g. "Care
                            // Plans " gives "No care plans available"; with no name it reads "No
                            // documents available".
                            String msg = "";
                            if (tile.name != null && tile.name.length() > 0) {
                                msg = tile.name.toLowerCase().trim();
                            } else {
                                msg = "documents";
                            }
                            MessageDialog.showCustomMessage(activity, "No " + msg + " available");
                        }
                    } catch (JSONException e) {
                        MessageDialog.showCustomMessage(activity, getString(R.string.str_reqlogin));
                    }
                    homeTilesBinding.avihomepage.setVisibility(View.GONE);
                },
                error -> {
                    homeTilesBinding.avihomepage.setVisibility(View.GONE);
                    Toast.makeText(activity, error.toString(), Toast.LENGTH_SHORT).show();
                }
        );
        // Timeout 0 ms, one retry and a backoff multiplier of 1. Volley's default stack passes the
        // timeout to HttpURLConnection, where zero means waiting without a limit.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
        queue.add(postRequest);
    }

    /**
     * Opens FileFragment for an autologin tile, but only when a base URL is configured. The bundle
     * carries tag, title, content type, refcode, base URL and success URL, and adds "success1"
     * only when that second URL is non-empty; any exception is printed and the tap is ignored.
     */
    private void NaivgateAutoLoginforms(HomeTiles tile) {
        {
            try {
                if ((tile.baseurl != null) && (tile.baseurl.length() > 0)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Key", "Nolabel");
                    bundle.putString("tag", tile.tag);
                    bundle.putString("pagetitle", tile.name);
                    bundle.putString("contenttype", tile.contenttype);
                    bundle.putString("refcode", tile.refcode);
                    bundle.putString("success", tile.successurl);
                    bundle.putString("baseurl", tile.baseurl);
                    if ((tile.successurl1 != null) && (tile.successurl1.length() > 0)) {
                        bundle.putString("success1", tile.successurl1);
                    }
                    bundle.putBoolean("botmnavbar", tile.bottoNavigationBar);
                    FileFragment fragment = new FileFragment();
                    fragment.setArguments(bundle);
                    replaceFragment(fragment, true, false, false, bundle);
                } else {
                    Common.showToast(activity, "This feature coming soon");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Resolves a weblink tag into a page URL. The user id placeholders in the tag are filled,
     * "server/" plus the tag is fetched with Volley, and FileFragment opens on the "url" field of
     * the JSON reply, titled with tempWeblink.
     */
    private void CallWebLink(String strTag) {
        homeTilesBinding.avihomepage.setVisibility(View.VISIBLE);
        if (strTag != null) {
            // The presence test is case-insensitive, but only four spellings are replaced.
            // Bracketed forms go first so their brackets disappear with them, then bare ones; e.g.
            // "api/link?u=[user_id]" with family_id "77" becomes "api/link?u=77". A non-empty
            // family_id takes precedence over the user's own id.
            if (strTag.toLowerCase().contains("user_id")) {
                String user_id = localStorage.getString("id", "");
                if (localStorage.getString("family_id", "").length() > 0) {
                    user_id = localStorage.getString("family_id", "");
                }
                strTag = strTag.replace("[user_id]", user_id).replace("[USER_ID]", user_id).replace("user_id", user_id).replace("USER_ID", user_id);
            }
        }
        String url = localStorage.getString("server", "") + "/" + strTag;
        RequestQueue queue = getRequestQueue();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                response -> {
                    // Any reply that is not valid JSON, lacks "url", or has an empty or literal
                    // "null" url ends in the coming-soon toast; a JSON exception ends there too.
                    if (Common.isJSONValid(response)) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.has("url")) {
                                if ((jsonObject.getString("url") != null) && (!(jsonObject.getString("url").equals("null"))) && (jsonObject.getString("url").length() > 0)) {
                                    homeTilesBinding.avihomepage.setVisibility(View.GONE);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("Key", "Nolabel");
                                    bundle.putString(getString(R.string.str_tag), jsonObject.getString("url"));
                                    bundle.putString(getString(R.string.str_page_title), tempWeblink);
                                    FileFragment fragment = new FileFragment();
                                    fragment.setArguments(bundle);
                                    replaceFragment(fragment, true, false, false, bundle);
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
                    // Every success path reaches this line, so the indicator is hidden whatever
                    // the reply held; no retry policy is set, so Volley's default applies.
                    homeTilesBinding.avihomepage.setVisibility(View.GONE);
                },
                error -> {
                    homeTilesBinding.avihomepage.setVisibility(View.GONE);
                    Common.showToast(activity, error.toString());
                }
        );
        queue.add(stringRequest);
    }

    /**
     * Asks the whats-happening API for a number to call, sending the family site id, id and name
     * when those are stored and the user's own otherwise. The reply returns under code 214; an
     * "unauthorized" error triggers requestforToken.
     */
    private void CallJBCClients(String strTag) {
        // Color.parseColor throws on an unparsable value here as it does in InitiatePage, so a
        // non-empty "theme" must hold a valid colour.
        if (localStorage.getString("theme", "") != null && localStorage.getString("theme", "").length() > 0) {
            homeTilesBinding.avihomepage.setIndicatorColor(Color.parseColor(localStorage.getString("theme", "")));
        }
        homeTilesBinding.avihomepage.setVisibility(View.VISIBLE);

        String siteId = localStorage.getString("siteId", "");
        String userId = localStorage.getString("id", "");
        String name = localStorage.getString("firstName", "");
        String lastName = localStorage.getString("lastName", "");

        if (!(localStorage.getString("family_siteid", "") == null || localStorage.getString("family_siteid", "").length() <= 0)) {
            siteId = localStorage.getString("family_siteid", "");
        }
        if (!(localStorage.getString("family_id", "") == null || localStorage.getString("family_id", "").length() <= 0)) {
            userId = localStorage.getString("family_id", "");
        }
        if (!(localStorage.getString("family_name", "") == null || localStorage.getString("family_name", "").length() <= 0)) {
            if (localStorage.getString("family_name", "").contains(" ")) {
                // The first and last words are used: "Ann Marie Smith" gives name "Ann" and last
                // name "Smith". A trailing space yields an empty last name.
                String[] familyname = localStorage.getString("family_name", "").split(" ");
                name = familyname[0];
                // A single-word name never reaches this branch; it is handled below with an empty
                // last name.
                lastName = familyname.length > 1 ? familyname[familyname.length - 1] : "";
            } else {
                name = localStorage.getString("family_name", "");
                lastName = "";
            }
        }

        Call<JsonElement> call;
        // The four values sent are whichever were chosen above, so a family member's data replaces
        // the user's field by field, not as a whole.
        call = MyApplication.getWhatshappeningAPI().RequestClientCall(siteId, userId, name, lastName);
        // 214: client calling
        new WSUtils().requestForJsonObject(getActivity(), 214, call, this);
    }

    /**
     * Starts PlayActivity with the tile's tag and title as extras; the static Live flag is set
     * true before the start on this path too.
     */
    private void NavigateYoutube(HomeTiles tile) {
        PlayActivity.Live = true;
        Bundle bundle = new Bundle();
        bundle.putString(getString(R.string.str_tag), tile.tag);
        bundle.putString(getString(R.string.str_page_title), tile.name);
        Intent intent = new Intent(getActivity(), PlayActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Gathers the visible tiles whose level is "btnmyirt" in any case and passes them to
     * IrtFragment as a Gson JSON string under "homeList", with the tapped tile's name as
     * "strLabel". When none exist, a toast reports the tile as not configured.
     */
    private void NavigateInvoices(String title) {
        List<HomeTiles> filterTiles = new ArrayList<>();

        for (int i = 0; i < homeTilesList.size(); i++) {
            HomeTiles homeTiles = homeTilesList.get(i);
            if (homeTiles.level != null && homeTiles.level.toLowerCase().contentEquals("btnmyirt")) {
                if (homeTiles.visible) {
                    filterTiles.add(homeTiles);
                }
            }
        }

        if (filterTiles.size() > 0) {
            String list = new Gson().toJson(filterTiles);
            Bundle bundle = new Bundle();
            bundle.putString("homeList", list);
            bundle.putString("strLabel", title);
            replaceFragment(new IrtFragment(), true, false, false, bundle);
        } else {
            Common.showToast(activity, "Tile not configured");
        }
    }

    private void LoadPdf(HomeTiles tile) {
        // A new detector from getContext is checked here, separate from the cd field, so
        // connectivity is tested again right before the download starts.
        ConnectionDetector cd = new ConnectionDetector(getContext());
        boolean isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent) {
            // DownloadFile receives the tile's tag as the source together with its name and
            // refcode; no indicator is shown on this path.
            new DownloadFile().runDownload(tile.tag, tile.name, tile.refcode);
        } else {
            Toast.makeText(getActivity(), R.string.toast_no_connection, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Downloads a PDF through Retrofit and always ends on the PDF viewer. The "file" flag is true
     * only when a body with a positive length was written to disk; a missing body, an unknown
     * length (reported as -1), a failed write or a transport failure all pass false.
     */
    private void downloadFile(String strURL, String strTitle) {
        homeTilesBinding.avihomepage.setVisibility(View.VISIBLE);
        MyApplication.getWsClientListenerLocal().downloadPdfFiles(strURL).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() == null || response.body().contentLength() <= 0) {
                    NavigatePdf(strTitle, false);
                } else {
                    if (FileDownloader.writeResponseBodyToDisk(activity, response.body())) {
                        //Success
                        NavigatePdf(strTitle, true);
                    } else {
                        NavigatePdf(strTitle, false);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                NavigatePdf(strTitle, false);
            }
        });
    }

    /**
     * Hides the indicator and opens ViewPdfFragment with the title and the success flag under
     * "file".
     */
    private void NavigatePdf(String title, Boolean b) {
        homeTilesBinding.avihomepage.setVisibility(View.GONE);
        Bundle bundle = new Bundle();
        bundle.putString("pagetitle", title);
        bundle.putBoolean("file", b);
        replaceFragment(new ViewPdfFragment(), true, false, false, bundle);
    }

    //region RequestforToken
    private void requestforToken() {
        if ((localStorage.getString("login_name", "") != null) && (localStorage.getString("login_name", "").length() > 0)) {
            if ((localStorage.getString("password", "") != null) && (localStorage.getString("password", "").length() > 0)) {
                try {
                    JSONObject object = new JSONObject();
                    object.put("userId", localStorage.getString("login_name", ""));
                    object.put("password", localStorage.getString("password", ""));

                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
                    Call<JsonElement> call = MyApplication.getWhatshappeningAPI().getapigatewaytoken(requestBody);
                    // 216: API gateway token
                    new WSUtils().requestForJsonObject(activity, 216, call, this);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    //endregion

    //region IParserListener-SuccessResponse
    @Override
    public void successResponse(int requestCode, Object response) {
        Common.hideLoadingDialog();
        switch (requestCode) {
            case 111: {
                homeTilesBinding.avihomepage.setVisibility(View.GONE);
                try {
                    JSONObject object = new JSONObject(response.toString());
                    // A missing "procuraInvoices" key throws and shows str_reqlogin; an empty
                    // array shows "No invoices available".
                    JSONArray jsonArray = object.getJSONArray("procuraInvoices");
                    if (jsonArray.length() > 0) {
                        Gson gson = new Gson();
                        // The TypeToken asks Gson for an ArrayList of ProcuraInvoice, which is
                        // what lets the list be cast and put into the bundle as a parcelable
                        // ArrayList.
                        Type type = new TypeToken<ArrayList<ProcuraInvoice>>() {
                        }.getType();
                        List<ProcuraInvoice> tiles1 = gson.fromJson(jsonArray.toString(), type);

                        Bundle bundle = new Bundle();
                        bundle.putString(getString(R.string.str_page_title), "Invoices");
                        bundle.putParcelableArrayList("parcelist", (ArrayList<? extends Parcelable>) tiles1);
                        replaceFragment(new ProcuraInvoiceFragment(), true, false, false, bundle);
                    } else {
                        String msg = "invoices";
                        MessageDialog.showCustomMessage(activity, "No " + msg + " available");
                    }
                } catch (JSONException e) {
                    MessageDialog.showCustomMessage(activity, getString(R.string.str_reqlogin));
                }

                break;
            }
            case 148:
                Common.showToast(activity, "Email sent successfully");
                break;
            // Feedback replies: "error" 0 shows the "response" text, 1 shows "errorMessage", and
            // any other value shows the raw reply. A reply that is not valid JSON or lacks these
            // keys is also shown raw.
            case 167: {
                // feedback result
                if (Common.isJSONValid(response.toString())) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        int error = jsonObject.getInt("error");
                        if (error == 0) {
                            String msg = jsonObject.getString("response");
                            Common.showToast(activity, msg);
                        } else if (error == 1) {
                            String msg = jsonObject.getString("errorMessage");
                            Common.showToast(activity, msg);
                        } else {
                            // The regex \" matches a literal double quote, so every quote
                            // character is removed: a reply of "Sent" prints as Sent.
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
            case 171: {
                // web link result
                JsonObject jsonObject = new JsonParser().parse(response.toString()).getAsJsonObject();
                if (Common.isJson(jsonObject.toString())) {
                    try {
                        if (jsonObject.has("url")) {
                            if ((jsonObject.get("url") != null) && (jsonObject.get("url").toString().length() > 0)) {
                                homeTilesBinding.avihomepage.setVisibility(View.GONE);
                                Bundle bundle = new Bundle();
                                bundle.putString("Key", "Nolabel");
                                bundle.putString(getString(R.string.str_tag), jsonObject.get("url").toString());
                                bundle.putString(getString(R.string.str_page_title), tempWeblink);
                                FileFragment fragment = new FileFragment();
                                fragment.setArguments(bundle);
                                replaceFragment(fragment, true, false, false, bundle);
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
            // A non-empty "data" value other than the literal "null" is dialled as a phone number.
            // Otherwise the server's "message" appears in an alert, and str_reqlogin is the
            // fallback for every other shape.
            case 214: {
                homeTilesBinding.avihomepage.setVisibility(View.GONE);
                if (Common.isJSONValid(response.toString())) {
                    try {
                        JSONObject gsonobject = new JSONObject(response.toString());
                        if (gsonobject.has("data")) {
                            String data = gsonobject.getString("data");
                            if ((data != null) && (data.length() > 0) && !(data.equals("null"))) {
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                intent.setData(Uri.parse("tel:" + data));
                                startActivity(intent);
                            } else {
                                if (gsonobject.has("message")) {
                                    String msg = gsonobject.getString("message");
                                    if ((msg != null) && (msg.length() > 0)) {
                                        MessageDialog.showAlertMessage(getActivity(), msg, null, null, false);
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
            }
            break;
            // Stores the returned token in LocalStorage under "token". Nothing in this fragment
            // sends the 214 request again afterwards, and a reply without "token" leaves the
            // stored value unchanged.
            case 216: {
                String strToken = "";
                JSONObject tokenobject = null;
                try {
                    tokenobject = new JSONObject(response.toString());
                    strToken = tokenobject.getString("token");

                    LocalStorage.getInstance(activity).putString("token", strToken);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //endregion
    //region IParserListener- UnsuccessResponse
    @Override
    public void unSuccessResponse(int requestCode, Object response) {
        Common.hideLoadingDialog();
        homeTilesBinding.avihomepage.setVisibility(View.GONE);
        switch (requestCode) {
            case 148:
            case 160:
            case 167:
            case 214:
                Common.showToast(activity, response.toString().replaceAll("\\\"", ""));
                break;
        }
    }
    //endregion

    //region IParserListener- Error Response
    @Override
    public void errorResponse(int requestCode, String message) {
        Common.hideLoadingDialog();
        homeTilesBinding.avihomepage.setVisibility(View.GONE);
        switch (requestCode) {
            case 148:
            case 160:
            case 167:
                Common.showToast(activity, message.replaceAll("\\\"", ""));
                break;
            case 214:
                if (message.toLowerCase().contains("unauthorized")) {
                    //call Token method
                    requestforToken();
                } else {
                    Common.showToast(activity, message.replaceAll("\\\"", ""));
                }
                break;
            case 171:
                Common.showToast(activity, message);
                break;
        }

    }
    //endregion

    @Override
    public void noInternetConnection(int requestCode) {
        Common.hideLoadingDialog();
        Common.showToast(activity, getString(R.string.toast_no_connection));
        homeTilesBinding.avihomepage.setVisibility(View.GONE);
    }

    @Override
    public void onpageClick(String strMsg, HomeTiles homeTiles) {
        // The loading dialog opened here is closed by whichever listener callback handles the 167
        // result, since each of them hides it first.
        Common.showLoadingDialog(activity);
        String strResident = "";
        if (localStorage.getInt("userType", 0) == 6 || localStorage.getInt("userType", 0) == 10 || localStorage.getInt("userType", 0) == 35) {
            strResident = localStorage.getString("family_name", "");
        }
        JSONObject object = new JSONObject();
        try {
            object.put("UserFeedback", homeTiles.name);
            object.put("Message", strMsg);
            object.put("UserId", localStorage.getString("id", ""));
            object.put("SiteId", localStorage.getString("siteId", ""));
            object.put("ResidentName", strResident);
            object.put("EmailType", homeTiles.tag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(WSUtils.MEDIA_TYPE, object.toString());
        Call<JsonElement> call = MyApplication.getWsClientListenerLocal().saveFeedback(requestBody);
        // 167: feedback submission
        new WSUtils().requestForJsonObject(getActivity(), 167, call, this);

        Common.CallUserActions("Feedback", "Submit", activity, this);
    }
}
