/*
 * Concrete binding for the previous-posts layout: it maps the root and one RecyclerView and keeps
 * the rebind flag. The root is passed straight into the superclass as LLMain, so no separate root
 * field is needed.
 */
package mycc.cic.jbcconnect.databinding;

import android.view.View;

import mycc.cic.jbcconnect.R;

public class FragmentPrevpostsBindingImpl extends FragmentPrevpostsBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // prevpostlist gets slot 1; slot 0 is always the root.
        sViewsWithIds.put(R.id.prevpostlist, 1);
    }
    /**
     * Starts all-dirty (-1) until invalidateAll sets it to 1.
     */
    private long mDirtyFlags = -1L;

    public FragmentPrevpostsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 2 = root slot plus one mapped id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentPrevpostsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        // LLMain is the root here, so clearing its tag clears the root's mapping tag.
        this.LLMain.setTag(null);
        setRootTag(root);
        // Schedules the first pass; hasPendingBindings is true until it runs.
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
        // No variables are declared, so any id is reported as set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so changes never request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The only work of a rebind is resetting the flag under the same lock that invalidateAll
        // uses.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
