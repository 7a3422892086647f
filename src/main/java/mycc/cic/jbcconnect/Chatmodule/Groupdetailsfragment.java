/*
 * Shows one chat group's details screen. It loads the group whose id comes in the fragment
 * arguments, then fills in the name, description, image, member count and a participant list
 * sorted by name, and shows either the creator's controls or a member's controls. Each group
 * request goes through WSUtils with this fragment as the listener, and the request code picked
 * when sending chooses the branch in successResponse. Yes/No prompts from alertdialogfun start the
 * exit, delete and remove requests. Showalertdialog's result dialog then closes the screen, does
 * nothing more, or reloads the details. The load response fills createby, imageurl and
 * getchatpojo, which the click handlers read, so those handlers see empty or null values until the
 * first load succeeds.
 */
package mycc.cic.jbcconnect.Chatmodule;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.wang.avi.AVLoadingIndicatorView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import mycc.cic.jbcconnect.AuthWebApi.IParserListener;
import mycc.cic.jbcconnect.AuthWebApi.WSUtils;
import mycc.cic.jbcconnect.Chatmodule.Adapter.ContactupdateAdapter;
import mycc.cic.jbcconnect.Chatmodule.Utilschat.GroupDetails;
import mycc.cic.jbcconnect.Chatmodule.Utilschat.Groupdatapojo;
import mycc.cic.jbcconnect.Chatmodule.Utilschat.Participant;
import mycc.cic.jbcconnect.Fragments.BaseFragment;
import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.utils.Common;
import mycc.cic.jbcconnect.utils.LocalStorage;
import mycc.cic.jbcconnect.utils.MessageDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;

