/*
 * Gives typed access to the ten views of activity_login_jbc that carry ids, plus static factories
 * that either inflate the layout or wrap a view already inflated from it. The deprecated overloads
 * do the work by passing R.layout.activity_login_jbc to ViewDataBinding; the others supply
 * DataBindingUtil's default component and delegate to them. The fields are final and set once by
 * the protected constructor, which only a concrete subclass calls.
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

import com.hbb20.CountryCodePicker;
import com.wang.avi.AVLoadingIndicatorView;

import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.utils.views.CustomEditText;
import mycc.cic.jbcconnect.utils.views.CustomTextView;

public abstract class ActivityLoginJbcBinding extends ViewDataBinding {
  @NonNull
  public final AVLoadingIndicatorView avilogin;

  @NonNull
  public final CountryCodePicker ccppicker;

  @NonNull
  public final RelativeLayout clMain2;

  /**
   * Typed as CustomEditText, so the layout must declare that class for this id or the subclass
   * cast fails.
   */
  @NonNull
  public final CustomEditText edtEmail;

  @NonNull
  public final CustomEditText edtEmailAddress;

  @NonNull
  public final ImageView imgsignin;

  @NonNull
  public final LinearLayout laymain;

  @NonNull
  public final CustomEditText password;

  @NonNull
  public final CustomTextView tvSignIn;

  @NonNull
  public final CustomTextView txtTermsConditions;

  /**
   * The argument order matches the field order. The subclass must pass the views in this order, or
   * fields of the same type receive the wrong views.
   */
  protected ActivityLoginJbcBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AVLoadingIndicatorView avilogin, CountryCodePicker ccppicker, RelativeLayout clMain2,
      CustomEditText edtEmail, CustomEditText edtEmailAddress, ImageView imgsignin,
      LinearLayout laymain, CustomEditText password, CustomTextView tvSignIn,
      CustomTextView txtTermsConditions) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avilogin = avilogin;
    this.ccppicker = ccppicker;
    this.clMain2 = clMain2;
    this.edtEmail = edtEmail;
    this.edtEmailAddress = edtEmailAddress;
    this.imgsignin = imgsignin;
    this.laymain = laymain;
    this.password = password;
    this.tvSignIn = tvSignIn;
    this.txtTermsConditions = txtTermsConditions;
  }

  @NonNull
  public static ActivityLoginJbcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the deprecated four-argument form called with the default component, which is null
    // unless the app has installed one.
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
  public static ActivityLoginJbcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Builds the binding class registered for this layout id and casts it; a mismatch throws
    // ClassCastException here.
    return (ActivityLoginJbcBinding)inflateInternal(inflater, R.layout.activity_login_jbc, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityLoginJbcBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static ActivityLoginJbcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates without a parent, so the caller must attach the returned root view, as
    // setContentView does.
    return (ActivityLoginJbcBinding)inflateInternal(inflater, R.layout.activity_login_jbc, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityLoginJbcBinding bind(@NonNull View view) {
    // The view must be the root inflated from activity_login_jbc, because the layout id passed on
    // decides which binding class is built.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Use
   * {@link #bind(View)} if DataBindingComponent is not needed.
   * 
   * @deprecated use {@link #bind(View)} without passing a bindingComponent
   */
  @Deprecated
  public static ActivityLoginJbcBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (ActivityLoginJbcBinding)bind(bindingComponent, view, R.layout.activity_login_jbc);
  }
}
