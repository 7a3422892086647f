/*
 * Abstract binding type for the video-session fragment layout, exposing call controls, progress
 * bars, publisher and subscriber containers and timer text as public final fields. A concrete
 * subclass supplies the views through the protected constructor. Callers obtain an instance
 * through the inflate or bind factories, which resolve R.layout.fragement_video_session and then
 * either inflate it or attach to an existing view. Six LinearLayout fields are @Nullable, so code
 * using them must handle null, while every other field is @NonNull.
 */
package mycc.cic.jbcconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import mycc.cic.jbcconnect.R;

/**
 * Subclasses must pass every view in constructor-parameter order, because the fields are final and
 * set once.
 */
public abstract class FragementVideoSessionBinding extends ViewDataBinding {

  @NonNull
  public final Button btnendcall;

  @NonNull
  public final ImageView imgcaller;

  @NonNull
  public final ImageView imgcamera;

  @NonNull
  public final ImageView imgdialer;

  @NonNull
  public final ImageView imgloudspeaker;

  @NonNull
  public final ImageView imgmic;

  @NonNull
  public final ImageView imgspeaker;

  @NonNull
  public final ImageView imgvolume;

  @NonNull
  public final LinearLayout laycallend;

  @NonNull
  public final LinearLayout laycallstart;

  @NonNull
  public final LinearLayout layout0;

  /**
   * Five progress bars, numbered 0, 1, 2, 3 and 20, are distinct views; the numbers are kept
   * exactly as they stand.
   */
  @NonNull
  public final ProgressBar progressBar0;

  @NonNull
  public final ProgressBar progressBar1;

  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final ProgressBar progressBar20;

  @NonNull
  public final ProgressBar progressBar3;

  /**
   * The only FrameLayout field; the subscriber containers 0–3 are RelativeLayouts.
   */
  @NonNull
  public final FrameLayout publisherContainer;

  @NonNull
  public final RelativeLayout relTimer;

  @NonNull
  public final RelativeLayout relbottom;

  @NonNull
  public final RelativeLayout subscriberContainer0;

  @NonNull
  public final RelativeLayout subscriberContainer1;

  @NonNull
  public final RelativeLayout subscriberContainer2;

  @NonNull
  public final RelativeLayout subscriberContainer3;

  @NonNull
  public final mycc.cic.jbcconnect.utils.views.CustomTextView txtTimer;

  @NonNull
  public final mycc.cic.jbcconnect.utils.views.CustomTextView txtcallendtime;

  @NonNull
  public final mycc.cic.jbcconnect.utils.views.CustomTextView txtcallerlabel;

  /**
   * Declared as a Button even though its name starts with txt, so treat it as a Button.
   */
  @NonNull
  public final Button txtnavigateback;

  @NonNull
  public final mycc.cic.jbcconnect.utils.views.CustomTextView txtvoicename;

  @NonNull
  public final RelativeLayout videoLayout;

  /**
   * This field and the five after it may be null, so check before dereferencing.
   */
  @Nullable
  public final LinearLayout layout1;

  @Nullable
  public final LinearLayout layvoicecall;

  @Nullable
  public final LinearLayout linebottom;

  @Nullable
  public final LinearLayout llcalltimer;

  @Nullable
  public final LinearLayout llendcall;

  @Nullable
  public final LinearLayout llsound;

