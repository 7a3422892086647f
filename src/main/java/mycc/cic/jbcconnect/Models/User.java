/*
 * Mutable holder for a user's profile, session, job lists and many display preferences, all as
 * public fields with no methods; it repeats TempUser's fields and adds banner, background,
 * dashboard and flag fields.
 */
package mycc.cic.jbcconnect.Models;

import org.json.JSONArray;

public class User {

    public String userId;
    public String userName;
    public String relation;
    public String access_token;
    public String getAccess_token;
    public String familyId;
    /**
     * Names start as empty strings, so concatenating them before they are set yields "" rather
     * than "null".
     */
    public String firstName="";
    public String lastName="";
    public String familyName;
    public String phoneNumber;
    public String email;
    public String password;
    public String siteId;
    public String familySiteId;
    public int  userType;
    public  String id;
    /**
     * passwordReset starts false while nok starts null, so only nok needs a null check before
     * unboxing.
     */
    public Boolean passwordReset=false;
    public Boolean nok;
    public String imgURL;
    public String SessionData="";
    public String ThemeColor="";
    public String fontColour;
    public String contentTree;
    public String usertypeid;
    public String countryCode;

    public JSONArray jobsFullArray=new JSONArray();
    public JSONArray jobListArray=new JSONArray();
    public String jobCount="";
    public String MyjobsCount="";
    public String dynamicJob="";
    public String dynamicMyJobs="";
    public String mood="";
    public String btnfilter="";
    public String showbanner="";
    public String showresidents="";
    public String backgroundimg="";

    public float tilecorner=40.0F;
    public String tilegradientcolorstart="#EAECED";
    public String tilegradientcolorend="#FFFCFC";
    public String bannergradientcolorstart="#EAECED";
    public String bannergradientcolorend="#FFFCFC";
    public String bannerfontcolor="";
    public String showsos="";
    public String readlocation="";
    public String dashboardview="";

    /**
     * These primitive flags default to false without an initializer.
     */
    public boolean IsPreferenceSet;
    public boolean clientmood;
    public boolean hadchange;
    public boolean changedetails;

    public String backgroundgradientcolorstart="";
    public String backgroundgradientcolorend="";

}
