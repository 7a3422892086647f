/*
 * Binds the fragment_alerts layout. It exposes name and description text views, a parent layout
 * and a no-data layout as four final fields, set only by the protected constructor. The static
 * inflate overloads all reach ViewDataBinding.inflateInternal with R.layout.fragment_alerts. bind
 * returns the binding of a view already inflated from that layout.
 */
package mycc.cic.jbcconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.utils.views.CustomTextView;

public abstract class FragmentAlertsBinding extends ViewDataBinding {

    @NonNull
    public final CustomTextView description;
    @NonNull
    public final LinearLayout laynodata;
    @NonNull
    public final LinearLayout lytParent;
    @NonNull
    public final CustomTextView name;

    /**
     * A subclass supplies the four views in this order after the component, root and watched-field
     * count.
     */
    protected FragmentAlertsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CustomTextView description, LinearLayout laynodata, LinearLayout lytParent
        , CustomTextView name) {
        super(_bindingComponent, _root, _localFieldCount);
        this.description = description;
        this.laynodata = laynodata;
        this.lytParent = lytParent;
        this.name = name;
    }

    @NonNull
    public static FragmentAlertsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component in place of an explicit one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentAlertsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Attaches to root only when attachToRoot is true and root is non-null.
        return ViewDataBinding.<FragmentAlertsBinding>inflateInternal(inflater, R.layout.fragment_alerts, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentAlertsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentAlertsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent, leaving the caller to place the returned view.
        return ViewDataBinding.<FragmentAlertsBinding>inflateInternal(inflater, R.layout.fragment_alerts, null, false, component);
    }

    public static FragmentAlertsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentAlertsBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from fragment_alerts.
        return (FragmentAlertsBinding)bind(component, view, R.layout.fragment_alerts);
    }
}
