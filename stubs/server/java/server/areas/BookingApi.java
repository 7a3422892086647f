// Part of the stand-in server (see ../StandInServer.java): virtual-visit bookings and their time slots (gateway), the
// family call list, and video-call sessions (api/OT/gettoken, DisConnectCall). Weekly slot templates and bookings
// come from seed/bookings.json (seeded bookings are dated relative to the day the server starts); the call list is
// the family linked to the resident (seed/home.json).
package server.areas;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import server.StandInServer;
import server.StandInServer.Req;
import server.StandInServer.Res;
import server.Store;

import static server.Store.str;

public class BookingApi {

    static final DateTimeFormatter DAY_FIRST = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    static final DateTimeFormatter MONTH_FIRST = DateTimeFormatter.ofPattern("MM-dd-yyyy");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("hh:mm a", Locale.US);
    private static final SecureRandom random = new SecureRandom();

    public static void register(StandInServer s) {
        Store db = s.store;
        datePlacedBookings(db);
        s.on("api/TimeSlotOps/GetAllTimeSlotsBySiteId", r -> gateway(db, r, u -> slots(db, r.q("Id"), r.q("Time"))));
        s.on("api/BookingOps/GetAllBookingsByUserId", r -> gateway(db, r, u -> {
            String resident = residentOf(db, r.q("ResidentId")), me = r.q("CreatedBy");
            JsonArray out = new JsonArray();
            for (JsonObject b : db.all("bookings"))
                if (!resident.isEmpty() && resident.equals(str(b, "residentId")) || me.equals(str(b, "createdBy"))
                        || !me.isEmpty() && ids(str(b, "participants")).contains(me))
                    out.add(booking(db, b, DAY_FIRST));
            return wrap("bookings", out);
        }));
        s.onPrefix("api/BookingOps/GetAllBookingsById/", r -> gateway(db, r, u -> {
            JsonObject b = db.find("bookings", "id", r.rest);
            JsonArray out = new JsonArray();
            if (b != null) out.add(booking(db, b, MONTH_FIRST));
            return wrap("bookings", out);
        }));
        s.on("api/BookingOps/create", r -> gateway(db, r, u -> wrap("status", create(db, r))));
        s.on("api/BookingOps/UpdateBooking", r -> gateway(db, r, u -> wrap("message", update(db, r, u))));
        s.on("api/BookingOps/CancelBooking", r -> gateway(db, r, u -> wrap("message", cancel(db, r))));
        s.on("api/mytiles/getaddressbooktiles", r -> {
            JsonArray tiles = new JsonArray();
            for (JsonObject u : contacts(db, r.q("residentid"))) {
                JsonObject t = new JsonObject();
                String relation = str(u, "relation");
                t.addProperty("name", str(u, "firstName") + " " + str(u, "lastName") + (relation.isEmpty() ? "" : " (" + relation + ")"));
                t.addProperty("icon", str(u, "imgURL"));
                t.addProperty("tag", str(u, "id"));
                tiles.add(t);
            }
            return wrap("tiles", tiles);
        });
        s.on("api/OT/gettoken", r -> getToken(db, r));
        s.on("api/OT/DisConnectCall", r -> {
            int ended = 0;
            synchronized (db) {
                for (JsonObject c : db.where("calls", c -> str(c, "status").equals("active"))) {
                    Set<String> parties = parties(db, c);
                    if (parties.contains(r.q("UserId")) && (parties.contains(r.q("ResidentId")) || str(c, "siteid").equals(r.q("siteid")))) {
                        c.addProperty("status", "ended");
                        c.addProperty("endedBy", r.q("CallerName"));
                        ended++;
                    }
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("ended", ended);
            return out;
        });
    }

    interface Signed {
        Object answer(JsonObject user) throws Exception;
    }

    /** Gateway endpoints answer only a request whose bearer token was issued by sign-in. */
    private static Object gateway(Store db, Req r, Signed handler) throws Exception {
        JsonObject u = AuthApi.tokenUser(db, r);
        return u == null ? Res.status(401, "Unauthorized") : handler.answer(u);
    }

    private static JsonObject wrap(String key, Object value) {
        JsonObject o = new JsonObject();
        if (value instanceof JsonElement) o.add(key, (JsonElement) value);
        else o.addProperty(key, String.valueOf(value));
        return o;
    }

    /** Seeded bookings name a day relative to today ("inDays") and, for one under way, start minutes ago. */
    private static void datePlacedBookings(Store db) {
        LocalDateTime now = LocalDateTime.now().withSecond(0).withNano(0);
        for (JsonObject b : db.all("bookings")) {
            if (b.has("startsInMinutes")) {
                LocalDateTime start = now.plusMinutes(b.get("startsInMinutes").getAsInt());
                b.addProperty("date", start.toLocalDate().toString());
                b.addProperty("startTime", start.format(TIME));
                b.addProperty("finishTime", start.plusMinutes(b.get("minutes").getAsInt()).format(TIME));
            } else if (b.has("inDays")) {
                b.addProperty("date", now.toLocalDate().plusDays(b.get("inDays").getAsInt()).toString());
            }
        }
    }

    /** The resident record an id names: a resident's own id, or the user id of a resident who signs in. */
    static String residentOf(Store db, String id) {
        JsonObject byUser = id.isEmpty() ? null : db.find("residents", "userId", id);
        return byUser != null ? str(byUser, "id") : id;
    }

    private static List<String> ids(String joined) {
        List<String> out = new ArrayList<>();
        for (String id : joined.split(","))
            if (!id.trim().isEmpty()) out.add(id.trim());
        return out;
    }

    /** A participant's name: a user's, or an address-book contact's (seed contacts). */
    private static String name(Store db, String id) {
        JsonObject u = db.find("users", "id", id);
        if (u == null) u = db.find("contacts", "id", id);
        return u == null ? id : (str(u, "firstName") + " " + str(u, "lastName")).trim();
    }

    private static JsonObject booking(Store db, JsonObject b, DateTimeFormatter dateFormat) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(b, "id"));
        o.addProperty("siteId", str(b, "siteId"));
        o.addProperty("residentId", str(b, "residentId"));
        o.addProperty("bookingDate", LocalDate.parse(str(b, "date")).format(dateFormat));
        o.addProperty("startTime", str(b, "startTime"));
        o.addProperty("finishTime", str(b, "finishTime"));
        o.addProperty("bookingStatus", str(b, "bookingStatus"));
        o.addProperty("comments", str(b, "comments"));
        o.addProperty("createdBy", str(b, "createdBy"));
        List<String> ids = ids(str(b, "participants")), names = new ArrayList<>();
        for (String id : ids) names.add(name(db, id));
        o.addProperty("participants", String.join(",", ids));
        o.addProperty("participantNames", String.join(",", names));
        return o;
    }

