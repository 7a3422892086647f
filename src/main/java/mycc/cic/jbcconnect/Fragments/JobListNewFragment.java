/*
 * Shows the signed-in user's job list by chaining two web requests: request 149 fetches the jobs
 * for the stored user id, and request 150 fetches that user's own jobs, whose count goes into the
 * shared application user. successResponse and the failure callbacks branch on the request id.
 * Every outcome of 149 except a lost connection (success, unsuccessful reply or error) goes on to
 * 150, so the list, the empty message and the counted title are drawn only once 150 answers. The
 * jobs field carries the parsed list from the first step to the second, and the indicator shown in
 * getJobList is hidden only by the 150 handlers or by a lost connection.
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

import mycc.cic.jbcconnect.Adapters.JoblistAdapter;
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

public class JobListNewFragment extends BaseFragment implements IParserListener, JoblistAdapter.IItemClick {

    RecyclerView listjobs;
    LinearLayout llJobList;
    CustomTextView ctv;
    LocalStorage localStorage;
    AVLoadingIndicatorView loadingIndicatorView;
    /**
     * Parsed result of request 149; it stays null if that request failed or its body was not a
     * JSON array, and the 150 handler treats that the same as an empty list.
     */
    private List<Job> jobs;

    /**
     * Sets the toolbar title from the page-title argument when arguments exist, else to a fixed
     * label; the 150 handler later replaces it with a title that includes the job count.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (getArguments() != null) {
            String title = getArguments().getString(getString(R.string.str_page_title));
            MainActivity.textViewHome.setText(title);
        } else {
            MainActivity.textViewHome.setText("Job List");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_job_list_new, container, false);
        localStorage = LocalStorage.getInstance(activity);
        llJobList = rootView.findViewById(R.id.lljoblist);
        listjobs = rootView.findViewById(R.id.list_job_items);
        ctv = rootView.findViewById(R.id.tvNoData);
        loadingIndicatorView = rootView.findViewById(R.id.aviaddphone);
        // The indicator takes the stored theme colour, falling back to the given hex value when
        // none is saved.
        loadingIndicatorView.setIndicatorColor(Color.parseColor(localStorage.getString("theme", "#993B91")));
        // Called only after every view field is assigned, since the response handlers use those
        // fields.
        getJobList();
        return rootView;
    }

    /**
     * Shows the indicator and sends request 149 with the stored user id; the reply comes back
     * through successResponse or one of the other IParserListener callbacks with that id.
     */
    private void getJobList() {
        loadingIndicatorView.setVisibility(View.VISIBLE);
        Call<JsonElement> call = MyApplication.getWsClientListenerLocal().getJobList(localStorage.getString("id", ""));
        new WSUtils().requestForJsonObject(activity, 149, call, this);
    }

    /**
     * Sends request 150 for the user's own jobs; it is always the second step, issued from every
     * outcome of request 149 except a lost connection.
     */
    private void getMyJobsCount() {
        Call<JsonElement> call = MyApplication.getWsClientListenerLocal().getMyjobs(localStorage.getString("id", ""));
        new WSUtils().requestForJsonObject(activity, 150, call, this);
    }

    @Override
    public void successResponse(int requestId, Object response) {
        if (requestId == 149) {
            try {
                // The body is parsed as a JSON array first, so a non-array reply lands in the
                // catch and shows the empty message instead of reaching Gson.
                JSONArray array = new JSONArray(response.toString());
                Type listType = new TypeToken<ArrayList<Job>>() {
                }.getType();
                jobs = new Gson().fromJson(array.toString(), listType);
            } catch (JSONException e) {
                ctv.setText("No jobs available");
                ctv.setVisibility(View.VISIBLE);
                llJobList.setVisibility(View.GONE);
            }
            // Both branches go on to request 150 and differ only in the stored job count: a reply
            // of three jobs stores "3", while a failed or empty parse stores "0".
            if (jobs != null && jobs.size() > 0) {
                MyApplication.getInstance().user.jobCount = String.valueOf(jobs.size());
                getMyJobsCount();
            } else {
                MyApplication.getInstance().user.jobCount = "0";
                getMyJobsCount();
            }
        } else if (requestId == 150) {
            try {
                // Replaces the shared my-jobs array on the application object; its length becomes
                // the user's my-jobs count as a string, e.g. two entries give "2".
                MyApplication.getInstance().MyjobsArray = new JSONArray(response.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (MyApplication.getInstance().MyjobsArray.length() > 0) {
                MyApplication.getInstance().user.MyjobsCount = String.valueOf(MyApplication.getInstance().MyjobsArray.length());
            } else {
                MyApplication.getInstance().user.MyjobsCount = "0";
            }
            // The list is drawn only here, after both replies, because it reuses the jobs parsed
            // during request 149.
            if (jobs != null && jobs.size() > 0) {
                JoblistAdapter adapter = new JoblistAdapter(activity, jobs, listjobs, this);
                listjobs.setLayoutManager(new LinearLayoutManager(activity));
                listjobs.setAdapter(adapter);
            } else {
                MyApplication.getInstance().user.jobCount = "0";
                ctv.setText("No jobs available");
                ctv.setVisibility(View.VISIBLE);
                listjobs.setVisibility(View.GONE);
            }
            // With three jobs from request 149 the title becomes "Job List (3)".
            if (MainActivity.textViewHome != null) {
                String title = "Job List (" + MyApplication.getInstance().user.jobCount + ")";
                MainActivity.textViewHome.setText(title);
            }
            loadingIndicatorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void unSuccessResponse(int requestId, Object response) {
        // A failed job-list request still moves on to request 150, so the my-jobs count is
        // refreshed and 150 decides the final screen; if jobs is still null, that screen is the
        // empty message.
        if (requestId == 149) {
            getMyJobsCount();
        } else if (requestId == 150) {
            loadingIndicatorView.setVisibility(View.GONE);
            ctv.setVisibility(View.VISIBLE);
            ctv.setText(getString(R.string.str_reqlogin));
            listjobs.setVisibility(View.GONE);
        }
    }

    @Override
    public void errorResponse(int requestId, String message) {
        if (requestId == 149) {
            getMyJobsCount();
        } else if (requestId == 150) {
            loadingIndicatorView.setVisibility(View.GONE);
            ctv.setVisibility(View.VISIBLE);
            ctv.setText(getString(R.string.str_reqlogin));
            listjobs.setVisibility(View.GONE);
        }
    }

    /**
     * Handles either request id the same way: it ends the chain at once, hides the list and shows
     * the no-connection text.
     */
    @Override
    public void noInternetConnection(int requestId) {
        loadingIndicatorView.setVisibility(View.GONE);
        ctv.setVisibility(View.VISIBLE);
        ctv.setText(getString(R.string.toast_no_connection));
        listjobs.setVisibility(View.GONE);
    }

    /**
     * Hands the clicked tile's string to the shared user-action helper, tagged with the "JobList"
     * source.
     */
    @Override
    public void onTileClick(String tosplit) {
        Common.CallUserActions("JobList", tosplit, activity, this);
    }
}
