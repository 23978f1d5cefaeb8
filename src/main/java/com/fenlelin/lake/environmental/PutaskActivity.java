/*
 * Lets a logged-in user post a question. The username is read from the "userinfo" preferences when
 * the view is set up. When the button is pressed, the title and content are checked, then packed
 * into an Askinfobean with the current time. PutAskAsyncTask sends it through WebHttpServer.PutAsk
 * and shows a success or failure toast.
 */
package com.fenlelin.lake.environmental;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fenlelin.lake.bean.Askinfobean;
import com.fenlelin.lake.service.WebHttpServer;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PutaskActivity extends AppCompatActivity {
	private static final String PREFERNAME = "userinfo";
	private EditText et_title;
	private EditText et_content;
	private LinearLayout lnlay_btn_putask;
	private Askinfobean askinfobean;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_putask);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("提问");
		initView();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		finish();
		return super.onOptionsItemSelected(item);
	}

	public void initView(){
		et_title=findViewById(R.id.et_ask_title);
		et_content=findViewById(R.id.et_putaskcontent);
		lnlay_btn_putask=findViewById(R.id.lnlay_btn_putask);
		SharedPreferences sp=getSharedPreferences(PREFERNAME, MODE_PRIVATE);
		// Read once here, so a login made after the screen opened is not seen until it is created
		// again.
		final String name=sp.getString("username","");
		lnlay_btn_putask.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(name.equals(null)||"".equals(name)) {
					Toast.makeText(PutaskActivity.this,"你还未登录！",Toast.LENGTH_SHORT).show();
				}else {
					String title = et_title.getText().toString().trim();
					String content = et_content.getText().toString().trim();
					// Only one field is flagged per click: the content error appears only when the
					// title is not empty.
					if (title.equals(null) || "".equals(title)) {
						et_title.setError("标题不能为空！");
						et_title.requestFocus();
					} else if (content.equals(null) || "".equals(content)) {
						et_content.setError("内容不能为空！");
						et_content.requestFocus();
					}
					// The same checks again decide whether to submit, since the branches above
					// only mark errors. Each valid click starts a new task.
					if (!title.equals(null) && !"".equals(title) && !content.equals(null) && !"".equals(content)) {
						Askinfobean askinfobean = new Askinfobean();
						askinfobean.setAsk_titile(title);
						askinfobean.setAuthor(name);
						askinfobean.setAsk_content(content);
						// The device's default time zone and locale are used for the "yyyy-MM-dd
						// HH:mm:ss" timestamp.
						SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						String dateTime = df.format(new Date());
						askinfobean.setAsk_time(dateTime);
						PutAskAsyncTask putAskAsyncTask = new PutAskAsyncTask(askinfobean);
						putAskAsyncTask.execute((Void)null);
					}
				}

			}
		});

	}
	public class PutAskAsyncTask extends AsyncTask<Void,Void,Integer>{
        private  WebHttpServer httpServer;
        private  Askinfobean askinfobean;
        public PutAskAsyncTask(Askinfobean askinfobean){
            this.askinfobean = askinfobean;
        }
		@Override
		protected Integer doInBackground(Void... params) {
            httpServer=new WebHttpServer();
            return httpServer.PutAsk(askinfobean);
		}

		@Override
		protected void onPostExecute(Integer integer) {
			super.onPostExecute(integer);
			if(integer==WebHttpServer.SUCCESS){
				Toast.makeText(PutaskActivity.this,"发布提问成功！",Toast.LENGTH_SHORT).show();
			}else {
				Toast.makeText(PutaskActivity.this,"发布提问失败！",Toast.LENGTH_SHORT).show();
			}
		}
	}

}
