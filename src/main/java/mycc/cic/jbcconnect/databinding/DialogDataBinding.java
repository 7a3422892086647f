package mycc.cic.jbcconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import mycc.cic.jbcconnect.R;

/**
 * View references for the dialog_data layout. It holds both a RecyclerView and a ListView, plus a
 * no-data label.
 */
public abstract class DialogDataBinding extends ViewDataBinding {

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnGetdetails;

  @NonNull
  public final mycc.cic.jbcconnect.utils.views.CustomTextView edtEnddate;

  @NonNull
  public final mycc.cic.jbcconnect.utils.views.CustomTextView edtStartdate;

  @NonNull
  public final RecyclerView listHealth;

  @NonNull
  public final ListView lstnormal;

  @NonNull
  public final mycc.cic.jbcconnect.utils.views.CustomTextView txtNodata;

  /**
   * Arguments are positional, and the end date comes before the start date. Both are
   * CustomTextView, so swapping them still compiles.
   */
  protected DialogDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnBack, Button btnGetdetails,
      mycc.cic.jbcconnect.utils.views.CustomTextView edtEnddate,
      mycc.cic.jbcconnect.utils.views.CustomTextView edtStartdate, RecyclerView listHealth,
      ListView lstnormal, mycc.cic.jbcconnect.utils.views.CustomTextView txtNodata) {
    // Passes on how many observable fields the binding tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnGetdetails = btnGetdetails;
    this.edtEnddate = edtEnddate;
    this.edtStartdate = edtStartdate;
    this.listHealth = listHealth;
    this.lstnormal = lstnormal;
    this.txtNodata = txtNodata;
  }

  @NonNull
  public static DialogDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which is null unless DataBindingUtil.setDefaultComponent was
    // called.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instead of LayoutBindingComponent. Use this only when
   * DataBindingComponent is defined at {@link
   * androidx.databinding.DataBindingUtil#setDefaultComponent}. Otherwise, use {@link #inflate(
   * LayoutInflater, ViewGroup, boolean)} instead.
   */
  @Deprecated
  @NonNull
  public static DialogDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only provides layout params and the view is returned
    // unattached.
    return ViewDataBinding.<DialogDataBinding>inflateInternal(inflater, R.layout.dialog_data, root, attachToRoot, component);
  }

  @NonNull
  public static DialogDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instead of LayoutBindingComponent. Use this only when
   * DataBindingComponent is defined at {@link
   * androidx.databinding.DataBindingUtil#setDefaultComponent}. Otherwise, use {@link #inflate(
   * LayoutInflater)} instead.
   */
  @Deprecated
  @NonNull
  public static DialogDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the root gets no container layout params.
    return ViewDataBinding.<DialogDataBinding>inflateInternal(inflater, R.layout.dialog_data, null, false, component);
  }

  public static DialogDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instead of LayoutBindingComponent. Use this only when
   * DataBindingComponent is defined at {@link
   * androidx.databinding.DataBindingUtil#setDefaultComponent}. Otherwise, use {@link #bind(View)}
   * instead.
   */
  @Deprecated
  public static DialogDataBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root inflated from dialog_data; the cast depends on it.
    return (DialogDataBinding)bind(component, view, R.layout.dialog_data);
  }
}
