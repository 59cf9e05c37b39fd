/*
 * Wraps the MoPub ad SDK behind static methods for one stored Activity. init parses a JSON string
 * of ad unit IDs into three lists and picks one ID to initialize MoPub. Once MoPub reports ready,
 * it installs one shared rewarded-video listener, starts the auto-load schedule, and then fetches
 * remote config, which may replace the ID lists and timing values and restart that schedule.
 * Interstitials load one at a time, rotating through their list and reloading after each
 * dismissal; rewarded videos are preloaded on a repeating Handler timer and shown by rotating
 * through their list. All state lives in static fields shared by these paths, and loadInterstitial
 * and showRewardedVideo return early until init has stored the Activity and MoPub reports
 * initialized.
 */
package com.solnevik.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.b_2;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.vendor.sdk.SdkLifecycle;
import com.solnevik.ads.listener.InterstitialListener;
import com.solnevik.ads.listener.RewardListener;
import com.solnevik.ads.model.AdConfig;
import com.solnevik.base.EventTracker;
import com.solnevik.base.R;
import com.solnevik.core.Analytics;
import com.solnevik.core.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 统一广告管理类
 * 目前仅包含MoPub SDK
 */
public class AdManager {

    /**
     * Set by init and used by every SDK call; while it is null, the load, show and lifecycle
     * methods return at once.
     */
    public static Activity activity;
    /**
     * Stays null when neither the init JSON nor remote config supplies a non-empty list; only
     * index 0 is ever read from it.
     */
    private static List<String> primaryAdUnitIds; // 主广告ID（优先用于SDK初始化）
    /**
     * Null until a non-empty list arrives; read through interstitialIndex by loadInterstitial.
     */
    private static List<String> interstitialAdUnitIds; // 全屏广告ID
    /**
     * Null until a non-empty list arrives; scanned by isRewardedVideoReady, showRewardedVideo and
     * autoLoadRewardedVideos.
     */
    private static List<String> rewardedAdUnitIds; // 激励视频ID
    /**
     * Each loadInterstitial run replaces it with a fresh instance for the next ID in rotation.
     */
    private static MoPubInterstitial interstitialAd; // 全屏广告
    /**
     * One timestamp for all rewarded units, moved forward whenever autoLoadRewardedVideos requests
     * a load; its age decides a forced reload of every unit.
     */
    private static long lastCacheTime = System.currentTimeMillis(); // 上次缓存时间,默认为程序启动时间
    /**
     * 1000 * 60 * 30 = 1,800,000 ms; remote config falls back to 20 minutes, not this value, when
     * its number is not positive.
     */
    private static long maxValidateTime = 1000 * 60 * 30; // 视频有效期，默认1000*60*30ms
    private static long startDelay = 30 * 1000;
    /**
     * 1000 * 60 * 2 = 120,000 ms between runs of autoLoadRewardedVideos; the timer rereads it on
     * every repost.
     */
    private static long refreshTime = 1000 * 60 * 2; // 刷新时间,2分钟（没有从FireBase获取到，就读取默认配置）
    /**
     * Created only by startAdSchedule and only when rewarded IDs exist; remote config treats a
     * non-null pair of these two fields as a running timer to restart.
     */
    private static Handler refreshHandler;
    private static Runnable refreshRunnable;
    private static InterstitialListener interstitialListener; // 全屏广告监听器
    private static RewardListener rewardListener; // 激励视频监听器
    /**
     * Set only by isRewardedVideoReady before its one load request, and cleared by any rewarded
     * load success or failure, whichever unit it is for.
     */
    private static boolean rewardedLoading = false; // 激励视频是否正在加载
    /**
     * All state is static; the instance exists only to call startAdSchedule and fetchRemoteConfig.
     */
    private static AdManager instance = null;

    private static int primaryIndex = 0; // 主广告位索引

    /**
     * Next position in interstitialAdUnitIds; advanced after each load and wrapped to 0 when it
     * reaches the size.
     */
    private static int interstitialIndex = 0; // 全屏广告位轮换索引
    /**
     * Next position showRewardedVideo tries first; it advances past every unit tried, whether
     * shown or only requested.
     */
    private static int rewardedIndex = 0;  // 激励视频位轮换索引


