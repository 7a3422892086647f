/*
 * Response wrapper for invitations: a status flag, the InvitationList entries and a message
 * string, each null when its JSON key is absent.
 */
package mycc.cic.jbcconnect.Chatmodule.Utilschat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Invitationpojo {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("invitationList")
    @Expose
    private List<InvitationList> invitationList = null;
    @SerializedName("message")
    @Expose
    private String message;

    public Boolean getStatus() {
        return status;
    }

    public List<InvitationList> getInvitationList() {
        return invitationList;
    }

    public String getMessage() {
        return message;
    }
}
