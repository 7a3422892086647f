/*
 * Renders a chat conversation from a list of ChatData, picking one of three row layouts from each
 * item's type string: "0" is a date header, "1" a message from someone else and "2" the user's own
 * message. Text and weblink messages are parsed as HTML with clickable links, and image messages
 * are loaded with Glide. Tapping the picture on either message row opens FullImageshow with the
 * item's text as the image address. HolderMe and HolderYou hold the row views, and HolderMe tints
 * its bubble from the theme color in the shared LocalStorage instance. addItem appends to the list
 * and refreshes every row.
 */
package mycc.cic.jbcconnect.Chatmodule.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import mycc.cic.jbcconnect.Chatmodule.FullImageshow;
import mycc.cic.jbcconnect.Chatmodule.Modelpkg.ChatData;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.utils.LocalStorage;

public class ConversationRecyclerView extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes: getItemViewType maps the item type strings to these, and onCreateViewHolder
     * and onBindViewHolder switch on them.
     */
    private final int DATE = 0;
    private final int YOU = 1;
    private final int ME = 2;
    int imagename;

    private List<ChatData> items;
    private Context mContext;
    /**
     * Fetched once in the constructor and handed to every HolderMe so it can read the stored theme
     * color.
     */
    LocalStorage localStorage;

    public ConversationRecyclerView(Context c, List<ChatData> items,int imagename) {
        mContext = c;
        this.items = items;
        this.imagename=imagename;
        localStorage = LocalStorage.getInstance(c);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Types are compared exactly and with case; any string other than "0", "1" or "2" yields
        // -1, which the default branches below create and bind as an own-message row.
        if (items.get(position).getType().equals("0")) {
            return DATE;
        } else if (items.get(position).getType().equals("1")) {
            return YOU;
        } else if (items.get(position).getType().equals("2")) {
            return ME;
        }
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case DATE:
                View v1 = inflater.inflate(R.layout.chat_layout_holder_date, parent, false);
                viewHolder = new HolderDate(v1);
                break;
            case YOU:
                View v2 = inflater.inflate(R.layout.chat_layout_holder_you, parent, false);
                viewHolder = new HolderYou(v2);
                break;
            // Covers ME as well as the -1 type for unrecognised items.
            default:
                View v = inflater.inflate(R.layout.chat_layout_holder_me, parent, false);
                viewHolder = new HolderMe(v,localStorage);
                break;
        }
        return viewHolder;
    }

    /**
     * Appends to the list shared with the caller, so that list must allow addAll.
     * notifyDataSetChanged then rebinds every visible row, not just the new ones.
     */
    public void addItem(List<ChatData> item) {

        this.items.addAll( item);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's view type is the one onCreateViewHolder chose it for, so each cast matches
        // the class created there.
        switch (holder.getItemViewType()) {
            case DATE:
                HolderDate vh1 = (HolderDate) holder;
                configureViewHolder1(vh1, position);
                break;
            case YOU:
                HolderYou vh2 = (HolderYou) holder;
                configureViewHolder2(vh2, position);
                // Set on every bind whatever the message type. For text messages the image view is
                // GONE and cannot be tapped. At tap time it reads the text of the item at the
                // position captured here and ignores null or empty text.
                vh2.getImagemessage().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String imgrul=items.get(position).getText();
                        if (imgrul!=null&&imgrul.length()!=0){
                            Intent intent=new Intent(mContext, FullImageshow.class);
                            intent.putExtra("imgpost",imgrul);
                            mContext.startActivity(intent);
                        }
                    }
                });
                break;
            default:
                HolderMe vh = (HolderMe) holder;
                configureViewHolder3(vh, position);
                vh.getImagemessage().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String imgrul=items.get(position).getText();
                        if (imgrul!=null&&imgrul.length()!=0){
                            Intent intent=new Intent(mContext, FullImageshow.class);
                            intent.putExtra("imgpost",imgrul);
                            mContext.startActivity(intent);
                        }
                    }
                });
                break;

    }
    }

    /**
     * Binds an own-message row: the time is always set, and the content depends on inputtype.
     * Types other than text, weblink and image leave both views' visibility as it was from earlier
     * binds.
     */
    private void configureViewHolder3(HolderMe vh1, int position) {
        vh1.getTime().setText(items.get(position).getTime());
        String conversationmsgtype = items.get(position).getinputtype();
        if (conversationmsgtype.equalsIgnoreCase("text")||conversationmsgtype.equalsIgnoreCase("weblink")){
            vh1.getChatText().setVisibility(View.VISIBLE);
            vh1.getImagemessage().setVisibility(View.GONE);

            String message = items.get(position).getText();
            // Both branches turn each CRLF into <br> so that line breaks survive HTML parsing,
            // which folds plain newlines into spaces. For example, "Hi\r\nthere" becomes
            // "Hi<br>there" and shows on two lines, while a lone "\n" is not replaced and shows as
            // a space. API 24 and later use the flagged fromHtml overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                message = message.replace("\r\n", "<br>");
                vh1.getChatText().setText(Html.fromHtml(message, Html.FROM_HTML_MODE_COMPACT));
            } else {
                message = message.replace("\r\n", "<br>");
                vh1.getChatText().setText(Html.fromHtml(message));
            }

            // Linkify runs after the HTML text is set and marks URLs, emails, phone numbers and
            // addresses; LinkMovementMethod makes them clickable, and links are white on the
            // own-message bubble.
            Linkify.addLinks(vh1.getChatText(), Linkify.ALL);
            vh1.getChatText().setMovementMethod(LinkMovementMethod.getInstance());
            vh1.getChatText().setLinkTextColor(Color.WHITE);
        }else if (conversationmsgtype.equalsIgnoreCase("image")){
            vh1.getChatText().setVisibility(View.GONE);
            vh1.getImagemessage().setVisibility(View.VISIBLE);

            String imageurl=items.get(position).getText();
            if (imageurl!=null&&imageurl.length()!=0){
                if (imageurl.contains("URI: ")){
                    String getimagepath = imageurl.substring(imageurl.indexOf("URI: ") + "URI: ".length()).trim();
                    Glide.with(mContext).load(Uri.parse(getimagepath)).placeholder(R.drawable.app_family_icon).error(R.drawable.app_family_icon).into(vh1.getImagemessage());
                }else {
                    Glide.with(mContext).load(items.get(position).getText()).placeholder(R.drawable.app_family_icon).error(R.drawable.app_family_icon).into(vh1.getImagemessage());
                }
            }

        }
    }

    /**
     * Binds another user's message the same way as configureViewHolder3, but without the white
     * link color, and it sets the sender name and time after the content for every inputtype.
     */
    private void configureViewHolder2(HolderYou vh2, int position) {
        String conversationmsgtype = items.get(position).getinputtype();
        if (conversationmsgtype.equalsIgnoreCase("text")||conversationmsgtype.equalsIgnoreCase("weblink")){
            vh2.getChatText().setVisibility(View.VISIBLE);
            vh2.getImagemessage().setVisibility(View.GONE);

            String message = items.get(position).getText();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                message = message.replace("\r\n", "<br>");
                vh2.getChatText().setText(Html.fromHtml(message, Html.FROM_HTML_MODE_COMPACT));
            } else {
                message = message.replace("\r\n", "<br>");
                vh2.getChatText().setText(Html.fromHtml(message));
            }


            Linkify.addLinks(vh2.getChatText(), Linkify.ALL);
            vh2.getChatText().setMovementMethod(LinkMovementMethod.getInstance());
        }else if (conversationmsgtype.equalsIgnoreCase("image")){
            vh2.getChatText().setVisibility(View.GONE);
            vh2.getImagemessage().setVisibility(View.VISIBLE);

            String imageurl=items.get(position).getText();
            if (imageurl!=null&&imageurl.length()!=0){
                if (imageurl.contains("URI: ")){
                    String getimagepath = imageurl.substring(imageurl.indexOf("URI: ") + "URI: ".length()).trim();
                    Glide.with(mContext).load(Uri.parse(getimagepath)).placeholder(R.drawable.app_family_icon).error(R.drawable.app_family_icon).into(vh2.getImagemessage());
                }else {
                    Glide.with(mContext).load(items.get(position).getText()).placeholder(R.drawable.app_family_icon).error(R.drawable.app_family_icon).into(vh2.getImagemessage());
                }
            }
        }

        vh2.getnametext().setText(items.get(position).getusername());
        vh2.getTime().setText(items.get(position).getTime());

    }


    /**
     * Date headers show the item's text exactly as stored.
     */
    private void configureViewHolder1(HolderDate vh1, int position) {
        vh1.getDate().setText(items.get(position).getText());

    }
}
