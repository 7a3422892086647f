/*
 * Shows candidate contacts for an existing chat group in up to three tabs (My Family, My
 * Community, Care Staff) and sends the newly ticked contacts as new group participants. On view
 * creation it records the ids of the group's current participants, then asks the server which tabs
 * are enabled (request 211); that answer builds the pager. Selecting a tab whose list is still
 * empty fetches its contacts (request 207), and the alreadycall flag lets only one fetch run at a
 * time. Each contact becomes a Contactlistshort in both the static nameListupdate and the tab's
 * own list, and the tab's list goes to the child fragment's static showadpter. Submit sends the
 * checked entries of nameListupdate that are not already members (request 204), and every reply
 * comes back through the IParserListener callbacks, branched by request code.
 */
package mycc.cic.jbcconnect.Chatmodule;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import mycc.cic.jbcconnect.AuthWebApi.IParserListener;
import mycc.cic.jbcconnect.AuthWebApi.WSUtils;
import mycc.cic.jbcconnect.Chatmodule.Adapter.ContactAdapter;
import mycc.cic.jbcconnect.Chatmodule.Contactfragment.Myfamilyfragment;
import mycc.cic.jbcconnect.Chatmodule.Contactfragment.Mystafffragment;
import mycc.cic.jbcconnect.Chatmodule.Contactfragment.Myvillagefragment;
import mycc.cic.jbcconnect.Chatmodule.Modelpkg.Contactlistshort;
import mycc.cic.jbcconnect.Chatmodule.Utilschat.GroupDetails;
import mycc.cic.jbcconnect.Chatmodule.Utilschat.Groupdatapojo;
import mycc.cic.jbcconnect.Chatmodule.Utilschat.Participant;
import mycc.cic.jbcconnect.Fragments.BaseFragment;
import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.Models.AddressBook;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.utils.Common;
import mycc.cic.jbcconnect.utils.LocalStorage;
import mycc.cic.jbcconnect.utils.MessageDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * The fragment is the listener for its own web requests, so the code passed to WSUtils picks the
 * callback branch: 211 tab settings, 207 contact list, 204 group update.
 */
public class Contactlistupdatefragment extends BaseFragment implements IParserListener, ContactAdapter.ViewHolder.ClickListener{
    TabLayout tabLayout;
    ViewPager viewPager;
    View v;
    SearchView searchView;
    TextView submitbutton, nobookingtext;
    private ContactAdapter mAdapter;
    RecyclerView recyclerViewcontact;
    /**
     * Holds the raw array parsed from the latest contact response; addressBooks1 holds the same
     * contacts minus the logged-in user.
     */
    AddressBook[] addressBooks;
    AVLoadingIndicatorView avHome;
    String heading = "Add Participants";
    LocalStorage localStorage;
    List<AddressBook> addressBooks1 = new ArrayList<>();
    String chat_config="";
    /**
     * Static, so it outlives this instance. It gathers the contacts of every tab fetched so far,
     * and updategroup reads it when building the request.
     */
    public static List<Contactlistshort> nameListupdate = new ArrayList<>();
    public List<Contactlistshort> nameListfamily = new ArrayList<>();
    public List<Contactlistshort> nameListvillage = new ArrayList<>();
    public List<Contactlistshort> nameListstaff = new ArrayList<>();
    /**
     * Filled from the "pojoperviouslist" argument; its group details supply the current
     * participants.
     */
    Groupdatapojo getchatpojo = null;
    GroupDetails details_name;
    private List<Participant> mArrayList = new ArrayList<>();
    /**
     * Ids of the current participants, upper-cased and trimmed, so that contacts already in the
     * group are marked "old" and pre-checked.
     */
    ArrayList<String> useridlist = new ArrayList<>();
    String groupid = "", groupname = "";
    /**
     * Position of the selected tab, used as an index into tabname.
     */
    int currenttab=0;
    /**
     * Type code of the most recent contact request: "6" family, "5" community, "2" staff. Since
     * only one 207 request runs at a time, it still names the request when the reply arrives.
     */
    String usertype = "6";
    /**
     * Defaults are replaced by the family, customer and staff flags of the 211 reply before any
     * tab is built.
     */
    boolean familytab=true,residenttab=true,stafftab=true;
    /**
     * Tab titles in the same order as the pager pages, so tabname.get(currenttab) names the
     * selected tab.
     */
    ArrayList<String> tabname = new ArrayList<>();

