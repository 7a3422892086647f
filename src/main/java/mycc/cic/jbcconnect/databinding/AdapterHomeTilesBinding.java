/*
 * Declares the tile row's views, where maintileslayout is the layout's root LinearLayout and the
 * others sit inside it. It also provides the static inflate and bind methods that build or wrap
 * such a row. The overloads without a component argument use DataBindingUtil's default component.
 */
package mycc.cic.jbcconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.utils.views.CustomTextView;

public abstract class AdapterHomeTilesBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imgtile;
    /**
     * Filled from slot 0 by AdapterHomeTilesBindingImpl, so it is the row's root view itself.
     */
    @NonNull
    public final LinearLayout maintileslayout;
    @NonNull
    public final RelativeLayout rlItem;
    @NonNull
    public final CustomTextView txttile;

    /**
     * Subclasses pass the views in this order: image, root layout, item layout, text.
     */
    protected AdapterHomeTilesBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imgtile, LinearLayout maintileslayout, RelativeLayout rlItem
        , CustomTextView txttile) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgtile = imgtile;
        this.maintileslayout = maintileslayout;
        this.rlItem = rlItem;
        this.txttile = txttile;
    }

    @NonNull
    public static AdapterHomeTilesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AdapterHomeTilesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id selects which binding class ViewDataBinding builds for the inflated row.
        return ViewDataBinding.<AdapterHomeTilesBinding>inflateInternal(inflater, R.layout.adapter_home_tiles, root, attachToRoot, component);
    }

    @NonNull
    public static AdapterHomeTilesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AdapterHomeTilesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent and not attached, so the caller places the returned row's root in a container
        // itself.
        return ViewDataBinding.<AdapterHomeTilesBinding>inflateInternal(inflater, R.layout.adapter_home_tiles, null, false, component);
    }

    public static AdapterHomeTilesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AdapterHomeTilesBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts whatever binding ViewDataBinding returns for adapter_home_tiles, so the view
        // passed in is expected to come from that layout.
        return (AdapterHomeTilesBinding)bind(component, view, R.layout.adapter_home_tiles);
    }
}
