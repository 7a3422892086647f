package mycc.cic.jbcconnect.Calendar.NewChanges;

/**
 * A date in the JSON form Gson gives a Calendar: its month is Calendar.MONTH, counted from 0.
 */
public class Dates {

    private Integer year;
    private Integer month;
    private Integer dayOfMonth;

    public Integer getYear() {
        return year;
    }

    public Integer getMonth() {
        return month;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }

    public Integer getDayOfMonth() {
        return dayOfMonth;
    }
}
