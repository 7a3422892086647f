/*
 * Declares typed references to four views in the family call layout: a loading indicator, a
 * CustomEditText, a LinearLayout and a RecyclerView. Static factories either inflate that layout
 * or attach to a view already inflated from it. Both routes go through ViewDataBinding, which
 * builds the concrete subclass; that subclass finds the views and passes them to the protected
 * constructor.
 */
package mycc.cic.jbcconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wang.avi.AVLoadingIndicatorView;

import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.utils.views.CustomEditText;

public abstract class FragmentFamilyCallBinding extends ViewDataBinding {

    @NonNull
    public final AVLoadingIndicatorView avicustomers;
    @NonNull
    public final CustomEditText edtsearchclients;
    @NonNull
    public final LinearLayout layfamilyerror;
    @NonNull
    public final RecyclerView rvFamily;

    /**
     * Stores each view once. Callers read the public final fields directly, and nothing reassigns
     * them.
     */
    protected FragmentFamilyCallBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AVLoadingIndicatorView avicustomers, CustomEditText edtsearchclients, LinearLayout layfamilyerror
        , RecyclerView rvFamily) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avicustomers = avicustomers;
        this.edtsearchclients = edtsearchclients;
        this.layfamilyerror = layfamilyerror;
        this.rvFamily = rvFamily;
    }

    /**
     * With attachToRoot false, root is used only to produce layout params, and the caller adds the
     * view itself.
     */
    @NonNull
    public static FragmentFamilyCallBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Uses the given component instead of the default one. The layout id selects which subclass
     * ViewDataBinding builds.
     */
    @NonNull
    @Deprecated
    public static FragmentFamilyCallBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentFamilyCallBinding>inflateInternal(inflater, R.layout.fragment_family_call, root, attachToRoot, component);
    }

    /**
     * Passes no parent, so the root view's layout params are not resolved against any container.
     */
    @NonNull
    public static FragmentFamilyCallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentFamilyCallBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentFamilyCallBinding>inflateInternal(inflater, R.layout.fragment_family_call, null, false, component);
    }

    /**
     * Expects the root view of a view tree inflated from fragment_family_call, not an arbitrary
     * view.
     */
    public static FragmentFamilyCallBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentFamilyCallBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds because the layout id tells ViewDataBinding to build a subclass of this
        // type.
        return (FragmentFamilyCallBinding)bind(component, view, R.layout.fragment_family_call);
    }
}
