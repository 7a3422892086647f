/*
 * Lists contacts for choosing chat participants and hides any row whose group code is not allowed.
 * It tracks the check state of each contact in several lists at once. mArrayList is static, so the
 * static ViewHolder can read it to turn a click into the contact's own val index. The adapter
 * constructor replaces it, so it always belongs to the latest adapter. A checkbox click rebuilds
 * the contact with the new state and writes it into the owning fragment's static list, the
 * displayed list and the full list, each at its own index. getFilter narrows mArrayList by name
 * while addressListFiltered keeps every row.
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
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.ArrayList;
import java.util.List;

import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.Chatmodule.Contactlistfragment;
import mycc.cic.jbcconnect.Chatmodule.Contactlistupdatefragment;
import mycc.cic.jbcconnect.Chatmodule.Modelpkg.Contactlistshort;

public class ContactAdapter extends SelectableAdapter<ContactAdapter.ViewHolder> implements Filterable {

    /**
     * Static so ViewHolder.onClick can reach it; it is the displayed list and is replaced by each
     * filter result.
     */
    private static List<Contactlistshort> mArrayList;
    private Context mContext;
    private int lastPosition = -1;
    private ViewHolder.ClickListener clickListener;
    /**
     * Any value containing "Single_chat" hides the checkboxes; the constructor overwrites this
     * default along with whichclass and usertype.
     */
    private String contactshowname = "Single_chat";
    /**
     * Full contact list from the constructor, indexed by each contact's normalval; filtering reads
     * it but never replaces it.
     */
    private List<Contactlistshort> addressListFiltered;
    /**
     * "updategroup", ignoring case, sends checkbox changes to
     * Contactlistupdatefragment.nameListupdate; any other value sends them to
     * Contactlistfragment.nameList.
     */
    private String whichclass = "creategroup";
    private int usertype = 6;

    public ContactAdapter(Context mContext, List<Contactlistshort> alRestaurant, ViewHolder.ClickListener ClickListener,
                          String whichname, int usertype, String whichclass) {
        mArrayList = alRestaurant;
        this.mContext = mContext;
        clickListener = ClickListener;
        contactshowname = whichname;
        this.addressListFiltered = alRestaurant;
        this.usertype = usertype;
        this.whichclass = whichclass;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            View.OnLongClickListener {

        public TextView tvName, userroletext;
        public ImageView userPhoto;
        public CheckBox checkbox_visibility;
        private ClickListener listener;

        public ViewHolder(View itemView, ClickListener listener) {
            super(itemView);
            this.listener = listener;
            checkbox_visibility = (CheckBox) itemView.findViewById(R.id.checkbox_visibility);
            tvName = (TextView) itemView.findViewById(R.id.tv_user_name);
            userroletext = (TextView) itemView.findViewById(R.id.userroletext);
            userPhoto = (ImageView) itemView.findViewById(R.id.iv_user_photo);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // Clicks that arrive while the holder has no adapter position, for example during
                // a data change, are ignored so the list is not read at index -1.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                // The listener gets the contact's val and not the row position, so a click in a
                // filtered list still points at the right entry in the fragment list.
                int positionpp = mArrayList.get(getAdapterPosition()).getval();
                listener.onItemClicked(positionpp);
            }

        }

        @Override
        public boolean onLongClick(View v) {
            // Unlike onClick, the long click reports the raw adapter position, and returns false
            // when no listener is set.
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
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_contactadapter, null);
        return new ViewHolder(view, clickListener);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        int whichgr = mArrayList.get(position).getWhich_group();
        // Reset on every bind because holders are recycled; only the "already a member" case below
        // shows it again.
        holder.userroletext.setVisibility(View.GONE);
        // A row is shown only if its group code equals usertype or is 6, 10 or 35; any other row
        // is collapsed to zero size and hidden in the else branch.
        if (whichgr == usertype || whichgr == 6 ||  whichgr == 10 ||  whichgr == 35) {

            if (contactshowname.contains("Single_chat")) {
                holder.checkbox_visibility.setVisibility(View.GONE);
            } else {
                holder.checkbox_visibility.setVisibility(View.VISIBLE);
            }
            // A holder hidden by an earlier bind gets WRAP_CONTENT layout params back and is made
            // visible before it is reused for an allowed row.
            if (holder.itemView.getVisibility() != View.VISIBLE) {
                holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                holder.itemView.setVisibility(View.VISIBLE);
            }
            String type = String.valueOf(mArrayList.get(position).getName());
            if (type.length() != 0) {
                // Upper-cases the first letter when the name is non-empty; a null name shows as
                // "Null" because String.valueOf turns it into "null".
                type = type.substring(0, 1).toUpperCase() + type.substring(1);
            }

            holder.tvName.setText(type);


            String userimageurl = mArrayList.get(position).getimageurl();
            // Null, empty and "0" image values fall back to the default drawable; any other value
            // is loaded and shown as a circular bitmap.
            if (userimageurl != null && userimageurl.length() != 0 && !userimageurl.equalsIgnoreCase("0")) {
                Glide.with(mContext).load(mArrayList.get(position).getimageurl()).asBitmap().centerCrop().into(new BitmapImageViewTarget(holder.userPhoto) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        holder.userPhoto.setImageDrawable(circularBitmapDrawable);
                    }
                });
            } else {
                holder.userPhoto.setImageResource(R.drawable.user_ibggqu);
            }

            boolean chkchk = mArrayList.get(position).getcheckvalue();
            if (chkchk) {
                // A checked contact marked "old" is an existing member: its checkbox is hidden and
                // the role text says so, so it cannot be unchecked here.
                String pcondion = mArrayList.get(position).getParticipantcondition();
                if (pcondion.equalsIgnoreCase("old")) {
                    holder.checkbox_visibility.setVisibility(View.GONE);
                    holder.userroletext.setVisibility(View.VISIBLE);
                    holder.userroletext.setText("Already a member");
                } else {
                    holder.checkbox_visibility.setChecked(true);
                }
            } else {
                holder.checkbox_visibility.setChecked(false);
            }

            holder.checkbox_visibility.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // All fields are read from the contact at the position captured when the row
                    // was bound.
                    String fname = mArrayList.get(position).getfirstName();
                    String lname = mArrayList.get(position).getlastName();
                    String userid = mArrayList.get(position).getuserid();
                    int val = mArrayList.get(position).getval();
                    String imageurl = mArrayList.get(position).getimageurl();
                    int whichgroup = mArrayList.get(position).getWhich_group();
                    String pcondition = mArrayList.get(position).getParticipantcondition();
                    int normalval = mArrayList.get(position).getnormalval();
                    if (((CompoundButton) v).isChecked()) {
                        if (whichclass.equalsIgnoreCase("updategroup")) {
                            // val is the contact's index in the fragment's list, so only that
                            // entry is replaced with a copy carrying the new checked state.
                            Contactlistupdatefragment.nameListupdate.set(val, new Contactlistshort(fname, lname, userid, true, val, imageurl, whichgroup, pcondition, normalval));
                        } else {
                            Contactlistfragment.nameList.set(val, new Contactlistshort(fname, lname, userid, true, val, imageurl, whichgroup, pcondition, normalval));
                        }

                        // The displayed list is updated at the row position and the full list at
                        // normalval; for example, a filtered row at position 0 with normalval 5
                        // updates mArrayList[0] and addressListFiltered[5]. With no filter both
                        // names can point to the same list object.
                        mArrayList.set(position, new Contactlistshort(fname, lname, userid, true, val, imageurl, whichgroup, pcondition, normalval));
                        addressListFiltered.set(normalval, new Contactlistshort(fname, lname, userid, true, val, imageurl, whichgroup, pcondition, normalval));
                    } else {
                        if (whichclass.equalsIgnoreCase("updategroup")) {
                            Contactlistupdatefragment.nameListupdate.set(val, new Contactlistshort(fname, lname, userid, false, val, imageurl, whichgroup, pcondition, normalval));
                        } else {
                            Contactlistfragment.nameList.set(val, new Contactlistshort(fname, lname, userid, false, val, imageurl, whichgroup, pcondition, normalval));
                        }

                        mArrayList.set(position, new Contactlistshort(fname, lname, userid, false, val, imageurl, whichgroup, pcondition, normalval));
                        addressListFiltered.set(normalval, new Contactlistshort(fname, lname, userid, false, val, imageurl, whichgroup, pcondition, normalval));
                    }
                }
            });
        } else {
            // Zero-size params plus GONE keep the row in the adapter count without taking up
            // space.
            holder.itemView.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
            holder.itemView.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position gets its own view type, so a holder is reused only for the same position;
     * onCreateViewHolder ignores the type.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_bottom);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    @Override
    public Filter getFilter() {

        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                String charString = charSequence.toString();
                List<Contactlistshort> resultList;
                // An empty query restores the full list; otherwise names containing the query,
                // ignoring case, are kept in order.
                if (charString.isEmpty()) {
                    resultList = addressListFiltered;
                } else {
                    List<Contactlistshort> filteredList = new ArrayList<>();
                    for (Contactlistshort row : addressListFiltered) {

                        // name match condition
                        if (row.getName().toLowerCase().contains(charString.toLowerCase())) {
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
                // The result is cast to ArrayList and stored in the static field, which
                // ViewHolder.onClick also reads; notifyDataSetChanged then rebinds every row.
                mArrayList = (ArrayList<Contactlistshort>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
