// Stand-in for AndroidPdfViewer's page listener (see ../PDFView.java).
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
