/*
 * Binds a list of group invitations to RecyclerView rows, showing each group's image, name,
 * creator and accept/reject buttons. Row taps, long presses and button taps are forwarded by
 * position to the one ClickListener given to the constructor. A Filter narrows the shown rows by
 * group name. It always searches the full list the adapter was built with and swaps the result
 * into the list that binding and counting read. Rows slide in the first time each higher position
 * is bound.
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
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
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

import mycc.cic.jbcconnect.Chatmodule.Utilschat.InvitationList;
import mycc.cic.jbcconnect.R;

public class Invitationlistadapter extends SelectableAdapter<Invitationlistadapter.ViewHolder> implements Filterable
{

    /**
     * Holds the row's views, found once by id, and turns whole-row taps and long presses into
     * ClickListener calls that carry getAdapterPosition().
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener
    {


        /**
         * The three button methods are called from listeners set in onBindViewHolder, while
         * onItemClicked and onItemLongClicked come from the ViewHolder itself.
         */
        public interface ClickListener
        {
            void onItemClicked(int position);

            void ondeletebutton(int position);

            void onacceptbutton(int position);

            void oncancelbutton(int position);

            boolean onItemLongClicked(int position);

            boolean onCreateOptionsMenu(Menu menu);
        }

        private ClickListener listener;
        public TextView tvName,tv_creator_name,accept_button,cancel_button;
        public ImageView userPhoto;

        public ViewHolder(View itemView, ClickListener listener)
        {
            super(itemView);
            this.listener = listener;
            tvName = (TextView) itemView.findViewById(R.id.tv_user_name);
            tv_creator_name = (TextView) itemView.findViewById(R.id.tv_creator_name);
            userPhoto = (ImageView) itemView.findViewById(R.id.iv_user_photo);
            accept_button = (TextView) itemView.findViewById(R.id.accept_button);
            cancel_button = (TextView) itemView.findViewById(R.id.cancel_button);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v)
        {
            if (listener != null)
            {
                listener.onItemClicked(getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v)
        {
            if (listener != null)
            {
                // The listener's answer decides whether the long press counts as consumed; with no
                // listener it is not.
                return listener.onItemLongClicked(getAdapterPosition());
            }
            return false;
        }

    }
    private Context mContext;
    /**
     * Both start as the same list. Rows bind to groupsLists and getItemCount counts it, and the
     * filter replaces it. addressListFiltered keeps the full list, so each new query searches
     * everything again.
     */
    List<InvitationList> groupsLists,addressListFiltered;

    private ViewHolder.ClickListener clickListener;
    /**
     * Highest position animated so far; starting at -1 lets position 0 animate on its first bind.
     */
    private int lastPosition = -1;
    /**
     * Static, so the value from the most recently constructed adapter is shared by every instance.
     */
    static int defaultvalue=0;

    public Invitationlistadapter(Context mContext, List<InvitationList> groupsLists, ViewHolder.ClickListener clickListener,int defaultvalue)
    {
        this.mContext = mContext;
        this.groupsLists = groupsLists;
        this.addressListFiltered = groupsLists;
        Invitationlistadapter.defaultvalue = defaultvalue;

        this.clickListener = clickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_invitationadapterview, null);
        ViewHolder viewHolder = new ViewHolder(v, clickListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position)
    {
        // Binding reads from groupsLists, so after filtering a position refers to the filtered
        // entry.
        String imageurl = groupsLists.get(position).getGroupImageURL();

        // Both buttons are re-enabled on each bind, because a tapped button disables itself and
        // the holder may be bound again.
        holder.cancel_button.setClickable(true);
        holder.accept_button.setClickable(true);

        if (imageurl != null && imageurl.length() != 0)
        {
            // Glide delivers a Bitmap center-cropped to the view, and the setResource override
            // wraps it in a circular drawable instead of showing it square.
            Glide.with(mContext).load(imageurl).asBitmap().centerCrop().into(new BitmapImageViewTarget(holder.userPhoto)
            {
                @Override
                protected void setResource(Bitmap resource)
                {
                    RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    holder.userPhoto.setImageDrawable(circularBitmapDrawable);
                }
            });
        }


            // `String.valueOf` turns a null name into "null", which the next check hides. Any name
            // that is exactly that text is hidden too.
            String uname = String.valueOf(groupsLists.get(position).getGroupName());

            if (uname.equals("null") || uname.length() == 0)
            {
                holder.tvName.setVisibility(View.GONE);
            }
            else
            {
                holder.tvName.setVisibility(View.VISIBLE);
            }

            // Uppercases only the first character, e.g. "family group" becomes "Family group"; the
            // length check keeps substring off an empty string.
            if(uname.length()!=0)
            {
                uname = uname.substring(0, 1).toUpperCase() + uname.substring(1);
            }

            holder.tvName.setText(uname);

            // String.valueOf gives "null" for a missing creator, which is then capitalized like
            // any other name and shown after the label.
            String Creatorname = String.valueOf(groupsLists.get(position).getCreatorName());
            if(Creatorname.length()!=0)
            {
                Creatorname = Creatorname.substring(0, 1).toUpperCase() + Creatorname.substring(1);
            }

            holder.tv_creator_name.setText("Group created by : "+Creatorname);

            // Called on every bind, but it only animates positions beyond lastPosition.
            setAnimation(holder.itemView, position);

            // position is captured when the row is bound, so the callback reports that index.
            holder.accept_button.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // Stays disabled until the next bind, so repeated taps don't send the accept
                    // more than once.
                    holder.accept_button.setClickable(false);
                    clickListener.onacceptbutton(position);
                }
            });

             // Status is compared ignoring case: a rejected invitation offers Delete and any other
             // status offers Reject.
             if(groupsLists.get(position).getInvitationStatus().equalsIgnoreCase("Rejected")){
                 holder.cancel_button.setText("Delete");
             } else {
                 holder.cancel_button.setText("Reject");
             }

                holder.cancel_button.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        holder.cancel_button.setClickable(false);

                        // Status is read again at tap time, so the callback matches the item's
                        // current status rather than the label that was set at bind.
                        if (groupsLists.get(position).getInvitationStatus().equalsIgnoreCase("Rejected"))
                        {
                            clickListener.ondeletebutton(position);
                        }
                        else
                        {
                            clickListener.oncancelbutton(position);
                        }
                    }
                });

    }

    /**
     * Plays only for a position not reached before; e.g. once rows 0–5 have been bound, binding
     * row 3 again shows no animation.
     */
    private void setAnimation(View viewToAnimate, int position)
    {
        if (position > lastPosition)
        {
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_bottom);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    @Override
    public int getItemCount()
    {
        return groupsLists.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Case-insensitive substring match on group name: key "fam" keeps "My Family" and
                // drops "Neighbours". An empty key returns the full list.
                String Key = charSequence.toString();
                List<InvitationList> result;
                if (Key.isEmpty()) {
                    result = addressListFiltered;
                } else {
                    List<InvitationList> lstFiltered = new ArrayList<>();
                    for (InvitationList row : addressListFiltered) {
                        if (row.getGroupName().toLowerCase().contains(Key.toLowerCase())) {
                            lstFiltered.add(row);
                        }
                    }

                    result = lstFiltered;

                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Swaps the shown list and redraws; addressListFiltered is left as it was for
                // later queries.
                groupsLists = (ArrayList<InvitationList>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Parses givenDateString with dateFormat, then formats it with neededDateFormat, both in the
     * default locale. For example "14:30", "HH:mm", "hh:mm a" gives "02:30 PM" in an English
     * locale. Returns an empty string when parsing fails.
     */
    public String GetTimeWithAMPMFromTime(String givenDateString,String dateFormat,String neededDateFormat)
    {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        Date mDate = null;
        try {
            mDate = sdf.parse( givenDateString );
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }

        SimpleDateFormat sdf1 = new SimpleDateFormat( neededDateFormat );
        String ampmtime = sdf1.format( mDate );


        return ampmtime;
    }


    @Override
    public long getItemId(int position)
    {
        // Ids are positions, so an item's id changes when the list is filtered.
        return position;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Each position is its own view type, so RecyclerView never reuses a holder across
        // different positions.
        return position;
    }

}
