/*
 * Shows the launch screen and, once the device has a connection and the screen has stayed in the
 * foreground for two seconds, sends the user onward. onCreate opens the two preference stores and
 * keeps the launch extras. onResume checks connectivity and schedules NavigateCall on a Handler,
 * and onPause cancels it. NavigateCall reads the agreement flag. If the flag is set, it opens
 * MainActivity with the launch extras when a login flag is stored, or LoginActivity otherwise. If
 * not, it shows the agreement dialog, whose accept button records the flag and then takes the same
 * route. The class also receives web-request callbacks through IParserListener.
 */
package mycc.cic.jbcconnect;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.util.Linkify;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import mycc.cic.jbcconnect.AuthWebApi.IParserListener;
import mycc.cic.jbcconnect.utils.Common;
import mycc.cic.jbcconnect.utils.ConnectionDetector;
import mycc.cic.jbcconnect.utils.LocalStorage;
import mycc.cic.jbcconnect.utils.MessageDialog;

public class SplashActivity extends AppCompatActivity implements IParserListener
{
    /**
     * App-wide store that is read for the "is_loggedin" flag. The agreement flag is kept apart, in
     * myjbcprefs.
     */
    private LocalStorage localStorage;
    ProgressBar pgbar;
    /**
     * Set to the current instance in onCreate so that other code can reach it statically.
     */
    public static SplashActivity splashActivity;

    Dialog dialog=null;

    /**
     * Created while the activity is constructed on the main thread, so NavigateCall runs on the UI
     * thread. A single Runnable instance is kept so that removeCallbacks can find and cancel
     * exactly the pending navigation.
     */
    private final Handler navHandler = new Handler();
    private final Runnable navRunnable = this::NavigateCall;

    double appminVersion = 0.0;
    /**
     * Extras carried by the launch intent, or null when there were none. They are forwarded to
     * MainActivity so it sees the same parameters.
     */
    Bundle b;
    SharedPreferences myjbcprefs;
    /**
     * Name of the private preference file that holds "key_start_agreement", the flag marking the
     * agreement as accepted.
     */
    String MY_PREFS_NAME = "firstdialog";

    boolean pauseFlag;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, because requesting one after
        // content is added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);// removes status bar
        setContentView(R.layout.activity_splash);
        pgbar = (ProgressBar) findViewById(R.id.pgsplash);
        localStorage = LocalStorage.getInstance(this);
        myjbcprefs = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        splashActivity = this;
        b = getIntent().getExtras();

