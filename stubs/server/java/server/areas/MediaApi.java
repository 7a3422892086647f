// Part of the stand-in server (see ../StandInServer.java): the media cloud's upload endpoint
// (api.cloudinary.com/v1_1/<cloud>/<image|video>/upload), which the app's MediaManager uploads posts' and chats'
// pictures and videos to, unsigned with an upload preset. It checks the preset (seed "mediaPresets"), keeps the
// file and answers with what the app reads: public_id, secure_url, resource_type, format (from the file's own
// bytes) and, for a video, duration (from its MP4 header). The kept file is served at secure_url.
package server.areas;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.List;

import server.StandInServer;
import server.StandInServer.Req;
import server.StandInServer.Res;
import server.Store;

public class MediaApi {

    public static final String HOST = "https://api.cloudinary.com/";

    public static void register(StandInServer s) {
        s.onPrefix("v1_1/", r -> upload(s.store, r));
    }

    static Object upload(Store db, Req r) {
        String[] parts = r.rest.split("/");
        if (parts.length != 3 || !parts[2].equals("upload") || !(parts[1].equals("image") || parts[1].equals("video")))
            return Res.status(404, "no such endpoint: " + r.rawPath);
        JsonObject preset = db.find("mediaPresets", "name", r.q("upload_preset"));
        if (preset == null || !preset.get("unsigned").getAsBoolean())
            return error(400, "Upload preset not found");
        List<byte[]> files = r.files();
        if (files.isEmpty() || files.get(0).length == 0)
            return error(400, "Missing required parameter - file");
        byte[] data = files.get(0);
        String format = format(data);
        boolean video = format.equals("mp4") || format.equals("mov");
        if (format.isEmpty() || video != parts[1].equals("video"))
            return error(400, "Invalid " + parts[1] + " file");
        long version = System.currentTimeMillis() / 1000;
        String publicId = "posts/" + db.newId();
        String path = parts[0] + "/" + parts[1] + "/upload/v" + version + "/" + publicId + "." + format;
        db.putFile(path, data);
        JsonObject out = new JsonObject();
        out.addProperty("public_id", publicId);
        out.addProperty("version", version);
        out.addProperty("resource_type", parts[1]);
        out.addProperty("format", format);
        out.addProperty("type", "upload");
        out.addProperty("bytes", data.length);
        out.addProperty("url", "http://api.cloudinary.com/" + path);
        out.addProperty("secure_url", HOST + path);
        if (video)
            out.addProperty("duration", duration(data));
        return out;
    }

    static Res error(int code, String message) {
        JsonObject e = new JsonObject(), out = new JsonObject();
        e.addProperty("message", message);
        out.add("error", e);
        return new Res(code, out);
    }

    /** The file's format, told from its first bytes; "" when it is no picture or video the cloud takes. */
    static String format(byte[] d) {
        if (d.length > 3 && (d[0] & 0xff) == 0xFF && (d[1] & 0xff) == 0xD8) return "jpg";
        if (d.length > 8 && (d[0] & 0xff) == 0x89 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G') return "png";
        if (d.length > 6 && d[0] == 'G' && d[1] == 'I' && d[2] == 'F') return "gif";
        if (d.length > 12 && d[4] == 'f' && d[5] == 't' && d[6] == 'y' && d[7] == 'p')
            return new String(d, 8, 2, StandardCharsets.ISO_8859_1).equals("qt") ? "mov" : "mp4";
        return "";
    }

    /** Seconds of an MP4/MOV, from its movie header box (mvhd: timescale and duration); 0 when absent. */
    static double duration(byte[] d) {
        for (int i = 4; i + 32 < d.length; i++) {
            if (d[i] == 'm' && d[i + 1] == 'v' && d[i + 2] == 'h' && d[i + 3] == 'd') {
                boolean v1 = d[i + 4] == 1;
                int at = i + 8 + (v1 ? 16 : 8);
                long scale = num(d, at, 4), length = num(d, at + 4, v1 ? 8 : 4);
                return scale == 0 ? 0 : Math.round(length * 100.0 / scale) / 100.0;
            }
        }
        return 0;
    }

    static long num(byte[] d, int at, int n) {
        long v = 0;
        for (int k = 0; k < n; k++) v = v << 8 | (d[at + k] & 0xff);
        return v;
    }
}
