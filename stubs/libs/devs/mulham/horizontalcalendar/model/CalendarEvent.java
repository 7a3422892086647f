// Stand-in for HorizontalCalendar's CalendarEvent (devs.mulham.horizontalcalendar 1.3.x, served by no registry here):
// one event mark of a colour under a date.
package devs.mulham.horizontalcalendar.model;

public class CalendarEvent {

    private final int color;

    public CalendarEvent(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
