/*
 * Shows the user's group chats in a two-column grid and opens a group's messages when one is
 * tapped. The list is pushed in from outside through the static showadpter, so onCreateView stores
 * the recycler view, layout manager, listener, empty-state text and current fragment in static
 * fields. showadpter returns without doing anything until such a view exists. onDestroyView clears
 * those statics only when they belong to this instance, so an older instance being destroyed
 * cannot wipe a newer one's view.
 */
package mycc.cic.jbcconnect.Chatmodule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mycc.cic.jbcconnect.Chatmodule.Adapter.ChatAdapter;
import mycc.cic.jbcconnect.Chatmodule.Utilschat.GroupsList;
import mycc.cic.jbcconnect.Fragments.BaseFragment;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.utils.LocalStorage;

public class Groupchatsfragment extends BaseFragment implements ChatAdapter.ViewHolder.ClickListener {
    View rootView;
    LocalStorage localStorage;
    static RecyclerView mRecyclerViewsinglechat;
    static ChatAdapter mAdapter;
    static ChatAdapter.ViewHolder.ClickListener clickListener;
    static LinearLayoutManager mLayoutManagersinglechat;
    /**
     * Holds the list last passed to showadpter; item clicks index into it, so it must remain the
     * same list the adapter is showing.
     */
    static List<GroupsList> showdatalive = new ArrayList<>();
    static TextView nobookingtextgroup;

    static Fragment setfragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.chat_singlechatfragment, container, false);
        localStorage = LocalStorage.getInstance(activity);
        clickListener = this;

        mRecyclerViewsinglechat = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        nobookingtextgroup = (TextView) rootView.findViewById(R.id.nobookingtext);
        // A linear manager is installed here, and every showadpter call swaps it for a two-column
        // grid.
        mLayoutManagersinglechat = new LinearLayoutManager(getContext());
        mRecyclerViewsinglechat.setHasFixedSize(true);
        mRecyclerViewsinglechat.setLayoutManager(mLayoutManagersinglechat);
        setfragment = this;
        return rootView;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (setfragment == this) {
            mRecyclerViewsinglechat = null;
            mAdapter = null;
            clickListener = null;
            mLayoutManagersinglechat = null;
            nobookingtextgroup = null;
            setfragment = null;
        }
    }

    public static void showadpter(List<GroupsList> showdatalive, int type) {
        if (mRecyclerViewsinglechat == null) {
            return;
        }


        // Detaching the old adapter, then installing a fresh grid manager and adapter, rebuilds
        // the whole list. An empty list shows "No groups available" in place of the grid.
        mRecyclerViewsinglechat.setAdapter(null);
        Groupchatsfragment.showdatalive = showdatalive;
        mLayoutManagersinglechat = new GridLayoutManager(setfragment.getActivity(), 2);

        mRecyclerViewsinglechat.setHasFixedSize(true);

        mRecyclerViewsinglechat.setLayoutManager(mLayoutManagersinglechat);

        mAdapter = new ChatAdapter(setfragment.getContext(), showdatalive, clickListener,2);
        mRecyclerViewsinglechat.setAdapter(mAdapter);
        if (showdatalive.size() == 0) {
            nobookingtextgroup.setText("No groups available");
            nobookingtextgroup.setVisibility(View.VISIBLE);
        } else {

            nobookingtextgroup.setVisibility(View.GONE);
        }

    }


    @Override
    public void onItemClicked(int position) {
        // Opens the chat for the tapped group with its name, its id as a string, its participant
        // count and whichtab 1. Exceptions, such as a position outside the current list, are
        // logged and the tap is ignored.
        try {
            Chatmessagefragment jobs = new Chatmessagefragment();
            Bundle bundle = new Bundle();

            bundle.putString("messegername", showdatalive.get(position).getGroupName());
            bundle.putString("groupid", String.valueOf(showdatalive.get(position).getGroupId()));
            bundle.putInt("participant_value", showdatalive.get(position).getParticipantsCount());
            bundle.putInt("whichtab", 1);
            replaceFragment(jobs, true, false, false, bundle);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Returning false leaves long presses unconsumed.
     */
    @Override
    public boolean onItemLongClicked(int position) {
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }



}
