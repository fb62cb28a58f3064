/*
 * Holds static values with no behaviour: final string keys for stored counters and statistics
 * events, and plain mutable fields that other code reads and writes directly as shared state.
 */
package org.cocos2dx.javascript.utils;

/**
 * 全局常量与远程配置（config.json）的取值；默认值在配置未到达时使用。
 * 金额：tixian、fbonus、fbonus1 单位元；TX_zheduan、TX_shangxian、newprice、zhuanqian 单位分。
 */
public class Constant {
    //存储键
    public static final String zeroCount1 = "zeroCount1";
    public static final String zeroCount2 = "zeroCount2";
    public static final String zeroCount3 = "zeroCount3";
    public static final String zeroCount4 = "zeroCount4";
    public static final String zeroCount5 = "zeroCount5";
    public static final String zeroCount6 = "zeroCount6";
    public static final String zeroCount7 = "zeroCount7";
    public static final String zeroCount8 = "zeroCount8";
    public static final String isSecond = "isSecond";

    //统计事件
    public static final String SPLASH_EXPOSURE = "splash_exposure";
    public static final String SPLASH_CLICK = "splash_click";

    public static final String packet = "com.videowallpaper.live";

    //远程配置
    public static boolean IsOpen = false;
    /**
     * Fields in this remote-config group are non-final, so values loaded at runtime replace these
     * defaults; anything read earlier sees the defaults.
     */
    public static Integer[] tixian = {1, 5, 10, 20, 50, 100};
    public static Float[] fbonus = {0.05f, 0.1f};
    public static Float[] fbonus1 = {0.3f, 0.5f};
    /**
     * In fen: 1000 is 10.00 yuan and 3000 is 30.00 yuan.
     */
    public static int TX_zheduan = 1000;
    public static int TX_shangxian = 3000;
    public static int zhuanqian = 50;
    public static int newprice = 30;
    public static int setVideoTimes = 5;
    public static boolean isNewPeople = true;
    public static boolean isScreenAd = false;
    public static String SHARE_URL = "";
    public static String SHARE_CONTENT = "快来一起玩吧！";

    //插屏每次启动只显示一次
    public static boolean isShowChapin_1 = true;
    /**
     * Static, so once cleared the flags stay false until the process restarts.
     */
    public static boolean isShowChapin_2 = true;

    //用户信息
    public static int seeVideoTimes;
    /**
     * The session fields have no initializer: booleans and ints start at false and 0, strings at
     * null, until assigned.
     */
    public static boolean IsNewUser;
    public static String user_ID;
    public static String app_IP;
    public static String system_Version;
    public static String appName;
    public static boolean isShare;
}
