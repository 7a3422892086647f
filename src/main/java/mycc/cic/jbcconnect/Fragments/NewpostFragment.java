/*
 * Lets a user compose a post with a title, a description, optional tags and clients, and an
 * optional photo, either taken with the camera or picked as a document, then uploads it as a
 * multipart form. onActivityResult keeps the chosen image in main_file and bitmapRotate and copies
 * it into Common's temp fields. That way onCreateView can restore it through showexistimg when the
 * view is rebuilt after a return from the client picker. Submitting checks the title and
 * description, writes the bitmap to main_file as JPEG when an image is set, and calls
 * requestforPostCreation. That method clears the shared selection and sends the form. User types
 * 6, 10, 5 and 35 never see the client and tag fields, and they post under a stored family id or
 * their own id.
 */
package mycc.cic.jbcconnect.Fragments;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import mycc.cic.jbcconnect.AuthWebApi.IParserListener;
import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.Whatshappening.Globalvalue;
import mycc.cic.jbcconnect.utils.Common;
import mycc.cic.jbcconnect.utils.ConnectionDetector;
import mycc.cic.jbcconnect.utils.MessageDialog;
import mycc.cic.jbcconnect.utils.views.CustomEditText;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements IParserListener so it can pass itself to Common.CallUserActions; its four listener
 * callbacks below have empty bodies, so those results are ignored.
 */
public class NewpostFragment extends BaseFragment implements View.OnClickListener ,IParserListener {
    public static final int RequestPermissionCode=1;
    CustomEditText postName,postDescription,postTags;
    /**
     * Filled only in requestforPostCreation, right before the form parts are built.
     */
    String pName,pDescription,pClients,pTags;
    ImageView ivImage;
    Button btnPickPhoto, btnSubmit, btnCamera;
    /**
     * The image file that gets uploaded. createImageFile sets it for the camera, ExtractPath sets
     * it for the gallery, and showexistimg restores it from Common.tempFile.
     */
    File main_file;
    LinearLayout llClients,llTags;
    TextView txtClients;
    ScrollView scrollView;
    private ConnectionDetector cd;
    private ProgressDialog pDialog;
    /**
     * FileProvider URI that the camera writes its output to; onCreateView also checks it to decide
     * whether to restore a preview.
     */
    Uri imageUri;
    /**
     * Set to true once an image has been chosen or restored; on submit it decides between saveFile
     * and saveWithOutFile.
     */
    private Boolean upflag = false;

