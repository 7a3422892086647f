/*
 * Binds a list of feed posts to RecyclerView rows, each showing author, title, an HTML description
 * with tappable links, counts, a swipeable media pager with dot indicators, and like, comment and
 * owner-only update/delete controls. A like is applied to the in-memory Post at once, the row is
 * rebound, and the like is then sent to the server. Comments, updates and image taps go to the
 * host through the Clickupdatebutton callback or a fragment switch. A rebind rebuilds the pager at
 * page 0, so three fields carry the current page across a like or comment click and restore it in
 * the next bind of that row. Each bind also records first-seen post ids with a timestamp in the
 * shared Globalvalue view lists, which the constructor and a successful delete clear.
 */
package mycc.cic.jbcconnect.Whatshappening.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.daimajia.slider.library.SliderLayout;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import mycc.cic.jbcconnect.AuthWebApi.IParserListener;
import mycc.cic.jbcconnect.Fragments.FullImageFragmentnwh;
import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.Whatshappening.Globalvalue;
import mycc.cic.jbcconnect.Whatshappening.Model.ClickableViewPager;
import mycc.cic.jbcconnect.Whatshappening.Utils.Post;
import mycc.cic.jbcconnect.Whatshappening.Utils.PostContent;
import mycc.cic.jbcconnect.utils.Common;
import mycc.cic.jbcconnect.utils.MessageDialog;
import mycc.cic.jbcconnect.utils.views.CustomTextView;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The adapter keeps no copy of the list: it reads and changes the same list and Post objects
 * passed to the constructor, so removals and like changes made here are seen by whoever owns that
 * list.
 */
public class FeedAdapter extends RecyclerView.Adapter<FeedAdapter.progam> implements IParserListener {
    /**
     * Scratch value reused across binds while building each row's media URL list.
     */
    String thumbnilurl="";
    int postion_comment=0;
    /**
     * Pager page saved on a like or comment click; with likeclick and clicklike_postion it lets
     * the following rebind put the pager back on that page instead of page 0.
     */
    int positionitem_slider=0;
    boolean likeclick=false;
    /**
     * Position of the row whose pager page is waiting to be restored; -1 means none is pending.
     */
    int clicklike_postion=-1;
    Context context;
    /**
     * URL list of the row bound last; each bind replaces it with a new list before handing it to
     * that row's SliderPagerAdapter, so earlier rows keep their own list.
     */
    ArrayList<String>mainurl;
    List<Post> post;
    FeedAdapter.Clickupdatebutton clickupdatebutton;

    /**
     * Host callbacks: onupdatebuttonclick gets the row position as a string and the post
     * serialized to JSON by Gson, oncommentclick gets the post id and row position.
     */
    public interface Clickupdatebutton{
        public void onupdatebuttonclick(String pos,String json);
        public void oncommentclick(String postid,int pos);
    }

