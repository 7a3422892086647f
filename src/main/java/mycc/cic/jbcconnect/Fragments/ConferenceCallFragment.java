/*
 * Runs a one-to-one or group call screen. On view creation the "tag" argument picks the caller
 * layout and the ids sent to a web endpoint. The endpoint returns a session id and token, which
 * connect an OpenTok session kept on MyApplication. Once connected, the local camera or mic is
 * published, and a timeout posted on the shared handler ends the attempt if no remote stream
 * arrives. Remote streams fill up to four numbered containers, and the first one starts the
 * elapsed-time timer. When the last stream drops or the end button is pressed, the publisher is
 * destroyed, the session is disconnected and the end panel appears.
 */
package mycc.cic.jbcconnect.Fragments;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.opentok.android.AudioDeviceManager;
import com.opentok.android.BaseAudioDevice;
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
import mycc.cic.jbcconnect.utils.LocalStorage;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Acts as its own listener for session events, publisher events, clicks and the web-service
 * callbacks, so every callback reads and writes the same fields and the shared MyApplication
 * session, handler and runnable.
 */
public class ConferenceCallFragment extends BaseFragment implements Session.SessionListener,
        PublisherKit.PublisherListener, View.OnClickListener, IParserListener {
    /**
     * Static, so one elapsed-time timer is shared by every instance; startDialTimer replaces it,
     * and it is cancelled on stream drop, end button and onDestroyView.
     */
    public static Timer timer;

    public View v;
    public FragementVideoSessionBinding binding;
    public LinearLayout layoutSubscriber;
    public RelativeLayout layoutBottom;
    /**
     * Shared by the imgvolume and imgmic toggles; true means the publisher is sending audio.
     */
    public boolean volumeon = true;
    /**
     * Looping dial-tone player, created on the Family, Staff and default paths but not the
     * Notification path; it is released and nulled when a stream arrives, on timeout and in
     * onDestroyView.
     */
    public MediaPlayer mp = null;
    public LocalStorage localStorage;
    public String callername;
    /**
     * Elapsed call time in milliseconds, raised by 1000 on each timer tick and formatted by
     * getTime.
     */
    public int count = 0;

    /**
     * Read when the session response arrives; if true, Init is skipped and no session is
     * connected.
     */
    public boolean callDeclined;

    private boolean speakeron = true;
    private boolean loudspeaker = true;
    private Context context;
    private Publisher mPublisher;
    private Subscriber mSubscriber;
    /**
     * Slot list whose index is the container number, so index 2 shows in subscriber_container2; a
     * dropped subscriber's slot is set to null, not removed, and the list never grows past
     * MAX_NUM_SUBSCRIBERS.
     */
    private ArrayList<Subscriber> mSubscribers = new ArrayList<>();
    /**
     * Maps each subscribed stream to its subscriber so onStreamDropped can find the slot; its size
     * is the number of live remote streams, and zero ends the call.
     */
    private HashMap<Stream, Subscriber> mSubscriberStreams = new HashMap<>();
    private final int MAX_NUM_SUBSCRIBERS = 4;
    /**
     * Token from the last Init, kept so the imgcamera handler can reconnect the session.
     */
    private String localToken="";
    /**
     * Static and created lazily, so one Volley queue is reused by every instance of this fragment.
     */
    private static RequestQueue requestQueue;
    /**
     * "first last" name from local storage, sent to openSession by runService.
     */
    String disconnectCallername="";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragement_video_session, container, false);
        v = binding.getRoot();
        context = v.getContext();
        localStorage = LocalStorage.getInstance(activity);
        // Joins the stored firstName and lastName with a space, so with neither stored the value
        // is a single space.
        disconnectCallername = localStorage.getString("firstName", "") + " " + localStorage.getString("lastName", "");
        // Asks for camera and microphone access; the call request below starts without waiting for
        // the answer.
        RequestPermissions();
        binding.btnendcall.setOnClickListener(this);
        binding.txtnavigateback.setOnClickListener(this);
        binding.imgdialer.setOnClickListener(this);
        binding.imgcamera.setOnClickListener(this);
        binding.imgvolume.setOnClickListener(this);
        binding.imgspeaker.setOnClickListener(this);
        binding.imgmic.setOnClickListener(this);
        binding.imgloudspeaker.setOnClickListener(this);
        layoutSubscriber = binding.layout0;
        layoutBottom = binding.relbottom;

            String familyid = MyApplication.getInstance().user.familyId;
            String familysiteid = MyApplication.getInstance().user.familySiteId;

            // getArguments() and the tag string must be present, since contentEquals is called on
            // them directly. Each tag passes a different argument order to InitiateCall. Family
            // sends the family id, the current user as caller and the "calltoid" argument as
            // target.
            if (getArguments().getString(getString(R.string.str_tag)).contentEquals("Family")) {
                WindowSF();
                InitiateCall(familyid
                        , MyApplication.getInstance().user.id
                        , getArguments().getString("calltoid")
                        , familysiteid);

            } else if (getArguments().getString(getString(R.string.str_tag)).contentEquals("Notification")) {
                //Notification calling CallerID Changes Resident
                binding.laycallstart.setVisibility(View.VISIBLE);
                // Incoming call being answered: shows the caller's picture and hides the dialer,
                // ring and mic buttons. No dial tone is created on this path.
                Glide.with(activity).load(getArguments().getString("callerprofilepic")).asBitmap().error(R.drawable.ic_user).into(binding.imgcaller);
                binding.imgcaller.startAnimation(AnimUtil.faceOut(getActivity(), 1000));
                callername = getArguments().getString("callername");
                binding.txtcallerlabel.setText("Connecting to " + callername);
                binding.imgdialer.setVisibility(View.INVISIBLE);
                binding.imgspeaker.setVisibility(View.INVISIBLE);
                binding.imgmic.setVisibility(View.INVISIBLE);
                // The resident id fills the family slot, the caller id comes from the arguments,
                // and the current user is the target.
                InitiateCall(getArguments().getString("residentid"), getArguments().getString("callfromid"), MyApplication.getInstance().user.id, familysiteid);

            } else if (getArguments().getString(getString(R.string.str_tag)).contentEquals("Staff")) {
                WindowSF();
                // "resandcallto" is used as both the family id and the call target, with the site
                // id taken from the arguments.
                InitiateCall(getArguments().getString("resandcallto"), MyApplication.getInstance().user.id, getArguments().getString("resandcallto"), getArguments().getString("siteid"));
            } else {
                // Default path: the user calls their own family, with familyid as both family and
                // target. The picture comes from the stored family_profilepic, falling back to
                // ic_user when that string is empty.
                binding.laycallstart.setVisibility(View.VISIBLE);
                if (localStorage.getString("family_profilepic", "").length() > 0) {
                    Glide.with(activity).load(localStorage.getString("family_profilepic", "")).asBitmap().error(R.drawable.ic_user).into(binding.imgcaller);
                } else {
                    binding.imgcaller.setImageResource(R.drawable.ic_user);
                }
                binding.imgcaller.startAnimation(AnimUtil.faceOut(getActivity(), 1000));
                callername = MyApplication.getInstance().user.familyName;
                binding.txtcallerlabel.setText("Calling " + callername);
                InitiateCall(familyid
                        , MyApplication.getInstance().user.id
                        , familyid
                        , familysiteid);

                // Looping tone plays until a stream arrives, the timeout fires, the end button is
                // pressed or the view is destroyed.
                mp = MediaPlayer.create(activity, R.raw.dialertone);
                mp.start();
                mp.setLooping(true);
            }

        return v;
    }


    @Override
    public void onDestroyView() {
        // Tears down everything this screen set up: timer, pending timeout, dial tone and the
        // shared session. Setting mSession to null makes later callbacks that check it treat the
        // call as over.
        if (timer != null) {
            timer.cancel();
        }
        if (MyApplication.getInstance().handler != null) {
            MyApplication.getInstance().handler.removeCallbacks(MyApplication.getInstance().runnable);
        }
        if (mp != null) {
            mp.stop();
            mp.release();
            mp = null;
        }
        if (MyApplication.getInstance().mSession != null) {
            MyApplication.getInstance().mSession.disconnect();
            MyApplication.getInstance().mSession = null;
        }
        super.onDestroyView();
    }

    /**
     * The four IParserListener callbacks receive the result of the request runService sends with
     * code 125. They are empty, so that request's outcome does not change this screen.
     */
    @Override
    public void successResponse(int requestCode, Object object) {

    }

    @Override
    public void unSuccessResponse(int requestCode, Object object) {

    }

    @Override
    public void errorResponse(int requestCode, String message) {

    }

    @Override
    public void noInternetConnection(int requestCode) {

    }


    // SessionListener methods
    @Override
    public void onConnected(Session session) {



        // The session may already be cleared if the call was ended or the view destroyed before
        // connect finished; nothing is published then.
        if (MyApplication.getInstance().mSession == null) {
            return;
        }


        // A "mode" of "generalcall" builds an audio-only publisher named with the user's first
        // name and hides its container. Any other mode, or no mode, builds a camera publisher at
        // HIGH resolution and 30 fps.
        if (getArguments() != null && getArguments().containsKey("mode")) {
            if (getArguments().get("mode").equals("generalcall")) {
                mPublisher = new Publisher.Builder(context)
                        .name(MyApplication.getInstance().user.firstName)
                        .videoTrack(false)
                        .build();
                binding.publisherContainer.setVisibility(View.GONE);
            } else {
                mPublisher = new Publisher.Builder(context)
                        .resolution(Publisher.CameraCaptureResolution.HIGH)
                        .frameRate(Publisher.CameraCaptureFrameRate.FPS_30)
                        .build();

            }
        } else {
            mPublisher = new Publisher.Builder(context)
                    .resolution(Publisher.CameraCaptureResolution.HIGH)
                    .frameRate(Publisher.CameraCaptureFrameRate.FPS_30)
                    .build();

        }
        mPublisher.setPublisherListener(this);


        // The publisher view is added even in audio-only mode, where its container was hidden just
        // above.
        binding.publisherContainer.addView(mPublisher.getView());

        MyApplication.getInstance().mSession.publish(mPublisher);

        // The handler and runnable are stored on MyApplication so onStreamReceived,
        // onStreamDropped, the end button and onDestroyView can cancel the same pending timeout.
        MyApplication.getInstance().handler = new Handler();
        // Ends the call attempt if nobody joins within 36 seconds
        MyApplication.getInstance().runnable = new Runnable() {
            public void run() {
                if (mp != null) {
                    mp.stop();
                    mp.release();
                    mp = null;
                }
                // If the session is already gone, for example after the end button, only the
                // player is released and the screen is left unchanged.
                if (MyApplication.getInstance().mSession != null) {

                    MyApplication.getInstance().mSession.disconnect();
                    MyApplication.getInstance().mSession = null;

                    binding.laycallstart.setVisibility(View.GONE);
                    binding.laycallend.setVisibility(View.VISIBLE);
                    binding.txtnavigateback.setVisibility(View.VISIBLE);
                    binding.txtcallendtime.setText("Caller not responding...");
                    binding.txtcallendtime.startAnimation(AnimUtil.faceOut(getActivity(), 1000));
                }
            }
        };
        // 36000 ms is the 36-second wait, counted from the moment the session connects.
        MyApplication.getInstance().handler.postDelayed(MyApplication.getInstance().runnable, 36000);

    }
     @Override
    public void onStreamReceived(Session session, Stream stream) {
        // The first remote stream stops the dial tone and cancels the timeout. On later streams mp
        // is already null and the removal finds nothing pending.
        if (mp != null) {
            mp.stop();
            mp.release();
            mp = null;
        }
        MyApplication.getInstance().handler.removeCallbacks(MyApplication.getInstance().runnable);

        Log.d(MainActivity.TAG, "onStreamReceived: New stream " + stream.getStreamId() +
                " in session " + session.getSessionId());

        // Reuses the lowest emptied slot before appending. With [A, null, C], freeSlot is 1 and
        // the new subscriber takes index 1. With [A, B, C, D] and no null, 4 + 1 > 4, so a toast
        // is shown and the stream is not subscribed.
        final int freeSlot = mSubscribers.indexOf(null);
        final int currentNumOfSubscribers = mSubscribers.size();
        if (freeSlot < 0 && currentNumOfSubscribers + 1 > MAX_NUM_SUBSCRIBERS) {
            Toast.makeText(activity, "Maximum people are in Call Could'nt add more", Toast.LENGTH_LONG).show();
            return;
        }

        mSubscriber = new Subscriber.Builder(activity, stream).build();
        MyApplication.getInstance().mSession.subscribe(mSubscriber);
        if (freeSlot >= 0) {
            mSubscribers.set(freeSlot, mSubscriber);
        } else {
            mSubscribers.add(mSubscriber);
        }
        mSubscriberStreams.put(stream, mSubscriber);

        // With no free slot the subscriber was appended, so its index is size - 1; appending to a
        // list of size 2 gives size 3 and position 2.
        final int position = freeSlot >= 0 ? freeSlot : mSubscribers.size() - 1;

        // Looks up the container by the name subscriber_container0 to subscriber_container3, so
        // the layout must define those ids for positions 0–3.
        int containerId = getResources().getIdentifier("subscriber_container" + new Integer(position).toString(),
                "id", MainActivity.parent.getPackageName());

        RelativeLayout preview_container =
                (RelativeLayout) v.findViewById(containerId);

        mSubscriber.setStyle("STYLE_VIDEO_SCALE", "STYLE_VIDEO_FILL");

        // Positions 1 to 3 unhide their own container, and position 1 also unhides the layout1
        // row. Position 0 is shown through layoutSubscriber below.
        if (position == 1) {
            binding.layout1.setVisibility(View.VISIBLE);
            binding.subscriberContainer1.setVisibility(View.VISIBLE);
        }
        if (position == 2) {
            binding.subscriberContainer2.setVisibility(View.VISIBLE);
        }
        if (position == 3) {
            binding.subscriberContainer3.setVisibility(View.VISIBLE);
        }
        preview_container.setVisibility(View.VISIBLE);
        preview_container.addView(mSubscriber.getView());

        layoutSubscriber.setVisibility(View.VISIBLE);
        layoutBottom.setVisibility(View.VISIBLE);
        binding.linebottom.setVisibility(View.VISIBLE);
        binding.laycallstart.setVisibility(View.GONE);


        // relTimer is GONE only before the first stream is shown, so the timer animation and
        // startDialTimer run once per connected call.
        if (binding.relTimer.getVisibility() == View.GONE) {
            binding.relTimer.startAnimation(AnimUtil.faceOut(getActivity(), 1300));
            binding.relTimer.setVisibility(View.VISIBLE);
            startDialTimer();
        }
        // Puts the local GL preview surface above the subscriber surfaces so it stays visible over
        // remote video.
        if (mPublisher != null) {
            if (mPublisher.getView() instanceof GLSurfaceView){
                ((GLSurfaceView) mPublisher.getView()).setZOrderOnTop(true);
            }
        }
    }

    @Override
    public void onStreamDropped(Session session, Stream stream) {
        Log.d(MainActivity.TAG, "onStreamDropped: Stream " + stream.getStreamId() +
                " dropped from session " + session.getSessionId());
        // Drops that arrive after the session was cleared locally are ignored.
        if (MyApplication.getInstance().mSession != null) {
            Subscriber subscriber = mSubscriberStreams.get(stream);
            mSubscriber=subscriber;
            // A stream that was never subscribed, such as one turned away when all four slots were
            // full, has no entry and is ignored.
            if (mSubscriber == null) {
                return;
            }
            // The index must be read before the slot is cleared below. The slot is emptied rather
            // than removed, so later subscribers keep their index, and this index is what maps
            // back to the subscriber_containerN view that holds this subscriber.
            int position = mSubscribers.indexOf(subscriber);


            int containerId = getResources().getIdentifier("subscriber_container" + new Integer(position).toString(), "id", MainActivity.parent.getPackageName());
            mSubscribers.set(position, null);
            mSubscriberStreams.remove(stream);



            RelativeLayout preview_container = (RelativeLayout) v.findViewById(containerId);
            preview_container.removeView(mSubscriber.getView());


            // Slots 0 and 1 also hide their row layouts; slots 2 and 3 hide only their own
            // container.
            if (position == 0) {
                binding.layout0.setVisibility(View.GONE);
            }
            if (position == 1) {
                binding.layout1.setVisibility(View.GONE);
            }
            preview_container.setVisibility(View.GONE);
            // The last remote stream has left, so the call is ended locally. The timeout and timer
            // are cancelled, the publisher is unpublished and destroyed, and the session is
            // disconnected. The end panel then shows the final time.
            if (mSubscriberStreams.size()==0) {
                MyApplication.getInstance().handler.removeCallbacks(MyApplication.getInstance().runnable);
                // mSubscriber holds the dropped subscriber and passed the null check above, so
                // this block collapses the timer row and centres the end button.
                if (mSubscriber != null) {
                    mSubscriber = null;
                    binding.relTimer.setVisibility(View.GONE);
                    binding.llcalltimer.setVisibility(View.GONE);
                    binding.llendcall.setGravity(Gravity.CENTER);
                    binding.llsound.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,1));
                }
                if (timer != null) {
                    timer.cancel();
                }
                if (binding.layvoicecall.getVisibility() == View.VISIBLE) {
                    binding.layvoicecall.setVisibility(View.GONE);
                }
                if (mPublisher != null) {
                    binding.publisherContainer.removeView(mPublisher.getView());
                    MyApplication.getInstance().mSession.unpublish(mPublisher);
                    mPublisher.destroy();
                    mPublisher = null;
                    binding.publisherContainer.setVisibility(View.GONE);
                }
                if (MyApplication.getInstance().mSession != null) {
                    MyApplication.getInstance().mSession.disconnect();
                    MyApplication.getInstance().mSession = null;
                }
                binding.btnendcall.setText("Go Back");
                // Uses the last text the timer wrote, for example "Call ended on 00:02:15".
                binding.txtcallendtime.setText("Call ended on " + binding.txtTimer.getText().toString());
                binding.txtcallendtime.startAnimation(AnimUtil.faceOut(getActivity(), 1000));
                binding.laycallend.setVisibility(View.VISIBLE);
                binding.imgcamera.setVisibility(View.INVISIBLE);
                binding.imgvolume.setVisibility(View.INVISIBLE);
                binding.imgloudspeaker.setVisibility(View.INVISIBLE);

            }
        }
    }

    @Override
    public void onDisconnected(Session session) {


    }

    @Override
    public void onError(Session session, OpentokError opentokError) {
        // With the session still set, the publisher is torn down and the end panel shows the call
        // time, but mSession is not cleared here. Without a session, a network message is shown
        // instead.
        if (MyApplication.getInstance().mSession != null) {
            if (mPublisher != null) {
                binding.publisherContainer.removeView(mPublisher.getView());
                MyApplication.getInstance().mSession.unpublish(mPublisher);
                mPublisher.destroy();
                mPublisher = null;
                binding.publisherContainer.setVisibility(View.GONE);
            }
            binding.btnendcall.setText("Go Back");
            binding.txtcallendtime.setText("Call ended on " + binding.txtTimer.getText().toString());
            binding.txtcallendtime.startAnimation(AnimUtil.faceOut(getActivity(), 1000));
            binding.laycallend.setVisibility(View.VISIBLE);

        } else {
            binding.publisherContainer.setVisibility(View.GONE);
            binding.btnendcall.setText("Go Back");
            binding.txtcallendtime.setText("Some Network Disturbance , please try again Later");
            binding.txtcallendtime.startAnimation(AnimUtil.faceOut(getActivity(), 1000));
            binding.laycallend.setVisibility(View.VISIBLE);
        }
        binding.imgcamera.setVisibility(View.INVISIBLE);
        binding.imgvolume.setVisibility(View.INVISIBLE);
        binding.imgloudspeaker.setVisibility(View.INVISIBLE);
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


    /**
     * Request code 1 is passed to the activity.
     */
    private void RequestPermissions() {
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        ActivityCompat.requestPermissions(getActivity(), permissions, 1);
    }

    /**
     * Outgoing-call UI for the Family and Staff tags. Staff loads the caller picture from a URL
     * string, while Family expects a Bitmap parcelable under the same "callerimage" key. Both
     * start the looping dial tone.
     */
    private void WindowSF() {
        binding.laycallstart.setVisibility(View.VISIBLE);
        if (getArguments().getString(getString(R.string.str_tag)).contentEquals("Staff")) {
            String url = getArguments().getString("callerimage");
            Glide.with(activity).load(url).placeholder(R.drawable.ic_user).error(R.drawable.ic_user).into(binding.imgcaller);
        } else {
            Bitmap bitmapref = getArguments().getParcelable("callerimage");
            binding.imgcaller.setImageBitmap(bitmapref);
        }
        binding.imgcaller.startAnimation(AnimUtil.faceOut(getActivity(), 1300));


        callername = getArguments().getString("callername");
        binding.txtcallerlabel.setText("Calling " + callername);
        mp = MediaPlayer.create(activity, R.raw.dialertone);
        mp.start();
        mp.setLooping(true);
    }

    /**
     * url_videocall is used as a format string whose four placeholders are filled in the order
     * family, caller, target, site.
     */
    private void InitiateCall(String familyid, String callfromid, String calltoid, String siteid) {
        String url = String.format(MyApplication.getInstance().url_videocall, familyid, callfromid, calltoid, siteid);
        GetOpentekSession(url);
    }

    private void GetOpentekSession(String url)
    {
        // Built from the application context so the queue is not tied to this fragment's activity.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(activity.getApplicationContext());
        }
        RequestQueue queue = requestQueue;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        String sessionid = null;
                        String token = null;
                        try {
                            // The response body is a JSON string whose text is itself a JSON
                            // object, so it is parsed twice: Gson unwraps the quoted string, then
                            // org.json reads "sessionid" and "token" from it. If either key is
                            // missing, the JSONException is logged and no session is built.
                            String string = new JsonParser().parse(response).getAsString();
                            // getString throws JSONException if "sessionid" or "token" is missing,
                            // which takes the catch branch and returns.
                            JSONObject jsonObject = new JSONObject(string);
                            sessionid = jsonObject.getString("sessionid");
                            token = jsonObject.getString("token");
                        } catch(JSONException je){
                            Log.e(MainActivity.TAG, "GetOpentekSession: " + je.getMessage());
                            return;
                        }

                        // The video layout is shown as soon as both values parse, even when
                        // callDeclined stops the connect below.
                        binding.videoLayout.setVisibility(View.VISIBLE);

                        if (callDeclined==false){
                            Init(sessionid, token);
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error the user sees a toast, and no session is created.
                Toast.makeText(getActivity(), R.string.str_reqlogin, Toast.LENGTH_SHORT).show();
            }
        });
        // Arguments are initial timeout 0 ms, one retry and a backoff multiplier of 1.0.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
        queue.add(stringRequest);
    }

    /**
     * Builds the session from the key and session id and stores it on MyApplication, so other
     * screens and the teardown code see the same session. It then registers this fragment as
     * listener and connects; onConnected follows on success, onError on failure.
     */
    private void Init(String mSessionId, String token) {
        String mApiKey = "YOUR_OPENTOK_API_KEY";
        MyApplication.getInstance().mSession = new Session.Builder(getActivity(), mApiKey, mSessionId).build();

        MyApplication.getInstance().mSession.setSessionListener(this);
        MyApplication.getInstance().mSession.connect(token); // Token is the access token that is generated
        localToken=token;
    }


    /**
     * The first tick fires after 1 s and then every 1 s. Each tick posts the current count and
     * then adds 1000. So the first tick shows 00:00:00, and the tick at 2 s shows 00:00:01.
     */
    public void startDialTimer() {
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's own thread, so the text change is posted to the UI
                // thread through MainActivity.parent.
                MainActivity.parent.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.txtTimer.setText(getTime(count));
                    }
                });
                count = count + 1000;
            }
        }, 1000, 1000);
    }


    /**
     * The argument is a millisecond count despite its name. It is split into hours, remaining
     * minutes and remaining seconds. For 3,725,000 ms: 1 hour, 62 − 60 = 2 minutes, 3725 − 3720 =
     * 5 seconds, giving "01:02:05".
     */
    public String getTime(long seconds) {
        String time = "";
        try {

            time = String.format("%02d:%02d:%02d",
                    TimeUnit.MILLISECONDS.toHours(seconds),
                    TimeUnit.MILLISECONDS.toMinutes(seconds) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(seconds)),
                    TimeUnit.MILLISECONDS.toSeconds(seconds) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(seconds))
            );

        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Disables the dialer button so a second tap sends nothing more. It then picks openSession's
     * ids from the argument keys and sends the call through WSUtils with request code 125.
     */
    private void runService() {

        binding.imgdialer.setEnabled(false);

        Call<JsonElement> call;
        // A "calltoid" key takes precedence over "resandcallto"; without either, the user's own
        // family id fills both id slots.
        if (getArguments() != null && getArguments().containsKey("calltoid")) {
            call = MyApplication.getWsClientListenerLocal().openSession(
                    MyApplication.getInstance().user.familyId,
                    getArguments().getString("calltoid"),
                    MyApplication.getInstance().user.familySiteId,
                    disconnectCallername
            );
        } else if (getArguments() != null && getArguments().containsKey("resandcallto")) {
            call = MyApplication.getWsClientListenerLocal().openSession(
                    getArguments().getString("resandcallto"),
                    getArguments().getString("resandcallto"),
                    getArguments().getString("siteid"),
                    disconnectCallername
            );
        } else {
            call = MyApplication.getWsClientListenerLocal().openSession(
                    MyApplication.getInstance().user.familyId,
                    MyApplication.getInstance().user.familyId,
                    MyApplication.getInstance().user.familySiteId,
                    disconnectCallername
            );
        }




        WSUtils wsUtils = new WSUtils();
        wsUtils.requestForJsonObject(getActivity(), 125, call, this);
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.imgdialer:
                runService();
                break;

            case R.id.btnendcall:
                // Once the call has ended the button reads "Go Back", and tapping it pops this
                // fragment instead of ending anything.
                if (binding.btnendcall.getText().toString().contentEquals("Go Back")) {
                    getActivity().getSupportFragmentManager().popBackStackImmediate();
                    break;
                }
                // The player is stopped but kept; onDestroyView releases it later because mp is
                // still set.
                if (mp != null) {
                    mp.stop();
                }
                MyApplication.getInstance().handler.removeCallbacks(MyApplication.getInstance().runnable);
                // A set mSubscriber means a remote stream was shown, so the timer row is collapsed
                // and the publisher is destroyed here.
                if (mSubscriber != null) {
                    mSubscriber = null;
                    binding.relTimer.setVisibility(View.GONE);
                    binding.llcalltimer.setVisibility(View.GONE);
                    binding.llendcall.setGravity(Gravity.CENTER);
                    binding.llsound.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,1));
                    binding.publisherContainer.removeView(mPublisher.getView());
                    binding.publisherContainer.removeView(mPublisher.getView());
                    MyApplication.getInstance().mSession.unpublish(mPublisher);
                    mPublisher.destroy();
                    mPublisher = null;
                    binding.publisherContainer.setVisibility(View.GONE);

                }
                if (timer != null) {
                    timer.cancel();
                }
                if (binding.layvoicecall.getVisibility() == View.VISIBLE) {
                    binding.layvoicecall.setVisibility(View.GONE);
                }
                // With the session still set, this shows the end panel with the elapsed time and
                // disconnects. The publisher block covers calls where no stream ever arrived.
                if (MyApplication.getInstance().mSession != null) {
                    if (mPublisher != null) {
                        binding.publisherContainer.removeView(mPublisher.getView());
                        MyApplication.getInstance().mSession.unpublish(mPublisher);
                        mPublisher.destroy();
                        mPublisher = null;
                        binding.publisherContainer.setVisibility(View.GONE);
                    }

                    binding.btnendcall.setText("Go Back");
                    binding.txtcallendtime.setText("Call ended on " + binding.txtTimer.getText().toString());
                    binding.txtcallendtime.startAnimation(AnimUtil.faceOut(getActivity(), 1000));
                    binding.laycallend.setVisibility(View.VISIBLE);
                    MyApplication.getInstance().mSession.disconnect();
                    MyApplication.getInstance().mSession = null;
                }
                binding.imgcamera.setVisibility(View.INVISIBLE);
                binding.imgvolume.setVisibility(View.INVISIBLE);
                binding.imgloudspeaker.setVisibility(View.INVISIBLE);

                break;

            case R.id.txtnavigateback:
                getActivity().getSupportFragmentManager().popBackStackImmediate();
                break;

            case R.id.imgloudspeaker:
                // Switches the shared audio device between speakerphone and handset. The flag
                // starts true, so the first tap moves output to the handset.
                if (!loudspeaker) {
                    binding.imgloudspeaker.setImageResource(R.drawable.ic_audio_on);
                    final BaseAudioDevice audioDevice = AudioDeviceManager.getAudioDevice();
                    audioDevice.setOutputMode(BaseAudioDevice.OutputMode.SpeakerPhone);
                    loudspeaker=true;
                } else {
                    binding.imgloudspeaker.setImageResource(R.drawable.ic_speaker_handset);
                    final BaseAudioDevice audioDevice = AudioDeviceManager.getAudioDevice();
                    audioDevice.setOutputMode(BaseAudioDevice.OutputMode.Handset);
                    loudspeaker=false;
                }
                break;

            case R.id.imgcamera:
                // Reconnects the stored session with the saved token when the session exists but
                // has no connection; the camera itself is not touched.
                if (MyApplication.getInstance().mSession != null
                        && MyApplication.getInstance().mSession.getConnection() == null) {
                    MyApplication.getInstance().mSession.connect(localToken);
                }
                break;

            case R.id.imgvolume:

                // imgvolume and imgmic share volumeon, and both change what the publisher sends.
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

            case R.id.imgspeaker:
                // mp exists only on paths that play the dial tone. imgspeaker is hidden on the
                // Notification path, where mp is never created, and mp is nulled once a stream
                // arrives or the timeout fires, so there is then no tone to adjust.
                if (!speakeron) {
                    binding.imgspeaker.setImageResource(R.drawable.ic_ring_on);
                    speakeron = true;
                    if (mp != null) {
                        // Full volume on both channels; the branch below sets 0 so the tone keeps
                        // looping silently.
                        mp.setVolume(1, 1);
                    }
                } else {
                    binding.imgspeaker.setImageResource(R.drawable.ic_ring_off);
                    speakeron = false;
                    if (mp != null) {
                        mp.setVolume(0, 0);
                    }
                }
                break;

            case R.id.imgmic:
                // Also updates the imgvolume icon, so both buttons stay in step with the shared
                // volumeon flag.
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

        }
    }
}
