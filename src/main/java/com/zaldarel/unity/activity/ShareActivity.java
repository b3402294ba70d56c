/*
 * Has no screen of its own. The caller's name, type and title travel as extras, and onCreate
 * passes them to shareWeixin1 with this activity as the context. The activity then finishes at
 * once.
 */
package com.zaldarel.unity.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zaldarel.unity.util.UnityAndroidHelp;
import com.zaldarel.unity.views.BaseActivity;

/** Shares to WeChat for the game through UnityAndroidHelp.shareWeixin1, then closes. */
public class ShareActivity extends BaseActivity {
    public static void open(Activity activity, String name, int type, String title) {
        activity.startActivity(new Intent(activity, ShareActivity.class)
                .putExtra("name", name).putExtra("type", type).putExtra("title", title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing type extra reads as 0.
        UnityAndroidHelp.shareWeixin1(this, intent.getStringExtra("name"), intent.getIntExtra("type", 0),
                intent.getStringExtra("title"));
        finish();
    }
}
