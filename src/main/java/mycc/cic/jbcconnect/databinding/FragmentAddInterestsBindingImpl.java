/*
 * Concrete binding for the add-interests form. sViewsWithIds gives the eight views that have ids
 * slots 1 to 8. mapBindings fills a nine-slot array, with slot 0 holding the root ScrollView, and
 * the constructor casts those slots into the parent's fields. No variables or observable fields
 * exist, so the dirty flag only records whether the initial bind has run.
 */
package mycc.cic.jbcconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import mycc.cic.jbcconnect.R;

public class FragmentAddInterestsBindingImpl extends FragmentAddInterestsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.relform, 1);
        sViewsWithIds.put(R.id.edtTilename, 2);
        sViewsWithIds.put(R.id.edtTiledescrp, 3);
        sViewsWithIds.put(R.id.spnContenttype, 4);
        sViewsWithIds.put(R.id.edtContentlink, 5);
        sViewsWithIds.put(R.id.chkResident, 6);
        sViewsWithIds.put(R.id.btnTilesave, 7);
        sViewsWithIds.put(R.id.btnTileupdate, 8);
    }
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentAddInterestsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root at 0 plus the eight mapped ids. The count must grow whenever a slot
        // is added to the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentAddInterestsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parent order, not slot order: slot 7 (btnTilesave) is passed first and slot 4
        // (spnContenttype) last.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[8]
            , (android.widget.CheckBox) bindings[6]
            , (mycc.cic.jbcconnect.utils.views.CustomEditText) bindings[5]
            , (mycc.cic.jbcconnect.utils.views.CustomEditText) bindings[3]
            , (mycc.cic.jbcconnect.utils.views.CustomEditText) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.Spinner) bindings[4]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the root's tag after mapping. setRootTag then stores this binding on the root for
        // later bind lookups.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single flag bit; requestRebind then queues executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero until executeBindings runs, starting from the all-ones initial value.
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
        // The switch is empty because no fields are watched, so every change reports false and
        // triggers nothing.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to update, so running the bindings only marks them done.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
