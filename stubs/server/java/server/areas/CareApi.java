// Part of the stand-in server (see ../StandInServer.java): the care work the staff screens ask for: work orders as
// jobs (the concierge orders of ConciergeApi), their assignment and states, the site's residents and their board
// tiles, notes, wellness events, locations, and the availability host's password-grant token and schedules. Seed
// data: seed/care.json.
package server.areas;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

import server.StandInServer;
import server.StandInServer.Req;
import server.StandInServer.Res;
import server.Store;

import static server.Store.str;

public class CareApi {

    /** "09:00 AM to 05:00 PM", as the availability form sends a time range. */
    private static final Pattern RANGE = Pattern.compile("(0[1-9]|1[0-2]):[0-5]\\d [AP]M to (0[1-9]|1[0-2]):[0-5]\\d [AP]M");
    private static final String[] DAYS = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};
    private static final SecureRandom random = new SecureRandom();

    public static void register(StandInServer s) {
        Store db = s.store;
        // jobs: a staff member's site's open orders, and the ones assigned to them
        s.on("api/workorder/GetOrderDetails", r -> {
            if (db.find("users", "id", r.q("UserId")) == null) return Res.status(404, "no such user");
            JsonArray out = new JsonArray();
            for (JsonObject o : open(db, r.q("UserId"))) out.add(job(db, o));
            return out;
        });
        // the home page's count of the open jobs
        s.on("api/workorder/GetOrdersCount", r -> db.find("users", "id", r.q("UserId")) == null
                ? Res.status(404, "no such user") : new JsonPrimitive(open(db, r.q("UserId")).size()));
        s.on("api/workorder/GetUserAssignedOrders", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject o : db.where("orders", o -> flag(o, "isAssigned") && !flag(o, "isCancelled")
                    && str(o, "assignedTo").equals(r.q("UserId"))))
                out.add(job(db, o));
            return out;
        });
        s.on("api/workorder/AcceptOrder", r -> move(db, r, o -> !flag(o, "isAssigned") && !flag(o, "isCancelled")
                && staffOf(db, r.q("userid"), str(o, "siteId")), o -> {
            o.addProperty("isAssigned", true);
            o.addProperty("assignedTo", r.q("userid"));
        }, "Order accepted"));
        s.on("api/workorder/StartOrder", r -> move(db, r, o -> mine(o, r) && !flag(o, "isCompleted"),
                o -> o.addProperty("inProgress", true), "Order started"));
        s.on("api/workorder/FinishOrder", r -> move(db, r, o -> mine(o, r) && flag(o, "inProgress"), o -> {
            o.addProperty("inProgress", false);
            o.addProperty("isCompleted", true);
            o.addProperty("finishDate", new SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.US).format(new Date()));
        }, "Order completed"));
        // cancelling a start takes an order in progress back to assigned; one not started goes back to the open list
        s.on("api/workorder/CancelStartOrder", r -> move(db, r, o -> mine(o, r) && !flag(o, "isCompleted"), o -> {
            if (flag(o, "inProgress")) {
                o.addProperty("inProgress", false);
            } else {
                o.addProperty("isAssigned", false);
                o.remove("assignedTo");
            }
        }, "Order updated"));

        // the site's residents, without the one who asks
        s.on("api/CHBlogs/getresidents", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject res : db.where("residents", x -> str(x, "siteid").equals(r.q("SiteId"))
                    && !str(x, "userId").equals(r.q("userId"))))
                list.add(resident(db, res));
            JsonObject out = new JsonObject();
            out.add("residents", list);
            return out;
        });
        s.on("api/CHBlogs/GetDashboardTiles", r -> {
            JsonArray tiles = new JsonArray();
            for (JsonObject t : db.where("boardTiles", t -> str(t, "siteid").equals(r.q("siteid"))
                    && str(t, "usertype").equals(r.q("usertype"))))
                tiles.add(t.deepCopy());
            JsonObject out = new JsonObject();
            out.add("tiles", tiles);
            return out;
        });
        s.on("api/chblogs/getusernotes", r -> {
            JsonArray notes = new JsonArray();
            for (JsonObject n : db.where("notes", n -> str(n, "userid").equals(r.q("userid"))))
                notes.add(n.deepCopy());
            JsonObject out = new JsonObject();
            out.add("notes", notes);
            return out;
        });
        // a resident's wellness events, counted by kind
        s.on("api/wellness/getresidentviewdata", r -> {
            JsonObject out = new JsonObject();
            JsonArray events = new JsonArray();
            int alarms = 0, meals = 0, sleep = 0, active = 0;
            for (JsonObject e : db.where("wellness", e -> str(e, "residentid").equals(r.q("residentid")))) {
                String kind = str(e, "kind");
                if (kind.equals("alarm")) alarms++;
                else if (kind.equals("meal")) meals++;
                else if (kind.equals("sleep")) sleep++;
                else if (kind.equals("active")) active++;
                JsonObject v = new JsonObject();
                for (String f : new String[]{"id", "title", "message", "eventdate"}) v.addProperty(f, str(e, f));
                events.add(v);
            }
            out.addProperty("alarms", alarms);
            out.addProperty("meals", meals);
            out.addProperty("sleep", sleep);
            out.addProperty("active", active);
            out.addProperty("wellnessevents", String.valueOf(events.size()));
            out.add("maindata", events);
            return out;
        });

        // locations: a resident's device posts its own; the family asks by the resident's id or user id
        s.on("api/userlocation/adduserlocation", r -> {
            if (AuthApi.tokenUser(db, r) == null) return Res.status(401, "Unauthorized");
            String now = new SimpleDateFormat("dd/MM/yyyy, hh:mm:ss a", Locale.US).format(new Date());
            synchronized (db) {
                JsonObject loc = db.find("locations", "userid", r.q("userid"));
                if (loc == null) {
                    loc = db.add("locations", "id", new JsonObject());
                    loc.addProperty("userid", r.q("userid"));
                    loc.addProperty("createdDate", now);
                }
                loc.addProperty("latitude", r.q("Latitude"));
                loc.addProperty("longitude", r.q("Longitude"));
                loc.addProperty("modifiedDate", now);
            }
            JsonObject out = new JsonObject();
            out.addProperty("status", true);
            return out;
        });
        s.on("api/userlocation/GetLocationDetailsByUserId", r -> {
            if (AuthApi.tokenUser(db, r) == null) return Res.status(401, "Unauthorized");
            JsonObject res = db.find("residents", "id", r.q("userid"));
            String userId = res == null ? r.q("userid") : str(res, "userId");
            JsonObject loc = db.find("locations", "userid", userId);
            if (loc == null) return new JsonPrimitive("location details not available");
            JsonObject out = new JsonObject();
            out.addProperty("status", true);
            out.add("userLocation", loc.deepCopy());
            return out;
        });

        // the availability host: a password-grant token, then the user's two-week schedule
        s.on("token", r -> {
            JsonObject u = AuthApi.byLogin(db, r.q("username"));
            if (!"password".equals(r.q("grant_type")) || u == null || !str(u, "password").equals(r.q("password")))
                return Res.status(400, "invalid_grant");
            byte[] b = new byte[24];
            random.nextBytes(b);
            String t = java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(b);
            synchronized (AuthApi.tokens) {
                AuthApi.tokens.put(t, str(u, "id"));
            }
            JsonObject out = new JsonObject();
            out.addProperty("access_token", t);
            out.addProperty("token_type", "bearer");
            return out;
        });
        s.on("api/AU/Scheduler/GetUserSchedule", r -> {
            JsonObject u = AuthApi.tokenUser(db, r);
            if (u == null || !str(u, "id").equals(r.q("UserId"))) return Res.status(401, "Unauthorized");
            JsonObject saved = db.find("schedules", "UserId", r.q("UserId"));
            JsonObject data = saved != null ? saved.deepCopy() : new JsonObject();
            if (saved == null) {
                data.addProperty("UserId", r.q("UserId"));
                data.add("Schedule", new JsonArray());
            }
            JsonObject out = new JsonObject();
            out.addProperty("Message", "success");
            out.add("Data", data);
            return out;
        });
        s.on("api/AU/Scheduler/SaveUserSchedule", r -> {
            JsonObject u = AuthApi.tokenUser(db, r);
            if (u == null) return Res.status(401, "Unauthorized");
            JsonObject body = r.json();
            String fault = !str(u, "id").equals(str(body, "UserId")) ? "The schedule is not yours" : scheduleFault(body);
            JsonObject out = new JsonObject();
            if (fault != null) {
                out.addProperty("Status", "failed");
                out.addProperty("Message", fault);
                return out;
            }
            JsonObject rec = new JsonObject();
            rec.addProperty("UserId", str(body, "UserId"));
            for (String f : new String[]{"CurrentContractHours", "DesiredContractHours", "MinimumBreakBetweenShifts"})
                rec.addProperty(f, str(body, f));
            rec.addProperty("SleepOver", body.has("Sleepover") && body.get("Sleepover").getAsBoolean());
            rec.addProperty("FullDayCare", body.has("FullDayCare") && body.get("FullDayCare").getAsBoolean());
            rec.add("AnnualLeave", body.has("AnnualLeave") ? body.get("AnnualLeave") : new JsonArray());
            rec.add("Schedule", body.get("Schedule"));
            synchronized (db) {
                JsonObject old = db.find("schedules", "UserId", str(body, "UserId"));
                if (old != null) db.remove("schedules", old);
                db.add("schedules", "id", rec);
            }
            out.addProperty("Status", "success");
            out.addProperty("Message", "Your availability has been saved");
            return out;
        });
    }

    /** Why a posted schedule can't be kept, or null: two weeks of days, each [status, ranges "hh:mm a to hh:mm a"]. */
    private static String scheduleFault(JsonObject body) {
        if (!body.has("Schedule") || !body.get("Schedule").isJsonArray() || body.getAsJsonArray("Schedule").size() != 2)
            return "Two weeks of schedule are required";
        SimpleDateFormat time = new SimpleDateFormat("hh:mm a", Locale.US);
        for (JsonElement week : body.getAsJsonArray("Schedule")) {
            if (!week.isJsonObject()) return "Two weeks of schedule are required";
            for (String day : DAYS) {
                JsonElement d = week.getAsJsonObject().get(day);
                if (d == null || !d.isJsonArray() || d.getAsJsonArray().size() == 0) return day + " has no status";
                JsonArray slots = d.getAsJsonArray();
                for (int i = 1; i < slots.size(); i++) {
                    if (slots.get(i).isJsonNull()) continue;
                    String range = slots.get(i).getAsString();
                    if (!RANGE.matcher(range).matches()) return day + ": " + range + " is not a time range";
                    try {
                        String[] t = range.split(" to ");
                        if (!time.parse(t[0]).before(time.parse(t[1]))) return day + ": " + range + " ends before it starts";
                    } catch (java.text.ParseException e) {
                        return day + ": " + range + " is not a time range";
                    }
                }
            }
        }
        return null;
    }

    /** The open (unassigned, not cancelled) orders of the user's site. */
    private static java.util.List<JsonObject> open(Store db, String userId) {
        String site = str(db.find("users", "id", userId), "siteId");
        return db.where("orders", o -> str(o, "siteId").equals(site) && !flag(o, "isAssigned") && !flag(o, "isCancelled"));
    }

    private static boolean flag(JsonObject o, String f) {
        return o.has(f) && !o.get(f).isJsonNull() && o.get(f).getAsBoolean();
    }

    /** Whether the user is staff (type 2 or 7) at the site. */
    private static boolean staffOf(Store db, String userId, String siteId) {
        JsonObject u = db.find("users", "id", userId);
        return u != null && str(u, "siteId").equals(siteId) && (str(u, "userType").equals("2") || str(u, "userType").equals("7"));
    }

    private static boolean mine(JsonObject o, Req r) {
        return flag(o, "isAssigned") && !flag(o, "isCancelled") && str(o, "assignedTo").equals(r.q("userid"));
    }

    /** Changes one order's state when the test allows it: 200 and the message, or 409 and why not. */
    private static Object move(Store db, Req r, java.util.function.Predicate<JsonObject> allowed,
                               java.util.function.Consumer<JsonObject> change, String done) {
        JsonObject o = db.find("orders", "id", r.q("id"));
        if (o == null) return Res.status(404, "no such order");
        synchronized (db) {
            if (!allowed.test(o)) return Res.status(409, "the order can't move to that state");
            change.accept(o);
        }
        return new JsonPrimitive(done);
    }

    /** An order as the job screens read it. */
    static JsonObject job(Store db, JsonObject o) {
        JsonObject j = new JsonObject();
        j.addProperty("id", Integer.parseInt(str(o, "id")));
        j.addProperty("siteId", Integer.parseInt(str(o, "siteId")));
        for (String f : new String[]{"tag", "requestedforDate", "notes", "createdDate", "finishDate"})
            j.addProperty(f, str(o, f));
        for (String f : new String[]{"isAssigned", "inProgress", "isCompleted"})
            j.addProperty(f, flag(o, f));
        JsonObject staff = db.find("users", "id", str(o, "assignedTo"));
        if (staff != null) j.add("assigntouser", person(staff));
        JsonObject res = residentOf(db, str(o, "residentID"));
        if (res != null) j.add("resident", resident(db, res));
        JsonObject product = db.find("products", "id", str(o, "taskid"));
        JsonObject task = new JsonObject();
        if (product != null) {
            task.addProperty("id", Integer.parseInt(str(product, "id")));
            task.addProperty("name", str(product, "name"));
            task.addProperty("description", str(product, "description"));
            task.addProperty("siteid", Integer.parseInt(str(product, "siteid")));
            task.add("selectedServices", product.get("selectedServices"));
            JsonObject cat = db.find("categories", "id", str(product, "servicecategoryid"));
            task.addProperty("categoryName", cat == null ? "" : str(cat, "categoryName"));
        }
        j.add("taskItem", task);
        return j;
    }

    /** A resident record found by its own id or its user's id. */
    static JsonObject residentOf(Store db, String id) {
        JsonObject res = db.find("residents", "id", id);
        return res != null ? res : db.find("residents", "userId", id);
    }

    /** A resident as the client list reads it: names from the resident's user, else from the record's name. */
    static JsonObject resident(Store db, JsonObject res) {
        JsonObject u = db.find("users", "id", str(res, "userId"));
        String[] name = str(res, "name").split(" ", 2);
        JsonObject out = new JsonObject();
        out.addProperty("id", str(res, "id"));
        out.addProperty("firstName", u != null ? str(u, "firstName") : name[0]);
        out.addProperty("lastName", u != null ? str(u, "lastName") : name.length > 1 ? name[1] : "");
        out.addProperty("room", str(res, "room"));
        out.addProperty("imgURL", str(res, "imgURL"));
        out.addProperty("moodIndicatorId", str(res, "moodIndicater").isEmpty() ? 0 : Integer.parseInt(str(res, "moodIndicater")));
        out.addProperty("userId", str(res, "userId"));
        out.addProperty("userName", u != null ? str(u, "userName") : "");
        out.addProperty("siteId", str(res, "siteid"));
        return out;
    }

    /** A staff member as an order's assignee. */
    static JsonObject person(JsonObject u) {
        JsonObject p = new JsonObject();
        for (String f : new String[]{"userId", "userName", "firstName", "lastName", "email", "phoneNumber", "imgURL"})
            p.addProperty(f, str(u, f));
        return p;
    }
}
