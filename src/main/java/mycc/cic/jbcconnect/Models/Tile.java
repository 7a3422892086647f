/*
 * Describes one tile read from JSON by Gson, each annotated field filled from the quoted key.
 * Getters and setters wrap most fields, and two unannotated Boolean fields are kept alongside the
 * JSON data.
 */
package mycc.cic.jbcconnect.Models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Tile implements Parcelable {
    @SerializedName("tag")
    @Expose
    public  String tag;
    @SerializedName("icon")
    @Expose
    public String icon;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("comments")
    @Expose
    public String comments;
    @SerializedName("color")
    @Expose
    public String color;
    @SerializedName("level")
    @Expose
    public String level;
    @SerializedName("refcode")
    @Expose
    public String refcode;
    @SerializedName("contenttype")
    @Expose
    public String contenttype;

    /**
     * Filled from the lowercase key "fileurl"; the field's own casing does not matter to Gson
     * because the annotation fixes the key.
     */
    @SerializedName("fileurl")
    @Expose
    public String fileURL;

    @SerializedName("successurl")
    @Expose
    public  String successurl;
    @SerializedName("successurl1")
    @Expose
    public  String successurl1;

    @SerializedName("baseurl")
    @Expose
    public  String baseurl;
    /**
     * Typed as Object so Gson accepts whatever JSON type arrives: a number becomes a Double, a
     * string a String and an array a List, so callers must check the type before using it.
     */
    @SerializedName("userType")
    @Expose
    public Object userType;
    /**
     * Boxed Booleans stay null when the key is absent, so unboxing them without a null check
     * throws a NullPointerException.
     */
    @SerializedName("visible")
    @Expose
    public Boolean visible;
    @SerializedName("enabled")
    @Expose
    public Boolean enabled;

    /**
     * Read from "bottomNavigationBar" despite the shorter field name; Gson runs the implicit
     * no-arg constructor, so this field and nok stay false when the key is missing, but an
     * explicit JSON null sets them to null.
     */
    @SerializedName("bottomNavigationBar")
    @Expose
    public Boolean bottoNavigationBar=false;
    @SerializedName("nok")
    @Expose
    public Boolean nok=false;

    public Boolean hadmulti=false;

    public Boolean  expandedlist=false;


    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getRefcode() {
        return refcode;
    }

    public void setRefcode(String refcode) {
        this.refcode = refcode;
    }

    public String getContenttype() {
        return contenttype;
    }

    public void setContenttype(String contenttype) {
        this.contenttype = contenttype;
    }

    public Object getUserType() {
        return userType;
    }

    public void setUserType(Object userType) {
        this.userType = userType;
    }

    public Boolean getVisible() {
        return visible;
    }

    public void setVisible(Boolean visible) {
        this.visible = visible;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public Boolean getNok() {
        return nok;
    }

    public void setNok(Boolean nok) {
        this.nok = nok;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public Boolean getHadmulti() {
        return hadmulti;
    }

    public void setHadmulti(Boolean hadmulti) {
        this.hadmulti = hadmulti;
    }

    public Boolean getExpandedlist() {
        return expandedlist;
    }

    public void setExpandedlist(Boolean expandedlist) {
        this.expandedlist = expandedlist;
    }
}
