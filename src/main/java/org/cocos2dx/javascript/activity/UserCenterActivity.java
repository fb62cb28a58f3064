/*
 * Declares an Activity subclass with no layout, fields or overrides.
 */
package org.cocos2dx.javascript.activity;

import android.app.Activity;

public class UserCenterActivity extends Activity{
}
