/*
 * Ties the residents layout to its binding. The public constructor collects the root and seven
 * id-tagged views into an eight-slot array, and the private one casts them into the parent's
 * fields. Pending work is tracked by one dirty-flag long, read and written only under this
 * object's lock. invalidateAll sets it and requests a rebind, and executeBindings only clears it
 * because there are no bound expressions.
 */
package mycc.cic.jbcconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import mycc.cic.jbcconnect.R;

public class LayoutResidentsBindingImpl extends LayoutResidentsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids get slots 1 through 7 in the order of the puts. Slot 0 is the root, which is why the
        // array passed to mapBindings has 8 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imgcmtpic, 1);
        sViewsWithIds.put(R.id.txtcmtname, 2);
        sViewsWithIds.put(R.id.txtcmtdate, 3);
        sViewsWithIds.put(R.id.txtcmtcomments, 4);
        sViewsWithIds.put(R.id.laymoodcontrol, 5);
        sViewsWithIds.put(R.id.imgmoodindinew, 6);
        sViewsWithIds.put(R.id.txtmoodstsnew, 7);
    }

    public LayoutResidentsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LayoutResidentsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // relresmain takes slot 0, the root RelativeLayout, while imgcmtpic and the text views
        // take the id slots.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[0]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[4]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[3]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[2]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[7]
            );
        this.relresmain.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x1L marks one pending bind. requestRebind then schedules
                // executeBindings, which resets the flag.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, and the flag stays set from construction until
            // executeBindings runs.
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
        // The local field count passed to the parent is 0, so no observables are tracked, and
        // false reports that nothing needs rebinding.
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
