/*
 * Builds a scrolling list of job cards in code from JSON fetched by the inner GetJobsList
 * AsyncTask. onCreateView stores the "postid" argument, and onStart then loads either that single
 * post or the general job list. GetJobsList shows a blocking progress dialog, fetches and parses
 * the response off the main thread into the shared jobs field, and then calls CreateView to
 * rebuild the cards. Each card's accept icon sends acceptJob through Retrofit and, on success,
 * runs GetJobsList again on the job list URL. The jobs field is the only hand-off between the
 * background fetch and the view building.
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

public class JobListFragment extends Fragment {


    View view;
    private ProgressDialog pDialog;
    /**
     * Read once from MainActivity.parent when the fragment is constructed, and used as the
     * progress dialog's context.
     */
    private Context context = MainActivity.parent;
    /**
     * Written in doInBackground and read by CreateView on the main thread. AsyncTask makes the
     * background work visible to onPostExecute, which is where CreateView is called.
     */
    private List<Job> jobs;
    /**
     * A null value selects the general job list. A non-null value selects a single post.
     */
    String jobid;




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
         view = inflater.inflate(R.layout.fragment_job_list, container, false);
         // getArguments() must be non-null here, though "postid" itself may be absent.
         jobid=getArguments().getString("postid");
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Loading in onStart refreshes the cards each time the fragment becomes visible again,
        // after onCreateView has set jobid.
        InitBlogPosts(jobid);
    }

    void InitBlogPosts(String postid) {

        if(postid!= null) {
            // The query is built by plain concatenation. For postid "12" and user id 5 it ends in
            // "postid=12&userid=5", with no URL encoding applied.
            new GetJobsList().execute(MyApplication.getInstance().url_getpost + "postid=" + postid + "&userid=" + MyApplication.getInstance().user.id);
        }else
        new GetJobsList().execute(MyApplication.getInstance().url_getjoblist + "tasktype=7&siteid=2");
    }


