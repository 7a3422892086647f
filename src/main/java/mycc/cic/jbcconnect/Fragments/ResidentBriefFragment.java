/*
 * Loads a site's tiles from the web service and shows them in a two-column grid under the name and
 * room of the resident passed in the "ResDetails" argument. The tile reply (request code 147) goes
 * through loadPage into posts, and Showlist builds the adapter and parses the resident into jobj.
 * Any failure of that request falls back to a bundled JSON asset. A tile click reports the action
 * (code 127), then routes on contenttype and refcode to fragments, activities, the dialer, a
 * browser, a download or a contact dialog whose feedback is posted under code 167. jobj,
 * strFullname and strFirstname are shared with the adapter, so they must be set before tiles are
 * bound or clicked.
 */
package mycc.cic.jbcconnect.Fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import mycc.cic.jbcconnect.AuthWebApi.IParserListener;
import mycc.cic.jbcconnect.AuthWebApi.WSUtils;
import mycc.cic.jbcconnect.Bookingsystem.Bookingmain;
import mycc.cic.jbcconnect.Calendar.NewChanges.ItemFragment;
import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.Models.HomeTiles;
import mycc.cic.jbcconnect.Models.Resident;
import mycc.cic.jbcconnect.Models.ResidentBrief;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.PlayActivity;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.Whatshappening.Mainscreenwhatshappening;
import mycc.cic.jbcconnect.databinding.ActivityResidentBriefBinding;
import mycc.cic.jbcconnect.databinding.AdapterHomeTilesBinding;
import mycc.cic.jbcconnect.utils.Common;
import mycc.cic.jbcconnect.utils.ConnectionDetector;
import mycc.cic.jbcconnect.utils.DownloadFile;
import mycc.cic.jbcconnect.utils.HttpHandler;
import mycc.cic.jbcconnect.utils.LocalStorage;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Receives all web-service replies for the tile and feedback requests through IParserListener and
 * tells them apart by request code.
 */
