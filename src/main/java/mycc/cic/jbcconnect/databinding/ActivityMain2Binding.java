/*
 * Holds typed references to the three views of the activity_main2 layout: a Button, an EditText
 * and a WebView. Its static factories either inflate that layout or attach to a view already
 * inflated from it. Every inflate and bind overload ends in a ViewDataBinding helper called with
 * R.layout.activity_main2, and overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package mycc.cic.jbcconnect.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import mycc.cic.jbcconnect.R;

@SuppressWarnings("unchecked") @SuppressLint("all")
public abstract class ActivityMain2Binding extends ViewDataBinding {

  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText edtaddadata;

  @NonNull
  public final WebView webmain;

  /**
   * Takes views a subclass has already found by id; the base constructor keeps the binding
   * component, the root view and the count of observable local fields.
   */
  protected ActivityMain2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSave, EditText edtaddadata, WebView webmain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSave = btnSave;
    this.edtaddadata = edtaddadata;
    this.webmain = webmain;
  }

  @NonNull
  public static ActivityMain2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMain2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_main2 with root as parent, adds the result to root only
    // when attachToRoot is true, and returns the binding created for it.
    return ViewDataBinding.<ActivityMain2Binding>inflateInternal(inflater, R.layout.activity_main2, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMain2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMain2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMain2Binding>inflateInternal(inflater, R.layout.activity_main2, null, false, component);
  }

  public static ActivityMain2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMain2Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast throws ClassCastException if the binding returned for this view is not an
    // ActivityMain2Binding.
    return (ActivityMain2Binding)bind(component, view, R.layout.activity_main2);
  }
}
