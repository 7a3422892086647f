package mycc.cic.jbcconnect.Services;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MedicationReminderTest {

    @Test
    public void acceptingAReminderReportsItForTheSignedInStaff() {
        TestSupport.signIn("staff1", "Staff#2026");
        MyApplication app = MyApplication.getInstance();
        // the reminder push that posted the notification keeps the notification manager here
        app.mNotificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent accept = new Intent(app, MedicationReminderReceiver.class).setAction("ACCEPT").putExtra("medicationId", "77");
        new MedicationReminderReceiver().onReceive(app, accept);

        Intent started = shadowOf(app).getNextStartedService();
        while (!MedicationService.class.getName().equals(started.getComponent().getClassName()))
            started = shadowOf(app).getNextStartedService();
        Robolectric.buildIntentService(MedicationService.class, started).create().handleIntent();
        TestSupport.waitFor("the acknowledgement", () -> !TestSupport.server().store.all("medicationAcks").isEmpty());
        JsonObject ack = TestSupport.server().store.all("medicationAcks").get(0);
        assertEquals("401", ack.get("staffid").getAsString());
        assertEquals("77", ack.get("medicineid").getAsString());
    }
}
