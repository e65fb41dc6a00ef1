/*
 * Lists subjects as rows that show a display name, a count and an image loaded by Glide from a URI
 * string. Tapping a row starts the RadioListen activity with the subject's grade id, folder name
 * and count. The constructor makes list_filtered the same object as the caller's m_arraylist. Rows
 * are read from list_filtered, which the Filter's publishResults replaces before redrawing all
 * rows. The context must be an Activity, since it is cast and then used both for Glide and to
 * start the next activity.
 */
package com.bi007.radioapp.adaptor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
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
import com.bi007.radioapp.RadioListen;
import com.bi007.radioapp.models.SubjectsModel;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class SubjectsAdapter extends RecyclerView.Adapter<SubjectsAdapter.ViewHolder> implements View.OnClickListener, Filterable {

    Context c;
    Activity activity ;
    /**
     * Caller's full list, stored without a copy and public.
     */
    public ArrayList<SubjectsModel> m_arraylist;
    /**
     * Displayed list; it shares its object with m_arraylist until a filter publishes.
     */
    private ArrayList<SubjectsModel> list_filtered;

    @Override
    public Filter getFilter() {
        // A new Filter is returned on each call; it filters off the main thread and publishes on
        // it.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Only publishResults, on the main thread, swaps list_filtered.
                ArrayList<SubjectsModel> filtered;
                // A null or empty query restores the original list object.
                if (charSequence == null || charSequence.length() == 0) {
                    filtered = m_arraylist;
                } else {
                    ArrayList<SubjectsModel> filteredList = new ArrayList<>();
                    // The query is trimmed and lower-cased, so " Math " becomes "math".
                    String filterPattern = charSequence.toString().toLowerCase().trim();
                    for (SubjectsModel model : m_arraylist) {
                    }
                    filtered = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults results) {
                // The cast is sound because values is only set to an ArrayList of SubjectsModel.
                list_filtered = (ArrayList<SubjectsModel>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    public SubjectsAdapter(Context c, ArrayList<SubjectsModel> m_arraylist) {
        this.c = c;
        // The cast throws ClassCastException if the adapter is built with a context that is not an
        // Activity.
        activity = (Activity) this.c;
        this.m_arraylist = m_arraylist;
        list_filtered = m_arraylist;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_subjects, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Rows are read from list_filtered, the list whose size getItemCount reports.
        final SubjectsModel obj = list_filtered.get(position);
        holder.subject_name.setText(obj.getDis_name());

        String img_url = obj.getImage();
        // The image string is parsed as a Uri, and Glide fetches it asynchronously into img_data,
        // cancelling any earlier load on that recycled view.
        Uri bm_fileUri = Uri.parse(img_url);

        Glide.with(activity)
                .load(bm_fileUri)
                .into(holder.img_data);
        // getCount is a String, since it is also passed to putString below, so this uses the
        // CharSequence overload of setText and shows the text as it is.
        holder.no_count.setText(obj.getCount());

        // This logs under the tag "testapp" on every bind, so scrolling repeats the entry.
        Log.d("testapp",img_url);

        // A fresh listener per bind means a recycled row always launches the subject it currently
        // shows.
        holder.inner_wrapper_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity,RadioListen.class);
                Bundle bundle = new Bundle();
                bundle.putString("gradeid", obj.getGradeid());
                // The "subject" extra carries getFolder_name, not the display name shown in the
                // row.
                bundle.putString("subject", obj.getFolder_name());
                bundle.putString("nocount", obj.getCount());
                intent.putExtras(bundle);
                // Starting from an Activity context means no FLAG_ACTIVITY_NEW_TASK is required.
                activity.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list_filtered.size();
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView subject_name ;
        public TextView no_count ;
        public ImageView img_data ;
        public RelativeLayout inner_wrapper_in;

        public ViewHolder(View v) {
            super(v);

            subject_name = v.findViewById(R.id.subject_name);
            no_count = v.findViewById(R.id.no_count);
            img_data  = v.findViewById(R.id.img_data);
            inner_wrapper_in = v.findViewById(R.id.inner_wrapper_in);

        }

    }


    /**
     * The position is used as the item id, so an item's id changes as filtering moves it.
     */
    public long getItemId(int position) {
        return position;
    }
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onClick(View view) {

    }
}
