/*
 * Creates the activity_login_jbc binding by mapping eleven view slots from the inflated tree. Ten
 * are cast into the base class's fields and the root ScrollView is kept in a field of its own.
 * With no variables or expressions, invalidateAll, hasPendingBindings and executeBindings only
 * set, test and clear one dirty flag, each under the instance lock.
 */
package mycc.cic.jbcconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import mycc.cic.jbcconnect.R;

public class ActivityLoginJbcBindingImpl extends ActivityLoginJbcBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The constructor reads bindings[1] to bindings[10] by these numbers, so a slot changed
        // here must also change there. Slot 0 stays the root, which gives 11 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.laymain, 1);
        sViewsWithIds.put(R.id.edtEmailAddress, 2);
        sViewsWithIds.put(R.id.password, 3);
        sViewsWithIds.put(R.id.tvSignIn, 4);
        sViewsWithIds.put(R.id.avilogin, 5);
        sViewsWithIds.put(R.id.clMain2, 6);
        sViewsWithIds.put(R.id.ccppicker, 7);
        sViewsWithIds.put(R.id.edtEmail, 8);
        sViewsWithIds.put(R.id.imgsignin, 9);
        sViewsWithIds.put(R.id.txtTermsConditions, 10);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public ActivityLoginJbcBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityLoginJbcBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, avilogin is mapped to slot 5, so bindings[5] becomes the first view
        // argument. A view whose type differs from its cast throws ClassCastException.
        super(bindingComponent, root, 0
            , (com.wang.avi.AVLoadingIndicatorView) bindings[5]
            , (com.hbb20.CountryCodePicker) bindings[7]
            , (android.widget.RelativeLayout) bindings[6]
            , (mycc.cic.jbcconnect.utils.views.CustomEditText) bindings[8]
            , (mycc.cic.jbcconnect.utils.views.CustomEditText) bindings[2]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[1]
            , (mycc.cic.jbcconnect.utils.views.CustomEditText) bindings[3]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[4]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[10]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the tag that mapBindings used to recognise the root, before setRootTag stores
        // this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with a rebind pending, so the first executePendingBindings call or frame runs
        // executeBindings once.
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
            // True from construction until executeBindings runs, because invalidateAll left the
            // flag at 1.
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
