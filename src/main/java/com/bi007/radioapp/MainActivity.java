/*
 * Hosts the app's screens as fragments in main_frame and routes the options menu between them.
 * onCreate puts HomeFragment in the frame only on a fresh start, because after a recreation the
 * fragment manager restores whatever was shown. Each menu item swaps in its fragment with a fade
 * and a back-stack entry, so Back returns to the previous screen. The live item instead starts the
 * LiveRadio activity. Permission results are passed on to whichever fragment fills the frame at
 * that moment.
 */
package com.bi007.radioapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.bi007.radioapp.fragments.HomeFragment;
import com.bi007.radioapp.fragments.InfoFragment_back;
import com.bi007.radioapp.fragments.SettingsFragment;
import com.bi007.radioapp.fragments.TimeTableFragment;
import com.bi007.radioapp.fragments.VideoFragment;

/**
 * Main screen: HomeFragment in main_frame when it opens, and the action bar's menu leads to the
 * other screens.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // A non-null bundle means the activity is being recreated and the frame has already been
        // restored; replacing it here would throw away that state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_frame, new HomeFragment()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // Returning true is what makes the inflated menu appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        Fragment fragment;
        if (id == R.id.menu_home) {
            fragment = new HomeFragment();
        } else if (id == R.id.menu_video) {
            fragment = new VideoFragment();
        } else if (id == R.id.menu_timetable) {
            fragment = new TimeTableFragment();
        } else if (id == R.id.menu_settings) {
            fragment = new SettingsFragment();
        } else if (id == R.id.menu_info) {
            fragment = new InfoFragment_back();
        } else if (id == R.id.menu_live) {
            startActivity(new Intent(this, LiveRadio.class));
            // Returns early, so no fragment transaction runs for the live item.
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
        // addToBackStack(null) records the replace without a name, so Back pops to the previous
        // fragment instead of closing the activity.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                .addToBackStack(null)
                .replace(R.id.main_frame, fragment).commit();
        return true;
    }

    /**
     * A fragment's ActivityCompat.requestPermissions answers here; the shown fragment hears it.
     * Empty arrays mean the request was cancelled, not answered, so they are not handed on.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissions.length > 0)
            getSupportFragmentManager().findFragmentById(R.id.main_frame)
                    .onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
