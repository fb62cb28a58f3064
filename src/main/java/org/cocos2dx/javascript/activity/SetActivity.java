/*
 * Settings screen with three controls. The back image finishes the activity, and the two rows open
 * PrivacyStatementActivity and UserDealActivity on top of this one, so returning from either lands
 * back here. Umeng session tracking is paired in onResume and onPause so time on this screen is
 * counted.
 */
package org.cocos2dx.javascript.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;
import com.videowallpaper.live.R;

public class SetActivity extends Activity {
    ImageView back_btn;
    LinearLayout yinsi_btn;
    LinearLayout yonghu_btn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);


        back_btn = (ImageView) findViewById(R.id.btn_back);
        yinsi_btn = (LinearLayout) findViewById(R.id.yinsi_btn);
        yonghu_btn = (LinearLayout) findViewById(R.id.yonghu_btn);

        // SetActivity.this is used because plain this inside an anonymous listener refers to the
        // listener, not the activity.
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SetActivity.this.finish();
            }
        });

        yinsi_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SetActivity.this.startActivity(new Intent(SetActivity.this, PrivacyStatementActivity.class));
            }
        });

        yonghu_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SetActivity.this.startActivity(new Intent(SetActivity.this, UserDealActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Must stay paired with the onPause call so each session is closed.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
