/*
 * Shows a title-less screen with a description built from the app name and one button. Tapping the
 * button creates a launcher shortcut through ShortLaunchHelper, shows a success toast and closes
 * the screen. onCreate inflates the layout before bundleView and initContentData look up views.
 * onStart and onStop bracket a Flurry analytics session over the screen's visible lifetime.
 */
package com.velrelor.mini.mobosite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.velrelor.client.util.Constant;
import com.flurry.android.FlurryAgent;
import com.albelio.backgroud.hd.R;

public class MobileSiteActivity extends Activity implements View.OnClickListener {

    private TextView mMobositeDescTextView;
    private Button btnCreateShortCut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because the platform refuses
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_mobile_site);
        bundleView();
        // bundleView must run first: initContentData attaches the click listener to the button
        // that bundleView looks up.
        initContentData();
    }

    public static void showMobileSiteTips(Context context) {
        Intent intent = new Intent(context, MobileSiteActivity.class);
        context.startActivity(intent);
    }

    private void bundleView() {
        btnCreateShortCut = (Button) findViewById(R.id.createShoartCut);
    }

    private void initContentData() {
        btnCreateShortCut.setOnClickListener(this);
        mMobositeDescTextView = (TextView) findViewById(R.id.MobositeDescTextView);
        mMobositeDescTextView.setText(getString(R.string.about_des,
                getString(R.string.app_name)));

    }

    @Override
    public void onClick(View arg0) {
        ShortLaunchHelper.createShortCut(this);
        // The toast and finish follow without any condition, so the screen closes after a single
        // tap.
        Toast.makeText(this, getString(R.string.create_successfully),
                Toast.LENGTH_SHORT).show();
        finish();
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
