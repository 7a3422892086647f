/*
 * Holds one tile's display settings, link URLs and flags as Gson reads them from JSON, with each
 * field bound to a fixed key.
 */
package mycc.cic.jbcconnect.Models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HomeTiles implements Parcelable {

    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("refcode")
    @Expose
    public String refcode;
    @SerializedName("comments")
    @Expose
    public String comments;
    @SerializedName("icon")
    @Expose
    public String icon;
    @SerializedName("tag")
    @Expose
    public String tag;
    @SerializedName("visible")
    @Expose
    public Boolean visible;
    @SerializedName("color")
    @Expose
    public String color;
    @SerializedName("contenttype")
    @Expose
    public String contenttype;
    @SerializedName("level")
    @Expose
    public String level;
    @SerializedName("enabled")
    @Expose
    public Boolean enabled;
    @SerializedName("successurl")
    @Expose
    public String successurl;
    @SerializedName("successurl1")
    @Expose
    public String successurl1;
    /**
     * The Java name fileURL differs from the JSON key "fileurl", and the annotation keeps them
     * bound. Renaming the field is harmless, but editing the key breaks parsing.
     */
    @SerializedName("fileurl")
    @Expose
    public String fileURL;
    @SerializedName("baseurl")
    @Expose
    public String baseurl;
    @SerializedName("userType")
    @Expose
    public String userType;
    /**
     * The field initialisers give false and "" when the key is missing, because Gson builds the
     * object through its no-argument constructor. An explicit JSON null still overwrites them with
     * null.
     */
    @SerializedName("nok")
    @Expose
    public Boolean nok=false;
    @SerializedName("title")
    @Expose
    public String title="";
    /**
     * Read from the key "bottomNavigationBar" into the field spelled bottoNavigationBar.
     */
    @SerializedName("bottomNavigationBar")
    @Expose
    public Boolean bottoNavigationBar =false;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }


}
