/*
 * Shows a two-column grid of home tiles decoded from the JSON string passed under "homeList", and
 * sets the header to the "strLabel" argument. A tap on the tile whose ref code is "btnmyinvoices",
 * in any case, opens InvoicesFragment with that tile's name as the page title. Any other tile only
 * shows a "Tile not configured" toast.
 */
package mycc.cic.jbcconnect.Fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import mycc.cic.jbcconnect.Adapters.HomeAdapter;
import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.Models.HomeTiles;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.databinding.FragmentHomeTilesBinding;

public class IrtFragment extends BaseFragment implements HomeAdapter.IItemClick {

    private FragmentHomeTilesBinding fragmentHomeTilesBinding;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout params come from the layout file alone.
        fragmentHomeTilesBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_home_tiles, null, false);
        InitComponents();
        return fragmentHomeTilesBinding.getRoot();
    }

    private void InitComponents() {
        Bundle bundle = getArguments();
        MainActivity.textViewHome.setText(bundle.getString("strLabel"));
        String jsonStr = bundle.getString("homeList");
        TypeToken<List<HomeTiles>> homeTilesToken = new TypeToken<List<HomeTiles>>() {
        };
        // The TypeToken subclass keeps the List<HomeTiles> element type, so Gson yields HomeTiles
        // objects.
        List<HomeTiles> lstHomeTiles = new Gson().fromJson(jsonStr, homeTilesToken.getType());
        Log.d(IrtFragment.class.getName(), lstHomeTiles.toString());
        HomeAdapter adapter = new HomeAdapter(activity,this);
        fragmentHomeTilesBinding.rcyhome.setLayoutManager(new GridLayoutManager(MainActivity.parent,2));
        fragmentHomeTilesBinding.rcyhome.setAdapter(adapter);
        adapter.addAll(lstHomeTiles);
    }

    @Override
    public void onTileClick(HomeTiles tiles) {
        // Lower-casing the ref code lets "btnMyInvoices" and "BTNMYINVOICES" both reach the
        // invoices case.
        switch (tiles.refcode.toLowerCase()){
            case "btnmyinvoices":
                Bundle bundle = new Bundle();
                // Only the page title goes into the bundle, and InvoicesFragment reads it under
                // the same str_page_title key.
                bundle.putString(getString(R.string.str_page_title),tiles.name);
                replaceFragment(new InvoicesFragment(),true,false,false,bundle);
                break;
            default:
                Toast.makeText(activity,"Tile not configured",Toast.LENGTH_SHORT).show();
        }
    }
}
