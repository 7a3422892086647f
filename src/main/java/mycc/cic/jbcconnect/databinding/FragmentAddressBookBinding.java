/*
 * Gives typed access to the contact form in fragment_address_book. It has seven custom edit texts
 * for name, email, password, relationship, phone and Skype id, plus a country code picker and a
 * checkbox. It also has add, update and delete buttons, a contact image, a ribbon view and a
 * loading indicator. Each inflate overload ends in ViewDataBinding.inflateInternal with the layout
 * id. Each bind overload hands an existing view and the same id to the library, which returns the
 * matching binding. The protected constructor is the only place the final view fields are set.
 */
package mycc.cic.jbcconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hbb20.CountryCodePicker;
import com.mohan.ribbonview.RibbonView;
import com.wang.avi.AVLoadingIndicatorView;

import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.utils.views.CustomEditText;

public abstract class FragmentAddressBookBinding extends ViewDataBinding {

    @NonNull
    public final AVLoadingIndicatorView aviaddcontact;
    @NonNull
    public final Button btnAddcontact;
    @NonNull
    public final Button btnDeletecontact;
    @NonNull
    public final Button btnUpdatecontact;
    @NonNull
    public final CountryCodePicker ccpaddress;
    @NonNull
    public final CheckBox chkContactkin;
    @NonNull
    public final CustomEditText edtEmailaddress;
    @NonNull
    public final CustomEditText edtFirstname;
    @NonNull
    public final CustomEditText edtLastname;
    @NonNull
    public final CustomEditText edtPassword;
    @NonNull
    public final CustomEditText edtPhonenumber;
    @NonNull
    public final CustomEditText edtRealationship;
    @NonNull
    public final CustomEditText edtSkypeid;
    @NonNull
    public final ImageView imgcontact;
    @NonNull
    public final RibbonView nokuserribbon;

    /**
     * Takes fifteen views in the same order as the fields. A subclass maps its lookup slots onto
     * this parameter order, so reordering here breaks every caller's argument list.
     */
    protected FragmentAddressBookBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AVLoadingIndicatorView aviaddcontact, Button btnAddcontact, Button btnDeletecontact
        , Button btnUpdatecontact, CountryCodePicker ccpaddress, CheckBox chkContactkin
        , CustomEditText edtEmailaddress, CustomEditText edtFirstname, CustomEditText edtLastname
        , CustomEditText edtPassword, CustomEditText edtPhonenumber, CustomEditText edtRealationship
        , CustomEditText edtSkypeid, ImageView imgcontact, RibbonView nokuserribbon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.aviaddcontact = aviaddcontact;
        this.btnAddcontact = btnAddcontact;
        this.btnDeletecontact = btnDeletecontact;
        this.btnUpdatecontact = btnUpdatecontact;
        this.ccpaddress = ccpaddress;
        this.chkContactkin = chkContactkin;
        this.edtEmailaddress = edtEmailaddress;
        this.edtFirstname = edtFirstname;
        this.edtLastname = edtLastname;
        this.edtPassword = edtPassword;
        this.edtPhonenumber = edtPhonenumber;
        this.edtRealationship = edtRealationship;
        this.edtSkypeid = edtSkypeid;
        this.imgcontact = imgcontact;
        this.nokuserribbon = nokuserribbon;
    }

    @NonNull
    public static FragmentAddressBookBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, which may be null if none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentAddressBookBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates fragment_address_book. root supplies layout params and becomes the parent only
        // when attachToRoot is true.
        return ViewDataBinding.<FragmentAddressBookBinding>inflateInternal(inflater, R.layout.fragment_address_book, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentAddressBookBinding inflate(@NonNull LayoutInflater inflater) {
        // Single-argument form for callers that attach the view later.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentAddressBookBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null root and false attach mean the returned root view has no parent and no
        // container-derived layout params.
        return ViewDataBinding.<FragmentAddressBookBinding>inflateInternal(inflater, R.layout.fragment_address_book, null, false, component);
    }

    public static FragmentAddressBookBinding bind(@NonNull View view) {
        // Same default-component lookup as the inflate overloads.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentAddressBookBinding bind(@NonNull View view, @Nullable Object component) {
        // Returns the binding for a view from fragment_address_book. The cast relies on the view
        // having come from that layout.
        return (FragmentAddressBookBinding)bind(component, view, R.layout.fragment_address_book);
    }
}
