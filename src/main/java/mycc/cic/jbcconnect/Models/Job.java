/*
 * Plain holder for one job, linking a task item, a resident and an assigned user with dates, notes
 * and progress flags. It has no logic and no JSON annotations.
 */
package mycc.cic.jbcconnect.Models;

public class Job {
    public String tag;
    public String requestedforDate;
    public String notes;
    public String createdDate;
    public String finishDate;
    public Boolean isAssigned;
    public Boolean inProgress;
    public Boolean isCompleted;

    public AssignedUser assigntouser;
    public Resident resident;
    public int id;
    public int siteId;
    public TaskItem taskItem;
    public int statusPos;


}
