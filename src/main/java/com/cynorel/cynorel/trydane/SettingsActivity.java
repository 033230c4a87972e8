/*
 * Inflates the settings layout and makes the toolbar's navigation arrow call finish(), closing
 * this screen so the one beneath it on the back stack shows again.
 */
package com.cynorel.cynorel.trydane;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

/**
 * Settings screen opened from the dashboard; its toolbar's back arrow closes it.
 */
public class SettingsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // The layout must hold a Toolbar with id toolbar; if it is absent findViewById returns
        // null and the next line throws.
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
