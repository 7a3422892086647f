/*
 * Shows the user's contacts in a RecyclerView and starts a one-to-one chat when a contact is
 * tapped. The static showadpter builds the adapter from outside, working on views that the most
 * recent onCreateView stored in static fields. In Single_chat mode, a tap looks for an existing
 * group for that contact in the home fragment's list and opens it. Otherwise it posts a new
 * two-member group to the server under request id 198. The contact list's loading indicator is
 * shown before that call and hidden in each response callback, and a successful create closes the
 * contact list fragment.
 */
package mycc.cic.jbcconnect.Chatmodule.Contactfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

import mycc.cic.jbcconnect.AuthWebApi.IParserListener;
import mycc.cic.jbcconnect.AuthWebApi.WSUtils;
import mycc.cic.jbcconnect.Chatmodule.Adapter.ContactAdapter;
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

public class Myfamilyfragment extends BaseFragment implements ContactAdapter.ViewHolder.ClickListener, IParserListener
{

    /**
     * Static so the static `showadpter` can reach the views made by the last `onCreateView`.
     * `showadpter` must not run before `onCreateView`. They are cleared when that view is
     * destroyed.
     */
    static ContactAdapter mAdapter;
    static RecyclerView mRecyclerViewsinglechat;
    View v;

    /**
     * The fragment whose views the statics belong to; onDestroyView compares against it.
     */
    static Fragment setfragment;
    static ContactAdapter.ViewHolder.ClickListener clickListener;
    LocalStorage localStorage;
    static LinearLayoutManager mLayoutManagersinglechat;
    /**
     * Mode set by the last showadpter call; onItemClicked acts only when it equals Single_chat,
     * ignoring case.
     */
    static String chat_config="";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        v = inflater.inflate(R.layout.chat_singlechatfragment, container, false);
        // onItemClicked reads the user's id, type, site and name from here when building a new
        // group.
        localStorage = LocalStorage.getInstance(activity);

        mRecyclerViewsinglechat = (RecyclerView) v.findViewById(R.id.recyclerView);
        mLayoutManagersinglechat = new LinearLayoutManager(getContext());
        mRecyclerViewsinglechat.setHasFixedSize(true);
        mRecyclerViewsinglechat.setLayoutManager(mLayoutManagersinglechat);

        // Published only after the views exist, so showadpter's null check also keeps it from
        // running before this point.
        setfragment = this;
        clickListener=this;

