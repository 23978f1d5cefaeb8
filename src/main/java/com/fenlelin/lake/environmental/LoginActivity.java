/*
 * Login screen. A button click takes the trimmed name and password and starts UserLoginAsyncTask,
 * which calls WebHttpServer.LoginServer off the UI thread and reports the outcome back on it. On
 * SUCCESS the name is saved under "username" in the private "userinfo" preferences and the screen
 * closes. FAILED and NETWORK_ERROR only show a toast. The userLoginAsyncTask field also serves as
 * a guard: it is set when a task starts and cleared when it ends.
 */
package com.fenlelin.lake.environmental;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.fenlelin.lake.service.WebHttpServer;

public class LoginActivity extends AppCompatActivity {
    private static final String PREFERNAME = "userinfo";
    private EditText etv_login_name;
    private EditText etv_login_password;
    private Button btn_login;
    private UserLoginAsyncTask userLoginAsyncTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("登录");
        etv_login_name = findViewById(R.id.etv_login_name);
        etv_login_password = findViewById(R.id.etv_login_password);
        btn_login = findViewById(R.id.btn_login);
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While a login is still running the field is non-null, so further clicks do
                // nothing.
                if (userLoginAsyncTask == null) {
                    String name = etv_login_name.getText().toString().trim();
                    String password = etv_login_password.getText().toString().trim();
                    userLoginAsyncTask = new UserLoginAsyncTask(name, password);
                    userLoginAsyncTask.execute((Void) null);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item closes the screen, including the up arrow enabled in onCreate.
        finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * An inner class, so it can reach the activity's preferences, toasts, finish() and the guard
     * field.
     */
    public class UserLoginAsyncTask extends AsyncTask<Void, Void, Integer> {
        private String username;
        private String password;

        public UserLoginAsyncTask(String username, String password) {
            this.username = username;
            this.password = password;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            WebHttpServer httpServer = new WebHttpServer();
            return httpServer.LoginServer(username, password);
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            if (integer == WebHttpServer.SUCCESS) {
                // commit writes synchronously, so the name is saved before finish(). LoginTest
                // reads it back under this key.
                SharedPreferences.Editor editor = getSharedPreferences(PREFERNAME, MODE_PRIVATE).edit();
                editor.putString("username", username);
                editor.commit();
                Toast.makeText(LoginActivity.this, "登录成功！", Toast.LENGTH_SHORT).show();
                finish();
            } else if (integer == WebHttpServer.FAILED) {
                Toast.makeText(LoginActivity.this, "登录失败！", Toast.LENGTH_SHORT).show();
            } else if (integer == WebHttpServer.NETWORK_ERROR) {
                Toast.makeText(LoginActivity.this, "网络错误！", Toast.LENGTH_SHORT).show();
            }
            // Cleared for every outcome, including a code that matches none of the three branches,
            // so the button works again after a failure.
            userLoginAsyncTask = null;
        }
    }
}
