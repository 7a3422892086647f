/*
 * Shows the comments on one feed post and lets the user add, edit or delete a comment. Each time
 * the fragment resumes, Requesttest1 reloads the list into six parallel lists that feed a
 * CommentsAdapter. The send icon creates a comment, or updates one when the Edit choice has set
 * update and updateid. After a successful create, update or delete, the confirmation dialog is
 * given the tag "Delete", so pressing Okay reloads the list. The comment count from the last load
 * goes to the feed adapter in onStop, at the feed position passed in the arguments.
 */
package mycc.cic.jbcconnect.Whatshappening;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import mycc.cic.jbcconnect.AuthWebApi.IParserListener;
import mycc.cic.jbcconnect.Fragments.BaseFragment;
import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.Whatshappening.Adapter.CommentsAdapter;
import mycc.cic.jbcconnect.utils.Common;
import mycc.cic.jbcconnect.utils.LocalStorage;
import mycc.cic.jbcconnect.utils.MessageDialog;
import mycc.cic.jbcconnect.utils.views.CustomEditText;
import mycc.cic.jbcconnect.utils.views.CustomTextView;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentsActivity extends BaseFragment implements IParserListener, CommentsAdapter.Clickcommentbutton {
    ImageView posticonimage;
    CustomEditText etComment;
    LocalStorage localStorage;
    String post_id = "";
    View rootView;
    RecyclerView rvComments;
    Bundle bundle;
    CustomTextView messagecommenttext;
    CommentsAdapter commentsAdapter;
    /**
     * Set to this in onCreateView and handed to each new CommentsAdapter, so row taps reach
     * oncommentclick from inside the Retrofit callback.
     */
    CommentsAdapter.Clickcommentbutton oncommentbuttonclick;
    /**
     * The six lists are parallel: index i in each holds one field of the i-th comment in server
     * order. Showalertdialog reads id and messagetext by the adapter position.
     */
    ArrayList<String> messagetext = new ArrayList<>();
    ArrayList<String> id = new ArrayList<>();
    ArrayList<String> createdBy = new ArrayList<>();
    ArrayList<String> createdOn = new ArrayList<>();
    ArrayList<String> postedImageURL = new ArrayList<>();
    ArrayList<String> postedUserName = new ArrayList<>();
    ProgressDialog progressDialogitem;
    /**
     * Edit mode: set by the Edit button, and read and cleared by the send click. Requesttest1 also
     * clears it on every reload.
     */
    boolean update = false;
    /**
     * Server id of the comment being edited, parsed from its string id when Edit is chosen.
     */
    int updateid = 0;
    /**
     * Number of comments from the last load. It is set to 0 when the server reports failure or the
     * response cannot be parsed, and onStop sends it to the feed.
     */
    int commentlenght = 0;

    /**
     * Position of this post in the feed adapter; stays -1 when no "pos" argument was given.
     */
    int pos = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.whats_commentlayout, container, false);
        localStorage = LocalStorage.getInstance(getActivity());
        bundle = getArguments();
        oncommentbuttonclick = this;
        messagecommenttext = (CustomTextView) rootView.findViewById(R.id.messagecommenttext);
        rvComments = (RecyclerView) rootView.findViewById(R.id.rvComments);
        etComment = (CustomEditText) rootView.findViewById(R.id.etComment);
        posticonimage = (ImageView) rootView.findViewById(R.id.posticonimage);
        // Color.parseColor throws IllegalArgumentException if the theme color string is not a
        // colour it accepts, for example "#1E88E5" works but an empty string does not.
        posticonimage.setColorFilter(Color.parseColor(MyApplication.getInstance().user.ThemeColor), PorterDuff.Mode.SRC_ATOP);

        messagecommenttext.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rvComments.setLayoutManager(linearLayoutManager);
        rvComments.setHasFixedSize(true);
        if (bundle != null) {
            // "0" is used only when the key is missing; a key present with a null value still
            // yields null.
            post_id = bundle.getString("post_id", "0");
            pos = bundle.getInt("pos", -1);
        }
        progressDialogitem = new ProgressDialog(getActivity());
        // Not cancelable, so the spinner stays until a response, failure or exception path
        // dismisses it.
        progressDialogitem.setCancelable(false);
        progressDialogitem.setMessage("Please Wait....");
        posticonimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Text made only of spaces is rejected, but the text sent on is the untrimmed
                // original, so leading and trailing spaces reach the server.
                if (etComment.getText().toString().trim().length() != 0) {
                    if (progressDialogitem != null) {
                        progressDialogitem.show();
                    }
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }

                    // The flag is cleared before the request. If the update fails, the text stays
                    // in the box, and the next send creates a new comment instead.
                    if (update) {
                        update = false;
                        updatepost(etComment.getText().toString(), updateid);

                    } else {
                        createpost(etComment.getText().toString());
                    }

                } else {
                    // The tag "Open" has no "Delete" in it, so pressing Okay only closes the
                    // dialog.
                    OKShowalertdialog("" + "Please enter your comment", "Open");
                }
                // Logged on every tap, including taps that are rejected because the box is empty.
                RecordAction("SendComment");
            }
        });
        return rootView;
    }

    private void RecordAction(String pagename) {
        Common.CallUserActions(pagename, "new whats happening", activity, this);
    }

    //edit or delete comment dialog
    private void Showalertdialog(final int id1) {
        // id1 is the adapter position. Both values are captured now, so the dialog buttons use
        // this comment even if the lists are reloaded meanwhile.
        final String iddelete = id.get(id1);
        final String messagepos = messagetext.get(id1);
        MessageDialog.showAlertMessage2(getActivity(),
                "Message",
                "" + "Please select any one",
                "Edit",
                "Delete", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateid = Integer.parseInt(iddelete);
                        update = true;
                        // Prefills the box with the old text. The next send goes to updatepost
                        // with updateid.
                        etComment.setText(messagepos);
                        try{
                            etComment.requestFocus();

                            // move the cursor to the end of the text
                            etComment.setSelection(etComment.getText().length());


                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            // SHOW_FORCED opens the keyboard right away, so the user can edit
                            // without tapping the field.
                            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);


                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (progressDialogitem != null) {
                            progressDialogitem.show();
                        }
                        Deletepost(iddelete);
                    }
                }, true);
    }

    //ok alert dialog
    private void OKShowalertdialog(String text, final String click) {
        MessageDialog.showAlertMessage2(getActivity(),
                "Message",
                "" + text,
                "Okay",
                "", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only mutation successes pass "Delete". Their Okay press reloads the
                        // list, so a new, edited or removed comment shows.
                        if (click.contains("Delete")) {
                            if (progressDialogitem != null) {
                                progressDialogitem.show();

                            }
                            Requesttest1();

                        }

                    }
                }, null, false);

    }

    //load comments of the post
    private void Requesttest1() {
        // Clears edit mode, so an edit that was never sent is not applied to a later send after
        // the refresh.
        updateid = 0;
        update = false;
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("postId", post_id);
        // The user id here comes from LocalStorage. Create and update use Globalvalue.userid
        // instead.
        hashMap.put("userId", localStorage.getString("id", ""));

        Call<ResponseBody> call = MyApplication.getWhatshappeningAPI().getcommentpost(hashMap);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (progressDialogitem != null) {
                        progressDialogitem.dismiss();
                    }
                    // body() is null for non-2xx responses. The NullPointerException then lands in
                    // the catch, which shows the login error string.
                    String JSon = response.body().string();
                    JSONObject commentresponse = new JSONObject(String.valueOf(JSon));
                    boolean responsestatus = commentresponse.getBoolean("status");
                    // Detached before parsing, so a failed or empty result never leaves the old
                    // rows on screen.
                    rvComments.setAdapter(null);
                    if (responsestatus) {
                        messagetext.clear();
                        id.clear();
                        createdBy.clear();
                        createdOn.clear();
                        postedImageURL.clear();
                        postedUserName.clear();
                        messagecommenttext.setVisibility(View.GONE);
                        JSONArray postArray = commentresponse.getJSONArray("comments");
                        commentlenght = postArray.length();
                        for (int one = 0; one < postArray.length(); one++) {
                            JSONObject jsonObject = postArray.getJSONObject(one);
                            id.add(jsonObject.getString("id"));
                            messagetext.add(jsonObject.getString("message"));
                            createdBy.add(jsonObject.getString("createdBy"));
                            createdOn.add(jsonObject.getString("createdOn"));
                            postedImageURL.add(jsonObject.getString("postedImageURL"));
                            postedUserName.add(jsonObject.getString("postedUserName"));
                        }
                        // With zero comments no adapter is set and the status text stays hidden,
                        // so the list is simply blank.
                        if (messagetext.size() != 0) {
                            commentsAdapter = new CommentsAdapter(getActivity(), messagetext, postedImageURL, createdOn, postedUserName, createdBy, oncommentbuttonclick);
                            rvComments.setAdapter(commentsAdapter);
                        }
                    } else {
                        // A false status shows the server's "message" text in place of the list.
                        commentlenght = 0;
                        messagecommenttext.setVisibility(View.VISIBLE);
                        messagecommenttext.setText(commentresponse.getString("message"));
                    }

                } catch (Exception e) {
                    commentlenght = 0;
                    if (progressDialogitem != null) {
                        progressDialogitem.dismiss();
                        // The callback can run after the fragment has left its activity; getString
                        // would then throw, so it returns early.
                        if (getActivity() == null) return;
                        String errorMsg = getString(R.string.str_reqlogin);
                        MessageDialog.showCustomMessage(getActivity(), errorMsg);

                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (progressDialogitem != null) {
                    progressDialogitem.dismiss();
                }
                if (getActivity() == null) return;
                String errorMsg = getString(R.string.str_reqlogin);
                MessageDialog.showCustomMessage(getActivity(), errorMsg);

            }
        });


    }

    //create comment
    private void createpost(String comment) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("postId", post_id);
        hashMap.put("message", comment);
        // Author id comes from the static Globalvalue.userid, which is empty until some other code
        // sets it.
        hashMap.put("createdBy", Globalvalue.userid);

        Call<ResponseBody> call = MyApplication.getWhatshappeningAPI().addpostcomment(hashMap);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String JSon = response.body().string();
                    JSONObject commentresponse = new JSONObject(String.valueOf(JSon));
                    boolean responsestatus = commentresponse.getBoolean("status");
                    if (responsestatus) {
                        // The box is cleared only on success; on failure or exception the typed
                        // text stays for a retry.
                        etComment.setText("");
                        String msg = commentresponse.getString("message");
                        if (progressDialogitem != null) {
                            progressDialogitem.dismiss();

                        }
                        OKShowalertdialog(msg, "Delete");

                    } else {
                        // A false status only closes the spinner; no message is shown.
                        if (progressDialogitem != null) {
                            progressDialogitem.dismiss();

                        }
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
            }
        });
    }

    //remove comment
    private void Deletepost(String iddelete) {
        HashMap<String, Integer> hashMap = new HashMap<>();
        // The string id from the list is sent as an integer; a non-numeric id throws
        // NumberFormatException before any request is made.
        hashMap.put("id", Integer.parseInt(iddelete));

        Call<ResponseBody> call = MyApplication.getWhatshappeningAPI().deletepostcomment(hashMap);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String JSon = response.body().string();
                    JSONObject commentresponse = new JSONObject(String.valueOf(JSon));
                    boolean responsestatus = commentresponse.getBoolean("status");
                    if (responsestatus) {
                        etComment.setText("");
                        String msg = commentresponse.getString("message");
                        if (progressDialogitem != null) {
                            progressDialogitem.dismiss();

                        }
                        // Same "Delete" tag as create, so Okay reloads the list without the
                        // removed comment.
                        OKShowalertdialog(msg, "Delete");

                    } else {
                        if (progressDialogitem != null) {
                            progressDialogitem.dismiss();

                        }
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
            }
        });
    }


    /**
     * The four IParserListener methods are empty; all requests here use Retrofit callbacks
     * instead.
     */
    @Override
    public void errorResponse(int requestID, String errorMEssage) {

    }

    @Override
    public void successResponse(int requestID, Object result) {

    }

    @Override
    public void noInternetConnection(int requestID) {

    }

    @Override
    public void unSuccessResponse(int requestID, Object result) {

    }

    //pass the comment count back to the feed
    @Override
    public void onStop() {
        super.onStop();

        // feedAdapter is a static field of the feed screen. It receives the full count from the
        // last load, not a difference, with pos -1 when no position was passed.
        if (Mainscreenwhatshappening.feedAdapter != null) {
            Mainscreenwhatshappening.feedAdapter.commentcountincrease(commentlenght, pos);
        }

    }

    //update comment
    private void updatepost(String comment, int id) {
        // Object values because "id" is an Integer mixed with String fields in one body.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("postId", post_id);
        hashMap.put("message", comment);
        hashMap.put("createdBy", Globalvalue.userid);
        hashMap.put("id", id);

        Call<ResponseBody> call = MyApplication.getWhatshappeningAPI().updatepostcomment(hashMap);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String JSon = response.body().string();
                    JSONObject commentresponse = new JSONObject(String.valueOf(JSon));
                    boolean responsestatus = commentresponse.getBoolean("status");
                    if (responsestatus) {
                        etComment.setText("");
                        String msg = commentresponse.getString("message");
                        if (progressDialogitem != null) {
                            progressDialogitem.dismiss();

                        }
                        OKShowalertdialog(msg, "Delete");

                    } else {
                        if (progressDialogitem != null) {
                            progressDialogitem.dismiss();

                        }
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
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sets the shared title view held statically by MainActivity each time the fragment
        // becomes visible.
        MainActivity.textViewHome.setText("Comments");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including returning from the background, so the list is always
        // fetched again.
        if (progressDialogitem != null) {
            progressDialogitem.show();
        }
        Requesttest1();
    }


    //clickcomment
    @Override
    public void oncommentclick(String id1, int position) {
        // The string id1 is ignored; the position indexes the parallel lists in Showalertdialog.
        Showalertdialog(position);
    }
}
