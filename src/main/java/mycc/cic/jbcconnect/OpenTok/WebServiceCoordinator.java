/*
 * Fetches a URL on a background thread through HttpHandler, then on the UI thread parses the reply
 * as JSON and copies the video session id, token and expiry into MyApplication's singleton and
 * OpenTokConfig's statics.
 */
package mycc.cic.jbcconnect.OpenTok;

import android.os.AsyncTask;

import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.OpenTok.config.OpenTokConfig;
import mycc.cic.jbcconnect.utils.HttpHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class WebServiceCoordinator extends AsyncTask<String, Void, String> {

    @Override
    protected String doInBackground(String... params) {

        // execute() must be given the URL as its first argument; any further arguments are
        // ignored.
        String url = params[0];
        HttpHandler sh = new HttpHandler();
        // Making a request to url and getting response
        String jsonStr = sh.makeServiceCall(url);
        return jsonStr;

    }

    @Override
    protected void onPostExecute(String result) {
        if (result != null) {

            try {

                JSONObject jo = new JSONObject(result);

                // getString throws on a missing key, so a reply lacking "expirydate" still leaves
                // the session and token stored in MyApplication but not in OpenTokConfig.
                MyApplication.getInstance().Vid_SessionID = jo.getString("sessionId");
                MyApplication.getInstance().Vid_TokenID = jo.getString("tokenId");
                MyApplication.getInstance().Vid_ExpiryDate = jo.getString("expirydate");

                OpenTokConfig.SESSION_ID = jo.getString("sessionId");
                OpenTokConfig.TOKEN =  jo.getString("tokenId");

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

}
