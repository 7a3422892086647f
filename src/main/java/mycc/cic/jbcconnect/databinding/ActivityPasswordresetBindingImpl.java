/*
 * Binds activity_passwordreset by filling a 20-slot array from the view tree, casting each slot to
 * its field type and handing all nineteen views to the parent constructor. It tracks one dirty
 * flag and has no expressions to evaluate, so a rebind only clears the flag.
 */
package mycc.cic.jbcconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import mycc.cic.jbcconnect.R;

public class ActivityPasswordresetBindingImpl extends ActivityPasswordresetBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers follow the ids listed here; ids with underscores map to camel-case fields,
        // e.g. R.id.email_login_form_1 at 15 becomes bindings[15], passed as emailLoginForm1.
        sViewsWithIds.put(R.id.layresetpwd, 1);
        sViewsWithIds.put(R.id.toolb, 2);
        sViewsWithIds.put(R.id.ll0, 3);
        sViewsWithIds.put(R.id.text_view, 4);
        sViewsWithIds.put(R.id.chktermsconditions, 5);
        sViewsWithIds.put(R.id.ll2, 6);
        sViewsWithIds.put(R.id.login_progress, 7);
        sViewsWithIds.put(R.id.login_form, 8);
        sViewsWithIds.put(R.id.email_login_form, 9);
        sViewsWithIds.put(R.id.textView2, 10);
        sViewsWithIds.put(R.id.password, 11);
        sViewsWithIds.put(R.id.repassword, 12);
        sViewsWithIds.put(R.id.savepassword, 13);
        sViewsWithIds.put(R.id.layChangepassword, 14);
        sViewsWithIds.put(R.id.email_login_form_1, 15);
        sViewsWithIds.put(R.id.edtoldpassword, 16);
        sViewsWithIds.put(R.id.edtnewpassword, 17);
        sViewsWithIds.put(R.id.edtretypepassword, 18);
        sViewsWithIds.put(R.id.btnchangepassword, 19);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityPasswordresetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is slot 0 for the root plus the nineteen ids mapped above; adding a slot to the map
        // needs this count raised to match.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ActivityPasswordresetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts must line up with the parent's parameter order; the six LinearLayout slots 9, 15,
        // 14, 1, 3 and 6 share a type, so swapping two would compile and bind the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[19]
            , (android.widget.CheckBox) bindings[5]
            , (mycc.cic.jbcconnect.utils.views.CustomEditText) bindings[17]
            , (mycc.cic.jbcconnect.utils.views.CustomEditText) bindings[16]
            , (mycc.cic.jbcconnect.utils.views.CustomEditText) bindings[18]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ScrollView) bindings[8]
            , (android.widget.ProgressBar) bindings[7]
            , (mycc.cic.jbcconnect.utils.views.CustomEditText) bindings[11]
            , (mycc.cic.jbcconnect.utils.views.CustomEditText) bindings[12]
            , (android.widget.Button) bindings[13]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[4]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[10]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared before setRootTag ties this binding to the root view, so a
        // later bind on that view can return this instance.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // invalidateAll runs last, after every field is set, so the rebind it schedules sees a
        // complete binding.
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 local fields passed to the parent there is no observed field, so no field change
        // triggers a rebind.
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
