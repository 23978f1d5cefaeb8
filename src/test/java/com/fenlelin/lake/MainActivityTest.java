/*
 * Tests the home screen from start to finish: the single news tab, its list rows and their icons,
 * opening an article, and whether each options-menu item starts the expected screen with its
 * extras. It also checks that AnyArticleAdapter puts its kind into the page arguments. Finally, it
 * checks that ImageCacheUtil still returns cached icons after the server stops, and returns null
 * for images it can neither download nor find on disk.
 */
package com.fenlelin.lake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.fenlelin.lake.adapter.AnyArticleAdapter;
import com.fenlelin.lake.environmental.ArtcileActivity;
import com.fenlelin.lake.environmental.AskActivity;
import com.fenlelin.lake.environmental.GbianminActivity;
import com.fenlelin.lake.environmental.ListActivity;
import com.fenlelin.lake.environmental.LoginActivity;
import com.fenlelin.lake.environmental.MainActivity;
import com.fenlelin.lake.environmental.R;
import com.fenlelin.lake.environmental.RegisterActivity;
import com.fenlelin.lake.environmental.SettingActivity;
import com.fenlelin.lake.environmental.Web2Activity;
import com.fenlelin.lake.util.Content;
import com.fenlelin.lake.util.ImageCacheUtil;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MainActivityTest extends StubbedTest {
    @Test
    public void showsTheNewsAndOpensEveryScreen() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("新闻动态", ((TabLayout) a.findViewById(R.id.main_tablayout)).getTabAt(0).getText());
        // The list sits inside a pager page that is created later, so the test waits for both the
        // view and its adapter.
        waitFor(() -> a.findViewById(R.id.anylistview) != null && ((ListView) a.findViewById(R.id.anylistview)).getAdapter() != null);
        ListView rows = a.findViewById(R.id.anylistview);
        assertEquals(2, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(1, null, rows);
        // Title, summary and time views of row 1 are checked together, joined with '|'.
        assertEquals("城区空气质量持续改善|十一月优良天数同比增加五天。|2026-12-05",
                text(row, R.id.tv_listitme_title) + "|" + text(row, R.id.tv_listitme_s) + "|" + text(row, R.id.tv_listitme_t));
        // A non-null drawable shows that the row icon loaded.
        assertNotNull(((ImageView) row.findViewById(R.id.img_listitem)).getDrawable());
        shadowOf(rows).performItemClick(1);
        Intent article = shadowOf(a).getNextStartedActivity();
        assertEquals(ArtcileActivity.class.getName(), article.getComponent().getClassName());
        // The article intent carries the row title as its "title" extra.
        assertEquals("城区空气质量持续改善", article.getStringExtra("title"));

        // Each pair is a menu id and the activity it must start; the two web items share
        // Web2Activity.
        Object[][] screens = {{R.id.menu_ask, AskActivity.class}, {R.id.menu_policy, ListActivity.class},
                {R.id.menu_service, GbianminActivity.class}, {R.id.menu_gov_web, Web2Activity.class},
                {R.id.menu_company_web, Web2Activity.class}, {R.id.menu_login, LoginActivity.class},
                {R.id.menu_register, RegisterActivity.class}, {R.id.menu_setting, SettingActivity.class}};
        // The menu is reached through the AppCompat action-bar Toolbar, and each item is triggered
        // by its id the way a tap would be.
        Toolbar bar = a.findViewById(android.support.v7.appcompat.R.id.action_bar);
        for (Object[] screen : screens) {
            bar.getMenu().performIdentifierAction((Integer) screen[0], 0);
            // getNextStartedActivity removes the intent it returns, so each pass of the loop sees
            // only its own start.
            Intent opened = shadowOf(a).getNextStartedActivity();
            assertEquals(((Class<?>) screen[1]).getName(), opened.getComponent().getClassName());
            if (screen[0].equals(R.id.menu_policy)) {
                assertEquals(Content.HUANBAOZHENGCE, opened.getIntExtra("type", -1));
            } else if (screen[1] == Web2Activity.class) {
                // The government item must send pager 0 and the company item pager 1.
                assertEquals(screen[0].equals(R.id.menu_gov_web) ? 0 : 1, opened.getIntExtra("pager", -1));
            }
        }
    }

    @Test
    public void tabsListTheKindTheAdapterIsGiven() {
        // The adapter is built without a fragment manager; the test checks only the arguments of
        // the fragment getItem returns.
        AnyArticleAdapter adapter = new AnyArticleAdapter(null, Arrays.asList("环保政策"), Content.HUANBAOZHENGCE);
        assertEquals(Content.HUANBAOZHENGCE, adapter.getItem(0).getArguments().getInt("type"));
    }

    @Test
    public void iconsAreCachedAndNullWhenTheyCannotBeHad() {
        ImageCacheUtil cache = new ImageCacheUtil(RuntimeEnvironment.getApplication());
        String url = "http://127.0.0.1:" + stub.port() + "/TestDemo/uploadFile/news1.png";
        // The first call downloads and caches the icon, and a missing path returns null.
        assertNotNull(cache.getBitmap(url));
        assertNull(cache.getBitmap(url.replace("news1", "missing")));
        stub.stop();
        // With the server stopped, the cached URL still decodes from disk, while an uncached one
        // cannot be fetched and gives null.
        assertNotNull(cache.getBitmap(url));
        assertNull(cache.getBitmap(url.replace("news1", "news2")));
    }
}
