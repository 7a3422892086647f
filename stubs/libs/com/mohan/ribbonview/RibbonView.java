// Stand-in for RibbonView (com.mohan.ribbonview, not served by any registry): a text label whose ribbon
// fill colour the app sets.
package com.mohan.ribbonview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class RibbonView extends AppCompatTextView {

    public RibbonView(Context context) {
        super(context);
    }

    public RibbonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRibbonFillColor(int color) {
        setBackgroundColor(color);
    }
}
