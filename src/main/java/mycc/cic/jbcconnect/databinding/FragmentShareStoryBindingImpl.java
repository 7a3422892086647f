/*
 * Concrete binding for the share-story layout, whose root is a ScrollView. The public constructor
 * maps the root and fourteen id'd views into a 15-slot array. The private one casts them into
 * superclass fields, tags the root and schedules a first rebind. No variables or observable fields
 * are bound, so rebinding only resets the dirty flag.
 */
package mycc.cic.jbcconnect.databinding;

import android.view.View;

import mycc.cic.jbcconnect.R;

public class FragmentShareStoryBindingImpl extends FragmentShareStoryBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 14 hold the id'd views in this order; for example, btnSubmit is slot 14 and
     * tvName is slot 2.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.laymain, 1);
        sViewsWithIds.put(R.id.tvName, 2);
        sViewsWithIds.put(R.id.tvDescription, 3);
        sViewsWithIds.put(R.id.etClients, 4);
        sViewsWithIds.put(R.id.spnClients, 5);
        sViewsWithIds.put(R.id.ivImage, 6);
        sViewsWithIds.put(R.id.ivImage1, 7);
        sViewsWithIds.put(R.id.itemlistlayout, 8);
        sViewsWithIds.put(R.id.buttons, 9);
        sViewsWithIds.put(R.id.btngallery, 10);
        sViewsWithIds.put(R.id.btncamera, 11);
        sViewsWithIds.put(R.id.btnweb, 12);
        sViewsWithIds.put(R.id.btnvideo, 13);
        sViewsWithIds.put(R.id.btnSubmit, 14);
    }
    /**
     * -1 means every bit is dirty; invalidateAll sets 1 and executeBindings sets 0.
     */
    private long mDirtyFlags = -1L;
    /**
     * The ScrollView root, held here because the superclass exposes no root field.
     */
    private final android.widget.ScrollView mboundView0;

    public FragmentShareStoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 15 = root slot 0 plus the fourteen mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentShareStoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass parameter order, so slot 14 (btnSubmit) comes first
        // and slot 2 (tvName) last; each cast must match that parameter's type.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[14]
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[13]
            , (android.widget.Button) bindings[12]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.EditText) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.Spinner) bindings[5]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[3]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[2]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the root's tag after mapping has read it.
        this.mboundView0.setTag(null);
        // Links this binding to the root view so later bind calls on it find this instance.
        setRootTag(root);
        // Marks all bindings pending and requests the first pass.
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
        // No variables exist here, so true is returned for any id and value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the flag under the lock shared with invalidateAll and hasPendingBindings; no
            // view values are set.
            mDirtyFlags = 0;
        }
    }
}
