package com.velrelor.mini.util;

public class Formater {

	/**
	 * Return a representation of the file length in B, KB, MB, GB, TB or PB
	 * units.
	 */
	public static String formatFileSize(long number) {
		return formatFileSize(number, false);
	}

	/**
	 * Return a shorter representation of the file length in B, KB, MB, GB, TB
	 * or PB units.
	 */
	public static String formatShortFileSize(long number) {
		return formatFileSize(number, true);
	}

	/**
	 * A unit step happens once the value exceeds 900, not 1024, so 1000 bytes become 0.98KB rather
	 * than 1000B. PB is the largest unit.
	 */
	private static String formatFileSize(long number, boolean shorter) {
		float result = number;
		String suffix = "B";
		if (result > 900) {
			suffix = "KB";
			result = result / 1024;
		}
		if (result > 900) {
			suffix = "MB";
			result = result / 1024;
		}
		if (result > 900) {
			suffix = "GB";
			result = result / 1024;
		}
		if (result > 900) {
			suffix = "TB";
			result = result / 1024;
		}
		if (result > 900) {
			suffix = "PB";
			result = result / 1024;
		}
		// Below 1 the value keeps two decimals. The shorter form drops decimals as the number
		// grows, so 15.3MB becomes 15MB. String.format uses the default locale, so the decimal
		// separator may be a comma.
		String value;
		if (result < 1) {
			value = String.format("%.2f", result);
		} else if (result < 10) {
			if (shorter)
				value = String.format("%.1f", result);
			else
				value = String.format("%.2f", result);
		} else if (result < 100) {
			if (shorter)
				value = String.format("%.0f", result);
			else
				value = String.format("%.2f", result);
		} else {
			value = String.format("%.0f", result);
		}
		return value + suffix;
	}

}
