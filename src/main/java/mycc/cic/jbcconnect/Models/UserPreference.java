/*
 * Gson fills one module's preference row from the JSON keys named on each field. Module id, name
 * and description can only be read. The three channel flags also have setters, so a caller can
 * change a flag on the object in place.
 */
package mycc.cic.jbcconnect.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One module's notification preferences. The flags are the strings "true"/"false"; a module
 * without a channel leaves its flag null.
 */
public class UserPreference {

    @SerializedName("moduleId")
    @Expose
    private String moduleId;
    @SerializedName("moduleName")
    @Expose
    private String moduleName;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("isNotification")
    @Expose
    private String isNotification;
    @SerializedName("isEmail")
    @Expose
    private String isEmail;
    @SerializedName("isSMS")
    @Expose
    private String isSMS;

    public String getModuleId() {
        return moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getDescription() {
        return description;
    }

    public String getIsNotification() {
        return isNotification;
    }

    /**
     * Stores any string as given, with no check that it is "true", "false" or null; the email and
     * SMS setters below behave the same way.
     */
    public void setIsNotification(String isNotification) {
        this.isNotification = isNotification;
    }

    public String getIsEmail() {
        return isEmail;
    }

    public void setIsEmail(String isEmail) {
        this.isEmail = isEmail;
    }

    public String getIsSMS() {
        return isSMS;
    }

    public void setIsSMS(String isSMS) {
        this.isSMS = isSMS;
    }
}
