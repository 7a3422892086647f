/*
 * Fetches a user's customer notes from a web service in the background and shows them in a
 * RecyclerView, or shows an error text in LLNoteLayout when there is nothing to show. onCreate
 * reads the column count, and onCreateView builds the request URL from the "userId" argument and
 * starts the ResidentNotes task. That task shows a blocking progress dialog, fetches the JSON off
 * the UI thread, then parses the "notes" array with Gson and picks a linear or grid layout. The
 * dialog and task live in fields shared with onDestroyView, which cancels the task and dismisses
 * the dialog.
 */
package mycc.cic.jbcconnect.Fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import mycc.cic.jbcconnect.Adapters.NotesAdapter;
import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.Models.Customernote;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.utils.Common;
import mycc.cic.jbcconnect.utils.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A fragment representing a list of Items.
 */
public class NotesFragment extends Fragment {

    private static final String ARG_COLUMN_COUNT = "column-count";
    /**
     * Defaults to 1, a single-column list, and is overwritten only when the fragment has
     * arguments.
     */
    private int mColumnCount = 1;
    View view;
    RecyclerView recyclerView;
    ProgressDialog pDialog;
    AsyncTask<String, Void, String> notesTask;
    List<Customernote> customernotelist;
    LinearLayout LLNoteLayout;
    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public NotesFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getInt gives 0 when arguments exist but lack this key, and onPostExecute still
            // treats 0 as a linear list.
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // textViewHome is a static field of MainActivity, so this sets the shared title text each
        // time the fragment starts.
        MainActivity.textViewHome.setText("Notes");
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view=inflater.inflate(R.layout.fragment_notes_list, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.notesList);
        LLNoteLayout=(LinearLayout)view.findViewById(R.id.llNotes);
        Bundle bundle=getArguments();
        String userid=bundle.getString("userId");
        // The user id is formatted into the URL template held by the application instance and
        // passed as url[0]; the task is kept so onDestroyView can cancel it.
        notesTask = new ResidentNotes().execute(String.format(MyApplication.getInstance().url_customernotes, userid));
        return view;


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A load still running when the screen goes is dropped with its dialog.
        notesTask.cancel(true);
        if (pDialog != null && pDialog.isShowing()) pDialog.dismiss();
    }

    /**
     * Loads the notes of the given user and shows them in the list
     */
    public class ResidentNotes extends AsyncTask<String, Void, String> {
        String jsonStr;
        JSONArray notes;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage(getString(R.string.msg_pleasewait));
            // The dialog cannot be dismissed by the user, so it stays up until onPostExecute
            // closes it, or the screen goes.
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected String doInBackground(String... url) {
            HttpHandler sh = new HttpHandler();

            // Making a request to url and getting response
            jsonStr = sh.makeServiceCall(url[0]);
            // onPostExecute treats a null result as having no notes.
            return jsonStr;
        }

        @Override
        protected void onPostExecute(String resp) {
            super.onPostExecute(resp);
            // Dismiss the progress dialog
            if (pDialog.isShowing()) pDialog.dismiss();
            if (resp != null) {
                try {
                    JSONObject jsonObj = new JSONObject(resp);
                    // getJSONArray throws JSONException when "notes" is missing or not an array,
                    // which sends control to the catch branch.
                    notes =jsonObj.getJSONArray("notes");
                    if(notes.length()>0) {
                        // The anonymous TypeToken subclass keeps the generic element type, so Gson
                        // builds Customernote objects rather than maps.
                        Type type = new TypeToken<ArrayList<Customernote>>() {
                        }.getType();
                        Gson gson = new Gson();
                        customernotelist = gson.fromJson(notes.toString(), type);
                        // Example: a column count of 1 or 0 gives a vertical LinearLayoutManager,
                        // while 3 gives a three-column grid.
                        if (mColumnCount <= 1) {
                            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        } else {
                            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), mColumnCount));
                        }
                        recyclerView.setAdapter(new NotesAdapter(customernotelist));
                    }
                    else
                    {
                        // An empty array hides the list and adds the "No Notes Available" text to
                        // LLNoteLayout.
                        recyclerView.setVisibility(View.GONE);
                        Common.ShowErrorText(getContext(),"No Notes Available",LLNoteLayout);

                    }
                } catch (JSONException e) {
                    recyclerView.setVisibility(View.GONE);
                    // A response that is not valid JSON shows the str_reqlogin message, not the
                    // empty-notes text.
                    Common.ShowErrorText(getContext(), getString(R.string.str_reqlogin), LLNoteLayout);
                }
            } else {
                recyclerView.setVisibility(View.GONE);
                Common.ShowErrorText(getContext(),"No Notes Available",LLNoteLayout);

            }

        }
    }

}
