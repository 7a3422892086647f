/*
 * Holds one message as Gson reads it from JSON with capitalised keys such as "MsgTitle". All
 * fields are reached through getters and setters that store and return values unchanged. Several
 * fields are typed Object or boxed Integer, so they can be null or hold a type that depends on the
 * JSON. The resident, site and link fields start as empty strings instead of null.
 */
package mycc.cic.jbcconnect.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Message {
    /**
     * The empty-string defaults survive when these keys are missing from the JSON, because Gson
     * builds the object through its no-argument constructor. An explicit JSON null still replaces
     * them with null.
     */
    @SerializedName("ResidentId")
    @Expose
    private String residentId="";
    @SerializedName("SiteId")
    @Expose
    private String siteId="";
    /**
     * id and msgId come from the separate keys "Id" and "MsgId" and are independent of each other.
     * Both are boxed and can be null.
     */
    @SerializedName("Id")
    @Expose
    private Integer id;
    @SerializedName("UserId")
    @Expose
    private String userId;
    @SerializedName("MsgId")
    @Expose
    private Integer msgId;
    @SerializedName("MsgTitle")
    @Expose
    private String msgTitle;
    @SerializedName("MsgBody")
    @Expose
    private String msgBody;
    @SerializedName("CreatedDate")
    @Expose
    private String createdDate;
    /**
     * Object-typed, so Gson picks the runtime type from the JSON. Text gives a String, a number
     * such as 5 gives the Double 5.0, an object gives a map and an array gives a List. Callers
     * must check instanceof before casting.
     */
    @SerializedName("ContentType")
    @Expose
    private Object contentType;
    @SerializedName("ParticipantName")
    @Expose
    private String participantName;
    @SerializedName("SenderName")
    @Expose
    private Object senderName;
    @SerializedName("GroupName")
    @Expose
    private Object groupName;
    @SerializedName("SenderId")
    @Expose
    private Object senderId;
    /**
     * Boxed Integer, so a message without a group id gives null here rather than 0.
     */
    @SerializedName("GroupId")
    @Expose
    private Integer groupId;
    @SerializedName("LinkURL")
    @Expose
    private String linkURL="";

    public String getResidentId() {
        return residentId;
    }

    public void setResidentId(String residentId) {
        this.residentId = residentId;
    }

    /**
     * The site id is held as a String. Gson also accepts a JSON number for this key and stores its
     * text, so 12 becomes "12".
     */
    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getLinkURL() {
        return linkURL;
    }

    public void setLinkURL(String linkURL) {
        this.linkURL = linkURL;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Integer getMsgId() {
        return msgId;
    }

    public void setMsgId(Integer msgId) {
        this.msgId = msgId;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getMsgBody() {
        return msgBody;
    }

    public void setMsgBody(String msgBody) {
        this.msgBody = msgBody;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public Object getContentType() {
        return contentType;
    }

    public void setContentType(Object contentType) {
        this.contentType = contentType;
    }

    public String getParticipantName() {
        return participantName;
    }

    public void setParticipantName(String participantName) {
        this.participantName = participantName;
    }

    public Object getSenderName() {
        return senderName;
    }

    public void setSenderName(Object senderName) {
        this.senderName = senderName;
    }

    public Object getGroupName() {
        return groupName;
    }

    public void setGroupName(Object groupName) {
        this.groupName = groupName;
    }

    public Object getSenderId() {
        return senderId;
    }

    public void setSenderId(Object senderId) {
        this.senderId = senderId;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

}
