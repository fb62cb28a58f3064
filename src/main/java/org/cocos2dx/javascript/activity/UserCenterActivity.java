/*
 * User center in its plainest form: a back button that finishes, and one "key: value" line for
 * each field of the JSON object in the jsonStr extra (handed on by AppActivity.toUserCenter from
 * ClientFunction.openUserCenter). A string that is not a JSON object is shown as it is.
 */
package org.cocos2dx.javascript.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.videowallpaper.live.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class UserCenterActivity extends Activity{
    private LinearLayout ll_user_fields;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center);
        ll_user_fields = (LinearLayout) findViewById(R.id.ll_user_fields);
        findViewById(R.id.btn_page_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        String jsonStr = getIntent().getStringExtra("jsonStr");
        try {
            JSONObject json = new JSONObject(jsonStr);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                addLine(key + ": " + json.opt(key));
            }
        } catch (JSONException e) {
            addLine(jsonStr);
        }
    }

    private void addLine(String text) {
        TextView textView = new TextView(this);
        textView.setTextColor(0xFF333333);
        textView.setTextSize(16);
        textView.setPadding(0, 8, 0, 8);
        textView.setText(text);
        ll_user_fields.addView(textView);
    }
}
