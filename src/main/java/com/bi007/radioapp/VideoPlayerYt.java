/*
 * Plays a subject's lesson videos one after another in an embedded YouTube player, beside a
 * tappable lesson list, and offers each lesson's PDF for viewing or downloading. onCreate reads
 * the grade and subject from the intent, wires the player, list and buttons, then getData fetches
 * the lessons with Retrofit and parses the JSON into list. playFile makes a lesson current by
 * updating currindex, the checked flags, the titles and the PDF address, and getDataV turns its
 * link into a video id for the player. When a video ends, decidePlayList moves to the next lesson
 * or closes the screen. The PDF is fetched off the main thread for a bottom-sheet viewer, and
 * downloads go through DownloadManager, reported back by a broadcast receiver.
 */
package com.bi007.radioapp;

import android.Manifest;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bi007.radioapp.adaptor.VideoAdapter;
import com.bi007.radioapp.common.NetworkChecker;
import com.bi007.radioapp.common.RecyclerItemClickListener;
import com.bi007.radioapp.common.RetrofitClient;
import com.bi007.radioapp.common.SharedStorageManager;
import com.bi007.radioapp.models.VideoModel;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.util.Util;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerUtils;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoPlayerYt extends AppCompatActivity{

    private String mYoutubeLink = "https://www.youtube.com/watch?v=5dnv9maSrL4";
    ImageView fullscreenButton;
    YouTubePlayerView player;
    boolean fullscreen = false;
    DataSource.Factory dataSourceFactory;
    ProgressBar progress_circular;
    Context context;
    ImageView verify_pending,nodata,logo_mark;
    String device_id;
    RelativeLayout inner_wrap; String token;
    String nic,email,fbtoken,pass,vurl,vplayurl;
    SharedStorageManager sharedStorageManager; YouTubePlayer playerx;
    public ArrayList<VideoModel> list = new ArrayList<>();
    /**
     * Index into list of the lesson now playing and marked checked; playFile clears the flag at
     * the old index before it moves currindex.
     */
    public int currindex =0; RecyclerView mRecyclerView; String main_course_id;
    VideoAdapter mAdapter;
    TextView  txt_vid_sub,txt_vid_unit;
        PDFView pdfView;
        ProgressBar progressBarin;
        ImageView downloadfile,view_file;
        /**
         * Base of the PDF address; playFile appends the current lesson's pdf_file value to it to
         * form pdfurldownload.
         */
        String pdfurl = RetrofitClient.BASE_PATH+"../admin/adminapp/pdffiles/index.php?id=";
        /**
         * pdfurldownload stays empty until a lesson is chosen, and the download button enqueues
         * nothing while it is empty. pdfname is the file name used for both the download title and
         * its destination.
         */
        String pdfurldownload = ""; String pdfname = ""; LinearLayout video_content_sub;
        Boolean isinfullscreen = false;
        Integer count = 0; String sub = ""; String gradeid = "";String subject=""; String final_lang = "",lang = "";
        /**
         * issuccessint turns true in onReady and tells getDataV whether it can start playback
         * itself. isreceiverregistered pairs the single registerReceiver call with the unregister
         * in onDestroy.
         */
        String api_key = "YOUR_API_KEY";  boolean issuccessint = false; boolean isreceiverregistered = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_playeryt);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Integer.parseInt throws NumberFormatException if the "nocount" extra is missing or
            // not a number, so the caller must always send it as a numeric string.
            count = Integer.parseInt(extras.getString("nocount"));
            gradeid = extras.getString("gradeid");
            subject = extras.getString("subject");
            // The stored language is sent with the lesson request in getData.
            lang = SharedStorageManager.getInstance(context).getDetails("lang");
        }
        player = findViewById(R.id.player);
        // Registering the view as a lifecycle observer lets it follow the activity's lifecycle
        // without manual pause or release calls.
        getLifecycle().addObserver(player);
        player.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(@NonNull YouTubePlayer youTubePlayer) {
               // currvideoid may still be empty if the lesson list has not arrived yet. In that
               // case getDataV later loads the real id through playerx, because issuccessint is
               // now true.
               playerx = youTubePlayer;
               issuccessint = true;
               YouTubePlayerUtils.loadOrCueVideo(
                       playerx,
                       getLifecycle(),
                       currvideoid,
                       0f
               );
            }

            @Override
            public void onStateChange(YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlayerState state) {
                // Only ENDED is handled, so pausing or buffering never advances the playlist.
                if(state.equals(PlayerConstants.PlayerState.ENDED)){
                    decidePlayList();
                }
            }
        });
        video_content_sub = findViewById(R.id.video_content_sub);
        context = this;
        sharedStorageManager = new SharedStorageManager(context);
        progress_circular = findViewById(R.id.progress_circular);
        inner_wrap = findViewById(R.id.inner_wrap);
        nodata = findViewById(R.id.nodata);
        verify_pending = findViewById(R.id.verify_pending);
        logo_mark = findViewById(R.id.logo_mark);
        txt_vid_sub = findViewById(R.id.txt_vid_sub);
        txt_vid_unit = findViewById(R.id.txt_vid_unit);
        view_file = findViewById(R.id.view_file);
        //recyle data
        mAdapter = new VideoAdapter(context,list);
        mRecyclerView = findViewById(R.id.m_recycle);
        mAdapter.setHasStableIds(true);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(mLayoutManager);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // New and removed rows animate over 1000 ms each.
        itemAnimator.setAddDuration(1000);
        itemAnimator.setRemoveDuration(1000);
        mRecyclerView.setItemAnimator(itemAnimator);
        mAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mAdapter);
        dataSourceFactory =
                new DefaultDataSourceFactory(
                        getApplicationContext(),
                        com.google.android.exoplayer2.util.Util.getUserAgent(getApplicationContext(), getApplicationContext().getString(R.string.app_name)));
        mAdapter.notifyDataSetChanged();
        // Starts the asynchronous lesson request; it returns at once, and the list and first video
        // arrive later in getData's callback.
        prepareData(context);
        downloadfile = findViewById(R.id.downloadfile);
         // Asks for storage write permission at startup with request code 101, before any download
         // is tried.
         askForPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,101);
        downloadfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetworkChecker networkChecker = new NetworkChecker(context);
                // The spinner is hidden right after enqueue, because DownloadManager runs the
                // download in a system service and enqueue returns immediately.
                networkChecker.progressBarstate(progress_circular,inner_wrap,"show");
                try{
                    Toast.makeText(getBaseContext(),"Starting download...", Toast.LENGTH_LONG).show();
                    if (pdfurldownload != null && !pdfurldownload.isEmpty()) {
                        Uri uri = Uri.parse(pdfurldownload);
                        // Registered once, so each finished download is told once; onDestroy
                        // unregisters it.
                        if (!isreceiverregistered) {
                            registerReceiver(attachmentDownloadCompleteReceive, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                            isreceiverregistered = true;
                        }
                        DownloadManager.Request request = new DownloadManager.Request(uri);
                        // getMimeType can return null when the address has no known extension.
                        request.setMimeType(getMimeType(uri.toString()));
                        request.setTitle(pdfname);
                        request.setDescription("Downloading attachment..");
                        request.allowScanningByMediaScanner();
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                        // pdfname begins with a millisecond timestamp, so downloading the same
                        // lesson twice writes two distinct files in the public Downloads folder.
                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, pdfname);
                        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                        manager.enqueue(request);
                    }
                    networkChecker.progressBarstate(progress_circular,inner_wrap,"hide");
                }catch(IllegalStateException e){
                    networkChecker.progressBarstate(progress_circular,inner_wrap,"hide");
                    Toast.makeText(getApplicationContext(), "Please insert an SD card to download file", Toast.LENGTH_SHORT).show();
                }
            }
        });
        view_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomSheetDialog();
            }
        });
        // A tap plays the tapped lesson; a long press does nothing.
        mRecyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(getApplicationContext(), mRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override public void onItemClick(View view, int position) {
                        playFile(position);
                    }
                    @Override public void onLongItemClick(View view, int position) {
                    }
                })
        );
    } //end of on create

    private void prepareData(Context context) {
        NetworkChecker networkChecker = new NetworkChecker(context);
        networkChecker.progressBarstate(progress_circular,inner_wrap,"show");
        getData(context,networkChecker);
    }

    /**
     * Example: with four lessons and currindex 2, nextIndex is 3 and lesson 3 plays; from
     * currindex 3, nextIndex 4 is not below the size 4, so a thank-you toast shows and the
     * activity finishes.
     */
    private void decidePlayList() {
            Integer nextIndex = currindex +1;
            if(list.size()>nextIndex){
                playFile(nextIndex);
            }else{
                Toast.makeText(context,"Thanks for watching",Toast.LENGTH_LONG).show();
                finish();
            }
    }

    /**
     * Callers pass a valid position: 0 on a non-empty list, an index checked by decidePlayList, or
     * a tapped row; list.get throws for any other value.
     */
    private void playFile(Integer nextIndex) {
        pdfurldownload = "";
        showProgrerssBar(progress_circular);
        String lession_name = list.get(nextIndex).getLession_name();
        vurl = list.get(nextIndex).getLink();
        // Runs before currindex changes, so it unchecks the previous lesson. On the first call
        // both indexes are 0, and the flag is set again below.
        list.get(currindex).setIs_checked(false);
        currindex = nextIndex;
        // Name is a millisecond timestamp, an underscore, the lesson name and ".pdf", for example
        // a lesson "Cells" gives the timestamp followed by "_Cells.pdf".
        String pdffilename = new Date().getTime()+"_"+list.get(nextIndex).getLession_name()+".pdf";
        txt_vid_sub.setText(list.get(nextIndex).getLession_name());
        txt_vid_unit.setText("Unit - "+list.get(nextIndex).getUnit_no());
        pdfname = pdffilename;
        pdfurldownload=pdfurl+list.get(nextIndex).getPdf_file();
        video_content_sub.setVisibility(View.VISIBLE);
        list.get(currindex).setIs_checked(true);
        // vurl was set above, and getDataV reads it to derive the video id.
        prepareDataV(context);
        Toast.makeText(getApplicationContext(), lession_name, Toast.LENGTH_SHORT).show();
        mAdapter.notifyDataSetChanged();
        // Scrolls the list so the lesson now playing is in view.
        mRecyclerView.smoothScrollToPosition(nextIndex);
    }

    /**
     * Sends language, grade, subject and the endpoint name from resources; the callback runs on
     * the main thread, so it may touch the views directly.
     */
    private void getData(Context context,NetworkChecker networkChecker) {
        final String get_subVideoend = getString(R.string.get_subjectVideo);
        Call<ResponseBody> call = RetrofitClient.getInstance().getRetofitApi().getSubVideo(lang,gradeid,subject,get_subVideoend);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String s = null;
                try {
                    // Retrofit gives a null body for a non-success response; the resulting
                    // exception is caught, s stays null and the no-data path below runs.
                    s = response.body().string();
                    Log.d("testapp",s);
                } catch (Exception e) {
                    e.printStackTrace();
                    networkChecker.progressBarstate(progress_circular,inner_wrap,"hide");
                    s = null;
                }
                if(s!=null){
                    try {
                        JSONObject obj = new JSONObject(s);
                        // Expects an object with a "data" array; each entry must carry all six
                        // keys as strings. A missing key throws JSONException and stops the loop,
                        // leaving the entries already added in list but playing none.
                        JSONArray jsonArray = obj.getJSONArray("data");
                        for(int i=0; i<jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String vid_id = jsonObject.getString("vid_id");
                            String unit_no = jsonObject.getString("unit_no");
                            String link = jsonObject.getString("link");
                            String lession_name = jsonObject.getString("lession_name");
                            String date_add = jsonObject.getString("date_add");
                            String pdf_file = jsonObject.getString("pdf_file");
                            Boolean is_checked = false;
                            VideoModel model = new VideoModel(vid_id,unit_no,lession_name,link,date_add,is_checked,pdf_file);
                            list.add(model);
                        }
                        // The first lesson starts automatically as soon as the list is filled, if
                        // the subject has any.
                        if (!list.isEmpty()) {
                            playFile(0);
                        }
                        mAdapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        networkChecker.progressBarstate(progress_circular,inner_wrap,"hide");
                        nodata.setImageResource(R.drawable.ic_nointernet);
                        displayPending();
                    }
                    // Reached both after a good parse and after a JSONException, so the spinner is
                    // always hidden once a body was read.
                    networkChecker.progressBarstate(progress_circular,inner_wrap,"hide");
                }else{
                    networkChecker.progressBarstate(progress_circular,inner_wrap,"hide");
                    nodata.setImageResource(R.drawable.ic_nointernet);
                    displayPending();
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure shows the image and a toast but leaves the empty list visible,
                // unlike the bad-response paths.
                networkChecker.progressBarstate(progress_circular,inner_wrap,"hide");
                Toast.makeText(context, "Network Error", Toast.LENGTH_SHORT).show();
                nodata.setImageResource(R.drawable.ic_nointernet);
            }
        });
    } //end of getData

    private void prepareDataV(Context context) {
        NetworkChecker networkChecker = new NetworkChecker(context);
        networkChecker.progressBarstate(progress_circular,inner_wrap,"show");
        getDataV(context,networkChecker);
    }

    /**
     * Last video id derived by getDataV; onReady reads it when the player becomes ready after the
     * list.
     */
    String currvideoid = "";
    private void getDataV(Context context,NetworkChecker networkChecker){
        // strip known YouTube URL prefixes to get the video id
        String videoId = vurl.replace("https://youtu.be/","");
        videoId = videoId.replace("https://www.youtube.com/embed/","");
        videoId = videoId.replace("https://www.youtube.com/","");
        videoId = videoId.replace("watch?v=","");
        currvideoid = videoId;
        Log.d("test",videoId);
        // The player and the lesson list load independently. If the player is not ready yet, only
        // currvideoid is stored and onReady picks it up. If it is ready, the video starts here.
        // Whichever finishes second starts playback.
        if(issuccessint == true){
            if(playerx !=null){
                // Loads from 0 seconds and then calls play, so a new lesson always starts at the
                // beginning.
                playerx.loadVideo(videoId,0);
                playerx.play();
            }
        }
        networkChecker.progressBarstate(progress_circular,inner_wrap,"hide");
    }
    //BottomSheetDailog
    void showBottomSheetDialog() {
        // Not cancelable, so the sheet only closes through close_modal.
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(R.layout.bottom_sheet_dialog_layout);
        bottomSheetDialog.setCancelable(false);
        Log.d("test",pdfurldownload);
        pdfView = bottomSheetDialog.findViewById(R.id.pdfView);
        ImageView close_modal = bottomSheetDialog.findViewById(R.id.close_modal);
        progressBarin = bottomSheetDialog.findViewById(R.id.progressBarin);
        // The task keeps no reference to its argument: doInBackground reads the pdfurldownload
        // field and onPostExecute uses the pdfView and progressBarin fields set just above.
        new retrivefromstream(progressBarin,pdfView).execute(pdfurldownload);
        close_modal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
        bottomSheetDialog.show();
        Toast.makeText(getApplicationContext(),"This Feature will avilable soon",Toast.LENGTH_LONG).show();
    }
    //retrive pdf
    private class retrivefromstream extends AsyncTask<String, Void, InputStream> {
        /**
         * The progress bar is shown as soon as the task is created and hidden in onPostExecute on
         * every outcome. doInBackground reads the whole file and closes the connection; the view
         * loads it in onPostExecute, on the main thread, or a toast tells that it could not be read.
         */
        retrivefromstream(ProgressBar progress_circular, PDFView blankpdf) {
            // The parameter is the sheet's progressBarin passed in from showBottomSheetDialog, not
            // the activity's progress_circular field it shadows.
            progress_circular.setVisibility(View.VISIBLE);
        }
        @Override
        protected InputStream doInBackground(String... strings) {
            InputStream inputStream = null;
            try {
                URL url = new URL(pdfurldownload);
                inputStream = url.openStream();
                // The whole file is copied into memory, so the stream returned still works after
                // the connection is closed in finally.
                return new ByteArrayInputStream(Util.toByteArray(inputStream));
            } catch (IOException e) {return null;} finally {
                if (inputStream != null) {
                    try { inputStream.close(); } catch (IOException e) { }
                }
            }
        }
        @Override
        protected void onPostExecute(InputStream inputStream) {
            progressBarin.setVisibility(View.GONE);
            if (inputStream != null) {
                pdfView.fromStream(inputStream).load();
            } else {
                Toast.makeText(getApplicationContext(), "Network Error", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Swaps the lesson list for the pending image; hidePending below does the reverse.
     */
    private void displayPending() {
        mRecyclerView.setVisibility(View.INVISIBLE);
        verify_pending.setVisibility(View.VISIBLE);
    }
    private void hidePending(){
        mRecyclerView.setVisibility(View.VISIBLE);
        verify_pending.setVisibility(View.INVISIBLE);
    }
    /**
     * Looks up the MIME type from the extension of the address's path; it returns null when the
     * extension is empty or unknown.
     */
    private String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }
    void showProgrerssBar(ProgressBar progressBar){
        progressBar.setVisibility(View.VISIBLE);
    }
    void hideProgrerssBar(ProgressBar progressBar){
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Queries DownloadManager for the single finished download; the success toast shows only when
     * its status is successful and a local file exists. The cursor is closed whether or not a row
     * was found.
     */
    private void openDownloadedAttachment(final Context context, final long downloadId) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);
        if(cursor.moveToFirst()) {
            int downloadStatus = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            String downloadLocalUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
            String downloadMimeType = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE));
            if ((downloadStatus == DownloadManager.STATUS_SUCCESSFUL) && downloadLocalUri != null) {
                Toast.makeText(context, context.getString(R.string.download_success), Toast.LENGTH_LONG).show();
            }
        }
        cursor.close();
    }
    /**
     * The download id defaults to 0 when the extra is absent; openDownloadedAttachment then finds
     * no row and shows nothing.
     */
    BroadcastReceiver attachmentDownloadCompleteReceive = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            String action = intent.getAction();
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                openDownloadedAttachment(context, downloadId);
            }
        }
    };
    //permission
    private void askForPermission(String permission, Integer requestCode) {
        if (ContextCompat.checkSelfPermission(getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(VideoPlayerYt.this, permission)) {
                ActivityCompat.requestPermissions(VideoPlayerYt.this, new String[]{permission}, requestCode);
            } else {
                ActivityCompat.requestPermissions(VideoPlayerYt.this, new String[]{permission}, requestCode);
            }
        } else {
            if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_DENIED) {
                Toast.makeText(getApplicationContext(), "Permission was denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Only clears the flag, so the next back press shows the leave dialog.
     */
    private void exitFullScreen(){
        fullscreen = false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered, hence the flag check, since registration happens only on the first download
        // click.
        if (isreceiverregistered) {
            unregisterReceiver(attachmentDownloadCompleteReceive);
        }
    }
    @Override
    public void onBackPressed() {
        // While the flag is set, back leaves full screen instead of the screen; otherwise a
        // confirmation dialog appears where Yes finishes the activity and No only closes the
        // dialog.
        if (fullscreen) {
            exitFullScreen();
        } else {
            new AlertDialog.Builder(VideoPlayerYt.this).setIcon(R.drawable.logo).setTitle("Confirm Leave").setMessage("Are you sure ?").setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            finish();
                        }

                    }).setNegativeButton("No", null).show();
        }
    }
}
