/*
 * Gives typed access to seven views of the fragment_gallery layout: the loading indicator, the
 * pick and upload image buttons, two image-list containers, the bottom bar and the root. The
 * static inflate and bind overloads all resolve to R.layout.fragment_gallery and return a binding
 * whose fields are set once by the constructor.
 */
package mycc.cic.jbcconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wang.avi.AVLoadingIndicatorView;

import mycc.cic.jbcconnect.R;

public abstract class FragmentGalleryBinding extends ViewDataBinding {
  @NonNull
  public final AVLoadingIndicatorView avigallery;

  @NonNull
  public final ImageView btnPickphoto;

  @NonNull
  public final ImageView btnUploadphoto;

  @NonNull
  public final LinearLayout layimages;

  @NonNull
  public final LinearLayout laynoimages;

  @NonNull
  public final RelativeLayout layoutbottom;

  @NonNull
  public final RelativeLayout relGallery;

  /**
   * Called only by a subclass with views already located. Each final field is assigned once here
   * and never reassigned.
   */
  protected FragmentGalleryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AVLoadingIndicatorView avigallery, ImageView btnPickphoto, ImageView btnUploadphoto,
      LinearLayout layimages, LinearLayout laynoimages, RelativeLayout layoutbottom,
      RelativeLayout relGallery) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avigallery = avigallery;
    this.btnPickphoto = btnPickphoto;
    this.btnUploadphoto = btnUploadphoto;
    this.layimages = layimages;
    this.laynoimages = laynoimages;
    this.layoutbottom = layoutbottom;
    this.relGallery = relGallery;
  }

  /**
   * Uses the default DataBindingComponent. When attachToRoot is true, the inflated view is added
   * to root.
   */
  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Any other inflate of R.layout.fragment_gallery through this class returns this same binding
    // type, because the layout ID is fixed here.
    return ViewDataBinding.<FragmentGalleryBinding>inflateInternal(inflater, R.layout.fragment_gallery, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so layout parameters from a parent are not
   * applied.
   */
  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentGalleryBinding>inflateInternal(inflater, R.layout.fragment_gallery, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_gallery, using the default component.
   */
  public static FragmentGalleryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGalleryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_gallery, since that layout ID is passed
    // in.
    return (FragmentGalleryBinding)bind(component, view, R.layout.fragment_gallery);
  }
}
