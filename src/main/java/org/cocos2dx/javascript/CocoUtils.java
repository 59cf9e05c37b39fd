/*
 * Loads JSON files from the app assets with a per-name cache, and calls functions in the Cocos2d-x
 * JavaScript layer by building a call script and evaluating it on the GL thread. getJson reads an
 * asset line by line, parses it and stores the result under the file name. invokeJsMethod turns
 * one Java argument into a JS literal. The cache map is static, so every caller shares the same
 * entries.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import com.json.util.JsonUtils;
import com.json.util.JsonObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class CocoUtils {

    public static boolean DEBUG;

    /**
     * Keyed by asset file name. A null or empty entry is read again on the next call.
     */
    private static HashMap<String,JsonObject> sInternalMap = new HashMap<>();

    /**
     * Reads a JSON file from the assets and caches the parsed result.
     */
    public static JsonObject getJson(Context context,String fileName){
        JsonObject jsonObject = sInternalMap.get(fileName);
        // An empty cached object counts as a miss, so that asset is reread and reparsed each time
        // it is requested.
        if (jsonObject == null || jsonObject.isEmpty()){
            StringBuilder sb = new StringBuilder();
            AssetManager assetManager = context.getAssets();
            BufferedReader bf = null;
            try {
                bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)));
                String line = null;
                // readLine drops line terminators, so the lines are joined with nothing between
                // them.
                while ((line = bf.readLine()) != null){
                    sb.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // On a read error, any partial text is discarded so that parse gets an empty
                // string instead of truncated JSON.
                sb.delete(0,sb.length());
            } finally {
                if (bf != null) {
                    try {
                        bf.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            String json = sb.toString().trim();
            jsonObject = JsonUtils.parse(json);
            // Whatever parse returns is cached, even an empty result, which the check above then
            // retries.
            sInternalMap.put(fileName,jsonObject);
        }
        return sInternalMap.get(fileName);
    }


    /**
     * Does nothing unless the context is a Cocos2dxActivity and the name is non-empty. The script
     * is built and evaluated later on the GL thread, so this returns before the JS runs. For
     * example, name "cb" and arg a"b produce cb("a\"b").
     */
    public static void invokeJsMethod(Context context, String functionName, Object arg) {
        if (context instanceof Cocos2dxActivity){
            if (TextUtils.isEmpty(functionName)){
                return;
            }

            ((Cocos2dxActivity)context).runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    StringBuilder script = new StringBuilder(functionName);
                    script.append("(");
                    if (arg instanceof String){
                        // escape so the string stays a single JS string literal
                        String escaped = arg.toString()
                                .replace("\\", "\\\\")
                                .replace("\"", "\\\"")
                                .replace("\n", "\\n")
                                .replace("\r", "\\r");
                        script.append("\"").append(escaped).append("\"");
                    }else if (arg instanceof Float
                            ||arg instanceof Integer
                            ||arg instanceof Long
                            ||arg instanceof Double){
                        script.append(arg);
                    }else{
                        // Every other type, including Boolean and null, is passed through
                        // JsonUtils.toJson and its output is inserted as it is.
                        script.append(JsonUtils.toJson(arg));
                    }
                    script.append(")");
                    log("invoke script:%s", script);
                    Cocos2dxJavascriptJavaBridge.evalString(script.toString());
                }
            });
        }
    }

    /**
     * Logs under the tag CocoUtils. A format with more specifiers than arguments makes
     * String.format throw.
     */
    public static void log(String format, Object...args){
        Log.d("CocoUtils",String.format(format,args));
    }

}
