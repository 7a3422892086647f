package mycc.cic.jbcconnect;

import android.content.Intent;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mycc.cic.jbcconnect.Fragments.FileFragment22;

import static mycc.cic.jbcconnect.DocsSupport.shows;
import static mycc.cic.jbcconnect.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void pushedDocumentShowsItsFileOrItsWebPage() {
        TestSupport.signIn("family1", "Family#2026");
        WebActivity doc = TestSupport.start(WebActivity.class, pushed("701"));
        waitFor("the document", () -> shows(doc.findViewById(R.id.webFragment), "Page 1 of 1"));

        WebActivity page = TestSupport.start(WebActivity.class, pushed("702"));
        waitFor("the web page", () -> {
            Fragment f = page.getSupportFragmentManager().findFragmentById(R.id.webFragment);
            return f instanceof FileFragment22 && f.getView() != null && "https://app.provider.example/pages/activities.html"
                    .equals(shadowOf((WebView) f.getView().findViewById(R.id.webterms)).getLastLoadedUrl());
        });
    }

    private static Intent pushed(String id) {
        return new Intent(MyApplication.getInstance(), WebActivity.class)
                .putExtra("url", "https://app.provider.example/api/documents/siteinfo?id=" + id + "&ver=2.0")
                .putExtra("title", "New document Tap here to view");
    }
}