    public Contactlistupdatefragment() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Puts "Add Participants" in the activity's shared title view each time the fragment
        // starts.
        MainActivity.textViewHome.setText(heading);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        v = inflater.inflate(R.layout.chat_contactlistfragment, container, false);
        localStorage = LocalStorage.getInstance(activity);
        avHome = (AVLoadingIndicatorView) v.findViewById(R.id.avihomepage);
        nobookingtext = (TextView) v.findViewById(R.id.nobookingtext);

        // A stored theme colour, when present, tints the loading spinner. An unparsable value
        // makes parseColor throw here.
        if (localStorage.getString("theme", "") != null && localStorage.getString("theme", "").length() > 0) {
            avHome.setIndicatorColor(Color.parseColor(localStorage.getString("theme", "")));
        }

        // Without arguments, the defaults keep chat_config empty and groupid "0". details_name is
        // read unconditionally below, so callers must pass a Groupdatapojo under
        // "pojoperviouslist".
        Bundle bundle=getArguments();
        if(bundle!=null){
            chat_config=bundle.getString("Key","Single_chat");
            groupid=bundle.getString("groupid","0");
            groupname=bundle.getString("groupname","null");
            getchatpojo=(Groupdatapojo)bundle.getSerializable("pojoperviouslist");
            details_name=getchatpojo.getGroupDetails();
        }

        tabLayout = (TabLayout) v.findViewById(R.id.tab_layout);
        // The tab strip and submit button are tinted with the user's ThemeColor when one is set, so
        // an unparsable colour string makes parseColor throw during view creation.
        if (MyApplication.getInstance().user.ThemeColor != null && MyApplication.getInstance().user.ThemeColor.length() > 0) {
            tabLayout.getBackground().setColorFilter(Color.parseColor(MyApplication.getInstance().user.ThemeColor), PorterDuff.Mode.SRC_ATOP);
        }
        viewPager = (ViewPager) v.findViewById(R.id.view_pager);

        // No adapter is attached yet, so this only links the two views. Tabshowitem repeats the
        // call after setupViewPager, and that later call creates the tabs from the page titles.
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                currenttab = tab.getPosition();
                // Shows the chosen tab's contacts, or starts fetching them if its list is still
                // empty.
                setvalueadapter();

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        nobookingtext.setVisibility(View.GONE);
        // Records the existing members in normalised form. For example, an id " ab12 " is stored
        // as "AB12" and later matches a contact id "ab12".
        mArrayList = details_name.getParticipants();
        for (int i = 0; i < mArrayList.size(); i++) {
            useridlist.add((mArrayList.get(i).getUserId()).toUpperCase().trim());
        }

        recyclerViewcontact = (RecyclerView) v.findViewById(R.id.recyclerViewcontact);
        submitbutton = (TextView) v.findViewById(R.id.submitbutton);
        submitbutton.setVisibility(View.GONE);
        recyclerViewcontact.setHasFixedSize(true);
        recyclerViewcontact.setLayoutManager(new LinearLayoutManager(getContext()));
        searchView = v.findViewById(R.id.search_view);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                if (mAdapter != null) {
                    mAdapter.getFilter().filter(s);
                }

