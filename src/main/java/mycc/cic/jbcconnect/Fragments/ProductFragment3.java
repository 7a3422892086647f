/*
 * Lists a category's products in a two-column grid and walks the user through ordering one.
 * Tapping a tile stores it in product, logs the action and shows a detail popup; ordering from
 * there either builds a dynamic form from the product's tag text or goes straight to validation.
 * The form's inputs are kept in inputData, keyed by field data type, and submitOrder reads them
 * back into a JSON order body. A prepaid order with a non-zero cost first goes through a card
 * dialog that turns the card into a payment token, while other orders are booked without payment.
 * Every web call reports back through the IParserListener methods, which route the reply by
 * request code.
 */
package mycc.cic.jbcconnect.Fragments;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.stripe.android.CustomerSession;
import com.stripe.android.Stripe;
import com.stripe.android.TokenCallback;
import com.stripe.android.model.Address;
import com.stripe.android.model.Card;
import com.stripe.android.model.Customer;
import com.stripe.android.model.CustomerSource;
import com.stripe.android.model.ShippingInformation;
import com.stripe.android.model.Source;
import com.stripe.android.model.SourceCardData;
import com.stripe.android.model.Token;
import com.stripe.android.view.CardMultilineWidget;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import mycc.cic.jbcconnect.Adapters.ProductAdapter;
import mycc.cic.jbcconnect.AuthWebApi.IParserListener;
import mycc.cic.jbcconnect.AuthWebApi.WSUtils;
import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.Models.Constants;
import mycc.cic.jbcconnect.Models.Product;
import mycc.cic.jbcconnect.Models.TagItems;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.databinding.FragmentPageBinding;
import mycc.cic.jbcconnect.databinding.PopupProductsBinding;
import mycc.cic.jbcconnect.utils.Common;
import mycc.cic.jbcconnect.utils.LocalStorage;
import mycc.cic.jbcconnect.utils.MessageDialog;
import mycc.cic.jbcconnect.utils.views.CustomEditText;
import mycc.cic.jbcconnect.utils.views.CustomTextView;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Serves as the grid's tile listener, as the click listener for the close and submit views of the
 * form dialog built in showDynamicForm, and as the web response listener for every request started
 * here, so each request passes a distinct code and the callbacks switch on it.
 */
public class ProductFragment3 extends BaseFragment implements ProductAdapter.IItemClick, View.OnClickListener, IParserListener {
    private static final String TAG = "ProductFragment3";
    /**
     * Set in onCreateView and read by every method that shows or hides the grid, the loading
     * indicator or the empty-list message, so none of them may run before the view is created.
     */
    private FragmentPageBinding binding;
    private View rootView;
    /**
     * Holds the product list request; the order, order-count and action requests keep their calls
     * in locals instead.
     */
    private Call<JsonElement> call;
    /**
     * Recreated empty in initComponents, then filled by parseGetProducts and handed to the adapter
     * after sorting.
     */
    private List<Product> productList;
    private ProductAdapter productAdapter;
    /**
     * categoryId is the int category argument as decimal text; alphaRegex is scratch space in
     * submitOrder for the JSON key built from a field's label.
     */
    private String categoryId, alphaRegex;
    private BroadcastReceiver mBroadcastReceiver;
    /**
     * The product whose tile was tapped last; the order count request, submitOrder, time
     * validation and the order button all read it, so onTileClick must set it before any of them
     * run.
     */
    private Product product;
    /**
     * dialog is the dynamic form dialog and ccDialog the card entry dialog; submitOrder closes the
     * form before opening the card dialog or booking, and onActionSave closes the card dialog on
     * either token outcome.
     */
    private Dialog dialog, ccDialog;
    private ImageView ivClose;
    private CustomTextView tvSubmit, tvPrice;
    /**
     * Maps a field data type such as PreferredDate, Number or Text to the edit texts that hold its
     * values. Date and time fields put a fresh one-element list, so only the last field of that
     * type stays reachable, while text, number and dropdown fields append, so several Text fields
     * share one key. A LinkedHashMap keeps the form's insertion order when submitOrder walks it.
     */
    private HashMap<String, List<CustomEditText>> inputData;
    private LinearLayout llForm, llOrderForm;
    /**
     * mYear, mMonth, mDay, mHour and mMinute keep the last picker values; finalcount is the order
     * limit worked out in onTileClick and compared with the server's count in parseOrderCount.
     */
    private int mYear, mMonth, mDay, mHour, mMinute, finalcount;
    /**
     * True once a start time field exists; submitOrder only adds the current time as start time
     * when this is false and the chosen date is today.
     */
    private boolean hasTimeField = false;
    /**
     * Lets formOldTagToLatest map the first Time field to a start time and any later one to an end
     * time; showDynamicForm resets it for each new form.
     */
    private boolean firstTime = true;
    private CustomEditText edtDate;
    /**
     * The order body saved by submitOrder while the card dialog is open; onActionSave adds the
     * card token to it before booking.
     */
    private String orderData;
    private CardMultilineWidget mCardMultilineWidget;
    /**
     * Set in onCreateView; onActionSave reads the payment publishable key from it.
     */
    LocalStorage localStorage;


    public ProductFragment3() {
        // Required empty public constructor
    }

    /**
     * Sets the shared toolbar title to the page title argument, or to Concierge when that title is
     * missing or empty; without any arguments the title is left as it was.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (getArguments() != null) {
            if (getArguments().getString(getString(R.string.str_page_title)) != null && getArguments().getString(getString(R.string.str_page_title)).length() > 0) {
                MainActivity.textViewHome.setText(getArguments().getString(getString(R.string.str_page_title)));
            } else {
                MainActivity.textViewHome.setText("Concierge");
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The binding must exist before initComponents, which reaches the grid and loading
        // indicator through it.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_page, container, false);
        localStorage= LocalStorage.getInstance(activity);
        rootView = binding.getRoot();
        initComponents();
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Creates a fresh product list, tints the loading indicator with the user's theme colour and
     * fetches the category's products. The category id is read as an int, so a missing key becomes
     * 0 and is sent as the text "0".
     */
    private void initComponents() {
        productList = new ArrayList<>();
        Bundle bundle = getArguments();

        binding.avi.setIndicatorColor(Color.parseColor(MyApplication.getInstance().user.ThemeColor));
        categoryId = String.valueOf(bundle.getInt("categoryId"));

        // The adapter is attached before the request starts, so parseGetProducts has a target for
        // the results.
        setCategoryAdapter();
        requestForCategories();
        binding.rvCategory.scrollToPosition(0);
    }

    /**
     * Picks the site to query in this order: a siteId argument, then the user's non-empty family
     * site id, then the user's own site id. The response arrives under code 106 and goes to
     * parseGetProducts.
     */
    private void requestForCategories() {
        binding.avi.show();
        if (getArguments() != null && getArguments().containsKey("siteId")) {
            call = MyApplication.getWsClientListenerLocal().getProducts(getArguments().getString("siteId"), categoryId, MyApplication.getInstance().user.userType);
        } else if (MyApplication.getInstance().user.familySiteId != null && MyApplication.getInstance().user.familySiteId.length() > 0) {
            call = MyApplication.getWsClientListenerLocal().getProducts(MyApplication.getInstance().user.familySiteId, categoryId, MyApplication.getInstance().user.userType);
        } else {
            call = MyApplication.getWsClientListenerLocal().getProducts(MyApplication.getInstance().user.siteId, categoryId, MyApplication.getInstance().user.userType);
        }
        new WSUtils().requestForJsonObject(getActivity(), 106, call, this);
    }

    /**
     * Shows the blocking loading dialog that parseSubmitOrder or one of the failure callbacks
     * later hides; code 117 routes the reply to parseSubmitOrder.
     */
    private void requestForSubmitOrderNoPrice(String orderData) {
        Common.showLoadingDialog(activity);
        RequestBody body = RequestBody.create(WSUtils.MEDIA_TYPE, orderData);
        Call<JsonElement> call = MyApplication.getWsClientListenerLocal().bookOrderNoPrice(body);
        new WSUtils().requestForJsonObject(getActivity(), 117, call, this);
    }

    /**
     * Shows no loading dialog of its own because onActionSave has already shown one before the
     * card was tokenised; code 107 shares parseSubmitOrder with the unpaid booking.
     */
    private void requestForSubmitOrder(String orderData) {
        RequestBody body = RequestBody.create(WSUtils.MEDIA_TYPE, orderData);
        Call<JsonElement> call = MyApplication.getWsClientListenerLocal().bookOrder(body);
        new WSUtils().requestForJsonObject(getActivity(), 107, call, this);
    }

