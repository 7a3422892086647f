/*
 * Shows the signed-in user's notifications in a list and handles what happens when one is swiped
 * or tapped. onCreateView builds the swipe callback, and onActivityCreated attaches it and the
 * adapter, then asks the web client for the user's messages under request code 165.
 * successResponse fills the adapter and updates the drawer count, and for request code 166 it
 * issues the 165 load again. A tap is routed by the notification's title to a matching screen;
 * some titles look up a tile in the stored session JSON, and any other notification with a link
 * fetches a document and opens either the PDF viewer or a web page. The swipe callback and the
 * response handler both use messageList, so swipe positions depend on it matching the rows the
 * adapter shows.
 */
package mycc.cic.jbcconnect.Fragments;

import android.app.ProgressDialog;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.wang.avi.AVLoadingIndicatorView;

import it.xabaras.android.recyclerview.swipedecorator.RecyclerViewSwipeDecorator;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import mycc.cic.jbcconnect.Adapters.MessageAdapter;
import mycc.cic.jbcconnect.AuthWebApi.IParserListener;
import mycc.cic.jbcconnect.AuthWebApi.WSUtils;
import mycc.cic.jbcconnect.Bookingsystem.Bookingmain;
import mycc.cic.jbcconnect.Calendar.NewChanges.ItemFragment;
import mycc.cic.jbcconnect.Chatmodule.Chathomefragment;
import mycc.cic.jbcconnect.Chatmodule.Chatmessagefragment;
import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.Models.Message;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.Whatshappening.Globalvalue;
import mycc.cic.jbcconnect.Whatshappening.Mainscreenwhatshappening;
import mycc.cic.jbcconnect.utils.Common;
import mycc.cic.jbcconnect.utils.FileDownloader;
import mycc.cic.jbcconnect.utils.LocalStorage;
import mycc.cic.jbcconnect.utils.MessageDialog;
import mycc.cic.jbcconnect.utils.views.CustomTextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives web-call results through IParserListener and row taps through the adapter's IItemClick.
 */
public class MyMessagesFragment extends BaseFragment implements IParserListener, MessageAdapter.IItemClick {

    AVLoadingIndicatorView loadingIndicatorView;
    LocalStorage localStorage;
    RecyclerView myjoblist;
    CustomTextView txtNoData;
    private MessageAdapter messageAdapter;
    /**
     * Replaced as a whole on each successful load; a swiped row's position is looked up here, so
     * it must hold rows in the order the adapter displays them.
     */
    private List<Message> messageList = new ArrayList<>();
    /**
     * Created in onCreateView and attached in onActivityCreated, so that order of lifecycle calls
     * must hold for swipes to work.
     */
    ItemTouchHelper.SimpleCallback simpleItemTouchCallback;

    @Override
    public void onStart() {
        super.onStart();
        if (getArguments() != null) {
            String pageTitle = getArguments().getString(
                    getString(R.string.str_page_title));
            MainActivity.textViewHome.setText(pageTitle);
        } else {
            MainActivity.textViewHome.setText("Notifications");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_jobs_new, container, false);
        localStorage = LocalStorage.getInstance(activity);
        myjoblist = (RecyclerView) rootView.findViewById(R.id.my_job_items);
        txtNoData = (CustomTextView) rootView.findViewById(R.id.tvNoData);
        loadingIndicatorView = (AVLoadingIndicatorView) rootView.findViewById(R.id.avijobs);
        // Falls back to the default colour when no theme colour, or an empty one, is stored.
        String theme = localStorage.getString("theme", "");
        loadingIndicatorView.setIndicatorColor(Color.parseColor(theme != null && theme.length() > 0 ? theme : "#993B91"));

        try {
            // Drag flags are 0 and the only swipe direction is LEFT, so rows can be swiped left
            // but never dragged.
            simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

                @Override
                public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                    // Returning false keeps rows from being reordered.
                    return false;
                }


                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                    // The row is not removed from the list here; only a dismiss request is sent,
                    // and the failure handlers call notifyDataSetChanged so the swiped row is
                    // drawn back in place.
                    final int position = viewHolder.getAdapterPosition();

                    Message messagetile = messageList.get(position);
                    OnTileDelete(messagetile);
                }

