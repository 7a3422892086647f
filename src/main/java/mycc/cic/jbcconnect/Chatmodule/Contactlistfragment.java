/*
 * Builds the contact picker used to add participants to a chat. On creation it clears its lists
 * and asks the server which contact tabs are enabled (request 211). That reply decides which of
 * the family, community and staff pages the ViewPager gets, and tabname is kept in the same order
 * as those pages. Selecting a tab shows that tab's cached contacts or fetches them (request 207);
 * alreadycall lets only one fetch run at a time, and contactcallended catches up on a tab selected
 * in the meantime. In group mode the submit button sends the current user plus every checked
 * nameList entry as a new group (request 198), and closing the result dialog leaves the screen.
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
import mycc.cic.jbcconnect.Chatmodule.Adapter.ContactAdapter1;
import mycc.cic.jbcconnect.Chatmodule.Adapter.ContactAdapter2;
import mycc.cic.jbcconnect.Chatmodule.Contactfragment.Myfamilyfragment;
import mycc.cic.jbcconnect.Chatmodule.Contactfragment.Mystafffragment;
import mycc.cic.jbcconnect.Chatmodule.Contactfragment.Myvillagefragment;
import mycc.cic.jbcconnect.Chatmodule.Modelpkg.Contactlistshort;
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
 * Every web-service reply arrives through the IParserListener callbacks and is told apart by
 * request key: 211 for tab settings, 207 for the contacts of one category, 198 for group creation.
 */
public class Contactlistfragment extends BaseFragment implements IParserListener, ContactAdapter.ViewHolder.ClickListener, ContactAdapter1.ViewHolder.ClickListener, ContactAdapter2.ViewHolder.ClickListener {
    TextView submitbutton;
    /**
     * Static, so it is shared by every instance and visible to other classes. It gathers one entry
     * per contact from every tab fetched so far, and it is the only list creategroup reads
     * selections from. onCreateView clears it.
     */
    public static List<Contactlistshort> nameList = new ArrayList<>();
    AddressBook[] addressBooks;
    View v;
    LocalStorage localStorage;
    /**
     * Static loading indicator. It is shown when any request starts and hidden by each reply or
     * failure path below.
     */
    public static AVLoadingIndicatorView avHomecontactlist;
    TextView nobookingtext;
    Bundle bundle;
    SearchView searchView;
    String heading = "Add Participants";
    List<AddressBook> addressBooks1 = new ArrayList<>();
    /**
     * Chat mode from the arguments' "Key". "Single_chat" is also the default when the key is
     * absent, and it hides submit; "Group_chat" enables group creation. Without arguments it stays
     * empty, so a filled tab shows submit but onClick does nothing.
     */
    String chat_config = "";
    /**
     * Per-tab caches. A non-empty list is shown again on selection without refetching.
     */
    public List<Contactlistshort> nameListfamily = new ArrayList<>();
    public List<Contactlistshort> nameListvillage = new ArrayList<>();
    public List<Contactlistshort> nameListstaff = new ArrayList<>();

    TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * Position of the selected tab, used as an index into tabname.
     */
    int currenttab = 0;
    /**
     * Category of the contact fetch in flight or made last: "6" family, "5" community, "2" staff.
     * Showphonecontact and adddatainlist read it to decide which list a 207 reply fills, so each
     * fetch sets it before sending.
     */
    String usertype = "6";
    /**
     * Tab switches from the 211 reply. They stay true until that reply overwrites them.
     */
    boolean familytab = true, residenttab = true, stafftab = true;
    /**
     * Page titles in adapter order, so tabname.get(position) names the tab at that position.
     */
    ArrayList<String> tabname = new ArrayList<>();
    ArrayList<Object> useridlist = new ArrayList<>();

    public Contactlistfragment() {

    }


