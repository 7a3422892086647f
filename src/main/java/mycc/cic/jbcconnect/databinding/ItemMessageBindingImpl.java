/*
 * Concrete binding for item_message, whose root is a RelativeLayout holding the CardView and its
 * content. The public constructor has mapBindings collect six slots: the root in slot 0 and five
 * id-mapped views in slots 1 to 5. The private constructor casts them into ItemMessageBinding's
 * fields, keeps the root, clears its plain tag and registers the binding with setRootTag.
 * invalidateAll, hasPendingBindings and executeBindings share a synchronized dirty-flag word.
 * Because no variables or observed fields are declared, executeBindings only resets it.
 */
package mycc.cic.jbcconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import mycc.cic.jbcconnect.R;

public class ItemMessageBindingImpl extends ItemMessageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots follow the table: crdmain 1, imgcmtpic 2, txtcmtname 3, txtcmtdate 4,
        // txtcmtcomments 5, with 0 kept for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.crdmain, 1);
        sViewsWithIds.put(R.id.imgcmtpic, 2);
        sViewsWithIds.put(R.id.txtcmtname, 3);
        sViewsWithIds.put(R.id.txtcmtdate, 4);
        sViewsWithIds.put(R.id.txtcmtcomments, 5);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ItemMessageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts read slots 1, 2, 5, 4, 3 because the parent takes views in name order while
        // the slots follow the table above.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[5]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[4]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[3]
            );
        // The root RelativeLayout has no id entry and comes from slot 0.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones initial flags with 0x1 and schedules executeBindings.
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
        // Reports every variable as set whatever the id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Empty because the binding tracks no observable fields.
        switch (localFieldId) {
        }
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
