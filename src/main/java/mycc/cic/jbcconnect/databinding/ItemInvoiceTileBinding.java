/*
 * Holds references to the six views of the item_invoice_tile layout: two relative layouts, a frame
 * layout, an image view and two CustomTextViews. It also provides static factories that inflate
 * that layout or bind an existing view to it. Calls without a component fetch DataBindingUtil's
 * default component and delegate to the deprecated variants, which call
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.item_invoice_tile. The
 * protected constructor stores the views a subclass passes in as public final fields.
 */
package mycc.cic.jbcconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.utils.views.CustomTextView;

@SuppressWarnings("unchecked")
public abstract class ItemInvoiceTileBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout flCategory;
    @NonNull
    public final RelativeLayout framecat;
    @NonNull
    public final ImageView ivPaid;
    /**
     * In the subclass this field holds the layout's root view rather than a child.
     */
    @NonNull
    public final RelativeLayout llCategory;
    @NonNull
    public final CustomTextView tvAmount;
    @NonNull
    public final CustomTextView tvDate;

    /**
     * Views are passed in field-name order. framecat and llCategory are both RelativeLayout, and
     * tvAmount and tvDate are both CustomTextView, so swapped pairs would still compile and
     * silently bind the wrong views.
     */
    protected ItemInvoiceTileBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout flCategory, RelativeLayout framecat, ImageView ivPaid
        , RelativeLayout llCategory, CustomTextView tvAmount, CustomTextView tvDate) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flCategory = flCategory;
        this.framecat = framecat;
        this.ivPaid = ivPaid;
        this.llCategory = llCategory;
        this.tvAmount = tvAmount;
        this.tvDate = tvDate;
    }

    /**
     * Inflates into the given parent when one is supplied; attachToRoot controls whether the new
     * root is added to it.
     */
    @NonNull
    public static ItemInvoiceTileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemInvoiceTileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemInvoiceTileBinding>inflateInternal(inflater, R.layout.item_invoice_tile, root, attachToRoot, component);
    }

    /**
     * No parent is used and nothing is attached, so the caller places the returned root.
     */
    @NonNull
    public static ItemInvoiceTileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemInvoiceTileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ItemInvoiceTileBinding>inflateInternal(inflater, R.layout.item_invoice_tile, null, false, component);
    }

    /**
     * Casts the binding found for an item_invoice_tile view to this type.
     */
    public static ItemInvoiceTileBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemInvoiceTileBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemInvoiceTileBinding)bind(component, view, R.layout.item_invoice_tile);
    }
}
