/*
 * Builds a plain dialog from dialog_scratch_first and wires its single button in the constructor.
 * The click handler reads the listener field only when tapped, so the host may set the listener at
 * any time after construction.
 */
package org.cocos2dx.javascript.fragment;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.videowallpaper.live.R;

/**
 * 首次进入刮刮卡列表时的说明弹窗 (a Dialog despite its name). Its button calls the
 * CloseActivityListener and dismisses it.
 */
public class DialogFragmentFirst extends Dialog {
    View view;
    private CloseActivityListener closeActivityListener;

    public interface CloseActivityListener {
        void CloseActivityListener();
    }

    public void setCloseActivityListener(CloseActivityListener closeActivityListener) {
        this.closeActivityListener = closeActivityListener;
    }

    public DialogFragmentFirst(Context context) {
        super(context);
        view = LayoutInflater.from(context).inflate(R.layout.dialog_scratch_first, null);
        setContentView(view);
        // Only outside taps are blocked; the back key still cancels the dialog without calling the
        // listener.
        setCanceledOnTouchOutside(false);
        view.findViewById(R.id.btn_first_close).setOnClickListener(new View.OnClickListener() {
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
