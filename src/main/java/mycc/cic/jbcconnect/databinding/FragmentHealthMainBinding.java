/*
 * Gives typed access to ten views of the fragment_health_main layout: five buttons, four
 * LinearLayout containers and one CustomTextView. Callers get an instance through the inflate or
 * bind overloads, which all pass R.layout.fragment_health_main. Every field is final and assigned
 * once in the constructor, so each reference stays fixed for the life of the binding.
 */
package mycc.cic.jbcconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.utils.views.CustomTextView;

public abstract class FragmentHealthMainBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAC;

  @NonNull
  public final Button btnFR;

  @NonNull
  public final Button btnSleep;

  @NonNull
  public final Button btnSports;

  @NonNull
  public final Button btnUI;

  @NonNull
  public final LinearLayout layBG;

  @NonNull
  public final LinearLayout layBO;

  @NonNull
  public final LinearLayout layBP;

  @NonNull
  public final LinearLayout layWeight;

  @NonNull
  public final CustomTextView txtBloodPressure;

  /**
   * The argument order must match the order in which a subclass passes its views. Two Buttons or
   * two LinearLayouts swapped at the call site would compile but end up in each other's fields.
   */
  protected FragmentHealthMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAC, Button btnFR, Button btnSleep, Button btnSports, Button btnUI,
      LinearLayout layBG, LinearLayout layBO, LinearLayout layBP, LinearLayout layWeight,
      CustomTextView txtBloodPressure) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAC = btnAC;
    this.btnFR = btnFR;
    this.btnSleep = btnSleep;
    this.btnSports = btnSports;
    this.btnUI = btnUI;
    this.layBG = layBG;
    this.layBO = layBO;
    this.layBP = layBP;
    this.layWeight = layWeight;
    this.txtBloodPressure = txtBloodPressure;
  }

  /**
   * Delegates with the default component. With attachToRoot false, root only supplies layout
   * parameters.
   */
  @NonNull
  public static FragmentHealthMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHealthMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentHealthMainBinding>inflateInternal(inflater, R.layout.fragment_health_main, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHealthMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The result is unattached, with no parent, and uses the supplied component.
   */
  @Deprecated
  @NonNull
  public static FragmentHealthMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentHealthMainBinding>inflateInternal(inflater, R.layout.fragment_health_main, null, false, component);
  }

  /**
   * For a view already inflated from fragment_health_main. The cast in the component overload
   * relies on that layout ID.
   */
  public static FragmentHealthMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHealthMainBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentHealthMainBinding)bind(component, view, R.layout.fragment_health_main);
  }
}
