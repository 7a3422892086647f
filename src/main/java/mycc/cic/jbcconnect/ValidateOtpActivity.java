/*
 * Verifies a six-character security code typed into six single-character boxes, then completes
 * sign-in through a chain of web requests. Each request carries an integer request code, and its
 * reply comes back to successResponse or unSuccessResponse with that code. Code 157 checks the
 * security code and returns a user id and server URLs. Code 159 loads and stores the user profile,
 * and 134 loads dashboard theme settings. For some user types, 136 or 137 then fetch resident or
 * user-group data before RunActivity opens the main screen. State is shared through LocalStorage,
 * the MyApplication singleton's user object and the fields filled from the launching intent.
 */
package mycc.cic.jbcconnect;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import mycc.cic.jbcconnect.AuthWebApi.IParserListener;
import mycc.cic.jbcconnect.AuthWebApi.WSUtils;
import mycc.cic.jbcconnect.Models.User;
import mycc.cic.jbcconnect.databinding.ActivityValidateOtpBinding;
import mycc.cic.jbcconnect.utils.Common;
import mycc.cic.jbcconnect.utils.LocalStorage;
import mycc.cic.jbcconnect.utils.MessageDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Serves as its own click listener and as the IParserListener handed to WSUtils, so every request
 * below passes this in both roles and every reply is routed by its request code.
 */
