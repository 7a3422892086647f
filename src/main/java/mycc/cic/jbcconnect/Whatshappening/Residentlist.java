/*
 * Fragment that lets the user pick residents of the current site from a searchable list whose data
 * sits in static Globalvalue lists: ids, names, original positions, saved selections (staffalredy)
 * and a working copy of them (alredylocal). On view creation it copies staffalredy into
 * alredylocal; if the ids are already loaded it shows Residentlistadapter at once, otherwise it
 * clears the lists and fetches them from the server. The update button writes the working copy
 * back to staffalredy and the cancel button drops it; both then remove this fragment and pop the
 * back stack. Text typed in the search view filters the adapter.
 */
package mycc.cic.jbcconnect.Whatshappening;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wang.avi.AVLoadingIndicatorView;

import mycc.cic.jbcconnect.Fragments.BaseFragment;
import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.Whatshappening.Adapter.Residentlistadapter;
import mycc.cic.jbcconnect.utils.LocalStorage;
import mycc.cic.jbcconnect.utils.views.CustomTextView;
import mycc.cic.jbcconnect.utils.views.TypeFaceProvider;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Residentlist extends BaseFragment {
    LocalStorage localStorage;
    CustomTextView nobookingtext, buttonupdatepage, buttoncancelpage;
    /**
     * Put into MainActivity.textViewHome on every onStart.
     */
    String heading = "Add Client";
    RecyclerView mRecyclerViewsinglechat;
    LinearLayoutManager mLayoutManagersinglechat;
    AVLoadingIndicatorView avHomecontactlist;
    Residentlistadapter resdientlistadapter;
    LinearLayout resdidentlistbuttonlayout;
    SearchView searchView;
    View rootView;
    /**
     * Kept so onDestroyView can cancel a fetch still in flight.
     */
    Call<ResponseBody> residentCall;

    @Override
    public void onStart() {
        super.onStart();
        MainActivity.textViewHome.setText(heading);
    }

    @Override
    public void onDestroyView() {
        // Cancelling before the view is torn down lets onFailure see a cancelled call and return
        // without touching the views.
        if (residentCall != null) {
            residentCall.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (View) inflater.inflate(R.layout.chat_singlechatfragment, container, false);
        localStorage = LocalStorage.getInstance(activity);
        avHomecontactlist = (AVLoadingIndicatorView) rootView.findViewById(R.id.avihomepagechat);
        nobookingtext = (CustomTextView) rootView.findViewById(R.id.nobookingtext);
        buttonupdatepage = (CustomTextView) rootView.findViewById(R.id.buttonupdatepage);
        buttoncancelpage = (CustomTextView) rootView.findViewById(R.id.buttoncancelpage);
        // Cleared before the copy from staffalredy so the working copy matches the saved
        // selections index for index instead of growing on each visit.
        Globalvalue.alredylocal.clear();
        searchView = (SearchView) rootView.findViewById(R.id.search_viewadminlist);
        searchView.setVisibility(View.GONE);
        TextView searchText = (TextView) searchView.findViewById(R.id.search_src_text);
        Typeface myCustomFont = TypeFaceProvider.getTypeFace(getActivity(), "fonts/Montserrat-Regular.ttf");
        searchText.setTypeface(myCustomFont);
        resdidentlistbuttonlayout = (LinearLayout) rootView.findViewById(R.id.resdidentlistbuttonlayout);
        // Color.parseColor throws on a value it cannot parse, and nothing catches that here.
        if (localStorage.getString("theme", "") != null && localStorage.getString("theme", "").length() > 0) {
            avHomecontactlist.setIndicatorColor(Color.parseColor(localStorage.getString("theme", "")));
        }
        // Copies saved selections into the working list, e.g. staffalredy [true, false] gives
        // alredylocal [true, false].
        for (int k = 0; k < Globalvalue.staffalredy.size(); k++) {
            Globalvalue.alredylocal.add(Globalvalue.staffalredy.get(k));
        }
        mRecyclerViewsinglechat = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        mLayoutManagersinglechat = new LinearLayoutManager(getContext());
        mRecyclerViewsinglechat.setHasFixedSize(true);
        mRecyclerViewsinglechat.setLayoutManager(mLayoutManagersinglechat);
        // Reuses residents loaded on an earlier visit; otherwise the shared lists are emptied
        // first so server rows are not appended after stale ones.
        if (Globalvalue.staffclientid.size() != 0) {
            avHomecontactlist.setVisibility(View.GONE);
            resdientlistadapter = new Residentlistadapter(getContext());
            mRecyclerViewsinglechat.setAdapter(resdientlistadapter);
            resdidentlistbuttonlayout.setVisibility(View.VISIBLE);
            searchView.setVisibility(View.VISIBLE);
        } else {
            avHomecontactlist.setVisibility(View.VISIBLE);
            Globalvalue.staffclientid.clear();
            Globalvalue.staffclientname.clear();
            Globalvalue.staffalredy.clear();
            Globalvalue.realposition.clear();
            Residentarraylist();
        }
        nobookingtext.setVisibility(View.GONE);
        // The user's theme color is laid over each button background with SRC_ATOP, tinting the
        // drawable while keeping its shape.
        buttonupdatepage.getBackground().setColorFilter(Color.parseColor(MyApplication.getInstance().user.ThemeColor), PorterDuff.Mode.SRC_ATOP);
        buttoncancelpage.getBackground().setColorFilter(Color.parseColor(MyApplication.getInstance().user.ThemeColor), PorterDuff.Mode.SRC_ATOP);

        buttonupdatepage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes the working copy back by index, e.g. alredylocal [false, true] turns
                // staffalredy [false, false] into [false, true]; List.set throws if staffalredy
                // has fewer entries.
                for (int k = 0; k < Globalvalue.alredylocal.size(); k++) {
                    boolean value = Globalvalue.alredylocal.get(k);
                    Globalvalue.staffalredy.set(k, value);
                }
                Globalvalue.alredylocal.clear();
                // Only when the homeFragment container holds a Residentlist is it removed and the
                // back stack popped; otherwise the click just saves and stays.
                Fragment fragmentt = MainActivity.parent.getSupportFragmentManager().findFragmentById(R.id.homeFragment);
                if (fragmentt instanceof Residentlist) {
                    FragmentTransaction transactiontrans1 = MainActivity.parent.getSupportFragmentManager().beginTransaction();
                    transactiontrans1.remove(fragmentt);
                    transactiontrans1.commit();
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            }
        });
        buttoncancelpage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops the working copy without writing it to staffalredy, so saved selections
                // stay as before.
                Globalvalue.alredylocal.clear();
                Fragment fragmentt = MainActivity.parent.getSupportFragmentManager().findFragmentById(R.id.homeFragment);
                if (fragmentt instanceof Residentlist) {
                    FragmentTransaction transactiontrans1 = MainActivity.parent.getSupportFragmentManager().beginTransaction();
                    transactiontrans1.remove(fragmentt);
                    transactiontrans1.commit();
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            }
        });
        // Both callbacks filter, so the list narrows on every keystroke as well as on submit;
        // returning false leaves SearchView's default handling in place.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                resdientlistadapter.getFilter().filter(s);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                resdientlistadapter.getFilter().filter(s);
                return false;
            }
        });
        return rootView;
    }

    /**
     * Fetches the site's residents and fills the shared Globalvalue lists; every error path shows
     * "No client available" and hides the search view and buttons.
     */
    private void Residentarraylist() {
        try {
            residentCall = MyApplication.getWsClientListenerLocal().Getresdidentnamelist(Integer.parseInt(Globalvalue.siteid));
            residentCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        avHomecontactlist.setVisibility(View.GONE);
                        // response.body() is null for a non-success response, so that case throws
                        // and reaches the catch below.
                        String resultresponse = response.body().string();
                        JSONObject resultContact = new JSONObject(String.valueOf(resultresponse));
                        // A missing "residents" array, or a missing id or userName, throws here.
                        // Rows added before the failing one are cleared in the catch below.
                        JSONArray contactarray = resultContact.getJSONArray("residents");
                        // Each resident appends at the same index to all five lists; e.g. the
                        // third resident gets realposition 2 and starts unselected in both
                        // staffalredy and alredylocal.
                        for (int i = 0; i < contactarray.length(); i++) {
                            JSONObject principalObject = contactarray.getJSONObject(i);
                            Globalvalue.staffclientid.add(principalObject.getString("id"));
                            Globalvalue.staffclientname.add(principalObject.getString("userName"));
                            Globalvalue.realposition.add(i);
                            Globalvalue.staffalredy.add(false);
                            Globalvalue.alredylocal.add(false);
                        }
                        if (Globalvalue.staffclientid.size() != 0) {
                            // Detaches the old adapter before setting a new one built after the
                            // lists were filled.
                            mRecyclerViewsinglechat.setAdapter(null);
                            resdientlistadapter = new Residentlistadapter(getContext());
                            mRecyclerViewsinglechat.setAdapter(resdientlistadapter);
                            resdidentlistbuttonlayout.setVisibility(View.VISIBLE);
                            searchView.setVisibility(View.VISIBLE);
                        } else {
                            nobookingtext.setText("No client available");
                            nobookingtext.setVisibility(View.VISIBLE);
                            searchView.setVisibility(View.GONE);
                            resdidentlistbuttonlayout.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        // Also reached for a null body or text that is not JSON; clearing
                        // alredylocal as well means a later update writes nothing back.
                        Globalvalue.staffclientid.clear();
                        Globalvalue.staffclientname.clear();
                        Globalvalue.staffalredy.clear();
                        Globalvalue.realposition.clear();
                        Globalvalue.alredylocal.clear();
                        nobookingtext.setText("No client available");
                        nobookingtext.setVisibility(View.VISIBLE);
                        avHomecontactlist.setVisibility(View.GONE);
                        searchView.setVisibility(View.GONE);
                        resdidentlistbuttonlayout.setVisibility(View.GONE);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A call cancelled by onDestroyView returns here, since its views may already
                    // be gone.
                    if (call.isCanceled()) {
                        return;
                    }
                    nobookingtext.setText("No client available");
                    nobookingtext.setVisibility(View.VISIBLE);
                    avHomecontactlist.setVisibility(View.GONE);
                    searchView.setVisibility(View.GONE);
                    resdidentlistbuttonlayout.setVisibility(View.GONE);
                }

            });
        } catch (Exception e) {
            // Reached when building or enqueueing the call throws, e.g. Integer.parseInt failing
            // on a siteid that is not a number.
            nobookingtext.setText("No client available");
            nobookingtext.setVisibility(View.VISIBLE);
            avHomecontactlist.setVisibility(View.GONE);
            searchView.setVisibility(View.GONE);
            resdidentlistbuttonlayout.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }
}