    public FeedAdapter(FragmentActivity context, ArrayList<Post> post,FeedAdapter.Clickupdatebutton clickupdatebutton) {
        this.context = context;
        this.post = post;
        this.clickupdatebutton = (Clickupdatebutton) clickupdatebutton;

        try
        {
            // Each adapter starts with empty view records; the two lists are parallel, index i of
            // dateview holding the time the id at index i of postidview was first bound.
            Globalvalue.postidview.clear();
            Globalvalue.dateview.clear();
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @NonNull
    @Override
    public progam onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated without attaching it to the parent, since RecyclerView attaches it
        // itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.whats_item_feed, parent, false);
        return new progam(v);
    }
    /**
     * Returns the HTML as styled text in which its own anchors and any bare URLs, emails or phone
     * numbers are links; returns null if parsing throws, which leaves the row's text empty.
     */
    SpannableString getParsedLinks(String htmlString){
        SpannableString res=null;
        try {

            Spanned htmlContent = Html.fromHtml(htmlString);
            URLSpan[] spans = htmlContent.getSpans(0, htmlContent.length(), URLSpan.class);
            res = new SpannableString(htmlContent);
            Linkify.addLinks(res, Linkify.ALL);
            for (URLSpan span : spans) {
                int start = htmlContent.getSpanStart(span);
                int end = htmlContent.getSpanEnd(span);
                res.setSpan(span, start, end, 0);
            }
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return res;
    }

    /**
     * Runs for a fresh bind and for every notifyItemChanged with the like payload, since payload
     * binds fall through to this method; texts, visibility, listeners and the pager are therefore
     * all set again each time.
     */
    @Override
    public void onBindViewHolder(@NonNull progam holder, int position) {
        try
        {

            String postdesc=post.get(position).getDescription();
            postion_comment=position;
            int postlikecount=post.get(position).getPostLikesCount();
            int countview=post.get(position).getPostViewsCount();
            int countcomment=post.get(position).getPostCommentsCount();
            holder.counttextnumber.setText(String.valueOf(countcomment));

            // Both branches turn CRLF into <br> because Html.fromHtml treats raw line breaks as
            // spaces; "a\r\nb" becomes "a<br>b" and shows on two lines.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                final String updatedtext = postdesc.replace("\r\n", "<br>");
                holder.commenttext.setText(getParsedLinks(updatedtext));

            }else
            {
                final String updatedtext = postdesc.replace("\r\n", "<br>");
                holder.commenttext.setText(getParsedLinks(updatedtext));
            }

            //----heading------
            String heading=post.get(position).getTitle();
            // The title view is hidden when there is no title and shown otherwise.
            if(heading==null || heading.equalsIgnoreCase(""))
            {
                holder.headingtitletext.setVisibility(View.GONE);
            }
            else
            {
                holder.headingtitletext.setVisibility(View.VISIBLE);
            }
            holder.headingtitletext.setText(post.get(position).getTitle());
            //-------------------
            holder.allviewcount.setText(String.valueOf(countview)+" Views");
            // The created-on string is shown as the server returned it, without reformatting.
            holder.datetimepost.setText(post.get(position).getCreatedOn());
            holder.samplenametext.setText(post.get(position).getPostedUserName());
            // Posts that cannot be liked hide both the heart and its counter; comments and their
            // count follow the same rule below.
            boolean CanLike=post.get(position).getCanLike();
            if(!CanLike)
            {
                holder.btnLike.setVisibility(View.GONE);
                holder.tsLikesCounter.setVisibility(View.GONE);
            }
            else
            {
                holder.btnLike.setVisibility(View.VISIBLE);
                holder.tsLikesCounter.setVisibility(View.VISIBLE);
            }
            boolean CanComment=post.get(position).getCanComment();
            if (!CanComment)
            {
                holder.btnComments.setVisibility(View.GONE);
                holder.counttextnumber.setVisibility(View.GONE);
            }
            else
            {
                holder.btnComments.setVisibility(View.VISIBLE);
                holder.counttextnumber.setVisibility(View.VISIBLE);
            }

            //---For Gallery-------

            final List<PostContent> postcontent=post.get(position).getPostContents();

            String postedImageURL = post.get(position).getPostedImageURL();

            // The avatar is loaded only for a non-empty URL that does not contain the text "null";
            // otherwise the view keeps the image it already has.
            if(postedImageURL!=null && !postedImageURL.contains("null") && postedImageURL.length()!=0) {
                try {
                    // Glide decodes a bitmap, and setResource is overridden so the bitmap is
                    // wrapped in a circular drawable before it reaches the ImageView.
                    Glide.with(context).load(postedImageURL).asBitmap().centerCrop().into(new BitmapImageViewTarget(holder.ivUserProfile) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            holder.ivUserProfile.setImageDrawable(circularBitmapDrawable);
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            //-----Click Like----

            holder.btnLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position1=position;

                    // Both branches flip isLiked, change the count by one, save the pager page,
                    // mark this row for restore, request a rebind and then send the like. For
                    // example, a liked post with 5 likes becomes unliked with 4, and the rebind
                    // shows 4. The request carries likes = 1 in both cases.
                    if(post.get(position).getCanLike()) {
                        if (post.get(position).getIsLiked() == true) {


                            post.get(position).setIsLiked(false);
                            post.get(position).setPostLikesCount(post.get(position).getPostLikesCount() - 1);

                            // The page is read here because the coming rebind builds a new pager
                            // adapter that starts on page 0.
                            positionitem_slider=holder.mvViewPager.getCurrentItem();
                            notifyItemChanged(position1, "ACTION_LIKE_BUTTON_CLICKED");
                            likeclick=true;
                            clicklike_postion=position;
                            // The icon is set at once; the rebind sets it again from isLiked.
                            holder.btnLike.setImageResource(R.drawable.ic_heart_outline_grey);

                            likefunction(post.get(position).getPostId(), "1", Globalvalue.userid);

                        } else {
                            post.get(position).setIsLiked(true);
                            post.get(position).setPostLikesCount(post.get(position).getPostLikesCount() + 1);

                            positionitem_slider=holder.mvViewPager.getCurrentItem();
                            notifyItemChanged(position1, "ACTION_LIKE_BUTTON_CLICKED");
                            likeclick=true;
                            clicklike_postion=position;

                            holder.btnLike.setImageResource(R.drawable.ic_heart_red);
                            likefunction(post.get(position).getPostId(), "1", Globalvalue.userid);

                        }
                    }
                }
            });

            //-----Click Comment----

            holder.btnComments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Saving the page and marking the row means that a later rebind of this row,
                    // such as one from commentcountincrease, puts the pager back on the same page.
                    if(post.get(position).getCanComment()) {
                        positionitem_slider=holder.mvViewPager.getCurrentItem();
                        likeclick=true;
                        clicklike_postion=position;
                        clickupdatebutton.oncommentclick(post.get(position).getPostId(),position);
                    }
                }
            });