    /**
     * Asks the server how many orders the product already has on the chosen date, or on today
     * formatted with Constants.dateFormat when the form has no filled date; code 144 hands the
     * count to parseOrderCount.
     */
    private void requestForGetOrderCount() {
        binding.avi.show();
        String strDate;
        if (inputData != null && inputData.containsKey("PreferredDate") && !TextUtils.isEmpty(inputData.get("PreferredDate").get(0).getText().toString().trim())) {
            strDate = inputData.get("PreferredDate").get(0).getText().toString();
        } else {
            strDate = Constants.dateFormat.format(new Date());
        }
        Call<JsonElement> call = MyApplication.getWsClientListenerLocal().getOrderCount(String.valueOf(product.id), strDate);
        new WSUtils().requestForJsonObject(getActivity(), 144, call, this);
    }


    /**
     * Two columns, with each tile reporting its tap back through onTileClick.
     */
    private void setCategoryAdapter() {
        productAdapter = new ProductAdapter(getActivity(), this);
        binding.rvCategory.setLayoutManager(new GridLayoutManager(MainActivity.parent, 2));
        binding.rvCategory.setAdapter(productAdapter);
    }

    /**
     * The base class handles the click first; only the form dialog's close and submit views, wired
     * in showDynamicForm, are handled here.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ivClose:
                // Closes the form without ordering; inputData keeps its views until the next order
                // tap clears it.
                dialog.dismiss();
                break;
            case R.id.tvSubmit:
                validateData();
                break;
        }
    }

    /**
     * Last gate before an order: a form with a date field must have a date. A product with a
     * non-zero availableQuantity first has its order count checked, and submitOrder then runs from
     * parseOrderCount only if the limit allows it; a quantity of 0 submits at once without any
     * limit check.
     */
    private void validateData() {

        if (inputData != null && inputData.containsKey("PreferredDate")) {
            if (TextUtils.isEmpty(inputData.get("PreferredDate").get(0).getText().toString())) {
                Toast.makeText(getActivity(), "Please select date", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        if (product.availableQuantity != 0) {
            requestForGetOrderCount();
        } else {
            submitOrder();
        }

    }

    /**
     * Builds the order JSON from the form and sends it down the path that the user's type and the
     * product's flags pick. The date falls back to today, and site and resident ids come from the
     * arguments when a siteId was passed, otherwise from the user's family ids before their own. A
     * JSON error is only printed, so nothing is sent.
     */
    private void submitOrder() {
        // Logs the PlaceOrder action before anything is built.
        callOrderform("PlaceOrder");
        Calendar c = Calendar.getInstance();

        try {
            JSONObject tag_details = new JSONObject();
            JSONObject EntityDetails = new JSONObject();
            String preferredDate;
            if (inputData != null && inputData.size() > 0) {
                for (Map.Entry<String, List<CustomEditText>> entry : inputData.entrySet()) {
                    List<CustomEditText> logList = entry.getValue();
                    for (int i = 0; i < logList.size(); i++) {
                        // The hint carries the field's data type and the tag its label, as set
                        // when the field was built.
                        String fieldType = logList.get(i).getHint().toString();
                        String fieldValue = logList.get(i).getText().toString();
                        // Each value goes into the flat entity under its label with spaces
                        // removed, so a field labelled Room No is stored under RoomNo.
                        alphaRegex = logList.get(i).getTag().toString().replaceAll(" ", "");
                        // A field whose data type is Comments is always sent under the key notes
                        // instead of its label.
                        if (!TextUtils.isEmpty(fieldType) && fieldType.equalsIgnoreCase("Comments")) {
                            alphaRegex = "notes";
                        }
                        // A dropdown value of select, in any letter case, is sent as empty text.
                        if (entry.getKey().equalsIgnoreCase("Dropdown") && fieldValue.equalsIgnoreCase("select")) {
                            fieldValue = "";
                        }
                        EntityDetails.put(alphaRegex, fieldValue);

                        // Empty values stay in the flat entity but are left out of tag_details,
                        // which keeps the raw label as key.
                        if (!TextUtils.isEmpty(fieldValue)) {
                            tag_details.put(logList.get(i).getTag().toString(), fieldValue);
                        }
                    }
                }
            } else {
                // With no form fields at all, only the start time is added here, and the date is
                // filled in below.
                addStaticTime(EntityDetails);
            }

            // An empty or blank date field counts as no date, and today is used.
            if (inputData != null && inputData.containsKey("PreferredDate") && !TextUtils.isEmpty(inputData.get("PreferredDate").get(0).getText().toString().trim())) {
                preferredDate = inputData.get("PreferredDate").get(0).getText().toString().trim();
            } else {
                preferredDate = Constants.dateFormat.format(new Date());
            }


            // A picked start time is sent upper-cased. Otherwise the current time is filled in
            // only when the form had no time field and the date is today, so an order for a later
            // day without a time field carries no start time from this step.
            if (inputData != null && inputData.containsKey("PreferredStartTime") && !TextUtils.isEmpty(inputData.get("PreferredStartTime").get(0).getText().toString().trim())) {
                EntityDetails.put("PreferredStartTime", inputData.get("PreferredStartTime").get(0).getText().toString().trim().toUpperCase());
            } else {
                String prefstartTime = Constants.timeFormat.format(new Date()).toUpperCase();
                if (!hasTimeField && preferredDate.contentEquals(Constants.dateFormat.format(new Date()))) {
                    EntityDetails.put("PreferredStartTime", prefstartTime);
                }
            }

            EntityDetails.put("PreferredDate", preferredDate);
            EntityDetails.put("taskid", product.id);
            // With a siteId argument the order is placed for that site and the id given in the
            // arguments; otherwise non-empty family ids win over the user's own ids.
            if (getArguments() != null && getArguments().containsKey("siteId")) {
                EntityDetails.put("siteid", getArguments().getString("siteId"));
                EntityDetails.put("residentid", getArguments().getString("id"));
            } else {
                if (MyApplication.getInstance().user.familySiteId != null && MyApplication.getInstance().user.familySiteId.length() > 0) {
                    EntityDetails.put("siteid", MyApplication.getInstance().user.familySiteId);
                } else {
                    EntityDetails.put("siteid", MyApplication.getInstance().user.siteId);
                }
                if (MyApplication.getInstance().user.familyId != null && MyApplication.getInstance().user.familyId.length() > 0) {
                    EntityDetails.put("residentid", MyApplication.getInstance().user.familyId);
                } else {
                    EntityDetails.put("residentid", MyApplication.getInstance().user.id);
                }
            }
            // FamilyId is always the logged-in user's id, whichever resident id was chosen above.
            EntityDetails.put("FamilyId", MyApplication.getInstance().user.id);
            EntityDetails.put("amount", product.cost);
            // tag holds the JSON text of tag_details, so it is a string nested inside the order
            // rather than an object.
            EntityDetails.put("tag", tag_details.toString());
            // User types 6, 10 and 35 are checked against the product's family flags, and every
            // other type against its resident flags. A prepaid product whose cost text is not
            // exactly "0" goes through the card dialog; a product only marked available is booked
            // without payment. When the product is not available for that side, no branch runs and
            // the form dialog stays open.
            if (MyApplication.getInstance().user.userType == 6 || MyApplication.getInstance().user.userType == 10 || MyApplication.getInstance().user.userType == 35) {

                if (product.isAvilableFamily && product.isFamilyPrePay && !product.cost.equals("0")) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    // orderData is assigned just after the card dialog opens; that is early enough
                    // because it is read only when the user taps add in that dialog.
                    addCard();
                    orderData = EntityDetails.toString();
                } else if (product.isAvilableFamily) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    requestForSubmitOrderNoPrice(EntityDetails.toString());
                }


            } else {
                if (product.isAvilableResident && product.isResidentPrePay && !product.cost.equals("0")) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    addCard();
                    orderData = EntityDetails.toString();
                } else if (product.isAvilableResident) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    requestForSubmitOrderNoPrice(EntityDetails.toString());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts a start time into the order: the form's start time in lower case when filled, else the
     * current time formatted with Constants.timeFormat and upper-cased.
     */
    private void addStaticTime(JSONObject EntityDetails) {
        try {

            Calendar c = Calendar.getInstance();
            String prefstartTime;
            if (inputData != null && inputData.containsKey("PreferredStartTime") && !TextUtils.isEmpty(inputData.get("PreferredStartTime").get(0).getText().toString().trim())) {
                prefstartTime = inputData.get("PreferredStartTime").get(0).getText().toString().trim().toLowerCase();
            } else {
                prefstartTime = Constants.timeFormat.format(c.getTime()).toUpperCase();
            }

            EntityDetails.put("PreferredStartTime", prefstartTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens the card entry dialog, which can only be left through its close icon or by adding a
     * card. Close dismisses it without ordering and leaves orderData unsent; add runs
     * onActionSave.
     */
    private void addCard() {
        ccDialog = new Dialog(activity);
        ccDialog.setCancelable(false);
        ccDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ccDialog.setContentView(R.layout.add_new_card);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = ccDialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // Replaces the full width set above with three quarters of the screen, for example 1080 -
        // 270 = 810 pixels on a 1080-pixel-wide screen.
        lp.width = Common.SCREEN_WIDTH - (Common.SCREEN_WIDTH / 4);
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mCardMultilineWidget = (CardMultilineWidget) ccDialog.findViewById(R.id.add_source_card_entry_widget);
        ImageView closeCard = (ImageView) ccDialog.findViewById(R.id.ivClose);
        closeCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ccDialog.dismiss();
            }
        });
        final CustomTextView tvAdd = (CustomTextView) ccDialog.findViewById(R.id.tvAddCard);

        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onActionSave();
            }
        });
        LinearLayout laycarddetails = (LinearLayout) ccDialog.findViewById(R.id.laycarddetails);
        // The header and add button take the user's theme colour, which has to be a colour string
        // that Color.parseColor accepts.
        laycarddetails.setBackgroundColor(Color.parseColor(MyApplication.getInstance().user.ThemeColor));
        tvAdd.getBackground().setColorFilter(Color.parseColor(MyApplication.getInstance().user.ThemeColor), PorterDuff.Mode.SRC_ATOP);


        ccDialog.show();
    }

