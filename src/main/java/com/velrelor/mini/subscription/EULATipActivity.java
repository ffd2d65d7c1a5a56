/*
 * Shows the license screen with a shortcut checkbox that is ticked by default. Done records the
 * first run, optionally creates a home-screen shortcut, opens WelcomeActivity, stores the
 * acceptance flag and closes. Cancel only closes. Back and Search are swallowed, so the two
 * buttons are the way out. The ad SDK is set up in onCreate and its floating view dismissed in
 * onDestroy, and the analytics session runs from onStart to onStop.
 */
package com.velrelor.mini.subscription;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velrelor.mini.activities.WelcomeActivity;
import com.velrelor.mini.mobosite.ShortLaunchHelper;
import com.velrelor.mini.util.SettingUtil;
import com.velrelor.client.util.Constant;
import com.flurry.android.FlurryAgent;
import com.inter.firesdklib.AdSdk;
import com.albelio.backgroud.hd.R;

/**
 * Accepting writes the velrelor_eula key. LaunchActivity checks that key to skip straight to
 * WelcomeActivity.
 */
public class EULATipActivity extends Activity implements View.OnClickListener {
    /**
     * LaunchActivity.showSubscription reads the same file and key.
     */
    static final String PREF_NAME_TIP = "velrelor_tip";
    /**
     * LaunchActivity checks only that this key exists; the stored true value is never read.
     */
    static final String PREF_KEY_EULA = "velrelor_eula";

    private CheckBox createShortCutCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdSdk.initSdk(this);
        setContentView(R.layout.activity_eula);

        TextView eula = (TextView) findViewById(R.id.text_eula);
        TextView service = (TextView) findViewById(R.id.text_eula);
        // LinkMovementMethod makes links inside the text clickable.
        eula.setMovementMethod(LinkMovementMethod.getInstance());
        service.setMovementMethod(LinkMovementMethod.getInstance());
        createShortCutCheckBox = (CheckBox) findViewById(R.id.checkbox_create_short_cut);
        createShortCutCheckBox.setChecked(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        FlurryAgent.onStartSession(this, Constant.FLURRY_ANALYTICS_ID);
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.button_cancel:
            finish();
            break;
        case R.id.button_done:
            // The flag write comes after startActivity but before finish; commit writes
            // synchronously, so the flag is on disk before this screen closes.
            SettingUtil.saveIsFirstRunAppState(this);
            if (createShortCutCheckBox.isChecked()) {
                ShortLaunchHelper.createShortCut(this);
            }
            showWelcomeActivity();
            getSharedPreferences(PREF_NAME_TIP, Context.MODE_PRIVATE).edit()
                    .putBoolean(PREF_KEY_EULA, true).commit();
            finish();
            break;
        }
    }

    private void showWelcomeActivity() {
        Intent intent = new Intent(this, WelcomeActivity.class);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes these keys, so the screen cannot be left without a button
        // choice.
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
        case KeyEvent.KEYCODE_SEARCH:
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onDestroy()
    {
       super.onDestroy();
       AdSdk.dismissFloat(this);
    }
}
