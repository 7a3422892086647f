package mycc.cic.jbcconnect;

import com.cloudinary.android.MediaManager;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import mycc.cic.jbcconnect.utils.LocalStorage;

/**
 * The app as every test starts it (robolectric.properties): Robolectric creates the application anew for each test
 * in one JVM, while process-wide singletons (MediaManager's, LocalStorage's) outlive it. They are cleared here, as a
 * new process would have them, before the app's own onCreate runs unchanged.
 */
public class TestApplication extends MyApplication {

    @Override
    public void onCreate() {
        clearSingleton(MediaManager.class);
        clearSingleton(LocalStorage.class);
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
