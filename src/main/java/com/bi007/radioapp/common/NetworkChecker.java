package com.bi007.radioapp.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

/**
 * Tells whether the device has a connected network, and swaps a screen between its progress bar
 * and its content while data loads.
 */
public class NetworkChecker {
    Context context;

    public NetworkChecker(Context context) {
        this.context = context;
    }

    public boolean isRoutable() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * "show" shows the progress bar and hides the content; "hide" does the reverse.
     */
    public void progressBarstate(ProgressBar progressBar, RelativeLayout inner_wrap, String state) {
        if (state.equals("show")) {
            progressBar.setVisibility(View.VISIBLE);
            inner_wrap.setVisibility(View.GONE);
        } else if (state.equals("hide")) {
            progressBar.setVisibility(View.GONE);
            inner_wrap.setVisibility(View.VISIBLE);
        }
    }
}
