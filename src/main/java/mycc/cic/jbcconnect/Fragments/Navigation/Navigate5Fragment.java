/*
 * Shows a two-column grid of configurable tiles for one menu level and turns a tile tap into
 * navigation, an external intent or a server request. The tiles arrive in the fragment arguments.
 * onTileClick logs the tap, then does one of two things: it opens a new instance of this fragment
 * with the child tiles whose level matches the tapped refcode, or it dispatches on contenttype and
 * then refcode to another fragment, activity, download or web call. Most network work goes through
 * WSUtils with numeric request ids that come back to successResponse, unSuccessResponse or
 * errorResponse; a few direct Volley and Retrofit calls use their own callbacks. The avihomepage
 * indicator is shown before a request and hidden in its callbacks, and tempWeblink carries the
 * tapped title from onTileClick to the weblink callback.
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
 * Acts as the tile click listener for HomeAdapter, the result listener for WSUtils requests, and
 * the Common.Clickpage callback that receives the message typed for a contact-us tile.
 */
public class Navigate5Fragment extends BaseFragment implements HomeAdapter.IItemClick, IParserListener, Common.Clickpage {
    /**
     * Created in setHomeAdapter; InitiatePage fills it once with the argument tiles.
     */
    HomeAdapter           homeAdapter;
    FragmentHomeTilesBinding homeTilesBinding;
    /**
     * Built in onCreateView; onTileClick checks it before doing anything, so every tile action,
     * including switching to a local fragment, needs a connection.
     */
    ConnectionDetector    cd;
    LocalStorage localStorage;
    /**
     * Replaced in InitiatePage by the argument list, so it holds exactly the tiles this level was
     * given; onTileClick and NavigateInvoices search only this list for child tiles.
     */
    private List<HomeTiles> homeTilesList = new ArrayList<>();
    /**
     * Written by the weblink branch of onTileClick just before CallWebLink, then read later in its
     * response callback and in result 171 as the page title. A second weblink tap before the first
     * reply arrives changes the title both replies use.
     */
    private String tempWeblink = "";

