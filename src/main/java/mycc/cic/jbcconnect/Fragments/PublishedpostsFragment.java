/*
 * Shows a scrollable list of published posts that it loads from a web service, and records a view
 * for the post that stays at the top of the list. onCreateView sends the first request: the
 * staff-family tag URL from the arguments, or CallPublish with the shared paging window in
 * Common.startCount/endCount. Every response comes back through the IParserListener callbacks, and
 * successResponse routes it by request code. A "ver" of 1 in a code-142 reply switches to the
 * unpaged V1 request, shown by publishpostAdapterVersion1; a "ver" of 2 appends a page to posts
 * and rebuilds publishpostAdapter, and binding that adapter's last row asks for the next page.
 * When scrolling stops, RunPostView arms a 6-second timer that sends a view record (code 143) for
 * the first fully visible post, and onPause cancels that timer.
 */
package mycc.cic.jbcconnect.Fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import mycc.cic.jbcconnect.AuthWebApi.IParserListener;
import mycc.cic.jbcconnect.AuthWebApi.WSUtils;
import mycc.cic.jbcconnect.FullImage;
import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.Models.Post;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.databinding.ItemPostBinding;
import mycc.cic.jbcconnect.utils.Common;
import mycc.cic.jbcconnect.utils.ConnectionDetector;
import mycc.cic.jbcconnect.utils.LocalStorage;
import mycc.cic.jbcconnect.utils.views.CustomTextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class PublishedpostsFragment extends BaseFragment implements IParserListener {

    ConnectionDetector cd;
    LocalStorage localStorage;
    View view;
    String tagURL, title;
    LinearLayout llMain;
    LinearLayoutManager linearLayoutManager;
    Bundle fragmentArguments;
    /**
     * Holds every post shown so far: pages from code-142 replies are appended to it, while a V1
     * reply (153/154) replaces it with a new list.
     */
    private List<Post> posts = new ArrayList<>();
    RelativeLayout rlmain;
    RecyclerView listpublish;
    private ProgressDialog dialogPublish;
    /**
     * Null whenever no view-record timer is pending; RunPostView, onPause and the comment-click
     * handlers all cancel the runnable and reset this to null.
     */
    Handler handler = null;
    private ProgressBar progressBar;
    CustomTextView txtNo;
    /**
     * The pending view-record task; the handler removes it by reference, so it must be the same
     * object that was posted.
     */
    Runnable runnable;
    /**
     * The last non-empty page parsed from a code-142 reply; listconditions reads its size when a
     * later page comes back empty.
     */
    private List<Post> posts2;

    /**
     * Points at the list the current adapter is showing, so the position that CallPostView reads
     * from the layout manager indexes the same list the RecyclerView displays.
     */
    private List<Post> adapterlist = new ArrayList<>();
    /**
     * How long, in milliseconds, scrolling must stay idle before the first fully visible post is
     * recorded as viewed.
     */
    final int delay = 6000; //milliseconds
    private Parcelable recyclerViewState;
    final int first[] = new int[]{0};
    /**
     * Last visible row captured when the next page is requested; Showlist scrolls back near it
     * after rebuilding the adapter and then resets it to 0.
     */
    int currentVisiblePosition = 0;

    String strStaffMain = "";
    public Boolean staffFamily = false;

    /**
     * Sets the shared home title on MainActivity each time this fragment starts.
     */
    @Override
    public void onStart() {
        super.onStart();
        MainActivity.textViewHome.setText("What's Happening?");

    }

    /**
     * Inflates the layout, resets paging and chooses the first request; the list stays empty until
     * a callback fills it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_publishedposts, container, false);
        localStorage = LocalStorage.getInstance(activity);
        cd = new ConnectionDetector(activity);


        llMain = view.findViewById(R.id.LLMain);
        rlmain = view.findViewById(R.id.rlmain);
        listpublish = view.findViewById(R.id.publishlist);
        progressBar = view.findViewById(R.id.pgpost);
        txtNo = view.findViewById(R.id.tvNoData);

        posts = new ArrayList<>();
        // Restarts the paging window at rows 1–5 because the counters live in Common and may still
        // hold a window from an earlier visit.
        Common.startCount = 1;
        Common.endCount = 5;
        fragmentArguments = getArguments();

        // With a "keyuser" argument only the value "stafffamily" sends a request; any other value
        // sends none. Without arguments the paged request (code 142) is sent.
        if (fragmentArguments != null && fragmentArguments.containsKey("keyuser")) {

            if (fragmentArguments.getString("keyuser").contentEquals("stafffamily")) {
                dialogPublish = new ProgressDialog(getActivity());
                dialogPublish.setCancelable(true);
                dialogPublish.getWindow().setGravity(Gravity.BOTTOM);
                progressBar.setVisibility(View.VISIBLE);
                CallStaffFamily();
            }
        } else {
            CallPublish(true);
        }

        // Re-arms the view timer each time scrolling settles, so only a post that stays first
        // fully visible for the whole delay gets recorded.
        listpublish.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RunPostView();
                }
            }
        });
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        return view;
    }

    /**
     * Sends a view record (code 143) for the post at the given adapter position, using the stored
     * user id. A position of -1, which the layout manager returns when no row is fully visible,
     * sends nothing; the reply is only logged.
     */
    private void CallPostView(int adaptercout) {
        if (adapterlist != null && adapterlist.size() > 0) {
            if (adaptercout != -1) {
                Post post = adapterlist.get(adaptercout);
                Call<JsonElement> call = MyApplication.getWsClientListenerLocal().getPostView(post.id, localStorage.getString("id", ""));
                new WSUtils().requestForJsonObject(getActivity(), 143, call, this);
            }
        }
    }

    /**
     * Builds the published-posts request for the stored user type. Process true asks for the
     * Common.startCount–endCount window and is answered under code 142; false asks for the whole
     * unpaged V1 list and is answered under code 153.
     */
    private void CallPublish(boolean Process) {

        dialogPublish = new ProgressDialog(getActivity());
        dialogPublish.getWindow().setGravity(Gravity.BOTTOM);
        dialogPublish.setCancelable(true);
        progressBar.setVisibility(View.VISIBLE);

        int ver = 0;

        if (Process) {
            ver = 142;
        } else {
            ver = 153;
        }
        Call<JsonElement> call = null;
        // User types 6, 10 and 35 send the family site id, user id and family id; type 5 sends
        // siteId and id; every other type sends only siteId. For example, type 5 with Process true
        // calls getPublishedPostsResident(siteId, id, startCount, endCount).
        if (localStorage.getInt("userType", 0) == 6 || localStorage.getInt("userType", 0) == 10 || localStorage.getInt("userType", 0) == 35) {
            if (Process) {
                call = MyApplication.getWsClientListenerLocal().getPublishedPostsFamily(localStorage.getString("family_siteid", ""), localStorage.getString("id", ""), localStorage.getString("family_id", ""), Common.startCount, Common.endCount);
            } else {
                call = MyApplication.getWsClientListenerLocal().getPublishedPostsFamilyV1(localStorage.getString("family_siteid", ""), localStorage.getString("id", ""), localStorage.getString("family_id", ""));
            }

        }
        else if (localStorage.getInt("userType", 0) == 5){
            if (Process) {
                call = MyApplication.getWsClientListenerLocal().getPublishedPostsResident(localStorage.getString("siteId", ""), localStorage.getString("id", ""), Common.startCount, Common.endCount);
            } else {
                call = MyApplication.getWsClientListenerLocal().getPublishedPostsResidentV1(localStorage.getString("siteId", ""), localStorage.getString("id", ""));
            }
        }
        else {
            // For other user types, staff-family arguments hand the request to CallStaffFamily and
            // return early, so such requests always go out under code 142, even when Process is
            // false.
            if (fragmentArguments != null && fragmentArguments.containsKey("keyuser")) {
                if (fragmentArguments.getString("keyuser").contentEquals("stafffamily")) {
                    CallStaffFamily();
                    return;
                }
            } else {
                if (Process) {
                    call = MyApplication.getWsClientListenerLocal().getPublishedPosts(localStorage.getString("siteId", ""), Common.startCount, Common.endCount);
                } else {
                    call = MyApplication.getWsClientListenerLocal().getPublishedPostsV1(localStorage.getString("siteId", ""));
                }
            }
        }
        // The chosen code is also the request code that successResponse switches on, which is how
        // a reply is matched to its format.
        new WSUtils().requestForJsonObject(getActivity(), ver, call, this);
    }


    ///------RUN POST METHOD---------------------------------------------------------//
    private void RunPostView() {
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler = null;
        }

        if (handler == null) {
            handler = new Handler();
        }
        // The cast relies on ShowlistV1 or Showlist having installed a LinearLayoutManager;
        // onResume checks that one is set before calling here.
        linearLayoutManager = (LinearLayoutManager) listpublish.getLayoutManager();

        // Arms the timer only when some row is fully visible at this moment, for example not
        // before the first layout pass.
        if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() != -1) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    int isPosition = 0;

                    isPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                    CallPostView(isPosition);
                }

            };
            handler.postDelayed(runnable, delay);
        }
    }

    /**
     * Handles replies by request code: 153/154 carry the full list, 142 carries a versioned page,
     * and 143 acknowledges a view record.
     */
    @Override
    public void successResponse(int serviceRequestCode, Object response) {
        Type type;
        switch (serviceRequestCode) {
            // Codes 153 and 154 replace posts with the whole "blogposts" array and show it with no
            // paging. An empty array shows "No Posts published"; a missing key or unreadable JSON
            // shows the login-required text.
            case 153:
            case 154:
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    if (jsonObject.has("blogposts")) {
                        JSONArray blogposts = jsonObject.getJSONArray("blogposts");
                        if (blogposts != null && blogposts.length() > 0) {
                            type = new TypeToken<ArrayList<Post>>() {
                            }.getType();
                            posts = new Gson().fromJson(blogposts.toString(), type);
                            ShowlistV1();
                        } else {
                            if (progressBar.getVisibility() == View.VISIBLE) {
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                            listpublish.setVisibility(View.GONE);
                            Common.ShowErrorText(getContext(),
                                    "No Posts published",
                                    llMain);
                        }
                    } else {
                        listpublish.setVisibility(View.GONE);
                        Common.ShowErrorText(getContext(), getString(R.string.str_reqlogin), llMain);
                    }
                } catch (JSONException e) {
                    if (progressBar.getVisibility() == View.VISIBLE) {
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                    listpublish.setVisibility(View.GONE);
                    Common.ShowErrorText(getContext(), getString(R.string.str_reqlogin), llMain);
                }
                break;
            // A paged reply must first pass Common.isJSONValid; otherwise the list is hidden and
            // the login-required text is shown.
            case 142:
                if (Common.isJSONValid(response.toString())) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());

                        // A "ver" of 1 re-requests the data through the unpaged V1 call, and a
                        // "ver" of 2 carries a page in "blogposts". Any other value does nothing,
                        // and the progress bar stays as it was.
                        if (jsonObject.has("ver")) {
                            int ver = jsonObject.getInt("ver");
                            switch (ver) {
                                case 1:
                                    CallPublish(false);
                                    break;
                                case 2:

                                    try {
                                        JSONObject jsonObject1 = new JSONObject(response.toString());

                                        if (jsonObject1.has("blogposts")) {
                                            JSONArray blogPosts = jsonObject1.getJSONArray("blogposts");
                                            if (blogPosts == null) {
                                                listconditions();
                                            } else if (blogPosts != null && blogPosts.length() > 0) {

                                                type = new TypeToken<ArrayList<Post>>() {
                                                }.getType();
                                                posts2 = new Gson().fromJson(blogPosts.toString(), type);
                                                // Appends the page to the running list, so Showlist
                                                // rebuilds the adapter over every page so far. For
                                                // example, rows 1–5 give 5 posts, binding index 4
                                                // requests rows 6–10, and those bring posts to 10.
                                                if (posts2.size() > 0) {
                                                    posts.addAll(posts2);
                                                    Showlist();
                                                }
                                            } else {
                                                // An empty page, like a parse failure, ends in
                                                // listconditions, which tells the first page apart
                                                // from later ones.
                                                listconditions();
                                            }
                                        }
                                    } catch (JSONException e) {
                                        listconditions();
                                    }
                                    break;
                            }
                        } else {
                            // A reply with no "ver" key falls back to the unpaged V1 request.
                            CallPublish(false);
                        }
                    } catch (JSONException e) {
                        listconditions();
                    }
                } else {
                    listpublish.setVisibility(View.GONE);
                    Common.ShowErrorText(getContext(), getString(R.string.str_reqlogin), llMain);
                }
                break;

            // The view-record reply needs no UI change; it is only logged.
            case 143:
                Log.d("PostView", "Post Recorded");
                break;
        }
    }

    /**
     * Handles an empty or unreadable page. On the first window (startCount 1) it hides the list
     * and shows the no-data text, and that branch never reads posts2, which stays unassigned until
     * a non-empty page arrives. On later windows it shows a toast only if the last non-empty page
     * held more than 2 posts, for example a full page of 5.
     */
    private void listconditions() {
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.INVISIBLE);
        }

        if (Common.startCount == 1) {
            listpublish.setVisibility(View.GONE);
            txtNo.setVisibility(View.VISIBLE);
        } else {
            if (posts2.size() > 2) {
                Common.showToast(getActivity(), "No more items to load");
            }
        }
    }

    /**
     * Failures of WSUtils.REQ_REPORT_SUBMISSION are ignored. Any other code, including a 143 view
     * record, hides the list and its container, then shows the no-connection or login-required
     * text depending on current connectivity.
     */
    @Override
    public void unSuccessResponse(int serviceRequestCode, Object response) {
        if (serviceRequestCode == WSUtils.REQ_REPORT_SUBMISSION) return;
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.INVISIBLE);
        }
        listpublish.setVisibility(View.GONE);
        rlmain.setVisibility(View.GONE);
        if (!cd.isConnectingToInternet()) {
            Common.ShowErrorText(getContext(), getString(R.string.toast_no_connection), llMain);
        } else {
            Common.ShowErrorText(getContext(), getString(R.string.str_reqlogin), llMain);
        }
    }

    @Override
    public void errorResponse(int serviceRequestCode, String onError) {
        if (serviceRequestCode == WSUtils.REQ_REPORT_SUBMISSION) return;
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.INVISIBLE);
        }
        listpublish.setVisibility(View.GONE);
        rlmain.setVisibility(View.GONE);
        if (!cd.isConnectingToInternet()) {
            Common.ShowErrorText(getContext(), getString(R.string.toast_no_connection), llMain);
        } else {
            if (onError.contains("Unauthorized")) {
                Common.ShowErrorText(activity, getString(R.string.str_tokenexpire), llMain);
            } else {
                Common.ShowErrorText(activity, getString(R.string.str_reqlogin), llMain);
            }
        }
    }

    @Override
    public void noInternetConnection(int serviceRequestCode) {
        if (serviceRequestCode == WSUtils.REQ_REPORT_SUBMISSION) return;
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.INVISIBLE);
        }
        listpublish.setVisibility(View.GONE);
        rlmain.setVisibility(View.GONE);
        Common.ShowErrorText(activity, getString(R.string.toast_no_connection), llMain);
    }

    /**
     * Reports the "Comments"/"WhatsHappening" action pair through Common.CallUserActions with this
     * fragment as listener, so any reply arrives in the callbacks above. Only the paged adapter's
     * comment click calls it.
     */
    private void callUserActivity() {
        String modelName = "Comments";
        String activityName = "WhatsHappening";

        Common.CallUserActions(modelName, activityName, activity, this);
    }

    /**
     * Shows the full V1 list with a fresh adapter and layout manager; an empty or null list only
     * shows a toast.
     */
    private void ShowlistV1() {
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.INVISIBLE);
        }

        if (posts != null && posts.size() > 0) {
            publishpostAdapterVersion1 adapter = new publishpostAdapterVersion1(posts);
            linearLayoutManager = new LinearLayoutManager(activity);
            listpublish.setLayoutManager(linearLayoutManager);
            listpublish.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // Posting to the RecyclerView delays RunPostView until after layout; called earlier,
            // findFirstCompletelyVisibleItemPosition would return -1 and no timer would be armed.
            listpublish.post(new Runnable() {
                @Override
                public void run() {
                    RunPostView();
                }
            });
        } else {
            Toast.makeText(activity, R.string.str_reqlogin, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs once per page and rebuilds the adapter over all accumulated posts, so the scroll
     * position has to be restored by hand.
     */
    private void Showlist() {
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.INVISIBLE);
        }
        if (posts != null && posts.size() > 0) {
            publishpostAdapter adapter = new publishpostAdapter(posts);
            linearLayoutManager = new LinearLayoutManager(activity);
            listpublish.setLayoutManager(linearLayoutManager);
            listpublish.setAdapter(adapter);
            // Restores the position saved when the next page was requested, moving one row further
            // on. For example, if index 4 was the last visible row when rows 6–10 were requested,
            // the list scrolls to index 5, the first new post.
            if (currentVisiblePosition == 0) {
                listpublish.scrollToPosition(currentVisiblePosition);
            } else {
                listpublish.scrollToPosition(currentVisiblePosition + 1);
            }

            // Resetting to 0 means a later rebuild starts at the top unless a new page request
            // records a position again.
            currentVisiblePosition = 0;
            adapter.notifyDataSetChanged();
            listpublish.post(new Runnable() {
                @Override
                public void run() {
                    RunPostView();
                }
            });
        } else {
            Toast.makeText(activity, R.string.str_reqlogin, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Restarts the view timer after a pause, but only once data has arrived and a layout manager
     * exists; before that nothing is shown to record.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d("onResumePause", " 1 ");
        if (listpublish != null && listpublish.getLayoutManager() != null) {
            RunPostView();
        }
    }

    /**
     * Cancels the pending view record, so no view is sent while the fragment is not in the
     * foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Treats the "tag" argument as a format string that receives the siteId and id arguments, then
     * appends the paging window as query text. For example, startCount 6 and endCount 10 append
     * "&FromRowNum=6&ToRowNum=10". The request uses code 142, so its reply goes through the same
     * "ver" handling.
     */
    private void CallStaffFamily() {
        strStaffMain = String.format(fragmentArguments.getString("tag"), fragmentArguments.getString("siteId"), fragmentArguments.getString("id"));
        String strStaffClientPostResidentNew = (strStaffMain + "&FromRowNum=" + Common.startCount + "&ToRowNum=" + Common.endCount);
        Call<JsonElement> call = MyApplication.getWsClientListenerLocal().getClientPosts(strStaffClientPostResidentNew);
        new WSUtils().requestForJsonObject(getActivity(), 142, call, this);
        staffFamily = true;
    }

    /**
     * Adapter for the unpaged V1 list; unlike publishpostAdapter it never asks for more rows.
     */
    private class publishpostAdapterVersion1 extends RecyclerView.Adapter<publishpostAdapterVersion1.MyViewHolder> {
        private List<Post> prelist;

        /**
         * Empties whatever list adapterlist held, then points adapterlist at the list this adapter
         * shows.
         */
        private publishpostAdapterVersion1(List<Post> list) {
            prelist = list;
            adapterlist.clear();
            adapterlist = prelist;
        }

        @Override
        public publishpostAdapterVersion1.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_post, parent, false);


            return new publishpostAdapterVersion1.MyViewHolder(itemView);
        }

        /**
         * Family user types (6, 10, 35) get the family colour on the title bar, date text and
         * comment button; others get the stored theme colour. A missing poster name shows as
         * "Unknown" and a missing date as "--".
         */
        @Override
        public void onBindViewHolder(publishpostAdapterVersion1.MyViewHolder holder, int position) {
            final Post post = prelist.get(position);
            if (localStorage.getInt("userType", 0) == 6 || localStorage.getInt("userType", 0) == 10 || localStorage.getInt("userType", 0) == 35) {
                holder.binding.relTitlebar.setBackgroundColor(getResources().getColor(R.color.colorhomefamily));
                holder.binding.txtpostedon.setTextColor(getResources().getColor(R.color.colorhomefamily));
                holder.binding.imgpostcomment.setTextColor(getResources().getColor(R.color.colorhomefamily));
                holder.binding.imgpostcomment.setBackgroundResource(R.drawable.background_with_shadow_f);

            } else {
                holder.binding.relTitlebar.setBackgroundColor(Color.parseColor(localStorage.getString("theme", "#6459A7")));
            }
            holder.binding.txttitle.setText(post.name);
            holder.binding.txttitle.setTypeface(MyApplication.getInstance().normalTypeface);
            String strDisplayPosterName = "Unknown";
            if (post.displayPosterName != null) {
                strDisplayPosterName = post.displayPosterName;
            }
            if (post.postedOn != null) {
                holder.binding.txtpostedon.setText(String.format("Posted on %s by %s", post.postedOn, strDisplayPosterName));
            } else {
                holder.binding.txtpostedon.setText(String.format("Posted on %s by %s", "--", strDisplayPosterName));
            }
            holder.binding.txtpostedon.setTypeface(MyApplication.getInstance().normalTypeface);

            // Common.fitImages returns strings; the second entry is parsed as the image height in
            // pixels, while the width fills the parent.
            String[] strdpi = Common.fitImages(getActivity());
            FrameLayout.LayoutParams params =
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            Integer.parseInt(strdpi[1]));
            holder.binding.imgpost.setLayoutParams(params);

            // An inline data URI is decoded here, taking the text from its first comma onward as
            // Base64. Otherwise a string containing "http" is loaded through Glide with http
            // rewritten to https, and anything else shows the app icon.
            if (post.imgUrls != null && post.imgUrls.contains("data:image")) {
                byte[] imageByteArray = Base64.decode(post.imgUrls.substring(post.imgUrls.indexOf(",")).getBytes(), Base64.DEFAULT);
                holder.binding.imgpost.setImageBitmap(BitmapFactory.decodeByteArray(imageByteArray, 0, imageByteArray.length));
            } else if (post.imgUrls != null && post.imgUrls.contains("http")) {
                Glide.with(activity).load(post.imgUrls.replace("http://","https://"))
                        .error(R.drawable.ic_no_image).into(holder.binding.imgpost);
            } else {
                getResources().getIdentifier("@drawable/careshareback", null, getActivity().getPackageName());
                Glide.with(activity).load(R.drawable.app_family_icon)
                        .error(R.drawable.app_family_icon).into(holder.binding.imgpost);
            }

            // The description is rendered as HTML in the WebView with JavaScript enabled; nothing
            // is loaded into it when the description is null or empty.
            if (post.description != null && post.description.length() > 0) {
                holder.binding.webdescription.getSettings().setJavaScriptEnabled(true);
                holder.binding.webdescription.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                holder.binding.webdescription.loadDataWithBaseURL(null, post.description, "text/html;charset=utf-8", "UTF-8", null);
            }

            // User type 5 does not see the comments area; every other type does.
            if(localStorage.getInt("userType", 0)==5){
                holder.binding.laycomments.setVisibility(View.GONE);
            }else {
                holder.binding.laycomments.setVisibility(View.VISIBLE);
            }
            holder.binding.txtCommentsnew.setText(String.valueOf(post.comments.size()));

            if (post.postedUserImgUrl != null && post.postedUserImgUrl.length() > 0) {
                // Loads the poster's avatar as a bitmap and replaces it with a circular drawable
                // before display; a failed load shows the default user icon.
                Glide.with(activity).load(post.postedUserImgUrl.replace("http://","https://")).asBitmap().error(R.drawable.ic_user).into(new BitmapImageViewTarget(holder.binding.img) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        holder.binding.img.setImageDrawable(circularBitmapDrawable);
                    }
                });
            }
            // Tapping the image opens FullImage with the post's raw imgUrls, which may be a URL or
            // a data URI.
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
         * Binds item_post through data binding, hides the edit control and routes taps on the
         * comments area to onClick.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            private ItemPostBinding binding;

            public MyViewHolder(View itemView) {
                super(itemView);
                binding = DataBindingUtil.bind(itemView);
                binding.laycomments.setOnClickListener(this);
                binding.imgedit.setVisibility(View.GONE);
            }

            /**
             * getAdapterPosition returns NO_POSITION while the adapter is being updated, so such
             * taps are dropped. The view timer is cancelled before opening DisplayPostFragment
             * with the post id.
             */
            @Override
            public void onClick(View v) {
                int pos = getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                final Post post = prelist.get(pos);
                switch (v.getId()) {
                    case R.id.laycomments:
                        if (handler != null) {
                            handler.removeCallbacks(runnable);
                            handler = null;
                        }
                        Bundle args = new Bundle();
                        args.putString(getString(R.string.str_postid), post.id);
                        DisplayPostFragment fragment = new DisplayPostFragment();
                        replaceFragment(fragment, true, false, false, args);
                        break;
                }
            }

            public ViewDataBinding getBinding() {
                return binding;
            }
        }

    }

    /**
     * Adapter for paged lists; binding its last row drives loading of the next window of posts.
     */
    private class publishpostAdapter extends RecyclerView.Adapter<publishpostAdapter.MyViewHolder> {
        private List<Post> prelist;
        /**
         * List size at which this adapter last requested a page, or -1 if none yet; it stops
         * repeated binds of the same last row from firing duplicate requests.
         */
        private int requestedSize = -1;

        private publishpostAdapter(List<Post> list) {
            prelist = list;
            adapterlist = prelist;
        }

        @Override
        public publishpostAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_post, parent, false);


            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(publishpostAdapter.MyViewHolder holder, int position) {
            // Reaching the last item requests the next page of posts
            if (position == prelist.size() - 1 && prelist.size() != requestedSize) {
                // Moves the window forward by five rows. For example, with 5 posts, binding index
                // 4 stores requestedSize 5 and moves the window from 1–5 to 6–10. A new adapter is
                // built per page, but the longer list moves the last index, so each page triggers
                // once.
                requestedSize = prelist.size();
                Common.startCount = Common.endCount + 1;
                Common.endCount = Common.endCount + 5;
                // Saved before the reply arrives, so Showlist can scroll back near it after
                // rebuilding the adapter.
                currentVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                Log.d("currentVisiblePos", currentVisiblePosition + "  Common.startCount " + Common.startCount + "  Common.endCount  " + Common.endCount);
                CallPublish(true);
            }
            final Post post = prelist.get(position);
            if (localStorage.getInt("userType", 0) == 6 || localStorage.getInt("userType", 0) == 10 || localStorage.getInt("userType", 0) == 35) {
                holder.binding.imgpostcomment.setTextColor((getResources().getColor(R.color.colorhomefamily)));
                holder.binding.imgpostcomment.setBackgroundResource(R.drawable.background_with_shadow_f);
            }
            // Unlike V1, every user type gets the stored theme colour on the title bar, and family
            // types change only the comment button.
            holder.binding.relTitlebar.setBackgroundColor(Color.parseColor(localStorage.getString("theme", "#6459A7")));
            holder.binding.txttitle.setText(post.name);
            // Unlike V1, a missing poster name shows as empty text rather than "Unknown".
            String strDisplayPosterName = "";
            if (post.displayPosterName != null) {
                strDisplayPosterName = post.displayPosterName;
            }

            if (post.postedOn != null) {
                // Only the text before the first comma of postedOn is passed to
                // Common.convDateTime for the date label.
                String strDate = post.postedOn.split(",")[0];
                Log.d("Converted date", "" + Common.convDateTime(strDate));
                holder.binding.txtdate.setText(Common.convDateTime(strDate));
            }
            holder.binding.txtpostedby.setText(strDisplayPosterName);

            if (post.postedOn != null) {
                holder.binding.txtpostedon.setText(String.format("Posted on %s by %s", post.postedOn, strDisplayPosterName));
            } else {
                holder.binding.txtpostedon.setText(String.format("Posted on %s by %s", "--", strDisplayPosterName));
            }
            holder.binding.txtpostedon.setTypeface(MyApplication.getInstance().normalTypeface);

            String[] strdpi = Common.fitImages(getActivity());
            FrameLayout.LayoutParams params =
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            Integer.parseInt(strdpi[1]));
            holder.binding.imgpost.setLayoutParams(params);

            if (post.imgUrls != null && post.imgUrls.contains("data:image")) {
                byte[] imageByteArray = Base64.decode(post.imgUrls.substring(post.imgUrls.indexOf(",")).getBytes(), Base64.DEFAULT);
                holder.binding.imgpost.setImageBitmap(BitmapFactory.decodeByteArray(imageByteArray, 0, imageByteArray.length));
            } else if (post.imgUrls != null && post.imgUrls.contains("/")) {
                post.imgUrls = post.imgUrls.replace("http://","https://");
                Glide.with(activity).load(post.imgUrls)
                        .error(R.drawable.app_family_icon).into(holder.binding.imgpost);
            } else {
                getResources().getIdentifier("@drawable/careshareback", null, getActivity().getPackageName());
                Glide.with(activity).load(R.drawable.app_family_icon)
                        .error(R.drawable.app_family_icon).into(holder.binding.imgpost);
            }

            if (post.description != null && post.description.length() > 0) {
                holder.binding.webdescription.getSettings().setJavaScriptEnabled(true);
                holder.binding.webdescription.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                holder.binding.webdescription.loadDataWithBaseURL(null, post.description, "text/html;charset=utf-8", "UTF-8", null);
            }

            if(localStorage.getInt("userType", 0)==5){
                holder.binding.laycomments.setVisibility(View.GONE);
            }else {
                holder.binding.laycomments.setVisibility(View.VISIBLE);

            }
            holder.binding.txtCommentsnew.setText(String.valueOf(post.comments.size()));

            if (post.postedUserImgUrl != null && post.postedUserImgUrl.length() > 0) {
                 // The rewritten avatar URL is also stored back into the post before the circular
                 // load.
                 post.postedUserImgUrl = post.postedUserImgUrl.replace("http://","https://");

                Glide.with(activity).load(post.postedUserImgUrl).asBitmap().error(R.drawable.ic_user).into(new BitmapImageViewTarget(holder.binding.img) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        holder.binding.img.setImageDrawable(circularBitmapDrawable);
                    }
                });
            }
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
            Log.d("prelistsize", prelist.size() + "");
            return prelist.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            private ItemPostBinding binding;

            public MyViewHolder(View itemView) {
                super(itemView);
                binding = DataBindingUtil.bind(itemView);
                binding.laycomments.setOnClickListener(this);
                binding.imgedit.setVisibility(View.GONE);
            }

            /**
             * User type 5 does nothing here, since its comments area is hidden. Other types cancel
             * the view timer, report the user action and open DisplayPostFragment with the post
             * id.
             */
            @Override
            public void onClick(View v) {
                int pos = getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                final Post post = prelist.get(pos);
                switch (v.getId()) {
                    case R.id.laycomments:
                        if(localStorage.getInt("userType", 0)!=5){
                            if (handler != null) {
                                handler.removeCallbacks(runnable);
                                handler = null;
                            }
                            callUserActivity();
                            Bundle args = new Bundle();
                            args.putString(getString(R.string.str_postid), post.id);
                            DisplayPostFragment fragment = new DisplayPostFragment();
                            replaceFragment(fragment, true, false, false, args);
                        }

                        break;
                }
            }

            public ViewDataBinding getBinding() {
                return binding;
            }

        }
    }
}
