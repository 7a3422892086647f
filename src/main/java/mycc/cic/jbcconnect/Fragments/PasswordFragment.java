/*
 * Lets a signed-in user change their password by checking three form fields locally, then sending
 * the stored user id with the old and new passwords through the Retrofit web client. The
 * IParserListener callbacks below handle the reply. Request code 162 links the call made in the
 * click handler to the branch in successResponse. On success, the new password replaces the stored
 * one and a home fragment takes over the screen; every other outcome hides the loading dialog and
 * shows a message. Init must run before any callback, since the callbacks read the fields it sets.
 */
package mycc.cic.jbcconnect.Fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;

import com.google.gson.JsonElement;

import mycc.cic.jbcconnect.AuthWebApi.IParserListener;
import mycc.cic.jbcconnect.AuthWebApi.WSUtils;
import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.utils.Common;
import mycc.cic.jbcconnect.utils.LocalStorage;
import mycc.cic.jbcconnect.utils.MessageDialog;
import mycc.cic.jbcconnect.utils.views.CustomEditText;

import retrofit2.Call;

public class PasswordFragment extends BaseFragment implements IParserListener {
    View v;

    CustomEditText edtoldpassword, edtnewpassword, edtretypepassword;

    LocalStorage localStorage;

    @Override
    public void onStart() {
        super.onStart();
        Bundle bundle = getArguments();
        // The title is stored under a key taken from a string resource, so whoever builds the
        // arguments must use that same resource as the key.
        String pgTitle = bundle.getString(getString(R.string.str_page_title));
        MainActivity.textViewHome.setText(pgTitle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.activity_passwordreset, container, false);
        Init(v);
        return v;
    }

    private void Init(View v) {
        localStorage = LocalStorage.getInstance(activity);
        LinearLayout layresetpwd = (LinearLayout) v.findViewById(R.id.layresetpwd);
        LinearLayout layChangepassword = (LinearLayout) v.findViewById(R.id.layChangepassword);

        // The inflated layout holds both the reset form and the change form; only the change form
        // is shown here.
        layresetpwd.setVisibility(View.GONE);
        layChangepassword.setVisibility(View.VISIBLE);

        edtoldpassword = (CustomEditText) v.findViewById(R.id.edtoldpassword);
        edtnewpassword = (CustomEditText) v.findViewById(R.id.edtnewpassword);
        edtretypepassword = (CustomEditText) v.findViewById(R.id.edtretypepassword);
        Button btnchangepassword = (Button) v.findViewById(R.id.btnchangepassword);
        btnchangepassword.setTypeface(MyApplication.getInstance().romanTypeface);
        // The button background is tinted with the user's theme colour, which must be a string
        // Color.parseColor accepts.
        btnchangepassword.getBackground().setColorFilter(Color.parseColor(MyApplication.getInstance().user.ThemeColor), PorterDuff.Mode.SRC_ATOP);
        btnchangepassword.setOnClickListener(view -> {
            // Checks run in order and stop at the first failure: empty old password, empty new
            // password, empty retype, then mismatch. A field holding only spaces counts as empty
            // and is cleared.
            if (edtoldpassword.getText().toString().trim().length() == 0) {
                edtoldpassword.setText("");
                MessageDialog.showCustomMessage(activity, getString(R.string.toast_password_old));

            } else if (edtnewpassword.getText().toString().trim().length() == 0) {
                edtnewpassword.setText("");
                MessageDialog.showCustomMessage(activity, getString(R.string.toast_password_type));

            } else if (edtretypepassword.getText().toString().trim().length() == 0) {
                edtretypepassword.setText("");
                MessageDialog.showCustomMessage(activity, getString(R.string.toast_password_type_dupl));

            } else if (!edtnewpassword.getText().toString().trim().contentEquals(edtretypepassword.getText().toString().trim())) {

                // Both values are compared after trimming, so "abc " and "abc" match, and the
                // trimmed value is the one sent.
                MessageDialog.showCustomMessage(activity, getString(R.string.toast_password_exception));

            } else {
                try {
                    // A failure to hide the keyboard is only logged, so the request still goes
                    // out.
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Common.showLoadingDialog(activity, "Changing password...");
                // The user id comes from local storage under "id" and defaults to "" when absent.
                Call<JsonElement> call = MyApplication.getWsClientListenerLocal().resetPassword(localStorage.getString("id", ""), edtoldpassword.getText().toString().trim(), edtnewpassword.getText().toString().trim());
                new WSUtils();
                // The outcome arrives in one of the four listener methods below, tagged with
                // request code 162.
                WSUtils.requestForJsonObject(activity, 162, call, this);
            }
        });
    }

    @Override
    public void successResponse(int requestCode, Object response) {
        Common.hideLoadingDialog();
        switch (requestCode) {
            case 162:
                // Success is detected by the quoted token "Success" appearing anywhere in the
                // response text, not by parsing the JSON.
                if(response.toString().contains("\"Success\""))
                {
                    Common.CallUserActions("ChangePassword", "ChangePassword", activity, PasswordFragment.this);
                    // Keeps the locally stored password in step with the server, so later reads of
                    // "password" get the new value.
                    localStorage.putString("password", edtnewpassword.getText().toString().trim());
                    Common.showToast(activity, "Password updated successfully");
                    FragmentTransaction fragmentTransaction1 = getFragmentManager().beginTransaction();
                    HomeFragment_Dynamic hm1 =new HomeFragment_Dynamic();
                    // Replaces the content of homeFragment with a new home fragment; the back
                    // stack entry lets Back return to this screen.
                    fragmentTransaction1.replace(R.id.homeFragment, hm1,"HomeFragment_Dynamic");
                    fragmentTransaction1.addToBackStack("HomeFragment_Dynamic");
                    fragmentTransaction1.commit();
                }
                else
                {
                    // Any other reply is shown to the user as its raw text.
                    MessageDialog.showCustomMessage(activity, response.toString());
                }
                break;
        }
    }

    @Override
    public void unSuccessResponse(int requestCode, Object response) {
        Common.hideLoadingDialog();
        // A rejected request and a transport error both end in the same str_reqlogin message.
        MessageDialog.showCustomMessage(activity, getString(R.string.str_reqlogin));
    }

    @Override
    public void errorResponse(int requestCode, String errorMessage) {
        Common.hideLoadingDialog();
        MessageDialog.showCustomMessage(activity, getString(R.string.str_reqlogin));
    }

    @Override
    public void noInternetConnection(int requestCode) {
        Common.hideLoadingDialog();
        MessageDialog.showCustomMessage(activity, getString(R.string.toast_no_connection));
    }

}