// Creates the view with the job list

    void CreateView() {
        LinearLayout myLayout = (LinearLayout) view.findViewById(R.id.LLMain);
        if (jobs != null) {
            // Clearing first keeps a reload, such as the one after accepting a job, from adding
            // cards twice.
            myLayout.removeAllViews();
            for (Job req : jobs) {
                // A final local copy of this job's id is captured by the click listener, so each
                // card accepts its own job. It shadows the jobid field.
                final int jobid = req.id;
                // Each card is a vertical LinearLayout with a shadowed background and a 25px
                // bottom margin, which spaces it from the next card.
                LinearLayout LLTypeContainer = new LinearLayout(getContext());
                LLTypeContainer.setBackgroundResource(R.drawable.background_with_shadow);
                LLTypeContainer.setPadding(20, 20, 20, 20);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                lp.setMargins(0, 0, 0, 25);
                LLTypeContainer.setOrientation(LinearLayout.VERTICAL);
                LLTypeContainer.setLayoutParams(lp);

                //Begin Header Part of Container
                final RelativeLayout header = new RelativeLayout(getContext());

                LinearLayout.LayoutParams headerLayoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // The header is a RelativeLayout, so the title can be placed relative to the icon.
                header.setBackgroundColor(getResources().getColor(R.color.primarytextcolor));
                header.setPadding(10, 10, 10, 10);
                header.setLayoutParams(headerLayoutParams);


                ImageView headerIcon = new ImageView(getContext());
                // The sizes are raw pixels, so the 75x75 icon looks smaller on denser screens.
                RelativeLayout.LayoutParams headerIconParams = new RelativeLayout.LayoutParams(75, 75);
                headerIconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                // A generated id is required because RIGHT_OF below refers to the icon by id.
                headerIcon.setId(View.generateViewId());
                headerIconParams.leftMargin = 10;
                headerIconParams.rightMargin = 10;
                headerIcon.setImageResource(R.drawable.edit);
                headerIcon.setLayoutParams(headerIconParams);
                header.addView(headerIcon);

                TextView headertitle = new TextView(getContext());
                RelativeLayout.LayoutParams textViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // The title sits to the right of the icon, and both sit inside the header padding.
                textViewParams.addRule(RelativeLayout.RIGHT_OF, headerIcon.getId());
                headertitle.setTextColor(Color.WHITE);
                headertitle.setText(req.taskItem.name);
                headertitle.setPadding(10, 0, 0, 0);
                headertitle.setTypeface(MyApplication.getInstance().normalTypeface);
                headertitle.setTextSize(18);
                headertitle.setLayoutParams(textViewParams);
                header.addView(headertitle);
                //End Header part of Container

                //Begin Body of Container
                MediumTextView content = new MediumTextView(getContext());
                content.setPadding(0, 10, 0, 0);
                LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                contentLayoutParams.gravity = Gravity.CENTER_VERTICAL;
                content.setLayoutParams(contentLayoutParams);
                // The body shows the task item's description through MediumTextView.
                content.setText(req.taskItem.description);
                //End Body Of Container

                //Begin Body of Caption
                TextView captiontxt = new TextView(getContext());
                captiontxt.setTextColor(getResources().getColor(R.color.primaryMediumColor));
                captiontxt.setPadding(0, 10, 0, 0);
                captiontxt.setTextSize(10);
                LinearLayout.LayoutParams captionLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                captionLayoutParams.gravity = Gravity.CENTER_VERTICAL;
                captiontxt.setLayoutParams(captionLayoutParams);

                captiontxt.setText("Clients: " + req.resident.firstName);

                //Begin Body of Caption Tag

                TextView captiontagTxt = new TextView(getContext());
                captiontagTxt.setTextColor(getResources().getColor(R.color.primaryMediumColor));
                captiontagTxt.setPadding(0, 10, 0, 0);
                captiontagTxt.setTextSize(10);
                LinearLayout.LayoutParams captiontagLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                captiontagLayoutParams.gravity = Gravity.CENTER_VERTICAL;
                captiontagTxt.setLayoutParams(captiontagLayoutParams);

                captiontagTxt.setText("Tags: " + req.resident.firstName);
                //End Body of Caption Tag


                //Duration Bar
                LinearLayout duration = new LinearLayout(getContext());
                duration.setPadding(10, 10, 10, 10);
                duration.setOrientation(LinearLayout.HORIZONTAL);
                // The summary bar has a light background and a top margin of 10px to set it apart
                // from the description.
                duration.setBackgroundColor(getResources().getColor(R.color.primaryLightColor));
                LinearLayout.LayoutParams durationLayoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                durationLayoutParams.topMargin = 10;
                duration.setLayoutParams(durationLayoutParams);


                ImageView durationIcon = new ImageView(getContext());
                durationIcon.setImageResource(R.drawable.edit);
                // The bar's icon is 20x20 px and is vertically centred beside the text.
                LinearLayout.LayoutParams durationIconParams = new LinearLayout.LayoutParams(20, 20);
                durationIconParams.gravity = Gravity.CENTER_VERTICAL;
                durationIconParams.leftMargin = 10;
                durationIcon.setLayoutParams(durationIconParams);

                TextView durationText = new TextView(getContext());
                durationText.setTextColor(getResources().getColor(R.color.primaryDarkColor));
                durationText.setPadding(10, 0, 0, 0);
                LinearLayout.LayoutParams durationTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                durationTextParams.gravity = Gravity.CENTER_VERTICAL;
                durationText.setLayoutParams(durationTextParams);

                durationText.setTypeface(MyApplication.getInstance().lightTypeface);

                // The summary joins the resident's first and last name, room, task name and
                // description, requested date and notes. Any null field appears as the word "null"
                // through string concatenation.
                durationText.setText(req.resident.firstName + " " + req.resident.lastName + " " + "(Room: " + req.resident.room + ") has requested " + req.taskItem.name + " (" + req.taskItem.description + ") requested for " + req.requestedforDate + " Notes: " + req.notes);

                duration.addView(durationIcon);
                duration.addView(durationText);

                //End Duration bar

                //Begin Action Part Of the Container
                LinearLayout actionlayout = new LinearLayout(getContext());
                actionlayout.setPadding(10, 10, 10, 10);
                actionlayout.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams actionlayoutParaParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                actionlayoutParaParams.topMargin = 10;
                actionlayout.setLayoutParams(actionlayoutParaParams);


                ImageView editIcon = new ImageView(getContext());
                // The 75x75 px notes icon is the only clickable part of the action row. The
                // "Accept Job" label next to it has no listener.
                editIcon.setImageResource(R.drawable.ic_speaker_notes_black_48dp);
                LinearLayout.LayoutParams editIconParams = new LinearLayout.LayoutParams(75, 75);
                editIconParams.gravity = Gravity.CENTER_VERTICAL;
                editIconParams.leftMargin = 10;
                editIcon.setLayoutParams(editIconParams);
                editIcon.setClickable(true);
                // The toast and the reload run once the server has taken the acceptance. The reload
                // always uses the job list URL, even when a single post was shown.
                editIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A new service for AppServer is obtained on every click.
                        ApiInterface apiService =
                                ApiInterfaceService.getInterfaceService(MyApplication.getInstance().AppServer);
                        // The request carries the signed-in user's id and the id captured for this
                        // card.
                        apiService.acceptJob(MyApplication.getInstance().user.id, jobid).enqueue(new Callback<String>() {
                            @Override
                            public void onResponse(Call<String> call, Response<String> response) {
                                int statusCode = response.code();
                                // Non-2xx responses show no message and trigger no reload.
                                if (response.isSuccessful()) {
                                    Toast.makeText(MainActivity.parent, "You have accepted this job.", Toast.LENGTH_LONG).show();
                                    new GetJobsList().execute(MyApplication.getInstance().url_getjoblist + "tasktype=7&siteid=2");
                                }
                            }

                            @Override
                            public void onFailure(Call<String> call, Throwable t) {
                                // Log error here since request failed
                                call.cancel();
                                Log.e("Response code # - ", t.getMessage());
                            }
                        });
                    }
                });

                TextView edit = new TextView(getContext());
                LinearLayout.LayoutParams ediTextParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                edit.setText("Accept Job");
                ediTextParams.gravity = Gravity.CENTER_VERTICAL;
                ediTextParams.leftMargin = 10;
                edit.setLayoutParams(ediTextParams);


                actionlayout.addView(editIcon);
                actionlayout.addView(edit);
                //End Action Part Of The Container


                LLTypeContainer.addView(header);
                LLTypeContainer.addView(content);
                LLTypeContainer.addView(duration);
                LLTypeContainer.addView(actionlayout);
                // Cards are appended in the order of the parsed jobs list.
                myLayout.addView(LLTypeContainer);

            }
        }
    }

    /**
     * Takes the request URL as its first argument and hands its result back through the outer jobs
     * field, not through a return value.
     */
    class GetJobsList extends AsyncTask<String, Void, Void> {
        String jsonStr;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(context);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected Void doInBackground(String... voids) {
            HttpHandler sh = new HttpHandler();
            // Make a request to url and get response
            jsonStr = sh.makeServiceCall(voids[0]);

            if (jsonStr != null) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);

                    // Getting JSON Array node
                    JSONArray jsonArray = jsonObject.getJSONArray("tiles");

                    Type listType = new TypeToken<ArrayList<Job>>() {
                    }.getType();
                    Gson gson = new Gson();
                    // A new list replaces the field wholesale. It is never merged with the
                    // previous one.
                    jobs = gson.fromJson(jsonArray.toString(), listType);

                    int jobscount = jobs.size();
                } catch (final JSONException e) {
                    e.getMessage();
                }
            }
            // Returns nothing, because the parsed list is already stored in jobs.
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The dialog is dismissed before the cards are rebuilt, and a left screen builds none.
            if (pDialog.isShowing())
                pDialog.dismiss();
            if (getActivity() == null)
                return;
            // This runs on the main thread, where the views can be touched.
            JobListFragment.this.CreateView();
        }

        @Override
        protected void onCancelled() {
            // Dismissing here keeps a cancelled fetch from leaving the non-cancellable dialog on
            // screen.
            if (pDialog.isShowing())
                pDialog.dismiss();
        }
    }

    public class AcceptTask extends AsyncTask<String, Void, Boolean> {

        String jsonStr;

        @Override
        protected Boolean doInBackground(String... params) {
            HttpHandler sh = new HttpHandler();
            // Make a request to url and get response
            String statusCode;
            statusCode = sh.makeServiceCall(params[0]);
            return true;
        }

        @Override
        protected void onCancelled() {
        }

        @Override
        protected void onPostExecute(Boolean result) {
        }
    }

}
