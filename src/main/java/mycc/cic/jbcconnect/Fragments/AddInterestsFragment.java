/*
 * Shows a form for creating or editing an interest tile (name, description, content type, content
 * link and resident flag) and sends it to the server. When the fragment's arguments carry an
 * "InterestClass" parcel, the form is filled from it and the update button replaces the save
 * button; otherwise a blank NewInterest is made. Tapping the link field hides the form and opens a
 * full-screen web dialog; the page the user picks, trimmed to its identifier, is written back into
 * the link field. Save and update both pass the filled NewInterest to savechanges, which posts it
 * as JSON; the IParserListener callbacks then pop back to the previous screen.
 */
package mycc.cic.jbcconnect.Fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import mycc.cic.jbcconnect.AuthWebApi.IParserListener;
import mycc.cic.jbcconnect.AuthWebApi.WSUtils;
import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.Models.NewInterest;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.databinding.FragmentAddInterestsBinding;
import mycc.cic.jbcconnect.utils.Common;
import mycc.cic.jbcconnect.utils.LocalStorage;
import mycc.cic.jbcconnect.utils.MessageDialog;
import mycc.cic.jbcconnect.utils.views.CustomTextView;

import okhttp3.RequestBody;

import retrofit2.Call;

public class AddInterestsFragment  extends BaseFragment implements IParserListener {

    /**
     * Binding for fragment_add_interests, created in onCreateView and read by every listener, by
     * the web dialog and by its WebViewClient callbacks.
     */
    private FragmentAddInterestsBinding bindingint;
    public static Spinner spnInterest;
    private boolean storeLoaded;
    String strreqURL = "";
    /**
     * The interest being created or edited. Save and update fill it from the form before sending,
     * so in edit mode it still carries the TileID loaded from the arguments.
     */
    public NewInterest newInterest;
    LocalStorage localStorage;
    /**
     * Last spinner position the selection listener has seen; each new selection is compared with
     * it to decide whether the link field must be cleared.
     */
    int spnprevpos=0;

    @Override
    public void onStart() {
        super.onStart();
        // MainActivity's shared header text is set on every start, so coming back to this fragment
        // from the back stack restores its title.
        MainActivity.textViewHome.setText("Add Interest");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        bindingint = DataBindingUtil.inflate(inflater,R.layout.fragment_add_interests,null,false);
        // Color.parseColor throws IllegalArgumentException for an unparseable string, so the
        // user's ThemeColor must hold a valid color such as #1E88E5 for this screen to open.
        bindingint.btnTilesave.getBackground().setColorFilter(Color.parseColor(MyApplication.getInstance().user.ThemeColor), PorterDuff.Mode.SRC_ATOP);
        bindingint.btnTileupdate.getBackground().setColorFilter(Color.parseColor(MyApplication.getInstance().user.ThemeColor), PorterDuff.Mode.SRC_ATOP);
        localStorage = LocalStorage.getInstance(activity);
        // Edit mode. The content type is not restored here because the spinner has no adapter yet;
        // onActivityCreated selects it after attaching one.
        if (getArguments() != null) {
            newInterest = getArguments().getParcelable("InterestClass");
            bindingint.edtTilename.setText(newInterest.Tilename);
            bindingint.edtTiledescrp.setText(newInterest.TileDescription);
            bindingint.edtContentlink.setText(newInterest.ContentLink);
            // Status 1 checks the resident box; any other value leaves it clear.
            if(newInterest.Status==1){
                bindingint.chkResident.setChecked(true);
            } else{
                bindingint.chkResident.setChecked(false);
            }
            // In edit mode only the update button is visible, so the record is modified rather
            // than added again.
            bindingint.btnTilesave.setVisibility(View.GONE);
            bindingint.btnTileupdate.setVisibility(View.VISIBLE);
        } else{
            newInterest=new NewInterest();
        }
        return bindingint.getRoot();
    }
    int previouclick = 0;
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Read before setAdapter runs below. While this holds AdapterView.INVALID_POSITION, the
        // listener's first callback only records the position instead of clearing the link.
        spnprevpos = bindingint.spnContenttype.getSelectedItemPosition();

