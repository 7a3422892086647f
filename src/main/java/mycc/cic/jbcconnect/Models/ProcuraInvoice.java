/*
 * Carries one invoice's id, number and date between Android components as a Parcelable.
 * writeToParcel writes the three strings in a fixed order, and the Parcel constructor reads them
 * back in that same order, so changing only one of them would mix up the fields. Android rebuilds
 * instances through CREATOR.
 */
package mycc.cic.jbcconnect.Models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One invoice of the "procuraInvoices" list; date is "dd/MM/yyyy time".
 */
public class ProcuraInvoice implements Parcelable {
    private String invoiceID;
    private String invoiceNumber;
    private String date;

    public static final Creator<ProcuraInvoice> CREATOR = new Creator<ProcuraInvoice>() {
        @Override
        public ProcuraInvoice createFromParcel(Parcel in) {
            return new ProcuraInvoice(in);
        }

        @Override
        public ProcuraInvoice[] newArray(int size) {
            return new ProcuraInvoice[size];
        }
    };

    /**
     * Instances are built here only from a parcel, by CREATOR or by subclasses.
     */
    protected ProcuraInvoice(Parcel in) {
        invoiceID = in.readString();
        invoiceNumber = in.readString();
        date = in.readString();
    }

    public String getInvoiceID() {
        return invoiceID;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public String getDate() {
        return date;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(invoiceID);
        dest.writeString(invoiceNumber);
        dest.writeString(date);
    }
}
