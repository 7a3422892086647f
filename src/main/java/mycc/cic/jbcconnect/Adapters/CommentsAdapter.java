/*
 * Lists comment entries in a RecyclerView, each row showing who posted it, the text, a formatted
 * date and a circular avatar. For both the poster name and the date, onBindViewHolder takes the
 * first non-empty of two differently named fields. It shows placeholder text when neither is set.
 * The list passed to the constructor is kept by reference, so the caller must notify the adapter
 * after changing it.
 */
package mycc.cic.jbcconnect.Adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.List;

import mycc.cic.jbcconnect.Models.BlogFamilyComments;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.databinding.AdapterCommentsBinding;
import mycc.cic.jbcconnect.utils.Common;

public class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.RowViewHolder> {

    List<BlogFamilyComments> comments;
    Context context;
    /**
     * Overwritten on every bind with the current ThemeColor and inserted into the HTML for the
     * word "Note".
     */
    String color;

    public class RowViewHolder extends RecyclerView.ViewHolder {

        private AdapterCommentsBinding binding;

        public RowViewHolder(View v) {
            super(v);
            binding = DataBindingUtil.bind(v);
        }
    }

    public CommentsAdapter(List<BlogFamilyComments> models, Context context) {
        comments = models;
        this.context = context;
    }

    @Override
    public CommentsAdapter.RowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_comments, parent, false);
        return new CommentsAdapter.RowViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final CommentsAdapter.RowViewHolder holder, final int position) {
        BlogFamilyComments bkfcom = comments.get(position);
        String varomsgdate;

        holder.binding.txtcmtname.setTextColor(Color.parseColor(MyApplication.getInstance().user.ThemeColor));
        color=MyApplication.getInstance().user.ThemeColor;

        if (bkfcom.username != null && bkfcom.username.length() > 0) {
            // htmlEncode escapes the name before it is embedded in HTML, so characters such as <
            // or & show as text instead of becoming markup. Only the fixed parts carry the grey
            // and theme font colours.
            varomsgdate = "" + TextUtils.htmlEncode(bkfcom.username) + "<font color=\"#999999\"> posted a </font><font color=\""+color+"\">Note</font>";
            holder.binding.txtcmtname.setText(Html.fromHtml(varomsgdate), TextView.BufferType.SPANNABLE);
        } else {
            // This second field is checked only when username is null or empty. If both are empty,
            // the row shows "Unknown".
            if (bkfcom.userName != null && bkfcom.userName.length() > 0) {
                varomsgdate = "" + TextUtils.htmlEncode(bkfcom.userName) + "<font color=\"#999999\"> posted a </font><font color=\""+color+"\">Note</font>";
                holder.binding.txtcmtname.setText(Html.fromHtml(varomsgdate), TextView.BufferType.SPANNABLE);
            } else {
                varomsgdate = "Unknown<font color=\"#999999\"> posted a </font><font color=\""+color+"\">Note</font>";
                holder.binding.txtcmtname.setText(Html.fromHtml(varomsgdate), TextView.BufferType.SPANNABLE);
            }
        }
        // Null or empty text shows "--", so the row is never blank.
        if (bkfcom.comments != null && bkfcom.comments.length() > 0) {
            holder.binding.txtcmtcomments.setText(bkfcom.comments);
        } else {
            holder.binding.txtcmtcomments.setText("--");
        }

        if (bkfcom.datePosted != null && bkfcom.datePosted.length() > 0) {
            // Common.convDateTime22 formats the raw date. The two replace calls then uppercase any
            // "am" or "pm" in the result, so a time ending in "pm" shows "PM".
            String hewtime = Common.convDateTime22(bkfcom.datePosted);
            hewtime = hewtime.replace("am", "AM");
            hewtime = hewtime.replace("pm", "PM");
            holder.binding.txtcmtdate.setText(hewtime);
        } else {
            // The other spelling of the date field is used only when datePosted is missing. With
            // neither set, "--" is shown.
            if (bkfcom.dateposted != null && bkfcom.dateposted.length() > 0) {
                String hewtime = Common.convDateTime22(bkfcom.dateposted);
                hewtime = hewtime.replace("am", "AM");
                hewtime = hewtime.replace("pm", "PM");
                holder.binding.txtcmtdate.setText(hewtime);
            } else {
                holder.binding.txtcmtdate.setText("--");
            }
        }

        if (bkfcom.imgURL != null && bkfcom.imgURL.length() > 0) {
            String vurl = bkfcom.imgURL;
            vurl = vurl.replace("http://", "https://");
            // asBitmap hands the decoded image to setResource, which wraps it in a circular
            // RoundedBitmapDrawable before setting it on the ImageView. A failed load shows
            // ic_user.
            Glide.with(context).load(vurl).asBitmap()
                    .error(R.drawable.ic_user).into(new BitmapImageViewTarget(holder.binding.imgcmtpic) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    holder.binding.imgcmtpic.setImageDrawable(circularBitmapDrawable);
                }
            });
        } else {
            // With no URL, the default icon goes through the same circular path, so it matches the
            // loaded avatars.
            Glide.with(context).load(R.drawable.ic_user).asBitmap()
                    .error(R.drawable.ic_user).into(new BitmapImageViewTarget(holder.binding.imgcmtpic) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    holder.binding.imgcmtpic.setImageDrawable(circularBitmapDrawable);
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        return comments.size();
    }


}
