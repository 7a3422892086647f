/*
 * Shows a full-screen pager of help slides fetched from the server. initcomponents applies the
 * stored theme colour, wires the close and next buttons and the page listener, then posts the site
 * id and user type as JSON. successResponse gathers every mediaUrl from each entry's
 * helpGuideMedias into the adapter, and finishes the activity when none arrive. On the last page
 * the next button reads "close", and a tap on it ends the activity instead of advancing.
 */
package mycc.cic.jbcconnect;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import mycc.cic.jbcconnect.Adapters.SupportAdapter;
import mycc.cic.jbcconnect.AuthWebApi.IParserListener;
import mycc.cic.jbcconnect.AuthWebApi.WSUtils;
import mycc.cic.jbcconnect.databinding.ActivitySupportBinding;

import okhttp3.MediaType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class SupportActivity extends AppCompatActivity implements IParserListener {


    /**
     * Generated binding for activity_support; every view in this class is reached through it.
     */
    ActivitySupportBinding activitySupportBinding;
    /**
     * Null until successResponse builds it, which is why onPageSelected checks it first.
     */
    SupportAdapter supportAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);// removes status bar
        activitySupportBinding = DataBindingUtil.setContentView(this, R.layout.activity_support);
        initcomponents();
    }

    private void initcomponents() {

        // A non-empty "theme" must hold a string Color.parseColor accepts, such as "#RRGGBB". An
        // empty or missing one leaves the indicators as they are and the background black.
        String theme = MyApplication.localStorage.getString("theme", "");
        if (theme.length() > 0) {
            activitySupportBinding.avisupport.setIndicatorColor(Color.parseColor(theme));
            activitySupportBinding.wormDotsIndicator.setDotIndicatorColor(Color.parseColor(theme));
            activitySupportBinding.wormDotsIndicator.setStrokeDotsIndicatorColor(Color.parseColor(theme));
        }
        activitySupportBinding.rlbgslide.setBackgroundColor(Color.parseColor(theme.length() > 0 ? theme : "#000000"));

        activitySupportBinding.close.setOnClickListener(view -> {
            finish();
        });

        activitySupportBinding.btnnextslides.setOnClickListener(view -> {
            // The button's label is its state. onPageSelected and successResponse set it to
            // "close" on the last page, and only then does a tap finish the activity.
            if(activitySupportBinding.btnnextslides.getText().toString().contains("close"))
            {
                finish();
                overridePendingTransition(R.anim.fadein,R.anim.fadeout);
            }
            else{
                // getItem(1) is the current index plus one, for example page 2 to page 3. The true
                // argument animates the scroll.
                activitySupportBinding.helppager.setCurrentItem(getItem(1), true);
            }

        });

        activitySupportBinding.helppager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                if(supportAdapter!=null)
                {
                    // With 4 slides, index 3 is the last and shows "close"; swiping back to index
                    // 2 restores "next".
                    if (i == supportAdapter.getCount() - 1)
                    {
                        activitySupportBinding.btnnextslides.setText("close");
                    }
                    else{
                        activitySupportBinding.btnnextslides.setText("next");
                    }
                }
            }
            @Override
            public void onPageScrollStateChanged(int i) {

            }

        });
        try {

            JSONObject jsonObject=new JSONObject();
            // Missing values are sent as an empty siteId and a userType of 0.
            jsonObject.put("siteId",MyApplication.localStorage.getString("siteId", ""));
            jsonObject.put("userType",MyApplication.localStorage.getInt("userType", 0));

           okhttp3.RequestBody requestBody = okhttp3.RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            Call<JsonElement> call = MyApplication.getWsClientListenerLocal().gethelpguide(requestBody);
            // 226 is the request code passed back to the callbacks. None of the callbacks here
            // branch on it.
            new WSUtils().requestForJsonObject(this, 226, call, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void successResponse(int requestCode, Object response)
    {
        // Expects a top-level JSON array in which each element holds a "helpGuideMedias" array of
        // objects with "mediaUrl". A parse error ends the loop but keeps the URLs already
        // collected. For example, two URLs from the first entry survive when the second entry
        // lacks the array.
        String res = response.toString();
        List<String> listItems = new ArrayList<>();
        try
        {
            JSONArray arr = new JSONArray(res);
            for(int i=0; i<arr.length();i++)
            {
                JSONObject jsonObject = arr.getJSONObject(i);
                JSONArray helpguide = jsonObject.getJSONArray("helpGuideMedias");



                for(int j=0;j<helpguide.length();j++)
                {
                    JSONObject sub = helpguide.getJSONObject(j);
                    listItems.add(sub.getString("mediaUrl"));


                }

            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        if(listItems.size()>0)
        {
            supportAdapter = new SupportAdapter(this, listItems);
            activitySupportBinding.helppager.setAdapter(supportAdapter);
            activitySupportBinding.wormDotsIndicator.setViewPager(activitySupportBinding.helppager);
            // The page listener runs only when the page changes, and a single slide never changes,
            // so the label is set to "close" here.
            if(listItems.size()==1)
            {
                activitySupportBinding.btnnextslides.setText("close");
            }

        }
        else{
            // No URLs at all, including a parse failure before the first one, closes the screen.
            finish();
        }
        // Hides the loading indicator in both branches.
        activitySupportBinding.avisupport.hide();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Swaps the default exit animation for a fade, the same one the close-labelled button
        // uses.
        overridePendingTransition(R.anim.fadein,R.anim.fadeout);
    }

    /**
     * Failures are not handled, so the pager stays empty and the user leaves through close or
     * back.
     */
    @Override
    public void errorResponse(int requestCode, String msg) {

    }

    @Override
    public void noInternetConnection(int requestCode) {

    }

    @Override
    public void unSuccessResponse(int requestCode, Object response) {

    }
    /**
     * Offset from the current page, not bounded by the page count. ViewPager clamps an index past
     * the last page.
     */
    private int getItem(int i) {
        return activitySupportBinding.helppager.getCurrentItem() + i;
    }

}
