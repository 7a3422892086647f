// Part of the stand-in server (see ../StandInServer.java): sign-in and the signed-in user, as the app's sign-in
// screens, AuthenticateService and the gateway-token callers ask for them.
// Users, sites and residents come from seed/auth.json; one-time codes and gateway tokens are issued here.
package server.areas;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import server.StandInServer;
import server.StandInServer.Req;
import server.StandInServer.Res;
import server.Store;

import static server.Store.str;

public class AuthApi {

    /** Where the app server and the gateway are, as the sign-in answer hands them out. */
    public static final String APP_SERVER = "https://app.provider.example/";
    public static final String GATEWAY = "https://gateway.provider.example/";

    /** The one-time codes last issued, by phone number: they stand in for the SMS, so a run reads them here. */
    public static final Map<String, String> otps = new HashMap<>();
    /** Gateway tokens issued, each to a user id. */
    static final Map<String, String> tokens = new HashMap<>();
    /** Issued tokens past their time: the gateway refuses them, RefreshToken still takes them (as time passing). */
    public static final java.util.Set<String> expired = java.util.Collections.synchronizedSet(new java.util.HashSet<>());
    private static final SecureRandom random = new SecureRandom();

    public static void register(StandInServer s) {
        Store db = s.store;
        s.on("api/Authenticate/login", r -> r.q("VerNo").isEmpty() ? login(db, r) : sendOtp(db, r));
        s.on("api/Authenticate/validateotp", r -> validateOtp(db, r));
        s.on("api/userapi/getuserdetails", r -> {
            JsonObject u = byLogin(db, r.q("username"));
            if (u == null || !str(u, "password").equals(r.q("password")))
                return Res.status(401, "invalid credentials");
            return userInfo(u);
        });
        s.on("api/Users/GetUserDetailsById", r -> {
            JsonObject u = db.find("users", "id", r.q("UserId"));
            return u == null ? Res.status(404, "no such user") : userInfo(u);
        });
        s.on("api/MyTiles/getresidentid", r -> {
            JsonObject u = db.find("users", "id", r.q("userid"));
            JsonObject resident = u == null ? null : db.find("residents", "id", str(u, "residentId"));
            JsonObject out = new JsonObject();
            out.add("residentname", resident == null ? new JsonObject() : resident.deepCopy());
            return out;
        });
        s.on("api/workorder/GetUserGroupsByUserId", r -> {
            JsonObject u = db.find("users", "id", r.q("UserId"));
            JsonArray out = new JsonArray();
            if (u != null && u.has("userGroups"))
                for (com.google.gson.JsonElement g : u.getAsJsonArray("userGroups")) {
                    JsonObject o = new JsonObject();
                    o.add("woInfo", g);
                    out.add(o);
                }
            return out;
        });
        s.on("api/Licence/GetSiteConfigDetails", r -> {
            JsonObject site = db.find("sites", "siteId", r.q("SiteId"));
            JsonArray settings = new JsonArray();
            if (site != null && site.has(r.q("KeyName"))) {
                JsonObject o = new JsonObject();
                o.addProperty("KeyName", r.q("KeyName"));
                o.add("KeyValue", site.get(r.q("KeyName")));
                settings.add(o);
            }
            JsonObject out = new JsonObject();
            out.add("SiteSettings", settings);
            return out;
        });
        s.on("api/userapi/resetpassword", r -> {
            JsonObject u = db.find("users", "id", r.q("userid"));
            if (u == null || r.q("newpassword").isEmpty())
                return "\"Password reset failed\"";
            synchronized (db) {
                if (!r.q("oldpassword").isEmpty() && !str(u, "password").equals(r.q("oldpassword")))
                    return "\"Old password is incorrect\"";
                u.addProperty("password", r.q("newpassword"));
                u.addProperty("passwordReset", true);
            }
            return "\"Success\"";
        });
        s.on("api/useractivity/submitaction", r -> {
            JsonObject a = new JsonObject();
            for (String f : new String[]{"clientid", "eventtype", "action", "siteId"})
                a.addProperty(f, r.q(f));
            db.add("actions", "id", a);
            return "\"Action saved\"";
        });
        s.on("api/User/v1/UserLogIn", r -> {
            String login = r.has("userId") ? r.q("userId") : r.q("email");
            JsonObject u = byLogin(db, login);
            if (u == null || !str(u, "password").equals(r.q("password")))
                return Res.status(401, "Unauthorized");
            return token(str(u, "id"));
        });
        s.on("api/User/v1/RefreshToken", r -> {
            String owner = tokens.get(r.bearer());
            if (owner == null || !owner.equals(r.q("userId")))
                return Res.status(401, "Unauthorized");
            return token(owner);
        });
    }

