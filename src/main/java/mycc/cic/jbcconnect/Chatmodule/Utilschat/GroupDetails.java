/*
 * A chat group as read from JSON: its name, creator, image and participant list. It and
 * Participant are both Serializable, so the whole object, list included, can be written with Java
 * serialization.
 */
package mycc.cic.jbcconnect.Chatmodule.Utilschat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GroupDetails implements Serializable {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("createdBy")
    @Expose
    private String createdBy;
    /**
     * Typed as Object, so Gson stores whatever JSON value arrives, such as a String, a Double, a
     * map or null.
     */
    @SerializedName("appType")
    @Expose
    private Object appType;
    @SerializedName("description")
    @Expose
    private Object description;
    @SerializedName("imageURL")
    @Expose
    private String imageURL;
    @SerializedName("participants")
    @Expose
    private List<Participant> participants = null;

    public String getName() {
        return name;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public Object getAppType() {
        return appType;
    }

    public Object getDescription() {
        return description;
    }

    public String getImageURL() {
        return imageURL;
    }

    public List<Participant> getParticipants() {
        return participants;
    }
}
