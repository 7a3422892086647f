/*
 * Holds mutable static values that any class can read and overwrite, living as long as the
 * process. Of these, the shown code reads only userid, which becomes the author of created and
 * updated comments.
 */
package mycc.cic.jbcconnect.Whatshappening;

import java.util.ArrayList;

public class Globalvalue {

    /**
     * Empty until assigned elsewhere; while empty, comment create and update requests send an
     * empty createdBy.
     */
    public static String userid = "";
    public static String siteid = "";
    public static String staffuserid = "";
    public static String staffsiteid = "";
    public static boolean staffclientusing = false;
    public static ArrayList<String> postidview = new ArrayList<>();
    public static ArrayList<String> dateview = new ArrayList<>();
    public static boolean countfeedback = false;

    public static ArrayList<String> staffclientid = new ArrayList<>();
    public static ArrayList<String> staffclientname = new ArrayList<>();
    public static ArrayList<Boolean> staffalredy = new ArrayList<>();
    public static ArrayList<Boolean> alredylocal = new ArrayList<>();
    public static boolean referesh = false;
    public static ArrayList<Integer> realposition = new ArrayList<>();
    /**
     * Not final, so any class can change this request code.
     */
    public static int REQUEST_ID_MULTIPLE_PERMISSIONS = 7;
    public static String permissionmessage = "If you deny this permission, the functionality of this feature won't work as expected.Please click OK to allow it";
    public static String whichtabworking = "maintab";
    public static String whatshappeningtabworking = "maintab";
}
