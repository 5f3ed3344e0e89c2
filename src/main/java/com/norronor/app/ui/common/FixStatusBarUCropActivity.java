package com.norronor.app.ui.common;

import android.os.Bundle;
import android.view.View;

import androidx.core.view.WindowInsetsControllerCompat;

import com.yalantis.ucrop.UCropActivity;

/**
 * The crop screen, with its content kept below the status bar and dark status bar icons.
 */
public class FixStatusBarUCropActivity extends UCropActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View content = findViewById(android.R.id.content);
        content.setFitsSystemWindows(true);
        new WindowInsetsControllerCompat(getWindow(), content).setAppearanceLightStatusBars(true);
    }
}
