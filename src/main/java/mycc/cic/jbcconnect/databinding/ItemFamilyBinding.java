/*
 * Holds non-null references to the eight views of the item_family layout and gives the static ways
 * to build or attach such a binding. They include text views, a circular image, a mood image, two
 * linear layouts and a ribbon. Inflate calls without a component look up DataBindingUtil's default
 * component and forward it. The component-taking inflate calls pass R.layout.item_family to
 * ViewDataBinding.inflateInternal, and bind does the same lookup for a view that already exists.
 * The protected constructor takes the views from a subclass and stores them in public final fields
 * that never change afterwards.
 */
package mycc.cic.jbcconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.mohan.ribbonview.RibbonView;

import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.utils.views.CustomTextView;

@SuppressWarnings("unchecked")
public abstract class ItemFamilyBinding extends ViewDataBinding {

    /**
     * CustomTextView fields come from the app's own utils.views package; the others are platform
     * or library views.
     */
    @NonNull
    public final CustomTextView imgfmname;
    @NonNull
    public final CircularImageView imgfmpic;
    @NonNull
    public final CustomTextView imgfmroom;
    @NonNull
    public final ImageView imgmood;
    @NonNull
    public final LinearLayout laybb;
    /**
     * RibbonView taken from the ribbonview library.
     */
    @NonNull
    public final RibbonView nokuserribbon;
    @NonNull
    public final LinearLayout relFamilyMain;
    @NonNull
    public final CustomTextView txtDetails;

    /**
     * Parameters follow the fields' alphabetical order. The three CustomTextView and two
     * LinearLayout parameters could be swapped without a compile error, so callers must keep the
     * order exactly.
     */
    protected ItemFamilyBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CustomTextView imgfmname, CircularImageView imgfmpic, CustomTextView imgfmroom
        , ImageView imgmood, LinearLayout laybb, RibbonView nokuserribbon
        , LinearLayout relFamilyMain, CustomTextView txtDetails) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgfmname = imgfmname;
        this.imgfmpic = imgfmpic;
        this.imgfmroom = imgfmroom;
        this.imgmood = imgmood;
        this.laybb = laybb;
        this.nokuserribbon = nokuserribbon;
        this.relFamilyMain = relFamilyMain;
        this.txtDetails = txtDetails;
    }

    /**
     * Uses the default component; the parent supplies layout parameters, and attachToRoot decides
     * whether the new root is added to it.
     */
    @NonNull
    public static ItemFamilyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemFamilyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemFamilyBinding>inflateInternal(inflater, R.layout.item_family, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and does not attach the result.
     */
    @NonNull
    public static ItemFamilyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemFamilyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ItemFamilyBinding>inflateInternal(inflater, R.layout.item_family, null, false, component);
    }

    /**
     * Binds a view that was inflated from item_family and casts the result to this type.
     */
    public static ItemFamilyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemFamilyBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemFamilyBinding)bind(component, view, R.layout.item_family);
    }
}