            //---Click for delete and update--

            holder.btnMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (post.get(position).getCreatedBy().equalsIgnoreCase(Globalvalue.userid)) {

                        // For user types 2 and 7 the menu is offered only while the post is
                        // unpublished; any other type always gets it. For example, type 2 with a
                        // published post gives false and the message, while type 5 gives true
                        // whatever the post's state.
                        boolean flag= MyApplication.getInstance().user.userType== 2||MyApplication.getInstance().user.userType== 7? !post.get(position).getIsPublished() : true;
                        if(flag) {
                            PopupMenu popup = new PopupMenu(context, view);
                            int pos_count=Collections.frequency(Globalvalue.postidview, post.get(position).getPostId());

                            TypefaceSpan typefaceSpan = new TypefaceSpan("fonts/Montserrat-Light.ttf");

                            final SpannableStringBuilder str1 = new SpannableStringBuilder("Update post");
                            str1.setSpan(typefaceSpan, 0, str1.length(), 0);

                            final SpannableStringBuilder str2 = new SpannableStringBuilder("Delete post");
                            str2.setSpan(typefaceSpan, 0, str2.length(), 0);


                            // Item ids 1 and 2 are what onMenuItemClick dispatches on; the third
                            // argument sets their order.
                            popup.getMenu().add(0, 1, 1, str1);
                            popup.getMenu().add(0, 2, 2, str2);
                            popup.show();
                            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem item) {
                                    int idmenu = item.getItemId();

                                    if (idmenu == 1) {
                                        popup.dismiss();

                                        // The post goes to the host as Gson JSON with its row
                                        // index as a string, and the action is then logged.
                                        String json = new Gson().toJson(post.get(position));

                                        clickupdatebutton.onupdatebuttonclick(String.valueOf(position), json);
                                        RecordAction("UpdatePost");

                                    } else if (idmenu == 2) {
                                        popup.dismiss();

                                            // Deletion first goes through a YES/NO dialog; the
                                            // action is logged as soon as the dialog is shown,
                                            // before the user answers.
                                            dialgdelteshow("Are you sure, you want to delete this post?", post.get(position).getPostId(), position, "delete");
                                        RecordAction("DeletePost");


                                    }
                                    return false;
                                }
                            });
                        }
                        else
                        {
                            Showalertdialog("You will not be able to edit or delete this post");
                       }
                    } else {
                        Showalertdialog("You will not be able to edit or delete this post");
                    }
                }
            });

            // Like icon and count come from the post's current state, so after a click the rebind
            // shows the updated values.
            holder.btnLike.setImageResource(post.get(position).getIsLiked() ? R.drawable.ic_heart_red : R.drawable.ic_heart_outline_grey);
            holder.tsLikesCounter.setText(String.valueOf(post.get(position).getPostLikesCount()));


            //----Set Image-----
            if(postcontent!=null) {
                // Pager URLs come from the post's media. A post without content gets a single
                // empty URL and its media frame is hidden, which still gives the pager one page
                // and one hidden dot.
                thumbnilurl="";
                holder.sliderLayout.removeAllSliders();
                mainurl=new ArrayList<>();
                for (int j = 0; j < postcontent.size(); j++) {
                    thumbnilurl = postcontent.get(j).getMediaUrl();
                    thumbnilurl = thumbnilurl.replace("http", "https");
                    thumbnilurl = thumbnilurl.replace("httpss", "https");
                    String thumnilnewurl=thumbnilurl;
                    mainurl.add(thumnilnewurl);
                }
                holder.showimagecontatnt.setVisibility(View.VISIBLE);
            }
            else
            {
                mainurl=new ArrayList<>();
                mainurl.add("");
                holder.showimagecontatnt.setVisibility(View.GONE);
            }

            // display images with view pager
            SliderPagerAdapter mAdapter = new SliderPagerAdapter((Activity) context,mainurl);
            holder.mvViewPager.setAdapter(mAdapter);

            // The holder keeps its listener so a rebind swaps it out rather than stacking another
            // one that would also redraw the dots.
            if (holder.pageChangeListener != null) {
                holder.mvViewPager.removeOnPageChangeListener(holder.pageChangeListener);
            }
            holder.pageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position)
                {
                    // This position parameter is the pager page and shadows the row position; the
                    // dot count comes from the media list, or is one for a post without content.
                    if(postcontent!=null) {

                        addBottomDots(position, holder.ll_dots, postcontent.size());
                    }
                    else
                    {
                        addBottomDots(position, holder.ll_dots, 1);
                    }

                }
                @Override
                public void onPageScrolled(int i, float v, int i2) {

                }
                @Override
                public void onPageScrollStateChanged(int i) {
                }
            };
            holder.mvViewPager.addOnPageChangeListener(holder.pageChangeListener);
            // The first dots highlight page 0; when a page is restored further down,
            // setCurrentItem fires onPageSelected and the dots follow.
            addBottomDots(0, holder.ll_dots, mainurl.size());

            // On item click on view pager open the full image fragment
            holder.mvViewPager.setOnItemClickListener(new ClickableViewPager.OnItemClickListener() {
                @Override
                public void onItemClick(int pos) {

                    if(postcontent!=null) {
                        // The viewer gets the media URLs as stored, without the https rewrite,
                        // their media types and the tapped page; taps on a post without content do
                        // nothing, and the context must be a MainActivity.
                        PostContent pf = postcontent.get(pos);
                        ArrayList<String> mainurllist = new ArrayList<>();
                        ArrayList<String> mainmedialist=new ArrayList<>();
                        for (int k = 0; k < postcontent.size(); k++) {
                            mainurllist.add(postcontent.get(k).getMediaUrl());
                            mainmedialist.add(postcontent.get(k).getMediaType());
                        }
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("list", mainurllist);
                        bundle.putSerializable("media", mainmedialist);
                        bundle.putInt("pos", pos);
                        Fragment fragment = new FullImageFragmentnwh();
                        fragment.setArguments(bundle);
                        ((MainActivity) context).replaceFragment(fragment, true, false, false, bundle);
                    }
                }
            });

         //----record viewed post with timestamp------
            if(!Globalvalue.postidview.contains(post.get(position).getPostId())) {
                // Only the first bind of a post id adds an entry, so ids stay unique and each
                // keeps the time it was first shown, formatted to milliseconds in the US locale.
                Globalvalue.postidview.add(post.get(position).getPostId());
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
                String date = sdf.format(new Date());
                Globalvalue.dateview.add(date);
            }
            //-----restore slider position after like/comment click---
            if(likeclick && clicklike_postion==position)
            {
                // Both flags are reset after one use, so only the first rebind of the clicked row
                // restores the page; posts without content skip setCurrentItem because their pager
                // has just one page.
                likeclick=false;
                if(postcontent!=null) {
                    holder.mvViewPager.setCurrentItem(positionitem_slider);
                }
                positionitem_slider=0;
                clicklike_postion=-1;
            }

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

    }

    // Add page indicator dots below the image slider
    private void addBottomDots(int pos, LinearLayout ll_dots, int size) {
        // Builds one grey bullet per page and darkens the one at pos, and a single dot hides the
        // row. With size 0 nothing is drawn and the highlight is skipped; a pos at or past size
        // throws, and the catch below handles it.
        try
        {
            CustomTextView[] dots = new CustomTextView[size];
            ll_dots.removeAllViews();
            for (int i = 0; i < dots.length; i++) {
                dots[i] = new CustomTextView(this.context);
                dots[i].setText(Html.fromHtml("&#8226;"));
                dots[i].setTextSize(20);
                dots[i].setTextColor(Color.parseColor("#A2A2A2"));
                dots[i].setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                ll_dots.addView(dots[i]);
            }

            if(dots.length==1) {
                ll_dots.setVisibility(View.GONE);
            } else {
                ll_dots.setVisibility(View.VISIBLE);
            }
            if (dots.length > 0) {
                dots[pos].setTextColor(Color.parseColor("#343434"));
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

    }
    /**
     * Shows an information dialog with one "Okay" button whose click handler is empty.
     */
    private void Showalertdialog(String text) {


        MessageDialog.showAlertMessage2(context, "Message", text,
                "Okay", "", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, null, false);


    }

    /**
     * YES runs the update callback when mode is "update" and deletepost otherwise; within this
     * class it is only called with "delete".
     */
    private void dialgdelteshow(String s,String postid,int posi,String mode) {

        MessageDialog.showAlertMessage2(context, "Message", s,
                "YES", "NO", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mode.equalsIgnoreCase("update"))
                        {
                            String json = new Gson().toJson(post.get(posi));

                            clickupdatebutton.onupdatebuttonclick(String.valueOf(posi), json);
                        }else {

                            deletepost(postid,posi);
                        }

                    }
                }, null, true);

    }

    @Override
    public int getItemCount() {
        return post.size();
    }

    /**
     * Holds the views of one row plus the pager listener currently attached to it.
     */
    public class progam extends RecyclerView.ViewHolder{
        ImageView btnLike,ivFeedCenter,btnComments,ivUserProfile;
        ImageButton btnMore;
        CustomTextView commenttext,datetimepost,samplenametext,counttextnumber,tsLikesCounter,allviewcount,headingtitletext;
        LinearLayout vImageRoot,ll_dots;
        SliderLayout sliderLayout;
        FrameLayout showimagecontatnt;
        ClickableViewPager mvViewPager ;
        ViewPager.OnPageChangeListener pageChangeListener;

        public progam(View itemView) {
            super(itemView);
            btnLike=itemView.findViewById(R.id.btnLike);
            ivFeedCenter=itemView.findViewById(R.id.ivFeedCenter);
            btnComments=itemView.findViewById(R.id.btnComments);
            ivUserProfile=itemView.findViewById(R.id.ivUserProfile);

            btnMore=itemView.findViewById(R.id.btnMore);
            commenttext=itemView.findViewById(R.id.commenttext);
            datetimepost=itemView.findViewById(R.id.datetimepost);
            samplenametext=itemView.findViewById(R.id.samplenametext);
            counttextnumber=itemView.findViewById(R.id.counttextnumber);
            sliderLayout=itemView.findViewById(R.id.slider);
            tsLikesCounter=itemView.findViewById(R.id.tsLikesCounter);
            allviewcount=itemView.findViewById(R.id.allviewcount);
            headingtitletext=itemView.findViewById(R.id.headingtitletext);

            vImageRoot=itemView.findViewById(R.id.vImageRoot);
            ll_dots=itemView.findViewById(R.id.ll_dots);
            mvViewPager=itemView.findViewById(R.id.vp_slider);
            showimagecontatnt=itemView.findViewById(R.id.showimagecontatnt);
            // LinkMovementMethod is what lets taps on the URLSpans set by getParsedLinks open
            // links; without it the text would look linked but not respond.
            Linkify.addLinks(commenttext, Linkify.ALL);
            commenttext.setMovementMethod(LinkMovementMethod.getInstance());

        }
    }

    /**
     * Deletes by post id on the server and, on success, removes the row at the position captured
     * when its menu was bound. The whole list is then refreshed, which rebinds every later row at
     * its new position and view type. The view records are cleared too, so visible posts are
     * recorded again on rebind.
     */
    public void deletepost(String postid, final int postion) {
        try
        {
            HashMap<String, String> jdata = new HashMap<>();
            jdata.put("postId", String.valueOf(postid));

            MyApplication.getWhatshappeningAPI().DeletePost(jdata).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try
                    {
                        // On a non-2xx reply, Retrofit's body() is null, so the post stays in the
                        // list and the error message is shown.
                        if (!response.isSuccessful() || response.body() == null) {
                            MessageDialog.showCustomMessage(context, context.getString(R.string.str_reqlogin));
                            return;
                        }
                        // Reading the body consumes it; its content is not used further.
                        String acceptPostData = response.body().string();
                        Globalvalue.postidview.clear();
                        Globalvalue.dateview.clear();

                        post.remove(postion);

                        Showalertdialog("Post deleted successfully");
                        notifyDataSetChanged();

                    }catch (Exception ex)
                {
                    ex.printStackTrace();
                }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    String errorMessage = context.getString(R.string.str_reqlogin);
                    MessageDialog.showCustomMessage(context, errorMessage);
                }
            });
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }

}
    /**
     * Sends one like request for the post; createdBy is the staff user id when
     * Globalvalue.staffclientusing is set, or the passed user id otherwise. The likes value is
     * parsed from s, so a non-numeric s throws NumberFormatException, which the catch below
     * handles.
     */
    private void likefunction(String postid, String s, String userid) {
        try
        {
            HashMap<String, Object> jdata=new HashMap<>();
            jdata.put("postId", String.valueOf(postid));
            jdata.put("likes", Integer.parseInt(s));
            if (Globalvalue.staffclientusing) {
                jdata.put("createdBy", String.valueOf(Globalvalue.staffuserid));
            } else {
                jdata.put("createdBy", String.valueOf(userid));
            }
            MyApplication.getWhatshappeningAPI().likeapost(jdata).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try
                    {
                        if (!response.isSuccessful() || response.body() == null) {
                            MessageDialog.showCustomMessage(context, context.getString(R.string.str_reqlogin));
                            return;
                        }
                        String postslike = response.body().string();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A transport failure shows the same message as an unsuccessful reply.
                    String errorMessage = context.getString(R.string.str_reqlogin);
                    MessageDialog.showCustomMessage(context, errorMessage);
                }
            });
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }


    /**
     * Stores a new comment total and rebinds the row; a negative total such as -1 is ignored, and
     * the catch handles a position outside the list.
     */
    public void commentcountincrease(int totalcommentcount,int position)
    {
        if(totalcommentcount>-1) {
            try {
                post.get(position).setPostCommentsCount(totalcommentcount);
                notifyItemChanged(position, "ACTION_LIKE_BUTTON_CLICKED");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * The parser callbacks are empty; RecordAction passes this adapter as the listener, so results
     * of action logging are ignored.
     */
    @Override
    public void successResponse(int methodName, Object responseBody) {
    }

    @Override
    public void unSuccessResponse(int methodName, Object responseBody) {

    }

    @Override
    public void errorResponse(int methodName, String errorMessage) {
    }

    @Override
    public void noInternetConnection(int methodName) {

    }
    private void RecordAction(String mode)
    {
        // The action is logged only while MainActivity.parent is set and skipped otherwise.
        if (MainActivity.parent != null)
            Common.CallUserActions(mode, "new whats happening", MainActivity.parent, FeedAdapter.this);
    }

    @Override
    public long getItemId(int i) {
        // Item ids are the positions, matching getItemViewType.
        return i;
    }
    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is only ever reused for the same
        // position. Bind sets the visibility of buttons, titles and dots from each post.
        return position;
    }
}
