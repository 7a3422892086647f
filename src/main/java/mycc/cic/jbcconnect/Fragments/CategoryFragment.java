/*
 * Lists a site's service categories as a two-column grid and opens a category's products, or the
 * user's orders, on tap. initComponents sets up an empty adapter, then sends request 105.
 * successResponse parses the visible categories, sorts them, may put a "My Orders" tile first and
 * fills the adapter. Tile taps also send request 127 to record the action; its response is not
 * parsed. Failure callbacks hide the spinner and show the message in place of the list.
 */
package mycc.cic.jbcconnect.Fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mycc.cic.jbcconnect.Adapters.CategoryAdapter;
import mycc.cic.jbcconnect.AuthWebApi.IParserListener;
import mycc.cic.jbcconnect.AuthWebApi.WSUtils;
import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.Models.Category;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.databinding.FragmentPageBinding;
import mycc.cic.jbcconnect.utils.Common;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;

public class CategoryFragment extends BaseFragment implements CategoryAdapter.IItemClick, View.OnClickListener, IParserListener {

    private static final String TAG = "CategoryFragment";

    private View rootView;
    private FragmentPageBinding binding;
    /**
     * Created empty in initComponents and filled only by parseGetCaterogies, then handed to the
     * adapter.
     */
    private List<Category> categoryList;
    /**
     * Holds the categories request; tile taps build their own local calls.
     */
    private Call<JsonElement> call;
    private CategoryAdapter categoryAdapter;

    public CategoryFragment() {

    }

