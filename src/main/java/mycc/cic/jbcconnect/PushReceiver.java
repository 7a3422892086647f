/*
 * Broadcast receiver: when the intent's tag extra is decline, it cancels notification 115 through
 * the application's shared NotificationManager; any other tag fills that field from the
 * notification service instead.
 */
package mycc.cic.jbcconnect;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import mycc.cic.jbcconnect.utils.LocalStorage;

public class PushReceiver extends BroadcastReceiver {

    Bundle extras;
    String sessionId = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        LocalStorage.getInstance(context);
        // The decline branch needs mNotificationManager to have been set earlier, since it starts
        // as null in MyApplication.
        if (intent.getStringExtra("tag").contentEquals("decline"))
            MyApplication.getInstance().mNotificationManager.cancel(115);
        else
            MyApplication.getInstance().mNotificationManager = (NotificationManager) MainActivity.parent.getSystemService(Context.NOTIFICATION_SERVICE);
    }


}
