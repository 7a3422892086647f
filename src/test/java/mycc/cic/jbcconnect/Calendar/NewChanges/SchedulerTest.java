package mycc.cic.jbcconnect.Calendar.NewChanges;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.TestSupport;

import static mycc.cic.jbcconnect.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The scheduler as residents, families and staff use it: the month, the date strip, events, visit changes. */
@RunWith(RobolectricTestRunner.class)
public class SchedulerTest {

    private MainActivity main;

    @Test
    public void myScheduler_showsTheMonthMarksEventDaysAndListsThePickedDay() {
        Calendar today = Calendar.getInstance();
        task("Chiropody " + today.getTimeInMillis(), today, "11:30 PM", "11:45 PM", "301");
        ItemFragment page = open("resident1", "Resident#2026", "My Scheduler", ItemFragment.class);
        waitFor("this month's events", () -> titles(page).contains("Chiropody " + today.getTimeInMillis()));
        assertTrue(dots(page, today) > 0);

        Calendar other = Calendar.getInstance();
        other.add(Calendar.DATE, today.get(Calendar.DAY_OF_YEAR) > 1 ? -1 : 6);
        pick(page, other);
        waitFor("an empty day", () -> shown(page.getView(), R.id.txtNoEventView, "No events available for selected date"));
        pick(page, today);
        waitFor("the day's event", () -> titles(page).contains("Chiropody " + today.getTimeInMillis()));

        Calendar nextYear = Calendar.getInstance();
        nextYear.add(Calendar.MONTH, today.get(Calendar.MONTH) >= 6 ? 11 : -11);
        task("Optician " + today.getTimeInMillis(), nextYear, "10:00 AM", "10:30 AM", "301");
        pick(page, nextYear);
        waitFor("that month's events", () -> titles(page).contains("Optician " + today.getTimeInMillis()));
    }

    // ---- helpers ----

    private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    private static JsonObject task(String name, Calendar day, String start, String end, String residentId) {
        JsonObject t = new JsonObject();
        t.addProperty("id", Integer.parseInt(TestSupport.server().store.newId()));
        t.addProperty("name", name);
        t.addProperty("description", name + " notes");
        t.addProperty("startdate", DAY.format(day.getTime()));
        t.addProperty("enddate", "");
        t.addProperty("starttime", start);
        t.addProperty("endtime", end);
        t.addProperty("residentid", residentId);
        t.addProperty("familyid", residentId);
        t.addProperty("siteid", 12);
        t.addProperty("updatedRequest", false);
        return TestSupport.server().store.add("tasks", "id", t);
    }

    private <T extends Fragment> T open(String user, String password, String tile, Class<T> type) {
        main = TestSupport.signIn(user, password);
        waitFor("the home tiles", () -> tile(tile) != null);
        tile(tile).findViewById(R.id.maintileslayout).performClick();
        waitFor(tile, () -> type.isInstance(page()) && page().getView() != null);
        return type.cast(page());
    }

    private View tile(String name) {
        RecyclerView tiles = main.findViewById(R.id.rcyhome);
        if (tiles == null || tiles.getAdapter() == null) return null;
        for (int i = 0; i < tiles.getAdapter().getItemCount(); i++) {
            tiles.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
            View v = tiles.getLayoutManager().findViewByPosition(i);
            if (v != null && name.equals(((TextView) v.findViewById(R.id.txttile)).getText().toString())) return v;
        }
        return null;
    }

    private Fragment page() {
        return main.getSupportFragmentManager().findFragmentById(R.id.homeFragment);
    }

    private static List<String> titles(Fragment page) {
        List<String> out = new ArrayList<>();
        RecyclerView list = page.getView().findViewById(R.id.rcycevents);
        if (list.getVisibility() != View.VISIBLE || list.getAdapter() == null) return out;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (row != null) out.add(((TextView) row.findViewById(R.id.title)).getText().toString());
        }
        return out;
    }

    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static View day(ItemFragment page, Calendar date) {
        RecyclerView strip = page.getView().findViewById(R.id.calendarView);
        int position = page.horizontalCalendar.getPositionOfDate(date);
        return row(strip, position);
    }

    /** The marks under a date on the strip. */
    private static int dots(ItemFragment page, Calendar date) {
        return ((ViewGroup) ((ViewGroup) day(page, date)).getChildAt(3)).getChildCount();
    }

    private static void pick(ItemFragment page, Calendar date) {
        day(page, date).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static boolean shown(View root, int id, String text) {
        TextView v = root.findViewById(id);
        return v.getVisibility() == View.VISIBLE && v.getText().toString().equals(text);
    }

    private static Dialog message(String text) {
        waitFor("the message " + text, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage) != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage)).getText().toString().equals(text));
        return ShadowDialog.getLatestDialog();
    }
}
