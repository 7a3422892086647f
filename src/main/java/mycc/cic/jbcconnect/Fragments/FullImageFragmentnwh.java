/*
 * Shows a full-screen pager of media URLs that can hold both images and videos, starting at the
 * index passed in the arguments. Creating the view hides the main toolbar. Each page checks its
 * URL's extension. Images appear in a zoomable PhotoView with rotate buttons. For ".mp4" and
 * ".mov" the page loads a ".jpg" thumbnail and shows a play button, and dialogvideo streams the
 * video in a VideoView dialog. The shared flag mediatypevalue carries the chosen branch from the
 * extension check to the image load within one page build.
 */
package mycc.cic.jbcconnect.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.utils.CustomViewpager;
import mycc.cic.jbcconnect.utils.LocalStorage;

public class FullImageFragmentnwh extends BaseFragment implements ViewPager.OnPageChangeListener {
    private View rootView;
    CustomViewpager pager;
    int postion;
    public int itemPosition;
    /**
     * Media URLs from the "list" argument; the adapter reads this field directly for its count and
     * for each page.
     */
    ArrayList<String> strlist = new ArrayList<>();
    ArrayList<String> mediatype = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_fullimage_nwh, null);
        MainActivity.toolbar.setVisibility(View.GONE);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        pager = (CustomViewpager) rootView.findViewById(R.id.pagerfullimage);
        ImageView closeView = (ImageView) rootView.findViewById(R.id.imgclose);

        closeView.setOnClickListener((View view) -> activity.getSupportFragmentManager().popBackStackImmediate());
        if (getArguments() != null) {
            strlist = (ArrayList<String>) getArguments().getSerializable("list");
            // A second list from the "media" argument, held beside strlist.
            mediatype = (ArrayList<String>) getArguments().getSerializable("media");
            postion = getArguments().getInt("pos");
        }
        NewImageAdapter adapter = new NewImageAdapter(strlist, postion);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(this);
        pager.setCurrentItem(postion);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        itemPosition = position;
    }

    @Override
    public void onPageSelected(int position) {
        this.itemPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Set by each page build to true for images and false for videos. Neighbouring pages are built
     * too, so it is only meaningful inside the instantiateItem call that set it.
     */
    boolean mediatypevalue = true;

    private class NewImageAdapter extends PagerAdapter {
        ArrayList<String> listpics = new ArrayList<>();
        LayoutInflater inflater;
        LocalStorage localStorage;
        int pos;

        /**
         * onActivityCreated passes strlist, so listpics refers to the same list the adapter
         * methods read through strlist.
         */
        public NewImageAdapter(ArrayList<String> listPics, int postion) {
            inflater = (LayoutInflater) (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
            listpics = listPics;
            pos = postion;
        }

        @Override
        public int getCount() {
            return strlist.size();

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are matched by identity, since instantiateItem returns the inflated root view
            // itself as the key.
            return view == object;

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = inflater.inflate(R.layout.pager_item_nwh, container, false);

            localStorage = LocalStorage.getInstance(activity);

            final PhotoView imageview = (PhotoView) itemView.findViewById(R.id.imgPager);
            ImageView im_slider = (ImageView) itemView.findViewById(R.id.im_slider);
            // Recycled layouts aside, each new page starts unrotated; the arrow buttons then turn
            // it in 90-degree steps.
            imageview.setRotation(0);
            ImageView lefttbutton = (ImageView) itemView.findViewById(R.id.left);
            ImageView righttbutton = (ImageView) itemView.findViewById(R.id.right);
            final ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.pgload);
            ImageView img_play = (ImageView) itemView.findViewById(R.id.img_play);

            String path = strlist.get(position);

            String extension = "";

            if (strlist.get(position).contains(".")) {
                extension = strlist.get(position).substring(strlist.get(position).lastIndexOf("."));
            }

            // equalsIgnoreCase already matches both spellings, so each pair of checks acts as a
            // single case-insensitive test.
            if (extension.equalsIgnoreCase(".mp4") || extension.equalsIgnoreCase(".MP4")) {
                img_play.setVisibility(View.VISIBLE);
                im_slider.setVisibility(View.VISIBLE);
                imageview.setVisibility(View.GONE);
                lefttbutton.setVisibility(View.GONE);
                righttbutton.setVisibility(View.GONE);
                mediatypevalue = false;
            } else if (extension.equalsIgnoreCase(".mov") || extension.equalsIgnoreCase(".MOV")) {
                img_play.setVisibility(View.VISIBLE);
                im_slider.setVisibility(View.VISIBLE);
                imageview.setVisibility(View.GONE);
                lefttbutton.setVisibility(View.GONE);
                righttbutton.setVisibility(View.GONE);
                mediatypevalue = false;
            } else {
                img_play.setVisibility(View.GONE);
                im_slider.setVisibility(View.GONE);
                imageview.setVisibility(View.VISIBLE);
                lefttbutton.setVisibility(View.VISIBLE);
                righttbutton.setVisibility(View.VISIBLE);
                mediatypevalue = true;
            }


            lefttbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rotation is not wrapped: one left tap from 0 gives -90, and two right taps
                    // give 180.
                    imageview.setRotation(imageview.getRotation() - 90);
                }
            });

            righttbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageview.setRotation(imageview.getRotation() + 90);
                }
            });

            img_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The play button passes the original video URL from strlist, not the
                    // thumbnail URL.
                    dialogvideo(strlist.get(position), "video");

                }
            });

            // Videos are shown by their .jpg thumbnail
            String imageUrl = path.replace(".mp4", ".jpg").replace(".mov", ".jpg");
            if (!mediatypevalue) {
                // This cut makes uppercase extensions also end in ".jpg", which the lowercase
                // replace above misses. For example, "v/clip.MOV" becomes "v/clip" plus ".jpg",
                // giving "v/clip.jpg".
                imageUrl = imageUrl.substring(0, imageUrl.lastIndexOf(".")) + ".jpg";
            }

            // An empty path reaches here as "" after the replaces, so it takes the else branch and
            // shows the no-image drawable.
            if (imageUrl != null && imageUrl.length() > 0) {

                if (mediatypevalue) {
                    Glide.with(MainActivity.parent).load(imageUrl.replace("http://", "https://")).asBitmap().error(R.drawable.ic_no_image).listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            progressBar.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            progressBar.setVisibility(View.GONE);
                            imageview.setImageBitmap(resource);
                            return false;
                        }
                    }).into(imageview);
                } else {
                    // Same load as the image branch, but the thumbnail goes into im_slider,
                    // because the PhotoView is hidden for video pages.
                    Glide.with(MainActivity.parent).load(imageUrl.replace("http://", "https://")).asBitmap().error(R.drawable.ic_no_image).listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            progressBar.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            progressBar.setVisibility(View.GONE);
                            im_slider.setImageBitmap(resource);
                            return false;
                        }
                    }).into(im_slider);
                }
            } else {

                Glide.with(MainActivity.parent).load(R.drawable.ic_no_image).into(imageview);
                progressBar.setVisibility(View.GONE);
            }
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the root view that instantiateItem added, which is the same object ViewPager
            // passes back here.
            container.removeView((View) object);
        }

    }

    private void dialogvideo(String path, String pathtype) {

        // Any pathtype other than "video" does nothing.
        if (pathtype.equalsIgnoreCase("video")) {

            String vid = path.replace("http", "https").replace("httpss", "https");

            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.whats_videodialog);
            dialog.show();
            final VideoView videoplay = (VideoView) dialog.findViewById(R.id.video);
            final AVLoadingIndicatorView avivideodialogprogressbar = (AVLoadingIndicatorView) dialog.findViewById(R.id.avivideodialogprogressbar);
            avivideodialogprogressbar.setIndicatorColor(Color.parseColor("#FFFFFF"));
            avivideodialogprogressbar.setVisibility(View.VISIBLE);

            videoplay.setVideoURI(Uri.parse(vid));
            // Puts the video surface above the rest of the dialog window's content.
            videoplay.setZOrderOnTop(true);
            videoplay.start();
            // The dialog closes on its own once playback reaches the end.
            videoplay.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            videoplay.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // The spinner stays visible from start() until the player has buffered enough
                    // to begin.
                    avivideodialogprogressbar.setVisibility(View.GONE);
                }
            });
            videoplay.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    avivideodialogprogressbar.setVisibility(View.GONE);
                    videoplay.setVisibility(View.GONE);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // Returning true marks the error as handled, so VideoView shows no error alert
                    // of its own and does not go on to its completion handling.
                    return true;
                }
            });
        }
    }


}
