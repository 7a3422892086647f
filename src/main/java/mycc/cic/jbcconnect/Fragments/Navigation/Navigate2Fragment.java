/*
 * Shows a two-column grid of tiles passed in through the fragment arguments, and turns a tapped
 * tile into navigation. A tap can open a page of child tiles, an in-app web page, an external
 * browser, the dialer or mail chooser, a video player, a PDF download, or one of many feature
 * screens chosen by the tile's refcode. Network work takes three routes. WSUtils calls report back
 * to successResponse, unSuccessResponse or errorResponse, keyed by request code. Per-call Volley
 * queues handle their replies in inline lambdas, and file downloads use a direct Retrofit enqueue.
 * The avihomepage spinner is shown before most requests and hidden in whichever handler receives
 * the outcome. For user types 6, 10 and 35, several steps use the family_* values in LocalStorage
 * in place of the signed-in user's own.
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
import java.text.DateFormat;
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

/**
 * Acts as three listeners at once: HomeAdapter.IItemClick delivers taps to onTileClick,
 * IParserListener receives WSUtils replies by request code, and Common.Clickpage delivers feedback
 * text to onpageClick.
 */
public class Navigate2Fragment extends BaseFragment implements HomeAdapter.IItemClick, IParserListener, Common.Clickpage {

