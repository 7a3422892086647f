/*
 * Checks that a document push handed to the messaging service becomes a notification whose tap
 * intent opens WebActivity. It covers two document ids: one renders as a file with a page count,
 * the other loads a web page in FileFragment22's WebView. Sign-in comes first because the push
 * names user 201.
 */
package mycc.cic.jbcconnect;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mycc.cic.jbcconnect.FCMServices.MyFirebaseMessagingService;
import mycc.cic.jbcconnect.Fragments.FileFragment22;

import static mycc.cic.jbcconnect.DocsSupport.shows;
import static mycc.cic.jbcconnect.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    // A document pushed to the user opens from its notification: its file, or its web page.
    @Test
    public void pushedDocumentShowsItsFileOrItsWebPage() {
        TestSupport.signIn("family1", "Family#2026");
        // The tap intent is started directly; only the id in the push's link differs between the
        // two cases.
        WebActivity doc = TestSupport.start(WebActivity.class, pushed("701"));
        // The file here has one page, so the viewer's counter reads one of one.
        waitFor("the document", () -> shows(doc.findViewById(R.id.webFragment), "Page 1 of 1"));

        WebActivity page = TestSupport.start(WebActivity.class, pushed("702"));
        waitFor("the web page", () -> {
            Fragment f = page.getSupportFragmentManager().findFragmentById(R.id.webFragment);
            // Robolectric loads nothing, so only the last URL handed to the WebView is read from
            // its shadow.
            return f instanceof FileFragment22 && f.getView() != null && "https://app.provider.example/pages/activities.html"
                    .equals(shadowOf((WebView) f.getView().findViewById(R.id.webterms)).getLastLoadedUrl());
        });
    }

    /** The "uploadfile" push for the signed-in user, delivered as FCM would: its notification's tap. */
    private static Intent pushed(String id) {
        NotificationManager notifications = (NotificationManager) MyApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // Clearing earlier notifications keeps the new one at index 0 below; otherwise the second
        // call would pick up the first push's notification.
        notifications.cancelAll();
        RemoteMessage message = new RemoteMessage.Builder("app@fcm.example").addData("id", "uploadfile")
                .addData("userid", "201").addData("title", "New document").addData("body", "Tap here to view")
                .addData("linkurl", "https://app.provider.example/api/documents/siteinfo?id=" + id).build();
        // The service is built through Robolectric so it has a context, then given the message
        // directly.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(message);
        Notification tap = shadowOf(notifications).getAllNotifications().get(0);
        // The PendingIntent's saved intent is the one a tap on the notification would send.
        return shadowOf(tap.contentIntent).getSavedIntent();
    }
}
