/*
 * Holds one invoice as Gson reads it from JSON, with no logic. It carries the amounts, client and
 * funder details, identifiers and flags.
 */
package mycc.cic.jbcconnect.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Invoices {
    /**
     * Boxed Float fields may be null when the key is missing or null. Float keeps about seven
     * significant digits, so a value such as 123456.78 is rounded.
     */
    @SerializedName("amount")
    @Expose
    public Float amount;
    @SerializedName("clientID")
    @Expose
    public String clientID;
    @SerializedName("clientOrderDescription")
    @Expose
    public String clientOrderDescription;
    @SerializedName("dataExists")
    @Expose
    public Boolean dataExists;
    @SerializedName("date")
    @Expose
    public String date;
    @SerializedName("funderCode")
    @Expose
    public String funderCode;
    @SerializedName("funderName")
    @Expose
    public String funderName;
    @SerializedName("invoiceID")
    @Expose
    public String invoiceID;
    @SerializedName("invoiceNumber")
    @Expose
    public String invoiceNumber;
    @SerializedName("isPayable")
    @Expose
    public Boolean isPayable;
    /**
     * Stored as the JSON sends it; nothing here derives it from amount.
     */
    @SerializedName("outstandingAmount")
    @Expose
    public Float outstandingAmount;
}
