/*
 * Adds no behavior of its own: both constructors pass straight to ViewPager, so it works as a
 * plain pager from code or XML.
 */
package mycc.cic.jbcconnect.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the full-screen picture viewers.
 */
public class CustomViewpager extends ViewPager {

    public CustomViewpager(Context context) {
        super(context);
    }

    public CustomViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
