/*
 * Binds trending statuses to cards that show each entry's name and a thumbnail loaded by Picasso
 * from statusPic. Tapping the thumbnail opens TrendingStatus with "name" and "video" extras, the
 * keys that screen reads in onCreate. The video URL thus travels from the database record to the
 * player.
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

public class TrendingAdapter extends RecyclerView.Adapter<TrendingAdapter.TrendViewHolder> {

    Context trendcontext;
    ArrayList<trendingStatusClass> trendarry;

    public TrendingAdapter(Context trendcontext, ArrayList<trendingStatusClass> trendarry) {
        this.trendcontext = trendcontext;
        this.trendarry = trendarry;
    }

    @NonNull
    @Override
    public TrendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // Inflated with attachToRoot false, so RecyclerView adds the card itself while the parent
        // still supplies its layout params.
        return new TrendViewHolder(LayoutInflater.from(trendcontext).inflate(R.layout.trendingcardview,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull TrendViewHolder holder, final int position) {

        holder.trendname.setText(trendarry.get(position).getName());
        // Picasso loads the image in the background, and a new into() call on a recycled ImageView
        // cancels that view's earlier request.
        Picasso.get().load(trendarry.get(position).getStatusPic()).into(holder.trendimg);

        // Only the thumbnail responds to taps; the name text has no listener.
        holder.trendimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Both values are read at click time from the list, at the position captured when
                // the row was bound.
                String name = trendarry.get(position).getName();
                String video = trendarry.get(position).getVideoUrl();

                Bundle mybundle = new Bundle();
                mybundle.putString("name",name);
                mybundle.putString("video",video);

                // The new screen is started from the context given to the constructor, which must
                // be able to start activities.
                Intent in =new Intent(trendcontext,TrendingStatus.class);
                in.putExtras(mybundle);
                trendcontext.startActivity(in);

            }
        });


    }

    @Override
    public int getItemCount() {
        return trendarry.size();
    }

    class TrendViewHolder extends RecyclerView.ViewHolder{

        ImageView trendimg;
        TextView trendname;

        public TrendViewHolder(@NonNull View itemView) {
            super(itemView);


            trendimg= itemView.findViewById(R.id.trendstatusimg);
            trendname = itemView.findViewById(R.id.trendname);
        }

    }
}
