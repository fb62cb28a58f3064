/*
 * Robolectric tests drive the withdrawal screen, the scratch-card list and a single scratch card
 * through clicks, typed text, key events and touch gestures. They then check shown text, toasts,
 * stored preferences, scripts sent to the game and outgoing requests. Each test starts from
 * launch() and reaches a screen with a chosen balance through openConver, openList or card. idle()
 * and await() let posted and background work finish before asserting. Tests set preferences or
 * Constant fields before the click that reads them, so the order of puts and clicks matters. A
 * SystemClock shadow plus a per-test counter makes background sleeps wait on the clock and stop
 * once their test is over.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.videowallpaper.live.R;

import org.cocos2dx.javascript.activity.AppActivity;
import org.cocos2dx.javascript.activity.ConverActivity;
import org.cocos2dx.javascript.activity.ScratchListActivity;
import org.cocos2dx.javascript.activity.ScratchersActivity;
import org.cocos2dx.javascript.dialog.ShowTagDialog;
import org.cocos2dx.javascript.fragment.DialogFragmentFirst;
import org.cocos2dx.javascript.utils.Constant;
import org.cocos2dx.javascript.utils.SPUtils;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * Installs ShadowSleepingClock for every test here, so a background thread calling
 * SystemClock.sleep waits until the clock has advanced instead of returning at once.
 */
@Config(shadows = ScreensMoneyTest.ShadowSleepingClock.class)
public class ScreensMoneyTest extends AppTest {

    /**
     * Per-test generation number: bumped after each test and compared by ShadowSleepingClock with
     * the value a thread saw first; volatile so background threads see the bump.
     */
    private static volatile int test;

    /**
     * Lines the list's ticker may show, as the joined text of the TextSwitcher's two children;
     * scratchList accepts any one of them.
     */
    private static final List<String> TICKER = Arrays.asList("130****0001刮中0.6元", "130****0002刮中0.15元", "130****0003刮中0.05元");

    @After
    public void endSleepers() {
        // Marks every thread still sleeping from this test as stale, so its next check in sleep
        // ends it with ThreadDeath.
        test++;
    }

    /** J19: a withdrawal of 6 yuan to alipay deducts, tells the game, toasts and reaches the server. */
    @Test
    public void withdraw() {
        // Balances are passed in hundredths of a yuan: 1000 shows as 10.00元.
        ConverActivity conver = openConver(launch(), 1000);
        assertEquals("10.00元", text(conver, R.id.txt_coin));
        assertEquals("0.50元", text(conver, R.id.tv_newuser));
        assertEquals("观看视频3次（0/3）", text(conver, R.id.tv_newuser_content));
        assertEquals(Arrays.asList("6元", "12元", "30元", "60元", "120元"), Arrays.asList(text(conver, R.id.tv_price2),
                text(conver, R.id.tv_price3), text(conver, R.id.tv_price4), text(conver, R.id.tv_price5), text(conver, R.id.tv_price6)));
        conver.findViewById(R.id.tv_alipay).performClick();
        ((EditText) conver.findViewById(R.id.edit_wechat)).setText("支付宝J19");
        // Picks the 6元 option: the balance falls from 10.00元 to 4.00元, the game is sent 600 and
        // the request carries money=6.0.
        conver.findViewById(R.id.chose_two_lay).performClick();
        conver.findViewById(R.id.tix_iv).performClick();
        // Runs posted main-thread work so the new balance text and the toast are in place before
        // the asserts.
        idle();
        assertEquals("4.00元", text(conver, R.id.txt_coin));
        assertEquals("提现订单已提交，请耐心等待", ShadowToast.getTextOfLatestToast());
        assertTrue(scripts().contains("adCallBack.deductCoinCallBack('600');"));
        // The request is sent off the main thread, so await polls until it is recorded; it is
        // URL-decoded because the non-ASCII account name is percent-encoded in the query.
        await(() -> requests("tx.do").stream().anyMatch(r -> URLDecoder.decode(r, StandardCharsets.UTF_8)
                .startsWith("https://api.payout.example/api/OpenApi.ashx/tx.do?account=支付宝J19&type=alipay&money=6.0&")));
    }

