package mycc.cic.jbcconnect;

import com.cloudinary.android.MediaManager;
import com.google.firebase.FirebaseApp;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import mycc.cic.jbcconnect.utils.LocalStorage;

/**
 * The app as every test starts it (robolectric.properties): Robolectric creates the application anew for each test
 * in one JVM, while process-wide singletons (MediaManager's, LocalStorage's, FirebaseApp's) outlive it. They are
 * cleared here, as a new process would have them, and Firebase is started as the manifest's FirebaseInitProvider
 * starts it on Android (Robolectric starts no manifest provider); then the app's own onCreate runs unchanged.
 */
public class TestApplication extends MyApplication {

    @Override
    public void onCreate() {
        clearSingleton(MediaManager.class);
        clearSingleton(LocalStorage.class);
        FirebaseApp.clearInstancesForTest();
        FirebaseApp.initializeApp(this);
        super.onCreate();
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
