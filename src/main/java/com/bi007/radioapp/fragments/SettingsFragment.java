/*
 * Lets the user pick the app language from a spinner and stores the choice under the "lang" key.
 * onCreateView fills the spinner through loadSpinner_lang and selects the entry that matches the
 * stored code. The save button then writes the strIn entry at the spinner's position back to
 * storage. HomeFragment and SubjectFragment read the same key when they build their data.
 */
package com.bi007.radioapp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bi007.radioapp.R;
import com.bi007.radioapp.adaptor.AudioFilesAdapter;
import com.bi007.radioapp.common.SharedStorageManager;
import com.bi007.radioapp.models.AudioFilesModel;
import com.bi007.radioapp.models.CommonModal;

import java.util.ArrayList;
import java.util.Arrays;

public class SettingsFragment extends Fragment {
    public ArrayList<AudioFilesModel> list = new ArrayList<AudioFilesModel>();
    Context context;
    RelativeLayout inner_wrap;
    ImageView nodata;
    ProgressBar progress_circular;
    AudioFilesAdapter mAdapter;
    RecyclerView mRecyclerView;
    Spinner language_spinner;
    /**
     * Spinner entries, each pairing a language code with its display label.
     */
    ArrayList<CommonModal> obj_lang = new ArrayList<>();
    RelativeLayout save_medium;
    /**
     * The order must match arrlabel in loadSpinner_lang and the spinner positions. Index 0 is "ta",
     * 1 is "si" and 2 is "en".
     */
    String [] strIn = new String[]{"ta", "si", "en"};
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View root = inflater.inflate(R.layout.fragment_settings, container, false);
        progress_circular = root.findViewById(R.id.progress_circular);
        inner_wrap = root.findViewById(R.id.inner_wrap);
        nodata = root.findViewById(R.id.nodata);
        save_medium = root.findViewById(R.id.save_medium);
        language_spinner = root.findViewById(R.id.language_spinner);

        loadSpinner_lang(language_spinner);
        // trim removes surrounding whitespace before the code is looked up in strIn.
        String lng = SharedStorageManager.getInstance(getActivity()).getDetails("lang").trim();
        Integer lng_index = null;
        // A code found in strIn gives its index, so "en" selects position 2, English. Any other
        // value falls back to 0, Tamil.
        if(Arrays.asList(strIn).indexOf(lng) >= 0){
            lng_index = Arrays.asList(strIn).indexOf(lng);
        }else{
            lng_index = 0;
        }

        language_spinner.setSelection(lng_index);


        save_medium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position indexes strIn directly, which is why both arrays must keep the same
                // order. For example, position 1 saves "si".
                Integer position = language_spinner.getSelectedItemPosition();
                SharedStorageManager.getInstance(getContext()).saveDetails("lang", strIn[position]);
                // Saving does not rebuild other screens; they read the new value the next time
                // they load their data.
                Toast.makeText(getActivity(), "Saved Success", Toast.LENGTH_SHORT).show();
            }
        });


        return root;
    }

    public void loadSpinner_lang(Spinner medium) {
        String [] arrlabel = new String[]{"Tamil", "Sinhala", "English"};
        obj_lang.clear(); // the field outlives the view, so a view made again must not add twice
        for (int i = 0; i < arrlabel.length; i++) {
            String val = arrlabel[i];
            String key = strIn[i];
            obj_lang.add(new CommonModal(key, val));
        }

        // ArrayAdapter shows each CommonModal as the text of its toString.
        ArrayAdapter<CommonModal>  dataAdapter = new ArrayAdapter<CommonModal>(getActivity(), android.R.layout.simple_spinner_dropdown_item, obj_lang);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        medium.setAdapter(dataAdapter);
    }

}
