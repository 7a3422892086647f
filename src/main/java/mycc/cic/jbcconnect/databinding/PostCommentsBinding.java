package mycc.cic.jbcconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.utils.views.CustomEditText;
import mycc.cic.jbcconnect.utils.views.CustomTextView;

/**
 * Holds the views of R.layout.post_comments. etCancel and etSubmit are Buttons and etComments is a
 * CustomEditText, despite their shared prefix.
 */
public abstract class PostCommentsBinding extends ViewDataBinding {
  @NonNull
  public final Button etCancel;

  @NonNull
  public final CustomEditText etComments;

  @NonNull
  public final Button etSubmit;

  @NonNull
  public final CustomTextView labelcomment;

  /**
   * The parameter order must match the slot casts in PostCommentsBindingImpl. etCancel and
   * etSubmit share a type, so swapping them compiles but binds the wrong button.
   */
  protected PostCommentsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button etCancel, CustomEditText etComments, Button etSubmit, CustomTextView labelcomment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etCancel = etCancel;
    this.etComments = etComments;
    this.etSubmit = etSubmit;
    this.labelcomment = labelcomment;
  }

  @NonNull
  public static PostCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, which is null unless one was set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * Use the DataBindingComponent version
   */
  @Deprecated
  @NonNull
  public static PostCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the root's layout params stay unresolved.
    return ViewDataBinding.<PostCommentsBinding>inflateInternal(inflater, R.layout.post_comments, null, false, component);
  }

  @NonNull
  public static PostCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the root is added to parent here.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * Use the DataBindingComponent version
   */
  @Deprecated
  @NonNull
  public static PostCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<PostCommentsBinding>inflateInternal(inflater, R.layout.post_comments, parent, attachToParent, component);
  }

  public static PostCommentsBinding bind(@NonNull View view) {
    // The view must be the root of an inflated post_comments layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * Use the DataBindingComponent version
   */
  @Deprecated
  public static PostCommentsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only while R.layout.post_comments maps to this binding class.
    return (PostCommentsBinding)bind(component, view, R.layout.post_comments);
  }
}
