/*
 * Shows a screen that wakes the device and appears over the lock screen, playing an alert tone. It
 * shows either a reminder's details or a one-question survey built from intent extras. The tone's
 * MediaPlayer is kept on MyApplication, so onResume, the 40-second timer and stopVoice all share
 * the same field. Survey answers collect in ansSurveyList, with one entry per question id, as the
 * checkbox and radio listeners update them. The button handlers stop the tone, close the activity
 * through stopVoice and cancel the alarm broadcast keyed by the "notifId" extra.
 */
package mycc.cic.jbcconnect;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.CompoundButtonCompat;
import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mycc.cic.jbcconnect.AuthWebApi.IParserListener;
import mycc.cic.jbcconnect.Database.ConnectRoomDatabase;
import mycc.cic.jbcconnect.Database.DadQuetionAns;
import mycc.cic.jbcconnect.Database.DadsOkQuetions;
import mycc.cic.jbcconnect.databinding.ActivityDemoBinding;
import mycc.cic.jbcconnect.utils.LocalStorage;

public class ReminderDialogActivity extends AppCompatActivity implements View.OnClickListener, IParserListener {

    private static final String TAG = "ReminderDialogActivity";
    private ActivityDemoBinding binding;
    private Bundle bundle;

    private ConnectRoomDatabase vayoRoomDB;
    /**
     * Survey answers, one DadQuetionAns per question id. Each listener calls removeIfAny before
     * adding, and tvOk serializes the whole list.
     */
    private List<DadQuetionAns> ansSurveyList = new ArrayList<>();
    private List<TextView> freeTextList = new ArrayList<>();

