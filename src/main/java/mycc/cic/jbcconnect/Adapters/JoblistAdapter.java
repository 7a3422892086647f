/*
 * Binds job rows that show the service name, the selected services and the requested date, each
 * with an Info control and an Accept button. Info gathers the row's shown text and the job's
 * resident, notes, tag and category into one array for HttpHandler.ShowInfo. Accept hides the
 * attached RecyclerView, blocks with a progress dialog and posts the acceptance through a Volley
 * queue shared by all instances. A 200 reply replaces the home fragment with a new
 * JobListNewFragment; any other reply or error shows the rows again with the str_reqlogin message.
 * Both controls first report their action name to IItemClick.
 */
package mycc.cic.jbcconnect.Adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.Arrays;
import java.util.List;

import mycc.cic.jbcconnect.AuthWebApi.IParserListener;
import mycc.cic.jbcconnect.Fragments.JobListNewFragment;
import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.Models.Job;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.databinding.AdapterJoblistBinding;
import mycc.cic.jbcconnect.utils.Common;
import mycc.cic.jbcconnect.utils.HttpHandler;

public class JoblistAdapter extends RecyclerView.Adapter<JoblistAdapter.MyViewHolder> implements IParserListener{

    /**
     * Held by reference, not copied, so the caller and this adapter see the same jobs.
     */
    private List<Job> mainlist;
    private Context mCnxt;
    RecyclerView attachedList;
    private IItemClick iItemClick;
    /**
     * Created on the first accept, from the application context, and then reused by every
     * instance.
     */
    private static RequestQueue sRequestQueue;

    /**
     * attachedList is kept only so that Accept can hide the shown rows.
     */
    public JoblistAdapter(Context mContext, List<Job> mainlist,RecyclerView attachedList,IItemClick iItemClick) {
        this.mCnxt = mContext;
        this.mainlist=mainlist;
        this.attachedList=attachedList;
        this.iItemClick = iItemClick;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCnxt).inflate(R.layout.adapter_joblist, parent, false);
        Common.customView(view, MyApplication.getInstance().user.tilegradientcolorstart, MyApplication.getInstance().user.tilegradientcolorend, MyApplication.getInstance().user.tilecorner);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        Job jobItems = mainlist.get(position);

        // A missing or empty task name shows Untitled.
        if (jobItems.taskItem.name != null && jobItems.taskItem.name.length() > 0)
            holder.binding.txtservice.setText(jobItems.taskItem.name);
        else
            holder.binding.txtservice.setText("Untitled");
        // Arrays.toString gives, for example, [Bath, Haircut], and stripping the brackets leaves
        // Bath, Haircut. Brackets inside service names are removed as well.
        holder.binding.txtservicelist.setText(Arrays.toString(jobItems.taskItem.selectedServices).replace("[", "").replace("]", ""));
        // An empty date or a single space shows N/A; any other date gets a leading space.
        if (jobItems.requestedforDate.length() != 0 && !jobItems.requestedforDate.contentEquals(" "))
            holder.binding.txtorderdate.setText(" " + jobItems.requestedforDate);
        else
            holder.binding.txtorderdate.setText("N/A");
        // Both branches set the enabled state and the background, so a recycled row from an
        // assigned job does not carry its look over to an open one.
        if (!jobItems.isAssigned) {
            holder.binding.btnordaccept.setEnabled(true);
            holder.binding.btnordaccept.setBackgroundResource(R.drawable.bg_curved_staff_joblist);
        } else {
            holder.binding.btnordaccept.setEnabled(false);
            holder.binding.btnordaccept.setBackgroundResource(R.drawable.bg_curved_staff_joblist_accepted);
        }

        holder.binding.layinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is told first; the details dialog opens whatever the callback does.
                if(iItemClick!=null){
                    iItemClick.onTileClick("Info");
                }
                // Reading the text back from the views picks up the Untitled and N/A substitutes
                // set during binding.
                String servicename = holder.binding.txtservice.getText().toString();
                String servicelist = holder.binding.txtservicelist.getText().toString();
                String taskDesc =   holder.binding.txtorderdate.getText().toString();

                String tag = jobItems.tag;
                // Defaults shown when the job has no resident or the resident has no room.
                String take = "N/A";
                String resident = "unavailable";
                String notes = jobItems.notes;
                String category = (jobItems.taskItem.categoryName != null && jobItems.taskItem.categoryName.length() > 0) ? jobItems.taskItem.categoryName : "";

                if (jobItems.resident != null) {
                    take = (jobItems.resident.room != null && jobItems.resident.room.length() > 0) ? jobItems.resident.room : "N/A";
                    resident = jobItems.resident.firstName + " " + jobItems.resident.lastName;
                }

