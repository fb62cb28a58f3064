/*
 * Generates one random earning row on construction: a price with up to two decimals and a "15''"
 * or "30''" duration label.
 */
package org.cocos2dx.javascript.bean;

import java.util.Random;

import org.cocos2dx.javascript.utils.Constant;

public class MoneyBean {

    private double price;
    private String times;

    public MoneyBean() {
        Random random = new Random();
        if (Constant.IsOpen) {
            // nextInt(n)+1 gives 1 to n, so the price spans 0.01 to Constant.zhuanqian/100;
            // Random.nextInt throws IllegalArgumentException unless the bound is positive.
            price = (random.nextInt(Constant.zhuanqian) + 1.0) / 100;
        } else {

            // nextInt(11)+10 gives 10 to 20, so the price falls between 0.10 and 0.20.
            price = (random.nextInt(11) + 10d) / 100;
        }
        times = Math.random() >= 0.5 ? "15''" : "30''";
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }
}
