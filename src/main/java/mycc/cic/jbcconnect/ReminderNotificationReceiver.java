/*
 * Handles alarm broadcasts for reminders: the broadcast's "userId" extra must equal the stored
 * "id", and the stored userType picks the path. For type 5, a "from_dad_ok" extra shows the
 * question dialog while the app is visible and schedules the next stored question. A true
 * "is_missed" extra goes to requestForReminderAcceptance. Any other type-5 broadcast reschedules a
 * recurring medicine reminder, then shows ReminderDialogActivity directly or through a full-screen
 * notification. For types 6, 10 and 35 with a title containing "booking", the dialog opens
 * directly. The extras and context are kept in fields so the database callbacks and setNextAlaram
 * can read them.
 */
package mycc.cic.jbcconnect;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import mycc.cic.jbcconnect.AuthWebApi.IParserListener;
import mycc.cic.jbcconnect.Database.ConnectRoomDatabase;
import mycc.cic.jbcconnect.Database.DadsOkQuetions;
import mycc.cic.jbcconnect.utils.Common;
import mycc.cic.jbcconnect.utils.LocalStorage;

public class ReminderNotificationReceiver extends BroadcastReceiver implements IParserListener {

    private static final String TAG = "ReminderNotificationReceiver";
    private ConnectRoomDatabase vayoRoomDB;
    /**
     * Extras of the current broadcast; onMedicineUpdate adds notifId and is_missed to it in place
     * before setNextAlaram copies it into the next alarm's intent.
     */
    private Bundle bundle;
    private Context context;
    private LocalStorage localStorage;
    private Handler ringHandler;
    private Runnable ringRunnable;

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.e(TAG, "onReceive");
        localStorage = LocalStorage.getInstance(context);
        vayoRoomDB=ConnectRoomDatabase.getDatabase(context);
        bundle = intent.getExtras();
        this.context = context;

        // A missing "userId" extra gives null, which the stored id never equals, so neither this
        // branch nor the booking branch runs.
        if (localStorage != null && bundle != null && localStorage.getString("id","")!=null && localStorage.getString("id","").equals(bundle.getString("userId")) && localStorage.getInt("userType",0)==5) {


            if(bundle!=null && bundle.containsKey("from_dad_ok")){
                // The dialog opens only while the app is visible, but the next question is
                // scheduled either way.
                if (foregrounded()) {
                    Intent dialogBoxIntent = new Intent(context, ReminderDialogActivity.class);
                    dialogBoxIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    dialogBoxIntent.putExtras(bundle);
                    context.startActivity(dialogBoxIntent);
                }
                // Removes the question row for this alarm's notifId, then schedules the next
                // stored question.
                parseDadsOkUpdate();
            }
            else if(bundle!=null && bundle.containsKey("is_missed") && bundle.getBoolean("is_missed")){
                requestForReminderAcceptance();
            } else {
                // Schedules the next occurrence before any UI is shown; it does nothing unless the
                // "isRecursive" extra is true.
                onMedicineUpdate();

                // The screen is woken only when the app is in the background, the keyguard is
                // restricting input and the display is off.
                if (!foregrounded()) {
                    KeyguardManager myKM = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                    if (myKM.inKeyguardRestrictedInputMode()) {

                        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

                        // Wake the screen briefly so the reminder is visible on a locked device
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                            if (!powerManager.isInteractive()) {
                                @SuppressWarnings("deprecation")
                                PowerManager.WakeLock screenLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK
                                        | PowerManager.ACQUIRE_CAUSES_WAKEUP
                                        | PowerManager.ON_AFTER_RELEASE, "MH24_SCREENLOCK");
                                // The timed acquire releases itself after ten seconds, so no
                                // release call follows.
                                screenLock.acquire(10 * 1000L /*10 seconds*/);

                                @SuppressWarnings("deprecation")
                                PowerManager.WakeLock screenLockCPU = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MH24_SCREENLOCK");
                                // A partial lock keeps the CPU awake for the same ten seconds.
                                screenLockCPU.acquire(10 * 1000L /*10 seconds*/);
                            }
                        }
                    }
                }

