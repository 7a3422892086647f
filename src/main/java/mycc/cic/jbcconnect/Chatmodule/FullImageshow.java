/*
 * Shows one image full screen, with a close button and two buttons that rotate it. onCreate
 * removes the title and status bars before setting the layout, then initcomponents wires the
 * buttons and loads the image named by the "imgpost" extra. A value with the "URI: " prefix loads
 * as a local Uri; any other value loads as a web address, with a Glide listener that hides the
 * progress bar once loading ends, whether it succeeded or failed.
 */
package mycc.cic.jbcconnect.Chatmodule;

import android.net.Uri;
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

import mycc.cic.jbcconnect.R;

public class FullImageshow extends AppCompatActivity {

    View rootView;
    ImageView imgMain,imgleft,imgright;
    String strImage;
    ProgressBar progressBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView; Android rejects it once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.fragment_full_image);
        initcomponents();

    }
    private void initcomponents() {
        imgMain = findViewById(R.id.imgview);
        imgleft = findViewById(R.id.left);
        imgright = findViewById(R.id.right);
        ImageView  imgclose = findViewById(R.id.close);
        progressBar = findViewById(R.id.pgmain);

        imgclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        imgleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Left adds 90 degrees and right subtracts 90; the angle accumulates without
                // wrapping, so four left taps give 360.
                imgMain.setRotation(imgMain.getRotation()+90);
            }
        });


        imgright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgMain.setRotation(imgMain.getRotation()-90);
            }
        });


        if (getIntent().getExtras() != null)
        {
            strImage = getIntent().getStringExtra("imgpost");
            // Values of the form "URI: <uri>" are local. All text after the prefix is parsed,
            // and the progress bar is hidden
            // without waiting for the load.
            if (strImage.contains("URI: "))
            {
                strImage = strImage.substring(strImage.indexOf("URI: ") + "URI: ".length()).trim();
                Glide.with(this).load(Uri.parse(strImage)).placeholder(R.drawable.app_family_icon).error(R.drawable.app_family_icon).into(imgMain);
                progressBar.setVisibility(View.GONE);
            }else
            {

                Glide.with( this).load(strImage.replace("http://","https://"))
                        .error(R.drawable.ic_no_image)
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                progressBar.setVisibility(View.GONE);
                                // Returning false from both methods lets Glide still put the
                                // loaded image or the error drawable into imgMain.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                progressBar.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .into(imgMain);
            }
        }
    }

}
