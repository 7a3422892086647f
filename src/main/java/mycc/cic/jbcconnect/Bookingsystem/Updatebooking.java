/*
 * Shows one virtual-visit booking screen in three modes chosen from the fragment arguments:
 * creating a booking for a given time slot, updating an existing booking, or confirming its
 * cancellation. Update and cancel modes first fetch the booking's details, then fill the form and
 * remember its date, times and other participants. Create mode takes the slot straight from the
 * arguments. An optional participant picker loads the address book once, caches it, and keeps a
 * current and a saved check flag per contact in nameList; the create and update requests read
 * those flags to build a comma-separated Participants value. Server calls go through WSUtils with
 * a numeric request code, and the IParserListener callbacks branch on that code to refresh the
 * form or show a message whose Okay button closes the screen.
 */
package mycc.cic.jbcconnect.Bookingsystem;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import mycc.cic.jbcconnect.AuthWebApi.IParserListener;
import mycc.cic.jbcconnect.AuthWebApi.WSUtils;
import mycc.cic.jbcconnect.Bookingsystem.Adapter.Bookingphoneadapter;
import mycc.cic.jbcconnect.Bookingsystem.Adapter.Bookingphonelistadapter;
import mycc.cic.jbcconnect.Bookingsystem.Adapter.Bookingphonelistadapter1;
import mycc.cic.jbcconnect.Bookingsystem.Model.Phonename;
import mycc.cic.jbcconnect.Fragments.BaseFragment;
import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.Models.AddressBook;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.utils.Common;
import mycc.cic.jbcconnect.utils.FontsOverride;
import mycc.cic.jbcconnect.utils.LocalStorage;
import mycc.cic.jbcconnect.utils.MessageDialog;
import mycc.cic.jbcconnect.utils.views.CustomTextView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Passes itself as the reply listener to every WSUtils call and to the visit-recording calls, so
 * all replies arrive in the callbacks below, told apart only by request code.
 */
public class Updatebooking extends BaseFragment implements IParserListener {

    View v;
    EditText participantsedittext, commenteditetxt;
    TextView buttonupdatepage, buttoncancelpage,datetextview,timetextview,requesttext;
    AVLoadingIndicatorView avHome;
    LocalStorage localStorage;
    /**
     * Title pushed to the main toolbar in onStart. onCreateView replaces it for update and cancel
     * modes before onStart runs; create mode keeps this value.
     */
    String heading = "Create Booking";
    public  static TextView notmatchtext;
    Bundle bundle;
    /**
     * idtest holds the mode: 1 creates, and is kept when there are no arguments; 2 updates; 3
     * cancels. Any other value is handled like create. date, starttime and endtime come from the
     * arguments in create mode and from the fetched details otherwise, and the request builders
     * send them back.
     */
    String idtest = "1",bookingid, starttime, date, endtime, practiceId,bookingstatus="";
    TextView messageshowtext;
    RecyclerView showcontactlist;
    /**
     * Other participants of the fetched booking, as parallel name and id lists with matching
     * positions. They are static, so onCreateView clears them for each new screen, and
     * Showphonecontact empties them once those ids become pre-checked entries in nameList.
     */
    public static ArrayList<String> fullname = new ArrayList<>();
    public static ArrayList<String> userid = new ArrayList<>();
    LinearLayout updatebuttonlayout,updatemainlayout;
    TextView connmentheading;
    CustomTextView textViewHometext;
    TextView addparticipantbutton;
    /**
     * Raw address-book JSON from request 130, kept so later taps on the add-participant button
     * reopen the picker without another request.
     */
    String contactstring = null;
    /**
     * Address book minus the logged-in user, rebuilt from the cached JSON each time the picker
     * opens.
     */
    List<AddressBook> addressBooks1 = new ArrayList<>();
    Dialog dialogaddparticipants;
    ImageView clockimageixon;
    @Override
    public void onStart() {
        // Runs after onCreateView, so heading already holds the title for the mode chosen there.
        super.onStart();
        MainActivity.textViewHome.setText(heading);
    }

