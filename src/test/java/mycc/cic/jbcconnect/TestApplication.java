package mycc.cic.jbcconnect;

import android.os.Looper;

import androidx.core.content.FileProvider;

import com.cloudinary.android.MediaManager;
import com.google.firebase.FirebaseApp;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.Map;

import mycc.cic.jbcconnect.utils.LocalStorage;
import mycc.cic.jbcconnect.utils.PopupUtils;
import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app as every test starts it (robolectric.properties): Robolectric creates the application anew for each test
 * in one JVM, while process-wide state (MediaManager's, LocalStorage's, FirebaseApp's singletons, FileProvider's
 * folders, PopupUtils' flags) outlives it. It is cleared here, as a new process would have it, and Firebase is
 * started as the manifest's FirebaseInitProvider starts it on Android (Robolectric starts no manifest provider);
 * then the app's own onCreate runs unchanged.
 */
public class TestApplication extends MyApplication {

    @Override
    public void onCreate() {
        clearSingleton(MediaManager.class);
        clearSingleton(LocalStorage.class);
        PopupUtils.checkpop = false;
        PopupUtils.jbcget = false;
        try {
            Field paths = FileProvider.class.getDeclaredField("sCache");
            paths.setAccessible(true);
            ((Map<?, ?>) paths.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        FirebaseApp.clearInstancesForTest();
        FirebaseApp.initializeApp(this);
        super.onCreate();
    }

    /**
     * Robolectric ends each test here. The app's timers stop and MainActivity.parent goes, as with its process; the
     * answers still on their way reach this test's screens, not the next test's; then the server's data is the seed's.
     */
    @Override
    public void onTerminate() {
        authenticateTimer.cancel();
        connectionTimer.cancel();
        StandInServer server = TestSupport.server();
        long end = System.currentTimeMillis() + 5000;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (!server.quietFor(300) && System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity.parent = null;
        try {
            server.reset();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        super.onTerminate();
    }

    private static void clearSingleton(Class<?> type) {
        try {
            for (Field f : type.getDeclaredFields())
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == type) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }
}
