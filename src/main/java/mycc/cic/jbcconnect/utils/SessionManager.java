package mycc.cic.jbcconnect.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashMap;

import mycc.cic.jbcconnect.LoginActivity;

/**
 * Wraps the CareConnectPref preferences through one editor that is reused for every write on this
 * instance.
 */
public class SessionManager{
    // Shared Preferences
    public SharedPreferences pref;

    SharedPreferences.Editor editor;
    Context _context;

    /**
     * 0 is the value of Context.MODE_PRIVATE.
     */
    int PRIVATE_MODE = 0;

    // Sharedpref file name
    private static final String PREF_NAME = "CareConnectPref";

    // All Shared Preferences Keys
    private static final String IS_LOGIN = "IsLoggedIn";

    // User name (make variable public to access from outside)
    public static final String KEY_NAME = "name";

    // Email address (make variable public to access from outside)
    public static final String KEY_EMAIL = "email";

    public static final String KEY_FIRSTNAME = "firstName";
    // Access token (make variable public to access from outside)
    public static final String KEY_ACCESSTOKEN = "accesstoken";

    // Constructor
    public SessionManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    public void createLoginSession(String username, String useremail) {

        // Storing username in pref
        editor.putBoolean(IS_LOGIN, true);
        editor.putString(KEY_NAME, username);

        // Storing email in pref
        editor.putString(KEY_EMAIL, useremail);

        // commit writes synchronously, so isLoggedIn sees the new state at once.
        editor.commit();
    }

    public void createLoginSession2(String username, String useremail,String firstname, String accessToken) {

        // Storing username in pref
        editor.putBoolean(IS_LOGIN, true);
        editor.putString(KEY_NAME, username);

        // Storing email in pref
        editor.putString(KEY_EMAIL, useremail);

        editor.putString(KEY_FIRSTNAME,firstname);

        // access token
        editor.putString(KEY_ACCESSTOKEN, accessToken);

        // commit changes
        editor.commit();
    }


    /**
     * When not logged in, starts LoginActivity and returns false. NEW_TASK allows starting it from
     * a non-Activity context.
     */
    public boolean checkLogin() {
        // Check login status
        if (!this.isLoggedIn()) {
            // user is not logged in redirect him to Login Activity
            Intent i = new Intent(_context, LoginActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Staring Login Activity
            _context.startActivity(i);
            return false;
        }
        else {
            return true;
        }
    }

    /**
     * A value is null when never stored. First name and access token are not included.
     */
    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<String, String>();
        user.put(KEY_NAME, pref.getString(KEY_NAME, null));
        user.put(KEY_EMAIL, pref.getString(KEY_EMAIL, null));
        return user;
    }

    public void logoutUser() {

        // Clears every key in this file, IS_LOGIN included. LocalStorage is cleared after the
        // login screen is started.
        editor.clear();
        editor.commit();

        Intent i = new Intent(_context, LoginActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Staring Login Activity
        _context.startActivity(i);

        LocalStorage.getInstance(_context).clearLocalStorage();
    }

    public boolean isLoggedIn() {
        return pref.getBoolean(IS_LOGIN, false);
    }
}
