package mycc.cic.jbcconnect.Receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by ScreenOnOffService for the screen turning on and off: hands each change back to the service as
 * "screen_state" (true when the screen went off).
 */
public class ScreenOnOffReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean screenOff = Intent.ACTION_SCREEN_OFF.equals(intent.getAction());
        context.startService(new Intent(context, ScreenOnOffService.class).putExtra("screen_state", screenOff));
    }
}
