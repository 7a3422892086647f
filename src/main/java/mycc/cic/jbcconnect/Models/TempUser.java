/*
 * Plain mutable holder for one user's profile, session and display settings, with public fields
 * and no methods, so any code can read or overwrite them directly.
 */
package mycc.cic.jbcconnect.Models;

import org.json.JSONArray;

public class TempUser {

    public String userId;
    public String userName;
    public String relation;
    public String access_token;
    /**
     * A String field despite its getter-like name; nothing here links it to access_token.
     */
    public String getAccess_token;
    public String familyId;
    public String firstName;
    public String lastName;
    public String familyName;
    public String phoneNumber;
    public String email;
    public String password;
    public String siteId;
    public String familySiteId;
    public int  userType;
    public  String id;
    public Boolean passwordReset;
    public Boolean nok;
    public String imgURL;
    public String SessionData="";
    public String ThemeColor="";
    public String fontColour;
    public String contentTree;
    public String usertypeid;
    public String countryCode;

    /**
     * Both arrays start empty rather than null, so callers can append to them or iterate over them
     * without a null check.
     */
    public JSONArray jobsFullArray=new JSONArray();
    public JSONArray jobListArray=new JSONArray();
    public String jobCount="";
    public String MyjobsCount="";
    public String dynamicJob="";
    public String dynamicMyJobs="";
    public String mood="";
    public String btnfilter="";
    public String showbanner="";
    public String backgroundimg="";

    public float tilecorner=40.0F;
    public String tilegradientcolorstart="#EAECED";
    public String tilegradientcolorend="#FFFCFC";


}
