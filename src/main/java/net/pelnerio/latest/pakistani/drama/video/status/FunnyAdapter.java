/*
 * Adapts a list of funnyStatusClass items to RecyclerView rows inflated from trendingcardview.
 * Each row shows the item's name and loads its statusPic into the image with Picasso. The
 * constructor stores the caller's list itself, not a copy, so the activity's clear and refill show
 * through on the next bind. Taps are handled on the image only: its listener reads the item at the
 * bound position and starts StatusActivity from the stored context.
 */
package net.pelnerio.latest.pakistani.drama.video.status;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Binds video statuses as a name plus a thumbnail. Tapping the image opens StatusActivity with the
 * "name" and "video" extras.
 */
public class FunnyAdapter extends RecyclerView.Adapter<FunnyAdapter.FunnyViewHolder> {

    Context funnycontext;
    ArrayList<funnyStatusClass> funnyarry;

    public FunnyAdapter(Context funnycontext, ArrayList<funnyStatusClass> funnyarry) {
        this.funnycontext = funnycontext;
        this.funnyarry = funnyarry;
    }

    @NonNull
    @Override
    public FunnyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to itself.
        return new FunnyViewHolder(LayoutInflater.from(funnycontext).inflate(R.layout.trendingcardview, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FunnyViewHolder holder, final int position) {

        holder.funnyname.setText(funnyarry.get(position).getName());
        // Picasso fetches the picture in the background and fills the image when it arrives, so a
        // recycled row can briefly show the old picture.
        Picasso.get().load(funnyarry.get(position).getStatusPic()).into(holder.funnyimg);

        // Each bind sets a new listener, replacing the one from the item this row showed before;
        // position is captured at bind time, so a tap reads whatever item is at that index then.
        holder.funnyimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle mybundle = new Bundle();
                mybundle.putString("name", funnyarry.get(position).getName());
                mybundle.putString("video", funnyarry.get(position).getVideoUrl());

                Intent in = new Intent(funnycontext, StatusActivity.class);
                in.putExtras(mybundle);
                // funnycontext must be able to start activities; FunnyActivity passes itself.
                funnycontext.startActivity(in);
            }
        });
    }

    @Override
    public int getItemCount() {
        return funnyarry.size();
    }

    class FunnyViewHolder extends RecyclerView.ViewHolder {

        ImageView funnyimg;
        TextView funnyname;

        public FunnyViewHolder(@NonNull View itemView) {
            super(itemView);
            funnyimg = itemView.findViewById(R.id.trendstatusimg);
            funnyname = itemView.findViewById(R.id.trendname);
        }
    }
}
