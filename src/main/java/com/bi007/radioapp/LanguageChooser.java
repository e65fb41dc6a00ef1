/*
 * Lets the user pick one of three language codes, then hands over to MainActivity. onCreate first
 * reads the stored "lang" value; when it already holds one of the three accepted codes, it opens
 * MainActivity and finishes at once, so the chooser appears only until a choice is saved.
 * Otherwise each of the three layout rows saves its code under the same "lang" key and opens
 * MainActivity. Calling finish removes the chooser from the back stack, so Back does not return to
 * it.
 */
package com.bi007.radioapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bi007.radioapp.common.SharedStorageManager;

public class LanguageChooser extends AppCompatActivity {

    RelativeLayout med_ta;
    RelativeLayout med_sn;
    RelativeLayout med_en;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_language_chooser);
        getSupportActionBar().hide();

        med_ta = findViewById(R.id.medium_tamil);
        med_sn = findViewById(R.id.medium_Sinhala);
        med_en = findViewById(R.id.medium_english);

        // trim lets a stored value with stray whitespace still match; any other value, such as an
        // unknown code, leaves the chooser on screen.
        String lang_medium = SharedStorageManager.getInstance(LanguageChooser.this).getDetails("lang").trim();
        if (lang_medium.equals("ta") || lang_medium.equals("si") || lang_medium.equals("en")) {
            Intent i = new Intent(this, MainActivity.class);
            startActivity(i);
            finish();
        }

        med_ta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The saved code must be one of the three the check above accepts, or the next
                // launch shows the chooser again.
                SharedStorageManager.getInstance(getApplicationContext()).saveDetails("lang", "ta");
                Intent i = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(i);
                finish();
            }
        });

        med_sn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedStorageManager.getInstance(getApplicationContext()).saveDetails("lang", "si");
                Intent i = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(i);
                finish();
            }
        });

        med_en.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedStorageManager.getInstance(getApplicationContext()).saveDetails("lang", "en");
                Intent i = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(i);
                finish();
            }
        });

    }
}
