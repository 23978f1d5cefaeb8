/*
 * Lists discussion questions fetched from the server and opens one when tapped. getAsk reads a
 * saved start id from the "userinfo" preferences and runs GetAskAsyncTask. That task calls
 * WebHttpServer.GetASK, parses the "param" array into Askinfobean items in mDatas, and saves the
 * last item's id back as the next start id. When the result is non-null, setView binds an
 * AskAdapter over mDatas and wires item clicks to AskContentActivity. The menu item opens
 * PutaskActivity.
 */
package com.fenlelin.lake.environmental;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenlelin.lake.adapter.AskAdapter;
import com.fenlelin.lake.bean.Askinfobean;
import com.fenlelin.lake.service.WebHttpServer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AskActivity extends AppCompatActivity {

    private static final String TAG = "AskActivity";

    private ListView ask_listview;

    /**
     * Replaced with a new list by the background task on each successful fetch; setView reads it
     * afterwards.
     */
    private List<Askinfobean> mDatas;

    AskAdapter askAdapter;

    private GetAskAsyncTask getAskAsyncTask;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("互动交流");
        initView();
        getAsk();
    }

    public void getAsk(){
        SharedPreferences sharedPreferences = getSharedPreferences("userinfo",MODE_PRIVATE);
        // Defaults to 0 when nothing is stored yet; later runs start from the id saved by the
        // previous fetch.
        int startid=sharedPreferences.getInt("asklastedid",0);
        // The second argument, 0, is passed to GetASK as the number.
        getAskAsyncTask=new GetAskAsyncTask(startid,0);
        getAskAsyncTask.execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_ask, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Any other item, such as the up arrow, closes the screen.
        if(item.getItemId()==R.id.action_ask){
            Intent intent=new Intent();
            intent.setClass(AskActivity.this,PutaskActivity.class);
            startActivity(intent);
        }else{
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void initView() {
        ask_listview = findViewById(R.id.ask_listview);

    }

    public void setView() {
        askAdapter=new AskAdapter(AskActivity.this,mDatas);
        ask_listview.setAdapter(askAdapter);
        ask_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent();
                intent.setClass(AskActivity.this,AskContentActivity.class);
                // The extra keys must match what AskContentActivity reads, including the spelling
                // "titile".
                Askinfobean askinfobean=askAdapter.getItem(position);
                intent.putExtra("id",askinfobean.getId());
                intent.putExtra("username",askinfobean.getAuthor());
                intent.putExtra("titile",askinfobean.getAsk_titile());
                intent.putExtra("time",askinfobean.getAsk_time());
                intent.putExtra("content",askinfobean.getAsk_content());
                startActivity(intent);
            }
        });
    }

    public class GetAskAsyncTask extends AsyncTask<Void,Void,List<Askinfobean>>{

        private int startid;
        private int number;

        public GetAskAsyncTask(int startid, int number) {
            this.startid = startid;
            this.number = number;
        }

        @Override
        protected List<Askinfobean> doInBackground(Void... params) {
            WebHttpServer webHttpServer=new WebHttpServer();
            int reback=webHttpServer.GetASK(startid,number);
            if(reback==WebHttpServer.SUCCESS){
                mDatas=new ArrayList<>();
                Log.e(TAG, "List<Askinfobean>: "+ webHttpServer.getReturn_Json());
                JSONObject jsonObject= webHttpServer.getReturn_Json();
                // One head bitmap is decoded per fetch and shared by every item.
                Bitmap headbitmap= BitmapFactory.decodeResource(getResources(), R.mipmap.head);
                try {
                    for(int i=0;i<jsonObject.getJSONArray("param").length();i++){
                        Askinfobean askinfobean=new Askinfobean();
                        JSONObject object=jsonObject.getJSONArray("param").getJSONObject(i);
                        askinfobean.setBitmap_head(headbitmap);
                        askinfobean.setId(object.getInt("askid"));
                        askinfobean.setAsk_titile(object.getString("asktitle"));
                        askinfobean.setAsk_content(object.getString("askcontent"));
                        askinfobean.setAuthor(object.getString("askauthor"));
                        askinfobean.setAsk_time(object.getString("asktime"));
                        mDatas.add(askinfobean);
                    }
                    // Takes the id of the last array element, not a computed maximum. With an
                    // empty param array, get(-1) throws, the catch absorbs it, the saved id stays
                    // unchanged and an empty list is still returned. A parse failure part-way also
                    // keeps the items read so far in mDatas.
                    int maxid=mDatas.get(mDatas.size()-1).getId();
                    SharedPreferences sharedPreferences=AskActivity.this.getSharedPreferences("userinfo",MODE_PRIVATE);
                    SharedPreferences.Editor editor=sharedPreferences.edit();
                    editor.putInt("asklastedid",maxid);
                    // commit() writes synchronously, which runs here on the background thread
                    // rather than the UI thread.
                    editor.commit();

                }catch (Exception e){
                    e.printStackTrace();
                }

                return mDatas;
            }else {
                return null;
            }

        }

        @Override
        protected void onPostExecute(List<Askinfobean> list) {
            super.onPostExecute(list);
            // setView binds mDatas, which is the same list object returned above.
            if(list!=null){
                setView();
            }
        }
    }

}
