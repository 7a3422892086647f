/*
 * Shows the time slots open for booking at one site and lets the user pick one to book.
 * onCreateView chooses the site id from the stored user type, wires row taps, shows the loading
 * indicator and sends the slot request with code 176. successResponse fills five parallel lists,
 * one entry per active slot, and both the adapter and the tap handler read them by the same
 * position. A tap passes that slot's fields to Updatebooking in a Bundle. When Bookingmain's
 * static flag bookingstatusvalue is set, onResume drops this screen and pops the back stack.
 */
package mycc.cic.jbcconnect.Bookingsystem;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import mycc.cic.jbcconnect.AuthWebApi.IParserListener;
import mycc.cic.jbcconnect.AuthWebApi.WSUtils;
import mycc.cic.jbcconnect.Bookingsystem.Adapter.Bookingcreateadapter;
import mycc.cic.jbcconnect.Bookingsystem.Model.RecyclerItemClickListener;
import mycc.cic.jbcconnect.Fragments.BaseFragment;
import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.utils.LocalStorage;
import mycc.cic.jbcconnect.utils.MessageDialog;
import mycc.cic.jbcconnect.utils.views.CustomTextView;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

public class Bookingcreate extends BaseFragment implements IParserListener {
    View v;
    AVLoadingIndicatorView avHome;
    CustomTextView textViewHometext;
    RecyclerView recyclerView;
    Bookingcreateadapter recyleviewadapter;
    LocalStorage localStorage;
    TextView norecord1;
    /**
     * These five lists are parallel: index i in each holds one field of the same slot, so they are
     * cleared and filled together and read at the same position.
     */
    ArrayList<String> bookingid = new ArrayList<String>();
    ArrayList<String> bookingdate = new ArrayList<String>();
    ArrayList<String> practiceId = new ArrayList<String>();
    ArrayList<String> bookingstarttime = new ArrayList<String>();
    ArrayList<String> bookingendtime = new ArrayList<String>();
    /**
     * Written into the activity's shared header each time the fragment starts.
     */
    String heading = "Time Slots";
    int pos = 0;
    /**
     * key_Id is the stored user id; key_siteId is the site whose slots are requested, chosen in
     * onCreateView.
     */
    String key_Id = "", key_siteId = "";

