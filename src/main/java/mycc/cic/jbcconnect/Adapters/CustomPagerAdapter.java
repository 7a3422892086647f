/*
 * Builds ViewPager pages from a list of ResidentMain entries, each showing a name, a relation
 * line, mood text with an icon, and a photo. instantiateItem inflates a fresh page, fills it from
 * the entry and from values in LocalStorage, adds it to the container and returns its root as the
 * page key. destroyItem removes that same view. A userType of 5 changes the greeting and mood
 * wording and hides the relation line. getItemPosition returns POSITION_NONE, so
 * notifyDataSetChanged rebuilds every page instead of keeping old ones.
 */
package mycc.cic.jbcconnect.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

import mycc.cic.jbcconnect.Models.ResidentMain;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.databinding.LayoutResidentsBinding;
import mycc.cic.jbcconnect.utils.Common;
import mycc.cic.jbcconnect.utils.LocalStorage;

public class CustomPagerAdapter extends PagerAdapter {

    Context context;
    /**
     * Kept by reference, not copied; getCount reads its size directly.
     */
    private List<ResidentMain> pager;
    private IItemClick iItemClick;

    public CustomPagerAdapter(Context context, List<ResidentMain> pager, IItemClick obj) {
        this.context = context;
        this.pager = pager;
        this.iItemClick = obj;

    }

    @Override
    public int getCount() {

        return pager.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page's root view itself as the key, so an identity
        // comparison is enough.
        return view == ((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflate the layout_residents layout file
        LayoutResidentsBinding ResidentsBinding = DataBindingUtil.inflate(inflater, R.layout.layout_residents, container, false);

        ResidentMain obj = pager.get(position);

        ResidentsBinding.txtcmtname.setText(obj.getFirstName()+" "+obj.getLastName());
        ResidentsBinding.txtcmtcomments.setText(obj.getRelation());

        // For userType 5, the photo view is shown and the name is prefixed with "Hello ".
        if (MyApplication.localStorage.getInt("userType",0)==5){

            ResidentsBinding.imgcmtpic.setVisibility(View.VISIBLE);

            if (obj.getImgURL() != null && obj.getImgURL().length() > 0) {
                Glide.with(context).load(obj.getImgURL())
                        .centerCrop().placeholder(R.mipmap.ic_address_book_member).into(ResidentsBinding.imgcmtpic);
            }
            ResidentsBinding.txtcmtname.setText("Hello "+obj.getFirstName()+" "+obj.getLastName());

        }

        // family_mood is stored as text and parsed to an int for both the mood string and the
        // icon, so a non-numeric value makes Integer.parseInt throw. When the value is empty, mood
        // 0 is used for both.
        if (MyApplication.localStorage.getString("family_mood", "")!=null
                && MyApplication.localStorage.getString("family_mood", "").length()>0) {

            if (MyApplication.localStorage.getInt("userType",0)==5){
                // userType 5 gets the resident wording alone. Other users see their name followed
                // by the mood text.
                ResidentsBinding.txtmoodstsnew.setText(Common.getMoodStringResident(Integer.parseInt(
                        MyApplication.localStorage.getString("family_mood", ""))));
            }else {
                ResidentsBinding.txtmoodstsnew.setText(obj.getFirstName()+" "+obj.getLastName()+" " +
                        Common.getMoodString(Integer.parseInt(MyApplication.localStorage.getString("family_mood", ""))));
            }

            Glide.with(context)
                    .load(Common.getMoodIcon(Integer.parseInt(MyApplication.localStorage.getString("family_mood", "")))).into(ResidentsBinding.imgmoodindinew);

        }else {
            ResidentsBinding.txtmoodstsnew.setText(
                    obj.getFirstName()+" "+obj.getLastName()+" " +Common.getMoodString(0));

            Glide.with(context).load(Common.getMoodIcon(0)).into(ResidentsBinding.imgmoodindinew);
        }

        // This load is issued after the conditional load above for the same ImageView, so Glide
        // replaces that earlier request and this one decides what is shown. The contacts drawable
        // serves as both placeholder and error image. Both listener methods return false, which
        // lets Glide apply those drawables itself.
        Glide.with(context).load(obj.getImgURL())
                .placeholder(R.drawable.contacts)
                .error(R.drawable.contacts)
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
                .into(ResidentsBinding.imgcmtpic);

        // ViewPager expects instantiateItem to add the page to the container itself. The styling
        // below still takes effect because it changes views that are already attached.
        container.addView(ResidentsBinding.getRoot());

        View view = ResidentsBinding.getRoot();

        // A stored banner font colour, when present, overrides the text colour of all three
        // labels.
        if (LocalStorage.getInstance(context).getString("bannerfontcolor","").length()>0){
            ResidentsBinding.txtcmtname.setTextColor(Color.parseColor(LocalStorage.getInstance(context).getString("bannerfontcolor","")));
            ResidentsBinding.txtcmtcomments.setTextColor(Color.parseColor(LocalStorage.getInstance(context).getString("bannerfontcolor","")));
            ResidentsBinding.txtmoodstsnew.setTextColor(Color.parseColor(LocalStorage.getInstance(context).getString("bannerfontcolor","")));
        }

        if (LocalStorage.getInstance(context).getInt("userType",0)==5){
            ResidentsBinding.txtcmtcomments.setVisibility(View.GONE);
            // The padding is 20 pixels on top, which moves the name down once the relation line is
            // hidden.
            ResidentsBinding.txtcmtname.setPadding(0,20,0,0);
        }

        // With clientmood set, taps on the mood area pass the clicked view to the callback.
        // Otherwise the area is hidden and has no listener.
        if (LocalStorage.getInstance(context).getBoolean("clientmood",false)){
            ResidentsBinding.laymoodcontrol.setVisibility(View.VISIBLE);
            ResidentsBinding.laymoodcontrol.setOnClickListener(v -> {
                if (iItemClick!=null){
                    iItemClick.onTileClick(v);
                }
            });
        }else {
            ResidentsBinding.laymoodcontrol.setVisibility(View.GONE);
            ResidentsBinding.laymoodcontrol.setOnClickListener(null);
        }

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public interface IItemClick {
        void onTileClick(View v);
    }
}
