package mycc.cic.jbcconnect;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import mycc.cic.jbcconnect.utils.LocalStorage;
import server.StandInServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the stand-in server, waiting for the app's answers, and signing in as the app does. */
public final class TestSupport {

    private TestSupport() {
    }

    public static StandInServer server() {
        try {
            return StandInServer.get();
        } catch (Exception e) {
            throw new AssertionError("stand-in server did not start", e);
        }
    }

    /**
     * Runs the main looper (where Retrofit and Volley answer) until the condition holds, 20 s at most; the app's clock
     * moves on meanwhile (50 ms a turn), so its delayed steps come too.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next activity the app started, once it has started one of that class. */
    public static Intent nextStarted(Class<? extends Activity> type) {
        Intent[] found = new Intent[1];
        waitFor(type.getSimpleName() + " to start", () -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (i != null && !type.getName().equals(i.getComponent() == null ? null : i.getComponent().getClassName()))
                i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            found[0] = i;
            return i != null;
        });
        return found[0];
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        return c.setup().get();
    }

    /** Types into a text field as the user does. */
    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Signs in on LoginActivity with user name and password, and returns the MainActivity the app then opens. */
    public static MainActivity signIn(String userName, String password) {
        server();
        LoginActivity login = start(LoginActivity.class, new Intent(MyApplication.getInstance(), LoginActivity.class));
        type(login, R.id.edtEmailAddress, userName);
        type(login, R.id.password, password);
        login.findViewById(R.id.tvSignIn).performClick();
        return start(MainActivity.class, nextStarted(MainActivity.class));
    }

    public static LocalStorage storage() {
        return LocalStorage.getInstance(MyApplication.getInstance());
    }

    /** Taps the home page's tile of that name, as the user does, once it shows, scrolling the tiles to it. */
    public static void tapTile(MainActivity main, String name) {
        waitFor("the home tile " + name, () -> {
            RecyclerView home = main.findViewById(R.id.rcyhome);
            for (int i = 0; home != null && home.getAdapter() != null && i < home.getAdapter().getItemCount(); i++) {
                home.scrollToPosition(i);
                ShadowLooper.idleMainLooper();
                View tile = home.getLayoutManager().findViewByPosition(i);
                if (tile != null && name.contentEquals(((TextView) tile.findViewById(R.id.txttile)).getText())) {
                    tile.findViewById(R.id.maintileslayout).performClick();
                    return true;
                }
            }
            return false;
        });
    }

    /** The page MainActivity shows now. */
    public static Fragment page(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.homeFragment);
    }

    /** The message of the app's message dialog on screen, or "" when none shows. */
    public static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView m = d == null || !d.isShowing() ? null : d.findViewById(R.id.tvMessage);
        return m == null ? "" : m.getText().toString();
    }
}
