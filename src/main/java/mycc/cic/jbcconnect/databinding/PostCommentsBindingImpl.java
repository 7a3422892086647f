/*
 * Concrete binding for post_comments. mapBindings fills a 5-slot array with the root at 0 and the
 * label, edit text and two buttons at 1 to 4, and the private constructor casts these into the
 * parent's fields. No variables are declared, so a rebind only clears the dirty flag, which is
 * always read and written under the instance lock.
 */
package mycc.cic.jbcconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import mycc.cic.jbcconnect.R;

public class PostCommentsBindingImpl extends PostCommentsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.labelcomment, 1);
        sViewsWithIds.put(R.id.etComments, 2);
        sViewsWithIds.put(R.id.etCancel, 3);
        sViewsWithIds.put(R.id.etSubmit, 4);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PostCommentsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus the four ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PostCommentsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // etCancel comes from bindings[3] and etSubmit from bindings[4], so the two Button fields
        // differ only by slot number; swapping their entries in the id table would swap the
        // buttons.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (mycc.cic.jbcconnect.utils.views.CustomEditText) bindings[2]
            , (android.widget.Button) bindings[4]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tag is cleared, then setRootTag lets DataBindingUtil find this binding from root.
        this.mboundView0.setTag(null);
        setRootTag(root);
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
            // Nonzero from invalidateAll until executeBindings clears it.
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
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
