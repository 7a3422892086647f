/*
 * Shows one level of a tile grid received through fragment arguments, and turns a tapped tile into
 * a screen change, an external intent, a file download or a server call, chosen by the tile's
 * content type and reference code. onCreateView prepares storage and connectivity helpers, then
 * InitiatePage fills the two-column grid from the "parcelist" argument. onTileClick logs the tap,
 * opens child tiles in Navigate5Fragment when any exist, and otherwise dispatches. Retrofit calls
 * go through WSUtils with a numeric request id, and their replies come back to the IParserListener
 * methods, which switch on that id. Volley requests handle their replies in inline lambdas. The
 * avihomepage progress indicator is shown before requests and hidden again in their reply paths.
 */
package mycc.cic.jbcconnect.Fragments.Navigation;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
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
 * The fragment listens to three sources: HomeAdapter tile taps (onTileClick), WSUtils replies
 * (successResponse, unSuccessResponse, errorResponse, noInternetConnection) and the contact-us
 * dialog's submit callback (onpageClick). Request ids tie each WSUtils reply to the call that
 * caused it: 111 invoices, 127 tap logging, 167 feedback, 214 client call, 216 token.
 */
public class Navigate4Fragment extends BaseFragment implements HomeAdapter.IItemClick , IParserListener, Common.Clickpage {


    /**
     * Inflated once in onCreateView. Every view access in this class, including the progress
     * indicator touched by asynchronous callbacks, goes through this binding.
     */
    FragmentHomeTilesBinding homeTilesBinding;
    HomeAdapter homeAdapter;

    /**
     * The tiles handed to this level. The list can include tiles that belong to deeper levels,
     * which onTileClick and NavigateInvoices find by matching their level against a refcode. It is
     * replaced by the argument list in InitiatePage.
     */
    private List<HomeTiles> homeTilesList = new ArrayList<>();
    /**
     * The title of the last "weblink" tile tapped. It is stored before CallWebLink starts because
     * the page title is needed only when the asynchronous reply arrives. The same value titles the
     * FileFragment opened by reply 171.
     */
    private String tempWeblink = "";

