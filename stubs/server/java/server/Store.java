// Part of the stand-in server (see StandInServer.java): the data it keeps, in named collections of JSON records,
// seeded from every stubs/server/seed/*.json file ({"collection": [records...]}, the arrays of one name joined), and
// the files uploaded to it. Changes live until the server's reset().
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Store {

    private final Map<String, List<JsonObject>> collections = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private int nextId = 1000;

    private final File seedDir;

    Store(File seedDir) throws IOException {
        this.seedDir = seedDir;
        reset();
    }

    /** Drops every change and upload: the data is the seed's again. */
    synchronized void reset() throws IOException {
        collections.clear();
        files.clear();
        nextId = 1000;
        File[] seeds = seedDir.listFiles((d, n) -> n.endsWith(".json"));
        if (seeds == null) return;
        Arrays.sort(seeds);
        for (File f : seeds) {
            JsonObject root = JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : root.entrySet())
                for (JsonElement item : e.getValue().getAsJsonArray())
                    all(e.getKey()).add(item.getAsJsonObject());
        }
    }

    /** The live list of a collection (created empty when new); lock the Store while changing it. */
    public synchronized List<JsonObject> all(String collection) {
        return collections.computeIfAbsent(collection, k -> new ArrayList<>());
    }

    public synchronized List<JsonObject> where(String collection, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all(collection))
            if (test.test(o)) out.add(o);
        return out;
    }

    /** The first record whose field equals the value (compared as text, ignoring case), or null. */
    public synchronized JsonObject find(String collection, String field, String value) {
        for (JsonObject o : all(collection))
            if (value != null && value.equalsIgnoreCase(str(o, field))) return o;
        return null;
    }

    /** Adds a record, giving it a new numeric id under the id field when it has none. */
    public synchronized JsonObject add(String collection, String idField, JsonObject record) {
        if (!record.has(idField)) record.addProperty(idField, String.valueOf(nextId++));
        all(collection).add(record);
        return record;
    }

    public synchronized boolean remove(String collection, JsonObject record) {
        return all(collection).remove(record);
    }

    public synchronized String newId() {
        return String.valueOf(nextId++);
    }

    /** Keeps an uploaded file; it is then served by GET at /path. */
    public synchronized void putFile(String path, byte[] bytes) {
        files.put(path.replaceAll("^/+", ""), bytes);
    }

    public synchronized byte[] file(String path) {
        return files.get(path);
    }

    /** A field as text ("" when absent or null). */
    public static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }
}
