/*
 * Abstract binding for R.layout.adapter_comments that holds five non-null view fields. The fields
 * are an image, a LinearLayout, and text views for the comment body, date and name. The static
 * inflate overloads either attach the layout to a parent or return it detached. bind wraps a view
 * that is already inflated. The non-deprecated overloads add DataBindingUtil.getDefaultComponent()
 * and pass the call to the deprecated component overloads. Only those overloads reach
 * inflateInternal or the inherited bind. The constructor only stores what a subclass passes in.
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

import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.utils.views.CustomTextView;

public abstract class AdapterCommentsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgcmtpic;

  @NonNull
  public final LinearLayout laynewcmt;

  @NonNull
  public final CustomTextView txtcmtcomments;

  @NonNull
  public final CustomTextView txtcmtdate;

  @NonNull
  public final CustomTextView txtcmtname;

  /**
   * Parameters follow the alphabetical field order: imgcmtpic, laynewcmt, txtcmtcomments,
   * txtcmtdate, txtcmtname.
   */
  protected AdapterCommentsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgcmtpic, LinearLayout laynewcmt, CustomTextView txtcmtcomments,
      CustomTextView txtcmtdate, CustomTextView txtcmtname) {
    // Forwards _localFieldCount so ViewDataBinding can size its observable-field tracking.
    super(_bindingComponent, _root, _localFieldCount);
    this.imgcmtpic = imgcmtpic;
    this.laynewcmt = laynewcmt;
    this.txtcmtcomments = txtcmtcomments;
    this.txtcmtdate = txtcmtdate;
    this.txtcmtname = txtcmtname;
  }

  @NonNull
  public static AdapterCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing a parent with attachToRoot false sizes the root element by that parent's layout
    // parameters without adding it; true also adds it.
    return ViewDataBinding.<AdapterCommentsBinding>inflateInternal(inflater, R.layout.adapter_comments, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, LayoutInflater applies no parent layout parameters to the root element.
    return ViewDataBinding.<AdapterCommentsBinding>inflateInternal(inflater, R.layout.adapter_comments, null, false, component);
  }

  @NonNull
  public static AdapterCommentsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterCommentsBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding against R.layout.adapter_comments; the cast depends on the view coming
    // from that layout.
    return (AdapterCommentsBinding)bind(component, view, R.layout.adapter_comments);
  }
}
