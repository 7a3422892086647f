/*
 * Shows a loading dialog, requests the URL asynchronously through the app's web-service client,
 * writes the body to disk, then hands the title and a success flag to ViewPdfFragment through the
 * main activity. A failed request still opens the fragment, with the flag false.
 */
package mycc.cic.jbcconnect.utils;

import android.os.Bundle;

import mycc.cic.jbcconnect.Fragments.ViewPdfFragment;
import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.MyApplication;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Downloads a tile's document (its tag: a link, or a path on the app server) and opens it in
 * ViewPdfFragment under the tile's name.
 */
public class DownloadFile {

    public void runDownload(String url, String name, String refcode) {
        final MainActivity activity = MainActivity.parent;
        Common.showLoadingDialog(activity);
        MyApplication.getWsClientListenerLocal().downloadPdfFiles(url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Common.hideLoadingDialog();
                // Retrofit gives a null body for error responses, and writeResponseBodyToDisk
                // turns that into false, so the viewer gets file=false.
                showDocument(name, FileDownloader.writeResponseBodyToDisk(activity, response.body()));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Common.hideLoadingDialog();
                showDocument(name, false);
            }
        });
    }

    private void showDocument(String title, boolean isDownloaded) {
        // The activity may be gone by the time the callback runs; then nothing is shown.
        if (MainActivity.parent == null)
            return;
        Bundle bundle = new Bundle();
        bundle.putString("pagetitle", title);
        bundle.putBoolean("file", isDownloaded);
        MainActivity.parent.replaceFragment(new ViewPdfFragment(), true, false, false, bundle);
    }
}
