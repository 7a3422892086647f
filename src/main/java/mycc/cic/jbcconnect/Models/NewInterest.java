/*
 * Carries one interest tile record that Gson maps from JSON keys and that Android can pass between
 * components as a Parcelable. A Parcel holds no field names, so the Parcel constructor and
 * writeToParcel must handle the ten fields in the same order and with the same types. CREATOR
 * rebuilds instances through that constructor. addinterests and updateinterests fill the fields in
 * one call and differ only in whether TileID is set.
 */
package mycc.cic.jbcconnect.Models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewInterest implements Parcelable {

    /**
     * TileID, SiteID and Status are primitive ints, so a key missing from the JSON leaves them at
     * 0 rather than null.
     */
    @SerializedName("TileID")
    @Expose
    public int TileID;

    @SerializedName("Tilename")
    @Expose
    public String Tilename;

    @SerializedName("TileDescription")
    @Expose
    public String TileDescription;

    @SerializedName("ResidentID")
    @Expose
    public String ResidentID;

    @SerializedName("SiteID")
    @Expose
    public int SiteID;

    @SerializedName("ContentType")
    @Expose
    public String ContentType;

    @SerializedName("ContentLink")
    @Expose
    public String ContentLink;

    @SerializedName("Status")
    @Expose
    public int Status;

    @SerializedName("ImgID")
    @Expose
    public String ImgID;

    @SerializedName("TileColor")
    @Expose
    public String TileColor;



    // Parcelling part
    public NewInterest(){

    }
    /**
     * Reads in exactly the order writeToParcel writes: an int, three strings, an int, two strings,
     * an int, two strings. A new field needs its read and its write at the same position, or every
     * later field reads shifted data.
     */
    protected NewInterest(Parcel in){
        this.TileID = in.readInt();
        this.Tilename = in.readString();
        this.TileDescription = in.readString();
        this.ResidentID = in.readString();
        this.SiteID = in.readInt();
        this.ContentType = in.readString();
        this.ContentLink = in.readString();
        this.Status = in.readInt();
        this.ImgID = in.readString();
        this.TileColor = in.readString();

    }

    /**
     * TileID is left untouched, so on a freshly built object it stays 0. Flag is stored in Status
     * and BackgroundColor in TileColor.
     */
    public void addinterests(String Name, String Description, String Resident,int SiteID,
                              String ContentType, String ContentLink,int Flag,
                              String ImgID, String BackgroundColor)
    {
        this.Tilename = Name;
        this.TileDescription =Description;
        this.ResidentID = Resident;
        this.SiteID = SiteID;
        this.ContentType = ContentType;
        this.ContentLink = ContentLink;
        this.Status = Flag;
        this.ImgID = ImgID;
        this.TileColor = BackgroundColor;

    }



    /**
     * Sets the same fields as addinterests and then also assigns TileID.
     */
    public void updateinterests(String Name, String Description, String Resident,int SiteID,
                             String ContentType, String ContentLink,int Flag,
                              String ImgID, String BackgroundColor, int TileID)
    {
        this.Tilename = Name;
        this.TileDescription =Description;
        this.ResidentID = Resident;
        this.SiteID = SiteID;
        this.ContentType = ContentType;
        this.ContentLink = ContentLink;
        this.Status = Flag;
        this.ImgID = ImgID;
        this.TileColor = BackgroundColor;
        this.TileID =TileID;


    }



    /**
     * The order of these writes fixes the Parcel layout that the protected constructor reads back.
     * The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(TileID);
        dest.writeString(Tilename);
        dest.writeString(TileDescription);
        dest.writeString(ResidentID);
        dest.writeInt(SiteID);
        dest.writeString(ContentType);
        dest.writeString(ContentLink);
        dest.writeInt(Status);
        dest.writeString(ImgID);
        dest.writeString(TileColor);

    }

    public static final Creator<NewInterest> CREATOR = new Creator<NewInterest>() {
        @Override
        public NewInterest createFromParcel(Parcel source) {
            return new NewInterest(source);
        }

        @Override
        public NewInterest[] newArray(int size) {
            return new NewInterest[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
