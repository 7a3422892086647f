package mycc.cic.jbcconnect.utils;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mycc.cic.jbcconnect.AuthWebApi.IParserListener;
import mycc.cic.jbcconnect.AuthWebApi.WSUtils;
import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.Models.Clients;
import mycc.cic.jbcconnect.Models.HomeTiles;
import mycc.cic.jbcconnect.Models.Playstorekeys;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Static helpers and process-wide state shared by every screen: toasts, the loading dialog, the
 * user-action log, the date formats the screens and the server exchange, and the tile styling.
 */
public class Common {
    private static final String TAG = "Common";

    public static int SCREEN_WIDTH;
    // Clients picked for a new post (ClientsFragment), their names, and the text shown for them.
    public static List<String> clientIds = new ArrayList<>();
    public static List<String> modified = new ArrayList<>();
    public static List<Clients> list_clients = new ArrayList<>();
    public static String itemsSelected = "";
    // Photo of a post being written, kept while the client picker is open.
    public static String tempImagPath = "";
    public static File tempFile;
    public static Bitmap tempBitmap;
    // Row range of the published posts page.
    public static int startCount = 1, endCount = 5;
    // Unread notifications shown in the side menu.
    public static int slidemenucount = 0;
    // The downloaded document ViewPdfFragment opens.
    public static String URL_FILES = "";
    public static boolean popup = false;
    public static boolean webpage = false;

