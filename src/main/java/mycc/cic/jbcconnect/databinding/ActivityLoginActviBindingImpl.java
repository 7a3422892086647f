/*
 * Builds the binding for activity_login_actvi. The constructor asks mapBindings for ten view
 * slots, passes nine to the base class and keeps the root ScrollView privately. The layout has no
 * expressions, so the rebind cycle only sets and clears a dirty flag under the instance lock.
 */
package mycc.cic.jbcconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import mycc.cic.jbcconnect.R;

public class ActivityLoginActviBindingImpl extends ActivityLoginActviBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root and the ids fill slots 1 to 9, which is why mapBindings is asked for
        // 10 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.clMain2, 1);
        sViewsWithIds.put(R.id.ccppicker, 2);
        sViewsWithIds.put(R.id.edtEmail, 3);
        sViewsWithIds.put(R.id.imgsignin, 4);
        sViewsWithIds.put(R.id.avilogin, 5);
        sViewsWithIds.put(R.id.edtEmailAddress, 6);
        sViewsWithIds.put(R.id.password, 7);
        sViewsWithIds.put(R.id.tvSignIn, 8);
        sViewsWithIds.put(R.id.txtTermsConditions, 9);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public ActivityLoginActviBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityLoginActviBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.wang.avi.AVLoadingIndicatorView) bindings[5]
            , (com.hbb20.CountryCodePicker) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.EditText) bindings[3]
            , (mycc.cic.jbcconnect.utils.views.CustomEditText) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (mycc.cic.jbcconnect.utils.views.CustomEditText) bindings[7]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[8]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[9]
            );
        // The root ScrollView is held here because the base class has no field for it. Clearing
        // its tag removes the marker mapBindings used to place it at slot 0.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single flag bit. requestRebind then schedules executeBindings, which
                // only resets the flag.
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
        // With no layout variables nothing is stored, yet true is returned for every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing under the lock keeps hasPendingBindings consistent with invalidateAll calls
        // made from other threads.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
