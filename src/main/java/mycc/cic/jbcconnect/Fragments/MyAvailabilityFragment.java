/*
 * Loads, edits and submits a two-week availability form: contract hours, minimum break, sleep-over
 * and full-day flags, an annual-leave date range, and for each of fourteen days a status plus up
 * to two start and finish time slots. When a login name and password are stored, startup requests
 * a token (request 168), stores it, then requests the saved schedule (169) and copies it into the
 * views through initValues. Each time field opens a picker dialog. The result passes through
 * TimeChange and checkConditions, which keep one validity flag per slot pair in check1..check28,
 * and the submit button is enabled only while all 28 flags are false. A per-day menu can give a
 * day a non-available status, which clears and disables its slots. saveAUForm turns the views back
 * into JSON posted as request 170, and after a successful save the form is cleared and loaded
 * again from the server.
 */
package mycc.cic.jbcconnect.Fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import mycc.cic.jbcconnect.AuthWebApi.IParserListener;
import mycc.cic.jbcconnect.AuthWebApi.WSUtils;
import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.Models.Constants;
import mycc.cic.jbcconnect.Models.Data;
import mycc.cic.jbcconnect.Models.Schedule;
import mycc.cic.jbcconnect.Models.ScheduleForm;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.databinding.FragmentFormBinding;
import mycc.cic.jbcconnect.utils.Common;
import mycc.cic.jbcconnect.utils.LocalStorage;
import mycc.cic.jbcconnect.utils.views.CustomTextView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Implements IParserListener so each WSUtils request reports back to successResponse,
 * unSuccessResponse, errorResponse or noInternetConnection with its request code: 168 for the
 * token, 169 for loading the schedule and 170 for saving it. Implements View.OnClickListener so
 * all 56 time fields share the single onClick handler, which tells them apart later by view id.
 */
public class MyAvailabilityFragment extends BaseFragment implements IParserListener, View.OnClickListener {

    /**
     * Inflated in onCreateView and used by every later step. No setup method may run before the
     * view exists, which is why onActivityCreated defers click and menu wiring.
     */
    private FragmentFormBinding binding;
    /**
     * Key-value store read for theme, login_name, password and id, and written with the token
     * under autoken. It must be assigned in onActivityCreated before any request method runs.
     */
    private LocalStorage localStorage;
    /**
     * Loading spinner shown while requests run. Each response path hides it, and saveAUForm shows
     * the same view through binding.avistavail.
     */
    private AVLoadingIndicatorView avLoadingIndicatorView;
    /**
     * Hour and minute shared by three methods: showTimePicker seeds them from the field text,
     * setStartTime reads them back from the picker, and TimeChange receives them. The hour is in 0
     * to 23 form. The Clear button also passes them on, but with bempty true, so they are not
     * written.
     */
    private int mHour, mMinute;
    /**
     * bFromDate tells the shared datePickerListener whether a picked date belongs to the leave
     * start or the leave end. blstart records whether the tapped time field's hint is "Start
     * Time", and it only chooses which ordering message checkConditions shows.
     */
    public boolean bFromDate,blstart;
    /**
     * Receives the per-day popup menu choices. initMenus installs the only implementation here,
     * and onMoreButtonClick calls it without a null check, so no menu may open before initMenus
     * has run.
     */
    public OnMoreButtonClickListener onMoreButtonClickListener;
    /**
     * True once a failed schedule load has requested a new token, until a schedule load succeeds.
     */
    private boolean bTokenRetried;
    /**
     * One flag per start/finish pair, true while that pair is half filled, equal or reversed.
     * Numbering runs: week 1 Monday first slot 1, second slot 2, Tuesday 3 and 4, on to Sunday 13
     * and 14; week 2 then runs from 15 to 28. For example, week 2 Wednesday's second slot is 1 +
     * 14 + 2*2 + 1 = 20. The submit button is enabled only while every flag is false.
     */
    boolean check1,check2,check3,check4,check5,check6,check7,check8,check9,
            check10,check11,check12,check13,check14,check15,check16,check17,check18,
            check19,check20,check21,check22,check23,check24,check25,check26,check27,check28;

    /**
     * Stores the callback that onMoreButtonClick invokes. A later call replaces the earlier
     * callback, since only one is held.
     */
    public void setOnMoreButtonClickListener(OnMoreButtonClickListener onMoreButtonClickListener) {
        this.onMoreButtonClickListener = onMoreButtonClickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root view to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_form, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Storage must be ready before the delayed setup, since getAUToken, getAUData and the
        // theme tints all read from it.
        localStorage = LocalStorage.getInstance(activity);
        avLoadingIndicatorView = binding.avistavail;
        // The indicator is tinted from the stored theme colour when one is stored, and the string
        // must be parseable by Color.parseColor.
        if (localStorage.getString("theme", "") != null && localStorage.getString("theme", "").length() > 0) {
            avLoadingIndicatorView.setIndicatorColor(Color.parseColor(localStorage.getString("theme", "")));
        }
        // Shown straight away because the token and schedule requests only start about a second
        // later, through the delayed task below.
        avLoadingIndicatorView.setVisibility(View.VISIBLE);
        // The page title comes from the str_page_title argument when it is present and non-empty.
        // A missing bundle, a missing key or an empty value all fall back to title_myavail.
        // MainActivity.textViewHome is read as a static field, so the activity must have set it
        // before this fragment is created.
        if (getArguments() != null) {
            if (getArguments().containsKey(getString(R.string.str_page_title))) {
                if (getArguments().getString(getString(R.string.str_page_title)) != null && getArguments().getString(getString(R.string.str_page_title)).length() > 0) {
                    MainActivity.textViewHome.setText(getArguments().getString(getString(R.string.str_page_title)));
                } else {
                    MainActivity.textViewHome.setText(R.string.title_myavail);
                }
            } else {
                MainActivity.textViewHome.setText(R.string.title_myavail);
            }
        } else {
            MainActivity.textViewHome.setText(R.string.title_myavail);
        }
        // Setup waits 1000 ms on the current thread's looper. Then runcode runs initClicks in
        // doInBackground and initMenus in onPostExecute on the main thread. The token request
        // therefore starts from inside initClicks, and the menu icons respond only after that has
        // returned.
        new Handler().postDelayed(() -> new runcode().execute(), 1000);
    }

    /**
     * Attaches this fragment as click handler to all 56 slot fields, and separate listeners to the
     * submit button and the two leave-date fields, then starts the token request. Because every
     * slot field shares onClick, TimeChange later finds the tapped field's pair by comparing view
     * ids.
     */
    private void initClicks() {
        // Submit does no validation of its own. It relies on TimeChange or the menu callback
        // having disabled the button while any check flag is true.
        binding.btndatasubmit.setOnClickListener(v -> saveAUForm());
        binding.edt1wh1mndst.setOnClickListener(this);
        binding.edt1wh1mndft.setOnClickListener(this);
        binding.edt2wh1mndst.setOnClickListener(this);
        binding.edt2wh1mndft.setOnClickListener(this);
        binding.edt1wh1tuest.setOnClickListener(this);
        binding.edt1wh1tueft.setOnClickListener(this);
        binding.edt2wh1tuest.setOnClickListener(this);
        binding.edt2wh1tueft.setOnClickListener(this);
        binding.edt1wh1wedst.setOnClickListener(this);
        binding.edt1wh1wedft.setOnClickListener(this);
        binding.edt2wh1wedst.setOnClickListener(this);
        binding.edt2wh1wedft.setOnClickListener(this);
        binding.edt1wh1thrst.setOnClickListener(this);
        binding.edt1wh1thrft.setOnClickListener(this);
        binding.edt2wh1thrst.setOnClickListener(this);
        binding.edt2wh1thrft.setOnClickListener(this);
        binding.edt1wh1frist.setOnClickListener(this);
        binding.edt1wh1frift.setOnClickListener(this);
        binding.edt2wh1frist.setOnClickListener(this);
        binding.edt2wh1frift.setOnClickListener(this);
        binding.edt1wh1satst.setOnClickListener(this);
        binding.edt1wh1satft.setOnClickListener(this);
        binding.edt2wh1satst.setOnClickListener(this);
        binding.edt2wh1satft.setOnClickListener(this);
        binding.edt1wh1sunst.setOnClickListener(this);
        binding.edt1wh1sunft.setOnClickListener(this);
        binding.edt2wh1sunst.setOnClickListener(this);
        binding.edt2wh1sunft.setOnClickListener(this);
        binding.edt1wh2mndst.setOnClickListener(this);
        binding.edt1wh2mndft.setOnClickListener(this);
        binding.edt2wh2mndst.setOnClickListener(this);
        binding.edt2wh2mndft.setOnClickListener(this);
        binding.edt1wh2tuest.setOnClickListener(this);
        binding.edt1wh2tueft.setOnClickListener(this);
        binding.edt2wh2tuest.setOnClickListener(this);
        binding.edt2wh2tueft.setOnClickListener(this);
        binding.edt1wh2wedst.setOnClickListener(this);
        binding.edt1wh2wedft.setOnClickListener(this);
        binding.edt2wh2wedst.setOnClickListener(this);
        binding.edt2wh2wedft.setOnClickListener(this);
        binding.edt1wh2thrst.setOnClickListener(this);
        binding.edt1wh2thrft.setOnClickListener(this);
        binding.edt2wh2thrst.setOnClickListener(this);
        binding.edt2wh2thrft.setOnClickListener(this);
        binding.edt1wh2frist.setOnClickListener(this);
        binding.edt1wh2frift.setOnClickListener(this);
        binding.edt2wh2frist.setOnClickListener(this);
        binding.edt2wh2frift.setOnClickListener(this);
        binding.edt1wh2satst.setOnClickListener(this);
        binding.edt1wh2satft.setOnClickListener(this);
        binding.edt2wh2satst.setOnClickListener(this);
        binding.edt2wh2satft.setOnClickListener(this);
        binding.edt1wh2sunst.setOnClickListener(this);
        binding.edt1wh2sunft.setOnClickListener(this);
        binding.edt2wh2sunst.setOnClickListener(this);
        binding.edt2wh2sunft.setOnClickListener(this);
        // The start and end date fields have separate listeners that share one datePickerListener.
        // The bFromDate flag decides which field a picked date goes to.
        binding.edtannualfrom.setOnClickListener(StartListener);
        binding.edtannualto.setOnClickListener(EndListener);
        // Starts the chain of token request (168) and then schedule request (169). When the login
        // name or password is not stored, nothing is sent.
        getAUToken();
    }

