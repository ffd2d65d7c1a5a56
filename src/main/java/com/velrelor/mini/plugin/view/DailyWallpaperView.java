/*
 * Plugin view titled "Daily" that switches its icon background between two drawables for the
 * default and pressed states.
 */
package com.velrelor.mini.plugin.view;

import android.content.Context;
import android.util.AttributeSet;

import com.velrelor.mini.plugin.AbstractPluginView;
import com.iinmobi.adsdklib.R;

public class DailyWallpaperView extends AbstractPluginView {
    public DailyWallpaperView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DailyWallpaperView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DailyWallpaperView(Context context) {
        super(context);
    }

    @Override
    public void setDefaultBg() {
        mImageView
                .setBackgroundResource(R.drawable.com_iinmobi_adsdk_ic_big_star);
    }

    @Override
    public void setPressedBg() {
        mImageView
                .setBackgroundResource(R.drawable.com_iinmobi_adsdk_ic_default_icon);
    }

    /**
     * The title differs from the class name, so listeners and available compare against "Daily",
     * not the longer class name.
     */
    public static final String PLUGIN_TITLE = "Daily";

    /**
     * Exact, case-sensitive match; a null tag throws, because equals is invoked on it.
     */
    @Override
    public boolean available(String tag) {
        return tag.equals(PLUGIN_TITLE);
    }

    @Override
    public String getTitle() {
        return PLUGIN_TITLE;
    }
}
