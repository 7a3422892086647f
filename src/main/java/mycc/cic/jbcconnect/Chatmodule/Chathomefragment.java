/*
 * Shows the chat home screen as three swipeable tabs (Chats, Groups, Invitations) and loads their
 * contents from the server. When no token is stored, it first requests one; that response (id 183)
 * starts the chat list fetch (id 197), and the first chat response also starts the invitation
 * count fetch (id 224), which puts a badge on the last tab. The chat response is split into
 * one-to-one chats and enabled named groups, cached in messagelist, and pushed into the child
 * fragments through their static showadpter methods. The cached list is reused on later tab
 * switches, and refershchatlist forces a refetch instead. Globalvalue.whichtabworking picks the
 * starting tab and is reset to "maintab" once a response arrives.
 */
package mycc.cic.jbcconnect.Chatmodule;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import mycc.cic.jbcconnect.AuthWebApi.IParserListener;
import mycc.cic.jbcconnect.AuthWebApi.WSUtils;
import mycc.cic.jbcconnect.Chatmodule.Utilschat.Getchatpojo;
import mycc.cic.jbcconnect.Chatmodule.Utilschat.GroupsList;
import mycc.cic.jbcconnect.Fragments.BaseFragment;
import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.Whatshappening.Globalvalue;
import mycc.cic.jbcconnect.utils.Common;
import mycc.cic.jbcconnect.utils.LocalStorage;
import mycc.cic.jbcconnect.utils.MessageDialog;
import mycc.cic.jbcconnect.utils.MovableFloatingActionButton;
import mycc.cic.jbcconnect.utils.views.CustomTextView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * Implements IParserListener so that WSUtils reports each request's outcome back through the four
 * callbacks below, tagged with the request id passed when the call was made.
 */
public class Chathomefragment extends BaseFragment implements IParserListener {
    View v;
    LocalStorage localStorage;
    SearchView searchView;
    String heading = "Messages";
    TabLayout tabLayout;
    MovableFloatingActionButton faddbookingdetails;
    LinearLayout hidebackground;
    /**
     * Static list of one-to-one chats (entries with an empty group name); the floating button
     * reads it to build the user ids handed to the contact list.
     */
    public static List<GroupsList> groupsListsadapter = new ArrayList<>();
    /**
     * Raw group list from the last successful chat response; it is replaced on each response, not
     * merged.
     */
    List<GroupsList> groupsLists = new ArrayList<>();
    /**
     * Named groups whose isEnabled flag is true; shown on the Groups tab.
     */
    List<GroupsList> groupsgridadapter = new ArrayList<>();
    /**
     * Upper-cased, trimmed user ids of existing one-to-one chats, passed to Contactlistfragment
     * under "ARRAYLIST".
     */
    ArrayList<String> useridlist = new ArrayList<>();
    /**
     * Stays true until a stored token is found in onCreateView or a token response is saved in
     * successResponse.
     */
    boolean requesttokencall = true;
    AVLoadingIndicatorView avHome;
    /**
     * Index of the selected tab (0 Chats, 1 Groups, 2 Invitations); it decides the button action
     * and which list is shown.
     */
    int whichtab = 0;
    /**
     * Raw JSON of the last successful chat list; while it is empty, setvalueadapter fetches from
     * the server instead of reusing it.
     */
    String messagelist = "";
    /**
     * Last pending-invitation response; null makes the Invitations tab fetch again.
     */
    Object pendinginvitation = null;
    /**
     * Static refresh flag: when true, the next visit to Chats or Groups fetches the list again
     * instead of using messagelist.
     */
    public static boolean refershchatlist = false;
    /**
     * Lets the invitation count be requested only once per fragment instance, after the first chat
     * list response.
     */
    boolean invitationcountcall = true;
    int invitationcount = 0;
    /**
     * Allows one token refresh after an "Unauthorized" error; it is only ever set to 1.
     */
    int errorcount = 0;

