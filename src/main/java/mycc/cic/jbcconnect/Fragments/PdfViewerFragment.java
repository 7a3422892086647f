/*
 * Shows a remote PDF whose address comes from the "url" argument. onCreateView builds a
 * RemotePDFViewPager with this fragment as its DownloadFile listener. When onSuccess reports the
 * download, a PDFPagerAdapter is attached and the pager is swapped into the root layout. The
 * adapter is closed before being replaced and when the fragment is destroyed.
 */
package mycc.cic.jbcconnect.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import es.voghdev.pdfviewpager.library.RemotePDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.util.FileUtil;

import mycc.cic.jbcconnect.R;

public class PdfViewerFragment extends Fragment implements DownloadFile.Listener {

    View view;
    RemotePDFViewPager remotePDFViewPager;
    PDFPagerAdapter adapter;
   String url;
    LinearLayout root;

    public PdfViewerFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view=inflater.inflate(R.layout.fragment_pdf_viewer, container, false);
        root = (LinearLayout) view.findViewById(R.id.remote_pdf_root);
        Bundle bundle= getArguments();
        if(bundle!=null)
        {
            // Without arguments, url stays null and is passed to the pager as it is.
            url= bundle.getString("url");

        }
        this.setDownloadButtonListener();
        return view;

    }
    protected void setDownloadButtonListener() {
        Context context= getContext();
        // The pager is not in the layout yet; updateLayout adds it only after a successful
        // download.
        remotePDFViewPager = new RemotePDFViewPager(context, url, this);
        remotePDFViewPager.setId(R.id.pdfViewPager);
    }


    @Override
    public void onSuccess(String url, String destinationPath) {
        Context context = getContext();
        // A null context means the fragment is no longer attached, so the result is dropped.
        if (context == null) {
            return;
        }
        if (adapter != null) {
            adapter.close();
        }
        // The adapter opens the file by the name extracted from the URL, not by destinationPath.
        adapter=new PDFPagerAdapter(context, FileUtil.extractFileNameFromURL(url));
        remotePDFViewPager.setAdapter(adapter);
        updateLayout();
    }

    public void updateLayout() {
        // Clears whatever root held before, so the pager becomes its only child and fills the
        // width.
        root.removeAllViewsInLayout();
        root.addView(remotePDFViewPager, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onFailure(Exception e) {
        // Failures are only logged, and root keeps its earlier contents.
        e.printStackTrace();
    }

    @Override
    public void onProgressUpdate(int progress, int total) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(adapter != null){
            adapter.close();
        }
    }
}
