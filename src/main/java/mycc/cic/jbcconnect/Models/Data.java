/*
 * Holds one user's working preferences and schedule as Gson reads them from JSON with capitalised
 * keys such as "UserId", while the Java fields stay camelCase. Values are reached only through the
 * getters and setters, which store and return them as they are. The contract hours and the break
 * stay strings with no parsing, and the two lists are handed back as the same objects that were
 * stored.
 */
package mycc.cic.jbcconnect.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

    @SerializedName("UserId")
    @Expose
    private String userId;
    @SerializedName("CurrentContractHours")
    @Expose
    private String currentContractHours;
    @SerializedName("DesiredContractHours")
    @Expose
    private String desiredContractHours;
    @SerializedName("MinimumBreakBetweenShifts")
    @Expose
    private String minimumBreakBetweenShifts;
    /**
     * These are boxed Booleans, so a missing or null key leaves them null, and unboxing them in a
     * condition then throws NullPointerException.
     */
    @SerializedName("SleepOver")
    @Expose
    private Boolean sleepOver;
    @SerializedName("FullDayCare")
    @Expose
    private Boolean fullDayCare;
    /**
     * Starts null and stays null when the key is absent, so callers must null-check before
     * iterating. An empty JSON array gives an empty list instead.
     */
    @SerializedName("AnnualLeave")
    @Expose
    private List<String> annualLeave = null;
    @SerializedName("Schedule")
    @Expose
    private List<Schedule> schedule = null;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCurrentContractHours() {
        return currentContractHours;
    }

    public void setCurrentContractHours(String currentContractHours) {
        this.currentContractHours = currentContractHours;
    }

    public String getDesiredContractHours() {
        return desiredContractHours;
    }

    public void setDesiredContractHours(String desiredContractHours) {
        this.desiredContractHours = desiredContractHours;
    }

    public String getMinimumBreakBetweenShifts() {
        return minimumBreakBetweenShifts;
    }

    public void setMinimumBreakBetweenShifts(String minimumBreakBetweenShifts) {
        this.minimumBreakBetweenShifts = minimumBreakBetweenShifts;
    }

    public Boolean getSleepOver() {
        return sleepOver;
    }

    public void setSleepOver(Boolean sleepOver) {
        this.sleepOver = sleepOver;
    }

    public Boolean getFullDayCare() {
        return fullDayCare;
    }

    public void setFullDayCare(Boolean fullDayCare) {
        this.fullDayCare = fullDayCare;
    }

    public List<String> getAnnualLeave() {
        return annualLeave;
    }

    public void setAnnualLeave(List<String> annualLeave) {
        this.annualLeave = annualLeave;
    }

    public List<Schedule> getSchedule() {
        return schedule;
    }

    public void setSchedule(List<Schedule> schedule) {
        this.schedule = schedule;
    }

}
