/*
 * Fills the scratch_help_text format string with the money argument and offers one button that
 * only dismisses. It is never made non-cancelable, so back and outside taps also close it.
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
 * 刮刮卡规则弹窗: the rules with the card's prize, and a close button.
 */
public class DialogFragmentHelp extends DialogFragment {
    private static final String MONEY = "money";

    /**
     * The money string goes into the arguments so the text can be rebuilt after the fragment is
     * re-created.
     */
    public static DialogFragmentHelp newInstance(String money) {
        DialogFragmentHelp fragment = new DialogFragmentHelp();
        Bundle args = new Bundle();
        args.putString(MONEY, money);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_help, container, false);
        TextView tv_help_text = (TextView) view.findViewById(R.id.tv_help_text);
        // Formats the resource with the money value as its argument; a resource without a
        // placeholder would simply not show the value.
        tv_help_text.setText(getString(R.string.scratch_help_text, getArguments().getString(MONEY)));
        view.findViewById(R.id.btn_help_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
