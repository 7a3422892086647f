/*
 * Binds a list of contact rows to a RecyclerView, showing only rows whose group number equals the
 * one given at construction and collapsing the rest to zero size. Each shown row gets a
 * capitalized name and a circular photo or a placeholder. Unless single chat mode is set, it also
 * gets a checkbox whose taps rewrite the row with a new selected flag in three lists: a static
 * list on one of two fragments, the shown list and the full list. A text filter swaps the shown
 * list for a name-matched subset of the full list. The row list is held in a static field, so
 * every instance of this adapter and its ViewHolder read whichever list was assigned last.
 */
package mycc.cic.jbcconnect.Chatmodule.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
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

public class ContactAdapter1 extends SelectableAdapter<ContactAdapter1.ViewHolder> implements Filterable {
    /**
     * Static, so it is shared by all instances and read by the static ViewHolder; constructing
     * another adapter replaces the list an earlier one shows. Until a non-empty filter runs it is
     * the same object as addressListFiltered.
     */
    private static List<Contactlistshort> mArrayList;
    private ViewHolder.ClickListener clickListener;
    private Context mContext;
    /**
     * Any value containing Single_chat hides the row checkboxes; anything else shows them.
     */
    private String contactshowname = "Single_chat";
    /**
     * Only updategroup, in any case, sends checkbox changes to the update fragment's list; any
     * other value sends them to the other fragment's list.
     */
    private String whichclass = "creategroup";
    /**
     * Holds the full unfiltered list: the filter searches it, and checkbox changes are written to
     * it at each row's normalval index.
     */
    private List<Contactlistshort> addressListFiltered;
    /**
     * Highest position animated so far by setAnimation; starting at -1 lets position 0 animate.
     */
    private int lastPosition = -1;
    /**
     * Rows are shown only when their group number equals this value.
     */
    private int usertype=6;

    /**
     * Stores the same list object as both the shown list and the full list, so before any
     * non-empty filter a write to one is seen in the other.
     */
    public ContactAdapter1(Context mContext, List<Contactlistshort> arrayList, ViewHolder.ClickListener clickListener, String checkstring, int usertypes, String whichclasss) {
        this.mArrayList = arrayList;
        this.mContext = mContext;
        this.clickListener = clickListener;
        this.contactshowname = checkstring;
        addressListFiltered = arrayList;
        usertype=usertypes;
        whichclass=whichclasss;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout root's own size attributes are not applied;
        // onBindViewHolder sets layout params on every bind instead.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_contactadapter, null);
        ViewHolder viewHolder = new ViewHolder(view, clickListener);
        return viewHolder;
    }

    /**
     * Shows or collapses the row at position i of the shown list, fills in its name, photo and
     * checkbox state, and attaches the checkbox listener. The listener captures i, so when tapped
     * it acts on the row at that position of the shown list.
     */
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        String Firstletterfirstname = "";
        int which_group = mArrayList.get(i).getWhich_group();
                // Reset on every bind so the member label from an earlier bind does not stay on a
                // reused holder.
                viewHolder.userroletext.setVisibility(View.GONE);

