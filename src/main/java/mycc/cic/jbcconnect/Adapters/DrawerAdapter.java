/*
 * Feeds a navigation drawer list that mixes section headers and menu rows from one list of
 * DrawerItem entries. getItemViewType returns 0 for headers and 1 for rows, and onCreateViewHolder
 * inflates the matching layout. onBindViewHolder casts the holder back using the same isRow test,
 * so the two must agree. Rows get an icon, a title, an optional notification badge and a tint
 * chosen from theme settings. Taps on a row reach the IDrawerItem callback with the item and its
 * position.
 */
package mycc.cic.jbcconnect.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import mycc.cic.jbcconnect.Models.DrawerItem;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.utils.Common;
import mycc.cic.jbcconnect.utils.LocalStorage;

public class DrawerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<DrawerItem> mData;
    private IDrawerItem iDrawerItem;
    LocalStorage localStorage;

    public DrawerAdapter(Context context, List<DrawerItem> mData, IDrawerItem iDrawerItem) {
        this.mData = mData;
        this.context = context;
        this.iDrawerItem = iDrawerItem;
        localStorage = LocalStorage.getInstance(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;

        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_header, parent, false);
            vh = new SectionViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_content, parent, false);
            vh = new RowViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DrawerItem model = mData.get(position);
        if (model.isRow()) {
            RowViewHolder vh = (RowViewHolder) holder;


            // Icons that name a drawable are resolved by name through getIdentifier. If no
            // resource matches, it returns 0 and the load ends on the error icon. Other values are
            // treated as URLs and switched to https.
            if(model.getIcon().contains("@drawable")){
                int idDrawable = context.getResources().getIdentifier(model.getIcon(), null, context.getPackageName());
                Glide.with(context).load(idDrawable).error(R.drawable.app_family_icon).into(vh.ivIcon);


            }else{
                String vImage = model.getIcon();
                vImage = vImage.replaceAll("http://", "https://");
                Glide.with(context).load(vImage).error(R.drawable.app_family_icon).into(vh.ivIcon);
            }

            // The stored title lacks the apostrophe, so it is corrected for display only.
            if(model.getTitle().contentEquals("Whats Happening?")){
                vh.tvMenuTitle.setText("What's Happening?");
            }else{
                vh.tvMenuTitle.setText(model.getTitle());
            }

            final String refcode = String.valueOf(model.getRefcode());

            // The badge is hidden first because holders are reused; a row that once showed it
            // would otherwise keep it.
            vh.num_txt_slideminu.setVisibility(View.GONE);

            // The badge belongs to the notifications row, matched by its shown title or its
            // refcode. It shows Common.slidemenucount only when that count is above zero.
            if (vh.tvMenuTitle.getText().toString().contentEquals("Notifications") || refcode.contains("btnnotifications")) {
                vh.num_txt_slideminu.setVisibility(View.VISIBLE);
                if (Common.slidemenucount > 0) {
                    vh.num_txt_slideminu.setText(String.valueOf(Common.slidemenucount));
                } else {
                    vh.num_txt_slideminu.setVisibility(View.GONE);
                }
            }

            // The user's btnfilter tints every row icon unless it is empty or the literal "null".
            // The theme block below may override this tint.
            if (localStorage != null && !MyApplication.getInstance().user.btnfilter.equals("") && !MyApplication.getInstance().user.btnfilter.equals("null")){
                vh.ivIcon.setColorFilter(Color.parseColor(MyApplication.getInstance().user.btnfilter));
            }

            if (MyApplication.getInstance().user.ThemeColor.length()!=0){
                // && binds tighter than ||, so the Help row needs both its title and its refcode
                // to be "Help". Each of the other listed titles is enough on its own to take
                // ThemeColor.
                if (vh.tvMenuTitle.getText().toString().contentEquals("Help") && model.getRefcode().contentEquals("Help")
                        || vh.tvMenuTitle.getText().toString().contentEquals("Reset User Credentials")
                        || vh.tvMenuTitle.getText().toString().contentEquals("Preferences")
                        || vh.tvMenuTitle.getText().toString().contentEquals("Notifications")
                        || vh.tvMenuTitle.getText().toString().contentEquals("Modify Details")
                        || vh.tvMenuTitle.getText().toString().contentEquals("Change Password")
                        || vh.tvMenuTitle.getText().toString().contentEquals("My Gallery")
                        || vh.tvMenuTitle.getText().toString().contentEquals("Home")){
                    vh.ivIcon.setColorFilter(Color.parseColor(MyApplication.getInstance().user.ThemeColor));
                }else {
                    // Other rows use the btnfilter saved in LocalStorage. If none is saved, the
                    // tint is cleared so a reused holder does not keep an old colour.
                    if (localStorage.getString("btnfilter", "")!=null && localStorage.getString("btnfilter", "").length()>0){
                        vh.ivIcon.setColorFilter(Color.parseColor(localStorage.getString("btnfilter", "")));
                    }else {
                        vh.ivIcon.setColorFilter(null);
                    }
                }
            }
        } else {
            SectionViewHolder vh = (SectionViewHolder) holder;
            vh.textView.setText(model.getSection());
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class RowViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvMenuTitle, num_txt_slideminu;
        ImageView ivIcon;
        LinearLayout llBg;

        public RowViewHolder(View itemView) {
            super(itemView);
            tvMenuTitle = (TextView) itemView.findViewById(R.id.tvMenuTitle);
            num_txt_slideminu = (TextView) itemView.findViewById(R.id.num_txt_slideminu);
            tvMenuTitle.setTypeface(MyApplication.getInstance().normalTypeface);
            ivIcon = (ImageView) itemView.findViewById(R.id.ivMenuIcon);
            llBg = (LinearLayout) itemView.findViewById(R.id.llBg);
            num_txt_slideminu.setVisibility(View.GONE);
            // Both the background and the title get this listener, so a tap on either reaches
            // onClick.
            llBg.setOnClickListener(this);
            tvMenuTitle.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // Drops clicks while the item has no adapter position, such as after a removal before
            // layout has run.
            if (position == RecyclerView.NO_POSITION) return;

            int id = v.getId();
            if (id == R.id.llBg || id == R.id.tvMenuTitle) {
                if (iDrawerItem != null)
                    iDrawerItem.DrawerItemClick(mData.get(position), position);
            }
        }
    }

    public class SectionViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        public SectionViewHolder(View itemView) {
            super(itemView);
            // The header layout reuses the tvMenuTitle id for its text.
            textView = (TextView) itemView.findViewById(R.id.tvMenuTitle);
        }
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        // onCreateViewHolder uses 0 to choose the header layout and any other value to choose the
        // row layout.
        if (mData.get(position).isRow())
            return 1;
        else
            return 0;
    }

    public interface IDrawerItem {
        void DrawerItemClick(DrawerItem tileModel, int position);
    }
}
