/*
 * Builds the "what's happening" feed screen: a tab bar over a ViewPager with all posts, the user's
 * own posts and, for non-staff-client use, a feedback survey tab, all drawn into one shared
 * RecyclerView. onCreateView reads the user type, site and token from LocalStorage, copies them
 * into the static Globalvalue fields and then either fetches a token or requests the first page.
 * Each request goes through WSUtils with a numeric request code, and successResponse dispatches on
 * that code to fill the list, page further, show the feedback count badge or reload surveys.
 * Paging state, the selected tab and the progress dialog are shared between tab, scroll and
 * response handlers, so each tab switch resets them before requesting. Viewed post ids collected
 * in Globalvalue are flushed to the server on tab change and on pause.
 */
package mycc.cic.jbcconnect.Whatshappening;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import mycc.cic.jbcconnect.AuthWebApi.IParserListener;
import mycc.cic.jbcconnect.AuthWebApi.WSUtils;
import mycc.cic.jbcconnect.Chatmodule.FragmentAdapter;
import mycc.cic.jbcconnect.Fragments.BaseFragment;
import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.Whatshappening.Adapter.FeedAdapter;
import mycc.cic.jbcconnect.Whatshappening.Adapter.SurveyAdapter;
import mycc.cic.jbcconnect.Whatshappening.Fragmenttab.Allposttab;
import mycc.cic.jbcconnect.Whatshappening.Fragmenttab.Mypsottab;
import mycc.cic.jbcconnect.Whatshappening.Model.Survey;
import mycc.cic.jbcconnect.Whatshappening.Model.Surveymodel;
import mycc.cic.jbcconnect.Whatshappening.Utils.MultipleResource;
import mycc.cic.jbcconnect.Whatshappening.Utils.Post;
import mycc.cic.jbcconnect.utils.Common;
import mycc.cic.jbcconnect.utils.LocalStorage;
import mycc.cic.jbcconnect.utils.MessageDialog;
import mycc.cic.jbcconnect.utils.views.CustomTextView;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as its own listener for network results (IParserListener), survey submit clicks and post
 * update/comment clicks; request codes 183, 184, 212, 213 and 219 tie each outgoing call to its
 * branch in successResponse.
 */
public class Mainscreenwhatshappening extends BaseFragment implements IParserListener, SurveyAdapter.Clicksubmitbutton, FeedAdapter.Clickupdatebutton   {
    /**
     * Root view cached across onCreateView calls, so the whole setup below runs only once per
     * fragment instance and later calls return the same view with its listeners and loaded list
     * intact.
     */
    View v = null;

    /**
     * Holds this fragment as the survey adapter's submit callback; it is set in onCreateView
     * before any SurveyAdapter is built.
     */
    SurveyAdapter.Clicksubmitbutton clickListener;
    FeedAdapter.Clickupdatebutton onupdatebuttonclick;// this is for update button click in whats post

    RecyclerView rvFeed;
    FloatingActionButton btnCreate;
    LocalStorage localStorage;
    SurveyAdapter surveyadapter;

    Button allpost,mypost;
    TabLayout tabLayout;
    TextView editinform;

    FragmentAdapter adapter;
    ViewPager viewPager;
    Bundle bundle;
    ProgressDialog progressDialogitem;

    /**
     * Page bookkeeping for the post tabs: totalpage comes from each 184 response and
     * rightnowpagenumber starts at 1, so the scroll listener asks for more only while the current
     * page is below the total.
     */
    int totalpage = 0;
    int rightnowpagenumber = 1;

    ArrayList<Post> listitem = new ArrayList<>();
    /**
     * Static so its adapter survives across calls; successResponse builds it on the first page and
     * only notifies it on later pages.
     */
    public static FeedAdapter feedAdapter;
    /**
     * Index of the tab whose data is shown in rvFeed: 0 all posts, 1 my posts, 2 feedback surveys.
     */
    int whichtab=0;