public class ValidateOtpActivity extends AppCompatActivity implements View.OnClickListener, IParserListener {
    private LocalStorage localStorage;
    private static final String TAG = "ValidateOtpActivity";
    private ActivityValidateOtpBinding binding;
    /**
     * Identifier the code was sent to, taken from the launching intent and sent with the code; it
     * stays null if the intent lacks the forgotInput extra.
     */
    private String forgotInput;
    /**
     * The joined text of the six boxes, set by validateOtp just before the request that sends it.
     */
    private String otp;
    /**
     * Display form of the number, shown with a leading plus sign in edtPhoneNumber.
     */
    private String formatip;
    /**
     * Country code from the countrycode extra, sent along with the security code.
     */
    private String strcountry;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_validate_otp);
        initComponents();
    }

    private void initComponents() {
        localStorage = LocalStorage.getInstance(this);

        // Hidden at start; requests show it and the failure and dead-end paths hide it again.
        binding.aviotp.hide();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // All three extras are read only when forgotInput is present, so an intent without it
            // leaves forgotInput, strcountry and formatip null and the phone field empty.
            if (bundle.containsKey("forgotInput")) {
                strcountry=bundle.getString("countrycode");
                forgotInput = bundle.getString("forgotInput");
                formatip = bundle.getString("formatInput");
                // With a formatInput of "12345" the field reads "+12345".
                binding.edtPhoneNumber.setText("+".concat(formatip));

            }
        }

        binding.tvResend.setOnClickListener(this);
        binding.tvValidateOtp.setOnClickListener(this);
        binding.imgback.setOnClickListener(this);
        makeFocusToNext();
    }




    /**
     * Returns true and hides the soft keyboard for the field's window only when the editor action
     * is IME_ACTION_DONE; any other action returns false and does nothing.
     */
    private boolean checkclick(int action, TextInputEditText field) {
        if(action == EditorInfo.IME_ACTION_DONE){
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(field.getWindowToken(), 0);
            return true;
        }
        return false;
    }

    /**
     * Chains the six boxes so focus moves forward when a box holds one character and back when it
     * is emptied, letting the user type or delete the whole code without tapping each box.
     */
    private void makeFocusToNext() {

        binding.edtOtpOne.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The first box has no previous box, so emptying it only clears focus.
                if (editable.length() == 1)
                    binding.edtOtpTwo.requestFocus();
                else if (editable.length() == 0)
                    binding.edtOtpOne.clearFocus();
            }
        });
        binding.edtOtpTwo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same pattern as each middle box: exactly one character moves on and zero moves
                // back, while any other length, such as two pasted characters, leaves focus where
                // it is.
                if (editable.length() == 1)
                    binding.edtOtpThree.requestFocus();
                else if (editable.length() == 0)
                    binding.edtOtpOne.requestFocus();
            }
        });
        binding.edtOtpThree.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() == 1)
                    binding.edtOtpFour.requestFocus();
                else if (editable.length() == 0)
                    binding.edtOtpTwo.requestFocus();
            }
        });
        binding.edtOtpFour.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() == 1)
                    binding.edtOtpFive.requestFocus();
                else if (editable.length() == 0)
                    binding.edtOtpThree.requestFocus();
            }
        });
        binding.edtOtpFive.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() == 1)
                    binding.edtOtpSix.requestFocus();
                else if (editable.length() == 0)
                    binding.edtOtpFour.requestFocus();
            }
        });
        binding.edtOtpSix.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The last box has no next box, so it only handles deletion.
                if (editable.length() == 0)
                    binding.edtOtpFive.requestFocus();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.tvResend:
                // Resend only shows a toast; no request is made.
                Common.showToast(this,"Resend security code - inprogress");
                break;

            case R.id.imgback:
                // Back closes this screen without any request.
                finish();
                break;

            case R.id.tvValidateOtp:
                validateOtp();
                break;
        }
    }

    /**
     * Joins the trimmed text of the six boxes in order and sends the result only when it has at
     * least six characters.
     */
    private void validateOtp() {
        otp = binding.edtOtpOne.getText().toString().trim()
                .concat(binding.edtOtpTwo.getText().toString().trim())
                .concat(binding.edtOtpThree.getText().toString().trim())
                .concat(binding.edtOtpFour.getText().toString().trim())
                .concat(binding.edtOtpFive.getText().toString().trim())
                .concat(binding.edtOtpSix.getText().toString().trim());

        // Boxes holding 1, 2, 3, 4, 5 and an empty sixth give "12345", which has length 5, so the
        // toast appears and nothing is sent; a box holding only spaces trims to empty in the same
        // way.
        if (TextUtils.isEmpty(otp) || otp.length() < 6)
            Common.showToast(this,"Please enter Security Code");
        else
            requestForValidateOtp();
    }

    /**
     * Shows the progress view and sends forgotInput, the joined code, the country code and the
     * fixed "JBC" value; request code 157 makes the reply land in parseValidateOtp.
     */
    private void requestForValidateOtp() {
        binding.aviotp.show();
        retrofit2.Call<JsonElement> getValidateOtp = MyApplication.getWsCICListener().validateOtp(forgotInput,otp,strcountry,"JBC");

        WSUtils wsUtils = new WSUtils();
        wsUtils.requestForJsonObject(this,157,getValidateOtp,this);

    }

    /**
     * Dispatches each successful reply by its request code, and each step starts the next request,
     * so these branches fix the order 157, 159, 134, then 136 or 137, then RunActivity.
     */
    @Override
    public void successResponse(int requestCode, Object response) {
        switch (requestCode) {
            // Reply to the request fired by RunActivity: KeyValue from the first SiteSettings
            // entry goes into PUBLISHABLE_KEY and storage. An empty array clears only the
            // in-memory key, and a reply without SiteSettings changes nothing.
            case 145:

                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    if (jsonObject.has("SiteSettings")) {
                        JSONArray siteSettings = jsonObject.getJSONArray("SiteSettings");
                        if (siteSettings != null && siteSettings.length() > 0) {
                            JSONObject jsonsiteSettings = siteSettings.getJSONObject(0);
                            String pkeylive1 = jsonsiteSettings.getString("KeyValue");
                            MyApplication.getInstance().PUBLISHABLE_KEY = pkeylive1;
                            localStorage.putString("publishablekey", MyApplication.getInstance().PUBLISHABLE_KEY);
                        } else {
                            MyApplication.getInstance().PUBLISHABLE_KEY = "";
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case 157:
                parseValidateOtp(response.toString());
                break;

            case 159: {

                try {
                    // Parses the object found under the key named by the key_userinfo string
                    // resource into a User, replacing MyApplication's current user.
                    JSONObject jsonObject = new JSONObject(response.toString()).getJSONObject(getString(R.string.key_userinfo));
                    Gson gson = new Gson();
                    MyApplication.getInstance().user = gson.fromJson(jsonObject.toString(), User.class);
                    // Each field is written only when present, so a missing value leaves any
                    // earlier stored value in place.
                    if (MyApplication.getInstance().user.id != null)
                        localStorage.putString("id", MyApplication.getInstance().user.id);

                    if (MyApplication.getInstance().user.userId != null)
                        localStorage.putString("userId", MyApplication.getInstance().user.userId);

                    // userName is also skipped when it is empty or is the literal text "null".
                    if (MyApplication.getInstance().user.userName != null && MyApplication.getInstance().user.userName.length() > 0 && !MyApplication.getInstance().user.userName.equals("null"))
                        localStorage.putString("userName", MyApplication.getInstance().user.userName);

                    if (MyApplication.getInstance().user.firstName != null)
                        localStorage.putString("firstName", MyApplication.getInstance().user.firstName);

                    if (MyApplication.getInstance().user.lastName != null)
                        localStorage.putString("lastName", MyApplication.getInstance().user.lastName);

                    if (MyApplication.getInstance().user.email != null)
                        localStorage.putString("email", MyApplication.getInstance().user.email);

                    if (MyApplication.getInstance().user.phoneNumber != null)
                        localStorage.putString("phoneNumber", MyApplication.getInstance().user.phoneNumber);

                    if (MyApplication.getInstance().user.countryCode != null)
                        localStorage.putString("countrycode", MyApplication.getInstance().user.countryCode);

                    if (MyApplication.getInstance().user.siteId != null)
                        localStorage.putString("siteId", MyApplication.getInstance().user.siteId);

                    // userType is an int, and 0 is treated as absent here; the read further down
                    // falls back to 0 through getInt's default.
                    if (MyApplication.getInstance().user.userType != 0)
                        localStorage.putInt("userType", MyApplication.getInstance().user.userType);

                    if (MyApplication.getInstance().user.usertypeid != null)
                        localStorage.putString("usertypeid", MyApplication.getInstance().user.usertypeid);

                    if (MyApplication.getInstance().user.imgURL != null)
                        localStorage.putString("imgURL", MyApplication.getInstance().user.imgURL);

                    // nok is stored under the different key nok_person.
                    if (MyApplication.getInstance().user.nok != null)
                        localStorage.putBoolean("nok_person", MyApplication.getInstance().user.nok);

                    if (MyApplication.getInstance().user.contentTree != null && MyApplication.getInstance().user.contentTree.length() > 0)
                        localStorage.putString("contentTree", MyApplication.getInstance().user.contentTree);

                    if (MyApplication.getInstance().user.mood != null)
                        localStorage.putString("mood", MyApplication.getInstance().user.mood);

                    if (MyApplication.getInstance().user.showbanner != null)
                        localStorage.putString("showbanner", MyApplication.getInstance().user.showbanner);

                    if (MyApplication.getInstance().user.showresidents != null)
                        localStorage.putString("showresidents", MyApplication.getInstance().user.showresidents);

                    // login_name copies whatever email is now stored, and only when that is
                    // non-empty.
                    if (localStorage.getString("email", "").length() > 0) {
                        localStorage.putString("login_name", localStorage.getString("email", ""));
                    }

                    // The type is read back from storage, not from the user object. Only types 2,
                    // 7, 6, 10, 35 and 5 continue; any other type gets the str_cred_no message,
                    // the progress view is hidden and the chain stops.
                    int userType = localStorage.getInt("userType", 0);
                    if ((userType == 2) ||
                            (userType == 7) ||
                            (userType == 6) ||
                            (userType == 10) ||
                            (userType == 35) ||
                            (userType == 5)) {

                        if (localStorage.getString("contentTree", "") != "" && localStorage.getString("contentTree", "").length() > 0) {

                            String contentURL = localStorage.getString("contentTree", "").toLowerCase();
                            if (contentURL.contains("[host_name]")) {

                                contentURL = contentURL.replace("http://[host_name]", "");
                                contentURL = contentURL.replace("https://[host_name]", "");

                                CallDynamicTiles(contentURL);

                            } else if (contentURL.contains("medialinks")) {

                                // The medialinks branch and the default branch pass the lowercased
                                // URL unchanged; only the placeholder branch strips its prefix.
                                CallDynamicTiles(contentURL);
                            } else {
                                CallDynamicTiles(contentURL);
                            }

                        } else {
                            // With no content tree stored, LoadAppTiles picks the dashboard URL by
                            // user type.
                            LoadAppTiles(userType);
                        }

                    } else {
                        MessageDialog.showCustomMessage(ValidateOtpActivity.this, getString(R.string.str_cred_no));
                        binding.aviotp.hide();
                    }

                } catch (JSONException e) {
                    // A missing userinfo object or a malformed reply ends the chain with an
                    // invalid-response message.
                    binding.aviotp.hide();
                    MessageDialog.showCustomMessage(ValidateOtpActivity.this, getString(R.string.toast_invalid_response));
                }

            }
            break;

            case 134:
            // Dashboard theme reply. The raw text is kept as SessionData before any parsing, so
            // RunActivity can store it even if the parsing below fails.
            case 135: {

                MyApplication.getInstance().user.SessionData = response.toString();
                try {
                    // Only the first element of btntheme is read. Each key is optional and, when
                    // present, is copied to the user object and to storage, some under different
                    // storage keys: btncolor is stored as theme, and the tile gradient pair as
                    // colorstart and colorend.
                    JSONObject obj = new JSONObject(response.toString()).getJSONArray("btntheme").getJSONObject(0);

                    if (obj.has("btnfilter")) {
                        MyApplication.getInstance().user.btnfilter = obj.getString("btnfilter");
                        localStorage.putString("btnfilter", MyApplication.getInstance().user.btnfilter);
                    }
                    if (obj.has("showbanner")) {
                        MyApplication.getInstance().user.showbanner = obj.getString("showbanner");
                        localStorage.putString("showbanner", MyApplication.getInstance().user.showbanner);
                    }

                    if (obj.has("showresidents")) {
                        MyApplication.getInstance().user.showresidents = obj.getString("showresidents");
                        localStorage.putString("showresidents", MyApplication.getInstance().user.showresidents);
                    }
                    if (obj.has("btncolor")) {
                        MyApplication.getInstance().user.ThemeColor = obj.getString("btncolor");
                        localStorage.putString("theme", MyApplication.getInstance().user.ThemeColor);
                    }
                    if (obj.has("backgroundimg")) {
                        MyApplication.getInstance().user.backgroundimg = obj.getString("backgroundimg");
                        localStorage.putString("backgroundimg", MyApplication.getInstance().user.backgroundimg);
                    }
                    if (obj.has("tilegradientcolorstart")) {
                        MyApplication.getInstance().user.tilegradientcolorstart = obj.getString("tilegradientcolorstart");
                        localStorage.putString("colorstart", MyApplication.getInstance().user.tilegradientcolorstart);
                    }
                    if (obj.has("tilegradientcolorend")) {
                        MyApplication.getInstance().user.tilegradientcolorend = obj.getString("tilegradientcolorend");
                        localStorage.putString("colorend", MyApplication.getInstance().user.tilegradientcolorend);
                    }
                    if (obj.has("bannerfontcolor")) {
                        MyApplication.getInstance().user.bannerfontcolor = obj.getString("bannerfontcolor");
                        localStorage.putString("bannerfontcolor", MyApplication.getInstance().user.bannerfontcolor);
                    }
                    if (obj.has("tilecorner")) {
                        // tilecorner arrives as text and is parsed to a float. Non-numeric text
                        // throws, and the broad catch below absorbs it, which skips every key
                        // after this one.
                        MyApplication.getInstance().user.tilecorner = Float.parseFloat(obj.getString("tilecorner"));
                        localStorage.putFloat("40", MyApplication.getInstance().user.tilecorner);
                    }
                    // hadchange and checkchange record whether the server sent changedetails at
                    // all, separately from the value it sent.
                    if (obj.has("changedetails")) {
                        MyApplication.getInstance().user.hadchange = true;
                        MyApplication.getInstance().user.changedetails = obj.getBoolean("changedetails");
                        localStorage.putBoolean("changedetails", MyApplication.getInstance().user.changedetails);
                        localStorage.putBoolean("checkchange", true);
                    } else {
                        MyApplication.getInstance().user.hadchange = false;
                        localStorage.putBoolean("checkchange", false);
                    }

                    if (obj.has("showsos")) {
                        // These text settings are taken only when non-empty, so an empty string
                        // keeps the earlier value.
                        if (obj.getString("showsos") != null && obj.getString("showsos").length() > 0) {
                            MyApplication.getInstance().user.showsos = obj.getString("showsos");
                            localStorage.putString("showsos", MyApplication.getInstance().user.showsos);
                        }
                    }
                    if (obj.has("readlocation")) {
                        if (obj.getString("readlocation") != null && obj.getString("readlocation").length() > 0) {
                            MyApplication.getInstance().user.readlocation = obj.getString("readlocation");
                            localStorage.putString("readlocation", MyApplication.getInstance().user.readlocation);
                        }
                    }

                    if (obj.has("dashboardview")) {
                        if (obj.getString("dashboardview") != null && obj.getString("dashboardview").length() > 0) {
                            MyApplication.getInstance().user.dashboardview = obj.getString("dashboardview");
                            localStorage.putString("dashboardview", MyApplication.getInstance().user.dashboardview);
                        }
                    }

                    if (obj.has("clientmood")) {
                        MyApplication.getInstance().user.clientmood = obj.getBoolean("clientmood");
                        localStorage.putBoolean("clientmood", MyApplication.getInstance().user.clientmood);
                    }

                    if (obj.has("backgroundgradientcolorstart")) {
                        if (obj.getString("backgroundgradientcolorstart") != null && obj.getString("backgroundgradientcolorstart").length() > 0) {
                            MyApplication.getInstance().user.backgroundgradientcolorstart = obj.getString("backgroundgradientcolorstart");
                            localStorage.putString("backgroundgradientcolorstart", MyApplication.getInstance().user.backgroundgradientcolorstart);
                        }
                    }

                    if (obj.has("backgroundgradientcolorend")) {
                        if (obj.getString("backgroundgradientcolorend") != null && obj.getString("backgroundgradientcolorend").length() > 0) {
                            MyApplication.getInstance().user.backgroundgradientcolorend = obj.getString("backgroundgradientcolorend");
                            localStorage.putString("backgroundgradientcolorend", MyApplication.getInstance().user.backgroundgradientcolorend);
                        }
                    }

                    // A reply without IsPreferenceSet stores false for preferences_set but leaves
                    // the in-memory flag unchanged.
                    if (obj.has("IsPreferenceSet")) {
                        MyApplication.getInstance().user.IsPreferenceSet = obj.getBoolean("IsPreferenceSet");
                        localStorage.putBoolean("preferences_set", MyApplication.getInstance().user.IsPreferenceSet);
                    } else {
                        localStorage.putBoolean("preferences_set", false);
                    }

                } catch (Exception e) {
                    // A parse error is only logged; the routing below still runs with whatever
                    // values were set before the error.
                    e.printStackTrace();
                }

                // Routing uses the in-memory userType. When passwordReset is true, types 6, 10 and
                // 35 fetch resident details (136), types 2 and 7 fetch user groups (137), and
                // other types go straight to RunActivity. When it is false, PasswordresetActivity
                // opens with an empty old-password extra, and this screen closes without marking
                // the session logged in.
                if (MyApplication.getInstance().user.passwordReset) {
                    if (MyApplication.getInstance().user.userType == 6
                            || MyApplication.getInstance().user.userType == 10
                            || MyApplication.getInstance().user.userType == 35)
                        getResidentDetails();
                    else if (MyApplication.getInstance().user.userType == 2
                            || MyApplication.getInstance().user.userType == 7) {
                        getUsergroupDetails();
                    } else {
                        RunActivity();
                    }
                } else {
                    binding.aviotp.hide();
                    Intent i = new Intent(ValidateOtpActivity.this, PasswordresetActivity.class);
                    Bundle bnd = new Bundle();
                    bnd.putString(getString(R.string.bnd_oldpassword), "");
                    i.putExtras(bnd);
                    startActivity(i);
                    finish();
                }

            }
            break;

            // Resident reply: a non-empty residentname object stores id, name, siteid,
            // moodIndicater and, if present, imgURL as family_* values and then finishes sign-in.
            // An empty object shows str_no_resident, and a missing one shows str_reqlogin.
            case 136: {
                try {
                    JSONObject obj = new JSONObject(response.toString());
                    if (obj.has("residentname")) {
                        JSONObject object = obj.getJSONObject("residentname");

                        if (object.length() > 0) {
                            localStorage.putString("family_id", object.getString("id"));
                            localStorage.putString("family_name", object.getString("name"));
                            localStorage.putString("family_siteid", object.getString("siteid"));
                            localStorage.putString("family_mood", object.getString("moodIndicater"));
                            if (object.has("imgURL"))
                                localStorage.putString("family_profilepic", object.getString("imgURL"));
                            RunActivity();
                        } else {
                            binding.aviotp.hide();
                            Common.showToast(ValidateOtpActivity.this, getString(R.string.str_no_resident));
                        }

                    } else {
                        binding.aviotp.hide();
                        Common.showToast(ValidateOtpActivity.this, getString(R.string.str_reqlogin));
                    }

                } catch (JSONException e) {
                    // A required key missing from residentname throws here, and this path ends
                    // with the same login message.
                    e.printStackTrace();
                    binding.aviotp.hide();
                    Common.showToast(ValidateOtpActivity.this, getString(R.string.str_reqlogin));
                }
            }
            break;

            // User-group reply: each element's woInfo text is appended to the shared
            // listUsergroup, which is stored in its toString form when non-empty. Every outcome,
            // including an empty array or a parse error, goes on to RunActivity.
            case 137: {

                try {
                    JSONArray array = new JSONArray(response.toString());

                    if (array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            String wogroup = obj.getString("woInfo");
                            MyApplication.getInstance().listUsergroup.add(wogroup);
                        }
                        if (MyApplication.getInstance().listUsergroup.size() > 0)
                            localStorage.putString("staff_usergroup", MyApplication.getInstance().listUsergroup.toString());
                        RunActivity();
                    } else {
                        RunActivity();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    RunActivity();
                }
            }
            break;
        }

    }

    /**
     * Hides the progress view for every failed request, then shows a message chosen by request
     * code; codes not listed show nothing more.
     */
    @Override
    public void unSuccessResponse(int requestCode, Object response) {
        binding.aviotp.hide();
        switch (requestCode) {

            case 134:
            case 135:
                MessageDialog.showCustomMessage(ValidateOtpActivity.this, getString(R.string.str_fail_content));
                break;

            case 141:
                MessageDialog.showCustomMessage(ValidateOtpActivity.this, "Authentication token failure");
                break;

            case 138:
                MessageDialog.showCustomMessage(ValidateOtpActivity.this, getString(R.string.str_invalid_credentials));
                break;

            case 137:
                // A failed user-group request still completes sign-in, as the success branch does.
                RunActivity();
                break;

            case 136:
                Common.showToast(ValidateOtpActivity.this, getString(R.string.str_no_resident));
                break;

                case 157:
                    // For the code check, the raw failure payload is shown as the toast text.
                    Common.showToast(ValidateOtpActivity.this, response.toString());
                break;
        }
    }

    /**
     * Reads the code-check reply. Error 0 means accepted and 1 shows the server's ErrorMessage;
     * any other value, or text that is not JSON, is shown as the reply itself.
     */
    private void parseValidateOtp(String result) {
        binding.aviotp.hide();
        if (Common.isJSONValid(result)) {
            try {
                JSONObject jobj = new JSONObject(result);
                int error = jobj.getInt("Error");

                if (error == 0) {
                    // Response holds the details as a JSON string, so it is parsed a second time
                    // into jobjDetail.
                    String response = jobj.getString("Response");
                    Common.showToast(this, jobj.getString("ErrorMessage"));

                    JSONObject jobjDetail = new JSONObject(response.toString());

                    // Id and ApplicationURL must both be something other than the text "null";
                    // otherwise the credentials are reported as invalid.
                    if (!jobjDetail.getString("Id").contentEquals("null") && !jobjDetail.getString("ApplicationURL").contentEquals("null")) {

                        String appurl = jobjDetail.getString("ApplicationURL");
                        appurl = appurl.replaceAll("http://", "https://");

                        if (jobjDetail.has("UserName") && jobjDetail.getString("UserName") != null && jobjDetail.getString("UserName").length() > 0 && !jobjDetail.getString("UserName").equals("null")) {
                            localStorage.putString("userName", jobjDetail.getString("UserName").trim());
                        }

                        // An application URL containing either listed host is refused with
                        // str_cred_no, and nothing further is stored or requested.
                        if (appurl.contains("portal-test.example") || appurl.contains("portal.example")) {
                            MessageDialog.showCustomMessage(ValidateOtpActivity.this, getString(R.string.str_cred_no));
                        } else {
                            localStorage.putString("server", appurl);
                            // The gateway falls back to the application URL when ApiGateway is
                            // absent, empty or contains "null".
                            if (jobjDetail.has("ApiGateway")) {
                                if (jobjDetail.getString("ApiGateway") != null && jobjDetail.getString("ApiGateway").length() > 0 && !jobjDetail.getString("ApiGateway").contains("null")) {
                                    String apiurl = jobjDetail.getString("ApiGateway").replaceAll("http://", "https://");
                                    localStorage.putString("apigatewayserver", apiurl);
                                } else {
                                    String apiurl = appurl.replaceAll("http://", "https://");
                                    localStorage.putString("apigatewayserver", apiurl);
                                }
                            } else {
                                String apiurl = appurl.replaceAll("http://", "https://");
                                localStorage.putString("apigatewayserver", apiurl);
                            }

                            // The token comes from the outer reply object, not from the details
                            // object.
                            if (jobj.has("Token") && jobj.getString("Token") != null && jobj.getString("Token").length() > 0) {
                                localStorage.putString("token", jobj.getString("Token"));
                            }

                            // When IsLocationTrack is absent, location_track is left as it was
                            // stored.
                            if (jobjDetail.has("IsLocationTrack")) {
                                if (jobjDetail.getBoolean("IsLocationTrack")) {
                                    localStorage.putBoolean("location_track", jobjDetail.getBoolean("IsLocationTrack"));
                                } else {
                                    localStorage.putBoolean("location_track", false);
                                }
                            }

                            // server and apigatewayserver are written before InitUrls and
                            // CallLogin run; CallLogin goes through getWsClientListenerLocal
                            // rather than the listener used for the code check.
                            MyApplication.getInstance().InitUrls();
                            CallLogin(jobjDetail.getString("Id"));
                        }
                    } else {
                        MessageDialog.showCustomMessage(ValidateOtpActivity.this, getString(R.string.str_invalid_credentials));
                    }
                } else if (error == 1) {
                    Common.showToast(this, jobj.getString("ErrorMessage"));
                } else {
                    Common.showToast(this, result);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // The pattern matches a double-quote character, so quotes are stripped: a reply of
                // "Code expired" wrapped in quotes is shown as Code expired.
                Common.showToast(this, result.replaceAll("\\\"", ""));

            }

        } else {
            Common.showToast(this, result.replaceAll("\\\"", ""));

        }
    }

    /**
     * Errors reported this way for any request hide the progress view and show the message text as
     * it arrived.
     */
    @Override
    public void errorResponse(int requestCode, String response) {
        binding.aviotp.hide();
        Common.showToast(this, response);
    }

    /**
     * Any request that finds no connection hides the progress view and shows a fixed message.
     */
    @Override
    public void noInternetConnection(int requestCode) {
        binding.aviotp.hide();
        Common.showToast(this, "No Internet Connection");
    }

    /**
     * Shows the progress view again, because parseValidateOtp hid it, and fetches the user by id
     * under code 159.
     */
    private void CallLogin(String userId) {
        binding.aviotp.show();
        retrofit2.Call<JsonElement> getLogin = MyApplication.getWsClientListenerLocal().getUserDetailsByID(userId);
        WSUtils wsUtils = new WSUtils();
        wsUtils.requestForJsonObject(this, 159, getLogin, this);
    }

    /**
     * Every tile request from this class uses code 134, so all dashboard sources share the theme
     * handling in successResponse; it leaves the progress view as it already is.
     */
    private void CallDynamicTiles(String contentURL) {
        retrofit2.Call<JsonElement> getDynamicTiles = MyApplication.getWsClientListenerLocal().getDynamicTiles(contentURL);
        WSUtils wsUtils = new WSUtils();
        wsUtils.requestForJsonObject(this, 134, getDynamicTiles, this);
    }

    private void LoadAppTiles(int userType) {
        // When AppServer contains the listed host, the _jp URL set is used; in that set type 5 has
        // no entry of its own and falls through to the admin URL. Otherwise type 5 gets the
        // resident dashboard.
        if (MyApplication.getInstance().AppServer.contains("services.customer.example")) {
            if (userType == 6 ||
                    userType == 10 ||
                    userType == 35) {
                CallDynamicTiles(MyApplication.getInstance().url_dashboard_family_jp);
            } else if (userType == 2 || userType == 7) {
                CallDynamicTiles(MyApplication.getInstance().url_dashboard_staff_jp);
            } else {
                CallDynamicTiles(MyApplication.getInstance().url_dashboard_admin_jp);
            }
        } else {
            if (userType == 6 ||
                    userType == 10 ||
                    userType == 35) {
                CallDynamicTiles(MyApplication.getInstance().url_dashboard_family);
            } else if (userType == 5) {
                CallDynamicTiles(MyApplication.getInstance().url_dashboard_resident);
            } else if (userType == 2 || userType == 7) {
                CallDynamicTiles(MyApplication.getInstance().url_dashboard_staff);
            } else {
                CallDynamicTiles(MyApplication.getInstance().url_dashboard_admin);
            }
        }
    }

    /**
     * Resident lookup by the signed-in user's id; the reply is handled under code 136.
     */
    private void getResidentDetails() {

        retrofit2.Call<JsonElement> resCall = MyApplication.getWsClientListenerLocal().getResidentDetails(MyApplication.getInstance().user.id);
        WSUtils wsUtils = new WSUtils();
        wsUtils.requestForJsonObject(this, 136, resCall, this);
    }

    /**
     * User-group lookup by the signed-in user's id; the reply is handled under code 137.
     */
    private void getUsergroupDetails() {
        retrofit2.Call<JsonElement> userCall = MyApplication.getWsClientListenerLocal().getUserGroupDetails(MyApplication.getInstance().user.id);
        WSUtils wsUtils = new WSUtils();
        wsUtils.requestForJsonObject(this, 137, userCall, this);
    }

    /**
     * Final sign-in step, reached from the 134, 136 or 137 branches. It logs the sign-in, requests
     * the site key under code 145 and resets the first-run marker. It then stores SessionData and
     * is_loggedin, starts MainActivity in a fresh task, and closes both this screen and the login
     * screen.
     */
    private void RunActivity() {
        Common.AnalyticsLog("Login", "Signin", "MobileLogin");
        Common.CallUserActions("MobileLogin", "SignIn", this, this);

        getStripeDetails();

        HelpScreenusercondition();

        localStorage.putString("SessionData", MyApplication.getInstance().user.SessionData);
        localStorage.putBoolean("is_loggedin", true);

        Intent i = new Intent(ValidateOtpActivity.this, MainActivity.class);
        // CLEAR_TASK together with NEW_TASK clears the earlier activities from the task, so
        // pressing back in MainActivity does not return to these screens.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);

        finish();
        LoginActivity.loginActivity.finish();
    }


    /**
     * Writes an empty Onetime value into the Firsttime preferences; commit writes synchronously,
     * before the main screen is started.
     */
    private void HelpScreenusercondition() {
        SharedPreferences sharePreferences = getSharedPreferences("Firsttime", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharePreferences.edit();
        editor.putString("Onetime", "");
        editor.commit();
    }

    /**
     * Requests the value stored under StripeAppAPIKey for the user's siteId; the reply is handled
     * by case 145 of successResponse.
     */
    private void getStripeDetails() {

        Call<JsonElement> calSettings = MyApplication.getWsClientListenerLocal().getStripeKey(MyApplication.getInstance().user.siteId, "StripeAppAPIKey");

        WSUtils wsUtils = new WSUtils();
        wsUtils.requestForJsonObject(this, 145, calSettings, this);
    }

}