                @Override
                public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                    // Paints a coloured background and a white "Delete" label behind the row as it
                    // slides left; the default drawing afterwards moves the row itself.
                    new RecyclerViewSwipeDecorator.Builder(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
                            .addSwipeLeftBackgroundColor(ContextCompat.getColor(getContext(), R.color.recycler_view_item_swipe_right_background)) // left background color
                            .addSwipeLeftLabel("Delete")
                            .setSwipeLeftLabelColor(Color.WHITE)
                            .create()
                            .decorate();
                    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }

    /***
     * Called when the activity is first created.
     *
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Passing this as the click listener routes row taps to onTileClick.
        messageAdapter = new MessageAdapter(activity, this);
        myjoblist.setLayoutManager(new LinearLayoutManager(activity));
        myjoblist.setAdapter(messageAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        itemTouchHelper.attachToRecyclerView(myjoblist);
        loadingIndicatorView.setVisibility(View.VISIBLE);
        // Loads messages for the stored user id, or for an empty string when none is stored.
        Call<JsonElement> call = MyApplication.getWsClientListenerLocal().myMessages(
                localStorage.getString("id", ""));
        // Request code 165 sends the result to the first case in successResponse.
        new WSUtils().requestForJsonObject(activity, 165, call, this);
    }


    @Override
    public void successResponse(int requestCode, Object tag) {

        switch (requestCode) {
            case 165:
                loadingIndicatorView.setVisibility(View.GONE);
                try {
                    // If parsing fails, messageList keeps its previous contents and nothing below
                    // is updated.
                    JSONArray jsonArray = new JSONArray(tag.toString());
                    // The anonymous TypeToken subclass keeps the generic list type so Gson can
                    // build Message objects.
                    Type listType = new TypeToken<ArrayList<Message>>() {
                    }.getType();
                    // For example, a reply of two JSON objects in an array becomes a list of two
                    // Message instances.
                    messageList = new Gson().fromJson(jsonArray.toString(), listType);
                } catch (JSONException e) {
                    e.printStackTrace();
                    break;
                }
                messageAdapter.addAll(messageList);
                // The message count goes into a shared static field, and the drawer list is
                // redrawn so it shows the new count.
                Common.slidemenucount = messageList.size();
                HomeFragment_Dynamic.drawerAdapter.notifyDataSetChanged();
                // An empty result hides the list and shows the "No notifications available" text
                // instead.
                if (messageList.size() == 0) {
                    myjoblist.setVisibility(View.GONE);
                    txtNoData.setVisibility(View.VISIBLE);
                    txtNoData.setText("No notifications available");
                }
                break;
            case 166:
                // a notification was dismissed: reload the list
                loadingIndicatorView.setVisibility(View.VISIBLE);
                // Runs the same load as onActivityCreated, again under code 165, so the list is
                // refilled from the server.
                Call<JsonElement> call = MyApplication.getWsClientListenerLocal().myMessages(
                        localStorage.getString("id", ""));
                new WSUtils().requestForJsonObject(activity, 165, call, this);
                break;
        }
    }

    @Override
    public void unSuccessResponse(int requestCode, Object tag) {
        // Each failure path hides the loading indicator, redraws the list so a swiped row comes
        // back, and reports the problem in a toast.
        loadingIndicatorView.setVisibility(View.GONE);
        messageAdapter.notifyDataSetChanged();
        Common.showToast(activity, tag.toString());
    }

    @Override
    public void errorResponse(int requestCode, String tag) {
        loadingIndicatorView.setVisibility(View.GONE);
        messageAdapter.notifyDataSetChanged();
        Common.showToast(activity, tag);
    }

    @Override
    public void noInternetConnection(int requestCode) {
        loadingIndicatorView.setVisibility(View.GONE);
        messageAdapter.notifyDataSetChanged();
        Common.showToast(activity, activity.getString(R.string.toast_no_connection));
    }

    @Override
    public void onTileClick(Message message) {

        // Titles are tested in order and the first match wins: lower-cased titles are compared for
        // exact equality, equalsIgnoreCase ignores case, and contains tests a case-sensitive
        // substring. A title holding both "Virtual" and "Chat Notification" therefore opens the
        // booking screen.
        if (message.getMsgTitle().toLowerCase().contentEquals("new story")||message.getMsgTitle().toLowerCase().contentEquals("new post")) {
            initResIdSite(message);
            replaceFragment(new PublishedpostsFragment(), true, false, false, null);

        } else if (message.getMsgTitle().toLowerCase().contentEquals("message from care provider") || message.getMsgTitle().toLowerCase().contentEquals("service change") || message.getMsgTitle().toLowerCase().contentEquals("upcoming service")) {
            replaceFragment(new ItemFragment(), true, false, false, null);
        } else if (message.getMsgTitle().equalsIgnoreCase("New What's Happening Post")) {
            replaceFragment(new Mainscreenwhatshappening(), true, false, false, null);
        } else if (message.getMsgTitle().equalsIgnoreCase("Group Invitation")) {
            // Stores the notification kind in a shared static field before opening the chat home
            // screen.
            Globalvalue.whichtabworking = "Group Invitation";
            initResIdSite(message);
            replaceFragment(new Chathomefragment(), true, false, false, null);
        } else if (message.getMsgTitle().equalsIgnoreCase("New Group")) {
            Globalvalue.whichtabworking = "New Group";
            initResIdSite(message);
            replaceFragment(new Chathomefragment(), true, false, false, null);
        } else if (message.getMsgTitle().equalsIgnoreCase("New Survey")) {
            Globalvalue.whatshappeningtabworking = "New Survey";
            replaceFragment(new Mainscreenwhatshappening(), true, false, false, null);
        }
        else if(message.getMsgTitle().contains("Virtual")){
            initResIdSite(message);
            replaceFragment(new Bookingmain(),true,false,false,null);
        }else if (message.getMsgTitle().contains("Chat Notification")) {
            initResIdSite(message);
            Bundle data = new Bundle();
            // String.valueOf turns a null group name into "null", which the check below catches. A
            // non-empty group name opens a group chat, and anything else opens a chat named after
            // the sender.
            String groupid = String.valueOf(message.getGroupName());
            if (groupid.length() != 0 && !groupid.equalsIgnoreCase("null") && groupid != null) {
                data.putString("messegername", String.valueOf(message.getGroupName()));
                data.putInt("participant_value", 3);
                data.putInt("whichtab", 1);
            } else {
                data.putString("messegername", String.valueOf(message.getSenderName()));
                data.putInt("whichtab", 0);
            }
            data.putString("groupid", String.valueOf(message.getGroupId()));
            replaceFragment(new Chatmessagefragment(), true, false, false, data);
        }
        else if(message.getMsgTitle().contains("Appointment"))
        {
            replaceFragment(new ItemFragment(), true, false, false, null);
        }else if (message.getMsgTitle().toLowerCase().contentEquals("order update")) {
            // A false result means no matching tile was found or the session data could not be
            // parsed, so the orders list opens instead.
            if (!NavigatetoNewOrders("btnMyOrder")) {
                replaceFragment(new MyOrdersFragment(), true, true, false, null);
            }
        } else if (message.getMsgTitle().toLowerCase().contentEquals("new event")) {
            // Unlike "order update", there is no fallback screen when no tile matches.
            NavigatetoNewOrders("webevent");
        } else if (message.getLinkURL() != null && message.getLinkURL().length() > 0) {
            // The suffix begins with "&", so the link is expected to have a query string already,
            // for example "doc?id=5" becoming "doc?id=5&ver=2.0".
            runDownloadforFiles(message.getLinkURL() + "&ver=2.0", message.getMsgTitle());
        }

    }

    /**
     * Shows the loading indicator and sends a dismiss request for the message id, passing this
     * fragment as the listener so the result comes back to its callbacks.
     */
    private void OnTileDelete(Message livefeeDview) {
        loadingIndicatorView.setVisibility(View.VISIBLE);
        Common.CallNotificationDismiss(String.valueOf(livefeeDview.getMsgId()), activity, this);
    }

