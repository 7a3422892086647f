/*
 * Binds one booking per row from parallel lists that share an index: ID, date, status, start and
 * end times, practice, cancel flag and participant name. All lists are read at the same position,
 * and getItemCount uses only bookingid, so every list must be at least as long as bookingid.
 * Status picks the label text, its colour and the click handling. Cancel and row taps go back to
 * the host through BookingMainAdaClick. A cancel tap also records a user action via Common, and
 * this adapter serves as that call's IParserListener.
 */
package mycc.cic.jbcconnect.Bookingsystem.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import mycc.cic.jbcconnect.AuthWebApi.IParserListener;
import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.utils.Common;
import mycc.cic.jbcconnect.utils.LocalStorage;

public class Bookinmainadapter extends RecyclerView.Adapter<Bookinmainadapter.progam> implements IParserListener {
    /**
     * Drives the row count; the other lists are looked up with the same position.
     */
    ArrayList<String> bookingid;
    ArrayList<String> bookingdate;
    ArrayList<String> bookingstatus;
    ArrayList<String> bookingstarttime;
    ArrayList<String> bookingendtime;
    ArrayList<String> practiceId;
    /**
     * A value containing "1" hides the cancel button for that row.
     */
    ArrayList<String> cancelbuttonshow;
    Context context;
    BookingMainAdaClick bookingMainAdaClick;
    ArrayList<String> participantNames;
    LocalStorage localStorage;

    public Bookinmainadapter(FragmentActivity activity, ArrayList<String> bookingid, ArrayList<String> bookingdate, ArrayList<String> bookingstatus, ArrayList<String> practiceId, ArrayList<String> bookingstarttime, ArrayList<String> bookingendtime, ArrayList<String> cancelbuttonshow, BookingMainAdaClick bookingMainAdaClick, ArrayList<String> participantNames) {
        this.bookingid = bookingid;
        this.bookingdate = bookingdate;
        this.bookingstatus = bookingstatus;
        this.bookingstarttime = bookingstarttime;
        this.bookingendtime = bookingendtime;
        this.practiceId = practiceId;
        this.cancelbuttonshow = cancelbuttonshow;
       this.context=activity;
       this.bookingMainAdaClick=bookingMainAdaClick;
       this.participantNames = participantNames;
        // Read on every bind and in each holder constructor, so it must be set before the first
        // holder is created.
        localStorage = LocalStorage.getInstance(context);
    }

