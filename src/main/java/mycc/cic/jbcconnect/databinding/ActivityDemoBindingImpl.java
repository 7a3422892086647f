/*
 * Binds the activity_demo layout, which has no variables or expressions. Construction walks the
 * inflated tree once, casts the views it finds into the base class's fields, then marks the
 * binding dirty. The dirty flag is the only mutable state: invalidateAll sets it,
 * hasPendingBindings reads it and executeBindings clears it, each under the instance lock.
 */
package mycc.cic.jbcconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import mycc.cic.jbcconnect.R;

public class ActivityDemoBindingImpl extends ActivityDemoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout ids to slots in the array that mapBindings returns. Slot 0 (rlMain, the
        // root) and slot 1 (llSurvey) reach the array through their binding tags, not through this
        // table, so the ids start at 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rmLayout, 2);
        sViewsWithIds.put(R.id.ivGirl, 3);
        sViewsWithIds.put(R.id.llSurveyLayer, 4);
        sViewsWithIds.put(R.id.tvSingleOk, 5);
        sViewsWithIds.put(R.id.llOkCancel, 6);
        sViewsWithIds.put(R.id.tvOk, 7);
        sViewsWithIds.put(R.id.tvCancel, 8);
    }

    public ActivityDemoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 9 covers slots 0 to 8 and must exceed the largest slot used, here 8 for
        // tvCancel.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityDemoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view's type in the layout, or construction throws
        // ClassCastException. The local field count is 0 because nothing is observed.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.view.View) bindings[2]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[8]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[7]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[5]
            );
        // Clears the binding tags that put these two views in slots 1 and 0, once mapping has read
        // them.
        this.llSurvey.setTag(null);
        this.rlMain.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because the layout has no variables. Any nonzero value keeps
                // hasPendingBindings true until executeBindings runs.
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

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
