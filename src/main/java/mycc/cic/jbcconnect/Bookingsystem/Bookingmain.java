/*
 * Lists the user's virtual-visit bookings and lets them add, open or cancel one. onResume shows
 * the loading indicator. While tokenapi is 0, it first requests a token with code 175, either by
 * email and password or as a refresh by user id. The token reply stores "testtoken" and chains
 * into the bookings request with code 174. That reply fills eight parallel lists read by the
 * adapter by position, and getTimeBefore10minutes helps decide per row whether cancel is offered.
 * Cancelling goes through a confirm dialog, a code 180 request and a result dialog whose button
 * calls onResume to reload. Static fields hand staff-side ids and the bookingstatusvalue flag to
 * Bookingcreate.
 */
package mycc.cic.jbcconnect.Bookingsystem;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.JsonElement;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import mycc.cic.jbcconnect.AuthWebApi.IParserListener;
import mycc.cic.jbcconnect.AuthWebApi.WSUtils;
import mycc.cic.jbcconnect.Bookingsystem.Adapter.Bookinmainadapter;
import mycc.cic.jbcconnect.Fragments.BaseFragment;
import mycc.cic.jbcconnect.MainActivity;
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
 * Implementing the adapter's click interface lets row buttons call back onMainbuttonclick and
 * onCanclebuttonclick with the row position.
 */
public class Bookingmain extends BaseFragment implements IParserListener, Bookinmainadapter.BookingMainAdaClick {
    View v;

    RecyclerView recyclerView;
    FloatingActionButton faddbookingdetails;
    /**
     * Holds this fragment, set in onCreateView, and is passed to each new adapter.
     */
    Bookinmainadapter.BookingMainAdaClick clickListener;
    Bookinmainadapter recyleviewadapter;
    LocalStorage localStorage;
    TextView norecord;
    /**
     * These eight lists are parallel: index i in each is the same booking, and they are cleared
     * and refilled together in the code 174 branch.
     */
    ArrayList<String> bookingid = new ArrayList<String>();
    ArrayList<String> bookingdate = new ArrayList<String>();
    ArrayList<String> bookingstatus = new ArrayList<String>();
    ArrayList<String> bookingstarttime = new ArrayList<String>();
    ArrayList<String> bookingendtime = new ArrayList<String>();
    ArrayList<String> practiceId = new ArrayList<String>();
    /**
     * Holds "1" or "2" per booking, worked out in successResponse from the start time, the status
     * and the creator.
     */
    ArrayList<String> cancelbuttonshow = new ArrayList<String>();
    ArrayList<String> participantNames = new ArrayList<String>();
    String heading = "Book Virtual Visit";
    Bundle bundle;
    String key_siteId = "", keyid = "";
    /**
     * tokenapi becomes 1 once a token reply contains "token"; after that, onResume skips the token
     * request for this instance.
     */
    int pso = 0, tokenapi = 0;
    String email_token = "", password_token = "";
    /**
     * These are static, so their values outlive this fragment and are shared with other screens.
     * Requesttest1 sets the resident and site ids for staff types 2 and 7 from the fragment
     * arguments. Bookingcreate reads siteidforstaffside, and cancelrequest reads
     * resdidentidforstaffside. Each keeps its last value until it is overwritten.
     */
    public static String resdidentidforstaffside = "", siteidforstaffside = "", Virtualvisitbaseurl = "";
    String LOG = "Bookingfragment";
    AVLoadingIndicatorView avHome;
    /**
     * Read and reset by Bookingcreate.onResume, where a true value makes the slot screen close
     * itself.
     */
    public static boolean bookingstatusvalue = false;