    ArrayList<Survey> surveyitem = new ArrayList<>();
    CustomTextView nobartext;
    int countfeedabck = 0;
    /**
     * Allows exactly one token refresh per fragment instance when a request comes back
     * "Unauthorized"; a second one shows the login message instead.
     */
    boolean onetime = true;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Everything inside this block is one-time setup; it resets the staff-client flag first so
        // a value left over from an earlier screen cannot leak in before the arguments are read.
        if (v == null) {
            Globalvalue.staffclientusing = false;
            v = inflater.inflate(R.layout.whats_mainscreenwhatshapp, container, false);
            localStorage = LocalStorage.getInstance(activity);
            clickListener = this;
            onupdatebuttonclick = this;

            int siteid = 0;
            int usertypeid = localStorage.getInt("userType", 0);
            // User types 6, 10 and 35 read the site from "family_siteid" while all other types
            // read "siteId"; the stored value must parse as an integer or Integer.valueOf throws
            // here.
            if (usertypeid == 6 || localStorage.getInt("userType", 0) == 10 || localStorage.getInt("userType", 0) == 35) {//6,10,35id for family
                siteid = Integer.valueOf(localStorage.getString("family_siteid", "0"));
            } else if (localStorage.getInt("userType", 0) == 5) {//5 id for client
                siteid = Integer.valueOf(localStorage.getString("siteId", "0"));
            } else {
                siteid = Integer.valueOf(localStorage.getString("siteId", "0"));
            }

            bundle = getArguments();
            // A "keyuser" argument of "stafffamily" means a staff member is viewing on behalf of a
            // client, so the client's id and site are kept in Globalvalue for the request builders
            // below.
            if (bundle != null && bundle.containsKey("keyuser")) {
                if (bundle.getString("keyuser").contentEquals("stafffamily")) {
                    Globalvalue.staffclientusing = true;
                    Globalvalue.staffuserid = bundle.getString("id");
                    Globalvalue.staffsiteid = bundle.getString("siteId");
                } else {
                    Globalvalue.staffclientusing = false;
                }
            } else {
                Globalvalue.staffclientusing = false;
            }

            Globalvalue.siteid = String.valueOf(siteid);
            Globalvalue.userid = localStorage.getString("id", "");
            // Cleared so the first posts response asks for the feedback count; it becomes true
            // once a count response succeeds.
            Globalvalue.countfeedback=false;

            nobartext = v.findViewById(R.id.nobartext);
            rvFeed = v.findViewById(R.id.rvFeed);
            btnCreate = v.findViewById(R.id.btnCreate);
            allpost = v.findViewById(R.id.allpost);
            mypost = v.findViewById(R.id.mypost);

            tabLayout = v.findViewById(R.id.tab_layout);
            editinform = v.findViewById(R.id.editinform);


            if (Globalvalue.staffclientusing) {
                btnCreate.setVisibility(View.GONE);
            }
            // The theme string is read from storage and must be a colour Color.parseColor accepts;
            // an empty value keeps the layout's default colours.
            if (localStorage.getString("theme", "") != null && localStorage.getString("theme", "").length() > 0) {
                btnCreate.getBackground().setColorFilter(Color.parseColor(localStorage.getString("theme", "")), PorterDuff.Mode.SRC_ATOP);
                allpost.getBackground().setColorFilter(Color.parseColor(localStorage.getString("theme", "")), PorterDuff.Mode.SRC_ATOP);
                mypost.getBackground().setColorFilter(Color.parseColor(localStorage.getString("theme", "")), PorterDuff.Mode.SRC_ATOP);
                tabLayout.getBackground().setColorFilter(Color.parseColor(localStorage.getString("theme", "")), PorterDuff.Mode.SRC_ATOP);
            }

            LinearLayoutManager llm = new LinearLayoutManager(getActivity());
            rvFeed.setLayoutManager(llm);
            rvFeed.setHasFixedSize(true);

            progressDialogitem = new ProgressDialog(getActivity());
            progressDialogitem.setCancelable(true);
            progressDialogitem.setMessage("Please Wait....");
            nobartext.setVisibility(View.GONE);

            // Shown before any request is started; each response, error or no-connection handler
            // below is what dismisses it.
            progressDialogitem.show();

            btnCreate.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The three staff selection lists are emptied so the create screen starts with
                    // no client picked.
                    RecordAction();
                    Globalvalue.staffclientid.clear();
                    Globalvalue.staffclientname.clear();
                    Globalvalue.staffalredy.clear();
                    Uploadactivity obj = new Uploadactivity();
                    Bundle mBundle = new Bundle();
                    replaceFragment(obj, true, false, false, mBundle);
                }
            });

            viewPager = (ViewPager) v.findViewById(R.id.view_pager); //ViewPager object
            if (viewPager != null) {
                setupViewPager(viewPager); //creating the adapter and attaching it to viewpager
            }

            // Tabs are created from the adapter's page titles, so there are three tabs only when
            // setupViewPager added the Feedback page.
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

                @Override
                public void onTabSelected(final TabLayout.Tab tab) {
                    // Detaching the adapter first keeps the old tab's rows off screen while the
                    // new tab's first page loads.
                    rvFeed.setAdapter(null);
                    viewPager.setCurrentItem(tab.getPosition());
                    whichtab=tab.getPosition();

                    if (progressDialogitem != null) {
                        progressDialogitem.show();
                    }

                    if (Globalvalue.staffclientusing) {
                        btnCreate.setVisibility(View.GONE);
                    } else {
                        btnCreate.setVisibility(View.VISIBLE);
                    }
                    // Each post tab restarts from page 1 with an empty list, and any pending post
                    // views are sent before the new list replaces the one they were recorded on.
                    if(whichtab==0)
                    {
                        listitem.clear();
                        rightnowpagenumber = 1;
                        totalpage = 0;
                        editinform.setVisibility(View.GONE);
                        if (Globalvalue.postidview.size() != 0) {
                            viewcount();
                        }
                        Requesttest1("all");

                    }else if(whichtab==1){
                        listitem.clear();
                        rightnowpagenumber = 1;
                        totalpage = 0;

                        // The notice under "My Posts" depends on user type: family types 6, 10, 35
                        // see one text, clients (5) another, and everyone else sees none.
                        if (localStorage.getInt("userType", 0) == 6 || localStorage.getInt("userType", 0) == 10 || localStorage.getInt("userType", 0) == 35) {//6,10,35id for family
                            editinform.setText("Posts are only shared with residents and families");
                            editinform.setVisibility(View.VISIBLE);
                        } else if (localStorage.getInt("userType", 0) == 5) {//5 id for client
                            editinform.setText("Posts are only shared with your families");
                            editinform.setVisibility(View.VISIBLE);
                        } else {
                            editinform.setVisibility(View.GONE);
                        }

                        if (Globalvalue.postidview.size() != 0) {
                            viewcount();
                        }
                        Requesttest1("my");
                    }
                    else if(whichtab==2){
                        btnCreate.setVisibility(View.GONE);
                        listitem.clear();
                        rightnowpagenumber = 1;
                        totalpage = 0;
                        editinform.setVisibility(View.GONE);

                        // Runs once, for the last tab only, rebuilding its custom view without
                        // filling or showing the num_txt count, which replaces the count badge the
                        // 219 response put there.
                        for (int j = (tabLayout.getTabCount()-1); j < tabLayout.getTabCount(); j++) {
                            tabLayout.getTabAt(j).setCustomView(null);
                            View tabtxt = LayoutInflater.from(getActivity()).inflate(R.layout.chat_tabdefaultxml1, null);
                            CustomTextView tabTextView = (CustomTextView) tabtxt.findViewById(R.id.tabsampletext);
                            tabTextView.setText(tabLayout.getTabAt(j).getText());
                            tabLayout.getTabAt(j).setCustomView(tabtxt);
                        }
                        Requesttest1("survey");
                    }

                }

                @Override
                public void onTabUnselected(final TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(final TabLayout.Tab tab) {
                }
            });

            // Keeping every page alive offscreen means swiping never destroys the tab fragments;
            // the page listener mirrors swipes into tab selection so onTabSelected does the
            // loading.
            viewPager.setCurrentItem(0);
            viewPager.setOffscreenPageLimit(tabLayout.getTabCount());
            viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    tabLayout.getTabAt(position).select();
                }
            });

            // Every tab gets the same custom layout so its title uses CustomTextView; the 219
            // response later swaps the last one for a version that also shows a count.
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                // Inflate the custom tab view
                View tabViews = LayoutInflater.from(getActivity()).inflate(R.layout.chat_tabdefaultxml1, null);
                // Set the text
                CustomTextView tabTextView = (CustomTextView) tabViews.findViewById(R.id.tabsampletext);
                tabTextView.setText(tabLayout.getTabAt(i).getText());
                // Set the tab view
                tabLayout.getTabAt(i).setCustomView(tabViews);
            }

            // When the Feedback tab exists it stays hidden until the feedback count response
            // reports a count above zero.
            if (!Globalvalue.staffclientusing) {
                tabLayout.getTabAt(2).view.setVisibility(View.GONE);
            }

            rvFeed.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
                    super.onScrollStateChanged(view, newState);

                    if (whichtab == 2) {
                        // the survey tab is not paged
                    } else {
                        // Loads the next page only when the list cannot scroll further down and
                        // pages remain; for example with totalpage 4 and page 2 shown, hitting the
                        // bottom requests page 3 and appends it.
                        if (!view.canScrollVertically(1) && rightnowpagenumber < totalpage) {
                            rightnowpagenumber = rightnowpagenumber + 1;
                            if (progressDialogitem != null) {
                                progressDialogitem.show();
                            }
                            if (whichtab == 0) {
                                Requesttest1("all");
                            } else {
                                Requesttest1("my");
                            }

                        }
                    }
                }
            });

            // With no stored token the screen needs saved credentials to log in; without them it
            // stops and shows the login message, otherwise the 183 response stores a token and
            // then loads the first tab.
            if (localStorage.getString("token", "").equalsIgnoreCase("")) {
                if (MyApplication.localStorage.getString("userName", "").equalsIgnoreCase("") || MyApplication.localStorage.getString("password", "").equalsIgnoreCase("")) {
                    if (progressDialogitem != null) {
                        progressDialogitem.dismiss();
                    }
                    String retrymsg = getString(R.string.str_reqlogin);
                    MessageDialog.showCustomMessage(getActivity(), retrymsg);
                } else {
                    Requesttest("email");
                }
            } else {
                // A "New Survey" marker in Globalvalue opens the feedback tab directly; handlers
                // reset the marker to "maintab" once a response arrives.
                if (Globalvalue.whatshappeningtabworking.equalsIgnoreCase("New Survey")) {
                    tabLayout.getTabAt(2).select();
                    Requesttest1("survey");
                } else {
                    Requesttest1("all");
                }

            }


        }
        return v;
    }

    /**
     * The third page is another Mypsottab titled "Feedback"; it is added only for normal use, so a
     * staff-client view has two tabs.
     */
    private void setupViewPager(ViewPager viewPager) {
        adapter = new FragmentAdapter(getChildFragmentManager());

        Allposttab allposttab = new Allposttab();
        Mypsottab mypsottab = new Mypsottab();
        Mypsottab feedbackfrm = new Mypsottab();

        adapter.addFragment(allposttab, "All Posts");
        adapter.addFragment(mypsottab, "My Posts");
        if(!Globalvalue.staffclientusing) {
            adapter.addFragment(feedbackfrm, "Feedback");
        }
        viewPager.setAdapter(adapter);
    }


    /**
     * Both branches report under code 183: a type containing "refersh" asks for a new token for
     * the stored user id, any other type logs in with the saved user name and password.
     */
    private void Requesttest(String type) {
        try {
            if(type.contains("refersh")){
                JSONObject object = new JSONObject();
                object.put("userId", localStorage.getString("id", ""));

                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
                Call<com.google.gson.JsonElement> call = MyApplication.getWhatshappeningAPI().RefreshToken(body);
                WSUtils utils = new WSUtils();
                utils.requestForJsonObject(getActivity(), 183, call, this);
            }else{
                JSONObject object = new JSONObject();
                object.put("email", MyApplication.localStorage.getString("userName", ""));
                object.put("password", MyApplication.localStorage.getString("password", ""));

                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
                Call<com.google.gson.JsonElement> call = MyApplication.getWhatshappeningAPI().getwhatshappeningtoken(body);
                WSUtils utils = new WSUtils();
                utils.requestForJsonObject(getActivity(), 183, call, this);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts are requested three per page and surveys fifteen per page, always for
     * rightnowpagenumber; an unknown tab type sends nothing.
     */
    private void Requesttest1(String tabtype) {
        try {
            JSONObject object = new JSONObject();

            if (tabtype.equalsIgnoreCase("all") || tabtype.equalsIgnoreCase("my")) {
                if (tabtype.equalsIgnoreCase("all")) {
                    // The ids sent depend on user type: family types send themselves as familyId
                    // plus their linked "family_id" as residentId, clients send themselves as
                    // residentId, and staff types 2 and 7 send the selected client as residentId
                    // or themselves as staffId.
                    if(localStorage.getInt("userType", 0) == 6 || localStorage.getInt("userType", 0) == 10 || localStorage.getInt("userType", 0) == 35) {//6,10,35id for family
                        object.put("familyId",String.valueOf(Globalvalue.userid));
                        object.put("residentId",String.valueOf(localStorage.getString("family_id", "")));
                    } else if (localStorage.getInt("userType", 0) == 5) {//5 id for client
                        object.put("residentId",String.valueOf(Globalvalue.userid));
                    } else if (localStorage.getInt("userType", 0) == 2 || localStorage.getInt("userType", 0) == 7) {//2,7 id for staff
                        if (Globalvalue.staffclientusing) {
                            object.put("residentId",String.valueOf(Globalvalue.staffuserid));
                        } else {
                            object.put("staffId",String.valueOf(Globalvalue.userid));
                        }
                    }

                    object.put("size", Integer.parseInt("3"));
                    object.put("page", rightnowpagenumber);
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
                    Call<com.google.gson.JsonElement> call = MyApplication.getWhatshappeningAPI().getnewwhatshappening(body);
                    WSUtils utils = new WSUtils();
                    utils.requestForJsonObject(getActivity(), 184, call, this);
                } else {
                    // "My Posts" always uses userId, taking the client chosen by staff when
                    // staffclientusing is set.
                    if(Globalvalue.staffclientusing) {
                        object.put("userId",String.valueOf(Globalvalue.staffuserid));
                    } else {
                        object.put("userId",String.valueOf(Globalvalue.userid));
                    }

                    object.put("size", Integer.parseInt("3"));
                    object.put("page", rightnowpagenumber);
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
                    Call<com.google.gson.JsonElement> call = MyApplication.getWhatshappeningAPI().getnewwhatshappeningmypost(body);
                    WSUtils utils = new WSUtils();
                    utils.requestForJsonObject(getActivity(), 184, call, this);
                }
            } else if (tabtype.equalsIgnoreCase("survey")) {
                // Globalvalue.siteid holds the number set in onCreateView, so this parse matches
                // the site the user type selected.
                object.put("SiteId",Integer.parseInt(Globalvalue.siteid));
                object.put("UserId",String.valueOf(Globalvalue.userid));
                object.put("size",Integer.parseInt("15"));
                object.put("page",rightnowpagenumber);

                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
                Call<com.google.gson.JsonElement> call = MyApplication.getWhatshappeningAPI().getnewwhatshappeningsurevy(body);
                WSUtils utils = new WSUtils();
                utils.requestForJsonObject(getActivity(), 212, call, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reported under code 219; its handler sets Globalvalue.countfeedback and shows or hides the
     * feedback tab badge.
     */
    private void Feedbackcount() {
        try {
            JSONObject object = new JSONObject();
            object.put("UserId",String.valueOf(Globalvalue.userid));

            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
            Call<com.google.gson.JsonElement> call = MyApplication.getWhatshappeningAPI().getnewwhatshappeningfeedbackcount(body);
            WSUtils utils = new WSUtils();
            utils.requestForJsonObject(getActivity(), 219, call, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        MainActivity.toolbar.setVisibility(View.VISIBLE);
        // The refresh flag is set from elsewhere; when present the current tab reloads from page 1
        // and the flag is cleared so a later resume does not reload again.
        if(Globalvalue.referesh==true) {
            if (progressDialogitem != null) {
                progressDialogitem.show();
            }
            listitem.clear();
            rightnowpagenumber = 1;
            totalpage = 0;
            whichtab=tabLayout.getSelectedTabPosition();
            Globalvalue.referesh=false;
            // Selecting a tab that is already selected fires onTabReselected, which does nothing,
            // so tabs 0 and 1 request their data directly here; from tab 2, selecting tab 0 fires
            // onTabSelected, which itself loads "all".
            if(tabLayout.getSelectedTabPosition()==1){
                Requesttest1("my");
                tabLayout.getTabAt(1).select();
            }else if(tabLayout.getSelectedTabPosition()==2){
                tabLayout.getTabAt(0).select();
            }else{
                Requesttest1("all");
                tabLayout.getTabAt(0).select();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // A non-empty "postpublishnew" value replaces the default toolbar title.
        String labelm = localStorage.getString("postpublishnew", "");
        if (localStorage != null) {
            if (labelm != null && labelm.length() > 0) {

                MainActivity.textViewHome.setText(labelm);
            } else{
                MainActivity.textViewHome.setText(R.string.sm_whats_happening);
            }
        }else{
            MainActivity.textViewHome.setText(R.string.sm_whats_happening);
        }
    }

    @Override
    public void onPause() {
        // Views recorded while this screen was visible are sent before it stops, since onResume
        // does not send them.
        if (Globalvalue.postidview.size() != 0) {
            viewcount();
        }
        super.onPause();
    }

    /**
     * Pairs each Globalvalue.postidview entry with the dateview entry at the same index, so
     * dateview needs at least as many entries; both lists are emptied before the call is sent, so
     * each recorded view goes out in one batch only.
     */
    public void viewcount() {
        try {
            final JSONObject object = new JSONObject();
            JSONArray jsonArray = new JSONArray();

            for (int i = 0; i < Globalvalue.postidview.size(); i++) {
                JSONObject object1 = new JSONObject();
                try {
                    object1.put("postId", Globalvalue.postidview.get(i));
                    object1.put("userId", Globalvalue.userid);
                    object1.put("dateViewed", Globalvalue.dateview.get(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray.put(object1);
            }

            object.put("postViews", jsonArray);
            Globalvalue.postidview.clear();
            Globalvalue.dateview.clear();

            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
            Call<ResponseBody> mServices1 = MyApplication.getWhatshappeningAPI().AddViewListPosts(body);

            // Sent with Retrofit's own enqueue rather than WSUtils, so its result never reaches
            // successResponse and does not touch the progress dialog.
            mServices1.enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        String jsonObject = response.body().string();
                        final JSONObject obj = new JSONObject(String.valueOf(jsonObject));
                        if (obj.getBoolean("status")) {
                            // The sent views were already removed from the lists when the body was built.
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void successResponse(int requestCode, Object data) {
        String respond = String.valueOf(data);
        try {
            // Any occurrence of "error" in the response text counts as a failed login, otherwise
            // the new token is saved and the same first load as onCreateView runs.
            if (requestCode == 183) {
                JSONObject jsonObject = new JSONObject(respond);
                if (respond.contains("error")) {
                    if (progressDialogitem != null) {
                        progressDialogitem.dismiss();
                    }
                    String retrymsg = getString(R.string.str_reqlogin);
                    MessageDialog.showCustomMessage(getActivity(), retrymsg);
                    Globalvalue.whatshappeningtabworking = "maintab";

                } else {
                    String valuecheu = jsonObject.getString("token");
                    LocalStorage.getInstance(getActivity()).putString("token", valuecheu);
                    if (Globalvalue.whatshappeningtabworking.equalsIgnoreCase("New Survey")) {
                        tabLayout.getTabAt(2).select();
                        Requesttest1("survey");
                    } else {
                        Requesttest1("all");
                    }
                    Globalvalue.whatshappeningtabworking = "maintab";
                }

            } else if (requestCode == 184) {
                Globalvalue.whatshappeningtabworking = "maintab";

                Gson gson = new Gson();
                org.json.JSONObject jsonObject = new org.json.JSONObject(data.toString());
                Type type = new TypeToken<MultipleResource>() {
                }.getType();
                MultipleResource multipleResource = gson.fromJson(jsonObject.toString(), type);

                // New posts are appended, not replaced; the tab handlers clear listitem before
                // page 1 so pages stack in order.
                if (multipleResource.getStatus() == true) {
                    totalpage = multipleResource.getTotalPages();

                    listitem.addAll(multipleResource.getPosts());
                    nobartext.setVisibility(View.GONE);

                    // With three posts per page, page 1 leaves at most 3 rows and builds a new
                    // adapter; page 2 brings the total to 6, so the existing adapter is only
                    // notified.
                    if (listitem.size() >= 4) {
                        feedAdapter.notifyDataSetChanged();

                    } else {
                        feedAdapter = new FeedAdapter(getActivity(), listitem, onupdatebuttonclick);
                        rvFeed.setAdapter(feedAdapter);
                    }
                } else {
                    editinform.setVisibility(View.GONE);
                    String msg = multipleResource.getMessage();
                    nobartext.setVisibility(View.VISIBLE);
                    nobartext.setText(msg);
                    rvFeed.setAdapter(null);

                }

                // The count request is chained after a posts load only until one count response
                // succeeds, and not at all for staff-client use; in that chained case the 219
                // handler closes the dialog instead of this one.
                if (Globalvalue.countfeedback == true) {
                    if (progressDialogitem != null) {
                        progressDialogitem.dismiss();
                    }
                }else if (Globalvalue.staffclientusing==true) {
                    if (progressDialogitem != null) {
                        progressDialogitem.dismiss();
                    }
                } else {
                    Feedbackcount();
                }
            } else if (requestCode == 212) {
                Globalvalue.whatshappeningtabworking = "maintab";
                Gson gson = new Gson();
                org.json.JSONObject jsonObject = new org.json.JSONObject(data.toString());
                Type type = new TypeToken<Surveymodel>() {
                }.getType();
                Surveymodel multipleResource = gson.fromJson(jsonObject.toString(), type);

                boolean successvalue = multipleResource.getStatus();
                if (progressDialogitem != null) {
                    progressDialogitem.dismiss();
                }
                // The survey list is replaced, not appended, so surveys are not paged; an empty
                // list or a false status both show the same text.
                if (successvalue) {

                    nobartext.setVisibility(View.GONE);
                    surveyitem.clear();
                    surveyitem.addAll(multipleResource.getSurvey());
                    if (surveyitem.size() != 0) {
                        surveyadapter = new SurveyAdapter(getActivity(), surveyitem, clickListener);
                        rvFeed.setAdapter(surveyadapter);
                    } else {
                        String msg = "No survey available";
                        nobartext.setVisibility(View.VISIBLE);
                        nobartext.setText(msg);
                        rvFeed.setAdapter(null);
                    }

                } else {
                    nobartext.setVisibility(View.VISIBLE);
                    String msg = "No survey available";
                    nobartext.setText(msg);
                    rvFeed.setAdapter(null);


                }

            } else if (requestCode == 213) {
                Globalvalue.whatshappeningtabworking = "maintab";
                String stringvalue = data.toString();
                org.json.JSONObject jsonObject = new org.json.JSONObject(stringvalue.toString());
                boolean valuestatus = jsonObject.getBoolean("status");
                if (valuestatus) {
                    String convertmsg = jsonObject.getString("message");
                    showsinglemessage(convertmsg, 1);
                }
                if (progressDialogitem != null) {
                    progressDialogitem.dismiss();
                }

            } else if (requestCode == 219) {
                Globalvalue.whatshappeningtabworking = "maintab";
                String stringvalue = data.toString();
                org.json.JSONObject jsonObject = new org.json.JSONObject(stringvalue.toString());
                // The status value both marks the count as fetched and guards the count read; a
                // false status leaves the badge and tab as they were.
                Globalvalue.countfeedback = jsonObject.getBoolean("status");
                if (Globalvalue.countfeedback) {
                    countfeedabck = jsonObject.getInt("count");
                    // A positive count shows the Feedback tab and rebuilds the last tab's view
                    // with the number in num_txt, for example a count of 2 shows "2" beside the
                    // title.
                    if (countfeedabck > 0) {
                        if (!Globalvalue.staffclientusing) {
                            tabLayout.getTabAt(2).view.setVisibility(View.VISIBLE);
                        }

                        for (int j = (tabLayout.getTabCount() - 1); j < tabLayout.getTabCount(); j++) {
                            tabLayout.getTabAt(j).setCustomView(null);
                            View tabtxt = LayoutInflater.from(getActivity()).inflate(R.layout.chat_tabdefaultxml1, null);
                            CustomTextView tabTextView = tabtxt.findViewById(R.id.tabsampletext);

                            CustomTextView nontextview = tabtxt.findViewById(R.id.num_txt);
                            tabTextView.setText(tabLayout.getTabAt(j).getText());
                            nontextview.setText(String.valueOf(countfeedabck));
                            nontextview.setVisibility(View.VISIBLE);
                            tabLayout.getTabAt(j).setCustomView(tabtxt);
                        }
                    } else {
                        // A count of zero hides the last tab, as at start. The
                        // loop body runs once, with k equal to the last index.
                        for (int k = (tabLayout.getTabCount() - 1); k < tabLayout.getTabCount(); k++) {
                            tabLayout.getTabAt(k).view.setVisibility(View.GONE);
                        }
                    }
                }
                if (progressDialogitem != null) {
                    progressDialogitem.dismiss();
                }

            }
        } catch (Exception e) {
            Globalvalue.whatshappeningtabworking = "maintab";
            String resdata = String.valueOf(data);
            if (progressDialogitem != null) {
                progressDialogitem.dismiss();
            }
            String retrymsg = getString(R.string.str_reqlogin);
            MessageDialog.showCustomMessage(getActivity(), retrymsg);
            e.printStackTrace();
        }
    }

    /**
     * Every non-success result, whatever its request code, ends loading and shows the login
     * message.
     */
    @Override
    public void unSuccessResponse(int requestCode, Object data) {
        Globalvalue.whatshappeningtabworking = "maintab";
        String resdata = String.valueOf(data);
        if (progressDialogitem != null) {
            progressDialogitem.dismiss();
        }
        String retrymsg = getString(R.string.str_reqlogin);
        MessageDialog.showCustomMessage(getActivity(), retrymsg);
    }

    @Override
    public void errorResponse(int requestCode, String error) {
        String errordata = String.valueOf(error);
        String retrymsg = getString(R.string.str_reqlogin);
        // The first "Unauthorized" error triggers a token refresh under code 183, whose success
        // reloads the first tab; the failed request itself is not repeated, and any later error
        // goes to the message branch.
        if(error.equalsIgnoreCase("Unauthorized")&&onetime){
            onetime=false;
            Requesttest("refersh");
        }else{
            MessageDialog.showCustomMessage(getActivity(), retrymsg);
            if (progressDialogitem != null) {
                progressDialogitem.dismiss();
            }
            Globalvalue.whatshappeningtabworking = "maintab";
        }
    }

    /**
     * Resets the tab marker so the next successful start opens the main tab rather than the survey
     * tab.
     */
    @Override
    public void noInternetConnection(int requestCode) {
        Globalvalue.whatshappeningtabworking = "maintab";
        String retrymsg = getString(R.string.str_reqlogin);
        MessageDialog.showCustomMessage(getActivity(), retrymsg);
        if (progressDialogitem != null) {
            progressDialogitem.dismiss();
        }
    }

    /**
     * Mode 1 reloads the survey tab when Okay is pressed and mode 2 shows the message in the empty
     * view; in this class it is only called with mode 1, from the 213 response.
     */
    private void showsinglemessage(final String msg, final int mode) {
        MessageDialog.showAlertMessage2(getActivity(), "Message", msg, "Okay", "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mode == 1) {
                    if (progressDialogitem != null) {
                        progressDialogitem.show();
                    }
                    rvFeed.setAdapter(null);
                    Requesttest1("survey");
                } else if (mode == 2) {
                    rvFeed.setAdapter(null);
                    nobartext.setVisibility(View.VISIBLE);
                    nobartext.setText(msg);
                }
            }
        }, null, false);
    }

    /**
     * "Session expired" logs the user out through MainActivity; any other message pops the back
     * stack.
     */
    private void Showalertdialog(final String messagehappend) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
        builder1.setMessage(messagehappend).setCancelable(true);
        builder1.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                if (messagehappend.equalsIgnoreCase("Session expired")) {
                    ((MainActivity) getActivity()).logout();
                } else {
                    getActivity().getSupportFragmentManager().popBackStackImmediate();
                }
            }
        });

        AlertDialog alert11 = builder1.create();
        alert11.show();
    }

    @Override
    public void onsubmitbuttonclick(int position, Survey surveyfeedbackitem) {
        try {
            if (progressDialogitem != null) {
                progressDialogitem.show();
            }
            // Local time in the form yyyy-MM-dd HH:mm:ss has its space replaced by "T", giving
            // yyyy-MM-ddTHH:mm:ss with no zone offset.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            String currentDateTime = simpleDateFormat.format(new Date());
            currentDateTime = currentDateTime.replace(" ", "T");

            // Sends the survey row back with IsSubmit 1 and the current user as ModifiedBy; the
            // result arrives under code 213.
            JSONObject object = new JSONObject();
            object.put("id", surveyfeedbackitem.getId());
            object.put("Title", surveyfeedbackitem.getTitle());
            object.put("ResponseNotes", surveyfeedbackitem.getResponseNotes());
            object.put("Rating", surveyfeedbackitem.getRating());
            object.put("SiteId", surveyfeedbackitem.getSiteId());

            object.put("IsSubmit", Integer.valueOf("1"));
            object.put("SurveyId", surveyfeedbackitem.getSurveyId());
            object.put("UserId", surveyfeedbackitem.getUserId());
            object.put("SurveyType", surveyfeedbackitem.getSurveyType());
            object.put("ModifiedOn", currentDateTime);
            object.put("ModifiedBy", Globalvalue.userid);

            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
            Call<com.google.gson.JsonElement> call = MyApplication.getWhatshappeningAPI().updatefeedback(body);
            WSUtils utils = new WSUtils();
            utils.requestForJsonObject(getActivity(), 213, call, this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onupdatebuttonclick(String position, String getpost) {
        try {
            Globalvalue.staffclientid.clear();
            Globalvalue.staffclientname.clear();
            Globalvalue.staffalredy.clear();
            Updateactivity obj = new Updateactivity();
            Bundle mBundle = new Bundle();
            mBundle.putString("position", position);
            mBundle.putString("post", getpost);
            replaceFragment(obj, true, false, false, mBundle);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void oncommentclick(String postid, int position) {
        try {
            CommentsActivity obj = new CommentsActivity();
            Bundle mBundle = new Bundle();
            mBundle.putString("post_id", postid);
            mBundle.putInt("pos", position);
            replaceFragment(obj, true, false, false, mBundle);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Logs a "CreatePost" user action through Common before the create screen opens.
     */
    private void RecordAction() {
        Common.CallUserActions("CreatePost", "new whats happening", activity, this);
    }

}