                return false;
            }


            @Override
            public boolean onQueryTextChange(String s) {
                if (mAdapter != null) {
                    mAdapter.getFilter().filter(s);
                }

                return false;
            }
        });

        // Single_chat hides the button and Group_update relabels it. Group_chat keeps the layout's
        // own label.
        if(chat_config.equalsIgnoreCase("Single_chat")){
            submitbutton.setVisibility(View.GONE);
        }else if(chat_config.equalsIgnoreCase("Group_update")) {
            submitbutton.setText("Update Group");
        }

        submitbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // Group_chat moves on to group creation without sending anything; only
                    // Group_update sends the participant request.
                    if(chat_config.equalsIgnoreCase("Group_chat")){
                        Cretaegroupfragment go = new Cretaegroupfragment();
                        replaceFragment(go, false, false, false, null);
                    }else if(chat_config.equalsIgnoreCase("Group_update")) {
                        // Disabling the button stops repeated taps from sending the update twice.
                        // It is re-enabled when the 204 request succeeds or fails, or when building
                        // the request fails.
                        submitbutton.setClickable(false);
                        updategroup();
                    }
                }catch (Exception e){
                    submitbutton.setClickable(true);
                    e.printStackTrace();
                }

            }
        });

        if (MyApplication.getInstance().user.ThemeColor != null && MyApplication.getInstance().user.ThemeColor.length() > 0) {
            submitbutton.getBackground().setColorFilter(Color.parseColor(MyApplication.getInstance().user.ThemeColor), PorterDuff.Mode.SRC_ATOP);
        }

        // Because the list is static, clearing it drops entries left from an earlier screen.
        // Positions handed out in addlistvalue then start again at 0.
        nameListupdate.clear();
        // The tabs are built only after the 211 reply arrives, in successResponse.
        tabcreate();

        return v;
    }

    /**
     * Runs once the 211 reply has set the tab flags. It attaches the adapter, recreates the tabs
     * from its page titles and gives each tab a custom text view.
     */
    private void Tabshowitem(){
        try{
            if(viewPager!=null){
                setupViewPager(viewPager);
            }
            viewPager.setCurrentItem(0);

            tabLayout.setupWithViewPager(viewPager);

            // Keeps every child page alive, so a tab's fragment is not destroyed while the user
            // looks at another tab.
            viewPager.setOffscreenPageLimit(tabLayout.getTabCount());

            // A swipe selects the matching tab, and the tab listener then updates currenttab and
            // loads that tab's contacts.
            viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
                @Override
                public void onPageSelected(int position) {
                    tabLayout.getTabAt(position).select();
                }
            });

            for(int i = 0; i <  tabLayout.getTabCount(); i++) {
                // The inflated layout's root is cast straight to TextView. If it is any other
                // view, the cast throws and the outer catch leaves the remaining tabs without
                // custom views.
                View layout = LayoutInflater.from(getActivity()).inflate(R.layout.chat_tabdefaultxml, null);
                TextView view = (TextView) layout;
                view.setText(tabLayout.getTabAt(i).getText());
                tabLayout.getTabAt(i).setCustomView(view);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Asks which contact tabs this site and user type may see. The reply, under code 211, carries
     * the family, customer and staff flags.
     */
    private void tabcreate(){
        try{
            avHome.setVisibility(View.VISIBLE);
            JSONObject jsonObject=new JSONObject();
            // Stored user types 6, 10 and 35 use the family site id, and every other type uses
            // siteId. For example, type 10 with family_siteid "42" sends 42. A non-numeric stored
            // value makes Integer.valueOf throw, the catch only prints the trace, and the spinner
            // stays visible.
            jsonObject.put("SiteId", localStorage.getInt("userType", 0) == 6 || localStorage.getInt("userType", 0) == 10
                    || localStorage.getInt("userType", 0)==35 ?
                    Integer.valueOf(localStorage.getString("family_siteid", "0"))
                    : localStorage.getInt("userType", 0) == 5 ?
                    Integer.valueOf(localStorage.getString("siteId", "0")) :
                    Integer.valueOf(localStorage.getString("siteId", "0"))
            );
            jsonObject.put("UserType",localStorage.getInt("userType", 0));
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            Call<JsonElement> call = MyApplication.getWsClientListenerLocal().chattabsettings(body);
            WSUtils utils = new WSUtils();
            utils.requestForJsonObject(getActivity(), 211, call, this);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Pages and titles are always added in the order family, community, staff, and tabname
     * receives exactly the titles added. A pager index therefore maps to the same name in tabname.
     */
    private void setupViewPager(ViewPager viewPager) {
        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager());
        Myfamilyfragment myfamilyfragment=            new Myfamilyfragment();
        Myvillagefragment myvillagefragment=            new Myvillagefragment();
        Mystafffragment mystafffragment=            new Mystafffragment();
        if(familytab) {
            tabname.add("My Family");
            adapter.addFragment(myfamilyfragment, "My Family");
        }
        // Community appears when the customer flag is on, and also for users of type 6, 10 or 35
        // when it is off. In that second case Showphonecontact keeps only the contact whose id
        // equals the stored family_id.
        if(residenttab) {
            tabname.add("My Community");
            adapter.addFragment(myvillagefragment, "My Community");
        }else if(MyApplication.getInstance().user.userType == 6 || MyApplication.getInstance().user.userType == 10
                || MyApplication.getInstance().user.userType==35) {
            tabname.add("My Community");
            adapter.addFragment(myvillagefragment, "My Community");
        }
        if(stafftab) {
            tabname.add("Care Staff");
            adapter.addFragment(mystafffragment, "Care Staff");
        }
        // Pages come from the child fragment manager, so they belong to this fragment rather than
        // to the activity.
        viewPager.setAdapter(adapter);
    }

    /**
     * Chooses the data source from the selected tab's name. A filled list is shown at once; an
     * empty one starts a fetch only if no other contact request is running.
     */
    private void setvalueadapter(){
        try{
            // Fails when no tab names exist yet. The catch then swallows the exception and nothing
            // is shown.
            String tabname1= tabname.get(currenttab);
            submitbutton.setVisibility(View.VISIBLE);
            nobookingtext.setVisibility(View.GONE);
            if(tabname1.equalsIgnoreCase("My Family")){
                if(nameListfamily.size()!=0){
                    // Passes the list, tab index, chat mode, the tab's type code and the
                    // "updategroup" mode through a static method of the child fragment class.
                    Myfamilyfragment.showadpter(nameListfamily,currenttab,chat_config,6,"updategroup");

                }else{
                    // Every contact fetch is guarded. alreadycall is cleared before the request
                    // and set again when any 207 request ends, so at most one contact request runs
                    // at a time.
                    if (alreadycall) {
                        alreadycall = false;
                        contactlistfamily();
                    }

                }
            }else if(tabname1.equalsIgnoreCase("My Community")){
                if(nameListvillage.size()!=0){
                    Myvillagefragment.showadpter(nameListvillage,currenttab,chat_config,5,"updategroup");

                }else{
                    if (alreadycall) {
                        alreadycall = false;
                        contactlistvillage();
                    }
                }
            }else if(tabname1.equalsIgnoreCase("Care Staff")){
                if(nameListstaff.size()!=0) {
                    Mystafffragment.showadpter(nameListstaff,currenttab, chat_config,2,"updategroup");
                }else{
                    if (alreadycall) {
                        alreadycall = false;
                        contactliststaff();
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds the update request from the group id and name, the adding user's id and the selected
     * contacts, then sends it as request 204.
     */
    private void updategroup() {
        try{

            avHome.setVisibility(View.VISIBLE);
            JSONObject jsonObject=new JSONObject();
            // groupid comes from the arguments with default "0". A non-numeric value throws here,
            // and the catch re-enables the button and hides the spinner.
            jsonObject.put("groupId", Integer.parseInt(groupid));
            jsonObject.put("groupName", groupname);
            jsonObject.put("addByUserId",localStorage.getString("id",""));

            JSONArray jsonArray=new JSONArray();
            for(int i=0; i<nameListupdate.size(); i++){
                // Only checked entries not marked "old" are sent. For example, with members A
                // (old, checked), B (new, checked) and C (new, unchecked), only B is sent.
                // Unticking an old member sends nothing about that member.
                if(nameListupdate.get(i).getcheckvalue()){
                    if(!nameListupdate.get(i).getParticipantcondition().equalsIgnoreCase("old")){
                        JSONObject jsonObject1=new JSONObject();
                        jsonObject1.put("UserId",nameListupdate.get(i).getuserid());
                        // Every added participant gets role id 2.
                        jsonObject1.put("RoleId",Integer.parseInt("2"));
                        jsonObject1.put("AddByUserId",localStorage.getString("id",""));
                        jsonObject1.put("ImageURL",nameListupdate.get(i).getimageurl());
                        jsonObject1.put("UserName",nameListupdate.get(i).getName());
                        jsonArray.put(jsonObject1);
                    }
                }
            }

            jsonObject.put("participants",jsonArray);

            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            // This call goes through a different API client from the contact and tab-setting
            // requests.
            Call<JsonElement> call = MyApplication.getWhatshappeningAPI().Updategroupparticipant(body);
            WSUtils utils = new WSUtils();
            utils.requestForJsonObject(getActivity(), 204, call, this);

            // Logs the user action only after the request has been queued; if building the request
            // throws, no action is recorded.
            Recorddetails("Addparticipants", "Updategroup");

        }catch (Exception e){
            e.printStackTrace();
            submitbutton.setClickable(true);
            avHome.setVisibility(View.GONE);
        }

    }

    private void Recorddetails(String screenname, String actionname) {
        // Passes this fragment as the listener, so any reply to the action call reaches the same
        // callbacks.
        Common.CallUserActions(actionname, screenname, activity, this);
    }

    /**
     * Fetches family contacts. Family-side users (types 6, 10, 35) query with their stored
     * family_id, users of type 2 or 7 with an empty id, and all others with their own user id.
     */
    private void contactlistfamily() {
        usertype = "6";
        avHome.setVisibility(View.VISIBLE);
        // Same site-id choice as in tabcreate: the family site for types 6, 10 and 35, and siteId
        // for type 5 and every other type.
        int siteId = localStorage.getInt("userType", 0) == 6 || localStorage.getInt("userType", 0) == 10
                || localStorage.getInt("userType", 0)==35 ?
                Integer.valueOf(localStorage.getString("family_siteid", "0"))
                : localStorage.getInt("userType", 0) == 5 ?
                Integer.valueOf(localStorage.getString("siteId", "0")) :
                Integer.valueOf(localStorage.getString("siteId", "0"));
        String userId = MyApplication.getInstance().user.userType == 6 || MyApplication.getInstance().user.userType == 10
                || MyApplication.getInstance().user.userType==35 ?
                localStorage.getString("family_id", "") : MyApplication.getInstance().user.id;

        Call<JsonElement> getall_contact_List;
        if (MyApplication.getInstance().user.userType == 2 ||  MyApplication.getInstance().user.userType == 7) {
            getall_contact_List = MyApplication.getWsClientListenerLocal().getAddressBookconatact(siteId, usertype, "");
        } else {
            getall_contact_List = MyApplication.getWsClientListenerLocal().getAddressBookconatact(siteId, usertype, userId);
        }

        WSUtils utils = new WSUtils();
        utils.requestForJsonObject(getActivity(), 207, getall_contact_List, this);
    }

    /**
     * Fetches community contacts for the site, always with an empty user id. usertype is set first
     * so the reply is routed to the community list.
     */
    private void contactlistvillage() {
        usertype = "5";
        avHome.setVisibility(View.VISIBLE);
        Call<JsonElement> getall_contact_List = MyApplication.getWsClientListenerLocal().getAddressBookconatact(localStorage.getInt("userType", 0) == 6 || localStorage.getInt("userType", 0) == 10
                || localStorage.getInt("userType", 0)==35 ?
                Integer.valueOf(localStorage.getString("family_siteid", "0"))
                : localStorage.getInt("userType", 0) == 5 ?
                Integer.valueOf(localStorage.getString("siteId", "0")) :
                Integer.valueOf(localStorage.getString("siteId", "0")), usertype, "");
        WSUtils utils = new WSUtils();
        utils.requestForJsonObject(getActivity(), 207, getall_contact_List, this);
    }

    /**
     * Fetches care-staff contacts for the site with an empty user id. usertype "2" routes the
     * reply to the staff list.
     */
    private void contactliststaff() {
        usertype = "2";
        avHome.setVisibility(View.VISIBLE);
        Call<JsonElement> getall_contact_List = MyApplication.getWsClientListenerLocal().getAddressBookconatact(localStorage.getInt("userType", 0) == 6 || localStorage.getInt("userType", 0) == 10
                || localStorage.getInt("userType", 0)==35 ?
                Integer.valueOf(localStorage.getString("family_siteid", "0"))
                : localStorage.getInt("userType", 0) == 5 ?
                Integer.valueOf(localStorage.getString("siteId", "0")) :
                Integer.valueOf(localStorage.getString("siteId", "0")), usertype, "");
        WSUtils utils = new WSUtils();
        utils.requestForJsonObject(getActivity(), 207, getall_contact_List, this);
    }

    /**
     * Turns a 207 reply into list entries for the tab named by usertype, then shows that list or
     * the "No contact available" message. Any parse failure is caught and leaves the lists
     * unchanged.
     */
    private void Showphonecontact(String obj1) {
        try {
            // The working arrays are reset per response, while nameListupdate and the per-tab
            // lists keep growing across fetches.
            addressBooks = null;
            addressBooks1.clear();
            JSONObject json_data = new JSONObject(obj1.toString().trim());
            JSONArray Carerecipient_ary = json_data.getJSONArray("contactList");
            Gson gson = new Gson();
            addressBooks = gson.fromJson(Carerecipient_ary.toString(), AddressBook[].class);
            for (AddressBook person : addressBooks) {
                // Drops the logged-in user so they cannot add themselves.
                if (!person.id.contentEquals(MyApplication.getInstance().user.id)) {
                    addressBooks1.add(person);
                }
            }
            if (addressBooks1.size() > 0) {
                for (int i = 0; i < addressBooks1.size(); i++) {
                    AddressBook book = addressBooks1.get(i);
                    String id = book.id;
                    boolean jk = true;

                    // Without the resident tab, only the own family member is kept in the community list
                    if (usertype.equalsIgnoreCase("5")){
                        if(!residenttab){
                            if (!localStorage.getString("family_id","").equalsIgnoreCase(id)) {
                                // Removing inside the loop shifts later contacts down one place,
                                // and the decrement makes the next pass read the contact that
                                // moved into slot i. For [X, F, Y] with family_id F, X and Y are
                                // removed and F is kept with count 0.
                                addressBooks1.remove(i);
                                i--;
                                jk = false;
                            }
                        }
                    }

                    if (jk) {
                        String firstName = book.firstName;
                        String lastName = book.lastName;
                        String imgurl = book.imgURL;
                        int role = book.userType;
                        // The entry's future index in nameListupdate. For example, if a family
                        // fetch added 3 entries, the first staff contact gets position 3.
                        int position=nameListupdate.size();

                        // useridlist holds upper-cased, trimmed ids, so the contact id is put in that form.
                        if (useridlist.contains(id.toUpperCase().trim())) {
                            addlistvalue(firstName, lastName, id, true,position,imgurl, role,"old",i);
                        } else {
                            addlistvalue(firstName, lastName, id, false,position,imgurl, role,"new",i);
                        }
                    }
                }
            }

            // usertype still names the request that produced this reply, so the contacts go to the
            // tab that asked for them even if the user has since switched tabs.
            if(usertype.equalsIgnoreCase("6")){
                if(nameListfamily.size()!=0) {
                    nobookingtext.setVisibility(View.GONE);
                    if(chat_config.equalsIgnoreCase("Single_chat")){
                        submitbutton.setVisibility(View.GONE);
                    }else {
                        submitbutton.setVisibility(View.VISIBLE);
                    }
                    Myfamilyfragment.showadpter(nameListfamily, currenttab, chat_config, 6, "updategroup");
                }else{
                    nobookingtext.setText("No contact available");
                    nobookingtext.setVisibility(View.VISIBLE);
                    submitbutton.setVisibility(View.GONE);
                }
            }else if(usertype.equalsIgnoreCase("5")){
                if(nameListvillage.size()!=0) {
                    nobookingtext.setVisibility(View.GONE);
                    if(chat_config.equalsIgnoreCase("Single_chat")){
                        submitbutton.setVisibility(View.GONE);
                    }else {
                        submitbutton.setVisibility(View.VISIBLE);
                    }
                    Myvillagefragment.showadpter(nameListvillage,currenttab,chat_config,5,"updategroup");
                }else{
                    nobookingtext.setText("No contact available");
                    nobookingtext.setVisibility(View.VISIBLE);
                    submitbutton.setVisibility(View.GONE);
                }
            }else if(usertype.equalsIgnoreCase("2")){
                if(nameListstaff.size()!=0) {
                    nobookingtext.setVisibility(View.GONE);
                    if(chat_config.equalsIgnoreCase("Single_chat")){
                        submitbutton.setVisibility(View.GONE);
                    }else {
                        submitbutton.setVisibility(View.VISIBLE);
                    }
                    Mystafffragment.showadpter(nameListstaff,currenttab, chat_config,2,"updategroup");
                }else{
                    nobookingtext.setText("No contact available");
                    nobookingtext.setVisibility(View.VISIBLE);
                    submitbutton.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Each call adds one entry to the shared nameListupdate and a separate instance to the list of
     * the tab named by usertype.
     */
    private void addlistvalue(String firstname, String lastname, String userid, boolean checkvalue, int position, String imgurl, int role, String participantcondition, int count){
        nameListupdate.add(new Contactlistshort(firstname, lastname, userid,
                checkvalue, position, imgurl, role, participantcondition,count));
        if(usertype.equalsIgnoreCase("6")){
            nameListfamily.add(new Contactlistshort(firstname, lastname, userid,
                    checkvalue,position, imgurl, role, participantcondition,count));
        }else if(usertype.equalsIgnoreCase("5")){
            // With the resident tab off, the community list accepts only the family_id contact.
            // This repeats the filter Showphonecontact applies before calling here.
            if(residenttab){
                nameListvillage.add(new Contactlistshort(firstname, lastname, userid,
                        checkvalue,position, imgurl, role, participantcondition, count));
            }else {
                if(localStorage.getString("family_id","").equalsIgnoreCase(userid)){
                    nameListvillage.add(new Contactlistshort(firstname, lastname, userid,
                            checkvalue,position, imgurl, role, participantcondition, count));
                }
            }

        } else if(usertype.equalsIgnoreCase("2")){
            nameListstaff.add(new Contactlistshort(firstname, lastname, userid,
                    checkvalue ,position, imgurl,role, participantcondition, count));
        }
    }

    @Override
    public void successResponse(int responseCode, Object responseObj) {
        // A null reply becomes the text "null". The 211 branch therefore tests responseObj itself.
        String responseObj1 = String.valueOf(responseObj);
        if (responseCode == 207) {
            avHome.setVisibility(View.GONE);
            try {
                Showphonecontact(responseObj1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Any contact-list response re-arms the contact fetch and loads the selected tab if it
            // is not the one just filled.
            contactcallended();
        }  else if (responseCode == 198) {
            // Shows the server's message when status is true and its error text otherwise. In both
            // cases the spinner is hidden after the dialog opens.
            try {
                JSONObject json_data = new JSONObject(responseObj1);
                Boolean status = json_data.getBoolean("status");
                if (status) {
                    String details = String.valueOf(json_data.getString("message"));
                    Showalertdialog(details);

                } else {
                    String details = String.valueOf(json_data.getString("error"));
                    Showalertdialog(details);
                }
            } catch (Exception e) {
                e.printStackTrace();
                avHome.setVisibility(View.GONE);
            }
            avHome.setVisibility(View.GONE);
        }else if (responseCode == 204) {
            try {
                // The button is re-enabled before parsing, so a malformed reply still allows
                // another attempt. Both status outcomes show the "message" field.
                submitbutton.setClickable(true);
                JSONObject json_data = new JSONObject(responseObj1);
                Boolean status = json_data.getBoolean("status");
                if (status) {
                    String details = String.valueOf(json_data.getString("message"));
                    Showalertdialog(details);

                } else {
                    String details = String.valueOf(json_data.getString("message"));
                    Showalertdialog(details);
                }
            } catch (Exception e) {
                e.printStackTrace();
                submitbutton.setClickable(true);
                avHome.setVisibility(View.GONE);
            }
            avHome.setVisibility(View.GONE);
        }else if (responseCode == 211) {
            try {
                // With no settings, the tab strip is hidden and the empty message shown instead of
                // building tabs.
                if(responseObj==null){
                    nobookingtext.setText("No contact available");
                    nobookingtext.setVisibility(View.VISIBLE);
                    tabLayout.setVisibility(View.GONE);
                }else {
                    JSONObject json_data = new JSONObject(responseObj.toString());
                    // getBoolean throws if a flag is missing. The catch then shows the
                    // str_reqlogin message and builds no tabs.
                    familytab = json_data.getBoolean("family");
                    residenttab = json_data.getBoolean("customer");
                    stafftab = json_data.getBoolean("staff");

                    avHome.setVisibility(View.GONE);
                    // With all three flags false there is no tab to show, so the same empty state
                    // is used as for a null reply.
                    if (familytab || residenttab || stafftab) {
                        Tabshowitem();
                    } else {
                        nobookingtext.setText("No contact available");
                        nobookingtext.setVisibility(View.VISIBLE);
                        tabLayout.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                avHome.setVisibility(View.GONE);

                String systemErrorMsg =
                        getString(R.string.str_reqlogin);
                MessageDialog.showCustomMessage(getActivity(), systemErrorMsg);
            }
            avHome.setVisibility(View.GONE);
        }
    }

    /**
     * Failure callbacks undo the guards set for their request: 207 re-arms the contact fetch, and
     * 204 makes the submit button clickable again.
     */
    @Override
    public void unSuccessResponse(int responseCode, Object responseString) {
        // Replies to REQ_REPORT_SUBMISSION are ignored entirely: the spinner is not touched and no
        // dialog appears.
        if (responseCode == WSUtils.REQ_REPORT_SUBMISSION) return;
        avHome.setVisibility(View.GONE);
        if (responseCode == 207) {
            contactcallended();
        } else if (responseCode == 204) {
            submitbutton.setClickable(true);
        }
        String systemErrorMsg =
                getString(R.string.str_reqlogin);
        MessageDialog.showCustomMessage(getActivity(), systemErrorMsg);
    }

    @Override
    public void errorResponse(int responseCode, String errorMsg) {
        if (responseCode == WSUtils.REQ_REPORT_SUBMISSION) return;
        avHome.setVisibility(View.GONE);
        if (responseCode == 207) {
            contactcallended();
        } else if (responseCode == 204) {
            submitbutton.setClickable(true);
        }
        String systemErrorMsg =
                getString(R.string.str_reqlogin);
        MessageDialog.showCustomMessage(getActivity(), systemErrorMsg);
    }

    @Override
    public void noInternetConnection(int requestCode) {
        if (requestCode == WSUtils.REQ_REPORT_SUBMISSION) return;
        avHome.setVisibility(View.GONE);
        if (requestCode == 207) {
            contactcallended();
        } else if (requestCode == 204) {
            submitbutton.setClickable(true);
        }
        String systemErrorMsg =
                getString(R.string.str_reqlogin);
        MessageDialog.showCustomMessage(getActivity(), systemErrorMsg);
    }

    /**
     * Shows a single-button dialog. Pressing Okay closes this screen if it is still the fragment
     * in the home container.
     */
    private void Showalertdialog(String str) {
        MessageDialog.showAlertMessage2(getActivity(), "Message", str, "Okay", "",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Looks the fragment up through the activity's container rather than using
                        // this, so nothing happens once another fragment has replaced it.
                        Fragment fragment = MainActivity.parent.getSupportFragmentManager().findFragmentById(R.id.homeFragment);
                        if (fragment instanceof Contactlistupdatefragment) {
                            FragmentTransaction fragmentTransaction = MainActivity.parent.getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.remove(fragment);
                            fragmentTransaction.commit();
                            getActivity().getSupportFragmentManager().popBackStack();
                        }
                    }
                }, null, false);
    }

    @Override
    public void onItemClicked(int position) {

    }

    @Override
    public boolean onItemLongClicked(int position) {
        return false;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }


    /**
     * True while no contact request is outstanding. setvalueadapter clears it before fetching, and
     * contactcallended sets it again.
     */
    boolean alreadycall = true;

    /**
     * Runs after every 207 reply, whether it succeeded or failed. For example, if the user
     * switched from My Family to Care Staff while the family fetch ran, the staff tab was skipped
     * because the flag was off; here "Care Staff" maps to "2", which differs from usertype "6", so
     * setvalueadapter now fetches staff.
     */
    private void contactcallended() {
        alreadycall = true;
        // With no tabs built, the name is empty and type falls back to usertype, so nothing more
        // is loaded.
        String name = tabname.isEmpty() ? "" : tabname.get(currenttab);
        String type = name.equalsIgnoreCase("My Family") ? "6" : name.equalsIgnoreCase("My Community") ? "5"
                : name.equalsIgnoreCase("Care Staff") ? "2" : usertype;
        if (!type.equals(usertype)) {
            setvalueadapter();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The fragment removes itself and pops the back stack on every pause, so leaving the
        // screen, even by backgrounding the app, discards it and its selections. A pause caused by
        // its own removal pops nothing more: while it is removed the container may still report it.
        Fragment fragment = MainActivity.parent.getSupportFragmentManager().findFragmentById(R.id.homeFragment);
        if (fragment instanceof Contactlistupdatefragment && !isRemoving()) {
            FragmentTransaction fragmentTransaction = MainActivity.parent.getSupportFragmentManager().beginTransaction();
            fragmentTransaction.remove(fragment);
            fragmentTransaction.commit();
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }
}
