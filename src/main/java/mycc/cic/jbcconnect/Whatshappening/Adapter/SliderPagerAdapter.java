/*
 * Pages through a list of media paths, showing each one as an image with a play icon over videos;
 * for .mp4 and .mov paths it loads a sibling .jpg as the preview. Each page view is inflated
 * fresh, added to the container, used as its own key object and removed when the pager discards
 * it.
 */
package mycc.cic.jbcconnect.Whatshappening.Adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import mycc.cic.jbcconnect.R;

public class SliderPagerAdapter extends PagerAdapter {
    ArrayList<String> image_arraylist;
    private LayoutInflater layoutInflater;
    Activity activity;
    String thumbnilurl = "";

    public SliderPagerAdapter(Activity activity, ArrayList<String> im_arraylist) {
        this.activity = activity;
        this.image_arraylist = im_arraylist;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {

        layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = layoutInflater.inflate(R.layout.whats_layout_slider, container, false);
        ImageView image_play = (ImageView) rootView.findViewById(R.id.img_play);
        ImageView image_slide = (ImageView) rootView.findViewById(R.id.im_slider);
        ImageView image_slide_behind = (ImageView) rootView.findViewById(R.id.im_slider_background);
        // The extension is taken from the last dot, so "a/b.c/clip.MOV" gives ".MOV", and a path
        // with no dot gives "", which shows no play icon.
        String filepath = image_arraylist.get(position);
        String file_ext = "";
        if (filepath.contains(".")) {
            file_ext = filepath.substring(filepath.lastIndexOf("."));
        }
        // equalsIgnoreCase already covers upper case, so each check matches any case of its
        // extension.
        if (file_ext.equalsIgnoreCase(".mp4") || file_ext.equalsIgnoreCase(".MP4")) {
            image_play.setVisibility(View.VISIBLE);
        } else if (file_ext.equalsIgnoreCase(".mov") || file_ext.equalsIgnoreCase(".MOV")) {
            image_play.setVisibility(View.VISIBLE);
        }
        // The video extension becomes ".jpg", in any case.
        // "a/clip.mp4" and "a/clip.MP4" both load "a/clip.jpg".
        thumbnilurl = image_arraylist.get(position);
        thumbnilurl = thumbnilurl.replace(".mp4", ".jpg");
        thumbnilurl = thumbnilurl.replace(".mov", ".jpg");
        if (file_ext.equalsIgnoreCase(".mp4") || file_ext.equalsIgnoreCase(".mov")) {
            thumbnilurl = thumbnilurl.substring(0, thumbnilurl.lastIndexOf(".")) + ".jpg";
        }

        // The same URI fills both the front and the background image, and each shows ic_no_image
        // if loading fails. Non-video paths load unchanged.
        Glide.with(activity.getApplicationContext()).load(Uri.parse(thumbnilurl)).error(R.drawable.ic_no_image).into(image_slide);
        Glide.with(activity.getApplicationContext()).load(Uri.parse(thumbnilurl)).error(R.drawable.ic_no_image).into(image_slide_behind);
        container.addView(rootView);

        // The inflated view itself is the page key, which isViewFromObject compares by identity
        // and destroyItem removes.
        return rootView;
    }

    @Override
    public int getCount() {
        return image_arraylist.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


}
