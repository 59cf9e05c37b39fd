/*
 * After the engine's own onCreate, reads the config asset and passes its four platform strings to
 * SDKUtils.init. It then turns the "ads" value back into JSON text and passes it to
 * AdManager.init. onResume and onPause are forwarded to AdManager after the engine has handled
 * them.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import com.json.util.JsonObject;
import com.json.util.JsonUtils;
import com.solnevik.ads.AdManager;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The launcher: reads assets/config.json and starts the SDKs and the ads with its values.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // config.json must be present among the assets, because getJson returns null for a missing
        // asset. The parsed result is cached after the first read.
        JsonObject config = CocoUtils.getJson(this, "config.json");
        SDKUtils.init(this, (String) config.get("platformId"), (String) config.get("platformName"),
                (String) config.get("version"), (String) config.get("product"));
        // Parsing turns "ads" into a map, so it is serialised again here, because AdManager.init
        // takes the ids as JSON text.
        AdManager.init(this, JsonUtils.toJson(config.get("ads")));
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdManager.onPause();
    }
}
