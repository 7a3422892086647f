/*
 * Collects a new group's name, status and optional picture, then passes them in a bundle to
 * Contactlistfragment. The add-image button opens a camera-or-gallery chooser, after runtime
 * permission checks on Android M and later. onActivityResult stores the picked picture in Imageuri
 * and shows it as a circle in that button. The submit button needs both text fields to be
 * non-blank; if Imageuri is set, the picture is uploaded to Cloudinary and the returned secure_url
 * is stored in profileimageurl before creategroup runs, otherwise creategroup runs at once with
 * the empty default. The IParserListener callbacks act only on request code 198, hiding the
 * spinner and showing the server's message or a fallback.
 */
package mycc.cic.jbcconnect.Chatmodule;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.cloudinary.android.MediaManager;
import com.cloudinary.android.callback.ErrorInfo;
import com.cloudinary.android.callback.UploadCallback;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import mycc.cic.jbcconnect.AuthWebApi.IParserListener;
import mycc.cic.jbcconnect.Fragments.BaseFragment;
import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.Whatshappening.Globalvalue;
import mycc.cic.jbcconnect.utils.Common;
import mycc.cic.jbcconnect.utils.LocalStorage;
import mycc.cic.jbcconnect.utils.MessageDialog;

import org.json.JSONObject;

