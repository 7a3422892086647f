/*
 * Common parent of the app's fragments. It resolves the host MainActivity into activity, keeps at
 * most one progress dialog, forwards navigation to that activity and reports every resume and
 * pause to MyApplication. replaceFragment and addFragment use activity, so they need onCreate to
 * have run first.
 */
package mycc.cic.jbcconnect.Fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.MyApplication;

public class BaseFragment extends Fragment implements View.OnClickListener {
    private ProgressDialog mProgressDialog;
    public MainActivity activity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the host is not a MainActivity, this falls back to the static MainActivity.parent, so
        // activity is whatever that static holds at the time.
        if (getActivity() instanceof MainActivity) {
            activity = (MainActivity) getActivity();
        } else {
            activity = MainActivity.parent;

        }
    }

    /**
     * Empty default, so subclasses that call super.onClick get no extra behavior.
     */
    @Override
    public void onClick(View view) {

    }

    public void onBackPressed() {

    }


    public void showLoadingDialog(String msg, boolean cancelable) {
        try {
            // Any showing dialog is dismissed before a new one is made, so repeated calls leave
            // only one spinner on screen.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setMessage(msg);
            mProgressDialog.setCancelable(cancelable);
            mProgressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideLoadingDialog() {


        try {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            // The reference is cleared on both the normal and the exception path, so the next show
            // starts fresh.
            mProgressDialog = null;
        } catch (Exception e) {
            mProgressDialog = null;
        }
    }

    public void replaceFragment(Fragment fragment, boolean addToBackStack, boolean isHome, boolean addHeader, Bundle bundle) {
        activity.replaceFragment(fragment, addToBackStack, isHome, addHeader, bundle);
    }

    public void addFragment(Fragment fragment, boolean addToBackStack, boolean isHome, Bundle bundle) {
        activity.addFragment(fragment, addToBackStack, isHome, bundle);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Every BaseFragment resume and pause updates the app-wide state through MyApplication.
        MyApplication.activityResumed();
    }

    @Override
    public void onPause() {
        super.onPause();

        MyApplication.activityPaused();
    }
}