    /**
     * Fragments are recreated by the framework through this no-argument constructor, so all input
     * comes in through the arguments Bundle instead.
     */
    public Navigate5Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated first because InitiatePage and setHomeAdapter write into its views.
        homeTilesBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_home_tiles, container, false);
        // A VmPolicy built with no detect or penalty options replaces whatever VM policy was
        // active with one that reports nothing; StrictMode VM policies apply to the whole process,
        // not only to this fragment.
        StrictMode.VmPolicy policy =
                new StrictMode.VmPolicy.Builder().build();
        StrictMode.setVmPolicy(policy);
        // Both helpers must exist before InitiatePage runs, since it and setHomeAdapter read
        // LocalStorage at once.
        cd = new ConnectionDetector(activity);
        localStorage = LocalStorage.getInstance(activity);
        InitiatePage();

        return homeTilesBinding.getRoot();
    }

    /**
     * Needs arguments holding the title under the str_page_title key and the tile list under
     * "parcelist"; getArguments is dereferenced here without a null check. The adapter is created
     * before the list is read so that addAll has a target.
     */
    private void InitiatePage() {
        // Color.parseColor throws on an unparsable string, so the stored theme must be a colour
        // string such as "#RRGGBB"; an empty value keeps the indicator's default colour.
        if (localStorage.getString("theme", "") != null && localStorage.getString("theme", "").length() > 0) {
            homeTilesBinding.avihomepage.setIndicatorColor(Color.parseColor(localStorage.getString("theme", "")));
        }
        // Writes into a static TextView owned by MainActivity, so the toolbar title is set from
        // this level's arguments each time the view is built.
        MainActivity.textViewHome.setText(getArguments().getString(getString(R.string.str_page_title)));

        setHomeAdapter();

        homeTilesList = getArguments().getParcelableArrayList("parcelist");

        homeAdapter.addAll(homeTilesList);
        // Hidden here because the tiles come from the arguments and no request is pending at this
        // point.
        homeTilesBinding.avihomepage.setVisibility(View.GONE);

        // User types 6, 10 and 35 share the resident-related behaviour throughout this class; here
        // the type is read from LocalStorage, while onTileClick reads it from MyApplication's user
        // object.
        if (localStorage.getInt("userType", 0) == 6 ||localStorage.getInt("userType", 0) == 10 ||localStorage.getInt("userType", 0) == 35) {
            // The resident banner appears only on sub-levels. The level must carry a non-empty
            // refcode other than "btnMyDetails", and the multiple_residents flag must be set, so a
            // level opened without a refcode shows no banner.
            if (localStorage.getBoolean("multiple_residents", false) && getArguments() != null && getArguments().getString("refcode") != null && getArguments().getString("refcode").length() > 0 && !getArguments().getString("refcode").equals("btnMyDetails")) {
                homeTilesBinding.crdmultiple.setVisibility(View.VISIBLE);
                Common.customBannerView(homeTilesBinding.crdmultiple, localStorage.getString("backgroundgradientcolorstart", ""), localStorage.getString("backgroundgradientcolorend", ""));
                homeTilesBinding.txtcustomer.setText(localStorage.getString("family_name", ""));
            }
        }
    }

    /**
     * Binds a fresh adapter to a grid with 2 columns and applies the user's background image to
     * the main activity.
     */
    private void setHomeAdapter() {

        homeAdapter = new HomeAdapter(MainActivity.parent, this);
        homeTilesBinding.rcyhome.setLayoutManager(new GridLayoutManager(MainActivity.parent, 2));
        homeTilesBinding.rcyhome.setAdapter(homeAdapter);

        // Every branch applies the same background image when backgroundimg is non-empty. The only
        // difference is that user types 6, 10 and 35 with showresidents set to the string "true"
        // also get a white drawer background.
        if (localStorage.getInt("userType", 0) == 6 || localStorage.getInt("userType", 0) == 10 ||localStorage.getInt("userType", 0) == 35) {
            if (localStorage.getString("showresidents", "false").contentEquals("true")) {
                MainActivity.drawer.setBackgroundColor(activity.getResources().getColor(R.color.white));
                // backgroundimg is dereferenced directly, so the user object in MyApplication must
                // be loaded before this fragment is created.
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
        // Closes any loading dialog left open by the screen that pushed this level.
        Common.hideLoadingDialog();
    }


    /**
     * Entry point for every tile tap. Offline, it only shows the no-connection message. Otherwise
     * it logs the tap, then opens a sub-level if this level holds visible children for the tile.
     * If not, it dispatches on contenttype, compared in lower case, and for types it does not
     * name, on refcode.
     */
    @Override
    public void onTileClick(HomeTiles homeTiles) {
        String strPageTitle = homeTiles.name;
        String refcode = homeTiles.refcode;
        String contenttype = homeTiles.contenttype;
        if (cd.isConnectingToInternet()) {
            String tag = "";

            // Common.changeTag rewrites the tag and the result is stored back on the tile, so
            // every later read of homeTiles.tag, here and in the helpers, sees the changed value.
            if (homeTiles.tag != null && homeTiles.tag.length() > 0) {
                tag = Common.changeTag(homeTiles.tag);
                homeTiles.tag = tag;
            }


            // The tap is logged only when the user id, site id, tile name and refcode are all
            // present; the log reply arrives as id 127, which successResponse accepts without
            // further action.
            if (MyApplication.getInstance().user.id != null && MyApplication.getInstance().user.siteId != null && strPageTitle != null && refcode != null) {
                String refcode1 = "";
                if (refcode != null && refcode.length() > 0) {
                    // Every "btn" in the refcode is removed before logging, e.g. "btnMyDetails" is
                    // sent as "MyDetails"; a refcode without it is sent unchanged and an empty one
                    // as an empty string.
                    if (refcode.contains("btn"))
                        refcode1 = refcode.replace("btn", "");
                    else
                        refcode1 = refcode;
                }
                Call<JsonElement> call = MyApplication.getWsClientListenerLocal().submitAction("", localStorage.getString("id", ""), homeTiles.name, refcode1, localStorage.getString("siteId", ""));
                new WSUtils().requestForJsonObject(getActivity(), 127, call, this);
            }
            // The resident placeholder is filled only in the local tag, so branches that pass
            // homeTiles.tag onward (whats-happening page, PDF, video, autologin, invoices) get the
            // tag without this substitution. The check is case-insensitive, but replace matches
            // only the lower-case form.
            if (MyApplication.getInstance().user.userType == 6 || MyApplication.getInstance().user.userType == 10 || MyApplication.getInstance().user.userType == 35) {
                if (tag.toLowerCase().contains("[resident_id]") && localStorage.getString("family_id", "") != null) {
                    tag = tag.replace("[resident_id]", localStorage.getString("family_id", ""));
                }
            }


            // Child tiles are the visible tiles whose level equals the tapped refcode. They are
            // only collected when the tapped tile's contenttype is exactly "page", and tiles on
            // the "home" level never count.
            List<HomeTiles> listTiles = new ArrayList<>();
            for (int i = 0; i < homeTilesList.size(); i++) {
                HomeTiles item = homeTilesList.get(i);
                if (item.level != null && !item.level.equals("home") && "page".equals(homeTiles.contenttype) && item.level.contentEquals(homeTiles.refcode) && item.visible) {
                    listTiles.add(item);
                }
            }
            // With no children, the tapped tile itself is acted on.
            if (listTiles.size() > 0) {
                Bundle bundle = new Bundle();
                bundle.putString(getString(R.string.str_page_title), homeTiles.name);
                if (homeTiles.refcode != null && homeTiles.refcode.length() > 0) {
                    bundle.putString("refcode", homeTiles.refcode);
                }

                // The child level is another instance of this fragment, which reads this list back
                // in InitiatePage; the cast holds because listTiles is an ArrayList and HomeTiles
                // is passed as a Parcelable.
                bundle.putParcelableArrayList("parcelist", (ArrayList<? extends Parcelable>) listTiles);
                replaceFragment(new Navigate5Fragment(), true, false, false, bundle);
            } else {
                // The mail test comes before contenttype. Among tiles without children, any tile
                // whose tag starts with "mail" opens the email chooser whatever its type.
                if (tag != null && tag.length() > 0 && (tag.startsWith("mailto") || tag.startsWith("mail"))) {
                    // ACTION_SENDTO with the tag as data limits the chooser to apps that handle
                    // that URI scheme.
                    Intent email = new Intent(Intent.ACTION_SENDTO);
                    email.setData(Uri.parse(tag));
                    startActivity(Intent.createChooser(email, "Send Email"));
                } else if (contenttype != null && contenttype.length() > 0) {
                    if (contenttype.toLowerCase().contentEquals("web")) {
                        // An empty web tag shows the coming-soon toast rather than opening a blank
                        // page.
                        if (tag != null && tag.length() != 0) {
                            if (tag.length() > 0 || tag.contains("http")) {
                                // The whats-happening page gets the tile's own name and
                                // homeTiles.tag and opens FileFragmentwhathappening; other web
                                // tiles open FileFragment with the local, substituted tag.
                                if ("web whats happening".equalsIgnoreCase(homeTiles.refcode)) {
                                    final Bundle bundle = new Bundle();
                                    bundle.putString("Key", "Nolabel");
                                    bundle.putString(getString(R.string.str_tag), homeTiles.tag);
                                    bundle.putString(getString(R.string.str_page_title), homeTiles.name);
                                    bundle.putBoolean("botmnavbar", homeTiles.bottoNavigationBar);
                                    FileFragmentwhathappening fileFragment = new FileFragmentwhathappening();
                                    fileFragment.setArguments(bundle);
                                    replaceFragment(fileFragment, true, false, false, bundle);
                                } else {
                                    final Bundle bundle = new Bundle();
                                    bundle.putString("Key", "Nolabel");
                                    bundle.putString(getString(R.string.str_tag), tag);
                                    bundle.putString(getString(R.string.str_page_title), strPageTitle);
                                    bundle.putBoolean("botmnavbar", homeTiles.bottoNavigationBar);
                                    FileFragment fileFragment = new FileFragment();
                                    fileFragment.setArguments(bundle);
                                    replaceFragment(fileFragment, true, false, false, bundle);
                                }

                            }
                        } else {
                            Common.showToast(activity, "This feature coming soon");
                        }
                    } else if (contenttype.toLowerCase().contentEquals("webext")) {
                        if (tag != null && tag.length() != 0) {
                            // Only tags containing an http or https scheme go to an external
                            // browser through ACTION_VIEW; anything else shows the invalid-URL
                            // toast.
                            if (tag.contains("http:") || tag.contains("https:")) {

                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(tag));
                                startActivity(intent);
                            } else {
                                Common.showToast(activity, "WebURL Invalid");
                            }
                        } else {
                            Common.showToast(activity, "This feature coming soon");
                        }
                    } else if (contenttype.toLowerCase().contentEquals("weblink")) {
                        if (tag != null && tag.length() != 0) {
                            // Kept in a field because CallWebLink's callback, not this method,
                            // opens the page.
                            tempWeblink = strPageTitle;
                            CallWebLink(tag);
                        } else {
                            Common.showToast(activity, "This feature coming soon");
                        }
                    } else if (contenttype.toLowerCase().contentEquals("app")) {
                        if (tag != null && tag.length() != 0) {
                            Common.startApplication(activity, tag);
                        } else {
                            Common.showToast(activity, "This feature coming soon");
                        }
                    } else if (contenttype.toLowerCase().contentEquals("pdf")) {
                        if (tag != null && tag.length() != 0) {
                            LoadPdf(homeTiles);
                        } else {
                            Common.showToast(activity, "This feature coming soon");
                        }
                    } else if (contenttype.toLowerCase().contentEquals("video")) {

                        // Both video types accept a tile whose refcode is "btnintrovideo" in any
                        // case, and "video" also accepts any tag containing "youtube". The refcode
                        // is dereferenced here, so these types need one.
                        if (refcode.toLowerCase().contentEquals("btnintrovideo")) {
                            NavigateYoutube(homeTiles);
                        } else if (tag.contains("youtube")) {
                            NavigateYoutube(homeTiles);
                        } else {
                            Toast.makeText(activity, "Tile not configured", Toast.LENGTH_SHORT).show();
                        }
                    } else if (contenttype.toLowerCase().contentEquals("youtube")) {

                        if (refcode.toLowerCase().contentEquals("btnintrovideo")) {
                            NavigateYoutube(homeTiles);
                        } else {
                            Toast.makeText(activity, "Tile not configured", Toast.LENGTH_SHORT).show();
                        }
                    } else if (homeTiles.contenttype.toLowerCase().contentEquals("autologin")) {

                        // Four refcodes, matched case-insensitively, are accepted for autologin.
                        // All of them take the same path, and NaivgateAutoLoginforms still
                        // requires a baseurl.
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

                        // On API 26 and later without permission to install packages, the user is
                        // sent to the unknown-sources screen for this package with request code
                        // 675, and the tile's own action is not run on that tap. Below API 26 the
                        // intent is built but not used.
                        Intent unknownSrc = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES).setData(Uri.parse(String.format("package:%s", activity.getPackageName())));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                                && !activity.getPackageManager().canRequestPackageInstalls()) {
                            startActivityForResult(unknownSrc, 675);
                        } else {
                            // Only the "procuraapp" refcode with a non-empty fileURL hands tag,
                            // name and fileURL to Common.CustomstartApplication.
                            if (homeTiles.refcode.toLowerCase().contentEquals("procuraapp")) {

                                if (homeTiles.fileURL != null && homeTiles.fileURL.length() > 0) {
                                    Common.CustomstartApplication(activity, homeTiles.tag, homeTiles.name, homeTiles.fileURL);
                                } else {
                                    Toast.makeText(activity, "This feature coming soon", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(activity, "This feature coming soon", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        // Any other contenttype routes by refcode. This bundle uses the plain keys
                        // "tag", "pagetitle" and "refcode", not the string resources used by the
                        // web branches, and carries homeTiles.tag without the resident
                        // substitution.
                        Bundle bundle = new Bundle();
                        bundle.putString("tag", homeTiles.tag);
                        bundle.putString("pagetitle", homeTiles.name);
                        bundle.putString("refcode", homeTiles.refcode);
                        // Refcodes compared with contentEquals directly, such as "publishedPosts"
                        // or "btnchat", must match case exactly; those compared after toLowerCase
                        // accept any casing. The first matching branch wins.
                        if (homeTiles.refcode.contentEquals("publishedPosts")) {
                            replaceFragment(new PublishedpostsFragment(), true, false, false, bundle);
                        } else if (homeTiles.refcode.toLowerCase().contentEquals("publishedpostsnew")) {
                            replaceFragment(new Mainscreenwhatshappening(), true, false, false, bundle);
                        } else if (homeTiles.refcode.contentEquals("btnbookvisit")) {
                            replaceFragment(new Bookingmain(), true, false, false, bundle);
                        } else if (homeTiles.refcode.contentEquals("btnchat")) {
                            replaceFragment(new Chathomefragment(), true, false, false, bundle);
                        } else if (homeTiles.refcode.contentEquals("ShareStory")) {
                            replaceFragment(new NewpostFragment(), true, false, false, bundle);
                        } else if (homeTiles.refcode.contentEquals("btnConcierge")) {
                            replaceFragment(new CategoryFragment(), true, false, false, bundle);
                        } else if (homeTiles.refcode.contentEquals("btnMyInvoices")) {
                            replaceFragment(new InvoicesFragment(), true, false, false, bundle);
                        } else if (homeTiles.refcode.contentEquals("btnAddressbook")) {
                            replaceFragment(new AddressBookFragment(), true, false, false, bundle);
                        } else if (homeTiles.refcode.contentEquals("btnDeviceTiles")) {
                            // User type 5 sees a toast instead of the device tiles page.
                            if (MyApplication.getInstance().user.userType == 5) {
                                Common.showToast(activity, "Coming soon");
                            } else {
                                replaceFragment(new TilesFragment(), true, false, false, bundle);
                            }
                        } else if (homeTiles.refcode.contentEquals("btnMyScheduler")) {
                            replaceFragment(new ItemFragment(), true, false, false, bundle);
                        } else if (homeTiles.refcode.contentEquals("btnVisits")) {
                            replaceFragment(new ItemFragmentstaff(), true, false, false, bundle);
                        } else if (homeTiles.refcode.contentEquals("joblist")) {
                            replaceFragment(new JobListNewFragment(), true, false, false, bundle);
                        } else if (homeTiles.refcode.contentEquals("myjobs")) {
                            replaceFragment(new MyJobsNewFragment(), true, false, false, bundle);
                        } else if (homeTiles.refcode.contentEquals("customerlist") || homeTiles.refcode.contentEquals("btncallclients")) {
                            replaceFragment(new ResidentsFragment(), true, false, false, bundle);
                        } else if (homeTiles.refcode.contentEquals("btnyoutube")) {
                            // PlayActivity.Live is a static flag set before the activity starts;
                            // this branch passes no extras.
                            PlayActivity.Live = true;
                            startActivity(new Intent(getActivity(), PlayActivity.class));
                        } else if (homeTiles.name.contains("My Posts")) {
                            replaceFragment(new PrevpostsFragment(), true, false, false, null);
                        } else if (homeTiles.refcode.toLowerCase().contentEquals("btncontactus")) {
                            // The dialog gets this fragment as its Common.Clickpage callback, so
                            // the typed message returns through onpageClick.
                            Common.showDialogContactus(this, homeTiles);
                        } else if (homeTiles.refcode.toLowerCase().contentEquals("btnalerts")) {
                            replaceFragment(new AlertsFragment(), true, false, false, null);
                        } else if (homeTiles.refcode.toLowerCase().contentEquals("customervideocall")) {
                            // Logged as a "Family to Resident" action. The text is the caller's
                            // first and last name, then " Calling ", then family_name, e.g. "A B
                            // Calling C". The reply arrives as id 127, and the video screen opens
                            // without waiting for it.
                            Call<JsonElement> call = MyApplication.getWsClientListenerLocal().submitAction("", localStorage.getString("id", ""), "Family to Resident", localStorage.getString("firstName", "") + " " + localStorage.getString("lastName", "") + " Calling " + localStorage.getString("family_name", ""), localStorage.getString("siteId", ""));
                            new WSUtils().requestForJsonObject(getActivity(), 127, call, this);
                            Bundle bundle1 = new Bundle();
                            bundle1.putString(getString(R.string.str_tag), "");
                            bundle1.putString("mode", "videocall");
                            replaceFragment(new OpenVideoFragment_demo(), true, true, false, bundle1);
                        }else if (homeTiles.refcode.toLowerCase().contentEquals("btngallery")) {
                            replaceFragment(new GalleryFragment(), true, true, false, bundle);
                        }  else if (homeTiles.refcode.toLowerCase().contentEquals("familycall")) {
                            replaceFragment(new FamilyCallFragment(), true, true, false, bundle);
                        } else if (homeTiles.refcode.toLowerCase().contentEquals("btnmyirt")) {
                            NavigateInvoices(homeTiles.name);
                        } else if (homeTiles.refcode.toLowerCase().contentEquals("inv") || homeTiles.refcode.toLowerCase().contentEquals("stm")) {

                            // A tag holding an http URL is downloaded as is. Otherwise the URL is
                            // built from the stored server: refcode "stm" and user id 42 give
                            // server + "/api/Invoices/GetMyInvoices?userid=42&filetype=stm". User
                            // types 6, 10 and 35 use family_id in place of their own id.
                            if (homeTiles.tag != null && homeTiles.tag.length() > 0 && homeTiles.tag.contains("http")) {
                                downloadFile(homeTiles.tag, homeTiles.name);
                            } else {
                                String userid = localStorage.getString("id", "");
                                if (localStorage.getInt("userType", 0) == 6 || localStorage.getInt("userType", 0) == 10 || localStorage.getInt("userType", 0) == 35) {
                                    userid = localStorage.getString("family_id", "");
                                }
                                downloadFile(localStorage.getString("server", "") + "/api/Invoices/GetMyInvoices?userid=" + userid + "&filetype=" + homeTiles.refcode, homeTiles.name);
                            }
                        } else if (homeTiles.refcode.toLowerCase().contentEquals("btntelephone")) {

                            // ACTION_DIAL only opens the dialer with the tag as a tel: number; the
                            // user still places the call.
                            if (homeTiles.tag != null && homeTiles.tag.length() > 0) {
                                Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                                dialIntent.setData(Uri.parse("tel:" + homeTiles.tag));
                                startActivity(dialIntent);
                            } else {
                                Common.showToast(activity, "Phone number not available");
                            }

                        } else if (homeTiles.refcode.toLowerCase().contentEquals("btnavailability")) {
                            replaceFragment(new MyAvailabilityFragment(), true, false, false, bundle);
                        } else if (homeTiles.refcode.toLowerCase().contentEquals("btnmovies")) {
                            replaceFragment(new GenreFragment(), true, false, false, bundle);
                        } else if (homeTiles.refcode.toLowerCase().contentEquals("btnlocation")) {
                            replaceFragment(new TrackFragment(), true, false, false, bundle);
                        } else if (homeTiles.refcode.toLowerCase().contentEquals("jbccalling")) {

                            CallJBCClients(homeTiles.tag);
                        } else if (homeTiles.refcode.toLowerCase().contentEquals("btnprocurainvoices")) {
                            requestForInvoces();
                        } else if (homeTiles.refcode.toLowerCase().contentEquals("btnprocuracareplans") || homeTiles.refcode.toLowerCase().contentEquals("btnprocurafiles")) {
                            // Care plans and files share one loader, which fetches a tile list
                            // from the tile's tag path and shows it as a new level.
                            CallvolleyProcura(homeTiles);

                        } else if (homeTiles.refcode.toLowerCase().contentEquals("btnnotifications")) {
                            replaceFragment(new MyMessagesFragment(), true, false, false, bundle);

                        } else if (refcode.toLowerCase().contentEquals("btndetails")) {

                            replaceFragment(new UserDetailsFragment(), true, false, false, bundle);
                        } else if (refcode.toLowerCase().contentEquals("btnchngpwd")) {

                            replaceFragment(new PasswordFragment(), true, false, false, bundle);
                        } else if (refcode.toLowerCase().contentEquals("btnpreferences")) {

                            replaceFragment(new PreferenceFragment(), true, false, false, bundle);
                        } else {
                            // Reached when no refcode or name above matches.
                            Common.showToast(activity, "Tile not configured");
                        }
                    }
                } else {

                    // A tile with neither a mail tag nor a contenttype ends here.
                    Common.showToast(activity, "This feature coming soon");
                }
            }
        } else {

            // No request is made and no page opens while offline.
            MessageDialog.showCustomMessage(getActivity(), getString(R.string.toast_no_connection));

        }

    }

    /**
     * Requests invoices from the first day of the current month to the last day of the next month.
     * Dates are formatted as yyyy-MM-dd in the US locale so the digits stay ASCII. The reply is
     * handled as id 111 in successResponse.
     */
    private void requestForInvoces() {

        Calendar calendar = Calendar.getInstance();
        // The day is set to 1 before a month is added, so the add cannot be clamped. From day 1 of
        // month M it lands on day 1 of M+1, and getActualMaximum then gives that month's last day,
        // e.g. 30 for a 30-day month, so the range runs from day 1 of M to day 30 of M+1.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        Date fromDate = calendar.getTime();
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US);
        String strfirstDate = sdf.format(fromDate);
        calendar.add(Calendar.MONTH, 1);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        Date fromDate1 = calendar.getTime();
        String strToDisDate = sdf.format(fromDate1);

        // The indicator stays visible until successResponse or one of the error callbacks hides
        // it.
        homeTilesBinding.avihomepage.setVisibility(View.VISIBLE);
        Call<JsonElement> call = null;
        // User type 5 is queried with its own site and id; every other type uses the family site
        // and family id from the user object.
        if (MyApplication.getInstance().user.userType == 5) {

            call = MyApplication.getWsClientListenerLocal().getInvoices(MyApplication.getInstance().user.siteId, MyApplication.getInstance().user.id, strfirstDate, strToDisDate);
        } else {

            call = MyApplication.getWsClientListenerLocal().getInvoices(MyApplication.getInstance().user.familySiteId, MyApplication.getInstance().user.familyId, strfirstDate, strToDisDate);
        }
        new WSUtils().requestForJsonObject(getActivity(), 111, call, this);
    }

    /**
     * Loads a tile list with Volley from the stored server plus the tile's tag. If the list holds
     * tiles, it opens them as a new level of this fragment titled with the tile's name.
     */
    private void CallvolleyProcura(HomeTiles homeTiles) {
        homeTilesBinding.avihomepage.setVisibility(View.VISIBLE);
        // A new queue is made per call and stopped in both callbacks, so it serves this single
        // request only.
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        String url = localStorage.getString("server", "") + homeTiles.tag;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                url, null, response -> {
            requestQueue.stop();
            // The fragment may be detached when the reply arrives; getString and replaceFragment
            // need it attached, so the reply is dropped instead.
            if (getActivity() == null) return;

            try {
                List<HomeTiles> listtiles = new ArrayList<>();
                JSONObject jsonObject = new JSONObject(response.toString());
                // getJSONArray throws JSONException if "tiles" is missing or not an array; that
                // case lands in the catch and shows the str_reqlogin message.
                JSONArray rootArray = jsonObject.getJSONArray("tiles");
                if (rootArray != null && rootArray.length() > 0) {
                    for (int i = 0; i < rootArray.length(); i++) {
                        // Gson converts each element's JSON text to a HomeTiles object.
                        listtiles.add(new Gson().fromJson(rootArray.get(i).toString(), HomeTiles.class));
                    }
                    final Bundle bundle = new Bundle();
                    bundle.putString(getString(R.string.str_page_title), homeTiles.name);
                    bundle.putParcelableArrayList("parcelist", (ArrayList<? extends Parcelable>) listtiles);
                    replaceFragment(new Navigate5Fragment(), true, false, false, bundle);
                } else {
                    // An empty list names the tile in the message: a tile called " Care Plans "
                    // gives "No care plans available", and a tile without a name gives "No
                    // documents available".
                    String strName = homeTiles.name;
                    if (strName != null && strName.length() > 0) {
                        strName = homeTiles.name.toLowerCase().trim();
                    } else {
                        strName = "documents";
                    }
                    MessageDialog.showCustomMessage(activity, "No " + strName + " available");
                }
            } catch (JSONException e) {
                MessageDialog.showCustomMessage(activity, getString(R.string.str_reqlogin));
            }
            homeTilesBinding.avihomepage.setVisibility(View.GONE);

        }, error -> {
            requestQueue.stop();

            homeTilesBinding.avihomepage.setVisibility(View.GONE);
            Toast.makeText(activity, error.toString(), Toast.LENGTH_SHORT).show();

        });
        // DefaultRetryPolicy takes the initial timeout in milliseconds (0 here), the maximum
        // number of retries (1) and the backoff multiplier.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                0, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Opens FileFragment with what an autologin page reads: tag, title, contenttype, refcode,
     * success URL and base URL, plus a second success URL only when it is non-empty. A tile
     * without a baseurl gets the coming-soon toast instead.
     */
    private void NaivgateAutoLoginforms(HomeTiles homeTiles) {

        try {

            if (homeTiles.baseurl != null && homeTiles.baseurl.length() > 0) {

                final Bundle bundle = new Bundle();
                bundle.putString("Key", "Nolabel");
                bundle.putString("tag", homeTiles.tag);
                bundle.putString("pagetitle", homeTiles.name);
                bundle.putString("contenttype", homeTiles.contenttype);
                bundle.putString("refcode", homeTiles.refcode);
                bundle.putString("success", homeTiles.successurl);
                bundle.putString("baseurl", homeTiles.baseurl);
                if (homeTiles.successurl1 != null && homeTiles.successurl1.length() > 0) {
                    bundle.putString("success1", homeTiles.successurl1);
                }
                bundle.putBoolean("botmnavbar", homeTiles.bottoNavigationBar);
                FileFragment fileFragment = new FileFragment();
                fileFragment.setArguments(bundle);
                replaceFragment(fileFragment, true, false, false, bundle);
            } else {
                Common.showToast(activity, "This feature coming soon");
            }

        } catch (Exception ex) {
            // Any exception while building the bundle or replacing the fragment is printed, and
            // the tap does nothing else.
            ex.printStackTrace();
        }
    }

    /**
     * Asks the server for the real address behind a weblink tag and opens it in FileFragment,
     * titled with tempWeblink. Every failure path, from invalid JSON to an empty or "null" url
     * field, ends in a toast.
     */
    private void CallWebLink(String tag) {
        homeTilesBinding.avihomepage.setVisibility(View.VISIBLE);
        // The placeholder is replaced in four spellings, bracketed ones first, so "[user_id]"
        // loses its brackets instead of becoming "[42]"; e.g. "links?id=[user_id]" with id 42
        // becomes "links?id=42". family_id replaces the user's own id whenever it is non-empty.
        if (tag != null && tag.toLowerCase().contains("user_id")) {

            String userid = localStorage.getString("id", "");
            if (localStorage.getString("family_id", "").length() > 0) {
                userid = localStorage.getString("family_id", "");
            }
            tag = tag.replace("[user_id]", userid);
            tag = tag.replace("[USER_ID]", userid);
            tag = tag.replace("user_id", userid);
            tag = tag.replace("USER_ID", userid);
        }
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        // A slash is always put between the stored server and the tag, so a tag starting with "/"
        // produces a double slash.
        String url = localStorage.getString("server", "") + "/" + tag; //weblink
        StringRequest postRequest = new StringRequest(Request.Method.GET, url,
                response -> {
                    requestQueue.stop();

                    if (Common.isJSONValid(response)) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.has("url")) {

                                // org.json's getString returns the text "null" for a JSON null,
                                // hence the check against that literal as well as for an empty
                                // string.
                                if (jsonObject.getString("url") != null && !jsonObject.getString("url").equals("null") && jsonObject.getString("url").length() > 0) {
                                    homeTilesBinding.avihomepage.setVisibility(View.GONE);
                                    final Bundle bundle = new Bundle();
                                    bundle.putString("Key", "Nolabel");
                                    bundle.putString(getString(R.string.str_tag), jsonObject.getString("url"));
                                    bundle.putString(getString(R.string.str_page_title), tempWeblink);

                                    FileFragment fileFragment = new FileFragment();
                                    fileFragment.setArguments(bundle);
                                    replaceFragment(fileFragment, true, false, false, bundle);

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
                    // Hidden after every outcome, including the success path that already hid it.
                    homeTilesBinding.avihomepage.setVisibility(View.GONE);
                },
                error -> {
                    requestQueue.stop();
                    // error
                    homeTilesBinding.avihomepage.setVisibility(View.GONE);
                    Common.showToast(activity, error.toString());
                }
        );
        requestQueue.add(postRequest);
    }

    /**
     * Asks the whats-happening API for a phone number for the current record. The reply is handled
     * as id 214, which opens the dialer; an unauthorized error on that id triggers
     * requestforToken.
     */
    private void CallJBCClients(String msg) {

        if (localStorage.getString("theme", "") != null && localStorage.getString("theme", "").length() > 0) {
            homeTilesBinding.avihomepage.setIndicatorColor(Color.parseColor(localStorage.getString("theme", "")));
        }
        // The indicator is hidden in each WSUtils callback for id 214.
        homeTilesBinding.avihomepage.setVisibility(View.VISIBLE);

        String siteid = localStorage.getString("siteId", "");
        String userid = localStorage.getString("id", "");
        String strfirstname = localStorage.getString("firstName", "");
        String strlastname = localStorage.getString("lastName", "");

        // The family site, id and name override the user's own whenever they are non-empty, so
        // family-linked users send the linked family record instead of themselves.
        if (localStorage.getString("family_siteid", "") != null && localStorage.getString("family_siteid", "").length() > 0) {
            siteid = localStorage.getString("family_siteid", "");
        }
        if (localStorage.getString("family_id", "") != null && localStorage.getString("family_id", "").length() > 0) {
            userid = localStorage.getString("family_id", "");
        }
        if (localStorage.getString("family_name", "") != null && localStorage.getString("family_name", "").length() > 0) {
            String tempname = localStorage.getString("family_name", "");
            // family_name is split at its first space only: "A B C" gives first name "A" and last
            // name "B C", and a name without a space becomes the first name with an empty last
            // name.
            if (tempname.contains(" ")) {
                String[] splitName = localStorage.getString("family_name", "").split(" ", 2);
                strfirstname = splitName[0];
                strlastname = splitName[1];
            } else {
                strfirstname = localStorage.getString("family_name", "");
                strlastname = "";
            }
        }
        Call<JsonElement> call = MyApplication.getWhatshappeningAPI().RequestClientCall(siteid, userid, strfirstname, strlastname);
        new WSUtils().requestForJsonObject(getActivity(), 214, call, this);


    }

    /**
     * Starts PlayActivity after setting its static Live flag. The tile's tag and name go as extras
     * under the same string-resource keys the web pages use.
     */
    private void NavigateYoutube(HomeTiles homeTiles) {
        PlayActivity.Live = true;
        final Bundle bundle = new Bundle();
        bundle.putString(getString(R.string.str_tag), homeTiles.tag);
        bundle.putString(getString(R.string.str_page_title), homeTiles.name);
        Intent i = new Intent(getActivity(), PlayActivity.class);
        i.putExtras(bundle);
        startActivity(i);

    }

    /**
     * Collects the visible tiles whose level is "btnmyirt", in any case, from this level's list
     * and hands them to IrtFragment with the label; with none found it shows the not-configured
     * toast.
     */
    private void NavigateInvoices(String strLabel) {
        List<HomeTiles> homeList = new ArrayList<>();
        for (int i = 0; i < homeTilesList.size(); i++) {
            HomeTiles homeTiles = homeTilesList.get(i);
            if (homeTiles.level != null && homeTiles.level.toLowerCase().contentEquals("btnmyirt") && homeTiles.visible) {
                homeList.add(homeTiles);
            }
        }
        if (homeList.size() > 0) {
            // The list travels as Gson JSON text under "homeList" rather than as Parcelables.
            String temp = new Gson().toJson(homeList);
            Bundle bundle = new Bundle();
            bundle.putString("homeList", temp);
            bundle.putString("strLabel", strLabel);
            replaceFragment(new IrtFragment(), true, false, false, bundle);
        } else {
            Common.showToast(activity, "Tile not configured");
        }

    }

    /**
     * Checks connectivity again with a detector built on the current context, then passes the
     * tile's tag, name and refcode to DownloadFile.
     */
    private void LoadPdf(HomeTiles homeTiles) {

        ConnectionDetector cd = new ConnectionDetector(getContext());
        if (cd.isConnectingToInternet()) {
            new DownloadFile().runDownload(homeTiles.tag, homeTiles.name, homeTiles.refcode);
        } else {
            Toast.makeText(getActivity(), R.string.toast_no_connection, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Downloads a file through Retrofit asynchronously and opens ViewPdfFragment when it finishes,
     * telling it whether the file was written.
     */
    private void downloadFile(String url, String strTitle) {
        homeTilesBinding.avihomepage.setVisibility(View.VISIBLE);
        Call<ResponseBody> call = MyApplication.getWsClientListenerLocal().downloadPdfFiles(url);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // OkHttp reports contentLength as -1 when the length is unknown, so a reply
                // without a length is treated like an empty body and the viewer opens with file
                // set to false.
                if (response.body() != null && response.body().contentLength() > 0) {
                    if (FileDownloader.writeResponseBodyToDisk(activity, response.body())) {
                        NavigatePdf(strTitle, true);
                    } else {
                        NavigatePdf(strTitle, false);
                    }
                } else {
                    NavigatePdf(strTitle, false);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failed request still opens the viewer, flagged as having no file.
                NavigatePdf(strTitle, false);
            }
        });
    }

    /**
     * Called for every download outcome; isExists only tells the viewer whether FileDownloader
     * wrote the file.
     */
    private void NavigatePdf(String strTitle, Boolean isExists) {
        homeTilesBinding.avihomepage.setVisibility(View.GONE);
        final Bundle bundle1 = new Bundle();
        bundle1.putString("pagetitle", strTitle);
        bundle1.putBoolean("file", isExists);
        replaceFragment(new ViewPdfFragment(), true, false, false, bundle1);
    }

    /**
     * Requests a new API gateway token by posting the stored login_name and password as JSON;
     * nothing is sent unless both are non-empty. The reply, id 216, stores the token in
     * LocalStorage.
     */
    private void requestforToken() {

        if (localStorage.getString("login_name", "") != null && localStorage.getString("login_name", "").length() > 0) {
            if (localStorage.getString("password", "") != null && localStorage.getString("password", "").length() > 0) {
                try {

                    JSONObject requestObject = new JSONObject();
                    requestObject.put("userId", localStorage.getString("login_name", ""));
                    requestObject.put("password", localStorage.getString("password", ""));
                    // In this RequestBody.create overload the media type comes first and the JSON
                    // text second.
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), (requestObject.toString()));
                    Call<JsonElement> call = null;
                    call = MyApplication.getWhatshappeningAPI().getapigatewaytoken(body);
                    new WSUtils().requestForJsonObject(activity, 216, call, this);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Handles WSUtils replies by request id, closing the loading dialog first for every id. Ids
     * 111 (invoices), 127 (tap log), 214 (phone number), 216 (token) and 167 (feedback) are sent
     * by this class.
     */
    @Override
    public void successResponse(int id, Object response) {

        Common.hideLoadingDialog();
        switch (id) {

            // The tap log needs no reply handling.
            case 127:
                break;
            case 148:
                Common.showToast(activity, "Email sent successfully");
                break;
            case 111:

                homeTilesBinding.avihomepage.setVisibility(View.GONE);
                try {
                    // The reply must hold a "procuraInvoices" array; if it is missing, parsing
                    // throws and the str_reqlogin message appears.
                    JSONObject jsonObject = new JSONObject(response.toString());
                    JSONArray rootArray = jsonObject.getJSONArray("procuraInvoices");
                    if (rootArray.length() > 0) {
                        // The TypeToken keeps the element type, so Gson builds an ArrayList of
                        // ProcuraInvoice objects instead of generic maps, which is what the bundle
                        // cast expects.
                        final Type typeInTag = new TypeToken<ArrayList<ProcuraInvoice>>() {
                        }.getType();
                        List<ProcuraInvoice> interactionTypeList = new Gson().fromJson(rootArray.toString(), typeInTag);
                        final Bundle bundle = new Bundle();
                        bundle.putString(getString(R.string.str_page_title), "Invoices");
                        bundle.putParcelableArrayList("parcelist", (ArrayList<? extends Parcelable>) interactionTypeList);
                        replaceFragment(new ProcuraInvoiceFragment(), true, false, false, bundle);
                    } else {
                        MessageDialog.showCustomMessage(activity, "No invoices available");
                    }
                } catch (JSONException e) {
                    MessageDialog.showCustomMessage(activity, getString(R.string.str_reqlogin));
                }
                break;
            case 214:
                homeTilesBinding.avihomepage.setVisibility(View.GONE);
                if (Common.isJSONValid(response.toString())) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        // The number is read from "data". If it is absent, empty or the text
                        // "null", the server's "message" is shown when present, and str_reqlogin
                        // otherwise.
                        if (jsonObject.has("data")) {

                            String strphonenumber = jsonObject.getString("data");
                            if (strphonenumber != null && strphonenumber.length() > 0 && !strphonenumber.equals("null")) {
                                Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                                dialIntent.setData(Uri.parse("tel:" + strphonenumber));
                                startActivity(dialIntent);
                            } else {
                                if (jsonObject.has("message")) {

                                    String str = jsonObject.getString("message");
                                    if (str != null && str.length() > 0) {
                                        MessageDialog.showAlertMessage(getActivity(), str, null, null, false);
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
            // Only the token is kept; a parse failure is printed and leaves the stored token
            // unchanged.
            case 216:
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    String token = jsonObject.getString("token");
                    LocalStorage.getInstance(activity).putString("token", token);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 171:

                JsonObject jsonObject1 = new JsonParser().parse(response.toString()).getAsJsonObject();
                if (Common.isJson(jsonObject1.toString())) {

                    try {
                        if (jsonObject1.has("url")) {
                            if (jsonObject1.get("url") != null && jsonObject1.get("url").toString().length() > 0) {
                                homeTilesBinding.avihomepage.setVisibility(View.GONE);
                                final Bundle bundle = new Bundle();
                                bundle.putString("Key", "Nolabel");
                                bundle.putString(getString(R.string.str_tag), jsonObject1.get("url").toString());
                                bundle.putString(getString(R.string.str_page_title), tempWeblink);
                                FileFragment fileFragment = new FileFragment();
                                fileFragment.setArguments(bundle);
                                replaceFragment(fileFragment, true, false, false, bundle);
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
            case 167:
                // The feedback reply carries a numeric "error" field: 0 shows the "response" text,
                // 1 shows "errorMessage", and any other value or a parse failure shows the raw
                // reply.
                if (Common.isJSONValid(response.toString())) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response.toString());
                        int iserror = jsonObject.getInt("error");
                        if (iserror == 0) {
                            String strmsg = jsonObject.getString("response");
                            Common.showToast(activity, strmsg);
                        } else if (iserror == 1) {
                            String strmsg = jsonObject.getString("errorMessage");
                            Common.showToast(activity, strmsg);

                        } else {
                            // The pattern matches a double quote, so every quote is removed; a
                            // reply of Saved wrapped in quotes is shown as Saved.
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
    }

    /**
     * Ends any loading state for every id; ids 148, 160, 167 and 214 also show the reply text
     * without double quotes, and other ids end silently.
     */
    @Override
    public void unSuccessResponse(int id, Object response) {
        Common.hideLoadingDialog();
        homeTilesBinding.avihomepage.setVisibility(View.GONE);
        switch (id) {
            case 148:
            case 160:
            case 167:
            case 214:

                Common.showToast(activity, response.toString().replaceAll("\\\"", ""));
                break;


        }
    }

    /**
     * Ends the loading state, then shows the error for the listed ids; other ids end silently.
     */
    @Override
    public void errorResponse(int id, String errorMessage) {
        Common.hideLoadingDialog();
        homeTilesBinding.avihomepage.setVisibility(View.GONE);
        switch (id) {
            case 214:
                // an expired gateway token is renewed with the stored login
                if (errorMessage.toLowerCase().contains("unauthorized")) {
                    requestforToken();
                } else {
                    // Any other error for the phone request is shown with its quotes removed.
                    Common.showToast(activity, errorMessage.replaceAll("\\\"", ""));
                }
                break;
            case 148:
            case 160:
            case 167:
                Common.showToast(activity, errorMessage.replaceAll("\\\"", ""));
                break;
            case 171:
                Common.showToast(activity, errorMessage);
                break;

        }
    }

    /**
     * Called in place of a request when there is no connection; it ends the loading state and
     * shows the no-connection text whatever the id.
     */
    @Override
    public void noInternetConnection(int id) {
        Common.hideLoadingDialog();
        Common.showToast(activity, getString(R.string.toast_no_connection));
        homeTilesBinding.avihomepage.setVisibility(View.GONE);
    }

    /**
     * Receives the message typed in the contact-us dialog and posts it as feedback. The body
     * carries the tile name, user id, site id, resident name and the tile's tag as the email type,
     * and the reply arrives as id 167.
     */
    @Override
    public void onpageClick(String msg, HomeTiles homeTiles) {
        Common.showLoadingDialog(activity);
        String strResidentname = "";

        // Only user types 35, 6 and 10 send a resident name; every other type sends an empty
        // string.
        if (localStorage.getInt("userType", 0) == 35 || localStorage.getInt("userType", 0) == 6 ||localStorage.getInt("userType", 0) == 10) {
            strResidentname = localStorage.getString("family_name", "");
        }
        JSONObject postData = new JSONObject();

        try {
            postData.put("UserFeedback", homeTiles.name);
            postData.put("Message", msg);
            postData.put("UserId", localStorage.getString("id", ""));
            postData.put("SiteId", localStorage.getString("siteId", ""));
            postData.put("ResidentName", strResidentname);
            postData.put("EmailType", homeTiles.tag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // WSUtils.MEDIA_TYPE sets the content type of the JSON body.
        RequestBody body = RequestBody.create(WSUtils.MEDIA_TYPE, postData.toString());
        Call<JsonElement> call = MyApplication.getWsClientListenerLocal().saveFeedback(body);
        new WSUtils().requestForJsonObject(getActivity(), 167, call, this);

        // The submit is also recorded as a "Feedback"/"Submit" user action, separately from the
        // feedback reply.
        Common.CallUserActions("Feedback", "Submit", activity, this);

    }
}
