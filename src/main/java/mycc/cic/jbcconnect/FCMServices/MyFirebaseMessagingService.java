/*
 * Receives Firebase Cloud Messaging data pushes and turns each into a system notification, an
 * in-app update, a dialog or an incoming-call screen. onMessageReceived loads LocalStorage, then
 * sends upload-file pushes to initFileUpload and all others to initMessages. initMessages
 * dispatches first on the lowercased title through a switch, then on substrings of the title, and
 * posts a generic notification when no branch set notReceived. Most branches build a MainActivity
 * PendingIntent, let UpdateResidentFamily add family extras, and pass it to alertsandBroadcast,
 * which prepares the shared high-importance channel before the branch posts. Branches read and
 * write shared state on MyApplication and MainActivity.parent, and the uniqueID field is used both
 * as notification id and as PendingIntent request code.
 */
package mycc.cic.jbcconnect.FCMServices;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import mycc.cic.jbcconnect.CallActivity;
import mycc.cic.jbcconnect.Chatmodule.Chathomefragment;
import mycc.cic.jbcconnect.Chatmodule.Chatmessagefragment;
import mycc.cic.jbcconnect.Fragments.HomeFragment_Dynamic;
import mycc.cic.jbcconnect.Fragments.JobListNewFragment;
import mycc.cic.jbcconnect.Fragments.MyOrdersFragment;
import mycc.cic.jbcconnect.Fragments.OpenVideoFragment_demo;
import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.Receivers.OnCancelBroadcastReceiver;
import mycc.cic.jbcconnect.Services.MedicationReminderReceiver;
import mycc.cic.jbcconnect.Services.MedicationService;
import mycc.cic.jbcconnect.Services.RingtonePlayingService;
import mycc.cic.jbcconnect.SplashActivity;
import mycc.cic.jbcconnect.WebActivity;
import mycc.cic.jbcconnect.utils.LocalStorage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields hold state for the message being handled and are overwritten by each new message, so no
 * branch may rely on values left over from an earlier push.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Notification id and PendingIntent request code for the current message. initMessages sets it
     * from the clock, and several branches set it again just before posting, so each notification
     * usually gets a new id and does not replace an earlier one.
     */
    int uniqueID = 0;
    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Cleared at the start of initMessages and set by every branch that recognises the title,
     * whether or not it posts anything. If it is still false after all checks, the generic
     * notification at the end of initMessages is posted.
     */
    private boolean notReceived;
    /**
     * Loaded in onMessageReceived before any routing, because the user-id checks, the staff group
     * list and UpdateResidentFamily all read it through this field.
     */
    LocalStorage localStorage;


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // The whole data map is logged before any checks, including pushes whose map is empty.
        Log.d(TAG, remoteMessage.getData().toString());
        localStorage = LocalStorage.getInstance(MyFirebaseMessagingService.this);
        // A push with an empty data map reaches no handler, so nothing is shown for it.
        if (remoteMessage.getData().size() > 0) {
            if(remoteMessage.getData().containsKey("AppURL")) {
                if (!TextUtils.isEmpty(remoteMessage.getData().get("AppURL"))) {
                    String appUrl = remoteMessage.getData().get("AppURL");
                }
            }
            // An id equal to uploadfile in any letter case goes to initFileUpload; any other id,
            // an empty one, or no id key at all goes to the general dispatcher in initMessages.
            if(remoteMessage.getData().containsKey("id")) {
                if (remoteMessage.getData().get("id") != null && remoteMessage.getData().get("id").length() > 0 && remoteMessage.getData().get("id").toLowerCase().contentEquals("uploadfile")) {
                    initFileUpload(remoteMessage.getData());
                }else{
                    initMessages(remoteMessage.getData());
                }
            }else{
                initMessages(remoteMessage.getData());
            }
        }
    }

    /*
    This method holds all the notification actions
     */

    AlertDialog alertDialog = null;

    /**
     * Title and body default to empty strings when missing or empty. A push without a title
     * matches no switch case and no substring check, so it ends at the generic notification with
     * an empty title.
     */
    private void initMessages(Map<String, String> data) {
        String title = "", message = "";
        if (data.containsKey("title") && !TextUtils.isEmpty(data.get("title"))) {
            title = data.get("title");
        }
        if (data.containsKey("body") && !TextUtils.isEmpty(data.get("body"))){
            message = data.get("body");
        }
        // Caller name used only by the call branches; a push without callername shows Untitled in
        // the missed-call texts and on the call notification.
        String callTitle="Untitled";
        if (data.containsKey("callername") && !TextUtils.isEmpty(data.get("callername"))){
            callTitle = data.get("callername");
        }
        // Casting the millisecond clock to int keeps its low 32 bits, so the id can be negative
        // and the same value comes back only after 2^32 ms, about 49.7 days.
        uniqueID = (int) System.currentTimeMillis();


        // Reset here so the fallback at the end decides only on this message's handling.
        notReceived = false;
        // The switch compares the lowercased title, so New Post and NEW POST hit the same case.
        // The substring checks after the switch are case sensitive except the one for inactive.
        switch (title.toLowerCase()) {
            /*--------------POST----------------*/
            case "new story":
            // Both post titles open MainActivity as a launcher entry carrying KEY_NEW_POST.
            // MessageId is passed on whenever the key exists, even if its value is empty.
            case "new post": {
                Intent intent = new Intent(MyFirebaseMessagingService.this, MainActivity.class);
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("KEY_NEW_POST", "New Post");
                // containsKey alone is checked here, so a null or empty MessageId is still put on
                // the intent.
                if (data.containsKey("MessageId")){
                    intent.putExtra("MessageId",data.get("MessageId"));
                }
                // Adds family_id and family_siteid only for the userType values handled in
                // UpdateResidentFamily; other users get the intent unchanged.
                UpdateResidentFamily(data,"famresid",intent);
                int flags=0;
                // SDK above R means API 31 and later, where a PendingIntent must state its
                // mutability, so FLAG_IMMUTABLE is set there; older releases pass no flags at all.
                if(android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                    flags = PendingIntent.FLAG_IMMUTABLE;
                }
                // Using uniqueID as request code keeps this PendingIntent apart from those of
                // earlier notifications whose MainActivity intents compare equal, so each
                // notification keeps its own MessageId and family extras.
                PendingIntent pi = PendingIntent.getActivity(MyFirebaseMessagingService.this, uniqueID, intent, flags);
                // The manager is stored on MyApplication; the disconnect call branch uses that
                // same field to cancel every notification of the app.
                MyApplication.getInstance().mNotificationManager = (NotificationManager)  getSystemService(NOTIFICATION_SERVICE);
                NotificationCompat.Builder builder1 = alertsandBroadcast(MyFirebaseMessagingService.this, pi, "New Post", message);
                MyApplication.getInstance().mNotificationManager.notify(uniqueID, builder1.build());
                notReceived = true;
            }
            break;
            // Same pattern as the post case, with the KEY_NEW_NEWGROUP extra and New Group as the
            // fixed notification title.
            case "new group": {
                Intent intent5 = new Intent(MyFirebaseMessagingService.this, MainActivity.class);
                intent5.setAction(Intent.ACTION_MAIN);
                intent5.addCategory(Intent.CATEGORY_LAUNCHER);
                intent5.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent5.putExtra("KEY_NEW_NEWGROUP", "New Group");
                if (data.containsKey("MessageId")){
                    intent5.putExtra("MessageId",data.get("MessageId"));
                }
                UpdateResidentFamily(data,"famresid",intent5);
                int flags5=0;
                if(android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                    flags5 = PendingIntent.FLAG_IMMUTABLE;
                }
                PendingIntent pi5 = PendingIntent.getActivity(MyFirebaseMessagingService.this, uniqueID, intent5, flags5);
                MyApplication.getInstance().mNotificationManager = (NotificationManager)  getSystemService(NOTIFICATION_SERVICE);
                NotificationCompat.Builder builder5 = alertsandBroadcast(MyFirebaseMessagingService.this, pi5, "New Group", message);
                MyApplication.getInstance().mNotificationManager.notify(uniqueID, builder5.build());
                notReceived = true;
            }
            break;
            // Same pattern again with KEY_NEW_NEWPOST; the fixed title Whats happening post is
            // shown instead of the incoming title.
            case "whats happening post": {
                Intent newpost = new Intent(MyFirebaseMessagingService.this, MainActivity.class);
                newpost.setAction(Intent.ACTION_MAIN);
                newpost.addCategory(Intent.CATEGORY_LAUNCHER);
                newpost.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                newpost.putExtra("KEY_NEW_NEWPOST", "Whats happening post");
                if (data.containsKey("MessageId")){
                    newpost.putExtra("MessageId",data.get("MessageId"));
                }
                UpdateResidentFamily(data,"famresid",newpost);
                int flags1=0;
                if(android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                    flags1 = PendingIntent.FLAG_IMMUTABLE;
                }
                PendingIntent pi1 = PendingIntent.getActivity(MyFirebaseMessagingService.this, uniqueID, newpost, flags1);
                MyApplication.getInstance().mNotificationManager = (NotificationManager)  getSystemService(NOTIFICATION_SERVICE);
                NotificationCompat.Builder builder2 = alertsandBroadcast(MyFirebaseMessagingService.this, pi1, "Whats happening post", message);
                MyApplication.getInstance().mNotificationManager.notify(uniqueID, builder2.build());
                notReceived = true;
            }
            break;
            // Same pattern with the KEY_NEW_SUREVY extra key exactly as spelled here, and New
            // Survey as the fixed title.
            case "new survey": {
                Intent survey = new Intent(MyFirebaseMessagingService.this, MainActivity.class);
                survey.setAction(Intent.ACTION_MAIN);
                survey.addCategory(Intent.CATEGORY_LAUNCHER);
                survey.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                survey.putExtra("KEY_NEW_SUREVY", "New Survey");
                if (data.containsKey("MessageId")){
                    survey.putExtra("MessageId",data.get("MessageId"));
                }
                UpdateResidentFamily(data,"famresid",survey);
                int flags2=0;
                if(android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                    flags2 = PendingIntent.FLAG_IMMUTABLE;
                }
                PendingIntent pi2 = PendingIntent.getActivity(MyFirebaseMessagingService.this, uniqueID, survey, flags2);
                MyApplication.getInstance().mNotificationManager = (NotificationManager)  getSystemService(NOTIFICATION_SERVICE);
                NotificationCompat.Builder builder3 = alertsandBroadcast(MyFirebaseMessagingService.this, pi2, "New Survey", message);
                MyApplication.getInstance().mNotificationManager.notify(uniqueID, builder3.build());
                notReceived = true;
            }
            break;
            /*-------------------CARE SHARE CALL-----------*/
            case "careshare":{
                // Call handling runs only while MyApplication.mSession is null. When it is not
                // null the push shows nothing, yet notReceived is still set below, so no fallback
                // notification appears either.
                if(MyApplication.getInstance().mSession==null) {
                    if(MainActivity.parent!=null) {
                        // If the fragment shown in the homeFragment container is
                        // OpenVideoFragment_demo, it is removed and the back stack popped before
                        // the new call is handled.
                        Fragment fragment = MainActivity.parent.getSupportFragmentManager().findFragmentById(R.id.homeFragment);
                        if (fragment instanceof OpenVideoFragment_demo) {
                            FragmentTransaction transaction = MainActivity.parent.getSupportFragmentManager().beginTransaction();
                            transaction.remove(fragment);
                            transaction.commit();
                            MainActivity.parent.getSupportFragmentManager().popBackStack();
                        }
                    }
                    // NNStartTime holds a time of day in hh:mm:ss aa form. When it is empty, the
                    // call page is shown at once without any timing check.
                    if (MyApplication.getInstance().NNStartTime.length() > 0) {
                        try {

                            // hh is the 12-hour clock and aa the AM/PM marker, so both strings
                            // must use this exact layout for parse to succeed.
                            SimpleDateFormat format2 = new SimpleDateFormat("hh:mm:ss aa");
                            Date startDate = format2.parse(MyApplication.getInstance().NNStartTime);
                            // Formatting now and parsing it back puts both values on the same base
                            // date with whole-second precision, so only the times of day are
                            // compared, not dates.
                            Date endDate = format2.parse(format2.format(new Date()).toString());
                            // When now is not later than the start, for example equal times or a
                            // start late in the evening compared after midnight, neither branch
                            // runs and NNStartTime keeps its value.
                            if (endDate.getTime() > startDate.getTime()) {
                                long result = endDate.getTime() - startDate.getTime();
                                // A gap of 37000 ms or more counts as missed. Start 10:00:00 AM
                                // and now 10:00:40 AM gives 40000, so a missed-call notification
                                // is posted; now 10:00:20 AM gives 20000, so the call page opens.
                                if (result >= 37000) {
                                    //Missed call
                                    Log.d("Mslg", "Out of time");
                                    MyApplication.getInstance().NNStartTime = "";
                                    Context context = MyFirebaseMessagingService.this;
                                    Intent intent1 = new Intent(Intent.ACTION_MAIN);
                                    intent1.putExtra("DELAY", "delayed");
                                    intent1.setClass(context, SplashActivity.class);
                                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    // On API 31 and later these one-shot and update-current flags
                                    // are replaced by FLAG_IMMUTABLE alone, not combined with it,
                                    // so they apply only on older releases.
                                    int flags1=PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT;
                                    if(android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                                        flags1 = PendingIntent.FLAG_IMMUTABLE;
                                    }
                                    PendingIntent contentIntent = PendingIntent.getActivity(context, uniqueID, intent1, flags1);

                                    MyApplication.getInstance().mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                                    // The missed-call notification opens SplashActivity with the
                                    // DELAY extra rather than the call screen.
                                    NotificationCompat.Builder builder = alertsandBroadcast(MyFirebaseMessagingService.this, contentIntent, "Missed Call", "You missed a call from " + callTitle);
                                    MyApplication.getInstance().mNotificationManager.notify(uniqueID, builder.build());

                                } else {
                                    // Cleared before ShowCallPage so a later call push does not
                                    // measure its gap against this start time.
                                    MyApplication.getInstance().NNStartTime = "";
                                    Log.d("Mslg", "In time");
                                    ShowCallPage(data, message, callTitle);
                                }
                            }
                        } catch (ParseException e) {
                            // An unparsable NNStartTime shows nothing and leaves the stored value
                            // in place for the next call push.
                            e.printStackTrace();
                        }
                    } else {
                        ShowCallPage(data, message, callTitle);
                    }
                }
                    // Set whether or not any call handling ran, so a careshare push never reaches
                    // the generic notification.
                    notReceived = true;
            }
            break;
            case "disconnect call": {

                // The null check guards the case where the field was never filled; cancelAll
                // removes every notification this app has posted, including the incoming-call one.
                if(MyApplication.getInstance().mNotificationManager!=null) {
                    MyApplication.getInstance().mNotificationManager.cancelAll();
                }
                // Only on API 28 and later is the ringtone stopped here and a missed-call
                // notification considered; the broadcast below is sent on every version.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    //stop ringtone
                    if(MyApplication.getInstance().appringtone!=null) {
                        if (MyApplication.getInstance().appringtone.isPlaying())
                            MyApplication.getInstance().appringtone.stop();
                    }
                    //missed call notification when the app is not visible
                    if(!MyApplication.activityVisible) {
                        // The missed-call notification is posted only while
                        // MyApplication.activityVisible is false; a visible app learns of the
                        // disconnect through the broadcast alone.
                        ShowNotificationPie(callTitle);
                    }
                }
                // Sent with ACTION_MAIN plus the message and caller name, so any receiver
                // registered in the app for that action can react to the hang-up.
                sendBroadcast(new Intent(Intent.ACTION_MAIN).putExtra("CallMessage",message).putExtra("callername",callTitle));
                notReceived = true;
            }
            break;
            case "new service":case"service change":case"upcoming service":
                // A fresh clock id is taken here, and showNotification posts with it as both
                // request code and notification id.
                uniqueID = (int) System.currentTimeMillis();
                showNotification(MyFirebaseMessagingService.this, data, title, message, uniqueID);
                notReceived = true;
                break;
            case "resident meal alert":{
                MyApplication.getInstance().mNotificationManager = (NotificationManager)  getSystemService(NOTIFICATION_SERVICE);
                // No content intent is passed, so tapping the notification opens nothing; it only
                // carries the title and body.
                NotificationCompat.Builder builder7 = alertsandBroadcast(MyFirebaseMessagingService.this, null, title, message);
                MyApplication.getInstance().mNotificationManager.notify(uniqueID, builder7.build());
                notReceived = true;
            }
            break;
            /*------------SPECIFIC USERS------------*/
            case "broadcast":
            case "sos":
            case "wellness check":
            case "appointment":
                // The latest title and body are saved under fbtitle and fbmessage on every device
                // that receives the push, before the user-id check below.
                if(title.length()>0){
                    localStorage.putString("fbtitle",title);
                }
                if(message.length()>0){
                    localStorage.putString("fbmessage",message);
                }
                // Only the account whose stored id equals the push's userid is notified. A push
                // for another account, or without userid, posts nothing but is still marked
                // handled.
                if (data.containsKey("userid") && data.get("userid") != null && data.get("userid").length() > 0 && data.get("userid").contentEquals(localStorage.getString("id", ""))) {
                    Intent intent2 = new Intent(MyFirebaseMessagingService.this, MainActivity.class);
                    intent2.putExtra("title",title);
                    UpdateResidentFamily(data,"famresid",intent2);
                    int flags2=0;
                    if(android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                        flags2 = PendingIntent.FLAG_IMMUTABLE;
                    }
                    PendingIntent pi2 = PendingIntent.getActivity(MyFirebaseMessagingService.this, uniqueID, intent2, flags2);
                    MyApplication.getInstance().mNotificationManager = (NotificationManager)  getSystemService(NOTIFICATION_SERVICE);
                    NotificationCompat.Builder builder3 = alertsandBroadcast(MyFirebaseMessagingService.this, pi2, title, message);
                    MyApplication.getInstance().mNotificationManager.notify(uniqueID, builder3.build());
                }
                notReceived = true;
                break;
            /*------Mood-----*/
            case "mood":
            // famresid stays empty when the key is missing or blank, and the MOOD broadcast then
            // goes out without a resid extra.
            case "good day": {
                String famresid="";
                {
                    if (data.containsKey("famresid") && data.get("famresid") != null && data.get("famresid").length() > 0) {
                        famresid = data.get("famresid");
                    }
                }
                // With the app hidden, the screen is woken and a notification posted whose intent
                // comes from addMood, which also records the resident id on MyApplication.
                if (!MyApplication.activityVisible) {
                    ScreenOn();
                    uniqueID = (int) System.currentTimeMillis();
                    MyApplication.getInstance().mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    NotificationCompat.Builder builder1 = alertsandBroadcast(MyFirebaseMessagingService.this, addMood(data, uniqueID), title, message);
                    MyApplication.getInstance().mNotificationManager.notify(uniqueID, builder1.build());
                } else {

                    // If the app counts as visible but MainActivity.parent is null, neither the
                    // broadcast nor a notification is sent.
                    if(MainActivity.parent!=null) {
                        Fragment fragment = MainActivity.parent.getSupportFragmentManager().findFragmentById(R.id.homeFragment);
                        // When HomeFragment_Dynamic is on screen, a MOOD broadcast replaces the
                        // notification so the open page can react in place.
                        if (fragment instanceof HomeFragment_Dynamic) {
                            Intent intent = new Intent("MOOD").putExtra("title", "mood");
                            if (famresid.length()>0){
                                intent.putExtra("resid",famresid);
                            }
                            sendBroadcast(intent);
                        } else {
                            // Any other visible screen gets the same notification as the hidden
                            // case, but without waking the screen and with the id from the start
                            // of initMessages.
                            MyApplication.getInstance().mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                            NotificationCompat.Builder builder1 = alertsandBroadcast(MyFirebaseMessagingService.this, addMood(data, uniqueID), title, message);
                            MyApplication.getInstance().mNotificationManager.notify(uniqueID, builder1.build());
                        }
                    }
                }
                notReceived = true;
            }
            break;

            /*------individual users-----*/
            case "new invoice":
            // Invoices and statements follow the per-user rule: only the matching userid is
            // notified, and others consume the push silently.
            case "new statement":
                if (data.containsKey("userid") && data.get("userid") != null && data.get("userid").length() > 0 && data.get("userid").contentEquals(localStorage.getString("id", ""))) {
                    Intent invoice = new Intent(MyFirebaseMessagingService.this, MainActivity.class);
                    invoice.putExtra("title",title);
                    // linkurl is passed as KEY_LINKURL only when it is non-empty; otherwise
                    // MainActivity receives just the title.
                    if (data.containsKey("linkurl") && data.get("linkurl") != null && data.get("linkurl").length() > 0) {
                        invoice.putExtra("KEY_LINKURL",data.get("linkurl"));
                    }
                    UpdateResidentFamily(data,"famresid",invoice);
                    int flags2=0;
                    if(android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                        flags2 = PendingIntent.FLAG_IMMUTABLE;
                    }
                    PendingIntent pi2 = PendingIntent.getActivity(MyFirebaseMessagingService.this, uniqueID, invoice, flags2);
                    MyApplication.getInstance().mNotificationManager = (NotificationManager)  getSystemService(NOTIFICATION_SERVICE);
                    NotificationCompat.Builder builder3 = alertsandBroadcast(MyFirebaseMessagingService.this, pi2, title, message);
                    MyApplication.getInstance().mNotificationManager.notify(uniqueID, builder3.build());
                }
                notReceived = true;
                break;

            // The incoming title, not a fixed text, goes into KEY_NEW_EVENT and the notification
            // title.
            case "new event": {
                Intent intent3 = new Intent(MyFirebaseMessagingService.this, MainActivity.class);
                intent3.putExtra("KEY_NEW_EVENT", title);
                if (data.containsKey("MessageId")){
                    intent3.putExtra("MessageId",data.get("MessageId"));
                }
                UpdateResidentFamily(data,"famresid",intent3);
                int flags3 = 0;
                if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                    flags3 = PendingIntent.FLAG_IMMUTABLE;
                }
                PendingIntent pi3 = PendingIntent.getActivity(MyFirebaseMessagingService.this, uniqueID, intent3, flags3);
                MyApplication.getInstance().mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                NotificationCompat.Builder builder5 = alertsandBroadcast(MyFirebaseMessagingService.this, pi3, title, message);
                MyApplication.getInstance().mNotificationManager.notify(uniqueID, builder5.build());
                notReceived = true;
            }
            break;
            // Wakes the screen first, then builds a MainActivity intent carrying KEY_FAMLIY_ORDER
            // with the key name as spelled here.
            case "order update": {
                ScreenOn();
                Intent intent4 = new Intent(Intent.ACTION_MAIN);
                intent4.putExtra("KEY_FAMLIY_ORDER", "order_update");
                if (data.containsKey("MessageId")){
                    intent4.putExtra("MessageId",data.get("MessageId"));
                }
                UpdateResidentFamily(data,"famresid",intent4);
                intent4.setClass(MyFirebaseMessagingService.this, MainActivity.class);
                // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward and delivers
                // the intent to it instead of stacking a new instance.
                intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                int flags4 = PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT;
                if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                    flags4 = PendingIntent.FLAG_IMMUTABLE;
                }
                PendingIntent contentIntent5 = PendingIntent.getActivity(MyFirebaseMessagingService.this, uniqueID, intent4, flags4);

                MyApplication.getInstance().mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                NotificationCompat.Builder builder9 = alertsandBroadcast(MyFirebaseMessagingService.this, contentIntent5, title, message);
                MyApplication.getInstance().mNotificationManager.notify(uniqueID, builder9.build());
                notReceived = true;
            }
            break;
            // Medication reminders pass the id from the start of initMessages, which
            // ShowMedicationMessages uses for the notification and both action PendingIntents.
            case "reminder notifications":
                ShowMedicationMessages(data, uniqueID);
                notReceived = true;
                break;

            case "newtask":
                // A missing or empty UserGroup shows nothing, though the push still counts as
                // handled.
                if (data.containsKey("UserGroup") && data.get("UserGroup")!=null && data.get("UserGroup").length()>0){
                    String StrUserGroup = data.get("UserGroup");
                    try{
                        // UserGroup must be a JSON array of objects with optional Name and
                        // SendAppNotification fields; a malformed array stops the loop at the
                        // first error.
                        JSONArray jsonArray = new JSONArray(StrUserGroup);
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String userGroupName = "";boolean SendAppNotification = false;
                                if (jsonObject.has("Name")) {
                                    userGroupName = jsonObject.getString("Name");
                                }
                                if (jsonObject.has("SendAppNotification")) {
                                    SendAppNotification = jsonObject.getBoolean("SendAppNotification");
                                }

                                // The stored list is split on commas and stripped of brackets and
                                // spaces, so [Nurses, Kitchen] yields Nurses and Kitchen. An empty
                                // store yields one empty entry, which matches a group without
                                // Name.
                                List<String> strings = new ArrayList<>(Arrays.asList(localStorage.getString("staff_usergroup","").split(",")));
                                if(strings.size()>0){
                                    for (int j = 0; j < strings.size(); j++) {
                                        // contentEquals is case sensitive, so nurses in the store
                                        // does not match Nurses in the push.
                                        if(strings.get(j).replace("[","").replace("]","").trim().contentEquals(userGroupName)){
                                            // Each matching group with SendAppNotification true
                                            // wakes the screen and posts its own New Job
                                            // notification with a new clock-based id.
                                            if(SendAppNotification){
                                                ScreenOn();
                                                uniqueID = (int) System.currentTimeMillis();
                                                MyApplication.getInstance().mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                                                NotificationCompat.Builder builder1 = alertsandBroadcast(MyFirebaseMessagingService.this, addIntent(data, uniqueID), "New Job", data.get("body"));
                                                MyApplication.getInstance().mNotificationManager.notify(uniqueID, builder1.build());
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }catch (JSONException e){
                        // a malformed user group list is ignored
                    }
                }
                notReceived = true;
                break;
            // Account status carries the body as Body beside KEY_ACC_STATUS and, unlike most
            // branches, adds no family extras.
            case "account status":
                if (data.containsKey("userid") && data.get("userid") != null && data.get("userid").length() > 0 && data.get("userid").contentEquals(localStorage.getString("id", ""))) {
                    Intent acc_status = new Intent(MyFirebaseMessagingService.this, MainActivity.class);
                    acc_status.putExtra("KEY_ACC_STATUS",title);
                    acc_status.putExtra("Body",message);
                    int flags7=0;
                    if(android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                        flags7 = PendingIntent.FLAG_IMMUTABLE;
                    }
                    PendingIntent pi3 = PendingIntent.getActivity(MyFirebaseMessagingService.this, uniqueID, acc_status, flags7);
                    MyApplication.getInstance().mNotificationManager = (NotificationManager)  getSystemService(NOTIFICATION_SERVICE);
                    NotificationCompat.Builder builder5 = alertsandBroadcast(MyFirebaseMessagingService.this, pi3, title, message);
                    MyApplication.getInstance().mNotificationManager.notify(uniqueID, builder5.build());
                }
                notReceived = true;
                break;

            // Opens MainActivity with the KEY_PROCURA extra, the same one showNotification sets
            // for service visits.
            case "message from care provider": {
                Intent LOGIN = new Intent(MyFirebaseMessagingService.this, MainActivity.class);
                LOGIN.putExtra("KEY_PROCURA","DATA");
                // SINGLE_TOP delivers the intent to MainActivity when it is already on top instead
                // of creating another instance.
                LOGIN.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                int flag_pro=0;
                if(android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                    flag_pro = PendingIntent.FLAG_IMMUTABLE;
                }
                PendingIntent face = PendingIntent.getActivity(MyFirebaseMessagingService.this, uniqueID, LOGIN, flag_pro);
                MyApplication.getInstance().mNotificationManager = (NotificationManager)  getSystemService(NOTIFICATION_SERVICE);
                NotificationCompat.Builder buildsnews = alertsandBroadcast(MyFirebaseMessagingService.this, face, title, message);
                MyApplication.getInstance().mNotificationManager.notify(uniqueID, buildsnews.build());
                notReceived = true;
            }
            break;
        }


        // Titles are also tested here by substring, in this order, and else-if makes only the
        // first match run. Only inactive is lowercased; the other words must match in case.
        if(title.toLowerCase().contains("inactive")){
            IndividualUsers(data,title,message);
            notReceived=true;
        }
        else if(title.contains("Virtual")){
            // Any title containing Virtual opens MainActivity as a launcher entry with
            // KEY_VIRTUALVISIT, using the id set at the start of initMessages.
            Intent intent555 = new Intent(MyFirebaseMessagingService.this, MainActivity.class);
            intent555.setAction(Intent.ACTION_MAIN);
            intent555.addCategory(Intent.CATEGORY_LAUNCHER);
            intent555.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent555.putExtra("KEY_VIRTUALVISIT", "Virtual");
            if (data.containsKey("MessageId")){
                intent555.putExtra("MessageId",data.get("MessageId"));
            }
            UpdateResidentFamily(data,"famresid",intent555);
            int flags3=0;
            if(android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                flags3 = PendingIntent.FLAG_IMMUTABLE;
            }
            PendingIntent pi3 = PendingIntent.getActivity(MyFirebaseMessagingService.this, uniqueID, intent555, flags3);
            MyApplication.getInstance().mNotificationManager = (NotificationManager)  getSystemService(NOTIFICATION_SERVICE);
            NotificationCompat.Builder builder5 = alertsandBroadcast(MyFirebaseMessagingService.this, pi3, title, message);
            MyApplication.getInstance().mNotificationManager.notify(uniqueID, builder5.build());
            notReceived = true;
        }
        else if (title.contains("Chat Notification")) {
            //notification
            try {
                // With the app hidden, every chat message not sent by this user gets a
                // notification.
                if (!MyApplication.activityVisible) {
                    if (!data.get("senderId").equalsIgnoreCase(localStorage.getString("id", ""))) {
                        setnotification(data);
                    }
                }else {
                    if(MainActivity.parent!=null) {
                        Fragment fragment = MainActivity.parent.getSupportFragmentManager().findFragmentById(R.id.homeFragment);
                        // With the chat screen open, the message is added to its message box
                        // first; a notification follows only when it comes from another user and
                        // belongs to a group other than the open one.
                        if (fragment instanceof Chatmessagefragment) {

                            if (MyApplication.activityVisible) {//if chat page is visible
                                Chatmessagefragment.usermessageinchatbox(data.get("groupId"), data.get("body"), data.get("contentType"), data.get("sentDateTime"), "1", data.get("senderName"), data.get("senderId"));
                                if (!data.get("senderId").equalsIgnoreCase(localStorage.getString("id", ""))) {
                                    //notification only for a chat other than the open one
                                    String gid = data.get("groupId");
                                    if (gid != null) {
                                        // No notification is posted when either the pushed groupId
                                        // or the open screen's groupid is null.
                                        if (Chatmessagefragment.groupid != null && !Chatmessagefragment.groupid.equalsIgnoreCase(gid)) {
                                            setnotification(data);
                                        }
                                    }
                                }
                            } else {//in background
                                Chatmessagefragment.usermessageinchatbox(data.get("groupId"), data.get("body"), data.get("contentType"), data.get("sentDateTime"), "1", data.get("senderName"), data.get("senderId"));
                                //notification
                                if (!data.get("senderId").equalsIgnoreCase(localStorage.getString("id", ""))) {
                                    setnotification(data);
                                }
                            }
                        } else {
                            //notification
                            if (!data.get("senderId").equalsIgnoreCase(localStorage.getString("id", ""))) {
                                // Any other visible screen, or no MainActivity at all, gets a
                                // notification for messages sent by others.
                                setnotification(data);
                            }
                        }
                    } else {
                        //notification
                        if (!data.get("senderId").equalsIgnoreCase(localStorage.getString("id", ""))) {
                            setnotification(data);
                        }
                    }
                }
            } catch (Exception e) {
              e.printStackTrace();
                // Any exception in the chat handling, such as a missing senderId, falls back to
                // posting the chat notification.
                setnotification(data);
            }
            notReceived = true;
        }
        else if(title.contains("Group Invitation")){
            // A new clock id is taken before posting the invitation notification that opens
            // MainActivity with KEY_NEW_INVITATION.
            uniqueID = (int) System.currentTimeMillis();

            Intent intentgroup = new Intent(MyFirebaseMessagingService.this, MainActivity.class);
            intentgroup.putExtra("KEY_NEW_INVITATION", "Group Invitation");
            intentgroup.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            int flagsgroup=0;
            if(android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                flagsgroup = PendingIntent.FLAG_IMMUTABLE;
            }
            PendingIntent pigroup = PendingIntent.getActivity(MyFirebaseMessagingService.this, uniqueID, intentgroup, flagsgroup);
            MyApplication.getInstance().mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NotificationCompat.Builder builderchat = alertsandBroadcast(MyFirebaseMessagingService.this, pigroup, title, message);
            MyApplication.getInstance().mNotificationManager.notify(uniqueID, builderchat.build());
            // If the chat home list is on screen, its static refershchatlist flag is set; the
            // notification is posted either way.
            if (MyApplication.activityVisible) {
                if (MainActivity.parent != null) {
                    Fragment fragment = MainActivity.parent.getSupportFragmentManager().findFragmentById(R.id.homeFragment);
                    if (fragment instanceof Chathomefragment) {
                        Chathomefragment.refershchatlist = true;
                    }
                }
            }

            notReceived = true;
        }

        // Any title no branch claimed gets a plain notification opening MainActivity with the
        // title extra and family extras.
        if (!notReceived) {
            Intent intent9 = new Intent(MyFirebaseMessagingService.this, MainActivity.class);
            intent9.putExtra("title",title);
            UpdateResidentFamily(data,"famresid",intent9);
            int flags9=0;
            if(android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                flags9 = PendingIntent.FLAG_IMMUTABLE;
            }
            PendingIntent pi09 = PendingIntent.getActivity(MyFirebaseMessagingService.this, uniqueID, intent9, flags9);
            MyApplication.getInstance().mNotificationManager = (NotificationManager)  getSystemService(NOTIFICATION_SERVICE);
            NotificationCompat.Builder build9 = alertsandBroadcast(MyFirebaseMessagingService.this, pi09, title, message);
            MyApplication.getInstance().mNotificationManager.notify(uniqueID, build9.build());
        }
    }
    /*---------setnotification for chat----------*/
    private void setnotification(Map<String, String> data) {
        // The try covers the whole method: a missing groupName, groupId or contentType ends in the
        // catch below and no notification is shown.
        try {
            // A fresh clock id keeps each chat notification separate from the previous one.
            uniqueID = (int) System.currentTimeMillis();
            Intent intentchat = new Intent(MyFirebaseMessagingService.this, MainActivity.class);
            UpdateResidentFamily(data,"famresid",intentchat);
            String groupcondi=data.get("groupName");
            String type="";
            // An empty groupName marks a direct chat: type 0 and the sender's name stand in for
            // the group. A non-empty groupName marks a group chat with type 1.
            if(groupcondi.equalsIgnoreCase("")) {
                type="0";
                groupcondi=data.get("senderName");
            }else{
                type="1";
            }
            // The extra is name~Division~groupId~Division~type, for example
            // Family~Division~17~Division~1 for a group chat named Family with groupId 17.
            intentchat.putExtra("KEY_CHAT_NOTIFICATION",groupcondi + "~Division~" + data.get("groupId") + "~Division~" + type);
            int flagschat=0;
            if(android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                flagschat = PendingIntent.FLAG_IMMUTABLE;
            }
            PendingIntent pichat = PendingIntent.getActivity(MyFirebaseMessagingService.this, uniqueID, intentchat, flagschat);
            String message="";
            // Image messages show the word Image instead of their body; every other content type
            // shows the body text.
            if(data.get("contentType").equalsIgnoreCase("image")) {
                message="Image";
            }else{
                message=data.get("body");
            }
            String groupname="";
            // The notification title follows the same rule as the extra: the group name, or the
            // sender's name for a direct chat.
            if(data.get("groupName").equalsIgnoreCase("")){
                groupname=data.get("senderName");
            }else{
                groupname=data.get("groupName");
            }
            MyApplication.getInstance().mNotificationManager = (NotificationManager)  getSystemService(NOTIFICATION_SERVICE);
            NotificationCompat.Builder builderchat = alertsandBroadcast(MyFirebaseMessagingService.this, pichat, groupname , message);
            MyApplication.getInstance().mNotificationManager.notify(uniqueID, builderchat.build());
        }catch (Exception e){
            // Errors are only printed, so a broken chat push leaves no notification and no other
            // trace.
            e.printStackTrace();
        }
    }
    /*-----------ShowCallPage-----------*/
    private void ShowCallPage(Map<String, String> data, String message, String callTitle) {
        // Wakes the screen first. On API 28 and later with the app hidden, the call arrives as a
        // full-screen notification while RingtonePlayingService plays a ring; otherwise
        // CallActivity is started directly.
        ScreenOn();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (!MyApplication.activityVisible) {
                Bundle bundle = getRemoteCallInfo(data);
                // The notification id is stored in the bundle as text, so the started call screen
                // knows which notification belongs to this call.
                bundle.putString("uniqueID", String.valueOf(uniqueID));
                Intent intent1 = new Intent(Intent.ACTION_MAIN);
                intent1.setClass(MyFirebaseMessagingService.this, CallActivity.class);
                intent1.putExtras(bundle);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                int flags1 = PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT;
                if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                    flags1 = PendingIntent.FLAG_IMMUTABLE;
                }
                // On API 31 and later the one-shot and update-current flags give way to
                // FLAG_IMMUTABLE alone.
                PendingIntent contentIntent = PendingIntent.getActivity(MyFirebaseMessagingService.this, uniqueID, intent1, flags1);
                MyApplication.getInstance().mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                // QCallAction receives the push body as the notification title and the caller name
                // as its text.
                NotificationCompat.Builder builder = QCallAction(MyFirebaseMessagingService.this, contentIntent, message, callTitle);
                MyApplication.getInstance().mNotificationManager.notify(uniqueID, builder.build());
                // The ringtone service starts only on this hidden-app path; the direct
                // CallActivity path starts no ringtone here.
                startService(new Intent(MyFirebaseMessagingService.this, RingtonePlayingService.class));
            }
            else{
                UptoOreoCalls(data);
            }
        }
        else{
            UptoOreoCalls(data);
        }
    }

    /**
     * Builds the job-list PendingIntent with KEY_JOB and MessageId; the caller's id serves as
     * request code so each job notification keeps its own extras.
     */
    private PendingIntent addIntent(Map<String, String> data, int uniqueID) {
        Intent intent = new Intent(MyFirebaseMessagingService.this, MainActivity.class);
        intent.putExtra("KEY_JOB","joblist");
        if (data.containsKey("MessageId")){
            intent.putExtra("MessageId",data.get("MessageId"));
        }
        // setFlags replaces all intent flags with SINGLE_TOP alone.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        int flags=0;
        if(android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            flags = PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getActivity(MyFirebaseMessagingService.this, uniqueID, intent, flags);
    }


    /**
     * Returns an unposted builder that callers post under their own id. On API 26 and later it
     * first registers the ch_nr channel with high importance, vibration and the default
     * notification sound.
     */
    private NotificationCompat.Builder alertsandBroadcast(Context context, PendingIntent pIntent, String title, String message) {
        NotificationCompat.Builder builder = null;
        // Notification channels exist only from API 26 (O); older releases take the branch below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel("ch_nr", "CHART", importance);
            notificationChannel.setVibrationPattern(new long[]{300, 300, 300});
            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
            if (uri != null)
                notificationChannel.setSound(uri, new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build());
            // Creating a channel whose id already exists leaves its sound and vibration unchanged,
            // so the settings from whichever method first creates ch_nr stay. showNotification
            // sets the same sound; ShowNotificationPie, QCallAction and
            // getCustomNotificationwithOptions set none.
            notificationManager.createNotificationChannel(notificationChannel);
            builder = new NotificationCompat.Builder(context, notificationChannel.getId());
        } else {
            // Below API 26 NotificationCompat ignores the channel id, so default is only a
            // placeholder.
            builder = new NotificationCompat.Builder(MyFirebaseMessagingService.this, "default");
        }
        // BigTextStyle lets long bodies expand. A null pIntent, as in the meal alert, leaves the
        // notification with no tap action.
        builder.setSmallIcon(R.drawable.app_family_icon)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(pIntent)
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setPriority(NotificationCompat.PRIORITY_HIGH);

        return builder;
    }

    /**
     * Only when the stored userType is 6, 10 or 35 are the resident id under the given key and
     * siteid copied into family_id and family_siteid. Any other userType, or 0 when none is
     * stored, adds nothing.
     */
    private void UpdateResidentFamily(Map<String, String> data, String key, Intent intent) {
        if(localStorage.getInt("userType", 0)==6 ||
        localStorage.getInt("userType",0)==10 ||
                localStorage.getInt("userType",0)==35) {
            // Empty or null values are skipped, so an intent may get family_siteid without
            // family_id, or the reverse.
            if (data.containsKey(key) && data.get(key) != null && data.get(key).length() > 0) {
                intent.putExtra("family_id", data.get(key));
            }
            if (data.containsKey("siteid") && data.get("siteid") != null && data.get("siteid").length() > 0) {
                intent.putExtra("family_siteid", data.get("siteid"));
            }
        }
    }

    /**
     * Builds the missed-call notice posted after a disconnect, opening MainActivity with the
     * DISCONNECT extra.
     */
    private void ShowNotificationPie(String callTitle) {
        Intent intent = new Intent(MyFirebaseMessagingService.this, MainActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("DISCONNECT", "calldisconnect");
        // On older releases FLAG_UPDATE_CURRENT refreshes the extras of the shared PendingIntent;
        // on API 31 and later only FLAG_IMMUTABLE is used.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            flags = PendingIntent.FLAG_IMMUTABLE;
        }
        // Request code 0 with the same intent every time means all missed-call notifications share
        // one PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(MyFirebaseMessagingService.this, 0, intent, flags);
        NotificationCompat.Builder notificationBuilder=null;
        NotificationManager notificationManager1 = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel("ch_nr", "CHART", importance);
            notificationChannel.setVibrationPattern(new long[]{300, 300, 300});
            notificationManager1.createNotificationChannel(notificationChannel);
            notificationBuilder = new NotificationCompat.Builder(this, notificationChannel.getId());
        }
        else{
            notificationBuilder = new NotificationCompat.Builder(MyFirebaseMessagingService.this, "default");
        }
        notificationBuilder.setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.app_family_icon)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.app_family_icon))
                .setColor(getResources().getColor(R.color.white))
                .setContentTitle(getString(R.string.app_name))
                .setContentIntent(pendingIntent)
                .setContentText("You got a missed call from " + callTitle)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH);
        // The id comes from the clock rather than uniqueID, so each missed call keeps its own
        // notification.
        notificationManager1.notify((int) System.currentTimeMillis(), notificationBuilder.build());
    }

    /**
     * Builds the incoming-call notification; the caller supplies the tap intent and posts the
     * result.
     */
    private NotificationCompat.Builder QCallAction(Context context, PendingIntent pIntent, String title, String message) {
        Intent intent_canceled = new Intent(MyFirebaseMessagingService.this, OnCancelBroadcastReceiver.class);
        int flag_cancel = 0;
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            flag_cancel = PendingIntent.FLAG_IMMUTABLE;
        }
        // Swiping the call notification away fires a broadcast to OnCancelBroadcastReceiver;
        // request code 0 makes all call notifications share this one PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intent_canceled, flag_cancel);
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel("ch_nr", "CHART", importance);
            notificationChannel.setVibrationPattern(new long[]{300, 300, 300});
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
            builder = new NotificationCompat.Builder(context, notificationChannel.getId());
        } else {
            builder = new NotificationCompat.Builder(MyFirebaseMessagingService.this, "default");
        }
        // CATEGORY_CALL and the full-screen intent with high priority let the system open the call
        // screen directly when the device is locked or idle, instead of only showing a banner.
        builder.setSmallIcon(R.drawable.app_family_icon)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(pIntent)
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setDeleteIntent(pendingIntent)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setFullScreenIntent(pIntent, true);
        return builder;
    }

    /**
     * Starts CallActivity right away with the call bundle; the same intent also serves the
     * visible-app case on API 28 and later.
     */
    private void UptoOreoCalls(Map<String, String> data) {
        Intent intent = new Intent(MyFirebaseMessagingService.this, CallActivity.class);
        // NEW_TASK is required because the activity is started from a service context, not from an
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(getRemoteCallInfo(data));
        startActivity(intent);
    }

    /**
     * Copies each call field that is present and non-empty into a new bundle; missing fields are
     * absent from the bundle rather than empty.
     */
    private Bundle getRemoteCallInfo(Map<String, String> data) {
        Bundle bundle = new Bundle();
        if (data.containsKey("residentid") && !TextUtils.isEmpty(data.get("residentid"))) {
            bundle.putString("residentid", data.get("residentid"));
        }
        if (data.containsKey("callfromid") && !TextUtils.isEmpty(data.get("callfromid"))) {
            bundle.putString("callfromid", data.get("callfromid"));
        }
        if (data.containsKey("siteid") && !TextUtils.isEmpty(data.get("siteid"))) {
            bundle.putString("siteid", data.get("siteid"));
        }
        if (data.containsKey("body") && !TextUtils.isEmpty(data.get("body"))) {
            bundle.putString("body", data.get("body"));
        }
        if (data.containsKey("callername") && !TextUtils.isEmpty(data.get("callername"))) {
            bundle.putString("callername", data.get("callername"));
        }
        if (data.containsKey("callerprofilepic") && !TextUtils.isEmpty(data.get("callerprofilepic"))) {
            bundle.putString("callerprofilepic", data.get("callerprofilepic"));
        }
        // The bundle is also kept on MyApplication.bndVideoCall, so the latest call info stays
        // available app-wide after this method returns.
        MyApplication.getInstance().bndVideoCall = bundle;
        return bundle;
    }

    /**
     * Turns the screen on for a short time when it is off; it does nothing when the screen is
     * already on.
     */
    private void ScreenOn() {
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        int versionCode = Build.VERSION.SDK_INT;
        // isInteractive exists from API 20 (KITKAT_WATCH); on older releases this method does
        // nothing.
        if (versionCode >= Build.VERSION_CODES.KITKAT_WATCH) {
            boolean isScreenOn;
            if (!pm.isInteractive()) {
                isScreenOn = false;
            } else {
                isScreenOn = true;
            }
            // The screen state decides the work: an interactive device needs no wake lock at all.
            if (!isScreenOn) {
                // A full wake lock with ACQUIRE_CAUSES_WAKEUP turns the screen on and a partial
                // lock keeps the CPU running; both time out after 10000 ms, so no release call is
                // needed.
                int newFlags = PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE;

                PowerManager.WakeLock wl = pm.newWakeLock(newFlags, "MH24_SCREENLOCK");
                wl.acquire(10000);
                int newFlags2 = PowerManager.PARTIAL_WAKE_LOCK;
                PowerManager.WakeLock wl_cpu = pm.newWakeLock(newFlags2, "MH24_SCREENLOCK");
                wl_cpu.acquire(10000);
            }
        }
    }
