/*
 * Lets the user edit an existing chat group's name, description and picture, then sends the
 * changes to the server. onCreateView fills the form from the fragment arguments and shows the
 * current picture as a circle. Tapping the picture runs selectImage, and the camera or gallery
 * result comes back in onActivityResult, which stores it in Imageuri. On submit, if a new picture
 * was picked, uploadimagetocloudinary uploads it first and its onSuccess calls creategroup with
 * the returned URL; otherwise creategroup runs at once. The server reply reaches the
 * IParserListener callbacks, which hide the loading indicator and show a message.
 */
package mycc.cic.jbcconnect.Chatmodule;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import com.google.gson.JsonElement;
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
import mycc.cic.jbcconnect.AuthWebApi.WSUtils;
import mycc.cic.jbcconnect.Fragments.BaseFragment;
import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.Whatshappening.Globalvalue;
import mycc.cic.jbcconnect.utils.Common;
import mycc.cic.jbcconnect.utils.LocalStorage;
import mycc.cic.jbcconnect.utils.MessageDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;

public class Groupdetailsupdate extends BaseFragment implements IParserListener {
    View v;
    TextView submitbuttongroupcreate,titletxt,smallheadingtext;
    ImageView addimageview,testimageview;
    EditText ettitle,etstatus;
    AVLoadingIndicatorView avHome;
    String currentPhotoPath;
    LocalStorage localStorage;
    /**
     * Content URI given to the camera app as EXTRA_OUTPUT; onActivityResult reads the full-size
     * photo from it when request code 102 returns.
     */
    Uri photoURI;
    /**
     * With arguments present, a missing key leaves "0" in these fields; with no arguments at all
     * they keep their empty-string defaults.
     */
    String heading="Group Details",groupid="",Name="",SiteId="",ImageURL="",Description="";
    @Override
    public void onStart() {
        super.onStart();
        MainActivity.textViewHome.setText(heading);
    }

    public Groupdetailsupdate() {
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.cht_groupchatnew, container, false);
        localStorage=LocalStorage.getInstance(activity);
        avHome= v.findViewById(R.id.avihomepage);
        testimageview=v.findViewById(R.id.testimageviewchatcreate);

