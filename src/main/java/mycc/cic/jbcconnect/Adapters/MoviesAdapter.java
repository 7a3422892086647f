/*
 * Shows a grid of home tiles, each with an icon loaded by Glide and a name, and reports a tapped
 * tile to IItemClick. When a tile view is created it gets the user's gradient colours and corner
 * radius from MyApplication, is sized from a third of the screen width, and is tinted from the
 * "btnfilter" and "theme" values in LocalStorage. addAll replaces the list and addItem puts one
 * tile at the front; both redraw every row. When checkpage is true, each bind removes the icon
 * tint so icons show in their own colours.
 */
package mycc.cic.jbcconnect.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

import mycc.cic.jbcconnect.Models.HomeTiles;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.databinding.AdapterHomeTilesBinding;
import mycc.cic.jbcconnect.utils.Common;
import mycc.cic.jbcconnect.utils.LocalStorage;

public class MoviesAdapter extends RecyclerView.Adapter<MoviesAdapter.MyViewHolder> {

    /**
     * Initialised here so that addItem and addAll work right after construction. An empty list
     * shows no tiles.
     */
    private List<HomeTiles> categoryList = new ArrayList<>();
    private Context context;
    private boolean checkpage;
    private IItemClick iItemClick;
    String[] strmain;
    LocalStorage localStorage;

    /**
     * Inserting at index 0 puts the newest tile first, but the whole list is rebound, not just the
     * new row.
     */
    public void addItem(HomeTiles homeTiles) {
        categoryList.add(0, homeTiles);
        notifyDataSetChanged();
    }

    public MoviesAdapter(Context context,IItemClick iItemClick, boolean checkpage) {
        this.context = context;
        this.iItemClick = iItemClick;
        this.checkpage = checkpage;
        localStorage = LocalStorage.getInstance(context);
    }

    public void addAll(List<HomeTiles> list){
        categoryList.clear();
        categoryList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_home_tiles, parent, false);
        // Styling is applied once per created view, not per bind. A later change to the user's
        // tile colours therefore reaches only views created afterwards.
        Common.customView(itemView, MyApplication.getInstance().user.tilegradientcolorstart, MyApplication.getInstance().user.tilegradientcolorend, MyApplication.getInstance().user.tilecorner);
        MyViewHolder holder = new MyViewHolder(itemView);

        // An empty value skips the tint. Any other value must be a string Color.parseColor
        // accepts, or it throws.
        if (localStorage.getString("btnfilter", "") != null && localStorage.getString("btnfilter", "").length() > 0) {
            holder.binding2.imgtile.setColorFilter(Color.parseColor(localStorage.getString("btnfilter", "")));
        }
        if (localStorage.getString("theme", "") != null && localStorage.getString("theme", "").length() > 0) {
            holder.binding2.txttile.setTextColor(Color.parseColor(localStorage.getString("theme", "")));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final HomeTiles homeTiles = categoryList.get(position);
        // The https URL is written back into the model itself, so the rewrite persists across
        // later binds of the same item.
        homeTiles.icon = homeTiles.icon.replace("http://","https://");
        Glide.with(context)
                .load(homeTiles.icon)
                .placeholder(R.drawable.app_family_icon)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(holder.binding2.imgtile);
        holder.binding2.txttile.setText(homeTiles.name);

        // This undoes the btnfilter tint set in onCreateViewHolder. That tint is applied only once
        // per holder, so it stays off for every item the holder later shows.
        if (checkpage) {
            holder.binding2.imgtile.setColorFilter(null);
        }
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private AdapterHomeTilesBinding binding2;

        public MyViewHolder(View view) {
            super(view);

            binding2 = DataBindingUtil.bind(itemView);

            binding2.maintileslayout.setOnClickListener(this);
            // A measure spec of 0 encodes MeasureSpec.UNSPECIFIED, so getMeasuredHeight gives the
            // text's unconstrained height, which the tile size below includes.
            binding2.txttile.measure(0, 0);
            // For example, with SCREEN_WIDTH 1080, dpToPx(5) = 15 and a text height of 45, the
            // tile is 360 + 15 + 45 = 420 px square. The icon below is 360 − 150 = 210 px square
            // when dpToPx(50) = 150.
            binding2.rlItem.getLayoutParams().width = (Common.SCREEN_WIDTH / 3) + Common.dpToPx(5) + binding2.txttile.getMeasuredHeight();
            binding2.rlItem.getLayoutParams().height = (Common.SCREEN_WIDTH / 3) + Common.dpToPx(5) + binding2.txttile.getMeasuredHeight();
            binding2.imgtile.getLayoutParams().height = (Common.SCREEN_WIDTH / 3) - Common.dpToPx(50);
            binding2.imgtile.getLayoutParams().width = (Common.SCREEN_WIDTH / 3) - Common.dpToPx(50);
        }

        @Override
        public void onClick(View view) {
            final int position = getAdapterPosition();
            // NO_POSITION means the item was removed or the adapter changed before layout caught
            // up. The tap is then ignored rather than indexing the list with −1.
            if (position == RecyclerView.NO_POSITION) return;
            if (iItemClick != null) iItemClick.onTileClick(categoryList.get(position));
        }
    }
    public interface IItemClick{
        void onTileClick(HomeTiles homeTiles);
    }
}
