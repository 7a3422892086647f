/*
 * Gson maps a response holding a status flag, a list of GroupsList entries and an untyped error
 * value onto this class. Each field binds to the JSON key in its @SerializedName, and the
 * accessors only read or replace those fields.
 */
package mycc.cic.jbcconnect.Chatmodule.Utilschat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Getchatpojo {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("groupsList")
    @Expose
    private List<GroupsList> groupsList = null;
    @SerializedName("error")
    @Expose
    private Object error;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public List<GroupsList> getGroupsList() {
        return groupsList;
    }

    public void setGroupsList(List<GroupsList> groupsList) {
        this.groupsList = groupsList;
    }

    public Object getError() {
        return error;
    }

    public void setError(Object error) {
        this.error = error;
    }

}
