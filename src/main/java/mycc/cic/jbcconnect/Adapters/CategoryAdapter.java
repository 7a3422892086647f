/*
 * Shows a grid of category tiles in a RecyclerView, each with a Glide-loaded icon and a caption,
 * and reports taps through the IItemClick callback. addAll replaces the whole list and addItem
 * puts one entry at the front. Both call notifyDataSetChanged, so every visible tile rebinds. Tile
 * size is set once per holder from Common.SCREEN_WIDTH. Background and colours are read from the
 * shared MyApplication user on each create and bind, so that user must be set before the grid is
 * shown.
 */
package mycc.cic.jbcconnect.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.Models.Category;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.databinding.ItemTileBinding;
import mycc.cic.jbcconnect.utils.Common;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MyViewHolder> {
    private Context context;
    /**
     * addAll copies entries into this list rather than keeping the caller's list, so later changes
     * to that list are not seen until addAll is called again.
     */
    private List<Category> categoryList = new ArrayList<>();
    private IItemClick iItemClick;
    String[] strmain;

    public CategoryAdapter(Context context, IItemClick obj) {
        this.context = context;
        this.iItemClick = obj;
    }

    public void addAll(List<Category> categoryList) {
        this.categoryList.clear();
        this.categoryList.addAll(categoryList);
        notifyDataSetChanged();
    }

    public void addItem(Category concierge){
        categoryList.add(0,concierge);
        notifyDataSetChanged();
    }

    public interface IItemClick {
        void onTileClick(Category tileModel);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater
                .from(parent.getContext()).inflate(R.layout.item_tile, parent, false);
        Common.customView(itemView,MyApplication.getInstance().user.tilegradientcolorstart,MyApplication.getInstance().user.tilegradientcolorend,MyApplication.getInstance().user.tilecorner);
        strmain = Common.conciergewidth(String.valueOf(MyApplication.getInstance().button_width), String.valueOf(MyApplication.getInstance().button_height), MainActivity.parent);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        Category category = categoryList.get(position);
        category.icon=category.icon.replace("http://", "https://");

        Glide.with(context)
                .load(category.icon).placeholder(R.drawable.app_family_icon)
                .error(R.drawable.app_family_icon)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        // Hides the spinner on failure too. Returning false lets Glide still show
                        // the error drawable.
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
        // The literal string "null" is treated like an empty value, so only a real colour string
        // reaches Color.parseColor, which throws on text it cannot parse. Without a filter colour,
        // the caption falls back to ThemeColor.
        if (!MyApplication.getInstance().user.btnfilter.equals("")&& !MyApplication.getInstance().user.btnfilter.equals("null")) {
            holder.binding.tvCategory.setTextColor(Color.parseColor(MyApplication.getInstance().user.btnfilter));
            holder.binding.ivCategory.setColorFilter(Color.parseColor(MyApplication.getInstance().user.btnfilter));
        }else {
            holder.binding.tvCategory.setTextColor(Color.parseColor(MyApplication.getInstance().user.ThemeColor));
        }
        holder.binding.tvCategory.setText(category.categoryName);
        holder.binding.ivCancel.setVisibility(View.GONE);
        if (!MyApplication.getInstance().user.btnfilter.equals("")&& !MyApplication.getInstance().user.btnfilter.equals("null")) {
            // Sets the filter again with SRC_ATOP, so the colour covers the icon's drawn pixels.
            // This replaces the filter set a few lines above.
            holder.binding.ivCategory.setColorFilter(Color.parseColor(MyApplication.getInstance().user.btnfilter), PorterDuff.Mode.SRC_ATOP);
        }
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ItemTileBinding binding;

        public MyViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            binding.llCategory.setOnClickListener(this);
            // measure(0, 0) passes UNSPECIFIED specs, which gives the caption's natural height
            // before layout so it can be added to the tile size.
            binding.tvCategory.measure(0, 0);
            // The square frame is a third of the screen width, plus 5dp, plus the caption height.
            // With a 1080-pixel screen, the integer base is 1080 / 3 = 360 pixels before the other
            // two terms are added.
            binding.flCategory.getLayoutParams().width= Common.SCREEN_WIDTH /3 + Common.dpToPx(5)+binding.tvCategory.getMeasuredHeight();
            binding.flCategory.getLayoutParams().height= Common.SCREEN_WIDTH /3 + Common.dpToPx(5)+binding.tvCategory.getMeasuredHeight();


            // The icon is a third of the screen minus 50dp, which leaves room inside the frame for
            // the caption.
            binding.ivCategory.getLayoutParams().height= Common.SCREEN_WIDTH /3 -Common.dpToPx(50);
            binding.ivCategory.getLayoutParams().width= Common.SCREEN_WIDTH /3 -Common.dpToPx(50);
            binding.tvCategory.setTextColor(Color.parseColor(MyApplication.getInstance().user.ThemeColor));

        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // NO_POSITION occurs when the item was removed or the data changed before layout ran;
            // the click is dropped in that case.
            if (position == RecyclerView.NO_POSITION)
                return;
            if (iItemClick != null)
                iItemClick.onTileClick(categoryList.get(position));
        }
    }

}
