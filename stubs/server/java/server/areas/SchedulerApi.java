// Part of the stand-in server (see ../StandInServer.java): the scheduler as the app's calendar screens ask for it: a
// resident's tasks by month, staff visits by site, adding, editing and deleting tasks, care-visit change requests,
// and medication acknowledgements. Tasks come from seed/scheduler.json (a "dayOffset" there dates a task that many
// days from the server's start) and from what the app posts.
package server.areas;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import server.StandInServer;
import server.StandInServer.Req;
import server.StandInServer.Res;
import server.Store;

import static server.Store.str;

public class SchedulerApi {

    /** Dates as the scheduler answers them, as the app posts them, and as a visit change asks for them. */
    static final String SERVER_DATE = "yyyy-MM-dd", POSTED_DATE = "MM/dd/yyyy", CHANGE_DATE = "dd/MM/yyyy hh:mm a";

    public static void register(StandInServer s) {
        Store db = s.store;
        for (JsonObject t : db.all("tasks"))
            if (t.has("dayOffset")) {
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DATE, t.remove("dayOffset").getAsInt());
                t.addProperty("startdate", day(c.getTime()));
            }
        s.on("api/scheduler/usertaskspro", r -> {
            JsonObject resident = resident(db, r.q("id"));
            if (resident == null) return Res.status(404, "no such resident");
            Date from = fmt("yyyy-MM-dd").parse(r.q("startmonth"));
            Calendar c = Calendar.getInstance();
            c.setTime(from);
            c.add(Calendar.MONTH, 1);
            Date to = c.getTime();
            return items(db, t -> ofResident(t, resident) && str(t, "siteid").equals(r.q("siteid"))
                    && overlaps(t, from, to));
        });
        s.on("api/Scheduler/GetStaffTasks", r -> items(db, t -> str(t, "siteid").equals(r.q("siteId"))
                && (!str(t, "visitID").isEmpty() || str(t, "name").matches("Virtual Visit|Booking Appointment"))));
        s.on("api/scheduler/InsertTask", r -> {
            JsonObject t = new JsonObject();
            String bad = fill(db, t, r.json());
            if (bad != null) return message(bad);
            t.addProperty("id", Integer.parseInt(db.newId()));
            t.addProperty("updatedRequest", false);
            db.add("tasks", "id", t);
            return message("Event added successfully");
        });
        s.on("api/scheduler/updatetask", r -> {
            JsonObject t = db.find("tasks", "id", str(r.json(), "id"));
            if (t == null) return message("Event not found");
            synchronized (db) {
                String bad = fill(db, t, r.json());
                return message(bad != null ? bad : "Event updated successfully");
            }
        });
        s.on("api/scheduler/deletetask", r -> {
            JsonObject t = db.find("tasks", "id", r.q("id"));
            return message(t != null && db.remove("tasks", t) ? "Event deleted successfully" : "Event not found");
        });
        s.on("api/ProcuraScheduler/SchedulerUpdateEmail", r -> visitChange(db, r));
        s.on("api/medicationreminder/UpdateStaffNotifications", r -> {
            if (db.find("users", "id", r.q("staffid")) == null || r.q("medicineid").isEmpty())
                return Res.status(400, "staffid and medicineid are required");
            JsonObject ack = new JsonObject();
            for (String f : new String[]{"staffid", "medicineid", "date", "medtrackid"})
                ack.addProperty(f, r.q(f));
            db.add("medicationAcks", "id", ack);
            return "\"Notification updated\"";
        });
    }

    /** A reschedule (Message = new "dd/MM/yyyy hh:mm a", later than now) or a cancel of one of the resident's visits. */
    private static JsonObject visitChange(Store db, Req r) throws ParseException {
        JsonObject resident = resident(db, r.q("ResidentId"));
        JsonObject visit = null;
        for (JsonObject t : db.where("tasks", t -> str(t, "visitID").equals(r.q("VisitId"))))
            if (resident != null && ofResident(t, resident)) visit = t;
        JsonObject out = new JsonObject();
        String error = visit == null ? "This visit was not found"
                : Boolean.parseBoolean(str(visit, "updatedRequest")) ? "A change request is already pending for this visit"
                : !Boolean.parseBoolean(str(visit, "isProcuraEditable")) ? "This visit can no longer be changed"
                : null;
        boolean cancel = Boolean.parseBoolean(r.q("IsCancel"));
        if (error == null && !cancel) {
            Date when = r.q("Message").isEmpty() ? null : fmt(CHANGE_DATE).parse(r.q("Message"));
            if (when == null || !when.after(new Date())) error = "The new time must be later than now";
        }
        if (error != null) {
            out.addProperty("error", 1);
            out.addProperty("errorMessage", error);
            return out;
        }
        JsonObject change = new JsonObject();
        for (String f : new String[]{"VisitId", "Message", "Family", "Resident", "IsCancel", "ResidentId"})
            change.addProperty(f, r.q(f));
        db.add("visitChanges", "id", change);
        synchronized (db) {
            visit.addProperty("updatedRequest", true);
        }
        out.addProperty("error", 0);
        out.addProperty("response", cancel ? "Your request to cancel the visit has been sent"
                : "Your request to move the visit to " + r.q("Message") + " has been sent");
        return out;
    }

    /** Copies a posted task's fields into t; the reason it is refused, or null. */
    private static String fill(Store db, JsonObject t, JsonObject in) {
        if (str(in, "name").trim().isEmpty()) return "Event title is required";
        Date start, end = null;
        try {
            start = fmt(POSTED_DATE).parse(str(in, "startdate"));
            if (!str(in, "enddate").isEmpty()) end = fmt(POSTED_DATE).parse(str(in, "enddate"));
        } catch (ParseException e) {
            return "Event dates are not valid";
        }
        if (end != null && end.before(start)) return "End date is before start date";
        if (resident(db, str(in, "residentid")) == null) return "No such resident";
        for (String f : new String[]{"name", "description", "starttime", "endtime", "residentid", "familyid",
                "hyperLinks", "webLinkTitle"})
            t.addProperty(f, str(in, f));
        t.addProperty("siteid", in.has("siteid") ? in.get("siteid").getAsInt() : 0);
        t.addProperty("startdate", day(start));
        t.addProperty("enddate", end == null ? "" : day(end));
        return null;
    }

    private static JsonObject items(Store db, java.util.function.Predicate<JsonObject> test) {
        JsonArray items = new JsonArray();
        for (JsonObject t : db.where("tasks", test)) {
            JsonObject o = t.deepCopy();
            JsonObject resident = resident(db, str(t, "residentid"));
            if (resident != null) o.addProperty("clientName", str(resident, "name"));
            items.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("items", items);
        return out;
    }

    /** The resident a resident record id or a resident's own user id names. */
    static JsonObject resident(Store db, String id) {
        JsonObject r = db.find("residents", "id", id);
        return r != null || id.isEmpty() ? r : db.find("residents", "userId", id);
    }

    private static boolean ofResident(JsonObject task, JsonObject resident) {
        String id = str(task, "residentid");
        return id.equals(str(resident, "id")) || id.equals(str(resident, "userId"));
    }

    private static boolean overlaps(JsonObject task, Date from, Date to) {
        try {
            Date start = fmt(SERVER_DATE).parse(str(task, "startdate"));
            Date end = str(task, "enddate").isEmpty() ? start : fmt(SERVER_DATE).parse(str(task, "enddate"));
            return start.before(to) && !end.before(from);
        } catch (ParseException e) {
            return false;
        }
    }

    private static JsonObject message(String text) {
        JsonObject out = new JsonObject();
        out.addProperty("message", text);
        return out;
    }

    private static String day(Date d) {
        return fmt(SERVER_DATE).format(d);
    }

    private static SimpleDateFormat fmt(String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setLenient(false);
        return f;
    }
}
