/*
 * Displays the PDF stored at Common.URL_FILES when the arguments carry file=true and the file is
 * non-empty; otherwise it hides the viewer and shows a "No … available" message built from the
 * page title. With a "showtool" argument it installs its own toolbar on the host LoginActivity,
 * with a close button that pops the back stack. The file is deleted in onDestroy, so it is gone
 * once the fragment is destroyed.
 */
package mycc.cic.jbcconnect.Fragments;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;
import androidx.fragment.app.Fragment;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

import java.io.File;
import java.io.IOException;

import mycc.cic.jbcconnect.LoginActivity;
import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.utils.Common;

public class ViewPdfFragment extends Fragment implements OnPageChangeListener, OnLoadCompleteListener {
    private PDFView pdfview;
    LinearLayout LLView;
    View view;
    /**
     * File and Uri are fixed when the fragment is constructed; whether the file has content is
     * checked only in onCreateView.
     */
    File pdfFile= new File(Common.URL_FILES);
    Uri uri = Uri.fromFile(pdfFile);
    /**
     * Default message, replaced by a title-based one when a page title is given.
     */
    String strMsg="No document available";

    @Override
    public void onStart() {
        super.onStart();
        if(getArguments()!=null) {
            String strTitle = getArguments().getString(getString(R.string.str_page_title));
            if(getArguments().getString(getString(R.string.str_page_title))!=null&&getArguments().getString(getString(R.string.str_page_title)).length()>0) {
                // The title and message are only updated while MainActivity.parent is non-null.
                if (MainActivity.parent != null) {
                    MainActivity.textViewHome.setText(strTitle);
                    strMsg="No "+strTitle+" available";
                }
            }
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_view_pdf, container, false);
        pdfview = (PDFView) view.findViewById(R.id.pdfView);
        LLView=view.findViewById(R.id.llPdfview);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The mere presence of "showtool" turns the toolbar on; the host must then be a
            // LoginActivity or the casts below throw ClassCastException.
            if (bundle.containsKey("showtool")) {
                Toolbar toolbarPdf = (Toolbar) view.findViewById(R.id.toolbarpdf);

                ((LoginActivity) getActivity()).setSupportActionBar(toolbarPdf);
                ((LoginActivity) getActivity()).getSupportActionBar().setTitle("");
                toolbarPdf.setVisibility(View.VISIBLE);
                ImageView toolclose = (ImageView) view.findViewById(R.id.toolclose);
                toolclose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        getActivity().getSupportFragmentManager().popBackStackImmediate();

                    }
                });
            }
        }
        // The message is built here because onStart runs after onCreateView: a title of
        // "Newsletter" gives "No Newsletter available".
        if(bundle!=null&&bundle.getString(getString(R.string.str_page_title))!=null&&bundle.getString(getString(R.string.str_page_title)).length()>0)
        strMsg="No "+bundle.getString(getString(R.string.str_page_title))+" available";

        if (bundle == null) {
            pdfview.setVisibility(View.GONE);
            Common.ShowErrorText(getContext(), strMsg, LLView);
        } else {

            // getBoolean returns false when "file" is missing, which leads to the message.
            if (bundle.getBoolean("file")) {
                // length() is 0 for both a missing and an empty file, so both show the message.
                if(pdfFile.length()>0) {

                    if (pdfview != null) {

                        // Opens at the first page with swiping, annotation rendering and a scroll
                        // handle; the load and page-change callbacks go to this fragment, where
                        // they do nothing.
                        pdfview.fromUri(uri)
                                .defaultPage(0)
                                .enableSwipe(true)
                                .enableAnnotationRendering(true)
                                .onLoad(this)
                                .onPageChange(this)
                                .scrollHandle(new DefaultScrollHandle(getActivity()))
                                .load();

                    }
                }
                else {
                    pdfview.setVisibility(View.GONE);
                    Common.ShowErrorText(getContext(), strMsg, LLView);
                }
            } else {
                pdfview.setVisibility(View.GONE);
                Common.ShowErrorText(getContext(), strMsg, LLView);
            }
        }
        return view;
    }

    @Override
    public void onPageChanged(int page, int pageCount) {

    }

    @Override
    public void loadComplete(int nbPages) {

    }

    @Override
    public void onDestroy() {
        // Releases the viewer's rendering resources before the reference is dropped.
        pdfview.recycle();
        pdfview = null;
        // Deleting the file here means a later instance finds length 0 and shows the message
        // unless the file is written again.
        if(pdfFile.exists()) {
            try {
                pdfFile.getCanonicalFile().delete();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Navigates up to the parent activity declared for the host, then still returns the
            // superclass result.
            NavUtils.navigateUpFromSameTask(getActivity());
        }
        return super.onOptionsItemSelected(item);
    }

}
