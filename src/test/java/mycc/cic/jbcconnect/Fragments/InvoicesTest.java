/*
 * Drives the invoice screens for a signed-in family account under Robolectric: each test taps home
 * tiles, picks rows from an invoice list's RecyclerView and checks the page counter that the PDF
 * viewer page shows. The third test first empties two collections in the server's store, so the
 * same routes have nothing to list, and checks each screen's empty message instead.
 */
package mycc.cic.jbcconnect.Fragments;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.TestSupport;
import server.Store;

import static mycc.cic.jbcconnect.DocsSupport.home;
import static mycc.cic.jbcconnect.DocsSupport.page;
import static mycc.cic.jbcconnect.DocsSupport.shows;
import static mycc.cic.jbcconnect.DocsSupport.tap;
import static mycc.cic.jbcconnect.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class InvoicesTest {

    // My Invoices lists the invoice and the statement, each shown as a document; the Invoice tile shows it directly.
    @Test
    public void myInvoicesAndTheInvoiceTileShowTheDocuments() {
        MainActivity main = TestSupport.signIn("family1", "Family#2026");
        TestSupport.tapTile(main, "My Invoices");
        // Row 1 is the second entry of the My Invoices list; the checks below expect it to be the
        // two-page statement, with the home title set to match.
        tap(page(InvoicesFragment.class).getView().findViewById(R.id.rvCategory), 1);
        waitFor("the statement's pages", () -> shows(page(ViewPdfFragment.class).getView(), "Page 1 of 2"));
        assertEquals("Statement", MainActivity.textViewHome.getText().toString());

        // home returns to the main tiles so the second tile tap starts from the same screen as the
        // first.
        home(main);
        TestSupport.tapTile(main, "Invoice");
        waitFor("the invoice", () -> shows(page(ViewPdfFragment.class).getView(), "Page 1 of 1"));
    }

    // Care-agency invoices from the home tile (this month on) and from Incident Reports (six months either side).
    @Test
    public void careAgencyInvoicesOpenAsDocuments() {
        MainActivity main = TestSupport.signIn("family1", "Family#2026");
        TestSupport.tapTile(main, "Care Invoices");
        RecyclerView thisMonth = page(ProcuraInvoiceFragment.class).getView().findViewById(R.id.rvCategory);
        // The adapter is checked for null first because the list has none until its data arrives;
        // exactly one row is expected for the current month.
        waitFor("this month's invoice", () -> thisMonth.getAdapter() != null && thisMonth.getAdapter().getItemCount() == 1);
        tap(thisMonth, 0);
        waitFor("the invoice", () -> shows(page(ViewPdfFragment.class).getView(), "Page 1 of 1"));

        home(main);
        TestSupport.tapTile(main, "Incident Reports");
        TestSupport.tapTile(main, "Care Agency Invoices");
        RecyclerView list = page(InvoicesFragment.class).getView().findViewById(R.id.rvCategory);
        // Two rows here against one from the home tile, since this route covers six months either
        // side; row 1 is taken as the older invoice.
        waitFor("this month's and an older invoice", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        tap(list, 1);
        waitFor("the older invoice", () -> shows(page(ViewPdfFragment.class).getView(), "Page 1 of 1"));
    }

    @Test
    public void noInvoicesAndNoDocumentSayNoneAvailable() {
        Store db = TestSupport.server().store;
        // Records are removed while looping over a new ArrayList copy of db.all, so each removal
        // does not change the collection being iterated.
        for (String c : new String[]{"procurainvoices", "myinvoices"})
            for (JsonObject i : new ArrayList<>(db.all(c)))
                db.remove(c, i);
        MainActivity main = TestSupport.signIn("family1", "Family#2026");
        TestSupport.tapTile(main, "Care Invoices");
        // With no care invoices the screen shows a dialog instead of a list, so the check reads
        // the latest dialog's window; it is dismissed before the next tile tap.
        waitFor("no invoices", () -> ShadowDialog.getLatestDialog() != null
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "No invoices available"));
        ShadowDialog.getLatestDialog().dismiss();

        TestSupport.tapTile(main, "Incident Reports");
        TestSupport.tapTile(main, "Care Agency Invoices");
        waitFor("none in six months", () -> shows(page(InvoicesFragment.class).getView(), "No Care Agency Invoices available"));

        home(main);
        TestSupport.tapTile(main, "Invoice");
        waitFor("no invoice", () -> shows(page(ViewPdfFragment.class).getView(), "No Invoice available"));
    }
}
