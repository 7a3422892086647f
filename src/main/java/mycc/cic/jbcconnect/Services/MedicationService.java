/*
 * Reports that the user took a medication. Each start intent is handled on the IntentService's
 * worker thread. The stored user id, the intent's medicationId and medtrackid, and the current
 * time formatted by Common.medication_format are sent as one reportMedicationStaff request with
 * code 139. The listener callbacks only log the result. A missing connection is ignored.
 */
package mycc.cic.jbcconnect.Services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.JsonElement;

import java.util.Calendar;

import mycc.cic.jbcconnect.AuthWebApi.IParserListener;
import mycc.cic.jbcconnect.AuthWebApi.WSUtils;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.utils.Common;
import mycc.cic.jbcconnect.utils.LocalStorage;

import retrofit2.Call;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class MedicationService extends IntentService implements IParserListener {
    Bundle b;
    LocalStorage localStorage;

    public MedicationService() {
        // The class name is used as the name of the worker thread.
        super(MedicationService.class.getName());

    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        // IntentService can be handed a null intent, in which case nothing is sent.
        if (intent != null) {

            localStorage = LocalStorage.getInstance(this);
            String strId=localStorage.getString("id", "");
            String strMedicationId=intent.getStringExtra("medicationId");
            String strMedtrackId=intent.getStringExtra("medtrackid");
            Calendar calendar = Calendar.getInstance();
            // The time is uppercased before sending, so any AM/PM marker in the format arrives in
            // capitals.
            String strTime = Common.medication_format.format(calendar.getTime()).toUpperCase();
            Call<JsonElement> wsRemainderRegister = MyApplication.getWsClientListenerLocal().reportMedicationStaff(strId, strMedicationId, strTime, strMedtrackId);
            WSUtils wsUtils = new WSUtils();
            wsUtils.requestForJsonObject(getBaseContext(), 139, wsRemainderRegister, this);
        }
    }

    @Override
    public void successResponse(int requestCode, Object response) {

        // Only code 139 responses are logged here.
        if (requestCode == 139) {
            Log.d("Resp",response.toString());
        }
    }

    @Override
    public void unSuccessResponse(int requestCode, Object response) {
        Log.d("Resp_Fail", response.toString());
    }

    @Override
    public void errorResponse(int requestCode, String strError) {
        Log.d("Resp_Eror", strError);
    }

    @Override
    public void noInternetConnection(int requestCode) {

    }

}