                // From API 28, a backgrounded app posts a full-screen notification that opens the
                // dialog instead of starting the activity itself; below 28 the activity is started
                // directly in every case.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    if (foregrounded()) {
                        Intent dialogBoxIntent = new Intent(context, ReminderDialogActivity.class);
                        dialogBoxIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        dialogBoxIntent.putExtras(bundle);
                        context.startActivity(dialogBoxIntent);
                    } else {
                        Intent dialogBoxIntent = new Intent(Intent.ACTION_MAIN);
                        dialogBoxIntent.setClass(context, ReminderDialogActivity.class);
                        dialogBoxIntent.putExtras(bundle);
                        dialogBoxIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        // Above API 30 the PendingIntent is marked immutable, since API 31
                        // requires a mutability flag; older releases use one-shot plus
                        // update-current.
                        int trFlag = Build.VERSION.SDK_INT > Build.VERSION_CODES.R ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT;
                        // The current time in milliseconds, cut to its low 32 bits, serves as both
                        // notification id and request code, so each reminder gets its own
                        // notification and PendingIntent instead of replacing an earlier one; the
                        // value can be negative.
                        int notificationId = (int) System.currentTimeMillis();
                        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, dialogBoxIntent, trFlag);
                        MyApplication.getInstance().mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        // QCallAction takes the title before the message, so the "instructions"
                        // extra becomes the notification title and the "title" extra becomes its
                        // body text.
                        NotificationCompat.Builder notificationBuilder = QCallAction(context, pendingIntent, bundle.getString("instructions"), bundle.getString("title"));

                        MyApplication.getInstance().mNotificationManager.notify(notificationId, notificationBuilder.build());
                    }

                } else {
                    Intent dialogBoxIntent = new Intent(context, ReminderDialogActivity.class);
                    dialogBoxIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    dialogBoxIntent.putExtras(bundle);
                    context.startActivity(dialogBoxIntent);
                }
            }
        }
        else if(bundle != null && (localStorage.getInt("userType",0)==6 || localStorage.getInt("userType",0)==10 || localStorage.getInt("userType",0)==35) && localStorage.getString("id","").equals(bundle.getString("userId")) && bundle.getString("title").toLowerCase().contains("booking")){
            // Same screen wake as the medicine path, under the same three conditions.
            if (!foregrounded()) {
                KeyguardManager myKM = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                if (myKM.inKeyguardRestrictedInputMode()) {

                    PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                        if (!powerManager.isInteractive()) {
                            @SuppressWarnings("deprecation")
                            PowerManager.WakeLock screenLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK
                                    | PowerManager.ACQUIRE_CAUSES_WAKEUP
                                    | PowerManager.ON_AFTER_RELEASE, "MH24_SCREENLOCK");
                            screenLock.acquire(10 * 1000L /*10 seconds*/);

                            @SuppressWarnings("deprecation")
                            PowerManager.WakeLock screenLockCPU = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MH24_SCREENLOCK");
                            screenLockCPU.acquire(10 * 1000L /*10 seconds*/);
                        }
                    }
                }
            }

            // Unlike the medicine path, this one starts the dialog directly on every API level.
            Intent dialogBoxIntent = new Intent(context, ReminderDialogActivity.class);
            dialogBoxIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            dialogBoxIntent.putExtras(bundle);
            context.startActivity(dialogBoxIntent);
        }

    }

    private void requestForReminderAcceptance() {
    }



    @Override
    public void successResponse(int requestCode, Object response) {
    }


    @Override
    public void unSuccessResponse(int requestCode, Object response) {
    }

    @Override
    public void errorResponse(int requestCode, String t) {

    }

    @Override
    public void noInternetConnection(int requestCode) {

    }

    private void parseReminderAck(String toString) {
        Log.e(TAG, toString);
    }

    /**
     * Deletes the answered question by the alarm's notifId, which is 0 when the extra is missing.
     * It then asks the database for the next question and arms a one-shot alarm back to this
     * receiver for that question's start time.
     */
    private void parseDadsOkUpdate() {
        vayoRoomDB.deleteSingleQuetion(bundle.getInt("notifId"));
        vayoRoomDB.getNextQuetion(new ConnectRoomDatabase.IObject() {
            @Override
            public void getObject(Object object) {
                Bundle bundletmp=new Bundle();
                DadsOkQuetions quetions=((DadsOkQuetions) object);
                // A question with no start time gets no alarm.
                if(quetions.startTime!=null && quetions.startTime.length()>0) {
                    long nextAlaramTime = Common.getTimeInMillis(quetions.startTime, Common.shedulerFormatServer);
                    bundletmp.putString("id", quetions.id);
                    // colId is both the new notifId extra and the alarm's request code, so the
                    // next broadcast deletes exactly this row.
                    bundletmp.putInt("notifId", quetions.colId);
                    bundletmp.putString("question", quetions.question);
                    bundletmp.putString("answers", quetions.answers);
                    bundletmp.putString("selectionType", quetions.selectionType);
                    bundletmp.putString("startTime", quetions.startTime);
                    bundletmp.putString("endTime", quetions.endTime);
                    bundletmp.putBoolean("from_dad_ok", true);
                    // Copying userId lets the next broadcast pass the identity check in onReceive.
                    bundletmp.putString("userId", bundle.getString("userId"));

                    Intent intent = new Intent(context, ReminderNotificationReceiver.class);
                    intent.putExtras(bundletmp);

                    // A start time that has already passed is dropped, not moved forward.
                    if (nextAlaramTime > System.currentTimeMillis()) {
                        Log.e(TAG, "notifId " + quetions.colId + " id is " + quetions.id + " Time to trigger: " + nextAlaramTime + " title " + quetions.question);
                        // One-shot plus immutable is used here on every API level.
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, quetions.colId, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                        Common.setAlaramManager(context, nextAlaramTime, pendingIntent);
                    }
                }
            }
        });
    }

    /**
     * Only recurring reminders are rescheduled. The database returns the next time as a string of
     * milliseconds. If that time is no later than the end limit, a reminder part row is inserted
     * and its id becomes the notifId. The next alarm is then armed, and the stored current alarm
     * time is advanced.
     */
    private void onMedicineUpdate() {
        if (bundle.getBoolean("isRecursive")) {
            vayoRoomDB.getNextTime(bundle.getString("id"), new ConnectRoomDatabase.IObject() {
                @Override
                public void getObject(Object object) {
                    long nextAlarmTime = Long.parseLong((String) object);

                    String endGivenTime = bundle.getString("endTime");

                    // No endTime means no further alarm. Otherwise the limit comes from
                    // Common.getTimeInMillis on the "date" and "endTime" extras, and a next time
                    // equal to the limit still passes.
                    if (!TextUtils.isEmpty(endGivenTime)) {
                        long time = Common.getTimeInMillis( bundle.getString("date"),endGivenTime);
                        if (nextAlarmTime <= time) {
                            vayoRoomDB.insertReminderPart(bundle.getString("id"),bundle.getString("medicineName"), bundle.getString("startTime"), false, new ConnectRoomDatabase.IObject() {
                                @Override
                                public void getObject(Object object) {
                                    int notifId = ((int) object);
                                    // The extras are changed in place before setNextAlaram copies
                                    // them into the next intent, so this order carries the new
                                    // notifId and a false is_missed into the next broadcast.
                                    bundle.putInt("notifId", notifId);
                                    bundle.putBoolean("is_missed", false);
                                    setNextAlaram(nextAlarmTime);
                                    // The stored time is the "nextAlaramSetTime" extra plus the
                                    // step that Common.changeFrequencyFormatMinutes11 derives from
                                    // nextAlarmTime and the "frequency" extra.
                                    long Value = Long.parseLong(bundle.getString("nextAlaramSetTime")) + Common.changeFrequencyFormatMinutes11(nextAlarmTime, bundle.getString("frequency"));
                                    vayoRoomDB.updateCurrentAlaramTime(bundle.getString("id"), String.valueOf(Value));
                                }
                            });
                        }
                    }
                }
            });
        }
    }


    private void setMissedReminder( Integer notifId,Intent intent,long alaramTime) {
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notifId, intent, PendingIntent.FLAG_ONE_SHOT);
        Common.setAlaramManager(context, alaramTime, pendingIntent);

    }
    /**
     * Arms the next broadcast for currentAlaramMillis, or cancels the reminder once that time
     * reaches the end limit. The limit combines endDate with endTime, or with the "time" extra
     * when endTime is empty; with no endDate it stays 0 and the reminder has no end. A time
     * already past is moved on by Common.getNextAvailableTime using the frequency. The request
     * code is notifId, which cancelReminder later matches.
     */
    private void setNextAlaram(long currentAlaramMillis) {
        Intent intent = new Intent(context, ReminderNotificationReceiver.class);
        intent.putExtras(bundle);

        String endTime = bundle.getString("endTime");
        String endDate = bundle.getString("endDate");
        long endDateTime = 0;

        if (TextUtils.isEmpty(endTime)) {
            endTime = bundle.getString("time");
        }
        if (!TextUtils.isEmpty(endDate))
            endDateTime = Common.getTimeInMillis(endDate, endTime);

        // A time exactly equal to the end limit already cancels.
        if (endDateTime != 0 && currentAlaramMillis >= endDateTime) {
            cancelReminder(context, ReminderNotificationReceiver.class, bundle.getInt("notifId"));
        } else {

            if (currentAlaramMillis > System.currentTimeMillis()) {
                Log.e(TAG, "Id " + bundle.getInt("id") + " notifId: " + bundle.getInt("notifId") + " Time to trigger: " + currentAlaramMillis + " title " + bundle.getString("title"));

                // Same flag rule as the notification path, except that releases below API 31 use
                // one-shot alone.
                int trFlag = Build.VERSION.SDK_INT > Build.VERSION_CODES.R ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_ONE_SHOT;

                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, bundle.getInt("notifId"), intent, trFlag);
                Common.setAlaramManager(context, currentAlaramMillis, pendingIntent);
            } else {
                long tempMillis = Common.getNextAvailableTime(currentAlaramMillis, bundle.getString("frequency"));

                Log.e(TAG, "Id " + bundle.getInt("id") + " notifId: " + bundle.getInt("notifId") + " Time to trigger: " + tempMillis + " title " + bundle.getString("title"));

                int trFlag = Build.VERSION.SDK_INT > Build.VERSION_CODES.R ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_ONE_SHOT;
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, bundle.getInt("notifId"), intent, trFlag);
                Common.setAlaramManager(context, tempMillis, pendingIntent);
            }
        }
    }

    /**
     * Intent matching ignores extras, so a bare intent to the same class with the same request
     * code finds the alarm armed by setNextAlaram. The alarm is removed from AlarmManager first,
     * then the PendingIntent itself is cancelled.
     */
    public void cancelReminder(Context context,Class<?> cls,int notifId)
    {
        // Cancel the scheduled alarm for this reminder
        Intent intent = new Intent(context, cls);

        int trFlag = Build.VERSION.SDK_INT > Build.VERSION_CODES.R ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_ONE_SHOT;
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notifId, intent,trFlag);

        AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pendingIntent);
        pendingIntent.cancel();
    }
    /**
     * getMyMemoryState fills in this process's importance; foreground and visible both count as
     * shown, and anything lower counts as background.
     */
    public boolean foregrounded() {
        ActivityManager.RunningAppProcessInfo appProcessInfo = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(appProcessInfo);
        return (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND || appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE);
    }
    /**
     * Builds a high-priority, call-category notification whose tap intent and full-screen intent
     * are the same PendingIntent, so it can open the dialog directly. Auto-cancel removes the
     * notification once it is tapped.
     */
    private NotificationCompat.Builder QCallAction(Context context , PendingIntent pendingIntent, String title, String message) {

        NotificationCompat.Builder notificationBuilder;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists leaves its importance and vibration as
            // they were, so these settings only take effect the first time.
            NotificationChannel notificationChannel = new NotificationChannel("ch_nr", "CHART", NotificationManager.IMPORTANCE_HIGH);
            // Pattern values alternate between wait and vibrate times in milliseconds: wait 300,
            // vibrate 300, wait 300.
            notificationChannel.setVibrationPattern(new long[]{300, 300, 300});
            NotificationManager m = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            m.createNotificationChannel(notificationChannel);
            notificationBuilder = new NotificationCompat.Builder(context, notificationChannel.getId());
        } else {
            // Before API 26 the channel id is ignored.
            notificationBuilder = new NotificationCompat.Builder(context, "default");
        }

        return notificationBuilder
                .setSmallIcon(R.drawable.app_family_icon)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setFullScreenIntent(pendingIntent, true);
    }
}
