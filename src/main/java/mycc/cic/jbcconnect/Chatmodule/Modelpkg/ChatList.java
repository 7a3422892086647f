/*
 * One chat message as received in JSON. Gson fills each field from the key named in its
 * @SerializedName, and there are only getters, so the values come from deserialization alone; the
 * send date-time stays a raw string.
 */
package mycc.cic.jbcconnect.Chatmodule.Modelpkg;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChatList {

    @SerializedName("messageId")
    @Expose
    private String messageId;
    @SerializedName("senderId")
    @Expose
    private String senderId;
    @SerializedName("senderName")
    @Expose
    private String senderName;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("contentType")
    @Expose
    private String contentType;
    @SerializedName("sentDateTime")
    @Expose
    private String sentDateTime;

    public String getMessageId() {
        return messageId;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getMessage() {
        return message;
    }

    public String getContentType() {
        return contentType;
    }

    public String getSentDateTime() {
        return sentDateTime;
    }
}
