/*
 * Pages through a list of image URLs in a ViewPager. Each page is its own adapter_help view, with
 * the image loaded by Picasso and ic_no_image shown while loading or on error. Each page's root
 * view is also the key that ViewPager tracks, which is why isViewFromObject compares by identity
 * and destroyItem removes that object directly.
 */
package mycc.cic.jbcconnect.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;

import java.util.List;

import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.databinding.AdapterHelpBinding;

public class SupportAdapter extends PagerAdapter {
    Context context;
    List<String> images;

    public SupportAdapter(Context context, List<String> images) {
        this.context = context;
        // The list is kept by reference, so getCount and instantiateItem read its current
        // contents.
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        AdapterHelpBinding adapterHelpBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.adapter_help, container, false);
        Picasso.with(context)
                .load(images.get(position))
                .placeholder(R.drawable.ic_no_image)
                .error(R.drawable.ic_no_image)
                .into(adapterHelpBinding.imgview);
        container.addView(adapterHelpBinding.getRoot());
        return adapterHelpBinding.getRoot();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager drop and rebuild every page on notifyDataSetChanged, so
        // changes to the images list show up.
        return POSITION_NONE;
    }
}
