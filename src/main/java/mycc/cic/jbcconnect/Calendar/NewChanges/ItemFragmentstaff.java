/*
 * Shows a staff scheduler screen that fetches a site's calendar, lists its events in a vertical
 * RecyclerView and marks event days on a horizontal date strip. onCreateView inflates the view
 * once, records today's day, month and year in MyApplication's static fields, stores family ids
 * from the arguments and then calls initComponents, which sends request 113. successResponse
 * parses the response with no date filter and caches the raw JSON in jsonString. A tapped date
 * either re-parses that cache filtered to one dd/MM/yyyy day or, when the year differs, resets the
 * lists and requests again. Tapping an event checks a ten-minute window around its times before
 * opening Bookingvideo.
 */
package mycc.cic.jbcconnect.Calendar.NewChanges;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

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
import mycc.cic.jbcconnect.Database.SetReminders;
import mycc.cic.jbcconnect.Fragments.BaseFragment;
import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.Models.SchedulerEvent;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.databinding.FragmentItemListBinding;
import mycc.cic.jbcconnect.utils.Common;
import mycc.cic.jbcconnect.utils.LocalStorage;
import mycc.cic.jbcconnect.utils.MessageDialog;
import mycc.cic.jbcconnect.utils.views.CustomEditText;
import mycc.cic.jbcconnect.utils.views.CustomTextView;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Receives the horizontal tile clicks, the web-service callbacks for request flag 113, the event
 * row clicks and view clicks. State is shared between callbacks through the three event lists,
 * jsonString, conDate and the static date fields in MyApplication.
 */
