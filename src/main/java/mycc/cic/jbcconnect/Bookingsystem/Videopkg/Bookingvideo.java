/*
 * Runs a video call screen for a booking. On view creation it asks the server for a session id and
 * token for the given resident. Once camera, microphone and internet permissions are held, it
 * connects an OpenTok session with them. After connecting it publishes the local camera, and each
 * remote stream gets a subscriber placed in the first free of four slots, freed again when that
 * stream drops. The end button, a reply without "sessionid", or pausing while connected
 * disconnects and removes this fragment from the activity's manager. The activity toolbar is
 * hidden only while this fragment is resumed.
 */
package mycc.cic.jbcconnect.Bookingsystem.Videopkg;

import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.opentok.android.OpentokError;
import com.opentok.android.Publisher;
import com.opentok.android.PublisherKit;
import com.opentok.android.Session;
import com.opentok.android.Stream;
import com.opentok.android.Subscriber;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import mycc.cic.jbcconnect.AuthWebApi.IParserListener;
import mycc.cic.jbcconnect.AuthWebApi.WSUtils;
import mycc.cic.jbcconnect.Fragments.BaseFragment;
import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.utils.LocalStorage;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;

public class Bookingvideo extends BaseFragment implements Session.SessionListener, PublisherKit.PublisherListener, IParserListener {

    private Session mSession;
    private Subscriber mSubscriber;
    /**
     * Static flag reset to false in onCreateView; when true, ondestory still disconnects but
     * leaves the fragment in place.
     */
    public static boolean backclickvideocall;

    LinearLayout layout1, layout2;

    String heading = "Virtual Video Calling";

    /**
     * Written by successResponse and read by requestPermissions, so successResponse must run
     * before the session is built; being static, values from an earlier call stay until
     * overwritten.
     */
    public static String SESSION_ID = "";
    public static String TOKEN = "";
    public static String API_KEY = "45639092";

    String LOG_TAG = "videomainactivity";
    private static final int RC_VIDEO_APP_PERM = 124;
    View rootView;
    Button btnendcall;
    Button camerabutton;
    ToggleButton mutebutton;
    /**
     * Must match the number of subscriber_container views, because the slot loop looks each one up
     * by the id name "subscriber_container" plus its index.
     */
    int MAX_NUM_SUBSCRIBERS = 4;
    private Publisher mPublisher;
    /**
     * Entry i wraps the view subscriber_container i; an entry whose subscriber is null is a free
     * slot.
     */
    private List<SubscriberContainer> mSubscribers;
    private RelativeLayout mPublisherViewContainer;
    LocalStorage localStorage;
    private RelativeLayout subscriber_container0;
    private RelativeLayout subscriber_container1;
    private RelativeLayout subscriber_container2;
    private RelativeLayout subscriber_container3;
    AVLoadingIndicatorView avHome;
    LinearLayout Linearlayuoutvideocall;
    String residentid;

    public Bookingvideo() {
        // Required empty public constructor
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.bookingvideocall, container, false);

        localStorage = LocalStorage.getInstance(activity);
        // Cleared on each new view so ondestory removes this fragment unless the flag is set again
        // later.
        backclickvideocall = false;

        mPublisherViewContainer = (RelativeLayout) rootView.findViewById(R.id.publisher_container);
        subscriber_container0 = (RelativeLayout) rootView.findViewById(R.id.subscriber_container0);
        subscriber_container1 = (RelativeLayout) rootView.findViewById(R.id.subscriber_container1);
        subscriber_container2 = (RelativeLayout) rootView.findViewById(R.id.subscriber_container2);
        subscriber_container3 = (RelativeLayout) rootView.findViewById(R.id.subscriber_container3);

        // Slots stay hidden until findFirstEmptyContainer assigns a subscriber and reveals the
        // matching view.
        subscriber_container0.setVisibility(View.GONE);
        subscriber_container1.setVisibility(View.GONE);
        subscriber_container2.setVisibility(View.GONE);
        subscriber_container3.setVisibility(View.GONE);