                // Notes follow the services after a blank line, so Bath, Haircut is followed by a
                // blank line and then the note. With no services, the notes stand alone.
                if (notes != null && notes.length() > 0)
                    servicelist = (servicelist != null && servicelist.length() > 0) ? (servicelist + "\n\n" + notes) : notes;

                // The array is positional: name, services with notes, task description, date text,
                // resident with room, notes, tag, category.
                HttpHandler.ShowInfo(new String[]{servicename, servicelist,jobItems.taskItem.description, taskDesc, resident + " Room no : " + take, notes,tag,category});
            }
        });

        holder.binding.btnordaccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(iItemClick!=null){
                    iItemClick.onTileClick("Accept");
                }
                // The rows are hidden before the request starts and shown again if it fails. The
                // list is rebuilt when the success path replaces the fragment.
                attachedList.setVisibility(View.INVISIBLE);
                // The job id is sent as text and placed into the URL.
                acceptOrder(String.valueOf(jobItems.id));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mainlist.size();
    }

    /**
     * These are IParserListener callbacks; the accept request uses Volley listeners instead, and
     * none of these callbacks acts.
     */
    @Override
    public void successResponse(int responseCode, Object response) {

    }

    @Override
    public void unSuccessResponse(int responseCode, Object response) {

    }

    @Override
    public void errorResponse(int responseCode, String errorMessage) {

    }

    @Override
    public void noInternetConnection(int responseCode) {

    }
    /**
     * Posts the acceptance for one job, using one request queue shared by all calls. A blocking
     * progress dialog stays up until a response or error arrives.
     */
    public void acceptOrder(String id) {
        RequestQueue mRequestQueue;
        // Holds the HTTP status code captured in parseNetworkResponse
        final int[] mStatusCode = new int[1];
        // Using the application context keeps the shared queue from holding on to an activity.
        if (sRequestQueue == null) sRequestQueue = Volley.newRequestQueue(mCnxt.getApplicationContext());
        mRequestQueue = sRequestQueue;
        // url_acceptjob is a format string, filled with the current user's id and then the job id,
        // in that order.
        String url = String.format(MyApplication.getInstance().url_acceptjob, MyApplication.getInstance().user.id, id);

        final ProgressDialog dialogPublish = new ProgressDialog(mCnxt);
        dialogPublish.setMessage(mCnxt.getString(R.string.msg_pleasewait));
        // Not cancelable, so the user cannot close it before the reply; both listeners dismiss it.
        dialogPublish.setCancelable(false);
        dialogPublish.show();

        StringRequest mJsonObjReq = new StringRequest(
                Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        if (dialogPublish.isShowing()) dialogPublish.dismiss();
                        // Only exactly 200 counts as success. Any other 2xx status that Volley
                        // delivers here takes the failure branch.
                        if (mStatusCode[0] == 200) {
                            Toast.makeText(mCnxt, "Job accepted successfully", Toast.LENGTH_SHORT).show();
                            // A new JobListNewFragment replaces homeFragment and is added to the
                            // back stack, which rebuilds the list instead of showing the hidden
                            // rows again.
                            MainActivity.parent.getSupportFragmentManager().beginTransaction().replace(R.id.homeFragment, new JobListNewFragment()).addToBackStack(null).commit();
                        } else {
                            attachedList.setVisibility(View.VISIBLE);
                            Toast.makeText(mCnxt, R.string.str_reqlogin, Toast.LENGTH_SHORT).show();
                        }
                        return;
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // Reached on a timeout, on no connection or on a non-2xx status, after any
                // retries.
                if (dialogPublish.isShowing()) dialogPublish.dismiss();
                attachedList.setVisibility(View.VISIBLE);
                Toast.makeText(mCnxt, R.string.str_reqlogin, Toast.LENGTH_SHORT).show();
            }

        }) {
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // Runs on a Volley worker thread before the response is delivered, so onResponse
                // sees the code. The one-element array lets the anonymous class write to a local
                // variable.
                mStatusCode[0] = response.statusCode;
                return super.parseNetworkResponse(response);
            }
        };

        // The initial timeout is the default. The request may be retried up to DEFAULT_MAX_RETRIES
        // times, so the server can receive the POST more than once.
        mJsonObjReq.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Returns at once; the listeners run later on the main thread.
        mRequestQueue.add(mJsonObjReq);
    }

    /**
     * Receives Info or Accept before the adapter handles each tap.
     */
    public interface IItemClick {
        void onTileClick(String action);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private AdapterJoblistBinding binding;

        public MyViewHolder(View view) {
            super(view);
            binding = DataBindingUtil.bind(view);
        }

        public ViewDataBinding getBinding() {

            return binding;
        }

    }

}
