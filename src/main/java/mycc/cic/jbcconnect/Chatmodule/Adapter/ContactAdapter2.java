/*
 * Adapts contact rows for a RecyclerView, making a row visible when its group number is 7 or
 * equals the group passed to the constructor, and shrinking all others to nothing. Visible rows
 * show the name with its first letter capitalized, a circular photo loaded through Glide or a
 * placeholder, and an optional checkbox. Ticking or clearing that checkbox rebuilds the row with
 * the new flag and stores it in a fragment's static list, the shown list and the full list.
 * getFilter narrows the shown list to rows whose name contains the query. The row list lives in a
 * static field, so all instances and the nested ViewHolder share the most recently assigned list.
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

public class ContactAdapter2 extends SelectableAdapter<ContactAdapter2.ViewHolder> implements Filterable {
    /**
     * Static and so common to every instance; the static ViewHolder reads it to resolve clicks. It
     * starts as the same object as addressListFiltered and stays so until a filter with text runs.
     */
    private static List<Contactlistshort> mArrayList;
    private ViewHolder.ClickListener clickListener;
    private Context mContext;
    /**
     * Checkboxes are hidden when this contains Single_chat.
     */
    private String contactshowname = "Single_chat";
    /**
     * Compared with updategroup, ignoring case, to pick which fragment list takes checkbox
     * changes.
     */
    private String whichclass = "creategroup";
    /**
     * The unfiltered list: filtering reads from it, and checkbox changes write to it at normalval.
     */
    private List<Contactlistshort> addressListFiltered;
    /**
     * Last position setAnimation animated; -1 means none yet.
     */
    private int lastPosition = -1;
    /**
     * Group number a row must have to be shown, besides 7.
     */
    private int usertype=6;

    /**
     * The given list serves as both the shown and the full list until filtering replaces the shown
     * one.
     */
    public ContactAdapter2(Context mContext, List<Contactlistshort> arrayList, ViewHolder.ClickListener clickListener, String checkstring, int usertypes, String whichclasss) {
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
        // No parent is passed, so the row's size comes from onBindViewHolder, which sets layout
        // params on each bind.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_contactadapter, null);
        ViewHolder viewHolder = new ViewHolder(view, clickListener);
        return viewHolder;
    }

    /**
     * Binds position i of the shown list. Visibility, size and checkbox state are all set on the
     * visible path, because a holder keeps whatever an earlier bind left.
     */
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        String Firstletterfirstname = "";
        int which_group = mArrayList.get(i).getWhich_group();
        // Cleared first; only the old-member case below shows it again.
        viewHolder.userroletext.setVisibility(View.GONE);

        // Rows of group 7 are shown whatever usertype is.
        if(which_group == usertype || which_group == 7) {
            // Full size again, undoing the zero size that an earlier collapsed bind of this holder
            // may have set.
            viewHolder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            viewHolder.itemView.setVisibility(View.VISIBLE);
            if (contactshowname.contains("Single_chat"))
            {
                viewHolder.checkbox_visibility.setVisibility(View.GONE);
            }
            else
            {
                viewHolder.checkbox_visibility.setVisibility(View.VISIBLE);
            }

            // Capitalizes the first letter only: dan lee shows as Dan lee. The length check keeps
            // substring from failing on an empty name.
            Firstletterfirstname = String.valueOf(mArrayList.get(i).getName());
            if (Firstletterfirstname.length() != 0) {
                Firstletterfirstname = Firstletterfirstname.substring(0, 1).toUpperCase() + Firstletterfirstname.substring(1);
            }

            viewHolder.tvName.setText(Firstletterfirstname);

            // Null, empty or 0 image URLs use the placeholder instead.
            if (mArrayList.get(i).getimageurl() != null && mArrayList.get(i).getimageurl().length() != 0 && !mArrayList.get(i).getimageurl().equalsIgnoreCase("0")) {
                // Display a circular ImageView from an external url using Glide
                Glide.with(mContext)
                        .load(mArrayList.get(i).getimageurl())
                        .asBitmap().centerCrop()
                        .into(new BitmapImageViewTarget(viewHolder.userPhoto) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                // The loaded bitmap is wrapped in a circular RoundedBitmapDrawable
                                // before being set, instead of being shown square.
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                viewHolder.userPhoto.setImageDrawable(circularBitmapDrawable);
                            }

                        });

            }
            else {
                viewHolder.userPhoto.setImageResource(R.drawable.user_ibggqu);
            }

            // A selected row marked old (any case) is treated as an existing member: the checkbox
            // is hidden, overriding the choice above, and a label is shown. Otherwise the checkbox
            // mirrors the row's flag.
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

            // Replaces any listener from a previous bind; position i is captured now and read when
            // the box is tapped.
            viewHolder.checkbox_visibility.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // All fields are read so that the replacement row differs only in the selected
                    // flag.
                    String first_name = mArrayList.get(i).getfirstName();
                    String last_name = mArrayList.get(i).getlastName();
                    String userid = mArrayList.get(i).getuserid();
                    int val = mArrayList.get(i).getval();
                    String imageurl = mArrayList.get(i).getimageurl();
                    int whichgroup = mArrayList.get(i).getWhich_group();
                    String participantcondition = mArrayList.get(i).getParticipantcondition();
                    int normalval = mArrayList.get(i).getnormalval();
                    // The fragment list is updated at index val, the shown list at index i and
                    // the full list at index normalval. These must be valid indexes, or set() throws.
                    if (((CompoundButton) view).isChecked()) {
                        // isChecked already reflects the tap, so it gives the new state. Example:
                        // ticking a row with val 2 and normalval 9 at shown index 0 writes rows
                        // flagged true into the fragment list at 2, the shown list at 0 and the
                        // full list at 9.
                        if (whichclass.equalsIgnoreCase("updategroup"))
                            Contactlistupdatefragment.nameListupdate.set(val, new Contactlistshort(first_name, last_name, userid, true, val, imageurl, whichgroup, participantcondition, normalval));
                        else
                            Contactlistfragment.nameList.set(val, new Contactlistshort(first_name, last_name, userid, true, val, imageurl, whichgroup, participantcondition, normalval));
                        mArrayList.set(i, new Contactlistshort(first_name, last_name, userid, true, val, imageurl, whichgroup, participantcondition, normalval));
                        addressListFiltered.set(normalval, new Contactlistshort(first_name, last_name, userid, true, val, imageurl, whichgroup, participantcondition, normalval));
                    } else {
                        // Cleared: the same three writes with the flag false. While unfiltered,
                        // the shown and full lists are one object, so both of those writes go to
                        // it.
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
            // Collapsed rows still occupy a slot in getItemCount; zero-size params keep them from
            // taking space.
            viewHolder.itemView.setVisibility(View.GONE);
        }

    }


    /**
     * Size of the shown list, hidden rows included.
     */
    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

    /**
     * View holder for one contact row; taps become ClickListener calls. Being static, it uses the
     * outer class's static row list.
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
            // Ignores taps when there is no listener or when the position is unknown, which would
            // otherwise be an invalid index into the list.
            if(listener != null)
            {
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                // Reports the row's val, its slot in the fragment list, rather than the shown
                // position.
                int clickposition=mArrayList.get(getAdapterPosition()).getval();
                listener.onItemClicked(clickposition);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if(listener !=null) {
                // Passes the adapter position directly, not val.
                return listener.onItemLongClicked(getAdapterPosition());
            }
            return false;
        }


        /**
         * Implemented by the list's owner; this holder calls only onItemClicked and
         * onItemLongClicked.
         */
        public interface ClickListener {
            void onItemClicked(int position);
            boolean onItemLongClicked(int position);
            boolean onCreateOptionsMenu(Menu menu);
        }
    }


    /**
     * Animates only positions greater than any animated before, so each position animates at most
     * once.
     */
    private void setAnimation(View view, int position){
        if (position > lastPosition){

            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.slide_in_bottom));
            lastPosition = position;

        }
    }


    /**
     * The id is the position, so it changes when filtering moves a contact.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A distinct type per position keeps holders from being shared between positions in the
     * recycled pool.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * performFiltering runs on a background thread and publishResults on the UI thread, as
     * android.widget.Filter arranges.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<Contactlistshort> resultList;
                // An empty query hands back the full list object, making the shown and full lists
                // the same object again.
                if (charString.isEmpty()) {
                    resultList = addressListFiltered;
                } else {
                    List<Contactlistshort> filteredList = new ArrayList<>();
                    for (Contactlistshort row : addressListFiltered) {

                        // Lowercases both sides, so the query LE matches Lee and Alex.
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
                // Sets the static list, so every instance of this adapter now shows the result,
                // then rebinds all rows.
                mArrayList = (ArrayList<Contactlistshort>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

}
