/*
 * Shows a month of scheduler events for the signed-in user or a chosen family. A horizontal day
 * strip marks the days that have events, a list below it shows the events, and a dialog adds,
 * edits, deletes, reschedules or cancels them. onCreateView seeds the cached day, month and year
 * in MyApplication, reads the arguments and calls initComponents, which requests the month from
 * its first day; the reply comes back under code 113 to parseReminders, which fills the three
 * event lists, updates the list, builds the strip through initCalender and schedules local
 * reminders. Write calls report back under codes 110, 124 and 155, and the message they show
 * refetches the current month when dismissed. Virtual visit and booking events instead open a
 * video screen, but only when the current time falls between 10 minutes before their start and 10
 * minutes after their end.
 */
package mycc.cic.jbcconnect.Calendar.NewChanges;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TimePicker;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import devs.mulham.horizontalcalendar.HorizontalCalendar;
import devs.mulham.horizontalcalendar.model.CalendarEvent;
import devs.mulham.horizontalcalendar.utils.CalendarEventsPredicate;
import devs.mulham.horizontalcalendar.utils.HorizontalCalendarListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import mycc.cic.jbcconnect.AuthWebApi.IParserListener;
import mycc.cic.jbcconnect.AuthWebApi.WSUtils;
import mycc.cic.jbcconnect.Bookingsystem.Videopkg.Bookingvideo;
import mycc.cic.jbcconnect.Calendar.CalenderAdapter;
import mycc.cic.jbcconnect.Database.Reminders;
import mycc.cic.jbcconnect.Database.SetReminders;
import mycc.cic.jbcconnect.Fragments.BaseFragment;
import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.Models.Constants;
import mycc.cic.jbcconnect.Models.SchedulerEvent;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.databinding.FragmentItemListBinding;
import mycc.cic.jbcconnect.utils.Common;
import mycc.cic.jbcconnect.utils.LocalStorage;
import mycc.cic.jbcconnect.utils.MessageDialog;
import mycc.cic.jbcconnect.utils.PopupUtils;
import mycc.cic.jbcconnect.utils.views.CustomEditText;
import mycc.cic.jbcconnect.utils.views.CustomTextView;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * A fragment representing a list of Items.
 */
public class ItemFragment extends BaseFragment implements MyItemRecyclerViewAdapter.OnListFragmentInteractionListener, IParserListener, CalenderAdapter.IEventClick, View.OnClickListener {


    /**
     * Kept across view re-creation: onCreateView inflates and initializes only while this is null,
     * so returning to the fragment reuses the same view tree and the loaded events instead of
     * fetching them again.
     */
    private FragmentItemListBinding binding;
    /**
     * Event being worked on; onEventClick sets it to the tapped event and the add button to a new
     * empty SchedulerEvent.
     */
    private SchedulerEvent event;
    private CalenderAdapter adapter;
    /**
     * Every event kept from the last month reply, with startdate rewritten by parseReminders; it
     * feeds the day-strip markers, the per-day filter and the lookup of a visit id passed in the
     * arguments.
     */
    private List<SchedulerEvent> remindersList;
    /**
     * Events shown when no day is picked and used to schedule reminders; parseReminders first
     * removes its previous entries from MyApplication's SchedulerEvents and then refills both, so
     * the shared list carries nothing over from the last parse.
     */
    private List<SchedulerEvent> masterremindersList;
    /**
     * Events of remindersList whose start date text equals the picked day, rebuilt on every parse
     * that has a day.
     */
    private List<SchedulerEvent> sortedRemindersList;
    private CustomEditText edtTitle, edtDesc,edtweb;
    private CustomEditText edtStartDate, edtEndDate;
    private CustomEditText edtStartTime, edtEndTime;
    private ImageView ivStartDate, ivStartTime;
    private ImageView ivEndDate, ivEndTime;
    /**
     * Start and end instants taken from the dialog; both are built on the start date, so an end
     * time is always compared on the start day.
     */
    private Date fromTime, toTime;
    private CustomTextView tvSaveEvent;
    /**
     * Picker state; the month is 0-based as Calendar and the pickers expect, and it is turned
     * 1-based only when written into the date field text.
     */
    private int startDay, startMonth, startYear, startHour, startMinute;
    private int endDay, endMonth, endYear, endHour, endMinute;
    private SimpleDateFormat selDateFormat1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
    /**
     * Form of the dates sent to the server; validateAddEvent converts the dialog's dd/MM/yyyy text
     * into it.
     */
    private SimpleDateFormat DateFormatupload = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
    /**
     * Form of the dialog date fields, matching the text the date pickers write.
     */
    private SimpleDateFormat selDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
    /**
     * Chooses editEvent over addEvent in requestForAddEvent and makes validateAddEvent send
     * objCal.id; only the non-visit edit path sets it, and the add button and each request clear
     * it.
     */
    private boolean isEdit = false;
    HorizontalCalendar.Builder builder;
    /**
     * Built once by initCalender, which skips the builder while this is non-null; onCreateView
     * clears it before inflating a new binding so a new strip is built for the new views.
     */
    HorizontalCalendar horizontalCalendar = null;
    /**
     * yyyy-MM-dd form of the first day of a month, sent as the month to fetch.
     */
    private SimpleDateFormat selDateFormatAPI = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    LocalStorage localStorage;
    /**
     * First day of the month last asked for; month 4 of year Y gives "Y-04-01".
     */
    private String strSelDate;
    private CustomEditText txtwebTitle;
    /**
     * The fragment's arguments; parseProcuraEvents clears them after a reschedule or cancel reply.
     */
    Bundle b;
    /**
     * jsonString holds the raw last month reply so that picks in the same month can be parsed
     * again offline; conDate holds the picked day as dd/MM/yyyy, or today after each month reply.
     */
    String jsonString,conDate;
    /**
     * Visit id passed in the arguments; while it is non-empty, each parse opens the action popup
     * for the event with that visitID, and parseProcuraEvents clears it.
     */
    String tempvisitId = "";
    /**
     * Reminders built by IntiateReminders during one parse and handed to SetReminders.
     */
    List<Reminders> remindersList22;

