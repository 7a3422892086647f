// Stand-in for AndroidPdfViewer's scroll handle (see ../PDFView.java, which shows the open page itself).
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;

public class DefaultScrollHandle {

    public DefaultScrollHandle(Context context) {
    }
}
