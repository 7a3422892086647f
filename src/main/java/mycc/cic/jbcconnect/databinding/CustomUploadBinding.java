package mycc.cic.jbcconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import mycc.cic.jbcconnect.R;

/**
 * View references for the custom_upload layout: a captured image, yes and no buttons, and three
 * text views, all fixed at construction.
 */
public abstract class CustomUploadBinding extends ViewDataBinding {

  @NonNull
  public final Button btnno;

  @NonNull
  public final Button btnyes;

  @NonNull
  public final ImageView imgcaptured;

  @NonNull
  public final mycc.cic.jbcconnect.utils.views.CustomTextView txtPickedby;

  @NonNull
  public final mycc.cic.jbcconnect.utils.views.CustomTextView txtPickedtime;

  @NonNull
  public final mycc.cic.jbcconnect.utils.views.CustomTextView txtTitle;

  /**
   * Order is positional. btnno comes before btnyes, and the three CustomTextView arguments look
   * the same to the compiler, so a swap only shows at runtime.
   */
  protected CustomUploadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnno, Button btnyes, ImageView imgcaptured,
      mycc.cic.jbcconnect.utils.views.CustomTextView txtPickedby,
      mycc.cic.jbcconnect.utils.views.CustomTextView txtPickedtime,
      mycc.cic.jbcconnect.utils.views.CustomTextView txtTitle) {
    // Passes on how many observable fields the binding tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnno = btnno;
    this.btnyes = btnyes;
    this.imgcaptured = imgcaptured;
    this.txtPickedby = txtPickedby;
    this.txtPickedtime = txtPickedtime;
    this.txtTitle = txtTitle;
  }

  @NonNull
  public static CustomUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which stays null unless DataBindingUtil.setDefaultComponent was
    // called.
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
  public static CustomUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the inflated view stays detached and root only lends layout params.
    return ViewDataBinding.<CustomUploadBinding>inflateInternal(inflater, R.layout.custom_upload, root, attachToRoot, component);
  }

  @NonNull
  public static CustomUploadBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static CustomUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent, so no container layout params apply and nothing is attached.
    return ViewDataBinding.<CustomUploadBinding>inflateInternal(inflater, R.layout.custom_upload, null, false, component);
  }

  public static CustomUploadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instead of LayoutBindingComponent. Use this only when
   * DataBindingComponent is defined at {@link
   * androidx.databinding.DataBindingUtil#setDefaultComponent}. Otherwise, use {@link #bind(View)}
   * instead.
   */
  @Deprecated
  public static CustomUploadBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be a custom_upload root; the cast depends on the binding found for that
    // layout.
    return (CustomUploadBinding)bind(component, view, R.layout.custom_upload);
  }
}
