package mycc.cic.jbcconnect;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.JsonElement;

import org.json.JSONException;
import org.json.JSONObject;

import mycc.cic.jbcconnect.AuthWebApi.IParserListener;
import mycc.cic.jbcconnect.Bookingsystem.Bookingmain;
import mycc.cic.jbcconnect.Chatmodule.Chathomefragment;
import mycc.cic.jbcconnect.Chatmodule.Chatmessagefragment;
import mycc.cic.jbcconnect.Fragments.AlertsFragment;
import mycc.cic.jbcconnect.Fragments.HomeFragment_Dynamic;
import mycc.cic.jbcconnect.Fragments.JobListNewFragment;
import mycc.cic.jbcconnect.Fragments.MyOrdersFragment;
import mycc.cic.jbcconnect.Fragments.OpenVideoFragment_demo;
import mycc.cic.jbcconnect.Models.User;
import mycc.cic.jbcconnect.Services.AuthenticateService;
import mycc.cic.jbcconnect.Services.ConnectionServcie;
import mycc.cic.jbcconnect.Whatshappening.Globalvalue;
import mycc.cic.jbcconnect.Whatshappening.Mainscreenwhatshappening;
import mycc.cic.jbcconnect.utils.ConnectionDetector;
import mycc.cic.jbcconnect.utils.LocalStorage;

/**
 * The screen a signed-in user lands on. It hosts every page as a fragment in R.id.homeFragment, under a toolbar
 * whose title (textViewHome) each page sets, beside a drawer whose header and menu the home page fills.
 * The statics are read by the pages, services and receivers; parent is the live instance (null when none).
 * Pages may hand it requests whose answers they do not need (the action log); it only logs them.
 */
public class MainActivity extends AppCompatActivity implements AuthenticateService.Callbacks, IParserListener<JsonElement> {