  /**
   * Parameters run roughly alphabetically, with the nullable LinearLayouts grouped among the other
   * LinearLayouts; a subclass must follow this exact order or views land in the wrong fields.
   */
  protected FragementVideoSessionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnendcall, ImageView imgcaller, ImageView imgcamera, ImageView imgdialer,
      ImageView imgloudspeaker, ImageView imgmic, ImageView imgspeaker, ImageView imgvolume,
      LinearLayout laycallend, LinearLayout laycallstart, LinearLayout layout0,
      LinearLayout layout1, LinearLayout layvoicecall, LinearLayout linebottom,
      LinearLayout llcalltimer, LinearLayout llendcall, LinearLayout llsound,
      ProgressBar progressBar0, ProgressBar progressBar1, ProgressBar progressBar2,
      ProgressBar progressBar20, ProgressBar progressBar3, FrameLayout publisherContainer,
      RelativeLayout relTimer, RelativeLayout relbottom, RelativeLayout subscriberContainer0,
      RelativeLayout subscriberContainer1, RelativeLayout subscriberContainer2,
      RelativeLayout subscriberContainer3, mycc.cic.jbcconnect.utils.views.CustomTextView txtTimer,
      mycc.cic.jbcconnect.utils.views.CustomTextView txtcallendtime,
      mycc.cic.jbcconnect.utils.views.CustomTextView txtcallerlabel, Button txtnavigateback,
      mycc.cic.jbcconnect.utils.views.CustomTextView txtvoicename, RelativeLayout videoLayout) {
    // The superclass is initialised first with the component, root and local field count before
    // any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnendcall = btnendcall;
    this.imgcaller = imgcaller;
    this.imgcamera = imgcamera;
    this.imgdialer = imgdialer;
    this.imgloudspeaker = imgloudspeaker;
    this.imgmic = imgmic;
    this.imgspeaker = imgspeaker;
    this.imgvolume = imgvolume;
    this.laycallend = laycallend;
    this.laycallstart = laycallstart;
    this.layout0 = layout0;
    this.progressBar0 = progressBar0;
    this.progressBar1 = progressBar1;
    this.progressBar2 = progressBar2;
    this.progressBar20 = progressBar20;
    this.progressBar3 = progressBar3;
    this.publisherContainer = publisherContainer;
    this.relTimer = relTimer;
    this.relbottom = relbottom;
    this.subscriberContainer0 = subscriberContainer0;
    this.subscriberContainer1 = subscriberContainer1;
    this.subscriberContainer2 = subscriberContainer2;
    this.subscriberContainer3 = subscriberContainer3;
    this.txtTimer = txtTimer;
    this.txtcallendtime = txtcallendtime;
    this.txtcallerlabel = txtcallerlabel;
    this.txtnavigateback = txtnavigateback;
    this.txtvoicename = txtvoicename;
    this.videoLayout = videoLayout;
    // The six nullable fields are assigned last; the values are stored as given, null included.
    this.layout1 = layout1;
    this.layvoicecall = layvoicecall;
    this.linebottom = linebottom;
    this.llcalltimer = llcalltimer;
    this.llendcall = llendcall;
    this.llsound = llsound;
  }

  /**
   * Preferred entry for inflating under a parent, using whatever component DataBindingUtil holds
   * as default.
   */
  @NonNull
  public static FragementVideoSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload, so both share one inflation path.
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
  public static FragementVideoSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the fragment layout into root, attaching it only when attachToRoot
    // is true, and returns the binding typed as this class.
    return ViewDataBinding.<FragementVideoSessionBinding>inflateInternal(inflater, R.layout.fragement_video_session, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, giving a detached view tree.
   */
  @NonNull
  public static FragementVideoSessionBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards the default component to the two-argument overload.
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
  public static FragementVideoSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false attach mean the result is never added to a parent here; the caller
    // must attach binding.getRoot() itself.
    return ViewDataBinding.<FragementVideoSessionBinding>inflateInternal(inflater, R.layout.fragement_video_session, null, false, component);
  }

  /**
   * Binds an already inflated view of this layout instead of inflating a new one.
   */
  public static FragementVideoSessionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instead of LayoutBindingComponent. Use this only when
   * DataBindingComponent is defined at {@link
   * androidx.databinding.DataBindingUtil#setDefaultComponent}. Otherwise, use {@link #bind(View)}
   * instead.
   */
  @Deprecated
  public static FragementVideoSessionBinding bind(@NonNull View view, @Nullable Object component) {
    // The general bind result is cast to this type, keyed by R.layout.fragement_video_session.
    return (FragementVideoSessionBinding)bind(component, view, R.layout.fragement_video_session);
  }
}
