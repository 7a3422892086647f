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

import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.utils.views.CustomTextView;

/**
 * Holds the views of R.layout.popup_products as final fields, one per view with an id in that
 * layout. Changing an id there changes the matching field.
 */
public abstract class PopupProductsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgprodclose;

  @NonNull
  public final LinearLayout layproductdetails;

  @NonNull
  public final CustomTextView lblprodad;

  @NonNull
  public final CustomTextView lblprodat;

  @NonNull
  public final CustomTextView lblproddesp;

  @NonNull
  public final CustomTextView lblprodname;

  @NonNull
  public final CustomTextView lblprodsrvc;

  @NonNull
  public final CustomTextView txtCancelbtn;

  @NonNull
  public final CustomTextView txtOrderbtn;

  @NonNull
  public final CustomTextView txtProdAvaildays;

  @NonNull
  public final CustomTextView txtProdAvailtime;

  @NonNull
  public final CustomTextView txtProdServices;

  @NonNull
  public final CustomTextView txtProddesp;

  @NonNull
  public final CustomTextView txtProdname;

  /**
   * The parameter order must match the slot casts in PopupProductsBindingImpl. Most parameters are
   * CustomTextView, so a swap compiles but binds the wrong view.
   */
  protected PopupProductsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgprodclose, LinearLayout layproductdetails, CustomTextView lblprodad,
      CustomTextView lblprodat, CustomTextView lblproddesp, CustomTextView lblprodname,
      CustomTextView lblprodsrvc, CustomTextView txtCancelbtn, CustomTextView txtOrderbtn,
      CustomTextView txtProdAvaildays, CustomTextView txtProdAvailtime,
      CustomTextView txtProdServices, CustomTextView txtProddesp, CustomTextView txtProdname) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgprodclose = imgprodclose;
    this.layproductdetails = layproductdetails;
    this.lblprodad = lblprodad;
    this.lblprodat = lblprodat;
    this.lblproddesp = lblproddesp;
    this.lblprodname = lblprodname;
    this.lblprodsrvc = lblprodsrvc;
    this.txtCancelbtn = txtCancelbtn;
    this.txtOrderbtn = txtOrderbtn;
    this.txtProdAvaildays = txtProdAvaildays;
    this.txtProdAvailtime = txtProdAvailtime;
    this.txtProdServices = txtProdServices;
    this.txtProddesp = txtProddesp;
    this.txtProdname = txtProdname;
  }

  @NonNull
  public static PopupProductsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, which is null unless DataBindingUtil.setDefaultComponent was
    // called.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * Use the DataBindingComponent version
   */
  @Deprecated
  @NonNull
  public static PopupProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the root's layout params are not resolved against a container.
    return ViewDataBinding.<PopupProductsBinding>inflateInternal(inflater, R.layout.popup_products, null, false, component);
  }

  @NonNull
  public static PopupProductsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the root is added to parent here and must not be added again.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * Use the DataBindingComponent version
   */
  @Deprecated
  @NonNull
  public static PopupProductsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<PopupProductsBinding>inflateInternal(inflater, R.layout.popup_products, parent, attachToParent, component);
  }

  public static PopupProductsBinding bind(@NonNull View view) {
    // The view must be the root of an inflated popup_products layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * Use the DataBindingComponent version
   */
  @Deprecated
  public static PopupProductsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only while R.layout.popup_products maps to this binding class.
    return (PopupProductsBinding)bind(component, view, R.layout.popup_products);
  }
}