    // Dates as the server sends them (any trailing time is ignored) and as the screens show them.
    public static final SimpleDateFormat selDateFormat_1 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    public static final SimpleDateFormat selDateFormat_2 = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
    public static final SimpleDateFormat selDateFormat_4 = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
    public static final SimpleDateFormat reminderFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
    // A screen date and a picker time, e.g. "05/03/2024 02:30 PM".
    public static final SimpleDateFormat medication_format = new SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.getDefault());
    public static final SimpleDateFormat newformat = new SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.getDefault());
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());
    public static final SimpleDateFormat timeFormat11 = new SimpleDateFormat("hh:mm a", Locale.getDefault());
    public static final SimpleDateFormat timeHrFormat11 = new SimpleDateFormat("hh:mm a", Locale.getDefault());
    // Server time stamps.
    public static final SimpleDateFormat shedulerFormatServer = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
    public static final SimpleDateFormat msgDateFormat_1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
    public static final SimpleDateFormat msgDateFormat_2 = new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault());
    // Post stamps ("dd/MM/yyyy, hh:mm:ss a", as Constants.whatsFormat) and how they are shown.
    private static final SimpleDateFormat postFormat = new SimpleDateFormat("dd/MM/yyyy, hh:mm:ss a", Locale.getDefault());
    private static final SimpleDateFormat postDisplayFormat = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.getDefault());
    private static final SimpleDateFormat serverDateTime = new SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.getDefault());

    private static ProgressDialog loadingDialog;
    private static Toast phonelistToast;

    // Mood pictures, 1 happy to 5 angry, as MessageDialog.showMoods offers them.
    private static final String[] MOOD_ICONS = {
            "https://res.cloudinary.com/example-cloud/image/upload/v1561110958/emojis/new/happy.png",
            "https://res.cloudinary.com/example-cloud/image/upload/v1561110958/emojis/new/bored.png",
            "https://res.cloudinary.com/example-cloud/image/upload/v1561110958/emojis/new/neutral.png",
            "https://res.cloudinary.com/example-cloud/image/upload/v1561110958/emojis/new/sad.png",
            "https://res.cloudinary.com/example-cloud/image/upload/v1561110958/emojis/new/angry.png"};
    private static final String[] MOOD_NAMES = {"happy", "bored", "neutral", "sad", "angry"};

    /**
     * Receives the message typed into the contact-us dialog with the tile it was opened from.
     */
    public interface Clickpage {
        void onpageClick(String message, HomeTiles tile);
    }

    public static void showToast(Context context, String message) {
        if (context != null)
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The phone-book toast is kept so the next search can cancel it first (stoptoast).
     */
    public static void showToastphonelist(Context context, String message) {
        phonelistToast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        phonelistToast.show();
    }

    public static void stoptoast() {
        if (phonelistToast != null)
            phonelistToast.cancel();
    }

    public static void showLoadingDialog(Context context) {
        showLoadingDialog(context, "Loading...");
    }

    /**
     * One loading dialog at a time: a new one replaces any still showing.
     */
    public static void showLoadingDialog(Context context, String message) {
        if (context == null)
            return;
        hideLoadingDialog();
        loadingDialog = new ProgressDialog(context);
        loadingDialog.setMessage(message);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    public static void hideLoadingDialog() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing())
                loadingDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadingDialog = null;
    }

    /**
     * Message with okText; yesNo adds cancelText ("Cancel" when empty). A null listener only
     * closes the dialog.
     */
    public static void showAlertMessage(Context context, String message, String okText, String cancelText,
                                        View.OnClickListener okClick, View.OnClickListener cancelClick, boolean yesNo) {
        if (context == null)
            return;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(okText, (d, which) -> {
            if (okClick != null)
                okClick.onClick(((AlertDialog) d).getButton(which));
        });
        if (yesNo) {
            builder.setNegativeButton(TextUtils.isEmpty(cancelText) ? "Cancel" : cancelText, (d, which) -> {
                if (cancelClick != null)
                    cancelClick.onClick(((AlertDialog) d).getButton(which));
            });
        }
        builder.show();
    }

    /**
     * Replaces the text a previous call added to the same container, so it shows one message.
     */
    public static void ShowErrorText(Context context, String message, ViewGroup layout) {
        if (context == null || layout == null)
            return;
        View old = layout.findViewWithTag(TAG);
        if (old != null)
            layout.removeView(old);
        TextView textView = new TextView(context);
        textView.setTag(TAG);
        textView.setText(message);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.DKGRAY);
        textView.setPadding(dpToPx(16), dpToPx(24), dpToPx(16), dpToPx(24));
        layout.addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.setVisibility(View.VISIBLE);
    }

    /**
     * Logs a user action (e.g. "Login" under "SignIn") with api/useractivity/submitaction for the
     * stored user and site. The answer comes back to listener under request code 127.
     */
    public static void CallUserActions(String action, String eventType, Context context, IParserListener listener) {
        LocalStorage localStorage = MyApplication.localStorage;
        Call<JsonElement> call = MyApplication.getWsClientListenerLocal().submitAction("", localStorage.getString("id", ""),
                eventType, action, localStorage.getString("siteId", ""));
        WSUtils.requestForJsonObject(context, WSUtils.REQ_REPORT_SUBMISSION, call, listener);
    }

    /**
     * Marks the stored user's notification msgId as read (api/Users/UpdateNotification); the
     * answer comes back under request code 166.
     */
    public static void CallNotificationDismiss(String msgId, Context context, IParserListener listener) {
        Call<JsonElement> call = MyApplication.getWsClientListenerLocal().updatemessages(MyApplication.localStorage.getString("id", ""), msgId);
        WSUtils.requestForJsonObject(context, WSUtils.REQ_UDT_MSG, call, listener);
    }

    /**
     * The contact-us dialog of a btncontactus tile. An empty message is refused; a typed one goes
     * to clickpage, which sends it. The dialog opens over the fragment that asks for it, or over
     * the home screen.
     */
    public static void showDialogContactus(Clickpage clickpage, HomeTiles homeTiles) {
        Context context = clickpage instanceof Fragment ? ((Fragment) clickpage).getActivity() : MainActivity.parent;
        if (context == null)
            return;
        final Dialog dialog = getDialogDimen(context, R.layout.popup_contactus, SCREEN_WIDTH - SCREEN_WIDTH / 6);
        dialog.setCancelable(true);
        TextView tvTitle = dialog.findViewById(R.id.tvContactTitle);
        EditText edtMessage = dialog.findViewById(R.id.edtContactMessage);
        Button btnSend = dialog.findViewById(R.id.btnContactSend);
        Button btnCancel = dialog.findViewById(R.id.btnContactCancel);
        if (homeTiles != null && !TextUtils.isEmpty(homeTiles.name))
            tvTitle.setText(homeTiles.name);
        String theme = MyApplication.localStorage.getString("theme", "");
        if (theme != null && theme.length() > 0)
            btnSend.getBackground().setColorFilter(Color.parseColor(theme), PorterDuff.Mode.SRC_ATOP);
        btnSend.setOnClickListener(v -> {
            String message = edtMessage.getText().toString().trim();
            if (message.length() == 0) {
                showToast(context, "Please enter your message");
                return;
            }
            dialog.dismiss();
            clickpage.onpageClick(message, homeTiles);
        });
        btnCancel.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Same shape as PopupUtils.getDialogDimen: no title, not cancelable, the given width and
     * wrap-content height, transparent window so the layout's own background shows.
     */
    public static Dialog getDialogDimen(Context context, int layout, int popupwidth) {
        Dialog dialog = new Dialog(context);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = popupwidth;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return dialog;
    }

    public static void startNewActivity(Context context, Class<?> activity, Bundle bundle) {
        startNewActivity(context, activity, false, bundle);
    }

    /**
     * isFinish also closes the calling activity.
     */
    public static void startNewActivity(Context context, Class<?> activity, boolean isFinish, Bundle bundle) {
        Intent intent = new Intent(context, activity);
        if (bundle != null)
            intent.putExtras(bundle);
        context.startActivity(intent);
        if (isFinish && context instanceof android.app.Activity)
            ((android.app.Activity) context).finish();
    }

    /**
     * Opens the installed app named by its package, or its store page when it is not installed.
     */
    public static void startApplication(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null)
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Playstorekeys.APPS_DETAILS + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * For apps that are not in the store: opens the installed app, or else fetches its installer
     * from fileURL.
     */
    public static void CustomstartApplication(Context context, String packageName, String name, String fileURL) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            showToast(context, "Downloading " + name);
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fileURL));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Analytics stand-in: the event is written to the log.
     */
    public static void AnalyticsLog(String event, String category, String label) {
        Log.i(TAG, "analytics " + event + " / " + category + " / " + label);
    }

    public static void InitializeAnalytics(String screen, Bundle bundle) {
        Log.i(TAG, "analytics screen " + screen + " " + bundle);
    }

    public static boolean checkInternetConnection(Context context) {
        return new ConnectionDetector(context).isConnectingToInternet();
    }

    public static void setWindowDimensions(Context context) {
        SCREEN_WIDTH = context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * A post picture fills the width at 3:4; [0] width, [1] height in pixels.
     */
    public static String[] fitImages(Context context) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        return new String[]{String.valueOf(width), String.valueOf(width * 3 / 4)};
    }

    /**
     * Size of a concierge tile in the two-column grid, keeping the w:h proportion; [0] width,
     * [1] height in pixels.
     */
    public static String[] conciergewidth(String width, String height, Context context) {
        int tileWidth = context.getResources().getDisplayMetrics().widthPixels / 2;
        int tileHeight = tileWidth * Integer.parseInt(height) / Integer.parseInt(width);
        return new String[]{String.valueOf(tileWidth), String.valueOf(tileHeight)};
    }

    /**
     * Tile background: top-to-bottom gradient with rounded corners. Empty colours leave it as is.
     */
    public static void customView(View view, String colorStart, String colorEnd, float corner) {
        GradientDrawable drawable = gradient(colorStart, colorEnd);
        if (drawable != null) {
            drawable.setCornerRadius(corner);
            view.setBackground(drawable);
        }
    }

    public static void customBannerView(View view, String colorStart, String colorEnd) {
        GradientDrawable drawable = gradient(colorStart, colorEnd);
        if (drawable != null)
            view.setBackground(drawable);
    }

    private static GradientDrawable gradient(String colorStart, String colorEnd) {
        if (TextUtils.isEmpty(colorStart) || TextUtils.isEmpty(colorEnd))
            return null;
        return new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{Color.parseColor(colorStart), Color.parseColor(colorEnd)});
    }

    public static void displayImageRound(final Context context, final ImageView imageView, String url, int placeholder) {
        Glide.with(context).load(url).asBitmap().centerCrop().placeholder(placeholder).error(placeholder)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable round = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        round.setCircular(true);
                        imageView.setImageDrawable(round);
                    }
                });
    }

    /**
     * Tile tags may name http links; the app talks https only.
     */
    public static String changeTag(String tag) {
        return tag.trim().replace("http://", "https://");
    }

    public static boolean isJSONValid(String text) {
        try {
            new JSONObject(text);
        } catch (JSONException ex) {
            try {
                new JSONArray(text);
            } catch (JSONException ex1) {
                return false;
            }
        }
        return true;
    }

    public static boolean isJson(String text) {
        try {
            new Gson().fromJson(text, Object.class);
            return true;
        } catch (JsonSyntaxException e) {
            return false;
        }
    }

    public static boolean isEmailValid(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static String convertStreamToString(InputStream inputStream) {
        StringBuilder builder = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (builder.length() > 0)
                    builder.append('\n');
                builder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    //region times and dates

    /**
     * A picker time as the time fields show it, e.g. 14:05 gives "02:05 PM".
     */
    public static String getTime(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        return timeFormat.format(calendar.getTime()).toUpperCase();
    }

    /**
     * The hour of day (0-23) of a time text in the given format; 0 when it does not parse.
     */
    public static int changeTimeFormat(SimpleDateFormat format, String time) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(time));
            return calendar.get(Calendar.HOUR_OF_DAY);
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Availability times and dates as the form shows them: the am/pm marker in capitals.
     */
    public static String getAUTime(String time) {
        return time.replace("am", "AM").replace("pm", "PM");
    }

    /**
     * A date (the server's yyyy-MM-dd or the screens' dd/MM/yyyy) and an "hh:mm AM" time as
     * epoch millis; 0 when they do not parse.
     */
    public static long getTimeInMillis(String date, String time) {
        try {
            return serverDateTime.parse(date + " " + time).getTime();
        } catch (ParseException | NullPointerException e) {
            return getTimeInMillis22(date, time);
        }
    }

    public static long getTimeInMillis(String dateTime, SimpleDateFormat format) {
        try {
            return format.parse(dateTime).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * A dd/MM/yyyy date and an "hh:mm AM" time as epoch millis; 0 when they do not parse.
     */
    public static long getTimeInMillis22(String date, String time) {
        try {
            return medication_format.parse(date + " " + time).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    public static String getStringFromDate(Date date) {
        return selDateFormat_2.format(date);
    }

    public static String getDateFromMillis(long millis, SimpleDateFormat format) {
        return format.format(new Date(millis));
    }

    /**
     * Reformats a date text; one that does not parse is returned unchanged.
     */
    public static String changeDateFormat(String date, SimpleDateFormat from, SimpleDateFormat to) {
        try {
            return to.format(from.parse(date));
        } catch (ParseException | NullPointerException e) {
            return date;
        }
    }

    public static String getDate(String date, SimpleDateFormat from, SimpleDateFormat to) {
        return changeDateFormat(date, from, to);
    }

    /**
     * A post's dd/MM/yyyy date as "05 Mar 2024".
     */
    public static String convDateTime(String date) {
        return changeDateFormat(date, selDateFormat_2, selDateFormat_4);
    }

    /**
     * A comment's "dd/MM/yyyy, hh:mm:ss a" stamp as "05 Mar 2024 02:30 PM".
     */
    public static String convDateTime22(String date) {
        return changeDateFormat(date, postFormat, postDisplayFormat);
    }

    /**
     * An invoice's server date as dd/MM/yyyy.
     */
    public static String parseDate(String date) {
        return changeDateFormat(date, selDateFormat_1, selDateFormat_2);
    }

    public static String getCurrentTime() {
        return medication_format.format(new Date()).toUpperCase();
    }

    public static String getMoodDateTime22() {
        return postFormat.format(new Date()).toUpperCase();
    }

    /**
     * Whether today lies from start to end (dd/MM/yyyy, both days included); no end means open.
     */
    public static boolean checkTodayInBetween(String start, String end) {
        try {
            Date today = selDateFormat_2.parse(selDateFormat_2.format(new Date()));
            if (today.before(selDateFormat_2.parse(start)))
                return false;
            return TextUtils.isEmpty(end) || !today.after(selDateFormat_2.parse(end));
        } catch (ParseException | NullPointerException e) {
            return false;
        }
    }

    /**
     * The first repeat of a reminder at time that is still ahead of now; without a frequency the
     * time itself.
     */
    public static long getNextAvailableTime(long time, String frequency) {
        long interval = frequencyMillis(frequency);
        if (interval > 0) {
            while (time <= System.currentTimeMillis())
                time += interval;
        }
        return time;
    }

    /**
     * The repeat after time, one frequency later; without a frequency the time itself.
     */
    public static long changeFrequencyFormatMinutes11(long time, String frequency) {
        return time + frequencyMillis(frequency);
    }

    /**
     * "30 Minutes", "Every 4 hours", "Daily", "2 weeks" ... as millis; 0 for none.
     */
    private static long frequencyMillis(String frequency) {
        if (TextUtils.isEmpty(frequency))
            return 0;
        String text = frequency.toLowerCase();
        Matcher number = Pattern.compile("\\d+").matcher(text);
        long count = number.find() ? Long.parseLong(number.group()) : 1;
        if (text.contains("min"))
            return count * 60 * 1000;
        if (text.contains("hour"))
            return count * 60 * 60 * 1000;
        if (text.contains("day") || text.contains("daily"))
            return count * 24 * 60 * 60 * 1000;
        if (text.contains("week"))
            return count * 7 * 24 * 60 * 60 * 1000;
        return 0;
    }

    /**
     * Calendar.DAY_OF_WEEK values of a "Monday,Tuesday" list, padded with 0 to seven entries; an
     * empty list means every day.
     */
    public static List<Integer> getCondition(String availableDays) {
        String[] names = {"sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday"};
        List<Integer> days = new ArrayList<>();
        String text = availableDays == null ? "" : availableDays.toLowerCase();
        for (int i = 0; i < names.length; i++) {
            if (text.length() == 0 || text.contains(names[i]))
                days.add(Calendar.SUNDAY + i);
        }
        while (days.size() < 7)
            days.add(0);
        return days;
    }

    public static void setAlaramManager(Context context, long triggerAt, PendingIntent pendingIntent) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms())
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
        else
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
    }
    //endregion

    //region moods: 1 happy, 2 bored, 3 neutral, 4 sad, 5 angry; 0 or 6 none yet

    /**
     * Follows the resident's name on the family's banner.
     */
    public static String getMoodString(int mood) {
        if (mood >= 1 && mood <= 5)
            return "is feeling " + MOOD_NAMES[mood - 1];
        return "has not shared a mood yet";
    }

    public static String getMoodStringResident(int mood) {
        if (mood >= 1 && mood <= 5)
            return "I am feeling " + MOOD_NAMES[mood - 1];
        return "How are you feeling today?";
    }

    public static String getMoodIcon(int mood) {
        if (mood >= 1 && mood <= 5)
            return MOOD_ICONS[mood - 1];
        return null;
    }
    //endregion

    //region device

    /**
     * Degrees a camera photo must turn to stand upright, from its EXIF orientation.
     */
    public static int getCameraPhotoOrientation(Context context, Uri imageUri, String imagePath) {
        try {
            ExifInterface exif = new ExifInterface(imagePath);
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static Bitmap rotateImage(Bitmap source, int angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    public static String getDeviceModel(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    @SuppressWarnings("deprecation")
    public static boolean isMyServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName()))
                return true;
        }
        return false;
    }

    /**
     * Whether the staff user's tiles include the job list or my jobs, whose counts the home page
     * then loads.
     */
    public static boolean checkJobs() {
        try {
            JSONArray tiles = new JSONObject(MyApplication.localStorage.getString("SessionData", "")).getJSONArray("tiles");
            for (int i = 0; i < tiles.length(); i++) {
                String refcode = tiles.getJSONObject(i).optString("refcode");
                if (refcode.equalsIgnoreCase("joblist") || refcode.equalsIgnoreCase("myjobs"))
                    return true;
            }
        } catch (JSONException e) {
            Log.d(TAG, "no tiles stored");
        }
        return false;
    }
    //endregion
}
