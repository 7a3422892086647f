/*
 * Fills a Spinner with the service names of an order's selected services, using the same row for
 * the closed view and the drop-down list. Rows are recycled through a holder kept in the view's
 * tag, so each view is inflated once and afterwards only has its text reset.
 */
package mycc.cic.jbcconnect.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import mycc.cic.jbcconnect.Models.MyOrder;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.utils.views.CustomTextView;

public class SpinnerOrderAdapter extends ArrayAdapter<MyOrder.SelectedService>
{
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        return getRowView(convertView, position, parent);

    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        return getRowView(convertView, position, parent);
    }

    private View getRowView(View convertView, int position, ViewGroup parent)
    {
        View rowView = convertView;
        viewHolder holder = null;
        // getItem reads from the list passed to the ArrayAdapter constructor.
        MyOrder.SelectedService item = getItem(position);
        if (rowView == null)
        {
            holder = new viewHolder();
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            rowView = inflater.inflate(R.layout.item_spinner_new, parent, false);
            // The cast requires txtspinOrders in item_spinner_new to be a CustomTextView.
            holder.tvSpinner = (CustomTextView) rowView.findViewById(R.id.txtspinOrders);

            rowView.setTag(holder);
        }
        else
        {
            holder = (viewHolder) rowView.getTag();
        }
        holder.tvSpinner.setText(item.serviceName);

        return rowView;
    }

    /**
     * The two resource ids go to ArrayAdapter, but rows always come from item_spinner_new through
     * getRowView.
     */
    public SpinnerOrderAdapter(Context context, int resource1, int resource2, List<MyOrder.SelectedService> list)
    {
        super(context, resource1, resource2, list);

    }

    private class viewHolder
    {
        TextView tvSpinner;
    }
}
