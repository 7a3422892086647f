/*
 * Handles the actions from a medication reminder notification. "ACCEPT" starts MedicationService
 * with the medication and tracking ids. Every action then dismisses the notification named by
 * "uniqueID".
 */
package mycc.cic.jbcconnect.Services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import mycc.cic.jbcconnect.MyApplication;

public class MedicationReminderReceiver extends BroadcastReceiver {

    private final static String TAG = "MedicationReminderReceiver";
    

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();

        // getAction is used without a null check, so the intent must carry an action.
        if(action.contentEquals("ACCEPT")) {
            String medicationId = intent.getStringExtra("medicationId");
            Intent service = new Intent(context, MedicationService.class);
            service.putExtra("medicationId", medicationId);
            service.putExtra("medtrackid", intent.getStringExtra("medtrackid"));
            context.startService(service);
        }

        // This runs for any action, so a non-ACCEPT action still clears the notification. A
        // missing uniqueID falls back to 666.
        MyApplication.getInstance().mNotificationManager.cancel(intent.getIntExtra("uniqueID", 666));
    }

    
}
