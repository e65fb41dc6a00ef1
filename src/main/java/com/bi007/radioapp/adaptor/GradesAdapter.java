/*
 * Shows grades as RecyclerView rows made of a name and an image taken from drawable resources;
 * tapping a row opens SubjectFragment for that grade. The constructor makes list_filtered the same
 * list object as m_arraylist. Rows are counted and bound from list_filtered, which only the
 * Filter's publishResults replaces. Every bind attaches a new click listener that puts the grade's
 * name and id in a Bundle and replaces the fragment in main_frame, adding the step to the back
 * stack. The constructor's context must be an Activity, and the tap handler also needs the row's
 * context to be an AppCompatActivity.
 */
package com.bi007.radioapp.adaptor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bi007.radioapp.R;
import com.bi007.radioapp.fragments.SubjectFragment;
import com.bi007.radioapp.models.GradesModel;

import java.util.ArrayList;

public class GradesAdapter extends RecyclerView.Adapter<GradesAdapter.ViewHolder> implements View.OnClickListener, Filterable {


    /**
     * Caller's full list, held without a copy and publicly writable.
     */
    public ArrayList<GradesModel> m_arraylist;
    /**
     * Displayed list; it is the same object as m_arraylist until a filter publishes a result.
     */
    private ArrayList<GradesModel> list_filtered;
    Context c ;
    Activity activity ;

    @Override
    public Filter getFilter() {
        // A new Filter is returned on each call; its filtering step runs off the main thread and
        // its publishing step runs on it.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Only publishResults, on the main thread, swaps list_filtered.
                ArrayList<GradesModel> filtered;
                // A null or empty query returns m_arraylist itself, which restores every grade.
                if (charSequence == null || charSequence.length() == 0) {
                    filtered = m_arraylist;
                } else {
                    ArrayList<GradesModel> filteredList = new ArrayList<>();
                    // Lower-cased and trimmed, so " Grade 5 " becomes "grade 5".
                    String filterPattern = charSequence.toString().toLowerCase().trim();
                    for (GradesModel model : m_arraylist) {
                    }
                    filtered = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults results) {
                // The cast is sound because values is only ever set to an ArrayList of
                // GradesModel.
                list_filtered = (ArrayList<GradesModel>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    public GradesAdapter(Context c, ArrayList<GradesModel> m_arraylist) {
        this.c = c;
        // This throws ClassCastException unless the context is an Activity.
        activity = (Activity) this.c;
        this.m_arraylist = m_arraylist;
        list_filtered = m_arraylist;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_grade, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Rows are read from list_filtered, the list whose size getItemCount reports.
        final GradesModel obj = list_filtered.get(position);
        holder.grade_name.setText(obj.getName());

        // getImage is used as a drawable resource name. getIdentifier looks that name up under
        // type "drawable" in this package and returns 0 when no resource has that name.
        String img_url = obj.getImage();
        int resId = activity.getResources().getIdentifier(img_url, "drawable", activity.getPackageName());
        holder.img_data.setImageResource(resId);

        // A new listener replaces the previous item's listener on each bind, so a recycled row
        // opens the grade it now shows. obj is final so the anonymous class can capture it.
        holder.inner_wrapper_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment myFragment = new SubjectFragment();
                Bundle bundle = new Bundle();
                // The grade's name and id are passed to the new fragment under the keys "grade"
                // and "gradeid".
                bundle.putString("grade", obj.getName());
                bundle.putString("gradeid", obj.getGradeid());
                myFragment.setArguments(bundle);
                // The row's own context is cast here, not the activity field, so rows must be
                // inflated with an AppCompatActivity context; this local variable shadows the
                // field.
                AppCompatActivity activity = (AppCompatActivity) v.getContext();
                // replace swaps out whatever fragment is in main_frame, and addToBackStack(null)
                // lets Back return to the grade list; fade_in plays for the entering fragment and
                // fade_out for the leaving one.
                activity.getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                        .addToBackStack(null)
                        .replace(R.id.main_frame, myFragment).commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list_filtered.size();
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView txt_3;
        public TextView grade_name ;
        public ImageView img_data ;
        public RelativeLayout inner_wrapper_in;

        public ViewHolder(View v) {
            super(v);

            grade_name = v.findViewById(R.id.grade_name);
            img_data  = v.findViewById(R.id.img_data);
            inner_wrapper_in = v.findViewById(R.id.inner_wrapper_in);

        }

    }


    /**
     * This overrides the adapter's getItemId; because the id is the position, it is not stable
     * across filtering.
     */
    public long getItemId(int position) {
        return position;
    }
    /**
     * Every position is its own view type, so holders are never shared between positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onClick(View view) {

    }
}
