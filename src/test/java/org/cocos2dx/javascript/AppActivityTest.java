/*
 * Starts the real launcher with the config.json from the test assets. It checks that one start
 * initialises MoPub with the primary id, makes a rewarded video ready and plays it through to JS,
 * and that pause and resume reach both SDKs.
 */
package org.cocos2dx.javascript;

import static com.solnevik.ads.TestState.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solnevik.ads.AdManager;
import com.solnevik.ads.TestState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Before
    public void setUp() throws Exception {
        TestState.resetAds();
    }

    @Test
    public void startInitialisesSdksAndLoadsAds() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        // Runs MoPub's posted initialisation and the loads that follow it.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(logs("MoPub").contains("initialised with ad unit \"primary-1\", log level DEBUG"));
        assertTrue(AdManager.isRewardedVideoReady());
        assertTrue(SDKUtils.showRewardAd("cb"));
        // JS gets the completed event and then the closed event, each as a string argument to the
        // callback named in the call.
        assertEquals(List.of("cb(\"onRewardedVideoCompleted\")", "cb(\"onRewardedVideoClosed\")"), logs("JsBridge"));

        controller.pause().resume();
        String activity = controller.get().toString();
        // subList(1, 3) skips the onResume logged when setup first resumed the activity.
        assertEquals(List.of("onPause " + activity, "onResume " + activity), logs("SdkLifecycle").subList(1, 3));
        assertTrue(logs("MoPub").containsAll(List.of("onPause " + activity, "onResume " + activity)));
    }
}
