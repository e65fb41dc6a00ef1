/*
 * Shows a two-column grid of subjects for one grade, fetched from the server as JSON. onCreateView
 * binds the views, reads the grade name and id from the fragment arguments, attaches an adapter
 * over list and starts the load through prepareData, which shows the progress state and calls
 * getData. getData enqueues a Retrofit call with the stored language code, the grade id and an
 * action string. The callback parses the reply into SubjectsModel rows, appends them to list and
 * notifies the adapter. Each error path hides the progress state and switches the nodata image to
 * the no-internet drawable.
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
import com.bi007.radioapp.adaptor.SubjectsAdapterVideo;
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

public class SubjectFragmentVideo extends Fragment {
    SubjectsAdapterVideo mAdapter;
    RecyclerView mRecyclerView;
    Context context;
    /**
     * Handed to the adapter at creation and filled only by the response callback; getData clears
     * it first so a reload does not append to old rows.
     */
    public ArrayList<SubjectsModel> list = new ArrayList<>();
    ProgressBar progress_circular;
    RelativeLayout inner_wrap;
    ImageView nodata;
    /**
     * Both come from the fragment arguments and stay null without them; gradeid is sent with the
     * request and stored in every model built from the reply.
     */
    String  grade, gradeid;
    TextView text_grade;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        Bundle bundle= getArguments();
        View root = inflater.inflate(R.layout.fragment_subjects_video, container, false);
        progress_circular = root.findViewById(R.id.progress_circular);
        inner_wrap = root.findViewById(R.id.inner_wrap);
        nodata = root.findViewById(R.id.nodata);
        text_grade = root.findViewById(R.id.text_grade);
        // Without arguments the header is blanked and gradeid stays null for the request.
        if(bundle!=null)
        {
            grade = bundle.getString("grade");
            gradeid = bundle.getString("gradeid");

            text_grade.setText(grade);

        }
        else
        {
            text_grade.setText("");
        }
        // The adapter wraps list before any data exists; rows arrive later from the response
        // callback.
        mAdapter = new SubjectsAdapterVideo(context, list);
        //Give recycleview reference
        mRecyclerView = root.findViewById(R.id.m_recycle);
        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        mRecyclerView.setHasFixedSize(true);

        //Set the layout type
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(context, 2);
        // Two columns, so subjects fill the grid row by row in list order.
        mRecyclerView.setLayoutManager(mLayoutManager);
        //Set Recycleview animation
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        // Add and remove animations last one second each.
        itemAnimator.setAddDuration(1000);
        itemAnimator.setRemoveDuration(1000);
        mRecyclerView.setItemAnimator(itemAnimator);
        //Set Adapter with the data
        mAdapter.setHasStableIds(true);
        // Stable ids are switched on just before this call because RecyclerView refuses to change
        // that flag once the adapter has registered observers.
        mRecyclerView.setAdapter(mAdapter);
        //Prepare the data to load
        prepareData(context);
        //Notifiy the data loading
        mAdapter.notifyDataSetChanged();
        // The notifyDataSetChanged above runs while the request is still pending, so list is empty
        // then; the callback notifies again once rows are parsed.
        return root;
    }


    /**
     * Creates the NetworkChecker that toggles progress_circular and inner_wrap, shows the progress
     * state, then starts the request; getData gets the same checker so the callbacks can hide it.
     */
    private void prepareData(Context context) {
        NetworkChecker networkChecker = new NetworkChecker(context);
        networkChecker.progressBarstate(progress_circular,inner_wrap, "show");
        getData(context, networkChecker);
    }

    private void getData(Context context,NetworkChecker networkChecker) {
        list.clear(); // clear list
        // The stored language code goes straight into the request; it also picks a grade label,
        // where 'ta' gives index 0, 'sn' index 1 and any other value index 2.
        String lng= SharedStorageManager.getInstance(context).getDetails("lang");
        String[] grade_labels = {"\u0ba4\u0bb0\u0bae\u0bcd","\u0dc1\u0dca\u200d\u0dbb\u0dda\u0dab\u0dd2\u0dba","Grade"};
        String grd = "";
        if(lng.equals("ta")){
            grd = grade_labels[0];
        }else if(lng.equals("sn")){
            grd = grade_labels[1];
        }else{
            grd = grade_labels[2];
        }

        // The action name comes from string resources and is passed with the language and grade id
        // to getSubjects.
        String action=getString(R.string.action_get_subjects_vid);
        Call<ResponseBody> call = RetrofitClient
                .getInstance()
                .getRetofitApi()
                .getSubjects(lng,gradeid,action);
        // Retrofit on Android delivers these callbacks on the main thread, so they update the
        // views directly.
        call.enqueue(new Callback<ResponseBody>() {
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String jsonData= null;
                try {
                    // A reply without a body makes body() null; the resulting exception is caught
                    // here, jsonData stays null and the else branch below shows nodata.
                    jsonData = response.body().string();
                    Log.d("testapp",jsonData);
                } catch (Exception e) {
                    e.printStackTrace();
                    networkChecker.progressBarstate(progress_circular,inner_wrap, "hide");
                    nodata.setImageResource(R.drawable.ic_nointernet);


                }
                if (jsonData!=null){
                    try {
                        JSONObject jsonObject = new JSONObject(jsonData);
                        //API Response


                        JSONArray array=jsonObject.getJSONArray("data");
                        // getJSONArray and getString throw JSONException when 'data' or 'imgpath'
                        // is missing, which lands in the catch that shows the no-internet image.
                        String imgpath=jsonObject.getString("imgpath");

                        // An empty array shows nodata with whatever image the layout gives it and
                        // hides the grade header; the loop then adds nothing.
                        if(array.length()==0){
                            nodata.setVisibility(View.VISIBLE);
                            text_grade.setVisibility(View.INVISIBLE);
                        }
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject eachrow = array.getJSONObject(i);
                            // The subject name fills both the display name and the folder name of
                            // the model.
                            String dis_name = eachrow.getString("subject");
                            String folder_name = eachrow.getString("subject");
                            // For example, imgpath 'sub/' and img 'm.png' give BASE_IMGPATH +
                            // 'sub/m.png'.
                            String itemimg = RetrofitClient.BASE_IMGPATH+imgpath+eachrow.getString("img");
                            String count = eachrow.getString("no");

                            SubjectsModel listItem = new SubjectsModel(
                                    dis_name,
                                    folder_name,
                                    itemimg,
                                    count,
                                    gradeid
                            );
                            list.add(listItem);
                        }
                        // One notify after the whole loop, then the progress state is hidden.
                        mAdapter.notifyDataSetChanged();
                        networkChecker.progressBarstate(progress_circular,inner_wrap, "hide");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        networkChecker.progressBarstate(progress_circular,inner_wrap, "hide");
                        nodata.setImageResource(R.drawable.ic_nointernet);
                        nodata.setVisibility(View.VISIBLE);
                    }
                }else{
                    networkChecker.progressBarstate(progress_circular,inner_wrap, "hide");
                    nodata.setImageResource(R.drawable.ic_nointernet);

                    nodata.setVisibility(View.VISIBLE);
                }
            }
            // Called for transport failures such as no connection; shows a short toast besides the
            // no-internet image.
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                networkChecker.progressBarstate(progress_circular,inner_wrap, "hide");
                Toast.makeText(context,"Network Error",Toast.LENGTH_SHORT).show();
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
