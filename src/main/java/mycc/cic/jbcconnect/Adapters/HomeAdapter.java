/*
 * Lays out the home screen's square tiles, each with an icon and a name, and reports taps to an
 * IItemClick callback. Each holder sizes its tile from a third of SCREEN_WIDTH when it is created.
 * onCreateViewHolder paints the current user's gradient and corner radius. onBindViewHolder loads
 * the icon with Glide, applies the stored filter and theme colours and shrinks long names on
 * phones. Items arrive through addAll, which replaces the list, or addItem, which puts one item in
 * front; both refresh every row.
 */
package mycc.cic.jbcconnect.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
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

import mycc.cic.jbcconnect.Models.HomeTiles;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.databinding.AdapterHomeTilesBinding;
import mycc.cic.jbcconnect.utils.Common;
import mycc.cic.jbcconnect.utils.LocalStorage;

import static mycc.cic.jbcconnect.utils.Common.SCREEN_WIDTH;
import static mycc.cic.jbcconnect.utils.Common.dpToPx;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyViewHolder> {
    private Context context;
    private List<HomeTiles> categoryList;
    String[] strmain;
    /**
     * Source of the btnfilter and theme colour strings read during binding.
     */
    LocalStorage localStorage;
    private IItemClick iItemClick;

    /**
     * Inserts at the front, so adding C after addAll(A, B) gives C, A, B. notifyDataSetChanged
     * then rebinds every row.
     */
    public void addItem(HomeTiles categoryList){
        this.categoryList.add(0,categoryList);
        notifyDataSetChanged();
    }

    public HomeAdapter(Context mContext, IItemClick iItemClick) {
        this.context = mContext;
        this.categoryList = new ArrayList<>();
        this.iItemClick = iItemClick;
        localStorage = LocalStorage.getInstance(context);
    }

    /**
     * Copies the given items into the adapter's own list, so the caller's list is not kept.
     */
    public void addAll(List<HomeTiles> categoryList) {
        this.categoryList.clear();
        this.categoryList.addAll(categoryList);
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_home_tiles, parent, false);

        // The gradient colours and corner radius come from the logged-in user held by
        // MyApplication.
        Common.customView(itemView, MyApplication.getInstance().user.tilegradientcolorstart, MyApplication.getInstance().user.tilegradientcolorend, MyApplication.getInstance().user.tilecorner);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final HomeTiles homeFragmentMain = categoryList.get(position);
        // Writes the https form back into the item itself, so later binds find it already
        // rewritten.
        homeFragmentMain.icon = homeFragmentMain.icon.replace("http://", "https://");
        Glide.with(context).load(homeFragmentMain.icon).error(R.drawable.app_family_icon).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                return false;
            }
        }).into(holder.binding2.imgtile);

        // The tint is applied only when the user's btnfilter is neither empty nor the text null.
        // Its colour is then read from the stored btnfilter value.
        if (!MyApplication.getInstance().user.btnfilter.equals("") && !MyApplication.getInstance().user.btnfilter.equals("null"))
            holder.binding2.imgtile.setColorFilter(Color.parseColor(localStorage.getString("btnfilter", "")));

        // A stored theme colour recolours the name; without one, the layout's text colour stays.
        if (localStorage.getString("theme", "") != null && localStorage.getString("theme", "").length() > 0)
            holder.binding2.txttile.setTextColor(Color.parseColor(localStorage.getString("theme", "")));

        // Tablets keep the layout's text size; only phones shrink long names.
        if(!Common.isTablet(context))
            TextsizeCompress(holder,homeFragmentMain);

        holder.binding2.txttile.setText(homeFragmentMain.name);
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }


    public interface IItemClick {
        void onTileClick(HomeTiles tile);
    }

    /**
     * Sizes the tile once, when the holder is created, so every tile has the same dimensions. The
     * tap listener sits on maintileslayout.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private AdapterHomeTilesBinding binding2;
        /**
         * The text size in px, read before any change, used to undo a shrink when the holder is
         * rebound.
         */
        private float defaultTextSize;

        public MyViewHolder(View view) {
            super(view);
            binding2 = DataBindingUtil.bind(itemView);
            binding2.maintileslayout.setOnClickListener(this);
            defaultTextSize = binding2.txttile.getTextSize();
            // Zero specs mean UNSPECIFIED, so the measured height is the text's natural one-line
            // height, which is added to each side of the tile.
            binding2.txttile.measure(0, 0);
            // For a SCREEN_WIDTH of 1080, the tile is 360 px plus 5 dp plus that text height in
            // each direction.
            binding2.rlItem.getLayoutParams().width = (int) (SCREEN_WIDTH / 3) + dpToPx(5) + (int)binding2.txttile.getMeasuredHeight();
            binding2.rlItem.getLayoutParams().height =(int) (SCREEN_WIDTH / 3) + dpToPx(5) + (int)binding2.txttile.getMeasuredHeight();

            // For a SCREEN_WIDTH of 1080, the icon is a square of 360 px less 50 dp.
            binding2.imgtile.getLayoutParams().height = SCREEN_WIDTH / 3 -dpToPx(50);
           binding2.imgtile.getLayoutParams().width  = SCREEN_WIDTH / 3 -dpToPx(50);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION means the holder is no longer tied to an item, for example during
            // removal, so the tap is dropped.
            int pos = getAdapterPosition();
            if(iItemClick!=null && pos != RecyclerView.NO_POSITION){
                iItemClick.onTileClick(categoryList.get(pos));
            }
        }
    }

    // Shrinks the tile text when the name has more than 30 non-space characters
    private void TextsizeCompress(MyViewHolder holder, HomeTiles homeFragmentMain) {
        int trimlen = 0;
        // Restores the original px size first, since a recycled holder may still carry the 12 sp
        // size set for a longer name.
        holder.binding2.txttile.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.defaultTextSize);
        if (homeFragmentMain.name !=null && homeFragmentMain.name.length() > 0) {
            // Counts every character except plain spaces. A 36-character name with 5 spaces gives
            // 31, which is above 30, so the text shrinks.
            for (int x = 0; x < homeFragmentMain.name.length(); x++) {
                if (homeFragmentMain.name.charAt(x) != ' ') trimlen++;
            }
            if (trimlen > 30) {
                // The one-argument setTextSize uses sp units, unlike the px reset above.
                holder.binding2.txttile.setTextSize(12);
            }
        }
    }
}
