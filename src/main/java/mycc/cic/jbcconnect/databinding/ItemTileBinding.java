/*
 * Declares the typed view fields for the tile item layout and the static entry points that create
 * or attach a binding for it. Every inflate overload ends in inflateInternal with the tile layout
 * id. The shorter overloads fill in the default binding component, or a null parent, when the
 * caller omits them. The bind methods attach a binding to a view of that layout that already
 * exists. Subclasses pass the views they find into the constructor, which stores them in final
 * fields.
 */
package mycc.cic.jbcconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.utils.views.CustomTextView;

public abstract class ItemTileBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout flCategory;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivCategory;

  @NonNull
  public final RelativeLayout llCategory;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final LinearLayout rItem;

  @NonNull
  public final CustomTextView tvCategory;

  @NonNull
  public final CustomTextView tvPrice;

  /**
   * Each field is set once here and never reassigned. _localFieldCount goes straight to the base
   * class as the number of observable slots it should allocate.
   */
  protected ItemTileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout flCategory, ImageView ivCancel, ImageView ivCategory,
      RelativeLayout llCategory, ProgressBar progressbar, LinearLayout rItem,
      CustomTextView tvCategory, CustomTextView tvPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flCategory = flCategory;
    this.ivCancel = ivCancel;
    this.ivCategory = ivCategory;
    this.llCategory = llCategory;
    this.progressbar = progressbar;
    this.rItem = rItem;
    this.tvCategory = tvCategory;
    this.tvPrice = tvPrice;
  }

  @NonNull
  public static ItemTileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component is whatever DataBindingUtil currently holds, and it may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemTileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemTileBinding>inflateInternal(inflater, R.layout.item_tile, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the view comes back standalone, without layout
    // parameters from a container.
    return ViewDataBinding.<ItemTileBinding>inflateInternal(inflater, R.layout.item_tile, null, false, component);
  }

  /**
   * Used when the tile view already exists, so nothing is inflated. The two-argument form casts
   * the result, so the view is expected to come from the tile layout.
   */
  public static ItemTileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTileBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemTileBinding)bind(component, view, R.layout.item_tile);
  }
}
