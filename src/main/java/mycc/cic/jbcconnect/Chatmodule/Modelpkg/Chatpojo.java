/*
 * Wrapper for a chat history response: a status flag and the list of ChatList messages, each null
 * when its key is absent.
 */
package mycc.cic.jbcconnect.Chatmodule.Modelpkg;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Chatpojo {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("chatList")
    @Expose
    private List<ChatList> chatList = null;

    public Boolean getStatus() {
        return status;
    }

    public List<ChatList> getChatList() {
        return chatList;
    }
}
