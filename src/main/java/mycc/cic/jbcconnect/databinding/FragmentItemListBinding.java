/*
 * Holds typed handles to five views of R.layout.fragment_item_list and offers the static entry
 * points that create them. Every inflate overload and bind ends in ViewDataBinding.inflateInternal
 * or bind with that layout id. The library builds the concrete binding, which fills these fields
 * through the protected constructor. Overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package mycc.cic.jbcconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.wang.avi.AVLoadingIndicatorView;

import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.utils.views.CustomTextView;

public abstract class FragmentItemListBinding extends ViewDataBinding {

    @NonNull
    public final AVLoadingIndicatorView avischedule;
    @NonNull
    public final FloatingActionButton eventadd;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final RecyclerView rcycevents;
    @NonNull
    public final CustomTextView txtNoEventView;

    /**
     * Receives views the concrete binding has already located. The fields are final, so the
     * handles stay fixed for the binding's lifetime.
     */
    protected FragmentItemListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AVLoadingIndicatorView avischedule, FloatingActionButton eventadd, RecyclerView list
        , RecyclerView rcycevents, CustomTextView txtNoEventView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avischedule = avischedule;
        this.eventadd = eventadd;
        this.list = list;
        this.rcycevents = rcycevents;
        this.txtNoEventView = txtNoEventView;
    }

    @NonNull
    public static FragmentItemListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentItemListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the inflated layout is added to root. With false, root only
        // supplies layout parameters.
        return ViewDataBinding.<FragmentItemListBinding>inflateInternal(inflater, R.layout.fragment_item_list, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentItemListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentItemListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With no parent, the layout is inflated detached and gets no parent layout parameters.
        return ViewDataBinding.<FragmentItemListBinding>inflateInternal(inflater, R.layout.fragment_item_list, null, false, component);
    }

    public static FragmentItemListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentItemListBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view already inflated from fragment_item_list; the cast assumes the view came
        // from that layout.
        return (FragmentItemListBinding)bind(component, view, R.layout.fragment_item_list);
    }
}
