/*
 * Loads the signed-in user's orders from the web service, keeps the ones that apply to this user
 * and shows them in a two-column grid. Tapping an order opens its details, with a cancel action
 * behind a confirmation dialog. A filter panel sends date, service and staff values to a separate
 * endpoint. Each call passes this fragment as its listener with a request code (108 list, 109
 * cancel, 225 filter), and the callbacks switch on that code to pick the parser and the loading UI
 * to close. Everything depends on the view binding and localStorage being set up in onCreateView
 * first.
 */
package mycc.cic.jbcconnect.Fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.JsonElement;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import mycc.cic.jbcconnect.Adapters.MyOrderAdapter;
import mycc.cic.jbcconnect.AuthWebApi.IParserListener;
import mycc.cic.jbcconnect.AuthWebApi.WSUtils;
import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.Models.MyOrder;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.databinding.FragmentPageBinding;
import mycc.cic.jbcconnect.utils.Common;
import mycc.cic.jbcconnect.utils.LocalStorage;
import mycc.cic.jbcconnect.utils.MessageDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * WSUtils reports each call back through the four IParserListener methods with the request code it
 * was given, and the adapter reports taps through onTileClick.
 */
public class MyOrdersFragment extends BaseFragment implements MyOrderAdapter.IItemClick, IParserListener {

    private static final String TAG = "MyOrdersFragment";
    /**
     * Assigned in onCreateView; every other method reads views through it, so none may run before
     * the view exists.
     */
    private FragmentPageBinding binding;
    private View rootView;
    private MyOrderAdapter myOrderAdapter;
    private MyOrder myOrder;
    /**
     * Assigned in initComponents; themeColour and all request builders read it, so it must be set
     * before any of them run.
     */
    LocalStorage localStorage;

    /**
     * True while the filter panel is visible; the filter icon flips it and shows or hides the
     * panel to match.
     */
    private boolean checkFilter;
    /**
     * Seed and result of the date picker, with the month zero-based as Calendar and the picker use
     * it; filled from edtdate or today in initcalender.
     */
    private int startDay, startMonth, startYear;

    @Override
    public void onStart() {
        super.onStart();
        // Sets the title on a view that MainActivity exposes statically, so it resets every time
        // this fragment becomes visible.
        MainActivity.textViewHome.setText("My Orders");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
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
        // Must come first, because themeColour and requestForMyOrders both read from localStorage.
        localStorage = LocalStorage.getInstance(activity);
        binding.avi.setIndicatorColor(Color.parseColor(themeColour()));
        // The adapter is attached before the request starts, so the response always has an adapter
        // to fill.
        setMyOrderAdapter();
        requestForMyOrders();
        binding.rvCategory.scrollToPosition(0);
        setFilterComponents();
    }

    /** The stored theme colour, or the default when none or an empty one is stored. */
    private String themeColour() {
        String theme = localStorage.getString("theme", "");
        // An empty stored string counts as no theme, so "" gives "#993B91".
        return theme != null && theme.length() > 0 ? theme : "#993B91";
    }

    private void setMyOrderAdapter() {
        myOrderAdapter = new MyOrderAdapter(getActivity(),this);
        binding.rvCategory.setLayoutManager(new GridLayoutManager(MainActivity.parent,2));
        binding.rvCategory.setAdapter(myOrderAdapter);
    }

    /**
     * Shows the spinner and picks an endpoint. User type 5 gets getMyOrdersREC; both other
     * branches call getMyOrders with the same id, so family_id does not change this call. The
     * reply comes back as request code 108.
     */
    private void requestForMyOrders() {
        binding.avi.show();
        Call<JsonElement> call;

        if (localStorage.getInt("userType", 0) == 5) {
            call = MyApplication.getWsClientListenerLocal().getMyOrdersREC(localStorage.getString("id", ""));
        } else if (localStorage.getString("family_id", "").length() > 0) {
            call = MyApplication.getWsClientListenerLocal().getMyOrders(localStorage.getString("id", ""));
        } else {
            call = MyApplication.getWsClientListenerLocal().getMyOrders(localStorage.getString("id", ""));
        }
        new WSUtils();
        WSUtils.requestForJsonObject(getActivity(), 108, call, this);
    }

