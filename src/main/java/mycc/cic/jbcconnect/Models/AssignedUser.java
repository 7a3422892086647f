/*
 * Plain holder for a user's identity, contact and status details, read and written field by field
 * with no logic of its own.
 */
package mycc.cic.jbcconnect.Models;

public class AssignedUser {
    public String clientId;
    public int siteId;
    public int usergroupid;
    public String room;
    public String userId;
    public String userName;
    public String firstName;
    public String lastName;
    public String relation;
    public String email;
    public String phoneNumber;
    public String imgURL;
    public String dob;
    /**
     * This is a boxed Boolean, so status can be null as well as true or false, and unboxing it
     * unchecked throws.
     */
    public Boolean status;
    public int alert;
    public int usertypeid;
}
