/*
 * Concrete binding for the custom upload layout with two buttons, a captured image and three text
 * views. The ids are mapped to slots 1–6 of the array built by mapBindings, slot 0 is kept as the
 * root LinearLayout, and the constructor casts each slot to its superclass field. The dirty-flag
 * word is the only state: invalidateAll raises it, and executeBindings lowers it without touching
 * any view.
 */
package mycc.cic.jbcconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import mycc.cic.jbcconnect.R;

public class CustomUploadBindingImpl extends CustomUploadBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1 ends up as the last superclass argument, txtTitle; the order of the put calls
        // does not need to match the order of the fields.
        sViewsWithIds.put(R.id.txtTitle, 1);
        sViewsWithIds.put(R.id.imgcaptured, 2);
        sViewsWithIds.put(R.id.btnno, 3);
        sViewsWithIds.put(R.id.btnyes, 4);
        sViewsWithIds.put(R.id.txt_pickedby, 5);
        sViewsWithIds.put(R.id.txt_pickedtime, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Non-zero from the start, so the binding reports pending work before any pass has run.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public CustomUploadBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: index 0 for the root and 1–6 for the ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CustomUploadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // btnno is bindings[3] and btnyes is bindings[4], matching their put calls; swapping the
        // numbers would swap the two buttons.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[5]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[6]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Must follow the field assignments so the scheduled pass never sees unset fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules a pass instead of running one inline, and is called outside the lock.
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
        // True is returned regardless of variableId; nothing is kept.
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
            // Clearing to 0 makes hasPendingBindings false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }

}