public class Groupdetailsfragment extends BaseFragment implements IParserListener,
        ContactupdateAdapter.ViewHolder.ClickListener{
    /**
     * Request codes route each response in successResponse. Self-exit (202) and participant
     * removal (228) call the same endpoint, but their separate codes let a self-exit close the
     * screen while a removal reloads the list.
     */
    private static final int REQ_EXIT_GROUP_CHAT = 202;
    private static final int REQ_DELETE_GROUP_CHAT = 203;
    private static final int REQ_PARTICIPANT_EXIT = 228;
    /**
     * Used both for the first load in onCreateView and for the reload after a participant is
     * removed.
     */
    private static final int REQ_CHAT__GET_GROUP_DETAILS = 201;

    private static final int REQ_CHAT_UPDATE_NOTIFICATIONS = 217;
    LocalStorage localStorage;
    private ContactupdateAdapter mAdapter;
    RecyclerView mRecyclerView;
    View v;
    AVLoadingIndicatorView avHome;
    ImageView groupprofileimage,backimagebutton,editimagebutton;
    TextView Groupnametext,addparticipantbutton,Groupstatus,totalmemberlist;
    String heading = "Message";
    LinearLayout detailslayout,exitchatlayout,deletegroup;
    /**
     * "0" means no group was passed, so neither onCreateView nor the reload after a removal
     * fetches details.
     */
    String groupid = "0";
    /**
     * Id of the group's creator from the last details response. It is compared case-insensitively
     * with the stored "id" to decide who may edit, add and delete.
     */
    String createby = "";
    /**
     * Passed to the edit screen. When the response has an empty URL, it is replaced by the
     * fallback image URL so the edit screen still gets an image.
     */
    String imageurl = "";
    /**
     * After a load this refers to the response's participant list itself, not a copy, so the later
     * in-place sort reorders it too.
     */
    List<Participant> mArrayList = new ArrayList<>();
   /**
    * Stays null until the first successful details response, and is then passed to the
    * add-participants screen.
    */
   Groupdatapojo getchatpojo;
   Switch notificationswitch;
   /**
    * Mirrors the switch's checked state. The checked-change listener writes it and the click
    * listener sends it to the server.
    */
   boolean notificationstatus = true;
    @Override
    public void onStart() {
        super.onStart();
        // Resets the shared activity heading each time the screen starts.
        MainActivity.textViewHome.setText(heading);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.chat_groupdetails,container,false);
        localStorage = LocalStorage.getInstance(activity);
        avHome = v.findViewById(R.id.avihomepage);
        // Tints the loading spinner only when a theme colour string is stored. Color.parseColor
        // expects a value such as "#RRGGBB".
        if (localStorage.getString("theme", "") != null && localStorage.getString("theme", "").length() > 0) {
            avHome.setIndicatorColor(Color.parseColor(localStorage.getString("theme", "")));
        }
        Bundle extras = getArguments();
        if (extras != null) {
            groupid = extras.getString("groupid", "0");
        }
        notificationswitch = v.findViewById(R.id.notificationswitch);
        mRecyclerView = v.findViewById(R.id.recyclerViewcontactlist);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        groupprofileimage = v.findViewById(R.id.groupprofileimage);
        backimagebutton = v.findViewById(R.id.backimagebutton);
        editimagebutton = v.findViewById(R.id.editimagebutton);
        detailslayout = v.findViewById(R.id.detailslayout);
        Groupstatus = v.findViewById(R.id.Groupstatus);
        deletegroup = v.findViewById(R.id.deletegroup);
        exitchatlayout = v.findViewById(R.id.exitchatlayout);
        // Details stay hidden until a load returns at least one participant.
        detailslayout.setVisibility(View.INVISIBLE);
        Groupnametext = v.findViewById(R.id.Groupnametext);
        totalmemberlist = v.findViewById(R.id.totalmemberlist);
        addparticipantbutton = v.findViewById(R.id.addparticipantbutton);
        // Both actions start hidden; the details response decides which one the current user sees.
        exitchatlayout.setVisibility(View.GONE);
        deletegroup.setVisibility(View.GONE);
        exitchatlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               alertdialogfun("Are you sure, you want to exit from this group?","exit","");
            }
        });
        deletegroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertdialogfun("Are you sure, you want to delete this group?","delete","");
            }
        });
        backimagebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when this screen is the fragment currently in the home container. It
                // removes it there and also pops the back stack.
                Fragment top = MainActivity.parent.getSupportFragmentManager().findFragmentById(R.id.homeFragment);
                if (top instanceof Groupdetailsfragment) {
                    FragmentManager fm = MainActivity.parent.getSupportFragmentManager();
                    FragmentTransaction trans = fm.beginTransaction();
                    trans.remove(top);
                    trans.commit();
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            }
        });
        editimagebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the creator can open the edit screen. Before the details load, createby is
                // still empty, so the button only shows up after the role is known.
                if (localStorage.getString("id", "").equalsIgnoreCase(createby)) {
                    Groupdetailsupdate fragment = new Groupdetailsupdate();
                    Bundle bundle = new Bundle();
                    bundle.putString("groupid", groupid);
                    bundle.putString("Name", String.valueOf(Groupnametext.getText().toString()));
                    // User types 6, 10 and 35 send "family_siteid" and every other type sends
                    // "siteId". The value is parsed and turned back into a string, so a stored
                    // "042" for type 10 is sent as "42".
                    bundle.putString("SiteId", String.valueOf(
                            (localStorage.getInt("userType", 0) == 6 ||
                                    localStorage.getInt("userType", 0) == 10 ||
                                    localStorage.getInt("userType", 0) == 35) ?
                                    Integer.valueOf(localStorage.getString("family_siteid", "0")) :
                                    (localStorage.getInt("userType", 0) == 5) ? Integer.valueOf(localStorage.getString("siteId", "0")) :
                                            Integer.valueOf(localStorage.getString("siteId", "0"))));
                    bundle.putString("ImageURL", imageurl);
                    bundle.putString("Description", String.valueOf(Groupstatus.getText().toString()));
                    replaceFragment(fragment, true, false, false, bundle);
                    Recorddetails(Groupnametext.getText().toString().trim(),"Editgroup");
                }
            }
        });
        addparticipantbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Contactlistupdatefragment fragment = new Contactlistupdatefragment();
                Bundle bundle = new Bundle();
                bundle.putString("Key", "Group_update");
                // Hands the whole last response to the add screen, presumably so it can see the
                // current members. It is null if the details have not loaded yet.
                bundle.putSerializable("pojoperviouslist", getchatpojo);
                bundle.putString("groupid", groupid);
                bundle.putString("groupname", String.valueOf(Groupnametext.getText().toString().trim()));
                replaceFragment(fragment,true,false,false,bundle);
                Recorddetails(Groupnametext.getText().toString().trim(),"AddParticipants");
            }
        });
        // The spinner is shown here because getgroupdetails does not show it itself.
        if (!groupid.equalsIgnoreCase("0")) {
            avHome.setVisibility(View.VISIBLE);
            getgroupdetails(groupid);
        }
        // A Switch toggles its checked state before it runs its click listener, so
        // notificationstatus already holds the new value when the request is sent here.
        notificationswitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               Notificationenabledisableapi(notificationstatus);
                Recorddetails(Groupnametext.getText().toString().trim(),"notifications");
            }
        });
        notificationswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Also fires when the details response calls setChecked. That keeps the field in
                // step with the server without sending a request, since setChecked does not
                // trigger a click.
                notificationstatus = isChecked;
            }
        });
        return v;
    }
    /**
     * Logs the action through Common.CallUserActions with a "Group - " label, for example "Group -
     * Choir" with action "Editgroup". Its callbacks come back to this fragment's listener methods.
     */
    private void Recorddetails(String houshold_name,String action) {
        Common.CallUserActions(action,"Group - " + houshold_name,activity,this);
    }
    /**
     * The parameter hides the field of the same name. The body looks like
     * {"groupId":12,"userId":"…","IsNotificationEnabled":false}, and the reply shows the server's
     * message with no further step.
     */
    private void Notificationenabledisableapi(boolean notificationstatus) {
        avHome.setVisibility(View.VISIBLE);
        JSONObject object = new JSONObject();
        String userid = localStorage.getString("id","");
        try {
            object.put("groupId", Integer.valueOf(groupid));
            object.put("userId", userid);
            object.put("IsNotificationEnabled",notificationstatus);

        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                (object).toString());
        Call<JsonElement> postHealthConnectData = MyApplication.getWhatshappeningAPI().Notificationenabledesable(body);
        WSUtils utils = new WSUtils();
        utils.requestForJsonObject(getActivity(),REQ_CHAT_UPDATE_NOTIFICATIONS,postHealthConnectData,this);

    }

    /**
     * Removes the current user from the group. Its reply sets the shared delete flag and closes
     * this screen once the user confirms.
     */
    private void exitgroupchat(String groupid, String userid) {
        avHome.setVisibility(View.VISIBLE);
        JSONObject object = new JSONObject();
        try {
            object.put("groupId", Integer.valueOf(groupid));
            object.put("userId", userid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                (object).toString());
        Call<JsonElement> postHealthConnectData = MyApplication.getWhatshappeningAPI().Exitchatgroup(body);
        WSUtils utils = new WSUtils();
        utils.requestForJsonObject(getActivity(),REQ_EXIT_GROUP_CHAT,postHealthConnectData,this);
    }
    /**
     * Removes the participant whose id is passed in, using the same endpoint as a self-exit but
     * request code 228, so the reply reloads the details instead of closing the screen.
     */
    private void exitgroupchatlist(String groupid, String userid) {
        avHome.setVisibility(View.VISIBLE);
        JSONObject object = new JSONObject();
        try {
            object.put("groupId", Integer.valueOf(groupid));
            object.put("userId", userid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                (object).toString());
        Call<JsonElement> postHealthConnectData = MyApplication.getWhatshappeningAPI().Exitchatgroup(body);
        WSUtils utils = new WSUtils();
        utils.requestForJsonObject(getActivity(),REQ_PARTICIPANT_EXIT,postHealthConnectData,this);
    }

    /**
     * Sends only the group id. Its reply is handled like a self-exit: the shared flag is set and
     * the screen closes.
     */
    private void deletegroupchat(String groupid) {
        avHome.setVisibility(View.VISIBLE);
        JSONObject object = new JSONObject();
        try {
            object.put("groupId", Integer.valueOf(groupid));
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                (object).toString());
        Call<JsonElement> postHealthConnectData = MyApplication.getWhatshappeningAPI().Deletechatgroup(body);
        WSUtils utils = new WSUtils();
        utils.requestForJsonObject(getActivity(),REQ_DELETE_GROUP_CHAT,postHealthConnectData,this);
    }

    /**
     * Fetches the group by its id string. Callers show the spinner first, and every response or
     * failure path hides it again.
     */
    private void getgroupdetails(String groupid) {
        try {
            Call<JsonElement> postHealthConnectData = MyApplication.getWhatshappeningAPI().getchatgroupdetails(groupid);
            WSUtils utils = new WSUtils();
            utils.requestForJsonObject(getActivity(),REQ_CHAT__GET_GROUP_DETAILS,postHealthConnectData,this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void successResponse(int reqType, Object result) {
      try {
        // Each branch parses result as JSON again. Any exception in a branch ends up in a catch
        // that logs it, and the outer catch also hides the spinner.
        if (reqType == REQ_CHAT__GET_GROUP_DETAILS) {
            avHome.setVisibility(View.GONE);
            Type type = new TypeToken<Groupdatapojo>() {
            }.getType();
            JSONObject obj = new JSONObject(result.toString());
            getchatpojo = new Gson().fromJson(obj.toString(), type);
            // When the status is false, only the spinner is hidden and the old screen contents
            // stay as they were.
            if (getchatpojo.getStatus()) {
                GroupDetails groupDetails = getchatpojo.getGroupDetails();
                String names = groupDetails.getName();
                // Capitalises only the first letter, so "book club" becomes "Book club". An empty
                // name stays as it is.
                names = names.length() == 0 ? names : names.substring(0, 1).toUpperCase() + names.substring(1);
                Groupnametext.setText(names);
                createby = groupDetails.getCreatedBy();
                // Groups whose app type is "web" are read-only here: every action and the
                // notification switch are hidden for everyone, the creator included.
                if (String.valueOf(groupDetails.getAppType()).equalsIgnoreCase("web")) {
                    exitchatlayout.setVisibility(View.GONE);
                    deletegroup.setVisibility(View.GONE);
                    addparticipantbutton.setVisibility(View.GONE);
                    editimagebutton.setVisibility(View.INVISIBLE);
                    notificationswitch.setVisibility(View.GONE);
                } else {

                    // The creator can delete, add and edit but gets no exit row. Other members can
                    // only exit.
                    if (localStorage.getString("id", "").equalsIgnoreCase(createby)) {
                        deletegroup.setVisibility(View.VISIBLE);
                        exitchatlayout.setVisibility(View.GONE);
                        addparticipantbutton.setVisibility(View.VISIBLE);
                        editimagebutton.setVisibility(View.VISIBLE);
                    } else {
                        exitchatlayout.setVisibility(View.VISIBLE);
                        deletegroup.setVisibility(View.GONE);
                        addparticipantbutton.setVisibility(View.GONE);
                        editimagebutton.setVisibility(View.INVISIBLE);
                    }
                }
                // String.valueOf turns a null description into "null", so both a missing
                // description and the literal text "null" hide the status line.
                if (String.valueOf(groupDetails.getDescription()).equalsIgnoreCase("null")) {
                    Groupstatus.setVisibility(View.GONE);
                    Groupstatus.setText(String.valueOf(groupDetails.getDescription()));
                } else {
                    Groupstatus.setVisibility(View.VISIBLE);
                    Groupstatus.setText(String.valueOf(groupDetails.getDescription()));
                }
                // Empties the list from the previous load before it is pointed at the new
                // response's participants.
                mArrayList.clear();
                if (groupDetails != null) {
                    if (groupDetails.getParticipants().size() != 0) {
                        mArrayList = groupDetails.getParticipants();
                        // Finds the current user's entry to set the switch. Setting i to the size
                        // ends the loop after the first match, and if no entry matches, the switch
                        // keeps its state.
                        for (int i = 0; i <mArrayList.size();i++){
                            if(mArrayList.get(i).getUserId().equalsIgnoreCase(localStorage.getString("id",""))){
                                boolean notifications = mArrayList.get(i).getIsNotificationEnabled();
                                notificationswitch.setChecked(notifications);
                                i = mArrayList.size();
                            }
                        }
                    }
                    // Counts every participant the response returned, for example "3 Members",
                    // including the current user.
                    totalmemberlist.setText(String.valueOf(groupDetails.getParticipants().size()) + " Members");

                    imageurl = groupDetails.getImageURL();
                    // A non-empty URL is loaded as it is. Otherwise the fixed fallback URL is
                    // loaded and stored, and Glide shows the app icon while loading or if loading
                    // fails.
                    if (imageurl.length() != 0) {
                        Glide.with(getActivity())
                                .load(Uri.parse(imageurl))
                                .placeholder(R.drawable.app_family_icon)
                                .error(R.drawable.app_family_icon)
                                .into(groupprofileimage);
                    } else {
                        imageurl = "https://res.cloudinary.com/duvgyvwzr/image/upload/v1599740498/javuoitgu07c3kztfgxy.jpg";
                        Glide.with(getActivity())
                                .load(Uri.parse(imageurl))
                                .placeholder(R.drawable.app_family_icon)
                                .error(R.drawable.app_family_icon)
                                .into(groupprofileimage);
                    }
                    // Sorts in place by name, ignoring case, so "bob", "Alice" becomes "Alice",
                    // "bob". A pair where either name is null counts as equal.
                    if (groupDetails.getParticipants().size() != 0) {
                        Collections.sort(groupDetails.getParticipants(), new Comparator<Participant>() {
                            @Override
                            public int compare(Participant s1, Participant s2) {
                                if (s1.getUserName() != null && s2.getUserName() != null)
                                    return s1.getUserName().compareToIgnoreCase(s2.getUserName());
                                else
                                    return 0;
                            }

                        });
                        // The adapter gets the current user's id, and its remove callback arrives
                        // in onremovebuttonclick.
                        mAdapter = new ContactupdateAdapter(getContext(),
                              groupDetails.getParticipants(),
                                this, localStorage.getString("id", ""));
                        mRecyclerView.setAdapter(mAdapter);
                        // The details area is shown only when there is at least one participant.
                        // An empty group keeps it hidden.
                        detailslayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else if (reqType == REQ_DELETE_GROUP_CHAT) {
            avHome.setVisibility(View.GONE);
            try {
                JSONObject jsonObject = new JSONObject(result.toString());
                // Passes the outcome to Chatmessagefragment through a static flag before the
                // result dialog, whose confirmation closes this screen.
                Chatmessagefragment.groupdelete = jsonObject.getBoolean("status");
                Showalertdialog(jsonObject.getString("message"),1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (reqType == REQ_EXIT_GROUP_CHAT) {
            avHome.setVisibility(View.GONE);
            try {
                JSONObject jsonObject = new JSONObject(result.toString());
                // Same handling as a delete: a self-exit also sets the shared flag and closes the
                // screen on confirmation.
                Chatmessagefragment.groupdelete = jsonObject.getBoolean("status");
                Showalertdialog(jsonObject.getString("message"),1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if (reqType == REQ_PARTICIPANT_EXIT) {
            avHome.setVisibility(View.GONE);
            try {
                JSONObject jsonObject = new JSONObject(result.toString());
                boolean status = jsonObject.getBoolean("status");
                String message = jsonObject.getString("message");
                // A refused removal shows the server's message; confirming reloads the group details.
                Showalertdialog(status ? "Participant deleted successfully" : message,3);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if (reqType == REQ_CHAT_UPDATE_NOTIFICATIONS) {
            avHome.setVisibility(View.GONE);
            try {
                JSONObject jsonObject = new JSONObject(result.toString());
                // Dialog value 2 adds nothing on confirmation. The switch keeps whatever state the
                // user left it in.
                Showalertdialog(jsonObject.getString("message"),2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    } catch (Exception e) {
        // Views already updated before the exception keep their new values; only the spinner is
        // hidden here.
        e.printStackTrace();
        avHome.setVisibility(View.GONE);
    }
    }
    @Override
    public void unSuccessResponse(int reqType, Object result) {
        if (reqType == WSUtils.REQ_REPORT_SUBMISSION) return;
        // Every failure path but the action log's hides the spinner and shows the same message,
        // whichever request failed.
        avHome.setVisibility(View.GONE);
        // The message shown comes from one string resource and does not depend on the request code
        // or the result.
        String message = getString(R.string.str_reqlogin);
        MessageDialog.showCustomMessage(getActivity(), message);
    }
    @Override
    public void errorResponse(int reqType, String result) {
        if (reqType == WSUtils.REQ_REPORT_SUBMISSION) return;
        avHome.setVisibility(View.GONE);
        String message = getString(R.string.str_reqlogin);
        MessageDialog.showCustomMessage(getActivity(), message);
    }
    @Override
    public void noInternetConnection(int reqType) {
        // Runs the same steps when the device is offline, so the user gets the same message for
        // every kind of failure.
        if (reqType == WSUtils.REQ_REPORT_SUBMISSION) return;
        avHome.setVisibility(View.GONE);
        String message = getString(R.string.str_reqlogin);
        MessageDialog.showCustomMessage(getActivity(), message);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns false, so this screen adds no menu items.
        return false;
    }

    @Override
    public void onItemClicked(int position) {
    }
    @Override
    public boolean onItemLongClicked(int position) {
        return false;
    }
    @Override
    public void onremovebuttonclick(int buts_pos, String s, String s1) {
    alertdialogfun("Are you sure, you want to remove "+s1,"exitlist",s);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Hides the activity's shared toolbar while this screen is showing, since this screen has
        // its own back and edit buttons.
        MainActivity.toolbar.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Restores the toolbar whenever the screen stops being in the foreground, including when
        // another fragment replaces it.
        MainActivity.toolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Restores it again on destroy, so the toolbar is visible even if the fragment goes away
        // without a matching pause.
        MainActivity.toolbar.setVisibility(View.VISIBLE);
    }
    /**
     * Shows a single Yes button. On confirmation, value 1 closes this screen, value 3 reloads the
     * group, and any other value, such as 2, only dismisses.
     */
    private void Showalertdialog(String message, int value) {
        MessageDialog.showAlertMessage2(
                getActivity(), "Message", message, "Yes", "", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       if(value == 1){
                            Fragment top = MainActivity.parent.getSupportFragmentManager().findFragmentById(R.id.homeFragment);
                            if (top instanceof Groupdetailsfragment) {
                                FragmentManager fm = MainActivity.parent.getSupportFragmentManager();
                                FragmentTransaction trans = fm.beginTransaction();
                                trans.remove(top);
                                trans.commit();
                                getActivity().getSupportFragmentManager().popBackStack();
                            }
                        }
                        else if(value == 3) {
                           // Detaches the old adapter so the removed participant disappears before
                           // the reload shows the new list.
                           mRecyclerView.setAdapter(null);
                           if (!groupid.equalsIgnoreCase("0")) {
                               avHome.setVisibility(avHome.VISIBLE);
                               getgroupdetails(groupid);
                           }
                       }
                    }
                },
                null,
                false);
    }

    /**
     * The Yes handler picks the request by the operation string and then logs that same string
     * ("exit", "delete" or "exitlist") as the action. No has no handler here, so it sends nothing
     * and logs nothing.
     */
    private void alertdialogfun(String s,String clickopertion,String s1) {
        MessageDialog.showAlertMessage2(
                getActivity(), "Message", s, "Yes","No", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(clickopertion.equalsIgnoreCase("exit")){
                            exitgroupchat(groupid,localStorage.getString("id",""));
                        }
                        else if(clickopertion.equalsIgnoreCase("delete")){
                            deletegroupchat(groupid);
                        }
                        else if(clickopertion.equalsIgnoreCase("exitlist")){
                            exitgroupchatlist(groupid,s1);
                        }
                        Recorddetails(Groupnametext.getText().toString().trim(),clickopertion);
                    }
                },
                null,
                true);
    }
}