    /**
     * Only for user types 6, 10 and 35, and only when the notification has both a non-empty
     * resident id and site id, stores them under family_id and family_siteid for the screen opened
     * next.
     */
    private void initResIdSite(Message message) {

        if (localStorage.getInt("userType", 0) == 6 || localStorage.getInt("userType", 0) == 10 || localStorage.getInt("userType", 0) == 35) {

            if (message.getResidentId() != null && message.getResidentId().length() > 0 && message.getSiteId() != null && message.getSiteId().length() > 0) {
                localStorage.putString("family_id", message.getResidentId());
                localStorage.putString("family_siteid", message.getSiteId());
            }
        }

    }

    /**
     * Parses the stored SessionData JSON and scans its "tiles" array for the first entry whose
     * refcode equals Strtag. It returns false when there is no session data, no tile matches, or
     * parsing fails.
     */
    private boolean NavigatetoNewOrders(String Strtag) {
        try {
            if (localStorage.getString("SessionData", "").length() > 0) {
                JSONObject jsonObject1 = new JSONObject(localStorage.getString("SessionData", ""));
                JSONArray jsonObject = jsonObject1.getJSONArray("tiles");
                for (int i = 0; i < jsonObject.length(); i++) {
                    JSONObject jo_inside1 = jsonObject.getJSONObject(i);

                    if (jo_inside1.has("refcode")) {
                        if (jo_inside1.getString("refcode").contentEquals(Strtag)) {
                            // A matching tile with an empty tag opens nothing, yet the method
                            // still returns true, so the caller skips its fallback.
                            if (jo_inside1.getString("tag").length() > 0) {
                                // The tile's tag is converted by Common.changeTag before
                                // FileFragment receives it, and the tile's name is used as the
                                // page title.
                                String strResponseUpdated = Common.changeTag(jo_inside1.getString("tag"));
                                Bundle bundle = new Bundle();
                                bundle.putString("Key", "Nolabel");
                                bundle.putString(getString(R.string.str_tag), strResponseUpdated);
                                bundle.putString(
                                        getString(R.string.str_page_title),
                                        jo_inside1.getString("name"));
                                FileFragment fragment = new FileFragment();
                                fragment.setArguments(bundle);
                                replaceFragment(fragment, true, false, false, bundle);
                            }
                            return true;
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // After a parse error a login prompt toast is shown and false is returned, so "order
            // update" still falls back to the orders list.
            Common.showToast(activity, getString(R.string.str_reqlogin));
        }
        return false;
    }

    /**
     * Shows a progress dialog that cannot be cancelled, then runs the request asynchronously. The
     * dialog is dismissed on both success and failure before the reply is handled.
     */
    public void runDownloadforFiles(String url, String tag) {
        final ProgressDialog pg = new ProgressDialog(activity);
        pg.setMessage("Loading...");
        pg.setCancelable(false);
        pg.show();

        Call<JsonElement> call = MyApplication.getWsClientListenerLocal().getdatafiles(url);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                pg.dismiss();
                // An empty body opens the PDF viewer marked as not downloaded.
                if (response.body() == null) {
                    NavigatePdf(false, tag);
                    return;
                }
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response.body().toString());
                    // If "isContent" is missing, the dialog closes and nothing else happens; the
                    // same holds when the expected "content" or "weblink" key is missing.
                    if (jsonObject.has("isContent")) {
                        if (jsonObject.getBoolean("isContent")) {

                            if (jsonObject.has("content")) {
                                if (jsonObject.getString("content") != null && jsonObject.getString("content").length() > 0) {
                                    // Content that is written to disk successfully opens the
                                    // viewer with the file flag set to true; a failed write opens
                                    // it with false.
                                    Boolean filedownloaded = FileDownloader.writeResponseBodyToDisk11(activity, jsonObject.getString("content"));
                                    if (filedownloaded) {
                                        NavigatePdf(true, tag);
                                    } else {
                                        NavigatePdf(false, tag);
                                    }
                                } else {
                                    MessageDialog.showCustomMessage(activity, "No document available");
                                }
                            }
                        } else {
                            if (jsonObject.has("weblink")) {
                                if (jsonObject.getString("weblink") != null && jsonObject.getString("weblink").length() > 0) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("Key", "Nolabel");
                                    bundle.putString("tag", jsonObject.getString("weblink"));
                                    bundle.putString(
                                            "pagetitle",
                                            tag.replace("Tap here to view", "").replace(".", ""));
                                    replaceFragment(new FileFragment(), true, false, false, bundle);
                                } else {
                                    MessageDialog.showCustomMessage(activity, "No document available");
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that is not a JSON object also opens the viewer marked as not
                    // downloaded.
                    NavigatePdf(false, tag);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                pg.dismiss();
                NavigatePdf(false, tag);
            }
        });
    }

    /**
     * Always opens ViewPdfFragment; the file flag tells it whether the document was written to
     * disk, and the title is cleaned the same way as for web links.
     */
    private void NavigatePdf(Boolean isDownloaded, String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("pagetitle", tag.replace("Tap here to view", "").replace(".", ""));
        bundle.putBoolean("file", isDownloaded);
        replaceFragment(new ViewPdfFragment(), true, false, false, bundle);
    }

}
