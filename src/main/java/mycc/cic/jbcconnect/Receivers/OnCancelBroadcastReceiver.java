/*
 * Handles the cancel broadcast for an incoming video call. It stops RingtonePlayingService so the
 * ring ends. It then sends an openSession request naming the caller, using ids from LocalStorage
 * and caller details from the app-wide video-call bundle. Request code 125 is used, and every
 * listener callback is empty, so the server's answer is ignored.
 */
package mycc.cic.jbcconnect.Receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonElement;

import mycc.cic.jbcconnect.AuthWebApi.IParserListener;
import mycc.cic.jbcconnect.AuthWebApi.WSUtils;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.Services.RingtonePlayingService;
import mycc.cic.jbcconnect.utils.LocalStorage;

import retrofit2.Call;

public class OnCancelBroadcastReceiver extends BroadcastReceiver implements IParserListener {

    Bundle bndCaller;
    LocalStorage localStorage;

    @Override
    public void onReceive(Context context, Intent intent) {
        localStorage = LocalStorage.getInstance(context);
        // The bundle is read from MyApplication and used without a null check. It must be set,
        // with "callfromid" and "callername", before this broadcast arrives.
        bndCaller = MyApplication.getInstance().bndVideoCall;
        context.stopService(new Intent(context, RingtonePlayingService.class));
        runService(context);
    }

    private void runService(Context context) {
        String strUserId = localStorage.getString("id","");
        String strSiteId = localStorage.getString("siteId","");
        // A non-empty family_id replaces the user's own ids. For example, family_id "7" with
        // family_siteid "3" sends "7" and "3" instead of id and siteId.
        if(localStorage.getString("family_id","")!=null && localStorage.getString("family_id","").length()>0){
            strUserId = localStorage.getString("family_id","");
            strSiteId = localStorage.getString("family_siteid","");
        }

        Call<JsonElement> call = MyApplication.getWsClientListenerLocal().openSession(strUserId, bndCaller.getString("callfromid"), strSiteId, bndCaller.getString("callername"));
        WSUtils wsUtils = new WSUtils();
        wsUtils.requestForJsonObject(context, 125, call, this);
    }

    @Override
    public void successResponse(int requestCode, Object response) {

    }

    @Override
    public void unSuccessResponse(int requestCode, Object response) {

    }

    @Override
    public void errorResponse(int requestCode, String strError) {

    }

    @Override
    public void noInternetConnection(int requestCode) {

    }
}
