/*
 * Shows chat list rows in one of two modes picked by the static defaultvalue: 2 gives group rows
 * in a grid layout with name, image and participant count, and any other value gives one-to-one
 * rows with participant name, image and last message. onCreateViewHolder and the ViewHolder
 * constructor both read defaultvalue, so it must be set by the adapter constructor before any row
 * is created. Because it is static, the most recently constructed adapter sets the mode for every
 * instance. getFilter swaps groupsLists for a filtered list, and addressListFiltered keeps the
 * full list that each search runs over. onBindViewHolder then reads from whichever list is
 * current.
 */
package mycc.cic.jbcconnect.Chatmodule.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.Chatmodule.Utilschat.GroupsList;

public class ChatAdapter extends SelectableAdapter<ChatAdapter.ViewHolder> implements Filterable {

    private Context mContext;
    private int lastPosition = -1;
    private ViewHolder.ClickListener clickListener;
    /**
     * Static and assigned only in the constructor, so it is shared by all ChatAdapter instances
     * and by the static ViewHolder class.
     */
    static int defaultvalue;
    /**
     * List currently displayed; getItemCount and onBindViewHolder index into it, and
     * publishResults replaces it after each filter.
     */
    List<GroupsList> groupsLists;
    /**
     * Full list from the constructor; it is never reassigned, so every filter query searches all
     * rows and an empty query restores them.
     */
    List<GroupsList> addressListFiltered ;

