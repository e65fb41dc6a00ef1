/*
 * Shows the subjects of one grade in a two-column grid, fetched from the server for the stored
 * language. The grade label and grade id come from the fragment arguments. onCreateView sets up a
 * SubjectsAdapter over the list field and calls prepareData, which shows the progress state and
 * starts getData. getData clears the list and enqueues a Retrofit call. Its callback parses the
 * JSON into SubjectsModel rows, notifies the adapter and hides the progress state, or shows the
 * no-internet image when reading the body, the JSON or the request fails.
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
import com.bi007.radioapp.adaptor.SubjectsAdapter;
import com.bi007.radioapp.common.NetworkChecker;
import com.bi007.radioapp.common.RetrofitClient;
import com.bi007.radioapp.common.SharedStorageManager;
import com.bi007.radioapp.models.SubjectsModel;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubjectFragment extends Fragment {
    public ArrayList<SubjectsModel> list = new ArrayList<SubjectsModel>();
    Context context;
    RelativeLayout inner_wrap;
    ImageView nodata;
    ProgressBar progress_circular;
    SubjectsAdapter mAdapter;
    RecyclerView mRecyclerView;
    /**
     * Both stay null when the fragment has no arguments.
     */
    String grade, gradeid;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        Bundle arguments = getArguments();
        View root = inflater.inflate(R.layout.fragment_subjects, container, false);
        progress_circular = root.findViewById(R.id.progress_circular);
        inner_wrap = root.findViewById(R.id.inner_wrap);
        nodata = root.findViewById(R.id.nodata);
        TextView text_grade = root.findViewById(R.id.text_grade);
        // Without arguments the header is left blank and gradeid stays null for the request.
        if (arguments != null) {
            grade = arguments.getString("grade");
            gradeid = arguments.getString("gradeid");
            text_grade.setText(grade);
        }else {
            text_grade.setText("");
        }

        // Must exist before prepareData, since the response callback notifies it.
        mAdapter = new SubjectsAdapter(context, list);
        //recycle setup
        mRecyclerView = root.findViewById(R.id.m_recycle);
        mRecyclerView.setHasFixedSize(true);
        GridLayoutManager mLayoutManager = new GridLayoutManager(context, 2);

        mRecyclerView.setLayoutManager(mLayoutManager);

        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(1000);
        itemAnimator.setRemoveDuration(1000);
        mRecyclerView.setItemAnimator(itemAnimator);

        mAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mAdapter);

        prepareData(context);
        // The request is asynchronous, so the list is usually still empty at this point. The
        // callback notifies the adapter again once rows arrive.
        mAdapter.notifyDataSetChanged();
        return root;
    }


    private void prepareData(Context context) {
        NetworkChecker networkChecker = new NetworkChecker(context);
        networkChecker.progressBarstate(progress_circular, inner_wrap,"show");
        getData(context, networkChecker);
    }


    private void getData(Context context, NetworkChecker networkChecker) {
        // Cleared first so that a view made again does not repeat the previous rows.
        list.clear();
        String lang = SharedStorageManager.getInstance(context).getDetails("lang");
        String [] arr = new String[]{"\u0ba4\u0bb0\u0bae\u0bcd", "\u0dc1\u0dca\u200d\u0dbb\u0dda\u0dab\u0dd2\u0dba", "Grade"};
        String menu_txt = "";
        if (lang.equals("ta")) {
            menu_txt = arr[0];
        }else if (lang.equals("sn")) {
            menu_txt = arr[1];
        }else{
            menu_txt = arr[2];
        }
        // The action name comes from a string resource and is sent together with the language code
        // and the grade id.
        String action = getString(R.string.action_get_subjects);

        retrofit2.Call<ResponseBody> call = RetrofitClient
                .getInstance().getRetofitApi()
                .getSubjects(lang, gradeid, action);

        // Retrofit on Android runs the request off the main thread and delivers onResponse or
        // onFailure on the main thread, so both callbacks can update views.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {

                String s=null;
                try {
                    // body() is null for a non-2xx status. The resulting exception is caught and s
                    // stays null, which leads to the no-internet branch below.
                    s = response.body().string();
                    Log.d("testapp", s);
                } catch (Exception e) {
                    e.printStackTrace();
                    networkChecker.progressBarstate(progress_circular, inner_wrap,"hide");
                    nodata.setImageResource(R.drawable.ic_nointernet);
                }
                // A null s means the body could not be read. The else branch then makes the
                // no-internet image visible.
                if(s != null){
                    try {
                        // The body must be an object with a "data" array and an "imgpath" string.
                        // A missing key throws JSONException, which shows the no-internet image.
                        JSONObject object = new JSONObject(s);

                        JSONArray jsonArray = object.getJSONArray("data");
                        String imgpath = object.getString("imgpath");

                        // Each row is a positional array: 0 is the display name, 1 the image file
                        // name, 2 the folder name and 3 the file count.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONArray eachrow = jsonArray.getJSONArray(i);
                            String dis_name = eachrow.getString(0);
                            String folder_name = eachrow.getString(2);
                            // The three parts are joined with no separator added. If imgpath were
                            // "img/" and column 1 were "a.png", the URL would be BASE_IMGPATH
                            // followed by "img/a.png".
                            String itemimg = RetrofitClient.BASE_IMGPATH + imgpath + eachrow.getString(1);
                            // The count is kept as the string the server sent.
                            String count = eachrow.getString(3);
                            SubjectsModel listItem = new SubjectsModel(dis_name, folder_name, itemimg, count, gradeid);
                            list.add(listItem);
                        }
                        // Notified once after the loop, so the whole batch of rows appears at
                        // once.
                        mAdapter.notifyDataSetChanged();
                        networkChecker.progressBarstate(progress_circular, inner_wrap,"hide");

                    } catch (JSONException e) {
                        e.printStackTrace();
                        networkChecker.progressBarstate(progress_circular, inner_wrap,"hide");
                        nodata.setImageResource(R.drawable.ic_nointernet);
                        nodata.setVisibility(View.VISIBLE);
                    }
                }else{
                    networkChecker.progressBarstate(progress_circular, inner_wrap,"hide");
                    nodata.setImageResource(R.drawable.ic_nointernet);
                    nodata.setVisibility(View.VISIBLE);
                }


            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                networkChecker.progressBarstate(progress_circular, inner_wrap,"hide");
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
