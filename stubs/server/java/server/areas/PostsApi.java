// Part of the stand-in server (see ../StandInServer.java): posts, as the app's feed screens ask for them: the
// gateway's "What's happening" posts with their likes, views and comments, the feedback surveys, and the app server's
// older blog posts ("CHBlogs") with their comments and views. Seed: seed/posts.json; users, sites and residents come
// from seed/auth.json.
package server.areas;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

import server.StandInServer;
import server.StandInServer.Req;
import server.StandInServer.Res;
import server.Store;

import static server.Store.str;

public class PostsApi {

    interface Gated {
        Object handle(JsonObject user, Req r) throws Exception;
    }

    public static void register(StandInServer s) {
        Store db = s.store;
        gated(s, "api/WhatsHappeningPosts/GetPosts", (u, r) -> page(db, u, r, visiblePosts(db, u, r)));
        gated(s, "api/WhatsHappeningPosts/GetMyPosts",
                (u, r) -> page(db, u, r, db.where("whatsPosts", p -> str(p, "createdBy").equals(r.q("userId")))));
        gated(s, "api/WhatsHappeningPosts/CreatePost", (u, r) -> createPost(db, u, r));
        gated(s, "api/WhatsHappeningPosts/UpdatePost", (u, r) -> updatePost(db, u, r));
        gated(s, "api/WhatsHappeningPosts/DeletePost", (u, r) -> {
            JsonObject p = db.find("whatsPosts", "postId", r.q("postId"));
            if (p == null || !editable(u, p))
                return Res.status(403, "Only its author may delete this post");
            synchronized (db) {
                db.remove("whatsPosts", p);
                for (String c : new String[]{"whatsLikes", "whatsViews", "whatsComments"})
                    db.all(c).removeIf(o -> str(o, "postId").equals(str(p, "postId")));
            }
            return answer(true, "Post deleted successfully");
        });
        gated(s, "api/Likes/AddPostLike", (u, r) -> {
            JsonObject p = db.find("whatsPosts", "postId", r.q("postId"));
            if (p == null || !p.get("canLike").getAsBoolean())
                return answer(false, "This post can't be liked");
            synchronized (db) {
                List<JsonObject> mine = db.where("whatsLikes", l -> str(l, "postId").equals(r.q("postId"))
                        && str(l, "userId").equals(r.q("createdBy")));
                if (mine.isEmpty()) {
                    JsonObject like = new JsonObject();
                    like.addProperty("postId", r.q("postId"));
                    like.addProperty("userId", r.q("createdBy"));
                    db.add("whatsLikes", "id", like);
                } else
                    db.remove("whatsLikes", mine.get(0));
            }
            JsonObject out = answer(true, "Like saved");
            out.addProperty("likesCount", count(db, "whatsLikes", p));
            return out;
        });
        gated(s, "api/PostViews/AddViewListWhatsHappeningPosts", (u, r) -> {
            for (JsonElement e : r.json().getAsJsonArray("postViews")) {
                JsonObject v = e.getAsJsonObject();
                if (db.find("whatsPosts", "postId", str(v, "postId")) != null)
                    db.add("whatsViews", "id", v.deepCopy());
            }
            return answer(true, "Views saved");
        });
        gated(s, "api/Posts/GetPremiumPosConfiguration", (u, r) -> {
            JsonObject site = db.find("postSettings", "siteId", r.q("siteId"));
            return answer(site != null && site.get("videoPosts").getAsBoolean(), "");
        });
        gated(s, "api/Comments/GetPostCommentsByPostId", (u, r) -> {
            JsonArray list = new JsonArray();
            for (JsonObject c : db.where("whatsComments", c -> str(c, "postId").equals(r.q("postId")))) {
                JsonObject o = c.deepCopy();
                JsonObject by = db.find("users", "id", str(c, "createdBy"));
                o.addProperty("postedUserName", name(by));
                o.addProperty("postedImageURL", by == null ? "" : str(by, "imgURL"));
                list.add(o);
            }
            JsonObject out = answer(list.size() > 0, list.size() > 0 ? "" : "No comments yet");
            out.add("comments", list);
            return out;
        });
        gated(s, "api/Comments/AddPostComment", (u, r) -> {
            JsonObject p = db.find("whatsPosts", "postId", r.q("postId"));
            if (p == null || !p.get("canComment").getAsBoolean() || r.q("message").trim().isEmpty())
                return answer(false, "The comment could not be added");
            JsonObject c = new JsonObject();
            c.addProperty("postId", r.q("postId"));
            c.addProperty("message", r.q("message"));
            c.addProperty("createdBy", str(u, "id"));
            c.addProperty("createdOn", now("dd MMM yyyy, hh:mm a"));
            c.addProperty("id", db.newId());
            db.add("whatsComments", "id", c);
            return answer(true, "Comment added successfully");
        });
        gated(s, "api/Comments/UpdatePostComment", (u, r) -> {
            JsonObject c = ownComment(db, u, r);
            if (c == null || r.q("message").trim().isEmpty())
                return answer(false, "Only its author may change this comment");
            synchronized (db) {
                c.addProperty("message", r.q("message"));
            }
            return answer(true, "Comment updated successfully");
        });
        gated(s, "api/Comments/DeletePostComment", (u, r) -> {
            JsonObject c = ownComment(db, u, r);
            if (c == null)
                return answer(false, "Only its author may delete this comment");
            db.remove("whatsComments", c);
            return answer(true, "Comment deleted successfully");
        });
        gated(s, "api/FeedbackSurveyResponse/GetFeedbackSurveyresponse", (u, r) -> {
            List<JsonObject> open = pendingSurveys(db, r.q("UserId"));
            int size = Math.max(1, intOf(r.q("size"), 15)), from = (Math.max(1, intOf(r.q("page"), 1)) - 1) * size;
            JsonObject out = answer(!open.isEmpty(), open.isEmpty() ? "No survey available" : "");
            out.add("survey", Store.array(open.subList(Math.min(from, open.size()), Math.min(from + size, open.size()))));
            return out;
        });
        gated(s, "api/FeedbackSurveyResponse/PendingFeedbackSurveyCount", (u, r) -> {
            JsonObject out = answer(true, "");
            out.addProperty("count", pendingSurveys(db, r.q("UserId")).size());
            return out;
        });
        gated(s, "api/FeedbackSurveyResponse/UpdateFeedbackSurveyResponse", (u, r) -> {
            JsonObject sv = db.find("surveys", "id", r.q("id"));
            if (sv == null || !str(sv, "userId").equals(str(u, "id")) || sv.get("isSubmit").getAsBoolean())
                return answer(false, "This survey is not open for you");
            int type = sv.get("surveyType").getAsInt(), rating = intOf(r.q("Rating"), 0);
            boolean needsRating = type != 1, needsNotes = type == 1 || type >= 3;
            if (needsRating && (rating < 1 || rating > 5) || needsNotes && r.q("ResponseNotes").trim().isEmpty())
                return answer(false, "Please provide your feedback to the survey");
            synchronized (db) {
                sv.addProperty("rating", rating);
                sv.addProperty("responseNotes", r.q("ResponseNotes"));
                sv.addProperty("isSubmit", true);
                sv.addProperty("modifiedOn", r.q("ModifiedOn"));
            }
            return answer(true, "Thank you for your feedback");
        });

        // the app server's blog posts ("Share a story" and the older post screens); no token
        s.on("api/CHBlogs/GetResidentBySiteId", r -> residents(db, r.q("SiteId")));
        s.on("api/CHBlogs/upload", r -> shareStory(s, db, r));
        s.on("api/CHBlogs/GetPublishedPosts", r -> published(db, r, r.has("residentid") ? resident(db, r.q("residentid")) : null));
        s.on("api/CHBlogs/GetUserBlogpostsResident", r -> published(db, r, resident(db, r.q("residentid"))));
        s.on("api/CHBlogs/GetBlogPostsPoster", r -> {
            JsonObject out = new JsonObject();
            out.add("blogposts", blogList(db, db.where("blogPosts", p -> str(p, "userId").equals(r.q("userid")))));
            return out;
        });
        s.on("api/CHBlogs/GetPost", r -> {
            JsonObject p = db.find("blogPosts", "id", r.q("postid"));
            if (p == null)
                return Res.status(404, "no such post");
            if (db.where("blogViews", v -> str(v, "postid").equals(r.q("postid")) && str(v, "userid").equals(r.q("userid"))).isEmpty()) {
                JsonObject v = new JsonObject();
                v.addProperty("postid", r.q("postid"));
                v.addProperty("userid", r.q("userid"));
                db.add("blogViews", "id", v);
            }
            JsonObject out = new JsonObject();
            out.add("blogposts", blog(db, p));
            return out;
        });
        s.on("api/CHBlogs/insertblogcomment", r -> {
            if (db.find("blogPosts", "id", r.q("postid")) == null || r.q("comments").trim().isEmpty())
                return Res.status(400, "no such post or empty comment");
            JsonObject c = new JsonObject();
            c.addProperty("postid", r.q("postid"));
            c.addProperty("userid", r.q("userid"));
            c.addProperty("comments", r.q("comments"));
            c.addProperty("datePosted", now("dd/MM/yyyy hh:mm a"));
            c.addProperty("id", Integer.parseInt(db.newId()));
            db.add("blogComments", "id", c);
            return "\"Comment saved\"";
        });
    }

