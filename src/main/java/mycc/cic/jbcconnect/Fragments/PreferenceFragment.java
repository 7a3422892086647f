/*
 * Shows the signed-in user's notification preferences in a list and sends a change back when a
 * tile is clicked. Opening the view fetches the list with request code 221, and a tap on a tile
 * posts that single preference with code 222. successResponse tells the two replies apart by that
 * code. A loading dialog is shown before each request and hidden in every listener callback, while
 * onStart sets the home title from the arguments or a default.
 */
package mycc.cic.jbcconnect.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.List;

import mycc.cic.jbcconnect.Adapters.PreferenceAdapter;
import mycc.cic.jbcconnect.AuthWebApi.IParserListener;
import mycc.cic.jbcconnect.AuthWebApi.WSUtils;
import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.Models.PreferencesMain;
import mycc.cic.jbcconnect.Models.UserPreference;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.databinding.FragmentPreferencesBinding;
import mycc.cic.jbcconnect.utils.Common;
import mycc.cic.jbcconnect.utils.LocalStorage;
import mycc.cic.jbcconnect.utils.MessageDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class PreferenceFragment extends BaseFragment implements IParserListener, PreferenceAdapter.IItemClick {

    private FragmentPreferencesBinding binding;
    View v;
    Boolean swtNotification, swtsms, swtEmail;
    PreferenceAdapter preferenceAdapter;
    Switch switching;

    @Override
    public void onStart() {
        super.onStart();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The key used to look up the title is the text of the str_page_title string resource.
            String title = bundle.getString(getString(R.string.str_page_title));
            MainActivity.textViewHome.setText(title);
        } else
            MainActivity.textViewHome.setText(R.string.sm_preferences);

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_preferences, container, false);
        initcomponents();
        return binding.getRoot();
    }

    private void initcomponents() {
        preferenceAdapter = new PreferenceAdapter(activity, this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        binding.rcypreferences.setLayoutManager(linearLayoutManager);
        binding.rcypreferences.setAdapter(preferenceAdapter);

        Callgetpreferences();
    }

    private void Callgetpreferences() {
        Common.showLoadingDialog(activity);
        // The user id comes from the local storage key "id", with an empty string when it is
        // absent.
        Call<JsonElement> call = MyApplication.getWsClientListenerLocal().getpreferences(LocalStorage.getInstance(activity).getString("id", ""));
        // Code 221 routes the reply to the list-loading branch of successResponse.
        new WSUtils().requestForJsonObject(getActivity(), 221, call, this);

    }

    @Override
    public void successResponse(int i, Object object) {
        Common.hideLoadingDialog();
        switch (i) {
            case 221: {
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    // The reply is parsed as a JSONObject first, so a non-object reply throws
                    // JSONException and is only logged; Gson then maps the object onto
                    // PreferencesMain.
                    PreferencesMain preferenceList = new Gson().fromJson(jsonObject.toString(), PreferencesMain.class);
                    List<UserPreference> userPreference = preferenceList.getUserPreferences();
                    // A non-empty list is appended to the adapter; an empty one shows a message
                    // instead.
                    if (userPreference.size() > 0)
                        preferenceAdapter.addAll(userPreference);
                    else
                        MessageDialog.showCustomMessage(activity, "Preferences not configured");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            case 222: {
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    // The server's "Status" text is shown as it is; if the key is missing, the
                    // JSONException is logged and no message appears.
                    String msgn = jsonObject.getString("Status");
                    MessageDialog.showCustomMessage(activity, msgn);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    @Override
    public void unSuccessResponse(int i, Object object) {
        // Failures, errors and lost connectivity only dismiss the loading dialog, and none of them
        // shows a message.
        Common.hideLoadingDialog();

    }

    @Override
    public void errorResponse(int i, String s) {
        Common.hideLoadingDialog();

    }

    @Override
    public void noInternetConnection(int i) {
        Common.hideLoadingDialog();

    }

    @Override
    public void onTileClick(UserPreference preferences) {
        Common.showLoadingDialog(activity);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", MyApplication.localStorage.getString("id", ""));
            // The request carries a one-element userPreferences array under the user's id, built
            // from the clicked preference's module fields and its SMS, email and notification
            // flags.
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("moduleName", preferences.getModuleName());
            jsonObject1.put("isSMS", preferences.getIsSMS());
            jsonObject1.put("isEmail", preferences.getIsEmail());
            jsonObject1.put("isNotification", preferences.getIsNotification());
            jsonObject1.put("moduleId", preferences.getModuleId());
            jsonArray.put(jsonObject1);
            jsonObject.put("userPreferences", jsonArray);
            // The body is sent as UTF-8 JSON, and code 222 selects the status branch when the
            // reply arrives.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            Call<JsonElement> call = MyApplication.getWsClientListenerLocal().updatepreferences(requestBody);
            new WSUtils().requestForJsonObject(activity, 222, call, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
