/*
 * Turns a number into short display text, scaled by 万 or 亿.
 */
package org.cocos2dx.javascript.utils;

import java.text.DecimalFormat;

public class TToast {

    /**
     * 福气值显示：不足1万原样显示，1万以上用“万”，1亿以上用“亿”，最多两位小数
     */
    public static String getFormatFortune(float num) {
        // #.## drops trailing zeros and rounds half-even: 10000 shows 1万, 123456 shows 12.35万, and
        // 150000000 shows 1.5亿.
        DecimalFormat df = new DecimalFormat("#.##");
        if (num >= 100000000) {
            return df.format(num / 100000000.0) + "亿";
        } else if (num >= 10000) {
            return df.format(num / 10000.0) + "万";
        }
        return df.format(num);
    }
}