    public ChatAdapter(Context mContext, List<GroupsList> groupsLists, ViewHolder.ClickListener ClickListener, int permissionNumber) {
        this.groupsLists = groupsLists;
        this.addressListFiltered = groupsLists;
        this.mContext = mContext;
        clickListener = ClickListener;
        defaultvalue = permissionNumber;
    }



    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            View.OnLongClickListener{

        public TextView tvName, unreadmessagetext, tvLastChat, tvTime;
        public boolean online = false;
        public ImageView userPhoto;
        public LinearLayout lyt_parent;
        private final View onlineView;
        public RelativeLayout clickmainlayout;
        private ClickListener listener;
        public CheckBox checked;

        public ViewHolder(View itemView, ClickListener listener) {
            super(itemView);
            this.listener = listener;
            tvName = (TextView) itemView.findViewById(R.id.tv_user_name);
            unreadmessagetext = (TextView) itemView.findViewById(R.id.unreadmessagetext);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvLastChat = (TextView) itemView.findViewById(R.id.tv_last_chat);
            userPhoto = (ImageView) itemView.findViewById(R.id.iv_user_photo);
            onlineView = itemView.findViewById(R.id.online_indicator);
            checked = (CheckBox) itemView.findViewById(R.id.chk_list);
            clickmainlayout = (RelativeLayout) itemView.findViewById(R.id.clickmainlayout);
            // lyt_parent is looked up only in grid mode, so it stays null in the other layout, and
            // onBindViewHolder touches it only when defaultvalue is 2.
            if(defaultvalue == 2)
            {
                lyt_parent = (LinearLayout) itemView.findViewById(R.id.lyt_parent);
            }
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClicked(getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Returns false when no listener is set, so the long press is not consumed.
            return listener != null && listener.onItemLongClicked(getAdapterPosition());
        }

        public interface ClickListener {
            void onItemClicked(int position);

            boolean onItemLongClicked(int position);

            boolean onCreateOptionsMenu(Menu menu);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view;
        // viewType is ignored; the layout depends only on the static mode, and inflating with a
        // null parent leaves the root view without parent layout params.
        if(defaultvalue == 2){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_gridadapterview,null);
        }
        else{
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_homeadapter,null);
        }
        return new ViewHolder(view,clickListener);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // In non-grid mode String.valueOf turns a null image URL into the text "null", which
        // passes the non-empty check below and is handed to Glide.
        String userimageurl = null;
        if(defaultvalue == 2)
        {
            String username1 = String.valueOf(groupsLists.get(position).getGroupName());
            // An empty name skips capitalisation, because substring(0, 1) would throw; for example
            // "team" becomes "Team".
            if (username1.length() != 0) {

                username1 = username1.substring(0, 1).toUpperCase() + username1.substring(1);
            }
            holder.tvName.setText(username1);
            userimageurl = groupsLists.get(position).getGroupImageURL();
        }
        else
        {
            String username1 = String.valueOf(groupsLists.get(position).getParticipantName());
            if (username1.length() != 0) {

                username1 = username1.substring(0, 1).toUpperCase() + username1.substring(1);
            }
            holder.tvName.setText(username1);
            userimageurl = String.valueOf(groupsLists.get(position).getParticipantImageURL());
        }
        // isSelected comes from SelectableAdapter, and both branches set the checkbox so a
        // recycled holder does not keep an old selection.
        if (isSelected(position)) {
            holder.checked.setChecked(true);
            holder.checked.setVisibility(View.VISIBLE);
        } else {
            holder.checked.setChecked(false);
            holder.checked.setVisibility(View.GONE);

        }
        if (userimageurl != null && userimageurl.length() != 0) {
            // The image is loaded as a bitmap and wrapped in a circular RoundedBitmapDrawable
            // before it is set, so the photo shows as a circle; with no URL the view is left
            // untouched.
            Glide.with(mContext).load(userimageurl).asBitmap().centerCrop().into(new BitmapImageViewTarget(holder.userPhoto) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    holder.userPhoto.setImageDrawable(circularBitmapDrawable);
                }
            });
        }
        // String.valueOf makes a null send time into "null", which is why the check below compares
        // against that text and not against null.
        String sentTime = String.valueOf(groupsLists.get(position).getSentDateTime());
        if(!sentTime.equalsIgnoreCase("null"))
        {

            try {
                // The send time is expected as "yyyy-MM-dd HH:mm:ss"; if its date part equals
                // today's date in that same pattern, only the time is shown, e.g. "14:05:00"
                // becomes "02:05 PM" in an English locale, otherwise the date is shown as
                // dd-MMM-yyyy.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                String dateToday = sdf.format(new Date());
                String sentdate = sentTime.split(" ")[0].trim();
                if(dateToday.equalsIgnoreCase(sentdate)){
                    String DateUtc = sentTime.split(" ")[1].trim();
                    holder.tvTime.setText(GetTimeWithAMPMFromTime(DateUtc,"HH:mm:ss","hh:mm a"));
                }
                else{
                    holder.tvTime.setText(GetTimeWithAMPMFromTime(sentdate,"yyyy-MM-dd","dd-MMM-yyyy"));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else{
            // With no send time the row falls back to its creation date, always shown as
            // dd-MMM-yyyy and keeping only the part before the first space.
            String createdAt = groupsLists.get(position).getCreatedAt();
            if(createdAt.contains(" ")){
                String sentdate = createdAt.split(" ")[0].trim();
                holder.tvTime.setText(GetTimeWithAMPMFromTime(sentdate,"yyyy-MM-dd","dd-MMM-yyyy"));
            }
            else{
                holder.tvTime.setText(GetTimeWithAMPMFromTime(createdAt,"yyyy-MM-dd","dd-MMM-yyyy"));
            }
        }

        if(defaultvalue == 2)
        {
            String particaltsCount = groupsLists.get(position).getParticipantsCount()+" Participants";
            holder.tvLastChat.setText(particaltsCount);
        }
        else{
            String message = String.valueOf(groupsLists.get(position).getMessage());
            if(message.equalsIgnoreCase("null"))
            {
                holder.tvLastChat.setText("");
            }else if(message.contains("cloudinary")){

                holder.tvLastChat.setText("Image");
            }else{
                holder.tvLastChat.setText(String.valueOf(groupsLists.get(position).getMessage()));
            }

        }
        holder.unreadmessagetext.setText(String.valueOf(position));

        if(defaultvalue == 2){
            // In grid mode a click on lyt_parent reports the position captured at bind time, in
            // addition to the item-level click in ViewHolder, which uses getAdapterPosition.
            holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(defaultvalue == 2 && clickListener != null){
                        clickListener.onItemClicked(position);
                    }

                }
            });
        }

        setAnimation(holder.itemView, position);
    }

    /**
     * lastPosition holds the highest position animated so far, so only rows appearing below it
     * slide in: after positions 0 to 7 are bound, binding 3 again does not animate but binding 8
     * does.
     */
    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_bottom);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    @Override
    public int getItemCount() {
        return groupsLists.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position as the view type gives every position its own type, so RecyclerView
     * reuses a holder only for the same position, and onCreateViewHolder runs for each new
     * position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public Filter getFilter() {

        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                String charString = charSequence.toString();
                List<GroupsList> resultList;
                // An empty query returns the full list; otherwise rows whose group name contains
                // the query, ignoring case, are kept in their original order, and the group name
                // is used in both modes.
                if (charString.isEmpty()) {
                    resultList = addressListFiltered;
                } else {
                    List<GroupsList> filteredList = new ArrayList<>();
                    for (GroupsList row : addressListFiltered) {
                        // name match condition
                        if (row.getGroupName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }

                    resultList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The result is cast to ArrayList and replaces the displayed list;
                // notifyDataSetChanged rebinds every row.
                groupsLists = (ArrayList<GroupsList>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Parses inputTime with inputSDFormat and reformats it with outputSDFormat, both using the
     * default locale; on a ParseException it returns the empty string, so the time view is
     * cleared.
     */
    public String GetTimeWithAMPMFromTime(String inputTime , String inputSDFormat , String outputSDFormat){
        Date dateObj ;
        String result = "";
        try {
            dateObj = new SimpleDateFormat(inputSDFormat).parse(inputTime);
            result = new SimpleDateFormat(outputSDFormat).format(dateObj);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }
}
