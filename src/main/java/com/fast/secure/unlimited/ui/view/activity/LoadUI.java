package com.fast.secure.unlimited.ui.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.fast.secure.unlimited.R;
import com.fast.secure.unlimited.config.LaunchController;

/**
 * Launcher screen: shows the loading text and hands it to LaunchController, which runs the splash
 * (SDK init, server lists, opening ad) and moves on to MainActivity.
 */
public class LoadUI extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load);
        TextView loadingView = findViewById(R.id.load_text);
        LaunchController.getInstance(this).setLoadingView(loadingView);
    }

    @Override
    protected void onDestroy() {
        LaunchController.getInstance(this).release();
        super.onDestroy();
    }
}
