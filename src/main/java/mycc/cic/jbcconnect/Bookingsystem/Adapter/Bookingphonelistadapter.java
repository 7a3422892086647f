/*
 * Shows the selected participants from a list of Phonename entries and lets the user remove them.
 * Entries keep their slots: unselected ones are bound as hidden rows, so the row count is the full
 * list size. Removing rebuilds the entry as unselected, redraws all rows and reports a
 * "RemoveParticipant" action through Common.CallUserActions. This adapter is the listener for that
 * call, and its callbacks ignore every response.
 */
package mycc.cic.jbcconnect.Bookingsystem.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mycc.cic.jbcconnect.AuthWebApi.IParserListener;
import mycc.cic.jbcconnect.Bookingsystem.Model.Phonename;
import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.utils.Common;

public class Bookingphonelistadapter extends RecyclerView.Adapter<Bookingphonelistadapter.progam> implements IParserListener {
    Context context;
    List<Phonename> addressBooks1;


    public Bookingphonelistadapter(Context context, List<Phonename> addressBooks1) {
        this.context = context;
        this.addressBooks1 = addressBooks1;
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

                // Only selected participants are shown
                if(addressBooks1.get(position).getcheckvalue()){

                    holder.mainlayoutlist.setVisibility(View.VISIBLE);

                    String name= addressBooks1.get(position).getName();
                    String value;
                    if (name !=null && name.length() >0 && !name.equals("null")) {
                        value = name;
                    } else {
                        value = "N/A";
                    }

                    holder.usernametext.setText(value);

                }else {

                    // Unselected entries are collapsed with GONE rather than dropped, so row
                    // positions still match indices in the list.
                    holder.mainlayoutlist.setVisibility(View.GONE);

                }

            // The listener is set for every row, hidden or not, but only a visible row can be
            // clicked.
            holder.removedlistbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String firstnames=   addressBooks1.get(position).getfirstName();
                    String lastnames= addressBooks1.get(position).getlastName();
                    String useridss=addressBooks1.get(position).getuserid();
                    int valo=  addressBooks1.get(position).getval();
                    String imageies=addressBooks1.get(position).getimageurl();

                    // Both boolean flags are set to false, so the next bind hides this row. Names,
                    // user id, stored index and image are copied over.
                    Phonename udpatephonename=new Phonename(firstnames,lastnames,useridss,false,valo,imageies,false);
                    addressBooks1.set(position,udpatephonename);

                    // Rebinding every row makes the removed entry collapse at once.
                    notifyDataSetChanged();
                    RecordVisits("RemoveParticipant");

                }
            });
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    /**
     * Sends the given action under the "AddParticipants" label, passing MainActivity.parent and
     * this adapter as listener.
     */
    private void RecordVisits(String type) {
        Common.CallUserActions(type, "AddParticipants", MainActivity.parent, this);
    }

    @Override
    public int getItemCount() {
        return addressBooks1.size();
    }

    /**
     * All four listener callbacks are empty, so success, failure, errors and missing connectivity
     * are all ignored.
     */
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
            // The phone number view is looked up, but this adapter never fills it.
            phonenumbertext=(TextView)itemView.findViewById(R.id.phonenumbertext);
            removedlistbutton=(TextView) itemView.findViewById(R.id.removedlistbutton);
            mainlayoutlist=(LinearLayout)itemView.findViewById(R.id.mainlayoutlist);

        }
    }
}
