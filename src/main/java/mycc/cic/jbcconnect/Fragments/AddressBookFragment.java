/*
 * Shows the signed-in user's address book as a two-column grid of tiles, with a button to invite a
 * contact and a details button on each tile. onCreateView inflates the layout, and initViews
 * starts request 130 through WSUtils. The result comes back to this fragment through the
 * IParserListener callbacks. successResponse parses the JSON array, drops the user's own entry and
 * hands the rest to the inner adapter; it also keeps the raw text so the invite button can pass it
 * on. Failed, error and offline callbacks hide the spinner, show a toast and pop this screen off
 * the back stack.
 */
package mycc.cic.jbcconnect.Fragments;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import mycc.cic.jbcconnect.AuthWebApi.IParserListener;
import mycc.cic.jbcconnect.AuthWebApi.WSUtils;
import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.Models.AddressBook;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.databinding.FragmentTilesBinding;
import mycc.cic.jbcconnect.databinding.ItemFamilyBinding;
import mycc.cic.jbcconnect.utils.Common;

import retrofit2.Call;

public class AddressBookFragment extends BaseFragment implements View.OnClickListener, IParserListener {


    private FragmentTilesBinding bindingTiles;
    /**
     * Raw JSON of the last successful request 130, or null until one arrives; callAddContact
     * forwards it under "resp" either way.
     */
    String Strresponse;

    public AddressBookFragment() {
    }

