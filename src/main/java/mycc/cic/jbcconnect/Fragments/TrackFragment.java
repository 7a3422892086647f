/*
 * Shows the last known location of the user's family on a map with gestures turned off. On view
 * creation it sets the home title and posts the stored login name and password as JSON to get a
 * token (code 183); on success the token is saved in LocalStorage and the location is requested
 * (code 191). parseLocationDetails fills the static dtlat, dtlng and strLastSeen fields, and it
 * and each failure callback then call getMapAsync. onMapReady then draws either a marker with
 * address and last-seen time, or a zoomed-out view of Australia with a "not available" label. The
 * static fields are shared by every instance and keep their values between visits.
 */
package mycc.cic.jbcconnect.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonElement;
import com.wang.avi.AVLoadingIndicatorView;

import mycc.cic.jbcconnect.AuthWebApi.IParserListener;
import mycc.cic.jbcconnect.AuthWebApi.WSUtils;
import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.utils.LocalStorage;
import mycc.cic.jbcconnect.utils.Location.Common;
import mycc.cic.jbcconnect.utils.views.CustomTextView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class TrackFragment extends BaseFragment implements OnMapReadyCallback,IParserListener {
    private SupportMapFragment mapFragment;
    private LocalStorage localStorage;
    private AVLoadingIndicatorView avlocation;
    CustomTextView txtnoloc;
    /**
     * Text shown when there is no location; parseLocationDetails replaces it with a
     * family-specific or server-supplied message.
     */
    private String strloclabel="Location details not available";
    /**
     * Passed to the marker as the last-seen time; if a new response carries neither date, the
     * previous value is kept.
     */
    public  static  String strLastSeen="";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_track, container, false);
        txtnoloc=rootView.findViewById(R.id.txtnoLoc);
        localStorage = LocalStorage.getInstance(activity);
        avlocation = rootView.findViewById(R.id.avilocation);
        // Title order: the page title argument, else "<family_name> Location", else "My Location".
        if(getArguments().getString(getString(R.string.str_page_title))!=null&&getArguments().getString(getString(R.string.str_page_title)).length()>0){
            MainActivity.textViewHome.setText(getArguments().getString(getString(R.string.str_page_title)));
        }
        else if(localStorage.getString("family_name","")!=null&&localStorage.getString("family_name","").length()>0){
            MainActivity.textViewHome.setText(localStorage.getString("family_name","")+" Location");
        }
        else {
            MainActivity.textViewHome.setText("My Location");
        }
        // The map is a child fragment declared in the layout under homemap; it is only drawn once
        // a response path calls getMapAsync.
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.homemap);
        // The token request starts at once; the location itself is fetched only after the token is
        // saved.
        requestforToken();
        return rootView;
    }


    /**
     * Both values at 0 are the "no location" marker used throughout this class.
     */
    public static Double dtlat = 0.0,dtlng=0.0;
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Scrolling and zooming are off, so the view stays where the camera is placed.
        googleMap.getUiSettings().setScrollGesturesEnabled(false);
        googleMap.getUiSettings().setZoomControlsEnabled(false);
        googleMap.getUiSettings().setZoomGesturesEnabled(false);

        LatLng loc = new LatLng(dtlat, dtlng);
        String address = "No Record";
        // Because both checks use &&, a single zero coordinate falls to the marker branch without
        // an address lookup: dtlat 0 and dtlng 151 shows a marker at (0, 151) labelled "No
        // Record".
        if (dtlat != 0 && dtlng != 0)
            address = Common.getCompleteAddressString(activity, dtlat, dtlng);
        if (dtlat==0&&dtlng==0) {
            // With no location the camera is centred on -26, 132 at zoom 3.5, animated over 5000
            // ms.
            LatLng australiaLatLng = new LatLng(-26.00, 132.00);
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(australiaLatLng, 3.5f), 5000, null);
            // The "not available" label is only shown when a family name is stored.
            if(localStorage.getString("family_name","")!=null&&localStorage.getString("family_name","").length()>0){
                txtnoloc.setVisibility(View.VISIBLE);
                txtnoloc.setText(strloclabel);
            }
        } else {
            txtnoloc.setVisibility(View.GONE);
            Common.ShowMarker(activity, googleMap, null, loc, localStorage.getString("family_name", ""), address,strLastSeen);
        }
        // The indicator is hidden once the map is drawn in either branch.
        avlocation.hide();
    }

    @Override
    public void noInternetConnection(int apiCode) {
        // Zeroing the coordinates makes onMapReady take the fallback view.
        dtlat = 0.0;
        dtlng = 0.0;
        mapFragment.getMapAsync(this);
    }

    /*=================================
     WEBSERVICE CALL TO GET LOCATION DETAILS
     =================================*/
    private void GetLatLongs() {

        Call<JsonElement> locDetails = MyApplication.getWhatshappeningAPI().getLocDetails(MyApplication.getInstance().user.familyId);
        WSUtils wsu = new WSUtils();
        // Request code 191 routes the reply to parseLocationDetails.
        wsu.requestForJsonObject(activity, 191, locDetails, this);
    }
    private void requestforToken() {
        try {
            JSONObject jsob_token = new JSONObject();
            // The stored login name and password are sent as a JSON body with the keys "userId"
            // and "password".
            jsob_token.put("userId", localStorage.getString("login_name", ""));
            jsob_token.put("password", localStorage.getString("password", ""));

            RequestBody requestbody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsob_token.toString());

            Call<JsonElement> jsress_token = MyApplication.getWhatshappeningAPI().getwhatshappeningtoken(requestbody);

            WSUtils wsu = new WSUtils();
            wsu.requestForJsonObject(activity, 183, jsress_token, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void successResponse(int apiCode, Object response) {
        switch (apiCode) {
            case 191:

                parseLocationDetails(response);
                break;
            case 183:
                try {
                    JSONObject jsob_token = new JSONObject(response.toString());
                    // A reply without a "token" key throws JSONException, which leads to the
                    // fallback map below.
                    String strToken = jsob_token.getString("token");
                    LocalStorage localStorage = LocalStorage.getInstance(activity);
                    localStorage.putString("token", strToken);

                    // The location is requested only after the token has been stored.
                    GetLatLongs();
                } catch (JSONException e) {
                    e.printStackTrace();
                    dtlat = 0.0;
                    dtlng = 0.0;
                    mapFragment.getMapAsync(this);
                }
                break;
        }
    }

    @Override
    public void unSuccessResponse(int apiCode, Object response) {
        dtlat = 0.0;
        dtlng = 0.0;
        mapFragment.getMapAsync(this);

    }

    @Override
    public void errorResponse(int apiCode, String errorCode) {
        dtlat = 0.0;
        dtlng = 0.0;
        mapFragment.getMapAsync(this);
    }

    /*=================================
     PARSE LOCATION DETAILS
     =================================*/
    private void parseLocationDetails(Object response) {
        try {
            JSONObject json_result = new JSONObject(response.toString());
            // A false "status" skips parsing and leaves the coordinates at zero.
            if (json_result.getBoolean("status")) {
                JSONObject jsob_location = json_result.getJSONObject("userLocation");
                String strlat = jsob_location.getString("latitude");
                String strlng = jsob_location.getString("longitude");
              // getString throws when a key is absent, which jumps to the JSONException handler;
              // modifiedDate is preferred over createdDate.
              if(jsob_location.getString("modifiedDate")!=null&&jsob_location.getString("modifiedDate").length()>0){
                  strLastSeen=jsob_location.getString("modifiedDate");
              }
              else if(jsob_location.getString("createdDate")!=null&&jsob_location.getString("createdDate").length()>0) {
                  strLastSeen=jsob_location.getString("createdDate");
              }


                // The coordinates arrive as text; non-numeric text throws NumberFormatException,
                // handled below by zeroing both.
                dtlat = Double.valueOf(strlat);
                dtlng = Double.valueOf(strlng);
                // A server-supplied 0, 0 counts as no location and sets a label naming the family
                // when one is stored.
                if(dtlat==0&&dtlng==0){
                    dtlat=0.0;
                    dtlng=0.0;
                    if(localStorage.getString("family_name","")!=null&&localStorage.getString("family_name","").length()>0){
                        strloclabel=localStorage.getString("family_name","")+" location details not available";
                    }
                    else {
                        strloclabel="Location details not available";
                    }
                }

            } else {
                dtlat = 0.0;
                dtlng = 0.0;
            }
        } catch (NumberFormatException e) {
            dtlat = 0.0;
            dtlng = 0.0;
        } catch (JSONException e) {
            e.printStackTrace();
            dtlat = 0.0;
            dtlng = 0.0;
            if(localStorage.getString("family_name","")!=null&&localStorage.getString("family_name","").length()>0){
                strloclabel=localStorage.getString("family_name","")+" "+response.toString().replaceAll("\\\"","");
            }
            else {
                strloclabel=response.toString().replaceAll("\\\"","");
            }
        }
        // The map is redrawn after every parse outcome.
        mapFragment.getMapAsync(this);
    }
}
