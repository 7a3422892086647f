/*
 * Shows a two-column grid of invoices passed in the fragment arguments, and on a tile tap
 * downloads that invoice's PDF and opens a PDF viewer fragment. Setup fills the adapter from the
 * "parcelist" list and shows a message when it is empty. Tile clicks read ids from LocalStorage,
 * which onCreateView obtains after setup. A download that fails, or one whose body is missing or
 * empty, still leads to NavigatePdf, which passes the title and a flag for whether the file was
 * written to disk.
 */
package mycc.cic.jbcconnect.Fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import java.util.List;

import mycc.cic.jbcconnect.Adapters.InvoiceAdapter;
import mycc.cic.jbcconnect.Adapters.PrcInvoiceAdapter;
import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.Models.ProcuraInvoice;
import mycc.cic.jbcconnect.Models.ResidentBrief;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.databinding.FragmentPageBinding;
import mycc.cic.jbcconnect.utils.Common;
import mycc.cic.jbcconnect.utils.FileDownloader;
import mycc.cic.jbcconnect.utils.LocalStorage;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProcuraInvoiceFragment extends BaseFragment implements PrcInvoiceAdapter.IItemClick {

    private static final String TAG = "ProcuraInvoiceFragment";
    private FragmentPageBinding binding;
    private View rootView;
    private List<ResidentBrief> invoicesList;
    private InvoiceAdapter invoiceAdapter;
    String strRefcode = "";
    /**
     * Set in onStart and used as the viewer title for every download.
     */
    String title = "";
    List<ProcuraInvoice> procuraInvoiceList;
    LocalStorage localStorage;
    PrcInvoiceAdapter prcInvoiceAdapter;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reads the title from the arguments on every start, so the arguments must have been set
        // before the fragment starts.
        title = getArguments().getString(getString(R.string.str_page_title));
        MainActivity.textViewHome.setText(title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_page, container, false);
        rootView = binding.getRoot();
        initComponents();
        localStorage = LocalStorage.getInstance(activity);
        return rootView;
    }

    private void initComponents() {
        // The theme colour string must be in a format Color.parseColor accepts, or it throws
        // IllegalArgumentException.
        binding.avi.setIndicatorColor(Color.parseColor(MyApplication.getInstance().user.ThemeColor));
        procuraInvoiceList = getArguments().getParcelableArrayList("parcelist");
        setProcInvoiceAdapter();
    }

    private void setProcInvoiceAdapter() {
        prcInvoiceAdapter = new PrcInvoiceAdapter(getActivity(), this);
        binding.rvCategory.setLayoutManager(new GridLayoutManager(MainActivity.parent, 2));
        binding.rvCategory.setAdapter(prcInvoiceAdapter);

        // An empty or missing list hides the grid and builds the message from the page title, so a
        // title "Invoices" gives "No Invoices available".
        if (procuraInvoiceList != null && procuraInvoiceList.size() > 0) {
            prcInvoiceAdapter.addAll(procuraInvoiceList);
        } else {
            binding.relinvoices.setVisibility(View.GONE);
            if (getArguments().getString(getString(R.string.str_page_title)) != null
                    && getArguments().getString(getString(R.string.str_page_title)).length() > 0) {
                Common.ShowErrorText(getContext(),
                        "No " + getArguments().getString(getString(R.string.str_page_title))
                                + " available", binding.layinvoices);
            } else {
                Common.ShowErrorText(getContext(),
                        "No invoices available", binding.layinvoices);
            }

        }
        // Hidden after setup and shown again only while downloadFile is in progress.
        binding.avi.setVisibility(View.GONE);
    }

    private void downloadFile(String invoiceId, String strTitle) {
        binding.avi.setVisibility(View.VISIBLE);
        // Retrofit on Android delivers these callbacks on the main thread, so they may change
        // views directly.
        MyApplication.getWsClientListenerLocal().downloadPdfFiles(invoiceId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only a body with a positive length is written; an unknown length (-1) goes the
                // same way as an empty body.
                if (response.body() != null && response.body().contentLength() > 0) {
                    if (FileDownloader.writeResponseBodyToDisk(activity, response.body())) {
                        NavigatePdf(strTitle, true);
                    } else {
                        NavigatePdf(strTitle, false);
                    }
                } else {
                    NavigatePdf(strTitle, false);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                NavigatePdf(strTitle, false);
            }
        });
    }

    private void NavigatePdf(String pageTitle, Boolean fileReady) {
        binding.avi.setVisibility(View.GONE);
        Bundle bundle = new Bundle();
        bundle.putString("pagetitle", pageTitle);
        bundle.putBoolean("file", fileReady);
        // The title and the "file" flag travel to ViewPdfFragment in the bundle.
        replaceFragment(new ViewPdfFragment(), true, false, false, bundle);
    }

    @Override
    public void onTileClick(ProcuraInvoice procInvTile) {
        // Tiles without an invoice id do nothing.
        if (procInvTile.getInvoiceID() != null && procInvTile.getInvoiceID().length() > 0) {
            String userId = "";
            String siteId = "";
            userId = localStorage.getString("id", "");
            siteId = localStorage.getString("siteId", "");
            // User types 6, 10 or 35 use the stored family id and family site id in place of their
            // own.
            if (localStorage.getInt("userType", 0) == 6 ||
                    localStorage.getInt("userType", 0) == 10 ||
                    localStorage.getInt("userType", 0) == 35
            ) {
                userId = localStorage.getString("family_id", "");
                siteId = localStorage.getString("family_siteid", "");
            }
            // Fills the invoice URL template with the site id, user id and invoice id in that
            // order, and passes the result to downloadPdfFiles.
            downloadFile(String.format(MyApplication.getInstance().url_procura_invoice, siteId,
                    userId, procInvTile.getInvoiceID()), title);
        }
    }
}
