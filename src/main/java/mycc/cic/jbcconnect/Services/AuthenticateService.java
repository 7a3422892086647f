/*
 * A service that re-authenticates the stored user every 15 seconds. Each start cancels the
 * app-wide authenticateTimer and starts a new one. On each tick, MainActivity.parent is registered
 * as the Callbacks client when present, and the stored login is sent to the authentication server.
 * A fresh Retrofit client is built for every request. When an activity is present, the raw
 * response goes to that activity. Otherwise the JSON is checked, and an empty identity clears
 * local storage and stops both the service and the timer.
 */
package mycc.cic.jbcconnect.Services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.google.gson.JsonElement;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import mycc.cic.jbcconnect.AuthWebApi.ApiInterface;
import mycc.cic.jbcconnect.AuthWebApi.IParserListener;
import mycc.cic.jbcconnect.AuthWebApi.WSUtils;
import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.Models.User;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.utils.LocalStorage;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AuthenticateService extends Service implements IParserListener {

    private static final String TAG = "DemoService";
    public String strResponse = "";
    private static ApiInterface apiInterface;
    LocalStorage localStorage;

    public int onStartCommand(Intent intent, int flags, int startId) {

        localStorage = LocalStorage.getInstance(this);
        // Cancelling the previous timer first keeps repeated starts from stacking several
        // 15-second loops.
        if (MyApplication.getInstance().authenticateTimer != null) {
            MyApplication.getInstance().authenticateTimer.cancel();
        }
        MyApplication.getInstance().authenticateTimer = new Timer();
        // The task fires at once (delay 0) and then every 15000 ms on the Timer's own thread.
        MyApplication.getInstance().authenticateTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (MainActivity.parent != null) {

                    // registerClient casts parent to Callbacks, so MainActivity must implement
                    // that interface or the tick throws ClassCastException.
                    registerClient(MainActivity.parent);
                }
                runService();
                /*TimerTask ends*/
            }
        /*schedule method ends*/
        }, 0, 15000);
        /*onStartCommand ends.*/
        return super.onStartCommand(intent, flags, startId);
    }

    private void runService() {
        // A new Retrofit client is built on every tick and stored in the static apiInterface
        // field.
        apiInterface = buildRetrofit().create(ApiInterface.class);
        // Both login_name and password must be non-empty. Otherwise the tick sends nothing and no
        // callback fires.
        if (localStorage.getString("login_name", "") != null && localStorage.getString("login_name", "").length() > 0 && localStorage.getString("password", "") != null && localStorage.getString("password", "").length() > 0) {
            Call<JsonElement> call = apiInterface.userAuthentication(localStorage.getString("login_name", ""), localStorage.getString("password", ""), "JBC");
            WSUtils wsUtils = new WSUtils();
            // Request code 116 is the only code handled in successResponse.
            wsUtils.requestForJsonObject(getBaseContext(), 116, call, this);
        }
    }

    @Override
    public void successResponse(int requestCode, Object response) {


        if (requestCode == 116) {
            Log.d(TAG, response.toString());
            /** Auth n/w response coming here */
            strResponse = response.toString();
            // With an activity showing, the response is only forwarded. The session checks below
            // run only when no activity exists.
            if (MainActivity.parent != null) {
                if (strResponse != null && strResponse.length() > 0) {
                    // activity is still null if registerClient never ran, and in that case the
                    // response is dropped.
                    if (activity != null)
                        activity.updateClient(strResponse);

                }
            } else {
                try {
                    JSONObject jobj = new JSONObject(strResponse);
                    // A JSON null comes back from getString as the text "null". So a missing Id or
                    // ApplicationURL value means the session has ended.
                    if (jobj.getString("Id").contentEquals("null") || jobj.getString("ApplicationURL").contentEquals("null")) {
                        MyApplication.getInstance().user = new User();
                        localStorage.clearLocalStorage();
                        stopService(new Intent(this, AuthenticateService.class));
                        // Stopping the service does not stop a java.util.Timer, so the timer is
                        // cancelled explicitly to end the ticks.
                        MyApplication.getInstance().authenticateTimer.cancel();
                    }
                } catch (JSONException e) {
                    // An unparseable response, or one without the Id or ApplicationURL key, also
                    // stops the service and the timer, but leaves storage intact.
                    e.printStackTrace();
                    stopService(new Intent(this, AuthenticateService.class));
                    MyApplication.getInstance().authenticateTimer.cancel();
                }
            }
        }
    }

    @Override
    public void unSuccessResponse(int requestCode, Object response) {
        Log.e(TAG, "unSuccessResponse: " + requestCode);
    }

    @Override
    public void errorResponse(int requestCode, String strError) {
        Log.e(TAG, "errorResponse " + strError);
    }

    @Override
    public void noInternetConnection(int requestCode) {
        Log.e(TAG, "noInternetConnection");
    }

    private static Retrofit buildRetrofit() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Level NONE makes the interceptor log nothing.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        // Read, connect and write timeouts are each 14 seconds.
        OkHttpClient client = new OkHttpClient().newBuilder().addInterceptor(interceptor).readTimeout(14, TimeUnit.SECONDS).connectTimeout(14, TimeUnit.SECONDS).writeTimeout(14, TimeUnit.SECONDS).build();

        // Callbacks run on MyApplication.MAIN_THREAD, so listener methods are called on that
        // executor, not on the timer thread.
        return new Retrofit.Builder().callbackExecutor(MyApplication.MAIN_THREAD).baseUrl("https://auth-server.example/").addConverterFactory(GsonConverterFactory.create()).client(client).build();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * method for clients (activities)
     */
    Callbacks activity;

    /**
     * Registering replaces any earlier client. Only one activity receives updates at a time.
     */
    public void registerClient(MainActivity parent) {
        this.activity = (Callbacks) parent;
    }

    //callbacks interface that all activities using this service must implement
    public interface Callbacks {
        /**
         * Receives the raw authentication response string for code 116.
         */
        void updateClient(String strResponse);
    }
}
