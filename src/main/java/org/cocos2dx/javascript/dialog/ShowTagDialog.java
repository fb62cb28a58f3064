/*
 * Shows a fixed layout in a dialog with a transparent window that touches outside it cannot
 * cancel. Both of its image buttons only dismiss the dialog.
 */
package org.cocos2dx.javascript.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.videowallpaper.live.R;

public class ShowTagDialog extends Dialog {

    View view;
    private Activity mContext;
    private ImageView closeBtn,  gotoMoneyIv;

    public ShowTagDialog(Activity context) {
        super(context);
        this.mContext = context;
        view = LayoutInflater.from(context).inflate(R.layout.dlg_tixian_err, null);
        setContentView(view);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(false);
        // initView runs after setContentView so findViewById can find the two buttons, and before
        // initEvent, which attaches handlers to them.
        initView();
        initEvent();

    }


    private void initEvent() {
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
            }
        });

        gotoMoneyIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The second button closes the dialog just as the close button does; it starts no
                // other action.
                dismiss();
            }
        });
    }


    public void show() {
        super.show();
    }

    private void initView() {
        closeBtn = (ImageView) findViewById(R.id.close_iv);
        gotoMoneyIv = (ImageView) findViewById(R.id.goto_money);
    }


}
