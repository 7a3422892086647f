/*
 * Wraps the fragment_client_list layout with typed fields for a client ListView, an items layout
 * and OK and cancel buttons. Static factories create the binding. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.fragment_client_list. The bind overloads look up
 * the binding for a view already inflated from that layout. The protected constructor is the only
 * place the final fields are assigned.
 */
package mycc.cic.jbcconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import mycc.cic.jbcconnect.R;

public abstract class FragmentClientListBinding extends ViewDataBinding {

    @NonNull
    public final Button btnCcancel;
    @NonNull
    public final Button btnCok;
    @NonNull
    public final LinearLayout layoutitems;
    @NonNull
    public final ListView listclients;

    /**
     * A subclass must pass the four views in this order, after the component, root and
     * watched-field count.
     */
    protected FragmentClientListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnCcancel, Button btnCok, LinearLayout layoutitems
        , ListView listclients) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCcancel = btnCcancel;
        this.btnCok = btnCok;
        this.layoutitems = layoutitems;
        this.listclients = listclients;
    }

    @NonNull
    public static FragmentClientListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, so callers never supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentClientListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With a non-null root and attachToRoot true, the inflated view is added to root.
        // Otherwise root only provides layout params.
        return ViewDataBinding.<FragmentClientListBinding>inflateInternal(inflater, R.layout.fragment_client_list, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentClientListBinding inflate(@NonNull LayoutInflater inflater) {
        // Single-argument form that inflates without any parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentClientListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null root and false attach leave the returned view unattached for the caller to place.
        return ViewDataBinding.<FragmentClientListBinding>inflateInternal(inflater, R.layout.fragment_client_list, null, false, component);
    }

    public static FragmentClientListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentClientListBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view having come from fragment_client_list.
        return (FragmentClientListBinding)bind(component, view, R.layout.fragment_client_list);
    }
}
