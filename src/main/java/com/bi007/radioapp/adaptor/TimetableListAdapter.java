/*
 * Binds one radio's time-table entries to recycle_timetable_list rows: the grade label, the time
 * period, and an image that Glide loads from the model's address. The rows have no click handling;
 * the adapter only displays what its list holds, read directly from m_arraylist.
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
import com.bi007.radioapp.models.TimetableListModel;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Row adapter for one radio's time table: each row shows the grade, the time and the template's
 * image.
 */
public class TimetableListAdapter extends RecyclerView.Adapter<TimetableListAdapter.ViewHolder> {

    public ArrayList<TimetableListModel> m_arraylist;
    Context c;
    Activity activity;

    public TimetableListAdapter(Context c, ArrayList<TimetableListModel> m_arraylist) {
        this.c = c;
        // The context must be an Activity; Glide.with(activity) ties image requests to that
        // activity.
        activity = (Activity) this.c;
        this.m_arraylist = m_arraylist;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_timetable_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        TimetableListModel obj = m_arraylist.get(position);
        holder.grade_name.setText(obj.getGrade());
        holder.time_period.setText(obj.getTimeperoid());
        // Glide loads in the background and clears any earlier request on the recycled ImageView,
        // so a reused row does not keep the previous entry's image.
        Glide.with(activity)
                .load(obj.getImage())
                .into(holder.img_data);
    }

    @Override
    public int getItemCount() {
        return m_arraylist.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView grade_name;
        public TextView time_period;
        public ImageView img_data;

        public ViewHolder(View v) {
            super(v);
            grade_name = v.findViewById(R.id.grade_name);
            time_period = v.findViewById(R.id.time_period);
            img_data = v.findViewById(R.id.img_data);
        }
    }

    /**
     * The position serves as the id, so ids shift when items are inserted or removed.
     */
    public long getItemId(int position) {
        return position;
    }
}
