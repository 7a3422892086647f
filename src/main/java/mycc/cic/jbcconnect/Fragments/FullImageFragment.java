/*
 * Shows a swipeable full-screen pager of gallery photos, starting at the index passed in the
 * arguments, and lets the user delete the photo on screen. onActivityCreated reads the Gallery
 * list and start index from the arguments, builds the adapter, and registers the fragment as page
 * listener. The page callbacks keep itemPosition and the title text in step with the visible page.
 * A delete tap confirms, then DeleteImage sends request code 156. successResponse removes that
 * entry from the shared strlist and rebuilds the pager, or closes the fragment when the list is
 * empty.
 */
package mycc.cic.jbcconnect.Fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import mycc.cic.jbcconnect.AuthWebApi.IParserListener;
import mycc.cic.jbcconnect.AuthWebApi.WSUtils;
import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.Models.Gallery;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.databinding.FragmentPageBinding;
import mycc.cic.jbcconnect.utils.Common;
import mycc.cic.jbcconnect.utils.CustomViewpager;
import mycc.cic.jbcconnect.utils.LocalStorage;
import mycc.cic.jbcconnect.utils.MessageDialog;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class FullImageFragment extends BaseFragment implements ViewPager.OnPageChangeListener, IParserListener {
    PhotoView imageview;
    private View rootView;
    CustomViewpager pager;
    NewImageAdapter adapter;
    /**
     * Start index taken from the "pos" argument; it is used only while setting up the pager.
     */
    int postion;
    /**
     * Index of the page on screen, written by the scroll and select callbacks; the delete dialog
     * and successResponse both remove by this index.
     */
    public int itemPosition;
    List<Gallery> strlist = new ArrayList<>();
    AlertDialog ad;
    TextView txtTitle;
    private FragmentPageBinding bindImage;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_fullimage, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        pager = (CustomViewpager) rootView.findViewById(R.id.pagerfullimage);
        ImageView closeView = (ImageView) rootView.findViewById(R.id.imgclose);
        txtTitle = (TextView) rootView.findViewById(R.id.txtpicname);
        closeView.setOnClickListener((View view) -> activity.getSupportFragmentManager().popBackStackImmediate());
        if (getArguments() != null) {
            // The list must hold an item at the "pos" index, because the title lookup below reads
            // it straight away with no range check.
            strlist = getArguments().getParcelableArrayList("list");
            postion = getArguments().getInt("pos");
        }
        NewImageAdapter adapter = new NewImageAdapter(strlist, postion);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(this);
        pager.setCurrentItem(postion);
        Gallery gallery = strlist.get(postion);
        // An empty name leaves the title unchanged here, while onPageSelected writes "Untitled" in
        // that case.
        if(gallery.name.length() > 0){
            txtTitle.setText(gallery.name);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // While a drag is in progress ViewPager reports the leftmost visible page, so itemPosition
        // can briefly name the page to the left of the one the user is moving to.
        itemPosition = position;


    }

    @Override
    public void onPageSelected(int position) {
        this.itemPosition = position;
        Gallery gallery = strlist.get(position);
        if(gallery.name.length() > 0){
            txtTitle.setText(gallery.name);
        }else{
            txtTitle.setText("Untitled");
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private class NewImageAdapter extends PagerAdapter implements View.OnClickListener {
        List<Gallery> listpics = new ArrayList<>();
        LayoutInflater inflater;
        LocalStorage localStorage;
        int pos;
        Gallery gal;

        public NewImageAdapter(List<Gallery> listPics, int postion) {
            inflater = (LayoutInflater) (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
            listpics = listPics;
            pos = postion;
        }

        @Override
        public int getCount() {
            return listpics.size();

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The root view of pager_item must be a RelativeLayout, or this cast throws.
            return view == ((RelativeLayout) object);

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = inflater.inflate(R.layout.pager_item, container, false);

            localStorage = LocalStorage.getInstance(activity);
            // Overwritten on every page build, so after neighbouring pages are created it holds
            // the last page built, not the one on screen.
            gal = listpics.get(position);

            PhotoView imageview = (PhotoView) itemView.findViewById(R.id.imgPager);
            ImageView txtview = (ImageView) itemView.findViewById(R.id.txtdelete);
            txtview.setOnClickListener(this);
            ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.pgload);
            String path = gal.imagePath;

            if (path != null && path.length() > 0) {

                Glide.with(MainActivity.parent).load(path.replace("http://", "https://")).asBitmap().error(R.drawable.ic_no_image).listener(new RequestListener<String, Bitmap>() {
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

                // A null or empty path shows the no-image drawable and hides the spinner at once,
                // since no load will finish.
                Glide.with(MainActivity.parent).load(R.drawable.ic_no_image).into(imageview);
                progressBar.setVisibility(View.GONE);
            }
            container.addView(itemView);
            return itemView;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes ViewPager treat every existing page as removed whenever the
            // adapter reports a data change, so pages are rebuilt.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((RelativeLayout) object);

        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.txtdelete) {
                MessageDialog.showAlertMessage2(activity, "Delete Image", "Are you sure, you want to delete this image?", "Yes", "No", v -> {
                    // The lambda handed to the confirmation dialog picks the photo by
                    // itemPosition, not by the page whose button was built, so it deletes whatever
                    // page is showing.
                    Gallery gal = listpics.get(itemPosition);
                    if (gal.imagePath != null && gal.imagePath.length() > 0) {
                        DeleteImage(gal.imagePath);
                    } else {
                        Common.showToast(activity, getString(R.string.str_gallery_error));
                    }
                }, null, true);
            }
        }
    }

    private void DeleteImage(String top) {
        Common.showLoadingDialog(activity);
        // The 156 code passed below ties the response to the branch in successResponse. Passing
        // this also routes the user-action call's callbacks to this fragment.
        Call<JsonElement> delimg = MyApplication.getWsClientListenerLocal().delimg(top, "Imagegallery");
        WSUtils webservices = new WSUtils();
        webservices.requestForJsonObject(activity, 156, delimg, this);
        Common.CallUserActions("DeletePhoto","MyGallery",activity,this);
    }

    @Override
    public void successResponse(int requestCode, Object response) {
        // The loading dialog is hidden for every successful request code, not only 156.
        Common.hideLoadingDialog();
        if (requestCode == 156) {
            try {
                JSONObject jsondata = new JSONObject(response.toString());
                JSONObject data2 = jsondata.getJSONObject("deleted");
                // A "deleted" object whose text contains "not_found" means the server had no such
                // photo, so the list is left as it is.
                if (data2.toString().contains("not_found")) {
                    Common.showToast(activity, "Selected photo already deleted");
                } else {
                    Common.showToast(activity, "Photo deleted successfully");
                    strlist.remove(itemPosition);
                    if (strlist.size() > 0) {
                        List<Gallery> imagelist = strlist;
                        // A fresh adapter over the same shortened list replaces the old one.
                        // Example: deleting index 2 of 3 leaves size 2; ViewPager clamps
                        // setCurrentItem(2) to 1.
                        NewImageAdapter adapter = new NewImageAdapter(imagelist, itemPosition);
                        pager.setAdapter(adapter);
                        pager.setCurrentItem(itemPosition);
                        // Called directly so the title refreshes even when the current index did
                        // not change and no page-change callback fires.
                        onPageSelected(pager.getCurrentItem());
                    } else {
                        activity.getSupportFragmentManager().popBackStackImmediate();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void unSuccessResponse(int requestCode, Object response) {

    }

    @Override
    public void errorResponse(int requestCode, String response) {
        // Failures of WSUtils.REQ_REPORT_SUBMISSION return early, so they hide no dialog and show
        // no toast.
        if (requestCode == WSUtils.REQ_REPORT_SUBMISSION) return;
        Common.hideLoadingDialog();
        Common.showToast(activity, getString(R.string.str_reqlogin));
    }

    @Override
    public void noInternetConnection(int requestCode) {
        if (requestCode == WSUtils.REQ_REPORT_SUBMISSION) return;
        Common.hideLoadingDialog();
        Common.showToast(activity, "No Internet Connection");
    }
}
