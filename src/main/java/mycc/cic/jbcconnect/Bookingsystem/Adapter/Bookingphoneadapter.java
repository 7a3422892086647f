/*
 * Lists contacts with a checkbox each and lets the user narrow them by name while keeping
 * selections. Two list references are kept: addressListFiltered stays the full list, while
 * addressBooks1 is what the rows show and is swapped by the filter. Ticking a box writes a rebuilt
 * entry into the shown list at the row position and into the full list at the entry's own stored
 * index. A choice made in a filtered view therefore survives clearing the query. Filter results
 * also toggle a static no-match text on Updatebooking.
 */
package mycc.cic.jbcconnect.Bookingsystem.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.ArrayList;
import java.util.List;

import mycc.cic.jbcconnect.Bookingsystem.Model.Phonename;
import mycc.cic.jbcconnect.Bookingsystem.Updatebooking;
import mycc.cic.jbcconnect.R;

public class Bookingphoneadapter extends RecyclerView.Adapter<Bookingphoneadapter.progam> implements Filterable {
    // Full, unfiltered list; addressBooks1 holds the currently shown (possibly filtered) entries
    private List<Phonename> addressListFiltered;
   List<Phonename> addressBooks1;
    Context context;


   /**
    * Both fields start as the same list object, so before any filtering the two writes in the
    * click handler hit the same element.
    */
   public Bookingphoneadapter(Context context, List<Phonename> addressBooks1) {
        this.context = context;
        this.addressBooks1 = addressBooks1;
        this.addressListFiltered = addressBooks1;
    }

    @Override
    public progam onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_contactadapter, parent, false);
        progam pro = new progam(view);

        return pro;
    }

    @Override
    public void onBindViewHolder(progam holder, int position) {
        try {

            // A missing, empty or literal "null" name is shown as "N/A".
            String name= addressBooks1.get(position).getName();
            String value;
            if (name !=null && name.length() >0 && !name.equals("null")) {
                value = name;
            } else {
                value = "N/A";
            }

            holder.usernametext.setText(value);

            holder.checkBoxcontact.setVisibility(View.VISIBLE);

            // The checkbox is set explicitly in both branches, because a recycled holder would
            // otherwise keep the state of the row it showed before.
            if (addressBooks1.get(position).getcheckvalue()){
                holder.checkBoxcontact.setChecked(true);
            }else {
                holder.checkBoxcontact.setChecked(false);
            }

            final String image=addressBooks1.get(position).getimageurl();

            // Only a non-empty URL other than "0" is loaded. Otherwise the default avatar is shown.
            if (image!=null&& image.length()!=0 && !image.equalsIgnoreCase("0")) {

                // The image is loaded as a bitmap and center-cropped. setResource then wraps it in
                // a circular drawable instead of setting the plain bitmap.
                Glide.with(this.context).load(image)
                        .asBitmap()
                        .centerCrop().into(new BitmapImageViewTarget(holder.iv_user_photo) {
                    @Override
                    protected void setResource(Bitmap resourceb) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resourceb);
                        circularBitmapDrawable.setCircular(true);
                        holder.iv_user_photo.setImageDrawable(circularBitmapDrawable);
                    }
                });

            } else {
                // Clearing the view cancels any load still pending for a recycled holder, so an
                // earlier row's photo cannot land on top of the default avatar.
                Glide.clear(holder.iv_user_photo);
                holder.iv_user_photo.setImageResource(R.drawable.user_ibggqu);
            }

            // A new listener is set on every bind, so it reads the entry at the position this
            // holder was last bound to.
            holder.checkBoxcontact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String firstnames=   addressBooks1.get(position).getfirstName();
                    String lastnames= addressBooks1.get(position).getlastName();
                    String useridss=addressBooks1.get(position).getuserid();
                    int valo=  addressBooks1.get(position).getval();
                    String imageies=addressBooks1.get(position).getimageurl();
                    boolean checvalue=addressBooks1.get(position).getoldcheckvalue();

                    // valo is the entry's index in the unfiltered list
                    if (((CompoundButton)v).isChecked()){

                        // The checkbox state after the click becomes the boolean fourth argument.
                        // Every other field, including the old-check value, is copied from the
                        // current entry.
                        addressBooks1.set(position,new Phonename(firstnames,lastnames,useridss,true,valo,imageies,checvalue));
                        addressListFiltered.set(valo,new Phonename(firstnames,lastnames,useridss,true,valo,imageies,checvalue));

                    }else {

                        addressBooks1.set(position,new Phonename(firstnames,lastnames,useridss,false,valo,imageies,checvalue));
                        addressListFiltered.set(valo,new Phonename(firstnames,lastnames,useridss,false,valo,imageies,checvalue));

                    }

                }
            });




        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return addressBooks1.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<Phonename> resultList;
                // An empty query shows the full list again. Android's Filter calls
                // performFiltering on a worker thread, so addressBooks1 is only assigned in
                // publishResults.
                if (charString.isEmpty()) {
                    resultList = addressListFiltered;
                } else {
                    List<Phonename> filteredList = new ArrayList<>();

                    // Matching is a case-insensitive substring test on getName, so the query "an"
                    // matches both "Anna" and "Ryan".
                    for (Phonename row : addressListFiltered) {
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

                // The result replaces only the shown list. The full list is untouched, so later
                // queries search all contacts again.
                addressBooks1 = (ArrayList<Phonename>) filterResults.values;
                // An empty result shows the static no-match text on Updatebooking, and any hit
                // hides it again.
                if (addressBooks1.size() == 0) {

                    Updatebooking.notmatchtext.setVisibility(View.VISIBLE);
                    Updatebooking.notmatchtext.setText("No matches found");
                } else {

                    Updatebooking.notmatchtext.setVisibility(View.GONE);
                }
                // A full refresh is used because the shown list may have changed at any position.
                notifyDataSetChanged();
            }
        };

    }

    public class progam extends RecyclerView.ViewHolder {
        TextView usernametext;
        CheckBox checkBoxcontact;
        ImageView iv_user_photo;

        public progam(View itemView) {
            super(itemView);
            usernametext = (TextView) itemView.findViewById(R.id.tv_user_name);
            checkBoxcontact = (CheckBox) itemView.findViewById(R.id.checkbox_visibility);

            iv_user_photo = (ImageView) itemView.findViewById(R.id.iv_user_photo);
        }
    }
}
