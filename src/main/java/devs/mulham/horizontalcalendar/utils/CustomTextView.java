/*
 * Text view that sets one of four bundled Montserrat typefaces from an integer font code. The code
 * is read from the font_type XML attribute when the view is inflated, or set later through
 * setFontType. Typefaces come from TypeFaceProvider, which caches them by asset path.
 */
package devs.mulham.horizontalcalendar.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import devs.mulham.horizontalcalendar.R;

public class CustomTextView extends AppCompatTextView {

    private int font = 0;

    /**
     * This constructor skips initFont, so no Montserrat typeface is applied until setFontType is
     * called.
     */
    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFont(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFont(context, attrs);
    }

    private void initFont(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
        // A missing font_type gives 0, which applyFont treats as regular.
        font = a.getInt(R.styleable.CustomTextView_font_type, 0);

        applyFont(context);

        // The TypedArray is recycled only after the value has been copied into font.
        a.recycle();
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
        }
    }

    public void setFontType(int font) {
        this.font = font;
        applyFont(getContext());
        // A new typeface can change the text's width and height, so the view is redrawn and its
        // layout is measured again.
        invalidate();
        requestLayout();
    }
}
