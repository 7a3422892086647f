/*
 * Shows ResidentBrief entries as tiles, tinted with the stored theme colour, and passes taps to an
 * IItemClick callback. The tiles reuse the home tile layout and its binding. Holders size each
 * tile from a third of SCREEN_WIDTH when created, onCreateViewHolder applies the user's gradient
 * and corner radius, and onBindViewHolder loads the icon with Glide and sets the name. The list is
 * filled by addAll, which replaces it, or by addItem, which puts one entry in front; each is
 * followed by a full refresh.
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

import mycc.cic.jbcconnect.Models.ResidentBrief;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.databinding.AdapterHomeTilesBinding;
import mycc.cic.jbcconnect.utils.Common;
import mycc.cic.jbcconnect.utils.LocalStorage;

import static mycc.cic.jbcconnect.utils.Common.SCREEN_WIDTH;
import static mycc.cic.jbcconnect.utils.Common.dpToPx;

public class InvoiceAdapter extends RecyclerView.Adapter<InvoiceAdapter.MyViewHolder> {

    private Context context;
    /**
     * Created by the adapter itself. addAll copies into it, so no caller's list is held.
     */
    private List<ResidentBrief> invoiceList;
    LocalStorage localStorage;
    private IItemClick iItemClick;

    /**
     * Puts the entry at index 0, ahead of every present row, then rebinds all rows.
     */
    public void addItem(ResidentBrief invoiceList){
        this.invoiceList.add(0,invoiceList);
        notifyDataSetChanged();
    }

    public InvoiceAdapter(Context mContext, IItemClick iItemClick) {
        this.context = mContext;
        this.invoiceList = new ArrayList<>();
        this.iItemClick = iItemClick;
        localStorage = LocalStorage.getInstance(context);
    }

    public void addAll(List<ResidentBrief> invoiceList) {
        this.invoiceList.clear();
        this.invoiceList.addAll(invoiceList);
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
        final ResidentBrief homeFragmentMain = invoiceList.get(position);
        // ic_no_image is shown while the icon loads. No error drawable is set, and the icon URL is
        // loaded as given.
        Glide.with(context).load(homeFragmentMain.icon).placeholder(R.drawable.ic_no_image).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                return false;
            }
        }).into(holder.binding2.imgtile);

        // SRC_ATOP paints the theme colour over the icon's opaque pixels, so the icon becomes a
        // one-colour shape. #6459A7 is used when no theme is stored.
        holder.binding2.imgtile.setColorFilter(Color.parseColor(localStorage.getString("theme", "#6459A7")), android.graphics.PorterDuff.Mode.SRC_ATOP);
        holder.binding2.txttile.setText(homeFragmentMain.name);
        holder.binding2.txttile.setTextColor(Color.parseColor(localStorage.getString("theme", "#6459A7")));

    }

    @Override
    public int getItemCount() {
        return invoiceList.size();
    }


    public interface IItemClick {
        void onTileClick(ResidentBrief tile);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private AdapterHomeTilesBinding binding2;

        public MyViewHolder(View view) {
            super(view);
            binding2 = DataBindingUtil.bind(itemView);
            binding2.maintileslayout.setOnClickListener(this);
            // Zero specs measure the name without limits, giving its one-line height, which is
            // added to each side of the tile.
            binding2.txttile.measure(0, 0);
            // With a SCREEN_WIDTH of 1080, the tile is 360 px plus 5 dp plus that height, and the
            // icon set below is 360 px less 50 dp.
            binding2.rlItem.getLayoutParams().width = (int) (SCREEN_WIDTH / 3) + dpToPx(5) + (int) binding2.txttile.getMeasuredHeight();
            binding2.rlItem.getLayoutParams().height = (int) (SCREEN_WIDTH / 3) + dpToPx(5) + (int) binding2.txttile.getMeasuredHeight();

            binding2.imgtile.getLayoutParams().height = SCREEN_WIDTH / 3 - dpToPx(50);
            binding2.imgtile.getLayoutParams().width = SCREEN_WIDTH / 3 - dpToPx(50);
        }


        @Override
        public void onClick(View v) {
            int pos = getAdapterPosition();
            // A holder not tied to an item, such as one being removed, reports NO_POSITION, and
            // the tap is ignored.
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            if (iItemClick != null) {
                iItemClick.onTileClick(invoiceList.get(pos));
            }
        }
    }


}