    LocalStorage localStorage;
    ConnectionDetector cd;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root view to the
        // container itself.
        homeTilesBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_home_tiles, container, false);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());


        // activity is inherited from BaseFragment. Both helpers must exist before InitiatePage,
        // which reads localStorage immediately.
        cd = new ConnectionDetector(activity);
        localStorage = LocalStorage.getInstance(activity);

        // Must run after cd and localStorage are assigned, and before the root is returned, so the
        // grid is filled on first display.
        InitiatePage();

        return homeTilesBinding.getRoot();
    }

    private void InitiatePage() {


        // The theme value is a colour string passed to Color.parseColor, which throws
        // IllegalArgumentException for text it cannot parse. The indicator keeps its default
        // colour when the value is empty.
        if (localStorage.getString("theme", "") != null && localStorage.getString("theme", "").length() > 0) {
            homeTilesBinding.avihomepage.setIndicatorColor(Color.parseColor(localStorage.getString("theme", "")));
        }


        // getArguments() is dereferenced here without a null check, so this fragment must always
        // be created with an arguments bundle holding the page title and "parcelist".
        MainActivity.textViewHome.setText(getArguments().getString(getString(R.string.str_page_title)));
        // The adapter must exist before addAll below, so this call comes first.
        setHomeAdapter();
        // "parcelist" is the key the parent screen and this class's own Navigate5Fragment and
        // CallvolleyProcura bundles use for the tile list.
        ArrayList<HomeTiles> homeTilesArrayList = getArguments().getParcelableArrayList("parcelist");
        homeTilesList = homeTilesArrayList;
        homeAdapter.addAll(homeTilesArrayList);

        // The tiles arrive in the arguments and no network call is needed, so the indicator is
        // hidden right after filling the grid.
        homeTilesBinding.avihomepage.setVisibility(View.GONE);


        // For resident section to show the active resident name
        if (localStorage.getInt("userType", 0) == 6 || localStorage.getInt("userType", 0) == 10 || localStorage.getInt("userType", 0) == 35) {

            // The banner is shown only when the account holds more than one resident and the page
            // has a non-empty refcode other than "btnMyDetails". In every other case the card
            // keeps its layout visibility.
            if (localStorage.getBoolean("multiple_residents", false)){

                if (getArguments() != null && getArguments().getString("refcode") != null && getArguments().getString("refcode").length() > 0
                        && !getArguments().getString("refcode").equals("btnMyDetails")) {

                    homeTilesBinding.crdmultiple.setVisibility(View.VISIBLE);

                    // The banner is painted with the gradient start and end colours saved in local
                    // storage, and labelled with the active resident's family name.
                    Common.customBannerView(homeTilesBinding.crdmultiple, localStorage.getString("backgroundgradientcolorstart", ""),
                            localStorage.getString("backgroundgradientcolorend", ""));

                    homeTilesBinding.txtcustomer.setText(localStorage.getString("family_name", ""));

                }

            }


        }

    }

    /**
     * Creates the adapter with MainActivity.parent as its context and this fragment as its click
     * listener, lays it out as a two-column grid, then applies the user's background image.
     */
    private void setHomeAdapter() {
        homeAdapter = new HomeAdapter(MainActivity.parent, this);
        homeTilesBinding.rcyhome.setLayoutManager(new GridLayoutManager(MainActivity.parent, 2));
        homeTilesBinding.rcyhome.setAdapter(homeAdapter);




        // User types 6, 10 and 35 are treated as residents throughout this class; any other type
        // takes the staff path.
        if (localStorage.getInt("userType", 0) == 6 || localStorage.getInt("userType", 0) == 10 || localStorage.getInt("userType", 0) == 35) {

            // Resident
            if (localStorage.getString("showresidents", "false").contentEquals("true")) {

                // When showresidents is "true", the drawer is also painted white. Every branch
                // applies the user's background image only when backgroundimg is not the empty
                // string.
                MainActivity.drawer.setBackgroundColor(activity.getResources().getColor(R.color.white));
                if (!MyApplication.getInstance().user.backgroundimg.equals("")) {
                    MainActivity.parent.setBackground(MyApplication.getInstance().user.backgroundimg);
                }

            } else {

                //Function to set the background

                if (!MyApplication.getInstance().user.backgroundimg.equals("")) {
                    MainActivity.parent.setBackground(MyApplication.getInstance().user.backgroundimg);
                }

            }


        } else {

            // Staff
            //Function to set the background

            if (!MyApplication.getInstance().user.backgroundimg.equals("")) {
                MainActivity.parent.setBackground(MyApplication.getInstance().user.backgroundimg);

            }

        }
        // Clears Common's loading dialog once the grid is ready.
        Common.hideLoadingDialog();
    }

    /**
     * Order of work: check connectivity, normalise the tag, log the tap with the server,
     * substitute the resident id into the tag, look for child tiles, and only when none exist
     * dispatch on content type and then refcode. With no connection, only the no-connection dialog
     * is shown.
     */
    @Override
    public void onTileClick(HomeTiles homeTiles) {
        String pageTitle = homeTiles.name;
        String strRefCode = homeTiles.refcode;
        String contenttype = homeTiles.contenttype;


        if (cd.isConnectingToInternet()) {
            String strTag = "";

            // The tag rewritten by Common.changeTag is written back into the tile. Later uses of
            // homeTiles.tag, such as NavigateYoutube, LoadPdf and the default bundle, see the
            // rewritten value. The [resident_id] substitution below affects only the local strTag.
            if (homeTiles.tag != null && homeTiles.tag.length() > 0) {
                strTag = Common.changeTag(homeTiles.tag);
                homeTiles.tag = strTag;

            }


            // The tap is logged only when user id, site id, tile name and refcode are all present.
            // Navigation below happens whether or not this call is made.
            if ((MyApplication.getInstance().user.id != null && MyApplication.getInstance().user.siteId != null) && (pageTitle != null && strRefCode != null)) {
                //Button Click Api
                String actionrefcode;
                // Every occurrence of "btn" is removed, not just a prefix. For example, "btnchat"
                // becomes "chat", and a refcode without "btn" is sent unchanged.
                if (strRefCode != null && strRefCode.length() > 0) {
                    if (strRefCode.contains("btn")) {
                        actionrefcode = strRefCode.replace("btn", "");
                    } else {
                        actionrefcode = strRefCode;
                    }
                } else {
                    actionrefcode = "";
                }

                // Arguments: an empty first value, the stored user id, the tile name, the trimmed
                // action code and the stored site id.
                Call<JsonElement> callApiBtnclick = MyApplication.getWsClientListenerLocal().
                        submitAction("", localStorage.getString("id", ""), homeTiles.name, actionrefcode, localStorage.getString("siteId", ""));

                WSUtils wsUtils = new WSUtils();
                // No reply handler has a case for 127, so the server's answer is only used to hide
                // the loading dialog and indicator.
                wsUtils.requestForJsonObject(getActivity(), 127, callApiBtnclick, this);

            }


            // Replacing the resident ID placeholder in the URL
            if ((MyApplication.getInstance().user.userType == 6 || MyApplication.getInstance().user.userType == 10 || MyApplication.getInstance().user.userType == 35)
                    && strTag.toLowerCase().contains("[resident_id]")) {

                // For a resident, a tag such as "page?r=[resident_id]" with family_id "42" becomes
                // "page?r=42" before any web or mail use.
                if (localStorage.getString("family_id", "") != null) {
                    strTag = strTag.replace("[resident_id]", localStorage.getString("family_id", ""));
                }

            }

            // let's check our collection. If we can find child tiles for this page, open them.

            List<HomeTiles> tempHomeTileslist = new ArrayList<>();

            // Children are collected only when the tapped tile's contenttype is exactly "page". A
            // child is a visible tile whose level is not "home" and equals the tapped tile's
            // refcode. For example, tapping a page tile with refcode "care" collects the visible
            // tiles whose level is "care".
            for (int i = 0; i < homeTilesList.size(); i++) {
                HomeTiles homeTiles1 = homeTilesList.get(i);
                if (homeTiles1.level != null && !homeTiles1.level.equals("home")) {
                    if ("page".equals(homeTiles.contenttype)) {
                        if (homeTiles1.level.contentEquals(homeTiles.refcode) && homeTiles1.visible==true) {
                            tempHomeTileslist.add(homeTiles1);
                        }
                    }
                }
            }

            // When children exist, they take priority over every content type below. The next
            // level receives the same argument keys this fragment reads: title, refcode and
            // "parcelist". It receives only this subset of tiles.
            if (tempHomeTileslist.size() > 0) {
                Bundle bundle = new Bundle();
                bundle.putString(getString(R.string.str_page_title), homeTiles.name);

                if (homeTiles.refcode != null && homeTiles.refcode.length() > 0) {
                    bundle.putString("refcode",homeTiles.refcode);
                }


                // The cast holds because tempHomeTileslist was created as an ArrayList.
                bundle.putParcelableArrayList("parcelist", (ArrayList<HomeTiles>) tempHomeTileslist);
                Navigate5Fragment fragment = new Navigate5Fragment();
                replaceFragment(fragment, true, false, false, bundle);
            } else {


                // Navigate to Email Applications

                if (strTag != null && strTag.length() > 0 && (strTag.startsWith("mailto") || strTag.startsWith("mail"))) {
                    // A tag starting with "mail" (which includes "mailto") is handled before the
                    // content type is looked at. It opens a chooser of apps that accept a SENDTO
                    // mail Uri.
                    Intent email = new Intent(Intent.ACTION_SENDTO);
                    email.setData(Uri.parse(strTag));
                    startActivity(Intent.createChooser(email, "Send Email"));
                } else if (contenttype != null && contenttype.length() > 0) {

                    // Content types are compared in lower case. Refcodes are compared sometimes
                    // exactly and sometimes in lower case, so the casing used in tile data matters
                    // branch by branch.
                    if (contenttype.toLowerCase().contentEquals("web")) {

                        if (strTag != null && strTag.length() != 0) {
                            if (strTag.length() <= 0 && !strTag.contains("http")) {
                                Common.showToast(activity, "This feature coming soon");
                            } else {


                                // The "web whats happening" tile gets FileFragmentwhathappening
                                // with the tile's tag, not strTag. All other web tiles get
                                // FileFragment with strTag, after resident-id substitution.
                                if ("web whats happening".equalsIgnoreCase(homeTiles.refcode)) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("Key", "Nolabel");
                                    bundle.putString(getString(R.string.str_tag), homeTiles.tag);
                                    bundle.putString(getString(R.string.str_page_title), homeTiles.name);
                                    bundle.putBoolean("botmnavbar", homeTiles.bottoNavigationBar);
                                    FileFragmentwhathappening fragment1 = new FileFragmentwhathappening();
                                    fragment1.setArguments(bundle);
                                    replaceFragment(fragment1, true, false, false, bundle);

                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("Key", "Nolabel");
                                    bundle.putString(getString(R.string.str_tag), strTag);
                                    bundle.putString(getString(R.string.str_page_title), pageTitle);
                                    bundle.putBoolean("botmnavbar", homeTiles.bottoNavigationBar);
                                    FileFragment fragment1 = new FileFragment();
                                    fragment1.setArguments(bundle);
                                    replaceFragment(fragment1, true, false, false, bundle);
                                }


                            }

                        } else {
                            Common.showToast(activity, "This feature coming soon");
                        }

                    } else if (contenttype.toLowerCase().contentEquals("webext")) {
                        if (strTag != null && strTag.length() != 0) {
                            if (strTag.contains("http:") || strTag.contains("https:")) {
                                // webext tiles open the URL in an external app through
                                // ACTION_VIEW, but only when the tag contains "http:" or "https:".
                                // Otherwise an invalid-URL toast is shown.
                                Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);
                                myWebLink.setData(Uri.parse(strTag));
                                startActivity(myWebLink);
                            } else {
                                Common.showToast(activity, "WebURL Invalid");
                            }

                        } else {
                            Common.showToast(activity, "This feature coming soon");
                        }
                    } else if (contenttype.toLowerCase().contentEquals("weblink")) {
                        if (strTag != null && strTag.length() != 0) {
                            // The title is saved in a field because CallWebLink answers
                            // asynchronously and its reply builds the FileFragment bundle.
                            tempWeblink = pageTitle;
                            CallWebLink(strTag);

                        } else {
                            Common.showToast(activity, "This feature coming soon");
                        }

                    } else if (contenttype.toLowerCase().contentEquals("app")) {
                        if (strTag != null && strTag.length() != 0) {
                            // app tiles pass the tag to Common.startApplication.
                            Common.startApplication(activity, strTag);
                        } else {
                            Common.showToast(activity, "This feature coming soon");
                        }
                    } else if (contenttype.toLowerCase().contentEquals("pdf")) {
                        if (strTag != null && strTag.length() != 0) {
                            LoadPdf(homeTiles);
                        } else {
                            Common.showToast(activity, "This feature coming soon");
                        }
                    } else if (contenttype.toLowerCase().contentEquals("video")) {
                        // Video tiles play in PlayActivity when the refcode is "btnintrovideo" or
                        // the tag mentions youtube. The youtube content type below accepts only
                        // the intro-video refcode.
                        if (strRefCode.toLowerCase().contentEquals("btnintrovideo")) {
                            NavigateYoutube(homeTiles);
                        } else if (strTag.contains("youtube")) {
                            NavigateYoutube(homeTiles);
                        } else {
                            Toast.makeText(activity, "Tile not configured", Toast.LENGTH_SHORT).show();
                        }


                    } else if (contenttype.toLowerCase().contentEquals("youtube")) {
                        if (strRefCode.toLowerCase().contentEquals("btnintrovideo")) {
                            NavigateYoutube(homeTiles);
                        } else {
                            Toast.makeText(activity, "Tile not configured", Toast.LENGTH_SHORT).show();
                        }
                    } else if (homeTiles.contenttype.toLowerCase().contentEquals("autologin")) {
                        // Four refcodes (procuraempportal, tortallms, jbcintranet, mindfit) share
                        // NaivgateAutoLoginforms. Any other autologin refcode gets a coming-soon
                        // toast.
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

                        // On API 26 and later, without permission to install packages, the user is
                        // sent to this app's unknown-sources settings screen with request code
                        // 675. This method then stops, so the install is not attempted until the
                        // tile is tapped again.
                        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)
                                .setData(Uri.parse(String.format("package:%s", activity.getPackageName())));
                        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) && !activity.getPackageManager().canRequestPackageInstalls()) {
                            startActivityForResult(intent, 675);
                            return;
                        }

                        // Only the "procuraapp" refcode with a non-empty fileURL starts an
                        // install, passing tag, name and fileURL to Common.CustomstartApplication.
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

                        // The fallback bundle uses the literal keys "tag", "pagetitle" and
                        // "refcode", not the R.string keys used elsewhere. The tag here has been
                        // through changeTag but not through the resident-id substitution.
                        Bundle bundle = new Bundle();
                        bundle.putString("tag", homeTiles.tag);
                        bundle.putString("pagetitle", homeTiles.name);
                        bundle.putString("refcode", homeTiles.refcode);

                        // The refcode chain is checked top to bottom and the first match wins. "My
                        // Posts" is matched against the tile name rather than the refcode, so a
                        // tile with that name goes there even if a later refcode branch would also
                        // match.
                        if (homeTiles.refcode.contentEquals("publishedPosts")) {

                            PublishedpostsFragment fragment = new PublishedpostsFragment();
                            replaceFragment(fragment, true, false, false, bundle);
                        } else if (homeTiles.refcode.toLowerCase().contentEquals("publishedpostsnew")) {

                            Mainscreenwhatshappening fragment = new Mainscreenwhatshappening();
                            replaceFragment(fragment, true, false, false, bundle);
                        } else if (homeTiles.refcode.contentEquals("btnbookvisit")) {

                            Bookingmain fragment = new Bookingmain();
                            replaceFragment(fragment, true, false, false, bundle);
                        } else if (homeTiles.refcode.contentEquals("btnchat")) {

                            Chathomefragment fragment = new Chathomefragment();
                            replaceFragment(fragment, true, false, false, bundle);
                        } else if (homeTiles.refcode.contentEquals("ShareStory")) {
                            NewpostFragment fragment = new NewpostFragment();
                            replaceFragment(fragment, true, false, false, bundle);
                        } else if (homeTiles.refcode.contentEquals("btnConcierge")) {
                            CategoryFragment fragment = new CategoryFragment();
                            replaceFragment(fragment, true, false, false, bundle);

                        } else if (homeTiles.refcode.contentEquals("btnMyInvoices")) {

                            InvoicesFragment invoicesFragment = new InvoicesFragment();
                            replaceFragment(invoicesFragment, true, false, false, bundle);

                        } else if (homeTiles.refcode.contentEquals("btnAddressbook")) {

                            AddressBookFragment fragment = new AddressBookFragment();
                            replaceFragment(fragment, true, false, false, bundle);
                        } else if (homeTiles.refcode.contentEquals("btnDeviceTiles")) {

                            // User type 5 sees a coming-soon toast for device tiles. All other
                            // types open TilesFragment.
                            if (MyApplication.getInstance().user.userType == 5) {
                                Common.showToast(activity, "Coming soon");
                            } else {
                                TilesFragment fragment = new TilesFragment();
                                replaceFragment(fragment, true, false, false, bundle);
                            }

                        } else if (homeTiles.refcode.contentEquals("btnMyScheduler")) {

                            ItemFragment fragment = new ItemFragment();
                            replaceFragment(fragment, true, false, false, bundle);
                        } else if (homeTiles.refcode.contentEquals("btnVisits")) {

                            ItemFragmentstaff fragment = new ItemFragmentstaff();
                            replaceFragment(fragment, true, false, false, bundle);

                        } else if (homeTiles.refcode.contentEquals("joblist")) {

                            JobListNewFragment jobListFragment = new JobListNewFragment();
                            replaceFragment(jobListFragment, true, false, false, bundle);
                        } else if (homeTiles.refcode.contentEquals("myjobs")) {

                            MyJobsNewFragment myJobsFragment = new MyJobsNewFragment();
                            replaceFragment(myJobsFragment, true, false, false, bundle);
                        } else if (homeTiles.refcode.contentEquals("customerlist") || homeTiles.refcode.contentEquals("btncallclients")) {

                            ResidentsFragment residentsFragment = new ResidentsFragment();
                            replaceFragment(residentsFragment, true, false, false, bundle);
                        } else if (homeTiles.refcode.contentEquals("btnyoutube")) {

                            // PlayActivity.Live is a static flag set before launching. The same
                            // assignment appears in NavigateYoutube.
                            PlayActivity.Live = true;
                            Intent intent = new Intent(getActivity(), PlayActivity.class);
                            startActivity(intent);

                        } else if (homeTiles.name.contains("My Posts")) {

                            // PrevpostsFragment and AlertsFragment are opened with a null bundle,
                            // unlike the other fragments in this chain.
                            PrevpostsFragment fragment = new PrevpostsFragment();
                            replaceFragment(fragment, true, false, false, null);

                        } else if (homeTiles.refcode.toLowerCase().contentEquals("btncontactus")) {

                            // The contact-us dialog receives this fragment as its Clickpage. Its
                            // submit path leads to onpageClick, which posts the feedback with id
                            // 167.
                            Common.showDialogContactus(this, homeTiles);

                        } else if (homeTiles.refcode.toLowerCase().contentEquals("btnalerts")) {

                            AlertsFragment fragment = new AlertsFragment();
                            replaceFragment(fragment, true, false, false, null);

                        } else if (homeTiles.refcode.toLowerCase().contentEquals("customervideocall")) {
                            // The call is logged under the title "Family to Resident" with a
                            // description built as first name, last name, "Calling", family name,
                            // for example "A B Calling C". It reuses id 127, so its reply is
                            // ignored.
                            Call<JsonElement> callApiBtnclick = MyApplication.getWsClientListenerLocal().
                                    submitAction("", localStorage.getString("id", ""), "Family to Resident", localStorage.getString("firstName", "") + " " + localStorage.getString("lastName", "") + " Calling " + localStorage.getString("family_name", ""), localStorage.getString("siteId", ""));

                            WSUtils wsUtils = new WSUtils();
                            wsUtils.requestForJsonObject(getActivity(), 127, callApiBtnclick, this);

                            Bundle bundle1 = new Bundle();
                            bundle1.putString(getString(R.string.str_tag), "");
                            bundle1.putString("mode", "videocall");
                            OpenVideoFragment_demo fragment1 = new OpenVideoFragment_demo();
                            replaceFragment(fragment1, true, true, false, bundle1);

                        } else if (homeTiles.refcode.toLowerCase().contentEquals("familycall")) {

                            FamilyCallFragment familyCallFragment = new FamilyCallFragment();
                            replaceFragment(familyCallFragment, true, true, false, bundle);

                        } else if (homeTiles.refcode.toLowerCase().contentEquals("btngallery")) {

                            GalleryFragment galleryFragment = new GalleryFragment();
                            replaceFragment(galleryFragment, true, true, false, bundle);

                        } else if (homeTiles.refcode.toLowerCase().contentEquals("btnmyirt")) {
                            NavigateInvoices(homeTiles.name);
                        } else if (homeTiles.refcode.toLowerCase().contentEquals("inv") || homeTiles.refcode.toLowerCase().contentEquals("stm")) {

                            // inv and stm tiles download the tag directly when it contains "http".
                            // Otherwise the invoice URL is built from the stored server.
                            if (homeTiles.tag != null && homeTiles.tag.length() > 0 && homeTiles.tag.contains("http")) {
                                downloadFile(homeTiles.tag, homeTiles.name);
                            } else {

                                String strID = "";

                                strID = localStorage.getString("id", "");
                                // Residents fetch the family's invoices, so family_id replaces the
                                // user's own id.
                                if (localStorage.getInt("userType", 0) == 6 || localStorage.getInt("userType", 0) == 10 || localStorage.getInt("userType", 0) == 35) {
                                    strID = localStorage.getString("family_id", "");
                                }

                                // With server S, id "42" and refcode "inv", the URL is S +
                                // "/api/Invoices/GetMyInvoices?userid=42&filetype=inv".
                                String strUrl = localStorage.getString("server", "") + "/api/Invoices/GetMyInvoices?userid=" + strID
                                        + "&filetype=" + homeTiles.refcode;
                                downloadFile(strUrl, homeTiles.name);
                            }

                        } else if (homeTiles.refcode.toLowerCase().contentEquals("btntelephone")) {
                            // ACTION_DIAL only opens the dialer with the number filled in. No call
                            // is placed without the user.
                            if (homeTiles.tag != null && homeTiles.tag.length() > 0) {
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                intent.setData(Uri.parse("tel:" + homeTiles.tag));
                                startActivity(intent);
                            } else {
                                Common.showToast(activity, "Phone number not available");

                            }

                        } else if (homeTiles.refcode.toLowerCase().contentEquals("btnavailability")) {
                            MyAvailabilityFragment fragment1 = new MyAvailabilityFragment();
                            replaceFragment(fragment1, true, false, false, bundle);

                        } else if (homeTiles.refcode.toLowerCase().contentEquals("btnmovies")) {
                            GenreFragment fragment1 = new GenreFragment();
                            replaceFragment(fragment1, true, false, false, bundle);

                        } else if (homeTiles.refcode.toLowerCase().contentEquals("btnlocation")) {
                            TrackFragment fragment1 = new TrackFragment();
                            replaceFragment(fragment1, true, false, false, bundle);

                        } else if (homeTiles.refcode.toLowerCase().contentEquals("jbccalling")) {
                            // Asks the server for a number to call. The reply arrives at
                            // successResponse under id 214, and an unauthorized error triggers a
                            // token refresh.
                            CallJBCClients(homeTiles.tag);

                        } else if (homeTiles.refcode.toLowerCase().contentEquals("btnprocurainvoices")) {
                            // Procura invoices come from a Retrofit call (id 111). Care plans and
                            // files use a Volley request that returns a tile list.
                            requestForInvoces();
                        } else if (homeTiles.refcode.toLowerCase().contentEquals("btnprocuracareplans") || homeTiles.refcode.toLowerCase().contentEquals("btnprocurafiles")) {

                            CallvolleyProcura(homeTiles);
                        } else if (homeTiles.refcode.toLowerCase().contentEquals("btnnotifications")) {
                            MyMessagesFragment fragment1 = new MyMessagesFragment();
                            replaceFragment(fragment1, true, false, false, bundle);

                        } else if (strRefCode.toLowerCase().contentEquals("btndetails")) {

                            // These three branches test strRefCode, which holds the same value as
                            // homeTiles.refcode.
                            UserDetailsFragment fragment1 = new UserDetailsFragment();
                            replaceFragment(fragment1, true, false, false, bundle);

                        } else if (strRefCode.toLowerCase().contentEquals("btnchngpwd")) {

                            PasswordFragment fragment1 = new PasswordFragment();
                            replaceFragment(fragment1, true, false, false, bundle);

                        } else if (strRefCode.toLowerCase().contentEquals("btnpreferences")) {
                            PreferenceFragment fragment1 = new PreferenceFragment();
                            replaceFragment(fragment1, true, false, false, bundle);
                        } else {
                            Common.showToast(activity, "Tile not configured");
                        }
                    }
                } else {
                    // Reached when the tile has no content type and its tag is not a mail link.
                    Common.showToast(activity, "This feature coming soon");
                }

            }
        } else {
            // Without a connection, nothing is logged and no navigation happens.
            MessageDialog.showCustomMessage(getActivity(), getString(R.string.toast_no_connection));
        }


    }

    /**
     * Fetches Procura invoices dated from the first day of the current month to the last day of
     * the next month, then shows them in ProcuraInvoiceFragment through reply 111.
     */
    private void requestForInvoces() {

        // From the first day of this month to the last day of next month
        Calendar calendar = Calendar.getInstance();
        // Setting day 1 before adding a month avoids day clamping. For a tap in January, the start
        // is the first of January, and after the add the calendar sits on the first of February.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        Date mStartDate = calendar.getTime();

        // Locale.US keeps ASCII digits in the yyyy-MM-dd strings regardless of the device locale.
        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US);
        String startDate = s.format(mStartDate);

        calendar.add(Calendar.MONTH, 1);
        // getActualMaximum is read after the month changes, so the end is that month's true
        // length. February gives 28 or 29, April gives 30.
        calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
        Date mEnd = calendar.getTime();

        String endDate = s.format(mEnd);

        homeTilesBinding.avihomepage.setVisibility(View.VISIBLE);

        Call<JsonElement> callGetInvoices;

        // User type 5 queries with its own site and user id. Everyone else queries with the
        // family's site and id.
        if (MyApplication.getInstance().user.userType == 5) {
            callGetInvoices = MyApplication.getWsClientListenerLocal().getInvoices(MyApplication.getInstance().user.siteId,
                    MyApplication.getInstance().user.id, startDate, endDate);
        } else {
            callGetInvoices = MyApplication.getWsClientListenerLocal().getInvoices(MyApplication.getInstance().user.familySiteId,
                    MyApplication.getInstance().user.familyId, startDate, endDate);

        }
        WSUtils wsUtils = new WSUtils();
        wsUtils.requestForJsonObject(getActivity(), 111, callGetInvoices, this);

    }

    /**
     * Requests server + tag and expects a JSON object with a "tiles" array. Each element is mapped
     * by Gson to a HomeTiles, and the list opens as the next level in Navigate5Fragment. An empty
     * array ends in a "No … available" dialog.
     */
    private void CallvolleyProcura(HomeTiles homeTiles) {
        homeTilesBinding.avihomepage.setVisibility(View.VISIBLE);

        // A new queue is created for this request and stopped in both the success and the error
        // lambda, so it serves exactly one request.
        RequestQueue queue = Volley.newRequestQueue(activity);
        String url = localStorage.getString("server", "") + homeTiles.tag;

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                response -> {
                    queue.stop();
                    // If the fragment is no longer attached, the reply is dropped before any
                    // getString or fragment transaction runs.
                    if (getActivity() == null) return;

                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        // getJSONArray throws JSONException when "tiles" is missing or not an
                        // array. That case ends in the str_reqlogin dialog, not in the "No …
                        // available" message.
                        JSONArray treatmentPlan = jsonObject.getJSONArray("tiles");

                        if (treatmentPlan != null && treatmentPlan.length() > 0) {
                            List<HomeTiles> homeTilesList = new ArrayList<>();


                            for (int i = 0; i < treatmentPlan.length(); i++) {
                                HomeTiles homeTiles1 = new Gson().fromJson(treatmentPlan.get(i).toString(), HomeTiles.class);
                                homeTilesList.add(homeTiles1);

                            }
                            Bundle bundle = new Bundle();
                            bundle.putString(getString(R.string.str_page_title), homeTiles.name);
                            bundle.putParcelableArrayList("parcelist", (ArrayList<HomeTiles>) homeTilesList);
                            Navigate5Fragment fragment = new Navigate5Fragment();
                            replaceFragment(fragment, true, false, false, bundle);
                        } else {

                            // A tile named "Care Plans" yields "No care plans available". A tile
                            // without a name falls back to "No documents available".
                            String strModuleTitle = "";
                            if (homeTiles.name != null && homeTiles.name.length() > 0) {
                                strModuleTitle = homeTiles.name.toLowerCase().trim();
                            } else {
                                strModuleTitle = "documents";
                            }

                            MessageDialog.showCustomMessage(activity, "No " + strModuleTitle + " available");

                        }

                    } catch (JSONException e1) {
                        MessageDialog.showCustomMessage(activity, getString(R.string.str_reqlogin));

                    }

                    homeTilesBinding.avihomepage.setVisibility(View.GONE);

                }, error -> {
            queue.stop();
            homeTilesBinding.avihomepage.setVisibility(View.GONE);

            Toast.makeText(activity, error.toString(), Toast.LENGTH_SHORT).show();


        });
        // The timeout is 0 ms, with the default retry count and backoff multiplier. Volley's
        // default stack uses HttpURLConnection, where a 0 timeout means waiting without limit.
        int socketTimeout = 0;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjectRequest.setRetryPolicy(policy);
        queue.add(jsonObjectRequest);
    }

    /**
     * Opens FileFragment configured for an auto-login page: base URL, one or two success URLs,
     * content type, refcode and bottom-bar flag. It requires a non-empty baseurl; otherwise the
     * tile shows a coming-soon toast.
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
                // "success1" is added only when a second success URL exists, so its absence tells
                // the receiving fragment that there is only one.
                if(homeTiles.successurl1!=null && homeTiles.successurl1.length()>0)
                {
                    bundle.putString("success1", homeTiles.successurl1);
                }
                bundle.putBoolean("botmnavbar", homeTiles.bottoNavigationBar);


                FileFragment fragment = new FileFragment();
                fragment.setArguments(bundle);
                replaceFragment(fragment, true, false, false, bundle);



            } else {
                Common.showToast(activity, "This feature coming soon");
            }
        } catch (Exception ex) {
            // Any exception while building the bundle or navigating is only printed, and the tap
            // then does nothing visible.
            ex.printStackTrace();

        }


    }

    /**
     * Resolves a weblink tile. It substitutes the user id into the path, GETs server + "/" + path,
     * and expects JSON with a non-empty "url". That URL is then shown in FileFragment under the
     * title saved in tempWeblink.
     */
    private void CallWebLink(String url) {
        homeTilesBinding.avihomepage.setVisibility(View.VISIBLE);
        String strURL = url;

        // The check is case-insensitive, so it is true for "user_id" and "USER_ID" in any casing.
        // The replacements below handle only the exact forms listed.
        if (strURL != null && strURL.toLowerCase().contains("user_id")) {

            String strID = "";
            strID = localStorage.getString("id", "");
            // A non-empty family_id overrides the user's own id, so residents' links carry the
            // family id.
            if (localStorage.getString("family_id", "").length() > 0) {
                strID = localStorage.getString("family_id", "");
            }
            // The bracketed forms are replaced first, so the brackets disappear with the
            // placeholder. "link?u=[user_id]" with id "42" gives "link?u=42", where bare-first
            // replacement would have left "link?u=[42]".
            strURL = strURL.replace("[user_id]", strID).replace("[USER_ID]", strID).replace("user_id", strID).replace("USER_ID", strID);

        }

        RequestQueue queue = Volley.newRequestQueue(activity);
        // The stored server and the path are joined with a single "/", so the tag is expected to
        // be a relative path.
        String fullUrl = localStorage.getString("server", "") + "/" + strURL;

        StringRequest postRequest = new StringRequest(Request.Method.GET, fullUrl,
                response -> {
                    queue.stop();

                    // Replies that Common.isJSONValid rejects skip parsing and end in a
                    // coming-soon toast.
                    if (Common.isJSONValid(response)) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            if (obj.has("url")) {
                                // org.json's getString returns the text "null" for a JSON null
                                // value, which is why that string is rejected along with empty
                                // values.
                                if (obj.getString("url") != null && !obj.getString("url").equals("null") && obj.getString("url").length() > 0) {


                                    homeTilesBinding.avihomepage.setVisibility(View.GONE);

                                    Bundle bundle = new Bundle();
                                    bundle.putString("Key", "Nolabel");
                                    bundle.putString(getString(R.string.str_tag), obj.getString("url"));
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


                        } catch (Exception ex) {
                            ex.printStackTrace();

                            Common.showToast(activity, "This feature coming soon");
                        }
                    } else {
                        Common.showToast(activity, "This feature coming soon");
                    }

                    // Runs after every branch of the success lambda, so the indicator is hidden
                    // even when only a toast was shown.
                    homeTilesBinding.avihomepage.setVisibility(View.GONE);
                },
                error -> {
                    queue.stop();
                    homeTilesBinding.avihomepage.setVisibility(View.GONE);

                    Common.showToast(activity, error.toString());

                });
        queue.add(postRequest);
    }

    /**
     * Asks the server to arrange a client call for the current person and dials the number it
     * returns (reply 214). Family site, id and name, when stored, override the user's own values.
     */
    private void CallJBCClients(String strMessage) {
        if (localStorage.getString("theme", "") != null && localStorage.getString("theme", "").length() > 0) {
            homeTilesBinding.avihomepage.setIndicatorColor(Color.parseColor(localStorage.getString("theme", "")));
        }
        homeTilesBinding.avihomepage.setVisibility(View.VISIBLE);
        String first_name = "";
        String last_name = "";
        String sideid = "";
        String extrefid = "";

        sideid = localStorage.getString("siteId", "");
        extrefid = localStorage.getString("id", "");

        first_name = localStorage.getString("firstName", "");
        last_name = localStorage.getString("lastName", "");


        // Each family value is used only when non-empty. A resident account therefore requests the
        // call for the family member rather than the logged-in user.
        if (localStorage.getString("family_siteid", "") != null && localStorage.getString("family_siteid", "").length() > 0) {
            sideid = localStorage.getString("family_siteid", "");
        }
        if (localStorage.getString("family_id", "") != null && localStorage.getString("family_id", "").length() > 0) {
            extrefid = localStorage.getString("family_id", "");
        }
        if (localStorage.getString("family_name", "") != null && localStorage.getString("family_name", "").length() > 0) {

            if (localStorage.getString("family_name", "").contains(" ")) {
                // The first and last space-separated parts become the names, and any middle parts
                // are dropped: "X Y Z" gives first "X", last "Z". A name without spaces fills only
                // the first name.
                String[] splited = localStorage.getString("family_name", "").split(" ");
                first_name = splited[0];
                last_name = splited.length > 1 ? splited[splited.length - 1] : "";
            } else {
                first_name = localStorage.getString("family_name", "");
                last_name = "";

            }
        }

        // This call goes through the whats-happening API client, the same one used for the token
        // refresh, not the local client used by the other requests.
        Call<JsonElement> callRequestforCall = MyApplication.getWhatshappeningAPI().RequestClientCall(sideid, extrefid, first_name, last_name);
        WSUtils wsUtils = new WSUtils();
        wsUtils.requestForJsonObject(getActivity(), 214, callRequestforCall, this);


    }

    /**
     * Launches PlayActivity with the tile's tag and name as extras under the R.string tag and
     * page-title keys.
     */
    private void NavigateYoutube(HomeTiles homeTiles1) {
        PlayActivity.Live = true;
        Bundle bundle = new Bundle();
        bundle.putString(getString(R.string.str_tag), homeTiles1.tag);
        bundle.putString(getString(R.string.str_page_title), homeTiles1.name);
        Intent iplay = new Intent(getActivity(), PlayActivity.class);
        iplay.putExtras(bundle);
        startActivity(iplay);

    }



    /**
     * Collects the visible tiles whose level is "btnmyirt", in any case, and passes them to
     * IrtFragment as a Gson JSON string under "homeList" with the page title under "strLabel".
     * Finding none shows a not-configured toast.
     */
    private void NavigateInvoices(String PageTitle) {


        // let's check our collection for the visible tiles under this section.

        List<HomeTiles> tempHomeTileslist = new ArrayList<>();

        for (int i = 0; i < homeTilesList.size(); i++) {
            HomeTiles homeTiles1 = homeTilesList.get(i);

            if (homeTiles1.level != null && homeTiles1.level.toLowerCase().contentEquals("btnmyirt")) {
                if (homeTiles1.visible==true) {
                    tempHomeTileslist.add(homeTiles1);
                }
            }
        }

        if (tempHomeTileslist.size() > 0) {
            // This list travels as JSON text rather than as a parcelable list, unlike the
            // Navigate5Fragment bundles.
            String myJson = new Gson().toJson(tempHomeTileslist);
            Bundle bundle = new Bundle();
            bundle.putString("homeList", myJson);
            bundle.putString("strLabel", PageTitle);
            IrtFragment fragment = new IrtFragment();
            replaceFragment(fragment, true, false, false, bundle);
        } else {
            Common.showToast(activity, "Tile not configured");
        }
    }

    /**
     * Checks connectivity again with a fresh detector, then hands tag, name and refcode to
     * DownloadFile.runDownload. Offline, it shows a short toast instead of the dialog used in
     * onTileClick.
     */
    private void LoadPdf(HomeTiles homeTiles) {

        ConnectionDetector detector = new ConnectionDetector(getContext());
        if (detector.isConnectingToInternet()) {

            new DownloadFile().runDownload(homeTiles.tag, homeTiles.name, homeTiles.refcode);
        } else {
            Toast.makeText(getActivity(), R.string.toast_no_connection, Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Downloads strUrl through Retrofit and writes the body to disk with FileDownloader. Every
     * outcome, including failures, opens ViewPdfFragment. The flag passed tells it whether a file
     * was written.
     */
    private void downloadFile(String strUrl, String strtitle) {
        homeTilesBinding.avihomepage.setVisibility(View.VISIBLE);

        Call<ResponseBody> downloadFiles = MyApplication.getWsClientListenerLocal().downloadPdfFiles(strUrl);

        downloadFiles.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // OkHttp's contentLength is -1 when the length is unknown, so such a response is
                // treated the same as an empty one and reported as no file.
                if (response.body() != null && response.body().contentLength() > 0) {

                    boolean writtenToDisk = FileDownloader.writeResponseBodyToDisk(activity, response.body());
                    if (writtenToDisk) {
                        NavigatePdf(strtitle, true);
                    } else {
                        NavigatePdf(strtitle, false);
                    }
                } else {
                    NavigatePdf(strtitle, false);
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                NavigatePdf(strtitle, false);
            }
        });


    }

    /**
     * The single exit for downloadFile. It hides the indicator and opens ViewPdfFragment with the
     * title under "pagetitle" and the write result under "file".
     */
    private void NavigatePdf(String pagetitle, Boolean fileCheck) {
        homeTilesBinding.avihomepage.setVisibility(View.GONE);
        Bundle bundle = new Bundle();
        bundle.putString("pagetitle", pagetitle);
        bundle.putBoolean("file", fileCheck);
        ViewPdfFragment fragment = new ViewPdfFragment();
        replaceFragment(fragment, true, false, false, bundle);
    }

    /**
     * Logs in again with the stored login name and password to obtain an API gateway token (id
     * 216). It does nothing when either value is empty.
     */
    private void requestforToken() {
        if (localStorage.getString("login_name", "") != null && localStorage.getString("login_name", "").length() > 0
                && localStorage.getString("password", "") != null && localStorage.getString("password", "").length() > 0) {



            try {
                JSONObject shortJson = new JSONObject();
                shortJson.put("userId", localStorage.getString("login_name", ""));
                shortJson.put("password", localStorage.getString("password", ""));
                // The JSON body is {"userId": login name, "password": password}, sent as UTF-8
                // application/json.
                RequestBody postdata = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),(shortJson.toString()));
                Call<JsonElement> gettokenCall = MyApplication.getWhatshappeningAPI().getapigatewaytoken(postdata);
                WSUtils wsUtils = new WSUtils();
                wsUtils.requestForJsonObject(activity, 216, gettokenCall, this);

            } catch (JSONException e) {

                e.printStackTrace();
            }

        }
    }

    /**
     * Hides Common's loading dialog for every id, then handles only the ids listed. Others, such
     * as 127, fall through with no further action.
     */
    @Override
    public void successResponse(int requestId, Object object) {
        Common.hideLoadingDialog();

        switch (requestId) {


            // The reply must hold a "procuraInvoices" array. When the key is missing, getJSONArray
            // throws and the str_reqlogin dialog is shown.
            case 111:

                homeTilesBinding.avihomepage.setVisibility(View.GONE);

                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    JSONArray procuraInvoices = jsonObject.getJSONArray("procuraInvoices");

                    if (procuraInvoices.length() > 0) {

                        // A TypeToken for ArrayList makes Gson build an ArrayList, which is why
                        // the cast to ArrayList for the bundle holds.
                        Type listType = new TypeToken<ArrayList<ProcuraInvoice>>(){}.getType();
                        List<ProcuraInvoice> procuraInvoiceList = new Gson().fromJson(procuraInvoices.toString(), listType);
                        Bundle bundle = new Bundle();
                        bundle.putString(getString(R.string.str_page_title), "Invoices");
                        bundle.putParcelableArrayList("parcelist", (ArrayList<ProcuraInvoice>) procuraInvoiceList);
                        ProcuraInvoiceFragment procuraInvoiceFragment = new ProcuraInvoiceFragment();
                        replaceFragment(procuraInvoiceFragment, true, false, false, bundle);
                    } else {
                        MessageDialog.showCustomMessage(activity, "No invoices available");
                    }


                } catch (JSONException e) {
                    MessageDialog.showCustomMessage(activity, getString(R.string.str_reqlogin));
                }


                break;

            // 148 only confirms with a fixed toast and reads nothing from the reply.
            case 148:
                Common.showToast(activity, "Email sent successfully");
                break;

            // The reply's "data" is the number to dial. When it is empty or JSON null, the
            // server's "message" is shown if present, and str_reqlogin otherwise.
            case 214:
                homeTilesBinding.avihomepage.setVisibility(View.GONE);

                if (Common.isJSONValid(object.toString())) {
                    try {
                        JSONObject jsonObject = new JSONObject(object.toString());

                        if (jsonObject.has("data")) {
                            String number = jsonObject.getString("data");
                            // The "null" text check covers a JSON null "data", which getString
                            // returns as the string "null".
                            if (number != null && number.length() > 0 && !number.equals("null")) {
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                intent.setData(Uri.parse("tel:" + number));
                                startActivity(intent);
                            } else {
                                if (jsonObject.has("message")) {
                                    String createmsg = jsonObject.getString("message");
                                    if (createmsg != null && createmsg.length() > 0) {
                                        MessageDialog.showAlertMessage(getActivity(), createmsg, null, null, false);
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

            // Reply 171 carries a "url" that is opened in FileFragment under the tempWeblink
            // title. It is parsed with Gson's JsonParser rather than org.json.
            case 171:

                JsonParser parser = new JsonParser();
                JsonObject jbcCallResp = parser.parse(object.toString()).getAsJsonObject();

                if (Common.isJson(jbcCallResp.toString())) {


                    try {
                        if (jbcCallResp.has("url")) {
                            if (jbcCallResp.get("url") != null && jbcCallResp.get("url").toString().length() > 0) {

                                homeTilesBinding.avihomepage.setVisibility(View.GONE);

                                Bundle bundle = new Bundle();
                                bundle.putString("Key", "Nolabel");
                                bundle.putString(getString(R.string.str_tag), jbcCallResp.get("url").toString());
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
                    } catch (Exception ex) {
                        ex.printStackTrace();

                        Common.showToast(activity, "Invalid WebLink");
                    }
                } else {
                    Common.showToast(activity, "Invalid WebLink");
                }
                break;

            case 167:

                //{"error":0,"response":"Emails are off"}
                //{"error":1,"errorMessage":"userId and siteId are required"}
                if (Common.isJSONValid(object.toString())) {
                    // The reply's "error" code decides what is shown, as in the sample replies
                    // above. A reply without an integer "error" ends in the catch, which shows the
                    // raw text.
                    try {
                        JSONObject jsonObject = new JSONObject(object.toString());
                        int iCheckError = jsonObject.getInt("error");

                        if (iCheckError == 0) {
                            String strSuccess = jsonObject.getString("response");
                            Common.showToast(activity, strSuccess);
                        } else if (iCheckError == 1) {
                            String strError = jsonObject.getString("errorMessage");
                            Common.showToast(activity, strError);
                        } else {
                            // The regex \" matches a double-quote character, so replaceAll strips
                            // every quote. A reply of "Done" in quotes is shown as Done.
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

            // Stores the new token in local storage under "token". The call that failed with
            // "unauthorized" is not resent here, so the user must tap the tile again.
            case 216:
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    String  dataAuthToken  = jsonObject.getString("token");
                    LocalStorage.getInstance(activity).putString("token", dataAuthToken);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

        }

    }

    /**
     * Hides the loading dialog and indicator for every id. Only 148, 160, 167 and 214 also show
     * the server's text with quotes removed.
     */
    @Override
    public void unSuccessResponse(int requestId, Object object) {
        Common.hideLoadingDialog();
        homeTilesBinding.avihomepage.setVisibility(View.GONE);

        switch (requestId) {
            case 148:
            case 160:
            case 167:
            case 214:

                Common.showToast(activity, object.toString().replaceAll("\\\"", ""));
                break;
        }
    }

    /**
     * Hides the loading dialog and indicator for every id, then shows the error text for the
     * listed ids. 214 first checks for an authorization failure.
     */
    @Override
    public void errorResponse(int requestId, String object) {
        Common.hideLoadingDialog();
        homeTilesBinding.avihomepage.setVisibility(View.GONE);
        switch (requestId) {

            case 148:
            case 160:
            case 167:

                Common.showToast(activity, object.replaceAll("\\\"", ""));

                break;

            case 171:

                Common.showToast(activity, object);
                break;

            case 214:
                // An expired token is renewed from the stored credentials
                if (object.toLowerCase().contains("unauthorized")) {
                 // The match is case-insensitive, so "Unauthorized" and "UNAUTHORIZED" both start
                 // the refresh, and no toast is shown in that case.
                 requestforToken();

                }else {

                    Common.showToast(activity, object.replaceAll("\\\"", ""));
                }

                break;

        }
    }

    /**
     * Called by WSUtils when the device is offline. It clears both progress views and shows the
     * no-connection toast for any request id.
     */
    @Override
    public void noInternetConnection(int requestId) {
        Common.hideLoadingDialog();
        Common.showToast(activity, getString(R.string.toast_no_connection));
        homeTilesBinding.avihomepage.setVisibility(View.GONE);

    }

    /**
     * Called with the message typed in the contact-us dialog. Builds a feedback JSON from the tile
     * and the stored ids and posts it with id 167. The loading dialog shown first is cleared by
     * whichever reply callback runs.
     */
    @Override
    public void onpageClick(String strMessage, HomeTiles homeTiles) {
        Common.showLoadingDialog(activity);

        String familyname = "";

        // Only resident types (6, 10, 35) send the active resident's family name. Staff send an
        // empty ResidentName.
        if (localStorage.getInt("userType", 0) == 6 || localStorage.getInt("userType", 0) == 10 || localStorage.getInt("userType", 0) == 35) {
            familyname = localStorage.getString("family_name", "");
        }

        JSONObject json = new JSONObject();

        try {
            json.put("UserFeedback", homeTiles.name);
            json.put("Message", strMessage);
            json.put("UserId", localStorage.getString("id", ""));
            json.put("SiteId", localStorage.getString("siteId", ""));
            json.put("ResidentName", familyname);
            // org.json's put with a null value removes the key, so a tile without a tag sends no
            // EmailType field at all.
            json.put("EmailType", homeTiles.tag);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // WSUtils.MEDIA_TYPE sets the content type for the feedback body.
        RequestBody body1 = RequestBody.create(WSUtils.MEDIA_TYPE, json.toString());
        Call<JsonElement> callPostSaveFeedBack = MyApplication.getWsClientListenerLocal().saveFeedback(body1);

        WSUtils wsUtils = new WSUtils();
        wsUtils.requestForJsonObject(getActivity(), 167, callPostSaveFeedBack, this);

        // Also records a "Feedback"/"Submit" user action through Common, passing this fragment as
        // the listener.
        Common.CallUserActions("Feedback", "Submit", activity, this);
    }

}
