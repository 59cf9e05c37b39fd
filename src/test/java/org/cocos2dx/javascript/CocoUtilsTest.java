/*
 * Covers CocoUtils' two jobs: parsing a JSON asset and caching it, and turning one value into a
 * call of a JS function. CountingContext counts calls to getAssets, which shows whether a call
 * read the assets or was served from the cache.
 */
package org.cocos2dx.javascript;

import static com.solnevik.ads.TestState.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;

import com.json.util.JsonObject;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CocoUtilsTest {

    /** Counts the reads of the assets. */
    private static class CountingContext extends ContextWrapper {
        int reads;

        CountingContext() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public AssetManager getAssets() {
            // Counts every call, including one made only to look for an asset that turns out to be
            // missing.
            reads++;
            return super.getAssets();
        }
    }

    @Test
    public void jsonAssetIsParsedAndCached() {
        Context context = RuntimeEnvironment.getApplication();
        JsonObject config = CocoUtils.getJson(context, "config.json");
        assertEquals("android", config.get("platformName"));
        // Nested objects stay maps and arrays stay lists after parsing.
        assertEquals(List.of("rewarded-1", "rewarded-2"), ((Map<?, ?>) config.get("ads")).get("rewardedAdUnitIds"));

        CountingContext counting = new CountingContext();
        // Another context gets the same object with no asset read, so the cache depends on the
        // file name and not on the context.
        assertSame(config, CocoUtils.getJson(counting, "config.json"));
        assertEquals(0, counting.reads);
    }

    @Test
    public void missingAssetIsReadAgainOnEachCall() {
        CountingContext counting = new CountingContext();
        // A missing asset gives null, and that null is not cached, so each call reads the assets
        // again.
        assertNull(CocoUtils.getJson(counting, "absent.json"));
        assertNull(CocoUtils.getJson(counting, "absent.json"));
        assertEquals(2, counting.reads);
    }

    @Test
    public void jsCallsQuoteStringsAndSerialiseOtherValues() {
        Cocos2dxActivity activity = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();
        // Quotes, backslashes, newlines and carriage returns are escaped inside the double-quoted
        // argument: the input say "hi"\ followed by a line break becomes say \"hi\"\\\n.
        CocoUtils.invokeJsMethod(activity, "fn", "say \"hi\"\\\nnext\r");
        CocoUtils.invokeJsMethod(activity, "fn", 1.5);
        // Numbers, booleans and maps are written as JSON: 7L becomes 7, and the map becomes
        // {"k":"v"}.
        CocoUtils.invokeJsMethod(activity, "fn", 7L);
        CocoUtils.invokeJsMethod(activity, "fn", true);
        CocoUtils.invokeJsMethod(activity, "fn", Map.of("k", "v"));
        assertEquals(List.of("fn(\"say \\\"hi\\\"\\\\\\nnext\\r\")", "fn(1.5)", "fn(7)", "fn(true)", "fn({\"k\":\"v\"})"),
                logs("JsBridge"));
    }

    @Test
    public void jsCallNeedsAnEngineActivityAndAFunctionName() {
        // An application context, which is not an engine activity, and an empty function name both
        // result in no JS call.
        CocoUtils.invokeJsMethod(RuntimeEnvironment.getApplication(), "fn", "x");
        CocoUtils.invokeJsMethod(Robolectric.buildActivity(Cocos2dxActivity.class).setup().get(), "", "x");
        assertTrue(logs("JsBridge").isEmpty());
    }
}
