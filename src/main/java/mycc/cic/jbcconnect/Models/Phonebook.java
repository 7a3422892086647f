/*
 * Holds one phone contact with a selection flag and passes it between Android components as a
 * Parcelable. The Parcel constructor reads mobileNumber, firstname and lastname as strings and
 * then the flag as a single byte, which is the same order writeToParcel uses.
 */
package mycc.cic.jbcconnect.Models;

import android.os.Parcel;
import android.os.Parcelable;

public  class Phonebook implements Parcelable{
    private String mobileNumber;
    /**
     * The names start empty, but a null written to a Parcel reads back as null and replaces that
     * default.
     */
    private String firstname = "";
    private String lastname = "";
    private boolean isCheck;


    public Phonebook() {


    }

    protected Phonebook(Parcel in) {
        mobileNumber = in.readString();
        firstname = in.readString();
        lastname= in.readString();
        // Any nonzero byte reads back as true, while writeToParcel only ever writes 1 or 0.
        isCheck = in.readByte() != 0;
    }

    public static final Creator<Phonebook> CREATOR = new Creator<Phonebook>() {
        @Override
        public Phonebook createFromParcel(Parcel in) {
            return new Phonebook(in);
        }

        @Override
        public Phonebook[] newArray(int size) {
            return new Phonebook[size];
        }
    };

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    /**
     * getName and setName read and write firstname only; lastname has its own accessors.
     */
    public String getName() {
        return firstname;
    }

    public void setName(String name) {
        this.firstname = name;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mobileNumber);
        dest.writeString(firstname);
        dest.writeString(lastname);
        dest.writeByte((byte) (isCheck ? 1 : 0));


    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }
}
