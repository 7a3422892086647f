package mycc.cic.jbcconnect.Models;

/**
 * One note kept about a resident, as listed under "notes" by getusernotes.
 */
public class Customernote {
    public String id;
    public String note;
    public String createdBy;
    public String createdDate;
}
