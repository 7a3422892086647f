/*
 * Exposes typed references to twelve views in the home tiles layout. These include a loading
 * indicator, a bottom app bar with a floating action button, a CoordinatorLayout, two cards, three
 * LinearLayouts, a RecyclerView, a CustomTextView and a ViewPager. The concrete subclass finds
 * these views and passes them to the protected constructor, which stores each one in a public
 * final field. The static factories either inflate fragment_home_tiles or attach to a view already
 * inflated from it, and ViewDataBinding picks the subclass by layout id.
 */
package mycc.cic.jbcconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.wang.avi.AVLoadingIndicatorView;

import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.utils.views.CustomTextView;

public abstract class FragmentHomeTilesBinding extends ViewDataBinding {

    @NonNull
    public final AVLoadingIndicatorView avihomepage;
    @NonNull
    public final BottomAppBar bottomAppBar;
    /**
     * Only the view is exposed; click handling is added by the caller.
     */
    @NonNull
    public final FloatingActionButton btnsos;
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final CardView crdhometop;
    @NonNull
    public final CardView crdmultiple;
    @NonNull
    public final LinearLayout layoutDot;
    @NonNull
    public final LinearLayout lllayout11;
    @NonNull
    public final LinearLayout llmultiresident;
    /**
     * The RecyclerView and ViewPager are exposed without adapters. Callers must set adapters
     * before either one shows any items.
     */
    @NonNull
    public final RecyclerView rcyhome;
    @NonNull
    public final CustomTextView txtcustomer;
    @NonNull
    public final ViewPager viewpager;

    /**
     * Parameters follow alphabetical field order. The three LinearLayout parameters and the two
     * CardView parameters share types, so swapping them would compile but mix up the fields.
     */
    protected FragmentHomeTilesBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AVLoadingIndicatorView avihomepage, BottomAppBar bottomAppBar, FloatingActionButton btnsos
        , CoordinatorLayout coordinator, CardView crdhometop, CardView crdmultiple
        , LinearLayout layoutDot, LinearLayout lllayout11, LinearLayout llmultiresident
        , RecyclerView rcyhome, CustomTextView txtcustomer, ViewPager viewpager) {
        // The local field count tells the base class how many observable fields to track. It comes
        // from the subclass.
        super(_bindingComponent, _root, _localFieldCount);
        this.avihomepage = avihomepage;
        this.bottomAppBar = bottomAppBar;
        this.btnsos = btnsos;
        this.coordinator = coordinator;
        this.crdhometop = crdhometop;
        this.crdmultiple = crdmultiple;
        this.layoutDot = layoutDot;
        this.lllayout11 = lllayout11;
        this.llmultiresident = llmultiresident;
        this.rcyhome = rcyhome;
        this.txtcustomer = txtcustomer;
        // Once this last assignment runs, all twelve fields are set. No method here changes them
        // afterward.
        this.viewpager = viewpager;
    }

    /**
     * Uses the default component. With attachToRoot false, root only supplies layout params, and
     * the caller adds the view itself.
     */
    @NonNull
    public static FragmentHomeTilesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The component argument replaces the default component. The layout id selects the concrete
     * subclass that is cast to this type.
     */
    @NonNull
    @Deprecated
    public static FragmentHomeTilesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentHomeTilesBinding>inflateInternal(inflater, R.layout.fragment_home_tiles, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the root's layout params are not resolved against any container.
     */
    @NonNull
    public static FragmentHomeTilesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentHomeTilesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Null and false match the behavior of the parameterless overload; only the component
        // differs.
        return ViewDataBinding.<FragmentHomeTilesBinding>inflateInternal(inflater, R.layout.fragment_home_tiles, null, false, component);
    }

    /**
     * The view passed in should be the root of a fragment_home_tiles tree, not a child view inside
     * it.
     */
    public static FragmentHomeTilesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentHomeTilesBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast is valid because the layout id makes ViewDataBinding build a subclass of this
        // type.
        return (FragmentHomeTilesBinding)bind(component, view, R.layout.fragment_home_tiles);
    }
}
