/*
 * Shows one post with its comments and lets the user add a comment to it. onCreateView reads the
 * post id from the arguments, and onStart then checks the connection and starts GetBlogPosts. That
 * task fetches JSON, turns the post object into a Post with Gson and hands a one-item list to
 * DisplaypostAdapter through Showlist. Tapping the comment area opens a dialog. Submitting it runs
 * DoFileUpload, which posts the text and then replaces this fragment with a new instance for the
 * same post id so the list reloads. The fields pDialog, post, comments and etComments are shared
 * between the UI thread and these background tasks.
 */
package mycc.cic.jbcconnect.Fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import mycc.cic.jbcconnect.Adapters.CommentsAdapter;
import mycc.cic.jbcconnect.AuthWebApi.IParserListener;
import mycc.cic.jbcconnect.FullImage;
import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.Models.Post;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.databinding.ItemPostBinding;
import mycc.cic.jbcconnect.utils.Common;
import mycc.cic.jbcconnect.utils.ConnectionDetector;
import mycc.cic.jbcconnect.utils.HttpHandler;
import mycc.cic.jbcconnect.utils.MessageDialog;
import mycc.cic.jbcconnect.utils.views.CustomEditText;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The four IParserListener callbacks below are empty, so this fragment acts only as the listener
 * handle passed to Common.CallUserActions.
 */
public class DisplayPostFragment extends BaseFragment implements IParserListener {

    View view, commentsView;
    private ProgressDialog pDialog;
    /**
     * Holds at most one Post and is rebuilt on every load that gets a response.
     */
    private List<Post> postlist;
    LinearLayout llMain;

    /**
     * Written by GetBlogPosts on its background thread and read in onPostExecute. It keeps its
     * earlier value when the response has an empty post object.
     */
    private Post post;

    RecyclerView listdisplay;
    /**
     * Set in onCreateView from the arguments. When it is null, InitBlogPosts starts no request.
     */
    String postid;
    /**
     * Points into the comment dialog opened most recently; its submit and cancel listeners read
     * it.
     */
    EditText etComments;
    PopupWindow popupWindow;
    ConnectionDetector cd;
    /**
     * Filled by the submit button before DoFileUpload starts, and read by that task on its
     * background thread.
     */
    String comments;

    /*
    loads the post when connected, otherwise shows a no-connection message
     */
    @Override
    public void onStart() {
        // onStart runs after onCreateView, so postid is already set here. The post is reloaded
        // each time the fragment starts again.
        super.onStart();

        // MainActivity.textViewHome is static and may not exist yet, hence the null guard.
        if (MainActivity.textViewHome != null)
            MainActivity.textViewHome.setText("Comments");
        cd = new ConnectionDetector(getActivity());
        if (cd.isConnectingToInternet()) {
            InitBlogPosts(postid);
        } else {
            MessageDialog.showCustomMessage(getActivity(), getString(R.string.toast_no_connection));
        }
    }

    /**
     * Appends "postid=…&userid=…" straight onto url_getpost, so that base URL must already end
     * where a query parameter can follow. For example, a base ending in "?" with post id 42 and
     * user id 7 gives "…?postid=42&userid=7". These values are not URL-encoded here.
     */
    void InitBlogPosts(String postId) {

        if (postId != null) {
            String commentsUrl = String.format("%spostid=%s&userid=%s", MyApplication.getInstance().url_getpost,
                    postId, MyApplication.getInstance().user.id);
            new GetBlogPosts().execute(commentsUrl);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_display_post, container, false);
        commentsView = inflater.inflate(R.layout.post_comments, null);
        llMain = (LinearLayout) view.findViewById(R.id.LLMain);
        listdisplay = (RecyclerView) view.findViewById(R.id.displaylist);
        postid = getArguments().getString(getString(R.string.str_postid));
        return view;
    }


