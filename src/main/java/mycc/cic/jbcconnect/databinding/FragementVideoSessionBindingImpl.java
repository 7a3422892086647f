package mycc.cic.jbcconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import mycc.cic.jbcconnect.R;

public class FragementVideoSessionBindingImpl extends FragementVideoSessionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.videoLayout, 1);
        sViewsWithIds.put(R.id.layout0, 2);
        sViewsWithIds.put(R.id.subscriberContainer0, 3);
        sViewsWithIds.put(R.id.progressBar0, 4);
        sViewsWithIds.put(R.id.subscriberContainer1, 5);
        sViewsWithIds.put(R.id.progressBar1, 6);
        sViewsWithIds.put(R.id.layout1, 7);
        sViewsWithIds.put(R.id.subscriberContainer2, 8);
        sViewsWithIds.put(R.id.progressBar2, 9);
        sViewsWithIds.put(R.id.subscriberContainer3, 10);
        sViewsWithIds.put(R.id.progressBar20, 11);
        sViewsWithIds.put(R.id.publisherContainer, 12);
        sViewsWithIds.put(R.id.laycallstart, 13);
        sViewsWithIds.put(R.id.imgcaller, 14);
        sViewsWithIds.put(R.id.txtcallerlabel, 15);
        sViewsWithIds.put(R.id.layvoicecall, 16);
        sViewsWithIds.put(R.id.txtvoicename, 17);
        sViewsWithIds.put(R.id.relTimer, 18);
        sViewsWithIds.put(R.id.llcalltimer, 19);
        sViewsWithIds.put(R.id.txtTimer, 20);
        sViewsWithIds.put(R.id.progressBar3, 21);
        sViewsWithIds.put(R.id.laycallend, 22);
        sViewsWithIds.put(R.id.txtcallendtime, 23);
        sViewsWithIds.put(R.id.linebottom, 24);
        sViewsWithIds.put(R.id.relbottom, 25);
        sViewsWithIds.put(R.id.txtnavigateback, 26);
        sViewsWithIds.put(R.id.llendcall, 27);
        sViewsWithIds.put(R.id.llsound, 28);
        sViewsWithIds.put(R.id.imgspeaker, 29);
        sViewsWithIds.put(R.id.imgloudspeaker, 30);
        sViewsWithIds.put(R.id.imgvolume, 31);
        sViewsWithIds.put(R.id.imgmic, 32);
        sViewsWithIds.put(R.id.imgcamera, 33);
        sViewsWithIds.put(R.id.imgdialer, 34);
        sViewsWithIds.put(R.id.btnendcall, 35);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragementVideoSessionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private FragementVideoSessionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[35]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.ProgressBar) bindings[6]
            , (android.widget.ProgressBar) bindings[9]
            , (android.widget.ProgressBar) bindings[11]
            , (android.widget.ProgressBar) bindings[21]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[10]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[20]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[23]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[15]
            , (android.widget.Button) bindings[26]
            , (mycc.cic.jbcconnect.utils.views.CustomTextView) bindings[17]
            , (android.widget.RelativeLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