    @Override
    public void onStart() {
        super.onStart();
        if (this.getArguments() != null) {
            // The title key is the str_page_title string resource, not a literal. A missing or
            // empty value falls back to "Concierge".
            if (getArguments().getString(getString(R.string.str_page_title)) != null && getArguments().getString(getString(R.string.str_page_title)).length() > 0) {
                MainActivity.textViewHome.setText(getArguments().getString(getString(R.string.str_page_title)));
            } else {
                MainActivity.textViewHome.setText("Concierge");
            }


        } else {
            MainActivity.textViewHome.setText("Concierge");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_page, container, false);
        rootView = binding.getRoot();
        initComponents();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void initComponents() {
        categoryList = new ArrayList<>();
        getArguments();
        binding.avi.setIndicatorColor(Color.parseColor(MyApplication.getInstance().user.ThemeColor));
        // The adapter is attached before the request is sent, so the response always has an
        // adapter to fill.
        setCategoryAdapter();
        requestForCategories();
        binding.rvCategory.scrollToPosition(0);
    }

    private void requestForCategories() {
        binding.avi.show();

        // Site precedence is a "siteId" argument, then the user's non-empty familySiteId, then the
        // user's own siteId. For example, with no arguments and an empty familySiteId, the user's
        // siteId is used.
        if (getArguments() != null && getArguments().containsKey("siteId")){
            call = MyApplication.getWsClientListenerLocal().getCategories(getArguments().getString("siteId"));
        }else if(MyApplication.getInstance().user.familySiteId!=null && MyApplication.getInstance().user.familySiteId.length()>0){
            call = MyApplication.getWsClientListenerLocal().getCategories(MyApplication.getInstance().user.familySiteId);
        } else {
            call = MyApplication.getWsClientListenerLocal().getCategories(MyApplication.getInstance().user.siteId);
        }
        new WSUtils();
        WSUtils.requestForJsonObject(getActivity(), 105, call, CategoryFragment.this);
    }

    private void setCategoryAdapter() {
        categoryAdapter = new CategoryAdapter(getActivity(), this);
        binding.rvCategory.setLayoutManager(new GridLayoutManager(MainActivity.parent, 2));
        binding.rvCategory.setAdapter(categoryAdapter);
    }

    @Override
    public void onTileClick(Category category) {
        Bundle bundle = new Bundle();
        bundle.putInt("categoryId", category.id);
        // "pagetitle" is set only for a non-empty name, so ProductFragment3 and MyOrdersFragment
        // may get no title.
        if (category.categoryName.length() > 0) {
            bundle.putString("pagetitle", category.categoryName);
        }
        // The name is checked before the enabled flag, so any tile named "My Orders", in any
        // letter case, opens orders whatever its enabled value.
        if (category.categoryName.equalsIgnoreCase("My Orders")) {
            // The action is recorded under request 127 and navigation happens at once, without
            // waiting for the reply.
            Call<JsonElement> call = MyApplication.getWsClientListenerLocal().submitAction("", MyApplication.getInstance().user.id, category.categoryName, "myorders", MyApplication.getInstance().user.siteId);
            new WSUtils();
            WSUtils.requestForJsonObject(getActivity(), 127, call, CategoryFragment.this);
            replaceFragment(new MyOrdersFragment(), true, true, false, bundle);
        } else if (category.enabled) {
            Call<JsonElement> call = MyApplication.getWsClientListenerLocal().submitAction("", MyApplication.getInstance().user.id, "Category", category.categoryName, MyApplication.getInstance().user.siteId);
            new WSUtils();
            WSUtils.requestForJsonObject(getActivity(), 127, call, CategoryFragment.this);
            // Passes the site and "id" arguments on, so the product screen stays on the site this
            // list was loaded for.
            if (getArguments() != null && getArguments().containsKey("siteId")){
                bundle.putString("siteId",getArguments().getString("siteId"));
                bundle.putString("id",getArguments().getString("id"));
            }
            replaceFragment(new ProductFragment3(), true, true, false, bundle);
        }
        else
            Common.showToast(activity,"Category inactive");
    }

    @Override
    public void successResponse(int requestId, Object result) {
        binding.avi.hide();
        if (requestId == 105) {
            parseGetCaterogies(result.toString());
        }

    }

    // Sorts the categories and puts a "My Orders" tile first for the user types that have orders
    private void myorders(){
        // Sorting happens before the synthetic tile is inserted at index 0, so that tile always
        // stays first.
        Collections.sort(categoryList);
        if(MyApplication.getInstance().user.userType == 5 || MyApplication.getInstance().user.userType == 6
                        || MyApplication.getInstance().user.userType == 10 || MyApplication.getInstance().user.userType == 35) {
            Category category = new Category();
            category.categoryName = "My Orders";
            category.id =0;
            category.contentType = "page";
            category.icon = "https://cdn.example/image/upload/my_orders.png";
            categoryList.add(0,category);
        }
    }

    private void parseGetCaterogies(String response) {
        try {
            // Each array element is parsed separately with Gson and kept only if visible. A
            // JSONException stops the loop but keeps the categories already added.
            JSONArray categories = new JSONArray(response);
            Category category;
            for (int i = 0; i < categories.length(); i++) {
                category = new Gson().fromJson(categories.get(i).toString(), Category.class);
                if(category.visible){
                    categoryList.add(category);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both branches do the same work, so an empty result still runs myorders. The listed user
        // types then see only the "My Orders" tile.
        if (categoryList != null && categoryList.size() > 0) {
            myorders();
            binding.rvCategory.setVisibility(View.VISIBLE);
            categoryAdapter.addAll(categoryList);
        } else if (categoryList.isEmpty()) {
            myorders();
            binding.rvCategory.setVisibility(View.VISIBLE);
            categoryAdapter.addAll(categoryList);
        }

    }

    @Override
    public void unSuccessResponse(int requestId, Object result) {
        binding.avi.hide();
        // On failure the list container is hidden and the message is written into layinvoices; the
        // request id is only logged.
        binding.relinvoices.setVisibility(View.GONE);
        Common.ShowErrorText(getContext(), result.toString(), binding.layinvoices);
        Log.e(TAG, "unSuccessResponse: " + requestId);
    }

    @Override
    public void errorResponse(int requestId, String errorMessage) {
        binding.avi.hide();
        binding.relinvoices.setVisibility(View.GONE);
        Common.ShowErrorText(getContext(), errorMessage, binding.layinvoices);
        Log.e(TAG, "errorResponse " + errorMessage);
    }

    @Override
    public void noInternetConnection(int requestId) {
        binding.avi.hide();
        binding.relinvoices.setVisibility(View.GONE);
        Common.ShowErrorText(getContext(), getString(R.string.toast_no_connection), binding.layinvoices);
        Log.e(TAG, "noInternetConnection");
    }
}
