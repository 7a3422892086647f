/*
 * Every touch the pager receives goes to a GestureDetector first, and ViewPager then handles the
 * same event. A single tap therefore calls the listener with the page index, while drags still
 * turn pages.
 */
package mycc.cic.jbcconnect.Whatshappening.Model;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that reports a tap on its current page to an OnItemClickListener; swipes still page.
 */
public class ClickableViewPager extends ViewPager {

    /**
     * Null until setOnItemClickListener is called; taps before then are still detected but
     * reported to no one.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public ClickableViewPager(Context context) {
        super(context);
        setup();
    }

    public ClickableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    private void setup() {
        final GestureDetector tapDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (onItemClickListener != null) {
                    // Passes the page currently showing, not where on it the tap fell.
                    onItemClickListener.onItemClick(getCurrentItem());
                }
                return true;
            }
        });
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                tapDetector.onTouchEvent(event);
                // Returning false leaves the event unconsumed, so ViewPager's own touch handling
                // still runs and swipes keep paging.
                return false;
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
