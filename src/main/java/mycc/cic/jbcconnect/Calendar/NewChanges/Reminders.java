/*
 * A reminder record that Gson maps from JSON fields named by @SerializedName and that Android can
 * pass between components as a Parcelable. writeToParcel and the Parcel constructor must handle
 * the fields in the same order, because a Parcel is read back in the order it was written. The two
 * Boolean flags are stored as bytes with three states so that a null value survives the trip.
 */
package mycc.cic.jbcconnect.Calendar.NewChanges;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Reminders implements Parcelable {

    /**
     * Android uses CREATOR to rebuild a Reminders from a Parcel, and to allocate typed arrays
     * through newArray.
     */
    public final static Parcelable.Creator<Reminders> CREATOR = new Creator<Reminders>() {


        @SuppressWarnings({
                "unchecked"
        })
        public Reminders createFromParcel(Parcel in) {
            return new Reminders(in);
        }

        public Reminders[] newArray(int size) {
            return (new Reminders[size]);
        }

    };
    @SerializedName("careRecipientId")
    @Expose
    public String careRecipientId;
    @SerializedName("createdByUser")
    @Expose
    public String createdByUser;
    @SerializedName("updatedByUser")
    @Expose
    public String updatedByUser;
    @SerializedName("medicineName")
    @Expose
    public String medicineName;
    @SerializedName("instructions")
    @Expose
    public String instructions;
    /**
     * The date and time fields start as empty strings, not null. Because a public no-arg
     * constructor exists, Gson runs these initializers, so a field missing from the JSON stays "".
     */
    @SerializedName("startDate")
    @Expose
    public String startDate = "";
    @SerializedName("endDate")
    @Expose
    public String endDate = "";
    @SerializedName("imageUrl")
    @Expose
    public String imageUrl;
    @SerializedName("medicineType")
    @Expose
    public String medicineType;
    @SerializedName("startTime")
    @Expose
    public String startTime = "";
    @SerializedName("endTime")
    @Expose
    public String endTime = "";
    @SerializedName("isRecursive")
    @Expose
    public Boolean isRecursive = false;
    @SerializedName("isCapture")
    @Expose
    public Boolean isCapture = false;
    @SerializedName("frequency")
    @Expose
    public String frequency;
    public long timeInMillis;

    public Reminders() {
    }

    /**
     * The order of reads here must match the order of writes in writeToParcel. Swapping two lines
     * would put one field's value into another.
     */
    protected Reminders(Parcel in) {

        this.careRecipientId = in.readString();
        this.createdByUser = in.readString();
        this.updatedByUser = in.readString();
        this.medicineName = in.readString();
        this.instructions = in.readString();
        this.startDate = in.readString();
        this.endDate = in.readString();
        this.imageUrl = in.readString();
        this.medicineType = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
        byte isRecursiveVal = in.readByte();
        // This decodes the byte written by writeToParcel: 0 gives null, 1 gives true and any other
        // value gives false. For example, false is written as 0x02; 0x02 is not 0x00 and not 0x01,
        // so it reads back as false.
        isRecursive = isRecursiveVal == 0x00 ? null : isRecursiveVal == 0x01;
        byte isCaptureVal = in.readByte();
        isCapture = isCaptureVal == 0x00 ? null : isCaptureVal == 0x01;
        this.frequency = in.readString();
        this.timeInMillis = in.readLong();

    }

    /**
     * frequency is kept only when isRecursive is true, otherwise it is set to "". careRecipientId,
     * the user fields, imageUrl and timeInMillis are left at their defaults.
     */
    public Reminders(String medicineName, String instructions, String medicineType, String startDate,
                     String startTime, String endTime, String endDate, String frequency, boolean isRecursive,
                     boolean isCapture) {
        this.medicineName = medicineName;
        this.instructions = instructions;
        this.medicineType = medicineType;
        this.startDate = startDate;
        this.startTime = startTime;
        this.endTime = endTime;
        this.endDate = endDate;
        this.frequency = isRecursive ? frequency : "";
        this.isRecursive = isRecursive;
        this.isCapture = isCapture;

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(careRecipientId);
        dest.writeString(createdByUser);
        dest.writeString(updatedByUser);
        dest.writeString(medicineName);
        dest.writeString(instructions);
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeString(imageUrl);
        dest.writeString(medicineType);
        dest.writeString(startTime);
        dest.writeString(endTime);
        // null, true and false are written as 0x00, 0x01 and 0x02, so the Parcel constructor can
        // tell null apart from false.
        dest.writeByte((byte) (isRecursive == null ? 0x00 : isRecursive ? 0x01 : 0x02));
        dest.writeByte((byte) (isCapture == null ? 0x00 : isCapture ? 0x01 : 0x02));
        dest.writeString(frequency);
        dest.writeLong(timeInMillis);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

}
