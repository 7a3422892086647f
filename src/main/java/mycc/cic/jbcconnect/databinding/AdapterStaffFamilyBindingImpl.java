/*
 * Concrete binding for the staff-family adapter layout. It maps five view ids to array slots 1–5,
 * keeps slot 0 as the root LinearLayout, and passes the typed views to the superclass fields.
 * Because it holds no variables or observed fields, rebinding reduces to setting and clearing a
 * lock-guarded dirty flag.
 */
package mycc.cic.jbcconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import mycc.cic.jbcconnect.R;

public class AdapterStaffFamilyBindingImpl extends AdapterStaffFamilyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // rel_family_main is slot 1, read back as bindings[1] for the last, RelativeLayout,
        // argument; ids and indices must stay in step.
        sViewsWithIds.put(R.id.rel_family_main, 1);
        sViewsWithIds.put(R.id.imgmood, 2);
        sViewsWithIds.put(R.id.imgfmpic, 3);
        sViewsWithIds.put(R.id.imgfmname, 4);
        sViewsWithIds.put(R.id.imgfmroom, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Starts all ones; hasPendingBindings is true from construction until the first
     * executeBindings.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public AdapterStaffFamilyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 = root plus five ids; this count must grow if an id is added to sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AdapterStaffFamilyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are passed, so onFieldChange is never given anything to track.
        super(bindingComponent, root, 0
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[4]
            , (com.mikhaellopez.circularimageview.CircularImageView) bindings[3]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flag to 0x1 and schedules the first pass once all views are assigned.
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
        // Every variableId is accepted and discarded.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, so no field change marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The only work in a pass is resetting the flags under the same lock that
            // invalidateAll uses.
            mDirtyFlags = 0;
        }
    }

}
