/*
 * Holds typed references to the nineteen views of the activity_passwordreset layout: five
 * CustomEditText inputs, two Buttons, a CheckBox, six LinearLayouts, a ScrollView, a ProgressBar,
 * a Toolbar and two CustomTextViews. A subclass finds the views and passes them to the protected
 * constructor. The static inflate and bind overloads create or look up that binding, each ending
 * in a ViewDataBinding helper called with R.layout.activity_passwordreset and, when no component
 * is given, DataBindingUtil.getDefaultComponent().
 */
package mycc.cic.jbcconnect.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.utils.views.CustomEditText;
import mycc.cic.jbcconnect.utils.views.CustomTextView;

@SuppressWarnings("unchecked") @SuppressLint("all")
public abstract class ActivityPasswordresetBinding extends ViewDataBinding {

  @NonNull
  public final Button btnchangepassword;

  @NonNull
  public final CheckBox chktermsconditions;

  /**
   * CustomEditText and CustomTextView are the app's own view classes, so the layout must declare
   * those classes at these ids for the subclass casts to succeed.
   */
  @NonNull
  public final CustomEditText edtnewpassword;

  @NonNull
  public final CustomEditText edtoldpassword;

  @NonNull
  public final CustomEditText edtretypepassword;

  @NonNull
  public final LinearLayout emailLoginForm;

  @NonNull
  public final LinearLayout emailLoginForm1;

  @NonNull
  public final LinearLayout layChangepassword;

  @NonNull
  public final LinearLayout layresetpwd;

  @NonNull
  public final LinearLayout ll0;

  @NonNull
  public final LinearLayout ll2;

  @NonNull
  public final ScrollView loginForm;

  @NonNull
  public final ProgressBar loginProgress;

  @NonNull
  public final CustomEditText password;

  @NonNull
  public final CustomEditText repassword;

  @NonNull
  public final Button savepassword;

  @NonNull
  public final CustomTextView textView;

  @NonNull
  public final CustomTextView textView2;

  @NonNull
  public final Toolbar toolb;

  /**
   * Parameters follow alphabetical field order, not layout order; the subclass picks each from its
   * slot, e.g. btnchangepassword from slot 19 and chktermsconditions from slot 5.
   */
  protected ActivityPasswordresetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnchangepassword, CheckBox chktermsconditions,
      CustomEditText edtnewpassword, CustomEditText edtoldpassword,
      CustomEditText edtretypepassword, LinearLayout emailLoginForm,
      LinearLayout emailLoginForm1, LinearLayout layChangepassword, LinearLayout layresetpwd,
      LinearLayout ll0, LinearLayout ll2, ScrollView loginForm, ProgressBar loginProgress,
      CustomEditText password, CustomEditText repassword, Button savepassword,
      CustomTextView textView, CustomTextView textView2, Toolbar toolb) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnchangepassword = btnchangepassword;
    this.chktermsconditions = chktermsconditions;
    this.edtnewpassword = edtnewpassword;
    this.edtoldpassword = edtoldpassword;
    this.edtretypepassword = edtretypepassword;
    this.emailLoginForm = emailLoginForm;
    this.emailLoginForm1 = emailLoginForm1;
    this.layChangepassword = layChangepassword;
    this.layresetpwd = layresetpwd;
    this.ll0 = ll0;
    this.ll2 = ll2;
    this.loginForm = loginForm;
    this.loginProgress = loginProgress;
    this.password = password;
    this.repassword = repassword;
    this.savepassword = savepassword;
    this.textView = textView;
    this.textView2 = textView2;
    this.toolb = toolb;
  }

  @NonNull
  public static ActivityPasswordresetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPasswordresetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout with root as parent, adds it to root only when
    // attachToRoot is true, and returns the binding made for it.
    return ViewDataBinding.<ActivityPasswordresetBinding>inflateInternal(inflater, R.layout.activity_passwordreset, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPasswordresetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPasswordresetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned root view is detached and the caller
    // must place it in a hierarchy.
    return ViewDataBinding.<ActivityPasswordresetBinding>inflateInternal(inflater, R.layout.activity_passwordreset, null, false, component);
  }

  public static ActivityPasswordresetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPasswordresetBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast throws ClassCastException if the binding found for this view is of another type.
    return (ActivityPasswordresetBinding)bind(component, view, R.layout.activity_passwordreset);
  }
}
