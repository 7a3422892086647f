/*
 * Gson target for one element of the groupsList array that Getchatpojo holds. Each field binds to
 * the JSON key named in its @SerializedName, so a Java field can be renamed freely, but changing
 * an annotation string breaks the mapping. All numeric and flag fields are boxed types, so a key
 * missing from the JSON leaves null rather than 0 or false. The accessors neither validate nor
 * convert anything.
 */
package mycc.cic.jbcconnect.Chatmodule.Utilschat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GroupsList {

    @SerializedName("groupId")
    @Expose
    private Integer groupId;
    @SerializedName("groupName")
    @Expose
    private String groupName;
    @SerializedName("siteId")
    @Expose
    private Integer siteId;
    @SerializedName("groupImageURL")
    @Expose
    private String groupImageURL;
    /**
     * Typed as Object, unlike groupImageURL. Gson fills it with whatever JSON arrives: a String
     * for text, a Double for a number, a map for an object. Callers must check the runtime type
     * before casting.
     */
    @SerializedName("participantImageURL")
    @Expose
    private Object participantImageURL;
    /**
     * Kept as the raw string from the server; no date parsing happens here, so any formatting or
     * comparison is up to the caller.
     */
    @SerializedName("createdAt")
    @Expose
    private String createdAt;
    /**
     * Unlike createdAt, this is Object, so a textual timestamp arrives as a String, but other JSON
     * shapes arrive as other types.
     */
    @SerializedName("modifiedAt")
    @Expose
    private Object modifiedAt;
    @SerializedName("addByUserId")
    @Expose
    private String addByUserId;
    @SerializedName("userId")
    @Expose
    private String userId;
    /**
     * Object-typed like sentDateTime below; both hold whatever JSON value the server sends, or
     * null when the key is absent.
     */
    @SerializedName("message")
    @Expose
    private Object message;
    @SerializedName("sentDateTime")
    @Expose
    private Object sentDateTime;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * A missing count stays null, so unboxing it into an int without a check throws
     * NullPointerException.
     */
    @SerializedName("participantsCount")
    @Expose
    private Integer participantsCount;
    @SerializedName("groupCreatedBy")
    @Expose
    private String groupCreatedBy;
    @SerializedName("participantName")
    @Expose
    private Object participantName;
    @SerializedName("invitationStatus")
    @Expose
    private Object invitationStatus;
    @SerializedName("userType")
    @Expose
    private Integer userType;
    /**
     * Boolean rather than boolean, so three states are possible: true, false and null when the key
     * is missing.
     */
    @SerializedName("isEnabled")
    @Expose
    private Boolean isEnabled;
    @SerializedName("appType")
    @Expose
    private Object appType;
    @SerializedName("residentId")
    @Expose
    private Object residentId;
    /**
     * The JSON key "is_Success" differs from the field name. Only this annotation ties the two
     * together, so its exact spelling and case must match what the server sends.
     */
    @SerializedName("is_Success")
    @Expose
    private Boolean isSuccess;
    /**
     * Object here, whereas Getchatpojo and Groupdatapojo declare status as Boolean. A JSON true
     * arrives as a Boolean, but other shapes arrive as other types, so cast only after checking.
     */
    @SerializedName("status")
    @Expose
    private Object status;
    /**
     * Untyped like the other error fields; null when the response carries no error key.
     */
    @SerializedName("error")
    @Expose
    private Object error;

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public Integer getSiteId() {
        return siteId;
    }

    public void setSiteId(Integer siteId) {
        this.siteId = siteId;
    }

    public String getGroupImageURL() {
        return groupImageURL;
    }

    public void setGroupImageURL(String groupImageURL) {
        this.groupImageURL = groupImageURL;
    }

    public Object getParticipantImageURL() {
        return participantImageURL;
    }

    public void setParticipantImageURL(Object participantImageURL) {
        this.participantImageURL = participantImageURL;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public Object getModifiedAt() {
        return modifiedAt;
    }

    public void setModifiedAt(Object modifiedAt) {
        this.modifiedAt = modifiedAt;
    }

    public String getAddByUserId() {
        return addByUserId;
    }

    public void setAddByUserId(String addByUserId) {
        this.addByUserId = addByUserId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Object getMessage() {
        return message;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    public Object getSentDateTime() {
        return sentDateTime;
    }

    public void setSentDateTime(Object sentDateTime) {
        this.sentDateTime = sentDateTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getParticipantsCount() {
        return participantsCount;
    }

    public void setParticipantsCount(Integer participantsCount) {
        this.participantsCount = participantsCount;
    }

    public String getGroupCreatedBy() {
        return groupCreatedBy;
    }

    public void setGroupCreatedBy(String groupCreatedBy) {
        this.groupCreatedBy = groupCreatedBy;
    }

    public Object getParticipantName() {
        return participantName;
    }

    public void setParticipantName(Object participantName) {
        this.participantName = participantName;
    }

    public Object getInvitationStatus() {
        return invitationStatus;
    }

    public void setInvitationStatus(Object invitationStatus) {
        this.invitationStatus = invitationStatus;
    }

    public Integer getUserType() {
        return userType;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    public Boolean getIsEnabled() {
        return isEnabled;
    }

    public void setIsEnabled(Boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    public Object getAppType() {
        return appType;
    }

    public void setAppType(Object appType) {
        this.appType = appType;
    }

    public Object getResidentId() {
        return residentId;
    }

    public void setResidentId(Object residentId) {
        this.residentId = residentId;
    }

    public Boolean getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(Boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public Object getStatus() {
        return status;
    }

    public void setStatus(Object status) {
        this.status = status;
    }

    public Object getError() {
        return error;
    }

    public void setError(Object error) {
        this.error = error;
    }

}
