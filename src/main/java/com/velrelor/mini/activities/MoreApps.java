/*
 * Shows a WebView page of other apps. Its address carries this package's name and a fixed "blue"
 * theme. The window features, view binding and page load all run in onCreate, and a Flurry session
 * spans onStart to onStop.
 */
package com.velrelor.mini.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.velrelor.client.util.Constant;
import com.flurry.android.FlurryAgent;
import com.albelio.backgroud.hd.R;

public class MoreApps extends Activity {
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, or it throws.
        requestWindowFeature(Window.FEATURE_LEFT_ICON);
        requestWindowFeature(Window.FEATURE_PROGRESS);
        setContentView(R.layout.moreapps);
        initContentView();
        initContentData();
    }

    private void initContentView() {
        mWebView = (WebView) findViewById(R.id.webView);
    }
      /**
       * The first %s receives the package name and the second the theme.
       */
      private final String TOPAPPS_URL = "http://www.appshowcase.example/?currentpn=%s&theme=%s";

    private String getQuitAdsTopAppsUrl() {
          return String.format(TOPAPPS_URL, getPackageName(), "blue");
      }
    private void initContentData() {
        WebSettings ws = mWebView.getSettings();
        ws.setRenderPriority(WebSettings.RenderPriority.HIGH);
        ws.setLoadsImagesAutomatically(true);
        // JavaScript is on, and the page may open windows without a user tap.
        ws.setJavaScriptEnabled(true);
        ws.setPluginsEnabled(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setLightTouchEnabled(false);
        mWebView.loadUrl(getQuitAdsTopAppsUrl());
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
