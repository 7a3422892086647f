/*
 * Ties the views of one layout to the fields of ActivityResidentBriefBinding and tracks whether a
 * rebind is pending. The public constructor calls mapBindings to fill a seven-slot array from the
 * view tree. Slot 0 is the root RelativeLayout and slots 1 to 6 are the ids listed in
 * sViewsWithIds. The private constructor casts these slots into the superclass fields.
 * invalidateAll sets the dirty flag, executeBindings clears it, and hasPendingBindings reports
 * whether it is still set.
 */
package mycc.cic.jbcconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import mycc.cic.jbcconnect.R;

public class ActivityResidentBriefBindingImpl extends ActivityResidentBriefBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Each value is a slot index in the bindings array; the root takes slot 0, so these run
        // from 1 to 6.
        sViewsWithIds.put(R.id.layoutadditional, 1);
        sViewsWithIds.put(R.id.txt_resname, 2);
        sViewsWithIds.put(R.id.txt_resroom, 3);
        sViewsWithIds.put(R.id.laymaintile, 4);
        sViewsWithIds.put(R.id.list_resident_brief, 5);
        sViewsWithIds.put(R.id.avicustomers, 6);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityResidentBriefBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 7 is the root slot plus the six ids above; a smaller count leaves no room for
        // slot 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityResidentBriefBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable local fields. The casts follow the superclass parameter order,
        // not slot order; for example, slot 6 (avicustomers) is passed first.
        super(bindingComponent, root, 0
            , (com.wang.avi.AVLoadingIndicatorView) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[2]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after every field is assigned, so the queued rebind sees a complete object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1L is the only flag in the mapping below; this also replaces the all-ones
                // starting value.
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
        // Any id and value are accepted and nothing is stored, because the flag mapping lists no
        // variables.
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
            // Clearing the flag is all this pass does; hasPendingBindings then returns false until
            // invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
