/*
 * Holds typed handles to twelve views of R.layout.fragment_page: three CustomEditText fields, a
 * CustomTextView, two ImageViews, two LinearLayouts, two RelativeLayouts, a RecyclerView and a
 * loading indicator. The static inflate and bind overloads route to ViewDataBinding, which builds
 * the concrete binding and fills these fields through the protected constructor. Overloads without
 * a component use DataBindingUtil.getDefaultComponent().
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wang.avi.AVLoadingIndicatorView;

import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.utils.views.CustomEditText;
import mycc.cic.jbcconnect.utils.views.CustomTextView;

public abstract class FragmentPageBinding extends ViewDataBinding {

    @NonNull
    public final AVLoadingIndicatorView avi;
    @NonNull
    public final CustomTextView btnapply;
    @NonNull
    public final CustomEditText edtdate;
    @NonNull
    public final CustomEditText edtservicename;
    @NonNull
    public final CustomEditText edtstaffname;
    @NonNull
    public final ImageView imgfilterorders;
    @NonNull
    public final ImageView ivfilterdate;
    @NonNull
    public final LinearLayout layfilter;
    @NonNull
    public final LinearLayout layinvoices;
    @NonNull
    public final RelativeLayout relfilterdate;
    @NonNull
    public final RelativeLayout relinvoices;
    @NonNull
    public final RecyclerView rvCategory;

    /**
     * The views arrive in the order the fields are declared. Two views of one type passed swapped,
     * such as edtdate and edtstaffname, would compile and silently land in the wrong fields.
     */
    protected FragmentPageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AVLoadingIndicatorView avi, CustomTextView btnapply, CustomEditText edtdate
        , CustomEditText edtservicename, CustomEditText edtstaffname, ImageView imgfilterorders
        , ImageView ivfilterdate, LinearLayout layfilter, LinearLayout layinvoices
        , RelativeLayout relfilterdate, RelativeLayout relinvoices, RecyclerView rvCategory) {
        // _localFieldCount sizes the base class's table of observed fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.avi = avi;
        this.btnapply = btnapply;
        this.edtdate = edtdate;
        this.edtservicename = edtservicename;
        this.edtstaffname = edtstaffname;
        this.imgfilterorders = imgfilterorders;
        this.ivfilterdate = ivfilterdate;
        this.layfilter = layfilter;
        this.layinvoices = layinvoices;
        this.relfilterdate = relfilterdate;
        this.relinvoices = relinvoices;
        this.rvCategory = rvCategory;
    }

    @NonNull
    public static FragmentPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component. With attachToRoot true, the result is added to root; with
        // false, it only borrows root's layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentPageBinding>inflateInternal(inflater, R.layout.fragment_page, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With no parent, the root view gets no parent layout parameters until it is added to a
        // container.
        return ViewDataBinding.<FragmentPageBinding>inflateInternal(inflater, R.layout.fragment_page, null, false, component);
    }

    public static FragmentPageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentPageBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view already inflated from fragment_page; the cast relies on that layout.
        return (FragmentPageBinding)bind(component, view, R.layout.fragment_page);
    }
}
