// Stand-in for HorizontalCalendar's CalendarEventsPredicate (see ../HorizontalCalendar.java): the events to mark
// under a date, or null for none.
package devs.mulham.horizontalcalendar.utils;

import java.util.Calendar;
import java.util.List;

import devs.mulham.horizontalcalendar.model.CalendarEvent;

public interface CalendarEventsPredicate {

    List<CalendarEvent> events(Calendar date);
}
