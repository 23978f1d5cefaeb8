/*
 * Shows one question passed in through intent extras, lists the answers under it, and lets a
 * logged-in user post an answer. On create, the question fields are filled, and GetAnswerAsyncTask
 * fetches answers by ask id and inflates one ask_answeritem row per entry into Lnlay_askanswer.
 * The send button checks the saved username and the trimmed text, builds an Answerbean stamped
 * with the current time, and posts it with PutAnswerAsyncTask. On a successful post, the new row
 * is appended locally instead of reloading the list.
 */
package com.fenlelin.lake.environmental;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlelin.lake.bean.Answerbean;
import com.fenlelin.lake.service.WebHttpServer;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class AskContentActivity extends AppCompatActivity {
    private static final String PREFERNAME = "userinfo";
    private TextView tv_askcontent_author, tv_askcontent_time, tv_askcontent_title, tv_askcontent_content;
    /**
     * Set from preferences on each send click and reused by PutAnswerAsyncTask to label the
     * appended row.
     */
    String user;

    private LinearLayout Lnlay_askanswer;
    private EditText et_askcontent_answer;
    private LinearLayout btn_askcontent_send;
    /**
     * Holds the answer from the latest send; PutAnswerAsyncTask keeps its own reference, passed
     * through its constructor.
     */
    Answerbean answer;



    /**
     * Filled by PutAnswerAsyncTask for the row it appends; GetAnswerAsyncTask uses its own fields
     * of the same names.
     */
    TextView tv_ask_answer_username;
    TextView tv_ask_answer_time;
    TextView tv_ask_answer_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_askcontent);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        Intent intent=getIntent();
        // Falls back to -1 when the extra is missing, and that value is still used as the ask id
        // for fetching and posting.
        final int id=intent.getIntExtra("id",-1);
        String author=intent.getStringExtra("username");
        String time=intent.getStringExtra("time");
        // The key is spelled "titile" to match the sender in AskActivity.
        String title=intent.getStringExtra("titile");
        String content=intent.getStringExtra("content");

        tv_askcontent_author= findViewById(R.id.tv_askcontent_author);
        tv_askcontent_time= findViewById(R.id.tv_askcontent_time);
        tv_askcontent_title= findViewById(R.id.tv_askcontent_title);
        tv_askcontent_content= findViewById(R.id.tv_askcontent_content);

        tv_askcontent_author.setText(author);
        tv_askcontent_time.setText(time);
        tv_askcontent_title.setText(title);
        tv_askcontent_content.setText(content);

        // Started before the answer container is looked up, but rows are only added in
        // onPostExecute, which runs on the main thread after onCreate returns, so Lnlay_askanswer
        // is set by then.
        initComment(id);


        Lnlay_askanswer= findViewById(R.id.Lnlay_askanswer);
        et_askcontent_answer= findViewById(R.id.et_askcontent_answer);

        et_askcontent_answer.clearFocus();
        btn_askcontent_send= findViewById(R.id.btn_askcontent_send);
        btn_askcontent_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("onClick: ","btn_askcontent_send" );
                SharedPreferences sp=getSharedPreferences(PREFERNAME,MODE_PRIVATE);
                // An empty string means no user is logged in.
                user=sp.getString("username","");
                if(!"".equals(user)){

                    answer=new Answerbean();
                    answer.setAskId(id);
                    answer.setAnswerauthor(user);
                    String content=et_askcontent_answer.getText().toString().trim();
                    answer.setAnswer_content(content);
                    // The time is formatted as yyyy-MM-dd HH:mm:ss in the device's default time
                    // zone.
                    SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    answer.setAnswertime(df.format(new Date()));

                    // The login check comes first, so a logged-out user sees the login message
                    // even when the field is empty.
                    if(!"".equals(content)){
                        PutAnswerAsyncTask putAnswerAsyncTask=new PutAnswerAsyncTask(answer);
                        putAnswerAsyncTask.execute();

                    }else{
                        Toast.makeText(AskContentActivity.this,"评论不能为空！",Toast.LENGTH_SHORT).show();
                    }

                }else{
                    Toast.makeText(AskContentActivity.this,"请先登录！",Toast.LENGTH_SHORT).show();
                }


            }
        });

    }

    public void initComment(int askid){
        GetAnswerAsyncTask getAnswerAsyncTask=new GetAnswerAsyncTask(askid);
        getAnswerAsyncTask.execute();
    }

    public class PutAnswerAsyncTask extends AsyncTask<Void,Void,Integer>{

        private Answerbean answer;

        public PutAnswerAsyncTask(Answerbean answer) {
            this.answer = answer;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            WebHttpServer webHttpServer=new WebHttpServer();
            // Returns WebHttpServer's status code unchanged; onPostExecute compares it with
            // SUCCESS.
            return webHttpServer.PutAnswer(answer);
        }


        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            if(integer==WebHttpServer.SUCCESS){
                Toast.makeText(AskContentActivity.this,"评论成功！",Toast.LENGTH_SHORT).show();
                LayoutInflater layoutInflater=LayoutInflater.from(getApplicationContext());
                // Inflated without a parent, so layout params from the row's root element are not
                // applied inside the container.
                View itemview=layoutInflater.inflate(R.layout.ask_answeritem,null);
                tv_ask_answer_username= itemview.findViewById(R.id.tv_ask_answer_username);
                tv_ask_answer_time= itemview.findViewById(R.id.tv_ask_answer_time);
                tv_ask_answer_content= itemview.findViewById(R.id.tv_ask_answer_content);
                tv_ask_answer_username.setText(user);
                tv_ask_answer_time.setText(answer.getAnswertime());
                tv_ask_answer_content.setText(answer.getAnswer_content());
                Lnlay_askanswer.addView(itemview);
                // The input is cleared only after a successful post, so on failure the text stays
                // for another try.
                et_askcontent_answer.setText("");
                et_askcontent_answer.clearFocus();
            }else{
                Toast.makeText(AskContentActivity.this,"评论失败！",Toast.LENGTH_SHORT).show();
            }
        }
    }

    public class GetAnswerAsyncTask extends AsyncTask<Void,Void,Integer>{

        /**
         * Set only when the fetch succeeds, and onPostExecute reads it only in that case.
         */
        private JSONObject jsonObject;
        private int askid;
        TextView tv_ask_answer_username;
        TextView tv_ask_answer_time;
        TextView tv_ask_answer_content;


        public GetAnswerAsyncTask(int askid) {
            this.askid = askid;

        }

        @Override
        protected Integer doInBackground(Void... params) {
            WebHttpServer webHttpServer=new WebHttpServer();
            int reback=webHttpServer.GetAnswer(askid);
            if(reback==WebHttpServer.SUCCESS)
                jsonObject=webHttpServer.getReturn_Json();
            return reback;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            if(integer==WebHttpServer.SUCCESS){
                LayoutInflater layoutInflater=LayoutInflater.from(getApplicationContext());
                try {

                    // Any JSON error is absorbed by the empty catch; rows added before the failing
                    // entry stay on screen.
                    for(int i=0;i<jsonObject.getJSONArray("param").length();i++){
                        View itemview=layoutInflater.inflate(R.layout.ask_answeritem,null);
                        tv_ask_answer_username= itemview.findViewById(R.id.tv_ask_answer_username);
                        tv_ask_answer_time= itemview.findViewById(R.id.tv_ask_answer_time);
                        tv_ask_answer_content= itemview.findViewById(R.id.tv_ask_answer_content);
                        tv_ask_answer_username.setText(jsonObject.getJSONArray("param").getJSONObject(i).getString("answerauthor"));
                        tv_ask_answer_time.setText(jsonObject.getJSONArray("param").getJSONObject(i).getString("answertime"));
                        tv_ask_answer_content.setText(jsonObject.getJSONArray("param").getJSONObject(i).getString("answercontent"));
                        Lnlay_askanswer.addView(itemview);
                    }

                }catch (Exception e){

                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return super.onOptionsItemSelected(item);
    }
}