    /**
     * Filled from extras in showDynamicForm. Its id becomes the question id of every answer entry
     * the listeners create.
     */
    DadsOkQuetions quetion = new DadsOkQuetions();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_demo);
        // These flags let the activity show over the keyguard and switch the screen on, so a
        // reminder that fires on a locked device is visible at once.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initComponents();
    }

    @Override
    public void onResume() {
        super.onResume();

        // start music
        if (MyApplication.getInstance().medPlayer == null) {
            MyApplication.getInstance().medPlayer = MediaPlayer.create(this, R.raw.alert_tone);
            MyApplication.getInstance().medPlayer.start();
            MyApplication.getInstance().medPlayer.setLooping(true);
            // After 40000 ms (40 seconds) the tone is stopped and released only if it is still
            // playing. If stopVoice has already cleared the field, this sees null and does
            // nothing.
            new Handler().postDelayed(() -> {
                if (MyApplication.getInstance().medPlayer != null && MyApplication.getInstance().medPlayer.isPlaying()) {
                    MyApplication.getInstance().medPlayer.stop();
                    MyApplication.getInstance().medPlayer.release();
                    MyApplication.getInstance().medPlayer = null;
                }
            }, 40000);
        }
    }

    /**
     * Picks the form from the extras. "from_dad_ok" is checked first, so a bundle with both keys
     * shows only the survey. With neither key, or no extras, no form is shown and only the button
     * listeners are wired.
     */
    private void initComponents() {
        setFinishOnTouchOutside(false);
        vayoRoomDB = ConnectRoomDatabase.getDatabase(this);

        bundle = getIntent().getExtras();
        // Hidden by default. Only showReminderForm makes the reminder card visible.
        binding.rmLayout.setVisibility(View.GONE);

        if (bundle != null && bundle.containsKey("from_dad_ok")) {
            showDynamicForm();
        } else if (bundle != null && bundle.containsKey("title")) {
            showReminderForm(bundle);
            binding.llOkCancel.setVisibility(View.GONE);
            binding.tvSingleOk.setVisibility(View.VISIBLE);

            // getBoolean returns false when "isCapture" is absent, so the single OK button shows
            // unless the extra is true. When it is true, the OK/Cancel pair replaces that button.
            if (bundle.getBoolean("isCapture")) {
                binding.llOkCancel.setVisibility(View.VISIBLE);
                binding.tvSingleOk.setVisibility(View.GONE);
            } else {
                binding.llOkCancel.setVisibility(View.GONE);
                binding.tvSingleOk.setVisibility(View.VISIBLE);
            }
        }
        // A non-empty stored "theme" value must be a color string that Color.parseColor accepts,
        // such as "#RRGGBB". Otherwise this throws. An empty one leaves the buttons untinted.
        if (LocalStorage.getInstance(this).getString("theme", "").length() > 0) {
            binding.tvOk.getBackground().setColorFilter(Color.parseColor(LocalStorage.getInstance(this).getString("theme", "")), PorterDuff.Mode.SRC_ATOP);
            binding.tvSingleOk.getBackground().setColorFilter(Color.parseColor(LocalStorage.getInstance(this).getString("theme", "")), PorterDuff.Mode.SRC_ATOP);
        }


        // All three buttons go to onClick below, which switches on the view id.
        binding.tvOk.setOnClickListener(this);
        binding.tvCancel.setOnClickListener(this);
        binding.tvSingleOk.setOnClickListener(this);
    }


    /**
     * Copies the question fields from extras and renders them by selectionType, ignoring case.
     * "True/False" and "Single Selection" both use a radio group, "Multi Selection" uses
     * checkboxes, and any other value renders nothing. A missing "selectionType" extra gives null,
     * and equalsIgnoreCase then throws NullPointerException.
     */
    private void showDynamicForm() {
        quetion.id = bundle.getString("id");
        quetion.question = bundle.getString("question");
        quetion.answers = bundle.getString("answers");
        quetion.selectionType = bundle.getString("selectionType");
        quetion.startTime = bundle.getString("startTime");
        quetion.endTime = bundle.getString("endTime");
        List<DadsOkQuetions> ansSurveyList = new ArrayList<>();
        if (quetion.selectionType.equalsIgnoreCase("Multi Selection")) { //Multi Selection
            getMultiSelect(quetion);
        } else if (quetion.selectionType.equalsIgnoreCase("True/False")) {
            getRadioGroup(quetion);
        } else if (quetion.selectionType.equalsIgnoreCase("Single Selection")) {
            getRadioGroup(quetion);
        }
    }

    /**
     * Appends a padded, black, 20sp label to the survey container.
     */
    private void addText(String title) {
        TextView textView = new TextView(this);
        textView.setTextSize(20);
        textView.setPadding(20, 20, 20, 20);
        textView.setText(title);
        textView.setTextColor(Color.parseColor("#000000"));
        binding.llSurvey.addView(textView);
    }

    /**
     * Fills the reminder card, with fallback text when title, instructions or message is missing
     * or empty. Date and time become ranges only when the end value is non-null and non-empty. For
     * example, "time" 10:00 with "endTime" 11:00 shows "10:00 - 11:00".
     */
    private void showReminderForm(Bundle mBundle) {
        binding.rmLayout.setVisibility(View.VISIBLE);
        // The title is looked up inside rmLayout, while the other fields use the activity-wide
        // findViewById.
        TextView tvTitle = (TextView) binding.rmLayout.findViewById(R.id.rm_txtviewname);
        TextView tvInstructions = (TextView) findViewById(R.id.rm_txtviewdesp);
        TextView tvEventType = (TextView) findViewById(R.id.rm_txtviewtype);
        TextView tvDate = (TextView) findViewById(R.id.rm_txtviewdate);
        TextView tvTime = (TextView) findViewById(R.id.rm_txtviewtime);
        tvTitle.setText(!TextUtils.isEmpty(mBundle.getString("title")) ? mBundle.getString("title") : "Untitled");
        tvInstructions.setText(!TextUtils.isEmpty(mBundle.getString("instructions")) ? mBundle.getString("instructions") : "No description");
        tvEventType.setText(!TextUtils.isEmpty(mBundle.getString("message")) ? mBundle.getString("message") : "No Event Type");
        if (mBundle.getString("endDate") != null && mBundle.getString("endDate").length() > 0) {
            tvDate.setText(mBundle.getString("date") + " - " + mBundle.getString("endDate"));
        } else {
            tvDate.setText(mBundle.getString("date"));
        }

        if (mBundle.getString("endTime") != null && mBundle.getString("endTime").length() > 0) {
            tvTime.setText(mBundle.getString("time") + " - " + mBundle.getString("endTime"));
        } else {
            tvTime.setText(mBundle.getString("time"));
        }

    }

    /**
     * Adds the question label with an id parsed from quetion.id, so a non-numeric id throws
     * NumberFormatException. It then adds one checkbox per comma-separated answer: "Yes,No,Maybe"
     * gives three boxes with ids 0, 1 and 2. The split keeps spaces, so "Yes, No" labels the
     * second box " No".
     */
    private void getMultiSelect(DadsOkQuetions quetion) {
        TextView textView = new TextView(this);
        textView.setId(Integer.parseInt(quetion.id));
        textView.setTextSize(20);
        textView.setPadding(20, 20, 20, 20);
        textView.setTextColor(Color.parseColor("#000000"));
        textView.setText(quetion.question);
        binding.llSurvey.addView(textView);

        List<String> rbAnswerList = new ArrayList<>(Arrays.asList(quetion.answers.split(",")));
        final LinearLayout llRadioButtons = new LinearLayout(this);
        llRadioButtons.setOrientation(LinearLayout.VERTICAL);
        llRadioButtons.setPadding(0, 0, 0, 5);
        CheckBox[] cbValues = new CheckBox[rbAnswerList.size()];
        // i and j advance together, so j always equals i.
        for (int i = 0, j = 0; i < rbAnswerList.size(); i++) {
            cbValues[j] = new CheckBox(this);
            cbValues[j].setText(rbAnswerList.get(i));
            cbValues[j].setTextSize(17);
            cbValues[j].setPadding(5, 5, 5, 5);
            cbValues[j].setId(i);
            cbValues[j].setTextColor(Color.parseColor("#9f9f9f"));
            // Unchecked boxes take the first tint and checked boxes the second.
            ColorStateList colorStateList = new ColorStateList(new int[][]{
                    new int[]{-android.R.attr.state_checked},
                    new int[]{android.R.attr.state_checked}
            }, new int[]{
                    Color.parseColor("#123456"),
                    Color.parseColor("#728394")
            });
            CompoundButtonCompat.setButtonTintList(cbValues[j], colorStateList);
            // Toggles the clicked text in this question's stored answer string instead of reading
            // the checkbox's checked state.
            cbValues[j].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox cb = (CheckBox) v;
                    StringBuilder sb = new StringBuilder();
                    // an already stored answer is removed from the stored list instead of added
                    DadQuetionAns dadQuetionAns = alreadyAnsContains(quetion.id, cb.getText().toString());
                    // Example: stored "A,B" plus a click on C finds no match, builds "A,B,C" and
                    // replaces the entry. A later click on B makes alreadyAnsContains rewrite the
                    // stored entry to "A,C" in place, so nothing is added.
                    boolean isCanSend = true;
                    if (dadQuetionAns != null) {
                        isCanSend = false;
                    } else {
                        if (!TextUtils.isEmpty(getAnsText(quetion.id))) {
                            sb.append(getAnsText(quetion.id));
                            sb.append(",");
                            sb.append(cb.getText().toString());
                        } else {
                            sb.append(cb.getText().toString());
                        }
                    }
                    if (isCanSend) {
                        // Dropping the old entry before adding the new one keeps a single entry
                        // for this question id.
                        removeIfAny(quetion.id);
                        ansSurveyList.add(new DadQuetionAns(quetion.id, sb.toString(), bundle.getString("userId")));
                    }
                }
            });
            llRadioButtons.addView(cbValues[j]);
            j++;
        }
        binding.llSurvey.addView(llRadioButtons);
    }

    /**
     * Finds the entry with this question id and looks for ans among its comma-separated answers,
     * ignoring case. On a match it removes that one value, writes the rest back joined by commas,
     * and returns the entry. It returns null when no entry or no value matches. Removing the only
     * value leaves an entry whose answer string is empty.
     */
    private DadQuetionAns alreadyAnsContains(String id, String ans) {
        for (int i = 0; i < ansSurveyList.size(); i++) {
            if (ansSurveyList.get(i).QuestionId.equals(id)) {
                String[] split = TextUtils.split(ansSurveyList.get(i).Answers, ",");
                List<String> rbAnswerList = new ArrayList<>(Arrays.asList(split));
                for (int j = 0; j < rbAnswerList.size(); j++) {
                    if (rbAnswerList.get(j).equalsIgnoreCase(ans)) {
                        rbAnswerList.remove(rbAnswerList.get(j));
                        ansSurveyList.get(i).Answers = TextUtils.join(",", rbAnswerList);
                        return ansSurveyList.get(i);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the answer string of the first entry with a matching id, or null if none.
     * TextUtils.equals also treats two nulls as equal.
     */
    private String getAnsText(String id) {
        for (int i = 0; i < ansSurveyList.size(); i++) {
            if (TextUtils.equals(ansSurveyList.get(i).QuestionId, id)) {
                return ansSurveyList.get(i).Answers;
            }
        }
        return null;
    }

    /**
     * Builds the same label and comma-split answers as getMultiSelect, but inside a RadioGroup, so
     * only one choice is checked at a time. The buttons get ids 0 to n-1, which the group uses to
     * track the checked button.
     */
    private void getRadioGroup(DadsOkQuetions quetion) {
        TextView textView = new TextView(this);
        textView.setId(Integer.parseInt(quetion.id));
        textView.setTextSize(20);
        textView.setPadding(20, 20, 20, 20);
        textView.setTextColor(Color.parseColor("#000000"));
        textView.setText(quetion.question);
        binding.llSurvey.addView(textView);
        RadioGroup rdbGroup = new RadioGroup(this);
        rdbGroup.setOrientation(RadioGroup.VERTICAL);
        List<String> rbAnswerList = new ArrayList<>(Arrays.asList(quetion.answers.split(",")));
        RadioButton[] rdbValues = new RadioButton[rbAnswerList.size()];
        for (int i = 0, j = 0; i < rbAnswerList.size(); i++) {
            rdbValues[j] = new RadioButton(this);
            rdbValues[j].setText(rbAnswerList.get(i));
            rdbValues[j].setTextSize(17);
            rdbValues[j].setPadding(5, 5, 5, 5);
            rdbValues[j].setId(i);
            ColorStateList colorStateList = new ColorStateList(new int[][]{
                    new int[]{-android.R.attr.state_checked},
                    new int[]{android.R.attr.state_checked}
            }, new int[]{
                    Color.parseColor("#123456"),
                    Color.parseColor("#728394")
            });
            CompoundButtonCompat.setButtonTintList(rdbValues[j], colorStateList);
            rdbValues[j].setTextColor(Color.parseColor("#9f9f9f"));
            // setSelected changes the view's selected state, which is separate from the checked
            // state the group tracks.
            rdbValues[j].setSelected(true);
            rdbGroup.addView(rdbValues[j]);
            j++;
        }
        // Each change of choice replaces this question's entry with the text of the newly checked
        // button, so only the latest choice is kept.
        rdbGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioChkBtn = (RadioButton) group.findViewById(group.getCheckedRadioButtonId());
                removeIfAny(quetion.id);
                ansSurveyList.add(new DadQuetionAns(quetion.id, radioChkBtn.getText().toString(), bundle.getString("userId")));

            }
        });
        binding.llSurvey.addView(rdbGroup);
    }

    /**
     * Removes entries whose question id equals id. Every caller runs it right before adding an
     * entry for that id, which keeps at most one entry per id.
     */
    private void removeIfAny(String id) {
        for (int i = 0; i < ansSurveyList.size(); i++) {
            if (TextUtils.equals(ansSurveyList.get(i).QuestionId, id)) {
                ansSurveyList.remove(ansSurveyList.get(i));
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id to one of the three buttons.
        switch (view.getId()) {
            case R.id.tvCancel:
                // Cancel closes the activity through stopVoice(true). The alarm cancellation after
                // it still runs in this same call.
                stopVoice(true);
                cancelDismissNotification();
                break;
            case R.id.tvOk:
                // For a survey, each non-empty free-text answer is keyed by its view id and
                // replaces any earlier entry for that id.
                if (bundle != null && bundle.containsKey("from_dad_ok")) {
                    for (int i = 0; i < freeTextList.size(); i++) {
                        EditText edittext = (EditText) freeTextList.get(i);
                        DadQuetionAns ansSurvey = new DadQuetionAns(String.valueOf(edittext.getId()), freeTextList.get(i).getText().toString(), bundle.getString("userId"));
                        if (!TextUtils.isEmpty(freeTextList.get(i).getText().toString())) {
                            removeIfAny(String.valueOf(edittext.getId()));
                            ansSurveyList.add(ansSurvey);
                        }
                    }

                    // Sends only when the first entry's answer is non-empty. A multi-select answer
                    // cleared to "" fails this check, and then the tone stops but the activity
                    // stays open.
                    if (ansSurveyList != null && ansSurveyList.size() > 0 && !TextUtils.isEmpty(ansSurveyList.get(0).Answers)) {
                        // Gson turns the list into a JSON array. Every '[' and ']' character is
                        // then removed from the text, leaving the objects separated by commas.
                        String ansSurveyList = new Gson().toJson(this.ansSurveyList).replace("[", "").replace("]", "");
                        Log.e(TAG, ansSurveyList.toString());
                        requestForDadsAnswer(ansSurveyList);
                        stopVoice(true);
                    } else {
                        stopVoice(false);
                    }
                }
                // Runs in both the survey and reminder cases, whether or not anything was sent.
                cancelDismissNotification();
                break;
            // bundle is read here without a null check. This button is made visible only in the
            // "title" branch, where bundle is non-null.
            case R.id.tvSingleOk:

                cancelDismissNotification();
                stopVoice(true);
                // Only capture reminders report acceptance. Others just dismiss and close.
                if (bundle.getBoolean("isCapture")) {
                    requestForReminderAcceptance("True");
                }
                break;
        }
    }

    /**
     * Builds a broadcast PendingIntent from the receiver class, with the "notifId" extra as the
     * request code. AlarmManager.cancel removes alarms whose intent matches it, and the
     * PendingIntent is then cancelled itself. getInt returns 0 when "notifId" is absent.
     */
    private void cancelDismissNotification() {
        Intent receiverIntent = new Intent(this, ReminderNotificationReceiver.class);
        if (bundle != null) {
            PendingIntent pendingIntent;
            // Above API 30 the flag is FLAG_IMMUTABLE, since API 31 requires a mutability flag to
            // be given. Older versions use FLAG_ONE_SHOT.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                pendingIntent = PendingIntent.getBroadcast(this, bundle.getInt("notifId"), receiverIntent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent = PendingIntent.getBroadcast(this, bundle.getInt("notifId"), receiverIntent, PendingIntent.FLAG_ONE_SHOT);
            }
            AlarmManager alarm = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
            alarm.cancel(pendingIntent);
            pendingIntent.cancel();
        }
    }

    /**
     * Uses the default behaviour, which finishes this activity. stopVoice calls this to close the
     * screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    private void requestForReminderAcceptance(String isAccept) {


    }

    private void requestForDadsAnswer(String reminderId) {


    }

    @Override
    public void errorResponse(int apiType, String message) {

    }

    @Override
    public void noInternetConnection(int apiType) {

    }

    @Override
    public void successResponse(int apiType, Object response) {

    }

    /**
     * Logs the raw response text at error level under TAG.
     */
    private void parseReminderAck(String response) {
        Log.e(TAG, response);
    }

    /**
     * Stops and releases the shared tone only while it is playing, and clears the field so a later
     * onResume can create a new one. A player that exists but is not playing is left alone. With
     * isExit true it also closes the activity through onBackPressed.
     */
    private void stopVoice(boolean isExit) {
        if (MyApplication.getInstance().medPlayer != null && MyApplication.getInstance().medPlayer.isPlaying()) {
            MyApplication.getInstance().medPlayer.stop();
            MyApplication.getInstance().medPlayer.release();
            MyApplication.getInstance().medPlayer = null;
        }
        if (isExit)
            onBackPressed();
    }

    @Override
    public void unSuccessResponse(int apiType, Object response) {

    }
}
