/*
 * Fills a RecyclerView from the FunnyStatus node and keeps it in step with that node. onCreate
 * loads a banner ad and sets a vertical LinearLayoutManager. It then attaches one
 * ValueEventListener whose onDataChange turns every child into a funnyStatusClass, reverses the
 * list and installs a fresh FunnyAdapter over it. The reference, listener and list are fields
 * shared by onCreate, the callbacks and onDestroy, which removes that same listener. A failed read
 * only shows a toast, so the progress bar then stays up.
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
 * Shows the video statuses under the "FunnyStatus" database node, with the highest key first.
 * Tapping one plays it in StatusActivity.
 */
public class FunnyActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    DatabaseReference reference;
    ValueEventListener listener;
    FunnyAdapter funnyadapter;
    ArrayList<funnyStatusClass> funnylist;
    ProgressBar progressBar;

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Shares the trending screen's layout, so progressBar, adView and trendrecycler below are
        // ids from activity_trending.
        setContentView(R.layout.activity_trending);
        progressBar = findViewById(R.id.progressBar);
        //Admob Banner
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        recyclerView = findViewById(R.id.trendrecycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        funnylist = new ArrayList<>();
        reference = FirebaseDatabase.getInstance().getReference().child("FunnyStatus");

        // The returned listener is kept in a field because onDestroy must remove exactly this
        // instance.
        listener = reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                // The callback can fire again with the whole node each time, so the list is
                // emptied first; without this every update would append a second copy of every
                // item.
                funnylist.clear();
                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    funnylist.add(ds.getValue(funnyStatusClass.class));
                }
                // getChildren gives keys in ascending database order, with integer keys compared
                // as numbers, so reversing puts the greatest first: keys 2, 9, 10 arrive as 2, 9,
                // 10 and show as 10, 9, 2.
                Collections.reverse(funnylist);
                // A new adapter on every update, wrapping the same list object that was just
                // refilled.
                funnyadapter = new FunnyAdapter(FunnyActivity.this, funnylist);
                recyclerView.setAdapter(funnyadapter);
                // Reached only after a successful read; on onCancelled the bar keeps showing.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

                Toast.makeText(FunnyActivity.this, "Opssss.....", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Both fields are set in onCreate; removing the listener here means a snapshot that
        // arrives after the screen closes never touches its views.
        reference.removeEventListener(listener);
        super.onDestroy();
    }
}
