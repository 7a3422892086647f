/*
 * Places a person's marker on a Google map and shows a dialog saying where and when they were last
 * seen. ShowMarker starts a LoadwithLatLng task whose background step does nothing, so the real
 * work happens in onPostExecute on the main thread. There it turns the photo into a round marker
 * image with createCustomMarker, adds the marker with a tag holding the last-seen text and
 * location, and animates the camera to it. Tapping a marker reads that tag and calls showDialog,
 * which parses the last-seen string with mainDateFormat2 and shows how long ago it was.
 * getCompleteAddressString separately reverse-geocodes coordinates into multi-line address text.
 */
package mycc.cic.jbcconnect.utils.Location;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.R;

public class Common {

    public static final SimpleDateFormat mainDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
    /**
     * The last-seen string passed to showDialog must match this 12-hour pattern with an am/pm
     * marker, or parsing fails.
     */
    public static SimpleDateFormat mainDateFormat2 = new SimpleDateFormat("dd/MM/yyyy, hh:mm:ss aa", Locale.getDefault());
    /**
     * Used for the absolute "was here on" text; showDialog uppercases any lowercase am/pm in its
     * output.
     */
    public static final SimpleDateFormat FinalFormat = new SimpleDateFormat("EEE dd MMM hh:mm a", Locale.getDefault());


    /**
     * A new task is built on every call because an AsyncTask instance can run only once.
     */
    public static void ShowMarker(Context context, GoogleMap googleMap, Bitmap resource, LatLng latLng, String title, String location, String lastseen) {
        LoadwithLatLng latLng1 = new LoadwithLatLng(context, googleMap, resource, latLng, title, location, lastseen);
        latLng1.execute();

    }

    /**
     * Holds the marker inputs until onPostExecute, which runs on the UI thread, where the map and
     * views may be changed.
     */
    public static class LoadwithLatLng extends AsyncTask<String, String, String> {
        private GoogleMap mMap;
        private Context context;
        private Bitmap resource;
        private LatLng ltlngmain;
        private String strname;
        private String strLoc, lastseen;

        private LoadwithLatLng(Context context, GoogleMap mMap, Bitmap resource, LatLng ltlngmain, String strname, String strloc, String lastseen) {
            this.mMap = mMap;
            this.context = context;
            this.resource = resource;
            this.ltlngmain = ltlngmain;
            this.strname = strname;
            this.strLoc = strloc;
            this.lastseen = lastseen;
        }

