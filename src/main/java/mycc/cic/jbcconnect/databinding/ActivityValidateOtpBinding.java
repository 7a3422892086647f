/*
 * Abstract binding for R.layout.activity_validate_otp that exposes fifteen non-null view fields.
 * The fields include a country code field, a phone number field, six single-field OTP inputs, a
 * countdown text, a resend button and a loading indicator. Instances come from the static inflate
 * overloads, which create the layout, or from bind, which wraps a view that is already inflated.
 * The overloads without a component add DataBindingUtil.getDefaultComponent() and pass the call to
 * the deprecated component overloads. Only those overloads call inflateInternal or the inherited
 * bind. The constructor only stores the references a subclass supplies.
 */
package mycc.cic.jbcconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.wang.avi.AVLoadingIndicatorView;

import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.utils.views.CustomEditText;
import mycc.cic.jbcconnect.utils.views.CustomTextView;

public abstract class ActivityValidateOtpBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AVLoadingIndicatorView aviotp;

  @NonNull
  public final CustomEditText edtCountryCode;

  /**
   * The six OTP fields are declared alphabetically (Five, Four, One, Six, Three, Two), not in
   * digit order. Code that walks them in sequence must name each one instead of relying on
   * declaration order.
   */
  @NonNull
  public final CustomEditText edtOtpFive;

  @NonNull
  public final CustomEditText edtOtpFour;

  @NonNull
  public final CustomEditText edtOtpOne;

  @NonNull
  public final CustomEditText edtOtpSix;

  @NonNull
  public final CustomEditText edtOtpThree;

  @NonNull
  public final CustomEditText edtOtpTwo;

  @NonNull
  public final CustomEditText edtPhoneNumber;

  @NonNull
  public final ImageView imgback;

  @NonNull
  public final Toolbar toolbar;

  /**
   * tvCoundown is a CustomTextView, while tvResend is an AppCompatButton. Code that changes either
   * view must use the matching widget type.
   */
  @NonNull
  public final CustomTextView tvCoundown;

  @NonNull
  public final AppCompatButton tvResend;

  @NonNull
  public final CustomTextView tvValidateOtp;

  /**
   * Parameters follow the same alphabetical order as the fields, so a subclass must pass each OTP
   * view in the position that matches its name, not its digit.
   */
  protected ActivityValidateOtpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, AVLoadingIndicatorView aviotp, CustomEditText edtCountryCode,
      CustomEditText edtOtpFive, CustomEditText edtOtpFour, CustomEditText edtOtpOne,
      CustomEditText edtOtpSix, CustomEditText edtOtpThree, CustomEditText edtOtpTwo,
      CustomEditText edtPhoneNumber, ImageView imgback, Toolbar toolbar,
      CustomTextView tvCoundown, AppCompatButton tvResend, CustomTextView tvValidateOtp) {
    // Forwards _localFieldCount so ViewDataBinding can size its observable-field tracking.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.aviotp = aviotp;
    this.edtCountryCode = edtCountryCode;
    this.edtOtpFive = edtOtpFive;
    this.edtOtpFour = edtOtpFour;
    this.edtOtpOne = edtOtpOne;
    this.edtOtpSix = edtOtpSix;
    this.edtOtpThree = edtOtpThree;
    this.edtOtpTwo = edtOtpTwo;
    this.edtPhoneNumber = edtPhoneNumber;
    this.imgback = imgback;
    this.toolbar = toolbar;
    this.tvCoundown = tvCoundown;
    this.tvResend = tvResend;
    this.tvValidateOtp = tvValidateOtp;
  }

  @NonNull
  public static ActivityValidateOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityValidateOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the layout to root; false uses root only to resolve layout
    // parameters.
    return ViewDataBinding.<ActivityValidateOtpBinding>inflateInternal(inflater, R.layout.activity_validate_otp, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityValidateOtpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityValidateOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, LayoutInflater gives the root element no layout parameters from a
    // parent.
    return ViewDataBinding.<ActivityValidateOtpBinding>inflateInternal(inflater, R.layout.activity_validate_otp, null, false, component);
  }

  @NonNull
  public static ActivityValidateOtpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityValidateOtpBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding against R.layout.activity_validate_otp; the cast depends on the view
    // coming from that layout.
    return (ActivityValidateOtpBinding)bind(component, view, R.layout.activity_validate_otp);
  }
}
