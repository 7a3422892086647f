/*
 * Shows invoice tiles in a RecyclerView: each tile carries the bundled app icon and a title made
 * of the invoice date, plus the invoice number when a date is present. addAll replaces the list
 * and addItem adds one invoice at the front; both redraw every tile. onCreateViewHolder applies
 * the user's tile styling, and the holder sizes the tile from the screen width in the same way as
 * the order tiles. Taps forward the invoice at the tapped position to IItemClick.
 */
package mycc.cic.jbcconnect.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import mycc.cic.jbcconnect.Models.ProcuraInvoice;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.databinding.AdapterHomeTilesBinding;
import mycc.cic.jbcconnect.utils.Common;
import mycc.cic.jbcconnect.utils.LocalStorage;

/**
 * Adapter Class
 */

public class PrcInvoiceAdapter extends RecyclerView.Adapter<PrcInvoiceAdapter.MyViewHolder> {

    private List<ProcuraInvoice> invoiceList = new ArrayList<>();
    private Context context;
    private IItemClick iItemClick;
    LocalStorage localStorage;

    /**
     * The invoice goes in at index 0 so it shows first, and every tile is then rebound.
     */
    public void addItem(ProcuraInvoice category) {
        invoiceList.add(0, category);
        notifyDataSetChanged();
    }

    public interface IItemClick {
        void onTileClick(ProcuraInvoice category);
    }

    public PrcInvoiceAdapter(Context context, IItemClick iItemClick) {
        this.context = context;
        this.iItemClick = iItemClick;
        localStorage = LocalStorage.getInstance(context);
    }

    /**
     * Clears first, so an empty argument empties the grid.
     */
    public void addAll(List<ProcuraInvoice> categoryList) {
        this.invoiceList.clear();
        this.invoiceList.addAll(categoryList);
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_home_tiles, parent, false);
        Common.customView(itemView, MyApplication.getInstance().user.tilegradientcolorstart, MyApplication.getInstance().user.tilegradientcolorend, MyApplication.getInstance().user.tilecorner);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        ProcuraInvoice category = invoiceList.get(position);

        // Every invoice gets the same bundled drawable; nothing from the invoice selects the
        // image.
        Glide.with(context)
                .load(R.drawable.app_family_icon)
                .placeholder(R.drawable.app_family_icon)
                .into(holder.binding2.imgtile);

        // Only the text before the first space of the date is parsed with selDateFormat_2 and
        // printed with selDateFormat_4. For a value such as "<day> <time>", only "<day>" is used.
        // A missing or empty date, or text that throws ParseException, leaves "No Date".
        Date dt;
        try {
            String dtstart = "";
            if (category.getDate() != null && category.getDate().length() > 0) {
                dtstart = category.getDate().split(" ")[0];
                dt = Common.selDateFormat_2.parse(dtstart);
                holder.binding2.txttile.setText(Common.selDateFormat_4.format(dt));
            } else {
                holder.binding2.txttile.setText("No Date");
            }
        } catch (ParseException ex) {
            holder.binding2.txttile.setText("No Date");
        }

        // The invoice number goes on a second line only when it is non-blank and does not contain
        // "null". Tiles showing "No Date" never get a number.
        if (category.getInvoiceNumber() != null && category.getInvoiceNumber().trim().length() > 0 && !category.getInvoiceNumber().contains("null") && holder.binding2.txttile.getText().toString().length() > 0) {
            String strdate = holder.binding2.txttile.getText().toString().trim();

            if (!strdate.contains("No Date")) {
                holder.binding2.txttile.setText(strdate + "\nINV #: " + category.getInvoiceNumber().trim());
            }
        }

        // The colour comes from the "theme" entry in MyApplication.localStorage and is set on
        // every bind. The stored value must parse as a colour, because Color.parseColor throws on
        // an empty or malformed string.
        holder.binding2.txttile.setTextColor(Color.parseColor(MyApplication.localStorage.getString("theme", "")));

    }

    @Override
    public int getItemCount() {
        return invoiceList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private AdapterHomeTilesBinding binding2;

        public MyViewHolder(View view) {
            super(view);
            binding2 = DataBindingUtil.bind(itemView);

            // The whole tile layout is the tap target, handled by onClick below.
            binding2.maintileslayout.setOnClickListener(this);
            binding2.txttile.measure(0, 0);

            // Sized like the order tiles: one third of the screen width, plus a small margin, plus
            // the title's unconstrained measured height, in both directions. This keeps the tile
            // square.
            binding2.rlItem.getLayoutParams().width = (Common.SCREEN_WIDTH / 3) + Common.dpToPx(5) + binding2.txttile.getMeasuredHeight();
            binding2.rlItem.getLayoutParams().height = (Common.SCREEN_WIDTH / 3) + Common.dpToPx(5) + binding2.txttile.getMeasuredHeight();
            binding2.imgtile.getLayoutParams().height = (Common.SCREEN_WIDTH / 3) - Common.dpToPx(50);
            binding2.imgtile.getLayoutParams().width = (Common.SCREEN_WIDTH / 3) - Common.dpToPx(50);

        }

        @Override
        public void onClick(View v) {
            // Unlike the order tiles, every invoice is forwarded. A tap during a pending layout or
            // removal, when the position is NO_POSITION, is dropped.
            int position = getAdapterPosition();
            if (iItemClick != null && position != RecyclerView.NO_POSITION) {
                iItemClick.onTileClick(invoiceList.get(position));
            }
        }
    }
}
