/*
 * Shows a list of SchedulerEvent items in a RecyclerView, each row bound through ListviewBinding
 * to the listview layout. Callers replace, add or remove events through the adapter, and every
 * change redraws the whole list. onBindViewHolder fills one row from its event: theme colour read
 * from LocalStorage under "theme", title, timing message, client, date and time ranges,
 * description, participants, link buttons and a highlight for events whose updatedRequest flag is
 * set. Link buttons go through openurl, while taps on the row, left and right views go through
 * MyViewHolder to the IEventClick listener, and the row tap is refused for events with a pending
 * request.
 */
package mycc.cic.jbcconnect.Calendar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.Models.SchedulerEvent;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.databinding.ListviewBinding;
import mycc.cic.jbcconnect.utils.Common;
import mycc.cic.jbcconnect.utils.LocalStorage;

public class CalenderAdapter extends RecyclerView.Adapter<CalenderAdapter.MyViewHolder> {


    /**
     * Owned by the adapter: addAll copies the given elements in, so later changes to the caller's
     * list do not reach it.
     */
    private List<SchedulerEvent> eventsList = new ArrayList<>();
    private Context context;
    private IEventClick iEventClick;
    /**
     * Fetched once in the constructor and read again on every bind, so a theme change shows on
     * rows as they are next bound.
     */
    LocalStorage localStorage;

    public CalenderAdapter(Context context, IEventClick iEventClick) {
        this.context = context;
        this.iEventClick = iEventClick;
        localStorage = LocalStorage.getInstance(context);
    }

    /**
     * Clears before adding, so repeated calls replace the list rather than append, and an empty
     * argument leaves no rows.
     */
    public void addAll(List<SchedulerEvent> eventsList) {
        this.eventsList.clear();
        this.eventsList.addAll(eventsList);
        notifyDataSetChanged();
    }

    /**
     * List.remove(Object) drops the first element equal to the argument; if none matches the list
     * is unchanged but the views are still refreshed.
     */
    public void removeEvent(SchedulerEvent schedulerEvent) {
        this.eventsList.remove(schedulerEvent);
        notifyDataSetChanged();
    }

