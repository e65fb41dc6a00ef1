/*
 * Plays one of three fixed live audio streams, chosen from a list, through one shared MediaPlayer.
 * onCreate builds the player and the list, and getData fills the rows. A row tap either stops the
 * station already playing, or resets the player and passes the row's stream to playFile, which
 * prepares it asynchronously and then starts it. The current field holds the selected row index,
 * or -1 for none, and each row's checked flag mirrors it for the adapter. Once playback starts,
 * updateTimer reposts itself each second; onStop releases the player and onResume builds a new one
 * in the "init" state.
 */
package com.bi007.radioapp;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bi007.radioapp.adaptor.LiveAudioAdapter;
import com.bi007.radioapp.common.NetworkChecker;
import com.bi007.radioapp.common.RecyclerItemClickListener;
import com.bi007.radioapp.models.LiveRadioFilesModel;

import java.util.ArrayList;

public class LiveRadio extends AppCompatActivity implements Runnable {

    /**
     * Backing list shared with the adapter by reference, so the adapter sees changes after
     * notifyDataSetChanged; getData clears and refills it.
     */
    public ArrayList<LiveRadioFilesModel> list = new ArrayList<LiveRadioFilesModel>();
    LiveAudioAdapter mAdapter;
    RecyclerView mRecyclerView;
    MediaPlayer mediaPlayer;
    boolean isPlaying = false;
    NetworkChecker networkChecker;
    RelativeLayout inner_wrap;
    ProgressBar progress_circular;
    ImageView nodata;
    /**
     * Player state as a string: "init" before any stream, "play" once a data source is set, "stop"
     * and "pause" from the stop paths; only the row tap reads it.
     */
    String mediplayer_state = "disable";
    /**
     * Index of the selected row, -1 when none is selected.
     */
    Integer current = -1;
    /**
     * Row last stopped by pauseFile, which resumes playback only when this matches the row passed
     * in.
     */
    Integer current_paused = -1;
    TextView timer;
    Handler handler;
    /**
     * Each run calls updateTimer, which posts this runnable again, so the timer refreshes once a
     * second.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            updateTimer();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_live_radio);
        getSupportActionBar().hide();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // One player is kept for the activity's life; switching stations reuses it through stop
        // and reset instead of creating a new one.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(
                new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build()
        );
        // "init" marks a player that has had no stream yet; a row tap branches on it.
        mediplayer_state = "init";

        progress_circular = findViewById(R.id.progress_circular);
        inner_wrap = findViewById(R.id.inner_wrap);
        nodata = findViewById(R.id.nodata);
        timer = findViewById(R.id.timer);
        mRecyclerView = findViewById(R.id.m_recycle);
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new LiveAudioAdapter(this, list);
        handler = new Handler();


        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        animator.setAddDuration(1000);
        animator.setRemoveDuration(1000);
        mRecyclerView.setItemAnimator(animator);
        // Stable ids let the RecyclerView keep row views across notifyDataSetChanged calls, which
        // relies on the adapter's getItemId.
        mAdapter.setHasStableIds(true);
        networkChecker = new NetworkChecker(LiveRadio.this);

        mRecyclerView.setAdapter(mAdapter);
        // The list is filled synchronously here, so the rows exist before the first tap can
        // arrive.
        prepareData(this);
        mAdapter.notifyDataSetChanged();

        mRecyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(getApplicationContext(), mRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int pos) {

                        // The spinner stays up until playback starts, the stream fails or the stop
                        // path below hides it.
                        showProgrerssBar(progress_circular);
                        String f_name = list.get(pos).getF_name();
                        String url = list.get(pos).getUrl();

                        // A selected row whose player has had no stream yet (no network on the
                        // last tap, or a player made anew in onResume) is played again below.
                        if (current == pos && !mediplayer_state.equals("init")) {
                            // Tapping the playing station again stops it
                            if (mediaPlayer.isPlaying()) {
                                list.get(current).setIschceked(false);
                                mAdapter.notifyDataSetChanged();
                                mediaPlayer.stop();
                                mediaPlayer.reset();
                                current = -1;
                                hideProgrerssBar(progress_circular);
                            }
                        } else {
                            // With no row selected, pointing current at the tapped row keeps the
                            // uncheck step below on a valid index instead of -1.
                            if (current == -1) {
                                current = pos;
                            }

                            // Switching rows stops and resets the player back to idle, the only
                            // state in which playFile's setDataSource is accepted. Example: row 0
                            // playing, tap row 2: the player is reset, row 0 unchecked, row 2
                            // checked, current becomes 2.
                            if (current != pos) {
                                mediaPlayer.stop();
                                mediaPlayer.reset();
                            }

                            list.get(current).setIschceked(false);
                            current = pos;
                            list.get(pos).setIschceked(true);

                            Toast.makeText(view.getContext(), "Playing " + f_name, Toast.LENGTH_SHORT).show();
                            playFile(f_name, url);
                        }
                    }

                    @Override
                    public void onLongItemClick(View view, int position) {

                    }
                })
        );

    }

    public void playFile(String filename, String url) {

        // With no route only the spinner is hidden; the row stays checked and current stays set,
        // while the player itself is left untouched.
        if (!networkChecker.isRoutable()) {
            Toast.makeText(getApplicationContext(), R.string.noconnection, Toast.LENGTH_SHORT).show();
            hideProgrerssBar(progress_circular);
        } else {
            try {
                // A player that is still playing is stopped instead of being given a new source.
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.setDataSource(url);
                    mediplayer_state = "play";
                    // prepareAsync returns at once, keeping the UI thread free; playback begins in
                    // onPrepared once the stream is ready.
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            int duration = mp.getDuration();
                            // formatElapsedTime takes seconds, so milliseconds are divided by
                            // 1000; for example 75000 ms gives "01:15".
                            String time = DateUtils.formatElapsedTime(duration / 1000);
                            Log.d("testapp", time);
                            Log.d("testapp", String.valueOf(duration));
                            timer.setText(time);
                            mp.start();
                            timer.setVisibility(View.VISIBLE);
                            mAdapter.notifyDataSetChanged();
                            hideProgrerssBar(progress_circular);
                            // Starts the once-a-second timer loop now that the player is running.
                            updateTimer();
                        }
                    });
                } else {
                    mediplayer_state = "stop";
                    mediaPlayer.stop();
                }
            } catch (Exception e) {
                e.printStackTrace();
                hideProgrerssBar(progress_circular);
                list.get(current).setIschceked(false);
                mAdapter.notifyDataSetChanged();
                Toast.makeText(getApplicationContext(), "Unable to play " + filename, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void updateTimer() {
        if (mediaPlayer != null) {
            int currentTime = mediaPlayer.getCurrentPosition();
            String time = DateUtils.formatElapsedTime(currentTime / 1000);
            // The next tick is posted before the text is set; the loop ends only when mediaPlayer
            // is null. Example: a position of 3725000 ms becomes 3725 seconds and shows "1:02:05".
            handler.postDelayed(runnable, 1000);
            timer.setText(time);
            Log.d("testapp", String.valueOf(time));
        }
    }

    private void prepareData(Context context) {

        // The spinner is shown over inner_wrap here and hidden by getData once rows are added.
        networkChecker.progressBarstate(progress_circular, inner_wrap, "show");
        getData(context, networkChecker);
    }

    private void pauseFile(Integer pos) {

        // Resume case: the same row was last stopped here and the player is not playing. Otherwise
        // a playing player is stopped and its row remembered, and any other case is only logged.
        if (current_paused == pos && mediaPlayer.isPlaying() == false) {
            Integer sdpos = mediaPlayer.getCurrentPosition();
            mediaPlayer.start();
            list.get(pos).setIschceked(true);
            mediplayer_state = "play";
        } else {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediplayer_state = "pause";
                current_paused = pos;
                mAdapter.notifyDataSetChanged();
            } else {
                Log.d("testapp", String.valueOf(pos));
            }
        }
        mAdapter.notifyDataSetChanged();
        hideProgrerssBar(progress_circular);
    }

    @Override
    public void run() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Release frees the player's native resources. Setting it to null ends the updateTimer loop
     * and makes onResume build a fresh player.
     */
    private void clearMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;

