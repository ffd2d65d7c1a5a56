/*
 * Callback that receives the title tag of the plugin view that was clicked.
 */
package com.velrelor.mini.plugin;

public interface PluginOnClickListener {
	public void onClick(String title);
}
