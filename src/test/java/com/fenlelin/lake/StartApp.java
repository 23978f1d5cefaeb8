package com.fenlelin.lake;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.fenlelin.lake.bean.Listitembean;
import com.fenlelin.lake.environmental.MainActivity;
import com.fenlelin.lake.environmental.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start in its host, Robolectric (README): opens MainActivity against the server that lake.server
 * names, waits for the first rows and prints the title and the rows it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        StubbedTest.waitFor(() -> a.findViewById(R.id.anylistview) != null && ((ListView) a.findViewById(R.id.anylistview)).getAdapter() != null);
        System.out.println(a.getTitle());
        ListAdapter shown = ((ListView) a.findViewById(R.id.anylistview)).getAdapter();
        for (int i = 0; i < shown.getCount(); i++) {
            Listitembean row = (Listitembean) shown.getItem(i);
            System.out.println(row.getTitile() + " | " + row.getAbstrat() + " | " + row.getTime());
        }
    }
}
