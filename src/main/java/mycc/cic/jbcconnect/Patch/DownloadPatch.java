/*
 * Downloads a patch file in the background, then hands it to the AndFix PatchManager. RunTask
 * starts PatchService on a fixed URL. doInBackground rebuilds a "patchtest" folder under the app's
 * files directory and downloads into it through FileDownloader. onPostExecute runs on the main
 * thread. It initializes the PatchManager, loads the patches it already holds, and then adds the
 * new file on a separate thread. Both steps reach the files directory through the shared context
 * field.
 */
package mycc.cic.jbcconnect.Patch;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.alipay.euler.andfix.patch.PatchManager;

import java.io.File;
import java.io.IOException;

import mycc.cic.jbcconnect.utils.FileDownloader;

public class DownloadPatch {

    private Context context;
    private static final String PATH = "/out.apatch";

    /**
     * The context is kept for the task's whole run, because both background steps use it to find
     * the files directory.
     */
    public DownloadPatch(Context context) {
        this.context = context;
    }

    public void RunTask(){
        new PatchService().execute("https://patch-server.example/medialinks/device/out.apatch");
    }

    public class PatchService extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... info) {
            // Only the first argument is used, so execute must be given at least one URL.
            String URL = info[0];
            String extraDir = context.getFilesDir()
                    .toString();
            File folder = new File(extraDir, "patchtest");
            folder.mkdir();

            // This File has the same path as folder, so the checks below act on the patch folder
            // itself.
            File file = new File(String.valueOf(folder));

            // The folder is deleted if it exists and then recreated, so each run starts from a
            // fresh folder.
            if (file.exists()) {
                file.delete();
            }
            file.mkdirs();
            FileDownloader.downloadPatchFile(URL, file);
            Log.d("filedownload", "success");

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            final PatchManager patchManager = new PatchManager(context);
            // This is the app version string given to PatchManager. loadPatch must come after
            // init.
            patchManager.init("125");
            patchManager.loadPatch();

            // addPatch works on files and can throw IOException, so it runs off the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The path expects the download to be saved inside patchtest under the
                        // file name in PATH.
                        String patchFileString = context.getFilesDir().getAbsolutePath()
                                + "/patchtest" + PATH;
                        File patchFile = new File(patchFileString);

                        // If no file arrived under that name, nothing is added and the patches
                        // loaded above stay in effect.
                        if(patchFile.exists()) {
                            patchManager.addPatch(patchFileString);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

}
