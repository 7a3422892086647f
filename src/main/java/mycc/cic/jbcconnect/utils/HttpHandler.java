package mycc.cic.jbcconnect.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import mycc.cic.jbcconnect.MainActivity;

/**
 * Plain GET requests for the url_* templates, bundled JSON assets, and the job info dialog.
 */
public class HttpHandler {

    /**
     * The body of a GET on reqUrl, or null when the request fails.
     */
    public String makeServiceCall(String reqUrl) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(reqUrl).openConnection();
            connection.setRequestMethod("GET");
            return Common.convertStreamToString(connection.getInputStream());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }

    /**
     * The text of a file under assets/, or "" when it cannot be read.
     */
    public String ReadAssets(Context context, String fileName) {
        try (InputStream inputStream = context.getAssets().open(fileName)) {
            return Common.convertStreamToString(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Job details by position: title, services (notes included), description, date,
     * "resident Room no : x", notes, tag, category.
     */
    public static void ShowInfo(String[] info) {
        if (MainActivity.parent == null)
            return;
        StringBuilder message = new StringBuilder();
        appendLine(message, "Category", info[7]);
        appendLine(message, "Date", info[3]);
        appendLine(message, "Resident", info[4]);
        appendLine(message, "Services", info[1]);
        appendLine(message, "Description", info[2]);
        new AlertDialog.Builder(MainActivity.parent)
                .setTitle(info[0])
                .setMessage(message.toString())
                .setPositiveButton("OK", null)
                .show();
    }

    private static void appendLine(StringBuilder message, String label, String value) {
        if (TextUtils.isEmpty(value))
            return;
        if (message.length() > 0)
            message.append("\n\n");
        message.append(label).append(": ").append(value);
    }
}
