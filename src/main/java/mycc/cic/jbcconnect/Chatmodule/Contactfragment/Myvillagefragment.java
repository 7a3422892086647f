/*
 * Lists contacts in a RecyclerView and, when a row is tapped in single-chat mode, opens the
 * existing one-to-one chat with that contact or requests that the server create one. The static
 * showadpter must be called after onCreateView has stored the view in static fields; it attaches a
 * ContactAdapter1 that sends clicks back through the static clickListener. onItemClicked maps the
 * tap into Contactlistfragment.nameList and looks for a matching user id in
 * Chathomefragment.groupsListsadapter. A match navigates to Chatmessagefragment; otherwise a
 * create-group request goes out with code 198, and the response callbacks hide the contact list's
 * progress view.
 */
package mycc.cic.jbcconnect.Chatmodule.Contactfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;

import java.util.List;

import mycc.cic.jbcconnect.AuthWebApi.IParserListener;
import mycc.cic.jbcconnect.AuthWebApi.WSUtils;
import mycc.cic.jbcconnect.Chatmodule.Adapter.ContactAdapter1;
import mycc.cic.jbcconnect.Chatmodule.Chathomefragment;
import mycc.cic.jbcconnect.Chatmodule.Chatmessagefragment;
import mycc.cic.jbcconnect.Chatmodule.Contactlistfragment;
import mycc.cic.jbcconnect.Chatmodule.Modelpkg.Contactlistshort;
import mycc.cic.jbcconnect.Chatmodule.Utilschat.GroupsList;
import mycc.cic.jbcconnect.Fragments.BaseFragment;
import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.utils.LocalStorage;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

public class Myvillagefragment extends BaseFragment implements ContactAdapter1.ViewHolder.ClickListener, IParserListener {
    /**
     * These fields are static so the static showadpter can reach the view of the most recently
     * created instance. They are cleared when that instance's view is destroyed.
     */
    static RecyclerView mRecyclerViewsinglechat;
    /**
     * Recreated on each showadpter call so the list starts with a new layout manager.
     */
    static LinearLayoutManager mLayoutManagersinglechat;