        return v;
    }

    public static void showadpter(List<Contactlistshort> contactListModels,int defaultvalue,String chatconfig,int Draft,String txtvalue){
        // Stored before the null check, so a later tap uses the latest mode even when the views
        // were not ready to rebuild.
        chat_config=chatconfig;
        if (mRecyclerViewsinglechat == null || setfragment == null) {
            return;
        }
        // The old rows and pooled holders are dropped and the old adapter is detached before a
        // fresh layout manager and adapter go in, so no holder from the previous adapter is
        // reused.
        mLayoutManagersinglechat.removeAllViews();
        mRecyclerViewsinglechat.getRecycledViewPool().clear();
        mLayoutManagersinglechat = new LinearLayoutManager(setfragment.getContext());
        mRecyclerViewsinglechat.setHasFixedSize(true);
        mRecyclerViewsinglechat.setLayoutManager(mLayoutManagersinglechat);
        mRecyclerViewsinglechat.setAdapter(null);
        mAdapter = new ContactAdapter(setfragment.getContext(),contactListModels,clickListener,chatconfig,Draft,txtvalue);
        mRecyclerViewsinglechat.setAdapter(mAdapter);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the fragment that set the statics clears them, so destroying an older instance does
        // not wipe a newer one's views.
        if (setfragment == this) {
            mRecyclerViewsinglechat = null;
            mLayoutManagersinglechat = null;
            mAdapter = null;
            clickListener = null;
            setfragment = null;
        }
    }

    @Override
    public void onItemClicked(int position)
    {

        // Any exception during the lookup or while building the request, such as an index outside
        // nameList, is printed and the tap is ignored.
        try {
            if(chat_config.equalsIgnoreCase("Single_chat")){
                String messegername="";
                String groupid="";
                boolean hasconfig=false;

                int nameposition,multipleposition;
                // The clicked row carries, through getval, an index into
                // Contactlistfragment.nameList, and that entry supplies the contact's user id.
                nameposition = Contactlistfragment.nameList.get(position).getval();

                multipleposition = nameposition;
                String mul_userid = Contactlistfragment.nameList.get(multipleposition).getuserid();

                // The home fragment's groups are searched by user id, ignoring case, for an
                // existing chat with this contact.
                List<GroupsList> multiplegroupList = Chathomefragment.groupsListsadapter;
                for (int z = 0; z < multiplegroupList.size(); z++)
                {

                    if (multiplegroupList.get(z).getUserId().equalsIgnoreCase(mul_userid))
                    {
                        messegername = String.valueOf(multiplegroupList.get(z).getParticipantName());
                        groupid = String.valueOf(multiplegroupList.get(z).getGroupId());
                        hasconfig = true;
                        // stop at the first matching group
                        z = multiplegroupList.size();
                    }
                }

                // An existing chat opens directly. If the fragment in the home container is the
                // contact list, it is removed and the back stack popped first.
                if(hasconfig){
                    FragmentManager fm = MainActivity.parent.getSupportFragmentManager();
                    Fragment activefragment = fm.findFragmentById(R.id.homeFragment);
                    if(activefragment instanceof Contactlistfragment) {
                        FragmentTransaction f = (FragmentTransaction) MainActivity.parent.getSupportFragmentManager().beginTransaction();
                        f.remove(activefragment);
                        f.commit();
                        getActivity().getSupportFragmentManager().popBackStack();
                    }

                        Chatmessagefragment chatmessagefragment=new Chatmessagefragment();
                        Bundle bundle = new Bundle();
                        // Chatmessagefragment receives the participant name, the group id and tab
                        // 0.
                        bundle.putString("messegername",messegername);
                        bundle.putString("groupid",groupid);
                        bundle.putInt("whichtab",0);
                        replaceFragment(chatmessagefragment,true,false,false,bundle);
                }
                else
                {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("Name", "");
                    int iSiteId;
                    // User types 6, 10 and 35 take the site from family_siteid, and every other
                    // type takes it from siteId. A non-numeric stored value throws
                    // NumberFormatException, which the outer catch prints, so no request is sent.
                    if (localStorage.getInt("userType", 0) == 6 || localStorage.getInt("userType", 0) == 10 || localStorage.getInt("userType", 0) == 35) {
                        iSiteId = Integer.valueOf(localStorage.getString("family_siteid", "0"));
                    } else if (localStorage.getInt("userType", 0) == 5) {
                        iSiteId = Integer.valueOf(localStorage.getString("siteId", "0"));
                    } else {
                        iSiteId = Integer.valueOf(localStorage.getString("siteId", "0"));
                    }
                    jsonObject.put("SiteId", iSiteId);
                    jsonObject.put("ImageURL", "");
                    jsonObject.put("Description", "");
                    jsonObject.put("createdBy", localStorage.getString("id", ""));
                    // residentId is family_id for types 6, 10 and 35, the user's own id for type
                    // 5, and left out for any other type.
                    if (localStorage.getInt("userType", 0) == 6 || localStorage.getInt("userType", 0) == 10 || localStorage.getInt("userType", 0) == 35) {
                        jsonObject.put("residentId", localStorage.getString("family_id", ""));
                    }
                    if (localStorage.getInt("userType", 0) == 5) {
                        jsonObject.put("residentId", localStorage.getString("id", ""));
                    }

                    JSONArray jsonArray = new JSONArray();

                    // Exactly two participants, both added by the current user: index 0 is the
                    // current user with RoleId 1 and index 1 is the tapped contact with RoleId 2.
                    for (int k = 0; k < 2; k++)
                    {
                        JSONObject jsonObject1 = new JSONObject();

                        if (k == 0)
                        {
                            jsonObject1.put("UserId", localStorage.getString("id", ""));
                            jsonObject1.put("RoleId", Integer.parseInt("1"));
                            jsonObject1.put("AddByUserId", localStorage.getString("id", ""));
                            jsonObject1.put("ImageURL", localStorage.getString("imgURL", ""));
                            jsonObject1.put("UserName", localStorage.getString("firstName", "") + " " + localStorage.getString("lastName", ""));
                        }
                        else
                        {
                            jsonObject1.put("UserId", Contactlistfragment.nameList.get(nameposition).getuserid());
                            jsonObject1.put("RoleId", Integer.parseInt("2"));
                            jsonObject1.put("AddByUserId", localStorage.getString("id", ""));
                            jsonObject1.put("ImageURL", Contactlistfragment.nameList.get(nameposition).getimageurl());
                            jsonObject1.put("UserName", Contactlistfragment.nameList.get(nameposition).getName());
                        }
                        jsonArray.put(jsonObject1);
                    }
                    jsonObject.put("participants", jsonArray);

                    // Shown here and hidden again in each response callback below.
                    Contactlistfragment.avHomecontactlist.setVisibility(View.VISIBLE);
                    RequestBody body = RequestBody.create(
                            MediaType.parse("application/json; charset=utf-8"),
                            jsonObject.toString());
                    Call<JsonElement> call = MyApplication.getWhatshappeningAPI().createchatgroup(body);
                    // Request id 198 is what successResponse checks to know the group was created.
                    new WSUtils().requestForJsonObject(getActivity(), 198, call, this);

                }
            }}
        catch (Exception e){
            e.printStackTrace();
        }
    }



    @Override
    public void successResponse(int requestId, Object result) {

        try {
            // The indicator is hidden for any request id, but only id 198 closes the contact list
            // fragment.
            Contactlistfragment.avHomecontactlist.setVisibility(View.GONE);
            if (requestId == 198) {

                FragmentManager fm = MainActivity.parent.getSupportFragmentManager();
                Fragment activefragment = fm.findFragmentById(R.id.homeFragment);
                // Same removal as when opening an existing chat, so the contact list closes once
                // the new group exists.
                if(activefragment instanceof Contactlistfragment) {
                    FragmentTransaction f = (FragmentTransaction) MainActivity.parent.getSupportFragmentManager().beginTransaction();
                    f.remove(activefragment);
                    f.commit();
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            }
        }    catch (Exception e){
                e.printStackTrace();
            }
    }

    @Override
    public void unSuccessResponse(int requestId, Object result)
    {
        // Failure, error and no-connection callbacks only hide the indicator, leaving the contact
        // list open.
        Contactlistfragment.avHomecontactlist.setVisibility(View.GONE);
    }

    @Override
    public void errorResponse(int requestId, String message)
    {
        Contactlistfragment.avHomecontactlist.setVisibility(View.GONE);
    }

    @Override
    public void noInternetConnection(int requestId)
    {
        Contactlistfragment.avHomecontactlist.setVisibility(View.GONE);
    }

    @Override
    public boolean onItemLongClicked(int position) {
        // Long presses are reported as not handled.
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

}
