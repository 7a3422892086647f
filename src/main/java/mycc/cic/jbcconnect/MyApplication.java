/*
 * Process-wide holder for the app's shared state and network clients. onCreate runs once per
 * process before any screen is created. It stores the instance that getInstance returns, opens
 * LocalStorage, starts the media and download libraries, and builds the Retrofit clients, whose
 * base URLs and bearer tokens come from stored values. InitUrls derives every server-relative
 * endpoint string from the stored server value and must run again whenever that value changes.
 * Static getters return either a client built once or, for the gateway and booking APIs, a new
 * client on each call. Most fields are public and mutable, with no locking around them.
 */
package mycc.cic.jbcconnect;

import android.app.Application;
import android.app.NotificationManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.cloudinary.android.MediaManager;
import com.downloader.PRDownloader;
import com.opentok.android.Session;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import mycc.cic.jbcconnect.AuthWebApi.ApiInterface;
import mycc.cic.jbcconnect.Models.HomeTiles;
import mycc.cic.jbcconnect.Models.LicenceStatus;
import mycc.cic.jbcconnect.Models.Resident;
import mycc.cic.jbcconnect.Models.SchedulerEvent;
import mycc.cic.jbcconnect.Models.TempUser;
import mycc.cic.jbcconnect.Models.User;
import mycc.cic.jbcconnect.Receivers.AdminReceiver;
import mycc.cic.jbcconnect.utils.Common;
import mycc.cic.jbcconnect.utils.LocalStorage;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class MyApplication extends Application {

    /**
     * Seconds, applied separately to connect, read and write in all seven builders here, so a
     * single stalled phase fails a call after 10 s.
     */
    private static final long TIMEOUT = 10;
    /**
     * Where Retrofit answers: the main thread, as Retrofit itself picks only when it recognises the
     * Android VM by name; naming it keeps the screens' callbacks on the main thread on any VM.
     */
    public static final Executor MAIN_THREAD = command -> new Handler(Looper.getMainLooper()).post(command);
    private static final String TAG = "MyApplication";
    /**
     * Assigned at the start of onCreate and returned by getInstance; null until the process has
     * created the application object.
     */
    private static MyApplication mInstance;
    public boolean OneTime;
    /**
     * Changed only by activityResumed and activityPaused; there is one flag for the whole process,
     * so the most recent call wins.
     */
    public static boolean activityVisible;
    public Ringtone appringtone;
    /**
     * Static so that the static Retrofit builders can read base URLs and tokens; those builders
     * dereference it and so must not run before onCreate assigns it.
     */
    public static LocalStorage localStorage;
    public int bg_dashboard;

    public NotificationManager mNotificationManager = null;

    //Video Call variables
    public Session mSession = null;

    public int button_height = 300;
    public int button_width = 300;
    public Handler handler = null;
    public Runnable runnable = null;
    public Timer authenticateTimer = new Timer();
    public Timer connectionTimer = new Timer();
    public String NNStartTime = "";
    public String NNEndTime = "";
    public String NNDifference = "";
    public Boolean NoConn = true;
    public static boolean moodPopup = false;
    public Bundle bndVideoCall = null;
    public String ScreenState = "";
    public Typeface normalTypeface,lightTypeface,romanTypeface;
    public MediaPlayer medPlayer;
    public ComponentName deviceAdmin;
    public boolean isDeviceAdmin = false;
    public DevicePolicyManager dpm;

    public String NavigTitle = "Home";
    /**
     * Null until InitUrls runs, and replaced by a new empty list on every InitUrls call.
     */
    public List<String> listUsergroup;
    public List<HomeTiles> LclHomeList = new ArrayList<>();
    public boolean publishCheck = true;
    public String cloudResId = "";
    /**
     * Captured once in onCreate and not refreshed by this class; month is 1-based here, unlike
     * Calendar.MONTH.
     */
    public static int month, year, date;

    /**
     * apiInterfaceCIC and apiInterfaceAU are built in onCreate, apiInterfaceJBC only when a
     * jbcbase value is stored, and apiInterfaceLocal only by InitUrls; each getter returns null
     * for a client not yet built.
     */
    public static ApiInterface apiInterfaceLocal, apiInterfaceAU, apiInterfaceCIC, apiInterfaceJBC;
    public String AppServer = "", ApiGatewayServer = "";
    public LicenceStatus licenceStatus = new LicenceStatus();
    public User user = new User();
    public TempUser tempUser = new TempUser();
    public Resident resident = new Resident();
    /**
     * Separate interceptor for the static builders, which cannot reach the instance field logging;
     * both are set to level NONE in onCreate.
     */
    private static HttpLoggingInterceptor loggingstatic;
    public HttpLoggingInterceptor logging;
    public String Vid_SessionID = "";
    public String Vid_TokenID = "";
    public String Vid_ExpiryDate = "";

    public String url_VideoSessions = "";
    public int StoredAppVersion = 0;
    /**
     * Fixed default; InitUrls does not rebuild this one from the stored server.
     */
    public String url_termscondition = "http://www.provider.example/tandc.html";
    public String url_publishedposts = "";
    public String url_familyposts = "";
    public String url_insertcomment = "";
    public String url_familypostsbrief = "";
    public String url_getpost = "";
    public String url_publishpost = "";
    public String url_myposts = "";
    public String url_acceptjob = "";
    public String url_getjoblist = "";
    public String url_myjobs = "";
    public String url_startjob = "";
    public String url_finishjob = "";
    public String url_cancelstart = "";
    public String url_newsletter = "";
    public String url_calendar = "";
    public String url_help_family = "";
    public String url_help_staff = "";
    public String url_userlogin = "";
    public String url_getcustomers = "";
    public String url_getresident = "";
    public String url_resetpasswod = "";
    public String url_modifydetails = "";
    public String url_dashboardtiles = "";
    public String url_customernotes = "";
    public String url_getresidentId = "";
    public String url_addressbook = "";
    public String url_totaljobs = "";
    public String url_dashboard_admin = "";
    public String url_dashboard_family = "";
    public String url_dashboard_staff = "";
    public String url_dashboard_resident = "";
    public String url_dashboard_admin_jp = "";
    public String url_dashboard_family_jp = "";
    public String url_dashboard_staff_jp = "";
    public String url_scheduler_raw = "";
    public String url_scheduler_insert = "";
    public String url_scheduler_daily = "";
    public String url_getpictures = "";
    public String url_deletepictures = "";
    public String url_wellness = "";
    public String url_videocall = "";
    public String url_usergroups = "";
    public Boolean jobFlag = false;
    public String url_orderedcount = "";
    public JSONArray MyjobsArray = null;
    public String url_dashboard_dynamic = "";
    public String url_procura_invoice = "";
    public ArrayList<SchedulerEvent> SchedulerEvents =new ArrayList<>();

    public static String PUBLISHABLE_KEY = "";

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before anything else so that LocalStorage.getInstance below, and any code calling
        // getInstance during the rest of onCreate, already sees this instance.
        mInstance = this;
        MediaManager.init(this);
        logging = new HttpLoggingInterceptor();
        // Level NONE keeps the interceptor in each client's chain but writes no request or
        // response data to the log.
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        loggingstatic = new HttpLoggingInterceptor();
        loggingstatic.setLevel(HttpLoggingInterceptor.Level.NONE);
        // Must come before every client build below, since each builder reads base URLs or tokens
        // from localStorage.
        localStorage = LocalStorage.getInstance(mInstance);
        PRDownloader.initialize(mInstance);
        // The CIC and AU clients have fixed base URLs, so they can be built before any server
        // value has been stored.
        apiInterfaceCIC = buildRetrofitClientCIC().create(ApiInterface.class);
        apiInterfaceAU = buildRetrofitClientAU().create(ApiInterface.class);
        // Retrofit rejects an empty base URL, so the JBC client is built only when a jbcbase value
        // is stored; otherwise getWsJBCListener returns null.
        if (localStorage.getString("jbcbase", "") != null && localStorage.getString("jbcbase", "").length() > 0)
            apiInterfaceJBC = buildRetrofitClientJBC().create(ApiInterface.class);

        // Loaded once here so screens can share these Typeface objects through the instance
        // instead of reopening the font assets.
        normalTypeface = Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Regular.ttf");
        lightTypeface = Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Light.ttf");
        romanTypeface = Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Medium.ttf");

        Common.setWindowDimensions(this);

        bndVideoCall = new Bundle();

        //initializing retrofit with local url
        if (localStorage.getString("server", "").length() > 0 && localStorage.getString("server", "").contains("https://")) {
            // Runs only when the stored server contains the https scheme prefix; otherwise the URL
            // fields stay empty and apiInterfaceLocal stays null until InitUrls is called later.
            InitUrls();
        }

        // Device admin
        deviceAdmin = new ComponentName(this, AdminReceiver.class);
        dpm = (DevicePolicyManager) getSystemService(
                Context.DEVICE_POLICY_SERVICE);
        // isAdminActive is true only when AdminReceiver has been activated as a device
        // administrator; otherwise a short toast is shown and isDeviceAdmin keeps its false
        // default.
        if (!dpm.isAdminActive(deviceAdmin)) {
            Toast.makeText(this, "CareConnect cannot enable device admin. Switching to BYOD Mode...", 0).show();
        } else {
            isDeviceAdmin = true;
        }

        //Initialize date instance
        Calendar ctime = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so March reads 2 and is stored as 3.
        month = ctime.get(Calendar.MONTH) + 1;
        year = ctime.get(Calendar.YEAR);
        date = ctime.get(Calendar.DATE);
    }

    /**
     * Returns false and changes nothing unless this package is the device owner, a stronger role
     * than the device-admin check in onCreate. When it is, every package returned by
     * getInstalledApplications goes on the lock task allowlist and the method returns true.
     */
    public boolean InitAppList() {
        if (dpm != null && dpm.isDeviceOwnerApp(getPackageName())) {
            ArrayList<String> apps = new ArrayList<>();
            dpm = (DevicePolicyManager) getSystemService(
                    Context.DEVICE_POLICY_SERVICE);
            deviceAdmin = new ComponentName(this, AdminReceiver.class);
            PackageManager pm = getPackageManager();
            // Flag 0 asks for no extra metadata; the result holds each application the package
            // manager reports to this app.
            List<ApplicationInfo> packages = pm.getInstalledApplications(0);
            for (ApplicationInfo packageInfo : packages) {
                if ((packageInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0) {
                    int flags = packageInfo.flags;
                }
                apps.add(packageInfo.packageName);
            }
            // Sized to the list, so toArray fills this array rather than allocating a new one;
            // setLockTaskPackages replaces any earlier allowlist instead of adding to it.
            String[] appArray = new String[apps.size()];

            // allow all installed apps to run in lock task mode
            dpm.setLockTaskPackages(deviceAdmin, apps.toArray(appArray));
            return true;
        } else {
            return false;
        }
    }

    /**
     * Null until InitUrls has built the client.
     */
    public static ApiInterface getWsClientListenerLocal() {
        return apiInterfaceLocal;
    }

    public static ApiInterface getWsCICListener() {
        return apiInterfaceCIC;
    }

    /**
     * The base URL is read from the stored server only when the client is built, while the
     * Authorization header reads the stored token on every request. A token saved later is
     * therefore used without a rebuild, but a new server value needs InitUrls again.
     */
    private Retrofit buildRetrofitClientLocal() {
        // Scalars is registered before Gson, and Retrofit uses the first factory that accepts a
        // type, so String and primitive bodies travel as plain text and every other type goes
        // through Gson.
        return new Retrofit.Builder()
                .callbackExecutor(MAIN_THREAD)
                .baseUrl(localStorage.getString("server", ""))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(new OkHttpClient().newBuilder()
                        .addInterceptor(chain -> {
                            Request original = chain.request();
                            // Requests are immutable, so a copy carrying the header is built and
                            // passed on; addHeader adds this header alongside any Authorization
                            // header the call already sets.
                            Request request = original.newBuilder()
                                    .addHeader("Authorization", "bearer " + localStorage.getString("token", ""))
                                    .build();
                            return chain.proceed(request);
                        })
                        .addInterceptor(logging)
                        .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                        .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                        .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                        .build()
                )
                .build();
    }

    /**
     * Fixed base URL; this client adds no Authorization header.
     */
    private Retrofit buildRetrofitClientCIC() {
        return new Retrofit.Builder()
                .callbackExecutor(MAIN_THREAD)
                .baseUrl("https://auth.provider.example")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(new OkHttpClient().newBuilder()
                        .addInterceptor(logging)
                        .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                        .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                        .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                        .build()
                )
                .build();
    }

    public static ApiInterface getWsAUListener() {
        return apiInterfaceAU;
    }

    /**
     * Same shape as the local client, but the bearer token comes from the autoken key, read on
     * each request.
     */
    private Retrofit buildRetrofitClientAU() {
        return new Retrofit.Builder()
                .callbackExecutor(MAIN_THREAD)
                .baseUrl("https://availability.provider.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(new OkHttpClient().newBuilder()
                        .addInterceptor(chain -> {
                            Request original = chain.request();
                            Request request = original.newBuilder()
                                    .addHeader("Authorization", "bearer " + localStorage.getString("autoken", ""))
                                    .build();
                            return chain.proceed(request);
                        })
                        .addInterceptor(logging)
                        .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                        .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                        .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                        .build()
                )
                .build();
    }

    /**
     * Null unless onCreate found a stored jbcbase value or the public field was assigned
     * elsewhere.
     */
    public static ApiInterface getWsJBCListener() {
        return apiInterfaceJBC;
    }

    /**
     * Public so that a caller can build the client once a jbcbase value has been stored; it needs
     * a non-empty base URL like the others.
     */
    public Retrofit buildRetrofitClientJBC() {
        return new Retrofit.Builder()
                .callbackExecutor(MAIN_THREAD)
                .baseUrl(localStorage.getString("jbcbase", ""))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(new OkHttpClient().newBuilder()
                        .addInterceptor(logging)
                        .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                        .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                        .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                        .build()
                )
                .build();
    }

    /**
     * Static, so it uses loggingstatic and the static localStorage. The base URL comes from
     * apigatewayserver and the bearer token from the token key, the same key the local client
     * uses.
     */
    public static Retrofit buildretrofitwhatshappening() {
        return new Retrofit.Builder()
                .callbackExecutor(MAIN_THREAD)
                .baseUrl(localStorage.getString("apigatewayserver", ""))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(new OkHttpClient().newBuilder()
                        .addInterceptor(chain -> {
                            Request original = chain.request();
                            Request request = original.newBuilder()
                                    .addHeader("Authorization", "bearer " + localStorage.getString("token", ""))
                                    .build();
                            return chain.proceed(request);
                        })
                        .addInterceptor(loggingstatic)
                        .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                        .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                        .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                        .build()
                )
                .build();
    }

    /**
     * Builds a new Retrofit and OkHttpClient on every call, so a changed apigatewayserver value
     * takes effect on the next call.
     */
    public static ApiInterface getWhatshappeningAPI() {
        return buildretrofitwhatshappening().create(ApiInterface.class);
    }

    /**
     * Targets the stored server like the local client, but adds no Authorization header.
     */
    public static Retrofit buildretrofitbookingloginapi() {
        return new Retrofit.Builder()
                .callbackExecutor(MAIN_THREAD)
                .baseUrl(localStorage.getString("server", ""))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(new OkHttpClient().newBuilder()
                        .addInterceptor(loggingstatic)
                        .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                        .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                        .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                        .build()
                )
                .build();
    }

    /**
     * New client on every call, as with getWhatshappeningAPI.
     */
    public static ApiInterface getBookingloginAPI() {
        return buildretrofitbookingloginapi().create(ApiInterface.class);
    }

    /**
     * Same gateway base URL as buildretrofitwhatshappening, but the bearer token comes from the
     * testtoken key.
     */
    public static Retrofit buildretrofitbookingapi() {
        return new Retrofit.Builder()
                .callbackExecutor(MAIN_THREAD)
                .baseUrl(localStorage.getString("apigatewayserver", ""))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(new OkHttpClient().newBuilder()
                        .addInterceptor(chain -> {
                            Request original = chain.request();
                            Request request = original.newBuilder()
                                    .addHeader("Authorization", "bearer " + localStorage.getString("testtoken", ""))
                                    .build();
                            return chain.proceed(request);
                        })
                        .addInterceptor(loggingstatic)
                        .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                        .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                        .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                        .build()
                )
                .build();
    }

    public static ApiInterface getBookingAPI() {
        return buildretrofitbookingapi().create(ApiInterface.class);
    }

    /**
     * Returns null if called before onCreate has stored the instance; synchronized covers only
     * this read, not the public fields reached through the result.
     */
    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    public static void activityResumed() {
        activityVisible = true;
    }

    public static void activityPaused() {
        activityVisible = false;
    }

    /**
     * Rebuilds apiInterfaceLocal and every server-relative URL from the stored server and gateway
     * values, so it must run again after either value changes. Values are joined as they stand, so
     * a server stored with a trailing slash gives a double slash before api.
     */
    public void InitUrls() {
        AppServer = localStorage.getString("server", "");
        ApiGatewayServer = localStorage.getString("apigatewayserver", "");
        apiInterfaceLocal = buildRetrofitClientLocal().create(ApiInterface.class);
        // Ends with the parameter name and equals sign, so the caller appends the resident id
        // directly.
        url_VideoSessions = AppServer + "/api/VideoChat/getvideosession?residentid=";
        // Paths ending in a question mark expect the caller to append the query string.
        url_myposts = AppServer + "/api/CHBlogs/GetBlogPostsPoster?";
        url_familyposts = AppServer + "/api/CHBlogs/GetBlogPostsFamily?";
        url_publishedposts = AppServer + "/api/CHBlogs/GetPublishedposts?";
        url_insertcomment = AppServer + "/api/CHBlogs/insertblogcomment?";
        url_familypostsbrief = AppServer + "/api/CHBlogs/GetBlogPostsFamilyBrief?";
        url_getpost = AppServer + "/api/CHBlogs/GetPost?";
        url_publishpost = AppServer + "/api/CHBlogs/upload";
        // The newsletter, calendar and both help URLs point at the same endpoint; any difference
        // between them must come from the query the caller appends.
        url_newsletter = AppServer + "/api/chblogs/getsiteinfofile?";
        url_calendar = AppServer + "/api/chblogs/getsiteinfofile?";
        url_help_family = AppServer + "/api/chblogs/getsiteinfofile?";
        url_help_staff = AppServer + "/api/chblogs/getsiteinfofile?";
        url_userlogin = AppServer + "/api/userapi/getuserdetails?";
        url_resetpasswod = AppServer + "/api/userapi/resetpassword?";
        url_getcustomers = AppServer + "/api/CHBlogs/getresidents?";
        url_getresident = AppServer + "/api/resident/getuserdetails?";
        url_modifydetails = AppServer + "/api/userapi/changeuserdetails";
        // Template for String.format, filled with the site id first and then the user type.
        url_dashboardtiles = AppServer + "/api/chblogs/getdashboardtiles?siteid=%s&usertype=%s";
        // These dashboard settings paths are relative and not prefixed with AppServer, so the
        // caller must join them to a host.
        url_dashboard_admin = "/medialinks/device/settings_cs_admin.json";
        url_dashboard_family = "/medialinks/device/settings_cs_family.json";
        url_dashboard_staff = "/medialinks/device/settings_cs_staff.json";
        url_dashboard_resident = "/medialinks/device/settings_cs_client.json";
        url_dashboard_admin_jp = "/medialinks/device/settings_jp_admin.json";
        url_dashboard_family_jp = "/medialinks/device/settings_jp_family.json";
        url_dashboard_staff_jp = "/medialinks/device/settings_jp_staff.json";
        url_customernotes = AppServer + "/api/chblogs/getusernotes?userid=%s";
        url_getjoblist = AppServer + "/api/workorder/GetOrderDetails?UserId=%s";
        // Placeholders are filled in order by String.format; for example, formatting with 12 and
        // 34 ends the URL in AcceptOrder?userid=12&id=34.
        url_acceptjob = AppServer + "/api/workorder/AcceptOrder?userid=%s&id=%s";
        url_myjobs = AppServer + "/api/workorder/GetUserAssignedOrders?UserId=%s";
        url_startjob = AppServer + "/api/workorder/StartOrder?userid=%s&id=%s";
        url_finishjob = AppServer + "/api/workorder/FinishOrder?userid=%s&id=%s";
        url_cancelstart = AppServer + "/api/workorder/CancelStartOrder?userid=%s&id=%s";
        url_totaljobs = AppServer + "/api/workorder/GetOrdersCount?UserId=%s";
        url_getresidentId = AppServer + "/api/MyTiles/getresidentid?userid=%s";
        url_addressbook = AppServer + "/api/mytiles/getaddressbooktiles?residentid=%s";
        url_scheduler_raw = AppServer + "/api/scheduler/usertaskspro?";
        url_scheduler_insert = AppServer + "/api/scheduler/InsertTask";
        url_getpictures = AppServer + "/api/ImgGallery/GetImgList?residentid=%s";
        url_deletepictures = AppServer + "/api/ImgGallery/DeleteImage?ImgPath=%s&task=Imagegallery";
        url_wellness = AppServer + "/api/wellness/getresidentviewdata?residentid=%s";
        // Four placeholders, in the order residentid, callfromid, calltoid, siteid.
        url_videocall = AppServer + "/api/OT/gettoken?residentid=%s&callfromid=%s&calltoid=%s&siteid=%s";
        url_usergroups = AppServer + "/api/workorder/GetUserGroupsByUserId?UserId=%s";
        // Reset on each call, discarding any groups loaded before.
        listUsergroup = new ArrayList<>();
        url_orderedcount = AppServer + "/api/workorder/GetOrderListCount?serviceid=%s&date=%s";
        url_dashboard_dynamic = AppServer + "/api/Concierge/GetMappedTiles?SiteId=%s&userType=%s";
        url_procura_invoice = AppServer + "/api/PFiles/getclientinvoice?siteid=%s&residentid=%s&fileid=%s";
    }
}
