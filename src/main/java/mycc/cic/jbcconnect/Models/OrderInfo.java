/*
 * Holds the details of one service order as plain public strings, including dates, times and the
 * number of persons, with no parsing, checks or methods.
 */
package mycc.cic.jbcconnect.Models;

public class OrderInfo {

    public String Provider;
    public String TaskId;
    public String SiteId;
    public String ResidentId;
    public String TypeofService;
    public String Preferredvenue;
    public String Location;
    public String PreferredDate;
    public String PreferredTime;
    public String PreferredStartTime;
    public String PreferredEndTime;
    public String PreferredSession;
    public String Numberofpersons;
    public String SpecialRequests;
}
