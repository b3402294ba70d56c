/*
 * Opens a given URL inside the app. open puts the URL in an extra, and onCreate reads it back and
 * loads it.
 */
package com.zaldarel.unity.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zaldarel.unity.views.BaseActivity;

/** Shows a web page in a WebView. */
public class NormalWebViewActivity extends BaseActivity {
    private static final String EXTRA_URL = "url";

    public static void open(Context context, String url) {
        Intent intent = new Intent(context, NormalWebViewActivity.class).putExtra(EXTRA_URL, url);
        // Starting an activity from a context that is not an activity needs a new task, or Android
        // throws.
        if (!(context instanceof android.app.Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
