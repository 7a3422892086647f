/*
 * A RecyclerView adapter that lists scheduler events as cards showing a name, date and time, and
 * description. addAll replaces the adapter's own list and redraws it. Each holder's view button
 * passes the event at its current position to the IItemClick callback given to the constructor.
 */
package mycc.cic.jbcconnect.Calendar.NewChanges;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mycc.cic.jbcconnect.Models.SchedulerEvent;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.databinding.AdapterEventBinding;
import mycc.cic.jbcconnect.utils.Common;

public class RemindersAdapter extends RecyclerView.Adapter<RemindersAdapter.ViewHolder> {

    /**
     * The adapter owns this list. addAll copies element references into it, so changes to the
     * caller's list later do not show up here.
     */
    private List<SchedulerEvent> remindersList = new ArrayList<>();

    private Context context;
    private IItemClick iItemClick;

    public RemindersAdapter(Context context, IItemClick iItemClick) {
        this.context = context;
        this.iItemClick = iItemClick;
    }


    /**
     * Clearing before adding makes this a full replace, not an append. Calling it twice with the
     * same list does not duplicate rows.
     */
    public void addAll(List<SchedulerEvent> remindersList) {
        this.remindersList.clear();
        this.remindersList.addAll(remindersList);
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.adapter_event, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private AdapterEventBinding binding;

        public ViewHolder(View itemView) {
            super(itemView);
            // bind returns the generated binding for adapter_event. Only btnview gets a click
            // listener, so other taps on the card do nothing.
            binding = DataBindingUtil.bind(itemView);
            binding.btnview.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // NO_POSITION appears while the holder's position is not settled, and the guard keeps
            // remindersList.get from being called with it.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            // Only the view action is sent from this holder. The edit and delete callbacks are not
            // called by this class.
            if (v.getId() == R.id.btnview) {
                iItemClick.onViewClick(remindersList.get(position));
            }
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        SchedulerEvent event = remindersList.get(position);
        holder.binding.txteventname.setText(event.name);

        // "--" stands in when there is no start date. Otherwise the date is converted from
        // Common.selDateFormat_2 to Common.reminderFormat.
        String startDate = "--";
        if (event.startdate != null && event.startdate.length() > 0) {
            startDate = Common.changeDateFormat(event.startdate, Common.selDateFormat_2, Common.reminderFormat);
        }
        holder.binding.txteventdate.setText(startDate);
        // The time is appended after a space only when it is present. A missing date with a start
        // time therefore shows as "--" followed by the time.
        if (event.starttime != null && event.starttime.length() > 0)
            holder.binding.txteventdate.setText(startDate + " " + event.starttime);

        // Only the first event is marked as featured
        if (position != 0) {
            // Visibility is set in both branches because holders are recycled. A holder that once
            // showed row 0 would otherwise keep its featured label.
            holder.binding.txtfeatured.setVisibility(View.GONE);
        } else {
            holder.binding.txtfeatured.setVisibility(View.VISIBLE);
        }

        if (event.description != null && event.description.length() > 0)
            holder.binding.txteventdesp.setText(event.description);
        else
            holder.binding.txteventdesp.setText("");

    }


    @Override
    public int getItemCount() {
        return remindersList.size();
    }


    public interface IItemClick {
        void onViewClick(SchedulerEvent reminders);

        void onEditClick(SchedulerEvent reminders);

        void onDeleteClick(SchedulerEvent reminders);
    }
}
