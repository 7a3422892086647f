/*
 * Turns raw touches on a RecyclerView into row taps and long presses. Each touch passes through
 * onInterceptTouchEvent, where a GestureDetector decides whether it completes a tap; the
 * detector's long-press callback fires on its own timer. Both paths find the row under the touch
 * point and pass its view and adapter position to the single OnItemClickListener given at
 * construction.
 */
package mycc.cic.jbcconnect.Bookingsystem.Model;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports a tap or a long press on a RecyclerView row with the row's view and adapter position.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onLongItemClick(View view, int position);
    }

    private final OnItemClickListener mListener;
    private final GestureDetector mGestureDetector;

    public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, OnItemClickListener listener) {
        mListener = listener;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes the detector report the finger-up of a tap as handled,
                // which is what triggers onItemClick. After a long press the detector reports no
                // tap on lift.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && mListener != null) {
                    mListener.onLongItemClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        View childView = view.findChildViewUnder(e.getX(), e.getY());
        // The row and listener checks run first, so touches over empty space never reach the
        // detector.
        if (childView != null && mListener != null && mGestureDetector.onTouchEvent(e)) {
            // The position comes from getChildAdapterPosition and can be RecyclerView.NO_POSITION
            // (-1) while the row's adapter position is not known.
            mListener.onItemClick(childView, view.getChildAdapterPosition(childView));
            // Returning true claims the rest of this gesture for the empty onTouchEvent, so the
            // RecyclerView does not also act on the tap.
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
