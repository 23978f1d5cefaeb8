/*
 * Shows a list of articles of one category, chosen by the "type" int extra (default 0). onCreate
 * starts GetAnyArticleAsyncTask. Its background step asks WebHttpServer for the articles, turns
 * each JSON entry into a Listitembean with a fetched icon bitmap, and stores them in the shared
 * Datas field. onPostExecute then reads Datas on the UI thread, binds them to the ListView, and
 * opens ArtcileActivity with the tapped article's fields.
 */
package com.fenlelin.lake.environmental;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenlelin.lake.adapter.ListAdapter;
import com.fenlelin.lake.bean.Listitembean;
import com.fenlelin.lake.service.WebHttpServer;
import com.fenlelin.lake.util.ImageCacheUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ListActivity extends AppCompatActivity {
	private int type;
	private ListView listView;
	private ImageCacheUtil imageCacheUtil;
	/**
	 * Base URL for article icons: the "lake.server" system property if set, otherwise the built-in
	 * default, plus the upload folder path.
	 */
	private String imgUrl = System.getProperty("lake.server", "http://203.0.113.10:8080/") + "TestDemo/uploadFile/";
	/**
	 * Written by the background task and read in onPostExecute; it is only valid after the task
	 * has run.
	 */
	private List<Listitembean> Datas;
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		type=getIntent().getIntExtra("type",0);
		imageCacheUtil = new ImageCacheUtil(this);
		listView = findViewById(R.id.anylistview);
		GetAnyArticleAsyncTask getAnyArticleAsyncTask=new GetAnyArticleAsyncTask(type);
		// The task's own type field shadows the activity's field; it gets the value through the
		// constructor.
		getAnyArticleAsyncTask.execute((Void)null);



	}
	public class GetAnyArticleAsyncTask extends AsyncTask<Void,Void,Integer> {
		private int type;
		private JSONObject object;
		public GetAnyArticleAsyncTask(int type){
			this.type=type;
		}
		@Override
		protected Integer doInBackground(Void... params) {
			WebHttpServer httpServer=new WebHttpServer();
			int state=httpServer.GetAnyAriticle(type);
			// A fresh list is made on every run, so onPostExecute sees an empty list when the
			// request did not return SUCCESS.
			Datas = new ArrayList<Listitembean>();
			if(state==WebHttpServer.SUCCESS){
				object = httpServer.getReturn_Json();

				try {
					for (int i = 0; i < object.getJSONArray("param").length(); i++) {
						JSONObject jobject = object.getJSONArray("param").getJSONObject(i);
						Listitembean listitembean=new Listitembean();
						listitembean.setId(jobject.getInt("id"));
						listitembean.setTitile(jobject.getString("title"));
						listitembean.setAbstrat(jobject.getString("abstract"));
						listitembean.setAuthor(jobject.getString("author"));
						listitembean.setContent(jobject.getString("content"));
						listitembean.setTime(jobject.getString("updatatime"));
						String iconpath = jobject.getString("articleicon");
						listitembean.setFilepath("");
						// For an "articleicon" of "a.png", path becomes imgUrl + "a.png".
						String path = imgUrl + iconpath;
						// The icon is fetched here, on the background thread, once per item before
						// the list is shown.
						Bitmap bitmap = imageCacheUtil.getBitmap(path);
						listitembean.setImageview(bitmap);
						Datas.add(listitembean);
					}
				}catch (Exception e){}
			}

			// The raw state is returned even when parsing threw; items added before the exception
			// stay in Datas.
			return  state;
		}

		@Override
		protected void onPostExecute(Integer integer) {
			super.onPostExecute(integer);
			if(integer==WebHttpServer.SUCCESS){
				// With no items the ListView gets no adapter and stays empty.
				if (Datas.size() > 0) {
					final ListAdapter listAdapter = new ListAdapter(Datas, ListActivity.this);
					listView.setAdapter(listAdapter);
					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							// The item comes from the adapter by position, not from Datas
							// directly.
							Listitembean listitembean=listAdapter.getItem(position);
							Intent intent = new Intent();
							intent.putExtra("id",listitembean.getId());
							intent.putExtra("author",listitembean.getAuthor());
							intent.putExtra("time",listitembean.getTime());
							intent.putExtra("abstrat",listitembean.getAbstrat());
							intent.putExtra("title",listitembean.getTitile());
							intent.putExtra("content",listitembean.getContent());
							intent.setClass(ListActivity.this, ArtcileActivity.class);
							startActivity(intent);
						}
					});
				}
			}
		}
	}
}
