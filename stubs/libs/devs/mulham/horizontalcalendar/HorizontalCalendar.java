// Stand-in for HorizontalCalendar (devs.mulham.horizontalcalendar 1.3.x), which no registry here serves: the members
// the app calls. It lays out one cell a day (month, day number, weekday and a dot per event) from the range's start
// to its end in the layout's HorizontalCalendarView, so many to a screen; today starts selected, and a tap on a cell
// or selectDate() selects that date, highlights it and tells the listener.
package devs.mulham.horizontalcalendar;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import devs.mulham.horizontalcalendar.model.CalendarEvent;
import devs.mulham.horizontalcalendar.utils.CalendarEventsPredicate;
import devs.mulham.horizontalcalendar.utils.HorizontalCalendarListener;

public class HorizontalCalendar {

    private final HorizontalCalendarView calendarView;
    private final Calendar startDate;
    private final int count;
    private final int datesOnScreen;
    private final SimpleDateFormat topFormat;
    private final CalendarEventsPredicate eventsPredicate;
    private HorizontalCalendarListener calendarListener;
    private int selectedPosition;

    private HorizontalCalendar(Builder b) {
        calendarView = b.rootView.findViewById(b.viewId);
        startDate = dayOf(b.startDate);
        count = daysBetween(startDate, dayOf(b.endDate)) + 1;
        datesOnScreen = b.datesOnScreen;
        topFormat = new SimpleDateFormat(b.topTextFormat, Locale.getDefault());
        eventsPredicate = b.eventsPredicate;
        selectedPosition = getPositionOfDate(Calendar.getInstance());
        calendarView.setAdapter(new DaysAdapter());
        calendarView.scrollToPosition(Math.max(0, selectedPosition - datesOnScreen / 2));
    }

    public void setCalendarListener(HorizontalCalendarListener calendarListener) {
        this.calendarListener = calendarListener;
    }

    /**
     * The immediate flag is ignored: this stub always selects the date and jumps straight to it,
     * whereas the library scrolls to it smoothly and selects it afterwards when immediate is
     * false.
     */
    public void selectDate(Calendar date, boolean immediate) {
        int position = getPositionOfDate(date);
        select(position);
        ((LinearLayoutManager) calendarView.getLayoutManager()).scrollToPositionWithOffset(
                Math.max(0, position - datesOnScreen / 2), 0);
    }

    public Calendar getDateAt(int position) {
        Calendar date = (Calendar) startDate.clone();
        date.add(Calendar.DATE, position);
        return date;
    }

    public int getPositionOfDate(Calendar date) {
        return Math.max(0, Math.min(count - 1, daysBetween(startDate, dayOf(date))));
    }

    private void select(int position) {
        int old = selectedPosition;
        selectedPosition = position;
        calendarView.getAdapter().notifyItemChanged(old);
        calendarView.getAdapter().notifyItemChanged(position);
        if (calendarListener != null) {
            calendarListener.onDateSelected(getDateAt(position), position);
        }
    }

    private static Calendar dayOf(Calendar c) {
        Calendar d = Calendar.getInstance();
        d.clear();
        d.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
        return d;
    }

    private static int daysBetween(Calendar from, Calendar to) {
        return (int) Math.round((to.getTimeInMillis() - from.getTimeInMillis()) / 86400000d);
    }

    private class DaysAdapter extends RecyclerView.Adapter<DayHolder> {

        @Override
        public DayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DayHolder(parent);
        }

        @Override
        public void onBindViewHolder(DayHolder holder, int position) {
            Calendar date = getDateAt(position);
            boolean selected = position == selectedPosition;
            // Only the top text's format can be configured here; the middle text is always the day
            // of the month and the bottom text the weekday, whereas the library sets them with
            // formatMiddleText and formatBottomText.
            holder.top.setText(topFormat.format(date.getTime()));
            holder.middle.setText(String.valueOf(date.get(Calendar.DAY_OF_MONTH)));
            holder.bottom.setText(new SimpleDateFormat("EEE", Locale.getDefault()).format(date.getTime()));
            for (TextView t : new TextView[]{holder.top, holder.middle, holder.bottom})
                t.setTextColor(selected ? Color.WHITE : Color.DKGRAY);
            // The text and background colours are fixed in this stub, whereas the library takes
            // them from its configuration (textColor and selectedDateBackground).
            holder.itemView.setBackgroundColor(selected ? Color.parseColor("#3F51B5") : Color.TRANSPARENT);
            holder.events.removeAllViews();
            List<CalendarEvent> events = eventsPredicate == null ? null : eventsPredicate.events(date);
            if (events != null)
                for (CalendarEvent event : events) {
                    View dot = new View(holder.itemView.getContext());
                    GradientDrawable shape = new GradientDrawable();
                    shape.setShape(GradientDrawable.OVAL);
                    shape.setColor(event.getColor());
                    dot.setBackground(shape);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(12, 12);
                    lp.setMargins(2, 2, 2, 2);
                    holder.events.addView(dot, lp);
                }
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }

    private class DayHolder extends RecyclerView.ViewHolder {
        final TextView top, middle, bottom;
        final LinearLayout events;

        DayHolder(ViewGroup parent) {
            super(new LinearLayout(parent.getContext()));
            LinearLayout cell = (LinearLayout) itemView;
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            int width = parent.getWidth() > 0 ? parent.getWidth() / datesOnScreen : ViewGroup.LayoutParams.WRAP_CONTENT;
            cell.setLayoutParams(new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            top = text(cell, 12);
            middle = text(cell, 20);
            middle.setTypeface(Typeface.DEFAULT_BOLD);
            bottom = text(cell, 12);
            events = new LinearLayout(cell.getContext());
            events.setGravity(Gravity.CENTER_HORIZONTAL);
            cell.addView(events, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 16));
            cell.setOnClickListener(v -> {
                if (getAdapterPosition() != RecyclerView.NO_POSITION) select(getAdapterPosition());
            });
        }

        private TextView text(LinearLayout cell, int sp) {
            TextView t = new TextView(cell.getContext());
            t.setTextSize(sp);
            t.setGravity(Gravity.CENTER);
            cell.addView(t);
            return t;
        }
    }

    public static class Builder {
        final View rootView;
        final int viewId;
        Calendar startDate, endDate;
        int datesOnScreen = 5;
        String topTextFormat = "MMM";
        CalendarEventsPredicate eventsPredicate;

        public Builder(View rootView, int viewId) {
            this.rootView = rootView;
            this.viewId = viewId;
        }

        public Builder range(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public ConfigBuilder configure() {
            return new ConfigBuilder(this);
        }

        public Builder datesNumberOnScreen(int count) {
            this.datesOnScreen = count;
            return this;
        }

        public Builder addEvents(CalendarEventsPredicate predicate) {
            this.eventsPredicate = predicate;
            return this;
        }

        public HorizontalCalendar build() {
            return new HorizontalCalendar(this);
        }
    }

    public static class ConfigBuilder {
        private final Builder builder;

        ConfigBuilder(Builder builder) {
            this.builder = builder;
        }

        public ConfigBuilder formatTopText(String format) {
            builder.topTextFormat = format;
            return this;
        }

        public Builder end() {
            return builder;
        }
    }
}
