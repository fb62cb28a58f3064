/*
 * Drives each static ClientFunction bridge call against a launched AppActivity and checks what it
 * does on the native side. The effects checked are the started activity and the balance stored
 * under "ALLBONUS", a popup window added to the window manager, the share chooser and its result
 * receiver, toasts, and scripts or log lines captured by ShadowLog. Every test calls launch()
 * first, then a bridge method, then runs the main looper so that posted work finishes before the
 * assertions.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import org.cocos2dx.javascript.activity.AppActivity;
import org.cocos2dx.javascript.activity.ConverActivity;
import org.cocos2dx.javascript.activity.ScratchListActivity;
import org.cocos2dx.javascript.activity.SetActivity;
import org.cocos2dx.javascript.activity.UserCenterActivity;
import org.cocos2dx.javascript.activity.ZeroShopActivity;
import org.cocos2dx.javascript.adapter.ShareDoneReceiver;
import org.cocos2dx.javascript.utils.Constant;
import org.cocos2dx.javascript.utils.SPUtils;
import org.junit.Test;
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class BridgeTest extends AppTest {

    /**
     * Reads the balance stored under "ALLBONUS" as a float, with 0 as the default. The bridge
     * calls tested here store the int they receive, so 345 comes back as 345f.
     */
    private static float bonus(Activity a) {
        return (float) SPUtils.get(a, "ALLBONUS", 0f);
    }

    /**
     * Pops the next intent from the activity's started-activity queue, so successive calls check
     * screens in the order they were opened. A call with nothing queued fails with a
     * NullPointerException on getComponent.
     */
    private static ComponentName next(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent();
    }

    /** J3: viewLoadEnd removes the start view and stores the balance. */
    @Test
    public void viewLoadEndRemovesStartView() {
        AppActivity a = launch();
        ViewGroup content = a.findViewById(android.R.id.content);
        // The start view is attached right after launch, so the later -1 shows that viewLoadEnd
        // detached it.
        assertTrue(content.indexOfChild(AppActivity.startView) >= 0);
        ClientFunction.viewLoadEnd(345);
        idle();
        assertEquals(-1, content.indexOfChild(AppActivity.startView));
        assertEquals(345f, bonus(a), 0);
    }

    /** J4-J8: the bridge opens each native screen and stores the balance handed with it. */
    @Test
    public void bridgeOpensScreens() {
        AppActivity a = launch();
        ClientFunction.loadConverView(101);
        idle();
        assertEquals(new ComponentName(a, ConverActivity.class), next(a));
        assertEquals(101f, bonus(a), 0);
        ClientFunction.openSet();
        idle();
        assertEquals(new ComponentName(a, SetActivity.class), next(a));
        ClientFunction.openScratchers(202);
        idle();
        assertEquals(new ComponentName(a, ScratchListActivity.class), next(a));
        assertEquals(202f, bonus(a), 0);
        ClientFunction.openMakeMoney(303);
        idle();
        assertEquals(new ComponentName(a, ZeroShopActivity.class), next(a));
        assertEquals(303f, bonus(a), 0);
        ClientFunction.openUserCenter("{\"id\":\"7\"}");
        idle();
        // Read directly instead of through next(), because both the target and the "jsonStr" extra
        // are checked.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(new ComponentName(a, UserCenterActivity.class), intent.getComponent());
        assertEquals("{\"id\":\"7\"}", intent.getStringExtra("jsonStr"));
    }

    /**
     * Collects the windows the window manager holds with type TYPE_APPLICATION_PANEL, which is the
     * default type of a PopupWindow. The activity's own window is not counted.
     */
    private static List<View> popups(Activity a) {
        List<View> out = new ArrayList<>();
        ShadowWindowManagerImpl wm = Shadow.extract(a.getWindowManager());
        for (View v : wm.getViews()) {
            if (v.getLayoutParams() instanceof WindowManager.LayoutParams
                    && ((WindowManager.LayoutParams) v.getLayoutParams()).type
                    == WindowManager.LayoutParams.TYPE_APPLICATION_PANEL) {
                out.add(v);
            }
        }
        return out;
    }

    /** J9: openBannerAd shows the banner popup at the bottom with an ad; closeBannerAd closes it. */
    @Test
    public void bannerShowsAndCloses() {
        AppActivity a = launch();
        ClientFunction.openBannerAd();
        idle();
        List<View> shown = popups(a);
        assertEquals(1, shown.size());
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) shown.get(0).getLayoutParams();
        // Masking with VERTICAL_GRAVITY_MASK keeps only the vertical part, so BOTTOM combined with
        // any horizontal gravity still passes.
        assertEquals(Gravity.BOTTOM, lp.gravity & Gravity.VERTICAL_GRAVITY_MASK);
        assertTrue(texts(shown.get(0)).contains("广告"));
        ClientFunction.closeBannerAd();
        idle();
        assertEquals(0, popups(a).size());
    }

    /** J10: shareApp opens a chooser with the share text; first time a toast and isshare; the target's label is recorded. */
    @Test
    public void shareAppChooser() throws Exception {
        AppActivity a = launch();
        ClientFunction.shareApp();
        idle();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Constant.SHARE_CONTENT + Constant.SHARE_URL, share.getStringExtra(Intent.EXTRA_TEXT));
        // No toast appears as soon as the chooser opens. The toast and the "isshare" flag come
        // only after five seconds of main-looper time.
        assertNull(ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("请分享到群再试一次", ShadowToast.getTextOfLatestToast());
        assertTrue((boolean) SPUtils.get(a, "isshare", false));
        // A second share after "isshare" is set runs six more seconds but adds no toast, so the
        // count stays at 1.
        ClientFunction.shareApp();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(1, ShadowToast.shownToastCount());

        // Cleared first, so the value checked at the end can only come from ShareDoneReceiver
        // handling the chooser result.
        Constant.appName = null;
        // Under Robolectric the chooser's result sender is a RoboIntentSender wrapping a
        // PendingIntent. Its saved intent names the receiver that the broadcast goes to.
        IntentSender sender = chooser.getParcelableExtra(Intent.EXTRA_CHOOSER_RESULT_INTENT_SENDER);
        assertEquals(ShareDoneReceiver.class.getName(), shadowOf(((RoboIntentSender) sender).getPendingIntent())
                .getSavedIntent().getComponent().getClassName());
        // Plays the system reporting the user's pick, with the app's own AppActivity as the chosen
        // component. The label recorded is therefore that activity's label.
        Intent chosen = new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT,
                new ComponentName(a.getPackageName(), AppActivity.class.getName()));
        sender.sendIntent(a, 0, chosen, null, null);
        idle();
        assertEquals("金猪乐园", Constant.appName);
    }

    private static List<String> logs(String tag) {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            out.add(item.msg);
        }
        return out;
    }

    /** J16: sendChannelNum toasts the channel and hands it to the game. */
    @Test
    public void sendChannelNum() {
        launch();
        ClientFunction.sendChannelNum("ch42");
        idle();
        assertEquals("ch42", ShadowToast.getTextOfLatestToast());
        assertTrue(scripts().contains("speedListener.channelCallBack('ch42');"));
    }

    /** J17: collectBuySDK sends a stats event; showRewardAd only logs. */
    @Test
    public void collectBuySDKAndShowRewardAd() {
        launch();
        ClientFunction.collectBuySDK("购买", "id9");
        ClientFunction.showRewardAd(4);
        idle();
        // The stats line has the form "collect <name> <id>". showRewardAd(4) is checked only by
        // the fixed message it logs under "cocos_android".
        assertTrue(logs("LBStat").contains("collect 购买 id9"));
        assertTrue(logs("cocos_android").contains("更新UI元素"));
    }
}
