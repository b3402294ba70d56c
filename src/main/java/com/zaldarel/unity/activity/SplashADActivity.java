/*
 * Shows a text view built in code instead of from a layout, and schedules its own finish on the
 * main looper.
 */
package com.zaldarel.unity.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.zaldarel.unity.R;
import com.zaldarel.unity.views.BaseActivity;

/** A full-screen splash with the app's name that closes itself after a few seconds. */
public class SplashADActivity extends BaseActivity {
    /**
     * The delay before finish, in milliseconds; package-visible.
     */
    static final long SHOW_MILLIS = 3000;

    public static void open(Activity activity) {
        activity.startActivity(new Intent(activity, SplashADActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText(R.string.app_name);
        view.setTextColor(Color.WHITE);
        view.setTextSize(32);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(0x1e, 0x3a, 0x5f));
        setContentView(view);
        // Nothing removes this callback, so it fires 3000 ms later whether or not the screen is
        // still showing, and it keeps the activity referenced until then.
        new Handler(Looper.getMainLooper()).postDelayed(this::finish, SHOW_MILLIS);
    }
}
