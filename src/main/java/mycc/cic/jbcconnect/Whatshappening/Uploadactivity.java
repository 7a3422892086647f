/*
 * Builds a post from a description, an optional title, like and comment switches, an optional
 * client choice and up to five image or video attachments, then uploads the attachments one at a
 * time to Cloudinary and sends the post to the server as JSON. onCreateView binds the views and
 * listeners and asks the server whether video attachments are offered. Picker results arrive in
 * onActivityResult, which fills the first free preview slot and records the attachment in
 * alldatauri and mediaty, kept in slot order through the valuecheck flags. The save button starts
 * uploadallitem at index 0; each upload success chains to the next index and finally to
 * uploadjson, which reads the five result lists filled along the way. onResume rebuilds the chosen
 * client names and ids from shared Globalvalue lists, and one progress dialog covers both the
 * configuration request and the save chain.
 */
package mycc.cic.jbcconnect.Whatshappening;

import static android.app.Activity.RESULT_OK;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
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
import android.provider.OpenableColumns;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.cloudinary.android.MediaManager;
import com.cloudinary.android.callback.ErrorInfo;
import com.cloudinary.android.callback.UploadCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import mycc.cic.jbcconnect.AuthWebApi.IParserListener;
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

/**
 * Implements IParserListener so that the action reports sent through Common.CallUserActions call
 * back into the four response methods near the end of the class.
 */