    /**
     * Binds each day's menu icon to onMoreButtonClick with that day's label, container, option
     * text, four slot fields and two flag indices. It then installs the one callback that applies
     * the chosen item for any day.
     */
    private void initMenus() {
        // Indices 1 and 2 are week 1 Monday's first and second pairs. Each following row advances
        // by two, ending with 27 and 28 for week 2 Sunday, the same numbering TimeChange uses.
        binding.imgwh1mnd.setOnClickListener(view -> onMoreButtonClick(view,binding.lblwh1mnd,binding.llwh1mnd,binding.optwh1mnd,binding.edt1wh1mndst,binding.edt1wh1mndft,binding.edt2wh1mndst,binding.edt2wh1mndft,1,2));
        binding.imgwh1tue.setOnClickListener(view -> onMoreButtonClick(view,binding.lblwh1tue,binding.llwh1tue,binding.optwh1tue,binding.edt1wh1tuest,binding.edt1wh1tueft,binding.edt2wh1tuest,binding.edt2wh1tueft,3,4));
        binding.imgwh1wed.setOnClickListener(view -> onMoreButtonClick(view,binding.lblwh1wed,binding.llwh1wed,binding.optwh1wed,binding.edt1wh1wedst,binding.edt1wh1wedft,binding.edt2wh1wedst,binding.edt2wh1wedft,5,6));
        binding.imgwh1thr.setOnClickListener(view -> onMoreButtonClick(view,binding.lblwh1thr,binding.llwh1thr,binding.optwh1thr,binding.edt1wh1thrst,binding.edt1wh1thrft,binding.edt2wh1thrst,binding.edt2wh1thrft,7,8));
        binding.imgwh1fri.setOnClickListener(view -> onMoreButtonClick(view,binding.lblwh1fri,binding.llwh1fri,binding.optwh1fri,binding.edt1wh1frist,binding.edt1wh1frift,binding.edt2wh1frist,binding.edt2wh1frift,9,10));
        binding.imgwh1sat.setOnClickListener(view -> onMoreButtonClick(view,binding.lblwh1sat,binding.llwh1sat,binding.optwh1sat,binding.edt1wh1satst,binding.edt1wh1satft,binding.edt2wh1satst,binding.edt2wh1satft,11,12));
        binding.imgwh1sun.setOnClickListener(view -> onMoreButtonClick(view,binding.lblwh1sun,binding.llwh1sun,binding.optwh1sun,binding.edt1wh1sunst,binding.edt1wh1sunft,binding.edt2wh1sunst,binding.edt2wh1sunft,13,14));
        binding.imgwh2mnd.setOnClickListener(view -> onMoreButtonClick(view,binding.lblwh2mnd,binding.llwh2mnd,binding.optwh2mnd,binding.edt1wh2mndst,binding.edt1wh2mndft,binding.edt2wh2mndst,binding.edt2wh2mndft,15,16));
        binding.imgwh2tue.setOnClickListener(view -> onMoreButtonClick(view,binding.lblwh2tue,binding.llwh2tue,binding.optwh2tue,binding.edt1wh2tuest,binding.edt1wh2tueft,binding.edt2wh2tuest,binding.edt2wh2tueft,17,18));
        binding.imgwh2wed.setOnClickListener(view -> onMoreButtonClick(view,binding.lblwh2wed,binding.llwh2wed,binding.optwh2wed,binding.edt1wh2wedst,binding.edt1wh2wedft,binding.edt2wh2wedst,binding.edt2wh2wedft,19,20));
        binding.imgwh2thr.setOnClickListener(view -> onMoreButtonClick(view,binding.lblwh2thr,binding.llwh2thr,binding.optwh2thr,binding.edt1wh2thrst,binding.edt1wh2thrft,binding.edt2wh2thrst,binding.edt2wh2thrft,21,22));
        binding.imgwh2fri.setOnClickListener(view -> onMoreButtonClick(view,binding.lblwh2fri,binding.llwh2fri,binding.optwh2fri,binding.edt1wh2frist,binding.edt1wh2frift,binding.edt2wh2frist,binding.edt2wh2frift,23,24));
        binding.imgwh2sat.setOnClickListener(view -> onMoreButtonClick(view,binding.lblwh2sat,binding.llwh2sat,binding.optwh2sat,binding.edt1wh2satst,binding.edt1wh2satft,binding.edt2wh2satst,binding.edt2wh2satft,25,26));
        binding.imgwh2sun.setOnClickListener(view -> onMoreButtonClick(view,binding.lblwh2sun,binding.llwh2sun,binding.optwh2sun,binding.edt1wh2sunst,binding.edt1wh2sunft,binding.edt2wh2sunst,binding.edt2wh2sunft,27,28));

        // The callback receives the views for exactly one day, so the same body serves all
        // fourteen rows.
        setOnMoreButtonClickListener((item,label,llfirst,optionlabel,edt1st,edt1ft, edt2st, edt2ft,index1,index2) -> {

            // The option text is what saveAUForm later sends as the day's status, so it is
            // replaced for every item, including the available one.
            optionlabel.setText(item.getTitle());
            // An earlier suffix in parentheses is cut off so repeated choices do not stack. For
            // example, a label reading "Mon ( Leave )" becomes "Mon" before a new title is
            // appended, and "( Leave )" alone becomes empty.
            String name = label.getText().toString().trim();
            if(name.contains("("))
                name = name.split("\\(")[0].trim();
            // The available item restores the label without a suffix and re-enables the four slot
            // fields with the white background. Their text was already emptied when they were
            // disabled, and their flags are left unchanged.
            if(item.getItemId() == R.id.action_avail)
            {
                label.setText(name);
                DynamicUI(edt1st, edt1ft, edt2st, edt2ft, true, R.drawable.bg_curved_white_au);
            }
            else
            {
                // Any other item shows its title in parentheses, then empties, disables and greys
                // the four fields and clears both flags. Disabled empty slots are not sent, so
                // they should no longer block submission.
                label.setText(name.concat(" ( " + item.getTitle().toString() + " )"));
                DynamicUI(edt1st, edt1ft, edt2st, edt2ft, false ,R.drawable.bg_curved_grey);
                datareset(index1);
                datareset(index2);
                // With the day's two flags cleared, the button state is recomputed from all 28
                // flags. This repeats the rule at the end of TimeChange, and the two must stay in
                // step.
                if(!check1 && !check2 && !check3 && !check4 && !check5 && !check6 && !check7 && !check8
                        && !check9 && !check10 && !check11 && !check12 && !check13 && !check14 && !check15
                        && !check16 && !check17 && !check18 && !check19 && !check20 && !check21 && !check22
                        && !check23 && !check24 && !check25 && !check26 && !check27 && !check28)
                {
                    binding.btndatasubmit.setEnabled(true);
                    binding.btndatasubmit.getBackground().setColorFilter(getResources().getColor(R.color.colorhomeadmin), PorterDuff.Mode.SRC_ATOP);
                }
                else
                {
                    binding.btndatasubmit.setEnabled(false);
                    binding.btndatasubmit.getBackground().setColorFilter(getResources().getColor(R.color.grey_40), PorterDuff.Mode.SRC_ATOP);
                }
            }
        });
    }

    /**
     * Applies one enabled state and one background to a day's four slot fields. Disabling also
     * empties their text, so saveAUForm, which skips empty or disabled fields, sends no times for
     * that day. Enabling leaves any text as it is.
     */
    private void DynamicUI(EditText edt1st, EditText edt1ft, EditText edt2st, EditText edt2ft, boolean enabled, int selectorEt)
    {
        if(!enabled)
        {
            edt1st.setText("");
            edt1ft.setText("");
            edt2st.setText("");
            edt2ft.setText("");
        }
        edt1st.setEnabled(enabled);
        edt1st.setBackgroundResource(selectorEt);
        edt1ft.setEnabled(enabled);
        edt1ft.setBackgroundResource(selectorEt);
        edt2st.setEnabled(enabled);
        edt2st.setBackgroundResource(selectorEt);
        edt2ft.setEnabled(enabled);
        edt2ft.setBackgroundResource(selectorEt);
    }

