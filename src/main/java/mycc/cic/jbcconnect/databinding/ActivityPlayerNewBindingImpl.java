/*
 * Binds activity_player_new by filling a 19-slot array from the view tree, casting each slot to
 * its field type and passing all eighteen views to the parent constructor. It keeps one dirty flag
 * and evaluates no expressions, so executeBindings only clears that flag.
 */
package mycc.cic.jbcconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import mycc.cic.jbcconnect.R;

public class ActivityPlayerNewBindingImpl extends ActivityPlayerNewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot order follows the ids listed here, e.g. R.id.ivPlayPause at 11 becomes
        // bindings[11], passed as ivPlayPause; slot 0 is left for the root.
        sViewsWithIds.put(R.id.toolbar22, 1);
        sViewsWithIds.put(R.id.ivBackp, 2);
        sViewsWithIds.put(R.id.txtmovietitle, 3);
        sViewsWithIds.put(R.id.container, 4);
        sViewsWithIds.put(R.id.innerFrame, 5);
        sViewsWithIds.put(R.id.svPlayer, 6);
        sViewsWithIds.put(R.id.exoPlayerView, 7);
        sViewsWithIds.put(R.id.progressBar, 8);
        sViewsWithIds.put(R.id.rlMediaBar, 9);
        sViewsWithIds.put(R.id.ivRewind, 10);
        sViewsWithIds.put(R.id.ivPlayPause, 11);
        sViewsWithIds.put(R.id.ivForward, 12);
        sViewsWithIds.put(R.id.tvCurrentTime, 13);
        sViewsWithIds.put(R.id.tvEndTime, 14);
        sViewsWithIds.put(R.id.tvfullscreen, 15);
        sViewsWithIds.put(R.id.mediaProgress, 16);
        sViewsWithIds.put(R.id.txtmoviename, 17);
        sViewsWithIds.put(R.id.txtmoviedescription, 18);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityPlayerNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the root slot plus the eighteen mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityPlayerNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts must match the parent's parameter order; several slots share a type, such as the
        // ImageViews at 2, 12, 11, 10 and 15, so a swap would compile yet bind the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[4]
            , (com.google.android.exoplayer2.ui.SimpleExoPlayerView) bindings[7]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.SeekBar) bindings[16]
            , (com.wang.avi.AVLoadingIndicatorView) bindings[8]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.view.SurfaceView) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[13]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[18]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[17]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared and setRootTag then ties this binding to the root view, so a
        // later bind on that view returns this instance.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last so the rebind it schedules sees every field set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag this binding uses; requestRebind then schedules
                // executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id without storing anything and reports it as set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