    @NonNull
    @Override
    public progam onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.bookingadapter,parent,false);
        return new progam(view);
    }

    @Override
    public void onBindViewHolder(progam holder, int position) {
        // Any exception leaves the row partly bound and is only printed: a list shorter than
        // bookingid, or an empty or unparsable theme colour at the final step.
        try{
            holder.bookinidtxt.setText("ID : "+bookingid.get(position));
            String dd=bookingdate.get(position);
            String participant= participantNames.get(position);
            // The literal text "null" counts as no participant, as does an empty string, and hides
            // the participant row.
            if (!participant.equalsIgnoreCase("null") && participant.length() > 0){
                holder.participantlayout.setVisibility(View.VISIBLE);
                holder.participantname.setText(participant);
            }else{
                holder.participantlayout.setVisibility(View.GONE);
            }
            // Keeps only the text before the first "T", so a timestamp shaped like
            // yyyy-MM-ddTHH:mm:ss shows just its date part; a value without "T" is shown whole.
            String appointmentdate=dd.split("T")[0].trim().toString();
            holder.datetext.setText(appointmentdate);
            if(bookingstatus.get(position).equalsIgnoreCase("Approved")){
                holder.bookingstatustext.setText("Approved");
                holder.bookingstatustext.setTextColor(Color.parseColor("#3D9F29"));
            }
            else if(bookingstatus.get(position).equalsIgnoreCase("Pending")){
                holder.bookingstatustext.setText("Pending");
                holder.bookingstatustext.setTextColor(Color.parseColor("#FA9E98"));
            }
            else if(bookingstatus.get(position).equalsIgnoreCase("Cancelled")){
                holder.bookingstatustext.setText("Cancelled");
                holder.bookingstatustext.setTextColor(Color.parseColor("#D22929"));
                holder.bookingcancelbutton.setVisibility(View.INVISIBLE);
            }
            else{
                holder.bookingstatustext.setText("Rejected");
                holder.bookingstatustext.setTextColor(Color.parseColor("#D22929"));
                holder.bookingcancelbutton.setVisibility(View.INVISIBLE);
            }

            holder.bookingstarttimetext.setText(bookingstarttime.get(position));
            holder.bookingendtimetext.setText(bookingendtime.get(position));
            // The listener captures the position given at bind time.
            holder.bookingcancelbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v){

                    // These checks use case-sensitive contains, while the labels above use
                    // equalsIgnoreCase, so the host is called only when the raw status contains
                    // neither "Rejected" nor "Cancelled".
                    if(bookingstatus.get(position).contains("Rejected")){

                    }
                    else if(bookingstatus.get(position).contains("Cancelled")){

                    }
                    else{
                        bookingMainAdaClick.onCanclebuttonclick(position);
                    }
                    // Runs for every status, including ones where the host is not called.
                    RecordVisits("CancelVisit");
                }
            });
            holder.llMaincontent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only statuses containing none of the three words, such as "Pending", reach
                    // the host's row callback.
                    if(bookingstatus.get(position).contains("Rejected")){

                    }
                    else if(bookingstatus.get(position).contains("Cancelled")){

                    }
                   else if(bookingstatus.get(position).contains("Approved")){

                    }
                    else{
                        bookingMainAdaClick.onMainbuttonclick(position);
                    }
                }
            });
            // Runs after the status branch, so this flag alone sets the button's final visibility.
            if(cancelbuttonshow.get(position).contains("1")){
                holder.bookingcancelbutton.setVisibility(View.INVISIBLE);
            }
            else{
                holder.bookingcancelbutton.setVisibility(View.VISIBLE);
            }

            // Placed last in the try, so an empty theme string makes Color.parseColor throw after
            // everything else in the row has been bound.
            holder.imageclandericon.setColorFilter(Color.parseColor(localStorage.getString("theme","")), PorterDuff.Mode.SRC_ATOP);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * The result comes back through the empty IParserListener callbacks below, so it is not used.
     */
    private void RecordVisits(String whichVisit) {
        Common.CallUserActions(whichVisit, "Virtual Visit", MainActivity.parent, this);
    }

    @Override
    public int getItemCount() {
        return bookingid.size();
    }

    /**
     * Looks up the row's views once per holder; being an inner class, it reads the adapter's
     * localStorage.
     */
    public class progam extends RecyclerView.ViewHolder{
        TextView bookinidtxt,datetext, bookingstatustext, bookingendtimetext, bookingstarttimetext, participantname;
        TextView bookingcancelbutton;
        ImageView  imgecemra;
        ImageView imageclandericon;
        LinearLayout participantlayout;
        LinearLayout llMaincontent;
        public progam(View itemView) {

            super(itemView);
           bookinidtxt=(TextView)itemView.findViewById(R.id.bookinsystemidtxt);
           datetext=(TextView)itemView.findViewById(R.id.bookingdatedatetext);
           bookingstatustext=(TextView)itemView.findViewById(R.id.bookingstatustext);
           bookingendtimetext=(TextView)itemView.findViewById(R.id.bookingendtimetext);
           bookingstarttimetext=(TextView)itemView.findViewById(R.id.bookingstarttimetext);
           bookingcancelbutton=(TextView) itemView.findViewById(R.id.bookingcancelbutton);
           imageclandericon=(ImageView)itemView.findViewById(R.id.imageclandericon);
           participantlayout=itemView.findViewById(R.id.participantlayout);
           participantname=itemView.findViewById(R.id.participantname);
           llMaincontent = itemView.findViewById(R.id.llMaincontent);
            // Tints the button background only when a theme colour is stored; otherwise the
            // layout's own background stays.
            if (localStorage.getString("theme","") != null && localStorage.getString("theme","").length() > 0) {
                bookingcancelbutton.getBackground().setColorFilter(Color.parseColor(localStorage.getString("theme","")), PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    // Returns "true" while the current time is still earlier than ten minutes before the given time.
    public static String getTimeBefore10minutes(String currtime) {

        // Uses the default time zone and locale, and a 12-hour clock with an AM/PM marker.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd hh:mm aa");
        String time10minutesbefore = null;

        try {
            // A Date is an absolute instant, so the calendar's zone does not change the ten-minute
            // shift; the result is formatted back in the parser's zone.
            Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("Asia/Calcutta"));
            Date oldtime = dateFormatter.parse(currtime);
            calendar.setTime(oldtime);
            calendar.add(Calendar.MINUTE, -10);

            DateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd hh:mm aa");
            dateFormat1.setTimeZone(dateFormatter.getTimeZone());
            time10minutesbefore = dateFormat1.format(calendar.getTime());

            String fromTime10minutesbefore = time10minutesbefore;
            // Current time is rounded down to the minute by this format, so both sides compare at
            // minute precision. For example, an input of "yyyy-MM-dd 10:05 AM" becomes 09:55 AM,
            // and the method returns "true" only up to 09:54 AM of that day.
            String  mindatetimepart = new SimpleDateFormat("yyyy-MM-dd hh:mm aa", Locale.getDefault()).format(new Date());

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm aa");

            Date dmindatetime = format.parse(mindatetimepart);
            Date formattedfromTime10 = format.parse(fromTime10minutesbefore);

            // When the two values are equal to the minute, before is false, so "false" is
            // returned.
            if(dmindatetime.before(formattedfromTime10)){
                return "true";
            }
            else {
                return "false";
            }

        } catch (ParseException e) {
            e.printStackTrace();
            // Input that does not match the pattern gives this third result, not "false".
            return "no value";
        }
    }

    @Override
    public void successResponse(int callId, Object responseBody) {

    }

    @Override
    public void unSuccessResponse(int callId, Object responseBody) {

    }

    @Override
    public void errorResponse(int callID, String message) {

    }

    @Override
    public void noInternetConnection(int callId) {

    }

    /**
     * Implemented by the host; both callbacks receive the row index into the parallel lists.
     */
    public interface BookingMainAdaClick {

        void onCanclebuttonclick(int position);

        void onMainbuttonclick(int position);

    }
}
