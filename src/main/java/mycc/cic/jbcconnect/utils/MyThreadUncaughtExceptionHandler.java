/*
 * Handles uncaught thread exceptions by logging the message and thread name, arranging through
 * AlarmManager for SplashActivity to open about 100 ms later, and then ending the process with
 * System.exit(0). The stored MyApplication serves as the context for the intent, the PendingIntent
 * and the alarm service lookup.
 */
package mycc.cic.jbcconnect.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.SplashActivity;

public class MyThreadUncaughtExceptionHandler
        extends Throwable
        implements Thread.UncaughtExceptionHandler {

    MyApplication application;

    public MyThreadUncaughtExceptionHandler(MyApplication application) {
        this.application = application;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Log.e("MyThreadUncaughtExceptionHandler", "Received exception '" + e.getMessage() + "' from thread " + t.getName(), e);
        // Schedule a relaunch of the splash screen shortly after the process exits
        Intent intent = new Intent(application, SplashActivity.class);
        PendingIntent restartIntent = PendingIntent.getActivity(
                application, 123456, intent,
                Intent.FLAG_ACTIVITY_NEW_TASK);

        AlarmManager mgr = (AlarmManager) application.getSystemService(Context.ALARM_SERVICE);
        // The RTC alarm fires at the current wall-clock time plus 100 ms. The system service holds
        // it, so it still fires after the process exits below.
        mgr.set(AlarmManager.RTC,
                System.currentTimeMillis() + 100,
                restartIntent);
        // Ends the process here, so no other handler sees the exception.
        System.exit(0);
    }
}
