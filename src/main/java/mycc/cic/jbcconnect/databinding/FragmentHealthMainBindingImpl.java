/*
 * Binds the health main layout, whose root is a LinearLayout. It maps ten view ids to array slots,
 * resolves them from the inflated tree, and passes them to the superclass in its parameter order.
 * The layout has no variables or observed fields. The constructor ends by scheduling one pass, and
 * executeBindings only resets the dirty flag to 0, after which hasPendingBindings reports false.
 */
package mycc.cic.jbcconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import mycc.cic.jbcconnect.R;

public class FragmentHealthMainBindingImpl extends FragmentHealthMainBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots are numbered in the order the views appear here, starting at 1 because slot 0 is
        // the root.
        sViewsWithIds.put(R.id.layBP, 1);
        sViewsWithIds.put(R.id.txtBloodPressure, 2);
        sViewsWithIds.put(R.id.layBG, 3);
        sViewsWithIds.put(R.id.layBO, 4);
        sViewsWithIds.put(R.id.layWeight, 5);
        sViewsWithIds.put(R.id.btnAC, 6);
        sViewsWithIds.put(R.id.btnFR, 7);
        sViewsWithIds.put(R.id.btnSleep, 8);
        sViewsWithIds.put(R.id.btnSports, 9);
        sViewsWithIds.put(R.id.btnUI, 10);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentHealthMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 11: the root plus slots 1 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentHealthMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The Buttons in slots 6 to 10 come first, then the LinearLayouts from slots 3, 4, 1 and
        // 5, and then the CustomTextView from slot 2. This is superclass parameter order, not slot
        // order, so the LinearLayout arguments must keep exactly this sequence.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[10]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag. setRootTag then attaches this binding to the root for later
        // lookup from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets a pending state so the binding pass is scheduled right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag this binding uses. Any nonzero value counts as pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Also true before construction finishes, because the field starts at all bits set
            // (0xffffffffffffffff).
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so every id returns true and nothing is kept.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 there is nothing to observe, so this always returns false
        // and never triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass. Afterward hasPendingBindings returns false
            // until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
