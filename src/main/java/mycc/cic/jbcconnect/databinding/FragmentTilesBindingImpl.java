/*
 * Concrete binding for the tiles layout, whose root is a RelativeLayout. The constructor maps the
 * root and five id'd views into six slots, casts them into the superclass fields, tags the root
 * and queues a first rebind. No variables or observable fields are bound, so a rebind only clears
 * the dirty flag.
 */
package mycc.cic.jbcconnect.databinding;

import android.view.View;

import mycc.cic.jbcconnect.R;

public class FragmentTilesBindingImpl extends FragmentTilesBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root; these five ids fill slots 1 to 5, for example, rcv_devicetiles is slot
     * 3.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btn_addtiles, 1);
        sViewsWithIds.put(R.id.laymaintile, 2);
        sViewsWithIds.put(R.id.rcv_devicetiles, 3);
        sViewsWithIds.put(R.id.aviaddress, 4);
        sViewsWithIds.put(R.id.fabinterests, 5);
    }
    /**
     * Starts at -1 (all dirty); invalidateAll sets 1 and executeBindings sets 0.
     */
    private long mDirtyFlags = -1L;
    /**
     * Kept here because the superclass has no field for the root.
     */
    private final android.widget.RelativeLayout mboundView0;

    public FragmentTilesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 6 = root slot plus the five mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentTilesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order, so slot 4 (aviaddress) is first.
        super(bindingComponent, root, 0
            , (com.wang.avi.AVLoadingIndicatorView) bindings[4]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[1]
            , (mycc.cic.jbcconnect.utils.MovableFloatingActionButton) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag after mapping.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Requests the first pass; until it runs, hasPendingBindings returns true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1L;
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

    public boolean setVariable(int variableId, Object variable)  {
        // No variables are declared, so the id and value are ignored and true is returned.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting under the shared lock is the whole rebind; there are no view values to
            // update.
            mDirtyFlags = 0;
        }
    }
}
