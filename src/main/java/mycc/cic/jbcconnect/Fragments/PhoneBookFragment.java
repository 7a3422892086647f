/*
 * Lists the device's phone contacts in pages, lets the user tick some, and sends the ticked ones
 * to the server as new app contacts. An AsyncTask reads each page from a contacts cursor that
 * stays open between pages, adds unseen numbers to fullList22, and on the main thread hands that
 * list to the adapter. Scrolling to the last row queues the next page after a two-second delay.
 * Typing filters fullList22 by first name into the adapter, and the Done action on an empty field
 * restores it. Row taps build listSorted, the Add button confirms and posts it as a JSON array,
 * and the listener callbacks report the outcome for request code 161.
 */
package mycc.cic.jbcconnect.Fragments;

import android.Manifest;
import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mycc.cic.jbcconnect.Adapters.PhonebookAdapter;
import mycc.cic.jbcconnect.AuthWebApi.IParserListener;
import mycc.cic.jbcconnect.AuthWebApi.WSUtils;
import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.Models.Phonebook;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.utils.Common;
import mycc.cic.jbcconnect.utils.LocalStorage;
import mycc.cic.jbcconnect.utils.MarshamallowUtils;
import mycc.cic.jbcconnect.utils.MessageDialog;
import mycc.cic.jbcconnect.utils.views.CustomEditText;
import mycc.cic.jbcconnect.utils.views.CustomTextView;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Serves as its own web-service listener, row-click listener for the adapter and click listener
 * for the Add button, so all three kinds of event land in the methods below.
 */
public class PhoneBookFragment extends BaseFragment implements IParserListener, PhonebookAdapter.OnItemClickListener, View.OnClickListener {

    /**
     * Root view kept so onPostExecute can find the no-data label after inflation.
     */
    View v;
    RecyclerView recyclerView;
    PhonebookAdapter adapter;
    CustomTextView btnAdd;
    LocalStorage localStorage;
    AVLoadingIndicatorView avLoadingIndicatorView;
    CustomEditText edtSearch;
    /**
     * Copies of the ticked contacts, which are matched back to rows by mobile number when
     * unticked; this is the list the Add button sends.
     */
    private List<Phonebook> listSorted = new ArrayList<>();
    // Appended to by displayContacts off the main thread while the main thread reads it.
    public List<Phonebook> fullList22 = Collections.synchronizedList(new ArrayList<>());
    /**
     * Contacts read by the most recent page only; displayContacts replaces it on each call, and
     * onPostExecute treats an empty one as the end of the contacts.
     */
    private List<Phonebook> refreshlist = new ArrayList<>();
    /**
     * Result of the latest name search, rebuilt from scratch on each search.
     */
    private List<Phonebook> sortedList;

    //contact load
    boolean isLoading = false;
    /**
     * Upper bound passed to the latest page load; the first load asks for start 0 and limit 30,
     * and loadMore raises it by 30 each time.
     */
    int total = 30;
    /**
     * Set once the contacts cursor is opened, so later pages reuse cur instead of querying again
     * from the first row.
     */
    private boolean isFirst = false;
    /**
     * Contacts cursor sorted by display name and left open between pages; displayContacts only
     * moves it forward, so each page continues where the previous one stopped.
     */
    Cursor cur = null;
    /**
     * Every number added so far, joined with " ~ "; displayContacts drops a number whose text
     * already appears in it.
     */
    String phonenumber1 = "";

    @Override
    public void onStart() {
        super.onStart();
        // Sets the static text view held by MainActivity to Contacts each time the fragment
        // starts, including on return to this screen.
        MainActivity.textViewHome.setText("Contacts");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_job_list_new, null, false);
        recyclerView = (RecyclerView) v.findViewById(R.id.list_job_items);
        btnAdd = (CustomTextView) v.findViewById(R.id.btn_addphone);
        localStorage = LocalStorage.getInstance(activity);
        avLoadingIndicatorView = (AVLoadingIndicatorView) v.findViewById(R.id.aviaddphone);

