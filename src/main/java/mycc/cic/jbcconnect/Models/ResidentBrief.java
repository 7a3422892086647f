/*
 * Holds one content entry; refcode starts empty rather than null.
 */
package mycc.cic.jbcconnect.Models;

public class ResidentBrief {
    public String name;
    public String contenttype;
    public String icon;
    public String fileURL;
    public String level;
    public String tag;
    public String refcode = "";
}
