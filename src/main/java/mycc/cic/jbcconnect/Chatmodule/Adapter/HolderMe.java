/*
 * Holds the views of the user's own message row and tints the bubble background with the color
 * stored in LocalStorage under "theme". The tint is applied once, when the holder is built, so a
 * later theme change only affects holders created after it. ConversationRecyclerView binds the row
 * through the getters.
 */
package mycc.cic.jbcconnect.Chatmodule.Adapter;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.utils.LocalStorage;

public class HolderMe extends RecyclerView.ViewHolder {
    private TextView time;
    private TextView chatText;
    private ImageView messageimage;
    private LinearLayout bgchatme;

    public HolderMe(View v, LocalStorage localStorage) {
        super(v);

        time    = (TextView) v.findViewById(R.id.tv_time);
        chatText = (TextView) v.findViewById(R.id.tv_chat_text);
        messageimage = (ImageView) v.findViewById(R.id.messageimage);
        bgchatme=(LinearLayout) v.findViewById(R.id.bgchatme);
        // An empty value (the default) leaves the background untinted. Otherwise Color.parseColor
        // must accept the string, for example "#3F51B5", or it throws IllegalArgumentException.
        // SRC_ATOP paints the color over the drawable's opaque pixels and keeps its shape.
        String theme = localStorage.getString("theme","");
        if (!theme.isEmpty()) {
            bgchatme.getBackground().setColorFilter(Color.parseColor(theme), PorterDuff.Mode.SRC_ATOP);
        }
    }

    public TextView getTime() {
        return time;
    }

    /**
     * Setters replace only the stored reference, not the view inside the row's layout.
     */
    public void setTime(TextView time) {
        this.time = time;
    }

    public TextView getChatText() {
        return chatText;
    }

    public void setChatText(TextView chatText) {
        this.chatText = chatText;
    }

    public ImageView getImagemessage() {
        return messageimage;
    }

}
