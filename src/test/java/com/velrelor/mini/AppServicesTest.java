/*
 * Robolectric tests for two app-wide services. Losing the network must raise a toast and make
 * PlayActivity show its error page and dialog. An uncaught exception must kill the process, open
 * CrashReportActivity, and let Report send an email holding the stack trace.
 */
package com.velrelor.mini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Process;

import com.albelio.backgroud.hd.R;
import com.velrelor.mini.activities.PlayActivity;
import com.velrelor.mini.crashreport.CrashReportActivity;
import com.velrelor.mini.network.NetworkBroadcastReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppServicesTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void losingTheNetworkToastsAndPlayShowsTheErrorPage() {
        // The shadow network starts out connected, so this checks the starting point before it is
        // cut.
        assertTrue(NetworkBroadcastReceiver.isNetworkAvailable());
        for (NetworkInfo info : ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
            // Every NetworkInfo is set to disconnected so no connection is left to find.
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The broadcast's receiver runs only once the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.error_network_close), ShadowToast.getTextOfLatestToast());

        Intent intent = new Intent(app, PlayActivity.class).putExtra("play_url", "http://www.wallpapers.example/wallpaper/1");
        // PlayActivity is started with a wallpaper link while offline; instead of the link it
        // loads the url_error_net page and shows the network-closed message.
        PlayActivity play = Robolectric.buildActivity(PlayActivity.class, intent).setup().get();
        assertEquals(app.getString(R.string.url_error_net),
                shadowOf((android.webkit.WebView) play.findViewById(R.id.my_playphoto_webview)).getLastLoadedUrl());
        assertEquals(app.getString(R.string.error_network_close),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void uncaughtExceptionAsksToEmailTheReport() {
        // Calls the default handler directly, as the runtime would on a crash.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                new IllegalStateException("broken wallpaper"));
        // ShadowProcess records the kill instead of ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        Intent report = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CrashReportActivity.class.getName(), report.getComponent().getClassName());

        CrashReportActivity activity = Robolectric.buildActivity(CrashReportActivity.class, report).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.crash_report_dialog_title), shadowOf(dialog).getTitle().toString());
        assertEquals(app.getString(R.string.crash_report_btn_exit), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
        // The neutral Restart button stays hidden, so the restart text is empty in this app's
        // crash resources.
        assertTrue(dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility() != android.view.View.VISIBLE);

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the click's work finish before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The started activity is the chooser; the email itself sits inside it under EXTRA_INTENT.
        Intent email = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(app.getString(R.string.report_email), email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Backgrounds HD v1.0 crash report", email.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = email.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith(app.getString(R.string.crash_report_email_text)));
        // printStackTrace writes the exception's class and message, so the test's message appears
        // in the body.
        assertTrue(text.contains("IllegalStateException: broken wallpaper"));
        assertTrue(activity.isFinishing());
    }
}
