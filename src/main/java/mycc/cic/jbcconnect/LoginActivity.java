/*
 * Runs the sign-in screen. It reads either a mobile number or a username and password, then chains
 * server requests through one listener: each request carries a numeric case code, and
 * successResponse switches on that code to store the reply and start the next step. The username
 * path runs authentication (138), then login (133), then the tile and theme request (134), then a
 * per-type lookup of resident (136) or user groups (137), and ends in RunActivity, which opens the
 * main screen. The mobile path sends request 158 and moves to the OTP screen. The steps share the
 * application-wide user object and LocalStorage, and each step reads values that earlier steps
 * wrote there.
 */
package mycc.cic.jbcconnect;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import mycc.cic.jbcconnect.AuthWebApi.IParserListener;
import mycc.cic.jbcconnect.AuthWebApi.WSUtils;
import mycc.cic.jbcconnect.Fragments.TermsFragment;
import mycc.cic.jbcconnect.Models.User;
import mycc.cic.jbcconnect.databinding.ActivityLoginJbcBinding;
import mycc.cic.jbcconnect.utils.Common;
import mycc.cic.jbcconnect.utils.ConnectionDetector;
import mycc.cic.jbcconnect.utils.LocalStorage;
import mycc.cic.jbcconnect.utils.MarshamallowUtils;
import mycc.cic.jbcconnect.utils.MessageDialog;
import mycc.cic.jbcconnect.utils.views.CustomTextView;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
* The login screen.
* */
public class LoginActivity extends AppCompatActivity implements IParserListener,  TextView.OnEditorActionListener, View.OnClickListener {

