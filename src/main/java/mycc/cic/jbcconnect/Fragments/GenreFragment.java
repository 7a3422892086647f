/*
 * Loads the genre tiles for the current family or user and shows them in a two-column grid;
 * tapping a tile opens either the movie search screen or a movie list. initComponents picks the
 * ids and sets up the adapter. Only when a non-empty "pagetitle" argument is present does it set
 * the title and send request 188. The "tiles" array from the reply is appended to the adapter, and
 * onTileClick passes the tile's name, ref code and tag to the next fragment in a bundle.
 */
package mycc.cic.jbcconnect.Fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import mycc.cic.jbcconnect.Adapters.MoviesAdapter;
import mycc.cic.jbcconnect.AuthWebApi.IParserListener;
import mycc.cic.jbcconnect.AuthWebApi.WSUtils;
import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.Models.HomeTiles;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.databinding.FragmentFamilyCallBinding;
import mycc.cic.jbcconnect.utils.LocalStorage;
import mycc.cic.jbcconnect.utils.MessageDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class GenreFragment extends BaseFragment implements IParserListener, MoviesAdapter.IItemClick {
    public FragmentFamilyCallBinding callBinding;
    View view;
    LocalStorage localStorage;
    /**
     * Filled by initComponents; both stay null when neither stored pair is complete.
     */
    String strUserId, strSiteId;
    MoviesAdapter moviesAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        callBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_family_call, container, false);
        view = callBinding.getRoot();
        localStorage = LocalStorage.getInstance(activity);
        initComponents();
        return view;
    }

    /**
     * The family pair is used only when both family_id and family_siteid are non-empty, otherwise
     * the id and siteId pair; for example, a set family_id with an empty family_siteid falls back
     * to the user's own ids.
     */
    private void initComponents() {
        if ((localStorage.getString("family_id", "") != null) && (localStorage.getString("family_id", "").length() > 0) &&
                (localStorage.getString("family_siteid", "") != null) && (localStorage.getString("family_siteid", "").length() > 0)) {

            strUserId = localStorage.getString("family_id", "");
            strSiteId = localStorage.getString("family_siteid", "");
        } else if ((localStorage.getString("id", "") != null) && (localStorage.getString("id", "").length() > 0) &&
                (localStorage.getString("siteId", "") != null) && (localStorage.getString("siteId", "").length() > 0)) {
            strUserId = localStorage.getString("id", "");
            strSiteId = localStorage.getString("siteId", "");
        }

        moviesAdapter = new MoviesAdapter(activity, this, false);
        callBinding.rvFamily.setLayoutManager(new GridLayoutManager(activity, 2));
        callBinding.rvFamily.setAdapter(moviesAdapter);
        // The stored "theme" value must be a string Color.parseColor accepts; the spinner runs
        // until a callback hides it.
        callBinding.avicustomers.setIndicatorColor(Color.parseColor(MyApplication.localStorage.getString("theme", "")));
        callBinding.avicustomers.show();

        if (getArguments() != null) {
            // requireNonNull throws if arguments exist but lack "pagetitle"; with no arguments,
            // nothing is requested and the spinner keeps running.
            if (Objects.requireNonNull(getArguments().getString("pagetitle")).length() > 0) {
                MainActivity.textViewHome.setText(getArguments().getString("pagetitle"));
                Callgenres();
            }
        }
    }

    private void Callgenres() {
        Call<JsonElement> call = MyApplication.getWsClientListenerLocal().getgenres(strUserId, strSiteId);
        new WSUtils();
        // The reply comes back to this listener with id 188.
        WSUtils.requestForJsonObject(getActivity(), 188, call, this);
    }

    @Override
    public void successResponse(int requestId, Object object) {
        callBinding.avicustomers.hide();
        // Replies for 188 and 189 are parsed the same way.
        if ((requestId == 188) || (requestId == 189)) {
            try {
                // The reply must be an object holding a "tiles" array; a JSONException is only
                // printed and the grid stays as it was.
                JSONArray originalReports = new JSONObject(object.toString()).getJSONArray("tiles");
                Type type = new TypeToken<ArrayList<HomeTiles>>() {
                }.getType(); Gson gson = new Gson();
                List<HomeTiles> list = gson.fromJson(originalReports.toString(), type);

                if (list.size() > 0) {
                    // addAll appends, so repeated replies add more tiles.
                    moviesAdapter.addAll(list);
                } else {
                    MessageDialog.showAlertMessage(activity, "No movies found",
                            null, null, false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void unSuccessResponse(int requestId, Object object) {
        // The failure callbacks only stop the spinner and show no message.
        callBinding.avicustomers.hide();
    }

    @Override
    public void errorResponse(int requestId, String errorDescription) {
        callBinding.avicustomers.hide();
    }

    @Override
    public void noInternetConnection(int requestId) {
        callBinding.avicustomers.hide();
    }

    @Override
    public void onTileClick(HomeTiles homeTiles) {
        Bundle bundle = new Bundle();
        bundle.putString(getString(R.string.str_page_title), homeTiles.name);
        bundle.putString(getString(R.string.str_ref_code), homeTiles.refcode);
        bundle.putString(getString(R.string.str_tag), homeTiles.tag);
        // refcode is compared to "btnmoviesearch" ignoring case, so "BtnMovieSearch" opens the
        // search screen; refcode must be non-null. Both targets get the same bundle.
        if (homeTiles.refcode.toLowerCase().contentEquals("btnmoviesearch")) {
            replaceFragment(new MovieSearchFragment(), true, false, false, bundle);
        } else {
            replaceFragment(new MoviesFragment(), true, false, false, bundle);
        }
    }
}
