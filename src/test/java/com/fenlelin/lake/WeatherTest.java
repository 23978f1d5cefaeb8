/*
 * Two weather tests against the local server. The first opens GbianminActivity, waits until the
 * city view shows 包头, and checks that the texts of eight views, joined with '|', match and that
 * the line image is visible. The second runs GetWeatherAsyncTask directly with fresh views on a
 * city query of X. It checks that the task reports failure and leaves the first text and the line
 * image as they were.
 */
package com.fenlelin.lake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlelin.lake.asynctask.GetWeatherAsyncTask;
import com.fenlelin.lake.environmental.GbianminActivity;
import com.fenlelin.lake.environmental.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class WeatherTest extends StubbedTest {
    @Test
    public void showsTheWeatherOfBaotou() throws Exception {
        GbianminActivity a = Robolectric.buildActivity(GbianminActivity.class).setup().get();
        // The city text serves as the sign that the response has been applied, and the other views
        // are read only after it shows.
        waitFor(() -> "包头".equals(text(a, R.id.gweather_cityname)));
        int[] ids = {R.id.gweather_curtemp, R.id.gweather_todaystatus, R.id.gweather_fengxiang, R.id.gweather_fengli,
                R.id.gweather_todaystatus1, R.id.gweather_todaytemp, R.id.gweather_tomorrowstatus, R.id.gweather_tomorrowtemp};
        StringBuilder shown = new StringBuilder();
        for (int id : ids) {
            shown.append(text(a, id)).append('|');
        }
        // Each text is followed by '|', so the expected string ends with one as well.
        assertEquals("-5℃|晴|西北风|3-4级|晴|-9℃ ~ 2℃|多云|-11℃ ~ 0℃|", shown.toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.gweather_img_line).getVisibility());
    }

    @Test
    public void leavesTheViewsAsTheyAreForACityTheServiceDoesNotKnow() throws Exception {
        // Replaces the URL set in startStub, and it stays set until the next test's startStub. For
        // a city with no entry in its weather data, the server answers status 1002.
        System.setProperty("lake.weather", "http://127.0.0.1:" + stub.port() + "/weather_mini?city=X");
        TextView[] views = new TextView[9];
        for (int i = 0; i < views.length; i++) {
            views[i] = new TextView(RuntimeEnvironment.getApplication());
        }
        ImageView line = new ImageView(RuntimeEnvironment.getApplication());
        // Starts out INVISIBLE, so the last assert can show that the task did not change it.
        line.setVisibility(View.INVISIBLE);
        GetWeatherAsyncTask task = new GetWeatherAsyncTask(views[0], views[1], views[2], views[3], views[4], views[5], views[6], views[7], views[8], line);
        task.execute();
        // An AsyncTask turns FINISHED only after onPostExecute has run on the main thread, and
        // waitFor's looper idling is what lets that run.
        waitFor(() -> task.getStatus() == AsyncTask.Status.FINISHED);
        assertFalse(task.issuccess);
        assertEquals("", views[0].getText().toString());
        assertEquals(View.INVISIBLE, line.getVisibility());
    }
}