    /**
     * The adapter currently attached; each showadpter call swaps in a new one.
     */
    static ContactAdapter1 mAdapter;
    /**
     * Set to the latest instance in onCreateView and passed into each ContactAdapter1, so taps
     * reach that instance's onItemClicked.
     */
    static ContactAdapter1.ViewHolder.ClickListener clickListener;
    View v;
    LocalStorage localStorage;
    /**
     * Mode from the last showadpter call. Its empty start value means clicks before the first call
     * are ignored.
     */
    static String chat_config = "";
    /**
     * Owner of the static view fields: showadpter uses its context, and onDestroyView clears the
     * statics only while it still points at that instance.
     */
    static Fragment setfragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // localStorage is needed later when onItemClicked fills in the create-group request.
        v = inflater.inflate(R.layout.chat_singlechatfragment, container, false);
        localStorage = LocalStorage.getInstance(activity);
        mRecyclerViewsinglechat = v.findViewById(R.id.recyclerView);
        mLayoutManagersinglechat = new LinearLayoutManager(getContext());
        mRecyclerViewsinglechat.setHasFixedSize(true);
        mRecyclerViewsinglechat.setLayoutManager(mLayoutManagersinglechat);
        // Publishing this instance lets the static showadpter reach this view.
        setfragment = Myvillagefragment.this;
        clickListener = this;
        return v;
    }


    /**
     * chat_config is written before the null check, so the mode survives even if no view exists
     * yet. With a view present, it clears the old rows and recycled pool, sets a fresh layout
     * manager, detaches the old adapter and attaches a new ContactAdapter1. A call before
     * onCreateView, for example, only records the config.
     */
    public static void showadpter(final List<Contactlistshort> list, int index, final String config, final int option, String text) {
        chat_config = config;
        if (mRecyclerViewsinglechat == null || setfragment == null) {
            return;
        }
        // Clearing the views and pool stops rows from the old adapter being recycled into the new
        // one.
        mLayoutManagersinglechat.removeAllViews();
        mRecyclerViewsinglechat.getRecycledViewPool().clear();
        mLayoutManagersinglechat = new LinearLayoutManager(setfragment.getContext());
        mRecyclerViewsinglechat.setHasFixedSize(true);
        mRecyclerViewsinglechat.setLayoutManager(mLayoutManagersinglechat);
        mRecyclerViewsinglechat.setAdapter(null);
        mAdapter = new ContactAdapter1(setfragment.getContext(), list, clickListener, config, option, text);
        mRecyclerViewsinglechat.setAdapter(mAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the owning instance clears the statics, so a newer instance's list is not emptied
        // by an older one being destroyed.
        if (setfragment == this) {
            mRecyclerViewsinglechat = null;
            mLayoutManagersinglechat = null;
            mAdapter = null;
            clickListener = null;
            setfragment = null;
        }
    }

    


    @Override
    public void onItemClicked(int index) {

        try {

            // Only single-chat mode reacts to taps.
            if (chat_config.equalsIgnoreCase("Single_chat")) {

                // The tapped index is translated through getval, and the contact is read at that
                // position. Example: index 2 with getval() returning 5 uses nameList.get(5) for
                // the id, image and name.
                int pos = Contactlistfragment.nameList.get(index).getval();
                String listId = Contactlistfragment.nameList.get(pos).getuserid();
                boolean flag = false;
                String messegingname = "";
                String grpid = "";
                List<GroupsList> groupsListsadapterss = Chathomefragment.groupsListsadapter;
                // The comparison ignores case, and assigning the size to i stops the scan, so the
                // first matching chat is used.
                for (int i = 0; i < groupsListsadapterss.size(); i++) {
                    if (groupsListsadapterss.get(i).getUserId().equalsIgnoreCase(listId)) {
                        messegingname = String.valueOf(groupsListsadapterss.get(i).getParticipantName());
                        grpid = String.valueOf(groupsListsadapterss.get(i).getGroupId());
                        i = groupsListsadapterss.size();
                        flag = true;
                    }
                }

                // Existing chat: the contact list is closed if it is on screen, then
                // Chatmessagefragment opens with name, group id and tab 0.
                if (flag) {
                    Fragment f = MainActivity.parent.getSupportFragmentManager().findFragmentById(R.id.homeFragment);
                    if (f instanceof Contactlistfragment) {
                        FragmentTransaction fragmentTransaction3 = MainActivity.parent.getSupportFragmentManager().beginTransaction();
                        fragmentTransaction3.remove(f);
                        fragmentTransaction3.commit();
                        getActivity().getSupportFragmentManager().popBackStack();//even remove fragment back
                    }

                    Chatmessagefragment chatmessage = new Chatmessagefragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("messegername", messegingname);
                    bundle.putString("groupid", grpid);
                    bundle.putInt("whichtab", 0);
                    replaceFragment(chatmessage, true, false, false, bundle);

                } else {
                    // No existing chat, so a request is built to create a group of two.
                    JSONObject obj = new JSONObject();
                    obj.put("Name", "");
                    // For userType 6, 10 or 35 the site comes from family_siteid; every other type
                    // uses siteId. A non-numeric value makes Integer.valueOf throw, and the outer
                    // catch then drops the request.
                    obj.put("SiteId", localStorage.getInt("userType", 0) == 6 || localStorage.getInt("userType", 0) == 10 || localStorage.getInt("userType", 0) == 35 ? Integer.valueOf(localStorage.getString("family_siteid", "0")) : localStorage.getInt("userType", 0) == 5 ? Integer.valueOf(localStorage.getString("siteId", "0")) : Integer.valueOf(localStorage.getString("siteId", "0")));
                    obj.put("ImageURL", "");
                    obj.put("Description", "");
                    obj.put("createdBy", localStorage.getString("id", ""));
                    // residentId is added only for types 6, 10 and 35 (family_id) and 5 (own id),
                    // read from the application user, not from localStorage.
                    if (MyApplication.getInstance().user.userType == 6 || MyApplication.getInstance().user.userType == 10 || MyApplication.getInstance().user.userType == 35) {
                        obj.put("residentId", localStorage.getString("family_id", ""));
                    }

                    if (MyApplication.getInstance().user.userType == 5) {
                        obj.put("residentId", localStorage.getString("id", ""));
                    }

                    JSONArray array = new JSONArray();
                    // Participant 0 is the current user with RoleId 1 and participant 1 is the
                    // tapped contact with RoleId 2, both added by the current user.
                    for (int i = 0; i < 2; i++) {
                        JSONObject parms = new JSONObject();
                        if (i == 0) {
                            parms.put("UserId", localStorage.getString("id", ""));
                            parms.put("RoleId", Integer.parseInt("1"));
                            parms.put("AddByUserId", localStorage.getString("id", ""));
                            parms.put("ImageURL", localStorage.getString("imgURL", ""));
                            parms.put("UserName", localStorage.getString("firstName", "") + " " + localStorage.getString("lastName", ""));
                        } else {
                            parms.put("UserId", Contactlistfragment.nameList.get(pos).getuserid());
                            parms.put("RoleId", Integer.parseInt("2"));
                            parms.put("AddByUserId", localStorage.getString("id", ""));
                            parms.put("ImageURL", Contactlistfragment.nameList.get(pos).getimageurl());
                            parms.put("UserName", Contactlistfragment.nameList.get(pos).getName());
                        }
                        array.put(parms);
                    }
                    obj.put("participants", array);
                    // Shown before sending; every response callback hides it.
                    Contactlistfragment.avHomecontactlist.setVisibility(View.VISIBLE);
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
                    Call<JsonElement> call = MyApplication.getWhatshappeningAPI().createchatgroup(body);
                    // Code 198 is what successResponse checks to handle this reply.
                    WSUtils.requestForJsonObject(getActivity(), 198, call, this);

                }
            }

        } catch (Exception e) {
            // Exceptions such as a bad index or JSON failure are printed and the tap has no
            // effect.
            e.printStackTrace();
        }
    }

    @Override
    public boolean onItemLongClicked(int index) {
        // Long clicks are left unconsumed.
        return false;
    }

    @Override
    public void successResponse(int requestCode, Object response) {
        try {
            // The progress view is hidden for any request code.
            Contactlistfragment.avHomecontactlist.setVisibility(View.GONE);
            // A successful create closes the contact list only; no chat screen is opened here.
            if (requestCode == 198) {
                Fragment f = MainActivity.parent.getSupportFragmentManager().findFragmentById(R.id.homeFragment);
                if (f instanceof Contactlistfragment) {
                    FragmentTransaction fragmentTransaction3 = MainActivity.parent.getSupportFragmentManager().beginTransaction();
                    fragmentTransaction3.remove(f);
                    fragmentTransaction3.commit();
                    getActivity().getSupportFragmentManager().popBackStack();//even remove fragment back
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void unSuccessResponse(int requestCode, Object response) {
        // Failure, error and no-connection replies only hide the progress view.
        Contactlistfragment.avHomecontactlist.setVisibility(View.GONE);
    }

    @Override
    public void errorResponse(int requestCode, String message) {
        Contactlistfragment.avHomecontactlist.setVisibility(View.GONE);

    }

    @Override
    public void noInternetConnection(int requestCode) {
        Contactlistfragment.avHomecontactlist.setVisibility(View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }
}
