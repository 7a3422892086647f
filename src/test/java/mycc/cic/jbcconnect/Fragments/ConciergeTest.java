/*
 * Drives the concierge screens end to end under Robolectric: it signs in as a resident, a family
 * member or a staff member, taps home tiles and list items, fills the order dialogs, and then
 * checks both the screen and the orders held in the test server's store. The list helpers take the
 * current page's RecyclerView, force a layout so its view holders exist, and find an item by how
 * its label ends; tap waits for the item to show before it clicks. The dialog helpers read
 * whichever dialog ShadowDialog last recorded, so each one has to run right after the action that
 * opens its dialog. Order dates come from weekdayAhead so that weekend dates never reach the
 * forms.
 */
package mycc.cic.jbcconnect.Fragments;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.stripe.android.view.CardMultilineWidget;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.TestSupport;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The concierge from its home tile (and a client's board for staff): categories, products, order forms, card payment, my orders. */
@RunWith(RobolectricTestRunner.class)
public class ConciergeTest {

    /**
     * Set by signIn, either in concierge or directly in a test; page() and the date picker lookup
     * need it, so every test assigns it first.
     */
    private MainActivity main;

    /** A dd/MM/yyyy date some days ahead that falls on a weekday, as the forms write it. */
    static String weekdayAhead(int days) {
        // Starts from today and moves the given number of days ahead. If that lands on a weekend,
        // the loop steps forward to Monday; for example, a Saturday result takes two extra days.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        while (c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)
            c.add(Calendar.DATE, 1);
        // Locale.US keeps the digits and separators fixed whatever the device's default locale is,
        // so the string matches what the forms and the store hold.
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(c.getTime());
    }

    /**
     * Returns null while no fragment is shown, which is why find checks it before looking up a
     * list.
     */
    private View page() {
        Fragment f = TestSupport.page(main);
        return f == null ? null : f.getView();
    }

    private String title() {
        // The header text is a static view on MainActivity; tests compare it with a screen's name
        // to know that a navigation has finished.
        return MainActivity.textViewHome.getText().toString();
    }

    /** The item of the page's list whose label ends with the text, laid out, or null. */
    private View find(int list, int label, String text) {
        RecyclerView rv = page() == null ? null : page().findViewById(list);
        if (rv == null || rv.getAdapter() == null) return null;
        // Measures the list at 1080 px wide and up to 20000 px tall, then lays it out, so view
        // holders are bound even if no layout pass has run yet. Without this,
        // findViewHolderForAdapterPosition returns null and no item is found.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
            // Matches on the end of the label, so an empty text matches the first bound item;
            // tile("") therefore means the list has at least one item. My Orders labels read
            // "date\nproduct", so a product name alone still matches.
            if (h != null && ((TextView) h.itemView.findViewById(label)).getText().toString().endsWith(text)) return h.itemView;
        }
        return null;
    }

    private View tile(String label) {
        return find(R.id.rvCategory, R.id.tvCategory, label);
    }

    /** Taps the list item as the user does, once it shows. */
    private void tap(int list, int label, int click, String text) {
        // The text also serves as waitFor's description of what is awaited; the item is looked up
        // again after the wait so the click reaches the freshly bound view.
        TestSupport.waitFor(text, () -> find(list, label, text) != null);
        find(list, label, text).findViewById(click).performClick();
    }

    private void tap(String label) {
        tap(R.id.rvCategory, R.id.tvCategory, R.id.llCategory, label);
    }

    private List<String> labels() {
        RecyclerView rv = page().findViewById(R.id.rvCategory);
        List<String> out = new ArrayList<>();
        // Reads every adapter position. This relies on the layout that tile("") just forced having
        // given each position a holder; an empty list gives an empty result.
        if (tile("") != null)
            for (int i = 0; i < rv.getAdapter().getItemCount(); i++)
                out.add(((TextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tvCategory)).getText().toString());
        return out;
    }

    static List<EditText> fields(View form) {
        return views(form, EditText.class, new ArrayList<>());
    }

    /**
     * Walks the view tree depth-first with the parent before its children, so the result follows
     * layout order. Tests use this order: in the forms, index 0 is the date field and index 1 the
     * next field.
     */
    static <T extends View> List<T> views(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) out.add(type.cast(v));
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), type, out);
        return out;
    }

    /** Picks a time for the form's time field through its clock button. */
    static void time(EditText field, int hour, int minute) {
        ((ViewGroup) field.getParent()).getChildAt(1).performClick();
        // Clicking child 1 of the field's parent (the clock button) opens the time dialog, which
        // is then the latest dialog.
        Dialog time = ShadowDialog.getLatestDialog();
        ((TimePicker) time.findViewById(R.id.timePicker)).setHour(hour);
        ((TimePicker) time.findViewById(R.id.timePicker)).setMinute(minute);
        // OK writes the chosen time into the field; the form then checks it against the product's
        // hours.
        time.findViewById(R.id.tvOk).performClick();
    }

    /** The product's order form, from its popup's Order button. */
    private Dialog orderForm(String product) {
        // Tapping the product opens its popup, and Order replaces it as the latest dialog. For a
        // prepaid product, the dialog returned is the card dialog rather than a form.
        tap(product);
        ShadowDialog.getLatestDialog().findViewById(R.id.txtOrderbtn).performClick();
        return ShadowDialog.getLatestDialog();
    }

    static String message() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView t = d == null ? null : d.findViewById(R.id.tvMessage);
        // Gives null when there is no dialog, when it has no tvMessage, or when it is no longer
        // showing, so waitFor conditions built on it keep polling until a message is actually up.
        return t == null || !d.isShowing() ? null : t.getText().toString();
    }

    /** Submits the form and takes the confirmation's OK, which opens My Orders. */
    private void submitted(Dialog form) {
        form.findViewById(R.id.tvSubmit).performClick();
        // The submit is asynchronous, so the test waits for the confirmation text before it
        // presses that dialog's single OK.
        TestSupport.waitFor("the confirmation", () -> "Order submitted successfully".equals(message()));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSingleOk).performClick();
    }

    private void concierge(String user, String password) {
        main = TestSupport.signIn(user, password);
        TestSupport.tapTile(main, "Concierge");
        // Dining stands in as a sign that the category list has loaded.
        TestSupport.waitFor("the categories", () -> tile("Dining") != null);
    }

    private void openCategory(String user, String password, String category) {
        concierge(user, password);
        tap(category);
        // Waits for the title and for a bound product, because the header can change before the
        // product list arrives.
        TestSupport.waitFor(category + "'s products", () -> title().equals(category) && tile("") != null);
    }

    @Test
    public void categoriesOfTheSiteAndMyOrders() {
        concierge("resident1", "Resident#2026");
        // For a resident, My Orders comes first, ahead of the site's categories.
        assertEquals("[My Orders, Dining, Hair and Beauty, Outings]", labels().toString());
        tap("Outings");
        // An inactive category only shows a toast and opens nothing.
        assertEquals("Category inactive", ShadowToast.getTextOfLatestToast());
        tap("My Orders");
        TestSupport.waitFor("My Orders", () -> title().equals("My Orders"));
    }

    @Test
    public void staffOrdersForAClientFromTheClientsBoard() {
        main = TestSupport.signIn("staff1", "Staff#2026");
        TestSupport.tapTile(main, "Clients");
        // Staff reach the client through the details button of the client's row on the Clients
        // board, then the Concierge tile in that client's brief.
        tap(R.id.rvFamily, R.id.imgfmname, R.id.txt_details, "Mary Smith");
        tap(R.id.list_resident_brief, R.id.txttile, R.id.maintileslayout, "Concierge");
        TestSupport.waitFor("the client's categories", () -> tile("Dining") != null);
        // The client's board shows only the categories, with no My Orders tile.
        assertEquals("[Dining, Hair and Beauty, Outings]", labels().toString());
        tap("Hair and Beauty");

        Dialog form = orderForm("Haircut");
        ((ViewGroup) fields(form.findViewById(R.id.llForm)).get(0).getParent()).getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        DatePickerDialog picker = (DatePickerDialog) main.getFragmentManager().findFragmentByTag("DatePickerDialog");
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 1);
        while (day.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) day.add(Calendar.DATE, 1);
        assertTrue(picker.isOutOfRange(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE)));
        // Three days after that Saturday is a Tuesday, which the picker must allow.
        day.add(Calendar.DATE, 3);
        assertFalse(picker.isOutOfRange(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE)));
        // Selecting the day and notifying the listener is what writes the date into the form's
        // field; dismissing then closes the picker.
        picker.onDayOfMonthSelected(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
        picker.notifyOnDateListener();
        picker.dismiss();
        String date = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(day.getTime());
        assertEquals(date, fields(form.findViewById(R.id.llForm)).get(0).getText().toString());
        submitted(form);

        // The stored order carries the client's id as residentID and the signed-in staff member's
        // id as createdUserId.
        JsonObject saved = TestSupport.server().store.find("orders", "requestedforDate", date);
        assertEquals("501", Store.str(saved, "residentID"));
        assertEquals("401", Store.str(saved, "createdUserId"));
        // My Orders labels each order as its date, a newline, then the product.
        TestSupport.waitFor("My Orders with the order", () -> title().equals("My Orders") && tile(date + "\nHaircut") != null);
    }

    @Test
    public void productsSortedPricedAndShownInTheirPopup() {
        openCategory("resident1", "Resident#2026", "Dining");
        assertEquals("[Breakfast in Room, Family Lunch]", labels().toString());
        // A product with no price hides its price view; a priced one shows a dollar amount with
        // two decimals.
        assertEquals(View.GONE, tile("Breakfast in Room").findViewById(R.id.tvPrice).getVisibility());
        assertEquals("$25.50", ((TextView) tile("Family Lunch").findViewById(R.id.tvPrice)).getText().toString());

        tap("Breakfast in Room");
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("Tray service, Hot drink", ((TextView) popup.findViewById(R.id.txtProdServices)).getText().toString());
        assertEquals("All Days", ((TextView) popup.findViewById(R.id.txtProdAvaildays)).getText().toString());
        assertEquals("07:00 AM - 10:00 AM", ((TextView) popup.findViewById(R.id.txtProdAvailtime)).getText().toString());
        // The tap is logged to the server as an action named after the product; this happens
        // asynchronously, hence the wait.
        TestSupport.waitFor("the tap logged", () -> TestSupport.server().store.find("actions", "action", "Breakfast in Room") != null);
    }

    @Test
    public void freeOrderFromTheProductsFormThenListed() {
        openCategory("resident1", "Resident#2026", "Hair and Beauty");
        Dialog form = orderForm("Haircut");
        List<EditText> f = fields(form.findViewById(R.id.llForm));
        // Each form field carries its label as its tag, and the saved order keys the extra fields
        // by these labels.
        assertEquals("Appointment date", f.get(0).getTag());
        assertEquals("Stylist wish", f.get(1).getTag());
        // Without a date, submitting is refused locally with a toast.
        form.findViewById(R.id.tvSubmit).performClick();
        assertEquals("Please select date", ShadowToast.getTextOfLatestToast());

        String date = weekdayAhead(8);
        f.get(0).setText(date);
        f.get(1).setText("Short fringe");
        submitted(form);
        JsonObject saved = TestSupport.server().store.find("orders", "requestedforDate", date);
        assertEquals("301", Store.str(saved, "residentID"));
        // The extra fields travel as JSON text in the order's tag field.
        assertTrue(Store.str(saved, "tag").contains("\"Stylist wish\":\"Short fringe\""));
        TestSupport.waitFor("My Orders with the order", () -> title().equals("My Orders") && tile(date + "\nHaircut") != null);
    }

    @Test
    public void orderFormRules() {
        openCategory("resident1", "Resident#2026", "Dining");
        // The date keys every store lookup at the end of this test.
        String date = weekdayAhead(15);
        // a time outside the product's hours is refused and emptied
        Dialog form = orderForm("Breakfast in Room");
        List<EditText> f = fields(form.findViewById(R.id.llForm));
        f.get(0).setText(date);
        // At 11:00 the time is past the product's hours, so it is refused with a toast and the
        // field is cleared.
        time(f.get(1), 11, 0);
        assertEquals("Selected time should be in working hours", ShadowToast.getTextOfLatestToast());
        assertEquals("", f.get(1).getText().toString());
        form.findViewById(R.id.ivClose).performClick();

        // the JSON form's fields are sent; the day's limit counts the waiting list: one order and one on it
        for (int i = 0; i < 3; i++) {
            form = orderForm("Breakfast in Room");
            f = fields(form.findViewById(R.id.llForm));
            f.get(0).setText(date);
            if (i == 0) {
                time(f.get(1), 8, 30);
                f.get(2).setText("2");
                // Idling the looper lets the spinner's selection reach the form before notes are
                // typed.
                views(form.findViewById(R.id.llForm), Spinner.class, new ArrayList<>()).get(0).setSelection(2);
                ShadowLooper.idleMainLooper();
                f.get(3).setText("No sugar");
            }
            if (i == 2) break;
            submitted(form);
            // Back leaves My Orders for Dining, where the next pass reopens the product.
            MainActivity.parent.onBackPressed();
            TestSupport.waitFor("Dining's products", () -> title().equals("Dining") && tile("Breakfast in Room") != null);
        }
        form.findViewById(R.id.tvSubmit).performClick();
        // The third order for the same day is refused, so the store must hold exactly two.
        TestSupport.waitFor("the limit", () -> "Order Limit exceeded".equals(ShadowToast.getTextOfLatestToast()));
        List<JsonObject> day = TestSupport.server().store.where("orders", o -> date.equals(Store.str(o, "requestedforDate")));
        assertEquals(2, day.size());
        // Reads the first stored order as the one with every field filled, relying on where
        // keeping insertion order.
        assertEquals("08:30 AM", Store.str(day.get(0), "PreferredStartTime"));
        assertEquals("No sugar", Store.str(day.get(0), "notes"));
        // The regex accepts both key orders, since the order of keys in the tag's JSON is not
        // asserted.
        assertTrue(Store.str(day.get(0), "tag"), Store.str(day.get(0), "tag").matches(".*\"Guests\":\"2\".*\"Meal\":\"Cooked\".*|.*\"Meal\":\"Cooked\".*\"Guests\":\"2\".*"));
    }

    @Test
    public void prepaidOrderDeclinedStoresNothing() {
        openCategory("resident1", "Resident#2026", "Hair and Beauty");
        // Count taken before the attempt, so any stored order would show as a difference.
        int before = TestSupport.server().store.all("orders").size();
        Dialog card = orderForm("Manicure");
        // Manicure is prepaid, so Order opens the card dialog. Adding the well-formed card ends in
        // a decline, the dialog closes, and no order is stored.
        card(card).findViewById(R.id.tvAddCard).performClick();
        TestSupport.waitFor("the declined card's dialog closed", () -> !card.isShowing());
        assertEquals(before, TestSupport.server().store.all("orders").size());

        // With the stored publishable key blanked, the card dialog reports a message instead of
        // trying to pay.
        TestSupport.storage().putString("publishablekey", "");
        card(orderForm("Manicure")).findViewById(R.id.tvAddCard).performClick();
        assertEquals("Stripe not configured", message());
    }

    /** Fills the card dialog with a well-formed card. */
    private static Dialog card(Dialog card) {
        // Fills the widget's four text fields in layout order; the assertion confirms that the
        // widget parses them into a card.
        List<EditText> c = fields(card.findViewById(R.id.add_source_card_entry_widget));
        c.get(0).setText("4242424242424242");
        c.get(1).setText("12/34");
        c.get(2).setText("123");
        c.get(3).setText("12345");
        assertTrue(((CardMultilineWidget) card.findViewById(R.id.add_source_card_entry_widget)).getCard() != null);
        return card;
    }

    @Test
    public void myOrdersCancelAndFilter() {
        openCategory("resident1", "Resident#2026", "Hair and Beauty");
        String date = weekdayAhead(22);
        Dialog form = orderForm("Haircut");
        fields(form.findViewById(R.id.llForm)).get(0).setText(date);
        submitted(form);
        TestSupport.waitFor("My Orders", () -> title().equals("My Orders") && tile(date + "\nHaircut") != null);

        // Tapping your own order opens its details, with the status shown.
        tile(date + "\nHaircut").findViewById(R.id.llCategory).performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals("Pending", ((TextView) details.findViewById(R.id.tvStatus)).getText().toString());
        // Cancel asks for confirmation; OK sends it. The cancelled order stays in the list and
        // shows its cancel icon.
        details.findViewById(R.id.tvCancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        TestSupport.waitFor("the cancelled order", () -> "Order cancelled successfully".equals(ShadowToast.getTextOfLatestToast())
                && tile(date + "\nHaircut") != null && tile(date + "\nHaircut").findViewById(R.id.ivCancel).getVisibility() == View.VISIBLE);

        // The filter icon reveals the filter panel, which is checked visible before it is used.
        page().findViewById(R.id.imgfilterorders).performClick();
        assertEquals(View.VISIBLE, page().findViewById(R.id.layfilter).getVisibility());
        ((EditText) page().findViewById(R.id.edtdate)).setText(date);
        page().findViewById(R.id.btnapply).performClick();
        // Only the order just placed falls on its own date.
        TestSupport.waitFor("the filtered list", () -> labels().size() == 1);
        ((EditText) page().findViewById(R.id.edtdate)).setText("");
        ((EditText) page().findViewById(R.id.edtstaffname)).setText("sam");
        page().findViewById(R.id.btnapply).performClick();
        TestSupport.waitFor("the staff's orders", () -> labels().toString().equals("[16/12/2026\nManicure]"));
        tile("Manicure").findViewById(R.id.llCategory).performClick();
        details = ShadowDialog.getLatestDialog();
        assertEquals("In progress", ((TextView) details.findViewById(R.id.tvStatus)).getText().toString());
        // An order in progress can no longer be cancelled, so its cancel button is gone.
        assertEquals(View.GONE, details.findViewById(R.id.tvCancel).getVisibility());
        details.dismiss();
        ((EditText) page().findViewById(R.id.edtdate)).setText(weekdayAhead(400));
        page().findViewById(R.id.btnapply).performClick();
        TestSupport.waitFor("no orders", () -> ("No orders available on " + weekdayAhead(400) + " and sam").equals(message()));
    }

    @Test
    public void familyOrdersByTheFamilysFlags() {
        openCategory("family1", "Family#2026", "Hair and Beauty");
        int before = TestSupport.server().store.all("orders").size();
        tap("Manicure");
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.txtOrderbtn).performClick();
        // This family's flags block ordering Manicure, so Order opens no new dialog and the popup
        // stays the latest.
        assertEquals(popup, ShadowDialog.getLatestDialog());

        MainActivity.parent.onBackPressed();
        tap("Dining");
        Dialog form = orderForm("Family Lunch");
        fields(form.findViewById(R.id.llForm)).get(0).setText(weekdayAhead(2));
        // Family Lunch needs payment from this family, so submitting leads to the card dialog and
        // stores nothing.
        form.findViewById(R.id.tvSubmit).performClick();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.add_source_card_entry_widget).isShown());
        assertEquals(before, TestSupport.server().store.all("orders").size());
    }

    @Test
    public void familyOrdersAreTheChosenResidents() {
        openCategory("family1", "Family#2026", "Dining");
        String date = weekdayAhead(29);
        Dialog form = orderForm("Breakfast in Room");
        fields(form.findViewById(R.id.llForm)).get(0).setText(date);
        submitted(form);
        TestSupport.waitFor("the family's orders", () -> title().equals("My Orders") && tile(date + "\nBreakfast in Room") != null);
        // The family's order is stored against the chosen resident's id.
        assertEquals("501", Store.str(TestSupport.server().store.find("orders", "requestedforDate", date), "residentID"));
        // The list shows that resident's orders, including a seeded breakfast order, and leaves
        // out Family Lunch.
        assertTrue(labels().toString(), labels().contains("19/12/2026\nBreakfast in Room"));
        assertFalse(labels().toString(), labels().toString().contains("Family Lunch"));
    }
}
