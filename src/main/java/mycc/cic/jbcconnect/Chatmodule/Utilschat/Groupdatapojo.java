/*
 * Gson target for a response carrying a status flag, a single GroupDetails object and an untyped
 * error. It implements Serializable so it can travel by Java serialization. That only succeeds at
 * runtime when GroupDetails and the value held in error are serializable too.
 */
package mycc.cic.jbcconnect.Chatmodule.Utilschat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Groupdatapojo implements Serializable {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("groupDetails")
    @Expose
    private GroupDetails groupDetails;
    @SerializedName("error")
    @Expose
    private Object error;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public GroupDetails getGroupDetails() {
        return groupDetails;
    }

    public void setGroupDetails(GroupDetails groupDetails) {
        this.groupDetails = groupDetails;
    }

    public Object getError() {
        return error;
    }

    public void setError(Object error) {
        this.error = error;
    }

}
