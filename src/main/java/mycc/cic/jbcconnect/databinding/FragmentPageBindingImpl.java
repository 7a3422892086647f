/*
 * Holds typed references to the views of a layout whose root is a LinearLayout, and keeps the
 * rebind state for it. The public constructor has mapBindings walk the root view once and fill a
 * 13-slot array. The private constructor casts each slot to the view type the superclass expects
 * and then marks everything dirty. No variables or observable fields are bound, so a rebind only
 * clears the dirty flag.
 */
package mycc.cic.jbcconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.wang.avi.AVLoadingIndicatorView;

import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.utils.views.CustomEditText;
import mycc.cic.jbcconnect.utils.views.CustomTextView;

public class FragmentPageBindingImpl extends FragmentPageBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each child view id to its slot in the bindings array. Slot 0 is the root, so the twelve
     * ids fill slots 1 to 12; for example, R.id.rvCategory lands in slot 11.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imgfilterorders, 1);
        sViewsWithIds.put(R.id.layfilter, 2);
        sViewsWithIds.put(R.id.relfilterdate, 3);
        sViewsWithIds.put(R.id.edtdate, 4);
        sViewsWithIds.put(R.id.ivfilterdate, 5);
        sViewsWithIds.put(R.id.edtservicename, 6);
        sViewsWithIds.put(R.id.edtstaffname, 7);
        sViewsWithIds.put(R.id.btnapply, 8);
        sViewsWithIds.put(R.id.layinvoices, 9);
        sViewsWithIds.put(R.id.relinvoices, 10);
        sViewsWithIds.put(R.id.rvCategory, 11);
        sViewsWithIds.put(R.id.avi, 12);
    }
    /**
     * Bit set of pending rebinds. It starts at -1 so every bit reads dirty, invalidateAll narrows
     * it to 1, and executeBindings clears it to 0.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    public FragmentPageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 13 is one slot for the root plus the twelve entries of sViewsWithIds. sIncludes is null
        // because no included layouts are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order, not slot order, so slot 12 (avi) comes
        // first. Changing either order without the other breaks a cast or puts a view in the wrong
        // field.
        super(bindingComponent, root, 0
            , (AVLoadingIndicatorView) bindings[12]
            , (CustomTextView) bindings[8]
            , (CustomEditText) bindings[4]
            , (CustomEditText) bindings[6]
            , (CustomEditText) bindings[7]
            , (ImageView) bindings[1]
            , (ImageView) bindings[5]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[9]
            , (RelativeLayout) bindings[3]
            , (RelativeLayout) bindings[10]
            , (RecyclerView) bindings[11]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // The superclass has no field for the root, so it is kept here and its tag is cleared once
        // mapping is done.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Requests the first pass, so hasPendingBindings reports true until executeBindings runs.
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field count is 0, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared under the same lock that invalidateAll uses, so hasPendingBindings sees a
            // consistent value; there are no view values to apply.
            mDirtyFlags = 0;
        }
    }
}