public class ResidentBriefFragment extends BaseFragment implements IParserListener {
    /**
     * Binding for the layout; it holds the grid, the resident header texts and the loading
     * indicator.
     */
    ActivityResidentBriefBinding binding;
    /**
     * strResData holds the raw tile JSON, either from the server or from the asset; resFile holds
     * the resident JSON from the "ResDetails" argument.
     */
    String strResData, resFile;
    String stroom = "";
    /**
     * Set in Showlist as "first last". Used for "[CUSTOMER]" in tile titles and as "Residentname"
     * for the family call.
     */
    String strFullname = "";
    /**
     * Possessive first name such as "Ann's", or "Untitled"; it replaces "[CUSTOMER NAME]" in tile
     * titles.
     */
    String strFirstname = "";
    /**
     * Tiles parsed in loadPage. The adapter keeps this same list, so it must hold a list before
     * Showlist runs.
     */
    List<ResidentBrief> posts;
    /**
     * Resident parsed from resFile in Showlist; click handlers read its id, siteId, userId, names,
     * room and image from it.
     */
    Resident jobj;
    private String tempWeblink = "";
    LocalStorage localStorage;


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.activity_resident_brief, container, false);
        // Color.parseColor throws IllegalArgumentException if the user's theme colour is not a
        // parseable colour string.
        binding.avicustomers.setIndicatorColor(Color.parseColor(MyApplication.getInstance().user.ThemeColor));
        localStorage = LocalStorage.getInstance(activity);

        // The tile request starts here, before resFile is read below. Showlist parses resFile only
        // when a reply or the asset fallback reaches loadPage.
        initcomponents();
        if (getArguments() != null) {
            resFile = getArguments().getString("ResDetails");
            // The page title comes from the argument stored under the str_page_title resource key.
            MainActivity.textViewHome.setText(getArguments().getString(getString(R.string.str_page_title)));
        } else {
            MainActivity.textViewHome.setText("Details");

        }

        return binding.getRoot();
    }

    private void initcomponents() {
        binding.avicustomers.show();
        // Asks for the tiles of the current user's site, passing 0 as the second argument.
        Call<JsonElement> call = MyApplication.getWsClientListenerLocal().getCustomerTiles(MyApplication.getInstance().user.siteId, 0);
        // Code 147 marks this reply, so successResponse loads the list and every failure callback
        // falls back to the asset.
        new WSUtils().requestForJsonObject(getActivity(), 147, call, this);
    }

    private void loadPage() {
        try {
            // Reads the array stored under the str_tiles resource key and lets Gson map it into
            // ResidentBrief objects.
            JSONObject jsonobj = new JSONObject(strResData);
            String strres = jsonobj.getJSONArray(getString(R.string.str_tiles)).toString();
            Type listType = new TypeToken<ArrayList<ResidentBrief>>() {
            }.getType();
            posts = new Gson().fromJson(strres, listType);
        } catch (JSONException e) {
            e.printStackTrace();
            // Bad JSON or a missing array gives an empty list, so the grid stays empty while the
            // resident header is still filled.
            posts = new ArrayList<>();
        }
        Showlist();
    }

    private void Showlist() {
        // The adapter keeps a reference to posts rather than a copy.
        ResidentBriefAdapter adapter = new ResidentBriefAdapter(posts);

        binding.listResidentBrief.setLayoutManager(new GridLayoutManager(activity, 2));
        binding.listResidentBrief.setAdapter(adapter);

        // Parsed on each Showlist call, so a fallback reload re-reads the same argument JSON.
        jobj = new Gson().fromJson(resFile, Resident.class);
        strFullname = jobj.firstName + " " + jobj.lastName;
        // For example, "Ann" becomes "Ann's", while a null or empty first name gives "Untitled".
        strFirstname = (jobj.firstName != null && jobj.firstName.length() > 0) ? jobj.firstName + "'s" : "Untitled";
        binding.txtResname.setText(strFullname);

        // An empty room is shown as "N/A", giving "Room No : N/A".
        if (jobj.room.length() == 0) {
            stroom = "N/A";
        } else {
            stroom = jobj.room;
        }
        binding.txtResroom.setText("Room No : " + stroom);
        // Hidden only after both the grid and the header are filled.
        binding.avicustomers.hide();
    }


    @Override
    public void successResponse(int requestCode, Object data) {
        // Successful replies to click reports (127) are ignored here; feedback (167) only closes
        // the loading dialog.
        if (requestCode == 167) {
            Common.hideLoadingDialog();
        }
        // The reply is kept as text so that loadPage can parse it the same way it parses the
        // asset.
        if (requestCode == 147) {
            strResData = data.toString();
            loadPage();
        }
    }

    @Override
    public void unSuccessResponse(int requestCode, Object data) {
        // Only a failed tile request (147) falls back to the asset; a failed feedback or click
        // report only closes the loading dialog.
        loadofflinepage(requestCode);
    }

    /**
     * Error and no-connection callbacks share the failure path of unSuccessResponse.
     */
    @Override
    public void errorResponse(int requestCode, String message) {
        loadofflinepage(requestCode);
    }

    @Override
    public void noInternetConnection(int requestCode) {
        loadofflinepage(requestCode);
    }

    /**
     * Hides any loading dialog, including one shown by CallFeedback, then for the tile request
     * builds the list from sample_resident_brief.json.
     */
    private void loadofflinepage(int requestCode) {
        Common.hideLoadingDialog();
        // Only the tile request has an offline copy; every other code stops once the dialog is
        // hidden.
        if (requestCode != 147) return;
        HttpHandler httpHandler = new HttpHandler();
        // The asset is parsed by loadPage exactly like a server reply, so it must hold the same
        // tiles array key.
        strResData = httpHandler.ReadAssets(activity, "sample_resident_brief.json");
        loadPage();
    }


    /**
     * Passes the tile's tag, name and refcode to DownloadFile only when a connection is present;
     * otherwise it shows a toast and starts nothing.
     */
    private void LoadPdf(ResidentBrief resident) {
        if (new ConnectionDetector(getContext()).isConnectingToInternet()) {
            new DownloadFile().runDownload(resident.tag, resident.name, resident.refcode);
        } else {
            Toast.makeText(getActivity(), R.string.toast_no_connection, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Opens PlayActivity with the tile's tag and name, stored under the str_tag and str_page_title
     * resource keys.
     */
    private void NavigateYoutube(ResidentBrief resident) {
        Bundle bundle = new Bundle();
        bundle.putString(getString(R.string.str_tag), resident.tag);
        bundle.putString(getString(R.string.str_page_title), resident.name);
        Intent mainIntent = new Intent(getActivity(), PlayActivity.class);
        mainIntent.putExtras(bundle);
        startActivity(mainIntent);
    }

    /**
     * The loading dialog shown here is closed in successResponse for code 167, or by
     * loadofflinepage on any failure.
     */
    private void CallFeedback(RequestBody bodyparam) {
        Common.showLoadingDialog(activity);
        Call<JsonElement> call = MyApplication.getWsClientListenerLocal().saveFeedback(bodyparam);
        new WSUtils().requestForJsonObject(getActivity(), 167, call, this);
        // Records the submit as a user action, separately from the feedback post.
        Common.CallUserActions("Feedback", "Submit", activity, this);
    }

    /**
     * Posts a code 127 action whose text joins the logged-in user's names, " Calling ", and the
     * resident's names, e.g. "Jo Smith Calling Ann Lee".
     */
    private void Reportclicks(Resident resident) {
        Call<JsonElement> call = MyApplication.getWsClientListenerLocal().submitAction("", localStorage.getString("id", ""), "Staff to Resident", localStorage.getString("firstName", "") + " " + localStorage.getString("lastName", "") + " Calling " + resident.firstName + " " + resident.lastName, localStorage.getString("siteId", ""));
        new WSUtils().requestForJsonObject(getActivity(), 127, call, this);
    }

    /**
     * Binds ResidentBrief tiles to the adapter_home_tiles layout and carries the click routing; it
     * reads the outer fragment's jobj and name fields.
     */
    private class ResidentBriefAdapter extends RecyclerView.Adapter<ResidentBriefAdapter.MyViewHolder> {
        /**
         * Assigned in onCreateViewHolder, so it is set before any bind or click reads it.
         */
        LocalStorage localStorage;
        List<ResidentBrief> res;
        /**
         * Last holder created; onCreateViewHolder uses it to measure and size the tile views.
         */
        MyViewHolder viewholder;

        public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private AdapterHomeTilesBinding itemFamilyBinding;

            public ViewDataBinding getBinding() {
                return null;
            }

            public MyViewHolder(View view) {
                super(view);
                // Binds the generated tile binding to the inflated item view; the whole tile
                // layout is the click target.
                itemFamilyBinding = DataBindingUtil.bind(itemView);
                itemFamilyBinding.maintileslayout.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                int pos = getAdapterPosition();
                // A click that arrives while the item is being removed or re-laid out has no
                // adapter position and is ignored.
                if (pos == RecyclerView.NO_POSITION) return;
                ResidentBrief resident = res.get(pos);

                // Report the tile click; the action name drops any "btn" prefix
                String str = "";
                if (resident.refcode != null && resident.refcode.length() > 0) {
                    str = resident.refcode;
                    if (resident.refcode.contains("btn")) {
                        str = resident.refcode.replace("btn", "");
                    }
                }
                Call<JsonElement> call = MyApplication.getWsClientListenerLocal().submitAction("", localStorage.getString("id", ""), resident.name, str, localStorage.getString("siteId", ""));
                // MainActivity.parent receives this reply, so the code 127 result does not come
                // back to this fragment's callbacks.
                new WSUtils().requestForJsonObject(getActivity(), 127, call, MainActivity.parent);

                // Puts the resident id into the tile's link, e.g. "page?id=[resident_id]" with id
                // "42" becomes "page?id=42". The tag is changed on the shared object, so later
                // clicks see the substituted value.
                if (resident.tag != null && resident.tag.toLowerCase().contains("resident_id")) {
                    resident.tag = resident.tag.replace("[resident_id]", jobj.id).replace("[RESIDENT_ID]", jobj.id).replace("resident_id", jobj.id).replace("RESIDENT_ID", jobj.id);
                }

                // Null fields become empty strings. This bundle is passed only to the
                // notifications, details, password and preferences screens.
                Bundle mainbundle = new Bundle();
                if (resident.tag != null && resident.tag.length() > 0) {
                    mainbundle.putString("tag", resident.tag);
                } else {
                    mainbundle.putString("tag", "");
                }
                if (resident.name != null && resident.name.length() > 0) {
                    mainbundle.putString("pagetitle", resident.name);
                } else {
                    mainbundle.putString("pagetitle", "");
                }
                if (resident.refcode != null && resident.refcode.length() > 0) {
                    mainbundle.putString("refcode", resident.refcode);
                } else {
                    mainbundle.putString("refcode", "");
                }

                // Dispatch is on contenttype first. "page", "web" and "pdf" are compared
                // case-sensitively, while the other types are lowercased before comparing.
                if (resident.contenttype != null && resident.contenttype.length() > 0) {
                    if (resident.contenttype.contentEquals("page")) {
                        // The refcode checks up to "publishedPosts" use exact, null-tolerant
                        // equals. The later ones lowercase refcode, so the null check below comes
                        // first.
                        if ("notes".equals(resident.refcode)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("userId", jobj.userId);
                            NotesFragment notes = new NotesFragment();
                            replaceFragment(notes, true, false, false, bundle);
                        } else if ("videocall".equals(resident.refcode)) {
                            CallRes("videocall");
                        } else if ("voicecall".equals(resident.refcode)) {
                            // A voice call opens the same call screen, but in "generalcall" mode.
                            CallRes("generalcall");
                        } else if ("myscheduler".equals(resident.refcode)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("id", jobj.id);
                            bundle.putString("siteId", jobj.siteId);
                            bundle.putString("name", jobj.firstName + " " + jobj.lastName);
                            replaceFragment(new ItemFragment(), true, false, false, bundle);
                        } else if ("wellness".equals(resident.refcode)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("id", jobj.id);
                            replaceFragment(new WellnessFragment(), true, false, false, bundle);
                        }
                        else if ("btnConcierge".equals(resident.refcode)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("id", jobj.id);
                            bundle.putString("siteId", jobj.siteId);
                            replaceFragment(new CategoryFragment(), true, false, false, bundle);
                        }
                        else if ("familycall".equals(resident.refcode)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("id", jobj.id);
                            bundle.putString("siteId", jobj.siteId);
                            String fname = jobj.firstName;
                            // The last name is added only when present, so "Ann" plus "Lee" gives
                            // "Ann Lee", and a missing last name gives "Ann".
                            if(jobj.lastName != null && jobj.lastName.length() > 0)
                            {
                                fname = jobj.firstName +" "+jobj.lastName;
                            }
                            bundle.putString("firstname",fname);
                            bundle.putString("room",jobj.room);
                            bundle.putString(getString(R.string.str_page_title), resident.name);
                            bundle.putString("Residentname", strFullname);
                            replaceFragment(new FamilyCallFragment(), true, false, false, bundle);
                        } else if ("publishedPosts".equals(resident.refcode)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("id", jobj.id);
                            bundle.putString("siteId", jobj.siteId);
                            bundle.putString(getString(R.string.str_tag), Common.changeTag(resident.tag));
                            bundle.putString(getString(R.string.str_page_title), resident.name);
                            bundle.putString("keyuser", "stafffamily");
                            PublishedpostsFragment publishedpostsFragment = new PublishedpostsFragment();
                            replaceFragment(publishedpostsFragment, true, false, false, bundle);
                        } else if (resident.refcode == null) {
                            Common.showToast(activity, "Tile not configured");
                        } else if ("btnbookvisit".equals(resident.refcode.toLowerCase())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("id", jobj.id);
                            bundle.putString("siteId", jobj.siteId);
                            bundle.putString(getString(R.string.str_tag), Common.changeTag( resident.tag));
                            bundle.putString(getString(R.string.str_page_title), resident.name);
                            bundle.putString("keyuser", "stafffamily");
                            Bookingmain bookingmain = new Bookingmain();
                            replaceFragment(bookingmain, true, false, false, bundle);
                        } else if ("publishedpostsnew".equals(resident.refcode.toLowerCase())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("id", jobj.id);
                            bundle.putString("siteId", jobj.siteId);
                            bundle.putString(getString(R.string.str_tag), Common.changeTag( resident.tag));
                            bundle.putString(getString(R.string.str_page_title), resident.name);
                            bundle.putString("keyuser", "stafffamily");
                            Mainscreenwhatshappening  publishedpostNew = new Mainscreenwhatshappening();
                            replaceFragment(publishedpostNew, true, false, false, bundle);
                        } else if ("btnbtnConSurvey".equals(resident.refcode)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("Key", "Nolabel");
                            bundle.putString(getString(R.string.str_tag), Common.changeTag( resident.tag));
                            bundle.putString(getString(R.string.str_page_title), resident.name);
                            FileFragment fragment = new FileFragment();
                            fragment.setArguments(bundle);
                            replaceFragment(fragment, true, false, false, bundle);
                        } else if ("btntelephone".equals(resident.refcode.toLowerCase())) {
                            // ACTION_DIAL only opens the dialer with the number filled in, so no
                            // call permission is needed.
                            if (resident.tag != null && resident.tag.length() > 0) {
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                intent.setData(Uri.parse("tel:" + resident.tag));
                                startActivity(intent);
                            } else {
                                Common.showToast(activity, "Phone number not available");
                            }
                        } else if ("customervideocall".equals(resident.refcode.toLowerCase())) {
                            CallRes("videocall");
                        } else if (resident.refcode.toLowerCase().contentEquals("btncontactus")) {
                            // The dialog receives the tile's name and tag and hands them back as
                            // hometiles, together with the typed comments.
                            HomeTiles tiles = new HomeTiles();
                            tiles.name = resident.name;
                            tiles.tag = resident.tag;
                            Common.showDialogContactus((comments, hometiles) -> {
                                String residentname = "";
                                    // Only user types 6, 10 and 35 send the stored family_name;
                                    // every other type sends an empty ResidentName.
                                    if (localStorage.getInt("userType", 0) == 6
                                            ||   localStorage.getInt("userType", 0) == 10
                                            || localStorage.getInt("userType", 0) == 35 )
                                    {
                                        residentname = localStorage.getString("family_name","");
                                    }
                                JSONObject jsonObj = new JSONObject();
                                try {
                                    jsonObj.put("UserFeedback", hometiles.name);
                                    jsonObj.put("Message", comments);
                                    jsonObj.put("UserId", localStorage.getString("id", ""));
                                    jsonObj.put("SiteId", localStorage.getString("siteId", ""));
                                    jsonObj.put("ResidentName", residentname);
                                    jsonObj.put("EmailType", hometiles.tag);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // The JSON carries the tile name as UserFeedback, the comments as
                                // Message, the user and site ids, the resident name and the tile
                                // tag as EmailType.
                                RequestBody bodyparam = RequestBody.create(WSUtils.MEDIA_TYPE, jsonObj.toString());
                                CallFeedback(bodyparam);
                            }, tiles);
                        } else if (resident.refcode.toLowerCase().contentEquals("btnnotifications")) {
                            replaceFragment(new MyMessagesFragment(), true, false, false, mainbundle);
                        } else if (resident.refcode.toLowerCase().contentEquals("btndetails")) {
                            replaceFragment(new UserDetailsFragment(), true, false, false, mainbundle);
                        } else if (resident.refcode.toLowerCase().contentEquals("btnchngpwd")) {
                            replaceFragment(new PasswordFragment(), true, false, false, mainbundle);
                        } else if (resident.refcode.toLowerCase().contentEquals("btnpreferences")) {
                            replaceFragment(new PreferenceFragment(), true, false, false, mainbundle);
                        } else {
                            Common.showToast(activity, "Tile not configured");
                        }
                    } else if (resident.contenttype.contentEquals("web")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("Key", "Nolabel");
                        bundle.putString(getString(R.string.str_tag), Common.changeTag( resident.tag));
                        bundle.putString(getString(R.string.str_page_title), resident.name);
                        FileFragment fragment = new FileFragment();
                        fragment.setArguments(bundle);
                        replaceFragment(fragment, true, false, false, bundle);
                    } else if (resident.contenttype.contentEquals("pdf")) {
                        // LoadPdf checks the connection itself before starting the download.
                        LoadPdf(resident);
                    } else if (resident.contenttype.toLowerCase().contentEquals("video")) {
                        // A video tile plays if its refcode is the intro-video code or its tag
                        // contains "youtube"; anything else shows "Tile not configured".
                        if (resident.refcode != null && resident.refcode.toLowerCase().contentEquals("btnintrovideo")) {
                            NavigateYoutube(resident);
                        } else if (resident.tag.contains("youtube")) {
                            NavigateYoutube(resident);
                        } else {
                            Toast.makeText(activity, "Tile not configured", Toast.LENGTH_SHORT).show();
                        }
                    } else if (resident.contenttype.toLowerCase().contentEquals("youtube")) {
                        // Unlike "video", a "youtube" tile plays only with the intro-video
                        // refcode; its tag is not checked.
                        if (resident.refcode != null && resident.refcode.toLowerCase().contentEquals("btnintrovideo")) {
                            NavigateYoutube(resident);
                        } else {
                            Toast.makeText(activity, "Tile not configured", Toast.LENGTH_SHORT).show();
                        }
                    } else if (resident.contenttype.toLowerCase().contentEquals("webext")) {
                        // Only tags containing "http:" or "https:" are opened externally with
                        // ACTION_VIEW; a null tag or any other tag gets the "coming soon" toast.
                        if (resident.tag == null) {
                            Common.showToast(activity, "This feature coming soon");
                        } else if (resident.tag.contains("http:") || resident.tag.contains("https:")) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(resident.tag)));
                        } else {
                            Common.showToast(activity, "This feature coming soon");
                        }
                    }

                    else if (resident.contenttype.toLowerCase().contentEquals("appinstall")) {
                        // Starts an app only for the one refcode compared here, and only when
                        // fileURL is non-empty. The tag, name and fileURL go to
                        // Common.CustomstartApplication.
                        if (resident.refcode != null && resident.refcode.toLowerCase().contentEquals("procuraapp")) {
                            if (resident.fileURL != null && resident.fileURL.length() > 0) {
                                Common.CustomstartApplication(activity, resident.tag, resident.name, resident.fileURL);
                            } else {
                                Toast.makeText(activity, "This feature coming soon", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(activity, "This feature coming soon", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(activity, "This feature coming soon", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // Tiles with no contenttype do nothing beyond the click report.
                    Toast.makeText(activity, "This feature coming soon", Toast.LENGTH_SHORT).show();
                }
            }
        }

        public ResidentBriefAdapter(List<ResidentBrief> resident) {
            // The list is held by reference, so getItemCount and binding follow whatever the
            // fragment stored in posts.
            this.res = resident;
        }

        @Override
        public ResidentBriefAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_home_tiles, parent, false);
            // Styles each tile with the user's gradient colours and corner setting before it is
            // sized.
            Common.customView(itemView, MyApplication.getInstance().user.tilegradientcolorstart, MyApplication.getInstance().user.tilegradientcolorend, MyApplication.getInstance().user.tilecorner);
            viewholder = new ResidentBriefAdapter.MyViewHolder(itemView);

            // Measuring with 0, 0 (unspecified) gives the title's natural height, which is then
            // added to the tile size.
            viewholder.itemFamilyBinding.txttile.measure(0,0);
            // The tile is square: a third of the screen width, plus 5dp, plus the title height.
            // E.g. width 1080, 5dp = 15px and a 45px title give 360 + 15 + 45 = 420px.
            viewholder.itemFamilyBinding.rlItem.getLayoutParams().width = ((Common.SCREEN_WIDTH / 3) + Common.dpToPx(5)) + viewholder.itemFamilyBinding.txttile.getMeasuredHeight();
            viewholder.itemFamilyBinding.rlItem.getLayoutParams().height = ((Common.SCREEN_WIDTH / 3) + Common.dpToPx(5)) + viewholder.itemFamilyBinding.txttile.getMeasuredHeight();
            // The icon is a square of a third of the screen width minus 50dp, e.g. 360 - 150 =
            // 210px at three pixels per dp.
            viewholder.itemFamilyBinding.imgtile.getLayoutParams().height = (Common.SCREEN_WIDTH / 3)-Common.dpToPx(50);
            viewholder.itemFamilyBinding.imgtile.getLayoutParams().width = (Common.SCREEN_WIDTH / 3)-Common.dpToPx(50);
            localStorage = LocalStorage.getInstance(parent.getContext());

            // A second holder is built on the same itemView. The sizes set above remain because
            // they live in the views' layout params.
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ResidentBriefAdapter.MyViewHolder holder, int position) {
            ResidentBrief resident = res.get(position);
            // Icon URLs are switched from http to https. An empty or null icon, or a failed load,
            // shows ic_user.
            if (resident.icon != null && resident.icon.length() > 0) {
                Glide.with(getActivity())
                        .load(resident.icon.replace("http://", "https://"))
                        .asBitmap()
                        .placeholder(R.drawable.ic_user)
                        .error(R.drawable.ic_user)
                        .fitCenter()
                        .into(holder.itemFamilyBinding.imgtile);
            } else {
                Glide.with(getActivity())
                        .load(R.drawable.ic_user)
                        .asBitmap()
                        .placeholder(R.drawable.ic_user)
                        .error(R.drawable.ic_user)
                        .fitCenter()
                        .into(holder.itemFamilyBinding.imgtile);
            }
            // Substitute the resident's name placeholders in the tile title
            if (resident.name != null && resident.name.length() > 0) {
                String strname = resident.name;
                // "[CUSTOMER NAME]" does not contain "[CUSTOMER]", so this step leaves it for the
                // next one. E.g. "[CUSTOMER] profile" becomes "Ann Lee profile".
                if (resident.name.contains("[CUSTOMER]") || resident.name.contains("[customer]")) {
                    strname = resident.name.replace("[CUSTOMER]", strFullname).replace("[customer]", strFullname);
                    // The substituted title is written back to the tile, so it is replaced only
                    // once and clicks use it as the page title.
                    resident.name = strname;
                }
                if (resident.name.contains("[CUSTOMER NAME]") || resident.name.contains("[customer name]")) {
                    // E.g. "[CUSTOMER NAME] notes" becomes "Ann's notes".
                    strname = resident.name.replace("[CUSTOMER NAME]", strFirstname).replace("[customer name]", strFirstname);
                    resident.name = strname;
                }
                holder.itemFamilyBinding.txttile.setText(strname);
            } else {
                holder.itemFamilyBinding.txttile.setText("Untitled");
            }

            // A stored "btnfilter" colour tints the icon with SRC_ATOP. Color.parseColor throws if
            // the stored string is not a colour.
            if (localStorage.getString("btnfilter","") != null && localStorage.getString("btnfilter","").length() > 0) {
                holder.itemFamilyBinding.imgtile.setColorFilter(Color.parseColor(localStorage.getString("btnfilter","")), PorterDuff.Mode.SRC_ATOP);
            }
            // A stored "theme" colour is applied to the title text.
            if (localStorage.getString("theme","") != null && localStorage.getString("theme","").length() > 0) {
                holder.itemFamilyBinding.txttile.setTextColor(Color.parseColor(localStorage.getString("theme","")));
            }


        }

        @Override
        public int getItemCount() {
            return res.size();
        }


        /**
         * Opens the call screen only when a connection is present. It passes the mode, the "Staff"
         * tag and the resident's userId, siteId, image URL and full name from jobj.
         */
        private void CallRes(String mode) {
            boolean isconnected = Common.checkInternetConnection(activity);
            if (!isconnected) {
                Toast.makeText(activity, "No Internet Connection", Toast.LENGTH_SHORT).show();
            } else {
                Bundle args = new Bundle();
                args.putString(getString(R.string.str_tag), "Staff");
                args.putString("mode", mode);
                args.putString("resandcallto", jobj.userId);
                args.putString("siteid", jobj.siteId);
                args.putString("callerimage", jobj.imgURL);
                args.putString("callername", jobj.firstName + " " + jobj.lastName);
                OpenVideoFragment_demo vidFragment = new OpenVideoFragment_demo();
                replaceFragment(vidFragment, true, false, false, args);
            }
        }

    }

}
