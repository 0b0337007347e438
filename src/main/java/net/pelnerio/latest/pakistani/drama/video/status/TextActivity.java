/*
 * Fills a RecyclerView from the TextStatus node and refreshes it on every change. onCreate loads a
 * banner ad and sets a vertical LinearLayoutManager. It then attaches one ValueEventListener whose
 * onDataChange maps each child to a textStatusClass, reverses the list and sets a new TextAdapter
 * over it. The reference, listener and list are fields shared by onCreate, both callbacks and
 * onDestroy, which removes that listener. A read error only shows a toast and leaves the progress
 * bar visible.
 */
package net.pelnerio.latest.pakistani.drama.video.status;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Shows the text statuses under the "TextStatus" database node, with the highest key first.
 * Tapping one shows it in TextStatusActivity.
 */
public class TextActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    DatabaseReference reference;
    ValueEventListener listener;
    TextAdapter textadapter;
    ArrayList<textStatusClass> textlist;
    ProgressBar progressBar;

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reuses activity_trending, so the progressBar, adView and trendrecycler ids are that
        // layout's.
        setContentView(R.layout.activity_trending);
        progressBar = findViewById(R.id.progressBar);
        //Admob Banner
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        recyclerView = findViewById(R.id.trendrecycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        textlist = new ArrayList<>();
        reference = FirebaseDatabase.getInstance().getReference().child("TextStatus");

        // Kept in a field so onDestroy removes the very listener added here.
        listener = reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                // Every callback carries the full node, so the old entries go first; otherwise
                // each update would duplicate the list.
                textlist.clear();
                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    textlist.add(ds.getValue(textStatusClass.class));
                }
                // Children come in ascending key order, so reversing shows the greatest key first:
                // keys 1 and 2 with texts Sabr and Shukr show as Shukr, then Sabr.
                Collections.reverse(textlist);
                // A fresh adapter per update over the same refilled list object.
                textadapter = new TextAdapter(TextActivity.this, textlist);
                recyclerView.setAdapter(textadapter);
                // Only a successful read hides the bar; onCancelled leaves it spinning.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

                Toast.makeText(TextActivity.this, "Opssss.....", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Detaching here keeps a late snapshot from reaching views of a destroyed screen; both
        // fields come from onCreate.
        reference.removeEventListener(listener);
        super.onDestroy();
    }
}
