// Part of the stand-in server (see ../StandInServer.java): chat groups, their members and invitations, messages,
// the chat tab settings and the contact lists, as Chatmodule asks for them.
// Gateway endpoints need the bearer token AuthApi issued; seed data in seed/chat.json.
package server.areas;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import server.StandInServer;
import server.StandInServer.Req;
import server.StandInServer.Res;
import server.Store;

import static server.Store.str;

public class ChatApi {

    interface Gateway {
        Object handle(Req r, JsonObject me) throws Exception;
    }

    public static void register(StandInServer s) {
        Store db = s.store;
        gateway(s, "api/ChatGroup/GetAllChatGroupListByUserId", (r, me) -> chatList(db, r.q("userId")));
        gateway(s, "api/ChatGroup/CreateGroup", (r, me) -> createGroup(db, r));
        gateway(s, "api/ChatGroup/GetGroupDetailsByGroupId", (r, me) -> details(db, r.q("groupId")));
        gateway(s, "api/ChatGroup/UpdateGroupDetails", (r, me) -> {
            JsonObject g = db.find("chatGroups", "id", r.q("Id"));
            if (g == null || !str(g, "createdBy").equals(str(me, "id")))
                return reply(false, "Only the group's creator can change it");
            synchronized (db) {
                g.addProperty("name", r.q("Name"));
                g.addProperty("description", r.q("Description"));
                g.addProperty("imageURL", r.q("ImageURL"));
            }
            return reply(true, "Group updated successfully");
        });
        gateway(s, "api/ChatGroup/DeleteGroup", (r, me) -> {
            JsonObject g = db.find("chatGroups", "id", r.q("groupId"));
            if (g == null || !str(g, "createdBy").equals(str(me, "id")))
                return reply(false, "Only the group's creator can delete it");
            synchronized (db) {
                db.remove("chatGroups", g);
                db.all("chatMembers").removeIf(m -> str(m, "groupId").equals(str(g, "id")));
                db.all("chatMessages").removeIf(m -> str(m, "groupId").equals(str(g, "id")));
            }
            return reply(true, "Group deleted successfully");
        });
        gateway(s, "api/ChatGroupMembers/UpdateParticipants", (r, me) -> {
            JsonObject g = db.find("chatGroups", "id", r.q("groupId"));
            if (g == null) return reply(false, "No such group");
            int added = 0;
            for (JsonElement p : r.json().getAsJsonArray("participants"))
                if (member(db, str(g, "id"), str(p.getAsJsonObject(), "UserId")) == null) {
                    addMember(db, str(g, "id"), p.getAsJsonObject(), "Pending");
                    added++;
                }
            return reply(added > 0, added > 0 ? added + " participant(s) invited" : "No new participants to add");
        });
        gateway(s, "api/ChatGroupMembers/ExitGroup", (r, me) -> {
            JsonObject m = member(db, r.q("groupId"), r.q("userId"));
            if (m == null) return reply(false, "Not a member of this group");
            if (!str(m, "userId").equals(str(me, "id")) && !str(m, "addByUserId").equals(str(me, "id")))
                return reply(false, "You can't remove this participant");
            db.remove("chatMembers", m);
            return reply(true, str(m, "userId").equals(str(me, "id")) ? "You have left the group" : "Participant removed");
        });
        gateway(s, "api/ChatGroupMembers/UserChatGroupSettings", (r, me) -> {
            JsonObject m = member(db, r.q("groupId"), r.q("userId"));
            if (m == null) return reply(false, "Not a member of this group");
            boolean on = Boolean.parseBoolean(r.q("IsNotificationEnabled"));
            synchronized (db) {
                m.addProperty("notifications", on);
            }
            return reply(true, on ? "Notifications turned on" : "Notifications turned off");
        });
        gateway(s, "api/ChatGroupMembers/GetAllInvitationCountByUserId", (r, me) -> {
            JsonObject counts = new JsonObject();
            counts.addProperty("pendingInvitationCount", invitations(db, r.q("userId"), "Pending").size());
            counts.addProperty("rejectedInvitationCount", invitations(db, r.q("userId"), "Rejected").size());
            JsonObject out = reply(true, "");
            out.add("InvitationList", counts);
            return out;
        });
        gateway(s, "api/ChatGroupMembers/GetPendingInvitationListByUserId", (r, me) -> {
            JsonArray list = new JsonArray();
            for (String status : new String[]{"Pending", "Rejected"})
                for (JsonObject m : invitations(db, r.q("userId"), status)) {
                    JsonObject g = db.find("chatGroups", "id", str(m, "groupId"));
                    JsonObject creator = db.find("users", "id", str(g, "createdBy"));
                    JsonObject o = new JsonObject();
                    o.addProperty("groupId", Integer.parseInt(str(g, "id")));
                    o.addProperty("groupName", str(g, "name"));
                    o.addProperty("groupImageURL", str(g, "imageURL"));
                    o.addProperty("creatorName", creator == null ? "" : str(creator, "firstName") + " " + str(creator, "lastName"));
                    o.addProperty("userName", str(m, "userName"));
                    o.addProperty("addByUserId", str(m, "addByUserId"));
                    o.addProperty("invitationStatus", status);
                    list.add(o);
                }
            JsonObject out = reply(list.size() > 0, list.size() > 0 ? "" : "No invitations available");
            out.add("invitationList", list);
            return out;
        });
        gateway(s, "api/ChatGroupMembers/AcceptInvitation", (r, me) -> answerInvitation(db, r, "Pending", "Accepted", "Invitation accepted"));
        gateway(s, "api/ChatGroupMembers/RejectInvitation", (r, me) -> answerInvitation(db, r, "Pending", "Rejected", "Invitation rejected"));
        gateway(s, "api/ChatGroupMembers/DeleteInvitation", (r, me) -> answerInvitation(db, r, "Rejected", "Deleted", "Invitation deleted"));
        gateway(s, "api/ChatMessage/GetChatMessagesByGroupId", (r, me) -> history(db, r));
        gateway(s, "api/ChatMessage/SendMessage", (r, me) -> {
            JsonObject m = member(db, r.q("groupId"), str(me, "id"));
            if (m == null || !"Accepted".equals(str(m, "invitationStatus"))) return reply(false, "Not a member of this group");
            JsonObject msg = new JsonObject();
            msg.addProperty("groupId", r.q("groupId"));
            msg.addProperty("senderId", str(me, "id"));
            msg.addProperty("senderName", r.q("senderName"));
            msg.addProperty("message", r.q("message"));
            msg.addProperty("contentType", r.q("contentType"));
            msg.addProperty("sentDateTime", now());
            db.add("chatMessages", "messageId", msg);
            JsonObject out = reply(true, "Message sent");
            out.addProperty("messageId", str(msg, "messageId"));
            return out;
        });
        gateway(s, "api/ChatMessage/DeleteChatMessage", (r, me) -> {
            JsonObject msg = db.find("chatMessages", "messageId", r.q("messageId"));
            if (msg == null || !str(msg, "senderId").equals(str(me, "id")))
                return reply(false, "You can only delete your own messages");
            db.remove("chatMessages", msg);
            return reply(true, "Message deleted successfully");
        });
        // on the app server, not the gateway
        s.on("api/ChatSettings/GetChatSettingsBySiteIdUserType", r -> {
            JsonObject out = new JsonObject();
            JsonObject set = null;
            for (JsonObject c : db.where("chatSettings", c -> str(c, "siteId").equals(r.q("SiteId"))))
                if (str(c, "userType").equals(r.q("UserType"))) set = c;
            for (String tab : new String[]{"family", "customer", "staff"})
                out.addProperty(tab, set != null && set.get(tab).getAsBoolean());
            return out;
        });
        s.on("api/addressbook/GetMyContacts", r -> contacts(db, r.q("siteId"), r.q("userType"), r.q("residentId")));
    }

