/*
 * Holds one address-book contact as Gson reads it from JSON, with each field bound to a fixed JSON
 * key. Contacts are ordered by first name, so a list of them can be sorted alphabetically.
 */
package mycc.cic.jbcconnect.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddressBook implements Comparable<AddressBook> {

    @SerializedName("alertId")
    @Expose
    public int alertId;
    @SerializedName("confirmPassword")
    @Expose
    public String confirmPassword;
    @SerializedName("contactID")
    @Expose
    public String contactID;
    @SerializedName("contactType")
    @Expose
    public int contactType;
    @SerializedName("countryCode")
    @Expose
    public String countryCode;
    @SerializedName("email")
    @Expose
    public String email;
    @SerializedName("familyID")
    @Expose
    public String familyID;
    @SerializedName("firstName")
    @Expose
    public String firstName;
    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("imgURL")
    @Expose
    public String imgURL;
    @SerializedName("lastName")
    @Expose
    public String lastName;
    @SerializedName("nextOfKin")
    @Expose
    public boolean nextOfKin;
    @SerializedName("passwordEncry")
    @Expose
    public String passwordEncry;
    @SerializedName("passwordReset")
    @Expose
    public boolean passwordReset;
    @SerializedName("phoneNumber")
    @Expose
    public String phoneNumber;
    @SerializedName("relation")
    @Expose
    public String relation;
    @SerializedName("residentID")
    @Expose
    public String residentID;

    /**
     * Primitive int and boolean fields stay 0 or false when their key is missing from the JSON, so
     * a missing value and an explicit zero look the same.
     */
    @SerializedName("siteId")
    @Expose
    public int siteId;
    @SerializedName("siteName")
    @Expose
    public String siteName;
    @SerializedName("skypeid")
    @Expose
    public String skypeid;
    @SerializedName("status")
    @Expose
    public boolean status;
    @SerializedName("userGroupId")
    @Expose
    public int userGroupId;
    @SerializedName("userGroupName")
    @Expose
    public String userGroupName;
    @SerializedName("userName")
    @Expose
    public String userName;
    @SerializedName("userType")
    @Expose
    public int userType;
    @SerializedName("imgfile")
    @Expose
    public String imgfile;

    @SerializedName("user_Id")
    @Expose
    public String user_Id;

    @Override
    public int compareTo(AddressBook addressBook) {
        // Compares lower-cased first names, so "alice" sorts before "Bob" because "alice" < "bob".
        // A null firstName on either side throws NullPointerException, and lower-casing uses the
        // default locale.
        return firstName.toLowerCase().compareTo(addressBook.firstName.toLowerCase());
    }
}
