/*
 * Concrete binding for the address-book form. The static table sends 15 view ids to slots 1
 * through 15. mapBindings scans the inflated tree once into a 16-slot array whose slot 0 is the
 * root RelativeLayout. The private constructor then casts the slots into the parent's fields. With
 * no variables or watched fields, the dirty flag only tracks whether the first bind has happened:
 * construction sets it and schedules a rebind, and executeBindings clears it.
 */
package mycc.cic.jbcconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import mycc.cic.jbcconnect.R;

public class FragmentAddressBookBindingImpl extends FragmentAddressBookBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nokuserribbon, 1);
        sViewsWithIds.put(R.id.imgcontact, 2);
        sViewsWithIds.put(R.id.edtFirstname, 3);
        sViewsWithIds.put(R.id.edtLastname, 4);
        sViewsWithIds.put(R.id.edtEmailaddress, 5);
        sViewsWithIds.put(R.id.edtPassword, 6);
        sViewsWithIds.put(R.id.edtRealationship, 7);
        sViewsWithIds.put(R.id.ccpaddress, 8);
        sViewsWithIds.put(R.id.edtPhonenumber, 9);
        sViewsWithIds.put(R.id.edtSkypeid, 10);
        sViewsWithIds.put(R.id.chkContactkin, 11);
        // Button ids use underscores (btn_addcontact) while the fields use camel case. The only
        // link between them is the slot number, 12 here, which the constructor reads back.
        sViewsWithIds.put(R.id.btn_addcontact, 12);
        sViewsWithIds.put(R.id.btn_updatecontact, 13);
        sViewsWithIds.put(R.id.btn_deletecontact, 14);
        sViewsWithIds.put(R.id.aviaddcontact, 15);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentAddressBookBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Sixteen slots: fifteen ids plus the root. The count must be at least one more than the
        // highest slot in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentAddressBookBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parent order, not slot order. Slot 15 (aviaddcontact) comes first, then slots 12, 14 and
        // 13 for the add, delete and update buttons, and slot 1 (the ribbon) comes last.
        super(bindingComponent, root, 0
            , (com.wang.avi.AVLoadingIndicatorView) bindings[15]
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[14]
            , (android.widget.Button) bindings[13]
            , (com.hbb20.CountryCodePicker) bindings[8]
            , (android.widget.CheckBox) bindings[11]
            , (mycc.cic.jbcconnect.utils.views.CustomEditText) bindings[5]
            , (mycc.cic.jbcconnect.utils.views.CustomEditText) bindings[3]
            , (mycc.cic.jbcconnect.utils.views.CustomEditText) bindings[4]
            , (mycc.cic.jbcconnect.utils.views.CustomEditText) bindings[6]
            , (mycc.cic.jbcconnect.utils.views.CustomEditText) bindings[9]
            , (mycc.cic.jbcconnect.utils.views.CustomEditText) bindings[7]
            , (mycc.cic.jbcconnect.utils.views.CustomEditText) bindings[10]
            , (android.widget.ImageView) bindings[2]
            , (com.mohan.ribbonview.RibbonView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag after mapping. setRootTag then records this binding on the root so
        // bind can return it later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 exists; requestRebind queues executeBindings to clear it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings has run.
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
        // No fields are watched, so no id matches and the method always answers false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions, so this only marks the bindings as done.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