    @Override
    public void onStart() {
        super.onStart();
        // textViewHome is a static view of MainActivity. It is retitled each time this fragment
        // starts.
        MainActivity.textViewHome.setText(heading);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.chat_contactlistfragment, container, false);
        localStorage = LocalStorage.getInstance(activity);
        avHomecontactlist = v.findViewById(R.id.avihomepage);
        nobookingtext = v.findViewById(R.id.nobookingtext);
        // Tints the loader with the stored theme colour only when one is stored; Color.parseColor
        // throws on a malformed value.
        if (localStorage.getString("theme", "") != null && localStorage.getString("theme", "").length() > 0) {
            avHomecontactlist.setIndicatorColor(Color.parseColor(localStorage.getString("theme", "")));
        }
        tabname.clear();
        useridlist.clear();
        bundle = this.getArguments();
        if (bundle != null) {
            // Absent "Key" falls back to single-chat mode.
            chat_config = bundle.getString("Key", "Single_chat");
            if (chat_config.equalsIgnoreCase("Single_chat")) {
                // Only single-chat mode reads the ARRAYLIST extra, replacing the list cleared
                // above.
                useridlist = (ArrayList<Object>) bundle.getSerializable("ARRAYLIST");
            }
        }
        tabLayout = v.findViewById(R.id.tab_layout);
        // An empty ThemeColor is skipped; Color.parseColor throws IllegalArgumentException on a
        // malformed colour string.
        if (MyApplication.getInstance().user.ThemeColor != null && MyApplication.getInstance().user.ThemeColor.length() > 0) {
            tabLayout.getBackground().setColorFilter(Color.parseColor(MyApplication.getInstance().user.ThemeColor), PorterDuff.Mode.SRC_ATOP);
        }
        viewPager = v.findViewById(R.id.view_pager);
        // Tab selection drives loading: it moves the pager, records the position and lets
        // setvalueadapter show or fetch that tab's contacts.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                nobookingtext.setVisibility(View.GONE);
                viewPager.setCurrentItem(tab.getPosition());
                currenttab = tab.getPosition();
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
        submitbutton = v.findViewById(R.id.submitbutton);
        submitbutton.setVisibility(View.GONE);
        searchView = v.findViewById(R.id.search_view);
        // Both handlers only return false, so typing does not filter any list here.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        // Only group mode acts on submit. The button stays unclickable until the 198 reply, a
        // failure callback, an exception or a too-small selection turns it back on.
        submitbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (chat_config.equalsIgnoreCase("Group_chat")) {
                        submitbutton.setClickable(false);
                        avHomecontactlist.setVisibility(View.VISIBLE);
                        creategroup();
                        // Records the action after the group request has been started.
                        Recorddetails("Addparticipants", "Creategroup");
                    }
                } catch (Exception e) {
                    submitbutton.setClickable(true);
                    e.printStackTrace();
                }
            }
        });
        if (MyApplication.getInstance().user.ThemeColor != null && MyApplication.getInstance().user.ThemeColor.length() > 0) {
            submitbutton.getBackground().setColorFilter(Color.parseColor(MyApplication.getInstance().user.ThemeColor), PorterDuff.Mode.SRC_ATOP);
        }
        nameList.clear();
        // The per-tab lists are emptied with it, so each tab refetches and refills nameList.
        nameListfamily.clear();
        nameListvillage.clear();
        nameListstaff.clear();
        // The only place loading starts. Tabs are built later, when the 211 reply arrives.
        tabcreate();
        return v;
    }

    /**
     * Passes this fragment as the listener, so any reply to the action record also comes through
     * the callbacks below.
     */
    private void Recorddetails(String category, String action) {
        Common.CallUserActions(action, category, activity, this);
    }

    /**
     * Runs once the 211 reply enables at least one tab. It builds the pages, links the TabLayout
     * to them and replaces each tab title with a custom view.
     */
    private void Tabshowitem() {
        try {
            if (viewPager != null) {
                setupViewPager(viewPager);
            }
            viewPager.setCurrentItem(0);
            tabLayout.setupWithViewPager(viewPager);
            // A limit equal to the tab count keeps every page retained instead of destroyed when
            // it scrolls out of view.
            viewPager.setOffscreenPageLimit(tabLayout.getTabCount());
            // A swipe also selects the matching tab, so swipes and taps reach the same selection
            // path.
            viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    tabLayout.getTabAt(position).select();
                }
            });
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                // Each tab gets its own inflated chat_tabdefaultxml TextView that carries the
                // tab's existing title.
                TextView tabTextView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.chat_tabdefaultxml, null);
                tabTextView.setText(tabLayout.getTabAt(i).getText());
                tabLayout.getTabAt(i).setCustomView(tabTextView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the tab settings for this site and user type under key 211. If the stored site id
     * is not numeric, Integer.valueOf throws, the catch only logs it and no request is sent.
     */
    private void tabcreate() {
        try {
            avHomecontactlist.setVisibility(View.VISIBLE);
            JSONObject jsonObject = new JSONObject();
            // User types 6, 10 and 35 send family_siteid; every other type sends siteId, because
            // the type-5 branch and the fallback read the same value.
            jsonObject.put("SiteId", this.localStorage.getInt("userType", 0) == 6 || this.localStorage.getInt("userType", 0) == 10 || this.localStorage.getInt("userType", 0) == 35 ? Integer.valueOf(this.localStorage.getString("family_siteid", "0")).intValue() : this.localStorage.getInt("userType", 0) == 5 ? Integer.valueOf(this.localStorage.getString("siteId", "0")).intValue() : Integer.valueOf(this.localStorage.getString("siteId", "0")).intValue());
            jsonObject.put("UserType", this.localStorage.getInt("userType", 0));
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            Call<JsonElement> call = MyApplication.getWsClientListenerLocal().chattabsettings(body);
            new WSUtils();
            WSUtils.requestForJsonObject(getActivity(), 211, call, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds pages in the fixed order family, community, staff, and records each title in tabname
     * alongside. Example: family false, customer true, staff true gives tabname ["My Community",
     * "Care Staff"], so position 1 is Care Staff.
     */
    private void setupViewPager(ViewPager viewPager) {
        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager());

        Myfamilyfragment familyfragment = new Myfamilyfragment();
        Myvillagefragment villagefragment = new Myvillagefragment();
        Mystafffragment stafffragment = new Mystafffragment();
        if (familytab) {
            tabname.add("My Family");
            adapter.addFragment(familyfragment, "My Family");
        }
        if (residenttab) {
            tabname.add("My Community");
            adapter.addFragment(villagefragment, "My Community");
        } else if (MyApplication.getInstance().user.userType == 6 || MyApplication.getInstance().user.userType == 10 || MyApplication.getInstance().user.userType == 35) {
            tabname.add("My Community");
            adapter.addFragment(villagefragment, "My Community");
        }

        if (stafftab) {
            tabname.add("Care Staff");
            adapter.addFragment(stafffragment, "Care Staff");
        }
        viewPager.setAdapter(adapter);
    }

    /**
     * Shows the current tab's cached list. If that list is empty it fetches instead, and hides
     * submit until the result arrives. A tab that comes back empty fetches again on every
     * selection. Every contact fetch is guarded by alreadycall, so at most one runs at a time.
     */
    private void setvalueadapter() {
        try {
            // Throws IndexOutOfBoundsException when tabname has no entry for currenttab. The catch
            // below only logs it.
            String tag = tabname.get(currenttab);
            if (chat_config.equalsIgnoreCase("Single_chat")) {
                submitbutton.setVisibility(View.GONE);
            } else {
                submitbutton.setVisibility(View.VISIBLE);
            }
            if (tag.equalsIgnoreCase("My Family")) {
                if (nameListfamily.size() != 0) {
                    Myfamilyfragment.showadpter(nameListfamily, currenttab, chat_config, 6, "creategroup");
                } else {
                    submitbutton.setVisibility(View.GONE);
                    // While a fetch runs alreadycall is false, so a selection made then only hides
                    // submit. contactcallended picks that tab up when the running fetch ends.
                    if (alreadycall) {
                        alreadycall = false;
                        contactlistfamily();
                    }
                }
            } else if (tag.equalsIgnoreCase("My Community")) {
                if (nameListvillage.size() != 0) {
                    Myvillagefragment.showadpter(nameListvillage, currenttab, chat_config, 5, "creategroup");
                } else {
                    submitbutton.setVisibility(View.GONE);
                    if (alreadycall) {
                        alreadycall = false;
                        contactlistvillage();
                    }
                }
            } else if (tag.equalsIgnoreCase("Care Staff")) {
                if (nameListstaff.size() != 0) {
                    Mystafffragment.showadpter(nameListstaff, currenttab, chat_config, 2, "creategroup");
                } else {
                    submitbutton.setVisibility(View.GONE);
                    if (alreadycall) {
                        alreadycall = false;
                        contactliststaff();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when no 207 fetch is running. setvalueadapter clears it before fetching, and
     * contactcallended sets it again on every end of a 207 request.
     */
    boolean alreadycall = true;

    /**
     * Re-arms the contact fetch when a 207 request ends, and loads the selected tab if it is not
     * the one just filled.
     */
    private void contactcallended() {
        alreadycall = true;
        String name = tabname.isEmpty() ? "" : tabname.get(currenttab);
        // Example: a family fetch ("6") ends while Care Staff is selected. type is "2", which
        // differs from "6", so setvalueadapter starts the staff fetch. If the family tab is still
        // selected the types match and nothing more runs. An empty tabname gives "", which falls
        // through to usertype and also stops here.
        String type = name.equalsIgnoreCase("My Family") ? "6" : name.equalsIgnoreCase("My Community") ? "5"
                : name.equalsIgnoreCase("Care Staff") ? "2" : usertype;
        if (!type.equals(usertype)) {
            setvalueadapter();
        }
    }

    /**
     * Fetches family contacts. Family-type users (6, 10, 35) pass the stored family_id as the user
     * id; other users pass their own id.
     */
    private void contactlistfamily() {
        usertype = "6";
        avHomecontactlist.setVisibility(View.VISIBLE);
        int siteid = (localStorage.getInt("userType", 0) == 6 || localStorage.getInt("userType", 0) == 10
                || localStorage.getInt("userType", 0) == 35) ?
                Integer.valueOf(localStorage.getString("family_siteid", "0")) : (localStorage.getInt("userType", 0) == 5) ?
                Integer.valueOf(localStorage.getString("siteId", "0")) : Integer.valueOf(localStorage.getString("siteId", "0"));
        String userid = (MyApplication.getInstance().user.userType == 6 || MyApplication.getInstance().user.userType == 10 || MyApplication.getInstance().user.userType == 35) ? localStorage.getString("family_id", "") : MyApplication.getInstance().user.id;
        // User types 2 and 7 pass an empty user id instead.
        Call<JsonElement> call = (MyApplication.getInstance().user.userType == 2 || MyApplication.getInstance().user.userType == 7) ? MyApplication.getWsClientListenerLocal().getAddressBookconatact(siteid, usertype, "") : MyApplication.getWsClientListenerLocal().getAddressBookconatact(siteid, usertype, userid);
        new WSUtils();
        WSUtils.requestForJsonObject(getActivity(), 207, call, this);
    }

    /**
     * Fetches community contacts with the same site rule as the family fetch, always passing an
     * empty user id.
     */
    private void contactlistvillage() {
        usertype = "5";
        avHomecontactlist.setVisibility(View.VISIBLE);
        int siteid = (localStorage.getInt("userType", 0) == 6 || localStorage.getInt("userType", 0) == 10
                || localStorage.getInt("userType", 0) == 35) ?
                Integer.valueOf(localStorage.getString("family_siteid", "0")) : (localStorage.getInt("userType", 0) == 5) ?
                Integer.valueOf(localStorage.getString("siteId", "0")) : Integer.valueOf(localStorage.getString("siteId", "0"));
        Call<JsonElement> call = MyApplication.getWsClientListenerLocal().getAddressBookconatact(siteid, usertype, "");
        new WSUtils();
        WSUtils.requestForJsonObject(getActivity(), 207, call, this);
    }

    /**
     * Fetches staff contacts with the same site rule, always passing an empty user id.
     */
    private void contactliststaff() {
        usertype = "2";
        avHomecontactlist.setVisibility(View.VISIBLE);
        int siteid = (localStorage.getInt("userType", 0) == 6 || localStorage.getInt("userType", 0) == 10
                || localStorage.getInt("userType", 0) == 35) ?
                Integer.valueOf(localStorage.getString("family_siteid", "0")) : (localStorage.getInt("userType", 0) == 5) ?
                Integer.valueOf(localStorage.getString("siteId", "0")) : Integer.valueOf(localStorage.getString("siteId", "0"));
        Call<JsonElement> call = MyApplication.getWsClientListenerLocal().getAddressBookconatact(siteid, usertype, "");
        new WSUtils();
        WSUtils.requestForJsonObject(getActivity(), 207, call, this);
    }

    /**
     * Parses one 207 reply into the list for the category in usertype, then shows it or shows "No
     * contacts available". Any exception hides the loader and leaves the lists as far as they were
     * filled.
     */
    private void Showphonecontact(String response) {
        try {
            addressBooks = null;
            addressBooks1.clear();
            JSONObject explrObject = new JSONObject(response.toString().trim());
            // A reply whose text contains "{}" anywhere skips parsing entirely. No contacts are
            // added, so the tab shows the empty message.
            if (!response.contains("{}")) {
                JSONArray json = explrObject.getJSONArray("contactList");
                addressBooks = new Gson().fromJson(json.toString(), AddressBook[].class);
                for (AddressBook addressBook : addressBooks) {
                    // Drops the signed-in user's own entry. A contact with a null id throws here,
                    // and the catch ends the whole parse.
                    if (!addressBook.id.contentEquals(MyApplication.getInstance().user.id)) {
                        addressBooks1.add(addressBook);
                    }
                }
            }
            boolean checkvalue;
            if (addressBooks1.size() > 0) {
                for (int j = 0; j < addressBooks1.size(); j++) {
                    checkvalue = true;
                    final AddressBook obj = addressBooks1.get(j);
                    String id = obj.id;
                    // Narrowing for a community tab that is shown only because of the user type:
                    // every contact other than family_id is removed.
                    if (usertype.equalsIgnoreCase("5")) {
                        if (!residenttab) {
                            if (!localStorage.getString("family_id", "").equalsIgnoreCase(id)) {
                                checkvalue = false;
                                // After removing index j, the next contact shifts into j, so j
                                // steps back one to keep it from being skipped. Example: removing
                                // item 2 of 5 makes the old item 3 the new item 2, and that is
                                // what the next pass reads.
                                addressBooks1.remove(j);
                                j -= 1;
                            }
                        }
                    }
                    if (checkvalue) {
                        String names = obj.firstName;
                        String lastNames = obj.lastName;
                        String imgURL = obj.imgURL;
                        int UserType = obj.userType;
                        // size is nameList.size() before the add, which is the index the new entry
                        // gets in nameList. j is the position in addressBooks1 after any removals.
                        adddatainlist(names, lastNames, id, false, nameList.size(), imgURL, UserType, "new", j);
                    }
                }
            }
            // The list to show is chosen by the category of the request just answered, not by the
            // tab now selected.
            if (usertype.equalsIgnoreCase("6")) {
                if (nameListfamily.size() != 0) {
                    nobookingtext.setVisibility(View.GONE);
                    if (chat_config.equalsIgnoreCase("Single_chat")) {
                        submitbutton.setVisibility(View.GONE);
                    } else {
                        submitbutton.setVisibility(View.VISIBLE);
                    }
                    Myfamilyfragment.showadpter(nameListfamily, currenttab, chat_config, 6, "creategroup");
                    if (chat_config.equalsIgnoreCase("Single_chat")) {
                        submitbutton.setVisibility(View.GONE);
                    } else {
                        submitbutton.setVisibility(View.VISIBLE);
                    }
                } else {
                    nobookingtext.setText("No contacts available");
                    nobookingtext.setVisibility(View.VISIBLE);
                    submitbutton.setVisibility(View.GONE);
                }
            } else if (usertype.equalsIgnoreCase("5")) {
                if (nameListvillage.size() != 0) {
                    if (chat_config.equalsIgnoreCase("Single_chat")) {
                        submitbutton.setVisibility(View.GONE);
                    } else {
                        submitbutton.setVisibility(View.VISIBLE);
                    }
                    nobookingtext.setVisibility(View.GONE);
                    Myvillagefragment.showadpter(nameListvillage, currenttab, chat_config, 5, "creategroup");
                    if (chat_config.equalsIgnoreCase("Single_chat")) {
                        submitbutton.setVisibility(View.GONE);
                    } else {
                        submitbutton.setVisibility(View.VISIBLE);
                    }
                } else {
                    nobookingtext.setText("No contacts available");
                    nobookingtext.setVisibility(View.VISIBLE);
                    submitbutton.setVisibility(View.GONE);
                }
            } else if (usertype.equalsIgnoreCase("2")) {
                if (nameListstaff.size() != 0) {
                    if (chat_config.equalsIgnoreCase("Single_chat")) {
                        submitbutton.setVisibility(View.GONE);
                    } else {
                        submitbutton.setVisibility(View.VISIBLE);
                    }
                    nobookingtext.setVisibility(View.GONE);
                    Mystafffragment.showadpter(nameListstaff, currenttab, chat_config, 2, "creategroup");
                    if (chat_config.equalsIgnoreCase("Single_chat")) {
                        submitbutton.setVisibility(View.GONE);
                    } else {
                        submitbutton.setVisibility(View.VISIBLE);
                    }
                } else {
                    nobookingtext.setText("No contacts available");
                    nobookingtext.setVisibility(View.VISIBLE);
                    submitbutton.setVisibility(View.GONE);
                }
            }
            // Reached only when the parse succeeded. The catch below hides the loader on failure.
            avHomecontactlist.setVisibility(View.GONE);
        } catch (Exception Ex) {
            Ex.printStackTrace();
            avHomecontactlist.setVisibility(View.GONE);
        }
    }

    /**
     * The value and status arguments are ignored; every entry starts unchecked with "new". The
     * usertype parameter is the contact's own type and hides the field, so this.usertype is what
     * picks the list. nameList and the tab list each get their own Contactlistshort object, so
     * checking one does not check the other.
     */
    private void adddatainlist(String names, String lastNames, String id, boolean value, int size, String url, int usertype, String status, int pos) {
        nameList.add(new Contactlistshort(names, lastNames, id, false, size, url, usertype, "new", pos));
        if (this.usertype.equalsIgnoreCase("6")) {
            nameListfamily.add(new Contactlistshort(names, lastNames, id, false, size, url, usertype, "new", pos));
        } else if (this.usertype.equalsIgnoreCase("5")) {
            if (residenttab) {
                nameListvillage.add(new Contactlistshort(names, lastNames, id, false, size, url, usertype, "new", pos));
            } else if (localStorage.getString("family_id", "").equalsIgnoreCase(id)) {
                nameListvillage.add(new Contactlistshort(names, lastNames, id, false, size, url, usertype, "new", pos));
            }
        } else if (this.usertype.equalsIgnoreCase("2")) {
            nameListstaff.add(new Contactlistshort(names, lastNames, id, false, size, url, usertype, "new", pos));
        }
    }

    @Override
    public void successResponse(int key, Object object) {
        String s = String.valueOf(object);
        if (key == 207) {//Contact list
            try {
                nobookingtext.setVisibility(View.GONE);
                Showphonecontact(s);
            } catch (Exception e) {
                e.printStackTrace();
                avHomecontactlist.setVisibility(View.GONE);
            }
            // Runs after every 207 reply, even when parsing failed, so the fetch guard is always
            // re-armed.
            contactcallended();
        } else if (key == 211) {
            try {
                JSONObject jsonObject = new JSONObject(object.toString());
                // getBoolean throws when a key is missing or not a boolean. The catch then treats
                // the reply as having no tabs.
                familytab = jsonObject.getBoolean("family");
                residenttab = jsonObject.getBoolean("customer");
                stafftab = jsonObject.getBoolean("staff");
                avHomecontactlist.setVisibility(View.GONE);
                // With no tab enabled, the tab strip is hidden and only the empty message remains.
                if (familytab || residenttab || stafftab) {
                    Tabshowitem();
                } else {
                    nobookingtext.setText("No contacts available");
                    nobookingtext.setVisibility(View.VISIBLE);
                    tabLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                nobookingtext.setText("No contacts available");
                nobookingtext.setVisibility(View.VISIBLE);
                tabLayout.setVisibility(View.GONE);
                avHomecontactlist.setVisibility(View.GONE);
            }
        } else if (key == 198) {
            // The button becomes clickable again before the reply is parsed. If parsing fails, no
            // dialog appears.
            avHomecontactlist.setVisibility(View.GONE);
            submitbutton.setClickable(true);
            try {
                JSONObject jsonobject = new JSONObject(s);
                Boolean status = jsonobject.getBoolean("status");
                if (status == true) {
                    // Success and failure both use mode 2, so dismissing either dialog leaves the
                    // screen.
                    Showalertdialog(String.valueOf(jsonobject.getString("message")), 2);
                } else {
                    Showalertdialog(String.valueOf(jsonobject.getString("error")), 2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void unSuccessResponse(int key, Object object) {
        // Replies for REQ_REPORT_SUBMISSION are dropped before any UI change.
        if (key == WSUtils.REQ_REPORT_SUBMISSION) return;
        // Every other failed request, whatever its key, ends with the same str_reqlogin message.
        submitbutton.setClickable(true);
        avHomecontactlist.setVisibility(View.GONE);
        // A failed contact fetch still re-arms the guard and lets a tab selected in the meantime
        // load.
        if (key == 207) contactcallended();
        String msg = getString(R.string.str_reqlogin);
        MessageDialog.showCustomMessage(getActivity(), msg);
    }

    @Override
    public void errorResponse(int key, String error) {
        if (key == WSUtils.REQ_REPORT_SUBMISSION) return;
        submitbutton.setClickable(true);
        avHomecontactlist.setVisibility(View.GONE);
        if (key == 207) contactcallended();
        String msg = getString(R.string.str_reqlogin);
        MessageDialog.showCustomMessage(getActivity(), msg);
    }

    @Override
    public void noInternetConnection(int key) {
        if (key == WSUtils.REQ_REPORT_SUBMISSION) return;
        submitbutton.setClickable(true);
        avHomecontactlist.setVisibility(View.GONE);
        if (key == 207) contactcallended();
        String msg = getString(R.string.str_reqlogin);
        MessageDialog.showCustomMessage(getActivity(), msg);
    }

    @Override
    public void onItemClicked(int position) {

    }

    @Override
    public boolean onItemLongClicked(int position) {
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        return false;
    }

    /**
     * Builds and sends the group request under key 198. Any exception re-enables submit and hides
     * the loader.
     */
    private void creategroup() {
        try {
            JSONObject jsonObject = new JSONObject();
            // bundle cannot be null here, because "Group_chat" only comes from the arguments.
            jsonObject.put("Name", bundle.getString("etnamestr", ""));
            jsonObject.put("SiteId", this.localStorage.getInt("userType", 0) == 6 || this.localStorage.getInt("userType", 0) == 10 || this.localStorage.getInt("userType", 0) == 35 ? Integer.valueOf(this.localStorage.getString("family_siteid", "0")).intValue() : this.localStorage.getInt("userType", 0) == 5 ? Integer.valueOf(this.localStorage.getString("siteId", "0")).intValue() : Integer.valueOf(this.localStorage.getString("siteId", "0")).intValue());
            jsonObject.put("ImageURL", bundle.getString("profileimgstr", ""));
            jsonObject.put("Description", bundle.getString("desstr", ""));
            jsonObject.put("createdBy", localStorage.getString("id", ""));
            // residentId is the stored family_id for user types 6, 10 and 35, and the user's own
            // id for type 5. Other types send no residentId.
            if (MyApplication.getInstance().user.userType == 6 || MyApplication.getInstance().user.userType == 10
                    || MyApplication.getInstance().user.userType == 35) {
                jsonObject.put("residentId", localStorage.getString("family_id", ""));
            }
            if (MyApplication.getInstance().user.userType == 5) {
                jsonObject.put("residentId", localStorage.getString("id", ""));
            }
            JSONArray jsarray = new JSONArray();

            // The creator is always the first participant, with RoleId 1.
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("UserId", localStorage.getString("id", ""));
            jsonObject1.put("RoleId", Integer.parseInt("1"));
            jsonObject1.put("AddByUserId", localStorage.getString("id", ""));
            jsonObject1.put("ImageURL", localStorage.getString("imgURL", ""));
            jsonObject1.put("UserName", localStorage.getString("firstName", "") + " " + localStorage.getString("lastName", ""));
            jsarray.put(jsonObject1);
            // Every checked nameList entry is added with RoleId 2. nameList holds the entries from
            // every tab fetched so far.
            for (int j = 0; j < nameList.size(); j++) {
                boolean checkvalue = nameList.get(j).getcheckvalue();
                if (checkvalue) {
                    JSONObject jObject = new JSONObject();
                    jObject.put("UserId", nameList.get(j).getuserid());
                    jObject.put("RoleId", Integer.parseInt("2"));
                    jObject.put("AddByUserId", localStorage.getString("id", ""));
                    jObject.put("ImageURL", nameList.get(j).getimageurl());
                    jObject.put("UserName", nameList.get(j).getName());
                    jsarray.put(jObject);
                }
            }
            jsonObject.put("participants", jsarray);
            // Example: with nothing checked the array holds only the creator, so its length is 1
            // and the alert shows. With the creator and one checked contact the length is 2 and
            // the request is sent.
            if (jsarray.length() < 2) {
                Showalertdialog("Please add at least two people", 1);
                submitbutton.setClickable(true);
                avHomecontactlist.setVisibility(View.GONE);
            } else {
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
                Call<JsonElement> call = MyApplication.getWhatshappeningAPI().createchatgroup(body);
                new WSUtils();
                // The button stays unclickable until a 198 reply or failure callback re-enables
                // it.
                WSUtils.requestForJsonObject(getActivity(), 198, call, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
            submitbutton.setClickable(true);
            avHomecontactlist.setVisibility(View.GONE);
        }
    }

    /**
     * Mode 2 closes this screen when the dialog's button is pressed; any other mode only dismisses
     * the dialog.
     */
    private void Showalertdialog(String msg, int value) {
        MessageDialog.showAlertMessage2(getActivity(), "Message", msg, "Okay", "", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (value == 2) {
                            // The fragment in the homeFragment container is removed only if it is
                            // a Contactlistfragment, and then the activity's back stack is popped.
                            Fragment currentFragment = MainActivity.parent.getSupportFragmentManager().findFragmentById(R.id.homeFragment);
                            if (currentFragment instanceof Contactlistfragment) {
                                FragmentTransaction fragTransaction = MainActivity.parent.getSupportFragmentManager().beginTransaction();
                                fragTransaction.remove(currentFragment);
                                fragTransaction.commit();
                                getActivity().getSupportFragmentManager().popBackStack();
                            }
                        }
                    }
                }, null, false
        );
    }

}
