/*
 * Holds one user record as Gson reads it from or writes it to JSON. Each private field is bound to
 * a JSON key through @SerializedName, and plain getters and setters give other code access. Gson
 * fills private fields by reflection, so deserialization needs no setters, and none of them
 * validates or transforms its input. Every field is a reference type, so a key absent from the
 * JSON leaves its field null; nextOfKin alone starts as false.
 */
package mycc.cic.jbcconnect.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResidentMain {
    /**
     * With default Gson settings, null fields are left out when serializing, so clearing a value
     * through a setter drops its key from the output rather than sending null.
     */
    @SerializedName("addressBook")
    @Expose
    private String addressBook;
    /**
     * alertId, dayevents, siteId, surveyCount, userGroupId, userType and contactType are Integer
     * rather than int. A caller that unboxes one, for example by comparing it with an int, gets a
     * NullPointerException when the key was missing.
     */
    @SerializedName("alertId")
    @Expose
    private Integer alertId;
    @SerializedName("confirmPassword")
    @Expose
    private String confirmPassword;
    @SerializedName("contentTree")
    @Expose
    private String contentTree;
    @SerializedName("countryCode")
    @Expose
    private String countryCode;
    @SerializedName("dayevents")
    @Expose
    private Integer dayevents;
    @SerializedName("email")
    @Expose
    private String email;
    /**
     * enable and isEnable come from two different keys and are held separately; neither is derived
     * from the other.
     */
    @SerializedName("enable")
    @Expose
    private Boolean enable;
    @SerializedName("firstName")
    @Expose
    private String firstName;
    /**
     * id, residentID and userId are three independent keys, and setting one never changes the
     * others.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("imgURL")
    @Expose
    private String imgURL;
    @SerializedName("imgfile")
    @Expose
    private String imgfile;
    @SerializedName("isEnable")
    @Expose
    private Boolean isEnable;
    @SerializedName("lastName")
    @Expose
    private String lastName;
    @SerializedName("mood")
    @Expose
    private String mood;
    /**
     * nextOfKin and nok are separate keys: nextOfKin starts as false, while nok is null until set.
     * An explicit JSON null still overwrites nextOfKin with null.
     */
    @SerializedName("nextOfKin")
    @Expose
    private Boolean nextOfKin = false;
    @SerializedName("nok")
    @Expose
    private Boolean nok;
    @SerializedName("organizationId")
    @Expose
    private String organizationId;
    @SerializedName("organizationName")
    @Expose
    private String organizationName;
    /**
     * Both password fields are stored exactly as set, and this class never compares
     * confirmPassword with passwordEncry.
     */
    @SerializedName("passwordEncry")
    @Expose
    private String passwordEncry;
    @SerializedName("passwordReset")
    @Expose
    private Boolean passwordReset;
    @SerializedName("phoneNumber")
    @Expose
    private String phoneNumber;
    @SerializedName("residentCategory")
    @Expose
    private String residentCategory;
    @SerializedName("residentID")
    @Expose
    private String residentID;
    @SerializedName("siteId")
    @Expose
    private Integer siteId;
    @SerializedName("siteName")
    @Expose
    private String siteName;
    @SerializedName("skypeid")
    @Expose
    private String skypeid;
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("surveyCount")
    @Expose
    private Integer surveyCount;
    @SerializedName("userGroupId")
    @Expose
    private Integer userGroupId;
    @SerializedName("userGroupName")
    @Expose
    private String userGroupName;
    /**
     * This field is bound to the key "user_Id" with an underscore, so a JSON key spelled "userId"
     * does not fill it.
     */
    @SerializedName("user_Id")
    @Expose
    private String userId;
    @SerializedName("userName")
    @Expose
    private String userName;
    @SerializedName("userType")
    @Expose
    private Integer userType;
    @SerializedName("userTypeName")
    @Expose
    private String userTypeName;
    /**
     * familyID, relation, contactID and contactType are plain values like the rest; nothing here
     * links them to residentID.
     */
    @SerializedName("familyID")
    @Expose
    private String familyID;
    @SerializedName("relation")
    @Expose
    private String relation;
    @SerializedName("contactID")
    @Expose
    private String contactID;
    @SerializedName("contactType")
    @Expose
    private Integer contactType;

    public String getContactID() {
        return contactID;
    }

    public void setContactID(String contactID) {
        this.contactID = contactID;
    }

    public String getFamilyID() {
        return familyID;
    }

    public void setFamilyID(String familyID) {
        this.familyID = familyID;
    }

    public String getSkypeid() {
        return skypeid;
    }

    public void setSkypeid(String skypeid) {
        this.skypeid = skypeid;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getResidentID() {
        return residentID;
    }

    public void setResidentID(String residentID) {
        this.residentID = residentID;
    }

    /**
     * Returns the boxed value, which may be null; unbox it only after a null check.
     */
    public Integer getContactType() {
        return contactType;
    }

    public void setContactType(Integer contactType) {
        this.contactType = contactType;
    }

    /**
     * imgfile and imgURL come from two different keys; this getter returns only imgfile.
     */
    public String getImgfile() {
        return imgfile;
    }

    public void setImgfile(String imgfile) {
        this.imgfile = imgfile;
    }

    /**
     * The address book is kept as one String and is not split into entries here.
     */
    public String getAddressBook() {
        return addressBook;
    }

    public void setAddressBook(String addressBook) {
        this.addressBook = addressBook;
    }

    /**
     * Returns false on a new object, and whatever the JSON or setNextOfKin stored after that,
     * which can be null.
     */
    public Boolean getNextOfKin() {
        return nextOfKin;
    }

    public void setNextOfKin(Boolean nextOfKin) {
        this.nextOfKin = nextOfKin;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * This returns the enable field, whereas getIsEnable returns isEnable.
     */
    public Boolean getEnable() {
        return enable;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPasswordEncry() {
        return passwordEncry;
    }

    public void setPasswordEncry(String passwordEncry) {
        this.passwordEncry = passwordEncry;
    }

    public String getConfirmPassword() {
        return confirmPassword;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public Integer getUserType() {
        return userType;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    public String getUserTypeName() {
        return userTypeName;
    }

    public void setUserTypeName(String userTypeName) {
        this.userTypeName = userTypeName;
    }

    public Integer getAlertId() {
        return alertId;
    }

    public void setAlertId(Integer alertId) {
        this.alertId = alertId;
    }

    /**
     * Returns null when the JSON had no siteId key.
     */
    public Integer getSiteId() {
        return siteId;
    }

    public void setSiteId(Integer siteId) {
        this.siteId = siteId;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public Integer getUserGroupId() {
        return userGroupId;
    }

    public void setUserGroupId(Integer userGroupId) {
        this.userGroupId = userGroupId;
    }

    public Boolean getPasswordReset() {
        return passwordReset;
    }

    public void setPasswordReset(Boolean passwordReset) {
        this.passwordReset = passwordReset;
    }

    public String getImgURL() {
        return imgURL;
    }

    public void setImgURL(String imgURL) {
        this.imgURL = imgURL;
    }

    public String getUserGroupName() {
        return userGroupName;
    }

    public void setUserGroupName(String userGroupName) {
        this.userGroupName = userGroupName;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    /**
     * The content tree is kept as a raw String; nothing here parses it.
     */
    public String getContentTree() {
        return contentTree;
    }

    public void setContentTree(String contentTree) {
        this.contentTree = contentTree;
    }

    /**
     * Unlike getNextOfKin, this returns null until a value is set.
     */
    public Boolean getNok() {
        return nok;
    }

    public void setNok(Boolean nok) {
        this.nok = nok;
    }

    public Integer getSurveyCount() {
        return surveyCount;
    }

    public void setSurveyCount(Integer surveyCount) {
        this.surveyCount = surveyCount;
    }

    public String getResidentCategory() {
        return residentCategory;
    }

    public void setResidentCategory(String residentCategory) {
        this.residentCategory = residentCategory;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * The getter is named after the isEnable field, not after the getEnable pattern, so that the
     * two accessors stay distinct.
     */
    public Boolean getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(Boolean isEnable) {
        this.isEnable = isEnable;
    }

    public String getMood() {
        return mood;
    }

    public void setMood(String mood) {
        this.mood = mood;
    }

    public Integer getDayevents() {
        return dayevents;
    }

    public void setDayevents(Integer dayevents) {
        this.dayevents = dayevents;
    }
}
