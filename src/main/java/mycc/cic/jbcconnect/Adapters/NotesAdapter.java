/*
 * Shows a list of customer notes in a RecyclerView. Each row is inflated from fragment_notes, and
 * binding fills its two text views from the Customernote at that position. The row count and
 * contents come from the caller's list, read each time RecyclerView asks.
 */
package mycc.cic.jbcconnect.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mycc.cic.jbcconnect.Models.Customernote;
import mycc.cic.jbcconnect.R;

/**
 * {@link RecyclerView.Adapter} that can display a {@link Customernote}: who wrote it and when, then the note.
 */
public class NotesAdapter extends RecyclerView.Adapter<NotesAdapter.ViewHolder> {

    private final List<Customernote> mValues;

    public NotesAdapter(List<Customernote> items) {
        // The list is kept by reference, not copied, so later changes by the caller show up on the
        // next bind.
        mValues = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_notes, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mItem = mValues.get(position);
        // Author and date are joined with a comma, so createdBy "Sam" and createdDate "Monday"
        // show as "Sam, Monday". A null field prints as the word "null".
        holder.mByView.setText(holder.mItem.createdBy + ", " + holder.mItem.createdDate);
        holder.mContentView.setText(holder.mItem.note);
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView mByView;
        public final TextView mContentView;
        public Customernote mItem;

        public ViewHolder(View view) {
            super(view);
            mByView = (TextView) view.findViewById(R.id.txtNoteBy);
            mContentView = (TextView) view.findViewById(R.id.txtNote);
        }
    }
}
