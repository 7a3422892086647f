/*
 * Loads the signed-in user's posts from a web service, shows them in a vertical RecyclerView, and
 * offers a popup for adding a comment to a post. onCreateView inflates both the list layout and
 * the comment popup layout, then requests the posts. Each listener callback hides the shared
 * loading dialog and then either parses the JSON into Post objects or shows an error text in the
 * main layout. A row's comment area opens a popup whose view, EditText and window are held in
 * fragment fields. Submitting stores the text in a field and starts an AsyncTask that posts it
 * form-encoded; on success the task swaps in a fresh instance of this fragment, which loads the
 * list again.
 */
package mycc.cic.jbcconnect.Fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import mycc.cic.jbcconnect.AuthWebApi.IParserListener;
import mycc.cic.jbcconnect.AuthWebApi.WSUtils;
import mycc.cic.jbcconnect.FullImage;
import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.Models.Post;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.databinding.FragmentPrevpostsBinding;
import mycc.cic.jbcconnect.databinding.ItemPostBinding;
import mycc.cic.jbcconnect.databinding.PostCommentsBinding;
import mycc.cic.jbcconnect.utils.Common;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class PrevpostsFragment extends BaseFragment implements IParserListener {

    FragmentPrevpostsBinding binding;
    /**
     * Stays null until a success response is parsed; the adapter is given this same list
     * reference.
     */
    private List<Post> posts;
    View view;
    //Post Comments
    private ProgressDialog pDialog;
    /**
     * Inflated once per view creation, so every comment popup opened from any row shows this one
     * view and its EditText.
     */
    PostCommentsBinding bindingCommt;
    /**
     * Written on the UI thread just before DoFileUpload is started and read by its background
     * thread, so it must be set before execute.
     */
    String comments;
    View commentsView;
    /**
     * Holds the most recently opened popup; onPause and the popup buttons dismiss this one.
     */
    PopupWindow popupWindow;
    /**
     * Anchor view used by showAtLocation when a comment popup opens.
     */
    LinearLayout llMain;
    //EditText
    EditText etComments;

    @Override
    public void onStart() {
        super.onStart();
        // Sets the title in the activity's shared static header each time the fragment starts.
        MainActivity.textViewHome.setText("My Posts");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_prevposts, container, false);
        view = binding.getRoot();
        llMain = binding.LLMain;
        //Post Comments
        bindingCommt = DataBindingUtil.inflate(inflater, R.layout.post_comments, container, false);
        commentsView = bindingCommt.getRoot();
        // The response arrives later through the IParserListener callbacks below.
        InitBlogPosts(); //1.Get previous posts
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes a popup opened from a row so it is not left showing once the fragment is paused.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    void InitBlogPosts() {
        // Each of the four listener callbacks hides this dialog again.
        Common.showLoadingDialog(getContext());
        // Requests the posts belonging to the current user's id.
        Call<JsonElement> listCall = MyApplication.getWsClientListenerLocal().getMyPosts(MyApplication.getInstance().user.id);
        new WSUtils();
        // 0x72 is the request code handed back to the callbacks; successResponse parses only
        // responses carrying it.
        WSUtils.requestForJsonObject(getContext(), 0x72, listCall, this);
    }

    @Override
    public void successResponse(int requestCode, Object jsonObject) {
        Common.hideLoadingDialog();
        if (requestCode == 0x72) {
            parseGetDraftPosts(jsonObject.toString());
        }
    }

    /**
     * Expects a JSON object holding an array under the key from R.string.str_blogspots. After a
     * JSONException it shows the error text and still reaches the empty check, so with no earlier
     * list the "No Posts Created" text also appears.
     */
    private void parseGetDraftPosts(String response) {
        try {
            JSONObject mainObj = new JSONObject(response);
            JSONArray jsonBlogspot = mainObj.getJSONArray(getString(R.string.str_blogspots));
            // The anonymous TypeToken subclass keeps the generic type ArrayList<Post>, so Gson
            // builds Post elements rather than maps.
            Type listType = new TypeToken<ArrayList<Post>>() {
            }.getType();
            posts = (new Gson()).fromJson(jsonBlogspot.toString(), listType);
        } catch (JSONException e) {
            Common.ShowErrorText(getContext(), getString(R.string.str_reqlogin), binding.LLMain);
        }
        // A null or empty list hides the RecyclerView and centres the message in the main layout.
        if (posts != null && posts.size() > 0) {
            Showlist();
        } else {
            binding.prevpostlist.setVisibility(View.GONE);
            binding.LLMain.setGravity(Gravity.CENTER);
            Common.ShowErrorText(getContext(), "No Posts Created", binding.LLMain);
        }
    }

    @Override
    public void unSuccessResponse(int requestCode, Object response) {
        Common.hideLoadingDialog();
        Common.ShowErrorText(getContext(), getString(R.string.str_reqlogin), binding.LLMain);

    }

    @Override
    public void errorResponse(int requestCode, String errorMessage) {
        Common.hideLoadingDialog();
        Common.ShowErrorText(getContext(), errorMessage, binding.LLMain);
    }

    @Override
    public void noInternetConnection(int requestCode) {
        Common.hideLoadingDialog();
        Common.ShowErrorText(getContext(), getString(R.string.toast_no_connection), binding.LLMain);
    }

    private void Showlist() {
        if (posts.size() > 0) {
            // Passes the fragment's activity as the adapter's context for inflating rows and
            // loading images.
            PrevpostsFragment.PrevpostAdapter mAdapter = new PrevpostsFragment.PrevpostAdapter(posts, activity);
            binding.prevpostlist.setLayoutManager(new LinearLayoutManager(getContext()));
            binding.prevpostlist.setAdapter(mAdapter);
        } else {
            Toast.makeText(getContext(), getString(R.string.str_reqlogin), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Binds each Post to an item_post row, and its view holder opens the comment popup for that
     * row's post.
     */
    private class PrevpostAdapter extends RecyclerView.Adapter<PrevpostAdapter.MyViewHolder> {
        private List<Post> prelist;
        MainActivity activityAdapter;

        private PrevpostAdapter(List<Post> prelist, MainActivity activity) {
            this.prelist = prelist;
            this.activityAdapter = activity;
        }

        @Override
        public PrevpostAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(activityAdapter)
                    .inflate(R.layout.item_post, parent, false);

            return new PrevpostAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(PrevpostAdapter.MyViewHolder holder, int position) {
            final Post post = prelist.get(position);

            // User types 6, 10 or 35 colour both the title bar and the posted-on text with the
            // family colour; every other type colours only the title bar.
            if (MyApplication.getInstance().user.userType == 6 ||
                    MyApplication.getInstance().user.userType == 10 ||
                    MyApplication.getInstance().user.userType == 35) {

                holder.binding2.relTitlebar.setBackgroundColor(getResources().getColor(R.color.colorhomefamily));
                holder.binding2.txtpostedon.setTextColor(getResources().getColor(R.color.colorhomefamily));

            } else {
                holder.binding2.relTitlebar.setBackgroundColor(getResources().getColor(R.color.colorhomeadmin));
            }
            if (post.name != null && post.name.length() > 0)
                holder.binding2.txttitle.setText(post.name);
            else
                holder.binding2.txttitle.setText("Untitled");
            holder.binding2.txttitle.setTypeface(MyApplication.getInstance().normalTypeface);
            // "Unknown" is the fallback shown in both the posted-by line and the posted-on line.
            String name = "Unknown";
            if (post.displayPosterName != null && post.displayPosterName.length() > 0)
                name = post.displayPosterName;
            if (post.postedOn != null) {
                // Only the text before the first comma goes to convDateTime for the date view,
                // while the posted-on line shows the whole string; for example "A,B" gives "A" in
                // the date view.
                String[] dSplit = post.postedOn.split(",");
                String postDate = dSplit[0];
                Log.d("Converted date", "" + mycc.cic.jbcconnect.utils.Common.convDateTime(postDate));
                holder.binding2.txtdate.setText(mycc.cic.jbcconnect.utils.Common.convDateTime(postDate));
            } else
                holder.binding2.txtdate.setText("--");
            holder.binding2.txtpostedby.setText(name);
            if (post.postedOn != null && post.postedOn.length() > 0) {
                holder.binding2.txtpostedon.setText(String.format("Posted on %s by %s", post.postedOn,
                        name));
            } else
                holder.binding2.txtpostedon.setText(String.format("Posted on %s by %s", "--",
                        name));
            holder.binding2.txtpostedon.setTypeface(MyApplication.getInstance().normalTypeface);
            // Element 1 of the returned array is parsed as the image height in pixels, so it must
            // hold an integer string or parseInt throws NumberFormatException.
            String[] fitImage = Common.fitImages(activityAdapter);
            FrameLayout.LayoutParams laypost = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    Integer.parseInt(fitImage[1]));

            holder.binding2.imgpost.setLayoutParams(laypost);
            // Three image sources are tried in order: a data URI decoded in place, a value
            // containing "/" loaded as a URL, and otherwise a bundled drawable.
            if (post.imgUrls != null && post.imgUrls.contains("data:image")) {
                // Keeps the data-URI text from its first comma onward and decodes it as Base64
                // into a bitmap.
                String byteString = post.imgUrls.substring(post.imgUrls.indexOf(","));
                byte[] decodedString = Base64.decode((byteString.getBytes()), Base64.DEFAULT);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                holder.binding2.imgpost.setImageBitmap(decodedByte);
            } else if (post.imgUrls != null && post.imgUrls.contains("/")) {
                // Rewrites http to https before Glide loads the URL.
                Glide.with(activityAdapter).load(post.imgUrls.replace("http://", "https://")).into(holder.binding2.imgpost);
            } else {
                // Looks up the drawable's id by name at run time in the app's package.
                int id = getResources().getIdentifier("@drawable/careshareback", null, activityAdapter.getPackageName());
                Glide.with(activityAdapter).load(id).into(holder.binding2.imgpost);
            }
            if (post.description != null && post.description.length() > 0) {
                holder.binding2.webdescription.getSettings().setJavaScriptEnabled(true);
                holder.binding2.webdescription.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                // A null base URL is used, and the description is loaded as UTF-8 HTML with
                // JavaScript enabled in the row's WebView.
                holder.binding2.webdescription.loadDataWithBaseURL(null, post.description, "text/html;charset=utf-8", "UTF-8", null);
            }
            // Both comment layouts are hidden for every row, so only the comment display area
            // stays tappable.
            holder.binding2.laypostcomments.setVisibility(View.GONE);
            holder.binding2.laycomments.setVisibility(View.GONE);
            // Loads the avatar as a bitmap, shows ic_user on error, and the setResource override
            // wraps the bitmap in a circular drawable.
            if (post.postedUserImgUrl != null && post.postedUserImgUrl.length() > 0) {
                Glide.
                        with(activity).
                        load(post.postedUserImgUrl.replace("http://", "https://"))
                        .asBitmap()
                        .error(R.drawable.ic_user)
                        .into(new BitmapImageViewTarget(holder.binding2.img) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                holder.binding2.img.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            }
            // Opens FullImage with the raw imgUrls value, which may be a data URI, a URL or null.
            holder.binding2.imgpost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intImage = new Intent(activity, FullImage.class);
                    intImage.putExtra("imgpost", post.imgUrls);
                    startActivity(intImage);
                }
            });
        }

        @Override
        public int getItemCount() {
            return prelist.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            private ItemPostBinding binding2;

            public MyViewHolder(View view) {
                super(view);
                // Binds the already inflated row view; taps on the comment display area go to this
                // holder's onClick.
                binding2 = DataBindingUtil.bind(view);
                binding2.laycmntdisplay.setOnClickListener(this);
            }

            public ViewDataBinding getBinding() {
                return binding2;
            }

            @Override
            public void onClick(View v) {
                int viewId = v.getId();
                if (viewId == R.id.laycmntdisplay) {
                    // Comments Popup
                    popupWindow = new PopupWindow(commentsView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
                    etComments = commentsView.findViewById(R.id.etComments);
                    // Popup elevation is only available from API 21 on.
                    if (Build.VERSION.SDK_INT >= 21) {
                        popupWindow.setElevation(5.0f);
                    }
                    // Comments Popup dismiss
                    Button etCancel = commentsView.findViewById(R.id.etCancel);
                    etCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            popupWindow.dismiss();
                        }
                    });
                    // Comments Popup send comment to server
                    Button etSubmit = commentsView.findViewById(R.id.etSubmit);
                    // Listeners are replaced on each open, so the shared buttons act for the
                    // holder that opened the popup.
                    etSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Returns early when the row is no longer bound to an adapter
                            // position, since prelist cannot be indexed.
                            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                            // The post id is read at submit time from the holder's current adapter
                            // position.
                            String postid = prelist.get(getAdapterPosition()).id;
                            comments = etComments.getText().toString();
                            new PrevpostsFragment.DoFileUpload().execute(postid); //2.Save Comments
                            popupWindow.dismiss();
                        }
                    });
                    // Centres the popup over the main layout and shifts it 100 pixels up.
                    popupWindow.showAtLocation(llMain, Gravity.CENTER, 0, -100);
                }
            }
        }
    }

    /**
     * Sends one comment to the server off the UI thread, with a progress dialog shown during the
     * call. On success it reloads the fragment; on failure it shows a toast.
     */
    class DoFileUpload extends AsyncTask<String, Void, Void> {
        /**
         * Set on the background thread and read in onPostExecute; AsyncTask makes the write
         * visible to the UI thread.
         */
        private boolean uploadFailed;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(MainActivity.parent);
            pDialog.setMessage(getString(R.string.msg_save_comments));
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            // Create data variable for sent values to server
            String data = null;
            URL url = null;
            BufferedReader reader = null;
            try {
                // Builds three URL-encoded key=value pairs joined by "&": the post id from
                // params[0], the user id and the comment text. With resource keys k1, k2, k3, the
                // post id 7, user 3 and the comment "hi there" give k1=7&k2=3&k3=hi+there.
                data = URLEncoder.encode(getString(R.string.str_postid), getString(R.string.str_utf8_encode))
                        + "=" + URLEncoder.encode(params[0], getString(R.string.str_utf8_encode));

                data += "&" + URLEncoder.encode(getString(R.string.key_userid), getString(R.string.str_utf8_encode))
                        + "=" + URLEncoder.encode(MyApplication.getInstance().user.id, getString(R.string.str_utf8_encode));

                data += "&" + URLEncoder.encode(getString(R.string.key_comments), getString(R.string.str_utf8_encode))
                        + "=" + URLEncoder.encode(comments, getString(R.string.str_utf8_encode));

                url = new URL(MyApplication.getInstance().url_insertcomment);
                URLConnection conn = url.openConnection();

                // Enables a request body; for an HTTP URL this makes the request a POST.
                conn.setDoOutput(true);

                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());

                wr.write(data);
                wr.flush();

                // Reading the input stream completes the exchange; for an HTTP URL an error status
                // throws here, which marks the upload as failed.
                reader = new BufferedReader(new InputStreamReader(
                        conn.getInputStream()));

                StringBuilder sb = new StringBuilder();
                String line = null;

                // Read Server Response
                while ((line = reader.readLine()) != null) {
                    // Append server response in string
                    sb.append(line + "\n");
                }
            } catch (Exception e) {
                // Any exception in building, sending or reading marks the upload as failed.
                uploadFailed = true;
                e.printStackTrace();
                Log.e("DateErr:", e.getMessage());
            } finally {
                // Close errors are swallowed in their own try, so they cannot change the result.
                try {
                    reader.close();
                } catch (Exception ex) {
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            // On failure the current fragment stays as it is, and the typed comment is not sent
            // again.
            if (uploadFailed) {
                Toast.makeText(MainActivity.parent, "Unable to save comment", Toast.LENGTH_SHORT).show();
                return;
            }
            FragmentManager fragmentManager = getFragmentManager();
            // The fragment manager is null once the fragment is detached, so nothing is replaced.
            if (fragmentManager == null) {
                return;
            }
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment myFragment = new PrevpostsFragment();
            // A new instance of this class in homeFragment requests the posts again;
            // commitAllowingStateLoss lets the commit go through even after the activity has saved
            // its state.
            fragmentTransaction.replace(R.id.homeFragment, Fragment.instantiate(MainActivity.parent, myFragment.getClass().getName()));
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Returns two minus one in whole days, truncated toward zero; for example 36 hours gives 1,
     * and a second date before the first gives a negative count.
     */
    public long daysBetween(Date one, Date two) {
        return getDateDiff(one, two, TimeUnit.DAYS);
    }

    private long getDateDiff(Date date1, Date date2, TimeUnit timeUnit) {
        long diffInMillisec = date2.getTime() - date1.getTime();
        return timeUnit.convert(diffInMillisec, TimeUnit.MILLISECONDS);
    }
}
