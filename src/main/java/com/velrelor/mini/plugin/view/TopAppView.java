/*
 * Plugin view titled "TopApp" that uses the normal and pressed top-apps button drawables as its
 * icon background.
 */
package com.velrelor.mini.plugin.view;

import android.content.Context;
import android.util.AttributeSet;

import com.velrelor.mini.plugin.AbstractPluginView;
import com.albelio.backgroud.hd.R;

public class TopAppView extends AbstractPluginView {
	public TopAppView(Context context) {
		super(context);
	}

	public TopAppView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TopAppView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Used as both label and tag; available returns true only for this exact string.
	 */
	public static final String PLUGIN_TITLE = "TopApp";

	@Override
	public String getTitle() {
		return PLUGIN_TITLE;
	}

	@Override
	public void setDefaultBg() {
		mImageView.setBackgroundResource(R.drawable.btn_top_apps_normal);
	}

	@Override
	public void setPressedBg() {
		mImageView.setBackgroundResource(R.drawable.btn_top_apps_pressed);
	}

	/**
	 * Calls equals on the tag, so the caller must pass a non-null value.
	 */
	@Override
	public boolean available(String tag) {
		return tag.equals(PLUGIN_TITLE);
	}

}
