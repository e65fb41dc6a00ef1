/*
 * Lists the timetable slots for one radio station, grouped by language, one entry per row.
 * onCreateView takes the station name from the arguments, shows it in the title, wires the adapter
 * to list and calls prepareData, which shows the progress state and runs getData. getData sends
 * the station name and an action string. The reply's data object holds three arrays keyed Ta, Si
 * and En, each parsed by the same steps into TimetableListModel rows with a grade label, a time
 * range and an image URL. Rows are appended in Ta, Si, En order before the adapter is notified;
 * body, parse and network failures show the no-internet image.
 */
package com.bi007.radioapp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bi007.radioapp.R;
import com.bi007.radioapp.adaptor.TimetableListAdapter;
import com.bi007.radioapp.common.NetworkChecker;
import com.bi007.radioapp.common.RetrofitClient;
import com.bi007.radioapp.models.TimetableListModel;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TimeTableListFragment extends Fragment {
    TimetableListAdapter mAdapter;
    RecyclerView mRecyclerView;
    Context context;
    /**
     * Handed to the adapter at creation; only the response callback adds rows, after getData
     * clears it.
     */
    public ArrayList<TimetableListModel> list = new ArrayList<>();
    ProgressBar progress_circular;
    RelativeLayout inner_wrap;
    ImageView nodata;
    /**
     * Starts empty so the request has a value when no arguments are given; with arguments it takes
     * the 'radio_name' value, which is null if that key is absent.
     */
    String radio_name="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        Bundle bundle = getArguments();
        View root = inflater.inflate(R.layout.frag_timetable, container, false);
        progress_circular = root.findViewById(R.id.progress_circular);
        inner_wrap = root.findViewById(R.id.inner_wrap);
        nodata = root.findViewById(R.id.nodata);
        TextView radio_name_tv=root.findViewById(R.id.text_grade);
        if (bundle != null) {
            radio_name=bundle.getString("radio_name");
            // For example, a name 'X' gives the title 'X Time Table'.
            radio_name_tv.setText(radio_name+" Time Table");
        } else {
            radio_name_tv.setText("Time table");
        }
        mAdapter = new TimetableListAdapter(context, list);
        //Give recycleview reference
        mRecyclerView = root.findViewById(R.id.m_recycle);


        mRecyclerView.setHasFixedSize(true);

        //Set the layout type
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
        // A linear manager shows one timetable entry per row.
        mRecyclerView.setLayoutManager(mLayoutManager);
        //Set Recycleview animation
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(1000);
        itemAnimator.setRemoveDuration(1000);
        mRecyclerView.setItemAnimator(itemAnimator);
        //Set Adapter with the data
        mAdapter.setHasStableIds(true);
        // setHasStableIds is called just before this line because RecyclerView rejects changing it
        // once the adapter has observers.
        mRecyclerView.setAdapter(mAdapter);
        //Prepare the data to load
        prepareData(context);
        //Notifiy the data loading
        mAdapter.notifyDataSetChanged();
        // The notify above runs while the request is pending and list is empty; the callback
        // notifies again after parsing.
        return root;
    }

    /**
     * Shows the progress state through a new NetworkChecker and passes the checker on so the
     * callbacks can hide it.
     */
    private void prepareData(Context context) {
        NetworkChecker networkChecker = new NetworkChecker(context);
        networkChecker.progressBarstate(progress_circular, inner_wrap, "show");
        getData(context, networkChecker);
    }

    private void getData(Context context, NetworkChecker networkChecker) {
        list.clear(); // clear list

        // The station name read in onCreateView is sent together with the action string.
        String action = getString(R.string.get_time_table);
        Call<ResponseBody> call = RetrofitClient
                .getInstance()
                .getRetofitApi()
                .getTimtable(radio_name,action);

        call.enqueue(new Callback<ResponseBody>() {
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String jsonData = null;
                try {
                    // A missing body throws here and leaves jsonData null, so the else branch
                    // below shows nodata.
                    jsonData = response.body().string();
                    Log.d("testapp", jsonData);

                } catch (Exception e) {
                    e.printStackTrace();
                    networkChecker.progressBarstate(progress_circular, inner_wrap, "hide");
                    nodata.setImageResource(R.drawable.ic_nointernet);

                }
                if (jsonData != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonData);

                        // All three language arrays are read before any row is added, so a missing
                        // key throws with list still empty and the catch shows nodata.
                        JSONObject data = jsonObject.getJSONObject("data");


                        //Ta - Tamil
                        //En - english
                        //Si - Sinhala
                       JSONArray jsonArray_ta=data.getJSONArray("Ta");
                       JSONArray jsonArray_si=data.getJSONArray("Si");
                       JSONArray jsonArray_en=data.getJSONArray("En");

                        // One image folder serves all three groups.
                        String imgpath = jsonObject.getString("imgpath");
                        // Index 0 labels the Ta rows, 1 the Si rows and 2 the En rows.
                        String[] grade_labels = {"\u0ba4\u0bb0\u0bae\u0bcd","\u0dc1\u0dca\u200d\u0dbb\u0dda\u0dab\u0dd2\u0dba","Grade"};

                        // each entry: [grade, [template id, template image], from time, to time]
                        for (int i = 0; i<jsonArray_ta.length(); i++) {

                            JSONArray eachrow = jsonArray_ta.getJSONArray(i);
                            // Ta rows join the label and the grade with ' - '; the Si and En loops
                            // use a single space.
                            String grade =grade_labels[0]+" - " + eachrow.getString(0);



                            // The second element is a nested [id, image] pair; getJSONArray throws
                            // if it is anything else.
                            JSONArray template_detail =eachrow.getJSONArray(1);

                            String template_id = template_detail.getString(0);
                            String template_image =template_detail.getString(1);



                            String from_time = eachrow.getString(2);
                            String to_time = eachrow.getString(3);

                            // For example, from '08:00' and to '09:00' give '08:00 - 09:00'.
                            String time = from_time + " - " +  to_time;

                            // The URL is the base path, then imgpath, then the template image file
                            // name.
                            String imgurl=RetrofitClient.BASE_IMGPATH + imgpath + template_image;
                            TimetableListModel listItem = new TimetableListModel(
                                    template_id,
                                    grade,
                                    time,
                                    imgurl

                            );
                            list.add(listItem);
                        }
                        // Same parsing as the Ta loop, appended after all Ta rows.
                        for (int i = 0; i<jsonArray_si.length(); i++) {

                            JSONArray eachrow = jsonArray_si.getJSONArray(i);
                            String grade =grade_labels[1]+" " + eachrow.getString(0);



                            JSONArray template_detail =eachrow.getJSONArray(1);

                            String template_id = template_detail.getString(0);
                            String template_image = template_detail.getString(1);



                            String from_time = eachrow.getString(2);
                            String to_time = eachrow.getString(3);

                            String time = from_time + " - " +  to_time;

                            String imgurl=RetrofitClient.BASE_IMGPATH + imgpath + template_image;
                            TimetableListModel listItem = new TimetableListModel(
                                    template_id,
                                    grade,
                                    time,
                                    imgurl

                            );
                            list.add(listItem);
                        }
                        // Worked row: ['5', ['12', 't.png'], '08:00', '09:00'] gives template id
                        // '12', grade 'Grade 5', time '08:00 - 09:00' and image BASE_IMGPATH +
                        // imgpath + 't.png'.
                        for (int i = 0; i<jsonArray_en.length(); i++) {

                            JSONArray eachrow = jsonArray_en.getJSONArray(i);
                            String grade =grade_labels[2]+" " + eachrow.getString(0);



                            JSONArray template_detail =eachrow.getJSONArray(1);

                            String template_id = template_detail.getString(0);
                            String template_image = template_detail.getString(1);



                            String from_time = eachrow.getString(2);
                            String to_time = eachrow.getString(3);

                            String time = from_time + " - " +  to_time;

                            String imgurl=RetrofitClient.BASE_IMGPATH + imgpath + template_image;
                            TimetableListModel listItem = new TimetableListModel(
                                    template_id,
                                    grade,
                                    time,
                                    imgurl

                            );
                            list.add(listItem);
                        }

                        // One notify after all three groups keeps the list in Ta, Si, En order; if
                        // every array is empty, no rows appear and nodata is left as the layout
                        // set it.
                        mAdapter.notifyDataSetChanged();
                        networkChecker.progressBarstate(progress_circular, inner_wrap, "hide");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        networkChecker.progressBarstate(progress_circular, inner_wrap, "hide");
                        nodata.setImageResource(R.drawable.ic_nointernet);

                        nodata.setVisibility(View.VISIBLE);
                    }
                } else {
                    networkChecker.progressBarstate(progress_circular, inner_wrap, "hide");
                    nodata.setImageResource(R.drawable.ic_nointernet);

                    nodata.setVisibility(View.VISIBLE);
                }
            }

            // Called for transport failures such as no connection; shows a short toast besides the
            // no-internet image.
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                networkChecker.progressBarstate(progress_circular, inner_wrap, "hide");
                Toast.makeText(context, "Network Error", Toast.LENGTH_SHORT).show();
                nodata.setImageResource(R.drawable.ic_nointernet);

                nodata.setVisibility(View.VISIBLE);
            }
        });


    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
