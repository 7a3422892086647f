/*
 * Shows one document named by the launching intent's "url" extra, with the "title" extra as the
 * toolbar title. The url, with the app server prefix stripped, goes to runDownload. runDownload
 * blocks the screen with a progress dialog and fetches in one of two ways. Addresses containing
 * "ver=2.0" return JSON that holds either content to write to disk or a web link for
 * FileFragment22. Other addresses download a raw body to disk. Results appear as fragments added
 * to the webFragment container, and onNewIntent repeats the process for a new url while the
 * activity stays open.
 */
package mycc.cic.jbcconnect;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.JsonElement;

import mycc.cic.jbcconnect.Fragments.FileFragment22;
import mycc.cic.jbcconnect.Fragments.ViewPdfFragment;
import mycc.cic.jbcconnect.utils.FileDownloader;
import mycc.cic.jbcconnect.utils.LocalStorage;
import mycc.cic.jbcconnect.utils.views.CustomTextView;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WebActivity extends AppCompatActivity {
    WebView webView;
    LocalStorage localStorage;
    Bundle b=null;
    /**
     * Text shown in place of a document when no url is given or the server returns empty content
     * or an empty link.
     */
    CustomTextView custNodata;
    ProgressBar mProgressBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);// removes status bar
        setContentView(R.layout.activity_web);
        localStorage= LocalStorage.getInstance(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // A non-empty "theme" must be a colour string that Color.parseColor accepts. An empty one
        // leaves the toolbar colour from the layout.
        if(localStorage.getString("theme","").length()>0)
        toolbar.setBackgroundColor(Color.parseColor(localStorage.getString("theme","")));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        webView = (WebView)findViewById(R.id.webnotif);
        mProgressBar = (ProgressBar)findViewById(R.id.pgnotif);
        custNodata=(CustomTextView)findViewById(R.id.tvNoData) ;
        webView.clearHistory();

        if(!(getIntent().getStringExtra("title")==null ||(getIntent().getStringExtra("title").length()<=0)))
        {
            // Removes the phrase "Tap here to view" from the title. For example, "Report Tap here
            // to view" becomes "Report " with its trailing space.
            getSupportActionBar().setTitle(getIntent().getStringExtra("title").replace("Tap here to view",""));

        }
        boolean urlGiven = !(getIntent().getStringExtra("url")==null ||(getIntent().getStringExtra("url").length()<=0));
        // After a recreate the restored document fragment stays; it is fetched again only when none came back.
        if(urlGiven && (savedInstanceState==null || getSupportFragmentManager().findFragmentById(R.id.webFragment)==null))
        {
            String strURL = getIntent().getStringExtra("url");
                               // The AppServer prefix is stripped, so AppServer followed by
                               // "files/a.pdf" becomes "files/a.pdf". A url without the prefix
                               // passes unchanged.
                               runDownload(strURL.replace(MyApplication.getInstance().AppServer,""));
            if(getIntent().getExtras()!=null)
            getIntent().getExtras().clear();
        }
        else if(!urlGiven)
        {
          custNodata.setVisibility(View.VISIBLE);
          custNodata.setText("No document available");
        }
    }

    /**
     * Called from onCreate and onNewIntent with a path whose server prefix has been removed. The
     * progress dialog cannot be cancelled, so the screen stays blocked until a callback dismisses
     * it. Retrofit's enqueue delivers those callbacks on the Android main thread, which is why
     * they touch views and fragments directly.
     */
    public void runDownload(String strURL)
    {
        final ProgressDialog pg = new ProgressDialog(WebActivity.this);
        pg.setMessage("Loading...");
        pg.setCancelable(false);
        pg.show();

        // Versioned addresses go to getdatafiles and come back as JSON rather than file bytes.
        if(strURL.contains("ver=2.0"))
        {

            Call<JsonElement> seticthcommupdate = MyApplication.getWsClientListenerLocal().getdatafiles(strURL);
            seticthcommupdate.enqueue(new Callback<JsonElement>() {
                @Override
                public void onResponse(Call<JsonElement> call, retrofit2.Response<JsonElement> response) {
                    pg.dismiss();
                    // An empty body still opens the PDF viewer, told that nothing was saved.
                    if(response.body()==null)
                    {
                        NavigatePdf(strURL,false);
                        return;
                    }
                    try {
                        JSONObject object = new JSONObject(response.body().toString());
                        // With isContent true and non-empty content, the content is written by
                        // writeResponseBodyToDisk11 and the viewer opens with the result. With
                        // isContent false and a non-empty weblink, FileFragment22 opens on it. An
                        // empty field shows the no-document text. A missing isContent, content or
                        // weblink key leaves the screen blank.
                        if(object.has("isContent"))
                        {
                            if(object.getBoolean("isContent"))
                            {
                                if(object.has("content"))
                                {


                                    if(!(object.getString("content")==null ||(object.getString("content").length()<=0)))
                                    {
                                        if(FileDownloader.writeResponseBodyToDisk11(WebActivity.this, object.getString("content")))
                                        {
                                            NavigatePdf(strURL,true);
                                        }
                                        else
                                        {
                                            NavigatePdf(strURL,false);
                                        }
                                    }
                                    else{
                                        custNodata.setVisibility(View.VISIBLE);
                                        custNodata.setText("No document available");
                                    }

                                }
                            }
                            else{
                                if(object.has("weblink"))
                                {
                                    if(!(object.getString("weblink")==null ||(object.getString("weblink").length()<=0)))
                                    {
                                        Bundle bundle =new Bundle();
                                        bundle.putString("Key","Nolabel");
                                        bundle.putString("tag",object.getString("weblink"));
                                        bundle.putString("pagetitle", "document");
                                        FileFragment22 webFragment = new FileFragment22();
                                        webFragment.setArguments(bundle);
                                        FragmentManager fragmentManager = getSupportFragmentManager();
                                        FragmentTransaction ft = fragmentManager.beginTransaction();
                                        ft.add(R.id.webFragment, webFragment, FileFragment22.class.getSimpleName());
                                        ft.addToBackStack(FileFragment22.class.getSimpleName());
                                        // commitAllowingStateLoss lets the transaction run even
                                        // when the response arrives after the activity has saved
                                        // its state. A fragment added then can be lost on restore.
                                        ft.commitAllowingStateLoss();
                                    }
                                    else{
                                        custNodata.setVisibility(View.VISIBLE);
                                        custNodata.setText("No document available");
                                    }
                                }
                            }

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<JsonElement> call, Throwable t) {
                    pg.dismiss();
                    // A network failure also opens the viewer, with "file" set to false.
                    NavigatePdf(strURL,false);
                }
            });
        }
        else{
        // Other addresses are fetched as a raw ResponseBody for FileDownloader to write.
        Call<ResponseBody> call = MyApplication.getWsClientListenerLocal().downloadPdfFiles(strURL);
        call.enqueue(new Callback<ResponseBody>() {
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                pg.dismiss();

                // The boolean from writeResponseBodyToDisk becomes the viewer's "file" flag, so a
                // failed write still opens the viewer, marked as not saved.
                if(FileDownloader.writeResponseBodyToDisk(WebActivity.this, response.body()))
                {
                    NavigatePdf(strURL,true);
                }
                else
                {
                    NavigatePdf(strURL,false);
                }
            }

            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pg.dismiss();
                NavigatePdf(strURL,false);
            }
        });
        }
    }

    /**
     * Adds a ViewPdfFragment to the webFragment container and the back stack, with "file" telling
     * it whether the download reached disk. Each call adds rather than replaces, so a second
     * document from onNewIntent sits on top of the first and back removes it.
     */
    private void NavigatePdf(String url,Boolean isDownloaded)
    {
        Bundle bundle =new Bundle();
        bundle.putString("pagetitle", "document");
        bundle.putBoolean("file", isDownloaded);
        ViewPdfFragment pdfFragment = new ViewPdfFragment();
        pdfFragment.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(R.id.webFragment, pdfFragment, "pdfFragment");
        ft.addToBackStack("pdfFragment");
        ft.commitAllowingStateLoss();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
       // getIntent still returns the first intent here, because onNewIntent does not replace it.
       // Its url and title are dropped, and the new intent's values are used below.
       getIntent().removeExtra("url");
       getIntent().removeExtra("title");

        webView.clearHistory();
        if(!(intent.getStringExtra("title")==null ||(intent.getStringExtra("title").length()<=0)))
        {
            getSupportActionBar().setTitle(intent.getStringExtra("title").replace("Tap here to view",""));
        }
        // Without a url, the current document stays and a short "Invalid Link" toast appears.
        if(!(intent.getStringExtra("url")==null ||(intent.getStringExtra("url").length()<=0)))
        {
           String strURL= intent.getStringExtra("url");
            runDownload(strURL.replace(MyApplication.getInstance().AppServer,""));
            if(intent.getExtras()!=null)
            intent.getExtras().clear();
        }
        else
            Toast.makeText(this,"Invalid Link",Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up finishes this screen and starts MainActivity, instead of simply returning to whatever
        // screen came before.
        finish();
        Intent i=new Intent(this,MainActivity.class);
        startActivity(i);
        return true;
    }
}
