/*
 * Opens the app's native pages and checks what they show and what a tap on them does. The pages
 * are the zero shop, the settings page and its two text pages, the make-money list, the user
 * center, the tab fragments and the reward popups. Pages reached through the bridge are built from
 * the intent that the launching activity queued, so extras arrive as they would in the app.
 * Fragments are added to a bare FragmentActivity. Video rewards are checked through the
 * infoDoubleCallBack script sent to the game and, where a report goes out later, by waiting for a
 * new maidian.do request.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.videowallpaper.live.R;

import org.cocos2dx.javascript.activity.AppActivity;
import org.cocos2dx.javascript.activity.MakeMoneyActivity;
import org.cocos2dx.javascript.activity.PrivacyStatementActivity;
import org.cocos2dx.javascript.activity.SetActivity;
import org.cocos2dx.javascript.activity.UserCenterActivity;
import org.cocos2dx.javascript.activity.UserDealActivity;
import org.cocos2dx.javascript.activity.ZeroShopActivity;
import org.cocos2dx.javascript.bean.MoneyBean;
import org.cocos2dx.javascript.bean.TabBuy;
import org.cocos2dx.javascript.bean.TabDb;
import org.cocos2dx.javascript.dialog.PopupBigGoldView;
import org.cocos2dx.javascript.newactivity.fragment.BuyFragment;
import org.cocos2dx.javascript.newactivity.fragment.MyFragment;
import org.cocos2dx.javascript.newactivity.fragment.TaskFragment;
import org.cocos2dx.javascript.newactivity.fragment.VideoFragment;
import org.cocos2dx.javascript.utils.Constant;
import org.cocos2dx.javascript.utils.SPUtils;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class PagesTest extends AppTest {

    /**
     * Pops the next intent started by `from`, checks that it targets cls, and builds cls from that
     * same intent so its extras reach the new activity. It fails if `from` started nothing, or
     * started a different activity first.
     */
    private static <T extends Activity> T open(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * openMakeMoney(300) stores the balance and starts ZeroShopActivity. The idle after setup runs
     * whatever the shop posted during setup, before its counters are read.
     */
    private static ZeroShopActivity shop(AppActivity app) {
        ClientFunction.openMakeMoney(300);
        idle();
        ZeroShopActivity shop = open(app, ZeroShopActivity.class);
        idle();
        return shop;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Reads an int through the application context, with 0 when the key was never written.
     */
    private static int stored(String key) {
        return (int) SPUtils.get(PigApplication.sAppContect, key, 0);
    }

    /**
     * commitNow adds the fragment synchronously, so its view exists when this returns.
     */
    private static FragmentActivity host(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return host;
    }

    /**
     * Reads the first row's price in yuan and turns it into fen: "0.37" moved two places right is
     * 37, and intValueExact throws if the price has more than two decimals. The tap must send that
     * fen amount to the game. The list must still hold 15 rows afterwards, so the tapped row is
     * replaced rather than dropped. Returns the fen so callers can check the popup.
     */
    private static int tapFirstRow(RecyclerView list) {
        assertEquals(15, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        int fen = new BigDecimal(text(row, R.id.tv_price)).movePointRight(2).intValueExact();
        row.findViewById(R.id.btn_seevideo).performClick();
        idle();
        assertTrue(scripts().contains("adCallBack.infoDoubleCallBack('" + fen + "');"));
        assertEquals(15, list.getAdapter().getItemCount());
        return fen;
    }

    /** J22: a gift tap plays the shop's video; once complete its counter shows 1 and is stored. */
    @Test
    public void zeroShopCountsCompletedVideo() {
        ZeroShopActivity shop = shop(launch());
        // All eight gift counters start at zero on a fresh install.
        assertEquals(8, texts(shop).stream().filter(t -> t.startsWith("看视频免费领取（0/")).count());
        // Read first because StubServer's request log is shared by every test in the run, so only
        // a rise proves that this tap sent a report.
        int before = reports("爱赚钱完成");
        shop.findViewById(R.id.zero_rl1).performClick();
        idle();
        // One completed video moves gift 1 from 0 to 1 of its 29999 limit and saves 1 under
        // zeroCount1.
        assertEquals("看视频免费领取（1/29999）", text(shop, R.id.list_tv_qty1));
        assertEquals(1, stored(Constant.zeroCount1));
        await(() -> reports("爱赚钱完成") > before);
    }

    /** J22: gifts 2 and 7 are sold out; at the limit the address form opens, needs all three fields, and the count restarts. */
    @Test
    public void zeroShopSoldOutAndAddressForm() {
        AppActivity app = launch();
        // Presets gift 4 at 59, which is its limit, so the next tap opens the address form instead
        // of playing a video.
        SPUtils.put(app, Constant.zeroCount4, 59);
        ZeroShopActivity shop = shop(app);
        int toasts = ShadowToast.shownToastCount();
        shop.findViewById(R.id.zero_rl2).performClick();
        shop.findViewById(R.id.zero_rl7).performClick();
        idle();
        // Each sold-out tap shows its own toast, so two taps add two toasts, and neither counter
        // changes.
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertEquals("该礼品已被抢完", ShadowToast.getTextOfLatestToast());
        assertEquals("看视频免费领取（0/49）", text(shop, R.id.list_tv_qty2));
        assertEquals(0, stored(Constant.zeroCount7));

        shop.findViewById(R.id.zero_rl4).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        assertTrue(form.isShowing());
        // The counter is reset to 0 as soon as the form opens, before anything is submitted.
        assertEquals(0, stored(Constant.zeroCount4));
        ((EditText) form.findViewById(R.id.user_name_edt)).setText("pig");
        ((EditText) form.findViewById(R.id.user_phone_edt)).setText("13800000000");
        form.findViewById(R.id.set_user_btn).performClick();
        // With a name and a phone but no address, the submit is refused and the form stays open.
        assertEquals("请正确填写信息！！！", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isShowing());
        ((EditText) form.findViewById(R.id.user_address_edt)).setText("猪圈路1号");
        form.findViewById(R.id.set_user_btn).performClick();
        assertEquals("已提交，请等待物流信息！！！", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isShowing());
        shop.findViewById(R.id.zero_rl4).performClick();
        idle();
        // The tap after submitting shows no new dialog. Because the counter restarted from 0, this
        // completed video makes it 1 of 59.
        assertSame(form, ShadowDialog.getLatestDialog());
        assertEquals("看视频免费领取（1/59）", text(shop, R.id.list_tv_qty4));
    }

    /** J23: settings open the privacy statement and the user agreement; every back button finishes. */
    @Test
    public void settingsOpenPages() {
        AppActivity app = launch();
        ClientFunction.openSet();
        idle();
        SetActivity set = open(app, SetActivity.class);
        set.findViewById(R.id.yinsi_btn).performClick();
        Activity privacy = open(set, PrivacyStatementActivity.class);
        assertTrue(texts(privacy).containsAll(Arrays.asList(
                privacy.getString(R.string.privacy_title), privacy.getString(R.string.privacy_text))));
        privacy.findViewById(R.id.btn_page_back).performClick();
        set.findViewById(R.id.yonghu_btn).performClick();
        Activity deal = open(set, UserDealActivity.class);
        assertTrue(texts(deal).containsAll(Arrays.asList(
                deal.getString(R.string.deal_title), deal.getString(R.string.deal_text))));
        deal.findViewById(R.id.btn_page_back).performClick();
        set.findViewById(R.id.btn_back).performClick();
        assertTrue(privacy.isFinishing() && deal.isFinishing() && set.isFinishing());
    }

    /** J24: a make-money row plays video type 6; the game is paid the row's price, the popup shows over the page, the row is replaced. */
    @Test
    public void makeMoneyRowPlaysVideo() {
        AppActivity app = launch();
        MakeMoneyActivity page = Robolectric.buildActivity(MakeMoneyActivity.class,
                new Intent(app, MakeMoneyActivity.class)).setup().get();
        idle();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // The second row's price is read before the tap. Afterwards it sits in the first row, so
        // the tapped row was taken off the top while the count stayed at 15.
        String second = text(list.getChildAt(1), R.id.tv_price);
        int fen = tapFirstRow(list);
        // The popup shows fen as yuan through a float division, so 37 fen appears as "0.37" and 30
        // fen as "0.3".
        assertEquals(String.valueOf(fen / 100f), text(page, R.id.tv_biggold_num));
        assertTrue(texts(page).contains("视频翻倍 X2"));
        assertEquals(second, text(list.getChildAt(0), R.id.tv_price));
    }

    /** J25: the user center shows each field the game hands it, a line each; back finishes. */
    @Test
    public void userCenterShowsFields() {
        AppActivity app = launch();
        ClientFunction.openUserCenter("{\"name\":\"pig\",\"gold\":12}");
        idle();
        UserCenterActivity page = open(app, UserCenterActivity.class);
        assertTrue(texts(page).containsAll(Arrays.asList("name: pig", "gold: 12")));
        page.findViewById(R.id.btn_page_back).performClick();
        assertTrue(page.isFinishing());
    }

    /** J26: VideoFragment in a plain host lists 15 rows; a tap plays video type 6. */
    @Test
    public void videoFragmentRowPlaysVideo() {
        launch();
        // A MakeMoneyActivity is created first because a type-6 video reward adds its popup to
        // that page, as RewardTest.videoTypes checks.
        Robolectric.buildActivity(MakeMoneyActivity.class).setup();
        int before = reports("赚钱视频完成");
        tapFirstRow(host(new VideoFragment()).findViewById(R.id.recycler_view));
        await(() -> reports("赚钱视频完成") > before);
    }

    /** J26: BuyFragment's tabs and pager move together, only the selected tab is white, and its pages show again when its view is remade. */
    @Test
    public void buyFragmentTabsFollowPager() {
        BuyFragment buy = new BuyFragment();
        FragmentActivity host = host(buy);
        TabLayout tabs = host.findViewById(R.id.sliding_tabs);
        ViewPager pager = host.findViewById(R.id.viewpager);
        assertEquals(4, tabs.getTabCount());
        ((View) tabs.getTabAt(2).getCustomView().getParent()).performClick();
        idle();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(texts(host).contains("6:00 场"));
        for (int i = 0; i < 4; i++) {
            View tab = tabs.getTabAt(i).getCustomView();
            // Only the selected tab, index 2, uses R.color.white for both its time label and its
            // state label. The other three use R.color._fafafa.
            int color = host.getResources().getColor(i == 2 ? R.color.white : R.color._fafafa);
            assertEquals(TabBuy.getTabsTxt()[i], text(tab, R.id.foot_time_tv));
            assertEquals(color, ((TextView) tab.findViewById(R.id.foot_time_tv)).getCurrentTextColor());
            assertEquals(color, ((TextView) tab.findViewById(R.id.foot_state_tv)).getCurrentTextColor());
        }
        pager.setCurrentItem(3);
        idle();
        assertEquals(3, tabs.getSelectedTabPosition());
        assertTrue(texts(host).contains("20:00 场"));
        // Detach and then attach destroys and recreates the fragment's view. The pager must still
        // show the page-3 session, which shows its pages are rebuilt with the new view.
        host.getSupportFragmentManager().beginTransaction().detach(buy).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(buy).commitNow();
        idle();
        assertTrue(texts(host).contains("20:00 场"));
    }

    /** J26: My and Task pages inflate; TabDb and TabBuy arrays are index-matched, light icons differ. */
    @Test
    public void tabPagesAndArrays() throws Exception {
        assertTrue(texts(host(new MyFragment())).contains("我的"));
        assertTrue(texts(host(new TaskFragment())).contains("任务"));
        assertTabs(TabDb.getTabsTxt(), TabDb.getFramgent(), TabDb.getTabsImg(), TabDb.getTabsImgLight());
        assertTabs(TabBuy.getTabsTxt(), TabBuy.getFramgent(), TabBuy.getTabsImg(), TabBuy.getTabsImgLight());
    }

    /**
     * Checks that each array has four entries and that each highlighted icon differs from its
     * plain one. Each page class is created through its public no-argument constructor and must
     * show some visible text when hosted.
     */
    private static void assertTabs(String[] txt, Class[] pages, int[] img, int[] light) throws Exception {
        assertEquals(4, txt.length);
        assertEquals(4, pages.length);
        assertEquals(4, img.length);
        assertEquals(4, light.length);
        for (int i = 0; i < 4; i++) {
            assertNotEquals(img[i], light[i]);
            assertFalse(texts(host((Fragment) pages[i].newInstance())).isEmpty());
        }
    }

    /** J27: the older reward popup adds the fen amount to the balance, shows yuan and gold; its double button plays video type 2. */
    @Test
    public void popupBigGoldAddsAndDoubles() {
        AppActivity app = launch();
        SPUtils.put(app, "ALLBONUS", 1000f);
        // A balance of 1000 plus 150 fen gives 1150. The 150 fen shows as "1.5" yuan, and 25000
        // shows as "≈2.5", which is 25000 divided by 10000.
        PopupBigGoldView popup = new PopupBigGoldView(app, 1, 150, 25000);
        popup.show(app.findViewById(android.R.id.content));
        idle();
        assertTrue(popup.isShowing());
        assertEquals(1150f, (float) SPUtils.get(app, "ALLBONUS", 0f), 0.001f);
        View content = popup.getContentView();
        assertTrue(texts(content).containsAll(Arrays.asList("1.5", "元", "≈2.5")));
        int before = reports("信息流弹窗视频完成");
        content.findViewById(R.id.tv_fanbei).performClick();
        idle();
        // The double button logs a stats event under "LBStat" and also pays the game the same 150
        // fen.
        assertTrue(ShadowLog.getLogsForTag("LBStat").stream().anyMatch(l -> l.msg.contains("视频翻倍按钮")));
        assertTrue(scripts().contains("adCallBack.infoDoubleCallBack('150');"));
        await(() -> reports("信息流弹窗视频完成") > before);
    }

    /** J27: the red pack shows the amount in yuan; its video button opens the reward popup and pays the game; close dismisses. */
    @Test
    public void redPackDialog() {
        AppActivity app = launch();
        app.showRedPackDialog(30);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // 30 fen shows as "0.3" yuan in the dialog, and again in the reward popup added to the
        // activity's content.
        assertEquals("0.3", text(dialog.getWindow().getDecorView(), R.id.tv_price));
        dialog.findViewById(R.id.see_vide_iv).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals("0.3", text(app.findViewById(android.R.id.content), R.id.tv_biggold_num));
        assertTrue(scripts().contains("adCallBack.infoDoubleCallBack('30');"));
        app.showRedPackDialog(30);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.close_iv).performClick();
        assertFalse(dialog.isShowing());
    }

    /** J24: row prices run 0.01..zhuanqian/100 when the config is open, else 0.10..0.20; times are 15'' or 30''. */
    @Test
    public void moneyBeanRanges() {
        // IsOpen is a shared static, so the finally block puts it back to true for later tests
        // even if an assertion fails.
        try {
            Constant.IsOpen = true;
            Constant.zhuanqian = 80;
            assertPrices(0.01, 0.80);
            Constant.IsOpen = false;
            assertPrices(0.10, 0.20);
        } finally {
            Constant.IsOpen = true;
        }
    }

    /**
     * Samples 3000 MoneyBeans and requires the smallest and largest price to hit the bounds within
     * 1e-9, so the test relies on that many draws reaching both ends. min starts at 1 and max at
     * 0, so the first draw in range replaces both. The times must take both values and no others.
     */
    private static void assertPrices(double low, double high) {
        double min = 1;
        double max = 0;
        Set<String> times = new HashSet<>();
        for (int i = 0; i < 3000; i++) {
            MoneyBean bean = new MoneyBean();
            min = Math.min(min, bean.getPrice());
            max = Math.max(max, bean.getPrice());
            times.add(bean.getTimes());
        }
        assertEquals(low, min, 1e-9);
        assertEquals(high, max, 1e-9);
        assertEquals(new HashSet<>(Arrays.asList("15''", "30''")), times);
    }
}
