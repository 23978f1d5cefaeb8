/*
 * Loads the articles of one type from the server and shows them in a list, opening an article
 * screen when a row is tapped. newInstance stores the type in the arguments bundle, and onCreate
 * reads it back and builds the image cache. onCreateView then starts GetAnyArticleAsyncTask, which
 * fills the Datas field in the background and fetches each article icon through the cache. Its
 * onPostExecute binds Datas to the ListView.
 */
package com.fenlelin.lake.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenlelin.lake.adapter.ListAdapter;
import com.fenlelin.lake.bean.Listitembean;
import com.fenlelin.lake.environmental.ArtcileActivity;
import com.fenlelin.lake.environmental.R;
import com.fenlelin.lake.service.WebHttpServer;
import com.fenlelin.lake.util.ImageCacheUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ListFragment extends Fragment {

    private int type;
    private ListView listView;
    private List<Listitembean> Datas;
    private ImageCacheUtil imageCacheUtil;
    /**
     * Icon base URL. It is the lake.server system property, or the default when that is unset,
     * followed by the upload folder path; each icon file name from the reply is appended to it.
     */
    private String imgUrl = System.getProperty("lake.server", "http://203.0.113.10:8080/") + "TestDemo/uploadFile/";



    /**
     * Keeping the type in the arguments bundle, not only a field, lets it be read back when the
     * system recreates the fragment.
     */
    public static ListFragment newInstance(int type) {
        Bundle arg = new Bundle();
        arg.putInt("type", type);
        ListFragment fragment = new ListFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Expects getArguments to be non-null, which holds when the fragment was created through
        // newInstance.
        type = bundle.getInt("type");
        // Created here, before onCreateView starts the task that uses it.
        imageCacheUtil = new ImageCacheUtil(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        listView = view.findViewById(R.id.anylistview);
        GetAnyArticleAsyncTask getAnyArticleAsyncTask = new GetAnyArticleAsyncTask(type);
        getAnyArticleAsyncTask.execute((Void) null);
        return view;
    }


    public class GetAnyArticleAsyncTask extends AsyncTask<Void, Void, Integer> {

        private int type;
        private JSONObject object;

        public GetAnyArticleAsyncTask(int type) {
            this.type = type;
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            WebHttpServer httpServer = new WebHttpServer();
            int state = httpServer.GetAnyAriticle(type);
            // Reset to an empty list before the state check, so onPostExecute can test its size
            // even when the request fails.
            Datas = new ArrayList<Listitembean>();
            if (state == WebHttpServer.SUCCESS) {
                object = httpServer.getReturn_Json();
                try {
                    // Items parsed before a JSON error stay in Datas, because the catch only logs.
                    for (int i = 0; i < object.getJSONArray("param").length(); i++) {
                        JSONObject jobject = object.getJSONArray("param").getJSONObject(i);
                        Listitembean listitembean = new Listitembean();
                        listitembean.setId(jobject.getInt("id"));
                        listitembean.setTitile(jobject.getString("title"));
                        listitembean.setAbstrat(jobject.getString("abstract"));
                        listitembean.setAuthor(jobject.getString("author"));
                        listitembean.setContent(jobject.getString("content"));
                        listitembean.setTime(jobject.getString("updatatime"));

                        String iconpath = jobject.getString("articleicon");
                        listitembean.setFilepath("");
                        String imageUrl = imgUrl + iconpath;
                        // Looks the icon up by its full URL, the base plus the articleicon value,
                        // while still on the background thread.
                        Bitmap bitmap = imageCacheUtil.getBitmap(imageUrl);
                        listitembean.setImageview(bitmap);
                        Datas.add(listitembean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return state;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            // Binds only when the request succeeded and at least one item was parsed; otherwise
            // the list view is left without an adapter.
            if (integer == WebHttpServer.SUCCESS && Datas.size()>0) {
                final ListAdapter listAdapter = new ListAdapter(Datas, getActivity());
                listView.setAdapter(listAdapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Taken from the adapter by row position. Its fields are copied into
                        // extras for ArtcileActivity under the keys below.
                        Listitembean listitembean = listAdapter.getItem(i);
                        Intent intent = new Intent();
                        intent.putExtra("id", listitembean.getId());
                        intent.putExtra("author", listitembean.getAuthor());
                        intent.putExtra("time", listitembean.getTime());
                        intent.putExtra("abstrat", listitembean.getAbstrat());
                        intent.putExtra("title", listitembean.getTitile());
                        intent.putExtra("content", listitembean.getContent());
                        intent.setClass(getActivity(), ArtcileActivity.class);
                        startActivity(intent);
                    }
                });

            }
        }
    }
}
