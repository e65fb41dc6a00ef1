package com.bi007.radioapp.adaptor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bi007.radioapp.VideoPlayerYt;
import com.bi007.radioapp.models.SubjectsModel;

import java.util.ArrayList;

/**
 * Row adapter for subjects on the video side. It shows the rows as SubjectsAdapter does, but a tap
 * starts VideoPlayerYt.
 */
public class SubjectsAdapterVideo extends SubjectsAdapter {

    public SubjectsAdapterVideo(Context c, ArrayList<SubjectsModel> m_arraylist) {
        super(c, m_arraylist);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final SubjectsModel obj = m_arraylist.get(position);
        holder.inner_wrapper_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // VideoPlayerYt receives "gradeid", "subject" and "nocount", as RadioListen does.
                Intent intent = new Intent(activity, VideoPlayerYt.class);
                Bundle bundle = new Bundle();
                bundle.putString("gradeid", obj.getGradeid());
                bundle.putString("subject", obj.getFolder_name());
                bundle.putString("nocount", obj.getCount());
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });
    }
}
