/*
 * Shows a resident's invoices in one of two modes, chosen by the ref code passed in the arguments.
 * When that code is "btnmyinvoices" in any letter case, tiles are read from a bundled asset file
 * and shown through InvoiceAdapter. Otherwise invoices are requested from the web service and
 * shown through PrcInvoiceAdapter. The results arrive in the IParserListener callbacks, and any
 * failure hides the list and shows an error text. A tile click in either adapter builds a download
 * URL from ids kept in LocalStorage, downloads the file, then opens ViewPdfFragment with the title
 * and whether the file was saved.
 */
package mycc.cic.jbcconnect.Fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import mycc.cic.jbcconnect.Adapters.InvoiceAdapter;
import mycc.cic.jbcconnect.Adapters.PrcInvoiceAdapter;
import mycc.cic.jbcconnect.AuthWebApi.IParserListener;
import mycc.cic.jbcconnect.AuthWebApi.WSUtils;
import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.Models.ProcuraInvoice;
import mycc.cic.jbcconnect.Models.ResidentBrief;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.databinding.FragmentPageBinding;
import mycc.cic.jbcconnect.utils.Common;
import mycc.cic.jbcconnect.utils.FileDownloader;
import mycc.cic.jbcconnect.utils.HttpHandler;
import mycc.cic.jbcconnect.utils.LocalStorage;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InvoicesFragment extends BaseFragment implements IParserListener, InvoiceAdapter.IItemClick,
        PrcInvoiceAdapter.IItemClick {
    private static final String TAG = "InvoicesFragment";
    private View rootView;
    private FragmentPageBinding binding;
    private List<ResidentBrief> invoicesList;
    private InvoiceAdapter invoiceAdapter;
    PrcInvoiceAdapter prcInvoiceAdapter;
    List<ProcuraInvoice> procuraInvoiceList;
    /**
     * Starts empty and is replaced only by a non-empty ref code argument, so a missing or blank
     * argument leads to the remote request path.
     */
    String strRefcode = "";
    LocalStorage localStorage;
    /**
     * Filled in onStart and reused as the PDF page title when a remote invoice tile is clicked.
     */
    String title = "";

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs after onCreateView and again on every restart, so the header text is reset
        // each time. Arguments must be set, or getArguments() returns null here.
        title = getArguments().getString(getString(R.string.str_page_title));
        MainActivity.textViewHome.setText(title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_page, container, false);
        rootView = binding.getRoot();
        initComponents();
        // Assigned after initComponents because only the click handlers read it, and they run
        // later.
        localStorage = LocalStorage.getInstance(activity);
        return rootView;
    }

    private void initComponents() {
        // The theme colour must be a string Color.parseColor accepts, such as "#RRGGBB", or it
        // throws IllegalArgumentException.
        binding.avi.setIndicatorColor(Color.parseColor(MyApplication.getInstance().user.ThemeColor));
        if(getArguments().getString(getString(R.string.str_ref_code))!=null && getArguments().getString(getString(R.string.str_ref_code)).length()>0)
            strRefcode=getArguments().getString(getString(R.string.str_ref_code));
        // Lower-casing before contentEquals makes the match case-insensitive, so "btnMyInvoices"
        // also selects the asset path.
        if(strRefcode.toLowerCase().contentEquals("btnmyinvoices")){
            setInvoiceAdapter();
            parseInvoices();
        }else {
            requestForInvoces();
        }
    }

    private void setInvoiceAdapter() {
        invoiceAdapter = new InvoiceAdapter(getActivity(),this);
        // Both adapters use the same RecyclerView with a two-column grid, and the one set last
        // replaces the other.
        binding.rvCategory.setLayoutManager(new GridLayoutManager(MainActivity.parent,2));
        binding.rvCategory.setAdapter(invoiceAdapter);
    }

    private void setProcInvoiceAdapter() {
        prcInvoiceAdapter = new PrcInvoiceAdapter(getActivity(),this);
        binding.rvCategory.setLayoutManager(new GridLayoutManager(MainActivity.parent,2));
        binding.rvCategory.setAdapter(prcInvoiceAdapter);
        // The adapter gets rows only when the list is non-empty. Otherwise the list container is
        // hidden and the text "No <page title> available" is shown, or "No invoices available"
        // when the title argument is missing or blank.
        if(procuraInvoiceList!=null && procuraInvoiceList.size()>0)
            prcInvoiceAdapter.addAll(procuraInvoiceList);
        else{
            binding.relinvoices.setVisibility(View.GONE);
            if(getArguments().getString(getString(R.string.str_page_title))!=null && getArguments().getString(getString(R.string.str_page_title)).length()>0)
                Common.ShowErrorText(getContext(),"No "+getArguments().getString(getString(R.string.str_page_title))+" available", binding.layinvoices);
            else
                Common.ShowErrorText(getContext(),"No invoices available", binding.layinvoices);
        }

    }

    // Requests invoices from six months back to six months ahead
    private void requestForInvoces() {
        // The calendar is shifted back six months and then forward twelve on the same instance, so
        // the end lands six months after now. When the target month is shorter, Calendar clamps
        // the day to that month's last day.
        Calendar c = Calendar.getInstance();c.add(Calendar.MONTH, -6);
        Date dStart = c.getTime();
        // Locale.US keeps the digits ASCII whatever the device locale, giving strings like
        // "2024-01-31"-style yyyy-MM-dd.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);String strStartDate = df.format(dStart);
        c.add(Calendar.MONTH, 12);
        String strEndDate = df.format(c.getTime());
        binding.avi.show();
        Call<JsonElement> call;
        // A userType of 5 queries with the user's own site and id. Every other type uses the
        // family site id and family id.
        if(MyApplication.getInstance().user.userType==5)
        call = MyApplication.getWsClientListenerLocal().getInvoices(MyApplication.getInstance().user.siteId, MyApplication.getInstance().user.id,strStartDate,strEndDate);
        else
        call = MyApplication.getWsClientListenerLocal().getInvoices(MyApplication.getInstance().user.familySiteId, MyApplication.getInstance().user.familyId,strStartDate,strEndDate);
        // Code 111 tags this call, so successResponse can tell its result apart.
        new WSUtils().requestForJsonObject(getActivity(),111, call, this);
    }

    @Override
    public void successResponse(int requestCode, Object resultObject) {
        // Results carrying any other request code are ignored, and the spinner stays up for them.
        if(requestCode==111){
            try {
                // If "procuraInvoices" is missing, a JSONException is thrown and caught here. An
                // empty array leaves the list empty, and the adapter shows "No ... available".
                JSONObject object = new JSONObject(resultObject.toString());JSONArray tiles = object.getJSONArray("procuraInvoices");
                if(tiles.length()>0){
                    // The anonymous TypeToken subclass keeps the generic ArrayList<ProcuraInvoice>
                    // type at runtime, so Gson builds ProcuraInvoice objects rather than maps.
                    Type listType = new TypeToken<ArrayList<ProcuraInvoice>>() {
                    }.getType();
                    procuraInvoiceList = new Gson().fromJson(tiles.toString(), listType);
                    }setProcInvoiceAdapter();binding.avi.hide();
            } catch (JSONException e) {
                e.printStackTrace();
                // The adapter is still set after a parse failure, so the empty-state text appears
                // and the spinner is hidden.
                setProcInvoiceAdapter();binding.avi.hide();
            }
        }
    }

    private void parseInvoices() {
        // The spinner is hidden at once because the asset is read synchronously on this thread.
        binding.avi.hide();
        try {
            String jsonStr = new HttpHandler().ReadAssets(activity, "invoice_brief.json");JSONObject jsonObject = new JSONObject(jsonStr);
            // The array key comes from the str_tiles string resource, so it must match the key
            // used in invoice_brief.json.
            JSONArray tiles = jsonObject.getJSONArray(getString(R.string.str_tiles));
            Type listType = new TypeToken<ArrayList<ResidentBrief>>() {}.getType();
            invoicesList = new Gson().fromJson(tiles.toString(), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // After a parse failure invoicesList stays null, and the grid is left empty with no
        // message.
        if (invoicesList!=null && invoicesList.size()>0) invoiceAdapter.addAll(invoicesList);
    }

    @Override
    public void unSuccessResponse(int requestCode, Object resultObject) {
        // Every failure callback below hides the spinner and the list container before showing its
        // own text. This one shows the str_reqlogin resource text.
        binding.avi.hide();
        Log.e("AppInstallReceiver", "unSuccessResponse: "+requestCode);
        binding.relinvoices.setVisibility(View.GONE);
        Common.ShowErrorText(getContext(),getString(R.string.str_reqlogin), binding.layinvoices);
    }

    @Override
    public void errorResponse(int requestCode, String error) {
        binding.avi.hide();
        Log.e("AppInstallReceiver", "errorResponse "+error);
        binding.relinvoices.setVisibility(View.GONE);
        Common.ShowErrorText(getContext(),"No invoices available", binding.layinvoices);
    }
    @Override
    public void noInternetConnection(int requestCode) {
        binding.avi.hide();
        Log.e("AppInstallReceiver", "noInternetConnection");
        binding.relinvoices.setVisibility(View.GONE);
        Common.ShowErrorText(getContext(),"Check Internet Connection", binding.layinvoices);
    }
    @Override
    public void onTileClick(ResidentBrief brief) {
        // userid defaults to the stored "id". userType 6, 10 or 35 switches it to "family_id", and
        // a missing userType reads as 0, which keeps "id".
        String url="";String userid = localStorage.getString("id", "");
        if(localStorage.getInt("userType", 0) == 6 ||localStorage.getInt("userType", 0) == 10
                ||localStorage.getInt("userType", 0) == 35)
            userid = localStorage.getString("family_id", "");
        // Only the filetype differs between the two cases. For userid 42 and refcode "INV", the
        // URL is the stored server followed by
        // "/api/Invoices/GetMyInvoices?userid=42&filetype=INV".
        if(brief.refcode.contentEquals("INV"))//"Download Invoice"
            url = localStorage.getString("server", "")+String.format("/api/Invoices/GetMyInvoices?userid=%s&filetype=INV",userid);
        else if(brief.refcode.contentEquals("STM"))//"Download Statement"
            url = localStorage.getString("server", "")+String.format("/api/Invoices/GetMyInvoices?userid=%s&filetype=STM",userid);
        downloadFile(url,brief.name);
    }

    private void downloadFile(String url, String strTitle) {
        // The spinner is shown through visibility, and NavigatePdf hides it the same way on every
        // outcome.
        binding.avi.setVisibility(View.VISIBLE);
        Call<ResponseBody> call = MyApplication.getWsClientListenerLocal().downloadPdfFiles(url);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Boolean bolDwnld = false;
                // OkHttp reports -1 for an unknown length, so both an empty body and an
                // unknown-length body count as not downloaded.
                if (response.body() != null && response.body().contentLength()>0) {
                    // writeResponseBodyToDisk reports whether the write succeeded, and that result
                    // becomes the "file" flag passed on.
                    if(FileDownloader.writeResponseBodyToDisk(activity, response.body())){
                        bolDwnld = true;
                        NavigatePdf(strTitle,true);
                    }else NavigatePdf(strTitle,bolDwnld);
                } else {
                    // The unread body is closed to release its connection.
                    if (response.body() != null) response.body().close();
                    NavigatePdf(strTitle,bolDwnld);
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure still opens the PDF screen, with "file" false, so every click
                // ends on ViewPdfFragment.
                NavigatePdf(strTitle,false);
            }
        });
    }


    private void NavigatePdf(String strTitle, Boolean bolDwnld) {
        binding.avi.setVisibility(View.GONE);
        // ViewPdfFragment receives its title under "pagetitle" and the download result under
        // "file".
        Bundle bundle = new Bundle();bundle.putString("pagetitle",strTitle);bundle.putBoolean("file",bolDwnld);
        replaceFragment(new ViewPdfFragment(),true,false,false,bundle);
    }

    @Override
    public void onTileClick(ProcuraInvoice invoice) {
        // Invoices with a null or empty ID do nothing when clicked.
        if(invoice.getInvoiceID()!=null && invoice.getInvoiceID().length()>0){
            String userid = localStorage.getString("id", ""), siteid = localStorage.getString("siteId", "");
            if(localStorage.getInt("userType", 0) == 6 ||localStorage.getInt("userType", 0) == 10
                    ||localStorage.getInt("userType", 0) == 35) {
                // For these user types the family site id replaces the site id as well as the user
                // id.
                userid = localStorage.getString("family_id", "");siteid = localStorage.getString("family_siteid","");
            }
            // url_procura_invoice is filled as a format string with the site id, the user id and
            // the invoice ID, in that order.
            downloadFile(String.format(MyApplication.getInstance().url_procura_invoice,siteid,userid,invoice.getInvoiceID()),title);
        }
    }

}
