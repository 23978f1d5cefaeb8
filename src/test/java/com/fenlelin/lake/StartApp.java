package com.fenlelin.lake;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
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
        ListView rows = a.findViewById(R.id.anylistview);
        for (int i = 0; i < 500 && (rows == null || rows.getAdapter() == null); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            rows = a.findViewById(R.id.anylistview);
        }
        System.out.println(a.getTitle());
        ListAdapter shown = rows == null ? null : rows.getAdapter();
        for (int i = 0; shown != null && i < shown.getCount(); i++) {
            Listitembean row = (Listitembean) shown.getItem(i);
            System.out.println(row.getTitile() + " | " + row.getAbstrat() + " | " + row.getTime());
        }
    }
}
