/*
 * Concrete binding for the alerts layout. Four view ids map to slots 1 to 4, and mapBindings fills
 * a five-slot array with the root LinearLayout at slot 0. The constructor hands the slots to the
 * parent as typed fields and keeps the root itself. There are no variables or watched fields, so
 * the dirty flag only marks whether the first bind has run: set on construction, cleared by
 * executeBindings.
 */
package mycc.cic.jbcconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import mycc.cic.jbcconnect.R;

public class FragmentAlertsBindingImpl extends FragmentAlertsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lytParent, 1);
        sViewsWithIds.put(R.id.name, 2);
        sViewsWithIds.put(R.id.description, 3);
        sViewsWithIds.put(R.id.laynodata, 4);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentAlertsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0, then lytParent, name, description and laynodata at 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentAlertsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // description comes from slot 3 and laynodata from slot 4. The arguments follow the
        // parent's parameter order rather than slot order.
        super(bindingComponent, root, 0
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag after mapping. setRootTag then records this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single flag bit, then requestRebind schedules executeBindings.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch is empty because no fields are registered, so changes never trigger a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no view updates to run, so this just clears the pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
