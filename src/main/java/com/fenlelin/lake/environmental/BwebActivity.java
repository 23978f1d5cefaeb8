/*
 * Shows a page in an in-app WebView. The URL comes from the launching intent's "url" extra,
 * JavaScript is enabled, and a plain WebViewClient keeps link navigation inside the view instead
 * of handing it to a browser. Any action-bar item, including the up arrow, closes the screen.
 */
package com.fenlelin.lake.environmental;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BwebActivity extends AppCompatActivity {
    private WebView bweb_webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bweb);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        bweb_webview = findViewById(R.id.bweb_webview);
        bweb_webview.getSettings().setJavaScriptEnabled(true);
        bweb_webview.setWebViewClient(new WebViewClient());
        bweb_webview.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return super.onOptionsItemSelected(item);
    }
}
