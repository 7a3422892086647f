/*
 * Abstract typed binding for R.layout.fragment_prevposts that exposes the root LinearLayout and a
 * RecyclerView. The overloads without a component supply DataBindingUtil.getDefaultComponent(),
 * and the deprecated overloads forward the layout id to inflateInternal or ViewDataBinding.bind.
 */
package mycc.cic.jbcconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import mycc.cic.jbcconnect.R;

public abstract class FragmentPrevpostsBinding extends ViewDataBinding {
  /**
   * Filled from slot 0 of the mapped views, so this is the layout's root view itself rather than a
   * child.
   */
  public final LinearLayout LLMain;

  public final RecyclerView prevpostlist;

  protected FragmentPrevpostsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout LLMain, RecyclerView prevpostlist) {
    // The subclass passes 0 observable fields to track.
    super(_bindingComponent, _root, _localFieldCount);
    this.LLMain = LLMain;
    this.prevpostlist = prevpostlist;
  }

  public static FragmentPrevpostsBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPrevpostsBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // When attachToRoot is false, root only supplies LayoutParams and the caller must add the
    // view.
    return ViewDataBinding.<FragmentPrevpostsBinding>inflateInternal(inflater, R.layout.fragment_prevposts, root, attachToRoot, component);
  }

  public static FragmentPrevpostsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPrevpostsBinding inflate(LayoutInflater inflater,
      Object component) {
    // A null parent with attach false returns a detached tree.
    return ViewDataBinding.<FragmentPrevpostsBinding>inflateInternal(inflater, R.layout.fragment_prevposts, null, false, component);
  }

  public static FragmentPrevpostsBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPrevpostsBinding bind(View view, Object component) {
    // ViewDataBinding.bind looks up the binding class by the layout id; the cast assumes the view
    // was inflated from fragment_prevposts.
    return (FragmentPrevpostsBinding)bind(component, view, R.layout.fragment_prevposts);
  }
}