    @Override
    public void onStart() {
        super.onStart();
        MainActivity.textViewHome.setText(heading);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is static on Bookingmain and shared between screens. It is reset to false
        // before acting, so one setting causes one removal. The fragment in the homeFragment
        // container is removed only if it is a Bookingcreate, and the back stack is then popped.
        if (Bookingmain.bookingstatusvalue) {
            Bookingmain.bookingstatusvalue = false;
            Fragment myFragment = (Fragment) MainActivity.parent.getSupportFragmentManager().findFragmentById(R.id.homeFragment);
            if (myFragment instanceof Bookingcreate) {
                FragmentTransaction ft = MainActivity.parent.getSupportFragmentManager().beginTransaction();
                ft.remove(myFragment);
                ft.commit();
                getActivity().getSupportFragmentManager().popBackStack();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.bookingcreate, container, false);
        localStorage = LocalStorage.getInstance(getActivity());
        key_Id = localStorage.getString("id", "");
        // The site id depends on user type: 6, 10 and 35 use the stored family site id, 5 uses the
        // stored site id, and 2 and 7 use the staff-side site id that Bookingmain saved from its
        // arguments. Any other type leaves key_siteId empty, and the request is sent with an empty
        // site id.
        if ((localStorage.getInt("userType", 0) == 6 || localStorage.getInt("userType", 0) == 10 || localStorage.getInt("userType", 0) == 35)) {
            key_siteId = localStorage.getString("family_siteid", "");
        } else if (localStorage.getInt("userType", 0) == 5) {
            key_siteId = localStorage.getString("siteId", "");
        } else if (localStorage.getInt("userType", 0) == 2 || localStorage.getInt("userType", 0) == 7) {
            key_siteId = Bookingmain.siteidforstaffside;
        }
        norecord1 = (TextView) v.findViewById(R.id.norecord1);
        avHome = (AVLoadingIndicatorView) v.findViewById(R.id.avihomepage);
        norecord1.setVisibility(View.GONE);
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerviewbookingcreate);
        String update = MyApplication.getInstance().user.backgroundimg;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // The position indexes the parallel lists, which are filled only after successResponse.
        // For example, tapping the third row sends the third slot's start time, end time, date,
        // site and id. Here idtest is "1", while Bookingmain sends "2" with only a booking id.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                pos = position;
                Updatebooking scheduleclass = new Updatebooking();
                Bundle bundle = new Bundle();
                bundle.putString("idtest", "1");
                bundle.putString("starttime", bookingstarttime.get(position));
                bundle.putString("endtime", bookingendtime.get(position));
                bundle.putString("date", bookingdate.get(position));
                bundle.putString("practiceId", practiceId.get(position));
                bundle.putString("bookingid", bookingid.get(position));
                replaceFragment(scheduleclass, true, false, false, bundle);
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));
        // The indicator is shown before the request, and each response callback hides it again.
        avHome.setVisibility(View.VISIBLE);
        Requesttest1();
        // The colour is applied only when a non-empty theme string is stored, because
        // Color.parseColor needs a colour string such as "#RRGGBB".
        if (localStorage.getString("theme", "") != null) {
            if (localStorage.getString("theme", "").length() > 0)
                avHome.setIndicatorColor(Color.parseColor(localStorage.getString("theme", "")));
        }
        return v;
    }

    private void Requesttest1() {
        // The current time goes out in 12-hour form with an AM/PM marker, e.g. "02:05 PM". The
        // marker and digits are always in US English form.
        String currentTime = new SimpleDateFormat("hh:mm aa", Locale.US).format(new Date());
        // Code 176 routes the reply to the slot-list branch of successResponse.
        Call<JsonElement> call = MyApplication.getBookingAPI().GetTimeSlotsFor30Days(key_siteId, currentTime);
        new WSUtils().requestForJsonObject(getActivity(), 176, call, Bookingcreate.this);
    }

    @Override
    public void successResponse(int flag, Object data) {
        String response = String.valueOf(data);
        try {
            if (flag == 176) {
                JSONObject innerJsonObject = new JSONObject(response);
                // The check runs on the raw text. The lists are cleared first, so if "timeslots"
                // is absent they are empty at the size check below.
                bookingid.clear();
                practiceId.clear();
                bookingdate.clear();
                bookingstarttime.clear();
                bookingendtime.clear();
                if (response.contains("timeslots")) {
                    JSONArray jointjsonarray = innerJsonObject.getJSONArray("timeslots");
                    for (int i = 0; i < jointjsonarray.length(); i++) {
                        JSONObject jointobject = jointjsonarray.getJSONObject(i);
                        // Only slots whose status equals "active", ignoring case, are kept. For
                        // example, for statuses "Active", "inactive" and "ACTIVE", two entries go
                        // into each list. A missing field makes getString throw, which jumps to
                        // the catch and shows the message dialog.
                        if (jointobject.getString("status").equalsIgnoreCase("active")) {
                            bookingid.add(jointobject.getString("id"));
                            practiceId.add(jointobject.getString("siteId"));
                            bookingdate.add(jointobject.getString("slotDate"));
                            bookingstarttime.add(jointobject.getString("startTime"));
                            bookingendtime.add(jointobject.getString("finishTime"));
                        }
                    }
                }
                // A new adapter is built over the same list objects on every reply. When no slot
                // is kept, the no-record label is shown instead.
                if (bookingid.size() != 0) {
                    norecord1.setVisibility(View.GONE);
                    recyleviewadapter = new Bookingcreateadapter(getActivity(), bookingid, bookingdate, bookingstarttime, bookingendtime, practiceId);
                    recyclerView.setAdapter(recyleviewadapter);
                } else {
                    norecord1.setVisibility(View.VISIBLE);
                }
            } else if (flag == 177) {
                Toast.makeText(getActivity(), response, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            String str_reqlogin = getString(R.string.str_reqlogin);
            MessageDialog.showCustomMessage(getActivity(), str_reqlogin);
        }
        avHome.setVisibility(View.GONE);
    }

    @Override
    public void unSuccessResponse(int flag, Object data) {
        // The three failure callbacks act the same way: they hide the indicator, show the
        // no-record label and show the str_reqlogin dialog.
        avHome.setVisibility(View.GONE);
        norecord1.setVisibility(View.VISIBLE);
        String str_reqlogin = getString(R.string.str_reqlogin);
        MessageDialog.showCustomMessage(getActivity(), str_reqlogin);
    }

    @Override
    public void errorResponse(int flag, String message) {
        avHome.setVisibility(View.GONE);
        norecord1.setVisibility(View.VISIBLE);
        String str_reqlogin = getString(R.string.str_reqlogin);
        MessageDialog.showCustomMessage(getActivity(), str_reqlogin);
    }

    @Override
    public void noInternetConnection(int flag) {
        avHome.setVisibility(View.GONE);
        norecord1.setVisibility(View.VISIBLE);
        String str_reqlogin = getString(R.string.str_reqlogin);
        MessageDialog.showCustomMessage(getActivity(), str_reqlogin);
    }
}
