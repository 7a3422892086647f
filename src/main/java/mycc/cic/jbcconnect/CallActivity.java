/*
 * Incoming-call screen driven by a caller Bundle stored on the application singleton as
 * bndVideoCall. It shows the caller's name and photo, plays the default ringtone and wakes the
 * screen over the lock screen. Accepting passes the Bundle to MainActivity in a fresh task.
 * Rejecting sends an openSession request through WSUtils with request code 125, and the result
 * comes back through the IParserListener callbacks. While the screen is resumed, a receiver for
 * the "android.intent.action.MAIN" action stops the ringing, posts a missed-call notification and
 * closes the screen. Clearing bndVideoCall after a call ends sends the next launch down the
 * empty-Bundle branch of onCreate.
 */
package mycc.cic.jbcconnect;

import android.animation.ValueAnimator;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.AudioAttributes;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import mycc.cic.jbcconnect.AuthWebApi.IParserListener;
import mycc.cic.jbcconnect.AuthWebApi.WSUtils;
import mycc.cic.jbcconnect.Services.RingtonePlayingService;
import mycc.cic.jbcconnect.utils.Common;
import mycc.cic.jbcconnect.utils.LocalStorage;
import mycc.cic.jbcconnect.utils.views.CustomTextView;

import retrofit2.Call;

public class CallActivity extends AppCompatActivity implements GestureDetector.OnGestureListener, IParserListener, View.OnClickListener {

