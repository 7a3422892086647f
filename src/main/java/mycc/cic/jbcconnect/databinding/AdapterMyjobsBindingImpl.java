/*
 * Concrete binding for the my-jobs adapter layout. A static table assigns seven view ids to slots
 * 1–7 of the array that mapBindings fills from the inflated root, with slot 0 holding the root
 * itself. The private constructor then casts those slots into the superclass fields. No variables
 * or observed fields exist, so the rebind cycle only moves a dirty-flag word: invalidateAll sets
 * it, hasPendingBindings reads it and executeBindings clears it, each under the instance lock.
 */
package mycc.cic.jbcconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import mycc.cic.jbcconnect.R;

public class AdapterMyjobsBindingImpl extends AdapterMyjobsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers must match the bindings[] indices read in the private constructor; for
        // example, btnordaccept maps to 6, so bindings[6] becomes the first Button argument.
        sViewsWithIds.put(R.id.txtservice, 1);
        sViewsWithIds.put(R.id.txtresident, 2);
        sViewsWithIds.put(R.id.txtservicelist, 3);
        sViewsWithIds.put(R.id.layinfo, 4);
        sViewsWithIds.put(R.id.txtorderdate, 5);
        sViewsWithIds.put(R.id.btnordaccept, 6);
        sViewsWithIds.put(R.id.btnorddecline, 7);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Every bit starts set, so the binding counts as pending until the constructor's invalidateAll
     * narrows the value to 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public AdapterMyjobsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 8 sizes the array as one root slot plus seven ids; a null sIncludes means no
        // included layouts are resolved.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private AdapterMyjobsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order; a view of another type
        // at one of these ids throws ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[5]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[2]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[1]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // Runs last, after every field is assigned, so the first scheduled pass sees a complete
        // object.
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id without storing the value, because the class has no variable
        // fields.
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
            // There are no expressions to evaluate, so a pass only zeroes the flags, after which
            // hasPendingBindings reports false.
            mDirtyFlags = 0;
        }
    }

}
