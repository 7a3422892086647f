/*
 * Declares the job row's typed views, an accept button, an info layout and three text views, plus
 * the static methods that create a binding. inflate builds the adapter_joblist layout anew,
 * optionally attaching it to a parent. bind wraps a view that already came from that layout.
 */
package mycc.cic.jbcconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.utils.views.CustomTextView;

public abstract class AdapterJoblistBinding extends ViewDataBinding {

    @NonNull
    public final Button btnordaccept;
    @NonNull
    public final LinearLayout layinfo;
    @NonNull
    public final CustomTextView txtorderdate;
    @NonNull
    public final CustomTextView txtservice;
    @NonNull
    public final CustomTextView txtservicelist;

    /**
     * Called only by subclasses with the looked-up views; the base class keeps each in a final
     * field so adapters can reach them without findViewById.
     */
    protected AdapterJoblistBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnordaccept, LinearLayout layinfo, CustomTextView txtorderdate
        , CustomTextView txtservice, CustomTextView txtservicelist) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnordaccept = btnordaccept;
        this.layinfo = layinfo;
        this.txtorderdate = txtorderdate;
        this.txtservice = txtservice;
        this.txtservicelist = txtservicelist;
    }

    @NonNull
    public static AdapterJoblistBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component; attachToRoot true adds the row to
        // root, while false only borrows root's layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AdapterJoblistBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<AdapterJoblistBinding>inflateInternal(inflater, R.layout.adapter_joblist, root, attachToRoot, component);
    }

    @NonNull
    public static AdapterJoblistBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AdapterJoblistBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Null parent and no attach, so the row gets no parent layout parameters until a container
        // adds it.
        return ViewDataBinding.<AdapterJoblistBinding>inflateInternal(inflater, R.layout.adapter_joblist, null, false, component);
    }

    public static AdapterJoblistBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AdapterJoblistBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view coming from adapter_joblist, which is the layout id passed
        // in.
        return (AdapterJoblistBinding)bind(component, view, R.layout.adapter_joblist);
    }
}
