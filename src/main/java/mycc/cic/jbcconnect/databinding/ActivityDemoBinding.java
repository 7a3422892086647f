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

/**
 * Abstract binding for the activity_demo layout. Each public field holds one view from that
 * layout, fixed once at construction and never reassigned.
 */
public abstract class ActivityDemoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivGirl;

  @NonNull
  public final LinearLayout llOkCancel;

  @NonNull
  public final LinearLayout llSurvey;

  @NonNull
  public final LinearLayout llSurveyLayer;

  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final View rmLayout;

  @NonNull
  public final CustomTextView tvCancel;

  @NonNull
  public final CustomTextView tvOk;

  @NonNull
  public final CustomTextView tvSingleOk;

  /**
   * View arguments follow the field declaration order, not the layout order. Subclasses must pass
   * them in exactly this sequence or fields get the wrong view.
   */
  protected ActivityDemoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivGirl, LinearLayout llOkCancel, LinearLayout llSurvey,
      LinearLayout llSurveyLayer, RelativeLayout rlMain, View rmLayout, CustomTextView tvCancel,
      CustomTextView tvOk, CustomTextView tvSingleOk) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivGirl = ivGirl;
    this.llOkCancel = llOkCancel;
    this.llSurvey = llSurvey;
    this.llSurveyLayer = llSurveyLayer;
    this.rlMain = rlMain;
    this.rmLayout = rmLayout;
    this.tvCancel = tvCancel;
    this.tvOk = tvOk;
    this.tvSingleOk = tvSingleOk;
  }

  @NonNull
  public static ActivityDemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component from DataBindingUtil, so behaviour follows whatever
    // default was set at the time of the call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Use
   * {@link #inflate(LayoutInflater, ViewGroup, boolean)} if bindingComponent is not needed.
   * 
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)} without passing a
   *     bindingComponent
   */
  @NonNull
  @Deprecated
  public static ActivityDemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast holds only because activity_demo resolves to this binding type. Reusing this body
    // with another layout id would throw ClassCastException at runtime.
    return (ActivityDemoBinding)inflateInternal(inflater, R.layout.activity_demo, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityDemoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Use
   * {@link #inflate(LayoutInflater)} if bindingComponent is not needed.
   * 
   * @deprecated use {@link #inflate(LayoutInflater)} without passing a bindingComponent
   */
  @NonNull
  @Deprecated
  public static ActivityDemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // The parent is null and attachToRoot is false, so the returned root has no parent until the
    // caller adds it somewhere.
    return (ActivityDemoBinding)inflateInternal(inflater, R.layout.activity_demo, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityDemoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Use
   * {@link #bind(View)} if DataBindingComponent is not needed.
   * 
   * @deprecated use {@link #bind(View)} without passing a bindingComponent
   */
  @Deprecated
  public static ActivityDemoBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view must be the root of an inflated activity_demo layout for the cast to succeed.
    return (ActivityDemoBinding)bind(bindingComponent, view, R.layout.activity_demo);
  }
}
