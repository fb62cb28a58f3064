/*
 * Robolectric tests check app start: AppActivity launching from its manifest with config,
 * permission and ad objects in place, the splash ad clearing after its countdown, the first-run
 * guide's links, agree and decline, and what pausing and resuming store. They rely on launch(),
 * idle(), scripts(), requests() and texts() from the shared base class. start also prints the
 * visible view tree of the screen and the guide dialog through describe.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.cocos2dx.javascript.activity.AppActivity;
import org.cocos2dx.javascript.activity.PrivacyStatementActivity;
import org.cocos2dx.javascript.activity.UserDealActivity;
import org.cocos2dx.javascript.dialog.GuideDialog;
import org.cocos2dx.javascript.toutiao.AdManager;
import org.cocos2dx.javascript.toutiao.activity.NativeInteractionAd;
import org.cocos2dx.javascript.utils.Constant;
import org.cocos2dx.javascript.utils.SPUtils;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

public class StartTest extends AppTest {

    /** J1: the app starts from its manifest; the README's start command prints this screen. */
    @Test
    public void start() {
        AppActivity activity = launch();
        ViewGroup content = activity.findViewById(android.R.id.content);
        Dialog guide = ShadowDialog.getLatestDialog();
        // Prints only visible views, indented two spaces per level, with resource names and texts.
        System.out.println("Screen:" + describe(content, "  ") + "\nDialog:" + describe(guide.getWindow().getDecorView(), "  "));

        assertNotNull(Constant.user_ID);
        assertNotNull(Constant.system_Version);
        assertEquals(Arrays.asList(2, 6, 12, 30, 60, 120), Arrays.asList(Constant.tixian));
        assertEquals(80, Constant.zhuanqian);
        assertEquals("http://share.example/pig", Constant.SHARE_URL);
        assertEquals(requests("/config.json"), requests("https://config.example/open/data/config.json"));
        // After launch the content holds only the game surface first and the start view last; the
        // splash view is gone.
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        assertSame(AppActivity.startView, content.getChildAt(content.getChildCount() - 1));
        assertEquals(2, content.getChildCount());
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertNotNull(AdManager.Ins().rewardVideoAd);
        assertNotNull(AdManager.Ins().pigGoldViewAd);
        assertNotNull(NativeInteractionAd.interView);
    }

    /** J1: the splash ad covers the start view until its countdown ends. */
    @Test
    public void splashShownThenCleared() {
        // Built directly with a single idle instead of launch(), so the splash is still on screen
        // as a third child.
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        idle();
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        assertEquals(3, content.getChildCount());
        assertEquals(Arrays.asList("广告"), texts(content.getChildAt(2)));
        // Advancing 3000 ms runs out the countdown: the splash is removed and loadSplashType
        // becomes 4.
        launchIdle(3000);
        assertEquals(2, content.getChildCount());
        assertEquals(4, AppActivity.loadSplashType);
    }

    /** J2: the first-run guide: its links, agree stores ISFIRST false, the next start has no guide. */
    @Test
    public void guideAgreed() {
        AppActivity activity = launch();
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide instanceof GuideDialog && guide.isShowing());
        guide.findViewById(com.videowallpaper.live.R.id.tv_privacy).performClick();
        assertEquals(PrivacyStatementActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        guide.findViewById(com.videowallpaper.live.R.id.tv_deal).performClick();
        assertEquals(UserDealActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        guide.findViewById(com.videowallpaper.live.R.id.tv_agree).performClick();
        assertFalse(guide.isShowing());
        assertEquals(false, SPUtils.get(activity, "ISFIRST", true));
        // Clears recorded dialogs so the null below shows that the second launch opened no guide.
        ShadowDialog.reset();
        launch();
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** J2: declining the guide closes the app's screen. */
    @Test
    public void guideDeclined() {
        AppActivity activity = launch();
        ShadowDialog.getLatestDialog().findViewById(com.videowallpaper.live.R.id.tv_unagree).performClick();
        assertTrue(activity.isFinishing());
        // ISFIRST stays true after declining, so the guide is shown again on the next start.
        assertEquals(true, SPUtils.get(activity, "ISFIRST", true));
    }

    /** J18: leaving tells the game; from the second pause on the off time and watch count are stored and read back. */
    @Test
    public void leaving() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        idle();
        android.content.SharedPreferences date = controller.get().getSharedPreferences("date", 0);
        // The first pause only tells the game; no off time is stored yet.
        controller.pause();
        idle();
        assertTrue(scripts().contains("speedListener.quitCallBack();"));
        assertFalse(date.contains("off"));
        controller.resume();
        // The watch count set before the second pause is stored with an off time within 5 s of
        // now.
        ClientFunction.vTimes = 7;
        controller.pause();
        assertTrue(System.currentTimeMillis() - Long.parseLong(date.getString("off", "0")) < 5000);
        controller.resume();
        ClientFunction.vTimes = 0;
        // Moves the stored off time 10 s back and clears the count, so getSecond must read 7 back
        // from storage and show it in a dialog.
        date.edit().putString("off", "" + (System.currentTimeMillis() - 10000)).commit();
        ClientFunction.getSecond("1");
        idle();
        assertEquals(7, ClientFunction.vTimes);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("剩余观看次数:7"));
    }

    private static void launchIdle(long ms) {
        // Advances the main looper's clock by ms and runs every task due by then.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }

    private static String describe(View view, String indent) {
        // Hidden views are skipped together with their children.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder out = new StringBuilder("\n" + indent + view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof TextView) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(describe(((ViewGroup) view).getChildAt(i), indent + "  "));
            }
        }
        return out.toString();
    }
}