    private static boolean holds(JsonObject b) {
        return Arrays.asList("Pending", "Approved").contains(str(b, "bookingStatus"));
    }

    /** The site's slots for the next 30 days from its weekly templates; a held slot is "Booked", today's past ones are left out. */
    private static JsonObject slots(Store db, String siteId, String time) {
        LocalDate today = LocalDate.now();
        LocalTime now;
        try {
            now = LocalTime.parse(time.toUpperCase(Locale.US), TIME);
        } catch (RuntimeException e) {
            now = LocalTime.now();
        }
        JsonArray out = new JsonArray();
        for (int d = 0; d < 30; d++) {
            LocalDate day = today.plusDays(d);
            for (JsonObject t : db.where("timeslotTemplates", t -> str(t, "siteId").equalsIgnoreCase(siteId))) {
                if (!str(t, "days").contains(day.getDayOfWeek().name().substring(0, 3))) continue;
                if (d == 0 && !LocalTime.parse(str(t, "startTime"), TIME).isAfter(now)) continue;
                String id = str(t, "id") + day.format(DateTimeFormatter.BASIC_ISO_DATE);
                boolean booked = !db.where("bookings", b -> id.equals(str(b, "timeslotId")) && holds(b)).isEmpty();
                JsonObject slot = new JsonObject();
                slot.addProperty("id", id);
                slot.addProperty("siteId", str(t, "siteId"));
                slot.addProperty("slotDate", day.format(DAY_FIRST));
                slot.addProperty("startTime", str(t, "startTime"));
                slot.addProperty("finishTime", str(t, "finishTime"));
                slot.addProperty("status", booked ? "Booked" : "Active");
                out.add(slot);
            }
        }
        return wrap("timeslots", out);
    }

