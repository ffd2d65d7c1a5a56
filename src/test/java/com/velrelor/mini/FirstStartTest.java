/*
 * Robolectric tests of the first start. LaunchActivity leads to EULATipActivity, where Cancel
 * quits without accepting. Done accepts, optionally adds the mobile-site shortcut, and moves on to
 * WelcomeActivity, which opens MainActivity after its delay. Once the EULA is accepted,
 * LaunchActivity skips straight to the welcome screen.
 */
package com.velrelor.mini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.albelio.backgroud.hd.R;
import com.velrelor.mini.activities.MainActivity;
import com.velrelor.mini.activities.WelcomeActivity;
import com.velrelor.mini.mobosite.ShortLaunchHelper;
import com.velrelor.mini.subscription.EULATipActivity;
import com.velrelor.mini.subscription.LaunchActivity;
import com.velrelor.mini.util.SettingUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FirstStartTest {

    /**
     * Returns the next activity this one started and removes it from the shadow's queue, or null
     * when none was started.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Checks that the intent targets the given type before building that activity through
        // create, start and resume.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void eulaIsAcceptedOnceThenLaunchGoesStraightToWelcome() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        String desc = ((TextView) launch.findViewById(R.id.SubscriptionDescTextView)).getText().toString();
        assertTrue(desc.contains(launch.getString(R.string.app_name)));
        launch.findViewById(R.id.button_next).performClick();
        assertTrue(launch.isFinishing());
        Intent toEula = next(launch);

        // The same toEula intent is reused for both attempts, since a cancelled EULA starts
        // nothing new.
        EULATipActivity cancelled = start(EULATipActivity.class, toEula);
        cancelled.findViewById(R.id.button_cancel).performClick();
        assertTrue(cancelled.isFinishing());
        assertNull(next(cancelled));
        // isFirstTimeRunApp stays false after Cancel, so a fresh LaunchActivity stays open instead
        // of skipping ahead.
        assertFalse(SettingUtil.isFirstTimeRunApp(cancelled));
        assertFalse(Robolectric.buildActivity(LaunchActivity.class).setup().get().isFinishing());

        EULATipActivity eula = start(EULATipActivity.class, toEula);
        // The shortcut box starts checked, so Done both accepts and sends the install-shortcut
        // broadcast, which is the last broadcast sent.
        assertTrue(((CheckBox) eula.findViewById(R.id.checkbox_create_short_cut)).isChecked());
        eula.findViewById(R.id.button_done).performClick();
        assertTrue(eula.isFinishing());
        assertTrue(SettingUtil.isFirstTimeRunApp(eula));
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent shortcut = broadcasts.get(broadcasts.size() - 1);
        assertEquals(ShortLaunchHelper.ACTION_INSTALL_SHORTCUT, shortcut.getAction());
        // The shortcut's inner intent must view MOBILE_SITE_URL.
        assertEquals(SettingUtil.MOBILE_SITE_URL, ((Intent) shortcut
                .getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)).getDataString());

        WelcomeActivity welcome = start(WelcomeActivity.class, next(eula));
        // Three seconds covers WelcomeActivity's two-second delay, so its runnable has already
        // started MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), next(welcome).getComponent().getClassName());

        // After acceptance, LaunchActivity finishes at once and hands over to WelcomeActivity.
        LaunchActivity again = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(WelcomeActivity.class.getName(), next(again).getComponent().getClassName());
    }

    @Test
    public void uncheckedShortcutBoxCreatesNoShortcut() {
        // Each test runs on a fresh application, so the broadcast list below holds only this
        // test's broadcasts.
        EULATipActivity eula = Robolectric.buildActivity(EULATipActivity.class).setup().get();
        ((CheckBox) eula.findViewById(R.id.checkbox_create_short_cut)).setChecked(false);
        eula.findViewById(R.id.button_done).performClick();
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            assertFalse(ShortLaunchHelper.ACTION_INSTALL_SHORTCUT.equals(sent.getAction()));
        }
        // Without the shortcut, Done still moves on to WelcomeActivity.
        assertEquals(WelcomeActivity.class.getName(), next(eula).getComponent().getClassName());
    }
}
