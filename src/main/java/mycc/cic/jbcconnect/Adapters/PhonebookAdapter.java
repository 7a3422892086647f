/*
 * Lists phonebook contacts, each row showing a name, a mobile number and a checkbox that mirrors
 * the entry's check flag. addAll replaces the whole list and rebinds it. A tap on a row goes to
 * whatever OnItemClickListener was set through setOnItemClickListener. The listener is read at tap
 * time, so it can be set before or after data arrives. The adapter never changes an entry's check
 * flag itself.
 */
package mycc.cic.jbcconnect.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mycc.cic.jbcconnect.Models.Phonebook;
import mycc.cic.jbcconnect.R;

public class PhonebookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Phonebook> items = new ArrayList<>();

    private Context ctx;
    private OnItemClickListener mOnItemClickListener;

    /**
     * The listener may stay null; row taps are then ignored.
     */
    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public PhonebookAdapter(Context context) {
        ctx = context;
    }

    /**
     * Clears, then copies the entries, so the adapter never holds the caller's list.
     */
    public void addAll(List<Phonebook> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_people_chat, parent, false);
        return new OriginalViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof OriginalViewHolder) {
            final OriginalViewHolder viewHolder = (OriginalViewHolder) holder;
            final Phonebook t = items.get(position);
            viewHolder.name.setText(t.getName());
            viewHolder.description.setText(t.getMobileNumber());

            // The box is set explicitly in both cases because holders are recycled; otherwise a
            // tick left from a previous contact would persist.
            if (t.isCheck()) {
                viewHolder.chkContacts.setChecked(true);
            } else {
                viewHolder.chkContacts.setChecked(false);
            }

            // A fresh listener is attached on every bind and captures this bind's position. addAll
            // rebinds every row, which keeps that position in step with the list. The callback
            // receives the tapped view, the entry and its position.
            viewHolder.lyt_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, items.get(position), position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class OriginalViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView name;
        public TextView description;
        public View lyt_parent;
        public CheckBox chkContacts;

        /**
         * Each view is looked up once per holder, and every later bind reuses it.
         */
        public OriginalViewHolder(View v) {
            super(v);
            image = (ImageView) v.findViewById(R.id.image);
            name = (TextView) v.findViewById(R.id.name);
            description = (TextView) v.findViewById(R.id.txtdescription);
            lyt_parent = (View) v.findViewById(R.id.lyt_parent);
            chkContacts = (CheckBox) v.findViewById(R.id.chckphone);
        }
    }

    /**
     * Implemented by the screen that owns the list to react to row taps.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, Phonebook obj, int position);
    }
}
