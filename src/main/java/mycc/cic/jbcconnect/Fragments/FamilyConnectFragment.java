/*
 * Shows a resident's address book as a two-column grid and opens a video call to a chosen contact.
 * onCreateView reads id, firstname and room from the arguments, sets the header and page title,
 * attaches an empty addressAdapter, and requests the address book through WSUtils with api id 130.
 * successResponse routes that id to parseContacts, which parses a JSON array into AddressBook
 * entries, sorts them and fills the adapter, or shows "No family members exists". parseContacts
 * and the three failure callbacks hide the loading indicator. Tapping a contact's button replaces
 * this fragment with OpenVideoFragment_demo, carrying the contact's id, image, site id and shown
 * name.
 */
package mycc.cic.jbcconnect.Fragments;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mycc.cic.jbcconnect.AuthWebApi.IParserListener;
import mycc.cic.jbcconnect.AuthWebApi.WSUtils;
import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.Models.AddressBook;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.databinding.ActivityResidentBriefBinding;
import mycc.cic.jbcconnect.databinding.ItemFamilyBinding;
import mycc.cic.jbcconnect.utils.Common;
import mycc.cic.jbcconnect.utils.LocalStorage;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;

public class FamilyConnectFragment extends BaseFragment implements IParserListener {
    private String TAG = MainActivity.class.getSimpleName();
    private ProgressDialog progressBar;
    RecyclerView recyclerView;
    View view;
    Bundle bundle;
    ActivityResidentBriefBinding binding;
    addressAdapter adapter;
    WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.inflate(inflater, R.layout.activity_resident_brief, container, false);
        recyclerView = binding.listResidentBrief;

        // The arguments must carry "id" (the book to load), "firstname" and "room"; the bundle is
        // read before the null check below.
        bundle = getArguments();
        String id = bundle.getString("id");
        binding.txtResname.setText(bundle.getString("firstname"));
        binding.txtResroom.setText("Room No : "+bundle.getString("room"));


        if (bundle != null) {
            // A missing or empty page title in the arguments falls back to "Call Family".
            if (bundle.getString(getString(R.string.str_page_title)) != null && bundle.getString(getString(R.string.str_page_title)).length() > 0) {
                MainActivity.textViewHome.setText(bundle.getString(getString(R.string.str_page_title)));
            } else {
                MainActivity.textViewHome.setText("Call Family");
            }
        }

        binding.avicustomers.setIndicatorColor(Color.parseColor(MyApplication.localStorage.getString("theme", "")));
        binding.avicustomers.show();
        // The adapter is attached while still empty, so parseContacts only has to fill it when the
        // response arrives.
        adapter = new addressAdapter();
        recyclerView.setLayoutManager(new GridLayoutManager(activity,
                2));
        recyclerView.setAdapter(adapter);

