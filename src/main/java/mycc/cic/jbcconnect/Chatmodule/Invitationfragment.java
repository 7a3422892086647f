/*
 * Lists the user's pending group invitations in a RecyclerView and sends accept, reject or delete
 * requests to the server for the invitation whose button was pressed. Adapter button callbacks
 * lead to acceptapicall, cencelapicall or deleteapicall. Each of these posts a JSON body built
 * from the invitation at that position, tagged with a request code that successResponse uses to
 * route the reply. After a successful action, a dialog's Okay button reloads the pending list
 * (code 208) and raises Chathomefragment.refershchatlist. The views, list and listener are static
 * so the static showpendinglist can rebuild the list; they refer to the instance that last ran
 * onCreateView.
 */
package mycc.cic.jbcconnect.Chatmodule;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import mycc.cic.jbcconnect.AuthWebApi.IParserListener;
import mycc.cic.jbcconnect.AuthWebApi.WSUtils;
import mycc.cic.jbcconnect.Chatmodule.Adapter.Invitationlistadapter;
import mycc.cic.jbcconnect.Chatmodule.Utilschat.InvitationList;
import mycc.cic.jbcconnect.Chatmodule.Utilschat.Invitationpojo;
import mycc.cic.jbcconnect.Fragments.BaseFragment;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.utils.Common;
import mycc.cic.jbcconnect.utils.LocalStorage;
import mycc.cic.jbcconnect.utils.MessageDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;

public class Invitationfragment extends BaseFragment implements IParserListener, Invitationlistadapter.ViewHolder.ClickListener {
    View v;

    AVLoadingIndicatorView avihomepagechat;

