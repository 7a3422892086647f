/*
 * Drives a cold start from the launcher intent that the package manager resolves. It waits on the
 * main looper for the first dialog, closes it with its close button, then builds the login
 * activity the app asked to start. Finally it checks that the sign-in button shows. Each screen
 * reached is laid out 1080 px wide, drawn into a bitmap and saved, so the shot counter orders the
 * files within the run.
 */
package mycc.cic.jbcconnect;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertTrue;

/**
 * The README's start command: the stand-in server, then the launcher activity as the manifest names it, walked on a
 * fresh install to the login screen; each screen reached is written to target/screens as a picture.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Numbers the pictures in the order screens were reached, giving 01-splash, 02-agreement and
     * 03-login.
     */
    private int shot;

    @Test
    public void startsFromTheLauncherAndRestsOnTheLoginScreen() throws Exception {
        TestSupport.server();
        Intent launcher = MyApplication.getInstance().getPackageManager().getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        // The activity class is read from the launcher intent's component, so the test starts
        // whatever class the manifest marks as launcher.
        Activity splash = TestSupport.start(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher);
        screen("splash", splash.findViewById(android.R.id.content));
        // The dialog comes only after the splash's delayed steps run; waitFor moves the looper
        // clock 50 ms a turn until a dialog exists.
        TestSupport.waitFor("the agreement dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog agreement = ShadowDialog.getLatestDialog();
        screen("agreement", agreement.getWindow().getDecorView());
        agreement.findViewById(R.id.bt_close).performClick();
        // Robolectric does not launch started activities, so the intent the app started is found
        // with nextStarted and built here.
        Activity login = TestSupport.start(LoginActivity.class, TestSupport.nextStarted(LoginActivity.class));
        screen("login", login.findViewById(android.R.id.content));
        assertTrue(login.findViewById(R.id.tvSignIn).isShown());
    }

    private void screen(String name, View root) throws Exception {
        File dir = new File("target/screens");
        dir.mkdirs();
        // A dialog's decor view gets AT_MOST so the picture is cut to the dialog's own height;
        // full screens are exactly 1920 px tall.
        int height = View.MeasureSpec.makeMeasureSpec(1920, name.equals("agreement") ? View.MeasureSpec.AT_MOST : View.MeasureSpec.EXACTLY);
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), height);
        // Layout gives the view the width and height that createBitmap reads below; unlaid, both
        // would be zero.
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The pre-increment makes the first file 01, and %02d pads the number to two digits.
        File file = new File(dir, String.format("%02d-%s.png", ++shot, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + name + " -> " + file);
    }
}
