/*
 * Full-screen viewer for the image URL passed in the "imgpost" extra. The URL is forced to https
 * and loaded with Glide, and the user can rotate the image in 90-degree steps or close the screen.
 * The progress bar is hidden once Glide reports success or failure; on failure, ic_no_image is
 * shown.
 */
package mycc.cic.jbcconnect;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class FullImage extends AppCompatActivity {
    ImageView imgMain, imgleft, imgright;
    View v;
    String strImage;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.fragment_full_image);
        initcomponents();
    }

    private void initcomponents() {
        imgMain = (ImageView) findViewById(R.id.imgview);
        imgleft = (ImageView) findViewById(R.id.left);
        imgright = (ImageView) findViewById(R.id.right);
        ImageView imgclose = (ImageView) findViewById(R.id.close);
        progressBar = (ProgressBar) findViewById(R.id.pgmain);
        imgclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        imgleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds 90 degrees, turning the image clockwise, since a positive View rotation is
                // clockwise. The angle keeps adding up: four taps give 360, which looks the same
                // as 0.
                float fl = FullImage.this.imgMain.getRotation() + 90;
                FullImage.this.imgMain.setRotation(fl);
            }
        });
        imgright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Subtracts 90 degrees, turning the image counterclockwise. Two taps from 0 give
                // -180.
                float fl = FullImage.this.imgMain.getRotation() - 90;
                FullImage.this.imgMain.setRotation(fl);
            }
        });
        if (getIntent().getExtras() != null) {
            strImage = getIntent().getStringExtra("imgpost");
            Glide.with(FullImage.this).load(strImage.replace("http://","https://")).error(R.drawable.ic_no_image).listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    progressBar.setVisibility(View.GONE);
                    // Returning false lets Glide go on as normal and set the error drawable into
                    // imgMain.
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    progressBar.setVisibility(View.GONE);
                    // Returning false lets Glide set the loaded image into imgMain itself.
                    return false;
                }
            }).into(imgMain);
        }
    }
}