        layout1 = (LinearLayout) rootView.findViewById(R.id.layout1);
        layout2 = (LinearLayout) rootView.findViewById(R.id.layout2);
        // The second row is shown only when a subscriber takes the second slot.
        layout2.setVisibility(View.GONE);
        Linearlayuoutvideocall = (LinearLayout) rootView.findViewById(R.id.Linearlayuoutvideocall);
        // The colour is applied only when a theme string is stored, so the "#3F51B5" default is
        // never reached here; Color.parseColor expects a colour string such as that one.
        if (localStorage.getString("theme", "") != null && localStorage.getString("theme", "").length() > 0)
            Linearlayuoutvideocall.setBackgroundColor(Color.parseColor(localStorage.getString("theme", "#3F51B5")));
        mutebutton = (ToggleButton) rootView.findViewById(R.id.mutebutton);
        mutebutton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Toggles made before onConnected builds the publisher are ignored. Checked means
                // audio is sent and the mic-on icon is shown; unchecked mutes it.
                if (mPublisher == null) return;
                if (isChecked) {
                    mPublisher.setPublishAudio(true);
                    mutebutton.setBackgroundResource(R.drawable.ic_mic_on);
                } else {
                    mPublisher.setPublishAudio(false);
                    mutebutton.setBackgroundResource(R.drawable.ic_mic_off);

                }
            }
        });
        avHome = (AVLoadingIndicatorView) rootView.findViewById(R.id.avihomepage);
        if (localStorage.getString("theme", "") != null && localStorage.getString("theme", "").length() > 0)
            avHome.setIndicatorColor(Color.parseColor(localStorage.getString("theme", "")));
        btnendcall = (Button) rootView.findViewById(R.id.btnendcall);
        camerabutton = (Button) rootView.findViewById(R.id.camerabutton);


        // one container per possible subscriber, looked up by resource name
        mSubscribers = new ArrayList<SubscriberContainer>();

        // For i = 2 the name is "subscriber_container2", the same view as the
        // subscriber_container2 field, so visibility set through either the field or the list
        // entry affects one view.
        for (int i = 0; i < MAX_NUM_SUBSCRIBERS; i++) {
            int resId = getResources().getIdentifier("subscriber_container" + new Integer(i).toString(), "id", getActivity().getPackageName());
            SubscriberContainer sContainer = new SubscriberContainer((RelativeLayout) rootView.findViewById(resId), null);
            mSubscribers.add(sContainer);
        }


        // swallow the back key while the call screen is shown
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Only the BACK press itself is consumed; its release and all other keys pass on.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                }
                return false;
            }
        });
        // The arguments must hold "residentid". The server request starts at once, before the
        // button listeners below are attached.
        residentid = getArguments().getString("residentid");
        InitiateCall(residentid);

        camerabutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPublisher == null) return;
                mPublisher.cycleCamera();
            }
        });
        // listen to end-call click event
        btnendcall.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.i(LOG_TAG, "Stream Dropped button click");
                // Before requestPermissions builds the session there is nothing to end, so the
                // click does nothing.
                if (mSession == null) return;
                mSession.disconnect();
                mSubscriber = null;
                btnendcall.setVisibility(View.GONE);

                // The fragment is removed only if it is what fills homeFragment. mSession is
                // cleared so the onPause that follows finds it null and does not run ondestory a
                // second time.
                Fragment currentFragment = MainActivity.parent.getSupportFragmentManager().findFragmentById(R.id.homeFragment);
                if (currentFragment instanceof Bookingvideo) {
                    FragmentTransaction fragTransaction = MainActivity.parent.getSupportFragmentManager().beginTransaction();
                    fragTransaction.remove(currentFragment);
                    fragTransaction.commit();
                    mSession = null;
                    getActivity().getSupportFragmentManager().popBackStack();
                }

            }
        });
        return rootView;
    }

    @Override
    public void onConnected(Session session) {
        Log.i(LOG_TAG, "Session Connected");
        // The publisher is built only once connected. Its view is added before publish so the
        // local preview is in place when streaming starts.
        mPublisher = new Publisher.Builder(getActivity()).build();
        mPublisher.setPublisherListener(this);
        mPublisherViewContainer.addView(mPublisher.getView());
        // On a GL surface, Z-order-on-top draws the local preview above the subscriber surfaces.
        if (mPublisher.getView() instanceof GLSurfaceView) {
            ((GLSurfaceView) mPublisher.getView()).setZOrderOnTop(true);
        }
        btnendcall.setVisibility(View.VISIBLE);
        avHome.setVisibility(View.GONE);
        mSession.publish(mPublisher);
    }


    @Override
    public void onDisconnected(Session session) {
    }

    @Override
    public void onStreamReceived(Session session, Stream stream) {
        Log.i(LOG_TAG, "Stream Received");
        // Each remote stream gets its own subscriber, subscribed first and then given a slot by
        // addSubscriber.
        Subscriber subscriber = new Subscriber.Builder(getActivity(), stream).build();
        mSession.subscribe(subscriber);
        addSubscriber(subscriber);
    }

    @Override
    public void onStreamDropped(Session session, Stream stream) {
        Log.i(LOG_TAG, "Stream Dropped");
        // The slot is found by matching stream id in findContainerForStream.
        removeSubscriberWithStream(stream);
    }

    @Override
    public void onError(Session session, OpentokError opentokError) {
        Log.i(LOG_TAG, opentokError + "");
    }

    @Override
    public void onStreamCreated(PublisherKit publisherKit, Stream stream) {
    }

    @Override
    public void onStreamDestroyed(PublisherKit publisherKit, Stream stream) {
    }

    @Override
    public void onError(PublisherKit publisherKit, OpentokError opentokError) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets EasyPermissions call the @AfterPermissionGranted method again
        // once every requested permission is granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * First called from successResponse. If a permission is missing it asks, and EasyPermissions
     * calls this method again after the grant, this time building the session from the stored
     * API_KEY, SESSION_ID and TOKEN.
     */
    @AfterPermissionGranted(RC_VIDEO_APP_PERM)
    private void requestPermissions() {
        String[] perms = {android.Manifest.permission.INTERNET, android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO};
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            mSession = new Session.Builder(getActivity(), API_KEY, SESSION_ID).build();
            mSession.setSessionListener(this);
            mSession.connect(TOKEN);
        } else {
            EasyPermissions.requestPermissions(this, "This app needs access to your camera and mic to make video calls", RC_VIDEO_APP_PERM, perms);
        }
    }

    /**
     * Picks the site id to send. For userType 6, 10 or 35 it reads family_siteid, and for every
     * other type it reads siteId. A non-empty family_id then overrides this with family_siteid for
     * any type, so a type-5 user with a family_id also sends family_siteid.
     */
    private void InitiateCall(String residentid) {

        // The spinner shows until onConnected hides it.
        avHome.setVisibility(View.VISIBLE);
        String siteid = "";
        if (localStorage.getInt("userType", 0) == 6 || localStorage.getInt("userType", 0) == 10 || localStorage.getInt("userType", 0) == 35) {
            siteid = localStorage.getString("family_siteid", "");
        } else if (localStorage.getInt("userType", 0) == 5) {
            siteid = localStorage.getString("siteId", "");
        } else {
            siteid = localStorage.getString("siteId", "");
        }
        if (localStorage.getString("family_id", "") != null && localStorage.getString("family_id", "").length() > 0) {
            siteid = localStorage.getString("family_siteid", "");
        }
        Call<JsonElement> videocall = MyApplication.getWsClientListenerLocal().videocall(residentid, "", "", siteid);
        WSUtils wsUtils = new WSUtils();
        // This fragment is the listener, so the reply arrives in successResponse,
        // unSuccessResponse or errorResponse.
        wsUtils.requestForJsonObject(getActivity(), 163, videocall, this);
    }

    @Override
    public void noInternetConnection(int requestCode) {

    }

    @Override
    public void successResponse(int requestCode, Object response) {
        Log.i(LOG_TAG, String.valueOf(response));
        try {
            JsonParser jsonParser = new JsonParser();
            // The reply is a JSON string whose content is itself JSON text. getAsString unwraps
            // it, and JSONObject then parses the inner object for sessionid and token.
            String jsonString = jsonParser.parse(String.valueOf(response)).getAsString();
            // A reply without "sessionid" closes the call screen instead of connecting.
            if (jsonString.contains("sessionid")) {
                JSONObject jsonObject = new JSONObject(jsonString);
                SESSION_ID = jsonObject.getString("sessionid");
                TOKEN = jsonObject.getString("token");
                requestPermissions();
            } else {
                Fragment currentFragment = MainActivity.parent.getSupportFragmentManager().findFragmentById(R.id.homeFragment);
                if (currentFragment instanceof Bookingvideo) {
                    FragmentTransaction fragTransaction = MainActivity.parent.getSupportFragmentManager().beginTransaction();
                    fragTransaction.remove(currentFragment);
                    fragTransaction.commit();

                    getActivity().getSupportFragmentManager().popBackStack();
                }
            }

        } catch (JSONException ex) {
        }


    }

    @Override
    public void unSuccessResponse(int requestCode, Object response) {
        Log.i(LOG_TAG, String.valueOf(response));

    }

    @Override
    public void errorResponse(int requestCode, String response) {
        Log.i(LOG_TAG, response);
    }

    /**
     * Pairs a slot's view with the subscriber shown in it; a null subscriber marks the slot free.
     */
    static class SubscriberContainer {
        public RelativeLayout container;
        public Subscriber subscriber;

        public SubscriberContainer(RelativeLayout theContainer, Subscriber theSubscriber) {
            container = theContainer;
            subscriber = theSubscriber;
        }
    }

    /**
     * Scans slots in order with a 1-based count and returns the first free one, revealing its view
     * first; the first two positions also reveal layout1 and layout2. For example, with slots 0
     * and 1 taken, count reaches 3, subscriber_container2 is shown and the third entry is
     * returned. Returns null when all four are taken.
     */
    private SubscriberContainer findFirstEmptyContainer(Subscriber subscriber) {
        int count = 1;
        for (SubscriberContainer container : mSubscribers) {
            if (container.subscriber == null) {
                if (count == 1) {
                    layout1.setVisibility(View.VISIBLE);
                    subscriber_container0.setVisibility(View.VISIBLE);
                } else if (count == 2) {

                    layout2.setVisibility(View.VISIBLE);
                    subscriber_container1.setVisibility(View.VISIBLE);

                } else if (count == 3) {
                    subscriber_container2.setVisibility(View.VISIBLE);
                } else if (count == 4) {
                    subscriber_container3.setVisibility(View.VISIBLE);
                }
                return container;
            } else {
                if (container.subscriber.getStream().getStreamId().toString() != null) {
                    String streamid = container.subscriber.getStream().getStreamId().toString();
                }
            }
            // Only occupied slots reach this line, so count equals the position of the next slot
            // checked.
            count++;
        }
        return null;
    }

    /**
     * Returns the slot whose subscriber's stream id equals the dropped stream's id, ignoring case.
     * A free slot has a null subscriber, so reading its stream throws, and the catch moves on to
     * the next slot. A match at index 0 or 1 also hides layout1 or layout2.
     */
    private SubscriberContainer findContainerForStream(Stream stream) {
        for (int i = 0; i < mSubscribers.size(); i++) {
            try {
                if (mSubscribers.get(i).subscriber.getStream().getStreamId().toString() != null) {
                    if (mSubscribers.get(i).subscriber.getStream().getStreamId().toString().equalsIgnoreCase(stream.getStreamId())) {
                        if (i == 1) {

                            layout2.setVisibility(View.GONE);
                        } else if (i == 0) {
                            layout1.setVisibility(View.GONE);
                        }
                        return mSubscribers.get(i);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();

            }
        }
        return null;
    }


    /**
     * Claims a slot and puts the subscriber's view in it, scaled to fill. When all slots are full
     * the subscriber is not shown and only a toast appears.
     */
    private void addSubscriber(Subscriber subscriber) {
        try {
            SubscriberContainer container = findFirstEmptyContainer(subscriber);
            if (container == null) {
                Toast.makeText(getActivity(), "New subscriber ignored. MAX_NUM_SUBSCRIBERS limit reached.", Toast.LENGTH_LONG).show();
                return;
            }
            container.subscriber = subscriber;
            container.container.addView(subscriber.getView());
            subscriber.setStyle("STYLE_VIDEO_SCALE", "STYLE_VIDEO_FILL");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Detaches the view, hides the slot and frees it. Because findFirstEmptyContainer scans from
     * the start, the lowest freed slot is reused first.
     */
    private void removeSubscriberWithStream(Stream stream) {
        SubscriberContainer container = findContainerForStream(stream);
        if (container == null) return;
        container.container.removeView(container.subscriber.getView());
        container.container.setVisibility(View.GONE);
        container.subscriber = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hidden while resumed and shown again in onPause and onDestroy.
        MainActivity.toolbar.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        MainActivity.toolbar.setVisibility(View.VISIBLE);
        // Leaving the screen with a session still set ends the call through ondestory.
        if (mSession != null) {
            ondestory();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MainActivity.toolbar.setVisibility(View.VISIBLE);
    }

    /**
     * Repeats the end-button teardown but keeps mSession, and skips removing the fragment when
     * backclickvideocall is set.
     */
    private void ondestory() {
        if (mSession == null) return;
        mSession.disconnect();
        mSubscriber = null;
        btnendcall.setVisibility(View.GONE);
        MainActivity.toolbar.setVisibility(View.VISIBLE);

        Fragment currentFragment = MainActivity.parent.getSupportFragmentManager().findFragmentById(R.id.homeFragment);
        if (currentFragment instanceof Bookingvideo && !backclickvideocall) {
            FragmentTransaction fragTransaction = MainActivity.parent.getSupportFragmentManager().beginTransaction();
            fragTransaction.remove(currentFragment);
            fragTransaction.commit();

            // popBackStack also returns to the previous screen after the removal above.
            getActivity().getSupportFragmentManager().popBackStack();
        }

    }
}