    /** The signed-in user behind a request's bearer token, or null: gateway endpoints answer 401 without one. */
    public static JsonObject tokenUser(Store db, Req r) {
        String id = expired.contains(r.bearer()) ? null : tokens.get(r.bearer());
        return id == null ? null : db.find("users", "id", id);
    }

    /** A user by user name, e-mail or login name. */
    public static JsonObject byLogin(Store db, String login) {
        JsonObject u = db.find("users", "userName", login);
        return u != null ? u : db.find("users", "email", login);
    }

    private static Object login(Store db, Req r) {
        JsonObject u = byLogin(db, r.q("username"));
        return signInAnswer(u != null && str(u, "password").equals(r.q("pwd")) ? u : null);
    }

    /** Where the app finds its servers after sign-in; "null" values when u is null (refused). */
    private static JsonObject signInAnswer(JsonObject u) {
        JsonObject out = new JsonObject();
        boolean ok = u != null;
        out.addProperty("Id", ok ? str(u, "id") : "null");
        out.addProperty("ApplicationURL", ok ? APP_SERVER : "null");
        out.addProperty("UserName", ok ? str(u, "userName") : "null");
        out.addProperty("ApiGateway", ok ? GATEWAY : "null");
        out.addProperty("IsLocationTrack", ok && u.has("locationTrack") && u.get("locationTrack").getAsBoolean());
        return out;
    }

    private static JsonObject byPhone(Store db, String number, String countryCode) {
        String digits = number.replaceAll("\\D", "");
        for (JsonObject u : db.all("users"))
            if (!digits.isEmpty() && digits.equals(str(u, "phoneNumber"))
                    && countryCode.replaceAll("\\D", "").startsWith(str(u, "countryCode")))
                return u;
        return null;
    }

    private static Object sendOtp(Store db, Req r) {
        JsonObject u = byPhone(db, r.q("username"), r.q("CountryCode"));
        JsonObject out = new JsonObject();
        if (u == null) {
            out.addProperty("Error", 1);
            out.addProperty("ErrorMessage", "This mobile number is not registered");
            return out;
        }
        String code = String.format("%06d", random.nextInt(1000000));
        synchronized (otps) {
            otps.put(str(u, "phoneNumber"), code);
        }
        out.addProperty("Error", 0);
        out.addProperty("Response", "A verification code has been sent to your mobile number");
        return out;
    }

    private static Object validateOtp(Store db, Req r) {
        JsonObject u = byPhone(db, r.q("PhoneNumber"), r.q("CountryCode"));
        JsonObject out = new JsonObject();
        String code;
        synchronized (otps) {
            code = u == null ? null : otps.get(str(u, "phoneNumber"));
            if (code != null && code.equals(r.q("OTP")))
                otps.remove(str(u, "phoneNumber"));
        }
        if (code == null || !code.equals(r.q("OTP"))) {
            out.addProperty("Error", 1);
            out.addProperty("ErrorMessage", "The verification code is not valid");
            return out;
        }
        JsonObject detail = signInAnswer(u);
        out.addProperty("Error", 0);
        out.addProperty("ErrorMessage", "Verified");
        out.addProperty("Response", detail.toString());
        out.addProperty("Token", token(str(u, "id")).get("token").getAsString());
        return out;
    }

    private static JsonObject token(String userId) {
        byte[] b = new byte[24];
        random.nextBytes(b);
        String t = java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(b);
        synchronized (tokens) {
            tokens.put(t, userId);
        }
        JsonObject out = new JsonObject();
        out.addProperty("token", t);
        return out;
    }

    /** The user as getuserdetails answers it: under the key the app reads (string key_userinfo), no password. */
    private static JsonObject userInfo(JsonObject u) {
        JsonObject user = u.deepCopy();
        user.remove("password");
        user.remove("userGroups");
        JsonObject out = new JsonObject();
        out.add("userinfo", user);
        return out;
    }
}
