// Stand-in for AndroidPdfViewer's PDFView (com.github.barteksc.pdfviewer; its pdfium renderer is native code that
// can't run here): opens the PDF file, counts its pages, shows which page is open and reports the pages to the
// app's listeners. It draws no page content.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends TextView {

    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public Configurator fromUri(Uri uri) {
        return new Configurator(new File(uri.getPath()));
    }

    public void recycle() {
        setText("");
    }

    public class Configurator {
        private final File file;
        private int defaultPage;
        private OnLoadCompleteListener onLoad;
        private OnPageChangeListener onPageChange;

        Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        /**
         * The flag is ignored in this stub; in the library it decides whether pages can be swiped.
         */
        public Configurator enableSwipe(boolean enable) {
            return this;
        }

        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoad = listener;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            onPageChange = listener;
            return this;
        }

        public Configurator scrollHandle(DefaultScrollHandle handle) {
            return this;
        }

        public void load() {
            String text;
            try {
                text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
            } catch (IOException e) {
                // An unreadable file ends the load silently here, while the library reports load
                // failures to an onError listener, which this Configurator cannot set.
                return;
            }
            int pages = 0;
            for (Matcher m = PAGE.matcher(text); m.find(); )
                pages++;
            if (!text.startsWith("%PDF-") || pages == 0)
                return;
            int page = Math.min(defaultPage, pages - 1);
            setText("Page " + (page + 1) + " of " + pages);
            if (onLoad != null)
                onLoad.loadComplete(pages);
            if (onPageChange != null)
                onPageChange.onPageChanged(page, pages);
        }
    }
}
