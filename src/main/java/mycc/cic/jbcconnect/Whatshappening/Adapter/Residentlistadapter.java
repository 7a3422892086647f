/*
 * Shows a checkable list of names, writes each tick back into the shared flag list in Globalvalue,
 * and offers a text filter that narrows the list. Three parallel lists travel together: names,
 * checked flags and each name's index in the global lists, so entry i of one matches entry i of
 * the others. The constructor points both the shown lists and the source lists at the global
 * lists. The filter builds narrowed copies from the source lists and swaps them into the shown
 * lists. Binding and the item count read only the shown lists.
 */
package mycc.cic.jbcconnect.Whatshappening.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.Whatshappening.Globalvalue;
import mycc.cic.jbcconnect.utils.views.CustomTextView;

public class Residentlistadapter extends RecyclerView.Adapter<Residentlistadapter.progam> implements Filterable {
    Context context;
    /**
     * Source lists for filtering; they stay pointed at the global lists set in the constructor,
     * and only the shown lists below get replaced.
     */
    ArrayList<String> staffclientnamefliter = new ArrayList<>();
    ArrayList<Boolean> alredylocalfliter = new ArrayList<>();
    ArrayList<Integer> realpositionfliter = new ArrayList<>();

    /**
     * Shown lists that binding and getItemCount read; publishResults replaces them with each
     * filter result.
     */
    ArrayList<String> staffclientnamereal = new ArrayList<>();
    ArrayList<Boolean> alredylocalreal = new ArrayList<>();
    ArrayList<Integer> realpositionreal = new ArrayList<>();


    public Residentlistadapter(Context context) {
        this.context = context;

        // No copies are made: until the first filter result arrives, the shown lists and the
        // source lists are the very same objects as the global ones.
        this.staffclientnamereal = Globalvalue.staffclientname;

        this.alredylocalreal = Globalvalue.alredylocal;

        this.staffclientnamefliter = Globalvalue.staffclientname;

        this.alredylocalfliter = Globalvalue.alredylocal;
        this.realpositionreal =Globalvalue.realposition;
        this.realpositionfliter =Globalvalue.realposition;

    }

    @NonNull
    @Override
    public progam onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_contactadapter, parent, false);
        return new progam(view);
    }

    @Override
    public void onBindViewHolder(@NonNull progam holder, final int position) {
        try {
            holder.tv_user_name.setText(staffclientnamereal.get(position));
            // The checked state is set from the shown flag list on every bind, so a row never
            // keeps the tick it showed for another name.
            if (alredylocalreal.get(position)) {
                holder.checkbox_visibility.setChecked(true);
            } else {
                holder.checkbox_visibility.setChecked(false);
            }
         // Index into the global lists for this row; after filtering it can differ from position,
         // e.g. the second shown row may map to global index 2.
         final    int contactnamepostion= realpositionreal.get(position);
            // A click listener rather than a checked-change listener, so the setChecked calls
            // above write nothing back during binding.
            holder.checkbox_visibility.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (((CompoundButton) view).isChecked()) {
                        // The global flag is set at the global index and the shown list at the row
                        // index; unfiltered, both are the same list, and after filtering the
                        // second write keeps the narrowed copy in step until the next filter run.
                        Globalvalue.alredylocal.set(contactnamepostion, true);
                        alredylocalreal.set(position, true);

                    } else {
                        Globalvalue.alredylocal.set(contactnamepostion, false);
                        alredylocalreal.set(position, false);
                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return staffclientnamereal.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                ArrayList<String> namesresult;
                ArrayList<Boolean> flagsresult;
                ArrayList<Integer> positionsresult;
                // An empty query hands back the global lists themselves, so the shown lists alias
                // them again.
                if (charString.isEmpty()) {
                    namesresult = Globalvalue.staffclientname;
                    flagsresult = Globalvalue.alredylocal;
                     positionsresult =Globalvalue.realposition;
                } else {
                    ArrayList<String> filteredList = new ArrayList<>();
                    ArrayList<Boolean> alredylocalfliter = new ArrayList<>();
                    ArrayList<Integer> realpositionfliter = new ArrayList<>();
                    // Matching is a case-insensitive substring test; e.g. names Ann, Bob, Dana
                    // with query "AN" keep Ann and Dana, with the flags and global indexes from
                    // entries 0 and 2.
                    for (int i=0;i<staffclientnamefliter.size();i++) {
                        if (staffclientnamefliter.get(i).toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(staffclientnamefliter.get(i));
                            alredylocalfliter.add(Residentlistadapter.this.alredylocalfliter.get(i));
                            realpositionfliter.add(Residentlistadapter.this.realpositionfliter.get(i));
                        }
                    }
                    namesresult = filteredList;
                    flagsresult = alredylocalfliter;
                    positionsresult = realpositionfliter;

                }

                FilterResults filterResults = new FilterResults();
                // The three lists go out in one array ordered names, flags, indexes, and
                // publishResults unpacks them in that same order.
                filterResults.values = new Object[]{namesresult, flagsresult, positionsresult};
                return filterResults;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                Object[] lists = (Object[]) filterResults.values;
                staffclientnamereal = (ArrayList<String>) lists[0];
                alredylocalreal = (ArrayList<Boolean>) lists[1];
                realpositionreal = (ArrayList<Integer>) lists[2];
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class progam extends RecyclerView.ViewHolder {
        CustomTextView tv_user_name;
        ImageView iv_user_photo;
       public CheckBox checkbox_visibility;

        public progam(View itemView) {
            super(itemView);
            iv_user_photo = itemView.findViewById(R.id.iv_user_photo);
            iv_user_photo.setVisibility(View.GONE);
            checkbox_visibility =  itemView.findViewById(R.id.checkbox_visibility);
            checkbox_visibility.setVisibility(View.VISIBLE);
            tv_user_name = itemView.findViewById(R.id.tv_user_name);

        }
    }

    /**
     * Each position gets its own view type, so RecyclerView never reuses a holder between
     * different positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
