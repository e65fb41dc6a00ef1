/*
 * Supplies the intro-screen pages, one for each ScreenItem in the list it is given.
 * instantiateItem inflates a page, fills its image, title and description from the item at that
 * position, adds it to the pager's container and returns the view itself as the page key.
 * isViewFromObject matches keys by identity, and destroyItem removes the same view.
 */
package com.bi007.radioapp.introscreen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bi007.radioapp.R;

import java.util.List;

public class IntroViewPagerAdapter extends PagerAdapter {
    Context mContext;
    List<ScreenItem> mListScreen;


    public IntroViewPagerAdapter(Context mContext, List<ScreenItem> mListScreen) {
        this.mContext = mContext;
        this.mListScreen = mListScreen;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        LayoutInflater inflater=(LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The page is inflated with no parent, so it has to be attached by the addView call below.
        View layoutscreen= inflater.inflate(R.layout.layout_screen,null);

        ImageView imgslide=layoutscreen.findViewById(R.id.intro_img);
        TextView title=layoutscreen.findViewById(R.id.intro_title);
        TextView description=layoutscreen.findViewById(R.id.intro_description);

        title.setText(mListScreen.get(position).getTitle());
        description.setText(mListScreen.get(position).getDescription());
        imgslide.setImageResource(mListScreen.get(position).getScreenImg());

        container.addView(layoutscreen);
        return layoutscreen;
    }

    @Override
    public int getCount() {
        // The page count is read from the list on each call, so a change to the list size changes
        // how many pages the pager sees.
        return mListScreen.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View v, Object object) {
        return v==object;
    }
}
