/*
 * Streams bytes from an HTTP response, base64 text or a raw URL connection into files through one
 * copy loop. Documents always land in Documents/Connect/docs.pdf under the app's external files
 * directory, replacing the previous one, and that path is published in Common.URL_FILES for the
 * viewer; patch files go to the given directory.
 */
package mycc.cic.jbcconnect.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import okhttp3.ResponseBody;

/**
 * Saves downloaded documents where ViewPdfFragment opens them (Common.URL_FILES), and fetches
 * patch files.
 */
public class FileDownloader {

    /**
     * Writes a downloaded file; false when there is nothing to write or writing fails.
     */
    public static boolean writeResponseBodyToDisk(Context context, ResponseBody body) {
        if (body == null)
            return false;
        return writeDocument(context, body.byteStream());
    }

    /**
     * Writes a document sent as base64 text (optionally a "data:...;base64," URI).
     */
    public static boolean writeResponseBodyToDisk11(Context context, String content) {
        try {
            // For "data:application/pdf;base64,..." only the text after the first comma is
            // decoded.
            if (content.startsWith("data:"))
                content = content.substring(content.indexOf(',') + 1);
            return writeDocument(context, new ByteArrayInputStream(Base64.decode(content, Base64.DEFAULT)));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Downloads url into dir as out.apatch, the name DownloadPatch loads.
     */
    public static void downloadPatchFile(String url, File dir) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Any status other than 200 writes nothing.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK)
                copy(connection.getInputStream(), new File(dir, "out.apatch"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }

    private static boolean writeDocument(Context context, InputStream inputStream) {
        File folder = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "Connect");
        // If the folder cannot be made, FileOutputStream throws and the method returns false.
        folder.mkdirs();
        File file = new File(folder, "docs.pdf");
        try {
            long size = copy(inputStream, file);
            // Set before the size check, so it names the last written file even when that file is
            // empty.
            Common.URL_FILES = file.getAbsolutePath();
            // An empty stream counts as failure: zero bytes copied gives false.
            return size > 0;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static long copy(InputStream inputStream, File file) throws IOException {
        long size = 0;
        // Closes both the caller's stream and the file, even when read or write throws.
        try (InputStream in = inputStream; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                size += read;
            }
        }
        return size;
    }
}
