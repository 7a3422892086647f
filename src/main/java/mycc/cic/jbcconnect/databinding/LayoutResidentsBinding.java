/*
 * Declares typed view fields for the residents layout and the static factory methods that inflate
 * it or attach a binding to an existing view. The three-argument and one-argument inflate both
 * fill in DataBindingUtil's default component. They then delegate to deprecated overloads that
 * call inflateInternal with the residents layout id. The one-argument path passes a null parent
 * and does not attach. Subclasses find the views and pass them to the constructor.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.utils.views.CustomTextView;

public abstract class LayoutResidentsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgcmtpic;

  @NonNull
  public final ImageView imgmoodindinew;

  @NonNull
  public final LinearLayout laymoodcontrol;

  @NonNull
  public final RelativeLayout relresmain;

  @NonNull
  public final CustomTextView txtcmtcomments;

  @NonNull
  public final CustomTextView txtcmtdate;

  @NonNull
  public final CustomTextView txtcmtname;

  @NonNull
  public final CustomTextView txtmoodstsnew;

  /**
   * Parameters arrive in name order and are stored in the matching final fields. Which view goes
   * to which field is decided by the subclass's casts, so two parameters of the same type can be
   * swapped without a compile error.
   */
  protected LayoutResidentsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgcmtpic, ImageView imgmoodindinew, LinearLayout laymoodcontrol,
      RelativeLayout relresmain, CustomTextView txtcmtcomments, CustomTextView txtcmtdate,
      CustomTextView txtcmtname, CustomTextView txtmoodstsnew) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgcmtpic = imgcmtpic;
    this.imgmoodindinew = imgmoodindinew;
    this.laymoodcontrol = laymoodcontrol;
    this.relresmain = relresmain;
    this.txtcmtcomments = txtcmtcomments;
    this.txtcmtdate = txtcmtdate;
    this.txtcmtname = txtcmtname;
    this.txtmoodstsnew = txtmoodstsnew;
  }

  @NonNull
  public static LayoutResidentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The view is attached only when attachToRoot is true and root is non-null. With a null root,
    // the view gets no layout parameters from a parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutResidentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutResidentsBinding>inflateInternal(inflater, R.layout.layout_residents, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutResidentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutResidentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and a false attach flag return the layout standalone, for the caller to place.
    return ViewDataBinding.<LayoutResidentsBinding>inflateInternal(inflater, R.layout.layout_residents, null, false, component);
  }

  public static LayoutResidentsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutResidentsBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates with the residents layout id, so the view is expected to be the root of that
    // layout.
    return (LayoutResidentsBinding)bind(component, view, R.layout.layout_residents);
  }
}
