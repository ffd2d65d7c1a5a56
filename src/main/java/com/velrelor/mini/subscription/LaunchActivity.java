/*
 * Serves as the entry screen: it shows a declaration that names the app, then routes the user. If
 * the EULA flag stored by EULATipActivity exists, it opens WelcomeActivity and finishes at once.
 * Otherwise the Next button opens the EULA screen and finishes. Back is swallowed, the ad SDK is
 * set up and torn down with the activity, and analytics runs from onStart to onStop.
 */
package com.velrelor.mini.subscription;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.velrelor.mini.activities.WelcomeActivity;
import com.velrelor.client.util.Constant;
import com.flurry.android.FlurryAgent;
import com.inter.firesdklib.AdSdk;
import com.albelio.backgroud.hd.R;

public class LaunchActivity extends Activity implements View.OnClickListener {
    private TextView mDescTextView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdSdk.initSdk(this);
        setContentView(R.layout.subscription_welcome);
        mDescTextView = (TextView) findViewById(R.id.SubscriptionDescTextView);
        // Fills the declaration string's format argument with the app's name.
        mDescTextView.setText(getString(R.string.text_velrelor_declaration, getString(R.string.app_name)));
        // Runs after setContentView, so the layout is already set even when the activity redirects
        // and finishes immediately.
        showSubscription();
    }

    private void showSubscription() {
        if (getSharedPreferences(EULATipActivity.PREF_NAME_TIP, Context.MODE_PRIVATE)
                .contains(EULATipActivity.PREF_KEY_EULA)) {
            startActivity(new Intent(LaunchActivity.this, WelcomeActivity.class));
            finish();
        }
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
        case R.id.button_next:
            // Finishing here removes the launch screen from the back stack, so leaving the EULA
            // screen does not return to it.
            startActivity(new Intent(LaunchActivity.this, EULATipActivity.class));
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        // Consumes Back so this screen can only be left through Next or the automatic redirect.
        case KeyEvent.KEYCODE_BACK:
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
