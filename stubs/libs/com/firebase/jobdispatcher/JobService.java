// Stand-in for Firebase JobDispatcher's JobService (com.firebase:firebase-jobdispatcher, not served): a service whose
// subclass answers onStartJob/onStopJob for the jobs a dispatcher hands it.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class JobService extends Service {

    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
