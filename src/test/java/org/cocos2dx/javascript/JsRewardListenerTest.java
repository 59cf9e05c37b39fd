/*
 * Each callback becomes a call to the JS function named when the listener was built, with the
 * event name as its only string argument; the failure's text is dropped.
 */
package org.cocos2dx.javascript;

import static com.solnevik.ads.TestState.logs;
import static org.junit.Assert.assertEquals;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JsRewardListenerTest {

    @Test
    public void eachEventReachesJsUnderItsName() {
        // init comes first so that an engine activity is in place, because the JS calls need one.
        SDKUtils.init(Robolectric.buildActivity(Cocos2dxActivity.class).setup().get(), "1", "android", "1.0", "game");
        JsRewardListener listener = new JsRewardListener("cb");
        listener.onLoadSuccess();
        listener.onLoadFailure("no fill");
        listener.onStarted();
        listener.onClicked();
        listener.onCompleted();
        listener.onClosed();
        assertEquals(List.of("cb(\"onRewardedVideoLoadSuccess\")", "cb(\"onRewardedVideoLoadFailure\")",
                "cb(\"onRewardedVideoStarted\")", "cb(\"onRewardedVideoClicked\")",
                "cb(\"onRewardedVideoCompleted\")", "cb(\"onRewardedVideoClosed\")"), logs("JsBridge"));
    }
}
