/*
 * Fetches one resident's wellness figures and draws them as a four-column chart, listing dated
 * events below it. onCreateView starts ResidentWellness with the wellness URL built from the "id"
 * argument. The task shows a blocking progress dialog, downloads the response off the main thread,
 * then parses it with Gson and fills the chart and the event list. The task and the dialog are
 * shared through fields, so onDestroyView can cancel the one and dismiss the other.
 */
package mycc.cic.jbcconnect.Fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.util.ChartUtils;
import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.Models.Wellness;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.databinding.FragmentWellnessBinding;
import mycc.cic.jbcconnect.utils.Common;
import mycc.cic.jbcconnect.utils.HttpHandler;

/**
 * A resident's wellness figures (alarms, meals, sleep, activity) as a column chart, with the events below it.
 */
public class WellnessFragment extends BaseFragment {

    FragmentWellnessBinding binding;
    ProgressDialog pDialog;
    AsyncTask<String, Void, String> wellnessTask;

    @Override
    public void onStart() {
        super.onStart();
        // Sets the title through MainActivity's static toolbar text view, which is only assigned
        // once MainActivity has run onCreate.
        MainActivity.textViewHome.setText("Wellness");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_wellness, container, false);
        // String.format puts the "id" argument into url_wellness, so the fragment must be given
        // arguments or getArguments() returns null.
        wellnessTask = new ResidentWellness().execute(String.format(MyApplication.getInstance().url_wellness, getArguments().getString("id")));
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A load still running when the screen goes is dropped with its dialog.
        wellnessTask.cancel(true);
        if (pDialog != null && pDialog.isShowing()) pDialog.dismiss();
    }

    /**
     * Loads the resident's wellness data and shows it in the chart.
     */
    public class ResidentWellness extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage(getString(R.string.msg_pleasewait));
            // The user cannot dismiss the dialog; it closes in onPostExecute or in onDestroyView.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... url) {
            // Only the first URL is used.
            return new HttpHandler().makeServiceCall(url[0]);
        }

        @Override
        protected void onPostExecute(String resp) {
            super.onPostExecute(resp);
            // After cancel(true), AsyncTask calls onCancelled instead of this method, so this only
            // runs while the view still exists.
            if (pDialog.isShowing()) pDialog.dismiss();
            Wellness wellness = null;
            try {
                wellness = new Gson().fromJson(resp, Wellness.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            // Gson gives null for a null or empty response, and malformed JSON leaves null after
            // the catch. Either case hides the chart and shows the message instead.
            if (wellness == null) {
                binding.chart.setVisibility(View.GONE);
                Common.ShowErrorText(getContext(), "No wellness data available", binding.laymainwellness);
                return;
            }
            // labels and figures are parallel arrays. For example, i = 1 draws a column of
            // wellness.meals at x position 1, labelled "Meals" and coloured ChartUtils.COLORS[1].
            String[] labels = {"Alarms", "Meals", "Sleep", "Active"};
            int[] figures = {wellness.alarms, wellness.meals, wellness.sleep, wellness.active};
            List<Column> columns = new ArrayList<>();
            List<AxisValue> axisValues = new ArrayList<>();
            for (int i = 0; i < labels.length; i++) {
                List<SubcolumnValue> values = new ArrayList<>();
                values.add(new SubcolumnValue(figures[i], ChartUtils.COLORS[i]));
                columns.add(new Column(values).setHasLabels(true));
                axisValues.add(new AxisValue(i).setLabel(labels[i]));
            }
            ColumnChartData data = new ColumnChartData(columns);
            data.setAxisXBottom(new Axis(axisValues));
            data.setAxisYLeft(new Axis().setHasLines(true));
            binding.chart.setColumnChartData(data);

            // Each event becomes one text row, "date  title: message"; a null list adds no rows.
            if (wellness.maindata != null) {
                for (Wellness.viewdata event : wellness.maindata) {
                    TextView tvEvent = new TextView(getActivity());
                    tvEvent.setPadding(20, 10, 20, 10);
                    tvEvent.setText(event.eventdate + "  " + event.title + ": " + event.message);
                    binding.laymain22.addView(tvEvent);
                }
            }
        }
    }
}
