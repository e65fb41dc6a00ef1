/*
 * Shows a two-column grid of grades 1 to 12 that is built in memory and labelled in the language
 * stored under "lang". onCreateView inflates the layout and attaches a GradesAdapter, built over
 * the list field, to the grid. It then calls prepareData, which shows the progress state and
 * passes control to getData. getData fills the list, notifies the adapter and hides the progress
 * state again, so the adapter must exist before prepareData runs.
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
import com.bi007.radioapp.adaptor.GradesAdapter;
import com.bi007.radioapp.common.NetworkChecker;
import com.bi007.radioapp.common.SharedStorageManager;
import com.bi007.radioapp.models.GradesModel;

import java.util.ArrayList;

public class HomeFragment extends Fragment {
    /**
     * The grid's rows. The field outlives the view, so getData clears it first; without that, a
     * view made again would show every grade twice.
     */
    public ArrayList<GradesModel> list = new ArrayList<GradesModel>();
    Context context;
    RelativeLayout inner_wrap;
    ImageView nodata;
    ProgressBar progress_circular;
    GradesAdapter mAdapter;
    RecyclerView mRecyclerView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View root = inflater.inflate(R.layout.fragment_home, container, false);
        progress_circular = root.findViewById(R.id.progress_circular);
        inner_wrap = root.findViewById(R.id.inner_wrap);
        nodata = root.findViewById(R.id.nodata);

        // Built before prepareData because getData calls notifyDataSetChanged on it.
        mAdapter = new GradesAdapter(context, list);
        //recycle setup
        mRecyclerView = root.findViewById(R.id.m_recycle);
        mRecyclerView.setHasFixedSize(true);
        // Two columns, so the twelve grades fill six rows.
        GridLayoutManager mLayoutManager = new GridLayoutManager(context, 2);

        mRecyclerView.setLayoutManager(mLayoutManager);

        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        // Rows animate in and out over 1000 milliseconds, one second.
        itemAnimator.setAddDuration(1000);
        itemAnimator.setRemoveDuration(1000);
        mRecyclerView.setItemAnimator(itemAnimator);

        // Stable ids make RecyclerView match rows by the id the adapter returns rather than by
        // position.
        mAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mAdapter);

        // getData runs synchronously, so the list is already full when the notify below runs.
        prepareData(context);
        mAdapter.notifyDataSetChanged();
        return root;
    }


    private void prepareData(Context context) {
        NetworkChecker networkChecker = new NetworkChecker(context);
        networkChecker.progressBarstate(progress_circular, inner_wrap,"show");
        getData(context, networkChecker);
    }


    /**
     * Builds grades 1 to 12 locally, with no network call. With "en" stored, the rows are "Grade -
     * 1" through "Grade - 12", with images "grade_1".."grade_12" and ids "1".."12".
     */
    private void getData(Context context, NetworkChecker networkChecker) {
        list.clear();
        // The stored code picks the label. "ta" uses arr[0], "si" uses arr[1], and any other
        // value, "en" included, uses "Grade".
        String lang = SharedStorageManager.getInstance(context).getDetails("lang");
        String [] arr = new String[]{"\u0ba4\u0bb0\u0bae\u0bcd", "\u0dc1\u0dca\u200d\u0dbb\u0dda\u0dab\u0dd2\u0dba", "Grade"};
        String menu_txt = "";
        if (lang.equals("ta")) {
            menu_txt = arr[0];
        }else if (lang.equals("si")) {
            menu_txt = arr[1];
        }else{
            menu_txt = arr[2];
        }

        if (menu_txt.length() > 0) {
            for (int i = 1; i < 13; i++) {
                String itemname = menu_txt+" - "+i;
                String itemimage =  "grade_"+String.valueOf(i);
                String gradeid = String.valueOf(i);
                GradesModel gradesModel = new GradesModel(itemname, itemimage, gradeid);
                list.add(gradesModel);
                mAdapter.notifyDataSetChanged();
                networkChecker.progressBarstate(progress_circular, inner_wrap,"hide");
            }
        }else{
            networkChecker.progressBarstate(progress_circular, inner_wrap,"hide");
            nodata.setImageResource(R.drawable.ic_nodata);
                    nodata.setVisibility(View.VISIBLE);
            Log.d("testapp", "UUU");
        }
    }


    @Override
    public void onStop() {
        super.onStop();
    }



}
