/*
 * Holds one resident's profile as plain public fields.
 */
package mycc.cic.jbcconnect.Models;

public class Resident {

    public String id;
    /**
     * The names, room and userName start as empty strings and moodIndicatorId as 0, so a fresh
     * Resident has no null in those fields.
     */
    public String firstName = "";
    public String lastName = "";
    public String dob;
    public String wellnessScore;
    public String emoticon;
    public String room = "";
    public String contactNumber;
    public int wellnessScoreRaw;
    public String imgURL;
    public String backgroundURL;
    public int moodIndicatorId = 0;
    public String userId;
    public String userName = "";
    public String siteId;
    public String address;
    public String siteName;

    public Resident() {
    }

}
