/*
 * Shows a grid of order tiles in a RecyclerView, each with an icon loaded by Glide, a title, a
 * cancelled marker and an optional US-dollar price. The adapter keeps its own list: addAll
 * replaces it and addItem puts one order at the front, and both redraw every tile.
 * onCreateViewHolder styles each new tile from the current user's tile colours, and the holder
 * sizes it from the screen width. onBindViewHolder then fills the tile from the order at that
 * position. Taps reach the IItemClick callback only for orders whose isNotCancled flag is set.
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
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.Models.MyOrder;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.databinding.ItemTileBinding;
import mycc.cic.jbcconnect.utils.Common;

/**
 * Adapter Class
 */

public class MyOrderAdapter extends RecyclerView.Adapter<MyOrderAdapter.MyViewHolder> {

    /**
     * Index 0 is the top tile. Entries are copied in by addAll, so the caller's list is never
     * held.
     */
    private List<MyOrder> myOrderList = new ArrayList<>();
    private Context context;
    private IItemClick iItemClick;
    /**
     * Overwritten each time a view holder is created.
     */
    String[] strmain;

    /**
     * The order goes in at position 0 so the newest shows first. notifyDataSetChanged rebinds
     * every visible tile rather than animating a single insert.
     */
    public void addItem(MyOrder category) {
        myOrderList.add(0, category);
        notifyDataSetChanged();
    }

    /**
     * Receives the tapped order. MyViewHolder.onClick decides which orders get through.
     */
    public interface IItemClick {
        void onTileClick(MyOrder category);
    }

    public MyOrderAdapter(Context context, IItemClick iItemClick) {
        this.context = context;
        this.iItemClick = iItemClick;
    }

    /**
     * The list is cleared first, so an empty argument empties the grid. A null argument makes
     * ArrayList.addAll throw after the old entries are already gone.
     */
    public void addAll(List<MyOrder> categoryList) {
        this.myOrderList.clear();
        this.myOrderList.addAll(categoryList);
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tile, parent, false);
        // The user's gradient start and end colours and corner setting are applied once, when the
        // tile is created. Rebinding a recycled tile does not restyle it.
        Common.customView(itemView, MyApplication.getInstance().user.tilegradientcolorstart, MyApplication.getInstance().user.tilegradientcolorend, MyApplication.getInstance().user.tilecorner);

        // The returned array replaces strmain on every holder creation.
        strmain = Common.conciergewidth(String.valueOf(MyApplication.getInstance().button_width), String.valueOf(MyApplication.getInstance().button_height), MainActivity.parent);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        MyOrder category = myOrderList.get(position);

        if (category.icon!=null) {
            category.icon = category.icon.replace("http://", "https://");
        }

        // The same drawable serves as placeholder and as error image, so a null or failing icon
        // shows the app icon. Both listener callbacks hide the progress bar. They return false so
        // Glide still puts the image or the error drawable into the view.
        Glide.with(context)
                .load(category.icon)
                .placeholder(R.drawable.app_family_icon)
                .error(R.drawable.app_family_icon)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {

                        holder.binding.progressbar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {

                        holder.binding.progressbar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(holder.binding.ivCategory);

        // btnfilter tints both the title and the icon when it is neither empty nor the literal
        // "null". Otherwise only the title takes ThemeColor. Either string must parse as a colour,
        // because Color.parseColor throws IllegalArgumentException otherwise.
        if (!MyApplication.getInstance().user.btnfilter.equals("") && !MyApplication.getInstance().user.btnfilter.equals("null")) {
            holder.binding.tvCategory.setTextColor(Color.parseColor(MyApplication.getInstance().user.btnfilter));
            holder.binding.ivCategory.setColorFilter(Color.parseColor(MyApplication.getInstance().user.btnfilter));
        } else {
            holder.binding.tvCategory.setTextColor(Color.parseColor(MyApplication.getInstance().user.ThemeColor));
        }

        // A null name, an empty name or the literal string "null" all show "Untitled".
        if (category.name != null && category.name.length() > 0 && category.name.contentEquals("null")) {
            holder.binding.tvCategory.setText("Untitled");
        } else if (category.name != null && category.name.length() > 0) {
            holder.binding.tvCategory.setText(category.name);
        } else {
            holder.binding.tvCategory.setText("Untitled");
        }

        // A non-empty requested date replaces the title set above with the date on the first line
        // and the raw name on the second. This line does not use the "Untitled" fallback.
        if (category.requestedforDate != null && category.requestedforDate.length() > 0) {
            holder.binding.tvCategory.setText(category.requestedforDate + "\n" + category.name);
        }



        // A cancelled order (isNotCancled false) shows the cancel marker and draws its icon at
        // half opacity. An active order hides the marker and uses full opacity.
        holder.binding.ivCancel.setVisibility(category.isNotCancled ? View.GONE : View.VISIBLE);
        holder.binding.ivCategory.setAlpha(category.isNotCancled ? 1f : 0.5f);

        // The price is always formatted as US currency, whatever the device locale: a cost of 12.5
        // shows "$12.50". A cost of zero or below is still formatted but its view is hidden.
        NumberFormat us = NumberFormat.getCurrencyInstance(Locale.US);
        if (category.cost != null) {
            String strprice = us.format(category.cost);
            holder.binding.tvPrice.setText(strprice);
            holder.binding.tvPrice.setVisibility(category.cost.doubleValue() > 0 ? View.VISIBLE : View.GONE);

        } else {
            holder.binding.tvPrice.setText("");
            holder.binding.tvPrice.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return myOrderList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ItemTileBinding binding;

        public MyViewHolder(View view) {
            super(view);
            binding = DataBindingUtil.bind(itemView);

            binding.llCategory.setOnClickListener(this);
            // measure(0, 0) uses an unspecified size, which gives the title's natural height
            // before layout. That height is added to the tile so the label fits under the icon.
            // For example, with SCREEN_WIDTH 1080, dpToPx(5) giving 15 and a text height of 40,
            // the frame becomes a 415-pixel square. If dpToPx(50) gives 150, the icon becomes 210
            // pixels square.
            binding.tvCategory.measure(0, 0);
            binding.flCategory.getLayoutParams().width = (Common.SCREEN_WIDTH / 3) + Common.dpToPx(5) + binding.tvCategory.getMeasuredHeight();
            binding.flCategory.getLayoutParams().height = (Common.SCREEN_WIDTH / 3) + Common.dpToPx(5) + binding.tvCategory.getMeasuredHeight();

            binding.ivCategory.getLayoutParams().height = (Common.SCREEN_WIDTH / 3) - Common.dpToPx(50);
            binding.ivCategory.getLayoutParams().width = (Common.SCREEN_WIDTH / 3) - Common.dpToPx(50);

            // This is only a starting colour; onBindViewHolder sets the title colour again on
            // every bind.
            binding.tvCategory.setTextColor(Color.parseColor(MyApplication.getInstance().user.ThemeColor));

        }

        @Override
        public void onClick(View v) {
            // NO_POSITION comes back while the item is being removed or the layout is pending. In
            // that case the tap is dropped rather than indexing the list.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }

            if (iItemClick != null && myOrderList.get(position).isNotCancled) {
                iItemClick.onTileClick(myOrderList.get(position));
            }
        }
    }
}
