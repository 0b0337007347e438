/*
 * Lists the children of the "TrendingStatus" database node as trending video statuses, in the
 * reverse of the snapshot's child order. onCreate loads the banner, sets up the RecyclerView and
 * attaches a value listener. Each snapshot clears trendlist, adds one trendingStatusClass per
 * child, reverses the list and installs a fresh TrendingAdapter. reference and listener are kept
 * as fields so onDestroy can detach that same listener.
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

public class TrendingActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    DatabaseReference reference;
    ValueEventListener listener;
    TrendingAdapter trendadapter;
    ArrayList<trendingStatusClass>trendlist;
    ProgressBar progressBar;

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_trending);
        progressBar = findViewById(R.id.progressBar);
        //Admob Banner
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        recyclerView = findViewById(R.id.trendrecycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));


        trendlist = new ArrayList<>();
        reference = FirebaseDatabase.getInstance().getReference().child("TrendingStatus");


        // addValueEventListener stays attached until onDestroy removes it, and fires again on every
        // change, so each update rebuilds the whole list and adapter.
        listener = reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                // Clearing first stops a later update from appending to the earlier one. For
                // example, three children followed by an update with four gives four rows, not
                // seven.
                trendlist.clear();
                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    trendingStatusClass trend = ds.getValue(trendingStatusClass.class);

                    trendlist.add(trend);

                }
                // Reversing flips the snapshot order: children a, b, c appear as rows c, b, a.
                Collections.reverse(trendlist);
                trendadapter = new TrendingAdapter(TrendingActivity.this, trendlist);
                recyclerView.setAdapter(trendadapter);
                // The spinner hides on the first delivery, even when the node has no children and
                // the list is empty.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

                // On a cancelled read the spinner stays visible and the list keeps whatever it
                // last showed.
                Toast.makeText(TrendingActivity.this, "Opssss.....", Toast.LENGTH_SHORT).show();
            }
        });



    }

    @Override
    protected void onDestroy() {
        // Removes the listener attached in onCreate so no further updates reach this screen after
        // it is destroyed.
        reference.removeEventListener(listener);
        super.onDestroy();
    }
}
