/*
 * Runs the screen for one chat conversation, group or single, whose id lives in the static
 * groupid. onCreateView loads history through getperviousmessage (request 199); successResponse
 * turns the server rows into ChatData items in the shared data list and hands that list to a
 * ConversationRecyclerView. Sending adds a local bubble through Setmessageinchatbox before
 * senttextmessage posts request 200, whose reply stores the server message id on the last item.
 * Images come from the camera or gallery, go to Cloudinary, and their secure URL is then sent as
 * an "image" message. An "Unauthorized" error triggers one token refresh (request 183), which
 * reloads the history. Messages pushed from outside enter through the static usermessageinchatbox,
 * which depends on the static view references set in onCreateView.
 */
package mycc.cic.jbcconnect.Chatmodule;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cloudinary.android.MediaManager;
import com.cloudinary.android.callback.ErrorInfo;
import com.cloudinary.android.callback.UploadCallback;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import mycc.cic.jbcconnect.AuthWebApi.IParserListener;
import mycc.cic.jbcconnect.AuthWebApi.WSUtils;
import mycc.cic.jbcconnect.Chatmodule.Adapter.ConversationRecyclerView;
import mycc.cic.jbcconnect.Chatmodule.Modelpkg.ChatData;
import mycc.cic.jbcconnect.Chatmodule.Modelpkg.ChatList;
import mycc.cic.jbcconnect.Chatmodule.Modelpkg.Chatpojo;
import mycc.cic.jbcconnect.Chatmodule.Modelpkg.RecyclerItemClickListenerlongclick;
import mycc.cic.jbcconnect.Fragments.BaseFragment;
import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.Whatshappening.Globalvalue;
import mycc.cic.jbcconnect.utils.Common;
import mycc.cic.jbcconnect.utils.LocalStorage;
import mycc.cic.jbcconnect.utils.MessageDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * WSUtils reports back through the four listener methods below, and the request id (183 token, 199
 * history, 200 send) tells which call is answering.
 */
public class Chatmessagefragment extends BaseFragment implements IParserListener {
    /**
     * Toolbar title, taken from the "messegername" argument; it also forms the action-log label in
     * the send and attachment handlers.
     */
    String heading = "Message";
    /**
     * A nonzero value together with whichtab 1 lets a tap on the toolbar open the group details
     * screen.
     */
    int participant_value = 0;
    /**
     * Holds the last page the server returned; on a swipe refresh it is reversed in place before
     * parsing.
     */
    private List<ChatList> mArrayList = new ArrayList<>();
    /**
     * The list the adapter is built from, so clearing it or inserting into it changes what the
     * screen shows once the adapter is notified; long-press positions and the send acknowledgement
     * both index into it.
     */
    List<ChatData> data = new ArrayList<>();
    String profileimageurl = "";
    /**
     * Image waiting for upload; the camera, camera-thumbnail and gallery paths set it, and
     * uploadimagetocloudinary reads it.
     */
    Uri Imageuri = null;
    AVLoadingIndicatorView avHome;
    View v;
    /**
     * 1 marks a group chat, which changes the action-log label and enables the toolbar tap.
     */
    int whichtab = 0;
    LocalStorage localStorage;
    /**
     * Conversation id shared with the static methods; incoming and local messages are shown only
     * when their id matches it, and the requests parse it with Integer.parseInt, so a non-numeric
     * value makes them throw before anything is sent.
     */
    public static String groupid = "0";
    private int imagename;
    /**
     * The static view references let the static usermessageinchatbox and Setmessageinchatbox reach
     * the open chat list.
     */
    static RecyclerView mRecyclerView;
    static ConversationRecyclerView adapter;
    ImageButton send;
    static EditText et_message;
    ImageView testimageview;
    private File main_file;
    Uri photoURI;
    String currentPhotoPath;
    /**
     * page and count are the fromNumber and toNumber of the history window, 1 to 50 at first;
     * previouscount is the start of the last older window requested, also used to place the scroll
     * after it loads.
     */
    int page = 1, count = 50, previouscount = 0;
    /**
     * True from a swipe until the next history reply is parsed; it makes parsing reverse the page
     * and prepend it instead of appending.
     */
    boolean isrefresh = false;
    /**
     * Host activity used to post incoming messages onto the UI thread; null means no chat view is
     * open and incoming messages are dropped.
     */
    public static FragmentActivity thisfragmet;
    /**
     * Current user id, used to skip pushed messages this user sent, since those were already added
     * locally.
     */
    static String myid = "";
    /**
     * Allows one token refresh on "Unauthorized"; it is only ever set to 1, so a later
     * "Unauthorized" goes straight to the login message.
     */
    int errorcount = 0;

