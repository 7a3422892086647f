/*
 * Holds the date-separator row of the chat list and caches its tv_date view, so binding code can
 * set the date through getDate.
 */
package mycc.cic.jbcconnect.Chatmodule.Adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import mycc.cic.jbcconnect.R;

public class HolderDate extends RecyclerView.ViewHolder {

    private TextView date;

    public HolderDate(View v) {
        super(v);
        date = (TextView) v.findViewById(R.id.tv_date);
    }

    public TextView getDate() {
        return date;
    }
}