    private static int SCREEN_WIDTH;
    private static int SCREEN_HEIGHT;
    private GestureDetector mDetector;
    private float dragDiffAccept, dragDiffReject;
    private ImageView imgAccept, imgReject, imgEndCall;
    private float defaultXAccept = 0f, defaultXReject = 0f;
    private boolean accept;
    RelativeLayout relCall;
    Ringtone ringtone;
    private BroadcastReceiver mReceiver;
    Bundle bndCaller;
    Handler handler;
    Boolean Stop = true;
    Runnable runnable;
    LocalStorage localStorage;
    boolean callEnded;
    String cloudSiteId = "";
    int random;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call);
        // These flags let the screen appear over the keyguard, turn the display on and keep it on
        // while ringing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        bndCaller = MyApplication.getInstance().bndVideoCall;
        localStorage = LocalStorage.getInstance(CallActivity.this);
        // With no caller data, the activity opens MainActivity and finishes. ringtone then stays
        // null, and the receiver and onPause skip their ringtone work.
        if (bndCaller != null && bndCaller.size() > 0) {
            if (MyApplication.getInstance().mNotificationManager != null) {
                // A non-empty uniqueID must be a decimal integer string, because it is parsed as
                // the ID of the one notification to cancel. Without it, every notification of that
                // manager is cancelled.
                if (bndCaller.getString("uniqueID") != null && bndCaller.getString("uniqueID").length() > 0) {
                    MyApplication.getInstance().mNotificationManager.cancel(Integer.parseInt(bndCaller.getString("uniqueID")));
                } else {
                    MyApplication.getInstance().mNotificationManager.cancelAll();
                }
            }
            CustomTextView txtCallerName = (CustomTextView) findViewById(R.id.txtcallername);
            txtCallerName.setText(bndCaller.getString("callername") + " Calling...");
            ImageView profilepic = (ImageView) findViewById(R.id.ivCaller);
            if (bndCaller.getString("callerprofilepic") != null && bndCaller.getString("callerprofilepic").length() > 0) {
                // The photo URL is rewritten to https before loading. ic_user is shown while
                // loading, on error, and when no URL is given.
                Glide.with(this).load(bndCaller.getString("callerprofilepic").replace("http://", "https://")).placeholder(R.drawable.ic_user).error(R.drawable.ic_user).fitCenter().into(profilepic);
            } else {
                Glide.with(this).load(R.drawable.ic_user).placeholder(R.drawable.ic_user).error(R.drawable.ic_user).fitCenter().into(profilepic);
            }
            // RingtonePlayingService is stopped before this activity plays the default ringtone
            // itself. The ringtone started here is the one stopped on accept, on a successful
            // reject and on the broadcast.
            stopService(new Intent(CallActivity.this, RingtonePlayingService.class));
            Uri ringtonetype = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            ringtone = RingtoneManager.getRingtone(getApplicationContext(), ringtonetype);
            ringtone.play();
            imgEndCall = (ImageView) findViewById(R.id.imgEndCall);
            imgAccept = (ImageView) findViewById(R.id.imgAccept);
            imgReject = (ImageView) findViewById(R.id.imgReject);
            relCall = (RelativeLayout) findViewById(R.id.relCallLayout);
            // A tap on either image goes to onClick, which accepts or rejects at once.
            imgAccept.setOnClickListener(this);
            imgReject.setOnClickListener(this);
            // A non-empty siteid is used for this call's reject request and is also saved under
            // family_siteid. Without it, runService falls back to the stored siteId.
            if(bndCaller.containsKey("siteid")) {
                if(bndCaller.getString("siteid") != null && bndCaller.getString("siteid").length() > 0){
                    cloudSiteId = bndCaller.getString("siteid");
                    localStorage.putString("family_siteid", cloudSiteId);
                }
            }
        } else {
            startActivity(new Intent(CallActivity.this, MainActivity.class));
            finish();
        }
    }

    private static void setWindowDimensions(Context ctx) {
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        SCREEN_WIDTH = size.x;
        SCREEN_HEIGHT = size.y;
    }

    private void setImageAcceptTouchEvent(ImageView imgAccept) {
        imgAccept.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.imgAccept) {
                    accept = true;
                } else if (v.getId() == R.id.imgReject) {
                    accept = false;
                }
                if (mDetector.onTouchEvent(event))
                    return true;
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (accept)
                        onAcceptActionDone();
                    else
                        onRejectActionDone();
                }
                return true;
            }
        });
        mDetector = new GestureDetector(this, this);
    }

    private void onAcceptActionDone() {
        float x;
        int screenWidth;

        x = imgAccept.getX();
        screenWidth = SCREEN_WIDTH;

        if (x >= screenWidth / 2 + screenWidth / 3) {
            acceptCall();
        } else {
            translateX(imgAccept, 200, imgAccept.getX(), defaultXAccept);
        }
    }

    /**
     * The whole caller Bundle goes to MainActivity as extras. NEW_TASK with CLEAR_TASK starts
     * MainActivity in a fresh task, clearing the old one, and this screen then finishes.
     */
    private void acceptCall() {
        relCall.setVisibility(View.GONE);
        ringtone.stop();
        Intent headquarter = new Intent(CallActivity.this, MainActivity.class);
        headquarter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NO_USER_ACTION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        headquarter.putExtras(bndCaller);
        startActivity(headquarter);
        finish();
    }

    private void onRejectActionDone() {

        float x;
        int screenWidth;
        x = imgReject.getX();
        screenWidth = SCREEN_WIDTH;
        if (x <= screenWidth / 2 - screenWidth / 3) { // reject the call
            rejectCall();
        } else {
            translateX(imgReject, 200, imgReject.getX(), defaultXReject);
        }
    }

    /**
     * The reject button stays disabled while the request is in flight, which blocks duplicate
     * requests. Every listener callback enables it again.
     */
    private void rejectCall() {
        imgReject.setEnabled(false);
        runService();
    }

    /**
     * Builds the reject request from stored data: the user id, the caller's callfromid, the site
     * id and a display name. The name is firstName, a space and lastName, so "Ana" with an empty
     * lastName gives "Ana ".
     */
    private void runService() {
        String strId = localStorage.getString("id", "");
        // cloudSiteId is empty unless onCreate took it from the Bundle.
        if(cloudSiteId.length() == 0) {
            cloudSiteId = localStorage.getString("siteId", "");
        }
        String strFamilyId = "";
        if (localStorage.getString("family_id", "") != null) {
            strFamilyId = localStorage.getString("family_id", "");
        }
        String strName = localStorage.getString("firstName", "") + " " + localStorage.getString("lastName", "");
        Call<JsonElement> call = MyApplication.getWsClientListenerLocal().openSession(strId, bndCaller.getString("callfromid"), cloudSiteId, strName);
        WSUtils wsUtils = new WSUtils();
        // Request code 125 is the value successResponse matches to end the call. All outcomes
        // arrive through this activity's IParserListener methods.
        wsUtils.requestForJsonObject(getBaseContext(), 125, call, this);
    }

    private void translateX(final View view, long duration, float start, float end) {
        ValueAnimator animator = ValueAnimator.ofFloat(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float v = (float) animation.getAnimatedValue();
                view.setX(v);
            }
        });
        animator.setDuration(duration);
        animator.start();
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        if (accept) {
            if (defaultXAccept == 0f)
                defaultXAccept = imgAccept.getX();
        } else {
            if (defaultXReject == 0f)
                defaultXReject = imgReject.getX();
        }
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (accept) {
            dragDiffAccept = e2.getX() - e1.getX();
            if (dragDiffAccept > 0)
                imgAccept.setX(imgAccept.getX() + dragDiffAccept);
        } else {
            dragDiffReject = e2.getX() - e1.getX();
            if (dragDiffReject < 0)
                imgReject.setX(imgReject.getX() + dragDiffReject);
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is registered on each resume and unregistered in onPause, so this broadcast
        // ends the call only while the screen is resumed.
        IntentFilter intentFilter = new IntentFilter(
                "android.intent.action.MAIN");

        mReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {

                String msg = intent.getStringExtra("CallMessage");
                // If caller data and a ringtone exist, the call is treated as missed. Ringing
                // stops, a notification names the caller, and the shared Bundle is cleared. The
                // screen finishes in every case.
                if (bndCaller != null) {
                    if (ringtone != null) {
                        ringtone.stop();
                        ShowNotification(bndCaller.getString("callername"));
                        MyApplication.getInstance().bndVideoCall.clear();

                    }
                }
                finish();
            }
        };
        //registers the broadcast receiver with the intent filter object
        registerReceiver(mReceiver, intentFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // callEnded is set only after a successful reject response. A pause for any other reason
        // leaves the ringtone playing and the caller data intact.
        if (callEnded) {
            if (ringtone != null) {
                ringtone.stop();
                if (bndCaller != null) {
                    bndCaller.clear();
                    MyApplication.getInstance().bndVideoCall.clear();
                }
            }
        }
        // Unregistering on every pause matches the registration made in onResume.
        unregisterReceiver(mReceiver);
    }

    /**
     * Back is ignored, so the screen closes only through accept, reject or the broadcast.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void successResponse(int requestCode, Object response) {
        // Only request code 125 is handled. The call view is hidden, ringing stops, the caller
        // Bundle and bndVideoCall are cleared and callEnded is set before finish. The onPause that
        // follows finish therefore also sees the call as ended.
        imgReject.setEnabled(true);
        switch (requestCode) {
            case 125:
                relCall.setVisibility(View.GONE);
                Common.showToast(CallActivity.this, "Call has been Disconnected");
                ringtone.stop();
                if (bndCaller != null) {
                    bndCaller.clear();
                    MyApplication.getInstance().bndVideoCall.clear();
                    callEnded = true;
                }
                finish();
                break;
        }
    }

    @Override
    public void unSuccessResponse(int requestCode, Object response) {
        // On failure the call keeps ringing and the str_reqlogin message is shown, and the
        // re-enabled button lets the user reject again.
        imgReject.setEnabled(true);
        Common.showToast(CallActivity.this, getString(R.string.str_reqlogin));
    }

    @Override
    public void errorResponse(int requestCode, String message) {
        imgReject.setEnabled(true);
        Common.showToast(CallActivity.this, getString(R.string.str_reqlogin));
    }

    @Override
    public void noInternetConnection(int requestCode) {
        imgReject.setEnabled(true);
        Common.showToast(CallActivity.this, getString(R.string.toast_no_connection));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgAccept:
                acceptCall();
                break;
            case R.id.imgReject:
                rejectCall();
                break;
        }
    }

    /**
     * Tapping the notification opens MainActivity through a launcher MAIN intent that carries
     * DISCONNECT=calldisconnect.
     */
    private void ShowNotification(String callername) {
        Intent intent = new Intent(CallActivity.this, MainActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("DISCONNECT", "calldisconnect");
        int flag;
        // Above API 30, a PendingIntent must declare whether it is mutable, so FLAG_IMMUTABLE is
        // used there; older releases use FLAG_UPDATE_CURRENT.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            flag = PendingIntent.FLAG_IMMUTABLE;
        } else {
            flag = PendingIntent.FLAG_UPDATE_CURRENT;
        }
        PendingIntent pendingIntent =
                PendingIntent.getActivity(this, 0, intent, flag);
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder;
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Channel ch_nr exists only on API 26 and later. Once the channel exists, creating it
        // again does not change its sound, vibration or importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            String chId = "ch_nr";
            String name = "CHART";
            int importance = NotificationManager.IMPORTANCE_HIGH;

            NotificationChannel channel = new NotificationChannel(chId, name, importance);
            // The pattern means: wait 300 ms, vibrate 300 ms, then pause 300 ms.
            channel.setVibrationPattern(new long[]{300, 300, 300});
            if (soundUri != null) {
                AudioAttributes attributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build();
                channel.setSound(soundUri, attributes);
            }
            mNotificationManager.createNotificationChannel(channel);

            builder = new NotificationCompat.Builder(this, channel.getId());
        } else {
            // Before API 26 the channel id "default" has no effect.
            builder = new NotificationCompat.Builder(CallActivity.this, "default");
        }

        builder.setContentIntent(pendingIntent);
        builder.setSmallIcon(R.drawable.app_family_icon)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.app_family_icon))
                .setColor(getResources().getColor(R.color.white))
                .setContentTitle(getString(R.string.app_name))
                .setContentIntent(pendingIntent)
                .setContentText("You got a missed call from " + callername)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH);
        // createID makes each missed-call notification separate, unless two arrive in the same
        // second.
        mNotificationManager.notify(createID(), builder.build());
    }

    /**
     * Builds an ID from the day of the month and the time to the second. The 7th at 14:05:09 gives
     * "07140509", parsed as 7140509. The largest value, 31235959, fits in an int. IDs repeat each
     * month, and an equal ID replaces the earlier notification.
     */
    public int createID() {
        Date now = new Date();
        int id = Integer.parseInt(new SimpleDateFormat("ddHHmmss", Locale.getDefault()).format(now));
        return id;
    }
}
