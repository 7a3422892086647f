/*
 * Shows the site's customers in a two-column grid, lets the user filter them by full name, and
 * opens either a details screen or a video call for a tapped entry. onCreateView reads the page
 * title and site id, wires the search box, creates the adapter and then sends request 151.
 * successResponse parses the residents array with Gson into residentList. That list is the
 * unfiltered backup that searches read from and that an empty search restores. Residentadapter
 * keeps its own list, which addAll replaces wholesale, so the grid shows either the full list or
 * the latest search result. The avicustomers indicator is shown before the request and hidden by
 * the response callbacks.
 */
package mycc.cic.jbcconnect.Fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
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
import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.Models.Resident;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.databinding.FragmentFamilyCallBinding;
import mycc.cic.jbcconnect.databinding.ItemFamilyBinding;
import mycc.cic.jbcconnect.utils.Common;
import mycc.cic.jbcconnect.utils.LocalStorage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class ResidentsFragment extends BaseFragment implements IParserListener {

    View view;
    Residentadapter adapter;
    /**
     * Full list from the last successful response; it is replaced, not merged, on each load, and
     * it is the source both for searching and for restoring the grid after an empty search.
     */
    public List<Resident> residentList = new ArrayList<>();
    LocalStorage localStorage;
    /**
     * Chosen in onCreateView: the stored family_siteid when it is non-empty, otherwise the stored
     * siteId.
     */
    String siteID;
    public FragmentFamilyCallBinding Binding;
    LinearLayout layResError;
    /**
     * Rebuilt from residentList on every search that has data to search; the adapter then copies
     * its entries.
     */
    private List<Resident> sortedList;
    private ProgressDialog dialogResident;
    /**
     * Default title, replaced by the page-title argument when one is given; it feeds the toolbar
     * text, the search hint and the empty-list messages.
     */
    String title = "Clients";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Binding = DataBindingUtil.inflate(inflater, R.layout.fragment_family_call, container, false);
        layResError = Binding.layfamilyerror;
        view = Binding.getRoot();
        // The indicator tint comes from the user's theme colour string; Color.parseColor throws
        // IllegalArgumentException on a malformed value.
        Binding.avicustomers.setIndicatorColor(Color.parseColor(MyApplication.getInstance().user.ThemeColor));
        // Arguments must be set, since getArguments() is dereferenced directly. Every "call" and
        // "Call" is cut from the title, so "Call Clients" becomes " Clients"; the messages that
        // use it trim the leftover space.
        if(getArguments().getString(getString(R.string.str_page_title)) != null && getArguments().getString(getString(R.string.str_page_title)).length() > 0){
            title = getArguments().getString(getString(R.string.str_page_title));
            title = title.replace("call","").replace("Call","");
        }
        MainActivity.textViewHome.setText(title);
        localStorage = LocalStorage.getInstance(activity);
        if(localStorage.getString("family_siteid","").length() > 0){
            siteID = localStorage.getString("family_siteid","");
        }else{
            siteID = localStorage.getString("siteId","");
        }

        // The search listener and adapter are created before the request is sent, so by the time
        // successResponse calls adapter.addAll the adapter already exists.
        CallSearch();
        setAdapter();
        VolleyResidentsList();
        return view;
    }

    // Sets up the grid and its adapter.
    private void setAdapter() {
        adapter = new Residentadapter();
        // Two columns; each cell is an item_family tile styled in onCreateViewHolder.
        Binding.rvFamily.setLayoutManager(new GridLayoutManager(activity, 2));
        Binding.rvFamily.setAdapter(adapter);
    }

    // Requests the customer list for the current site and user.
    private void VolleyResidentsList() {
            String url = String.format(getArguments().getString(getString(R.string.str_tag)), siteID);
            Binding.avicustomers.show();
            // Keyed by siteID and the stored user id; 151 is the request code that successResponse
            // and errorResponse match to recognise this call.
            Call<JsonElement> call = MyApplication.getWsClientListenerLocal().getCustomersUserid(siteID, localStorage.getString("id", ""));
            WSUtils wsUtils = new WSUtils();
            wsUtils.requestForJsonObject(getActivity(), 151, call, this);
    }

    // API response
    @Override
    public void successResponse(int requestCode, Object result) {
        if (requestCode == 151) {
            try {
                // The result is parsed from its string form; a missing key_residents entry or a
                // JSON parse failure both show the login-required text.
                JSONObject jsonObject = new JSONObject(result.toString());
                if (jsonObject.has(getString(R.string.key_residents))) {
                    JSONArray resident = jsonObject.getJSONArray(getString(R.string.key_residents));
                    // An empty array and an empty or null Gson result both show "No <title>
                    // available" with the title lowercased and trimmed, e.g. "No clients
                    // available" for the default title.
                    if (resident.length() > 0) {
                        Type cType = new TypeToken<ArrayList<Resident>>() {
                        }.getType();
                        residentList = new Gson().fromJson(resident.toString(), cType);
                        if (residentList != null && residentList.size() > 0) {
                            // Leave the signed-in user out of the list
                            for (int reslst = 0; reslst < residentList.size(); reslst++) {
                                Resident del = residentList.get(reslst);
                                if (del.id.contentEquals(MyApplication.getInstance().user.id)) {
                                    residentList.remove(del);
                                }
                            }
                            // If the signed-in user was the only entry returned, the list is now
                            // empty and the no-customers text is shown instead of an empty grid.
                            if (residentList.size() > 0) {
                               adapter.addAll(residentList);
                            } else {
                                Common.ShowErrorText(getContext(), getString(R.string.toast_no_customers), layResError);
                            }
                        }else{
                            Common.ShowErrorText(getContext(), "No "+ title.toLowerCase().trim() +" available", layResError);
                        }
                    } else {
                        Common.ShowErrorText(getContext(), "No "+ title.toLowerCase().trim() +" available", layResError);
                    }
                } else {
                    Common.ShowErrorText(getContext(), getString(R.string.str_reqlogin), layResError);
                }
            } catch (JSONException e) {
                Common.ShowErrorText(getContext(), getString(R.string.str_reqlogin), layResError);
            }

            // Reached after every branch above, including the catch, so the indicator never stays
            // visible after a 151 response.
            Binding.avicustomers.hide();
        }
    }

    // API response
    @Override
    public void unSuccessResponse(int requestCode, Object result) {
        // Hides the indicator for any request code without showing a message, so the grid stays as
        // it was.
        Binding.avicustomers.hide();
    }

    @Override
    public void errorResponse(int requestCode, String message) {
        Binding.avicustomers.hide();
        // Only the customer request shows an error text; a failure of another request, such as the
        // code 127 analytics call, just hides the indicator.
        if (requestCode == 151) {
            Common.ShowErrorText(getContext(), getString(R.string.str_reqlogin), layResError);
        }
    }

    @Override
    public void noInternetConnection(int requestCode) {
        // Not filtered by request code, so a lost connection during the analytics call also shows
        // the no-connection text.
        Binding.avicustomers.hide();
        Common.ShowErrorText(getContext(), getString(R.string.toast_no_connection), layResError);
    }

    // Runs a search over the loaded clients when the search action is triggered; an empty query shows the full list again.
    private void CallSearch(){
        Binding.edtsearchclients.setVisibility(View.VISIBLE);
        Binding.edtsearchclients.setHint("Search "+title);
        // Acts on a key event with code 84 or on the IME search action; returning true consumes
        // the event, and returning false leaves it to the editor's default handling.
        Binding.edtsearchclients.setOnEditorActionListener((v, actionId, event) -> {

            if((event != null && (event.getKeyCode() == 84)) || actionId == EditorInfo.IME_ACTION_SEARCH){
                String searchtext = v.getText().toString();

                // A non-empty query filters; an empty one puts the full residentList back into the
                // grid, provided something has been loaded.
                if(searchtext != null && searchtext.length() > 0){
                    searchAddressBook(searchtext);
                }else{
                    if(adapter != null){
                        if(residentList != null && residentList.size() > 0){
                            adapter.addAll(residentList);
                        }
                    }
                }
                // Done on both paths so that the keyboard closes after every search, including the
                // reset.
                Binding.edtsearchclients.clearFocus();
                hideKeyboard();
                return true;
            }
            return false;
        });
    }

    // Filters the loaded clients by full name and shows the matches.
    private void searchAddressBook(String searchTxt){

        // The dialog is hidden on each exit path below, so any new early return must call
        // hideLoadingDialog too.
        Common.showLoadingDialog(activity, "Searching...");
        if(residentList != null && residentList.size() > 0){
            //Creating the instance of searched list from the backup list
            sortedList = new ArrayList<>();
            //Traverse through all contact details and append to the searched list
            for (int i = 0; i < residentList.size(); i++) {
                Resident contact = residentList.get(i);
                String titlesearch = "";
                // Only entries with both names non-empty can match, so a resident with firstName
                // "Ann" and no last name is never found. Matching is a case-insensitive substring
                // test: "n sm" matches "Ann Smith" because "ann smith" contains "n sm".
                if(contact.firstName != null && contact.firstName.length() > 0 && contact.lastName != null && contact.lastName.length() > 0){
                    titlesearch = contact.firstName +" "+contact.lastName;
                }

                if(titlesearch.length() > 0){
                    //Searched Sucessfully if the string contains the text from list item
                    if (titlesearch.toLowerCase().contains(searchTxt.toLowerCase())) {
                        sortedList.add(contact); //Collect and create a Searched List
                    }
                }
            }

            // With no matches the grid keeps its current contents, and a toast shows the untrimmed
            // title and the query.
            if (sortedList.size() > 0) {
                adapter.addAll(sortedList);
            }else{
                Common.showToast(activity,"No "+ title +" found for \""+ searchTxt +"\"");
            }
        }else{
            // Nothing has been loaded yet, so this path returns early after hiding the dialog and
            // skips the shared hide at the end.
            Common.hideLoadingDialog();
            Common.showToast(activity,"No "+ title +" available");
            return;
        }

        Common.hideLoadingDialog();
    }

    // Hides the soft keyboard.
    public void hideKeyboard() {
            // Uses the token of the activity's root decor view, so the keyboard closes no matter
            // which view in the window has focus.
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            View view = activity.getWindow().getDecorView().getRootView();
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

    }

    //Report analytics per item click
    private void Reportclicks(Resident residentslist){
        String url = "";

        // Builds an analytics event such as "Ann Smith Calling Bob Lee" from the stored caller
        // names and the tapped resident, sent as request 127. The local siteID always reads the
        // stored siteId, not the field, which may hold family_siteid.
        String UserId = localStorage.getString("id", "");
        String entitytype = "Resident to Resident";
        String eventDesc = localStorage.getString("firstName", "") +" "+ localStorage.getString("lastName", "") +" Calling "+residentslist.firstName+" "+ residentslist.lastName;
        String siteID = localStorage.getString("siteId", "");

        Call<JsonElement> call = MyApplication.getWsClientListenerLocal().submitAction(url, UserId, entitytype, eventDesc, siteID);
        WSUtils wsUtils = new WSUtils();
        wsUtils.requestForJsonObject(getActivity(), 127, call, this);
    }

    // Records the client details view as a user action.
    private void Recorddetails(){
        // Logs the details view as a user action; called only after navigating to the details
        // screen.
        Common.CallUserActions("Client Details", "Customers", activity, this);
    }

    //Resident adapter to display list client details.
    private class Residentadapter extends RecyclerView.Adapter<Residentadapter.MyViewHolder> {

        MyViewHolder viewHolder;
        /**
         * Assigned in each view holder's constructor and used by onClick to store the selected
         * user name.
         */
        LocalStorage localStorage;
        /**
         * A separate list, so later reassignment of residentList or sortedList does not change the
         * grid until addAll is called again.
         */
        List<Resident> residentListAdap = new ArrayList<>();

        public Residentadapter(){

        }

        public void addAll(List<Resident> moveList){
            // Clears before copying, so each call replaces the grid contents; notifyDataSetChanged
            // redraws every cell because no finer change is reported.
            residentListAdap.clear();
            residentListAdap.addAll(moveList);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_family, parent, false);
            // Each new tile gets the gradient start and end colours and the corner value from the
            // current user.
            Common.customView(itemView, MyApplication.getInstance().user.tilegradientcolorstart, MyApplication.getInstance().user.tilegradientcolorend,MyApplication.getInstance().user.tilecorner);
            viewHolder = new MyViewHolder(itemView);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            Resident residentDetails = (Resident) residentListAdap.get(position);
            Common.displayImageRound(getContext(), holder.itemFamilyBinding.imgfmpic, residentDetails.imgURL, R.mipmap.ic_address_book_member);

            if(residentDetails.dob != null){
                String dob = residentDetails.dob;
            }
            // With both names the text is "First Last", with only a first name just "First", and
            // with no first name "Untitled", even when a last name exists.
            if(residentDetails.firstName != null ){
                if(residentDetails.lastName != null){
                    holder.itemFamilyBinding.imgfmname.setText(String.format("%s %s", residentDetails.firstName, residentDetails.lastName));
                }else{
                    holder.itemFamilyBinding.imgfmname.setText(String.format("%s", residentDetails.firstName));
                }
            }else{
                holder.itemFamilyBinding.imgfmname.setText("Untitled");
            }
            if(String.valueOf(residentDetails.moodIndicatorId) == null){
                holder.itemFamilyBinding.imgmood.setVisibility(View.INVISIBLE);
            }else{
                if(residentDetails.moodIndicatorId != 0){
                    holder.itemFamilyBinding.imgmood.setVisibility(View.VISIBLE);
                }
            }
            // Ids 1 to 5 each load a remote mood image, falling back to the bundled happy drawable
            // on error; any other id, including 0, hides the view. Recycled holders keep their old
            // state, which is why every branch sets either the image or the visibility.
            if(residentDetails.moodIndicatorId == 1){
                Glide.with(activity).load("https://media.example/emojis/new/happy.png").error(R.drawable.happy).into(holder.itemFamilyBinding.imgmood);
            }else if(residentDetails.moodIndicatorId == 2){
                Glide.with(activity).load("https://media.example/emojis/new/bored.png").error(R.drawable.happy).into(holder.itemFamilyBinding.imgmood);
            }else if(residentDetails.moodIndicatorId == 3){
                Glide.with(activity).load("https://media.example/emojis/new/neutral.png").error(R.drawable.happy).into(holder.itemFamilyBinding.imgmood);
            }else if(residentDetails.moodIndicatorId == 4){
                Glide.with(activity).load("https://media.example/emojis/new/sad.png").error(R.drawable.happy).into(holder.itemFamilyBinding.imgmood);
            }else if(residentDetails.moodIndicatorId == 5){
                Glide.with(activity).load("https://media.example/emojis/new/angry.png").error(R.drawable.happy).into(holder.itemFamilyBinding.imgmood);
            }else{
                holder.itemFamilyBinding.imgmood.setVisibility(View.INVISIBLE);
            }

        }

        @Override
        public int getItemCount() {
            return residentListAdap.size();
        }

        // Holds the item binding and handles clicks on the details button.
        public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private ItemFamilyBinding itemFamilyBinding;
            public MyViewHolder(View itemView) {
                super(itemView);
                itemFamilyBinding = DataBindingUtil.bind(itemView);

                itemFamilyBinding.txtDetails.setOnClickListener(this);
                localStorage = LocalStorage.getInstance(itemView.getContext());
                // Users of type 2 or 7 keep the button's layout text with a staff background and
                // open details on tap; every other type sees "Call" and starts a video call.
                if(MyApplication.getInstance().user.userType == 2 || MyApplication.getInstance().user.userType == 7){
                    itemFamilyBinding.txtDetails.setBackgroundResource(R.drawable.bg_curved_staff);
                }else{
                    itemFamilyBinding.txtDetails.setText("Call");
                }

                // A non-empty stored theme colour tints the button background; parseColor throws
                // if the stored string is malformed.
                if(localStorage.getString("theme", "") != null && localStorage.getString("theme", "").length() > 0){
                    itemFamilyBinding.txtDetails.getBackground().setColorFilter(Color.parseColor(localStorage.getString("theme", "")), PorterDuff.Mode.SRC_ATOP);
                }
            }

            @Override
            public void onClick(View v) {
                // NO_POSITION means the item was removed or the data changed before layout, so the
                // click is ignored.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                Resident residentDetails = residentListAdap.get(position);
                // Written on every tap, blank when the resident has no user name, so a name from
                // an earlier tap is never left behind.
                if(residentDetails.userName != null && residentDetails.userName.length() > 0){
                    localStorage.putString("res_user_name", residentDetails.userName);
                }else{
                    localStorage.putString("res_user_name", "");
                }

                if (v.getId() == R.id.txt_details) {
                    if(MyApplication.getInstance().user.userType == 2 || MyApplication.getInstance().user.userType == 7){
                        Bundle bundle = new Bundle();
                        // A trailing "s" of the raw argument is dropped, so "Clients" gives
                        // "Client Details". The unstripped argument is used here, not the display
                        // title.
                        if(getArguments().getString(getString(R.string.str_page_title)) != null && getArguments().getString(getString(R.string.str_page_title)).length() > 0){
                            String page_title = getArguments().getString(getString(R.string.str_page_title));
                            if (page_title.endsWith("s")) {
                                page_title = page_title.substring(0, page_title.length() - 1);
                            }
                            bundle.putString(getString(R.string.str_page_title), page_title + " Details");
                        }else{
                            bundle.putString(getString(R.string.str_page_title), "Client Details");
                        }

                        // The whole resident is serialized with Gson under ResDetails for the
                        // details screen.
                        bundle.putString("ResDetails", new Gson().toJson(residentDetails));
                        // The details action is logged right after the fragment is replaced.
                        replaceFragment(new ResidentBriefFragment(), true, false, false, bundle);
                        Recorddetails();
                    }else {
                        // The analytics call is sent before navigating; the video screen receives
                        // the resident's userId rather than id, plus siteId, image URL and full
                        // name.
                        Reportclicks(residentDetails);
                        Bundle bundle = new Bundle();
                        bundle.putString(getString(R.string.str_tag), "Staff");
                        bundle.putString("mode", "videocall");
                        bundle.putString("resandcallto", residentDetails.userId);
                        bundle.putString("siteid", residentDetails.siteId);
                        bundle.putString("callerimage", residentDetails.imgURL);
                        bundle.putString("callername", residentDetails.firstName+" "+ residentDetails.lastName);
                        replaceFragment(new OpenVideoFragment_demo(), true, false, false, bundle);
                    }
                }
            }
        }
    }
}
