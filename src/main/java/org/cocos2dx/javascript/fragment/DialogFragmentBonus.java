/*
 * Passes the amount through the fragment arguments, so the text can be rebuilt when the fragment
 * is re-created. The close listener is kept only in a field and not in the arguments, so after
 * re-creation it is null and the button just dismisses. Back-key and outside-tap dismissal are
 * turned off in onCreate.
 */
package org.cocos2dx.javascript.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.videowallpaper.live.R;

/**
 * 刮中奖金弹窗: shows the amount won; only its button closes it (CloseActivityListener, then
 * dismiss).
 */
public class DialogFragmentBonus extends DialogFragment {
    private static final String YUAN = "yuan";
    private CloseActivityListener closeActivityListener;

    public interface CloseActivityListener {
        void CloseActivityListener();
    }

    /**
     * The amount is shown exactly as passed, e.g. "0.5" becomes 恭喜获得0.5元; no number formatting
     * happens here.
     */
    public static DialogFragmentBonus newInstance(String yuan) {
        DialogFragmentBonus fragment = new DialogFragmentBonus();
        Bundle args = new Bundle();
        args.putString(YUAN, yuan);
        fragment.setArguments(args);
        return fragment;
    }

    public void setCloseActivityListener(CloseActivityListener closeActivityListener) {
        this.closeActivityListener = closeActivityListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setCancelable(false) blocks both the back key and taps outside the dialog.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_bonus, container, false);
        TextView tv_bonus_yuan = (TextView) view.findViewById(R.id.tv_bonus_yuan);
        tv_bonus_yuan.setText("恭喜获得" + getArguments().getString(YUAN) + "元");
        view.findViewById(R.id.btn_bonus_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null when the host never set a listener; the dialog is dismissed either way.
                if (closeActivityListener != null) {
                    closeActivityListener.CloseActivityListener();
                }
                dismiss();
            }
        });
        return view;
    }
}
