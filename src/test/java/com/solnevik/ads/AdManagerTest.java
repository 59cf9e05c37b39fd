/*
 * Tests AdManager's static state by running Robolectric's main looper on request. Each test resets
 * that state, calls init, and then idles the looper or moves its clock forward, so that posted
 * MoPub answers, the remote-config fetch and timed refreshes run in a known order. Results are
 * read back from the debug log: MoPub calls appear under the tag MoPub and AdManager's own lines
 * under DemoAdManager. Remote values come from a temporary properties file; when none is set, the
 * fetch fails.
 */
package com.solnevik.ads;

import static com.solnevik.ads.TestState.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.mopub.mobileads.MoPubRewardedVideos;
import com.solnevik.ads.listener.InterstitialListener;
import com.solnevik.ads.listener.RewardListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** AdManager is instrumented so that its System.currentTimeMillis follows the main looper's clock. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.solnevik.ads.AdManager")
public class AdManagerTest {

    /**
     * Two interstitial units and two rewarded units, so a test can see the turn move from one unit
     * to the next.
     */
    private static final String IDS = "{\"primaryAdUnitIds\":[\"p1\"],\"interstitialAdUnitIds\":[\"i1\",\"i2\"],"
            + "\"rewardedAdUnitIds\":[\"r1\",\"r2\"]}";
    /**
     * The line AdManager logs at each periodic check; counting it measures how many refresh
     * intervals have passed.
     */
    private static final String CHECK = "开始自动检查是否存在已经缓存好的视频广告";

    /** Records every listener call by name. */
    private static class Events implements RewardListener, InterstitialListener {
        /**
         * onFailed and onClicked serve both interfaces, so each test registers an Events for one
         * ad kind only.
         */
        final List<String> calls = new ArrayList<>();

        public void onStarted() { calls.add("started"); }
        public void onFailed(String error) { calls.add("failed " + error); }
        public void onClosed() { calls.add("closed"); }
        public void onCompleted() { calls.add("completed"); }
        public void onLoaded() { calls.add("loaded"); }
        public void onClicked() { calls.add("clicked"); }
        public void onShown() { calls.add("shown"); }
        public void onDismissed() { calls.add("dismissed"); }
    }

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // AdManager keeps its lists, turns, handler and listeners in static fields that outlive a
        // test. Without this reset, an earlier test's schedule and turns would carry over into the
        // next one.
        TestState.resetAds();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void start(String ids) {
        AdManager.init(activity, ids);
        // init only posts work, such as MoPub's initialisation, to the main looper; idling runs
        // it, so the first loads have happened by the time the test checks.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void wait(Duration duration) {
        // Moves the looper clock forward and runs each delayed task as it falls due; AdManager's
        // clock follows the same time.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private static long count(String tag, String message) {
        return logs(tag).stream().filter(message::equals).count();
    }

    private static void remoteConfig(String... lines) throws Exception {
        // The file must be written before start so that the fetch inside init reads it.
        File file = File.createTempFile("remote", ".properties");
        file.deleteOnExit();
        Files.write(file.toPath(), List.of(lines));
        System.setProperty("remoteconfig.file", file.getPath());
    }

    /** Over the first validity window only the two-minute checks run; the check after it reloads r1 and r2. */
    private static void assertAllReloadOnlyAfter(int minutes, int checks) {
        ShadowLog.clear();
        wait(Duration.ofMinutes(minutes));
        // With the default times, 30 minutes at one check every 2 minutes gives 15 checks, and
        // none of them loads an ad.
        assertEquals(checks, count("DemoAdManager", CHECK));
        assertTrue(logs("MoPub").isEmpty());
        // The next check falls past the validity window, so both rewarded units are loaded again,
        // in list order.
        wait(Duration.ofMinutes(2));
        assertEquals(List.of("load rewarded video r1", "load rewarded video r2"), logs("MoPub"));
    }

    @Test
    public void initStartsMoPubWithPrimaryElseInterstitialElseRewardedElseEmpty() throws Exception {
        // Each config lacks the list the previous one used first, which shows the order for
        // MoPub's initialisation id: primary, then interstitial, then rewarded, then an empty id.
        for (String ids : new String[] {IDS, "{\"interstitialAdUnitIds\":[\"i1\"],\"rewardedAdUnitIds\":[\"r1\"]}",
                "{\"rewardedAdUnitIds\":[\"r1\"]}", "{}"}) {
            // The reset leaves ShadowLog alone, so all four initialisation lines remain for the
            // one assertion.
            TestState.resetAds();
            start(ids);
        }
        assertEquals(List.of("p1", "i1", "r1", ""), ShadowLog.getLogsForTag("MoPub").stream()
                .filter(l -> l.msg.startsWith("initialised")).map(l -> l.msg.split("\"")[1]).collect(Collectors.toList()));
    }