    /**
     * Fetches and parses off the UI thread and builds the list on it. It returns the raw string so
     * onPostExecute can tell "no response" (null) apart from a response that could not be parsed.
     */
    class GetBlogPosts extends AsyncTask<String, Void, String> {
        String jsonStr;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // pDialog is shared with DoFileUpload. It cannot be cancelled, so it stays until
            // onPostExecute or onCancelled dismisses it.
            pDialog = new ProgressDialog(activity);
            pDialog.setMessage(getString(R.string.msg_pleasewait));
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected String doInBackground(String... params) {
            HttpHandler sh = new HttpHandler();
            // A null result skips parsing and is treated as failure in onPostExecute.
            jsonStr = sh.makeServiceCall(params[0]);
            if (jsonStr != null) {
                try {
                    JSONObject response = new JSONObject(jsonStr);
                    // getJSONObject throws JSONException when the key is missing or its value is
                    // not an object, which leads to the catch below.
                    JSONObject jsonObject = response.getJSONObject(getString(R.string.str_blogspots));
                    if (jsonObject.length() > 0) {
                        // A TypeToken of a non-generic type gives the same Type as Post.class.
                        Type postGT = new TypeToken<Post>() {
                        }.getType();
                        Gson gson = new Gson();
                        post = gson.fromJson(jsonObject.toString(), postGT);
                    }

                } catch (final JSONException e) {
                    e.getMessage();
                    // A Toast must be shown on the UI thread, hence runOnUiThread. jsonStr is
                    // still returned non-null, so onPostExecute builds the list anyway.
                    activity.runOnUiThread(() -> Toast.makeText(activity, getString(R.string.toast_no_connection), Toast.LENGTH_SHORT).show());
                }
            }
            return jsonStr;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }

            // A non-null string means the server answered, even if parsing failed. The list then
            // holds post only if one was ever parsed, so it may be empty and show no rows.
            if (s != null) {

                postlist = new ArrayList<>();
                if (post != null)
                    postlist.add(post);
                Showlist();

            } else {
                Toast.makeText(activity, getString(R.string.str_reqlogin), Toast.LENGTH_SHORT).show();
            }

        }

