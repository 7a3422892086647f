/*
 * Builds the view for one post-list tab. onCreateView inflates chat_singlechatfragment, finds its
 * RecyclerView and a CustomTextView, and gives the list a vertical LinearLayoutManager. It also
 * stores the list and this fragment in static fields, so the static showadpter can be called
 * without holding an instance.
 */
package mycc.cic.jbcconnect.Whatshappening.Fragmenttab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import mycc.cic.jbcconnect.Fragments.BaseFragment;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.Whatshappening.Adapter.FeedAdapter;
import mycc.cic.jbcconnect.Whatshappening.Utils.MultipleResource;
import mycc.cic.jbcconnect.utils.LocalStorage;
import mycc.cic.jbcconnect.utils.views.CustomTextView;

public class Allposttab extends BaseFragment{

    View v;

    /**
     * Static, so every Allposttab instance shares it. Each onCreateView overwrites it, leaving it
     * pointing at the list of the most recently created tab.
     */
    static RecyclerView mRecyclerViewsinglechat;
    static FeedAdapter feedAdapter;

    LinearLayoutManager mLayoutManagersinglechat;
    CustomTextView nobookingtextsingle;

    static Fragment setfragment;
    LocalStorage localStorage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

        v =inflater.inflate(R.layout.chat_singlechatfragment, container, false);

        localStorage = LocalStorage.getInstance(activity);

        mRecyclerViewsinglechat=(RecyclerView) v.findViewById(R.id.recyclerView);
        nobookingtextsingle=(CustomTextView) v.findViewById(R.id.nobookingtext);

        mLayoutManagersinglechat = new LinearLayoutManager(getContext());
        // A fixed size lets the RecyclerView skip re-measuring itself when adapter items change.
        mRecyclerViewsinglechat.setHasFixedSize(true);
        mRecyclerViewsinglechat.setLayoutManager(mLayoutManagersinglechat);

        // Replaced on every view creation, so after the fragment is re-created this refers to the
        // new instance.
        setfragment=this;

        return  v;
    }



    public static void showadpter(MultipleResource multipleResource, String tabpostionid)
    {

    }

}
