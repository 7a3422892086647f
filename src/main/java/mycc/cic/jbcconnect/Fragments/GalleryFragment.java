/*
 * Shows the user's gallery as a three-column grid and lets them add a photo, either picked as a
 * document or taken with the camera. The grid is loaded by a web request with id 157, whose reply
 * arrives in successResponse; the other listener callbacks hide the spinner and show a toast. A
 * picked photo (request 100) is re-encoded into a JPEG under the app's files directory, while the
 * camera (request 101) writes into a file created before launch. Both paths then open a confirm
 * dialog whose yes button uploads that file as multipart and reloads the grid. main_file and
 * imageUri carry the camera target across the round trip and are kept in the saved instance state.
 */
package mycc.cic.jbcconnect.Fragments;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import mycc.cic.jbcconnect.Adapters.GalleryAdapter;
import mycc.cic.jbcconnect.AuthWebApi.IParserListener;
import mycc.cic.jbcconnect.AuthWebApi.WSUtils;
import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.Models.Gallery;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.Whatshappening.Globalvalue;
import mycc.cic.jbcconnect.databinding.CustomUploadBinding;
import mycc.cic.jbcconnect.databinding.FragmentGalleryBinding;
import mycc.cic.jbcconnect.utils.Common;
import mycc.cic.jbcconnect.utils.LocalStorage;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.app.Activity.RESULT_OK;

public class GalleryFragment extends BaseFragment implements View.OnClickListener, IParserListener {
    private View viewGallery;
    private FragmentGalleryBinding binding;
    /**
     * Set to the camera target path by createImageFile and getOutputMediaFileUri; uploads use the
     * path passed through the dialog instead.
     */
    public String imagePath = "";
    String fname;
    private LocalStorage localStorage;
    /**
     * File the next upload reads: the camera target, or the JPEG copy of a picked image; restored
     * after recreation.
     */
    private File main_file;
    /**
     * Content URI handed to the camera as EXTRA_OUTPUT and later used for the dialog preview.
     */
    private Uri imageUri;
    private ProgressDialog progressDialog;
    private List<Gallery> listPhotos;
    /**
     * Built in code and added to layimages; successResponse gives it a layout manager and adapter.
     */
    private RecyclerView list;

