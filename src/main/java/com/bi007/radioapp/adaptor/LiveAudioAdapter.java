/*
 * Shows live radio entries as rows with a name, a logo from drawable resources drawn with rounded
 * corners, and a play or pause icon. The constructor makes m_arraylist and list_filtered the same
 * list object. Binding and counting use list_filtered, which publishResults replaces after
 * filtering before every row is redrawn. The logo's resource id comes from a name looked up with
 * getIdentifier, and Glide then draws it with a center crop and rounded corners. The context must
 * be an Activity: it is cast, used to load drawables, and used as the owner of Glide's loads.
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
import com.bi007.radioapp.models.LiveRadioFilesModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class LiveAudioAdapter extends RecyclerView.Adapter<LiveAudioAdapter.ViewHolder> implements View.OnClickListener, Filterable {

    /**
     * Caller's list, kept as the same object without a copy and open to outside changes.
     */
    public ArrayList<LiveRadioFilesModel> m_arraylist;
    /**
     * Rows that are shown; the same object as m_arraylist until a filter publishes.
     */
    private ArrayList<LiveRadioFilesModel> list_filtered;
    private View.OnClickListener mClickListener;

    Context c;
    Integer selpo = -1;
    Activity activity ;

    // data is passed into the constructor
    public LiveAudioAdapter(Context c, ArrayList<LiveRadioFilesModel> m_arraylist) {

        this.c = c;
        // The cast fails with ClassCastException for any context that is not an Activity.
        activity = (Activity) this.c;
        this.m_arraylist = m_arraylist;
        list_filtered = m_arraylist;
    }

    @Override
    public Filter getFilter() {
        // A new Filter is built per call, with filtering on a worker thread and publishing on the
        // main thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Only publishResults, on the main thread, swaps list_filtered.
                ArrayList<LiveRadioFilesModel> filtered;
                // An empty or null query gives back the full list object unchanged.
                if (charSequence == null || charSequence.length() == 0) {
                    filtered = m_arraylist;
                } else {
                    ArrayList<LiveRadioFilesModel> filteredList = new ArrayList<>();
                    // The query is trimmed and lower-cased, so " FM " becomes "fm".
                    String filterPattern = charSequence.toString().toLowerCase().trim();
                    for (LiveRadioFilesModel model : m_arraylist) {
                    }
                    filtered = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults results) {
                // The cast holds because values is only ever assigned an ArrayList of
                // LiveRadioFilesModel.
                list_filtered = (ArrayList<LiveRadioFilesModel>) results.values;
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
        // The row layout is inflated against parent but not attached, because RecyclerView adds
        // rows itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_livefile, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Rows are read from list_filtered, the list whose size getItemCount reports.
        LiveRadioFilesModel obj = list_filtered.get(position);


        holder.file_name.setText(obj.getF_name());

        String img_url = obj.getImage();

        // getImage is used as a drawable resource name in this package; getIdentifier returns 0 if
        // no drawable has that name.
        int resId = activity.getResources().getIdentifier(img_url, "drawable", activity.getPackageName());


        // The icon is chosen on every bind (pause while isIschceked is true, play otherwise), so
        // recycled rows do not keep stale icons.
        if(obj.isIschceked()){
            holder.play_audio_btn.setImageDrawable(activity.getDrawable(R.drawable.ic_baseline_pause_circle_outline_24));
        }else{
            holder.play_audio_btn.setImageDrawable(activity.getDrawable(R.drawable.ic_baseline_play_circle_outline_24));
        }

        // The logo is set straight away here; Glide then loads the same id into the same view, and
        // its result replaces this image.
        holder.radio_logo.setImageResource(resId);


        // The transforms run in order: CenterCrop fills the view first, then RoundedCorners rounds
        // the corners with a 125-pixel radius. On a 250-pixel square view, that radius makes the
        // logo a circle.
        RequestOptions requestOptions =  new RequestOptions().transforms(new CenterCrop(),new RoundedCorners(125));

        // Glide.with(activity) ties the load to the activity's lifecycle. Loading into a view also
        // cancels any earlier request on that recycled view.
        Glide.with(activity)
                .load(resId)
                .apply(requestOptions)
                .into(holder.radio_logo);
    }

    // total number of cells
    @Override
    public int getItemCount() {
        return list_filtered.size();
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView txt_3;
        public TextView file_name ;
        public ImageView radio_logo ;
        public ImageView play_audio_btn ;
        public RelativeLayout inner_wrapper_in;

        public ViewHolder(View v) {
            super(v);

            file_name = v.findViewById(R.id.file_name);
            radio_logo = v.findViewById(R.id.radio_logo);
            play_audio_btn  = v.findViewById(R.id.play_audio_btn);
            inner_wrapper_in = v.findViewById(R.id.inner_wrapper_in);

        }

        @Override
        public void onClick(View view) {

        }

    }


    /**
     * This overrides getItemId, using the position as the id, so ids shift when filtering reorders
     * rows.
     */
    public long getItemId(int position) {
        return position;
    }
    /**
     * Each position is its own view type, so onCreateViewHolder runs once for each distinct
     * position shown.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onClick(View view) {

    }
}
