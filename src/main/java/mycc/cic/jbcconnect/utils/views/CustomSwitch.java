/*
 * A SwitchCompat whose label typeface comes from an integer font code. In XML it is read from the
 * first attribute of the CustomTextView styleable; at runtime it comes from setFontType. applyFont
 * maps the code to a Montserrat file loaded through TypeFaceProvider. The one-argument constructor
 * skips initFont, so the platform default typeface stays until setFontType is called.
 */
package mycc.cic.jbcconnect.utils.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

import mycc.cic.jbcconnect.R;

public class CustomSwitch extends SwitchCompat {


    public CustomSwitch(final Context context) {
        super(context);
    }

    public CustomSwitch(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initFont(context, attrs);
    }

    public CustomSwitch(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initFont(context, attrs);
    }

    private void initFont(Context context, AttributeSet attrs) {

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
        // A missing attribute gives code 0, which falls to the default branch and loads the
        // regular font.
        font = typedArray.getInt(0, 0);

        applyFont(context);
        // The TypedArray is recycled only after the code is read and the font applied.
        typedArray.recycle();
    }

    /** Sets the typeface for the font code: 1 bold, 2 light, 3 medium, anything else regular. */
    private void applyFont(Context context) {
        switch (font) {
            case 1:
                setTypeface(TypeFaceProvider.getTypeFace(context, "fonts/Montserrat-Bold.ttf"));
                break;
            case 2:
                setTypeface(TypeFaceProvider.getTypeFace(context, "fonts/Montserrat-Light.ttf"));
                break;
            case 3:
                setTypeface(TypeFaceProvider.getTypeFace(context, "fonts/Montserrat-Medium.ttf"));
                break;
            default:
                setTypeface(TypeFaceProvider.getTypeFace(context, "fonts/Montserrat-Regular.ttf"));
                break;
        }
    }

    private int font; // 0 = regular ; 1 = bold ; 2 = light ; 3 = medium

    public void setFontType(int fontType) {
        this.font = fontType;
        applyFont(getContext());
        // Redraw and remeasure, since a different typeface can change the width of the switch
        // label.
        this.invalidate();
        this.requestLayout();
    }
}