    @Override
    public void onStart() {
        super.onStart();
        // The title is the "pagetitle" argument when it is present and non-empty. Otherwise, or
        // when there are no arguments at all, the family-members string is used.
        if (this.getArguments() !=null) {
            if (this.getArguments().getString("pagetitle") != null && this.getArguments().getString("pagetitle").length()>0) {
                    MainActivity.textViewHome.setText(this.getArguments().getString("pagetitle"));
            }else {
                MainActivity.textViewHome.setText(R.string.familymembers);
            }
        }else{

            MainActivity.textViewHome.setText(R.string.familymembers);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        bindingTiles = DataBindingUtil.inflate(inflater, R.layout.fragment_tiles, null, false);
        // initViews must run after inflation because it reads and styles the binding's views.
        initViews();
        return bindingTiles.getRoot();
    }
    private void initViews() {

        bindingTiles.btnAddtiles.setText("Invite Contact");
        bindingTiles.btnAddtiles.setOnClickListener(this);
        // Color.parseColor throws IllegalArgumentException on text it cannot parse, so the user's
        // ThemeColor must be a valid color string such as "#RRGGBB".
        bindingTiles.btnAddtiles.getBackground().setColorFilter(Color.parseColor(MyApplication.getInstance().user.ThemeColor), PorterDuff.Mode.SRC_ATOP);
        bindingTiles.aviaddress.setIndicatorColor(Color.parseColor(MyApplication.getInstance().user.ThemeColor));

        // The spinner stays visible until one of the response callbacks hides it.
        bindingTiles.aviaddress.show();
        Call<JsonElement> call;
        // These user types load the address book of their family instead of their own
        if (MyApplication.getInstance().user.userType == 6 || MyApplication.getInstance().user.userType == 10 || MyApplication.getInstance().user.userType == 35) {
            call = MyApplication.getWsClientListenerLocal().getAddressBook(MyApplication.getInstance().user.familyId);
        } else {
            call = MyApplication.getWsClientListenerLocal().getAddressBook(MyApplication.getInstance().user.id);

        }
        new WSUtils();
        // Request id 130 tags this call; successResponse parses only responses that carry that id.
        WSUtils.requestForJsonObject(getActivity(), 130, call, AddressBookFragment.this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        if (view.getId() == R.id.btn_addtiles) {
            callAddContact();
        }
    }

    /**
     * Navigate to Phone book Fragment
     */
    private void callAddContact() {
        Common.CallUserActions("Invite Contact", "AddressBook", activity, AddressBookFragment.this);
        Bundle bundle = new Bundle();
        bundle.putString("resp",Strresponse);
        final NewContactFragment newContactFragment = new NewContactFragment();
        newContactFragment.setArguments(bundle);
        // PhoneBookFragment gets the bundle holding the raw address-book JSON and is added to the
        // back stack (addToBackStack true, isHome false, addHeader false).
        replaceFragment(new PhoneBookFragment(), true, false, false, bundle);
    }

    @Override
    public void successResponse(int requestId, Object response) {
        // Hidden for every request id, before the id is checked.
        bindingTiles.aviaddress.hide();
        if (requestId == 130) {
            parseContacts(response.toString());
            Strresponse = response.toString();
        }
    }

    private void parseContacts(String jsonResponse) {
        List<AddressBook> addressBooks = new ArrayList<>();
        // Gson maps the response's top-level JSON array straight onto an AddressBook array.
        AddressBook[] contactsRequests = new Gson().fromJson(jsonResponse, AddressBook[].class);
        for (AddressBook addressBook: contactsRequests ) {
            // Entries whose id text equals the user's id are skipped, so the user never appears in
            // their own grid; for example, with user id "42", an entry with id "42" is dropped.
            if(!addressBook.id.contentEquals(MyApplication.getInstance().user.id)){
                addressBooks.add(addressBook);
            }
        }
        // A new adapter and a 2-column grid are set on each successful response. An empty filtered
        // list hides the grid and shows "No contacts available" in the main layout instead.
        if (addressBooks.size() > 0) {
            addressAdapter addressAdapter = new addressAdapter(addressBooks);
            bindingTiles.rcvDevicetiles.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            bindingTiles.rcvDevicetiles.setAdapter(addressAdapter);
        }
        else{
            bindingTiles.rcvDevicetiles.setVisibility(View.GONE);
            Common.ShowErrorText(getContext(),"No contacts available", bindingTiles.laymaintile);
        }
    }

    @Override
    public void unSuccessResponse(int requestId, Object response) {
        // Failures of REQ_REPORT_SUBMISSION return at once, leaving the spinner and screen as they
        // are. Any other failure toasts and immediately pops this fragment.
        if (requestId == WSUtils.REQ_REPORT_SUBMISSION) return;
        bindingTiles.aviaddress.hide();
        Toast.makeText(activity, R.string.str_reqlogin, Toast.LENGTH_SHORT).show();
        activity.getSupportFragmentManager().popBackStackImmediate();

    }

    @Override
    public void errorResponse(int requestId, String message) {
        if (requestId == WSUtils.REQ_REPORT_SUBMISSION) return;
        bindingTiles.aviaddress.hide();
        Toast.makeText(activity, R.string.str_reqlogin, Toast.LENGTH_SHORT).show();
        activity.getSupportFragmentManager().popBackStackImmediate();

    }

    @Override
    public void noInternetConnection(int requestId) {
        if (requestId == WSUtils.REQ_REPORT_SUBMISSION) return;
        bindingTiles.aviaddress.hide();
        Toast.makeText(activity, R.string.toast_no_connection, Toast.LENGTH_SHORT).show();
        activity.getSupportFragmentManager().popBackStackImmediate();
    }


    /**
     * Reports the contact-details action through Common.CallUserActions; a tile's details tap
     * calls it just before navigating.
     */
    private void contactDetails() {
        Common.CallUserActions("ContactDetails", "AddressBook", activity, AddressBookFragment.this);

    }


    /**
     * Adapts the filtered list built in parseContacts into item_family tiles; this code never
     * changes the list after construction.
     */
    private class addressAdapter extends RecyclerView.Adapter<addressAdapter.MyViewHolder> {

        private List<AddressBook> addressBooks;


        /**
         * Refers only to the most recently created holder.
         */
        MyViewHolder myViewHolder;

        public addressAdapter(List<AddressBook> addressBooks) {
            this.addressBooks = addressBooks;
        }

        @Override
        public addressAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_family, parent, false);
            // Each new tile gets the user's gradient start and end colors and corner setting
            // before a holder wraps it.
            Common.customView(itemView, MyApplication.getInstance().user.tilegradientcolorstart, MyApplication.getInstance().user.tilegradientcolorend, MyApplication.getInstance().user.tilecorner);
            myViewHolder = new addressAdapter.MyViewHolder(itemView);
            return myViewHolder;
        }



        @Override
        public void onBindViewHolder(addressAdapter.MyViewHolder holder, int position) {
            AddressBook addresses = addressBooks.get(position);
            if(addresses.imgURL!=null && addresses.imgURL.length()>0) {
                Glide.with(activity)
                        .load(addresses.imgURL.replace("http://",
                                "https://"))
                        .asBitmap()
                        .placeholder(R.mipmap.ic_address_book_member)
                        .error(R.mipmap.ic_address_book_member)
                        .fitCenter()
                        .into(holder.itemFamilyBinding.imgfmpic);
            } else {
                Glide.with(activity).load(R.mipmap.ic_address_book_member).asBitmap().into(holder.itemFamilyBinding.imgfmpic);
            }
            String name = "";
            // A first name counts only if it is non-null, non-empty and not the text "null" in any
            // letter case; otherwise the name starts as "N/A". A last name that passes the same
            // test is appended after a space, so "NULL" plus "Lee" gives "N/A Lee".
            if(addresses.firstName!=null && addresses.firstName.length()>0 && !addresses.firstName.toLowerCase().equals("null")){
                name = addresses.firstName;
            }else{
                name = "N/A";
            }
            if(addresses.lastName!=null && addresses.lastName.length()>0 && !addresses.lastName.toLowerCase().equals("null")){
                name += " "+addresses.lastName;
            }
            holder.itemFamilyBinding.imgfmname.setText(name);
            holder.itemFamilyBinding.txtDetails.getBackground().setColorFilter(Color.parseColor(MyApplication.getInstance().user.ThemeColor), PorterDuff.Mode.SRC_ATOP);
            // Both branches set the ribbon's visibility because holders are recycled; a row could
            // otherwise keep the next-of-kin ribbon of an earlier row.
            if(addresses.nextOfKin == false){
                holder.itemFamilyBinding.nokuserribbon.setVisibility(View.GONE);
            }
            else
            {
                holder.itemFamilyBinding.nokuserribbon.setVisibility(View.VISIBLE);
                holder.itemFamilyBinding.nokuserribbon.setRibbonFillColor(Color.parseColor("#BFE622"));


            }
        }

        public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private ItemFamilyBinding itemFamilyBinding;

            public MyViewHolder(View view) {
                super(view);
                // Only the details button gets this holder as its click listener, so taps
                // elsewhere on the tile do nothing.
                itemFamilyBinding = DataBindingUtil.bind(itemView);
                itemFamilyBinding.txtDetails.setOnClickListener(this);

            }


            @Override
            public void onClick(View v) {
                int pos = getAdapterPosition();
                // getAdapterPosition returns NO_POSITION while the holder is being removed or
                // rebound. Returning here avoids calling get(-1).
                if (pos == RecyclerView.NO_POSITION) return;
                AddressBook addressBook = addressBooks.get(pos);
                if (v.getId() == R.id.txt_details) {
                    contactDetails();
                    Bundle bundle = new Bundle();
                    Gson gson = new Gson();
                    // The tapped entry is turned back into JSON with Gson and sent to
                    // NewContactFragment under "ResDetails".
                    String ResDetails = gson.toJson(addressBook);
                    bundle.putString("ResDetails", ResDetails);
                    replaceFragment(new NewContactFragment(), true, false, false, bundle);
                }
            }
        }

        @Override
        public int getItemCount() {
            return addressBooks.size();
        }
    }
}
