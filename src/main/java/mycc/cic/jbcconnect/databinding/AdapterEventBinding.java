/*
 * Declares the typed view fields of the adapter_event row and the static ways to obtain one. The
 * inflate overloads build a new row from the layout, and bind wraps a view already inflated from
 * it. The overloads without a component pass DataBindingUtil's default one.
 */
package mycc.cic.jbcconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.utils.views.CustomTextView;

public abstract class AdapterEventBinding extends ViewDataBinding {

    @NonNull
    public final Button btnview;
    @NonNull
    public final CustomTextView txteventdate;
    @NonNull
    public final CustomTextView txteventdesp;
    @NonNull
    public final CustomTextView txteventname;
    @NonNull
    public final CustomTextView txtfeatured;

    /**
     * Only subclasses call this, passing the five views already looked up from the row; the local
     * field count goes unchanged to ViewDataBinding.
     */
    protected AdapterEventBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnview, CustomTextView txteventdate, CustomTextView txteventdesp
        , CustomTextView txteventname, CustomTextView txtfeatured) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnview = btnview;
        this.txteventdate = txteventdate;
        this.txteventdesp = txteventdesp;
        this.txteventname = txteventname;
        this.txtfeatured = txtfeatured;
    }

    @NonNull
    public static AdapterEventBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot has LayoutInflater's meaning: true adds the new row to root, false only
        // uses root for layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AdapterEventBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<AdapterEventBinding>inflateInternal(inflater, R.layout.adapter_event, root, attachToRoot, component);
    }

    @NonNull
    public static AdapterEventBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AdapterEventBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With no parent, the inflater creates no layout parameters for the row's root, so the
        // container the caller adds it to supplies them.
        return ViewDataBinding.<AdapterEventBinding>inflateInternal(inflater, R.layout.adapter_event, null, false, component);
    }

    public static AdapterEventBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AdapterEventBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from adapter_event; the layout id tells
        // ViewDataBinding which binding class to create.
        return (AdapterEventBinding)bind(component, view, R.layout.adapter_event);
    }
}
