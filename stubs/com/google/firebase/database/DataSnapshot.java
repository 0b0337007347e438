/*
 * Stand-in for the Realtime Database client, which is not served here: a small working
 * replacement that reads the database's JSON export from the file that the system property
 * "firebase.database.file" names.
 */
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** The value of one node. */
public class DataSnapshot {

    /**
     * The database's key order: keys that are 32-bit integers first, in numeric order, then the
     * others in string order.
     */
    private static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer x = intKey(a);
            Integer y = intKey(b);
            if (x != null && y != null) {
                return x.compareTo(y);
            }
            if (x != null || y != null) {
                return x != null ? -1 : 1;
            }
            return a.compareTo(b);
        }
    };

    private final JsonElement value;

    DataSnapshot(JsonElement value) {
        this.value = value == null ? JsonNull.INSTANCE : value;
    }

    private static Integer intKey(String key) {
        if (!key.matches("0|-?[1-9][0-9]{0,9}")) {
            return null;
        }
        long number = Long.parseLong(key);
        return number == (int) number ? (int) number : null;
    }

    /** The children by key; the export writes a node with mostly integer keys as an array. */
    private Map<String, JsonElement> children() {
        Map<String, JsonElement> children = new TreeMap<>(KEY_ORDER);
        if (value.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : value.getAsJsonObject().entrySet()) {
                children.put(entry.getKey(), entry.getValue());
            }
        } else if (value.isJsonArray()) {
            JsonArray array = value.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                if (!array.get(i).isJsonNull()) {
                    children.put(String.valueOf(i), array.get(i));
                }
            }
        }
        return children;
    }

    /**
     * Returns null for a missing key; DatabaseReference then wraps that as an empty node.
     */
    JsonElement child(String key) {
        return children().get(key);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> snapshots = new ArrayList<>();
        for (JsonElement child : children().values()) {
            snapshots.add(new DataSnapshot(child));
        }
        return snapshots;
    }

    /** Maps this node's keys onto the class's properties; null where the node has no value. */
    public <T> T getValue(Class<T> valueType) {
        // Gson fills the class's fields by name, private ones too, and calls no setters, unlike
        // the real client, which maps through public fields and getter and setter pairs.
        return new Gson().fromJson(value, valueType);
    }
}
