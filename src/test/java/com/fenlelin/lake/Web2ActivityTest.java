/*
 * For pager extras 0 and 1, it starts Web2Activity and checks that the action bar title and the
 * tv_weblist text are the site's name. It then clicks lny_gov_o, builds BwebActivity from the
 * intent the click started, and checks the URL its WebView loaded last. No server is started here.
 */
package com.fenlelin.lake;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.fenlelin.lake.environmental.BwebActivity;
import com.fenlelin.lake.environmental.R;
import com.fenlelin.lake.environmental.Web2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Web2ActivityTest {
    @Test
    public void eachPagerOpensItsSiteInBweb() {
        String[][] sites = {{"政府网站", "http://www.baotou-epb.gov.cn"}, {"知名企业网站", "http://www.btsteel.com"}};
        for (int pager = 0; pager < 2; pager++) {
            Web2Activity list = Robolectric.buildActivity(Web2Activity.class, new Intent().putExtra("pager", pager)).setup().get();
            assertEquals(sites[pager][0], list.getSupportActionBar().getTitle());
            assertEquals(sites[pager][0], StubbedTest.text(list, R.id.tv_weblist));
            list.findViewById(R.id.lny_gov_o).performClick();
            // getNextStartedActivity only returns the intent recorded by the click, without
            // launching anything, so the test builds BwebActivity from that intent itself.
            BwebActivity web = Robolectric.buildActivity(BwebActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
            assertEquals(sites[pager][1], shadowOf((WebView) web.findViewById(R.id.bweb_webview)).getLastLoadedUrl());
        }
    }
}