    @Test
    public void badJsonAndNullActivityAreLoggedAndRefused() {
        // A null activity stops init at once: nothing else is logged under DemoAdManager.
        AdManager.init(null, IDS);
        assertNull(AdManager.activity);
        assertEquals(List.of("activity 不能为空"), logs("DemoAdManager"));

        start("{not json");
        assertTrue(logs("DemoAdManager").contains("广告ID的json字符串错误"));
        // Unparseable ids still let MoPub initialise, with an empty id.
        assertTrue(logs("MoPub").contains("initialised with ad unit \"\", log level DEBUG"));
    }

    @Test
    public void scheduleLoadsAdsAtOnceThenEveryRefreshTimeAndAllAfterMaxValidateTime() {
        start(IDS);
        assertEquals(1, count("MoPub", "load interstitial i1"));
        assertTrue(MoPubRewardedVideos.hasRewardedVideo("r1") && MoPubRewardedVideos.hasRewardedVideo("r2"));

        assertAllReloadOnlyAfter(30, 15);
    }

    @Test
    public void interstitialUnitsTakenInTurnReportToAnalyticsAndListener() {
        Events events = new Events();
        AdManager.setInterstitialListener(events);
        // A blank unit fails with NETWORK_NO_FILL, so this one list covers both outcomes.
        start("{\"interstitialAdUnitIds\":[\"i1\",\" \"]}");
        AdManager.loadInterstitial();
        idle();
        AdManager.loadInterstitial();
        idle();
        // subList(1, 4) skips the initialisation line. The order i1, blank, i1 shows the turn
        // wraps back to the first unit after the last one.
        assertEquals(List.of("load interstitial i1", "load interstitial  ", "load interstitial i1"),
                logs("MoPub").subList(1, 4));
        assertEquals(List.of("loaded", "failed NETWORK_NO_FILL", "loaded"), events.calls);
        assertEquals(List.of("DemoStudio onInterstitialLoaded ", "DemoStudio onInterstitialFailed NETWORK_NO_FILL",
                "DemoStudio onInterstitialLoaded "), logs("Analytics"));
    }

    @Test
    public void rewardedReadyAsksForOneLoadAtATime() {
        start(IDS);
        assertTrue(AdManager.isRewardedVideoReady());
        AdManager.showRewardedVideo();
        idle();
        AdManager.showRewardedVideo();
        idle();

        ShadowLog.clear();
        // With no video left, the first call starts loading r1; the second finds that load still
        // running and starts nothing.
        assertFalse(AdManager.isRewardedVideoReady());
        assertFalse(AdManager.isRewardedVideoReady());
        assertEquals(List.of("load rewarded video r1"), logs("MoPub"));
        idle();
        // Idling delivers the load, and a video is ready again.
        assertTrue(AdManager.isRewardedVideoReady());
    }

    @Test
    public void showRewardedPlaysReadyUnitsInTurnElseLoadsThemAndReloadsAfterClose() {
        Events events = new Events();
        AdManager.setRewardListener(events);
        start(IDS);
        events.calls.clear();
        ShadowLog.clear();
        AdManager.showRewardedVideo();
        idle();
        AdManager.showRewardedVideo();
        idle();
        assertEquals(List.of("show rewarded video r1", "show rewarded video r2"), logs("MoPub"));
        assertEquals(List.of("started", "completed", "closed", "started", "completed", "closed"), events.calls);

        ShadowLog.clear();
        // Nothing is ready now, so instead of playing, this loads both units.
        AdManager.showRewardedVideo();
        idle();
        assertEquals(List.of("load rewarded video r1", "load rewarded video r2"), logs("MoPub"));
        // Five seconds of clock time bring another load of both units.
        wait(Duration.ofSeconds(5));
        assertEquals(List.of("load rewarded video r1", "load rewarded video r2", "load rewarded video r1",
                "load rewarded video r2"), logs("MoPub"));
    }

