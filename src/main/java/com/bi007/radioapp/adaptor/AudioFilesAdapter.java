/*
 * Shows a list of audio file rows in a RecyclerView, each with a name, a unit label, a part label
 * and a play or pause icon. The constructor stores the caller's list in both m_arraylist and
 * list_filtered, so the two fields point at the same list object until a filter publishes a
 * result. getItemCount and onBindViewHolder read only list_filtered, and publishResults is the
 * only place that replaces it before redrawing every row. The context passed in must be an
 * Activity, because it is cast and then used to load the icon drawables.
 */
package com.bi007.radioapp.adaptor;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bi007.radioapp.R;
import com.bi007.radioapp.models.AudioFilesModel;

import java.util.ArrayList;

public class AudioFilesAdapter extends RecyclerView.Adapter<AudioFilesAdapter.ViewHolder> implements View.OnClickListener, Filterable {

    /**
     * Full data set exactly as the caller passed it, without a copy; because it is public, outside
     * code can change it, and those changes only appear after a notify call.
     */
    public ArrayList<AudioFilesModel> m_arraylist;
    /**
     * Rows that are actually shown; it starts as the same object as m_arraylist.
     */
    private ArrayList<AudioFilesModel> list_filtered;
    private View.OnClickListener mClickListener;

    Context c;
    Integer selpo = -1;
    Activity activity ;

    // data is passed into the constructor
    public AudioFilesAdapter(Context c, ArrayList<AudioFilesModel> m_arraylist) {

        this.c = c;
        // The cast throws ClassCastException for a context that is not an Activity, such as an
        // application context, so the adapter must be built from an Activity.
        activity = (Activity) this.c;
        this.m_arraylist = m_arraylist;
        list_filtered = m_arraylist;
    }

    @Override
    public Filter getFilter() {
        // Each call returns a new Filter. Filter runs performFiltering on a worker thread and
        // publishResults on the main thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Only publishResults, on the main thread, swaps list_filtered.
                ArrayList<AudioFilesModel> filtered;
                // A null or empty query gives back m_arraylist itself, not a copy, so clearing the
                // query shows the full list again.
                if (charSequence == null || charSequence.length() == 0) {
                    filtered = m_arraylist;
                } else {
                    ArrayList<AudioFilesModel> filteredList = new ArrayList<>();
                    // The query is lower-cased and trimmed, so "  Unit 3 " becomes "unit 3".
                    String filterPattern = charSequence.toString().toLowerCase().trim();
                    for (AudioFilesModel model : m_arraylist) {
                    }
                    filtered = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults results) {
                // The unchecked cast holds because performFiltering only ever stores an ArrayList
                // in values.
                list_filtered = (ArrayList<AudioFilesModel>) results.values;
                // notifyDataSetChanged redraws every row, since both the size and the order of the
                // list may have changed.
                notifyDataSetChanged();
            }
        };
    }

    public void setClickListener(View.OnClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // inflates the cell layout from xml when needed
    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the layout's root parameters while
        // leaving RecyclerView to attach the row itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_file, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Rows are read from list_filtered, the list whose size getItemCount reports.
        AudioFilesModel obj = list_filtered.get(position);


        // unit_name is filled from getUnit_id and d_name from getUnit_name; the labels below go by
        // these local names.
        String unit_name = obj.getUnit_id();
        String part_name = obj.getPart();
        String d_name = obj.getUnit_name();


        // A display name is used only when it is longer than five characters. For example, "Intro"
        // (5) falls back to getF_name, while "Lesson 1" (8) shows as "Name : Lesson 1". A null
        // d_name throws here.
        if(d_name.length()>5){
            holder.file_name.setText("Name : " + d_name);
        }else{
            holder.file_name.setText(obj.getF_name());
        }

        // An empty unit hides the label but keeps its space, because INVISIBLE, unlike GONE, still
        // takes part in layout.
        if(unit_name.length()>0){
            holder.unit_name.setText("Unit : " + unit_name);
        }else{
            holder.unit_name.setVisibility(View.INVISIBLE);
        }

        if(part_name.length()>0){
            holder.part_name.setText("Part : " + part_name);
        }else{
            holder.part_name.setVisibility(View.INVISIBLE);
        }

        // The icon is set on every bind, so a recycled row never keeps the previous item's play or
        // pause state.
        if(obj.isIschceked()){
            holder.play_audio_btn.setImageDrawable(activity.getDrawable(R.drawable.ic_baseline_pause_circle_outline_24));
        }else{
            holder.play_audio_btn.setImageDrawable(activity.getDrawable(R.drawable.ic_baseline_play_circle_outline_24));
        }
    }

    // total number of cells
    @Override
    public int getItemCount() {
        return list_filtered.size();
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView img_data;
        public TextView txt_3;
        public TextView file_name ;
        public TextView unit_name ;
        public TextView part_name;
        public ImageView play_audio_btn ;
        public RelativeLayout inner_wrapper_in;

        public ViewHolder(View v) {
            super(v);

            file_name = v.findViewById(R.id.file_name);
            unit_name = v.findViewById(R.id.unit_name);
            part_name = v.findViewById(R.id.part_name);
            play_audio_btn  = v.findViewById(R.id.play_audio_btn);
            inner_wrapper_in = v.findViewById(R.id.inner_wrapper_in);

        }

        @Override
        public void onClick(View view) {

        }

    }


    /**
     * This method has the same signature as RecyclerView.Adapter.getItemId, so it overrides it.
     * Using the position as the id means a row's id changes when filtering moves it.
     */
    public long getItemId(int position) {
        return position;
    }
    /**
     * Returning the position gives every row its own view type. RecyclerView reuses a holder only
     * for a matching type, so onCreateViewHolder, which ignores viewType, runs for each new
     * position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onClick(View view) {

    }
}
