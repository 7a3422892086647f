/*
 * Plays the device's default ringtone while the service runs. Each start stops any ringtone still
 * playing before starting a new one, so repeated starts never overlap. Stopping the service, as
 * OnCancelBroadcastReceiver does, ends playback in onDestroy.
 */
package mycc.cic.jbcconnect.Services;

import android.app.Service;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.IBinder;

public class RingtonePlayingService extends Service {

    private Ringtone ringtone;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        if (ringtone != null) {
            ringtone.stop();
        }
        ringtone = RingtoneManager.getRingtone(this, notification);
        ringtone.play();

        // START_NOT_STICKY: if the system kills the service, it is not restarted, so the ring does
        // not resume.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // ringtone is set only by onStartCommand, so this relies on the service having been
        // started before it is destroyed.
        ringtone.stop();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
