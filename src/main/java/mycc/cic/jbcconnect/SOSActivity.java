/*
 * Runs a full-screen SOS countdown: it reports a "Help" action, plays a looping alarm sound and
 * counts down five seconds. At the end it stops the sound, fetches a token with the stored login,
 * saves the token, posts the SOS call and shows the server's reply before closing. The disconnect
 * button stops the timer and sound, reports "Disconnect" and closes the screen at any time. Web
 * calls carry request codes, and their replies return through successResponse, where code 183
 * leads on to code 194.
 */
package mycc.cic.jbcconnect;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonElement;

import mycc.cic.jbcconnect.AuthWebApi.IParserListener;
import mycc.cic.jbcconnect.AuthWebApi.WSUtils;
import mycc.cic.jbcconnect.utils.Common;
import mycc.cic.jbcconnect.utils.LocalStorage;
import mycc.cic.jbcconnect.utils.views.CustomTextView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class SOSActivity extends AppCompatActivity implements IParserListener {
    /**
     * Shown on each tick before dropping by one, so the label counts down from 5.
     */
    int counter=5;
    private MediaPlayer[] sosPlayer;
    private CountDownTimer[] sosTimer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Common.AnalyticsLog("SOS", "SOS", "SOS");
        Helpclickreport("Help");
        setContentView(R.layout.activity_sos);
            final CustomTextView counttime=(CustomTextView)findViewById(R.id.txtcount);


        // A one-element array lets the timer and the button lambda null the shared player after
        // releasing it. sosPlayer points to the same array, so onDestroy sees that null and skips
        // a second release.
        final MediaPlayer[] mp = {MediaPlayer.create(this, R.raw.sos)};
        sosPlayer = mp;
        mp[0].start();
        mp[0].setLooping(true);

        // Five seconds in total, with a tick each second.
        final CountDownTimer[] timer = {new CountDownTimer(5000, 1000) {

            public void onTick(long millisUntilFinished) {
                counttime.setText(String.valueOf(counter));
                counter--;
            }

            public void onFinish() {
                counttime.setTextSize(30);
                counttime.setText("Contacting SOS...");
                mp[0].stop();
                mp[0].release();
                mp[0] = null;
                // Starts the chain: token request 183, then the SOS call 194 from successResponse.
                SOSActivity.this.requestforToken();
            }

        }};
        sosTimer = timer;
        timer[0].start();
        Button btnsos = (Button) findViewById(R.id.btnendcallsos);

        btnsos.setOnClickListener(view -> {
            Helpclickreport("Disconnect");


            // Cancelling first stops onFinish from firing, so no SOS is sent after a disconnect.
            if(timer[0] !=null){
                timer[0].cancel();
            }
            counttime.setTextSize(20);
            counttime.setText("SOS has been disconnected");
            // A player that is stopped but not yet released is left to onDestroy, which releases
            // any player still held.
            if(mp[0] !=null &&mp[0].isPlaying()){

                mp[0].stop();
                mp[0].release();
                mp[0] = null;
            }
            finish();

        });

    }

    /**
     * Reports an SOS action label with the stored id and siteId under request code 127.
     * successResponse has no case for this code, but an error reply closes the activity through
     * errorResponse.
     */
    private void Helpclickreport( String system) {
        String category = "SOS";
        Call<JsonElement> call = MyApplication.getWsClientListenerLocal().submitAction("", MyApplication.localStorage.getString("id", ""), category, system, MyApplication.localStorage.getString("siteId", ""));
        new WSUtils().requestForJsonObject(this, 127, call, this);

    }

    /**
     * Needs both a stored login_name and a stored password; if either is empty, nothing is sent
     * and the screen stays on "Contacting SOS...".
     */
    private void requestforToken() {
        if(MyApplication.localStorage.getString("login_name","")!=null && MyApplication.localStorage.getString("login_name","").length()>0 && MyApplication.localStorage.getString("password","")!=null && MyApplication.localStorage.getString("password","").length()>0){
            JSONObject jsonObject=new JSONObject();

            try {
                jsonObject.put("userId", MyApplication.localStorage.getString("login_name",""));
                jsonObject.put("password", MyApplication.localStorage.getString("password",""));

            RequestBody requestBody = RequestBody.create( MediaType.parse("application/json; charset=utf-8"),jsonObject.toString());

            Call<JsonElement> call = MyApplication.getWhatshappeningAPI().getapigatewaytoken(requestBody);
            new WSUtils().requestForJsonObject(this, 183, call, this);
            } catch (JSONException e) {
            e.printStackTrace();
        }
        }
    }
    /**
     * Sends the stored id, first name and last name.
     */
    private void getSOSCalls(){

        Call<JsonElement> call = MyApplication.getWsClientListenerLocal().postSOSCall( LocalStorage.getInstance(this).getString("id",""),LocalStorage.getInstance(this).getString("firstName",""),LocalStorage.getInstance(this).getString("lastName",""));
        new WSUtils().requestForJsonObject(this, 194, call, this);
    }

    @Override
    public void successResponse(int requestCode, Object t) {
        switch (requestCode) {


            // Saves the returned token to LocalStorage, then sends the SOS call; a reply without a
            // token shows the raw reply and closes.
            case 183:
                try {
                    JSONObject jsonObject = new JSONObject(t.toString());
                    String  token=   jsonObject.getString("token");
                    LocalStorage.getInstance(this).putString("token",token);
                    getSOSCalls();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Common.showToast(this, t.toString());
                    finish();
                }

                break;
            // A non-empty "message" is shown first, and an empty one shows the raw reply. Without
            // a "message", a non-empty "Result" is shown trimmed, and the activity then closes. A
            // reply that is not JSON only shows the raw text and leaves the screen open.
            case 194:

                try {
                    JSONObject jsonObject = new JSONObject(t.toString());
                    if(jsonObject.has("message")){
                        if(jsonObject.getString("message")!=null && jsonObject.getString("message").length()>0){
                            Common.showToast(SOSActivity.this, jsonObject.getString("message"));

                        }else{
                            Common.showToast(SOSActivity.this, t.toString());


                        }

                    }else {
                        JSONObject data=jsonObject;
                        if(data.has("Result")){
                            if(data.getString("Result")!=null && data.getString("Result").length()>0){
                                Common.showToast(SOSActivity.this, data.getString("Result").trim());

                            }}}
                    finish();

                } catch (JSONException e) {
                    e.printStackTrace();
                    Common.showToast(this, t.toString());
                    break;
                }


                break;
        }

    }
    /**
     * Cancelling the timer keeps onFinish from sending an SOS after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        if (sosTimer != null && sosTimer[0] != null) {
            sosTimer[0].cancel();
        }
        if (sosPlayer != null && sosPlayer[0] != null) {
            sosPlayer[0].release();
            sosPlayer[0] = null;
        }
        super.onDestroy();
    }

    /**
     * A failed reply is only shown; unlike errorResponse, this leaves the screen open.
     */
    @Override
    public void unSuccessResponse(int requestCode, Object t) {
        Common.showToast(this, t.toString());
    }

    @Override
    public void errorResponse(int requestCode, String t) {
        Common.showToast(this, t);
        finish();
    }

    @Override
    public void noInternetConnection(int requestCode) {
        Common.showToast(this, getString(R.string.toast_no_connection));
    }
}
