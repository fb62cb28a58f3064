/*
 * Shows a dialog with a transparent window that displays a cash amount given in hundredths, plus a
 * close button and a watch-video button; touches outside the dialog do not cancel it. The
 * constructor inflates the layout, binds views, writes the price and attaches click handlers, in
 * that order. Clicks go to an OnClickRedPackListener set through the chained setter. The dialog
 * never dismisses itself, so the listener's owner decides when to close it.
 */
package org.cocos2dx.javascript.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.videowallpaper.live.R;

/**
 * DES:红包弹窗
 */

public class RedPackDialog extends Dialog {
    Context context;
    View view;
    ImageView closeBtn;
    ImageView seeVideIv;
    TextView priceTv;

    /**
     * Amount in hundredths of the displayed unit, fixed at construction; for example, 150 is shown
     * as 1.5.
     */
    int price;
    /**
     * 关闭和看视频按钮的点击事件监听器
     */
    public OnClickRedPackListener onClickRedDialogListener;


    public RedPackDialog(Context context, int price) {
        super(context);
        this.context = context;
        this.price = price;
        view = LayoutInflater.from(context).inflate(R.layout.dialog_redpack, null);
        setContentView(view);

        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        setCanceledOnTouchOutside(false);

        // This must run after setContentView, because findViewById searches the content just set.
        // It must also run before refreshView and initEvent, which use the bound views.
        initView();

        refreshView();

        initEvent();
    }

    private void initEvent() {
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click with no listener set does nothing, and the dialog stays open.
                if (onClickRedDialogListener != null) {
                    onClickRedDialogListener.onCloseClick();
                }
            }
        });
        seeVideIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickRedDialogListener != null) {
                    onClickRedDialogListener.onVideClick();
                }
            }
        });
    }

    private void refreshView() {
        // Dividing by 100f gives 1.5 for 150 and 1.0 for 100; appending an empty string turns the
        // float into text.
        priceTv.setText(price / 100f + "");
    }

    /**
     * Rewrites the price text after showing; price has no setter, so it always shows the value
     * given to the constructor.
     */
    public void show() {
        super.show();
        refreshView();
    }

    private void initView() {
        closeBtn = (ImageView) findViewById(R.id.close_iv);
        seeVideIv = (ImageView) findViewById(R.id.see_vide_iv);
        priceTv = (TextView) findViewById(R.id.tv_price);
    }

    /**
     * 关闭和看视频按钮的点击事件监听器
     */
    public interface OnClickRedPackListener {
        void onVideClick();

        void onCloseClick();
    }

    /**
     * 设置关闭和看视频按钮的点击事件监听器
     *
     * @param onClickRedDialogListener
     */
    public RedPackDialog setOnClickRedPackListener(OnClickRedPackListener
                                                           onClickRedDialogListener) {
        // Returns this so the listener can be set in the same expression that builds the dialog.
        this.onClickRedDialogListener = onClickRedDialogListener;
        return this;
    }

}