    private static String create(Store db, Req r) {
        String slotId = r.q("timeslotId");
        JsonObject template = null;
        for (JsonObject t : db.all("timeslotTemplates"))
            if (slotId.length() == str(t, "id").length() + 8 && slotId.startsWith(str(t, "id"))) template = t;
        LocalDate day;
        try {
            day = LocalDate.parse(slotId.substring(slotId.length() - 8), DateTimeFormatter.BASIC_ISO_DATE);
        } catch (RuntimeException e) {
            return "No such time slot";
        }
        if (template == null || !str(template, "siteId").equalsIgnoreCase(r.q("siteId")))
            return "No such time slot at this site";
        if (!day.format(MONTH_FIRST).equals(r.q("bookingDate")) || !str(template, "startTime").equals(r.q("startTime")))
            return "The date and time do not match the time slot";
        if (r.q("ResidentId").isEmpty() || db.find("users", "id", r.q("CreatedBy")) == null)
            return "Resident and booking user are required";
        synchronized (db) {
            if (!db.where("bookings", b -> slotId.equals(str(b, "timeslotId")) && holds(b)).isEmpty())
                return "This time slot is already booked";
            JsonObject b = new JsonObject();
            b.addProperty("timeslotId", slotId);
            b.addProperty("residentId", residentOf(db, r.q("ResidentId")));
            b.addProperty("siteId", str(template, "siteId"));
            b.addProperty("date", day.toString());
            b.addProperty("startTime", r.q("startTime"));
            b.addProperty("finishTime", r.q("finishTime"));
            b.addProperty("comments", r.q("comments"));
            b.addProperty("participants", String.join(",", ids(r.q("Participants"))));
            b.addProperty("createdBy", r.q("CreatedBy"));
            b.addProperty("bookingStatus", "Pending");
            db.add("bookings", "id", b);
        }
        return "Booking request sent for approval";
    }

    private static String update(Store db, Req r, JsonObject user) {
        JsonObject b = db.find("bookings", "id", r.q("Id"));
        if (b == null) return "No such booking";
        synchronized (db) {
            if (!str(b, "createdBy").equals(str(user, "id"))) return "Only the person who booked the visit can change it";
            if (!str(b, "bookingStatus").equals("Pending")) return "Only a pending booking can be changed";
            b.addProperty("comments", r.q("comments"));
            b.addProperty("participants", String.join(",", new LinkedHashSet<>(ids(r.q("Participants")))));
        }
        return "Booking updated";
    }

    private static String cancel(Store db, Req r) {
        JsonObject b = db.find("bookings", "id", r.q("Id"));
        if (b == null) return "No such booking";
        synchronized (db) {
            if (!str(b, "createdBy").equals(r.q("UserId"))) return "Only the person who booked the visit can cancel it";
            if (!holds(b)) return "This booking is already " + str(b, "bookingStatus").toLowerCase();
            if (!LocalDateTime.now().isBefore(start(b).minusMinutes(10)))
                return "A booking can't be cancelled within 10 minutes of its start";
            b.addProperty("bookingStatus", "Cancelled");
        }
        return "Booking cancelled";
    }

