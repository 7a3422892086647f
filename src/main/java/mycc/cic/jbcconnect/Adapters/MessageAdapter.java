/*
 * Shows messages in a RecyclerView list, one card per message with its title, body and creation
 * date, and passes a tapped message to the IItemClick given to the constructor. The adapter starts
 * empty, and addAll replaces the whole backing list and redraws every row. Each view holder reads
 * the "theme" colour from LocalStorage once, when it is created, to tint the card's picture and
 * title.
 */
package mycc.cic.jbcconnect.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mycc.cic.jbcconnect.Models.Message;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.databinding.ItemMessageBinding;
import mycc.cic.jbcconnect.utils.Common;
import mycc.cic.jbcconnect.utils.LocalStorage;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MyViewHolder> {

    /**
     * The adapter owns this list. addAll copies items into it, so later changes to the caller's
     * list are not seen until addAll is called again.
     */
    private List<Message> messageList22;
    private Context context;
    LocalStorage localStorage;
    private IItemClick iItemClick;

    public MessageAdapter(Context context, IItemClick iItemClick) {
        this.context = context;
        this.localStorage = LocalStorage.getInstance(context);
        messageList22 = new ArrayList<>();
        this.iItemClick = iItemClick;
    }

    /**
     * The list is cleared before adding, so each call replaces the rows rather than appending.
     * notifyDataSetChanged then rebinds every visible row.
     */
    public void addAll(List<Message> list){
        messageList22.clear();
        messageList22.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final Message message = messageList22.get(position);

        holder.commentsBinding.txtcmtname.setText(message.getMsgTitle());
        holder.commentsBinding.txtcmtdate.setText(message.getMsgBody());
        // Common.getDate converts the raw creation date from msgDateFormat_1 to msgDateFormat_2,
        // and the result is shown in txtcmtcomments.
        String date = Common.getDate(message.getCreatedDate(), Common.msgDateFormat_1, Common.msgDateFormat_2);
        holder.commentsBinding.txtcmtcomments.setText(date);

        // The listener is set again on every bind, so a recycled card reports the message now
        // bound to it, captured here as final.
        holder.commentsBinding.crdmain.setOnClickListener(view -> {
            // With a null handler a tap does nothing.
            if (iItemClick != null) iItemClick.onTileClick(message);
        });
    }

    @Override
    public int getItemCount() {
        return messageList22.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        private ItemMessageBinding commentsBinding;

        public MyViewHolder(View itemView) {
            super(itemView);

            // The theme colour is applied once per holder, not on bind, so a changed "theme"
            // reaches only newly created holders. An empty value is skipped; any other must be a
            // string Color.parseColor accepts, or it throws.
            commentsBinding = DataBindingUtil.bind(itemView);

            if (localStorage.getString("theme", "") != null && localStorage.getString("theme", "").length() > 0) {
                commentsBinding.imgcmtpic.setColorFilter(Color.parseColor(localStorage.getString("theme", "")), android.graphics.PorterDuff.Mode.SRC_ATOP);
                commentsBinding.txtcmtname.setTextColor(Color.parseColor(localStorage.getString("theme", "")));
            }

        }
    }


    /**
     * Called with the Message of the card that was tapped.
     */
    public interface IItemClick{
        void onTileClick(Message message);
    }
}