            isPlaying = false;
        }
    }


    void showProgrerssBar(ProgressBar progress_circular) {
        progress_circular.setVisibility(View.VISIBLE);
    }

    void hideProgrerssBar(ProgressBar progress_circular) {
        progress_circular.setVisibility(View.GONE);
    }

    /**
     * Returns the live player, which is null between onStop and onResume.
     */
    public MediaPlayer getMediaplayer() {
        return mediaPlayer;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releasing on stop ends playback while the activity is not visible and ends the timer
        // loop.
        clearMediaPlayer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("testapp", String.valueOf(current));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The player is only null after onStop's release; the new one starts in "init", so tapping
        // the still-selected row plays its stream again instead of taking the stop path.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioAttributes(
                    new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .build()
            );
            mediplayer_state = "init";
        }
    }

    private void getData(Context applicationContext, NetworkChecker networkChecker) {

        // Clearing first keeps repeated calls from duplicating rows.
        list.clear();

        String rajarata_url = "http://203.0.113.10:8000/rajaratastream";
        String kandura_url = "http://203.0.113.10:8000/kandystream";
        String ruhunu_url = "http://203.0.113.10:8000/ruhunustream";

        // The three arrays are parallel: index i across them describes one station, so they must
        // keep the same length and order.
        String[] urls = {rajarata_url, kandura_url, ruhunu_url};
        String[] filenames = {"rajarata", "kandurata_radio", "ruhunu_radio"};
        // The embedded newline splits each title across two lines in its row.
        String[] titles = {"Rajarata \nGurugedara", "Kandurata \nGurugedara", "Ruhunu \nGurugedara"};

        for (int i = 0; i < urls.length; i++) {

            String url = urls[i];
            String title = titles[i];
            String filename = filenames[i];

            LiveRadioFilesModel filedetail = new LiveRadioFilesModel(title, url, filename, false);
            list.add(filedetail);
            mAdapter.notifyDataSetChanged();

            // Hidden inside the loop, so the spinner goes away as soon as the first row is added.
            networkChecker.progressBarstate(progress_circular, inner_wrap, "hide");
        }
    }

    void ScrollPos(Integer pos) {
        // Animated scroll to the given row; the index must lie within the list.
        mRecyclerView.smoothScrollToPosition(pos);
    }

}
