// Stand-in for one class of the served cloudinary-android package: the provider of its background strategy. The
// package's own one schedules each upload as an evernote android-job, which runs through the platform's
// JobScheduler and never runs under Robolectric. This one runs each dispatched upload at once on a worker thread
// through the package's own processing (MediaManager.processRequest: the HTTP upload to the cloud's upload endpoint
// and the callbacks on the main thread), so every other part of the package is the real one.
package com.cloudinary.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

class BackgroundStrategyProvider {

    static BackgroundRequestStrategy provideStrategy() {
        return new ImmediateStrategy();
    }

    static class ImmediateStrategy implements BackgroundRequestStrategy {
        private final ExecutorService executor = Executors.newFixedThreadPool(2);
        private final Map<String, Future<?>> running = new ConcurrentHashMap<>();
        private Context context;

        @Override
        public void init(Context context) {
            this.context = context.getApplicationContext();
        }

        @Override
        public void doDispatch(UploadRequest request) {
            final Params params = new Params();
            request.populateParamsFromFields(params);
            final String id = request.getRequestId();
            running.put(id, executor.submit(() -> {
                try {
                    MediaManager.get().processRequest(context, params);
                } finally {
                    running.remove(id);
                }
            }));
        }

        @Override
        public void executeRequestsNow(int howMany) {
        }

        @Override
        public boolean cancelRequest(String requestId) {
            Future<?> f = running.remove(requestId);
            return f != null && f.cancel(true);
        }

        @Override
        public int cancelAllRequests() {
            Set<String> ids = running.keySet();
            int n = 0;
            for (String id : ids)
                if (cancelRequest(id)) n++;
            return n;
        }

        @Override
        public int getPendingImmediateJobsCount() {
            return 0;
        }

        @Override
        public int getRunningJobsCount() {
            return running.size();
        }
    }

    /** The request's fields, as the package's RequestParams hands them to processRequest. */
    static class Params implements RequestParams {
        private final Map<String, Object> values = new HashMap<>();

        @Override
        public void putString(String key, String value) {
            values.put(key, value);
        }

        @Override
        public void putInt(String key, int value) {
            values.put(key, value);
        }

        @Override
        public void putLong(String key, long value) {
            values.put(key, value);
        }

        @Override
        public void putBoolean(String key, boolean value) {
            values.put(key, value);
        }

        @Override
        public String getString(String key, String defaultValue) {
            Object v = values.get(key);
            return v == null ? defaultValue : (String) v;
        }

        @Override
        public int getInt(String key, int defaultValue) {
            Object v = values.get(key);
            return v == null ? defaultValue : (Integer) v;
        }

        @Override
        public long getLong(String key, long defaultValue) {
            Object v = values.get(key);
            return v == null ? defaultValue : (Long) v;
        }

        @Override
        public boolean getBoolean(String key, boolean defaultValue) {
            Object v = values.get(key);
            return v == null ? defaultValue : (Boolean) v;
        }
    }
}
