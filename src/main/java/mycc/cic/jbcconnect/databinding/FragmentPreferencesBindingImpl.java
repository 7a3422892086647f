/*
 * Concrete binding for the preferences layout: it maps the root LinearLayout and one RecyclerView,
 * then tracks whether a rebind is pending. Construction maps views, casts them, tags the root and
 * marks all bindings dirty. executeBindings has nothing to apply beyond resetting that state.
 */
package mycc.cic.jbcconnect.databinding;

import android.view.View;

import mycc.cic.jbcconnect.R;

public class FragmentPreferencesBindingImpl extends FragmentPreferencesBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only R.id.rcypreferences is mapped; it goes to slot 1 because slot 0 is reserved for the
     * root.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rcypreferences, 1);
    }
    /**
     * -1 marks every bit dirty until the constructor's invalidateAll sets it to 1.
     */
    private long mDirtyFlags = -1L;
    private final android.widget.LinearLayout mboundView0;

    public FragmentPreferencesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Two slots: the root at 0 and rcypreferences at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentPreferencesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root is kept here because the superclass has no field for it; its tag is cleared
        // after mapping.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Queues the first rebind; until it runs, mDirtyFlags is 1 and hasPendingBindings returns
        // true.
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
        // The layout declares no variables, so the id and value are ignored and true is returned
        // for any input.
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
            // No bound expressions exist, so a rebind only resets the flags under the lock that
            // invalidateAll uses.
            mDirtyFlags = 0;
        }
    }
}
