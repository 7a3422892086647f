package mycc.cic.jbcconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import mycc.cic.jbcconnect.R;

/**
 * View references for the adapter_staff_family layout. All five are set once in the constructor
 * and marked non-null.
 */
public abstract class AdapterStaffFamilyBinding extends ViewDataBinding {

  @NonNull
  public final mycc.cic.jbcconnect.utils.views.CustomTextView imgfmname;

  @NonNull
  public final com.mikhaellopez.circularimageview.CircularImageView imgfmpic;

  @NonNull
  public final mycc.cic.jbcconnect.utils.views.CustomTextView imgfmroom;

  @NonNull
  public final ImageView imgmood;

  @NonNull
  public final RelativeLayout relFamilyMain;

  /**
   * Arguments are positional and must follow this exact order. Two of them share the
   * CustomTextView type, so swapping them would still compile.
   */
  protected AdapterStaffFamilyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      mycc.cic.jbcconnect.utils.views.CustomTextView imgfmname,
      com.mikhaellopez.circularimageview.CircularImageView imgfmpic,
      mycc.cic.jbcconnect.utils.views.CustomTextView imgfmroom, ImageView imgmood,
      RelativeLayout relFamilyMain) {
    // The count is how many observable fields the binding tracks; zero means none.
    super(_bindingComponent, _root, _localFieldCount);
    this.imgfmname = imgfmname;
    this.imgfmpic = imgfmpic;
    this.imgfmroom = imgfmroom;
    this.imgmood = imgmood;
    this.relFamilyMain = relFamilyMain;
  }

  @NonNull
  public static AdapterStaffFamilyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the component set through DataBindingUtil.setDefaultComponent, which is null unless
    // one was set.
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
  public static AdapterStaffFamilyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the returned view is not added
    // to it.
    return ViewDataBinding.<AdapterStaffFamilyBinding>inflateInternal(inflater, R.layout.adapter_staff_family, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterStaffFamilyBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static AdapterStaffFamilyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root is inflated without a container's layout params.
    return ViewDataBinding.<AdapterStaffFamilyBinding>inflateInternal(inflater, R.layout.adapter_staff_family, null, false, component);
  }

  public static AdapterStaffFamilyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instead of LayoutBindingComponent. Use this only when
   * DataBindingComponent is defined at {@link
   * androidx.databinding.DataBindingUtil#setDefaultComponent}. Otherwise, use {@link #bind(View)}
   * instead.
   */
  @Deprecated
  public static AdapterStaffFamilyBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root inflated from adapter_staff_family; the cast relies on that.
    return (AdapterStaffFamilyBinding)bind(component, view, R.layout.adapter_staff_family);
  }
}