    /**
     * Turns the card typed into the widget into a payment token and books the saved order with it.
     * The loading dialog shown here stays up on success until parseSubmitOrder or a failure
     * callback hides it.
     */
    protected void onActionSave() {
        callOrderform("CardPaymentSubmit");
        Common.showLoadingDialog(activity);
        Card cardToSave = mCardMultilineWidget.getCard();

        // No card object comes back when the widget's input does not form a valid card, so the
        // user is told and nothing is sent.
        if (cardToSave == null) {
            Common.hideLoadingDialog();
            MessageDialog.showAlertMessage(activity, "Please enter valid card details", null, null, true);
            return;
        }

        // A missing or empty publishable key in local storage stops the payment with a message.
        if (localStorage.getString("publishablekey", "") != null && localStorage.getString("publishablekey", "").length() > 0) {
            Stripe stripe = new Stripe(activity, localStorage.getString("publishablekey", ""));
            stripe.createToken(
                    cardToSave,
                    new TokenCallback() {
                        public void onSuccess(Token token) {
                            if (ccDialog != null && ccDialog.isShowing()) {
                                ccDialog.dismiss();
                            }

                            Log.e(TAG, "Card token created");
                            try {
                                // The token id goes under the key token in a fresh object parsed
                                // from orderData, and the result is booked through the paid
                                // endpoint.
                                JSONObject orderForm = new JSONObject(orderData);
                                orderForm.put("token", token.getId());
                                requestForSubmitOrder(orderForm.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // On failure the card dialog and the loading dialog both close, and the
                        // message is only logged.
                        public void onError(Exception error) {
                            if (ccDialog != null && ccDialog.isShowing()) {
                                ccDialog.dismiss();
                            }
                            Common.hideLoadingDialog();
                            Log.e(TAG, error.getMessage());
                        }
                    }
            );
        } else {
            MessageDialog.showCustomMessage(activity, "Stripe not configured");
            Common.hideLoadingDialog();
        }


    }

    /**
     * Routes each reply by the code its request was started with; 127, the tile action log, has no
     * case, so its reply is dropped.
     */
    @Override
    public void successResponse(int requestCode, Object response) {
        switch (requestCode) {
            case 106:
                parseGetProducts(response.toString());
                break;
            case 107:
            case 117:
                parseSubmitOrder(response.toString());
                break;
            case 144:
                parseOrderCount(response.toString());
                break;


        }
    }

    /**
     * Each failure callback clears both loading indicators and hides the relinvoices view before
     * showing the message, whichever request failed.
     */
    @Override
    public void unSuccessResponse(int requestCode, Object response) {
        Common.hideLoadingDialog();
        binding.avi.hide();
        binding.relinvoices.setVisibility(View.GONE);
        MessageDialog.showCustomMessage(activity, response.toString());
    }

    /**
     * Submits only while the limit is above the existing count. For example, availableQuantity 5
     * with a waiting list of 2 gives finalcount 7: a count of 6 submits, while a count of 7 closes
     * the form and shows the limit message. A reply without Count is only printed.
     */
    private void parseOrderCount(String response) {
        binding.avi.hide();
        try {
            JSONObject jsonObject = new JSONObject(response);
            int count = jsonObject.getInt("Count");
            if (finalcount > count) {
                submitOrder();
            } else {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                Common.showToast(activity, "Order Limit exceeded");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a message field equal to Success, ignoring case, shows the success alert, whose button
     * logs OrderSubmitted and opens MyOrdersFragment; other replies show nothing. The loading
     * dialog is hidden after the try, so it goes away on both outcomes.
     */
    private void parseSubmitOrder(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getString("message").equalsIgnoreCase("Success")) {
                MessageDialog.showAlertMessage(getActivity(), "Order submitted successfully", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        callOrderform("OrderSubmitted");
                        replaceFragment(new MyOrdersFragment(), true, true, false, null);
                    }
                }, null, false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Common.hideLoadingDialog();
    }

    /**
     * Expects a JSON array of products. Each element becomes a Product through Gson, and
     * strSelectedServices is the list's text without brackets, so [Cleaning, Laundry] becomes
     * "Cleaning, Laundry". A JSON error stops the loop but keeps the products already added.
     */
    private void parseGetProducts(String response) {
        try {
            JSONArray jsonArray = new JSONArray(response);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Product product = new Gson().fromJson(jsonObject.toString(), Product.class);
                product.strSelectedServices = product.selectedServices.toString().replace("[", "").replace("]", "");
                productList.add(product);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (productList != null && productList.size() > 0) {
            // Sorts by Product's own natural order before handing the list to the adapter.
            Collections.sort(productList);
            productAdapter.addAll(productList);
            binding.rvCategory.setVisibility(View.VISIBLE);
        } else {
            // With no products, the grid and relinvoices are hidden and an error text is shown in
            // layinvoices.
            binding.rvCategory.setVisibility(View.GONE);
            binding.relinvoices.setVisibility(View.GONE);
            Common.ShowErrorText(getContext(), "No products available", binding.layinvoices);
        }
        binding.avi.hide();
    }

    /**
     * Same cleanup as unSuccessResponse, and the message is also logged.
     */
    @Override
    public void errorResponse(int requestCode, String message) {
        Common.hideLoadingDialog();
        binding.avi.hide();
        binding.relinvoices.setVisibility(View.GONE);
        MessageDialog.showCustomMessage(activity, message);
        Log.e(TAG, "errorResponse " + message);
    }

    /**
     * Shows the fixed text noInternetConnection after the same cleanup.
     */
    @Override
    public void noInternetConnection(int requestCode) {
        Common.hideLoadingDialog();
        binding.avi.hide();
        binding.relinvoices.setVisibility(View.GONE);
        MessageDialog.showCustomMessage(activity, "noInternetConnection");
    }

    /**
     * Stores the product for the later steps, logs the tap and opens the detail popup.
     */
    @Override
    public void onTileClick(Product product) {
        this.product = product;
        // The limit adds the waiting list to the quantity only when the product takes one:
        // quantity 5 with maxWaitingList 2 gives 7 if takesWaitingList is set, else 5.
        finalcount = product.takesWaitingList ? product.maxWaitingList + product.availableQuantity : product.availableQuantity;
        // The action is logged under code 127 with the site id from local storage; successResponse
        // has no case for it.
        Call<JsonElement> call = MyApplication.getWsClientListenerLocal().submitAction("", MyApplication.getInstance().user.id, "Product", product.name, MyApplication.localStorage.getString("siteId", ""));
        new WSUtils().requestForJsonObject(getActivity(), 127, call, this);
        showProductForm(product);
    }

    /**
     * Picks the tag parser by the stored product's tag: text containing Endpoint is the older
     * comma format, other non-empty text is JSON, and an empty tag submits with no form. Both
     * parsers receive the argument, which the order button passes as the same product.tag.
     */
    private void supportTagVersions(String tag) {
        if (!TextUtils.isEmpty(product.tag) && product.tag.contains("Endpoint")) {
            //old
            showDynamicForm(formOldTagToLatest(tag), product);
        } else if (!TextUtils.isEmpty(product.tag)) {
            //new
            showDynamicForm(fornNewTagToLatest(tag), product);
        } else {
            submitOrder();
            //no tag
        }
    }

    /**
     * Reads a JSON object whose items array holds one field per element, mapped onto TagItems by
     * Gson. A missing items array or bad JSON is only printed and yields an empty list, which
     * showDynamicForm reports as invalid service details.
     */
    private List<TagItems> fornNewTagToLatest(String field) {
        List<TagItems> fields = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(field);
            JSONArray array = jsonObject.getJSONArray("items");
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    fields.add(new Gson().fromJson(array.get(i).toString(), TagItems.class));
                }
            }
            Log.e(TAG, fields.size() + " ");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return fields;
    }

    /**
     * Parses the older tag text, where each field looks like [label, type] and fields are joined
     * by "],". Splitting "[Pickup, Time],[Notes, Text],rest" gives three pieces; the last is
     * skipped, so Pickup with type " Time" and Notes with type " Text" remain. The type keeps its
     * leading space, which the comparisons below include, and a type that matches none of them
     * becomes a Text field.
     */
    private List<TagItems> formOldTagToLatest(String tag) {
        List<TagItems> fields = new ArrayList<>();
        String[] data = tag.split("],");
        for (int i = 0; i < data.length - 1; i++) {
            String dataType = data[i].split(",")[1];
            System.out.println("data type " + dataType + "item = " + data[i]);
            String Lable = data[i].split(",")[0];
            // Drops the first character, the opening bracket in the example above.
            String label = Lable.substring(1, Lable.length());
            if (dataType.equalsIgnoreCase(" Date")) {
                TagItems tagField = new TagItems();
                tagField.dataType = "PreferredDate";
                tagField.lable = label;
                tagField.select = "";
                fields.add(tagField);
            } else if (dataType.equalsIgnoreCase(" Time")) {
                TagItems tagField = new TagItems();
                // The first Time field becomes the start time and sets hasTimeField; every later
                // one becomes an end time, so with three Time fields two map to PreferredEndTime.
                tagField.dataType = firstTime ? "PreferredStartTime" : "PreferredEndTime";
                firstTime = false;
                if (tagField.dataType.contentEquals("PreferredStartTime"))
                    hasTimeField = true;
                tagField.lable = label;
                tagField.select = "";
                fields.add(tagField);
            } else if (dataType.equalsIgnoreCase(" Number")) {
                TagItems tagField = new TagItems();
                tagField.dataType = "Number";
                tagField.lable = label;
                tagField.select = "";
                fields.add(tagField);
            } else if (dataType.equalsIgnoreCase(" Dropdown")) {
                TagItems tagField = new TagItems();
                tagField.dataType = "Dropdown";
                tagField.lable = label;
                tagField.select = "";
                fields.add(tagField);
            } else if (dataType.equalsIgnoreCase(" MultiLineText")) {
                TagItems tagField = new TagItems();
                tagField.dataType = "MultilineText";
                tagField.lable = label;
                tagField.select = "";
                fields.add(tagField);
            } else if (dataType.equalsIgnoreCase(" SpecialRequests")) {
                TagItems tagField = new TagItems();
                tagField.dataType = "Comments";
                tagField.lable = label;
                tagField.select = "";
                fields.add(tagField);
            } else {
                TagItems tagField = new TagItems();
                tagField.dataType = "Text";
                tagField.lable = label;
                tagField.select = "";
                fields.add(tagField);
            }
        }
        return fields;
    }


    /**
     * Builds and shows the order form for a list of fields; an empty list shows a toast and no
     * dialog. Each call starts a new inputData, so views from an earlier form are no longer read.
     */
    private void showDynamicForm(final List<TagItems> tags, Product product) {

        if (tags.size() > 0) {
            firstTime = true;
            dialog = new Dialog(activity);
            dialog.setCancelable(false);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.popup_input_form);
            inputData = new LinkedHashMap<>();

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = dialog.getWindow();
            lp.copyFrom(window.getAttributes());
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            // The form is five sixths of the screen wide, for example 1080 - 180 = 900 pixels.
            lp.width = Common.SCREEN_WIDTH - (Common.SCREEN_WIDTH / 6);
            window.setAttributes(lp);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            llForm = (LinearLayout) dialog.findViewById(R.id.llForm);
            ivClose = (ImageView) dialog.findViewById(R.id.ivClose);
            tvPrice = (CustomTextView) dialog.findViewById(R.id.tvPrice);
            tvSubmit = (CustomTextView) dialog.findViewById(R.id.tvSubmit);
            llOrderForm = (LinearLayout) dialog.findViewById(R.id.layorderdetails);
            tvSubmit.setOnClickListener(this);
            ivClose.setOnClickListener(this);

            llOrderForm.setBackgroundColor(Color.parseColor(MyApplication.getInstance().user.ThemeColor));
            tvSubmit.getBackground().setColorFilter(Color.parseColor(MyApplication.getInstance().user.ThemeColor), PorterDuff.Mode.SRC_ATOP);

            // The price is formatted as US currency, for example "12.5" becomes $12.50, and is
            // hidden when the cost parses to zero or less. A null cost, or one of exactly "0",
            // leaves the price view as the layout defines it.
            if (product.cost != null && !product.cost.equals("0")) {
                String value1 = product.cost;
                double value2 = Double.parseDouble(value1.substring(value1.indexOf('.') + 1));

                if (value2 == 0.00) {
                    value1 = value1.substring(0, value1.indexOf('.'));
                }
                String value = NumberFormat.getCurrencyInstance(Locale.US).format(Double.parseDouble(product.cost));
                tvPrice.setText(value);
                tvPrice.setVisibility(product.cost != null ? Double.parseDouble(product.cost) > 0 ? View.VISIBLE : View.GONE : View.GONE);
            }

            // Fields go into groups of at most three: when the current group already holds three,
            // it is added to the form and a new group is started. With five fields, the first
            // three land in one group and the last two in a second, which is added after the loop.
            LinearLayout l_label = new LinearLayout(activity);
            l_label.setOrientation(LinearLayout.VERTICAL);
            llForm.removeAllViews();

            for (int i = 0; i < tags.size(); i++) {

                if (tags.get(i).dataType.equalsIgnoreCase("PreferredDate")) {
                    if (l_label.getChildCount() >= 3) {
                        llForm.addView(l_label);
                        l_label = new LinearLayout(getActivity());
                    }
                    l_label.addView(getDateField(tags.get(i), product));
                } else if (tags.get(i).dataType.equalsIgnoreCase("PreferredStartTime") || tags.get(i).dataType.equalsIgnoreCase("PreferredEndTime")) {
                    // Marks the form as having a time field, which stops submitOrder from filling
                    // in the current time itself.
                    hasTimeField = true;
                    if (l_label.getChildCount() >= 3) {
                        llForm.addView(l_label);
                        l_label = new LinearLayout(getActivity());
                    }
                    l_label.addView(getTimeField(tags.get(i), product));
                } else if (tags.get(i).dataType.equalsIgnoreCase("MultilineText") || tags.get(i).dataType.equalsIgnoreCase("Comments")) {
                    if (l_label.getChildCount() >= 3) {
                        llForm.addView(l_label);
                        l_label = new LinearLayout(getActivity());
                        l_label.setOrientation(LinearLayout.VERTICAL);
                    }
                    // True only for the second-to-last field; with four fields that is index 2.
                    boolean isLastButtonVisibile = tags.size() - 2 == i;
                    l_label.addView(getTextField(tags.get(i), isLastButtonVisibile, true));
                } else if (tags.get(i).dataType.equalsIgnoreCase("Dropdown")) {
                    if (l_label.getChildCount() >= 3) {
                        llForm.addView(l_label);
                        l_label = new LinearLayout(getActivity());
                        l_label.setOrientation(LinearLayout.VERTICAL);
                    }
                    l_label.addView(getDropDownField(tags.get(i)));
                } else if (tags.get(i).dataType.equalsIgnoreCase("Number")) {
                    if (l_label.getChildCount() >= 3) {
                        llForm.addView(l_label);
                        l_label = new LinearLayout(getActivity());
                        l_label.setOrientation(LinearLayout.VERTICAL);
                    }
                    boolean isLastButtonVisibile = tags.size() - 2 == i;
                    l_label.addView(getTextNumberField(tags.get(i), isLastButtonVisibile));
                } else {
                    if (l_label.getChildCount() >= 3) {
                        llForm.addView(l_label);
                        l_label = new LinearLayout(getActivity());
                        l_label.setOrientation(LinearLayout.VERTICAL);
                    }
                    boolean isLastButtonVisibile = tags.size() - 2 == i;
                    l_label.addView(getTextField(tags.get(i), isLastButtonVisibile, false));
                }
            }
            // Adds the last group, which may hold fewer than three fields.
            llForm.addView(l_label);
            dialog.show();
        } else {
            Toast.makeText(activity, "Invalid service details to process", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a label, a disabled date field and a calendar icon that opens the picker, so the date
     * can only be set through the picker. The hint carries the data type and the tag carries the
     * label; neither is visible in the view, but submitOrder reads both back.
     */
    private LinearLayout getDateField(final TagItems tagModel, Product product) {
        LinearLayout llContainer = new LinearLayout(getActivity());
        llContainer.setBackgroundColor(Color.parseColor("#ffffff"));
        llContainer.setOrientation(LinearLayout.VERTICAL);
        llContainer.setPadding(20, 10, 20, 10);
        CustomTextView tvLabel = new CustomTextView(getActivity());
        tvLabel.setText(tagModel.lable);
        tvLabel.setTextColor(Color.parseColor(MyApplication.getInstance().user.ThemeColor));
        tvLabel.setPadding(20, 20, 20, 20);
        tvLabel.setTextSize(14);
        tvLabel.setSingleLine(false);
        tvLabel.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        tvLabel.setGravity(Gravity.LEFT);
        tvLabel.setTypeface(Typeface.DEFAULT_BOLD);


        LinearLayout llLine = new LinearLayout(getActivity());
        llLine.setBackgroundColor(Color.parseColor("#ffffff"));
        llLine.setOrientation(LinearLayout.HORIZONTAL);
        final CustomEditText tvDate = new CustomEditText(getActivity());
        tvDate.setEnabled(false);
        tvDate.setHint(tagModel.dataType);
        tvDate.setHintTextColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams editLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        editLayout.gravity = (Gravity.LEFT);
        editLayout.setMargins(10, 10, 10, 10);
        tvDate.setBackgroundResource(R.drawable.bottom_line);
        tvDate.setTag(tagModel.lable);

        tvDate.setTextColor(getResources().getColor(R.color.black));
        tvDate.setPadding(10, 20, 20, 0);
        tvDate.setTextSize(13);
        tvDate.setEms(10);
        tvDate.setSingleLine(false);
        tvDate.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        tvDate.setGravity(Gravity.LEFT);
        tvDate.setTypeface(Typeface.DEFAULT);
        tvDate.setLayoutParams(editLayout);

        List<CustomEditText> editTexts = new ArrayList<>();
        editTexts.add(tvDate);
        // A fresh list replaces any earlier one, so only the last date field is tracked under its
        // data type.
        inputData.put(tagModel.dataType, editTexts);

        ImageView ivCalender = new ImageView(getActivity());
        LinearLayout.LayoutParams photoLayout = new LinearLayout.LayoutParams(80, 80);
        photoLayout.gravity = (Gravity.CENTER);
        photoLayout.setMargins(10, 10, 10, 10);
        ivCalender.setImageResource(R.drawable.calendar);
        ivCalender.setColorFilter(Color.parseColor(MyApplication.getInstance().user.ThemeColor), PorterDuff.Mode.SRC_ATOP);
        ivCalender.setLayoutParams(photoLayout);

        ivCalender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker(tvDate, product);
            }
        });
        llLine.addView(tvDate);
        llLine.addView(ivCalender);


        llContainer.addView(tvLabel);
        llContainer.addView(llLine);

        return llContainer;
    }

    /**
     * Builds a time row like the date row, with a clock icon that opens the time picker; its value
     * can only be set through that picker.
     */
    private LinearLayout getTimeField(final TagItems tag, Product product) {
        Calendar c = Calendar.getInstance();
        String currentTime = Constants.timeFormat.format(c.getTime());
        LinearLayout llContainer = new LinearLayout(getActivity());
        llContainer.setBackgroundColor(Color.parseColor("#ffffff"));
        llContainer.setOrientation(LinearLayout.VERTICAL);
        llContainer.setPadding(20, 10, 20, 10);
        CustomTextView tvLabel = new CustomTextView(getActivity());
        tvLabel.setText(tag.lable);
        tvLabel.setTextColor(Color.parseColor(MyApplication.getInstance().user.ThemeColor));
        tvLabel.setPadding(20, 20, 20, 20);
        tvLabel.setTextSize(14);
        tvLabel.setMaxLines(2);
        tvLabel.setGravity(Gravity.LEFT);
        tvLabel.setTypeface(Typeface.DEFAULT_BOLD);

        LinearLayout llLine = new LinearLayout(getActivity());
        llLine.setBackgroundColor(Color.parseColor("#ffffff"));
        llLine.setOrientation(LinearLayout.HORIZONTAL);

        final CustomEditText tvTime = new CustomEditText(getActivity());
        tvTime.setEnabled(false);
        LinearLayout.LayoutParams editLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        editLayout.gravity = (Gravity.LEFT);
        editLayout.setMargins(10, 10, 10, 10);
        tvTime.setTextColor(getResources().getColor(R.color.black));
        tvTime.setPadding(10, 20, 20, 0);
        tvTime.setTextSize(13);
        tvTime.setEms(10);
        // The id is the number of keys registered so far, and setStartTime passes it to
        // validateTimes.
        tvTime.setId(inputData.size());
        tvTime.setBackgroundResource(R.drawable.bottom_line);
        tvTime.setTag(tag.lable);
        tvTime.setHint(tag.dataType);
        tvTime.setHintTextColor(Color.TRANSPARENT);
        tvTime.setSingleLine(false);
        tvTime.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        tvTime.setGravity(Gravity.LEFT);
        tvTime.setTypeface(Typeface.DEFAULT);
        tvTime.setLayoutParams(editLayout);

        List<CustomEditText> editTexts = new ArrayList<>();
        editTexts.add(tvTime);
        // Replaces any earlier field of the same data type, so a second end-time field becomes the
        // only one checked.
        inputData.put(tag.dataType, editTexts);

        ImageView ivTime = new ImageView(getActivity());
        LinearLayout.LayoutParams photoLayout = new LinearLayout.LayoutParams(80, 80);
        photoLayout.gravity = (Gravity.CENTER);
        photoLayout.setMargins(10, 10, 10, 10);
        ivTime.setImageResource(R.drawable.clock);
        ivTime.setColorFilter(Color.parseColor(MyApplication.getInstance().user.ThemeColor), PorterDuff.Mode.SRC_ATOP);
        ivTime.setLayoutParams(photoLayout);

        ivTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTimePicker(tvTime);
            }
        });
        llLine.addView(tvTime);
        llLine.addView(ivTime);


        llContainer.addView(tvLabel);
        llContainer.addView(llLine);

        return llContainer;
    }

