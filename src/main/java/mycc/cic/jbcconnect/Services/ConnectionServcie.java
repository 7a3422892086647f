/*
 * Tracks network loss and recovery times in shared MyApplication fields. Each start replaces the
 * app-wide connectionTimer with one that ticks every 5 seconds. On each tick,
 * isConnectingToInternet checks whether any network reports CONNECTED. While connected, NNEndTime
 * is updated and NoConn is set true. On the first offline tick after that, and only while
 * MainActivity.parent exists, NoConn is cleared and NNStartTime is recorded. NoConn therefore
 * works as a latch, so each outage records its start only once.
 */
package mycc.cic.jbcconnect.Services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.MyApplication;

public class ConnectionServcie extends Service {


    public boolean isConnectingToInternet() {
        // A null manager or a null network list gives false.
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }

        }
        return false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (MyApplication.getInstance().connectionTimer != null) {
            MyApplication.getInstance().connectionTimer.cancel();
        }
        MyApplication.getInstance().connectionTimer = new Timer();
        MyApplication.getInstance().connectionTimer.scheduleAtFixedRate(new TimerTask() {
            public void run() {
                try {
                    if (isConnectingToInternet()) {
                        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss aa");
                        // NNEndTime is overwritten on every connected tick, so it holds the time
                        // of the latest connected check, e.g. "10:00:20 AM".
                        MyApplication.getInstance().NNEndTime = (sdf.format(new Date())).toString();
                        MyApplication.getInstance().NoConn = true;
                    } else {
                        if (MainActivity.parent != null) {

                            // Example: connected at 10:00:00 and offline at 10:00:05. NNStartTime
                            // becomes "10:00:05 AM", and later offline ticks skip this block until
                            // a connected tick sets NoConn again.
                            if (MyApplication.getInstance().NoConn) {
                                MyApplication.getInstance().NoConn = false;
                                SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss aa");
                                MyApplication.getInstance().NNStartTime = (sdf.format(new Date())).toString();
                            }

                        }
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }, 0, 5000);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
