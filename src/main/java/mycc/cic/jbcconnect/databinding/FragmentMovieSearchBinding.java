/*
 * Holds typed handles to the loading indicator, search field and result list of
 * R.layout.fragment_movie_search. The static inflate and bind overloads all route to
 * ViewDataBinding, which builds the concrete binding and fills these fields. Overloads without a
 * component fall back to DataBindingUtil.getDefaultComponent().
 */
package mycc.cic.jbcconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wang.avi.AVLoadingIndicatorView;

import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.utils.views.CustomEditText;

public abstract class FragmentMovieSearchBinding extends ViewDataBinding {

    @NonNull
    public final AVLoadingIndicatorView avicustomers;
    @NonNull
    public final CustomEditText etSearchMovie;
    @NonNull
    public final RecyclerView rvFamily;

    /**
     * Stores the views the concrete binding located; being final, the handles cannot be reassigned
     * after construction.
     */
    protected FragmentMovieSearchBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AVLoadingIndicatorView avicustomers, CustomEditText etSearchMovie, RecyclerView rvFamily) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avicustomers = avicustomers;
        this.etSearchMovie = etSearchMovie;
        this.rvFamily = rvFamily;
    }

    @NonNull
    public static FragmentMovieSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentMovieSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the inflated view is added to root; with false, it stays
        // detached but uses root for layout parameters.
        return ViewDataBinding.<FragmentMovieSearchBinding>inflateInternal(inflater, R.layout.fragment_movie_search, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentMovieSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentMovieSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent, so no layout parameters from a parent are applied.
        return ViewDataBinding.<FragmentMovieSearchBinding>inflateInternal(inflater, R.layout.fragment_movie_search, null, false, component);
    }

    public static FragmentMovieSearchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMovieSearchBinding bind(@NonNull View view, @Nullable Object component) {
        // For a view already inflated from fragment_movie_search; the cast assumes that layout.
        return (FragmentMovieSearchBinding)bind(component, view, R.layout.fragment_movie_search);
    }
}