    /**
     * Builds a labelled text input that is two lines tall and grows to five for multiline fields,
     * or one line otherwise.
     */
    private LinearLayout getTextField(final TagItems tagItems, boolean isLastVisibile, boolean isMultiLine) {
        LinearLayout llContainer = new LinearLayout(getActivity());
        llContainer.setPadding(20, 10, 20, 10);
        llContainer.setBackgroundColor(Color.parseColor("#ffffff"));
        llContainer.setOrientation(LinearLayout.VERTICAL);
        CustomTextView tvLabel = new CustomTextView(getActivity());
        tvLabel.setText(tagItems.lable);
        tvLabel.setTextColor(Color.parseColor(MyApplication.getInstance().user.ThemeColor));
        tvLabel.setPadding(20, 20, 20, 20);
        tvLabel.setTextSize(14);
        tvLabel.setMaxLines(2);
        tvLabel.setGravity(Gravity.LEFT);
        tvLabel.setTypeface(Typeface.DEFAULT_BOLD);

        CustomEditText editText = new CustomEditText(getActivity());
        editText.setTag(tagItems.lable);
        editText.setPadding(20, 10, 10, 10);
        editText.setBackgroundResource(R.drawable.bottom_line);
        editText.setTextSize(13);
        editText.setTextColor(getResources().getColor(R.color.black));
        if (isMultiLine) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
            editText.setMaxLines(5);
            editText.setLines(2);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
            editText.setMaxLines(1);
        }
        editText.setGravity(Gravity.LEFT);
        editText.setHint(tagItems.dataType);
        editText.setHintTextColor(Color.TRANSPARENT);
        List<CustomEditText> editTexts;
        // Appends to the list already stored under the data type, so every Text field reaches
        // submitOrder, each under its own label.
        if (inputData.containsKey(tagItems.dataType)) {
            editTexts = inputData.get(tagItems.dataType);
        } else {
            editTexts = new ArrayList<>();
        }
        editTexts.add(editText);
        inputData.put(tagItems.dataType, editTexts);

