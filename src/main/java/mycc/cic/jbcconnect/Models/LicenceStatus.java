/*
 * Holds the fields of one licence record and can report the installed app's version code from the
 * Android package manager.
 */
package mycc.cic.jbcconnect.Models;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class LicenceStatus {
    public String clientId;
    public String residentId;
    public int softwareVersion;
    public int active;
    public int licId;
    public String deviceId;
    public String linkURL;
    public String logoURL;
    public String activatedate;
    public String expirydate;
    public String issuedate;
    public String licnumber;
    public String apptype;
    public String Lictype;
    public String FCMdeviceId;

    /**
     * Looks up this app's own package info and returns its versionCode. If the lookup throws
     * NameNotFoundException, the method returns 0. The result is not stored in softwareVersion.
     */
    public int getVersion (Context context){
        int v=0;

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),PackageManager.GET_META_DATA);
            v = packageInfo.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            // package not found: report version 0
        }

        return v;
    }

}
