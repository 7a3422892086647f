/*
 * Holds one task with defaults; selectedServices is a fixed array of 500 slots that all start
 * null.
 */
package mycc.cic.jbcconnect.Models;

public class TaskItem {
    public int id = 0;
    public String name = "";
    public String description = "";
    public int siteid;
    public String services = "";
    public String serviceCatalouge;

    public String[] selectedServices = new String[500];
    public String categoryName = "";

    public TaskItem() {


    }
}
