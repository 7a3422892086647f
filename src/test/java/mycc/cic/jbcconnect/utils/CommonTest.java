/*
 * Checks, under Robolectric, the Common helpers that turn picker hours and minutes into 12-hour
 * strings and back, server and screen dates into one epoch instant, reminder windows and
 * frequencies into next firing times, and concierge day names into Calendar weekdays. The reminder
 * test builds its dates from the current clock, so it holds on whatever day it runs.
 */
package mycc.cic.jbcconnect.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;

import mycc.cic.jbcconnect.Models.Constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The time and date rules the calendar, availability, reminder and concierge screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class CommonTest {

    @Test
    public void pickerTimesRoundTripThroughTheFields() {
        assertEquals("02:05 PM", Common.getTime(14, 5));
        assertEquals("12:30 AM", Common.getTime(0, 30));
        assertEquals(14, Common.changeTimeFormat(Constants.timeFormat, Common.getTime(14, 5)));
        // Hour 0 is written as 12 AM, so parsing 12:30 AM must give 0, not 12.
        assertEquals(0, Common.changeTimeFormat(Constants.timeFormat, "12:30 AM"));
        // availability times saved in lower case come back in the form the pickers read
        assertEquals(21, Common.changeTimeFormat(Common.timeHrFormat11, Common.getAUTime("09:15 pm")));
        // A date string given to getAUTime is expected back unchanged.
        assertEquals("05/03/2024", Common.getAUTime("05/03/2024"));
    }

    @Test
    public void serverAndScreenDatesGiveTheSameInstant() throws Exception {
        long expected = Common.medication_format.parse("05/03/2024 02:30 PM").getTime();
        // The server's yyyy-MM-dd form and the screen's dd/MM/yyyy form of 5 March 2024 must both
        // land on the instant medication_format parses.
        assertEquals(expected, Common.getTimeInMillis("2024-03-05", "02:30 PM"));
        assertEquals(expected, Common.getTimeInMillis("05/03/2024", "02:30 PM"));
        assertEquals(expected, Common.getTimeInMillis22("05/03/2024", "02:30 PM"));
        // An empty time gives 0 rather than an exception.
        assertEquals(0, Common.getTimeInMillis("05/03/2024", ""));
        assertEquals("05/03/2024", Common.selDateFormat_2.format(Common.selDateFormat_1.parse("2024-03-05T00:00:00")));
        assertEquals("05 Mar 2024", Common.changeDateFormat("05/03/2024", Common.selDateFormat_2, Common.reminderFormat));
        // Text the source format can't parse is expected back as it was.
        assertEquals("not a date", Common.changeDateFormat("not a date", Common.selDateFormat_2, Common.reminderFormat));
    }

    @Test
    public void remindersRunFromStartToEndDayAndRepeatByFrequency() {
        Calendar day = Calendar.getInstance();
        String today = Common.getStringFromDate(day.getTime());
        day.add(Calendar.DATE, -1);
        String yesterday = Common.getStringFromDate(day.getTime());
        day.add(Calendar.DATE, 2);
        String tomorrow = Common.getStringFromDate(day.getTime());
        assertTrue(Common.checkTodayInBetween(today, today));
        // An empty end date leaves the window open, so a start of yesterday covers today but a
        // start of tomorrow does not.
        assertTrue(Common.checkTodayInBetween(yesterday, ""));
        assertFalse(Common.checkTodayInBetween(tomorrow, ""));
        assertFalse(Common.checkTodayInBetween(yesterday, yesterday));

        long hour = 60 * 60 * 1000;
        // Start is 5 h 1 s ago, so every 2 hours fires at start+2h, +4h and +6h, and +6h is the
        // first of these after now.
        long start = System.currentTimeMillis() - 5 * hour - 1000;
        long next = Common.getNextAvailableTime(start, "Every 2 hours");
        assertEquals(start + 6 * hour, next);
        assertEquals(next + 2 * hour, Common.changeFrequencyFormatMinutes11(next, "Every 2 hours"));
        // With 30-minute steps, 5 h 1 s is past the tenth step (5 h), so the eleventh, 5.5 h after
        // start, comes next.
        assertEquals(start + 30 * 60 * 1000 * 11, Common.getNextAvailableTime(start, "30 Minutes"));
        // An empty or null frequency leaves the time unchanged.
        assertEquals(start, Common.getNextAvailableTime(start, ""));
        assertEquals(next, Common.changeFrequencyFormatMinutes11(next, null));
    }

    @Test
    public void conciergeDaysBecomeWeekdays() {
        // Named days fill the front of the list as Calendar constants (Monday 2, Friday 6) and the
        // rest are 0. An empty string gives all seven weekdays, 1 to 7.
        assertEquals(Arrays.asList(Calendar.MONDAY, Calendar.FRIDAY, 0, 0, 0, 0, 0), Common.getCondition("Monday,Friday"));
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 7), Common.getCondition(""));
    }
}
