/*
 * Checks whether the app holds groups of Android runtime permissions and asks the system to prompt
 * the user for any that are missing. The has methods only read state: each gathers the granted
 * permissions of its group and returns true only when the count equals the group size. The verify
 * methods gather the missing permissions of their group, pass them in one
 * ActivityCompat.requestPermissions call with a fixed request code for that group, and return
 * false; true means nothing was missing and no request was made. The user's answer arrives later
 * in the activity's onRequestPermissionsResult under that request code. No state is kept between
 * calls.
 */
package mycc.cic.jbcconnect.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Marshamallow 运行时危险权限的检测与请求工具类
 */
public class MarshamallowUtils {

    /**
     * 判断是否有 READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE 读写权限
     * @return return true|false
     */
    public static boolean hasStoragePermission(Context context) {
        // Both checks run before any comparison, and each returns either PERMISSION_GRANTED or
        // PERMISSION_DENIED for this app's package.
        int permission1 = ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        int permission2 = ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<String> permissions = new ArrayList<>();
        if (permission1 == PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (permission2 == PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // Only granted names are added, so a size of 2 means both are granted; with only READ
        // granted the list holds one entry and the method returns false.
        return permissions.size() == 2;
    }
    /**
     * 判断是否有 READ_CONTACTS, WRITE_CONTACTS,读写权限
     * @return return true|false
     */
    public static boolean hasContactsPermission(Context context) {
        int permission1 = ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_CONTACTS);
        int permission2 = ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_CONTACTS);
        // The raw ArrayList works the same as the typed lists elsewhere because only String
        // constants are added.
        List<String> permissions = new ArrayList();
        if (permission1 == PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_CONTACTS);
        }
        if (permission2 == PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_CONTACTS);
        }
        // Same all-or-nothing rule as the storage check: both contacts permissions must already be
        // granted.
        return  permissions.size() == 2;
    }

    /**
     * 判断是否有 READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, CAMERA 权限
     * @return return true|false
     */
    public static boolean hasCameraStoragePermission(Context context) {
        int permission1 = ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        int permission2 = ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permission3 = ContextCompat.checkSelfPermission(context,
                Manifest.permission.CAMERA);
        List<String> permissions = new ArrayList<>();
        if (permission1 == PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (permission2 == PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (permission3 == PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.CAMERA);
        }
        // A size of 3 needs all three granted; storage granted but camera denied gives 2 and
        // returns false.
        return permissions.size() == 3;
    }

    /**
     * 判断是否有 READ_SMS 读取权限
     * @return return true|false
     */
    public static boolean hasSmsPermission(Context context) {
        int permission1 = ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_SMS);
        List<String> permissions = new ArrayList<>();
        if (permission1 == PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_SMS);
        }
        // With one permission the list is either empty or holds READ_SMS, so this reduces to a
        // single granted test.
        return permissions.size() == 1;
    }

    /**
     * 请求获取应用所需的危险权限(READ_EXTERNAL_STORAGE,WRITE_EXTERNAL_STORAGE,ACCESS_FINE_LOCATION,
     * ACCESS_COARSE_LOCATION,READ_PHONE_STATE,CAMERA,READ_CALENDAR,WRITE_CALENDAR,READ_SMS,RECORD_AUDIO)
     */
    public static boolean verifyAppPermissions(Activity activity) {
        // All ten permissions are checked before any is added to the list, and their results are
        // read below in a different order than they were checked.
        int permission1 = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        int permission2 = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permission3 = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_FINE_LOCATION);
        int permission4 = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        int permission5 = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.READ_PHONE_STATE);
        int permission6 = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.CAMERA);
        int permission7 = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.RECORD_AUDIO);
        int permission8 = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.READ_CALENDAR);
        int permission9 = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_CALENDAR);
        int permission10 = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.READ_SMS);

        // Holds only the permissions still missing; its order becomes the order of the request
        // array, and so the order of the arrays passed back to onRequestPermissionsResult.
        List<String> list = new ArrayList<>();

        //没有权限,需要提示用户赋权
        if (permission1 != PackageManager.PERMISSION_GRANTED) {
            list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (permission2 != PackageManager.PERMISSION_GRANTED) {
            list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (permission3 != PackageManager.PERMISSION_GRANTED) {
            list.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (permission4 != PackageManager.PERMISSION_GRANTED) {
            list.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        if (permission5 != PackageManager.PERMISSION_GRANTED) {
            list.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (permission6 != PackageManager.PERMISSION_GRANTED) {
            list.add(Manifest.permission.CAMERA);
        }

        // READ_CALENDAR is added before WRITE_CALENDAR, and both come after CAMERA in the request
        // array.
        if (permission8 != PackageManager.PERMISSION_GRANTED) {
            list.add(Manifest.permission.READ_CALENDAR);
        }

        if (permission9 != PackageManager.PERMISSION_GRANTED) {
            list.add(Manifest.permission.WRITE_CALENDAR);
        }

        if (permission10 != PackageManager.PERMISSION_GRANTED) {
            list.add(Manifest.permission.READ_SMS);
        }

        // RECORD_AUDIO is checked seventh but added last, after READ_SMS, so when missing it sits
        // at the end of the request array.
        if (permission7 != PackageManager.PERMISSION_GRANTED) {
            list.add(Manifest.permission.RECORD_AUDIO);
        }

        // An empty list means every checked permission is already granted, so no dialog is shown
        // and the method returns true.
        if (!list.isEmpty()) {
            //请求所有缺少的权限
            ActivityCompat.requestPermissions(activity, list.toArray(new String[list.size()]),
                    1000);
            // false means a request is now pending, not that the user refused; the caller has to
            // wait for the callback with request code 1000 to learn the outcome.
            return  false;
        }
        return true;
    }

    /**
     * 请求获取三项危险权限(READ_EXTERNAL_STORAGE,WRITE_EXTERNAL_STORAGE,CAMERA)
     */
    public static boolean verifyStorageCameraPermissions(Activity activity) {
        int permission1 = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        int permission2 = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permission3 = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.CAMERA);

        // For example, if only CAMERA is denied the list becomes [CAMERA] and the request array
        // has one element.
        List<String> list = new ArrayList<>();

        //没有权限,需要提示用户赋权
        if (permission1 != PackageManager.PERMISSION_GRANTED) {
            list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (permission2 != PackageManager.PERMISSION_GRANTED) {
            list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (permission3 != PackageManager.PERMISSION_GRANTED) {
            list.add(Manifest.permission.CAMERA);
        }

        if (!list.isEmpty()) {
            //请求三个集合
            ActivityCompat.requestPermissions(activity, list.toArray(new String[list.size()]),
                    1002);
            // The answer comes back under request code 1002, which lets the activity's callback
            // tell this group apart from the other groups here.
            return  false;
        }
        // true only when read storage, write storage and camera were all granted when the call was
        // made.
        return true;
    }
    /**
     * 请求获取一项危险权限 READ_SMS
     */
    public static boolean verifySmsPermissions(Activity activity) {
        int permission1 = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.READ_SMS);
        List<String> list = new ArrayList<>();
        //没有权限,需要提示用户赋权
        if (permission1 != PackageManager.PERMISSION_GRANTED) {
            list.add(Manifest.permission.READ_SMS);
        }
        // The list is either empty or holds READ_SMS alone; a pending request answers under code
        // 1005.
        if (!list.isEmpty()) {
            //请求一个集合
            ActivityCompat.requestPermissions(activity, list.toArray(new String[list.size()]),
                    1005);
            return  false;
        }
        return true;
    }
/**
 * 请求获取两项危险权限(READ_EXTERNAL_STORAGE,WRITE_EXTERNAL_STORAGE)
 */
public static boolean verifyStoragePermissions(Activity activity) {
    int permission1 = ContextCompat.checkSelfPermission(activity,
            Manifest.permission.READ_EXTERNAL_STORAGE);
    int permission2 = ContextCompat.checkSelfPermission(activity,
            Manifest.permission.WRITE_EXTERNAL_STORAGE);

    // Gets READ before WRITE, so if both are missing the request array is [READ_EXTERNAL_STORAGE,
    // WRITE_EXTERNAL_STORAGE].
    List<String> list = new ArrayList<>();

    //没有权限,需要提示用户赋权
    if (permission1 != PackageManager.PERMISSION_GRANTED) {
        list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    if (permission2 != PackageManager.PERMISSION_GRANTED) {
        list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    if (!list.isEmpty()) {
        //请求两个集合
        ActivityCompat.requestPermissions(activity, list.toArray(new String[list.size()]),
                1001);
        // The pending request answers under code 1001; the caller has to handle that code to act
        // on the user's choice.
        return  false;
    }
    return true;
}
    /**
     * 请求获取两项危险权限(ACCESS_FINE_LOCATION,ACCESS_COARSE_LOCATION)
     */
    public static boolean verifyLocationPermissions(Activity activity) {
        // Here permission1 holds the COARSE result and permission2 the FINE result, the reverse of
        // the checks in verifyAppPermissions.
        int permission1 = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        int permission2 = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_FINE_LOCATION);

        List<String> list = new ArrayList<>();

        //没有权限,需要提示用户赋权
        if (permission2 != PackageManager.PERMISSION_GRANTED) {
            // FINE is added before COARSE, so when both are missing the request array is
            // [ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION].
            list.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (permission1 != PackageManager.PERMISSION_GRANTED) {
            list.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        if (!list.isEmpty()) {
            //请求两个集合
            ActivityCompat.requestPermissions(activity, list.toArray(new String[list.size()]),
                    1003);
            // The pending request answers under code 1003 in the activity's callback.
            return  false;
        }
        return true;
    }
    /**
     * 请求获取两项危险权限(READ_CALENDAR,WRITE_CALENDAR)
     */
    public static boolean verifyCalendarPermissions(Activity activity) {
        int permission1 = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.READ_CALENDAR);
        int permission2 = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_CALENDAR);
        List<String> list = new ArrayList<>();
        //没有权限,需要提示用户赋权
        if (permission1 != PackageManager.PERMISSION_GRANTED) {
            list.add(Manifest.permission.READ_CALENDAR);
        }
        if (permission2 != PackageManager.PERMISSION_GRANTED) {
            list.add(Manifest.permission.WRITE_CALENDAR);
        }
        // Either missing calendar permission is enough to send a request, which answers under code
        // 1004.
        if (!list.isEmpty()) {
            //请求两个集合
            ActivityCompat.requestPermissions(activity, list.toArray(new String[list.size()]),
                    1004);
            return  false;
        }

        // true only when both calendar permissions were already granted when the call was made.
        return true;
    }
}