        bindingint.btnTilesave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure: name, then a real content
                // type (position 0 is rejected), then a non-empty link. The description may be
                // empty.
                if (bindingint.edtTilename.length() == 0){
                    MessageDialog.showCustomMessage(getActivity(),"please enter Interest name");
                }else if (bindingint.spnContenttype.getSelectedItemPosition()==0) {
                    MessageDialog.showCustomMessage(getActivity(),"please select content type");
                } else if (bindingint.edtContentlink.getText().toString().length() == 0) {
                    MessageDialog.showCustomMessage(getActivity(),"please add content link");
                }else {
                    String spn = "";
                    // A "Youtube" entry is stored as content type "Video", the value edit mode
                    // maps back to spinner position 4; every other entry is stored with its
                    // displayed text.
                    if (bindingint.spnContenttype.getSelectedItem().toString().contentEquals("Youtube")){
                        spn = "Video";
                    } else {
                        spn = bindingint.spnContenttype.getSelectedItem().toString();
                    }

                    int Resident;
                    if(bindingint.chkResident.isChecked()){
                        Resident = 1;
                    } else{
                        Resident = 0;
                    }
                    // siteId is held as a string and parsed here, so a non-numeric siteId throws
                    // NumberFormatException before anything is sent.
                    newInterest.addinterests(bindingint.edtTilename.getText().toString(),bindingint.edtTiledescrp.getText().toString(),MyApplication.getInstance().user.familyId,Integer.parseInt(MyApplication.getInstance().user.siteId),spn,bindingint.edtContentlink.getText().toString(),Resident,"","");
                    savechanges(newInterest,"NEW");
                }
            }
        });
        bindingint.btnTileupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bindingint.edtTilename.length() == 0){
                    MessageDialog.showCustomMessage(getActivity(),"please enter Interest name");
                }else if (bindingint.spnContenttype.getSelectedItemPosition()==0) {
                    MessageDialog.showCustomMessage(getActivity(),"please select content type");
                } else if (bindingint.edtContentlink.getText().toString().length() == 0) {
                    MessageDialog.showCustomMessage(getActivity(),"please add content link");
                }else {
                    String spn = "";
                    if (bindingint.spnContenttype.getSelectedItem().toString().contentEquals("Youtube")){
                        spn = "Video";
                    } else {
                        spn = bindingint.spnContenttype.getSelectedItem().toString();
                    }

                    // Unlike save, the resident flag is written straight onto newInterest.Status
                    // and then passed back in, with the loaded TileID naming the record to change.
                    if(bindingint.chkResident.isChecked()){
                        newInterest.Status = 1;
                    } else{
                        newInterest.Status = 0;
                    }
                    newInterest.updateinterests(bindingint.edtTilename.getText().toString(),bindingint.edtTiledescrp.getText().toString(),MyApplication.getInstance().user.familyId,Integer.parseInt(MyApplication.getInstance().user.siteId),spn,bindingint.edtContentlink.getText().toString(), newInterest.Status,"","",newInterest.TileID);
                    savechanges(newInterest,"UPDATE");
                }
            }
        });
        // The positions used in this method and in webShow (1 app, 2 PDF, 3 web, 4 video, 0
        // rejected by validation) assume the order of R.array.addcustomtiles.
        ArrayAdapter<CharSequence> spinneradapter = ArrayAdapter.createFromResource(getActivity(), R.array.addcustomtiles, R.layout.item_spinner_new);
        spinneradapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        bindingint.spnContenttype.setAdapter(spinneradapter);
        bindingint.spnContenttype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // the first selection is the form's own (edit mode pre-selects the saved type); a change clears the link
                if (spnprevpos != AdapterView.INVALID_POSITION && position != spnprevpos) bindingint.edtContentlink.setText("");
                spnprevpos = position;

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Edit mode only: the stored ContentType is turned back into a spinner position. Any other
        // type leaves the default first entry, which the save and update checks reject as position
        // 0.
        if (getArguments()!=null && getArguments().getParcelable("InterestClass")!=null){
            if (newInterest.ContentType.contentEquals("APP")){
                bindingint.spnContenttype.setSelection(1);
            } else if (newInterest.ContentType.contentEquals("PDF")) {
                bindingint.spnContenttype.setSelection(2);
            } else if (newInterest.ContentType.contentEquals("Web")){
                bindingint.spnContenttype.setSelection(3);
            } else if (newInterest.ContentType.contentEquals("Video")){
                bindingint.spnContenttype.setSelection(4);
            }
        }
        // The start page and the copy button depend on the content type, so one must be chosen
        // first: position 1 opens the app store, 4 the video site, and any other position a web
        // search page. The form stays hidden until the dialog closes.
        bindingint.edtContentlink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previouclick=1;
                if (bindingint.spnContenttype.getSelectedItemPosition()==0){
                    MessageDialog.showCustomMessage(getActivity(),"please select content type");
                } else if (bindingint.spnContenttype.getSelectedItemPosition()==1){
                    bindingint.relform.setVisibility(View.GONE);

                    webShow("https://play.google.com/store/apps");
                }else if (bindingint.spnContenttype.getSelectedItemPosition()==4){
                    bindingint.relform.setVisibility(View.GONE);
                    webShow("https://m.youtube.com/");
                }else {
                    bindingint.relform.setVisibility(View.GONE);
                    webShow("https://www.google.com/");
                }
            }
        });
    }
    /**
     * The browser dialog most recently opened; webShow replaces it on each call, and it is checked
     * with isShowing before every dismiss.
     */
    private Dialog dialogwebview;
    /**
     * Builds a full-screen, untitled, non-cancelable dialog holding a WebView and loads urlnew in
     * it. The pick is written into edtContentlink either automatically in onPageFinished or by the
     * copy button.
     */
    private void webShow(final String urlnew) {
        final String url = urlnew;
        dialogwebview = new Dialog(activity, android.R.style.Theme_Light);
        dialogwebview.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialogwebview.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogwebview.setCancelable(false);
        dialogwebview.setContentView(R.layout.fragment_add_interests_dialog);


        final Toolbar toolbar = dialogwebview.findViewById(R.id.toolbar);
        CustomTextView title_ = toolbar.findViewById(R.id.title_home);
        title_.setText("Add Interest");
        toolbar.setBackgroundColor(Color.parseColor(localStorage.getString("theme", "")));
        final WebView web = dialogwebview.findViewById(R.id.web_storelink_dialog);
        final FloatingActionButton fbtncopy = dialogwebview.findViewById(R.id.fbtncopy_dialog);
        // For app-store browsing the copy button is hidden, because an app details page is
        // captured as soon as it finishes loading; every other type needs the button.
        if (bindingint.spnContenttype.getSelectedItemPosition()==1){
            fbtncopy.setVisibility(View.GONE);
        } else if (bindingint.spnContenttype.getSelectedItemPosition()==4) {
            fbtncopy.setVisibility(View.VISIBLE);
        } else{
            fbtncopy.setVisibility(View.VISIBLE);
        }
        fbtncopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: a watch page whose address ends in watch?v=abc123 puts abc123 in the
                // link field. An address without that prefix, such as a PDF or web page, is copied
                // whole. On the video site's home page nothing is copied, but the dialog still
                // closes.
                String url = web.getOriginalUrl();
                if (!url.contentEquals("https://m.youtube.com/")){
                    bindingint.edtContentlink.setText(url.replace("https://m.youtube.com/watch?v=",""));
                }
                if (dialogwebview != null && dialogwebview.isShowing()) {
                    web.destroy();
                    dialogwebview.dismiss();
                }
                // The form is restored whether or not anything was copied.
                bindingint.relform.setVisibility(View.VISIBLE);

            }
        });


        dialogwebview.show();
        web.setVisibility(View.VISIBLE);
        WebSettings webSettings = web.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Back key events are consumed and other keys reach the WebView. Back steps through the WebView history first, and closes
        // the dialog only when there is no history left. The dialog is not cancelable, so this and
        // the copy button are the only ways out.
        dialogwebview.setOnKeyListener(new DialogInterface.OnKeyListener()
        {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
            {
                // Only the key-down half of a Back press acts, so one press goes back one page
                // rather than two.
                if (keyCode ==  KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
                {
                    if (web.canGoBack()) {
                        web.goBack();
                    }else{
                        bindingint.relform.setVisibility(View.VISIBLE);
                        if (dialogwebview != null && dialogwebview.isShowing()) {
                            web.destroy();
                            dialogwebview.dismiss();
                        }

                    }
                }
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        web.setWebViewClient(new WebViewClient() {

            // The request-based error callback forwards the error code, the description and the
            // failing URL to the older overload below. It then hides the loading dialog that
            // webShow opened.
            public void onReceivedError(WebView webView,
                                        WebResourceRequest request, WebResourceError error) {

                onReceivedError(webView, error.getErrorCode(), error
                        .getDescription().toString(), request.getUrl().toString());
                Common.hideLoadingDialog();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
            }

            // Client-certificate and HTTP-auth requests go to WebViewClient's default handling and
            // only close the loading dialog, so the page does not stay marked as loading.
            @Override
            public void onReceivedClientCertRequest(WebView view,
                                                    ClientCertRequest request) {
                super.onReceivedClientCertRequest(view, request);
                Common.hideLoadingDialog();
            }

            @Override
            public void onReceivedHttpAuthRequest(WebView view,
                                                  HttpAuthHandler handler, String host, String realm) {
                super.onReceivedHttpAuthRequest(view, handler, host, realm);
                Common.hideLoadingDialog();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                strreqURL = url;

                // The bare store root is tested first and ignored; then each store section is
                // matched by prefix. Inside a section only a details page is captured, and
                // browsing its other pages keeps the dialog open.
                if(url.contentEquals("https://play.google.com/store")){
                    // Store landing page: nothing to pick yet
                } else if (url.contains("https://play.google.com/store/apps")){
                    if(url.contains("https://play.google.com/store/apps/details?id=")){
                        // The details prefix is removed and the rest is kept: an address ending in
                        // details?id=com.example.app leaves com.example.app in the link field. Any
                        // query text after the id stays in the result.
                        url = url.replace("https://play.google.com/store/apps/details?id=","");
                        bindingint.edtContentlink.setText(url);
                        // destroy runs before dismiss, and the isShowing guard means a later
                        // callback for the same dialog neither destroys nor dismisses it again.
                        if (dialogwebview != null && dialogwebview.isShowing()) {
                            web.destroy();
                            dialogwebview.dismiss();
                        }
                        bindingint.relform.setVisibility(View.VISIBLE);
                        storeLoaded = true;
                    }

                } else if (url.contains("https://play.google.com/store/movies")){
                    if(url.contains("https://play.google.com/store/movies/details/")){
                        // Movie, music, book and news pages are handled the same way with their
                        // own prefixes; for a movie, details/Some_Title?id=xyz becomes
                        // Some_Title?id=xyz.
                        url = url.replace("https://play.google.com/store/movies/details/","");
                        bindingint.edtContentlink.setText(url);
                        if (dialogwebview != null && dialogwebview.isShowing()) {
                            web.destroy();
                            dialogwebview.dismiss();
                        }
                        bindingint.relform.setVisibility(View.VISIBLE);
                    }

                } else if (url.contains("https://play.google.com/store/music")){
                    if(url.contains("https://play.google.com/store/music/album?id=")){
                        url = url.replace("https://play.google.com/store/music/album?id=","");
                        bindingint.edtContentlink.setText(url);
                        if (dialogwebview != null && dialogwebview.isShowing()) {
                            web.destroy();
                            dialogwebview.dismiss();
                        }
                        bindingint.relform.setVisibility(View.VISIBLE);
                    }

                } else if (url.contains("https://play.google.com/store/books")){

                    if(url.contains("https://play.google.com/store/books/details/")){
                        url = url.replace("https://play.google.com/store/books/details/","");
                        bindingint.edtContentlink.setText(url);
                        if (dialogwebview != null && dialogwebview.isShowing()) {
                            web.destroy();
                            dialogwebview.dismiss();
                        }
                        bindingint.relform.setVisibility(View.VISIBLE);
                    }

                } else if (url.contains("https://play.google.com/store/newsstand")){
                    if(url.contains("https://play.google.com/store/newsstand/news/")){
                        url = url.replace("https://play.google.com/store/newsstand/news/","");
                        bindingint.edtContentlink.setText(url);
                        if (dialogwebview != null && dialogwebview.isShowing()) {
                            web.destroy();
                            dialogwebview.dismiss();
                        }
                        bindingint.relform.setVisibility(View.VISIBLE);
                    }

                }else {
                    // Pages outside the store, such as the video site or search results, only set
                    // a hint here; their links are taken with the copy button.
                    bindingint.edtContentlink.setHint("Add Content Link here");
                }
                // Runs for every finished page, captured or not, so a completed load hides the
                // loading dialog shown before loadUrl.
                Common.hideLoadingDialog();
            }
        });

        // The loading dialog appears after the web dialog is on screen and just before loading
        // starts; onPageFinished and the error callbacks hide it.
        Common.showLoadingDialog(getActivity(), "Loading..");
        web.onResume();
        web.loadUrl(url);


    }

    /**
     * Serializes the whole NewInterest with Gson and posts it as the request body. Type "NEW"
     * calls submitResidentInterests with request code 129; anything else calls
     * modifyResidentInterests with 132. Each branch also logs a user action through
     * Common.CallUserActions with this fragment as listener, so replies to that log reach the
     * callbacks below as well.
     */
    public void savechanges(NewInterest newInterest,String type) {
        previouclick = 0;
        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(newInterest,NewInterest.class);
        RequestBody body = RequestBody.create(WSUtils.MEDIA_TYPE, json);
        if (type.contentEquals("NEW")) {
            Common.showLoadingDialog(getActivity(), "Saving Changes");
            Call<JsonElement> callParts = MyApplication.getWsClientListenerLocal().submitResidentInterests(body);
            new WSUtils().requestForJsonObject(getActivity(), 129, callParts, this);
            Common.CallUserActions("SaveInterest","Interests",activity,this);
        } else {
            Common.showLoadingDialog(getActivity(), "Updating Changes");
            Call<JsonElement> callParts = MyApplication.getWsClientListenerLocal().modifyResidentInterests(body);
            new WSUtils().requestForJsonObject(getActivity(), 132, callParts, this);
            Common.CallUserActions("UpdateInterest","Interests",activity,this);
        }

    }






    /**
     * Codes 129 and 132 show a toast and pop back to the previous screen; any other code only
     * hides the loading dialog.
     */
    @Override
    public void successResponse(int requestCode, Object result) {
        Common.hideLoadingDialog();
        switch (requestCode) {

            case 129: {
                Toast.makeText(activity, "New Interest Added", Toast.LENGTH_SHORT).show();
                getActivity().getSupportFragmentManager().popBackStackImmediate();
                break;
            }
            case 132: {
                Toast.makeText(activity, "Interest Details Updated", Toast.LENGTH_SHORT).show();
                getActivity().getSupportFragmentManager().popBackStackImmediate();
                break;
            }
        }
    }

    /**
     * Every failure of the save request shows a message and leaves the screen, so entered form
     * data is discarded. A failed action log (127) is ignored.
     */
    @Override
    public void unSuccessResponse(int requestCode, Object result) {
        // Returning before hideLoadingDialog means a failed action log leaves the save's loading
        // dialog in place until the save itself answers.
        if (requestCode == WSUtils.REQ_REPORT_SUBMISSION) return;
        Common.hideLoadingDialog();
        MessageDialog.showCustomMessage(getActivity(),getString(R.string.str_reqlogin));
        getActivity().getSupportFragmentManager().popBackStackImmediate();
    }

    @Override
    public void errorResponse(int requestCode, String errorMessage) {
        // Same split as unSuccessResponse: a transport error for the action log is dropped, while
        // one for the save or update shows the generic message and leaves the screen.
        if (requestCode == WSUtils.REQ_REPORT_SUBMISSION) return;
        Common.hideLoadingDialog();
        MessageDialog.showCustomMessage(getActivity(), getString(R.string.str_reqlogin));
        getActivity().getSupportFragmentManager().popBackStackImmediate();
    }

    @Override
    public void noInternetConnection(int requestCode) {
        // With no connection the save or update is abandoned and the screen closes after the
        // no-connection message; the action log's own notice is ignored in the same way.
        if (requestCode == WSUtils.REQ_REPORT_SUBMISSION) return;
        Common.hideLoadingDialog();
        MessageDialog.showCustomMessage(getActivity(), getString(R.string.toast_no_connection));
        getActivity().getSupportFragmentManager().popBackStackImmediate();
    }
}