    /**
     * Records a user action under the Virtual Visit category through Common, with this fragment as
     * the reply listener.
     */
    private void RecordVisits(String visitType) {
        Common.CallUserActions(visitType,"Virtual Visit",activity,this);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the form, picks the mode from the arguments, and wires the buttons; in update
        // and cancel modes it also starts the details request.
        v = inflater.inflate(R.layout.bookingupdatelayout, container, false);
        localStorage = LocalStorage.getInstance(getActivity());
        // The lists are static and would otherwise carry participants from a previously opened
        // booking into this one.
        fullname.clear();
        userid.clear();
        // Arguments may be null; the mode then stays at its initial 1.
        bundle = this.getArguments();
        FontsOverride.setDefaultFont(getActivity(), "MONOSPACE");
        participantsedittext = (EditText) v.findViewById(R.id.participantsedittext);
        commenteditetxt = (EditText) v.findViewById(R.id.commenteditetxt);
        avHome = (AVLoadingIndicatorView) v.findViewById(R.id.avihomepage);
        buttonupdatepage = (TextView) v.findViewById(R.id.buttonupdatepage);
        buttoncancelpage = (TextView) v.findViewById(R.id.buttoncancelpage);
        datetextview = (TextView) v.findViewById(R.id.datetextview);
        timetextview = (TextView) v.findViewById(R.id.timetextview);
        requesttext = (TextView) v.findViewById(R.id.requesttext);
        messageshowtext = (TextView) v.findViewById(R.id.messageshowtext);
        connmentheading = (TextView) v.findViewById(R.id.connmentheading);
        updatebuttonlayout = (LinearLayout) v.findViewById(R.id.updatebuttonlayout);
        updatemainlayout = (LinearLayout) v.findViewById(R.id.updatemainlayout);
        addparticipantbutton = (TextView) v.findViewById(R.id.addparticipantbutton);
        showcontactlist = (RecyclerView) v.findViewById(R.id.showcontactlist);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        showcontactlist.setLayoutManager(mLayoutManager);
        showcontactlist.setHasFixedSize(true);
        clockimageixon = (ImageView) v.findViewById(R.id.clockimageixon);
        // ThemeColor must be a string Color.parseColor accepts, or this throws while the view is
        // being created.
        clockimageixon.setColorFilter(Color.parseColor(MyApplication.getInstance().user.ThemeColor), PorterDuff.Mode.SRC_ATOP);
        // The spinner is hidden until a request starts; each reply callback hides it again.
        avHome.setVisibility(View.GONE);
        messageshowtext.setVisibility(View.GONE);
        buttonupdatepage.getBackground().setColorFilter(Color.parseColor(MyApplication.getInstance().user.ThemeColor), PorterDuff.Mode.SRC_ATOP);
        // The cancel button is tinted a fixed dark red, unlike the theme-coloured update button.
        buttoncancelpage.getBackground().setColorFilter(Color.parseColor("#990000"), PorterDuff.Mode.SRC_ATOP);
        buttoncancelpage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen only when the fragment in the homeFragment container is an
                // Updatebooking: it is removed, then the back stack is popped.
                Fragment homeFragmentv = MainActivity.parent.getSupportFragmentManager().findFragmentById(R.id.homeFragment);
                if (homeFragmentv instanceof Updatebooking) {
                    FragmentTransaction fragmentTransaction = MainActivity.parent.getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.remove(homeFragmentv);
                    fragmentTransaction.commit();
                    getActivity().getSupportFragmentManager().popBackStack();
                }
                // The cancel visit is recorded only when the button's label reads Cancel.
                if (buttoncancelpage.getText().toString().equals("Cancel")) {
                    RecordVisits("CancelVisit");
                }
            }


        });
        buttonupdatepage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner stays up until a reply callback hides it. Mode 1 posts a new booking
                // as request 177, and every mode other than 1 and 3 posts an update as request
                // 178.
                avHome.setVisibility(View.VISIBLE);
                if (idtest.equalsIgnoreCase("1")) {
                    createrequest();
                } else if (idtest.equalsIgnoreCase("3")) {

                } else {
                    updaterequest();
                }
                // The recorded action follows the button label; mode 2 sets it to Update.
                if (buttonupdatepage.getText().toString().equals("Update")) {
                    RecordVisits("UpdateVisit");
                } else if (buttonupdatepage.getText().toString().equals("Create")) {
                    RecordVisits("CreateVisit");
                }
            }


        });

        if (bundle != null) {
            // The default of 3 means arguments without an idtest key open the cancel view.
            idtest = bundle.getString("idtest", "3");
        }
        // The form and buttons stay hidden behind the spinner until request 179 answers;
        // successResponse makes them visible again.
        if (idtest.equalsIgnoreCase("2")) {
            addparticipantbutton.setVisibility(View.VISIBLE);
            buttonupdatepage.setText("Update");
            buttoncancelpage.setText("Back");
            heading = "Update Booking";
            bookingid = bundle.getString("bookingid", "0");
            avHome.setVisibility(View.VISIBLE);
            updatebuttonlayout.setVisibility(View.GONE);
            updatemainlayout.setVisibility(View.GONE);
            Getbookingdetails();
            buttoncancelpage.setVisibility(View.GONE);
            messageshowtext.setVisibility(View.GONE);

        } else if (idtest.equalsIgnoreCase("3")) {
            // Uses the same details fetch as mode 2, but hides the comment box and participant
            // list and makes both text fields read-only. The screen then only confirms the
            // cancellation with Yes and No.
            addparticipantbutton.setVisibility(View.GONE);
            heading = "Cancel Virtual Visit";
            showcontactlist.setVisibility(View.GONE);
            commenteditetxt.setVisibility(View.GONE);
            connmentheading.setVisibility(View.GONE);
            buttonupdatepage.setText("Yes");
            buttoncancelpage.setVisibility(View.VISIBLE);
            buttoncancelpage.setText("No");
            bookingid = bundle.getString("bookingid", "0");
            avHome.setVisibility(View.VISIBLE);
            updatebuttonlayout.setVisibility(View.GONE);
            updatemainlayout.setVisibility(View.GONE);
            Getbookingdetails();
            commenteditetxt.setEnabled(false);
            commenteditetxt.setInputType(InputType.TYPE_NULL);
            commenteditetxt.setFocusable(false);
            participantsedittext.setEnabled(false);
            participantsedittext.setInputType(InputType.TYPE_NULL);
            participantsedittext.setFocusable(false);
            messageshowtext.setVisibility(View.VISIBLE);
        } else {
            // Create mode needs non-null arguments carrying the slot; any missing key falls back
            // to the string 0.
            messageshowtext.setVisibility(View.GONE);
            starttime = bundle.getString("starttime", "0");
            endtime = bundle.getString("endtime", "0");
            date = bundle.getString("date", "0");
            practiceId = bundle.getString("practiceId", "0");
            bookingid = bundle.getString("bookingid", "0");
            buttoncancelpage.setVisibility(View.GONE);
            datetextview.setText(date);
            timetextview.setText(starttime + "  -->   " + endtime);
            // Only the part before any T is shown, converted from dd-MM-yyyy to dd-MMM-yyyy, so
            // day 05 of month 03 shows as 05-Mar followed by the year. Text that fails to parse,
            // such as the default 0, is shown unchanged.
            String datevalue=date.split("T")[0].trim();
            datevalue = GetTimeWithAMPMFromTime(datevalue,"dd-MM-yyyy","dd-MMM-yyyy");
            datetextview.setText(datevalue);
            requesttext.setVisibility(View.GONE);
        }


        addparticipantbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A cached address book reopens the picker at once. Otherwise the book is fetched
                // as request 130, and successResponse opens the picker when it arrives.
                if (contactstring != null) {
                    Updatebooking.this.Showphonecontact(contactstring);
                } else {
                    String familyId;
                    Call<JsonElement> clientCall = null;
                    // The user type decides whose address book loads. Types 6, 10 and 35, read
                    // from the application user, use the stored family id. Types 2 and 7, read
                    // from local storage, use the resident picked on the staff side. Every other
                    // type uses the user's own id.
                    if(MyApplication.getInstance().user.userType==6 || MyApplication.getInstance().user.userType==10 || MyApplication.getInstance().user.userType==35){
                        familyId = localStorage.getString("family_id", "");
                        clientCall = MyApplication.getWsClientListenerLocal().getAddressBook(familyId);
                    }else if(localStorage.getInt("userType",0)==2||localStorage.getInt("userType",0)==7){
                        clientCall = MyApplication.getWsClientListenerLocal().getAddressBook(Bookingmain.resdidentidforstaffside);
                    }else{
                        familyId = MyApplication.getInstance().user.id;
                        clientCall = MyApplication.getWsClientListenerLocal().getAddressBook(familyId);
                    }
                    avHome.setVisibility(View.VISIBLE);
                    WSUtils wsUtils = new WSUtils();
                    wsUtils.requestForJsonObject(getActivity(), 130, clientCall, Updatebooking.this);
                }
                // The action is recorded on every tap, whether or not the book was cached.
                RecordVisits("AddParticipants");
            }
        });


        // A non-empty stored theme colour overrides the spinner colour; the string must be one
        // Color.parseColor accepts.
        if (localStorage.getString("theme", "") != null && localStorage.getString("theme", "").length() > 0) {
            avHome.setIndicatorColor(Color.parseColor(localStorage.getString("theme", "")));
        }
        return v;

    }

    /**
     * Builds the JSON body for a new booking and posts it as request 177. Any exception while
     * filling the object is only printed, so the body is still sent with whatever keys were put
     * before the failure.
     */
    private void createrequest() {

        JSONObject jsonObject = new JSONObject();
        try {
            String commenteditetxtedittext = commenteditetxt.getText().toString().trim();
            // date may still carry text after a T. DateFormat.parse stops where the pattern ends,
            // so the leading dd-MM-yyyy part parses and is written out as MM-dd-yyyy, with day and
            // month swapped.
            String datelocal = GetTimeWithAMPMFromTime(date.trim(), "dd-MM-yyyy", "MM-dd-yyyy");
            jsonObject.put("timeslotId", bookingid);
            jsonObject.put("bookingDate", datelocal);
            jsonObject.put("startTime", starttime.trim());
            jsonObject.put("finishTime", endtime.trim());
            // siteId comes from the stored family site for types 6, 10 and 35, the stored site for
            // type 5, and the staff-side site for types 2 and 7. Other types send no siteId key.
            if (localStorage.getInt("userType", 0) == 6||localStorage.getInt("userType", 0) == 10||localStorage.getInt("userType", 0) == 35) {

                jsonObject.put("siteId", localStorage.getString("family_siteid", "").toUpperCase());
            } else if(localStorage.getInt("userType", 0) == 5){

                jsonObject.put("siteId", localStorage.getString("siteId", "").toUpperCase());
            }else if(localStorage.getInt("userType",0)==2||localStorage.getInt("userType",0)==7){
                jsonObject.put("siteId", Bookingmain.siteidforstaffside);
            }
            jsonObject.put("comments", commenteditetxtedittext.trim());
           String participants_ids="";
            // Each checked contact adds a leading comma, so checked ids 12 and 40 give ,12,40, and
            // the first character is then cut to leave 12,40. With none checked, or before the
            // picker has ever opened, the value is empty.
            for(int i=0;i<nameList.size();i++){
                if(nameList.get(i).getcheckvalue()){
                    participants_ids=participants_ids+","+nameList.get(i).getuserid();
                }
            }
            participants_ids=participants_ids.length()==0?"":participants_ids.substring(1);
            jsonObject.put("Participants",participants_ids);
            jsonObject.put("UserType",localStorage.getInt("userType",0));
            // CreatedBy is always the logged-in id. ResidentId is that same id for type 5, the
            // staff-side resident for types 2 and 7, and the stored family id for every other
            // type.
            if(localStorage.getInt("userType",0)==5){
                jsonObject.put("ResidentId", localStorage.getString("id", ""));
                jsonObject.put("CreatedBy", localStorage.getString("id", ""));
            }else  if(localStorage.getInt("userType",0)==2||localStorage.getInt("userType",0)==7){
                jsonObject.put("ResidentId", Bookingmain.resdidentidforstaffside);
                jsonObject.put("CreatedBy", localStorage.getString("id", ""));
            }else{
                jsonObject.put("ResidentId", localStorage.getString("family_id", ""));
                jsonObject.put("CreatedBy", localStorage.getString("id", ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Call<JsonElement> clientCall = MyApplication.getBookingAPI().Bookingcreateapi(body);
        WSUtils wsUtils = new WSUtils();
        wsUtils.requestForJsonObject(getActivity(), 177, clientCall, Updatebooking.this);
    }

    /**
     * Builds the body for changing the booking loaded by request 179 and posts it as request 178.
     * Integer.valueOf throws on a non-numeric bookingid before any key is put, and the catch still
     * lets the empty object be sent.
     */
    private void updaterequest() {
        JSONObject jsonObject = new JSONObject();
        try {
            String commenteditetxtedittext = commenteditetxt.getText().toString().trim();
            jsonObject.put("Id", Integer.valueOf(bookingid));
            // date here is the server's raw bookingDate, read as MM-dd-yy and written as
            // MM-dd-yyyy. Text that fails to parse is sent as it came.
            jsonObject.put("bookingDate", GetTimeWithAMPMFromTime(date, "MM-dd-yy", "MM-dd-yyyy").trim());
            jsonObject.put("startTime", starttime.trim());
            jsonObject.put("finishTime", endtime.trim());

            if (localStorage.getInt("userType", 0) == 6||localStorage.getInt("userType", 0) == 10||localStorage.getInt("userType", 0) == 35) {
                jsonObject.put("siteId", localStorage.getString("family_siteid", "").toUpperCase());
            } else  if(localStorage.getInt("userType", 0) == 5){
                jsonObject.put("siteId", localStorage.getString("siteId", "").toUpperCase());
            }else if(localStorage.getInt("userType",0)==2||localStorage.getInt("userType",0)==7){
                jsonObject.put("siteId", Bookingmain.siteidforstaffside);
            }
            jsonObject.put("comments", commenteditetxtedittext);
            String participants_ids="";
            // Existing participants come first. userid still holds them only if the picker was
            // never opened, because Showphonecontact turns them into checked nameList entries and
            // clears userid, so they are not added a second time.
            for(int i=0;i<userid.size();i++){
                participants_ids=participants_ids+","+userid.get(i);
            }
            // Then come the contacts checked in the picker, joined the same way and with the same
            // leading-comma cut as in createrequest.
            for(int i=0;i<nameList.size();i++){
                if(nameList.get(i).getcheckvalue()){
                    participants_ids=participants_ids+","+nameList.get(i).getuserid();
                }
            }
            participants_ids=participants_ids.length()==0?"":participants_ids.substring(1);
            jsonObject.put("Participants",participants_ids);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Call<JsonElement> clientCall = MyApplication.getBookingAPI().Bookingupdateapi(body);
        WSUtils wsUtils = new WSUtils();
        wsUtils.requestForJsonObject(getActivity(), 178, clientCall, Updatebooking.this);
    }


    /**
     * Fetches one booking by bookingid as request 179; update and cancel modes call it from
     * onCreateView.
     */
    private void Getbookingdetails() {
        Call<JsonElement> clientCall = MyApplication.getBookingAPI().Getbookingdetails(bookingid);
        WSUtils wsUtils = new WSUtils();
        wsUtils.requestForJsonObject(getActivity(), 179, clientCall, Updatebooking.this);
    }

    @Override
    public void successResponse(int requestCode, Object response) {
        // Every successful reply, whatever its code, reveals the form and buttons that update and
        // cancel modes hide while loading.
        updatebuttonlayout.setVisibility(View.VISIBLE);
        updatemainlayout.setVisibility(View.VISIBLE);
        String res = String.valueOf(response);
        try {
            if (requestCode == 179) {
                avHome.setVisibility(View.GONE);
                JSONObject jsonObject = new JSONObject(res);
                JSONArray  jsonArray = jsonObject.getJSONArray("bookings");
                // Only the first entry of bookings is read; an empty array throws and reaches the
                // outer catch.
                JSONObject innersub = jsonArray.getJSONObject(0);
                String comments = innersub.getString("comments");
                // The server may send the literal text null, which is blanked rather than shown.
                if (comments.length() == 0 || comments.equalsIgnoreCase("null")) {
                    commenteditetxt.setText("");
                } else {
                    commenteditetxt.setText(comments);
                }
                // The participants box shows the booking's siteId.
                participantsedittext.setText(innersub.getString("siteId"));
                bookingstatus = innersub.getString("bookingStatus");
                // Builds a label such as Request id : 42  (status).
                requesttext.setText("Request id : "+innersub.getString("id") + "  ("+innersub.getString("bookingStatus")+")");
                String datevalue=innersub.getString("bookingDate");
                datevalue = GetTimeWithAMPMFromTime(datevalue,"MM-dd-yy","dd-MMM-yyyy");
                datetextview.setText(datevalue);
                String starttimev=innersub.getString("startTime").toString().trim();
                String endtimev=innersub.getString("finishTime").toString().trim();
                timetextview.setText(starttimev+"  -->   "+endtimev);
                // The raw bookingDate is kept, not the display form, because updaterequest parses
                // it again with MM-dd-yy.
                date = innersub.getString("bookingDate");
                starttime=starttimev;
                endtime=endtimev;
                String participants = innersub.getString("participants").toString().trim();
                String participantNames = innersub.getString("participantNames").toString().trim();
                // Ids and names are paired by position after one leading comma is cut from the
                // ids. For ids 7,12 with names N1,N2 and a logged-in id of 7, only N2 and 12 are
                // kept, because the current user is not listed as a participant.
                if(!participants.equalsIgnoreCase("null") && participants.length()!=0){
                    participants=participants.substring(0,1).equalsIgnoreCase(",") ? participants.substring(1) : participants;
                    String[] participants_ids=participants.split(",");
                    String[] participantname=participantNames.split(",");
                    for(int i =0;i<participants_ids.length;i++){
                        if(!localStorage.getString("id","").equalsIgnoreCase(participants_ids[i])){
                            fullname.add(participantname[i]);
                            userid.add(participants_ids[i]);
                        }
                    }
                }
                // The read-only list is set only when at least one other participant remains.
                if(fullname.size()!=0){
                    Bookingphonelistadapter1 adapter = new Bookingphonelistadapter1(getActivity(), fullname,userid);
                    showcontactlist.setAdapter(adapter);
                }
            } else if (requestCode == 178) {
                // An update reply shows its message field, and Okay on that dialog closes the
                // screen.
                avHome.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    String stutt22 = jsonObject.getString("message");
                    alertdialogfun(stutt22);
                } catch (Exception e) {
                    avHome.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            } else if (requestCode == 177) {
                // A create reply shows its status field and sets the static
                // Bookingmain.bookingstatusvalue to true before the closing dialog appears.
                avHome.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    String stutt22 = jsonObject.getString("status");
                    Bookingmain.bookingstatusvalue=true;
                    alertdialogfun(stutt22);
                } catch (Exception e) {
                    avHome.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            } else if(requestCode == 180){
                // A 180 reply shows its message field and closes the screen the same way.
                avHome.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    String stutt = jsonObject.getString("message");
                    alertdialogfun(stutt);
                } catch (Exception e) {
                    avHome.setVisibility(View.GONE);
                    e.printStackTrace();
                }

            } else if(requestCode == 130){
                // The address book is cached before the picker is built, so later taps skip the
                // request.
                avHome.setVisibility(View.GONE);
                try {
                    contactstring = res;
                    Updatebooking.this.Showphonecontact(res);
                } catch (Exception e) {
                    avHome.setVisibility(View.GONE);
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            // A malformed reply is only printed; the spinner is hidden so the screen does not stay
            // in its loading state.
            avHome.setVisibility(View.GONE);
            e.printStackTrace();
        }

    }

    @Override
    public void unSuccessResponse(int requestCode, Object response) {
        // Replies carrying the REQ_REPORT_SUBMISSION code are ignored entirely, leaving the
        // spinner and the screen as they are.
        if (requestCode == WSUtils.REQ_REPORT_SUBMISSION) return;
        // Any other unsuccessful reply shows the same message, and its Okay button closes this screen.
        avHome.setVisibility(View.GONE);
        String stutt = getString(R.string.str_reqlogin);
        alertdialogfun(stutt);
    }

    @Override
    public void errorResponse(int requestCode, String message) {
        // REQ_REPORT_SUBMISSION failures are ignored, as in unSuccessResponse.
        if (requestCode == WSUtils.REQ_REPORT_SUBMISSION) return;
        avHome.setVisibility(View.GONE);
        String footer = getString(R.string.str_reqlogin);
        // A failed details fetch leaves nothing to edit, so its dialog closes the screen on Okay.
        // Other failures show a message and leave the form open.
        if (requestCode == 179) {
            alertdialogfun(footer);
            return;
        }
        MessageDialog.showCustomMessage(getActivity(), footer);
    }

    @Override
    public void noInternetConnection(int requestCode) {
        // Follows the same policy as errorResponse: the details fetch closes the screen, and other
        // requests keep it open behind a message.
        if (requestCode == WSUtils.REQ_REPORT_SUBMISSION) return;
        avHome.setVisibility(View.GONE);
        String footer = getString(R.string.str_reqlogin);
        if (requestCode == 179) {
            alertdialogfun(footer);
            return;
        }
        MessageDialog.showCustomMessage(getActivity(), footer);

    }

    /**
     * Shows a one-button message whose Okay removes this screen, using the same container check
     * and back-stack pop as the cancel button.
     */
    private void alertdialogfun(String stutt) {
        MessageDialog.showAlertMessage2(getActivity(), "Message", stutt, "Okay", "", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment homeFragmentv = MainActivity.parent.getSupportFragmentManager().findFragmentById(R.id.homeFragment);
                if (homeFragmentv instanceof Updatebooking) {
                    FragmentTransaction fragmentTransaction = MainActivity.parent.getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.remove(homeFragmentv);
                    fragmentTransaction.commit();
                    getActivity().getSupportFragmentManager().popBackStack();
                }

            }
        }, null, false);

    }
    /**
     * Shows the same message dialog, but Okay runs an empty listener, so this screen and the open
     * picker stay in place. Submit uses it when nothing is checked.
     */
    private void alertdialogfun1(String stutt) {
        MessageDialog.showAlertMessage2(getActivity(), "Message", stutt, "Okay", "", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        }, null, false);

    }

    /**
     * Picker state that outlives each dialog: one Phonename per contact, with a current check flag
     * and a saved one. Cancel and Back copy saved into current, Submit copies current into saved,
     * and both request builders read the current flag.
     */
    private List<Phonename> nameList = new ArrayList<>();
    /**
     * Parses the address-book JSON with Gson and opens a full-screen picker dialog. Any exception,
     * such as JSON Gson cannot read, is only printed, and no dialog appears.
     */
    private void Showphonecontact(String res) {

        try {
            AddressBook[] addressBooks = new Gson().fromJson(res, AddressBook[].class);
            addressBooks1.clear();
            for (AddressBook addressBook : addressBooks) {
                // The logged-in user is dropped from the choices.
                if(!addressBook.id.contentEquals(MyApplication.getInstance().user.id)){
                    addressBooks1.add(addressBook);
                }
            }
            if (addressBooks1.size() > 0) {
                // nameList is filled only while its size differs from the filtered book. With the
                // cached book, the first opening fills it and later openings reuse it with their
                // earlier picks.
                if(nameList.size()!=addressBooks1.size()){
                    if(userid.size()!=0){
                        // Contacts already in the booking start out selected
                        for (int i = 0; i < addressBooks1.size(); i++) {
                            AddressBook addressBook = addressBooks1.get(i);
                            String id = addressBook.id;
                            String firstName = addressBook.firstName;
                            String lastName = addressBook.lastName;
                            String imgURL = addressBook.imgURL;
                            if(userid.contains(id)){
                                nameList.add(new Phonename(firstName, lastName, id, true, i, imgURL,true));
                            }else{
                                nameList.add(new Phonename(firstName, lastName, id,false, i, imgURL,false));
                            }
                        }
                        // The existing participants now live in nameList as checked entries, so
                        // the static lists are emptied and updaterequest does not send those ids
                        // twice.
                        fullname.clear();
                        userid.clear();
                    }else{
                        for (int i = 0; i < addressBooks1.size(); i++) {
                            AddressBook addressBook = addressBooks1.get(i);
                            String id = addressBook.id;
                            String firstName = addressBook.firstName;
                            String lastName = addressBook.lastName;
                            String imgURL = addressBook.imgURL;
                            // Without existing participants, every contact starts unchecked in
                            // both flags; i records its position in the filtered book.
                            nameList.add(new Phonename(firstName, lastName, id,false, i, imgURL,false));
                        }
                    }
                }
                // Creates a Theme_Light dialog shown full screen without a title. It is not
                // cancelable, so Back is handled only by the key listener below, which restores
                // the saved picks.
                dialogaddparticipants = new Dialog(getActivity(), android.R.style.Theme_Light);
                dialogaddparticipants.getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                dialogaddparticipants.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogaddparticipants.setCancelable(false);
                dialogaddparticipants.setContentView(R.layout.bookinlayoutcustomdialog);
                Toolbar toolbar2 = (Toolbar) dialogaddparticipants.findViewById(R.id.toolbar);
                textViewHometext = (CustomTextView) toolbar2.findViewById(R.id.title_home);
                textViewHometext.setText("Add Participants");
                if (localStorage.getString("theme", "") != null && localStorage.getString("theme", "").length() > 0) {
                    toolbar2.setBackgroundDrawable(new ColorDrawable(Color.parseColor(localStorage.getString("theme", ""))));
                    avHome.setIndicatorColor(Color.parseColor(localStorage.getString("theme", "")));
                }
                if (localStorage.getString("theme", "") != null && localStorage.getString("theme", "").length() > 0) {
                    toolbar2.setBackgroundDrawable(new ColorDrawable(Color.parseColor(localStorage.getString("theme", ""))));
                    avHome.setIndicatorColor(Color.parseColor(localStorage.getString("theme", "")));
                }
                TextView buttonsubmitpage;
                TextView buttoncancelpage;
                buttonsubmitpage = (TextView) dialogaddparticipants.findViewById(R.id.submitpage);
                buttoncancelpage = (TextView) dialogaddparticipants.findViewById(R.id.cancelpage);
                // notmatchtext is a public static field, so it points at the current dialog's
                // label; the label starts hidden.
                notmatchtext = (TextView) dialogaddparticipants.findViewById(R.id.notmatchtext);
                notmatchtext.setVisibility(View.GONE);
                SearchView editsearch = (SearchView) dialogaddparticipants.findViewById(R.id.search_view);
                TextView search_src_text = (TextView) editsearch.findViewById(R.id.search_src_text);
                RecyclerView show_content_list = (RecyclerView) dialogaddparticipants.findViewById(R.id.recyclerviewlistcontact);
                show_content_list.setLayoutManager(new LinearLayoutManager(getActivity()));
                show_content_list.setHasFixedSize(true);
                Bookingphoneadapter bookingphoneadapter = new Bookingphoneadapter(getActivity(), nameList);
                show_content_list.setAdapter(bookingphoneadapter);
                // Both typing and submitting filter the adapter; returning false leaves the
                // SearchView's default handling in place.
                editsearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String _newText) {
                        bookingphoneadapter.getFilter().filter(_newText);
                        return false;
                    }


                    @Override
                    public boolean onQueryTextChange(String newText) {
                        bookingphoneadapter.getFilter().filter(newText);
                        return false;
                    }
                });
                dialogaddparticipants.show();
                buttoncancelpage.getBackground().setColorFilter(Color.parseColor(MyApplication.getInstance().user.ThemeColor), PorterDuff.Mode.SRC_ATOP);
                buttonsubmitpage.getBackground().setColorFilter(Color.parseColor(MyApplication.getInstance().user.ThemeColor), PorterDuff.Mode.SRC_ATOP);
                buttoncancelpage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        if (dialogaddparticipants != null) {
                            dialogaddparticipants.dismiss();
                        }
                        // Discard the changes and restore the previous selection
                        int mm=0;
                        // set replaces an element without changing the list's structure, so the
                        // for-each over nameList keeps running while mm tracks the same position
                        // as the loop.
                        for(Phonename name:nameList){
                            String firstname = nameList.get(mm).getfirstName();
                            String lastname = nameList.get(mm).getlastName();
                            String numbervalue = nameList.get(mm).getuserid();
                            int valueusecheck1 = nameList.get(mm).getval();
                            String imageurauthtck = nameList.get(mm).getimageurl();
                            boolean valueusecheck = nameList.get(mm).getoldcheckvalue();
                            nameList.set(mm, new Phonename(firstname, lastname, numbervalue, valueusecheck, valueusecheck1, imageurauthtck,valueusecheck));
                            mm++;
                        }
                        // The main screen's participant list is rebound to nameList so it shows
                        // the restored selection.
                        Bookingphonelistadapter adapter = new Bookingphonelistadapter(getActivity(), nameList);
                        showcontactlist.setAdapter(adapter);
                    }


                });
                buttonsubmitpage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // Submit requires at least one checked contact; otherwise a message
                        // appears and the picker stays open.
                        int checkmm=0;
                        for(Phonename name:nameList){
                            if(name.getcheckvalue()){
                                checkmm++;
                            }
                        }
                        if (checkmm==0) {
                            alertdialogfun1("Please select at least one contact ");
                        } else {
                            if (dialogaddparticipants != null) {
                                dialogaddparticipants.dismiss();
                            }

                            // Keep the current selection as the new saved state
                            int mm=0;
                            for(Phonename name:nameList){
                                String firstname = nameList.get(mm).getfirstName();
                                String lastname = nameList.get(mm).getlastName();
                                String numbervalue = nameList.get(mm).getuserid();
                                int valueusecheck1 = nameList.get(mm).getval();
                                String imageurauthtck = nameList.get(mm).getimageurl();
                                // Each entry is rebuilt with its current flag in both slots, so a
                                // later Cancel or Back falls back to this selection.
                                boolean valueusecheck = nameList.get(mm).getcheckvalue();
                                nameList.set(mm, new Phonename(firstname, lastname, numbervalue, valueusecheck, valueusecheck1, imageurauthtck,valueusecheck));
                                mm++;
                            }
                            Bookingphonelistadapter adapter = new Bookingphonelistadapter(getActivity(), nameList);
                            showcontactlist.setAdapter(adapter);

                        }
                        // Submit is recorded even when the empty-selection message stopped it.
                        RecordVisits2("Submit");
                    }

                });

                dialogaddparticipants.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            if (dialogaddparticipants != null) {
                                dialogaddparticipants.dismiss();
                            }
                            // Back restores the saved picks and rebinds the main list exactly as
                            // the picker's Cancel does.
                            int mm=0;
                            for(Phonename name:nameList){
                                String firstname = nameList.get(mm).getfirstName();
                                String lastname = nameList.get(mm).getlastName();
                                String numbervalue = nameList.get(mm).getuserid();
                                int valueusecheck1 = nameList.get(mm).getval();
                                String imageurauthtck = nameList.get(mm).getimageurl();
                                boolean valueusecheck = nameList.get(mm).getoldcheckvalue();
                                nameList.set(mm, new Phonename(firstname, lastname, numbervalue, valueusecheck, valueusecheck1, imageurauthtck,valueusecheck));
                                mm++;
                            }
                            Bookingphonelistadapter adapter = new Bookingphonelistadapter(getActivity(), nameList);
                            showcontactlist.setAdapter(adapter);
                        }
                        // Only Back is consumed; other keys reach the search box and the list.
                        return keyCode == KeyEvent.KEYCODE_BACK;
                    }

                });
            }else{
                // With no other contacts, the same layout shows only the No contacts available
                // label and a Cancel button; search, list and Submit are hidden.
                dialogaddparticipants = new Dialog(getActivity(), android.R.style.Theme_Light);
                dialogaddparticipants.getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                dialogaddparticipants.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogaddparticipants.setCancelable(false);
                dialogaddparticipants.setContentView(R.layout.bookinlayoutcustomdialog);
                dialogaddparticipants.show();
                Toolbar toolbar2 = (Toolbar) dialogaddparticipants.findViewById(R.id.toolbar);
                textViewHometext = (CustomTextView) toolbar2.findViewById(R.id.title_home);
                textViewHometext.setText("Add Participants");
                if (localStorage.getString("theme", "") != null && localStorage.getString("theme", "").length() > 0) {
                    toolbar2.setBackgroundDrawable(new ColorDrawable(Color.parseColor(localStorage.getString("theme", ""))));
                    avHome.setIndicatorColor(Color.parseColor(localStorage.getString("theme", "")));
                }
                if (localStorage.getString("theme", "") != null && localStorage.getString("theme", "").length() > 0) {
                    toolbar2.setBackgroundDrawable(new ColorDrawable(Color.parseColor(localStorage.getString("theme", ""))));
                    avHome.setIndicatorColor(Color.parseColor(localStorage.getString("theme", "")));
                }
                TextView buttonsubmitpage;
                TextView buttoncancelpage;
                buttonsubmitpage = (TextView) dialogaddparticipants.findViewById(R.id.submitpage);
                buttoncancelpage = (TextView) dialogaddparticipants.findViewById(R.id.cancelpage);
                notmatchtext = (TextView) dialogaddparticipants.findViewById(R.id.notmatchtext);
                RecyclerView show_content_list = (RecyclerView) dialogaddparticipants.findViewById(R.id.recyclerviewlistcontact);
                SearchView editsearch = (SearchView) dialogaddparticipants.findViewById(R.id.search_view);
                editsearch.setVisibility(View.GONE);
                show_content_list.setVisibility(View.GONE);
                notmatchtext.setVisibility(View.VISIBLE);
                notmatchtext.setText("No contacts available");
                buttonsubmitpage.setVisibility(View.GONE);
                buttoncancelpage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        if (dialogaddparticipants != null) {
                            dialogaddparticipants.dismiss();
                        }

                    }


                });

                dialogaddparticipants.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            if (dialogaddparticipants != null) {
                                dialogaddparticipants.dismiss();
                            }
                        }
                        // Every key is consumed here; only Back does anything, and it just
                        // dismisses the dialog.
                        return true;
                    }

                });
                buttoncancelpage.getBackground().setColorFilter(Color.parseColor(MyApplication.getInstance().user.ThemeColor), PorterDuff.Mode.SRC_ATOP);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
    /**
     * Records picker actions under the AddParticipants category.
     */
    private void RecordVisits2(String visitType) {
        Common.CallUserActions(visitType,"AddParticipants",activity,this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    /**
     * Re-renders a date string from pattern sf to pattern st with default-locale SimpleDateFormat
     * instances. On a ParseException the input comes back unchanged, so callers show or send it as
     * is; the create-mode default 0 stays 0. With MM-dd-yy in and dd-MMM-yyyy out, month 03 and
     * day 05 come out as 05-Mar followed by the four-digit year.
     */
    public String GetTimeWithAMPMFromTime(String t, String sf, String st) {
        SimpleDateFormat sdf1 = new SimpleDateFormat(sf);
        Date d = null;
        try {
            d = sdf1.parse(t);
        } catch (ParseException e) {
            e.printStackTrace();
            return t;
        }
        SimpleDateFormat sdf2 = new SimpleDateFormat(st);
        t = sdf2.format(d);
        return t;
    }
}
