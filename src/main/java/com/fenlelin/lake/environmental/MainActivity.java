/*
 * Home screen. A ViewPager with one tab gets its pages from AnyArticleAdapter for the
 * XINWENDONGTAI kind and is linked to a TabLayout. An options menu opens the app's other screens.
 * onOptionsItemSelected builds one Intent, sets its target class for the chosen menu id, adds any
 * extras that target reads, and starts it.
 */
package com.fenlelin.lake.environmental;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.fenlelin.lake.adapter.AnyArticleAdapter;
import com.fenlelin.lake.util.Content;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    private TabLayout main_tablayout;
    private ViewPager main_viewpager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        main_tablayout = findViewById(R.id.main_tablayout);
        main_viewpager = findViewById(R.id.main_viewpager);
        // One title per tab. MainActivityTest shows that the kind given to the adapter reaches the
        // first page's arguments as "type".
        List<String> tabs = new ArrayList<>();
        tabs.add("新闻动态");
        main_viewpager.setAdapter(new AnyArticleAdapter(getSupportFragmentManager(), tabs, Content.XINWENDONGTAI));
        main_tablayout.setupWithViewPager(main_viewpager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent = new Intent();
        switch (item.getItemId()) {
            case R.id.menu_ask:
                intent.setClass(MainActivity.this, AskActivity.class);
                break;
            case R.id.menu_policy:
                intent.setClass(MainActivity.this, ListActivity.class);
                // ListActivity uses the "type" extra to pick which kind of article it lists;
                // ArticleTest starts it the same way.
                intent.putExtra("type", Content.HUANBAOZHENGCE);
                break;
            case R.id.menu_service:
                intent.setClass(MainActivity.this, GbianminActivity.class);
                break;
            case R.id.menu_gov_web:
                intent.setClass(MainActivity.this, Web2Activity.class);
                // Both web-site items open Web2Activity. Only the "pager" extra tells them apart:
                // 0 here and 1 for the company item.
                intent.putExtra("pager", 0);
                break;
            case R.id.menu_company_web:
                intent.setClass(MainActivity.this, Web2Activity.class);
                intent.putExtra("pager", 1);
                break;
            case R.id.menu_login:
                intent.setClass(MainActivity.this, LoginActivity.class);
                break;
            case R.id.menu_register:
                intent.setClass(MainActivity.this, RegisterActivity.class);
                break;
            case R.id.menu_setting:
                intent.setClass(MainActivity.this, SettingActivity.class);
                break;
            // Ids the switch does not know go to the superclass and start nothing.
            default:
                return super.onOptionsItemSelected(item);
        }
        // Reached only after a case has set a target class.
        startActivity(intent);
        return true;
    }
}
