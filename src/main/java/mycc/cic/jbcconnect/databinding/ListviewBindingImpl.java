/*
 * Creates the list row binding. mapBindings collects the root plus twenty-seven id-tagged views
 * into a twenty-eight-slot array, and each slot is then cast into the parent constructor's
 * argument in that constructor's name order. After construction, the root's tag is cleared, this
 * binding is recorded on the root, and a bind is requested. A dirty-flag long, read and written
 * only while holding this object's lock, tracks pending work. There are no variables, observable
 * fields or expressions, so executing bindings just clears the flag.
 */
package mycc.cic.jbcconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import mycc.cic.jbcconnect.R;

public class ListviewBindingImpl extends ListviewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots follow the order of the puts, from 1 to 27. Slot 0 is reserved for the root
        // LinearLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.es, 1);
        sViewsWithIds.put(R.id.left, 2);
        sViewsWithIds.put(R.id.llEvent, 3);
        sViewsWithIds.put(R.id.llevent1, 4);
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(R.id.taskTimeingtitle, 6);
        sViewsWithIds.put(R.id.banar1, 7);
        sViewsWithIds.put(R.id.ivDate, 8);
        sViewsWithIds.put(R.id.tvDate, 9);
        sViewsWithIds.put(R.id.ivClock, 10);
        sViewsWithIds.put(R.id.tvTime, 11);
        sViewsWithIds.put(R.id.laydescription, 12);
        sViewsWithIds.put(R.id.lolipop, 13);
        sViewsWithIds.put(R.id.task, 14);
        sViewsWithIds.put(R.id.layclient, 15);
        sViewsWithIds.put(R.id.clienticon, 16);
        sViewsWithIds.put(R.id.clienttext, 17);
        sViewsWithIds.put(R.id.ladyparticipants, 18);
        sViewsWithIds.put(R.id.taskparticipants, 19);
        sViewsWithIds.put(R.id.showmorebutton, 20);
        sViewsWithIds.put(R.id.txtmessage, 21);
        sViewsWithIds.put(R.id.btnlink1, 22);
        sViewsWithIds.put(R.id.btnlink2, 23);
        sViewsWithIds.put(R.id.btnlink3, 24);
        sViewsWithIds.put(R.id.btnlink4, 25);
        sViewsWithIds.put(R.id.btnlink5, 26);
        sViewsWithIds.put(R.id.right, 27);
    }

    public ListviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 28 is the 27 mapped ids plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private ListviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts pick views by slot, not by position. For example, the first argument, banar1, is
        // slot 7 because R.id.banar1 was put with 7, and llRoot gets slot 0. A new view needs a
        // put, a larger array size and a cast at the parent's matching parameter position.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (android.widget.Button) bindings[22]
            , (android.widget.Button) bindings[23]
            , (android.widget.Button) bindings[24]
            , (android.widget.Button) bindings[25]
            , (android.widget.Button) bindings[26]
            , (android.widget.ImageView) bindings[16]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[17]
            , (mycc.cic.jbcconnect.utils.views.EasySwipeMenuLayout) bindings[1]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[27]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[20]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[14]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[6]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[19]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[5]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[9]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[11]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[21]
            );
        // llRoot is the root view, so its tag is cleared here before setRootTag records this
        // binding on root.
        this.llRoot.setTag(null);
        setRootTag(root);
        // This runs after the field initializer, so the flag ends at 0x1L and exactly one rebind
        // is requested at construction.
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
        // There are no variables to bind, so the argument is ignored and true is returned for any
        // id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are tracked, because the local field count is 0, so false reports that no
        // rebind is needed.
        return false;
    }

    @Override
    protected void executeBindings() {
        // This uses the same lock as invalidateAll and hasPendingBindings, so the 64-bit write is
        // not seen half-done by either.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
