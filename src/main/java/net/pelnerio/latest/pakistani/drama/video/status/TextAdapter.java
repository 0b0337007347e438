/*
 * Shows text statuses as a list, one card per textStatusClass, and opens TextStatusActivity for
 * the tapped entry. The adapter keeps the caller's list, so the item count and bound text follow
 * that list. Each tap passes only the status text, under the "name" key.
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
import android.widget.TextView;

import java.util.ArrayList;

public class TextAdapter extends RecyclerView.Adapter<TextAdapter.MyViewHolder> {

    Context textcontext;
    ArrayList<textStatusClass> textarry;

    public TextAdapter(Context textcontext, ArrayList<textStatusClass> textarry) {
        this.textcontext = textcontext;
        this.textarry = textarry;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        // With attachToRoot false, RecyclerView adds the card itself, while the parent still
        // supplies the card's layout params.
        return new MyViewHolder(LayoutInflater.from(textcontext).inflate(R.layout.textcardview,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        holder.textstatus.setText(textarry.get(position).getTextStatus());
        holder.textstatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The text is read again from the list, at the position captured when the row was
                // bound.
                String name = textarry.get(position).getTextStatus();

                Bundle mybundle = new Bundle();
                mybundle.putString("name",name);

                Intent in =new Intent(textcontext,TextStatusActivity.class);
                in.putExtras(mybundle);
                // The new screen is started from the context given to the constructor, which must
                // be able to start activities.
                textcontext.startActivity(in);

            }
        });

    }

    @Override
    public int getItemCount()
    {

        // The count comes straight from the shared list, so an empty list shows no rows.
        return textarry.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        TextView textstatus;

        public MyViewHolder(@NonNull View itemView) {


            super(itemView);
            textstatus =itemView.findViewById(R.id.textstatus);
        }
    }
}
