/*
 * Lists the user's jobs with task name, services, resident and requested date, and lets the user
 * change a job's status. Each bind picks the status button's label and colour from the job's
 * isCompleted, inProgress and isAssigned flags and stores the matching index in the job's
 * statusPos. Tapping the button opens DialogStatus with that index preselected. The choice passes
 * through SortOrderStatus to OrderStatusCall, which POSTs to a start, cancel or finish URL and, on
 * HTTP 200, replaces the homeFragment container with a fresh MyJobsNewFragment. Tapping the info
 * area sends "Info" to IItemClick and shows the job's details through HttpHandler.ShowInfo.
 */
package mycc.cic.jbcconnect.Adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mycc.cic.jbcconnect.AuthWebApi.IParserListener;
import mycc.cic.jbcconnect.Fragments.MyJobsNewFragment;
import mycc.cic.jbcconnect.Models.Job;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.databinding.AdapterMyjobsBinding;
import mycc.cic.jbcconnect.utils.Common;
import mycc.cic.jbcconnect.utils.HttpHandler;

public class MyJobsAdapter extends RecyclerView.Adapter<MyJobsAdapter.MyViewHolder> implements IParserListener {

    private Context mCnxt;
    /**
     * The caller's list is kept by reference, not copied. Changes to it show only after the
     * adapter is notified.
     */
    private List<Job> mainlist;
    /**
     * Holds the option labels of the dialog most recently opened by DialogStatus. The OK handler
     * indexes into it, so it must match the array shown in that dialog.
     */
    String[] Status = null;
    private IItemClick iItemClick;