    /**
     * Task that only splits startup in two: initClicks runs in doInBackground, then initMenus runs
     * on the main thread in onPostExecute. execute is called with no arguments and no result is
     * produced.
     */
    private class runcode extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(final String... params) {
            // Only listener setup and the token call happen here; the network work itself is
            // handed to WSUtils.
            initClicks();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs after initClicks has returned, so the menu icons are wired last.
            initMenus();
        }
    }

    /**
     * Requests a token with the grant type "password", using the stored login name and password.
     * Both must be non-empty; otherwise no request is made.
     */
    private void getAUToken()
    {
        avLoadingIndicatorView.setVisibility(View.VISIBLE);
        if(localStorage.getString("login_name", "") != null && localStorage.getString("login_name", "").length() > 0
                && localStorage.getString("password", "") != null && localStorage.getString("password", "").length() > 0) {

            Call<JsonElement> call = MyApplication.getWsAUListener().getAUToken("password",localStorage.getString("login_name", ""),
                    localStorage.getString("password", ""));
            // Request code 168 routes the answer to the token branches of successResponse and
            // errorResponse.
            new WSUtils().requestForJsonObject(getActivity(), 168, call, this);
        }
    }

    /**
     * Loads the saved availability for the stored user id under request code 169. It runs after a
     * token is stored and again after a successful save.
     */
    private void getAUData()
    {
        avLoadingIndicatorView.setVisibility(View.VISIBLE);
        Call<JsonElement> call = MyApplication.getWsAUListener().getAUData(localStorage.getString("id", ""));
        new WSUtils().requestForJsonObject(getActivity(), 169, call, this);
    }

    /**
     * Dispatches on request code. 168 stores the token and chains the schedule load, 169 fills the
     * form, and 170 reports the save result and reloads. Any other code is ignored.
     */
    @Override
    public void successResponse(int requestCode, Object response) {
        switch (requestCode) {
            case 168:
                // Only a valid JSON body holding a non-empty access_token stores the token and
                // continues. A body without the key does nothing more. An empty token, a parse
                // error or invalid JSON each show the "No Token" toast.
                if(Common.isJSONValid(response.toString())){
                    try{
                        JSONObject jsonObject = new JSONObject(response.toString());
                        if(jsonObject.has("access_token"))
                        {
                            if(jsonObject.getString("access_token").length() > 0)
                            {
                                // The token is kept in storage under autoken before the schedule
                                // request is sent.
                                localStorage.putString("autoken",jsonObject.getString("access_token"));
                                getAUData();
                            }
                            else
                            {
                                Toast.makeText(activity,"No Token",Toast.LENGTH_SHORT).show();
                            }
                        }

                    }catch (JSONException e) {
                        Toast.makeText(activity,"No Token",Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    Toast.makeText(activity,"No Token",Toast.LENGTH_SHORT).show();
                }
                avLoadingIndicatorView.setVisibility(View.GONE);
                break;
            case 169:
                // Any successful schedule response re-arms the single token retry that
                // errorResponse allows.
                bTokenRetried = false;
                try{
                    // Only a Message equal to "success" is mapped with Gson. Any other message is
                    // shown as a toast, and a missing Message key or unparseable body only hides
                    // the spinner.
                    JSONObject jsonObject = new JSONObject(response.toString());
                    if(jsonObject.has("Message")) {
                        String message = jsonObject.getString("Message");
                        if(message != null && message.length() > 0 && message.contentEquals("success")) {
                            // Gson maps the whole response, Message included, into ScheduleForm by
                            // matching field names to JSON keys.
                            ScheduleForm form = new Gson().fromJson(jsonObject.toString(), ScheduleForm.class);
                            // getData must be present here. An empty schedule list leaves the form
                            // as it is and only hides the spinner.
                            List<Schedule> schedule = form.getData().getSchedule();
                            if(schedule != null && schedule.size() > 0) {
                                // initValues hides the spinner itself once every field has been
                                // filled.
                                initValues(schedule,form.getData());
                            } else {
                                avLoadingIndicatorView.setVisibility(View.GONE);
                            }
                        } else {
                            Common.showToast(activity, message);
                            avLoadingIndicatorView.setVisibility(View.GONE);
                        }
                    } else {
                        avLoadingIndicatorView.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    avLoadingIndicatorView.setVisibility(View.GONE);
                }
                break;
            case 170:
                // Save result: only Status "success" with a non-empty Message shows that message,
                // scrolls the form to the top, clears it and reloads it from the server. Every
                // other JSON shape, and any parse error, shows str_reqlogin. A body that is not
                // valid JSON shows nothing.
                avLoadingIndicatorView.setVisibility(View.GONE);
                if(Common.isJSONValid(response.toString())){
                    try{
                        JSONObject jsonObject = new JSONObject(response.toString());
                        if(jsonObject.has("Status")) {
                            String status = jsonObject.getString("Status");
                            if (status != null && status.length() > 0 && status.contentEquals("success")) {
                                if(jsonObject.has("Message")) {
                                    String message = jsonObject.getString("Message");
                                    if (message != null && message.length() > 0) {
                                        Common.showAlertMessage(activity, message, "OK", "", null, null, false);
                                        binding.scrollau.fullScroll(View.FOCUS_UP);
                                        // Clearing before the reload means fields missing from the
                                        // reloaded data stay empty instead of keeping what was
                                        // just submitted.
                                        ResetLabels();
                                        getAUData();
                                    } else {
                                        Common.showAlertMessage(activity, getString(R.string.str_reqlogin), "OK", "", null, null, false);
                                    }
                                } else {
                                    Common.showAlertMessage(activity, getString(R.string.str_reqlogin), "OK", "", null, null, false);
                                }
                            } else {
                                Common.showAlertMessage(activity, getString(R.string.str_reqlogin), "OK", "", null, null, false);
                            }
                        } else {
                            Common.showAlertMessage(activity, getString(R.string.str_reqlogin), "OK", "", null, null, false);
                        }
                    }catch (JSONException e) {
                        Common.showAlertMessage(activity, getString(R.string.str_reqlogin), "OK", "", null, null, false);
                    }
                }
                break;
        }
    }

    /**
     * Empties every day label, slot field, option text and both leave dates. It leaves enabled
     * states, backgrounds, radio and check boxes, contract hours and the check flags as they are.
     */
    private void ResetLabels() {
        binding.lblwh1mnd.setText("");
        binding.lblwh1tue.setText("");
        binding.lblwh1wed.setText("");
        binding.lblwh1thr.setText("");
        binding.lblwh1fri.setText("");
        binding.lblwh1sat.setText("");
        binding.lblwh1sun.setText("");

        binding.lblwh2mnd.setText("");
        binding.lblwh2tue.setText("");
        binding.lblwh2wed.setText("");
        binding.lblwh2thr.setText("");
        binding.lblwh2fri.setText("");
        binding.lblwh2sat.setText("");
        binding.lblwh2sun.setText("");

        binding.edt1wh1mndst.setText("");
        binding.edt1wh1mndft.setText("");
        binding.edt2wh1mndst.setText("");
        binding.edt2wh1mndft.setText("");
        binding.edt1wh1tuest.setText("");
        binding.edt1wh1tueft.setText("");
        binding.edt2wh1tuest.setText("");
        binding.edt2wh1tueft.setText("");
        binding.edt1wh1wedst.setText("");
        binding.edt1wh1wedft.setText("");
        binding.edt2wh1wedst.setText("");
        binding.edt2wh1wedft.setText("");
        binding.edt1wh1thrst.setText("");
        binding.edt1wh1thrft.setText("");
        binding.edt2wh1thrst.setText("");
        binding.edt2wh1thrft.setText("");
        binding.edt1wh1frist.setText("");
        binding.edt1wh1frift.setText("");
        binding.edt2wh1frist.setText("");
        binding.edt2wh1frift.setText("");
        binding.edt1wh1satst.setText("");
        binding.edt1wh1satft.setText("");
        binding.edt2wh1satst.setText("");
        binding.edt2wh1satft.setText("");
        binding.edt1wh1sunst.setText("");
        binding.edt1wh1sunft.setText("");
        binding.edt2wh1sunst.setText("");
        binding.edt2wh1sunft.setText("");

        binding.edt1wh2mndst.setText("");
        binding.edt1wh2mndft.setText("");
        binding.edt2wh2mndst.setText("");
        binding.edt2wh2mndft.setText("");
        binding.edt1wh2tuest.setText("");
        binding.edt1wh2tueft.setText("");
        binding.edt2wh2tuest.setText("");
        binding.edt2wh2tueft.setText("");
        binding.edt1wh2wedst.setText("");
        binding.edt1wh2wedft.setText("");
        binding.edt2wh2wedst.setText("");
        binding.edt2wh2wedft.setText("");
        binding.edt1wh2thrst.setText("");
        binding.edt1wh2thrft.setText("");
        binding.edt2wh2thrst.setText("");
        binding.edt2wh2thrft.setText("");
        binding.edt1wh2frist.setText("");
        binding.edt1wh2frift.setText("");
        binding.edt2wh2frist.setText("");
        binding.edt2wh2frift.setText("");
        binding.edt1wh2satst.setText("");
        binding.edt1wh2satft.setText("");
        binding.edt2wh2satst.setText("");
        binding.edt2wh2satft.setText("");
        binding.edt1wh2sunst.setText("");
        binding.edt1wh2sunft.setText("");
        binding.edt2wh2sunst.setText("");
        binding.edt2wh2sunft.setText("");

        // The option texts are the statuses saveAUForm sends. With them empty, each day defaults
        // to "Available" or "Not available" depending on whether it holds times.
        binding.optwh1mnd.setText("");
        binding.optwh1tue.setText("");
        binding.optwh1wed.setText("");
        binding.optwh1thr.setText("");
        binding.optwh1fri.setText("");
        binding.optwh1sat.setText("");
        binding.optwh1sun.setText("");

        binding.optwh2mnd.setText("");
        binding.optwh2tue.setText("");
        binding.optwh2wed.setText("");
        binding.optwh2thr.setText("");
        binding.optwh2fri.setText("");
        binding.optwh2sat.setText("");
        binding.optwh2sun.setText("");

        binding.edtannualfrom.setText("");
        binding.edtannualto.setText("");
    }

    /**
     * Copies one loaded record into the form. It fills the header values first, then annual leave,
     * then the status and first slot of every day for each week, then each week's second slots. A
     * day list holds the status at index 0 and "start to finish" strings at indices 1 and 2.
     * Schedules after the second entry are ignored.
     */
    private void initValues(List<Schedule> mWeekSchedules,Data data)
    {
        // Contract hours are shown exactly as returned.
        binding.edtcurrent.setText(data.getCurrentContractHours());
        binding.edtdesired.setText(data.getDesiredContractHours());

        //Minimum Break Between Shifts
        if(data.getMinimumBreakBetweenShifts().contains("8")) {
            binding.rdbtn8h.setChecked(true);
        } else if(data.getMinimumBreakBetweenShifts().contains("10")) {
            binding.rdbtn10h.setChecked(true);
        }

        binding.chksleep.setChecked(data.getSleepOver());
        binding.chkfullday.setChecked(data.getFullDayCare());

        // Week 1 and week 2 are taken purely by position in the list: entry 0 and entry 1.
        Schedule wh1 = null,wh2 = null;
        if (mWeekSchedules.size() > 0)
            wh1 = mWeekSchedules.get(0);
        if (mWeekSchedules.size() > 1)
            wh2 = mWeekSchedules.get(1);

        // Only the first leave entry is used, and only when the list exists and that entry is not
        // empty. The entry is split at the text "to", and each trimmed side goes through
        // Common.getAUTime into the start and end fields.
        List<String> annualleave = data.getAnnualLeave();
        if (annualleave != null && annualleave.size() > 0 && !annualleave.get(0).equals("")) {
            String[] time = annualleave.get(0).split("to");
            binding.edtannualfrom.setText(Common.getAUTime(time[0].trim()));
            binding.edtannualto.setText(Common.getAUTime(time[1].trim()));
        }

        // Values from weekly schedule 1
        if(wh1 != null){
                // Week 1 Monday. An "Available" day fills the first slot from index 1. A different
                // non-empty status that is neither "UnAvailable" nor "Not available" is shown in
                // parentheses on the label and greys out the day's slots, matching the menu
                // callback.
                if(wh1.getMonday().size() >= 1) {
                    if (wh1.getMonday().get(0).equals("Available")) {
                        if(wh1.getMonday().get(1) != null && wh1.getMonday().get(1).length() > 0) {
                                // split("to") cuts at every occurrence of "to". For example, "9:00
                                // AM to 5:00 PM" yields "9:00 AM " and " 5:00 PM", which are
                                // trimmed before conversion.
                                String[] time = wh1.getMonday().get(1).split("to");
                                binding.edt1wh1mndst.setText(Common.getAUTime(time[0].trim()));
                                binding.edt1wh1mndft.setText(Common.getAUTime(time[1].trim()));
                        }
                    } else {
                        if(wh1.getMonday().get(0).length() > 0 && !wh1.getMonday().get(0).equals("UnAvailable") && !wh1.getMonday().get(0).equals("Not available")) {
                            binding.lblwh1mnd.setText("( "+ wh1.getMonday().get(0) + " )");
                            DynamicUI(binding.edt1wh1mndst, binding.edt1wh1mndft, binding.edt2wh1mndst, binding.edt2wh1mndft, false,R.drawable.bg_curved_grey);
                        }
                    }
                }
            // The option text mirrors the status, except that "UnAvailable" and "Not available"
            // become empty. For those days saveAUForm then derives the status from whether any
            // times are present.
            if (!wh1.getMonday().get(0).equals("UnAvailable") && !wh1.getMonday().get(0).equals("Not available")) {
                binding.optwh1mnd.setText(wh1.getMonday().get(0));
            } else {
                binding.optwh1mnd.setText("");
            }

            // Tuesday through Sunday repeat Monday's steps with their own fields.
            if(wh1.getTuesday().size() >= 1) {
                if (wh1.getTuesday().get(0).equals("Available")) {
                    if(wh1.getTuesday().get(1) != null && wh1.getTuesday().get(1).length() > 0) {
                        String[] time = wh1.getTuesday().get(1).split("to");
                        binding.edt1wh1tuest.setText(Common.getAUTime(time[0].trim()));
                        binding.edt1wh1tueft.setText(Common.getAUTime(time[1].trim()));
                    }
                } else {
                    if(wh1.getTuesday().get(0).length() > 0 && !wh1.getTuesday().get(0).equals("UnAvailable") && !wh1.getTuesday().get(0).equals("Not available")) {
                        binding.lblwh1tue.setText("( "+ wh1.getTuesday().get(0) + " )");
                        DynamicUI(binding.edt1wh1tuest, binding.edt1wh1tueft, binding.edt2wh1tuest, binding.edt2wh1tueft, false,R.drawable.bg_curved_grey);
                    }
                }
            }
            if (!wh1.getTuesday().get(0).equals("UnAvailable") && !wh1.getTuesday().get(0).equals("Not available")) {
                binding.optwh1tue.setText(wh1.getTuesday().get(0));
            } else {
                binding.optwh1tue.setText("");
            }

            if(wh1.getWednesday().size() >= 1) {
                if (wh1.getWednesday().get(0).equals("Available")) {
                    if(wh1.getWednesday().get(1) != null && wh1.getWednesday().get(1).length() > 0) {
                        String[] time = wh1.getWednesday().get(1).split("to");
                        binding.edt1wh1wedst.setText(Common.getAUTime(time[0].trim()));
                        binding.edt1wh1wedft.setText(Common.getAUTime(time[1].trim()));
                    }
                } else {
                    if(wh1.getWednesday().get(0).length() > 0 && !wh1.getWednesday().get(0).equals("UnAvailable") && !wh1.getWednesday().get(0).equals("Not available")) {
                        binding.lblwh1wed.setText("( "+ wh1.getWednesday().get(0) + " )");
                        DynamicUI(binding.edt1wh1wedst, binding.edt1wh1wedft, binding.edt2wh1wedst, binding.edt2wh1wedft, false,R.drawable.bg_curved_grey);
                    }
                }
            }
            if (!wh1.getWednesday().get(0).equals("UnAvailable") && !wh1.getWednesday().get(0).equals("Not available")) {
                binding.optwh1wed.setText(wh1.getWednesday().get(0));
            } else {
                binding.optwh1wed.setText("");
            }

            if(wh1.getThursday().size() >= 1) {
                if (wh1.getThursday().get(0).equals("Available")) {
                    if(wh1.getThursday().get(1) != null && wh1.getThursday().get(1).length() > 0) {
                        String[] time = wh1.getThursday().get(1).split("to");
                        binding.edt1wh1thrst.setText(Common.getAUTime(time[0].trim()));
                        binding.edt1wh1thrft.setText(Common.getAUTime(time[1].trim()));
                    }
                } else {
                    if(wh1.getThursday().get(0).length() > 0 && !wh1.getThursday().get(0).equals("UnAvailable") && !wh1.getThursday().get(0).equals("Not available")) {
                        binding.lblwh1thr.setText("( "+ wh1.getThursday().get(0) + " )");
                        DynamicUI(binding.edt1wh1thrst, binding.edt1wh1thrft, binding.edt2wh1thrst, binding.edt2wh1thrft, false,R.drawable.bg_curved_grey);
                    }
                }
            }
            if (!wh1.getThursday().get(0).equals("UnAvailable") && !wh1.getThursday().get(0).equals("Not available")) {
                binding.optwh1thr.setText(wh1.getThursday().get(0));
            } else {
                binding.optwh1thr.setText("");
            }

            if(wh1.getFriday().size() >= 1) {
                if (wh1.getFriday().get(0).equals("Available")) {
                    if(wh1.getFriday().get(1) != null && wh1.getFriday().get(1).length() > 0) {
                        String[] time = wh1.getFriday().get(1).split("to");
                        binding.edt1wh1frist.setText(Common.getAUTime(time[0].trim()));
                        binding.edt1wh1frift.setText(Common.getAUTime(time[1].trim()));
                    }
                } else {
                    if(wh1.getFriday().get(0).length() > 0 && !wh1.getFriday().get(0).equals("UnAvailable") && !wh1.getFriday().get(0).equals("Not available")) {
                        binding.lblwh1fri.setText("( "+ wh1.getFriday().get(0) + " )");
                        DynamicUI(binding.edt1wh1frist, binding.edt1wh1frift, binding.edt2wh1frist, binding.edt2wh1frift, false,R.drawable.bg_curved_grey);
                    }
                }
            }
            if (!wh1.getFriday().get(0).equals("UnAvailable") && !wh1.getFriday().get(0).equals("Not available")) {
                binding.optwh1fri.setText(wh1.getFriday().get(0));
            } else {
                binding.optwh1fri.setText("");
            }

            if(wh1.getSaturday().size() >= 1) {
                if (wh1.getSaturday().get(0).equals("Available")) {
                    if(wh1.getSaturday().get(1) != null && wh1.getSaturday().get(1).length() > 0) {
                        String[] time = wh1.getSaturday().get(1).split("to");
                        binding.edt1wh1satst.setText(Common.getAUTime(time[0].trim()));
                        binding.edt1wh1satft.setText(Common.getAUTime(time[1].trim()));
                    }
                } else {
                    if(wh1.getSaturday().get(0).length() > 0 && !wh1.getSaturday().get(0).equals("UnAvailable") && !wh1.getSaturday().get(0).equals("Not available")) {
                        binding.lblwh1sat.setText("( "+ wh1.getSaturday().get(0) + " )");
                        DynamicUI(binding.edt1wh1satst, binding.edt1wh1satft, binding.edt2wh1satst, binding.edt2wh1satft, false,R.drawable.bg_curved_grey);
                    }
                }
            }
            if (!wh1.getSaturday().get(0).equals("UnAvailable") && !wh1.getSaturday().get(0).equals("Not available")) {
                binding.optwh1sat.setText(wh1.getSaturday().get(0));
            } else {
                binding.optwh1sat.setText("");
            }

            if(wh1.getSunday().size() >= 1) {
                if (wh1.getSunday().get(0).equals("Available")) {
                    if(wh1.getSunday().get(1) != null && wh1.getSunday().get(1).length() > 0) {
                        String[] time = wh1.getSunday().get(1).split("to");
                        binding.edt1wh1sunst.setText(Common.getAUTime(time[0].trim()));
                        binding.edt1wh1sunft.setText(Common.getAUTime(time[1].trim()));
                    }
                } else {
                    if(wh1.getSunday().get(0).length() > 0 && !wh1.getSunday().get(0).equals("UnAvailable") && !wh1.getSunday().get(0).equals("Not available")) {
                        binding.lblwh1sun.setText("( "+ wh1.getSunday().get(0) + " )");
                        DynamicUI(binding.edt1wh1sunst, binding.edt1wh1sunft, binding.edt2wh1sunst, binding.edt2wh1sunft, false,R.drawable.bg_curved_grey);
                    }
                }
            }
            if (!wh1.getSunday().get(0).equals("UnAvailable") && !wh1.getSunday().get(0).equals("Not available")) {
                binding.optwh1sun.setText(wh1.getSunday().get(0));
            } else {
                binding.optwh1sun.setText("");
            }

        // Second set time text view
           if(wh1.getMonday().size() > 2 && wh1.getMonday().get(0).equals("Available") && wh1.getMonday().get(2) != null && wh1.getMonday().get(2).length() > 0){
                String[] time = wh1.getMonday().get(2).split("to");
                binding.edt2wh1mndst.setText(Common.getAUTime(time[0].trim()));
                binding.edt2wh1mndft.setText(Common.getAUTime(time[1].trim()));
            }
           if(wh1.getTuesday().size() > 2 && wh1.getTuesday().get(0).equals("Available") && wh1.getTuesday().get(2) != null && wh1.getTuesday().get(2).length() > 0){
                String[] time = wh1.getTuesday().get(2).split("to");
                binding.edt2wh1tuest.setText(Common.getAUTime(time[0].trim()));
                binding.edt2wh1tueft.setText(Common.getAUTime(time[1].trim()));
            }
            if(wh1.getWednesday().size() > 2 && wh1.getWednesday().get(0).equals("Available") && wh1.getWednesday().get(2) != null && wh1.getWednesday().get(2).length() > 0){
                String[] time = wh1.getWednesday().get(2).split("to");
                binding.edt2wh1wedst.setText(Common.getAUTime(time[0].trim()));
                binding.edt2wh1wedft.setText(Common.getAUTime(time[1].trim()));
            }
            if(wh1.getThursday().size() > 2 && wh1.getThursday().get(0).equals("Available") && wh1.getThursday().get(2) != null && wh1.getThursday().get(2).length() > 0){
                String[] time = wh1.getThursday().get(2).split("to");
                binding.edt2wh1thrst.setText(Common.getAUTime(time[0].trim()));
                binding.edt2wh1thrft.setText(Common.getAUTime(time[1].trim()));
            }
            if(wh1.getFriday().size() > 2 && wh1.getFriday().get(0).equals("Available") && wh1.getFriday().get(2) != null && wh1.getFriday().get(2).length() > 0){
                String[] time = wh1.getFriday().get(2).split("to");
                binding.edt2wh1frist.setText(Common.getAUTime(time[0].trim()));
                binding.edt2wh1frift.setText(Common.getAUTime(time[1].trim()));
            }
            if(wh1.getSaturday().size() > 2 && wh1.getSaturday().get(0).equals("Available") && wh1.getSaturday().get(2) != null && wh1.getSaturday().get(2).length() > 0){
                String[] time = wh1.getSaturday().get(2).split("to");
                binding.edt2wh1satst.setText(Common.getAUTime(time[0].trim()));
                binding.edt2wh1satft.setText(Common.getAUTime(time[1].trim()));
            }
            if(wh1.getSunday().size() > 2 && wh1.getSunday().get(0).equals("Available") && wh1.getSunday().get(2) != null && wh1.getSunday().get(2).length() > 0){
                String[] time = wh1.getSunday().get(2).split("to");
                binding.edt2wh1sunst.setText(Common.getAUTime(time[0].trim()));
                binding.edt2wh1sunft.setText(Common.getAUTime(time[1].trim()));
            }
        }

        // Values from weekly schedule 2
        if(wh2 != null) {
                if(wh2.getMonday().size() >= 1) {
                    if (wh2.getMonday().get(0).equals("Available")) {
                        if(wh2.getMonday().get(1) != null && wh2.getMonday().get(1).length() > 0) {
                                String[] time = wh2.getMonday().get(1).split("to");
                                binding.edt1wh2mndst.setText(Common.getAUTime(time[0].trim()));
                                binding.edt1wh2mndft.setText(Common.getAUTime(time[1].trim()));
                        }
                    } else {
                        if(wh2.getMonday().get(0).length() > 0 && !wh2.getMonday().get(0).equals("UnAvailable") && !wh2.getMonday().get(0).equals("Not available")) {
                            binding.lblwh2mnd.setText("( "+ wh2.getMonday().get(0) + " )");
                            DynamicUI(binding.edt1wh2mndst, binding.edt1wh2mndft, binding.edt2wh2mndst, binding.edt2wh2mndft, false,R.drawable.bg_curved_grey);
                        }
                    }
                }
            if (!wh2.getMonday().get(0).equals("UnAvailable") && !wh2.getMonday().get(0).equals("Not available")) {
                binding.optwh2mnd.setText(wh2.getMonday().get(0));
            } else {
                binding.optwh2mnd.setText("");
            }

            if(wh2.getTuesday().size() >= 1) {
                if (wh2.getTuesday().get(0).equals("Available")) {
                    if(wh2.getTuesday().get(1) != null && wh2.getTuesday().get(1).length() > 0) {
                        String[] time = wh2.getTuesday().get(1).split("to");
                        binding.edt1wh2tuest.setText(Common.getAUTime(time[0].trim()));
                        binding.edt1wh2tueft.setText(Common.getAUTime(time[1].trim()));
                    }
                } else {
                    if(wh2.getTuesday().get(0).length() > 0 && !wh2.getTuesday().get(0).equals("UnAvailable") && !wh2.getTuesday().get(0).equals("Not available")) {
                        binding.lblwh2tue.setText("( "+ wh2.getTuesday().get(0)  + " )");
                        DynamicUI(binding.edt1wh2tuest, binding.edt1wh2tueft, binding.edt2wh2tuest, binding.edt2wh2tueft, false,R.drawable.bg_curved_grey);
                    }
                }
            }
            binding.optwh2tue.setText(wh2.getTuesday().get(0));
            if (!wh2.getTuesday().get(0).equals("UnAvailable") && !wh2.getTuesday().get(0).equals("Not available")) {
                binding.optwh2tue.setText(wh2.getTuesday().get(0));
            } else {
                binding.optwh2tue.setText("");
            }

            if(wh2.getWednesday().size() >= 1) {
                if (wh2.getWednesday().get(0).equals("Available")) {
                    if(wh2.getWednesday().get(1) != null && wh2.getWednesday().get(1).length() > 0) {
                        String[] time = wh2.getWednesday().get(1).split("to");
                        binding.edt1wh2wedst.setText(Common.getAUTime(time[0].trim()));
                        binding.edt1wh2wedft.setText(Common.getAUTime(time[1].trim()));
                    }
                } else {
                    if(wh2.getWednesday().get(0).length() > 0 && !wh2.getWednesday().get(0).equals("UnAvailable") && !wh2.getWednesday().get(0).equals("Not available")) {
                        binding.lblwh2wed.setText("( "+ wh2.getWednesday().get(0) + " )");
                        DynamicUI(binding.edt1wh2wedst, binding.edt1wh2wedft, binding.edt2wh2wedst, binding.edt2wh2wedft, false,R.drawable.bg_curved_grey);
                    }
                }
            }
            binding.optwh2wed.setText(wh2.getWednesday().get(0));
            if (!wh2.getWednesday().get(0).equals("UnAvailable") && !wh2.getWednesday().get(0).equals("Not available")) {
                binding.optwh2wed.setText(wh2.getWednesday().get(0));
            } else {
                binding.optwh2wed.setText("");
            }

            if(wh2.getThursday().size() >= 1) {
                if (wh2.getThursday().get(0).equals("Available")) {
                    if(wh2.getThursday().get(1) != null && wh2.getThursday().get(1).length() > 0) {
                        String[] time = wh2.getThursday().get(1).split("to");
                        binding.edt1wh2thrst.setText(Common.getAUTime(time[0].trim()));
                        binding.edt1wh2thrft.setText(Common.getAUTime(time[1].trim()));
                    }
                } else {
                    if(wh2.getThursday().get(0).length() > 0 && !wh2.getThursday().get(0).equals("UnAvailable") && !wh2.getThursday().get(0).equals("Not available")) {
                        binding.lblwh2thr.setText("( "+ wh2.getThursday().get(0) + " )");
                        DynamicUI(binding.edt1wh2thrst, binding.edt1wh2thrft, binding.edt2wh2thrst, binding.edt2wh2thrft, false,R.drawable.bg_curved_grey);
                    }
                }
            }
            binding.optwh2thr.setText(wh2.getThursday().get(0));
            if (!wh2.getThursday().get(0).equals("UnAvailable") && !wh2.getThursday().get(0).equals("Not available")) {
                binding.optwh2thr.setText(wh2.getThursday().get(0));
            } else {
                binding.optwh2thr.setText("");
            }

            if(wh2.getFriday().size() >= 1) {
                if (wh2.getFriday().get(0).equals("Available")) {
                    if(wh2.getFriday().get(1) != null && wh2.getFriday().get(1).length() > 0) {
                        String[] time = wh2.getFriday().get(1).split("to");
                        binding.edt1wh2frist.setText(Common.getAUTime(time[0].trim()));
                        binding.edt1wh2frift.setText(Common.getAUTime(time[1].trim()));
                    }
                } else {
                    if(wh2.getFriday().get(0).length() > 0 && !wh2.getFriday().get(0).equals("UnAvailable") && !wh2.getFriday().get(0).equals("Not available")) {
                        binding.lblwh2fri.setText("( "+ wh2.getFriday().get(0) + " )");
                        DynamicUI(binding.edt1wh2frist, binding.edt1wh2frift, binding.edt2wh2frist, binding.edt2wh2frift, false,R.drawable.bg_curved_grey);
                    }
                }
            }
            binding.optwh2fri.setText(wh2.getFriday().get(0));
            if (!wh2.getFriday().get(0).equals("UnAvailable") && !wh2.getFriday().get(0).equals("Not available")) {
                binding.optwh2fri.setText(wh2.getFriday().get(0));
            } else {
                binding.optwh2fri.setText("");
            }

            if(wh2.getSaturday().size() >= 1) {
                if (wh2.getSaturday().get(0).equals("Available")) {
                    if(wh2.getSaturday().get(1) != null && wh2.getSaturday().get(1).length() > 0) {
                        String[] time = wh2.getSaturday().get(1).split("to");
                        binding.edt1wh2satst.setText(Common.getAUTime(time[0].trim()));
                        binding.edt1wh2satft.setText(Common.getAUTime(time[1].trim()));
                    }
                } else {
                    if(wh2.getSaturday().get(0).length() > 0 && !wh2.getSaturday().get(0).equals("UnAvailable") && !wh2.getSaturday().get(0).equals("Not available")) {
                        binding.lblwh2sat.setText("( "+ wh2.getSaturday().get(0)  + " )");
                        DynamicUI(binding.edt1wh2satst, binding.edt1wh2satft, binding.edt2wh2satst, binding.edt2wh2satft, false,R.drawable.bg_curved_grey);
                    }
                }
            }
            binding.optwh2sat.setText(wh2.getSaturday().get(0));
            if (!wh2.getSaturday().get(0).equals("UnAvailable") && !wh2.getSaturday().get(0).equals("Not available")) {
                binding.optwh2sat.setText(wh2.getSaturday().get(0));
            } else {
                binding.optwh2sat.setText("");
            }

            if(wh2.getSunday().size() >= 1) {
                if (wh2.getSunday().get(0).equals("Available")) {
                    if(wh2.getSunday().get(1) != null && wh2.getSunday().get(1).length() > 0) {
                        String[] time = wh2.getSunday().get(1).split("to");
                        binding.edt1wh2sunst.setText(Common.getAUTime(time[0].trim()));
                        binding.edt1wh2sunft.setText(Common.getAUTime(time[1].trim()));
                    }
                } else {
                    if(wh2.getSunday().get(0).length() > 0 && !wh2.getSunday().get(0).equals("UnAvailable") && !wh2.getSunday().get(0).equals("Not available")) {
                        binding.lblwh2sun.setText("( "+ wh2.getSunday().get(0) + " )");
                        DynamicUI(binding.edt1wh2sunst, binding.edt1wh2sunft, binding.edt2wh2sunst, binding.edt2wh2sunft, false,R.drawable.bg_curved_grey);
                    }
                }
            }
            binding.optwh2sun.setText(wh2.getSunday().get(0));
            if (!wh2.getSunday().get(0).equals("UnAvailable") && !wh2.getSunday().get(0).equals("Not available")) {
                binding.optwh2sun.setText(wh2.getSunday().get(0));
            } else {
                binding.optwh2sun.setText("");
            }

        // Second set time text view
            if(wh2.getMonday().size() > 2 && wh2.getMonday().get(0).equals("Available") && wh2.getMonday().get(2) != null && wh2.getMonday().get(2).length() > 0){
                String[] time = wh2.getMonday().get(2).split("to");
                binding.edt2wh2mndst.setText(Common.getAUTime(time[0].trim()));
                binding.edt2wh2mndft.setText(Common.getAUTime(time[1].trim()));
            }
            if(wh2.getTuesday().size() > 2 && wh2.getTuesday().get(0).equals("Available") && wh2.getTuesday().get(2) != null && wh2.getTuesday().get(2).length() > 0){
                String[] time = wh2.getTuesday().get(2).split("to");
                binding.edt2wh2tuest.setText(Common.getAUTime(time[0].trim()));
                binding.edt2wh2tueft.setText(Common.getAUTime(time[1].trim()));
            }
            if(wh2.getWednesday().size() > 2 && wh2.getWednesday().get(0).equals("Available") && wh2.getWednesday().get(2) != null && wh2.getWednesday().get(2).length() > 0){
                String[] time = wh2.getWednesday().get(2).split("to");
                binding.edt2wh2wedst.setText(Common.getAUTime(time[0].trim()));
                binding.edt2wh2wedft.setText(Common.getAUTime(time[1].trim()));
            }
            if(wh2.getThursday().size() > 2 && wh2.getThursday().get(0).equals("Available") && wh2.getThursday().get(2) != null && wh2.getThursday().get(2).length() > 0){
                String[] time = wh2.getThursday().get(2).split("to");
                binding.edt2wh2thrst.setText(Common.getAUTime(time[0].trim()));
                binding.edt2wh2thrft.setText(Common.getAUTime(time[1].trim()));
            }
            if(wh2.getFriday().size() > 2 && wh2.getFriday().get(0).equals("Available") && wh2.getFriday().get(2) != null && wh2.getFriday().get(2).length() > 0){
                String[] time = wh2.getFriday().get(2).split("to");
                binding.edt2wh2frist.setText(Common.getAUTime(time[0].trim()));
                binding.edt2wh2frift.setText(Common.getAUTime(time[1].trim()));
            }
            if(wh2.getSaturday().size() > 2 && wh2.getSaturday().get(0).equals("Available") && wh2.getSaturday().get(2) != null && wh2.getSaturday().get(2).length() > 0){
                String[] time = wh2.getSaturday().get(2).split("to");
                binding.edt2wh2satst.setText(Common.getAUTime(time[0].trim()));
                binding.edt2wh2satft.setText(Common.getAUTime(time[1].trim()));
            }
            if(wh2.getSunday().size() > 2 && wh2.getSunday().get(0).equals("Available") && wh2.getSunday().get(2) != null && wh2.getSunday().get(2).length() > 0){
                String[] time = wh2.getSunday().get(2).split("to");
                binding.edt2wh2sunst.setText(Common.getAUTime(time[0].trim()));
                binding.edt2wh2sunft.setText(Common.getAUTime(time[1].trim()));
            }

        }
        // Hidden only after both weeks have been applied. This ends the load that the successful
        // response started.
        avLoadingIndicatorView.setVisibility(View.GONE);
    }

    /**
     * Any unsuccessful response only hides the spinner, with no message and no retry.
     */
    @Override
    public void unSuccessResponse(int requestCode, Object response) {
        avLoadingIndicatorView.setVisibility(View.GONE);
    }

    /**
     * On error: a token failure shows a toast, a schedule failure asks for a new token once, and a
     * save failure shows the text passed in.
     */
    @Override
    public void errorResponse(int requestCode, String message) {
        avLoadingIndicatorView.setVisibility(View.GONE);
        switch (requestCode) {
            case 168:
                Toast.makeText(activity,"Invalid Token",Toast.LENGTH_SHORT).show();
                break;
            // A failed schedule load requests a new token once, and a successful token response
            // loads the schedule again.
            case 169:
                // Without this guard, a schedule request that keeps failing would alternate token
                // and schedule requests without end. A fresh token that succeeds goes through case
                // 168 back into getAUData.
                if (!bTokenRetried) {
                    bTokenRetried = true;
                    getAUToken();
                }
                break;
            case 170:
                Toast.makeText(activity,message,Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Hides the spinner and shows the same no-connection alert whatever the request code.
     */
    @Override
    public void noInternetConnection(int requestCode) {
        avLoadingIndicatorView.setVisibility(View.GONE);
        Common.showAlertMessage(activity, getString(R.string.toast_no_connection), "OK", "", null, null, false);
    }

    /**
     * Seeds the picker from the field's current text, or from 06:00 AM when the field is empty,
     * then opens the dialog. The hour comes from Common.changeTimeFormat. The minute is parsed
     * here after dropping an AM or PM suffix at the last space, so "09:45 PM" becomes "09:45" and
     * gives minute 45.
     */
    private void showTimePicker(EditText edt) {
        String sTime = edt.getText().toString().trim();
        if (!TextUtils.isEmpty(sTime) && !sTime.equals("")) {
            mHour = Common.changeTimeFormat(Constants.timeFormat, sTime);
            String remTime = sTime;
            if (sTime.contains("AM") || sTime.contains("PM")) {
                // lastIndexOf(" ") removes everything from the final space, which is where the
                // AM/PM marker sits.
                remTime = sTime.substring(0, sTime.lastIndexOf(" "));
            }
            String[] remTimearray = remTime.split(":");
            try {
                // A non-numeric minute shows an alert but still opens the picker, with the
                // previous mMinute value.
                mMinute = Integer.parseInt(remTimearray[1]);
            } catch (NumberFormatException e) {
                Common.showAlertMessage(activity, "Invalid Time", "OK", "", null, null, false);
            }
        } else {
            // An empty field defaults to six in the morning with minute 0.
            mHour = Common.changeTimeFormat(Constants.timeFormat, "06:00 AM");
            String remTime = "06:00";
            String[] remTimearray = remTime.split(":");
            mMinute = Integer.parseInt(remTimearray[1]);
        }
        // The dialog opens whichever branch ran and whether or not the minute parsed.
        onTimePickerClick(mHour, mMinute,edt);
    }

    /**
     * Builds the time dialog, which cannot be cancelled by back press or outside touch and shows
     * 12-hour mode. It offers Cancel (no change), OK (setStartTime) and Clear (empty the field and
     * revalidate). Each button closes the dialog itself.
     */
    private void onTimePickerClick(int hour, int min,EditText edt) {
        Dialog dialog = new Dialog(activity);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_timepicker);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        // Copying the window's current attributes keeps its other settings while only width and
        // height become wrap-content.
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        CustomTextView txtSelectTime = (CustomTextView) dialog.findViewById(R.id.txtSelectTime);
        CustomTextView tvOk = (CustomTextView) dialog.findViewById(R.id.tvOk);
        CustomTextView tvCancel = (CustomTextView) dialog.findViewById(R.id.tvCancel);
        Button buttonClear = (Button) dialog.findViewById(R.id.buttonClear);
        buttonClear.setVisibility(View.VISIBLE);
        TimePicker timePicker = (TimePicker) dialog.findViewById(R.id.timePicker);
        timePicker.setIs24HourView(false);
        // Uses the older setCurrentHour and setCurrentMinute on API 23 and below, and setHour and
        // setMinute above. Both take a 0 to 23 hour.
        if (Build.VERSION.SDK_INT <= 23) {
            timePicker.setCurrentHour(hour);
            timePicker.setCurrentMinute(min);
        } else {
            timePicker.setHour(hour);
            timePicker.setMinute(min);
        }
        // The title and the three buttons take the stored theme colour, under the same parse rule
        // as the spinner tint.
        if (localStorage.getString("theme", "") != null && localStorage.getString("theme", "").length() > 0) {
            txtSelectTime.setTextColor(Color.parseColor(localStorage.getString("theme", "")));
            tvOk.getBackground().setColorFilter(Color.parseColor(localStorage.getString("theme", "")), PorterDuff.Mode.SRC_ATOP);
            tvCancel.getBackground().setColorFilter(Color.parseColor(localStorage.getString("theme", "")), PorterDuff.Mode.SRC_ATOP);
            buttonClear.getBackground().setColorFilter(Color.parseColor(localStorage.getString("theme", "")), PorterDuff.Mode.SRC_ATOP);
        }
        // Cancel leaves the field text and all flags unchanged.
        tvCancel.setOnClickListener(v -> dialog.dismiss());
        // OK reads the picker rather than the seeded values, so the user's choice is what gets
        // applied.
        tvOk.setOnClickListener(v -> setStartTime(timePicker,dialog,edt));
        // Clear empties the field, then TimeChange rechecks the pair with bempty true. That sets
        // the flag if the partner field still holds a time, and clears it if both fields are now
        // empty.
        buttonClear.setOnClickListener(v -> {
            edt.setText("");
            dialog.dismiss();
            TimeChange(edt,mHour,mMinute,true);
        });
        dialog.show();
    }

    /**
     * Reads the chosen time back into mHour and mMinute, closes the dialog and applies the value.
     * The hour is in 0 to 23 form even though the picker shows 12-hour mode.
     */
    private void setStartTime(TimePicker timePicker,Dialog dialog,EditText edt)
    {
        if (Build.VERSION.SDK_INT <= 23) {
            mHour = timePicker.getCurrentHour();
            mMinute = timePicker.getCurrentMinute();
        } else {
            mHour = timePicker.getHour();
            mMinute = timePicker.getMinute();
        }
        // The dialog closes before validation, so a rejected time is already written into the
        // field when its alert appears.
        dialog.dismiss();
        TimeChange(edt,mHour,mMinute,false);
    }

    /**
     * Writes the new text and finds the start/finish pair the field belongs to by comparing view
     * ids. It revalidates that pair under its flag index, then sets the submit button from all 28
     * flags. For example, a change to week 2 Tuesday's second finish field reads edt2wh2tuest and
     * edt2wh2tueft and checks index 18.
     */
    private void TimeChange(EditText edt,int mHour,int mMinute,boolean bempty)
    {
        // Common.getTime formats the picked hour and minute. That text must parse with
        // Common.timeHrFormat11 in checkConditions, or the pair's flag will not change.
        edt.setText(bempty ? "" : Common.getTime(mHour, mMinute));

        if(edt.getId() == binding.edt1wh1mndst.getId() || edt.getId() == binding.edt1wh1mndft.getId()){
            String start = binding.edt1wh1mndst.getText().toString();
            String finish = binding.edt1wh1mndft.getText().toString();
                checkConditions(start,finish,1);
        } else if(edt.getId() == binding.edt2wh1mndst.getId() || edt.getId() == binding.edt2wh1mndft.getId()) {
            String start = binding.edt2wh1mndst.getText().toString();
            String finish = binding.edt2wh1mndft.getText().toString();
                checkConditions(start,finish,2);
        } else if(edt.getId() == binding.edt1wh1tuest.getId() || edt.getId() == binding.edt1wh1tueft.getId()) {
            String start = binding.edt1wh1tuest.getText().toString();
            String finish = binding.edt1wh1tueft.getText().toString();
                checkConditions(start,finish,3);
        } else if(edt.getId() == binding.edt2wh1tuest.getId() || edt.getId() == binding.edt2wh1tueft.getId()) {
            String start = binding.edt2wh1tuest.getText().toString();
            String finish = binding.edt2wh1tueft.getText().toString();
                checkConditions(start,finish,4);
        } else if(edt.getId() == binding.edt1wh1wedst.getId() || edt.getId() == binding.edt1wh1wedft.getId()) {
            String start = binding.edt1wh1wedst.getText().toString();
            String finish = binding.edt1wh1wedft.getText().toString();
                checkConditions(start,finish,5);
        } else if(edt.getId() == binding.edt2wh1wedst.getId() || edt.getId() == binding.edt2wh1wedft.getId()) {
            String start = binding.edt2wh1wedst.getText().toString();
            String finish = binding.edt2wh1wedft.getText().toString();
                checkConditions(start,finish,6);
        } else if(edt.getId() == binding.edt1wh1thrst.getId() || edt.getId() == binding.edt1wh1thrft.getId()) {
            String start = binding.edt1wh1thrst.getText().toString();
            String finish = binding.edt1wh1thrft.getText().toString();
                checkConditions(start,finish,7);
        } else if(edt.getId() == binding.edt2wh1thrst.getId() || edt.getId() == binding.edt2wh1thrft.getId()) {
            String start = binding.edt2wh1thrst.getText().toString();
            String finish = binding.edt2wh1thrft.getText().toString();
                checkConditions(start,finish,8);
        } else if(edt.getId() == binding.edt1wh1frist.getId() || edt.getId() == binding.edt1wh1frift.getId()) {
            String start = binding.edt1wh1frist.getText().toString();
            String finish = binding.edt1wh1frift.getText().toString();
                checkConditions(start,finish,9);
        } else if(edt.getId() == binding.edt2wh1frist.getId() || edt.getId() == binding.edt2wh1frift.getId()) {
            String start = binding.edt2wh1frist.getText().toString();
            String finish = binding.edt2wh1frift.getText().toString();
                checkConditions(start,finish,10);
        } else if(edt.getId() == binding.edt1wh1satst.getId() || edt.getId() == binding.edt1wh1satft.getId()) {
            String start = binding.edt1wh1satst.getText().toString();
            String finish = binding.edt1wh1satft.getText().toString();
                checkConditions(start,finish,11);
        } else if(edt.getId() == binding.edt2wh1satst.getId() || edt.getId() == binding.edt2wh1satft.getId()) {
            String start = binding.edt2wh1satst.getText().toString();
            String finish = binding.edt2wh1satft.getText().toString();
                checkConditions(start,finish,12);
        } else if(edt.getId() == binding.edt1wh1sunst.getId() || edt.getId() == binding.edt1wh1sunft.getId()) {
            String start = binding.edt1wh1sunst.getText().toString();
            String finish = binding.edt1wh1sunft.getText().toString();
                checkConditions(start,finish,13);
        } else if(edt.getId() == binding.edt2wh1sunst.getId() || edt.getId() == binding.edt2wh1sunft.getId()) {
            String start = binding.edt2wh1sunst.getText().toString();
            String finish = binding.edt2wh1sunft.getText().toString();
                checkConditions(start,finish,14);
        } else if(edt.getId() == binding.edt1wh2mndst.getId() || edt.getId() == binding.edt1wh2mndft.getId()) {
            String start = binding.edt1wh2mndst.getText().toString();
            String finish = binding.edt1wh2mndft.getText().toString();
                checkConditions(start,finish,15);
        } else if(edt.getId() == binding.edt2wh2mndst.getId() || edt.getId() == binding.edt2wh2mndft.getId()) {
            String start = binding.edt2wh2mndst.getText().toString();
            String finish = binding.edt2wh2mndft.getText().toString();
                checkConditions(start,finish,16);
        } else if(edt.getId() == binding.edt1wh2tuest.getId() || edt.getId() == binding.edt1wh2tueft.getId()) {
            String start = binding.edt1wh2tuest.getText().toString();
            String finish = binding.edt1wh2tueft.getText().toString();
                checkConditions(start,finish,17);
        } else if(edt.getId() == binding.edt2wh2tuest.getId() || edt.getId() == binding.edt2wh2tueft.getId()) {
            String start = binding.edt2wh2tuest.getText().toString();
            String finish = binding.edt2wh2tueft.getText().toString();
                checkConditions(start,finish,18);
        } else if(edt.getId() == binding.edt1wh2wedst.getId() || edt.getId() == binding.edt1wh2wedft.getId()) {
            String start = binding.edt1wh2wedst.getText().toString();
            String finish = binding.edt1wh2wedft.getText().toString();
                checkConditions(start,finish,19);
        } else if(edt.getId() == binding.edt2wh2wedst.getId() || edt.getId() == binding.edt2wh2wedft.getId()) {
            String start = binding.edt2wh2wedst.getText().toString();
            String finish = binding.edt2wh2wedft.getText().toString();
                checkConditions(start,finish,20);
        } else if(edt.getId() == binding.edt1wh2thrst.getId() || edt.getId() == binding.edt1wh2thrft.getId()) {
            String start = binding.edt1wh2thrst.getText().toString();
            String finish = binding.edt1wh2thrft.getText().toString();
                checkConditions(start,finish,21);
        } else if(edt.getId() == binding.edt2wh2thrst.getId() || edt.getId() == binding.edt2wh2thrft.getId()) {
            String start = binding.edt2wh2thrst.getText().toString();
            String finish = binding.edt2wh2thrft.getText().toString();
                checkConditions(start,finish,22);
        } else if(edt.getId() == binding.edt1wh2frist.getId() || edt.getId() == binding.edt1wh2frift.getId()) {
            String start = binding.edt1wh2frist.getText().toString();
            String finish = binding.edt1wh2frift.getText().toString();
                checkConditions(start,finish,23);
        } else if(edt.getId() == binding.edt2wh2frist.getId() || edt.getId() == binding.edt2wh2frift.getId()) {
            String start = binding.edt2wh2frist.getText().toString();
            String finish = binding.edt2wh2frift.getText().toString();
                checkConditions(start,finish,24);
        } else if(edt.getId() == binding.edt1wh2satst.getId() || edt.getId() == binding.edt1wh2satft.getId()) {
            String start = binding.edt1wh2satst.getText().toString();
            String finish = binding.edt1wh2satft.getText().toString();
                checkConditions(start,finish,25);
        } else if(edt.getId() == binding.edt2wh2satst.getId() || edt.getId() == binding.edt2wh2satft.getId()) {
            String start = binding.edt2wh2satst.getText().toString();
            String finish = binding.edt2wh2satft.getText().toString();
                checkConditions(start,finish,26);
        } else if(edt.getId() == binding.edt1wh2sunst.getId() || edt.getId() == binding.edt1wh2sunft.getId()) {
            String start = binding.edt1wh2sunst.getText().toString();
            String finish = binding.edt1wh2sunft.getText().toString();
                checkConditions(start,finish,27);
        } else if(edt.getId() == binding.edt2wh2sunst.getId() || edt.getId() == binding.edt2wh2sunft.getId()) {
            String start = binding.edt2wh2sunst.getText().toString();
            String finish = binding.edt2wh2sunft.getText().toString();
                checkConditions(start,finish,28);
        }

        // Submit is allowed only when no pair is flagged. A single flagged pair anywhere disables
        // the button and tints it grey_40; otherwise it is tinted colorhomeadmin.
        if(!check1 && !check2 && !check3 && !check4 && !check5 && !check6 && !check7 && !check8
                && !check9 && !check10 && !check11 && !check12 && !check13 && !check14 && !check15
                && !check16 && !check17 && !check18 && !check19 && !check20 && !check21 && !check22
                && !check23 && !check24 && !check25 && !check26 && !check27 && !check28)
        {
            binding.btndatasubmit.setEnabled(true);
            binding.btndatasubmit.getBackground().setColorFilter(getResources().getColor(R.color.colorhomeadmin), PorterDuff.Mode.SRC_ATOP);
        }
        else
        {
            binding.btndatasubmit.setEnabled(false);
            binding.btndatasubmit.getBackground().setColorFilter(getResources().getColor(R.color.grey_40), PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Validates one start/finish pair and stores the outcome in flag index. Both empty clears the
     * flag and exactly one filled sets it. Equal times alert and set it, start after finish alerts
     * and sets it, and start before finish clears it. A text that fails to parse leaves the flag
     * as it was.
     */
    private void checkConditions(String start,String finish, int index)
    {
        try {
            Date time1 = null,time2 = null;
            // An empty field leaves its Date null, which is how the both-empty and one-sided cases
            // are told apart below.
            if(!start.isEmpty())
                time1 = Common.timeHrFormat11.parse(start);
            if(!finish.isEmpty())
                time2 = Common.timeHrFormat11.parse(finish);

            if(time1 == null && time2 == null)
               datareset(index);
            else if(time1 != null && time2 != null) {
                // Date.equals compares the parsed instants, so two texts that parse to the same
                // moment count as equal.
                if(time1.equals(time2))
                {
                    Common.showAlertMessage(activity, "Start time & Finish time should not be equal", "OK", "", null, null, false);
                    datavalues(index,true);
                }
                else {
                    datareset(index);
                    // For example, a start parsed as 14:00 and a finish as 09:00 make
                    // time1.after(time2) true, so the pair is flagged. The message wording depends
                    // on whether the tapped field was a start field.
                    if(time1.after(time2))
                    {
                        if(blstart)
                            Common.showAlertMessage(activity, "Start time should be less than finish time", "OK", "", null, null, false);
                        else
                            Common.showAlertMessage(activity, "Finish time should be greater than start time", "OK", "", null, null, false);
                        datavalues(index,true);
                    }
                    else
                        datareset(index);

                }
            } else {
                // A half-filled pair stays flagged until the other time is picked or the filled
                // field is cleared.
                if(time1 != null)
                    datavalues(index,true);
                else if(time2 != null)
                    datavalues(index,true);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the flag for index, so each branch ends with that flag false. Values outside 1 to 28
     * change nothing.
     */
    private void datareset(int index)
    {
        if(index == 1){
             check1 = true;
             check1 = false;
        } else if(index == 2){
            check2 = true;
            check2 = false;
        } else if(index == 3){
            check3 = true;
            check3 = false;
        } else if(index == 4){
            check4 = true;
            check4 = false;
        } else if(index == 5){
            check5 = true;
            check5 = false;
        } else if(index == 6){
            check6 = true;
            check6 = false;
        } else if(index == 7){
            check7 = true;
            check7 = false;
        } else if(index == 8){
            check8 = true;
            check8 = false;
        } else if(index == 9){
            check9 = true;
            check9 = false;
        } else if(index == 10){
            check10 = true;
            check10 = false;
        } else if(index == 11){
            check11 = true;
            check11 = false;
        } else if(index == 12){
            check12 = true;
            check12 = false;
        } else if(index == 13){
            check13 = true;
            check13 = false;
        } else if(index == 14){
            check14 = true;
            check14 = false;
        } else if(index == 15){
            check15 = true;
            check15 = false;
        } else if(index == 16){
            check16 = true;
            check16 = false;
        } else if(index == 17){
            check17 = true;
            check17 = false;
        } else if(index == 18){
            check18 = true;
            check18 = false;
        } else if(index == 19){
            check19 = true;
            check19 = false;
        } else if(index == 20){
            check20 = true;
            check20 = false;
        } else if(index == 21){
            check21 = true;
            check21 = false;
        } else if(index == 22){
            check22 = true;
            check22 = false;
        } else if(index == 23){
            check23 = true;
            check23 = false;
        } else if(index == 24){
            check24 = true;
            check24 = false;
        } else if(index == 25){
            check25 = true;
            check25 = false;
        } else if(index == 26){
            check26 = true;
            check26 = false;
        } else if(index == 27){
            check27 = true;
            check27 = false;
        } else if(index == 28){
            check28 = true;
            check28 = false;
        }
    }

    /**
     * Sets the flag for index to val. Only checkConditions calls it, always with true, and values
     * outside 1 to 28 are ignored.
     */
    private void datavalues(int index,boolean val)
    {
        if(index == 1){
            check1 = val;
        } else if(index == 2){
            check2 = val;
        } else if(index == 3){
            check3 = val;
        } else if(index == 4){
            check4 = val;
        } else if(index == 5){
            check5 = val;
        } else if(index == 6){
            check6 = val;
        } else if(index == 7){
            check7 = val;
        } else if(index == 8){
            check8 = val;
        } else if(index == 9){
            check9 = val;
        } else if(index == 10){
            check10 = val;
        } else if(index == 11){
            check11 = val;
        } else if(index == 12){
            check12 = val;
        } else if(index == 13){
            check13 = val;
        } else if(index == 14){
            check14 = val;
        } else if(index == 15){
            check15 = val;
        } else if(index == 16){
            check16 = val;
        } else if(index == 17){
            check17 = val;
        } else if(index == 18){
            check18 = val;
        } else if(index == 19){
            check19 = val;
        } else if(index == 20){
            check20 = val;
        } else if(index == 21){
            check21 = val;
        } else if(index == 22){
            check22 = val;
        } else if(index == 23){
            check23 = val;
        } else if(index == 24){
            check24 = val;
        } else if(index == 25){
            check25 = val;
        } else if(index == 26){
            check26 = val;
        } else if(index == 27){
            check27 = val;
        } else if(index == 28){
            check28 = val;
        }
    }

    /**
     * Opens the date picker for the leave start. With no start chosen, nothing before tomorrow can
     * be picked. With a start already chosen, the picker cannot go before that date and offers
     * CLEAR, which empties both leave fields.
     */
    View.OnClickListener StartListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            Calendar c = Calendar.getInstance();
            int mYear = c.get(Calendar.YEAR);
            int mMonth = c.get(Calendar.MONTH);
            // The initial selection is tomorrow's day number in the current month and year.
            int mDay = c.get(Calendar.DAY_OF_MONTH) + 1;

            DatePickerDialog datePickerDialog = new DatePickerDialog(activity, R.style.MyDatePickerStyle, datePickerListener,
                    mYear, mMonth, mDay);
            // dateplusone is the current moment plus one day. It serves as the earliest selectable
            // date when no start exists yet.
            c.add(Calendar.DATE, 1);
            Date dateplusone = c.getTime();

                if(binding.edtannualfrom.getText().toString().length() > 0) {
                    try {
                        // The stored text must parse with Common.selDateFormat_2. If it does not,
                        // the exception is printed and no minimum date is set.
                        Date selectedDate = Common.selDateFormat_2.parse(binding.edtannualfrom.getText().toString());
                        datePickerDialog.getDatePicker().setMinDate(selectedDate.getTime());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // CLEAR also empties the end date, so no end is left without a start.
                    datePickerDialog.setButton(DatePickerDialog.BUTTON_NEUTRAL, "CLEAR", (d, i) -> {
                        binding.edtannualfrom.setText("");
                        binding.edtannualto.setText("");
                    });
                } else {
                    datePickerDialog.getDatePicker().setMinDate(dateplusone.getTime());
                }

                datePickerDialog.show();
                // Set after show because the dialog does not block. The flag is read only when the
                // user confirms a date.
                bFromDate = true;
        }
    };

    /**
     * Opens the picker for the leave end, and only once a start exists. Its minimum is the start
     * date, so a same-day range is allowed, and its CLEAR empties only the end. Without a start,
     * an alert asks for one and no picker opens.
     */
    View.OnClickListener EndListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            Calendar c = Calendar.getInstance();
            int mYear = c.get(Calendar.YEAR);
            int mMonth = c.get(Calendar.MONTH);
            int mDay = c.get(Calendar.DAY_OF_MONTH) + 1;

            DatePickerDialog datePickerDialog = new DatePickerDialog(activity, R.style.MyDatePickerStyle, datePickerListener,
                    mYear, mMonth, mDay);

                if(binding.edtannualfrom.getText().toString().length() > 0) {

                    try {
                        Date selectedDate = Common.selDateFormat_2.parse(binding.edtannualfrom.getText().toString());
                        datePickerDialog.getDatePicker().setMinDate(selectedDate.getTime());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    datePickerDialog.setButton(DatePickerDialog.BUTTON_NEUTRAL, "CLEAR", (d, i) -> binding.edtannualto.setText(""));
                    datePickerDialog.show();
                } else {
                    Common.showAlertMessage(activity, "Please enter start date", "OK", "", view1 -> { }, null, false);
                }
                 // Cleared on both paths, so the next date set routes to the end field.
                 bFromDate = false;

        }
    };

    /**
     * Formats the picked date as day/month/year with two-digit day and month. A new start empties
     * the end, because the old end may now fall before it.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {

            // A "0" is prefixed and only the last two characters kept: day 7 gives "07" and stays
            // "07", while month index 11 becomes 12, then "012", then "12".
            String day = "0" + String.valueOf(selectedDay);
            // DatePicker months count from 0, hence the +1.
            String month = "0" + String.valueOf(selectedMonth + 1);
            day = day.substring(day.length() - 2);
            month = month.substring(month.length() - 2);
            if (bFromDate) {
                binding.edtannualfrom.setText(day + "/" + month + "/" + selectedYear);
                binding.edtannualto.setText("");
            } else {
                binding.edtannualto.setText(day + "/" + month + "/" + selectedYear);
            }
        }
    };

    /**
     * Shared handler for all 56 slot fields. findViewById on a view with its own id returns that
     * same view, so both casts yield the tapped field. blstart is set after showTimePicker
     * returns, but the dialog is still open, so the value is in place before OK or Clear reaches
     * checkConditions.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        showTimePicker((EditText) view.findViewById(view.getId()));
        blstart = ((EditText) view.findViewById(view.getId())).getHint().equals("Start Time");
    }

    /**
     * Builds the save payload from the views and posts it as request 170. Schedule holds week 1 at
     * index 0 and week 2 at index 1, each an object of seven day arrays plus ScheduleWeek.
     * AnnualLeave holds at most one "from to to" string.
     */
    private void saveAUForm() {
        binding.avistavail.setVisibility(View.VISIBLE);

        JSONObject objparams = new JSONObject();
        try {
            // UserId is the same stored id that getAUData uses to load the schedule.
            objparams.put("UserId",localStorage.getString("id", ""));
            objparams.put("CurrentContractHours", binding.edtcurrent.getText().toString());
            objparams.put("DesiredContractHours",binding.edtdesired.getText().toString());
            // Check box states are sent as JSON booleans.
            objparams.put("Sleepover",binding.chksleep.isChecked());
            objparams.put("FullDayCare",binding.chkfullday.isChecked());
            // The text of the checked radio button is sent as the minimum break. With nothing
            // checked the id is -1, no view is found, and an empty string is sent.
            int selectedtime = binding.rgbreak.getCheckedRadioButtonId();
            RadioButton btn_selectedtime = (RadioButton) binding.rgbreak.findViewById(selectedtime);
            objparams.put("MinimumBreakBetweenShifts",btn_selectedtime != null ? (String) btn_selectedtime.getText() : "");

            JSONArray jsonArrayleave = new JSONArray();
            JSONArray leavearray = new JSONArray();
            // Leave is sent only when both dates are present; otherwise AnnualLeave goes as an
            // empty array.
            if(binding.edtannualfrom.getText().toString().length() > 0 && binding.edtannualto.getText().toString().length() > 0) {
                jsonArrayleave.put(0,binding.edtannualfrom.getText().toString().trim() + " to " + binding.edtannualto.getText().toString().trim());
            }

            JSONObject jsonBody_1 = new JSONObject();
            // Each day array starts with the option text at index 0, then the first slot at index
            // 1 and the second at index 2.
            JSONArray jsonarray_mon = new JSONArray();
            jsonarray_mon.put(0,binding.optwh1mnd.getText().toString());
            // A slot is added only when both its fields are non-empty and enabled, which drops
            // slots greyed out by a status. A half-filled slot is dropped, though it would already
            // have kept the submit button disabled.
            if(binding.edt1wh1mndst.getText().toString().length() > 0 && binding.edt1wh1mndst.isEnabled() && binding.edt1wh1mndft.getText().toString().length() > 0 && binding.edt1wh1mndft.isEnabled()){
                jsonarray_mon.put(1,binding.edt1wh1mndst.getText().toString().trim() + " to " + binding.edt1wh1mndft.getText().toString().trim());
            }
            // The second slot goes to index 2 even when index 1 was skipped. In that case org.json
            // pads index 1 with null.
            if(binding.edt2wh1mndst.getText().toString().length() > 0 && binding.edt2wh1mndst.isEnabled() && binding.edt2wh1mndft.getText().toString().length() > 0 && binding.edt2wh1mndft.isEnabled()){
                jsonarray_mon.put(2,binding.edt2wh1mndst.getText().toString().trim() + " to " + binding.edt2wh1mndft.getText().toString().trim());
            }

            // Index 0 is then rewritten from the option text and the array length. An explicit
            // status other than "Available" is kept. "Available" with no slot becomes "Not
            // available". An empty option becomes "Available" when any slot was added and "Not
            // available" when none was. For example, an empty option with only a first slot gives
            // ["Available", "start to finish"].
            if(binding.optwh1mnd.getText().toString().length() > 0){
                if(jsonarray_mon.length() == 1 && binding.optwh1mnd.getText().toString().equals("Available")) {
                    jsonarray_mon.put(0,"Not available");
                } else {
                    jsonarray_mon.put(0,binding.optwh1mnd.getText().toString());
                }
            } else {
                if(jsonarray_mon.length() != 1) {
                    jsonarray_mon.put(0,"Available");
                } else {
                    jsonarray_mon.put(0,"Not available");
                }
            }

            // Tuesday to Sunday repeat Monday's construction with their own fields.
            JSONArray jsonarray_tue = new JSONArray();
            jsonarray_tue.put(0,binding.optwh1tue.getText().toString());
                if(binding.edt1wh1tuest.getText().toString().length() > 0 && binding.edt1wh1tuest.isEnabled() && binding.edt1wh1tueft.getText().toString().length() > 0 && binding.edt1wh1tueft.isEnabled()) {
                    jsonarray_tue.put(1, binding.edt1wh1tuest.getText().toString().trim() + " to " + binding.edt1wh1tueft.getText().toString().trim());
                }
                if(binding.edt2wh1tuest.getText().toString().length() > 0 && binding.edt2wh1tuest.isEnabled() && binding.edt2wh1tueft.getText().toString().length() > 0 && binding.edt2wh1tueft.isEnabled()) {
                    jsonarray_tue.put(2, binding.edt2wh1tuest.getText().toString().trim() + " to " + binding.edt2wh1tueft.getText().toString().trim());
                }

            if(binding.optwh1tue.getText().toString().length() > 0){
                if(jsonarray_tue.length() == 1 && binding.optwh1tue.getText().toString().equals("Available")) {
                    jsonarray_tue.put(0,"Not available");
                } else {
                    jsonarray_tue.put(0,binding.optwh1tue.getText().toString());
                }
            } else {
                if(jsonarray_tue.length() != 1) {
                    jsonarray_tue.put(0,"Available");
                } else {
                    jsonarray_tue.put(0,"Not available");
                }
            }

            JSONArray jsonarray_wed = new JSONArray();
            jsonarray_wed.put(0,binding.optwh1wed.getText().toString());
                if(binding.edt1wh1wedst.getText().toString().length() > 0 && binding.edt1wh1wedst.isEnabled() && binding.edt1wh1wedft.getText().toString().length() > 0 && binding.edt1wh1wedft.isEnabled()) {
                    jsonarray_wed.put(1,binding.edt1wh1wedst.getText().toString().trim() + " to " + binding.edt1wh1wedft.getText().toString().trim());
                }
                if(binding.edt2wh1wedst.getText().toString().length() > 0 && binding.edt2wh1wedst.isEnabled() && binding.edt2wh1wedft.getText().toString().length() > 0 && binding.edt2wh1wedft.isEnabled()) {
                    jsonarray_wed.put(2,binding.edt2wh1wedst.getText().toString().trim() + " to " + binding.edt2wh1wedft.getText().toString().trim());
                }

            if(binding.optwh1wed.getText().toString().length() > 0){
                if(jsonarray_wed.length() == 1 && binding.optwh1wed.getText().toString().equals("Available")) {
                    jsonarray_wed.put(0,"Not available");
                } else {
                    jsonarray_wed.put(0,binding.optwh1wed.getText().toString());
                }
            } else {
                if(jsonarray_wed.length() != 1) {
                    jsonarray_wed.put(0,"Available");
                } else {
                    jsonarray_wed.put(0,"Not available");
                }
            }

            JSONArray jsonarray_thu = new JSONArray();
            jsonarray_thu.put(0,binding.optwh1thr.getText().toString());
                if(binding.edt1wh1thrst.getText().toString().length() > 0 && binding.edt1wh1thrst.isEnabled() && binding.edt1wh1thrft.getText().toString().length() > 0 && binding.edt1wh1thrft.isEnabled()) {
                    jsonarray_thu.put(1,binding.edt1wh1thrst.getText().toString().trim() + " to " + binding.edt1wh1thrft.getText().toString().trim());
                }
                if(binding.edt2wh1thrst.getText().toString().length() > 0 && binding.edt2wh1thrst.isEnabled() && binding.edt2wh1thrft.getText().toString().length() > 0 && binding.edt2wh1thrft.isEnabled()) {
                    jsonarray_thu.put(2,binding.edt2wh1thrst.getText().toString().trim() + " to " + binding.edt2wh1thrft.getText().toString().trim());
                }

            if(binding.optwh1thr.getText().toString().length() > 0){
                if(jsonarray_thu.length() == 1 && binding.optwh1thr.getText().toString().equals("Available")) {
                    jsonarray_thu.put(0,"Not available");
                } else {
                    jsonarray_thu.put(0,binding.optwh1thr.getText().toString());
                }
            } else {
                if(jsonarray_thu.length() != 1) {
                    jsonarray_thu.put(0,"Available");
                } else {
                    jsonarray_thu.put(0,"Not available");
                }
            }

            JSONArray jsonarray_fri = new JSONArray();
            jsonarray_fri.put(0,binding.optwh1fri.getText().toString());
                if(binding.edt1wh1frist.getText().toString().length() > 0 && binding.edt1wh1frist.isEnabled() && binding.edt1wh1frift.getText().toString().length() > 0 && binding.edt1wh1frift.isEnabled()) {
                    jsonarray_fri.put(1,binding.edt1wh1frist.getText().toString().trim() + " to " + binding.edt1wh1frift.getText().toString().trim());
                }
                if(binding.edt2wh1frist.getText().toString().length() > 0  && binding.edt2wh1frist.isEnabled() && binding.edt2wh1frift.getText().toString().length() > 0 && binding.edt2wh1frift.isEnabled()) {
                    jsonarray_fri.put(2,binding.edt2wh1frist.getText().toString().trim() + " to " + binding.edt2wh1frift.getText().toString().trim());
                }

            if(binding.optwh1fri.getText().toString().length() > 0){
                if(jsonarray_fri.length() == 1 && binding.optwh1fri.getText().toString().equals("Available")) {
                    jsonarray_fri.put(0,"Not available");
                } else {
                    jsonarray_fri.put(0,binding.optwh1fri.getText().toString());
                }
            } else {
                if(jsonarray_fri.length() != 1) {
                    jsonarray_fri.put(0,"Available");
                } else {
                    jsonarray_fri.put(0,"Not available");
                }
            }

            JSONArray jsonarray_sat = new JSONArray();
            jsonarray_sat.put(0,binding.optwh1sat.getText().toString());
                if(binding.edt1wh1satst.getText().toString().length() > 0 && binding.edt1wh1satst.isEnabled() && binding.edt1wh1satft.getText().toString().length() > 0 && binding.edt1wh1satft.isEnabled()) {
                    jsonarray_sat.put(1,binding.edt1wh1satst.getText().toString().trim() + " to " + binding.edt1wh1satft.getText().toString().trim());
                }
                if(binding.edt2wh1satst.getText().toString().length() > 0 && binding.edt2wh1satst.isEnabled() && binding.edt2wh1satft.getText().toString().length() > 0 && binding.edt2wh1satft.isEnabled()) {
                    jsonarray_sat.put(2,binding.edt2wh1satst.getText().toString().trim() + " to " + binding.edt2wh1satft.getText().toString().trim());
                }

            if(binding.optwh1sat.getText().toString().length() > 0){
                if(jsonarray_sat.length() == 1 && binding.optwh1sat.getText().toString().equals("Available")) {
                    jsonarray_sat.put(0,"Not available");
                } else {
                    jsonarray_sat.put(0,binding.optwh1sat.getText().toString());
                }
            } else {
                if(jsonarray_sat.length() != 1) {
                    jsonarray_sat.put(0,"Available");
                } else {
                    jsonarray_sat.put(0,"Not available");
                }
            }

            JSONArray jsonarray_sun = new JSONArray();
            jsonarray_sun.put(0,binding.optwh1sun.getText().toString());
                if(binding.edt1wh1sunst.getText().toString().length() > 0 && binding.edt1wh1sunst.isEnabled() && binding.edt1wh1sunft.getText().toString().length() > 0 && binding.edt1wh1sunft.isEnabled()) {
                    jsonarray_sun.put(1,binding.edt1wh1sunst.getText().toString().trim() + " to " + binding.edt1wh1sunft.getText().toString().trim());
                }
                if(binding.edt2wh1sunst.getText().toString().length() > 0 && binding.edt2wh1sunst.isEnabled() && binding.edt2wh1sunft.getText().toString().length() > 0 && binding.edt2wh1sunft.isEnabled()) {
                    jsonarray_sun.put(2,binding.edt2wh1sunst.getText().toString().trim() + " to " + binding.edt2wh1sunft.getText().toString().trim());
                }

            if(binding.optwh1sun.getText().toString().length() > 0){
                if(jsonarray_sun.length() == 1 && binding.optwh1sun.getText().toString().equals("Available")) {
                    jsonarray_sun.put(0,"Not available");
                } else {
                    jsonarray_sun.put(0,binding.optwh1sun.getText().toString());
                }
            } else {
                // Same outcome as the other days, with the length test written the other way
                // round.
                if(jsonarray_sun.length() == 1) {
                    jsonarray_sun.put(0,"Not available");
                } else {
                    jsonarray_sun.put(0,"Available");
                }
            }


            // Each day array always holds its status at index 0, so every day key is written and
            // each week always carries all seven days.
            if(jsonarray_mon.length() > 0)
                jsonBody_1.put("Monday", jsonarray_mon);
            if(jsonarray_tue.length() > 0)
                jsonBody_1.put("Tuesday", jsonarray_tue);
            if(jsonarray_wed.length() > 0)
                jsonBody_1.put("Wednesday", jsonarray_wed);
            if(jsonarray_thu.length() > 0)
                jsonBody_1.put("Thursday", jsonarray_thu);
            if(jsonarray_fri.length() > 0)
                jsonBody_1.put("Friday", jsonarray_fri);
            if(jsonarray_sat.length() > 0)
                jsonBody_1.put("Saturday", jsonarray_sat);
            if(jsonarray_sun.length() > 0)
                jsonBody_1.put("Sunday", jsonarray_sun);
            if(jsonBody_1.length() > 0) {
                // ScheduleWeek labels the object as week 1 alongside its day keys.
                jsonBody_1.put("ScheduleWeek","Week 1");
                // Week 1 goes at array index 0 and week 2 at index 1, the same order initValues
                // reads them back in.
                leavearray.put(0,jsonBody_1);
            }

            JSONObject jsonBody_2 = new JSONObject();

            // Week 2 days are built the same way from the wh2 fields.
            JSONArray jsonarray1_mon = new JSONArray();
            jsonarray1_mon.put(0,binding.optwh2mnd.getText().toString());
                if(binding.edt1wh2mndst.getText().toString().length() > 0 && binding.edt1wh2mndst.isEnabled() && binding.edt1wh2mndft.getText().toString().length() > 0 && binding.edt1wh2mndft.isEnabled()) {
                    jsonarray1_mon.put(1,binding.edt1wh2mndst.getText().toString().trim() + " to " + binding.edt1wh2mndft.getText().toString().trim());
                }
                if(binding.edt2wh2mndst.getText().toString().length() > 0 && binding.edt2wh2mndst.isEnabled() && binding.edt2wh2mndft.getText().toString().length() > 0 && binding.edt2wh2mndft.isEnabled()) {
                    jsonarray1_mon.put(2,binding.edt2wh2mndst.getText().toString().trim() + " to " + binding.edt2wh2mndft.getText().toString().trim());
                }

            if(binding.optwh2mnd.getText().toString().length() > 0){
                if(jsonarray1_mon.length() == 1 && binding.optwh2mnd.getText().toString().equals("Available")) {
                    jsonarray1_mon.put(0,"Not available");
                } else {
                    jsonarray1_mon.put(0,binding.optwh2mnd.getText().toString());
                }

            } else {
                if(jsonarray1_mon.length() != 1) {
                    jsonarray1_mon.put(0,"Available");
                } else {
                    jsonarray1_mon.put(0,"Not available");
                }
            }

            JSONArray jsonarray1_tue = new JSONArray();
            jsonarray1_tue.put(0,binding.optwh2tue.getText().toString());
                if(binding.edt1wh2tuest.getText().toString().length() > 0 && binding.edt1wh2tuest.isEnabled() && binding.edt1wh2tueft.getText().toString().length() > 0 && binding.edt1wh2tueft.isEnabled()) {
                    jsonarray1_tue.put(1,binding.edt1wh2tuest.getText().toString().trim() + " to " + binding.edt1wh2tueft.getText().toString().trim());
                }
                if(binding.edt2wh2tuest.getText().toString().length() > 0 && binding.edt2wh2tuest.isEnabled() && binding.edt2wh2tueft.getText().toString().length() > 0 && binding.edt2wh2tueft.isEnabled()) {
                    jsonarray1_tue.put(2,binding.edt2wh2tuest.getText().toString().trim() + " to " + binding.edt2wh2tueft.getText().toString().trim());
                }

            if(binding.optwh2tue.getText().toString().length() > 0){
                if(jsonarray1_tue.length() == 1 && binding.optwh2tue.getText().toString().equals("Available")) {
                    jsonarray1_tue.put(0,"Not available");
                } else {
                    jsonarray1_tue.put(0,binding.optwh2tue.getText().toString());
                }
            } else {
                if(jsonarray1_tue.length() != 1) {
                    jsonarray1_tue.put(0,"Available");
                } else {
                    jsonarray1_tue.put(0,"Not available");
                }
            }

            JSONArray jsonarray1_wed = new JSONArray();
            jsonarray1_wed.put(0,binding.optwh2wed.getText().toString());
                if(binding.edt1wh2wedst.getText().toString().length() > 0 && binding.edt1wh2wedst.isEnabled() && binding.edt1wh2wedft.getText().toString().length() > 0 && binding.edt1wh2wedft.isEnabled()) {
                    jsonarray1_wed.put(1,binding.edt1wh2wedst.getText().toString().trim() + " to " + binding.edt1wh2wedft.getText().toString().trim());
                }
                if(binding.edt2wh2wedst.getText().toString().length() > 0 && binding.edt2wh2wedst.isEnabled() && binding.edt2wh2wedft.getText().toString().length() > 0 && binding.edt2wh2wedft.isEnabled()) {
                    jsonarray1_wed.put(2,binding.edt2wh2wedst.getText().toString().trim() + " to " + binding.edt2wh2wedft.getText().toString().trim());
                }

            if(binding.optwh2wed.getText().toString().length() > 0){
                if(jsonarray1_wed.length() == 1 && binding.optwh2wed.getText().toString().equals("Available")) {
                    jsonarray1_wed.put(0,"Not available");
                } else {
                    jsonarray1_wed.put(0,binding.optwh2wed.getText().toString());
                }
            } else {
                if(jsonarray1_wed.length() != 1) {
                    jsonarray1_wed.put(0,"Available");
                } else {
                    jsonarray1_wed.put(0,"Not available");
                }
            }

            JSONArray jsonarray1_thu = new JSONArray();
            jsonarray1_thu.put(0,binding.optwh2thr.getText().toString());
                if(binding.edt1wh2thrst.getText().toString().length() > 0 && binding.edt1wh2thrst.isEnabled() && binding.edt1wh2thrft.getText().toString().length() > 0 && binding.edt1wh2thrft.isEnabled()) {
                    jsonarray1_thu.put(1,binding.edt1wh2thrst.getText().toString().trim() + " to " + binding.edt1wh2thrft.getText().toString().trim());
                }
                if(binding.edt2wh2thrst.getText().toString().length() > 0 && binding.edt2wh2thrst.isEnabled() && binding.edt2wh2thrft.getText().toString().length() > 0 && binding.edt2wh2thrft.isEnabled()) {
                    jsonarray1_thu.put(2,binding.edt2wh2thrst.getText().toString().trim() + " to " + binding.edt2wh2thrft.getText().toString().trim());
                }

            if(binding.optwh2thr.getText().toString().length() > 0){
                if(jsonarray1_thu.length() == 1 && binding.optwh2thr.getText().toString().equals("Available")) {
                    jsonarray1_thu.put(0,"Not available");
                } else {
                    jsonarray1_thu.put(0,binding.optwh2thr.getText().toString());
                }
            } else {
                if(jsonarray1_thu.length() != 1) {
                    jsonarray1_thu.put(0,"Available");
                } else {
                    jsonarray1_thu.put(0,"Not available");
                }
            }

            JSONArray jsonarray1_fri = new JSONArray();
            jsonarray1_fri.put(0,binding.optwh2fri.getText().toString());
                if(binding.edt1wh2frist.getText().toString().length() > 0 && binding.edt1wh2frist.isEnabled() && binding.edt1wh2frift.getText().toString().length() > 0 && binding.edt1wh2frift.isEnabled()) {
                    jsonarray1_fri.put(1,binding.edt1wh2frist.getText().toString().trim() + " to " + binding.edt1wh2frift.getText().toString().trim());
                }
                if(binding.edt2wh2frist.getText().toString().length() > 0 && binding.edt1wh2frift.isEnabled() && binding.edt2wh2frift.getText().toString().length() > 0 && binding.edt2wh2frift.isEnabled()) {
                    jsonarray1_fri.put(2,binding.edt2wh2frist.getText().toString().trim() + " to " + binding.edt2wh2frift.getText().toString().trim());
                }

            if(binding.optwh2fri.getText().toString().length() > 0){
                if(jsonarray1_fri.length() == 1 && binding.optwh2fri.getText().toString().equals("Available")) {
                    jsonarray1_fri.put(0,"Not available");
                } else {
                    jsonarray1_fri.put(0,binding.optwh2fri.getText().toString());
                }
            } else {
                if(jsonarray1_fri.length() != 1) {
                    jsonarray1_fri.put(0,"Available");
                } else {
                    jsonarray1_fri.put(0,"Not available");
                }
            }

            JSONArray jsonarray1_sat = new JSONArray();
            jsonarray1_sat.put(0,binding.optwh2sat.getText().toString());
                if(binding.edt1wh2satst.getText().toString().length() > 0 && binding.edt1wh2satst.isEnabled() && binding.edt1wh2satft.getText().toString().length() > 0 && binding.edt1wh2satft.isEnabled()) {
                    jsonarray1_sat.put(1,binding.edt1wh2satst.getText().toString().trim() + " to " + binding.edt1wh2satft.getText().toString().trim());
                }
                if(binding.edt2wh2satst.getText().toString().length() > 0 && binding.edt2wh2satst.isEnabled() && binding.edt2wh2satft.getText().toString().length() > 0 && binding.edt2wh2satft.isEnabled()) {
                    jsonarray1_sat.put(2,binding.edt2wh2satst.getText().toString().trim() + " to " + binding.edt2wh2satft.getText().toString().trim());
                }

            if(binding.optwh2sat.getText().toString().length() > 0){
                if(jsonarray1_sat.length() == 1 && binding.optwh2sat.getText().toString().equals("Available")) {
                    jsonarray1_sat.put(0,"Not available");
                } else {
                    jsonarray1_sat.put(0,binding.optwh2sat.getText().toString());
                }
            } else {
                if(jsonarray1_sat.length() != 1) {
                    jsonarray1_sat.put(0,"Available");
                } else {
                    jsonarray1_sat.put(0,"Not available");
                }
            }

            JSONArray jsonarray1_sun = new JSONArray();
            jsonarray1_sun.put(0,binding.optwh2sun.getText().toString());
                if(binding.edt1wh2sunst.getText().toString().length() > 0 && binding.edt1wh2sunst.isEnabled() && binding.edt1wh2sunft.getText().toString().length() > 0 && binding.edt1wh2sunft.isEnabled()) {
                    jsonarray1_sun.put(1,binding.edt1wh2sunst.getText().toString().trim() + " to " + binding.edt1wh2sunft.getText().toString().trim());
                }
                if(binding.edt2wh2sunst.getText().toString().length() > 0 && binding.edt2wh2sunst.isEnabled() && binding.edt2wh2sunft.getText().toString().length() > 0 && binding.edt2wh2sunft.isEnabled()) {
                    jsonarray1_sun.put(2,binding.edt2wh2sunst.getText().toString().trim() + " to " + binding.edt2wh2sunft.getText().toString().trim());
                }

            if(binding.optwh2sun.getText().toString().length() > 0){
                if(jsonarray1_sun.length() == 1 && binding.optwh2sun.getText().toString().equals("Available")) {
                    jsonarray1_sun.put(0,"Not available");
                } else {
                    jsonarray1_sun.put(0,binding.optwh2sun.getText().toString());
                }
            } else {
                if(jsonarray1_sun.length() != 1) {
                    jsonarray1_sun.put(0,"Available");
                } else {
                    jsonarray1_sun.put(0,"Not available");
                }
            }


            if(jsonarray1_mon.length() > 0)
                jsonBody_2.put("Monday", jsonarray1_mon);
            if(jsonarray1_tue.length() > 0)
                jsonBody_2.put("Tuesday", jsonarray1_tue);
            if(jsonarray1_wed.length() > 0)
                jsonBody_2.put("Wednesday", jsonarray1_wed);
            if(jsonarray1_thu.length() > 0)
                jsonBody_2.put("Thursday", jsonarray1_thu);
            if(jsonarray1_fri.length() > 0)
                jsonBody_2.put("Friday", jsonarray1_fri);
            if(jsonarray1_sat.length() > 0)
                jsonBody_2.put("Saturday", jsonarray1_sat);
            if(jsonarray1_sun.length() > 0)
                jsonBody_2.put("Sunday", jsonarray1_sun);

            if(jsonBody_2.length() > 0) {
                jsonBody_2.put("ScheduleWeek","Week 2");
                leavearray.put(1,jsonBody_2);
            }

            // Schedule and AnnualLeave are added last, once both weeks are complete.
            objparams.put("Schedule",leavearray);
            objparams.put("AnnualLeave",jsonArrayleave);

            // The whole payload, user id included, is written to the debug log.
            Log.d(MyAvailabilityFragment.class.getSimpleName(),objparams.toString());

            // Sent as a raw JSON body with a UTF-8 charset. The response arrives in case 170 of
            // successResponse or errorResponse.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), objparams.toString());
            Call<JsonElement> call = MyApplication.getWsAUListener().postAUData(body);
            new WSUtils().requestForJsonObject(getActivity(), 170, call, this);
        } catch (JSONException e) {
            // A JSON error is printed and no request is sent.
            e.printStackTrace();
        }
    }
    /**
     * Shows menu_au_more anchored at the tapped icon and forwards the chosen item, with this day's
     * views and flag indices, to onMoreButtonClickListener. Returning true marks the click as
     * handled.
     */
    private void onMoreButtonClick(View view,CustomTextView name,LinearLayout ll, TextView optionlabel,EditText edt1st, EditText edt1ft, EditText edt2st, EditText edt2ft,int index1,int index2) {
        PopupMenu popupMenu = new PopupMenu(activity, view);
        popupMenu.setOnMenuItemClickListener(item -> {
            onMoreButtonClickListener.onItemClick(item,name,ll,optionlabel, edt1st, edt1ft, edt2st, edt2ft,index1, index2);
            return true;
        });
        popupMenu.inflate(R.menu.menu_au_more);
        popupMenu.show();
    }

    /**
     * Callback contract for the per-day menu. item is the chosen entry, name the day label, ll the
     * day's container and optionlabel the status text. The four fields are the two slots' start
     * and finish fields, and index1 and index2 are their check flag numbers.
     */
    public interface OnMoreButtonClickListener {
        void onItemClick(MenuItem item,CustomTextView name, LinearLayout ll, TextView optionlabel,EditText edt1st, EditText edt1ft, EditText edt2st, EditText edt2ft,int index1,int index2);
    }
}
