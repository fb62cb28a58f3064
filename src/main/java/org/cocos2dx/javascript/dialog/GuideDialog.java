/*
 * Shows a first-run agreement dialog over an Activity. Two links open the privacy statement and
 * user agreement screens, declining finishes the host Activity, and agreeing saves false under the
 * "ISFIRST" key through SPUtils before closing. A touch outside the dialog does not close it, and
 * Back on the content view closes it without saving anything.
 */
package org.cocos2dx.javascript.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.videowallpaper.live.R;

import org.cocos2dx.javascript.activity.PrivacyStatementActivity;
import org.cocos2dx.javascript.activity.UserDealActivity;
import org.cocos2dx.javascript.utils.SPUtils;

public class GuideDialog extends Dialog {
    /**
     * Typed as an Activity rather than a plain Context because the decline button calls finish()
     * on it.
     */
    private Activity mContext;
    View contentView;

    private TextView tv_privacy, tv_deal, tv_unagree, tv_agree;

    public GuideDialog(Activity context) {
        super(context);
        this.mContext = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_guide, null);
        setContentView(contentView);
        // A transparent window background lets the layout's own shape show without the default
        // dialog frame.
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_DOWN keeps the key-up of the same press from being handled
                // a second time, and returning true consumes the event.
                if (keyCode == KeyEvent.KEYCODE_BACK &&
                        event.getAction() == KeyEvent.ACTION_DOWN) {
                    dismiss();
                    return true;
                }

                return false;
            }
        });
        setCanceledOnTouchOutside(false);
        tv_privacy = (TextView) contentView.findViewById(R.id.tv_privacy);
        tv_deal = (TextView) contentView.findViewById(R.id.tv_deal);
        tv_unagree = (TextView) contentView.findViewById(R.id.tv_unagree);
        tv_agree = (TextView) contentView.findViewById(R.id.tv_agree);

        tv_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog stays open behind the started screen, so the user comes back to the
                // same choice.
                mContext.startActivity(new Intent(mContext, PrivacyStatementActivity.class));
            }
        });

        tv_deal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, UserDealActivity.class));
            }
        });

        tv_unagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.finish();
            }
        });

        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is the only place in the dialog that writes the preference; Back and
                // decline leave it untouched.
                SPUtils.put(mContext, "ISFIRST", false);
                dismiss();
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
