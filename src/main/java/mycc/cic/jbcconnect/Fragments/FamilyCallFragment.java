/*
 * Shows a two-column grid of family contacts fetched from an address-book endpoint and lets the
 * user start a video call to one of them. onCreateView inflates the layout, tints the loading
 * indicator and calls VolleyFamilyList. That method builds the URL from the "id" argument for user
 * types 2 and 7, or from the stored family or user id otherwise, then fills FamilyCalladapter from
 * the response's "tiles" array or shows an error text. Tapping an item's Call button logs a call
 * record through Callrecords, then replaces the current fragment with OpenVideoFragment_demo,
 * passing the callee's tag, icon and name.
 */
package mycc.cic.jbcconnect.Fragments;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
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
import mycc.cic.jbcconnect.Models.Family;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.databinding.FragmentFamilyCallBinding;
import mycc.cic.jbcconnect.databinding.ItemFamilyBinding;
import mycc.cic.jbcconnect.utils.Common;
import mycc.cic.jbcconnect.utils.LocalStorage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Implements IParserListener so it can be handed to WSUtils as the callback for the call-record
 * request; the four callbacks below have empty bodies, so that request's outcome is not acted on.
 */
public class FamilyCallFragment extends BaseFragment implements IParserListener {
    View view;
    FragmentFamilyCallBinding binding;
    List<Family> familyList;
    LocalStorage localStorage;
    /**
     * Tile size in dp chosen by ChangeDimensions; both stay 0 until it runs.
     */
    public int strWidth = 0, strHeight = 0;
    /**
     * Stays empty unless the arguments carry a non-empty "Residentname"; it is appended to the
     * callee name in staff call records.
     */
    String Residentname = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        localStorage = LocalStorage.getInstance(getContext());
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_family_call, null, false);
        view = binding.getRoot();
        binding.avicustomers.setIndicatorColor(Color.parseColor(MyApplication.getInstance().user.ThemeColor));
        VolleyFamilyList();
        // getArguments() is dereferenced without a null check, so this fragment expects to be
        // created with arguments that hold the page title under the key from
        // R.string.str_page_title.
        MainActivity.textViewHome.setText(getArguments().getString(getString(R.string.str_page_title)));
        return view;
    }


    //Load the family list from WebService
    private void VolleyFamilyList() {

        if (getArguments() != null && getArguments().containsKey("Residentname")) {
            if (getArguments().getString("Residentname") != null && getArguments().getString("Residentname").length() > 0) {
                Residentname = getArguments().getString("Residentname");
            }
        }
        // A new queue is created for each load and stopped in both listeners once the single
        // response or error arrives.
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        String url = "";
        // User types 2 and 7 (staff, per the notes in onClick) load the address book of the
        // resident whose id came in the arguments; without a non-empty "id" argument the url stays
        // "".
        if (localStorage.getInt("userType", 0) == 2 || localStorage.getInt("userType", 0) == 7) {
            if (getArguments() != null && getArguments().containsKey("id")) {
                if (getArguments().getString("id") != null && getArguments().getString("id").length() > 0) {
                    String guidValue = getArguments().getString("id");
                    url = String.format(MyApplication.getInstance().url_addressbook, guidValue);
                }
            }
        } else {
            String guidValue = "";
            // Other users load their linked family's book: a non-empty stored family_id wins,
            // otherwise their own stored id is used.
            if (localStorage.getString("family_id", "") != null && localStorage.getString("family_id", "").length() > 0) {
                guidValue = localStorage.getString("family_id", "");
            } else {
                guidValue = localStorage.getString("id", "");

            }
            url = String.format(MyApplication.getInstance().url_addressbook, guidValue);
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The queue is stopped and the indicator hidden before the attachment check, so
                // both happen even if the fragment has gone.
                requestQueue.stop();
                binding.avicustomers.setVisibility(View.GONE);
                // The response can arrive after the fragment is detached; getString and getContext
                // below need an attached fragment.
                if (getActivity() == null) return;
                try {
                    // A response without "tiles", or one that fails to parse, shows the
                    // login-required text; an empty tiles array or an empty list after filtering
                    // shows the no-family text instead.
                    if (response.has("tiles")) {
                        JSONArray jsonArray = response.getJSONArray("tiles");
                        if (jsonArray.length() > 0) {
                            Type listType = new TypeToken<ArrayList<Family>>() {
                            }.getType();
                            familyList = new Gson().fromJson(jsonArray.toString(), listType);
                            // Drops any tile whose tag equals the signed-in user's id, so the user
                            // is not offered a call to themselves.
                            for (int i = 0; i < familyList.size(); i++) {
                                if (familyList.get(i).tag.contentEquals(MyApplication.getInstance().user.id)) {
                                    familyList.remove(i);
                                }
                            }
                            if (familyList.size() > 0) {
                                // The raw List lets Collections.sort use Family's natural
                                // ordering; it is the same object as familyList, and sorting
                                // happens before addAll copies it, so the adapter receives the
                                // sorted order.
                                List sortedList = familyList;
                                FamilyCalladapter eventsAdapter = new FamilyCalladapter();
                                binding.rvFamily.setLayoutManager(new GridLayoutManager(activity,
                                        2));
                                binding.rvFamily.setAdapter(eventsAdapter);
                                Collections.sort(sortedList);
                                eventsAdapter.addAll(sortedList);

                            } else {
                                binding.rvFamily.setVisibility(View.GONE);
                                Common.ShowErrorText(getContext(), getString(R.string.toast_no_family), binding.layfamilyerror);
                            }
                        } else {
                            binding.rvFamily.setVisibility(View.GONE);
                            Common.ShowErrorText(getContext(), getString(R.string.toast_no_family), binding.layfamilyerror);
                        }
                    } else {
                        binding.rvFamily.setVisibility(View.GONE);
                        Common.ShowErrorText(getContext(), getString(R.string.str_reqlogin), binding.layfamilyerror);
                    }
                } catch (JSONException e) {
                    binding.rvFamily.setVisibility(View.GONE);
                    Common.ShowErrorText(getContext(), getString(R.string.str_reqlogin), binding.layfamilyerror);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requestQueue.stop();
                binding.avicustomers.setVisibility(View.GONE);
                if (getActivity() == null) return;
                binding.rvFamily.setVisibility(View.GONE);
                Common.ShowErrorText(getContext(), getString(R.string.str_reqlogin), binding.layfamilyerror);
            }
        });

        // A 0 ms initial timeout, one retry and a backoff multiplier of 1.0.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
        requestQueue.add(jsonObjectRequest);
    }


    //Picks the tile dimensions from the smaller screen side in dp
    private void ChangeDimensions() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        float dens = displayMetrics.density;

        float wi = width / dens;
        float hi = height / dens;

        float min = Math.min(wi, hi);
        // Any smaller side above 400 dp gives 500x700; above 350 up to 400 gives 330x400; 350 or
        // less gives 230x280.
        if (min > 720 || min > 600 || min > 400) {
            strWidth = 500;
            strHeight = 700;
        } else if (min > 350) {
            strWidth = 330;
            strHeight = 400;
        } else {
            strWidth = 230;
            strHeight = 280;
        }
    }


    //Adapter for the List
    private class FamilyCalladapter extends RecyclerView.Adapter<FamilyCalladapter.MyViewHolder> {

        /**
         * Holds the adapter's own copy; addAll clears it first, so a later load replaces rather
         * than appends.
         */
        List<Family> familyListAdap = new ArrayList<>();
        MyViewHolder viewHolder;

        public void addAll(List<Family> Familylist) {
            familyListAdap.clear();
            familyListAdap.addAll(Familylist);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public FamilyCalladapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_family, parent, false);
            // The tile gradient and corner come from the signed-in user's theme and are applied
            // once per created holder, not on each bind.
            Common.customView(itemView, MyApplication.getInstance().user.tilegradientcolorstart, MyApplication.getInstance().user.tilegradientcolorend, MyApplication.getInstance().user.tilecorner);
            viewHolder = new FamilyCalladapter.MyViewHolder(itemView);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull FamilyCalladapter.MyViewHolder holder, int position) {
            Family family = familyListAdap.get(position);

            // Icon URLs are forced to https before loading; ic_user is shown while loading and
            // when loading fails.
            Glide.with(activity).load(family.icon.replace("http://", "https://")).asBitmap().placeholder(R.drawable.ic_user).error(R.drawable.ic_user).fitCenter().into(holder.itemFamilyBinding.imgfmpic);
            if (family.name != null && family.name.length() > 0) {
                // "()" marks an empty bracket and is removed outright, e.g. "Ann ()" shows as "Ann
                // ". Otherwise the text is split at "(" and the bracketed part moves to a second
                // line: "Ann (Daughter)" becomes "Ann " and "(Daughter)". Only the first two split
                // parts are used, so "A (b) (c)" shows "A " and "(b) ".
                if (family.name.contains("()")) {
                    String name = family.name.replaceAll("\\(\\)", "");
                    holder.itemFamilyBinding.imgfmname.setText(name);
                } else {
                    String[] name1 = family.name.split("\\(");
                    if (name1.length > 1) {
                        String samfirstname = name1[0];
                        String samlastname = name1[1];
                        String firstname = samfirstname + "\n" + "(" + samlastname;
                        holder.itemFamilyBinding.imgfmname.setText(firstname);
                    } else {
                        holder.itemFamilyBinding.imgfmname.setText(family.name);
                    }
                }
            } else {
                // A null or empty name shows "Untitled".
                holder.itemFamilyBinding.imgfmname.setText("Untitled");
            }
        }

        @Override
        public int getItemCount() {
            return familyListAdap.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            /**
             * The field initializer runs after super(itemView), so itemView is already set when
             * the item layout is bound here.
             */
            private ItemFamilyBinding itemFamilyBinding = DataBindingUtil.bind(itemView);

            public MyViewHolder(View itemView) {
                super(itemView);
                itemFamilyBinding.txtDetails.setText("Call");
                itemFamilyBinding.txtDetails.setOnClickListener(this);
                // A stored theme colour tints the button background; SRC_ATOP keeps the drawable's
                // shape and alpha but replaces its colour.
                if (localStorage.getString("theme", "") != null && localStorage.getString("theme", "").length() > 0)
                    itemFamilyBinding.txtDetails.getBackground().setColorFilter(Color.parseColor(localStorage.getString("theme", "")), PorterDuff.Mode.SRC_ATOP);
            }

            @Override
            public void onClick(View view) {
                int position = getAdapterPosition();
                // The holder may have no position while its item is being removed or laid out;
                // returning here avoids indexing the list with -1.
                if (position == RecyclerView.NO_POSITION) return;
                Family family = familyListAdap.get(position);

                int i = view.getId();
                if (i == R.id.txt_details) {
                    // Without connectivity, the code only shows a toast: no call record is sent
                    // and no navigation happens.
                    if (!Common.checkInternetConnection(activity)) {
                        Toast.makeText(activity, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    } else {
                        // User types outside the three groups below keep the current page title as
                        // the record type.
                        String recordType = MainActivity.textViewHome.getText().toString();
                        String familyName = family.name;
                        //class 2 and 7 are staffs
                        //class 5 is Resident
                        //class 6, 10 and 35 are family
                        if (localStorage.getInt("userType", 0) == 5) {
                            recordType = "Resident to Family";
                        } else if (localStorage.getInt("userType", 0) == 6 || localStorage.getInt("userType", 0) == 10 || localStorage.getInt("userType", 0) == 35) {
                            recordType = "Family to Family";
                        } else if (localStorage.getInt("userType", 0) == 2 || localStorage.getInt("userType", 0) == 7) {
                            // Staff records name both parties, e.g. "Ann (Daughter)" and resident
                            // "Bob" give "Ann (Daughter) of Bob"; an empty bracket is then
                            // removed, so "Ann () of Bob" becomes "Ann  of Bob".
                            familyName = familyName + " of " + Residentname;
                            if (familyName.contains("()")) {
                                String userName = familyName.replaceAll("\\(\\)", "");
                                familyName = userName;
                            }
                            recordType = "Staff to Family";
                        }
                        // The log request is sent before navigating, and navigation does not wait
                        // for its result.
                        Callrecords(recordType, familyName);
                        ((BitmapDrawable) viewHolder.itemFamilyBinding.imgfmpic.getDrawable()).getBitmap();
                        Bundle bundle = new Bundle();
                        bundle.putString(getString(R.string.str_tag), "Family");
                        bundle.putString("mode", "videocall");
                        bundle.putString("calltoid", family.tag);
                        bundle.putString("callerimage", family.icon);
                        bundle.putString("callername", family.name);
                        replaceFragment(new OpenVideoFragment_demo(), true, false, false, bundle);
                    }
                }
            }
        }
    }

    //Call Records log
    private void Callrecords(String Fromname, String Toname) {
        // Sends an empty first argument, the stored user id, the record type, a message such as
        // "Ann Lee Calling Bob" built from the stored first and last name, and the stored siteId.
        Call<JsonElement> transResponseCall = MyApplication.getWsClientListenerLocal().submitAction("", localStorage.getString("id", ""), Fromname, localStorage.getString("firstName", "") + " " + localStorage.getString("lastName", "") + " Calling " + Toname, localStorage.getString("siteId", ""));
        WSUtils mWsUtils = new WSUtils();
        // 127 is the api id passed back to this fragment's IParserListener callbacks.
        mWsUtils.requestForJsonObject(getActivity(), 127, transResponseCall, this);
    }

    /**
     * Does nothing; the call proceeds whatever the logging result is.
     */
    @Override
    public void successResponse(int apiID, Object response) {

    }

    @Override
    public void unSuccessResponse(int apiID, Object response) {

    }

    @Override
    public void errorResponse(int apiID, String errorMessage) {

    }


    @Override
    public void noInternetConnection(int apiId) {

    }
}
