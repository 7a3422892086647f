// Stand-in for HorizontalCalendar's HorizontalCalendarListener (see ../HorizontalCalendar.java): told of each date
// the user or the app selects.
package devs.mulham.horizontalcalendar.utils;

import java.util.Calendar;

public abstract class HorizontalCalendarListener {

    public abstract void onDateSelected(Calendar date, int position);
}
