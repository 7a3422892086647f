/*
 * Abstract binding for R.layout.activity_support that exposes eight views as non-null final fields
 * and offers static ways to obtain an instance. Callers either inflate the layout, with or without
 * a parent, or wrap a view that already exists through bind. The non-deprecated overloads add
 * DataBindingUtil.getDefaultComponent() and pass the call to the deprecated overloads that take a
 * component. Only those overloads reach inflateInternal or the inherited bind. The constructor
 * just stores the view references a subclass hands it.
 */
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
import androidx.viewpager.widget.ViewPager;

import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;
import com.wang.avi.AVLoadingIndicatorView;

import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.utils.views.CustomTextView;

public abstract class ActivitySupportBinding extends ViewDataBinding {
  @NonNull
  public final AVLoadingIndicatorView avisupport;

  @NonNull
  public final CustomTextView btnnextslides;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ViewPager helppager;

  @NonNull
  public final RelativeLayout laylabels;

  @NonNull
  public final RelativeLayout llsupport;

  @NonNull
  public final RelativeLayout rlbgslide;

  @NonNull
  public final WormDotsIndicator wormDotsIndicator;

  protected ActivitySupportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AVLoadingIndicatorView avisupport, CustomTextView btnnextslides, ImageView close,
      ViewPager helppager, RelativeLayout laylabels, RelativeLayout llsupport,
      RelativeLayout rlbgslide, WormDotsIndicator wormDotsIndicator) {
    // _localFieldCount goes to ViewDataBinding, which uses it to size its tracking of observable
    // fields; a subclass passes 0 when it observes none.
    super(_bindingComponent, _root, _localFieldCount);
    this.avisupport = avisupport;
    this.btnnextslides = btnnextslides;
    this.close = close;
    this.helppager = helppager;
    this.laylabels = laylabels;
    this.llsupport = llsupport;
    this.rlbgslide = rlbgslide;
    this.wormDotsIndicator = wormDotsIndicator;
  }

  @NonNull
  public static ActivitySupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The component argument is filled in here, so every inflate path ends in the same
    // inflateInternal call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot works as in LayoutInflater: when true, the layout is added to root; when false,
    // root only provides layout parameters.
    return ViewDataBinding.<ActivitySupportBinding>inflateInternal(inflater, R.layout.activity_support, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the result has no parent, and LayoutInflater applies no layout
    // parameters to the root element.
    return ViewDataBinding.<ActivitySupportBinding>inflateInternal(inflater, R.layout.activity_support, null, false, component);
  }

  @NonNull
  public static ActivitySupportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySupportBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup uses R.layout.activity_support, and the cast depends on the view belonging to
    // that layout.
    return (ActivitySupportBinding)bind(component, view, R.layout.activity_support);
  }
}
