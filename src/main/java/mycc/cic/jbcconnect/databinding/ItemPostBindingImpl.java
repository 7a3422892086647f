/*
 * Connects the post item layout's views to a binding object. The public constructor has
 * mapBindings collect the root plus sixteen id-tagged views into an array, and the private
 * constructor casts each slot into the parent's typed fields and keeps slot 0 as the root card.
 * State is a single dirty-flag long guarded by this object's lock: invalidateAll sets it and asks
 * for a rebind, executeBindings clears it, and hasPendingBindings reports whether it is set. No
 * variables or observable fields are wired, so a bind changes no views.
 */
package mycc.cic.jbcconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import mycc.cic.jbcconnect.R;

public class ItemPostBindingImpl extends ItemPostBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each put maps a view id to its slot in the bindings array, in the order written; slot 0
        // is reserved for the root, so the ids fill slots 1 to 16.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.relTitlebar, 1);
        sViewsWithIds.put(R.id.img, 2);
        sViewsWithIds.put(R.id.txttitle, 3);
        sViewsWithIds.put(R.id.txtdate, 4);
        sViewsWithIds.put(R.id.imgedit, 5);
        sViewsWithIds.put(R.id.txtpostedon, 6);
        sViewsWithIds.put(R.id.webdescription, 7);
        sViewsWithIds.put(R.id.imgpost, 8);
        sViewsWithIds.put(R.id.relweb, 9);
        sViewsWithIds.put(R.id.laycomments, 10);
        sViewsWithIds.put(R.id.txtCommentsnew, 11);
        sViewsWithIds.put(R.id.imgpostcomment, 12);
        sViewsWithIds.put(R.id.txtpostedby, 13);
        sViewsWithIds.put(R.id.laycmntdisplay, 14);
        sViewsWithIds.put(R.id.laypostcomments, 15);
        sViewsWithIds.put(R.id.rcycmnts, 16);
    }
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public ItemPostBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 17 is the array size, made up of the root at slot 0 plus the sixteen mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ItemPostBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order, so each cast
        // names its slot by index. For example, the first view passed is slot 2, from R.id.img.
        // The 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[12]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[9]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[11]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[4]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[13]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[6]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[3]
            , (android.webkit.WebView) bindings[7]
            );
        // The parent constructor does not take slot 0, the root card, so it is kept in this
        // class's own field.
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This runs after the field initializer, so the flag ends at 0x1L and one bind is
        // requested as soon as the object exists.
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
        // No variable fields exist here, so nothing is stored and every id reports true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flag is cleared under the same lock that invalidateAll and hasPendingBindings use,
        // so they never see a half-written long.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
