package mycc.cic.jbcconnect.Calendar.NewChanges;

import java.util.ArrayList;
import java.util.List;

/**
 * Items for the scheduler's tile strip; none are defined yet.
 */
public class DummyContent {

    public static final List<DummyItem> ITEMS = new ArrayList<>();

    public static class DummyItem {
        public String id;
        public String content;
    }
}
