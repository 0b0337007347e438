/*
 * Stand-in for the Realtime Database client, which is not served here: a small working
 * replacement that reads the database's JSON export from the file that the system property
 * "firebase.database.file" names.
 */
package com.google.firebase.database;

import android.support.annotation.NonNull;

public interface ValueEventListener {

    void onDataChange(@NonNull DataSnapshot dataSnapshot);

    void onCancelled(@NonNull DatabaseError databaseError);
}