        edtSearch = (CustomEditText) v.findViewById(R.id.et_search);
        edtSearch.setHint("Search Contacts");
        edtSearch.setVisibility(View.VISIBLE);
        btnAdd.setVisibility(View.VISIBLE);
        Drawable drawable = btnAdd.getBackground();
        // The stored theme value must be a colour string that Color.parseColor accepts, or it
        // throws IllegalArgumentException; the same value tints the loading indicator below.
        drawable.setColorFilter(Color.parseColor(MyApplication.localStorage.getString("theme", "")), PorterDuff.Mode.SRC_ATOP);
        // The indicator stays visible until the first page finishes in onPostExecute.
        avLoadingIndicatorView.setVisibility(View.VISIBLE);
        avLoadingIndicatorView.setIndicatorColor(Color.parseColor(MyApplication.localStorage.getString("theme", "")));


        btnAdd.setOnClickListener(this);

        //setting adapter
        setPhoneAdapter();

        //search method
        CallSearch();
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts here only if contacts permission is already held; otherwise
        // onRequestPermissionsResult starts it once the user grants, using the same request code
        // 1007.
        if (MarshamallowUtils.hasContactsPermission(this.activity)) {
            // Start 0 and limit total (30) make the task read the first 30 contact rows from the
            // cursor.
            new AsynckContacts().execute(String.valueOf(0), String.valueOf(total));
        } else {
            requestPermissions(new String[]{
                    Manifest.permission.READ_CONTACTS,Manifest.permission.WRITE_CONTACTS
            }, 1007);
        }

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only non-empty text is handled here, so clearing the field leaves the filtered
                // rows in place; the full list comes back through the Done action set up in
                // CallSearch.
                if (s.length() != 0) {
                    String search = edtSearch.getText().toString();
                    if (search != null && search.length() > 0) {
                        searchAddressBook(search);
                    } else {
                        adapter.addAll(fullList22);
                    }
                }
            }
        });


    }

    private void CallSearch() {
        edtSearch.setOnEditorActionListener((textView, actionId, event) -> {
            String edt = textView.getText().toString();
            boolean handled = false;
            // Only the Done action is consumed; returning false for other actions leaves them to
            // the editor's default handling.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Not while loadMore's placeholder row is in; the page it fetches brings back the
                // full list.
                if (edt.length() == 0 && !fullList22.contains(null)) {
                    adapter.addAll(fullList22);
                }
                // Focus is cleared and the keyboard hidden on every Done, whatever the text.
                edtSearch.clearFocus();
                hideKeyboard();
                handled = true;
            }

            return handled;
        });
    }

    private void searchAddressBook(String search) {
        // Runs synchronously on the main thread, so the loading dialog is shown and hidden within
        // this one call.
        if (fullList22 != null && fullList22.size() > 0) {
            Common.showLoadingDialog(activity, "Searching...");
            sortedList = new ArrayList<>();
            for (int i = 0; i < fullList22.size(); i++) {
                Phonebook phonebook = fullList22.get(i);
                if (phonebook == null) continue; // loadMore's placeholder row, no contact
                String name = phonebook.getName() != null && phonebook.getName().length() > 0 ? phonebook.getName() : "";
                // Matching is a case-insensitive substring test on the name field only, which
                // displayContacts fills with the first name; searching "an" keeps Anna and Daniel
                // but not a contact whose last name alone contains "an".
                if (name.toLowerCase().contains(search.toLowerCase()))
                    sortedList.add(phonebook);
            }

            // When nothing matches, the adapter keeps the rows it showed before and only a toast
            // reports the miss.
            if (sortedList.size() > 0) {
                adapter.addAll(sortedList);
            } else {
                Common.stoptoast();
                Common.showToastphonelist(activity,"No Contacts found for \"" + search +"\"");
            }
            Common.hideLoadingDialog();
        } else {
            // Reached before any page has loaded or when the contacts held no numbers.
            Common.stoptoast();
            Common.hideLoadingDialog();
            Common.showToastphonelist(activity, "No Contacts available");

        }
    }

    private void setPhoneAdapter() {
        adapter = new PhonebookAdapter(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // The scroll listener is attached once, when the adapter is created in onCreateView.
        initScrollListener();
    }

    //pagination
    private void initScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (!isLoading) {
                    // The bottom is judged by comparing the last fully visible position with the
                    // last index of fullList22.
                    if (linearLayoutManager != null && linearLayoutManager.findLastCompletelyVisibleItemPosition() == fullList22.size() - 1) {
                        //bottom of list!
                        loadMore();
                        // loadMore only posts delayed work, so this flag is set before the next
                        // scroll callback can run.
                        isLoading = true;
                    }
                }
            }
        });
    }

    private void loadMore() {
        avLoadingIndicatorView.setVisibility(View.VISIBLE);
        // The placeholder is appended as the last element and run() removes it by index, so
        // nothing else may append to fullList22 during the two-second wait; isLoading keeps
        // further loads out meanwhile.
        fullList22.add(null);
        adapter.notifyItemInserted(fullList22.size() - 1);

        // Handler() with no looper binds to the calling thread's looper, here the main thread of
        // the scroll callback, so run() executes on the main thread after 2000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fullList22.remove(fullList22.size() - 1);
                int scrollPosition = fullList22.size();
                adapter.notifyItemRemoved(scrollPosition);
                // The page bounds come from total before it is raised by 30. isLoading is cleared
                // only when that page has arrived (onPostExecute), which stops repeated scroll
                // events from starting overlapping loads.
                new AsynckContacts().execute(String.valueOf(total + 1), String.valueOf(total + 30));
                // With total at 30 the task receives 31 and 60, and total becomes 60 for the next
                // page.
                total = total + 30;
                adapter.notifyDataSetChanged();
            }
        }, 2000);
    }

    /**
     * Its two String arguments are the start and limit, passed straight to displayContacts on a
     * background thread.
     */
    private class AsynckContacts extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


        @Override
        protected String doInBackground(String... strings) {
            displayContacts(strings[0], strings[1]);
            return null;
        }

        @Override
        protected void onPostExecute(String jsonObject) {
            super.onPostExecute(jsonObject);

            // isLoading is cleared only here, on the main thread, once the page read in the
            // background has been merged.
            avLoadingIndicatorView.setVisibility(View.GONE);
            isLoading = false;
            // The whole accumulated list, not just the new page, is handed to the adapter each
            // time.
            if (fullList22 != null && fullList22.size() > 0) {
                adapter.addAll(fullList22);
            } else {
                // The no-data label is looked up through the root view kept in v, and only when
                // the list is empty.
                CustomTextView tvNodata = v.findViewById(R.id.tvNoData);
                tvNodata.setVisibility(View.VISIBLE);
            }
            // refreshlist holds only this page's rows, so an empty page, including one made only
            // of contacts without phone numbers, triggers the end-of-list toast.
            if (refreshlist.size() == 0) {
                Common.showToast(activity, "No more contacts to load");
            }
        }
    }

    /**
     * Both arguments must be decimal strings, or parseInt throws NumberFormatException. The method
     * reads limit minus start contact rows from the shared cursor rather than seeking to start,
     * because the cursor keeps its position from the previous page.
     */
    private void displayContacts(String start, String limit) {
        refreshlist = new ArrayList<>();

        ContentResolver cr = activity.getContentResolver();
        // The contacts query runs on the first call only; later calls keep reading the same
        // cursor.
        if (!isFirst) {
            cur = cr.query(ContactsContract.Contacts.CONTENT_URI,
                    null, null, null, ContactsContract.Contacts.DISPLAY_NAME + " ASC");
            isFirst = true;
        }


        int startInt = Integer.parseInt(start);
        int limitInt = Integer.parseInt(limit);
        // An empty contacts table skips reading and leaves refreshlist empty, so onPostExecute
        // shows the no-data label and the end toast.
        if (cur.getCount() > 0) {
            // Stops after limit minus start rows or when the cursor runs out; for 0 and 30 that is
            // at most 30 contacts.
            while (startInt < limitInt && cur.moveToNext()) {
                String id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));
                // Only contacts flagged as having a number are queried for phone rows, but the
                // count still advances for the others, so they use up a slot of the page.
                if (Integer.parseInt(cur.getString(
                        cur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {
                    // Each phone row of a contact becomes its own Phonebook entry, so a contact
                    // with two numbers yields two rows with the same name.
                    Cursor pCur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                            new String[]{id}, null);
                    while (pCur.moveToNext()) {

                        String name = pCur.getString(pCur.getColumnIndex("display_name_alt"));
                        String phoneNo = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                        String firstname = "";
                        String lastname="";

                        // alternative display name is "Last, First"; without a comma the whole name is the first name
                        if (name != null && name.length() > 0){
                            if (name.contains(",")){
                                String[] nameSplit = name.split(",");
                                // Example: "Smith, John" splits into "Smith" and " John", giving
                                // last name Smith and first name John after the trims below; parts
                                // after a second comma are dropped.
                                firstname = nameSplit[1] != null && nameSplit[1].length() > 0 ? nameSplit[1] : "";
                                lastname = nameSplit[0] != null && nameSplit[0].length() > 0 ? nameSplit[0] : "";
                            } else {
                                firstname = name;
                            }
                        }

                        // Parentheses, whitespace and hyphens are removed, so "(02) 9876-5432"
                        // becomes "0298765432"; a plus sign is kept for the prefix checks in
                        // callAddress.
                        phoneNo = phoneNo.replaceAll("[()\\s-]+", "");
                        Phonebook phonebook = new Phonebook();
                        phonebook.setName(firstname.trim());
                        phonebook.setLastname(lastname.trim());
                        phonebook.setMobileNumber(phoneNo);
                        refreshlist.add(phonebook);
                    }
                    pCur.close();
                }
                startInt++;
            }

        }
        try{

            if (refreshlist.size() > 0) {

                for (int i = 0; i < refreshlist.size(); i++) {
                    Phonebook phonebook = refreshlist.get(i);
                    String mobile = phonebook.getMobileNumber();

                    // skip numbers already added
                    if (phonenumber1.contains(mobile)) {

                    } else {
                        // Recording the number before adding the entry makes a later row with the
                        // same number, in this page or any following one, get dropped.
                        phonenumber1 = phonenumber1 + " ~ " + mobile;
                        fullList22.add(phonebook);
                    }
                }
            }
         }catch (Exception ex){
            // The catch covers only this merge loop; an exception stops the remaining rows of the
            // page from being added, but the method still returns normally and onPostExecute runs.
            ex.printStackTrace();
        }
    }


    private void callAddress(List<Phonebook> list) {

        // The Yes action builds and posts the request; the No action does nothing, so the
        // selection stays as it was.
        MessageDialog.showAlertMessage(activity, "The selected people will be added to your APP contact list and SMS will be sent to these contact numbers. Do you want to proceed ?", "Yes", "No", view -> {

            String residentid = localStorage.getString("id", "");
            // For user types 6, 10 and 35 the family_id value is sent as ResidentID instead of id.
            if (MyApplication.getInstance().user.userType == 6 ||
                    MyApplication.getInstance().user.userType == 10 ||
                    MyApplication.getInstance().user.userType == 35) {
                residentid = localStorage.getString("family_id", "");
            }


            JSONArray jsonArray = new JSONArray();

            String cc;

            for (int i = 0; i < list.size(); i++) {

                cc = "";
                Phonebook phonebookModel = list.get(i);
                String ph_number = "";
                // Country prefixes are only looked at for numbers longer than 10 characters;
                // shorter ones go out as stored, with an empty CountryCode.
                if (phonebookModel.getMobileNumber().length() > 10) {
                    // Example: "+919876543210" gives PhoneNumber "9876543210" and CountryCode
                    // "91"; the next check does not match because that text starts with a plus
                    // sign.
                    if (phonebookModel.getMobileNumber().startsWith("+91") && phonebookModel.getMobileNumber().trim().contains("+91")) {
                        ph_number = phonebookModel.getMobileNumber().replace("+91", "");
                        cc = "91";
                    }

                    if (phonebookModel.getMobileNumber().startsWith("91") && phonebookModel.getMobileNumber().trim().contains("91")) {
                        // Example: "919876543210" loses its first two characters, giving
                        // "9876543210".
                        ph_number = phonebookModel.getMobileNumber().substring(2);
                        cc = "91";
                    }

                    // The checks run in order and a later match overwrites an earlier one;
                    // "+61412345678" gives "412345678" and CountryCode "61".
                    if (phonebookModel.getMobileNumber().startsWith("+61") && phonebookModel.getMobileNumber().trim().contains("+61")) {
                        ph_number = phonebookModel.getMobileNumber().replace("+61", "");
                        cc = "61";
                    }
                }



                // When no prefix was stripped, the whole trimmed number is sent.
                if (ph_number.length() == 0) {
                    ph_number = phonebookModel.getMobileNumber().trim();
                }

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("ResidentID", residentid);
                    jsonObject.put("PhoneNumber", ph_number);
                    jsonObject.put("CountryCode", cc);
                    // UserType is fixed at 6 for every entry, whatever the user's own type.
                    jsonObject.put("UserType", 6);
                    jsonObject.put("FirstName", phonebookModel.getName());
                    jsonObject.put("LastName", phonebookModel.getLastname());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    // Entries keep the order of listSorted, which is the order the rows were
                    // ticked.
                    jsonArray.put(i, jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            avLoadingIndicatorView.setVisibility(View.VISIBLE);
            // WSUtils.MEDIA_TYPE sets the body's content type, and all selected contacts go in one
            // request.
            RequestBody body =
                    RequestBody.create(
                            WSUtils.MEDIA_TYPE, jsonArray.toString());
            InitiateContacts(body);
        }, view -> {
        }, true);
    }


    private void InitiateContacts(RequestBody body) {

        Call<JsonElement> call = MyApplication.getWsClientListenerLocal().addPhoneBook(body);
        WSUtils wsUtils = new WSUtils();
        // Request code 161 ties the reply to the branch in successResponse; failures arrive
        // through the other three callbacks.
        wsUtils.requestForJsonObject(getActivity(), 161, call, this);
        // Also reports a CreateContact action for AddressBook through Common, with this fragment
        // as the listener.
        Common.CallUserActions("CreateContact","AddressBook", activity, this);

    }


    @Override
    public void successResponse(int requestCode, Object responseObject) {
        // Replies with other request codes are ignored here and leave the loading indicator as it
        // is.
        if (requestCode == 161) {
            avLoadingIndicatorView.setVisibility(View.GONE);
            JSONObject jsonObject = null;
            if (Common.isJSONValid(responseObject.toString())) {
                try {
                    jsonObject = new JSONObject(responseObject.toString());
                    // getInt and getString throw JSONException when a key is missing, and the
                    // catch below then toasts the raw response.
                    int error = jsonObject.getInt("error");
                    switch (error) {
                        case 0:
                            // Success closes this screen by popping the back stack, but only when
                            // the response text is non-empty.
                            if (jsonObject.getString("response") != null && jsonObject.getString("response").length() > 0) {
                                Common.showToast(activity, jsonObject.getString("response"));
                                activity.getSupportFragmentManager().popBackStack();
                            }
                            break;
                        case 1:
                            if (jsonObject.getString("errorMessage") != null && jsonObject.getString("errorMessage").length() > 0) {
                                Common.showToast(activity, jsonObject.getString("errorMessage"));
                            }
                            // The literal text "null" is skipped so that a JSON null does not
                            // appear as a toast.
                            if (jsonObject.getString("response") != null && jsonObject.getString("response").length() > 0 && !"null".equals(jsonObject.getString("response"))) {
                                Toast.makeText(activity, jsonObject.getString("response"), Toast.LENGTH_SHORT).show();
                            }
                            break;
                        default:
                            Common.showToast(activity, responseObject.toString());
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Common.showToast(activity, responseObject.toString());
                }
            } else {
                // The regex matches a double-quote character, so a bare quoted string reply is
                // shown without its quotes.
                String response = responseObject.toString().replaceAll("\\\"", "");
                Common.showToast(activity, response);
            }
        }
    }

    @Override
    public void unSuccessResponse(int requestCode, Object errorObject) {
        // Unlike successResponse, this and the two callbacks below hide the indicator for any
        // request code.
        avLoadingIndicatorView.setVisibility(View.GONE);
        Common.showToast(activity, errorObject.toString());
    }

    @Override
    public void errorResponse(int requestCode, String errorContent) {
        avLoadingIndicatorView.setVisibility(View.GONE);
        Common.showToast(activity, errorContent);
    }

    @Override
    public void noInternetConnection(int requestCode) {
        avLoadingIndicatorView.setVisibility(View.GONE);
        Common.showToast(activity, "No Internet Connection");
    }


    @Override
    public void onItemClick(View view, Phonebook obj, int position) {
        // The checkbox in the tapped row is toggled by hand here, and obj's check flag is set to
        // match it.
        CheckBox checkBox = view.findViewById(R.id.chckphone);
        if (!checkBox.isChecked()) {
            checkBox.setChecked(true);
            // A copy goes into listSorted rather than the row object itself.
            Phonebook selected = new Phonebook();
            selected.setName(obj.getName());
            selected.setLastname(obj.getLastname());
            selected.setMobileNumber(obj.getMobileNumber());
            obj.setCheck(true);
            listSorted.add(selected);
        } else {
            checkBox.setChecked(false);
            obj.setCheck(false);

            // Only the first selected entry with the same mobile number is removed, so contacts
            // that share a number are treated as one selection here.
            for (int i = 0; i < listSorted.size(); i++) {
                Phonebook remove = listSorted.get(i);
                if (obj.getMobileNumber().contentEquals(remove.getMobileNumber())) {
                    listSorted.remove(i);
                    break;
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // BaseFragment's onClick runs before the selection is checked.
        super.onClick(view);

        if (listSorted != null && listSorted.size() > 0) {


            callAddress(listSorted);

        } else {
            Common.showToast(activity, "Please select any one contact");
        }

    }

    public void hideKeyboard() {
        // The root view's window token is used, so the keyboard closes whichever view has focus.
        InputMethodManager inputManager = (InputMethodManager) activity
                .getSystemService(activity.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(activity.getWindow()
                .getDecorView().getRootView().getWindowToken(), 0);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1007 matches the request made in onActivityCreated and the repeat request below.
        if (requestCode == 1007) {
            for (int permCount = 0; permCount < permissions.length; permCount++) {
                String permToCheck = permissions[permCount];
                // grantResults is read at the same index as permissions, since the two arrays run
                // in parallel.
                int grantResult = grantResults[permCount];

                // Every granted entry in the result starts its own load from row 0. A denied
                // entry asks for both permissions again, unless the user chose not to be asked.
                if (permToCheck.equals(Manifest.permission.READ_CONTACTS) || permToCheck.equals(Manifest.permission.WRITE_CONTACTS)) {
                    if (grantResult == PackageManager.PERMISSION_GRANTED) {
                        new AsynckContacts().execute(String.valueOf(0), String.valueOf(total));
                    } else if (shouldShowRequestPermissionRationale(permToCheck)) {
                        requestPermissions(new String[]{
                                Manifest.permission.READ_CONTACTS,
                                Manifest.permission.WRITE_CONTACTS
                        }, 1007);
                    }
                }

            }
        }
    }
}
