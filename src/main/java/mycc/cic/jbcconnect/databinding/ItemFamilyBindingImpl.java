/*
 * Concrete binding for item_family, whose root is a CardView. The public constructor lets
 * mapBindings fill nine slots, the root plus eight id-mapped views. The private constructor casts
 * each slot to its view type, hands the views to ItemFamilyBinding, stores the root and registers
 * the binding on it. A single dirty-flag word, guarded by synchronizing on this, records whether
 * executeBindings still has to run. With no variables or observed fields, running it only resets
 * that flag.
 */
package mycc.cic.jbcconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import mycc.cic.jbcconnect.R;

public class ItemFamilyBindingImpl extends ItemFamilyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The id-to-slot table runs from 1 to 8; slot 0 is left for the root, which gives the
        // array size of 9 used below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rel_family_main, 1);
        sViewsWithIds.put(R.id.imgmood, 2);
        sViewsWithIds.put(R.id.imgfmpic, 3);
        sViewsWithIds.put(R.id.imgfmname, 4);
        sViewsWithIds.put(R.id.imgfmroom, 5);
        sViewsWithIds.put(R.id.laybb, 6);
        sViewsWithIds.put(R.id.txt_details, 7);
        sViewsWithIds.put(R.id.nokuserribbon, 8);
    }
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public ItemFamilyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemFamilyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast uses the slot the table gave that id, for example imgfmname is id slot 4 and
        // is passed first because the parameters are in name order.
        super(bindingComponent, root, 0
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[4]
            , (com.mikhaellopez.circularimageview.CircularImageView) bindings[3]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (com.mohan.ribbonview.RibbonView) bindings[8]
            , (android.widget.LinearLayout) bindings[1]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[7]
            );
        // The root CardView has no id entry, so mapBindings puts it in slot 0. Its plain tag is
        // cleared before setRootTag attaches this binding.
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the all-ones field initializer and sets the flags to 0x1, scheduling the
        // first executeBindings.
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
        // Returns true from construction until executeBindings has cleared the flag.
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
        // The switch has no cases because localFieldCount is 0, so a field change never triggers a
        // rebind.
        switch (localFieldId) {
        }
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
