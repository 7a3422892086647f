/*
 * Lists notification preferences per module, each row having a label, an optional description and
 * three switches for push, email and SMS. Each setting is a string compared case-insensitively
 * with "true" and "false". Either value shows its switch in that state; null or any other value
 * hides it. Binding sets switch states and colours from the model. Tapping a switch flips that
 * model string in place, recolours the switch, and hands the updated preference to IItemClick so
 * the caller can act on it.
 */
package mycc.cic.jbcconnect.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mycc.cic.jbcconnect.Models.UserPreference;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.utils.LocalStorage;
import mycc.cic.jbcconnect.utils.views.CustomTextView;

public class PreferenceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter owns this list. onClick edits its models in place, so later binds show the
     * toggled values.
     */
    private List<UserPreference> categoryList;
    private Context mcontext;
    private IItemClick iItemClick;

    public interface IItemClick {
        void onTileClick(UserPreference list);
    }

    public PreferenceAdapter(Context mcontext, IItemClick iItemClick) {
        this.mcontext = mcontext;
        this.iItemClick = iItemClick;
        categoryList = new ArrayList<>();
    }

    /**
     * Clears, then copies, so an empty argument empties the list.
     */
    public void addAll(List<UserPreference> categoryList) {
        this.categoryList.clear();
        this.categoryList.addAll(categoryList);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_preferences, parent, false);
        return new OriginalViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int po) {
        if (holder instanceof OriginalViewHolder) {
            final OriginalViewHolder viewHolder = (OriginalViewHolder) holder;
            final UserPreference t = categoryList.get(po);
            viewHolder.txtLabel.setText(t.getModuleName());

            // The description line is hidden when the text is null or empty, so the row shrinks.
            if (t.getDescription() != null && t.getDescription().length() > 0) {
                viewHolder.txtdesp.setText(t.getDescription());
                viewHolder.txtdesp.setVisibility(View.VISIBLE);
            } else {
                viewHolder.txtdesp.setVisibility(View.GONE);
            }

            // The value is lowercased before comparing, so "TRUE" and "True" also count as on.
            if (t.getIsNotification() != null && t.getIsNotification().toLowerCase().contentEquals("true")) {
                viewHolder.swtpush.setVisibility(View.VISIBLE);
                viewHolder.swtpush.setChecked(true);
                // Only the track takes the theme colour, when one is stored, and it must be
                // parseable; the thumb keeps its default.
                if (LocalStorage.getInstance(mcontext).getString("theme", "").length() > 0)
                    viewHolder.swtpush.getTrackDrawable().setColorFilter(Color.parseColor(LocalStorage.getInstance(mcontext).getString("theme", "")), PorterDuff.Mode.SRC_ATOP);
            } else if (t.getIsNotification() != null && t.getIsNotification().toLowerCase().contentEquals("false")) {
                // Both thumb and track filters are cleared here, so a recycled holder that showed
                // a themed track falls back to the default look.
                viewHolder.swtpush.setVisibility(View.VISIBLE);
                viewHolder.swtpush.setChecked(false);
                viewHolder.swtpush.getThumbDrawable().setColorFilter(null);
                viewHolder.swtpush.getTrackDrawable().setColorFilter(null);
            }else{
                // A null or unrecognised value hides the switch and leaves it unchecked.
                viewHolder.swtpush.setVisibility(View.GONE);
                viewHolder.swtpush.setChecked(false);
            }

            // Email follows the same three-way rule as push: "true" means checked with a themed
            // track, "false" means unchecked with default colours, and anything else hides the
            // switch.
            if (t.getIsEmail() != null && t.getIsEmail().toLowerCase().contentEquals("true")) {
                viewHolder.swtemail.setVisibility(View.VISIBLE);
                viewHolder.swtemail.setChecked(true);
                if (LocalStorage.getInstance(mcontext).getString("theme", "").length() > 0)
                    viewHolder.swtemail.getTrackDrawable().setColorFilter(Color.parseColor(LocalStorage.getInstance(mcontext).getString("theme", "")), PorterDuff.Mode.SRC_ATOP);
            } else if (t.getIsEmail() != null && t.getIsEmail().toLowerCase().contentEquals("false")) {
                viewHolder.swtemail.setVisibility(View.VISIBLE);
                viewHolder.swtemail.setChecked(false);
                viewHolder.swtemail.getThumbDrawable().setColorFilter(null);
                viewHolder.swtemail.getTrackDrawable().setColorFilter(null);
            } else {
                viewHolder.swtemail.setVisibility(View.GONE);
                viewHolder.swtemail.setChecked(false);
            }

            // SMS follows the same three-way rule as the other two switches.
            if (t.getIsSMS() != null && t.getIsSMS().toLowerCase().contentEquals("true")) {
                viewHolder.swtsms.setVisibility(View.VISIBLE);
                viewHolder.swtsms.setChecked(true);
                if (LocalStorage.getInstance(mcontext).getString("theme", "").length() > 0)
                    viewHolder.swtsms.getTrackDrawable().setColorFilter(Color.parseColor(LocalStorage.getInstance(mcontext).getString("theme", "")), PorterDuff.Mode.SRC_ATOP);
            } else if (t.getIsSMS() != null && t.getIsSMS().toLowerCase().contentEquals("false")) {
                viewHolder.swtsms.setVisibility(View.VISIBLE);
                viewHolder.swtsms.setChecked(false);
                viewHolder.swtsms.getThumbDrawable().setColorFilter(null);
                viewHolder.swtsms.getTrackDrawable().setColorFilter(null);
            } else {
                viewHolder.swtsms.setVisibility(View.GONE);
                viewHolder.swtsms.setChecked(false);
            }
        }
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    /**
     * The three switch fields belong to this holder only, so onClick recolours the switch in the
     * row that was tapped.
     */
    public class OriginalViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CustomTextView txtLabel;
        CustomTextView txtdesp;
        SwitchCompat swtpush,swtemail,swtsms;

        public OriginalViewHolder(View v) {
            super(v);
            txtLabel = (CustomTextView) v.findViewById(R.id.txtmodule);
            txtdesp = (CustomTextView) v.findViewById(R.id.txtdescription);
            swtpush = (SwitchCompat) v.findViewById(R.id.swtnotifications);
            swtemail = (SwitchCompat) v.findViewById(R.id.swtemail);
            swtsms = (SwitchCompat) v.findViewById(R.id.swtsms);

            // All three switches share one handler, which tells them apart by view id.
            swtpush.setOnClickListener(this);
            swtemail.setOnClickListener(this);
            swtsms.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at tap time rather than captured at bind time. NO_POSITION,
            // given during pending layout or removal, ends the tap early.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            // This is the adapter's own model object, so the changes below persist in the list
            // without a rebind.
            UserPreference category = categoryList.get(position);
            int id = v.getId();
            // SwitchCompat has already toggled its checked state when this listener runs. Flipping
            // the string here keeps the model in step with what the user sees.
            if (id == R.id.swtnotifications) {
                // "true" becomes "false" and the default colours return. "false" becomes "true"
                // and the track takes the theme colour if one is stored. Any other value is left
                // unchanged, and bind hides such switches anyway.
                if (category.getIsNotification() != null && category.getIsNotification().toLowerCase().contentEquals("true")) {
                    category.setIsNotification("false");
                    swtpush.getThumbDrawable().setColorFilter(null);
                    swtpush.getTrackDrawable().setColorFilter(null);
                } else if (category.getIsNotification() != null && category.getIsNotification().toLowerCase().contentEquals("false")) {
                    category.setIsNotification("true");
                    if (LocalStorage.getInstance(mcontext).getString("theme", "").length() > 0)
                        swtpush.getTrackDrawable().setColorFilter(Color.parseColor(LocalStorage.getInstance(mcontext).getString("theme", "")), PorterDuff.Mode.SRC_ATOP);
                }
            } else if (id == R.id.swtemail) {
                // Email flips the same way as push.
                if (category.getIsEmail() != null && category.getIsEmail().toLowerCase().contentEquals("true")) {
                    category.setIsEmail("false");
                    swtemail.getThumbDrawable().setColorFilter(null);
                    swtemail.getTrackDrawable().setColorFilter(null);
                } else if (category.getIsEmail() != null && category.getIsEmail().toLowerCase().contentEquals("false")) {
                    category.setIsEmail("true");
                    if (LocalStorage.getInstance(mcontext).getString("theme", "").length() > 0)
                        swtemail.getTrackDrawable().setColorFilter(Color.parseColor(LocalStorage.getInstance(mcontext).getString("theme", "")), PorterDuff.Mode.SRC_ATOP);
                }
            } else if (id == R.id.swtsms) {
                // SMS flips the same way as push.
                if (category.getIsSMS() != null && category.getIsSMS().toLowerCase().contentEquals("true")) {
                    category.setIsSMS("false");
                    swtsms.getThumbDrawable().setColorFilter(null);
                    swtsms.getTrackDrawable().setColorFilter(null);
                } else if (category.getIsSMS() != null && category.getIsSMS().toLowerCase().contentEquals("false")) {
                    category.setIsSMS("true");
                    if (LocalStorage.getInstance(mcontext).getString("theme", "").length() > 0)
                        swtsms.getTrackDrawable().setColorFilter(Color.parseColor(LocalStorage.getInstance(mcontext).getString("theme", "")), PorterDuff.Mode.SRC_ATOP);
                }
            }

            // The callback runs after the model has changed, on every switch tap. For example,
            // tapping a push switch whose value is "False" stores "true", and the callback
            // receives the preference already holding "true".
            if (iItemClick != null) {
                iItemClick.onTileClick(category);
            }
        }
    }
}
