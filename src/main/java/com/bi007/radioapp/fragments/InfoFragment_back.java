/*
 * Shows a video player view with a button that downloads a PDF into the public Downloads folder
 * through the system DownloadManager. onCreateView asks for the external-storage write permission,
 * creates an ExoPlayer instance, attaches it to the PlayerView and wires the download button. The
 * first click registers attachmentDownloadCompleteReceive. That receiver passes each completion
 * broadcast to openDownloadedAttachment, which looks up the download and shows a toast on success.
 * The player and the registration flag are fragment-level state: onPause stops playback, and
 * onDestroy releases the player and unregisters the receiver when the flag is set.
 */
package com.bi007.radioapp.fragments;

import android.Manifest;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bi007.radioapp.R;
import com.bi007.radioapp.adaptor.AudioFilesAdapter;
import com.bi007.radioapp.models.AudioFilesModel;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;

public class InfoFragment_back extends Fragment {
    public ArrayList<AudioFilesModel> list = new ArrayList<AudioFilesModel>();
    Context context;
    RelativeLayout inner_wrap;
    ImageView nodata,downloadfile, fullscreenButton;
    ProgressBar progress_circular;
    AudioFilesAdapter mAdapter;
    RecyclerView mRecyclerView;
    private String mYoutubeLink = "https://www.youtube.com/watch?v=a-aXeJ8xxsw";
    SimpleExoPlayer player;
    PlayerView playerView;
    boolean fullscreen = false;
    /**
     * Guards registering and unregistering so each happens at most once per fragment.
     * Unregistering a receiver that was never registered throws IllegalArgumentException.
     */
    boolean isreceiverregistered = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View root = inflater.inflate(R.layout.activity_video_player, container, false);
        // Request code 101 matches the case that onRequestPermissionsResult answers with a
        // "Permission granted" toast.
        askForPermission(

                Manifest.permission.WRITE_EXTERNAL_STORAGE,

                101);

        // Created once per view. It is paused in onPause; the player of an earlier view (Back to
        // this fragment) is released here, and the last one in onDestroy.
        if (player != null) {
            player.release();
        }
        player = ExoPlayerFactory.newSimpleInstance(context);

        playerView = root.findViewById(R.id.player);
        // The fullscreen icon is looked up inside playerView's own view tree.
        fullscreenButton = playerView.findViewById(R.id.exo_fullscreen_icon);

        downloadfile = root.findViewById(R.id.downloadfile);
        downloadfile.setOnClickListener(new View.OnClickListener() {//Download button on onclick listener
            @Override
            public void onClick(View v) {
                try {//Using a try catch to track for errors

                    Uri uri = Uri.parse("https://files.example/unit1.pdf");
                    // Receives every system download-complete broadcast, not only this one.
                    // openDownloadedAttachment reads just the row for the id carried in the
                    // broadcast. Registered once, so each download is told once; onDestroy
                    // unregisters it.
                    if (!isreceiverregistered) {
                        getActivity().registerReceiver(attachmentDownloadCompleteReceive, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));//Register a receiver for getting the broadcast when download is complete
                        isreceiverregistered = true;
                    }
                    DownloadManager.Request request = new DownloadManager.Request(uri);
                    // getMimeType maps the URL's extension to a MIME type, for example "pdf" to a
                    // PDF type.
                    request.setMimeType(getMimeType(uri.toString()));
                    request.setTitle("Science.pdf");
                    request.setDescription("Downloading attachment..");
                    request.allowScanningByMediaScanner();
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    // The file name and title are fixed, so every click queues a download under
                    // the same name.
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "Science.pdf");
                    DownloadManager manager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                    // enqueue returns the new download id, which is not kept here. The receiver
                    // takes the id from each broadcast instead.
                    manager.enqueue(request);//Start downloading the file
                } catch (IllegalStateException e) {//Catching the IllegalStateException and informing the user
                    Toast.makeText(getActivity(), "Please insert an SD card to download file", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //fullscreenButton setup
        fullscreenButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
            }
        });

        playerView.setPlayer(player);
        // RESIZE_MODE_FIT keeps the video's aspect ratio inside the view, leaving empty bands
        // where the shapes differ.
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);

        // Produces DataSource instances through which media data is loaded.
        new DefaultDataSourceFactory(context, Util.getUserAgent(context, context.getString(R.string.app_name)));

        return root;
    }


    /**
     * Returns null when the URL has no recognisable extension or the extension has no known MIME
     * type.
     */
    private String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }

    /**
     * Held in a field so that the same instance is registered on click and unregistered in
     * onDestroy.
     */
    BroadcastReceiver attachmentDownloadCompleteReceive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                // A broadcast without the id extra yields 0.
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                openDownloadedAttachment(context, downloadId);
            }
        }
    };

    /**
     * Queries DownloadManager for one row by id. It shows a toast only when that row's status is
     * successful and it has a local URI; running, failed or unknown downloads produce no message.
     */
    private void openDownloadedAttachment(final Context context, final long downloadId) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);
        // moveToFirst returns false when no row matches the id, and the cursor is still closed
        // below.
        if (cursor.moveToFirst()) {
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
     * When the permission is not yet granted, the permission is requested in both branches,
     * whether or not the system suggests showing a rationale.
     */
    private void askForPermission(String permission, Integer requestCode) {


        if (ContextCompat.checkSelfPermission(context, permission) !=

                PackageManager.PERMISSION_GRANTED) {


            // Should we show an explanation?

            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission)) {


                //This is called if user has denied the permission before

                //In this case I am just asking the permission again

                ActivityCompat.requestPermissions(getActivity(), new String[]{permission}, requestCode);


            } else {

                ActivityCompat.requestPermissions(getActivity(), new String[]{permission}, requestCode);

            }

        } else {
            if (ContextCompat.checkSelfPermission(getActivity(), permission) == PackageManager.PERMISSION_DENIED) {
                Toast.makeText(context, "Permission was denied", Toast.LENGTH_SHORT).show();
            }
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only permissions[0] is checked because askForPermission requests one permission at a
        // time.
        if (ActivityCompat.checkSelfPermission(context, permissions[0]) == PackageManager.PERMISSION_GRANTED) {

            //Displaying a toast

            switch (requestCode) {
                case 101:
                    Toast.makeText(context, "Permission granted", Toast.LENGTH_SHORT).show();
                    break;
            }

        } else {


            Toast.makeText(context, "Permission denied", Toast.LENGTH_SHORT).show();

        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // setPlayWhenReady(false) pauses playback but keeps the loaded media and position.
        player.setPlayWhenReady(false);
    }

    @Override
    public void onDestroy() {
        player.release();
        if (isreceiverregistered) {
            // Unregistered on the same activity it was registered on in the click handler.
            getActivity().unregisterReceiver(attachmentDownloadCompleteReceive);
        }
        super.onDestroy();
    }

}
