/*
 * Fetches a two-day forecast for one fixed city on a background thread and writes it into views
 * the caller passes in. doInBackground requests the forecast, unzips the body when the response
 * says gzip, parses the JSON and passes only its "data" object on. onPostExecute then runs on the
 * UI thread: it fills the text views, reveals img_line and sets issuccess. If the background step
 * fails, every view stays as it was. If filling the views fails, it stops at that point. In both
 * cases issuccess stays false.
 */
package com.fenlelin.lake.asynctask;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlelin.lake.service.WebHttpServer;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;

/**
 * 获取包头的天气并显示
 */
public class GetWeatherAsyncTask extends AsyncTask<Void, Void, JSONObject> {
    private static final String CITY = "包头";
    /**
     * Set to true only after every view has been filled, and never reset, so it reports whether
     * this one run succeeded.
     */
    public boolean issuccess = false;
    private TextView cityname, curtemp, todaystatus, fengxiang, fengli, todaystatus1, todaytemp, tomorrowstatus, tomorrowtemp;
    private ImageView img_line;

    public GetWeatherAsyncTask(TextView cityname, TextView curtemp, TextView todaystatus, TextView fengxiang, TextView fengli,
                               TextView todaystatus1, TextView todaytemp, TextView tomorrowstatus, TextView tomorrowtemp, ImageView img_line) {
        this.cityname = cityname;
        this.curtemp = curtemp;
        this.todaystatus = todaystatus;
        this.fengxiang = fengxiang;
        this.fengli = fengli;
        this.todaystatus1 = todaystatus1;
        this.todaytemp = todaytemp;
        this.tomorrowstatus = tomorrowstatus;
        this.tomorrowtemp = tomorrowtemp;
        this.img_line = img_line;
    }

    @Override
    protected JSONObject doInBackground(Void... voids) {
        try {
            // The lake.weather system property can replace the base address. The URL-encoded city
            // name is appended directly, so the base must end where the query value begins.
            String address = System.getProperty("lake.weather", "http://wthrcdn.etouch.cn/weather_mini?city=");
            HttpURLConnection conn = (HttpURLConnection) new URL(address + URLEncoder.encode(CITY, "utf-8")).openConnection();
            conn.setConnectTimeout(6000);
            conn.setReadTimeout(6000);
            // getInputStream throws on an HTTP error status, and the catch below turns that into a
            // null result.
            InputStream is = conn.getInputStream();
            // The body is unzipped only when the response declares gzip encoding; any other body
            // is read as it is.
            if ("gzip".equals(conn.getContentEncoding())) {
                is = new GZIPInputStream(is);
            }
            String entity = new String(WebHttpServer.readInputStream(is), "utf-8");
            // Parsing starts at the first '{', which skips any text in front of the object. With
            // no '{' at all, indexOf gives -1, substring throws, and the result is null.
            JSONObject json = new JSONObject(entity.substring(entity.indexOf("{")));
            // Only a status of 1000 counts as success; any other value falls through to return
            // null.
            if (json.getInt("status") == 1000) {
                return json.getJSONObject("data");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(JSONObject data) {
        super.onPostExecute(data);
        // A null result means the fetch failed, so no view changes and issuccess stays false.
        if (data == null) {
            return;
        }
        try {
            // Index 0 is taken as today and index 1 as tomorrow. Both are read before any setText,
            // so an array with fewer than two entries throws before a view changes.
            JSONObject today = data.getJSONArray("forecast").getJSONObject(0);
            JSONObject tomorrow = data.getJSONArray("forecast").getJSONObject(1);
            cityname.setText(data.getString("city"));
            curtemp.setText(data.getString("wendu") + "℃");
            todaystatus.setText(today.getString("type"));
            fengxiang.setText(today.getString("fengxiang"));
            fengli.setText(today.getString("fengli"));
            todaystatus1.setText(today.getString("type"));
            todaytemp.setText(temperature(today));
            tomorrowstatus.setText(tomorrow.getString("type"));
            tomorrowtemp.setText(temperature(tomorrow));
            // The divider becomes visible only after all nine text views are set.
            img_line.setVisibility(View.VISIBLE);
            issuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //低温 ~ 高温
    private String temperature(JSONObject day) throws Exception {
        // Strips the 低温 and 高温 labels and joins what is left. For example, "低温 3℃" and "高温 12℃"
        // become "3℃ ~ 12℃".
        return day.getString("low").replace("低温", "").trim() + " ~ " + day.getString("high").replace("高温", "").trim();
    }
}