    /** J19: a withdrawal whose request fails (here the server's certificate is not trusted) gives the amount back. */
    @Test
    public void withdrawFailed() throws Exception {
        ConverActivity conver = openConver(launch(), 1000);
        ((EditText) conver.findViewById(R.id.edit_wechat)).setText("wx-failed");
        conver.findViewById(R.id.chose_two_lay).performClick();
        // Keeps the default factory so the finally block can put it back for later tests in the
        // same JVM.
        SSLSocketFactory trusted = HttpsURLConnection.getDefaultSSLSocketFactory();
        // A TLS context whose trust manager array is empty trusts no certificate, so every HTTPS
        // handshake made through it fails.
        SSLContext untrusting = SSLContext.getInstance("TLS");
        untrusting.init(null, new TrustManager[0], null);
        HttpsURLConnection.setDefaultSSLSocketFactory(untrusting.getSocketFactory());
        try {
            conver.findViewById(R.id.tix_iv).performClick();
            await(() -> "提现失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(trusted);
        }
        assertEquals("10.00元", text(conver, R.id.txt_coin));
        // Both the deduction and its negative reversal reach the game, and the shown balance is
        // back at 10.00元.
        assertTrue(scripts().containsAll(Arrays.asList("adCallBack.deductCoinCallBack('600');", "adCallBack.deductCoinCallBack('-600');")));
    }

    /** J19: empty account, no amount, too little balance, and the new-user option's video rule. */
    @Test
    public void withdrawRules() {
        AppActivity app = launch();
        // A balance of 100 (1.00元) is below the 6元 option, which triggers the error dialog further
        // down.
        ConverActivity conver = openConver(app, 100);
        // The empty account is checked before the amount, giving the first toast.
        conver.findViewById(R.id.tix_iv).performClick();
        assertEquals("请输入提现账号", ShadowToast.getTextOfLatestToast());
        ((EditText) conver.findViewById(R.id.edit_wechat)).setText("wx-rules");
        conver.findViewById(R.id.tix_iv).performClick();
        assertEquals("请选择提现金额", ShadowToast.getTextOfLatestToast());
        conver.findViewById(R.id.chose_two_lay).performClick();
        conver.findViewById(R.id.tix_iv).performClick();
        Dialog err = ShadowDialog.getLatestDialog();
        // Not enough balance shows ShowTagDialog instead of a toast and leaves 1.00元 unchanged.
        assertTrue(err instanceof ShowTagDialog && err.isShowing());
        err.dismiss();
        assertEquals("1.00元", text(conver, R.id.txt_coin));
        conver.findViewById(R.id.chose_one_lay).performClick();
        // The new-user option is refused with two watched videos and accepted with three; it takes
        // 0.50元, so 1.00元 becomes 0.50元.
        Constant.seeVideoTimes = 2;
        conver.findViewById(R.id.tix_iv).performClick();
        assertEquals("专享提现需求观看五次视频", ShadowToast.getTextOfLatestToast());
        Constant.seeVideoTimes = 3;
        conver.findViewById(R.id.tix_iv).performClick();
        assertEquals("0.50元", text(conver, R.id.txt_coin));
        assertEquals(false, SPUtils.get(conver, "NEWUSER", true));
        assertEquals("2元", text(conver, R.id.tv_newuser));
        // A freshly opened screen shows 无门槛, so the used option is read back from stored state.
        assertEquals("无门槛", text(openConver(app, 100), R.id.tv_newuser_content));
    }

    /** J20: the scratch list shows balance, ticker, 32 rows and the first-run dialog; a tap opens a card, its result removes the row; the ticker ends with the screen. */
    @Test
    public void scratchList() {
        // A balance of 500 shows as 5.00元.
        ActivityController<ScratchListActivity> screen = openList(launch(), 500);
        ScratchListActivity list = screen.get();
        assertEquals("5.00元", text(list, R.id.tv_money));
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first instanceof DialogFragmentFirst && first.isShowing());
        TextSwitcher ticker = list.findViewById(R.id.text_switcher);
        // The ticker starts blank; its lines appear only as the clock moves.
        assertEquals("", text(ticker.getChildAt(0)) + text(ticker.getChildAt(1)));
        await(() -> {
            // Each pass advances the main looper by 4 s, which wakes the ticker's sleeping thread
            // so it can post its next line.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            return TICKER.contains(text(ticker.getChildAt(0)) + text(ticker.getChildAt(1)));
        });
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        assertEquals(32, rows.getAdapter().getItemCount());
        // The third row: its amount must come back as the MONEY extra of the card it opens.
        View row = rows.getChildAt(2);
        String money = ((TextView) row.findViewById(R.id.tv_money)).getText().toString();
        row.performClick();
        Intent card = shadowOf(list).getNextStartedActivity();
        assertEquals(ScratchersActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(2, card.getIntExtra("POSITION", -1));
        assertEquals(money, "" + card.getIntExtra("MONEY", -1));
        // Delivers result code 1001 with POSITION 2, as a closed card does, and the list drops
        // that row: 32 becomes 31.
        shadowOf(list).receiveResult(card, 1001, new Intent().putExtra("POSITION", 2));
        assertEquals(31, rows.getAdapter().getItemCount());
        // After destroy the clock is advanced until no thread class nested in ScratchListActivity
        // is running, proving the ticker ends with the screen.
        screen.pause().stop().destroy();
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            return Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getClass().getName().startsWith(ScratchListActivity.class.getName()));
        });
    }

    /** J20: no first-run dialog once seen; a card while TYPEPOS < 2 and the balance under TX_zheduan, else video type 1 then the card. */
    @Test
    public void scratchListRules() {
        AppActivity app = launch();
        // Stored before opening, so the first-run dialog is skipped.
        SPUtils.put(app, "ISONE", false);
        ScratchListActivity list = openList(app, 1999).get();
        assertFalse(ShadowDialog.getLatestDialog() instanceof DialogFragmentFirst);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // With TYPEPOS 1 the card opens at once and no video is counted.
        SPUtils.put(list, "TYPEPOS", 1);
        assertEquals(0, tap(rows, 0));
        assertEquals(0, SPUtils.get(list, "seeVideoTimes", 0));
        // With TYPEPOS 2 a video is counted first; the card's POSITION still equals the tapped
        // row.
        SPUtils.put(list, "TYPEPOS", 2);
        assertEquals(1, tap(rows, 1));
        assertEquals(1, SPUtils.get(list, "seeVideoTimes", 0));
        SPUtils.put(list, "TYPEPOS", 0);
        // TYPEPOS 0 alone would open the card directly, but a balance of 2000 again counts a video
        // first, raising seeVideoTimes to 2.
        SPUtils.put(list, "ALLBONUS", 2000f);
        assertEquals(3, tap(rows, 3));
        assertEquals(2, SPUtils.get(list, "seeVideoTimes", 0));
    }

    /** J21: the first card: label, grid, help, back only toasts; scratched it pays 0.6 and closing returns 1001 + POSITION. */
    @Test
    public void scratchCard() {
        ScratchListActivity list = openList(launch(), 500).get();
        ((RecyclerView) list.findViewById(R.id.recycler_view)).getChildAt(1).performClick();
        // Builds the card from the intent the list started, with the list's extras.
        ScratchersActivity card = Robolectric.buildActivity(ScratchersActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("奖¥2元", text(card, R.id.tv_bonus));
        assertEquals(9, ((GridView) card.findViewById(R.id.gridView)).getAdapter().getCount());
        card.findViewById(R.id.rl_help).performClick();
        idle();
        assertTrue(((DialogFragment) card.getSupportFragmentManager().findFragmentByTag("help")).getDialog().isShowing());
        // Both the on-screen back and the back key only toast while cards remain, and the card
        // stays open.
        card.findViewById(R.id.rl_back).performClick();
        assertEquals("还有卡片没有刮完", ShadowToast.getTextOfLatestToast());
        int toasts = ShadowToast.shownToastCount();
        card.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        card.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertFalse(card.isFinishing());
        scratch(card.findViewById(R.id.scratch_view));
        idle();
        // Scratching the first card pays 0.6元: the stored 500 plus 60 gives 560.
        assertEquals(560f, (float) SPUtils.get(card, "ALLBONUS", 0f), 0.01);
        assertTrue(scripts().contains("adCallBack.infoDoubleCallBack('60');"));
        DialogFragment bonus = (DialogFragment) card.getSupportFragmentManager().findFragmentByTag("bonus");
        // Closing the bonus dialog stores TYPEPOS 1 and finishes the card with 1001 and its
        // POSITION.
        bonus.getDialog().findViewById(R.id.btn_bonus_close).performClick();
        assertEquals(1, SPUtils.get(card, "TYPEPOS", 0));
        assertTrue(card.isFinishing());
        assertEquals(1001, shadowOf(card).getResultCode());
        assertEquals(1, shadowOf(card).getResultIntent().getIntExtra("POSITION", -1));
    }

    /** J21: scratch bonus: first card 0.6, above TX_shangxian 0.01, up to TX_zheduan fbonus1, above it fbonus. */
    @Test
    public void scratchBonusRules() {
        AppActivity app = launch();
        ScratchersActivity card = card(app, false, 2000);
        // The label comes from the MONEY extra of 7 that card() puts in the intent.
        assertEquals("奖¥7.00元", text(card, R.id.tv_bonus));
        assertTrue(Arrays.asList(20, 40).contains(won(card, 2000)));
        assertTrue(Arrays.asList(8, 12).contains(won(card(app, false, 2001), 2001)));
        assertTrue(Arrays.asList(8, 12).contains(won(card(app, false, 5000), 5000)));
        // Above 5000 the win is always 1; the first-card case at 5001 shows this cap wins over the
        // 60 paid to a first card.
        assertEquals(1, won(card(app, false, 5001), 5001));
        assertEquals(60, won(card(app, true, 3000), 3000));
        assertEquals(1, won(card(app, true, 5001), 5001));
    }

    private static ConverActivity openConver(AppActivity app, int bonus) {
        // Asks the game bridge to open the withdrawal screen, then builds that screen from the
        // intent it started on the app activity.
        ClientFunction.loadConverView(bonus);
        idle();
        return Robolectric.buildActivity(ConverActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private static ActivityController<ScratchListActivity> openList(AppActivity app, int bonus) {
        ClientFunction.openScratchers(bonus);
        idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Cleared so later checks of the app's started activities do not see this intent again.
        shadowOf(app).clearNextStartedActivities();
        // Returns the controller, not the activity, so a test can drive the lifecycle down to
        // destroy.
        return Robolectric.buildActivity(ScratchListActivity.class, intent).setup();
    }

    private static ScratchersActivity card(AppActivity app, boolean first, float balance) {
        // Stored before the card is built, so it starts with this first-run flag and balance.
        SPUtils.put(app, "ISONE", first);
        SPUtils.put(app, "ALLBONUS", balance);
        Intent intent = new Intent(app, ScratchersActivity.class).putExtra("POSITION", 0).putExtra("MONEY", 7);
        return Robolectric.buildActivity(ScratchersActivity.class, intent).setup().get();
    }

    /** Scratches the card and returns what it added to the stored balance, in fen. */
    private static int won(ScratchersActivity card, float balance) {
        scratch(card.findViewById(R.id.scratch_view));
        idle();
        // Rounding removes float error: a stored 2020.0 against 2000 gives 20.
        return Math.round((float) SPUtils.get(card, "ALLBONUS", 0f) - balance);
    }

    /** A finger moved across the whole view, row by row. */
    private static void scratch(View view) {
        // A zero width means no layout yet, and the gesture would scratch nothing.
        assertTrue(view.getWidth() > 0);
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Sweeps left to right on rows 15 px apart, including the bottom edge, so the whole
        // surface is covered.
        for (int y = 0; y <= view.getHeight(); y += 15) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 0, y, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, view.getWidth(), y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** Taps a row; returns the POSITION of the scratch card that was opened then. */
    private static int tap(RecyclerView rows, int row) {
        rows.getChildAt(row).performClick();
        idle();
        // The row's context is the list activity, whose shadow holds the started card intent.
        Intent card = shadowOf((Activity) rows.getContext()).getNextStartedActivity();
        assertEquals(ScratchersActivity.class.getName(), card.getComponent().getClassName());
        return card.getIntExtra("POSITION", -1);
    }

    private static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * SystemClock.sleep as on a device: a background thread waits until the clock has moved on
     * (Robolectric's own moves the clock at once, and the list's ticker thread then never pauses);
     * a thread still sleeping when its test is over ends there.
     */
    @Implements(value = SystemClock.class, isInAndroidSdk = false)
    public static class ShadowSleepingClock extends ShadowPausedSystemClock {
        /**
         * Takes the counter's value lazily, on a thread's first check inside sleep, so each thread
         * remembers the test it began sleeping in.
         */
        private static final ThreadLocal<Integer> TEST = ThreadLocal.withInitial(() -> test);

        @Implementation
        protected static void sleep(long millis) {
            // The main thread must not block, since tests advance the clock from it; it uses the
            // paused clock's sleep, which moves the clock forward.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ShadowPausedSystemClock.sleep(millis);
                return;
            }
            // uptimeMillis is the shadowed clock, so the wait ends only once a test advances it,
            // for example with idleFor.
            long end = SystemClock.uptimeMillis() + millis;
            while (SystemClock.uptimeMillis() < end) {
                if (TEST.get() != test) {
                    throw new ThreadDeath();
                }
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    // An interrupt ends the wait early without rethrowing.
                    return;
                }
            }
        }
    }
}
