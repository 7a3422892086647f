/*
 * Fills the fifteen view fields of ActivityValidateOtpBinding from an inflated tree and tracks one
 * dirty flag. mapBindings scans the root into a sixteen-slot array, with the root RelativeLayout
 * in slot 0 and ids 1 to 15 from sViewsWithIds. The private constructor casts each slot into its
 * superclass parameter and keeps the root as mboundView0. invalidateAll sets the flag and requests
 * a rebind, executeBindings clears the flag, and hasPendingBindings tests it.
 */
package mycc.cic.jbcconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import mycc.cic.jbcconnect.R;

public class ActivityValidateOtpBindingImpl extends ActivityValidateOtpBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots follow screen order, with OTP digits One to Six in slots 6 to 11. The superclass
        // takes them alphabetically, so slot indices and parameter positions differ.
        sViewsWithIds.put(R.id.app_bar_layout, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.imgback, 3);
        sViewsWithIds.put(R.id.edtCountryCode, 4);
        sViewsWithIds.put(R.id.edtPhoneNumber, 5);
        sViewsWithIds.put(R.id.edtOtpOne, 6);
        sViewsWithIds.put(R.id.edtOtpTwo, 7);
        sViewsWithIds.put(R.id.edtOtpThree, 8);
        sViewsWithIds.put(R.id.edtOtpFour, 9);
        sViewsWithIds.put(R.id.edtOtpFive, 10);
        sViewsWithIds.put(R.id.edtOtpSix, 11);
        sViewsWithIds.put(R.id.tv_coundown, 12);
        sViewsWithIds.put(R.id.tvValidateOtp, 13);
        sViewsWithIds.put(R.id.tvResend, 14);
        sViewsWithIds.put(R.id.aviotp, 15);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityValidateOtpBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Sixteen is the root slot plus fifteen ids, and it must stay above the largest index,
        // which is 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityValidateOtpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parameter order is alphabetical. For example, bindings[10] (edtOtpFive) goes fourth,
        // bindings[6] (edtOtpOne) goes sixth, and bindings[15] (aviotp) goes second.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (com.wang.avi.AVLoadingIndicatorView) bindings[15]
            , (mycc.cic.jbcconnect.utils.views.CustomEditText) bindings[4]
            , (mycc.cic.jbcconnect.utils.views.CustomEditText) bindings[10]
            , (mycc.cic.jbcconnect.utils.views.CustomEditText) bindings[9]
            , (mycc.cic.jbcconnect.utils.views.CustomEditText) bindings[6]
            , (mycc.cic.jbcconnect.utils.views.CustomEditText) bindings[11]
            , (mycc.cic.jbcconnect.utils.views.CustomEditText) bindings[8]
            , (mycc.cic.jbcconnect.utils.views.CustomEditText) bindings[7]
            , (mycc.cic.jbcconnect.utils.views.CustomEditText) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatButton) bindings[14]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[13]
            );
        // The root has no field in the superclass, so it is held here as mboundView0.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after all fields are set, so the rebind it requests sees a complete object.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id is accepted and discarded; the mapping defines only flag 0x1L.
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
            // Resetting to 0 is the entire pass, and it makes hasPendingBindings false until the
            // next invalidate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
