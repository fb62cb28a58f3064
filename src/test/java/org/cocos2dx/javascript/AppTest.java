package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.cocos2dx.javascript.activity.AppActivity;
import org.cocos2dx.javascript.utils.Constant;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Base of the tests: the app is started by Robolectric from the manifest (PigApplication); each
 * test begins once the remote config of its own start has been applied.
 */
@RunWith(AppTestRunner.class)
public abstract class AppTest {

    @Before
    public void awaitConfig() {
        await(() -> Constant.SHARE_CONTENT != null && Constant.SHARE_CONTENT.endsWith("(stub config)"));
    }

    @After
    public void forgetConfig() {
        Constant.SHARE_CONTENT = null;
    }

    /** Runs the main looper until the condition holds (background work may post to it). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The launcher activity as Android starts it, with the splash over. */
    public static AppActivity launch() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return activity;
    }

    /** Scripts the Java side sent to the game. */
    public static List<String> scripts() {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge")) {
            out.add(item.msg);
        }
        return out;
    }

    /** Requests that reached the stand-in server whose path contains the given part. */
    public static List<String> requests(String part) {
        List<String> out = new ArrayList<>();
        synchronized (StubServer.requests) {
            for (String r : StubServer.requests) {
                if (r.contains(part)) {
                    out.add(r);
                }
            }
        }
        return out;
    }

    /** Video reports with this event2 that reached the stand-in server. */
    public static int reports(String event) {
        int n = 0;
        for (String r : requests("maidian.do")) {
            n += URLDecoder.decode(r, StandardCharsets.UTF_8).contains("event2=" + event) ? 1 : 0;
        }
        return n;
    }

    /** The visible texts under a view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }
}
