/*
 * Stand-in for the Realtime Database client, which is not served here: a small working
 * replacement that reads the database's JSON export from the file that the system property
 * "firebase.database.file" names.
 */
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    /**
     * Only toString gives the message here; the real class also offers getMessage and getCode.
     */
    DatabaseError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