                    if(which_group == usertype) {
                        viewHolder.itemView.setVisibility(View.VISIBLE);
                        // Restores normal size, since a holder collapsed by the else branch may be
                        // bound again here after filtering changes what the position holds.
                        viewHolder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        if (contactshowname.contains("Single_chat"))
                        {
                            viewHolder.checkbox_visibility.setVisibility(View.GONE);
                        }
                        else
                        {
                            viewHolder.checkbox_visibility.setVisibility(View.VISIBLE);
                        }

                            // Only the first character is upper-cased and the rest stays as is, so
                            // anna smith becomes Anna smith. The length check leaves an empty name
                            // empty, because substring(0, 1) on an empty string would throw.
                            Firstletterfirstname = String.valueOf(mArrayList.get(i).getName());
                            if (Firstletterfirstname.length() != 0) {
                                Firstletterfirstname = Firstletterfirstname.substring(0, 1).toUpperCase() + Firstletterfirstname.substring(1);
                            }

                                viewHolder.tvName.setText(Firstletterfirstname);

                            // A null, empty or 0 (any case) URL falls back to the placeholder
                            // drawable.
                            if (mArrayList.get(i).getimageurl() != null && mArrayList.get(i).getimageurl().length() != 0 && !mArrayList.get(i).getimageurl().equalsIgnoreCase("0")) {
                                // Display a circular ImageView from an external url using Glide
                                Glide.with(mContext)
                                        .load(mArrayList.get(i).getimageurl())
                                        .asBitmap().centerCrop()
                                        .into(new BitmapImageViewTarget(viewHolder.userPhoto) {
                                            @Override
                                            protected void setResource(Bitmap resource) {
                                                // Replaces the default bitmap set with a circular
                                                // drawable built from the loaded bitmap.
                                                RoundedBitmapDrawable circularBitmapDrawable =
                                                        RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                                                circularBitmapDrawable.setCircular(true);
                                                viewHolder.userPhoto.setImageDrawable(circularBitmapDrawable);
                                            }

                                        });

                            } else {
                                viewHolder.userPhoto.setImageResource(R.drawable.user_ibggqu);
                            }

                            // A selected row of an old participant loses its checkbox and shows a
                            // member label instead. This runs after the visibility choice above,
                            // so it overrides it. For other rows only the checked state is synced,
                            // which a reused holder would otherwise keep from its last bind.
                            if (mArrayList.get(i).getcheckvalue()) {
                                if (mArrayList.get(i).getParticipantcondition().equalsIgnoreCase("old"))
                                {
                                    viewHolder.checkbox_visibility.setVisibility(View.GONE);
                                    viewHolder.userroletext.setVisibility(View.VISIBLE);
                                    viewHolder.userroletext.setText("Already a member");
                                }
                                else
                                {
                                    viewHolder.checkbox_visibility.setChecked(true);
                                }
                            } else {
                                viewHolder.checkbox_visibility.setChecked(false);
                            }

                            // setOnClickListener replaces any listener from an earlier bind, so
                            // the box acts only on the position bound last.
                            viewHolder.checkbox_visibility.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Copies every field of the row so that a new row with only
                                    // the selected flag changed can be built.
                                    String first_name = mArrayList.get(i).getfirstName();
                                    String last_name = mArrayList.get(i).getlastName();
                                    String userid = mArrayList.get(i).getuserid();
                                    int val = mArrayList.get(i).getval();
                                    String imageurl = mArrayList.get(i).getimageurl();
                                    int whichgroup = mArrayList.get(i).getWhich_group();
                                    String participantcondition = mArrayList.get(i).getParticipantcondition();
                                    int normalval = mArrayList.get(i).getnormalval();
                                    // Writes the new row to the fragment list at val, the shown
                                    // list at i and the full list at normalval. For example, a row
                                    // at shown index 0 with val 5 and normalval 12 updates index
                                    // 5, 0 and 12 of those lists. While unfiltered, the shown and
                                    // full lists are one object, so both writes land in it.
                                    if (((CompoundButton) view).isChecked()) {
                                        if (whichclass.equalsIgnoreCase("updategroup"))
                                            Contactlistupdatefragment.nameListupdate.set(val, new Contactlistshort(first_name, last_name, userid, true, val, imageurl, whichgroup, participantcondition, normalval));
                                        else
                                            Contactlistfragment.nameList.set(val, new Contactlistshort(first_name, last_name, userid, true, val, imageurl, whichgroup, participantcondition, normalval));
                                        mArrayList.set(i, new Contactlistshort(first_name, last_name, userid, true, val, imageurl, whichgroup, participantcondition, normalval));
                                        addressListFiltered.set(normalval, new Contactlistshort(first_name, last_name, userid, true, val, imageurl, whichgroup, participantcondition, normalval));
                                    } else {
                                        if (whichclass.equalsIgnoreCase("updategroup"))
                                            Contactlistupdatefragment.nameListupdate.set(val, new Contactlistshort(first_name, last_name, userid, false, val, imageurl, whichgroup, participantcondition, normalval));
                                        else
                                            Contactlistfragment.nameList.set(val, new Contactlistshort(first_name, last_name, userid, false, val, imageurl, whichgroup, participantcondition, normalval));
                                        mArrayList.set(i, new Contactlistshort(first_name, last_name, userid, false, val, imageurl, whichgroup, participantcondition, normalval));
                                        addressListFiltered.set(normalval, new Contactlistshort(first_name, last_name, userid, false, val, imageurl, whichgroup, participantcondition, normalval));
                                    }
                                }
                            });


                    }
                    else
                    {
                        // Hide rows that don't belong to the shown user type
                        viewHolder.itemView.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
                        // Zero size as well as GONE keeps the collapsed row from taking up space,
                        // though it still counts in getItemCount.
                        viewHolder.itemView.setVisibility(View.GONE);
                    }

    }


    /**
     * Counts every row in the shown list, including rows collapsed for another group.
     */
    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

    /**
     * Holds one row's views and forwards taps to the ClickListener. As a static class, it reaches
     * the outer class's static row list directly.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private ClickListener listener;
        public TextView tvName,userroletext;
        public ImageView userPhoto;
        public CheckBox checkbox_visibility;


        public ViewHolder(View view, ClickListener listener) {
            super(view);
            this.listener = listener;
            checkbox_visibility = view.findViewById(R.id.checkbox_visibility);
            tvName = itemView.findViewById(R.id.tv_user_name);
            userroletext = itemView.findViewById(R.id.userroletext);
            userPhoto = itemView.findViewById(R.id.iv_user_photo);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Nothing happens without a listener. NO_POSITION, returned when the holder's position
            // is not known, is skipped before the list is indexed.
            if(listener != null)
            {
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                // The listener gets the row's val, its index in the fragment list, not its
                // position on screen; after filtering these differ.
                int clickposition=mArrayList.get(getAdapterPosition()).getval();
                listener.onItemClicked(clickposition);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if(listener !=null) {
                // Unlike onClick, this passes the raw adapter position, not the row's val.
                return listener.onItemLongClicked(getAdapterPosition());
            }
            return false;
        }


        /**
         * Callbacks supplied by the owner of the list; this holder calls only the first two.
         */
        public interface ClickListener {
            void onItemClicked(int position);
            boolean onItemLongClicked(int position);
            boolean onCreateOptionsMenu(Menu menu);
        }
    }


    /**
     * Slides a row in only when its position is beyond every position animated before, so
     * scrolling back up does not replay it.
     */
    private void setAnimation(View view, int position){
        if (position > lastPosition){

            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.slide_in_bottom));
            lastPosition = position;

        }
    }


    /**
     * Uses the position as the id, so the id follows the position, not the contact.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position is its own view type, so RecyclerView reuses a holder only for the same
     * position; onCreateViewHolder ignores the type.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Returns a new filter on each call; matching runs on the Filter's worker thread and
     * publishResults on the main thread.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<Contactlistshort> resultList;
                // An empty query returns the full list itself, not a copy, so the shown and full
                // lists become one object again.
                if (charString.isEmpty()) {
                    resultList = addressListFiltered;
                } else {
                    List<Contactlistshort> filteredList = new ArrayList<>();
                    for (Contactlistshort row : addressListFiltered) {

                        // Case-insensitive substring match on the display name; the query an
                        // matches both Anna and Dan.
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
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Replaces the static shown list, which affects every instance, then redraws all
                // rows.
                mArrayList = (ArrayList<Contactlistshort>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

}
