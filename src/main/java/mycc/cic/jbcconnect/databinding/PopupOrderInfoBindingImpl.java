/*
 * Concrete binding for popup_order_info: it walks the inflated view tree once, collects each view
 * with a registered id into an array, and hands them to the parent constructor in field order. The
 * layout declares no variables or expressions, so the cycle of invalidateAll, requestRebind and
 * executeBindings only sets and clears one bit and never changes a view. Every read and write of
 * mDirtyFlags in these methods happens under the instance lock, so the set in invalidateAll and
 * the clear in executeBindings cannot interleave.
 */
package mycc.cic.jbcconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import mycc.cic.jbcconnect.R;

public class PopupOrderInfoBindingImpl extends PopupOrderInfoBinding  {

    /**
     * No included layouts, so mapBindings receives no include table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is not listed here because the
     * constructor reads the layout root from it.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layoderdetails, 1);
        sViewsWithIds.put(R.id.lblorderdetails, 2);
        // For example, R.id.ivClose maps to 3, so mapBindings stores that ImageView at
        // bindings[3], which the private constructor passes on as ivClose.
        sViewsWithIds.put(R.id.ivClose, 3);
        sViewsWithIds.put(R.id.laytransactionorder, 4);
        sViewsWithIds.put(R.id.lbltransid, 5);
        sViewsWithIds.put(R.id.tvTransactionId, 6);
        sViewsWithIds.put(R.id.lblname, 7);
        sViewsWithIds.put(R.id.tvName, 8);
        sViewsWithIds.put(R.id.lblservices, 9);
        sViewsWithIds.put(R.id.tvOrderServices, 10);
        sViewsWithIds.put(R.id.lblacceptedby, 11);
        sViewsWithIds.put(R.id.tvAcceptedBy, 12);
        sViewsWithIds.put(R.id.lblstatus, 13);
        sViewsWithIds.put(R.id.tvStatus, 14);
        sViewsWithIds.put(R.id.layorderedperson, 15);
        sViewsWithIds.put(R.id.lblorderedby, 16);
        sViewsWithIds.put(R.id.tvOrderedPerson, 17);
        sViewsWithIds.put(R.id.lblreqdate, 18);
        sViewsWithIds.put(R.id.tvOrderedDate, 19);
        sViewsWithIds.put(R.id.lbltvservices, 20);
        sViewsWithIds.put(R.id.spnService, 21);
        sViewsWithIds.put(R.id.layordernotes, 22);
        sViewsWithIds.put(R.id.lbltvnotes, 23);
        sViewsWithIds.put(R.id.tvOrderNotes, 24);
        sViewsWithIds.put(R.id.ivOrder, 25);
        sViewsWithIds.put(R.id.tvOk, 26);
        sViewsWithIds.put(R.id.tvCancel, 27);
    }
    /**
     * Root LinearLayout of the layout, held so its tag can be cleared.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PopupOrderInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 28 is slot 0 for the root plus the 27 id slots 1 to 27 registered above. It
        // must stay larger than the highest slot number whenever an id is added.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private PopupOrderInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero tells the base class that no observable fields are tracked, which is why
        // onFieldChange has nothing to react to.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[4]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[11]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[7]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[2]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[16]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[18]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[9]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[13]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[5]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[23]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[20]
            , (android.widget.Spinner) bindings[21]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[12]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[27]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[8]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[26]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[24]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[10]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[19]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[17]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[14]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared, and setRootTag then stores this binding on root so
        // DataBindingUtil can find it again from that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the single dirty bit and schedules a rebind, so executeBindings runs once after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial value with bit 0 alone, the only flag since no
                // variables exist.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Once constructed, this is true from invalidateAll until the next executeBindings,
            // because only those two methods write mDirtyFlags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is stored for any id; true is returned whatever variableId is.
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
            // Clearing the flags is the whole rebind, since no view takes a bound value.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
