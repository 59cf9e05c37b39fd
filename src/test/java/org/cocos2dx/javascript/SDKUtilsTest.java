/*
 * Starts the real launcher, then checks that SDKUtils' device id, rewarded video, vibration and
 * tracking calls work once it is initialised, and that device id and vibration stay inert before
 * that.
 */
package org.cocos2dx.javascript;

import static com.solnevik.ads.TestState.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.provider.Settings;

import com.solnevik.ads.TestState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SDKUtilsTest {

    @Before
    public void setUp() throws Exception {
        TestState.resetAds();
        // mActivity is static and start sets it, so it is cleared here; otherwise the checks made
        // before init would see an earlier test's activity.
        SDKUtils.mActivity = null;
    }

    private static void start() {
        Robolectric.buildActivity(AppActivity.class).setup();
    }

    @Test
    public void deviceIdIsZerosBeforeInitThenAndroidId() {
        // With no activity, a fixed text is returned in place of the device id.
        assertEquals("000", SDKUtils.getDeviceId());
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        start();
        assertEquals("a1b2c3", SDKUtils.getDeviceId());
    }

    @Test
    public void rewardAdSendsCompletedThenClosedToJs() {
        start();
        assertTrue(SDKUtils.hasRewardAd());
        assertTrue(SDKUtils.showRewardAd("onReward"));
        assertEquals(List.of("onReward(\"onRewardedVideoCompleted\")", "onReward(\"onRewardedVideoClosed\")"), logs("JsBridge"));
    }

    @Test
    public void vibratesOnlyAfterInit() {
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        // Before init, the call does nothing and throws nothing.
        SDKUtils.startVibrator(300);
        assertEquals(0, shadowOf(vibrator).getMilliseconds());
        start();
        SDKUtils.startVibrator(300);
        assertEquals(300, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void trackedEventCarriesTheInitValues() {
        start();
        SDKUtils.trackEvent("levelUp", "{\"level\":3}");
        // The four values come from the test config.json via SDKUtils.init.
        assertTrue(logs("EventTracker").contains(
                "levelUp {\"level\":3} platformId=1 platformName=android version=1.0 product=game"));
    }
}