public class ItemFragmentstaff extends BaseFragment implements
        MyItemRecyclerViewAdapter.OnListFragmentInteractionListener, IParserListener, CalenderAdapter.IEventClick, View.OnClickListener {
    Bundle args;
    private FragmentItemListBinding binding;
    private LocalStorage localStorage;
    private CustomEditText edtTitle, edtDesc, edtStartDate, edtStartTime, edtEndDate, edtEndTime;
    private ImageView ivStartDate, ivStartTime, ivEndDate, ivEndTime;
    private CustomTextView tvSaveEvent;
    private int startYear, startMonth, startDay, startMinute, startHour;
    private int endYear, endMonth, endDay, endMinute, endHour;
    private Date fromTime, toTime;
    /**
     * remindersList holds every item of the last parse. masterremindersList holds only the items
     * dated on or after the tracked date, and only from unfiltered parses. sortedRemindersList
     * holds the items that match a selected date.
     */
    private List<SchedulerEvent> masterremindersList;
    private List<SchedulerEvent> remindersList;
    private List<SchedulerEvent> sortedRemindersList;
    private CalenderAdapter adapter;
    private SimpleDateFormat selDateFormat1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
    private SimpleDateFormat DateFormatupload = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
    private SimpleDateFormat selDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
    private SchedulerEvent event;
    private boolean isEdit = false;
    /**
     * Set back to null on first inflation so that initCalender builds the date strip only once for
     * this view.
     */
    HorizontalCalendar horizontalCalendar = null;
    /**
     * Selected day as dd/MM/yyyy. It is set to today on each successful response and rebuilt on
     * each date tap, and onEventClick uses it to re-filter the list.
     */
    String conDate;
    private SimpleDateFormat selDateFormatAPI = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    public ItemFragmentstaff() {
    }

    /**
     * Runs each time the fragment starts, so the shared title view is set again when this screen
     * returns to the foreground. Without a page-title argument the title is "My Scheduler".
     */
    @Override
    public void onStart() {
        super.onStart();
        if (this.getArguments() != null) {
            String str = this.getArguments().getString(getString(R.string.str_page_title));
            MainActivity.textViewHome.setText(str);
        } else {
            MainActivity.textViewHome.setText("My Scheduler");
        }

    }

    HorizontalCalendar.Builder builder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The binding outlives view recreation. When the fragment comes back from the back stack,
        // the existing view, lists and adapter are returned as they are and no new request is
        // sent.
        if (binding == null) {
            horizontalCalendar = null;
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_item_list, null, false);
            final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            binding.list.setLayoutManager(mLayoutManager);
            binding.list.setAdapter(new MyItemRecyclerViewAdapter(DummyContent.ITEMS, this));
            binding.eventadd.setOnClickListener(this);
            binding.eventadd.setVisibility(View.GONE);
            localStorage = LocalStorage.getInstance(activity);
            // The theme colour is stored on the user so initComponents can tint the add button.
            // Color.parseColor throws IllegalArgumentException if the stored string is not a valid
            // colour.
            MyApplication.getInstance().user.ThemeColor = localStorage.getString("theme", "#3F51B5");
            binding.avischedule.setIndicatorColor(Color.parseColor(localStorage.getString("theme", "#3F51B5")));
            // This must run before the request, because parseReminders compares each item's date
            // against MyApplication.date, month and year.
            InitializeCurrents();
            args = this.getArguments();
            if (args != null) {
                // The visit id is taken only when it is non-empty, and it is removed from the
                // arguments so it is read once. Because of the else-if, a bundle that carries
                // key_visitId skips the family-id branches.
                if (args.containsKey("key_visitId")) {
                    if (args.getString("key_visitId") != null) {
                        if (args.getString("key_visitId").length() > 0) {
                            tempvisitId = args.getString("key_visitId");
                            args.remove("key_visitId");
                        }
                    }


                } else if (args.containsKey("id") && MyApplication.getInstance().user.userType == 2) {
                    localStorage.putString("family_id", args.getString("id"));
                    localStorage.putString("family_siteid", args.getString("siteId"));
                    MyApplication.getInstance().user.familyName = args.getString("name");

                } else if (args.containsKey("id") && MyApplication.getInstance().user.userType == 7) {
                    localStorage.putString("family_id", args.getString("id"));
                    localStorage.putString("family_siteid", args.getString("siteId"));
                    MyApplication.getInstance().user.familyName = args.getString("name");

                }
            }
            initComponents();
        }
        return binding.getRoot();
    }

    /**
     * Starts each load with empty lists and a new adapter, then requests the calendar from the
     * first day of the current month. Stored user type 5 uses "id" and every other type uses
     * "family_id".
     */
    private void initComponents() {
        remindersList = new ArrayList<>();
        masterremindersList = new ArrayList<>();
        sortedRemindersList = new ArrayList<>();
        setReminderAdapter();
        Calendar cal = Calendar.getInstance();
        binding.eventadd.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(MyApplication.getInstance().user.ThemeColor)));
        // gets the first day of this month
        cal.set(Calendar.DAY_OF_MONTH, 1);
        // This yields the first day in yyyy-MM-dd form, for example "yyyy-03-01" in month 3.
        strSelDate = selDateFormatAPI.format(cal.getTime());
        if (localStorage.getInt("userType", 0) == 5) {
            requestForCalender(localStorage.getString("id", ""), localStorage.getString("siteId", ""),
                    selDateFormatAPI.format(cal.getTime()));
        } else {
            requestForCalender(localStorage.getString("family_id", ""), localStorage.getString("siteId", ""),
                    selDateFormatAPI.format(cal.getTime()));
        }
    }

    /**
     * Builds the date strip once, spanning 11 months before and 11 months after today with seven
     * dates on screen. The calendar listener is attached again on every call, replacing the
     * previous one.
     */
    private void initCalender() {
        /** start of the calendar range **/
        Calendar startDate = Calendar.getInstance();
        startDate.add(Calendar.MONTH, -11);

        /** end of the calendar range **/
        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.MONTH, 11);

        if (horizontalCalendar == null) {
            horizontalCalendar = new HorizontalCalendar.Builder(binding.getRoot(), R.id.calendarView)
                    .range(startDate, endDate)
                    .configure()
                    .formatTopText("MMM")
                    .end()
                    .datesNumberOnScreen(7)
                    .addEvents(new CalendarEventsPredicate() {
                        @Override
                        public List<CalendarEvent> events(Calendar date) {
                            // Returns null rather than an empty list when no reminders are loaded,
                            // so no day gets a marker.
                            List<CalendarEvent> events = null;
                            if (remindersList != null && remindersList.size() > 0) {
                                events = new ArrayList<>();
                                // The predicate reads remindersList when each day is drawn, and
                                // that list holds every parsed item even after a date filter. A
                                // match needs the startdate rewritten by parseReminders to be in
                                // this same dd/MM/yyyy form.
                                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                                String currentDate = sdf.format(date.getTime());
                                for (int i = 0; i < remindersList.size(); i++) {
                                    if (currentDate.contentEquals(remindersList.get(i).startdate)) {
                                        // One red CalendarEvent is added per matching item, so a
                                        // day with three events gets three entries.
                                        CalendarEvent event = new CalendarEvent(Color.RED);
                                        events.add(event);
                                    }
                                }
                            }
                            return events;

                        }

                    })
                    .build();

        }

        if (horizontalCalendar != null) {
            horizontalCalendar.setCalendarListener(new HorizontalCalendarListener() {
                @Override
                public void onDateSelected(Calendar date, int position) {
                    Dates myobject;
                    Gson gson = new Gson();
                    // Gson serialises a Calendar as year, month, dayOfMonth, hourOfDay, minute and
                    // second, and those fields are read back into Dates.
                    myobject = gson.fromJson(new Gson().toJson(date), Dates.class);
                    myobject.setMonth(myobject.getMonth() + 1); // Gson writes Calendar.MONTH, counted from 0
                    // Pads the day and month to two digits. For example, day 5 in month 11 takes
                    // the second branch and gives "05/11/yyyy". The result matches the form used
                    // by the predicate and by parseReminders.
                    if (myobject.getDayOfMonth().toString().length() == 1 && myobject.getMonth().toString().length() == 1) {
                        conDate = "0" + myobject.getDayOfMonth() + "/" + "0" + myobject.getMonth() + "/" + myobject.getYear();

                    } else if (myobject.getDayOfMonth().toString().length() == 1) {
                        conDate = "0" + myobject.getDayOfMonth() + "/" + myobject.getMonth() + "/" + myobject.getYear();
                    } else if (myobject.getMonth().toString().length() == 1) {
                        conDate = myobject.getDayOfMonth() + "/" + "0" + myobject.getMonth() + "/" + myobject.getYear();
                    } else {
                        conDate = myobject.getDayOfMonth() + "/" + myobject.getMonth() + "/" + myobject.getYear();
                    }
                    Log.d("onselecteddate", conDate);
                    //getting global date
                    int moonth = MyApplication.month;
                    int year = MyApplication.year;
                    // This test is true only when the tapped year equals MyApplication.year. In
                    // that case the cached response is filtered to conDate with no network call.
                    // Otherwise the tracked date moves to the tapped day, the lists and adapter
                    // are reset, and the calendar is requested again.
                    if (myobject.getYear() <= year && myobject.getYear() >= year) {
                        parseReminders(jsonString, conDate);

                    } else {
                        MyApplication.date = myobject.getDayOfMonth();
                        MyApplication.month = myobject.getMonth();
                        MyApplication.year = myobject.getYear();
                        remindersList = new ArrayList<>();
                        masterremindersList = new ArrayList<>();
                        sortedRemindersList = new ArrayList<>();
                        setReminderAdapter();


                        // Builds the first day of the tapped month, for example month 3 gives
                        // "yyyy-03-01". Because the tracked date now points at the tapped day, the
                        // next unfiltered parse keeps events from that day onward.
                        if (myobject.getMonth().toString().length() == 1) {
                            strSelDate = myobject.getYear() + "-0" + myobject.getMonth() + "-01";
                        } else {
                            strSelDate = myobject.getYear() + "-" + myobject.getMonth() + "-01";
                        }
                        if (localStorage.getInt("userType", 0) == 5) {
                            requestForCalender(localStorage.getString("id", ""), localStorage.getString("siteId", ""),
                                    strSelDate);
                        } else {
                            requestForCalender(localStorage.getString("family_id", ""), localStorage.getString("siteId", ""),
                                    strSelDate);
                        }
                    }

                }
            });
        }
    }

    /**
     * Raw body of the last successful request 113. It stays null until the first response arrives,
     * and date taps and event clicks re-parse it.
     */
    String jsonString;

    /**
     * Shows the progress indicator and sends the call built from siteId with flag 113. The result
     * comes back through successResponse, unSuccessResponse or errorResponse carrying that flag.
     */
    public void requestForCalender(String userId, String siteId, String date) {
        binding.avischedule.setVisibility(View.VISIBLE);
        Call<JsonElement> call = MyApplication.getWsClientListenerLocal().getstaffCalendarPro(siteId);
        new WSUtils().requestForJsonObject(activity, 113, call,
                this);
    }

    /**
     * Each call installs a new adapter, so rows from earlier loads disappear. parseReminders then
     * adds rows to whichever adapter is current.
     */
    private void setReminderAdapter() {
        adapter = new CalenderAdapter(activity, this);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        binding.rcycevents.setLayoutManager(mLayoutManager);
        binding.rcycevents.setAdapter(adapter);
    }

    private String strSelDate;

    @Override
    public void onTileClick(DummyContent.DummyItem item) {

    }

    @Override
    public void successResponse(int apiFlag, Object ob) {

        // Resets conDate to today, so an event click before any date tap re-filters by today. The
        // unfiltered parse fills the master list, and the raw body is then kept for later filtered
        // parses.
        if (apiFlag == 113) {
            conDate = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date());
            parseReminders(ob.toString(), null);
           jsonString = ob.toString();
        }
    }

    @Override
    public void unSuccessResponse(int apiFlag, Object ob) {
        binding.avischedule.setVisibility(View.GONE);
        Toast.makeText(activity, ob.toString(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Clears remindersList and sortedRemindersList but not masterremindersList or MyApplication's
     * SchedulerEvents. Only the callers that start a new request empty the master list. A null
     * selDate means a fresh response, and any other value filters the display to that dd/MM/yyyy
     * day.
     */
    private void parseReminders(String response, String selDate) {
        remindersList.clear();
        sortedRemindersList.clear();
        try {
            JSONObject mainJsonObj = new JSONObject(response);
            // getJSONArray throws if "items" is missing. The outer catch absorbs this, and the
            // method then falls through to the no-events branch.
            JSONArray jsonArray = mainJsonObj.getJSONArray("items");
            if (jsonArray != null && jsonArray.length() > 0) {
                JSONObject eventJsonObj;
                for (int i = 0; i < jsonArray.length(); i++) {
                    eventJsonObj = jsonArray.getJSONObject(i);
                    Gson gson = new Gson();
                    // Each item is mapped with Gson. A missing or empty image address is replaced
                    // by a fixed default image.
                    SchedulerEvent reminders = gson.fromJson(eventJsonObj.toString(), SchedulerEvent.class);
                    try {
                        if (reminders.imgurl == null) {
                            reminders.imgurl = "http://res.cloudinary.com/sample-cloud/image/upload/v1504788572/scheduler/default-event.png";
                        } else if (reminders.imgurl != null && reminders.imgurl.equals("")) {
                            reminders.imgurl = "http://res.cloudinary.com/sample-cloud/image/upload/v1504788572/scheduler/default-event.png";
                        }
                    } catch (Exception e) {
                        reminders.imgurl = "http://res.cloudinary.com/sample-cloud/image/upload/v1504788572/scheduler/default-event.png";
                    }


                    //long value for date compare
                    reminders.timeInMillis = Common.getTimeInMillis(reminders.startdate, reminders.starttime);
                    //changing date format
                    java.util.Date startDateformat = Common.selDateFormat_1.parse(reminders.startdate);
                    reminders.startdate = Common.selDateFormat_2.format(startDateformat);
                    if (reminders.enddate != null && reminders.enddate.length() > 0) {
                        java.util.Date endDateformat = Common.selDateFormat_1.parse(reminders.enddate);
                        reminders.enddate = Common.selDateFormat_2.format(endDateformat);
                    }
                    //getting event month, year and day
                    String mon = (String) DateFormat.format("MM", startDateformat);
                    String year = (String) DateFormat.format("yyyy", startDateformat);
                    String Date = (String) DateFormat.format("dd", startDateformat);

                    remindersList.add(reminders);
                    // On a filtered pass every item still goes into remindersList, but the master
                    // list and MyApplication's SchedulerEvents stay untouched.
                    if (selDate != null) {
                        continue;
                    }
                    // remindersList receives every item. On a fresh response (null selDate),
                    // masterremindersList also keeps an item in three cases: it falls on or after
                    // the tracked day in the tracked month and year, it falls in a later month of
                    // the tracked year, or its year is greater than the tracked year. Only the
                    // first two cases are also added to SchedulerEvents.
                    if (MyApplication.date <= Integer.parseInt(Date) &&
                            MyApplication.month == Integer.parseInt(mon) && MyApplication.year == Integer.parseInt(year)) {
                        MyApplication.getInstance().SchedulerEvents.add(reminders);
                        masterremindersList.add(reminders);
                    } else if (MyApplication.month < Integer.parseInt(mon) && MyApplication.year == Integer.parseInt(year)) {
                        MyApplication.getInstance().SchedulerEvents.add(reminders);
                        masterremindersList.add(reminders);
                    } else if (MyApplication.year < Integer.parseInt(year)) {
                        masterremindersList.add(reminders);
                    }

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // On a filtered pass the list shows the items for that date. On an unfiltered pass it
        // shows the master list, or the empty-month message when the master list is empty. Only
        // unfiltered passes build the date strip.
        if (remindersList != null && remindersList.size() > 0) {
            if (selDate != null) {
                for (int i = 0; i < remindersList.size(); i++) {
                    // String.matches treats selDate as a regular expression. Digits and "/" are
                    // literal, so for a dd/MM/yyyy value this is a whole-string equality test.
                    if (remindersList.get(i).startdate.matches(selDate)) {
                        sortedRemindersList.add(remindersList.get(i));
                    }
                }
                adapter.addAll(sortedRemindersList);
                if (sortedRemindersList.size() == 0) {
                    binding.rcycevents.setVisibility(View.GONE);
                    binding.txtNoEventView.setVisibility(View.VISIBLE);
                    binding.txtNoEventView.setText("No events available for selected date");
                } else {
                    binding.rcycevents.setVisibility(View.VISIBLE);
                    binding.txtNoEventView.setVisibility(View.GONE);
                }
            } else if (masterremindersList != null && masterremindersList.size() > 0) {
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

            // Only stored user types 5, 6, 10 and 35 reach SetReminders, and the task runs only
            // when remindersList22 holds items. This step runs on filtered and unfiltered passes
            // alike.
            if (localStorage.getInt("userType", 0) == 5) {
                SetReminders setReminders = new SetReminders(activity);
                remindersList22 = new ArrayList<>();

                for (int i = 0; i < masterremindersList.size(); i++) {

                    SchedulerEvent schedulerEvent = masterremindersList.get(i);

                }
                if (remindersList22.size() > 0)
                    setReminders.execute(remindersList22);

            } else if (localStorage.getInt("userType", 0) == 6 || localStorage.getInt("userType", 0) == 10 || localStorage.getInt("userType", 0) == 35) {
                SetReminders setReminders = new SetReminders(activity);
                remindersList22 = new ArrayList<>();

                for (int i = 0; i < masterremindersList.size(); i++) {

                    SchedulerEvent schedulerEvent = masterremindersList.get(i);

                }
                if (remindersList22.size() > 0)
                    setReminders.execute(remindersList22);

            }
        } else {
            // This branch is reached when nothing was parsed: an empty array, a missing "items"
            // key or a failure on the first item.
            binding.rcycevents.setVisibility(View.GONE);
            binding.txtNoEventView.setVisibility(View.VISIBLE);
            if (selDate == null) {
                binding.txtNoEventView.setText("No events available this month");
                initCalender();
            } else {
                binding.txtNoEventView.setText("No events available for selected date");
            }


        }
        // Reached on every path, including after a caught exception, so the indicator shown by
        // requestForCalender is always hidden here.
        binding.avischedule.setVisibility(View.GONE);
    }

    /**
     * Rebuilt on each parse for user types 5, 6, 10 and 35 and passed to SetReminders.
     */
    List<Reminders> remindersList22;

    /**
     * Hides the indicator and shows the error text. The event list keeps whatever was shown
     * before.
     */
    @Override
    public void errorResponse(int apiFlag, String error) {
        binding.avischedule.setVisibility(View.GONE);
        Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void noInternetConnection(int apiFlag) {

    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Both strings use the event's start date, joined to its start and end times. Example with
     * start 10:00 AM and end 11:00 AM: at 9:45 the early check returns "true" and the wait message
     * shows, at 9:55 both checks return "false" and Bookingvideo opens, and at 11:15 the late
     * check returns "true" and the expired message shows.
     */
    @Override
    public void onEventClick(SchedulerEvent schedulerEvent) {

        event = schedulerEvent;
        if (event.name != null) {
            if (event.name.length() > 0) {
                // The helpers parse "dd/MM/yyyy hh:mm aa", so startdate must already be in
                // dd/MM/yyyy form and the times must look like "10:00 AM". Otherwise they return
                // "no value".
                String startDate = event.startdate.trim() + " " + event.starttime.trim();
                String endDate = event.startdate.trim() + " " + event.endtime.trim();
                String timevalPre10min = getTimeBefore10minutes(startDate);
                String timevalafter10min = getTimeafter10minutes(endDate);

                if (timevalPre10min.contains("false")) {
                    if (timevalafter10min.contains("false")) {
                        // Re-filters the list to conDate before leaving, so the list matches the
                        // selected day when this screen returns.
                        parseReminders(jsonString, conDate);
                        Bundle bundle = new Bundle();
                        bundle.putString("residentid", event.residentid);
                        // This reads the page title from this fragment's arguments when a Bundle
                        // was given. Without one, no title is passed.
                        bundle.putString(getString(R.string.str_page_title), this.getArguments() != null ? this.getArguments().getString(getString(R.string.str_page_title)) : null);
                        replaceFragment(new Bookingvideo(), true, false, false, bundle);
                    } else if (timevalafter10min.contains("true")) {
                        MessageDialog.showCustomMessage(getActivity(), "You don't have access to the call as this session has expired");
                    }
                } else if (timevalPre10min.contains("true")) {
                    MessageDialog.showCustomMessage(getActivity(), "You will be connected 10 minutes before the call start");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("residentid", event.residentid);
                    bundle.putString(getString(R.string.str_page_title), this.getArguments() != null ? this.getArguments().getString(getString(R.string.str_page_title)) : null);
                    replaceFragment(new Bookingvideo(), true, false, false, bundle);
                }
            }
        }
    }

    @Override
    public void onEventEditClick(SchedulerEvent event) {
    }

    @Override
    public void onEventDeleteClick(SchedulerEvent event) {
    }

    /**
     * The month is stored 1-based, which matches the "MM" values compared in parseReminders and
     * the +1 applied in the date listener.
     */
    private void InitializeCurrents() {
        Calendar cal = Calendar.getInstance();
        MyApplication.month = cal.get(Calendar.MONTH) + 1;
        MyApplication.year = cal.get(Calendar.YEAR);
        MyApplication.date = cal.get(Calendar.DATE);

    }

    String tempvisitId = "";

    /**
     * Returns "true" while the current time is before the start time minus ten minutes, "false"
     * from that moment on, and "no value" if the input cannot be parsed. For example, a 10:00 AM
     * start gives a threshold of 9:50, so at 9:50 itself the result is "false".
     */
    public static String getTimeBefore10minutes(String string_date) {
        SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy hh:mm aa");

        try {
            GregorianCalendar calendar = new GregorianCalendar(TimeZone.getDefault());
            Date d = f.parse(string_date);
            calendar.setTime(d);
            calendar.add(GregorianCalendar.MINUTE, -10);
            f.setTimeZone(TimeZone.getDefault());
            String newTime = f.format(calendar.getTime());

            // The current time is formatted and parsed again, which drops seconds, so the
            // comparison works at minute precision.
            SimpleDateFormat simpl = new SimpleDateFormat("dd/MM/yyyy hh:mm aa", Locale.getDefault());
            String currentTimeString = simpl.format(new Date());
            SimpleDateFormat obj = new SimpleDateFormat("dd/MM/yyyy hh:mm aa");

            if (obj.parse(currentTimeString).before(obj.parse(newTime))) {
                return "true";
            } else {
                return "false";
            }

        } catch (ParseException e) {
            e.printStackTrace();
            return "no value";
        }
    }

    /**
     * Returns "true" once the current time is after the end time plus ten minutes, "false" before
     * that, and "no value" if the input cannot be parsed. For example, an 11:00 AM end gives a
     * threshold of 11:10: the result is "false" at 11:10 and "true" at 11:11.
     */
    public static String getTimeafter10minutes(String string_date) {
        SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy hh:mm aa");

        try {
            GregorianCalendar calendar = new GregorianCalendar(TimeZone.getDefault());
            Date d = f.parse(string_date);
            calendar.setTime(d);
            calendar.add(GregorianCalendar.MINUTE, 10);

            f.setTimeZone(TimeZone.getDefault());
            String newTime = f.format(calendar.getTime());
            // As in the early check, the current time is formatted and parsed again to drop
            // seconds before the comparison.
            SimpleDateFormat simpl = new SimpleDateFormat("dd/MM/yyyy hh:mm aa", Locale.getDefault());
            String currentTimeString = simpl.format(new Date());
            SimpleDateFormat obj = new SimpleDateFormat("dd/MM/yyyy hh:mm aa");

            if (obj.parse(currentTimeString).after(obj.parse(newTime))) {
                return "true";
            } else {
                return "false";
            }

        } catch (ParseException e) {
            e.printStackTrace();
            return "no value";
        }
    }
}
