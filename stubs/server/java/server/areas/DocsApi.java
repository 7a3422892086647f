// Part of the stand-in server (see ../StandInServer.java): documents and media: a resident's picture gallery (list,
// upload, delete), invoices and statements, care-agency (Procura) invoices, documents as PDF files made from the held
// records, documents sent by push, the movie library, and the portal logins the in-app browser fills in (collection
// externalsites, shared with HomeApi's removal). Seed: seed/docs.json; seeded pictures are files under www/gallery/.
package server.areas;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import server.StandInServer;
import server.StandInServer.Res;
import server.Store;

import static server.Store.str;

public class DocsApi {

    public static void register(StandInServer s) {
        Store db = s.store;
        s.on("api/ImgGallery/GetImgList", r -> {
            JsonObject res = resident(db, r.q("residentid"));
            JsonArray out = new JsonArray();
            if (res != null)
                for (JsonObject g : db.where("gallery", g -> str(g, "residentId").equals(str(res, "id")))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("name", str(g, "name"));
                    o.addProperty("imagePath", str(g, "imagePath"));
                    out.add(o);
                }
            return out;
        });
        s.on("api/ImgGallery/MediaUpload", r -> {
            JsonObject res = resident(db, r.q("ResidentId"));
            byte[] image = r.file("upload");
            if (res == null || image == null || !isImage(image))
                return Res.status(400, "\"A picture and a resident are needed\"");
            String id = db.newId();
            String path = "uploads/gallery/" + id + (image[0] == (byte) 0xFF ? ".jpg" : ".png");
            db.putFile(path, image);
            JsonObject g = new JsonObject();
            g.addProperty("id", id);
            g.addProperty("residentId", str(res, "id"));
            g.addProperty("name", "Photo " + id);
            g.addProperty("imagePath", AuthApi.APP_SERVER + path);
            g.addProperty("uploadedBy", r.q("FamilyId"));
            db.add("gallery", "id", g);
            return "\"Photo uploaded successfully\"";
        });
        s.on("api/ImgGallery/DeleteImage", r -> {
            JsonObject g = db.find("gallery", "imagePath", r.q("ImgPath"));
            JsonObject deleted = new JsonObject();
            if (g == null || !r.q("task").equalsIgnoreCase("Imagegallery")) {
                deleted.addProperty("result", "not_found");
            } else {
                db.remove("gallery", g);
                deleted.addProperty("result", "deleted");
                deleted.addProperty("imagePath", str(g, "imagePath"));
            }
            JsonObject out = new JsonObject();
            out.add("deleted", deleted);
            return out;
        });
        // the invoice (INV) or statement (STM) of the resident a user id stands for, one page per document held
        s.on("api/Invoices/GetMyInvoices", r -> {
            JsonObject res = resident(db, r.q("userid"));
            List<JsonObject> docs = res == null ? new ArrayList<>() : db.where("myinvoices",
                    d -> str(d, "residentId").equals(str(res, "id")) && str(d, "fileType").equalsIgnoreCase(r.q("filetype")));
            return docs.isEmpty() ? new byte[0] : Res.of("application/pdf", pdf(docs));
        });
        // care-agency invoices of a resident dated from start to stop (yyyy-MM-dd)
        s.on("api/invoices/getinvoices", r -> {
            JsonObject res = resident(db, r.q("residentid"));
            JsonArray list = new JsonArray();
            if (res != null && !r.q("start").isEmpty() && !r.q("stop").isEmpty()) {
                LocalDate start = LocalDate.parse(r.q("start")), stop = LocalDate.parse(r.q("stop"));
                for (JsonObject inv : db.where("procurainvoices", i -> str(i, "residentId").equals(str(res, "id"))
                        && str(i, "siteId").equals(r.q("siteid")))) {
                    LocalDate date = invoiceDate(inv);
                    if (date.isBefore(start) || date.isAfter(stop)) continue;
                    JsonObject o = new JsonObject();
                    o.addProperty("invoiceID", str(inv, "invoiceID"));
                    o.addProperty("invoiceNumber", str(inv, "invoiceNumber"));
                    o.addProperty("date", String.format("%02d/%02d/%d 00:00:00", date.getDayOfMonth(),
                            date.getMonthValue(), date.getYear()));
                    list.add(o);
                }
            }
            JsonObject out = new JsonObject();
            out.add("procuraInvoices", list);
            return out;
        });
        s.on("api/PFiles/getclientinvoice", r -> {
            JsonObject res = resident(db, r.q("residentid"));
            JsonObject inv = db.find("procurainvoices", "invoiceID", r.q("fileid"));
            if (res == null || inv == null || !str(inv, "residentId").equals(str(res, "id"))
                    || !str(inv, "siteId").equals(r.q("siteid")))
                return Res.status(404, "no such invoice");
            return Res.of("application/pdf", pdf(List.of(inv)));
        });
        // documents behind links (tiles, web pages, care files)
        s.onPrefix("files/", r -> {
            JsonObject doc = db.find("documents", "path", "files/" + r.rest);
            return doc == null ? Res.status(404, "no such document") : Res.of("application/pdf", pdf(List.of(doc)));
        });
        // a document a push links to: with ver=2.0 described in JSON (the file as base64, or a web link), else the file
        s.on("api/documents/siteinfo", r -> {
            JsonObject doc = db.find("sitedocuments", "id", r.q("id"));
            if (doc == null) return Res.status(404, "no such document");
            if (!r.q("ver").equals("2.0"))
                return Res.of("application/pdf", pdf(List.of(doc)));
            JsonObject out = new JsonObject();
            boolean isContent = str(doc, "weblink").isEmpty();
            out.addProperty("isContent", isContent);
            out.addProperty("content", isContent ? Base64.getEncoder().encodeToString(pdf(List.of(doc))) : "");
            out.addProperty("weblink", str(doc, "weblink"));
            return out;
        });
        s.on("api/vod/getgenres", r -> tiles(db.where("genres", g -> str(g, "siteId").equals(r.q("site"))), false));
        s.on("api/vod/getmovies", r -> tiles(db.where("movies", m -> str(m, "siteId").equals(r.q("site"))
                && str(m, "genre").equalsIgnoreCase(r.q("genre"))), true));
        s.on("api/vod/getallmovies", r -> tiles(db.where("movies", m -> str(m, "siteId").equals(r.q("site"))
                && str(m, "name").toLowerCase().contains(r.q("moviename").trim().toLowerCase())), true));
        // the portal logins a user saved (collection externalsites: userId, appCode, userName, password)
        s.on("ExternalSite/GetSiteDetails", r -> {
            JsonObject login = login(db, r.q("UserId"), r.q("AppCode"));
            JsonObject out = new JsonObject();
            if (login == null) {
                out.add("data", JsonNull.INSTANCE);
                out.addProperty("message", "No data available");
            } else {
                JsonObject d = new JsonObject();
                d.addProperty("userName", str(login, "userName"));
                d.addProperty("password", str(login, "password"));
                JsonArray data = new JsonArray();
                data.add(d);
                out.add("data", data);
                out.addProperty("message", "");
            }
            return out;
        });
        s.on("ExternalSite/GetMindFitStaffDetails", r -> {
            JsonObject login = login(db, r.q("userId"), "mindfit");
            JsonObject out = new JsonObject();
            if (login == null) {
                out.addProperty("message", "No data available");
            } else {
                out.addProperty("email", str(login, "userName"));
                out.addProperty("password", str(login, "password"));
            }
            return out;
        });
        s.on("ExternalSite/SaveExternalSiteDetails", r -> {
            if (db.find("users", "id", r.q("UserId")) == null || r.q("AppCode").isEmpty()
                    || r.q("UserName").isEmpty() || r.q("Password").isEmpty())
                return Res.status(400, "user, site, user name and password are needed");
            JsonObject login = login(db, r.q("UserId"), r.q("AppCode"));
            if (login == null) {
                login = new JsonObject();
                login.addProperty("userId", r.q("UserId"));
                login.addProperty("appCode", r.q("AppCode").toLowerCase());
                db.add("externalsites", "id", login);
            }
            synchronized (db) {
                login.addProperty("userName", r.q("UserName"));
                login.addProperty("password", r.q("Password"));
            }
            JsonObject out = new JsonObject();
            out.addProperty("message", "Your login details have been saved");
            return out;
        });
    }