    static LinearLayoutManager mLayoutManagersinglechatini;
    static RecyclerView mRecyclerViewsinglechatini;
    static Invitationlistadapter mAdapterini;
    static Fragment setfragmentini;
    /**
     * Positions from the adapter's buttons index into this list. The adapter is built on this same
     * list reference, so those positions stay in step with it.
     */
    static List<InvitationList> InvitationList = new ArrayList<>();
    static LocalStorage localStorageini;
    static Invitationlistadapter.ViewHolder.ClickListener clickListenerini;
    static TextView nobookingtext;


    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.chat_singlechatfragment, container, false);
        localStorageini = LocalStorage.getInstance(activity);
        avihomepagechat = v.findViewById(R.id.avihomepagechat);
        // The stored theme colour is applied to the loading indicator only when it is non-empty.
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, such as a
        // colour without the leading '#'.
        if (localStorageini.getString("theme", "")!=null) {
            if(localStorageini.getString("theme", "").length()>0){
                avihomepagechat.setIndicatorColor(Color.parseColor(localStorageini.getString("theme", "")));
            }}
        nobookingtext= v.findViewById(R.id.nobookingtext);
        mRecyclerViewsinglechatini = v.findViewById(R.id.recyclerView);
        mLayoutManagersinglechatini = new LinearLayoutManager(getContext());
        mRecyclerViewsinglechatini.setHasFixedSize(true);
        mRecyclerViewsinglechatini.setLayoutManager(mLayoutManagersinglechatini);
        // These are saved so the static showpendinglist can get a Context and wire the adapter's
        // buttons back to this instance.
        setfragmentini=this;
        clickListenerini=this;


        if (localStorageini.getString("theme", "")!=null) {
            if(localStorageini.getString("theme", "").length()>0){
                avihomepagechat.setIndicatorColor(Color.parseColor(localStorageini.getString("theme", "")));
            }}
        return v;
    }
    /**
     * Passes the action name ("Accept", "Reject" or "Delete") under the label "Groupinvitation" to
     * Common.CallUserActions.
     */
    private void Recorddetails(String Accept){
        Common.CallUserActions(Accept,  "Groupinvitation", activity, this);
    }
    /**
     * Shows the loader and posts {userId, groupId, userName, addByUserId} for the invitation at
     * index i. The catch only prints, so the request is sent whatever the try block managed to
     * put.
     */
    public void acceptapicall(int i) {
        avihomepagechat.setVisibility(View.VISIBLE);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", localStorageini.getString("id", ""));
            // intValue drops any fraction from the group id, so the JSON carries a whole number.
            jsonObject.put("groupId", Integer.valueOf(InvitationList.get(i).getGroupId().intValue()));
            jsonObject.put("userName", InvitationList.get(i).getUserName());
            jsonObject.put("addByUserId", InvitationList.get(i).getAddByUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(jsonObject));

        Call<JsonElement> call = MyApplication.getWhatshappeningAPI().
                chatacceptinvitaation(requestBody);
        WSUtils wsUtils = new WSUtils();
        // Code 209 is what successResponse matches to recognise the reply to an accept.
        wsUtils.requestForJsonObject(getActivity(), 209, call, this);
        // Nothing here depends on the reply, so the action is recorded whatever the request's
        // outcome.
        Recorddetails("Accept");
    }
    /**
     * Takes the same body as acceptapicall, but uses the cancel endpoint, request code 210 and the
     * recorded action "Reject".
     */
    public void cencelapicall(int i) {
        avihomepagechat.setVisibility(View.VISIBLE);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", localStorageini.getString("id", ""));
            jsonObject.put("groupId", Integer.valueOf(InvitationList.get(i).getGroupId().intValue()));
            jsonObject.put("userName", InvitationList.get(i).getUserName());
            jsonObject.put("addByUserId", InvitationList.get(i).getAddByUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(jsonObject));

        Call<JsonElement> call = MyApplication.getWhatshappeningAPI().
                chatcancelinvitaation(requestBody);
        WSUtils wsUtils = new WSUtils();
        wsUtils.requestForJsonObject(getActivity(), 210, call, this);
        Recorddetails("Reject");
    }
    /**
     * Takes the same body as acceptapicall, but uses the delete endpoint, request code 223 and the
     * recorded action "Delete".
     */
    public void deleteapicall(int i) {
        avihomepagechat.setVisibility(View.VISIBLE);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", localStorageini.getString("id", ""));
            jsonObject.put("groupId", Integer.valueOf(InvitationList.get(i).getGroupId().intValue()));
            jsonObject.put("userName", InvitationList.get(i).getUserName());
            jsonObject.put("addByUserId", InvitationList.get(i).getAddByUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(jsonObject));

        Call<JsonElement> call = MyApplication.getWhatshappeningAPI().
                chatdeleteinvitaation(requestBody);
        WSUtils wsUtils = new WSUtils();
        wsUtils.requestForJsonObject(getActivity(), 223, call, this);
       Recorddetails("Delete");
    }
    /**
     * Sends only the user id. The reply, tagged 208, is passed by successResponse to
     * showpendinglist.
     */
    private void getrefreshpendinglistitem() {
        avihomepagechat.setVisibility(View.VISIBLE);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", localStorageini.getString("id", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(jsonObject));

        Call<JsonElement> call = MyApplication.getWhatshappeningAPI().
                Getpendinginvitation(requestBody);
        WSUtils wsUtils = new WSUtils();
        wsUtils.requestForJsonObject(getActivity(), 208, call, this);
    }

    /**
     * Detaches the adapter first, then parses the reply into Invitationpojo through a JSONObject
     * and Gson. If the reply is not a JSON object or the static views are still null, the
     * exception is caught and only printed.
     */
    public static void showpendinglist(Object o) {
        try {
            mRecyclerViewsinglechatini.setAdapter(null);
            JSONObject jsonObject = new JSONObject(o.toString());
            Gson gson = new Gson();
            Invitationpojo invitationpojo = gson.fromJson(jsonObject.toString(), new TypeToken<Invitationpojo>() {
            }.getType());
            if (invitationpojo.getStatus()) {
                // The old list was detached from the RecyclerView above, so clearing it cannot
                // leave a live adapter pointing at emptied data.
                InvitationList.clear();
                // This reassigns the reference rather than copying, so the adapter built below and
                // later button positions use the server's list.
                InvitationList = invitationpojo.getInvitationList();
                if (InvitationList == null) {
                    InvitationList = new ArrayList<>();
                }
                // A null list from the server is treated as empty. An empty list
                // only shows the placeholder text, leaving no adapter attached.
                if (InvitationList.size() != 0) {
                    nobookingtext.setVisibility(View.GONE);
                    mLayoutManagersinglechatini = new LinearLayoutManager(setfragmentini.getContext());
                    mRecyclerViewsinglechatini.setHasFixedSize(true);
                    mRecyclerViewsinglechatini.setLayoutManager(mLayoutManagersinglechatini);
                    // clickListenerini routes this adapter's accept, reject and delete buttons
                    // back to the fragment.
                    mAdapterini = new Invitationlistadapter(setfragmentini.getContext(), InvitationList, clickListenerini, 2);
                    mRecyclerViewsinglechatini.setAdapter(mAdapterini);
                } else {
                    nobookingtext.setVisibility(View.VISIBLE);
                }
            } else {
                // When status is false, the server's message replaces the placeholder text and the
                // old rows stay detached.
                String message = invitationpojo.getMessage();
                nobookingtext.setText(message);
                nobookingtext.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void successResponse(int from, Object response) {
        try {
            String decryptedResponse = String.valueOf(response);

            // The request code decides the handling. Replies to 209, 210 and 223 open the dialog
            // only when status is true, and a false status just hides the loader.
            if (from == 209) {
                JSONObject jsonObject = new JSONObject(response.toString());
                if (jsonObject.getBoolean("status")) {
                    dialgdelteshow(jsonObject.getString("message"));
                }
            } else if (from == 210) {
                JSONObject jsonObject = new JSONObject(response.toString());
                if (jsonObject.getBoolean("status")) {
                    dialgdelteshow(jsonObject.getString("message"));
                }
            } else if (from == 223) {
                JSONObject jsonObject = new JSONObject(response.toString());
                if (jsonObject.getBoolean("status")) {
                    dialgdelteshow(jsonObject.getString("message"));
                }
            } else if (from == 208) {
                // After any code is handled, the loader is hidden on the line below.
                showpendinglist(response);

            }            avihomepagechat.setVisibility(View.GONE);
        } catch (Exception e) {
            // If a reply cannot be parsed, for example a missing "status" key, the loader is
            // hidden and the str_reqlogin message is shown.
            e.printStackTrace();
            avihomepagechat.setVisibility(View.GONE);
            String loginRequired = getString(R.string.str_reqlogin);
            MessageDialog.showCustomMessage(getActivity(), loginRequired);
        }
    }

    @Override
    public void unSuccessResponse(int from, Object response) {
        // Replies tagged WSUtils.REQ_REPORT_SUBMISSION are ignored. For every other code, the
        // placeholder is shown, the loader hidden and the str_reqlogin message displayed.
        if (from == WSUtils.REQ_REPORT_SUBMISSION) return;
        nobookingtext.setVisibility(View.VISIBLE);
        avihomepagechat.setVisibility(View.GONE);
        String loginRequired = getString(R.string.str_reqlogin);
        MessageDialog.showCustomMessage(getActivity(), loginRequired);
    }

    @Override
    public void errorResponse(int from, String response) {
        // Unlike unSuccessResponse, this leaves the placeholder text's visibility as it is.
        if (from == WSUtils.REQ_REPORT_SUBMISSION) return;
        avihomepagechat.setVisibility(View.GONE);
        String loginRequired = getString(R.string.str_reqlogin);
        MessageDialog.showCustomMessage(getActivity(), loginRequired);
    }

    @Override
    public void noInternetConnection(int from) {
        if (from == WSUtils.REQ_REPORT_SUBMISSION) return;
        avihomepagechat.setVisibility(View.GONE);

        String loginRequired = getString(R.string.str_reqlogin);
        MessageDialog.showCustomMessage(getActivity(), loginRequired);

    }

    /**
     * A row tap does nothing; only the row's buttons trigger requests.
     */
    @Override
    public void onItemClicked(int position) {

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public boolean onItemLongClicked(int position) {
        return false;
    }


    /**
     * pos is an index into InvitationList, which the adapter was built from.
     */
    @Override
    public void onacceptbutton(int pos) {
        acceptapicall(pos);
    }


    @Override
    public void oncancelbutton(int pos) {
        cencelapicall(pos);


    }

    @Override
    public void ondeletebutton(int pos) {
        deleteapicall(pos);

    }


    /**
     * The argument is shown as the dialog body under the heading "Message". The second button has
     * an empty label and no listener.
     */
    private void dialgdelteshow(String title) {
        MessageDialog.showAlertMessage2(getActivity(), "Message", title,
                "Okay", "", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                       // Pressing Okay reloads the pending list, so the invitation just handled is
                       // removed from view once the server returns the new list.
                       getrefreshpendinglistitem();
                        // This static flag tells Chathomefragment that its chat list needs
                        // reloading.
                        Chathomefragment.refershchatlist=true;

                    }
                }, null, false);
    }
}