    private void requestForCancelOrder(final int orderid) {
        // Nothing is sent until the user picks "Yes". The reply returns as code 109, and the user
        // action is logged after the request starts.
        MessageDialog.showAlertMessage2(activity, "Cancel Order", "Are you sure, you want to cancel the order?", "Yes", "No",
                view -> {
                    binding.avi.show();
                    Call<JsonElement> call = MyApplication.getWsClientListenerLocal().cancelOrder(orderid);
                    new WSUtils();
                    WSUtils.requestForJsonObject(getActivity(), 109, call, this);
                    Common.CallUserActions("Concierge","CancelOrder",getActivity(),this);
                }, null, true);
    }

    @Override
    public void onTileClick(MyOrder myOrder) {
        // Stores the tapped order; the dialog's cancel click then uses that order's orderid.
        this.myOrder = myOrder;
        MessageDialog.showDynamicForm(getActivity(), myOrder, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestForCancelOrder(myOrder.orderid);
            }
        });
    }

    @Override
    public void successResponse(int requestCode, Object response) {
        // Runs for every request code, so the spinner closes whatever call finished.
        binding.avi.hide();
        switch (requestCode) {
            case 108:
                parseGetMyOrders(response.toString());
                break;
            case 109:
                parseCancelOrder(response.toString());
                break;
            // Filter reply: an exact "[]" means no matches. In that case the message names the
            // filters that were used, and later checks override earlier ones.
            case 225:
                if (response.toString().contentEquals("[]")) {
                    // Example with date D and staff S filled and service empty: the single-field
                    // checks end at S, the date-and-staff pair gives "D and S", and neither pair
                    // containing the service matches, so the text reads "No orders available on D
                    // and S". With all three filled the last check gives "D, V and S".
                    String sameuar = "items";
                    if (binding.edtdate.getText().toString().length() > 0)
                        sameuar = binding.edtdate.getText().toString().trim();
                    if (binding.edtstaffname.getText().toString().length() > 0)
                        sameuar = binding.edtstaffname.getText().toString().trim();
                    if (binding.edtservicename.getText().toString().length() > 0)
                        sameuar = binding.edtservicename.getText().toString().trim();
                    if (binding.edtdate.getText().toString().length() > 0 && binding.edtstaffname.getText().toString().length() > 0)
                        sameuar = binding.edtdate.getText().toString().trim() + " and " + binding.edtstaffname.getText().toString().trim();
                    if (binding.edtservicename.getText().toString().length() > 0 && binding.edtstaffname.getText().toString().length() > 0)
                        sameuar = binding.edtservicename.getText().toString().trim() + " and " + binding.edtstaffname.getText().toString().trim();
                    if (binding.edtservicename.getText().toString().length() > 0 && binding.edtdate.getText().toString().length() > 0)
                        sameuar = binding.edtdate.getText().toString().trim() + " and " + binding.edtservicename.getText().toString().trim();
                    if (binding.edtdate.getText().toString().length() > 0 && binding.edtstaffname.getText().toString().length() > 0 && binding.edtservicename.getText().toString().length() > 0)
                        sameuar = binding.edtdate.getText().toString().trim() + ", " + binding.edtservicename.getText().toString().trim() + " and " + binding.edtstaffname.getText().toString().trim();
                    MessageDialog.showCustomMessage(activity, "No orders available on " + sameuar);
                    // Clears the grid and the invoice area before writing the empty-state text
                    // into layinvoices.
                    binding.rvCategory.setVisibility(View.GONE);
                    binding.relinvoices.setVisibility(View.GONE);
                    binding.layinvoices.removeAllViews();
                    Common.ShowErrorText(getContext(), "No orders available", binding.layinvoices);
                } else {
                    parseGetMyOrders(response.toString());
                }
                // Closes the dialog that getFilteredorders opened, on both the empty and the
                // non-empty path.
                Common.hideLoadingDialog();
                break;
        }
    }

    /**
     * Checks "Message" case-insensitively. On success it reloads the list with a new 108 request.
     * If the key is missing, the JSONException is only logged and no toast appears.
     */
    private void parseCancelOrder(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getString("Message").equalsIgnoreCase("Success")) {
                Common.showToast(getActivity(), "Order cancelled successfully");
                requestForMyOrders();
            } else {
                Common.showToast(getActivity(), "Order not cancelled");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds MyOrder objects from a JSON array. Required keys are read with get*, which throws
     * when a key is absent. The catch sits outside the loop, so one bad entry stops parsing, but
     * the orders already collected are still shown below.
     */
    private void parseGetMyOrders(String response) {
        List<MyOrder> myOrderList = null;
        try {
            myOrderList = new ArrayList<>();
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // Name, description, icon and cost come from the nested taskItem. Ids, flags and
                // dates come from the outer order object.
                JSONObject taskItem = jsonObject.getJSONObject("taskItem");
                MyOrder myOrder = new MyOrder();
                myOrder.name = taskItem.getString("name");
                myOrder.description = taskItem.getString("description");
                myOrder.siteid = jsonObject.getInt("siteId");
                myOrder.residentID = jsonObject.getString("residentID");
                myOrder.icon = taskItem.getString("icon");
                myOrder.cost= taskItem.getDouble("cost");
                myOrder.orderid = jsonObject.getInt("id");
                // The "status" flag is stored as isNotCancled, separate from the isCancelled flag
                // read below.
                myOrder.isNotCancled = jsonObject.getBoolean("status");
                myOrder.createdUserId= jsonObject.getString("createdUserId");
                myOrder.transactionId= jsonObject.getString("transactionId");
                myOrder.isNoShow= jsonObject.getBoolean("isNoShow");
                myOrder.isCancelled= jsonObject.getBoolean("isCancelled");

                // Optional fields are set only when the key exists and holds a non-empty string;
                // otherwise the MyOrder keeps its default.
                if (taskItem.has("categoryName") && taskItem.getString("categoryName") != null && taskItem.getString("categoryName").length()>0)
                    myOrder.categoryName = taskItem.getString("categoryName");

                if(jsonObject.has("requestedforDate") && jsonObject.getString("requestedforDate") != null && jsonObject.getString("requestedforDate").length()>0)
                    myOrder.requestedforDate = jsonObject.getString("requestedforDate");

                if(jsonObject.has("notes") && jsonObject.getString("notes") != null && jsonObject.getString("notes").length()>0)
                    myOrder.notes=jsonObject.getString("notes");

                // Each service entry must contain assignedtouser and serviceCatalouge objects, or
                // getJSONObject throws and parsing stops.
                JSONArray orderServices = jsonObject.getJSONArray("orderServices");
                for (int j = 0; j < orderServices.length(); j++) {
                    JSONObject orderServicesJsonObject = orderServices.getJSONObject(j);
                    MyOrder.SelectedService selectedService = new MyOrder.SelectedService();
                    JSONObject assignedtouserObj = orderServicesJsonObject.getJSONObject("assignedtouser");
                    selectedService.isAssigned = orderServicesJsonObject.getBoolean("isAssigned");
                    selectedService.inProgress = orderServicesJsonObject.getBoolean("inProgress");
                    selectedService.isCompleted = orderServicesJsonObject.getBoolean("isCompleted");
                    selectedService.finishdate = orderServicesJsonObject.getString("finishDate");
                    // Every service gets the order's requestedforDate. optString gives an empty
                    // string when that key is absent, matching the optional check above.
                    selectedService.orderedDate = jsonObject.optString("requestedforDate");
                    selectedService.userName = assignedtouserObj.getString("firstName");
                    selectedService.email = assignedtouserObj.getString("email");
                    selectedService.phoneNumber = assignedtouserObj.getString("phoneNumber");
                    selectedService.userImgURL = assignedtouserObj.getString("imgURL");
                    JSONObject serviceCatalougeObj = orderServicesJsonObject.getJSONObject("serviceCatalouge");
                    selectedService.serviceName = serviceCatalougeObj.getString("name");
                    selectedService.imageUrl = serviceCatalougeObj.getString("imageUrl");
                    selectedService.description = serviceCatalougeObj.getString("description");
                    myOrder.selectedServices.add(j, selectedService);
                }
                // Orders with siteid 0 are dropped. For user types 6, 10 and 35, an order is kept
                // only when its siteid and residentID match the stored family values, compared as
                // strings. For example, siteid 12 matches a stored "12".
                if (myOrder.siteid != 0) {
                    int userType = localStorage.getInt("userType", 0);
                    if (userType == 6
                            || userType == 10
                            || userType == 35
                            ) {
                        //check family member siteid and resident id against the item's siteid and resident id
                        if (String.valueOf(myOrder.siteid).contentEquals(localStorage.getString("family_siteid", ""))
                                && myOrder.residentID.contentEquals(localStorage.getString("family_id", "")))
                            myOrderList.add(myOrder);
                    } else {
                        myOrderList.add(myOrder);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The list is null only if the ArrayList constructor never ran, so in practice an empty
        // result or an early parse failure with nothing collected takes the empty-state branch.
        if(myOrderList!=null && myOrderList.size()>0){
            // Removing all children first detaches relinvoices if it is already inside
            // layinvoices, because a view that has a parent cannot be added again.
            binding.layinvoices.removeAllViews();
            binding.rvCategory.setVisibility(View.VISIBLE);
            binding.relinvoices.setVisibility(View.VISIBLE);
            myOrderAdapter.addAll(myOrderList);
            // The filter icon is shown only after at least one order has been displayed.
            binding.imgfilterorders.setVisibility(View.VISIBLE);
            binding.layinvoices.addView(binding.relinvoices);
        }else{
            binding.rvCategory.setVisibility(View.GONE);
            binding.relinvoices.setVisibility(View.GONE);
            Common.ShowErrorText(getContext(), "No orders available", binding.layinvoices);
        }

    }

    @Override
    public void unSuccessResponse(int requestCode, Object response) {
        binding.avi.hide();
        Log.e(TAG, "unSuccessResponse: " + requestCode);
        // Only the filter request opens the loading dialog, so only code 225 needs to close it
        // here.
        if (requestCode == 225) Common.hideLoadingDialog();
        Toast.makeText(activity, response.toString(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void errorResponse(int requestCode, String message) {
        binding.avi.hide();
        Log.e(TAG, "errorResponse " + message);
        if (requestCode == 225) Common.hideLoadingDialog();
        // Shows the error message as a short toast; the request that failed stays unretried.
        Toast.makeText(activity, message.toString(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void noInternetConnection(int requestCode) {
        // Closes the spinner and the filter dialog, but gives the user no toast or message.
        binding.avi.hide();
        Log.e(TAG, "noInternetConnection");
        if (requestCode == 225) Common.hideLoadingDialog();
    }

    private void setFilterComponents() {

        // The filter icon, date icon, apply button and date picker all take their tint from the
        // same themeColour value.
        binding.imgfilterorders.setColorFilter(Color.parseColor(themeColour()), PorterDuff.Mode.SRC_ATOP);
        // Each tap toggles both checkFilter and the panel's visibility, so the two always match.
        binding.imgfilterorders.setOnClickListener(view -> {
            if (checkFilter) {
                checkFilter = false;
                binding.layfilter.setVisibility(View.GONE);
            } else {
                checkFilter = true;
                binding.layfilter.setVisibility(View.VISIBLE);
            }
        });

        binding.ivfilterdate.setColorFilter(Color.parseColor(themeColour()), PorterDuff.Mode.SRC_ATOP);
        binding.ivfilterdate.setOnClickListener(view -> {
            initcalender();
        });

        binding.btnapply.getBackground().setColorFilter(Color.parseColor(themeColour()), PorterDuff.Mode.SRC_ATOP);
        // Clears focus and hides the keyboard, then chooses the id to filter by. User type 5 uses
        // id. Types 6, 10 and 35 use family_id when one is stored. Everything else uses id.
        binding.btnapply.setOnClickListener(view -> {
            binding.edtdate.clearFocus();
            binding.edtservicename.clearFocus();
            binding.edtstaffname.clearFocus();
            hideKeyboard();
            String siteid = localStorage.getString("id", "");
            if (localStorage.getInt("userType", 0) == 5) {
                siteid = localStorage.getString("id", "");
            } else {
                if ((localStorage.getInt("userType", 0) == 6
                        || localStorage.getInt("userType", 0) == 10
                        || localStorage.getInt("userType", 0) == 35
                ) && localStorage.getString("family_id", "").length() > 0) {
                    siteid = localStorage.getString("family_id", "");
                } else {
                    siteid = localStorage.getString("id", "");
                }
            }
            getFilteredorders(siteid);
        });

        // A tap on the date field opens the same picker as the date icon, so the date is normally
        // entered through onDateSet.
        binding.edtdate.setOnClickListener(view -> initcalender());
    }


    /**
     * Seeds the picker from edtdate, which must be three slash-separated numbers in day/month/year
     * order, as onDateSet writes it. The month is reduced by one, so "07/11/yyyy" gives startDay 7
     * and startMonth 10. An empty field falls back to today's date.
     */
    private void initcalender() {
        String dateTxt = binding.edtdate.getText().toString().trim();
        if (!TextUtils.isEmpty(dateTxt)) {
            String[] dateSplit = dateTxt.split("/");
            startDay = Integer.parseInt(dateSplit[0]);
            startMonth = Integer.parseInt(dateSplit[1]) - 1;
            startYear = Integer.parseInt(dateSplit[2]);
        } else {
            final Calendar c = Calendar.getInstance();
            startYear = c.get(Calendar.YEAR);
            startMonth = c.get(Calendar.MONTH);
            startDay = c.get(Calendar.DAY_OF_MONTH);
        }
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
                startDay = day;
                startMonth = month;
                startYear = year;
                // Zero-pads by prefixing "0" and keeping the last two characters: day 7 becomes
                // "07" and stays "07", day 15 becomes "015" and then "15".
                String dayStr = "0".concat(String.valueOf(day));
                // The picker's month is zero-based, so 1 is added before padding; month 10 is
                // written as "11".
                String monthStr = "0".concat(String.valueOf(month + 1));
                dayStr = dayStr.substring(dayStr.length() - 2);
                monthStr = monthStr.substring(monthStr.length() - 2);
                binding.edtdate.setText(dayStr + "/" + monthStr + "/" + (year));
            }
        }, startYear, startMonth, startDay);
        datePickerDialog.setAccentColor((Color.parseColor(themeColour())));
        // This picker is shown through the activity's framework FragmentManager, not a support
        // fragment manager.
        datePickerDialog.show(activity.getFragmentManager(), "DatePickerDialog");
    }

    /**
     * Opens the blocking loading dialog and sends the three trimmed filter fields, with empty
     * fields sent as empty strings. The reply returns as code 225, and each callback closes the
     * dialog for that code.
     */
    private void getFilteredorders(String siteid) {
        Common.showLoadingDialog(activity);
        Call<JsonElement> call = MyApplication.getWsClientListenerLocal().filerOrders(siteid,
                binding.edtdate.getText().toString().trim(),
                binding.edtservicename.getText().toString().trim(),
                binding.edtstaffname.getText().toString().trim());
        new WSUtils();
        WSUtils.requestForJsonObject(getActivity(), 225, call, this);
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the decor view's root window token, so the keyboard is hidden whichever filter
        // field held focus.
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getRootView().getWindowToken(), 0);
    }

}