    /**
     * Creates the object under the class lock on the first call; later calls return the same one.
     */
    public static AdManager getInstance() {
        synchronized (AdManager.class) {
            if (instance == null) {
                instance = new AdManager();
            }
        }
        return instance;
    }


    // =============================媒体SDK相关接口封装=================================
    private void fetchRemoteConfig(final Activity activity) {

        // Runs asynchronously, so everything below happens in the completion callback, after the
        // first schedule has already started with the IDs from init.
        FirebaseRemoteConfig.getInstance().b().addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                if (task.b()) {
                    // Parsed into the same AdConfig shape as the init JSON; any exception in this
                    // block is caught below, and values applied before the throw stay in place.
                    String adsJson = FirebaseRemoteConfig.getInstance().getString("mopubIds");
                    try {
                        Gson gson = new Gson();
                        AdConfig config = gson.fromJson(adsJson, AdConfig.class);
                        // Each list is replaced only when the remote config supplies a non-empty
                        // list. Otherwise the IDs from init stay. clear plus addAll keeps the same
                        // list object; a list that init left null is created here. A rotation
                        // index past the end of a shorter list starts again at 0.
                        if (config.getPrimaryAdUnitIds() != null && !config.getPrimaryAdUnitIds().isEmpty()) {
                            if (primaryAdUnitIds == null) {
                                primaryAdUnitIds = new ArrayList<>();
                            }
                            primaryAdUnitIds.clear();
                            primaryAdUnitIds.addAll(config.getPrimaryAdUnitIds());
                        }

                        if (config.getInterstitialAdUnitIds() != null && !config.getInterstitialAdUnitIds().isEmpty()) {
                            if (interstitialAdUnitIds == null) {
                                interstitialAdUnitIds = new ArrayList<>();
                            }
                            interstitialAdUnitIds.clear();
                            interstitialAdUnitIds.addAll(config.getInterstitialAdUnitIds());
                            if (interstitialIndex >= interstitialAdUnitIds.size()) {
                                interstitialIndex = 0;
                            }
                        }

                        if (config.getRewardedAdUnitIds() != null && !config.getRewardedAdUnitIds().isEmpty()) {
                            if (rewardedAdUnitIds == null) {
                                rewardedAdUnitIds = new ArrayList<>();
                            }
                            rewardedAdUnitIds.clear();
                            rewardedAdUnitIds.addAll(config.getRewardedAdUnitIds());
                            if (rewardedIndex >= rewardedAdUnitIds.size()) {
                                rewardedIndex = 0;
                            }
                        }

                        // A value of zero or below falls back to 120,000 ms (2 minutes).
                        refreshTime = FirebaseRemoteConfig.getInstance().getLong("refreshTime");
                        if (refreshTime <= 0) {
                            refreshTime = 1000 * 60 * 2;
                        }

                        // The fallback here is 1,200,000 ms (20 minutes), so a non-positive remote
                        // value also shortens the window from the 30-minute default.
                        maxValidateTime = FirebaseRemoteConfig.getInstance().getLong("maxValidateTime");
                        if (maxValidateTime <= 0) {
                            maxValidateTime = 1000 * 60 * 20;
                        }
                        LogUtil.logWithTag("DemoAdManager", "FireBase返回的参数：" + refreshTime);

                        // The pending run is cancelled and both fields cleared before
                        // startAdSchedule builds a new timer; that timer posts with delay 0, so
                        // rewarded loads restart at once with the new refreshTime, and another
                        // interstitial load is requested. When startAdSchedule made no timer, this
                        // block is skipped.
                        if (refreshHandler != null && refreshRunnable != null) {
                            refreshHandler.removeCallbacks(refreshRunnable);
                            refreshHandler = null;
                            refreshRunnable = null;
                            startAdSchedule();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.logWithTag("DemoAdManager", "FireBase配置异常,请按照相关规则配置！");
                        return;
                    }
                } else {
                    // On failure only a log is written; IDs and timings keep their current values.
                    LogUtil.logWithTag("DemoAdManager", "initFireBase onFailure");
                    return;
                }
            }
        });
    }




    /**
     * 初始化广告依赖的SDk 比如Mopub SDK
     * 目前接入了MoPub SDK,ID配置为JSON字符串
     */
    public static void init(final Activity activity, final String adsIds) {
        // With a null activity, nothing is stored and no SDK setup is posted.
        if (activity == null) {
            LogUtil.logWithTag("DemoAdManager", "activity 不能为空");
            return;
        }
        // The Activity is stored at once, but parsing and SDK setup are posted to its main looper,
        // so they run after this method returns.
        AdManager.activity = activity;
        new Handler(activity.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                b_2.a(activity);
                try {
                    Gson gson = new Gson();
                    // A list is kept only when present and non-empty, so a missing list leaves the
                    // field as it was. A malformed string is caught and logged, and the ID choice
                    // below still runs on whatever lists exist.
                    AdConfig config = gson.fromJson(adsIds, AdConfig.class);
                    if (config.getPrimaryAdUnitIds() != null && !config.getPrimaryAdUnitIds().isEmpty()) {
                        primaryAdUnitIds = new ArrayList<>();
                        primaryAdUnitIds.addAll(config.getPrimaryAdUnitIds());
                    }

                    if (config.getInterstitialAdUnitIds() != null && !config.getInterstitialAdUnitIds().isEmpty()) {
                        interstitialAdUnitIds = new ArrayList<>();
                        interstitialAdUnitIds.addAll(config.getInterstitialAdUnitIds());
                    }

                    if (config.getRewardedAdUnitIds() != null && !config.getRewardedAdUnitIds().isEmpty()) {
                        rewardedAdUnitIds = new ArrayList<>();
                        rewardedAdUnitIds.addAll(config.getRewardedAdUnitIds());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.logWithTag("DemoAdManager", "广告ID的json字符串错误");
                }

                final String mopubId;
                // 如果主Id存在则优先使用，默认使用第一个ID进行初始化
                if (!(primaryAdUnitIds != null && !primaryAdUnitIds.isEmpty())) {
                    if (!(interstitialAdUnitIds != null && !interstitialAdUnitIds.isEmpty())) {
                        if (rewardedAdUnitIds != null && !rewardedAdUnitIds.isEmpty()) {
                            mopubId = rewardedAdUnitIds.get(0);
                        } else {
                            mopubId = "";
                        }
                    } else {
                        mopubId = interstitialAdUnitIds.get(0);
                    }
                } else {
                    mopubId = primaryAdUnitIds.get(0);

                }

                initMoPubSdk(activity, mopubId);


            }
        });
    }


    /**
     * 设置激励视频监听器
     *
     * @param listener 监听者
     */
    public static void setRewardListener(RewardListener listener) {
        // Replaces any earlier listener, so only one receives events; null is allowed, because
        // every callback checks before forwarding.
        rewardListener = listener;
    }

    /**
     * 设置全屏广告监听器
     *
     * @param listener 监听者
     */
    public static void setInterstitialListener(InterstitialListener listener) {
        // Replaces any earlier listener; each interstitial callback checks it for null before
        // forwarding.
        interstitialListener = listener;
    }

    /**
     * MoPub SDK初始化并且初始化配置
     *
     * @param activity              活动
     * @param initAdUnitId 用于初始化的广告位ID
     */
    private static void initMoPubSdk(final Activity activity, final String initAdUnitId) {
        if (activity == null) {
            LogUtil.logWithTag("DemoAdManager", "activity 不能为空");
            return;
        }
        // The chosen ID seeds SdkConfiguration, and the log level is fixed to DEBUG here.
        SdkConfiguration.Builder configBuilder = new SdkConfiguration.Builder(initAdUnitId);
        configBuilder.withLogLevel(MoPubLog.LogLevel.DEBUG);

        // The rest of setup waits for onInitializationFinished: the rewarded listener is
        // installed, then the schedule starts, then remote config is fetched.
        MoPub.initializeSdk(activity, configBuilder.build(), new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
                LogUtil.logWithTag("DemoAdManager", "SDK initialized");
                // This check only logs; nothing depends on its result.
                if (AudienceNetworkAds.isInitialized(activity)) {
                    LogUtil.logWithTag("DemoAdManager", "FaceBook Ad SDK initialized");
                }
                // One global listener serves every rewarded unit; each event goes to Analytics and
                // EventTracker with the unit ID in a small JSON string, then to rewardListener if
                // one is set.
                MoPubRewardedVideos.setRewardedVideoListener(new MoPubRewardedVideoListener() {
                    @Override
                    public void onRewardedVideoStarted(String adUnitId) {
                        LogUtil.log("开始播放视频广告");
                        Analytics.onEvent("DemoStudio", "onRewardedVideoStarted", "");
                        EventTracker.trackAdEvent("onRewardedVideoStarted", "{\"adUnitId\":\"" + adUnitId + "\"}");
                        if (rewardListener != null) {
                            rewardListener.onStarted();
                        }
                    }

                    @Override
                    public void onRewardedVideoPlaybackError(String adUnitId, MoPubErrorCode errorCode) {
                        // Playback errors reach the same onFailed as load failures but leave
                        // rewardedLoading unchanged.
                        Analytics.onEvent("DemoStudio", "onRewardedVideoPlaybackError", errorCode.toString());
                        EventTracker.trackAdEvent("onRewardedVideoPlaybackError", "{\"adUnitId\":\"" + adUnitId + "\"}" );
                        if (rewardListener != null) {
                            rewardListener.onFailed(errorCode.toString());
                        }
                    }

                    @Override
                    public void onRewardedVideoClosed(String adUnitId) {
                        LogUtil.log("关闭视频广告" + adUnitId);
                        Analytics.onEvent("DemoStudio", "onRewardedVideoClosed", "");
                        EventTracker.trackAdEvent("onRewardedVideoClosed", "{\"adUnitId\":\"" + adUnitId + "\"}");
                        if (rewardListener != null) {
                            rewardListener.onClosed();
                        }
                        // The closed unit is reloaded 5,000 ms later so it is ready for the next
                        // show; new Handler() binds to the looper of the thread running this
                        // callback.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                MoPubRewardedVideos.loadRewardedVideo(adUnitId);
                            }
                        }, 5 * 1000);


                    }

                    @Override
                    public void onRewardedVideoCompleted(Set<String> adUnitIds, MoPubReward reward) {

                        LogUtil.log("播放完成发放视频奖励");
                        Analytics.onEvent("DemoStudio", "onRewardedVideoCompleted", "");
                        // adUnitIds is a Set, so its toString form, not a single ID, is placed in
                        // the JSON value.
                        EventTracker.trackAdEvent("onRewardedVideoCompleted", "{\"adUnitId\":\"" + adUnitIds + "\"}");
                        if (rewardListener != null) {
                            rewardListener.onCompleted();
                        }
                    }
                    // 视频广告加载失败
                    @Override
                    public void onRewardedVideoLoadFailure(String adUnitId, MoPubErrorCode errorCode) {
                        LogUtil.log(errorCode.toString());
                        Analytics.onEvent("DemoStudio", "onRewardedVideoLoadFailure", errorCode.name());
                        EventTracker.trackAdEvent("onRewardedVideoLoadFailure", "{\"adUnitId\":\"" + adUnitId + "\"}");
                        if (rewardListener != null) {
                            rewardListener.onFailed(errorCode.toString());
                        }
                        // Clearing the flag lets the next isRewardedVideoReady call issue a new
                        // load request.
                        rewardedLoading = false;

                    }
                    // 视频广告加载成功
                    @Override
                    public void onRewardedVideoLoadSuccess(String adUnitId) {
                        Analytics.onEvent("DemoStudio", "onRewardedVideoLoadSuccess", "");
                        EventTracker.trackAdEvent("onRewardedVideoLoadSuccess", "{\"adUnitId\":\"" + adUnitId + "\"}");
                        if (rewardListener != null) {
                            rewardListener.onLoaded();
                        }
                        // The flag clears on a success for any unit, including loads started by
                        // the timer or after a close.
                        rewardedLoading = false;
                    }

                    @Override
                    public void onRewardedVideoClicked(String adUnitId) {
                        Analytics.onEvent("DemoStudio", "onRewardedVideoClicked", "");
                        EventTracker.trackAdEvent("onRewardedVideoClicked", "{\"adUnitId\":\"" + adUnitId + "\"}");
                        if (rewardListener != null) {
                            rewardListener.onClicked();
                        }
                    }
                });
                // 自动加载广告
                getInstance().startAdSchedule();
                // 从FireBase获取最新配置
                getInstance().fetchRemoteConfig(activity);
            }
        });

    }




    /**
     * 加载全屏广告
     */
    public static void loadInterstitial() {
        // All three checks return silently except the null-activity case; an empty ID list does
        // nothing.
        if (activity == null) {
            LogUtil.logWithTag("DemoAdManager", "activity 不能为空");
            return;
        }
        if (!MoPub.isSdkInitialized()) {
            return;
        }
        if (interstitialAdUnitIds != null && !interstitialAdUnitIds.isEmpty()) {
            // Posting means the index and list are read later on the UI thread, not at call time.
            mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // With ["A","B","C"] and index 2, C is loaded, the index becomes 3, equals
                        // the size and wraps to 0.
                        interstitialAd = new MoPubInterstitial(activity, interstitialAdUnitIds.get(interstitialIndex));
                        // The unit ID is stored as the ad's keywords so the callbacks below can
                        // report which unit fired through getKeywords().
                        interstitialAd.setKeywords(interstitialAdUnitIds.get(interstitialIndex));
                        interstitialAd.load();
                        interstitialIndex++;
                        if (interstitialIndex == interstitialAdUnitIds.size()) {
                            interstitialIndex = 0;
                        }
                        interstitialAd.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
                            @Override
                            public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                                Analytics.onEvent("DemoStudio", "onInterstitialLoaded", "");
                                EventTracker.trackAdEvent("onInterstitialLoaded", "{\"adUnitId\":\"" + interstitial.getKeywords() + "\"}");
                                if (interstitialListener != null) {
                                    interstitialListener.onLoaded();
                                }

                            }

                            @Override
                            public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                                Analytics.onEvent("DemoStudio", "onInterstitialFailed", errorCode.toString());
                                EventTracker.trackAdEvent("onInterstitialFailed", "{\"adUnitId\":\"" + interstitial.getKeywords() + "\"}");

                                if (interstitialListener != null) {
                                    interstitialListener.onFailed(errorCode.toString());
                                }
                            }

                            @Override
                            public void onInterstitialShown(MoPubInterstitial interstitial) {
                                Analytics.onEvent("DemoStudio", "onInterstitialShown", "");
                                EventTracker.trackAdEvent("onInterstitialShown", "{\"adUnitId\":\"" + interstitial.getKeywords() + "\"}");

                                if (interstitialListener != null) {
                                    interstitialListener.onShown();
                                }
                            }

                            @Override
                            public void onInterstitialClicked(MoPubInterstitial interstitial) {
                                Analytics.onEvent("DemoStudio", "onInterstitialClicked", "");
                                EventTracker.trackAdEvent("onInterstitialClicked", "{\"adUnitId\":\"" + interstitial.getKeywords() + "\"}");
                                if (interstitialListener != null) {
                                    interstitialListener.onClicked();
                                }

                            }

                            @Override
                            public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                                Analytics.onEvent("DemoStudio", "onInterstitialDismissed", "");
                                EventTracker.trackAdEvent("onInterstitialDismissed", "{\"adUnitId\":\"" + interstitial.getKeywords() + "\"}");
                                if (interstitialListener != null) {
                                    interstitialListener.onDismissed();
                                }
                                // After a dismissal, the next ID in rotation loads at once; a load
                                // failure does not trigger a reload.
                                loadInterstitial();
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                        Analytics.onEvent("DemoStudio", "onInterstitialFailed", e.getMessage());
                        // This reports the ID at the current index, which has already moved on if
                        // the exception came after the increment.
                        EventTracker.trackAdEvent("onInterstitialFailed", "{\"adUnitId\":\"" + interstitialAdUnitIds.get(interstitialIndex) + "\"}");

                    }
                }
            });
        }

    }

    /**
     * 激励视频是否准备好可以用来播放
     */
    public static boolean isRewardedVideoReady() {
        // Every call is tracked, then units are scanned in list order and true returns at the
        // first cached video. A unit without a video starts a load only while no load from here is
        // pending, so one call requests at most one load. For example, with [A,B], A empty, B
        // ready and the flag clear, A is loaded and true returns for B. Unlike the show method, it
        // runs on the caller's thread without the activity or SDK checks.
        EventTracker.trackEvent("IsVideoReadyInvoke", "{\"AdType\":\"MoPub\"}");
        if (rewardedAdUnitIds != null && !rewardedAdUnitIds.isEmpty()) {
            for (int i = 0; i < rewardedAdUnitIds.size(); i++) {
                if (MoPubRewardedVideos.hasRewardedVideo(rewardedAdUnitIds.get(i))) {
                    EventTracker.trackEvent("IsVideoReady", "{\"AdType\":\"MoPub\"}");
                    return true;
                } else if (!rewardedLoading) {
                    // 同一时间只发起一次加载请求
                    rewardedLoading = true;
                    MoPubRewardedVideos.loadRewardedVideo(rewardedAdUnitIds.get(i));
                }
            }
        }
        EventTracker.trackEvent("NotVideoReady", "{\"AdType\":\"MoPub\"}");
        return false;
    }


    /**
     * 播放激励视频
     */
    public static void showRewardedVideo() {

        LogUtil.log("播放视频---------------");
        if (activity == null) {
            LogUtil.logWithTag("DemoAdManager", "activity 不能为空");
            return;
        }
        if (!MoPub.isSdkInitialized()) {
            LogUtil.logWithTag("DemoAdManager", activity.getString(R.string.mopub_sdk_not_init));
            return;
        }
        // A null or empty list only logs the no_rewarded_video string.
        if (rewardedAdUnitIds != null && !rewardedAdUnitIds.isEmpty()) {
            mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    // The loop runs at most size times, using rewardedIndex rather than i. Each
                    // empty unit gets a load request and the index moves on; the first ready unit
                    // is shown. With [A,B,C], index 1, B empty and C ready: B is loaded, C shown,
                    // and the index wraps to 0. When none are ready, every unit is requested and
                    // the index ends where it began.
                    for (int i = 0; i < rewardedAdUnitIds.size(); i++) {
                        if (MoPubRewardedVideos.hasRewardedVideo(rewardedAdUnitIds.get(rewardedIndex))) {
                            LogUtil.log("有视频--------------");
                            MoPubRewardedVideos.showRewardedVideo(rewardedAdUnitIds.get(rewardedIndex));
                            LogUtil.log("有视频的时候正常播放---------------");
                            rewardedIndex++;
                            if (rewardedIndex == rewardedAdUnitIds.size()) {
                                rewardedIndex = 0;
                            }
                            break;

                        } else {
                            // 当前广告位无视频时请求加载，并切换到下一个广告位
                            LogUtil.log("无视频+++++++++++++++");
                            MoPubRewardedVideos.loadRewardedVideo(rewardedAdUnitIds.get(rewardedIndex));
                            rewardedIndex++;
                            if (rewardedIndex == rewardedAdUnitIds.size()) {
                                rewardedIndex = 0;
                            }
                        }

                    }

                }
            });
        } else {
            LogUtil.logWithTag("DemoAdManager", activity.getString(R.string.no_rewarded_video));
        }


    }

    /**
     * Forwards resume to MoPub and SdkLifecycle using the stored Activity, not the caller's; it
     * does nothing before init.
     */
    public static void onResume() {
        if (activity == null) {
            return;
        }
        MoPub.onResume(activity);
        SdkLifecycle.onResume(activity);
    }

    /**
     * Same pattern as onResume, for pause.
     */
    public static void onPause() {
        if (activity == null) {
            return;
        }
        MoPub.onPause(activity);
        SdkLifecycle.onPause(activity);
    }



    /**
     * Each call builds a new Handler on the main looper, so work posted through it runs on the UI
     * thread whatever thread calls.
     */
    private static Handler mainHandler() {
        return new Handler(Looper.getMainLooper());
    }
    // =============================媒体SDK相关接口封装=================================


    // ===================================内部使用接口===============================

    /**
     * 开启自动加载广告功能
     */
    private void startAdSchedule() {

        if (activity == null) {
            LogUtil.logWithTag("DemoAdManager", "activity 不能为空");
            return;
        }

        if (!MoPub.isSdkInitialized()) {

            return;
        }

        // loadInterstitial checks the list again itself, so this check only picks which message to
        // log.
        if (interstitialAdUnitIds != null && !interstitialAdUnitIds.isEmpty()) {
            loadInterstitial();
        } else {
            LogUtil.logWithTag("DemoAdManager", activity.getString(R.string.no_interstitial));
        }


        if (rewardedAdUnitIds != null && !rewardedAdUnitIds.isEmpty()) {

            // new Handler() binds to the current thread's looper; both callers run inside SDK or
            // remote-config callbacks.
            refreshHandler = new Handler();
            // The runnable reposts itself through the static fields, so autoLoadRewardedVideos
            // runs immediately and then every refreshTime ms until remote config removes it.
            refreshRunnable = new Runnable() {
                public void run() {
                    autoLoadRewardedVideos();
                    refreshHandler.postDelayed(refreshRunnable, refreshTime);
                }
            };
            refreshHandler.postDelayed(refreshRunnable, 0);

        } else {
            LogUtil.logWithTag("DemoAdManager", activity.getString(R.string.no_rewarded_video));
        }
    }
    /**
     * 程序启动后自动进行广告请求，保证广告持续性
     */
    private void autoLoadRewardedVideos() {
        if (activity == null) {
            LogUtil.logWithTag("DemoAdManager", "activity 不能为空");
            return;
        }
        if (!MoPub.isSdkInitialized()) {
            LogUtil.logWithTag("DemoAdManager", activity.getString(R.string.mopub_sdk_not_init));
            return;
        }
        if (rewardedAdUnitIds != null && !rewardedAdUnitIds.isEmpty()) {
            LogUtil.logWithTag("DemoAdManager", "开始自动检查是否存在已经缓存好的视频广告");
            // 校验时间是否有效
            boolean checkTime = false;
            // With the 30-minute default, a last request 31 minutes ago (1,860,000 > 1,800,000 ms)
            // forces a reload of every unit, even those holding a video; otherwise only empty
            // units are requested. lastCacheTime starts at class load, so the first forced pass
            // needs more than one window of uptime.
            if (System.currentTimeMillis() - lastCacheTime > maxValidateTime) {
                checkTime = true;
            }

            LogUtil.logWithTag("DemoAdManager", "开始自动缓存视频广告");
            for (int i = 0; i < rewardedAdUnitIds.size(); i++) {
                if (!MoPubRewardedVideos.hasRewardedVideo(rewardedAdUnitIds.get(i)) || checkTime) {
                    // Any request, forced or not, restarts the validity window for all units,
                    // because they share one timestamp.
                    lastCacheTime = System.currentTimeMillis();
                    MoPubRewardedVideos.loadRewardedVideo(rewardedAdUnitIds.get(i));
                }

            }
        } else {
            LogUtil.logWithTag("DemoAdManager", activity.getString(R.string.no_rewarded_video));
        }

    }

    // ===================================内部使用接口===============================
}
