/*
 * Shows the user's single chats in a RecyclerView and opens a conversation when a row is tapped. A
 * list arriving from elsewhere is passed to showadpter, which rebuilds the adapter over it.
 * onItemClicked reads the tapped entry from showdatalive and replaces this screen with
 * Chatmessagefragment. onDestroyView clears the static view references only when they belong to
 * the instance being destroyed.
 */
package mycc.cic.jbcconnect.Chatmodule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mycc.cic.jbcconnect.Chatmodule.Adapter.ChatAdapter;
import mycc.cic.jbcconnect.Chatmodule.Utilschat.GroupsList;
import mycc.cic.jbcconnect.Fragments.BaseFragment;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.utils.LocalStorage;

/**
 * The static views and data let showadpter be called from outside without a fragment instance.
 * They refer to the last instance that ran onCreateView, until its view is destroyed.
 */
public class Singlechatsfragment extends BaseFragment implements ChatAdapter.ViewHolder.ClickListener{
    View v;
    static LinearLayoutManager mLayoutManagersinglechat;
    static RecyclerView mRecyclerViewsinglechat;
    static ChatAdapter mAdapter;
    static Fragment setfragment;
    static List<GroupsList> showdatalive=new ArrayList<>();
    static ChatAdapter.ViewHolder.ClickListener clickListener;

    LocalStorage localStorage;

    static TextView nobookingtextsingle;
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.chat_singlechatfragment, container, false);
        localStorage=LocalStorage.getInstance(activity);
        // These are set so the static showadpter can hand this instance to the adapter as its
        // click listener and use its Context.
        clickListener=this;
        mRecyclerViewsinglechat = (RecyclerView) v.findViewById(R.id.recyclerView);
        nobookingtextsingle= v.findViewById(R.id.nobookingtext);
        mLayoutManagersinglechat = new LinearLayoutManager(getContext());
        mRecyclerViewsinglechat.setHasFixedSize(true);
        mRecyclerViewsinglechat.setLayoutManager(mLayoutManagersinglechat);
        setfragment=this;


        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This identity check stops an older instance's destroyed view from clearing references
        // that a newer instance has already set.
        if (setfragment == this) {
            setfragment = null;
            clickListener = null;
            mRecyclerViewsinglechat = null;
            mLayoutManagersinglechat = null;
            mAdapter = null;
            nobookingtextsingle = null;
        }
    }

    /**
     * Only fromwhereadapter 0 rebuilds the list. Any other value leaves the RecyclerView with no
     * adapter, though showdatalive still takes the new list. With no live view, only
     * showdatalive is updated.
     */
    public static void showadpter(List<GroupsList> showdata, int fromwhereadapter) {
        if (mRecyclerViewsinglechat == null) {
            showdatalive = showdata;
            return;
        }
        // The adapter is detached before showdatalive is swapped, so the old adapter is never
        // drawn over the replaced list.
        mRecyclerViewsinglechat.setAdapter(null);
        showdatalive = showdata;
if(fromwhereadapter==0){
    mLayoutManagersinglechat = new LinearLayoutManager(setfragment.getContext());
    mRecyclerViewsinglechat.setHasFixedSize(true);
    mRecyclerViewsinglechat.setLayoutManager(mLayoutManagersinglechat);
    // The adapter wraps showdatalive itself, so the positions reaching onItemClicked index this
    // same list.
    mAdapter = new ChatAdapter(setfragment.getContext(), showdatalive, clickListener,1);
    mRecyclerViewsinglechat.setAdapter(mAdapter);
    // An empty list still gets a zero-row adapter, along with the placeholder text.
    if(showdatalive.size()==0){
        nobookingtextsingle.setText("No chat list available");
        nobookingtextsingle.setVisibility(View.VISIBLE);
    }else {
        nobookingtextsingle.setVisibility(View.GONE);
    }

}

    }

    /**
     * Any exception, such as a position beyond showdatalive's size, is caught and printed, and no
     * navigation happens.
     */
    @Override
    public void onItemClicked(int position) {
        try {
            Chatmessagefragment chatmessagefragment=new Chatmessagefragment();
            Bundle mesage=new Bundle();
            // String.valueOf turns a null name or group id into the text "null" rather than
            // throwing.
            mesage.putString("messegername", String.valueOf(showdatalive.get(position).getParticipantName()));
            mesage.putString("groupid", String.valueOf(showdatalive.get(position).getGroupId()));
            // whichtab is fixed at 0 for chats opened from this list.
            mesage.putInt("whichtab",0);
            replaceFragment(chatmessagefragment, true, false, false, mesage);
        }catch (Exception e){e.printStackTrace();            }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public boolean onItemLongClicked(int position) {
        return false;
    }
}
