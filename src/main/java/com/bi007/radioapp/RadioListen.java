/*
 * Plays the audio files listed by the server for the grade and subject passed in the intent,
 * through one shared MediaPlayer. onCreate reads the extras, builds the player and views, and
 * wires the play, next, previous, row-tap and completion handlers. getData then fetches the file
 * list in the background and fills `list`, which the adapter shows. Each handler moves the shared
 * index `current`, moves the row's checked flag and calls playFile, which loads the source and
 * starts playback and the once-a-second seek-bar update in onPrepared. onStop releases the player
 * and onResume builds a new one in the "init" state.
 */
package com.bi007.radioapp;

import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bi007.radioapp.adaptor.AudioFilesAdapter;
import com.bi007.radioapp.common.NetworkChecker;
import com.bi007.radioapp.common.RecyclerItemClickListener;
import com.bi007.radioapp.common.RetrofitClient;
import com.bi007.radioapp.common.SharedStorageManager;
import com.bi007.radioapp.models.AudioFilesModel;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RadioListen extends AppCompatActivity implements Runnable {
    ProgressBar progress_circular;
    RelativeLayout inner_wrap;
    SeekBar seekBar;
    Handler handler;
    TextView timer, timer_in,subjectinfo;
    /**
     * The adapter gets this same object at construction, so getData clears and fills it in place
     * and notifyDataSetChanged redraws it; the field is never reassigned here.
     */
    public ArrayList<AudioFilesModel> list = new ArrayList<>();
    AudioFilesAdapter mAdapter;
    RecyclerView mRecyclerView;
    NetworkChecker networkChecker;
    ImageView play_btn, next_btn, previous_btn, working, nodata;
    MediaPlayer mediaPlayer;
    boolean isPlaying = false;
    /**
     * current is the index in list of the selected file, -1 until one is chosen; current_paused is
     * the row last paused through a row tap. Both are Integer, so pauseFile compares them with
     * equals.
     */
    Integer current = -1, current_paused = -1;
    int currentPositionshow = 0;
    // one of: disable, init, play, pause, stop
    String mediplayer_state = "disable";
    /**
     * Taken from the "nocount" extra; zero makes getData show the working image instead of
     * requesting any files.
     */
    Integer count = 0;
    String sub = "", gradeid = "", subject = "";
    // Given to each player, the one made in onCreate and each one made anew in onResume.
    MediaPlayer.OnCompletionListener onCompletion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_radio_listen);
        getSupportActionBar().hide();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The "nocount" extra must be a decimal integer string; a missing or non-numeric value
            // makes parseInt throw and onCreate fail.
            count = Integer.parseInt(extras.getString("nocount"));
            gradeid = extras.getString("gradeid");
            subject = extras.getString("subject");
        }

        // on below line we are initializing our media player.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
        // "init" means the player has had no data source since it was made, so the play button and
        // a row tap load a file through playFile instead of resuming or pausing.
        mediplayer_state = "init";
        progress_circular = findViewById(R.id.progress_circular);
        inner_wrap = findViewById(R.id.inner_wrap);
        nodata = findViewById(R.id.nodata);
        timer = findViewById(R.id.timer);
        subjectinfo = findViewById(R.id.subjectinfo);
        working = findViewById(R.id.working);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The adapter is given the same list instance that getData later fills.
        mAdapter = new AudioFilesAdapter(this, list);
        seekBar = findViewById(R.id.seekbar);
        handler = new Handler();
        play_btn = findViewById(R.id.play_btn);
        next_btn = findViewById(R.id.next_btn);
        previous_btn = findViewById(R.id.previous_btn);
        timer_in = findViewById(R.id.timer_in);

        play_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing here leaves mediplayer_state at "play", so seek-bar drags still move the
                // paused track; current is already valid because the player only plays after a
                // handler has set it.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    list.get(current).setIschceked(false);
                    mAdapter.notifyDataSetChanged();
                    play_btn.setImageDrawable(getDrawable(R.drawable.ic_baseline_pause_circle_outline_24));
                } else if (!list.isEmpty()) {
                    // The first press starts from index 0, and a player that has had no file yet
                    // (made anew in onResume, or no network on the last press) starts the
                    // selected file. Later presses take the resume branch.
                    if (current == -1 || mediplayer_state.equals("init")) { //for first loading =-1
                        // Turns -1 into 0 and keeps any existing selection; after onResume with
                        // current 3, playback restarts at row 3.
                        current = Math.max(current, 0);
                        Integer position = current;
                        String filename = list.get(position).getUnit_name();
                        String request_url = list.get(position).getUrl();
                        seekBar.setVisibility(View.VISIBLE);
                        // stop and reset return the player to the idle state, the only state in
                        // which setDataSource in playFile is accepted; otherwise playFile's catch
                        // would report "Unable to play".
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                        //for constaning current playing song
                        list.get(current).setIschceked(false);
                        list.get(position).setIschceked(true);
                        //real time updating seekbar

                        seekBar.setProgress(0);
                        ScrollPos(position);
                        Toast.makeText(getApplicationContext(), filename, Toast.LENGTH_SHORT).show();
                        playFile(filename, request_url);
                    } else {
                        //resume the paused song
                        mediaPlayer.start();
                        play_btn.setImageDrawable(getDrawable(R.drawable.ic_baseline_play_circle_outline_24));
                        list.get(current).setIschceked(true);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing before the first play (current -1) or at the last row: with 5 files
                // and current 4, nextPosition 5 fails the size check.
                int nextPosition = current + 1;
                if (nextPosition < list.size() && current >= 0) {
                    String filename = list.get(nextPosition).getUnit_name();
                    String request_url = list.get(nextPosition).getUrl();
                    // Hidden again in onPrepared, or in playFile on a failure or a missing
                    // network.
                    showProgrerssBar(progress_circular);
                    //stop previous

                    mediaPlayer.stop();
                    mediaPlayer.reset();

                    //for stop playing current song
                    list.get(current).setIschceked(false);

                    // The old row's flag is cleared before current moves, so only one row stays
                    // checked.
                    current = nextPosition;
                    list.get(nextPosition).setIschceked(true);
                    //real time updating seekbar

                    seekBar.setProgress(0);
                    ScrollPos(current);

                    Toast.makeText(getApplicationContext(), filename, Toast.LENGTH_SHORT).show();
                    //autoplay next file

                    playFile(filename, request_url);
                }
            }
        });
        previous_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At row 0, prePosition is -1 and the guard skips the press.
                int prePosition = current - 1;
                if (prePosition >= 0 && current >= 0) {
                    String filename = list.get(prePosition).getUnit_name();
                    String request_url = list.get(prePosition).getUrl();
                    showProgrerssBar(progress_circular);
                    //stop previous
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                    //for stop playing current song
                    list.get(current).setIschceked(false);
                    current = prePosition;
                    list.get(prePosition).setIschceked(true);
                    //real time updating seekbar

                    seekBar.setProgress(0);
                    // Brings the new row into view in the list.
                    ScrollPos(current);

                    Toast.makeText(getApplicationContext(), filename, Toast.LENGTH_SHORT).show();
                    //autoplay previous file

                    playFile(filename, request_url);
                }
            }
        });
        mRecyclerView = findViewById(R.id.m_recycle);
        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        // New and removed rows animate over 1000 ms.
        animator.setAddDuration(1000);
        animator.setRemoveDuration(1000);
        mRecyclerView.setItemAnimator(animator);
        // Set before setAdapter on the next lines, because RecyclerView rejects a stable-id change
        // once the adapter has observers.
        mAdapter.setHasStableIds(true);
        networkChecker = new NetworkChecker(this);
        mRecyclerView.setAdapter(mAdapter);
        // Starts the asynchronous fetch; until it answers, list is empty, so play finds nothing to
        // play and next and previous fail their guards.
        prepareData(this);
        mAdapter.notifyDataSetChanged();
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), mRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Hidden by pauseFile or by playFile, depending on the branch taken.
                showProgrerssBar(progress_circular);
                String filename = list.get(position).getUnit_name();
                String request_url = list.get(position).getUrl();
                seekBar.setVisibility(View.VISIBLE);
                //Get Same Position, unless its player has had no file yet
                if (current == position && !mediplayer_state.equals("init")) {
                    list.get(current).setIschceked(true);
                    Log.d("testapp", "Pause");
                    Log.d("testapp", String.valueOf(current));
                    pauseFile(position);
                } else {
                    //play
                    if (current == -1) {
                        current = position;
                    }
                    // stop prvious
                    if (current != position) {
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                    }
                    //for constaning current playing song
                    list.get(current).setIschceked(false);
                    current = position;
                    //for constaning current playing song
                    list.get(position).setIschceked(true);
                    Toast.makeText(view.getContext(), filename, Toast.LENGTH_SHORT).show();
                    playFile(filename, request_url);
                }
            }

            @Override
            public void onLongItemClick(View view, int position) {
            }
        }));
        // plays the next file when the current one finishes.
        mediaPlayer.setOnCompletionListener(onCompletion = new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // After the last file nextplay equals list.size(), so only the closing toast is
                // shown and the state and current stay as they were.
                int nextplay = current + 1;
                if (nextplay < list.size()) {
                    //Assign Next file details
                    String filename = list.get(nextplay).getUnit_name();
                    String request_url = list.get(nextplay).getUrl();

                    //stop previous
                    mp.stop();
                    mp.reset();

                    //for stop playing current song
                    list.get(current).setIschceked(false);

                    current = nextplay;
                    list.get(nextplay).setIschceked(true);
                    //real time updating seekbar

                    seekBar.setProgress(0);

                    Toast.makeText(getApplicationContext(), filename, Toast.LENGTH_SHORT).show();
                    //autoplay next file

                    playFile(filename, request_url);
                } else {
                    Toast.makeText(getApplicationContext(), "Thanks for the lession", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // adding on change listener for our seek bar.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Only a player with a loaded file is affected; in "init", "disable" or "stop" the
                // bar moves but playback is untouched.
                if (mediplayer_state.equals("play") || mediplayer_state.equals("pause")) {
                    // Stops the once-a-second updates so they do not pull the thumb back while the
                    // user drags it.
                    handler.removeCallbacks(runnable);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // this method is called when we stop our seek bar.
                if (mediplayer_state.equals("play") || mediplayer_state.equals("pause")) {
                    //remove message callbacks
                    handler.removeCallbacks(runnable);

                    int total = mediaPlayer.getDuration();
                    //update seekbar
                    int currentposition = seekBar.getProgress();
                    mediaPlayer.seekTo(currentposition);
                    // Restarts the update loop that onStartTrackingTouch and the line above
                    // stopped.
                    updateSeekBar();
                }
            }
        });//end
    }

    void showProgrerssBar(ProgressBar p) {
        p.setVisibility(View.VISIBLE);
    }

    void hideProgrerssBar(ProgressBar p) {
        p.setVisibility(View.GONE);
    }

    private void prepareData(Context context) {
        // Shows the loading indicator before the request; each outcome of the request in getData
        // calls it again with "hide".
        networkChecker.progressBarstate(progress_circular, inner_wrap, "show");
        getData(context, networkChecker);
    }

    private void pauseFile(Integer position) {
        // A second tap on the paused row resumes it; seeking to the current position leaves the
        // playhead where it was. A tap on a playing row pauses it and records the row. If neither
        // holds, such as while the file is still preparing, the tap is only logged.
        if (current_paused.equals(position) && mediaPlayer.isPlaying() == false) {
            Integer mcurrentPosition = mediaPlayer.getCurrentPosition();
            mediaPlayer.seekTo(mcurrentPosition);
            mediaPlayer.start();
            mediplayer_state = "play";
        } else if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            mediplayer_state = "pause";
            //set globle position
            current_paused = position;
            mAdapter.notifyDataSetChanged();
        } else {
            Log.d("testapp", String.valueOf(position));
        }
        hideProgrerssBar(progress_circular);
    }

    private void getData(Context context, final NetworkChecker networkChecker) {
        // With count 0 no request is sent and list stays empty.
        if (count == 0) {
            inner_wrap.setVisibility(View.GONE);
            working.setVisibility(View.VISIBLE);
        } else {
            // Cleared before the request so the fetched entries replace any earlier ones instead
            // of adding to them.
            list.clear();
            // The stored language code picks one of the three labels, with any code other than
            // "ta" or "sn" taking the third, and is also sent as a request parameter.
            String lang = SharedStorageManager.getInstance(context).getDetails("lang");
            String[] msglist = {"தரம்", "ශ්රේණියේ", "Grade"};
            String gradeLabel;
            if (lang.equals("ta")) {
                gradeLabel = msglist[0];
            } else if (lang.equals("sn")) {
                gradeLabel = msglist[1];
            } else {
                gradeLabel = msglist[2];
            }
            String action = getString(R.string.action_get_files);
            Call<ResponseBody> call = RetrofitClient.getInstance().getRetofitApi().getFiles(lang, gradeid,subject,action);
            // enqueue runs the request in the background, and Retrofit on Android delivers the
            // callbacks on the main thread, so they can update views and list directly.
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    String data = null;
                    try {
                        // body() is null for an unsuccessful HTTP status, so the call throws, the
                        // catch below runs and data stays null, which leads to the no-data branch.
                        data = response.body().string();
                        Log.d("testapp", data);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The no-data image is made visible afterwards in the else branch, since
                        // data is still null.
                        networkChecker.progressBarstate(progress_circular, inner_wrap, "hide");
                        nodata.setImageResource(R.drawable.ic_nointernet);
                    }
                    if (data != null) {
                        try {
                            String f_name;
                            String image;
                            String url;

                            // The body must be an object with a "data" array of file names and a
                            // "path" string; each URL is BASE_PATH + path + "/" + name, so path
                            // "g5" and name "a.mp3" give BASE_PATH + "g5/a.mp3".
                            JSONObject mainObject = new JSONObject(data);
                            JSONArray jsonArray = mainObject.getJSONArray("data");
                            url = RetrofitClient.BASE_PATH + mainObject.getString("path");
                            image = "";
                            for (int i = 0; i < jsonArray.length(); i++) {
                                f_name = jsonArray.getString(i);
                                String request_url = url + "/" + jsonArray.getString(i);
                                boolean clicked = false;
                                //model entry
                                String unit_name = "";
                                String unitno = "";
                                String partno = "";

                              
                               // For the example name below, split gives [tu, grade5, eng, u00,
                               // read5, p01.mp3], so unitno is "00", unit_name is "Read5" and
                               // partno is "01". A name with fewer than six parts throws inside
                               // this try, keeping the fields parsed so far and "" for the rest.
                               try{
                                    // tu_grade5_eng_u00_read5_p01.mp3

                                String[] parts = f_name.split("_");
                                unitno = parts[3].replace("u", "");
                                unit_name = parts[4].substring(0, 1).toUpperCase() + parts[4].substring(1);
                                String[] ff = parts[5].split(".mp3");
                                System.out.println(parts[5]);
                                System.out.println(ff[0]);
                                partno = ff[0].replace("p", "");
                            } catch (Exception ex) {
      
                            }
                                //end model entry
                                AudioFilesModel obj = new
                                        AudioFilesModel(f_name, request_url, image, clicked, unitno, unit_name, partno);

                                // Each entry is added even when the name did not parse. The
                                // handlers pass getUnit_name to playFile as its filename, so
                                // toasts and the title show the unit name, such as "Read5", and
                                // not the file name.
                                list.add(obj);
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

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Called when no response arrives at all, such as a lost connection or
                    // timeout.
                    networkChecker.progressBarstate(progress_circular, inner_wrap, "hide");
                    Toast.makeText(context, "Network Error", Toast.LENGTH_SHORT).show();
                    nodata.setImageResource(R.drawable.ic_nointernet);
                    nodata.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    void ScrollPos(Integer pos) {
        mRecyclerView.smoothScrollToPosition(pos);
    }
    void showFileName(String filename){
        subjectinfo.setText(filename);
    }
    public void playFile(String filename, String request_url) {
        // With no route the state is left unchanged, so a player still in "init" loads the file on
        // the next play press.
        if (networkChecker.isRoutable() == false) {
            Toast.makeText(getApplicationContext(), R.string.noconnection, Toast.LENGTH_SHORT).show();
            hideProgrerssBar(progress_circular);
        } else {
            try {
                // Callers stop and reset the player first, so this branch normally runs; if the
                // player is still playing, the call only stops it and marks "stop" without loading
                // the new file.
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.setDataSource(request_url);
                    showFileName(filename);
                    mediplayer_state = "play";
                    // prepareAsync returns at once; the prepared callback is delivered through the
                    // main looper after this method returns, so setting the listener on the next
                    // line still catches it.
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            // calculating the duration of our audio file.
                            int duration = mp.getDuration();
// setting max time of our seek bar as duration of our audio file.
                            seekBar.setMax(duration);
// on below line we are formatting the duration of our audio file.
                            String hms = DateUtils.formatElapsedTime(duration / 1000);
                            timer.setText(hms);

                            mp.start();
// resetting our seek bar.
                            seekBar.setProgress(0);

                            mAdapter.notifyDataSetChanged();
                            // we are updating the seekbar after every 1 second.
                            hideProgrerssBar(progress_circular);
                            // Starts the loop in which updateSeekBar reposts runnable every 1000
                            // ms.
                            updateSeekBar();

                        }
                    });
                } else {
                    mediplayer_state = "stop";
                    mediaPlayer.stop();
                    // on below line we are resetting our seek bar.
                    seekBar.setProgress(0);
                }
            } catch (Exception e) {
                // this line of code blocks is use to handle exception
                e.printStackTrace();
                hideProgrerssBar(progress_circular);
                // current was set by the caller before playFile, so this index is valid.
                list.get(current).setIschceked(false);
                mAdapter.notifyDataSetChanged();
                Toast.makeText(getApplicationContext(), "Unable to play " + filename, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Posted by updateSeekBar and removed by the seek-bar touch handlers.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Leaves mediaPlayer null, which onResume checks to build a new player and updateSeekBar
     * checks to stop reposting itself.
     */
    private void clearMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            isPlaying = false;
        }
    }

    public MediaPlayer getMediaplayer() {
        return mediaPlayer;
    }

    public SeekBar getseekBar() {
        return seekBar;
    }

    @Override
    public void onStop() {
        super.onStop();
        // The player is released whenever the activity stops; current is kept, so after onResume
        // the play button reloads the same row from its start.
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
        // The player is null only after onStop released it. A new one starts in "init" with the
        // bar reset, and plays the next file on completion as the first did.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
            mediaPlayer.setOnCompletionListener(onCompletion);
            mediplayer_state = "init";
            seekBar.setProgress(0);
        }
    }

    /**
     * Sets the bar and the timer text from the playback position, then schedules itself again
     * after 1000 ms through runnable. It does not check isPlaying, so it keeps running while
     * paused; 65000 ms shows as "01:05".
     */
    private void updateSeekBar() {

        if (mediaPlayer != null) {
            int currentTime = mediaPlayer.getCurrentPosition();
            String hms = DateUtils.formatElapsedTime(currentTime / 1000);
            seekBar.setProgress(currentTime);
            handler.postDelayed(runnable, 1000);
            timer.setText(hms);
            Log.d("testapp", String.valueOf(hms));
        }
    }

    @Override
    public void run() {
        // Sets the bar once a second while the player plays, blocking the calling thread until
        // playback stops or the player is null.
        int currentPosition = mediaPlayer.getCurrentPosition();
        int tot = mediaPlayer.getDuration();
        while (mediaPlayer != null && mediaPlayer.isPlaying()) {
            try {
                Thread.sleep(1000);
                currentPosition = mediaPlayer.getCurrentPosition();
            } catch (Exception e) {
            }
            seekBar.setProgress(currentPosition);
        }
        Log.d("test", String.valueOf(currentPosition));
    }

    public void playHandler() {
    }
    @Override
    public void onBackPressed() {
        // "Yes" finishes the activity; "No" has no listener, so it only closes the dialog.
        new AlertDialog.Builder(this)
                .setIcon(R.drawable.logo)
                .setTitle("Confirm Leave").setMessage("Are you sure ?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }

                }).setNegativeButton("No", null).show();
    }
}
