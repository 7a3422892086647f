package mycc.cic.jbcconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.utils.views.CustomTextView;

/**
 * Abstract binding for the activity_login_new layout. Each public field holds one view; the root
 * LinearLayout is not exposed here.
 */
public abstract class ActivityLoginNewBinding extends ViewDataBinding {
  @NonNull
  public final AutoCompleteTextView email;

  @NonNull
  public final Button emailSignInButton;

  @NonNull
  public final ScrollView loginForm;

  @NonNull
  public final ProgressBar loginProgress;

  @NonNull
  public final EditText password;

  @NonNull
  public final CustomTextView txtTermsConditions;

  /**
   * View arguments follow the field declaration order. Subclasses must pass them in this sequence,
   * or the cast in the subclass succeeds while a field holds the wrong view.
   */
  protected ActivityLoginNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AutoCompleteTextView email, Button emailSignInButton, ScrollView loginForm,
      ProgressBar loginProgress, EditText password, CustomTextView txtTermsConditions) {
    super(_bindingComponent, _root, _localFieldCount);
    this.email = email;
    this.emailSignInButton = emailSignInButton;
    this.loginForm = loginForm;
    this.loginProgress = loginProgress;
    this.password = password;
    this.txtTermsConditions = txtTermsConditions;
  }

  @NonNull
  public static ActivityLoginNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component from DataBindingUtil.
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
  public static ActivityLoginNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast holds only because activity_login_new resolves to this binding type. Another layout
    // id here would throw ClassCastException.
    return (ActivityLoginNewBinding)inflateInternal(inflater, R.layout.activity_login_new, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityLoginNewBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static ActivityLoginNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // The parent is null and attachToRoot is false, so the returned root stays detached until the
    // caller adds it.
    return (ActivityLoginNewBinding)inflateInternal(inflater, R.layout.activity_login_new, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityLoginNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Use
   * {@link #bind(View)} if DataBindingComponent is not needed.
   * 
   * @deprecated use {@link #bind(View)} without passing a bindingComponent
   */
  @Deprecated
  public static ActivityLoginNewBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view must be the root of an inflated activity_login_new layout for the cast to succeed.
    return (ActivityLoginNewBinding)bind(bindingComponent, view, R.layout.activity_login_new);
  }
}
