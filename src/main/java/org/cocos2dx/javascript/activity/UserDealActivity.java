/*
 * Shows the user agreement (title and text from strings_pages.xml) on the privacy statement's
 * page, with its back button. Opened by SetActivity and GuideDialog.
 */
package org.cocos2dx.javascript.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.videowallpaper.live.R;

public class UserDealActivity extends PrivacyStatementActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_page_title)).setText(R.string.deal_title);
        ((TextView) findViewById(R.id.tv_page_text)).setText(R.string.deal_text);
    }
}
