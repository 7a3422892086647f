/*
 * Abstract binding for R.layout.activity_you_play that holds four non-null view fields. The fields
 * are a play button, a code entry field, a spinner of choices and a YouTubePlayerView. The static
 * inflate overloads either attach the layout to a parent or inflate it detached. bind wraps a view
 * that already exists. The non-deprecated overloads supply DataBindingUtil.getDefaultComponent(),
 * so every call reaches inflateInternal or the inherited bind through the component overloads.
 */
package mycc.cic.jbcconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.youtube.player.YouTubePlayerView;

import mycc.cic.jbcconnect.R;

public abstract class ActivityYouPlayBinding extends ViewDataBinding {
  @NonNull
  public final Button btnplay;

  @NonNull
  public final EditText edtCode;

  @NonNull
  public final Spinner spnvideocodes;

  @NonNull
  public final YouTubePlayerView youtubeView;

  protected ActivityYouPlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnplay, EditText edtCode, Spinner spnvideocodes, YouTubePlayerView youtubeView) {
    // _localFieldCount lets ViewDataBinding size its observable-field tracking.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnplay = btnplay;
    this.edtCode = edtCode;
    this.spnvideocodes = spnvideocodes;
    this.youtubeView = youtubeView;
  }

  @NonNull
  public static ActivityYouPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityYouPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the layout is added to root; when false, root only resolves
    // layout parameters.
    return ViewDataBinding.<ActivityYouPlayBinding>inflateInternal(inflater, R.layout.activity_you_play, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityYouPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityYouPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means LayoutInflater applies no parent layout parameters to the root element.
    return ViewDataBinding.<ActivityYouPlayBinding>inflateInternal(inflater, R.layout.activity_you_play, null, false, component);
  }

  @NonNull
  public static ActivityYouPlayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityYouPlayBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for R.layout.activity_you_play; the cast depends on the view belonging
    // to that layout.
    return (ActivityYouPlayBinding)bind(component, view, R.layout.activity_you_play);
  }
}
