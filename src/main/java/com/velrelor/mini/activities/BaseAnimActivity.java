/*
 * Base activity that adds slide-in transitions to started activities and runs a Flurry session
 * from onStart to onStop.
 */
package com.velrelor.mini.activities;

import android.app.Activity;
import android.content.Intent;

import com.velrelor.client.util.Constant;
import com.flurry.android.FlurryAgent;
import com.albelio.backgroud.hd.R;

public class BaseAnimActivity extends Activity {

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.push_left_in_fast, R.anim.push_left_in_fast);
    }

    /**
     * Calls super.startActivity directly, so the fast transition in the override above is skipped
     * and only this slower one applies.
     */
    public void startActivityWithAnimation(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_in);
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
    
}
