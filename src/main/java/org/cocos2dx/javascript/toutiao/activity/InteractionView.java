/*
 * Puts the interstitial view that NativeInteractionAd preloaded into a dimmed overlay, with a
 * close label above the ad. show attaches the overlay to a container the caller supplies. dismiss
 * removes the overlay, clears ClientFunction.interLock and starts loading the next interstitial,
 * so the lock and the preload cycle are reset together. The ad view is read once, in the
 * constructor.
 */
package org.cocos2dx.javascript.toutiao.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.cocos2dx.javascript.ClientFunction;

/**
 * 插屏浮层：把预加载好的插屏 view 盖在页面上，点“关闭”移除并预加载下一个
 */
public class InteractionView {
    private FrameLayout contentView;
    private ViewGroup viewGroup;

    public InteractionView(Context context) {
        contentView = new FrameLayout(context);
        // ARGB colour: black at alpha 0x99, about 60% opacity.
        contentView.setBackgroundColor(0x99000000);
        contentView.setClickable(true);//拦截下层点击

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        TextView tv_close = new TextView(context);
        tv_close.setText("关闭");
        tv_close.setTextColor(Color.WHITE);
        tv_close.setPadding(30, 20, 30, 20);
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        closeParams.gravity = Gravity.END;
        box.addView(tv_close, closeParams);

        View adView = NativeInteractionAd.interView;
        if (adView != null) {
            // A view can have only one parent, so the ad view is detached from any earlier overlay
            // before it is added here.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            box.addView(adView);
        }
        contentView.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void show(ViewGroup group) {
        //插屏还没加载好：不显示，解锁并重新加载
        if (NativeInteractionAd.interView == null) {
            // The lock is released even though nothing was shown, so the next show request is not
            // blocked.
            ClientFunction.interLock = false;
            NativeInteractionAd.loadNextInterExpressAd(360, 0);
            return;
        }
        viewGroup = group;
        // The container is kept so dismiss removes the overlay from the same parent.
        viewGroup.addView(contentView);
    }

    public void dismiss() {
        viewGroup.removeView(contentView);
        ClientFunction.interLock = false;
        // Same request size as the reload path in show: width 360 and height 0, given in dp.
        NativeInteractionAd.loadNextInterExpressAd(360, 0);
    }
}
