/*
 * Opens the list with the HUANBAOZHENGCE type and checks that it shows only the two articles of
 * that kind, in order. It then taps the second one and checks that ArtcileActivity shows its title
 * in the action bar and loads an HTML page built from the title, author, time and content.
 */
package com.fenlelin.lake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.fenlelin.lake.bean.Listitembean;
import com.fenlelin.lake.environmental.ArtcileActivity;
import com.fenlelin.lake.environmental.ListActivity;
import com.fenlelin.lake.environmental.R;
import com.fenlelin.lake.util.Content;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ArticleTest extends StubbedTest {
    @Test
    public void policyListShowsOnlyItsKindAndOpensTheArticle() throws Exception {
        ListActivity list = Robolectric.buildActivity(ListActivity.class, new Intent().putExtra("type", Content.HUANBAOZHENGCE)).setup().get();
        ListView rows = list.findViewById(R.id.anylistview);
        // The list fills asynchronously, so the test waits for an adapter before counting rows.
        waitFor(() -> rows.getAdapter() != null);
        ListAdapter adapter = rows.getAdapter();
        assertEquals(2, adapter.getCount());
        assertEquals("冬季燃煤污染治理方案", ((Listitembean) adapter.getItem(0)).getTitile());
        assertEquals("工业固体废物管理办法", ((Listitembean) adapter.getItem(1)).getTitile());

        shadowOf(rows).performItemClick(1);
        // Robolectric does not launch started activities by itself, so the intent the list sent is
        // replayed into a newly built activity.
        ArtcileActivity article = Robolectric.buildActivity(ArtcileActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("工业固体废物管理办法", article.getSupportActionBar().getTitle());
        // The page is read from the WebView's last loadDataWithBaseURL call. The h5 line joins
        // author and time with three spaces.
        String html = shadowOf((WebView) article.findViewById(R.id.article_webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<h3>工业固体废物管理办法</h3>"));
        assertTrue(html, html.contains("<h5>环保局   2026-11-28</h5>"));
        assertTrue(html, html.contains("<p>企业应当建立固体废物管理台账，如实记录贮存与利用情况。</p>"));
    }
}