    /**
     * Appends at the end, so the new event becomes the last row.
     */
    public void addEvent(SchedulerEvent schedulerEvent) {
        this.eventsList.add(schedulerEvent);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        final SchedulerEvent beanClass = eventsList.get(position);


        // The stored theme must be a string Color.parseColor accepts, such as #RRGGBB; an empty
        // value skips tinting and the buttons keep their layout colours.
        if (localStorage.getString("theme", "") != null && localStorage.getString("theme", "").length() > 0) {

            holder.binding.btnlink1.getBackground().setColorFilter(Color.parseColor(localStorage.getString("theme", "")), android.graphics.PorterDuff.Mode.SRC_ATOP);
            holder.binding.btnlink2.getBackground().setColorFilter(Color.parseColor(localStorage.getString("theme", "")), android.graphics.PorterDuff.Mode.SRC_ATOP);
            holder.binding.btnlink3.getBackground().setColorFilter(Color.parseColor(localStorage.getString("theme", "")), android.graphics.PorterDuff.Mode.SRC_ATOP);
            holder.binding.btnlink4.getBackground().setColorFilter(Color.parseColor(localStorage.getString("theme", "")), android.graphics.PorterDuff.Mode.SRC_ATOP);
            holder.binding.btnlink5.getBackground().setColorFilter(Color.parseColor(localStorage.getString("theme", "")), android.graphics.PorterDuff.Mode.SRC_ATOP);
            holder.binding.showmorebutton.setTextColor(Color.parseColor(localStorage.getString("theme", "")));
        }


        // Holders are recycled and may still show buttons from an earlier row, so all five start
        // hidden; later in this method only btnlink1 can be made visible again.
        holder.binding.btnlink1.setVisibility(View.GONE);
        holder.binding.btnlink2.setVisibility(View.GONE);
        holder.binding.btnlink3.setVisibility(View.GONE);
        holder.binding.btnlink4.setVisibility(View.GONE);
        holder.binding.btnlink5.setVisibility(View.GONE);


        // Listeners are set on each bind so they capture this row's event; button n opens entry
        // n-1 of the comma-separated hyperLinks, so "a.com,b" gives "a.com" here.
        holder.binding.btnlink1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (beanClass.hyperLinks == null)
                    return;
                String tasklink = beanClass.hyperLinks.split(",")[0];
                openurl(tasklink);
            }
        });
        // Index 1 of the split; for "a.com,b" this opens "b", and the buttons below take indexes 2
        // to 4 the same way.
        holder.binding.btnlink2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String tasklink = beanClass.hyperLinks.split(",")[1];
                openurl(tasklink);
            }
        });
        holder.binding.btnlink3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String tasklink = beanClass.hyperLinks.split(",")[2];
                openurl(tasklink);
            }
        });
        holder.binding.btnlink4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String tasklink = beanClass.hyperLinks.split(",")[3];
                openurl(tasklink);
            }
        });
        holder.binding.btnlink5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String tasklink = beanClass.hyperLinks.split(",")[4];
                openurl(tasklink);
            }
        });


        Glide.with(context)
                .load(beanClass.imgurl.replace("http://","https://")).into(holder.binding.banar1);


        // Both a real null and the literal text "null" count as missing and show "Untitled"; Order
        // events replace this title further down.
        if (beanClass.name != null && !"null".equals(beanClass.name)) {
            holder.binding.title.setText(beanClass.name);
        } else {
            holder.binding.title.setText("Untitled");
        }
        // Title text takes the theme colour; the Order title set later keeps it because only the
        // text changes.
        if (localStorage.getString("theme", "") != null && localStorage.getString("theme", "").length() > 0)
            holder.binding.title.setTextColor(Color.parseColor(localStorage.getString("theme", "")));

        // time duration for visitors
        if (beanClass.taskTimeingMsg != null && !"null".equals(beanClass.taskTimeingMsg) && !beanClass.taskTimeingMsg.isEmpty()) {
            // Shown only when present, not "null" and not empty; otherwise cleared and hidden so a
            // recycled row keeps no old message.
            holder.binding.taskTimeingtitle.setText(beanClass.taskTimeingMsg);
            holder.binding.taskTimeingtitle.setVisibility(View.VISIBLE);
        } else {
            holder.binding.taskTimeingtitle.setText("");
            holder.binding.taskTimeingtitle.setVisibility(View.GONE);
        }

        // client details in agenda view
        if (beanClass.clientName != null && !"null".equals(beanClass.clientName) && String.valueOf(beanClass.clientName).length() != 0) {
            // Same rule as the timing message: the client block appears only for a real,
            // non-"null", non-empty name.
            holder.binding.layclient.setVisibility(View.VISIBLE);
            holder.binding.clienttext.setText(String.valueOf(beanClass.clientName));
        } else {

            holder.binding.clienttext.setText("");
            holder.binding.layclient.setVisibility(View.GONE);
        }

        // DateFormat.parse reads from the start of the string and ignores trailing text, so a
        // value with a time after the yyyy-MM-dd part still parses; text that does not begin with
        // a date, including "null", goes to the catch.
        if(beanClass.startdate!=null)
        {
            try {

                // Only the date pattern is used here; output goes through Common.selDateFormat_2.
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
                Date d1 = f.parse(beanClass.startdate);

                // Order events show only the start date; other events show "start - end" when
                // enddate is non-null and just the start otherwise.
                if(beanClass.description!=null && beanClass.description.contains("Order"))
                {
                    if(beanClass.startdate.contentEquals("null"))
                        holder.binding.tvDate.setText("N/A");
                    else
                        holder.binding.tvDate.setText(Common.selDateFormat_2.format(d1));
                }
                else if(beanClass.enddate!=null)
                {
                    // A non-null enddate that does not parse throws here, so the whole row falls
                    // back to the raw strings in the catch.
                    Date d2 = f.parse(beanClass.enddate);
                    holder.binding.tvDate.setText(Common.selDateFormat_2.format(d1) + " - " + Common.selDateFormat_2.format(d2));
                }
                else
                    holder.binding.tvDate.setText(Common.selDateFormat_2.format(d1));
            }
            catch (ParseException r)
            {
                // unparseable dates are shown as received
                if(beanClass.description!=null && beanClass.description.contains("Order") && beanClass.startdate.contentEquals("null"))
                    holder.binding.tvDate.setText("N/A");
                else if(beanClass.enddate!=null)
                {
                    // Unparsed values are shown as received, with equal start and end collapsed to
                    // one value so the date is not shown twice.
                    if (beanClass.startdate.contentEquals(beanClass.enddate))
                        holder.binding.tvDate.setText(beanClass.startdate);
                    else
                        holder.binding.tvDate.setText(beanClass.startdate  + " - " + beanClass.enddate);
                }
                else
                    holder.binding.tvDate.setText(beanClass.startdate);
            }

        }
        else
        {
            // No start date at all shows "N/A", whatever the end date is.
            holder.binding.tvDate.setText("N/A");
        }
        // Times are shown as the raw strings, never parsed; "null" text means missing.
        if(beanClass.starttime!=null)
        {
            // Order events show only the start time, or "N/A" for "null".
            if(beanClass.description!=null && beanClass.description.contains("Order"))
            {
                if(beanClass.starttime.contentEquals("null"))
                    holder.binding.tvTime.setText("N/A");
                else
                    holder.binding.tvTime.setText(beanClass.starttime);
            }
            else
            {
                if (beanClass.starttime.contentEquals("null"))
                {
                    holder.binding.tvTime.setText("N/A");
                }
                else
                {
                    // The clock icon and time are made visible only on this branch; the "N/A"
                    // branches leave their visibility as the recycled view had it.
                    holder.binding.ivClock.setVisibility(View.VISIBLE);
                    holder.binding.tvTime.setVisibility(View.VISIBLE);
                    // The end time is appended only when it is non-null, not "null" and non-empty,
                    // giving "start - end"; otherwise only the start is shown.
                    if(beanClass.endtime!=null)
                    {
                        if(beanClass.endtime.contentEquals("null"))
                            holder.binding.tvTime.setText(beanClass.starttime );
                        else if(beanClass.endtime.length()>0)
                            holder.binding.tvTime.setText(beanClass.starttime + " - " + beanClass.endtime);
                        else
                            holder.binding.tvTime.setText(beanClass.starttime );
                    }
                    else
                        holder.binding.tvTime.setText(beanClass.starttime );

                }
            }


        }
        else
        {
            holder.binding.tvTime.setText("N/A");
        }
        // Runs after the title block above so Order events get the "Concierge - " prefix, or
        // "Concierge - Untitled" when the name is missing.
        if(beanClass.description!=null && beanClass.description.contains("Order"))
        {
            if (beanClass.name != null && !"null".equals(beanClass.name))
            {
                holder.binding.title.setText("Concierge - " + beanClass.name);
            } else
            {
                holder.binding.title.setText("Concierge - Untitled");
            }
        }

        // The EventManagement marker is removed after trimming, so "EventManagement Party "
        // becomes " Party"; when description is empty "No Description" is set but laydescription
        // visibility is not changed.
        if (beanClass.description != null && beanClass.description.length() > 0) {
            holder.binding.laydescription.setVisibility(View.VISIBLE);
            holder.binding.task.setText(beanClass.description);
            if(beanClass.description.contains("EventManagement"))
            {
                holder.binding.task.setText(beanClass.description.trim().replace("EventManagement",""));
            }
        } else {
            holder.binding.task.setText("No Description");
        }

        // String.valueOf turns a null userName into "null", so a null value and the literal text
        // "null" both hide the participants block.
        String participants = String.valueOf(beanClass.userName);
        if ((!participants.equalsIgnoreCase("null") && participants.length() > 0)) {
            try {
                // Strips leading whitespace only, so "  A, B" becomes "A, B".
                participants = participants.replaceFirst("^\\s*", "");
                holder.binding.ladyparticipants.setVisibility(View.VISIBLE);
                holder.binding.taskparticipants.setText(participants);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            holder.binding.ladyparticipants.setVisibility(View.GONE);
        }


        // The toggle reads the button's current text to decide its state: "Show more..." switches
        // to "Show less..." and shows the full list, any other text switches back and cuts the
        // list to 25 characters, so a 30-character list shows its first 25.
        holder.binding.showmorebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String showMoreText = holder.binding.showmorebutton.getText().toString();
                String participants = String.valueOf(beanClass.userName);
                if (participants.length() != 0) {
                    participants = participants.replaceFirst("^\\s*", "");
                }

                if (showMoreText.equalsIgnoreCase("Show more...")) {
                    holder.binding.showmorebutton.setText("Show less...");
                    if (!participants.equalsIgnoreCase("null") && participants.length() > 0) {
                        holder.binding.taskparticipants.setText(participants);
                    }
                } else {
                    holder.binding.showmorebutton.setText("Show more...");
                    if (!participants.equalsIgnoreCase("null") && participants.length() > 0) {
                        if (participants.length() > 25) {
                            String smallStrings = participants.substring(0, 25);
                            holder.binding.taskparticipants.setText(smallStrings);
                        } else {
                            holder.binding.taskparticipants.setText(participants);
                        }

                    }
                }

            }
        });


        // Swiping is turned off both ways on every bind, so the left and right views handled in
        // MyViewHolder are not exposed by swiping from this method.
        holder.binding.es.setCanLeftSwipe(false);
        holder.binding.es.setCanRightSwipe(false);


        // Rows with a pending change request get the colorProcura background; others are reset to
        // transparent so recycled rows lose an old highlight.
        if (beanClass.updatedRequest) {
            holder.binding.llevent1.setBackgroundResource(R.color.colorProcura);
        } else {
            holder.binding.llevent1.setBackgroundResource(android.R.color.transparent);
        }
        if (beanClass.hyperLinks != null && !beanClass.hyperLinks.isEmpty()) {
            final String[] values = beanClass.hyperLinks.split(",");

        }
        // btnlink1 is the only link button this method shows: it carries weblinkTitle as its label
        // and opens the first hyperLinks entry when tapped.
        if (beanClass.weblinkTitle != null && beanClass.weblinkTitle.length() > 0) {
            holder.binding.btnlink1.setVisibility(View.VISIBLE);
            holder.binding.btnlink1.setText(beanClass.weblinkTitle);
            if (localStorage.getString("theme", "") != null && localStorage.getString("theme", "").length() > 0)
                holder.binding.btnlink1.getBackground().setColorFilter(Color.parseColor(localStorage.getString("theme", "")), android.graphics.PorterDuff.Mode.SRC_ATOP);
        } else {
            holder.binding.btnlink1.setVisibility(View.GONE);
        }

    }

    /**
     * Any text containing "http" anywhere is opened directly as a URI; anything else becomes a web
     * search query, URL-encoded so "event hall" is sent as "event+hall".
     */
    private void openurl(String tasklink) {

        // Any exception, such as no app being able to handle the intent, is caught and printed, so
        // a bad link never stops the list.
        try {

            if (tasklink.contains("http")) {

                Intent myIntent = new Intent(Intent.ACTION_VIEW);
                myIntent.setData(Uri.parse(tasklink));
                context.startActivity(myIntent);

            } else {
                // plain text is sent to a web search
                Uri uri = Uri.parse("https://www.google.com/search?q=" + URLEncoder.encode(tasklink, "UTF-8"));
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(i);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // Row count follows eventsList directly, so it matches what notifyDataSetChanged reports
        // after each change.
        return eventsList.size();
    }

    /**
     * Inner class so onClick can read the adapter's eventsList and iEventClick; one listener
     * serves the row and its left and right views.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ListviewBinding binding;

        public MyViewHolder(View view) {
            super(view);
            // Binds the already-inflated itemView, so the binding and the holder share the same
            // views for the holder's life.
            binding = DataBindingUtil.bind(itemView);
            binding.llEvent.setOnClickListener(this);
            binding.left.setOnClickListener(this);
            binding.right.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION appears when the item was removed or the layout is pending; returning
            // avoids calling get with -1.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION)
                return;
            // The pending-request flag only blocks the row tap, which shows a toast through
            // MainActivity.parent; edit and delete still reach the listener.
            boolean isRequested = eventsList.get(position).updatedRequest;
            switch (v.getId()) {
                case R.id.llEvent:
                    if (!isRequested) {
                        if (iEventClick != null)
                            iEventClick.onEventClick(eventsList.get(position));
                    } else
                        Common.showToast(MainActivity.parent, "Change Request Pending");
                    break;
                case R.id.left:
                    if (iEventClick != null)
                        iEventClick.onEventEditClick(eventsList.get(position));
                    break;
                case R.id.right:
                    if (iEventClick != null)
                        iEventClick.onEventDeleteClick(eventsList.get(position));
                    break;
            }
        }
    }

    /**
     * Callbacks the hosting screen supplies; the adapter checks for null before each call, so a
     * null listener just makes taps do nothing.
     */
    public interface IEventClick {
        void onEventClick(SchedulerEvent event);

        void onEventEditClick(SchedulerEvent event);

        void onEventDeleteClick(SchedulerEvent event);
    }
}
