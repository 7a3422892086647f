/*
 * Exposes the views of the fragment_add_interests form as typed fields. These are name,
 * description and link edit texts, a content-type spinner, a resident checkbox, save and update
 * buttons, and the layout that holds them. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.fragment_add_interests. The bind overloads instead
 * attach to a view already inflated from that layout. In both cases the library picks the concrete
 * binding from the layout id.
 */
package mycc.cic.jbcconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.utils.views.CustomEditText;

public abstract class FragmentAddInterestsBinding extends ViewDataBinding {

    @NonNull
    public final Button btnTilesave;
    @NonNull
    public final Button btnTileupdate;
    @NonNull
    public final CheckBox chkResident;
    @NonNull
    public final CustomEditText edtContentlink;
    @NonNull
    public final CustomEditText edtTiledescrp;
    @NonNull
    public final CustomEditText edtTilename;
    @NonNull
    public final RelativeLayout relform;
    @NonNull
    public final Spinner spnContenttype;

    /**
     * A subclass must pass the views in exactly this order. The fields are final and are assigned
     * only here, after the base class has the component and root.
     */
    protected FragmentAddInterestsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnTilesave, Button btnTileupdate, CheckBox chkResident
        , CustomEditText edtContentlink, CustomEditText edtTiledescrp, CustomEditText edtTilename
        , RelativeLayout relform, Spinner spnContenttype) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnTilesave = btnTilesave;
        this.btnTileupdate = btnTileupdate;
        this.chkResident = chkResident;
        this.edtContentlink = edtContentlink;
        this.edtTiledescrp = edtTiledescrp;
        this.edtTilename = edtTilename;
        this.relform = relform;
        this.spnContenttype = spnContenttype;
    }

    @NonNull
    public static FragmentAddInterestsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, so the caller does not handle one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentAddInterestsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With a non-null root and attachToRoot true, the inflated form becomes a child of root.
        // Otherwise root, if given, only shapes the layout params.
        return ViewDataBinding.<FragmentAddInterestsBinding>inflateInternal(inflater, R.layout.fragment_add_interests, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentAddInterestsBinding inflate(@NonNull LayoutInflater inflater) {
        // Single-argument form for callers that place the view themselves, for example as a
        // fragment's returned view.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentAddInterestsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent and no attachment: the returned root view has no parent until the caller adds
        // it.
        return ViewDataBinding.<FragmentAddInterestsBinding>inflateInternal(inflater, R.layout.fragment_add_interests, null, false, component);
    }

    public static FragmentAddInterestsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentAddInterestsBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the library's result. This holds only when the view comes from
        // fragment_add_interests.
        return (FragmentAddInterestsBinding)bind(component, view, R.layout.fragment_add_interests);
    }
}
