/*
 * Shows the resident's interests as a two-column grid of tiles and opens the interest editor,
 * either empty or filled from a tapped tile. When the activity is created it themes the loading
 * indicator and floating button, shows the indicator and requests the family's interests with
 * request code 128. successResponse routes that code to parseInterests, which turns the JSON array
 * into Interests records for the inner adapter, or shows a "no interests" message when the array
 * is empty. The failure callbacks hide the indicator, show a toast and pop the back stack. Tapping
 * a tile packs its data into a NewInterest parcel for AddInterestsFragment.
 */
package mycc.cic.jbcconnect.Fragments;

import android.content.Context;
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
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.Arrays;
import java.util.List;

import mycc.cic.jbcconnect.AuthWebApi.IParserListener;
import mycc.cic.jbcconnect.AuthWebApi.WSUtils;
import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.Models.Interests;
import mycc.cic.jbcconnect.Models.NewInterest;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.databinding.FragmentTilesBinding;
import mycc.cic.jbcconnect.databinding.ItemTileBinding;
import mycc.cic.jbcconnect.utils.Common;

import retrofit2.Call;

public class TilesFragment extends BaseFragment implements IParserListener {
    /*=================================
     DECLARE ALL VIEWS
     =================================*/
    private FragmentTilesBinding bindingTiles;


    /*=================================
     CALL ON START
     =================================*/
    @Override
    public void onStart() {
        super.onStart();
        // The title is read from the arguments under the key held in the str_page_title string
        // resource, so this fragment must be created with arguments set.
        String strTitle = getArguments().getString(getString(R.string.str_page_title));
        MainActivity.textViewHome.setText(strTitle);

    }


