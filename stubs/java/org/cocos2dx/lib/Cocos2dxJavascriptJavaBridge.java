/* Stand-in for the Cocos2d-x engine's Cocos2dxJavascriptJavaBridge: no JavaScript engine, evalString only logs the script. */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static void evalString(String value) {
        Log.d("Cocos2dxJavascriptJavaBridge", value);
    }
}
