// Part of the stand-in server (see ../StandInServer.java): the concierge, as CategoryFragment and the order screens
// ask for it: a site's service categories and products, orders with their counts per product and date, cancellation
// and filters, and the card payment. The payment side is not rebuilt: the Stripe API host (api.stripe.com, pointed
// here by the hosts file) declines every card, and a prepaid order is never stored. Seed data: seed/concierge.json.
package server.areas;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import server.StandInServer;
import server.StandInServer.Req;
import server.StandInServer.Res;
import server.Store;

import static server.Store.str;

public class ConciergeApi {

    public static void register(StandInServer s) {
        Store db = s.store;
        s.on("api/workorder/GetServiceCategories", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : db.where("categories", c -> str(c, "siteId").equals(r.q("siteid"))))
                out.add(c.deepCopy());
            return out;
        });
        s.on("api/workorder/GetServiceProducts", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject p : db.where("products", p -> str(p, "siteid").equals(r.q("siteid"))
                    && str(p, "servicecategoryid").equals(r.q("categoryid"))))
                out.add(p.deepCopy());
            return out;
        });
        s.on("api/workorder/GetOrderListCount", r -> {
            JsonObject out = new JsonObject();
            out.addProperty("Count", booked(db, r.q("serviceid"), r.q("date")));
            return out;
        });
        s.on("api/workorder/SaveOrderInfo", r -> order(db, r, false));
        s.on("api/stripe/processtrans", r -> order(db, r, true));
        s.on("api/workorder/GetOrdersByFamily", r -> orders(db, o -> str(o, "createdUserId").equals(r.q("familyid"))));
        s.on("api/workorder/GetOrdersDetails", r -> orders(db, o -> str(o, "residentID").equals(r.q("residentid"))
                && (r.q("orderdate").isEmpty() || str(o, "requestedforDate").equals(r.q("orderdate")))
                && (r.q("service").isEmpty() || serviceNamed(db, o, r.q("service").toLowerCase()))
                && (r.q("staff").isEmpty() || staffNamed(db, o, r.q("staff").toLowerCase()))));
        s.on("api/workorder/CancelOrder", r -> {
            JsonObject o = db.find("orders", "id", r.q("orderid"));
            JsonObject out = new JsonObject();
            synchronized (db) {
                boolean pending = o != null && !flag(o, "isCancelled") && !flag(o, "inProgress") && !flag(o, "isCompleted");
                if (pending) {
                    o.addProperty("isCancelled", true);
                    o.addProperty("status", false);
                }
                out.addProperty("Message", pending ? "Success" : "The order can no longer be cancelled");
            }
            return out;
        });
        // Stripe's token endpoint: a card is never accepted here
        s.on("v1/tokens", r -> {
            JsonObject error = new JsonObject();
            int code;
            // Any bearer key that starts with pk_ passes this check, while Stripe answers a
            // publishable key it does not recognise with this same 401 invalid_request_error.
            if (!r.bearer().startsWith("pk_")) {
                error.addProperty("type", "invalid_request_error");
                error.addProperty("message", "Invalid API Key provided");
                code = 401;
            } else if (r.q("card[number]").isEmpty()) {
                error.addProperty("type", "invalid_request_error");
                error.addProperty("message", "Missing required param: card[number].");
                error.addProperty("param", "card[number]");
                code = 400;
            } else {
                error.addProperty("type", "card_error");
                error.addProperty("code", "card_declined");
                error.addProperty("decline_code", "generic_decline");
                error.addProperty("message", "Your card was declined.");
                code = 402;
            }
            JsonObject out = new JsonObject();
            out.add("error", error);
            return new Res(code, out);
        });
    }

    /** Checks and keeps an order; a paid one needs a charge, which the stand-in payment service never makes. */
    private static JsonObject order(Store db, Req r, boolean paid) {
        JsonObject body = r.json();
        JsonObject product = db.find("products", "id", str(body, "taskid"));
        JsonObject by = db.find("users", "id", str(body, "FamilyId"));
        String fault = null;
        if (product == null || !str(product, "siteid").equals(str(body, "siteid"))) fault = "Service not found";
        else if (by == null) fault = "Unknown user";
        else {
            boolean family = str(by, "userType").matches("6|10|35");
            boolean prepay = flag(product, family ? "isFamilyPrePay" : "isResidentPrePay") && !str(product, "cost").equals("0");
            String date = str(body, "PreferredDate");
            int limit = Integer.parseInt(str(product, "availableQuantity"))
                    + (flag(product, "takesWaitingList") ? Integer.parseInt(str(product, "maxWaitingList")) : 0);
            if (!flag(product, family ? "isAvilableFamily" : "isAvilableResident")) fault = "Service not available";
            else if (!offeredOn(product, date)) fault = "Service not offered on " + date;
            else if (limit > 0 && booked(db, str(product, "id"), date) >= limit) fault = "Order Limit exceeded";
            else if (prepay && !paid) fault = "Payment required";
            else if (paid) fault = "Payment declined: the card was not charged";
        }
        JsonObject out = new JsonObject();
        if (fault != null) {
            out.addProperty("message", fault);
            return out;
        }
        JsonObject o = new JsonObject();
        o.addProperty("siteId", str(body, "siteid"));
        o.addProperty("residentID", str(body, "residentid"));
        o.addProperty("taskid", str(body, "taskid"));
        o.addProperty("createdUserId", str(body, "FamilyId"));
        o.addProperty("requestedforDate", str(body, "PreferredDate"));
        o.addProperty("PreferredStartTime", str(body, "PreferredStartTime"));
        o.addProperty("notes", str(body, "notes"));
        o.addProperty("tag", str(body, "tag"));
        o.addProperty("amount", str(body, "amount"));
        o.addProperty("transactionId", "");
        o.addProperty("createdDate", new SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.US).format(new Date()));
        o.addProperty("status", true);
        db.add("orders", "id", o);
        out.addProperty("message", "Success");
        out.addProperty("orderid", Integer.parseInt(str(o, "id")));
        return out;
    }

    /** Orders of a product on a date (dd/MM/yyyy) that are not cancelled. */
    private static int booked(Store db, String productId, String date) {
        return db.where("orders", o -> str(o, "taskid").equals(productId) && str(o, "requestedforDate").equals(date)
                && !flag(o, "isCancelled")).size();
    }

    /** Whether a dd/MM/yyyy date falls on one of the product's days (none named: every day). */
    private static boolean offeredOn(JsonObject product, String date) {
        SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        f.setLenient(false);
        try {
            String day = new SimpleDateFormat("EEEE", Locale.US).format(f.parse(date));
            return str(product, "availableDays").isEmpty() || str(product, "availableDays").contains(day);
        } catch (ParseException e) {
            return false;
        }
    }

    private static boolean serviceNamed(Store db, JsonObject o, String text) {
        JsonObject p = db.find("products", "id", str(o, "taskid"));
        return p != null && (str(p, "name").toLowerCase().contains(text) || str(p, "selectedServices").toLowerCase().contains(text));
    }

    private static boolean staffNamed(Store db, JsonObject o, String text) {
        JsonObject u = db.find("users", "id", str(o, "assignedTo"));
        return u != null && (str(u, "firstName") + " " + str(u, "lastName")).toLowerCase().contains(text);
    }

    /** The orders that pass the test, as the My Orders screen reads them. */
    private static JsonArray orders(Store db, java.util.function.Predicate<JsonObject> test) {
        JsonArray out = new JsonArray();
        for (JsonObject o : db.where("orders", test)) {
            JsonObject product = db.find("products", "id", str(o, "taskid"));
            if (product == null) continue;
            JsonObject cat = db.find("categories", "id", str(product, "servicecategoryid"));
            JsonObject m = new JsonObject();
            m.addProperty("id", Integer.parseInt(str(o, "id")));
            m.addProperty("siteId", Integer.parseInt(str(o, "siteId")));
            m.addProperty("status", !flag(o, "isCancelled"));
            m.addProperty("isCancelled", flag(o, "isCancelled"));
            m.addProperty("isNoShow", flag(o, "isNoShow"));
            for (String f : new String[]{"residentID", "createdUserId", "transactionId", "requestedforDate", "notes"})
                m.addProperty(f, str(o, f));
            JsonObject task = new JsonObject();
            task.addProperty("name", str(product, "name"));
            task.addProperty("description", str(product, "description"));
            task.addProperty("icon", str(product, "icon"));
            task.addProperty("cost", Double.parseDouble(str(product, "cost")));
            task.addProperty("categoryName", cat == null ? "" : str(cat, "categoryName"));
            m.add("taskItem", task);
            JsonObject staff = db.find("users", "id", str(o, "assignedTo"));
            JsonObject assignee = new JsonObject();
            for (String f : new String[]{"firstName", "email", "phoneNumber", "imgURL"})
                assignee.addProperty(f, staff == null ? "" : str(staff, f));
            JsonArray services = new JsonArray();
            JsonArray names = product.has("selectedServices") ? product.getAsJsonArray("selectedServices") : new JsonArray();
            if (names.size() == 0) names.add(str(product, "name"));
            for (JsonElement n : names) {
                JsonObject sv = new JsonObject();
                sv.addProperty("isAssigned", flag(o, "isAssigned"));
                sv.addProperty("inProgress", flag(o, "inProgress"));
                sv.addProperty("isCompleted", flag(o, "isCompleted"));
                sv.addProperty("finishDate", str(o, "finishDate"));
                sv.add("assignedtouser", assignee);
                JsonObject catalogue = new JsonObject();
                catalogue.addProperty("name", n.getAsString());
                catalogue.addProperty("imageUrl", str(product, "icon"));
                catalogue.addProperty("description", str(product, "description"));
                sv.add("serviceCatalouge", catalogue);
                services.add(sv);
            }
            m.add("orderServices", services);
            out.add(m);
        }
        return out;
    }

    static boolean flag(JsonObject o, String f) {
        return o.has(f) && !o.get(f).isJsonNull() && o.get(f).getAsBoolean();
    }
}
