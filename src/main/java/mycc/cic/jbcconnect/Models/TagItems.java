/*
 * Maps a JSON object with Label, Select and DataType keys; the Label value lands in the field
 * lable.
 */
package mycc.cic.jbcconnect.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TagItems {

    @SerializedName("Label")
    @Expose
    public String lable;

    @SerializedName("Select")
    @Expose
    public String select;

    @SerializedName("DataType")
    @Expose
    public String dataType;



}
