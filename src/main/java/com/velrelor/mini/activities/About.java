/*
 * Shows the About screen. onCreate inflates the layout, binds four text views, then fills them
 * with the app-name description, HTML feature and update lists, and the package's version name.
 * initContetntView must run before initContentData, because the fill methods write into the views
 * it binds. A Flurry session spans onStart to onStop.
 */
package com.velrelor.mini.activities;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.velrelor.client.util.Constant;
import com.flurry.android.FlurryAgent;
import com.albelio.backgroud.hd.R;

public class About extends Activity {
    private final String TAG = About.class.getSimpleName();
    
    private TextView     mAboutDescTextView;
    private TextView     mCurrentVersionTextView;
    private TextView     mFeaturesTextView;
    private TextView     mUpdateTextView;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.about);
	    initContetntView();
	    initContentData();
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
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private void initContetntView() {
	    mFeaturesTextView = (TextView) findViewById(R.id.features);
	    mUpdateTextView = (TextView)findViewById(R.id.update);
	    mCurrentVersionTextView = (TextView) findViewById(R.id.CurrentVersionTextView);
	    mAboutDescTextView      = (TextView) findViewById(R.id.AboutDescTextView);
	    // about_des is a format string whose argument is the app name.
	    mAboutDescTextView.setText(getString(R.string.about_des, getString(R.string.app_name)));
	}
	
	private void initContentData() {
		initFeartures();
		initUpdateInfo();
		PackageManager pm = getPackageManager();
		PackageInfo pi;
		try {
			// Reads this app's own package info. If the lookup throws, the version view keeps its
			// layout text.
			pi = pm.getPackageInfo(getPackageName(), 0);
			// Builds the current_version label, then " : ", then versionName.
			mCurrentVersionTextView
					.setText(new StringBuilder()
							.append(getString(R.string.current_version))
							.append(" : ")
							.append(pi.versionName)
							.toString());
		} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
		}
	}
	private void initFeartures() {
		String fea = "<font color=\"#535353\">*View 18000+ high quality wallpapers.</font><p></p>" +
					"<font color=\"#535353\">*Add new wallpapers every day.</font><p></p>"+
					"<font color=\"#535353\">*More devices supported.</font><p></p>"+
					"<font color=\"#535353\">*More convenience for seeking wallpapers.</font><p></p>"+
					"<font color=\"#535353\">*Enjoys faster speed and with smaller size.</font>";
		// Html.fromHtml turns each font tag into gray text, and the empty paragraphs separate the
		// lines.
		mFeaturesTextView.setText(Html.fromHtml(fea));
	}
	
	private void initUpdateInfo(){
		String up = "<font color=\"#535353\">*Add view mode: 2 columns view, can be changed to 3 columns through settings.</font><p></p>" +
				"<font color=\"#535353\">*Open family filter by default, close it if you want see the people category.</font><p></p>"+
				"<font color=\"#535353\">*Add shortcut to system wallpapers.</font><p></p>"+
				"<font color=\"#535353\">*Optimize loading speed.</font><p></p>"+
				"<font color=\"#535353\">*Fix some small bugs.</font>";
		mUpdateTextView.setText(Html.fromHtml(up));
	}
	
}
