/*
 * Builds a plain dialog from dialog_scratch_second with two buttons, and each button reports
 * through its own optional listener, so the host can tell which one was tapped. The close listener
 * reuses the interface from DialogFragmentFirst, so one implementation can be given to both
 * dialogs.
 */
package org.cocos2dx.javascript.fragment;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.videowallpaper.live.R;

/**
 * 刮刮卡的第二个弹窗: a download button (DownActivityListener) and a close button
 * (DialogFragmentFirst.CloseActivityListener); each calls its listener and dismisses it.
 */
public class DialogFragmentSecond extends Dialog {
    View view;
    private DownActivityListener downActivityListener;
    private DialogFragmentFirst.CloseActivityListener closeActivityListener;

    public interface DownActivityListener {
        void DownActivityListener();
    }

    public void setDownActivityListener(DownActivityListener downActivityListener) {
        this.downActivityListener = downActivityListener;
    }

    public void setCloseActivityListener(DialogFragmentFirst.CloseActivityListener closeActivityListener) {
        this.closeActivityListener = closeActivityListener;
    }

    public DialogFragmentSecond(Context context) {
        super(context);
        view = LayoutInflater.from(context).inflate(R.layout.dialog_scratch_second, null);
        setContentView(view);
        // Outside taps are ignored, but the back key still closes it without calling either
        // listener.
        setCanceledOnTouchOutside(false);
        view.findViewById(R.id.btn_second_down).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, and dismissal happens even when no listener
                // was set.
                if (downActivityListener != null) {
                    downActivityListener.DownActivityListener();
                }
                dismiss();
            }
        });
        view.findViewById(R.id.btn_second_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeActivityListener != null) {
                    closeActivityListener.CloseActivityListener();
                }
                dismiss();
            }
        });
    }
}
