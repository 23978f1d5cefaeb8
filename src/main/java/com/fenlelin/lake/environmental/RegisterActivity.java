/*
 * Registers a new user account. The Register button reads the four text fields and starts
 * UserRegisterAsyncTask, which calls WebHttpServer.RegisterServer in the background. A toast
 * reports the result code, and on SUCCESS the screen closes with result 0. The
 * userRegisterAsyncTask field allows one request at a time: Register starts nothing while it is
 * set, and both Cancel and onPostExecute clear it.
 */
package com.fenlelin.lake.environmental;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.fenlelin.lake.service.WebHttpServer;

public class RegisterActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText etv_name;
    private EditText etv_phone;
    private EditText etv_password;
    private EditText etv_email;
    private Button btn_register;
    private Button btn_register_cancel;
    /**
     * Null means no registration is running; that is what lets Register start a new one.
     */
    private UserRegisterAsyncTask userRegisterAsyncTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("注册");
        initView();
    }

    public void initView() {
        etv_name = findViewById(R.id.etv_name);
        etv_phone = findViewById(R.id.etv_phone);
        etv_password = findViewById(R.id.etv_password);
        etv_email = findViewById(R.id.etv_email);
        btn_register = findViewById(R.id.btn_register);
        btn_register_cancel = findViewById(R.id.btn_register_cancel);

        btn_register.setOnClickListener(this);
        btn_register_cancel.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including the up arrow, closes the screen.
        finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_register:{
                Register();
                break;
            }
            case R.id.btn_register_cancel:{
                Cancel();
                break;
            }
        }
    }

    public void Register(){
        // A second press while a request is running is ignored.
        if(userRegisterAsyncTask==null){
            //注册操作
            String name=etv_name.getText().toString().trim();
            String phone=etv_phone.getText().toString().trim();
            String password=etv_password.getText().toString().trim();
            String email=etv_email.getText().toString().trim();
            userRegisterAsyncTask=new UserRegisterAsyncTask(name,phone,password,email);
            userRegisterAsyncTask.execute((Void)null);
        }
    }
    public void Cancel(){
        if(userRegisterAsyncTask!=null){
            // cancel(true) may interrupt the worker thread. A cancelled AsyncTask does not call
            // onPostExecute, so the field is cleared here to allow a retry.
            userRegisterAsyncTask.cancel(true);
            userRegisterAsyncTask = null;
        }
    }

    public class UserRegisterAsyncTask extends  AsyncTask<Void,Void,Integer>{
        private String username;
        private String phone;
        private String password;
        private String email;
        /**
         * Sent as the icon path for every new user; the code gives the value no other meaning.
         */
        private String usericonpath = "1";
        public UserRegisterAsyncTask( String username,  String phone,  String password,  String email){
            this.username=username;
            this.phone=phone;
            this.password=password;
            this.email=email;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            WebHttpServer httpServer =new WebHttpServer();
            // The order here is username, password, phone, email, which is not the constructor's
            // order.
            return httpServer.RegisterServer(username,password,phone,email,usericonpath);
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            if(integer==WebHttpServer.SUCCESS){
                Toast.makeText(RegisterActivity.this,"login success!",Toast.LENGTH_SHORT).show();
                // Result 0 tells the caller that registration succeeded.
                setResult(0);
                finish();
            }else if(integer==WebHttpServer.FAILED){
                Toast.makeText(RegisterActivity.this,"login failed!",Toast.LENGTH_SHORT).show();
            }else if(integer==WebHttpServer.NETWORK_ERROR){
                Toast.makeText(RegisterActivity.this,"network error!",Toast.LENGTH_SHORT).show();
            }
            // Cleared for every outcome, including codes that none of the branches above handles
            // and that show no toast.
            userRegisterAsyncTask = null;
        }
    }
}
