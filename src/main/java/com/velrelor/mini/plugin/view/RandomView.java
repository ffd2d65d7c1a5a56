/*
 * Plugin view titled "Random" that switches its icon background between two drawables for the
 * default and pressed states.
 */
package com.velrelor.mini.plugin.view;

import android.content.Context;
import android.util.AttributeSet;

import com.velrelor.mini.plugin.AbstractPluginView;
import com.iinmobi.adsdklib.R;

public class RandomView extends AbstractPluginView {
	public RandomView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public RandomView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RandomView(Context context) {
		super(context);
	}

	@Override
	public void setDefaultBg() {
		mImageView
				.setBackgroundResource(R.drawable.com_iinmobi_adsdk_ic_down_install);
	}

	@Override
	public void setPressedBg() {
		mImageView
				.setBackgroundResource(R.drawable.com_iinmobi_adsdk_ic_down_open);
	}

	/**
	 * The same string is shown as the label and passed to listeners as the tag.
	 */
	public static final String PLUGIN_TITLE = "Random";

	/**
	 * True only for exactly "Random"; a null tag throws, because equals runs on it.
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
