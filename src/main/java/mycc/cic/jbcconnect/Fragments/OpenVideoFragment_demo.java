/*
 * Places and runs a video or voice call over an OpenTok session. onCreateView picks the parties
 * from its arguments, shows the calling screen with a dial tone and sends a videocall request
 * tagged 163, whose session id and token let Init connect a Session kept on MyApplication.
 * onConnected publishes the local stream and arms a no-answer timeout; onStreamReceived cancels
 * it, lays out remote streams in up to four containers and starts the call timer. The end button,
 * dropped streams, a decline broadcast, the openSession reply tagged 125 and leaving the view end
 * the call, and callDeclined keeps a late videocall reply from connecting.
 */
package mycc.cic.jbcconnect.Fragments;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.opentok.android.AudioDeviceManager;
import com.opentok.android.BaseAudioDevice;
import com.opentok.android.BaseVideoRenderer;
import com.opentok.android.OpentokError;
import com.opentok.android.Publisher;
import com.opentok.android.PublisherKit;
import com.opentok.android.Session;
import com.opentok.android.Stream;
import com.opentok.android.Subscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import mycc.cic.jbcconnect.AuthWebApi.IParserListener;
import mycc.cic.jbcconnect.AuthWebApi.WSUtils;
import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.databinding.FragementVideoSessionBinding;
import mycc.cic.jbcconnect.utils.AnimUtil;
import mycc.cic.jbcconnect.utils.Common;
import mycc.cic.jbcconnect.utils.LocalStorage;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * The fragment is its own session, publisher, click and web-reply listener, so every callback
 * below works on the same fields and binding. The live Session, the timeout Handler and its
 * Runnable live on MyApplication rather than here, so they outlive this instance until a teardown
 * path clears them.
 */
public class OpenVideoFragment_demo extends BaseFragment implements Session.SessionListener, PublisherKit.PublisherListener, View.OnClickListener , IParserListener {
    private static final String TAG = OpenVideoFragment_demo.class.getName();
    /**
     * All view access goes through this binding of fragement_video_session, except the subscriber
     * containers looked up by a name built at run time.
     */
    FragementVideoSessionBinding binding;
    /**
     * Root view, kept so that subscriber containers can be found with findViewById from an id
     * resolved by name.
     */
    View v;
    private Context context;
    /**
     * Static, so the broadcast receiver reaches it through the class name; startDialTimer sets it
     * and the end paths cancel it.
     */
    public static Timer timer;
    /**
     * Elapsed call time in milliseconds, starting at 0 and raised by 1000 on each timer tick.
     */
    int count = 0;
    /**
     * Set when the call attempt has ended; the 163 reply checks it before calling Init, so no
     * session is opened after a hang-up.
     */
    boolean callDeclined;

    String url;

    /**
     * Dial-tone player, null when no tone was started or after StopRingtone has released it.
     */
    MediaPlayer mp = null;

    /**
     * Created in onConnected once the session is up, then unpublished, destroyed and nulled by the
     * end button and disconnectSession.
     */
    private Publisher mPublisher;

    /**
     * The most recently subscribed remote stream; the end paths use it being non-null as the sign
     * that the call was answered.
     */
    private Subscriber mSubscriber;
    /**
     * Subscribers in arrival order; a subscriber's index selects its container, index 0 going to
     * subscriber_container0 and so on.
     */
    private ArrayList<Subscriber> mSubscribers = new ArrayList<Subscriber>();
    /**
     * Looks up the subscriber of a dropped stream; its size is the count of remote streams that
     * the layout code branches on.
     */
    private HashMap<Stream, Subscriber> mSubscriberStreams = new HashMap<Stream, Subscriber>();

    /**
     * Offset between the touch point and the view's left margin, taken at ACTION_DOWN and used by
     * the drag listener while moving.
     */
    private int xDelta;
    private int yDelta;

    /**
     * Decline receiver, created anew in each onResume and unregistered in onPause.
     */
    private BroadcastReceiver mReceiver;


    /**
     * Whether the publisher sends audio; the mic and volume buttons and onStreamReceived all read
     * and write it.
     */
    boolean volumeon = true;
    /**
     * Whether the dial tone is audible; the speaker button switches the player volume between 1
     * and 0.
     */
    boolean speakeron = true;
    /**
     * Tracks the output mode the loudspeaker button last chose: true for speakerphone, false for
     * handset.
     */
    boolean loudspeaker = true;
    /**
     * Callee or caller name shown in the calling and voice-call labels.
     */
    String callername = "";
    /**
     * The user's first and last name joined by a space, sent with the openSession request.
     */
    String disconnectCallername = "";
    /**
     * Matches the four subscriber containers, subscriberContainer0 to subscriberContainer3.
     */
    int maxSubscribers = 4;

    LocalStorage localStorage;
    LinearLayout layoutSubscriber;
    RelativeLayout layoutBottom;
    ProgressDialog pg;

    /**
     * Each time the fragment starts it sets the shared header text of MainActivity.
     */
    @Override
    public void onStart() {
        super.onStart();
        MainActivity.textViewHome.setText("Connect");
    }

