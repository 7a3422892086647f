/*
 * Edits an existing post: it fills a form from the post JSON in the fragment arguments, lets the
 * user keep, remove or add up to five image or video slots, uploads each new pick to Cloudinary
 * one after another, and then sends the whole post back through UpdatePost. Slot state lives in
 * four five-entry lists indexed by slot: occupied, loaded from the post, local Uri, and resource
 * type. Five parallel metadata lists hold the uploaded media in posting order, first the loaded
 * entries and then each new upload. Picker results arrive in onActivityResult, which puts each
 * pick in the first free slot and shows its preview in the matching card. For user types 2 and 7
 * the post can be limited to chosen clients, whose ids and names are shared with other screens
 * through the Globalvalue lists and re-read in onResume.
 */
package mycc.cic.jbcconnect.Whatshappening;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.cloudinary.android.MediaManager;
import com.cloudinary.android.callback.ErrorInfo;
import com.cloudinary.android.callback.UploadCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import mycc.cic.jbcconnect.AuthWebApi.IParserListener;
import mycc.cic.jbcconnect.AuthWebApi.WSUtils;
import mycc.cic.jbcconnect.Fragments.BaseFragment;
import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.utils.Common;
import mycc.cic.jbcconnect.utils.LocalStorage;
import mycc.cic.jbcconnect.utils.MessageDialog;
import mycc.cic.jbcconnect.utils.views.CustomEditText;
import mycc.cic.jbcconnect.utils.views.CustomTextView;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Updateactivity  extends BaseFragment implements IParserListener {

    /**
     * Root view inflated in onCreateView; init() looks up every widget from it, so init must run
     * after inflation.
     */
    View view;
    CustomEditText ettitle,etDescription;
    Switch douwanttolikeitswitch,commentwitch;
    CustomTextView uploadviseobtn,videolimittext,imagelimittext;
    ProgressDialog progressDialogitem;
    CustomTextView notecomment1;

    //camera
    ImageView testimageview;
    /**
     * imgpro1 is the add tile that opens the picker; imgpro2 to imgpro6 preview slots 0 to 4, and
     * each minus button clears the slot one below its number, so minus4 clears slot 2.
     */
    ImageView imgpro1,imgpro2,imgpro3,imgpro4,imgpro5,imgpro6,minus2,minus3,minus4,minus5,minus6;
    /**
     * card1 wraps the add tile and is hidden once all five slots are taken; card2 to card6 show or
     * hide slots 0 to 4.
     */
    CardView card1,card2,card3,card4,card5,card6;
    String currentPhotoPath;

    String file_extn;
    String filePathS;
    /**
     * Request code checked first in onActivityResult; selectImage itself starts pickers with codes
     * 0, 1, 2 and 102.
     */
    int PICK_IMAGE = 1001;
    /**
     * Content Uri of the file the full-size camera photo is written to; set before the capture
     * starts and read back when request 102 returns.
     */
    Uri photoURI;

    /**
     * Slot index for the next pick, recomputed as the first free slot on every onActivityResult;
     * putallvalue also reuses it as its loop index.
     */
    int pos=0;
    /**
     * Parallel lists of uploaded media: index i of each list describes the same item, and
     * uploadjson turns them into postContents in this order.
     */
    ArrayList<String> mediaType = new ArrayList<>();
    ArrayList<String> duration = new ArrayList<>();
    ArrayList<String> mediaUrl = new ArrayList<>();
    ArrayList<String> format = new ArrayList<>();
    ArrayList<String> publicId = new ArrayList<>();

    /**
     * Local Uri of a new pick per slot, null for an empty slot or a slot holding media loaded from
     * the post.
     */
    ArrayList<Uri> alldatauri=new ArrayList<>();
    /**
     * Cloudinary resource_type per slot, "image" or "video", set and cleared together with
     * alldatauri so the two stay aligned.
     */
    ArrayList<String> mediaty=new ArrayList<>();
    /**
     * True where a slot holds media of any kind; the count of true entries drives the five-item
     * limit.
     */
    ArrayList<Boolean> valuecheck=new ArrayList<>();
    /**
     * True where a slot holds media that came with the loaded post and so is already uploaded.
     */
    ArrayList<Boolean> oldvalue=new ArrayList<>();


    /**
     * Mirror the like and comment switches and are sent as canLike and canComment.
     */
    boolean checkcomment=true,checklike=true;
    //bundle value
    String position=null;
    Bundle bundle;
    String jsonvalue=null;
    String postid=null;
    /**
     * Decides whether the picker offers "Choose Video from Gallery"; starts true and is later set
     * by premimumpostconfig or forced false for user types 2 and 7.
     */
    boolean premimumpost=true;

    //client
    LinearLayout clientlayout,clickclient_layout;
    CustomTextView etclientname;
    /**
     * clientname is the joined client names shown in etclientname.
     */
    String pClients = "",clientname="";
    LocalStorage localStorage;
    /**
     * Comma-separated client ids sent as Clients; an empty string means the post is not limited to
     * clients.
     */
    String clientid ="";
    //client ids of the post
    ArrayList<String> clientidstring=new ArrayList<>();

    //created by
    boolean staffCanView = true,familyCanView=true,residentCanView=true;
    /**
     * Creator id read from the loaded post and resent so the update keeps it.
     */
    String createdBy="";


    @Override
    public void onStart() {
        super.onStart();
        // Writes the title into the shared TextView owned by MainActivity, so it shows while this
        // fragment is started.
        MainActivity.textViewHome.setText("Update Post");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.whats_upload_ui, container, false);
        localStorage = LocalStorage.getInstance(getActivity());

        // The arguments carry "position" and "post", the JSON of the post to edit.
        bundle = this.getArguments();
        // Fields outlive a recreated view, so every list is emptied before init() re-seeds the
        // per-slot lists; this keeps those at exactly five entries.
        mediaType.clear();
        alldatauri.clear();
        duration.clear();
        mediaty.clear();
        mediaUrl.clear();
        valuecheck.clear();
        duration.clear();
        oldvalue.clear();
        format.clear();
        clientidstring.clear();
        publicId.clear();


        init();

        if (bundle != null) {
            // The "0" default means any arguments bundle leads to loading, even without a
            // "position" key.
            position = bundle.getString("position", "0");
        }
        if (position != null){
            int req = Integer.parseInt(position);
            // Without a "post" key the value "0" fails to parse in putallvalue, whose catch only
            // dismisses the dialog, leaving an empty form.
            jsonvalue = bundle.getString("post", "0");
            // The dialog stays up until a later callback in putallvalue, Residentarraylist or
            // premimumpostconfig dismisses it.
            if (Updateactivity.this.progressDialogitem != null)
                Updateactivity.this.progressDialogitem.show();
            putallvalue(jsonvalue);
        }

        // The listeners are attached after putallvalue, so its setChecked calls fire nothing; that
        // is why putallvalue also sets checklike and checkcomment itself.
        douwanttolikeitswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    checklike = true;
                }else{
                    checklike = false;
                }
            }
        });
        commentwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    checkcomment = true;
                }else{
                    checkcomment = false;
                }
            }
        });

        // A description is required before the client list screen opens, the same rule the upload
        // button applies.
        clickclient_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (etDescription.getText().toString().trim().length() == 0) {
                    MessageDialog.showCustomMessage(activity, "Please enter your description");
                    etDescription.requestFocus();
                } else{
                    Residentlist fragment2 = new Residentlist();
                    Bundle bundle = new Bundle();
                    replaceFragment(fragment2, true, false, false, bundle);
                }
            }
        });

        // A description is required; title may be empty.
        uploadviseobtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (etDescription.getText().toString().trim().length() == 0) {
                    MessageDialog.showCustomMessage(activity, "Please enter your description");
                    etDescription.requestFocus();
                } else{
                    // Compacts every list. Example: old A in slot 0, old B removed in slot 1, new
                    // C in slot 2 gives metadata [A, null] → [A] and alldatauri [null, null, C,
                    // null, null] → [C]; kept is then 1, and uploading C makes the metadata [A,
                    // C].
                    mediaType.removeAll(Collections.singleton(null));
                    duration.removeAll(Collections.singleton(null));
                    mediaUrl.removeAll(Collections.singleton(null));
                    format.removeAll(Collections.singleton(null));
                    publicId.removeAll(Collections.singleton(null));
                    alldatauri.removeAll(Collections.singleton(null));
                    mediaty.removeAll(Collections.singleton(null));
                    // Drops what an earlier, failed try appended after the kept media, so each new
                    // pick is uploaded and sent once.
                    int kept = Collections.frequency(oldvalue, true);
                    mediaType.subList(kept, mediaType.size()).clear();
                    duration.subList(kept, duration.size()).clear();
                    mediaUrl.subList(kept, mediaUrl.size()).clear();
                    format.subList(kept, format.size()).clear();
                    publicId.subList(kept, publicId.size()).clear();
                    // Shown here and dismissed by uploadjson's response, by its failure, or by an
                    // upload error.
                    progressDialogitem.show();
                    uploadallitem(0);
                }
            }
        });

        imgpro1.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {

               // Counts taken slots; the picker opens only while fewer than five are used,
               // whatever the user type.
               int xvale = Collections.frequency(valuecheck, true);

                if (MyApplication.getInstance().user.userType == 2 || MyApplication.getInstance().user.userType == 7){
                    if (xvale<5) {
                        selectImage();
                    }
                } else {
                    if (xvale<5) {
                        selectImage();
                    }
                }
           }
       });
       minus2.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               // Frees slot 0: the flag and preview are cleared here, and cleardata drops the Uri
               // or the loaded metadata for that slot.
               valuecheck.set(0,false);
               imgpro2.setImageResource(0);
               card2.setVisibility(View.GONE);
               cleardata(0);
           }
       });
       minus3.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               valuecheck.set(1,false);
               imgpro3.setImageResource(0);
               card3.setVisibility(View.GONE);
               cleardata(1);
           }
       });
       minus4.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               valuecheck.set(2,false);
               imgpro4.setImageResource(0);
               card4.setVisibility(View.GONE);
               cleardata(2);
           }
       });
       minus5.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               valuecheck.set(3,false);
               imgpro5.setImageResource(0);
               card5.setVisibility(View.GONE);
               cleardata(3);
           }
       });
       minus6.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               valuecheck.set(4,false);
               imgpro6.setImageResource(0);
               card6.setVisibility(View.GONE);
               cleardata(4);
           }
       });


        return view;
    }

    private void init() {
        // Non-cancelable, so the user cannot dismiss it while an upload or load is in flight.
        progressDialogitem = new ProgressDialog(getActivity());
        progressDialogitem.setCancelable(false);
        progressDialogitem.setMessage("Please wait...");

        testimageview=(ImageView)view.findViewById(R.id.testimageview);
        imgpro1=(ImageView)view.findViewById(R.id.imgpro1);
        imgpro2=(ImageView)view.findViewById(R.id.imgpro2);
        imgpro3=(ImageView)view.findViewById(R.id.imgpro3);
        imgpro4=(ImageView)view.findViewById(R.id.imgpro4);
        imgpro5=(ImageView)view.findViewById(R.id.imgpro5);
        imgpro6=(ImageView)view.findViewById(R.id.imgpro6);
        card1=(CardView)view.findViewById(R.id.card1);
        card2=(CardView)view.findViewById(R.id.card2);
        card3=(CardView)view.findViewById(R.id.card3);
        card4=(CardView)view.findViewById(R.id.card4);
        card5=(CardView)view.findViewById(R.id.card5);
        card6=(CardView)view.findViewById(R.id.card6);
        minus2=(ImageView)view.findViewById(R.id.minus2);
        minus3=(ImageView)view.findViewById(R.id.minus3);
        minus4=(ImageView)view.findViewById(R.id.minus4);
        minus5=(ImageView)view.findViewById(R.id.minus5);
        minus6=(ImageView)view.findViewById(R.id.minus6);

        ettitle=(CustomEditText)view.findViewById(R.id.ettitle);
        etDescription=(CustomEditText)view.findViewById(R.id.etDescription);
        douwanttolikeitswitch=(Switch)view.findViewById(R.id.douwanttolikeitswitch);
        commentwitch=(Switch)view.findViewById(R.id.commentwitch);
        uploadviseobtn=(CustomTextView)view.findViewById(R.id.uploadviseobtn);
        videolimittext=(CustomTextView)view.findViewById(R.id.videolimittext);
        imagelimittext=(CustomTextView)view.findViewById(R.id.imagelimittext);
        etclientname=(CustomTextView)view.findViewById(R.id.etclientname);
        clientlayout=(LinearLayout)view.findViewById(R.id.clientlayout);
        clickclient_layout=(LinearLayout)view.findViewById(R.id.clickclient_layout);
        notecomment1=(CustomTextView)view.findViewById(R.id.notecomment1);

        // The user's theme color string is parsed with Color.parseColor, which throws
        // IllegalArgumentException on an unrecognized color string.
        uploadviseobtn.getBackground().setColorFilter(Color.parseColor(MyApplication.getInstance().user.ThemeColor), PorterDuff.Mode.SRC_ATOP);

        // Seeds the five slots as free; each per-slot list must hold five entries before any
        // set(pos, ...) call.
        valuecheck.add(false);
        valuecheck.add(false);
        valuecheck.add(false);
        valuecheck.add(false);
        valuecheck.add(false);

        oldvalue.add(false);
        oldvalue.add(false);
        oldvalue.add(false);
        oldvalue.add(false);
        oldvalue.add(false);

        // alldatauri and mediaty start as five nulls so picks can be stored with set at their slot
        // index.
        alldatauri.add(null);
        alldatauri.add(null);
        alldatauri.add(null);
        alldatauri.add(null);
        alldatauri.add(null);

        mediaty.add(null);
        mediaty.add(null);
        mediaty.add(null);
        mediaty.add(null);
        mediaty.add(null);

        //visible name
        if (MyApplication.getInstance().user.userType == 2 || MyApplication.getInstance().user.userType == 7) {
            clientlayout.setVisibility(View.VISIBLE);
        } else {
            clientlayout.setVisibility(View.GONE);
        }

        // The note text is chosen from the user type kept in local storage, not from the in-memory
        // user object used elsewhere.
        if (localStorage.getInt("userType", 0) == 6 || localStorage.getInt("userType", 0) == 10 || localStorage.getInt("userType", 0) == 35){
            notecomment1.setText(getString(R.string.createnote2));
            notecomment1.setVisibility(View.VISIBLE);
        } else if (localStorage.getInt("userType", 0) == 5){
            notecomment1.setText(getString(R.string.createnote1));
            notecomment1.setVisibility(View.VISIBLE);
        } else
            notecomment1.setVisibility(View.GONE);

    }

    /**
     * Uploads the pick at index and, on success, the next one, so uploads run strictly one at a
     * time; called with 0 after the upload button compacts the lists.
     */
    private void uploadallitem(int index){
        // With no new picks the upload step is skipped and the post JSON is sent right away.
        if (alldatauri.size() != 0){
            // Unsigned upload with a preset; resource_type comes from mediaty at the same index,
            // which is why both lists are compacted together.
            MediaManager.get().upload(alldatauri.get(index))
                    .unsigned("YOUR_UPLOAD_PRESET")
                    .option("resource_type",mediaty.get(index))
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
                            String jsonString = json.toString();
                            // Results are appended, so new media land after the kept loaded
                            // entries in the metadata lists.
                            publicId.add(resultData.get("public_id").toString());
                            mediaType.add(resultData.get("resource_type").toString());

                            mediaUrl.add(resultData.get("secure_url").toString());
                            format.add(resultData.get("format").toString());
                            // Images get a null duration; org.json's put with a null value removes
                            // the key, so those postContents entries carry no duration.
                            if (resultData.get("resource_type").toString().contains("image")){
                                duration.add(null);
                            } else{
                                duration.add(resultData.get("duration").toString());
                            }

                            // Example with three picks: index 0 succeeds and calls 1, 1 calls 2,
                            // and 2 is the last index, so uploadjson runs.
                            if (index < alldatauri.size() - 1){
                                int req = index+1;
                                uploadallitem(req);
                            } else{
                                uploadjson();
                            }
                        }

                        // An error ends the chain, and uploadjson is not called; metadata appended
                        // by earlier successes stays in the lists.
                        @Override
                        public void onError(String requestId, ErrorInfo error) {
                            if (Updateactivity.this.progressDialogitem != null) {
                                Updateactivity.this.progressDialogitem.dismiss();
                            }
                            if (getActivity() == null) return;
                            Toast.makeText(getActivity(), "Upload Error", Toast.LENGTH_SHORT).show();
                            Log.v("ERROR!!", error.getDescription());
                        }

                        @Override
                        public void onReschedule(String requestId, ErrorInfo error) {
                        }
                    })
                    .dispatch();
        } else{
            uploadjson();
        }
    }

    /**
     * Builds the update request from the form, the flags and the metadata lists, then posts it
     * with UpdatePost.
     */
    private void uploadjson(){

        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("title", String.valueOf(ettitle.getText().toString().trim()));
            jsonObject.put("description", String.valueOf(etDescription.getText().toString().trim()));
            // postId comes from putallvalue; if no post was loaded, String.valueOf(null) sends the
            // text "null".
            jsonObject.put("postId", String.valueOf(postid));
            jsonObject.put("canComment", checkcomment);
            jsonObject.put("canLike", checklike);
            // Only user types 6, 10 and 35 send residentId, taken from family_id in local storage.
            if (MyApplication.getInstance().user.userType == 6 || MyApplication.getInstance().user.userType == 10 || MyApplication.getInstance().user.userType == 35) {
                jsonObject.put("residentId", String.valueOf(localStorage.getString("family_id", "")));
            }
            jsonObject.put("createdBy", createdBy);
            jsonObject.put("residentCanView", residentCanView);
            jsonObject.put("familyCanView", familyCanView);
            jsonObject.put("staffCanView", staffCanView);

            JSONArray argCasteArray2 = new JSONArray();
            // Iterates by publicId's length, so all five metadata lists must be equally long here.
            for (int i =0;i<publicId.size();i++) {
                JSONObject jsonObject2 = new JSONObject();

                try {
                    jsonObject2.put("mediaType", mediaType.get(i));
                    // Loaded images hold the string "null" from putallvalue, while freshly
                    // uploaded images hold a real null and so omit the key.
                    jsonObject2.put("duration", duration.get(i));
                    jsonObject2.put("mediaUrl", mediaUrl.get(i));
                    jsonObject2.put("format", format.get(i));
                    jsonObject2.put("publicId", publicId.get(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                argCasteArray2.put(jsonObject2);

            }
            jsonObject.put("postContents", argCasteArray2);

            // Clients is sent only for user types 2 and 7 with a non-empty clientid; every other
            // case sends IsSpecificClients false.
            if (MyApplication.getInstance().user.userType == 2 || MyApplication.getInstance().user.userType == 7) {
                if (clientid != null) {
                    if (clientid.length() > 0) {
                        jsonObject.put("IsSpecificClients", true);
                        jsonObject.put("Clients", clientid);
                    } else {
                        jsonObject.put("IsSpecificClients", false);
                    }
                } else {
                    jsonObject.put("IsSpecificClients", false);
                }

            } else {
                jsonObject.put("IsSpecificClients", false);
            }

            // okhttp3's create(MediaType, String) wraps the JSON text as the request body.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            Call<ResponseBody> call;
                call = MyApplication.getWhatshappeningAPI().UpdatePost(body);

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (Updateactivity.this.progressDialogitem != null) {
                            Updateactivity.this.progressDialogitem.dismiss();
                        }
                        // For a non-2xx response body() is null, so the call throws and the catch
                        // below only dismisses the dialog and logs.
                        String s = response.body().string();

                        JSONObject json = new JSONObject(String.valueOf(s));
                        // Globalvalue.referesh records whether the update succeeded; both outcomes
                        // show the server message, and closing it leaves this screen.
                        if (json.getBoolean("status")) {
                            Globalvalue.referesh = true;

                            String message = json.getString("message");
                            Showalertdialog(message);
                        } else {
                            Globalvalue.referesh = false;
                            String message = json.getString("message");
                            Showalertdialog(message);
                        }
                    } catch (Exception e) {
                        if (Updateactivity.this.progressDialogitem != null) {
                            Updateactivity.this.progressDialogitem.dismiss();
                        }
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable error) {
                    if (Updateactivity.this.progressDialogitem != null)
                        Updateactivity.this.progressDialogitem.dismiss();
                    if (getActivity() == null) return;
                    // Shows the throwable's toString, such as a timeout or connection error, as a
                    // long toast.
                    Toast.makeText(getActivity(), String.valueOf(error.toString()), Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            if (Updateactivity.this.progressDialogitem != null) {
                Updateactivity.this.progressDialogitem.dismiss();
            }
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // first free slot
        for (int i=0;i<valuecheck.size();i++) {
            if (!valuecheck.get(i)) {
                pos=i;
                i=valuecheck.size();
            }
        }

        if (requestCode == PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();

            String fileExtension=filePathS.substring(filePathS.lastIndexOf(".") + 1);

            file_extn = fileExtension;

            getRealPathFromNAME(uri);
            try {
                getActivity().getContentResolver().openInputStream(uri);
                MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
            } catch (IOException e) {

                e.printStackTrace();
            }
        }
        else if (requestCode == 102){
            try {
                if(photoURI!=null){
                    // Loading into the hidden testimageview first checks that the file decodes; a
                    // null drawable skips the slot update.
                    testimageview.setImageResource(0);
                    testimageview.setImageURI(photoURI);
                    if (testimageview.getDrawable()!=null)
                    {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), photoURI);
                        // A landscape bitmap is rotated, by 180 when the device is in landscape
                        // and by 90 otherwise; a 4000×3000 photo taken in portrait becomes
                        // 3000×4000.
                        if(bitmap.getWidth() > bitmap.getHeight()) {

                            Matrix matrix = new Matrix();
                            if(getResources().getConfiguration().orientation == getResources().getConfiguration().ORIENTATION_LANDSCAPE) {
                                matrix.postRotate(180);
                            }
                            else {
                                matrix.postRotate(90);
                            }

                            bitmap = Bitmap.createBitmap(bitmap, 0,0, bitmap.getWidth(),bitmap.getHeight(), matrix, true);

                        }

                        // Unlike the other branches this shows the full bitmap without
                        // getResizedBitmap.
                        if(pos == 0){
                            imgpro2.setImageBitmap(bitmap);
                            card2.setVisibility(View.VISIBLE);
                        } else if (pos == 1) {
                            imgpro3.setImageBitmap(bitmap);
                            card3.setVisibility(View.VISIBLE);
                        } else if (pos == 2){
                            imgpro4.setImageBitmap(bitmap);
                            card4.setVisibility(View.VISIBLE);
                        } else if (pos == 3){
                            imgpro5.setImageBitmap(bitmap);
                            card5.setVisibility(View.VISIBLE);
                        } else if (pos == 4){
                            imgpro6.setImageBitmap(bitmap);
                            card6.setVisibility(View.VISIBLE);
                        }

                        // Records the pick; the upload later sends photoURI, not the rotated
                        // bitmap.
                        alldatauri.set(pos,photoURI);
                        mediaty.set(pos,"image");
                        valuecheck.set(pos,true);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        } else if (requestCode == 0) {
            if (data == null) {

            } else if (resultCode == Activity.RESULT_OK && data != null) {
                Bitmap photo = (Bitmap) data.getExtras()
                        .get("data");

                // The thumbnail is saved into MediaStore so there is a Uri to upload.
                Uri tempUri = getImageUri(getActivity(), photo);

                // The preview is scaled so its longer side is 360 pixels.
                Bitmap shrinkBitmap = getResizedBitmap(photo, 360);

                if(pos == 0){
                    imgpro2.setImageBitmap(shrinkBitmap);
                    card2.setVisibility(View.VISIBLE);
                } else if (pos == 1) {
                    imgpro3.setImageBitmap(shrinkBitmap);
                    card3.setVisibility(View.VISIBLE);
                } else if (pos == 2){
                    imgpro4.setImageBitmap(shrinkBitmap);
                    card4.setVisibility(View.VISIBLE);
                } else if (pos == 3){
                    imgpro5.setImageBitmap(shrinkBitmap);
                    card5.setVisibility(View.VISIBLE);
                } else if (pos == 4){
                    imgpro6.setImageBitmap(shrinkBitmap);
                    card6.setVisibility(View.VISIBLE);
                }

                alldatauri.set(pos,tempUri);
                mediaty.set(pos,"image");
                valuecheck.set(pos,true);

            }
        } else if (requestCode==1) {
            if (data == null) {

            } else {
                try {
                    Uri selectedImageUri = data.getData();
                    Bitmap bitmapImage = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), selectedImageUri);

                    Bitmap shrinkBitmap = getResizedBitmap(bitmapImage, 360);

                    if(pos == 0){
                        imgpro2.setImageBitmap(shrinkBitmap);
                        card2.setVisibility(View.VISIBLE);
                    } else if (pos == 1) {
                        imgpro3.setImageBitmap(shrinkBitmap);
                        card3.setVisibility(View.VISIBLE);
                    } else if (pos == 2){
                        imgpro4.setImageBitmap(shrinkBitmap);
                        card4.setVisibility(View.VISIBLE);
                    } else if (pos == 3){
                        imgpro5.setImageBitmap(shrinkBitmap);
                        card5.setVisibility(View.VISIBLE);
                    } else if (pos == 4){
                        imgpro6.setImageBitmap(shrinkBitmap);
                        card6.setVisibility(View.VISIBLE);
                    }

                    // The picked document Uri itself is uploaded; the resized bitmap is only for
                    // the preview.
                    alldatauri.set(pos,selectedImageUri);
                    mediaty.set(pos,"image");
                    valuecheck.set(pos,true);

                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        } else if (requestCode==2 && data != null) {
            try{
                Uri selectedVideoUri = data.getData();
                MediaPlayer mp = MediaPlayer.create(getActivity(), selectedVideoUri);
                // Duration in milliseconds; 19,500 is accepted, while 20,000 or more shows the
                // refusal dialog and leaves the slot free.
                int duration = mp.getDuration();
                mp.release();

                // videos are limited to 20 seconds
                if (duration < 20000){

                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(getActivity(),selectedVideoUri);
                    // The frame taken from the video becomes the slot preview.
                    Bitmap bitmap = retriever.getFrameAtTime();
                    retriever.release();

                    Bitmap shrinkBitmap = getResizedBitmap(bitmap, 360);

                    if(pos == 0){
                        imgpro2.setImageBitmap(shrinkBitmap);
                        card2.setVisibility(View.VISIBLE);
                    } else if (pos == 1) {
                        imgpro3.setImageBitmap(shrinkBitmap);
                        card3.setVisibility(View.VISIBLE);
                    } else if (pos == 2){
                        imgpro4.setImageBitmap(shrinkBitmap);
                        card4.setVisibility(View.VISIBLE);
                    } else if (pos == 3){
                        imgpro5.setImageBitmap(shrinkBitmap);
                        card5.setVisibility(View.VISIBLE);
                    } else if (pos == 4){
                        imgpro6.setImageBitmap(shrinkBitmap);
                        card6.setVisibility(View.VISIBLE);
                    }

                    alldatauri.set(pos,selectedVideoUri);
                    // "video" becomes the resource_type for this slot's upload.
                    mediaty.set(pos,"video");
                    valuecheck.set(pos,true);

                } else{

                    dialgdelteshow("Can't upload more than 20 sec video");

                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // With all five slots taken, the add tile is hidden; cleardata shows it again.
        if (Collections.frequency(valuecheck, true) > 4) {
            card1.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the source chooser, but only once the needed permissions are held.
     */
    private void selectImage() {
        // Before Android M permissions are granted at install, so the runtime check is skipped.
        boolean result = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? checkAndRequestPermissions() : true;

        if (result) {
            final CharSequence[] options;

            // The video option appears only when premimumpost is true.
            if (premimumpost) {
                options = new CharSequence[]{"Take Photo", "Choose Image from Gallery", "Choose Video from Gallery", "Cancel"};
            } else {
                options = new CharSequence[]{"Take Photo", "Choose Image from Gallery", "Cancel"};
            }


            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Choose Option");
            // Choices are matched by their label text, so a renamed label must also be renamed in
            // these comparisons.
            builder.setItems(options, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int item) {

                    if (options[item].equals("Take Photo")) {
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                int hasWriteContactsPermission = getActivity().checkSelfPermission(Manifest.permission.CAMERA);
                                if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
                                    // Request code 100 is not handled in onActivityResult; after
                                    // granting, the user chooses again.
                                    requestPermissions(new String[] {Manifest.permission.CAMERA},
                                            100);
                                } else {
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                                    // Capture starts only if some app can handle
                                    // ACTION_IMAGE_CAPTURE.
                                    if (intent.resolveActivity(getActivity().getPackageManager()) != null) {

                                        // Create the File where the photo should go
                                        File photoFile = null;
                                        try {
                                            // If the file cannot be created, the code falls back
                                            // to the thumbnail capture with code 0.
                                            photoFile = createImageFile();
                                        } catch (IOException ex) {
                                            Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                            startActivityForResult(intent2, 0);
                                            // Error occurred while creating the File

                                        }
                                        // Continue only if the File was successfully created
                                        if (photoFile != null) {
                                             // The authority string must match the FileProvider
                                             // declared in the app manifest, or getUriForFile
                                             // throws.
                                             photoURI = FileProvider.getUriForFile(getActivity(),
                                                    "mycc.cic.jbcconnect.FileProvider",
                                                    photoFile);

                                            // With EXTRA_OUTPUT the camera writes the full image
                                            // to photoURI, and the result is handled as request
                                            // 102.
                                            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

                                            startActivityForResult(intent,102);
                                        } else{
                                            Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                            startActivityForResult(intent2, 0);
                                        }
                                    }

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            startActivityForResult(intent, 0);
                        }
                    } else if (options[item].equals("Choose Image from Gallery")) {
                        // Result arrives as request 1.
                        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(intent, 1);
                    }else if (options[item].equals("Choose Video from Gallery")) {
                        Intent intent = new Intent();
                        intent.setType("video/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        // Result arrives as request 2.
                        startActivityForResult(Intent.createChooser(intent, "Select Video"), 2);
                    }
                    else if (options[item].equals("Cancel")) {
                        dialog.dismiss();
                    }
                }
            });
            builder.show();
        }
    }

    /**
     * Scales so the longer side equals maxSize, keeping the aspect ratio. Example: 1080×1920 has
     * ratio 0.5625, giving height 360 and width 202; 1920×1080 gives 360×202, and a square gives
     * 360×360.
     */
    public Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();

        float bitmapRatio = (float)width / (float) height;
        if (bitmapRatio > 1) {
            width = maxSize;
            height = (int) (width / bitmapRatio);
        } else {
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }

    /**
     * Returns the bitmap as full-quality JPEG bytes in Base64; the DEFAULT flag wraps lines in the
     * output.
     */
    public String getStringImage(Bitmap bmp){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] imageBytes = baos.toByteArray();
        String encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        return encodedImage;
    }

    /**
     * Returns the DISPLAY_NAME of the first row the resolver gives for the Uri, or the Uri's path
     * when the query returns no cursor.
     */
    private String getRealPathFromNAME(Uri uri) {
        String result;
        Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            result = uri.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME);
            result = cursor.getString(idx);
            cursor.close();
        }
        return result;
    }

    /**
     * Saves the bitmap into MediaStore under the title "Title" and returns the content Uri that
     * insertImage reports.
     */
    private Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Shows the server message; on Okay it removes this fragment if it is the one in the
     * homeFragment container and pops the back stack.
     */
    private void Showalertdialog(String message) {
        MessageDialog.showAlertMessage2(getActivity(), "Message", message, "Okay", "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = MainActivity.parent.getSupportFragmentManager().findFragmentById(R.id.homeFragment);
                if (fragment instanceof Updateactivity) {

                    FragmentTransaction transaction = MainActivity.parent.getSupportFragmentManager().beginTransaction();
                    transaction.remove(fragment);
                    transaction.commit();
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            }
        }, null, false);
    }
    /**
     * Fills the form and the slot lists from the post JSON; a missing required key throws and the
     * catch only dismisses the dialog.
     */
    private void putallvalue (String jsonvalu) {
        try {
            JSONObject jsonObject = new JSONObject(jsonvalu);

            // canLike, canComment, title, description, postId and the view flags are required
            // keys; getBoolean and getString throw if they are absent.
            douwanttolikeitswitch.setChecked(jsonObject.getBoolean("canLike"));
            checklike = jsonObject.getBoolean("canLike");
            commentwitch.setChecked(jsonObject.getBoolean("canComment"));
            checkcomment = jsonObject.getBoolean("canComment");
            ettitle.setText(jsonObject.getString("title"));

            etDescription.setText(jsonObject.getString("description"));
            postid = jsonObject.getString("postId");

            staffCanView = jsonObject.getBoolean("staffCanView");
            familyCanView = jsonObject.getBoolean("familyCanView");
            residentCanView = jsonObject.getBoolean("residentCanView");
            createdBy = jsonObject.getString("createdBy");

            if (MyApplication.getInstance().user.userType == 2 || MyApplication.getInstance().user.userType == 7) {
                // The read keys are isSpecificClients and postClients, while uploadjson sends
                // IsSpecificClients and Clients.
                if (jsonObject.getBoolean("isSpecificClients")) {
                    if (!jsonObject.isNull("postClients")) {
                        JSONArray array = jsonObject.getJSONArray("postClients");
                        for (int i=0 ;i<array.length();i++) {
                            JSONObject jObj = array.getJSONObject(i);
                            // Stored as received; Residentarraylist compares them against
                            // lowercased resident ids.
                            clientidstring.add(jObj.getString("clientId"));
                        }
                    }
                }
            }

            // Each entry is appended to the metadata lists at the same index as its slot, so
            // loaded item i sits in slot i.
            if (!jsonObject.isNull("postContents")) {
                JSONArray array = jsonObject.getJSONArray("postContents");
                for (int i=0 ;i<array.length();i++) {
                    JSONObject jObj = array.getJSONObject(i);
                    publicId.add(jObj.getString("publicId").toString());
                    mediaType.add(jObj.getString("mediaType").trim().toString());
                    format.add(jObj.getString("format").toString());
                    // Images store the string "null" as their duration; videos keep the server
                    // value.
                    if(jObj.getString("mediaType").trim().toString().contains("image")) {
                        duration.add("null");
                        mediaUrl.add(jObj.getString("mediaUrl").toString());
                    } else {
                        duration.add(jObj.getString("duration").toString());
                        String video = jObj.getString("mediaUrl").toString().replace("http", "https");
                        String video2 = video.replace("httpss", "https");
                        mediaUrl.add(video2);
                    }

                    pos=i;

                    // Marks the slot as taken and loaded; a sixth entry would throw on these
                    // five-entry lists and end in the catch below.
                    valuecheck.set(i,true);
                    oldvalue.set(i,true);

                    String maa = mediaUrl.get(i);
                    // Replacing "mp4" with "jpg" lets a video load a still image for its preview;
                    // image URLs usually pass through unchanged.
                    String thm=maa.replace("mp4","jpg");

                    if (pos == 0){
                        //imgpro2
                        Glide.with(activity.getApplicationContext()).load(thm).into(imgpro2);
                        card2.setVisibility(View.VISIBLE);
                    } else if (pos == 1){
                        //imgpro3
                        Glide.with(activity.getApplicationContext()).load(thm).into(imgpro3);
                        card3.setVisibility(View.VISIBLE);
                    } else if (pos == 2){
                        //imgpro4
                        Glide.with(activity.getApplicationContext()).load(thm).into(imgpro4);
                        card4.setVisibility(View.VISIBLE);
                    } else if (pos == 3){
                        //imgpro5
                        Glide.with(activity.getApplicationContext()).load(thm).into(imgpro5);
                        card5.setVisibility(View.VISIBLE);
                    } else if (pos == 4){
                        //imgpro6
                        Glide.with(activity.getApplicationContext()).load(thm).into(imgpro6);
                        card6.setVisibility(View.VISIBLE);
                    }

                }
            }

            // A full post hides the add tile just as onActivityResult does.
            if(mediaUrl.size()>4){
                card1.setVisibility(View.GONE);
            }

            if (MyApplication.getInstance().user.userType == 2 || MyApplication.getInstance().user.userType == 7) {
                // User types 2 and 7 never get the video option; every other type asks the server
                // through premimumpostconfig.
                videolimittext.setVisibility(View.GONE);
                imagelimittext.setText("* Can't upload more than 5 images");
                premimumpost=false;
            } else {
                premimumpostconfig();
            }
            if (MyApplication.getInstance().user.userType == 2 || MyApplication.getInstance().user.userType == 7) {
                if (clientidstring.size() != 0) {
                    // Resident names are fetched only if no other screen has filled the shared
                    // list; otherwise onResume builds the names from what is there.
                    if(Globalvalue.staffclientid.size()==0) {
                        clientname = "";
                        clientid = "";
                        Residentarraylist();
                    } else {
                        // These paths make no request, so the dialog is dismissed here.
                        if (Updateactivity.this.progressDialogitem != null) {
                            Updateactivity.this.progressDialogitem.dismiss();
                        }
                    }
                } else {
                    if (Updateactivity.this.progressDialogitem != null) {
                        Updateactivity.this.progressDialogitem.dismiss();
                    }
                }
            }

        } catch (Exception e) {
            if (Updateactivity.this.progressDialogitem != null) {
                Updateactivity.this.progressDialogitem.dismiss();
            }
            e.printStackTrace();
        }
    }
    //removedata
    private void cleardata(int pos){
        // Removing a loaded item nulls its metadata so the upload button drops it; removing a new
        // pick nulls its Uri and type instead.
        if (oldvalue.get(pos)) {
            //check mediaurl list
            oldvalue.set(pos,false);
            // When pos equals the list length there is no entry to null, so the set calls are
            // skipped.
            if (mediaUrl.size() != pos) {
                mediaType.set(pos,null);
                duration.set(pos,null);
                mediaUrl.set(pos,null);
                format.set(pos,null);
                publicId.set(pos,null);
            }
        } else{
            alldatauri.set(pos,null);
            mediaty.set(pos,null);
        }
        // Any free slot brings the add tile back.
        if (Collections.frequency(valuecheck, true) < 5)
            card1.setVisibility(View.VISIBLE);
    }
    /**
     * Plain information dialog; Okay only closes it.
     */
    private void dialgdelteshow(String text) {
        MessageDialog.showAlertMessage2(getActivity(), "Message", text, "Okay", "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }, null, false);
    }
    /**
     * Creates an empty file in the app's external Pictures folder named JPEG_<date>_<time>_, a
     * random part and .jpg, for the camera to write into.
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

        // Keeps the absolute path of the latest capture file.
        currentPhotoPath = image.getAbsolutePath();
        return image;
    }
    /**
     * Loads the site's residents into the shared Globalvalue lists and marks those already linked
     * to the post, then runs premimumpostconfig.
     */
    private void Residentarraylist(){
        try {
            // The site id is parsed from Globalvalue.siteid; a non-numeric value throws and lands
            // in the outer catch.
            Call<ResponseBody> call = MyApplication.getWsClientListenerLocal().Getresdidentnamelist(Integer.parseInt(Globalvalue.siteid));
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        String s = response.body().string();

                        JSONObject json = new JSONObject(String.valueOf(s));

                        JSONArray array = json.getJSONArray("residents");
                        // Only realposition is cleared; the other shared lists are appended to,
                        // and this method runs when staffclientid is empty.
                        Globalvalue.realposition.clear();

                        for (int i=0 ;i<array.length();i++) {
                            JSONObject jObj = array.getJSONObject(i);
                            // The id is lowercased for the comparison with the post's client ids,
                            // while the id stored in the shared list keeps its case.
                            String name= jObj.getString("id").toLowerCase();
                            //add clientid
                            Globalvalue.staffclientid.add(jObj.getString("id"));
                            //add client name
                            Globalvalue.staffclientname.add(jObj.getString("userName"));
                            //set position
                            Globalvalue.realposition.add(i);

                            // A marked resident is appended with a leading comma to both the names
                            // and the ids.
                            if(clientidstring.contains(name)) {
                                Globalvalue.staffalredy.add(true);
                                clientname = clientname + "," + jObj.getString("userName");
                                clientid = clientid + "," + jObj.getString("id");
                            } else{
                                Globalvalue.staffalredy.add(false);
                            }
                        }
                        // Strips the leading comma: ",Ann,Bo" becomes "Ann,Bo".
                        if(clientname.length()!=0||!clientname.equalsIgnoreCase("")){
                            clientname=clientname.substring(1);
                            etclientname.setText(clientname);
                        }

                        if(clientid.length()!=0||!clientid.equalsIgnoreCase("")){
                            clientid=clientid.substring(1);
                        }

                        // The premium lookup runs after the names, and its response dismisses the
                        // dialog.
                        premimumpostconfig();

                    } catch (Exception e) {
                        if (Updateactivity.this.progressDialogitem != null) {
                            Updateactivity.this.progressDialogitem.dismiss();
                        }
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable error) {
                    if (Updateactivity.this.progressDialogitem != null) {
                        Updateactivity.this.progressDialogitem.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            if (Updateactivity.this.progressDialogitem != null) {
                Updateactivity.this.progressDialogitem.dismiss();
            }
            e.printStackTrace();
        }
    }
    /**
     * Asks the server whether the site allows video posts and shows the video limit text to match.
     */
    private void premimumpostconfig(){
        try {
            Call<ResponseBody> call = MyApplication.getWhatshappeningAPI().Getpremimumpost(Integer.parseInt(Globalvalue.siteid));
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (Updateactivity.this.progressDialogitem != null) {
                            Updateactivity.this.progressDialogitem.dismiss();
                        }
                        String s = response.body().string();

                        JSONObject json = new JSONObject(String.valueOf(s));

                        boolean status = json.getBoolean("status");

                        // The "status" field becomes premimumpost directly.
                        premimumpost=status;

                        if(premimumpost){
                            videolimittext.setVisibility(CustomTextView.VISIBLE);

                        } else{
                            videolimittext.setVisibility(CustomTextView.GONE);
                        }
                    } catch (Exception e) {
                        if (Updateactivity.this.progressDialogitem != null) {
                            Updateactivity.this.progressDialogitem.dismiss();
                        }
                        // On a parse failure, network failure or exception the video option stays
                        // on and the dialog is dismissed.
                        premimumpost=true;
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable error) {
                    if (Updateactivity.this.progressDialogitem != null) {
                        Updateactivity.this.progressDialogitem.dismiss();
                    }
                    if (getActivity() == null) return;
                    // A failed request shows the login-required message.
                    final String requrelogin = getString(R.string.str_reqlogin);
                    MessageDialog.showCustomMessage(getActivity(), requrelogin);
                    premimumpost=true;
                }
            });
        } catch (Exception e) {
            if (Updateactivity.this.progressDialogitem != null) {
                Updateactivity.this.progressDialogitem.dismiss();
            }
            premimumpost=true;
            e.printStackTrace();
        }
    }


    /**
     * Successful user-action calls need no UI update.
     */
    @Override
    public void successResponse(int method, Object response) {

    }

    /**
     * A failed action log (127) is ignored; any other failure shows the same login-required message.
     */
    @Override
    public void unSuccessResponse(int method, Object response) {
        if (method == WSUtils.REQ_REPORT_SUBMISSION) return;
        final String requrelogin = getString(R.string.str_reqlogin);
        MessageDialog.showCustomMessage(getActivity(), requrelogin);
    }

    @Override
    public void errorResponse(int method, String message) {
        // Same filter as unSuccessResponse: report submissions fail quietly and every other method
        // shows the login-required message.
        if (method == WSUtils.REQ_REPORT_SUBMISSION) return;
        final String requrelogin = getString(R.string.str_reqlogin);
        MessageDialog.showCustomMessage(getActivity(), requrelogin);
    }

    @Override
    public void noInternetConnection(int method) {
        // Same filter for lost connectivity.
        if (method == WSUtils.REQ_REPORT_SUBMISSION) return;
        final String requrelogin = getString(R.string.str_reqlogin);
        MessageDialog.showCustomMessage(getActivity(), requrelogin);
    }

    private void CallSaveClients() {
        // Records the "ShareStory"/"SelectClients" action with this fragment as listener, so
        // failures reach the callbacks above.
        Common.CallUserActions("ShareStory", "SelectClients", this.activity, this);

    }

    /**
     * Rebuilds the client label and ids from the shared Globalvalue lists each time the screen
     * returns, so selection changes made while another screen was on top take effect here.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (MyApplication.getInstance().user.userType == 2 || MyApplication.getInstance().user.userType == 7) {
            if (Globalvalue.staffclientid.size() != 0) {
                clientname = "";
                clientid = "";
                // Collects every resident flagged in staffalredy at the same index.
                for (int i = 0; i < Globalvalue.staffclientid.size(); i++) {
                    if (Globalvalue.staffalredy.get(i)) {
                        clientname = clientname + ", " + Globalvalue.staffclientname.get(i);
                        clientid = clientid + "," + Globalvalue.staffclientid.get(i);
                    }
                }
                // With no flagged residents the label reads "All Clients" and clientid stays
                // empty, so the post is not limited to clients.
                if (clientname.length() == 0 && clientname.equalsIgnoreCase("")) {
                    etclientname.setText("All Clients");
                } else {
                    // Names are joined with ", ", so dropping one character leaves a leading
                    // space: ", Ann, Bo" becomes " Ann, Bo".
                    clientname = clientname.substring(1);
                    etclientname.setText(clientname);
                }
                // Ids are joined with "," only, so ",3,9" becomes "3,9".
                if (clientid.length() != 0 || !clientid.equalsIgnoreCase("")) {
                    clientid = clientid.substring(1);
                }
            } else {
                etclientname.setText("All Clients");
            }
        }
    }

    /**
     * Returns true only if camera and both storage permissions are already granted; otherwise it
     * requests the missing ones and returns false.
     */
    private boolean checkAndRequestPermissions() {
        int permissionCamera = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
        int permissionWRITE = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionstoreage = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (permissionWRITE != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (permissionCamera != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (permissionstoreage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            // ActivityCompat.requestPermissions with the activity sends the result to the
            // activity, not this fragment, so the user taps the add tile again after granting.
            ActivityCompat.requestPermissions(getActivity(), listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), Globalvalue.REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }
}
