/*
 * Builds a two-column grid of grade tiles, numbered 1 to 13 and labelled in the language saved
 * under the "lang" key. onCreateView looks up the views, sets up the grid and an adapter over the
 * list field, then calls prepareData. prepareData shows the progress state through NetworkChecker
 * and hands over to getData, which fills the same list and hides the progress bar again.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bi007.radioapp.R;
import com.bi007.radioapp.adaptor.GradesAdapterVideo;
import com.bi007.radioapp.common.NetworkChecker;
import com.bi007.radioapp.common.SharedStorageManager;
import com.bi007.radioapp.models.GradesModel;

import java.util.ArrayList;

public class VideoFragment extends Fragment {
    /**
     * The fragment keeps this list across view rebuilds; it is passed to the adapter in
     * onCreateView and refilled by getData.
     */
    public ArrayList<GradesModel> list = new ArrayList<>();
    Context context;
    GradesAdapterVideo mAdapter;
    ProgressBar progress_circular;
    RelativeLayout inner_wrap;
    ImageView nodata;
    RecyclerView mRecyclerView;


    public VideoFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        context = getActivity();
        View myview = inflater.inflate(R.layout.fragment_video, container, false);

        progress_circular=myview.findViewById(R.id.progress_circular);
        inner_wrap=myview.findViewById(R.id.inner_wrap);
        nodata=myview.findViewById(R.id.nodata);
        // The adapter must exist before prepareData runs, because getData calls
        // mAdapter.notifyDataSetChanged and would throw on a null adapter.
        mAdapter = new GradesAdapterVideo(context, list);

        mRecyclerView = myview.findViewById(R.id.m_recycle);
        mRecyclerView.setHasFixedSize(true);
        // Two columns, so the 13 tiles fill seven rows with the last row half empty.
        GridLayoutManager mLayoutManager = new GridLayoutManager(context, 2);

        mRecyclerView.setLayoutManager(mLayoutManager);
        DefaultItemAnimator animator = new DefaultItemAnimator();
        // Add and remove animations each last 1000 ms.
        animator.setAddDuration(1000);
        animator.setRemoveDuration(1000);
        mRecyclerView.setItemAnimator(animator);
        mAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mAdapter);
        // The list is filled in the same call, before the view is returned.
        prepareData(context);

        mAdapter.notifyDataSetChanged();
        return myview;
    }

    private void prepareData(Context context) {

        NetworkChecker networkChecker=new NetworkChecker(context);
        networkChecker.progressBarstate(progress_circular,inner_wrap,"show");
        getData(context,networkChecker);
    }

    private void getData(Context context,NetworkChecker networkChecker) {
        // Clearing first stops a rebuilt view from appending a second set of 13 grades to the
        // items kept from the last build.
        list.clear();
        SharedStorageManager sharedStorageManager=SharedStorageManager.getInstance(context);
        String lang=sharedStorageManager.getDetails("lang");
        // Index 0 is used for "ta", index 1 for "si", and index 2 for every other value.
        String val[]={"\u0ba4\u0bb0\u0bae\u0bcd","\u0dc1\u0dca\u200d\u0dbb\u0dda\u0dab\u0dd2\u0dba","Grade"};

        String grade="";
        if(lang.equals("ta")){
          grade=val[0];
        }else  if(lang.equals("si")){
          grade=val[1];
        }else{
           grade=val[2];

        }

  if(grade.length()>0){


      // Grades run from 1 to 13 inclusive. For example, i = 5 gives the display name "Grade - 5",
      // image "grade_5" and id "5".
      for(int i=1;i<=13;i++){
          String dis_name=grade+" - "+i;
          String image="grade_"+i;

          // The id is the grade number as text, for example "7" for the seventh tile.
          GradesModel gradesModel=new GradesModel(dis_name,image,String.valueOf(i)) ;
          list.add(gradesModel);
          mAdapter.notifyDataSetChanged();
          networkChecker.progressBarstate(progress_circular,inner_wrap,"hide");
      }
  }else{
      // If no label was chosen, the list stays empty and the no-data image is shown instead of
      // tiles.
      networkChecker.progressBarstate(progress_circular,inner_wrap,"hide");
      nodata.setImageResource(R.drawable.ic_nodata);
      nodata.setVisibility(View.VISIBLE);
      Log.d("testapp","UUU");
  }
    }


    @Override
    public void onStop() {
        super.onStop();
    }

}
