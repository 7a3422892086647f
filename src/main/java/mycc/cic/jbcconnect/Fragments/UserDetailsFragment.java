/*
 * Lets the signed-in user edit first name, last name, email, mobile number, country code and
 * profile picture, prefilling each from LocalStorage and locking email and mobile once they hold a
 * value. Tapping the picture offers gallery or camera; permission results and picker results come
 * back through onRequestPermissionsResult and onActivityResult, which point the shared file field
 * at a JPEG and set upflag. Save validates the names and email, then PostUserDetails sends a
 * multipart form carrying either that JPEG or the stored image URL. A server reply triggers
 * CallLogin, which re-fetches the profile under request code 133; successResponse writes it into
 * LocalStorage and the main activity header and re-applies the field locks.
 */
package mycc.cic.jbcconnect.Fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.hbb20.CountryCodePicker;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import mycc.cic.jbcconnect.AuthWebApi.IParserListener;
import mycc.cic.jbcconnect.AuthWebApi.WSUtils;
import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.Models.TempUser;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.utils.Common;
import mycc.cic.jbcconnect.utils.ConnectionDetector;
import mycc.cic.jbcconnect.utils.LocalStorage;
import mycc.cic.jbcconnect.utils.MarshamallowUtils;
import mycc.cic.jbcconnect.utils.MessageDialog;
import mycc.cic.jbcconnect.utils.views.CustomEditText;
import mycc.cic.jbcconnect.utils.views.CustomTextView;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as both the click handler for its own views and the IParserListener for the profile
 * refresh, so the web callbacks below must be matched on request code 133.
 */
public class UserDetailsFragment extends BaseFragment implements View.OnClickListener, IParserListener {

    CustomEditText edtfirstname, edtlastname, edtmobile, edtemail;
    CircularImageView imgpickimage;
    CustomTextView txtfilename;
    private Uri selectedImage = null;
    LocalStorage localStorage;
    public String imagePath = "";
    /**
     * Shared target JPEG: createImageFile sets it for the camera, ExtractPath sets it for the
     * gallery, and saveFile later sends its path to PostUserDetails.
     */
    File file = null;
    /**
     * Becomes true once a camera or gallery image has been stored in file; on save it decides
     * between saveFile and saveWithOutFile. A cancelled picker leaves it unchanged.
     */
    private Boolean upflag = false;
    String fname;
    /**
     * Request code used only by EnableRuntimePermissionToAccessCamera; the picker buttons use 1001
     * and 1002 instead.
     */
    public static final int RequestPermissionCode = 1;
    ProgressBar pgUser;
    private ConnectionDetector cd;
    CountryCodePicker ccpdetails;
    /**
     * Stored phone number; a non-empty value makes the mobile field read-only and the country
     * picker unclickable.
     */
    String fullnumber = "";
    private Bitmap bitmap, bitmapRotate;
    /**
     * FileProvider content URI handed to the camera as EXTRA_OUTPUT and reloaded into the avatar
     * when request 600 returns.
     */
    private Uri IMAGE_CAPTURE_URI;