    private static void gateway(StandInServer s, String path, Gateway h) {
        s.on(path, r -> {
            JsonObject me = AuthApi.tokenUser(s.store, r);
            return me == null ? Res.status(401, "Unauthorized") : h.handle(r, me);
        });
    }

    private static JsonObject reply(boolean status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        if (!status) o.addProperty("error", message);
        return o;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static JsonObject member(Store db, String groupId, String userId) {
        List<JsonObject> m = db.where("chatMembers", o -> str(o, "groupId").equals(groupId) && str(o, "userId").equals(userId));
        return m.isEmpty() ? null : m.get(0);
    }

    private static List<JsonObject> members(Store db, String groupId) {
        return db.where("chatMembers", o -> str(o, "groupId").equals(groupId)
                && ("Accepted".equals(str(o, "invitationStatus")) || "Pending".equals(str(o, "invitationStatus"))));
    }

    private static List<JsonObject> invitations(Store db, String userId, String status) {
        return db.where("chatMembers", o -> str(o, "userId").equals(userId) && status.equals(str(o, "invitationStatus")));
    }

    private static List<JsonObject> messages(Store db, String groupId) {
        List<JsonObject> list = db.where("chatMessages", o -> str(o, "groupId").equals(groupId));
        list.sort(Comparator.comparing((JsonObject o) -> str(o, "sentDateTime")).thenComparing(o -> Integer.parseInt(str(o, "messageId"))));
        return list;
    }

    private static void addMember(Store db, String groupId, JsonObject p, String status) {
        JsonObject m = new JsonObject();
        m.addProperty("groupId", groupId);
        m.addProperty("userId", str(p, "UserId"));
        m.addProperty("userName", str(p, "UserName"));
        m.addProperty("imageURL", str(p, "ImageURL"));
        m.addProperty("addByUserId", str(p, "AddByUserId"));
        m.addProperty("roleId", str(p, "RoleId"));
        m.addProperty("invitationStatus", status);
        m.addProperty("notifications", true);
        db.all("chatMembers").add(m);
    }

    private static JsonObject createGroup(Store db, Req r) {
        JsonArray people = r.json().has("participants") ? r.json().getAsJsonArray("participants") : new JsonArray();
        if (people.size() < 2) return reply(false, "A group needs at least two people");
        JsonObject g = new JsonObject();
        g.addProperty("name", r.q("Name"));
        g.addProperty("siteId", r.q("SiteId"));
        g.addProperty("imageURL", r.q("ImageURL"));
        g.addProperty("description", r.q("Description"));
        g.addProperty("createdBy", r.q("createdBy"));
        if (!r.q("residentId").isEmpty()) g.addProperty("residentId", r.q("residentId"));
        g.addProperty("appType", "mobile");
        g.addProperty("createdAt", now());
        synchronized (db) {
            db.add("chatGroups", "id", g);
            // a one-to-one chat (no name) is open at once; a named group's other people are invited
            for (JsonElement p : people)
                addMember(db, str(g, "id"), p.getAsJsonObject(), r.q("Name").isEmpty()
                        || "1".equals(str(p.getAsJsonObject(), "RoleId")) ? "Accepted" : "Pending");
        }
        return reply(true, r.q("Name").isEmpty() ? "Chat created successfully" : "Group created successfully");
    }

    private static JsonObject chatList(Store db, String userId) {
        List<JsonObject> rows = new java.util.ArrayList<>();
        List<JsonObject> mine = db.where("chatMembers", o -> str(o, "userId").equals(userId));
        for (JsonObject m : mine) {
            JsonObject g = db.find("chatGroups", "id", str(m, "groupId"));
            if (g == null || !members(db, str(g, "id")).contains(m)) continue;
            List<JsonObject> msgs = messages(db, str(g, "id"));
            JsonObject last = msgs.isEmpty() ? null : msgs.get(msgs.size() - 1);
            JsonObject other = m;
            for (JsonObject o : members(db, str(g, "id")))
                if (!str(o, "userId").equals(userId)) other = o;
            boolean single = str(g, "name").isEmpty();
            JsonObject row = new JsonObject();
            row.addProperty("groupId", Integer.parseInt(str(g, "id")));
            row.addProperty("groupName", str(g, "name"));
            row.addProperty("siteId", Integer.parseInt(str(g, "siteId")));
            row.addProperty("groupImageURL", str(g, "imageURL"));
            row.addProperty("description", str(g, "description"));
            row.addProperty("createdAt", str(g, "createdAt"));
            row.addProperty("groupCreatedBy", str(g, "createdBy"));
            row.addProperty("appType", str(g, "appType"));
            row.add("residentId", g.has("residentId") ? g.get("residentId") : JsonNull.INSTANCE);
            row.addProperty("userId", single ? str(other, "userId") : userId);
            row.addProperty("participantName", single ? str(other, "userName") : str(g, "name"));
            row.addProperty("participantImageURL", single ? str(other, "imageURL") : str(g, "imageURL"));
            row.addProperty("addByUserId", str(m, "addByUserId"));
            row.addProperty("invitationStatus", str(m, "invitationStatus"));
            row.addProperty("isEnabled", "Accepted".equals(str(m, "invitationStatus")));
            row.addProperty("participantsCount", members(db, str(g, "id")).size());
            row.add("message", last == null ? JsonNull.INSTANCE : last.get("message"));
            row.add("sentDateTime", last == null ? JsonNull.INSTANCE : last.get("sentDateTime"));
            rows.add(row);
        }
        rows.sort(Comparator.comparing((JsonObject o) -> o.get("sentDateTime").isJsonNull()
                ? str(o, "createdAt") : str(o, "sentDateTime")).reversed());
        JsonObject out = reply(true, "");
        out.add("groupsList", Store.array(rows));
        return out;
    }

    private static JsonObject details(Store db, String groupId) {
        JsonObject g = db.find("chatGroups", "id", groupId);
        if (g == null) return reply(false, "No such group");
        JsonObject d = new JsonObject();
        d.addProperty("name", str(g, "name"));
        d.addProperty("createdBy", str(g, "createdBy"));
        d.addProperty("appType", str(g, "appType"));
        d.add("description", str(g, "description").isEmpty() ? JsonNull.INSTANCE : g.get("description"));
        d.addProperty("imageURL", str(g, "imageURL"));
        JsonArray people = new JsonArray();
        for (JsonObject m : db.where("chatMembers", o -> str(o, "groupId").equals(groupId))) {
            JsonObject p = new JsonObject();
            p.addProperty("userId", str(m, "userId"));
            p.addProperty("userName", str(m, "userName"));
            p.addProperty("addByUserId", str(m, "addByUserId"));
            p.addProperty("imageURL", str(m, "imageURL"));
            p.addProperty("roleName", "1".equals(str(m, "roleId")) ? "Admin" : "Member");
            p.addProperty("invitationStatus", str(m, "invitationStatus"));
            p.addProperty("isNotificationEnabled", m.get("notifications").getAsBoolean());
            people.add(p);
        }
        d.add("participants", people);
        JsonObject out = reply(true, "");
        out.add("groupDetails", d);
        return out;
    }

    /** Newest first, rows fromNumber..toNumber (from 1), handed back oldest first. */
    private static JsonObject history(Store db, Req r) {
        JsonObject m = member(db, r.q("groupId"), r.q("userId"));
        if (m == null) return reply(false, "Not a member of this group");
        List<JsonObject> all = messages(db, r.q("groupId"));
        int from = Integer.parseInt(r.q("fromNumber")), to = Integer.parseInt(r.q("toNumber"));
        JsonArray list = new JsonArray();
        for (int i = Math.max(0, all.size() - to); i <= all.size() - from; i++) {
            JsonObject msg = all.get(i), o = new JsonObject();
            for (String f : new String[]{"messageId", "senderId", "senderName", "message", "contentType", "sentDateTime"})
                o.addProperty(f, str(msg, f));
            list.add(o);
        }
        JsonObject out = reply(true, "");
        out.add("chatList", list);
        return out;
    }

    private static JsonObject answerInvitation(Store db, Req r, String from, String to, String message) {
        JsonObject m = member(db, r.q("groupId"), r.q("userId"));
        if (m == null || !from.equals(str(m, "invitationStatus"))) return reply(false, "No such invitation");
        synchronized (db) {
            m.addProperty("invitationStatus", to);
        }
        return reply(true, message);
    }

    private static JsonObject contacts(Store db, String siteId, String userType, String residentId) {
        JsonObject resident = db.find("residents", "id", residentId);
        if (resident == null) resident = db.find("residents", "userId", residentId);
        String rid = resident == null ? "" : str(resident, "id");
        List<String> types = userType.equals("6") ? List.of("6", "10", "35") : userType.equals("2") ? List.of("2", "7") : List.of(userType);
        JsonArray list = new JsonArray();
        for (JsonObject u : db.where("users", u -> str(u, "siteId").equals(siteId) && types.contains(str(u, "userType"))
                && (residentId.isEmpty() || str(u, "residentId").equals(rid)))) {
            JsonObject c = new JsonObject();
            for (String f : new String[]{"id", "firstName", "lastName", "imgURL", "email"})
                c.addProperty(f, str(u, f));
            c.addProperty("userType", u.get("userType").getAsInt());
            c.addProperty("siteId", Integer.parseInt(siteId));
            list.add(c);
        }
        JsonObject out = new JsonObject();
        out.add("contactList", list);
        return out;
    }
}
