/*
 * Concrete binding for popup_products, built the same way. One pass of mapBindings over the
 * inflated tree fills a 15-slot array, and the private constructor casts each slot to its view
 * type and passes them to the parent in field order. With no variables, the dirty flag only
 * records whether a rebind that changes nothing is still pending. All access to that flag is under
 * the instance lock.
 */
package mycc.cic.jbcconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import mycc.cic.jbcconnect.R;

public class PopupProductsBindingImpl extends PopupProductsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // For example, R.id.txtOrderbtn maps to 13, so bindings[13] becomes txtOrderbtn in the
        // constructor call below.
        sViewsWithIds.put(R.id.layproductdetails, 1);
        sViewsWithIds.put(R.id.imgprodclose, 2);
        sViewsWithIds.put(R.id.lblprodname, 3);
        sViewsWithIds.put(R.id.txtProdname, 4);
        sViewsWithIds.put(R.id.lblproddesp, 5);
        sViewsWithIds.put(R.id.txtProddesp, 6);
        sViewsWithIds.put(R.id.lblprodsrvc, 7);
        sViewsWithIds.put(R.id.txtProdServices, 8);
        sViewsWithIds.put(R.id.lblprodad, 9);
        sViewsWithIds.put(R.id.txtProdAvaildays, 10);
        sViewsWithIds.put(R.id.lblprodat, 11);
        sViewsWithIds.put(R.id.txtProdAvailtime, 12);
        sViewsWithIds.put(R.id.txtOrderbtn, 13);
        sViewsWithIds.put(R.id.txtCancelbtn, 14);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PopupProductsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 15 is the root at slot 0 plus slots 1 to 14 registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private PopupProductsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must match the parent constructor. imgprodclose comes from bindings[2]
        // even though layproductdetails sits at slot 1, because the parent lists the image first.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[9]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[11]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[5]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[3]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[7]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[14]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[13]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[10]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[12]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[8]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[6]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared, then setRootTag links this binding to root for later lookups.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag; setting it makes hasPendingBindings true until
                // executeBindings runs.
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
            // Clearing the flag completes the rebind; no view receives a value.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