    public static final String TAG = MainActivity.class.getSimpleName();
    public static MainActivity parent;
    public static Toolbar toolbar;
    public static TextView textViewHome;
    public static DrawerLayout drawer;
    public static View sideNavLayout;
    public static RecyclerView sidemenuList;
    public static TextView tvUserName, txtorg, txtcurrent, txtsuborg;
    public static ImageView imgProfile, imgCurrent;
    public static PackageInfo pInfo;
    public static int app_version;
    public static ConnectionDetector connect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        parent = this;
        connect = new ConnectionDetector(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        textViewHome = findViewById(R.id.textViewHome);
        drawer = findViewById(R.id.drawer);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        sideNavLayout = findViewById(R.id.sideNavLayout);
        sidemenuList = findViewById(R.id.sidemenuList);
        tvUserName = findViewById(R.id.tvUserName);
        imgProfile = findViewById(R.id.imgProfile);
        imgCurrent = findViewById(R.id.imgCurrent);
        txtorg = findViewById(R.id.txtorg);
        txtcurrent = findViewById(R.id.txtcurrent);
        txtsuborg = findViewById(R.id.txtsuborg);
        startService(new Intent(this, AuthenticateService.class));
        startService(new Intent(this, ConnectionServcie.class));
        if (savedInstanceState == null) {
            showHome(getIntent().getExtras());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        showHome(intent.getExtras());
    }

    /** The start page: the home page, with the extras as its arguments; extras that name another screen open it on top. */
    private void showHome(Bundle extras) {
        replaceFragment(new HomeFragment_Dynamic(), false, true, true, extras);
        openFromExtras(extras);
    }

    /**
     * Opens the screen a notification, a call or the splash screen asks for through its extras. Each area adds
     * its lines here; the home page itself handles KEY_NEW_POST and the "Mood" title.
     */
    private void openFromExtras(Bundle extras) {
        if (extras == null) {
            return;
        }
        // pushes (MyFirebaseMessagingService): the screen each one's tile opens
        String title = extras.getString("title", "").toLowerCase();
        if (extras.containsKey("KEY_JOB")) {
            replaceFragment(new JobListNewFragment(), true, false, false, null);
        } else if (extras.containsKey("KEY_FAMLIY_ORDER")) {
            replaceFragment(new MyOrdersFragment(), true, true, false, null);
        } else if (extras.containsKey("KEY_VIRTUALVISIT")) {
            replaceFragment(new Bookingmain(), true, false, false, null);
        } else if (title.equals("broadcast") || title.equals("sos") || title.equals("wellness check") || title.equals("appointment")) {
            replaceFragment(new AlertsFragment(), true, false, false, null);
        } else if (extras.containsKey("KEY_NEW_SUREVY")) {
            Globalvalue.whatshappeningtabworking = "New Survey";
            replaceFragment(new Mainscreenwhatshappening(), true, false, false, null);
        } else if (extras.containsKey("KEY_NEW_NEWPOST")) {
            replaceFragment(new Mainscreenwhatshappening(), true, false, false, null);
        } else if (extras.containsKey("callfromid")) {
            // an incoming call accepted on CallActivity: join it with the caller's details
            Bundle call = new Bundle(extras);
            call.putString(getString(R.string.str_tag), "Notification");
            replaceFragment(new OpenVideoFragment_demo(), true, false, false, call);
        } else if (extras.containsKey("KEY_CHAT_NOTIFICATION")) {
            String[] chat = extras.getString("KEY_CHAT_NOTIFICATION").split("~Division~");
            Bundle data = new Bundle();
            data.putString("messegername", chat[0]);
            data.putString("groupid", chat[1]);
            data.putInt("whichtab", Integer.parseInt(chat[2]));
            if (chat[2].equals("1")) {
                data.putInt("participant_value", 3);
            }
            replaceFragment(new Chatmessagefragment(), true, false, false, data);
        } else if (extras.containsKey("KEY_NEW_INVITATION") || extras.containsKey("KEY_NEW_NEWGROUP")) {
            Globalvalue.whichtabworking = extras.containsKey("KEY_NEW_INVITATION") ? "Group Invitation" : "New Group";
            replaceFragment(new Chathomefragment(), true, false, false, null);
        }
    }

    public void replaceFragment(Fragment fragment, boolean addToBackStack, boolean isHome, boolean addHeader, Bundle bundle) {
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().replace(R.id.homeFragment, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(fragment.getClass().getSimpleName());
        }
        transaction.commitAllowingStateLoss();
    }

    public void addFragment(Fragment fragment, boolean addToBackStack, boolean isHome, Bundle bundle) {
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().add(R.id.homeFragment, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(fragment.getClass().getSimpleName());
        }
        transaction.commitAllowingStateLoss();
    }

    /** The user's background picture (theme backgroundimg) behind the pages. */
    public void setBackground(String imageUrl) {
        final View container = findViewById(R.id.homeFragment);
        Glide.with(this).load(imageUrl.replace("http://", "https://")).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                container.setBackground(new BitmapDrawable(getResources(), resource));
            }
        });
    }

    /** Clears the stored user and goes back to the sign-in screen. */
    public void logout() {
        stopService(new Intent(this, AuthenticateService.class));
        MyApplication.getInstance().authenticateTimer.cancel();
        LocalStorage.getInstance(this).clearLocalStorage();
        MyApplication.getInstance().user = new User();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /** AuthenticateService's answer for the stored credentials: the session ends when the server no longer knows them. */
    @Override
    public void updateClient(String strResponse) {
        try {
            JSONObject jobj = new JSONObject(strResponse);
            if (jobj.getString("Id").contentEquals("null") || jobj.getString("ApplicationURL").contentEquals("null")) {
                runOnUiThread(this::logout);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void successResponse(int requestCode, JsonElement result) {
        Log.d(TAG, "request " + requestCode + ": " + result);
    }

    @Override
    public void errorResponse(int requestCode, String message) {
        Log.e(TAG, "request " + requestCode + ": " + message);
    }

    @Override
    public void noInternetConnection(int requestCode) {
        Log.e(TAG, "request " + requestCode + ": no connection");
    }

    @Override
    public void unSuccessResponse(int requestCode, JsonElement model) {
        Log.e(TAG, "request " + requestCode + ": " + model);
    }

    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (parent == this) {
            parent = null;
        }
    }
}