    /**
     * Picks one of four call paths from the str_tag argument: Family, Notification, Staff, or the
     * default path that calls the user's family. Each path fills the calling screen and calls
     * InitiateCall with its own friend, caller, resident and site ids; the outgoing paths also
     * start the looping dial tone, the incoming Notification path does not. The view is returned
     * at once, and the call continues when the 163 reply arrives.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragement_video_session, container,
                false);
        v = binding.getRoot();
        // This context later builds the Publisher in onConnected.
        context = v.getContext();

        // Stored keys such as id, siteId, family_id and family_siteid supply the ids for the
        // requests below.
        localStorage = LocalStorage.getInstance(activity);

        disconnectCallername = localStorage.getString("firstName","") + " " + localStorage.getString("lastName","");

        // The permission request is asynchronous; the code goes on to place the call without
        // waiting for the answer.
        RequestPermissions();

        binding.btnendcall.setOnClickListener(this);
        binding.txtnavigateback.setOnClickListener(this);
        binding.imgdialer.setOnClickListener(this);
        binding.imgcamera.setOnClickListener(this);
        binding.imgvolume.setOnClickListener(this);
        binding.imgspeaker.setOnClickListener(this);
        binding.imgmic.setOnClickListener(this);
        binding.imgloudspeaker.setOnClickListener(this);

        layoutSubscriber = (LinearLayout)binding.layout0;
        layoutBottom = (RelativeLayout)binding.relbottom;

        String familyid = localStorage.getString("family_id", "");
        String familysiteid = localStorage.getString("family_siteid", "");

        String residentid = localStorage.getString("id", "");
        String siteid = localStorage.getString("siteId", "");

        // Arguments and their str_tag entry must be present here, as the result of getString is
        // used directly.
        if (getArguments().getString(getString(R.string.str_tag)).contentEquals("Family")) {
            WindowSF();

            // A stored family site id takes precedence over the siteId argument.
            if(familysiteid.length() > 0){

                // The callee id from calltoid is passed both as the friend id and as the resident
                // id.
                InitiateCall(getArguments().getString("calltoid"), MyApplication.getInstance().user.id,getArguments().getString("calltoid"),familysiteid);

            }else{
                InitiateCall(getArguments().getString("calltoid"), MyApplication.getInstance().user.id,getArguments().getString("calltoid"),getArguments().getString("siteId"));
            }


        } else if (getArguments().getString(getString(R.string.str_tag)).contentEquals("Notification")) {
            // Incoming call: the screen reads "Connecting to" and the dialer, ring and mic buttons
            // are hidden, and no dial tone is played.
            binding.laycallstart.setVisibility(View.VISIBLE);
            if (getArguments().getString("callerprofilepic") != null && getArguments().getString("callerprofilepic").length() > 0) {
                // http links are rewritten to https before loading; a failed load shows ic_user.
                Glide.with(activity).load(getArguments().getString("callerprofilepic").replace("http://","https://")).asBitmap().error(R.drawable.ic_user).into(binding.imgcaller);
            }
            binding.imgcaller.startAnimation(AnimUtil.faceOut(getActivity(), 1000));

            callername = getArguments().getString("callername");

            binding.txtcallerlabel.setText("Connecting to " + callername);
            binding.imgdialer.setVisibility(View.INVISIBLE);
            binding.imgspeaker.setVisibility(View.INVISIBLE);
            binding.imgmic.setVisibility(View.INVISIBLE);

            // The resident comes from the arguments, the caller is callfromid, and the user's own
            // stored id goes in as the resident id.
            InitiateCall(getArguments().getString("residentid"), getArguments().getString("callfromid"),localStorage.getString("id", ""),familysiteid);
        } else if (getArguments().getString(getString(R.string.str_tag)).contentEquals("Staff")) {
            WindowSF();

            // The staff path uses resandcallto as both friend and resident, with the site from the
            // siteid argument.
            InitiateCall(getArguments().getString("resandcallto"), localStorage.getString("id", ""),getArguments().getString("resandcallto"),getArguments().getString("siteid"));
        } else {

            // Default path: the user calls the family stored in local storage, using the family
            // picture when one is saved.
            binding.laycallstart.setVisibility(View.VISIBLE);

            if(localStorage.getString("family_profilepic","").length() > 0){
                Glide.with(activity).load(localStorage.getString("family_profilepic","").replace("http://","https://")).asBitmap().error(R.drawable.ic_user).into(binding.imgcaller);
            }else{
                binding.imgcaller.setImageResource(R.drawable.ic_user);
            }

            binding.imgcaller.startAnimation(AnimUtil.faceOut(getActivity(), 1000));

            callername = MyApplication.getInstance().user.familyName;

            binding.txtcallerlabel.setText("Calling " + callername);

            InitiateCall(familyid, MyApplication.getInstance().user.id,familyid,familysiteid);

            // The tone starts before looping is set; looping keeps it ringing until StopRingtone
            // releases the player.
            mp = MediaPlayer.create(activity, R.raw.dialertone);

            mp.start();
            mp.setLooping(true);
        }

        return v;
    }

    /**
     * Shared calling screen for the Family and Staff paths: loads the callee image from the
     * callerimage argument, writes "Calling" and the name, and starts the looping dial tone.
     */
    private void WindowSF() {
        binding.laycallstart.setVisibility(View.VISIBLE);


        String callerimage = "";

        // With no image URL, Glide is given an empty string and shows the placeholder and then the
        // ic_user error image.
        if(getArguments().getString("callerimage") != null && getArguments().getString("callerimage").length() > 0) {
            callerimage = getArguments().getString("callerimage").replace("http://","https://");
        }

        Glide.with(activity).load(callerimage).placeholder(R.drawable.ic_user).error(R.drawable.ic_user).into(binding.imgcaller);
        binding.imgcaller.startAnimation(AnimUtil.faceOut(getActivity(), 1300));

        callername = getArguments().getString("callername");

        int callernamelen = 0;

         // A missing callername counts as length 0.
         callernamelen = callername != null ? callername.length() : 0 ;

         // Show only the part of the name before any parenthesis
         if(callernamelen > 0) {
             if (callername.contains("(")) {
                 // Example: "Ann (Nurse)" splits at the first "(" into "Ann " and "Nurse)", so the
                 // label reads "Calling Ann ".
                 String words[] = callername.split("\\(");

                 binding.txtcallerlabel.setText("Calling " + words[0]);
             } else {
                 binding.txtcallerlabel.setText("Calling " + callername);
             }
         }else{
             // With a null name the label reads "Calling null", as Java string concatenation
             // prints null that way.
             binding.txtcallerlabel.setText("Calling " + callername);
         }

        // Same looping dial tone as the default path; StopRingtone releases it once a stream
        // arrives or the call ends.
        mp = MediaPlayer.create(activity, R.raw.dialertone);

        mp.start();
        mp.setLooping(true);
    }

