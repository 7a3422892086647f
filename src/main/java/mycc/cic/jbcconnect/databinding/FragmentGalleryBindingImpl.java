/*
 * Fills the fragment_gallery binding from the inflated tree. mapBindings puts the root in slot 0
 * and six views with IDs in slots 1–6, and the private constructor casts them into
 * FragmentGalleryBinding. As in the other bindings, mDirtyFlags alone records whether a binding
 * pass is pending, and the pass has nothing to evaluate.
 */
package mycc.cic.jbcconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import mycc.cic.jbcconnect.R;

public class FragmentGalleryBindingImpl extends FragmentGalleryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The slot numbers here must match the bindings[...] indexes in the private constructor.
        // For example, btn_pickphoto is slot 4, which becomes btnPickphoto.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layimages, 1);
        sViewsWithIds.put(R.id.laynoimages, 2);
        sViewsWithIds.put(R.id.layoutbottom, 3);
        sViewsWithIds.put(R.id.btn_pickphoto, 4);
        sViewsWithIds.put(R.id.btn_uploadphoto, 5);
        sViewsWithIds.put(R.id.avigallery, 6);
    }

    /**
     * 7 is the highest slot, 6, plus one.
     */
    public FragmentGalleryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentGalleryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root, slot 0, is passed as relGallery, so this class keeps no separate root field.
        super(bindingComponent, root, 0
            , (com.wang.avi.AVLoadingIndicatorView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // Clears the layout tag on the root after mapBindings has used it.
        this.relGallery.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the single flag bit under the lock, then schedules a pass.
     */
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
        
    /**
     * Clears the flag so hasPendingBindings reports false until the next invalidateAll.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
