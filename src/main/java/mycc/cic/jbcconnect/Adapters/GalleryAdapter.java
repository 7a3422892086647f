/*
 * Shows a grid of gallery images and opens a full-image screen when one is tapped.
 * onBindViewHolder loads each image with Glide and keeps the row's progress bar visible until the
 * load ends, whether it succeeds or fails. The row's click handler logs a user action through
 * Common, then passes the whole list and the tapped position to FullImageFragment through
 * MainActivity. The list is set once by a constructor and is read by both binding and clicking.
 * mContext must be a MainActivity, because the click handler casts it to one.
 */
package mycc.cic.jbcconnect.Adapters;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mycc.cic.jbcconnect.AuthWebApi.IParserListener;
import mycc.cic.jbcconnect.Fragments.FullImageFragment;
import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.Models.Gallery;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.utils.Common;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.RowViewHolder> implements IParserListener{

    /**
     * Backs every row. The array constructor copies the items into a new ArrayList, while the List
     * constructor keeps the caller's own list, so later changes to it show after a refresh.
     */
    private List<Gallery> listGal;

    /**
     * Used for Glide loads, for the click handler's cast to MainActivity and for the dialog in
     * ShowPicture.
     */
    private Context mContext;

    /**
     * Caches the image, its progress bar and the root view, which receives the row click.
     */
    public class RowViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        ProgressBar progress;
        View view;

        public RowViewHolder(View view) {
            super(view);
            ivIcon = (ImageView) view.findViewById(R.id.iv_photo);
            progress = (ProgressBar) view.findViewById(R.id.progressgallery);
            this.view = view;
        }
    }

    Context context;

    @NonNull
    @Override
    public RowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_gallery, parent, false);
        return new RowViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final RowViewHolder holder, final int position) {
        final Gallery gal = listGal.get(position);

        // Set visible on every bind because a recycled holder may have hidden it after an earlier
        // load.
        holder.progress.setVisibility(View.VISIBLE);
        String imgpath = "";
        if(gal.imagePath!=null){
            imgpath = gal.imagePath.replace("http://","https://");
        }

        Glide.with(mContext).load(imgpath).error(R.drawable.ic_no_image).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                // Hides the spinner on failure. Returning false lets Glide still set the
                // ic_no_image error drawable.
                holder.progress.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                // Returning false leaves Glide to put the image into ivIcon itself; the listener
                // only hides the spinner.
                holder.progress.setVisibility(View.GONE);
                return false;
            }
        }).into(holder.ivIcon);

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the view before navigating. The reply goes to this adapter's
                // IParserListener callbacks.
                callActivity();

                Bundle bundle = new Bundle();
                // Passes the whole list and the tapped index under the keys list and pos. The cast
                // needs listGal to be an ArrayList of Parcelable items.
                bundle.putParcelableArrayList("list",(ArrayList<? extends Parcelable>) listGal);
                bundle.putInt("pos",position);

                Fragment fragment = new FullImageFragment();
                fragment.setArguments(bundle);

                ((MainActivity) mContext).replaceFragment(fragment, true, false, false, bundle);
            }
        });
    }

    public int getItemCount() {
        return listGal.size();
    }

    public GalleryAdapter(Context mContext, Gallery[] listGal) {
        this.mContext = mContext;
        this.listGal = new ArrayList<>(Arrays.asList(listGal));
    }

    public GalleryAdapter(Context mContext,List<Gallery>listGalMain) {
        this.mContext = mContext;
        this.listGal  = listGalMain;
    }

    /**
     * The adapter is the listener for the action logged in callActivity; none of these callbacks
     * acts on the reply.
     */
    @Override
    public void successResponse(int responseCode, final Object response) {

    }

    @Override
    public void unSuccessResponse(int responseCode, Object response) {

    }

    @Override
    public void errorResponse(int responseCode, String errorMessage) {

    }

    @Override
    public void noInternetConnection(int responseCode) {

    }

    private void callActivity(){
        // Reports a FullPhoto action from MyGallery, with MainActivity.parent as the host and this
        // adapter as the listener.
        Common.CallUserActions("FullPhoto", "MyGallery",MainActivity.parent,this);
    }

    /**
     * Builds a dialog from custom_upload that shows the fixed careshareback drawable, with the
     * picker name and time lines hidden.
     */
    private void ShowPicture() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View custom_view = inflater.inflate(R.layout.custom_upload, null);
        builder.setView(custom_view);

        final ImageView imgcaptured = (ImageView) custom_view.findViewById(R.id.imgcaptured);
        final TextView txtpickedby = (TextView) custom_view.findViewById(R.id.txt_pickedby);
        final TextView txtpickedtime = (TextView) custom_view.findViewById(R.id.txt_pickedtime);
        imgcaptured.setImageResource(R.drawable.careshareback);
        txtpickedby.setVisibility(View.GONE);
        txtpickedtime.setVisibility(View.GONE);

        AlertDialog dialog = builder.create();
        dialog.show();

    }

}
