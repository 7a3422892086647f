// Part of the stand-in server (see ../StandInServer.java): the account screens' endpoints: a resident's address book
// (the family users linked to the resident plus the contacts added for them), profile details and photos,
// notification preferences, the notifications inbox, interest tiles and SOS alerts. Seed: seed/account.json. Help
// guides (HomeApi) and password changes (AuthApi) live elsewhere.
package server.areas;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;
import server.StandInServer.Req;
import server.StandInServer.Res;
import server.Store;

import static server.Store.str;

/**
 * Answers the account screens' requests from the shared Store: address book reads and edits,
 * profile changes, notification preferences, the inbox, interest tiles and SOS alerts. The
 * handlers look records up through the private helpers, check their input, then either reply with
 * a JSON status or change records in place. The address book is not stored as such: each read
 * builds it from family links joined to users, plus the contacts kept for the resident, so an edit
 * writes the contact, or else the linked user and its link. Records already in the store are
 * changed inside synchronized(db), because Store hands out its live objects, while new records go
 * through db.add.
 */
public class AccountApi {

    public static void register(StandInServer s) {
        // db is the server's one Store, so every change made here is seen by all areas until the
        // server's reset().
        Store db = s.store;
        s.on("api/addressbook/getaddressbook", r -> {
            // residentid may be a resident id or that resident's user id; an unknown one gives an
            // empty array, not an error.
            JsonObject res = resident(db, r.q("residentid"));
            JsonArray out = new JsonArray();
            if (res != null) for (JsonObject e : addressBook(db, res)) out.add(e);
            return out;
        });
        s.on("api/addressbook/updateaddressbook", r -> updateContact(db, r));
        s.on("api/addressbook/deleteaddressbook", r -> {
            JsonObject res = resident(db, r.q("ResidentId"));
            JsonObject out = new JsonObject();
            // UserId is matched against a contact's id or a family link's familyId for this
            // resident.
            JsonObject contact = res == null ? null : contact(db, str(res, "id"), r.q("UserId"));
            JsonObject link = res == null ? null : link(db, str(res, "id"), r.q("UserId"));
            if (contact == null && link == null) {
                out.addProperty("Error", 1);
                out.addProperty("ErrorMessage", "This contact is not in the address book");
                return out;
            }
            // The contact wins when both match, so only it is removed; removing a link unlinks the
            // user but leaves the user record in place.
            db.remove(contact != null ? "contacts" : "familylinks", contact != null ? contact : link);
            out.addProperty("Error", 0);
            out.addProperty("Response", "Contact deleted successfully");
            return out;
        });
        s.on("api/addressbook/addphonebook", r -> {
            // Anything but a JSON array body gives an empty list, which ends in the error reply
            // below.
            JsonArray people = r.jsonBody() != null && r.jsonBody().isJsonArray() ? r.jsonBody().getAsJsonArray() : new JsonArray();
            List<String> added = new ArrayList<>();
            for (JsonElement p : people) {
                JsonObject in = p.getAsJsonObject();
                JsonObject res = resident(db, str(in, "ResidentID"));
                // Only digits are kept, so "(020) 7946-0001" is stored and compared as
                // "02079460001".
                String phone = str(in, "PhoneNumber").replaceAll("[^0-9]", "");
                if (res == null || phone.isEmpty()) continue;
                boolean known = false;
                // The book is rebuilt for each entry, so a number repeated within the same request
                // counts as known once its first copy has been added.
                for (JsonObject e : addressBook(db, res))
                    known |= phone.equals(str(e, "phoneNumber"));
                // Known numbers, unknown residents and empty numbers are all skipped without a
                // reply of their own.
                if (known) continue;
                JsonObject c = new JsonObject();
                c.addProperty("residentID", str(res, "id"));
                c.addProperty("firstName", str(in, "FirstName"));
                c.addProperty("lastName", str(in, "LastName"));
                c.addProperty("email", "");
                c.addProperty("phoneNumber", phone);
                c.addProperty("countryCode", str(in, "CountryCode"));
                c.addProperty("relation", "");
                c.addProperty("nextOfKin", false);
                c.addProperty("imgURL", "");
                // UserType defaults to 6 when absent; a value that is not a number makes getAsInt
                // throw, which the server answers with a 500.
                c.addProperty("userType", in.has("UserType") ? in.get("UserType").getAsInt() : 6);
                c.addProperty("status", false);
                db.add("contacts", "id", c);
                // The invitation is only recorded in the sms collection, with the country code and
                // the digits joined as the number.
                JsonObject sms = new JsonObject();
                sms.addProperty("to", str(in, "CountryCode") + phone);
                sms.addProperty("text", "You have been invited to join the app for " + str(res, "name"));
                db.add("sms", "id", sms);
                added.add(phone);
            }
            JsonObject out = new JsonObject();
            // error is 1 whenever no entry was added, whatever the reason each was skipped;
            // response is then the text "null".
            out.addProperty("error", added.isEmpty() ? 1 : 0);
            out.addProperty("errorMessage", added.isEmpty() ? "These contacts are already in the address book" : "");
            out.addProperty("response", added.isEmpty() ? "null" : "Invitations sent to " + added.size() + " contact(s)");
            return out;
        });
        s.on("api/userapi/changeuserdetails", r -> {
            JsonObject u = db.find("users", "id", r.q("userid"));
            // Refuses an unknown user id or a blank first name before anything changes.
            if (u == null || r.q("firstname").trim().isEmpty())
                return message("User details could not be updated");
            String email = r.q("email").trim();
            JsonObject other = email.isEmpty() ? null : AuthApi.byLogin(db, email);
            // Compared by reference, so it relies on both lookups returning the Store's own record
            // objects; an empty email skips the check.
            if (other != null && other != u)
                return message("This email address is already registered");
            synchronized (db) {
                u.addProperty("firstName", r.q("firstname").trim());
                u.addProperty("lastName", r.q("lastname").trim());
                u.addProperty("email", email);
                // Every field is overwritten, so a field the form leaves out becomes empty; phone
                // and country code keep only their digits.
                u.addProperty("phoneNumber", r.q("phonenumber").replaceAll("[^0-9]", ""));
                u.addProperty("countryCode", r.q("CountryCode").replaceAll("[^0-9]", ""));
                // A new photo replaces imgURL only when one was sent (see photo).
                String img = photo(db, r, "uploadedfile", "profile/" + str(u, "id"));
                if (img != null) u.addProperty("imgURL", img);
            }
            return "\"Success\"";
        });
        s.on("api/UserPreference/GetUserPreferencesByUserId", r -> {
            JsonArray list = new JsonArray();
            if (db.find("users", "id", r.q("userid")) != null)
                for (JsonObject m : db.all("preferencemodules")) {
                    // The module is copied so that overlaying this user's choices never changes
                    // the module's defaults.
                    JsonObject p = m.deepCopy();
                    JsonObject mine = preference(db, r.q("userid"), str(m, "moduleId"));
                    if (mine != null)
                        for (String f : CHANNELS) if (p.has(f) && !p.get(f).isJsonNull()) p.add(f, mine.get(f));
                    list.add(p);
                }
            JsonObject out = new JsonObject();
            out.add("userPreferences", list);
            return out;
        });
        s.on("api/UserPreference/UpdateUserPreferenceByUserId", r -> {
            JsonObject out = new JsonObject();
            String user = r.q("userId");
            // userId comes from the query, form or a top-level JSON field; the body must also hold
            // a userPreferences array.
            if (db.find("users", "id", user) == null || !r.json().has("userPreferences")) {
                out.addProperty("Status", "Preferences could not be saved");
                return out;
            }
            for (JsonElement e : r.json().getAsJsonArray("userPreferences")) {
                JsonObject in = e.getAsJsonObject();
                JsonObject module = db.find("preferencemodules", "moduleId", str(in, "moduleId"));
                // Modules that are not in preferencemodules are skipped.
                if (module == null) continue;
                JsonObject mine = preference(db, user, str(in, "moduleId"));
                // The first save for a module makes the user's record, seeded with the module's
                // defaults for every channel.
                if (mine == null) {
                    mine = new JsonObject();
                    mine.addProperty("userId", user);
                    mine.addProperty("moduleId", str(in, "moduleId"));
                    for (String f : CHANNELS) mine.add(f, module.get(f));
                    db.add("userpreferences", "id", mine);
                }
                synchronized (db) {
                    for (String f : CHANNELS)
                        if (in.has(f) && module.has(f) && !module.get(f).isJsonNull())
                            mine.addProperty(f, String.valueOf(Boolean.parseBoolean(str(in, f))));
                }
            }
            out.addProperty("Status", "Preferences updated successfully");
            return out;
        });
        s.on("api/Users/GetUserNotifications", r -> {
            List<JsonObject> mine = db.where("notifications", n -> str(n, "UserId").equals(r.q("UserId")));
            // CreatedDate is compared as text, newest first, which orders by time only when the
            // dates share one sortable format.
            mine.sort((a, b) -> str(b, "CreatedDate").compareTo(str(a, "CreatedDate")));
            return Store.array(mine);
        });
        s.on("api/Users/UpdateNotification", r -> {
            List<JsonObject> hit = db.where("notifications", n -> str(n, "UserId").equals(r.q("UserId"))
                    && str(n, "MsgId").equals(r.q("MsgId")));
            if (hit.isEmpty()) return Res.status(404, "no such notification");
            // The notification is deleted, not marked: only the first record matching both UserId
            // and MsgId is removed.
            db.remove("notifications", hit.get(0));
            return "\"Notification removed\"";
        });
        // the document a notification's LinkURL names: a stored document (base64 content) or a web page
        s.on("api/Users/GetNotificationDocument", r -> {
            JsonObject n = db.find("notificationdocs", "MsgId", r.q("MsgId"));
            if (n == null) return Res.status(404, "no such document");
            JsonObject out = new JsonObject();
            out.addProperty("isContent", n.has("content"));
            // A record with a content field is sent as content; any other is sent as its weblink.
            out.addProperty(n.has("content") ? "content" : "weblink", str(n, n.has("content") ? "content" : "weblink"));
            return out;
        });
        s.on("api/devicetiles/getdevicetiles", r ->
                Store.array(db.where("devicetiles", t -> str(t, "residentID").equals(r.q("residentid")))));
        s.on("api/devicetiles/insertdevicetiles", r -> {
            JsonObject tile = new JsonObject();
            String error = fillTile(db, tile, r.json());
            if (error != null) return Res.status(400, error);
            // The id is set as a number before db.add, so add keeps it instead of giving a text
            // id; find still matches it because it compares as text.
            tile.addProperty("tileID", Integer.parseInt(db.newId()));
            tile.addProperty("imgURL", "");
            db.add("devicetiles", "tileID", tile);
            return tile;
        });
        s.on("api/devicetiles/updatedevicetiles", r -> {
            JsonObject tile = db.find("devicetiles", "tileID", str(r.json(), "TileID"));
            // The tile must belong to the ResidentID the form names, or it is treated as missing.
            if (tile == null || !str(tile, "residentID").equals(str(r.json(), "ResidentID")))
                return Res.status(404, "no such interest");
            JsonObject changed = tile.deepCopy();
            // The form is checked against a copy, so a refused form leaves the stored tile
            // untouched.
            String error = fillTile(db, changed, r.json());
            if (error != null) return Res.status(400, error);
            synchronized (db) {
                // Only now is the live record changed, field by field, under the Store's lock.
                for (String f : changed.keySet()) tile.add(f, changed.get(f));
            }
            return tile;
        });
        s.on("API/SOS/SendSOS", r -> {
            JsonObject u = AuthApi.tokenUser(db, r);
            // AuthApi.tokenUser resolves the request's token to a user; the reply is 401 when it
            // gives none or another user than userId.
            if (u == null || !str(u, "id").equals(r.q("userId"))) return Res.status(401, "Unauthorized");
            JsonObject site = db.find("sites", "siteId", str(u, "siteId"));
            JsonObject alert = new JsonObject();
            alert.addProperty("userId", str(u, "id"));
            alert.addProperty("name", (r.q("firstName") + " " + r.q("lastName")).trim());
            alert.addProperty("siteId", str(u, "siteId"));
            alert.addProperty("residentId", str(u, "residentId"));
            alert.addProperty("time", java.time.Instant.now().toString());
            db.add("sosalerts", "id", alert);
            JsonObject out = new JsonObject();
            // The reply names the user's site, or "your home" when the site record is missing.
            out.addProperty("message", "Your SOS alert has been sent to the staff at "
                    + (site == null ? "your home" : str(site, "name")));
            return out;
        });
    }