    @Override
    public void onStart() {
        super.onStart();
        // The page title comes from the arguments Bundle under the key named by str_page_title;
        // without arguments the fixed modify-details title is shown.
        if (getArguments() != null) {
            String pageTitle = getArguments().getString(getString(R.string.str_page_title));
            MainActivity.textViewHome.setText(pageTitle);
        } else {
            MainActivity.textViewHome.setText(R.string.sm_modifydetails);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_userdetails, null, false);

        // Replaces any existing VM policy with one built from an empty builder, so no VM-level
        // StrictMode detections stay enabled while this screen runs.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        localStorage = LocalStorage.getInstance(activity);
        edtfirstname = (CustomEditText) view.findViewById(R.id.edtfirstname);

        edtlastname = (CustomEditText) view.findViewById(R.id.edtlastname);

        edtmobile = (CustomEditText) view.findViewById(R.id.edtmobile);

        edtemail = (CustomEditText) view.findViewById(R.id.edtemail);

        ccpdetails = (CountryCodePicker) view.findViewById(R.id.ccpprofdetails);

        // Each setText is followed by setSelection(length) so the cursor starts after the
        // prefilled text rather than at position zero.
        edtfirstname.setText(localStorage.getString("firstName", ""));
        edtfirstname.setSelection(edtfirstname.length());

        edtlastname.setText(localStorage.getString("lastName", ""));
        edtlastname.setSelection(edtlastname.length());

        edtemail.setText(localStorage.getString("email", ""));
        // A stored email cannot be edited: the field loses focusability, turns grey and, when
        // tapped, routes to the edtemail case in onClick, which explains why.
        if (edtemail.getText().toString().length() > 0) {
            edtemail.setFocusable(false);
            edtemail.setTextColor(getResources().getColor(R.color.grey_20));
            edtemail.setOnClickListener(this);
        }

        CustomTextView btnchoosefile = (CustomTextView) view.findViewById(R.id.btnchoosefile);
        btnchoosefile.setOnClickListener(this);

        txtfilename = (CustomTextView) view.findViewById(R.id.txtfilename);

        Button btnsave = (Button) view.findViewById(R.id.btnsave);

        pgUser = (ProgressBar) view.findViewById(R.id.progressbaruser);
        btnsave.setTypeface(MyApplication.getInstance().romanTypeface);
        btnsave.setOnClickListener(this);

        fullnumber = localStorage.getString("phoneNumber", "");

        // The stored code must be a decimal string such as "91"; parseInt turns it into 91 for the
        // picker, and parseInt throws on anything else. toUpperCase has no effect on digits.
        if (localStorage.getString("countrycode", "") != null && localStorage.getString("countrycode", "").length() > 0) {
            ccpdetails.setVisibility(View.VISIBLE);
            ccpdetails.setCountryForPhoneCode(Integer.parseInt(localStorage.getString("countrycode", "").toUpperCase()));
        } else {
            ccpdetails.setVisibility(View.VISIBLE);
            ccpdetails.resetToDefaultCountry();
        }


        edtmobile.setText(fullnumber);
        if (fullnumber.length() > 0) {
            edtmobile.setFocusable(false);
            edtmobile.setTextColor(getResources().getColor(R.color.grey_20));
            edtmobile.setOnClickListener(this);
            ccpdetails.setCcpClickable(false);
        } else {
            // Only a blank number gets the 10-character input limit; a stored number is shown as
            // is, whatever its length.
            edtmobile.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        }
        // The save button is tinted with the stored theme colour; an empty or malformed value
        // makes Color.parseColor throw, which is caught so the button keeps its default
        // background.
        try {
            btnsave.getBackground().setColorFilter(Color.parseColor(localStorage.getString("theme", "")), PorterDuff.Mode.SRC_ATOP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        imgpickimage = (CircularImageView) view.findViewById(R.id.imgpickimage);
        imgpickimage.setOnClickListener(this);
        // A data URI in local storage is decoded from the comma after its data: header.
        if (localStorage.getString("imgURL", "").contains("data:image")) {
            // The substring starts at the comma itself, so the decoded text still begins with that
            // separator character.
            String encodedString = localStorage.getString("imgURL", "").substring(localStorage.getString("imgURL", "").indexOf(","));
            byte[] encodeByte = Base64.decode(encodedString.getBytes(), Base64.DEFAULT);
            // decodeByteArray returns null when the bytes are not an image, and
            // setImageBitmap(null) then leaves the avatar empty.
            Bitmap bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
            imgpickimage.setImageBitmap(bitmap);

            pgUser.setVisibility(View.GONE);

        } else if (localStorage.getString("imgURL", "").contains("/")) {
            Glide.with(getContext())
                    .load(localStorage.getString("imgURL", "").replace("http://", "https://"))
                    .error(R.mipmap.ic_address_book_member)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        // Both listener methods only hide the spinner and return false, so Glide
                        // still applies its own error drawable or the loaded image to the target.
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            pgUser.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            pgUser.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(imgpickimage);

        } else {
            // With no usable image URL the default profile drawable is shown and no network load
            // is started.
            pgUser.setVisibility(View.GONE);

            getResources().getIdentifier("@drawable/contacts", null, getActivity().getPackageName());
            Glide.with(getContext())
                    .load(R.drawable.profileimg)
                    .into(imgpickimage);
        }
        cd = new ConnectionDetector(getContext());


        return view;
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // The dialog offers Gallery and Camera; each branch runs its picker at once when
            // permission is already held, otherwise asks for it with code 1001 or 1002, and
            // onRequestPermissionsResult reruns the same picker once everything is granted.
            case R.id.imgpickimage:
                Common.showAlertMessage(activity, "Select image from", "Gallery", "Camera",
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (MarshamallowUtils.hasStoragePermission(activity)) {
                                    selectImageFromGallary();
                                } else {
                                    requestPermissions(new String[]{
                                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            1001);
                                }
                            }
                        },
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                if (MarshamallowUtils.hasCameraStoragePermission(activity)) {
                                    openCamera();
                                } else {
                                    requestPermissions(new String[]{
                                                    Manifest.permission.CAMERA,
                                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            1002);
                                }
                            }
                        }, true);
                break;
            case R.id.btnsave:
                // The keyboard is hidden first so validation dialogs and the loading dialog are
                // not covered.
                View view = this.getActivity().getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

                if (cd.isConnectingToInternet()) {
                    // Names are required after trimming, so a value of only spaces fails; email
                    // may be blank but, when present, must pass Common.isEmailValid.
                    if (edtfirstname.getText().toString().trim().length() == 0) {
                        MessageDialog.showCustomMessage(getActivity(), getString(R.string.toast_user_firstname));
                    } else if (edtlastname.getText().toString().trim().length() == 0) {
                        MessageDialog.showCustomMessage(getActivity(), getString(R.string.toast_user_lastname));
                    } else if (edtemail.getText().toString().trim().length() > 0 && !Common.isEmailValid(edtemail.getText().toString().trim())) {
                        MessageDialog.showCustomMessage(getActivity(), "Please enter valid email address");
                    } else {
                        // upflag picks the upload variant; both variants check connectivity again
                        // before posting.
                        if (upflag) {
                            saveFile(file);
                        } else {
                            saveWithOutFile();
                        }
                    }
                } else {
                    Toast.makeText(MainActivity.parent, getString(R.string.toast_no_connection), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.edtemail:
                MessageDialog.showCustomMessage(getActivity(), "Email address cannot be changed");
                break;
            // Reached only when the mobile field was locked because a stored number exists, since
            // only then is this listener attached.
            case R.id.edtmobile:
                MessageDialog.showCustomMessage(getActivity(), "Mobile number cannot be changed");
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed pickers return here without touching file or upflag, so an earlier
        // successful pick is still what gets saved.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }


        switch (requestCode) {

            // Camera result: the camera wrote straight into the file made by createImageFile, so
            // file already points at the JPEG and only the preview and upflag need updating.
            case 600:
                if (IMAGE_CAPTURE_URI != null) {
                    Glide
                            .with(activity)
                            .load(IMAGE_CAPTURE_URI)
                            .into(imgpickimage);
                }

                upflag = true;

                break;

            // Gallery result: the picked image is decoded in full, re-encoded as JPEG at quality
            // 90 into a new internal file, and that copy becomes the upload while the preview
            // loads the original URI.
            case 601:

                if (data != null) {
                    try {
                        Uri selectedImage = data.getData();
                        if (selectedImage != null) {
                            Bitmap bitmap = MediaStore.Images.Media.getBitmap(MainActivity.parent.getContentResolver(), selectedImage);
                            // ExtractPath must run before the FileOutputStream, because it is what
                            // points file at the new carepics JPEG that the stream writes.
                            String path = ExtractPath();
                            FileOutputStream out;
                            try {
                                out = new FileOutputStream(file);
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                                out.flush();
                                out.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            Glide
                                    .with(activity)
                                    .load(selectedImage)
                                    .into(imgpickimage);

                            // Re-creates file from the same path ExtractPath returned, so it names
                            // the JPEG just written.
                            file = new File(path);
                            upflag = true;

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;
        }

    }

    /**
     * Requests through the host activity with code 1, so the answer is delivered to the activity's
     * own permission callback and not to this fragment's 1001/1002 switch.
     */
    public void EnableRuntimePermissionToAccessCamera() {

        ActivityCompat.requestPermissions(MainActivity.parent,
                new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                }, RequestPermissionCode);

    }

    /**
     * Queries every external MediaStore image sorted by _ID descending and returns the ORIENTATION
     * of the first row, i.e. the most recently added image; with no rows or no cursor it returns
     * 0.
     */
    private int getImageOrientation() {
        final String[] imageColumns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.ORIENTATION};
        final String imageOrderBy = MediaStore.Images.Media._ID + " DESC";

        Cursor cursor = MainActivity.parent.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageColumns, null, null, imageOrderBy);

        if (cursor != null && cursor.moveToFirst()) {
            int orientation = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION));

            System.out.println("orientation===" + orientation);
            cursor.close();
            return orientation;
        } else {
            if (cursor != null) cursor.close();
            return 0;
        }
    }


    /**
     * Rotates the whole bitmap by angle degrees with filtering; a 90-degree turn of a 400x300
     * source yields a 300x400 bitmap, while 0 returns an equal-sized copy.
     */
    public static Bitmap rotateImage(Bitmap source, float angle) {

        Matrix matrix = new Matrix();

        matrix.postRotate(angle);

        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);

    }


