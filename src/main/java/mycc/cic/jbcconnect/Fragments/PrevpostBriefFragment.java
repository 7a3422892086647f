/*
 * Fetches a list of posts from a URL in the background and draws each one as a card in the LLMain
 * container. GetBlogPosts downloads the URL given as its first argument on a worker thread and
 * parses the response's "blogposts" array with Gson into the shared posts field. Back on the UI
 * thread, it closes the progress dialog and calls createView. Each card has a clickable header
 * with a thumbnail and title, and a byline below it. Tapping a header swaps in a
 * PublishedpostsFragment for that post.
 */
package mycc.cic.jbcconnect.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.Models.Post;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.utils.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrevpostBriefFragment extends Fragment {
    /**
     * Read from MainActivity's static parent when the fragment is constructed; the progress dialog
     * is built on this context, not on getContext().
     */
    private Context context = MainActivity.parent;
    private ProgressDialog pDialog;
    /**
     * Written by doInBackground on the worker thread and read by createView on the UI thread;
     * stays null until a parse succeeds, in which case createView draws nothing.
     */
    private List<Post> posts;
    View view;
    LinearLayout llMain;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because createView looks up LLMain inside it later, so onCreateView must
        // run before createView.
        view = inflater.inflate(R.layout.fragment_prevpost_brief, container, false);
        InitBlogPosts();
        return view;
    }

    void InitBlogPosts(){
        if(MyApplication.getInstance().user.userType != 6 && MyApplication.getInstance().user.userType != 10) {
            int userType = MyApplication.getInstance().user.userType;
        }
    }

    void createView(){
        // Each call appends cards to whatever the container already holds, so a second call would
        // show every post twice.
        llMain = view.findViewById(R.id.LLMain);
        if(posts == null)
            return;
        for (final Post post: posts) {
            LinearLayout postsLayout = new LinearLayout(getContext());
            postsLayout.setBackgroundResource(R.drawable.background_with_shadow);
            postsLayout.setPadding(20,20,20,20);

            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT);
            // Both sizes fill the parent; the 25 px bottom margin separates consecutive cards.
            llp.bottomMargin = 25;

            postsLayout.setOrientation(LinearLayout.VERTICAL);
            postsLayout.setLayoutParams(llp);

            // Copied into a final local so the anonymous click listener can capture this card's
            // id.
            final String postid = post.id;
            RelativeLayout rl = new RelativeLayout(getContext());

            LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT);
            rl.setBackgroundColor(Color.WHITE);
            rl.setPadding(10, 10, 10, 10);
            rl.setClickable(true);
            rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("postid", postid);

                    // Passes the id under "postid" and replaces whatever is in homeFragment;
                    // adding to the back stack lets Back return to this list.
                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    PublishedpostsFragment pubfragment = new PublishedpostsFragment();
                    pubfragment.setArguments(bundle);
                    transaction.replace(R.id.homeFragment, pubfragment, "pubpostFragment");
                    transaction.addToBackStack("pubpostFragment");
                    transaction.commit();
                }
            });

            rl.setLayoutParams(llp1);

            ImageView iv = new ImageView(getContext());

            // Fixed 250x250 px thumbnail pinned left; the generated id is what the title's
            // RIGHT_OF rule refers to.
            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(250,250);
            relativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

            iv.setId(View.generateViewId());

            relativeParams.leftMargin = 10;
            relativeParams.rightMargin = 10;

            iv.setImageResource(R.drawable.n1);
            if (post.imgUrls.contains("data:image")) {
                // Takes the text from the first comma onward, Base64-decodes it and turns the
                // bytes into a bitmap synchronously on the UI thread.
                byte[] decodedString = Base64.decode(post.imgUrls.substring(post.imgUrls.indexOf(",")).getBytes(), Base64.DEFAULT);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                iv.setImageBitmap(decodedByte);
            } else if (post.imgUrls.contains("/")) {
                Picasso.with(getContext()).load(post.imgUrls).into(iv);
            }
            else{
                // Resolves the drawable by name at run time and hands the id to Picasso.
                int resId = getResources().getIdentifier("@drawable/careshareback",null,getActivity().getPackageName());
                Picasso.with(getContext()).load(resId).into(iv);
            }
            iv.setLayoutParams(relativeParams);
            rl.addView(iv);

            TextView tvTitle = new TextView(getContext());

            RelativeLayout.LayoutParams relativeParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Places the title right of the thumbnail, vertically centred in the header.
            relativeParams1.addRule(RelativeLayout.RIGHT_OF, iv.getId());
            relativeParams1.addRule(RelativeLayout.CENTER_VERTICAL);

            tvTitle.setTextColor(getResources().getColor(R.color.primarytextcolor));
            tvTitle.setText(post.name);
            tvTitle.setPadding(10,0,0,0);
            tvTitle.setTypeface(MyApplication.getInstance().normalTypeface);
            tvTitle.setTextSize(18);

            tvTitle.setLayoutParams(relativeParams1);
            rl.addView(tvTitle);

            postsLayout.addView(rl);

            TextView tv = new TextView(getContext());

            RelativeLayout.LayoutParams relativeParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            relativeParams2.addRule(RelativeLayout.BELOW, iv.getId());

            tv.setTextColor(getResources().getColor(R.color.primarytextcolor));
            // Shows the raw userId and postedOn values exactly as they came from the server.
            tv.setText("Posted by " + post.userId + " on " + post.postedOn);
            tv.setPadding(10,10,0,0);
            tv.setTypeface(MyApplication.getInstance().normalTypeface);
            tv.setTextSize(12);

            tv.setLayoutParams(relativeParams2);

            postsLayout.addView(tv);
            // Cards are appended in the same order as the parsed list.
            llMain.addView(postsLayout);
        }
    }

    public class GetBlogPosts extends AsyncTask<String, Void, Void> {
        String jsonStr;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(context);
            // Not cancelable, so the dialog stays up until onPostExecute or onCancelled closes it.
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected Void doInBackground(String... urls) {
            HttpHandler service = new HttpHandler();
            // Only the first URL is used; a null response leaves posts unchanged.
            jsonStr = service.makeServiceCall(urls[0]);
            if(jsonStr != null){
                try{
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    // Expects a top-level object holding a "blogposts" array. The array is
                    // re-serialised to a string so Gson can map each element onto Post. A
                    // JSONException, such as from a missing key, is caught and ignored, leaving
                    // posts as it was.
                    JSONArray jsons = jsonObj.getJSONArray("blogposts");
                    Type listType = new TypeToken<ArrayList<Post>>() {}.getType();
                    Gson gson = new Gson();
                    posts = gson.fromJson(jsons.toString(), listType);

                } catch (final JSONException e) {
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Checking isShowing first avoids dismissing a dialog that is already gone.
            if (pDialog.isShowing())
                pDialog.dismiss();
            // Runs on the UI thread, which is where the new views must be added.
            createView();
        }

        @Override
        protected void onCancelled() {
            // Cancellation only closes the dialog; createView is not called, so no cards are
            // drawn.
            if (pDialog.isShowing())
                pDialog.dismiss();
        }
    }
}