    private static void gated(StandInServer s, String path, Gated h) {
        s.on(path, r -> {
            JsonObject u = AuthApi.tokenUser(s.store, r);
            return u == null ? Res.status(401, "Unauthorized") : h.handle(u, r);
        });
    }

    static JsonObject answer(boolean status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        return o;
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date());
    }

    static int intOf(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    static String name(JsonObject user) {
        return user == null ? "Unknown" : (str(user, "firstName") + " " + str(user, "lastName")).trim();
    }

    static boolean staff(JsonObject u) {
        int t = u.get("userType").getAsInt();
        return t == 2 || t == 7;
    }

    static boolean family(JsonObject u) {
        int t = u.get("userType").getAsInt();
        return t == 6 || t == 10 || t == 35;
    }

    /** A resident by its own id or by its user's id (the app sends either). */
    static JsonObject resident(Store db, String key) {
        JsonObject res = db.find("residents", "id", key);
        return res != null ? res : db.find("residents", "userId", key);
    }

    static String siteOf(Store db, JsonObject u) {
        JsonObject res = u.has("residentId") ? resident(db, str(u, "residentId")) : null;
        return res != null ? str(res, "siteid") : str(u, "siteId");
    }

    /** A post's author may change it; staff only while it is unpublished. */
    static boolean editable(JsonObject u, JsonObject p) {
        return str(p, "createdBy").equals(str(u, "id")) && (!staff(u) || !p.get("isPublished").getAsBoolean());
    }

    static List<String> ids(String commaList) {
        List<String> out = new ArrayList<>();
        for (String s : commaList.split(","))
            if (!s.trim().isEmpty()) out.add(s.trim());
        return out;
    }

    /** Posts of the user's site the feed shows: staff and admins see all; residents and families the published
     * ones meant for their resident (everyone's, or the resident's own clients' list). */
    static List<JsonObject> visiblePosts(Store db, JsonObject u, Req r) {
        String site = siteOf(db, u);
        JsonObject res = r.has("residentId") ? resident(db, r.q("residentId")) : null;
        boolean forResident = r.has("residentId"), asFamily = r.has("familyId");
        return db.where("whatsPosts", p -> {
            if (!str(p, "siteId").equals(site)) return false;
            if (!forResident) return staff(u) ? p.get("staffCanView").getAsBoolean() : true;
            if (!p.get("isPublished").getAsBoolean() && !str(p, "createdBy").equals(str(u, "id"))) return false;
            if (!p.get(asFamily ? "familyCanView" : "residentCanView").getAsBoolean()) return false;
            String rid = res == null ? "" : str(res, "id");
            return (!p.get("isSpecificClients").getAsBoolean() || ids(str(p, "clients")).contains(rid))
                    && (str(p, "residentId").isEmpty() || str(p, "residentId").equals(rid));
        });
    }

    static int count(Store db, String collection, JsonObject p) {
        return db.where(collection, o -> str(o, "postId").equals(str(p, "postId"))).size();
    }

    /** One page of posts, newest first, as MultipleResource. */
    static JsonObject page(Store db, JsonObject u, Req r, List<JsonObject> posts) {
        List<JsonObject> list = new ArrayList<>(posts);
        list.sort((a, b) -> Long.compare(b.get("created").getAsLong(), a.get("created").getAsLong()));
        int size = Math.max(1, intOf(r.q("size"), 3)), pageNo = Math.max(1, intOf(r.q("page"), 1));
        JsonArray out = new JsonArray();
        for (JsonObject p : list.subList(Math.min((pageNo - 1) * size, list.size()), Math.min(pageNo * size, list.size()))) {
            JsonObject o = p.deepCopy();
            o.remove("created");
            JsonObject by = db.find("users", "id", str(p, "createdBy"));
            o.addProperty("postedUserName", name(by));
            o.addProperty("postedImageURL", by == null ? "" : str(by, "imgURL"));
            o.addProperty("postLikesCount", count(db, "whatsLikes", p));
            o.addProperty("postCommentsCount", count(db, "whatsComments", p));
            o.addProperty("postViewsCount", count(db, "whatsViews", p));
            o.addProperty("isLiked", db.where("whatsLikes", l -> str(l, "postId").equals(str(p, "postId"))
                    && str(l, "userId").equals(str(u, "id"))).size() > 0);
            JsonArray clients = new JsonArray();
            for (String id : ids(str(p, "clients"))) {
                JsonObject c = new JsonObject();
                c.addProperty("clientId", id);
                clients.add(c);
            }
            o.add("postClients", clients);
            out.add(o);
        }
        JsonObject res = answer(!list.isEmpty(), list.isEmpty() ? "No posts available" : "");
        res.addProperty("totalPages", (list.size() + size - 1) / size);
        res.add("posts", out);
        return res;
    }

    /** Copies what CreatePost and UpdatePost send onto a post; false when a field is missing or wrong. */
    static boolean fill(JsonObject p, Req r) {
        JsonObject b = r.json();
        if (r.q("description").trim().isEmpty() || !b.has("postContents") || !b.get("postContents").isJsonArray())
            return false;
        JsonArray contents = new JsonArray();
        for (JsonElement e : b.getAsJsonArray("postContents")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "mediaUrl").isEmpty() || !Arrays.asList("image", "video").contains(str(c, "mediaType"))) return false;
            contents.add(c.deepCopy());
        }
        if (contents.size() > 5) return false;
        p.addProperty("title", r.q("title"));
        p.addProperty("description", r.q("description"));
        p.addProperty("canComment", Boolean.parseBoolean(r.q("canComment")));
        p.addProperty("canLike", Boolean.parseBoolean(r.q("canLike")));
        p.add("postContents", contents);
        boolean specific = Boolean.parseBoolean(r.q("IsSpecificClients")) && !ids(r.q("Clients")).isEmpty();
        p.addProperty("isSpecificClients", specific);
        p.addProperty("clients", specific ? String.join(",", ids(r.q("Clients"))) : "");
        return true;
    }

    static Object createPost(Store db, JsonObject u, Req r) {
        if (!r.q("createdBy").equals(str(u, "id")))
            return answer(false, "Posts are created in your own name");
        JsonObject p = new JsonObject();
        synchronized (db) {
            if (!fill(p, r))
                return answer(false, "Please enter your description");
        }
        p.addProperty("postId", db.newId());
        p.addProperty("createdBy", str(u, "id"));
        p.addProperty("created", System.currentTimeMillis());
        p.addProperty("createdOn", now("dd MMM yyyy, hh:mm a"));
        p.addProperty("siteId", intOf(siteOf(db, u), 0));
        JsonObject res = family(u) ? resident(db, r.q("residentId")) : null;
        p.addProperty("residentId", res == null ? "" : str(res, "id"));
        p.addProperty("status", true);
        p.addProperty("isStaffCreated", staff(u));
        p.addProperty("isFamilyCreated", family(u));
        p.addProperty("isAdminCreated", !staff(u) && !family(u) && u.get("userType").getAsInt() != 5);
        // staff posts wait for the provider's approval before residents and families see them
        p.addProperty("isPublished", !staff(u));
        p.addProperty("residentCanView", true);
        p.addProperty("familyCanView", true);
        p.addProperty("staffCanView", true);
        db.add("whatsPosts", "postId", p);
        return answer(true, "Post created successfully");
    }

    static Object updatePost(Store db, JsonObject u, Req r) {
        JsonObject p = db.find("whatsPosts", "postId", r.q("postId"));
        if (p == null || !editable(u, p))
            return answer(false, "You will not be able to edit this post");
        synchronized (db) {
            JsonObject changed = p.deepCopy();
            if (!fill(changed, r))
                return answer(false, "Please enter your description");
            for (String f : new String[]{"residentCanView", "familyCanView", "staffCanView"})
                changed.addProperty(f, !r.has(f) || Boolean.parseBoolean(r.q(f)));
            for (String f : changed.keySet())
                p.add(f, changed.get(f));
        }
        return answer(true, "Post updated successfully");
    }

    static JsonObject ownComment(Store db, JsonObject u, Req r) {
        JsonObject c = db.find("whatsComments", "id", r.q("id"));
        return c != null && str(c, "createdBy").equals(str(u, "id")) ? c : null;
    }

    static List<JsonObject> pendingSurveys(Store db, String userId) {
        return db.where("surveys", sv -> str(sv, "userId").equals(userId) && !sv.get("isSubmit").getAsBoolean());
    }

    static JsonObject residents(Store db, String siteId) {
        JsonArray list = new JsonArray();
        for (JsonObject res : db.where("residents", o -> str(o, "siteid").equals(siteId))) {
            JsonObject o = new JsonObject();
            o.addProperty("id", str(res, "id"));
            o.addProperty("userName", str(res, "name"));
            list.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("residents", list);
        return out;
    }

    /** "Share a story": a multipart post with its optional picture, kept as a blog post of the site. */
    static Object shareStory(StandInServer s, Store db, Req r) {
        JsonObject by = db.find("users", "id", r.q("userid"));
        if (by == null || r.q("posttitle").trim().isEmpty() || r.q("description").trim().isEmpty())
            return Res.status(400, "a title, a description and a known user are required");
        JsonObject p = new JsonObject();
        p.addProperty("id", db.newId());
        p.addProperty("userId", str(by, "id"));
        p.addProperty("name", r.q("posttitle"));
        p.addProperty("description", r.q("description"));
        p.addProperty("tags", r.q("tags"));
        List<String> clients = new ArrayList<>();
        for (String c : ids(r.q("clients"))) {
            JsonObject res = resident(db, c);
            clients.add(res == null ? c : str(res, "id"));
        }
        p.addProperty("clients", String.join(",", clients));
        p.addProperty("siteId", intOf(r.q("siteid"), 0));
        p.addProperty("postedOn", now("dd/MM/yyyy, hh:mm:ss a"));
        p.addProperty("created", System.currentTimeMillis());
        List<byte[]> files = r.files();
        String path = "uploads/blog/" + str(p, "id") + ".jpg";
        if (!files.isEmpty())
            s.store.putFile(path, files.get(0));
        p.addProperty("imgUrls", files.isEmpty() ? "" : AuthApi.APP_SERVER + path);
        db.add("blogPosts", "id", p);
        return answer(true, "Your story has been shared");
    }

    /** A blog post as the post screens read it (Models.Post), with its comments and views. */
    static JsonObject blog(Store db, JsonObject p) {
        JsonObject o = p.deepCopy();
        o.remove("created");
        JsonObject by = db.find("users", "id", str(p, "userId"));
        o.addProperty("postedBy", str(p, "userId"));
        o.addProperty("displayPosterName", name(by));
        o.addProperty("postedUserImgUrl", by == null ? "" : str(by, "imgURL"));
        o.addProperty("status", true);
        o.addProperty("posted", true);
        o.addProperty("noOfViews", db.where("blogViews", v -> str(v, "postid").equals(str(p, "id"))).size());
        JsonArray comments = new JsonArray();
        for (JsonObject c : db.where("blogComments", c -> str(c, "postid").equals(str(p, "id")))) {
            JsonObject co = c.deepCopy();
            JsonObject cu = db.find("users", "id", str(c, "userid"));
            co.addProperty("userName", name(cu));
            co.addProperty("imgURL", cu == null ? "" : str(cu, "imgURL"));
            comments.add(co);
        }
        o.add("comments", comments);
        return o;
    }

    static JsonArray blogList(Store db, List<JsonObject> posts) {
        List<JsonObject> list = new ArrayList<>(posts);
        list.sort((a, b) -> Long.compare(b.get("created").getAsLong(), a.get("created").getAsLong()));
        JsonArray out = new JsonArray();
        for (JsonObject p : list) out.add(blog(db, p));
        return out;
    }

    /** Published blog posts of a site, all or those for one resident; rows FromRowNum..ToRowNum (1-based) when
     * asked ("ver" 2), else all. */
    static JsonObject published(Store db, Req r, JsonObject res) {
        String rid = res == null ? null : str(res, "id");
        Predicate<JsonObject> mine = p -> str(p, "siteId").equals(r.q("siteid"))
                && (rid == null || ids(str(p, "clients")).isEmpty() || ids(str(p, "clients")).contains(rid));
        JsonArray all = blogList(db, db.where("blogPosts", mine));
        JsonObject out = new JsonObject();
        if (r.has("FromRowNum")) {
            JsonArray rows = new JsonArray();
            for (int i = Math.max(1, intOf(r.q("FromRowNum"), 1)); i <= Math.min(all.size(), intOf(r.q("ToRowNum"), 0)); i++)
                rows.add(all.get(i - 1));
            out.addProperty("ver", 2);
            out.add("blogposts", rows);
        } else {
            out.addProperty("ver", 1);
            out.add("blogposts", all);
        }
        return out;
    }
}