    public MyJobsAdapter(Context mcnxt, List<Job> list, IItemClick iItemClick) {
        this.mCnxt = mcnxt;
        this.mainlist = list;
        this.iItemClick = iItemClick;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view =  LayoutInflater.from(mCnxt).inflate(R.layout.adapter_myjobs, parent, false);
        // Styling is applied once per created view, so a later change to the user's tile colours
        // reaches only new views.
        Common.customView(view, MyApplication.getInstance().user.tilegradientcolorstart, MyApplication.getInstance().user.tilegradientcolorend, MyApplication.getInstance().user.tilecorner);
        MyViewHolder holder = new MyViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final Job jobItems = mainlist.get(position);
        String resiName = "N/A";
        String services = "";
        // A null or empty task name falls back to "Untitled".
        if (jobItems.taskItem.name != null && jobItems.taskItem.name.length() > 0) {
            holder.binding.txtservice.setText(jobItems.taskItem.name);
        } else {
            holder.binding.txtservice.setText("Untitled");
        }
        // Arrays.toString gives, for example, "[Laundry, Meals]". Stripping the brackets leaves
        // "Laundry, Meals".
        services = Arrays.toString(jobItems.taskItem.selectedServices).replace("[", "").replace("]", "");
        holder.binding.txtservicelist.setText(services);
        // Builds, for example, "Ann Lee Room : 12" from firstName, lastName and room. A missing
        // first name starts the text with "N/A", and a room of "n/a" in any letter case is left
        // out. With no resident at all, the text stays "N/A".
        if (jobItems.resident != null) {
            if (jobItems.resident.firstName != null && jobItems.resident.firstName.length() > 0) {
                resiName = jobItems.resident.firstName;
            } else {
                resiName = "N/A";
            }
            if (jobItems.resident.lastName != null && jobItems.resident.lastName.length() > 0) {
                resiName += " " + jobItems.resident.lastName;
            }
            if (jobItems.resident.room != null && jobItems.resident.room.length() > 0 && !jobItems.resident.room.toLowerCase().equals("n/a")) {
                resiName += " Room : " + jobItems.resident.room;
            }
        }
        holder.binding.txtresident.setText(resiName);
        // An empty or single-space date shows "N/A". Otherwise the date gets a leading space,
        // which the info sheet keeps because it reads this text back.
        if (jobItems.requestedforDate.length() == 0 || jobItems.requestedforDate.contentEquals(" ")) {
            holder.binding.txtorderdate.setText("N/A");
        } else {
            holder.binding.txtorderdate.setText(" " + jobItems.requestedforDate);
        }

        // Labels are taken from arraystatus by index: 0 for open or assigned, 1 for in progress
        // and 2 for completed.
        String[] vaStatusArray1 = mCnxt.getResources().getStringArray(R.array.arraystatus);
        // mutate() gives this button its own drawable state, so setColor does not recolour other
        // views that share the same background resource.
        GradientDrawable drawableButton = (GradientDrawable) holder.binding.btnordaccept.getBackground().mutate();
        // Flags are checked in the order completed, in progress, assigned, so a job with several
        // flags set shows the furthest stage. A completed job gets a grey, disabled button.
        if (jobItems.isCompleted) {
            holder.binding.btnordaccept.setText(vaStatusArray1[2]);
            drawableButton.setColor(mCnxt.getResources().getColor(android.R.color.darker_gray));
            holder.binding.btnordaccept.setEnabled(false);
            // statusPos is stored on the model so the button listener can preselect the dialog
            // entry and choose which option list DialogStatus shows.
            jobItems.statusPos = 2;
        } else if (jobItems.inProgress) {
            holder.binding.btnordaccept.setText(vaStatusArray1[1]);
            drawableButton.setColor(mCnxt.getResources().getColor(android.R.color.holo_blue_dark));
            holder.binding.btnordaccept.setEnabled(true);
            jobItems.statusPos = 1;
        } else if (jobItems.isAssigned) {
            holder.binding.btnordaccept.setText(vaStatusArray1[0]);
            drawableButton.setColor(mCnxt.getResources().getColor(android.R.color.holo_green_dark));
            holder.binding.btnordaccept.setEnabled(true);
            jobItems.statusPos = 0;
        } else if (!jobItems.isAssigned && !jobItems.inProgress && !jobItems.isCompleted) {
            holder.binding.btnordaccept.setText(vaStatusArray1[0]);
            drawableButton.setColor(mCnxt.getResources().getColor(android.R.color.holo_green_dark));
            holder.binding.btnordaccept.setEnabled(true);
            jobItems.statusPos = 0;
        } else {
            drawableButton.setColor(mCnxt.getResources().getColor(android.R.color.holo_red_light));
        }

        holder.binding.layinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (iItemClick != null) {
                    iItemClick.onTileClick("Info");
                }

                // Values are read back from the bound views, so the info sheet shows the same
                // fallbacks as the row, such as "Untitled" or "N/A".
                String orderTitle = holder.binding.txtservice.getText().toString();
                String orderService = holder.binding.txtservicelist.getText().toString();
                String orderDate = holder.binding.txtorderdate.getText().toString();
                String orderResident = "N/A";
                String room = "N/A";
                if (jobItems.resident == null) {
                    orderResident = "unavailable";
                } else {
                    if (jobItems.resident.room != null && jobItems.resident.room.length() > 0) {
                        room = jobItems.resident.room;
                    }
                    orderResident = jobItems.resident.firstName + " " + jobItems.resident.lastName;
                }
                String category = "";
                if (jobItems.taskItem.categoryName != null && jobItems.taskItem.categoryName.length() > 0) {
                    category = jobItems.taskItem.categoryName;
                }

                // Notes are added to the services text after a blank line, or used alone when
                // there is no services text.
                if (jobItems.notes != null && jobItems.notes.length() > 0) {
                    if (orderService != null && orderService.length() > 0) {
                        orderService += "\n\n" + jobItems.notes;
                    } else {
                        orderService = jobItems.notes;
                    }


                }
                // The eight entries are in a fixed order: title, services with notes, description,
                // date, resident with room, notes, tag, category.
                String vaOrderStatusArray[] = {orderTitle, orderService, jobItems.taskItem.description, orderDate, orderResident + " Room no : " + room, jobItems.notes, jobItems.tag, category};
                HttpHandler.ShowInfo(vaOrderStatusArray);
            }
        });
        holder.binding.btnordaccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the job's statusPos as set by the latest bind, and the job id as a
                // string.
                DialogStatus(jobItems.statusPos, String.valueOf(jobItems.id));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mainlist.size();
    }

    /**
     * Index 0 (open) shows the arraystatuscancel options and any other index shows arraystatus.
     * statpos is preselected, so it must be a valid index into whichever array is chosen.
     */
    private void DialogStatus(Integer statuspos, final String id) {
        final Integer statpos = statuspos;
        final ArrayList<Integer> mSelectedItems = new ArrayList<Integer>();
        int arrAddress = 0;
        if (statpos == 0) {
            arrAddress = R.array.arraystatuscancel;
            Status = mCnxt.getResources().getStringArray(R.array.arraystatuscancel);
        } else {
            arrAddress = R.array.arraystatus;
            Status = mCnxt.getResources().getStringArray(R.array.arraystatus);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(mCnxt);
        builder.setTitle("Select Status")
                .setSingleChoiceItems(arrAddress, statpos, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the latest tap is kept, so the list never holds more than one
                        // index.
                        mSelectedItems.clear();
                        mSelectedItems.add(which);
                    }
                })
                // Set the action buttons
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id2) {
                        // If the user pressed OK without tapping an option, the preselected status
                        // is sent again.
                        if (mSelectedItems.size() > 0) {
                            SortOrderStatus(Status[mSelectedItems.get(0)], id);
                        } else {
                            SortOrderStatus(Status[statpos], id);
                        }

                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });

        AlertDialog dialog = builder.create();
        dialog.show();
        // The buttons are tinted after show() because AlertDialog creates them only then, and
        // getButton returns null before that. ThemeColor must be a string Color.parseColor
        // accepts, or it throws.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor(MyApplication.getInstance().user.ThemeColor));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor(MyApplication.getInstance().user.ThemeColor));
    }

    /**
     * Maps a label to an action: "In Progress" gives the empty action (start URL), "Completed"
     * gives finish, and both "Cancel" and "Open" give cancel. Labels are compared exactly, so they
     * must match the string-array text; any other label sends no request.
     */
    private void SortOrderStatus(String pos, String id) {
        String Status = pos;
        if (Status.contentEquals("In Progress")) {
            OrderStatusCall(id, "", Status);
        } else if (Status.contentEquals("Completed")) {
            OrderStatusCall(id, "Completed", Status);
        } else if (Status.contentEquals("Cancel")) {
            OrderStatusCall(id, "Cancel", Status);
        } else if (Status.contentEquals("Open")) {
            OrderStatusCall(id, "Cancel", Status);
        }

    }

    /**
     * STATUS ORDER API CALL
     */
    private void OrderStatusCall(final String order_id, final String action, final String status) {
        final ProgressDialog dialogPublish;
        // A one-element array lets the anonymous request store the HTTP status code that the
        // response listener reads later. parseNetworkResponse runs before onResponse is delivered.
        int[] mStatusCode = {0};
        String OrderStataus_url = "";

        // Each call gets a new queue, which is stopped in both callbacks once the request ends.
        RequestQueue mVolly = Volley.newRequestQueue(mCnxt);

        if (action.contentEquals("")) {
            OrderStataus_url = String.format(MyApplication.getInstance().url_startjob, MyApplication.getInstance().user.id, order_id);
        } else if (action.contentEquals("Cancel")) {
            OrderStataus_url = String.format(MyApplication.getInstance().url_cancelstart, MyApplication.getInstance().user.id, order_id);
        } else if (action.contentEquals("Completed")) {
            OrderStataus_url = String.format(MyApplication.getInstance().url_finishjob, MyApplication.getInstance().user.id, order_id);
        }

        // The listener is told the chosen status before the request is sent, whatever the outcome
        // turns out to be.
        if (iItemClick != null) {
            iItemClick.onTileClick(status);
        }

        dialogPublish = new ProgressDialog(mCnxt);
        dialogPublish.setMessage(mCnxt.getString(R.string.msg_pleasewait));
        // A non-cancelable dialog blocks the screen until one of the two callbacks dismisses it.
        dialogPublish.setCancelable(false);
        dialogPublish.show();

        StringRequest request = new StringRequest(Request.Method.POST, OrderStataus_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mVolly.stop();
                if (dialogPublish.isShowing())
                    dialogPublish.dismiss();
                // Only exactly 200 counts as success. Volley delivers other 2xx codes such as 201
                // or 204 here too, and they show "Fail".
                if (mStatusCode[0] == 200) {
                    Toast.makeText(mCnxt, "Job status updated successfully", Toast.LENGTH_SHORT).show();
                    // The cast requires mCnxt to be an AppCompatActivity whose layout has a
                    // homeFragment container. The transaction is added to the back stack, so Back
                    // returns to the previous screen.
                    MyJobsNewFragment newFragment = new MyJobsNewFragment();
                    ((AppCompatActivity)mCnxt).getSupportFragmentManager().beginTransaction().replace(R.id.homeFragment, newFragment).addToBackStack(null).commit();
                } else {
                    Toast.makeText(mCnxt, "Fail", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Reached on network failures, timeouts after the retry, and responses outside
                // 2xx. All of them show the str_reqlogin message.
                mVolly.stop();
                if (dialogPublish.isShowing())
                    dialogPublish.dismiss();
                Toast.makeText(mCnxt, R.string.str_reqlogin, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                mStatusCode[0] = response.statusCode;
                return super.parseNetworkResponse(response);
            }
        };
        // Default initial timeout, at most one retry, default backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mVolly.add(request);

    }

    @Override
    public void successResponse(int reqId, Object data) {

    }

    @Override
    public void unSuccessResponse(int reqId, Object message) {

    }

    @Override
    public void errorResponse(int reqId, String message) {

    }

    @Override
    public void noInternetConnection(int reqId) {

    }

    /**
     * Receives "Info" when the info area is tapped, or the chosen status label just before each
     * status request.
     */
    public interface IItemClick{
        void onTileClick(String status);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private AdapterMyjobsBinding binding;

        public MyViewHolder(View view){
            super(view);

            binding = DataBindingUtil.bind(view);
        }

        /**
         * Returns the generic ViewDataBinding type, so callers must cast it to reach the row's
         * fields.
         */
        public ViewDataBinding getBinding() {
            return binding;
        }
    }
}
