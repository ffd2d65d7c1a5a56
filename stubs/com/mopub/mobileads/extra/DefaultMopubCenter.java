package com.mopub.mobileads.extra;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for the MoPub banner and interstitial helper: it loads and shows no ads.
 */
public class DefaultMopubCenter {
    public DefaultMopubCenter(Activity activity, int bannerRefreshSeconds, int interstitialInterval) {
    }

    public void initBannerAds(View adView, String adUnitId) {
    }

    public DefaultMopubCenter initInterstitial(String adUnitId, boolean autoShow) {
        return this;
    }

    public void loadInterstitial() {
    }

    public void destory() {
    }
}
