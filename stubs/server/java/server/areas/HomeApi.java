// Part of the stand-in server (see ../StandInServer.java): what the home screen (HomeFragment_Dynamic, the Navigate
// sub-pages and the resident banner) asks for: help guides, the notification count, a family's residents, moods,
// wellness-check requests, feedback, stored portal credentials, the care agency's number, Procura file lists and web
// links. Seed: seed/home.json; the role dashboards are static files under
// www/medialinks/device/.
package server.areas;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import server.StandInServer;
import server.StandInServer.Res;
import server.Store;

import static server.Store.str;

public class HomeApi {

    public static void register(StandInServer s) {
        Store db = s.store;
        s.on("api/HelpGuide/GetSupportPagesBySiteId", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject g : db.where("helpguides", g -> str(g, "siteId").equals(r.q("siteId"))))
                for (com.google.gson.JsonElement t : g.getAsJsonArray("userTypes"))
                    if (t.getAsString().equals(r.q("userType"))) out.add(g.deepCopy());
            return out;
        });
        s.on("api/Users/GetNotificationsCount", r -> {
            JsonObject out = new JsonObject();
            out.addProperty("Count", db.where("notifications", n -> str(n, "UserId").equals(r.q("UserId"))).size());
            return out;
        });
        s.on("api/addressbook/getfamilyaddressbook", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject link : db.where("familylinks", l -> str(l, "familyId").equals(r.q("familyId")))) {
                JsonObject res = db.find("residents", "id", str(link, "residentId"));
                if (res == null) continue;
                JsonObject user = db.find("users", "id", str(res, "userId"));
                String[] name = str(res, "name").split(" ", 2);
                JsonObject o = new JsonObject();
                o.addProperty("id", str(res, "id"));
                o.addProperty("firstName", name[0]);
                o.addProperty("lastName", name.length > 1 ? name[1] : "");
                o.addProperty("siteId", Integer.parseInt(str(res, "siteid")));
                o.addProperty("mood", str(res, "moodIndicater"));
                o.addProperty("imgURL", str(res, "imgURL"));
                o.addProperty("userName", user == null ? "" : str(user, "userName"));
                o.addProperty("contentTree", str(link, "contentTree"));
                o.add("nextOfKin", link.get("nextOfKin"));
                o.addProperty("relation", str(link, "relation"));
                out.add(o);
            }
            return out;
        });
        s.on("api/MoodIndicator/addmoodindicator", r -> {
            JsonObject res = db.find("residents", "userId", r.q("ResidentId"));
            if (res == null) res = db.find("residents", "id", r.q("ResidentId"));
            if (res == null || !r.q("MoodIndicatorId").matches("[1-6]"))
                return Res.status(400, "unknown resident or mood");
            JsonObject user = db.find("users", "id", str(res, "userId"));
            synchronized (db) {
                res.addProperty("moodIndicater", r.q("MoodIndicatorId"));
                if (user != null) user.addProperty("mood", r.q("MoodIndicatorId"));
            }
            db.add("moods", "id", r.json().deepCopy());
            JsonObject out = new JsonObject();
            out.addProperty("Error", 0);
            out.addProperty("Response", "Mood saved");
            return out;
        });
        s.on("api/CareReceipientTrack/SaveCareReceipientActivity", r -> {
            if (AuthApi.tokenUser(db, r) == null) return Res.status(401, "Unauthorized");
            db.add("carereceipientactivity", "id", r.json().deepCopy());
            return "\"Activity saved\"";
        });
        s.on("api/Wellness/SendWellnessCheckRequest", r -> {
            JsonObject res = db.find("residents", "id", r.q("RecipientId"));
            boolean linked = !db.where("familylinks", l -> str(l, "familyId").equals(r.q("FamilyId"))
                    && str(l, "residentId").equals(r.q("RecipientId"))).isEmpty();
            JsonObject out = new JsonObject();
            if (res == null || !linked) {
                out.addProperty("Error", 1);
                out.addProperty("ErrorMessage", "You are not linked to this resident");
                return out;
            }
            JsonObject req = new JsonObject();
            req.addProperty("RecipientId", r.q("RecipientId"));
            req.addProperty("FamilyId", r.q("FamilyId"));
            db.add("wellnessrequests", "id", req);
            out.addProperty("Error", 0);
            out.addProperty("Response", "Wellness check request sent to " + str(res, "name"));
            return out;
        });
        s.on("api/UserFeedback/SaveFeedback", r -> {
            JsonObject out = new JsonObject();
            if (r.q("Message").trim().isEmpty() || db.find("users", "id", r.q("UserId")) == null) {
                out.addProperty("error", 1);
                out.addProperty("errorMessage", "Feedback could not be saved");
                return out;
            }
            db.add("feedback", "id", r.json().deepCopy());
            out.addProperty("error", 0);
            out.addProperty("response", "Thank you, your message has been sent");
            return out;
        });
        s.on("ExternalSite/RemoveExternalSiteDetails", r -> {
            List<JsonObject> mine = db.where("externalsites", e -> str(e, "userId").equals(r.q("userId")));
            for (JsonObject e : mine) db.remove("externalsites", e);
            JsonObject out = new JsonObject();
            out.addProperty("status", "success");
            out.addProperty("message", mine.isEmpty() ? "No stored credentials were found"
                    : "Your stored credentials have been removed (" + mine.size() + ")");
            return out;
        });
        s.on("Procura/GetProcuraContactBySite", r -> {
            if (AuthApi.tokenUser(db, r) == null) return Res.status(401, "Unauthorized");
            JsonObject c = db.find("procuracontacts", "siteId", r.q("siteId"));
            JsonObject out = new JsonObject();
            out.addProperty("data", c == null ? null : str(c, "phone"));
            out.addProperty("message", c == null ? "No care agency contact is set up for this site" : "");
            return out;
        });
        // one folder of a resident's Procura files: its sub-folders (tiles that list them in turn) and its documents
        s.on("api/PFiles/getfiles", r -> {
            String folder = r.q("folder");
            Set<String> subs = new LinkedHashSet<>();
            JsonArray tiles = new JsonArray();
            for (JsonObject f : db.where("procurafiles", f -> str(f, "residentId").equals(r.q("residentid")))) {
                String path = str(f, "folder");
                if (path.equals(folder))
                    tiles.add(tile(str(f, "name"), "procurafile", "pdf", str(f, "url")));
                else if (path.startsWith(folder + "/"))
                    subs.add(path.substring(folder.length() + 1).split("/")[0]);
            }
            for (String sub : subs)
                tiles.add(tile(sub, "btnprocurafiles", "folder",
                        "/api/PFiles/getfiles?residentid=" + r.q("residentid") + "&folder=" + folder + "/" + sub));
            JsonObject out = new JsonObject();
            out.add("tiles", tiles);
            return out;
        });
        // a weblink tile's page for the user (or the family's resident) it names
        s.on("api/MyTiles/getweblink", r -> {
            JsonObject link = db.find("weblinks", "page", r.q("page"));
            JsonObject res = db.find("residents", "id", r.q("userid"));
            if (res == null) res = db.find("residents", "userId", r.q("userid"));
            JsonObject out = new JsonObject();
            out.addProperty("url", link == null || res == null ? null : str(link, "url") + "?residentid=" + str(res, "id"));
            return out;
        });
    }

    private static JsonObject tile(String name, String refcode, String contenttype, String tag) {
        JsonObject t = new JsonObject();
        t.addProperty("name", name);
        t.addProperty("refcode", refcode);
        t.addProperty("contenttype", contenttype);
        t.addProperty("tag", tag);
        t.addProperty("icon", "");
        t.addProperty("level", "procura");
        t.addProperty("visible", true);
        return t;
    }
}
