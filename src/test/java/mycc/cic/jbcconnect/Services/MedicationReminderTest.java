/*
 * Checks the reminder path end to end. A staff member signs in, the app is made to look
 * backgrounded, and a reminder push posts a notification. Its ACCEPT action is sent, and the
 * MedicationService start this records is run until the server stores an acknowledgement for that
 * staff member and medicine.
 */
package mycc.cic.jbcconnect.Services;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import mycc.cic.jbcconnect.FCMServices.MyFirebaseMessagingService;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MedicationReminderTest {

    @Test
    public void acceptingAReminderReportsItForTheSignedInStaff() throws Exception {
        TestSupport.signIn("staff1", "Staff#2026");
        MyApplication app = MyApplication.getInstance();
        // the staff member is away from the app when the reminder push comes
        ActivityManager.RunningAppProcessInfo away = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), Process.myPid(), null);
        // Cached importance makes the app's process look backgrounded, so the reminder posts a
        // notification with actions rather than a dialog.
        away.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(away));
        // Only title, body and medicine id are sent. The title is capitalised here, unlike the
        // reminder pushes in PushTest.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage.Builder("push")
                .addData("title", "Reminder Notifications").addData("body", "Give Mary her tablets").addData("MedicineId", "77").build());

        NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification reminder = shadowOf(notices).getAllNotifications().get(0);
        assertEquals("ACCEPT", reminder.actions[0].title.toString());
        // Sending the action's PendingIntent stands for the tap on ACCEPT; it only records a
        // service start.
        reminder.actions[0].actionIntent.send();
        Intent[] started = new Intent[1];
        TestSupport.waitFor("the service", () -> {
            // Each read removes a recorded start. The loop skips starts of other services and
            // stops at the first MedicationService start.
            for (Intent i = shadowOf(app).getNextStartedService(); i != null && started[0] == null; i = shadowOf(app).getNextStartedService())
                if (MedicationService.class.getName().equals(i.getComponent().getClassName())) started[0] = i;
            return started[0] != null;
        });
        // buildIntentService runs the recorded start's work directly through handleIntent.
        Robolectric.buildIntentService(MedicationService.class, started[0]).create().handleIntent();
        // The report may reach the server later, so the acknowledgement table is polled.
        TestSupport.waitFor("the acknowledgement", () -> !TestSupport.server().store.all("medicationAcks").isEmpty());
        JsonObject ack = TestSupport.server().store.all("medicationAcks").get(0);
        // 401 is staff1's id, and 77 is the medicine named in the push.
        assertEquals("401", ack.get("staffid").getAsString());
        assertEquals("77", ack.get("medicineid").getAsString());
    }
}
