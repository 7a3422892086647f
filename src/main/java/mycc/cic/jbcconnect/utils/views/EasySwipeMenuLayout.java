/*
 * Lays out three children side by side and reveals a menu by scrolling the whole view sideways.
 * Child 0 sits just off the left edge, child 1 fills the view and child 2 sits just off the right
 * edge. onInterceptTouchEvent lets taps reach the children and claims the gesture only once a
 * horizontal drag passes the touch slop. onTouchEvent then follows the finger, clamping the scroll
 * offset to the width of each enabled menu, and on release snaps fully open or shut. downX and
 * lastX are shared by both handlers.
 */
package mycc.cic.jbcconnect.utils.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A row that reveals a menu when swiped sideways. Its children are, in order, the left menu, the content and the
 * right menu. Swiping left shows the right menu, swiping right the left one; a released swipe snaps open or shut.
 */
public class EasySwipeMenuLayout extends ViewGroup {

    /**
     * Allows a positive scroll, which uncovers the right menu (child 2); canRightSwipe allows a
     * negative scroll, which uncovers the left menu (child 0).
     */
    private boolean canLeftSwipe = true;
    private boolean canRightSwipe = true;
    private final int touchSlop;
    private float downX, lastX;

    public EasySwipeMenuLayout(Context context) {
        this(context, null);
    }

    public EasySwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCanLeftSwipe(boolean canLeftSwipe) {
        this.canLeftSwipe = canLeftSwipe;
        // Shuts the right menu if it is open when left swipes are turned off, so the view does not
        // stay scrolled past the new limit of zero.
        if (!canLeftSwipe && getScrollX() > 0) scrollTo(0, 0);
    }

    public void setCanRightSwipe(boolean canRightSwipe) {
        this.canRightSwipe = canRightSwipe;
        if (!canRightSwipe && getScrollX() < 0) scrollTo(0, 0);
    }

    /**
     * Width a menu can be scrolled open by. It is 0 when the child is absent or GONE, which makes
     * the clamp and the snap on that side do nothing.
     */
    private int menuWidth(int index) {
        View menu = getChildAt(index);
        return menu == null || menu.getVisibility() == GONE ? 0 : menu.getMeasuredWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Child 1 is the content and must exist. Its height becomes the exact height of both
        // menus, whose widths are left unconstrained.
        View content = getChildAt(1);
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int height = content.getMeasuredHeight();
        for (int i : new int[]{0, 2}) {
            View menu = getChildAt(i);
            if (menu != null) {
                measureChild(menu, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
        setMeasuredDimension(resolveSize(content.getMeasuredWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        getChildAt(1).layout(0, 0, width, height);
        // Menus are laid out outside the view's bounds. With width 400 and a 120-wide right menu,
        // child 2 spans 400..520, and scrollX 120 brings it fully into view.
        if (getChildAt(0) != null) getChildAt(0).layout(-menuWidth(0), 0, 0, height);
        if (getChildAt(2) != null) getChildAt(2).layout(width, 0, width + menuWidth(2), height);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A down is not intercepted, so children still receive taps; only the start point
                // is kept.
                downX = lastX = ev.getX();
                return false;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal travel is compared, so a vertical drag never triggers this.
                // lastX is reset here so the slop distance is not added to the first scroll step.
                if ((canLeftSwipe || canRightSwipe) && Math.abs(ev.getX() - downX) > touchSlop) {
                    lastX = ev.getX();
                    // Keeps an enclosing scrolling parent from taking over the rest of the
                    // gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                // Returning true on a down keeps the following move and up events coming when no
                // child consumed the down.
                return true;
            case MotionEvent.ACTION_MOVE:
                int min = canRightSwipe ? -menuWidth(0) : 0;
                int max = canLeftSwipe ? menuWidth(2) : 0;
                // A finger moving left makes lastX - x positive, scrolling toward the right menu.
                // Example: with a 120-wide right menu and scrollX 100, moving the finger 50 px
                // left gives 150, which is clamped to 120.
                int x = getScrollX() + (int) (lastX - ev.getX());
                scrollTo(Math.max(min, Math.min(max, x)), 0);
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int scroll = getScrollX();
                // Snaps open once past half the menu's width. With a 120-wide right menu, scroll
                // 70 opens to 120 and scroll 50 closes to 0; the left side mirrors this with
                // negative values.
                if (scroll > 0 && scroll > menuWidth(2) / 2) scrollTo(menuWidth(2), 0);
                else if (scroll < 0 && -scroll > menuWidth(0) / 2) scrollTo(-menuWidth(0), 0);
                else scrollTo(0, 0);
                return true;
            default:
                return false;
        }
    }
}