    FragmentHomeTilesBinding homeTilesBinding;
    HomeAdapter homeAdapter;
    /**
     * Holds the tiles received under "parcelist". Each click scans it for child tiles of the
     * tapped tile, and NavigateInvoices scans it for invoice sub-tiles, so children must arrive in
     * the same list as their parents.
     */
    private List<HomeTiles> homeTilesList = new ArrayList<>();
    /**
     * Title of the last weblink tile tapped. It is kept in a field because the Volley reply in
     * CallWebLink, and the code 171 branch, run after onTileClick has returned and need it as the
     * page title.
     */
    private String tempWeblink = "";
    ConnectionDetector cd;
    LocalStorage localStorage;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding must exist before InitiatePage, which reads its spinner, grid and banner
        // views.
        homeTilesBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_home_tiles, container, false);
        // Builds a VM policy with no detections enabled and installs it process-wide, replacing
        // whatever VM policy was active before.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // cd gates every tile tap in onTileClick. localStorage is the shared singleton read by
        // nearly every method below.
        cd = new ConnectionDetector(activity);
         localStorage = LocalStorage.getInstance(activity);
        InitiatePage();
        return homeTilesBinding.getRoot();
    }

    private void InitiatePage() {
        // Only a non-empty theme string is parsed. Color.parseColor throws
        // IllegalArgumentException for a value it cannot read, such as one without a leading '#'.
        if (localStorage.getString("theme","") != null && localStorage.getString("theme","").length() > 0) {
            homeTilesBinding.avihomepage.setIndicatorColor(Color.parseColor(localStorage.getString("theme","")));
        }
        // The arguments bundle is read here without a null check, so this fragment must always be
        // created with a bundle carrying the title and "parcelist".
        MainActivity.textViewHome.setText(getArguments().getString(getString(R.string.str_page_title)));
        // The adapter is created first so that addAll below has a target attached to the grid.
        setHomeAdapter();
        homeTilesList = getArguments().getParcelableArrayList("parcelist");
        homeAdapter.addAll((ArrayList<HomeTiles>) homeTilesList);
        // The tiles are already in hand, so no request is pending and the spinner is hidden at
        // once.
        homeTilesBinding.avihomepage.setVisibility(View.GONE);
        // The resident banner appears only for user types 6, 10 and 35. It also needs the
        // multiple_residents flag and a non-empty refcode other than "btnMyDetails". The top-level
        // page has no refcode argument, so the banner shows only on sub-pages.
        if (localStorage.getInt("userType",0) == 6 || localStorage.getInt("userType",0) == 10 || localStorage.getInt("userType",0) == 35) {
            if (localStorage.getBoolean("multiple_residents" ,false) && getArguments() != null &&
                    getArguments().getString("refcode") != null && getArguments().getString("refcode").length() > 0
                    && !getArguments().getString("refcode").equals("btnMyDetails")) {
                    homeTilesBinding.crdmultiple.setVisibility(View.VISIBLE);
                // Paints the banner card with the stored start and end gradient colours before
                // filling in the family name.
                Common.customBannerView(homeTilesBinding.crdmultiple,localStorage.getString("backgroundgradientcolorstart",""),
                        localStorage.getString("backgroundgradientcolorend",""));
                homeTilesBinding.txtcustomer.setText(localStorage.getString("family_name",""));
            }
        }

    }

    /**
     * Attaches a fresh adapter in a two-column grid and applies the user's background image to the
     * parent activity. An empty backgroundimg leaves the current background as it is.
     */
    private void setHomeAdapter() {
        homeAdapter = new HomeAdapter(MainActivity.parent, this);
        homeTilesBinding.rcyhome.setLayoutManager(new GridLayoutManager(MainActivity.parent, 2));
        homeTilesBinding.rcyhome.setAdapter(homeAdapter);
        // All three branches apply the same background image. The only difference is that user
        // types 6, 10 and 35 with showresidents set to "true" also get a white drawer background.
        if (localStorage.getInt("userType",0) == 6 || localStorage.getInt("userType",0) == 10 || localStorage.getInt("userType",0) == 35) {
            if (localStorage.getString("showresidents", "false").contentEquals("true")) {
                MainActivity.drawer.setBackgroundColor(activity.getResources().getColor(R.color.white));
                if (!MyApplication.getInstance().user.backgroundimg.equals(""))
                    MainActivity.parent.setBackground(MyApplication.getInstance().user.backgroundimg);
            } else {
                if (!MyApplication.getInstance().user.backgroundimg.equals(""))
                    MainActivity.parent.setBackground(MyApplication.getInstance().user.backgroundimg);
            }
        } else {
            if (!MyApplication.getInstance().user.backgroundimg.equals(""))
                MainActivity.parent.setBackground(MyApplication.getInstance().user.backgroundimg);
        }
        // Closes Common's shared loading dialog in case one is still open when the page is built.
        Common.hideLoadingDialog();
    }

    @Override
    public void onTileClick(HomeTiles homeTile) {
        String staffurl = "";
        String buttontitle = homeTile.name;
        String buttonrefcode = homeTile.refcode;
        String buttoncontenttype = homeTile.contenttype;
        // When offline, nothing is logged or opened; only the no-connection message is shown.
        if (cd.isConnectingToInternet()) {
            // Common.changeTag rewrites the tag, and the result is written back into the tile.
            // Later reads of homeTile.tag, such as the whats-happening page, PDF download, video
            // and autologin, see the rewritten value. When the tag is empty, staffurl stays "".
            if (homeTile.tag != null && homeTile.tag.length() > 0) {
                staffurl = Common.changeTag(homeTile.tag);
                homeTile.tag = staffurl;
            }
            // Every tap by a user whose id and siteId are set is logged to the server under code
            // 127. successResponse ignores code 127, and the failure handlers have no case for it.
            if (MyApplication.getInstance().user.id != null && MyApplication.getInstance().user.siteId != null
                    && buttontitle != null && buttonrefcode != null) {
                String modelname = "";
                // modelname is the refcode with every "btn" removed. For example, "btnMyDetails"
                // becomes "MyDetails", while a refcode without "btn" is sent unchanged.
                if (buttonrefcode != null && buttonrefcode.length() > 0) {
                    if (buttonrefcode.contains("btn")) {
                        modelname = buttonrefcode.replace("btn", "");
                    } else {
                        modelname = buttonrefcode;
                    }
                }

                Call<JsonElement> call3 = MyApplication.getWsClientListenerLocal().submitAction("", localStorage.getString("id",""),
                        homeTile.name, modelname, localStorage.getString("siteId",""));
                WSUtils utils = new WSUtils();
                utils.requestForJsonObject(getActivity(), 127, call3, this);
            }

            // For user types 6, 10 and 35, the "[resident_id]" placeholder in staffurl is filled
            // with the stored family_id. The replacement happens only in staffurl, not in
            // homeTile.tag.
            if (MyApplication.getInstance().user.userType == 6 || MyApplication.getInstance().user.userType == 10
                    || MyApplication.getInstance().user.userType == 35) {
                if (staffurl.toLowerCase().contains("[resident_id]") && localStorage.getString("family_id","") != null) {
                    staffurl = staffurl.replace("[resident_id]", localStorage.getString("family_id",""));
                }
            }

            // Children are tiles whose level equals the tapped tile's refcode exactly. Only
            // visible children count, tiles at level "home" are skipped, and children are
            // collected only when the tapped tile's content type is "page". For example, a page
            // tile with refcode "btnCare" collects every visible tile with level "btnCare".
            List<HomeTiles> subhomelist = new ArrayList<>();
            for (int i = 0; i < homeTilesList.size(); i++) {
                HomeTiles homeTiles = homeTilesList.get(i);
                if (homeTiles.level != null && !homeTiles.level.equals("home")) {
                    if ("page".equals(homeTile.contenttype) && homeTiles.level.contentEquals(homeTile.refcode) && homeTiles.visible) {
                        subhomelist.add(homeTiles);
                    }
                }
            }
            // Any child found opens a new Navigate3Fragment page. The children become its
            // "parcelist", and the parent's refcode is passed on so that page can decide about the
            // resident banner.
            if (subhomelist.size() > 0) {
                Bundle bundle = new Bundle();
                bundle.putString(getString(R.string.str_page_title), homeTile.name);
                if (homeTile.refcode != null && homeTile.refcode.length() > 0) {
                    bundle.putString("refcode", homeTile.refcode);
                }
                // subhomelist is created as an ArrayList, so this cast for the Parcelable list
                // always holds.
                bundle.putParcelableArrayList("parcelist", (ArrayList<? extends Parcelable>) subhomelist);
                replaceFragment(new Navigate3Fragment(), true, false, false, bundle);
            } else {
                // Mail links are checked before the content type, so a "mailto:" url opens the
                // mail chooser whatever the tile's type. The "mail" prefix test also covers
                // "mailto".
                if (staffurl != null && staffurl.length() > 0 && (staffurl.startsWith("mailto") || staffurl.startsWith("mail"))) {
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse(staffurl));
                    startActivity(Intent.createChooser(intent, "Send Email"));
                } else if (buttoncontenttype != null && buttoncontenttype.length() > 0) {
                    // Content types are compared in lower case, so "Web" and "WEB" also match. A
                    // type that matches none of the branches below produces no action and no
                    // message.
                    if (buttoncontenttype.toLowerCase().contentEquals("web")) {
                        if (staffurl != null && staffurl.length() != 0) {
                            if (staffurl.length() > 0 || staffurl.contains("http")) {

                                // The whats-happening page receives homeTile.tag rather than
                                // staffurl, so the resident-id substitution above does not reach
                                // it.
                                if ("web whats happening".equalsIgnoreCase(homeTile.refcode)) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("Key", "Nolabel");
                                    bundle.putString(getString(R.string.str_tag), homeTile.tag);
                                    bundle.putString(getString(R.string.str_page_title), homeTile.name);
                                    bundle.putBoolean("botmnavbar", homeTile.bottoNavigationBar);
                                    FileFragmentwhathappening bookFragment = new FileFragmentwhathappening();
                                    bookFragment.setArguments(bundle);
                                    replaceFragment(bookFragment, true, false, false, bundle);
                                } else {
                                    // Any other web tile opens the in-app FileFragment with the
                                    // processed staffurl and the tile name as title.
                                    Bundle bundle = new Bundle();
                                    bundle.putString("Key", "Nolabel");
                                    bundle.putString(getString(R.string.str_tag), staffurl);
                                    bundle.putString(getString(R.string.str_page_title), buttontitle);
                                    bundle.putBoolean("botmnavbar", homeTile.bottoNavigationBar);
                                    FileFragment bookFragment = new FileFragment();
                                    bookFragment.setArguments(bundle);
                                    replaceFragment(bookFragment, true, false, false, bundle);
                                }
                            } else {
                                Common.showToast(activity, "This feature coming soon");
                            }
                        } else {
                            Common.showToast(activity, "This feature coming soon");
                        }
                    } else if (buttoncontenttype.toLowerCase().contentEquals("webext")) {
                        if (staffurl != null && staffurl.length() != 0) {
                            if (staffurl.contains("http:") || staffurl.contains("https:")) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(staffurl));
                                startActivity(intent);
                            } else {
                                Common.showToast(activity, "WebURL Invalid");
                            }
                        } else {
                            Common.showToast(activity, "This feature coming soon");
                        }
                    } else if (buttoncontenttype.toLowerCase().contentEquals("weblink")) {
                        if (staffurl != null && staffurl.length() != 0) {
                            tempWeblink = buttontitle;
                            CallWebLink(staffurl);
                        } else {
                            Common.showToast(activity, "This feature coming soon");
                        }
                    } else if (buttoncontenttype.toLowerCase().contentEquals("app")) {
                        if (staffurl != null && staffurl.length() != 0) {
                            Common.startApplication(activity, staffurl);
                        } else {
                            Common.showToast(activity, "This feature coming soon");
                        }
                    } else if (buttoncontenttype.toLowerCase().contentEquals("pdf")) {
                        if (staffurl != null && staffurl.length() != 0) {
                            LoadPdf(homeTile);
                        } else {
                            Common.showToast(activity, "This feature coming soon");
                        }
                    } else if (buttoncontenttype.toLowerCase().contentEquals("video")) {
                        if (buttonrefcode.toLowerCase().contentEquals("btnintrovideo")) {
                            NavigateYoutube(homeTile);
                        }else if(staffurl.contains("youtube")) {
                            NavigateYoutube(homeTile);
                        }
                        else {
                            Toast.makeText(activity, "Tile not configured", Toast.LENGTH_SHORT).show();
                        }
                    }else if (buttoncontenttype.toLowerCase().contentEquals("youtube")) {
                        if (buttonrefcode.toLowerCase().contentEquals("btnintrovideo")) {
                            NavigateYoutube(homeTile);
                        }else {
                            Toast.makeText(activity, "Tile not configured", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else if (homeTile.contenttype.toLowerCase().contentEquals("autologin")) {
                        if (homeTile.refcode.toLowerCase().contentEquals("procuraempportal")) {
                            NaivgateAutoLoginforms(homeTile);
                        } else if (homeTile.refcode.toLowerCase().contentEquals("tortallms")) {
                            NaivgateAutoLoginforms(homeTile);
                        } else if (homeTile.refcode.toLowerCase().contentEquals("jbcintranet")) {
                            NaivgateAutoLoginforms(homeTile);
                        } else if (homeTile.refcode.toLowerCase().contentEquals("mindfit")) {
                            NaivgateAutoLoginforms(homeTile);
                        } else {
                            Toast.makeText(activity, "This feature coming soon", Toast.LENGTH_SHORT).show();
                        }

                    } else if (homeTile.contenttype.toLowerCase().contentEquals("appinstall")) {
                        // On API 26 and later without install permission, this opens the
                        // unknown-sources settings screen for this package under request code 675
                        // instead of installing.
                        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)
                                .setData(Uri.parse(String.format("package:%s", activity.getPackageName())));
                        // The SDK check comes first so canRequestPackageInstalls, which exists
                        // only from API 26, is never called on older systems.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !activity.getPackageManager().canRequestPackageInstalls()) {
                            startActivityForResult(intent, 675);
                        } else {
                            if (homeTile.refcode.toLowerCase().contentEquals("procuraapp")) {
                                // Only one install refcode is supported, and only when the tile
                                // carries a fileURL. The tag, name and fileURL are handed to
                                // Common.CustomstartApplication.
                                if (homeTile.fileURL != null && homeTile.fileURL.length() > 0) {
                                    Common.CustomstartApplication(activity, homeTile.tag, homeTile.name, homeTile.fileURL);
                                } else {
                                    Toast.makeText(activity, "This feature coming soon", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(activity, "This feature coming soon", Toast.LENGTH_SHORT).show();
                            }
                        }


                    } else {
                        // Screens opened from this switch read plain keys "tag", "pagetitle" and
                        // "refcode". The branches above use the string-resource keys instead.
                        Bundle bundle = new Bundle();
                        bundle.putString("tag", homeTile.tag);
                        bundle.putString("pagetitle", homeTile.name);
                        bundle.putString("refcode", homeTile.refcode);

                        // Refcodes in this first group are matched with exact case, for example
                        // "btnchat" but not "btnChat". From "My Posts" onward, matching is done in
                        // lower case.
                        if (homeTile.refcode.contentEquals("publishedPosts")) {
                            replaceFragment(new PublishedpostsFragment(), true, false, false, bundle);
                        } else if (homeTile.refcode.toLowerCase().contentEquals("publishedpostsnew")) {
                            replaceFragment(new Mainscreenwhatshappening(), true, false, false, bundle);
                        } else if (homeTile.refcode.contentEquals("btnbookvisit")) {
                            replaceFragment(new Bookingmain(), true, false, false, bundle);
                        } else if (homeTile.refcode.contentEquals("btnchat")) {
                            replaceFragment(new Chathomefragment(), true, false, false, bundle);
                        } else if (homeTile.refcode.contentEquals("ShareStory")) {
                            replaceFragment(new NewpostFragment(), true, false, false, bundle);
                        } else if (homeTile.refcode.contentEquals("btnConcierge")) {
                            replaceFragment(new CategoryFragment(), true, false, false, bundle);
                        } else if (homeTile.refcode.contentEquals("btnMyInvoices")) {
                            replaceFragment(new InvoicesFragment(), true, false, false, bundle);
                        } else if (homeTile.refcode.contentEquals("btnAddressbook")) {
                            replaceFragment(new AddressBookFragment(), true, false, false, bundle);
                        } else if (homeTile.refcode.contentEquals("btnDeviceTiles")) {
                            // User type 5 is refused the device tiles screen with a toast.
                            if (MyApplication.getInstance().user.userType == 5) {
                                Common.showToast(activity, "Coming soon");
                            } else {
                                replaceFragment(new TilesFragment(), true, false, false, bundle);
                            }
                        } else if (homeTile.refcode.contentEquals("btnMyScheduler")) {
                            replaceFragment(new ItemFragment(), true, false, false, bundle);
                        } else if (homeTile.refcode.contentEquals("btnVisits")) {
                            replaceFragment(new ItemFragmentstaff(), true, false, false, bundle);
                        } else if (homeTile.refcode.contentEquals("joblist")) {
                            replaceFragment(new JobListNewFragment(), true, false, false, bundle);
                        } else if (homeTile.refcode.contentEquals("myjobs")) {
                            replaceFragment(new MyJobsNewFragment(), true, false, false, bundle);
                        } else if (homeTile.refcode.contentEquals("customerlist") || homeTile.refcode.contentEquals("btncallclients")) {
                            replaceFragment(new ResidentsFragment(), true, false, false, bundle);
                        } else if (homeTile.refcode.contentEquals("btnyoutube")) {
                            // PlayActivity.Live is a static flag set before launch. This branch
                            // starts the player without any extras.
                            PlayActivity.Live = true;
                            Intent intent = new Intent(getActivity(), PlayActivity.class);
                            startActivity(intent);
                        } else if (homeTile.name.contains("My Posts")) {
                            replaceFragment(new PrevpostsFragment(), true, false, false, null);
                        } else if (homeTile.refcode.toLowerCase().contentEquals("btncontactus")) {
                            // Passes this fragment, which implements Common.Clickpage, together
                            // with the tile.
                            Common.showDialogContactus(this, homeTile);
                        } else if (homeTile.refcode.toLowerCase().contentEquals("btnalerts")) {
                            replaceFragment(new AlertsFragment(), true, false, false, null);
                        } else if (homeTile.refcode.toLowerCase().contentEquals("customervideocall")) {
                            // Logs the call as an action before opening the video screen. For
                            // firstName "A", lastName "B" and family_name "C", the logged text is
                            // "A B Calling C".
                            Call<JsonElement> call3 = MyApplication.getWsClientListenerLocal().submitAction("",
                                    localStorage.getString("id",""),
                                    "Family to Resident", localStorage.getString("firstName","") + " "
                                            + localStorage.getString("lastName","")
                                            + " Calling " + localStorage.getString("family_name",""),
                                    localStorage.getString("siteId",""));
                            WSUtils utils = new WSUtils();
                            utils.requestForJsonObject(getActivity(), 127, call3, this);
                            Bundle bundle2 = new Bundle();
                            bundle2.putString(getString(R.string.str_tag), "");
                            bundle2.putString("mode", "videocall");
                            // The video screen gets its own bundle, with an empty tag and mode
                            // "videocall", rather than the tile bundle.
                            replaceFragment(new OpenVideoFragment_demo(), true, true, false, bundle2);
                        } else if (homeTile.refcode.toLowerCase().contentEquals("familycall")) {
                            replaceFragment(new FamilyCallFragment(), true, true, false, bundle);
                        } else if (homeTile.refcode.toLowerCase().contentEquals("btngallery")) {
                            replaceFragment(new GalleryFragment(), true, true, false, bundle);
                        } else if (homeTile.refcode.toLowerCase().contentEquals("btnmyirt")) {
                            // Opens the sub-tiles whose level is "btnmyirt", serialised as JSON,
                            // under the tile's name.
                            NavigateInvoices(homeTile.name);
                        } else if (homeTile.refcode.toLowerCase().contentEquals("inv") ||
                                homeTile.refcode.toLowerCase().contentEquals("stm")) {
                            if (homeTile.tag != null && homeTile.tag.length() > 0 && homeTile.tag.contains("http")) {
                                downloadFile(homeTile.tag, homeTile.name);
                            } else {
                                String userid = localStorage.getString("id","");
                                if (localStorage.getInt("userType",0) == 6
                                        || localStorage.getInt("userType",0) == 10
                                        || localStorage.getInt("userType",0) == 35) {
                                    userid = localStorage.getString("family_id","");
                                }
                                // The URL appends the refcode as the file type. For server
                                // "<server>", user 42 and refcode "inv", it is
                                // "<server>/api/Invoices/GetMyInvoices?userid=42&filetype=inv".
                                String url = localStorage.getString("server","") + "/api/Invoices/GetMyInvoices" +
                                        "?userid=" + userid + "&filetype=" + homeTile.refcode;

                                downloadFile(url, homeTile.name);
                            }
                        } else if (homeTile.refcode.toLowerCase().contentEquals("btntelephone")) {
                            // The tag is used as the phone number for ACTION_DIAL, which opens the
                            // dialer without placing the call.
                            if (homeTile.tag != null && homeTile.tag.length() > 0) {
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                intent.setData(Uri.parse("tel:" + homeTile.tag));
                                startActivity(intent);
                            } else {
                                Common.showToast(activity, "Phone number not available");
                            }
                        } else if (homeTile.refcode.toLowerCase().contentEquals("btnavailability")) {
                            replaceFragment(new MyAvailabilityFragment(), true, false, false, bundle);
                        } else if (homeTile.refcode.toLowerCase().contentEquals("btnmovies")) {
                            replaceFragment(new GenreFragment(), true, false, false, bundle);
                        } else if (homeTile.refcode.toLowerCase().contentEquals("btnlocation")) {
                            replaceFragment(new TrackFragment(), true, false, false, bundle);
                        } else if (homeTile.refcode.toLowerCase().contentEquals("jbccalling")) {
                            // Asks the server for a number to call; the dialer opens later, in the
                            // code 214 branch of successResponse.
                            CallJBCClients(homeTile.tag);
                        } else if (homeTile.refcode.toLowerCase().contentEquals("btnprocurainvoices")) {
                            // Fetches invoices for the current and next month; results arrive
                            // under code 111.
                            requestForInvoces();
                        } else if (homeTile.refcode.toLowerCase().contentEquals("btnprocuracareplans") ||
                                homeTile.refcode.toLowerCase().contentEquals("btnprocurafiles")) {
                            // Both refcodes fetch a list of tiles from the server path in the tag
                            // and show it as a new tile page.
                            CallvolleyProcura(homeTile);
                        } else if (homeTile.refcode.toLowerCase().contentEquals("btnnotifications")) {
                            replaceFragment(new MyMessagesFragment(), true, false, false, bundle);
                        } else {
                            // This is the last fallback. Three account screens are matched here,
                            // and anything else reports "Tile not configured".
                            if (homeTile.refcode.toLowerCase().contentEquals("btndetails")) {
                                replaceFragment(new UserDetailsFragment(),true,false,false,bundle);
                            } else if (homeTile.refcode.toLowerCase().contentEquals("btnchngpwd")) {
                                replaceFragment(new PasswordFragment(),true,false,false,bundle);
                            } else if (homeTile.refcode.toLowerCase().contentEquals("btnpreferences")) {
                                replaceFragment(new PreferenceFragment(),true,false,false,bundle);
                            } else {
                                Common.showToast(activity, "Tile not configured");
                            }
                        }
                    }
                } else {
                    Common.showToast(activity, "This feature coming soon");
                }
            }

        } else {
            // Shown instead of any action; the tap is not queued for later.
            MessageDialog.showCustomMessage(getActivity(), getString(R.string.toast_no_connection));
        }
    }

    /**
     * Requests invoices from the first day of the current month to the last day of the next month,
     * formatted as yyyy-MM-dd. The reply arrives under code 111.
     */
    private void requestForInvoces(){
        Calendar calendar = Calendar.getInstance();
        // The calendar is moved to day 1 before adding a month, so add never has to clamp a day
        // such as the 31st.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        Date firstDayOfMonth = calendar.getTime();

        DateFormat dateTimeFormat;
        dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US);
        String fromDate = dateTimeFormat.format(firstDayOfMonth);

        calendar.add(Calendar.MONTH, 1);
        // getActualMaximum is read after the month change. For a current month of January, todate
        // is the last day of February, either 28 or 29.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        String todate = dateTimeFormat.format(calendar.getTime());

        homeTilesBinding.avihomepage.setVisibility(View.VISIBLE);
        // User type 5 queries with its own site and user id; every other type queries with the
        // family site and family id.
        Call<JsonElement> call = MyApplication.getInstance().user.userType == 5 ? MyApplication.getWsClientListenerLocal().getInvoices(
                MyApplication.getInstance().user.siteId,
                MyApplication.getInstance().user.id,
                fromDate, todate
        ) : MyApplication.getWsClientListenerLocal().getInvoices(
                MyApplication.getInstance().user.familySiteId,
                MyApplication.getInstance().user.familyId,
                fromDate, todate
        );
        WSUtils utils = new WSUtils();
        utils.requestForJsonObject(getActivity(), 111, call, this);
    }

    /**
     * Loads a tile list from the server path in the tag and opens it as a new tile page. Each call
     * builds its own Volley queue.
     */
    private void CallvolleyProcura(HomeTiles homeTiles) {
        homeTilesBinding.avihomepage.setVisibility(View.VISIBLE);
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        String url = localStorage.getString("server","") + homeTiles.tag;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                response -> {
                    // The per-call queue is stopped on both outcomes so its dispatcher threads end
                    // once the single request is done.
                    requestQueue.stop();
                    // A detached fragment has no activity for getString or replaceFragment, so the
                    // reply is dropped. The spinner is left unchanged in that case.
                    if (getActivity() == null) return;
                    try {
                        // This local list shadows the field, so the fetched tiles never replace
                        // this page's own tiles.
                        List<HomeTiles> homeTilesList = new ArrayList<>();
                        final JSONObject jsonObject = new JSONObject(response.toString());
                        JSONArray jsonArray = jsonObject.getJSONArray("tiles");
                        // An empty "tiles" array shows "No <name> available", using the tile name
                        // in lower case and trimmed. For example, "Care Plans " gives "No care
                        // plans available", and an empty name gives "No documents available".
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                Gson gson = new Gson();
                                HomeTiles homeTiles1 = gson.fromJson(jsonArray.get(i).toString(), HomeTiles.class);
                                homeTilesList.add(homeTiles1);
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString(getString(R.string.str_page_title), homeTiles.name);
                            bundle.putParcelableArrayList("parcelist", (ArrayList<? extends Parcelable>) homeTilesList);
                            replaceFragment(new Navigate3Fragment(), true, false, false, bundle);
                        } else {
                            String strMsg = "documents";
                            if (homeTiles.name != null && homeTiles.name.length() > 0) {
                                strMsg = homeTiles.name.toLowerCase().trim();
                            }
                            MessageDialog.showCustomMessage(activity, "No " + strMsg + " available");
                        }
                    } catch (JSONException e) {
                        MessageDialog.showCustomMessage(activity, getString(R.string.str_reqlogin));
                    }
                    homeTilesBinding.avihomepage.setVisibility(View.GONE);
                },
                error -> {
                    requestQueue.stop();
                    homeTilesBinding.avihomepage.setVisibility(View.GONE);
                    Toast.makeText(activity, error.toString(), Toast.LENGTH_SHORT)
                            .show();
                }
        );
        // Sets an initial timeout of 0 ms, keeping Volley's default retry count and backoff
        // multiplier.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Opens FileFragment as a login form. The tag, success urls and baseurl are passed through. A
     * tile without a baseurl gets a toast, and any exception is only printed.
     */
    private void NaivgateAutoLoginforms(HomeTiles homeTiles) {
        try {
            if (homeTiles.baseurl != null && homeTiles.baseurl.length() > 0) {
                Bundle bundle = new Bundle();
                bundle.putString("Key", "Nolabel");
                bundle.putString("tag", homeTiles.tag);
                bundle.putString("pagetitle", homeTiles.name);
                bundle.putString("contenttype", homeTiles.contenttype);
                bundle.putString("refcode", homeTiles.refcode);
                bundle.putString("success", homeTiles.successurl);
                bundle.putString("baseurl", homeTiles.baseurl);
                // success1 is put only when present, so the form page sees a missing key rather
                // than an empty string.
                if (homeTiles.successurl1 != null && homeTiles.successurl1.length() > 0) {
                    bundle.putString("success1", homeTiles.successurl1);
                }
                bundle.putBoolean("botmnavbar", homeTiles.bottoNavigationBar);
                FileFragment bookFragment = new FileFragment();
                bookFragment.setArguments(bundle);
                replaceFragment(bookFragment, true, false, false, bundle);
            } else {
                Common.showToast(activity, "This feature coming soon");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Resolves a weblink through the server. The user id is substituted into the path, then a GET
     * is sent to server + "/" + url, and the returned "url" field is opened in FileFragment. The
     * spinner is hidden on every outcome.
     */
    private void CallWebLink(String weburl) {
        homeTilesBinding.avihomepage.setVisibility(View.VISIBLE);
        // The check is case-insensitive, so "USER_ID" triggers substitution too. A non-empty
        // family_id takes the place of the user id for every user type.
        if (weburl != null && weburl.toLowerCase().contains("user_id")) {
            String userid = localStorage.getString("id","");

            if (localStorage.getString("family_id","").length() > 0) {
                userid = localStorage.getString("family_id","");
            }
            // The bracketed forms are replaced first so no brackets are left behind. For example,
            // "links/get?u=[user_id]" with id 42 becomes "links/get?u=42".
            weburl = weburl.replace("[user_id]", userid)
                    .replace("[USER_ID]", userid)
                    .replace("user_id", userid)
                    .replace("USER_ID", userid);
        }
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, localStorage.getString("server","") + "/" + weburl,
                response -> {
                    requestQueue.stop();
                    if (Common.isJSONValid(response)) {
                        try {
                            JSONObject jsonObject_url = new JSONObject(response);
                            if (jsonObject_url.has("url")) {
                                // The string "null" is rejected because org.json's getString
                                // returns "null" for a JSON null value.
                                if (jsonObject_url.getString("url") != null && !jsonObject_url.getString("url").equals("null")
                                        && jsonObject_url.getString("url").length() > 0) {
                                    homeTilesBinding.avihomepage.setVisibility(View.GONE);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("Key", "Nolabel");
                                    bundle.putString(getString(R.string.str_tag), jsonObject_url.getString("url"));
                                    bundle.putString(getString(R.string.str_page_title), tempWeblink);
                                    FileFragment bookFragment = new FileFragment();
                                    bookFragment.setArguments(bundle);
                                    replaceFragment(bookFragment, true, false, false, bundle);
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
                    homeTilesBinding.avihomepage.setVisibility(View.GONE);
                }, error -> {
            requestQueue.stop();
            homeTilesBinding.avihomepage.setVisibility(View.GONE);
            Common.showToast(activity, error.toString());
        }

        );
        requestQueue.add(stringRequest);
    }

    /**
     * Posts the stored login name and password as JSON to the gateway token endpoint under code
     * 216. successResponse saves the returned token in LocalStorage under "token". Without both
     * stored values, nothing is sent.
     */
    private void requestforToken() {
        if (localStorage.getString("login_name","") != null && localStorage.getString("login_name","").length() > 0
                && localStorage.getString("password","") != null && localStorage.getString("password","").length() > 0) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject();
                jsonObject.put("userId", localStorage.getString("login_name",""));
                jsonObject.put("password", localStorage.getString("password",""));
                final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        jsonObject.toString());
                Call<JsonElement> call6 = MyApplication.getWhatshappeningAPI().getapigatewaytoken(requestBody);
                WSUtils utils = new WSUtils();
                utils.requestForJsonObject(activity, 216, call6, this);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requests a number to call under code 214, sending site id, user id and a first and last
     * name. A non-empty stored family site, id and name each take the place of the user's own
     * values.
     */
    private void CallJBCClients(String callurl) {
        String siteid = localStorage.getString("siteId","");
        String userid = localStorage.getString("id","");
        String firstname = localStorage.getString("firstName","");
        String lastname = localStorage.getString("lastName","");
        if (localStorage.getString("theme","") != null && localStorage.getString("theme","").length() > 0) {
            homeTilesBinding.avihomepage.setIndicatorColor(Color.parseColor(localStorage.getString("theme","")));
        }
        homeTilesBinding.avihomepage.setVisibility(View.VISIBLE);
        if (localStorage.getString("family_siteid","") != null && localStorage.getString("family_siteid","").length() > 0) {
            siteid = localStorage.getString("family_siteid","");
        }
        if (localStorage.getString("family_id","") != null && localStorage.getString("family_id","").length() > 0) {
            userid = localStorage.getString("family_id","");
        }
        if (localStorage.getString("family_name","") != null && localStorage.getString("family_name","").length() > 0) {
            // A name containing a space sends its first word as the first name and its last word
            // as the last name. A name with no space is sent whole as the first name, with an
            // empty last name.
            if (localStorage.getString("family_name","").contains(" ")) {
                // Middle words are dropped. "A B C" sends first name "A" and last name "C", while
                // a name with a leading space sends an empty first name.
                String[] separated = localStorage.getString("family_name","").split(" ");
                firstname = separated[0];
                lastname = separated.length > 1 ? separated[separated.length - 1] : "";
            } else {
                firstname = localStorage.getString("family_name","");
                lastname = "";
            }
        }

        Call<JsonElement> call1 = MyApplication.getWhatshappeningAPI().RequestClientCall(siteid, userid, firstname, lastname);
        WSUtils utils = new WSUtils();
        utils.requestForJsonObject(getActivity(), 214, call1, this);
    }

    /**
     * Starts PlayActivity with the tile's tag and name as extras, after setting the static Live
     * flag.
     */
    private void NavigateYoutube(HomeTiles homeTiles) {
        PlayActivity.Live = true;
        Bundle bundle = new Bundle();
        bundle.putString(getString(R.string.str_tag), homeTiles.tag);
        bundle.putString(getString(R.string.str_page_title), homeTiles.name);
        Intent intent = new Intent(getActivity(), PlayActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Collects visible tiles whose level, in lower case, is "btnmyirt". They are passed to
     * IrtFragment as a Gson JSON string under "homeList" rather than a parcel list. With none
     * found, only a toast is shown.
     */
    private void NavigateInvoices(String title) {
        List<HomeTiles> homeTilesinvoices = new ArrayList<>();
        for (int i = 0; i < homeTilesList.size(); i++) {
            HomeTiles homeTiles = homeTilesList.get(i);
            if (homeTiles.level != null && homeTiles.level.toLowerCase().contentEquals("btnmyirt")) {
                if (!homeTiles.visible) {
                    continue;
                }
                homeTilesinvoices.add(homeTiles);
            }
        }
        if (homeTilesinvoices.size() > 0) {

            Gson gson = new Gson();
            String jsondata = gson.toJson(homeTilesinvoices);

            Bundle bundle = new Bundle();
            bundle.putString("homeList", jsondata);
            bundle.putString("strLabel", title);
            replaceFragment(new IrtFragment(), true, false, false, bundle);
        } else {
            Common.showToast(activity, "Tile not configured");
        }
    }

    /**
     * Checks connectivity again with a new detector before handing the url, name and refcode to
     * DownloadFile.
     */
    private void LoadPdf(HomeTiles datum) {
        ConnectionDetector cd = new ConnectionDetector(getContext());
        if (cd.isConnectingToInternet()) {
            new DownloadFile().runDownload(datum.tag, datum.name, datum.refcode);
        } else {
            Toast.makeText(getActivity(), R.string.toast_no_connection, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Downloads the file at the url and writes it to disk, then always opens ViewPdfFragment. Its
     * "file" flag records whether the write succeeded.
     */
    private void downloadFile(String url, String strTitle) {
        homeTilesBinding.avihomepage.setVisibility(View.VISIBLE);
        Call<ResponseBody> call = MyApplication.getWsClientListenerLocal().downloadPdfFiles(url);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                // OkHttp reports a contentLength of -1 when the length is unknown. Such a body,
                // like an empty one, is treated as a failed download.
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
                NavigatePdf(strTitle, false);
            }
        });
    }

    /**
     * Hides the spinner and opens the PDF screen. path tells it whether a written file is
     * available, and the screen is opened even when path is false.
     */
    private void NavigatePdf(String label, Boolean path) {
        homeTilesBinding.avihomepage.setVisibility(View.GONE);
        Bundle bundle = new Bundle();
        bundle.putString("pagetitle", label);
        bundle.putBoolean("file", path);
        replaceFragment(new ViewPdfFragment(), true, false, false, bundle);
    }

    @Override
    public void successResponse(int requestCode, final Object object) {
        Common.hideLoadingDialog();
        switch (requestCode) {
            // Code 127 is the tap-logging call; its reply is not used.
            case 127:
                break;
            case 111:
                homeTilesBinding.avihomepage.setVisibility(View.GONE);
                try {
                    // A reply without "procuraInvoices" makes getJSONArray throw, which is
                    // reported with the str_reqlogin message.
                    JSONObject jsonObject = new JSONObject(object.toString());
                    final JSONArray procura_Invoices = jsonObject.getJSONArray("procuraInvoices");
                    if (procura_Invoices.length() > 0) {
                        // Gson deserialises into an ArrayList through the TypeToken, so the
                        // Parcelable cast below holds.
                        Type type = new TypeToken<ArrayList<ProcuraInvoice>>() {
                        }.getType();
                        List<ProcuraInvoice> procuraInvoiceArrayList = new Gson().fromJson(
                                procura_Invoices.toString(), type);
                        Bundle bundle = new Bundle();
                        bundle.putString(getString(R.string.str_page_title), "Invoices");
                        bundle.putParcelableArrayList("parcelist", (ArrayList<? extends Parcelable>) procuraInvoiceArrayList);
                        replaceFragment(new ProcuraInvoiceFragment(), true, false, false, bundle);
                    } else {
                        MessageDialog.showCustomMessage(activity, "No invoices available");
                    }
                } catch (JSONException e) {
                    MessageDialog.showCustomMessage(activity, getString(R.string.str_reqlogin));
                }
                break;
            // Any code 148 reply is reported as a sent email without reading its body.
            case 148:
                Common.showToast(activity, "Email sent successfully");
                break;
            // Handles the feedback reply from onpageClick. An error of 0 shows "response", an
            // error of 1 shows "errorMessage", and anything else, including unparseable text,
            // shows the raw body.
            case 167:
                if (Common.isJSONValid(object.toString())) {
                    try {
                        JSONObject jsonObject = new JSONObject(object.toString());
                        int errorCode = jsonObject.getInt("error");
                        if (errorCode == 0) {
                            String messge = jsonObject.getString("response");
                            Common.showToast(activity, messge);
                        } else if (errorCode == 1) {
                            String messge = jsonObject.getString("errorMessage");
                            Common.showToast(activity, messge);
                        } else {
                            // The regex removes every double quote, so a body of "\"Saved\"" is
                            // shown as Saved.
                            Common.showToast(activity, object.toString().replaceAll("\\\"", ""));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Common.showToast(activity, object.toString().replaceAll("\\\"", ""));
                    }
                } else {
                    Common.showToast(activity, object.toString().replaceAll("\\\"", ""));
                }
                break;
            // Handles the reply from CallJBCClients. A usable "data" value is dialled. Otherwise
            // the "message" field, or str_reqlogin when it is missing or empty, is shown as an
            // alert.
            case 214:
                homeTilesBinding.avihomepage.setVisibility(View.GONE);
                if (Common.isJSONValid(object.toString())) {
                    try {
                        JSONObject jsonObject = new JSONObject(object.toString());
                        if (jsonObject.has("data")) {
                            String truecallerphone = jsonObject.getString("data");

                            // The text "null" is excluded because org.json's getString returns it
                            // for a JSON null value.
                            if (truecallerphone != null && truecallerphone.length() > 0 && !truecallerphone.equals("null")) {
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                intent.setData(Uri.parse("tel:" + truecallerphone));
                                startActivity(intent);
                            } else {
                                if (jsonObject.has("message")) {
                                    String message = jsonObject.getString("message");
                                    if (message != null && message.length() > 0) {
                                        MessageDialog.showAlertMessage(getActivity(), message,
                                                null, null, false);
                                    } else {
                                        MessageDialog.showAlertMessage(getActivity(),
                                                getString(R.string.str_reqlogin), null, null, false);
                                    }
                                } else {
                                    MessageDialog.showAlertMessage(getActivity(), getString(R.string.str_reqlogin), null,
                                            null, false);
                                }
                            }
                        } else {
                            MessageDialog.showAlertMessage(getActivity(), getString(R.string.str_reqlogin), null,
                                    null, false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        MessageDialog.showAlertMessage(getActivity(), getString(R.string.str_reqlogin), null,
                                null, false);
                    }
                } else {
                    MessageDialog.showAlertMessage(getActivity(), getString(R.string.str_reqlogin), null,
                            null, false);
                }
                break;
            // Parsed with Gson, so get("url").toString() yields the value's JSON text. The spinner
            // is hidden only on the success path.
            case 171:
                JsonObject jsonObjectresis = new JsonParser().parse(object.toString()).getAsJsonObject();
                if (Common.isJson(jsonObjectresis.toString())) {
                    try {
                        if (jsonObjectresis.has("url")) {
                            if (jsonObjectresis.get("url") != null && jsonObjectresis.get("url").toString().length() > 0) {
                                homeTilesBinding.avihomepage.setVisibility(View.GONE);
                                Bundle bundle = new Bundle();
                                bundle.putString("Key", "Nolabel");
                                bundle.putString(getString(R.string.str_tag),  jsonObjectresis.get("url").toString());
                                bundle.putString(getString(R.string.str_page_title), tempWeblink);
                                FileFragment bookFragment = new FileFragment();
                                bookFragment.setArguments(bundle);
                                replaceFragment(bookFragment, true, false, false, bundle);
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
            // Stores the refreshed gateway token; a reply without "token" is only printed.
            case 216:
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    String string = jsonObject.getString("token");
                    final LocalStorage localStorage = LocalStorage.getInstance(activity);
                    localStorage.putString("token", string);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void unSuccessResponse(int requestCode, final Object object) {
        Common.hideLoadingDialog();
        homeTilesBinding.avihomepage.setVisibility(View.GONE);
        switch (requestCode) {
            case 148:
                Common.showToast(activity, object.toString().replaceAll("\\\"", ""));
                break;
            case 160:
                Common.showToast(activity, object.toString().replaceAll("\\\"", ""));
                break;
            case 167:
                Common.showToast(activity, object.toString().replaceAll("\\\"", ""));
                break;
            case 214:
                Common.showToast(activity, object.toString().replaceAll("\\\"", ""));
                break;
            default:
                break;
        }
    }

    @Override
    public void errorResponse(int requestCode, final String error) {
        Common.hideLoadingDialog();
        homeTilesBinding.avihomepage.setVisibility(View.GONE);
        switch (requestCode) {
            case 148:
                Common.showToast(activity, error.replaceAll("\\\"", ""));
                break;
            case 160:
                Common.showToast(activity, error.replaceAll("\\\"", ""));
                break;
            case 167:
                Common.showToast(activity, error.replaceAll("\\\"", ""));
                break;
            case 171:
                // Code 171 shows the error text unchanged, quotes included.
                Common.showToast(activity, error);
                break;
            case 214:
                // An expired gateway token is refreshed instead of reported
                if (error.toLowerCase().contains("unauthorized")) {
                    // The match is case-insensitive. Only a token request is sent here, and its
                    // reply is handled under code 216.
                    requestforToken();
                } else {
                    Common.showToast(activity, error.replaceAll("\\\"", ""));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void noInternetConnection(int requestCode) {
        Common.hideLoadingDialog();
        Common.showToast(activity, getString(R.string.toast_no_connection));
        homeTilesBinding.avihomepage.setVisibility(View.GONE);
    }

    @Override
    public void onpageClick(String sender, HomeTiles homeTiles) {
        // The dialog opened here is closed by whichever IParserListener callback receives the code
        // 167 outcome.
        Common.showLoadingDialog(activity);
        String familyname = "";
        // ResidentName is filled only for user types 6, 10 and 35; everyone else sends an empty
        // string.
        if (localStorage.getInt("userType",0) == 6 || localStorage.getInt("userType",0) == 10
                || localStorage.getInt("userType",0) == 35) {
            familyname = localStorage.getString("family_name","");
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserFeedback", homeTiles.name);
            jsonObject.put("Message", sender);
            jsonObject.put("UserId", localStorage.getString("id",""));
            jsonObject.put("SiteId", localStorage.getString("siteId",""));
            jsonObject.put("ResidentName", familyname);
            jsonObject.put("EmailType", homeTiles.tag);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(WSUtils.MEDIA_TYPE,
                jsonObject.toString());
        Call<JsonElement> call5 = MyApplication.getWsClientListenerLocal().saveFeedback(requestBody);
        WSUtils utils = new WSUtils();
        utils.requestForJsonObject(getActivity(), 167, call5, this);
        // Logs a separate "Feedback"/"Submit" action alongside the feedback request.
        Common.CallUserActions("Feedback", "Submit", activity, this);
    }
}
