/*
 * Binds VideoModel lessons to recycle_video rows, showing the lesson name, the unit with a "Unit -
 * " prefix, and a pause or play icon picked from the model's checked flag. The adapter keeps no
 * playback state of its own. To change an icon, the owner flips the model's flag and has the row
 * rebound. Row taps are not handled in this adapter.
 */
package com.bi007.radioapp.adaptor;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bi007.radioapp.R;
import com.bi007.radioapp.models.VideoModel;

import java.util.ArrayList;

/**
 * Row adapter for the lessons of a subject. Each row shows the lesson's name and unit, and a play
 * or pause icon taken from the model's checked flag.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {

    public ArrayList<VideoModel> m_arraylist;
    Context c;
    Activity activity;

    public VideoAdapter(Context c, ArrayList<VideoModel> m_arraylist) {
        this.c = c;
        // The cast to Activity is required because the icons are fetched with
        // activity.getDrawable.
        activity = (Activity) this.c;
        this.m_arraylist = m_arraylist;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_video, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        VideoModel obj = m_arraylist.get(position);
        holder.lession_name.setText(obj.getLession_name());
        // For a unit_no of "1" the row reads "Unit - 1".
        holder.unit_no.setText("Unit - " + obj.getUnit_no());
        // The icon mirrors the model's checked flag: pause while checked, play otherwise.
        if (obj.getIs_checked()) {
            holder.play_audio_btn.setImageDrawable(activity.getDrawable(R.drawable.ic_baseline_pause_circle_outline_24));
        } else {
            holder.play_audio_btn.setImageDrawable(activity.getDrawable(R.drawable.ic_baseline_play_circle_outline_24));
        }
    }

    @Override
    public int getItemCount() {
        return m_arraylist.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView lession_name;
        public TextView unit_no;
        public ImageView play_audio_btn;

        public ViewHolder(View v) {
            super(v);
            lession_name = v.findViewById(R.id.lession_name);
            unit_no = v.findViewById(R.id.unit_no);
            play_audio_btn = v.findViewById(R.id.play_audio_btn);
        }
    }

    /**
     * The position serves as the id, so ids are not stable if the list changes.
     */
    public long getItemId(int position) {
        return position;
    }
}