    /**
     * Connects the shared Session with the session id and token from the 163 reply. A session is
     * built only when MyApplication holds none, so a second reply cannot replace a live call.
     * connect is asynchronous: onConnected follows on success, and exceptions from building or
     * connecting are only logged.
     */
    private void Init(String sessionid, String token) {


        try {
            if (MyApplication.getInstance().mSession == null) {
                MyApplication.getInstance().mSession = new Session.Builder(activity, "YOUR_OPENTOK_API_KEY", sessionid).build();
                // The listener must be set before connect so that onConnected and the stream
                // callbacks reach this fragment.
                MyApplication.getInstance().mSession.setSessionListener(this);
                MyApplication.getInstance().mSession.connect(token);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Asks for camera and microphone together with request code 1.
     */
    private void RequestPermissions() {
        // Request camera and microphone permissions
        ActivityCompat.requestPermissions( getActivity(),
                new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO},
                1);
    }

    /**
     * Runs once the Session connects. Builds the local publisher, audio-only for mode
     * "generalcall" and 30 fps high-resolution camera video otherwise, publishes it, and arms the
     * no-answer timeout on MyApplication's handler.
     */
    @Override
    public void onConnected(Session session) {

        if (MyApplication.getInstance().mSession != null) {
            if (getArguments() != null && getArguments().containsKey("mode")) {
                if (getArguments().get("mode").equals("generalcall")) {

                    // Audio-only publisher named after the user's first name; its container is
                    // hidden because there is no video to show.
                    mPublisher = new Publisher.Builder(context).name(MyApplication.getInstance().user.firstName).videoTrack(false).build();
                    binding.publisherContainer.setVisibility(View.GONE);
                } else {
                    mPublisher = new Publisher.Builder(context).resolution(Publisher.CameraCaptureResolution.HIGH).frameRate(Publisher.CameraCaptureFrameRate.FPS_30).build();
                }
            } else {
                mPublisher = new Publisher.Builder(context).resolution(Publisher.CameraCaptureResolution.HIGH).frameRate(Publisher.CameraCaptureFrameRate.FPS_30).build();
            }

            // Fill scaling crops the camera image to fill the container instead of letterboxing
            // it.
            mPublisher.setStyle(BaseVideoRenderer.STYLE_VIDEO_SCALE, BaseVideoRenderer.STYLE_VIDEO_FILL);
            mPublisher.setPublisherListener(this);
            binding.publisherContainer.addView(mPublisher.getView());
            // Publishing sends the local stream into the session; onStreamCreated then reports its
            // id.
            MyApplication.getInstance().mSession.publish(mPublisher);

            // Give up on the call if nobody answers in time
            MyApplication.getInstance().handler = new Handler();
            // No-answer timeout: stops the tone, closes and clears the shared session and shows
            // "Caller not responding...". runService is called in every case and sends the
            // openSession request tagged 125, whose reply handling keeps this message on screen.
            MyApplication.getInstance().runnable = new Runnable() {
                @Override
                public void run() {

                    StopRingtone();
                    if (MyApplication.getInstance().mSession != null) {
                        MyApplication.getInstance().mSession.disconnect();
                        MyApplication.getInstance().mSession = null;
                        binding.laycallstart.setVisibility(View.GONE);
                        binding.laycallend.setVisibility(View.VISIBLE);
                        binding.txtnavigateback.setVisibility(View.VISIBLE);
                        binding.txtcallendtime.setText("Caller not responding...");
                        binding.txtcallendtime.startAnimation(AnimUtil.faceOut(activity, 1000));
                    }
                    runService();
                }
            };

            // Delay is 33000 + 4000 = 37000 ms, so an unanswered call is given up 37 seconds after
            // the session connects.
            MyApplication.getInstance().handler.postDelayed(MyApplication.getInstance().runnable,33000 + 4000);
        }
    }

    /**
     * Only logs; the UI for an ended call is set by the code that calls disconnect.
     */
    @Override
    public void onDisconnected(Session session) {
        Log.d("CallDisconnect","dis");
        Log.d(TAG, "onDisconnected: disconnected from session " + session.getSessionId());
    }

    /**
     * Called for each remote stream. Stops the tone and cancels the timeout, subscribes the stream
     * and records it in both collections, then picks the layout from the stream count and whether
     * the stream has video. A stream arriving with no session shows the "call dropped" screen
     * instead, and any exception is only logged.
     */
    @Override
    public void onStreamReceived(Session session, Stream stream) {
        try {

            StopRingtone();

            // The handler is set only in onConnected; should it be null, the exception is caught
            // and the stream is still handled.
            try {
               MyApplication.getInstance().handler.removeCallbacks(MyApplication.getInstance().runnable);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The session is null once any teardown path has run.
            if (MyApplication.getInstance().mSession != null) {

                mSubscriber = new Subscriber.Builder(getActivity(), stream).build();
                MyApplication.getInstance().mSession.subscribe(mSubscriber);

                mSubscribers.add(mSubscriber);
                mSubscriberStreams.put(stream, mSubscriber);

                Log.d("sessdata", MyApplication.getInstance().mSession.getConnection().getData().toString());

                 // When this arrival makes four subscribers while the second row is shown, the
                 // newest is taken back out of both collections with a toast. With four
                 // subscribers no container gets the new view either way.
                 if (mSubscribers.size() == maxSubscribers) {
                    if (binding.layout1.getVisibility() == View.VISIBLE) {

                        Toast.makeText(context, "Maximum People are in call", Toast.LENGTH_SHORT).show();

                        Subscriber sub = mSubscribers.get(maxSubscribers - 1);
                        mSubscribers.remove(sub);
                        mSubscriberStreams.remove(sub.getStream());
                    }
                } else {


                    // Applies the current mute state to the publisher, so muting before the answer
                    // carries over.
                    if (!volumeon) {
                        binding.imgvolume.setImageResource(R.drawable.ic_mic_off);
                        volumeon = false;
                        mPublisher.setPublishAudio(false);
                    } else {
                        binding.imgvolume.setImageResource(R.drawable.ic_mic_on);
                        volumeon = true;
                        mPublisher.setPublishAudio(true);
                    }

                    // With more than one stream, a new video stream empties all four containers and
                    // the earlier subscribers are attached again next to it. An audio-only stream
                    // leaves the containers as they are.
                    if (mSubscriberStreams.size() > 1) {

                        // Without video the containers are left as they are.
                        if (stream.hasVideo()) {
                            binding.subscriberContainer0.removeAllViews();
                            binding.subscriberContainer1.removeAllViews();
                            binding.subscriberContainer2.removeAllViews();
                            binding.subscriberContainer3.removeAllViews();
                        }

                        // An audio-only remote stream turns the screen into a voice call: own
                        // video stops and the voice layout shows the name.
                        if (!stream.hasVideo()) {

                            binding.progressBar3.setVisibility(View.GONE);
                            mPublisher.setPublishVideo(false);
                            binding.publisherContainer.setVisibility(View.GONE);
                            binding.layvoicecall.setVisibility(View.VISIBLE);

                            binding.txtvoicename.setText("Call Connected to " + callername);

                        } else {

                            // The newest subscriber's index names its container; for example the
                            // third arrival has index 2 and goes to subscriber_container2.
                            int position = mSubscribers.size()-1;
                            int containerId = getResources().getIdentifier("subscriber_container" + new Integer(position).toString(), "id", getActivity().getPackageName());
                            RelativeLayout container = (RelativeLayout) v.findViewById(containerId);
                            // The second arrival brings the second row into view and puts the
                            // first subscriber back after the containers were emptied.
                            if (position == 1) {

                                if (mSubscriberStreams.size() == 2) {
                                    Subscriber first = mSubscribers.get(0);
                                    binding.subscriberContainer0.addView(first.getView());
                                }
                                binding.layout1.setVisibility(View.VISIBLE);

                            }
                            // The third arrival puts the first two back in containers 0 and 1 and
                            // shows container 2.
                            if (position == 2) {
                                if (mSubscriberStreams.size() == 3) {
                                    Subscriber first = mSubscribers.get(0);
                                    binding.subscriberContainer0.addView(first.getView());

                                    Subscriber second = mSubscribers.get(1);
                                    binding.subscriberContainer1.addView(second.getView());
                                }
                                binding.subscriberContainer2.setVisibility(View.VISIBLE);
                            }
                            // The fourth arrival only shows container 3 before its own view is
                            // added.
                            if (position == 3) {
                                binding.subscriberContainer3.setVisibility(View.VISIBLE);
                            }



                            // Fill scaling crops the remote video to its container.
                            mSubscriber.setStyle(BaseVideoRenderer.STYLE_VIDEO_SCALE, BaseVideoRenderer.STYLE_VIDEO_FILL);
                            container.addView(mSubscriber.getView());
                        }

                        // Keeps the publisher's GL surface above the window so the self-view is
                        // not covered by the subscriber surfaces.
                        if (mPublisher.getView() instanceof GLSurfaceView) {
                            ((GLSurfaceView) mPublisher.getView()).setZOrderOnTop(true);
                        }

                    } else {

                        // Single stream: no containers need emptying, and the first video lands in
                        // subscriber_container0.
                        if (!stream.hasVideo()) {

                            binding.progressBar3.setVisibility(View.GONE);
                            mPublisher.setPublishVideo(false);
                            binding.publisherContainer.setVisibility(View.GONE);
                            binding.layvoicecall.setVisibility(View.VISIBLE);

                            binding.txtvoicename.setText("Call Connected to " + callername);

                        } else {

                            // With a single stream the index is normally 0, giving
                            // subscriber_container0.
                            int position = mSubscribers.size()-1;
                            int containerId = getResources().getIdentifier("subscriber_container" + new Integer(position).toString(), "id", getActivity().getPackageName());
                            RelativeLayout container = (RelativeLayout) v.findViewById(containerId);
                            if (position == 1) {
                                binding.layout1.setVisibility(View.VISIBLE);
                            }
                            if (position == 2) {
                                binding.subscriberContainer2.setVisibility(View.VISIBLE);
                            }
                            if (position == 3) {
                                binding.subscriberContainer3.setVisibility(View.VISIBLE);
                            }


                            mSubscriber.setStyle(BaseVideoRenderer.STYLE_VIDEO_SCALE, BaseVideoRenderer.STYLE_VIDEO_FILL);

                            container.addView(mSubscriber.getView());
                        }

                        // First answer: the call controls appear and the calling screen goes away.
                        layoutSubscriber.setVisibility(View.VISIBLE);
                        layoutBottom.setVisibility(View.VISIBLE);
                        binding.linebottom.setVisibility(View.VISIBLE);

                        binding.laycallstart.setVisibility(View.GONE);


                        // relTimer stays visible after the first answer, so the timer and its
                        // animation start only once per call.
                        if (binding.relTimer.getVisibility() == View.GONE) {

                            binding.relTimer.startAnimation(AnimUtil.faceOut(getActivity(), 1300));
                            binding.relTimer.setVisibility(View.VISIBLE);
                            startDialTimer();
                        }

                        // Same self-view ordering as in the multi-stream branch.
                        if (mPublisher.getView() instanceof GLSurfaceView) {
                            ((GLSurfaceView) mPublisher.getView()).setZOrderOnTop(true);
                        }

                    }
                }
            } else {

                // A stream arriving after the session was cleared shows the drop message; the end
                // button becomes "Go Back" and the controls are hidden.
                binding.laycallstart.setVisibility(View.GONE);
                binding.relbottom.setVisibility(View.VISIBLE);
                binding.linebottom.setVisibility(View.VISIBLE);

                binding.laycallend.setVisibility(View.VISIBLE);

                binding.btnendcall.setText("Go Back");
                binding.txtcallendtime.setText("Unfortunately Call dropped , please try again later");
                binding.imgcamera.setVisibility(View.INVISIBLE);
                binding.imgvolume.setVisibility(View.INVISIBLE);
                binding.imgloudspeaker.setVisibility(View.INVISIBLE);
                binding.publisherContainer.setVisibility(View.GONE);
            }

        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Removes a dropped stream's subscriber and its view, then fits the remaining ones back into
     * the containers. When no streams remain, it cancels the timeout and ends the call through
     * disconnectSession with an empty tag.
     */
    @Override
    public void onStreamDropped(Session session, Stream stream) {
        Log.i("Drop", "Stream Dropped");
        Subscriber subscriber = mSubscriberStreams.get(stream);
        // Streams that were never recorded, or were taken out at the four-person limit, are
        // ignored.
        if (subscriber == null) {
            return;
        }

        if (mSubscriberStreams.size() > 1) {


            // The index must be read before removal, as it names the container that holds the
            // view.
            int position = mSubscribers.indexOf(subscriber);
            int containerId = getResources().getIdentifier("subscriber_container" + new Integer(position).toString(), "id", getActivity().getPackageName());

            mSubscribers.remove(subscriber);
            mSubscriberStreams.remove(stream);

            RelativeLayout container = (RelativeLayout) v.findViewById(containerId);

            container.removeView(subscriber.getView());

            // Hides the row or container that held the dropped subscriber.
            if (position == 0) {
                binding.layout0.setVisibility(View.GONE);
            } else if (position == 1) {
                binding.layout1.setVisibility(View.GONE);
            } else {
                container.setVisibility(View.GONE);
            }


            // All containers are emptied so the remaining subscribers can be added back from index
            // 0.
            binding.subscriberContainer0.removeAllViews();
            binding.subscriberContainer1.removeAllViews();
            binding.subscriberContainer2.removeAllViews();
            binding.subscriberContainer3.removeAllViews();

            // Re-lay out the remaining subscribers
            for (int i = 0; i < mSubscribers.size(); i++) {
                // Only the first two remaining subscribers are placed again. Example: with A, B
                // and C and B dropped, the list is A, C; A goes to container 0 and C to container
                // 1 with the second row shown.
                if (i == 0) {
                    Subscriber first = mSubscribers.get(0);
                    binding.subscriberContainer0.addView(first.getView());
                    binding.layout0.setVisibility(View.VISIBLE);

                    if (binding.subscriberContainer2.getVisibility() == View.VISIBLE) {
                        binding.subscriberContainer2.setVisibility(View.GONE);
                    }
                    binding.layout1.setVisibility(View.GONE);

                }
                if (i == 1) {
                    binding.layout1.setVisibility(View.VISIBLE);
                    Subscriber second = mSubscribers.get(1);
                    binding.subscriberContainer1.addView(second.getView());
                }
            }


        } else {

            // The map held one stream, so after removal the list is normally empty and the block
            // below is skipped.
            int position = mSubscribers.indexOf(subscriber);
            int containerId = getResources().getIdentifier("subscriber_container" + new Integer(position).toString(), "id", getActivity().getPackageName());

            mSubscribers.remove(subscriber);
            mSubscriberStreams.remove(stream);

            RelativeLayout container = (RelativeLayout) v.findViewById(containerId);

            container.removeView(subscriber.getView());

            if (position == 0) {
                binding.layout0.setVisibility(View.GONE);
            } else if (position == 1) {
                binding.layout1.setVisibility(View.GONE);
            } else {
                container.setVisibility(View.GONE);
            }

            // If a single subscriber still remains, it is put back in container 0 and the third
            // container is hidden.
            if (mSubscribers.size() == 1) {
                Subscriber first = mSubscribers.get(0);
                binding.subscriberContainer0.addView(first.getView());
                binding.layout0.setVisibility(View.VISIBLE);

                if (binding.subscriberContainer2.getVisibility() == View.VISIBLE) {
                    binding.subscriberContainer2.setVisibility(View.GONE);
                }

            }

        }


        // An empty tag makes disconnectSession show "Call ended on" with the last timer value.
        if (mSubscriberStreams.size() == 0) {

            MyApplication.getInstance().handler.removeCallbacks(MyApplication.getInstance().runnable);
            disconnectSession("");
        }
    }

    @Override
    public void onError(Session session, OpentokError opentokError) {

    }

    @Override
    public void onStreamCreated(PublisherKit publisherKit, Stream stream) {
        // Id of the local stream once publishing has started.
        Log.d("StreamId", stream.getStreamId());
    }

    @Override
    public void onStreamDestroyed(PublisherKit publisherKit, Stream stream) {
        Log.d("pubdestroy", "");
    }

    /**
     * A publisher failure is logged and silences the dial tone; the session stays open.
     */
    @Override
    public void onError(PublisherKit publisherKit, OpentokError opentokError) {
        Log.e(TAG, "Publisher error: " + opentokError.getMessage());
        StopRingtone();
    }

    /**
     * Sends the videocall request with the four ids. WSUtils reports the reply to successResponse,
     * unSuccessResponse or errorResponse with method id 163, which decides between connecting and
     * showing the failure screen.
     */
    private void InitiateCall(String friendid, String callerid, String residentid, String siteid) {

        String username = localStorage.getString("siteId", "");

        String password =  "";

        if(localStorage.getString("family_id","") != null && localStorage.getString("family_id","").length() > 0){
            password = localStorage.getString("family_siteid","");
        }else{
            password = username;
        }

        Call<JsonElement> requestCall =MyApplication.getWsClientListenerLocal().videocall(friendid, callerid,residentid, siteid);

        WSUtils utils = new WSUtils();
        // 163 is the id that routes this request's reply in the response callbacks.
        utils.requestForJsonObject(getActivity(), 163, requestCall, this);
    }

    /**
     * Starts a new Timer that ticks every 1000 ms after a 1000 ms delay. Each tick runs on the
     * timer thread, posts the label update to the UI thread through MainActivity.parent and adds
     * 1000 to count, so the label moves on about one second per tick.
     */
    public void startDialTimer() {

        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                MainActivity.parent.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.txtTimer.setText(getTime(count));
                    }
                });
                count += 1000;
            }
        }, 1000, 1000);
    }

    /**
     * Formats milliseconds as hours, minutes and seconds. Example: 3725000 ms gives 1 hour, 62 -
     * 60 = 2 minutes and 3725 - 3720 = 5 seconds, so "01:02:05".
     */
    public String getTime(long count) {
        try {
            return String.format("%02d:%02d:%02d",
                    TimeUnit.MILLISECONDS.toHours(count),
                    TimeUnit.MILLISECONDS.toMinutes(count) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(count)),
                    TimeUnit.MILLISECONDS.toSeconds(count) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(count)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only if formatting throws.
        return "";
    }

    /**
     * Routes each call control. The end button hangs up, then turns into "Go Back"; the other
     * buttons switch the camera, resend the openSession request, or toggle output mode, mic and
     * dial-tone volume.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnendcall:

                // A second press after the call ended only clears keep-screen-on and leaves the
                // screen.
                if (binding.btnendcall.getText().toString().contentEquals("Go Back")) {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    getActivity().getSupportFragmentManager().popBackStackImmediate();
                    break;
                }
                StopRingtone();
                // Marks the attempt as ended so that a 163 reply still on its way does not call
                // Init.
                callDeclined = true;



                // Cancels the pending no-answer timeout so it cannot fire after the user has hung
                // up. There is none before onConnected has run.
                if (MyApplication.getInstance().handler != null) {
                    MyApplication.getInstance().handler.removeCallbacks(MyApplication.getInstance().runnable);
                }
                // The call was answered: the timer row is collapsed and the end-call row centred.
                if (mSubscriber != null) {
                    mSubscriber = null;
                    binding.relTimer.setVisibility(View.GONE);
                    binding.llcalltimer.setVisibility(View.GONE);

                    binding.llendcall.setGravity(Gravity.CENTER);
                    binding.llsound.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
                    binding.publisherContainer.removeAllViews();
                    binding.publisherContainer.setVisibility(View.GONE);

                }

                if (timer != null) {
                    timer.cancel();
                }
                if (binding.layvoicecall.getVisibility() == View.VISIBLE) {
                    binding.layvoicecall.setVisibility(View.GONE);
                }
                // With a live session: unpublishes and destroys the publisher, closes and clears
                // the session and shows the end time, e.g. "Call ended on 00:01:15".
                if (MyApplication.getInstance().mSession != null) {
                    if (mPublisher != null) {
                        binding.publisherContainer.removeView(mPublisher.getView());
                        MyApplication.getInstance().mSession.unpublish(mPublisher);
                        mPublisher.destroy();
                        mPublisher = null;
                        binding.publisherContainer.setVisibility(View.GONE);
                    }

                    MyApplication.getInstance().mSession.disconnect();
                    MyApplication.getInstance().mSession = null;
                    binding.btnendcall.setText("Go Back");
                    binding.txtcallendtime.setText("Call ended on " + binding.txtTimer.getText().toString());
                    binding.txtcallendtime.startAnimation(AnimUtil.faceOut(getActivity(), 1000));


                    binding.laycallend.setVisibility(View.VISIBLE);
                }

                // The call controls are hidden whether or not a session was open.
                binding.imgcamera.setVisibility(View.INVISIBLE);
                binding.imgvolume.setVisibility(View.INVISIBLE);
                binding.imgloudspeaker.setVisibility(View.INVISIBLE);

                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                break;
            case R.id.imgcamera:
                // Switches between cameras; needs the publisher that onConnected creates.
                mPublisher.cycleCamera();
                break;
            case R.id.imgdialer:
                // Sends the openSession request tagged 125; its reply ends the call.
                runService();
                break;
            case R.id.imgloudspeaker:

                if (!loudspeaker) {
                    binding.imgloudspeaker.setImageResource(R.drawable.ic_audio_on);
                    // Switches the OpenTok audio device between speakerphone and handset and flips
                    // loudspeaker to match.
                    AudioDeviceManager.getAudioDevice().setOutputMode(BaseAudioDevice.OutputMode.SpeakerPhone);
                    loudspeaker = true;
                } else {
                    binding.imgloudspeaker.setImageResource(R.drawable.ic_speaker_handset);
                    AudioDeviceManager.getAudioDevice().setOutputMode(BaseAudioDevice.OutputMode.Handset);
                    loudspeaker = false;
                }
                break;
            case R.id.imgmic:
                // imgmic and imgvolume share volumeon, and both change what the publisher sends.
                if (!volumeon) {
                    binding.imgmic.setImageResource(R.drawable.ic_mic_on);
                    binding.imgvolume.setImageResource(R.drawable.ic_mic_on);
                    volumeon = true;
                    if (mPublisher != null) {
                        mPublisher.setPublishAudio(true);
                    }
                } else {
                    binding.imgmic.setImageResource(R.drawable.ic_mic_off);
                    binding.imgvolume.setImageResource(R.drawable.ic_mic_off);
                    volumeon = false;
                    if (mPublisher != null) {
                        mPublisher.setPublishAudio(false);
                    }
                }
                break;
            case R.id.imgspeaker:
                // Silences or restores the dial tone through the player volume; after StopRingtone
                // the player is null and only the icon changes.
                if (!speakeron) {
                    binding.imgspeaker.setImageResource(R.drawable.ic_ring_on);
                    speakeron = true;
                    if (mp != null) {
                        mp.setVolume(1.0f, 1.0f);
                    }
                } else {
                    binding.imgspeaker.setImageResource(R.drawable.ic_ring_off);
                    speakeron = false;
                    if (mp != null) {
                        mp.setVolume(0.0f, 0.0f);
                    }
                }
                break;
            case R.id.imgvolume:
                // Same toggle as the mic button but updates only its own icon and needs a
                // publisher already built.
                if (!volumeon) {
                    binding.imgvolume.setImageResource(R.drawable.ic_mic_on);
                    volumeon = true;
                    mPublisher.setPublishAudio(true);
                } else {
                    binding.imgvolume.setImageResource(R.drawable.ic_mic_off);
                    volumeon = false;
                    mPublisher.setPublishAudio(false);
                }
                break;

            case R.id.txtnavigateback:
                // Leaves the screen; onDestroyView then ends the call.
                getActivity().getSupportFragmentManager().popBackStackImmediate();
                break;
        }

    }

    /**
     * Sends the openSession request tagged 125, whose reply or failure ends the call. The ids
     * depend on which argument is present: calltoid for the Family path, resandcallto for Staff,
     * otherwise the stored family ids. For example, with calltoid and a stored family site, the
     * family id, callee and family site are sent together with disconnectCallername.
     */
    private void runService() {

        // The dialer stays disabled until a reply, failure or no-connection callback enables it
        // again.
        binding.imgdialer.setEnabled(false);

        Call<JsonElement>  requestCall = null;

        if (getArguments() != null && getArguments().containsKey("calltoid")) {

            // Without a family site the user's own id and site are sent, and the name is read
            // again from storage.
            if (localStorage.getString("family_siteid", "") != null && localStorage.getString("family_siteid", "").length() > 0) {
                requestCall = MyApplication.getWsClientListenerLocal().openSession(localStorage.getString("family_id", ""), getArguments().getString("calltoid"),localStorage.getString("family_siteid", ""), disconnectCallername);
            } else {
                disconnectCallername = localStorage.getString("firstName", "") + " " + localStorage.getString("lastName", "");

                requestCall =  MyApplication.getWsClientListenerLocal().openSession(localStorage.getString("id", ""), getArguments().getString("calltoid"),localStorage.getString("siteId", ""), disconnectCallername);
            }

        } else {

            if (getArguments() != null && getArguments().containsKey("resandcallto")) {
                // Staff path: the callee id is sent in both id positions.
                requestCall = MyApplication.getWsClientListenerLocal().openSession(getArguments().getString("resandcallto"), getArguments().getString("resandcallto"),getArguments().getString("siteid"), disconnectCallername);
            } else {
                // The Notification and default paths carry neither key and fall back to the stored
                // family ids.
                requestCall = MyApplication.getWsClientListenerLocal().openSession(localStorage.getString("family_id", ""), localStorage.getString("family_id", ""),localStorage.getString("family_siteid", ""), disconnectCallername);
            }
        }

        WSUtils utils = new WSUtils();
        // 125 routes this reply in the response callbacks.
        utils.requestForJsonObject(getActivity(), 125, requestCall, this);
    }

    /**
     * Ends the call after the last remote stream dropped. Unsubscribes and destroys every listed
     * subscriber, stops the tone and, when a publisher exists, removes it and shows an end message
     * chosen by calltag: "calldrop" and "disconnect" have their own texts, anything else shows the
     * call time. The session is closed for the "disconnect" tag or when no subscribers are listed.
     */
    private void disconnectSession(String calltag) {

        // Nothing to tear down once another path has cleared the session.
        if (MyApplication.getInstance().mSession == null) {
            return;
        }

        MyApplication.getInstance().handler.removeCallbacks(MyApplication.getInstance().runnable);

        if (mSubscribers.size() > 0) {
            // The subscribers are released but stay in the list.
            for (Subscriber subscriber : mSubscribers) {
                if (subscriber != null) {
                    MyApplication.getInstance().mSession.unsubscribe(subscriber);
                    subscriber.destroy();
                }
            }
        }

        StopRingtone();


        if (binding.layvoicecall.getVisibility() == View.VISIBLE) {
            binding.layvoicecall.setVisibility(View.GONE);
        }

        // The end screen and message are shown only when a publisher was built, i.e. after
        // onConnected.
        if (mPublisher != null) {
            binding.relTimer.setVisibility(View.GONE);
            binding.llcalltimer.setVisibility(View.GONE);

            binding.llendcall.setGravity(Gravity.CENTER);
            binding.llsound.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
            binding.publisherContainer.removeView(mPublisher.getView());
            MyApplication.getInstance().mSession.unpublish(mPublisher);
            mPublisher.destroy();
            mPublisher = null;
            binding.btnendcall.setText("Go Back");

            if(calltag.length() > 0 && calltag.contentEquals("calldrop")){

                binding.txtcallendtime.setText("Call dropped , please try again later");

            }else if(calltag.length() > 0 && calltag.contentEquals("disconnect")){

                binding.txtcallendtime.setText("Call disconnected , please try again later");

                // The "disconnect" tag closes the session here; other tags leave that to the check
                // below.
                if (MyApplication.getInstance().mSession != null) {
                    MyApplication.getInstance().mSession.disconnect();
                    MyApplication.getInstance().mSession = null;
                }

            }else{
                binding.txtcallendtime.setText("Call ended on " + binding.txtTimer.getText().toString());
            }

            binding.txtcallendtime.startAnimation(AnimUtil.faceOut(getActivity(), 1000));
            binding.laycallend.setVisibility(View.VISIBLE);
        }

        // After onStreamDropped removed the last stream this list is normally empty, so the
        // session is closed here.
        if (mSubscribers.size() == 0) {
            if (MyApplication.getInstance().mSession != null) {
                MyApplication.getInstance().mSession.disconnect();
                MyApplication.getInstance().mSession = null;
            }
        }

        // The call controls are hidden in every case that reaches this point.
        binding.imgcamera.setVisibility(View.INVISIBLE);
        binding.imgvolume.setVisibility(View.INVISIBLE);
        binding.imgloudspeaker.setVisibility(View.INVISIBLE);

    }

    /**
     * Handles replies from WSUtils by method id: 125 ends the call and leaves the screen, 163
     * parses the session id and token and connects through Init unless the attempt has already
     * ended. The dialer is enabled again first because runService disabled it.
     */
    @Override
    public void successResponse(int methodId, Object object) {
        binding.imgdialer.setEnabled(true);

        switch (methodId) {

            case 125:

                // callDeclined is set for the teardown. It is cleared again only where a session was
                // open; with none open yet it stays set, so a late videocall reply opens none.
                callDeclined = true;
                // An answered call: the timer row and voice layout are hidden.
                if (mSubscriber != null) {
                    mSubscriber = null;
                    binding.relTimer.setVisibility(View.GONE);
                    binding.llcalltimer.setVisibility(View.GONE);

                    binding.layvoicecall.setVisibility(View.GONE);
                }

                if (timer != null) {
                    timer.cancel();
                }

                StopRingtone();

                // Live session: cancels the timeout, closes and clears the session, tells the user
                // and leaves the screen.
                if (MyApplication.getInstance().mSession != null) {

                    if (MyApplication.getInstance().runnable != null) {
                        MyApplication.getInstance().handler.removeCallbacks(MyApplication.getInstance().runnable);
                    }

                    if (timer != null) {
                        timer.cancel();
                    }


                    MyApplication.getInstance().mSession.disconnect();
                    MyApplication.getInstance().mSession = null;
                    Common.showToast(activity, "Call has been Disconnected");
                    activity.getSupportFragmentManager().popBackStack();
                    callDeclined = false;
                } else {
                    // The no-answer timeout also sends this request; while its "Caller not
                    // responding..." text shows, the screen stays so the message can be read.
                    if(!binding.txtcallendtime.getText().toString().contentEquals("Caller not responding...")) {
                        Common.showToast(activity, "Call has been Disconnected");
                        activity.getSupportFragmentManager().popBackStack();
                    }
                }
                break;

            case 163:

                String sid = null;
                String token = null;
                try {

                    JsonParser parser = new JsonParser();
                    // The reply body is a JSON string whose value is itself JSON: Gson unwraps the
                    // outer string and org.json reads sessionid and token from it. On a
                    // JSONException sid and token stay null.
                    String resp = parser.parse(String.valueOf(object)).getAsString();

                    JSONObject jb = new JSONObject(resp);

                    sid = jb.getString("sessionid");
                    token = jb.getString("token");

                } catch (JSONException e) {
                }


                // The video layout is shown before connecting so the publisher and subscriber
                // views have a place to go.
                binding.videoLayout.setVisibility(View.VISIBLE);
                if (!callDeclined) {
                    Init(sid, token);
                }
                break;
        }
    }

    /**
     * Any refused request shows the login message.
     */
    @Override
    public void unSuccessResponse(int methodId, Object object) {
        binding.imgdialer.setEnabled(true);
        Common.showToast(activity,getString(R.string.str_reqlogin));
        // A refused call request ends the attempt as a failed one does.
        if (methodId == 163) {
            errorResponse(methodId, null);
        }
    }

    /**
     * Handles failed requests by method id. For 125 it tears the call down as the success path
     * does but with the login message, and leaves the screen in both branches. For 163 no session
     * exists yet, so it shows the end screen with the login message, a "Go Back" button and the
     * controls hidden.
     */
    @Override
    public void errorResponse(int methodId, String errorMsg) {

        switch (methodId) {

            case 125:

                // runService disabled the dialer, so it is enabled again here.
                binding.imgdialer.setEnabled(true);

                Common.showToast(activity,getString(R.string.str_reqlogin));
                callDeclined = true;
                if (mSubscriber != null) {
                    mSubscriber = null;
                    binding.relTimer.setVisibility(View.GONE);
                    binding.llcalltimer.setVisibility(View.GONE);
                }

                if (timer != null) {
                    timer.cancel();
                }

                StopRingtone();

                // With a session: cancels the timeout and the timer, then closes and clears the
                // session before leaving.
                if (MyApplication.getInstance().mSession != null) {

                    if (MyApplication.getInstance().runnable != null) {
                        MyApplication.getInstance().handler.removeCallbacks(MyApplication.getInstance().runnable);
                    }

                    if (timer != null) {
                        timer.cancel();
                    }


                    MyApplication.getInstance().mSession.disconnect();
                    MyApplication.getInstance().mSession = null;

                    activity.getSupportFragmentManager().popBackStack();
                    callDeclined = false;
                } else {
                    activity.getSupportFragmentManager().popBackStack();
                }
                break;

            case 163:

                // Same end screen as a stream arriving with no session, but with the login message
                // as the reason.
                binding.laycallstart.setVisibility(View.GONE);
                binding.relbottom.setVisibility(View.VISIBLE);
                binding.linebottom.setVisibility(View.VISIBLE);

                binding.laycallend.setVisibility(View.VISIBLE);

                binding.btnendcall.setText("Go Back");
                binding.txtcallendtime.setText(R.string.str_reqlogin);
                binding.imgcamera.setVisibility(View.INVISIBLE);
                binding.imgvolume.setVisibility(View.INVISIBLE);
                binding.imgloudspeaker.setVisibility(View.INVISIBLE);
                binding.publisherContainer.setVisibility(View.GONE);

                // The calling paths started a looping tone that must stop now that no call will
                // connect.
                StopRingtone();
                break;
        }
    }

    @Override
    public void noInternetConnection(int methodId) {
        // Only re-enables the dialer and warns; the call state is left as it is.
        binding.imgdialer.setEnabled(true);
        Common.showToast(activity, getString(R.string.toast_no_connection));
    }

    @Override
    public void onResume() {
        super.onResume();

        // The receiver listens for ACTION_MAIN intents.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);

        // Ends the call when the other side declines it
        mReceiver = new BroadcastReceiver() {
            // Any broadcast received ends the call: tone, timer, timeout and session are torn down
            // and the screen is left at once. The toast names the person from the intent's
            // callername extra.
            @Override
            public void onReceive(Context context, Intent intent) {

                String message = intent.getStringExtra("CallMessage");
                String callername = intent.getStringExtra("callername");

                // Set before teardown so a 163 reply still on its way does not connect.
                callDeclined = true;
                if (mSubscriber != null) {
                    mSubscriber = null;
                    binding.relTimer.setVisibility(View.GONE);
                    binding.llcalltimer.setVisibility(View.GONE);
                }

                if (OpenVideoFragment_demo.timer != null) {
                    OpenVideoFragment_demo.timer.cancel();
                }



                StopRingtone();

                if (MyApplication.getInstance().mSession != null) {

                    if (MyApplication.getInstance().runnable != null) {
                        MyApplication.getInstance().handler.removeCallbacks(MyApplication.getInstance().runnable);
                    }

                    if (OpenVideoFragment_demo.timer != null) {
                        OpenVideoFragment_demo.timer.cancel();
                    }

                    MyApplication.getInstance().mSession.disconnect();
                    MyApplication.getInstance().mSession = null;

                    // popBackStackImmediate leaves the screen synchronously, before the toast
                    // below is shown.
                    activity.getSupportFragmentManager().popBackStackImmediate();
                    callDeclined = false;
                } else {
                    activity.getSupportFragmentManager().popBackStackImmediate();
                }

                Common.showToast(activity, callername + " declined your call");



            }
        };

        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from within the app.
        getActivity().registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so each pause and resume cycle registers one
        // receiver.
        getActivity().unregisterReceiver(this.mReceiver);
    }


    /**
     * Drag listener that moves a view inside a RelativeLayout by changing its margins. Example: a
     * touch at raw x 300 on a view with left margin 50 gives xDelta 250; moving to x 420 sets the
     * left margin to 170.
     */
    private View.OnTouchListener onTouchListener() {
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                final int x = (int) event.getRawX();
                final int y = (int) event.getRawY();

                // Masking with ACTION_MASK removes the pointer index so multi-touch events match
                // the cases below.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                        xDelta = x - lParams.leftMargin;
                        yDelta = y - lParams.topMargin;
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                        layoutParams.leftMargin = x - xDelta;
                        layoutParams.topMargin = y - yDelta;
                        // Right and bottom margins are zeroed so only the left and top margins
                        // place the view.
                        layoutParams.rightMargin = 0;
                        layoutParams.bottomMargin = 0;
                        view.setLayoutParams(layoutParams);
                        break;
                }
                // Redraws the video layout after each event; returning true keeps the rest of the
                // gesture coming to this listener.
                binding.videoLayout.invalidate();
                return true;
            }
        };
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mp != null) {
            // The tone player is stopped and released only while it is still playing.
            if (mp.isPlaying()) {
                mp.stop();
                mp.release();
                mp = null;
            }
        }
        // Leaving the screen (back) ends the call: no timeout, timer or session outlives it, and
        // a late videocall reply opens none. The next onCreateView places a new call.
        callDeclined = true;
        // The handler exists only after onConnected, hence the null check.
        if (MyApplication.getInstance().handler != null) {
            MyApplication.getInstance().handler.removeCallbacks(MyApplication.getInstance().runnable);
        }
        if (timer != null) {
            timer.cancel();
        }
        if (MyApplication.getInstance().mSession != null) {
            MyApplication.getInstance().mSession.disconnect();
            MyApplication.getInstance().mSession = null;
        }

    }

    /**
     * Stops and releases the dial tone. Nulling the field makes later calls do nothing and limits
     * the speaker button to changing its icon.
     */
    private void StopRingtone() {
        if (mp != null) {
            mp.stop();
            mp.release();
            mp = null;
        }
    }
}
