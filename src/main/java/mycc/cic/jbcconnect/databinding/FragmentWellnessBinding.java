/*
 * Holds direct references to the views of the fragment_wellness layout, one column chart and three
 * linear layouts, and offers static entry points that create a binding for that layout or attach
 * one to an existing view. The overloads without a component fetch DataBindingUtil's default
 * component and pass it to the overloads that take one. Those hand R.layout.fragment_wellness to
 * ViewDataBinding.inflateInternal, or to ViewDataBinding.bind for a view that is already inflated.
 * A subclass supplies the concrete views through the protected constructor.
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

import lecho.lib.hellocharts.view.ColumnChartView;

import mycc.cic.jbcconnect.R;

@SuppressWarnings("unchecked")
public abstract class FragmentWellnessBinding extends ViewDataBinding {

    /**
     * ColumnChartView from the layout; like every view field here it is assigned once in the
     * constructor and marked non-null.
     */
    @NonNull
    public final ColumnChartView chart;
    @NonNull
    public final LinearLayout laymain22;
    @NonNull
    public final LinearLayout laymainwellness;
    @NonNull
    public final LinearLayout laywellness;

    /**
     * Views arrive in name order: chart, laymain22, laymainwellness, laywellness. The last three
     * share the LinearLayout type, so a caller that swaps them still compiles but wires the wrong
     * views.
     */
    protected FragmentWellnessBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ColumnChartView chart, LinearLayout laymain22, LinearLayout laymainwellness
        , LinearLayout laywellness) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chart = chart;
        this.laymain22 = laymain22;
        this.laymainwellness = laymainwellness;
        this.laywellness = laywellness;
    }

    @NonNull
    public static FragmentWellnessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentWellnessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentWellnessBinding>inflateInternal(inflater, R.layout.fragment_wellness, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and attachToRoot false, so the caller must add the returned root to
     * a view hierarchy itself.
     */
    @NonNull
    public static FragmentWellnessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentWellnessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentWellnessBinding>inflateInternal(inflater, R.layout.fragment_wellness, null, false, component);
    }

    /**
     * Wraps a view already inflated from fragment_wellness and casts the found binding to this
     * type.
     */
    public static FragmentWellnessBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentWellnessBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentWellnessBinding)bind(component, view, R.layout.fragment_wellness);
    }
}
