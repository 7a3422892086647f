/*
 * Abstract typed binding for R.layout.fragment_tiles that exposes a loading indicator, an
 * add-tiles text view, a movable floating action button, a LinearLayout and a RecyclerView. The
 * constructor stores the views the subclass passes. The default-component overloads of inflate and
 * bind delegate to deprecated overloads, which pass the layout id to ViewDataBinding.
 */
package mycc.cic.jbcconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.wang.avi.AVLoadingIndicatorView;

import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.utils.MovableFloatingActionButton;
import mycc.cic.jbcconnect.utils.views.CustomTextView;

public abstract class FragmentTilesBinding extends ViewDataBinding {
  public final AVLoadingIndicatorView aviaddress;

  /**
   * A CustomTextView mapped from id btn_addtiles; the field name differs from the id's spelling.
   */
  public final CustomTextView btnAddtiles;

  public final MovableFloatingActionButton fabinterests;

  public final LinearLayout laymaintile;

  /**
   * Mapped from id rcv_devicetiles (slot 3).
   */
  public final RecyclerView rcvDevicetiles;

  protected FragmentTilesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AVLoadingIndicatorView aviaddress, CustomTextView btnAddtiles,
      MovableFloatingActionButton fabinterests, LinearLayout laymaintile,
      RecyclerView rcvDevicetiles) {
    // The subclass passes 0 observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.aviaddress = aviaddress;
    this.btnAddtiles = btnAddtiles;
    this.fabinterests = fabinterests;
    this.laymaintile = laymaintile;
    this.rcvDevicetiles = rcvDevicetiles;
  }

  public static FragmentTilesBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Same as the component overload, with DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTilesBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Inflates fragment_tiles under root; the tree is attached only when attachToRoot is true.
    return ViewDataBinding.<FragmentTilesBinding>inflateInternal(inflater, R.layout.fragment_tiles, root, attachToRoot, component);
  }

  public static FragmentTilesBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTilesBinding inflate(LayoutInflater inflater,
      Object component) {
    // Detached inflation: there is no parent, so the root gets no parent LayoutParams.
    return ViewDataBinding.<FragmentTilesBinding>inflateInternal(inflater, R.layout.fragment_tiles, null, false, component);
  }

  public static FragmentTilesBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTilesBinding bind(View view, Object component) {
    // The cast assumes a view inflated from fragment_tiles, because bind picks the binding class
    // by layout id.
    return (FragmentTilesBinding)bind(component, view, R.layout.fragment_tiles);
  }
}
