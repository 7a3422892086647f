/*
 * Lets a user add a new address-book contact, or edit or delete an existing one. The mode depends
 * on whether the fragment arguments carry a "ResDetails" JSON contact. onActivityCreated fills the
 * form in edit mode, and onClick validates and routes button taps. postContactdetails builds a
 * multipart form and sends it through WSUtils with request code 131 for create or 140 for update,
 * while CallDeleteContact sends code 164. Replies come back through the IParserListener callbacks,
 * which hide the progress indicator and pick toasts by request code. A camera or gallery photo is
 * written as a JPEG and recorded in main_file and imagePath, which postContactdetails reads to
 * decide whether to attach a file part.
 */
package mycc.cic.jbcconnect.Fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Random;

import mycc.cic.jbcconnect.AuthWebApi.IParserListener;
import mycc.cic.jbcconnect.AuthWebApi.WSUtils;
import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.Models.AddressBook;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.databinding.FragmentAddressBookBinding;
import mycc.cic.jbcconnect.utils.Common;
import mycc.cic.jbcconnect.utils.MarshamallowUtils;
import mycc.cic.jbcconnect.utils.MessageDialog;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Acts as the click listener for the tappable views and as the network callback for every request
 * it starts, so replies are told apart only by their integer request code.
 */
public class NewContactFragment extends BaseFragment implements View.OnClickListener, IParserListener {
    /**
     * Holds the inflated layout; it is set in onCreateView, so every later method relies on
     * onCreateView having run first.
     */
    private FragmentAddressBookBinding binding;
    AlertDialog ad;
    /**
     * The JPEG to upload; set by getOutputMediaFileUri for the camera and by ExtractPath for the
     * gallery, and read by postContactdetails only when the path it receives is non-empty.
     */
    File main_file = null;
    /**
     * Empty means no photo was chosen, and postContactdetails then sends the form without a file
     * part. It is set as soon as a camera file is created, before the camera returns.
     */
    public String imagePath = "";
    public static final int RequestPermissionCode = 1;
    /**
     * Mirrors the next-of-kin checkbox and is sent as the NextOfKin form value; edit mode also
     * sets it directly when loading a contact.
     */
    boolean chkkin = false;
    /**
     * Content URI handed to the camera app as its output target; onActivityResult loads it into
     * the image view after a successful capture.
     */
    private Uri IMAGE_CAPTURE_URI;
    /**
     * Id, user type and resident id of the contact being edited; they stay empty in add mode, and
     * an update sends them back unchanged as Id, UserType and ResidentID.
     */
    public String ContactId = "";
    public String ContactUserType = "";
    public String ContactResId = "";
    /**
     * Image URL of the loaded contact, or empty; an update without a new photo sends it back, or
     * "NoImage" when it is empty.
     */
    public String strImgUpdate = "";
    /**
     * Country code of the loaded contact; cntryAvail tells whether one was present, and an update
     * falls back to it only when the phone field is empty.
     */
    public String cntryCode = "";
    public boolean cntryAvail;

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             final ViewGroup container, Bundle savedInstanceState) {

        // Inflates with no parent and attachToRoot false; the fragment manager attaches the
        // returned root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_address_book, null, false);

        // Replaces the process-wide VM policy with one built without any detect calls, so no VM
        // policy checks are active from here on.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .build());

        // Tints the progress indicator with the user's theme colour string; Color.parseColor
        // throws IllegalArgumentException if that string is not a recognised colour.
        binding.aviaddcontact.setIndicatorColor(Color.parseColor(MyApplication.getInstance().user.ThemeColor));

        binding.aviaddcontact.hide();

        // Starts the country picker at its default country; edit mode may move it in
        // onActivityCreated.
        binding.ccpaddress.resetToDefaultCountry();

        return binding.getRoot();
    }

    /**
     * Wires the listeners and then picks the mode. Edit mode needs a "ResDetails" argument holding
     * one AddressBook as JSON. It fills the fields, keeps the ids the update call needs and swaps
     * the Add button for Update and Delete. Without that argument the form stays empty for a new
     * contact.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        binding.btnAddcontact.setOnClickListener(this);
        binding.btnUpdatecontact.setOnClickListener(this);
        binding.btnDeletecontact.setOnClickListener(this);

        binding.imgcontact.setOnClickListener(this);

        binding.btnAddcontact.getBackground().setColorFilter(Color.parseColor(MyApplication.getInstance().user.ThemeColor), PorterDuff.Mode.SRC_ATOP);

        binding.btnUpdatecontact.getBackground().setColorFilter(Color.parseColor(MyApplication.getInstance().user.ThemeColor), PorterDuff.Mode.SRC_ATOP);

        // Keeps chkkin in step with user taps; the later setChecked calls in edit mode also reach
        // this listener when they change the state.
        binding.chkContactkin.setOnCheckedChangeListener((buttonView, isChecked) -> {
            chkkin = isChecked;
        });

        if (getArguments() != null && getArguments().getString("ResDetails") != null) {

            // The toolbar title is a static TextView on MainActivity, set here for edit mode and
            // in the else branch for add mode.
            MainActivity.textViewHome.setText("Update Contact");

            String addcontact = getArguments().getString("ResDetails");

            // Gson fills an AddressBook from the JSON. Keys that are missing leave the matching
            // fields at their defaults, so the phone, Skype and image values are null-checked
            // below.
            AddressBook contact = new Gson().fromJson(addcontact, AddressBook.class);

            ContactId = contact.id;
            ContactUserType = String.valueOf(contact.userType);
            ContactResId = contact.residentID;

            binding.edtEmailaddress.setText(contact.email);
            binding.edtPassword.setText(contact.passwordEncry);
            // setSelection with the text length puts the cursor after the loaded text; the same
            // pattern repeats for each filled field.
            binding.edtPassword.setSelection(binding.edtPassword.length());
            binding.edtFirstname.setText(contact.firstName);
            binding.edtFirstname.setSelection(binding.edtFirstname.length());
            binding.edtLastname.setText(contact.lastName);
            binding.edtLastname.setSelection(binding.edtLastname.length());
            if (contact.skypeid != null && contact.skypeid.length() > 0) {
                binding.edtSkypeid.setText(contact.skypeid);
                binding.edtSkypeid.setSelection(binding.edtSkypeid.length());
            } else {
                binding.edtSkypeid.setText("");
            }
            binding.edtRealationship.setText(contact.relation);
            binding.edtRealationship.setSelection(binding.edtRealationship.length());

            String pnum = "";
            if (contact.phoneNumber != null && contact.phoneNumber.length() > 0) {
                // In edit mode with a stored number, the phone field accepts up to 15 characters,
                // against 10 in add mode.
                binding.edtPhonenumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
                if (contact.countryCode != null && contact.countryCode.length() > 0) {
                    cntryAvail = true;
                    cntryCode = contact.countryCode;
                    pnum = contact.phoneNumber;

                    try {
                        // The picker is moved by the numeric dialling code, so "91" becomes 91. A
                        // non-numeric code throws NumberFormatException, which is only logged; the
                        // picker then keeps its default country while cntryCode still holds the
                        // loaded text.
                        binding.ccpaddress.setCountryForPhoneCode(Integer.parseInt(contact.countryCode));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                } else {
                    cntryAvail = false;
                    pnum = contact.phoneNumber;
                }
            }

            // pnum stays empty when the contact has no number, and the phone field is then left
            // untouched.
            if (pnum.length() > 0) {
                binding.edtPhonenumber.setText(pnum);
                binding.edtPhonenumber.setSelection(binding.edtPhonenumber.length());
            }

            // A next-of-kin contact shows the ribbon with a fixed fill colour; otherwise the
            // ribbon is removed from the layout with GONE.
            if (contact.nextOfKin) {
                binding.chkContactkin.setChecked(true);
                chkkin = true;
                binding.nokuserribbon.setVisibility(View.VISIBLE);
                binding.nokuserribbon.setRibbonFillColor(Color.parseColor("#BFE622"));
            } else {
                binding.chkContactkin.setChecked(false);
                chkkin = false;
                binding.nokuserribbon.setVisibility(View.GONE);
            }

            // A null imgURL becomes empty here, so the length check below and the later update
            // path both get a string.
            strImgUpdate = contact.imgURL == null ? "" : contact.imgURL;

            // Only the URL that Glide loads is changed from http to https; strImgUpdate keeps the
            // original text for sending back.
            String replValue = (strImgUpdate).replace("http://", "https://");

            if (strImgUpdate.length() > 0) {

                // Glide loads the image asynchronously into the contact view and shows the
                // address-book icon on failure. Both listener methods return false, which lets
                // Glide carry on with its own handling of the error drawable and the loaded image.
                Glide
                        .with(getActivity())
                        .load(replValue)
                        .error(R.mipmap.ic_address_book_member)
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                                return false;
                            }


                        })
                        .into(binding.imgcontact);
            }

            // With Add hidden, the duplicate check against the "resp" list in onClick does not run
            // while editing.
            binding.btnAddcontact.setVisibility(View.GONE);
            binding.btnUpdatecontact.setVisibility(View.VISIBLE);
            binding.btnDeletecontact.setVisibility(View.VISIBLE);

        } else {
            MainActivity.textViewHome.setText("Add New Contact");
            // Add mode caps the phone field at 10 characters, so the 15-character upper check in
            // validationmains cannot trigger here.
            binding.edtPhonenumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        }
    }

    /**
     * Routes taps by view id. Add and Update both validate first and stop at the first failure,
     * and Add also rejects duplicates against the existing list. The image view opens a chooser
     * between gallery and camera.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.btn_addcontact:
                // validationmains returns true when a field is invalid, after it has already shown
                // the message, so true means stop.
                if (validationmains()) {
                    return;
                }
                // The existing contacts arrive as a JSON array in the "resp" argument and are
                // parsed again on each Add tap.
                AddressBook[] user = new Gson().fromJson(getArguments().getString("resp"), AddressBook[].class);

                for (int i = 0; i < user.length; i++) {
                    AddressBook listItems = Arrays.asList(user).get(i);
                    // Compares each contact's email and phone number with the typed text by exact,
                    // case-sensitive matching, and the first hit shows a toast and aborts. The
                    // phone check uses only the typed digits, without the picker's country code.
                    if (listItems.email.contentEquals(binding.edtEmailaddress.getText().toString().trim())) {
                        Common.showToast(activity, "This email already exists. Please use a different email");
                        return;
                    } else if (listItems.phoneNumber.contentEquals(binding.edtPhonenumber.getText().toString().trim())) {
                        Common.showToast(activity, "This mobile number already exists. Please use a different mobile number");
                        return;
                    }
                }
                // An empty imagePath is passed on as an empty path, which postContactdetails
                // treats as no photo.
                if (imagePath.length() == 0) {
                    postContactdetails(("") , "ADD");
                } else {
                    postContactdetails(imagePath , "ADD");
                }

                break;

            case R.id.btn_deletecontact:
                showDeleteDialog();
                break;

            case R.id.btn_updatecontact:

                // Update has no local duplicate check; duplicates are reported only through the
                // server messages handled under code 140.
                if (validationmains()) {
                    return;
                }

                if (imagePath.length() == 0) {
                    postContactdetails(("") , "UPDATE");
                } else {
                    postContactdetails(imagePath , "UPDATE");
                }

                break;

            case R.id.imgcontact:
                // The first listener handles Gallery and the second handles Camera. Each runs its
                // action at once when the permissions are already held. Otherwise it requests them
                // with code 1001 or 1002, and onRequestPermissionsResult resumes the action once
                // all are granted.
                Common.showAlertMessage(activity, "Select image from", "Gallery", "Camera", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (MarshamallowUtils.hasStoragePermission(activity)) {
                            selectImageFromGallary();
                        } else {
                            String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                            requestPermissions(permissions, 1001);
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (MarshamallowUtils.hasCameraStoragePermission(activity)) {
                            openCamera();
                        } else {
                            String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                            requestPermissions(permissions, 1002);
                        }
                    }
                }, true);

                break;
        }

    }

    /**
     * Asks for confirmation; only the Delete button starts the request, and Cancel has no
     * listener.
     */
    private void showDeleteDialog() {
        MessageDialog.showAlertMessage2(activity, "Delete Contact", "Are you sure, Do you want to delete the contact?", "Delete", "Cancel", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallDeleteContact();
            }
        }, null, true);

    }

    /**
     * Starts the delete request for ContactId with the progress indicator shown; the reply arrives
     * in successResponse under code 164.
     */
    private void CallDeleteContact() {

        binding.aviaddcontact.show();

        // The owner id defaults to the stored "id" and is replaced by "family_id" whenever that
        // value is non-empty.
        String strUserId = MyApplication.localStorage.getString("id", "");
        if (MyApplication.localStorage.getString("family_id", "") != null && MyApplication.localStorage.getString("family_id", "").length() > 0) {
            strUserId = MyApplication.localStorage.getString("family_id", "");
        }

        Call<JsonElement> deletecall = MyApplication.getWsClientListenerLocal().deleteContact(ContactId, strUserId);
        new WSUtils().requestForJsonObject(getActivity(), 164, deletecall, this);

        // Called with the action name right after the request is queued, without waiting for its
        // reply.
        Common.CallUserActions("DeleteContact", "AddressBook", activity, this);

    }

    /**
     * Returns true when the form is invalid, after showing a message for the first failing check,
     * in the order email, email format, first name, relationship and phone. Last name, password
     * and Skype id are optional. A phone number passes with 8 to 14 characters: 7 fails, 9 passes
     * and 15 fails.
     */
    private boolean validationmains() {

        if (TextUtils.isEmpty(binding.edtEmailaddress.getText().toString().trim())) {
            MessageDialog.showCustomMessage(activity, "Please enter email address");
            return true;
        } else if (!Common.isEmailValid(binding.edtEmailaddress.getText().toString().trim())) {
            MessageDialog.showCustomMessage(activity, "Please enter valid email address");
            return true;
        } else if (TextUtils.isEmpty(binding.edtFirstname.getText().toString().trim())) {
            MessageDialog.showCustomMessage(activity, "Please enter first name");
            return true;
        } else if (TextUtils.isEmpty(binding.edtRealationship.getText().toString().trim())) {
            MessageDialog.showCustomMessage(activity, "Please enter relationship with resident");
            return true;
        } else if (TextUtils.isEmpty(binding.edtPhonenumber.getText().toString().trim())) {
            MessageDialog.showCustomMessage(activity, "Please enter mobile number");
            return true;
        } else if (binding.edtPhonenumber.getText().length() < 8) {
            // The length checks count the untrimmed text, so surrounding spaces count towards the
            // 8 and 15 limits.
            MessageDialog.showCustomMessage(activity, "Please enter valid mobile number");
            return true;
        } else if (binding.edtPhonenumber.getText().length() >= 15) {
            MessageDialog.showCustomMessage(activity, "Please enter valid mobile number");
            return true;
        }
        return false;

    }

    /**
     * strurl is the image path or empty, and strvalue is "ADD" or "UPDATE"; any value other than
     * "ADD" takes the update path. Both paths send a multipart form, which carries a file part
     * only when a path is given and main_file has content.
     */
    private void postContactdetails(String strurl, String strvalue) {

        String strid = "";
        String uType = "";
        // Users of type 6, 10 or 35 file the contact under their family id with their own type,
        // and any other user files it under their own id with type "6". For example, a type 10
        // user sends familyId and "10".
        if (MyApplication.getInstance().user.userType == 6 || MyApplication.getInstance().user.userType == 10|| MyApplication.getInstance().user.userType == 35) {
            strid = MyApplication.getInstance().user.familyId;
            uType = String.valueOf(MyApplication.getInstance().user.userType);
        } else {
            strid = MyApplication.getInstance().user.id;
            uType = "6";
        }

        if (strvalue.contentEquals("ADD")) {
            // CountryCode takes the picker's selected country code only when a phone number was
            // typed. Otherwise it is sent empty.
            String ccCode = binding.edtPhonenumber.getText().toString().trim();
            if (ccCode.length() > 0) {
                ccCode = binding.ccpaddress.getSelectedCountryCode();
            } else {
                ccCode = "";
            }

            binding.aviaddcontact.show();

            // A cancelled camera capture leaves imagePath set but the temporary file empty, so its
            // length is 0 and the form without a file part is sent.
            if (strurl.length() > 0 && main_file.length() > 0) {
                RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), main_file);

                // New contacts are sent with Status true and with the ResidentID and UserType
                // chosen above; the photo goes in the ImgURL part under the file's own name.
                MultipartBody multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("Email", binding.edtEmailaddress.getText().toString().trim())
                        .addFormDataPart("PasswordEncry", binding.edtPassword.getText().toString().trim())
                        .addFormDataPart("FirstName", binding.edtFirstname.getText().toString().trim())
                        .addFormDataPart("LastName", binding.edtLastname.getText().toString().trim())

                        .addFormDataPart("Skypeid", binding.edtSkypeid.getText().toString().trim())
                        .addFormDataPart("Relation", binding.edtRealationship.getText().toString().trim())
                        .addFormDataPart("CountryCode", ccCode)
                        .addFormDataPart("PhoneNumber", binding.edtPhonenumber.getText().toString().trim())
                        .addFormDataPart("ImgURL", main_file.getName(), requestBody)

                        .addFormDataPart("NextOfKin", String.valueOf(chkkin))
                        .addFormDataPart("ResidentID", strid)
                        .addFormDataPart("Status", String.valueOf(true))
                        .addFormDataPart("UserType", uType)

                        .build();

                Call<JsonElement> call = MyApplication.getWsClientListenerLocal().createContact(multipartBody);
                // Code 131 marks the create reply in successResponse.
                new WSUtils().requestForJsonObject(getActivity(), 131, call, this);
            } else {
                MultipartBody multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("Email", binding.edtEmailaddress.getText().toString().trim())
                        .addFormDataPart("PasswordEncry", binding.edtPassword.getText().toString().trim())
                        .addFormDataPart("FirstName", binding.edtFirstname.getText().toString().trim())
                        .addFormDataPart("LastName", binding.edtLastname.getText().toString().trim())

                        .addFormDataPart("Skypeid", binding.edtSkypeid.getText().toString().trim())
                        .addFormDataPart("Relation", binding.edtRealationship.getText().toString().trim())
                        .addFormDataPart("CountryCode", ccCode)
                        .addFormDataPart("PhoneNumber", binding.edtPhonenumber.getText().toString().trim())

                        .addFormDataPart("NextOfKin", String.valueOf(chkkin))
                        .addFormDataPart("ResidentID", strid)
                        .addFormDataPart("Status", String.valueOf(true))
                        .addFormDataPart("UserType", uType)

                        .build();

                Call<JsonElement> call = MyApplication.getWsClientListenerLocal().createContact(multipartBody);
                new WSUtils().requestForJsonObject(getActivity(), 131, call, this);
            }

            Common.CallUserActions("CreateContact", "AddressBook", activity, this);

        } else {

            binding.aviaddcontact.show();

            // The loaded country code is sent only when the phone field is empty. Otherwise the
            // picker's current code replaces it (the picker has no number field registered; the
            // served picker's getFullNumber() needs one).
            String stcntrcd = cntryAvail ? cntryCode : "";
            if (binding.edtPhonenumber.getText().toString().trim().length() > 0){
                stcntrcd = binding.ccpaddress.getSelectedCountryCode();
            }

            // Uses the same file test as the add path; without a usable file, the existing image
            // URL is sent as text instead.
            if (strurl.length() > 0 && main_file.length() > 0) {
                RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), main_file);

                // An update sends Status false along with the contact's own ResidentID, UserType
                // and Id as loaded, so the contact keeps its original owner whoever edits it.
                MultipartBody multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("Email", binding.edtEmailaddress.getText().toString().trim())
                        .addFormDataPart("PasswordEncry", binding.edtPassword.getText().toString().trim())
                        .addFormDataPart("FirstName", binding.edtFirstname.getText().toString().trim())
                        .addFormDataPart("LastName", binding.edtLastname.getText().toString().trim())

                        .addFormDataPart("Skypeid", binding.edtSkypeid.getText().toString().trim())
                        .addFormDataPart("Relation", binding.edtRealationship.getText().toString().trim())
                        .addFormDataPart("CountryCode", stcntrcd)
                        .addFormDataPart("PhoneNumber", binding.edtPhonenumber.getText().toString().trim())
                        .addFormDataPart("ImgURL", main_file.getName(), requestBody)

                        .addFormDataPart("NextOfKin", String.valueOf(chkkin))
                        .addFormDataPart("ResidentID", ContactResId)
                        .addFormDataPart("Status", String.valueOf(false))
                        .addFormDataPart("UserType", ContactUserType)
                        .addFormDataPart("Id", ContactId)

                        .build();

                Call<JsonElement> call = MyApplication.getWsClientListenerLocal().modifyContact(multipartBody);
                // Code 140 marks the update reply in successResponse.
                new WSUtils().requestForJsonObject(getActivity(), 140, call, this);
            } else {

                // Without a new photo, the ImgURL field carries text: the loaded URL when there is
                // one, otherwise the literal "NoImage".
                if (strImgUpdate!=null && strImgUpdate.length() > 0){
                    strImgUpdate = strImgUpdate;
                } else {
                    strImgUpdate = "NoImage";
                }

                MultipartBody multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("Email", binding.edtEmailaddress.getText().toString().trim())
                        .addFormDataPart("PasswordEncry", binding.edtPassword.getText().toString().trim())
                        .addFormDataPart("FirstName", binding.edtFirstname.getText().toString().trim())
                        .addFormDataPart("LastName", binding.edtLastname.getText().toString().trim())

                        .addFormDataPart("Skypeid", binding.edtSkypeid.getText().toString().trim())
                        .addFormDataPart("Relation", binding.edtRealationship.getText().toString().trim())
                        .addFormDataPart("CountryCode", stcntrcd)
                        .addFormDataPart("PhoneNumber", binding.edtPhonenumber.getText().toString().trim())
                        .addFormDataPart("ImgURL", strImgUpdate)

                        .addFormDataPart("NextOfKin", String.valueOf(chkkin))
                        .addFormDataPart("ResidentID", ContactResId)
                        .addFormDataPart("Status", String.valueOf(false))
                        .addFormDataPart("UserType", ContactUserType)
                        .addFormDataPart("Id", ContactId)

                        .build();

                Call<JsonElement> call = MyApplication.getWsClientListenerLocal().modifyContact(multipartBody);
                new WSUtils().requestForJsonObject(getActivity(), 140, call, this);
            }

            Common.CallUserActions("UpdateContact", "AddressBook", activity, this);

        }
    }

    /**
     * Hides the progress indicator and then branches on the request code. Codes 131 and 140 treat
     * the body as text and look for known server phrases in order, while 164 parses a JSON object
     * with an Error field.
     */
    @Override
    public void successResponse(int request_code, Object body) {

        binding.aviaddcontact.hide();

        switch (request_code) {

            case 131:

                // Substring checks run in order and the first match wins; a body that matches none
                // counts as success, closes this screen and shows a toast.
                if (body.toString().contains("fail to add contact")) {
                    Common.showToast(activity, "Please enter mandatory fields and try");
                } else if (body.toString().contains("This email already exists. Please use a different email")) {
                    Common.showToast(activity, "This email already exists. Please use a different email");
                } else if (body.toString().contains("This contact name already exists. Please use a different contact name")) {
                    Common.showToast(activity, "This contact name already exists. Please use a different contact name");
                } else {
                    // popBackStackImmediate removes this fragment at once, before the toast is
                    // shown through the hosting activity.
                    activity.getSupportFragmentManager().popBackStackImmediate();
                    Common.showToast(activity, "Contact added successfully");
                }

                break;

            case 140:

                // Any body containing "fail" is reported as missing fields before the more
                // specific duplicate messages are checked.
                if (body.toString().contains("fail")) {
                    Common.showToast(activity, "Please enter mandatory fields and try");
                } else if (body.toString().contains("This mobile number already exists. Please use a different mobile number")) {
                    Common.showToast(activity, "This mobile number already exists. Please use a different mobile number");
                } else if (body.toString().contains("This email already exists. Please use a different email")) {
                    Common.showToast(activity, "This email already exists. Please use a different email");
                } else if (body.toString().contains("This contact name already exists. Please use a different contact name")) {
                    Common.showToast(activity, "This contact name already exists. Please use a different contact name");
                } else {
                    activity.getSupportFragmentManager().popBackStackImmediate();
                    Common.showToast(activity, "Details updated successfully");
                }

                break;

            case 164:

                // Expects an object such as {"Error":0,"Response":"..."}. Error 0 shows Response
                // and leaves the screen, and 1 shows ErrorMessage. Any other code, a parse failure
                // or a body that is not JSON shows the raw body with its double quotes removed.
                if (Common.isJSONValid(body.toString())) {
                    try {
                        JSONObject jsonobject = new JSONObject(body.toString());

                        int errorcode = jsonobject.getInt("Error");
                        if (errorcode == 0) {
                            String response = jsonobject.getString("Response");
                            Common.showToast(activity, response);

                            // Here the pop is scheduled with popBackStack, unlike the immediate
                            // pop used for codes 131 and 140.
                            activity.getSupportFragmentManager().popBackStack();

                        } else if (errorcode == 1) {
                            String response = jsonobject.getString("ErrorMessage");
                            Common.showToast(activity, response);
                        } else {

                            // The regex \" matches one double-quote character, so a body of
                            // "Deleted" with surrounding quotes is shown as Deleted.
                            Common.showToast(activity, body.toString().replaceAll("\\\"", ""));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                        Common.showToast(activity, body.toString().replaceAll("\\\"", ""));
                    }
                } else {
                    Common.showToast(activity, body.toString().replaceAll("\\\"", ""));
                }

                break;
        }
    }

    /**
     * A non-success reply and a transport error both hide the indicator and show the same
     * str_reqlogin message, whatever the request code.
     */
    @Override
    public void unSuccessResponse(int request_code, Object body) {

        binding.aviaddcontact.hide();

        Common.showToast(activity, getString(R.string.str_reqlogin));
    }

    @Override
    public void errorResponse(int request_code, String error) {

        binding.aviaddcontact.hide();

        Common.showToast(activity, getString(R.string.str_reqlogin));
    }

    /**
     * Only hides the indicator; no message is shown for a missing connection here.
     */
    @Override
    public void noInternetConnection(int request_code) {

        binding.aviaddcontact.hide();

    }


    /**
     * Requests a single permission through MainActivity.parent with code 1, so the result goes to
     * that activity's callback rather than to onRequestPermissionsResult in this fragment.
     */
    public void Enablepermission(String permission) {
        ActivityCompat.requestPermissions(MainActivity.parent, new String[]{permission}, RequestPermissionCode);
    }

    /**
     * True when the named permission is granted to this process or its caller, checked through the
     * context from getContext.
     */
    private boolean checkPermission(String writeexternalstorage) {

        return getContext().checkCallingOrSelfPermission(writeexternalstorage) == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * Only RESULT_OK results are handled, so a cancelled camera or picker leaves the form as it
     * was. Code 600 is the camera and 601 the gallery picker.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {

                case 600:

                    // The camera wrote the photo into the file behind IMAGE_CAPTURE_URI, which
                    // getOutputMediaFileUri already stored in main_file and imagePath, so only the
                    // preview needs loading.
                    if (IMAGE_CAPTURE_URI != null) {
                        Glide.with(getActivity())
                                .load(IMAGE_CAPTURE_URI)
                                .error(R.mipmap.ic_person_camera)
                                .into(binding.imgcontact);
                    }

                    break;

                case 601:
                    try {
                        if (data == null) {
                            break;
                        }
                        Uri selectedImageUri = data.getData();
                        if (null != selectedImageUri) {
                            // The picked image is decoded into a full Bitmap and re-encoded below,
                            // so the upload is a JPEG copy in app storage whatever the picked
                            // format.
                            Bitmap bitmap = MediaStore.Images.Media.getBitmap(MainActivity.parent.getContentResolver(), selectedImageUri);

                            // ExtractPath sets main_file and imagePath to a new name under the
                            // carepics folder, and its returned path names the same file.
                            String path = ExtractPath();
                            File photo = new File(path);

                            try {
                                // Writes the bitmap at JPEG quality 90 into main_file. A write
                                // failure is only logged; if the file was never created its length
                                // is 0, and postContactdetails then sends the form without a
                                // photo.
                                FileOutputStream out = new FileOutputStream(main_file);
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                                out.flush();
                                out.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            // The preview is loaded from the picked URI, not from the copy written
                            // above.
                            Glide.with(getActivity())
                                    .load(selectedImageUri)
                                    .error(R.mipmap.ic_person_camera)
                                    .into(binding.imgcontact);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * getOutputMediaFileUri creates the target file and records it before the camera starts; the
     * result arrives in onActivityResult under code 600.
     */
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        IMAGE_CAPTURE_URI = getOutputMediaFileUri(activity);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, IMAGE_CAPTURE_URI);
        startActivityForResult(intent, 600);

    }

    private void selectImageFromGallary() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, 601);

    }

    /**
     * Creates the capture file, records it in main_file and imagePath, and wraps it in a content
     * URI through the app's FileProvider authority. Any failure, including an authority with no
     * matching declared provider, is logged and null is returned.
     */
    public Uri getOutputMediaFileUri(Context context) {
        Uri tempfile = null;
        File file = null;
        try {
            file = createImageFile();
            main_file = file;
            imagePath = file.getAbsolutePath();
            tempfile = FileProvider.getUriForFile(activity, "mycc.cic.jbcconnect.FileProvider", file);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return tempfile;
    }

    /**
     * Resumes the gallery (1001) or camera (1002) action only when every requested permission was
     * granted. On a refusal where no rationale should be shown for any of the checked permissions,
     * as happens after the user blocks further prompts, the toast points to the settings screen.
     * Otherwise it asks the user to grant them.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1001: {
                if (grantResults.length > 0) {
                    boolean permissionGranted = true;
                    // A single denied entry is enough to treat the whole request as refused.
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            permissionGranted = false;
                        }
                    }
                    if (permissionGranted) {
                        selectImageFromGallary();
                    } else {
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_EXTERNAL_STORAGE) &&
                                !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            Common.showToast(activity, getString(R.string.go_setting_enable_permission));
                        } else {
                            Common.showToast(activity, getString(R.string.please_grant_permissions));
                        }
                    }
                }
            }
            break;
            case 1002: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0) {
                    boolean permissionGranted = true;
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            permissionGranted = false;
                        }
                    }
                    if (permissionGranted) {
                        openCamera();
                    } else {
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_EXTERNAL_STORAGE) &&
                                !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                                !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
                            Common.showToast(activity, getString(R.string.go_setting_enable_permission));
                        } else {
                            Common.showToast(activity, getString(R.string.please_grant_permissions));
                        }
                    }
                }
                return;
            }
        }
    }

    /**
     * Picks a file in the app's internal carepics folder, creating the folder if needed, and
     * stores it in main_file and imagePath. The name uses a random number from 0 to 9999, for
     * example CIC4821.jpg, so an earlier file with the same number is overwritten when written.
     */
    private String ExtractPath() {

        File folder = null;
        folder = new File(getContext().getFilesDir().toString() + "/carepics");
        folder.mkdirs();
        int n = 10000;
        n = new Random().nextInt(n);
        String fname = "CIC" + n + ".jpg";
        String mPath = getContext().getFilesDir().toString() + "/carepics/" + fname;
        File myFile = new File(folder, fname);
        main_file = myFile;
        imagePath = myFile.getAbsolutePath();
        return mPath;
    }

    /**
     * Creates an empty, uniquely named file in the app's external Pictures directory.
     * File.createTempFile inserts generated characters between the "JPEG_" timestamp prefix and
     * ".jpg", and the time pattern uses the default locale.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES)         /* directory */
        );

        // imagePath is set here as well as in getOutputMediaFileUri, so it becomes non-empty as
        // soon as the camera file exists.
        imagePath = image.getAbsolutePath();
        return image;
    }
}
