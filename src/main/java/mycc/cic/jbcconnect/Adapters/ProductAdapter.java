/*
 * Shows a grid of product tiles in a RecyclerView, each with an icon loaded by Glide, a name and
 * an optional US-dollar price. The adapter owns its list: addAll replaces it and addItem puts one
 * product first, and both redraw every row. Each tile is styled from the current user's settings
 * on MyApplication. Gradient and corners are set when the row is inflated, size and theme text
 * color in the holder, and the filter color on each bind. A tap reports the product at the
 * holder's current position to the IItemClick passed to the constructor.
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
import mycc.cic.jbcconnect.Models.Product;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.databinding.ItemTileBinding;
import mycc.cic.jbcconnect.utils.Common;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.MyViewHolder> {
    private Context context;
    /**
     * Receives tile taps; it may be null, and then taps do nothing.
     */
    private IItemClick iItemClick;
    String[] strmain;

    /**
     * Inserts at the front so the newest product is shown first; notifyDataSetChanged rebinds
     * every row instead of animating a single insert.
     */
    public void addItem(Product product) {
        productList.add(0, product);
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ItemTileBinding binding;

        public MyViewHolder(View convertView) {
            super(convertView);
            // Binds the view that was already inflated, so item_tile must be a data-binding
            // layout.
            binding = DataBindingUtil.bind(itemView);
            binding.llCategory.setOnClickListener(this);

            // Size the tile to a third of the screen width
            binding.tvCategory.measure(0, 0);
            // measure(0, 0) asks for the label's natural size before layout, so its measured
            // height can be added to the frame. With a 1080-pixel screen the frame is a square of
            // 360 pixels plus 5 dp plus that height, and the icon is a square of 360 pixels minus
            // 50 dp.
            binding.flCategory.getLayoutParams().width = Common.SCREEN_WIDTH / 3 + Common.dpToPx(5) + binding.tvCategory.getMeasuredHeight();
            binding.flCategory.getLayoutParams().height = Common.SCREEN_WIDTH / 3 + Common.dpToPx(5) + binding.tvCategory.getMeasuredHeight();
            binding.ivCategory.getLayoutParams().height = Common.SCREEN_WIDTH / 3 - Common.dpToPx(50);
            binding.ivCategory.getLayoutParams().width = Common.SCREEN_WIDTH / 3 - Common.dpToPx(50);

            // Color.parseColor throws IllegalArgumentException for a ThemeColor it cannot parse;
            // onBindViewHolder may set a different color later.
            binding.tvCategory.setTextColor(Color.parseColor(MyApplication.getInstance().user.ThemeColor));
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns NO_POSITION while the row is being removed or before the
            // next layout, so the tap is dropped instead of reading the list at -1.
            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            if (iItemClick != null)
                iItemClick.onTileClick(productList.get(pos));
        }
    }

    public interface IItemClick {
        void onTileClick(Product product);
    }

    public ProductAdapter(Context context, IItemClick iItemClick) {
        this.context = context;
        this.iItemClick = iItemClick;
    }

    private List<Product> productList = new ArrayList<>();

    public void addAll(List<Product> products) {
        this.productList.clear();
        this.productList.addAll(products);
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_tile, parent, false);
        // Applies the user's tile gradient and corner radius once per inflated view; recycled
        // holders keep it.
        Common.customView(itemView, MyApplication.getInstance().user.tilegradientcolorstart, MyApplication.getInstance().user.tilegradientcolorend, MyApplication.getInstance().user.tilecorner);
        strmain = Common.conciergewidth(String.valueOf(MyApplication.getInstance().
                button_width), String.valueOf(MyApplication.getInstance().button_height), MainActivity.parent);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        Product model = productList.get(position);
        // Rewrites the stored URL in place, so the model keeps the https form after the first
        // bind.
        model.icon=model.icon.replace("http://","https://");
        Glide.with(context)
                .load(model.icon)
                .placeholder(R.drawable.app_family_icon)
                .error(R.drawable.app_family_icon)
                .listener(new RequestListener<String, GlideDrawable>() {
                    // Returning false from both callbacks lets Glide still put the error drawable
                    // or the loaded image into ivCategory; the callbacks only hide the progress
                    // bar.
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        holder.binding.progressbar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable>
                            target, boolean isFromMemoryCache, boolean isFirstResource) {
                        holder.binding.progressbar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(holder.binding.ivCategory);

        // The filter color is used only when btnfilter is neither blank nor the text "null", and
        // then it tints both the label and the icon; otherwise only the label is colored, with
        // ThemeColor.
        if (!MyApplication.getInstance().user.btnfilter.equals("") && !MyApplication.getInstance().user.btnfilter.equals("null")) {
            holder.binding.tvCategory.setTextColor(Color.parseColor(MyApplication.getInstance().user.btnfilter));
            holder.binding.ivCategory.setColorFilter(Color.parseColor(MyApplication.getInstance().user.btnfilter));
        } else {
            holder.binding.tvCategory.setTextColor(Color.parseColor(MyApplication.getInstance().user.ThemeColor));

        }
        holder.binding.ivCancel.setVisibility(View.GONE);

        holder.binding.tvCategory.setText(model.name);
        // A non-numeric cost makes parseDouble throw. Example: "12.5" is formatted as "$12.50" and
        // shown, while "0" or a negative value is formatted but hidden.
        if (model.cost != null) {
            Double strcost = Double.parseDouble(model.cost);
            Locale enUS = Locale.US;
            NumberFormat currencyFormatter = NumberFormat.getCurrencyInstance(enUS);
            String formatted = currencyFormatter.format(strcost);
            holder.binding.tvPrice.setText(formatted);
            holder.binding.tvPrice.setVisibility(model.cost != null && Double.parseDouble(model.cost) > 0 ? View.VISIBLE : View.GONE);
        } else {
            holder.binding.tvPrice.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }
}
