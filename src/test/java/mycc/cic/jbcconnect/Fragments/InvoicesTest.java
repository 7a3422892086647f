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
        try { retrofit2.Response<okhttp3.ResponseBody> rr = mycc.cic.jbcconnect.MyApplication.getWsClientListenerLocal().downloadPdfFiles("https://app.provider.example//api/Invoices/GetMyInvoices?userid=501&filetype=STM").execute(); System.out.println("DBG code=" + rr.code() + " len=" + (rr.body()==null?-2:rr.body().contentLength())); } catch (Throwable t) { System.out.println("DBG fail " + t); t.printStackTrace(System.out); }
        InvoicesFragment invoices = open(new InvoicesFragment(), args("tag", "", "pagetitle", "My Invoices", "refcode", "btnMyInvoices"));
        tap(invoices.getView().findViewById(R.id.rvCategory), 1);

        ViewPdfFragment pdf = page(ViewPdfFragment.class);
        mycc.cic.jbcconnect.TestSupport.waitFor("x", () -> { System.out.println("DBG " + dump(pdf.getView()) + " file=" + mycc.cic.jbcconnect.utils.Common.URL_FILES + " len=" + new java.io.File(mycc.cic.jbcconnect.utils.Common.URL_FILES).length()); return true; });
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

    static String dump(android.view.View v) { if (v instanceof android.widget.TextView) return v.getClass().getSimpleName()+"["+((android.widget.TextView) v).getText()+"] vis="+v.getVisibility(); StringBuilder b=new StringBuilder(); if (v instanceof android.view.ViewGroup) for (int i=0;i<((android.view.ViewGroup)v).getChildCount();i++) b.append(dump(((android.view.ViewGroup)v).getChildAt(i))).append(";"); return v.getClass().getSimpleName()+"{"+b+"}"; }
    private static Bundle irtTiles() {
        return args("strLabel", "Incident Reports", "homeList",
                "[{\"name\":\"My Invoices\",\"refcode\":\"btnmyinvoices\",\"icon\":\"\",\"tag\":\"\",\"level\":\"btnmyirt\",\"visible\":true}]");
    }
}
