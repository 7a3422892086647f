/*
 * Caches Typeface objects loaded from app assets, keyed by asset path. Each file is read from
 * assets on its first request and then served from the shared static Hashtable.
 */
package devs.mulham.horizontalcalendar.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public class TypeFaceProvider
{
    public static final String TYPEFACE_FOLDER = "fonts";

    private static Hashtable<String, Typeface> sTypeFaces = new Hashtable<>( 7 );

    public static Typeface getTypeFace( Context context, String typefaceFilePath )
    {
        Typeface typeface = sTypeFaces.get( typefaceFilePath );

        if( typeface == null )
        {
            typeface = Typeface.createFromAsset( context.getAssets(),
                    typefaceFilePath );

            sTypeFaces.put( typefaceFilePath, typeface );
        }

        return typeface;
    }
}
