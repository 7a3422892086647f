/*
 * Lists the movie tiles for one tag in a two-column grid. initComponents picks which stored user
 * and site ids to use, binds the adapter and shows the loading indicator. When the page-title
 * argument is non-empty, it then calls Callmovies, which sends request 189 with the tag and site
 * id. successResponse turns the reply's tiles array into HomeTiles for the adapter, and a tile tap
 * opens PlayerFragment with that movie's details.
 */
package mycc.cic.jbcconnect.Fragments;

import android.content.pm.ActivityInfo;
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

public class MoviesFragment extends BaseFragment implements IParserListener, MoviesAdapter.IItemClick {
    View view;
    private FragmentFamilyCallBinding callBinding;
    MoviesAdapter moviesAdapter;
    LocalStorage localStorage;
    /**
     * Tag sent with the request; it stays empty unless the tag argument is non-empty.
     */
    String strGen = "";
    /**
     * Chosen in initComponents; it stays null when neither stored id pair is complete.
     */
    String strSiteId;
    String strUserId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        callBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_family_call, container, false);
        view = callBinding.getRoot();
        localStorage = LocalStorage.getInstance(activity);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initComponents();
        return view;
    }

    private void initComponents() {
        // The family pair wins only when both its id and its site id are non-empty; otherwise the
        // plain pair is used under the same rule, so ids from different pairs are never mixed.
        if (localStorage.getString("family_id", "") != null && localStorage.getString("family_id", "").length() > 0
                && localStorage.getString("family_siteid", "") != null && localStorage.getString("family_siteid", "").length() > 0) {
            strUserId = localStorage.getString("family_id", "");
            strSiteId = localStorage.getString("family_siteid", "");
        } else if (localStorage.getString("id", "") != null && localStorage.getString("id", "").length() > 0
                && localStorage.getString("siteId", "") != null && localStorage.getString("siteId", "").length() > 0) {
            strUserId = localStorage.getString("id", "");
            strSiteId = localStorage.getString("siteId", "");
        }
        moviesAdapter = new MoviesAdapter(activity, this, true);
        callBinding.rvFamily.setLayoutManager(new GridLayoutManager(activity, 2));
        callBinding.rvFamily.setAdapter(moviesAdapter);
        // The indicator is shown before the request is sent and is hidden by any of the four
        // callbacks.
        callBinding.avicustomers.setIndicatorColor(Color.parseColor(MyApplication.localStorage.getString("theme", "")));
        callBinding.avicustomers.show();
        // Without arguments no request is made and the indicator keeps showing. With arguments, a
        // missing page-title or tag string makes Objects.requireNonNull throw
        // NullPointerException, and an empty page title skips the request.
        if (getArguments() != null) {
            if (Objects.requireNonNull(getArguments().getString("pagetitle")).length() > 0) {
                MainActivity.textViewHome.setText(getArguments().getString("pagetitle"));
                if (Objects.requireNonNull(getArguments().getString(getString(R.string.str_tag))).length() > 0) {
                    strGen = getArguments().getString(getString(R.string.str_tag));
                }
                Callmovies();
            }
        }
    }

    /**
     * Sends request 189; its reply arrives in successResponse or one of the failure callbacks with
     * that id.
     */
    private void Callmovies() {
        Call<JsonElement> call = MyApplication.getWsClientListenerLocal()
                .getmovies(strGen, strSiteId);
        new WSUtils().requestForJsonObject(getActivity(), 189, call, this);
    }

    @Override
    public void successResponse(int requestId, Object response) {
        // The indicator is hidden for any id, but only 188 and 189 are parsed, both the same way;
        // a reply without a tiles array lands in the catch.
        callBinding.avicustomers.hide();
        if (requestId == 188 || requestId == 189) {
            try {
                JSONObject obj = new JSONObject(response.toString());
                JSONArray array = obj.getJSONArray("tiles");
                Type listType = new TypeToken<ArrayList<HomeTiles>>() {
                }.getType();
                List<HomeTiles> movies = new Gson().fromJson(array.toString(), listType);
                // Non-empty tiles go to the adapter; an empty list shows an alert and leaves the
                // grid as it was.
                if (movies.size() > 0) {
                    moviesAdapter.addAll(movies);
                } else {
                    MessageDialog.showAlertMessage(activity, "No movies found", null, null, false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Failures only hide the indicator, and no message is shown.
     */
    @Override
    public void unSuccessResponse(int requestId, Object response) {
        callBinding.avicustomers.hide();
    }

    @Override
    public void errorResponse(int requestId, String message) {
        callBinding.avicustomers.hide();
    }

    @Override
    public void noInternetConnection(int requestId) {
        callBinding.avicustomers.hide();
    }

    /**
     * Builds the tag, name, comments as description, name as page title and ref code into
     * arguments, then opens PlayerFragment in place of this screen.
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
