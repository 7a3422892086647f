/*
 * Holds typed references to the views of the adapter_myjobs layout: accept and decline buttons, an
 * info layout and four custom text views. Static factories either inflate that layout or wrap a
 * view that is already inflated from it. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.adapter_myjobs, and both bind overloads pass that
 * same id to the library. The library then returns a concrete binding whose constructor fills
 * these fields.
 */
package mycc.cic.jbcconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.utils.views.CustomTextView;

public abstract class AdapterMyjobsBinding extends ViewDataBinding {

    @NonNull
    public final Button btnordaccept;
    @NonNull
    public final Button btnorddecline;
    @NonNull
    public final LinearLayout layinfo;
    @NonNull
    public final CustomTextView txtorderdate;
    @NonNull
    public final CustomTextView txtresident;
    @NonNull
    public final CustomTextView txtservice;
    @NonNull
    public final CustomTextView txtservicelist;

    /**
     * Passes the component, root and watched-field count up to ViewDataBinding, then keeps each
     * view. The view fields are final and are set only here, so a subclass must supply every view
     * in this parameter order.
     */
    protected AdapterMyjobsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnordaccept, Button btnorddecline, LinearLayout layinfo
        , CustomTextView txtorderdate, CustomTextView txtresident, CustomTextView txtservice
        , CustomTextView txtservicelist) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnordaccept = btnordaccept;
        this.btnorddecline = btnorddecline;
        this.layinfo = layinfo;
        this.txtorderdate = txtorderdate;
        this.txtresident = txtresident;
        this.txtservice = txtservice;
        this.txtservicelist = txtservicelist;
    }

    @NonNull
    public static AdapterMyjobsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, so callers never pass one themselves.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AdapterMyjobsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root may be null. With a non-null root and attachToRoot true, the new view is added to
        // root; with false, root only supplies layout params.
        return ViewDataBinding.<AdapterMyjobsBinding>inflateInternal(inflater, R.layout.adapter_myjobs, root, attachToRoot, component);
    }

    @NonNull
    public static AdapterMyjobsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AdapterMyjobsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and no attachment, so the caller must add the returned root view
        // to a container itself.
        return ViewDataBinding.<AdapterMyjobsBinding>inflateInternal(inflater, R.layout.adapter_myjobs, null, false, component);
    }

    public static AdapterMyjobsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AdapterMyjobsBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only if the view was inflated from adapter_myjobs, since the library
        // picks the binding by that layout id.
        return (AdapterMyjobsBinding)bind(component, view, R.layout.adapter_myjobs);
    }
}
