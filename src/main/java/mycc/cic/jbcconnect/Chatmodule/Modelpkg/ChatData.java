/*
 * Plain holder for one chat bubble, filled through setters and read back through the matching
 * getters. No field is checked or converted, so the type and inputtype codes are whatever the
 * caller stored.
 */
package mycc.cic.jbcconnect.Chatmodule.Modelpkg;

/**
 * One bubble of a conversation. type is "0" for a date row, "1" for others' messages and "2" for
 * the user's own; inputtype is "text", "weblink" or "image".
 */
public class ChatData {
    /**
     * The time is kept as text, in whatever format the caller supplies.
     */
    private String time;
    private String type;
    private String text;
    private String inputtype;
    private String username;
    /**
     * userid and messageid start as empty strings, so their getters return "" rather than null
     * until set; the other fields start as null.
     */
    private String userid = "";
    private String messageid = "";

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getinputtype() {
        return inputtype;
    }

    public void setinputtype(String inputtype) {
        this.inputtype = inputtype;
    }

    public String getusername() {
        return username;
    }

    public void setusername(String username) {
        this.username = username;
    }

    public String getuserid() {
        return userid;
    }

    public void setuserid(String userid) {
        this.userid = userid;
    }

    public String getmessageid() {
        return messageid;
    }

    public void setmessageid(String messageid) {
        this.messageid = messageid;
    }
}
