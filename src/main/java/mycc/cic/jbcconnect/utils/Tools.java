package mycc.cic.jbcconnect.utils;

import mycc.cic.jbcconnect.MyApplication;

/**
 * Small app-wide helpers.
 */
public class Tools {

    /** Keeps the device's current push token on the device (LocalStorage "fbtoken"); nothing is sent. */
    public static void saveFBDeviceToken(String token) {
        LocalStorage.getInstance(MyApplication.getInstance()).putString("fbtoken", token);
    }
}
