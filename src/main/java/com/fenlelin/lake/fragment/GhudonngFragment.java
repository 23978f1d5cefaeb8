/*
 * Shows a list of questions fetched from the server and lets the user open one or start writing a
 * new one. onCreateView calls getAsk, which reads a saved start id from the "userinfo" preferences
 * and runs GetAskAsyncTask off the main thread. The task parses the JSON reply into the mDatas
 * field and saves the id of the last parsed item back under "asklastedid". Its onPostExecute then
 * calls setView to bind mDatas to the ListView, so the list view must be found before getAsk runs.
 */
package com.fenlelin.lake.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenlelin.lake.adapter.AskAdapter;
import com.fenlelin.lake.bean.Askinfobean;
import com.fenlelin.lake.environmental.AskContentActivity;
import com.fenlelin.lake.environmental.PutaskActivity;
import com.fenlelin.lake.environmental.R;
import com.fenlelin.lake.service.WebHttpServer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GhudonngFragment extends  Fragment
{
    private  FloatingActionButton fab;
    private  static final  String TAG = "GhudonngFragment";

    /**
     * Filled by the background task and read by setView on the main thread; it stays null until a
     * reply with SUCCESS arrives.
     */
    private List<Askinfobean> mDatas;
    private GetAskAsyncTask getAskAsyncTask;
    private ListView ask_listview;
    AskAdapter askAdapter;
    public GhudonngFragment() {
        // Required empty public constructor
    }


    public static GhudonngFragment newInstance() {
        GhudonngFragment fragment = new GhudonngFragment();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_ghudonng,container,false);
        // Looked up before getAsk starts the request, so that setView, run when the task ends, has
        // a list view to bind.
        ask_listview = view.findViewById(R.id.hudong_listview);
        getAsk();
        fab = view.findViewById(R.id.hudong_fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                intent.setClass(getActivity(), PutaskActivity.class);
                startActivity(intent);
            }
        });
        return view;
    }


    public void getAsk()
    {
        // Defaults to 0 when nothing has been saved yet. The task overwrites this key with the id
        // of the last item it parses, so if that item has id 42, the next getAsk call sends
        // startid 42.
        int startid =getActivity().getSharedPreferences("userinfo",Context.MODE_PRIVATE).getInt("asklastedid",0);

        // The second argument, 0, is passed to GetASK as its number parameter.
        getAskAsyncTask=new GetAskAsyncTask(startid,0);
        getAskAsyncTask.execute((Void)null);

    }
    public void setView()
    {
        // Each call builds a new adapter over the whole mDatas list instead of updating an
        // existing one.
        askAdapter=new AskAdapter(getActivity(),mDatas);
        ask_listview.setAdapter(askAdapter);
        ask_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent=new Intent();
                intent.setClass(getActivity(), AskContentActivity.class);
                // The row is read from the adapter by its position i, so the extras match the row
                // that was tapped.
                Askinfobean askinfobean =askAdapter.getItem(i);
                intent.putExtra("id",askinfobean.getId());
                intent.putExtra("username",askinfobean.getAuthor());
                intent.putExtra("titile",askinfobean.getAsk_titile());
                intent.putExtra("time",askinfobean.getAsk_time());
                intent.putExtra("content",askinfobean.getAsk_content());
                startActivity(intent);
            }
        });
    }
    /**
     * Returns the parsed list, or null when the server code is not SUCCESS, and a null result
     * keeps onPostExecute from binding anything.
     */
    public class GetAskAsyncTask extends AsyncTask<Void,Void,List<Askinfobean>>{
        private int startid=0;
        private int number=0;

        public GetAskAsyncTask(int startid,int number)
        {
            this.startid=startid;
            this.number=number;
        }

        @Override
        protected List<Askinfobean> doInBackground(Void... voids) {
            WebHttpServer httpServer=new WebHttpServer();
            int request_code= httpServer.GetASK(startid,number);
            List<Askinfobean> mdatas=null;
            if(request_code==WebHttpServer.SUCCESS)
            {
                // Assigned before parsing starts, so if a JSON error stops the loop partway, the
                // items already added are still returned.
                mDatas=new ArrayList<>();
                Log.e(TAG, "List<Askinfobean>: "+httpServer.getReturn_Json() );
                JSONObject jsonObject=httpServer.getReturn_Json();
                try {
                    //放一个临时的图片
                    Bitmap bitmap =BitmapFactory.decodeResource(getResources(),R.mipmap.head);
                    for(int i=0;i<jsonObject.getJSONArray("param").length();i++)
                    {
                        Askinfobean askinfobean=new Askinfobean();
                        JSONObject object =jsonObject.getJSONArray("param").getJSONObject(i);
                        askinfobean.setBitmap_head(bitmap);
                        askinfobean.setId(object.getInt("askid"));
                        askinfobean.setAsk_titile(object.getString("asktitle"));
                        askinfobean.setAsk_content(object.getString("askcontent"));
                        askinfobean.setAuthor(object.getString("askauthor"));
                        askinfobean.setAsk_time(object.getString("asktime"));
                        mDatas.add(askinfobean);
                    }
                    // The last element decides the saved id. With an empty array, get(-1) throws,
                    // the catch logs it, and the preference stays unchanged while an empty list is
                    // still returned.
                    int lastedid=mDatas.get(mDatas.size()-1).getId();
                    SharedPreferences preferences=getActivity().getSharedPreferences("userinfo",Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor=preferences.edit();
                    editor.putInt("asklastedid",lastedid);
                    editor.commit();
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
                mdatas=mDatas;
            }
            return mdatas;
        }

        @Override
        protected void onPostExecute(List<Askinfobean> list) {
            super.onPostExecute(list);
            if(list!=null)
            {
                // setView reads the mDatas field, which is the same list that arrives here as
                // list.
                setView();
            }

        }
    }

}
