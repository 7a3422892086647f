/*
 * A RecyclerView adapter that shows a list of items as tiles, each with an id and a content text,
 * and keeps one tile highlighted as selected. When a tile is clicked, its holder reports the item
 * to the listener, stores that position in the adapter's shared selectedPosition field and rebinds
 * the whole list. Each onBindViewHolder call then compares its position with that field to choose
 * the highlighted or plain look.
 */
package mycc.cic.jbcconnect.Calendar.NewChanges;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mycc.cic.jbcconnect.R;

/**
 * {@link RecyclerView.Adapter} that can display a {@link DummyContent.DummyItem}.
 */
public class MyItemRecyclerViewAdapter extends RecyclerView.Adapter<MyItemRecyclerViewAdapter.ViewHolder> {

    /**
     * The list is kept by reference rather than copied, so getItemCount and every bind read the
     * caller's current contents.
     */
    private final List<DummyContent.DummyItem> mValues;
    public OnListFragmentInteractionListener mListener;
    /**
     * -1 means no tile is selected: since positions start at 0, no row matches until the first
     * click sets a real position.
     */
    private int selectedPosition = -1;

    public MyItemRecyclerViewAdapter(List<DummyContent.DummyItem> items, OnListFragmentInteractionListener mListener) {
        mValues = items;
        this.mListener = mListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.mItem = mValues.get(position);
        holder.mIdView.setText(mValues.get(position).id);
        holder.mContentView.setText(mValues.get(position).content);
        // Both branches set every colour and the visibility because holders are reused. Without
        // the else branch, a holder bound earlier to the selected row would keep the highlight
        // when it shows another row.
        if (selectedPosition == position) {
            holder.linearLayout.setBackgroundResource(R.color.colorview);
            holder.mIdView.setTextColor(holder.mView.getResources().getColor(android.R.color.white));
            holder.mContentView.setTextColor(holder.mView.getResources().getColor(android.R.color.white));
            holder.txtAvail.setVisibility(View.VISIBLE);
            holder.txtAvail.setBackgroundResource(R.drawable.ic_rounded_white);
        } else {
            holder.linearLayout.setBackgroundResource(android.R.color.white);
            holder.mIdView.setTextColor(holder.mView.getResources().getColor(android.R.color.black));
            holder.mContentView.setTextColor(holder.mView.getResources().getColor(android.R.color.black));
            holder.txtAvail.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final View mView;
        public final TextView mIdView;
        public final TextView mContentView;
        public CardView cardView;
        LinearLayout linearLayout;
        public TextView txtAvail;
        public DummyContent.DummyItem mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mIdView = (TextView) view.findViewById(R.id.item_number);
            mContentView = (TextView) view.findViewById(R.id.content);
            cardView = view.findViewById(R.id.cardmain);
            linearLayout = view.findViewById(R.id.layout);
            // Clicks are taken on the inner layout, not the whole item view, so only taps on that
            // layout change the selection.
            linearLayout.setOnClickListener(this);
            txtAvail = (TextView) view.findViewById(R.id.txtavailable);

        }

        @Override
        public String toString() {
            return super.toString() + " '" + mContentView.getText() + "'";
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives NO_POSITION while the holder's position is not settled,
            // such as during a pending layout or after removal, so the click is ignored in that
            // case.
            int adapter_position = getAdapterPosition();
            if (adapter_position == RecyclerView.NO_POSITION) {
                return;
            }
            // The listener is told first. Then the selection is stored and the whole list is
            // rebound so the old tile loses its highlight. For example, clicking row 3 while row 1
            // is selected rebinds both, and only row 3 matches.
            mListener.onTileClick(mValues.get(adapter_position));
            selectedPosition = adapter_position;
            notifyDataSetChanged();
        }
    }

    public interface OnListFragmentInteractionListener {
        void onTileClick(DummyContent.DummyItem item);
    }
}
