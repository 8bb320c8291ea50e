/*
 * Shows image files from a list of paths, decoding each file into its row when the row is bound.
 * The delete button removes the file, then the path from the same list the caller passed in, then
 * tells the RecyclerView which row went, keeping list and rows in step. When the last path goes,
 * the static MyCreationActivity.noimage is made visible, so it has to be set before any delete.
 */
package com.evlalor.heartinstadpmaker.apps2019.tkcreation;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.evlalor.heartinstadpmaker.apps2019.R;

import java.io.File;
import java.util.ArrayList;

/**
 * One row per image path in the list it is given: the picture and a delete button that deletes
 * the file and the row, and shows MyCreationActivity.noimage when the list becomes empty.
 */
public class MycreationAdapter extends RecyclerView.Adapter<MycreationAdapter.ViewHolder> {
    Context context;
    ArrayList<String> imagegallary;

    public MycreationAdapter(Context context, ArrayList<String> imagegallary) {
        this.context = context;
        // The caller's list is kept, not copied, so it shrinks with every delete.
        this.imagegallary = imagegallary;
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.row_mycreation, parent, false));
    }

    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The whole file is decoded on each bind; if it cannot be decoded the row shows no
        // picture.
        holder.iv_creation.setImageBitmap(BitmapFactory.decodeFile(this.imagegallary.get(position)));
        holder.delete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Read at click time, not the bound position, since earlier deletes shift rows: a
                // row bound at 3 is at 2 after row 1 goes.
                int position = holder.getAdapterPosition();
                // A second tap while the row is being removed has no position.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                new File(imagegallary.get(position)).delete();
                imagegallary.remove(position);
                // Called after the list shrinks, so getItemCount already matches the removal.
                notifyItemRemoved(position);
                if (imagegallary.size() == 0) {
                    MyCreationActivity.noimage.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public int getItemCount() {
        return this.imagegallary.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_creation;
        Button delete;

        public ViewHolder(View itemView) {
            super(itemView);
            this.iv_creation = (ImageView) itemView.findViewById(R.id.iv_creation);
            this.delete = (Button) itemView.findViewById(R.id.delete);
        }
    }
}