        @Override
        protected String doInBackground(String... strings) {
            // There is no background work, so onPostExecute receives a null result and does not
            // read it.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            MarkerOptions markerOptions = new MarkerOptions().position(ltlngmain).title(strname)
                    .icon(BitmapDescriptorFactory.fromBitmap(createCustomMarker(context, resource)));
            Marker addedMarker = mMap.addMarker(markerOptions);
            // The order {lastseen, strLoc} must match the click listener, which reads data[0] as
            // last-seen and data[1] as the address.
            addedMarker.setTag(new String[]{lastseen, strLoc});
            // Replaces any listener already on the map; each marker opens the dialog with the
            // data stored in its own tag.
            mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(final Marker marker) {
                    if (marker.getTag() instanceof String[]) {
                        String[] data = (String[]) marker.getTag();
                        showDialog(context, data[0], data[1]);
                    }
                    // Returning false lets the map also run its default marker behaviour, which
                    // shows the info window with the title.
                    return false;
                }
            });
            mMap.getUiSettings().setZoomGesturesEnabled(true);
            // Zooms to level 17 over 9000 ms with no completion callback.
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(ltlngmain, 17), 9000, null);

        }

    }

    /**
     * Fills a borderless dialog with the address and a last-seen phrase prefixed by the
     * family_name value from local storage. lastseen must be non-null because its length is read.
     * An empty string shows "No Record". A string that does not parse in mainDateFormat2 only
     * prints the stack trace and leaves the last-seen view with its layout text.
     */
    public static void showDialog(final Context context, String lastseen, String strLoc) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_map_marker);
        dialog.setCancelable(true);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Copies the window's current attributes so only the size changes; they are applied after
        // show().
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        TextView txtaddress = (TextView) dialog.findViewById(R.id.txtaddress);
        TextView txtlastseen = (TextView) dialog.findViewById(R.id.txtlastseen);

        txtaddress.setText(strLoc);
        if (lastseen.length() > 0) {
            Calendar calendar = Calendar.getInstance();
            java.util.Date currentDateTime = null;
            try {
                // Formatting and reparsing now removes milliseconds, so both times are compared at
                // whole-second precision in the same pattern.
                String tz = mainDateFormat2.format(calendar.getTime());
                currentDateTime = mainDateFormat2.parse(tz);
                java.util.Date startDate = mainDateFormat2.parse(lastseen);
                String inActiveDt = FinalFormat.format(startDate);


                long InActiveduration = currentDateTime.getTime() - startDate.getTime();

                // A last-seen time in the future is measured as a positive gap too.
                if (InActiveduration < 0) {
                    InActiveduration = startDate.getTime() - currentDateTime.getTime();
                }
                if (!(InActiveduration == 0)) {
                    // For a gap of 12,000,000 ms this gives 12000 s, 200 min and 3 h, so the hours
                    // branch prints "3 hr ago". A gap of exactly 90,000,000 or 176,400,000 ms
                    // fails both strict range tests and also reaches the hours branch, as "25 hr
                    // ago" or "49 hr ago".
                    long diffSeconds = InActiveduration / 1000;
                    long diffMinutes = diffSeconds / 60;
                    long diffHours = diffMinutes / 60;

                    if (InActiveduration > 176400000) {// 49 hrs
                        txtlastseen.setText(MyApplication.localStorage.getString("family_name", "") + " was here on " + inActiveDt.replace("pm", "PM").replace("am", "AM"));
                    } else if (InActiveduration < 176400000 && InActiveduration > 90000000) {// 25 hrs
                        txtlastseen.setText(MyApplication.localStorage.getString("family_name", "") + " was here yesterday ");
                    } else if (diffHours == 0 && diffMinutes == 0) {
                        txtlastseen.setText(MyApplication.localStorage.getString("family_name", "") + " was here " + String.valueOf(diffSeconds) + " sec ago");
                    } else if (diffHours == 0) {
                        txtlastseen.setText(MyApplication.localStorage.getString("family_name", "") + " was here " + String.valueOf(diffMinutes) + " min ago");
                    } else {
                        txtlastseen.setText(MyApplication.localStorage.getString("family_name", "") + " was here " + String.valueOf(diffHours) + " hr ago");
                    }
                } else {
                    // A gap of exactly zero shows the absolute time rather than "0 sec ago".
                    txtlastseen.setText(MyApplication.localStorage.getString("family_name", "") + " was here on " + inActiveDt.replace("pm", "PM").replace("am", "AM"));

                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        } else {
            txtlastseen.setText("No Record");
        }
        ImageView imgClose = (ImageView) dialog.findViewById(R.id.bt_closeaddr);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
        // The size is set after show(), once the dialog window has been created with its content.
        dialog.getWindow().setAttributes(lp);
    }


    /**
     * Draws the marker layout off-screen into an ARGB bitmap, with the given picture or a
     * placeholder icon when resource is null. context must be an Activity, because the screen size
     * is read from its window manager. The view is measured and laid out against the full screen
     * size. The bitmap takes the view's measured width and height.
     */
    public static Bitmap createCustomMarker(Context context, Bitmap resource) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View marker = inflater.inflate(R.layout.custom_marker_layout, null);

        CircleImageView markerImage = (CircleImageView) marker.findViewById(R.id.user_dp);

        final ProgressBar progressBar = (ProgressBar) marker.findViewById(R.id.markerprogressbar);
        // Anything visible at draw time is captured, so the progress bar appears in the final
        // marker image.
        progressBar.setVisibility(View.VISIBLE);
        if (resource == null) {
            markerImage.setImageResource(R.drawable.no_user_icon);
        } else {
            markerImage.setImageBitmap(resource);
        }


        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        marker.setLayoutParams(new ViewGroup.LayoutParams(52, ViewGroup.LayoutParams.WRAP_CONTENT));

        marker.measure(displayMetrics.widthPixels, displayMetrics.heightPixels);
        marker.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
        marker.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(marker.getMeasuredWidth(), marker.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        marker.draw(canvas);

        return bitmap;
    }

    /**
     * Returns the lines of at most one address, each followed by a newline, or an empty string
     * when the lookup throws. That includes an unreachable geocoder service, and an empty result
     * list, where get(0) throws.
     */
    public static String getCompleteAddressString(Context context, double LATITUDE, double LONGITUDE) {
        String strAdd = "";
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(LATITUDE, LONGITUDE, 1);
            if (addresses != null) {
                Address returnedAddress = addresses.get(0);
                StringBuilder strReturnedAddress = new StringBuilder("");

                // getMaxAddressLineIndex is the last valid index, hence <=. It is -1 when there
                // are no lines, so nothing is appended.
                for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++) {
                    strReturnedAddress.append(returnedAddress.getAddressLine(i)).append("\n");
                }
                strAdd = strReturnedAddress.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strAdd;
    }


}
