/*
 * Holds one interest tile as Gson reads it from JSON, with no logic. It carries the tile's id,
 * name and description, its resident and site, its image, colour and status, and its links.
 */
package mycc.cic.jbcconnect.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Interests {

    @SerializedName("tileID")
    @Expose
    public int tileID;
    @SerializedName("tileName")
    @Expose
    public String tileName;
    @SerializedName("tileDescription")
    @Expose
    public String tileDescription;
    @SerializedName("residentID")
    @Expose
    public String residentID;
    @SerializedName("contentType")
    @Expose
    public String contentType;
    @SerializedName("siteID")
    @Expose
    public int siteID;
    @SerializedName("imgID")
    @Expose
    public String imgID;
    @SerializedName("imgURL")
    @Expose
    public String imgURL;
    @SerializedName("tileColor")
    @Expose
    public String tileColor;
    /**
     * Primitive boolean and int fields become false or 0 when their keys are absent, so a missing
     * status reads as false.
     */
    @SerializedName("status")
    @Expose
    public boolean status;
    @SerializedName("contentLink")
    @Expose
    public String contentLink;
    @SerializedName("refLink")
    @Expose
    public String refLink;

}
