/*
 * Shows event reminders delivered by broadcast. Each broadcast carries an id, title and message.
 * If the app process is foreground or visible and MainActivity.parent is set, the reminder appears
 * as a dialog on that activity's UI thread. Otherwise, on a locked, non-interactive device, screen
 * and CPU wake locks are taken for 10 seconds. Then showNotification posts a notification keyed by
 * the id. The notification uses the "event_reminders" channel and opens MainActivity when tapped.
 * foregrounded decides between the two paths by asking the platform for this process's importance.
 */
package mycc.cic.jbcconnect.Services;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationCompat;

import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.R;

public class EventReminderReceiver extends BroadcastReceiver {

    private final static String TAG = "EventReminderReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.e(TAG, "onReceive");

        Bundle bundle = intent.getExtras();
        // Broadcasts without an "id" extra are ignored entirely.
        if (bundle != null && bundle.containsKey("id")) {
            int id = bundle.getInt("id");
            String title = bundle.getString("title");
            String message = bundle.getString("message");

            // Both checks are needed. A visible process with no live MainActivity falls through to
            // the notification path.
            if (foregrounded() && MainActivity.parent != null) {
                MainActivity.parent.runOnUiThread((new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.parent);
                        alertDialogBuilder.setTitle(title);
                        alertDialogBuilder.setMessage(message);
                        alertDialogBuilder.setIcon(R.drawable.app_family_icon);
                        // Both buttons have null listeners, so either one only dismisses the
                        // dialog.
                        alertDialogBuilder.setPositiveButton("OK", null);
                        alertDialogBuilder.setNegativeButton("Cancel", null);
                        alertDialogBuilder.show();
                    }
                }));
            } else {
                KeyguardManager myKM = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                if (myKM.inKeyguardRestrictedInputMode()) {
                    //it is locked
                    PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                    // isInteractive exists from API 20. On older versions, or when the screen is
                    // already on, no wake lock is taken.
                    if (android.os.Build.VERSION.SDK_INT >= 20 && !pm.isInteractive()) {
                        // Turn on the screen
                        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "MH24_SCREENLOCK");
                        // A timed acquire releases itself after 10000 ms, so no explicit release
                        // is needed. ON_AFTER_RELEASE keeps the screen on briefly afterwards.
                        wl.acquire(10000);
                        PowerManager.WakeLock wl_cpu = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MH24_SCREENLOCK");
                        // The separate partial lock keeps the CPU awake for the same 10 seconds
                        // while the notification is posted.
                        wl_cpu.acquire(10000);
                    }
                }
                showNotification(context, id, title, message);
            }
        }
    }

    public static void showNotification(Context context, int id, String title, String message) {
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        int add_flag = 0;
        // Above R, i.e. API 31 and later, a PendingIntent must declare its mutability, so
        // FLAG_IMMUTABLE is used there. Older versions use FLAG_UPDATE_CURRENT.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.R) {
            add_flag |= PendingIntent.FLAG_IMMUTABLE;
        } else add_flag |= PendingIntent.FLAG_UPDATE_CURRENT;

        // Request code 0 is shared by every reminder, so all reminders share one PendingIntent
        // that opens MainActivity.
        PendingIntent mainIntent = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), add_flag);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists has no effect, so this can run on every
            // reminder.
            NotificationChannel channel = new NotificationChannel("event_reminders", "Event reminders", NotificationManager.IMPORTANCE_DEFAULT);
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
        // With auto-cancel, the notification is removed when tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "event_reminders").setContentTitle(title).setContentText(message).setAutoCancel(true).setSound(alarmSound).setSmallIcon(R.drawable.app_family_icon).setContentIntent(mainIntent);
        Notification notification = builder.build();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A reminder with the same id replaces the earlier notification rather than adding a new
        // one.
        notificationManager.notify(id, notification);
    }

    public boolean foregrounded() {
        ActivityManager.RunningAppProcessInfo appProcessInfo = new ActivityManager.RunningAppProcessInfo();
        // getMyMemoryState fills in the importance of the current process. Only FOREGROUND or
        // VISIBLE count as foregrounded.
        ActivityManager.getMyMemoryState(appProcessInfo);
        return (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND || appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE);
    }
}
