/*
 * Builds the view for a second post-list tab in the same way as Allposttab, and inflates the same
 * chat_singlechatfragment layout. onCreateView wires a LinearLayoutManager to the RecyclerView and
 * saves the list and this fragment in static fields. The static showadpter can therefore run
 * without an instance.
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

public class Mypsottab extends BaseFragment {

    View v;

    /**
     * These static fields belong to Mypsottab alone, not to Allposttab. They are still shared by
     * every Mypsottab instance, and the last onCreateView call wins.
     */
    static RecyclerView mRecyclerViewsinglechat;
    static FeedAdapter feedAdapter;
    static Fragment setfragment;

    LinearLayoutManager mLayoutManagersinglechat;
    CustomTextView nobookingtextsingle;

    LocalStorage localStorage;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        v =inflater.inflate(R.layout.chat_singlechatfragment, container, false);

        localStorage = LocalStorage.getInstance(activity);

        mRecyclerViewsinglechat=(RecyclerView) v.findViewById(R.id.recyclerView);
        nobookingtextsingle=(CustomTextView) v.findViewById(R.id.nobookingtext);

        mLayoutManagersinglechat = new LinearLayoutManager(getContext());
        // The RecyclerView's own bounds do not depend on its contents, so item changes need no
        // relayout of the list itself.
        mRecyclerViewsinglechat.setHasFixedSize(true);
        mRecyclerViewsinglechat.setLayoutManager(mLayoutManagersinglechat);

        setfragment=this;


        return  v;
    }



    public static void showadpter(MultipleResource multipleResource, String tabpostionid)
    {

    }
}
