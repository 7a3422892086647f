/*
 * Loads the signed-in user's jobs through a Retrofit call that WSUtils runs with request code 150.
 * The jobs appear in a RecyclerView through MyJobsAdapter, or a message appears in tvNoData when
 * there are none or the request fails. WSUtils reports back through the IParserListener methods.
 * successResponse parses the JSON array into Job objects, stores the count on the shared user
 * object and writes it into MainActivity's title. The loading indicator is shown before the
 * request and hidden by each outcome handled for code 150, and tile clicks are passed to
 * Common.CallUserActions under "MyJobs".
 */
package mycc.cic.jbcconnect.Fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.wang.avi.AVLoadingIndicatorView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import mycc.cic.jbcconnect.Adapters.MyJobsAdapter;
import mycc.cic.jbcconnect.AuthWebApi.IParserListener;
import mycc.cic.jbcconnect.AuthWebApi.WSUtils;
import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.Models.Job;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.utils.Common;
import mycc.cic.jbcconnect.utils.LocalStorage;
import mycc.cic.jbcconnect.utils.views.CustomTextView;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;

public class MyJobsNewFragment extends BaseFragment implements IParserListener, MyJobsAdapter.IItemClick {

    RecyclerView myjoblist;
    CustomTextView ctv;
    AVLoadingIndicatorView loadingIndicatorView;
    /**
     * Starts as an empty list, so the size check in successResponse works even when parsing throws
     * before jobs is reassigned.
     */
    private List<Job> jobs = new ArrayList<Job>();
    LocalStorage localStorage;
    LinearLayout llMyJobs;

    @Override
    public void onStart() {
        super.onStart();
        // The title is read from the arguments under the key held in the str_page_title string.
        // successResponse later overwrites it with "My Jobs (n)".
        if (getArguments() != null) {
            String title = getArguments().getString(getString(R.string.str_page_title));
            MainActivity.textViewHome.setText(title);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_my_jobs_new, container,
                false);

        localStorage = LocalStorage.getInstance(activity);
        llMyJobs = (LinearLayout) v.findViewById(R.id.llmyjobs);
        myjoblist = (RecyclerView) v.findViewById(R.id.my_job_items);
        ctv = (CustomTextView) v.findViewById(R.id.tvNoData);
        loadingIndicatorView = v.findViewById(R.id.avijobs);
        // The stored theme must be a color string that parseColor accepts; otherwise it throws
        // IllegalArgumentException. "#993B91" is used when no value, or an empty one, is stored.
        String theme = localStorage.getString("theme", "");
        loadingIndicatorView.setIndicatorColor(Color.parseColor(theme != null && theme.length() > 0 ? theme : "#993B91"));
        getMyJobsCount();
        return v;
    }

    private void getMyJobsCount() {
        loadingIndicatorView.setVisibility(View.VISIBLE);
        // The user id comes from local storage under "id", and an empty string is sent when none
        // is stored.
        Call<JsonElement> jsonElementCall = MyApplication.getWsClientListenerLocal().getMyjobs(localStorage.getString("id", ""));
        WSUtils wsUtils = new WSUtils();
        // 150 is the request code that successResponse checks for.
        wsUtils.requestForJsonObject(activity, 150, jsonElementCall, this);
    }

    @Override
    public void successResponse(int requestCode, Object data) {

        if (requestCode == 150) {
            try {
                // data must print as a JSON array. On JSONException, jobs keeps its previous
                // value, which is the empty list on a first load.
                JSONArray jsonArray = new JSONArray(data.toString());
                Type type = new TypeToken<ArrayList<Job>>() {
                }.getType();
                Gson gson = new Gson();
                jobs = gson.fromJson(jsonArray.toString(), type);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The count is stored as text only when there is at least one job. For example, 3 jobs
            // set MyjobsCount to "3" and the title to "My Jobs (3)".
            if (jobs.size() > 0) {
                MyApplication.getInstance().user.MyjobsCount = String.valueOf(jobs.size());
                MyJobsAdapter adapter = new MyJobsAdapter(getActivity(), jobs, this);
                myjoblist.setLayoutManager(new LinearLayoutManager(getActivity()));
                myjoblist.setAdapter(adapter);
                MainActivity.textViewHome.setText("My Jobs (" + String.valueOf(jobs.size()) + ")");
            } else {
                ctv.setVisibility(View.VISIBLE);
                ctv.setText("No jobs available");
                myjoblist.setVisibility(View.GONE);
                MainActivity.textViewHome.setText("My Jobs (" + 0 + ")");
            }
            loadingIndicatorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void unSuccessResponse(int requestCode, Object data) {
        // Failures for REQ_REPORT_SUBMISSION are ignored and the views are left as they are. Any
        // other code hides the indicator and shows the str_reqlogin message in place of the list.
        if (requestCode == WSUtils.REQ_REPORT_SUBMISSION) return;
        loadingIndicatorView.setVisibility(View.GONE);
        ctv.setText(getString(R.string.str_reqlogin));
        ctv.setVisibility(View.VISIBLE);
        myjoblist.setVisibility(View.GONE);
    }

    @Override
    public void errorResponse(int requestCode, String errorMessage) {
        if (requestCode == WSUtils.REQ_REPORT_SUBMISSION) return;
        loadingIndicatorView.setVisibility(View.GONE);
        ctv.setText(getString(R.string.str_reqlogin));
        ctv.setVisibility(View.VISIBLE);
        myjoblist.setVisibility(View.GONE);
    }

    @Override
    public void noInternetConnection(int requestCode) {
        // Follows the same rule as the other failure handlers, but shows the no-connection
        // message.
        if (requestCode == WSUtils.REQ_REPORT_SUBMISSION) return;
        loadingIndicatorView.setVisibility(View.GONE);
        ctv.setText(getString(R.string.toast_no_connection));
        ctv.setVisibility(View.VISIBLE);
        myjoblist.setVisibility(View.GONE);
    }

    @Override
    public void onTileClick(String actionId) {
        // Passes the tapped tile's action id to the shared handler, tagged with the "MyJobs"
        // source.
        Common.CallUserActions("MyJobs", actionId, activity, this);
    }
}