    private android.app.DatePickerDialog.OnDateSetListener datePickerListener = new android.app.DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            startDay = dayOfMonth;
            startMonth = monthOfYear;
            startYear = year;
            String DayVal = "0" + String.valueOf(dayOfMonth);
            String MonthVal = "0" + String.valueOf(monthOfYear + 1);
            DayVal = DayVal.substring(DayVal.length() - 2);
            MonthVal = MonthVal.substring(MonthVal.length() - 2);
            edtStartDate.setText(DayVal + "/" + MonthVal + "/" + year);
        }
    };

    private android.app.DatePickerDialog.OnDateSetListener datePickerListener_end = new android.app.DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            endDay = dayOfMonth;
            endMonth = monthOfYear;
            endYear = year;
            String DayVal = "0" + String.valueOf(dayOfMonth);
            String MonthVal = "0" + String.valueOf(monthOfYear + 1);
            DayVal = DayVal.substring(DayVal.length() - 2);
            MonthVal = MonthVal.substring(MonthVal.length() - 2);
            edtEndDate.setText(DayVal + "/" + MonthVal + "/" + year);
        }
    };

    private android.app.TimePickerDialog.OnTimeSetListener timePickerListner = new android.app.TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            startHour = hourOfDay;
            startMinute = minute;
            Calendar calendar = Calendar.getInstance();
            calendar.set(startYear, startMonth, startDay, startHour, startMinute);
            fromTime = calendar.getTime();
            edtStartTime.setText(Common.getTime(hourOfDay, minute));
        }
    };

    private android.app.TimePickerDialog.OnTimeSetListener timePickerListner_end = new android.app.TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            endHour = hourOfDay;
            endMinute = minute;
            Calendar calendar = Calendar.getInstance();
            calendar.set(startYear, startMonth, startDay, endHour, endMinute);
            toTime = calendar.getTime();
            edtEndTime.setText(Common.getTime(hourOfDay, minute));
        }
    };

    @Override
    public void onTileClick(DummyContent.DummyItem item) {

    }

    @Override
    public void onStart() {
        // Runs on every start, so the shared toolbar title is set again when coming back from
        // another screen: the family name plus " Scheduler" when acting for a family, else the
        // "pagetitle" argument, else "My Scheduler".
        super.onStart();
        if (MyApplication.getInstance().user.familyName != null && MyApplication.getInstance().user.familyName.length() > 0) {
            MainActivity.textViewHome.setText(MyApplication.getInstance().user.familyName + " Scheduler");
        } else if (getArguments() != null) {
            if (getArguments().getString("pagetitle", "") != null && getArguments().getString("pagetitle", "").length() > 0) {
                MainActivity.textViewHome.setText(getArguments().getString("pagetitle"));
            } else {
                MainActivity.textViewHome.setText("My Scheduler");
            }
        } else {
            MainActivity.textViewHome.setText("My Scheduler");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (binding == null) {
               // A new binding means new views, so the old strip object is dropped and
               // initCalender builds one against the new layout.
               horizontalCalendar = null;
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_item_list, null, false);
            // Set the adapter
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(
                    getActivity(), RecyclerView.HORIZONTAL, false);
            binding.list.setLayoutManager(layoutManager);
            // Row of demo tiles backed by DummyContent, with this fragment as the tile listener.
            binding.list.setAdapter(new MyItemRecyclerViewAdapter(DummyContent.ITEMS, this));
            binding.eventadd.setOnClickListener(this);
            localStorage=LocalStorage.getInstance(activity);
            // The theme colour is loaded from storage, with a default, before anything is tinted,
            // because initComponents and the dialog pass user.ThemeColor to Color.parseColor.
            MyApplication.getInstance().user.ThemeColor=localStorage.getString("theme","#3F51B5");
           binding.avischedule.setIndicatorColor(Color.parseColor(LocalStorage.getInstance(activity).getString("theme","#3F51B5")));

            // Must run before the first request: parseReminders sorts events against
            // MyApplication's date, month and year.
            InitializeCurrents();
            b = getArguments();
            if (b != null) {
                // A visit id argument is moved into tempvisitId and removed from the bundle, so it
                // is handled once and not seen again if the view is rebuilt.
                if (b.containsKey("key_visitId")) {
                    if (b.getString("key_visitId") != null && b.getString("key_visitId").length() > 0) {
                        tempvisitId = b.getString("key_visitId");
                        b.remove("key_visitId");
                    }
                } else if (b.containsKey("id") && MyApplication.getInstance().user.userType == 2) {
                    localStorage.putString("family_id", b.getString("id"));
                    localStorage.putString("family_siteid", b.getString("siteId"));
                    MyApplication.getInstance().user.familyName=b.getString("name");
                } else if( b.containsKey("id") && MyApplication.getInstance().user.userType == 7){
                    localStorage.putString("family_id", b.getString("id"));
                    localStorage.putString("family_siteid", b.getString("siteId"));
                    MyApplication.getInstance().user.familyName=b.getString("name");
                }

            }

            // Must follow the block above, since for users other than type 5 it reads the family
            // ids just stored in LocalStorage.
            initComponents();

        }
        return binding.getRoot();
    }

    private void initComponents() {
        // Fresh lists and a fresh adapter come before the first request, because parseReminders
        // clears and fills these lists when the reply arrives.
        remindersList = new ArrayList<>();
        masterremindersList = new ArrayList<>();
        sortedRemindersList = new ArrayList<>();
        setReminderAdapter();

        Calendar calendar = Calendar.getInstance();
        binding.eventadd.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(MyApplication.getInstance().user.ThemeColor)));

        // Day 1 of the current month: with today on day 17 of month 3 in year Y, the request date
        // is "Y-03-01", so the reply covers the whole month.
        calendar.set(Calendar.DATE, 1);
        strSelDate = selDateFormatAPI.format(calendar.getTime());
        // User type 5 asks with its own id and site id; any other type asks for the family stored
        // in LocalStorage, which is empty text when none was chosen.
        if(LocalStorage.getInstance(activity).getInt("userType",0)==5) {
            requestForCalender(LocalStorage.getInstance(activity).getString("id",""),LocalStorage.getInstance(activity).getString("siteId",""), selDateFormatAPI.format(calendar.getTime()));
        }
        else {
            requestForCalender(LocalStorage.getInstance(activity).getString("family_id",""),LocalStorage.getInstance(activity).getString("family_siteid",""), selDateFormatAPI.format(calendar.getTime()));
        }
    }

    private void initCalender() {
        /* starts 11 months before now */
        Calendar startDate = Calendar.getInstance();
        // The strip spans 11 months before and after the current month; days outside it cannot be
        // picked.
        startDate.add(Calendar.MONTH, -11);


        /* ends 11 months after now */
        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.MONTH, 11);

        // The builder runs only for the first strip; later calls, one per month parse, only
        // replace the date listener below.
        if (horizontalCalendar == null) {
            horizontalCalendar = new HorizontalCalendar.Builder(binding.getRoot(), R.id.calendarView)
                    .range(startDate, endDate)   .configure()
                    .formatTopText( "MMM")
                    .end()
                    .datesNumberOnScreen(7)
                    .addEvents(new CalendarEventsPredicate() {

                        @Override
                        public List<CalendarEvent> events(Calendar date) {

                            // Called for each day the strip draws. It returns null, meaning no
                            // markers, while no events are parsed, and otherwise one red marker
                            // for every event whose start date text equals the day in dd/MM/yyyy
                            // form, so a day with three events gets three markers.
                            List<CalendarEvent> events = null;
                            if (remindersList != null) {
                                if (remindersList.size() > 0) {

                                    events = new ArrayList<>();

                                    SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
                                    String strSelDate2 = format.format(date.getTime());

                                    for (int i = 0; i < remindersList.size(); i++)
                                            if (strSelDate2.contentEquals(remindersList.get(i).startdate)) {
                                                events.add(new CalendarEvent(Color.RED));
                                            }

                                }
                            }
                            return events;
                        }
                    })
                    .build();
        }

        if (horizontalCalendar != null) {
            // Set on every call to initCalender, each time replacing the listener set before.
            horizontalCalendar.setCalendarListener(new HorizontalCalendarListener() {
                @Override
                public void onDateSelected(Calendar date, int position) {
                    // Gson writes a Calendar as fields such as year, month and dayOfMonth, and
                    // Dates reads those back, which gives the picked date as plain numbers.
                    Dates dates=new Gson().fromJson(new Gson().toJson(date),Dates.class);
                    dates.setMonth(dates.getMonth() + 1); // Gson writes Calendar.MONTH, counted from 0

                    // Pads day and month to two digits so the text matches the dd/MM/yyyy start
                    // dates: day 5 of month 3 gives "05/03/Y", and day 12 of month 11 gives
                    // "12/11/Y".
                    if(dates.getDayOfMonth().toString().length()==1&&dates.getMonth().toString().length()==1)
                    {
                        conDate="0"+dates.getDayOfMonth()+"/"+"0"+dates.getMonth()+"/"+dates.getYear();
                    }
                    else if(dates.getDayOfMonth().toString().length()==1)
                    {
                        conDate="0"+dates.getDayOfMonth()+"/"+dates.getMonth()+"/"+dates.getYear();
                    }
                    else if(dates.getMonth().toString().length()==1)
                    {
                        conDate=dates.getDayOfMonth()+"/"+"0"+dates.getMonth()+"/"+dates.getYear();
                    }
                    else {
                        conDate=dates.getDayOfMonth()+"/"+dates.getMonth()+"/"+dates.getYear();
                    }
                    Log.d("onselecteddate",conDate);
                    // Cached month and year of the loaded reply; the month is 1-based, as set by
                    // InitializeCurrents or an earlier pick.
                    int currMonth = MyApplication.month;
                    int currYear = MyApplication.year;

                    // This is true only when the picked year and month equal the cached ones. In
                    // that case the stored month response is filtered locally by the picked date
                    // with no network call. A pick in another month or year resets the lists and
                    // fetches that month.
                    if (!(dates.getYear().intValue() > currYear ||
                            dates.getYear().intValue() < currYear ||
                            dates.getMonth().intValue() != currMonth)) {
                        parseReminders(jsonString,conDate);
                    } else {

                        // The picked day, not day 1, is stored, so the next parse sorts this
                        // month's events against that day.
                        MyApplication.date = dates.getDayOfMonth();
                        MyApplication.month = dates.getMonth();
                        MyApplication.year = dates.getYear();

                        // The lists and adapter are replaced before the request, so the old
                        // month's events are not shown while the new month loads.
                        remindersList = new ArrayList<>();
                        masterremindersList = new ArrayList<>();
                        sortedRemindersList = new ArrayList<>();
                        setReminderAdapter();

                        // First day of the picked month in request form; month 4 of year Y gives
                        // "Y-04-01".
                        if(dates.getMonth().toString().length()==1)
                    {   strSelDate=dates.getYear()+"-"+"0"+dates.getMonth()+"-"+"01";}
                    else { strSelDate=dates.getYear()+"-"+dates.getMonth()+"-"+"01";}

                        // User type 5 asks with the signed-in user's id and site; the others ask
                        // with the stored family.
                        if (MyApplication.getInstance().user.userType == 5) {
                            requestForCalender(MyApplication.getInstance().user.id, MyApplication.getInstance().user.siteId, strSelDate);
                        } else {
                            requestForCalender(LocalStorage.getInstance(activity).getString("family_id",""),LocalStorage.getInstance(activity).getString("family_siteid",""), strSelDate);
                        }

                    }
                }

            });
        }
    }

    public void requestForCalender(String familyId, String strSiteId, String strSelDate) {
        // Shows the progress view; parseReminders or the failure handlers hide it again.
        binding.avischedule.setVisibility(View.VISIBLE);

        // The user id goes with the request only for users other than type 5; for type 5 it is
        // sent as empty text.
        String uId = "";
        if(LocalStorage.getInstance(activity).getInt("userType",0)!=5) {
            uId = LocalStorage.getInstance(activity).getString("id", "");
        }

        Call<JsonElement> callWS = MyApplication.getWsClientListenerLocal().getCalendarPro(familyId, strSiteId, strSelDate, uId);
        // Code 113 routes the reply through successResponse to parseReminders.
        new WSUtils().requestForJsonObject(activity, 113, callWS, this);

    }

    private void setReminderAdapter() {
        //Loading adapter
        adapter = new CalenderAdapter(activity,this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        binding.rcycevents.setLayoutManager(layoutManager);
        binding.rcycevents.setAdapter(adapter);
    }

    @Override
    public void successResponse(int requestCode, Object response) {
        // Codes: 110 is add or edit, 113 the month load, 124 delete, 155 reschedule or cancel. The
        // three write calls hide the loading dialog here, while the month load's progress view is
        // hidden inside parseReminders.
        switch (requestCode) {
            case 110:
                Common.hideLoadingDialog();
                parseAddEvent(response.toString());
                break;
            case 113:
                // Resets the picked day to today, so a later same-month parse from onEventClick
                // filters today until another day is picked.
                conDate=new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date());
                // A null day selects the month view: the master list is shown and the day strip is
                // built.
                parseReminders(response.toString(),null);
                // The raw response is kept so picking a date in the same month can be filtered
                // without another request.
                jsonString=response.toString();
                break;

            case 124:
                Common.hideLoadingDialog();
                parseDeleteEvent(response.toString());
                break;
            case 155:
                Common.hideLoadingDialog();
                parseProcuraEvents(response.toString());
                break;
        }
    }

    private void parseProcuraEvents(String response) {
        // Arguments and the visit id are cleared first, so the popup for a passed visit id is not
        // opened again when the month reloads after this message.
        if (b != null) {
            b.remove("key_visitId");
            b.clear();
        }
        tempvisitId = "";
        // error 0 shows "response", error 1 shows "errorMessage", any other value shows the whole
        // object; a reply that is not JSON or lacks the key falls back to the raw text. The regex
        // \" matches a double quote, so {"a":1} is shown as {a:1}.
        if (Common.isJSONValid(response)) {
            try {
                JSONObject object = new JSONObject(response);
                int error = object.getInt("error");
                if (error == 0) {
                    String message = object.getString("response");
                    showProcuraResponse(message);
                } else if (error == 1) {
                    String message = object.getString("errorMessage");
                    showProcuraResponse(message);
                } else {
                    String message = object.toString().replaceAll("\\\"", "");
                    showProcuraResponse(message);
                }


            } catch (JSONException e) {
                e.printStackTrace();
                String message = response.replaceAll("\\\"", "");
                showProcuraResponse(message);

            }
        } else {
            String message = response.replaceAll("\\\"", "");
            showProcuraResponse(message);
        }
    }

    private void showProcuraResponse(String message) {

        // The dismissal handler selects today on the strip, empties the lists and adapter, and
        // fetches the current month again from its first day, so a change is shown after the user
        // closes the message.
        MessageDialog.showAlertMessage(activity, message, view -> {

            Calendar instance = Calendar.getInstance();
            horizontalCalendar.selectDate(instance, true);
            remindersList = new ArrayList<>();
            masterremindersList = new ArrayList<>();
            sortedRemindersList = new ArrayList<>();
            setReminderAdapter();

            Calendar calendar = Calendar.getInstance();

            calendar.set(Calendar.DATE, 1);

            if (MyApplication.getInstance().user.userType == 5) {
                requestForCalender(MyApplication.getInstance().user.id, MyApplication.getInstance().user.siteId, selDateFormatAPI.format(calendar.getTime()));
            } else {
                requestForCalender(LocalStorage.getInstance(activity).getString("family_id",""),LocalStorage.getInstance(activity).getString("family_siteid",""), selDateFormatAPI.format(calendar.getTime()));
            }

        }, null, false);
    }

    @Override
    public void unSuccessResponse(int requestCode, Object response) {
        // Failure handlers hide both the progress view and the loading dialog, since any pending
        // call can end here.
        binding.avischedule.setVisibility(View.GONE);
        Common.hideLoadingDialog();
        // A reply containing "not modified" in any case, or an empty reply, shows the str_reqlogin
        // text; any other reply text is shown as it is.
        if (response.toString() != null && response.toString().length() > 0) {
            if (response.toString().toLowerCase().contains("not modified")) {
                MessageDialog.showCustomMessage(activity, getString(R.string.str_reqlogin));
            } else {
                MessageDialog.showCustomMessage(activity, response.toString());
            }
        } else {
            MessageDialog.showCustomMessage(activity, getString(R.string.str_reqlogin));
        }
    }

    @Override
    public void errorResponse(int requestCode, String error) {
        binding.avischedule.setVisibility(View.GONE);

        Common.hideLoadingDialog();
        // Shows the error text, or the str_reqlogin text when there is none.
        if (error != null && error.length() > 0) {
            MessageDialog.showCustomMessage(activity, error);
        } else {
            MessageDialog.showCustomMessage(activity, getString(R.string.str_reqlogin));
        }
    }

    @Override
    public void noInternetConnection(int requestCode) {
        // Hides both progress indicators and shows the no-connection message, whatever call was
        // pending.
        binding.avischedule.setVisibility(View.GONE);

        Common.hideLoadingDialog();
        MessageDialog.showCustomMessage(activity, getString(R.string.toast_no_connection));
    }

    //parse reminder
    private void parseReminders(String response,String date) {
        // Rebuilds the lists from a month reply, then shows either the day in date (dd/MM/yyyy)
        // or, when date is null, the master list together with a rebuilt day strip. Clearing first
        // and taking the old master entries out of the shared SchedulerEvents keeps repeated
        // parses of the same reply from doubling entries.
        remindersList.clear();
        sortedRemindersList.clear();
        MyApplication.getInstance().SchedulerEvents.removeAll(masterremindersList);
        masterremindersList.clear();
        try {
            JSONObject jObj = new JSONObject(response);
            // A reply without "items" throws here; the catch below leaves the lists empty, and the
            // "No events" text is shown.
            JSONArray jArray = jObj.getJSONArray("items");
            if (jArray != null && jArray.length() > 0) {
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject object = jArray.getJSONObject(i);
                    try {
                        // For user types 6, 10 and 35, booking appointments are kept only when
                        // their familyid equals the stored id; a missing "name" or "familyid"
                        // throws inside this try and the item is kept.
                        if (MyApplication.getInstance().user.userType == 6||MyApplication.getInstance().user.userType == 10||MyApplication.getInstance().user.userType == 35) {
                            // booking appointments of other families are skipped
                            if (object.getString("name").equalsIgnoreCase("Booking Appointment") && !object.getString("familyid").equalsIgnoreCase(LocalStorage.getInstance(activity).getString("id",""))) {
                                continue;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Gson maps the item's JSON keys onto SchedulerEvent fields.
                    SchedulerEvent event = new Gson().fromJson(object.toString(), SchedulerEvent.class);
                    try {
                        // A null or empty image address is replaced with a fixed default image
                        // address.
                        if (event.imgurl == null) {
                            event.imgurl = "https://static.example/images/white.png";
                        } else if (event.imgurl != null && event.imgurl.equals("")) {
                            event.imgurl = "https://static.example/images/white.png";
                        }
                    } catch (Exception e) {
                        event.imgurl = "https://static.example/images/white.png";
                    }
                    // Uses the start date as the reply gives it, before it is rewritten below.
                    event.timeInMillis = Common.getTimeInMillis(event.startdate, event.starttime);

                    // The start date is read with Common.selDateFormat_1 and rewritten with
                    // selDateFormat_2; a date that fails to parse throws to the outer catch, which
                    // ends the loop and keeps the events added so far.
                    Date date1 = Common.selDateFormat_1.parse(event.startdate);
                    event.startdate = Common.selDateFormat_2.format(date1);



                    // The end date is optional and is rewritten only when present.
                    if (event.enddate != null && event.enddate.length() > 0) {
                        Date endDte = Common.selDateFormat_1.parse(event.enddate);
                        event.enddate = Common.selDateFormat_2.format(endDte);
                    }

                    // Two-digit strings from the start date: "MM" gives "06", which parseInt turns
                    // into 6, comparable with the 1-based MyApplication.month.
                    String month = (String) DateFormat.format("MM",date1);
                    String year = (String) DateFormat.format("yyyy", date1);
                    String day= (String) DateFormat.format("dd", date1);



                    // Every kept event enters remindersList whatever its date, so the day filter
                    // and the strip markers see the whole month.
                    remindersList.add(event);
                    // Sorts each parsed event against the date held in MyApplication (month is
                    // 1-based, set by InitializeCurrents or by a date pick). With day 15, month 6,
                    // year Y: an event on 20/06/Y goes to SchedulerEvents and the master list; one
                    // on 10/06/Y stays only in remindersList; one on any day of month 7 of Y goes
                    // to both lists; one in month 3 of Y+1 goes only to the master list.
                    if(MyApplication.date<=Integer.parseInt(day)&& MyApplication.month==Integer.parseInt(month)&& MyApplication.year==Integer.parseInt(year)) {
                        MyApplication.getInstance().SchedulerEvents.add(event);
                        masterremindersList.add(event);
                    }
                    else if(MyApplication.month<Integer.parseInt(month)&& MyApplication.year==Integer.parseInt(year)){
                        MyApplication.getInstance().SchedulerEvents.add(event);
                        masterremindersList.add(event);
                       }
                    else if(MyApplication.year<Integer.parseInt(year))
                    {
                        masterremindersList.add(event);
                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (remindersList != null && remindersList.size() > 0) { //reminder
            if(date!=null) {
                for (int i = 0; i < remindersList.size(); i++) {
                    // matches takes date as a regex, but dd/MM/yyyy text holds only digits and
                    // slashes, which match themselves, so this is a whole-string equality.
                    if (remindersList.get(i).startdate.matches(date)) {
                        sortedRemindersList.add(remindersList.get(i));
                    }
                }
                // The day path never calls initCalender, so the strip and listener from the month
                // load stay in place.
                adapter.addAll(sortedRemindersList);
                if (sortedRemindersList.size()==0) {
                    binding.rcycevents.setVisibility(View.GONE);
                    binding.txtNoEventView.setVisibility(View.VISIBLE);
                    binding.txtNoEventView.setText("No events available for selected date");
                } else {
                    binding.rcycevents.setVisibility(View.VISIBLE);
                    binding.txtNoEventView.setVisibility(View.GONE);
                }
            }
            else {
                // Month path: the master list, or "No events available this month" when it is
                // empty; the strip is built either way so days can still be picked.
                if (masterremindersList != null && masterremindersList.size() > 0) { //reminder
                    adapter.addAll(masterremindersList);
                    binding.rcycevents.setVisibility(View.VISIBLE);
                    binding.txtNoEventView.setVisibility(View.GONE);
                    initCalender();
                } else {
                    binding.rcycevents.setVisibility(View.GONE);
                    binding.txtNoEventView.setVisibility(View.VISIBLE);
                    binding.txtNoEventView.setText("No events available this month");
                    initCalender();
                }
            }
            // User type 5 gets a reminder for each master event that has a start date and time;
            // types 6, 10 and 35 only for names containing "Booking Appointment" or "Virtual
            // Visit"; other types get none. An empty batch is not passed to SetReminders.
            if (LocalStorage.getInstance(activity).getInt("userType",0) == 5) {
                SetReminders setReminders = new SetReminders(activity);
                remindersList22 = new ArrayList<>();



                for (int i = 0; i < masterremindersList.size(); i++) {
                    IntiateReminders(masterremindersList.get(i));
                }

                if (remindersList22.size() > 0) {
                    setReminders.execute(remindersList22);
                }
            }

            else if(LocalStorage.getInstance(activity).getInt("userType",0)==6
                    || LocalStorage.getInstance(activity).getInt("userType",0)==10
                    || LocalStorage.getInstance(activity).getInt("userType",0)==35){
                SetReminders setReminders = new SetReminders(activity);
                remindersList22 = new ArrayList<>();

                for(int i =0; i < masterremindersList.size(); i++){

                    SchedulerEvent event = masterremindersList.get(i);
                    if(event.name != null && event.name.length( ) >0
                            && (event.name.contains("Booking Appointment") || (event.name.contains("Virtual Visit")) )){
                        IntiateReminders(event);
                    }
                }

                if(remindersList22.size() >0){
                    setReminders.execute(remindersList22);
                }
            }


        } else {
            // An empty or failed reply on the month path still builds the strip so that other days
            // can be picked; on the day path the existing strip stays.
            binding.rcycevents.setVisibility(View.GONE);
            binding.txtNoEventView.setVisibility(View.VISIBLE);
            if(date==null) {
                binding.txtNoEventView.setText("No events available this month");
                initCalender();
            }
            else {binding.txtNoEventView.setText("No events available for selected date");}
        }

        binding.avischedule.setVisibility(View.GONE);

        // Runs after every parse while a visit id is held: each event with that visitID opens the
        // action popup, whose first button opens the reschedule dialog and whose second asks to
        // cancel.
        if(tempvisitId!=null&&tempvisitId.length()>0) {
            for (int i = 0; i < remindersList.size(); i++) {
                String strvisitID = remindersList.get(i).visitID;
                if (strvisitID != null && strvisitID.length() > 0) {
                    if (strvisitID.contentEquals(tempvisitId)) {
                        SchedulerEvent objCal = remindersList.get(i);
                        PopupUtils.EventSelection(activity, objCal, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (objCal != null && objCal.visitID != null && objCal.visitID.length() > 0) {
                                    addEditCalenderEvent(objCal, true);
                                } else {
                                    addEditCalenderEvent(objCal, false);
                                }
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                if (objCal != null && objCal.visitID != null && objCal.visitID.length() > 0) {

                                    MessageDialog.showAlertMessage2(activity, "Cancel Event", "Are you sure, you want to cancel this event?", "Yes", "No", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {

                                            // When acting for a family, the requester is the
                                            // stored user's full name and onBehalfOf is the family
                                            // name; otherwise the requester is empty and
                                            // onBehalfOf is the user's own name.
                                            String requesterName = "";
                                            String familyName = "";

                                            if (MyApplication.getInstance().user.familyName != null && MyApplication.getInstance().user.familyName.length() > 0) {
                                                requesterName = LocalStorage.getInstance(activity).getString("firstName", "") + " " + LocalStorage.getInstance(activity).getString("lastName", "");
                                                familyName = MyApplication.getInstance().user.familyName;
                                            } else {
                                                requesterName = "";
                                                familyName = LocalStorage.getInstance(activity).getString("firstName", "") + " " + LocalStorage.getInstance(activity).getString("lastName", "");
                                            }

                                            Common.showLoadingDialog(activity);
                                            // Sends a cancel with no new date; the reply comes
                                            // back under code 155.
                                            saveEventProc(objCal.visitID, "", requesterName, familyName, true);

                                        }
                                    }, null, true);

                                } else {
                                    onDeleteEvent(objCal.id);
                                }
                            }
                        });

                    }

                }
            }
        }

    }

    private void IntiateReminders(SchedulerEvent event) {

        // Events without both a start date and a start time get no reminder.
        if(event.startdate != null && event.startdate.length( ) >0 && event.starttime != null && event.starttime.length( ) >0) {
            Reminders reminder = new Reminders();
            // Alarm time in milliseconds from Common.getTimeInMillis22 on the rewritten start date
            // and time, stored as text.
            reminder.nextAlaramSetTime = String.valueOf(Common.getTimeInMillis22(event.startdate, event.starttime));
            reminder.id = String.valueOf(event.id);
            // The event name and description go into the shared Reminders model's medicineName and
            // instructions fields.
            reminder.medicineName = event.name;
            reminder.instructions = event.description;
            reminder.startDate = event.startdate;
            reminder.startTime = event.starttime;
            reminder.endDate = event.enddate;
            reminder.endTime = event.endtime;
            remindersList22.add(reminder);
        }
    }

    private void onDeleteEvent(final Integer objCal) {

         // The action is logged before the confirmation, so a cancel the user declines is logged
         // as well; only "Yes" sends the delete request.
         callScheduler("CancelEvent");
        MessageDialog.showAlertMessage2(activity,"Cancel Event" ,"Are you sure, you want to cancel the event?", "Yes", "No", view -> requestForDeleteEvent(objCal), null, true);
    }

    private void requestForDeleteEvent(Integer reminderId) {
        Common.showLoadingDialog(activity);
        Call<JsonElement> callWS;
            callWS = MyApplication.getWsClientListenerLocal().deleteEvent(String.valueOf(reminderId));

        // Code 124 routes the reply to parseDeleteEvent.
        new WSUtils().requestForJsonObject(activity, 124, callWS, this);
    }

    @Override
    public void onEventEditClick(SchedulerEvent objCal) {


    }

    private void parseAddReminders(String response) {

    }

    @Override
    public void onEventDeleteClick(SchedulerEvent reminderId) {

    }

    private void requestForDeleteReminder(SchedulerEvent objCal) {


    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.eventadd:
                {
                    callScheduler("NewEvent");
                    // Clears edit mode so the save posts addEvent, then opens an empty dialog in
                    // normal, not reschedule, mode.
                    isEdit = false;
                    event = new SchedulerEvent();
                    addEditCalenderEvent(null, false);
                }
                break;
        }
    }

    @Override
    public void onEventClick(SchedulerEvent objCal) {
        // Kept in event before branching, whatever the branch does.
        event = objCal;
        // Events named exactly "Service Request" only show a message and cannot be edited.
        if(objCal.name !=null && objCal.name.length()>0 && objCal.name.equals("Service Request") ){
            MessageDialog.showCustomMessage(activity, "This event uneditable");
        }
        else if (((objCal.name != null && objCal.name.length() > 0) && objCal.name.contains("Virtual Visit")) || (objCal.name.contains("Booking Appointment"))) {

            // Both checks use the start date with the start and end times, in the "dd/MM/yyyy
            // hh:mm aa" form the two helpers parse.
            String strStartTime = objCal.startdate.trim() + " " + objCal.starttime.trim();
            String strEndTime = objCal.startdate.trim() + " " + objCal.endtime.trim();
            String strVisitEnable = getTimeBefore10minutes(strStartTime);
            String strVisitEnableEnd = getTimeafter10minutes(strEndTime);
            // With a start of 10:00 AM and an end of 10:30 AM today: at 09:45 the first check is
            // "true", so the too-early message shows; at 09:55 both are "false" and the video
            // screen opens; at 10:45 the second is "true", so the expired message shows. An
            // unparsable start gives "no value" and opens the screen directly; a start that parses
            // with an end that does not takes neither branch, so nothing happens.
            if (strVisitEnable.contains("false")) {

                if (strVisitEnableEnd.contains("false")) {
                    // Parses the cached reply for conDate again before leaving, which also
                    // refreshes SchedulerEvents and reschedules the reminders.
                    parseReminders(jsonString,conDate);
                    Bundle args = new Bundle();
                    args.putString("residentid", objCal.residentid);
                    // The video screen gets the event's residentid and is added on the back stack.
                    replaceFragment(new Bookingvideo(), true, false, false, args);
                } else if (strVisitEnableEnd.contains("true")) {

                    MessageDialog.showCustomMessage(getActivity(), "You don't have access to the call as this session has expired");
                }
            } else if (strVisitEnable.contains("true")) {

                MessageDialog.showCustomMessage(getActivity(), "You will be connected 10 minutes before the call start");

            } else {

                Bundle args = new Bundle();
                args.putString("residentid", objCal.residentid);
                replaceFragment(new Bookingvideo(), true, false, false, args);

            }

        }   else {
            // Other events open a popup with edit and cancel buttons; events that carry a visitID
            // are rescheduled or cancelled through saveEventProc, and the rest are edited or
            // deleted directly.
            PopupUtils.EventSelection(activity, objCal, new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (objCal != null && objCal.visitID != null && objCal.visitID.length() > 0) {
                        addEditCalenderEvent(objCal, true);
                    } else {
                        // Edit mode makes the save post editEvent with this event's id.
                        isEdit = true;
                        addEditCalenderEvent(objCal, false);
                        callScheduler("EditEvent");
                    }
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (objCal != null && objCal.visitID != null && objCal.visitID.length() > 0) {

                        MessageDialog.showAlertMessage2(activity, "Cancel Event", "Are you sure, you want to cancel this event?", "Yes", "No", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                String requesterName = "";
                                String familyName = "";

                                if (MyApplication.getInstance().user.familyName != null && MyApplication.getInstance().user.familyName.length() > 0) {
                                    requesterName = LocalStorage.getInstance(activity).getString("firstName", "") + " " + LocalStorage.getInstance(activity).getString("lastName", "");
                                    familyName = MyApplication.getInstance().user.familyName;
                                } else {
                                    requesterName = "";
                                    familyName = LocalStorage.getInstance(activity).getString("firstName", "") + " " + LocalStorage.getInstance(activity).getString("lastName", "");
                                }

                                Common.showLoadingDialog(activity);
                                saveEventProc(objCal.visitID, "", requesterName, familyName, true);

                            }
                        }, null, true);

                    } else {
                        onDeleteEvent(objCal.id);
                    }

                }
            });
        }
    }


    private void addEditCalenderEvent(SchedulerEvent objCal, boolean isProcura) {

        // Builds the event dialog. A null objCal gives an empty add form; isProcura gives a
        // reschedule form where only the new start date and time can be set, and saving then calls
        // saveEventProc instead of validateAddEvent. The pickers write the start and end fields
        // and fromTime and toTime, which validateAddEvent reads.
        final Dialog dialog = new Dialog(activity, R.style.DialogReminder);
        dialog.setContentView(R.layout.event_edit_view);

        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        final Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Replaces the MATCH_PARENT width above with five sixths of the screen: a 1080-pixel
        // screen gives 1080 - 180 = 900.
        lp.width = Common.SCREEN_WIDTH - (Common.SCREEN_WIDTH / 6);
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        dialog.show();


        CustomTextView txtHead = (CustomTextView) dialog.findViewById(R.id.txteventname);
        CustomTextView txtTitle = (CustomTextView) dialog.findViewById(R.id.eventTitle);
        CustomTextView txtDescription = (CustomTextView) dialog.findViewById(R.id.descTitle);
        CustomTextView txtDateFrom = (CustomTextView) dialog.findViewById(R.id.tvDate);
        CustomTextView txttoDate = (CustomTextView) dialog.findViewById(R.id.tvDateE);

        CustomTextView txtTimeFrom = (CustomTextView) dialog.findViewById(R.id.tvTime);
        CustomTextView txtTimeTo = (CustomTextView) dialog.findViewById(R.id.tvTimeE);
        ivStartDate = (ImageView) dialog.findViewById(R.id.ivStartDate);
        ivStartTime = (ImageView) dialog.findViewById(R.id.ivStartTime);
        ivEndDate = (ImageView) dialog.findViewById(R.id.ivEndDate);
        ivEndTime = (ImageView) dialog.findViewById(R.id.ivEndTime);

        ivStartDate = (ImageView) dialog.findViewById(R.id.ivStartDate);
        ivStartTime = (ImageView) dialog.findViewById(R.id.ivStartTime);
        ivEndDate = (ImageView) dialog.findViewById(R.id.ivEndDate);
        ivEndTime = (ImageView) dialog.findViewById(R.id.ivEndTime);

        tvSaveEvent = (CustomTextView) dialog.findViewById(R.id.tvSaveEvent);
        CustomTextView txtwebTitle_lab = (CustomTextView) dialog.findViewById(R.id.labTitle1);
        txtwebTitle = (CustomEditText) dialog.findViewById(R.id.labname1);
        CustomTextView txttitle_web = (CustomTextView) dialog.findViewById(R.id.webTitle);

        edtweb = (CustomEditText) dialog.findViewById(R.id.edtweb);


        edtTitle = (CustomEditText) dialog.findViewById(R.id.edtTitle);
        edtDesc = (CustomEditText) dialog.findViewById(R.id.edtDesc);

        edtStartDate = (CustomEditText) dialog.findViewById(R.id.edtStartDate);
        edtEndDate = (CustomEditText) dialog.findViewById(R.id.edtEndDate);
        edtStartTime = (CustomEditText) dialog.findViewById(R.id.edtStartTime);
        edtEndTime = (CustomEditText) dialog.findViewById(R.id.edtEndTime);
        // With no key listener the date and time fields cannot be typed into; only the pickers
        // fill them, so their text stays in the forms the pickers write.
        edtStartDate.setKeyListener(null);
        edtEndDate.setKeyListener(null);
        edtStartTime.setKeyListener(null);
        edtEndTime.setKeyListener(null);
        // The save button, icons and labels are tinted with the theme colour parsed from
        // user.ThemeColor.
        tvSaveEvent.getBackground().setColorFilter(Color.parseColor(MyApplication.getInstance().user.ThemeColor), PorterDuff.Mode.SRC_ATOP);
        ivStartDate.setColorFilter(Color.parseColor(MyApplication.getInstance().user.ThemeColor), PorterDuff.Mode.SRC_ATOP);
        ivStartTime.setColorFilter(Color.parseColor(MyApplication.getInstance().user.ThemeColor), PorterDuff.Mode.SRC_ATOP);
        ivEndDate.setColorFilter(Color.parseColor(MyApplication.getInstance().user.ThemeColor), PorterDuff.Mode.SRC_ATOP);
        ivEndTime.setColorFilter(Color.parseColor(MyApplication.getInstance().user.ThemeColor), PorterDuff.Mode.SRC_ATOP);
        txtHead.setTextColor(Color.parseColor(MyApplication.getInstance().user.ThemeColor));
        txtTitle.setTextColor(Color.parseColor(MyApplication.getInstance().user.ThemeColor));
        txtDescription.setTextColor(Color.parseColor(MyApplication.getInstance().user.ThemeColor));
        txtDateFrom.setTextColor(Color.parseColor(MyApplication.getInstance().user.ThemeColor));
        txttoDate.setTextColor(Color.parseColor(MyApplication.getInstance().user.ThemeColor));
        txtTimeFrom.setTextColor(Color.parseColor(MyApplication.getInstance().user.ThemeColor));
        txtTimeTo.setTextColor(Color.parseColor(MyApplication.getInstance().user.ThemeColor));
        txtwebTitle_lab.setTextColor(Color.parseColor(MyApplication.getInstance().user.ThemeColor));
        txttitle_web.setTextColor(Color.parseColor(MyApplication.getInstance().user.ThemeColor));

        // Reschedule mode: title and description are disabled and dimmed, the end date and time
        // rows and the web link rows are hidden, and the start labels read "New Date" and "New
        // Time".
        if (isProcura) {
            edtTitle.setEnabled(false);
            edtTitle.setAlpha((float)0.5);
            edtDesc.setEnabled(false);
            edtDesc.setAlpha((float)0.5);
            txtDateFrom.setText("New Date");
            txtTimeFrom.setText("New Time");
            RelativeLayout relEndDate = (RelativeLayout) dialog.findViewById(R.id.relendDate);
            RelativeLayout relEndTime = (RelativeLayout) dialog.findViewById(R.id.relendTime);
            relEndDate.setVisibility(View.GONE);
            relEndTime.setVisibility(View.GONE);
            txtwebTitle_lab.setVisibility(View.GONE);
            txtwebTitle.setVisibility(View.GONE);
            txttitle_web.setVisibility(View.GONE);
            edtweb.setVisibility(View.GONE);
        }

        // Defaults of today; a field gets text only when its stored date parses, so a bad start
        // date leaves the start field empty.
        Date fromDate = new Date();
        Date toDate = new Date();
        if (objCal != null) {
            String sDate = "", eDate = "";
            try {
                if (objCal.startdate != null && objCal.startdate.length() > 0) {
                    fromDate = selDateFormat.parse(objCal.startdate);
                    sDate = selDateFormat.format(fromDate);
                }

                if (objCal.enddate != null && objCal.enddate.length() > 0) {
                    toDate = selDateFormat.parse(objCal.enddate);
                    eDate = selDateFormat.format(toDate);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            edtTitle.setText(objCal.name);
            edtDesc.setText(objCal.description);
            edtStartDate.setText(sDate);
            edtEndDate.setText(eDate);
            edtStartTime.setText(objCal.starttime);
            edtEndTime.setText(objCal.endtime);
            txtHead.setText("Edit Event");
            // Web link title and link are filled only when present, leaving the fields empty
            // otherwise.
            if(objCal.weblinkTitle != null && objCal.weblinkTitle.length() > 0){
                txtwebTitle.setText(objCal.weblinkTitle);
            }
            if(objCal.hyperLinks != null && objCal.hyperLinks.length() > 0){
                edtweb.setText(objCal.hyperLinks);
            }
        }
        // Set after "Edit Event" above, so reschedule labels win.
        if (isProcura) {
            txtHead.setText("Request reschedule");
            tvSaveEvent.setText("Request reschedule");
        }
        tvSaveEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isProcura) {

                    String strNewDateTime = "";
                    // A reschedule needs a new date. Now is formatted and parsed back through
                    // Common.medication_format so both sides have the same precision, and the new
                    // date and time must be later; a ParseException skips this check and the
                    // request is still sent.
                    if (TextUtils.isEmpty(edtStartDate.getText().toString())) {
                        Common.showToast(activity, "Please select New date");
                        return;
                    } else {

                        try {
                            Date currentDate=new Date();
                            Calendar cal=Calendar.getInstance();
                            String currentDateStr=Common.medication_format.format(cal.getTime());
                            currentDate=Common.medication_format.parse(currentDateStr);

                            String strNewDate = edtStartDate.getText().toString() + " " + edtStartTime.getText().toString();
                            Date startDateProcura = Common.medication_format.parse(strNewDate);

                            if (currentDate.equals(startDateProcura) || currentDate.after(startDateProcura)) {
                                MessageDialog.showCustomMessage(activity, "New time should be greater than current time");
                                return;
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                    dialog.dismiss();
                    // The new slot goes to the server as the start date text, a space, and the
                    // start time text.
                    strNewDateTime = edtStartDate.getText().toString() + " " + edtStartTime.getText().toString();

                    String requesterName = "";
                    String familyName = "";

                    if (MyApplication.getInstance().user.familyName != null && MyApplication.getInstance().user.familyName.length() > 0) {
                        requesterName = LocalStorage.getInstance(activity).getString("firstName", "") + " " + LocalStorage.getInstance(activity).getString("lastName", "");
                        familyName = MyApplication.getInstance().user.familyName;
                    } else {
                        requesterName = "";
                        familyName = LocalStorage.getInstance(activity).getString("firstName", "") + " " + LocalStorage.getInstance(activity).getString("lastName", "");
                    }

                    Common.showLoadingDialog(activity);
                    // Sends the reschedule for this event's visit id, with isCancel false; the
                    // reply comes back under code 155.
                    saveEventProc(objCal.visitID, strNewDateTime, requesterName, familyName, false);


                } else {
                    // validateAddEvent dismisses the dialog only when every check passes.
                    validateAddEvent(objCal, dialog);
                }
            }
        });


        ivStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Seeds the picker from the field's dd/MM/yyyy text, turning the month 0-based, or
                // from today when the field is empty.
                String strSelDate = edtStartDate.getText().toString().trim(); 
                if (!TextUtils.isEmpty(strSelDate)) {
                    // the field holds dd/MM/yyyy
                    String[] dateTime = strSelDate.split("/");
                    startDay = Integer.parseInt(dateTime[0]);
                    startMonth = Integer.parseInt(dateTime[1]) - 1;
                    startYear = Integer.parseInt(dateTime[2]);
                } else {
                    final Calendar calendar = Calendar.getInstance();
                    startYear = calendar.get(Calendar.YEAR);
                    startMonth = calendar.get(Calendar.MONTH);
                    startDay = calendar.get(Calendar.DAY_OF_MONTH);
                }

              
                                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
                                    @Override
                                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                                        startDay = dayOfMonth;
                                        startMonth = monthOfYear;
                                        startYear = year;
                                        // Zero-pads by prefixing "0" and keeping the last two
                                        // characters: day 7 gives "07", and day 12 gives "012",
                                        // which becomes "12"; month index 2 becomes "03".
                                        String DayVal = "0"+String.valueOf(dayOfMonth);
                                        String MonthVal =  "0"+String.valueOf(monthOfYear + 1);
                        DayVal = DayVal.substring(DayVal.length() - 2);
                        MonthVal = MonthVal.substring(MonthVal.length() - 2);
                       
                                        edtStartDate.setText(DayVal + "/" + MonthVal + "/" + year);
                                    }
                                }, startYear, startMonth, startDay);
                                datePickerDialog.setAccentColor(Color.parseColor(MyApplication.getInstance().user.ThemeColor));
                                datePickerDialog.show(activity.getFragmentManager(), "DatePickerDialog");
                                // Minimum date is today, so past days cannot be picked.
                                Calendar cal = Calendar.getInstance();
               
                Date toDate = new Date();
                cal.setTime(toDate);
                datePickerDialog.setMinDate(cal);
            }
        });


        ivEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An end date needs a start date first, because the start date becomes the
                // picker's minimum.
                String strSelDate = edtStartDate.getText().toString().trim();
                if (TextUtils.isEmpty(strSelDate)) {
                    MessageDialog.showCustomMessage(activity, "Please select start date");
                } else {

                    String strRcurEndDate = edtEndDate.getText().toString().trim();
                    // Keeps the text before any '-'; a dd/MM/yyyy value has none, so it passes
                    // through whole.
                    strSelDate = strSelDate.split("-")[0];
                    if (!TextUtils.isEmpty(strRcurEndDate)) {
                        // the field holds dd/MM/yyyy
                        String[] dateTime = strRcurEndDate.split("/");
                        // Seeds from the end field with the month made 0-based, or from today.
                        endDay = Integer.parseInt(dateTime[0]);
                        endMonth = Integer.parseInt(dateTime[1]) - 1;
                        endYear = Integer.parseInt(dateTime[2]);
                    } else {
                        final Calendar calendar = Calendar.getInstance();
                        endYear = calendar.get(Calendar.YEAR);
                        endMonth = calendar.get(Calendar.MONTH);
                        endDay = calendar.get(Calendar.DAY_OF_MONTH);
                    }

                                   DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
                                    @Override
                                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

                                        endDay = dayOfMonth;
                                        endMonth = monthOfYear;
                                        endYear = year;
                                        String DayVal = "0"+String.valueOf(dayOfMonth);
                                        String MonthVal =  "0"+String.valueOf(monthOfYear + 1);
                        DayVal = DayVal.substring(DayVal.length() - 2);
                        MonthVal = MonthVal.substring(MonthVal.length() - 2);
                       
                                        edtEndDate.setText(DayVal + "/" + MonthVal + "/" + year);
                                    }
                                }, endYear, endMonth, endDay);
                                datePickerDialog.setAccentColor(Color.parseColor(MyApplication.getInstance().user.ThemeColor));
                                datePickerDialog.show(activity.getFragmentManager(), "DatePickerDialog");

                                Date fromDate = new Date();
                               try {
                                   // The start date becomes the minimum end date; if it does not
                                   // parse, no minimum is set.
                                   fromDate = selDateFormat.parse(strSelDate);
                                   Calendar cal = Calendar.getInstance();
                                   cal.setTime(fromDate);
                                   datePickerDialog.setMinDate(cal);
                               } catch (ParseException e) {
                                e.printStackTrace();
                               }
                }
            }
        });


        ivStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A start time needs a start date, because fromTime is built from startYear,
                // startMonth and startDay.
                if (edtStartDate.getText().toString().length() > 0) {

                    String strSelTime = edtStartTime.getText().toString().trim();
                    if (!TextUtils.isEmpty(strSelTime)) {

                        // Hour through Common.changeTimeFormat with Constants.timeFormat; the
                        // minute is read from the text itself: "09:45 PM" is cut at the last space
                        // to "09:45", then split on ':' to give 45.
                        startHour = Common.changeTimeFormat(Constants.timeFormat, strSelTime);

                        if (strSelTime.contains("AM") || strSelTime.contains("PM")) {
                            int index = strSelTime.lastIndexOf(" ");
                            strSelTime = strSelTime.substring(0, index);
                        }
                        String[] strArrTime = strSelTime.split(":");
                        startMinute = Integer.parseInt(strArrTime[1]);

                    } else {
                        final Calendar calendar = Calendar.getInstance();

                        // With no time set, the current time is formatted with
                        // Constants.timeFormat and upper-cased so the AM/PM test matches, then
                        // read the same way.
                        String strSelTime1 = Constants.timeFormat.format(calendar.getTime()).toUpperCase();
                        startHour = Common.changeTimeFormat(Constants.timeFormat, strSelTime1);

                        if (strSelTime1.contains("AM") || strSelTime1.contains("PM")) {
                            int index = strSelTime1.lastIndexOf(" ");
                            strSelTime1 = strSelTime1.substring(0, index);
                        }

                        String[] strArrTime = strSelTime1.split(":");
                        startMinute = Integer.parseInt(strArrTime[1]);
                    }

                                  // Picker in 12-hour mode (false); the chosen time builds
                                  // fromTime on the start date and writes Common.getTime text into
                                  // the field.
                                  TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
                                    @Override
                                    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
                                        startHour = hourOfDay;
                                        startMinute = minute;
                                        Calendar calendar = Calendar.getInstance();

                                        calendar.set(startYear, startMonth, startDay, startHour, startMinute);
                                        fromTime = calendar.getTime();
                                        edtStartTime.setText(Common.getTime(startHour, startMinute));
                                    }
                                }, startHour, startMinute, false);
                                timePickerDialog.setAccentColor(Color.parseColor(MyApplication.getInstance().user.ThemeColor));
                                timePickerDialog.show(activity.getFragmentManager(), "TimePickerDialog");
                } else {
                    MessageDialog.showCustomMessage(activity, "Please select start date before add start time");
                }
            }
        });

        ivEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An end time needs a start time; the chosen end is built on the start date, so
                // toTime is comparable with fromTime.
                if (TextUtils.isEmpty(edtStartTime.getText().toString().trim())) {
                    MessageDialog.showCustomMessage(activity, "Please select start time");
                } else {

                    String strSelTime = edtEndTime.getText().toString().trim();
                    if (!TextUtils.isEmpty(strSelTime)) {

                        endHour = Common.changeTimeFormat(Constants.timeFormat, strSelTime);

                        if (strSelTime.contains("AM") || strSelTime.contains("PM")) {
                            int index = strSelTime.lastIndexOf(" ");
                            strSelTime = strSelTime.substring(0, index);
                        }
                        String[] strArrTime = strSelTime.split(":");
                        endMinute = Integer.parseInt(strArrTime[1]);

                    } else {
                        final Calendar calendar = Calendar.getInstance();

                        String strSelTime1 = Constants.timeFormat.format(calendar.getTime()).toUpperCase();
                        endHour = Common.changeTimeFormat(Constants.timeFormat, strSelTime1);

                        if (strSelTime1.contains("AM") || strSelTime1.contains("PM")) {
                            int index = strSelTime1.lastIndexOf(" ");
                            strSelTime1 = strSelTime1.substring(0, index);
                        }

                        String[] strArrTime = strSelTime1.split(":");
                        endMinute = Integer.parseInt(strArrTime[1]);
                    }

                              TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
                                    @Override
                                    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
                                        endHour = hourOfDay;
                                        endMinute = minute;
                                        Calendar calendar = Calendar.getInstance();

                                        calendar.set(startYear, startMonth, startDay, endHour, endMinute);
                                        toTime = calendar.getTime();
                                        edtEndTime.setText(Common.getTime(hourOfDay,minute));
                                    }
                                }, endHour, endMinute, false);
                                timePickerDialog.setAccentColor(Color.parseColor(MyApplication.getInstance().user.ThemeColor));
                                timePickerDialog.show(activity.getFragmentManager(), "TimePickerDialog");
                }


            }
        });

        LinearLayout ib_close = (LinearLayout) dialog.findViewById(R.id.popup_ib_close);
        // Closing discards the form; nothing is sent.
        ib_close.setOnClickListener(new View.OnClickListener()  {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    private void validateAddEvent(SchedulerEvent objCal, Dialog dialog) {
        // Checks the form in order and stops at the first failure with a message, leaving the
        // dialog open: title, web title and link both or neither, start date, end date not before
        // start date, start time, start after now when it is today, then end time after start
        // time. On success it builds the event, sends it and dismisses the dialog.
        String strTitle = edtTitle.getText().toString();
        String strDescription = edtDesc.getText().toString();
        String strStartDate = "";
        String strendDate = "";
        String strStartTime = "";
        String strEndTime = "";
        String strWebTitle="";
        String strWebLink="";
        if (edtStartDate.getText().toString().trim().length() > 0) {
            strStartDate = edtStartDate.getText().toString();
        }
        if (edtEndDate.getText().toString().trim().length() > 0) {
            strendDate = edtEndDate.getText().toString();
        }
        if (edtStartTime.getText().toString().length() > 0) {
            strStartTime = edtStartTime.getText().toString();
        }
        if (edtEndTime.getText().toString().length() > 0) {
            strEndTime = edtEndTime.getText().toString();
        }
        if (txtwebTitle.getText().toString().length() > 0) {
            strWebTitle = txtwebTitle.getText().toString();
        }
        if (edtweb.getText().toString().length() > 0) {
            strWebLink = edtweb.getText().toString();
        }


        try {
            if(strStartDate.length()>0 && strStartTime.length()>0) {
                String datentime=strStartDate+" "+strStartTime;
                // Both times are parsed with Common.newformat on the start date, so fromTime and
                // toTime always share a day; a ParseException leaves the values last set by the
                // time pickers.
                fromTime = Common.newformat.parse(datentime);
            }
            if(strStartDate.length()>0 && strEndTime.length()>0) {
                String newendtime=strStartDate+" "+strEndTime;
                toTime = Common.newformat.parse(newendtime);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(edtTitle.getText().toString().trim())) {
            MessageDialog.showCustomMessage(activity, "Please enter event title");
            return;
        } else if (strWebTitle.length()>0 && strWebLink.length()==0) {
            MessageDialog.showCustomMessage(activity, "Please enter web link");
            return;
        }
        else if (strWebLink.length()>0 && strWebTitle.length()==0) {
            MessageDialog.showCustomMessage(activity, "Please enter link title");
            return;
        }
        else if (TextUtils.isEmpty(strStartDate)) {
            MessageDialog.showCustomMessage(activity, "Please select start date");
            return;
        } else if (strendDate.length() > 0) {
            try {
                Date startDate = Constants.dateFormat.parse(strStartDate);
                Date endDate = Constants.dateFormat.parse(strendDate);
                if (startDate.after(endDate)) {
                    MessageDialog.showCustomMessage(activity, "End Date should be after start date");
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(strStartTime)) {
            MessageDialog.showCustomMessage(activity, "Please select start time");
            return;
        } else {
            Date now = Calendar.getInstance().getTime();

            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            String todaydate;
            todaydate = dateFormat.format(now);

            // Only a start date equal to today's dd/MM/yyyy text is checked against now; other
            // days pass this check.
            if (strStartDate.trim().contentEquals(todaydate)) {
                if (fromTime.before(now) || fromTime.equals(now)) {
                    MessageDialog.showCustomMessage(activity, "Start time should be greater than current time");
                    return;
                }
            }

         // The end time must be after the start time when the end date equals the start date or is
         // empty: 10:00 to 09:30 on one day is rejected, while with a later end date any end time
         // passes.
         if (strEndTime.length() > 0) {

                if (strStartDate.equals(strendDate)) {
                    if (toTime.before(fromTime) || toTime.equals(fromTime)) {
                        MessageDialog.showCustomMessage(activity, "End time should be greater than start time");
                        return;
                    }
                } else if (strStartDate.length() > 0 && strendDate.length() == 0) {
                    if ((toTime.before(fromTime) || toTime.equals(fromTime))) {
                        MessageDialog.showCustomMessage(activity, "End time should be greater than start time");
                        return;
                    }
                }

            }
        }
            Date fromDate = new Date();
        Date toDate = new Date();
        // Dates are converted from dd/MM/yyyy to MM/dd/yyyy for upload: "07/03/Y" becomes
        // "03/07/Y"; an empty end date is sent as empty text.
        String uploadStartDate = "";
        String uploadEndDate = "";
        if (strStartDate != null) {
            try {

                if (strStartDate.length() > 0) {
                    fromDate = selDateFormat.parse(strStartDate);
                    uploadStartDate = DateFormatupload.format(fromDate);
                }
                if (strendDate != null && strendDate.length() > 0) {
                    toDate = selDateFormat.parse(strendDate);
                    uploadEndDate = DateFormatupload.format(toDate);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // New events carry id 0; only edit mode sends the existing event's id.
        int id = 0;
        if (isEdit) {
            id = objCal.id;
        }



        SchedulerEvent event = new SchedulerEvent();
        // User type 5 owns the event under its own id and site; the others under the stored family
        // id and site, with the stored user id.
        if (MyApplication.getInstance().user.userType == 5) {
            event.addEditableItems(id, strTitle, strDescription, uploadStartDate, uploadEndDate, strStartTime, strEndTime, MyApplication.getInstance().user.id, MyApplication.getInstance().user.siteId, MyApplication.getInstance().user.id,strWebLink,strWebTitle);
        } else {
            event.addEditableItems(id, strTitle, strDescription, uploadStartDate, uploadEndDate, strStartTime, strEndTime, LocalStorage.getInstance(activity).getString("family_id",""), LocalStorage.getInstance(activity).getString("family_siteid",""), LocalStorage.getInstance(activity).getString("id",""),strWebLink,strWebTitle);
        }
        Gson gson = new GsonBuilder().create();
        // The event is sent as a JSON body built by Gson.
        String scheduler = gson.toJson(event, SchedulerEvent.class);
        requestForAddEvent(scheduler);
        dialog.dismiss();

    }

    private void requestForAddEvent(String scheduler) {
        Common.showLoadingDialog(activity);
        Call<JsonElement> callWS;
        // The JSON text goes into a request body with WSUtils' media type.
        RequestBody body = RequestBody.create(WSUtils.MEDIA_TYPE, scheduler);


        // Edit mode posts editEvent and is cleared at once, so the next save is an add unless edit
        // mode is set again.
        if (isEdit) {
                callWS = MyApplication.getWsClientListenerLocal().editEvent(body);
            isEdit = false;
        } else {callWS = MyApplication.getWsClientListenerLocal().addEvent(body);}

        // Code 110 routes the reply to parseAddEvent.
        new WSUtils().requestForJsonObject(activity, 110, callWS, this);
        callScheduler("SaveEvent");
    }

    private void parseAddEvent(String response) {
        try {
            // A reply without "message" throws and is caught, so no message is shown and the month
            // is not refetched.
            JSONObject object = new JSONObject(response);
            String message = object.getString("message");
            showProcuraResponse(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseDeleteEvent(String response) {
        try {
            JSONObject object = new JSONObject(response);
            // The refresh through showProcuraResponse happens only when the reply has a non-empty
            // "message".
            if (object.has("message")) {
                String message = object.getString("message");
                if (message != null && message.length() > 0) {
                    showProcuraResponse(message);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    final void saveEventProc(String visitId, String reschDate, String byRequester, String onBehalfOf, boolean isCancel) {

        // The owner id is the stored user id, except for user types 6, 10 and 35 with a stored
        // family_id, which send that family id instead; type 5 always sends its own id.
        String userId = LocalStorage.getInstance(activity).getString("id","");
        String FamilyId = LocalStorage.getInstance(activity).getString("id","");
        if((LocalStorage.getInstance(activity).getInt("userType",0)==6 ||
                LocalStorage.getInstance(activity).getInt("userType",0)==10
                || LocalStorage.getInstance(activity).getInt("userType",0)==35) &&
                LocalStorage.getInstance(activity).getString("family_id","") != null &&
                LocalStorage.getInstance(activity).getString("family_id","").length() > 0){
            FamilyId = LocalStorage.getInstance(activity).getString("family_id","");
        }


        Call<JsonElement> callWS;
            if (LocalStorage.getInstance(activity).getInt("userType",0)==5) {
               callWS = MyApplication.getWsClientListenerLocal().saveProcuraEvent(visitId, reschDate, byRequester, onBehalfOf, isCancel,userId);
            } else {
                callWS = MyApplication.getWsClientListenerLocal().saveProcuraEvent(visitId, reschDate, byRequester, onBehalfOf, isCancel,FamilyId);
            }
            // Code 155 routes the reply to parseProcuraEvents.
            new WSUtils().requestForJsonObject(activity, 155, callWS, this);

        // The logged action is "ProcuraReschedule" or "ProcuraDelete", depending on isCancel.
        if (!isCancel) {
            callScheduler("ProcuraReschedule");
        } else {
            callScheduler("ProcuraDelete");
        }
    }

    private void callScheduler(String action)
    {
        // Logs a user action under the "Scheduler" category through Common.CallUserActions.
        Common.CallUserActions(action,"Scheduler",activity,this);
    }

    private void InitializeCurrents() {

        Calendar calendar = Calendar.getInstance();

        // Calendar.MONTH counts from 0, so 1 is added to keep MyApplication.month 1-based, as
        // parseReminders and the date pick compare it.
        MyApplication.month=calendar.get(Calendar.MONTH)+1;
        MyApplication.year=calendar.get(Calendar.YEAR);
        MyApplication.date =calendar.get(Calendar.DATE);
    }

    //before call enable
    public static String getTimeBefore10minutes(String dateString) {
        // Returns "true" when now is strictly before the given time minus 10 minutes, "false"
        // otherwise, and "no value" when the text does not parse. For 10:00 AM the limit is 09:50:
        // at 09:49 it gives "true", and at 09:50 it gives "false".
        String status = "";
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm aa");
        Calendar calendar = new GregorianCalendar(TimeZone.getDefault());
        try {
            Date date = dateFormat.parse(dateString);
            calendar.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return status = "no value";
        }
        // 10 minutes before the given time
        calendar.add(Calendar.MINUTE, -10);

        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy hh:mm aa");
        formatter.setTimeZone(TimeZone.getDefault());
        String formatted = formatter.format(calendar.getTime());


        // Now is formatted and parsed again with the same minute-level pattern, dropping seconds,
        // so both sides compare at whole minutes.
        String currentDate = new SimpleDateFormat("dd/MM/yyyy hh:mm aa", Locale.getDefault()).format(new Date());

        SimpleDateFormat dates = new SimpleDateFormat("dd/MM/yyyy hh:mm aa");
        try {
            if (dates.parse(currentDate).before(dates.parse(formatted))) {
                return status = "true";
            } else {
                return status = "false";
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return status = "no value";
        }

    }

    //after call enable
    public static String getTimeafter10minutes(String dateString) {
        // Returns "true" when now is strictly after the given time plus 10 minutes, "false"
        // otherwise, and "no value" when the text does not parse. For 10:30 AM the limit is 10:40:
        // at 10:40 it gives "false", and at 10:41 it gives "true".
        String status = "";
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm aa");
        Calendar calendar = new GregorianCalendar(TimeZone.getDefault());
        try {
            Date date = dateFormat.parse(dateString);
            calendar.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return status = "no value";
        }

        // 10 minutes after the given time
        calendar.add(Calendar.MINUTE, 10);

        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy hh:mm aa");
        formatter.setTimeZone(TimeZone.getDefault());
        String formatted = formatter.format(calendar.getTime());

        // As in getTimeBefore10minutes, both sides go through the same pattern, so the comparison
        // is at whole minutes.
        String currentDate = new SimpleDateFormat("dd/MM/yyyy hh:mm aa", Locale.getDefault()).format(new Date());

        SimpleDateFormat dates = new SimpleDateFormat("dd/MM/yyyy hh:mm aa");
        try {
           if (dates.parse(currentDate).after(dates.parse(formatted))) {
                return status = "true";
            } else {
                return status = "false";
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return status = "no value";
        }
          }

    @Override
    public void onResume() {
        super.onResume();


    }
}