    @Test
    public void failedRewardedLoadReachesOnFailed() {
        Events events = new Events();
        AdManager.setRewardListener(events);
        start("{\"rewardedAdUnitIds\":[\" \"]}");
        // The blank unit's load, made during start, fails and reaches the listener.
        assertEquals(List.of("failed NETWORK_NO_FILL"), events.calls);
    }

    @Test
    public void lifecycleReachesMoPubAndVendorOnlyAfterInit() {
        AdManager.onResume();
        AdManager.onPause();
        assertTrue(logs("MoPub").isEmpty() && logs("SdkLifecycle").isEmpty());

        // No idle here: MoPub has not finished initialising, yet the calls below are still
        // forwarded, because forwarding depends only on init having stored the activity.
        AdManager.init(activity, IDS);
        AdManager.onResume();
        AdManager.onPause();
        assertEquals(List.of("onResume " + activity, "onPause " + activity), logs("MoPub"));
        assertEquals(List.of("onResume " + activity, "onPause " + activity), logs("SdkLifecycle"));
    }

    @Test
    public void remoteConfigReplacesIdsAndTimesAndRestartsTheSchedule() throws Exception {
        remoteConfig("mopubIds={\"interstitialAdUnitIds\":[\"i8\",\"i9\"],\"rewardedAdUnitIds\":[\"r8\",\"r9\"]}",
                "refreshTime=60000", "maxValidateTime=600000");
        start(IDS);
        // i9 rather than i8: the turn already moved by the load made with IDS carries over to the
        // new list.
        assertEquals(1, count("MoPub", "load interstitial i9"));
        assertTrue(MoPubRewardedVideos.hasRewardedVideo("r8") && MoPubRewardedVideos.hasRewardedVideo("r9"));

        ShadowLog.clear();
        wait(Duration.ofMinutes(1));
        // The first check comes after one minute, so the remote refresh time is in force.
        assertEquals(List.of(CHECK), logs("DemoAdManager").subList(0, 1));
        wait(Duration.ofMinutes(10));
        // At eleven minutes, past the ten-minute validity time, the remote rewarded units are
        // reloaded.
        assertEquals(List.of("load rewarded video r8", "load rewarded video r9"), logs("MoPub"));
    }

    @Test
    public void remoteConfigFillsListsThatInitLeftOut() throws Exception {
        remoteConfig("mopubIds={\"primaryAdUnitIds\":[\"p8\"],\"interstitialAdUnitIds\":[\"i8\"]}", "refreshTime=60000");
        start("{\"rewardedAdUnitIds\":[\"r1\"]}");
        // Init gave only a rewarded list; the remote value fills in the lists it names, and
        // AdManager logs the refresh time it read.
        assertTrue(logs("DemoAdManager").contains("FireBase返回的参数：60000"));
        assertEquals(1, count("MoPub", "load interstitial i8"));
    }

    @Test
    public void shorterRemoteListsRestartTheRotation() throws Exception {
        start(IDS);
        AdManager.loadInterstitial();
        AdManager.showRewardedVideo();
        idle();
        // Single-unit lists that are shorter than the turns reached, so the next load and show
        // have to start again at the only entry.
        remoteConfig("mopubIds={\"interstitialAdUnitIds\":[\"i8\"],\"rewardedAdUnitIds\":[\"r8\"]}");
        start(IDS);
        AdManager.showRewardedVideo();
        idle();
        assertEquals(1, count("MoPub", "load interstitial i8"));
        assertEquals(1, count("MoPub", "show rewarded video r8"));
    }

    @Test
    public void nonPositiveRemoteTimesFallBackToTwoAndTwentyMinutes() throws Exception {
        // An empty mopubIds object keeps init's ids, while zero and negative times fall back to
        // the defaults.
        remoteConfig("mopubIds={}", "refreshTime=0", "maxValidateTime=-1");
        start(IDS);
        // 20 minutes at one check every 2 minutes gives 10 checks.
        assertAllReloadOnlyAfter(20, 10);
    }

    @Test
    public void failedFetchAndBadRemoteConfigAreLogged() throws Exception {
        start(IDS);
        assertTrue(logs("DemoAdManager").contains("initFireBase onFailure"));

        TestState.resetAds();
        // A JSON array where an ids object is expected; the error is logged and not thrown.
        remoteConfig("mopubIds=[1]");
        start(IDS);
        assertTrue(logs("DemoAdManager").contains("FireBase配置异常,请按照相关规则配置！"));
    }
}
