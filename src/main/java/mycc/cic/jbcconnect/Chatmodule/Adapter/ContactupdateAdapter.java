/*
 * Shows a list of Participant entries as rows with a capitalised name, a circular photo, a role or
 * invitation-status label and a remove icon. Taps and long presses on a row go from its ViewHolder
 * to a ClickListener, and a tap on the remove icon calls onremovebuttonclick with that row's user
 * id and name. The listener comes from the Groupdetailsfragment passed to the constructor. The
 * remove icon shows only when the participant's adding user id matches myid and the participant's
 * role is not Admin.
 */
package mycc.cic.jbcconnect.Chatmodule.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.List;

import mycc.cic.jbcconnect.Chatmodule.Groupdetailsfragment;
import mycc.cic.jbcconnect.Chatmodule.Utilschat.Participant;
import mycc.cic.jbcconnect.R;

public class ContactupdateAdapter extends SelectableAdapter<ContactupdateAdapter.ViewHolder> {

    /**
     * The caller's list, kept as passed and not copied; every bind and getItemCount read it by
     * position.
     */
    private List<Participant> mArrayList;

    /**
     * Gets row and remove-icon events; it is given to each ViewHolder as it is created and is also
     * called directly from the remove icon.
     */
    private ViewHolder.ClickListener clickListener;

    private Context mContext;
    /**
     * The current user's id; each bind compares it, ignoring case, with the participant's adding
     * user id to decide whether the remove icon shows.
     */
    private String myid="";
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        /**
         * Each ViewHolder calls onItemClicked and onItemLongClicked, and the remove icon's
         * listener in onBindViewHolder calls onremovebuttonclick.
         */
        public interface ClickListener {
            void onItemClicked(int position);
            void onremovebuttonclick(int position, String userId, String firstname);
            boolean onItemLongClicked(int position);
            boolean onCreateOptionsMenu(Menu menu);
        }
        public ImageView userPhoto, imageremoveparticipant;
        public TextView tvName, userroletext;
        public CheckBox checkbox_visibility;
        private ClickListener listener;

        /**
         * Looks up the row's child views once and registers itself as both click and long-click
         * handler for the whole row.
         */
        public ViewHolder(View itemView, ClickListener listener) {
            super(itemView);
            this.listener = listener;

            checkbox_visibility=(CheckBox)itemView.findViewById(R.id.checkbox_visibility);
            tvName = (TextView) itemView.findViewById(R.id.tv_user_name);
            userroletext = (TextView) itemView.findViewById(R.id.userroletext);
            userPhoto = (ImageView) itemView.findViewById(R.id.iv_user_photo);
            imageremoveparticipant = (ImageView) itemView.findViewById(R.id.imageremoveparticipant);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener a tap is ignored; getAdapterPosition gives the row's current
            // adapter position, not the one it was bound with.
            if (listener != null) {
                listener.onItemClicked(getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // The listener's return value decides whether the long press is consumed; with no
            // listener it returns false, so the press is not consumed.
            if (listener != null) {
                return listener.onItemLongClicked(getAdapterPosition());
            }
            return false;
        }
    }

    /**
     * The fragment is stored as the ClickListener, so Groupdetailsfragment must implement
     * ViewHolder.ClickListener for this assignment to compile.
     */
    public ContactupdateAdapter(Context context, List<Participant> arrayList, Groupdetailsfragment listener,String myid) {
        this.mArrayList = arrayList;
        this.mContext = context;
        this.clickListener = listener;
        this.myid=myid;
    }

    @Override

    public ContactupdateAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout root's XML layout params are not resolved
        // against the RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_contactadapter, null);
        ContactupdateAdapter.ViewHolder mViewHolder = new ContactupdateAdapter.ViewHolder(v, clickListener);
        return mViewHolder;
    }