    @Override
    public void onStart() {
        super.onStart();
        // The header title is the stored "btnchat" label when it is non-empty, otherwise
        // "Messages".
        String btn = localStorage.getString("btnchat", "");
        if (localStorage != null) {
            if (btn != null && btn.length() > 0) {
                MainActivity.textViewHome.setText(btn);
            } else {
                MainActivity.textViewHome.setText(heading);
            }
        } else {
            MainActivity.textViewHome.setText(heading);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.chat_homescreen, container, false);


        localStorage = LocalStorage.getInstance(activity);
        avHome = v.findViewById(R.id.avihomepage);
        hidebackground = v.findViewById(R.id.hidebackground);

        // The theme is a colour string for Color.parseColor, for example "#RRGGBB"; an empty value
        // keeps the indicator's default colour.
        if (localStorage.getString("theme", "") != null &&
                (!localStorage.getString("theme", "").equals(""))
                && localStorage.getString("theme", "").length() > 0) {
            avHome.setIndicatorColor(Color.parseColor(localStorage.getString("theme", "")));
        }

        tabLayout = v.findViewById(R.id.tab_layout);


        // The pager's adapter supplies the tab titles, so setupWithViewPager creates one tab per
        // child fragment in adapter order.
        final ViewPager viewPager = (ViewPager) v.findViewById(R.id.view_pager);
        if (viewPager != null) {
            setupViewPager(viewPager);
        }
        tabLayout.setupWithViewPager(viewPager);


        // Selecting a tab syncs the pager, sets the button icon and then calls setvalueadapter to
        // fill that tab; on Invitations the button is hidden and the last tab's view is rebuilt at
        // size 15 without setting the count, which replaces any badge.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                whichtab = tab.getPosition();
                faddbookingdetails.setVisibility(View.VISIBLE);
                if (whichtab == 0) {
                    faddbookingdetails.setImageResource(R.drawable.single);
                } else if (whichtab == 1) {
                    faddbookingdetails.setImageResource(R.drawable.group);
                } else if (whichtab == 2) {
                    faddbookingdetails.setImageResource(R.drawable.ic_add_group);
                    faddbookingdetails.setVisibility(View.GONE);
                    // Starting at getTabCount() - 1 makes this loop run once, for the last tab
                    // only.
                    for (int i = tabLayout.getTabCount() - 1; i < tabLayout.getTabCount(); i++) {
                        tabLayout.getTabAt(i).setCustomView(null);

                        @SuppressLint("InflateParams") View nview1 = LayoutInflater.from(getActivity()).inflate(R.layout.chat_tabdefaultxml1, null);
                        CustomTextView textView = nview1.findViewById(R.id.tabsampletext);
                        textView.setText(tabLayout.getTabAt(i).getText());
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                        tabLayout.getTabAt(i).setCustomView(nview1);
                    }
                }
                setvalueadapter();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        viewPager.setCurrentItem(0);
        // The limit equals the tab count (3), so all three child fragments stay created while any
        // one of them is shown.
        viewPager.setOffscreenPageLimit(tabLayout.getTabCount());
        if (localStorage.getString("theme", "").length() > 0) {
            tabLayout.getBackground().setColorFilter(Color.parseColor(localStorage.getString("theme", "")), PorterDuff.Mode.SRC_ATOP);
        }
        //Scroll view pager
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabLayout.getTabAt(position).select();
            }
        });

        // Replaces each tab's default view with the custom layout, copying the title the adapter
        // gave it.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            //noinspection ConstantConditions
            @SuppressLint("InflateParams") View nview1 = LayoutInflater.from(getActivity()).inflate(R.layout.chat_tabdefaultxml1, null);
            CustomTextView textView = nview1.findViewById(R.id.tabsampletext);
            textView.setText(tabLayout.getTabAt(i).getText());
            tabLayout.getTabAt(i).setCustomView(nview1);

        }

        faddbookingdetails = v.findViewById(R.id.faddbookingdetails);

        // On Chats the button opens the contact list with the ids of existing chats; on Groups it
        // opens group creation. On Invitations the button is hidden, so there is no branch for it.
        faddbookingdetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (whichtab == 0) {
                    // Makes the chat list reload from the server when the user comes back from the
                    // contact list.
                    refershchatlist = true;
                    Contactlistfragment siteslist = new Contactlistfragment();
                    Bundle args = new Bundle();
                    args.putString("Key", "Single_chat");
                    useridlist.clear();
                    for (int i = 0; i < groupsListsadapter.size(); i++) {
                        useridlist.add(groupsListsadapter.get(i).getUserId().toUpperCase().trim());
                    }
                    args.putSerializable("ARRAYLIST", useridlist);
                    replaceFragment(siteslist, true, false, false, args);
                    Recorddetails("Singlechat");
                } else if (whichtab == 1) {
                    Cretaegroupfragment cretaegroupfragment = new Cretaegroupfragment();
                    Bundle args = new Bundle();
                    args.putString("Key", "Group_chat");
                    replaceFragment(cretaegroupfragment, true, false, false, args);
                    Recorddetails("Groupchat");
                }
            }
        });

        if (whichtab == 0) {
            faddbookingdetails.setImageResource(R.drawable.single);
        } else if (whichtab == 1) {
            faddbookingdetails.setImageResource(R.drawable.group);
        }

        // A non-empty stored token skips the token request and loads content directly.
        if (!localStorage.getString("token", "").equalsIgnoreCase("")
                && localStorage.getString("token", "") != null
                && localStorage.getString("token", "").length() > 0) {
            requesttokencall = false;
        }
        // Without a token the spinner is shown, and a refresh by user id is used if the stored
        // username or password is empty; otherwise it logs in with those credentials. Both replies
        // arrive as request 183.
        if (requesttokencall) {
            avHome.setVisibility(View.VISIBLE);
            hidebackground.setVisibility(View.VISIBLE);
            String username, password;
            username = MyApplication.localStorage.getString("userName", "");
            password = MyApplication.localStorage.getString("password", "");
            if (username.equalsIgnoreCase("") || password.equalsIgnoreCase("")) {
                Requesttoken("refersh");
            } else {
                Requesttoken("email");
            }
        } else {
            // whichtabworking picks the start: "New Group" opens Groups, "Group Invitation" opens
            // Invitations, and any other value loads Chats.
            if (Globalvalue.whichtabworking.equalsIgnoreCase("New Group")) {
                tabLayout.getTabAt(1).select();
                whichtab = 1;
                Getallchat();
            } else if (Globalvalue.whichtabworking.equalsIgnoreCase("Group Invitation")) {
                tabLayout.getTabAt(2).select();
                whichtab = 2;
                getpendinglistitem();
            } else {
                Getallchat();
            }
        }
        if (localStorage.getString("theme", "").length() > 0) {
            faddbookingdetails.getBackground().setColorFilter(Color.parseColor(localStorage.getString("theme", "")), PorterDuff.Mode.SRC_ATOP);
        }
        return v;
    }

    /**
     * Records the button action under the "Chat Groups" label; the parameter hides the whichtab
     * field of the same name.
     */
    private void Recorddetails(String whichtab) {
        Common.CallUserActions(whichtab, "Chat Groups", activity, this);

    }

    /**
     * The order of addFragment fixes the tab indices 0, 1 and 2 that whichtab and the getTabAt
     * calls rely on.
     */
    private void setupViewPager(ViewPager vpPager) {
        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager());

        Singlechatsfragment fragment1 = new Singlechatsfragment();
        Groupchatsfragment fragment2 = new Groupchatsfragment();
        Invitationfragment fragment3 = new Invitationfragment();

        adapter.addFragment(fragment1, "Chats");
        adapter.addFragment(fragment2, "Groups");
        adapter.addFragment(fragment3, "Invitations");


        vpPager.setAdapter(adapter);
    }

    /**
     * Fills the current tab, using the cached messagelist when it can and calling the server when
     * the cache is empty or the refresh flags ask for it.
     */
    private void setvalueadapter() {

        try {
            // With nothing cached, tabs 0 and 1 fetch the chat list and tab 2 fetches pending
            // invitations; the callbacks then show the result.
            if (messagelist.equalsIgnoreCase("") || messagelist.length() == 0) {
                if (whichtab == 0 || whichtab == 1) {
                    Getallchat();
                } else {
                    getpendinglistitem();
                }
            } else {
                // The cached response is parsed again only to check its status; the lists shown
                // come from the adapters filled in successResponse.
                JSONObject jsonObject = new JSONObject(messagelist.toString());
                String jsonstring = jsonObject.toString();
                Getchatpojo getchatpojo;
                Gson gson = new Gson();
                getchatpojo = gson.fromJson(jsonstring, new TypeToken<Getchatpojo>() {
                }.getType());
                if (getchatpojo.getStatus()) {
                    if (whichtab == 0) {
                        Singlechatsfragment.mRecyclerViewsinglechat.setAdapter(null);
                        // With the refresh flag set, the adapter is cleared and a new fetch
                        // starts; the 197 response then repopulates the list. The invitation cache
                        // is dropped as well.
                        if (refershchatlist) {
                            refershchatlist = false;
                            pendinginvitation = null;
                            Getallchat();
                        } else {
                            faddbookingdetails.setImageResource(R.drawable.single);
                            Singlechatsfragment.showadpter(groupsListsadapter, whichtab);
                        }
                    } else if (whichtab == 1) {
                        Groupchatsfragment.mRecyclerViewsinglechat.setAdapter(null);
                        if (refershchatlist) {
                            refershchatlist = false;
                            pendinginvitation = null;
                            Getallchat();
                        } else {
                            faddbookingdetails.setImageResource(R.drawable.group);
                            Groupchatsfragment.showadpter(groupsgridadapter, whichtab);
                        }
                    } else if (whichtab == 2) {
                        Invitationfragment.mRecyclerViewsinglechatini.setAdapter(null);
                        // Invitations come from the pendinginvitation cache, or from a fetch when
                        // it is null.
                        if (pendinginvitation == null) {
                            getpendinglistitem();
                        } else {
                            Invitationfragment.showpendinglist(pendinginvitation);
                        }
                        // Leaving the invitations view marks the chat lists stale, so the next
                        // visit to Chats or Groups reloads from the server.
                        refershchatlist = true;
                    }
                } else {
                    String status = String.valueOf(getchatpojo.getError());
                    Toast.makeText(getActivity(), status, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            // Any failure here, such as a null static recycler view or bad JSON, is only printed;
            // the tab keeps whatever it showed before.
            e.printStackTrace();
        }

    }

    /**
     * A type containing "refersh" posts {"userId": stored id} to RefreshToken; any other type
     * posts userName and password to getwhatshappeningtoken. Both use request id 183, so
     * successResponse handles them the same way.
     */
    private void Requesttoken(String type) {
        try {
            if (type.contains("refersh")) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("userId", localStorage.getString("id", ""));
                RequestBody body = RequestBody.create(MediaType.parse("application/json; " +
                        "charset=utf-8"), jsonObject.toString());
                Call<JsonElement> call = MyApplication.getWhatshappeningAPI().RefreshToken(body);
                WSUtils wsUtils = new WSUtils();
                wsUtils.requestForJsonObject(getActivity(), 183, call, this);
            } else {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("userId", MyApplication.localStorage.getString("userName", ""));
                jsonObject.put("password", MyApplication.localStorage.getString("password", ""));
                RequestBody body = RequestBody.create(MediaType.parse("application/json; " +
                        "charset=utf-8"), jsonObject.toString());
                Call<JsonElement> call = MyApplication.getWhatshappeningAPI().getwhatshappeningtoken(body);
                WSUtils wsUtils = new WSUtils();
                wsUtils.requestForJsonObject(getActivity(), 183, call, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows the spinner and overlay, then posts {"userId": stored id}; the reply is handled as
     * request 197, which hides them again.
     */
    private void Getallchat() {
        avHome.setVisibility(View.VISIBLE);
        hidebackground.setVisibility(View.VISIBLE);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", localStorage.getString("id", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; " +
                "charset=utf-8"), jsonObject.toString());
        Call<JsonElement> call = MyApplication.getWhatshappeningAPI().getallchat(body);
        WSUtils wsUtils = new WSUtils();
        wsUtils.requestForJsonObject(getActivity(), 197, call, this);
    }

    /**
     * Same pattern as Getallchat, but for pending invitations, handled as request 208.
     */
    private void getpendinglistitem() {

        avHome.setVisibility(View.VISIBLE);
        hidebackground.setVisibility(View.VISIBLE);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", localStorage.getString("id", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; " +
                "charset=utf-8"), jsonObject.toString());
        Call<JsonElement> call = MyApplication.getWhatshappeningAPI().Getpendinginvitation(body);
        WSUtils wsUtils = new WSUtils();
        wsUtils.requestForJsonObject(getActivity(), 208, call, this);

    }

    /**
     * Same pattern for the invitation counts, handled as request 224, which draws the tab badge.
     */
    private void getinvitationcountitem() {
        avHome.setVisibility(View.VISIBLE);
        hidebackground.setVisibility(View.VISIBLE);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", localStorage.getString("id", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; " +
                "charset=utf-8"), jsonObject.toString());
        Call<JsonElement> call = MyApplication.getWhatshappeningAPI().Getpendinginvitationcount(body);
        WSUtils wsUtils = new WSUtils();
        wsUtils.requestForJsonObject(getActivity(), 224, call, this);

    }

    /**
     * Dispatches on the request id; every branch hides the spinner, and an exception in the outer
     * try ends in the login-required dialog.
     */
    @Override
    public void successResponse(int requestId, Object response_) {
        try {
            String jsonString = String.valueOf(response_);
            if (requestId == 183) {
                // A body that does not contain the text "token" is treated as a failed login and
                // shows the login-required message.
                if (jsonString.contains("token")) {
                    JSONObject jsonObject = new JSONObject(jsonString);

                    String token = jsonObject.getString("token");
                    // Stored token means later openings of this screen skip the token request.
                    LocalStorage.getInstance(getActivity()).putString("token", token);
                    requesttokencall = false;
                    avHome.setVisibility(View.GONE);
                    hidebackground.setVisibility(View.GONE);
                    if (Globalvalue.whichtabworking.equalsIgnoreCase("New Group")) {
                        tabLayout.getTabAt(1).select();
                        whichtab = 1;
                        Getallchat();
                    } else if (Globalvalue.whichtabworking.equalsIgnoreCase("Group Invitation")) {
                        tabLayout.getTabAt(2).select();
                        whichtab = 2;
                        getpendinglistitem();
                    } else {
                        Getallchat();
                    }
                    // Reset so the starting-tab choice is used only once.
                    Globalvalue.whichtabworking = "maintab";
                } else {
                    avHome.setVisibility(View.GONE);
                    hidebackground.setVisibility(View.GONE);
                    String status_ = getString(R.string.str_reqlogin);
                    MessageDialog.showCustomMessage(getActivity(), status_);
                    Globalvalue.whichtabworking = "maintab";
                }
            } else if (requestId == 197) {
                Globalvalue.whichtabworking = "maintab";
                avHome.setVisibility(View.GONE);
                hidebackground.setVisibility(View.GONE);
                // Gson maps the body onto Getchatpojo; status false shows the server's error as a
                // toast and leaves the cached lists as they were.
                JSONObject jsonObject = new JSONObject(response_.toString());
                String jsonstring = jsonObject.toString();
                Getchatpojo getchatpojo;
                Gson gson = new Gson();
                getchatpojo = gson.fromJson(jsonstring, new TypeToken<Getchatpojo>() {
                }.getType());
                if (getchatpojo.getStatus()) {
                    // Cached for setvalueadapter, so switching tabs can reuse it without a new
                    // request.
                    messagelist = response_.toString();
                    groupsLists.clear();
                    groupsListsadapter.clear();
                    groupsgridadapter.clear();
                    // The clear above empties the previous list object; this line then points
                    // groupsLists at the freshly parsed one.
                    groupsLists = getchatpojo.getGroupsList();
                    for (int i = 0; i < groupsLists.size(); i++) {
                        String gname = groupsLists.get(i).getGroupName();
                        boolean messagename = groupsLists.get(i).getIsEnabled();
                        int resident_id = 0;
                        // For userType 6, 10 or 35, a chat is kept when its residentId equals
                        // family_id, or when residentId is null and its siteId equals the resolved
                        // site id. For example, family_id "12" keeps residentId 12, and
                        // family_siteid "4" keeps a null-resident entry with siteId 4. Other user
                        // types keep every entry.
                        if (localStorage.getInt("userType", 0) == 6 || localStorage.getInt("userType", 0) == 10
                                || localStorage.getInt("userType", 0) == 35) {
                            String residentid = String.valueOf(groupsLists.get(i).getResidentId());
                            if (localStorage.getString("family_id", "").equalsIgnoreCase(residentid)) {
                                // Sorting rule used in all three places: an empty group name means
                                // a one-to-one chat, a named enabled entry is a group, and a named
                                // disabled entry is dropped.
                                if (gname.equalsIgnoreCase("")) {
                                    groupsListsadapter.add(groupsLists.get(i));
                                } else if (messagename) {
                                    groupsgridadapter.add(groupsLists.get(i));
                                }
                            } else {
                                if (residentid.equalsIgnoreCase("null")) {
                                    // Inside this branch the first condition always holds, so the
                                    // value is family_siteid parsed as an integer; a non-numeric
                                    // value throws, and the outer catch shows the login message.
                                    resident_id = localStorage.getInt("userType", 0) == 6 ||
                                            localStorage.getInt("userType", 0) == 10 ||
                                            localStorage.getInt("userType", 0) == 35 ?
                                            Integer.valueOf(localStorage.getString("family_siteid", "0")) :
                                            localStorage.getInt("userType", 0) == 5 ?
                                                    Integer.valueOf(localStorage.getString("siteId", "0")) :
                                                    Integer.valueOf(localStorage.getString("siteId", "0"));
                                    if (resident_id == groupsLists.get(i).getSiteId()) {
                                        if (gname.equalsIgnoreCase("")) {
                                            groupsListsadapter.add(groupsLists.get(i));
                                        } else if (messagename) {
                                            groupsgridadapter.add(groupsLists.get(i));
                                        }
                                    }
                                }
                            }
                        } else {
                            if (gname.equalsIgnoreCase("")) {
                                groupsListsadapter.add(groupsLists.get(i));
                            } else if (messagename) {
                                groupsgridadapter.add(groupsLists.get(i));
                            }
                        }

                    }
                    // Only the visible tab's list is pushed to its fragment; the other list stays
                    // in its adapter field until that tab is selected.
                    if (whichtab == 0) {
                        Singlechatsfragment.showadpter(groupsListsadapter, whichtab);
                    } else if (whichtab == 1) {
                        Groupchatsfragment.showadpter(groupsgridadapter, whichtab);
                    }
                } else {
                    String status = String.valueOf(getchatpojo.getError());
                    Toast.makeText(getActivity(), status, Toast.LENGTH_SHORT).show();
                }
                // Runs after the first chat response whatever its status, so the badge is
                // requested once per fragment instance.
                if (invitationcountcall) {
                    invitationcountcall = false;
                    getinvitationcountitem();
                }
            } else if (requestId == 208) {
                Globalvalue.whichtabworking = "maintab";
                avHome.setVisibility(View.GONE);
                hidebackground.setVisibility(View.GONE);
                // Kept so that returning to the Invitations tab can show it without a new request.
                pendinginvitation = response_;
                Invitationfragment.showpendinglist(pendinginvitation);
            } else if (requestId == 224) {
                Globalvalue.whichtabworking = "maintab";
                avHome.setVisibility(View.GONE);
                hidebackground.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(response_.toString());
                    boolean status = jsonObject.getBoolean("status");
                    if (status) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("InvitationList");
                        // The badge total is rejected plus pending, for example 2 + 1 = 3; a total
                        // of 0 leaves the tab as it is.
                        invitationcount = jsonObject1.getInt("rejectedInvitationCount") +
                                jsonObject1.getInt("pendingInvitationCount");

                        if (invitationcount > 0) {
                            // Rebuilds only the last (Invitations) tab, at text size 13 with the
                            // count made visible; selecting that tab later redraws it without the
                            // count.
                            for (int i = tabLayout.getTabCount() - 1; i < tabLayout.getTabCount(); i++) {
                                tabLayout.getTabAt(i).setCustomView(null);

                                @SuppressLint("InflateParams") View nview1 = LayoutInflater.from(getActivity()).inflate(R.layout.chat_tabdefaultxml1, null);
                                CustomTextView textView = nview1.findViewById(R.id.tabsampletext);
                                CustomTextView textcount = nview1.findViewById(R.id.num_txt);
                                textView.setText(tabLayout.getTabAt(i).getText());
                                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                                textcount.setText(String.valueOf(invitationcount));
                                textcount.setVisibility(View.VISIBLE);
                                tabLayout.getTabAt(i).setCustomView(nview1);

                            }
                        }
                    }
                } catch (Exception e) {
                    // This inner catch keeps a bad count response from reaching the outer catch,
                    // so no login dialog appears for it.
                    Globalvalue.whichtabworking = "maintab";
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            // Any parse or state failure in a success callback is shown as the login-required
            // message.
            Globalvalue.whichtabworking = "maintab";

            avHome.setVisibility(View.GONE);
            hidebackground.setVisibility(View.GONE);
            String status_ = getString(R.string.str_reqlogin);
            MessageDialog.showCustomMessage(getActivity(), status_);
            e.printStackTrace();
        }
    }

    @Override
    public void unSuccessResponse(int requestId, Object response_) {
        // Callbacks for WSUtils.REQ_REPORT_SUBMISSION return at once, leaving the spinner and the
        // tab state untouched.
        if (requestId == WSUtils.REQ_REPORT_SUBMISSION) return;
        Globalvalue.whichtabworking = "maintab";

        avHome.setVisibility(View.GONE);
        hidebackground.setVisibility(View.GONE);
        String status_ = getString(R.string.str_reqlogin);
        MessageDialog.showCustomMessage(getActivity(), status_);
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public void errorResponse(int requestId, String response_) {
        if (requestId == WSUtils.REQ_REPORT_SUBMISSION) return;
        // The first "Unauthorized" starts one token refresh, whose 183 success path then decides
        // what to load; any later error, or any other error, hides the spinner and shows the
        // login-required message.
        if ((response_.equalsIgnoreCase("Unauthorized")) && errorcount == 0) {
            errorcount = 1;
            Requesttoken("refersh");
        } else {
            Globalvalue.whichtabworking = "maintab";
            avHome.setVisibility(View.GONE);
            hidebackground.setVisibility(View.GONE);
            String status_ = getString(R.string.str_reqlogin);
            MessageDialog.showCustomMessage(getActivity(), status_);
        }
    }

    @Override
    public void noInternetConnection(int requestId) {
        if (requestId == WSUtils.REQ_REPORT_SUBMISSION) return;
        Globalvalue.whichtabworking = "maintab";
        avHome.setVisibility(View.GONE);
        hidebackground.setVisibility(View.GONE);
        String status_ = getString(R.string.str_reqlogin);
        MessageDialog.showCustomMessage(getActivity(), status_);
    }
}
