/*
 * Shows the welcome layout, then after WELCOME_DURATION (2000 ms) starts MainActivity and finishes
 * itself, so Back does not return to it.
 */
package com.velrelor.mini.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.albelio.backgroud.hd.R;

/**
 * Shows the welcome picture for a moment, then the main screen.
 */
public class WelcomeActivity extends BaseAnimActivity {
    private static final long WELCOME_DURATION = 2 * 1000;

    private final Handler mHandler = new Handler();

    private final Runnable mShowMain = new Runnable() {
        public void run() {
            startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        mHandler.postDelayed(mShowMain, WELCOME_DURATION);
    }

    @Override
    protected void onDestroy() {
        // Removing the pending runnable keeps an activity that closed before the two seconds from
        // starting MainActivity anyway.
        mHandler.removeCallbacks(mShowMain);
        super.onDestroy();
    }
}
