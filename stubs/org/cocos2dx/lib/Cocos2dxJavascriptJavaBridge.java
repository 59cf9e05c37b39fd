// Stand-in for the Cocos2d-x engine's JS bridge: there is no JS engine here, so each script is
// written to the log under the tag "JsBridge".
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static void evalString(String script) {
        Log.d("JsBridge", script);
    }
}