    /*=================================
     CREATE VIEWS
     =================================*/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent and attachToRoot false; the fragment container attaches the
        // returned root itself.
        bindingTiles = DataBindingUtil.inflate(inflater, R.layout.fragment_tiles, null, false);
        return bindingTiles.getRoot();
    }


    /*=================================
     ACTIVITY CREATED
     =================================*/
    @Override

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // ThemeColor must be a colour string that Color.parseColor accepts, such as "#RRGGBB", or
        // parseColor throws IllegalArgumentException.
        bindingTiles.aviaddress.setIndicatorColor(Color.parseColor(MyApplication.getInstance().user.ThemeColor));
        // The layout's own add button is hidden and the floating action button below takes its
        // place.
        bindingTiles.btnAddtiles.setVisibility(View.GONE);
        bindingTiles.fabinterests.setVisibility(View.VISIBLE);
        bindingTiles.fabinterests.getBackground().setColorFilter(Color.parseColor(MyApplication.getInstance().user.ThemeColor), PorterDuff.Mode.SRC_ATOP);
        bindingTiles.fabinterests.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the "AddInterests" user action, then opens the editor with a null
                // bundle, which is the path for a new interest (tiles pass a bundle instead).
                callInterests("AddInterests");
                replaceFragment(new AddInterestsFragment(), true, false, false, null);
            }
        });


        // The indicator stays visible until one of the response callbacks hides it.
        bindingTiles.aviaddress.show();
        Call<JsonElement> residentInterests = MyApplication.getWsClientListenerLocal().getResidentInterests(MyApplication.getInstance().user.familyId);
        WSUtils wsu = new WSUtils();
        // Request code 128 is what successResponse matches to send the body to parseInterests;
        // this fragment receives the callbacks as the IParserListener.
        wsu.requestForJsonObject(getActivity(), 128, residentInterests, this);

    }

    @Override
    public void successResponse(int apiCode, Object response) {
        // Hidden for every success code, before the switch.
        bindingTiles.aviaddress.hide();
        switch (apiCode) {
            case 128:
                // Only code 128 is parsed; any other success code just hides the indicator.
                parseInterests(response.toString());
                break;
        }
    }

    private void parseInterests(String json_response) {
        Gson gson = new Gson();
        // The body must be a JSON array of Interests objects; a JSON object here makes Gson throw
        // a JsonSyntaxException.
        Interests[] resident = gson.fromJson(json_response, Interests[].class);
        if (resident.length > 0) {
            // Arrays.asList wraps the parsed array as a fixed-size list, which the adapter only
            // reads and indexes.
            tileAdapter adapter = new tileAdapter( getActivity(),Arrays.asList(resident));
            bindingTiles.rcvDevicetiles.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            bindingTiles.rcvDevicetiles.setAdapter(adapter);
        } else {
            // An empty array hides the grid and writes the message into the main tile layout
            // instead.
            bindingTiles.rcvDevicetiles.setVisibility(View.GONE);
            Common.ShowErrorText(getContext(), "No Interests Available", bindingTiles.laymaintile);
        }

    }

    @Override
    public void unSuccessResponse(int apiCode, Object response) {
        // Callbacks for REQ_REPORT_SUBMISSION return at once, so they neither hide the indicator
        // nor leave the screen.
        if (apiCode == WSUtils.REQ_REPORT_SUBMISSION) return;
        bindingTiles.aviaddress.hide();
        // The toast and back-stack pop need an attached activity, so a response arriving after the
        // fragment is detached is dropped here.
        if (getActivity() == null) {
            return;
        }
        Toast.makeText(activity, R.string.str_reqlogin, Toast.LENGTH_SHORT).show();
        getActivity().getSupportFragmentManager().popBackStackImmediate();
    }

    @Override
    public void errorResponse(int apiCode, String errorCode) {
        if (apiCode == WSUtils.REQ_REPORT_SUBMISSION) return;
        bindingTiles.aviaddress.hide();
        if (getActivity() == null) {
            return;
        }
        Toast.makeText(activity, R.string.str_reqlogin, Toast.LENGTH_SHORT).show();
        getActivity().getSupportFragmentManager().popBackStackImmediate();
    }

    @Override
    public void noInternetConnection(int apiCode) {
        if (apiCode == WSUtils.REQ_REPORT_SUBMISSION) return;
        bindingTiles.aviaddress.hide();
        // This callback shows the no-connection toast rather than the login message before leaving
        // the screen.
        Toast.makeText(activity, R.string.toast_no_connection, Toast.LENGTH_SHORT).show();
        getActivity().getSupportFragmentManager().popBackStackImmediate();
    }

    /**
     * Binds each Interests record to an item_tile view styled from the user's tile settings; the
     * view holder sizes each tile from the screen width.
     */
    private class tileAdapter extends RecyclerView.Adapter<tileAdapter.MyViewHolder> {

        private Context context;
        private List<Interests> productList;
        /**
         * Overwritten on every onCreateViewHolder call with the result of Common.conciergewidth.
         */
        String[] strmain;

        public tileAdapter(Context context,List<Interests> productList) {
            this.productList = productList;
            this.context=context;
        }

        @Override
        public tileAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent,
                                                           int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_tile, parent, false);
            // Each newly inflated tile gets the user's gradient start and end colours and corner
            // setting before it is wrapped in a holder.
            Common.customView(itemView,  MyApplication.getInstance().user.tilegradientcolorstart,  MyApplication.getInstance().user.tilegradientcolorend,  MyApplication.getInstance().user.tilecorner);
             strmain= Common.conciergewidth(String.valueOf(MyApplication.getInstance().button_width), String.valueOf(MyApplication.getInstance().button_height),MainActivity.parent);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final tileAdapter.MyViewHolder holder, int position) {
            Interests product = productList.get(position);

            if (product.imgURL != null) {
                // Rewrites an http image URL to https; the change is made on the Interests object
                // in the list, so later binds of the same position already see https.
                product.imgURL = product.imgURL.replace("http://", "https://");
            }

            // Glide shows app_family_icon while loading and on failure; both listener callbacks
            // only hide the holder's progress bar and return false, so Glide still puts the result
            // or error image into ivCategory itself.
            Glide.with(context).load(product.imgURL).placeholder(R.drawable.app_family_icon).error(R.drawable.app_family_icon).listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    holder.binding.progressbar.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    holder.binding.progressbar.setVisibility(View.GONE);
                    return false;
                }
            }).into(holder.binding.ivCategory);

            // The cancel icon is always hidden in this grid.
            holder.binding.ivCancel.setVisibility(View.GONE);
            // A null or empty name is shown as "Untitled".
            if (product.tileName != null && product.tileName.length() > 0)
                holder.binding.tvCategory.setText(product.tileName);
            else
                holder.binding.tvCategory.setText("Untitled");

            // btnfilter is checked against both the empty string and the literal text "null"; only
            // other values are parsed as a tint colour for the tile image.
            if (!MyApplication.getInstance().user.btnfilter.equals("") && !MyApplication.getInstance().user.btnfilter.equals("null")) {
                holder.binding.ivCategory.setColorFilter(Color.parseColor(MyApplication.getInstance().user.btnfilter), PorterDuff.Mode.SRC_ATOP);
            }

        }

        @Override
        public int getItemCount() {
            return productList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private ItemTileBinding binding;

            public MyViewHolder(View itemView) {
                super(itemView);
                // Attaches the generated ItemTileBinding to the view already inflated in
                // onCreateViewHolder.
                binding = DataBindingUtil.bind(itemView);
                binding.llCategory.setOnClickListener(MyViewHolder.this);
                //********* setting up height and width dynamically
                int height, width;
                // measure(0, 0) passes UNSPECIFIED specs, so getMeasuredHeight gives the label's
                // natural height before any layout pass.
                binding.tvCategory.measure(0, 0);       //must call measure!
                // Width and height use the same formula, so the frame is square: with SCREEN_WIDTH
                // 1080 px, dpToPx(5) = 15 px at 3x density and a 40 px label, both are 360 + 15 +
                // 40 = 415 px.
                width = (int) (Common.SCREEN_WIDTH / 3) + Common.dpToPx(5) + binding.tvCategory.getMeasuredHeight();
                height = (int) (Common.SCREEN_WIDTH / 3) + Common.dpToPx(5) + binding.tvCategory.getMeasuredHeight();

                binding.flCategory.getLayoutParams().width = width;
                binding.flCategory.getLayoutParams().height = height;

                // The image is a third of the screen minus 50 dp per side: at 1080 px and 3x
                // density that is 360 - 150 = 210 px square.
                binding.ivCategory.getLayoutParams().height = Common.SCREEN_WIDTH / 3 - Common.dpToPx(50);
                binding.ivCategory.getLayoutParams().width = Common.SCREEN_WIDTH / 3 - Common.dpToPx(50);
                binding.tvCategory.setTextColor(Color.parseColor(MyApplication.getInstance().user.ThemeColor));
            }

            @Override
            public void onClick(View view) {
                // The "ViewInterests" action is recorded before the position check, so it is sent
                // even for an ignored tap.
                callInterests("ViewInterests");
                int pos = getAdapterPosition();
                // NO_POSITION comes back when the item was removed or the data changed before
                // layout, so the tap is ignored rather than indexing the list.
                if (pos == RecyclerView.NO_POSITION) return;
                Interests product = productList.get(pos);
                // The boolean status is converted to the 1 or 0 flag that updateinterests takes.
                int isactive=0;
                if(product.status==true) {
                    isactive = 1;
                }
                Bundle bundle = new Bundle();
                NewInterest interestClass = new NewInterest();
                // siteId is stored as text and parsed here, so a non-numeric value throws
                // NumberFormatException; the tile id travels with the data, which the null-bundle
                // path for a new interest does not provide.
                interestClass.updateinterests(product.tileName, product.tileDescription, MyApplication.getInstance().user.familyId, Integer.parseInt(MyApplication.getInstance().user.siteId), product.contentType, product.contentLink,isactive, "","",product.tileID);
                bundle.putParcelable("InterestClass", interestClass);

                // The editor receives the parcel under the key "InterestClass".
                replaceFragment(new AddInterestsFragment(), true, false, false, bundle);
            }
        }
    }

    /*=================================
     CALL USER ACTIVITY
     =================================*/
    private void callInterests(String action) {
        // Sends the action name under the "Interests" category, passing this fragment as the
        // listener.
        Common.CallUserActions(action, "Interests", activity, this);
    }


}
