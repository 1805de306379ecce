package com.fast.secure.unlimited.ui.view.activity;

import android.app.Activity;
import android.os.Bundle;

import com.fast.secure.unlimited.config.LaunchController;
import com.fast.secure.unlimited.databinding.ActivityFirstBinding;

/**
 * Launcher screen: shows the loading text and hands it to LaunchController, which runs the splash
 * (SDK init, server lists, opening ad) and moves on to MainActivity.
 */
public class LoadUI extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityFirstBinding binding = ActivityFirstBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        LaunchController.getInstance(this).setLoadingView(binding.tvContent);
    }

    @Override
    protected void onDestroy() {
        LaunchController.getInstance(this).release();
        super.onDestroy();
    }
}
