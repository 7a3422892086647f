/*
 * Fetches the current user's jobs over HTTP on a background thread, turns the response's "tiles"
 * array into Job objects with Gson, and builds one card per job in code inside the LLMain
 * container. onStart calls InitBlogPosts, which runs GetJobsList, and that task's onPostExecute
 * calls CreateView on the main thread once the shared jobs field is filled. Each card's action
 * icon calls startJob or finishJob through Retrofit, chosen by job.inProgress. A successful
 * response calls InitBlogPosts again, so every card is rebuilt from the server's new state.
 */
package mycc.cic.jbcconnect.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.github.angebagui.mediumtextview.MediumTextView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import mycc.cic.jbcconnect.AuthWebApi.ApiInterface;
import mycc.cic.jbcconnect.AuthWebApi.ApiInterfaceService;
import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.Models.Job;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.utils.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyJobsFragment extends Fragment  {

    /**
     * Set in onCreateView and read by CreateView to find LLMain, so CreateView needs onCreateView
     * to have run first.
     */
    View view;
    /**
     * Null until the first successful parse, and replaced as a whole by each GetJobsList run.
     * CreateView draws nothing while it is null.
     */
    private List<Job> jobs;
    /**
     * Holds whatever MainActivity.parent referred to when this fragment was constructed.
     * GetJobsList uses it as the ProgressDialog's context.
     */
    private Context context = MainActivity.parent;
    String jobid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_my_jobs, container, false);

        return view;
    }
    @Override
    public void onStart() {
        super.onStart();

        // This runs on every start, so coming back to the fragment reloads the list from the
        // server.
        InitBlogPosts();
    }



    void  InitBlogPosts()
    {
        // The user id is appended right after "userid=", so url_myjobs must already end with
        // whatever separator the server expects. For example, id 42 gives url_myjobs +
        // "userid=42".
        String url = MyApplication.getInstance().url_myjobs + "userid=" + MyApplication.getInstance().user.id;
        // The result comes back through the jobs field and GetJobsList's call to CreateView, not
        // through a return value.
        new MyJobsFragment.GetJobsList().execute(url);
    }



    /**
     * Rebuilds every job card from the jobs field. It touches views, so it must run on the main
     * thread, as it does from onPostExecute.
     */
    void CreateView(){
        LinearLayout linearLayoutMain = view.findViewById(R.id.LLMain);

        // jobs stays null when no fetch has succeeded yet, and in that case any cards already
        // shown are left as they are.
        if(jobs == null)
            return;

        // Clears the old cards first, so a reload after starting or finishing a job does not add a
        // second copy of each card.
        linearLayoutMain.removeAllViews();

        // job is final so the click listener below can capture it.
        for (final Job job: jobs) {


            // Each card stacks, in the order added at the end of the loop, a header row, the
            // description, the request message box and the action row.
            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.setBackgroundResource(R.drawable.background_with_shadow);
            linearLayout.setPadding(20,20,20,20);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.bottomMargin = 25;
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setLayoutParams(layoutParams);

            RelativeLayout relativeLayout= new RelativeLayout(getContext());
            LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            relativeLayout.setBackgroundColor(getResources().getColor(R.color.primarytextcolor));
            relativeLayout.setPadding(10,10,10,10);
            relativeLayout.setLayoutParams(lparams);

            final ImageView imageView = new ImageView(getContext());
            // LayoutParams sizes are raw pixels, so this icon is 75 by 75 pixels whatever the
            // screen density.
            RelativeLayout.LayoutParams rlparams = new RelativeLayout.LayoutParams(75, 75);
            rlparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            // The generated id lets the title's RIGHT_OF rule anchor to this icon. A
            // RelativeLayout rule cannot point at a view that has no id.
            imageView.setId(View.generateViewId());
            rlparams.leftMargin =10;
            rlparams.rightMargin =10;
            imageView.setImageResource(R.drawable.edit);
            imageView.setLayoutParams(rlparams);
            relativeLayout.addView(imageView);

            TextView textView = new TextView(getContext());
            RelativeLayout.LayoutParams rlparams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rlparams1.addRule(RelativeLayout.RIGHT_OF, imageView.getId());
            textView.setTextColor(Color.WHITE);
            textView.setText(job.taskItem.name);
            textView.setPadding(10,0,0,0);
            textView.setTypeface(MyApplication.getInstance().normalTypeface);
            textView.setTextSize(18);
            textView.setLayoutParams(rlparams1);
            relativeLayout.addView(textView);

            MediumTextView description = new MediumTextView(getContext());
            description.setPadding(0,10,0,0);
            lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lparams.gravity = Gravity.CENTER_VERTICAL;
            description.setLayoutParams(lparams);
            description.setText(job.taskItem.description);

            TextView clients = new TextView(getContext());
            clients.setTextColor(getResources().getColor(R.color.primaryMediumColor));
            clients.setPadding(0,10,0,0);
            clients.setTextSize(10);
            lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lparams.gravity = Gravity.CENTER_VERTICAL;
            clients.setLayoutParams(lparams);
            clients.setText("Clients: " + job.resident.firstName);

            TextView tags = new TextView(getContext());
            tags.setTextColor(getResources().getColor(R.color.primaryMediumColor));
            tags.setPadding(0,10,0,0);
            tags.setTextSize(10);
            lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lparams.gravity = Gravity.CENTER_VERTICAL;
            tags.setLayoutParams(lparams);
            tags.setText("Tags: " + job.resident.firstName);


            LinearLayout linearLayoutMessage = new LinearLayout(getContext());
            linearLayoutMessage.setPadding(10,10,10,10);
            linearLayoutMessage.setOrientation(LinearLayout.HORIZONTAL);
            linearLayoutMessage.setBackgroundColor(getResources().getColor(R.color.primaryLightColor));
            lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lparams.topMargin = 10;
            linearLayoutMessage.setLayoutParams(lparams);


            ImageView imageViewInner = new ImageView(getContext());
            imageViewInner.setImageResource(R.drawable.edit);
            LinearLayout.LayoutParams mparams = new LinearLayout.LayoutParams(20,20);
            mparams.gravity = Gravity.CENTER_VERTICAL;
            mparams.leftMargin = 10;
            imageViewInner.setLayoutParams(mparams);

            TextView textViewInner = new TextView(getContext());
            textViewInner.setTextColor(getResources().getColor(R.color.primaryDarkColor));
            textViewInner.setPadding(10,0,0,0);
            lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lparams.gravity = Gravity.CENTER_VERTICAL;
            textViewInner.setLayoutParams(lparams);
            textViewInner.setTypeface(MyApplication.getInstance().lightTypeface);
            // Java string concatenation writes any null field here as the text "null".
            textViewInner.setText(job.resident.firstName + " " + job.resident.lastName + " (Room: " + job.resident.room +") " +
                    "has requested " + job.taskItem.name+ " (" + job.taskItem.description+") " +
                    "requested for " + job.requestedforDate + " " +
                    "Notes: "+ job.notes);

            linearLayoutMessage.addView(imageViewInner);
            linearLayoutMessage.addView(textViewInner);

            LinearLayout linearLayoutAction = new LinearLayout(getContext());
            linearLayoutAction.setPadding(10,10,10,10);
            linearLayoutAction.setOrientation(LinearLayout.HORIZONTAL);
            lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lparams.topMargin = 10;
            linearLayoutAction.setLayoutParams(lparams);


            ImageView imageViewAction = new ImageView(getContext());
            imageViewAction.setImageResource(R.drawable.ic_speaker_notes_black_48dp);
            mparams = new LinearLayout.LayoutParams(75,75);
            mparams.gravity = Gravity.CENTER_VERTICAL;
            mparams.leftMargin = 10;
            imageViewAction.setLayoutParams(mparams);
            // A click sends startJob or finishJob, depending on the job's state when the card was
            // built.
            imageViewAction.setClickable(true);
            // Starts or finishes the job depending on its state, then reloads the list
            imageViewAction.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                        // inProgress is read from the Job object captured when this card was
                        // built. Because each success reloads the list, the rebuilt card then
                        // shows the server's updated state and label.
                        if(job.inProgress) {
                            // The Retrofit service is obtained on each click for the AppServer
                            // address.
                            ApiInterface apiInterfaceService = ApiInterfaceService.getInterfaceService(MyApplication.getInstance().AppServer);

                            Call<String> call1 = apiInterfaceService.finishJob(job.id);
                            // The toast and the reload of this user's jobs run once the server has
                            // taken the change.
                            call1.enqueue(new Callback<String>() {
                                @Override
                                public void onResponse(Call<String> call, Response<String> response) {
                                    int statusCode = response.code();
                                    // Only a 2xx status shows the toast and reloads. Any other
                                    // status leaves the card as it was.
                                    if (response.isSuccessful()) {
                                        Toast.makeText(MainActivity.parent, "Job marked as Complete.", Toast.LENGTH_LONG).show();
                                        InitBlogPosts();
                                    }

                                }

                                @Override
                                public void onFailure(Call<String> call, Throwable t) {
                                    // Retrofit calls onFailure for network or conversion errors.
                                    // The job list is not reloaded in that case.
                                    call.cancel();

                                    Log.e("Response code # - ", t.getMessage());
                                }
                            });

                        }else {
                            // Same flow as the finish branch, but it calls startJob, and success
                            // reloads the list so the card switches to "Finish Job".
                            ApiInterface apiInterfaceService = ApiInterfaceService.getInterfaceService(MyApplication.getInstance().AppServer);
                            Call<String> call1 = apiInterfaceService.startJob(job.id);
                            call1.enqueue(new Callback<String>() {
                                @Override
                                public void onResponse(Call<String> call, Response<String> response) {
                                    int statusCode = response.code();
                                    if (response.isSuccessful()) {
                                        Toast.makeText(MainActivity.parent, "Job marked as started.", Toast.LENGTH_LONG).show();
                                        InitBlogPosts();
                                    }
                                }

                                @Override
                                public void onFailure(Call<String> call, Throwable t) {
                                    call.cancel();

                                    Log.e("Response code # - ", t.getMessage());
                                }
                            });
                        }
            }
            });

            TextView textViewAction = new TextView(getContext());
            lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // The label matches the endpoint the click will call: "Finish Job" with the medium
            // color while in progress, otherwise "Start Job" with the default color.
            if(job.inProgress) {
                textViewAction.setText("Finish Job");
                textViewAction.setTextColor(getResources().getColor(R.color.primaryMediumColor));
            }else
                textViewAction.setText("Start Job");

            lparams.gravity = Gravity.CENTER_VERTICAL;
            lparams.leftMargin = 10;
            textViewAction.setLayoutParams(lparams);

            linearLayoutAction.addView(imageViewAction);
            linearLayoutAction.addView(textViewAction);

            linearLayout.addView(relativeLayout);
            linearLayout.addView(description);
            linearLayout.addView(linearLayoutMessage);
            linearLayout.addView(linearLayoutAction);

            // Cards are appended in the same order as the jobs list.
            linearLayoutMain.addView(linearLayout);
        }

    }

    /**
     * Sends a request to the first URL through HttpHandler off the main thread and ignores the
     * response. doInBackground always returns true, and the post-execute and cancel hooks do
     * nothing.
     */
    public class AcceptTask extends AsyncTask<String, Void, Boolean> {
        String jsonStr;

        @Override
        protected Boolean doInBackground(String... url) {
            HttpHandler sh = new HttpHandler();

            // Making a request to url
            sh.makeServiceCall(url[0]);


            return true;
        }

        @Override
        protected void onPostExecute(final Boolean success) {

        }

        @Override
        protected void onCancelled() {

        }
    }

    /**
     * Shows a blocking progress dialog, fetches and parses the job list in the background, then
     * rebuilds the cards on the main thread.
     */
    class GetJobsList extends AsyncTask<String, Void, Void> {

        String jsonStr;
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Non-cancelable, so the user cannot dismiss the dialog with Back. Only onPostExecute
            // or onCancelled closes it.
            pDialog = new ProgressDialog(context);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(String... url) {
            HttpHandler sh = new HttpHandler();

            // Making a request to url and getting response
            jsonStr = sh.makeServiceCall(url[0]);

            // A null response leaves jobs at its previous value, so CreateView redraws the old
            // list, or does nothing if no fetch has succeeded yet.
            if (jsonStr != null) {
                try {
                    // The body must be an object holding a "tiles" array, such as
                    // {"tiles":[{...},{...}]}. A missing key, or a value that is not an array,
                    // throws JSONException, which is caught below and leaves jobs unchanged.
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    // Getting JSON Array node
                    JSONArray contacts = jsonObj.getJSONArray("tiles");
                    // The anonymous TypeToken keeps the generic ArrayList<Job> type at runtime, so
                    // Gson builds Job instances rather than plain maps.
                    Type type = new TypeToken<ArrayList<Job>>() {
                    }.getType();
                    Gson gson = new Gson();
                    jobs = gson.fromJson(contacts.toString(), type);
                    jobs.size();

                }
                catch (JSONException e) {
                    e.getMessage();
                }

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Dismiss the progress dialog
            if (pDialog.isShowing())
                pDialog.dismiss();
            // getActivity() is null when the fragment was detached while the request ran.
            // Returning here avoids building views with no host.
            if (getActivity() == null)
                return;

            CreateView();

        }

        @Override
        protected void onCancelled() {
            // AsyncTask calls onCancelled instead of onPostExecute after a cancel, so the dialog
            // has to be dismissed here as well.
            if (pDialog.isShowing())
                pDialog.dismiss();
        }

    }

}