    /**
     * strEmail holds whichever identifier the active sign-in path read: the mobile number on the
     * mobile path, or the username on the username/password path. strPassword is set only on the
     * username/password path, and CallLogin and the password-reset hand-off both read it.
     */
    private String strEmail, strPassword, phonenumber;
    ConnectionDetector cd;
    /**
     * Assigned in onCreate to the most recently created instance of this screen.
     */
    public static LoginActivity loginActivity;
    private LocalStorage localStorage;
    /**
     * Request code sent with the permission prompt in EnableRuntimePermissionToAccessCamera.
     */
    public static final int RequestPermissionCode = 1;
    ActivityLoginJbcBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before the content view is set below, because
        // Android rejects window feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

//  Inits activity xml.
        loginActivity = this;
        // Data binding inflates the layout and returns the generated binding, and every view in
        // this class is reached through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login_jbc);
        localStorage = LocalStorage.getInstance(this);
        initcomponents();
    }

    //Init android resources
    private void initcomponents() {

        cd = new ConnectionDetector(this);
        // The explanation dialog appears only while contacts permission is missing; its Next
        // button then asks for the full set of permissions.
        if (!MarshamallowUtils.hasContactsPermission(this)){
            showCustomDialog();
        }
        binding.tvSignIn.setOnClickListener(this);
        binding.txtTermsConditions.setTypeface(MyApplication.getInstance().romanTypeface);
        binding.txtTermsConditions.setOnClickListener(this);
        // Pressing the keyboard action key in the mobile field starts mobile sign-in through
        // onEditorAction.
        binding.edtEmail.setOnEditorActionListener(this);
        // The progress indicator starts hidden; the request methods show it and the response
        // handlers hide it again.
        binding.avilogin.hide();
        binding.ccppicker.resetToDefaultCountry();
        binding.imgsignin.setOnClickListener(this);

    }

    //Interface for response
    @Override
    public void successResponse(int caseVal, Object response) {

        // Dispatches on the case code each call site passed to WSUtils. Each case either stores
        // data and fires the next request, or ends the chain by opening another screen or showing
        // a message.
        switch (caseVal) {
            //Got user access token from response of site key
            case 141:
                    // Reply to the token request from CallToken. The token is kept on the user and
                    // in storage, InitUrls runs, and login follows. A reply without access_token
                    // throws and shows the token failure dialog.
                    try {
                        JSONObject obj = new JSONObject(response.toString());
                        String access_token = obj.getString("access_token");
                        MyApplication.getInstance().user.getAccess_token = access_token;
                        localStorage.putString("access_token", access_token);
                        MyApplication.getInstance().InitUrls();
                        CallLogin();
                    } catch (JSONException j) {
                        j.printStackTrace();
                        MessageDialog.showCustomMessage(this, "Authentication token failure");
                    }
                break;

            //Got user details from response of site login
            case 133:
                try {
                    // The user object sits under the key named by the key_userinfo string
                    // resource. If that key is missing, JSONException is thrown; the catch hides
                    // the spinner and shows the invalid-response dialog.
                    JSONObject responseObject = new JSONObject(response.toString());
                    JSONObject dataObject = responseObject.getJSONObject(getString(R.string.key_userinfo));
                    Gson gson = new Gson();
                    // Gson replaces the shared user object entirely, so every later step,
                    // including the theme and role branches, reads this newly parsed instance.
                    MyApplication.getInstance().user = gson.fromJson(dataObject.toString(), User.class);

                    // Store the user data.
                    if (MyApplication.getInstance().user.id != null)
                        localStorage.putString("id", MyApplication.getInstance().user.id);
                    if (MyApplication.getInstance().user.userId != null)
                        localStorage.putString("userId", MyApplication.getInstance().user.userId);
                    // A userName is skipped when it is null, empty, or the literal text null.
                    if (MyApplication.getInstance().user.userName != null&& MyApplication.getInstance().user.userName.length() > 0 && !MyApplication.getInstance().user.userName.equals("null"))
                        localStorage.putString("userName", MyApplication.getInstance().user.userName);
                        localStorage.putString("password", strPassword);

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
                    // userType is a primitive int, so only non-zero values are written; a zero
                    // leaves any earlier stored value in place.
                    if (MyApplication.getInstance().user.userType != 0)
                        localStorage.putInt("userType", MyApplication.getInstance().user.userType);
                    if (MyApplication.getInstance().user.usertypeid != null)
                        localStorage.putString("usertypeid", MyApplication.getInstance().user.usertypeid);
                    if (MyApplication.getInstance().user.imgURL != null)
                        localStorage.putString("imgURL", MyApplication.getInstance().user.imgURL);
                    // nok is stored as a boolean under nok_person, unlike the string fields around
                    // it.
                    if (MyApplication.getInstance().user.nok != null)
                        localStorage.putBoolean("nok_person", MyApplication.getInstance().user.nok);
                    // contentTree is stored only when non-empty, and its presence decides below
                    // whether tiles come from it or from the built-in URLs.
                    if (MyApplication.getInstance().user.contentTree != null&& MyApplication.getInstance().user.contentTree.length() > 0)
                        localStorage.putString("contentTree", MyApplication.getInstance().user.contentTree);
                    if (MyApplication.getInstance().user.mood != null)
                        localStorage.putString("mood", MyApplication.getInstance().user.mood);
                    if (MyApplication.getInstance().user.showbanner != null)
                        localStorage.putString("showbanner", MyApplication.getInstance().user.showbanner);
                    if (MyApplication.getInstance().user.showresidents != null)
                        localStorage.putString("showresidents", MyApplication.getInstance().user.showresidents);

                    // login_name prefers the stored email and falls back to the typed identifier.
                    // For example, a profile with an email makes login_name that email even when a
                    // username was typed.
                    if (localStorage.getString("email", "").length() > 0)
                        localStorage.putString("login_name",  localStorage.getString("email", ""));
                    else
                        localStorage.putString("login_name", strEmail);

                    // Based on user type load the respective tiles.
                    int usertype = localStorage.getInt("userType", 0);
                    // Only user types 2, 5, 6, 7, 10 and 35 may continue; any other type ends the
                    // chain with the no-credentials dialog.
                    if (usertype == 2 || usertype == 7 || usertype == 6 || usertype == 10|| usertype == 35 || usertype == 5) {
                        // Getting tile details from local storage.
                        if (localStorage.getString("contentTree", "") != "" && localStorage.getString("contentTree", "").length() > 0) {
                            String strTileURL = localStorage.getString("contentTree", "").toLowerCase();
                            if (strTileURL.contains("[host_name]")) {
                                strTileURL = strTileURL.replace("http://[host_name]", "");
                                strTileURL = strTileURL.replace("https://[host_name]", "");
                                CallDynamicTiles(strTileURL);
                            } else if (strTileURL.contains("medialinks")) {
                                CallDynamicTiles(strTileURL);
                            } else {
                                CallDynamicTiles(strTileURL);
                            }

                        } else {
                            // Without a stored contentTree, the tile URL is picked from the
                            // built-in per-type dashboard URLs.
                            LoadAppTiles(usertype);
                        }
                    }
                    else {
                        // error dialog
                        MessageDialog.showCustomMessage(this,getString(R.string.str_cred_no));
                        binding.avilogin.hide();
                    }


                } catch (JSONException je) {
                    binding.avilogin.hide();
                    MessageDialog.showCustomMessage(this, getString(R.string.toast_invalid_response));
                }
                break;
/*CallDynamicTiles will return customer style as response*/
            case 134:
            case 135:
                // Both tile requests land here. The raw reply is kept on the user as SessionData,
                // and RunActivity persists it later.
                MyApplication.getInstance().user.SessionData = response.toString();
                try {
                    // Styling is read from the first element of the btntheme array. If the array
                    // or element is missing, the code throws and skips all settings below, but it
                    // still continues to the role checks after the catch.
                    JSONObject CusStyleArray = new JSONObject(response.toString()).getJSONArray("btntheme").getJSONObject(0);
                    if (CusStyleArray.has("btnfilter")) {
                        MyApplication.getInstance().user.btnfilter = CusStyleArray.getString("btnfilter");
                        localStorage.putString("btnfilter", MyApplication.getInstance().user.btnfilter);
                    }
                    if (CusStyleArray.has("showbanner")) {
                        MyApplication.getInstance().user.showbanner = CusStyleArray.getString("showbanner");
                        localStorage.putString("showbanner", MyApplication.getInstance().user.showbanner);
                    }
                    if (CusStyleArray.has("showresidents")) {
                        MyApplication.getInstance().user.showresidents = CusStyleArray.getString("showresidents");
                        localStorage.putString("showresidents",MyApplication.getInstance().user.showresidents);
                    }
                    if (CusStyleArray.has("btncolor")) {
                        MyApplication.getInstance().user.ThemeColor = CusStyleArray.getString("btncolor").toString();
                        localStorage.putString("theme", MyApplication.getInstance().user.ThemeColor);
                    }
                    if (CusStyleArray.has("backgroundimg")) {
                        MyApplication.getInstance().user.backgroundimg = CusStyleArray.getString("backgroundimg").toString();
                        localStorage.putString("backgroundimg", MyApplication.getInstance().user.backgroundimg);
                    }
                    if (CusStyleArray.has("tilegradientcolorstart")) {
                        MyApplication.getInstance().user.tilegradientcolorstart = CusStyleArray.getString("tilegradientcolorstart");
                        localStorage.putString("colorstart", MyApplication.getInstance().user.tilegradientcolorstart);
                    }
                    if (CusStyleArray.has("tilegradientcolorend")) {
                        MyApplication.getInstance().user.tilegradientcolorend = CusStyleArray.getString("tilegradientcolorend");
                        localStorage.putString("colorend", MyApplication.getInstance().user.tilegradientcolorend);
                    }
                    if (CusStyleArray.has("tilecorner")) {
                        // tilecorner arrives as text and is parsed to a float, so 12.5 gives
                        // 12.5f. A non-numeric value throws, is caught like the JSON errors, and
                        // skips every key after it.
                        MyApplication.getInstance().user.tilecorner = Float.parseFloat(CusStyleArray.getString("tilecorner"));
                        localStorage.putFloat("40", MyApplication.getInstance().user.tilecorner);
                    }
                    if (CusStyleArray.has("bannergradientcolorstart")) {
                        MyApplication.getInstance().user.bannergradientcolorstart = CusStyleArray.getString("bannergradientcolorstart");
                        localStorage.putString("bannerstart", MyApplication.getInstance().user.bannergradientcolorstart);
                    }
                    if (CusStyleArray.has("bannergradientcolorend")) {
                        MyApplication.getInstance().user.bannergradientcolorend = CusStyleArray.getString("bannergradientcolorend");
                        localStorage.putString("bannerend", MyApplication.getInstance().user.bannergradientcolorend);
                    }
                    if (CusStyleArray.has("bannerfontcolor")) {
                        MyApplication.getInstance().user.bannerfontcolor = CusStyleArray.getString("bannerfontcolor");
                        localStorage.putString("bannerfontcolor", MyApplication.getInstance().user.bannerfontcolor);
                    }
                    // hadchange records whether the server sent changedetails at all, apart from
                    // its value; checkchange in storage mirrors that presence flag.
                    if (CusStyleArray.has("changedetails")) {
                        MyApplication.getInstance().user.hadchange = true;
                        MyApplication.getInstance().user.changedetails = CusStyleArray.getBoolean("changedetails");
                        localStorage.putBoolean("changedetails", MyApplication.getInstance().user.changedetails);
                        localStorage.putBoolean("checkchange",true);
                    } else {
                        MyApplication.getInstance().user.hadchange = false;
                        localStorage.putBoolean("checkchange",false);
                    }
                    // These string settings are stored only when non-empty, so an empty or absent
                    // value leaves whatever an earlier sign-in stored.
                    if (CusStyleArray.has("showsos")&&CusStyleArray.getString("showsos")!=null&&CusStyleArray.getString("showsos").length()>0) {
                        MyApplication.getInstance().user.showsos =  CusStyleArray.getString("showsos");
                        localStorage.putString("showsos",MyApplication.getInstance().user.showsos);
                    }
                    if (CusStyleArray.has("readlocation")&&CusStyleArray.getString("readlocation")!=null&&CusStyleArray.getString("readlocation").length()>0) {
                        MyApplication.getInstance().user.readlocation =  CusStyleArray.getString("readlocation");
                        localStorage.putString("readlocation",MyApplication.getInstance().user.readlocation);
                    }
                    if (CusStyleArray.has("dashboardview")&&CusStyleArray.getString("dashboardview")!=null&&CusStyleArray.getString("dashboardview").length()>0) {
                        MyApplication.getInstance().user.dashboardview =  CusStyleArray.getString("dashboardview");
                        localStorage.putString("dashboardview",MyApplication.getInstance().user.dashboardview);
                    }

                    if (CusStyleArray.has("clientmood")) {
                        MyApplication.getInstance().user.clientmood = CusStyleArray.getBoolean("clientmood");
                        localStorage.putBoolean("clientmood", MyApplication.getInstance().user.clientmood);
                    }

                    if (CusStyleArray.has("backgroundgradientcolorstart")&&CusStyleArray.getString("backgroundgradientcolorstart")!=null&&CusStyleArray.getString("backgroundgradientcolorstart").length()>0) {
                        MyApplication.getInstance().user.backgroundgradientcolorstart =  CusStyleArray.getString("backgroundgradientcolorstart");
                        localStorage.putString("backgroundgradientcolorstart",MyApplication.getInstance().user.backgroundgradientcolorstart);
                    }
                    if (CusStyleArray.has("backgroundgradientcolorend")&&CusStyleArray.getString("backgroundgradientcolorend")!=null&&CusStyleArray.getString("backgroundgradientcolorend").length()>0) {
                        MyApplication.getInstance().user.backgroundgradientcolorend =  CusStyleArray.getString("backgroundgradientcolorend");
                        localStorage.putString("backgroundgradientcolorend",MyApplication.getInstance().user.backgroundgradientcolorend);
                    }
                    // Unlike most keys here, an absent IsPreferenceSet resets preferences_set to
                    // false.
                    if (CusStyleArray.has("IsPreferenceSet")) {
                        MyApplication.getInstance().user.IsPreferenceSet = CusStyleArray.getBoolean("IsPreferenceSet");
                        localStorage.putBoolean("preferences_set", MyApplication.getInstance().user.IsPreferenceSet);
                    }
                    else {
                        localStorage.putBoolean("preferences_set",false);
                    }
                } catch (Exception jsonEx) {
                    jsonEx.printStackTrace();
                }

                // When passwordReset is set, family types 6, 10 and 35 fetch resident details,
                // staff types 2 and 7 fetch user groups, and any other type, such as 5, goes
                // straight to RunActivity. When it is not set, the user is sent to the password
                // reset screen with the typed password as the old one, and this screen finishes.
                if (MyApplication.getInstance().user.passwordReset) {
                    if (MyApplication.getInstance().user.userType == 6 || MyApplication.getInstance().user.userType == 10|| MyApplication.getInstance().user.userType == 35)
                        getResidentDetails();
                    else if (MyApplication.getInstance().user.userType == 2|| MyApplication.getInstance().user.userType == 7)
                        getUsergroupDetails();
                    else
                        RunActivity();
                } else {
                    binding.avilogin.hide();
                    Intent intent = new Intent(this, PasswordresetActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putString(getString(R.string.bnd_oldpassword),strPassword);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                }
                break;
/*Getting resident details, returning the resident name in the reponse*/
            case 136:
                try {
                    // The reply must hold a residentname object. Inside it, id, name, siteid and
                    // moodIndicater are required (a missing one throws into the catch), while
                    // imgURL is optional.
                    JSONObject obj = new JSONObject(response.toString());
                    if (obj.has("residentname")) {
                        JSONObject residentdetail = obj.getJSONObject("residentname");
                        if (residentdetail.length() > 0) {
                            localStorage.putString("family_id", residentdetail.getString("id"));
                            localStorage.putString("family_name", residentdetail.getString("name"));
                            localStorage.putString("family_siteid", residentdetail.getString("siteid"));
                            localStorage.putString("family_mood",residentdetail.getString("moodIndicater"));
                            if (residentdetail.has("imgURL"))
                                localStorage.putString("family_profilepic", residentdetail.getString("imgURL"));

                            RunActivity();
                        } else {
                            binding.avilogin.hide();
                            Common.showToast(this, getString(R.string.str_no_resident));
                        }
                    } else {
                        binding.avilogin.hide();
                        Common.showToast(this, getString(R.string.str_reqlogin));
                    }
                } catch (JSONException j) {
                    j.printStackTrace();
                    binding.avilogin.hide();
                    Common.showToast(this, getString(R.string.str_reqlogin));
                }
                break;

            case 137:
                try {
                    // Each woInfo value is appended to the shared application list, which is
                    // stored in its toString form. An empty array, a parse error, or a failed
                    // request all still reach RunActivity, so user groups never block sign-in.
                    JSONArray jsonArray = new JSONArray(response.toString());
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jObj = jsonArray.getJSONObject(i);
                            String usergroup = jObj.getString("woInfo");
                            MyApplication.getInstance().listUsergroup.add(usergroup);
                        }
                        if (MyApplication.getInstance().listUsergroup.size() > 0)
                            localStorage.putString("staff_usergroup", MyApplication.getInstance().listUsergroup.toString());

                        RunActivity();
                    } else {

                        RunActivity();
                    }

                } catch (JSONException j) {
                    j.printStackTrace();
                    RunActivity();
                }
                break;
/*Need to initialize URL after getting url from authWebApiUrl, then CallLogin() functions will differ*/
            case 138:
                try {
                    JSONObject jsonObject1 = new JSONObject(response.toString());
                    // org.json returns the text null for a JSON null, so a null Id or
                    // ApplicationURL is caught by comparing against that text and reported as
                    // invalid credentials.
                    if (jsonObject1.getString("Id").contentEquals("null") || jsonObject1.getString("ApplicationURL").contentEquals("null")) {
                        binding.avilogin.hide();
                        MessageDialog.showCustomMessage(this, getString(R.string.str_invalid_credentials));
                    } else {
                        // original_url
                        String url = jsonObject1.getString("ApplicationURL").replaceAll("http://","https://");
                        // The server's UserName, trimmed, replaces the stored userName when it is
                        // present, non-empty and not the text null.
                        if (jsonObject1.has("UserName")&&jsonObject1.getString("UserName") != null && jsonObject1.getString("UserName").length()>0 && !jsonObject1.getString("UserName").equals("null"))
                            localStorage.putString("userName",jsonObject1.getString("UserName").trim());
                        // Checking whether url is production url.
                        if (url.contains("platform-test.example")||url.contains("platform.example")){
                            MessageDialog.showCustomMessage(this, getString(R.string.str_cred_no));
                            binding.avilogin.hide();
                        }else {
                            localStorage.putString("server", url);
                            //ApiGateway
                            if (jsonObject1.has("ApiGateway")) {
                                if (jsonObject1.getString("ApiGateway") != null && jsonObject1.getString("ApiGateway").length() > 0 && !jsonObject1.getString("ApiGateway").contains("null")) {
                                    localStorage.putString("apigatewayserver", jsonObject1.getString("ApiGateway").replaceAll("http://", "https://"));
                                }else{
                                    localStorage.putString("apigatewayserver", url.replaceAll("http://", "https://"));
                                }
                            }else {
                                localStorage.putString("apigatewayserver", url.replaceAll("http://", "https://"));
                            }
                            //IsLocationTrack : If true we will track user location else wont track.
                            if (jsonObject1.has("IsLocationTrack")){
                                if(jsonObject1.getBoolean("IsLocationTrack")){
                                    localStorage.putBoolean("location_track",jsonObject1.getBoolean("IsLocationTrack"));
                                }else {
                                    localStorage.putBoolean("location_track",false);
                                }
                            }
                            // InitUrls runs after both server values are stored and before
                            // CallLogin issues the login request.
                            MyApplication.getInstance().InitUrls();
                            CallLogin();
                        }

                    }
                } catch (JSONException j) {
                    binding.avilogin.hide();
                    j.printStackTrace();
                }
                break;

/*Get key of stripe payment, get publishablekey from the response and store in local storage*/
            case 145:
                try {
                    // The publishable payment key is the KeyValue of the first SiteSettings entry.
                    // An empty array clears only the in-memory key and leaves the stored one; a
                    // reply without SiteSettings changes neither.
                    JSONObject jsonStripeKeyobj = new JSONObject(response.toString());
                    if (jsonStripeKeyobj.has("SiteSettings")) {
                        JSONArray keyArray = jsonStripeKeyobj.getJSONArray("SiteSettings");
                        if (keyArray != null && keyArray.length() > 0) {
                            JSONObject jsonObject_App = keyArray.getJSONObject(0);
                            MyApplication.PUBLISHABLE_KEY = jsonObject_App.getString("KeyValue");
                            localStorage.putString("publishablekey", MyApplication.getInstance().PUBLISHABLE_KEY);
                        } else {
                            MyApplication.PUBLISHABLE_KEY = "";
                        }
                    }
                } catch (JSONException j) {
                    j.printStackTrace();
                }
                break;
            // The mobile authentication reply from CallAuthentication is passed to
            // parseMobileNumber once the spinner is hidden.
            case 158:
                binding.avilogin.hide();
                parseMobileNumber(response.toString());
                break;
            default:
                break;
        }
    }

    //Function to parse mobile response
    private void parseMobileNumber(String response) {

        // A reply that is not valid JSON is shown as-is in a dialog with its double-quote
        // characters removed, so a quoted Not found appears as Not found.
        if (Common.isJSONValid(response)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // Error 0 means the code was sent: its Response text is toasted and the OTP screen
                // opens. Error 1 shows ErrorMessage in a dialog, and any other value toasts the
                // raw reply. A missing key throws into the catch below.
                int Error = jsonObject.getInt("Error");
                if (Error==0){
                    String message = jsonObject.getString("Response");
                    Common.showToast(this,message);
                    Bundle bundle = new Bundle();
                    // The picker has no number field registered, so its country code is what it holds; the
                    // served picker's getFullNumber() needs a registered field.
                    bundle.putString("countrycode", binding.ccppicker.getSelectedCountryCode());
                    bundle.putString("forgotInput", binding.edtEmail.getText().toString().trim());
                    // formatInput joins code and number with no separator, so code 44 and input
                    // 7700900 give 447700900.
                    bundle.putString("formatInput", binding.ccppicker.getSelectedCountryCode()+binding.edtEmail.getText().toString().trim());
                    Common.startNewActivity(this,ValidateOtpActivity.class,false,bundle);
                }else if (Error == 1){
                    String message = jsonObject.getString("ErrorMessage");
                    MessageDialog.showCustomMessage(this,message);
                }else {
                    Common.showToast(this,response);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                MessageDialog.showCustomMessage(this, response.replaceAll("\\\"",""));
            }
        }
        else {
            MessageDialog.showCustomMessage(this, response.replaceAll("\\\"",""));
        }
    }

    /**
     * Picks a built-in dashboard URL by user type, using the _jp set when AppServer contains one
     * specific host name and the regular set otherwise. The _jp set has no resident branch, so
     * type 5 there takes the final branch.
     */
    private void LoadAppTiles(int usertype) {
        if (MyApplication.getInstance().AppServer.contains("services.customer-one.example")) {
            if (usertype == 6||usertype == 10|| usertype == 35)//JBC Family.
                CallDynamicTiles(MyApplication.getInstance().url_dashboard_family_jp);
            else if (usertype == 2|| usertype == 7)//JBC Staff.
                CallDynamicTiles(MyApplication.getInstance().url_dashboard_staff_jp);
            else //JBC Admin.
                CallDynamicTiles(MyApplication.getInstance().url_dashboard_admin_jp);

        } else {
            if (usertype == 6|| usertype == 10|| usertype == 35)//JBC Family.
                CallDynamicTiles(MyApplication.getInstance().url_dashboard_family);
            else if (usertype == 5)//JBC Resident.
                CallDynamicTiles(MyApplication.getInstance().url_dashboard_resident);
            else if (usertype == 2|| usertype == 7)//JBC Staff.
                CallDynamicTiles(MyApplication.getInstance().url_dashboard_staff);
            else //JBC Admin.
                CallDynamicTiles(MyApplication.getInstance().url_dashboard_admin);
        }
    }

    /**
     * Server-side failures always hide the spinner first, then show a message per request. A
     * user-group failure (137) still completes sign-in, and codes without a case, such as 145 and
     * 158, end with no message.
     */
    @Override
    public void unSuccessResponse(int caseVal, Object response) {
        binding.avilogin.hide();
        switch (caseVal) {

            case 141:
                MessageDialog.showCustomMessage(this, "Authentication token failure");
                break;

            case 133:
                MessageDialog.showCustomMessage(this, getString(R.string.str_invalid_credentials));
                break;

            case 134:
            case 135:
                MessageDialog.showCustomMessage(this, getString(R.string.str_fail_content));
                break;

            case 136:
                Common.showToast(this, getString(R.string.str_no_resident));
                break;

            case 137:
                RunActivity();
                break;

            case 138:
                MessageDialog.showCustomMessage(this, getString(R.string.str_invalid_credentials));
                break;

            default:
                break;
        }
    }

    /**
     * Follows the same mapping as unSuccessResponse and differs only in the message strings for
     * 133 and for the tile requests.
     */
    @Override
    public void errorResponse(int caseVal, String message) {
        binding.avilogin.hide();
        switch (caseVal) {
            case 141:
                MessageDialog.showCustomMessage(this, "Authentication token failure");
                break;
            case 133:
                MessageDialog.showCustomMessage(this, getString(R.string.str_cred_no));
                break;

            case 134:
            case 135:
                MessageDialog.showCustomMessage(this, getString(R.string.str_no_content));
                break;
            case 136:
                Common.showToast(this, getString(R.string.str_no_resident));
                break;
            case 137:
                RunActivity();
                break;
            case 138:
                MessageDialog.showCustomMessage(this, getString(R.string.str_invalid_credentials));
                break;
            default:
                break;
        }

    }

    @Override
    public void noInternetConnection(int caseVal) {
        // Shows the same no-connection toast whatever the request code.
        Common.showToast(this, getString(R.string.toast_no_connection));
    }

    //Provide multiple permissions at a time
    public void EnableRuntimePermissionToAccessCamera() {

        // Asks for contacts, storage, camera and audio permissions in a single system prompt
        // tagged with RequestPermissionCode.
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, RequestPermissionCode);
    }

    /**
    * After successful login it runs this Activity.*/
    private void RunActivity() {
        // Push topics are named after the site id and the user id, so messages sent to either
        // topic reach this device.
        FirebaseMessaging.getInstance().subscribeToTopic(MyApplication.getInstance().user.siteId);
        FirebaseMessaging.getInstance().subscribeToTopic(MyApplication.getInstance().user.id);
        Common.CallUserActions("Login","SignIn",LoginActivity.this,this);
        Common.AnalyticsLog("Login", "Signin","Login");
        // The payment key request is fired before the screen finishes, and its reply is handled
        // under case 145.
        getStripeDetails();
        HelpScreenusercondition();
        // SessionData is the raw tile and theme reply saved in case 134/135; is_loggedin marks
        // sign-in as complete.
        localStorage.putString("SessionData", MyApplication.getInstance().user.SessionData);
        localStorage.putBoolean("is_loggedin", true);
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // CLEAR_TASK together with NEW_TASK starts the main screen as the only activity in a fresh
        // task, so Back cannot return to this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    private void HelpScreenusercondition()
    {
        // Resets the Onetime entry of the Firsttime preferences to an empty string; commit writes
        // synchronously before the main screen starts.
        SharedPreferences prefs = getSharedPreferences("Firsttime", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Onetime", "");
        editor.commit();
    }

    // Login: Get AuthWebApi
    private void CallAuthentication(Boolean isemail) {
        binding.avilogin.show();
        Call<JsonElement> call;
        // Username sign-in sends the typed credentials with the fixed tag JBC and is answered
        // under 138. The mobile path sends the selected country code and the number with spaces
        // removed (7700 900 123 becomes 7700900123) and is answered under 158.
        if (isemail){
            call = MyApplication.getWsCICListener().userAuthentication(strEmail, strPassword, "JBC");
        }else {
            String ccp_number = binding.ccppicker.getSelectedCountryCode();
            String numberWithoutSpace = binding.edtEmail.getText().toString().trim().replaceAll(" ","");
            call = MyApplication.getWsCICListener().AuthenticateMobile(numberWithoutSpace,"",ccp_number,"JBC");
        }
        WSUtils wsUtils = new WSUtils();
        int caseVal = isemail? 138:158;
        wsUtils.requestForJsonObject(this, caseVal, call, this);
    }

    // Calling the token service.
    private void CallToken(){
        // SiteKey and Token Key creation.
        FormBody formBody = new FormBody.Builder()
                .addEncoded(getString(R.string.str_token_user), strEmail)
                .addEncoded(getString(R.string.str_token_pass), strPassword)
                .addEncoded(getString(R.string.str_token_grant), "password")
                .build();

        // The password-grant form takes its field names from string resources, and the token reply
        // arrives under 141.
        Call<JsonElement> call = MyApplication.getWsClientListenerLocal().getSiteToken(formBody);
        WSUtils wsUtils = new WSUtils();
        wsUtils.requestForJsonObject(this, 141, call, this);
    }

    /**
    * On success authentication and getting master server it calls and hit the login api.*/
    private void CallLogin() {
        binding.avilogin.show();
        // Depends on strEmail and strPassword holding the typed credentials and on InitUrls having
        // run just before.
        Call<JsonElement> call = MyApplication.getWsClientListenerLocal().UserLogin(strEmail, strPassword);
        WSUtils wsUtils = new WSUtils();
        wsUtils.requestForJsonObject(this, 133, call, this);
    }

    /**
     * On login success calling this api to load the tiles.*/
    private void CallDynamicTiles(String dynamicTiles_url) {
        // Every tile URL, whether from contentTree or the built-in set, shares code 134.
        Call<JsonElement> call = MyApplication.getWsClientListenerLocal().getDynamicTiles(dynamicTiles_url);
        WSUtils wsUtils = new WSUtils();
        wsUtils.requestForJsonObject(this, 134, call, this);
    }

    /**
    * On login success calling this api to load the tiles.*/
    private void CallNDVRTiles() {
        // Asks for tiles by site id and user type; reply code 135 is handled exactly like 134.
        Call<JsonElement> call = MyApplication.getWsClientListenerLocal().CustomerDynamicTiles(MyApplication.getInstance().user.siteId, String.valueOf(MyApplication.getInstance().user.userType));
        WSUtils wsUtils = new WSUtils();
        wsUtils.requestForJsonObject(this, 135, call, this);
    }

    /**
    * On login success calling this api to get family residents in case of family residents only.*/
    private void getResidentDetails() {
        // Keyed by the signed-in user's id and answered under 136.
        Call<JsonElement> call = MyApplication.getWsClientListenerLocal().getResidentDetails(MyApplication.getInstance().user.id);
        WSUtils wsUtils = new WSUtils();
        wsUtils.requestForJsonObject(this, 136, call, this);
    }

    /**
    * On login success calling this api to get staff usergroup in case of staff users only.*/
    private void getUsergroupDetails() {
        // Keyed by the signed-in user's id and answered under 137.
        Call<JsonElement> call = MyApplication.getWsClientListenerLocal().getUserGroupDetails(MyApplication.getInstance().user.id);
        WSUtils wsUtils = new WSUtils();
        wsUtils.requestForJsonObject(this, 137, call, this);
    }

    /**
     * Get key of stripe payment*/
    private void getStripeDetails() {
        // Requests the StripeAppAPIKey site setting for the user's site; the reply is answered
        // under 145.
        Call<JsonElement> call = MyApplication.getWsClientListenerLocal().getStripeKey(MyApplication.getInstance().user.siteId, "StripeAppAPIKey");
        WSUtils wsUtils = new WSUtils();
        wsUtils.requestForJsonObject(this, 145, call, this);
    }

    /****
    * Helper to hide keyboard
    */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Using the decor view's window token hides the keyboard whichever view currently holds
        // focus.
        imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getRootView().getWindowToken(), 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
    * Captures click event in keyboard*/
    @Override
    public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
        // Only editor action id 6 starts mobile sign-in. Returning true after the empty-input
        // toast consumes the event, while returning false lets default handling continue.
        if (id == 6) {
            strEmail = binding.edtEmail.getText().toString().trim();
            if (strEmail.length() == 0){
                Common.showToast(this, "Please enter mobile number");
                hideKeyboard();
                return true;
            }
            CallAuthentication(false);
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Every click first hides the keyboard, before any branch runs.
        hideKeyboard();
        switch (v.getId()) {
            // The image button always takes the mobile path, without the connectivity check that
            // the text button makes.
            case R.id.imgsignin:
                strEmail = binding.edtEmail.getText().toString().trim();
                if (strEmail.length() == 0) {
                    Common.showToast(this, "Please enter mobile number");
                } else {
                    CallAuthentication(false);
                }
                break;
            case R.id.tvSignIn:
                    if (cd.isConnectingToInternet()) {
                        strEmail = binding.edtEmail.getText().toString().trim();
                        // A non-empty mobile field takes precedence. Username and password are
                        // read only when it is empty, and each must be non-empty before
                        // CallAuthentication(true) runs.
                        if (strEmail.length() > 0) {
                            CallAuthentication(false);
                        }
                        else {
                            strEmail = binding.edtEmailAddress.getText().toString().trim();
                            strPassword = binding.password.getText().toString().trim();
                            if (strEmail.length() == 0) {
                                Common.showToast(this, "Please enter username");
                            } else if (strPassword.length() == 0) {
                                Common.showToast(this, "Please enter password");
                            } else {
                                CallAuthentication(true);
                            }

                        }
                    } else {
                        Common.showToast(this, getString(R.string.toast_no_connection));
                    }

                break;
            case R.id.txtTermsConditions:
                    if (cd.isConnectingToInternet()) {
                        Bundle bndTerms = new Bundle();
                        bndTerms.putString("Key", "Terms");
                        TermsFragment fragmentTerms = new TermsFragment();
                        fragmentTerms.setArguments(bndTerms);
                        // The terms fragment is added over the activity content and pushed on the
                        // back stack so Back removes it; commitAllowingStateLoss lets the commit
                        // run even after state has been saved.
                        getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragmentTerms)
                                .addToBackStack(null).commitAllowingStateLoss();
                    } else {
                        Common.showToast(this, getString(R.string.toast_no_connection));
                    }


                break;

        }
    }
    private void showCustomDialog() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_info);
        // The dialog cannot be cancelled, so it closes only through Next, which also requests the
        // permissions.
        dialog.setCancelable(false);

        LinearLayout imagelayout = dialog.findViewById(R.id.image_layout);
        // The shared dialog_info layout is trimmed down to the title, the description and the Next
        // button by hiding its other views.
        imagelayout.setVisibility(View.GONE);

        TextView heading = dialog.findViewById(R.id.dialog_titile);
        heading.setVisibility(View.VISIBLE);

        AppCompatButton b_closee = dialog.findViewById(R.id.bt_closeapplication);
        AppCompatButton b_close = dialog.findViewById(R.id.bt_close);

        b_closee.setVisibility(View.GONE);
        b_close.setVisibility(View.GONE);

        CustomTextView tvnext = dialog.findViewById(R.id.tvNextdialog);
        tvnext.setVisibility(View.VISIBLE);

        // Layout params are copied from the dialog window and applied after show(), so the shown
        // window wraps its content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialog.findViewById(R.id.tvNextdialog).setOnClickListener(v -> {
            EnableRuntimePermissionToAccessCamera();
            dialog.dismiss();
        });

        TextView txtpolicy = dialog.findViewById(R.id.txtpolicy);
        TextView txttermsandcondition = dialog.findViewById(R.id.termsandcondition);
        TextView txtcontent = dialog.findViewById(R.id.content1);
        TextView txtAndText = dialog.findViewById(R.id.andtext);
        TextView appname = dialog.findViewById(R.id.appname_heading);

        txtpolicy.setVisibility(View.GONE);
        txttermsandcondition.setVisibility(View.GONE);
        txtcontent.setVisibility(View.GONE);
        txtAndText.setVisibility(View.GONE);
        appname.setVisibility(View.GONE);

        String appName = getString(R.string.app_name);
        // The description is built from the app name resource, so both mentions of the name follow
        // it.
        String permission = appName+ " needs access to your Contacts, Camera, Storage, Audio and Location to be able to intreact with the app. \n\n(Security note : "+ appName+" does not source its data from contacts in your phone book)";
        TextView description = dialog.findViewById(R.id.content);
        description.setText(permission);

        dialog.show();
        dialog.getWindow().setAttributes(lp);

    }
}
