package cn.solritix.compat.load;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.base.AppPrefs;
import app.ids.ResourceIds;
import cn.solritix.main.home.HomeActivity;
import testing.AppStart;

/**
 * The program's start as the manifest runs it: SolriTixApplication, then LoadActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static Intent launcher() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(new ComponentName(RuntimeEnvironment.getApplication(), LoadActivity.class));
        return intent;
    }

    private static Fragment content(LoadActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(ResourceIds.content);
    }

    /** The next activity started from {@code from}, launched the way the system would. */
    private static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        return AppStart.launch(next);
    }

    @Before
    public void firstLaunch() {
        // a fresh install: no consent given yet (the key-value store outlives one test's Application)
        AppPrefs.setLoadProtocol(false);
        AppPrefs.setCachedCityCode(null);
    }

    @Test
    public void firstLaunchShowsConsentThenAgreeGoesThroughTheAdToHome() throws Exception {
        AppStart.useStandInServer();
        LoadActivity load = Robolectric.buildActivity(LoadActivity.class, launcher()).setup().get();
        assertTrue("finishing=" + load.isFinishing() + " content=" + content(load), content(load) instanceof PrivacyProtocolFragment);
        assertTrue(AppStart.visibleTexts(load).contains("同意"));

        load.findViewById(ResourceIds.compat_protocol_agree).performClick();
        AppStart.idle();
        assertTrue(AppPrefs.isLoadProtocol());
        assertTrue(content(load) instanceof LoadAdFragment);
        // the ad screen syncs the server time and reports the device, then skips to home after its countdown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        AppStart.idle();
        Activity home = follow(load);
        assertTrue(home instanceof HomeActivity);
        assertNotNull(home.findViewById(app.res.ids.ResourceIds.bc_home_bottom_bar));
    }

    @Test
    public void secondLaunchSkipsTheConsent() {
        AppPrefs.setLoadProtocol(true);
        LoadActivity load = Robolectric.buildActivity(LoadActivity.class, launcher()).setup().get();
        assertTrue(content(load) instanceof LoadAdFragment);
    }
}
