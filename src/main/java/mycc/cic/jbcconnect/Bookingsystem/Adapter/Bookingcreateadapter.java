/*
 * Shows one row per booking from five parallel string lists, where the same index in each list
 * describes one booking. The constructor only stores the lists, so every list must hold at least
 * as many entries as bookingid, which alone sets the row count. Binding fills each row's id,
 * reformatted date, start and end times, and tints its icon with the user's theme color. Any
 * failure while binding is printed and leaves the row partly filled.
 */
package mycc.cic.jbcconnect.Bookingsystem.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.R;

public class Bookingcreateadapter extends RecyclerView.Adapter<Bookingcreateadapter.progam> {

    ArrayList<String> bookingid;
    ArrayList<String> bookingdate;
    ArrayList<String> bookingstarttime;
    ArrayList<String> bookingendtime;
    ArrayList<String> practiceId;


    Context context;

    public Bookingcreateadapter(FragmentActivity activity, ArrayList<String> bookingid, ArrayList<String> bookingdate, ArrayList<String> bookingstarttime, ArrayList<String> bookingendtime, ArrayList<String> practiceId) {
        this.bookingid = bookingid;
        this.bookingdate =bookingdate;
        this.bookingstarttime = bookingstarttime;
        this.bookingendtime = bookingendtime;
        this.practiceId = practiceId;

        this.context = activity;
    }

    @Override
    public progam onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bookingmainadapter, parent, false);
        progam pro = new progam(view);

        return pro;
    }

    @Override
    public void onBindViewHolder(progam holder, int position) {
        try {


            holder.bookinidtxt.setText(bookingid.get(position));
            // Only the part before the first "T" is kept, so "05-03-2021T10:00:00" becomes
            // "05-03-2021". That is then rewritten as dd-MMM-yyyy, e.g. "05-Mar-2021" in an
            // English default locale.
            String date=bookingdate.get(position).split("T")[0].trim();
            String dates=GetTimeWithAMPMFromTime(date.toString(),"dd-MM-yyyy","dd-MMM-yyyy");

            holder.datetext.setText(dates);
            holder.bookingstarttimetext.setText("Starts at: "+bookingstarttime.get(position));
            holder.bookingendtimetext.setText("Ends at: "+bookingendtime.get(position));

            // Color.parseColor throws on a malformed theme string. The catch below absorbs it, and
            // the icon stays untinted.
            holder.imageset.setColorFilter(Color.parseColor(MyApplication.getInstance().user.ThemeColor), PorterDuff.Mode.SRC_ATOP);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return bookingid.size();
    }

    /**
     * Parses the text with the input pattern and formats it with the output pattern, both in the
     * default locale. If parsing fails, the original text is returned unchanged, so an unexpected
     * date still shows as it came.
     */
    public String GetTimeWithAMPMFromTime(String dateTximePhoto, String inputformet, String outputformat) {
        String finaltime = null;
        try {
            Date date = new SimpleDateFormat(inputformet).parse(dateTximePhoto);

            SimpleDateFormat targetDateFormate = new SimpleDateFormat(outputformat);
            finaltime = targetDateFormate.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return dateTximePhoto;
        }
        return finaltime;
    }

    /**
     * Holds the row views, looked up once per inflated row so that binding does not search the
     * layout again.
     */
    public class progam extends RecyclerView.ViewHolder {
        TextView bookinidtxt;
        ImageView imgecemra;
        TextView bookingendtimetext;
        TextView bookingstarttimetext;
        TextView datetext;
ImageView imageset;
        public progam(View itemView) {
            super(itemView);
            bookinidtxt=(TextView)itemView.findViewById(R.id.bookinsystemidtxt);
            datetext=(TextView)itemView.findViewById(R.id.bookingdatedatetext);
            bookingstarttimetext=(TextView)itemView.findViewById(R.id.bookingstarttimetext);
            bookingendtimetext=(TextView)itemView.findViewById(R.id.bookingendtimetext);
            imageset=(ImageView)itemView.findViewById(R.id.imageset);



        }
    }
}
