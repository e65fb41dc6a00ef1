/*
 * Shows the logo growing from 1.0x to 1.5x over one second, then opens the next screen. The stored
 * "isshownintro" value picks that screen: the intro unless it reads "yes", otherwise the language
 * chooser.
 */
package com.bi007.radioapp;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bi007.radioapp.common.SharedStorageManager;
import com.bi007.radioapp.introscreen.IntroActivity;

public class Splash extends AppCompatActivity {
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        intent = new Intent(this, MainActivity.class);
        final ImageView image = findViewById(R.id.intro_logo);
        // Trimmed before comparing, so surrounding whitespace in the stored value still counts as
        // "yes".
        String isIntroPage = SharedStorageManager.getInstance(this).getDetails("isshownintro").trim();
        String stat = SharedStorageManager.getInstance(this).getDetails("stat").trim();
        String token = SharedStorageManager.getInstance(this).getDetails("token");
        String mobile = SharedStorageManager.getInstance(this).getDetails("mobile");
        String[] statarr = new String[]{"0", "1", "2", "3"};
        // Animates the scale factor once from 1.0 to 1.5 over 1000 ms; the listener applies the
        // same value to both axes.
        ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 1.5f);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                image.setScaleX((float) animation.getAnimatedValue());
                image.setScaleY((float) animation.getAnimatedValue());

            }
        });
        animator.setRepeatCount(0);
        animator.start();



        // Any stored value other than "yes", the empty string included, sends the user to the
        // intro.
        if (!isIntroPage.equals("yes")) {
            intent = new Intent(this, IntroActivity.class);

        } else {
            intent = new Intent(this, LanguageChooser.class);
        }
        // The delay matches the 1000 ms animation. finish() keeps back navigation from returning
        // to the splash. A user who left with Back before then is not taken back into the app.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // isFinishing is true once Back or finish has ended the splash, so the next screen
                // opens only while it is still active.
                if (!isFinishing()) {
                    startActivity(intent);
                }
                finish();
            }
        }, 1000);
    }
}