    /**
     * String.valueOf turns the shared file into its path string, which PostUserDetails turns back
     * into a File and attaches when it has content.
     */
    private void saveFile(File file) {
        try {
            if (cd.isConnectingToInternet()) {
                PostUserDetails(String.valueOf(file));

            } else {
                Toast.makeText(MainActivity.parent, getString(R.string.toast_no_connection), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty path tells PostUserDetails to send the stored image URL or NoImage instead of a
     * file part.
     */
    private void saveWithOutFile() {
        try {
            if (cd.isConnectingToInternet()) {
                PostUserDetails("");

            } else {
                Toast.makeText(MainActivity.parent, getString(R.string.toast_no_connection), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * uploadedurl is a local file path or empty; it selects between the two multipart bodies
     * below, and the result is posted asynchronously with the loading dialog open until the
     * callback closes it.
     */
    private void PostUserDetails(String uploadedurl) {

        Common.showLoadingDialog(getActivity(), "Please wait...");

        String fname = edtfirstname.getText().toString().trim();
        String lname = edtlastname.getText().toString().trim();
        String email = edtemail.getText().toString().trim();
        String mobile = edtmobile.getText().toString().trim();
        String countrycode = localStorage.getString("countrycode", "");
        // CountryCode rule: if a code is stored and the picker now shows a different one, the
        // picker's code is sent; otherwise, if a mobile number was entered, the picker's code is
        // sent (it has no number field registered, which the served picker's getFullNumber()
        // needs); otherwise the stored code goes out unchanged, even when it is empty.
        if (countrycode.length() > 0 && !countrycode.contentEquals(ccpdetails.getSelectedCountryCode())) {
            countrycode = ccpdetails.getSelectedCountryCode();
        } else if (mobile.length() > 0) {
            countrycode = ccpdetails.getSelectedCountryCode();
        }
        MultipartBody f = null;
        if (uploadedurl.length() > 0) {
            File fileup = new File(uploadedurl);
            // The file form carries the same six text fields as the other branch and adds the JPEG
            // as the uploadedfile part, named after the file and typed image/jpeg.
            if (fileup.length() > 0) {
                RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), fileup);

                f = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("firstname", fname)
                        .addFormDataPart("lastname", lname)
                        .addFormDataPart("email", email)
                        .addFormDataPart("phonenumber", mobile)
                        .addFormDataPart("CountryCode", countrycode)
                        .addFormDataPart("userid", MyApplication.getInstance().user.id)
                        .addFormDataPart("uploadedfile", fileup.getName(), requestFile)
                        .build();

            }
        } else {
            // Only a stored imgURL containing "http:" or "https:" is echoed back to the server.
            // Anything else, including a data: URI or an empty value, is sent as the literal "NoImage".
            String imgurl = "NoImage";
            if (localStorage.getString("imgURL", "") != null && (localStorage.getString("imgURL", "").contains("http:") || localStorage.getString("imgURL", "").contains("https:"))) {
                imgurl = localStorage.getString("imgURL", "");
            }
            f = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("firstname", fname)
                    .addFormDataPart("lastname", lname)
                    .addFormDataPart("email", email)
                    .addFormDataPart("phonenumber", mobile)
                    .addFormDataPart("CountryCode", countrycode)
                    .addFormDataPart("userid", MyApplication.getInstance().user.id)
                    .addFormDataPart("uploadedfile", imgurl)
                    .build();

        }

        Call<ResponseBody> call = MyApplication.getWsClientListenerLocal()
                .postDetails(f);
        // enqueue returns at once; onResponse and onFailure run later on the main thread, after
        // the CallUserActions call at the end of this method has already run.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                Common.hideLoadingDialog();

                try {

                    // A non-2xx reply has a null body, which makes this line throw and sends
                    // control to the catch below, skipping CallLogin.
                    String jsonString = Common.convertStreamToString(response.body().byteStream());

                    // Strips at most one double quote from each end, so a reply of "Success"
                    // wrapped in quotes becomes Success before the checks below.
                    jsonString = jsonString.replaceAll("^\"|\"$", "");
                    // A reply mentioning message is parsed as JSON and its message field toasted;
                    // otherwise a reply containing Success is replaced by a friendly text and
                    // anything else is toasted verbatim.
                    if (jsonString.contains("message")) {
                        JSONObject jsonObject = new JSONObject(jsonString);
                        Common.showToast(activity, jsonObject.getString("message"));
                    } else {
                        if (jsonString.contains("Success")) {
                            jsonString = "User details are updated successfully";
                        }
                        Common.showToast(activity, jsonString);
                    }
                    // Refreshes the stored profile from the server after every readable reply,
                    // whatever its wording.
                    CallLogin();
                } catch (Exception e) {
                    e.printStackTrace();
                    Common.showToast(activity, response.toString());
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Common.hideLoadingDialog();
                Common.showToast(activity, t.getMessage());
                // On transport failure the screen closes by popping the back stack, after the
                // error text is toasted.
                getFragmentManager().popBackStack();
            }
        });
        Common.CallUserActions("ProfileDetails", "Save", activity, this);
    }


    /**
     * Re-fetches the user profile so local storage matches what the server now holds; both
     * branches use request code 133, so successResponse handles them the same way.
     */
    private void CallLogin() {
        Common.showLoadingDialog(getActivity(), "Loading...");
        // The login name becomes the edited email when one is present, else the stored userName;
        // with neither, whatever login_name was stored earlier is kept.
        if (edtemail.getText().toString().trim() != null && edtemail.getText().toString().trim().length() > 0) {
            localStorage.putString("login_name", edtemail.getText().toString().trim().trim());
        } else if (localStorage.getString("userName", "").length() > 0) {
            localStorage.putString("login_name", localStorage.getString("userName", ""));
        }

        retrofit2.Call<JsonElement> mservice;
        // Logging in again needs both a login name and a stored password; otherwise the profile is
        // fetched by the stored id alone.
        if (localStorage.getString("login_name", "").length() > 0 && localStorage.getString("password", "").length() > 0) {
            mservice = MyApplication.getWsClientListenerLocal().UserLogin(localStorage.getString("login_name", ""), localStorage.getString("password", ""));
            WSUtils mWSUtils = new WSUtils();
            mWSUtils.requestForJsonObject(getContext(), 133, mservice, UserDetailsFragment.this);
        } else {
            mservice = MyApplication.getWsClientListenerLocal().getUserDetailsByID(localStorage.getString("id", ""));
            WSUtils mWSUtils = new WSUtils();
            mWSUtils.requestForJsonObject(getContext(), 133, mservice, UserDetailsFragment.this);
        }

    }

    @Override
    public void successResponse(int request, Object result) {
        if (request == 133) {
            try {
                // The reply must be a JSON object holding the user record under the key named by
                // key_userinfo; Gson maps that record into tempUser.
                JSONObject userObj = new JSONObject(result.toString());
                JSONObject userinfoObj = userObj.getJSONObject(getString(R.string.key_userinfo));
                Gson gson = new Gson();
                MyApplication.getInstance().tempUser = gson.fromJson(userinfoObj.toString(), TempUser.class);
                // Each field is written to storage only when the server sent it, so missing fields
                // keep their earlier stored values.
                if (MyApplication.getInstance().tempUser.id != null)
                    localStorage.putString("id", MyApplication.getInstance().tempUser.id);
                if (MyApplication.getInstance().tempUser.userId != null)
                    localStorage.putString("userId", MyApplication.getInstance().tempUser.userId);
                // A userName that is empty or the literal text null is ignored, so a placeholder
                // never replaces a real stored name.
                if (MyApplication.getInstance().tempUser.userName != null && MyApplication.getInstance().tempUser.userName.length() > 0 && !MyApplication.getInstance().tempUser.userName.equals("null"))
                    localStorage.putString("userName", MyApplication.getInstance().tempUser.userName);
                // Rewrites the password with its own stored value; it is not taken from the reply.
                localStorage.putString("password", localStorage.getString("password", ""));
                if (MyApplication.getInstance().tempUser.lastName != null)
                    localStorage.putString("lastName", MyApplication.getInstance().tempUser.lastName);
                if (MyApplication.getInstance().tempUser.email != null)
                    localStorage.putString("email", MyApplication.getInstance().tempUser.email);
                if (MyApplication.getInstance().tempUser.phoneNumber != null)
                    localStorage.putString("phoneNumber", MyApplication.getInstance().tempUser.phoneNumber);
                if (MyApplication.getInstance().tempUser.countryCode != null)
                    localStorage.putString("countrycode", MyApplication.getInstance().tempUser.countryCode);
                if (MyApplication.getInstance().tempUser.siteId != null)
                    localStorage.putString("siteId", MyApplication.getInstance().tempUser.siteId);
                // A userType of 0 is treated as not sent and leaves the stored value alone.
                if (MyApplication.getInstance().tempUser.userType != 0)
                    localStorage.putInt("userType", MyApplication.getInstance().tempUser.userType);
                if (MyApplication.getInstance().tempUser.usertypeid != null)
                    localStorage.putString("usertypeid", MyApplication.getInstance().tempUser.usertypeid);
                if (MyApplication.getInstance().tempUser.nok != null)
                    localStorage.putBoolean("nok_person", MyApplication.getInstance().tempUser.nok);
                // Besides storing the first name, the main activity greeting is updated, e.g. Anna
                // becomes "Hi, Anna".
                if (MyApplication.getInstance().tempUser.firstName != null) {
                    localStorage.putString("firstName", MyApplication.getInstance().tempUser.firstName);
                    MainActivity.tvUserName.setText(String.format("Hi, %s", MyApplication.getInstance().tempUser.firstName));
                }
                // The new image URL is stored and loaded into the main activity avatar over https,
                // with the contacts drawable as fallback.
                if (MyApplication.getInstance().tempUser.imgURL != null) {
                    localStorage.putString("imgURL", MyApplication.getInstance().tempUser.imgURL);
                    Glide.with(MainActivity.parent)
                            .load(MyApplication.getInstance().tempUser.imgURL.replace("http://", "https://"))
                            .error(R.drawable.contacts)
                            .into(MainActivity.imgProfile);

                }
                // Family fields are not in the reply; they are copied from storage into the
                // in-memory user so it stays consistent.
                MyApplication.getInstance().user.familyId = localStorage.getString("family_id", "");
                MyApplication.getInstance().user.familyName = localStorage.getString("family_name", "");
                MyApplication.getInstance().user.familySiteId = localStorage.getString("family_siteid", "");

            } catch (JSONException e) {
                // A malformed reply only raises a toast; the field refresh below still runs from
                // whatever storage already holds.
                Common.showToast(getActivity(), getString(R.string.toast_invalid_response));
            }
            Common.hideLoadingDialog();
            // Re-applies the same locking as onCreateView, so an email or number saved just now
            // becomes read-only without reopening the screen.
            if (localStorage.getString("email", "").length() > 0) {
                edtemail.setText(localStorage.getString("email", ""));
                edtemail.setFocusable(false);
                edtemail.setTextColor(getResources().getColor(R.color.grey_20));
                edtemail.setOnClickListener(this);
            }

            fullnumber = localStorage.getString("phoneNumber", "");

            if (localStorage.getString("countrycode", "") != null && localStorage.getString("countrycode", "").length() > 0) {
                ccpdetails.setVisibility(View.VISIBLE);
                // Same rule as in onCreateView: the stored code must parse as a decimal integer.
                ccpdetails.setCountryForPhoneCode(Integer.parseInt(localStorage.getString("countrycode", "").toUpperCase()));
            } else {
                ccpdetails.setVisibility(View.VISIBLE);
                ccpdetails.resetToDefaultCountry();
            }


            edtmobile.setText(fullnumber);
            if (fullnumber.length() > 0) {
                edtmobile.setFocusable(false);
                edtmobile.setTextColor(getResources().getColor(R.color.grey_20));
                edtmobile.setOnClickListener(this);
                ccpdetails.setCcpClickable(false);
            } else {
                edtmobile.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            }
        }
    }

    @Override
    public void unSuccessResponse(int request, Object result) {
        // Replies tagged REQ_REPORT_SUBMISSION are ignored here; any other code, including 133,
        // closes the loading dialog and asks the user to log in.
        if (request == WSUtils.REQ_REPORT_SUBMISSION) return;

        Common.hideLoadingDialog();
        Common.showToast(getActivity(), (getString(R.string.str_reqlogin)));
    }

    @Override
    public void errorResponse(int request, String error) {
        if (request == WSUtils.REQ_REPORT_SUBMISSION) return;
        Common.hideLoadingDialog();
        Common.showToast(getActivity(), (getString(R.string.str_reqlogin)));
    }

    @Override
    public void noInternetConnection(int request) {
        // Same filter as the handlers above; otherwise the dialog closes and the no-connection
        // toast is shown.
        if (request == WSUtils.REQ_REPORT_SUBMISSION) return;
        Common.hideLoadingDialog();
        Common.showToast(getActivity(), getString(R.string.toast_no_connection));
    }


    /**
     * The camera writes its photo to the FileProvider URI prepared here, and request code 600
     * routes the result to the camera branch of onActivityResult.
     */
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        IMAGE_CAPTURE_URI = getOutputMediaFileUri(activity);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, IMAGE_CAPTURE_URI);
        startActivityForResult(intent, 600);
    }

    private void selectImageFromGallary() {
        // ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE returns a content URI that the
        // ContentResolver can open; request code 601 routes it to the gallery branch.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(intent, 601);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1001: {
                // An empty grantResults array, as when the request is interrupted, does nothing at
                // all.
                if (grantResults.length > 0) {
                    boolean permissionGranted = true;
                    // Every requested permission must be granted; one denial among several is
                    // enough to treat the whole request as denied.
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            permissionGranted = false;
                        }
                    }

                    if (permissionGranted) {
                        // permission was granted
                        selectImageFromGallary();

                    } else {
                        // permission denied
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity,
                                Manifest.permission.READ_EXTERNAL_STORAGE) && !ActivityCompat.shouldShowRequestPermissionRationale(activity,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            Common.showToast(activity, getString(R.string.go_setting_enable_permission));
                        } else {
                            Common.showToast(activity, getString(R.string.please_grant_permissions));
                        }
                    }
                }
                break;
            }
            // Same rule as 1001, but over camera plus both storage permissions, and success opens
            // the camera.
            case 1002: {
                if (grantResults.length > 0) {
                    boolean permissionGranted = true;
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            permissionGranted = false;
                        }
                    }

                    if (permissionGranted) {
                        // permission was granted
                        openCamera();
                    } else {
                        // permission denied
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity,
                                Manifest.permission.READ_EXTERNAL_STORAGE) && !ActivityCompat.shouldShowRequestPermissionRationale(activity,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) && !ActivityCompat.shouldShowRequestPermissionRationale(activity,
                                Manifest.permission.CAMERA)) {
                            Common.showToast(activity, getString(R.string.go_setting_enable_permission));
                        } else {
                            Common.showToast(activity, getString(R.string.please_grant_permissions));
                        }
                    }
                }
                break;
            }

        }
    }

    /**
     * Builds files/carepics/CIC<n>.jpg under internal storage, sets file and imagePath to it and
     * returns the same path as text; mkdirs does nothing when the folder exists.
     */
    private String ExtractPath() {
        String m_Path = getContext().getFilesDir().toString();
        File dir = new File(m_Path + "/carepics");
        dir.mkdirs();

        Random r = new Random();
        // nextInt(10000) gives 0 to 9999, so names run from CIC0.jpg to CIC9999.jpg, and a
        // repeated number reuses and overwrites an earlier file.
        int imgNumber = r.nextInt(10000);
        String ImgFileName = "CIC" + imgNumber + ".jpg";
        m_Path = m_Path + "/carepics/" + ImgFileName;
        file = new File(dir, ImgFileName);

        imagePath = file.getAbsolutePath();
        return m_Path;
    }

    /**
     * Creates the camera target file, sets file and imagePath to it and wraps it in a content URI;
     * any failure is logged and null is returned.
     */
    public Uri getOutputMediaFileUri(Context context) {
        Uri uri = null;
        try {
            //Create an temp file object
            file = createImageFile();
            imagePath = file.getAbsolutePath();
            //Get URI formatted for the current platform
            uri = FileProvider.getUriForFile(activity, "mycc.cic.jbcconnect.FileProvider", file);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri;
    }

    /**
     * Makes an empty JPEG in the app's external Pictures folder; the name is JPEG_ plus the
     * current time to the second, and createTempFile adds a unique part before .jpg, so two shots
     * in the same second still get separate files.
     */
    private File createImageFile() throws IOException {

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        imagePath = image.getAbsolutePath();
        return image;
    }

}
