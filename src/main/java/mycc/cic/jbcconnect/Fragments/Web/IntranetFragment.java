package mycc.cic.jbcconnect.Fragments.Web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import mycc.cic.jbcconnect.Fragments.BaseFragment;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.utils.Common;

/**
 * A page a web page opened in a new window ("url"), with the bottom bar when "botmnavbar" is set; its home button
 * goes to "strintranet" when given, else back to "url".
 */
public class IntranetFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_file, container, false);
        view.findViewById(R.id.progressBar).setVisibility(View.GONE);
        WebView webView = view.findViewById(R.id.webterms);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        String url = getArguments().getString("url");
        String home = getArguments().getString("strintranet", url);
        if (getArguments().getBoolean("botmnavbar"))
            view.findViewById(R.id.laycontrols).setVisibility(View.VISIBLE);
        view.findViewById(R.id.imgwebback).setOnClickListener(v -> {
            if (webView.canGoBack())
                webView.goBack();
        });
        view.findViewById(R.id.imgwebforward).setOnClickListener(v -> {
            if (webView.canGoForward())
                webView.goForward();
        });
        view.findViewById(R.id.imgwebhome).setOnClickListener(v -> webView.loadUrl(home));
        webView.loadUrl(url);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // the next page opened in a new window shows here again
        Common.popup = false;
    }
}
