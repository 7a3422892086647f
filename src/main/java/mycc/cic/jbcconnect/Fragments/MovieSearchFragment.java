/*
 * Searches movies by keyword and shows the matches in a two-column grid. initcomponents wires the
 * search field so that each non-empty text change and each search-key press calls SearchMovies.
 * SearchMovies sends request 190 with the keyword and the user's site id. successResponse turns
 * the reply's tiles array into HomeTiles and hands them to the single adapter. Tapping a tile
 * opens PlayerFragment with that movie's details in a bundle, and the loading indicator is shown
 * per request and hidden by whichever callback answers.
 */
package mycc.cic.jbcconnect.Fragments;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import mycc.cic.jbcconnect.Adapters.MoviesAdapter;
import mycc.cic.jbcconnect.AuthWebApi.IParserListener;
import mycc.cic.jbcconnect.AuthWebApi.WSUtils;
import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.Models.HomeTiles;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.databinding.FragmentMovieSearchBinding;
import mycc.cic.jbcconnect.utils.MessageDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class MovieSearchFragment extends BaseFragment implements IParserListener, MoviesAdapter.IItemClick {

    private FragmentMovieSearchBinding binding;

    /**
     * One adapter serves every search; each non-empty reply is passed to its addAll.
     */
    private MoviesAdapter moviesAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_movie_search, container, false);
        // Locks the host activity to portrait while this screen is created.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initcomponents();
        return binding.getRoot();
    }

    private void initcomponents() {
        // Sets the toolbar title only when the page-title argument is present and non-empty;
        // otherwise the previous title stays.
        if (getArguments().getString(getString(R.string.str_page_title)) != null && getArguments().getString(getString(R.string.str_page_title)).length() > 0) {
            MainActivity.textViewHome.setText(getArguments().getString(getString(R.string.str_page_title)));
        }
        // Focuses the field and asks for the soft keyboard so typing can start at once; the input
        // manager may be null, hence the check.
        binding.etSearchMovie.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(binding.getRoot(), InputMethodManager.SHOW_IMPLICIT);
        binding.etSearchMovie.setOnEditorActionListener((v, actionId, event) -> {
            // Matches either a hardware search key event or the keyboard's search action;
            // returning true consumes the action, and returning false lets other actions fall
            // through.
            if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) || (actionId == EditorInfo.IME_ACTION_SEARCH)) {
                String _keyword = v.getText().toString();
                // An empty keyword sends no request, but focus is still cleared and the keyboard
                // hidden.
                if (_keyword.length() > 0) {
                    SearchMovies(_keyword);
                }
                binding.etSearchMovie.clearFocus();
                hideKeyboard();
                return true;
            }
            return false;
        });
        binding.etSearchMovie.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change that leaves text fires a new request with the trimmed text, so
                // typing "abc" sends three searches; clearing the field hides the grid but sends
                // nothing.
                if (s.length() != 0) {
                    String strSearchString = binding.etSearchMovie.getText().toString().trim();
                    SearchMovies(strSearchString);
                } else {
                    binding.rvFamily.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        moviesAdapter = new MoviesAdapter(activity, this, true);
        binding.rvFamily.setLayoutManager(new GridLayoutManager(activity, 2));
        binding.rvFamily.setAdapter(moviesAdapter);
    }

    private void SearchMovies(String _keyword) {
        binding.avicustomers.setVisibility(View.VISIBLE);
        // The indicator colour is read from the stored theme on every search.
        binding.avicustomers.setIndicatorColor(Color.parseColor(MyApplication.localStorage.getString("theme", "")));
        // siteId must hold decimal integer text, otherwise Integer.parseInt throws
        // NumberFormatException before any request is sent.
        Call<JsonElement> call = MyApplication.getWsClientListenerLocal()
                .searchMovie(_keyword, Integer.parseInt(MyApplication.getInstance().user.siteId));
        new WSUtils().requestForJsonObject(getActivity(), 190, call, this);
    }

    /**
     * Uses the window token of the activity's root decor view rather than the search field's own
     * token.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getRootView().getWindowToken(), 0);
    }

    @Override
    public void successResponse(int requestId, Object response) {
        // The request id is not checked, so any successful reply is read as a search result with a
        // tiles array.
        binding.avicustomers.setVisibility(View.GONE);
        try {
            JSONObject obj = new JSONObject(response.toString());
            JSONArray array = obj.getJSONArray("tiles");
            Type listType = new TypeToken<ArrayList<HomeTiles>>() {
            }.getType();
            List<HomeTiles> movies = new Gson().fromJson(array.toString(), listType);
            // A non-empty result shows the grid and passes the tiles to the adapter; an empty one
            // hides the grid and shows an alert. A reply without a tiles array lands in the catch
            // and changes nothing but the indicator.
            if (movies.size() > 0) {
                binding.rvFamily.setVisibility(View.VISIBLE);
                moviesAdapter.addAll(movies);
            } else {
                binding.rvFamily.setVisibility(View.GONE);
                MessageDialog.showAlertMessage(activity, "No movies found", null, null, false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Failure callbacks only hide the indicator, and the grid keeps whatever it showed before.
     */
    @Override
    public void unSuccessResponse(int requestId, Object response) {
        binding.avicustomers.setVisibility(View.GONE);
    }

    @Override
    public void errorResponse(int requestId, String message) {
        binding.avicustomers.setVisibility(View.GONE);
    }

    @Override
    public void noInternetConnection(int requestId) {
        binding.avicustomers.setVisibility(View.GONE);
    }

    /**
     * Packs the movie's tag, name, comments (as description), name again as page title and ref
     * code into arguments for PlayerFragment, which replaces this screen.
     */
    @Override
    public void onTileClick(final HomeTiles movie) {
        Bundle bundle1 = new Bundle();
        bundle1.putString("movtag", movie.tag);
        bundle1.putString("name", movie.name);
        bundle1.putString("description", movie.comments);
        bundle1.putString(getString(R.string.str_page_title), movie.name);
        bundle1.putString(getString(R.string.str_ref_code), movie.refcode);
        replaceFragment(new PlayerFragment(), true, false, false, bundle1);
    }
}
