/*
 * Abstract typed binding for R.layout.fragment_share_story that exposes fourteen child views:
 * buttons, image views, an edit text, a spinner, a RecyclerView and text views. The constructor
 * stores each view passed by the concrete subclass. The inflate and bind overloads without a
 * component add DataBindingUtil.getDefaultComponent() and forward to the deprecated ones, which
 * use the layout id.
 */
package mycc.cic.jbcconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.utils.views.CustomTextView;

public abstract class FragmentShareStoryBinding extends ViewDataBinding {
  public final Button btnSubmit;

  public final Button btncamera;

  public final Button btngallery;

  public final Button btnvideo;

  public final Button btnweb;

  /**
   * A LinearLayout (slot 9 in the mapping); the five Button fields are separate references and are
   * not reached through it.
   */
  public final LinearLayout buttons;

  public final EditText etClients;

  public final RecyclerView itemlistlayout;

  public final ImageView ivImage;

  public final ImageView ivImage1;

  /**
   * Slot 1 of the mapping; the root is a ScrollView kept only by the subclass, so this is not the
   * root.
   */
  public final LinearLayout laymain;

  public final Spinner spnClients;

  public final CustomTextView tvDescription;

  public final CustomTextView tvName;

  protected FragmentShareStoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSubmit, Button btncamera, Button btngallery, Button btnvideo, Button btnweb,
      LinearLayout buttons, EditText etClients, RecyclerView itemlistlayout, ImageView ivImage,
      ImageView ivImage1, LinearLayout laymain, Spinner spnClients, CustomTextView tvDescription,
      CustomTextView tvName) {
    // The subclass passes 0, so no observable fields are tracked.
    super(_bindingComponent, _root, _localFieldCount);
    // Each field is final and set once here; the argument order must match the cast order in the
    // subclass constructor.
    this.btnSubmit = btnSubmit;
    this.btncamera = btncamera;
    this.btngallery = btngallery;
    this.btnvideo = btnvideo;
    this.btnweb = btnweb;
    this.buttons = buttons;
    this.etClients = etClients;
    this.itemlistlayout = itemlistlayout;
    this.ivImage = ivImage;
    this.ivImage1 = ivImage1;
    this.laymain = laymain;
    this.spnClients = spnClients;
    this.tvDescription = tvDescription;
    this.tvName = tvName;
  }

  public static FragmentShareStoryBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentShareStoryBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // inflateInternal inflates fragment_share_story and returns its binding, attaching to root
    // only if attachToRoot is true.
    return ViewDataBinding.<FragmentShareStoryBinding>inflateInternal(inflater, R.layout.fragment_share_story, root, attachToRoot, component);
  }

  public static FragmentShareStoryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentShareStoryBinding inflate(LayoutInflater inflater,
      Object component) {
    // Inflates without a parent, so the result is detached and its root gets no parent
    // LayoutParams.
    return ViewDataBinding.<FragmentShareStoryBinding>inflateInternal(inflater, R.layout.fragment_share_story, null, false, component);
  }

  public static FragmentShareStoryBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentShareStoryBinding bind(View view, Object component) {
    // The cast holds only for views inflated from fragment_share_story, since bind picks the
    // binding by that layout id.
    return (FragmentShareStoryBinding)bind(component, view, R.layout.fragment_share_story);
  }
}
