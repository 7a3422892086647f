/*
 * Connects the fragment_form layout to typed view references; it binds no variables or
 * expressions. The static ID table gives each view with an ID a fixed slot. The public constructor
 * has mapBindings fill a 126-slot array from the inflated tree, and the private constructor casts
 * each slot into the FragmentFormBinding constructor, keeping slot 0 as the root RelativeLayout.
 * The only mutable state is mDirtyFlags, guarded by this. invalidateAll sets it and asks for a
 * rebind, executeBindings clears it, and hasPendingBindings reports whether it is nonzero.
 */
package mycc.cic.jbcconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import mycc.cic.jbcconnect.R;

/**
 * Receives every view reference through the superclass constructor, and adds only the root layout
 * and the dirty flag.
 */
public class FragmentFormBindingImpl extends FragmentFormBinding  {

    /**
     * Null tells mapBindings there are no included layouts to create bindings for.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps R.id values to slot indexes 1–125. Slot 0 is reserved for the root, which mapBindings
     * finds by its layout tag rather than by an ID in this table.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each put ties an ID to the index the constructor reads. For example, R.id.scrollau goes
        // to slot 1, which the constructor casts to ScrollView and passes last. Changing an index
        // here without changing the matching bindings[...] cast hands the wrong view to a field,
        // or throws ClassCastException when the types differ.
        sViewsWithIds.put(R.id.scrollau, 1);
        sViewsWithIds.put(R.id.edtcurrent, 2);
        sViewsWithIds.put(R.id.edtdesired, 3);
        sViewsWithIds.put(R.id.rgbreak, 4);
        sViewsWithIds.put(R.id.rdbtn8h, 5);
        sViewsWithIds.put(R.id.rdbtn10h, 6);
        sViewsWithIds.put(R.id.llannual, 7);
        sViewsWithIds.put(R.id.edtannualfrom, 8);
        sViewsWithIds.put(R.id.edtannualto, 9);
        sViewsWithIds.put(R.id.lblwh1mnd, 10);
        sViewsWithIds.put(R.id.imgwh1mnd, 11);
        sViewsWithIds.put(R.id.optwh1mnd, 12);
        sViewsWithIds.put(R.id.llwh1mnd, 13);
        sViewsWithIds.put(R.id.edt1wh1mndst, 14);
        sViewsWithIds.put(R.id.edt1wh1mndft, 15);
        sViewsWithIds.put(R.id.edt2wh1mndst, 16);
        sViewsWithIds.put(R.id.edt2wh1mndft, 17);
        sViewsWithIds.put(R.id.lblwh1tue, 18);
        sViewsWithIds.put(R.id.imgwh1tue, 19);
        sViewsWithIds.put(R.id.optwh1tue, 20);
        sViewsWithIds.put(R.id.llwh1tue, 21);
        sViewsWithIds.put(R.id.edt1wh1tuest, 22);
        sViewsWithIds.put(R.id.edt1wh1tueft, 23);
        sViewsWithIds.put(R.id.edt2wh1tuest, 24);
        sViewsWithIds.put(R.id.edt2wh1tueft, 25);
        sViewsWithIds.put(R.id.lblwh1wed, 26);
        sViewsWithIds.put(R.id.imgwh1wed, 27);
        sViewsWithIds.put(R.id.optwh1wed, 28);
        sViewsWithIds.put(R.id.llwh1wed, 29);
        sViewsWithIds.put(R.id.edt1wh1wedst, 30);
        sViewsWithIds.put(R.id.edt1wh1wedft, 31);
        sViewsWithIds.put(R.id.edt2wh1wedst, 32);
        sViewsWithIds.put(R.id.edt2wh1wedft, 33);
        sViewsWithIds.put(R.id.lblwh1thr, 34);
        sViewsWithIds.put(R.id.imgwh1thr, 35);
        sViewsWithIds.put(R.id.optwh1thr, 36);
        sViewsWithIds.put(R.id.llwh1thr, 37);
        sViewsWithIds.put(R.id.edt1wh1thrst, 38);
        sViewsWithIds.put(R.id.edt1wh1thrft, 39);
        sViewsWithIds.put(R.id.edt2wh1thrst, 40);
        sViewsWithIds.put(R.id.edt2wh1thrft, 41);
        sViewsWithIds.put(R.id.lblwh1fri, 42);
        sViewsWithIds.put(R.id.imgwh1fri, 43);
        sViewsWithIds.put(R.id.optwh1fri, 44);
        sViewsWithIds.put(R.id.llwh1fri, 45);
        sViewsWithIds.put(R.id.edt1wh1frist, 46);
        sViewsWithIds.put(R.id.edt1wh1frift, 47);
        sViewsWithIds.put(R.id.edt2wh1frist, 48);
        sViewsWithIds.put(R.id.edt2wh1frift, 49);
        sViewsWithIds.put(R.id.lblwh1sat, 50);
        sViewsWithIds.put(R.id.imgwh1sat, 51);
        sViewsWithIds.put(R.id.optwh1sat, 52);
        sViewsWithIds.put(R.id.llwh1sat, 53);
        sViewsWithIds.put(R.id.edt1wh1satst, 54);
        sViewsWithIds.put(R.id.edt1wh1satft, 55);
        sViewsWithIds.put(R.id.edt2wh1satst, 56);
        sViewsWithIds.put(R.id.edt2wh1satft, 57);
        sViewsWithIds.put(R.id.lblwh1sun, 58);
        sViewsWithIds.put(R.id.imgwh1sun, 59);
        sViewsWithIds.put(R.id.optwh1sun, 60);
        sViewsWithIds.put(R.id.llwh1sun, 61);
        sViewsWithIds.put(R.id.edt1wh1sunst, 62);
        sViewsWithIds.put(R.id.edt1wh1sunft, 63);
        sViewsWithIds.put(R.id.edt2wh1sunst, 64);
        sViewsWithIds.put(R.id.edt2wh1sunft, 65);
        sViewsWithIds.put(R.id.lblwh2mnd, 66);
        sViewsWithIds.put(R.id.imgwh2mnd, 67);
        sViewsWithIds.put(R.id.optwh2mnd, 68);
        sViewsWithIds.put(R.id.llwh2mnd, 69);
        sViewsWithIds.put(R.id.edt1wh2mndst, 70);
        sViewsWithIds.put(R.id.edt1wh2mndft, 71);
        sViewsWithIds.put(R.id.edt2wh2mndst, 72);
        sViewsWithIds.put(R.id.edt2wh2mndft, 73);
        sViewsWithIds.put(R.id.lblwh2tue, 74);
        sViewsWithIds.put(R.id.imgwh2tue, 75);
        sViewsWithIds.put(R.id.optwh2tue, 76);
        sViewsWithIds.put(R.id.llwh2tue, 77);
        sViewsWithIds.put(R.id.edt1wh2tuest, 78);
        sViewsWithIds.put(R.id.edt1wh2tueft, 79);
        sViewsWithIds.put(R.id.edt2wh2tuest, 80);
        sViewsWithIds.put(R.id.edt2wh2tueft, 81);
        sViewsWithIds.put(R.id.lblwh2wed, 82);
        sViewsWithIds.put(R.id.imgwh2wed, 83);
        sViewsWithIds.put(R.id.optwh2wed, 84);
        sViewsWithIds.put(R.id.llwh2wed, 85);
        sViewsWithIds.put(R.id.edt1wh2wedst, 86);
        sViewsWithIds.put(R.id.edt1wh2wedft, 87);
        sViewsWithIds.put(R.id.edt2wh2wedst, 88);
        sViewsWithIds.put(R.id.edt2wh2wedft, 89);
        sViewsWithIds.put(R.id.lblwh2thr, 90);
        sViewsWithIds.put(R.id.imgwh2thr, 91);
        sViewsWithIds.put(R.id.optwh2thr, 92);
        sViewsWithIds.put(R.id.llwh2thr, 93);
        sViewsWithIds.put(R.id.edt1wh2thrst, 94);
        sViewsWithIds.put(R.id.edt1wh2thrft, 95);
        sViewsWithIds.put(R.id.edt2wh2thrst, 96);
        sViewsWithIds.put(R.id.edt2wh2thrft, 97);
        sViewsWithIds.put(R.id.lblwh2fri, 98);
        sViewsWithIds.put(R.id.imgwh2fri, 99);
        sViewsWithIds.put(R.id.optwh2fri, 100);
        sViewsWithIds.put(R.id.llwh2fri, 101);
        sViewsWithIds.put(R.id.edt1wh2frist, 102);
        sViewsWithIds.put(R.id.edt1wh2frift, 103);
        sViewsWithIds.put(R.id.edt2wh2frist, 104);
        sViewsWithIds.put(R.id.edt2wh2frift, 105);
        sViewsWithIds.put(R.id.lblwh2sat, 106);
        sViewsWithIds.put(R.id.imgwh2sat, 107);
        sViewsWithIds.put(R.id.optwh2sat, 108);
        sViewsWithIds.put(R.id.llwh2sat, 109);
        sViewsWithIds.put(R.id.edt1wh2satst, 110);
        sViewsWithIds.put(R.id.edt1wh2satft, 111);
        sViewsWithIds.put(R.id.edt2wh2satst, 112);
        sViewsWithIds.put(R.id.edt2wh2satft, 113);
        sViewsWithIds.put(R.id.lblwh2sun, 114);
        sViewsWithIds.put(R.id.imgwh2sun, 115);
        sViewsWithIds.put(R.id.optwh2sun, 116);
        sViewsWithIds.put(R.id.llwh2sun, 117);
        sViewsWithIds.put(R.id.edt1wh2sunst, 118);
        sViewsWithIds.put(R.id.edt1wh2sunft, 119);
        sViewsWithIds.put(R.id.edt2wh2sunst, 120);
        sViewsWithIds.put(R.id.edt2wh2sunft, 121);
        // The last four entries, 122–125, are the two check boxes, the submit button and the
        // loading indicator. 125 is the highest slot, so the array size passed in the public
        // constructor must stay above it.
        sViewsWithIds.put(R.id.chksleep, 122);
        sViewsWithIds.put(R.id.chkfullday, 123);
        sViewsWithIds.put(R.id.btndatasubmit, 124);
        sViewsWithIds.put(R.id.avistavail, 125);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * mapBindings walks root, stores each view whose ID is in sViewsWithIds at its slot and the
     * root at slot 0, then hands the array to the private constructor. 126 is the highest index
     * plus one, so adding a view with slot 126 means raising this count to 127.
     */
    public FragmentFormBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 126, sIncludes, sViewsWithIds));
    }
    private FragmentFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable local fields. None are tracked, which is why
        // onFieldChange never reports a change. The casts follow the parameter order of the
        // FragmentFormBinding constructor, not slot order. The first EditText is bindings[47], and
        // edtcurrent and edtdesired (slots 2 and 3) come after edtannualfrom and edtannualto
        // (slots 8 and 9). Moving one cast without the matching superclass parameter silently
        // swaps two views of the same type.
        super(bindingComponent, root, 0
            , (com.wang.avi.AVLoadingIndicatorView) bindings[125]
            , (android.widget.Button) bindings[124]
            , (android.widget.CheckBox) bindings[123]
            , (android.widget.CheckBox) bindings[122]
            , (android.widget.EditText) bindings[47]
            , (android.widget.EditText) bindings[46]
            , (android.widget.EditText) bindings[15]
            , (android.widget.EditText) bindings[14]
            , (android.widget.EditText) bindings[55]
            , (android.widget.EditText) bindings[54]
            , (android.widget.EditText) bindings[63]
            , (android.widget.EditText) bindings[62]
            , (android.widget.EditText) bindings[39]
            , (android.widget.EditText) bindings[38]
            , (android.widget.EditText) bindings[23]
            , (android.widget.EditText) bindings[22]
            , (android.widget.EditText) bindings[31]
            , (android.widget.EditText) bindings[30]
            , (android.widget.EditText) bindings[103]
            , (android.widget.EditText) bindings[102]
            , (android.widget.EditText) bindings[71]
            , (android.widget.EditText) bindings[70]
            , (android.widget.EditText) bindings[111]
            , (android.widget.EditText) bindings[110]
            , (android.widget.EditText) bindings[119]
            , (android.widget.EditText) bindings[118]
            , (android.widget.EditText) bindings[95]
            , (android.widget.EditText) bindings[94]
            , (android.widget.EditText) bindings[79]
            , (android.widget.EditText) bindings[78]
            , (android.widget.EditText) bindings[87]
            , (android.widget.EditText) bindings[86]
            , (android.widget.EditText) bindings[49]
            , (android.widget.EditText) bindings[48]
            , (android.widget.EditText) bindings[17]
            , (android.widget.EditText) bindings[16]
            , (android.widget.EditText) bindings[57]
            , (android.widget.EditText) bindings[56]
            , (android.widget.EditText) bindings[65]
            , (android.widget.EditText) bindings[64]
            , (android.widget.EditText) bindings[41]
            , (android.widget.EditText) bindings[40]
            , (android.widget.EditText) bindings[25]
            , (android.widget.EditText) bindings[24]
            , (android.widget.EditText) bindings[33]
            , (android.widget.EditText) bindings[32]
            , (android.widget.EditText) bindings[105]
            , (android.widget.EditText) bindings[104]
            , (android.widget.EditText) bindings[73]
            , (android.widget.EditText) bindings[72]
            , (android.widget.EditText) bindings[113]
            , (android.widget.EditText) bindings[112]
            , (android.widget.EditText) bindings[121]
            , (android.widget.EditText) bindings[120]
            , (android.widget.EditText) bindings[97]
            , (android.widget.EditText) bindings[96]
            , (android.widget.EditText) bindings[81]
            , (android.widget.EditText) bindings[80]
            , (android.widget.EditText) bindings[89]
            , (android.widget.EditText) bindings[88]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.ImageView) bindings[43]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[51]
            , (android.widget.ImageView) bindings[59]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[99]
            , (android.widget.ImageView) bindings[67]
            , (android.widget.ImageView) bindings[107]
            , (android.widget.ImageView) bindings[115]
            , (android.widget.ImageView) bindings[91]
            , (android.widget.ImageView) bindings[75]
            , (android.widget.ImageView) bindings[83]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[42]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[10]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[50]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[58]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[34]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[18]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[26]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[98]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[66]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[106]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[114]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[90]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[74]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[82]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[45]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[53]
            , (android.widget.LinearLayout) bindings[61]
            , (android.widget.LinearLayout) bindings[37]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[101]
            , (android.widget.LinearLayout) bindings[69]
            , (android.widget.LinearLayout) bindings[109]
            , (android.widget.LinearLayout) bindings[117]
            , (android.widget.LinearLayout) bindings[93]
            , (android.widget.LinearLayout) bindings[77]
            , (android.widget.LinearLayout) bindings[85]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[60]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[100]
            , (android.widget.TextView) bindings[68]
            , (android.widget.TextView) bindings[108]
            , (android.widget.TextView) bindings[116]
            , (android.widget.TextView) bindings[92]
            , (android.widget.TextView) bindings[76]
            , (android.widget.TextView) bindings[84]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioGroup) bindings[4]
            , (android.widget.ScrollView) bindings[1]
            );
        // Slot 0 holds the outermost view, which the superclass does not store, so it is kept
        // here.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the layout tag that mapBindings used to recognise the root, so the view carries
        // no stale marker.
        this.rootLayout.setTag(null);
        // Stores this binding on root so later lookups for the same view return this instance
        // instead of binding again.
        setRootTag(root);
        // Runs after every field is assigned. It marks the binding dirty and schedules the first
        // executeBindings pass.
        invalidateAll();
    }

    /**
     * Any nonzero value makes hasPendingBindings return true, and 0x1L is the only bit this
     * binding uses. requestRebind is called after the lock is released.
     */
    @Override
    public void invalidateAll() {
        // The lock on this is shared with hasPendingBindings and executeBindings. Without it,
        // another thread could see a half-written long, since Java does not guarantee atomic
        // writes of non-volatile longs.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true from construction or invalidateAll until the next executeBindings clears the
     * flag.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores nothing for any variableId and returns true, so a caller setting a variable sees
     * success while nothing is bound.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * With zero local fields registered, nothing reaches this method with a real change, and
     * returning false means no rebind is requested.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
        
    /**
     * With no expressions to evaluate, a binding pass only resets the flag to 0, after which
     * hasPendingBindings returns false.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
