/*
 * Convenience-services screen that shows the weather. On API 19 and later, it makes the status bar
 * translucent and tints it before the layout is set. It then sets up a toolbar whose back icon
 * closes the screen. The weather views are looked up and handed to GetWeatherAsyncTask, which is
 * started from onCreate.
 */
package com.fenlelin.lake.environmental;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlelin.lake.asynctask.GetWeatherAsyncTask;
import com.readystatesoftware.systembartint.SystemBarTintManager;

public class GbianminActivity extends AppCompatActivity {
    private TextView mCityName,weather_temp,weather_status,fengxiang,fengli,todaystatus,todaytemp,tomorrowstatus,tomorrowtemp;
    private ImageView img_line_weather;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_TRANSLUCENT_STATUS exists from API 19, and the tint manager colours the area behind
        // the translucent bar with color_buttungreen.
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.color_buttungreen);//通知栏所需颜色
        }
        setContentView(R.layout.activity_gbianmin);
        Toolbar toolbar= findViewById(R.id.toolbar);
        toolbar.setTitle("便民服务");
        toolbar.setNavigationIcon(R.mipmap.back);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mCityName = findViewById(R.id.gweather_cityname);
        weather_temp = findViewById(R.id.gweather_curtemp);
        weather_status = findViewById(R.id.gweather_todaystatus);
        fengxiang = findViewById(R.id.gweather_fengxiang);
        fengli = findViewById(R.id.gweather_fengli);
        todaystatus = findViewById(R.id.gweather_todaystatus1);
        todaytemp = findViewById(R.id.gweather_todaytemp);
        tomorrowstatus = findViewById(R.id.gweather_tomorrowstatus);
        tomorrowtemp = findViewById(R.id.gweather_tomorrowtemp);
        img_line_weather= findViewById(R.id.gweather_img_line);

        /*
        *
        * 天气信息
        * */
        GetWeatherAsyncTask getWeatherAsyncTask=new GetWeatherAsyncTask(mCityName,weather_temp,weather_status,fengxiang,fengli,todaystatus,todaytemp,tomorrowstatus,tomorrowtemp,img_line_weather);
        // The constructor receives all ten views in this order: mCityName, weather_temp,
        // weather_status, fengxiang, fengli, todaystatus, todaytemp, tomorrowstatus, tomorrowtemp,
        // img_line_weather; its parameter order must match.
        getWeatherAsyncTask.execute();
        if(!getWeatherAsyncTask.issuccess){
            GetWeatherAsyncTask getWeatherAsyncTask1=new GetWeatherAsyncTask(mCityName,weather_temp,weather_status,fengxiang,fengli,todaystatus,todaytemp,tomorrowstatus,tomorrowtemp,img_line_weather);
            getWeatherAsyncTask1.execute();
        }
    }

    /**
     * Sets or clears only the translucent-status bit and leaves the other window flags as they
     * were; setAttributes applies the change to the window.
     */
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }


}
