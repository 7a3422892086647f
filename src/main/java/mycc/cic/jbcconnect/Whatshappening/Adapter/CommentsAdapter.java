/*
 * Binds comment rows in a RecyclerView from five parallel string lists that share one index:
 * message text, avatar URL, date, poster name and creator id. Each row shows the text fields and,
 * when the URL passes a check, loads a circular avatar with Glide. An action button shows only
 * when the comment's creator id equals Globalvalue.userid. Taps on the row frame or that button
 * report the creator id and position through Clickcommentbutton, again only for the current user's
 * comments. The row count comes from the message list alone, so every other list must be at least
 * that long.
 */
package mycc.cic.jbcconnect.Whatshappening.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.ArrayList;

import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.Whatshappening.Globalvalue;
import mycc.cic.jbcconnect.utils.views.CustomTextView;

import retrofit2.Retrofit;

public class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.progam> {
    ArrayList<String> messagetext;
    ArrayList<String> postedImageURL;
    ArrayList<String> createdOn;
    ArrayList<String> postedUserName;
    ArrayList<String> createdBy;
    Clickcommentbutton clickupdatebutton;
    Retrofit retrofit;
    Context context;
    /**
     * The constructor overwrites these with the screen's pixel size; 0 and 300 remain only if that
     * lookup throws.
     */
    int height = 0;
    int width = 300;

    /**
     * Stores the caller's list references as they are, so later changes to those lists show up
     * once the adapter is notified.
     */
    public CommentsAdapter(FragmentActivity activity, ArrayList<String> commentMsg, ArrayList<String> postedImageURL,
                           ArrayList<String> commentDate, ArrayList<String> postedUserName, ArrayList<String> createdBy, Clickcommentbutton clickupdatecampuse) {
        this.context = activity;
        this.messagetext = commentMsg;
        this.postedImageURL = postedImageURL;
        this.createdOn = commentDate;
        this.postedUserName = postedUserName;
        this.createdBy = createdBy;
        this.clickupdatebutton = clickupdatecampuse;
        try {
            WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            height = metrics.heightPixels;
            width = metrics.widthPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The host implements this to act on a tapped comment; it receives the comment's creator id
     * and its adapter position.
     */
    public interface Clickcommentbutton {
        public void oncommentclick(String createdBy, int pos);

    }

    @Override
    public progam onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = null;
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        view = inflater.inflate(R.layout.whats_item_comment, viewGroup, false);
        viewHolder = new progam(view);
        return (progam) viewHolder;
    }

    @Override
    public void onBindViewHolder(final progam viewHolder, final int position) {

        // An index past the end of any list throws here and is caught below, leaving that row only
        // partly bound.
        try {
            viewHolder.tvComment.setText(messagetext.get(position));
            viewHolder.datecomment.setText(createdOn.get(position));
            viewHolder.tvnametext.setText(postedUserName.get(position));
            final String completeimagepath = postedImageURL.get(position);
            if (completeimagepath != null&& !completeimagepath.contains("null") &&
                    completeimagepath.length() != 0) {
                Glide.with(this.context)
                        .load(completeimagepath)
                        .asBitmap()
                        .centerCrop()
                        .error(R.mipmap.ic_address_book_member)
                        .into(new BitmapImageViewTarget(viewHolder.ivUserAvatar) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularImage = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                circularImage.setCircular(true);
                                viewHolder.ivUserAvatar.setImageDrawable(circularImage);

                            }
                        });
            }

            // Ids are compared ignoring case; a null creator id throws and ends binding through
            // the catch below.
            if (createdBy.get(position).equalsIgnoreCase(Globalvalue.userid)) {
                viewHolder.btnactioncomment.setVisibility(View.VISIBLE);
            } else {
                viewHolder.btnactioncomment.setVisibility(View.GONE);
            }

            // The listener captures the position from bind time and checks ownership again at
            // click time against the current Globalvalue.userid.
            viewHolder.framchatlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(createdBy.get(position).equalsIgnoreCase(Globalvalue.userid))
                    clickupdatebutton.oncommentclick(createdBy.get(position), position);
                }
            });
            viewHolder.btnactioncomment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(createdBy.get(position).equalsIgnoreCase(Globalvalue.userid))
                    clickupdatebutton.oncommentclick(createdBy.get(position), position);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Only messagetext sets the count; e.g. 5 messages with 4 dates makes the fifth row throw
        // while binding.
        return messagetext.size();
    }

    /**
     * Looks up the row's child views once per inflated row so binding does not search the layout
     * again.
     */
    public class progam extends RecyclerView.ViewHolder {
        ImageView ivUserAvatar;
        CustomTextView tvComment, datecomment, tvnametext;
        ImageButton btnactioncomment;
        FrameLayout framchatlayout;

        public progam(View itemView) {
            super(itemView);

            this.ivUserAvatar = (ImageView) itemView.findViewById(R.id.ivUserAvatar);
            this.tvComment = (CustomTextView) itemView.findViewById(R.id.tvComment);
            this.datecomment = (CustomTextView) itemView.findViewById(R.id.datecomment);
            this.tvnametext = (CustomTextView) itemView.findViewById(R.id.tvnametext);
            this.btnactioncomment = (ImageButton) itemView.findViewById(R.id.btnactioncomment);
            this.framchatlayout = (FrameLayout) itemView.findViewById(R.id.framchatlayout);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes if rows are inserted or removed before it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so a holder is reused only for the same position;
        // onCreateViewHolder ignores the type and always inflates the same layout.
        return position;
    }
}
