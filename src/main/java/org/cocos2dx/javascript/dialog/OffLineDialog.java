/*
 * Shows an offline reward dialog with a formatted reward amount and the remaining view count. Both
 * values are passed in as strings at construction. The constructor inflates the layout, finds the
 * views, fills in the text and wires the two buttons, in that order. The close and watch-video
 * taps are forwarded to an optional OnClickOffDialogListener, and the text is drawn again whenever
 * the dialog is shown.
 */
package org.cocos2dx.javascript.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.videowallpaper.live.R;

import org.cocos2dx.javascript.utils.TToast;

public class OffLineDialog extends Dialog {
    private ImageView seeVideoIv;
    private ImageView closeBtn;
    private TextView getGoldTv;
    private TextView residueTv;
    View view;
    private Context mContext;
    private String goldStr;
    private String residueStr;

    public OnClickOffDialogListener onClickOffDialogListener;

    /**
     * Returns the dialog so the call can be chained after the constructor. Setting the listener
     * late still works because both click handlers read the field at tap time.
     */
    public OffLineDialog setOnClickOffDialogListener(OnClickOffDialogListener onClickOffDialogListener) {
        this.onClickOffDialogListener = onClickOffDialogListener;
        return this;
    }

    public OffLineDialog(Context context, String gold, String residue) {
        super(context);
        mContext = context;
        this.goldStr = gold;
        this.residueStr = residue;
        view = LayoutInflater.from(context).inflate(R.layout.view_dialog_offline, null);
        setContentView(view);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(false); //点击外部不消失
        // initView must run first, because refreshView and initEvent use the views it looks up and
        // would throw NullPointerException on unset fields.
        initView();
        refreshView();
        initEvent();
    }

    private void initEvent() {
        // Neither button dismisses the dialog itself, so closing after either tap is left to the
        // listener.
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickOffDialogListener != null) {
                    onClickOffDialogListener.onCloseClick();
                }

            }
        });

        seeVideoIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickOffDialogListener != null) {
                    onClickOffDialogListener.onVideClick();
                }
            }
        });
    }

    private void refreshView() {
        getGoldTv.setText("");
        Log.d("xxxxxxxx 1 ", goldStr);
        // goldStr must parse as a float: null or non-numeric text makes Float.valueOf throw, and
        // since the constructor calls this method, the dialog is then never built.
        String formatFortune = TToast.getFormatFortune(Float.valueOf(goldStr));
        Log.d("xxxxxxxx 2 ", formatFortune);

        getGoldTv.setText("+" + formatFortune + "福气值");

        residueTv.setText("");
        residueTv.setText("剩余观看次数:" + residueStr);
    }


    @Override
    public void show() {
        // Draws the text again after showing; goldStr and residueStr are set only in the
        // constructor, so the text matches the first render.
        super.show();
        refreshView();
    }


    private void initView() {
        closeBtn = (ImageView) findViewById(R.id.close_iv);
        getGoldTv = (TextView) findViewById(R.id.getGold_tv);
        seeVideoIv = (ImageView) findViewById(R.id.see_vide_iv);
        residueTv = (TextView) findViewById(R.id.video_residue_tv);
    }

    public interface OnClickOffDialogListener {
        void onCloseClick();

        void onVideClick();
    }
}