    /**
     * Returning the position gives every row its own view type, so a holder is only ever reused
     * for the same position and the viewType argument to onCreateViewHolder goes unused.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(ContactupdateAdapter.ViewHolder holder, final int position) {
       holder.checkbox_visibility.setVisibility(View.GONE);

        // String.valueOf turns a null name into "null", and the check below blanks that. For
        // example, "ravi" becomes "Ravi", and null becomes "Null", which still matches "null" and
        // shows an empty name.
        String use_name = String.valueOf(mArrayList.get(position).getUserName());
        String item = use_name;
        if (use_name.length()!=0) {
            item = "" + use_name.substring(0, 1).toUpperCase() + "" + use_name.substring(1);
        }
        if (item!=null&&item.length()!=0&&!item.equalsIgnoreCase("null")){
            holder.tvName.setText(item);
        }else {
            holder.tvName.setText("");
        }

        // A null adding user id also becomes "null" here, which does not match a real myid, so the
        // icon stays hidden.
        String from_user_Id = String.valueOf(mArrayList.get(position).getAddByUserId());
        if (myid.equalsIgnoreCase(from_user_Id)){
            holder.imageremoveparticipant.setVisibility(View.VISIBLE);
        }else {
            holder.imageremoveparticipant.setVisibility(View.GONE);
        }

        // A new listener is attached on each bind. It keeps this bind's position and reads the
        // user id and name from the list only when it is tapped.
        holder.imageremoveparticipant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onremovebuttonclick(position,mArrayList.get(position).getUserId(),mArrayList.get(position).getUserName());
            }
        });

        // An empty path or "0" skips the Glide load, so no photo is requested for that
        // participant.
        String imagepath=String.valueOf(mArrayList.get(position).getImageURL());
            if (imagepath!=null&&imagepath.length()!=0&&!imagepath.equalsIgnoreCase("0")){
                // Loads the image as a bitmap and center-crops it; the overridden setResource
                // wraps it in a circular RoundedBitmapDrawable, so the photo shows as a circle.
                Glide.with(mContext).load(imagepath)
                        .asBitmap().centerCrop().into(new BitmapImageViewTarget(holder.userPhoto) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        holder.userPhoto.setImageDrawable(circularBitmapDrawable);
                    }
                });
        }

        // The Admin role outranks invitation status: the label shows the role and the remove icon
        // is hidden even if the myid check above showed it, so this block must run after that
        // check.
        String rolltext= String.valueOf(mArrayList.get(position).getRoleName());
        if (rolltext.length()!=0&&rolltext!=null&&rolltext.equalsIgnoreCase("Admin")){
            holder.userroletext.setText(mArrayList.get(position).getRoleName());
            holder.userroletext.setVisibility(View.VISIBLE);
            holder.imageremoveparticipant.setVisibility(View.GONE);
        } else {
            // Statuses are matched ignoring case: Pending is shown in the label's current color,
            // Rejected and Deleted in red, and any other value hides the label.
            String invitation = String.valueOf(mArrayList.get(position).getInvitationStatus());
            if (invitation.equalsIgnoreCase("Pending")){
                holder.userroletext.setText(mArrayList.get(position).getInvitationStatus());
                holder.userroletext.setVisibility(View.VISIBLE);
            }else if (invitation.equalsIgnoreCase("Rejected")){
                holder.userroletext.setText(mArrayList.get(position).getInvitationStatus());
                holder.userroletext.setVisibility(View.VISIBLE);
                holder.userroletext.setTextColor(Color.parseColor("#FF0000"));
            }else if (invitation.equalsIgnoreCase("Deleted")){
                holder.userroletext.setText(mArrayList.get(position).getInvitationStatus());
                holder.userroletext.setVisibility(View.VISIBLE);
                holder.userroletext.setTextColor(Color.parseColor("#FF0000"));
            }else {
                holder.userroletext.setText("");
                holder.userroletext.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The item id is the position, so it names a slot in the list rather than a particular
     * participant.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return mArrayList.size();
    }


}
