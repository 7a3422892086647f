/*
 * Fills the eight view fields of ActivitySupportBinding from an inflated tree and keeps a single
 * dirty flag. The public constructor has mapBindings scan the root into an eight-slot array. The
 * root RelativeLayout lands in slot 0, and ids 1 to 7 come from sViewsWithIds. The root is exposed
 * as the llsupport field, so this class needs no separate root field. The flag is set by
 * invalidateAll, cleared by executeBindings and read by hasPendingBindings.
 */
package mycc.cic.jbcconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import mycc.cic.jbcconnect.R;

public class ActivitySupportBindingImpl extends ActivitySupportBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot numbers must stay below the size 8 given to mapBindings; slot 0 is reserved for the
        // root.
        sViewsWithIds.put(R.id.helppager, 1);
        sViewsWithIds.put(R.id.worm_dots_indicator, 2);
        sViewsWithIds.put(R.id.close, 3);
        sViewsWithIds.put(R.id.avisupport, 4);
        sViewsWithIds.put(R.id.laylabels, 5);
        sViewsWithIds.put(R.id.rlbgslide, 6);
        sViewsWithIds.put(R.id.btnnextslides, 7);
    }

    public ActivitySupportBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivitySupportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order. For example, bindings[0], the root, is
        // passed sixth as llsupport, and bindings[7] is passed second as btnnextslides.
        super(bindingComponent, root, 0
            , (com.wang.avi.AVLoadingIndicatorView) bindings[4]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (androidx.viewpager.widget.ViewPager) bindings[1]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[6]
            , (com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator) bindings[2]
            );
        // Clears the root's tag before setRootTag records this binding on the root view.
        this.llsupport.setTag(null);
        setRootTag(root);
        // Called last, after every field is assigned, so the requested rebind runs against a
        // finished object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Returns true for any id without storing the value; the mapping defines only the
        // catch-all flag 0x1L.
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
            // Clearing the flag is the whole binding pass; there are no expressions to evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
