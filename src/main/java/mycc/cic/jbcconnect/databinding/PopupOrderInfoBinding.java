/*
 * Gives typed access to the views of the popup_order_info layout, either by inflating that layout
 * fresh or by attaching to a view already inflated from it. Each factory without a component
 * argument fills in DataBindingUtil's default component and forwards to its deprecated
 * Object-typed twin, which hands the layout id to ViewDataBinding. ViewDataBinding builds the
 * concrete subclass, whose constructor passes each view it found into the final fields here. The
 * fields are set once in the constructor and never reassigned, so callers read them directly once
 * inflate or bind returns.
 */
package mycc.cic.jbcconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.utils.views.CustomTextView;

/**
 * Abstract, so only a subclass that has already located every view can construct it; the public
 * factories return such a subclass typed as this class.
 */
public abstract class PopupOrderInfoBinding extends ViewDataBinding {
  /**
   * Every view field is marked non-null, so the layout is expected to hold a view for each id; the
   * subclass casts whatever it found to these types.
   */
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivOrder;

  @NonNull
  public final LinearLayout layoderdetails;

  @NonNull
  public final LinearLayout layorderedperson;

  @NonNull
  public final LinearLayout layordernotes;

  @NonNull
  public final LinearLayout laytransactionorder;

  @NonNull
  public final CustomTextView lblacceptedby;

  @NonNull
  public final CustomTextView lblname;

  @NonNull
  public final CustomTextView lblorderdetails;

  @NonNull
  public final CustomTextView lblorderedby;

  @NonNull
  public final CustomTextView lblreqdate;

  @NonNull
  public final CustomTextView lblservices;

  @NonNull
  public final CustomTextView lblstatus;

  @NonNull
  public final CustomTextView lbltransid;

  @NonNull
  public final CustomTextView lbltvnotes;

  @NonNull
  public final CustomTextView lbltvservices;

  @NonNull
  public final Spinner spnService;

  @NonNull
  public final CustomTextView tvAcceptedBy;

  @NonNull
  public final CustomTextView tvCancel;

  @NonNull
  public final CustomTextView tvName;

  @NonNull
  public final CustomTextView tvOk;

  @NonNull
  public final CustomTextView tvOrderNotes;

  @NonNull
  public final CustomTextView tvOrderServices;

  @NonNull
  public final CustomTextView tvOrderedDate;

  @NonNull
  public final CustomTextView tvOrderedPerson;

  @NonNull
  public final CustomTextView tvStatus;

  @NonNull
  public final CustomTextView tvTransactionId;

  /**
   * The parameter order alone decides which view lands in which field. Swapping two arguments of
   * the same type, such as tvOk and tvCancel, would still compile but wire each view to the
   * other's field.
   */
  protected PopupOrderInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivClose, ImageView ivOrder, LinearLayout layoderdetails,
      LinearLayout layorderedperson, LinearLayout layordernotes, LinearLayout laytransactionorder,
      CustomTextView lblacceptedby, CustomTextView lblname, CustomTextView lblorderdetails,
      CustomTextView lblorderedby, CustomTextView lblreqdate, CustomTextView lblservices,
      CustomTextView lblstatus, CustomTextView lbltransid, CustomTextView lbltvnotes,
      CustomTextView lbltvservices, Spinner spnService, CustomTextView tvAcceptedBy,
      CustomTextView tvCancel, CustomTextView tvName, CustomTextView tvOk,
      CustomTextView tvOrderNotes, CustomTextView tvOrderServices, CustomTextView tvOrderedDate,
      CustomTextView tvOrderedPerson, CustomTextView tvStatus, CustomTextView tvTransactionId) {
    // The base class is initialised with the component, the root view and the count of observed
    // local fields before any view field is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.ivOrder = ivOrder;
    this.layoderdetails = layoderdetails;
    this.layorderedperson = layorderedperson;
    this.layordernotes = layordernotes;
    this.laytransactionorder = laytransactionorder;
    this.lblacceptedby = lblacceptedby;
    this.lblname = lblname;
    this.lblorderdetails = lblorderdetails;
    this.lblorderedby = lblorderedby;
    this.lblreqdate = lblreqdate;
    this.lblservices = lblservices;
    this.lblstatus = lblstatus;
    this.lbltransid = lbltransid;
    this.lbltvnotes = lbltvnotes;
    this.lbltvservices = lbltvservices;
    this.spnService = spnService;
    this.tvAcceptedBy = tvAcceptedBy;
    this.tvCancel = tvCancel;
    this.tvName = tvName;
    this.tvOk = tvOk;
    this.tvOrderNotes = tvOrderNotes;
    this.tvOrderServices = tvOrderServices;
    this.tvOrderedDate = tvOrderedDate;
    this.tvOrderedPerson = tvOrderedPerson;
    this.tvStatus = tvStatus;
    this.tvTransactionId = tvTransactionId;
  }

  @NonNull
  public static PopupOrderInfoBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static PopupOrderInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToParent false, the inflated root joins no view hierarchy and
    // gets no layout params from a parent, so the caller must add it somewhere itself.
    return ViewDataBinding.<PopupOrderInfoBinding>inflateInternal(inflater, R.layout.popup_order_info, null, false, component);
  }

  @NonNull
  public static PopupOrderInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Same default-component forwarding as the parentless overload; here the parent supplies the
    // layout params.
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
  public static PopupOrderInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // When attachToParent is true the inflated root is added to parent at once; when false, parent
    // is used only to build the root's layout params.
    return ViewDataBinding.<PopupOrderInfoBinding>inflateInternal(inflater, R.layout.popup_order_info, parent, attachToParent, component);
  }

  public static PopupOrderInfoBinding bind(@NonNull View view) {
    // For a view already inflated from popup_order_info; nothing new is inflated.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * Use the DataBindingComponent version
   */
  @Deprecated
  public static PopupOrderInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup is keyed by the popup_order_info layout id and its result is cast to this type,
    // so the view should be the root of that layout.
    return (PopupOrderInfoBinding)bind(component, view, R.layout.popup_order_info);
  }
}
