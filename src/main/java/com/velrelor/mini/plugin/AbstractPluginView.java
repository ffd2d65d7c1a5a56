/*
 * Base for tab-like plugin views: each one inflates a shared item layout with an icon and a label,
 * shows its subclass title and tags itself with it. A click reads that tag back and passes it to
 * the registered PluginOnClickListener, which must be set before the first click.
 */
package com.velrelor.mini.plugin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albelio.backgroud.hd.R;

public abstract class AbstractPluginView extends RelativeLayout implements
		View.OnClickListener {

	private PluginOnClickListener mListener;
	protected TextView mTextView;
	protected ImageView mImageView;

	public AbstractPluginView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public AbstractPluginView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AbstractPluginView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Runs from every constructor, so getTitle and setDefaultBg run on the subclass before its own
	 * constructor body does; they must not depend on subclass instance fields.
	 */
	private void init(Context context) {
		inflate(context, R.layout.layout_gallery_item, this);
		mImageView = (ImageView) findViewById(R.id.TabImageView);
		mTextView = (TextView) findViewById(R.id.TabTextView);
		mTextView.setText(getTitle());
		setDefaultBg();
		setTag(getTitle());
		setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String tag = (String) v.getTag();
		mListener.onClick(tag);
	}

	public void setPluginOnClickListener(PluginOnClickListener listener) {
		mListener = listener;

	}

	/**
	 * 是否为该View
	 */
	public abstract boolean available(String tag);

	public abstract String getTitle();

	public abstract void setDefaultBg();

	public abstract void setPressedBg();

}