    @Override
    public void onStart() {
        super.onStart();
        // The header uses the stored "btnbookvisit" text when it is non-empty, and otherwise the
        // default heading.
        String btnbookvisit = localStorage.getString("btnbookvisit", "");
        if (localStorage != null) {
            if (btnbookvisit == null || btnbookvisit.length() <= 0)
                MainActivity.textViewHome.setText(heading);
            else {
                MainActivity.textViewHome.setText(btnbookvisit);
            }
        } else {
            MainActivity.textViewHome.setText(heading);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.bookingmainxml, container, false);
        localStorage = LocalStorage.getInstance(activity);
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerview);
        clickListener = this;
        faddbookingdetails = (FloatingActionButton) v.findViewById(R.id.faddbookingdetails);
        norecord = (TextView) v.findViewById(R.id.norecord);
        // keyid is set only for family types 6, 10 and 35 and for type 5. key_siteId holds the
        // stored user id, which Requesttest1 sends as CreatedBy.
        if ((localStorage.getInt("userType", 0) == 6 || localStorage.getInt("userType", 0) == 10 || localStorage.getInt("userType", 0) == 35)) {
            keyid = localStorage.getString("family_siteid", "");
        } else if (localStorage.getInt("userType", 0) == 5) {
            keyid = localStorage.getString("siteId", "");
        }
        key_siteId = localStorage.getString("id", "");
        avHome = (AVLoadingIndicatorView) v.findViewById(R.id.avihomepage);
        norecord.setVisibility(View.GONE);
        // The stored theme colour tints both the add button background and the loading indicator,
        // but only when the string is non-empty.
        if (localStorage.getString("theme", "") != null && localStorage.getString("theme", "").length() > 0)
            faddbookingdetails.getBackground().setColorFilter(Color.parseColor(localStorage.getString("theme", "")), PorterDuff.Mode.SRC_ATOP);
        if (localStorage.getString("theme", "") != null) {
            if (localStorage.getString("theme", "").length() > 0)
                avHome.setIndicatorColor(Color.parseColor(localStorage.getString("theme", "")));
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // The add button records an "AddVisit" user action, then opens the slot list with an empty
        // Bundle.
        faddbookingdetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RecordVisits("AddVisit");
                Bookingcreate scheduleclass = new Bookingcreate();
                Bundle bundle = new Bundle();
                replaceFragment(scheduleclass, true, false, false, bundle);
            }
        });
        return v;
    }

    private void RecordVisits(String type) {
        Common.CallUserActions(type, "Virtual Visit", activity, Bookingmain.this);
    }

    /**
     * The same both-non-empty test picks the body and the endpoint, so they always match: email
     * and Password go to testgetToken, otherwise userId goes to RefreshToken. The reply comes back
     * with code 175.
     */
    private void Requesttest() {
        JSONObject jsonObject = new JSONObject();
        email_token = localStorage.getString("email", "");
        password_token = localStorage.getString("password", "");
        try {
            if (!email_token.equalsIgnoreCase("") && !password_token.equalsIgnoreCase("")) {
                jsonObject.put("email", email_token);
                jsonObject.put("Password", password_token);
            } else {
                String testtoken = localStorage.getString("token", "");
                // The current "token" is copied to "testtoken" before the refresh, so that key
                // still holds a token if the reply carries no new one.
                LocalStorage.getInstance(getActivity()).putString("testtoken", testtoken);
                jsonObject.put("userId", localStorage.getString("id", ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Call<JsonElement> call;
        if (!email_token.equalsIgnoreCase("") && !password_token.equalsIgnoreCase("")) {
            call = MyApplication.getBookingAPI().testgetToken(body);
        } else {
            call = MyApplication.getBookingAPI().RefreshToken(body);
        }
        new WSUtils().requestForJsonObject(getActivity(), 175, call, Bookingmain.this);
    }

    /**
     * The resident id depends on user type: 5 uses the user's own id. Types 2 and 7 take id and
     * siteId from the arguments only when "keyuser" is "stafffamily", and also store them in the
     * static fields. All other types use the stored family_id.
     */
    private void Requesttest1() {
        try {
            String residentId = "";
            if (localStorage.getInt("userType", 0) == 5) {
                residentId = localStorage.getString("id", "");
            } else if (localStorage.getInt("userType", 0) == 2 || localStorage.getInt("userType", 0) == 7) {
                bundle = getArguments();
                if (bundle != null) {
                    if (bundle.containsKey("keyuser")) {
                        // If the arguments are missing or keyuser differs, residentId stays empty,
                        // and the static fields keep whatever values they held before.
                        if (bundle.getString("keyuser").contentEquals("stafffamily")) {
                            resdidentidforstaffside = bundle.getString("id");
                            siteidforstaffside = bundle.getString("siteId");
                            residentId = resdidentidforstaffside;
                        }
                    }
                }
            } else {
                residentId = localStorage.getString("family_id", "");
            }
            final JSONObject groupjson = new JSONObject();
            groupjson.put("ResidentId", residentId);
            groupjson.put("CreatedBy", key_siteId);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), groupjson.toString());
            Call<JsonElement> call = MyApplication.getBookingAPI().GetActiveTimeSlots(body);
            new WSUtils().requestForJsonObject(getActivity(), 174, call, Bookingmain.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void successResponse(int flag, Object data) {
        String response = String.valueOf(data);
        try {
            if (flag == 175) {
                JSONObject innerJsonObject = new JSONObject(response);
                // Without a "token" key, tokenapi stays 0 and the next onResume asks for a token
                // again. In both cases the bookings request follows at once.
                if (innerJsonObject.has("token")) {
                    String testtoken = innerJsonObject.getString("token");
                    LocalStorage.getInstance(getActivity()).putString("testtoken", testtoken);
                    tokenapi = 1;
                }
                Requesttest1();
            } else if (flag == 180) { //cancel request
                try {
                    JSONObject bodyinner = new JSONObject(response);
                    String message = bodyinner.getString("message");
                    alertdialogfun1(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Any flag other than 174, 175 and 180 is ignored.
                if (flag == 174) { // booking list
                    JSONObject innerJsonObject = new JSONObject(response);
                    JSONArray jointjsonarray = innerJsonObject.getJSONArray("bookings");
                    bookingid.clear();
                    practiceId.clear();
                    bookingdate.clear();
                    bookingstarttime.clear();
                    bookingendtime.clear();
                    bookingstatus.clear();
                    cancelbuttonshow.clear();
                    participantNames.clear();
                    for (int i = 0; i < jointjsonarray.length(); i++) {
                        JSONObject jointobject = jointjsonarray.getJSONObject(i);
                        bookingid.add(jointobject.getString("id"));
                        practiceId.add(jointobject.getString("siteId"));
                        bookingdate.add(jointobject.getString("bookingDate"));
                        bookingstarttime.add(jointobject.getString("startTime"));
                        bookingendtime.add(jointobject.getString("finishTime"));
                        bookingstatus.add(jointobject.getString("bookingStatus"));
                        participantNames.add(String.valueOf(jointobject.getString("participantNames")));
                        // The part of bookingDate before "T" is joined to startTime and parsed as
                        // "dd-MM-yyyy hh:mm aa". So the date must be day-month-year and the time
                        // like "09:30 AM"; anything else gives "no value".
                        String result = getTimeBefore10minutes(jointobject.getString("bookingDate").split("T")[0].trim().toString() + " " + jointobject.getString("startTime").trim());
                        // The row gets "1" when ten minutes before start has already been reached
                        // ("false") or the status contains Cancelled or Rejected. Otherwise it
                        // gets "2" only when createdBy equals the stored user id, ignoring case,
                        // and "1" if not. The results "true" and "no value" follow the same
                        // creator rule.
                        if (result.contains("false") || jointobject.getString("bookingStatus").contains("Cancelled") || jointobject.getString("bookingStatus").contains("Rejected")) {
                            cancelbuttonshow.add("1");
                        } else {
                            if (!result.contains("true")) {
                                if (jointobject.getString("createdBy").equalsIgnoreCase(localStorage.getString("id", ""))) {
                                    cancelbuttonshow.add("2");
                                } else {
                                    cancelbuttonshow.add("1");
                                }
                            } else {
                                if (jointobject.getString("createdBy").equalsIgnoreCase(localStorage.getString("id", ""))) {
                                    cancelbuttonshow.add("2");
                                } else {
                                    cancelbuttonshow.add("1");
                                }
                            }
                        }
                    }
                    // An empty bookings array shows the no-record label. The indicator is hidden
                    // in both cases.
                    if (bookingid.size() != 0) {
                        norecord.setVisibility(View.GONE);
                        recyleviewadapter = new Bookinmainadapter(getActivity(), bookingid, bookingdate, bookingstatus, practiceId, bookingstarttime, bookingendtime, cancelbuttonshow, clickListener, participantNames);
                        recyclerView.setAdapter(recyleviewadapter);
                    } else {
                        norecord.setVisibility(View.VISIBLE);
                    }
                    avHome.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // Any JSON error in the code 174 or 175 branches lands here: it shows the no-record
            // label, hides the indicator and shows the str_reqlogin dialog.
            e.printStackTrace();
            norecord.setVisibility(View.VISIBLE);
            avHome.setVisibility(View.GONE);
            String str_reqlogin = getString(R.string.str_reqlogin);
            MessageDialog.showCustomMessage(getActivity(), str_reqlogin);
        }
    }

    @Override
    public void unSuccessResponse(int flag, Object data) {
        // Failures for WSUtils.REQ_REPORT_SUBMISSION requests return early, so they do not change
        // the list screen. The same check guards the other two failure callbacks.
        if (flag == WSUtils.REQ_REPORT_SUBMISSION) return;
        String response = String.valueOf(data);
        norecord.setVisibility(View.VISIBLE);
        avHome.setVisibility(View.GONE);
        String str_reqlogin = getString(R.string.str_reqlogin);
        MessageDialog.showCustomMessage(getActivity(), str_reqlogin);
    }

    @Override
    public void errorResponse(int flag, String message) {
        if (flag == WSUtils.REQ_REPORT_SUBMISSION) return;
        String response = String.valueOf(message);
        avHome.setVisibility(View.GONE);
        norecord.setVisibility(View.VISIBLE);
        String str_reqlogin = getString(R.string.str_reqlogin);
        MessageDialog.showCustomMessage(getActivity(), str_reqlogin);
    }

    @Override
    public void noInternetConnection(int flag) {
        if (flag == WSUtils.REQ_REPORT_SUBMISSION) return;
        avHome.setVisibility(View.GONE);
        norecord.setVisibility(View.VISIBLE);
        String str_reqlogin = getString(R.string.str_reqlogin);
        MessageDialog.showCustomMessage(getActivity(), str_reqlogin);
    }

    /**
     * This runs on each return to the screen and after the cancel-result dialog, so the list is
     * refetched every time. The indicator is hidden again by the code 174 handler or by a failure
     * callback.
     */
    @Override
    public void onResume() {
        super.onResume();
        avHome.setVisibility(View.VISIBLE);
        if (tokenapi == 0) {
            Requesttest();
        } else {
            Requesttest1();
        }
    }

    /**
     * Parses the input, subtracts ten minutes, then formats and reparses both that time and the
     * current time with the same pattern. It returns "true" only when now is strictly before start
     * minus ten minutes. For example, for a 10:30 AM start the threshold is 10:20 AM: at 10:19 the
     * result is "true", and at 10:20 it is "false". A parse failure returns "no value".
     */
    public static String getTimeBefore10minutes(String dateTime) {
        String concert_start_time = dateTime;
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");
        try {
            Date dDate;
            Calendar cal = new GregorianCalendar(TimeZone.getDefault());
            cal.setTime(formatter.parse(concert_start_time));
            cal.add(Calendar.MINUTE, -10);
            DateFormat df = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");
            df.setTimeZone(TimeZone.getDefault());
            concert_start_time = df.format(cal.getTime());
            // The pattern has no seconds, so reparsing the formatted current time makes the
            // comparison exact only to the minute. The default locale and time zone apply, so the
            // input's AM/PM marker must match the device locale.
            String currentTime = new SimpleDateFormat("dd-MM-yyyy hh:mm aa", Locale.getDefault()).format(new Date());
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");
            Date date = dateFormat.parse(currentTime);
            Date date1 = dateFormat.parse(concert_start_time);
            dDate = date1;
            if (date.before(dDate)) return "true";
            else return "false";
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "no value";
    }

    /**
     * Opens Updatebooking with idtest "2" and only the booking id at that position.
     */
    @Override
    public void onMainbuttonclick(int position) {
        Updatebooking scheduleclass = new Updatebooking();
        Bundle bundle = new Bundle();
        bundle.putString("idtest", "2");
        bundle.putString("bookingid", bookingid.get(position));
        replaceFragment(scheduleclass, true, false, false, bundle);
    }

    @Override
    public void onCanclebuttonclick(int position) {
        String message = "Are you sure, you want to cancel the booking request?";
        alertdialogfun(message, position);
    }

    /**
     * Yes shows the indicator and sends the cancel request for that row; No has no listener.
     */
    private void alertdialogfun(String alerttitle, int postion) {
        MessageDialog.showAlertMessage2(getActivity(), "Message", alerttitle, "Yes", "No", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                avHome.setVisibility(View.VISIBLE);
                cancelrequest(postion);
            }

        }, null, true);
    }

    /**
     * The booking id string is sent as an integer Id, with UserId set to the stored user id.
     * ResidentId follows the same user-type rule as Requesttest1, but staff types 2 and 7 use the
     * static resdidentidforstaffside. The reply comes back with code 180.
     */
    private void cancelrequest(int position) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Id", Integer.valueOf(bookingid.get(position)));
            jsonObject.put("UserId", localStorage.getString("id", ""));
            if (localStorage.getInt("userType", 0) == 5) {
                jsonObject.put("ResidentId", localStorage.getString("id", ""));
            } else if (localStorage.getInt("userType", 0) == 2 || localStorage.getInt("userType", 0) == 7) {
                jsonObject.put("ResidentId", resdidentidforstaffside);
            } else {
                jsonObject.put("ResidentId", localStorage.getString("family_id", ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Call<JsonElement> call = MyApplication.getBookingAPI().Bookingcancelapi(body);
        new WSUtils().requestForJsonObject(getActivity(), 180, call, this);
    }

    /**
     * The Okay button calls onResume, which refetches the token or the bookings so that the
     * cancelled booking shows its new state.
     */
    private void alertdialogfun1(String alerttitle) {
        MessageDialog.showAlertMessage2(getActivity(), "Message", alerttitle, "Okay", "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onResume();
            }

        }, null, false);
    }
}
