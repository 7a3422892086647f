package mycc.cic.jbcconnect.Fragments;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.TestSupport;

import static mycc.cic.jbcconnect.DocsSupport.args;
import static mycc.cic.jbcconnect.DocsSupport.homeLoaded;
import static mycc.cic.jbcconnect.DocsSupport.open;
import static mycc.cic.jbcconnect.DocsSupport.page;
import static mycc.cic.jbcconnect.DocsSupport.shows;
import static mycc.cic.jbcconnect.DocsSupport.tap;
import static mycc.cic.jbcconnect.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class InvoicesTest {

    @Test
    public void myInvoicesOpensTheStatementAsADocument() {
        TestSupport.signIn("family1", "Family#2026");
        homeLoaded();
        InvoicesFragment invoices = open(new InvoicesFragment(), args("tag", "", "pagetitle", "My Invoices", "refcode", "btnMyInvoices"));
        tap(invoices.getView().findViewById(R.id.rvCategory), 1);

        ViewPdfFragment pdf = page(ViewPdfFragment.class);
        waitFor("the statement's pages", () -> shows(pdf.getView(), "Page 1 of 2"));
        assertEquals("Statement", MainActivity.textViewHome.getText().toString());
    }

    @Test
    public void careAgencyInvoicesOfTheLastSixMonthsOpenAsDocuments() {
        TestSupport.signIn("family1", "Family#2026");
        homeLoaded();
        IrtFragment irt = open(new IrtFragment(), irtTiles());
        tap(irt.getView().findViewById(R.id.rcyhome), 0);
        InvoicesFragment invoices = page(InvoicesFragment.class);
        RecyclerView list = invoices.getView().findViewById(R.id.rvCategory);
        waitFor("this month's and an older invoice", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        tap(list, 0);
        waitFor("the invoice", () -> shows(page(ViewPdfFragment.class).getView(), "Page 1 of 1"));

        // the same list from the home page's Care Invoices tile
        Bundle tile = args("pagetitle", "Care Invoices");
        tile.putParcelableArrayList("parcelist", new ArrayList<>(invoices.procuraInvoiceList));
        ProcuraInvoiceFragment procura = open(new ProcuraInvoiceFragment(), tile);
        tap(procura.getView().findViewById(R.id.rvCategory), 1);
        waitFor("the older invoice", () -> shows(page(ViewPdfFragment.class).getView(), "Page 1 of 1"));
    }

    @Test
    public void noInvoicesAndNoDocumentSayNoneAvailable() {
        TestSupport.signIn("staff1", "Staff#2026");
        IrtFragment irt = open(new IrtFragment(), irtTiles());
        tap(irt.getView().findViewById(R.id.rcyhome), 0);
        InvoicesFragment invoices = page(InvoicesFragment.class);
        waitFor("no invoices", () -> shows(invoices.getView(), "No My Invoices available"));

        InvoicesFragment mine = open(new InvoicesFragment(), args("pagetitle", "My Invoices", "refcode", "btnMyInvoices"));
        tap(mine.getView().findViewById(R.id.rvCategory), 0);
        waitFor("no invoice", () -> shows(page(ViewPdfFragment.class).getView(), "No Invoice available"));
    }

    private static Bundle irtTiles() {
        return args("strLabel", "Incident Reports", "homeList",
                "[{\"name\":\"My Invoices\",\"refcode\":\"btnmyinvoices\",\"icon\":\"\",\"tag\":\"\",\"level\":\"btnmyirt\",\"visible\":true}]");
    }
}