    private Bitmap bitmap;
    private Bitmap bitmapRotate;
    private Uri selectedImage = null;
    String tagURL;
    /**
     * Read from local storage when the fragment is constructed; requestforPostCreation may read it
     * again or replace it with a family site id.
     */
    String siteId = MyApplication.localStorage.getString("siteId", "");
    View view;
    /**
     * Hold the title and description typed before opening the client picker, so that the recreated
     * view can refill the form when this instance comes back from the back stack.
     */
    String stafftext="",staffdes="";
    private static final String GOOGLE_PHOTOS_PACKAGE_NAME = "com.google.android.apps.photos";
    File tp_file;
    String fname;
    /**
     * Absolute path of the camera temp file, set by createImageFile and copied into
     * Common.tempImagPath after a result.
     */
    String imagepath="";
    String strCloud="";
    @Override
    public void onStart() {
        super.onStart();
        // Expects the fragment arguments to contain the page title under the key given by the
        // string resource; the title is shown in the shared MainActivity header.
        String strTitle= getArguments().getString(getString(R.string.str_page_title));
        MainActivity.textViewHome.setText(strTitle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = inflater.inflate(R.layout.fragment_newpost, container, false);

        // Installs a VM policy built from an empty builder, which replaces the policy in force
        // with one that detects nothing.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // Replaced further down by a detector built from getContext(); the click handlers use that
        // later one.
        cd = new ConnectionDetector(MainActivity.parent);
        tagURL = getArguments().getString(getString(R.string.str_tag));
        btnPickPhoto = (Button) view.findViewById(R.id.btnPickCamera);
        btnPickPhoto.setTypeface(MyApplication.getInstance().romanTypeface);
        btnSubmit = (Button) view.findViewById(R.id.btnSubmit);
        btnSubmit.setTypeface((MyApplication.getInstance().romanTypeface));

        btnCamera = (Button) view.findViewById(R.id.btnCamera);
        btnCamera.setTypeface(MyApplication.getInstance().romanTypeface);

        ivImage = view.findViewById(R.id.ivImage);
        postName = view.findViewById(R.id.etName);
        TextView tvName=view.findViewById(R.id.tvName);
        TextView tvDescription=view.findViewById(R.id.tvDescription);
        postDescription = view.findViewById(R.id.etDescription);
        postTags = view.findViewById(R.id.etTags);
        llClients=view.findViewById(R.id.llClients);
        llTags=view.findViewById(R.id.llTags);
        txtClients = view.findViewById(R.id.txtClients);
        scrollView = view.findViewById(R.id.scrollpost);

        // Empty on first creation. After a return from the client picker they hold what was typed,
        // because the fragment object is reused while its view is inflated again.
        postName.setText(stafftext);
        postDescription.setText(staffdes);

        // A gallery pick takes precedence over a camera URI. showexistimg restores the file and
        // bitmap from Common, not from the URI.
        if (selectedImage != null) {
            showexistimg(selectedImage);
        } else if (imageUri != null) {
            showexistimg(imageUri);
        }
        // Shows the client selection text kept in Common; requestforPostCreation resets it to
        // empty after each submit.
        if (Common.itemsSelected.length() > 0) {
            txtClients.setText(Common.itemsSelected);
        }

        // Hides client and tag entry for these user types. Because requestforPostCreation tests
        // txtClients visibility, this also changes which client id and site id are sent.
        if(MyApplication.getInstance().user.userType==6 || MyApplication.getInstance().user.userType==10 || MyApplication.getInstance().user.userType==5 || MyApplication.getInstance().user.userType==35){
            txtClients.setVisibility(View.GONE);
            postTags.setVisibility(View.GONE);
            llClients.setVisibility(View.GONE);
            llTags.setVisibility(View.GONE);

        }

        // Needs a stored theme colour string such as "#3F51B5"; Color.parseColor throws on an
        // empty or malformed value.
        btnSubmit.getBackground().setColorFilter(Color.parseColor(MyApplication.localStorage.getString("theme","")), PorterDuff.Mode.SRC_ATOP);
        cd = new ConnectionDetector(getContext());
        btnPickPhoto.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        btnCamera.setOnClickListener(this);
        txtClients.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the client picker needs a title and description first, the same checks
                // the submit button makes, so the saved text is never blank.
                if (postName.getText().toString().trim().length() == 0) {
                    MessageDialog.showCustomMessage(activity,getString(R.string.toast_post_title));
                    postName.requestFocus();
                    scrollView.fullScroll(ScrollView.FOCUS_UP);
                } else if (postDescription.getText().toString().trim().length() == 0){
                    MessageDialog.showCustomMessage(activity,getString(R.string.toast_post_description));
                    postDescription.requestFocus();
                }
                else {
                    // Saved before the replace, because the current view is torn down while
                    // ClientsFragment is shown.
                    stafftext=postName.getText().toString().trim();
                    staffdes=postDescription.getText().toString().trim();
                    activity.getSupportFragmentManager().beginTransaction()
                            .replace(R.id.homeFragment, new ClientsFragment())
                            .addToBackStack(null)
                            .commit();
                    // Reports the action through Common.CallUserActions with this fragment as
                    // listener.
                    CallSaveClients();

                }


            }
        });
        setCustomFont();
        return view;
    }

    /**
     * Reports a "SelectClients" user action for the "ShareStory" screen.
     */
    private void CallSaveClients(){
        Common.CallUserActions("SelectClients","ShareStory",activity,this);
    }

    /**
     * Shows the given URI in the preview and sets upflag so that submit takes the upload path. The
     * path, file and bitmap come from Common's temp fields, which onActivityResult must already
     * have filled.
     */
    private void showexistimg(Uri imageUri) {
        ivImage.setVisibility(View.VISIBLE);
        Glide.with(activity).load(imageUri).into(ivImage);
        upflag = true;
        imagepath=Common.tempImagPath;
        main_file=Common.tempFile;
        bitmapRotate=Common.tempBitmap;
    }

    @Override
    public void onClick(View view) {
        // Routes clicks on the camera, gallery and submit buttons by view id.
        switch (view.getId()) {
            case R.id.btnCamera:
                pickCamera();
                break;
            case R.id.btnPickCamera:
                pickGallery();
                break;

            case R.id.btnSubmit:
                // The connection is checked here before validation; saveFile and saveWithOutFile
                // check it again before sending.
                if (cd.isConnectingToInternet()) {
                    if (postName.getText().toString().trim().length() == 0) {
                        // Clears whitespace-only input so the field is truly empty when focus
                        // returns to it.
                        postName.setText("");
                        MessageDialog.showCustomMessage(activity,getString(R.string.toast_post_title));
                        postName.requestFocus();
                        scrollView.fullScroll(ScrollView.FOCUS_UP);
                    }
                  else if (postDescription.getText().toString().trim().length() == 0){
                        postDescription.setText("");
                        MessageDialog.showCustomMessage(activity,getString(R.string.toast_post_description));
                        postDescription.requestFocus();
                    }

                  else {
                      // upflag picks the path: with no image the form is sent without a file part;
                      // otherwise the bitmap is first written to main_file.
                      if (!upflag) {
                          saveWithOutFile();
                      } else {
                          saveFile(bitmapRotate,main_file);
                      }
                  }
                } else {
                    MessageDialog.showCustomMessage(activity,getString(R.string.toast_no_connection));
                }
                break;

        }
    }

    /**
     * On Android M and later, any missing permission is requested and the method returns without
     * opening the camera, so the camera opens only on a later tap once all three are granted.
     */
    private void pickCamera() {
        boolean isPermitted = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            isPermitted = checkAndRequestPermissions();
        }

        if (isPermitted) {
            // The old preview is hidden and cleared before a new capture; onActivityResult shows
            // the new one.
            ivImage.setVisibility(View.GONE);
            ivImage.setImageResource(0);

            try {
                main_file = createImageFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The authority must match the FileProvider declared in the manifest. The camera app
            // writes the full-size photo to main_file through this URI, and request code 102
            // routes the result to the camera branch.
            imageUri = FileProvider.getUriForFile(activity, "mycc.cic.jbcconnect.FileProvider", main_file);

            if (imageUri != null) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, 102);
                Common.CallUserActions("TakePhoto","ShareStory",activity,this);

            }
        }
    }

    private void pickGallery() {
        boolean isPermitted = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            isPermitted = checkStoragePermissions();
        }

        if (isPermitted) {
            ivImage.setVisibility(View.GONE);
            ivImage.setImageResource(0);

            Intent getIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            getIntent.addCategory(Intent.CATEGORY_OPENABLE);
            getIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(getIntent, 101);
            Common.CallUserActions("PickPhoto","ShareStory",activity,this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            switch (requestCode) {
                case 101:
                    if (resultCode == Activity.RESULT_OK) {
                        if (data != null) {
                            if ((selectedImage = data.getData()) != null) {
                                bitmapRotate = MediaStore.Images.Media.getBitmap(MainActivity.parent.getContentResolver(), selectedImage);
                            String path = ExtractPath();
                                ivImage.setVisibility(View.VISIBLE);
                                Glide.with(getActivity()).load(selectedImage).error(R.mipmap.ic_person_camera).into(ivImage);
                                main_file = new File(path);

                            }
                            upflag = true;
                            // The state is mirrored into Common so that a recreated view can
                            // restore it through showexistimg.
                            Common.tempImagPath = imagepath;
                            Common.tempFile = main_file;
                            Common.tempBitmap = bitmapRotate;
                        }
                    }
                    break;

                case 102:
                    if (resultCode == Activity.RESULT_OK) {
                        // The orientation is read from the photo file by
                        // Common.getCameraPhotoOrientation and is also used to rotate the preview
                        // on older releases.
                        int orientation = Common.getCameraPhotoOrientation(getContext(), imageUri, main_file.getAbsolutePath());
                        bitmap = MediaStore.Images.Media.getBitmap(view.getContext().getContentResolver(), imageUri);
                        // someInt is the orientation column of the newest MediaStore image, or 0
                        // when there is none. A value of zero or more sends the decoded bitmap
                        // through Common.rotateImage with the file's orientation.
                        float someInt = getImageOrientation();
                        if (someInt >= 0) {
                            Bitmap bitmapR = Common.rotateImage(bitmap, orientation);
                            bitmapRotate = bitmapR;
                        } else {
                            bitmapRotate = bitmap;
                            bitmap.recycle();

                        }
                        ivImage.setVisibility(View.VISIBLE);
                        // The preview loads the URI directly; the upload uses bitmapRotate. Below
                        // API 26 the ImageView itself is rotated by the same orientation.
                        ivImage.setImageURI(imageUri);
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                            ivImage.setRotation(orientation);
                        }
                        upflag = true;
                        Common.tempImagPath = imagepath;
                        Common.tempFile = main_file;
                        Common.tempBitmap = bitmapRotate;
                    }
                    break;

            }
        } catch (Exception e) {
            // Any exception while decoding is logged and swallowed, so the fields set before the
            // failure keep their new values.
            e.printStackTrace();
        }


        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        }
    @Override
    public void onDetach() {
        super.onDetach();
               }

    /**
     * Sorting by _ID DESC makes moveToFirst land on the row with the highest id in the external
     * image table. That row is not matched to imageUri, and 0 is returned when the table is empty
     * or unreadable.
     */
    private int getImageOrientation() {
        final String[] imageColumns = {MediaStore.Images.Media._ID, MediaStore.Images.ImageColumns.ORIENTATION};
        final String imageOrderBy = MediaStore.Images.Media._ID + " DESC";
        final Cursor imageCursor = MainActivity.parent.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageColumns,null, null, imageOrderBy);
        if(imageCursor != null && imageCursor.moveToFirst()){
            int orientation = imageCursor.getInt(imageCursor.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION));
            imageCursor.close();
            return orientation;
        }else{
            if (imageCursor != null) imageCursor.close();
            return 0;
        }
    }

    /**
     * Looks up the DATA column, a file path, for the given content URI and passes that path to
     * Common.getCameraPhotoOrientation. moveToFirst is not checked, so the URI must resolve to at
     * least one row.
     */
    private int pickphotoorien(Uri selected) {
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = MainActivity.parent.getContentResolver().query(selected, filePathColumn, null, null, null);
        cursor.moveToFirst();
        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        String fileName = cursor.getString(columnIndex);
        cursor.close();
        return Common.getCameraPhotoOrientation(getContext(), selected, fileName);
    }

    private void saveFile(Bitmap bm, File f) {
        // An existing file is deleted first so that the JPEG written below fully replaces it.
        if (f != null && f.exists()) {
            f.delete();
        }
        try {

            // The bitmap is written at JPEG quality 90 only when it exists and has not been
            // recycled.
            if (bm != null && !bm.isRecycled()) {
                FileOutputStream out = new FileOutputStream(f);
                bm.compress(Bitmap.CompressFormat.JPEG, 90, out);

                out.flush();
                out.close();
            }

            if (cd.isConnectingToInternet()) {

                // String.valueOf(f) passes the file's path; a non-empty path tells
                // requestforPostCreation to attach a file part.
                requestforPostCreation(String.valueOf(f));

            } else {
                Toast.makeText(MainActivity.parent, getString(R.string.toast_no_connection), Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            // An IOException while writing is logged, and then no upload is attempted.
            e.printStackTrace();
        }
    }

    /**
     * Rotates around the origin with filtering enabled, then recycles the source, so callers must
     * not use src afterwards. For example, a 400x300 source at 90 degrees gives a 300x400 bitmap.
     */
    private static Bitmap rotateImage(Bitmap src, int degree) {
        // create new matrix object
        Matrix matrix = new Matrix();
        // setup rotation degree
        matrix.postRotate(degree);
        // return new bitmap rotated using matrix
        Bitmap bmp = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        src.recycle();
        return bmp;
    }

    private void saveWithOutFile() {
        try {
            if (cd.isConnectingToInternet()) {
                // The empty file name tells requestforPostCreation to build the form without an
                // image part.
                requestforPostCreation("");
            } else {
                Toast.makeText(MainActivity.parent, getString(R.string.toast_no_connection), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the action, shows a loading dialog, works out the client and site ids, clears the
     * shared selection, then sends the multipart request on a background thread.
     */
    private void requestforPostCreation(String fileName) {
        Common.CallUserActions("SavePost","ShareStory",activity,this);
        Common.showLoadingDialog(activity,getString(R.string.msg_upload_post));
        pName = postName.getText().toString();
        pDescription = postDescription.getText().toString();
        if (txtClients.getVisibility() == View.VISIBLE) {
            siteId = MyApplication.localStorage.getString("siteId", "");
            // The client ids are joined with commas: a list [12, 34] prints as "[12, 34]" and
            // becomes "12,34" once brackets and spaces are removed.
            if (Common.clientIds != null && Common.clientIds.size() > 0)
                pClients = Common.clientIds.toString().replace("[", "").replace("]", "").replace(" ", "");
            else
                pClients = "";
        } else {
            if(MyApplication.getInstance().user.userType==6 || MyApplication.getInstance().user.userType==10|| MyApplication.getInstance().user.userType==5|| MyApplication.getInstance().user.userType==35) {

                // Hidden-field users post for the stored family id when one exists, otherwise for
                // their own id. The site id follows the same rule with family_siteid and siteId.
                if (MyApplication.localStorage.getString("family_id", "").length() > 0)
                    pClients = MyApplication.localStorage.getString("family_id", "");
                else pClients = MyApplication.localStorage.getString("id", "");

                if( MyApplication.localStorage.getString("family_siteid", "") == null ||  MyApplication.localStorage.getString("family_siteid", "").length()<=0)
                    siteId=  MyApplication.localStorage.getString("siteId", "");
                else
                    siteId = MyApplication.localStorage.getString("family_siteid", "");

            }
            else  pClients = "";
        }

        pTags = postTags.getText().toString();

        // The shared selection is cleared before the request is sent, so it is already gone when
        // the callbacks run.
        if (Common.clientIds != null && Common.clientIds.size() > 0)
            Common.clientIds.clear();
        Common.itemsSelected = "";
        if(Common.tempImagPath!=null&&Common.tempImagPath.length()>0)
        {
            Common.tempImagPath="";
        }
        // File.length() is the size in bytes, so a missing or empty temp file keeps its reference
        // here.
        if(Common.tempFile!=null&&Common.tempFile.length()>0)
        {
            Common.tempFile=null;
        }
        // bitmapRotate can be this same Bitmap, since both are assigned together, so the shared
        // reference is only dropped here and the bitmap stays usable for another submit.
        if(Common.tempBitmap!=null)
        {
            Common.tempBitmap = null;
        }

        final MultipartBody requestBodyMultipart;

        if (fileName.length() > 0) {
            File file = new File(fileName);
            final RequestBody reqFile = RequestBody.create(MediaType.parse("image/*"), file);
            requestBodyMultipart = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart(getString(R.string.str_posttitle), pName)
                    .addFormDataPart(getString(R.string.str_description), pDescription)
                    .addFormDataPart(getString(R.string.str_tags), pTags)
                    .addFormDataPart(getString(R.string.str_clients), pClients)
                    .addFormDataPart(getString(R.string.str_userid), MyApplication.getInstance().user.id)
                    .addFormDataPart(getString(R.string.str_siteid), siteId)
                    .addFormDataPart(getString(R.string.str_uploadedfile), file.getName(), reqFile)
                    .build();
        } else {

            requestBodyMultipart = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart(getString(R.string.str_posttitle), pName)
                    .addFormDataPart(getString(R.string.str_description), pDescription)
                    .addFormDataPart(getString(R.string.str_tags), pTags)
                    .addFormDataPart(getString(R.string.str_clients), pClients)
                    .addFormDataPart(getString(R.string.str_userid), MyApplication.getInstance().user.id)
                    .addFormDataPart(getString(R.string.str_siteid), siteId)
                    .build();
        }

        // Retrofit enqueue sends the request off the main thread and delivers the callbacks on the
        // main thread on Android.
        MyApplication.getWsClientListenerLocal()
                .uploadPost(requestBodyMultipart)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        Common.hideLoadingDialog();
                        // For a non-2xx response the dialog is closed and a toast is shown; the
                        // form stays open.
                        if (!response.isSuccessful()) {
                            Toast.makeText(MainActivity.parent, "Unable to create post. Please try again.", Toast.LENGTH_LONG).show();
                            return;
                        }
                        Toast.makeText(MainActivity.parent, R.string.toast_post_completed, Toast.LENGTH_LONG).show();
                        // On success this fragment is removed if it is the one in the homeFragment
                        // container, and the back stack is popped before the list screen is shown.
                        Fragment fragment = MainActivity.parent.getSupportFragmentManager().findFragmentById(R.id.homeFragment);
                        if (fragment instanceof NewpostFragment) {
                            FragmentTransaction transaction = MainActivity.parent.getSupportFragmentManager().beginTransaction();
                            transaction.remove(fragment);
                            transaction.commit();
                            getActivity().getSupportFragmentManager().popBackStack();
                        }
                         // The same user types that hide the client fields go to the published
                         // posts list; all others go to the previous posts list.
                         if(MyApplication.getInstance().user.userType==6 || MyApplication.getInstance().user.userType==10|| MyApplication.getInstance().user.userType==5|| MyApplication.getInstance().user.userType==35){
                            replaceFragment(new PublishedpostsFragment(), true, false, false, null);

                        }
                        else {
                            replaceFragment(new PrevpostsFragment(), true, false, false, null);

                        }
                     }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // The loading dialog is closed and an error is shown. The form stays, but
                        // the shared client and image state was already cleared above.
                        Common.hideLoadingDialog();
                        Toast.makeText(MainActivity.parent, "Unable to create post. Please try again.", Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    public void successResponse(int which, Object response) {

    }

    @Override
    public void unSuccessResponse(int which, Object response) {

    }

    @Override
    public void errorResponse(int which, String error) {

    }

    @Override
    public void noInternetConnection(int which) {

    }

    /**
     * Applies the normal typeface to the four field labels. It needs view to be inflated, so it
     * runs at the end of onCreateView.
     */
    public void setCustomFont(){
        TextView tvName=view.findViewById(R.id.tvName);
        tvName.setTypeface(MyApplication.getInstance().normalTypeface);

        TextView tvDescription=view.findViewById(R.id.tvDescription);
        tvDescription.setTypeface(MyApplication.getInstance().normalTypeface);
        TextView tvClients=view.findViewById(R.id.tvClients);
        tvClients.setTypeface(MyApplication.getInstance().normalTypeface);
        TextView tvTags=view.findViewById(R.id.tvTags);
        tvTags.setTypeface(MyApplication.getInstance().normalTypeface);


    }

    /**
     * Builds a path under the app's internal files directory in carepics, using a random number
     * from 0 to 9999; for example, n = 42 gives files/carepics/CIC42.jpg. It also assigns
     * main_file as a side effect, and the mkdirs result is not checked.
     */
    private String ExtractPath()
    {
        String path = getContext().getFilesDir().toString();
        File test = new File(path + "/carepics");
        test.mkdirs();
        Random rand = new Random();
        // Obtain a number between [0 - 9999].
        int n = rand.nextInt(10000);
        String imageName = "CIC" + n + ".jpg";
        main_file = new File(test,imageName);

        return main_file.getAbsolutePath();
    }

    private File createImageFile() throws IOException {

        // The prefix is "JPEG_" plus the yyyyMMdd_HHmmss local time plus "_"; createTempFile adds
        // unique characters and ".jpg".
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";

        // The app-specific external Pictures directory is used, so the camera app can write there
        // through the FileProvider URI.
        File storageDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        // Recorded so that onActivityResult can copy it into Common.tempImagPath.
        imagepath = image.getAbsolutePath();
        return image;
    }
    /**
     * Gathers each of camera, write-storage and read-storage that is not yet granted and requests
     * all of them in one dialog with the shared request code. It returns true only when all three
     * are already granted.
     */
    private boolean checkAndRequestPermissions() {
        int camera = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
        int writeExternalStrg = ContextCompat.checkSelfPermission(getActivity(),Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readExternalStrg = ContextCompat.checkSelfPermission(getActivity(),Manifest.permission.READ_EXTERNAL_STORAGE);

        List<String> strList = new ArrayList<>();
        if (camera != PackageManager.PERMISSION_GRANTED) {
            strList.add(Manifest.permission.CAMERA);
        }
        if (writeExternalStrg != PackageManager.PERMISSION_GRANTED) {
            strList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (readExternalStrg != PackageManager.PERMISSION_GRANTED) {
            strList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (!strList.isEmpty()) {
            ActivityCompat.requestPermissions(getActivity(),strList.toArray(new String[strList.size()]),Globalvalue.REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;

    }

    /**
     * Same pattern as checkAndRequestPermissions, limited to the two storage permissions.
     */
    private boolean checkStoragePermissions() {
        int writeExternalStrg = ContextCompat.checkSelfPermission(activity,Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readExternalStrg = ContextCompat.checkSelfPermission(getActivity(),Manifest.permission.READ_EXTERNAL_STORAGE);

        List<String> strList = new ArrayList<>();
        if (writeExternalStrg != PackageManager.PERMISSION_GRANTED) {
            strList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (readExternalStrg != PackageManager.PERMISSION_GRANTED) {
            strList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (!strList.isEmpty()) {
            ActivityCompat.requestPermissions(getActivity(),strList.toArray(new String[strList.size()]),Globalvalue.REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }
}
