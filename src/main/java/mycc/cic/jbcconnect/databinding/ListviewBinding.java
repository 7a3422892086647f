/*
 * Declares the typed view fields for the list row layout, together with the static inflate and
 * bind entry points. The row holds an EasySwipeMenuLayout, LinearLayout containers, image views,
 * five buttons and several custom text views. The public overloads fill in the default binding
 * component and, when no parent is given, inflate unattached. Each path calls the base class with
 * the listview layout id. The constructor takes twenty-eight views in name order and stores each
 * in its final field.
 */
package mycc.cic.jbcconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.utils.views.CustomTextView;
import mycc.cic.jbcconnect.utils.views.EasySwipeMenuLayout;

public abstract class ListviewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView banar1;

  @NonNull
  public final Button btnlink1;

  @NonNull
  public final Button btnlink2;

  @NonNull
  public final Button btnlink3;

  @NonNull
  public final Button btnlink4;

  @NonNull
  public final Button btnlink5;

  @NonNull
  public final ImageView clienticon;

  @NonNull
  public final CustomTextView clienttext;

  @NonNull
  public final EasySwipeMenuLayout es;

  @NonNull
  public final ImageView ivClock;

  @NonNull
  public final ImageView ivDate;

  @NonNull
  public final LinearLayout ladyparticipants;

  @NonNull
  public final LinearLayout layclient;

  @NonNull
  public final LinearLayout laydescription;

  @NonNull
  public final LinearLayout left;

  @NonNull
  public final LinearLayout llEvent;

  /**
   * The subclass fills this field from slot 0 of its mapped array, so it is the layout's root
   * view.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final LinearLayout llevent1;

  @NonNull
  public final ImageView lolipop;

  @NonNull
  public final LinearLayout right;

  @NonNull
  public final CustomTextView showmorebutton;

  @NonNull
  public final CustomTextView task;

  @NonNull
  public final CustomTextView taskTimeingtitle;

  @NonNull
  public final CustomTextView taskparticipants;

  @NonNull
  public final CustomTextView title;

  @NonNull
  public final CustomTextView tvDate;

  @NonNull
  public final CustomTextView tvTime;

  @NonNull
  public final CustomTextView txtmessage;

  /**
   * Every parameter is assigned once to the field of the same name. Several parameters share a
   * type, so swapping two of them would compile but bind the wrong view; callers must follow this
   * exact signature order.
   */
  protected ListviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView banar1, Button btnlink1, Button btnlink2, Button btnlink3, Button btnlink4,
      Button btnlink5, ImageView clienticon, CustomTextView clienttext, EasySwipeMenuLayout es,
      ImageView ivClock, ImageView ivDate, LinearLayout ladyparticipants, LinearLayout layclient,
      LinearLayout laydescription, LinearLayout left, LinearLayout llEvent, LinearLayout llRoot,
      LinearLayout llevent1, ImageView lolipop, LinearLayout right, CustomTextView showmorebutton,
      CustomTextView task, CustomTextView taskTimeingtitle, CustomTextView taskparticipants,
      CustomTextView title, CustomTextView tvDate, CustomTextView tvTime,
      CustomTextView txtmessage) {
    // _localFieldCount is passed on unchanged, so the subclass decides how many observable slots
    // the base class allocates. The subclass shown passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.banar1 = banar1;
    this.btnlink1 = btnlink1;
    this.btnlink2 = btnlink2;
    this.btnlink3 = btnlink3;
    this.btnlink4 = btnlink4;
    this.btnlink5 = btnlink5;
    this.clienticon = clienticon;
    this.clienttext = clienttext;
    this.es = es;
    this.ivClock = ivClock;
    this.ivDate = ivDate;
    this.ladyparticipants = ladyparticipants;
    this.layclient = layclient;
    this.laydescription = laydescription;
    this.left = left;
    this.llEvent = llEvent;
    this.llRoot = llRoot;
    this.llevent1 = llevent1;
    this.lolipop = lolipop;
    this.right = right;
    this.showmorebutton = showmorebutton;
    this.task = task;
    this.taskTimeingtitle = taskTimeingtitle;
    this.taskparticipants = taskparticipants;
    this.title = title;
    this.tvDate = tvDate;
    this.tvTime = tvTime;
    this.txtmessage = txtmessage;
  }

  @NonNull
  public static ListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component comes from DataBindingUtil's static setting and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Only the deprecated overloads take an explicit component, and the non-deprecated ones all
    // route through them.
    return ViewDataBinding.<ListviewBinding>inflateInternal(inflater, R.layout.listview, root, attachToRoot, component);
  }

  @NonNull
  public static ListviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and a false attach flag mean the row view is returned standalone, for the
    // caller to add to a container.
    return ViewDataBinding.<ListviewBinding>inflateInternal(inflater, R.layout.listview, null, false, component);
  }

  /**
   * Used when the row view already exists, so nothing is inflated. The base bind is given the
   * listview layout id to match the view against.
   */
  public static ListviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListviewBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListviewBinding)bind(component, view, R.layout.listview);
  }
}
