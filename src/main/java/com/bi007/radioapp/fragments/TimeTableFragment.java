/*
 * Shows the available timetables as a two-column grid of images loaded from the server.
 * onCreateView binds the views, sets the header from the 'grade' argument or a fixed title, wires
 * the adapter to list and calls prepareData, which shows the progress state and hands a
 * NetworkChecker to getData. getData enqueues a request carrying only an action string. The
 * callback turns each row of the reply into a TimetableModel, notifies the adapter and hides the
 * progress state. Body, parse and network failures hide it too and show the no-internet image.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bi007.radioapp.R;
import com.bi007.radioapp.adaptor.TimetableAdapter;
import com.bi007.radioapp.common.NetworkChecker;
import com.bi007.radioapp.common.RetrofitClient;
import com.bi007.radioapp.models.TimetableModel;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TimeTableFragment extends Fragment {
    TimetableAdapter mAdapter;
    RecyclerView mRecyclerView;
    Context context;
    /**
     * Given to the adapter at creation; the response callback is the only place rows are added,
     * after getData has cleared it.
     */
    public ArrayList<TimetableModel> list = new ArrayList<>();
    ProgressBar progress_circular;
    RelativeLayout inner_wrap;
    ImageView nodata;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        Bundle bundle = getArguments();
        View root = inflater.inflate(R.layout.frag_timetable, container, false);
        progress_circular = root.findViewById(R.id.progress_circular);
        inner_wrap = root.findViewById(R.id.inner_wrap);
        nodata = root.findViewById(R.id.nodata);
        TextView radio_name = root.findViewById(R.id.text_grade);
        // The header uses the 'grade' argument when arguments exist, otherwise the fixed title
        // below.
        if (bundle != null) {

            radio_name.setText(bundle.getString("grade"));
        } else {
            radio_name.setText("Time table");
        }
        mAdapter = new TimetableAdapter(context, list);
        //Give recycleview reference
        mRecyclerView = root.findViewById(R.id.m_recycle);


        // A fixed size lets RecyclerView skip re-measuring itself when items change.
        mRecyclerView.setHasFixedSize(true);

        //Set the layout type
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(context, 2);
        // Two columns of timetable images.
        mRecyclerView.setLayoutManager(mLayoutManager);
        //Set Recycleview animation
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(1000);
        itemAnimator.setRemoveDuration(1000);
        mRecyclerView.setItemAnimator(itemAnimator);
        //Set Adapter with the data
        mAdapter.setHasStableIds(true);
        // setHasStableIds must come before this line, since RecyclerView rejects changing it after
        // the adapter gains observers.
        mRecyclerView.setAdapter(mAdapter);
        //Prepare the data to load
        prepareData(context);
        //Notifiy the data loading
        mAdapter.notifyDataSetChanged();
        // The notify above runs before the reply arrives; the callback notifies again after
        // filling list.
        return root;
    }

    /**
     * Shows the progress state through a new NetworkChecker and passes that checker on so every
     * callback branch can hide the same state.
     */
    private void prepareData(Context context) {
        NetworkChecker networkChecker = new NetworkChecker(context);
        networkChecker.progressBarstate(progress_circular, inner_wrap, "show");
        getData(context, networkChecker);
    }

    private void getData(Context context, NetworkChecker networkChecker) {
        list.clear(); // clear list
        // Only the action string is sent; no language or grade goes with this request.
        String action = getString(R.string.get_avilable_time_table);
        Call<ResponseBody> call = RetrofitClient
                .getInstance()
                .getRetofitApi()
                .getAvilableTimtablee(action);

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

                        JSONArray array = jsonObject.getJSONArray("data");

                        // The image folder comes from the 'path' key; a missing key throws and is
                        // handled by the catch below.
                        String imgpath = jsonObject.getString("path");

                        // An empty 'data' array adds no rows and leaves nodata as the layout set
                        // it; only the progress state is hidden.
                        for (int i = 0; i < array.length(); i++) {

                            // Each row is itself an array, with index 0 the id and index 1 the
                            // image file name; getString also accepts numeric values.
                            JSONArray eachrow = array.getJSONArray(i);

                            String t_id = eachrow.getString(0);
                            // The model's second field gets the full image URL. For example, path
                            // "tt/" and "a.jpg" give BASE_IMGPATH + "tt/a.jpg".
                            String t_image = RetrofitClient.BASE_IMGPATH + imgpath + eachrow.getString(1);

                            TimetableModel listItem = new TimetableModel(
                                    t_id,
                                    t_image

                            );
                            list.add(listItem);
                        }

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
