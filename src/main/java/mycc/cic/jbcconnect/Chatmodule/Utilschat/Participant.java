/*
 * One member of a group, read from JSON inside GroupDetails. It holds the user's id and name, who
 * added them, their image, role and invitation status, and whether notifications are on. It is
 * Serializable so that a GroupDetails holding it can be serialized whole.
 */
package mycc.cic.jbcconnect.Chatmodule.Utilschat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Participant implements Serializable {

    @SerializedName("userId")
    @Expose
    private String userId;
    @SerializedName("userName")
    @Expose
    private String userName;
    @SerializedName("addByUserId")
    @Expose
    private String addByUserId;
    @SerializedName("imageURL")
    @Expose
    private String imageURL;
    @SerializedName("roleName")
    @Expose
    private String roleName;
    @SerializedName("invitationStatus")
    @Expose
    private String invitationStatus;
    /**
     * A boxed Boolean, so a key absent from the JSON gives null, which differs from false, and
     * unboxing that null throws NullPointerException.
     */
    @SerializedName("isNotificationEnabled")
    @Expose
    private Boolean isNotificationEnabled;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getAddByUserId() {
        return addByUserId;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getInvitationStatus() {
        return invitationStatus;
    }

    public Boolean getIsNotificationEnabled() {
        return isNotificationEnabled;
    }
}
