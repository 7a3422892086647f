/*
 * Holds non-null references to the sixteen views of the item_post layout: three image views,
 * several CustomTextViews, three linear layouts, two relative layouts, a RecyclerView and a
 * WebView. It also gives static factories to inflate that layout or attach a binding to an
 * existing view. Inflate and bind calls without a component look up DataBindingUtil's default
 * component and pass it to the deprecated overloads. Those call ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.item_post. A subclass hands the concrete views to the
 * protected constructor, which copies each reference into a public final field that stays the same
 * for the life of the binding.
 */
package mycc.cic.jbcconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.utils.views.CustomTextView;

@SuppressWarnings("unchecked")
public abstract class ItemPostBinding extends ViewDataBinding {

    /**
     * ImageView field; it and the other fields here are read-only references set once by the
     * constructor.
     */
    @NonNull
    public final ImageView img;
    @NonNull
    public final ImageView imgedit;
    @NonNull
    public final ImageView imgpost;
    @NonNull
    public final CustomTextView imgpostcomment;
    @NonNull
    public final LinearLayout laycmntdisplay;
    @NonNull
    public final LinearLayout laycomments;
    @NonNull
    public final LinearLayout laypostcomments;
    /**
     * RecyclerView inside the item. It needs its own adapter and layout manager, which this class
     * does not set.
     */
    @NonNull
    public final RecyclerView rcycmnts;
    @NonNull
    public final RelativeLayout relTitlebar;
    @NonNull
    public final RelativeLayout relweb;
    @NonNull
    public final CustomTextView txtCommentsnew;
    @NonNull
    public final CustomTextView txtdate;
    @NonNull
    public final CustomTextView txtpostedby;
    @NonNull
    public final CustomTextView txtpostedon;
    @NonNull
    public final CustomTextView txttitle;
    /**
     * WebView inside the item; the binding only exposes it and loads no content.
     */
    @NonNull
    public final WebView webdescription;

    /**
     * Parameters run in field-name order, for example relTitlebar before relweb and txtCommentsnew
     * before txtdate because capitals sort first. Many share a type, such as five CustomTextViews
     * and three LinearLayouts, so a subclass that swaps them still compiles but binds the wrong
     * views.
     */
    protected ItemPostBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView img, ImageView imgedit, ImageView imgpost
        , CustomTextView imgpostcomment, LinearLayout laycmntdisplay, LinearLayout laycomments
        , LinearLayout laypostcomments, RecyclerView rcycmnts, RelativeLayout relTitlebar
        , RelativeLayout relweb, CustomTextView txtCommentsnew, CustomTextView txtdate
        , CustomTextView txtpostedby, CustomTextView txtpostedon, CustomTextView txttitle
        , WebView webdescription) {
        super(_bindingComponent, _root, _localFieldCount);
        this.img = img;
        this.imgedit = imgedit;
        this.imgpost = imgpost;
        this.imgpostcomment = imgpostcomment;
        this.laycmntdisplay = laycmntdisplay;
        this.laycomments = laycomments;
        this.laypostcomments = laypostcomments;
        this.rcycmnts = rcycmnts;
        this.relTitlebar = relTitlebar;
        this.relweb = relweb;
        this.txtCommentsnew = txtCommentsnew;
        this.txtdate = txtdate;
        this.txtpostedby = txtpostedby;
        this.txtpostedon = txtpostedon;
        this.txttitle = txttitle;
        this.webdescription = webdescription;
    }

    /**
     * The parent supplies layout parameters; attachToRoot decides whether the new root is added to
     * it.
     */
    @NonNull
    public static ItemPostBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated overload that every inflate call with a parent ends in; it passes
     * R.layout.item_post to inflateInternal.
     */
    @NonNull
    @Deprecated
    public static ItemPostBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemPostBinding>inflateInternal(inflater, R.layout.item_post, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and no attachment, so the caller adds the returned root to a
     * hierarchy.
     */
    @NonNull
    public static ItemPostBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemPostBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ItemPostBinding>inflateInternal(inflater, R.layout.item_post, null, false, component);
    }

    /**
     * Wraps a view inflated from item_post, using the default component.
     */
    public static ItemPostBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Looks up the binding for item_post on the view and casts it to ItemPostBinding.
     */
    @Deprecated
    public static ItemPostBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemPostBinding)bind(component, view, R.layout.item_post);
    }
}