/*-----------------MEDICATION------------------------*/
    private void ShowMedicationMessages(Map<String, String> data, int uniqueID) {
        // In the foreground, with MainActivity.parent set, the reminder is an in-app dialog. Otherwise it is a notification whose
        // ACCEPT and DISMISS actions go to MedicationReminderReceiver.
        String message = data.get("body");
        // medicationId and medTrackId are null when the push lacks MedicineId or Medtrackid, and
        // are passed on unchanged.
        String medicationId = data.get("MedicineId");
        String medTrackId = data.get("Medtrackid");
        // Both conditions must hold for the dialog; foregrounded with no MainActivity.parent falls
        // back to the notification.
        if (foregrounded() && MainActivity.parent != null) {
            // The dialog must be built on the UI thread, so the call is posted to
            // MainActivity.parent instead of running on the messaging thread.
            MainActivity.parent.runOnUiThread(() -> ShowJobAlert("Reminder", message, "ACCEPT", "DISMISS", "STAFF_MEDICATION", medicationId, medTrackId));
        } else {
            ScreenOn();
            Intent positiveIntent = new Intent();
            positiveIntent.setClass(MyFirebaseMessagingService.this, MedicationReminderReceiver.class);
            positiveIntent.setAction("ACCEPT");
            positiveIntent.putExtra("medicationId", medicationId);
            positiveIntent.putExtra("medtrackid", medTrackId);
            positiveIntent.putExtra("uniqueID", uniqueID);
            // On older releases FLAG_UPDATE_CURRENT refreshes the extras if a matching
            // PendingIntent already exists; API 31 and later use FLAG_IMMUTABLE alone.
            int positiveFlags = PendingIntent.FLAG_UPDATE_CURRENT;
            if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                positiveFlags = PendingIntent.FLAG_IMMUTABLE;
            }
            // Both actions use this reminder's notification id as request code and stay distinct
            // PendingIntents because their actions differ; each reminder keeps its own medicationId.
            PendingIntent positiveIntent1 = PendingIntent.getBroadcast(this, uniqueID, positiveIntent, positiveFlags);
            Intent negativeIntent = new Intent();
            negativeIntent.setClass(MyFirebaseMessagingService.this, MedicationReminderReceiver.class);
            negativeIntent.setAction("DISMISS");
            // DISMISS carries only the notification id, not the medication ids.
            negativeIntent.putExtra("uniqueID", uniqueID);
            int negativeFlags = PendingIntent.FLAG_UPDATE_CURRENT;
            if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                negativeFlags = PendingIntent.FLAG_IMMUTABLE;
            }
            PendingIntent negativeIntent1 = PendingIntent.getBroadcast(this, uniqueID, negativeIntent, negativeFlags);

            MyApplication.getInstance().mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // The reminder has no content intent; only its ACCEPT and DISMISS buttons act.
            NotificationCompat.Builder builder2 = getCustomNotificationwithOptions("Reminder", message, positiveIntent1, negativeIntent1);
            MyApplication.getInstance().mNotificationManager.notify(uniqueID, builder2.build());
        }
    }

    /**
     * Reports whether this process currently counts as foreground or visible, used to choose
     * between a dialog and a notification.
     */
    public boolean foregrounded() {
        ActivityManager.RunningAppProcessInfo appProcessInfo = new ActivityManager.RunningAppProcessInfo();
        // getMyMemoryState fills the importance field of the passed object for this app's own
        // process.
        ActivityManager.getMyMemoryState(appProcessInfo);
        return (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND || appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE);
    }

    /**
     * Shows a non-cancelable dialog on MainActivity.parent, where s picks what each button does.
     * alertDialog is assigned right after create, before any button can be pressed, so the
     * listeners can cancel it.
     */
    private void ShowJobAlert(String title, String message, String accept, String dismiss, String s, String medication, String medTrackId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.parent);
        builder.setTitle(title);
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton(accept, (dialog, which) -> {
                    // STAFF opens the job list and clears jobFlag; any s other than STAFF and
                    // STAFF_MEDICATION opens the orders page.
                    if (s.contentEquals("STAFF")) {
                        MainActivity.parent.replaceFragment(new JobListNewFragment(), true, false, false, null);
                        alertDialog.cancel();
                        MyApplication.getInstance().jobFlag = false;
                    } else if (s.contentEquals("STAFF_MEDICATION")) {
                        Intent serviceIntent = new Intent(new Intent(MainActivity.parent, MedicationService.class));
                        serviceIntent.putExtra("medicationId", medication);
                        serviceIntent.putExtra("medtrackid", medTrackId);
                        MainActivity.parent.startService(serviceIntent);
                    } else {
                        MainActivity.parent.replaceFragment(new MyOrdersFragment(), true, false, false, null);
                        alertDialog.cancel();
                    }
                })
                .setNegativeButton(dismiss, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // DISMISS always cancels the dialog and returns to HomeFragment_Dynamic;
                        // only for STAFF does it also clear jobFlag.
                        if (s.contentEquals("STAFF")) {
                            MyApplication.getInstance().jobFlag = false;
                        }
                        alertDialog.cancel();
                        MainActivity.parent.replaceFragment(new HomeFragment_Dynamic(), false, false, true, null);
                    }
                });
        // Assigned to the shared field so the button listeners above can reach this dialog.
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Builds a reminder notification whose only actions are the ACCEPT and DISMISS buttons; the
     * caller posts it under its own id.
     */
    private NotificationCompat.Builder getCustomNotificationwithOptions(String eventTitle, String eventMessage, PendingIntent Accept, PendingIntent Dismiss) {
        NotificationCompat.Builder builder = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel("ch_nr", "CHART", importance);
            notificationChannel.setVibrationPattern(new long[]{300, 300, 300});
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
            builder = new NotificationCompat.Builder(this, notificationChannel.getId());
        } else {
            builder = new NotificationCompat.Builder(MyFirebaseMessagingService.this, "default");
        }
        builder.setSmallIcon(R.drawable.app_family_icon)
                .setContentTitle(eventTitle)
                .setContentText(eventMessage)
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(eventMessage))
                .addAction(0, "ACCEPT", Accept)
                .addAction(0, "DISMISS", Dismiss)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setPriority(NotificationCompat.PRIORITY_HIGH);
        return builder;
    }

    /*----------SERVICE VISITS-----------*/
    public void showNotification(Context context, Map<String, String> data, String eventTitle, String eventMessage, int id) {
        // Opens MainActivity with KEY_PROCURA, plus VisitedId as key_visitId when present; id
        // serves as both request code and notification id.
        Intent notifyIntent = new Intent(context, MainActivity.class);
        notifyIntent.putExtra("KEY_PROCURA", "DATA");
        if (data.containsKey("VisitedId") && !TextUtils.isEmpty(data.get("VisitedId"))) {
            notifyIntent.putExtra("key_visitId", data.get("VisitedId"));
        }
        int positiveFlags = 0;
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            positiveFlags = PendingIntent.FLAG_IMMUTABLE;
        }
        // The PendingIntent uses this service as context while the manager below uses the passed
        // context; in initMessages both are the same service.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, id, notifyIntent, positiveFlags);

        NotificationManager nM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel("ch_nr", "CHART", importance);
            notificationChannel.setVibrationPattern(new long[]{300, 300, 300});
            if (alarmSound != null)
                notificationChannel.setSound(alarmSound, new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build());
            notificationManager.createNotificationChannel(notificationChannel);
            builder = new NotificationCompat.Builder(context, notificationChannel.getId());
        } else {
            builder = new NotificationCompat.Builder(context, "default");
        }
        // The content intent is set twice, here and in the chain below, with the same
        // PendingIntent.
        builder.setContentIntent(pendingIntent);
        builder.setSmallIcon(R.drawable.app_family_icon)
                .setContentTitle(eventTitle)
                .setContentText(eventMessage)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(eventMessage))
                .setPriority(NotificationCompat.PRIORITY_HIGH);

        // Posting under id replaces any notification already shown with the same id.
        nM.notify(id, builder.build());
    }

    /*---------ADD MOOD------------*/
    private PendingIntent addMood(Map<String, String> data, int uniqueID) {
        // Besides building the PendingIntent, a non-empty famresid is written to
        // MyApplication.cloudResId as a side effect, overwriting any earlier value.
        Intent intent = new Intent(MyFirebaseMessagingService.this, MainActivity.class);
        intent.putExtra("title", data.get("title"));
        if (data.containsKey("MessageId")){
            intent.putExtra("MessageId",data.get("MessageId"));
        }
        if (data.containsKey("famresid") && data.get("famresid") != null && data.get("famresid").length() > 0) {
            intent.putExtra("resid", data.get("famresid"));
            // The same resident id also travels on the intent as resid, so MainActivity can read
            // it from either place.
            MyApplication.getInstance().cloudResId = data.get("famresid");
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        int positiveFlags = 0;
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            positiveFlags = PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getActivity(MyFirebaseMessagingService.this, uniqueID, intent, positiveFlags);
    }
    /*------INDIVIDUAL USERS--------*/
    private void IndividualUsers(Map<String, String> data, String title, String message) {
        // Posts only for the user whose stored id equals the push's userid; the tap opens
        // MainActivity with no extras.
        if (data.containsKey("userid") && data.get("userid") != null && data.get("userid").length() > 0 && data.get("userid").contentEquals(localStorage.getString("id", ""))) {
            uniqueID = (int) System.currentTimeMillis();
            Intent intent1 = new Intent(MyFirebaseMessagingService.this, MainActivity.class);
            int flags1 = 0;
            if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                flags1 = PendingIntent.FLAG_IMMUTABLE;
            }
            // A new clock id set just above serves as both request code and notification id.
            PendingIntent contentIntent1 = PendingIntent.getActivity(MyFirebaseMessagingService.this, uniqueID, intent1, flags1);
            MyApplication.getInstance().mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NotificationCompat.Builder builder1 = alertsandBroadcast(MyFirebaseMessagingService.this, contentIntent1, title, message);
            MyApplication.getInstance().mNotificationManager.notify(uniqueID, builder1.build());
        }
    }

    /**
     * Posts a New Job notification with a new clock id that opens MainActivity on the job list
     * with the MessageId.
     */
    private void JobNotification(Map<String, String> data) {
        uniqueID = (int) System.currentTimeMillis();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.putExtra("KEY_JOB", "joblist");
        if (data.containsKey("MessageId")){
            intent.putExtra("MessageId",data.get("MessageId"));
        }
        intent.setClass(MyFirebaseMessagingService.this, MainActivity.class);
        // NEW_TASK, CLEAR_TOP and SINGLE_TOP bring an existing MainActivity forward and clear
        // activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        int flags1 = 0;
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            flags1 = PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent contentIntent = PendingIntent.getActivity(MyFirebaseMessagingService.this, uniqueID, intent, flags1);
        MyApplication.getInstance().mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = alertsandBroadcast(MyFirebaseMessagingService.this, contentIntent, "New Job", data.get("body"));
        builder.setAutoCancel(true);
        MyApplication.getInstance().mNotificationManager.notify(uniqueID, builder.build());
    }

    /*----------File upload---------*/
    private void initFileUpload(Map<String, String> data) {
        // Only the matching user is notified; the title and body come straight from the push
        // without defaults.
        if (data.containsKey("userid") && data.get("userid") != null && data.get("userid").length() > 0 && data.get("userid").contentEquals(localStorage.getString("id", ""))) {
            uniqueID = (int) System.currentTimeMillis();
            MyApplication.getInstance().mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // addIntent2 receives the fresh id, so the WebActivity PendingIntent and the
            // notification share it.
            NotificationCompat.Builder builder1 = alertsandBroadcast(MyFirebaseMessagingService.this, addIntent2(data, uniqueID), data.get("title"), data.get("body"));
            MyApplication.getInstance().mNotificationManager.notify(uniqueID, builder1.build());
        }
    }

    private PendingIntent addIntent2(Map<String, String> data, int uniqueID) {
        Intent intent = new Intent(MyFirebaseMessagingService.this, WebActivity.class);
        String url = data.get("linkurl");
        // A linkurl containing siteinfo gets &ver=2.0 appended, so siteinfo?id=5 becomes
        // siteinfo?id=5&ver=2.0; other urls pass through unchanged.
        if (url != null && url.length() > 0 && url.contains("siteinfo")) {
            url = url + "&ver=2.0";
        }
        // A missing linkurl puts a null url extra on the intent.
        intent.putExtra("url", url);
        intent.putExtra("title",data.get("title"));
        // Family extras are added as for MainActivity intents, here for WebActivity.
        UpdateResidentFamily(data,"famresid",intent);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        int flags6 = 0;
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            flags6 = PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getActivity(MyFirebaseMessagingService.this, uniqueID, intent, flags6);
    }

}