public class Cretaegroupfragment  extends BaseFragment implements IParserListener {
    View rootView;
    LocalStorage localStorage;
    String heading = "Group Details";
    AVLoadingIndicatorView avHome;
    EditText ettitle,etstatus;
    TextView submitbuttongroupcreate,smallheadingtext,titletxt;
    /**
     * The picture chosen for the group; null means none, which makes submit skip the upload.
     * onActivityResult sets it from any of its three request codes.
     */
    Uri Imageuri=null;
    /**
     * Content URI handed to the camera as EXTRA_OUTPUT; the camera writes the full photo there
     * instead of returning it, so the request-102 branch reads it back from this field.
     */
    Uri photoURI;
    ImageView addimageview,testimageview;
    /**
     * Absolute path of the last temp file made by createImageFile.
     */
    String currentPhotoPath;
    /**
     * Starts empty and changes only when a Cloudinary upload succeeds, so creategroup sends an
     * empty profileimgstr when no picture was chosen.
     */
    String profileimageurl="";
    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back to this screen restores its title in the shared
        // MainActivity header.
        MainActivity.textViewHome.setText(heading);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.cht_groupchatnew, container, false);
        localStorage = LocalStorage.getInstance(activity);
        avHome = (AVLoadingIndicatorView) rootView.findViewById(R.id.avihomepage);
        testimageview = (ImageView) rootView.findViewById(R.id.testimageviewchatcreate);
        // The spinner is tinted only when a theme colour is saved; the stored value must be a
        // string Color.parseColor accepts.
        if(localStorage.getString("theme","")!=null && localStorage.getString("theme","").length()>0){
            avHome.setIndicatorColor(Color.parseColor(localStorage.getString("theme","")));
        }
        submitbuttongroupcreate=(TextView) rootView.findViewById(R.id.submitbuttongroupcreate);
        addimageview=(ImageView) rootView.findViewById(R.id.addimageview);
        ettitle=(EditText) rootView.findViewById(R.id.ettitle);
        etstatus=(EditText) rootView.findViewById(R.id.etstatus);
        titletxt=(TextView) rootView.findViewById(R.id.titletxt);
        smallheadingtext=(TextView) rootView.findViewById(R.id.smallheadingtext);
        // A non-empty ThemeColor must be a colour string that Color.parseColor accepts, or creating
        // the view throws.
        if(MyApplication.getInstance().user.ThemeColor!=null && MyApplication.getInstance().user.ThemeColor.length()>0){
            submitbuttongroupcreate.getBackground().setColorFilter(Color.parseColor(MyApplication.getInstance().user.ThemeColor), PorterDuff.Mode.SRC_ATOP);
        }

        addimageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectImage();
                // The action is recorded on every tap, even when the chooser does not appear
                // because permissions are still being requested.
                Recorddetails("Groupdetails","Uploadfile");
            }
        });
        submitbuttongroupcreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields must hold non-whitespace text. The spinner shown next is hidden
                // again only by an upload error or by the response callbacks.
                if(ettitle.getText().toString().trim().length()!=0 && etstatus.getText().toString().trim().length()!=0)
                {
                    avHome.setVisibility(View.VISIBLE);
                    // With a picture, creategroup is deferred to the upload callback so the bundle
                    // carries the uploaded address.
                    if (Imageuri!=null)
                    {
                        uploadimagetocloudinary();
                    }else {
                        creategroup();
                    }
                }else {
                    NormalShowalertdialog("Please enter group name and status");
                }

                // Recorded on every tap, including taps that fail validation.
                Recorddetails("Groupdetails","Savegroup");
            }
        });

        // Repeats the button tint from above and also colours the two heading texts with the same
        // theme colour.
        if(MyApplication.getInstance().user.ThemeColor!=null && MyApplication.getInstance().user.ThemeColor.length()>0){
            submitbuttongroupcreate.getBackground().setColorFilter(Color.parseColor(MyApplication.getInstance().user.ThemeColor), PorterDuff.Mode.SRC_ATOP);
            smallheadingtext.setTextColor(Color.parseColor(MyApplication.getInstance().user.ThemeColor));
            titletxt.setTextColor(Color.parseColor(MyApplication.getInstance().user.ThemeColor));
        }
        return rootView;
    }
    /**
     * Forwards the action and screen names to Common.CallUserActions with this fragment as
     * listener, so any reply to that call arrives in the IParserListener methods below.
     */
    private void Recorddetails(String screen,String action){
        Common.CallUserActions(action,screen,activity,Cretaegroupfragment.this);
    }
    /**
     * Reads the trimmed name and status at the moment it runs, adds profileimageurl and the Key
     * "Group_chat", and replaces this screen with Contactlistfragment.
     */
    private void creategroup() {
        String etnamestr = ettitle.getText().toString().trim();
        String profileimgstr = profileimageurl;
        String desstr = etstatus.getText().toString().trim();

        Contactlistfragment jobs = new Contactlistfragment();
        Bundle bundle = new Bundle();
        bundle.putString("Key", "Group_chat");
        bundle.putString("etnamestr", etnamestr);
        bundle.putString("profileimgstr", profileimgstr);
        bundle.putString("desstr", desstr);

        replaceFragment(jobs, false, false, false, bundle);

    }
    /**
     * Uploads Imageuri unsigned, with the given preset, as an image. dispatch returns at once and
     * the callbacks run later: success stores the HTTPS address and continues to creategroup, and
     * failure hides the spinner and asks the user to retry.
     */
    private void uploadimagetocloudinary() {
        try
        {
            MediaManager.get().upload(Imageuri).unsigned("UPLOAD_PRESET_PLACEHOLDER") .option("resource_type", "image")
                    .callback(new UploadCallback() {
                        @Override
                        public void onStart(String requestId) {

                        }

                        @Override
                        public void onSuccess(String requestId, Map resultData) {
                            String url = String.valueOf(new JSONObject(resultData));
                            // The result map's secure_url becomes the group picture address passed
                            // on by creategroup.
                            profileimageurl= resultData.get("secure_url").toString();
                            creategroup();
                        }

                        @Override
                        public void onError(String requestId, ErrorInfo error) {
                            avHome.setVisibility(View.GONE);
                            Toast.makeText(getActivity(),"Upload Error,Please try again",Toast.LENGTH_SHORT).show();
                            Log.v("ERROR!!",error.getDescription());
                        }

                        @Override
                        public void onReschedule(String requestId, ErrorInfo error) {

                        }

                        @Override
                        public void onProgress(String requestId, long bytes, long totalBytes) {

                        }
                    }).dispatch();

        }catch (Exception e){
            // Only exceptions thrown while building or dispatching the request reach here; the
            // spinner is hidden without any message to the user.
            avHome.setVisibility(View.GONE);
            e.printStackTrace();

        }
    }

    /**
     * On API 23 and above the chooser opens only if checkAndRequestPermissions finds every
     * permission already granted; otherwise the permissions are requested and the user has to tap
     * again after granting them.
     */
    private void selectImage() {
        final boolean resultPermission;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            resultPermission = checkAndRequestPermissions();
        } else {
            resultPermission = true;
        }

        if (resultPermission) {
            final CharSequence[] options = {"Take Photo", "Choose Image from Gallery", "Cancel"};
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Choose Option");
            builder.setItems(options, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int item) {
                    // Options are matched by their label text, so these strings must stay
                    // identical to the entries in options.
                    if (options[item].equals("Take Photo")) {
                        try {
                            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // Ensure that there's a camera activity to handle the intent
                            if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                                // Create the File where the photo should go
                                File photoFile = null;
                                try {
                                    // If the temp file cannot be created, a plain camera intent
                                    // with request code 0 is used instead, whose result is a small
                                    // thumbnail bitmap in the returned extras.
                                    photoFile = createImageFile();
                                } catch (IOException e) {
                                    Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                                    startActivityForResult(cameraIntent, 0);
                                }
                                // Continue only if the File was successfully created
                                if (photoFile != null) {
                                    // The authority must match the FileProvider declared for the
                                    // app, or getUriForFile throws and the outer catch falls back
                                    // to request code 0.
                                    photoURI = FileProvider.getUriForFile(getActivity(),
                                            "mycc.cic.jbcconnect.FileProvider",
                                            photoFile);
                                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                                    // Request code 102 tells onActivityResult to read the photo
                                    // from photoURI, because the returned intent carries no image.
                                    startActivityForResult(takePictureIntent, 102);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                            startActivityForResult(cameraIntent, 0);
                        }
                    } else if (options[item].equals("Choose Image from Gallery")) {
                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        // Gallery picks return with request code 1 and the chosen content URI in
                        // data.getData().
                        startActivityForResult(Intent.createChooser(intent, "Select Image"), 1);
                    } else if (options[item].equals("Cancel")) {
                        dialog.dismiss();
                    }
                }
            });
            builder.show();
        }
    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 &&(data!=null)) {

            // The thumbnail is inserted into MediaStore by getImageUri so it gets a URI that the
            // upload and Glide can both load.
            Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
            getResizedBitmap(thumbnail, 720);
            Imageuri = getImageUri(getActivity(), thumbnail);


        }else if (requestCode == 102) {

            try {
                if (photoURI != null) {

                    // Clearing the view first means the drawable check below reflects only this
                    // photo; if the camera wrote nothing, no drawable appears and Imageuri keeps
                    // its earlier value.
                    testimageview.setImageResource(0);
                    testimageview.setImageURI(photoURI);
                    /*Picked image in Imageview in this line. photoURI is the path of the photo*/

                    if (testimageview.getDrawable() != null) {

                        Imageuri = photoURI;
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }else if (requestCode == 1 && (data!=null))
        {
            try
            {
                Uri selectedImage = data.getData();
                // Imageuri is set only after the bitmap decodes, so an unreadable pick throws
                // first and leaves the earlier choice in place.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), selectedImage);
                Bitmap thumbnail = getResizedBitmap(bitmap, 720);
                Imageuri= selectedImage;
            }catch (Exception e){e.printStackTrace();}
        }

        // Runs for every request code and, once a picture has been chosen, redraws the current
        // Imageuri as a circle in the add button.
        if (Imageuri != null) Glide.with(getActivity())
                .load(Imageuri)
                .asBitmap()
                .centerCrop()
                .into(new BitmapImageViewTarget(addimageview) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getActivity().getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        addimageview.setImageDrawable(circularBitmapDrawable);
                    }
                });

    }

    /**
     * Scales so the longer side equals targetSize while keeping the aspect ratio, enlarging small
     * images as well. Example with 720: 1440×960 gives ratio 1.5 and height 720/1.5 = 480, so
     * 720×480; 960×1440 gives ratio 0.667 and width 720×0.667 = 480, so 480×720; a square image
     * takes the else branch and becomes 720×720.
     */
    public Bitmap getResizedBitmap(Bitmap image, int targetSize) {
        int width = image.getWidth();
        int height = image.getHeight();

        float ratio = (float) width / (float) height;
        int finalWidth = targetSize;
        int finalHeight = targetSize;
        if (ratio > 1) {
            finalHeight = (int) ((float) targetSize / ratio);
        } else {
            finalWidth = (int) ((float) targetSize * ratio);
        }

        return Bitmap.createScaledBitmap(image, finalWidth, finalHeight, true);
    }


    /**
     * Stores the bitmap in the shared MediaStore images under the title "Title" and turns the
     * returned path string into a Uri.
     */
    private Uri getImageUri(Context inContext, Bitmap inImage) {

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

        String path = android.provider.MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);

        return Uri.parse(path);

    }


    @Override
    public void successResponse(int requestCode, Object response) {

        try {

            String v = String.valueOf(response);

            if (requestCode == 198) {
                avHome.setVisibility(View.GONE);
                JSONObject jsonObject = new JSONObject(v);
                if (jsonObject.getBoolean("status"))
                {

                    Showalertdialog(String.valueOf(jsonObject.getString("message")));
                }
                else
                {
                    Showalertdialog(String.valueOf(jsonObject.getString("error")));
                }

            }
        } catch (Exception e) {

            e.printStackTrace();
            avHome.setVisibility(View.GONE);
            String message = getString(R.string.str_reqlogin);
            MessageDialog.showCustomMessage(getActivity(), message);
        }
    }

    /**
     * All failure callbacks behave the same way: for request code 198 they hide the spinner and
     * show the str_reqlogin message.
     */
    @Override
    public void unSuccessResponse(int requestCode, Object response) {
        if (requestCode != 198) return;
        avHome.setVisibility(View.GONE);
        String message = getString(R.string.str_reqlogin);
        MessageDialog.showCustomMessage(getActivity(), message);


    }

    @Override
    public void errorResponse(int requestCode, String error) {
        if (requestCode != 198) return;
        avHome.setVisibility(View.GONE);
        String message = getString(R.string.str_reqlogin);
        MessageDialog.showCustomMessage(getActivity(), message);


    }

    @Override
    public void noInternetConnection(int requestCode) {
        if (requestCode != 198) return;
        avHome.setVisibility(View.GONE);
        String message = getString(R.string.str_reqlogin);
        MessageDialog.showCustomMessage(getActivity(), message);

    }

    /**
     * The Okay handler removes the fragment in homeFragment only if it is still a
     * Cretaegroupfragment, then pops the back stack to go back to the previous screen.
     */
    private void Showalertdialog(String str) {

        MessageDialog.showAlertMessage2(getActivity(), "Message", str, "Okay", "", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment frag = MainActivity.parent.getSupportFragmentManager().findFragmentById(R.id.homeFragment);
                if (frag instanceof Cretaegroupfragment) {
                    FragmentTransaction ft = MainActivity.parent.getSupportFragmentManager().beginTransaction();
                    ft.remove(frag);
                    ft.commit();
                    getActivity().getSupportFragmentManager().popBackStack();
                }

            }
        }, null, false);


    }

    /**
     * Same dialog as Showalertdialog, but the Okay handler is empty, so the form stays open for
     * correction.
     */
    private void NormalShowalertdialog(String str) {

        MessageDialog.showAlertMessage2(getActivity(), "Message", str, "Okay", "", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        }, null, false);


    }
    /**
     * Creates an empty, uniquely named .jpg such as JPEG_<yyyyMMdd_HHmmss>_<random>.jpg in the
     * app's external Pictures folder. createTempFile adds the random part, so two shots in the
     * same second do not collide; if getExternalFilesDir returns null, the default temp directory
     * is used.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        currentPhotoPath = image.getAbsolutePath();
        return image;
    }
    /**
     * Looks up the DATA column for a content URI and returns null when the query gives no cursor
     * or no rows. managedQuery ties the cursor's lifetime to the activity.
     */
    public String getRealPathFromURI(Uri contentUri, Activity activity) {
        Cursor cursor = activity.managedQuery(contentUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) return null;
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        if (cursor.moveToFirst()) return cursor.getString(column_index);
        return null;
    }

    /**
     * Collects whichever of the write-storage, camera and read-storage permissions are not granted
     * and requests them all in one system dialog, returning true only when none are missing.
     */
    private boolean checkAndRequestPermissions() {

        int cameraPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
        int storagePermission1 = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int storagePermission2 = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);

        List<String> listPermissionsNeeded = new ArrayList<>();
        if (storagePermission1 != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        }
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);

        }

        if (storagePermission2 != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);

        }

        if (!listPermissionsNeeded.isEmpty()) {
            // Requested through the activity, so the grant result arrives in the activity's
            // permission callback under REQUEST_ID_MULTIPLE_PERMISSIONS, not in this fragment.
            ActivityCompat.requestPermissions(getActivity(), listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), Globalvalue.REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }

        return true;
    }

}
