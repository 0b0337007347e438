/*
 * Stand-in for the Realtime Database client, which is not served here: a small working
 * replacement that reads the database's JSON export from the file that the system property
 * "firebase.database.file" names.
 */
package com.google.firebase.database;

import java.util.Collections;

public class FirebaseDatabase {

    /** The system property that names the database's JSON export. */
    public static final String FILE_PROPERTY = "firebase.database.file";

    private static final FirebaseDatabase instance = new FirebaseDatabase();

    /**
     * Needs no initialized app here, unlike Firebase, where getInstance throws without one.
     */
    public static FirebaseDatabase getInstance() {
        return instance;
    }

    /** The root of the database. */
    public DatabaseReference getReference() {
        return new DatabaseReference(Collections.<String>emptyList());
    }
}