    /** The resident an id stands for: a resident's id, a resident's own user id, or a family user's resident. */
    static JsonObject resident(Store db, String id) {
        JsonObject res = db.find("residents", "id", id);
        if (res == null) res = db.find("residents", "userId", id);
        JsonObject user = res == null ? db.find("users", "id", id) : null;
        return user == null ? res : db.find("residents", "id", str(user, "residentId"));
    }

    private static JsonObject login(Store db, String userId, String appCode) {
        List<JsonObject> found = db.where("externalsites",
                e -> str(e, "userId").equals(userId) && str(e, "appCode").equalsIgnoreCase(appCode));
        return found.isEmpty() ? null : found.get(0);
    }

    private static boolean isImage(byte[] b) {
        return b.length > 4 && ((b[0] == (byte) 0xFF && b[1] == (byte) 0xD8)
                || (b[0] == (byte) 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G'));
    }

    /** Invoices are held by month relative to today ("monthOffset") and day of month. */
    private static LocalDate invoiceDate(JsonObject inv) {
        LocalDate month = LocalDate.now().plusMonths(inv.get("monthOffset").getAsInt()).withDayOfMonth(1);
        return month.withDayOfMonth(Math.min(inv.get("day").getAsInt(), month.lengthOfMonth()));
    }

    private static JsonObject tiles(List<JsonObject> list, boolean movies) {
        JsonArray tiles = new JsonArray();
        for (JsonObject m : list) {
            JsonObject t = new JsonObject();
            t.addProperty("name", str(m, "name"));
            t.addProperty("refcode", movies ? "movie" : str(m, "refcode").isEmpty() ? "btngenre" : str(m, "refcode"));
            t.addProperty("tag", movies ? str(m, "video") : str(m, "name"));
            t.addProperty("comments", str(m, "description"));
            t.addProperty("icon", str(m, "icon"));
            t.addProperty("contenttype", "native");
            t.addProperty("visible", true);
            tiles.add(t);
        }
        JsonObject out = new JsonObject();
        out.add("tiles", tiles);
        return out;
    }

    /** A PDF with one page per record: its "title" and "lines" as text. */
    static byte[] pdf(List<JsonObject> docs) {
        List<String> objects = new ArrayList<>();
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add(null);
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        StringBuilder kids = new StringBuilder();
        for (JsonObject d : docs) {
            StringBuilder text = new StringBuilder("BT /F1 16 Tf 50 790 Td (" + esc(str(d, "title")) + ") Tj /F1 11 Tf");
            if (d.has("lines"))
                for (JsonElement line : d.getAsJsonArray("lines"))
                    text.append(" 0 -20 Td (").append(esc(line.getAsString())).append(") Tj");
            text.append(" ET");
            objects.add("<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream");
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >>"
                    + " /Contents " + objects.size() + " 0 R >>");
            kids.append(objects.size()).append(" 0 R ");
        }
        objects.set(1, "<< /Type /Pages /Kids [" + kids + "] /Count " + docs.size() + " >>");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        write(out, "%PDF-1.4\n");
        for (int i = 0; i < objects.size(); i++) {
            xref.append(String.format("%010d 00000 n \n", out.size()));
            write(out, (i + 1) + " 0 obj\n" + objects.get(i) + "\nendobj\n");
        }
        int start = out.size();
        write(out, xref + "trailer\n<< /Size " + (objects.size() + 1) + " /Root 1 0 R >>\nstartxref\n" + start + "\n%%EOF\n");
        return out.toByteArray();
    }

    private static String esc(String s) {
        return s.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
    }

    private static void write(ByteArrayOutputStream out, String s) {
        out.writeBytes(s.getBytes(StandardCharsets.ISO_8859_1));
    }
}
