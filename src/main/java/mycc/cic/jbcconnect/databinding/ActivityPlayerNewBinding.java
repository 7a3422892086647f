/*
 * Holds typed references to the eighteen views of the activity_player_new layout: a Toolbar, two
 * FrameLayouts, a SurfaceView, an ExoPlayer SimpleExoPlayerView, an AVLoadingIndicatorView, a
 * RelativeLayout, a SeekBar, five ImageViews and five CustomTextViews. A subclass locates the
 * views and passes them to the protected constructor. The static inflate and bind overloads create
 * or look up that binding through ViewDataBinding helpers keyed on R.layout.activity_player_new,
 * supplying DataBindingUtil.getDefaultComponent() when no component is given.
 */
package mycc.cic.jbcconnect.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.wang.avi.AVLoadingIndicatorView;

import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.utils.views.CustomTextView;

@SuppressWarnings("unchecked") @SuppressLint("all")
public abstract class ActivityPlayerNewBinding extends ViewDataBinding {

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final SimpleExoPlayerView exoPlayerView;

  @NonNull
  public final FrameLayout innerFrame;

  @NonNull
  public final ImageView ivBackp;

  @NonNull
  public final ImageView ivForward;

  @NonNull
  public final ImageView ivPlayPause;

  @NonNull
  public final ImageView ivRewind;

  @NonNull
  public final SeekBar mediaProgress;

  /**
   * progressBar is an AVLoadingIndicatorView from com.wang.avi, not an android.widget.ProgressBar,
   * so only that class's methods apply.
   */
  @NonNull
  public final AVLoadingIndicatorView progressBar;

  @NonNull
  public final RelativeLayout rlMediaBar;

  @NonNull
  public final SurfaceView svPlayer;

  @NonNull
  public final Toolbar toolbar22;

  @NonNull
  public final CustomTextView tvCurrentTime;

  @NonNull
  public final CustomTextView tvEndTime;

  /**
   * Typed as an ImageView, not a text view, so only ImageView methods apply to it.
   */
  @NonNull
  public final ImageView tvfullscreen;

  @NonNull
  public final CustomTextView txtmoviedescription;

  @NonNull
  public final CustomTextView txtmoviename;

  @NonNull
  public final CustomTextView txtmovietitle;

  /**
   * Parameters follow alphabetical field order; the subclass supplies each from its mapped slot,
   * e.g. container from slot 4 and exoPlayerView from slot 7.
   */
  protected ActivityPlayerNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, SimpleExoPlayerView exoPlayerView, FrameLayout innerFrame,
      ImageView ivBackp, ImageView ivForward, ImageView ivPlayPause, ImageView ivRewind,
      SeekBar mediaProgress, AVLoadingIndicatorView progressBar, RelativeLayout rlMediaBar,
      SurfaceView svPlayer, Toolbar toolbar22, CustomTextView tvCurrentTime,
      CustomTextView tvEndTime, ImageView tvfullscreen, CustomTextView txtmoviedescription,
      CustomTextView txtmoviename, CustomTextView txtmovietitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.exoPlayerView = exoPlayerView;
    this.innerFrame = innerFrame;
    this.ivBackp = ivBackp;
    this.ivForward = ivForward;
    this.ivPlayPause = ivPlayPause;
    this.ivRewind = ivRewind;
    this.mediaProgress = mediaProgress;
    this.progressBar = progressBar;
    this.rlMediaBar = rlMediaBar;
    this.svPlayer = svPlayer;
    this.toolbar22 = toolbar22;
    this.tvCurrentTime = tvCurrentTime;
    this.tvEndTime = tvEndTime;
    this.tvfullscreen = tvfullscreen;
    this.txtmoviedescription = txtmoviedescription;
    this.txtmoviename = txtmoviename;
    this.txtmovietitle = txtmovietitle;
  }

  @NonNull
  public static ActivityPlayerNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPlayerNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_player_new with root as parent, adds the result to root
    // only when attachToRoot is true, and returns the binding created for it.
    return ViewDataBinding.<ActivityPlayerNewBinding>inflateInternal(inflater, R.layout.activity_player_new, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPlayerNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPlayerNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned root view is detached and the caller
    // must place it in a hierarchy.
    return ViewDataBinding.<ActivityPlayerNewBinding>inflateInternal(inflater, R.layout.activity_player_new, null, false, component);
  }

  public static ActivityPlayerNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPlayerNewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast throws ClassCastException if the binding found for this view is of another type.
    return (ActivityPlayerNewBinding)bind(component, view, R.layout.activity_player_new);
  }
}
