/*
 * Shows participants from two parallel lists of names and user ids, one row per user id, each with
 * a remove button. Removing deletes the entry at that position from the static
 * Updatebooking.fullname and Updatebooking.userid lists rather than from the fields here. The rows
 * therefore shrink only when those static lists are the same objects passed to the constructor.
 * Each removal is reported as a "RemoveParticipant" action whose responses are ignored.
 */
package mycc.cic.jbcconnect.Bookingsystem.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import mycc.cic.jbcconnect.AuthWebApi.IParserListener;
import mycc.cic.jbcconnect.Bookingsystem.Updatebooking;
import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.utils.Common;

public class Bookingphonelistadapter1 extends RecyclerView.Adapter<Bookingphonelistadapter1.progam> implements IParserListener {
    Context context;
    ArrayList<String> fullname;
    ArrayList<String> userid;


    public Bookingphonelistadapter1(Context context, ArrayList<String> fullname, ArrayList<String> userid) {
        this.context = context;
        this.fullname = fullname;
        this.userid = userid;
    }

    @Override
    public progam onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bookingphonelistadapter, parent, false);
        progam pro = new progam(view);

        return pro;
    }

    @Override
    public void onBindViewHolder(progam holder, int position) {
        try {

                    // Every row is shown; unlike the other adapter on this layout, no selection
                    // flag is checked.
                    holder.mainlayoutlist.setVisibility(View.VISIBLE);

                    String name=fullname.get(position);
                    String value;
                    // Lowercasing first means "NULL" or "Null" also falls back to "N/A".
                    if (name !=null && name.length() >0 && !name.toLowerCase().equals("null")) {
                        value = fullname.get(position);
                    } else {
                        value = "N/A";
                    }
                    holder.usernametext.setText(value);

               // The phone text is cleared on every bind, so a recycled row never shows leftover
               // text.
               holder.phonenumbertext.setText("");

            holder.removedlistbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Both lists are trimmed at the same index so names and ids stay paired. For
                    // example, removing position 1 from [A,B,C] leaves [A,C] in each.
                    Updatebooking.fullname.remove(position);
                    Updatebooking.userid.remove(position);
                    // A full refresh rebinds every row, so each listener captures its row's new
                    // position after the shift.
                    notifyDataSetChanged();
                    RecordVisits("RemoveParticipant");

                }
            });
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    private void RecordVisits(String type) {
        Common.CallUserActions(type, "AddParticipants", MainActivity.parent, this);
    }

    @Override
    public int getItemCount() {
        // The count comes from userid, so fullname must be at least as long.
        return userid.size();
    }

    @Override
    public void successResponse(int serviceCode, Object response) {

    }

    @Override
    public void unSuccessResponse(int serviceCode, Object response) {

    }

    @Override
    public void errorResponse(int serviceCode, String errorData) {

    }

    @Override
    public void noInternetConnection(int serviceCode) {

    }

    public class progam extends RecyclerView.ViewHolder {
        TextView usernametext;
        TextView phonenumbertext;
        TextView removedlistbutton;
        LinearLayout mainlayoutlist;

        public progam(View itemView) {
            super(itemView);
            usernametext = (TextView) itemView.findViewById(R.id.usernametext);
            phonenumbertext=(TextView)itemView.findViewById(R.id.phonenumbertext);
            removedlistbutton=(TextView) itemView.findViewById(R.id.removedlistbutton);
            mainlayoutlist=(LinearLayout)itemView.findViewById(R.id.mainlayoutlist);

        }
    }
}
