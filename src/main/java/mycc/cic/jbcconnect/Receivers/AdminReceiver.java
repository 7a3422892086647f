package mycc.cic.jbcconnect.Receivers;

import android.app.admin.DeviceAdminReceiver;

/**
 * The app's device-admin component: MyApplication asks DevicePolicyManager whether it is an active admin
 * and takes the admin path when it is.
 */
public class AdminReceiver extends DeviceAdminReceiver {
}
