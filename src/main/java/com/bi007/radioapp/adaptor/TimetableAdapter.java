/*
 * Binds TimetableModel items to recycle_grade rows, showing each radio's name and loading its
 * image through Glide. A tap on a row builds a TimeTableListFragment and gives it the row's id as
 * "radio_name" in its arguments. It then swaps that fragment into the hosting activity's
 * main_frame with a fade and a back-stack entry. The adapter reads m_arraylist directly, so
 * whoever changes that list must also notify the adapter.
 */
package com.bi007.radioapp.adaptor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bi007.radioapp.R;
import com.bi007.radioapp.fragments.TimeTableListFragment;
import com.bi007.radioapp.models.TimetableModel;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Row adapter for the available time tables. Tapping a row opens TimeTableListFragment for that
 * radio.
 */
public class TimetableAdapter extends RecyclerView.Adapter<TimetableAdapter.ViewHolder> {

    public ArrayList<TimetableModel> m_arraylist;
    Context c;
    Activity activity;

    public TimetableAdapter(Context c, ArrayList<TimetableModel> m_arraylist) {
        this.c = c;
        // The context is cast to Activity, so the adapter must be created with an activity and not
        // an application context; Glide.with then ties image loading to that activity's lifecycle.
        activity = (Activity) this.c;
        this.m_arraylist = m_arraylist;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_grade, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final TimetableModel obj = m_arraylist.get(position);
        // The id doubles as the row's label, because it is the radio's name.
        holder.grade_name.setText(obj.getId());
        Glide.with(activity)
                .load(obj.getImage())
                .into(holder.img_data);

        holder.inner_wrapper_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap makes a new fragment; the radio name travels as an argument, so it is
                // still there if the fragment is recreated.
                Fragment myFragment = new TimeTableListFragment();
                Bundle bundle = new Bundle();
                bundle.putString("radio_name", obj.getId());
                myFragment.setArguments(bundle);
                // The tapped view's context must be an AppCompatActivity whose layout has
                // main_frame, or the cast or the replace fails.
                AppCompatActivity activity = (AppCompatActivity) v.getContext();
                activity.getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                        .addToBackStack(null)
                        .replace(R.id.main_frame, myFragment).commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return m_arraylist.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView grade_name;
        public ImageView img_data;
        public RelativeLayout inner_wrapper_in;

        public ViewHolder(View v) {
            super(v);
            grade_name = v.findViewById(R.id.grade_name);
            img_data = v.findViewById(R.id.img_data);
            inner_wrapper_in = v.findViewById(R.id.inner_wrapper_in);
        }
    }

    /**
     * Ids equal positions, so they are not stable across inserts or removals.
     */
    public long getItemId(int position) {
        return position;
    }
}
