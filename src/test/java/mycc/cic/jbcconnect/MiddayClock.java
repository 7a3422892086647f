package mycc.cic.jbcconnect;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.TimeZone;

/**
 * Test classes extending this see the device's clock read about midday (set before the app starts: it makes its date
 * formats in the zone of that moment), so "later today" and "in 10 minutes" are still today at whatever hour they run.
 */
public abstract class MiddayClock {

    private static final TimeZone ZONE = TimeZone.getDefault();

    @BeforeClass
    public static void midday() {
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(12 - LocalTime.now(ZoneOffset.UTC).getHour())));
    }

    @AfterClass
    public static void zoneBack() {
        TimeZone.setDefault(ZONE);
    }
}