        /**
         * A cancelled task never reaches onPostExecute, so the dialog is dismissed here instead.
         */
        @Override
        protected void onCancelled() {
            if (pDialog.isShowing())
                pDialog.dismiss();
        }
    }

    /**
     * Whole days from d1 to d2, truncated toward zero, and negative when d2 is earlier. For
     * example, 36 hours gives 1.
     */
    public long daysBetween(Date d1, Date d2) {
        return getDateDiff(d1, d2, TimeUnit.DAYS);
    }

    /**
     * TimeUnit.convert drops the remainder: 90,000 ms in SECONDS gives 90, and in MINUTES gives 1.
     */
    private long getDateDiff(Date date1, Date date2, TimeUnit timeUnit) {
        long diffInMillies = date2.getTime() - date1.getTime();
        return timeUnit.convert(diffInMillies, TimeUnit.MILLISECONDS);
    }

    /**
     * Binds each Post to an item_post row, wires up its image, avatar and comments section, and
     * opens the add-comment dialog from the holder.
     */
    private class DisplaypostAdapter extends RecyclerView.Adapter<DisplaypostAdapter.MyViewHolder> {
        private List<Post> prelist;


        private DisplaypostAdapter(List<Post> prelist) {
            this.prelist = prelist;

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_post, parent, false);

            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            // This local post shadows the fragment's post field.
            final Post post = prelist.get(position);
            // Color.parseColor throws IllegalArgumentException if ThemeColor is not a colour
            // string it can parse.
            holder.binding.relTitlebar.setBackgroundColor(Color.parseColor(MyApplication.getInstance().user.ThemeColor));
            holder.binding.txtpostedon.setTextColor(Color.parseColor(MyApplication.getInstance().user.ThemeColor));

            holder.binding.txttitle.setText(post.name);
            holder.binding.txttitle.setTypeface(MyApplication.getInstance().normalTypeface);

            String displayname = "Unknown";
            if (post.displayPosterName != null) {
                displayname = post.displayPosterName;
            }

            if (post.postedOn != null) {
                // Only the text before the first comma goes to Common.convDateTime. A value
                // without a comma is passed whole.
                String dateStr = post.postedOn.split(",")[0];

                Log.d("Converted date", Common.convDateTime(dateStr) + "");
                holder.binding.txtdate.setText(Common.convDateTime(dateStr));
            } else {
                holder.binding.txtdate.setText("--");
            }
            holder.binding.txtpostedby.setText(displayname);
            if (post.postedOn != null) {
                // The byline shows the whole postedOn string, unlike txtdate.
                holder.binding.txtpostedon.setText(String.format("Posted on %s by %s", post.postedOn, displayname));
            } else {
                holder.binding.txtpostedon.setText(String.format("Posted on %s by %s", "--", displayname));
            }
            holder.binding.txtpostedon.setTypeface(MyApplication.getInstance().normalTypeface);
            // fitImages returns strings. Element 1 is parsed as the image height in pixels, and
            // the width fills the parent.
            String[] fitImages = Common.fitImages(getActivity());

            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Integer.parseInt(fitImages[1]));
            holder.binding.imgpost.setLayoutParams(flp);

            // The data-URI check comes first, so inline image data is decoded here and never sent
            // to Glide, even if its text contains "http".
            if (post.imgUrls != null && post.imgUrls.contains("data:image")) {
                // Takes the text from the first comma onward, which drops the
                // "data:image/...;base64" prefix.
                String base64Image = post.imgUrls.substring(post.imgUrls.indexOf(","));
                byte[] decodedImage = Base64.decode(base64Image.getBytes(), Base64.DEFAULT);
                holder.binding.imgpost.setImageBitmap(BitmapFactory.decodeByteArray(decodedImage, 0, decodedImage.length));
            } else if (post.imgUrls != null && post.imgUrls.contains("http")) {
                String imageUrl = post.imgUrls.replace("http://", "https://");
                Glide.with(activity).load(imageUrl).into(holder.binding.imgpost);
            } else {
                // Falls back to the careshareback drawable, found by name at runtime.
                int resID = getResources().getIdentifier("@drawable/careshareback", null, getActivity().getPackageName());
                Glide.with(activity).load(resID).into(holder.binding.imgpost);
            }
            // Only a non-empty description is loaded. JavaScript is enabled so scripts in the post
            // HTML can run, and the base URL is null.
            if (post.description.length() > 0) {
                holder.binding.webdescription.getSettings().setJavaScriptEnabled(true);
                holder.binding.webdescription.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                holder.binding.webdescription.loadDataWithBaseURL(null, post.description,
                        "text/html;charset=utf-8", "UTF-8", null);
            }

            // The comments section is shown only for the ten userType values listed. For any other
            // user, the layout keeps its default visibility.
            if (MyApplication.getInstance().user.userType == 6 || MyApplication.getInstance().user.userType == 3 ||
                    MyApplication.getInstance().user.userType == 4 || MyApplication.getInstance().user.userType == 25 ||
                    MyApplication.getInstance().user.userType == 8 || MyApplication.getInstance().user.userType == 10 ||
                    MyApplication.getInstance().user.userType == 35 || MyApplication.getInstance().user.userType == 9 ||
                    MyApplication.getInstance().user.userType == 2 || MyApplication.getInstance().user.userType == 7) {
                // When comments is null, nothing in the comments section changes.
                if (post.comments != null) {
                    if (post.comments.size() > 0) {
                        CommentsAdapter commentsAdapter = new CommentsAdapter(post.comments, activity);
                        holder.binding.rcycmnts.setLayoutManager(new LinearLayoutManager(activity));
                        holder.binding.rcycmnts.setAdapter(commentsAdapter);
                    } else {
                        // An empty comment list gets a "no comments" label added in code instead
                        // of the RecyclerView.
                        TextView txtNo = new TextView(getContext());
                        txtNo.setTypeface(MyApplication.getInstance().normalTypeface);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        txtNo.setText(R.string.str_nocomments);
                        layoutParams.gravity = Gravity.CENTER_VERTICAL;
                        layoutParams.leftMargin = 10;
                        txtNo.setLayoutParams(layoutParams);
                        holder.binding.laypostcomments.addView(txtNo);

                    }
                    // Hides laycomments and shows laycmntdisplay, whose click opens the
                    // add-comment dialog.
                    holder.binding.laycomments.setVisibility(View.GONE);
                    holder.binding.laycmntdisplay.setVisibility(View.VISIBLE);
                    holder.binding.laypostcomments.setVisibility(View.VISIBLE);
                }
            }


            // The avatar is loaded as a Bitmap so it can be wrapped in a circular drawable. A
            // failed load shows ic_user.
            if (post.postedUserImgUrl != null && post.postedUserImgUrl.length() > 0) {
                Glide.with(activity)
                        .load(post.postedUserImgUrl.replace("http://", "https://")).asBitmap()
                        .error(R.drawable.ic_user)
                        .into(new BitmapImageViewTarget(holder.binding.img) {
                            // Replaces the default setResource so the view shows the rounded
                            // drawable instead of the square bitmap.
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                holder.binding.img.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            }

            // Passes the raw imgUrls string to FullImage, whether it holds a data URI, a URL or
            // null.
            holder.binding.imgpost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, FullImage.class);
                    intent.putExtra("imgpost", post.imgUrls);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return prelist.size();
        }

        /**
         * Registers itself on laycmntdisplay and laycomments. Clicks on laycomments reach onClick
         * but match no case, so they do nothing.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            private ItemPostBinding binding;

            public MyViewHolder(View itemView) {
                super(itemView);
                binding = (ItemPostBinding) DataBindingUtil.bind(itemView);
                binding.laycmntdisplay.setOnClickListener(this);
                binding.laycomments.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {

                switch (v.getId()) {

                    case R.id.laycmntdisplay:
                        // The AddComments action is reported before the dialog is built.
                        callUserActivity("AddComments");
                        final Dialog dialog = new Dialog(activity);
                        dialog.setCancelable(true);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.post_comments);
                        //----------------settings size of dialog window------------------------
                        WindowManager.LayoutParams lWindowParams = new WindowManager.LayoutParams();
                        // The window's current attributes are copied first so that only width and
                        // height change.
                        Window window = dialog.getWindow();
                        lWindowParams.copyFrom(window.getAttributes());
                        lWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                        lWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        // This overrides the MATCH_PARENT width just above: five sixths of the
                        // screen, using integer division. For example, 1080 - 1080/6 = 1080 - 180
                        // = 900 px.
                        lWindowParams.width = (Common.SCREEN_WIDTH) - (Common.SCREEN_WIDTH / 6);
                        window.setAttributes(lWindowParams);
                        // A transparent window background lets the layout's own background shape
                        // show.
                        window.setBackgroundDrawableResource(android.R.color.transparent);
                        // Resizing keeps the comment box above the soft keyboard.
                        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        dialog.show();
                        etComments = (CustomEditText) dialog.findViewById(R.id.etComments);
                        Button btncancel = (Button) dialog.findViewById(R.id.etCancel);
                        btncancel.setTypeface(MyApplication.getInstance().normalTypeface);
                        btncancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Cancel closes the dialog, clears any typed text and reports
                                // CancelComment.
                                dialog.dismiss();
                                if (etComments.length() > 0)
                                    etComments.setText("");
                                callUserActivity("CancelComment");
                            }
                        });
                        Button btnsubmit = (Button) dialog.findViewById(R.id.etSubmit);
                        btnsubmit.setTypeface(MyApplication.getInstance().normalTypeface);
                        btnsubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The text is copied into the comments field before the task
                                // starts, because DoFileUpload reads that field. Empty text shows
                                // a message and leaves the dialog open.
                                comments = etComments.getText().toString();
                                if (comments.length() == 0)
                                    MessageDialog.showCustomMessage(getActivity(), "Please add comments");
                                else {
                                    DoFileUpload uploadfile = new DoFileUpload();
                                    // Sends the fragment's postid, not an id taken from this row's
                                    // Post.
                                    uploadfile.execute(postid);
                                    dialog.dismiss();
                                }
                            }
                        });
                        // Both buttons are tinted with the theme colour. SRC_ATOP keeps the
                        // background's own transparency and shape.
                        btnsubmit.getBackground().setColorFilter(Color.parseColor(MyApplication.getInstance().user.ThemeColor), PorterDuff.Mode.SRC_ATOP);
                        btncancel.getBackground().setColorFilter(Color.parseColor(MyApplication.getInstance().user.ThemeColor), PorterDuff.Mode.SRC_ATOP);

                        break;
                }
            }

            public ViewDataBinding getBinding() {
                return binding;
            }
        }
    }

    /**
     * Collections.sort uses Post's natural ordering. Runs on the UI thread because it is only
     * called from onPostExecute.
     */
    private void Showlist() {

        Collections.sort(postlist);
        DisplaypostAdapter postAdapter = new DisplaypostAdapter((postlist));
        listdisplay.setLayoutManager(new LinearLayoutManager(getContext()));
        listdisplay.setAdapter(postAdapter);
    }


    /**
     * Posts the comment as a form-encoded body. uploadFailed carries the result to onPostExecute,
     * since the task returns no value.
     */
    class DoFileUpload extends AsyncTask<String, Void, Void> {
        private String postId;
        private boolean uploadFailed;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Replaces the shared pDialog. It is cancelable, so Back hides the dialog while the
            // upload keeps running.
            pDialog = new ProgressDialog(activity);
            pDialog.setMessage(getString(R.string.msg_save_comments));
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            String data = null;
            postId = params[0];
            BufferedReader reader = null;
            try {
                // Each key and value is URL-encoded with the charset named by str_utf8_encode, and
                // the pairs are joined with "&". For example, a comment "a b&c" is sent as
                // "a+b%26c".
                data = URLEncoder.encode(getString(R.string.str_postid), getString(R.string.str_utf8_encode)) + "=" +
                        URLEncoder.encode(params[0], getString(R.string.str_utf8_encode));
                data += "&" + URLEncoder.encode(getString(R.string.key_userid), getString(R.string.str_utf8_encode)) + "=" +
                        URLEncoder.encode(MyApplication.getInstance().user.id, getString(R.string.str_utf8_encode));
                data += "&" + URLEncoder.encode(getString(R.string.key_comments), getString(R.string.str_utf8_encode)) + "=" +
                        URLEncoder.encode(comments, getString(R.string.str_utf8_encode));
                URL aurl = new URL(MyApplication.getInstance().url_insertcomment);
                URLConnection conn = aurl.openConnection();
                // For an HTTP connection, enabling output makes the request a POST.
                conn.setDoOutput(true);


                OutputStreamWriter wrt = new OutputStreamWriter(conn.getOutputStream());

                wrt.write(data);
                // flush pushes the body to the connection. The writer is not closed here.
                wrt.flush();

                // Getting the input stream completes the request, and for HttpURLConnection an
                // error status throws. The body is read but not used.
                reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();

                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }
            } catch (final Exception e) {
                uploadFailed = true;
                e.printStackTrace();

            } finally {
                // Errors while closing are ignored, including the case where reader was never
                // created.
                try {
                    reader.close();
                } catch (Exception ex) {
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (pDialog.isShowing())
                pDialog.dismiss();
            // On failure the current screen stays as it is, so the user can try again.
            if (uploadFailed) {
                Toast.makeText(activity, "Unable to save comment", Toast.LENGTH_SHORT).show();
                return;
            }

            callUserActivity("SaveComment");
            // getFragmentManager returns null once the fragment is detached, for example if the
            // user left during the upload. In that case no reload is attempted.
            if (getFragmentManager() == null) {
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putString(getString(R.string.str_postid), postId);
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();

            // Reloads by putting a new instance with the same post id into homeFragment. The back
            // stack entry means Back returns to the previous instance.
            DisplayPostFragment postFragment = new DisplayPostFragment();
            postFragment.setArguments(bundle);
            fragmentTransaction.replace(R.id.homeFragment, postFragment, getString(R.string.tag_display_post_fragment));
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();

        }
    }

    /**
     * Reports the action under the "WhatsHappening" category, with this fragment as the
     * IParserListener.
     */
    private void callUserActivity(String actionTaken) {
        Common.CallUserActions(actionTaken, "WhatsHappening", DisplayPostFragment.this.activity, this);
    }

    /**
     * Responses from the action reporting are ignored. This and the three callbacks below do
     * nothing.
     */
    @Override
    public void successResponse(int requestCode, Object response) {

    }

    @Override
    public void unSuccessResponse(int requestCode, Object response) {

    }

    @Override
    public void noInternetConnection(int requestCode) {

    }

    @Override
    public void errorResponse(int requestCode, String errorMessage) {

    }
}
