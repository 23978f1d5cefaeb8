/*
 * Shows one article in a WebView built from intent extras. Title, author and time are HTML-escaped
 * into a centred header, the content extra is appended as HTML after it, and images are capped at
 * the page width. The default zoom is then picked from the screen density. Any action bar item,
 * including up, closes the screen.
 */
package com.fenlelin.lake.environmental;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class ArtcileActivity extends AppCompatActivity {

    private static final String TAG = "ArtcileActivity";

    private WebView article_webview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_artcile);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        article_webview= findViewById(R.id.article_webview);
        article_webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        Intent intent=getIntent();
        String title=intent.getStringExtra("title");
        String author=intent.getStringExtra("author");
        String time=intent.getStringExtra("time");
        getSupportActionBar().setTitle(title);
        String html = intent.getStringExtra("content");
        Log.e(TAG, "html: "+html );
        // String.valueOf turns a missing extra into the text "null" rather than passing null to
        // htmlEncode.
        String htmltitle="<html><head><style>img{max-width:100% !important;height:auto !important;}</style></head><body width=100% style='word-wrap:break-word; font-family:Arial'><div align='center'><h3>"+TextUtils.htmlEncode(String.valueOf(title)) +
                "</h3></div><div align='center'><h5>"+TextUtils.htmlEncode(String.valueOf(author))+"   "+TextUtils.htmlEncode(String.valueOf(time))+"</h5></div>";
        html=htmltitle+html+"</body></html>";
        // The body and html tags opened in htmltitle are closed here, and the page is loaded as
        // UTF-8 with no base URL.
        article_webview.loadDataWithBaseURL(null,html, "text/html", "utf-8", null);

        article_webview.getSettings().setJavaScriptEnabled(true);
        article_webview.setWebChromeClient(new WebChromeClient());

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Only exactly 240 dpi gets FAR and exactly 160 gets MEDIUM; every other density, for
        // example 320 or 480, falls through to CLOSE.
        int densityDpi = dm.densityDpi;
        //从上向下，由密到疏
        if(densityDpi==240)
        {
            article_webview.getSettings().setDefaultZoom(WebSettings. ZoomDensity.FAR);
        }
        else if(densityDpi==160)
        {
            article_webview.getSettings().setDefaultZoom(WebSettings. ZoomDensity.MEDIUM);
        }
        else
        {
            article_webview.getSettings().setDefaultZoom(WebSettings. ZoomDensity.CLOSE);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return super.onOptionsItemSelected(item);
    }
}