        // The id 130 given here is the one successResponse matches to route the reply to
        // parseContacts.
        Call<JsonElement> addressBookresponcecall = MyApplication.getWsClientListenerLocal().getAddressBook(id);
        WSUtils mWsUtils = new WSUtils();
        mWsUtils.requestForJsonObject(getActivity(), 130, addressBookresponcecall, this);
        return binding.getRoot();
    }

    @Override
    public void successResponse(int apiID, Object response) {
        switch (apiID) {
            case 130:
                // The response's string form is expected to be JSON array text.
                parseContacts(response.toString());
                break;

            default:
                break;

        }
    }

    @Override
    public void unSuccessResponse(int apiID, Object response) {
        binding.avicustomers.hide();
    }



    private void parseContacts(String response) {
        List<AddressBook> data = new ArrayList<>();

        try {
            // On a JSONException, data stays an empty list, so the method falls through to the
            // no-members text.
            JSONArray jsonArray = new JSONArray(response);
            Type listType = new TypeToken<ArrayList<AddressBook>>() {
            }.getType();
            data = new Gson().fromJson(jsonArray.toString(), listType);

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        if (data.size() > 0) {

            List sortedList = data;
            // sortedList is the same object as data, so sorting by AddressBook's natural ordering
            // also reorders the list passed to addAll.
            Collections.sort(sortedList);
            adapter.addAll(data);
        } else {
            recyclerView.setVisibility(View.GONE);
            Common.ShowErrorText(getContext(), "No family members exists", binding.laymaintile);
        }

        binding.avicustomers.hide();
    }


    @Override
    public void errorResponse(int apiID, String errorMessage) {
        binding.avicustomers.hide();
    }

    @Override
    public void noInternetConnection(int apiId) {
        binding.avicustomers.hide();
    }


    public class addressAdapter extends RecyclerView.Adapter<addressAdapter.MyViewHolder> {
        private List<AddressBook> addressBooks = new ArrayList<>();
        MyViewHolder myViewHolder;

        /**
         * Clears before adding, so each load replaces the previous entries; notifyDataSetChanged
         * then rebinds every visible tile.
         */
        public void addAll(List<AddressBook> augustAndLastListMemberList) {
            addressBooks.clear();
            addressBooks.addAll(augustAndLastListMemberList);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_family, parent, false);
            Common.customView(itemView, MyApplication.getInstance().user.tilegradientcolorstart, MyApplication.getInstance().user.tilegradientcolorend, MyApplication.getInstance().user.tilecorner);
            myViewHolder = new MyViewHolder(itemView);
            // The shared item_family layout has a room line, which this list hides on every
            // created holder.
            myViewHolder.itemFamilyBinding.imgfmroom.setVisibility(View.GONE);
            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull addressAdapter.MyViewHolder holder, int position) {
            AddressBook addressBook = addressBooks.get(position);
            // Image URLs are forced to https, and ic_address_book_member is shown while loading
            // and when loading fails.
            Glide.with(getActivity()).load(addressBook.imgURL.replace("http://", "https://")).asBitmap().placeholder(R.mipmap.ic_address_book_member).error(R.mipmap.ic_address_book_member).fitCenter().into(holder.itemFamilyBinding.imgfmpic);
            String username = addressBook.firstName;
            // A non-empty last name is joined with a space, e.g. "Ann" and "Lee" give "Ann Lee";
            // otherwise the first name is shown alone.
            if (addressBook.lastName != null && addressBook.lastName.length() > 0) {
                username = addressBook.firstName + " " + addressBook.lastName;
            }
            holder.itemFamilyBinding.imgfmname.setText(username);
        }

        @Override
        public int getItemCount() {
            return addressBooks.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private ItemFamilyBinding itemFamilyBinding = DataBindingUtil.bind(itemView);
            LocalStorage localStorage;

            public MyViewHolder(View itemView) {
                super(itemView);
                itemFamilyBinding.txtDetails.setOnClickListener(this);
                localStorage = LocalStorage.getInstance(itemView.getContext());
                // Staff (user types 2 and 7) get the staff button background and a "Call" label.
                // This comes before the theme tint, so the tint applies to the staff drawable.
                if (MyApplication.getInstance().user.userType == 2 || MyApplication.getInstance().user.userType == 7) {
                    itemFamilyBinding.txtDetails.setBackgroundResource(R.drawable.bg_curved_staff);
                    itemFamilyBinding.txtDetails.setText("Call");
                }
                if (localStorage.getString("theme", "") != null && localStorage.getString("theme", "").length() > 0)
                    itemFamilyBinding.txtDetails.getBackground().setColorFilter(Color.parseColor(localStorage.getString("theme", "")), PorterDuff.Mode.SRC_ATOP);

            }

            @Override
            public void onClick(View view) {
                int position = getAdapterPosition();
                // Returns while the holder has no adapter position, avoiding a get(-1).
                if (position == RecyclerView.NO_POSITION) return;
                AddressBook AddressBook = addressBooks.get(position);

                int i = view.getId();
                if (i == R.id.txt_details) {
                    Bundle bundle = new Bundle();
                    bundle.putString(getString(R.string.str_tag), "Family");
                    bundle.putString("mode", "videocall");
                    bundle.putString("calltoid", AddressBook.id);
                    bundle.putString("callerimage", AddressBook.imgURL);
                    // siteId is converted to a String to match the other bundle values; callername
                    // is taken from the shown text, so it is the joined first and last name.
                    bundle.putString("siteId", String.valueOf(AddressBook.siteId));
                    bundle.putString("callername", itemFamilyBinding.imgfmname.getText().toString());
                    replaceFragment(new OpenVideoFragment_demo(), true, false, false, bundle);
                }

            }
        }
    }

    /**
     * Reports zero items, so a RecyclerView using it never asks it to create or bind a holder.
     */
    private class StaffCall extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        }

        @Override
        public int getItemCount() {
            return 0;
        }
    }


}