        // The indicator is tinted only when a non-empty "theme" value is stored; that value must
        // parse with Color.parseColor.
        if(localStorage.getString("theme","")!=null && localStorage.getString("theme","").length()>0)
        avHome.setIndicatorColor(Color.parseColor(localStorage.getString("theme","")));
        submitbuttongroupcreate=v.findViewById(R.id.submitbuttongroupcreate);
        addimageview=v.findViewById(R.id.addimageview);
        ettitle=v.findViewById(R.id.ettitle);
        etstatus=v.findViewById(R.id.etstatus);
        titletxt=v.findViewById(R.id.titletxt);
        smallheadingtext=v.findViewById(R.id.smallheadingtext);
        titletxt.setText("Group Update");
        smallheadingtext.setText("Update group for chat");
        Bundle data = this.getArguments();
        if (data != null) {
            groupid = data.getString("groupid","0");
            Name = data.getString("Name","0");
            SiteId = data.getString("SiteId","0");
            ImageURL = data.getString("ImageURL","0");
            Description = data.getString("Description","0");
            // profileimageurl starts as the existing picture URL, so creategroup sends the old
            // picture unless an upload replaces it.
            profileimageurl=data.getString("ImageURL","0");
        }
        ettitle.setText(Name);
        etstatus.setText(Description);
        // If the argument bundle lacks ImageURL, the field holds "0" (length 1), so this branch
        // runs and Glide is asked to load "0"; only an empty value takes the fallback branch.
        if (ImageURL.length()!=0){
            Glide.with(getActivity()).load(ImageURL)
                    .asBitmap().centerCrop().into(new BitmapImageViewTarget(addimageview) {
                @Override
                protected void setResource(Bitmap resource) {
                    // Catches failures while building the round drawable, for example when
                    // getActivity() returns null because the fragment detached before Glide
                    // delivered the bitmap.
                    try {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(getActivity().getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        addimageview.setImageDrawable(circularBitmapDrawable);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }else {
            // This fallback only changes what is displayed; profileimageurl stays empty, so an
            // update without a new picture sends an empty ImageURL.
            ImageURL="https://res.cloudinary.com/YOUR_CLOUD_NAME/image/upload/v1599740498/javuoitgu07c3kztfgxy.jpg";
            Glide.with(getActivity()).load(ImageURL)
                    .asBitmap().centerCrop().into(new BitmapImageViewTarget(addimageview) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(getActivity().getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    addimageview.setImageDrawable(circularBitmapDrawable);
                }
            });
        }
        // Besides opening the picker, each tap logs an "Uploadfile" action for this page through
        // Recorddetails.
        addimageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImage();  Recorddetails("Groupdetails","Uploadfile");
            }
        });
        submitbuttongroupcreate.setText("Update");
        submitbuttongroupcreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The indicator is shown first and hidden again only on the validation path; on
                // the upload and update paths it stays visible until one of the callbacks hides
                // it.
                avHome.setVisibility(View.VISIBLE);
                if (ettitle.getText().toString().trim().length()==0||etstatus.getText().toString().trim().length()==0){
                    avHome.setVisibility(View.GONE);
                    NormalShowalertdialog("Please enter group name and status");
                }else if (Imageuri!=null){
                    uploadimagetocloudinary();
                }else {
                    creategroup();
                }
            }
        });
        // A non-empty user.ThemeColor must be a colour string that Color.parseColor accepts, or
        // building the view throws.
        if(MyApplication.getInstance().user.ThemeColor!=null && MyApplication.getInstance().user.ThemeColor.length()>0){
            submitbuttongroupcreate.getBackground().setColorFilter(Color.parseColor(MyApplication.getInstance().user.ThemeColor), PorterDuff.Mode.SRC_ATOP);
            smallheadingtext.setTextColor(Color.parseColor(MyApplication.getInstance().user.ThemeColor));
            titletxt.setTextColor(Color.parseColor(MyApplication.getInstance().user.ThemeColor));
        }
        return v;
    }
    /**
     * Passes this fragment as the listener, so replies to this call arrive through the same
     * callbacks as the group update.
     */
    private void Recorddetails(String pagename,String action){
        Common.CallUserActions(action,pagename,activity,this);
    }

    /**
     * Despite the name, this sends an update for the group identified by groupid; it is called
     * directly on submit or from the upload's onSuccess.
     */
    private void creategroup() {
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("Name",ettitle.getText().toString().trim());
            // User types 6, 10 and 35 send family_siteid, and every other type, including 5, sends
            // siteId; for example, userType 10 with family_siteid "42" sends 42. A non-numeric
            // stored value throws NumberFormatException, which the catch below handles.
            jsonObj.put("SiteId",localStorage.getInt("userType", 0) == 6||localStorage.getInt("userType", 0) == 10||localStorage.getInt("userType", 0) == 35?Integer.valueOf(localStorage.getString("family_siteid", "0")):localStorage.getInt("userType", 0) == 5?Integer.valueOf(localStorage.getString("siteId", "0")):Integer.valueOf(localStorage.getString("siteId", "0")));
            jsonObj.put("ImageURL",profileimageurl);
            // With no arguments groupid is "", so parseInt throws, nothing is sent and the catch
            // only hides the indicator; a missing key gives "0", which sends Id 0.
            jsonObj.put("Id",Integer.parseInt(groupid));
            jsonObj.put("Description",etstatus.getText().toString().trim());
            jsonObj.put("createdBy",localStorage.getString("id",""));
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObj.toString());
            Call<JsonElement> call = MyApplication.getWhatshappeningAPI().Updategroupdeatils(body);
            // The UPDATE_GROUPDETAILS tag lets successResponse recognise this reply.
            new WSUtils().requestForJsonObject(getActivity(), Groupdetailsupdate.UPDATE_GROUPDETAILS, call, this);
        }catch (Exception e){
            e.printStackTrace();
            avHome.setVisibility(View.GONE);
        }
    }
    /**
     * Picture URL sent by creategroup: the existing URL from the arguments until a successful
     * upload replaces it with Cloudinary's secure_url.
     */
    String profileimageurl="";
    /**
     * Unsigned upload with a named preset, so no API secret is needed on the device; the result
     * arrives asynchronously in the callback below.
     */
    private void uploadimagetocloudinary(){
        try {
            MediaManager.get().upload(Imageuri)
                    .unsigned("YOUR_UPLOAD_PRESET").option("resource_type", "image")
                    .callback(new UploadCallback() {
                        @Override
                        public void onStart(String requestId) {

                        }
                        @Override
                        public void onProgress(String requestId, long bytes, long totalBytes) {

                        }

                        @Override
                        public void onSuccess(String requestId, Map resultData) {
                            JSONObject json = new JSONObject(resultData);
                            String jsonString = String.valueOf(json);
                            // secure_url is the HTTPS address Cloudinary returns for the stored
                            // image; it has to be set before creategroup reads profileimageurl.
                            profileimageurl=resultData.get("secure_url").toString();
                            creategroup();
                        }
                        @Override
                        public void onError(String requestId, ErrorInfo error) {
                            // Imageuri is kept, so tapping Update again retries the upload with
                            // the same picture.
                            avHome.setVisibility(View.GONE);
                            Toast.makeText(getActivity(), "Upload Error,Please try again", Toast.LENGTH_SHORT).show();
                            Log.v("ERROR!!", error.getDescription());
                        }

                        @Override
                        public void onReschedule(String requestId, ErrorInfo error) {

                        }
                    }).dispatch();
        }catch (Exception e){
            avHome. setVisibility(View.GONE);
            e.printStackTrace();
        }
    }
    /**
     * On API 23 and above, any missing permission triggers a request and the chooser is not shown,
     * so the user must tap again after granting; older versions grant permissions at install time.
     */
    private void selectImage() {
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            result = checkAndRequestPermissions();
        }
        if (result) {
            final CharSequence[] options = {"Take Photo", "Choose Image from Gallery", "Cancel"};
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Choose Option");
            builder.setItems(options, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int item) {
                    // Options are matched by their label text, so renaming a label in the options
                    // array requires changing these comparisons too.
                    if (options[item].equals("Take Photo")) {
                        try {
                            Intent takePicIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                                                        // When no app can handle image capture, the choice
                                                        // silently does nothing.
                                                        if (takePicIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                                                            File photoFile = null;
                                                            try {
                                                                photoFile = createImageFile();
                                                            } catch (IOException ex) {
                                                                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                                                startActivityForResult(cameraIntent, 0);
                                                            }
                                                            if (photoFile != null) {
                                                                // The authority must match a FileProvider declared
                                                                // in the manifest, or getUriForFile throws; that
                                                                // exception lands in the outer catch and also falls
                                                                // back to the thumbnail capture.
                                                                photoURI = FileProvider.getUriForFile(getActivity(), "mycc.cic.jbcconnect.FileProvider", photoFile);
                                                                takePicIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                                                                startActivityForResult(takePicIntent, 102);
                                                            }
                                                        }

                        } catch (Exception e) {
                            e.printStackTrace();
                            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            startActivityForResult(cameraIntent, 0);
                        }
                    } else if (options[item].equals("Choose Image from Gallery")) {
                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        // Request code 1 marks the gallery result in onActivityResult.
                        startActivityForResult(Intent.createChooser(intent, "Select Image"), 1);
                    } else if (options[item].equals("Cancel")) {
                        dialog.dismiss();
                    }
                }
            });
            builder.show();
        }
    }

    /**
     * Picture chosen for upload; its being non-null is what routes the submit button to the upload
     * path.
     */
    Uri Imageuri=null;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 0 && data != null) {
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            getResizedBitmap(photo, 720);
            Imageuri=getImageUri(getActivity(),photo);
        } else if (requestCode == 102) {
            try {
                if (photoURI != null) {
                    // Clearing first resets the view's stored URI, so setImageURI decodes the file
                    // again and getDrawable reflects only this attempt.
                    testimageview.setImageResource(0);
                    testimageview.setImageURI(photoURI);
                        // The file is accepted only if it decoded into a drawable, so an empty or
                        // unreadable photo file does not replace Imageuri.
                        if (testimageview.getDrawable()!=null){
                            Imageuri=photoURI;
                        }

                    }

            } catch (Exception e) {
                e.printStackTrace();
            }


        } else if (requestCode == 1 && data != null) {
            try {
                Uri path = data.getData();
                // Decoding here confirms the URI is readable; if it throws, Imageuri is not
                // changed.
                Bitmap bm = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), path);
                getResizedBitmap(bm, 720);
                Imageuri=path;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The preview is refreshed whenever Imageuri is set, so after a failed pick it shows the
        // previously chosen picture again.
        if (Imageuri != null) Glide.with(getActivity()).load(Imageuri)
                .asBitmap().centerCrop().into(new BitmapImageViewTarget(addimageview) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(getActivity().getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                addimageview.setImageDrawable(circularBitmapDrawable);
            }
        });
    }

    /**
     * Scales the longer side to maxSize and keeps the aspect ratio, enlarging small images too.
     * For example, 1440x1080 has ratio 1.333 and becomes 720x540, 1080x1920 has ratio 0.5625 and
     * becomes 405x720, and a square goes to the else branch and becomes 720x720.
     */
    public Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();
        float ratio = (float) width / height;
        if (ratio > 1) {
            width = maxSize;
            height = (int) ((float) width / ratio);
        } else {
            height = maxSize;
            width = (int) ((float) height * ratio);
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }

    /**
     * Writes the bitmap into the shared MediaStore image collection under the title "Title" and
     * returns the content URI of the new entry, which the uploader can then read.
     */
    private Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }
    /**
     * Request code that tags the group-update call so successResponse can pick out its reply.
     */
    private static final int UPDATE_GROUPDETAILS =205 ;
    @Override
    public void successResponse(int requestCode, Object result) {

        try {

            String strJson = String.valueOf(result);
            switch (requestCode) {
                case UPDATE_GROUPDETAILS:
                    avHome.setVisibility(View.GONE);
                    JSONObject obj = new JSONObject(strJson);
                    Chatmessagefragment.groupdelete= obj.getBoolean("status");
                    if (Chatmessagefragment.groupdelete){
                        Showalertdialog(String.valueOf(obj.getString("message")));
                    }else {
                        Showalertdialog(String.valueOf(obj.getString("message")));
                    }
                    break;
            }
            avHome.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            avHome.setVisibility(View.GONE);
            String strMsg = getString(R.string.str_reqlogin);
            MessageDialog.showCustomMessage(getActivity(), strMsg);

        }
    }

    @Override
    public void unSuccessResponse(int requestCode, Object result) {
        // Requests tagged WSUtils.REQ_REPORT_SUBMISSION are ignored here; any other failure hides
        // the indicator and shows the str_reqlogin message. The two callbacks below follow the
        // same rule.
        if (requestCode == WSUtils.REQ_REPORT_SUBMISSION) return;
        avHome.setVisibility(View.GONE);
        String strMsg = getString(R.string.str_reqlogin);
        MessageDialog.showCustomMessage(getActivity(), strMsg);
    }

    @Override
    public void errorResponse(int requestCode, String error) {
        if (requestCode == WSUtils.REQ_REPORT_SUBMISSION) return;
        avHome.setVisibility(View.GONE);
        String strMsg = getString(R.string.str_reqlogin);
        MessageDialog.showCustomMessage(getActivity(), strMsg);

    }

    @Override
    public void noInternetConnection(int requestCode) {
        if (requestCode == WSUtils.REQ_REPORT_SUBMISSION) return;
        avHome.setVisibility(View.GONE);
        String strMsg = getString(R.string.str_reqlogin);
        MessageDialog.showCustomMessage(getActivity(), strMsg);
    }
    /**
     * Okay removes this fragment only if it is the one currently in the homeFragment container,
     * then pops the back stack to return to the previous screen.
     */
    private void Showalertdialog(String text){
        MessageDialog.showAlertMessage2(getActivity(), "Message", text, "Okay", "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment homeFragment = MainActivity.parent.getSupportFragmentManager().findFragmentById(R.id.homeFragment);
                if (homeFragment instanceof Groupdetailsupdate) {
                    FragmentTransaction ft = MainActivity.parent.getSupportFragmentManager().beginTransaction();
                    ft.remove(homeFragment);
                    ft.commit();
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            }
        }, null, false);


    }
    /**
     * Used for validation messages: Okay does nothing extra, so the form stays open for
     * correction.
     */
    private void NormalShowalertdialog(String text){
        MessageDialog.showAlertMessage2(getActivity(), "Message", text, "Okay", "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }, null, false);


    }
    /**
     * The name carries a timestamp to the second, and createTempFile adds a unique suffix, so two
     * photos taken within one second still get separate files. The app-specific external Pictures
     * folder is where the camera app writes through photoURI.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName,".jpg", storageDir);

        currentPhotoPath = image.getAbsolutePath();
        return image;
    }
    /**
     * Returns true only when camera, read-storage and write-storage access are all granted.
     * Otherwise it asks for every missing one in a single prompt under
     * Globalvalue.REQUEST_ID_MULTIPLE_PERMISSIONS and returns false at once, without waiting for
     * the answer.
     */
    private boolean checkAndRequestPermissions() {
        int permissionCAMERA = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
        int writeExternalStorage = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readExternalStorage = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (writeExternalStorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (permissionCAMERA != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (readExternalStorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(getActivity(), listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),
                    Globalvalue.REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }
}
