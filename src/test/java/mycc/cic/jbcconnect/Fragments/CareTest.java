package mycc.cic.jbcconnect.Fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.view.ColumnChartView;
import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.TestSupport;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Staff care work: jobs, their states, availability, a client's notes and wellness. */
@RunWith(RobolectricTestRunner.class)
public class CareTest {

    /** Opens a home tile's screen with the arguments the home page gives it (HomeFragment_Dynamic's tile dispatch). */
    static <T extends Fragment> T openTile(String name, String refcode, T page) {
        Bundle b = new Bundle();
        b.putString("tag", "");
        b.putString("pagetitle", name);
        b.putString("refcode", refcode);
        MainActivity.parent.replaceFragment(page, true, false, false, b);
        TestSupport.waitFor(name, () -> page.getView() != null);
        return page;
    }

    static RecyclerView list(View root, int id, int atLeast) {
        TestSupport.waitFor("a list", () -> {
            RecyclerView rv = root.findViewById(id);
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() >= atLeast;
        });
        RecyclerView rv = root.findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv;
    }

    static JsonObject order(String id) {
        return TestSupport.server().store.find("orders", "id", id);
    }

    static String title() {
        return MainActivity.textViewHome.getText().toString();
    }

    /** The row whose service name is the given one. */
    static View row(RecyclerView rv, String service) {
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View v = rv.findViewHolderForAdapterPosition(i).itemView;
            if (service.contentEquals(((TextView) v.findViewById(R.id.txtservice)).getText())) return v;
        }
        throw new AssertionError("no row " + service);
    }

    @Test
    public void openJobsAcceptOneAndItLeavesTheList() {
        TestSupport.signIn("staff1", "Staff#2026");
        JobListNewFragment page = openTile("Open Jobs", "joblist", new JobListNewFragment());
        TestSupport.waitFor("the count", () -> title().startsWith("Job List ("));
        RecyclerView rv = list(page.getView(), R.id.list_job_items, 1);
        int open = rv.getAdapter().getItemCount();
        assertEquals("Job List (" + open + ")", title());

        row(rv, "Haircut").findViewById(R.id.btnordaccept).performClick();

        TestSupport.waitFor("the reloaded list", () -> title().equals("Job List (" + (open - 1) + ")"));
        assertEquals("Job accepted successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("401", Store.str(order("9001"), "assignedTo"));
    }

    @Test
    public void myJobsStartFinishAndCancelStart() {
        TestSupport.signIn("staff1", "Staff#2026");
        openTile("My Jobs", "myjobs", new MyJobsNewFragment());
        Button breakfast = myJob("Breakfast in Room", "Open");

        chooseStatus(breakfast, "In Progress");
        TestSupport.waitFor("started", () -> Store.str(order("9002"), "inProgress").equals("true"));
        chooseStatus(myJob("Breakfast in Room", "In Progress"), "Completed");
        TestSupport.waitFor("finished", () -> Store.str(order("9002"), "isCompleted").equals("true"));
        assertFalse(myJob("Breakfast in Room", "Completed").isEnabled());

        chooseStatus(myJob("Manicure", "In Progress"), "Open");
        TestSupport.waitFor("the start cancelled", () -> Store.str(order("9003"), "inProgress").equals("false"));
        assertEquals("401", Store.str(order("9003"), "assignedTo"));
        assertEquals("Job status updated successfully", ShadowToast.getTextOfLatestToast());
    }

    /** The status button of a job on the My Jobs page shown now, once it shows that status. */
    private static Button myJob(String service, String status) {
        Button[] found = new Button[1];
        TestSupport.waitFor(service + " " + status, () -> {
            View page = MainActivity.parent.findViewById(R.id.homeFragment);
            RecyclerView rv = page.findViewById(R.id.my_job_items);
            if (rv == null || rv.getAdapter() == null) return false;
            rv = list(page, R.id.my_job_items, 1);
            for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
                View v = rv.findViewHolderForAdapterPosition(i).itemView;
                if (service.contentEquals(((TextView) v.findViewById(R.id.txtservice)).getText())
                        && status.contentEquals(((Button) v.findViewById(R.id.btnordaccept)).getText()))
                    found[0] = v.findViewById(R.id.btnordaccept);
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static void chooseStatus(Button status, String label) {
        status.performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < d.getListView().getCount(); i++)
            if (label.equals(d.getListView().getItemAtPosition(i)))
                d.getListView().performItemClick(null, i, i);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void availabilitySavedAndShownNextTime() {
        TestSupport.signIn("staff1", "Staff#2026");
        View form = openAvailability();
        setTime(form, R.id.edt1wh1tuest, 8, 30);
        setTime(form, R.id.edt1wh1tueft, 14, 0);
        ((EditText) form.findViewById(R.id.edtcurrent)).setText("30");
        form.findViewById(R.id.btndatasubmit).performClick();
        TestSupport.waitFor("the saved schedule", () -> TestSupport.server().store.find("schedules", "UserId", "401") != null);
        assertTrue(TestSupport.server().store.find("schedules", "UserId", "401").toString().contains("\"Tuesday\":[\"Available\",\"08:30 AM to 02:00 PM\"]"));

        View again = openAvailability();
        TestSupport.waitFor("the schedule shown", () -> "08:30 AM".contentEquals(((EditText) again.findViewById(R.id.edt1wh1tuest)).getText()));
        assertEquals("02:00 PM", ((EditText) again.findViewById(R.id.edt1wh1tueft)).getText().toString());
        assertEquals("30", ((EditText) again.findViewById(R.id.edtcurrent)).getText().toString());
    }

    @Test
    public void availabilityRefusesAFinishBeforeTheStart() {
        TestSupport.signIn("staff1", "Staff#2026");
        View form = openAvailability();
        setTime(form, R.id.edt1wh2frist, 17, 0);
        setTime(form, R.id.edt1wh2frift, 9, 0);
        TestSupport.waitFor("the alert", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("Finish time should be greater than start time",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertFalse(form.findViewById(R.id.btndatasubmit).isEnabled());
        setTime(form, R.id.edt1wh2frift, 18, 0);
        assertTrue(form.findViewById(R.id.btndatasubmit).isEnabled());
        setTime(form, R.id.edt1wh2sunst, 10, 0);
        assertFalse("a range with only its start", form.findViewById(R.id.btndatasubmit).isEnabled());
    }

    private static View openAvailability() {
        View form = openTile("My Availability", "btnavailability", new MyAvailabilityFragment()).getView();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestSupport.waitFor("the form's token and listeners", () -> form.findViewById(R.id.edt1wh2sunft).hasOnClickListeners()
                && !TestSupport.storage().getString("autoken", "").isEmpty());
        return form;
    }

    private static void setTime(View form, int field, int hour, int minute) {
        form.findViewById(field).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        TimePicker picker = d.findViewById(R.id.timePicker);
        picker.setHour(hour);
        picker.setMinute(minute);
        d.findViewById(R.id.tvOk).performClick();
    }

    @Test
    public void clientNotesOrTheirAbsence() {
        TestSupport.signIn("staff1", "Staff#2026");
        Bundle b = new Bundle();
        b.putString("userId", "301");
        MainActivity.parent.replaceFragment(new NotesFragment(), true, false, false, b);
        RecyclerView notes = list(MainActivity.parent.findViewById(R.id.homeFragment), R.id.notesList, 2);
        assertEquals("Prefers tea without sugar in the mornings.",
                ((TextView) notes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtNote)).getText().toString());

        b = new Bundle();
        b.putString("userId", "302");
        MainActivity.parent.replaceFragment(new NotesFragment(), true, false, false, b);
        TestSupport.waitFor("the empty notes", () -> MainActivity.parent.findViewById(R.id.notesList) != null
                && MainActivity.parent.findViewById(R.id.notesList).getVisibility() == View.GONE);
        View empty = ((android.view.ViewGroup) MainActivity.parent.findViewById(R.id.llNotes)).getChildAt(1);
        assertEquals("No Notes Available", ((TextView) empty).getText().toString());
    }

    @Test
    public void wellnessChartOfTheResident() {
        TestSupport.signIn("staff1", "Staff#2026");
        Bundle b = new Bundle();
        b.putString("id", "501");
        MainActivity.parent.replaceFragment(new WellnessFragment(), true, false, false, b);
        TestSupport.waitFor("the events", () -> MainActivity.parent.findViewById(R.id.laymain22) != null
                && ((android.view.ViewGroup) MainActivity.parent.findViewById(R.id.laymain22)).getChildCount() == 5);
        StringBuilder figures = new StringBuilder();
        for (Column c : ((ColumnChartView) MainActivity.parent.findViewById(R.id.chart)).getColumnChartData().getColumns())
            figures.append((int) c.getValues().get(0).getValue());
        assertEquals("alarms, meals, sleep, active", "1211", figures.toString());
    }
}
