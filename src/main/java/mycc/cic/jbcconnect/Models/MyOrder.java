/*
 * Holds one order with its cost, dates, notes and status flags, plus the list of services chosen.
 * Each service is carried by the nested SelectedService holder, and all fields are read and
 * written directly.
 */
package mycc.cic.jbcconnect.Models;

import java.util.ArrayList;
import java.util.List;

public class MyOrder {

    public String transactionId;
    public String icon;
    public Integer orderid;
    public String name;
    public String description;
    public String notes="";
    public String requestedforDate="";
    public Double cost;
    /**
     * Starts as an empty ArrayList, so callers can add services without a null check unless the
     * field is reassigned.
     */
    public List<SelectedService> selectedServices = new ArrayList<>();
    public Integer siteid;
    public String createdUserId;
    public String residentID;
    /**
     * Three separate flags that all start false; nothing here keeps them consistent with each
     * other.
     */
    public boolean isNotCancled = false;
    public boolean isNoShow = false;
    public boolean isCancelled = false;
    public String categoryName="";

    /**
     * Static nested class, so instances can be created without an enclosing MyOrder.
     */
    public static class SelectedService {
        public String imageUrl;
        public String serviceName;
        public String description;
        public String userName;
        public String email;
        public String phoneNumber;
        public String userImgURL;
        public boolean isAssigned;
        public boolean inProgress;
        public boolean isCompleted;
        public String orderedDate;
        public String finishdate;
    }
}