public class Uploadactivity extends BaseFragment implements IParserListener {
    View rootView;
    Uri photoURI;
    String currentPhotoPath;
    String pClients = "";
    /**
     * Request code matched by the first branch of onActivityResult; the other branches use the
     * literal codes 102, 0, 1 and 2.
     */
    int PICK_IMAGE = 1001;
    /**
     * Preview slot (0 to 4) that the current picker result goes into; recomputed at the start of
     * every onActivityResult call.
     */
    int pos = 0;
    /**
     * This list and the four after it are filled only by upload success callbacks, one entry each
     * per uploaded attachment, so index i in every list describes the same upload; the save button
     * clears them before each attempt.
     */
    ArrayList<String> mediaType = new ArrayList<>();
    ArrayList<String> duration = new ArrayList<>();
    ArrayList<String> mediaUrl = new ArrayList<>();
    ArrayList<String> format = new ArrayList<>();
    ArrayList<String> publicId = new ArrayList<>();
    /**
     * Attachments in preview-slot order (see listIndex). mediaty holds the matching resource type
     * at the same index.
     */
    ArrayList<Uri> alldatauri = new ArrayList<>();
    ArrayList<String> mediaty = new ArrayList<>();
    /**
     * One flag per preview slot, five in all once init runs; true means the slot holds an
     * attachment, and listIndex counts these flags to map a slot to its position in alldatauri.
     */
    ArrayList<Boolean> valuecheck = new ArrayList<>();
    ImageView testimageview;
    ImageView imgpro1, imgpro2, imgpro3, imgpro4, imgpro5, imgpro6, minus2, minus3, minus4, minus5, minus6;
    CardView card1, card2, card3, card4, card5, card6;
    CustomEditText ettitle, etDescription;
    /**
     * Both default to true and follow the two switches; uploadjson sends them as canComment and
     * canLike.
     */
    boolean checkcomment = true, checklike = true;
    CustomTextView uploadviseobtn, etclientname, videolimittext, imagelimittext,notecomment1;
    Switch douwanttolikeitswitch, commentwitch;
    /**
     * clientid holds the selected client ids joined by commas once onResume has run; a non-empty
     * value makes uploadjson send IsSpecificClients true for user types 2 and 7.
     */
    String filePathS, file_extn, clientname = "", clientid = "";
    LinearLayout clientlayout, clickclient_layout;
    /**
     * Starts true and is set from the server status in premimumpostconfig; every failure path
     * there resets it to true. It decides whether selectImage offers the video option and whether
     * videolimittext is shown.
     */
    boolean premimumpost = true;
    ProgressDialog progressDialogitem;
    LocalStorage localStorage;
    CustomTextView titletxt;
    CustomTextView smalltitle;
    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the fragment starts, so the shared toolbar title is set again after
        // returning from another screen.
        MainActivity.textViewHome.setText("Create Post");
    }

    public View onCreateView(@NonNull final LayoutInflater inflater,
                             final ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.whats_upload_ui, container, false);
        mediaType.clear();
        alldatauri.clear();
        duration.clear();
        mediaty.clear();
        mediaUrl.clear();
        // valuecheck must be empty before init, because init appends five slot flags; without the
        // clear, a second view creation on the same instance would leave ten flags and stale used
        // slots.
        valuecheck.clear();
        duration.clear();
        format.clear();
        publicId.clear();

        localStorage = LocalStorage.getInstance(getActivity());

        init();


        // Copies the switch state into checklike; nothing else writes it, so the value sent is
        // whatever the switch last showed.
        douwanttolikeitswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checklike = true;
                } else {
                    checklike = false;
                }
            }
        });
        commentwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkcomment = true;
                } else {
                    checkcomment = false;
                }
            }
        });

        // Save button: validates the description, then starts the sequential upload chain that
        // ends in uploadjson.
        uploadviseobtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecordAction("SavePost");

                // The description is the only required field; an empty title is sent as an empty
                // string.
                if (etDescription.getText().toString().trim().length() == 0) {
                    MessageDialog.showCustomMessage(activity, "Please enter your description");
                    etDescription.requestFocus();
                } else {
                    progressDialogitem.show();
                    // Clears only the upload results, so a save retried after a failed upload
                    // starts with no entries left over from the earlier attempt, while alldatauri
                    // and mediaty keep the chosen attachments.
                    mediaType.clear();
                    duration.clear();
                    mediaUrl.clear();
                    format.clear();
                    publicId.clear();
                    // Index 0 starts the chain; with no attachments uploadallitem goes straight to
                    // uploadjson.
                    uploadallitem(0);

                }
            }
        });

        // Opening the client list also requires a description first; Residentlist is pushed with
        // an empty bundle.
        clickclient_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecordAction("SelectClients");
                if (etDescription.getText().toString().trim().length() == 0) {
                    MessageDialog.showCustomMessage(activity, "Please enter your description");
                    etDescription.requestFocus();
                } else {
                    Residentlist residentlist = new Residentlist();
                    Bundle bundle = new Bundle();
                    replaceFragment(residentlist, true, false, false, bundle);
                }
            }
        });

        imgpro1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecordAction("Uploadfile");
                // Both branches apply the same limit, so every user type can open the picker only
                // while fewer than five attachments are held.
                if (MyApplication.getInstance().user.userType == 2 || MyApplication.getInstance().user.userType == 7) {
                    if (alldatauri.size() < 5) {
                        selectImage();
                    }
                } else {
                    if (alldatauri.size() < 5) {
                        selectImage();
                    }
                }
            }
        });
        minus2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Frees preview slot 0 and removes its entry from alldatauri and mediaty together.
                valuecheck.set(0, false);
                imgpro2.setImageResource(0);
                card2.setVisibility(View.GONE);
                alldatauri.remove(listIndex(0));
                mediaty.remove(listIndex(0));
                if (alldatauri.size() < 5) {
                    card1.setVisibility(View.VISIBLE);
                }
            }
        });
        // Same steps as the slot 0 handler, for slot 1. Clearing the flag first does not change
        // the index, because listIndex counts only slots before the one given; for example with
        // slots 0, 1 and 3 used, removing slot 3 gives listIndex(3) = 2 and drops the third entry
        // of both lists.
        minus3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                valuecheck.set(1, false);
                imgpro3.setImageResource(0);
                card3.setVisibility(View.GONE);
                alldatauri.remove(listIndex(1));
                mediaty.remove(listIndex(1));
                // After any removal the count is at most four, so the add card reappears;
                // onActivityResult hides it again at five.
                if (alldatauri.size() < 5) {
                    card1.setVisibility(View.VISIBLE);
                }
            }
        });
        minus4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                valuecheck.set(2, false);
                imgpro4.setImageResource(0);
                card4.setVisibility(View.GONE);
                alldatauri.remove(listIndex(2));
                mediaty.remove(listIndex(2));
                if (alldatauri.size() < 5) {
                    card1.setVisibility(View.VISIBLE);
                }
            }
        });
        minus5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                valuecheck.set(3, false);
                imgpro5.setImageResource(0);
                card5.setVisibility(View.GONE);
                alldatauri.remove(listIndex(3));
                mediaty.remove(listIndex(3));
                if (alldatauri.size() < 5) {
                    card1.setVisibility(View.VISIBLE);
                }
            }
        });
        minus6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                valuecheck.set(4, false);
                imgpro6.setImageResource(0);
                card6.setVisibility(View.GONE);
                alldatauri.remove(listIndex(4));
                mediaty.remove(listIndex(4));
                if (alldatauri.size() < 5) {
                    card1.setVisibility(View.VISIBLE);
                }
            }
        });
        // Stays up until one of the premimumpostconfig callbacks dismisses it.
        progressDialogitem.show();
        premimumpostconfig();
        return rootView;
    }

    /**
     * Reports a user action under the given name; any reply comes back through the IParserListener
     * methods of this fragment.
     */
    private void RecordAction(String actionname) {
        Common.CallUserActions(actionname, "new whats happening", activity,this);
    }

    /**
     * Index in alldatauri and mediaty of the attachment shown in a preview slot: the number of used
     * slots before it.
     */
    private int listIndex(int slot) {
        // Example: flags [true, false, true, false, false] and slot 2 give subList(0, 2) = [true,
        // false], one used slot, so the slot's attachment sits at index 1. Slot 0 always maps to
        // index 0 because its sublist is empty.
        return Collections.frequency(valuecheck.subList(0, slot), true);
    }

    private void init() {
        // Not cancelable, so the user cannot touch the form while the configuration request or the
        // upload chain is running; only the network and upload callbacks dismiss it.
        progressDialogitem = new ProgressDialog(getActivity());
        progressDialogitem.setCancelable(false);
        progressDialogitem.setMessage("Please wait...");
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        testimageview = (ImageView) rootView.findViewById(R.id.testimageview);
        imgpro1 = (ImageView) rootView.findViewById(R.id.imgpro1);
        imgpro2 = (ImageView) rootView.findViewById(R.id.imgpro2);
        imgpro3 = (ImageView) rootView.findViewById(R.id.imgpro3);
        imgpro4 = (ImageView) rootView.findViewById(R.id.imgpro4);
        imgpro5 = (ImageView) rootView.findViewById(R.id.imgpro5);
        imgpro6 = (ImageView) rootView.findViewById(R.id.imgpro6);

        card1 = (CardView) rootView.findViewById(R.id.card1);
        card2 = (CardView) rootView.findViewById(R.id.card2);
        card3 = (CardView) rootView.findViewById(R.id.card3);
        card4 = (CardView) rootView.findViewById(R.id.card4);
        card5 = (CardView) rootView.findViewById(R.id.card5);
        card6 = (CardView) rootView.findViewById(R.id.card6);

        minus2 = (ImageView) rootView.findViewById(R.id.minus2);
        minus3 = (ImageView) rootView.findViewById(R.id.minus3);
        minus4 = (ImageView) rootView.findViewById(R.id.minus4);
        minus5 = (ImageView) rootView.findViewById(R.id.minus5);
        minus6 = (ImageView) rootView.findViewById(R.id.minus6);

        ettitle = (CustomEditText) rootView.findViewById(R.id.ettitle);
        etDescription = (CustomEditText) rootView.findViewById(R.id.etDescription);
        etclientname = (CustomTextView) rootView.findViewById(R.id.etclientname);
        douwanttolikeitswitch = (Switch) rootView.findViewById(R.id.douwanttolikeitswitch);
        commentwitch = (Switch) rootView.findViewById(R.id.commentwitch);
        uploadviseobtn = (CustomTextView) rootView.findViewById(R.id.uploadviseobtn);
        videolimittext = (CustomTextView) rootView.findViewById(R.id.videolimittext);
        imagelimittext = (CustomTextView) rootView.findViewById(R.id.imagelimittext);
        clientlayout = (LinearLayout) rootView.findViewById(R.id.clientlayout);
        clickclient_layout = (LinearLayout) rootView.findViewById(R.id.clickclient_layout);
        notecomment1 = (CustomTextView) rootView.findViewById(R.id.notecomment1);

        // Tints the save button with the theme color held in local storage; Color.parseColor
        // expects a form such as #RRGGBB and throws IllegalArgumentException otherwise.
        uploadviseobtn.getBackground().setColorFilter(Color.parseColor(localStorage.getString("theme", "")), PorterDuff.Mode.SRC_ATOP);

        // one free/used flag per preview slot
        valuecheck.add(false);
        valuecheck.add(false);
        valuecheck.add(false);
        valuecheck.add(false);
        valuecheck.add(false);

        // Client selection is shown only to user types 2 and 7, the same types for which
        // uploadjson may send a client list and onResume builds the client text.
        if (localStorage.getInt("userType", 0) == 2 || localStorage.getInt("userType", 0) == 7) {
            clientlayout.setVisibility(View.VISIBLE);

        } else {
            clientlayout.setVisibility(View.GONE);

        }

        // User types 6, 10 and 35 get the createnote2 note and type 5 gets createnote1; types 6,
        // 10 and 35 are also the ones uploadjson attaches residentId for.
        if (localStorage.getInt("userType", 0) == 6 || localStorage.getInt("userType", 0) == 10 || localStorage.getInt("userType", 0) == 35) {

            notecomment1.setText(getString(R.string.createnote2));
            notecomment1.setVisibility(View.VISIBLE);
        } else if (localStorage.getInt("userType", 0) == 5) {

            notecomment1.setText(getString(R.string.createnote1));
            notecomment1.setVisibility(View.VISIBLE);
        } else {
            notecomment1.setVisibility(View.GONE);

        }
    }

    /**
     * Uploads alldatauri[index] and, on success, calls itself with index + 1, so uploads run
     * strictly one after another and their results land in upload order. An error ends the chain
     * with the dialog dismissed and no post sent; the partial results stay until the next save
     * clears them.
     */
    private void uploadallitem(final int index) {
        if (alldatauri.size() != 0) {

            // The resource_type option comes from mediaty at the same index, so each attachment is
            // uploaded as the "image" or "video" type recorded when it was picked.
            MediaManager.get().upload(alldatauri.get(index)).unsigned("YOUR_UPLOAD_PRESET").option("resource_type", mediaty.get(index)).callback(new UploadCallback() {
                        @Override
                        public void onStart(String requestId) {
                        }

                        @Override
                        public void onProgress(String requestId, long bytes, long totalBytes) {
                        }

                        @Override
                        public void onSuccess(String requestId, Map resultData) {

                            JSONObject jsonObject = new JSONObject(resultData);

                            // Each success appends exactly one entry to each of the five result
                            // lists, keeping them the same length for the loop in uploadjson.
                            publicId.add(resultData.get("public_id").toString());
                            mediaType.add(resultData.get("resource_type").toString());

                            mediaUrl.add(resultData.get("secure_url").toString());
                            format.add(resultData.get("format").toString());
                            // Images get a null duration; JSONObject.put with a null value drops
                            // the key, so image entries in postContents carry no duration field.
                            if (resultData.get("resource_type").toString().contains("image")) {

                                duration.add(null);
                            } else {
                                duration.add(resultData.get("duration").toString());
                            }

                            // upload the next item, or post the data once all items are uploaded
                            if (index < alldatauri.size() - 1) {
                                int pos = index + 1;
                                uploadallitem(pos);

                            } else {

                                uploadjson();
                            }

                        }

                        // Stops the chain at the failing item; later attachments are not uploaded
                        // and uploadjson is not called.
                        public void onError(String requestId, ErrorInfo error) {
                            if (progressDialogitem != null) {
                                progressDialogitem.dismiss();
                            }
                            Toast.makeText(getActivity(), "Upload Error", Toast.LENGTH_SHORT).show();
                            Log.v("ERROR!!", error.getDescription());

                        }

                        @Override
                        public void onReschedule(String requestId, ErrorInfo error) {
                        }
                    })
                    .dispatch();
        } else {
            uploadjson();
        }
    }

    /**
     * Asks the server, by site id, whether premium posts are enabled; the boolean status field
     * sets premimumpost and the visibility of the video limit note. Every path, success, parse
     * failure, network failure or an exception before the call is queued, dismisses the dialog
     * shown in onCreateView.
     */
    private void premimumpostconfig() {
        try {

            // Integer.parseInt throws NumberFormatException for a non-numeric site id; the outer
            // catch then keeps premimumpost true.
            int siteid = Integer.parseInt(Globalvalue.siteid);
            Call<ResponseBody> call = MyApplication.getWhatshappeningAPI().Getpremimumpost(siteid);
            call.enqueue(new Callback<ResponseBody>() {
                             @Override
                             public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                                 try {
                                     if (progressDialogitem != null) {
                                         progressDialogitem.dismiss();
                                     }
                                     // Retrofit gives a null body for non-2xx responses; the
                                     // resulting exception is caught below and premimumpost falls
                                     // back to true.
                                     String resultval = response.body().string();

                                     JSONObject jsonObject = new JSONObject(String.valueOf(resultval));

                                     premimumpost = jsonObject.getBoolean("status");
                                     if (premimumpost) {
                                         videolimittext.setVisibility(View.VISIBLE);
                                     } else {
                                         videolimittext.setVisibility(View.GONE);

                                     }
                                 } catch (Exception e) {
                                     if (progressDialogitem != null) {
                                         progressDialogitem.dismiss();
                                     }
                                     premimumpost = true;
                                     e.printStackTrace();
                                 }
                             }

                             @Override
                             public void onFailure(Call<ResponseBody> call, Throwable t) {
                                 if (progressDialogitem != null) {
                                     progressDialogitem.dismiss();
                                 }
                                 premimumpost = true;
                             }
                         }
            );
        } catch (Exception e) {
            if (progressDialogitem != null) {
                progressDialogitem.dismiss();
            }
            premimumpost = true;
            e.printStackTrace();
        }

    }

    /**
     * Builds the post JSON from the form fields, the switch flags and the upload result lists,
     * sends it with uploadpostdata, and shows the server's message in a dialog whose button closes
     * this screen.
     */
    private void uploadjson() {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("title", String.valueOf(ettitle.getText().toString().trim()));
            jsonObject.put("description", String.valueOf(etDescription.getText().toString().trim()));
            jsonObject.put("createdBy", String.valueOf(Globalvalue.userid));

            // Only user types 6, 10 and 35 send residentId, taken from the stored family_id.
            if (MyApplication.getInstance().user.userType == 6 || MyApplication.getInstance().user.userType == 10 || MyApplication.getInstance().user.userType == 35) {
                jsonObject.put("residentId", String.valueOf(localStorage.getString("family_id", "")));
            }

            jsonObject.put("canComment", checkcomment);
            jsonObject.put("canLike", checklike);
            jsonObject.put("siteId", Integer.parseInt(Globalvalue.siteid));

            JSONArray jsonArray = new JSONArray();
            // Bounded by publicId, which the upload callbacks keep the same length as the other
            // four lists, so every get(i) below has an entry.
            for (int i = 0; i < publicId.size(); i++) {
                JSONObject jsonObject1 = new JSONObject();
                try {

                    jsonObject1.put("mediaType", mediaType.get(i));
                    jsonObject1.put("duration", duration.get(i));
                    jsonObject1.put("mediaUrl", mediaUrl.get(i));
                    jsonObject1.put("format", format.get(i));
                    jsonObject1.put("publicId", publicId.get(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray.put(jsonObject1);
            }

            jsonObject.put("postContents", jsonArray);

            // Example: a user of type 2 who picked clients with ids 12 and 15 sends
            // IsSpecificClients true and Clients "12,15"; with no selection, or for any other user
            // type, only IsSpecificClients false is sent.
            if (MyApplication.getInstance().user.userType == 2 || MyApplication.getInstance().user.userType == 7) {

                if (clientid != null && clientid.length() > 0) {
                    jsonObject.put("IsSpecificClients", true);
                    jsonObject.put("Clients", clientid);
                } else {
                    jsonObject.put("IsSpecificClients", false);
                }

            } else {
                jsonObject.put("IsSpecificClients", false);

            }

            // Sends the JSON text as the request body with a UTF-8 JSON media type.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            Call<ResponseBody> call = MyApplication.getWhatshappeningAPI().uploadpostdata(body);
            call.enqueue(new Callback<ResponseBody>() {
                             @Override
                             public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                                 try {
                                     if (progressDialogitem != null) {
                                         progressDialogitem.dismiss();
                                     }
                                     String resultval = response.body().string();

                                     JSONObject jsonObject = new JSONObject(String.valueOf(resultval));

                                     // Both outcomes show the server's message with the closing
                                     // dialog; only the Globalvalue.referesh flag differs, true
                                     // after a successful post and false otherwise.
                                     if (jsonObject.getBoolean("status")) {
                                         Globalvalue.referesh = true;
                                         String msg = jsonObject.getString("message");
                                         Showalertdialog(msg);


                                     } else {
                                         Globalvalue.referesh = false;
                                         String msg = jsonObject.getString("message");
                                         Showalertdialog(msg);

                                     }

                                 } catch (Exception e) {
                                     if (progressDialogitem != null) {
                                         progressDialogitem.dismiss();
                                     }
                                     e.printStackTrace();
                                 }
                             }

                             @Override
                             public void onFailure(Call<ResponseBody> call, Throwable t) {
                                 if (progressDialogitem != null) {
                                     progressDialogitem.dismiss();
                                 }
                                 // On a network failure the throwable's text is shown and the
                                 // screen stays open with its attachments, so the user can press
                                 // save again.
                                 Toast.makeText(getActivity(), String.valueOf(t.toString()), Toast.LENGTH_LONG).show();
                             }
                         }
            );
        } catch (Exception e) {
            if (progressDialogitem != null) {
                progressDialogitem.dismiss();
            }
            e.printStackTrace();
        }


    }

    /**
     * Handles every picker result. Request codes: 102 is the camera writing to photoURI, 0 is the
     * camera thumbnail fallback, 1 is a gallery image and 2 is a gallery video. Each accepted item
     * fills preview slot pos (slot 0 → card2 … slot 4 → card6), goes into alldatauri and mediaty
     * at that slot's listIndex, and marks its slot flag as used.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent dataintent) {
        super.onActivityResult(requestCode, resultCode, dataintent);

        // pick the first free preview slot
        for (int i = 0; i < valuecheck.size(); i++) {
            boolean check = valuecheck.get(i);
            if (!check) {
                pos = i;
                // Setting i to the list size ends the loop at the first free slot; when no slot is
                // free pos keeps its previous value.
                i = valuecheck.size();
            }
        }

        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && dataintent != null && dataintent.getData() != null) {
            Uri filePath = dataintent.getData();
            file_extn = filePathS.substring(filePathS.lastIndexOf(".") + 1);
            String filenamedisplay = getRealPathFromNAME(filePath);

            try {
                InputStream inputStream = getActivity()
                        .getContentResolver().openInputStream(
                                filePath);
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(
                        getActivity().getContentResolver(), filePath);

            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (requestCode == 102) {

            try {

                // Request 102 is the full-size capture that the camera wrote to the file behind
                // photoURI.
                if (photoURI != null) {

                    testimageview.setImageResource(0);
                    testimageview.setImageURI(photoURI);
                    try {

                        // Goes on only when the test view could load the image at photoURI;
                        // otherwise no slot is filled and nothing is added for upload.
                        if (testimageview.getDrawable() != null) {
                            Bitmap bitmap = null;
                            bitmap = MediaStore.Images.Media.getBitmap(
                                    getActivity().getContentResolver(), photoURI);

                            // A wider-than-tall capture is rotated 180 degrees when the device is
                            // in landscape and 90 degrees otherwise; for example 4000x3000 in
                            // portrait becomes 3000x4000. Only the preview bitmap is rotated; the
                            // file at photoURI is what gets uploaded.
                            if (bitmap.getWidth() > bitmap.getHeight()) {
                                Matrix matrix = new Matrix();
                                int orientation = getResources().getConfiguration().orientation;
                                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                    matrix.postRotate(180);

                                } else {
                                    matrix.postRotate(90);
                                }

                                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

                            }
                            if (pos == 0) {
                                imgpro2.setImageBitmap(bitmap);
                                card2.setVisibility(View.VISIBLE);
                            } else if (pos == 1) {
                                imgpro3.setImageBitmap(bitmap);
                                card3.setVisibility(View.VISIBLE);
                            } else if (pos == 2) {
                                imgpro4.setImageBitmap(bitmap);
                                card4.setVisibility(View.VISIBLE);
                            } else if (pos == 3) {
                                imgpro5.setImageBitmap(bitmap);
                                card5.setVisibility(View.VISIBLE);
                            } else if (pos == 4) {
                                imgpro6.setImageBitmap(bitmap);
                                card6.setVisibility(View.VISIBLE);
                            }
                            // Inserting at listIndex(pos) keeps alldatauri in slot order: with
                            // slots 0 and 2 used and pos = 1, the index is 1, so the new item goes
                            // between them. Both lists must use the same index, and the flag is
                            // set afterwards.
                            alldatauri.add(listIndex(pos), photoURI);
                            mediaty.add(listIndex(pos), "image");
                            valuecheck.set(pos, true);
                        }

                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }

                }
            } catch (Exception e) {

                e.printStackTrace();
            }

        } else if (requestCode == 0 && dataintent != null) {
            if (resultCode == RESULT_OK && dataintent != null) {
                Bitmap bitmap = null;
                bitmap = (Bitmap) dataintent.getExtras().get("data");
                Bitmap resizedBitmap = getResizedBitmap(bitmap, 360);
                Uri uri = getImageUri(getActivity(), bitmap);
                if (pos == 0) {
                    imgpro2.setImageBitmap(resizedBitmap);
                    card2.setVisibility(View.VISIBLE);
                } else if (pos == 1) {
                    imgpro3.setImageBitmap(resizedBitmap);
                    card3.setVisibility(View.VISIBLE);
                } else if (pos == 2) {
                    imgpro4.setImageBitmap(resizedBitmap);
                    card4.setVisibility(View.VISIBLE);
                } else if (pos == 3) {
                    imgpro5.setImageBitmap(resizedBitmap);
                    card5.setVisibility(View.VISIBLE);
                } else if (pos == 4) {
                    imgpro6.setImageBitmap(resizedBitmap);
                    card6.setVisibility(View.VISIBLE);
                }
                alldatauri.add(listIndex(pos), uri);
                mediaty.add(listIndex(pos), "image");
                valuecheck.set(pos, true);
            }

        } else if (requestCode == 1 && dataintent != null) {

            try {
                // Gallery image from request 1: the full bitmap is decoded just for a 360-pixel
                // preview; the picked Uri itself is what gets uploaded.
                Uri uri = dataintent.getData();
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(
                        getActivity().getContentResolver(), uri);
                bitmap = getResizedBitmap(bitmap, 360);
                if (pos == 0) {
                    imgpro2.setImageBitmap(bitmap);
                    card2.setVisibility(View.VISIBLE);
                } else if (pos == 1) {
                    imgpro3.setImageBitmap(bitmap);
                    card3.setVisibility(View.VISIBLE);
                } else if (pos == 2) {
                    imgpro4.setImageBitmap(bitmap);
                    card4.setVisibility(View.VISIBLE);
                } else if (pos == 3) {
                    imgpro5.setImageBitmap(bitmap);
                    card5.setVisibility(View.VISIBLE);
                } else if (pos == 4) {
                    imgpro6.setImageBitmap(bitmap);
                    card6.setVisibility(View.VISIBLE);
                }

                alldatauri.add(listIndex(pos), uri);
                mediaty.add(listIndex(pos), "image");
                valuecheck.set(pos, true);

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (requestCode == 2 && dataintent != null) {

            try {
                Uri uri = dataintent.getData();
                // Video from request 2: MediaPlayer reports the length in milliseconds and only
                // clips under 20000 ms are accepted. MediaPlayer.create returns null for media it
                // cannot open; the exception that follows lands in the catch and nothing is added.
                MediaPlayer mp = MediaPlayer.create(getActivity(), uri);
                int duration = mp.getDuration();
                mp.release();
                if (duration < 20000) {
                    Bitmap bitmap = null;
                    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                    mediaMetadataRetriever.setDataSource(getActivity(), uri);
                    // Takes a frame of the video as the preview thumbnail, scaled like the images.
                    bitmap = mediaMetadataRetriever.getFrameAtTime();
                    mediaMetadataRetriever.release();
                    bitmap = getResizedBitmap(bitmap, 360);

                    if (pos == 0) {
                        imgpro2.setImageBitmap(bitmap);
                        card2.setVisibility(View.VISIBLE);
                    } else if (pos == 1) {
                        imgpro3.setImageBitmap(bitmap);
                        card3.setVisibility(View.VISIBLE);
                    } else if (pos == 2) {
                        imgpro4.setImageBitmap(bitmap);
                        card4.setVisibility(View.VISIBLE);
                    } else if (pos == 3) {
                        imgpro5.setImageBitmap(bitmap);
                        card5.setVisibility(View.VISIBLE);
                    } else if (pos == 4) {
                        imgpro6.setImageBitmap(bitmap);
                        card6.setVisibility(View.VISIBLE);
                    }

                    alldatauri.add(listIndex(pos), uri);
                    mediaty.add(listIndex(pos), "video");
                    valuecheck.set(pos, true);
                } else {

                    Showalertdialognotmove("Can't upload more than 20 sec video");

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // After any result, reaching five attachments hides the add card; the minus handlers show
        // it again.
        if (alldatauri.size() > 4) {
            card1.setVisibility(View.GONE);
        }
    }

    /**
     * On Android M and later, if any of the three permissions is missing they are requested and
     * the method returns without a menu, so the user has to tap add again after granting. The
     * video option is listed only while premimumpost is true, and each choice is dispatched by its
     * label text, so the labels here and in the checks below must match.
     */
    private void selectImage() {
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            result = checkAndRequestPermissions();
        }
        if (!result) {
            return;
        }
        final CharSequence[] options;
        if (premimumpost) {
            options = new CharSequence[]{"Take Photo", "Choose Image from Gallery", "Choose Video from Gallery", "Cancel"};


        } else {
            options = new CharSequence[]{"Take Photo", "Choose Image from Gallery", "Cancel"};

        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Choose Option");

        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals("Take Photo")) {
                    try {

                        // A missing camera permission is requested with code 100 and no capture
                        // starts. Otherwise a full-size capture to a new file uses request 102,
                        // and any failure falls back to the thumbnail capture with request 0.
                        if (getActivity().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, 100);
                        } else {
                            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                            if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                                File photoFile = null;
                                try {
                                    // createImageFile catches its own exceptions and returns null,
                                    // so a failed file creation reaches the photoFile == null
                                    // fallback below rather than this catch.
                                    photoFile = createImageFile();
                                } catch (IOException ex) {
                                    Intent camInt = new Intent("android.media.action.IMAGE_CAPTURE");
                                    startActivityForResult(camInt, 0);
                                }
                                if (photoFile != null) {
                                    // The authority must match the FileProvider declared for the
                                    // app, or getUriForFile throws and the outer catch starts the
                                    // thumbnail capture.
                                    photoURI = FileProvider.getUriForFile(getActivity(), "mycc.cic.jbcconnect.FileProvider", photoFile);
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                                    startActivityForResult(intent, 102);
                                } else {
                                    Intent camInt = new Intent("android.media.action.IMAGE_CAPTURE");
                                    startActivityForResult(camInt, 0);
                                }
                            }
                        }

                    } catch (Exception e) {

                        e.printStackTrace();

                        Intent camInt = new Intent("android.media.action.IMAGE_CAPTURE");
                        startActivityForResult(camInt, 0);
                    }
                } else if (options[item].equals("Choose Image from Gallery")) {
                    // Opens the document picker limited to images; the result comes back as
                    // request 1.
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent, 1);

                } else if (options[item].equals("Choose Video from Gallery")) {
                    // Shows a chooser for any app that returns video content; the result comes
                    // back as request 2.
                    Intent intent = new Intent();
                    intent.setType("video/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, "Select Video"), 2);


                } else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }


    /**
     * Scales so the longer side equals maxSize and the aspect ratio is kept. Examples with 360:
     * 4000x3000 has ratio 1.333, giving 360x270; 3000x4000 gives 270x360; a square gives 360x360;
     * a 200x100 image is scaled up to 360x180.
     */
    public Bitmap getResizedBitmap(Bitmap bitmap, int maxSize) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        float bitmapRatio = (float) width / (float) height;
        if (bitmapRatio > 1) {
            width = maxSize;
            height = (int) (width / bitmapRatio);
        } else {
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Compresses to JPEG at quality 100 and returns Base64 text; Base64.DEFAULT inserts line
     * breaks into long output.
     */
    public String getStringImage(Bitmap bmp) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        byte[] imageBytes = bos.toByteArray();
        String encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        return encodedImage;
    }

    /**
     * Returns the DISPLAY_NAME column of the first row from the content resolver, or the Uri's
     * path when the query returns no cursor.
     */
    private String getRealPathFromNAME(Uri contentUri) {

        Cursor returnCursor = getActivity().getContentResolver().query(contentUri, null, null, null, null);

        String filePath = null;
        if (returnCursor == null) {
            filePath = contentUri.getPath();
        } else {
            returnCursor.moveToFirst();
            filePath = returnCursor.getString(returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
            returnCursor.close();
        }


        return filePath;
    }

    /**
     * Inserts the bitmap into the MediaStore image collection under the title "Title" and returns
     * the content Uri that insertImage reports.
     */
    private Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Message dialog whose button does nothing further, so the form stays open, for example after
     * a rejected video.
     */
    private void Showalertdialognotmove(String msz) {
        MessageDialog.showAlertMessage2(getActivity(), "Message", msz, "Okay", "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }, null, false);
    }

    /**
     * Message dialog whose button closes this screen: if the fragment in the homeFragment
     * container is an Uploadactivity, it is removed and the back stack is popped, through the
     * static MainActivity.parent.
     */
    private void Showalertdialog(String msz) {
        MessageDialog.showAlertMessage2(getActivity(), "Message", msz, "Okay", "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Fragment g = MainActivity.parent.getSupportFragmentManager().findFragmentById(R.id.homeFragment);
                if (g instanceof Uploadactivity) {
                    FragmentTransaction beginTransaction = MainActivity.parent.getSupportFragmentManager().beginTransaction();
                    beginTransaction.remove(g);
                    beginTransaction.commit();
                    getActivity().getSupportFragmentManager().popBackStack();
                }                }
        }, null, false);
    }

    /**
     * Creates a uniquely named empty file, named JPEG_ plus a yyyyMMdd_HHmmss timestamp, an
     * underscore and a random part, ending in .jpg, in the app's external pictures directory, and
     * records its path in currentPhotoPath. Every exception is caught, so failure shows up as a
     * null return rather than an IOException.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        File image = null;
        try {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String imageFileName = "JPEG_" + timeStamp + "_";
            image = File.createTempFile(
                    imageFileName,  /* prefix */
                    ".jpg",         /* suffix */
                    getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES)     /* directory */
            );

            currentPhotoPath = image.getAbsolutePath();
        } catch (Exception e) {

            e.printStackTrace();
        }
        return image;
    }



    /**
     * Replies to recorded actions need no handling on success.
     */
    @Override
    public void successResponse(int requestCode, Object object) {

    }

    @Override
    public void unSuccessResponse(int requestCode, Object object) {
        // All three failure callbacks show the same str_reqlogin message.
        String errorMsg = getString(R.string.str_reqlogin);

        MessageDialog.showCustomMessage(getActivity(), errorMsg);
    }

    @Override
    public void errorResponse(int requestCode, String error) {
        String errorMsg = getString(R.string.str_reqlogin);

        MessageDialog.showCustomMessage(getActivity(), errorMsg);
    }

    @Override
    public void noInternetConnection(int requestCode) {
        String errorMsg = getString(R.string.str_reqlogin);

        MessageDialog.showCustomMessage(getActivity(), errorMsg);
    }

    /**
     * For user types 2 and 7, rebuilds the client text and ids from three index-aligned
     * Globalvalue lists: ids, names and selected flags. Example: ids [7, 9, 12], flags [true,
     * false, true], names [A, B, C] give clientname ", A, C", shown as " A, C" after substring(1),
     * and clientid ",7,12", which becomes "7,12".
     */
    @Override
    public void onResume() {
        super.onResume();
        if (localStorage.getInt("userType", 0) == 2 || localStorage.getInt("userType", 0) == 7) {
            if (Globalvalue.staffclientid.size() != 0) {
                clientname = "";
                clientid = "";

                for (int i = 0; i < Globalvalue.staffclientid.size(); i++) {
                    if (Globalvalue.staffalredy.get(i)) {
                        clientname = clientname + ", " + Globalvalue.staffclientname.get(i);
                        clientid = clientid + "," + Globalvalue.staffclientid.get(i);
                    }
                }

                // No selected flags leave both strings empty, so the text reads "All Clients" and
                // uploadjson sends IsSpecificClients false.
                if (clientname.length() == 0 && clientname.equalsIgnoreCase(""))

                {
                    etclientname.setText("All Clients");
                } else {
                    clientname = clientname.substring(1);
                    etclientname.setText(clientname);
                }

                // drop the leading separator
                if (clientid.length() != 0 || !clientid.equalsIgnoreCase("")) {
                    clientid = clientid.substring(1);
                }
            } else {
                etclientname.setText("All Clients");
            }
        }
    }

    /**
     * Reports a ShareStory action tagged SelectClients through the same listener path as
     * RecordAction.
     */
    private void CallSaveClients() {
        Common.CallUserActions("ShareStory", "SelectClients", activity,this);
    }

    /**
     * Returns true only when write storage, camera and read storage are all granted. Otherwise
     * every missing one is requested in one call through the hosting activity with
     * Globalvalue.REQUEST_ID_MULTIPLE_PERMISSIONS, so the grant result is delivered to the
     * activity, and false is returned.
     */
    private boolean checkAndRequestPermissions() {
        int camerapermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
        int storagewrite = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

        int readstorage_memory = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (storagewrite != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (camerapermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (readstorage_memory != PackageManager.PERMISSION_GRANTED) {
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
