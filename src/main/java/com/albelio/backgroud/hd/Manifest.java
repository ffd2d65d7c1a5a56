/*
 * Holds permission name strings as compile-time constants, so other code can refer to each
 * permission without repeating its literal.
 */
package com.albelio.backgroud.hd;

public final class Manifest {

	public static final class permission {
		
		public static final String STANDARD = "com.velrelor.wallpapers.lite.wallpapers.STANDARD";

		/**
		 * The five plug-in permissions share one prefix, which differs from the one STANDARD uses.
		 */
		public static final String PLUG_IN_EXTENSION = "velrelor.plugin.PLUG_IN_EXTENSION";
		public static final String PLUG_IN_LICENSE = "velrelor.plugin.PLUG_IN_LICENSE";
		public static final String PLUG_IN_DATA_SOURCE = "velrelor.plugin.PLUG_IN_DATA_SOURCE";
		public static final String PLUG_IN_WALLPAPER_SET = "velrelor.plugin.PLUG_IN_WALLPAPER_SET";
		public static final String PLUG_IN_APPLICATION = "velrelor.plugin.PLUG_IN_APPLICATION";
	}
}
