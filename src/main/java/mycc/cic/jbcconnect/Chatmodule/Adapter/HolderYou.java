/*
 * Holds the views of a message row from another participant: time, text, sender name, sender
 * avatar and a picture view for image messages. Each is looked up once by id when the holder is
 * built, so later binds avoid repeated findViewById calls. ConversationRecyclerView reads them
 * through the getters to fill in each message.
 */
package mycc.cic.jbcconnect.Chatmodule.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import mycc.cic.jbcconnect.R;

public class HolderYou extends RecyclerView.ViewHolder {

    private TextView time;
    private TextView chatText;
    private TextView you_nametxt;
    private ImageView userimagechat,messageimage;

    public HolderYou(View v) {
        super(v);

        time    = (TextView) v.findViewById(R.id.tv_time);
        chatText= (TextView) v.findViewById(R.id.tv_chat_text);
        you_nametxt= (TextView) v.findViewById(R.id.you_nametxt);
        userimagechat=(ImageView)v.findViewById(R.id.userimagechat);
        messageimage = (ImageView) v.findViewById(R.id.messageimage);
    }
    public TextView getnametext() {
        return you_nametxt;
    }

    /**
     * Setters swap only the stored reference; the view in the inflated layout stays the same.
     */
    public void setnametext(TextView you_nametxt) {
        this.you_nametxt = you_nametxt;
    }

    public TextView getTime() {
        return time;
    }

    public void setTime(TextView time) {
        this.time = time;
    }

    public TextView getChatText() {
        return chatText;
    }

    public void setChatText(TextView chatText) {
        this.chatText = chatText;
    }

    /**
     * getImage returns the sender avatar view, while getImagemessage returns the view that shows a
     * picture message.
     */
    public ImageView getImage() {
        return userimagechat;
    }
    public ImageView getImagemessage() {
        return messageimage;
    }

}
