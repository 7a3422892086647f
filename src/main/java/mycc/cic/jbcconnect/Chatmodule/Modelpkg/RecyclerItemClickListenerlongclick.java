/*
 * Turns touches on a RecyclerView into row taps and long presses without consuming them. Every
 * touch is fed to a GestureDetector: its tap result triggers onItemClick and its long-press
 * callback triggers onItemLongClick, each with the row view and adapter position under the finger.
 */
package mycc.cic.jbcconnect.Chatmodule.Modelpkg;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemClickListenerlongclick implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    private final OnItemClickListener mListener;
    private final GestureDetector mGestureDetector;

    public RecyclerItemClickListenerlongclick(Context context, final RecyclerView recyclerView, OnItemClickListener listener) {
        mListener = listener;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // True marks the finger-up of a tap, which is the only time onItemClick fires.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && mListener != null) {
                    mListener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        View child = view.findChildViewUnder(e.getX(), e.getY());
        // The detector is called before the row check, so it sees every touch, including those
        // over empty space.
        if (mGestureDetector.onTouchEvent(e) && child != null && mListener != null) {
            mListener.onItemClick(child, view.getChildAdapterPosition(child));
        }
        // Returning false leaves the touch to the RecyclerView and its rows, even after a tap has
        // been reported.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
