/*
 * Declares the single ImageView of the adapter_help row and the factory methods that produce it.
 * inflate builds a fresh row from the layout, optionally adding it to a parent. bind wraps a view
 * already inflated from that layout.
 */
package mycc.cic.jbcconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import mycc.cic.jbcconnect.R;

public abstract class AdapterHelpBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imgview;

    protected AdapterHelpBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imgview) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgview = imgview;
    }

    @NonNull
    public static AdapterHelpBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AdapterHelpBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Passing R.layout.adapter_help lets ViewDataBinding pick the matching binding subclass
        // for the inflated view.
        return ViewDataBinding.<AdapterHelpBinding>inflateInternal(inflater, R.layout.adapter_help, root, attachToRoot, component);
    }

    @NonNull
    public static AdapterHelpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AdapterHelpBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Same as above with no parent and attachToRoot false, so the caller must add the returned
        // root view itself.
        return ViewDataBinding.<AdapterHelpBinding>inflateInternal(inflater, R.layout.adapter_help, null, false, component);
    }

    public static AdapterHelpBinding bind(@NonNull View view) {
        // Uses the default component; the returned object's imgview is the ImageView found in the
        // given view tree.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AdapterHelpBinding bind(@NonNull View view, @Nullable Object component) {
        return (AdapterHelpBinding)bind(component, view, R.layout.adapter_help);
    }
}
