/*
 * Plugin view titled "Top Viewed" that uses the normal and pressed top-viewed button drawables as
 * its icon background.
 */
package com.velrelor.mini.plugin.view;

import android.content.Context;
import android.util.AttributeSet;

import com.velrelor.mini.plugin.AbstractPluginView;
import com.albelio.backgroud.hd.R;

public class TopViewedView extends AbstractPluginView {
	public TopViewedView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TopViewedView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TopViewedView(Context context) {
		super(context);
	}

	@Override
	public void setDefaultBg() {
		mImageView.setBackgroundResource(R.drawable.btn_top_viewed_normal);
	}

	@Override
	public void setPressedBg() {
		mImageView.setBackgroundResource(R.drawable.btn_top_viewed_pressed);
	}

	/**
	 * The title contains a space, so listeners comparing tags must match "Top Viewed" exactly,
	 * space included.
	 */
	public static final String PLUGIN_TITLE = "Top Viewed";

	/**
	 * The tag must be non-null, because equals is called on it.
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
