/*
 * Holds typed references to six views of the activity_resident_brief layout: an
 * AVLoadingIndicatorView, two LinearLayouts, a RecyclerView and two CustomTextViews. The static
 * inflate and bind overloads create or look up the binding through ViewDataBinding helpers keyed
 * on R.layout.activity_resident_brief, supplying DataBindingUtil.getDefaultComponent() when no
 * component is passed.
 */
package mycc.cic.jbcconnect.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.wang.avi.AVLoadingIndicatorView;

import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.utils.views.CustomTextView;

@SuppressWarnings("unchecked") @SuppressLint("all")
public abstract class ActivityResidentBriefBinding extends ViewDataBinding {

  @NonNull
  public final AVLoadingIndicatorView avicustomers;

  @NonNull
  public final LinearLayout laymaintile;

  @NonNull
  public final LinearLayout layoutadditional;

  @NonNull
  public final RecyclerView listResidentBrief;

  @NonNull
  public final CustomTextView txtResname;

  @NonNull
  public final CustomTextView txtResroom;

  /**
   * Receives views found by a subclass; the parent constructor records the component, root view
   * and observable field count, then each view goes into its final field.
   */
  protected ActivityResidentBriefBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AVLoadingIndicatorView avicustomers, LinearLayout laymaintile,
      LinearLayout layoutadditional, RecyclerView listResidentBrief,
      CustomTextView txtResname, CustomTextView txtResroom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avicustomers = avicustomers;
    this.laymaintile = laymaintile;
    this.layoutadditional = layoutadditional;
    this.listResidentBrief = listResidentBrief;
    this.txtResname = txtResname;
    this.txtResroom = txtResroom;
  }

  @NonNull
  public static ActivityResidentBriefBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityResidentBriefBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_resident_brief with root as parent, adds the result to
    // root only when attachToRoot is true, and returns the binding created for it.
    return ViewDataBinding.<ActivityResidentBriefBinding>inflateInternal(inflater, R.layout.activity_resident_brief, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityResidentBriefBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityResidentBriefBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned root view is detached and the caller
    // must place it in a hierarchy.
    return ViewDataBinding.<ActivityResidentBriefBinding>inflateInternal(inflater, R.layout.activity_resident_brief, null, false, component);
  }

  public static ActivityResidentBriefBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityResidentBriefBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast throws ClassCastException if the binding found for this view is not an
    // ActivityResidentBriefBinding.
    return (ActivityResidentBriefBinding)bind(component, view, R.layout.activity_resident_brief);
  }
}
