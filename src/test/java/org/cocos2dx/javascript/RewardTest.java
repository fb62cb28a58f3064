/*
 * Covers the reward flows the game starts through ClientFunction. These are the big-gold overlay,
 * rewarded videos by type, the interstitial, offline earnings and the APK download, plus
 * AdManager's handling of a big-gold ad that arrives before its listener. Every test calls
 * start(), which resets static ad state and drains the intents queued during launch, so later
 * intent checks see only what the test caused. Overlays are found as the last child of an
 * activity's content view. Rewards are observed through the scripts sent to the game,
 * SharedPreferences, dialogs, notifications and the requests logged by StubServer.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.videowallpaper.live.R;

import org.cocos2dx.javascript.activity.AppActivity;
import org.cocos2dx.javascript.activity.MakeMoneyActivity;
import org.cocos2dx.javascript.activity.ScratchersActivity;
import org.cocos2dx.javascript.toutiao.AdManager;
import org.cocos2dx.javascript.utils.Constant;
import org.cocos2dx.javascript.utils.SPUtils;
import org.cocos2dx.javascript.utils.Utils;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class RewardTest extends AppTest {

    /**
     * Clears AdManager's big-gold listener and ClientFunction.interLock, both of which are static,
     * so state left by an earlier test cannot change this one. It then pops every intent the
     * launch queued, plain or for-result, running the looper between pops.
     */
    private static AppActivity start() {
        AdManager.Ins().pigGoldXinxiLisener = null;
        ClientFunction.interLock = false;
        AppActivity a = launch();
        while (shadowOf(a).getNextStartedActivity() != null || shadowOf(a).getNextStartedActivityForResult() != null) {
            idle();
        }
        return a;
    }

    private static ViewGroup content(Activity a) {
        return a.findViewById(android.R.id.content);
    }

    /**
     * The newest overlay is the content view's last child.
     */
    private static View top(Activity a) {
        ViewGroup c = content(a);
        return c.getChildAt(c.getChildCount() - 1);
    }

    private static View openGold(Activity a, int type, int num) {
        // Sends the type and the num with total 0 and empty records, then returns the view the
        // bridge added on top.
        ClientFunction.openReceiveVigGold("{\"type\":" + type + ",\"num\":" + num + ",\"total\":0,\"bigGoldRecords\":\"\"}");
        idle();
        return top(a);
    }

    /**
     * Depth-first search for the first TextView whose text equals the given text. Returns null if
     * there is none.
     */
    private static View byText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = byText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * getDeclaredField looks only at the object's own runtime class, not its superclasses, and
     * throws NoSuchFieldException when the field is not there.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private static void setStatic(String name, boolean value) throws Exception {
        Field f = AppActivity.class.getDeclaredField(name);
        f.setAccessible(true);
        f.setBoolean(null, value);
    }

    /**
     * Writes the "off" time as a string of milliseconds, agoMs before now, and 7 remaining views.
     * The offline dialog shows that 7 as "剩余观看次数:7".
     */
    private static void storeOff(Activity a, long agoMs) {
        a.getSharedPreferences("date", Context.MODE_PRIVATE).edit()
                .putString("off", "" + (new Date().getTime() - agoMs)).putInt("videotimes", 7).commit();
    }

    /**
     * Counts exact matches, so repeated identical callbacks can be told apart.
     */
    private static int count(String script) {
        return Collections.frequency(scripts(), script);
    }

    /** J11: the reward overlay counts down, holds the big-gold ad, doubles by video, and closes. */
    @Test
    public void receiveBigGoldOverlay() {
        AppActivity a = start();
        View o = openGold(a, 1, 150);
        assertEquals(R.id.lanjie_faly, o.getId());
        // The countdown starts at 3 with the close button gone. await keeps running the looper
        // until the countdown reveals the button.
        assertEquals("3", ((TextView) o.findViewById(R.id.tv_count_down)).getText().toString());
        View close = o.findViewById(R.id.iv_close);
        assertEquals(View.GONE, close.getVisibility());
        assertEquals(Collections.singletonList("广告"), texts(o.findViewById(R.id.fl_ad)));
        await(() -> close.getVisibility() == View.VISIBLE);
        o.findViewById(R.id.tv_fanbei).performClick();
        idle();
        assertTrue(scripts().contains("adCallBack.infoDoubleCallBack('150');"));
        ClientFunction.closeReceiveVigGold();
        idle();
        assertNull(content(a).findViewById(R.id.lanjie_faly));
    }

    /** J11: type 1 adds its fen to ALLBONUS; 8/9/10 only a message; 4 offers fortune by video. */
    @Test
    public void overlayTypes() {
        AppActivity a = start();
        SPUtils.put(a, "ALLBONUS", 1000f);
        List<String> t = texts(openGold(a, 1, 150));
        // Type 1 adds its num in fen to ALLBONUS: 1000 + 150 = 1150, shown as 1.5 yuan.
        assertEquals(1150f, (float) SPUtils.get(a, "ALLBONUS", 0f), 0.001);
        assertTrue(t.contains("1.5") && t.contains("元") && t.contains("视频翻倍 X2"));
        ClientFunction.closeReceiveVigGold();
        String[] messages = {"再接再厉", "休息一下，稍后再来", "今日次数已用完"};
        // Types 8 to 10 pick their message at index type - 8, and each hides the double button.
        for (int type = 8; type <= 10; type++) {
            View o = openGold(a, type, 150);
            assertTrue(texts(o).contains(messages[type - 8]));
            assertEquals(View.INVISIBLE, o.findViewById(R.id.tv_fanbei).getVisibility());
        }
        // Type 4 with 15000 offers "+1.5万" fortune by video and leaves the balance at 1150.
        t = texts(openGold(a, 4, 15000));
        assertTrue(t.contains("看视频+1.5万福气值") && t.contains("看视频领福气值"));
        assertEquals(1150f, (float) SPUtils.get(a, "ALLBONUS", 0f), 0.001);
    }

    /** J12: a completed video calls the game back, counts and stores the view, and reports it. */
    @Test
    public void videoCompleted() {
        start();
        int seen = Constant.seeVideoTimes;
        int done = reports("宝箱视频完成");
        ClientFunction.openVideoAd(14, 30);
        idle();
        assertTrue(scripts().contains("adCallBack.infoDoubleCallBack('30');"));
        // A completed video increments Constant.seeVideoTimes and saves the same value under
        // "seeVideoTimes".
        assertEquals(seen + 1, Constant.seeVideoTimes);
        assertEquals(seen + 1, SPUtils.get(RuntimeEnvironment.getApplication(), "seeVideoTimes", 0));
        await(() -> reports("宝箱视频完成") > done);
    }

    /** J12: the reward per video type: callbacks, scratch card, make-money popup. */
    @Test
    public void videoTypes() {
        AppActivity a = start();
        ClientFunction.openVideoAd(3, 0);
        idle();
        assertTrue(scripts().contains("adCallBack.freeUpCallBack();"));
        ClientFunction.openVideoAd(5, 40);
        idle();
        assertTrue(scripts().contains("adCallBack.gainFuQiCallBack('40');"));
        ClientFunction.openVideoAd(12, 0);
        idle();
        assertTrue(scripts().contains("adCallBack.videoCallBack('complete');"));
        ClientFunction.openVideoAd(1, 10);
        idle();
        // Type 1 opens the scratch card for a result, with request code 1001, instead of calling
        // the game.
        ShadowActivity.IntentForResult card = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ScratchersActivity.class.getName(), card.intent.getComponent().getClassName());
        assertEquals(1001, card.requestCode);
        // Built before the type-6 call because that reward shows its popup on this page's content.
        MakeMoneyActivity m = Robolectric.buildActivity(MakeMoneyActivity.class).setup().get();
        ClientFunction.openVideoAd(6, 50);
        idle();
        assertTrue(scripts().contains("adCallBack.infoDoubleCallBack('50');"));
        assertEquals(R.id.lanjie_faly, top(m).getId());
    }

    /** J12: a skipped video gives no reward and is not counted. */
    @Test
    public void skippedVideo() throws Exception {
        AppActivity a = start();
        int seen = Constant.seeVideoTimes;
        // Reaches the loaded reward ad's listener by reflection and plays show, skip and close by
        // hand, so no completion is ever reported.
        Object ad = field(AdManager.Ins().rewardVideoAd, "mttRewardVideoAd");
        TTRewardVideoAd.RewardAdInteractionListener l = (TTRewardVideoAd.RewardAdInteractionListener) field(ad, "listener");
        l.onAdShow();
        l.onSkippedVideo();
        l.onAdClose();
        idle();
        for (String s : scripts()) {
            assertFalse(s, s.startsWith("adCallBack."));
        }
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(seen, Constant.seeVideoTimes);
        // The stored count is 0 because each Robolectric test starts with empty SharedPreferences.
        assertEquals(0, SPUtils.get(a, "seeVideoTimes", 0));
    }

    /** J13: one interstitial at a time; closing it lets the next one show. */
    @Test
    public void interstitial() {
        AppActivity a = start();
        int children = content(a).getChildCount();
        ClientFunction.openInterView();
        idle();
        View o = top(a);
        assertTrue(texts(o).containsAll(List.of("关闭", "广告")));
        // A second open while one interstitial is showing adds no view. Closing it clears
        // interLock, and after that the next one shows.
        ClientFunction.openInterView();
        idle();
        assertEquals(children + 1, content(a).getChildCount());
        byText(o, "关闭").performClick();
        idle();
        assertEquals(children, content(a).getChildCount());
        assertFalse(ClientFunction.interLock);
        ClientFunction.openInterView();
        idle();
        assertEquals(children + 1, content(a).getChildCount());
    }

    /** J14: offline earnings: callback, dialog, balance notification, video for more. */
    @Test
    public void offlineEarnings() {
        AppActivity a = start();
        ClientFunction.initOffLine();
        idle();
        assertTrue(scripts().contains("averageListener.averageCallBack();"));
        SPUtils.put(a, "ALLBONUS", 1234f);
        storeOff(a, 100000);
        // 100000 ms ago is 100 seconds, and at rate "2" that gives 200. The 200 is sent to the
        // game once and shown in the dialog, and the balance of 1234 fen is notified as 12.34
        // yuan.
        ClientFunction.getSecond("2");
        idle();
        assertEquals(1, count("adCallBack.gainFuQiCallBack('200');"));
        View d = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(d).containsAll(List.of("+200福气值", "剩余观看次数:7")));
        NotificationManager nm = (NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("当前余额：12.34元", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The dialog's video button pays the same 200 again, making two identical callbacks.
        d.findViewById(R.id.see_vide_iv).performClick();
        idle();
        assertEquals(2, count("adCallBack.gainFuQiCallBack('200');"));
    }

    /** J14: earnings stop at two hours; nothing is offered for zero. */
    @Test
    public void offlineRules() {
        AppActivity a = start();
        // Five hours away at rate 1 pays 7200, which is two hours in seconds, because earnings
        // stop at two hours.
        storeOff(a, 5 * 3600 * 1000L);
        ClientFunction.getSecond("1");
        idle();
        assertTrue(scripts().contains("adCallBack.gainFuQiCallBack('7200');"));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("+7200福气值"));
        // These counts must not move afterwards. Rate "0", an "off" time of now, and a cleared
        // "date" store each offer nothing.
        int dialogs = ShadowDialog.getShownDialogs().size();
        int calls = scripts().size();
        ClientFunction.getSecond("0");
        idle();
        storeOff(a, 0);
        ClientFunction.getSecond("5");
        idle();
        a.getSharedPreferences("date", Context.MODE_PRIVATE).edit().clear().commit();
        ClientFunction.getSecond("5");
        idle();
        assertEquals(calls, scripts().size());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    /** J15: the new APK downloads once storage is allowed, installs, and later installs at once. */
    @Test
    public void downloadApk() throws Exception {
        AppActivity a = start();
        // Both private static download flags are reset by reflection, so the flow starts with no
        // download done or running.
        setStatic("isLoadEnd", false);
        setStatic("isLoading", false);
        int before = requests("https://apk-downloads.example/3357.apk").size();
        ClientFunction.clickDownAPK();
        idle();
        // Without storage permissions the click neither downloads the file nor starts an install.
        assertEquals(before, requests("https://apk-downloads.example/3357.apk").size());
        assertNull(shadowOf(a).getNextStartedActivity());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ClientFunction.clickDownAPK();
        // await runs the looper until the finished download saves "isLoadEnd".
        await(() -> (boolean) SPUtils.get(a, "isLoadEnd", false));
        assertEquals(before + 1, requests("https://apk-downloads.example/3357.apk").size());
        assertTrue(new File(Utils.getDownloadPath() + "3357.apk").length() > 0);
        // The first install intent comes from the finished download. Each click after that starts
        // another install of the saved file without a new request, which the final request count
        // confirms.
        for (int i = 0; i < 2; i++) {
            Intent install = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            ClientFunction.clickDownAPK();
            idle();
        }
        assertEquals(before + 1, requests("https://apk-downloads.example/3357.apk").size());
    }

    /** J11: a big-gold ad that arrives before its listener is kept, handed over, and dropped on clear. */
    @Test
    public void bigGoldAdKept() {
        AppActivity a = start();
        AdManager m = AdManager.Ins();
        m.clearPigGoldXinxiAd(a);
        idle();
        View ad = new View(a);
        // The ad is handed over before any listener exists, so AdManager must keep it. Setting the
        // listener then delivers it at once, without running the looper.
        m.loadReceivedView(AdManager.ReceivedCode.PIGGOLDAD, ad);
        List<View> got = new ArrayList<>();
        m.setPigGoldCallbackLisener(got::add);
        assertEquals(1, got.size());
        assertSame(ad, got.get(0));
        // After the clear, setting the listener delivers nothing at once. A view reaches it only
        // when the main looper runs.
        m.clearPigGoldXinxiAd(a);
        m.setPigGoldCallbackLisener(got::add);
        assertEquals(1, got.size());
        idle();
        assertEquals(2, got.size());
    }
}
