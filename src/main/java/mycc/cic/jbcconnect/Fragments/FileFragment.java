package mycc.cic.jbcconnect.Fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
import com.google.gson.JsonElement;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import mycc.cic.jbcconnect.AuthWebApi.ApiInterface;
import mycc.cic.jbcconnect.AuthWebApi.IParserListener;
import mycc.cic.jbcconnect.AuthWebApi.WSUtils;
import mycc.cic.jbcconnect.Fragments.Web.IntranetFragment;
import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.PdfActivity;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.utils.Common;
import mycc.cic.jbcconnect.utils.DownloadFile;
import mycc.cic.jbcconnect.utils.LocalStorage;
import mycc.cic.jbcconnect.utils.MessageDialog;
import mycc.cic.jbcconnect.utils.PopupUtils;
import mycc.cic.jbcconnect.utils.views.CustomTextView;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Implements IParserListener to receive web-service replies keyed by request code,
 * PopupUtils.IItemClick to receive credentials typed into the login popup, and OnTouchListener so
 * a touch on the login page can open that popup.
 */
public class FileFragment extends BaseFragment implements IParserListener, PopupUtils.IItemClick, View.OnTouchListener {

    // region instance variables
    ScrollView scrTerms;
    CustomTextView txt_view_title;
    View view;
    ProgressBar mProgressBar;
    WebView newView;
    WebView webView;
    /**
     * Request code matched in onActivityResult for the single-Uri upload callback; that branch is
     * reached only below Lollipop.
     */
    private final static int FILECHOOSER_RESULTCODE = 1;
    /**
     * Content URI of the temporary photo file the camera apps are asked to write into;
     * onActivityResult returns it when the picker reports success without data.
     */
    Uri imageUri;
    File main_file;
    int i = 0;
    /**
     * Runned becomes true once credentials have been injected into the current load, so later
     * finishes of the same URL do not submit the form again; it is reset to false before each
     * reload with new credentials.
     */
    boolean Runned, data;
    /**
     * mainurl is the start page that Home and every reload go back to; username/password are
     * injected for most ref codes and MFusername/MFpassword for "mindfit"; GETusername/GETpassword
     * copy credentials the server is known to hold, and while both are empty the tap-to-login
     * prompt is offered; LoadedURL is the last finished URL, read by onTouch; strIntranet keeps a
     * deep page used as the Home target.
     */
    String mainurl = "", password = "", username = "",
            LoadedURL, MFpassword = "", MFusername = "", GETpassword = "", GETusername = "",
            strIntranet = "", imagepath = "";

    /**
     * Bottom bar with back, forward and home buttons; it is shown only when the "botmnavbar"
     * argument is true.
     */
    LinearLayout laycontrols;
    ImageView imgBackweb, imgForwweb, imgwebHome;
    /**
     * Non-cancelable dialog opened by the Home button and closed by hideLoading when a page
     * finishes, fails or raises a certificate prompt.
     */
    ProgressDialog pgwebControls;
    //endregion
    LocalStorage localStorage;
    TextView txtwebclick;

