/*
 * Concrete binding for the date-range data dialog. Seven ids, covering a RecyclerView, a ListView,
 * a no-data label, start and end date fields and two buttons, are mapped to slots 1–7; slot 0 is
 * the root LinearLayout. The private constructor hands each slot to the matching superclass field
 * by cast. Rebinding does no view work and only raises and clears a synchronized dirty flag.
 */
package mycc.cic.jbcconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import mycc.cic.jbcconnect.R;

public class DialogDataBindingImpl extends DialogDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // list_health is slot 1 and becomes the RecyclerView argument; each number here must equal
        // the index the constructor reads.
        sViewsWithIds.put(R.id.list_health, 1);
        sViewsWithIds.put(R.id.txtNodata, 2);
        sViewsWithIds.put(R.id.lstnormal, 3);
        sViewsWithIds.put(R.id.edt_startdate, 4);
        sViewsWithIds.put(R.id.edt_enddate, 5);
        sViewsWithIds.put(R.id.btn_back, 6);
        sViewsWithIds.put(R.id.btn_getdetails, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * All bits are set initially, so the binding is already pending before invalidateAll runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public DialogDataBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 = one root slot plus seven id slots; no included layouts, as sIncludes is null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DialogDataBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the superclass parameters: btnBack is bindings[6] and btnGetdetails is
        // bindings[7], while the date fields are 5 then 4.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[7]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[5]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.ListView) bindings[3]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Invoked last so the first pass runs against fully assigned fields.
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
            // True whenever any flag bit is set, e.g. 0x1 after invalidateAll or 0 after a pass.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id is reported as set; no variable exists to store it.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so changes never request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The whole pass is clearing the flags; no view is updated here.
            mDirtyFlags = 0;
        }
    }

}