        // Log all of the parameters we were called with:
        if(b != null) {
            for (String key : b.keySet())
            {
                Object value = b.get(key);
                Log.d("DATA_SENT", String.format("%s %s (%s)", key,
                        value.toString(), value.getClass().getName()));
                // An extra with this key only triggers a short error toast. The loop carries on
                // and the launch proceeds as normal.
                if(key.contentEquals("android.intent.extra.ALARM_TARGET_TIME"))
                {
                    Toast.makeText(this,"Something went wrong , sorry for inconvenience",Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
    /**
     * Runs on every return to the foreground, including coming back from wireless settings, so
     * connectivity is checked again each time. Each connected resume posts the navigation 2000
     * ms later, replacing any pending one; onPause cancels it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ConnectionDetector cd = new ConnectionDetector(SplashActivity.this);
        if (cd.isConnectingToInternet())
        {
            navHandler.removeCallbacks(navRunnable);
            navHandler.postDelayed(navRunnable, 2000);
        }else{

            // Without a connection nothing is scheduled, so the splash stays until a later resume
            // finds a connection. The dialog's one action opens wireless settings.
            MessageDialog.showAlertMessage(SplashActivity.this, getString(R.string.toast_no_connection), "Open Settings", "", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                }
            }, null, false);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling here stops the splash from opening the next screen while it is in the
        // background. The next onResume schedules it again.
        navHandler.removeCallbacks(navRunnable);
    }

    /**
     * Called from navRunnable, or directly from errorResponse. Every route either starts the next
     * screen with FLAG_ACTIVITY_NEW_TASK and finishes the splash, so back does not return to it,
     * or shows the agreement dialog.
     */
    private void NavigateCall()
    {
        if(myjbcprefs.getBoolean("key_start_agreement", false))
        {
            if(localStorage.getBoolean("is_loggedin", false))
            {
                Intent i = new Intent(SplashActivity.this, MainActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Extras are forwarded to MainActivity only; LoginActivity starts without them.
                if(b!=null)
                {
                    i.putExtras(b);
                }

                startActivity(i);
                finish();
            }
            else
            {
                Intent i = new Intent(SplashActivity.this, LoginActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                startActivity(i);
                finish();
            }
        }
        else
        {
            showCustomDialog();
        }
    }
    /**
     * Agreement dialog. It cannot be cancelled, so only its buttons close it. This local Dialog is
     * also stored in the field of the same name that onDestroy dismisses.
     */
    private void showCustomDialog()
    {
        // Prevents a second copy when NavigateCall fires again, for example after a pause and
        // resume while the dialog is still open.
        if (this.dialog != null && this.dialog.isShowing()) {
            return;
        }
        Dialog dialog = new Dialog(this);
        this.dialog = dialog;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dialog_info);
        dialog.setCancelable(false);

        LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.image_layout);
        linearLayout.setVisibility(View.VISIBLE);

        AppCompatButton button = (AppCompatButton) dialog.findViewById(R.id.bt_closeapplication);
        button.setVisibility(View.VISIBLE);

        TextView TitleText = (TextView)dialog.findViewById(R.id.dialog_titile);
        TitleText.setVisibility(View.GONE);


        // Takes a copy of the dialog window's current attributes and sizes it to its content. The
        // copy is applied only after show() at the end.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // Accept: stores the agreement flag so later launches skip the dialog, then follows the
        // same login-based route as NavigateCall. apply() writes to disk in the background but
        // updates the shared in-memory preferences at once.
        dialog.findViewById(R.id.bt_close).setOnClickListener((View v) ->{
            dialog.dismiss();
            SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
            editor.putBoolean("key_start_agreement", true);
            editor.apply();
            if(localStorage.getBoolean("is_loggedin", false))
            {
                Intent i = new Intent(this, MainActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if(b!=null)
                {
                    i.putExtras(b);
                }

                startActivity(i);
                finish();
            }
            else
            {
                Intent i = new Intent(this, LoginActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                startActivity(i);
                finish();
            }
        });
        // Decline: finishAffinity closes this activity and those below it in the task without
        // storing the flag, so the next launch asks again.
        dialog.findViewById(R.id.bt_closeapplication).setOnClickListener((View v) ->{
            dialog.dismiss();
            finishAffinity();
        });
        // Tapping the terms text opens PolicyActivity inside the app. The policy text below
        // instead hands its address to an external viewer through ACTION_VIEW.
        TextView txt = dialog.findViewById(R.id.termsandcondition);
        txt.setTextColor(getResources().getColor(android.R.color.holo_blue_dark));
        txt.setPaintFlags(txt.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        Linkify.addLinks(txt, Linkify.ALL);
        txt.setOnClickListener((View v)->{
            Common.startNewActivity(this, PolicyActivity.class, null);
        });


         TextView txtpolicy = dialog.findViewById(R.id.txtpolicy);
        txtpolicy.setTextColor(getResources().getColor(android.R.color.holo_blue_dark));
        txtpolicy.setPaintFlags(txtpolicy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        Linkify.addLinks(txtpolicy, Linkify.ALL);
        txtpolicy.setOnClickListener((View v)->{
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("https://www.vendor.example/privacy-policy/"));
            startActivity(i);

        });

        dialog.show();
        dialog.getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the agreement dialog from outliving the activity's window when the
        // activity is destroyed while the dialog is showing.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
    /**
     * Request callbacks. A success only hides the progress bar, and an unsuccessful response or a
     * lost connection only shows a toast.
     */
    @Override
    public void successResponse(int requestCode, Object response) {
        pgbar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void unSuccessResponse(int requestCode, Object response) {
        Toast.makeText(this,R.string.str_reqlogin,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void errorResponse(int requestCode, String error)
    {
        // An error response still navigates, but at once, skipping both the two-second delay and
        // the connectivity check.
        NavigateCall();
    }

    @Override
    public void noInternetConnection(int requestCode) {
        Toast.makeText(this,R.string.toast_no_connection,Toast.LENGTH_SHORT).show();
    }
}