    /**
     * The delivery channels a preference module may offer; a null value in a module marks a
     * channel it does not offer.
     */
    private static final String[] CHANNELS = {"isNotification", "isEmail", "isSMS"};

    /** A resident by resident id or by the resident's own user id. */
    private static JsonObject resident(Store db, String id) {
        JsonObject res = db.find("residents", "id", id);
        // The resident-id match is tried first, so an id that matches one resident's id and
        // another's userId finds the former.
        return res != null ? res : db.find("residents", "userId", id);
    }

    private static JsonObject contact(Store db, String residentId, String id) {
        // The first contact with this id in this resident's book, or null.
        List<JsonObject> c = db.where("contacts", o -> str(o, "id").equals(id) && str(o, "residentID").equals(residentId));
        return c.isEmpty() ? null : c.get(0);
    }

    private static JsonObject link(Store db, String residentId, String userId) {
        // The first link from this resident to that family user, or null.
        List<JsonObject> l = db.where("familylinks", o -> str(o, "familyId").equals(userId) && str(o, "residentId").equals(residentId));
        return l.isEmpty() ? null : l.get(0);
    }

    /** A resident's address book: the family users linked to the resident, then the contacts added for them. */
    private static List<JsonObject> addressBook(Store db, JsonObject res) {
        String rid = str(res, "id");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : db.where("familylinks", o -> str(o, "residentId").equals(rid))) {
            JsonObject u = db.find("users", "id", str(l, "familyId"));
            if (u == null) continue;
            JsonObject e = new JsonObject();
            // Family users are projected to these fields, with passwordEncry blanked and status
            // true; relation and nextOfKin come from the link.
            for (String f : new String[]{"id", "firstName", "lastName", "email", "phoneNumber", "countryCode", "imgURL", "userName"})
                e.addProperty(f, str(u, f));
            e.add("userType", u.get("userType"));
            e.addProperty("skypeid", str(u, "skypeid"));
            e.addProperty("passwordEncry", "");
            e.addProperty("relation", str(l, "relation"));
            e.add("nextOfKin", l.get("nextOfKin"));
            e.addProperty("status", true);
            out.add(e);
        }
        for (JsonObject c : db.where("contacts", o -> str(o, "residentID").equals(rid)))
            out.add(c.deepCopy());
        for (JsonObject e : out) {
            e.addProperty("residentID", rid);
            // A resident whose siteid is missing or not a number makes parseInt throw, and every
            // handler calling this then fails with a 500.
            e.addProperty("siteId", Integer.parseInt(str(res, "siteid")));
        }
        return out;
    }

    private static Object updateContact(Store db, Req r) {
        JsonObject res = resident(db, r.q("ResidentID"));
        String email = r.q("Email").trim(), phone = r.q("PhoneNumber").replaceAll("[^0-9]", "");
        // Email, first name, relation and a phone number with at least one digit are all required
        // before any lookup.
        if (res == null || email.isEmpty() || r.q("FirstName").trim().isEmpty() || r.q("Relation").trim().isEmpty() || phone.isEmpty())
            return "\"fail to update contact\"";
        String rid = str(res, "id"), id = r.q("Id");
        JsonObject contact = contact(db, rid, id), link = link(db, rid, id);
        // The user is only looked up through a link, so a user not linked to this resident cannot
        // be edited here.
        JsonObject user = link == null ? null : db.find("users", "id", id);
        if (contact == null && user == null) return "\"fail to update contact: not in this address book\"";
        // Email (ignoring case) and phone must be unique among the book's other entries; the entry
        // being edited is skipped by its id.
        for (JsonObject e : addressBook(db, res)) {
            if (str(e, "id").equals(id)) continue;
            if (email.equalsIgnoreCase(str(e, "email")))
                return "\"This email already exists. Please use a different email\"";
            if (phone.equals(str(e, "phoneNumber")))
                return "\"This mobile number already exists. Please use a different mobile number\"";
        }
        // For a linked user this changes the user record itself, which other residents linked to
        // that user also see.
        JsonObject target = contact != null ? contact : user;
        synchronized (db) {
            target.addProperty("email", email);
            target.addProperty("firstName", r.q("FirstName").trim());
            target.addProperty("lastName", r.q("LastName").trim());
            target.addProperty("skypeid", r.q("Skypeid").trim());
            target.addProperty("phoneNumber", phone);
            target.addProperty("countryCode", r.q("CountryCode").replaceAll("[^0-9]", ""));
            // Relation and next of kin belong to the contact, or to the link for a family user.
            JsonObject rel = contact != null ? contact : link;
            rel.addProperty("relation", r.q("Relation").trim());
            rel.addProperty("nextOfKin", Boolean.parseBoolean(r.q("NextOfKin")));
            // Only contacts keep PasswordEncry; for family users addressBook always sends it
            // empty.
            if (contact != null) contact.addProperty("passwordEncry", r.q("PasswordEncry"));
            String img = photo(db, r, "ImgURL", "addressbook/" + id);
            if (img != null) target.addProperty("imgURL", img);
        }
        return "\"Contact updated successfully\"";
    }

    /**
     * The picture a form sends under field: an uploaded file is kept and its address returned; a link is kept as
     * sent; "NoImage" (or nothing) leaves the picture as it is (null).
     */
    private static String photo(Store db, Req r, String field, String folder) {
        byte[] file = r.file(field);
        // An uploaded file wins over a text value of the same field.
        if (file != null && file.length > 0) {
            // Each upload gets a fresh id, for example "uploads/profile/7/1003.jpg", so an older
            // picture stays stored and served.
            String path = "uploads/" + folder + "/" + db.newId() + ".jpg";
            db.putFile(path, file);
            // The store's path is appended to AuthApi.APP_SERVER with http in place of https;
            // StandInServer answers a GET for the path from the stored bytes.
            return AuthApi.APP_SERVER.replace("https:", "http:") + path;
        }
        String text = r.q(field);
        return text.isEmpty() || text.equals("NoImage") ? null : text;
    }

    private static JsonObject message(String text) {
        JsonObject out = new JsonObject();
        out.addProperty("message", text);
        return out;
    }

    private static JsonObject preference(Store db, String userId, String moduleId) {
        List<JsonObject> p = db.where("userpreferences", o -> str(o, "userId").equals(userId) && str(o, "moduleId").equals(moduleId));
        return p.isEmpty() ? null : p.get(0);
    }

    /** Copies an interest form (NewInterest's fields) into a tile record; the reason it is refused, or null. */
    private static String fillTile(Store db, JsonObject tile, JsonObject in) {
        // Every check runs before any field is written, so a refused form leaves the tile as it
        // was.
        if (resident(db, str(in, "ResidentID")) == null) return "unknown resident";
        if (str(in, "Tilename").trim().isEmpty() || str(in, "ContentLink").trim().isEmpty())
            return "name and link are required";
        // The content type must be one of these four exactly, case included.
        if (!str(in, "ContentType").matches("APP|PDF|Web|Video")) return "unknown content type";
        tile.addProperty("tileName", str(in, "Tilename").trim());
        tile.addProperty("tileDescription", str(in, "TileDescription"));
        tile.addProperty("residentID", str(in, "ResidentID"));
        // SiteID defaults to 0; a value that is not a number makes getAsInt throw, which the
        // server answers with a 500.
        tile.addProperty("siteID", in.has("SiteID") ? in.get("SiteID").getAsInt() : 0);
        tile.addProperty("contentType", str(in, "ContentType"));
        tile.addProperty("contentLink", str(in, "ContentLink").trim());
        // Only a Status of "1" makes the tile active; any other value, or none, stores false.
        tile.addProperty("status", "1".equals(str(in, "Status")));
        tile.addProperty("tileColor", str(in, "TileColor"));
        tile.addProperty("imgID", str(in, "ImgID"));
        return null;
    }
}
