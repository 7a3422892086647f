/*
 * Shows the last stored push message as a single alert card, or a "No Alerts" placeholder when
 * nothing usable is stored. initcomponents reads "fbtitle" and "fbmessage" from LocalStorage each
 * time the view is created.
 */
package mycc.cic.jbcconnect.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.databinding.FragmentAlertsBinding;
import mycc.cic.jbcconnect.utils.Common;
import mycc.cic.jbcconnect.utils.LocalStorage;

public class AlertsFragment extends BaseFragment {


    private FragmentAlertsBinding fragmentAlertsBinding;
    LocalStorage localStorage;

    public AlertsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onStart() {
        super.onStart();
        MainActivity.textViewHome.setText("Alerts");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentAlertsBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_alerts, null, false);
        initcomponents();
        return fragmentAlertsBinding.getRoot();
    }

    private void initcomponents() {
        localStorage = LocalStorage.getInstance(activity);
        // Both stored values must be non-empty, but only the message is shown. The heading is
        // always the fixed text "Message".
        if(localStorage.getString("fbtitle","").length()>0 && localStorage.getString("fbmessage","").length()>0) {
            fragmentAlertsBinding.name.setText("Message");
            fragmentAlertsBinding.description.setText(localStorage.getString("fbmessage",""));
        }else{
            // Hides the alert card and shows the placeholder layout, where Common.ShowErrorText
            // writes the "No Alerts" text.
            fragmentAlertsBinding.lytParent.setVisibility(View.GONE);
            fragmentAlertsBinding.laynodata.setVisibility(View.VISIBLE);
            Common.ShowErrorText(activity, "No Alerts", fragmentAlertsBinding.laynodata);
        }
    }

}
