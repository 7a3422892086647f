/*
 * Holds the five views of the item_message layout: a CardView, an image view and three
 * CustomTextViews. It provides static ways to inflate that layout or bind an existing view.
 * Overloads without a component use DataBindingUtil's default component and forward to the
 * deprecated overloads. Those call ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.item_message. The protected constructor receives the concrete views from a subclass and
 * keeps them in public final fields.
 */
package mycc.cic.jbcconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.utils.views.CustomTextView;

@SuppressWarnings("unchecked")
public abstract class ItemMessageBinding extends ViewDataBinding {

    /**
     * CardView inside the layout; it is not the root, which the subclass keeps separately.
     */
    @NonNull
    public final CardView crdmain;
    @NonNull
    public final ImageView imgcmtpic;
    @NonNull
    public final CustomTextView txtcmtcomments;
    @NonNull
    public final CustomTextView txtcmtdate;
    @NonNull
    public final CustomTextView txtcmtname;

    /**
     * Parameters are in field-name order. The three CustomTextView parameters, txtcmtcomments,
     * txtcmtdate and txtcmtname, share a type, so their order must be kept by hand.
     */
    protected ItemMessageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CardView crdmain, ImageView imgcmtpic, CustomTextView txtcmtcomments
        , CustomTextView txtcmtdate, CustomTextView txtcmtname) {
        super(_bindingComponent, _root, _localFieldCount);
        this.crdmain = crdmain;
        this.imgcmtpic = imgcmtpic;
        this.txtcmtcomments = txtcmtcomments;
        this.txtcmtdate = txtcmtdate;
        this.txtcmtname = txtcmtname;
    }

    /**
     * Uses the default component; the view is added to root only when attachToRoot is true.
     */
    @NonNull
    public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemMessageBinding>inflateInternal(inflater, R.layout.item_message, root, attachToRoot, component);
    }

    /**
     * No parent is given and nothing is attached.
     */
    @NonNull
    public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ItemMessageBinding>inflateInternal(inflater, R.layout.item_message, null, false, component);
    }

    /**
     * Returns the binding for a view inflated from item_message, cast to this type.
     */
    public static ItemMessageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemMessageBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemMessageBinding)bind(component, view, R.layout.item_message);
    }
}
