package mycc.cic.jbcconnect.Fragments;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.stripe.android.view.CardMultilineWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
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

import static mycc.cic.jbcconnect.Fragments.CareTest.list;
import static mycc.cic.jbcconnect.Fragments.CareTest.openTile;
import static mycc.cic.jbcconnect.Fragments.CareTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The concierge as a resident orders: categories, products, order forms, card payment, my orders. */
@RunWith(RobolectricTestRunner.class)
public class ConciergeTest {

    /** A dd/MM/yyyy date some days ahead that falls on a weekday, as the forms write it. */
    static String weekdayAhead(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        while (c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)
            c.add(Calendar.DATE, 1);
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(c.getTime());
    }

    static View page() {
        return MainActivity.parent.findViewById(R.id.homeFragment);
    }

    /** Taps the tile of the grid on the page shown now whose label ends with the text. */
    static void tap(String label) {
        TestSupport.waitFor(label, () -> tile(label) != null);
        tile(label).findViewById(R.id.llCategory).performClick();
    }

    static View tile(String label) {
        RecyclerView rv = page().findViewById(R.id.rvCategory);
        if (rv == null || rv.getAdapter() == null || rv.getAdapter().getItemCount() == 0) return null;
        rv = list(page(), R.id.rvCategory, 1);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View v = rv.findViewHolderForAdapterPosition(i).itemView;
            if (((TextView) v.findViewById(R.id.tvCategory)).getText().toString().endsWith(label)) return v;
        }
        return null;
    }

    static List<String> labels() {
        RecyclerView rv = list(page(), R.id.rvCategory, 1);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++)
            out.add(((TextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tvCategory)).getText().toString());
        return out;
    }

    static List<EditText> fields(View form) {
        List<EditText> out = new ArrayList<>();
        collect(form, out);
        return out;
    }

    private static void collect(View v, List<EditText> out) {
        if (v instanceof EditText) out.add((EditText) v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** The product's order form, from its popup's Order button. */
    static Dialog orderForm(String product) {
        tap(product);
        ShadowDialog.getLatestDialog().findViewById(R.id.txtOrderbtn).performClick();
        return ShadowDialog.getLatestDialog();
    }

    static String message() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView t = d == null ? null : d.findViewById(R.id.tvMessage);
        return t == null || !d.isShowing() ? null : t.getText().toString();
    }

    static void openCategory(String category) {
        TestSupport.signIn("resident1", "Resident#2026");
        openTile("Concierge", "btnConcierge", new CategoryFragment());
        tap(category);
        TestSupport.waitFor(category + "'s products", () -> title().equals(category) && tile("") != null);
    }

    @Test
    public void categoriesOfTheSiteAndMyOrders() {
        TestSupport.signIn("resident1", "Resident#2026");
        openTile("Concierge", "btnConcierge", new CategoryFragment());
        TestSupport.waitFor("the categories", () -> tile("Dining") != null);
        assertEquals("[My Orders, Dining, Hair and Beauty, Outings]", labels().toString());
        tap("Outings");
        assertEquals("Category inactive", ShadowToast.getTextOfLatestToast());
        tap("My Orders");
        TestSupport.waitFor("My Orders", () -> title().equals("My Orders"));
    }

    @Test
    public void productsSortedPricedAndShownInTheirPopup() {
        openCategory("Dining");
        assertEquals("[Breakfast in Room, Family Lunch]", labels().toString());
        assertEquals(View.GONE, tile("Breakfast in Room").findViewById(R.id.tvPrice).getVisibility());
        assertEquals("$25.50", ((TextView) tile("Family Lunch").findViewById(R.id.tvPrice)).getText().toString());

        tap("Breakfast in Room");
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("Tray service, Hot drink", ((TextView) popup.findViewById(R.id.txtProdServices)).getText().toString());
        assertEquals("All Days", ((TextView) popup.findViewById(R.id.txtProdAvaildays)).getText().toString());
        assertEquals("07:00 AM - 10:00 AM", ((TextView) popup.findViewById(R.id.txtProdAvailtime)).getText().toString());
        TestSupport.waitFor("the tap logged", () -> TestSupport.server().store.find("actions", "action", "Breakfast in Room") != null);
    }

    @Test
    public void freeOrderFromTheProductsFormThenListed() {
        openCategory("Hair and Beauty");
        Dialog form = orderForm("Haircut");
        List<EditText> f = fields(form.findViewById(R.id.llForm));
        assertEquals("Appointment date", f.get(0).getTag());
        assertEquals("Stylist wish", f.get(1).getTag());
        form.findViewById(R.id.tvSubmit).performClick();
        assertEquals("Please select date", ShadowToast.getTextOfLatestToast());

        String date = weekdayAhead(8);
        f.get(0).setText(date);
        f.get(1).setText("Short fringe");
        form.findViewById(R.id.tvSubmit).performClick();
        TestSupport.waitFor("the confirmation", () -> "Order submitted successfully".equals(message()));
        com.google.gson.JsonObject saved = TestSupport.server().store.find("orders", "requestedforDate", date);
        assertEquals("301", Store.str(saved, "residentID"));
        assertTrue(Store.str(saved, "tag").contains("\"Stylist wish\":\"Short fringe\""));

        ShadowDialog.getLatestDialog().findViewById(R.id.tvSingleOk).performClick();
        TestSupport.waitFor("My Orders with the order", () -> title().equals("My Orders") && tile(date + "\nHaircut") != null);
    }

    @Test
    public void orderFormRules() {
        openCategory("Dining");
        String date = weekdayAhead(15);
        // a time outside the product's hours is refused and emptied
        Dialog form = orderForm("Breakfast in Room");
        List<EditText> f = fields(form.findViewById(R.id.llForm));
        f.get(0).setText(date);
        ((ViewGroup) f.get(1).getParent()).getChildAt(1).performClick();
        Dialog time = ShadowDialog.getLatestDialog();
        ((TimePicker) time.findViewById(R.id.timePicker)).setHour(11);
        time.findViewById(R.id.tvOk).performClick();
        assertEquals("Selected time should be in working hours", ShadowToast.getTextOfLatestToast());
        assertEquals("", f.get(1).getText().toString());
        form.findViewById(R.id.ivClose).performClick();

        // the day's limit counts the waiting list: one order and one on the waiting list
        for (int i = 0; i < 3; i++) {
            form = orderForm("Breakfast in Room");
            fields(form.findViewById(R.id.llForm)).get(0).setText(date);
            form.findViewById(R.id.tvSubmit).performClick();
            if (i < 2) {
                TestSupport.waitFor("the confirmation", () -> "Order submitted successfully".equals(message()));
                ShadowDialog.getLatestDialog().findViewById(R.id.tvSingleOk).performClick();
                MainActivity.parent.onBackPressed();
                TestSupport.waitFor("Dining's products", () -> title().equals("Dining") && tile("Breakfast in Room") != null);
            }
        }
        TestSupport.waitFor("the limit", () -> "Order Limit exceeded".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, TestSupport.server().store.where("orders", o -> date.equals(Store.str(o, "requestedforDate"))).size());
    }

    @Test
    public void prepaidOrderDeclinedStoresNothing() {
        openCategory("Hair and Beauty");
        int before = TestSupport.server().store.all("orders").size();
        tap("Manicure");
        ShadowDialog.getLatestDialog().findViewById(R.id.txtOrderbtn).performClick();
        Dialog card = ShadowDialog.getLatestDialog();
        List<EditText> c = fields(card.findViewById(R.id.add_source_card_entry_widget));
        c.get(0).setText("4242424242424242");
        c.get(1).setText("12/34");
        c.get(2).setText("123");
        c.get(3).setText("12345");
        assertTrue(((CardMultilineWidget) card.findViewById(R.id.add_source_card_entry_widget)).getCard() != null);
        card.findViewById(R.id.tvAddCard).performClick();
        TestSupport.waitFor("the declined card's dialog closed", () -> !card.isShowing());
        assertEquals(before, TestSupport.server().store.all("orders").size());

        TestSupport.storage().putString("publishablekey", "");
        tap("Manicure");
        ShadowDialog.getLatestDialog().findViewById(R.id.txtOrderbtn).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        c = fields(again.findViewById(R.id.add_source_card_entry_widget));
        c.get(0).setText("4242424242424242");
        c.get(1).setText("12/34");
        c.get(2).setText("123");
        c.get(3).setText("12345");
        again.findViewById(R.id.tvAddCard).performClick();
        assertEquals("Stripe not configured", message());
    }

    @Test
    public void myOrdersCancelAndFilter() {
        openCategory("Hair and Beauty");
        String date = weekdayAhead(22);
        Dialog form = orderForm("Haircut");
        fields(form.findViewById(R.id.llForm)).get(0).setText(date);
        form.findViewById(R.id.tvSubmit).performClick();
        TestSupport.waitFor("the confirmation", () -> "Order submitted successfully".equals(message()));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSingleOk).performClick();
        TestSupport.waitFor("My Orders", () -> title().equals("My Orders") && tile(date + "\nHaircut") != null);

        tile(date + "\nHaircut").findViewById(R.id.llCategory).performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals("Pending", ((TextView) details.findViewById(R.id.tvStatus)).getText().toString());
        details.findViewById(R.id.tvCancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        TestSupport.waitFor("the cancelled order", () -> "Order cancelled successfully".equals(ShadowToast.getTextOfLatestToast())
                && tile(date + "\nHaircut") != null && tile(date + "\nHaircut").findViewById(R.id.ivCancel).getVisibility() == View.VISIBLE);

        page().findViewById(R.id.imgfilterorders).performClick();
        assertEquals(View.VISIBLE, page().findViewById(R.id.layfilter).getVisibility());
        ((EditText) page().findViewById(R.id.edtdate)).setText(date);
        page().findViewById(R.id.btnapply).performClick();
        TestSupport.waitFor("the filtered list", () -> labels().size() == 1);
        ((EditText) page().findViewById(R.id.edtdate)).setText(weekdayAhead(400));
        page().findViewById(R.id.btnapply).performClick();
        TestSupport.waitFor("no orders", () -> ("No orders available on " + weekdayAhead(400)).equals(message()));
    }
}
