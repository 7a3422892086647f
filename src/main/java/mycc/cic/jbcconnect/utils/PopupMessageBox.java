package mycc.cic.jbcconnect.utils;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.R;

/**
 * Shows the popup_survey layout as a popup window centred on MainActivity.drawer. Each call builds
 * a new window and stores it in mPopupWindow.
 */
public class PopupMessageBox {
    PopupWindow mPopupWindow;
    private String jsonString;
    private String TAG = PopupMessageBox.class.getSimpleName();

    int id1;

    public PopupMessageBox() {
        jsonString = "";

    }
    /**
     * Needs MainActivity.parent for the inflater and MainActivity.drawer as the anchor, so both
     * must be set before this is called.
     */
    public void MessageBox(String _jsontext) {


        // Initialize a new instance of LayoutInflater service
        LayoutInflater inflater = (LayoutInflater) MainActivity.parent.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflate the custom layout/view
        View popup_surveyView = inflater.inflate(R.layout.popup_survey,null);

        // Initialize a new instance of popup window
        mPopupWindow = new PopupWindow(
                popup_surveyView,
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );

        // Set an elevation value for popup window
        // Call requires API level 21
        if(Build.VERSION.SDK_INT>=21){
            // Elevation exists only from API 21, so older devices show the popup without a shadow.
            mPopupWindow.setElevation(5.0f);
        }

        // The close action is wired to the view with id videochat in this layout.
        ImageButton closeButton = (ImageButton) popup_surveyView.findViewById(R.id.videochat);

        // Set a click listener for the popup window close button
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismiss the popup window
                mPopupWindow.dismiss();
            }
        });
        ImageButton playbtn = (ImageButton) popup_surveyView.findViewById(R.id.popup_img_play);
        playbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                return;

            }

        });

        // Finally, show the popup window at the center of the drawer
        mPopupWindow.showAtLocation(MainActivity.drawer, Gravity.CENTER,0,0);


    }


}