    @Override
    public void onStart() {
        super.onStart();
        Bundle bundle = getArguments();
        // Expects arguments to be set, with the title stored under the str_page_title string as
        // key.
        String pagetitle = bundle.getString(getString(R.string.str_page_title));
        MainActivity.textViewHome.setText(pagetitle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_gallery, container, false);
        viewGallery = binding.getRoot();
        // Restore keys off "main_file" because onSaveInstanceState writes that key only when
        // main_file is non-null.
        if (savedInstanceState != null && savedInstanceState.containsKey("main_file")) {
            imageUri = savedInstanceState.getParcelable("imageUri");
            main_file = new File(savedInstanceState.getString("main_file"));
        }
        localStorage = LocalStorage.getInstance(activity);

        // Replaces the process-wide VM policy with one built with no detections enabled.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        binding.btnPickphoto.setOnClickListener(this);
        binding.btnUploadphoto.setOnClickListener(this);
        // ThemeColor must be a string Color.parseColor accepts, such as "#RRGGBB", or this throws
        // IllegalArgumentException.
        binding.btnPickphoto.setColorFilter(Color.parseColor(MyApplication.getInstance().user.ThemeColor));
        binding.btnUploadphoto.setColorFilter(Color.parseColor(MyApplication.getInstance().user.ThemeColor));
        list = new RecyclerView(activity);
        binding.layimages.addView(list);
        binding.avigallery.setIndicatorColor(Color.parseColor(MyApplication.getInstance().user.ThemeColor));
        // One dialog per view: upload shows it, and the load and failure callbacks dismiss it.
        progressDialog = new ProgressDialog(getActivity());
        GetGalleryImages();
        return viewGallery;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("imageUri", imageUri);
        if (main_file != null) {
            outState.putString("main_file", main_file.getAbsolutePath());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_pickphoto:
                // On API 23 and up, a missing permission triggers a request and the click ends
                // without opening the picker; below 23 the picker always opens.
                boolean result = Build.VERSION.SDK_INT >= 23 ? checkStoragePermissions() : true;
                if (!result) {
                    return;
                } else {
                    // OPEN_DOCUMENT with CATEGORY_OPENABLE offers only images that can be opened
                    // as streams; the result comes back with code 100.
                    Intent galleryIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
                    galleryIntent.setType("image/*");
                    startActivityForResult(galleryIntent, 100);
                }
                break;
            case R.id.btn_uploadphoto:
                boolean cameraRes = Build.VERSION.SDK_INT >= 23 ? checkAndRequestPermissions() : true;
                if (!cameraRes) {
                    return;
                } else {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Creates main_file first and returns a FileProvider URI for it, so the camera
                    // writes the full-size image there; the URI is null if file creation failed.
                    imageUri = getOutputMediaFileUri(activity);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(intent, 101);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap pic = null;
        switch (requestCode) {
            case 100:
                if (resultCode == RESULT_OK) {
                    Uri filePath = data.getData();
                    try {
                        // Decodes the whole image through MainActivity.parent's content resolver;
                        // an IOException leaves pic null, and the branch then exits without a
                        // dialog.
                        pic = MediaStore.Images.Media.getBitmap(MainActivity.parent.getContentResolver(), filePath);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (pic == null) {
                        break;
                    }

                    String localPath = getContext().getFilesDir().toString();
                    File direct = new File(localPath + "/carepics");
                    direct.mkdirs();
                    // Name is "CIC" plus a random number from 0 to 9999, e.g. CIC4821.jpg; a
                    // repeated number reuses that name, and FileOutputStream truncates the older
                    // file.
                    String imgname = "CIC" + new Random().nextInt(10000) + ".jpg";
                    String picPath = localPath + "/carepics/" + imgname;
                    File file = new File(direct, imgname);
                    // Pointing main_file at the copy lets onSaveInstanceState keep it.
                    main_file = file;
                    FileOutputStream fOut = null;
                    try {
                        fOut = new FileOutputStream(file);
                        // Re-encodes at JPEG quality 90 whatever the source format was; a write
                        // error is only printed, and the dialog still opens with this path.
                        pic.compress(Bitmap.CompressFormat.JPEG, 90, fOut);
                        fOut.flush();
                        fOut.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The preview uses the original URI, while the upload reads the copy at
                    // picPath.
                    showChangeLangDialog(filePath, picPath);
                    Common.CallUserActions("PickPhoto", "MyGallery", activity, this);

                }
                break;
            case 101:
                // Needs both values, which were set before the camera launched or restored from
                // saved state.
                if (resultCode == RESULT_OK && imageUri != null && main_file != null) {

                    showChangeLangDialog(imageUri, main_file.getAbsolutePath());
                    Common.CallUserActions("TakePhoto", "MyGallery", activity, this);
                }
                break;

        }
    }

    /**
     * Builds a confirm dialog that previews the URI through Glide; yes dismisses it and uploads
     * the file at imagePath, no only dismisses it.
     */
    public void showChangeLangDialog(Uri imageUri, String imagePath) {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        CustomUploadBinding dialog_binding = (CustomUploadBinding) DataBindingUtil.inflate(getLayoutInflater(), R.layout.custom_upload, null, false);
        dialogBuilder.setView(dialog_binding.getRoot());
        CustomUploadBinding dialogBinding = dialog_binding;
        dialogBinding.txtTitle.setTypeface(MyApplication.getInstance().normalTypeface);
        Glide.with(activity).load(imageUri).into(dialog_binding.imgcaptured);
        dialogBuilder.setTitle("Upload Photo");
        final AlertDialog dialog = dialogBuilder.create();
        dialog.show();

        // Tinting happens after show(); the stored "theme" value must be a string Color.parseColor
        // accepts.
        dialog_binding.btnno.getBackground().setColorFilter(Color.parseColor(localStorage.getString("theme", "")),
                PorterDuff.Mode.SRC_ATOP);
        dialog_binding.btnyes.getBackground().setColorFilter(Color.parseColor(localStorage.getString("theme", "")),
                PorterDuff.Mode.SRC_ATOP);
        dialogBinding.btnyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                uploadgalleryImages(imageUri, imagePath);

            }
        });

        dialogBinding.btnno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });
    }

    /**
     * Requests the photo list for the family id when it is non-empty, otherwise for the user id;
     * for example, a familyId of "" falls back to id. The reply reaches this listener with id 157.
     */
    private void GetGalleryImages() {
        binding.avigallery.show();
        String strUserId;
        if (MyApplication.getInstance().user.familyId != null && MyApplication.getInstance().user.familyId.length() > 0) {
            strUserId = MyApplication.getInstance().user.familyId;
        } else {
            strUserId = MyApplication.getInstance().user.id;
        }
        // The call is built here and run by WSUtils, which routes the result to the
        // IParserListener callbacks.
        Call<JsonElement> call = MyApplication.getWsClientListenerLocal().getGalleryImgs(strUserId);
        new WSUtils();
        WSUtils.requestForJsonObject(getActivity(), 157, call, this);

    }

    /**
     * Sends the file as a part named "upload" with MIME type image/jpeg and its own file name,
     * together with the owner id and the stored "id". The progress dialog can be cancelled by the
     * user.
     */
    private void uploadgalleryImages(Uri imageUri, String imagePath) {
        progressDialog.setMessage("Uploading Image");
        progressDialog.setCancelable(true);
        progressDialog.show();
        File dest = new File(imagePath);

        // The file at imagePath is read when the request is sent, not here.
        RequestBody requestFile1 = RequestBody.create(MediaType.parse("image/jpeg"), dest);
        MultipartBody.Part body1 = MultipartBody.Part.createFormData("upload", dest.getName(), requestFile1);

        String strUserId;
        if (MyApplication.getInstance().user.familyId != null && MyApplication.getInstance().user.familyId.length() > 0) {
            strUserId = MyApplication.getInstance().user.familyId;
        } else {
            strUserId = MyApplication.getInstance().user.id;
        }

        MyApplication.getWsClientListenerLocal().postImage(strUserId,
                localStorage.getString("id", ""),
                body1)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // A missing body raises an exception, which the catch turns into the
                            // same fallback toast.
                            if (response.body().byteStream() != null) {
                                // Strips one leading and one trailing double quote, e.g.
                                // "\"Uploaded\"" becomes Uploaded.
                                String res = Common.convertStreamToString(response.body().byteStream()).replaceAll("^\"|\"$", "");
                                Common.showToast(activity, res);
                            } else {
                                Common.showToast(activity, getString(R.string.str_reqlogin));
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                            Common.showToast(activity, getString(R.string.str_reqlogin));
                        }
                        // Reloads the gallery after any reply. The progress dialog stays open
                        // until that reload answers and a response callback dismisses it.
                        GetGalleryImages();
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // On transport failure the dialog closes and the throwable's message is
                        // shown; the gallery is not reloaded.
                        if ((progressDialog != null) && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(getActivity(),
                                t.getMessage(),
                                Toast.LENGTH_LONG).show();
                    }
                });

    }

    @Override
    public void successResponse(int requestId, Object object) {
        // Other request ids are ignored, spinner included.
        if (requestId == 157) {
            try {
                // Dismissed here because an upload ends with a reload, whose reply lands in this
                // method.
                if ((progressDialog != null) && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // The reply must be a top-level JSON array; it is checked with org.json, then
                // re-serialized so Gson can map it to Gallery items.
                JSONArray originalReports = new JSONArray(object.toString());

                Type type = new TypeToken<ArrayList<Gallery>>() {
                }.getType();
                Gson gson = new Gson();
                listPhotos = gson.fromJson(originalReports.toString(), type);

                // Each non-empty reply gets a new adapter and a new GridLayoutManager, replacing
                // any earlier ones.
                if (listPhotos.size() > 0) {
                    binding.layimages.setVisibility(View.VISIBLE);
                    binding.laynoimages.setVisibility(View.GONE);

                    GalleryAdapter galleryAdapter = new GalleryAdapter(activity, listPhotos);
                    list.setLayoutManager(new GridLayoutManager(MainActivity.parent, 3));
                    list.setAdapter(galleryAdapter);

                    binding.relGallery.setVisibility(View.VISIBLE);
                } else {
                    binding.layimages.setVisibility(View.GONE);
                    binding.laynoimages.setVisibility(View.VISIBLE);
                    // An empty list shows "No images available" in the placeholder area.
                    Common.ShowErrorText(activity, "No images available", binding.laynoimages);
                    binding.laynoimages.setGravity(Gravity.CENTER);
                }

            } catch (JSONException e) {
                // A reply that is not a JSON array shows the str_reqlogin text in the placeholder
                // instead.
                binding.layimages.setVisibility(View.GONE);
                binding.laynoimages.setVisibility(View.VISIBLE);
                Common.ShowErrorText(activity, getString(R.string.str_reqlogin), binding.laynoimages);
                binding.laynoimages.setGravity(Gravity.CENTER);
            }
            // Hidden after both a successful parse and a parse failure.
            binding.avigallery.hide();
        }
    }

    @Override
    public void unSuccessResponse(int requestId, Object object) {
        // Closes any upload dialog, hides the spinner and toasts the object's string, whatever the
        // request id.
        if ((progressDialog != null) && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        binding.avigallery.hide();
        Common.showToast(activity, object.toString());
    }

    @Override
    public void errorResponse(int requestId, String errorDescription) {
        // Same cleanup as unSuccessResponse, toasting the error description.
        if ((progressDialog != null) && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        binding.avigallery.hide();
        Common.showToast(activity, errorDescription);
    }

    @Override
    public void noInternetConnection(int requestId) {
        // Same cleanup, with the no-connection message.
        if ((progressDialog != null) && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        binding.avigallery.hide();
        Common.showToast(activity, getString(R.string.toast_no_connection));
    }

    /**
     * Creates the target file, records it in main_file and imagePath, and wraps it in a
     * FileProvider URI; the authority string must match a provider declared for the app. On
     * IOException it returns null and main_file keeps its earlier value.
     */
    public Uri getOutputMediaFileUri(Context context) {
        Uri uri = null;

        try {
            main_file = createImageFile();
            imagePath = main_file.getAbsolutePath();
            uri = FileProvider.getUriForFile(activity,
                    "mycc.cic.jbcconnect.FileProvider",
                    main_file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return uri;

    }

    /**
     * createTempFile appends a random number between prefix and suffix, so two calls in the same
     * second still get distinct files in the app's external Pictures directory.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String strdateformat = "yyyyMMdd_HHmmss";
        String timeStamp = new SimpleDateFormat(strdateformat).format(new Date());
        // Prefix is "JPEG_" plus the yyyyMMdd_HHmmss time and an underscore.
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

    /**
     * Collects whichever of CAMERA, WRITE_EXTERNAL_STORAGE and READ_EXTERNAL_STORAGE are not
     * granted; if any are missing, it requests them all at once through the activity and returns
     * false. It returns true only when all three are granted.
     */
    private boolean checkAndRequestPermissions() {
        int camerPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
        int wtPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int rdPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (camerPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }

        if (wtPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (rdPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(getActivity(), listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), Globalvalue.REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }

        return true;
    }

    /**
     * Same pattern for the two storage permissions only, used before opening the picker.
     */
    private boolean checkStoragePermissions() {
        int wtPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int rdPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (wtPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (rdPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(getActivity(), listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), Globalvalue.REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }

        return true;
    }
}
