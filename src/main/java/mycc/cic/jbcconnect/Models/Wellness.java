/*
 * Holds integer counts, an event string and a list of viewdata entries, each with message, id,
 * date and title strings.
 */
package mycc.cic.jbcconnect.Models;

import java.util.List;

public class Wellness {

    public int alarms;
    public int meals;
    public int sleep;
    public int active;
    public String wellnessevents;

    public List<viewdata> maindata;



    public class viewdata {

        public String message;
        public String id;
        public String eventdate;
        public String title;

    }
}
