package mycc.cic.jbcconnect.FCMServices;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import mycc.cic.jbcconnect.utils.Tools;

/**
 * Receives Firebase instance id token refreshes and stores the current token.
 */

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    //Current Firebase token

    public static String fbToken = FirebaseInstanceId.getInstance().getToken();


    private static final String TAG = "MyFirebaseIIDService";

    //This method is called when the token is refreshed
    @Override
    public void onTokenRefresh() {

        //Get the refreshed token
        fbToken = FirebaseInstanceId.getInstance().getToken();

        //Log and save the token
        sendRegistrationToServer();
    }

    /**
     * fbToken may be null if no token has been issued yet. This only stores it on the device;
     * nothing is sent over the network.
     */
    private void sendRegistrationToServer() {
        Log.d(TAG, "Token: " + fbToken);


        // Save token locally
        Tools.saveFBDeviceToken(fbToken);

    }
}