    @Override
    public void onStart() {
        super.onStart();
        // Capitalizes only the first letter for the toolbar, e.g. "john" becomes "John"; the
        // length check keeps substring from failing on an empty heading.
        String headingstring = heading;
        if (headingstring.length() != 0) {
            headingstring = headingstring.substring(0, 1).toUpperCase() + headingstring.substring(1);
        }
        MainActivity.textViewHome.setText(headingstring);
    }

    public static boolean groupdelete = false;

    @Override
    public void onResume() {
        super.onResume();
        MainActivity.toolbar.setVisibility(View.VISIBLE);
        // groupdelete is static, so whoever sets it makes the open chat close on its next resume;
        // it is cleared first so the removal and back-stack pop run once.
        if (groupdelete) {
            groupdelete = false;
            // The removal runs only when the fragment in the home container really is a chat
            // screen.
            Fragment currentfragment = MainActivity.parent.getSupportFragmentManager().findFragmentById(R.id.homeFragment);
            if (currentfragment instanceof Chatmessagefragment) {
                FragmentTransaction fragmentTransaction = MainActivity.parent.getSupportFragmentManager().beginTransaction();
                fragmentTransaction.remove(currentfragment);
                fragmentTransaction.commit();
                getActivity().getSupportFragmentManager().popBackStack();
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The static references are dropped only while they still belong to this view, so a
        // newer chat view keeps its own. onCreateView sets them again.
        if (v != null && mRecyclerView == v.findViewById(R.id.recyclerView)) {
            mRecyclerView = null;
            adapter = null;
            et_message = null;
            thisfragmet = null;
        }
    }

    public Chatmessagefragment() {
        // Required empty public constructor
    }

    ImageView bt_attachment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The static references set below are the ones onDestroyView compares against this view
        // before clearing them.
        v = inflater.inflate(R.layout.chat_messagemainfragment, container, false);
        // Set before any request goes out so pushed messages can reach this screen as soon as it
        // exists.
        thisfragmet = getActivity();
        localStorage = LocalStorage.getInstance(activity);
        avHome = v.findViewById(R.id.avihomepage);
        testimageview = v.findViewById(R.id.testimageviewchat);
        mSwipeRefreshLayout = v.findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.btn_color, R.color.btn_color, R.color.btn_color, R.color.btn_color);
        // Each pull loads the next older block of 50: with count 50, previouscount becomes 51 and
        // count 100, so rows 51 to 100 are requested; the next pull asks for 101 to 150.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isrefresh = true;
                previouscount = count + 1;
                count = count + 50;
                getperviousmessage(previouscount, count);
            }

        });
        // The stored theme string goes through Color.parseColor, which throws on an empty value,
        // so it is used only when present.
        if (localStorage.getString("theme", "") != null && localStorage.getString("theme", "").length() > 0) {
            avHome.setIndicatorColor(Color.parseColor(localStorage.getString("theme", "")));
        }
        // Without arguments the defaults stay: heading "Message", groupid "0", tab 0 and no
        // participants.
        Bundle bundle = getArguments();
        if (bundle != null) {
            heading = bundle.getString("messegername", "Message");
            groupid = bundle.getString("groupid", "0");
            whichtab = bundle.getInt("whichtab", 0);
            participant_value = bundle.getInt("participant_value", 0);
        }
        // Drawable id passed to every adapter this screen builds.
        imagename = R.drawable.ic_no_image;
        myid = localStorage.getString("id", "");
        mRecyclerView = v.findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Tapping a message does nothing; a long press offers deletion.
        mRecyclerView.addOnItemTouchListener(
                new RecyclerItemClickListenerlongclick(getActivity(), mRecyclerView,
                        new RecyclerItemClickListenerlongclick.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                            }

                            @Override
                            public void onItemLongClick(View view, int position) {
                                // The position indexes data directly, so data must hold exactly
                                // the items the adapter shows.
                                String useridchter = data.get(position).getuserid();
                                String recordkeeper = localStorage.getString("id", "");
                                String messageidtext = data.get(position).getmessageid();
                                // Deletion is offered only for the current user's own messages
                                // that carry a non-empty server id.
                                if (useridchter.equalsIgnoreCase(recordkeeper)) {
                                    if ((messageidtext.length() != 0) && (!messageidtext.equalsIgnoreCase(""))) {
                                        Showalertdialog(position);
                                    }
                                }
                            }
                        }));
        et_message = v.findViewById(R.id.et_message);
        // After 500 ms the list scrolls toward its end, and only when it has items.
        et_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRecyclerView.postDelayed(new Runnable() {
                    public void run() {
                        if (mRecyclerView.getAdapter() != null && mRecyclerView.getAdapter().getItemCount() != 0) {
                            mRecyclerView.smoothScrollToPosition(mRecyclerView.getAdapter().getItemCount());
                        }

                    }
                }, 500);
            }
        });
        send = v.findViewById(R.id.bt_send);
        // Color.parseColor throws on an empty or malformed string, so the filter is only set when
        // "theme" holds a value, as for the indicator color above.
        if (localStorage.getString("theme", "") != null && localStorage.getString("theme", "").length() > 0) {
            send.getBackground().setColorFilter(Color.parseColor(localStorage.getString("theme", "")), PorterDuff.Mode.SRC_ATOP);
        }
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The emptiness check uses the trimmed text, but the text sent and shown is the
                // untrimmed input.
                String messagetextcheck = et_message.getText().toString().trim();

                if (messagetextcheck.length() != 0) {
                    // This gives the local bubble the same "dd-MMM-yyyy hh:mm a" time shape that
                    // history rows get in successResponse.
                    SimpleDateFormat formatterembeg = new SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.getDefault());
                    Date currenttime = new Date();
                    String timedate = formatterembeg.format(currenttime);
                    String username = localStorage.getString("firstName", "") + " " + localStorage.getString("lastName", "");
                    String currentuserid = localStorage.getString("id", "");
                    // The bubble is shown first with type "2", the side history parsing uses for
                    // the user's own messages; senttextmessage then posts it and clears the input.
                    Setmessageinchatbox(groupid, et_message.getText().toString(), "text", timedate, "2", username, currentuserid);
                    senttextmessage(et_message.getText().toString(), "text");
                } else {
                    OKShowalertdialog("Please provide some message", "message");
                }
                // The action is logged on every tap, even when the empty-message dialog was shown.
                if (whichtab == 1)
                    Recorddetails("GroupChat - " + heading, "Sendmessage");
                else
                    Recorddetails("SingleChat - " + heading, "Sendmessage");

            }
        });
        bt_attachment = v.findViewById(R.id.bt_attachment);
        bt_attachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // selectImage may only ask for permissions and return; the action is logged either
                // way.
                selectImage();
                if (whichtab == 1)
                    Recorddetails("GroupChat - " + heading, "Uploadfile");
                else
                    Recorddetails("SingleChat - " + heading, "Uploadfile");

            }
        });
        MainActivity.toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener is set on the shared toolbar, so it checks that a chat screen is
                // still the current fragment before acting.
                Fragment newfragment = MainActivity.parent.getSupportFragmentManager().findFragmentById(R.id.homeFragment);
                if (newfragment instanceof Chatmessagefragment) {
                    if (whichtab == 1 && participant_value != 0) {
                        Groupdetailsfragment fragment = new Groupdetailsfragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("groupid", groupid);
                        replaceFragment(fragment, true, false, false, bundle);
                    }
                }
            }
        });
        // The first load starts at row 1; count is not reset here, so it still covers whatever
        // window earlier swipes reached.
        if (!groupdelete) {
            data.clear();
            avHome.setVisibility(View.VISIBLE);
            page = 1;
            getperviousmessage(page, count);
        }
        return v;
    }

    private void Recorddetails(String s, String s1) {
        // Passing this routes the log call's replies to this fragment's listener methods, where
        // the failure handlers return early for WSUtils.REQ_REPORT_SUBMISSION.
        Common.CallUserActions(s1, s, activity, Chatmessagefragment.this);
    }

    /**
     * Entry point for messages arriving outside this screen: messageid is compared with groupid,
     * date1 is the content type, date2 a "yyyy-MM-dd HH:mm:ss" timestamp, date5 the bubble side,
     * date3 the sender name and date4 the sender id.
     */
    public static void usermessageinchatbox(String messageid, String text, String date1, String date2, String date5, String date3, String date4) {
        if (thisfragmet == null) {
            return;
        }
        // Adapter and scroll changes must run on the UI thread, since this method may be called
        // from another thread.
        thisfragmet.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (messageid.equalsIgnoreCase(groupid)) {
                    // A message the current user sent is skipped because the send path already
                    // added it locally.
                    if (!date4.equalsIgnoreCase(myid)) {
                        List<ChatData> data = new ArrayList<>();
                        // The timestamp is split on its first space; e.g. time "14:05:00" becomes
                        // "02:05 PM" and the date is rewritten as dd-MMM-yyyy, matching history
                        // rows.
                        String datestamp = date2.split(" ")[0].trim();
                        String timestamp = date2.split(" ")[1].trim();
                        datestamp = GetTimeWithAMPMFromTime(datestamp, "yyyy-MM-dd", "dd-MMM-yyyy");
                        timestamp = GetTimeWithAMPMFromTime(timestamp, "HH:mm:ss", "hh:mm a");
                        ChatData chat = new ChatData();
                        chat.setTime(datestamp + " " + timestamp);
                        chat.setType(date5);
                        chat.setText(text);
                        chat.setinputtype(date1);
                        chat.setusername(date3);
                        // A one-item list is built because addItem takes a list.
                        data.add(chat);
                        if (adapter != null) {
                            adapter.addItem(data);
                            if (mRecyclerView.getAdapter() != null && mRecyclerView.getAdapter().getItemCount() != 0 && mRecyclerView.getAdapter().getItemCount() > 0) {
                                // Scrolls to the last index so the new message is visible.
                                mRecyclerView.smoothScrollToPosition(mRecyclerView.getAdapter().getItemCount() - 1);
                            }
                        }
                    }
                }
            }
        });
    }

    public static void Setmessageinchatbox(String messageid, String text, String contenttype, String timedate, String type, String username, String currentuserid) {
        // Only messages for the open conversation are shown; with no adapter yet nothing is added.
        if (messageid.equalsIgnoreCase(groupid)) {
            List<ChatData> data = new ArrayList<>();
            String datestamp = timedate;
            ChatData chat = new ChatData();
            chat.setTime(datestamp);
            chat.setType(type);
            chat.setText(text);
            chat.setinputtype(contenttype);
            chat.setusername(username);
            // No message id is set here; for sent text it is filled in later by the request-200
            // reply.
            chat.setuserid(currentuserid);
            data.add(chat);
            if (adapter != null) {
                adapter.addItem(data);
                // A failure while scrolling is logged so the added message stays in the list.
                try {
                    if (mRecyclerView.getAdapter() != null && mRecyclerView.getAdapter().getItemCount() > 0) {
                        mRecyclerView.smoothScrollToPosition(mRecyclerView.getAdapter().getItemCount() - 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    private void senttextmessage(String text, String contenttype) {
        try {
            JSONObject jsonObject = new JSONObject();

            // Any exception here, such as a non-numeric groupid, is caught below, and then nothing
            // is sent and the input is not cleared.
            jsonObject.put("groupId", Integer.parseInt(groupid));
            jsonObject.put("message", text);
            jsonObject.put("contentType", contenttype);
            jsonObject.put("senderId", MyApplication.getInstance().user.id);
            jsonObject.put("contentType", contenttype);
            String username = localStorage.getString("firstName", "") + " " + localStorage.getString("lastName", "");
            jsonObject.put("senderName", username);
            // The resident id is the stored family_id when present, otherwise the user's own id.
            if (localStorage.getString("family_id", "").length() > 0) {
                jsonObject.put("residentId", localStorage.getString("family_id", ""));
            } else {
                jsonObject.put("residentId", localStorage.getString("id", ""));
            }
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), (jsonObject.toString()));
            Call<JsonElement> jsonElementCall = MyApplication.getWhatshappeningAPI().Sentchatmessage(body);
            // The reply reaches successResponse with id 200, which stores the returned message id.
            new WSUtils().requestForJsonObject(getActivity(), 200, jsonElementCall,
                    this);
            // Only text sends clear the input, so text typed before an image upload stays.
            if (contenttype.equals("text")) {
                et_message.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * page is the first row and count the last row of the window, e.g. 51 and 100 after one swipe.
     */
    private void getperviousmessage(int page, int count) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("groupId", Integer.parseInt(groupid));
            jsonObject.put("fromNumber", page);
            jsonObject.put("toNumber", count);
            jsonObject.put("userId", localStorage.getString("id", ""));
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), (jsonObject.toString()));
            Call<JsonElement> jsonElementCall = MyApplication.getWhatshappeningAPI().Perviousmessage(body);
            // The reply reaches successResponse with id 199.
            new WSUtils().requestForJsonObject(getActivity(), 199, jsonElementCall,
                    this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void successResponse(int requestId, Object responseObj) {
        try {
            // Token refresh reply: a response containing "token" stores the new token and repeats
            // the initial history load; any other response shows the login message.
            if (requestId == 183) {
                String strObject = String.valueOf(responseObj);
                if (strObject.contains("token")) {
                    JSONObject jsonObject = new JSONObject(strObject);
                    String token = jsonObject.getString("token");
                    LocalStorage localStorage1 = LocalStorage.getInstance(getActivity());
                    localStorage1.putString("token", token);
                    if (!groupdelete) {
                        data.clear();
                        avHome.setVisibility(View.VISIBLE);
                        page = 1;
                        getperviousmessage(page, count);
                    }
                } else {
                    avHome.setVisibility(View.GONE);
                    String reqlogin = getString(R.string.str_reqlogin);
                    MessageDialog.showCustomMessage(getActivity(), reqlogin);
                }
                return;
            }
            // History reply: the loader and the pull spinner are stopped before parsing, so they
            // stop even if parsing throws.
            if (requestId == 199) {
                avHome.setVisibility(View.GONE);
                mSwipeRefreshLayout.setRefreshing(false);
                JSONObject jsonObject = new JSONObject(responseObj.toString());
                String result = jsonObject.toString();
                Gson gson = new Gson();
                Chatpojo arrayList = gson.fromJson(result, new TypeToken<Chatpojo>() {
                }.getType());
                // With status false nothing in the list changes.
                if (arrayList.getStatus()) {
                    String datestamp_pre = "";
                    mArrayList = arrayList.getChatList();
                    // Reversing first and then inserting each row at index 0 keeps the server
                    // order ahead of the old items: page [a,b,c] becomes [c,b,a], and inserting c,
                    // b, then a at 0 gives [a,b,c, old...].
                    if (isrefresh) {
                        Collections.reverse(mArrayList);
                    }
                    for (int i = 0; i < mArrayList.size(); i++) {
                        String datestampnow = mArrayList.get(i).getSentDateTime();
                        String datestamp = datestampnow.split(" ")[0].trim();
                        // Each row yields one ChatData: a new date only records the raw date and
                        // steps i back, so the same row is built next pass. Trace A and B on day
                        // X, then C on day Y: A sets X and repeats, A and B are built, C sets Y
                        // and repeats, C is built.
                        if (datestamp_pre.equalsIgnoreCase("") || (!datestamp_pre.equalsIgnoreCase(datestamp))) {
                            // A new date starts here: remember it and handle the same item again
                            i = i - 1;
                            datestamp_pre = datestamp;
                        } else {
                            // The display form dd-MMM-yyyy is used only for this row's time text;
                            // the raw date is restored at the end of the branch so the next
                            // comparison is raw against raw.
                            datestamp_pre = GetTimeWithAMPMFromTime(datestamp_pre, "yyyy-MM-dd", "dd-MMM-yyyy");
                            // Rows from other senders get type "1" and the user's own rows "2",
                            // matching the side the send path uses.
                            if (!mArrayList.get(i).getSenderId().equalsIgnoreCase(localStorage.getString("id", ""))) {
                                //other users
                                ChatData chat = new ChatData();
                                chat.setType("1");
                                chat.setText(mArrayList.get(i).getMessage());
                                String timestamp = mArrayList.get(i).getSentDateTime().split(" ")[1].trim();
                                timestamp = GetTimeWithAMPMFromTime(timestamp, "HH:mm:ss", "hh:mm a");
                                chat.setTime(datestamp_pre + " " + timestamp);
                                chat.setinputtype(mArrayList.get(i).getContentType());
                                chat.setusername(mArrayList.get(i).getSenderName() + "");
                                chat.setmessageid(mArrayList.get(i).getMessageId());
                                chat.setuserid(mArrayList.get(i).getSenderId());
                                if (isrefresh) {
                                    data.add(0, chat);
                                } else {
                                    data.add(chat);
                                }
                            } else {
                                //self-users
                                ChatData chat = new ChatData();
                                chat.setType("2");
                                chat.setText(mArrayList.get(i).getMessage());
                                String timestamp = mArrayList.get(i).getSentDateTime().split(" ")[1].trim();
                                timestamp = GetTimeWithAMPMFromTime(timestamp, "HH:mm:ss", "hh:mm a");
                                chat.setTime(datestamp_pre + " " + timestamp);
                                chat.setinputtype(mArrayList.get(i).getContentType());
                                chat.setusername(mArrayList.get(i).getSenderName() + "");
                                chat.setmessageid(mArrayList.get(i).getMessageId());
                                chat.setuserid(mArrayList.get(i).getSenderId());

                                if (isrefresh) {
                                    data.add(0, chat);
                                } else {
                                    data.add(chat);
                                }
                            }
                            // Without this reset the converted date would never equal the next raw
                            // date, and every row would be handled twice.
                            datestamp_pre = datestamp;
                        }
                    }
                    isrefresh = false;
                    // If the view is gone, the parsed rows stay in data but no adapter is touched.
                    if (getView() == null) {
                        return;
                    }
                    // 51 or more items means an older window has been loaded on top of the first
                    // 50 rows.
                    if (data.size() >= 51) {
                        if (mRecyclerView.getAdapter() == null) {
                            adapter = new ConversationRecyclerView(getActivity(), data, imagename);
                            mRecyclerView.setAdapter(adapter);
                            if (mRecyclerView.getAdapter() != null && mRecyclerView.getAdapter().getItemCount() != 0) {

                                mRecyclerView.smoothScrollToPosition(mRecyclerView.getAdapter().getItemCount() - 1);
                            }
                        } else {
                            // The existing adapter already holds data, so notifying it shows the
                            // prepended rows.
                            adapter.notifyDataSetChanged();
                            if (mRecyclerView.getAdapter() != null && mRecyclerView.getAdapter().getItemCount() != 0) {
                                if (mRecyclerView.getAdapter().getItemCount() > previouscount) {
                                    // Keeps the view near the join: with 100 items and
                                    // previouscount 51 it scrolls to position 49, the last of the
                                    // 50 rows just prepended.
                                    mRecyclerView.smoothScrollToPosition(mRecyclerView.getAdapter().getItemCount() - previouscount);
                                }

                            }
                        }
                    } else {
                        // With 50 or fewer items a fresh adapter is built over data and the view
                        // jumps to the newest message, as on first load or after a delete reload.
                        adapter = new ConversationRecyclerView(getActivity(), data, imagename);
                        mRecyclerView.setAdapter(adapter);
                        if (mRecyclerView.getAdapter() != null && mRecyclerView.getAdapter().getItemCount() != 0) {
                            mRecyclerView.smoothScrollToPosition(mRecyclerView.getAdapter().getItemCount() - 1);
                        }
                    }
                }
            } else if (requestId == 200) {
                avHome.setVisibility(View.GONE);
                JSONObject jsonObject = new JSONObject(responseObj.toString());
                boolean status = jsonObject.getBoolean("status");
                if (status) {
                    String messageid = jsonObject.getString("messageId");
                    int lastposhter = data.size() - 1;
                    if (lastposhter >= 0) {
                        data.get(lastposhter).setmessageid(messageid);
                    }
                }
            }
        } catch (Exception e) {
            // Any parsing or UI exception in these branches ends in the same login message.
            avHome.setVisibility(View.GONE);

            String reqlogin = getString(R.string.str_reqlogin);
            MessageDialog.showCustomMessage(getActivity(), reqlogin);

            e.printStackTrace();
        }
    }

    /**
     * Every failure path but the action log's (127) shows the same str_reqlogin message.
     */
    @Override
    public void unSuccessResponse(int requestId, Object responseObj) {
        if (requestId == WSUtils.REQ_REPORT_SUBMISSION) return;

        // The loader is hidden before the dialog so it does not stay on screen behind it.
        avHome.setVisibility(View.GONE);
        String reqlogin = getString(R.string.str_reqlogin);
        MessageDialog.showCustomMessage(getActivity(), reqlogin);
    }

    @Override
    public void errorResponse(int requestId, String responseStr) {
        if (requestId == WSUtils.REQ_REPORT_SUBMISSION) return;

        // On the first "Unauthorized" the token is refreshed, and its reply reloads the history; a
        // send that failed this way is not retried.
        if (responseStr.equalsIgnoreCase("Unauthorized")) {
            if (errorcount == 0) {
                errorcount = 1;
                Requesttoken("refersh");
            } else {
                avHome.setVisibility(View.GONE);

                String reqlogin = getString(R.string.str_reqlogin);
                MessageDialog.showCustomMessage(getActivity(), reqlogin);
            }
        } else {
            avHome.setVisibility(View.GONE);

            String reqlogin = getString(R.string.str_reqlogin);
            MessageDialog.showCustomMessage(getActivity(), reqlogin);
        }
    }

    @Override
    public void noInternetConnection(int requestId) {
        // The action log's failures stay silent here too; every other request shows the login
        // message.
        if (requestId == WSUtils.REQ_REPORT_SUBMISSION) return;

        avHome.setVisibility(View.GONE);

        String reqlogin = getString(R.string.str_reqlogin);
        MessageDialog.showCustomMessage(getActivity(), reqlogin);
    }

    /**
     * Parses time with getFormat and prints it with reqFormat in the default locale, e.g.
     * "14:05:00" from "HH:mm:ss" to "hh:mm a" gives "02:05 PM"; on a ParseException the input
     * comes back unchanged.
     */
    public static String GetTimeWithAMPMFromTime(String time,
                                                 String getFormat, String reqFormat) {
        SimpleDateFormat sdf;
        try {
            sdf = new SimpleDateFormat(getFormat);
            Date dt = sdf.parse(time);
            sdf = new SimpleDateFormat(reqFormat);
            return sdf.format(dt);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return time;
    }

    SwipeRefreshLayout mSwipeRefreshLayout;

    private void selectImage() {
        // From API 23 on, permissions are checked at run time; if any is missing they are
        // requested and no option dialog opens, so it appears on a later tap once all are granted.
        if (Build.VERSION.SDK_INT >= 23) {
            boolean checkpermission = checkAndRequestPermissions();
            if (!checkpermission) {
                return;
            }
        }
        final CharSequence[] options = {"Take Photo", "Choose Image from Gallery", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Choose Option");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Options are matched by their label text, so renaming a label means changing the
                // matching equals check.
                if (options[item].equals("Take Photo")) {
                    try {
                        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // Ensure that there's a camera activity to handle the intent
                        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                            // Create the File where the photo should go
                            File photoFile = null;
                            try {
                                // On an IOException the camera is opened with request code 0
                                // instead; that intent has no output file, so the camera returns a
                                // small Bitmap in the "data" extra.
                                photoFile = createImageFile();
                            } catch (IOException ex) {
                                Intent cameraIntent = new Intent(
                                        android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                                startActivityForResult(cameraIntent, 0);
                            }
                            // Continue only if the File was successfully created
                            if (photoFile != null) {
                                // The authority must match the FileProvider declared in the
                                // manifest, or getUriForFile throws and the catch below falls back
                                // to request 0.
                                photoURI = FileProvider.getUriForFile(getActivity(),
                                        "mycc.cic.jbcconnect.FileProvider",
                                        photoFile);
                                takePictureIntent.putExtra(
                                        MediaStore.EXTRA_OUTPUT, photoURI);
                                // With EXTRA_OUTPUT set, the full photo goes to photoURI and
                                // onActivityResult reads it from there under code 102.
                                startActivityForResult(takePictureIntent, 102);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Intent cameraIntent = new Intent(
                                android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(cameraIntent, 0);
                    }
                } else if (options[item].equals(
                        "Choose Image from Gallery")) {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    // Request code 1 brings back the picked image's URI in the result intent.
                    startActivityForResult(
                            Intent.createChooser(
                                    intent, "Select Image"),
                            1);
                } else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    @Override
    public void onActivityResult(int
                                         requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 0 is the thumbnail path: the Bitmap from the extras is saved to MediaStore to get a
        // URI for upload, and a local bubble is added before the upload ends.
        if (requestCode == 0 && data != null) {
            Bitmap bmOptions = (Bitmap) data.getExtras().get("data");
            getResizedBitmap(bmOptions, 720);
            // getImageUri inserts the image into the device's MediaStore to turn the Bitmap into a
            // content URI the uploader can read.
            Imageuri = getImageUri(getActivity(), bmOptions);
            uploadimagetocloudinary();
            SimpleDateFormat formatterembeg = new SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.getDefault());
            Date currenttime = new Date();
            String timedate = formatterembeg.format(currenttime);
            String username = localStorage.getString("firstName", "") + " " + localStorage.getString("lastName", "");
            String currentuserid = localStorage.getString("id", "");
            Setmessageinchatbox(groupid, "URI: " + bmOptions, "image", timedate, "2", username, currentuserid);

        } else if (requestCode == 102) {
            try {
                if (photoURI != null) {
                    // Loading the captured file into the image view shows whether it holds a
                    // decodable image; only then is it uploaded and shown.
                    testimageview.setImageResource(0);
                    testimageview.setImageURI(photoURI);
                    if (testimageview.getDrawable() != null) {
                        Uri selectedImage = photoURI;
                        Imageuri = selectedImage;
                        uploadimagetocloudinary();
                        SimpleDateFormat formatterembeg = new SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.getDefault());
                        Date currenttime = new Date();
                        String timedate = formatterembeg.format(currenttime);
                        String username = localStorage.getString("firstName", "") + " " + localStorage.getString("lastName", "");
                        String currentuserid = localStorage.getString("id", "");
                        Setmessageinchatbox(groupid, "URI: " + photoURI, "image", timedate, "2", username, currentuserid);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 1) {
            if (data != null) {
                try {
                    Uri selectedImage = data.getData();
                    Imageuri = selectedImage;
                    // Gallery picks are not uploaded at once; the preview dialog asks for
                    // confirmation first.
                    previewshow(selectedImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Scales so the longer side becomes maxSize and the aspect ratio stays, e.g. 1440x960 (ratio
     * 1.5) becomes 720x480 and 960x1440 becomes 480x720; a square takes the else branch and
     * becomes 720x720.
     */
    public Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();

        float bitmapRatio = (float) width / (float) height;
        if (bitmapRatio > 1) {
            width = maxSize;
            height = (int) (width / bitmapRatio);
        } else {
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }

    /**
     * The JPEG stream is written but not read afterward; the Bitmap itself is inserted into
     * MediaStore under the title "Title" and the returned path is parsed into a URI.
     */
    private Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        Bitmap bitmap = inImage;
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), bitmap, "Title", null);
        return Uri.parse(path);
    }

    private void uploadimagetocloudinary() {
        try {
            // The loader stays visible until the send reply, an upload error or an exception hides
            // it.
            avHome.setVisibility(View.VISIBLE);
            MediaManager.get().upload(Imageuri)
                    .unsigned("YOUR_UPLOAD_PRESET")
                    .option("resource_type", "image")
                    .callback(new UploadCallback() {
                        @Override
                        public void onStart(String requestId) {

                        }

                        @Override
                        public void onProgress(String requestId, long bytes, long totalBytes) {
                        }

                        @Override
                        public void onSuccess(String requestId, Map resultData1) {
                            JSONObject jsonObject = new JSONObject(resultData1);
                            String json = String.valueOf(jsonObject);
                            // The uploaded image's secure_url is posted as an "image" message
                            // through the same send request as text, so its reply sets the message
                            // id the same way.
                            profileimageurl = resultData1.get("secure_url").toString();
                            senttextmessage(profileimageurl, "image");

                        }

                        @Override
                        public void onError(String requestId, ErrorInfo error) {
                            // On upload failure the local bubble already added stays in the list;
                            // only the loader and an error message change.
                            avHome.setVisibility(View.GONE);
                            MessageDialog.showCustomMessage(getActivity(), "Upload Error,Please try again");
                            Log.v("ERROR!!", error.getDescription());

                        }

                        @Override
                        public void onReschedule(String requestId, ErrorInfo error) {
                        }
                    }).dispatch();

        } catch (Exception e) {
            avHome.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        currentPhotoPath = image.getAbsolutePath();
        return image;
    }

    private void Showalertdialog(int position) {
        // The position is fixed at the long press; "Yes" deletes the message at that position in
        // data, and "No" does nothing.
        MessageDialog.showAlertMessage2(getActivity(), "Message", "Are you sure, you want to delete this message?", "Yes", "No", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    avHome.setVisibility(View.VISIBLE);
                    String messageid = data.get(position).getmessageid();
                    Deletepost(messageid);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }, true);
    }

    private void Deletepost(String messageid) {
        // The message id is the only parameter of the delete request.
        HashMap postParam = new HashMap<>();
        postParam.put("messageId", messageid);
        Call<ResponseBody> call = MyApplication.getWhatshappeningAPI().deletechatmessage(postParam);
        // On success the server's message is shown with the "Delete" tag, and pressing its button
        // reloads the history; other outcomes only hide the loader.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Any failure reading or parsing the body lands in the catch, which just hides
                    // the loader.
                    String jsonresponse = response.body().string();
                    JSONObject jsonObject = new JSONObject(String.valueOf(jsonresponse));
                    boolean status = jsonObject.getBoolean("status");
                    if (status) {
                        String msg = jsonObject.getString("message");
                        avHome.setVisibility(View.GONE);
                        OKShowalertdialog(msg, "Delete");
                    } else {
                        avHome.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    avHome.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                avHome.setVisibility(View.GONE);
            }
        });
    }

    private void OKShowalertdialog(String text, String click) {
        // The dialog has only an "Okay" action; a click tag containing "Delete" clears data and
        // reloads rows page to count, e.g. 1 to 100 after one swipe, while other tags just close.
        MessageDialog.showAlertMessage2(getActivity(), "Message", text, "Okay", "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click.contains("Delete")) {
                    avHome.setVisibility(View.VISIBLE);
                    data.clear();
                    getperviousmessage(page, count);
                }
            }
        }, null, false);
    }

    /**
     * Collects every missing permission among storage write, camera and storage read and requests
     * them in one call; it returns true only when all three are already granted.
     */
    private boolean checkAndRequestPermissions() {
        int cpermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
        int wpermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int rpermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);

        List<String> listPermissionsNeeded = new ArrayList<>();
        if (wpermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (cpermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (rpermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(getActivity(), listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), Globalvalue.REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    private void previewshow(Uri data1) {
        try {
            // Full-screen preview of a gallery image; it cannot be cancelled by touch outside, but
            // any key press dismisses it because the key listener consumes every key.
            final Dialog dialogpreview = new Dialog(activity, android.R.style.Theme_Light);
            dialogpreview.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            dialogpreview.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogpreview.setCancelable(false);
            dialogpreview.setContentView(R.layout.chat_galleryimagepreview);
            ImageView cross = dialogpreview.findViewById(R.id.crossgallery);
            ImageView right = dialogpreview.findViewById(R.id.rightgallery);
            ImageView galleryimagepreview = dialogpreview.findViewById(R.id.galleryimagepreview);
            dialogpreview.show();
            dialogpreview.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                    if (dialogpreview != null && dialogpreview.isShowing()) {
                        dialogpreview.dismiss();
                    }
                    return true;
                }
            });
            // The confirm button uploads Imageuri, which onActivityResult set to this same URI
            // before opening the preview, and adds a local bubble.
            galleryimagepreview.setImageURI(data1);
            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    uploadimagetocloudinary();
                    SimpleDateFormat formatterembeg = new SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.getDefault());
                    Date currenttime = new Date();
                    String timedate = formatterembeg.format(currenttime);
                    String username = localStorage.getString("firstName", "") + " " + localStorage.getString("lastName", "");
                    String currentuserid = localStorage.getString("id", "");
                    Setmessageinchatbox(groupid, "URI: " + data1, "image", timedate, "2", username, currentuserid);
                    if (dialogpreview != null && dialogpreview.isShowing()) {
                        dialogpreview.dismiss();
                    }
                }
            });
            cross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancelling clears the pending image so nothing is uploaded.
                    Imageuri = null;
                    if (dialogpreview != null && dialogpreview.isShowing()) {
                        dialogpreview.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The type argument is not sent; the request carries only the stored user id and replies under
     * id 183.
     */
    public void Requesttoken(String type) {
        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("userId", localStorage.getString("id", ""));
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), (jsonObject.toString()));
            Call<JsonElement> jsonElementCall = MyApplication.getWhatshappeningAPI().RefreshToken(body);
            new WSUtils().requestForJsonObject(getActivity(), 183, jsonElementCall,
                    this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
