/*
 * Sends the launcher's install-shortcut broadcast carrying a name, the app icon and a VIEW intent
 * for MOBILE_SITE_URL. The receiving launcher, not this code, decides whether the shortcut is
 * added.
 */
package com.velrelor.mini.mobosite;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.velrelor.mini.util.SettingUtil;
import com.albelio.backgroud.hd.R;

/**
 * Asks the launcher for a home-screen shortcut that opens the mobile site.
 */
public class ShortLaunchHelper {
    public static final String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";

    public static void createShortCut(Context context) {
        Intent shortcut = new Intent(ACTION_INSTALL_SHORTCUT);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.mobile_site_shortcut_name));
        // false asks launchers that honour this extra not to add a copy of an existing shortcut.
        shortcut.putExtra("duplicate", false);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT,
                new Intent(Intent.ACTION_VIEW, Uri.parse(SettingUtil.MOBILE_SITE_URL)));
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(context, R.drawable.icon));
        context.sendBroadcast(shortcut);
    }
}