    private static LocalDateTime start(JsonObject b) {
        return LocalDate.parse(str(b, "date")).atTime(LocalTime.parse(str(b, "startTime"), TIME));
    }

    /** The end of a visit; one that ends at a clock time before its start ends the next day. */
    private static LocalDateTime finish(JsonObject b) {
        LocalDateTime end = LocalDate.parse(str(b, "date")).atTime(LocalTime.parse(str(b, "finishTime"), TIME));
        return end.isBefore(start(b)) ? end.plusDays(1) : end;
    }

    /** The family users linked to a resident (seed familylinks), each with the relation the link names. */
    private static List<JsonObject> contacts(Store db, String id) {
        String resident = residentOf(db, id);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject link : db.where("familylinks", l -> resident.equals(str(l, "residentId")))) {
            JsonObject u = db.find("users", "id", str(link, "familyId"));
            if (u == null) continue;
            JsonObject c = u.deepCopy();
            c.addProperty("relation", str(link, "relation"));
            out.add(c);
        }
        return out;
    }

    /** Everyone a call is between: the ids it was asked with, and the user of a resident it names. */
    private static Set<String> parties(Store db, JsonObject call) {
        Set<String> out = new LinkedHashSet<>();
        for (String f : new String[]{"residentid", "callfromid", "calltoid"}) {
            String id = str(call, f);
            if (id.isEmpty()) continue;
            out.add(id);
            JsonObject res = db.find("residents", "id", id);
            if (res != null) out.add(str(res, "userId"));
        }
        return out;
    }

    /**
     * A session and token for a call. A virtual visit (no caller or callee) joins the session of the resident's approved
     * booking that is due now (10 minutes either side); a call joins the open call of the same resident and caller, or
     * opens one. The answer is a JSON string holding {sessionid, token}, as the app reads it.
     */
    private static Object getToken(Store db, Req r) {
        String resident = residentOf(db, r.q("residentid")), site = r.q("siteid");
        if (resident.isEmpty() || db.find("sites", "siteId", site) == null)
            return Res.status(400, "unknown resident or site");
        JsonObject res = db.find("residents", "id", resident);
        if (res != null && !str(res, "siteid").equals(site))
            return Res.status(400, "the resident is not at this site");
        String sessionId;
        synchronized (db) {
            if (r.q("callfromid").isEmpty() && r.q("calltoid").isEmpty()) {
                LocalDateTime now = LocalDateTime.now();
                JsonObject due = null;
                for (JsonObject b : db.where("bookings", b -> resident.equals(str(b, "residentId")) && str(b, "bookingStatus").equals("Approved")))
                    if (!now.isBefore(start(b).minusMinutes(10)) && !now.isAfter(finish(b).plusMinutes(10)))
                        due = b;
                if (due == null) return new JsonPrimitive("{\"message\":\"No virtual visit is due now\"}");
                if (!due.has("sessionId")) due.addProperty("sessionId", newKey());
                sessionId = str(due, "sessionId");
            } else {
                List<JsonObject> open = db.where("calls", c -> str(c, "status").equals("active")
                        && resident.equals(residentOf(db, str(c, "residentid"))) && str(c, "callfromid").equals(r.q("callfromid")));
                JsonObject call = open.isEmpty() ? null : open.get(0);
                if (call == null) {
                    call = new JsonObject();
                    for (String f : new String[]{"residentid", "callfromid", "calltoid", "siteid"})
                        call.addProperty(f, r.q(f));
                    call.addProperty("sessionId", newKey());
                    call.addProperty("status", "active");
                    db.add("calls", "id", call);
                }
                sessionId = str(call, "sessionId");
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("sessionid", sessionId);
        answer.addProperty("token", newKey());
        return new JsonPrimitive(answer.toString());
    }

    private static String newKey() {
        byte[] b = new byte[18];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }
}
