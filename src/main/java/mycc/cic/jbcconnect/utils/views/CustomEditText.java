/*
 * An EditText whose typeface comes from an integer font code. In XML it comes from the first
 * attribute of the CustomEditText styleable; at runtime it comes from setFontType. initFont reads
 * the code and then applyFont loads the matching Montserrat file through TypeFaceProvider. The
 * one-argument constructor skips initFont, so the platform default typeface stays until
 * setFontType is called.
 */
package mycc.cic.jbcconnect.utils.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;

import mycc.cic.jbcconnect.R;

@SuppressLint("AppCompatCustomView")
public class CustomEditText extends EditText {


    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initFont(context, attrs);
    }

    public CustomEditText(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initFont(context, attrs);
    }

    private void initFont(Context context, AttributeSet attrs) {

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomEditText);
        // Index 0 is the first attribute in the styleable. When it is absent the code is 0, which
        // selects the regular font.
        font = typedArray.getInt(0, 0);

        applyFont(context);
        // The TypedArray is recycled only after use and must not be read afterwards.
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
        // invalidate redraws the text with the new typeface, and requestLayout remeasures because
        // glyph widths can change the view's size.
        this.invalidate();
        this.requestLayout();
    }
}
