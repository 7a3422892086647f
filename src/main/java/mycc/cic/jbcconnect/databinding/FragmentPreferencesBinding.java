/*
 * Abstract typed binding for R.layout.fragment_preferences that exposes its one RecyclerView. The
 * inflate and bind overloads without a component fill in DataBindingUtil.getDefaultComponent() and
 * delegate to the deprecated overloads. Those pass the layout id to inflateInternal or to
 * ViewDataBinding.bind, which create the concrete binding.
 */
package mycc.cic.jbcconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import mycc.cic.jbcconnect.R;

public abstract class FragmentPreferencesBinding extends ViewDataBinding {
  public final RecyclerView rcypreferences;

  protected FragmentPreferencesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rcypreferences) {
    // _localFieldCount tells ViewDataBinding how many observable fields to track; the concrete
    // subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.rcypreferences = rcypreferences;
  }

  public static FragmentPreferencesBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPreferencesBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // attachToRoot is passed through unchanged; when it is true, the inflated tree is added to
    // root.
    return ViewDataBinding.<FragmentPreferencesBinding>inflateInternal(inflater, R.layout.fragment_preferences, root, attachToRoot, component);
  }

  public static FragmentPreferencesBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPreferencesBinding inflate(LayoutInflater inflater,
      Object component) {
    // With a null parent, the tree is inflated detached, so the root's layout attributes get no
    // parent LayoutParams.
    return ViewDataBinding.<FragmentPreferencesBinding>inflateInternal(inflater, R.layout.fragment_preferences, null, false, component);
  }

  public static FragmentPreferencesBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPreferencesBinding bind(View view, Object component) {
    // The cast relies on the view having been inflated from fragment_preferences, since bind
    // chooses the binding class by that layout id.
    return (FragmentPreferencesBinding)bind(component, view, R.layout.fragment_preferences);
  }
}
