// Stand-in for PdfViewPager's FileUtil (see ../RemotePDFViewPager.java).
package es.voghdev.pdfviewpager.library.util;

public class FileUtil {

    /** The last part of the URL's path: the name a download is saved under. */
    public static String extractFileNameFromURL(String url) {
        String path = url.replaceAll("[?#].*", "");
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
