/*
 * Stand-in for the Realtime Database client, which is not served here: a small working
 * replacement that reads the database's JSON export from the file that the system property
 * "firebase.database.file" names.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.FileReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** A path from the root of the database. */
public class DatabaseReference {

    /** Listeners that are attached and not yet removed, on any reference. */
    private static final Set<ValueEventListener> attached = new HashSet<>();

    private final List<String> path;

    DatabaseReference(List<String> path) {
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        // Splits on slashes without checking the key's characters, unlike the real client, which
        // throws on an invalid path.
        childPath.addAll(Arrays.asList(pathString.split("/")));
        return new DatabaseReference(childPath);
    }

    /**
     * Reads this node and hands its snapshot to the listener on the main thread, after this call
     * returns, unless it has been removed by then. A database file that is unset, missing or
     * unreadable cancels the listener.
     */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        attached.add(listener);
        // Delivers a single snapshot; the real client keeps the listener attached and calls
        // onDataChange again on every later change to the node.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!attached.contains(listener)) {
                    return;
                }
                String file = System.getProperty(FirebaseDatabase.FILE_PROPERTY);
                JsonElement node;
                try (Reader reader = new FileReader(file)) {
                    node = JsonParser.parseReader(reader);
                } catch (Exception e) {
                    listener.onCancelled(new DatabaseError("Can't read the database file " + file + ": " + e));
                    return;
                }
                for (String key : path) {
                    node = new DataSnapshot(node).child(key);
                }
                listener.onDataChange(new DataSnapshot(node));
            }
        });
        return listener;
    }

    /** Detaches the listener, so it hears nothing more. */
    public void removeEventListener(ValueEventListener listener) {
        attached.remove(listener);
    }
}