    /**
     * Puts the page-title argument into MainActivity's header text, but only while
     * MainActivity.parent is set.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (MainActivity.parent != null) {
            String strTitle = getArguments().getString(getString(R.string.str_page_title));
            MainActivity.textViewHome.setText(strTitle);
        }
    }

    /**
     * Chooses the start URL. Entries with a content type are loaded only for "autologin", and only
     * after the credential lookup replies. Other entries take the "tag" argument as an absolute
     * URL or a path on AppServer and are loaded at once.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_file, container, false);
        localStorage = LocalStorage.getInstance(activity);
        webView = view.findViewById(R.id.webterms);
        webView.setOnTouchListener(this);
        laycontrols = view.findViewById(R.id.laycontrols);
        imgBackweb = view.findViewById(R.id.imgwebback);
        imgwebHome = view.findViewById(R.id.imgwebhome);
        imgForwweb = view.findViewById(R.id.imgwebforward);
        // Removes all WebView cookies before anything loads, so the site starts without a session
        // left from an earlier visit and shows its login form for the injection in onPageFinished.
        clearCookies(activity);
        txtwebclick = view.findViewById(R.id.webtxtclick);
        mProgressBar = view.findViewById(R.id.progressBar);
        txt_view_title = view.findViewById(R.id.txt_view_title);
        scrTerms = view.findViewById(R.id.scrterms);
        CustomTextView txtterms = view.findViewById(R.id.txtconditions);
        // The progress bar starts hidden; onPageStarted shows it and onPageFinished hides it
        // again.
        mProgressBar.setVisibility(View.GONE);
        scrTerms.setVisibility(View.GONE);
        // When a content type is given but is not "autologin", nothing is loaded into the WebView.
        if (getArguments().containsKey(getString(R.string.str_content_type))) {
            {
                if (getArguments().getString(getString(R.string.str_content_type)) != null && getArguments().getString(getString(R.string.str_content_type)).contentEquals("autologin")) {
                    if (getArguments().getString("tag").contains("http://") || getArguments().getString("tag").contains("https://")) {
                        mainurl = getArguments().getString("tag");
                        if (getArguments().getString(getString(R.string.str_base)) != null && getArguments().getString(getString(R.string.str_base)).length() > 0) {
                            MyApplication.localStorage.putString("jbcbase", getArguments().getString(getString(R.string.str_base)).replace("http://", "https://"));
                            MyApplication.apiInterfaceJBC = MyApplication.getInstance().buildRetrofitClientJBC().create(ApiInterface.class);
                            CheckJBCreds();
                        } else {
                            mProgressBar.setVisibility(View.GONE);
                            Common.showToast(activity, "Invalid URL");
                        }
                    } else {
                        mProgressBar.setVisibility(View.GONE);
                        Common.showToast(activity, "Invalid URL");
                    }
                }
            }
        } else {
            if (getArguments().getString("tag").contains("http://") || getArguments().getString("tag").contains("https://")) {
                // A ".pdf" anywhere in the URL sends it through an embedded document-viewer URL,
                // with the original URL encoded as a query parameter so its own ? and & are not
                // read as the viewer's.
                if (getArguments().getString("tag").contains(".pdf")) {
                    mainurl = "http://docs.google.com/gview?embedded=true&url=" + Uri.encode(getArguments().getString("tag"));
                } else {
                    mainurl = getArguments().getString("tag");
                }
                initWebView();
                webView.loadUrl(mainurl);
            } else {
                // A tag without a scheme is a path on AppServer, for example "pages/info" becomes
                // AppServer + "/pages/info".
                mainurl = MyApplication.getInstance().AppServer + "/" + getArguments().getString("tag");
                if (mainurl.contains(".pdf")) {
                    initWebView();
                    mainurl = "http://docs.google.com/gview?embedded=true&url=" + mainurl;
                    webView.loadUrl(mainurl);
                } else {
                    // User types 6, 10 and 35 get familyId in place of the resident_id
                    // placeholder; every other type gets the user id.
                    if (MyApplication.getInstance().user.userType == 6 || MyApplication.getInstance().user.userType == 10 || MyApplication.getInstance().user.userType == 35) {
                        if (mainurl != null && mainurl.toLowerCase().contains("resident_id")) {
                            // The bracketed forms are replaced before the bare ones so the
                            // brackets disappear: "view?r=[resident_id]" with an id of "42"
                            // becomes "view?r=42". Reversing the order would leave "view?r=[42]".
                            mainurl = mainurl.replace("[resident_id]", MyApplication.getInstance().user.familyId).replace("[RESIDENT_ID]", MyApplication.getInstance().user.familyId).replace("resident_id", MyApplication.getInstance().user.familyId).replace("RESIDENT_ID", MyApplication.getInstance().user.familyId);
                        }
                    } else {
                        if (mainurl != null && mainurl.toLowerCase().contains("resident_id")) {
                            mainurl = mainurl.replace("[resident_id]", MyApplication.getInstance().user.id).replace("[RESIDENT_ID]", MyApplication.getInstance().user.id).replace("resident_id", MyApplication.getInstance().user.id).replace("RESIDENT_ID", MyApplication.getInstance().user.id);
                        }
                    }
                    initWebView();
                    webView.loadUrl(mainurl);
                }
            }
        }
        // Wires the navigation buttons after the first load has been chosen, whichever branch ran
        // above.
        ControlWebClicks();
        return view;
    }

    /**
     * Shows and colors the bottom bar when asked to, then attaches the home, back and forward
     * handlers. The theme value must be a color string that Color.parseColor accepts, such as
     * "#RRGGBB".
     */
    private void ControlWebClicks() {
        if (getArguments().containsKey("botmnavbar") && getArguments().getBoolean("botmnavbar")) {
            laycontrols.setVisibility(View.VISIBLE);
            if (LocalStorage.getInstance(getActivity()).getString("theme", "") != null && LocalStorage.getInstance(getActivity()).getString("theme", "").length() > 0) {
                laycontrols.setBackgroundColor(Color.parseColor(LocalStorage.getInstance(getActivity()).getString("theme", "")));
            }
        }

        // For "autologin" entries, Home prefers the remembered intranet page, then "success1",
        // then the success argument. When none is set, mainurl stays as it was.
        imgwebHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (getArguments().containsKey(getString(R.string.str_content_type))) {
                    if (getArguments().getString(getString(R.string.str_content_type)) != null && getArguments().getString(getString(R.string.str_content_type)).contentEquals("autologin")) {
                        if (strIntranet.length() > 0) {
                            mainurl = strIntranet.contains("http") ? strIntranet : "https://" + strIntranet;
                        } else if (getArguments().containsKey("success1")) {
                            if (getArguments().getString("success1") != null && getArguments().getString("success1").length() > 0) {
                                if (!getArguments().getString("success1").contains("http")) {
                                    mainurl = "https://" + getArguments().getString("success1");
                                } else {
                                    mainurl = getArguments().getString("success1");
                                }
                            }
                        } else if (getArguments().containsKey(getString(R.string.str_succ)) && getArguments().getString(getString(R.string.str_succ)) != null && getArguments().getString(getString(R.string.str_succ)).length() > 0) {
                            if (!getArguments().getString(getString(R.string.str_succ)).contains("http")) {
                                mainurl = "https://" + getArguments().getString(getString(R.string.str_succ));
                            } else {
                                mainurl = getArguments().getString(getString(R.string.str_succ)).replaceAll("http://", "https://");
                            }
                        }
                    }
                    // This reload keeps cookies, unlike the non-autologin branch below, so the
                    // session opened by the auto-login stays in use.
                    if (mainurl != null && mainurl.length() > 0) {
                        webView.removeAllViews();
                        initWebView();
                        webView.loadUrl(mainurl);
                    }
                } else {
                    if (mainurl != null && mainurl.length() > 0) {
                        webView.removeAllViews();
                        clearCookies(getActivity());
                        initWebView();
                        webView.loadUrl(mainurl);
                    }
                }
                // The dialog opened here is dismissed by hideLoading from the page client's
                // finish, error or certificate callbacks.
                showLoading();
            }
        });

        imgBackweb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An attached popup WebView is closed first; only when there is none does Back
                // step through the main page history.
                if (newView != null) {
                    webView.removeView(newView);
                    newView = null;
                } else if (webView.canGoBack()) {
                    webView.goBack();
                }
            }
        });

        imgForwweb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoForward()) {
                    webView.goForward();
                }
            }
        });
    }

    /**
     * Starts the credential lookup, which only runs when the ref code argument is non-empty.
     * "mindfit" asks getMindFitDetails with the stored user id and replies under code 229. Every
     * other code posts UserId and AppCode to getJBCSites and replies under 172. Both replies
     * reload mainurl, so with an empty ref code the WebView stays blank.
     */
    private void CheckJBCreds() {
        if (getArguments().getString(getString(R.string.str_ref_code)) != null && getArguments().getString(getString(R.string.str_ref_code)).length() > 0) {
            if (getArguments().getString(getString(R.string.str_ref_code)).toLowerCase().contentEquals("mindfit")) {
                Call<JsonElement> waitingcall = MyApplication.getWsJBCListener().getMindFitDetails(LocalStorage.getInstance(activity).getString("id", ""));
                WSUtils wsUtilsverify = new WSUtils();
                wsUtilsverify.requestForJsonObject(activity, 229, waitingcall, this);
            } else {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("UserId", localStorage.getString("id", ""));
                    jsonObject.put("AppCode", getArguments().getString(getString(R.string.str_ref_code)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                RequestBody bodyRequest = RequestBody.create(WSUtils.MEDIA_TYPE, jsonObject.toString());
                Call<JsonElement> waitingcall = MyApplication.getWsJBCListener().getJBCSites(bodyRequest);
                WSUtils wsUtilsverify = new WSUtils();
                wsUtilsverify.requestForJsonObject(activity, 172, waitingcall, this);
            }
        }
    }

    /**
     * Posts the credentials that just reached the success page together with the user id and ref
     * code. A reply under code 173 marks them as held on the server and hides the tap-to-login
     * text.
     */
    private void SaveJBCData(String username, String password) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserId", localStorage.getString("id", ""));
            jsonObject.put("AppCode", getArguments().getString(getString(R.string.str_ref_code)));
            jsonObject.put("UserName", username);
            jsonObject.put("Password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody bodyRequest = RequestBody.create(WSUtils.MEDIA_TYPE, jsonObject.toString());
        Call<JsonElement> waitingcallListener = MyApplication.getWsJBCListener().SaveJBCData(bodyRequest);
        WSUtils wsUtilsverify = new WSUtils();
        wsUtilsverify.requestForJsonObject(activity, 173, waitingcallListener, this);
    }

    /**
     * Called before every load. It reinstalls the clients and listeners, and clears cache and
     * history, so Back cannot return to pages from before the reload.
     */
    private void initWebView() {
        webView.setWebChromeClient(new MyWebChromeClient(activity));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mProgressBar.setVisibility(View.VISIBLE);
            }

            // Every link returns true. The listed external sites, mail, phone, SMS, geo and PDF
            // links go to other apps or a download, and all others are loaded into this same
            // WebView by hand. The tests run in this order and use contains, so a URL that merely
            // mentions one of the listed site names in its query also leaves the app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if (url.contains("youtube.com") || url.contains("play.google.com") || url.contains("google.com/maps") || url.contains("facebook.com") || url.contains("twitter.com") || url.contains("instagram.com")) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                } else if (url.startsWith("mailto") || url.startsWith("mail")) {
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                    emailIntent.setData(Uri.parse(url));
                    startActivity(Intent.createChooser(emailIntent, "Send Email"));
                    return true;
                } else if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else if (url.startsWith("sms:")) {
                    SMSLink(url);
                    return true;
                } else if (url.contains("geo:")) {
                    Uri geo = Uri.parse(url);
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, geo);
                    mapIntent.setPackage("com.google.android.apps.maps");
                    // Attempt to start an activity that can handle the Intent
                    if (mapIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                        startActivity(mapIntent);
                    }
                    return true;
                } else if (url.contains(".pdf")) {
                    DownloadFile downloadFile = new DownloadFile();
                    String tag = "Document";
                    try {
                        if (getArguments().getString("pagetitle") != null && getArguments().getString("pagetitle").length() > 0) {
                            tag = getArguments().getString(getString(R.string.str_page_title));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    downloadFile.runDownload(url, tag, tag);
                    return true;
                }
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                try {
                    LoadedURL = url;
                    mProgressBar.setVisibility(View.GONE);
                    if (url != null && url.length() > 0) {
                        if (getArguments() != null) {
                            // Credentials are quoted as JavaScript string literals before being injected
                            if (getArguments().containsKey("refcode") && getArguments().getString("refcode").toLowerCase().contentEquals("procuraempportal") && mProgressBar.getVisibility() == View.GONE && !Runned && url.toLowerCase().contentEquals(mainurl.toLowerCase())) {
                                view.loadUrl("javascript:document.getElementById('Password').value = " + JSONObject.quote(password) + ";document.getElementById('UserName').value = " + JSONObject.quote(username) + ";document.forms['form0'].submit();");
                                Runned = true;
                            } else if (getArguments().containsKey("refcode") && getArguments().getString("refcode").toLowerCase().contentEquals("tortallms") && mProgressBar.getVisibility() == View.GONE && !Runned && url.toLowerCase().contentEquals(mainurl.toLowerCase())) {
                                view.loadUrl("javascript:document.getElementById('username').blur();document.getElementById('password').value = " + JSONObject.quote(password) + ";document.getElementById('username').value = " + JSONObject.quote(username) + ";document.getElementById('btn-login').click();");
                                Runned = true;
                            } else if (getArguments().containsKey("refcode") && getArguments().getString("refcode").toLowerCase().contentEquals("jbcintranet") && mProgressBar.getVisibility() == View.GONE && !Runned && url.toLowerCase().contentEquals(mainurl.toLowerCase())) {
                                view.loadUrl("javascript:document.getElementById('Password').value = " + JSONObject.quote(password) + ";document.getElementById('UserName').value = " + JSONObject.quote(username) + ";document.forms['frmLogin'].submit();");
                                Runned = true;
                            } else if (getArguments().containsKey("refcode") && getArguments().getString("refcode").toLowerCase().contentEquals("mindfit") && !Runned && url.toLowerCase().contentEquals(mainurl.toLowerCase())) {
                                view.loadUrl("javascript:document.getElementsByName('password')[0].value = " + JSONObject.quote(MFpassword) + ";document.getElementsByName('email')[0].value = " + JSONObject.quote(MFusername) + ";document.getElementById('btn_login').click();");
                                Runned = true;
                            }
                        }

                        if (username.length() > 0 && password.length() > 0 && (getArguments().containsKey(getString(R.string.str_succ)) || getArguments().containsKey("success1")) && getArguments().getString(getString(R.string.str_succ)) != null && getArguments().getString(getString(R.string.str_succ)).length() > 0) {
                            String suceess = "";
                            String sucsec2 = "";
                            if (getArguments().getString(getString(R.string.str_succ)).contains("http")) {
                                suceess = getArguments().getString(getString(R.string.str_succ)).replaceAll("http://", "https://");
                            } else {
                                suceess = "https://" + getArguments().getString(getString(R.string.str_succ));
                            }
                            String replcdUrl = "";

                            if (getArguments().getString("success1") != null && getArguments().getString("success1").length() > 0) {
                                if (!getArguments().getString("success1").contains("http")) {
                                    sucsec2 = "https://" + getArguments().getString("success1");
                                } else {
                                    sucsec2 = getArguments().getString("success1").replaceAll("http://", "https://");
                                }
                            }
                            replcdUrl = url.replaceAll("http://", "https://");
                            // "tortallms" and the default case need an exact match with the
                            // success URL. "jbcintranet" uses a case-insensitive containment test
                            // against either success URL and skips saving on the start page
                            // itself.
                            if (getArguments().getString(getString(R.string.str_ref_code)).toLowerCase().contentEquals("tortallms")) {
                                if (suceess.contentEquals(replcdUrl)) {
                                    // jbcget is true when the credentials came from the popup or
                                    // the server had none stored, and false after the server
                                    // returned them, so stored credentials are not posted again.
                                    if (PopupUtils.jbcget) {
                                        SaveJBCData(username, password);
                                    }
                                }
                            } else if (getArguments().getString(getString(R.string.str_ref_code)).toLowerCase().contentEquals("jbcintranet")) {
                                if (replcdUrl.toLowerCase().contains(suceess.toLowerCase()) || replcdUrl.toLowerCase().contains(sucsec2.toLowerCase())) {
                                    if (!replcdUrl.contentEquals(mainurl)) {
                                        if (PopupUtils.jbcget) {
                                            SaveJBCData(username, password);
                                        }
                                    }
                                    // A URL carrying both "pageid" and "oldcfid" is kept as the
                                    // Home target and is passed on to IntranetFragment.
                                    if (replcdUrl.toLowerCase().contains("pageid") && replcdUrl.toLowerCase().contains("oldcfid")) {
                                        strIntranet = replcdUrl;
                                    }
                                }
                            } else {
                                if (suceess.contentEquals(replcdUrl)) {
                                    if (PopupUtils.jbcget) {
                                        SaveJBCData(username, password);
                                    }
                                }
                            }
                        }
                        // Opens the credential popup after each finished page while an autologin
                        // entry still has no credentials.
                        CreateJBCall(url);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The back and forward buttons follow the WebView history after every finish.
                imgBackweb.setEnabled(view.canGoBack());
                imgForwweb.setEnabled(view.canGoForward());
                hideLoading();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                mProgressBar.setVisibility(View.GONE);
                hideLoading();
            }

            // Holds the load until the user answers. "continue" calls proceed and "cancel" calls
            // cancel; error types outside the four listed keep the generic message.
            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                String message = "SSL Certificate error.";
                switch (error.getPrimaryError()) {
                    case SslError.SSL_UNTRUSTED:
                        message = "The certificate authority is not trusted.";
                        break;
                    case SslError.SSL_EXPIRED:
                        message = "The certificate has expired.";
                        break;
                    case SslError.SSL_IDMISMATCH:
                        message = "The certificate Hostname mismatch.";
                        break;
                    case SslError.SSL_NOTYETVALID:
                        message = "The certificate is not yet valid.";
                        break;
                }
                message += " Do you want to continue anyway?";

                builder.setTitle("SSL Certificate Error");
                builder.setMessage(message);
                builder.setPositiveButton("continue", (dialog, which) -> handler.proceed());
                builder.setNegativeButton("cancel", (dialog, which) -> handler.cancel());
                final AlertDialog dialog = builder.create();
                dialog.show();
                hideLoading();
            }
        });

        webView.clearCache(true);
        webView.clearHistory();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setDomStorageEnabled(true);
        // Pages are fetched from the network each time, which together with clearCache above keeps
        // old copies from showing.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // With multiple windows and automatic window opening enabled, window.open and target links
        // reach MyWebChromeClient.onCreateWindow.
        webView.getSettings().setSupportMultipleWindows(true);

        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        // Hardware layers from KitKat on and software layers below; the mixed-content mode is set
        // again here for Lollipop and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        webView.setWebChromeClient(new MyWebChromeClient(activity));

        // For "autologin" entries without a ref code, and while no server-known credentials exist,
        // the tap-to-login text is shown and opens the popup through Calldata2.
        if (getArguments() != null && getArguments().containsKey("contenttype") && getArguments().getString("contenttype") != null && getArguments().getString("contenttype").contentEquals("autologin")) {
            if (getArguments().getString(getString(R.string.str_ref_code)) != null && getArguments().getString(getString(R.string.str_ref_code)).length() > 0) {
                if (getArguments().getString(getString(R.string.str_ref_code)).toLowerCase().contentEquals("mindfit")) {

                }
            } else {
                if (GETusername.length() == 0 && GETpassword.length() == 0) {
                    webView.setOnClickListener(null);
                    txtwebclick.setVisibility(View.VISIBLE);
                    txtwebclick.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Calldata2();
                        }
                    });
                }
            }
        }

        // Handles only back-key presses while history exists, and only for "jbcintranet". Inside
        // the site it steps back; on a "/view.cfm" page it sets Common.webpage and pops this
        // fragment. Every other case returns false and leaves the key to the default handling.
        webView.setOnKeyListener((view, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                WebView webView = (WebView) view;
                if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                    if (webView.getUrl() != null && webView.getUrl().length() > 0) {
                        if (getArguments() != null && getArguments().getString(getString(R.string.str_ref_code)) != null && getArguments().getString(getString(R.string.str_ref_code)).toLowerCase().contentEquals("jbcintranet")) {
                            if (!webView.getUrl().toLowerCase().contains("/view.cfm")) {
                                webView.goBack();
                                return true;
                            } else {
                                Common.webpage = true;
                                activity.getSupportFragmentManager().popBackStack();
                                return false;
                            }
                        }
                    }
                }
            }
            return false;
        });

        // Page downloads go to DownloadManager with the page's cookies and user agent, so files
        // behind a login come from the same session. The name is guessed from the URL,
        // Content-Disposition and MIME type, and the file is saved in the public Downloads folder
        // with a notification on completion.
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) ->
        {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setMimeType(mimetype);
            String cookies = CookieManager.getInstance().getCookie(url);
            request.addRequestHeader("cookie", cookies);
            request.addRequestHeader("User-Agent", userAgent);
            request.setDescription("Downloading File...");
            request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimetype));
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, contentDisposition, mimetype));
            DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
            dm.enqueue(request);
            Common.showToast(activity, "file has been downloading...");
            mProgressBar.setVisibility(View.GONE);
        });
    }

    /**
     * Turns an sms: link into an SMS compose intent. "sms:5551234?body=Hi%20there" splits on ':'
     * and '?' into "sms", "5551234" and "body=Hi%20there", giving "smsto:5551234" with the body
     * "Hi there". "sms:?body=x" yields an empty number and a bare "smsto:". Everything after the
     * first "body=" is taken as the text.
     */
    private void SMSLink(String url) {
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
        String[] uriParts = url.split("[:?]");
        String uriString = uriParts.length > 1 ? uriParts[1] : "";
        if (!TextUtils.isEmpty(uriString)) {
            sendIntent.setData(Uri.parse("smsto:" + uriString));
        } else {
            sendIntent.setData(Uri.parse("smsto:"));
        }
        if (url.contains("body=")) {
            String bodyString = url.split("body=")[1];
            try {
                bodyString = URLDecoder.decode(bodyString, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(bodyString)) {
                sendIntent.putExtra("sms_body", bodyString);
            }
        }
        // Make sure that we only start activity if there is an SMS app to handle this
        if (sendIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(sendIntent);
        } else {
            MessageDialog.showAlertMessage(getActivity(), "No SMS app found.", null, null, false);
        }
    }

    /**
     * Clears only the in-memory credentials; GETusername, GETpassword and the PopupUtils flags
     * keep their values.
     */
    private void viewoffline() {
        username = "";
        password = "";
    }

    /**
     * Opens the credential popup only while no credentials are known to be held on the server.
     */
    private void Calldata2() {
        if (GETusername.length() == 0 && GETpassword.length() == 0) {
            PopupUtils.showAlertMessageJBC(MainActivity.parent, this, getArguments().getString(getString(R.string.str_page_title)));
        }
    }

    /**
     * Prompts whenever an autologin entry has neither username nor password. Because it runs after
     * each finished page, the popup can reappear on every page until credentials are entered.
     * Exceptions are swallowed.
     */
    private void CreateJBCall(String url) {
        try {
            if (getArguments() == null) {
                return;
            } else if (getArguments() != null && getArguments().containsKey("contenttype") && getArguments().getString("contenttype") != null && getArguments().getString("contenttype").contentEquals("autologin")) {
                if (username.length() == 0 && password.length() == 0) {
                    PopupUtils.showAlertMessageJBC(MainActivity.parent, this, getArguments().getString("pagetitle"));
                }
                return;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Handles the replies from CheckJBCreds (172), SaveJBCData (173) and the mindfit lookup (229).
     */
    @Override
    public void successResponse(int requestCode, Object response) {
        if (requestCode == 172) {
            try {
                JSONObject jsonObject = new JSONObject(response.toString());
                if (jsonObject.has("data")) {
                    // getString on the "data" array returns its JSON text, so a non-empty value
                    // other than "null" is read as an array and its first entry is taken. For "[]"
                    // the index lookup throws, the catch keeps the old credentials, and the reload
                    // below still runs.
                    if (jsonObject.getString("data") != null && jsonObject.getString("data").length() > 0 && !jsonObject.getString("data").equals("null")) {
                        JSONObject js = jsonObject.getJSONArray("data").getJSONObject(0);
                        username = js.getString("userName");
                        password = js.getString("password");
                        PopupUtils.jbcget = false;
                        GETusername = username;
                        GETpassword = password;
                    } else if (jsonObject.has("message") && jsonObject.getString("message") != null && jsonObject.getString("message").length() > 0 && jsonObject.getString("message").contains("No data available")) {
                        username = "";
                        password = "";
                        PopupUtils.jbcget = true;
                    }
                }
            } catch (JSONException e) {
            }
            // The reload happens after every 172 reply, even when parsing failed; Runned is reset
            // so the new credentials get injected.
            Runned = false;
            initWebView();
            webView.loadUrl(mainurl);
            return;
        } else if (requestCode == 173) {
            try {
                JSONObject jsonObject = new JSONObject(response.toString());
                // Only a non-empty message counts as a saved reply: it copies the credentials into
                // the GET pair, stops further saving and hides the tap text.
                if (jsonObject.has("message") && jsonObject.getString("message") != null && jsonObject.getString("message").length() > 0 && !jsonObject.getString("message").equals("null")) {
                    Common.showToast(activity, jsonObject.getString("message"));
                    PopupUtils.jbcget = false;
                    GETusername = username;
                    GETpassword = password;
                    txtwebclick.setVisibility(View.GONE);
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            return;
        } else if (requestCode == 229) {
            try {
                JSONObject jsonObject = new JSONObject(response.toString());
                // A "message" key means no stored login and clears the MF pair; otherwise the
                // email and password are used. The reload below runs in either case, after a toast
                // when parsing failed.
                if (jsonObject.has("message")) {
                    MFusername = "";
                    MFpassword = "";
                } else {
                    MFusername = jsonObject.getString("email");
                    MFpassword = jsonObject.getString("password");
                }
            } catch (JSONException e) {
                Common.showToast(activity, getString(R.string.str_reqlogin));
            }
            initWebView();
            webView.loadUrl(mainurl);
            return;
        }
    }

    /**
     * A 172 failure reply is parsed the same way as a success, but the reload runs only when
     * parsing succeeds; otherwise the login-required toast is shown. 173 and 229 failures only
     * show that toast.
     */
    @Override
    public void unSuccessResponse(int requestCode, Object response) {
        if (requestCode == 172) {
            try {
                JSONObject jsonObject = new JSONObject(response.toString());
                if (jsonObject.has("data")) {
                    if (jsonObject.getString("data") != null && jsonObject.getString("data").length() > 0 && !jsonObject.getString("data").equals("null")) {
                        JSONObject js = jsonObject.getJSONArray("data").getJSONObject(0);
                        username = js.getString("userName");
                        password = js.getString("password");
                        PopupUtils.jbcget = false;
                        GETusername = username;
                        GETpassword = password;
                    } else if (jsonObject.has("message") && jsonObject.getString("message") != null && jsonObject.getString("message").length() > 0 && jsonObject.getString("message").contains("No data available")) {
                        username = "";
                        password = "";
                        PopupUtils.jbcget = true;
                    }
                }
                Runned = false;
                initWebView();
                webView.loadUrl(mainurl);
            } catch (JSONException e) {
                Common.showToast(activity, getString(R.string.str_reqlogin));
            }
        } else if (requestCode == 173) {
            Common.showToast(activity, getString(R.string.str_reqlogin));
        } else if (requestCode == 229) {
            Common.showToast(activity, getString(R.string.str_reqlogin));
        }
    }

    /**
     * Transport errors only show the login-required toast and start no load, so an autologin entry
     * keeps whatever the WebView showed before.
     */
    @Override
    public void errorResponse(int requestCode, String response) {
        if (requestCode == 172) {
            Common.showToast(activity, getString(R.string.str_reqlogin));
        } else if (requestCode == 173) {
            Common.showToast(activity, getString(R.string.str_reqlogin));
        } else if (requestCode == 229) {
            Common.showToast(activity, getString(R.string.str_reqlogin));
        }
    }

    @Override
    public void noInternetConnection(int requestCode) {
        Common.showToast(activity, getString(R.string.toast_no_connection));
    }

    // region onTileClick
    @Override
    public void onTileClick(String uname, String pword) {
        PopupUtils.checkpop = false;
        PopupUtils.jbcget = true;
        username = uname;
        password = pword;
        Runned = false;
        initWebView();
        webView.loadUrl(mainurl);
    }
    // endregion

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            if (getArguments() != null && getArguments().containsKey("contenttype") && getArguments().getString("contenttype") != null && getArguments().getString("contenttype").length() > 0 && getArguments().getString("contenttype").contentEquals("autologin")) {
                if (LoadedURL != null && LoadedURL.length() > 0) {
                    if (LoadedURL.contains(mainurl) && PopupUtils.jbcget) {
                        PopupUtils.showAlertMessageJBC(MainActivity.parent, this, getArguments().getString(getString(R.string.str_page_title)));
                        return true;
                    }
                }
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * The context passed in is used to find the app's external Documents folder for PDF downloads
     * from popup windows.
     */
    private class MyWebChromeClient extends WebChromeClient {
        Context context;

        public MyWebChromeClient(Context context) {
            this.context = context;
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
            uploadMessage = filePathCallback;

            try {
                main_file = createImageFile();
            } catch (IOException ex) {
                ex.printStackTrace();
                main_file = null;
            }

            // Without a file for the camera to write, only the gallery is offered.
            imageUri = main_file == null ? null : FileProvider.getUriForFile(activity, "mycc.cic.jbcconnect.FileProvider", main_file);

            final List<Intent> cameraIntents = new ArrayList<>();

            final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            final PackageManager packageManager = activity.getPackageManager();
            final List<ResolveInfo> listCam = imageUri == null ? new ArrayList<ResolveInfo>() : packageManager.queryIntentActivities(captureIntent, 0);
            for (ResolveInfo res : listCam) {
                final String packageName = res.activityInfo.packageName;
                // Each camera activity gets an explicit component and its own copy of the capture
                // intent, so the chooser lists each one separately, all writing to imageUri.
                final Intent i = new Intent(captureIntent);
                i.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                i.setPackage(packageName);
                i.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                cameraIntents.add(i);
            }

            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");

            Intent chooserIntent = Intent.createChooser(i, "Image Chooser");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));
            startActivityForResult(chooserIntent, REQUEST_SELECT_FILE);
            return true;
        }

        /**
         * The new WebView is not added to the layout. It is given to the opening page through the
         * WebViewTransport message, and its client turns the window's navigation into a PDF viewer
         * screen or an IntranetFragment. Returning true tells the WebView that a window was
         * supplied.
         */
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            try {

                WebView newWebView = new WebView(activity);
                WebSettings settings = newWebView.getSettings();
                settings.setJavaScriptEnabled(true);
                settings.setDefaultTextEncodingName("utf-8");
                newWebView.setHorizontalScrollBarEnabled(false);
                settings.setDomStorageEnabled(true);
                settings.setLoadWithOverviewMode(true);
                settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                settings.setUseWideViewPort(true);
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                settings.setPluginState(WebSettings.PluginState.ON);
                settings.setSupportMultipleWindows(true);
                settings.setJavaScriptCanOpenWindowsAutomatically(true);
                settings.setAllowFileAccessFromFileURLs(false);
                settings.setAllowUniversalAccessFromFileURLs(false);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                    webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }


                newWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                        super.onReceivedError(view, request, error);
                        Common.hideLoadingDialog();
                    }

                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                        Common.showLoadingDialog(activity);
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        if (url.contains(".pdf")) {
                            try {
                                Common.showLoadingDialog(activity);
                                // Every PDF is saved as "Connect/docs.pdf" in the app's external
                                // Documents folder, so each download overwrites the last one.
                                // Common.URL_FILES records that path, while PdfActivity receives
                                // the original URL.
                                File file = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
                                Common.URL_FILES = file.getAbsolutePath() + File.separator + "Connect" + File.separator + "docs.pdf";
                                PRDownloader.download(url, file.getAbsolutePath() + File.separator + "Connect", "docs.pdf").build().start(new OnDownloadListener() {
                                    @Override
                                    public void onDownloadComplete() {
                                        Common.hideLoadingDialog();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("url", url);
                                        bundle.putString("title", MainActivity.textViewHome.getText().toString());
                                        Intent intent = new Intent(activity, PdfActivity.class);
                                        intent.putExtras(bundle);
                                        activity.startActivity(intent);
                                        activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                                    }

                                    @Override
                                    public void onError(com.downloader.Error error) {
                                        Common.hideLoadingDialog();
                                        Common.showToast(activity, "Fail in loading");
                                    }
                                });
                            } catch (Exception e) {
                                Common.hideLoadingDialog();
                                Common.showToast(activity, e.toString());
                            }
                        } else {
                            // Non-PDF links from the popup window also open PdfActivity, with the
                            // URL and the current header title.
                            Bundle bundle = new Bundle();
                            bundle.putString("url", url);
                            bundle.putString("title", MainActivity.textViewHome.getText().toString());
                            Intent intent = new Intent(activity, PdfActivity.class);
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                            activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                        }

                        return true;
                    }


                    @Override
                    public void onPageFinished(WebView webView, String url) {
                        Common.hideLoadingDialog();
                        // Common.popup is set before the fragment is replaced, so later finishes
                        // in this window do not stack more IntranetFragments while the flag stays
                        // true. The bottom-bar setting and the remembered intranet page are passed
                        // on.
                        if (!Common.popup) {
                            Common.popup = true;
                            Bundle bundle = new Bundle();
                            bundle.putString("url", url);
                            if (getArguments().containsKey("botmnavbar") && getArguments().getBoolean("botmnavbar")) {
                                bundle.putBoolean("botmnavbar", true);
                            }
                            if (strIntranet.length() > 0) {
                                bundle.putString("strintranet", strIntranet);
                            }
                            replaceFragment(new IntranetFragment(), true, false, false, bundle);
                        }
                    }
                });
                // The window exists for the opening page only after the transport is filled in and
                // the message is sent back to its handler.
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(newWebView);
                resultMsg.sendToTarget();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            return true;
        }


        /**
         * When a page closes its window, the closed WebView steps back in its own history.
         */
        @Override
        public void onCloseWindow(WebView window) {
            super.onCloseWindow(window);

            window.goBack();
        }

        /**
         * Console output that contains "Invalid username/password" after a submitted login is
         * shown to the user as a dialog; the message is still passed on to the default handling.
         */
        @Override
        public boolean onConsoleMessage(ConsoleMessage cmsg) {
            if (cmsg.message().contains("Invalid username/password")) {
                MessageDialog.showCustomMessage(activity, "Invalid username/password");
            }
            return super.onConsoleMessage(cmsg);
        }
    }

    /**
     * From Lollipop on, the picker result is parsed for the pending uploadMessage. A camera
     * capture usually returns no data, so a successful result with null data falls back to
     * imageUri. The callback is cleared after one answer. Below Lollipop the single-Uri callback
     * is used, and the failure toast appears only there for other request codes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == REQUEST_SELECT_FILE) {
                if (uploadMessage == null)
                    return;
                results = WebChromeClient.FileChooserParams.parseResult(resultCode, intent);
                if (results == null && resultCode == Activity.RESULT_OK && imageUri != null) {
                    results = new Uri[]{imageUri};
                }
                uploadMessage.onReceiveValue(results);
                uploadMessage = null;
            }
        } else if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage)
                return;
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        } else
            Toast.makeText(activity, "Failed to Upload Image", Toast.LENGTH_LONG).show();
    }

    /**
     * Uses the decor view's window token, so the keyboard closes whichever view holds focus.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getRootView().getWindowToken(), 0);
    }

    /**
     * Static so it can run before a fragment instance exists. From API 22 it removes all cookies
     * and flushes them to storage; older versions go through CookieSyncManager so the removal is
     * synced.
     */
    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    public static void clearCookies(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            Log.d(FileFragment.class.getSimpleName(), "Using clearCookies code for API >=" + String.valueOf(Build.VERSION_CODES.LOLLIPOP_MR1));
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookies(null);
            cookieManager.flush();
        } else {
            Log.d(FileFragment.class.getSimpleName(), "Using clearCookies code for API <" + String.valueOf(Build.VERSION_CODES.LOLLIPOP_MR1));
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(context);
            cookieSyncMngr.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
    }

    /**
     * Creates a new non-cancelable dialog on each call and keeps only the latest in pgwebControls,
     * which is the one hideLoading dismisses.
     */
    public void showLoading() {
        pgwebControls = new ProgressDialog(activity);
        pgwebControls.setMessage("Loading Home page");
        pgwebControls.setCancelable(false);
        pgwebControls.show();
    }

    public void hideLoading() {
        if (pgwebControls != null && pgwebControls.isShowing()) {
            pgwebControls.dismiss();
        }
    }

    /**
     * The prefix is "JPEG_" plus a yyyyMMdd_HHmmss timestamp, and createTempFile adds unique
     * digits and ".jpg". The file sits in the app's external Pictures folder, which the
     * FileProvider authority used above must cover, and its path is kept in imagepath.
     */
    private File createImageFile() throws IOException {
        @SuppressLint("SimpleDateFormat") String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String name = "JPEG_" + timeStamp + "_";
        File filesDirectory = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File photo = File.createTempFile(
                name,     /* prefix */
                ".jpg",         /* suffix */
                filesDirectory        /* directory */
        );
        imagepath = photo.getAbsolutePath();
        return photo;
    }

    /**
     * "tortallms" and "jbcintranet" pages may rotate; onDestroyView locks portrait again.
     * Fragments receive onActivityResult before onResume, so an upload callback still pending here
     * got no result. It is answered with an empty array so the page stops waiting.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getArguments().containsKey(getString(R.string.str_ref_code)) && getArguments().getString(getString(R.string.str_ref_code)) != null && getArguments().getString(getString(R.string.str_ref_code)).length() > 0) {
            if (getArguments().getString(getString(R.string.str_ref_code)).toLowerCase().contentEquals("tortallms") || getArguments().getString(getString(R.string.str_ref_code)).toLowerCase().contentEquals("jbcintranet")) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        }
        if (uploadMessage == null) {
            return;
        }
        uploadMessage.onReceiveValue(new Uri[]{});
        uploadMessage = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Locks portrait again after onResume may have unlocked rotation for the two rotating ref
        // codes.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private ValueCallback<Uri> mUploadMessage;
    private float m_downX;
    /**
     * The pending upload callback from onShowFileChooser; it is answered and cleared in
     * onActivityResult or onResume.
     */
    public ValueCallback<Uri[]> uploadMessage;
    /**
     * Request code for the picker started in onShowFileChooser and checked in onActivityResult.
     */
    public static final int REQUEST_SELECT_FILE = 100;
    /**
     * Holds the Uris last delivered to the upload callback.
     */
    Uri[] results = null;
}
