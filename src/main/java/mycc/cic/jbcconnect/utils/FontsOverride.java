/*
 * Loads Montserrat-Regular from assets and writes it by reflection into the named static field of
 * Typeface, so views using that default face pick up the app font.
 */
package mycc.cic.jbcconnect.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

/**
 * Replaces one of Typeface's static default faces (e.g. "MONOSPACE") with the app's regular font.
 */
public class FontsOverride {

    public static void setDefaultFont(Context context, String staticTypefaceFieldName) {
        final Typeface regular = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Regular.ttf");
        replaceFont(staticTypefaceFieldName, regular);
    }

    protected static void replaceFont(String staticTypefaceFieldName, final Typeface newTypeface) {
        try {
            final Field staticField = Typeface.class.getDeclaredField(staticTypefaceFieldName);
            // setAccessible lets set change a final or non-public field; an unknown name or
            // refused access is only logged.
            staticField.setAccessible(true);
            staticField.set(null, newTypeface);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