        llContainer.addView(tvLabel);
        llContainer.addView(editText);

        return llContainer;
    }

    /**
     * Builds a labelled numeric input limited to two characters, so values range from 0 to 99.
     */
    private LinearLayout getTextNumberField(final TagItems tagItems, boolean isLastVisibile) {
        LinearLayout llContainer = new LinearLayout(getActivity());
        llContainer.setOrientation(LinearLayout.VERTICAL);
        llContainer.setPadding(20, 10, 20, 10);
        llContainer.setBackgroundColor(Color.parseColor("#ffffff"));
        CustomTextView tvLabel = new CustomTextView(getActivity());
        tvLabel.setText(tagItems.lable);
        tvLabel.setTextColor(Color.parseColor(MyApplication.getInstance().user.ThemeColor));
        tvLabel.setPadding(20, 20, 20, 20);
        tvLabel.setTextSize(14);
        tvLabel.setMaxLines(2);
        tvLabel.setGravity(Gravity.LEFT);
        tvLabel.setTypeface(Typeface.DEFAULT_BOLD);

        CustomEditText editText = new CustomEditText(getActivity());
        editText.setTag(tagItems.lable);
        editText.setHint(tagItems.dataType);
        editText.setHintTextColor(Color.TRANSPARENT);
        editText.setPadding(20, 10, 10, 10);
        editText.setBackgroundResource(R.drawable.bottom_line);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setTextSize(13);
        editText.setEllipsize(TextUtils.TruncateAt.END);
        editText.setMaxLines(1);
        editText.setTextColor(getResources().getColor(R.color.black));
        // Shows a done key on the keyboard for the field flagged as last, and a next key
        // otherwise.
        editText.setImeOptions(isLastVisibile ? EditorInfo.IME_ACTION_DONE : EditorInfo.IME_ACTION_NEXT);
        editText.setEllipsize(TextUtils.TruncateAt.END);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});

        editText.setGravity(Gravity.LEFT);
        List<CustomEditText> editTexts;
        if (inputData.containsKey(tagItems.dataType)) {
            editTexts = inputData.get(tagItems.dataType);
        } else {
            editTexts = new ArrayList<>();
        }
        editTexts.add(editText);
        inputData.put(tagItems.dataType, editTexts);

        llContainer.addView(tvLabel);
        llContainer.addView(editText);


        return llContainer;
    }


    /**
     * Builds a labelled spinner whose options come from the field's comma-separated select text.
     * With no options the spinner stays empty and nothing is registered in inputData, so the field
     * sends no value; older-format tags always set select to empty text.
     */
    private LinearLayout getDropDownField(final TagItems tagItems) {
        LinearLayout llContainer = new LinearLayout(getActivity());
        llContainer.setOrientation(LinearLayout.VERTICAL);
        llContainer.setPadding(20, 10, 20, 10);
        llContainer.setBackgroundColor(Color.parseColor("#ffffff"));
        CustomTextView tvLabel = new CustomTextView(getActivity());
        tvLabel.setText(tagItems.lable);
        tvLabel.setTextColor(Color.parseColor(MyApplication.getInstance().user.ThemeColor));
        tvLabel.setPadding(20, 20, 20, 20);
        tvLabel.setTextSize(14);
        tvLabel.setMaxLines(2);
        tvLabel.setGravity(Gravity.LEFT);
        tvLabel.setTypeface(Typeface.DEFAULT_BOLD);

        RelativeLayout container = new RelativeLayout(getActivity());
        container.setPadding(20, 0, 20, 0);
        container.setBackgroundColor(Color.parseColor("#ffffff"));
        RelativeLayout.LayoutParams newLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        final String[] quantity = {"1", "2", "3"};
        final Spinner spinner = new Spinner(getActivity());
        if (tagItems.select != null && tagItems.select.length() > 0) {
            // Prepends the placeholder and splits on commas with any surrounding spaces, so "Small
            // , Large" gives the placeholder, Small and Large. select itself is changed, so
            // building the same item twice would add the placeholder twice.
            tagItems.select = "-- Select Options --," + tagItems.select;
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(activity, R.layout.item_spinner_new, Arrays.asList(tagItems.select.split("\\s*,\\s*")));
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(dataAdapter);
            newLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_LEFT);

            spinner.setLayoutParams(newLayout);
            ImageView arrowDown = new ImageView(getActivity());
            RelativeLayout.LayoutParams imageParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imageParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.ALIGN_PARENT_RIGHT);
            imageParam.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.CENTER_VERTICAL);
            arrowDown.setImageResource(android.R.drawable.arrow_down_float);
            arrowDown.setLayoutParams(imageParam);
            // Hidden field that holds the selected option for submission
            final CustomEditText tvTime = new CustomEditText(getActivity());
            tvTime.setEnabled(false);
            // The hidden field starts with the first quantity value and is overwritten whenever
            // the spinner reports a selection.
            tvTime.setText(quantity[0]);
            tvTime.setTag(tagItems.lable);
            tvTime.setHint(tagItems.dataType);
            tvTime.setHintTextColor(Color.TRANSPARENT);
            List<CustomEditText> editTexts;
            if (inputData.containsKey(tagItems.dataType)) {
                editTexts = inputData.get(tagItems.dataType);
            } else {
                editTexts = new ArrayList<>();
            }
            editTexts.add(tvTime);
            inputData.put(tagItems.dataType, editTexts);

            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Choosing the placeholder clears the hidden value; any other choice copies
                    // the option text into it.
                    if (parent.getSelectedItem().toString().contentEquals("-- Select Options --")) {
                        if (tvTime != null && tvTime.getText().toString().length() > 0) {
                            tvTime.setText("");
                        }
                    } else {
                        String selectedItem = parent.getItemAtPosition(position).toString();
                        tvTime.setText(selectedItem);
                        Log.e("selectedItem", selectedItem);
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }

        container.addView(spinner);
        llContainer.addView(tvLabel);
        llContainer.addView(container);

        return llContainer;
    }

    /**
     * Opens a date picker that starts at the field's date, or at today when the field is empty,
     * and limits it to the product's available weekdays over about the next month. Field text is
     * read as day/month/year, with the month made zero-based for Calendar.
     */
    private void showDatePicker(final CustomEditText tvDate, Product product) {
        String strDate = tvDate.getText().toString().trim();
        final Calendar now = Calendar.getInstance();
        if (!TextUtils.isEmpty(strDate)) {
            String dt[] = strDate.split("/");
            mYear = Integer.parseInt(dt[2]);
            mMonth = Integer.parseInt(dt[1]) - 1;
            mDay = Integer.parseInt(dt[0]);
        } else {
            mYear = now.get(Calendar.YEAR);
            mMonth = now.get(Calendar.MONTH);
            mDay = now.get(Calendar.DAY_OF_MONTH);
        }

        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        mDay = dayOfMonth;
                        mMonth = monthOfYear;
                        mYear = year;
                        // Pads day and month to two digits by prefixing 0 and keeping the last two
                        // characters: day 5 and monthOfYear 2 become "05/03/" followed by the
                        // year.
                        String strDate = ("0" + String.valueOf(dayOfMonth));
                        String strMonth = ("0" + String.valueOf(monthOfYear + 1));
                        strDate = strDate.substring(strDate.length() - 2);
                        strMonth = strMonth.substring(strMonth.length() - 2);
                        CustomEditText editText = new CustomEditText(activity);
                        editText.setText(String.valueOf(strDate) + "/" + String.valueOf(strMonth) + "/" + year);
                        tvDate.setText(editText.getText().toString());
                        Log.e("testing", tvDate.getText().toString().trim());
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.setAccentColor(Color.parseColor(MyApplication.getInstance().user.ThemeColor));
        datePickerDialog.show(activity.getFragmentManager(), "DatePickerDialog");
        // The weekday list from Common.getCondition is compared with Calendar.DAY_OF_WEEK values,
        // and the test below reads its first seven entries.
        List<Integer> days = Common.getCondition(product.availableDays);
        Log.e(TAG, days.size() + " , " + days.toString());
        GregorianCalendar gc = new GregorianCalendar();
        // The range ends as many days from now as the current month has, for example 30 days ahead
        // in a 30-day month.
        gc.add(Calendar.DATE, now.getActualMaximum(Calendar.DAY_OF_MONTH));
        List<Calendar> dates = new LinkedList<>();
        Calendar iterator = Calendar.getInstance();
        // Collect the days within the range whose weekday is one of the product's available days
        while (iterator.getTimeInMillis() <= gc.getTimeInMillis()) {
            if (iterator.get(Calendar.DAY_OF_WEEK) == days.get(0) || iterator.get(Calendar.DAY_OF_WEEK) == days.get(1) || iterator.get(Calendar.DAY_OF_WEEK) == days.get(2) || iterator.get(
                    Calendar.DAY_OF_WEEK) == days.get(3) || iterator.get(Calendar.DAY_OF_WEEK) == days.get(4)
                    || iterator.get(Calendar.DAY_OF_WEEK) == days.get(5) || iterator.get(Calendar.DAY_OF_WEEK) == days.get(6)) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(iterator.getTimeInMillis());
                dates.add(calendar);
            }
            // Steps by a fixed 86,400,000 milliseconds, one day, keeping the time of day of now.
            iterator.setTimeInMillis(iterator.getTimeInMillis() + 1 * (24 * 60 * 60 * 1000));
        }

        Calendar disabledDays[] = new Calendar[dates.size()];
        for (int i = 0; i < dates.size(); i++) {
            Calendar loopCalender = dates.get(i);
            disabledDays[i] = loopCalender;
        }
        // The matching days are handed to setSelectableDays in date order.
        datePickerDialog.setSelectableDays(disabledDays);
    }

    /**
     * Works out the hour and minute to preselect. The hour comes from Common.changeTimeFormat, and
     * the minute from the text after the colon once any AM or PM suffix is cut at the last space:
     * "09:30 PM" becomes "09:30", giving minute 30. An empty field uses the current time the same
     * way.
     */
    private void showTimePicker(final CustomEditText tvTime) {
        String prefstartTime = tvTime.getText().toString().trim();
        if (!TextUtils.isEmpty(prefstartTime)) {
            mHour = Common.changeTimeFormat(Constants.timeFormat, prefstartTime);
            if (prefstartTime.contains("AM") || prefstartTime.contains("PM")) {
                prefstartTime = prefstartTime.substring(0, prefstartTime.lastIndexOf(" "));
            }
            mMinute = Integer.parseInt(prefstartTime.split(":")[1]);
        } else {
            Calendar c = Calendar.getInstance();
            String currentTime = Constants.timeFormat.format(c.getTime()).toUpperCase();
            mHour = Common.changeTimeFormat(Constants.timeFormat, currentTime);
            if (currentTime.contains("AM") || currentTime.contains("PM")) {
                currentTime = currentTime.substring(0, currentTime.lastIndexOf(" "));
            }
            mMinute = Integer.parseInt(currentTime.split(":")[1]);

        }
        onTimePickerClick(mHour, mMinute, tvTime);
    }

    /**
     * Shows a 12-hour time picker in its own dialog; this local dialog hides the form dialog
     * field, so closing it leaves the form open. Cancel closes it without changes, and OK hands
     * the picked time to setStartTime.
     */
    private void onTimePickerClick(int hour, int minute, final CustomEditText tvTime) {
        final Dialog dialog = new Dialog(activity, R.style.DialogTheme);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_timepicker);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        final TimePicker timePicker = (TimePicker) dialog.findViewById(R.id.timePicker);
        timePicker.setIs24HourView(false);

        // Uses the older hour and minute setters up to API level 23 and the newer ones above it.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            timePicker.setCurrentHour(hour);
            timePicker.setCurrentMinute(minute);
        } else {
            timePicker.setHour(hour);
            timePicker.setMinute(minute);
        }
        CustomTextView select_starttime = (CustomTextView) dialog.findViewById(R.id.txtSelectTime);
        select_starttime.setTextColor(Color.parseColor(MyApplication.getInstance().user.ThemeColor));
        CustomTextView ok_starttime = (CustomTextView) dialog.findViewById(R.id.tvOk);
        ok_starttime.getBackground().setColorFilter(Color.parseColor(MyApplication.getInstance().user.ThemeColor), PorterDuff.Mode.SRC_ATOP);
        CustomTextView cancel_starttime = (CustomTextView) dialog.findViewById(R.id.tvCancel);
        cancel_starttime.getBackground().setColorFilter(Color.parseColor(MyApplication.getInstance().user.ThemeColor), PorterDuff.Mode.SRC_ATOP);
        cancel_starttime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        ok_starttime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setStartTime(timePicker, dialog, tvTime);
            }
        });
        dialog.show();
    }

    /**
     * Writes the picked time into the field, then checks it and clears the field when a check
     * fails. With a date field still empty, the time is cleared and the user is asked for a date
     * first. If an end time is filled, a start time must exist before both are validated;
     * otherwise a filled start time is validated alone.
     */
    private void setStartTime(TimePicker timePicker, Dialog dialog, CustomEditText tvTime) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            mHour = timePicker.getCurrentHour();
            mMinute = timePicker.getCurrentMinute();
        } else {
            mHour = timePicker.getHour();
            mMinute = timePicker.getMinute();
        }
        tvTime.setText(Common.getTime(mHour, mMinute));
        String alphaRegex = tvTime.getTag().toString().replaceAll(" ", "");

        if (inputData != null && inputData.containsKey("PreferredDate") && TextUtils.isEmpty(inputData.get("PreferredDate").get(0).getText().toString())) {
            Toast.makeText(activity, "Please select date", Toast.LENGTH_SHORT).show();
            tvTime.setText("");
        } else if (inputData != null && inputData.containsKey("PreferredEndTime") && !TextUtils.isEmpty(inputData.get("PreferredEndTime").get(0).getText().toString())) {
            if (TextUtils.isEmpty(inputData.get("PreferredStartTime").get(0).getText().toString())) {
                Toast.makeText(activity, "Please select start time", Toast.LENGTH_SHORT).show();
                tvTime.setText("");
            } else if (validateTimes(tvTime.getId())) {
                tvTime.setText("");
            }
        } else if (inputData != null && inputData.containsKey("PreferredStartTime") && !TextUtils.isEmpty(inputData.get("PreferredStartTime").get(0).getText().toString())) {
            if (validateTimes(tvTime.getId())) {
                tvTime.setText("");
            }
        }

        // Changing the start time clears any chosen end time
        if (inputData != null && inputData.get("PreferredStartTime").get(0).getTag().toString().equalsIgnoreCase(tvTime.getTag().toString()) && inputData.containsKey("PreferredEndTime")) {
            // Runs when the field just set carries the start field's label and an end field
            // exists, so choosing a new start empties the end time.
            CustomEditText updateEndTime = inputData.get("PreferredEndTime").get(0);
            updateEndTime.setText("");
            List<CustomEditText> editTextList = new ArrayList<>();
            editTextList.add(updateEndTime);
            inputData.put("PreferredEndTime", editTextList);
        }

        dialog.dismiss();
    }

    /**
     * Returns true when the chosen times break a rule, after showing a toast for the first rule
     * broken; a parse error is only printed and returns false. Times are joined to the chosen
     * date, or to today, and parsed with Constants.fullFormat.
     */
    private boolean validateTimes(int id) {
        String fieldValue = null, endTime = null;
        if (inputData != null && inputData.containsKey("PreferredStartTime")) {
            fieldValue = inputData.get("PreferredStartTime").get(0).getText().toString();
        }
        if (inputData != null && inputData.containsKey("PreferredEndTime")) {
            endTime = inputData.get("PreferredEndTime").get(0).getText().toString();
        }
        String preferredDate;
        if (inputData != null && inputData.containsKey("PreferredDate") && !TextUtils.isEmpty(inputData.get("PreferredDate").get(0).getText().toString().trim())) {
            preferredDate = inputData.get("PreferredDate").get(0).getText().toString();
        } else {
            preferredDate = Constants.dateFormat.format(new Date());
        }


        if (!TextUtils.isEmpty(fieldValue)) {
            String startTime = preferredDate.concat(" ").concat(fieldValue);
            fieldValue = startTime;
        }
        if (!TextUtils.isEmpty(endTime)) {
            String eTime = preferredDate.concat(" ").concat(endTime);
            endTime = eTime;
        }
        try {
            // Formats and reparses the current time so that it has the same precision as the
            // parsed field values before they are compared.
            String currentDate = Constants.fullFormat.format(new Date());
            Date cdate = Constants.fullFormat.parse(currentDate);
            Date sdate = null;
            Date edate = null;
            Date fromTime = null;
            Date toTime = null;
            if (!TextUtils.isEmpty(fieldValue)) {
                sdate = Constants.fullFormat.parse(fieldValue);
            }
            if (!TextUtils.isEmpty(endTime)) {
                edate = Constants.fullFormat.parse(endTime);
            }

            // Working hours come from the product's from and to times on the same date; an empty
            // one drops that bound.
            if (product.availableFromTime.length() > 0) {
                String from = preferredDate.concat(" ").concat(product.availableFromTime);
                fromTime = Constants.fullFormat.parse(from);
            }
            if (product.availableToTime.length() > 0) {
                String to = preferredDate.concat(" ").concat(product.availableToTime);
                toTime = Constants.fullFormat.parse(to);
            }


            // Checked in this order, with the first failure winning: start at or before now, end
            // before now, start outside working hours, end outside working hours.
            if (sdate != null && (sdate.before(cdate) || sdate.equals(cdate))) {
                Toast.makeText(activity, "Selected time should be greater than current time", Toast.LENGTH_SHORT).show();
                return true;
            } else if (edate != null && edate.before(cdate)) {
                Toast.makeText(activity, "Selected time should be greater than current time", Toast.LENGTH_SHORT).show();
                return true;
            } else if (fromTime != null && sdate != null && (sdate.before(fromTime) || (toTime != null && sdate.after(toTime)))) {
                Toast.makeText(activity, "Selected time should be in working hours", Toast.LENGTH_SHORT).show();
                return true;
            } else if (toTime != null && edate != null && (edate.after(toTime) || (fromTime != null && edate.before(fromTime)))) {
                Toast.makeText(activity, "Selected time should be in working hours", Toast.LENGTH_SHORT).show();
                return true;
            } else if (edate != null && edate.toString().length() > 0 && sdate != null && sdate.toString().length() > 0 && edate.before(sdate) || (Objects.equals(edate, sdate))) {
                Toast.makeText(activity, "End time should be greater than start time", Toast.LENGTH_SHORT).show();

                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Fetches the current payment customer and continues with its default source; a missing
     * default source or a failed fetch shows an error dialog.
     */
    private void attemptPurchase() {
        CustomerSession.getInstance().retrieveCurrentCustomer(new CustomerSession.CustomerRetrievalListener() {
            @Override
            public void onCustomerRetrieved(@NonNull Customer customer) {
                String selectedPaymentId = customer.getDefaultSource();

                if (selectedPaymentId == null) {
                    displayError("No payment method selected");
                    return;
                }

                CustomerSource selectedSource = customer.getSourceById(selectedPaymentId);
                Source source = selectedSource.asSource();

                proceedWithPurchaseIf3DSCheckIsNotNecessary(source, customer.getId());
            }

            @Override
            public void onError(int httpCode, @Nullable String errorMessage) {
                displayError("Error getting payment method");
            }
        });
    }

    /**
     * Shows a titled error alert whose OK button only dismisses it.
     */
    private void displayError(String error) {
        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setTitle("Error");
        alertDialog.setMessage(error);
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialog.show();
    }

    /**
     * Continues only for card sources whose 3D Secure status is not required; other source types
     * show an error.
     */
    private void proceedWithPurchaseIf3DSCheckIsNotNecessary(@Nullable Source source, @NonNull String customerId) {
        if (source != null && "card".equals(source.getType())) {
            SourceCardData data = (SourceCardData) source.getSourceTypeModel();
            if (!"required".equals(data.getThreeDSecureStatus())) {
                completePurchase(source.getId(), customerId);
            }
        } else {
            // Not a card source
            displayError("Something went wrong - this should be rare");
        }
    }

    private Map<String, Object> createParams(@NonNull String amount, @NonNull String sourceId, @NonNull String currency, @NonNull ShippingInformation shippingInformation) {
        Map<String, Object> params = new HashMap<>();
        params.put("Amount", amount);
        params.put("source", sourceId);
        params.put("shipping", shippingInformation.toMap());
        return params;
    }

    private void completePurchase(String sourceId, String customerId) {
        Log.e(TAG, "sourceId " + sourceId + " sourceId " + sourceId);
        String customerName = MyApplication.getInstance().resident.lastName + " " + MyApplication.getInstance().resident.firstName;
        Address address = new Address.Builder()
                .setCity("Sydney")
                .setCountry("Australia")
                .setLine1("1 Example Street")
                .setLine2("New South Wales")
                .setPostalCode("2000")
                .setState("Sydney")
                .build();

        String phone = "+61 2 5550 0100";
        ShippingInformation shippingInformation = new ShippingInformation(address, customerName, phone);
    }

    /**
     * Shows the product details in a popup that Back can close but a touch outside cannot. Its
     * order button starts the form flow, and its cancel and close icons only dismiss it.
     */
    private void showProductForm(final Product product) {
        final Dialog dialog = new Dialog(activity);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        PopupProductsBinding lineItemBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.popup_products, null, false);
        dialog.setContentView(lineItemBinding.getRoot());
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = Common.SCREEN_WIDTH - (Common.SCREEN_WIDTH / 6);

        window.setAttributes(lp);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);


        lineItemBinding.lblprodname.setTextColor(Color.parseColor(MyApplication.getInstance().user.ThemeColor));
        lineItemBinding.lblproddesp.setTextColor(Color.parseColor(MyApplication.getInstance().user.ThemeColor));
        lineItemBinding.lblprodsrvc.setTextColor(Color.parseColor(MyApplication.getInstance().user.ThemeColor));
        lineItemBinding.lblprodad.setTextColor(Color.parseColor(MyApplication.getInstance().user.ThemeColor));
        lineItemBinding.lblprodat.setTextColor(Color.parseColor(MyApplication.getInstance().user.ThemeColor));

        lineItemBinding.layproductdetails.setBackgroundColor(Color.parseColor(MyApplication.getInstance().user.ThemeColor));
        lineItemBinding.txtOrderbtn.getBackground().setColorFilter(Color.parseColor(MyApplication.getInstance().user.ThemeColor), PorterDuff.Mode.SRC_ATOP);
        lineItemBinding.txtCancelbtn.getBackground().setColorFilter(Color.parseColor(MyApplication.getInstance().user.ThemeColor), PorterDuff.Mode.SRC_ATOP);
        lineItemBinding.txtProdname.setText(product.name);
        // Services are shown as the list text without brackets and are hidden when the list is
        // empty.
        if (product.selectedServices.toString().contentEquals("[]")) {
            lineItemBinding.txtProdServices.setVisibility(View.GONE);
        } else {
            lineItemBinding.txtProdServices.setVisibility(View.VISIBLE);
            lineItemBinding.txtProdServices.setText(product.selectedServices.toString().replace("[", "").replace("]", ""));
        }
        if (product.description.length() > 0) {
            lineItemBinding.txtProddesp.setText(product.description);
        } else {
            lineItemBinding.txtProddesp.setVisibility(View.GONE);
        }
        if (product.availableDays != null && product.availableDays.length() > 0) {
            // Only these exact day strings get a short name; the same days in another order, such
            // as Saturday,Sunday, are shown as listed. Empty or missing days read as All Days.
            if (product.availableDays.contentEquals("Sunday,Monday,Tuesday,Wednesday,Thursday,Friday,Saturday")) {
                lineItemBinding.txtProdAvaildays.setText("All Days");
            } else if (product.availableDays.contentEquals("Monday,Tuesday,Wednesday,Thursday,Friday")) {
                lineItemBinding.txtProdAvaildays.setText("Weekdays");
            } else if (product.availableDays.contentEquals("Monday,Tuesday,Wednesday,Thursday,Friday,Saturday")) {
                lineItemBinding.txtProdAvaildays.setText("Except All Sundays");
            } else if (product.availableDays.contentEquals("Sunday,Saturday")) {
                lineItemBinding.txtProdAvaildays.setText("Weekends");
            } else {
                String availdays = product.availableDays;
                lineItemBinding.txtProdAvaildays.setText("" + availdays);
            }
        } else {
            lineItemBinding.txtProdAvaildays.setText("All Days");
        }
        // A time range is shown only when both ends are set; otherwise the popup shows Any Time.
        if (product.availableFromTime.length() > 0 && product.availableToTime.length() > 0) {
            lineItemBinding.txtProdAvailtime.setText(product.availableFromTime + " - " + product.availableToTime);
        } else {
            lineItemBinding.txtProdAvailtime.setText("Any Time");
        }

        dialog.show();

        lineItemBinding.txtOrderbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callOrderform("OrderFormSubmit");
                dialog.dismiss();
                // Clears the previous form's fields and time flag, so submitOrder sees only this
                // order's input. With no tag, validateData runs on an empty map, and submitOrder
                // takes its no-form path with the current time.
                if (inputData != null && inputData.size() > 0) {
                    inputData.clear();
                }
                hasTimeField = false;
                if (!TextUtils.isEmpty(product.tag)) {
                    supportTagVersions(ProductFragment3.this.product.tag);
                } else {
                    validateData();
                }

            }
        });
        lineItemBinding.txtCancelbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });
        lineItemBinding.imgprodclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });

    }

    /**
     * Records a user action under the Concierge module through Common, with this fragment as the
     * response listener.
     */
    private void callOrderform(String action) {
        Common.CallUserActions(action, "Concierge", activity, this);
    }

}
