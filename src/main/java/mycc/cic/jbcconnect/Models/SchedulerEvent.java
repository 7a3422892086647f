/*
 * Models a calendar entry that Gson reads from or writes to JSON, with most fields bound to keys
 * through @SerializedName. Events are equal and hash by id alone, and they sort by startdate,
 * parsed with the shared format in Common. addEditableItems overwrites the editable subset of
 * fields in one call and converts the site id from text to an Integer.
 */
package mycc.cic.jbcconnect.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.util.Date;

import mycc.cic.jbcconnect.utils.Common;

public class SchedulerEvent implements Comparable<SchedulerEvent> {

    @SerializedName("bookingDate")
    @Expose
    public String bookingDate;
    @SerializedName("bookingSessionId")
    @Expose
    public String bookingSessionId;
    @SerializedName("clientName")
    @Expose
    public Object clientName;
    @SerializedName("color")
    @Expose
    public String color;
    @SerializedName("description")
    @Expose
    public String description;
    @SerializedName("enddate")
    @Expose
    public String enddate;
    @SerializedName("endtime")
    @Expose
    public String endtime;
    @SerializedName("entrysource")
    @Expose
    public String entrysource;
    @SerializedName("entrysourceclientid")
    @Expose
    public String entrysourceclientid;
    @SerializedName("iseditable")
    @Expose
    public Boolean iseditable;
    @SerializedName("entrysourceeditable")
    @Expose
    public Boolean entrysourceeditable;
    @SerializedName("entrysourceid")
    @Expose
    public String entrysourceid;
    @SerializedName("entrysourceurl")
    @Expose
    public String entrysourceurl;
    @SerializedName("url")
    @Expose
    public String url;
    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("image")
    @Expose
    public String image;
    @SerializedName("imgurl")
    @Expose
    public String imgurl;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("notes")
    @Expose
    public String notes;
    @SerializedName("recursive")
    @Expose
    public Boolean recursive;
    @SerializedName("residentid")
    @Expose
    public String residentid;
    /**
     * The JSON key differs from the field name here ("familyid" to familymemberid), and likewise
     * for webLinkTitle and isProcuraEditable, so renaming a field leaves the mapping intact only
     * while its annotation stays.
     */
    @SerializedName("familyid")
    @Expose
    public String familymemberid;
    @SerializedName("hyperLinks")
    @Expose
    public String hyperLinks;
    @SerializedName("webLinkTitle")
    @Expose
    public String weblinkTitle;
    @SerializedName("siteid")
    @Expose
    public Integer siteid;
    /**
     * startdate and starttime start as empty strings, so compareTo never sees a null startdate on
     * an object built here and not yet filled from JSON.
     */
    @SerializedName("startdate")
    @Expose
    public String startdate = "";
    @SerializedName("starttime")
    @Expose
    public String starttime = "";
    @SerializedName("status")
    @Expose
    public Boolean status;
    @SerializedName("userName")
    @Expose
    public Object userName;
    @SerializedName("tasktype")
    @Expose
    public Boolean tasktype;
    @SerializedName("taskurl")
    @Expose
    public String taskurl;
    @SerializedName("visitID")
    @Expose
    public String visitID;
    @SerializedName("isProcuraEditable")
    @Expose
    public Boolean isproceditable;
    @SerializedName("procuraMessage")
    @Expose
    public String procuraMessage;
    @SerializedName("updatedRequest")
    @Expose
    public Boolean updatedRequest;
    @SerializedName("taskTimeingMsg")
    @Expose
    public String taskTimeingMsg;

    /**
     * This field has no annotations, and no method in this class reads or writes it.
     */
    public long timeInMillis;

    /**
     * Equality looks only at id, so two events with the same id but different other fields are
     * equal. For example, ids 42 and 42 give true. Both ids are unboxed, so each must be non-null.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof SchedulerEvent && ((SchedulerEvent) obj).id.longValue() == this.id.intValue();
    }

    /**
     * Adds the Integer hash, which is the id value, to 7 * 17 = 119, so id 5 gives 124; a null id
     * adds 0. Equal ids therefore always give equal hashes, as equals requires.
     */
    @Override
    public int hashCode() {
        return 7 * 17 + (this.id != null ? this.id.hashCode() : 0);
    }

    /**
     * Only the listed fields change; the others, such as color, status and url, keep their values.
     */
    public void addEditableItems(int EditableID, String TaskName, String Description, String FromDate, String ToDate,
                                 String FromTime, String ToTime, String ResidentName, String Fromsite, String familyName,
                                 String weblink, String weblinkTitle) {
        this.id = EditableID;
        this.name = TaskName;
        this.description = Description;
        this.startdate = FromDate;
        this.enddate = ToDate;
        this.starttime = FromTime;
        this.endtime = ToTime;
        this.residentid = ResidentName;
        // Integer.parseInt turns "12" into 12. Non-numeric or null text throws
        // NumberFormatException here, before familymemberid, hyperLinks and weblinkTitle are
        // assigned, which leaves the object partly updated.
        this.siteid = Integer.parseInt(Fromsite);
        this.familymemberid = familyName;
        this.hyperLinks = weblink;
        this.weblinkTitle = weblinkTitle;

    }

    /**
     * Sorts by start date, oldest first. A startdate that fails to parse sorts after every
     * parsable one, and two such events compare equal.
     */
    @Override
    public int compareTo(SchedulerEvent other) {
        Date mine = parseStart(startdate);
        Date theirs = parseStart(other.startdate);
        if (mine == null || theirs == null) {
            // For example, both unparsable gives 0, only this one unparsable gives 1, and only the
            // other unparsable gives -1.
            return mine == null ? (theirs == null ? 0 : 1) : -1;
        }
        return mine.compareTo(theirs);
    }

    /**
     * Turns a ParseException into a printed stack trace and a null return, which compareTo then
     * ranks. The format object is the shared static one in Common.
     */
    private static Date parseStart(String date) {
        try {
            return Common.selDateFormat_1.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }
}
