/*
 * One group invitation as read from JSON. It holds the group's id, name and image, the invited
 * user's name, who added them, the group's creator and the invitation's status text. Gson sets the
 * fields by reflection; there are no setters.
 */
package mycc.cic.jbcconnect.Chatmodule.Utilschat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InvitationList {

    /**
     * A boxed Integer, so a missing groupId reads as null and unboxing it to int throws
     * NullPointerException.
     */
    @SerializedName("groupId")
    @Expose
    private Integer groupId;
    @SerializedName("userName")
    @Expose
    private String userName;
    @SerializedName("addByUserId")
    @Expose
    private String addByUserId;
    @SerializedName("groupImageURL")
    @Expose
    private String groupImageURL;
    @SerializedName("groupName")
    @Expose
    private String groupName;
    @SerializedName("creatorName")
    @Expose
    private String creatorName;
    @SerializedName("invitationStatus")
    @Expose
    private String invitationStatus;

    public Integer getGroupId() {
        return groupId;
    }

    public String getUserName() {
        return userName;
    }

    public String getAddByUserId() {
        return addByUserId;
    }

    public String getGroupImageURL() {
        return groupImageURL;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public String getInvitationStatus() {
        return invitationStatus;
    }
}
