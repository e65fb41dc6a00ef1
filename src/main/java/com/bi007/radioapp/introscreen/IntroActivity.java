/*
 * Shows three intro slides in a ViewPager, each built from string and drawable resources. The Next
 * button moves forward one page at a time. On the last page it stores "isshownintro" as "yes" in
 * SharedStorageManager, opens LanguageChooser, and finishes, so Back does not return to the intro.
 */
package com.bi007.radioapp.introscreen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.bi007.radioapp.LanguageChooser;
import com.bi007.radioapp.R;
import com.bi007.radioapp.common.SharedStorageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Intro slides shown until the user reaches the last one; then "isshownintro" is stored as "yes"
 * and the language chooser opens.
 */
public class IntroActivity extends AppCompatActivity {
    ViewPager screenPager;
    IntroViewPagerAdapter introViewPagerAdapter;
    Button btnNext;
    List<ScreenItem> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_intro);
        // The AppCompat action bar is hidden separately from the window title requested above.
        getSupportActionBar().hide();

        mList.add(new ScreenItem(getString(R.string.intro_title_audio), getString(R.string.intro_desc_audio), R.drawable.intro_audio));
        mList.add(new ScreenItem(getString(R.string.intro_title_video), getString(R.string.intro_desc_video), R.drawable.intro_video));
        mList.add(new ScreenItem(getString(R.string.intro_title_radio), getString(R.string.intro_desc_radio), R.drawable.intro_radio));

        screenPager = findViewById(R.id.screen_viewpager);
        introViewPagerAdapter = new IntroViewPagerAdapter(this, mList);
        screenPager.setAdapter(introViewPagerAdapter);

        btnNext = findViewById(R.id.btn_next);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = screenPager.getCurrentItem();
                // With three slides, positions 0 and 1 move forward; position 2 takes the else
                // branch.
                if (position < mList.size() - 1) {
                    screenPager.setCurrentItem(position + 1);
                } else {
                    // The flag is saved before the next screen starts, so it is stored even though
                    // this activity then finishes.
                    SharedStorageManager.getInstance(IntroActivity.this).saveDetails("isshownintro", "yes");
                    startActivity(new Intent(IntroActivity.this, LanguageChooser.class));
                    finish();
                }
            }
        });
    }
}
